/*
 * Represents an interval operation with a lower and upper bound, one of the concrete Op kinds a
 * Restriction lists. Both bounds are plain strings that are never parsed or checked against each
 * other here, so a Range whose min is above its max is stored and compared as given. Equals,
 * copyTo and appendFields run the Op step first and then handle min before max; plain equals,
 * clone and toString route through them with the JAXB default strategies.
 */
package jaxb.windowsclientsearchfavorites;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 * Java class for range complex type: an interval; an empty or missing bound leaves that side
 * open.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "range")
public class Range extends Op implements Cloneable, CopyTo, Equals, ToString {

	/**
	 * Bounds are kept as strings, so equality treats "10" and "10.0" as different values.
	 */
	@XmlAttribute(name = "min")
	protected String min;
	@XmlAttribute(name = "max")
	protected String max;

	/**
	 * Creates a new {@link Range} with every property unset.
	 */
	public Range() {
		super();
	}

	/**
	 * Creates a new {@link Range} with the given property values.
	 */
	public Range(final String min, final String max) {
		super();
		this.min = min;
		this.max = max;
	}

	/**
	 * Gets the value of the min property.
	 */
	public String getMin() {
		return min;
	}

	/**
	 * Sets the value of the min property.
	 */
	public void setMin(final String value) {
		this.min = value;
	}

	/**
	 * Gets the value of the max property.
	 */
	public String getMax() {
		return max;
	}

	/**
	 * Sets the value of the max property.
	 */
	public void setMax(final String value) {
		this.max = value;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof Range)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		// Op.equals returns true for any Op, so the result rests on min and max; for example
		// Range("1", null) and Range("1", "") differ, as a null bound does not equal an empty one.
		if (!super.equals(thisLocator, thatLocator, object, strategy)) {
			return false;
		}
		final Range that = ((Range) object);
		{
			String lhsMin;
			lhsMin = this.getMin();
			String rhsMin;
			rhsMin = that.getMin();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "min", lhsMin), LocatorUtils.property(thatLocator, "min", rhsMin), lhsMin, rhsMin)) {
				return false;
			}
		}
		{
			String lhsMax;
			lhsMax = this.getMax();
			String rhsMax;
			rhsMax = that.getMax();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "max", lhsMax), LocatorUtils.property(thatLocator, "max", rhsMax), lhsMax, rhsMax)) {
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
		// Creates a new Range and fills it through copyTo, so the result is never this object.
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		// With a non-null target Op.copyTo returns it unchanged, so this call only keeps the
		// superclass step in the chain.
		super.copyTo(locator, draftCopy, strategy);
		// A target of another type is returned unchanged; for a Range both bounds are overwritten,
		// with a null bound copied as null, so copying Range("1", null) into Range("0", "9") gives
		// min "1" and max null.
		if (draftCopy instanceof Range) {
			final Range copy = ((Range) draftCopy);
			if (this.min != null) {
				String sourceMin;
				sourceMin = this.getMin();
				String copyMin = ((String) strategy.copy(LocatorUtils.property(locator, "min", sourceMin), sourceMin));
				copy.setMin(copyMin);
			} else {
				copy.min = null;
			}
			if (this.max != null) {
				String sourceMax;
				sourceMax = this.getMax();
				String copyMax = ((String) strategy.copy(LocatorUtils.property(locator, "max", sourceMax), sourceMax));
				copy.setMax(copyMax);
			} else {
				copy.max = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new Range();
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
		// Op writes nothing, so the output lists min then max.
		super.appendFields(locator, buffer, strategy);
		{
			String theMin;
			theMin = this.getMin();
			strategy.appendField(locator, this, "min", buffer, theMin);
		}
		{
			String theMax;
			theMax = this.getMax();
			strategy.appendField(locator, this, "max", buffer, theMax);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public Range withMin(final String value) {
		setMin(value);
		return this;
	}

	public Range withMax(final String value) {
		setMax(value);
		return this;
	}

}
