package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the request of the getlist operation. GetlistrequestType_Helper maps it to XML by
 * these property names.
 */
public class GetlistrequestType implements Serializable {
	private ProtocolversionType protocolversion;

	private GetlistoptionsType options;

	private ReportType report;

	public GetlistrequestType() {
	}

	public GetlistrequestType(ProtocolversionType protocolversion, GetlistoptionsType options, ReportType report) {
		this.protocolversion = protocolversion;
		this.options = options;
		this.report = report;
	}

	/**
	 * Gets the protocolversion value for this GetlistrequestType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this GetlistrequestType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the options value for this GetlistrequestType.
	 * 
	 * @return options
	 */
	public GetlistoptionsType getOptions() {
		return options;
	}

	/**
	 * Sets the options value for this GetlistrequestType.
	 * 
	 * @param options
	 */
	public void setOptions(GetlistoptionsType options) {
		this.options = options;
	}

	/**
	 * Gets the report value for this GetlistrequestType.
	 * 
	 * @return report
	 */
	public ReportType getReport() {
		return report;
	}

	/**
	 * Sets the report value for this GetlistrequestType.
	 * 
	 * @param report
	 */
	public void setReport(ReportType report) {
		this.report = report;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof GetlistrequestType)) {
			return false;
		}
		final GetlistrequestType other = (GetlistrequestType) obj;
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
