/*
 * Holds the showbydef entries as an array for the Axis bean mapping. The array is stored and
 * returned as given, not copied, so callers and the indexed accessors all work on the same array.
 * equals compares the arrays element by element, and hashCode sums the element hashes, so equal
 * objects hash alike.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. ShowbyselectionsetupType_Helper maps it
 * to XML by these property names.
 */
public class ShowbyselectionsetupType implements Serializable {
	private ShowbydefType[] showbydef;

	public ShowbyselectionsetupType() {
	}

	public ShowbyselectionsetupType(ShowbydefType[] showbydef) {
		this.showbydef = showbydef;
	}

	/**
	 * Gets the showbydef value for this ShowbyselectionsetupType.
	 * 
	 * @return showbydef
	 */
	public ShowbydefType[] getShowbydef() {
		return showbydef;
	}

	/**
	 * Sets the showbydef value for this ShowbyselectionsetupType.
	 * 
	 * @param showbydef
	 */
	public void setShowbydef(ShowbydefType[] showbydef) {
		this.showbydef = showbydef;
	}

	/**
	 * Throws NullPointerException when no array is set, and ArrayIndexOutOfBoundsException outside
	 * 0 to length-1. The array never grows.
	 */
	public ShowbydefType getShowbydef(int i) {
		return showbydef[i];
	}

	public void setShowbydef(int i, ShowbydefType _value) {
		showbydef[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ShowbyselectionsetupType)) {
			return false;
		}
		final ShowbyselectionsetupType other = (ShowbyselectionsetupType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// While a comparison on this object is already running, as in a cycle of references, a
		// re-entrant call answers by identity instead of recursing.
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		_equals = ((this.showbydef == null && other.getShowbydef() == null) || (this.showbydef != null && Arrays.equals(this.showbydef, other.getShowbydef())));
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		// A re-entrant call returns 0, so a cycle back to this object ends. Null and nested-array
		// elements add nothing. Example: elements hashing to 5 and 7 give 1 + 5 + 7 = 13, in
		// either order.
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		int _hashCode = 1;
		if (this.getShowbydef() != null) {
			for (int i = 0; i < Array.getLength(this.getShowbydef()); i++) {
				final java.lang.Object obj = Array.get(this.getShowbydef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
