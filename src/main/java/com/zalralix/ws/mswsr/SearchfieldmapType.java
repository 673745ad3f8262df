package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. SearchfieldmapType_Helper maps it to XML
 * by these property names.
 */
public class SearchfieldmapType implements Serializable {
	private java.lang.String targetqualifiedid;

	private java.lang.String searchqualifiedid;

	public SearchfieldmapType() {
	}

	public SearchfieldmapType(java.lang.String targetqualifiedid, java.lang.String searchqualifiedid) {
		this.targetqualifiedid = targetqualifiedid;
		this.searchqualifiedid = searchqualifiedid;
	}

	/**
	 * Gets the targetqualifiedid value for this SearchfieldmapType.
	 * 
	 * @return targetqualifiedid
	 */
	public java.lang.String getTargetqualifiedid() {
		return targetqualifiedid;
	}

	/**
	 * Sets the targetqualifiedid value for this SearchfieldmapType.
	 * 
	 * @param targetqualifiedid
	 */
	public void setTargetqualifiedid(java.lang.String targetqualifiedid) {
		this.targetqualifiedid = targetqualifiedid;
	}

	/**
	 * Gets the searchqualifiedid value for this SearchfieldmapType.
	 * 
	 * @return searchqualifiedid
	 */
	public java.lang.String getSearchqualifiedid() {
		return searchqualifiedid;
	}

	/**
	 * Sets the searchqualifiedid value for this SearchfieldmapType.
	 * 
	 * @param searchqualifiedid
	 */
	public void setSearchqualifiedid(java.lang.String searchqualifiedid) {
		this.searchqualifiedid = searchqualifiedid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SearchfieldmapType)) {
			return false;
		}
		final SearchfieldmapType other = (SearchfieldmapType) obj;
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
		_equals = ((this.targetqualifiedid == null && other.getTargetqualifiedid() == null) || (this.targetqualifiedid != null && this.targetqualifiedid.equals(other.getTargetqualifiedid())))
				&& ((this.searchqualifiedid == null && other.getSearchqualifiedid() == null) || (this.searchqualifiedid != null && this.searchqualifiedid.equals(other.getSearchqualifiedid())));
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
		if (this.getTargetqualifiedid() != null) {
			_hashCode += this.getTargetqualifiedid().hashCode();
		}
		if (this.getSearchqualifiedid() != null) {
			_hashCode += this.getSearchqualifiedid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
