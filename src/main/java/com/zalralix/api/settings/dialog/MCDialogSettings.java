/*
 * The root XML element of a dialog's settings. On top of the window dimensions from its base, it
 * holds an optional search spec, a SplitPos child with the search pane's split position and
 * maximized flag, an UpperKey child listing key values, and two boolean attributes. The create
 * methods attach empty children and record them in the matching field. Getters return null or
 * false when a child or attribute is absent. The split and upper-key setters create their child on
 * first use. makeEmpty builds a parentless root named "Dialog" with default format and version.
 */
package com.zalralix.api.settings.dialog;

import com.zalralix.api.settings.KeyElement;
import com.zalralix.api.settings.SettingsWindowElement;
import com.zalralix.api.settings.search.MSearchSpec;
import com.zalralix.api.settings.search.MSearchSpecFactory;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MStaticUtil;
import com.zalralix.util.xml.XmlBooleanAttribute;
import com.zalralix.util.xml.XmlDoubleAttribute;
import com.zalralix.util.xml.XmlElement;
import com.zalralix.util.xml.XmlElementMarkedForDeletion;

final class MCDialogSettings extends SettingsWindowElement {
	private SplitPosElement splitPos;
	private MSearchSpec searchSpec;
	private UpperKeyElement upperKey;

	MCDialogSettings(XmlElement parent, String name) {
		super(parent, name);
	}

	public XmlElement createSearchSpec() {
		// Only one search spec may exist. The assertion fails if either create method already ran.
		// This method returns the spec's handler element, not the spec itself.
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

	public Double getSearchPaneSplitPos() {
		// Null both when no SplitPos child exists and when the child exists but its pos attribute
		// is unset, for example after only setSearchPaneMaximized was called.
		return this.splitPos == null ? null : this.splitPos.pos.getValueOrNull();
	}

	public void setSearchPaneSplitPos(long newPos) {
		if (this.splitPos == null) {
			this.splitPos = new SplitPosElement(this, newPos);
		} else {
			// The long argument is stored in a double attribute, so getSearchPaneSplitPos returns
			// it as a Double.
			this.splitPos.pos.set(newPos);
		}
	}

	public boolean isSearchPaneMaximized() {
		// False in three cases: the SplitPos child is missing, max is unset, or max is false.
		return this.splitPos != null && this.splitPos.max.isSet() && this.splitPos.max.getValue();
	}

	public void setSearchPaneMaximized(boolean maximized) {
		if (this.splitPos == null) {
			// A SplitPos created here has only max set, so the split position stays null.
			this.splitPos = new SplitPosElement(this, maximized);
		} else {
			this.splitPos.max.set(maximized);
		}
	}

	final class SplitPosElement extends XmlElement {
		final XmlDoubleAttribute pos = new XmlDoubleAttribute(this, "pos", false);
		final XmlBooleanAttribute max = new XmlBooleanAttribute(this, "max", false);

		SplitPosElement(XmlElement parent) {
			super(parent, "SplitPos");
		}

		SplitPosElement(XmlElement parent, double newPos) {
			this(parent);
			this.pos.set(newPos);
		}

		SplitPosElement(XmlElement parent, boolean maximized) {
			this(parent);
			this.max.set(maximized);
		}
	}

	public SplitPosElement createSplitPos() {
		// Replaces any SplitPos reference held before with a new, empty child.
		this.splitPos = new SplitPosElement(this);
		return this.splitPos;
	}

	public UpperKeyElement createUpperKey() {
		this.upperKey = new UpperKeyElement(this);
		return this.upperKey;
	}

	UpperKeyElement getUpperKey() {
		return this.upperKey;
	}

	void setUpperKey(MDialogSettings.DialogKey key) {
		// Calls removeNodes for UpperKeyElement before building the replacement, so the new
		// element holds the values copied from key.
		removeNodes(UpperKeyElement.class);
		this.upperKey = new UpperKeyElement(this, key);
	}

	void deleteUpperKey() {
		removeNodes(UpperKeyElement.class);
		// After this, getUpperKey returns null, which the interface treats as not set.
		this.upperKey = null;
	}

	public XmlElementMarkedForDeletion createLowerKey() {
		return new XmlElementMarkedForDeletion(this, "LowerKey");
	}

	private static abstract class DialogKeyElement extends KeyElement implements MDialogSettings.DialogKey {
		DialogKeyElement(XmlElement parent, String name) {
			super(parent, name);
		}

		DialogKeyElement(XmlElement parent, String name, MDialogSettings.DialogKey key) {
			super(parent, name, toValArray(key));
		}

		/**
		 * Snapshots the key's values in index order. A key holding "x" then "y" becomes {"x",
		 * "y"}, which KeyElement turns into two Value children.
		 */
		private static String[] toValArray(MDialogSettings.DialogKey key) {
			final int n = key.getValueCount();
			final String[] res = new String[n];
			for (int i = 0; i < n; ++i) {
				res[i] = key.getValue(i);
			}
			return res;
		}
	}

	public static final class UpperKeyElement extends DialogKeyElement {

		public UpperKeyElement(XmlElement parent, MDialogSettings.DialogKey key) {
			super(parent, "UpperKey", key);
		}

		protected UpperKeyElement(XmlElement parent) {
			super(parent, "UpperKey");
		}
	}

	MCDialogSettings makeCopy() {
		return (MCDialogSettings)copy();
	}

	static MCDialogSettings makeEmpty() {
		// The null parent makes this the document root. The name "Dialog" matches the root name
		// the factory gives its builder.
		final MCDialogSettings res = new MCDialogSettings(null, "Dialog");
		res.initDefault();
		return res;
	}

	/**
	 * In XML this attribute is named followOtherWindows, not after its Java accessor.
	 */
	private final XmlBooleanAttribute automaticNavigationOn = new XmlBooleanAttribute(this, "followOtherWindows", false, "-", "+", false);

	public Boolean isAutomaticNavigationOn() {
		// Returns null when the attribute is unset, so callers can tell an absent choice from an
		// explicit false.
		return this.automaticNavigationOn.isSet() ? MStaticUtil.getBoolean(this.automaticNavigationOn.getValue()) : null;
	}

	public void setAutomaticNavigationOn(boolean on) {
		this.automaticNavigationOn.set(on);
	}

	private final XmlBooleanAttribute sumlineShown = new XmlBooleanAttribute(this, "sumlineShown", false, "-", "+", false);

	public Boolean isSumlineShown() {
		// Same convention as above: null when unset, otherwise the stored flag.
		return this.sumlineShown.isSet() ? MStaticUtil.getBoolean(this.sumlineShown.getValue()) : null;
	}

	public void setSumlineShown(boolean shown) {
		this.sumlineShown.set(shown);
	}

}
