package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. RunselectionsetupType_Helper maps it to
 * XML by these property names.
 */
public class RunselectionsetupType implements Serializable {
	private java.lang.String contenttype;

	public RunselectionsetupType() {
	}

	public RunselectionsetupType(java.lang.String contenttype) {
		this.contenttype = contenttype;
	}

	/**
	 * Gets the contenttype value for this RunselectionsetupType.
	 * 
	 * @return contenttype
	 */
	public java.lang.String getContenttype() {
		return contenttype;
	}

	/**
	 * Sets the contenttype value for this RunselectionsetupType.
	 * 
	 * @param contenttype
	 */
	public void setContenttype(java.lang.String contenttype) {
		this.contenttype = contenttype;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof RunselectionsetupType)) {
			return false;
		}
		final RunselectionsetupType other = (RunselectionsetupType) obj;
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
		_equals = ((this.contenttype == null && other.getContenttype() == null) || (this.contenttype != null && this.contenttype.equals(other.getContenttype())));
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
		if (this.getContenttype() != null) {
			_hashCode += this.getContenttype().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
