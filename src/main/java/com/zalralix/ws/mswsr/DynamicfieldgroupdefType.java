/*
 * Holds one dynamic field group definition: an array of field group elements plus an integer
 * index, exposed as bean properties for SOAP mapping. Value equality and hashing cover both
 * properties. Per-instance flags stop endless recursion if object graphs loop back, and both
 * methods synchronize on the instance because those flags are shared state.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. DynamicfieldgroupdefType_Helper maps it
 * to XML by these property names.
 */
public class DynamicfieldgroupdefType implements Serializable {
	/**
	 * May be null; the indexed accessors below assume it is non-null and already large enough.
	 */
	private FieldgroupelementType[] fieldgroupelement;

	private int dynamicfieldgroupindex;

	public DynamicfieldgroupdefType() {
	}

	public DynamicfieldgroupdefType(FieldgroupelementType[] fieldgroupelement, int dynamicfieldgroupindex) {
		this.fieldgroupelement = fieldgroupelement;
		this.dynamicfieldgroupindex = dynamicfieldgroupindex;
	}

	/**
	 * Gets the fieldgroupelement value for this DynamicfieldgroupdefType.
	 * 
	 * @return fieldgroupelement
	 */
	public FieldgroupelementType[] getFieldgroupelement() {
		return fieldgroupelement;
	}

	/**
	 * Sets the fieldgroupelement value for this DynamicfieldgroupdefType.
	 * 
	 * @param fieldgroupelement
	 */
	public void setFieldgroupelement(FieldgroupelementType[] fieldgroupelement) {
		this.fieldgroupelement = fieldgroupelement;
	}

	public FieldgroupelementType getFieldgroupelement(int i) {
		// Throws NullPointerException when the array is unset and ArrayIndexOutOfBoundsException
		// outside its bounds. The indexed setter never grows the array.
		return fieldgroupelement[i];
	}

	public void setFieldgroupelement(int i, FieldgroupelementType _value) {
		fieldgroupelement[i] = _value;
	}

	/**
	 * Gets the dynamicfieldgroupindex value for this DynamicfieldgroupdefType.
	 * 
	 * @return dynamicfieldgroupindex
	 */
	public int getDynamicfieldgroupindex() {
		return dynamicfieldgroupindex;
	}

	/**
	 * Sets the dynamicfieldgroupindex value for this DynamicfieldgroupdefType.
	 * 
	 * @param dynamicfieldgroupindex
	 */
	public void setDynamicfieldgroupindex(int dynamicfieldgroupindex) {
		this.dynamicfieldgroupindex = dynamicfieldgroupindex;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof DynamicfieldgroupdefType)) {
			return false;
		}
		final DynamicfieldgroupdefType other = (DynamicfieldgroupdefType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// This is non-null only while a comparison on this object is in progress, so a nested call
		// answers by identity instead of recursing again.
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		// Arrays.equals compares element by element, so two distinct arrays with equal contents
		// match.
		_equals = ((this.fieldgroupelement == null && other.getFieldgroupelement() == null) || (this.fieldgroupelement != null && Arrays.equals(this.fieldgroupelement, other.getFieldgroupelement()))) && this.dynamicfieldgroupindex == other.getDynamicfieldgroupindex();
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		// Re-entry during an ongoing hash returns 0, so cyclic graphs terminate.
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		int _hashCode = 1;
		if (this.getFieldgroupelement() != null) {
			for (int i = 0; i < Array.getLength(this.getFieldgroupelement()); i++) {
				final java.lang.Object obj = Array.get(this.getFieldgroupelement(), i);
				// Sums element hashes, skipping nulls and nested arrays, so element order does not
				// matter. For example, elements hashing to 5 and 7 with index 3 give 1+5+7+3 = 16,
				// and the int sum wraps silently on overflow.
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		_hashCode += this.getDynamicfieldgroupindex();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
