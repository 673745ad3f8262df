/*
 * Holds whether a tree table's row identifier column is shown and how wide it is, as an XML-bound
 * value with structural equality, copying and string output through the jaxb2-commons strategies.
 * Both properties are primitives, so there is no null case: every method reads or writes both
 * values each time. The no-argument forms of equals, copyTo and toString pick the JAXB default
 * strategies and delegate to the locator-taking forms, and clone is createNewInstance followed by
 * copyTo.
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
 * Java class for TreeTableRowIdentifiersState complex type: whether the row identifier column
 * of a tree table is shown, and its width.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TreeTableRowIdentifiersState", propOrder = {
	"visible",
	"width"
})
public class TreeTableRowIdentifiersState implements Cloneable, CopyTo, Equals, ToString {

	// A new instance starts with visible false and width 0, the Java defaults, until a setter or
	// the two-argument constructor sets them.
	protected boolean visible;
	// No range is enforced; a zero or negative width is stored as given.
	protected int width;

	/**
	 * Creates a new {@link TreeTableRowIdentifiersState} with every property unset.
	 */
	public TreeTableRowIdentifiersState() {
		super();
	}

	/**
	 * Creates a new {@link TreeTableRowIdentifiersState} with the given property values.
	 */
	public TreeTableRowIdentifiersState(final boolean visible, final int width) {
		super();
		this.visible = visible;
		this.width = width;
	}

	/**
	 * Gets the value of the visible property.
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Sets the value of the visible property.
	 */
	public void setVisible(final boolean value) {
		this.visible = value;
	}

	/**
	 * Gets the value of the width property.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Sets the value of the width property.
	 */
	public void setWidth(final int value) {
		this.width = value;
	}

	// The checks run in this order: type test, identity, visible, then width, and the first
	// mismatch returns false. For example, (true, 120) against (true, 80) passes the visible check
	// and fails at width.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof TreeTableRowIdentifiersState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final TreeTableRowIdentifiersState that = ((TreeTableRowIdentifiersState) object);
		{
			boolean lhsVisible;
			lhsVisible = this.isVisible();
			boolean rhsVisible;
			rhsVisible = that.isVisible();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "visible", lhsVisible), LocatorUtils.property(thatLocator, "visible", rhsVisible), lhsVisible, rhsVisible)) {
				return false;
			}
		}
		{
			int lhsWidth;
			lhsWidth = this.getWidth();
			int rhsWidth;
			rhsWidth = that.getWidth();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "width", lhsWidth), LocatorUtils.property(thatLocator, "width", rhsWidth), lhsWidth, rhsWidth)) {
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
		// A null target gets a new instance; an object of any other type passes through unchanged,
		// because the instanceof test skips the copy.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof TreeTableRowIdentifiersState) {
			final TreeTableRowIdentifiersState copy = ((TreeTableRowIdentifiersState) draftCopy);
			{
				// Primitives are always copied, with no null branch: the values the strategy
				// returns for the boolean and the int are written over whatever the target held
				// before.
				boolean sourceVisible;
				sourceVisible = this.isVisible();
				boolean copyVisible = strategy.copy(LocatorUtils.property(locator, "visible", sourceVisible), sourceVisible);
				copy.setVisible(copyVisible);
			}
			{
				int sourceWidth;
				sourceWidth = this.getWidth();
				int copyWidth = strategy.copy(LocatorUtils.property(locator, "width", sourceWidth), sourceWidth);
				copy.setWidth(copyWidth);
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new TreeTableRowIdentifiersState();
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

	// Appends visible before width, matching propOrder.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			boolean theVisible;
			theVisible = this.isVisible();
			strategy.appendField(locator, this, "visible", buffer, theVisible);
		}
		{
			int theWidth;
			theWidth = this.getWidth();
			strategy.appendField(locator, this, "width", buffer, theWidth);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public TreeTableRowIdentifiersState withVisible(final boolean value) {
		// For example, new TreeTableRowIdentifiersState().withVisible(true).withWidth(120) gives
		// the same state as the two-argument constructor called with (true, 120).
		setVisible(value);
		return this;
	}

	public TreeTableRowIdentifiersState withWidth(final int value) {
		setWidth(value);
		return this;
	}

}
