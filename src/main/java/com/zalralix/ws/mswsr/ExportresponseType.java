package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the response of the export operation. ExportresponseType_Helper maps it to XML by
 * these property names.
 */
public class ExportresponseType implements Serializable {
	private ProtocolversionType protocolversion;

	private FiledefType xrofile;

	private java.lang.String debug;

	public ExportresponseType() {
	}

	public ExportresponseType(ProtocolversionType protocolversion, FiledefType xrofile, java.lang.String debug) {
		this.protocolversion = protocolversion;
		this.xrofile = xrofile;
		this.debug = debug;
	}

	/**
	 * Gets the protocolversion value for this ExportresponseType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this ExportresponseType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the xrofile value for this ExportresponseType.
	 * 
	 * @return xrofile
	 */
	public FiledefType getXrofile() {
		return xrofile;
	}

	/**
	 * Sets the xrofile value for this ExportresponseType.
	 * 
	 * @param xrofile
	 */
	public void setXrofile(FiledefType xrofile) {
		this.xrofile = xrofile;
	}

	/**
	 * Gets the debug value for this ExportresponseType.
	 * 
	 * @return debug
	 */
	public java.lang.String getDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this ExportresponseType.
	 * 
	 * @param debug
	 */
	public void setDebug(java.lang.String debug) {
		this.debug = debug;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ExportresponseType)) {
			return false;
		}
		final ExportresponseType other = (ExportresponseType) obj;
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
				&& ((this.xrofile == null && other.getXrofile() == null) || (this.xrofile != null && this.xrofile.equals(other.getXrofile())))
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
		if (this.getXrofile() != null) {
			_hashCode += this.getXrofile().hashCode();
		}
		if (this.getDebug() != null) {
			_hashCode += this.getDebug().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
