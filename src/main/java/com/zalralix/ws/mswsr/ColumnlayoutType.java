package com.zalralix.ws.mswsr;

import java.io.Serializable;

/**
 * Axis bean for a schema type of the report web service. ColumnlayoutType_Helper maps it to XML by
 * these property names.
 */
public class ColumnlayoutType implements Serializable {
	private java.lang.String title;

	private java.lang.Float width;

	private WidthtypeType widthtype;

	private AlignmenttypeType alignment;

	public ColumnlayoutType() {
	}

	public ColumnlayoutType(java.lang.String title, java.lang.Float width, WidthtypeType widthtype, AlignmenttypeType alignment) {
		this.title = title;
		this.width = width;
		this.widthtype = widthtype;
		this.alignment = alignment;
	}

	/**
	 * Gets the title value for this ColumnlayoutType.
	 * 
	 * @return title
	 */
	public java.lang.String getTitle() {
		return title;
	}

	/**
	 * Sets the title value for this ColumnlayoutType.
	 * 
	 * @param title
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	/**
	 * Gets the width value for this ColumnlayoutType.
	 * 
	 * @return width
	 */
	public java.lang.Float getWidth() {
		return width;
	}

	/**
	 * Sets the width value for this ColumnlayoutType.
	 * 
	 * @param width
	 */
	public void setWidth(java.lang.Float width) {
		this.width = width;
	}

	/**
	 * Gets the widthtype value for this ColumnlayoutType.
	 * 
	 * @return widthtype
	 */
	public WidthtypeType getWidthtype() {
		return widthtype;
	}

	/**
	 * Sets the widthtype value for this ColumnlayoutType.
	 * 
	 * @param widthtype
	 */
	public void setWidthtype(WidthtypeType widthtype) {
		this.widthtype = widthtype;
	}

	/**
	 * Gets the alignment value for this ColumnlayoutType.
	 * 
	 * @return alignment
	 */
	public AlignmenttypeType getAlignment() {
		return alignment;
	}

	/**
	 * Sets the alignment value for this ColumnlayoutType.
	 * 
	 * @param alignment
	 */
	public void setAlignment(AlignmenttypeType alignment) {
		this.alignment = alignment;
	}

	private java.lang.Object __equalsCalc = null;

	@Override
	public synchronized boolean equals(java.lang.Object obj) {
		if (!(obj instanceof ColumnlayoutType)) {
			return false;
		}
		final ColumnlayoutType other = (ColumnlayoutType) obj;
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
				&& ((this.width == null && other.getWidth() == null) || (this.width != null && this.width.equals(other.getWidth())))
				&& ((this.widthtype == null && other.getWidthtype() == null) || (this.widthtype != null && this.widthtype.equals(other.getWidthtype())))
				&& ((this.alignment == null && other.getAlignment() == null) || (this.alignment != null && this.alignment.equals(other.getAlignment())));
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
		if (this.getWidth() != null) {
			_hashCode += this.getWidth().hashCode();
		}
		if (this.getWidthtype() != null) {
			_hashCode += this.getWidthtype().hashCode();
		}
		if (this.getAlignment() != null) {
			_hashCode += this.getAlignment().hashCode();
		}
		this.__hashCodeCalc = false;
		return _hashCode;
	}

}
