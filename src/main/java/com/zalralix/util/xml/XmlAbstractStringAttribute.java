package com.zalralix.util.xml;

/**
 * Base for attributes holding any string.
 */
public abstract class XmlAbstractStringAttribute extends XmlAttribute {

	protected XmlAbstractStringAttribute(XmlElement parent, String name, boolean required) {
		super(parent, name, required);
	}

	protected void set(String v) {
		setText(v);
	}

	/**
	 * Null when not set.
	 */
	protected String getValue() {
		return getText();
	}

	@Override
	void parse(String value) {
		setText(value);
	}
}
