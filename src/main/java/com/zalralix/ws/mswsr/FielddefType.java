package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. FielddefType_Helper maps it to XML by
 * these property names.
 */
public class FielddefType implements Serializable {
	private int fieldindex;

	private java.lang.String qualifiedfieldid;

	private java.lang.String type;

	private java.lang.String title;

	private java.lang.String description;

	private ValuetypeType valueType;

	private boolean mandatory;

	private boolean range;

	private java.lang.Integer functiongroupindex;

	private java.lang.Integer searchindex;

	public FielddefType() {
	}

	public FielddefType(int fieldindex, java.lang.String qualifiedfieldid, java.lang.String type, java.lang.String title, java.lang.String description, ValuetypeType valueType, boolean mandatory, boolean range, java.lang.Integer functiongroupindex, java.lang.Integer searchindex) {
		this.fieldindex = fieldindex;
		this.qualifiedfieldid = qualifiedfieldid;
		this.type = type;
		this.title = title;
		this.description = description;
		this.valueType = valueType;
		this.mandatory = mandatory;
		this.range = range;
		this.functiongroupindex = functiongroupindex;
		this.searchindex = searchindex;
	}

	/**
	 * Gets the fieldindex value for this FielddefType.
	 * 
	 * @return fieldindex
	 */
	public int getFieldindex() {
		return fieldindex;
	}

	/**
	 * Sets the fieldindex value for this FielddefType.
	 * 
	 * @param fieldindex
	 */
	public void setFieldindex(int fieldindex) {
		this.fieldindex = fieldindex;
	}

	/**
	 * Gets the qualifiedfieldid value for this FielddefType.
	 * 
	 * @return qualifiedfieldid
	 */
	public java.lang.String getQualifiedfieldid() {
		return qualifiedfieldid;
	}

	/**
	 * Sets the qualifiedfieldid value for this FielddefType.
	 * 
	 * @param qualifiedfieldid
	 */
	public void setQualifiedfieldid(java.lang.String qualifiedfieldid) {
		this.qualifiedfieldid = qualifiedfieldid;
	}

	/**
	 * Gets the type value for this FielddefType.
	 * 
	 * @return type
	 */
	public java.lang.String getType() {
		return type;
	}

	/**
	 * Sets the type value for this FielddefType.
	 * 
	 * @param type
	 */
	public void setType(java.lang.String type) {
		this.type = type;
	}

	/**
	 * Gets the title value for this FielddefType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this FielddefType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	/**
	 * Gets the description value for this FielddefType.
	 * 
	 * @return description
	 */
	public java.lang.String getDescription() {
		return description;
	}

	/**
	 * Sets the description value for this FielddefType.
	 * 
	 * @param description
	 */
	public void setDescription(java.lang.String description) {
		this.description = description;
	}

	/**
	 * Gets the valueType value for this FielddefType.
	 * 
	 * @return valueType
	 */
	public ValuetypeType getValueType() {
		return valueType;
	}

	/**
	 * Sets the valueType value for this FielddefType.
	 * 
	 * @param valueType
	 */
	public void setValueType(ValuetypeType valueType) {
		this.valueType = valueType;
	}

	/**
	 * Gets the mandatory value for this FielddefType.
	 * 
	 * @return mandatory
	 */
	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * Sets the mandatory value for this FielddefType.
	 * 
	 * @param mandatory
	 */
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	/**
	 * Gets the range value for this FielddefType.
	 * 
	 * @return range
	 */
	public boolean isRange() {
		return range;
	}

	/**
	 * Sets the range value for this FielddefType.
	 * 
	 * @param range
	 */
	public void setRange(boolean range) {
		this.range = range;
	}

	/**
	 * Gets the functiongroupindex value for this FielddefType.
	 * 
	 * @return functiongroupindex
	 */
	public java.lang.Integer getFunctiongroupindex() {
		return functiongroupindex;
	}

	/**
	 * Sets the functiongroupindex value for this FielddefType.
	 * 
	 * @param functiongroupindex
	 */
	public void setFunctiongroupindex(java.lang.Integer functiongroupindex) {
		this.functiongroupindex = functiongroupindex;
	}

	/**
	 * Gets the searchindex value for this FielddefType.
	 * 
	 * @return searchindex
	 */
	public java.lang.Integer getSearchindex() {
		return searchindex;
	}

	/**
	 * Sets the searchindex value for this FielddefType.
	 * 
	 * @param searchindex
	 */
	public void setSearchindex(java.lang.Integer searchindex) {
		this.searchindex = searchindex;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof FielddefType)) {
			return false;
		}
		final FielddefType other = (FielddefType) obj;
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
		_equals = this.fieldindex == other.getFieldindex()
				&& ((this.qualifiedfieldid == null && other.getQualifiedfieldid() == null) || (this.qualifiedfieldid != null && this.qualifiedfieldid.equals(other.getQualifiedfieldid())))
				&& ((this.type == null && other.getType() == null) || (this.type != null && this.type.equals(other.getType())))
				&& ((this.title == null && other.getTitle() == null) || (this.title != null && this.title.equals(other.getTitle())))
				&& ((this.description == null && other.getDescription() == null) || (this.description != null && this.description.equals(other.getDescription())))
				&& ((this.valueType == null && other.getValueType() == null) || (this.valueType != null && this.valueType.equals(other.getValueType()))) && this.mandatory == other.isMandatory() && this.range == other.isRange()
				&& ((this.functiongroupindex == null && other.getFunctiongroupindex() == null) || (this.functiongroupindex != null && this.functiongroupindex.equals(other.getFunctiongroupindex())))
				&& ((this.searchindex == null && other.getSearchindex() == null) || (this.searchindex != null && this.searchindex.equals(other.getSearchindex())));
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
		_hashCode += this.getFieldindex();
		if (this.getQualifiedfieldid() != null) {
			_hashCode += this.getQualifiedfieldid().hashCode();
		}
		if (this.getType() != null) {
			_hashCode += this.getType().hashCode();
		}
		if (this.getTitle() != null) {
			_hashCode += this.getTitle().hashCode();
		}
		if (this.getDescription() != null) {
			_hashCode += this.getDescription().hashCode();
		}
		if (this.getValueType() != null) {
			_hashCode += this.getValueType().hashCode();
		}
		_hashCode += (this.isMandatory() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		_hashCode += (this.isRange() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		if (this.getFunctiongroupindex() != null) {
			_hashCode += this.getFunctiongroupindex().hashCode();
		}
		if (this.getSearchindex() != null) {
			_hashCode += this.getSearchindex().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
