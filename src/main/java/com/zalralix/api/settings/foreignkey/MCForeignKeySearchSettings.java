/*
 * Settings of one foreign-key search window, built on SettingsWindowElement, holding a single
 * search spec that createSearchSpec or createEmptySearchSpec makes once. makeEmpty gives a
 * parentless default tree and makeCopy a copy of an existing one.
 */
package com.zalralix.api.settings.foreignkey;

import com.zalralix.api.settings.SettingsWindowElement;
import com.zalralix.api.settings.search.MSearchSpec;
import com.zalralix.api.settings.search.MSearchSpecFactory;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.xml.XmlElement;

/**
 * Settings tree of one foreign-key search window: dimensions and one search spec.
 */
final class MCForeignKeySearchSettings extends SettingsWindowElement {
	private MSearchSpec searchSpec;

	MCForeignKeySearchSettings(XmlElement parent, String name) {
		super(parent, name);
	}

	/**
	 * Returns the handler of the new spec rather than the spec; a second call to either create
	 * method fails the assert.
	 */
	public XmlElement createSearchSpec() {
		// A window holds at most one search spec.
		MDebugUtils.rt_assert(this.searchSpec == null);
		this.searchSpec = MSearchSpecFactory.makeSearchSpec(this, "searchspec");
		return this.searchSpec.getHandler();
	}

	public MSearchSpec createEmptySearchSpec() {
		MDebugUtils.rt_assert(this.searchSpec == null);
		this.searchSpec = MSearchSpecFactory.makeEmptySearchSpec(this, "searchspec");
		return this.searchSpec;
	}

	public MSearchSpec getSearchSpec() {
		return this.searchSpec;
	}

	MCForeignKeySearchSettings makeCopy() {
		// copy() has to return an MCForeignKeySearchSettings here, or the cast throws
		// ClassCastException.
		return (MCForeignKeySearchSettings)copy();
	}

	static MCForeignKeySearchSettings makeEmpty() {
		// No parent; initDefault fills in the defaults before the object is returned.
		final MCForeignKeySearchSettings res = new MCForeignKeySearchSettings(null, "ForeignKeySearch");
		res.initDefault();
		return res;
	}
}
