/*
 * Serializable bean carrying only the protocol version returned by a protocol-version query.
 * equals and hashCode are synchronized and guarded by per-instance flags against re-entrant
 * recursion, as in the other message beans.
 */
package com.zalralix.ws.mswsn;

import com.zalralix.ws.types.ProtocolVersion;

import java.io.Serializable;

public class GetProtocolVersionResponse implements Serializable {
	private ProtocolVersion protocolVersion;

	public GetProtocolVersionResponse() {
	}

	public GetProtocolVersionResponse(ProtocolVersion protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	/**
	 * Gets the protocolVersion value for this GetProtocolVersionResponse.
	 * 
	 * @return protocolVersion
	 */
	public ProtocolVersion getProtocolVersion() {
		return protocolVersion;
	}

	/**
	 * Sets the protocolVersion value for this GetProtocolVersionResponse.
	 * 
	 * @param protocolVersion
	 */
	public void setProtocolVersion(ProtocolVersion protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	/**
	 * Holds the object being compared while equals runs; a nested call answers by identity instead
	 * of recursing.
	 */
	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof GetProtocolVersionResponse)) {
			return false;
		}
		final GetProtocolVersionResponse other = (GetProtocolVersionResponse) obj;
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
		// Equal when both versions are null or the two versions are equal by equals.
		_equals = (this.protocolVersion == null && other.getProtocolVersion() == null) || (this.protocolVersion != null && this.protocolVersion
			.equals(other.getProtocolVersion()));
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
		// The result is 1 plus the version's hash, or just 1 when the version is null.
		int _hashCode = 1;
		if (this.getProtocolVersion() != null) {
			_hashCode += this.getProtocolVersion().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
