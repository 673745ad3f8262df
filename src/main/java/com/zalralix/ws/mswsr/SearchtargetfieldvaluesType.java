/*
 * Wraps an array of SearchtargetfieldvalueType items so Axis can bind them as one repeated XML
 * element, with whole-array and indexed accessors. equals and hashCode compare by content. Each
 * guards itself with a per-instance flag, so a reference cycle back to this object ends the
 * recursion instead of looping.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. SearchtargetfieldvaluesType_Helper maps
 * it to XML by these property names.
 */
public class SearchtargetfieldvaluesType implements Serializable {
	private SearchtargetfieldvalueType[] searchtargetfieldvalue;

	public SearchtargetfieldvaluesType() {
	}

	/**
	 * The caller's array is kept, not copied, so later changes to it show through this object.
	 */
	public SearchtargetfieldvaluesType(SearchtargetfieldvalueType[] searchtargetfieldvalue) {
		this.searchtargetfieldvalue = searchtargetfieldvalue;
	}

	/**
	 * Gets the searchtargetfieldvalue value for this SearchtargetfieldvaluesType.
	 * 
	 * @return searchtargetfieldvalue
	 */
	public SearchtargetfieldvalueType[] getSearchtargetfieldvalue() {
		return searchtargetfieldvalue;
	}

	/**
	 * Sets the searchtargetfieldvalue value for this SearchtargetfieldvaluesType.
	 * 
	 * @param searchtargetfieldvalue
	 */
	public void setSearchtargetfieldvalue(SearchtargetfieldvalueType[] searchtargetfieldvalue) {
		this.searchtargetfieldvalue = searchtargetfieldvalue;
	}

	/**
	 * Throws NullPointerException while the array is null and ArrayIndexOutOfBoundsException when
	 * i is outside it. The indexed setter never grows the array.
	 */
	public SearchtargetfieldvalueType getSearchtargetfieldvalue(int i) {
		return searchtargetfieldvalue[i];
	}

	public void setSearchtargetfieldvalue(int i, SearchtargetfieldvalueType _value) {
		searchtargetfieldvalue[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SearchtargetfieldvaluesType)) {
			return false;
		}
		final SearchtargetfieldvaluesType other = (SearchtargetfieldvaluesType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// Set only while a comparison is running; a reentrant call then answers by identity with
		// the object already being compared.
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		// Arrays.equals compares item by item with each item's equals, so a null array matches
		// only null and an empty array matches only an empty one.
		_equals = ((this.searchtargetfieldvalue == null && other.getSearchtargetfieldvalue() == null) || (this.searchtargetfieldvalue != null && Arrays.equals(this.searchtargetfieldvalue, other.getSearchtargetfieldvalue())));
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
		if (this.getSearchtargetfieldvalue() != null) {
			// The hash is 1 plus the sum of item hashes, skipping nulls. For example, a null or
			// empty array gives 1, and swapping two items keeps the hash while equals turns false.
			for (int i = 0; i < Array.getLength(this.getSearchtargetfieldvalue()); i++) {
				final java.lang.Object obj = Array.get(this.getSearchtargetfieldvalue(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
