/*
 * Records a card's scroll pane state and a list of island states, mapped to XML by field access.
 * The list is created lazily by its getter. equals and toString read it through that getter, and
 * the copy path rebuilds it through the getter, so to callers a null list and an empty one look
 * the same. Copying goes field by field through a jaxb2-basics copy strategy, and the with methods
 * append to the list instead of replacing it.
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
 * Java class for CardState complex type: the scroll position of a dialog card and the state of
 * its islands.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardState", propOrder = {
	"scrollPaneState",
	"islandStates"
})
public class CardState implements Cloneable, CopyTo, Equals, ToString {

	protected ScrollPaneState scrollPaneState;
	// Stays null until getIslandStates or the list-taking constructor sets it. Code in this class
	// reads the field directly only to test for null or empty before copying.
	protected List<IslandState> islandStates;

	/**
	 * Creates a new {@link CardState} with every property unset.
	 */
	public CardState() {
		super();
	}

	/**
	 * Creates a new {@link CardState} with the given property values. Lists are kept as passed,
	 * not copied.
	 */
	public CardState(final ScrollPaneState scrollPaneState, final List<IslandState> islandStates) {
		super();
		this.scrollPaneState = scrollPaneState;
		this.islandStates = islandStates;
	}

	/**
	 * Gets the value of the scrollPaneState property.
	 */
	public ScrollPaneState getScrollPaneState() {
		return scrollPaneState;
	}

	/**
	 * Sets the value of the scrollPaneState property.
	 */
	public void setScrollPaneState(final ScrollPaneState value) {
		this.scrollPaneState = value;
	}

	/**
	 * Gets the value of the islandStates property. This returns the live list, created on first
	 * access, so items are added through it; there is no set method.
	 */
	public List<IslandState> getIslandStates() {
		if (islandStates == null) {
			islandStates = new ArrayList<IslandState>();
		}
		return this.islandStates;
	}

	// There is no superclass comparison because the class extends Object directly. Both lists are
	// fetched through getIslandStates, which creates an empty list on each side if none exists. So
	// a CardState whose list was never touched equals one with an empty list, and after equals
	// returns, both objects hold a non-null list.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof CardState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final CardState that = ((CardState) object);
		{
			ScrollPaneState lhsScrollPaneState;
			lhsScrollPaneState = this.getScrollPaneState();
			ScrollPaneState rhsScrollPaneState;
			rhsScrollPaneState = that.getScrollPaneState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "scrollPaneState", lhsScrollPaneState), LocatorUtils.property(thatLocator, "scrollPaneState", rhsScrollPaneState), lhsScrollPaneState, rhsScrollPaneState)) {
				return false;
			}
		}
		{
			List<IslandState> lhsIslandStates;
			lhsIslandStates = this.getIslandStates();
			List<IslandState> rhsIslandStates;
			rhsIslandStates = that.getIslandStates();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "islandStates", lhsIslandStates), LocatorUtils.property(thatLocator, "islandStates", rhsIslandStates), lhsIslandStates, rhsIslandStates)) {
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

	// Reads the fields directly, so copying does not create an empty list on the source.
	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof CardState) {
			final CardState copy = ((CardState) draftCopy);
			if (this.scrollPaneState != null) {
				ScrollPaneState sourceScrollPaneState;
				sourceScrollPaneState = this.getScrollPaneState();
				ScrollPaneState copyScrollPaneState = ((ScrollPaneState) strategy.copy(LocatorUtils.property(locator, "scrollPaneState", sourceScrollPaneState), sourceScrollPaneState));
				copy.setScrollPaneState(copyScrollPaneState);
			} else {
				copy.scrollPaneState = null;
			}
			// A null or empty source list leaves the target's list null. Otherwise the strategy
			// copies the list, the target field is reset to null, and the getter then makes a
			// fresh ArrayList that receives every copied item. For a source with two island
			// states, a target that held five ends with exactly the two copies.
			if ((this.islandStates != null) && (!this.islandStates.isEmpty())) {
				List<IslandState> sourceIslandStates;
				sourceIslandStates = this.getIslandStates();
				@SuppressWarnings("unchecked")
				List<IslandState> copyIslandStates = ((List<IslandState>) strategy.copy(LocatorUtils.property(locator, "islandStates", sourceIslandStates), sourceIslandStates));
				copy.islandStates = null;
				copy.getIslandStates().addAll(copyIslandStates);
			} else {
				copy.islandStates = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new CardState();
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

	// Goes through getIslandStates, so printing an object also creates its empty list if none
	// existed.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			ScrollPaneState theScrollPaneState;
			theScrollPaneState = this.getScrollPaneState();
			strategy.appendField(locator, this, "scrollPaneState", buffer, theScrollPaneState);
		}
		{
			List<IslandState> theIslandStates;
			theIslandStates = this.getIslandStates();
			strategy.appendField(locator, this, "islandStates", buffer, theIslandStates);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public CardState withScrollPaneState(final ScrollPaneState value) {
		setScrollPaneState(value);
		return this;
	}

	// A null array is ignored, but null entries inside a non-null array are added as they are.
	// Items are appended after any already present.
	public CardState withIslandStates(final IslandState... values) {
		if (values != null) {
			for (final IslandState value : values) {
				getIslandStates().add(value);
			}
		}
		return this;
	}

	// Same append rule for a collection: a null collection is ignored, and items are added in the
	// collection's iteration order.
	public CardState withIslandStates(final Collection<IslandState> values) {
		if (values != null) {
			getIslandStates().addAll(values);
		}
		return this;
	}

}
