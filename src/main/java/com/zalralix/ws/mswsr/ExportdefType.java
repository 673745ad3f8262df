package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. ExportdefType_Helper maps it to XML by
 * these property names.
 */
public class ExportdefType implements Serializable {
	private java.lang.String formatid;

	private java.lang.String title;

	private java.lang.String fileextension;

	public ExportdefType() {
	}

	public ExportdefType(java.lang.String formatid, java.lang.String title, java.lang.String fileextension) {
		this.formatid = formatid;
		this.title = title;
		this.fileextension = fileextension;
	}

	/**
	 * Gets the formatid value for this ExportdefType.
	 * 
	 * @return formatid
	 */
	public java.lang.String getFormatid() {
		return formatid;
	}

	/**
	 * Sets the formatid value for this ExportdefType.
	 * 
	 * @param formatid
	 */
	public void setFormatid(java.lang.String formatid) {
		this.formatid = formatid;
	}

	/**
	 * Gets the title value for this ExportdefType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this ExportdefType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	/**
	 * Gets the fileextension value for this ExportdefType.
	 * 
	 * @return fileextension
	 */
	public java.lang.String getFileextension() {
		return fileextension;
	}

	/**
	 * Sets the fileextension value for this ExportdefType.
	 * 
	 * @param fileextension
	 */
	public void setFileextension(java.lang.String fileextension) {
		this.fileextension = fileextension;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ExportdefType)) {
			return false;
		}
		final ExportdefType other = (ExportdefType) obj;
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
		_equals = ((this.formatid == null && other.getFormatid() == null) || (this.formatid != null && this.formatid.equals(other.getFormatid())))
				&& ((this.title == null && other.getTitle() == null) || (this.title != null && this.title.equals(other.getTitle())))
				&& ((this.fileextension == null && other.getFileextension() == null) || (this.fileextension != null && this.fileextension.equals(other.getFileextension())));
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
		if (this.getFormatid() != null) {
			_hashCode += this.getFormatid().hashCode();
		}
		if (this.getTitle() != null) {
			_hashCode += this.getTitle().hashCode();
		}
		if (this.getFileextension() != null) {
			_hashCode += this.getFileextension().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
