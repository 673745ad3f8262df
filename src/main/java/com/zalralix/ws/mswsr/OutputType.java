package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. OutputType_Helper maps it to XML by these
 * property names.
 */
public class OutputType implements Serializable {
	private java.lang.String contenttype;

	private FiledefType[] filedef;

	public OutputType() {
	}

	public OutputType(java.lang.String contenttype, FiledefType[] filedef) {
		this.contenttype = contenttype;
		this.filedef = filedef;
	}

	/**
	 * Gets the contenttype value for this OutputType.
	 * 
	 * @return contenttype
	 */
	public java.lang.String getContenttype() {
		return contenttype;
	}

	/**
	 * Sets the contenttype value for this OutputType.
	 * 
	 * @param contenttype
	 */
	public void setContenttype(java.lang.String contenttype) {
		this.contenttype = contenttype;
	}

	/**
	 * Gets the filedef value for this OutputType.
	 * 
	 * @return filedef
	 */
	public FiledefType[] getFiledef() {
		return filedef;
	}

	/**
	 * Sets the filedef value for this OutputType.
	 * 
	 * @param filedef
	 */
	public void setFiledef(FiledefType[] filedef) {
		this.filedef = filedef;
	}

	public FiledefType getFiledef(int i) {
		return filedef[i];
	}

	public void setFiledef(int i, FiledefType _value) {
		filedef[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof OutputType)) {
			return false;
		}
		final OutputType other = (OutputType) obj;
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
		_equals = ((this.contenttype == null && other.getContenttype() == null) || (this.contenttype != null && this.contenttype.equals(other.getContenttype())))
				&& ((this.filedef == null && other.getFiledef() == null) || (this.filedef != null && Arrays.equals(this.filedef, other.getFiledef())));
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
		if (this.getContenttype() != null) {
			_hashCode += this.getContenttype().hashCode();
		}
		if (this.getFiledef() != null) {
			for (int i = 0; i < Array.getLength(this.getFiledef()); i++) {
				final java.lang.Object obj = Array.get(this.getFiledef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
