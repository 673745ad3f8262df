package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. ShowbydefType_Helper maps it to XML by
 * these property names.
 */
public class ShowbydefType implements Serializable {
	private java.lang.String showbyid;

	private java.lang.String title;

	public ShowbydefType() {
	}

	public ShowbydefType(java.lang.String showbyid, java.lang.String title) {
		this.showbyid = showbyid;
		this.title = title;
	}

	/**
	 * Gets the showbyid value for this ShowbydefType.
	 * 
	 * @return showbyid
	 */
	public java.lang.String getShowbyid() {
		return showbyid;
	}

	/**
	 * Sets the showbyid value for this ShowbydefType.
	 * 
	 * @param showbyid
	 */
	public void setShowbyid(java.lang.String showbyid) {
		this.showbyid = showbyid;
	}

	/**
	 * Gets the title value for this ShowbydefType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this ShowbydefType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ShowbydefType)) {
			return false;
		}
		final ShowbydefType other = (ShowbydefType) obj;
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
		_equals = ((this.showbyid == null && other.getShowbyid() == null) || (this.showbyid != null && this.showbyid.equals(other.getShowbyid())))
				&& ((this.title == null && other.getTitle() == null) || (this.title != null && this.title.equals(other.getTitle())));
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
		if (this.getShowbyid() != null) {
			_hashCode += this.getShowbyid().hashCode();
		}
		if (this.getTitle() != null) {
			_hashCode += this.getTitle().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
