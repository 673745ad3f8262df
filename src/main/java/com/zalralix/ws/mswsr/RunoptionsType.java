package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the options of the run operation. RunoptionsType_Helper maps it to XML by these
 * property names.
 */
public class RunoptionsType implements Serializable {
	private DatasourceType datasource;

	private boolean getinfo;

	private java.lang.String intlformat;

	private boolean debug;

	public RunoptionsType() {
	}

	public RunoptionsType(DatasourceType datasource, boolean getinfo, java.lang.String intlformat, boolean debug) {
		this.datasource = datasource;
		this.getinfo = getinfo;
		this.intlformat = intlformat;
		this.debug = debug;
	}

	/**
	 * Gets the datasource value for this RunoptionsType.
	 * 
	 * @return datasource
	 */
	public DatasourceType getDatasource() {
		return datasource;
	}

	/**
	 * Sets the datasource value for this RunoptionsType.
	 * 
	 * @param datasource
	 */
	public void setDatasource(DatasourceType datasource) {
		this.datasource = datasource;
	}

	/**
	 * Gets the getinfo value for this RunoptionsType.
	 * 
	 * @return getinfo
	 */
	public boolean isGetinfo() {
		return getinfo;
	}

	/**
	 * Sets the getinfo value for this RunoptionsType.
	 * 
	 * @param getinfo
	 */
	public void setGetinfo(boolean getinfo) {
		this.getinfo = getinfo;
	}

	/**
	 * Gets the intlformat value for this RunoptionsType.
	 * 
	 * @return intlformat
	 */
	public java.lang.String getIntlformat() {
		return intlformat;
	}

	/**
	 * Sets the intlformat value for this RunoptionsType.
	 * 
	 * @param intlformat
	 */
	public void setIntlformat(java.lang.String intlformat) {
		this.intlformat = intlformat;
	}

	/**
	 * Gets the debug value for this RunoptionsType.
	 * 
	 * @return debug
	 */
	public boolean isDebug() {
		return debug;
	}

	/**
	 * Sets the debug value for this RunoptionsType.
	 * 
	 * @param debug
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof RunoptionsType)) {
			return false;
		}
		final RunoptionsType other = (RunoptionsType) obj;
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
		_equals = ((this.datasource == null && other.getDatasource() == null) || (this.datasource != null && this.datasource.equals(other.getDatasource()))) && this.getinfo == other.isGetinfo()
				&& ((this.intlformat == null && other.getIntlformat() == null) || (this.intlformat != null && this.intlformat.equals(other.getIntlformat()))) && this.debug == other.isDebug();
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
		if (this.getDatasource() != null) {
			_hashCode += this.getDatasource().hashCode();
		}
		_hashCode += (this.isGetinfo() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		if (this.getIntlformat() != null) {
			_hashCode += this.getIntlformat().hashCode();
		}
		_hashCode += (this.isDebug() ? Boolean.TRUE : Boolean.FALSE).hashCode();
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
