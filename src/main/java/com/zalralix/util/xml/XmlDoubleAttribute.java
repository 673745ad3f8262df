/*
 * Stores a double as the text of Double.toString and parses it back with Double.valueOf, so read
 * values are trimmed and rewritten canonically, e.g. " 2.50 " is stored as "2.5".
 */
package com.zalralix.util.xml;

/**
 * An attribute holding a decimal number.
 */
public class XmlDoubleAttribute extends XmlAttribute {

	public XmlDoubleAttribute(XmlElement parent, String name, boolean required) {
		super(parent, name, required);
	}

	public void set(double v) {
		setText(Double.toString(v));
	}

	public Double getValueOrNull() {
		return isSet() ? Double.valueOf(getText()) : null;
	}

	@Override
	void parse(String value) throws XmlException {
		try {
			set(Double.parseDouble(value.trim()));
		} catch (final NumberFormatException e) {
			throw new XmlException("Attribute " + getName() + " is not a number: " + value);
		}
	}
}
