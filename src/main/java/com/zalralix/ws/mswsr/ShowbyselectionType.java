package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. ShowbyselectionType_Helper maps it to XML
 * by these property names.
 */
public class ShowbyselectionType implements Serializable {
	private ShowbyselectionsetupType setup;

	private ShowbyselectiondataType data;

	public ShowbyselectionType() {
	}

	public ShowbyselectionType(ShowbyselectionsetupType setup, ShowbyselectiondataType data) {
		this.setup = setup;
		this.data = data;
	}

	/**
	 * Gets the setup value for this ShowbyselectionType.
	 * 
	 * @return setup
	 */
	public ShowbyselectionsetupType getSetup() {
		return setup;
	}

	/**
	 * Sets the setup value for this ShowbyselectionType.
	 * 
	 * @param setup
	 */
	public void setSetup(ShowbyselectionsetupType setup) {
		this.setup = setup;
	}

	/**
	 * Gets the data value for this ShowbyselectionType.
	 * 
	 * @return data
	 */
	public ShowbyselectiondataType getData() {
		return data;
	}

	/**
	 * Sets the data value for this ShowbyselectionType.
	 * 
	 * @param data
	 */
	public void setData(ShowbyselectiondataType data) {
		this.data = data;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ShowbyselectionType)) {
			return false;
		}
		final ShowbyselectionType other = (ShowbyselectionType) obj;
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
