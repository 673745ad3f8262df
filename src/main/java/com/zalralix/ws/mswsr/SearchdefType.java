package com.zalralix.ws.mswsr;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Axis bean for a schema type of the report web service. SearchdefType_Helper maps it to XML by
 * these property names.
 */
public class SearchdefType implements Serializable {
	private SearchfieldmapType[] searchfieldmap;

	private java.lang.String title;

	private java.lang.String relationid;

	public SearchdefType() {
	}

	public SearchdefType(SearchfieldmapType[] searchfieldmap, java.lang.String title, java.lang.String relationid) {
		this.searchfieldmap = searchfieldmap;
		this.title = title;
		this.relationid = relationid;
	}

	/**
	 * Gets the searchfieldmap value for this SearchdefType.
	 * 
	 * @return searchfieldmap
	 */
	public SearchfieldmapType[] getSearchfieldmap() {
		return searchfieldmap;
	}

	/**
	 * Sets the searchfieldmap value for this SearchdefType.
	 * 
	 * @param searchfieldmap
	 */
	public void setSearchfieldmap(SearchfieldmapType[] searchfieldmap) {
		this.searchfieldmap = searchfieldmap;
	}

	public SearchfieldmapType getSearchfieldmap(int i) {
		return searchfieldmap[i];
	}

	public void setSearchfieldmap(int i, SearchfieldmapType _value) {
		searchfieldmap[i] = _value;
	}

	/**
	 * Gets the title value for this SearchdefType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this SearchdefType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	/**
	 * Gets the relationid value for this SearchdefType.
	 * 
	 * @return relationid
	 */
	public java.lang.String getRelationid() {
		return relationid;
	}

	/**
	 * Sets the relationid value for this SearchdefType.
	 * 
	 * @param relationid
	 */
	public void setRelationid(java.lang.String relationid) {
		this.relationid = relationid;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof SearchdefType)) {
			return false;
		}
		final SearchdefType other = (SearchdefType) obj;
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
		_equals = ((this.searchfieldmap == null && other.getSearchfieldmap() == null) || (this.searchfieldmap != null && Arrays.equals(this.searchfieldmap, other.getSearchfieldmap())))
				&& ((this.title == null && other.getTitle() == null) || (this.title != null && this.title.equals(other.getTitle())))
				&& ((this.relationid == null && other.getRelationid() == null) || (this.relationid != null && this.relationid.equals(other.getRelationid())));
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
		if (this.getSearchfieldmap() != null) {
			for (int i = 0; i < Array.getLength(this.getSearchfieldmap()); i++) {
				final java.lang.Object obj = Array.get(this.getSearchfieldmap(), i);
				if (obj != null && !obj.getClass().isArray()) {
					_hashCode += obj.hashCode();
				}
			}
		}
		if (this.getTitle() != null) {
			_hashCode += this.getTitle().hashCode();
		}
		if (this.getRelationid() != null) {
			_hashCode += this.getRelationid().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
