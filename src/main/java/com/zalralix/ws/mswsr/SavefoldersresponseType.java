package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the response of the savefolders operation. SavefoldersresponseType_Helper maps it
 * to XML by these property names.
 */
public class SavefoldersresponseType implements Serializable {
	private ProtocolversionType protocolversion;

	private java.lang.String debug;

	public SavefoldersresponseType() {
	}

	public SavefoldersresponseType(ProtocolversionType protocolversion, java.lang.String debug) {
		this.protocolversion = protocolversion;
		this.debug = debug;
	}

	/**
	 * Gets the protocolversion value for this SavefoldersresponseType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this SavefoldersresponseType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the debug value for this SavefoldersresponseType.
	 * 
	 * @return debug
	 */
	public java.lang.String getDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this SavefoldersresponseType.
	 * 
	 * @param debug
	 */
	public void setDebug(java.lang.String debug) {
		this.debug = debug;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SavefoldersresponseType)) {
			return false;
		}
		final SavefoldersresponseType other = (SavefoldersresponseType) obj;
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
		if (this.getDebug() != null) {
			_hashCode += this.getDebug().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
