/*
 * An XML element that holds an ordered list of child Value elements, each carrying one string in
 * its val attribute. Values are read back by index in the order createValue appended them.
 */
package com.zalralix.api.settings;

import com.zalralix.util.xml.XmlElement;
import com.zalralix.util.xml.XmlStringAttribute;

import java.util.ArrayList;
import java.util.List;

public abstract class KeyElement extends XmlElement {
	private final List<ValueElement> values = new ArrayList<ValueElement>();

	protected KeyElement(XmlElement parent, String name) {
		super(parent, name);
	}

	/**
	 * Adds one Value child per array entry, keeping array order. An empty array yields a key with
	 * no values.
	 */
	public KeyElement(XmlElement parent, String name, String[] valStrings) {
		this(parent, name);
		for (int i = 0; i < valStrings.length; ++i) {
			createValue().val.set(valStrings[i]);
		}
	}

	public int getValueCount() {
		return values.size();
	}

	/**
	 * n must lie between 0 and getValueCount() - 1, or the list lookup throws.
	 */
	public String getValue(int n) {
		return values.get(n).val.getValue();
	}

	public ValueElement createValue() {
		ValueElement ret = new ValueElement(this);
		values.add(ret);
		return ret;
	}

	public static final class ValueElement extends XmlElement {
		final XmlStringAttribute val = new XmlStringAttribute(this, "val", true);

		protected ValueElement(XmlElement parent) {
			super(parent, "Value");
		}

	}
}
