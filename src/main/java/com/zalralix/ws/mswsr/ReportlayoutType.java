package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. ReportlayoutType_Helper maps it to XML by
 * these property names.
 */
public class ReportlayoutType implements Serializable {
	private java.lang.String title;

	private java.lang.String header;

	private java.lang.String footer;

	public ReportlayoutType() {
	}

	public ReportlayoutType(java.lang.String title, java.lang.String header, java.lang.String footer) {
		this.title = title;
		this.header = header;
		this.footer = footer;
	}

	/**
	 * Gets the title value for this ReportlayoutType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this ReportlayoutType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	/**
	 * Gets the header value for this ReportlayoutType.
	 * 
	 * @return header
	 */
	public java.lang.String getHeader() {
		return header;
	}

	/**
	 * Sets the header value for this ReportlayoutType.
	 * 
	 * @param header
	 */
	public void setHeader(java.lang.String header) {
		this.header = header;
	}

	/**
	 * Gets the footer value for this ReportlayoutType.
	 * 
	 * @return footer
	 */
	public java.lang.String getFooter() {
		return footer;
	}

	/**
	 * Sets the footer value for this ReportlayoutType.
	 * 
	 * @param footer
	 */
	public void setFooter(java.lang.String footer) {
		this.footer = footer;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ReportlayoutType)) {
			return false;
		}
		final ReportlayoutType other = (ReportlayoutType) obj;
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
		_equals = ((this.title == null && other.getTitle() == null) || (this.title != null && this.title.equals(other.getTitle())))
				&& ((this.header == null && other.getHeader() == null) || (this.header != null && this.header.equals(other.getHeader())))
				&& ((this.footer == null && other.getFooter() == null) || (this.footer != null && this.footer.equals(other.getFooter())));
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
		if (this.getTitle() != null) {
			_hashCode += this.getTitle().hashCode();
		}
		if (this.getHeader() != null) {
			_hashCode += this.getHeader().hashCode();
		}
		if (this.getFooter() != null) {
			_hashCode += this.getFooter().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
