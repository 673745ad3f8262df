package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the response of the run operation. RunresponseType_Helper maps it to XML by these
 * property names.
 */
public class RunresponseType implements Serializable {
	private ProtocolversionType protocolversion;

	private ReportType report;

	private OutputType output;

	private UsertimestampType datagenerated;

	private GetinforesponseType getinfo;

	private java.lang.String debug;

	public RunresponseType() {
	}

	public RunresponseType(ProtocolversionType protocolversion, ReportType report, OutputType output, UsertimestampType datagenerated, GetinforesponseType getinfo, java.lang.String debug) {
		this.protocolversion = protocolversion;
		this.report = report;
		this.output = output;
		this.datagenerated = datagenerated;
		this.getinfo = getinfo;
		this.debug = debug;
	}

	/**
	 * Gets the protocolversion value for this RunresponseType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this RunresponseType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the report value for this RunresponseType.
	 * 
	 * @return report
	 */
	public ReportType getReport() {
		return report;
	}

	/**
	 * Sets the report value for this RunresponseType.
	 * 
	 * @param report
	 */
	public void setReport(ReportType report) {
		this.report = report;
	}

	/**
	 * Gets the output value for this RunresponseType.
	 * 
	 * @return output
	 */
	public OutputType getOutput() {
		return output;
	}

	/**
	 * Sets the output value for this RunresponseType.
	 * 
	 * @param output
	 */
	public void setOutput(OutputType output) {
		this.output = output;
	}

	/**
	 * Gets the datagenerated value for this RunresponseType.
	 * 
	 * @return datagenerated
	 */
	public UsertimestampType getDatagenerated() {
		return datagenerated;
	}

	/**
	 * Sets the datagenerated value for this RunresponseType.
	 * 
	 * @param datagenerated
	 */
	public void setDatagenerated(UsertimestampType datagenerated) {
		this.datagenerated = datagenerated;
	}

	/**
	 * Gets the getinfo value for this RunresponseType.
	 * 
	 * @return getinfo
	 */
	public GetinforesponseType getGetinfo() {
		return getinfo;
	}

	/**
	 * Sets the getinfo value for this RunresponseType.
	 * 
	 * @param getinfo
	 */
	public void setGetinfo(GetinforesponseType getinfo) {
		this.getinfo = getinfo;
	}

	/**
	 * Gets the debug value for this RunresponseType.
	 * 
	 * @return debug
	 */
	public java.lang.String getDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this RunresponseType.
	 * 
	 * @param debug
	 */
	public void setDebug(java.lang.String debug) {
		this.debug = debug;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof RunresponseType)) {
			return false;
		}
		final RunresponseType other = (RunresponseType) obj;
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
				&& ((this.output == null && other.getOutput() == null) || (this.output != null && this.output.equals(other.getOutput())))
				&& ((this.datagenerated == null && other.getDatagenerated() == null) || (this.datagenerated != null && this.datagenerated.equals(other.getDatagenerated())))
				&& ((this.getinfo == null && other.getGetinfo() == null) || (this.getinfo != null && this.getinfo.equals(other.getGetinfo())))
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
		if (this.getOutput() != null) {
			_hashCode += this.getOutput().hashCode();
		}
		if (this.getDatagenerated() != null) {
			_hashCode += this.getDatagenerated().hashCode();
		}
		if (this.getGetinfo() != null) {
			_hashCode += this.getGetinfo().hashCode();
		}
		if (this.getDebug() != null) {
			_hashCode += this.getDebug().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
