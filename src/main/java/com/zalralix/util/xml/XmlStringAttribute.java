/*
 * Makes the inherited set and getValue public; the value is kept exactly as given, untrimmed, and
 * null means unset.
 */
package com.zalralix.util.xml;

/**
 * An attribute holding any string.
 */
public class XmlStringAttribute extends XmlAbstractStringAttribute {

	public XmlStringAttribute(XmlElement parent, String name, boolean required) {
		super(parent, name, required);
	}

	@Override
	public void set(String v) {
		super.set(v);
	}

	@Override
	public String getValue() {
		return super.getValue();
	}
}
