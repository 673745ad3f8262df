package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. BlameType_Helper maps it to XML by these
 * property names.
 */
public class BlameType implements Serializable {
	private java.lang.String author;

	private java.lang.String organization;

	private boolean showauthor;

	private boolean showorganization;

	private java.lang.String stampversion;

	public BlameType() {
	}

	public BlameType(java.lang.String author, java.lang.String organization, boolean showauthor, boolean showorganization, java.lang.String stampversion) {
		this.author = author;
		this.organization = organization;
		this.showauthor = showauthor;
		this.showorganization = showorganization;
		this.stampversion = stampversion;
	}

	/**
	 * Gets the author value for this BlameType.
	 * 
	 * @return author
	 */
	public java.lang.String getAuthor() {
		return author;
	}

	/**
	 * Sets the author value for this BlameType.
	 * 
	 * @param author
	 */
	public void setAuthor(java.lang.String author) {
		this.author = author;
	}

	/**
	 * Gets the organization value for this BlameType.
	 * 
	 * @return organization
	 */
	public java.lang.String getOrganization() {
		return organization;
	}

	/**
	 * Sets the organization value for this BlameType.
	 * 
	 * @param organization
	 */
	public void setOrganization(java.lang.String organization) {
		this.organization = organization;
	}

	/**
	 * Gets the showauthor value for this BlameType.
	 * 
	 * @return showauthor
	 */
	public boolean isShowauthor() {
		return showauthor;
	}

	/**
	 * Sets the showauthor value for this BlameType.
	 * 
	 * @param showauthor
	 */
	public void setShowauthor(boolean showauthor) {
		this.showauthor = showauthor;
	}

	/**
	 * Gets the showorganization value for this BlameType.
	 * 
	 * @return showorganization
	 */
	public boolean isShoworganization() {
		return showorganization;
	}

	/**
	 * Sets the showorganization value for this BlameType.
	 * 
	 * @param showorganization
	 */
	public void setShoworganization(boolean showorganization) {
		this.showorganization = showorganization;
	}

	/**
	 * Gets the stampversion value for this BlameType.
	 * 
	 * @return stampversion
	 */
	public java.lang.String getStampversion() {
		return stampversion;
	}

	/**
	 * Sets the stampversion value for this BlameType.
	 * 
	 * @param stampversion
	 */
	public void setStampversion(java.lang.String stampversion) {
		this.stampversion = stampversion;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof BlameType)) {
			return false;
		}
		final BlameType other = (BlameType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		_equals = ((this.author == null && other.getAuthor() == null) || (this.author != null && this.author.equals(other.getAuthor())))
				&& ((this.organization == null && other.getOrganization() == null) || (this.organization != null && this.organization.equals(other.getOrganization()))) && this.showauthor == other.isShowauthor() && this.showorganization == other.isShoworganization()
				&& ((this.stampversion == null && other.getStampversion() == null) || (this.stampversion != null && this.stampversion.equals(other.getStampversion())));
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		int _hashCode = 1;
		if (this.getAuthor() != null) {
			_hashCode += this.getAuthor().hashCode();
		}
		if (this.getOrganization() != null) {
			_hashCode += this.getOrganization().hashCode();
		}
		_hashCode += (this.isShowauthor() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		_hashCode += (this.isShoworganization() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		if (this.getStampversion() != null) {
			_hashCode += this.getStampversion().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
