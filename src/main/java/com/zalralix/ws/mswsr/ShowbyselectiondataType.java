package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. ShowbyselectiondataType_Helper maps it to
 * XML by these property names.
 */
public class ShowbyselectiondataType implements Serializable {
	private java.lang.String showbyid;

	public ShowbyselectiondataType() {
	}

	public ShowbyselectiondataType(java.lang.String showbyid) {
		this.showbyid = showbyid;
	}

	/**
	 * Gets the showbyid value for this ShowbyselectiondataType.
	 * 
	 * @return showbyid
	 */
	public java.lang.String getShowbyid() {
		return showbyid;
	}

	/**
	 * Sets the showbyid value for this ShowbyselectiondataType.
	 * 
	 * @param showbyid
	 */
	public void setShowbyid(java.lang.String showbyid) {
		this.showbyid = showbyid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ShowbyselectiondataType)) {
			return false;
		}
		final ShowbyselectiondataType other = (ShowbyselectiondataType) obj;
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
		_equals = ((this.showbyid == null && other.getShowbyid() == null) || (this.showbyid != null && this.showbyid.equals(other.getShowbyid())));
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
		if (this.getShowbyid() != null) {
			_hashCode += this.getShowbyid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
