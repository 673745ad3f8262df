package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the options of the getinfo operation. GetinfooptionsType_Helper maps it to XML by
 * these property names.
 */
public class GetinfooptionsType implements Serializable {
	private java.lang.Boolean searchdefs;

	private boolean debug;

	public GetinfooptionsType() {
	}

	public GetinfooptionsType(java.lang.Boolean searchdefs, boolean debug) {
		this.searchdefs = searchdefs;
		this.debug = debug;
	}

	/**
	 * Gets the searchdefs value for this GetinfooptionsType.
	 * 
	 * @return searchdefs
	 */
	public java.lang.Boolean getSearchdefs() {
		return searchdefs;
	}

	/**
	 * Sets the searchdefs value for this GetinfooptionsType.
	 * 
	 * @param searchdefs
	 */
	public void setSearchdefs(java.lang.Boolean searchdefs) {
		this.searchdefs = searchdefs;
	}

	/**
	 * Gets the debug value for this GetinfooptionsType.
	 * 
	 * @return debug
	 */
	public boolean isDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this GetinfooptionsType.
	 * 
	 * @param debug
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof GetinfooptionsType)) {
			return false;
		}
		final GetinfooptionsType other = (GetinfooptionsType) obj;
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
		_equals = ((this.searchdefs == null && other.getSearchdefs() == null) || (this.searchdefs != null && this.searchdefs.equals(other.getSearchdefs()))) && this.debug == other.isDebug();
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
		if (this.getSearchdefs() != null) {
			_hashCode += this.getSearchdefs().hashCode();
		}
		_hashCode += (this.isDebug() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
