/*
 * Keeps the saved state of the result table as a JAXB-bound value: one scroll pane state and an
 * ordered list of column states, bound through the fields in that order. Equality, copying and
 * printing hand each property, tagged with its name through LocatorUtils, to a strategy from jaxb2
 * commons. The plain equals, copyTo and toString forms just supply the library's JAXB default
 * strategies. The column list is created lazily by its getter, and equals and toString read it
 * that way, so they can leave an empty list on an object whose field was null.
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
 * Java class for ResultTableState complex type: the search result table, with its scroll
 * position and its columns in display order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultTableState", propOrder = {
	"scrollPaneState",
	"columnStates"
})
public class ResultTableState implements Cloneable, CopyTo, Equals, ToString {

	protected ScrollPaneState scrollPaneState;
	// JAXB binds this field directly; other code should read it through getColumnStates, which
	// never returns null.
	protected List<TableColumnState> columnStates;

	/**
	 * Creates a new {@link ResultTableState} with every property unset.
	 */
	public ResultTableState() {
		super();
	}

	/**
	 * Creates a new {@link ResultTableState} with the given property values. Lists are kept as
	 * passed, not copied.
	 */
	public ResultTableState(final ScrollPaneState scrollPaneState, final List<TableColumnState> columnStates) {
		super();
		this.scrollPaneState = scrollPaneState;
		this.columnStates = columnStates;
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
	 * Gets the value of the columnStates property. This returns the live list, created on first
	 * access, so items are added through it; there is no set method.
	 */
	public List<TableColumnState> getColumnStates() {
		if (columnStates == null) {
			columnStates = new ArrayList<TableColumnState>();
		}
		return this.columnStates;
	}

	// Checks the type before identity, so a null argument gives false. It then compares scroll
	// pane state and columns in turn, stopping at the first difference. Both lists come from the
	// getter, so a state whose list was never set equals one holding an empty list.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof ResultTableState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final ResultTableState that = ((ResultTableState) object);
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
			List<TableColumnState> lhsColumnStates;
			lhsColumnStates = this.getColumnStates();
			List<TableColumnState> rhsColumnStates;
			rhsColumnStates = that.getColumnStates();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "columnStates", lhsColumnStates), LocatorUtils.property(thatLocator, "columnStates", rhsColumnStates), lhsColumnStates, rhsColumnStates)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Builds the copy through copyTo on a fresh createNewInstance() result, not Object.clone, so a
	// subclass gets its own type only by overriding createNewInstance.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	// Fills target, or a new instance when target is null, and returns it; a target of another
	// type comes back unchanged. Each property of the target is overwritten, with null where the
	// source has none.
	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof ResultTableState) {
			final ResultTableState copy = ((ResultTableState) draftCopy);
			if (this.scrollPaneState != null) {
				ScrollPaneState sourceScrollPaneState;
				sourceScrollPaneState = this.getScrollPaneState();
				ScrollPaneState copyScrollPaneState = ((ScrollPaneState) strategy.copy(LocatorUtils.property(locator, "scrollPaneState", sourceScrollPaneState), sourceScrollPaneState));
				copy.setScrollPaneState(copyScrollPaneState);
			} else {
				copy.scrollPaneState = null;
			}
			// A null or empty source list leaves the target's field null, which its getter later
			// turns into an empty list.
			if ((this.columnStates != null) && (!this.columnStates.isEmpty())) {
				List<TableColumnState> sourceColumnStates;
				sourceColumnStates = this.getColumnStates();
				@SuppressWarnings("unchecked")
				List<TableColumnState> copyColumnStates = ((List<TableColumnState>) strategy.copy(LocatorUtils.property(locator, "columnStates", sourceColumnStates), sourceColumnStates));
				// Dropping the target's old list first makes the copy replace rather than extend
				// it: a target with three columns, copied from a source with two, ends with
				// exactly those two in a new list.
				copy.columnStates = null;
				copy.getColumnStates().addAll(copyColumnStates);
			} else {
				copy.columnStates = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new ResultTableState();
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
		{
			ScrollPaneState theScrollPaneState;
			theScrollPaneState = this.getScrollPaneState();
			strategy.appendField(locator, this, "scrollPaneState", buffer, theScrollPaneState);
		}
		{
			List<TableColumnState> theColumnStates;
			// Going through the getter creates an empty list if none existed, so printing can
			// change the object.
			theColumnStates = this.getColumnStates();
			strategy.appendField(locator, this, "columnStates", buffer, theColumnStates);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public ResultTableState withScrollPaneState(final ScrollPaneState value) {
		setScrollPaneState(value);
		return this;
	}

	// A null array is ignored, but null elements inside it are added, and an item already present
	// is added again.
	public ResultTableState withColumnStates(final TableColumnState... values) {
		if (values != null) {
			for (final TableColumnState value : values) {
				getColumnStates().add(value);
			}
		}
		return this;
	}

	public ResultTableState withColumnStates(final Collection<TableColumnState> values) {
		if (values != null) {
			getColumnStates().addAll(values);
		}
		return this;
	}

}
