/*
 * Holds the saved state of one named layout as four properties that JAXB binds to XML elements in
 * the order name, splitState, cardState, tableState. JAXB reads and writes the fields directly
 * because access is by field, while the generated methods go through the getters. Equality,
 * copying and text output all walk the same four properties in that order and hand each value to a
 * jaxb2-commons strategy. The no-locator overloads supply the library's default JAXB strategy.
 * clone and copyTo share one path: clone makes a fresh instance and copyTo fills it property by
 * property.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * Java class for LayoutState complex type: the state of one named dialog layout, its split,
 * its card and its table.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LayoutState", propOrder = {
	"name",
	"splitState",
	"cardState",
	"tableState"
})
public class LayoutState implements Cloneable, CopyTo, Equals, ToString {

	// The schema marks this required, yet nothing here enforces it: the constructor, setName and
	// withName all accept null, and copyTo carries a null name across.
	@XmlElement(required = true)
	protected String name;
	// The three nested states are optional elements; a null field means the element is absent, and
	// copyTo copies it as null.
	protected SplitState splitState;
	protected CardState cardState;
	protected TableState tableState;

	/**
	 * Creates a new {@link LayoutState} with every property unset.
	 */
	public LayoutState() {
		super();
	}

	/**
	 * Creates a new {@link LayoutState} with the given property values.
	 */
	public LayoutState(final String name, final SplitState splitState, final CardState cardState, final TableState tableState) {
		super();
		this.name = name;
		this.splitState = splitState;
		this.cardState = cardState;
		this.tableState = tableState;
	}

	/**
	 * Gets the value of the name property.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the splitState property.
	 */
	public SplitState getSplitState() {
		return splitState;
	}

	/**
	 * Sets the value of the splitState property.
	 */
	public void setSplitState(final SplitState value) {
		this.splitState = value;
	}

	/**
	 * Gets the value of the cardState property.
	 */
	public CardState getCardState() {
		return cardState;
	}

	/**
	 * Sets the value of the cardState property.
	 */
	public void setCardState(final CardState value) {
		this.cardState = value;
	}

	/**
	 * Gets the value of the tableState property.
	 */
	public TableState getTableState() {
		return tableState;
	}

	/**
	 * Sets the value of the tableState property.
	 */
	public void setTableState(final TableState value) {
		this.tableState = value;
	}

	// Returns false for null or any non-LayoutState before the identity shortcut. It then compares
	// the four properties in declaration order and stops at the first pair the strategy rejects.
	// The locators only label each property for the strategy; the verdict on each pair of values
	// comes from the strategy.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof LayoutState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final LayoutState that = ((LayoutState) object);
		{
			String lhsName;
			lhsName = this.getName();
			String rhsName;
			rhsName = that.getName();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
				return false;
			}
		}
		{
			SplitState lhsSplitState;
			lhsSplitState = this.getSplitState();
			SplitState rhsSplitState;
			rhsSplitState = that.getSplitState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "splitState", lhsSplitState), LocatorUtils.property(thatLocator, "splitState", rhsSplitState), lhsSplitState, rhsSplitState)) {
				return false;
			}
		}
		{
			CardState lhsCardState;
			lhsCardState = this.getCardState();
			CardState rhsCardState;
			rhsCardState = that.getCardState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "cardState", lhsCardState), LocatorUtils.property(thatLocator, "cardState", rhsCardState), lhsCardState, rhsCardState)) {
				return false;
			}
		}
		{
			TableState lhsTableState;
			lhsTableState = this.getTableState();
			TableState rhsTableState;
			rhsTableState = that.getTableState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "tableState", lhsTableState), LocatorUtils.property(thatLocator, "tableState", rhsTableState), lhsTableState, rhsTableState)) {
				return false;
			}
		}
		return true;
	}

	// Uses the library's default JAXB equals strategy and starts with null locators, so calls
	// through Object.equals compare the four properties with that strategy.
	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Builds a new LayoutState through createNewInstance and fills it through copyTo, so a
	// subclass that overrides createNewInstance gets a copy of its own type.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	// A null target gets a fresh instance, and a target that is not a LayoutState is returned
	// untouched. Each non-null property goes through strategy.copy and is set on the target, and
	// each null property clears the target's field. The target therefore ends up matching this
	// object rather than keeping its own earlier values. For example, copying a state with only a
	// name into a target that already holds a cardState leaves that target with the name and a
	// null cardState.
	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof LayoutState) {
			final LayoutState copy = ((LayoutState) draftCopy);
			if (this.name != null) {
				String sourceName;
				sourceName = this.getName();
				String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
				copy.setName(copyName);
			} else {
				copy.name = null;
			}
			if (this.splitState != null) {
				SplitState sourceSplitState;
				sourceSplitState = this.getSplitState();
				SplitState copySplitState = ((SplitState) strategy.copy(LocatorUtils.property(locator, "splitState", sourceSplitState), sourceSplitState));
				copy.setSplitState(copySplitState);
			} else {
				copy.splitState = null;
			}
			if (this.cardState != null) {
				CardState sourceCardState;
				sourceCardState = this.getCardState();
				CardState copyCardState = ((CardState) strategy.copy(LocatorUtils.property(locator, "cardState", sourceCardState), sourceCardState));
				copy.setCardState(copyCardState);
			} else {
				copy.cardState = null;
			}
			if (this.tableState != null) {
				TableState sourceTableState;
				sourceTableState = this.getTableState();
				TableState copyTableState = ((TableState) strategy.copy(LocatorUtils.property(locator, "tableState", sourceTableState), sourceTableState));
				copy.setTableState(copyTableState);
			} else {
				copy.tableState = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new LayoutState();
	}

	// Renders through the default JAXB toString strategy with no locator; append wraps the field
	// text in the strategy's start and end markers.
	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	// Split into start, fields and end, so a subclass can extend appendFields and keep the same
	// framing.
	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	// Passes every property to the strategy, nulls too, in the same order as the XML elements.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			String theName;
			theName = this.getName();
			strategy.appendField(locator, this, "name", buffer, theName);
		}
		{
			SplitState theSplitState;
			theSplitState = this.getSplitState();
			strategy.appendField(locator, this, "splitState", buffer, theSplitState);
		}
		{
			CardState theCardState;
			theCardState = this.getCardState();
			strategy.appendField(locator, this, "cardState", buffer, theCardState);
		}
		{
			TableState theTableState;
			theTableState = this.getTableState();
			strategy.appendField(locator, this, "tableState", buffer, theTableState);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public LayoutState withName(final String value) {
		setName(value);
		return this;
	}

	public LayoutState withSplitState(final SplitState value) {
		setSplitState(value);
		return this;
	}

	public LayoutState withCardState(final CardState value) {
		setCardState(value);
		return this;
	}

	public LayoutState withTableState(final TableState value) {
		setTableState(value);
		return this;
	}

}
