package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. ColumnselectiondatafieldType_Helper maps
 * it to XML by these property names.
 */
public class ColumnselectiondatafieldType implements Serializable {
	private ColumnlayoutType columnlayout;

	private java.lang.String qualifiedfieldid;

	private boolean subtotal;

	public ColumnselectiondatafieldType() {
	}

	public ColumnselectiondatafieldType(ColumnlayoutType columnlayout, java.lang.String qualifiedfieldid, boolean subtotal) {
		this.columnlayout = columnlayout;
		this.qualifiedfieldid = qualifiedfieldid;
		this.subtotal = subtotal;
	}

	/**
	 * Gets the columnlayout value for this ColumnselectiondatafieldType.
	 * 
	 * @return columnlayout
	 */
	public ColumnlayoutType getColumnlayout() {
		return columnlayout;
	}

	/**
	 * Sets the columnlayout value for this ColumnselectiondatafieldType.
	 * 
	 * @param columnlayout
	 */
	public void setColumnlayout(ColumnlayoutType columnlayout) {
		this.columnlayout = columnlayout;
	}

	/**
	 * Gets the qualifiedfieldid value for this ColumnselectiondatafieldType.
	 * 
	 * @return qualifiedfieldid
	 */
	public java.lang.String getQualifiedfieldid() {
		return qualifiedfieldid;
	}

	/**
	 * Sets the qualifiedfieldid value for this ColumnselectiondatafieldType.
	 * 
	 * @param qualifiedfieldid
	 */
	public void setQualifiedfieldid(java.lang.String qualifiedfieldid) {
		this.qualifiedfieldid = qualifiedfieldid;
	}

	/**
	 * Gets the subtotal value for this ColumnselectiondatafieldType.
	 * 
	 * @return subtotal
	 */
	public boolean isSubtotal() {
		return subtotal;
	}

	/**
	 * Sets the subtotal value for this ColumnselectiondatafieldType.
	 * 
	 * @param subtotal
	 */
	public void setSubtotal(boolean subtotal) {
		this.subtotal = subtotal;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ColumnselectiondatafieldType)) {
			return false;
		}
		final ColumnselectiondatafieldType other = (ColumnselectiondatafieldType) obj;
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
		_equals = ((this.columnlayout == null && other.getColumnlayout() == null) || (this.columnlayout != null && this.columnlayout.equals(other.getColumnlayout())))
				&& ((this.qualifiedfieldid == null && other.getQualifiedfieldid() == null) || (this.qualifiedfieldid != null && this.qualifiedfieldid.equals(other.getQualifiedfieldid()))) && this.subtotal == other.isSubtotal();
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
		if (this.getColumnlayout() != null) {
			_hashCode += this.getColumnlayout().hashCode();
		}
		if (this.getQualifiedfieldid() != null) {
			_hashCode += this.getQualifiedfieldid().hashCode();
		}
		_hashCode += (this.isSubtotal() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
