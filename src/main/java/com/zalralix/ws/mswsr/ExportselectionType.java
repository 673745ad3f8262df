package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. ExportselectionType_Helper maps it to XML
 * by these property names.
 */
public class ExportselectionType implements Serializable {
	private ExportselectionsetupType setup;

	private ExportselectiondataType data;

	public ExportselectionType() {
	}

	public ExportselectionType(ExportselectionsetupType setup, ExportselectiondataType data) {
		this.setup = setup;
		this.data = data;
	}

	/**
	 * Gets the setup value for this ExportselectionType.
	 * 
	 * @return setup
	 */
	public ExportselectionsetupType getSetup() {
		return setup;
	}

	/**
	 * Sets the setup value for this ExportselectionType.
	 * 
	 * @param setup
	 */
	public void setSetup(ExportselectionsetupType setup) {
		this.setup = setup;
	}

	/**
	 * Gets the data value for this ExportselectionType.
	 * 
	 * @return data
	 */
	public ExportselectiondataType getData() {
		return data;
	}

	/**
	 * Sets the data value for this ExportselectionType.
	 * 
	 * @param data
	 */
	public void setData(ExportselectiondataType data) {
		this.data = data;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ExportselectionType)) {
			return false;
		}
		final ExportselectionType other = (ExportselectionType) obj;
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
