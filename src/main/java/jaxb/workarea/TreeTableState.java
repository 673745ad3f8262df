/*
 * Binds the TreeTableState XML type, a TableState extended with an optional
 * TreeTableRowIdentifiersState element, using JAXB field access. Each of equals, copyTo and
 * appendFields first hands the inherited table properties to the TableState version of the same
 * method. It then handles the one extra field, so the superclass part is always processed first.
 * The plain equals, clone, copyTo and toString overloads supply null locators and the JAXB default
 * strategies. The with* methods wrap the setters and return this, so an instance can be built in
 * one chained expression.
 */
package jaxb.workarea;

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
 * <p>Java class for TreeTableState complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TreeTableState">
 *   &lt;complexContent>
 *     &lt;extension base="TableState">
 *       &lt;sequence>
 *         &lt;element name="treeTableRowIdentifiersState" type="TreeTableRowIdentifiersState" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TreeTableState", propOrder = {
    "treeTableRowIdentifiersState"
})
public class TreeTableState
    extends TableState
    implements Cloneable, CopyTo, Equals, ToString
{

    // Optional in the schema (minOccurs 0), so null is a normal value here; equals, copyTo and
    // appendFields all pass it through, and only copyTo gives null its own branch.
    protected TreeTableRowIdentifiersState treeTableRowIdentifiersState;

    /**
     * Default no-arg constructor
     * 
     */
    public TreeTableState() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public TreeTableState(final ScrollPaneState scrollPaneState, final TableMultilineState tableMultilineState, final List<TableColumnState> tableColumnStates, final TreeTableRowIdentifiersState treeTableRowIdentifiersState) {
        // The TableState constructor sets the inherited properties before the one field this class
        // adds is assigned.
        super(scrollPaneState, tableMultilineState, tableColumnStates);
        this.treeTableRowIdentifiersState = treeTableRowIdentifiersState;
    }

    /**
     * Gets the value of the treeTableRowIdentifiersState property.
     * 
     * @return
     *     possible object is
     *     {@link TreeTableRowIdentifiersState }
     *     
     */
    public TreeTableRowIdentifiersState getTreeTableRowIdentifiersState() {
        return treeTableRowIdentifiersState;
    }

    /**
     * Sets the value of the treeTableRowIdentifiersState property.
     * 
     * @param value
     *     allowed object is
     *     {@link TreeTableRowIdentifiersState }
     *     
     */
    public void setTreeTableRowIdentifiersState(TreeTableRowIdentifiersState value) {
        this.treeTableRowIdentifiersState = value;
    }

    // The type test comes first, so a null or foreign argument yields false before any field is
    // read. The identity shortcut then skips all comparison. The extra field is compared only
    // after the TableState properties already match.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TreeTableState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final TreeTableState that = ((TreeTableState) object);
        {
            TreeTableRowIdentifiersState lhsTreeTableRowIdentifiersState;
            lhsTreeTableRowIdentifiersState = this.getTreeTableRowIdentifiersState();
            TreeTableRowIdentifiersState rhsTreeTableRowIdentifiersState;
            rhsTreeTableRowIdentifiersState = that.getTreeTableRowIdentifiersState();
            // The locators name the property so a strategy can report which path differed; both
            // are null when this is reached from equals(Object).
            if (!strategy.equals(LocatorUtils.property(thisLocator, "treeTableRowIdentifiersState", lhsTreeTableRowIdentifiersState), LocatorUtils.property(thatLocator, "treeTableRowIdentifiersState", rhsTreeTableRowIdentifiersState), lhsTreeTableRowIdentifiersState, rhsTreeTableRowIdentifiersState)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Builds the copy through createNewInstance and copyTo instead of Object.clone, so no
    // CloneNotSupportedException arises, and a subclass that overrides createNewInstance gets its
    // own type back.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    // A null target means a fresh TreeTableState; a non-null target is filled in place and
    // returned. The TableState fields are copied first. If the target is not a TreeTableState, the
    // instanceof block below is skipped and only that inherited part is written.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof TreeTableState) {
            final TreeTableState copy = ((TreeTableState) draftCopy);
            if (this.treeTableRowIdentifiersState!= null) {
                TreeTableRowIdentifiersState sourceTreeTableRowIdentifiersState;
                sourceTreeTableRowIdentifiersState = this.getTreeTableRowIdentifiersState();
                // The strategy decides what value to return for the nested state, and the locator
                // records the property path it came from.
                TreeTableRowIdentifiersState copyTreeTableRowIdentifiersState = ((TreeTableRowIdentifiersState) strategy.copy(LocatorUtils.property(locator, "treeTableRowIdentifiersState", sourceTreeTableRowIdentifiersState), sourceTreeTableRowIdentifiersState));
                copy.setTreeTableRowIdentifiersState(copyTreeTableRowIdentifiersState);
            } else {
                // Writes the field directly, so a reused target keeps no stale value when the
                // source has none.
                copy.treeTableRowIdentifiersState = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TreeTableState();
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The strategy's start marker, then the fields, then its end marker go into the one buffer,
    // which is returned so callers can keep appending.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited table fields are written before the row identifiers state, the same order used
        // in equals and copyTo.
        super.appendFields(locator, buffer, strategy);
        {
            TreeTableRowIdentifiersState theTreeTableRowIdentifiersState;
            theTreeTableRowIdentifiersState = this.getTreeTableRowIdentifiersState();
            strategy.appendField(locator, this, "treeTableRowIdentifiersState", buffer, theTreeTableRowIdentifiersState);
        }
        return buffer;
    }

    public TreeTableState withTreeTableRowIdentifiersState(TreeTableRowIdentifiersState value) {
        setTreeTableRowIdentifiersState(value);
        return this;
    }

    public TreeTableState withScrollPaneState(ScrollPaneState value) {
        setScrollPaneState(value);
        return this;
    }

    public TreeTableState withTableMultilineState(TableMultilineState value) {
        setTableMultilineState(value);
        return this;
    }

    // Appends to the list from getTableColumnStates rather than replacing it, so existing columns
    // stay. A null array is ignored, but null elements inside the array are added. For example, a
    // call with (a, b) followed by a call with (c) leaves a, b, c.
    public TreeTableState withTableColumnStates(TableColumnState... values) {
        if (values!= null) {
            for (TableColumnState value: values) {
                getTableColumnStates().add(value);
            }
        }
        return this;
    }

    // Same append behaviour for a collection: existing entries stay, and a null collection leaves
    // the list untouched.
    public TreeTableState withTableColumnStates(Collection<TableColumnState> values) {
        if (values!= null) {
            getTableColumnStates().addAll(values);
        }
        return this;
    }

}
