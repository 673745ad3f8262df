package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. SearchType_Helper maps it to XML by these
 * property names.
 */
public class SearchType implements Serializable {
	private ReportType report;

	private java.lang.String targetqualifiedid;

	public SearchType() {
	}

	public SearchType(ReportType report, java.lang.String targetqualifiedid) {
		this.report = report;
		this.targetqualifiedid = targetqualifiedid;
	}

	/**
	 * Gets the report value for this SearchType.
	 * 
	 * @return report
	 */
	public ReportType getReport() {
		return report;
	}

	/**
	 * Sets the report value for this SearchType.
	 * 
	 * @param report
	 */
	public void setReport(ReportType report) {
		this.report = report;
	}

	/**
	 * Gets the targetqualifiedid value for this SearchType.
	 * 
	 * @return targetqualifiedid
	 */
	public java.lang.String getTargetqualifiedid() {
		return targetqualifiedid;
	}

	/**
	 * Sets the targetqualifiedid value for this SearchType.
	 * 
	 * @param targetqualifiedid
	 */
	public void setTargetqualifiedid(java.lang.String targetqualifiedid) {
		this.targetqualifiedid = targetqualifiedid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SearchType)) {
			return false;
		}
		final SearchType other = (SearchType) obj;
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
		_equals = ((this.report == null && other.getReport() == null) || (this.report != null && this.report.equals(other.getReport())))
				&& ((this.targetqualifiedid == null && other.getTargetqualifiedid() == null) || (this.targetqualifiedid != null && this.targetqualifiedid.equals(other.getTargetqualifiedid())));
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
		if (this.getReport() != null) {
			_hashCode += this.getReport().hashCode();
		}
		if (this.getTargetqualifiedid() != null) {
			_hashCode += this.getTargetqualifiedid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
