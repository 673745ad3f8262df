package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. ValueType_Helper maps it to XML by these
 * property names.
 */
public class ValueType implements Serializable {
	private java.lang.String dve;

	private java.lang.String type;

	public ValueType() {
	}

	public ValueType(java.lang.String dve, java.lang.String type) {
		this.dve = dve;
		this.type = type;
	}

	/**
	 * Gets the dve value for this ValueType.
	 * 
	 * @return dve
	 */
	public java.lang.String getDve() {
		return dve;
	}

	/**
	 * Sets the dve value for this ValueType.
	 * 
	 * @param dve
	 */
	public void setDve(java.lang.String dve) {
		this.dve = dve;
	}

	/**
	 * Gets the type value for this ValueType.
	 * 
	 * @return type
	 */
	public java.lang.String getType() {
		return type;
	}

	/**
	 * Sets the type value for this ValueType.
	 * 
	 * @param type
	 */
	public void setType(java.lang.String type) {
		this.type = type;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ValueType)) {
			return false;
		}
		final ValueType other = (ValueType) obj;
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
		_equals = ((this.dve == null && other.getDve() == null) || (this.dve != null && this.dve.equals(other.getDve())))
				&& ((this.type == null && other.getType() == null) || (this.type != null && this.type.equals(other.getType())));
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
		if (this.getDve() != null) {
			_hashCode += this.getDve().hashCode();
		}
		if (this.getType() != null) {
			_hashCode += this.getType().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
