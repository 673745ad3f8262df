/*
 * Holds the single protocolversion value returned by the getprotocolversion operation, as a
 * serializable bean that Axis reads and writes through its getter and setter. equals and hashCode
 * compare and hash that one value. Each uses a per-instance flag that stops re-entry, and both are
 * synchronized so that one thread's call never sees a flag set by another thread's call.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the response of the getprotocolversion operation.
 * GetprotocolversionresponseType_Helper maps it to XML by these property names.
 */
public class GetprotocolversionresponseType implements Serializable {
	private ProtocolversionType protocolversion;

	public GetprotocolversionresponseType() {
	}

	public GetprotocolversionresponseType(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the protocolversion value for this GetprotocolversionresponseType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this GetprotocolversionresponseType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof GetprotocolversionresponseType)) {
			return false;
		}
		final GetprotocolversionresponseType other = (GetprotocolversionresponseType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// A call that re-enters while a comparison is in progress answers by identity against the
		// object already being compared, instead of recursing again.
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		_equals = ((this.protocolversion == null && other.getProtocolversion() == null) || (this.protocolversion != null && this.protocolversion.equals(other.getProtocolversion())));
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		// Re-entry during hashing returns 0. Otherwise the hash is 1 plus the value's hash, so an
		// instance with a null protocolversion hashes to 1.
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		int _hashCode = 1;
		if (this.getProtocolversion() != null) {
			_hashCode += this.getProtocolversion().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
