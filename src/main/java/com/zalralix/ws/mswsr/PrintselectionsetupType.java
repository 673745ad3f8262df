/*
 * Holds the repeating paper format and orientation definition lists of a print selection setup for
 * Axis bean mapping. The whole-array accessors swap the stored arrays, while the indexed ones read
 * or replace one slot of an array already set. equals and hashCode walk both arrays under a
 * per-instance flag, so a call re-entered on the same object returns at once instead of recursing.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. PrintselectionsetupType_Helper maps it to
 * XML by these property names.
 */
public class PrintselectionsetupType implements Serializable {
	private PaperformatdefType[] pageformatdef;

	private PaperorientationdefType[] pageorientationdef;

	public PrintselectionsetupType() {
	}

	/**
	 * Keeps the caller's arrays, not copies.
	 */
	public PrintselectionsetupType(PaperformatdefType[] pageformatdef, PaperorientationdefType[] pageorientationdef) {
		this.pageformatdef = pageformatdef;
		this.pageorientationdef = pageorientationdef;
	}

	/**
	 * Gets the pageformatdef value for this PrintselectionsetupType.
	 * 
	 * @return pageformatdef
	 */
	public PaperformatdefType[] getPageformatdef() {
		return pageformatdef;
	}

	/**
	 * Sets the pageformatdef value for this PrintselectionsetupType.
	 * 
	 * @param pageformatdef
	 */
	public void setPageformatdef(PaperformatdefType[] pageformatdef) {
		this.pageformatdef = pageformatdef;
	}

	/**
	 * Throws if no array is set or i is outside 0..length-1; nothing here grows the array, and the
	 * indexed setter below works the same way.
	 */
	public PaperformatdefType getPageformatdef(int i) {
		return pageformatdef[i];
	}

	public void setPageformatdef(int i, PaperformatdefType _value) {
		pageformatdef[i] = _value;
	}

	/**
	 * Gets the pageorientationdef value for this PrintselectionsetupType.
	 * 
	 * @return pageorientationdef
	 */
	public PaperorientationdefType[] getPageorientationdef() {
		return pageorientationdef;
	}

	/**
	 * Sets the pageorientationdef value for this PrintselectionsetupType.
	 * 
	 * @param pageorientationdef
	 */
	public void setPageorientationdef(PaperorientationdefType[] pageorientationdef) {
		this.pageorientationdef = pageorientationdef;
	}

	public PaperorientationdefType getPageorientationdef(int i) {
		return pageorientationdef[i];
	}

	public void setPageorientationdef(int i, PaperorientationdefType _value) {
		pageorientationdef[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof PrintselectionsetupType)) {
			return false;
		}
		final PrintselectionsetupType other = (PrintselectionsetupType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		// A call re-entered during the comparison then returns by identity instead of recursing.
		this.__equalsCalc = obj;
		boolean _equals;
		// Arrays.equals matches the elements in order; two null arrays are equal, while one null
		// and one set are not.
		_equals = ((this.pageformatdef == null && other.getPageformatdef() == null) || (this.pageformatdef != null && Arrays.equals(this.pageformatdef, other.getPageformatdef())))
				&& ((this.pageorientationdef == null && other.getPageorientationdef() == null) || (this.pageorientationdef != null && Arrays.equals(this.pageorientationdef, other.getPageorientationdef())));
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		// Returns 0 on a re-entered call while this hash is being computed.
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		// Sums the element hashes starting from 1, skipping nulls and nested arrays: elements
		// hashing to 5 and 7, with no orientation array, give 13.
		int _hashCode = 1;
		if (this.getPageformatdef() != null) {
			for (int i = 0; i < Array.getLength(this.getPageformatdef()); i++) {
				final java.lang.Object obj = Array.get(this.getPageformatdef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getPageorientationdef() != null) {
			for (int i = 0; i < Array.getLength(this.getPageorientationdef()); i++) {
				final java.lang.Object obj = Array.get(this.getPageorientationdef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		// Without clearing the flag, every later call would return 0.
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
