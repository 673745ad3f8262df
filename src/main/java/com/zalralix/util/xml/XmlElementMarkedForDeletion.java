package com.zalralix.util.xml;

/**
 * An element that is still accepted when read, with any attributes and children, but is dropped
 * from the tree once read, so it is never written again.
 */
public class XmlElementMarkedForDeletion extends XmlElement {

	public XmlElementMarkedForDeletion(XmlElement parent, String name) {
		super(parent, name);
	}

	@Override
	public void validateElements() {
		getParent().removeChild(this);
	}
}
