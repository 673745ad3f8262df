package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the response of the getlist operation. GetlistresponseType_Helper maps it to XML
 * by these property names.
 */
public class GetlistresponseType implements Serializable {
	private ProtocolversionType protocolversion;

	private ReportType report;

	private ReportgroupelementstartType reporttemplates;

	private ReportgroupelementstartType reports;

	private ReportgroupelementstartType relatedreports;

	private ReportgroupelementstartType lastusedreports;

	private java.lang.String debug;

	public GetlistresponseType() {
	}

	public GetlistresponseType(ProtocolversionType protocolversion, ReportType report, ReportgroupelementstartType reporttemplates, ReportgroupelementstartType reports, ReportgroupelementstartType relatedreports, ReportgroupelementstartType lastusedreports, java.lang.String debug) {
		this.protocolversion = protocolversion;
		this.report = report;
		this.reporttemplates = reporttemplates;
		this.reports = reports;
		this.relatedreports = relatedreports;
		this.lastusedreports = lastusedreports;
		this.debug = debug;
	}

	/**
	 * Gets the protocolversion value for this GetlistresponseType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this GetlistresponseType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the report value for this GetlistresponseType.
	 * 
	 * @return report
	 */
	public ReportType getReport() {
		return report;
	}

	/**
	 * Sets the report value for this GetlistresponseType.
	 * 
	 * @param report
	 */
	public void setReport(ReportType report) {
		this.report = report;
	}

	/**
	 * Gets the reporttemplates value for this GetlistresponseType.
	 * 
	 * @return reporttemplates
	 */
	public ReportgroupelementstartType getReporttemplates() {
		return reporttemplates;
	}

	/**
	 * Sets the reporttemplates value for this GetlistresponseType.
	 * 
	 * @param reporttemplates
	 */
	public void setReporttemplates(ReportgroupelementstartType reporttemplates) {
		this.reporttemplates = reporttemplates;
	}

	/**
	 * Gets the reports value for this GetlistresponseType.
	 * 
	 * @return reports
	 */
	public ReportgroupelementstartType getReports() {
		return reports;
	}

	/**
	 * Sets the reports value for this GetlistresponseType.
	 * 
	 * @param reports
	 */
	public void setReports(ReportgroupelementstartType reports) {
		this.reports = reports;
	}

	/**
	 * Gets the relatedreports value for this GetlistresponseType.
	 * 
	 * @return relatedreports
	 */
	public ReportgroupelementstartType getRelatedreports() {
		return relatedreports;
	}

	/**
	 * Sets the relatedreports value for this GetlistresponseType.
	 * 
	 * @param relatedreports
	 */
	public void setRelatedreports(ReportgroupelementstartType relatedreports) {
		this.relatedreports = relatedreports;
	}

	/**
	 * Gets the lastusedreports value for this GetlistresponseType.
	 * 
	 * @return lastusedreports
	 */
	public ReportgroupelementstartType getLastusedreports() {
		return lastusedreports;
	}

	/**
	 * Sets the lastusedreports value for this GetlistresponseType.
	 * 
	 * @param lastusedreports
	 */
	public void setLastusedreports(ReportgroupelementstartType lastusedreports) {
		this.lastusedreports = lastusedreports;
	}

	/**
	 * Gets the debug value for this GetlistresponseType.
	 * 
	 * @return debug
	 */
	public java.lang.String getDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this GetlistresponseType.
	 * 
	 * @param debug
	 */
	public void setDebug(java.lang.String debug) {
		this.debug = debug;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof GetlistresponseType)) {
			return false;
		}
		final GetlistresponseType other = (GetlistresponseType) obj;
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
		_equals = ((this.protocolversion == null && other.getProtocolversion() == null) || (this.protocolversion != null && this.protocolversion.equals(other.getProtocolversion())))
				&& ((this.report == null && other.getReport() == null) || (this.report != null && this.report.equals(other.getReport())))
				&& ((this.reporttemplates == null && other.getReporttemplates() == null) || (this.reporttemplates != null && this.reporttemplates.equals(other.getReporttemplates())))
				&& ((this.reports == null && other.getReports() == null) || (this.reports != null && this.reports.equals(other.getReports())))
				&& ((this.relatedreports == null && other.getRelatedreports() == null) || (this.relatedreports != null && this.relatedreports.equals(other.getRelatedreports())))
				&& ((this.lastusedreports == null && other.getLastusedreports() == null) || (this.lastusedreports != null && this.lastusedreports.equals(other.getLastusedreports())))
				&& ((this.debug == null && other.getDebug() == null) || (this.debug != null && this.debug.equals(other.getDebug())));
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
		if (this.getProtocolversion() != null) {
			_hashCode += this.getProtocolversion().hashCode();
		}
		if (this.getReport() != null) {
			_hashCode += this.getReport().hashCode();
		}
		if (this.getReporttemplates() != null) {
			_hashCode += this.getReporttemplates().hashCode();
		}
		if (this.getReports() != null) {
			_hashCode += this.getReports().hashCode();
		}
		if (this.getRelatedreports() != null) {
			_hashCode += this.getRelatedreports().hashCode();
		}
		if (this.getLastusedreports() != null) {
			_hashCode += this.getLastusedreports().hashCode();
		}
		if (this.getDebug() != null) {
			_hashCode += this.getDebug().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
