package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the request of the export operation. ExportrequestType_Helper maps it to XML by
 * these property names.
 */
public class ExportrequestType implements Serializable {
	private ProtocolversionType protocolversion;

	private ExportoptionsType options;

	private ReportType report;

	public ExportrequestType() {
	}

	public ExportrequestType(ProtocolversionType protocolversion, ExportoptionsType options, ReportType report) {
		this.protocolversion = protocolversion;
		this.options = options;
		this.report = report;
	}

	/**
	 * Gets the protocolversion value for this ExportrequestType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this ExportrequestType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the options value for this ExportrequestType.
	 * 
	 * @return options
	 */
	public ExportoptionsType getOptions() {
		return options;
	}

	/**
	 * Sets the options value for this ExportrequestType.
	 * 
	 * @param options
	 */
	public void setOptions(ExportoptionsType options) {
		this.options = options;
	}

	/**
	 * Gets the report value for this ExportrequestType.
	 * 
	 * @return report
	 */
	public ReportType getReport() {
		return report;
	}

	/**
	 * Sets the report value for this ExportrequestType.
	 * 
	 * @param report
	 */
	public void setReport(ReportType report) {
		this.report = report;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ExportrequestType)) {
			return false;
		}
		final ExportrequestType other = (ExportrequestType) obj;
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
				&& ((this.options == null && other.getOptions() == null) || (this.options != null && this.options.equals(other.getOptions())))
				&& ((this.report == null && other.getReport() == null) || (this.report != null && this.report.equals(other.getReport())));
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
		if (this.getOptions() != null) {
			_hashCode += this.getOptions().hashCode();
		}
		if (this.getReport() != null) {
			_hashCode += this.getReport().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
