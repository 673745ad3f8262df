/*
 * Serializable bean for a get-notifications reply: a protocol version, an array of notifications
 * and a debug string. Besides the whole-array accessors it has indexed accessors that read and
 * write the stored array in place. equals and hashCode are synchronized and use per-instance flags
 * to stop re-entrant recursion through cyclic references.
 */
package com.zalralix.ws.mswsn;

import com.zalralix.ws.types.ProtocolVersion;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

public class GetNotificationsResponse implements Serializable {
	private ProtocolVersion protocolversion;

	/**
	 * The array reference passed to the constructor or setter is stored as is and returned by the
	 * getter.
	 */
	private Notification[] notifications;

	private java.lang.String debug;

	public GetNotificationsResponse() {
	}

	public GetNotificationsResponse(ProtocolVersion protocolversion, Notification[] notifications, java.lang.String debug) {
		this.protocolversion = protocolversion;
		this.notifications = notifications;
		this.debug = debug;
	}

	/**
	 * Gets the protocolversion value for this GetNotificationsResponse.
	 * 
	 * @return protocolversion
	 */
	public ProtocolVersion getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this GetNotificationsResponse.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolVersion protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the notifications value for this GetNotificationsResponse.
	 * 
	 * @return notifications
	 */
	public Notification[] getNotifications() {
		return notifications;
	}

	/**
	 * Sets the notifications value for this GetNotificationsResponse.
	 * 
	 * @param notifications
	 */
	public void setNotifications(Notification[] notifications) {
		this.notifications = notifications;
	}

	/**
	 * Throws NullPointerException when no array is set and ArrayIndexOutOfBoundsException for an
	 * index outside it; neither indexed accessor grows the array.
	 */
	public Notification getNotifications(int i) {
		return notifications[i];
	}

	public void setNotifications(int i, Notification _value) {
		notifications[i] = _value;
	}

	/**
	 * Gets the debug value for this GetNotificationsResponse.
	 * 
	 * @return debug
	 */
	public java.lang.String getDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this GetNotificationsResponse.
	 * 
	 * @param debug
	 */
	public void setDebug(java.lang.String debug) {
		this.debug = debug;
	}

	/**
	 * Holds the object being compared while equals runs; a nested equals on this instance answers
	 * by identity with that object.
	 */
	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof GetNotificationsResponse)) {
			return false;
		}
		final GetNotificationsResponse other = (GetNotificationsResponse) obj;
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
		// Arrays.equals compares the lengths and then each element with equals. For example, two
		// responses with the same version, arrays holding equal notifications in the same order,
		// and both debug strings null are equal.
		_equals = ((this.protocolversion == null && other.getProtocolversion() == null) || (this.protocolversion != null && this.protocolversion
			.equals(other.getProtocolversion())))
				&& ((this.notifications == null && other.getNotifications() == null) || (this.notifications != null && Arrays.equals(
					this.notifications,
					other.getNotifications())))
				&& ((this.debug == null && other.getDebug() == null) || (this.debug != null && this.debug.equals(other.getDebug())));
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
		// Starts at 1 and adds the hashes of the non-null fields; array elements are added one by
		// one, skipping null and array-valued entries. For example, a null version, notifications
		// [a, null] and a null debug give 1 + a.hashCode().
		int _hashCode = 1;
		if (this.getProtocolversion() != null) {
			_hashCode += this.getProtocolversion().hashCode();
		}
		if (this.getNotifications() != null) {
			for (int i = 0; i < Array.getLength(this.getNotifications()); i++) {
				final java.lang.Object obj = Array.get(this.getNotifications(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getDebug() != null) {
			_hashCode += this.getDebug().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
