package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the request of the getpagesetup operation. GetpagesetuprequestType_Helper maps it
 * to XML by these property names.
 */
public class GetpagesetuprequestType implements Serializable {
	private ProtocolversionType protocolversion;

	private GetpagesetupoptionsType options;

	public GetpagesetuprequestType() {
	}

	public GetpagesetuprequestType(ProtocolversionType protocolversion, GetpagesetupoptionsType options) {
		this.protocolversion = protocolversion;
		this.options = options;
	}

	/**
	 * Gets the protocolversion value for this GetpagesetuprequestType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this GetpagesetuprequestType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the options value for this GetpagesetuprequestType.
	 * 
	 * @return options
	 */
	public GetpagesetupoptionsType getOptions() {
		return options;
	}

	/**
	 * Sets the options value for this GetpagesetuprequestType.
	 * 
	 * @param options
	 */
	public void setOptions(GetpagesetupoptionsType options) {
		this.options = options;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof GetpagesetuprequestType)) {
			return false;
		}
		final GetpagesetuprequestType other = (GetpagesetuprequestType) obj;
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
		if (this.getOptions() != null) {
			_hashCode += this.getOptions().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
