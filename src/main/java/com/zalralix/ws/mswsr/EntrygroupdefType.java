package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. EntrygroupdefType_Helper maps it to XML
 * by these property names.
 */
public class EntrygroupdefType implements Serializable {
	private EntrydefType[] entrydef;

	private java.lang.String entrygroupid;

	private java.lang.String title;

	private boolean status;

	public EntrygroupdefType() {
	}

	public EntrygroupdefType(EntrydefType[] entrydef, java.lang.String entrygroupid, java.lang.String title, boolean status) {
		this.entrydef = entrydef;
		this.entrygroupid = entrygroupid;
		this.title = title;
		this.status = status;
	}

	/**
	 * Gets the entrydef value for this EntrygroupdefType.
	 * 
	 * @return entrydef
	 */
	public EntrydefType[] getEntrydef() {
		return entrydef;
	}

	/**
	 * Sets the entrydef value for this EntrygroupdefType.
	 * 
	 * @param entrydef
	 */
	public void setEntrydef(EntrydefType[] entrydef) {
		this.entrydef = entrydef;
	}

	public EntrydefType getEntrydef(int i) {
		return entrydef[i];
	}

	public void setEntrydef(int i, EntrydefType _value) {
		entrydef[i] = _value;
	}

	/**
	 * Gets the entrygroupid value for this EntrygroupdefType.
	 * 
	 * @return entrygroupid
	 */
	public java.lang.String getEntrygroupid() {
		return entrygroupid;
	}

	/**
	 * Sets the entrygroupid value for this EntrygroupdefType.
	 * 
	 * @param entrygroupid
	 */
	public void setEntrygroupid(java.lang.String entrygroupid) {
		this.entrygroupid = entrygroupid;
	}

	/**
	 * Gets the title value for this EntrygroupdefType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this EntrygroupdefType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	/**
	 * Gets the status value for this EntrygroupdefType.
	 * 
	 * @return status
	 */
	public boolean isStatus() {
		return status;
	}

	/**
	 * Sets the status value for this EntrygroupdefType.
	 * 
	 * @param status
	 */
	public void setStatus(boolean status) {
		this.status = status;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof EntrygroupdefType)) {
			return false;
		}
		final EntrygroupdefType other = (EntrygroupdefType) obj;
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
		_equals = ((this.entrydef == null && other.getEntrydef() == null) || (this.entrydef != null && Arrays.equals(this.entrydef, other.getEntrydef())))
				&& ((this.entrygroupid == null && other.getEntrygroupid() == null) || (this.entrygroupid != null && this.entrygroupid.equals(other.getEntrygroupid())))
				&& ((this.title == null && other.getTitle() == null) || (this.title != null && this.title.equals(other.getTitle()))) && this.status == other.isStatus();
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
		if (this.getEntrydef() != null) {
			for (int i = 0; i < Array.getLength(this.getEntrydef()); i++) {
				final java.lang.Object obj = Array.get(this.getEntrydef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getEntrygroupid() != null) {
			_hashCode += this.getEntrygroupid().hashCode();
		}
		if (this.getTitle() != null) {
			_hashCode += this.getTitle().hashCode();
		}
		_hashCode += (this.isStatus() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
