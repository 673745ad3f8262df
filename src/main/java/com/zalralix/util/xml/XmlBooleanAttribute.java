package com.zalralix.util.xml;

/**
 * A boolean written as "false" and "true", or as the two literals given.
 */
public class XmlBooleanAttribute extends XmlAbstractEnumerationAtribute {

	public XmlBooleanAttribute(XmlElement parent, String name, boolean required) {
		this(parent, name, required, "false", "true", false);
	}

	public XmlBooleanAttribute(XmlElement parent, String name, boolean required, String falseLiteral, String trueLiteral, boolean ignoreCase) {
		super(parent, name, required, new String[] { falseLiteral, trueLiteral }, ignoreCase);
	}

	public void set(boolean v) {
		set(v ? 1 : 0);
	}

	/**
	 * Only for a set attribute; see isSet.
	 */
	public boolean getValue() {
		return getOrdinal() == 1;
	}
}
