package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. PaperorientationdefType_Helper maps it to
 * XML by these property names.
 */
public class PaperorientationdefType implements Serializable {
	private java.lang.String paperorientationtid;

	private java.lang.String title;

	public PaperorientationdefType() {
	}

	public PaperorientationdefType(java.lang.String paperorientationtid, java.lang.String title) {
		this.paperorientationtid = paperorientationtid;
		this.title = title;
	}

	/**
	 * Gets the paperorientationtid value for this PaperorientationdefType.
	 * 
	 * @return paperorientationtid
	 */
	public java.lang.String getPaperorientationtid() {
		return paperorientationtid;
	}

	/**
	 * Sets the paperorientationtid value for this PaperorientationdefType.
	 * 
	 * @param paperorientationtid
	 */
	public void setPaperorientationtid(java.lang.String paperorientationtid) {
		this.paperorientationtid = paperorientationtid;
	}

	/**
	 * Gets the title value for this PaperorientationdefType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this PaperorientationdefType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof PaperorientationdefType)) {
			return false;
		}
		final PaperorientationdefType other = (PaperorientationdefType) obj;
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
		_equals = ((this.paperorientationtid == null && other.getPaperorientationtid() == null) || (this.paperorientationtid != null && this.paperorientationtid.equals(other.getPaperorientationtid())))
				&& ((this.title == null && other.getTitle() == null) || (this.title != null && this.title.equals(other.getTitle())));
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
		if (this.getPaperorientationtid() != null) {
			_hashCode += this.getPaperorientationtid().hashCode();
		}
		if (this.getTitle() != null) {
			_hashCode += this.getTitle().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
