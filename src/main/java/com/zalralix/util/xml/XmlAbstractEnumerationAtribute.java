package com.zalralix.util.xml;

/**
 * Base for attributes taking one of a fixed set of literals. The value is the literal's position
 * (ordinal) in the array.
 */
public abstract class XmlAbstractEnumerationAtribute extends XmlAttribute {
	private final String[] literals;
	private final boolean ignoreCase;

	/**
	 * With ignoreCase, a literal read from XML matches regardless of case.
	 */
	protected XmlAbstractEnumerationAtribute(XmlElement parent, String name, boolean required, String[] literals, boolean ignoreCase) {
		super(parent, name, required);
		this.literals = literals;
		this.ignoreCase = ignoreCase;
	}

	protected void set(int ord) {
		setText(literals[ord]);
	}

	/**
	 * Only for a set attribute; see isSet.
	 */
	protected int getOrdinal() {
		final String text = getText();
		for (int i = 0; i < literals.length; ++i) {
			if (literals[i].equals(text)) {
				return i;
			}
		}
		throw new IllegalStateException("Attribute " + getName() + " is not set");
	}

	@Override
	void parse(String value) throws XmlException {
		for (int i = 0; i < literals.length; ++i) {
			if (ignoreCase ? literals[i].equalsIgnoreCase(value) : literals[i].equals(value)) {
				set(i);
				return;
			}
		}
		throw new XmlException("Attribute " + getName() + " has an unknown value: " + value);
	}
}
