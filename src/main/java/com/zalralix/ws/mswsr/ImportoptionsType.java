package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the options of the import operation. ImportoptionsType_Helper maps it to XML by
 * these property names.
 */
public class ImportoptionsType implements Serializable {
	private boolean validate;

	private boolean debug;

	public ImportoptionsType() {
	}

	public ImportoptionsType(boolean validate, boolean debug) {
		this.validate = validate;
		this.debug = debug;
	}

	/**
	 * Gets the validate value for this ImportoptionsType.
	 * 
	 * @return validate
	 */
	public boolean isValidate() {
		return validate;
	}

	/**
	 * Sets the validate value for this ImportoptionsType.
	 * 
	 * @param validate
	 */
	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	/**
	 * Gets the debug value for this ImportoptionsType.
	 * 
	 * @return debug
	 */
	public boolean isDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this ImportoptionsType.
	 * 
	 * @param debug
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ImportoptionsType)) {
			return false;
		}
		final ImportoptionsType other = (ImportoptionsType) obj;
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
		_equals = this.validate == other.isValidate() && this.debug == other.isDebug();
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
		_hashCode += (this.isValidate() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		_hashCode += (this.isDebug() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
