package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. PrintselectionType_Helper maps it to XML
 * by these property names.
 */
public class PrintselectionType implements Serializable {
	private PrintselectionsetupType setup;

	private PrintselectiondataType data;

	public PrintselectionType() {
	}

	public PrintselectionType(PrintselectionsetupType setup, PrintselectiondataType data) {
		this.setup = setup;
		this.data = data;
	}

	/**
	 * Gets the setup value for this PrintselectionType.
	 * 
	 * @return setup
	 */
	public PrintselectionsetupType getSetup() {
		return setup;
	}

	/**
	 * Sets the setup value for this PrintselectionType.
	 * 
	 * @param setup
	 */
	public void setSetup(PrintselectionsetupType setup) {
		this.setup = setup;
	}

	/**
	 * Gets the data value for this PrintselectionType.
	 * 
	 * @return data
	 */
	public PrintselectiondataType getData() {
		return data;
	}

	/**
	 * Sets the data value for this PrintselectionType.
	 * 
	 * @param data
	 */
	public void setData(PrintselectiondataType data) {
		this.data = data;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof PrintselectionType)) {
			return false;
		}
		final PrintselectionType other = (PrintselectionType) obj;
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
