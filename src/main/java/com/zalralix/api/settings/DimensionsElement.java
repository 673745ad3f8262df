/*
 * An XML element that stores a window's top, left, width and height, whether it is open, and an
 * optional extended state, each as its own attribute. It serves the read-only SizeAndPos view and
 * adds one setter per value. The open flag and the extended state differ from the four geometry
 * values in how an absent attribute is reported.
 */
package com.zalralix.api.settings;

import com.zalralix.util.xml.XmlBooleanAttribute;
import com.zalralix.util.xml.XmlElement;
import com.zalralix.util.xml.XmlIntegerAttribute;

public abstract class DimensionsElement extends XmlElement implements MWindowUserSettings.SizeAndPos {
	final XmlIntegerAttribute heightAttr = new XmlIntegerAttribute(this, "height", true);
	final XmlIntegerAttribute widthAttr = new XmlIntegerAttribute(this, "width", true);
	final XmlIntegerAttribute leftAttr = new XmlIntegerAttribute(this, "left", true);
	final XmlIntegerAttribute topAttr = new XmlIntegerAttribute(this, "top", true);
	final XmlBooleanAttribute openAttr = new XmlBooleanAttribute(this, "open", false);

	final XmlIntegerAttribute exStateAttr = new XmlIntegerAttribute(this, "exState", false);

	public DimensionsElement(XmlElement parent, String name) {
		super(parent, name);
	}

	@Override
	public int getTop() {
		return topAttr.getValue();
	}

	@Override
	public int getLeft() {
		return leftAttr.getValue();
	}

	@Override
	public int getWidth() {
		return widthAttr.getValue();
	}

	@Override
	public int getHeight() {
		return heightAttr.getValue();
	}

	public void setTop(int top) {
		topAttr.set(top);
	}

	public void setLeft(int left) {
		leftAttr.set(left);
	}

	public void setWidth(int width) {
		widthAttr.set(width);
	}

	public void setHeight(int height) {
		heightAttr.set(height);
	}

	@Override
	public boolean isOpen() {
		// If the open attribute is absent, the window counts as open, so a dimensions element
		// written without it still yields true.
		return openAttr.isSet() ? openAttr.getValue() : true;
	}

	public void setOpen(boolean open) {
		openAttr.set(open);
	}

	@Override
	public Integer getExtendedState() {
		// Returns null when exState was never set, as SizeAndPos promises; otherwise it boxes the
		// stored int.
		return exStateAttr.isSet() ? new Integer(exStateAttr.getValue()) : null;
	}

	public void setExtendedState(int extendedState) {
		// Once set, the value can only be overwritten. No setter here clears it back to null.
		exStateAttr.set(extendedState);
	}
}
