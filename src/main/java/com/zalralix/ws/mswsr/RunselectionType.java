package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. RunselectionType_Helper maps it to XML by
 * these property names.
 */
public class RunselectionType implements Serializable {
	private RunselectionsetupType setup;

	public RunselectionType() {
	}

	public RunselectionType(RunselectionsetupType setup) {
		this.setup = setup;
	}

	/**
	 * Gets the setup value for this RunselectionType.
	 * 
	 * @return setup
	 */
	public RunselectionsetupType getSetup() {
		return setup;
	}

	/**
	 * Sets the setup value for this RunselectionType.
	 * 
	 * @param setup
	 */
	public void setSetup(RunselectionsetupType setup) {
		this.setup = setup;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof RunselectionType)) {
			return false;
		}
		final RunselectionType other = (RunselectionType) obj;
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
		_equals = ((this.setup == null && other.getSetup() == null) || (this.setup != null && this.setup.equals(other.getSetup())));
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
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
