/*
 * Aggregates the saved state of a table view: a scroll-pane state, a multiline row state and a
 * list of per-column states, bound to XML by JAXB field access in that element order. Equality,
 * copying and string output walk the three properties in the same order through jaxb2_commons
 * strategies, which receive the nested state objects as values. The column list is created lazily
 * by its getter, so equals, toString and the with-methods all materialise it as a side effect. A
 * non-empty column list is copied into a fresh list, so the copy does not share it with the
 * source.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableState", propOrder = {
    "scrollPaneState",
    "tableMultilineState",
    "tableColumnStates"
})
public class TableState implements Cloneable, CopyTo, Equals, ToString
{

    protected ScrollPaneState scrollPaneState;
    protected TableMultilineState tableMultilineState;
    // May be null until getTableColumnStates is first called; code that reads the field directly
    // must allow for that.
    protected List<TableColumnState> tableColumnStates;

    public TableState()
    {
    }

    // Stores the list reference as passed, so later additions through getTableColumnStates also
    // change the caller's list.
    public TableState(ScrollPaneState scrollPaneState, TableMultilineState tableMultilineState, List<TableColumnState> tableColumnStates)
    {
        this.scrollPaneState = scrollPaneState;
        this.tableMultilineState = tableMultilineState;
        this.tableColumnStates = tableColumnStates;
    }

    public ScrollPaneState getScrollPaneState()
    {
        return scrollPaneState;
    }

    public void setScrollPaneState(ScrollPaneState value)
    {
        this.scrollPaneState = value;
    }

    public TableMultilineState getTableMultilineState()
    {
        return tableMultilineState;
    }

    public void setTableMultilineState(TableMultilineState value)
    {
        this.tableMultilineState = value;
    }

    // Never returns null: a missing list is replaced by an empty ArrayList that is kept in the
    // field. With no setter, callers add columns by mutating the returned list.
    public List<TableColumnState> getTableColumnStates()
    {
        if (tableColumnStates == null) {
            tableColumnStates = new ArrayList<TableColumnState>();
        }
        return this.tableColumnStates;
    }

    // A null or foreign object gives false; otherwise the three properties are compared in order
    // until one differs.
    public boolean equals(ObjectLocator leftLocator, ObjectLocator rightLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TableState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TableState that = ((TableState) object);
        {
            ScrollPaneState lhsScrollPaneState;
            lhsScrollPaneState = this.getScrollPaneState();
            ScrollPaneState rhsScrollPaneState;
            rhsScrollPaneState = that.getScrollPaneState();
            if (!strategy.equals(LocatorUtils.property(leftLocator, "scrollPaneState", lhsScrollPaneState), LocatorUtils.property(rightLocator, "scrollPaneState", rhsScrollPaneState), lhsScrollPaneState, rhsScrollPaneState)) {
                return false;
            }
        }
        {
            TableMultilineState lhsTableMultilineState;
            lhsTableMultilineState = this.getTableMultilineState();
            TableMultilineState rhsTableMultilineState;
            rhsTableMultilineState = that.getTableMultilineState();
            if (!strategy.equals(LocatorUtils.property(leftLocator, "tableMultilineState", lhsTableMultilineState), LocatorUtils.property(rightLocator, "tableMultilineState", rhsTableMultilineState), lhsTableMultilineState, rhsTableMultilineState)) {
                return false;
            }
        }
        {
            List<TableColumnState> lhsTableColumnStates;
            // Going through the getter means a null list and an empty list compare as equal, and
            // both objects end up holding a list afterwards.
            lhsTableColumnStates = this.getTableColumnStates();
            List<TableColumnState> rhsTableColumnStates;
            rhsTableColumnStates = that.getTableColumnStates();
            if (!strategy.equals(LocatorUtils.property(leftLocator, "tableColumnStates", lhsTableColumnStates), LocatorUtils.property(rightLocator, "tableColumnStates", rhsTableColumnStates), lhsTableColumnStates, rhsTableColumnStates)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy from createNewInstance through copyTo rather than Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target allocates a new TableState; a target of any other type is returned
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TableState) {
            final TableState copy = ((TableState) draftCopy);
            // A null source field is written straight into the target's field, so a value the
            // target already held is cleared rather than kept.
            if (this.scrollPaneState!= null) {
                ScrollPaneState sourceScrollPaneState;
                sourceScrollPaneState = this.getScrollPaneState();
                // The strategy produces the copy of the nested state, and the result is cast back
                // to the field type.
                ScrollPaneState copyScrollPaneState = ((ScrollPaneState) strategy.copy(LocatorUtils.property(locator, "scrollPaneState", sourceScrollPaneState), sourceScrollPaneState));
                copy.setScrollPaneState(copyScrollPaneState);
            } else {
                copy.scrollPaneState = null;
            }
            if (this.tableMultilineState!= null) {
                TableMultilineState sourceTableMultilineState;
                sourceTableMultilineState = this.getTableMultilineState();
                TableMultilineState copyTableMultilineState = ((TableMultilineState) strategy.copy(LocatorUtils.property(locator, "tableMultilineState", sourceTableMultilineState), sourceTableMultilineState));
                copy.setTableMultilineState(copyTableMultilineState);
            } else {
                copy.tableMultilineState = null;
            }
            // Null and empty source lists are treated alike: the target's field becomes null,
            // which its getter later turns into an empty list.
            if ((this.tableColumnStates!= null)&&(!this.tableColumnStates.isEmpty())) {
                List<TableColumnState> sourceTableColumnStates;
                sourceTableColumnStates = this.getTableColumnStates();
                List<TableColumnState> copyTableColumnStates = ((List<TableColumnState> ) strategy.copy(LocatorUtils.property(locator, "tableColumnStates", sourceTableColumnStates), sourceTableColumnStates));
                // Nulling the target's field first makes the getter allocate a fresh ArrayList.
                // The target therefore neither shares the strategy's list nor keeps columns it
                // already had: for a source with 2 columns, the target ends with exactly the 2
                // entries the strategy returned.
                copy.tableColumnStates = null;
                List<TableColumnState> uniquetableColumnStatesl = copy.getTableColumnStates();
                uniquetableColumnStatesl.addAll(copyTableColumnStates);
            } else {
                copy.tableColumnStates = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TableState();
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Uses the getter for the column list, so printing a state whose list was null leaves an empty
    // list in it.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            ScrollPaneState theScrollPaneState;
            theScrollPaneState = this.getScrollPaneState();
            strategy.appendField(locator, this, "scrollPaneState", buffer, theScrollPaneState);
        }
        {
            TableMultilineState theTableMultilineState;
            theTableMultilineState = this.getTableMultilineState();
            strategy.appendField(locator, this, "tableMultilineState", buffer, theTableMultilineState);
        }
        {
            List<TableColumnState> theTableColumnStates;
            theTableColumnStates = this.getTableColumnStates();
            strategy.appendField(locator, this, "tableColumnStates", buffer, theTableColumnStates);
        }
        return buffer;
    }

    public TableState withScrollPaneState(ScrollPaneState value) {
        setScrollPaneState(value);
        return this;
    }

    public TableState withTableMultilineState(TableMultilineState value) {
        setTableMultilineState(value);
        return this;
    }

    // Appends to the existing columns rather than replacing them. A null array is ignored, but
    // null elements inside it are added as they are.
    public TableState withTableColumnStates(TableColumnState... values) {
        if (values!= null) {
            for (TableColumnState value: values) {
                getTableColumnStates().add(value);
            }
        }
        return this;
    }

    // Same appending rule for a collection: null is ignored, otherwise every element is added in
    // the collection's iteration order.
    public TableState withTableColumnStates(Collection<TableColumnState> values) {
        if (values!= null) {
            getTableColumnStates().addAll(values);
        }
        return this;
    }

}
