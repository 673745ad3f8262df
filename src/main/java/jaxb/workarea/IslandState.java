/*
 * Maps an XML element that pairs a required name string with an optional expandCollapsedState
 * choice. It adds value equality, copying and text rendering through the org.jvnet.jaxb2_commons
 * strategy objects. Both properties are handled in propOrder order, name first, in every compare,
 * copy and print step. The no-argument forms of equals, copyTo and toString pick the default JAXB
 * strategies and forward to the overloads that take locators. Callers can also use those overloads
 * with their own strategy.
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
 * Java class for IslandState complex type: whether the island with the given title is expanded
 * or collapsed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IslandState", propOrder = {
	"name",
	"expandCollapsedState"
})
public class IslandState implements Cloneable, CopyTo, Equals, ToString {

	// Required in the schema; Java still accepts null here through the constructor and the setter.
	@XmlElement(required = true)
	protected String name;
	// Has no XmlElement annotation, so unlike name it is not marked required; null means no state
	// was given.
	protected IslandExpandCollapsedState expandCollapsedState;

	/**
	 * Creates a new {@link IslandState} with every property unset.
	 */
	public IslandState() {
		super();
	}

	/**
	 * Creates a new {@link IslandState} with the given property values.
	 */
	public IslandState(final String name, final IslandExpandCollapsedState expandCollapsedState) {
		super();
		this.name = name;
		this.expandCollapsedState = expandCollapsedState;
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
	 * Gets the value of the expandCollapsedState property.
	 */
	public IslandExpandCollapsedState getExpandCollapsedState() {
		return expandCollapsedState;
	}

	/**
	 * Sets the value of the expandCollapsedState property.
	 */
	public void setExpandCollapsedState(final IslandExpandCollapsedState value) {
		this.expandCollapsedState = value;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		// A null argument or an object of another type gives false before the identity check.
		if (!(object instanceof IslandState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final IslandState that = ((IslandState) object);
		{
			String lhsName;
			lhsName = this.getName();
			String rhsName;
			rhsName = that.getName();
			// The name is compared first; a name mismatch returns false without looking at the
			// state.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
				return false;
			}
		}
		{
			IslandExpandCollapsedState lhsExpandCollapsedState;
			lhsExpandCollapsedState = this.getExpandCollapsedState();
			IslandExpandCollapsedState rhsExpandCollapsedState;
			rhsExpandCollapsedState = that.getExpandCollapsedState();
			// Reached only when the names match. Two objects with the same name, one EXPANDED and
			// one COLLAPSED, are unequal here.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "expandCollapsedState", lhsExpandCollapsedState), LocatorUtils.property(thatLocator, "expandCollapsedState", rhsExpandCollapsedState), lhsExpandCollapsedState, rhsExpandCollapsedState)) {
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
		// A null target means a new IslandState. A target of another type comes back with nothing
		// written.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof IslandState) {
			final IslandState copy = ((IslandState) draftCopy);
			// Each property is copied or cleared on its own, so a reused target ends up matching
			// the source in both. For example, a source with a name and no state clears any state
			// the target held.
			if (this.name != null) {
				String sourceName;
				sourceName = this.getName();
				String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
				copy.setName(copyName);
			} else {
				copy.name = null;
			}
			if (this.expandCollapsedState != null) {
				IslandExpandCollapsedState sourceExpandCollapsedState;
				sourceExpandCollapsedState = this.getExpandCollapsedState();
				IslandExpandCollapsedState copyExpandCollapsedState = ((IslandExpandCollapsedState) strategy.copy(LocatorUtils.property(locator, "expandCollapsedState", sourceExpandCollapsedState), sourceExpandCollapsedState));
				copy.setExpandCollapsedState(copyExpandCollapsedState);
			} else {
				copy.expandCollapsedState = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		// Supplies the blank object that clone fills and that copyTo uses when no target is given.
		return new IslandState();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		// appendFields fills in between the markers, name before expandCollapsedState.
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			String theName;
			theName = this.getName();
			strategy.appendField(locator, this, "name", buffer, theName);
		}
		{
			IslandExpandCollapsedState theExpandCollapsedState;
			theExpandCollapsedState = this.getExpandCollapsedState();
			strategy.appendField(locator, this, "expandCollapsedState", buffer, theExpandCollapsedState);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public IslandState withName(final String value) {
		setName(value);
		return this;
	}

	public IslandState withExpandCollapsedState(final IslandExpandCollapsedState value) {
		// Chains with withName, e.g. new
		// IslandState().withName(n).withExpandCollapsedState(IslandExpandCollapsedState.COLLAPSED)
		// sets both properties in one expression.
		setExpandCollapsedState(value);
		return this;
	}

}
