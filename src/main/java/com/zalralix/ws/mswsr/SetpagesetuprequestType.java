package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the request of the setpagesetup operation. SetpagesetuprequestType_Helper maps it
 * to XML by these property names.
 */
public class SetpagesetuprequestType implements Serializable {
	private ProtocolversionType protocolversion;

	private PrintselectiondataType printselectiondata;

	private SetpagesetupoptionsType options;

	public SetpagesetuprequestType() {
	}

	public SetpagesetuprequestType(ProtocolversionType protocolversion, PrintselectiondataType printselectiondata, SetpagesetupoptionsType options) {
		this.protocolversion = protocolversion;
		this.printselectiondata = printselectiondata;
		this.options = options;
	}

	/**
	 * Gets the protocolversion value for this SetpagesetuprequestType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this SetpagesetuprequestType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the printselectiondata value for this SetpagesetuprequestType.
	 * 
	 * @return printselectiondata
	 */
	public PrintselectiondataType getPrintselectiondata() {
		return printselectiondata;
	}

	/**
	 * Sets the printselectiondata value for this SetpagesetuprequestType.
	 * 
	 * @param printselectiondata
	 */
	public void setPrintselectiondata(PrintselectiondataType printselectiondata) {
		this.printselectiondata = printselectiondata;
	}

	/**
	 * Gets the options value for this SetpagesetuprequestType.
	 * 
	 * @return options
	 */
	public SetpagesetupoptionsType getOptions() {
		return options;
	}

	/**
	 * Sets the options value for this SetpagesetuprequestType.
	 * 
	 * @param options
	 */
	public void setOptions(SetpagesetupoptionsType options) {
		this.options = options;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SetpagesetuprequestType)) {
			return false;
		}
		final SetpagesetuprequestType other = (SetpagesetuprequestType) obj;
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
				&& ((this.printselectiondata == null && other.getPrintselectiondata() == null) || (this.printselectiondata != null && this.printselectiondata.equals(other.getPrintselectiondata())))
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
		if (this.getPrintselectiondata() != null) {
			_hashCode += this.getPrintselectiondata().hashCode();
		}
		if (this.getOptions() != null) {
			_hashCode += this.getOptions().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
