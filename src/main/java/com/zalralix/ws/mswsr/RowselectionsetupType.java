/*
 * Holds the two repeatable definition lists of a row selection setup, dynamic field group
 * definitions and entry group definitions, each as an array property with whole-array and
 * per-index accessors. The array setters and the constructor store the caller's array itself, so
 * later changes to that array show through the bean. equals and hashCode walk both arrays and use
 * per-instance flags, under synchronized, to cut off recursion if the graph loops back.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. RowselectionsetupType_Helper maps it to
 * XML by these property names.
 */
public class RowselectionsetupType implements Serializable {
	private DynamicfieldgroupdefType[] dynamicfieldgroupdef;

	private EntrygroupdefType[] entrygroupdef;

	public RowselectionsetupType() {
	}

	public RowselectionsetupType(DynamicfieldgroupdefType[] dynamicfieldgroupdef, EntrygroupdefType[] entrygroupdef) {
		this.dynamicfieldgroupdef = dynamicfieldgroupdef;
		this.entrygroupdef = entrygroupdef;
	}

	/**
	 * Gets the dynamicfieldgroupdef value for this RowselectionsetupType.
	 * 
	 * @return dynamicfieldgroupdef
	 */
	public DynamicfieldgroupdefType[] getDynamicfieldgroupdef() {
		return dynamicfieldgroupdef;
	}

	/**
	 * Sets the dynamicfieldgroupdef value for this RowselectionsetupType.
	 * 
	 * @param dynamicfieldgroupdef
	 */
	public void setDynamicfieldgroupdef(DynamicfieldgroupdefType[] dynamicfieldgroupdef) {
		this.dynamicfieldgroupdef = dynamicfieldgroupdef;
	}

	/**
	 * Indexed access goes straight to the stored array. It needs a non-null array and an index
	 * from 0 to length-1, otherwise it throws NullPointerException or
	 * ArrayIndexOutOfBoundsException. The indexed setters never resize the array.
	 */
	public DynamicfieldgroupdefType getDynamicfieldgroupdef(int i) {
		return dynamicfieldgroupdef[i];
	}

	public void setDynamicfieldgroupdef(int i, DynamicfieldgroupdefType _value) {
		dynamicfieldgroupdef[i] = _value;
	}

	/**
	 * Gets the entrygroupdef value for this RowselectionsetupType.
	 * 
	 * @return entrygroupdef
	 */
	public EntrygroupdefType[] getEntrygroupdef() {
		return entrygroupdef;
	}

	/**
	 * Sets the entrygroupdef value for this RowselectionsetupType.
	 * 
	 * @param entrygroupdef
	 */
	public void setEntrygroupdef(EntrygroupdefType[] entrygroupdef) {
		this.entrygroupdef = entrygroupdef;
	}

	public EntrygroupdefType getEntrygroupdef(int i) {
		return entrygroupdef[i];
	}

	public void setEntrygroupdef(int i, EntrygroupdefType _value) {
		entrygroupdef[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof RowselectionsetupType)) {
			return false;
		}
		final RowselectionsetupType other = (RowselectionsetupType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// __equalsCalc is set only while this instance is comparing itself. If the fields loop
		// back to this object, the reentrant call returns true only for the object already under
		// comparison instead of recursing.
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		// Both lists must match. Each one is either null on both sides or equal entry by entry, in
		// order, through Arrays.equals.
		_equals = ((this.dynamicfieldgroupdef == null && other.getDynamicfieldgroupdef() == null) || (this.dynamicfieldgroupdef != null && Arrays.equals(this.dynamicfieldgroupdef, other.getDynamicfieldgroupdef())))
				&& ((this.entrygroupdef == null && other.getEntrygroupdef() == null) || (this.entrygroupdef != null && Arrays.equals(this.entrygroupdef, other.getEntrygroupdef())));
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		// A reentrant call during the sum returns 0, so a cycle back to this object adds nothing
		// instead of overflowing the stack.
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		int _hashCode = 1;
		// The entries of both arrays are summed onto 1, skipping nulls and nested arrays. One
		// field group def hashing 4 and one entry group def hashing 6 give 11, and the order of
		// entries does not matter.
		if (this.getDynamicfieldgroupdef() != null) {
			for (int i = 0; i < Array.getLength(this.getDynamicfieldgroupdef()); i++) {
				final java.lang.Object obj = Array.get(this.getDynamicfieldgroupdef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getEntrygroupdef() != null) {
			for (int i = 0; i < Array.getLength(this.getEntrygroupdef()); i++) {
				final java.lang.Object obj = Array.get(this.getEntrygroupdef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
