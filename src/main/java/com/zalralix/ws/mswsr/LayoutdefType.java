package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. LayoutdefType_Helper maps it to XML by
 * these property names.
 */
public class LayoutdefType implements Serializable {
	private java.lang.String layoutid;

	private java.lang.String title;

	public LayoutdefType() {
	}

	public LayoutdefType(java.lang.String layoutid, java.lang.String title) {
		this.layoutid = layoutid;
		this.title = title;
	}

	/**
	 * Gets the layoutid value for this LayoutdefType.
	 * 
	 * @return layoutid
	 */
	public java.lang.String getLayoutid() {
		return layoutid;
	}

	/**
	 * Sets the layoutid value for this LayoutdefType.
	 * 
	 * @param layoutid
	 */
	public void setLayoutid(java.lang.String layoutid) {
		this.layoutid = layoutid;
	}

	/**
	 * Gets the title value for this LayoutdefType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this LayoutdefType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof LayoutdefType)) {
			return false;
		}
		final LayoutdefType other = (LayoutdefType) obj;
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
		_equals = ((this.layoutid == null && other.getLayoutid() == null) || (this.layoutid != null && this.layoutid.equals(other.getLayoutid())))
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
		if (this.getLayoutid() != null) {
			_hashCode += this.getLayoutid().hashCode();
		}
		if (this.getTitle() != null) {
			_hashCode += this.getTitle().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
