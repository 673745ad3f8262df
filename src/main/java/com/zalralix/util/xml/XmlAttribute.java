package com.zalralix.util.xml;

/**
 * One attribute of an {@link XmlElement}. It registers itself with its element when created and
 * keeps its value as the text written to XML; null means not set.
 */
public abstract class XmlAttribute {
	private final String name;
	private final boolean required;
	private String text;

	protected XmlAttribute(XmlElement parent, String name, boolean required) {
		this.name = name;
		this.required = required;
		parent.addAttribute(this);
	}

	final String getName() {
		return name;
	}

	final boolean isRequired() {
		return required;
	}

	final String getText() {
		return text;
	}

	final void setText(String text) {
		this.text = text;
	}

	public boolean isSet() {
		return text != null;
	}

	/**
	 * Makes the attribute unset, so it is left out of the output.
	 */
	public void reset() {
		text = null;
	}

	/**
	 * Sets the value from the text read from XML.
	 */
	abstract void parse(String value) throws XmlException;

	/**
	 * Equal when both are of the same class and hold the same value, or both are unset.
	 */
	protected boolean equalsAttribute(XmlAttribute otherAttribute) {
		if (otherAttribute.getClass() != getClass()) {
			return false;
		}
		return text == null ? otherAttribute.text == null : text.equals(otherAttribute.text);
	}
}
