/*
 * Describes a work area pane of tabs as a JAXB-bound subtype of PaneState: an ordered list of
 * TabState entries plus an optional selected index. Each operation runs the PaneState part first
 * and then handles its own two properties. equals returns false unless super.equals agrees, copyTo
 * lets the parent copy into the same target, and the printout lists inherited fields ahead of
 * tabStateSelected and tabState. The tab list is created lazily by its getter, and jaxb2 commons
 * strategies do the work for each value.
 */
package jaxb.workarea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Java class for TabPaneState complex type: the tabs of a work area pane, in tab order, and
 * which of them is selected.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TabPaneState", propOrder = {
	"tabStateSelected",
	"tabState"
})
public class TabPaneState extends PaneState implements Cloneable, CopyTo, Equals, ToString {

	// Index of the selected tab; null when no tab is selected.
	protected Integer tabStateSelected;
	// JAXB binds this field directly; other code should read it through getTabState, which never
	// returns null.
	protected List<TabState> tabState;

	/**
	 * Creates a new {@link TabPaneState} with every property unset.
	 */
	public TabPaneState() {
		super();
	}

	/**
	 * Creates a new {@link TabPaneState} with the given property values. Lists are kept as passed,
	 * not copied.
	 */
	public TabPaneState(final Integer tabStateSelected, final List<TabState> tabState) {
		super();
		this.tabStateSelected = tabStateSelected;
		this.tabState = tabState;
	}

	/**
	 * Gets the value of the tabStateSelected property.
	 */
	public Integer getTabStateSelected() {
		return tabStateSelected;
	}

	/**
	 * Sets the value of the tabStateSelected property.
	 */
	public void setTabStateSelected(final Integer value) {
		// Any Integer is accepted without a check against the tab list, so an index past its end,
		// or a negative one, is stored as given.
		this.tabStateSelected = value;
	}

	/**
	 * Gets the value of the tabState property. This returns the live list, created on first
	 * access, so items are added through it; there is no set method.
	 */
	public List<TabState> getTabState() {
		if (tabState == null) {
			tabState = new ArrayList<TabState>();
		}
		return this.tabState;
	}

	// Type and identity are tested before the inherited comparison, so super.equals only ever sees
	// another TabPaneState. Both tab lists come from the getter, so a pane whose list was never
	// set equals one with an empty list, provided everything else matches.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof TabPaneState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		if (!super.equals(thisLocator, thatLocator, object, strategy)) {
			return false;
		}
		final TabPaneState that = ((TabPaneState) object);
		{
			Integer lhsTabStateSelected;
			lhsTabStateSelected = this.getTabStateSelected();
			Integer rhsTabStateSelected;
			rhsTabStateSelected = that.getTabStateSelected();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "tabStateSelected", lhsTabStateSelected), LocatorUtils.property(thatLocator, "tabStateSelected", rhsTabStateSelected), lhsTabStateSelected, rhsTabStateSelected)) {
				return false;
			}
		}
		{
			List<TabState> lhsTabState;
			lhsTabState = this.getTabState();
			List<TabState> rhsTabState;
			rhsTabState = that.getTabState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "tabState", lhsTabState), LocatorUtils.property(thatLocator, "tabState", rhsTabState), lhsTabState, rhsTabState)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		// The inherited properties are copied before the type test below, so super.copyTo sees
		// every target, including ones this method otherwise leaves alone.
		super.copyTo(locator, draftCopy, strategy);
		if (draftCopy instanceof TabPaneState) {
			final TabPaneState copy = ((TabPaneState) draftCopy);
			if (this.tabStateSelected != null) {
				Integer sourceTabStateSelected;
				sourceTabStateSelected = this.getTabStateSelected();
				Integer copyTabStateSelected = ((Integer) strategy.copy(LocatorUtils.property(locator, "tabStateSelected", sourceTabStateSelected), sourceTabStateSelected));
				copy.setTabStateSelected(copyTabStateSelected);
			} else {
				copy.tabStateSelected = null;
			}
			// A null or empty source list leaves the target's field null; its getter later turns
			// that into an empty list.
			if ((this.tabState != null) && (!this.tabState.isEmpty())) {
				List<TabState> sourceTabState;
				sourceTabState = this.getTabState();
				@SuppressWarnings("unchecked")
				List<TabState> copyTabState = ((List<TabState>) strategy.copy(LocatorUtils.property(locator, "tabState", sourceTabState), sourceTabState));
				// Clearing first makes the copied tabs replace whatever the target held: a target
				// with four tabs, copied from a source with two, ends with those two in a new
				// list.
				copy.tabState = null;
				copy.getTabState().addAll(copyTabState);
			} else {
				copy.tabState = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new TabPaneState();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		// Inherited fields are written first, inside the same start and end markers that append
		// adds.
		super.appendFields(locator, buffer, strategy);
		{
			Integer theTabStateSelected;
			theTabStateSelected = this.getTabStateSelected();
			strategy.appendField(locator, this, "tabStateSelected", buffer, theTabStateSelected);
		}
		{
			List<TabState> theTabState;
			// Reading through the getter creates an empty list if none existed, so printing can
			// change the object.
			theTabState = this.getTabState();
			strategy.appendField(locator, this, "tabState", buffer, theTabState);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public TabPaneState withTabStateSelected(final Integer value) {
		setTabStateSelected(value);
		return this;
	}

	// A null array is ignored, but null elements inside it are added, and a tab already present is
	// added again.
	public TabPaneState withTabState(final TabState... values) {
		if (values != null) {
			for (final TabState value : values) {
				getTabState().add(value);
			}
		}
		return this;
	}

	public TabPaneState withTabState(final Collection<TabState> values) {
		if (values != null) {
			getTabState().addAll(values);
		}
		return this;
	}

}
