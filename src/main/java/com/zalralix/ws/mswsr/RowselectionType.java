package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. RowselectionType_Helper maps it to XML by
 * these property names.
 */
public class RowselectionType implements Serializable {
	private RowselectionsetupType setup;

	private RowselectiondataType data;

	public RowselectionType() {
	}

	public RowselectionType(RowselectionsetupType setup, RowselectiondataType data) {
		this.setup = setup;
		this.data = data;
	}

	/**
	 * Gets the setup value for this RowselectionType.
	 * 
	 * @return setup
	 */
	public RowselectionsetupType getSetup() {
		return setup;
	}

	/**
	 * Sets the setup value for this RowselectionType.
	 * 
	 * @param setup
	 */
	public void setSetup(RowselectionsetupType setup) {
		this.setup = setup;
	}

	/**
	 * Gets the data value for this RowselectionType.
	 * 
	 * @return data
	 */
	public RowselectiondataType getData() {
		return data;
	}

	/**
	 * Sets the data value for this RowselectionType.
	 * 
	 * @param data
	 */
	public void setData(RowselectiondataType data) {
		this.data = data;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof RowselectionType)) {
			return false;
		}
		final RowselectionType other = (RowselectionType) obj;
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
