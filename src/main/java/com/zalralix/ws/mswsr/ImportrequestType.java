package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for the request of the import operation. ImportrequestType_Helper maps it to XML by
 * these property names.
 */
public class ImportrequestType implements Serializable {
	private ProtocolversionType protocolversion;

	private ImportoptionsType options;

	private java.lang.String[] saveasfolder;

	private FiledefType xrofile;

	private java.lang.String reporttitle;

	public ImportrequestType() {
	}

	public ImportrequestType(ProtocolversionType protocolversion, ImportoptionsType options, java.lang.String[] saveasfolder, FiledefType xrofile, java.lang.String reporttitle) {
		this.protocolversion = protocolversion;
		this.options = options;
		this.saveasfolder = saveasfolder;
		this.xrofile = xrofile;
		this.reporttitle = reporttitle;
	}

	/**
	 * Gets the protocolversion value for this ImportrequestType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this ImportrequestType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the options value for this ImportrequestType.
	 * 
	 * @return options
	 */
	public ImportoptionsType getOptions() {
		return options;
	}

	/**
	 * Sets the options value for this ImportrequestType.
	 * 
	 * @param options
	 */
	public void setOptions(ImportoptionsType options) {
		this.options = options;
	}

	/**
	 * Gets the saveasfolder value for this ImportrequestType.
	 * 
	 * @return saveasfolder
	 */
	public java.lang.String[] getSaveasfolder() {
		return saveasfolder;
	}

	/**
	 * Sets the saveasfolder value for this ImportrequestType.
	 * 
	 * @param saveasfolder
	 */
	public void setSaveasfolder(java.lang.String[] saveasfolder) {
		this.saveasfolder = saveasfolder;
	}

	public java.lang.String getSaveasfolder(int i) {
		return saveasfolder[i];
	}

	public void setSaveasfolder(int i, java.lang.String _value) {
		saveasfolder[i] = _value;
	}

	/**
	 * Gets the xrofile value for this ImportrequestType.
	 * 
	 * @return xrofile
	 */
	public FiledefType getXrofile() {
		return xrofile;
	}

	/**
	 * Sets the xrofile value for this ImportrequestType.
	 * 
	 * @param xrofile
	 */
	public void setXrofile(FiledefType xrofile) {
		this.xrofile = xrofile;
	}

	/**
	 * Gets the reporttitle value for this ImportrequestType.
	 * 
	 * @return reporttitle
	 */
	public java.lang.String getReporttitle() {
		return reporttitle;
	}

	/**
	 * Sets the reporttitle value for this ImportrequestType.
	 * 
	 * @param reporttitle
	 */
	public void setReporttitle(java.lang.String reporttitle) {
		this.reporttitle = reporttitle;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ImportrequestType)) {
			return false;
		}
		final ImportrequestType other = (ImportrequestType) obj;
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
				&& ((this.options == null && other.getOptions() == null) || (this.options != null && this.options.equals(other.getOptions())))
				&& ((this.saveasfolder == null && other.getSaveasfolder() == null) || (this.saveasfolder != null && Arrays.equals(this.saveasfolder, other.getSaveasfolder())))
				&& ((this.xrofile == null && other.getXrofile() == null) || (this.xrofile != null && this.xrofile.equals(other.getXrofile())))
				&& ((this.reporttitle == null && other.getReporttitle() == null) || (this.reporttitle != null && this.reporttitle.equals(other.getReporttitle())));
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
		if (this.getSaveasfolder() != null) {
			for (int i = 0; i < Array.getLength(this.getSaveasfolder()); i++) {
				final java.lang.Object obj = Array.get(this.getSaveasfolder(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getXrofile() != null) {
			_hashCode += this.getXrofile().hashCode();
		}
		if (this.getReporttitle() != null) {
			_hashCode += this.getReporttitle().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
