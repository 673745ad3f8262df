/*
 * Records where a split pane's divider sits, as a JAXB-bound value of four properties: two pixel
 * positions and a percentage held as primitives, and a DividerState. Because the three numbers are
 * primitives they are never absent: a new SplitState() reads 0, 0.0 and 0 until set, and equals
 * and copyTo always treat them as present, so only dividerState can be null. Equality, copying and
 * printing walk the properties in the propOrder sequence and pass each value, tagged with its
 * property name, to a jaxb2 commons strategy. The plain forms of equals, copyTo and toString
 * supply the library's JAXB defaults.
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
 * Java class for SplitState complex type: the divider of a split pane.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SplitState", propOrder = {
	"dividerLocationPixels",
	"dividerLocationPercent",
	"dividerState",
	"lastDividerLocationPixels"
})
public class SplitState implements Cloneable, CopyTo, Equals, ToString {

	// The divider location in pixels and as a percentage of the usable width, whether it is
	// anchored at either end, and the previous location the split pane remembers.
	protected int dividerLocationPixels;
	protected float dividerLocationPercent;
	// The only property that can be null; copyTo carries a null across by clearing the target's
	// value.
	protected DividerState dividerState;
	protected int lastDividerLocationPixels;

	/**
	 * Creates a new {@link SplitState} with every property unset.
	 */
	public SplitState() {
		// Leaves both pixel values at 0, the percentage at 0.0 and dividerState null, so an
		// untouched instance still prints and compares with those zeros.
		super();
	}

	/**
	 * Creates a new {@link SplitState} with the given property values.
	 */
	public SplitState(final int dividerLocationPixels, final float dividerLocationPercent, final DividerState dividerState, final int lastDividerLocationPixels) {
		// Values are stored exactly as passed; nothing checks their range, so a negative pixel
		// count or a percentage of any size is kept.
		super();
		this.dividerLocationPixels = dividerLocationPixels;
		this.dividerLocationPercent = dividerLocationPercent;
		this.dividerState = dividerState;
		this.lastDividerLocationPixels = lastDividerLocationPixels;
	}

	/**
	 * Gets the value of the dividerLocationPixels property.
	 */
	public int getDividerLocationPixels() {
		return dividerLocationPixels;
	}

	/**
	 * Sets the value of the dividerLocationPixels property.
	 */
	public void setDividerLocationPixels(final int value) {
		this.dividerLocationPixels = value;
	}

	/**
	 * Gets the value of the dividerLocationPercent property.
	 */
	public float getDividerLocationPercent() {
		return dividerLocationPercent;
	}

	/**
	 * Sets the value of the dividerLocationPercent property.
	 */
	public void setDividerLocationPercent(final float value) {
		this.dividerLocationPercent = value;
	}

	/**
	 * Gets the value of the dividerState property.
	 */
	public DividerState getDividerState() {
		return dividerState;
	}

	/**
	 * Sets the value of the dividerState property.
	 */
	public void setDividerState(final DividerState value) {
		this.dividerState = value;
	}

	/**
	 * Gets the value of the lastDividerLocationPixels property.
	 */
	public int getLastDividerLocationPixels() {
		return lastDividerLocationPixels;
	}

	/**
	 * Sets the value of the lastDividerLocationPixels property.
	 */
	public void setLastDividerLocationPixels(final int value) {
		this.lastDividerLocationPixels = value;
	}

	// Type is tested before identity, so null or any other class gives false. The four properties
	// are then compared in declaration order, and the first mismatch ends the check. Two states
	// that differ only in lastDividerLocationPixels, say 200 against 180, are unequal even with
	// identical current positions.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof SplitState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final SplitState that = ((SplitState) object);
		{
			int lhsDividerLocationPixels;
			lhsDividerLocationPixels = this.getDividerLocationPixels();
			int rhsDividerLocationPixels;
			rhsDividerLocationPixels = that.getDividerLocationPixels();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "dividerLocationPixels", lhsDividerLocationPixels), LocatorUtils.property(thatLocator, "dividerLocationPixels", rhsDividerLocationPixels), lhsDividerLocationPixels, rhsDividerLocationPixels)) {
				return false;
			}
		}
		{
			float lhsDividerLocationPercent;
			lhsDividerLocationPercent = this.getDividerLocationPercent();
			float rhsDividerLocationPercent;
			rhsDividerLocationPercent = that.getDividerLocationPercent();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "dividerLocationPercent", lhsDividerLocationPercent), LocatorUtils.property(thatLocator, "dividerLocationPercent", rhsDividerLocationPercent), lhsDividerLocationPercent, rhsDividerLocationPercent)) {
				return false;
			}
		}
		{
			DividerState lhsDividerState;
			lhsDividerState = this.getDividerState();
			DividerState rhsDividerState;
			rhsDividerState = that.getDividerState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "dividerState", lhsDividerState), LocatorUtils.property(thatLocator, "dividerState", rhsDividerState), lhsDividerState, rhsDividerState)) {
				return false;
			}
		}
		{
			int lhsLastDividerLocationPixels;
			lhsLastDividerLocationPixels = this.getLastDividerLocationPixels();
			int rhsLastDividerLocationPixels;
			rhsLastDividerLocationPixels = that.getLastDividerLocationPixels();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "lastDividerLocationPixels", lhsLastDividerLocationPixels), LocatorUtils.property(thatLocator, "lastDividerLocationPixels", rhsLastDividerLocationPixels), lhsLastDividerLocationPixels, rhsLastDividerLocationPixels)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		// No locators are passed, so the strategy sees no property path.
		return equals(null, null, object, strategy);
	}

	// Copies into a fresh createNewInstance() result through copyTo rather than Object.clone; a
	// subclass that does not override createNewInstance would get a plain SplitState back.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	// Fills target, or a new instance when target is null, and returns it; a target that is not a
	// SplitState comes back unchanged.
	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof SplitState) {
			final SplitState copy = ((SplitState) draftCopy);
			{
				// The numeric properties are copied without any null test, so a target's old
				// values are always overwritten, zeros included: copying new SplitState() onto a
				// state at 300 pixels leaves it at 0.
				int sourceDividerLocationPixels;
				sourceDividerLocationPixels = this.getDividerLocationPixels();
				int copyDividerLocationPixels = strategy.copy(LocatorUtils.property(locator, "dividerLocationPixels", sourceDividerLocationPixels), sourceDividerLocationPixels);
				copy.setDividerLocationPixels(copyDividerLocationPixels);
			}
			{
				float sourceDividerLocationPercent;
				sourceDividerLocationPercent = this.getDividerLocationPercent();
				float copyDividerLocationPercent = strategy.copy(LocatorUtils.property(locator, "dividerLocationPercent", sourceDividerLocationPercent), sourceDividerLocationPercent);
				copy.setDividerLocationPercent(copyDividerLocationPercent);
			}
			// Only dividerState needs a branch, since it alone can be null; the else clears the
			// target so no earlier divider state survives.
			if (this.dividerState != null) {
				DividerState sourceDividerState;
				sourceDividerState = this.getDividerState();
				DividerState copyDividerState = ((DividerState) strategy.copy(LocatorUtils.property(locator, "dividerState", sourceDividerState), sourceDividerState));
				copy.setDividerState(copyDividerState);
			} else {
				copy.dividerState = null;
			}
			{
				int sourceLastDividerLocationPixels;
				sourceLastDividerLocationPixels = this.getLastDividerLocationPixels();
				int copyLastDividerLocationPixels = strategy.copy(LocatorUtils.property(locator, "lastDividerLocationPixels", sourceLastDividerLocationPixels), sourceLastDividerLocationPixels);
				copy.setLastDividerLocationPixels(copyLastDividerLocationPixels);
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new SplitState();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		// The strategy's start and end markers enclose the fields; appendFields is public so the
		// field list can be written without them.
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	// Writes the four properties in propOrder sequence; the primitives always appear, with their
	// zero values when unset.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			int theDividerLocationPixels;
			theDividerLocationPixels = this.getDividerLocationPixels();
			strategy.appendField(locator, this, "dividerLocationPixels", buffer, theDividerLocationPixels);
		}
		{
			float theDividerLocationPercent;
			theDividerLocationPercent = this.getDividerLocationPercent();
			strategy.appendField(locator, this, "dividerLocationPercent", buffer, theDividerLocationPercent);
		}
		{
			DividerState theDividerState;
			theDividerState = this.getDividerState();
			strategy.appendField(locator, this, "dividerState", buffer, theDividerState);
		}
		{
			int theLastDividerLocationPixels;
			theLastDividerLocationPixels = this.getLastDividerLocationPixels();
			strategy.appendField(locator, this, "lastDividerLocationPixels", buffer, theLastDividerLocationPixels);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public SplitState withDividerLocationPixels(final int value) {
		setDividerLocationPixels(value);
		return this;
	}

	public SplitState withDividerLocationPercent(final float value) {
		setDividerLocationPercent(value);
		return this;
	}

	// Accepts null, which clears dividerState; the other with methods take primitives and so can
	// never clear a value.
	public SplitState withDividerState(final DividerState value) {
		setDividerState(value);
		return this;
	}

	public SplitState withLastDividerLocationPixels(final int value) {
		setLastDividerLocationPixels(value);
		return this;
	}

}
