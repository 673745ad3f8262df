package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. SearchtargetfieldvalueType_Helper maps it
 * to XML by these property names.
 */
public class SearchtargetfieldvalueType implements Serializable {
	private java.lang.String targetqualifiedid;

	private java.lang.String dve;

	public SearchtargetfieldvalueType() {
	}

	public SearchtargetfieldvalueType(java.lang.String targetqualifiedid, java.lang.String dve) {
		this.targetqualifiedid = targetqualifiedid;
		this.dve = dve;
	}

	/**
	 * Gets the targetqualifiedid value for this SearchtargetfieldvalueType.
	 * 
	 * @return targetqualifiedid
	 */
	public java.lang.String getTargetqualifiedid() {
		return targetqualifiedid;
	}

	/**
	 * Sets the targetqualifiedid value for this SearchtargetfieldvalueType.
	 * 
	 * @param targetqualifiedid
	 */
	public void setTargetqualifiedid(java.lang.String targetqualifiedid) {
		this.targetqualifiedid = targetqualifiedid;
	}

	/**
	 * Gets the dve value for this SearchtargetfieldvalueType.
	 * 
	 * @return dve
	 */
	public java.lang.String getDve() {
		return dve;
	}

	/**
	 * Sets the dve value for this SearchtargetfieldvalueType.
	 * 
	 * @param dve
	 */
	public void setDve(java.lang.String dve) {
		this.dve = dve;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SearchtargetfieldvalueType)) {
			return false;
		}
		final SearchtargetfieldvalueType other = (SearchtargetfieldvalueType) obj;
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
		_equals = ((this.targetqualifiedid == null && other.getTargetqualifiedid() == null) || (this.targetqualifiedid != null && this.targetqualifiedid.equals(other.getTargetqualifiedid())))
				&& ((this.dve == null && other.getDve() == null) || (this.dve != null && this.dve.equals(other.getDve())));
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
		if (this.getTargetqualifiedid() != null) {
			_hashCode += this.getTargetqualifiedid().hashCode();
		}
		if (this.getDve() != null) {
			_hashCode += this.getDve().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
