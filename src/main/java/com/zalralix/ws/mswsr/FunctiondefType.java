package com.zalralix.ws.mswsr;

import java.io.Serializable;

import org.apache.axis.types.NonNegativeInteger;

/**
 * Axis bean for a schema type of the report web service. FunctiondefType_Helper maps it to XML by
 * these property names.
 */
public class FunctiondefType implements Serializable {
	private java.lang.String title;

	private java.lang.String functionid;

	private NonNegativeInteger numofargs;

	private boolean range;

	public FunctiondefType() {
	}

	public FunctiondefType(java.lang.String title, java.lang.String functionid, NonNegativeInteger numofargs, boolean range) {
		this.title = title;
		this.functionid = functionid;
		this.numofargs = numofargs;
		this.range = range;
	}

	/**
	 * Gets the title value for this FunctiondefType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this FunctiondefType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	/**
	 * Gets the functionid value for this FunctiondefType.
	 * 
	 * @return functionid
	 */
	public java.lang.String getFunctionid() {
		return functionid;
	}

	/**
	 * Sets the functionid value for this FunctiondefType.
	 * 
	 * @param functionid
	 */
	public void setFunctionid(java.lang.String functionid) {
		this.functionid = functionid;
	}

	/**
	 * Gets the numofargs value for this FunctiondefType.
	 * 
	 * @return numofargs
	 */
	public NonNegativeInteger getNumofargs() {
		return numofargs;
	}

	/**
	 * Sets the numofargs value for this FunctiondefType.
	 * 
	 * @param numofargs
	 */
	public void setNumofargs(NonNegativeInteger numofargs) {
		this.numofargs = numofargs;
	}

	/**
	 * Gets the range value for this FunctiondefType.
	 * 
	 * @return range
	 */
	public boolean isRange() {
		return range;
	}

	/**
	 * Sets the range value for this FunctiondefType.
	 * 
	 * @param range
	 */
	public void setRange(boolean range) {
		this.range = range;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof FunctiondefType)) {
			return false;
		}
		final FunctiondefType other = (FunctiondefType) obj;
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
		_equals = ((this.title == null && other.getTitle() == null) || (this.title != null && this.title.equals(other.getTitle())))
				&& ((this.functionid == null && other.getFunctionid() == null) || (this.functionid != null && this.functionid.equals(other.getFunctionid())))
				&& ((this.numofargs == null && other.getNumofargs() == null) || (this.numofargs != null && this.numofargs.equals(other.getNumofargs()))) && this.range == other.isRange();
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
		if (this.getTitle() != null) {
			_hashCode += this.getTitle().hashCode();
		}
		if (this.getFunctionid() != null) {
			_hashCode += this.getFunctionid().hashCode();
		}
		if (this.getNumofargs() != null) {
			_hashCode += this.getNumofargs().hashCode();
		}
		_hashCode += (this.isRange() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
