package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. EntrydefType_Helper maps it to XML by
 * these property names.
 */
public class EntrydefType implements Serializable {
	private EntrydeftypeType entrytype;

	private java.lang.Integer fieldindex;

	private java.lang.Integer dynamicfieldgroupindex;

	public EntrydefType() {
	}

	public EntrydefType(EntrydeftypeType entrytype, java.lang.Integer fieldindex, java.lang.Integer dynamicfieldgroupindex) {
		this.entrytype = entrytype;
		this.fieldindex = fieldindex;
		this.dynamicfieldgroupindex = dynamicfieldgroupindex;
	}

	/**
	 * Gets the entrytype value for this EntrydefType.
	 * 
	 * @return entrytype
	 */
	public EntrydeftypeType getEntrytype() {
		return entrytype;
	}

	/**
	 * Sets the entrytype value for this EntrydefType.
	 * 
	 * @param entrytype
	 */
	public void setEntrytype(EntrydeftypeType entrytype) {
		this.entrytype = entrytype;
	}

	/**
	 * Gets the fieldindex value for this EntrydefType.
	 * 
	 * @return fieldindex
	 */
	public java.lang.Integer getFieldindex() {
		return fieldindex;
	}

	/**
	 * Sets the fieldindex value for this EntrydefType.
	 * 
	 * @param fieldindex
	 */
	public void setFieldindex(java.lang.Integer fieldindex) {
		this.fieldindex = fieldindex;
	}

	/**
	 * Gets the dynamicfieldgroupindex value for this EntrydefType.
	 * 
	 * @return dynamicfieldgroupindex
	 */
	public java.lang.Integer getDynamicfieldgroupindex() {
		return dynamicfieldgroupindex;
	}

	/**
	 * Sets the dynamicfieldgroupindex value for this EntrydefType.
	 * 
	 * @param dynamicfieldgroupindex
	 */
	public void setDynamicfieldgroupindex(java.lang.Integer dynamicfieldgroupindex) {
		this.dynamicfieldgroupindex = dynamicfieldgroupindex;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof EntrydefType)) {
			return false;
		}
		final EntrydefType other = (EntrydefType) obj;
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
		_equals = ((this.entrytype == null && other.getEntrytype() == null) || (this.entrytype != null && this.entrytype.equals(other.getEntrytype())))
				&& ((this.fieldindex == null && other.getFieldindex() == null) || (this.fieldindex != null && this.fieldindex.equals(other.getFieldindex())))
				&& ((this.dynamicfieldgroupindex == null && other.getDynamicfieldgroupindex() == null) || (this.dynamicfieldgroupindex != null && this.dynamicfieldgroupindex.equals(other.getDynamicfieldgroupindex())));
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
		if (this.getEntrytype() != null) {
			_hashCode += this.getEntrytype().hashCode();
		}
		if (this.getFieldindex() != null) {
			_hashCode += this.getFieldindex().hashCode();
		}
		if (this.getDynamicfieldgroupindex() != null) {
			_hashCode += this.getDynamicfieldgroupindex().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
