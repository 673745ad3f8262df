package com.zalralix.ws.types;

import java.io.Serializable;

/**
 * Axis bean for the protocol version, main.sub, that client and server exchange.
 */
public class ProtocolVersion implements Serializable {
	private int main;

	private int sub;

	public ProtocolVersion() {
	}

	public ProtocolVersion(int main, int sub) {
		this.main = main;
		this.sub = sub;
	}

	/**
	 * Gets the main value for this ProtocolVersion.
	 * 
	 * @return main
	 */
	public int getMain() {
		return main;
	}

	/**
	 * Sets the main value for this ProtocolVersion.
	 * 
	 * @param main
	 */
	public void setMain(int main) {
		this.main = main;
	}

	/**
	 * Gets the sub value for this ProtocolVersion.
	 * 
	 * @return sub
	 */
	public int getSub() {
		return sub;
	}

	/**
	 * Sets the sub value for this ProtocolVersion.
	 * 
	 * @param sub
	 */
	public void setSub(int sub) {
		this.sub = sub;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ProtocolVersion)) {
			return false;
		}
		final ProtocolVersion other = (ProtocolVersion) obj;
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
