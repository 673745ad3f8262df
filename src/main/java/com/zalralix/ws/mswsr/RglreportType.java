package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. RglreportType_Helper maps it to XML by
 * these property names.
 */
public class RglreportType implements Serializable {
	private java.lang.String templateid;

	public RglreportType() {
	}

	public RglreportType(java.lang.String templateid) {
		this.templateid = templateid;
	}

	/**
	 * Gets the templateid value for this RglreportType.
	 * 
	 * @return templateid
	 */
	public java.lang.String getTemplateid() {
		return templateid;
	}

	/**
	 * Sets the templateid value for this RglreportType.
	 * 
	 * @param templateid
	 */
	public void setTemplateid(java.lang.String templateid) {
		this.templateid = templateid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof RglreportType)) {
			return false;
		}
		final RglreportType other = (RglreportType) obj;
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
		_equals = ((this.templateid == null && other.getTemplateid() == null) || (this.templateid != null && this.templateid.equals(other.getTemplateid())));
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
		if (this.getTemplateid() != null) {
			_hashCode += this.getTemplateid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
