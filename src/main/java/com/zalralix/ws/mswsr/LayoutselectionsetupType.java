/*
 * Holds the list of layoutdef entries for one schema type, so that Axis can convert it to and from
 * XML through the getters and setters. The whole-array accessors and the indexed accessors work on
 * the same array field. equals and hashCode each use a per-instance flag so that a call which
 * comes back to the same object ends early instead of recursing forever. Both methods are
 * synchronized, so one thread's flag does not disturb another thread's call.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. LayoutselectionsetupType_Helper maps it
 * to XML by these property names.
 */
public class LayoutselectionsetupType implements Serializable {
	private LayoutdefType[] layoutdef;

	public LayoutselectionsetupType() {
	}

	public LayoutselectionsetupType(LayoutdefType[] layoutdef) {
		this.layoutdef = layoutdef;
	}

	/**
	 * Gets the layoutdef value for this LayoutselectionsetupType.
	 * 
	 * @return layoutdef
	 */
	public LayoutdefType[] getLayoutdef() {
		return layoutdef;
	}

	/**
	 * Sets the layoutdef value for this LayoutselectionsetupType.
	 * 
	 * @param layoutdef
	 */
	public void setLayoutdef(LayoutdefType[] layoutdef) {
		this.layoutdef = layoutdef;
	}

	public LayoutdefType getLayoutdef(int i) {
		// Throws NullPointerException while the array is null, and ArrayIndexOutOfBoundsException
		// for any index outside 0 to length-1.
		return layoutdef[i];
	}

	public void setLayoutdef(int i, LayoutdefType _value) {
		// The array is never grown here, so it must already be set and large enough for the index.
		layoutdef[i] = _value;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof LayoutselectionsetupType)) {
			return false;
		}
		final LayoutselectionsetupType other = (LayoutselectionsetupType) obj;
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// A non-null marker means an equals call on this object is already running, reached again
		// through a cycle in the elements; comparing by identity ends the recursion.
		if (this.__equalsCalc != null) {
			return this.__equalsCalc == obj;
		}
		this.__equalsCalc = obj;
		boolean _equals;
		// Arrays.equals checks the length and then each element in order, so {a,b} equals {a,b}
		// but not {b,a}.
		_equals = ((this.layoutdef == null && other.getLayoutdef() == null) || (this.layoutdef != null && Arrays.equals(this.layoutdef, other.getLayoutdef())));
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		// A nested call during a running hashCode gives 0, so the cycle adds nothing.
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		int _hashCode = 1;
		if (this.getLayoutdef() != null) {
			for (int i = 0; i < Array.getLength(this.getLayoutdef()); i++) {
				final java.lang.Object obj = Array.get(this.getLayoutdef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					// Element hashes are added up, skipping nulls and nested arrays, and the sum
					// starts at 1, so a null or empty array gives 1. {a,b} and {b,a} give the same
					// sum, which still agrees with equals.
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
