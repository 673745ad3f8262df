/*
 * Holds the saved state of the search restrictions table: an optional scroll pane state and two
 * lists, the column widths and the rows. The getters create the lists lazily, and every generated
 * method that reads them goes through those getters. As a result, equals, toString and the fluent
 * adders may allocate an empty list on an object that had none. Equality, copying and text output
 * walk the three properties in XML order and hand each value to a jaxb2-commons strategy. Copying
 * replaces the target's lists rather than merging into them.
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
 * Java class for QueryTableState complex type: the search restrictions table, with its scroll
 * position, column widths and one row per restricted field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryTableState", propOrder = {
	"scrollPaneState",
	"columnWidths",
	"queryTableRows"
})
public class QueryTableState implements Cloneable, CopyTo, Equals, ToString {

	protected ScrollPaneState scrollPaneState;
	// Widths are kept in list order; a null list and an empty list both read back as an empty list
	// through the getter.
	protected List<Integer> columnWidths;
	// QueryTableRow is abstract, so each non-null element is an instance of some concrete
	// subclass.
	protected List<QueryTableRow> queryTableRows;

	/**
	 * Creates a new {@link QueryTableState} with every property unset.
	 */
	public QueryTableState() {
		super();
	}

	/**
	 * Creates a new {@link QueryTableState} with the given property values. Lists are kept as
	 * passed, not copied.
	 */
	public QueryTableState(final ScrollPaneState scrollPaneState, final List<Integer> columnWidths, final List<QueryTableRow> queryTableRows) {
		super();
		this.scrollPaneState = scrollPaneState;
		this.columnWidths = columnWidths;
		this.queryTableRows = queryTableRows;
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
	 * Gets the value of the columnWidths property. This returns the live list, created on first
	 * access, so items are added through it; there is no set method.
	 */
	public List<Integer> getColumnWidths() {
		// Because the list is created on first read, callers never see null; each later call
		// returns the same list until copyTo resets the field.
		if (columnWidths == null) {
			columnWidths = new ArrayList<Integer>();
		}
		return this.columnWidths;
	}

	/**
	 * Gets the value of the queryTableRows property. This returns the live list, created on first
	 * access, so items are added through it; there is no set method.
	 */
	public List<QueryTableRow> getQueryTableRows() {
		if (queryTableRows == null) {
			queryTableRows = new ArrayList<QueryTableRow>();
		}
		return this.queryTableRows;
	}

	// Null or a non-QueryTableState argument gives false. Both sides' lists are read through their
	// getters, so a state whose list was never set compares equal to one holding an empty list:
	// both become empty ArrayLists before the strategy sees them. As a side effect, both objects
	// then hold empty lists rather than null.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof QueryTableState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final QueryTableState that = ((QueryTableState) object);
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
			List<Integer> lhsColumnWidths;
			lhsColumnWidths = this.getColumnWidths();
			List<Integer> rhsColumnWidths;
			rhsColumnWidths = that.getColumnWidths();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "columnWidths", lhsColumnWidths), LocatorUtils.property(thatLocator, "columnWidths", rhsColumnWidths), lhsColumnWidths, rhsColumnWidths)) {
				return false;
			}
		}
		{
			List<QueryTableRow> lhsQueryTableRows;
			lhsQueryTableRows = this.getQueryTableRows();
			List<QueryTableRow> rhsQueryTableRows;
			rhsQueryTableRows = that.getQueryTableRows();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "queryTableRows", lhsQueryTableRows), LocatorUtils.property(thatLocator, "queryTableRows", rhsQueryTableRows), lhsQueryTableRows, rhsQueryTableRows)) {
				return false;
			}
		}
		return true;
	}

	// Starts the comparison with the default JAXB equals strategy and null locators.
	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Fills a fresh instance from createNewInstance through copyTo, using the default copy
	// strategy.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	// A null target gets a new instance, and a target of another type is returned unchanged. The
	// scroll pane state is copied or cleared like a plain property.
	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof QueryTableState) {
			final QueryTableState copy = ((QueryTableState) draftCopy);
			if (this.scrollPaneState != null) {
				ScrollPaneState sourceScrollPaneState;
				sourceScrollPaneState = this.getScrollPaneState();
				ScrollPaneState copyScrollPaneState = ((ScrollPaneState) strategy.copy(LocatorUtils.property(locator, "scrollPaneState", sourceScrollPaneState), sourceScrollPaneState));
				copy.setScrollPaneState(copyScrollPaneState);
			} else {
				copy.scrollPaneState = null;
			}
			// Tests the field rather than the getter, so copying does not allocate an empty list
			// on the source. A null or empty source list leaves the target's list null rather than
			// empty.
			if ((this.columnWidths != null) && (!this.columnWidths.isEmpty())) {
				List<Integer> sourceColumnWidths;
				sourceColumnWidths = this.getColumnWidths();
				@SuppressWarnings("unchecked")
				List<Integer> copyColumnWidths = ((List<Integer>) strategy.copy(LocatorUtils.property(locator, "columnWidths", sourceColumnWidths), sourceColumnWidths));
				// Nulling the field first makes the getter create a fresh ArrayList. The target
				// therefore drops its earlier items and holds its own list, not the one the
				// strategy returned. For example, source widths [120, 80] copied onto a target
				// holding [50] leave the target with [120, 80].
				copy.columnWidths = null;
				copy.getColumnWidths().addAll(copyColumnWidths);
			} else {
				copy.columnWidths = null;
			}
			if ((this.queryTableRows != null) && (!this.queryTableRows.isEmpty())) {
				List<QueryTableRow> sourceQueryTableRows;
				sourceQueryTableRows = this.getQueryTableRows();
				@SuppressWarnings("unchecked")
				List<QueryTableRow> copyQueryTableRows = ((List<QueryTableRow>) strategy.copy(LocatorUtils.property(locator, "queryTableRows", sourceQueryTableRows), sourceQueryTableRows));
				// Same reset as for the widths: the target's earlier rows are discarded and
				// replaced by the strategy's copies, in source order.
				copy.queryTableRows = null;
				copy.getQueryTableRows().addAll(copyQueryTableRows);
			} else {
				copy.queryTableRows = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new QueryTableState();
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

	// Goes through the getters, so printing a state also creates any missing list, which then
	// prints as empty.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			ScrollPaneState theScrollPaneState;
			theScrollPaneState = this.getScrollPaneState();
			strategy.appendField(locator, this, "scrollPaneState", buffer, theScrollPaneState);
		}
		{
			List<Integer> theColumnWidths;
			theColumnWidths = this.getColumnWidths();
			strategy.appendField(locator, this, "columnWidths", buffer, theColumnWidths);
		}
		{
			List<QueryTableRow> theQueryTableRows;
			theQueryTableRows = this.getQueryTableRows();
			strategy.appendField(locator, this, "queryTableRows", buffer, theQueryTableRows);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public QueryTableState withScrollPaneState(final ScrollPaneState value) {
		setScrollPaneState(value);
		return this;
	}

	// Appends each value in order after the items already present, null elements included; a null
	// array is ignored. For example, withColumnWidths(10, 20) on a list holding [5] gives [5, 10,
	// 20].
	public QueryTableState withColumnWidths(final Integer... values) {
		if (values != null) {
			for (final Integer value : values) {
				getColumnWidths().add(value);
			}
		}
		return this;
	}

	// Adds the whole collection in its iteration order; a null collection is ignored.
	public QueryTableState withColumnWidths(final Collection<Integer> values) {
		if (values != null) {
			getColumnWidths().addAll(values);
		}
		return this;
	}

	public QueryTableState withQueryTableRows(final QueryTableRow... values) {
		if (values != null) {
			for (final QueryTableRow value : values) {
				getQueryTableRows().add(value);
			}
		}
		return this;
	}

	public QueryTableState withQueryTableRows(final Collection<QueryTableRow> values) {
		if (values != null) {
			getQueryTableRows().addAll(values);
		}
		return this;
	}

}
