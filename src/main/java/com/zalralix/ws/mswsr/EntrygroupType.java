package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. EntrygroupType_Helper maps it to XML by
 * these property names.
 */
public class EntrygroupType implements Serializable {
	private EntryType[] entry;

	private java.lang.String entrygroupid;

	public EntrygroupType() {
	}

	public EntrygroupType(EntryType[] entry, java.lang.String entrygroupid) {
		this.entry = entry;
		this.entrygroupid = entrygroupid;
	}

	/**
	 * Gets the entry value for this EntrygroupType.
	 * 
	 * @return entry
	 */
	public EntryType[] getEntry() {
		return entry;
	}

	/**
	 * Sets the entry value for this EntrygroupType.
	 * 
	 * @param entry
	 */
	public void setEntry(EntryType[] entry) {
		this.entry = entry;
	}

	public EntryType getEntry(int i) {
		return entry[i];
	}

	public void setEntry(int i, EntryType _value) {
		entry[i] = _value;
	}

	/**
	 * Gets the entrygroupid value for this EntrygroupType.
	 * 
	 * @return entrygroupid
	 */
	public java.lang.String getEntrygroupid() {
		return entrygroupid;
	}

	/**
	 * Sets the entrygroupid value for this EntrygroupType.
	 * 
	 * @param entrygroupid
	 */
	public void setEntrygroupid(java.lang.String entrygroupid) {
		this.entrygroupid = entrygroupid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof EntrygroupType)) {
			return false;
		}
		final EntrygroupType other = (EntrygroupType) obj;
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
		_equals = ((this.entry == null && other.getEntry() == null) || (this.entry != null && Arrays.equals(this.entry, other.getEntry())))
				&& ((this.entrygroupid == null && other.getEntrygroupid() == null) || (this.entrygroupid != null && this.entrygroupid.equals(other.getEntrygroupid())));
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
		if (this.getEntry() != null) {
			for (int i = 0; i < Array.getLength(this.getEntry()); i++) {
				final java.lang.Object obj = Array.get(this.getEntry(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getEntrygroupid() != null) {
			_hashCode += this.getEntrygroupid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
