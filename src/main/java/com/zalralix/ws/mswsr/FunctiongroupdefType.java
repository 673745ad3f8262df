package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. FunctiongroupdefType_Helper maps it to
 * XML by these property names.
 */
public class FunctiongroupdefType implements Serializable {
	private FunctiondefType[] functiondef;

	private int functiongroupindex;

	public FunctiongroupdefType() {
	}

	public FunctiongroupdefType(FunctiondefType[] functiondef, int functiongroupindex) {
		this.functiondef = functiondef;
		this.functiongroupindex = functiongroupindex;
	}

	/**
	 * Gets the functiondef value for this FunctiongroupdefType.
	 * 
	 * @return functiondef
	 */
	public FunctiondefType[] getFunctiondef() {
		return functiondef;
	}

	/**
	 * Sets the functiondef value for this FunctiongroupdefType.
	 * 
	 * @param functiondef
	 */
	public void setFunctiondef(FunctiondefType[] functiondef) {
		this.functiondef = functiondef;
	}

	public FunctiondefType getFunctiondef(int i) {
		return functiondef[i];
	}

	public void setFunctiondef(int i, FunctiondefType _value) {
		functiondef[i] = _value;
	}

	/**
	 * Gets the functiongroupindex value for this FunctiongroupdefType.
	 * 
	 * @return functiongroupindex
	 */
	public int getFunctiongroupindex() {
		return functiongroupindex;
	}

	/**
	 * Sets the functiongroupindex value for this FunctiongroupdefType.
	 * 
	 * @param functiongroupindex
	 */
	public void setFunctiongroupindex(int functiongroupindex) {
		this.functiongroupindex = functiongroupindex;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof FunctiongroupdefType)) {
			return false;
		}
		final FunctiongroupdefType other = (FunctiongroupdefType) obj;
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
		_equals = ((this.functiondef == null && other.getFunctiondef() == null) || (this.functiondef != null && Arrays.equals(this.functiondef, other.getFunctiondef()))) && this.functiongroupindex == other.getFunctiongroupindex();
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
		if (this.getFunctiondef() != null) {
			for (int i = 0; i < Array.getLength(this.getFunctiondef()); i++) {
				final java.lang.Object obj = Array.get(this.getFunctiondef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		_hashCode += this.getFunctiongroupindex();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
