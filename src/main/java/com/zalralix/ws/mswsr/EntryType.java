package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. EntryType_Helper maps it to XML by these
 * property names.
 */
public class EntryType implements Serializable {
	private EntrydeftypeType entrytype;

	private FieldentryType entrystatic;

	private FieldentryType[] entrydynamic;

	public EntryType() {
	}

	public EntryType(EntrydeftypeType entrytype, FieldentryType entrystatic, FieldentryType[] entrydynamic) {
		this.entrytype = entrytype;
		this.entrystatic = entrystatic;
		this.entrydynamic = entrydynamic;
	}

	/**
	 * Gets the entrytype value for this EntryType.
	 * 
	 * @return entrytype
	 */
	public EntrydeftypeType getEntrytype() {
		return entrytype;
	}

	/**
	 * Sets the entrytype value for this EntryType.
	 * 
	 * @param entrytype
	 */
	public void setEntrytype(EntrydeftypeType entrytype) {
		this.entrytype = entrytype;
	}

	/**
	 * Gets the entrystatic value for this EntryType.
	 * 
	 * @return entrystatic
	 */
	public FieldentryType getEntrystatic() {
		return entrystatic;
	}

	/**
	 * Sets the entrystatic value for this EntryType.
	 * 
	 * @param entrystatic
	 */
	public void setEntrystatic(FieldentryType entrystatic) {
		this.entrystatic = entrystatic;
	}

	/**
	 * Gets the entrydynamic value for this EntryType.
	 * 
	 * @return entrydynamic
	 */
	public FieldentryType[] getEntrydynamic() {
		return entrydynamic;
	}

	/**
	 * Sets the entrydynamic value for this EntryType.
	 * 
	 * @param entrydynamic
	 */
	public void setEntrydynamic(FieldentryType[] entrydynamic) {
		this.entrydynamic = entrydynamic;
	}

	public FieldentryType getEntrydynamic(int i) {
		return entrydynamic[i];
	}

	public void setEntrydynamic(int i, FieldentryType _value) {
		entrydynamic[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof EntryType)) {
			return false;
		}
		final EntryType other = (EntryType) obj;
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
		_equals = ((this.entrytype == null && other.getEntrytype() == null) || (this.entrytype != null && this.entrytype.equals(other.getEntrytype())))
				&& ((this.entrystatic == null && other.getEntrystatic() == null) || (this.entrystatic != null && this.entrystatic.equals(other.getEntrystatic())))
				&& ((this.entrydynamic == null && other.getEntrydynamic() == null) || (this.entrydynamic != null && Arrays.equals(this.entrydynamic, other.getEntrydynamic())));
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
		if (this.getEntrytype() != null) {
			_hashCode += this.getEntrytype().hashCode();
		}
		if (this.getEntrystatic() != null) {
			_hashCode += this.getEntrystatic().hashCode();
		}
		if (this.getEntrydynamic() != null) {
			for (int i = 0; i < Array.getLength(this.getEntrydynamic()); i++) {
				final java.lang.Object obj = Array.get(this.getEntrydynamic(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
