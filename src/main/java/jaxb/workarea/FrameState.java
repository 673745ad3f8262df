/*
 * Stores where a frame or dialog sits, how large it is and its maximization state, each as a
 * nested JAXB value. Equality, copying and string output handle location, size and state in that
 * fixed schema order through a jaxb2-basics strategy. There is no superclass step because the
 * class extends Object directly. The state uses the FrameMaximizationState enum, and the
 * parameterless overloads supply the library's default JAXB strategies.
 */
package jaxb.workarea;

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
 * Java class for FrameState complex type: location, size and maximization of a frame or
 * dialog.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FrameState", propOrder = {
	"location",
	"size",
	"state"
})
public class FrameState implements Cloneable, CopyTo, Equals, ToString {

	// Any of the three fields may be null, for example when only the location was recorded, and
	// each method below accepts that.
	protected LocationType location;
	protected DimensionType size;
	protected FrameMaximizationState state;

	/**
	 * Creates a new {@link FrameState} with every property unset.
	 */
	public FrameState() {
		super();
	}

	/**
	 * Creates a new {@link FrameState} with the given property values.
	 */
	public FrameState(final LocationType location, final DimensionType size, final FrameMaximizationState state) {
		super();
		this.location = location;
		this.size = size;
		this.state = state;
	}

	/**
	 * Gets the value of the location property.
	 */
	public LocationType getLocation() {
		return location;
	}

	/**
	 * Sets the value of the location property.
	 */
	public void setLocation(final LocationType value) {
		this.location = value;
	}

	/**
	 * Gets the value of the size property.
	 */
	public DimensionType getSize() {
		return size;
	}

	/**
	 * Sets the value of the size property.
	 */
	public void setSize(final DimensionType value) {
		this.size = value;
	}

	/**
	 * Gets the value of the state property.
	 */
	public FrameMaximizationState getState() {
		return state;
	}

	/**
	 * Sets the value of the state property.
	 */
	public void setState(final FrameMaximizationState value) {
		this.state = value;
	}

	// Null and foreign types fail the instanceof test, and the same object returns true at once.
	// Then location, size and state are compared in that order, and the comparison stops at the
	// first difference. Example: two frames with the same location and size, one NORMAL and one
	// MAXIMIZED_BOTH, pass the first two checks and fail on state.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof FrameState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final FrameState that = ((FrameState) object);
		{
			LocationType lhsLocation;
			lhsLocation = this.getLocation();
			LocationType rhsLocation;
			rhsLocation = that.getLocation();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "location", lhsLocation), LocatorUtils.property(thatLocator, "location", rhsLocation), lhsLocation, rhsLocation)) {
				return false;
			}
		}
		{
			DimensionType lhsSize;
			lhsSize = this.getSize();
			DimensionType rhsSize;
			rhsSize = that.getSize();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "size", lhsSize), LocatorUtils.property(thatLocator, "size", rhsSize), lhsSize, rhsSize)) {
				return false;
			}
		}
		{
			FrameMaximizationState lhsState;
			lhsState = this.getState();
			FrameMaximizationState rhsState;
			rhsState = that.getState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "state", lhsState), LocatorUtils.property(thatLocator, "state", rhsState), lhsState, rhsState)) {
				return false;
			}
		}
		return true;
	}

	// Null locators start the comparison at the root with no property path.
	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Creates the clone by copying into a fresh FrameState, never through Object.clone.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	// A null target gets a new FrameState, and a target of another type is returned unchanged.
	// Null source fields clear the matching target fields, so a copy into a reused target never
	// keeps an old size when the source had none. The enum state goes through the copy strategy
	// like the other two fields.
	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof FrameState) {
			final FrameState copy = ((FrameState) draftCopy);
			if (this.location != null) {
				LocationType sourceLocation;
				sourceLocation = this.getLocation();
				LocationType copyLocation = ((LocationType) strategy.copy(LocatorUtils.property(locator, "location", sourceLocation), sourceLocation));
				copy.setLocation(copyLocation);
			} else {
				copy.location = null;
			}
			if (this.size != null) {
				DimensionType sourceSize;
				sourceSize = this.getSize();
				DimensionType copySize = ((DimensionType) strategy.copy(LocatorUtils.property(locator, "size", sourceSize), sourceSize));
				copy.setSize(copySize);
			} else {
				copy.size = null;
			}
			if (this.state != null) {
				FrameMaximizationState sourceState;
				sourceState = this.getState();
				FrameMaximizationState copyState = ((FrameMaximizationState) strategy.copy(LocatorUtils.property(locator, "state", sourceState), sourceState));
				copy.setState(copyState);
			} else {
				copy.state = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new FrameState();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	// Wraps the field output in the strategy's start and end markers; appendFields can be called
	// alone by a strategy already writing an enclosing object.
	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	// The order location, size, state matches both the schema property order and the order equals
	// uses.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			LocationType theLocation;
			theLocation = this.getLocation();
			strategy.appendField(locator, this, "location", buffer, theLocation);
		}
		{
			DimensionType theSize;
			theSize = this.getSize();
			strategy.appendField(locator, this, "size", buffer, theSize);
		}
		{
			FrameMaximizationState theState;
			theState = this.getState();
			strategy.appendField(locator, this, "state", buffer, theState);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public FrameState withLocation(final LocationType value) {
		setLocation(value);
		return this;
	}

	public FrameState withSize(final DimensionType value) {
		setSize(value);
		return this;
	}

	// Lets all three values be filled in one expression, such as new
	// FrameState().withLocation(loc).withSize(dim).withState(FrameMaximizationState.MAXIMIZED_BOTH).
	public FrameState withState(final FrameMaximizationState value) {
		setState(value);
		return this;
	}

}
