package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. LayoutselectiondataType_Helper maps it to
 * XML by these property names.
 */
public class LayoutselectiondataType implements Serializable {
	private java.lang.String layoutid;

	public LayoutselectiondataType() {
	}

	public LayoutselectiondataType(java.lang.String layoutid) {
		this.layoutid = layoutid;
	}

	/**
	 * Gets the layoutid value for this LayoutselectiondataType.
	 * 
	 * @return layoutid
	 */
	public java.lang.String getLayoutid() {
		return layoutid;
	}

	/**
	 * Sets the layoutid value for this LayoutselectiondataType.
	 * 
	 * @param layoutid
	 */
	public void setLayoutid(java.lang.String layoutid) {
		this.layoutid = layoutid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof LayoutselectiondataType)) {
			return false;
		}
		final LayoutselectiondataType other = (LayoutselectiondataType) obj;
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
		_equals = ((this.layoutid == null && other.getLayoutid() == null) || (this.layoutid != null && this.layoutid.equals(other.getLayoutid())));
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
		if (this.getLayoutid() != null) {
			_hashCode += this.getLayoutid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
