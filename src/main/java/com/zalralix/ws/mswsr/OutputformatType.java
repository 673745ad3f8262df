package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. OutputformatType_Helper maps it to XML by
 * these property names.
 */
public class OutputformatType implements Serializable {
	private java.lang.String formatid;

	public OutputformatType() {
	}

	public OutputformatType(java.lang.String formatid) {
		this.formatid = formatid;
	}

	/**
	 * Gets the formatid value for this OutputformatType.
	 * 
	 * @return formatid
	 */
	public java.lang.String getFormatid() {
		return formatid;
	}

	/**
	 * Sets the formatid value for this OutputformatType.
	 * 
	 * @param formatid
	 */
	public void setFormatid(java.lang.String formatid) {
		this.formatid = formatid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof OutputformatType)) {
			return false;
		}
		final OutputformatType other = (OutputformatType) obj;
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
		_equals = ((this.formatid == null && other.getFormatid() == null) || (this.formatid != null && this.formatid.equals(other.getFormatid())));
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
		if (this.getFormatid() != null) {
			_hashCode += this.getFormatid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
