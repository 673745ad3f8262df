package com.zalralix.ws.mswsr;

import java.io.IOException;
import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

/**
 * Fault of the getlist operation. The stub throws it with the error message the server sent.
 */
public class GetlistfaultType extends AxisFault implements Serializable {
	private java.lang.String errormessage;

	private java.lang.String errorlogger;

	public GetlistfaultType() {
	}

	public GetlistfaultType(java.lang.String errormessage, java.lang.String errorlogger) {
		this.errormessage = errormessage;
		this.errorlogger = errorlogger;
	}

	/**
	 * Gets the errormessage value for this GetlistfaultType.
	 * 
	 * @return errormessage
	 */
	public java.lang.String getErrormessage() {
		return errormessage;
	}

	/**
	 * Sets the errormessage value for this GetlistfaultType.
	 * 
	 * @param errormessage
	 */
	public void setErrormessage(java.lang.String errormessage) {
		this.errormessage = errormessage;
	}

	/**
	 * Gets the errorlogger value for this GetlistfaultType.
	 * 
	 * @return errorlogger
	 */
	public java.lang.String getErrorlogger() {
		return errorlogger;
	}

	/**
	 * Sets the errorlogger value for this GetlistfaultType.
	 * 
	 * @param errorlogger
	 */
	public void setErrorlogger(java.lang.String errorlogger) {
		this.errorlogger = errorlogger;
	}

	private java.lang.Object __equalsCalc = null;
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof GetlistfaultType)) return false;
		GetlistfaultType other = (GetlistfaultType) obj;
		if (obj == null) return false;
		if (this == obj) return true;
		if (__equalsCalc != null) {
			return (__equalsCalc == obj);
		}
		__equalsCalc = obj;
		boolean _equals;
		_equals = true &&
			((this.errormessage==null && other.getErrormessage()==null) ||
			 (this.errormessage!=null &&
			  this.errormessage.equals(other.getErrormessage()))) &&
			((this.errorlogger==null && other.getErrorlogger()==null) ||
			 (this.errorlogger!=null &&
			  this.errorlogger.equals(other.getErrorlogger())));
		__equalsCalc = null;
		return _equals;
	}

	private boolean __hashCodeCalc = false;
	public synchronized int hashCode() {
		if (__hashCodeCalc) {
			return 0;
		}
		__hashCodeCalc = true;
		int _hashCode = 1;
		if (getErrormessage() != null) {
			_hashCode += getErrormessage().hashCode();
		}
		if (getErrorlogger() != null) {
			_hashCode += getErrorlogger().hashCode();
		}
		__hashCodeCalc = false;
		return _hashCode;
	}

	/**
	 * Writes the exception data to the faultDetails
	 */
	@Override
	public void writeDetails(QName qname, SerializationContext context) throws IOException {
		context.serialize(qname, null, this);
	}
}
