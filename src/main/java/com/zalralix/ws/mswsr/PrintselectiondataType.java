package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. PrintselectiondataType_Helper maps it to
 * XML by these property names.
 */
public class PrintselectiondataType implements Serializable {
	private java.lang.String paperformatid;

	private java.lang.String paperorientationid;

	public PrintselectiondataType() {
	}

	public PrintselectiondataType(java.lang.String paperformatid, java.lang.String paperorientationid) {
		this.paperformatid = paperformatid;
		this.paperorientationid = paperorientationid;
	}

	/**
	 * Gets the paperformatid value for this PrintselectiondataType.
	 * 
	 * @return paperformatid
	 */
	public java.lang.String getPaperformatid() {
		return paperformatid;
	}

	/**
	 * Sets the paperformatid value for this PrintselectiondataType.
	 * 
	 * @param paperformatid
	 */
	public void setPaperformatid(java.lang.String paperformatid) {
		this.paperformatid = paperformatid;
	}

	/**
	 * Gets the paperorientationid value for this PrintselectiondataType.
	 * 
	 * @return paperorientationid
	 */
	public java.lang.String getPaperorientationid() {
		return paperorientationid;
	}

	/**
	 * Sets the paperorientationid value for this PrintselectiondataType.
	 * 
	 * @param paperorientationid
	 */
	public void setPaperorientationid(java.lang.String paperorientationid) {
		this.paperorientationid = paperorientationid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof PrintselectiondataType)) {
			return false;
		}
		final PrintselectiondataType other = (PrintselectiondataType) obj;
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
		_equals = ((this.paperformatid == null && other.getPaperformatid() == null) || (this.paperformatid != null && this.paperformatid.equals(other.getPaperformatid())))
				&& ((this.paperorientationid == null && other.getPaperorientationid() == null) || (this.paperorientationid != null && this.paperorientationid.equals(other.getPaperorientationid())));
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
		if (this.getPaperformatid() != null) {
			_hashCode += this.getPaperformatid().hashCode();
		}
		if (this.getPaperorientationid() != null) {
			_hashCode += this.getPaperorientationid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
