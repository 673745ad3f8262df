package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. ReportType_Helper maps it to XML by these
 * property names.
 */
public class ReportType implements Serializable {
	private java.lang.String reportid;

	private java.lang.String templateid;

	private java.lang.String sessionid;

	public ReportType() {
	}

	public ReportType(java.lang.String reportid, java.lang.String templateid, java.lang.String sessionid) {
		this.reportid = reportid;
		this.templateid = templateid;
		this.sessionid = sessionid;
	}

	/**
	 * Gets the reportid value for this ReportType.
	 * 
	 * @return reportid
	 */
	public java.lang.String getReportid() {
		return reportid;
	}

	/**
	 * Sets the reportid value for this ReportType.
	 * 
	 * @param reportid
	 */
	public void setReportid(java.lang.String reportid) {
		this.reportid = reportid;
	}

	/**
	 * Gets the templateid value for this ReportType.
	 * 
	 * @return templateid
	 */
	public java.lang.String getTemplateid() {
		return templateid;
	}

	/**
	 * Sets the templateid value for this ReportType.
	 * 
	 * @param templateid
	 */
	public void setTemplateid(java.lang.String templateid) {
		this.templateid = templateid;
	}

	/**
	 * Gets the sessionid value for this ReportType.
	 * 
	 * @return sessionid
	 */
	public java.lang.String getSessionid() {
		return sessionid;
	}

	/**
	 * Sets the sessionid value for this ReportType.
	 * 
	 * @param sessionid
	 */
	public void setSessionid(java.lang.String sessionid) {
		this.sessionid = sessionid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ReportType)) {
			return false;
		}
		final ReportType other = (ReportType) obj;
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
		_equals = ((this.reportid == null && other.getReportid() == null) || (this.reportid != null && this.reportid.equals(other.getReportid())))
				&& ((this.templateid == null && other.getTemplateid() == null) || (this.templateid != null && this.templateid.equals(other.getTemplateid())))
				&& ((this.sessionid == null && other.getSessionid() == null) || (this.sessionid != null && this.sessionid.equals(other.getSessionid())));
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
		if (this.getReportid() != null) {
			_hashCode += this.getReportid().hashCode();
		}
		if (this.getTemplateid() != null) {
			_hashCode += this.getTemplateid().hashCode();
		}
		if (this.getSessionid() != null) {
			_hashCode += this.getSessionid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
