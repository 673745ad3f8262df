/*
 * Serializable bean carrying a protocol version and notification options for a get-notifications
 * call, with bean accessors for the serializer. equals and hashCode are synchronized and use
 * per-instance flags that stop re-entrant calls from recursing through cyclic references.
 */
package com.zalralix.ws.mswsn;

import com.zalralix.ws.types.ProtocolVersion;

import java.io.Serializable;

public class GetNotificationsRequest implements Serializable {
	private ProtocolVersion protocolVersion;

	private NotificationOptions options;

	public GetNotificationsRequest() {
	}

	public GetNotificationsRequest(ProtocolVersion protocolVersion, NotificationOptions options) {
		this.protocolVersion = protocolVersion;
		this.options = options;
	}

	/**
	 * Gets the protocolVersion value for this GetNotificationsRequest.
	 * 
	 * @return protocolVersion
	 */
	public ProtocolVersion getProtocolVersion() {
		return protocolVersion;
	}

	/**
	 * Sets the protocolVersion value for this GetNotificationsRequest.
	 * 
	 * @param protocolVersion
	 */
	public void setProtocolVersion(ProtocolVersion protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	/**
	 * Gets the options value for this GetNotificationsRequest.
	 * 
	 * @return options
	 */
	public NotificationOptions getOptions() {
		return options;
	}

	/**
	 * Sets the options value for this GetNotificationsRequest.
	 * 
	 * @param options
	 */
	public void setOptions(NotificationOptions options) {
		this.options = options;
	}

	/**
	 * Holds the object being compared while equals runs; a nested equals on this instance then
	 * answers by identity with that object instead of recursing.
	 */
	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof GetNotificationsRequest)) {
			return false;
		}
		final GetNotificationsRequest other = (GetNotificationsRequest) obj;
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
		// Each field matches when both sides are null or the values are equal by equals. For
		// example, two requests with a null version and equal options are equal.
		_equals = ((this.protocolVersion == null && other.getProtocolVersion() == null) || (this.protocolVersion != null && this.protocolVersion.equals(other
			.getProtocolVersion())))
				&& ((this.options == null && other.getOptions() == null) || (this.options != null && this.options.equals(other.getOptions())));
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		// A re-entrant call during the same computation contributes 0, which ends the cycle.
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		// Starts at 1 and adds the hash of each non-null field, so with both fields null the
		// result is 1.
		int _hashCode = 1;
		if (this.getProtocolVersion() != null) {
			_hashCode += this.getProtocolVersion().hashCode();
		}
		if (this.getOptions() != null) {
			_hashCode += this.getOptions().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
