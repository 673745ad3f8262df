package com.zalralix.api.settings.global;

import com.zalralix.api.settings.SettingsRootElement;
import com.zalralix.util.xml.XmlBooleanAttribute;
import com.zalralix.util.xml.XmlElement;
import com.zalralix.util.xml.XmlElementMarkedForDeletion;
import com.zalralix.util.xml.XmlStringAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings tree of the global settings: a "Global" root with an optional mainWorkAreaOpen flag
 * and one "Window" child per open window, in order. A "searchBookmarks" child is accepted when
 * read; the factory reads it separately.
 */
final class MCGlobalSettings extends SettingsRootElement {
	private final XmlBooleanAttribute mainWorkAreaOpen = new XmlBooleanAttribute(this, "mainWorkAreaOpen", false);
	private final List<WindowElement> windows = new ArrayList<WindowElement>();

	MCGlobalSettings(XmlElement parent, String name) {
		super(parent, name);
	}

	static MCGlobalSettings makeEmpty() {
		final MCGlobalSettings res = new MCGlobalSettings(null, "Global");
		res.initDefault();
		return res;
	}

	MCGlobalSettings makeCopy() {
		return (MCGlobalSettings)copy();
	}

	/**
	 * True unless the last session saved the main work area as closed (so a first start opens it).
	 */
	boolean isMainWorkAreaOpen() {
		return !this.mainWorkAreaOpen.isSet() || this.mainWorkAreaOpen.getValue();
	}

	void setMainWorkAreaOpen(boolean open) {
		this.mainWorkAreaOpen.set(open);
	}

	List<String> getOpenWindows() {
		final List<String> res = new ArrayList<String>();
		for (final WindowElement window : this.windows) {
			res.add(window.name.getValue());
		}
		return res;
	}

	/**
	 * Replaces every Window child by one per name, in list order.
	 */
	void setOpenWindows(List<String> windowNames) {
		removeNodes(WindowElement.class);
		this.windows.clear();
		for (final String windowName : windowNames) {
			createWindow().name.set(windowName);
		}
	}

	public WindowElement createWindow() {
		final WindowElement window = new WindowElement(this);
		this.windows.add(window);
		return window;
	}

	public XmlElementMarkedForDeletion createSearchBookmarks() {
		return new XmlElementMarkedForDeletion(this, "searchBookmarks");
	}

	static final class WindowElement extends XmlElement {
		final XmlStringAttribute name = new XmlStringAttribute(this, "name", true);

		WindowElement(XmlElement parent) {
			super(parent, "Window");
		}
	}
}
