/*
 * Stores an int as its decimal text; parse trims the XML value and rewrites it canonically, e.g. "
 * 007 " is stored as "7".
 */
package com.zalralix.util.xml;

/**
 * An attribute holding an integer.
 */
public class XmlIntegerAttribute extends XmlAttribute {

	public XmlIntegerAttribute(XmlElement parent, String name, boolean required) {
		super(parent, name, required);
	}

	public void set(int v) {
		setText(Integer.toString(v));
	}

	/**
	 * Only for a set attribute; see isSet.
	 */
	public int getValue() {
		return Integer.parseInt(getText());
	}

	public Integer getValueOrNull() {
		return isSet() ? Integer.valueOf(getValue()) : null;
	}

	@Override
	void parse(String value) throws XmlException {
		// A value beyond the int range, such as "3000000000", also fails here with
		// NumberFormatException.
		try {
			set(Integer.parseInt(value.trim()));
		} catch (final NumberFormatException e) {
			throw new XmlException("Attribute " + getName() + " is not an integer: " + value);
		}
	}
}
