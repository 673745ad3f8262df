/*
 * Maps an XML element with one required splitState child to a Java bean, and adds value equality,
 * copying and text rendering through the org.jvnet.jaxb2_commons strategy objects. The plain
 * equals, copyTo and toString each pick the default JAXB strategy and hand off to an overload that
 * takes locators and a strategy, so callers can also pass their own strategy. Equality, copying
 * and text output read the property through its getter. Copying writes null straight into the
 * target's field when the source has none.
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
 * Java class for HorizontalSplit complex type: a horizontal split carried in a work area
 * transport.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HorizontalSplit", propOrder = {
	"splitState"
})
public class HorizontalSplit implements Cloneable, CopyTo, Equals, ToString {

	// Required in the schema, yet the constructor and setter here both accept null, and equals,
	// copy and text output all run with a null value.
	@XmlElement(required = true)
	protected SplitState splitState;

	/**
	 * Creates a new {@link HorizontalSplit} with every property unset.
	 */
	public HorizontalSplit() {
		super();
	}

	/**
	 * Creates a new {@link HorizontalSplit} with the given property values.
	 */
	public HorizontalSplit(final SplitState splitState) {
		super();
		this.splitState = splitState;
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

	// A null argument or any object that is not a HorizontalSplit gives false before the identity
	// shortcut is tried. Otherwise the strategy compares splitState, with the locators naming the
	// property path.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof HorizontalSplit)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final HorizontalSplit that = ((HorizontalSplit) object);
		{
			SplitState lhsSplitState;
			lhsSplitState = this.getSplitState();
			SplitState rhsSplitState;
			rhsSplitState = that.getSplitState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "splitState", lhsSplitState), LocatorUtils.property(thatLocator, "splitState", rhsSplitState), lhsSplitState, rhsSplitState)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		// Null locators make this object the root of the property path passed to the strategy.
		return equals(null, null, object, strategy);
	}

	public Object clone() {
		// Fills the fresh instance from createNewInstance, so the clone's splitState is whatever
		// the default copy strategy returns for the source's value.
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// A null target gets a new instance. A non-null target of another type is returned
		// untouched, because the instanceof test below skips all field work.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof HorizontalSplit) {
			final HorizontalSplit copy = ((HorizontalSplit) draftCopy);
			if (this.splitState != null) {
				SplitState sourceSplitState;
				sourceSplitState = this.getSplitState();
				SplitState copySplitState = ((SplitState) strategy.copy(LocatorUtils.property(locator, "splitState", sourceSplitState), sourceSplitState));
				copy.setSplitState(copySplitState);
			} else {
				// Clears the field directly so a reused target does not keep a splitState it held
				// before.
				copy.splitState = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new HorizontalSplit();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		// The strategy writes the opening and closing around the fields, so a subclass only needs
		// to extend appendFields.
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			SplitState theSplitState;
			theSplitState = this.getSplitState();
			strategy.appendField(locator, this, "splitState", buffer, theSplitState);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public HorizontalSplit withSplitState(final SplitState value) {
		// Same effect as setSplitState, but returns this so calls chain, e.g. new
		// HorizontalSplit().withSplitState(s) builds and fills the object in one expression.
		setSplitState(value);
		return this;
	}

}
