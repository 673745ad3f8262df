package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. FieldgroupelementType_Helper maps it to
 * XML by these property names.
 */
public class FieldgroupelementType implements Serializable {
	private FieldgroupelementType[] fieldgroupelement;

	private FieldgroupelementtypeType elementtype;

	private java.lang.String groupid;

	private java.lang.String grouptitle;

	private java.lang.String groupdescription;

	private java.lang.Integer fieldindex;

	public FieldgroupelementType() {
	}

	public FieldgroupelementType(FieldgroupelementType[] fieldgroupelement, FieldgroupelementtypeType elementtype, java.lang.String groupid, java.lang.String grouptitle, java.lang.String groupdescription, java.lang.Integer fieldindex) {
		this.fieldgroupelement = fieldgroupelement;
		this.elementtype = elementtype;
		this.groupid = groupid;
		this.grouptitle = grouptitle;
		this.groupdescription = groupdescription;
		this.fieldindex = fieldindex;
	}

	/**
	 * Gets the fieldgroupelement value for this FieldgroupelementType.
	 * 
	 * @return fieldgroupelement
	 */
	public FieldgroupelementType[] getFieldgroupelement() {
		return fieldgroupelement;
	}

	/**
	 * Sets the fieldgroupelement value for this FieldgroupelementType.
	 * 
	 * @param fieldgroupelement
	 */
	public void setFieldgroupelement(FieldgroupelementType[] fieldgroupelement) {
		this.fieldgroupelement = fieldgroupelement;
	}

	public FieldgroupelementType getFieldgroupelement(int i) {
		return fieldgroupelement[i];
	}

	public void setFieldgroupelement(int i, FieldgroupelementType _value) {
		fieldgroupelement[i] = _value;
	}

	/**
	 * Gets the elementtype value for this FieldgroupelementType.
	 * 
	 * @return elementtype
	 */
	public FieldgroupelementtypeType getElementtype() {
		return elementtype;
	}

	/**
	 * Sets the elementtype value for this FieldgroupelementType.
	 * 
	 * @param elementtype
	 */
	public void setElementtype(FieldgroupelementtypeType elementtype) {
		this.elementtype = elementtype;
	}

	/**
	 * Gets the groupid value for this FieldgroupelementType.
	 * 
	 * @return groupid
	 */
	public java.lang.String getGroupid() {
		return groupid;
	}

	/**
	 * Sets the groupid value for this FieldgroupelementType.
	 * 
	 * @param groupid
	 */
	public void setGroupid(java.lang.String groupid) {
		this.groupid = groupid;
	}

	/**
	 * Gets the grouptitle value for this FieldgroupelementType.
	 * 
	 * @return grouptitle
	 */
	public java.lang.String getGrouptitle() {
		return grouptitle;
	}

	/**
	 * Sets the grouptitle value for this FieldgroupelementType.
	 * 
	 * @param grouptitle
	 */
	public void setGrouptitle(java.lang.String grouptitle) {
		this.grouptitle = grouptitle;
	}

	/**
	 * Gets the groupdescription value for this FieldgroupelementType.
	 * 
	 * @return groupdescription
	 */
	public java.lang.String getGroupdescription() {
		return groupdescription;
	}

	/**
	 * Sets the groupdescription value for this FieldgroupelementType.
	 * 
	 * @param groupdescription
	 */
	public void setGroupdescription(java.lang.String groupdescription) {
		this.groupdescription = groupdescription;
	}

	/**
	 * Gets the fieldindex value for this FieldgroupelementType.
	 * 
	 * @return fieldindex
	 */
	public java.lang.Integer getFieldindex() {
		return fieldindex;
	}

	/**
	 * Sets the fieldindex value for this FieldgroupelementType.
	 * 
	 * @param fieldindex
	 */
	public void setFieldindex(java.lang.Integer fieldindex) {
		this.fieldindex = fieldindex;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof FieldgroupelementType)) {
			return false;
		}
		final FieldgroupelementType other = (FieldgroupelementType) obj;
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
		_equals = ((this.fieldgroupelement == null && other.getFieldgroupelement() == null) || (this.fieldgroupelement != null && Arrays.equals(this.fieldgroupelement, other.getFieldgroupelement())))
				&& ((this.elementtype == null && other.getElementtype() == null) || (this.elementtype != null && this.elementtype.equals(other.getElementtype())))
				&& ((this.groupid == null && other.getGroupid() == null) || (this.groupid != null && this.groupid.equals(other.getGroupid())))
				&& ((this.grouptitle == null && other.getGrouptitle() == null) || (this.grouptitle != null && this.grouptitle.equals(other.getGrouptitle())))
				&& ((this.groupdescription == null && other.getGroupdescription() == null) || (this.groupdescription != null && this.groupdescription.equals(other.getGroupdescription())))
				&& ((this.fieldindex == null && other.getFieldindex() == null) || (this.fieldindex != null && this.fieldindex.equals(other.getFieldindex())));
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
		if (this.getFieldgroupelement() != null) {
			for (int i = 0; i < Array.getLength(this.getFieldgroupelement()); i++) {
				final java.lang.Object obj = Array.get(this.getFieldgroupelement(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getElementtype() != null) {
			_hashCode += this.getElementtype().hashCode();
		}
		if (this.getGroupid() != null) {
			_hashCode += this.getGroupid().hashCode();
		}
		if (this.getGrouptitle() != null) {
			_hashCode += this.getGrouptitle().hashCode();
		}
		if (this.getGroupdescription() != null) {
			_hashCode += this.getGroupdescription().hashCode();
		}
		if (this.getFieldindex() != null) {
			_hashCode += this.getFieldindex().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
