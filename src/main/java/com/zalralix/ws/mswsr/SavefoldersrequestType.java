package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the request of the savefolders operation. SavefoldersrequestType_Helper maps it to
 * XML by these property names.
 */
public class SavefoldersrequestType implements Serializable {
	private ProtocolversionType protocolversion;

	private ReportgroupelementstartType reports;

	private SavefoldersoptionsType options;

	public SavefoldersrequestType() {
	}

	public SavefoldersrequestType(ProtocolversionType protocolversion, ReportgroupelementstartType reports, SavefoldersoptionsType options) {
		this.protocolversion = protocolversion;
		this.reports = reports;
		this.options = options;
	}

	/**
	 * Gets the protocolversion value for this SavefoldersrequestType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this SavefoldersrequestType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the reports value for this SavefoldersrequestType.
	 * 
	 * @return reports
	 */
	public ReportgroupelementstartType getReports() {
		return reports;
	}

	/**
	 * Sets the reports value for this SavefoldersrequestType.
	 * 
	 * @param reports
	 */
	public void setReports(ReportgroupelementstartType reports) {
		this.reports = reports;
	}

	/**
	 * Gets the options value for this SavefoldersrequestType.
	 * 
	 * @return options
	 */
	public SavefoldersoptionsType getOptions() {
		return options;
	}

	/**
	 * Sets the options value for this SavefoldersrequestType.
	 * 
	 * @param options
	 */
	public void setOptions(SavefoldersoptionsType options) {
		this.options = options;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SavefoldersrequestType)) {
			return false;
		}
		final SavefoldersrequestType other = (SavefoldersrequestType) obj;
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
				&& ((this.reports == null && other.getReports() == null) || (this.reports != null && this.reports.equals(other.getReports())))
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
		if (this.getReports() != null) {
			_hashCode += this.getReports().hashCode();
		}
		if (this.getOptions() != null) {
			_hashCode += this.getOptions().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
