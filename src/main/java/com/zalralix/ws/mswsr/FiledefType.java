package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. FiledefType_Helper maps it to XML by
 * these property names.
 */
public class FiledefType implements Serializable {
	private java.lang.String fileid;

	private FiletypeType filetype;

	private byte[] filedata;

	public FiledefType() {
	}

	public FiledefType(java.lang.String fileid, FiletypeType filetype, byte[] filedata) {
		this.fileid = fileid;
		this.filetype = filetype;
		this.filedata = filedata;
	}

	/**
	 * Gets the fileid value for this FiledefType.
	 * 
	 * @return fileid
	 */
	public java.lang.String getFileid() {
		return fileid;
	}

	/**
	 * Sets the fileid value for this FiledefType.
	 * 
	 * @param fileid
	 */
	public void setFileid(java.lang.String fileid) {
		this.fileid = fileid;
	}

	/**
	 * Gets the filetype value for this FiledefType.
	 * 
	 * @return filetype
	 */
	public FiletypeType getFiletype() {
		return filetype;
	}

	/**
	 * Sets the filetype value for this FiledefType.
	 * 
	 * @param filetype
	 */
	public void setFiletype(FiletypeType filetype) {
		this.filetype = filetype;
	}

	/**
	 * Gets the filedata value for this FiledefType.
	 * 
	 * @return filedata
	 */
	public byte[] getFiledata() {
		return filedata;
	}

	/**
	 * Sets the filedata value for this FiledefType.
	 * 
	 * @param filedata
	 */
	public void setFiledata(byte[] filedata) {
		this.filedata = filedata;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof FiledefType)) {
			return false;
		}
		final FiledefType other = (FiledefType) obj;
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
		_equals = ((this.fileid == null && other.getFileid() == null) || (this.fileid != null && this.fileid.equals(other.getFileid())))
				&& ((this.filetype == null && other.getFiletype() == null) || (this.filetype != null && this.filetype.equals(other.getFiletype())))
				&& ((this.filedata == null && other.getFiledata() == null) || (this.filedata != null && Arrays.equals(this.filedata, other.getFiledata())));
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
		if (this.getFileid() != null) {
			_hashCode += this.getFileid().hashCode();
		}
		if (this.getFiletype() != null) {
			_hashCode += this.getFiletype().hashCode();
		}
		if (this.getFiledata() != null) {
			for (int i = 0; i < Array.getLength(this.getFiledata()); i++) {
				final java.lang.Object obj = Array.get(this.getFiledata(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
