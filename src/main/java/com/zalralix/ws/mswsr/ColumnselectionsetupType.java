/*
 * Holds the fieldgroupelement list of a column selection setup as a single array property, with
 * both whole-array and indexed accessors. equals and hashCode walk that array element by element.
 * Both methods are synchronized, and each uses a per-instance flag so that a re-entrant call on a
 * cyclic object graph stops early instead of recursing.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. ColumnselectionsetupType_Helper maps it
 * to XML by these property names.
 */
public class ColumnselectionsetupType implements Serializable {
	private FieldgroupelementType[] fieldgroupelement;

	public ColumnselectionsetupType() {
	}

	public ColumnselectionsetupType(FieldgroupelementType[] fieldgroupelement) {
		this.fieldgroupelement = fieldgroupelement;
	}

	/**
	 * Gets the fieldgroupelement value for this ColumnselectionsetupType.
	 * 
	 * @return fieldgroupelement
	 */
	public FieldgroupelementType[] getFieldgroupelement() {
		return fieldgroupelement;
	}

	/**
	 * Sets the fieldgroupelement value for this ColumnselectionsetupType.
	 * 
	 * @param fieldgroupelement
	 */
	public void setFieldgroupelement(FieldgroupelementType[] fieldgroupelement) {
		this.fieldgroupelement = fieldgroupelement;
	}

	public FieldgroupelementType getFieldgroupelement(int i) {
		// The indexed getter reads the array directly and never grows it. A null array gives
		// NullPointerException, and an index outside 0..length-1 gives
		// ArrayIndexOutOfBoundsException.
		return fieldgroupelement[i];
	}

	public void setFieldgroupelement(int i, FieldgroupelementType _value) {
		fieldgroupelement[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ColumnselectionsetupType)) {
			return false;
		}
		final ColumnselectionsetupType other = (ColumnselectionsetupType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// If this bean is already inside an equals call, the re-entered call answers by identity
		// with the object being compared instead of recursing again.
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		// A null array equals only another null array. An empty array does not equal null here,
		// even though hashCode gives 1 for both.
		_equals = ((this.fieldgroupelement == null && other.getFieldgroupelement() == null) || (this.fieldgroupelement != null && Arrays.equals(this.fieldgroupelement, other.getFieldgroupelement())));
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
		if (this.getFieldgroupelement() != null) {
			for (int i = 0; i < Array.getLength(this.getFieldgroupelement()); i++) {
				final java.lang.Object obj = Array.get(this.getFieldgroupelement(), i);
				if (obj != null && !obj.getClass().isArray()) {
					// For example, elements with hash codes 5 and 7 give 1 + 5 + 7 = 13. Null
					// elements are skipped, and a null or empty array leaves the result at 1.
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
