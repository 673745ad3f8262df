/*
 * Keeps the list as comma-separated text; parse checks it by converting to an array and back,
 * which also normalizes it.
 */
package com.zalralix.util.xml;

/**
 * A list of integers written comma separated, e.g. "10,20,30".
 */
public class XmlIntegerListAttribute extends XmlAttribute {

	public XmlIntegerListAttribute(XmlElement parent, String name, boolean required) {
		super(parent, name, required);
	}

	public void set(int[] values) {
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; ++i) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(values[i]);
		}
		setText(sb.toString());
	}

	/**
	 * Only for a set attribute; see isSet.
	 */
	public int[] toArray() {
		final String text = getText();
		// The empty string is the empty list; splitting it would give one empty part that fails to
		// parse.
		if (text.length() == 0) {
			return new int[0];
		}
		final String[] parts = text.split(",");
		final int[] res = new int[parts.length];
		for (int i = 0; i < parts.length; ++i) {
			// Parts are trimmed, so "10, 20" reads as 10 and 20; split drops trailing empty parts,
			// so "10,20," reads as 10 and 20 too.
			res[i] = Integer.parseInt(parts[i].trim());
		}
		return res;
	}

	@Override
	void parse(String value) throws XmlException {
		// The text is set first because toArray reads it; on failure it is reset so the bad text
		// is not kept.
		setText(value);
		try {
			set(toArray());
		} catch (final NumberFormatException e) {
			reset();
			throw new XmlException("Attribute " + getName() + " is not a list of integers: " + value);
		}
	}
}
