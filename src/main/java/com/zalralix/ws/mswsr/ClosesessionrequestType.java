package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the request of the closesession operation. ClosesessionrequestType_Helper maps it
 * to XML by these property names.
 */
public class ClosesessionrequestType implements Serializable {
	private ProtocolversionType protocolversion;

	private ReportType report;

	private ClosesessionoptionsType options;

	public ClosesessionrequestType() {
	}

	public ClosesessionrequestType(ProtocolversionType protocolversion, ReportType report, ClosesessionoptionsType options) {
		this.protocolversion = protocolversion;
		this.report = report;
		this.options = options;
	}

	/**
	 * Gets the protocolversion value for this ClosesessionrequestType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this ClosesessionrequestType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the report value for this ClosesessionrequestType.
	 * 
	 * @return report
	 */
	public ReportType getReport() {
		return report;
	}

	/**
	 * Sets the report value for this ClosesessionrequestType.
	 * 
	 * @param report
	 */
	public void setReport(ReportType report) {
		this.report = report;
	}

	/**
	 * Gets the options value for this ClosesessionrequestType.
	 * 
	 * @return options
	 */
	public ClosesessionoptionsType getOptions() {
		return options;
	}

	/**
	 * Sets the options value for this ClosesessionrequestType.
	 * 
	 * @param options
	 */
	public void setOptions(ClosesessionoptionsType options) {
		this.options = options;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ClosesessionrequestType)) {
			return false;
		}
		final ClosesessionrequestType other = (ClosesessionrequestType) obj;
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
				&& ((this.options == null && other.getOptions() == null) || (this.options != null && this.options.equals(other.getOptions())));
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
		if (this.getOptions() != null) {
			_hashCode += this.getOptions().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
