package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. AccessType_Helper maps it to XML by these
 * property names.
 */
public class AccessType implements Serializable {
	private java.lang.Boolean write;

	public AccessType() {
	}

	public AccessType(java.lang.Boolean write) {
		this.write = write;
	}

	/**
	 * Gets the write value for this AccessType.
	 * 
	 * @return write
	 */
	public java.lang.Boolean getWrite() {
		return write;
	}

	/**
	 * Sets the write value for this AccessType.
	 * 
	 * @param write
	 */
	public void setWrite(java.lang.Boolean write) {
		this.write = write;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof AccessType)) {
			return false;
		}
		final AccessType other = (AccessType) obj;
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
		_equals = ((this.write == null && other.getWrite() == null) || (this.write != null && this.write.equals(other.getWrite())));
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
		if (this.getWrite() != null) {
			_hashCode += this.getWrite().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
