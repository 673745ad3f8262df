package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. LayoutselectionType_Helper maps it to XML
 * by these property names.
 */
public class LayoutselectionType implements Serializable {
	private LayoutselectionsetupType setup;

	private LayoutselectiondataType data;

	public LayoutselectionType() {
	}

	public LayoutselectionType(LayoutselectionsetupType setup, LayoutselectiondataType data) {
		this.setup = setup;
		this.data = data;
	}

	/**
	 * Gets the setup value for this LayoutselectionType.
	 * 
	 * @return setup
	 */
	public LayoutselectionsetupType getSetup() {
		return setup;
	}

	/**
	 * Sets the setup value for this LayoutselectionType.
	 * 
	 * @param setup
	 */
	public void setSetup(LayoutselectionsetupType setup) {
		this.setup = setup;
	}

	/**
	 * Gets the data value for this LayoutselectionType.
	 * 
	 * @return data
	 */
	public LayoutselectiondataType getData() {
		return data;
	}

	/**
	 * Sets the data value for this LayoutselectionType.
	 * 
	 * @param data
	 */
	public void setData(LayoutselectiondataType data) {
		this.data = data;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof LayoutselectionType)) {
			return false;
		}
		final LayoutselectionType other = (LayoutselectionType) obj;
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
		_equals = ((this.setup == null && other.getSetup() == null) || (this.setup != null && this.setup.equals(other.getSetup())))
				&& ((this.data == null && other.getData() == null) || (this.data != null && this.data.equals(other.getData())));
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
		if (this.getSetup() != null) {
			_hashCode += this.getSetup().hashCode();
		}
		if (this.getData() != null) {
			_hashCode += this.getData().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
