package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. PaperformatdefType_Helper maps it to XML
 * by these property names.
 */
public class PaperformatdefType implements Serializable {
	private java.lang.String paperformatid;

	private java.lang.String title;

	public PaperformatdefType() {
	}

	public PaperformatdefType(java.lang.String paperformatid, java.lang.String title) {
		this.paperformatid = paperformatid;
		this.title = title;
	}

	/**
	 * Gets the paperformatid value for this PaperformatdefType.
	 * 
	 * @return paperformatid
	 */
	public java.lang.String getPaperformatid() {
		return paperformatid;
	}

	/**
	 * Sets the paperformatid value for this PaperformatdefType.
	 * 
	 * @param paperformatid
	 */
	public void setPaperformatid(java.lang.String paperformatid) {
		this.paperformatid = paperformatid;
	}

	/**
	 * Gets the title value for this PaperformatdefType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this PaperformatdefType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof PaperformatdefType)) {
			return false;
		}
		final PaperformatdefType other = (PaperformatdefType) obj;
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
		_equals = ((this.paperformatid == null && other.getPaperformatid() == null) || (this.paperformatid != null && this.paperformatid.equals(other.getPaperformatid())))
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
		if (this.getPaperformatid() != null) {
			_hashCode += this.getPaperformatid().hashCode();
		}
		if (this.getTitle() != null) {
			_hashCode += this.getTitle().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
