/*
 * Holds the top of the shelf tree: a list of top-level nodes, an optional scroll pane object and
 * an optional expansion state. Equality, copying and text output visit the fields in the order
 * list, scroll pane, expansion state, passing each value and a locator naming it to a strategy;
 * the overloads without locators supply the stock JAXB strategies and null locators. The top-level
 * list follows the same rule as the nested one: the getter creates it on first read, and copyTo
 * resets it to null when the source has none.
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
 * <p>Java class for LibraryOutermostShelfState complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibraryOutermostShelfState", propOrder = {
    "libraryInnerShelfState",
    "scrollPaneState",
    "libraryExpansionState"
})
public class LibraryOutermostShelfState
    implements Cloneable, CopyTo, Equals, ToString
{

    // Null until first read through the getter; each element is itself the root of a nested
    // subtree.
    protected List<LibraryInnerShelfState> libraryInnerShelfState;
    protected ScrollPaneState scrollPaneState;
    protected LibraryExpansionState libraryExpansionState;

    public LibraryOutermostShelfState() {
        super();
    }

    // The list reference is kept as given, so the caller and this object share one list; a null
    // list is replaced on the first getter call.
    public LibraryOutermostShelfState(final List<LibraryInnerShelfState> libraryInnerShelfState, final ScrollPaneState scrollPaneState, final LibraryExpansionState libraryExpansionState) {
        super();
        this.libraryInnerShelfState = libraryInnerShelfState;
        this.scrollPaneState = scrollPaneState;
        this.libraryExpansionState = libraryExpansionState;
    }

    /**
     * Gets the value of the libraryInnerShelfState property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the libraryInnerShelfState property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLibraryInnerShelfState().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LibraryInnerShelfState }
     * 
     * 
     */
    public List<LibraryInnerShelfState> getLibraryInnerShelfState() {
        // The getter never returns null and hands out the live field, which is the only way to add
        // top-level nodes, since there is no setter.
        if (libraryInnerShelfState == null) {
            libraryInnerShelfState = new ArrayList<LibraryInnerShelfState>();
        }
        return this.libraryInnerShelfState;
    }

    /**
     * Gets the value of the scrollPaneState property.
     * 
     * @return
     *     possible object is
     *     {@link ScrollPaneState }
     *     
     */
    public ScrollPaneState getScrollPaneState() {
        return scrollPaneState;
    }

    /**
     * Sets the value of the scrollPaneState property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScrollPaneState }
     *     
     */
    public void setScrollPaneState(final ScrollPaneState value) {
        this.scrollPaneState = value;
    }

    /**
     * Gets the value of the libraryExpansionState property.
     * 
     * @return
     *     possible object is
     *     {@link LibraryExpansionState }
     *     
     */
    public LibraryExpansionState getLibraryExpansionState() {
        return libraryExpansionState;
    }

    /**
     * Sets the value of the libraryExpansionState property.
     * 
     * @param value
     *     allowed object is
     *     {@link LibraryExpansionState }
     *     
     */
    public void setLibraryExpansionState(final LibraryExpansionState value) {
        this.libraryExpansionState = value;
    }

    @Override
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        // A null or foreign object fails here, before the identity shortcut is tried.
        if (!(object instanceof LibraryOutermostShelfState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LibraryOutermostShelfState that = ((LibraryOutermostShelfState) object);
        {
            List<LibraryInnerShelfState> lhsLibraryInnerShelfState;
            // Going through the getters makes a null list and an empty list compare as equal, and
            // leaves an empty list stored on both objects.
            lhsLibraryInnerShelfState = this.getLibraryInnerShelfState();
            List<LibraryInnerShelfState> rhsLibraryInnerShelfState;
            rhsLibraryInnerShelfState = that.getLibraryInnerShelfState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "libraryInnerShelfState", lhsLibraryInnerShelfState), LocatorUtils.property(thatLocator, "libraryInnerShelfState", rhsLibraryInnerShelfState), lhsLibraryInnerShelfState, rhsLibraryInnerShelfState)) {
                return false;
            }
        }
        {
            ScrollPaneState lhsScrollPaneState;
            lhsScrollPaneState = this.getScrollPaneState();
            ScrollPaneState rhsScrollPaneState;
            rhsScrollPaneState = that.getScrollPaneState();
            // Each comparison goes to the strategy with its locator, and the first mismatch
            // returns false without checking later fields.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "scrollPaneState", lhsScrollPaneState), LocatorUtils.property(thatLocator, "scrollPaneState", rhsScrollPaneState), lhsScrollPaneState, rhsScrollPaneState)) {
                return false;
            }
        }
        {
            LibraryExpansionState lhsLibraryExpansionState;
            lhsLibraryExpansionState = this.getLibraryExpansionState();
            LibraryExpansionState rhsLibraryExpansionState;
            rhsLibraryExpansionState = that.getLibraryExpansionState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "libraryExpansionState", lhsLibraryExpansionState), LocatorUtils.property(thatLocator, "libraryExpansionState", rhsLibraryExpansionState), lhsLibraryExpansionState, rhsLibraryExpansionState)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Fills a fresh instance through copyTo with the stock strategy, so clone copies exactly
        // what copyTo copies.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(final Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target produces a fresh instance; a target of another type skips all copying and
        // is returned as it was.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LibraryOutermostShelfState) {
            final LibraryOutermostShelfState copy = ((LibraryOutermostShelfState) draftCopy);
            // An empty source list is treated like a null one, so the copy's field ends up null
            // and only becomes an empty list when read.
            if ((this.libraryInnerShelfState!= null)&&(!this.libraryInnerShelfState.isEmpty())) {
                List<LibraryInnerShelfState> sourceLibraryInnerShelfState;
                sourceLibraryInnerShelfState = this.getLibraryInnerShelfState();
                @SuppressWarnings("unchecked")
                List<LibraryInnerShelfState> copyLibraryInnerShelfState = ((List<LibraryInnerShelfState> ) strategy.copy(LocatorUtils.property(locator, "libraryInnerShelfState", sourceLibraryInnerShelfState), sourceLibraryInnerShelfState));
                // Nulling first forces the getter to allocate a new list, so nodes a reused target
                // already held are discarded rather than mixed with the copied ones.
                copy.libraryInnerShelfState = null;
                copy.getLibraryInnerShelfState().addAll(copyLibraryInnerShelfState);
            } else {
                copy.libraryInnerShelfState = null;
            }
            if (this.scrollPaneState!= null) {
                ScrollPaneState sourceScrollPaneState;
                sourceScrollPaneState = this.getScrollPaneState();
                // The scroll pane object is copied through the strategy, so the depth of that copy
                // depends on the strategy passed in.
                ScrollPaneState copyScrollPaneState = ((ScrollPaneState) strategy.copy(LocatorUtils.property(locator, "scrollPaneState", sourceScrollPaneState), sourceScrollPaneState));
                copy.setScrollPaneState(copyScrollPaneState);
            } else {
                // Written directly to clear a scroll pane left on a reused target; a target
                // holding one, copied from a source without one, ends with null.
                copy.scrollPaneState = null;
            }
            if (this.libraryExpansionState!= null) {
                LibraryExpansionState sourceLibraryExpansionState;
                sourceLibraryExpansionState = this.getLibraryExpansionState();
                LibraryExpansionState copyLibraryExpansionState = ((LibraryExpansionState) strategy.copy(LocatorUtils.property(locator, "libraryExpansionState", sourceLibraryExpansionState), sourceLibraryExpansionState));
                copy.setLibraryExpansionState(copyLibraryExpansionState);
            } else {
                copy.libraryExpansionState = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new LibraryOutermostShelfState();
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        {
            List<LibraryInnerShelfState> theLibraryInnerShelfState;
            // Reading through the getter means that printing an object whose list is null leaves
            // an empty list on it.
            theLibraryInnerShelfState = this.getLibraryInnerShelfState();
            strategy.appendField(locator, this, "libraryInnerShelfState", buffer, theLibraryInnerShelfState);
        }
        {
            ScrollPaneState theScrollPaneState;
            theScrollPaneState = this.getScrollPaneState();
            strategy.appendField(locator, this, "scrollPaneState", buffer, theScrollPaneState);
        }
        {
            LibraryExpansionState theLibraryExpansionState;
            theLibraryExpansionState = this.getLibraryExpansionState();
            strategy.appendField(locator, this, "libraryExpansionState", buffer, theLibraryExpansionState);
        }
        return buffer;
    }

    // Appends each given node after those already present; a null array adds nothing, while null
    // elements are added as they are.
    public LibraryOutermostShelfState withLibraryInnerShelfState(final LibraryInnerShelfState... values) {
        if (values!= null) {
            for (LibraryInnerShelfState value: values) {
                getLibraryInnerShelfState().add(value);
            }
        }
        return this;
    }

    // Guarded because ArrayList.addAll throws NullPointerException on a null collection.
    public LibraryOutermostShelfState withLibraryInnerShelfState(final Collection<LibraryInnerShelfState> values) {
        if (values!= null) {
            getLibraryInnerShelfState().addAll(values);
        }
        return this;
    }

    // Returns this, so the scroll pane and expansion state can be set in the same chained call as
    // the node list.
    public LibraryOutermostShelfState withScrollPaneState(final ScrollPaneState value) {
        setScrollPaneState(value);
        return this;
    }

    public LibraryOutermostShelfState withLibraryExpansionState(final LibraryExpansionState value) {
        setLibraryExpansionState(value);
        return this;
    }

}
