package com.zalralix.ws.mswsn;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the notification web service. NotificationOptions_Helper maps it
 * to XML by these property names.
 */
public class NotificationOptions implements Serializable {
	private boolean debug;

	public NotificationOptions() {
	}

	public NotificationOptions(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Gets the debug value for this NotificationOptions.
	 * 
	 * @return debug
	 */
	public boolean isDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this NotificationOptions.
	 * 
	 * @param debug
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof NotificationOptions)) {
			return false;
		}
		final NotificationOptions other = (NotificationOptions) obj;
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
		_equals = this.debug == other.isDebug();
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
		_hashCode += (this.isDebug() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
