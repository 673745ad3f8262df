/*
 * Axis bean that wraps an array of SearchdefType, with value-based equals and hashCode that are
 * guarded against reentrant calls.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. SearchdefsType_Helper maps it to XML by
 * these property names.
 */
public class SearchdefsType implements Serializable {
	private SearchdefType[] searchdef;

	public SearchdefsType() {
	}

	public SearchdefsType(SearchdefType[] searchdef) {
		// The array reference is stored as given, so later changes to the caller's array show
		// through this bean.
		this.searchdef = searchdef;
	}

	/**
	 * Gets the searchdef value for this SearchdefsType.
	 * 
	 * @return searchdef
	 */
	public SearchdefType[] getSearchdef() {
		return searchdef;
	}

	/**
	 * Sets the searchdef value for this SearchdefsType.
	 * 
	 * @param searchdef
	 */
	public void setSearchdef(SearchdefType[] searchdef) {
		this.searchdef = searchdef;
	}

	public SearchdefType getSearchdef(int i) {
		// Indexed access needs a non-null array and 0 <= i < length, otherwise the array access
		// throws.
		return searchdef[i];
	}

	public void setSearchdef(int i, SearchdefType _value) {
		searchdef[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SearchdefsType)) {
			return false;
		}
		final SearchdefsType other = (SearchdefsType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// Set while an equals on this object is running. A nested call, such as one reached
		// through a cyclic reference, answers by identity instead of recursing.
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		_equals = ((this.searchdef == null && other.getSearchdef() == null) || (this.searchdef != null && Arrays.equals(this.searchdef, other.getSearchdef())));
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
		if (this.getSearchdef() != null) {
			// Adds the hashes of non-null, non-array entries to 1. For example, hashes 5 and 7
			// give 13, while a null or empty array gives 1.
			for (int i = 0; i < Array.getLength(this.getSearchdef()); i++) {
				final java.lang.Object obj = Array.get(this.getSearchdef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
