package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. ProtocolversionType_Helper maps it to XML
 * by these property names.
 */
public class ProtocolversionType implements Serializable {
	private int main;

	private int sub;

	public ProtocolversionType() {
	}

	public ProtocolversionType(int main, int sub) {
		this.main = main;
		this.sub = sub;
	}

	/**
	 * Gets the main value for this ProtocolversionType.
	 * 
	 * @return main
	 */
	public int getMain() {
		return main;
	}

	/**
	 * Sets the main value for this ProtocolversionType.
	 * 
	 * @param main
	 */
	public void setMain(int main) {
		this.main = main;
	}

	/**
	 * Gets the sub value for this ProtocolversionType.
	 * 
	 * @return sub
	 */
	public int getSub() {
		return sub;
	}

	/**
	 * Sets the sub value for this ProtocolversionType.
	 * 
	 * @param sub
	 */
	public void setSub(int sub) {
		this.sub = sub;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ProtocolversionType)) {
			return false;
		}
		final ProtocolversionType other = (ProtocolversionType) obj;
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
		_equals = this.main == other.getMain() && this.sub == other.getSub();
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
		_hashCode += this.getMain();
		_hashCode += this.getSub();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
