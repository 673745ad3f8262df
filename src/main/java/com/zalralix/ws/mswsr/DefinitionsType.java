package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. DefinitionsType_Helper maps it to XML by
 * these property names.
 */
public class DefinitionsType implements Serializable {
	private FunctiongroupdefsType functiongroupdefs;

	private FielddefsType fielddefs;

	private SearchdefsType searchdefs;

	public DefinitionsType() {
	}

	public DefinitionsType(FunctiongroupdefsType functiongroupdefs, FielddefsType fielddefs, SearchdefsType searchdefs) {
		this.functiongroupdefs = functiongroupdefs;
		this.fielddefs = fielddefs;
		this.searchdefs = searchdefs;
	}

	/**
	 * Gets the functiongroupdefs value for this DefinitionsType.
	 * 
	 * @return functiongroupdefs
	 */
	public FunctiongroupdefsType getFunctiongroupdefs() {
		return functiongroupdefs;
	}

	/**
	 * Sets the functiongroupdefs value for this DefinitionsType.
	 * 
	 * @param functiongroupdefs
	 */
	public void setFunctiongroupdefs(FunctiongroupdefsType functiongroupdefs) {
		this.functiongroupdefs = functiongroupdefs;
	}

	/**
	 * Gets the fielddefs value for this DefinitionsType.
	 * 
	 * @return fielddefs
	 */
	public FielddefsType getFielddefs() {
		return fielddefs;
	}

	/**
	 * Sets the fielddefs value for this DefinitionsType.
	 * 
	 * @param fielddefs
	 */
	public void setFielddefs(FielddefsType fielddefs) {
		this.fielddefs = fielddefs;
	}

	/**
	 * Gets the searchdefs value for this DefinitionsType.
	 * 
	 * @return searchdefs
	 */
	public SearchdefsType getSearchdefs() {
		return searchdefs;
	}

	/**
	 * Sets the searchdefs value for this DefinitionsType.
	 * 
	 * @param searchdefs
	 */
	public void setSearchdefs(SearchdefsType searchdefs) {
		this.searchdefs = searchdefs;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof DefinitionsType)) {
			return false;
		}
		final DefinitionsType other = (DefinitionsType) obj;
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
		_equals = ((this.functiongroupdefs == null && other.getFunctiongroupdefs() == null) || (this.functiongroupdefs != null && this.functiongroupdefs.equals(other.getFunctiongroupdefs())))
				&& ((this.fielddefs == null && other.getFielddefs() == null) || (this.fielddefs != null && this.fielddefs.equals(other.getFielddefs())))
				&& ((this.searchdefs == null && other.getSearchdefs() == null) || (this.searchdefs != null && this.searchdefs.equals(other.getSearchdefs())));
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
		if (this.getFunctiongroupdefs() != null) {
			_hashCode += this.getFunctiongroupdefs().hashCode();
		}
		if (this.getFielddefs() != null) {
			_hashCode += this.getFielddefs().hashCode();
		}
		if (this.getSearchdefs() != null) {
			_hashCode += this.getSearchdefs().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
