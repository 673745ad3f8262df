/*
 * A settings root for a window that may own a single dimensions child. setDimensions creates that
 * child on first use and then writes every value into it.
 */
package com.zalralix.api.settings;

import com.zalralix.util.xml.XmlElement;

public abstract class SettingsWindowElement extends SettingsRootElement {

	private CDimensionsElement dimensions;

	public SettingsWindowElement(XmlElement parent, String name) {
		super(parent, name);
	}

	public final class CDimensionsElement extends DimensionsElement {

		public CDimensionsElement(XmlElement parent) {
			super(parent, "dimensions");
		}

	}

	public CDimensionsElement createDimensions() {
		// Replaces the field without checking for an existing child, so calling this twice leaves
		// the field pointing at the second element.
		this.dimensions = new CDimensionsElement(this);
		return this.dimensions;
	}

	public MWindowUserSettings.SizeAndPos getSizeAndPos() {
		// Returns null until createDimensions or setDimensions has run.
		return this.dimensions;
	}

	public void setDimensions(int left, int top, int width, int height, boolean open, Integer extendedState) {
		if (this.dimensions == null) {
			this.dimensions = createDimensions();
		}
		this.dimensions.setLeft(left);
		this.dimensions.setTop(top);
		this.dimensions.setWidth(width);
		this.dimensions.setHeight(height);
		this.dimensions.setOpen(open);

		// A null extended state leaves any value stored earlier in place. It does not clear it.
		if (extendedState != null) {
			this.dimensions.setExtendedState(extendedState);
		}
	}
}
