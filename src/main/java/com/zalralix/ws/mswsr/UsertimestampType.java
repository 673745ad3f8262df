package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. UsertimestampType_Helper maps it to XML
 * by these property names.
 */
public class UsertimestampType implements Serializable {
	private java.lang.String datedve;

	private java.lang.String timedve;

	public UsertimestampType() {
	}

	public UsertimestampType(java.lang.String datedve, java.lang.String timedve) {
		this.datedve = datedve;
		this.timedve = timedve;
	}

	/**
	 * Gets the datedve value for this UsertimestampType.
	 * 
	 * @return datedve
	 */
	public java.lang.String getDatedve() {
		return datedve;
	}

	/**
	 * Sets the datedve value for this UsertimestampType.
	 * 
	 * @param datedve
	 */
	public void setDatedve(java.lang.String datedve) {
		this.datedve = datedve;
	}

	/**
	 * Gets the timedve value for this UsertimestampType.
	 * 
	 * @return timedve
	 */
	public java.lang.String getTimedve() {
		return timedve;
	}

	/**
	 * Sets the timedve value for this UsertimestampType.
	 * 
	 * @param timedve
	 */
	public void setTimedve(java.lang.String timedve) {
		this.timedve = timedve;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof UsertimestampType)) {
			return false;
		}
		final UsertimestampType other = (UsertimestampType) obj;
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
		_equals = ((this.datedve == null && other.getDatedve() == null) || (this.datedve != null && this.datedve.equals(other.getDatedve())))
				&& ((this.timedve == null && other.getTimedve() == null) || (this.timedve != null && this.timedve.equals(other.getTimedve())));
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
		if (this.getDatedve() != null) {
			_hashCode += this.getDatedve().hashCode();
		}
		if (this.getTimedve() != null) {
			_hashCode += this.getTimedve().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
