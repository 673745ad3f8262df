/*
 * Holds the list of function groups as a plain array property, with indexed accessors that read or
 * write single slots. equals and hashCode compare and hash the array element by element. Both are
 * synchronized and guarded by per-instance flags, so a cycle of objects that refers back to this
 * one ends the recursion instead of overflowing the stack.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. FunctiongroupdefsType_Helper maps it to
 * XML by these property names.
 */
public class FunctiongroupdefsType implements Serializable {
	private FunctiongroupdefType[] functiongroupdef;

	public FunctiongroupdefsType() {
	}

	public FunctiongroupdefsType(FunctiongroupdefType[] functiongroupdef) {
		this.functiongroupdef = functiongroupdef;
	}

	/**
	 * Gets the functiongroupdef value for this FunctiongroupdefsType.
	 * 
	 * @return functiongroupdef
	 */
	public FunctiongroupdefType[] getFunctiongroupdef() {
		return functiongroupdef;
	}

	/**
	 * Sets the functiongroupdef value for this FunctiongroupdefsType.
	 * 
	 * @param functiongroupdef
	 */
	public void setFunctiongroupdef(FunctiongroupdefType[] functiongroupdef) {
		this.functiongroupdef = functiongroupdef;
	}

	/**
	 * No null or bounds check: the array must already be set and i in range, or a
	 * NullPointerException or ArrayIndexOutOfBoundsException follows.
	 */
	public FunctiongroupdefType getFunctiongroupdef(int i) {
		return functiongroupdef[i];
	}

	/**
	 * Writes into the existing array only; it cannot grow it, so the array must first be set with
	 * the needed length.
	 */
	public void setFunctiongroupdef(int i, FunctiongroupdefType _value) {
		functiongroupdef[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof FunctiongroupdefsType)) {
			return false;
		}
		final FunctiongroupdefsType other = (FunctiongroupdefsType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// While a comparison with this object is in progress, a re-entrant call checks only
		// identity against the object being compared, which stops recursion through cyclic
		// references.
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		// Arrays.equals compares element pairs in order with their equals, so equal groups in the
		// same order make the beans equal; a null array equals only a null array.
		_equals = ((this.functiongroupdef == null && other.getFunctiongroupdef() == null) || (this.functiongroupdef != null && Arrays.equals(this.functiongroupdef, other.getFunctiongroupdef())));
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		// A re-entrant call during the same computation returns 0, breaking cycles.
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		// Starts at 1 and adds each non-null element's hash; for example, elements hashing 5 and 7
		// give 13. Null slots add nothing, and order does not change the sum.
		int _hashCode = 1;
		if (this.getFunctiongroupdef() != null) {
			for (int i = 0; i < Array.getLength(this.getFunctiongroupdef()); i++) {
				final java.lang.Object obj = Array.get(this.getFunctiongroupdef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
