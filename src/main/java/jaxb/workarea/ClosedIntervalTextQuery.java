/*
 * Describes a text query bounded on both sides, holding the lower and upper bound as strings on
 * top of the inherited TextQuery fields. Equality, copying and string output each run the
 * superclass step first, then minValue followed by maxValue through a jaxb2-basics strategy,
 * matching the schema property order. The class stores the two bounds as given and never compares
 * them with each other.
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
 * Java class for ClosedIntervalTextQuery complex type: an interval with both bounds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClosedIntervalTextQuery", propOrder = {
	"minValue",
	"maxValue"
})
public class ClosedIntervalTextQuery extends TextQuery implements Cloneable, CopyTo, Equals, ToString {

	// Both bounds are required in the schema mapping, yet the fields accept null here, and every
	// method below handles a null bound.
	@XmlElement(required = true)
	protected String minValue;
	@XmlElement(required = true)
	protected String maxValue;

	/**
	 * Creates a new {@link ClosedIntervalTextQuery} with every property unset.
	 */
	public ClosedIntervalTextQuery() {
		super();
	}

	/**
	 * Creates a new {@link ClosedIntervalTextQuery} with the given property values.
	 */
	public ClosedIntervalTextQuery(final String minValue, final String maxValue) {
		// Takes the arguments in min then max order; since both are plain strings, a swapped pair
		// is stored without complaint.
		super();
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * Gets the value of the minValue property.
	 */
	public String getMinValue() {
		return minValue;
	}

	/**
	 * Sets the value of the minValue property.
	 */
	public void setMinValue(final String value) {
		this.minValue = value;
	}

	/**
	 * Gets the value of the maxValue property.
	 */
	public String getMaxValue() {
		return maxValue;
	}

	/**
	 * Sets the value of the maxValue property.
	 */
	public void setMaxValue(final String value) {
		this.maxValue = value;
	}

	// Null and foreign types fail the instanceof test, and the same object returns true at once.
	// The inherited part must then match, and after that minValue is checked before maxValue, with
	// the first differing bound ending the comparison. Example: intervals "a".."m" and "a".."z"
	// pass the minValue check and fail on maxValue.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof ClosedIntervalTextQuery)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		if (!super.equals(thisLocator, thatLocator, object, strategy)) {
			return false;
		}
		final ClosedIntervalTextQuery that = ((ClosedIntervalTextQuery) object);
		{
			String lhsMinValue;
			lhsMinValue = this.getMinValue();
			String rhsMinValue;
			rhsMinValue = that.getMinValue();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "minValue", lhsMinValue), LocatorUtils.property(thatLocator, "minValue", rhsMinValue), lhsMinValue, rhsMinValue)) {
				return false;
			}
		}
		{
			String lhsMaxValue;
			lhsMaxValue = this.getMaxValue();
			String rhsMaxValue;
			rhsMaxValue = that.getMaxValue();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "maxValue", lhsMaxValue), LocatorUtils.property(thatLocator, "maxValue", rhsMaxValue), lhsMaxValue, rhsMaxValue)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Relies on copyTo with a fresh instance, so it returns a new ClosedIntervalTextQuery without
	// reaching Object.clone.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	// Superclass fields are copied into draftCopy first; the bounds are copied only when the
	// target is a ClosedIntervalTextQuery. Each null bound in the source clears the matching bound
	// in the target. So copying an interval that has only a minValue into a target that had both
	// leaves the target's maxValue null.
	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		super.copyTo(locator, draftCopy, strategy);
		if (draftCopy instanceof ClosedIntervalTextQuery) {
			final ClosedIntervalTextQuery copy = ((ClosedIntervalTextQuery) draftCopy);
			if (this.minValue != null) {
				String sourceMinValue;
				sourceMinValue = this.getMinValue();
				String copyMinValue = ((String) strategy.copy(LocatorUtils.property(locator, "minValue", sourceMinValue), sourceMinValue));
				copy.setMinValue(copyMinValue);
			} else {
				copy.minValue = null;
			}
			if (this.maxValue != null) {
				String sourceMaxValue;
				sourceMaxValue = this.getMaxValue();
				String copyMaxValue = ((String) strategy.copy(LocatorUtils.property(locator, "maxValue", sourceMaxValue), sourceMaxValue));
				copy.setMaxValue(copyMaxValue);
			} else {
				copy.maxValue = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new ClosedIntervalTextQuery();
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

	// Inherited fields appear before minValue and maxValue because the superclass call runs first;
	// append wraps this output with the strategy's start and end markers.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		super.appendFields(locator, buffer, strategy);
		{
			String theMinValue;
			theMinValue = this.getMinValue();
			strategy.appendField(locator, this, "minValue", buffer, theMinValue);
		}
		{
			String theMaxValue;
			theMaxValue = this.getMaxValue();
			strategy.appendField(locator, this, "maxValue", buffer, theMaxValue);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public ClosedIntervalTextQuery withMinValue(final String value) {
		setMinValue(value);
		return this;
	}

	public ClosedIntervalTextQuery withMaxValue(final String value) {
		setMaxValue(value);
		return this;
	}

}
