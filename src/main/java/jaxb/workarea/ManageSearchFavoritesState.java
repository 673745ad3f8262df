/*
 * Groups four optional child states into one JAXB-bound element: frame, table, add-favorite and
 * rename-favorite. The children are written in the propOrder sequence. Every method walks these
 * four properties in the same order: equals compares them one by one and stops at the first
 * difference, copyTo copies or clears each in turn, and appendFields renders each between the
 * strategy's start and end markers. The no-argument forms of equals, copyTo and toString fix the
 * JAXB strategies and null root locators. The with-methods allow chained construction.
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
 * <p>Java class for ManageSearchFavoritesState complex type declaration.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManageSearchFavoritesState", propOrder = {
    "frameState",
    "tableState",
    "addSearchFavoriteState",
    "renameSearchFavoriteState"
})
public class ManageSearchFavoritesState
    implements Cloneable, CopyTo, Equals, ToString
{

    // Each of the four children may be null. No method here requires any of them to be present,
    // and copyTo clears the target's field when the source's field is null.
    protected FrameState frameState;
    protected TableState tableState;
    protected AddSearchFavoriteState addSearchFavoriteState;
    protected RenameSearchFavoriteState renameSearchFavoriteState;

    /**
     * Creates a new <code>ManageSearchFavoritesState</code> instance.
     *
     */
    public ManageSearchFavoritesState() {
    }
    /**
     * Creates a new <code>ManageSearchFavoritesState</code> instance.
     *
     */
    public ManageSearchFavoritesState(final FrameState frameState, final TableState tableState, final AddSearchFavoriteState addSearchFavoriteState, final RenameSearchFavoriteState renameSearchFavoriteState) {
        // Stores the four arguments as given, with no checks; nulls are accepted.
        this.frameState = frameState;
        this.tableState = tableState;
        this.addSearchFavoriteState = addSearchFavoriteState;
        this.renameSearchFavoriteState = renameSearchFavoriteState;
    }

    /**
     * Gets the value of the frameState property.
     *
     * @return
     *     possible object is
     *     {@link FrameState }
     *
     */
    public FrameState getFrameState() {
        return frameState;
    }

    /**
     * Sets the value of the frameState property.
     *
     * @param value
     *     allowed object is
     *     {@link FrameState }
     *
     */
    public void setFrameState(FrameState value) {
        this.frameState = value;
    }

    /**
     * Gets the value of the tableState property.
     *
     * @return
     *     possible object is
     *     {@link TableState }
     *
     */
    public TableState getTableState() {
        return tableState;
    }

    /**
     * Sets the value of the tableState property.
     *
     * @param value
     *     allowed object is
     *     {@link TableState }
     *
     */
    public void setTableState(TableState value) {
        this.tableState = value;
    }

    /**
     * Gets the value of the addSearchFavoriteState property.
     *
     * @return
     *     possible object is
     *     {@link AddSearchFavoriteState }
     *
     */
    public AddSearchFavoriteState getAddSearchFavoriteState() {
        return addSearchFavoriteState;
    }

    /**
     * Sets the value of the addSearchFavoriteState property.
     *
     * @param value
     *     allowed object is
     *     {@link AddSearchFavoriteState }
     *
     */
    public void setAddSearchFavoriteState(AddSearchFavoriteState value) {
        this.addSearchFavoriteState = value;
    }

    /**
     * Gets the value of the renameSearchFavoriteState property.
     *
     * @return
     *     possible object is
     *     {@link RenameSearchFavoriteState }
     *
     */
    public RenameSearchFavoriteState getRenameSearchFavoriteState() {
        return renameSearchFavoriteState;
    }

    /**
     * Sets the value of the renameSearchFavoriteState property.
     *
     * @param value
     *     allowed object is
     *     {@link RenameSearchFavoriteState }
     *
     */
    public void setRenameSearchFavoriteState(RenameSearchFavoriteState value) {
        this.renameSearchFavoriteState = value;
    }

    // The type test rejects null and foreign objects before the identity check. After that,
    // properties are compared in declaration order, so a differing frameState returns false
    // without the table or favorite states being looked at.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ManageSearchFavoritesState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ManageSearchFavoritesState that = ((ManageSearchFavoritesState) object);
        {
            FrameState thisFrameState;
            thisFrameState = this.getFrameState();
            FrameState thatFrameState;
            thatFrameState = that.getFrameState();
            // Each comparison hands the strategy child locators named after the property, so
            // nested comparisons carry their path from this object.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "frameState", thisFrameState), LocatorUtils.property(thatLocator, "frameState", thatFrameState), thisFrameState, thatFrameState)) {
                return false;
            }
        }
        {
            TableState thisTableState;
            thisTableState = this.getTableState();
            TableState thatTableState;
            thatTableState = that.getTableState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tableState", thisTableState), LocatorUtils.property(thatLocator, "tableState", thatTableState), thisTableState, thatTableState)) {
                return false;
            }
        }
        {
            AddSearchFavoriteState thisAddSearchFavoriteState;
            thisAddSearchFavoriteState = this.getAddSearchFavoriteState();
            AddSearchFavoriteState thatAddSearchFavoriteState;
            thatAddSearchFavoriteState = that.getAddSearchFavoriteState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "addSearchFavoriteState", thisAddSearchFavoriteState), LocatorUtils.property(thatLocator, "addSearchFavoriteState", thatAddSearchFavoriteState), thisAddSearchFavoriteState, thatAddSearchFavoriteState)) {
                return false;
            }
        }
        {
            RenameSearchFavoriteState thisRenameSearchFavoriteState;
            thisRenameSearchFavoriteState = this.getRenameSearchFavoriteState();
            RenameSearchFavoriteState thatRenameSearchFavoriteState;
            thatRenameSearchFavoriteState = that.getRenameSearchFavoriteState();
            // Last property; reaching the final return means all four matched under the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "renameSearchFavoriteState", thisRenameSearchFavoriteState), LocatorUtils.property(thatLocator, "renameSearchFavoriteState", thatRenameSearchFavoriteState), thisRenameSearchFavoriteState, thatRenameSearchFavoriteState)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators make this object the root of the comparison.
        return equals(null, null, object, strategy);
    }

    public Object clone() {
        // Builds the clone through copyTo into a fresh instance rather than Object.clone, so each
        // child passes through the JAXB copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Fixes the JAXB copy strategy and a null root locator, then defers to the general copyTo.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means allocate a new instance; a supplied target of any other type is
        // returned as is, with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ManageSearchFavoritesState) {
            final ManageSearchFavoritesState copy = ((ManageSearchFavoritesState) draftCopy);
            // The null test reads the field directly. A null source field clears the target's
            // field, so copying into a reused instance leaves no stale child behind.
            if (this.frameState!= null) {
                FrameState sourceFrameState;
                sourceFrameState = this.getFrameState();
                // The strategy decides how the child is duplicated; the cast assumes it returns a
                // FrameState.
                FrameState copyFrameState = ((FrameState) strategy.copy(LocatorUtils.property(locator, "frameState", sourceFrameState), sourceFrameState));
                copy.setFrameState(copyFrameState);
            } else {
                copy.frameState = null;
            }
            // Same copy-or-clear step for tableState. The four steps do not depend on each other;
            // their order only sets the order of the strategy calls.
            if (this.tableState!= null) {
                TableState sourceTableState;
                sourceTableState = this.getTableState();
                TableState copyTableState = ((TableState) strategy.copy(LocatorUtils.property(locator, "tableState", sourceTableState), sourceTableState));
                copy.setTableState(copyTableState);
            } else {
                copy.tableState = null;
            }
            if (this.addSearchFavoriteState!= null) {
                AddSearchFavoriteState sourceAddSearchFavoriteState;
                sourceAddSearchFavoriteState = this.getAddSearchFavoriteState();
                AddSearchFavoriteState copyAddSearchFavoriteState = ((AddSearchFavoriteState) strategy.copy(LocatorUtils.property(locator, "addSearchFavoriteState", sourceAddSearchFavoriteState), sourceAddSearchFavoriteState));
                copy.setAddSearchFavoriteState(copyAddSearchFavoriteState);
            } else {
                copy.addSearchFavoriteState = null;
            }
            if (this.renameSearchFavoriteState!= null) {
                RenameSearchFavoriteState sourceRenameSearchFavoriteState;
                sourceRenameSearchFavoriteState = this.getRenameSearchFavoriteState();
                RenameSearchFavoriteState copyRenameSearchFavoriteState = ((RenameSearchFavoriteState) strategy.copy(LocatorUtils.property(locator, "renameSearchFavoriteState", sourceRenameSearchFavoriteState), sourceRenameSearchFavoriteState));
                copy.setRenameSearchFavoriteState(copyRenameSearchFavoriteState);
            } else {
                // Clears the rename state on a reused target when the source has none.
                copy.renameSearchFavoriteState = null;
            }
        }
        return draftCopy;
    }

    // Factory for fresh targets, used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new ManageSearchFavoritesState();
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps appendFields between the strategy's start and end markers and returns the same buffer,
    // so the output can be nested inside a larger rendering.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends the four properties in propOrder order, each labelled with its property name; null
    // children are handed to the strategy unchanged.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            FrameState theFrameState;
            theFrameState = this.getFrameState();
            strategy.appendField(locator, this, "frameState", buffer, theFrameState);
        }
        {
            TableState theTableState;
            theTableState = this.getTableState();
            strategy.appendField(locator, this, "tableState", buffer, theTableState);
        }
        {
            AddSearchFavoriteState theAddSearchFavoriteState;
            theAddSearchFavoriteState = this.getAddSearchFavoriteState();
            strategy.appendField(locator, this, "addSearchFavoriteState", buffer, theAddSearchFavoriteState);
        }
        {
            RenameSearchFavoriteState theRenameSearchFavoriteState;
            theRenameSearchFavoriteState = this.getRenameSearchFavoriteState();
            strategy.appendField(locator, this, "renameSearchFavoriteState", buffer, theRenameSearchFavoriteState);
        }
        return buffer;
    }

    // Each with-method calls the matching setter and returns this. For example, new
    // ManageSearchFavoritesState().withFrameState(f).withTableState(t) leaves both favorite states
    // null.
    public ManageSearchFavoritesState withFrameState(FrameState value) {
        setFrameState(value);
        return this;
    }

    public ManageSearchFavoritesState withTableState(TableState value) {
        setTableState(value);
        return this;
    }

    public ManageSearchFavoritesState withAddSearchFavoriteState(AddSearchFavoriteState value) {
        setAddSearchFavoriteState(value);
        return this;
    }

    public ManageSearchFavoritesState withRenameSearchFavoriteState(RenameSearchFavoriteState value) {
        setRenameSearchFavoriteState(value);
        return this;
    }

}
