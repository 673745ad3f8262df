package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. FielddefsType_Helper maps it to XML by
 * these property names.
 */
public class FielddefsType implements Serializable {
	private FielddefType[] fielddef;

	public FielddefsType() {
	}

	public FielddefsType(FielddefType[] fielddef) {
		this.fielddef = fielddef;
	}

	/**
	 * Gets the fielddef value for this FielddefsType.
	 * 
	 * @return fielddef
	 */
	public FielddefType[] getFielddef() {
		return fielddef;
	}

	/**
	 * Sets the fielddef value for this FielddefsType.
	 * 
	 * @param fielddef
	 */
	public void setFielddef(FielddefType[] fielddef) {
		this.fielddef = fielddef;
	}

	public FielddefType getFielddef(int i) {
		return fielddef[i];
	}

	public void setFielddef(int i, FielddefType _value) {
		fielddef[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof FielddefsType)) {
			return false;
		}
		final FielddefsType other = (FielddefsType) obj;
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
		_equals = ((this.fielddef == null && other.getFielddef() == null) || (this.fielddef != null && Arrays.equals(this.fielddef, other.getFielddef())));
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
		if (this.getFielddef() != null) {
			for (int i = 0; i < Array.getLength(this.getFielddef()); i++) {
				final java.lang.Object obj = Array.get(this.getFielddef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
