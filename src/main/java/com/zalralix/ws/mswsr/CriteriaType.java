package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. CriteriaType_Helper maps it to XML by
 * these property names.
 */
public class CriteriaType implements Serializable {
	private ValueType[] value;

	private java.lang.String functionid;

	public CriteriaType() {
	}

	public CriteriaType(ValueType[] value, java.lang.String functionid) {
		this.value = value;
		this.functionid = functionid;
	}

	/**
	 * Gets the value value for this CriteriaType.
	 * 
	 * @return value
	 */
	public ValueType[] getValue() {
		return value;
	}

	/**
	 * Sets the value value for this CriteriaType.
	 * 
	 * @param value
	 */
	public void setValue(ValueType[] value) {
		this.value = value;
	}

	public ValueType getValue(int i) {
		return value[i];
	}

	public void setValue(int i, ValueType _value) {
		value[i] = _value;
	}

	/**
	 * Gets the functionid value for this CriteriaType.
	 * 
	 * @return functionid
	 */
	public java.lang.String getFunctionid() {
		return functionid;
	}

	/**
	 * Sets the functionid value for this CriteriaType.
	 * 
	 * @param functionid
	 */
	public void setFunctionid(java.lang.String functionid) {
		this.functionid = functionid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof CriteriaType)) {
			return false;
		}
		final CriteriaType other = (CriteriaType) obj;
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
		_equals = ((this.value == null && other.getValue() == null) || (this.value != null && Arrays.equals(this.value, other.getValue())))
				&& ((this.functionid == null && other.getFunctionid() == null) || (this.functionid != null && this.functionid.equals(other.getFunctionid())));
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
		if (this.getValue() != null) {
			for (int i = 0; i < Array.getLength(this.getValue()); i++) {
				final java.lang.Object obj = Array.get(this.getValue(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getFunctionid() != null) {
			_hashCode += this.getFunctionid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
