/*
 * A string attribute for a version value. Its equality check looks only at the attribute's type,
 * never at its text.
 */
package com.zalralix.api.settings;

import com.zalralix.util.xml.XmlAbstractStringAttribute;
import com.zalralix.util.xml.XmlAttribute;
import com.zalralix.util.xml.XmlElement;

public final class XmlVersionAttribute extends XmlAbstractStringAttribute {

	public XmlVersionAttribute(XmlElement parent, String name, boolean required) {
		super(parent, name, required);
	}

	@Override
	public void set(String v) {
		super.set(v);
	}

	@Override
	protected boolean equalsAttribute(XmlAttribute otherAttribute) {
		// Returns true for any other XmlVersionAttribute, whatever its version string, and false
		// for every other attribute kind.
		return otherAttribute instanceof XmlVersionAttribute;
	}
}
