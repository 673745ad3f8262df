/*
 * Holds a list of ExportdefType entries that Axis can serialize, with access to the whole array or
 * to one index. equals and hashCode compare the array element by element. They guard against
 * re-entry so that cyclic object graphs do not recurse forever.
 */
package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. ExportselectionsetupType_Helper maps it
 * to XML by these property names.
 */
public class ExportselectionsetupType implements Serializable {
	private ExportdefType[] exportdef;

	public ExportselectionsetupType() {
	}

	public ExportselectionsetupType(ExportdefType[] exportdef) {
		this.exportdef = exportdef;
	}

	/**
	 * Gets the exportdef value for this ExportselectionsetupType.
	 * 
	 * @return exportdef
	 */
	public ExportdefType[] getExportdef() {
		return exportdef;
	}

	/**
	 * Sets the exportdef value for this ExportselectionsetupType.
	 * 
	 * @param exportdef
	 */
	public void setExportdef(ExportdefType[] exportdef) {
		this.exportdef = exportdef;
	}

	/**
	 * There is no bounds or null check: a null array throws NullPointerException and a bad index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public ExportdefType getExportdef(int i) {
		return exportdef[i];
	}

	/**
	 * This writes into the existing array and never grows it, so an array long enough must already
	 * be set.
	 */
	public void setExportdef(int i, ExportdefType _value) {
		exportdef[i] = _value;
	}

	/**
	 * Holds the object under comparison while equals runs, so a nested call on this instance
	 * answers by identity instead of recursing again.
	 */
	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ExportselectionsetupType)) {
			return false;
		}
		final ExportselectionsetupType other = (ExportselectionsetupType) obj;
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
		// Arrays.equals checks lengths and then each pair with the element's equals, so a null
		// array on only one side gives false.
		_equals = ((this.exportdef == null && other.getExportdef() == null) || (this.exportdef != null && Arrays.equals(this.exportdef, other.getExportdef())));
		this.__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;

	@Override
	public synchronized int hashCode() {
		// A re-entrant call during the same computation contributes 0 instead of recursing.
		if (this.__hashCodeCalc) {
			return 0;
		}
		this.__hashCodeCalc = true;
		int _hashCode = 1;
		if (this.getExportdef() != null) {
			// The result starts at 1 and adds each element's hash, skipping nulls and nested
			// arrays. For example, elements hashing to 5 and 7 give 13. Because it is a sum,
			// element order does not change the result, and int overflow wraps.
			for (int i = 0; i < Array.getLength(this.getExportdef()); i++) {
				final java.lang.Object obj = Array.get(this.getExportdef(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
