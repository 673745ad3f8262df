/*
 * Holds a pair of int bounds on how many lines a table row may span, bound to XML through JAXB
 * field access with min written before max. Equality, copying and string output each go through a
 * jaxb2_commons strategy. The no-argument forms pick the library's default JAXB strategy and a
 * null locator, then delegate to the locator-taking overload, which visits the two fields in turn.
 * Instances are mutable: setters and the with-methods change this object in place.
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
 * Field access means JAXB reads and writes the two fields directly, so the getters and setters
 * play no part in marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableMultilineState", propOrder = {
    "minNumberOfLinesPerRow",
    "maxNumberOfLinesPerRow"
})
public class TableMultilineState implements Cloneable, CopyTo, Equals, ToString
{

    // Defaults to 0 after the no-argument constructor; nothing here checks it against the maximum.
    protected int minNumberOfLinesPerRow;
    protected int maxNumberOfLinesPerRow;

    // Used by JAXB and by createNewInstance; leaves both bounds at 0.
    public TableMultilineState()
    {
    }

    public TableMultilineState(int minNumberOfLinesPerRow, int maxNumberOfLinesPerRow)
    {
        this.minNumberOfLinesPerRow = minNumberOfLinesPerRow;
        this.maxNumberOfLinesPerRow = maxNumberOfLinesPerRow;
    }

    public int getMinNumberOfLinesPerRow()
    {
        return minNumberOfLinesPerRow;
    }

    public void setMinNumberOfLinesPerRow(int value)
    {
        this.minNumberOfLinesPerRow = value;
    }

    public int getMaxNumberOfLinesPerRow()
    {
        return maxNumberOfLinesPerRow;
    }

    public void setMaxNumberOfLinesPerRow(int value)
    {
        this.maxNumberOfLinesPerRow = value;
    }

    // The type check comes before the identity check, so a null or foreign object returns false.
    // Otherwise min is compared before max, and the first mismatch stops the walk. Each locator is
    // extended with the property name so the strategy can tell which field differed.
    public boolean equals(ObjectLocator leftLocator, ObjectLocator rightLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TableMultilineState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TableMultilineState that = ((TableMultilineState) object);
        {
            int lhsMinNumberOfLinesPerRow;
            lhsMinNumberOfLinesPerRow = this.getMinNumberOfLinesPerRow();
            int rhsMinNumberOfLinesPerRow;
            rhsMinNumberOfLinesPerRow = that.getMinNumberOfLinesPerRow();
            if (!strategy.equals(LocatorUtils.property(leftLocator, "minNumberOfLinesPerRow", lhsMinNumberOfLinesPerRow), LocatorUtils.property(rightLocator, "minNumberOfLinesPerRow", rhsMinNumberOfLinesPerRow), lhsMinNumberOfLinesPerRow, rhsMinNumberOfLinesPerRow)) {
                return false;
            }
        }
        {
            int lhsMaxNumberOfLinesPerRow;
            lhsMaxNumberOfLinesPerRow = this.getMaxNumberOfLinesPerRow();
            int rhsMaxNumberOfLinesPerRow;
            rhsMaxNumberOfLinesPerRow = that.getMaxNumberOfLinesPerRow();
            if (!strategy.equals(LocatorUtils.property(leftLocator, "maxNumberOfLinesPerRow", lhsMaxNumberOfLinesPerRow), LocatorUtils.property(rightLocator, "maxNumberOfLinesPerRow", rhsMaxNumberOfLinesPerRow), lhsMaxNumberOfLinesPerRow, rhsMaxNumberOfLinesPerRow)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators start the comparison at the root with no recorded path.
        return equals(null, null, object, strategy);
    }

    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects hash alike. For min
        // 1 and max 3 the result is 31*1+3 = 34, and large values wrap around in int arithmetic.
        return ((31 * this.getMinNumberOfLinesPerRow()) + this.getMaxNumberOfLinesPerRow());
    }

    public Object clone() {
        // Does not use Object.clone: a fresh instance from createNewInstance is filled by copyTo,
        // so a subclass that overrides createNewInstance gets a copy of its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new instance is allocated; a target that is not a
        // TableMultilineState is returned untouched with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TableMultilineState) {
            final TableMultilineState copy = ((TableMultilineState) draftCopy);
            int sourceMinNumberOfLinesPerRow;
            sourceMinNumberOfLinesPerRow = this.getMinNumberOfLinesPerRow();
            // The int is boxed for the strategy call, and the cast to int unboxes the returned
            // Object.
            int copyMinNumberOfLinesPerRow = ((int) strategy.copy(LocatorUtils.property(locator, "minNumberOfLinesPerRow", sourceMinNumberOfLinesPerRow), sourceMinNumberOfLinesPerRow));
            copy.setMinNumberOfLinesPerRow(copyMinNumberOfLinesPerRow);
            int sourceMaxNumberOfLinesPerRow;
            sourceMaxNumberOfLinesPerRow = this.getMaxNumberOfLinesPerRow();
            int copyMaxNumberOfLinesPerRow = ((int) strategy.copy(LocatorUtils.property(locator, "maxNumberOfLinesPerRow", sourceMaxNumberOfLinesPerRow), sourceMaxNumberOfLinesPerRow));
            copy.setMaxNumberOfLinesPerRow(copyMaxNumberOfLinesPerRow);
        }
        return draftCopy;
    }

    // Factory hook used by clone and by copyTo when no target is supplied.
    public Object createNewInstance() {
        return new TableMultilineState();
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Brackets the field output between the strategy's start and end markers and returns the same
    // buffer, so an enclosing object can keep appending to it.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            int theMinNumberOfLinesPerRow;
            theMinNumberOfLinesPerRow = this.getMinNumberOfLinesPerRow();
            strategy.appendField(locator, this, "minNumberOfLinesPerRow", buffer, theMinNumberOfLinesPerRow);
        }
        {
            int theMaxNumberOfLinesPerRow;
            theMaxNumberOfLinesPerRow = this.getMaxNumberOfLinesPerRow();
            strategy.appendField(locator, this, "maxNumberOfLinesPerRow", buffer, theMaxNumberOfLinesPerRow);
        }
        return buffer;
    }

    // Fluent setter: mutates this instance and returns it for chaining.
    public TableMultilineState withMinNumberOfLinesPerRow(int value) {
        setMinNumberOfLinesPerRow(value);
        return this;
    }

    public TableMultilineState withMaxNumberOfLinesPerRow(int value) {
        setMaxNumberOfLinesPerRow(value);
        return this;
    }

}
