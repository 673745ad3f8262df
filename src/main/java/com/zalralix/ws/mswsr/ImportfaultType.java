package com.zalralix.ws.mswsr;

import java.io.IOException;
import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.encoding.SerializationContext;

/**
 * Fault of the import operation. The stub throws it with the error message the server sent.
 */
public class ImportfaultType extends AxisFault implements Serializable {
	private ImportfaulttypeType faulttype;

	private java.lang.String errormessage;

	private java.lang.String errorlogger;

	public ImportfaultType() {
	}

	public ImportfaultType(ImportfaulttypeType faulttype, java.lang.String errormessage, java.lang.String errorlogger) {
		this.faulttype = faulttype;
		this.errormessage = errormessage;
		this.errorlogger = errorlogger;
	}

	/**
	 * Gets the faulttype value for this ImportfaultType.
	 * 
	 * @return faulttype
	 */
	public ImportfaulttypeType getFaulttype() {
		return faulttype;
	}

	/**
	 * Sets the faulttype value for this ImportfaultType.
	 * 
	 * @param faulttype
	 */
	public void setFaulttype(ImportfaulttypeType faulttype) {
		this.faulttype = faulttype;
	}

	/**
	 * Gets the errormessage value for this ImportfaultType.
	 * 
	 * @return errormessage
	 */
	public java.lang.String getErrormessage() {
		return errormessage;
	}

	/**
	 * Sets the errormessage value for this ImportfaultType.
	 * 
	 * @param errormessage
	 */
	public void setErrormessage(java.lang.String errormessage) {
		this.errormessage = errormessage;
	}

	/**
	 * Gets the errorlogger value for this ImportfaultType.
	 * 
	 * @return errorlogger
	 */
	public java.lang.String getErrorlogger() {
		return errorlogger;
	}

	/**
	 * Sets the errorlogger value for this ImportfaultType.
	 * 
	 * @param errorlogger
	 */
	public void setErrorlogger(java.lang.String errorlogger) {
		this.errorlogger = errorlogger;
	}

	private java.lang.Object __equalsCalc = null;
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ImportfaultType)) return false;
		ImportfaultType other = (ImportfaultType) obj;
		if (obj == null) return false;
		if (this == obj) return true;
		if (__equalsCalc != null) {
			return (__equalsCalc == obj);
		}
		__equalsCalc = obj;
		boolean _equals;
		_equals = true &&
			((this.faulttype==null && other.getFaulttype()==null) ||
			 (this.faulttype!=null &&
			  this.faulttype.equals(other.getFaulttype()))) &&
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
		if (getFaulttype() != null) {
			_hashCode += getFaulttype().hashCode();
		}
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
