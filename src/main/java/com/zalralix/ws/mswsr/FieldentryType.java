package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. FieldentryType_Helper maps it to XML by
 * these property names.
 */
public class FieldentryType implements Serializable {
	private CriteriaType[] criteria;

	private java.lang.String qualifiedfieldid;

	public FieldentryType() {
	}

	public FieldentryType(CriteriaType[] criteria, java.lang.String qualifiedfieldid) {
		this.criteria = criteria;
		this.qualifiedfieldid = qualifiedfieldid;
	}

	/**
	 * Gets the criteria value for this FieldentryType.
	 * 
	 * @return criteria
	 */
	public CriteriaType[] getCriteria() {
		return criteria;
	}

	/**
	 * Sets the criteria value for this FieldentryType.
	 * 
	 * @param criteria
	 */
	public void setCriteria(CriteriaType[] criteria) {
		this.criteria = criteria;
	}

	public CriteriaType getCriteria(int i) {
		return criteria[i];
	}

	public void setCriteria(int i, CriteriaType _value) {
		criteria[i] = _value;
	}

	/**
	 * Gets the qualifiedfieldid value for this FieldentryType.
	 * 
	 * @return qualifiedfieldid
	 */
	public java.lang.String getQualifiedfieldid() {
		return qualifiedfieldid;
	}

	/**
	 * Sets the qualifiedfieldid value for this FieldentryType.
	 * 
	 * @param qualifiedfieldid
	 */
	public void setQualifiedfieldid(java.lang.String qualifiedfieldid) {
		this.qualifiedfieldid = qualifiedfieldid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof FieldentryType)) {
			return false;
		}
		final FieldentryType other = (FieldentryType) obj;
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
		_equals = ((this.criteria == null && other.getCriteria() == null) || (this.criteria != null && Arrays.equals(this.criteria, other.getCriteria())))
				&& ((this.qualifiedfieldid == null && other.getQualifiedfieldid() == null) || (this.qualifiedfieldid != null && this.qualifiedfieldid.equals(other.getQualifiedfieldid())));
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
		if (this.getCriteria() != null) {
			for (int i = 0; i < Array.getLength(this.getCriteria()); i++) {
				final java.lang.Object obj = Array.get(this.getCriteria(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getQualifiedfieldid() != null) {
			_hashCode += this.getQualifiedfieldid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
