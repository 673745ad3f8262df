/*
 * Holds a repeatable list of entry groups as one array property, with whole-array and per-index
 * accessors. equals and hashCode keep per-instance flags under synchronized, so only a reentrant
 * call on the same thread sees a comparison or hash that is still in progress, as happens when the
 * object graph loops back here.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. RowselectiondataType_Helper maps it to
 * XML by these property names.
 */
public class RowselectiondataType implements Serializable {
	private EntrygroupType[] entrygroup;

	public RowselectiondataType() {
	}

	public RowselectiondataType(EntrygroupType[] entrygroup) {
		this.entrygroup = entrygroup;
	}

	/**
	 * Gets the entrygroup value for this RowselectiondataType.
	 * 
	 * @return entrygroup
	 */
	public EntrygroupType[] getEntrygroup() {
		return entrygroup;
	}

	/**
	 * Sets the entrygroup value for this RowselectiondataType.
	 * 
	 * @param entrygroup
	 */
	public void setEntrygroup(EntrygroupType[] entrygroup) {
		this.entrygroup = entrygroup;
	}

	/**
	 * Reads one slot straight from the stored array. A null array throws NullPointerException, and
	 * an index outside 0 to length-1 throws ArrayIndexOutOfBoundsException. The indexed setter
	 * below behaves the same way and never grows the array.
	 */
	public EntrygroupType getEntrygroup(int i) {
		return entrygroup[i];
	}

	public void setEntrygroup(int i, EntrygroupType _value) {
		entrygroup[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof RowselectiondataType)) {
			return false;
		}
		final RowselectiondataType other = (RowselectiondataType) obj;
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
		// Arrays.equals compares the entries one by one in order, so {a, b} equals {a, b} but not
		// {b, a}. A null array equals only another null array.
		_equals = ((this.entrygroup == null && other.getEntrygroup() == null) || (this.entrygroup != null && Arrays.equals(this.entrygroup, other.getEntrygroup())));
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
		if (this.getEntrygroup() != null) {
			// Sums the entry hashes onto 1 and skips null entries and nested arrays. Entries
			// hashing 5 and 7 give 13 in either order.
			for (int i = 0; i < Array.getLength(this.getEntrygroup()); i++) {
				final java.lang.Object obj = Array.get(this.getEntrygroup(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
