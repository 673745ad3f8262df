package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for the request of the searchgetrestriction operation.
 * SearchgetrestrictionrequestType_Helper maps it to XML by these property names.
 */
public class SearchgetrestrictionrequestType implements Serializable {
	private ProtocolversionType protocolversion;

	private SearchgetrestrictionoptionsType options;

	private SearchType search;

	private SearchtargetfieldvaluesType searchtargetfieldvalues;

	public SearchgetrestrictionrequestType() {
	}

	public SearchgetrestrictionrequestType(ProtocolversionType protocolversion, SearchgetrestrictionoptionsType options, SearchType search, SearchtargetfieldvaluesType searchtargetfieldvalues) {
		this.protocolversion = protocolversion;
		this.options = options;
		this.search = search;
		this.searchtargetfieldvalues = searchtargetfieldvalues;
	}

	/**
	 * Gets the protocolversion value for this SearchgetrestrictionrequestType.
	 * 
	 * @return protocolversion
	 */
	public ProtocolversionType getProtocolversion() {
		return protocolversion;
	}

	/**
	 * Sets the protocolversion value for this SearchgetrestrictionrequestType.
	 * 
	 * @param protocolversion
	 */
	public void setProtocolversion(ProtocolversionType protocolversion) {
		this.protocolversion = protocolversion;
	}

	/**
	 * Gets the options value for this SearchgetrestrictionrequestType.
	 * 
	 * @return options
	 */
	public SearchgetrestrictionoptionsType getOptions() {
		return options;
	}

	/**
	 * Sets the options value for this SearchgetrestrictionrequestType.
	 * 
	 * @param options
	 */
	public void setOptions(SearchgetrestrictionoptionsType options) {
		this.options = options;
	}

	/**
	 * Gets the search value for this SearchgetrestrictionrequestType.
	 * 
	 * @return search
	 */
	public SearchType getSearch() {
		return search;
	}

	/**
	 * Sets the search value for this SearchgetrestrictionrequestType.
	 * 
	 * @param search
	 */
	public void setSearch(SearchType search) {
		this.search = search;
	}

	/**
	 * Gets the searchtargetfieldvalues value for this SearchgetrestrictionrequestType.
	 * 
	 * @return searchtargetfieldvalues
	 */
	public SearchtargetfieldvaluesType getSearchtargetfieldvalues() {
		return searchtargetfieldvalues;
	}

	/**
	 * Sets the searchtargetfieldvalues value for this SearchgetrestrictionrequestType.
	 * 
	 * @param searchtargetfieldvalues
	 */
	public void setSearchtargetfieldvalues(SearchtargetfieldvaluesType searchtargetfieldvalues) {
		this.searchtargetfieldvalues = searchtargetfieldvalues;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SearchgetrestrictionrequestType)) {
			return false;
		}
		final SearchgetrestrictionrequestType other = (SearchgetrestrictionrequestType) obj;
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
		_equals = ((this.protocolversion == null && other.getProtocolversion() == null) || (this.protocolversion != null && this.protocolversion.equals(other.getProtocolversion())))
				&& ((this.options == null && other.getOptions() == null) || (this.options != null && this.options.equals(other.getOptions())))
				&& ((this.search == null && other.getSearch() == null) || (this.search != null && this.search.equals(other.getSearch())))
				&& ((this.searchtargetfieldvalues == null && other.getSearchtargetfieldvalues() == null) || (this.searchtargetfieldvalues != null && this.searchtargetfieldvalues.equals(other.getSearchtargetfieldvalues())));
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
		if (this.getProtocolversion() != null) {
			_hashCode += this.getProtocolversion().hashCode();
		}
		if (this.getOptions() != null) {
			_hashCode += this.getOptions().hashCode();
		}
		if (this.getSearch() != null) {
			_hashCode += this.getSearch().hashCode();
		}
		if (this.getSearchtargetfieldvalues() != null) {
			_hashCode += this.getSearchtargetfieldvalues().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
