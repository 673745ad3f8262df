/*
 * Holds the top-level list of report group elements as a single array property, which Axis fills
 * and reads through the bean accessors. equals compares the array element by element and hashCode
 * sums the element hashes. Each of the two methods is guarded by a per-instance flag, so a chain
 * of references that leads back to this object ends instead of recursing forever.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. ReportgroupelementstartType_Helper maps
 * it to XML by these property names.
 */
public class ReportgroupelementstartType implements Serializable {
	/**
	 * May be null, in which case the indexed accessors below throw NullPointerException.
	 */
	private ReportgroupelementType[] reportgroupelement;

	public ReportgroupelementstartType() {
	}

	public ReportgroupelementstartType(ReportgroupelementType[] reportgroupelement) {
		this.reportgroupelement = reportgroupelement;
	}

	/**
	 * Gets the reportgroupelement value for this ReportgroupelementstartType.
	 * 
	 * @return reportgroupelement
	 */
	public ReportgroupelementType[] getReportgroupelement() {
		return reportgroupelement;
	}

	/**
	 * Sets the reportgroupelement value for this ReportgroupelementstartType.
	 * 
	 * @param reportgroupelement
	 */
	public void setReportgroupelement(ReportgroupelementType[] reportgroupelement) {
		this.reportgroupelement = reportgroupelement;
	}

	/**
	 * Reads straight from the array with no bounds check, so an index outside 0 to length-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ReportgroupelementType getReportgroupelement(int i) {
		return reportgroupelement[i];
	}

	public void setReportgroupelement(int i, ReportgroupelementType _value) {
		reportgroupelement[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ReportgroupelementstartType)) {
			return false;
		}
		final ReportgroupelementstartType other = (ReportgroupelementstartType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// When a comparison already in progress re-enters, for example through elements that refer
		// back here, the result falls back to identity against the object being compared.
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		// Arrays.equals calls each element's equals in turn, so two different array objects
		// holding equal elements in the same order count as equal.
		_equals = ((this.reportgroupelement == null && other.getReportgroupelement() == null) || (this.reportgroupelement != null && Arrays.equals(this.reportgroupelement, other.getReportgroupelement())));
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		// A re-entrant call during a hash already in progress returns 0, which ends the recursion
		// through cyclic graphs.
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		int _hashCode = 1;
		if (this.getReportgroupelement() != null) {
			for (int i = 0; i < Array.getLength(this.getReportgroupelement()); i++) {
				final java.lang.Object obj = Array.get(this.getReportgroupelement(), i);
				if (obj != null && !obj.getClass().isArray()) {
					// Element hashes are summed, and null entries and nested arrays are skipped.
					// For example, elements hashing to 5 and 7 give 1 + 5 + 7 = 13, and swapping
					// their order gives the same sum.
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
