package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. ColumnselectiondataType_Helper maps it to
 * XML by these property names.
 */
public class ColumnselectiondataType implements Serializable {
	private ColumnselectiondatafieldType[] field;

	private ReportlayoutType reportlayout;

	public ColumnselectiondataType() {
	}

	public ColumnselectiondataType(ColumnselectiondatafieldType[] field, ReportlayoutType reportlayout) {
		this.field = field;
		this.reportlayout = reportlayout;
	}

	/**
	 * Gets the field value for this ColumnselectiondataType.
	 * 
	 * @return field
	 */
	public ColumnselectiondatafieldType[] getField() {
		return field;
	}

	/**
	 * Sets the field value for this ColumnselectiondataType.
	 * 
	 * @param field
	 */
	public void setField(ColumnselectiondatafieldType[] field) {
		this.field = field;
	}

	public ColumnselectiondatafieldType getField(int i) {
		return field[i];
	}

	public void setField(int i, ColumnselectiondatafieldType _value) {
		field[i] = _value;
	}

	/**
	 * Gets the reportlayout value for this ColumnselectiondataType.
	 * 
	 * @return reportlayout
	 */
	public ReportlayoutType getReportlayout() {
		return reportlayout;
	}

	/**
	 * Sets the reportlayout value for this ColumnselectiondataType.
	 * 
	 * @param reportlayout
	 */
	public void setReportlayout(ReportlayoutType reportlayout) {
		this.reportlayout = reportlayout;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ColumnselectiondataType)) {
			return false;
		}
		final ColumnselectiondataType other = (ColumnselectiondataType) obj;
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
		_equals = ((this.field == null && other.getField() == null) || (this.field != null && Arrays.equals(this.field, other.getField())))
				&& ((this.reportlayout == null && other.getReportlayout() == null) || (this.reportlayout != null && this.reportlayout.equals(other.getReportlayout())));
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
		if (this.getField() != null) {
			for (int i = 0; i < Array.getLength(this.getField()); i++) {
				final java.lang.Object obj = Array.get(this.getField(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getReportlayout() != null) {
			_hashCode += this.getReportlayout().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
