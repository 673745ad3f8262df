/*
 * Holds one node of a nested shelf tree: a name, an optional selection flag, an optional expansion
 * state, and a list of child nodes of this same type, so a tree of any depth hangs off one
 * instance. Equality, copying and text output each visit the four fields in the fixed order name,
 * selected, expansionState, children, and hand every value to a strategy together with a locator
 * naming the property. The short overloads choose the stock JAXB strategies and pass null
 * locators. The child list is created lazily by its getter, and equals and appendFields read
 * through that getter, so both leave an empty list where a null one was.
 */
package jaxb.workarea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
 * <p>Java class for LibraryInnerShelfState complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibraryInnerShelfState", propOrder = {
    "name",
    "selected",
    "expansionState",
    "libraryInnerShelfState"
})
public class LibraryInnerShelfState
    implements Cloneable, CopyTo, Equals, ToString
{

    // Marked required for the schema, yet nothing here checks it; a null name passes through
    // equals, copyTo and hashCode.
    @XmlElement(required = true)
    protected String name;
    protected LibrarySelectionState selected;
    protected LibraryExpansionState expansionState;
    // Null until first read through the getter; copyTo may set it back to null when the source has
    // no children.
    protected List<LibraryInnerShelfState> libraryInnerShelfState;

    public LibraryInnerShelfState() {
        super();
    }

    // Stores the given list reference itself, so later changes the caller makes to that list show
    // up in this node; a null list stays null until the getter replaces it.
    public LibraryInnerShelfState(final String name, final LibrarySelectionState selected, final LibraryExpansionState expansionState, final List<LibraryInnerShelfState> libraryInnerShelfState) {
        super();
        this.name = name;
        this.selected = selected;
        this.expansionState = expansionState;
        this.libraryInnerShelfState = libraryInnerShelfState;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(final String value) {
        this.name = value;
    }

    /**
     * Gets the value of the selected property.
     * 
     * @return
     *     possible object is
     *     {@link LibrarySelectionState }
     *     
     */
    public LibrarySelectionState getSelected() {
        return selected;
    }

    /**
     * Sets the value of the selected property.
     * 
     * @param value
     *     allowed object is
     *     {@link LibrarySelectionState }
     *     
     */
    public void setSelected(final LibrarySelectionState value) {
        this.selected = value;
    }

    /**
     * Gets the value of the expansionState property.
     * 
     * @return
     *     possible object is
     *     {@link LibraryExpansionState }
     *     
     */
    public LibraryExpansionState getExpansionState() {
        return expansionState;
    }

    /**
     * Sets the value of the expansionState property.
     * 
     * @param value
     *     allowed object is
     *     {@link LibraryExpansionState }
     *     
     */
    public void setExpansionState(final LibraryExpansionState value) {
        this.expansionState = value;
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
        // Lazy creation means callers never get null, and adding through the returned list is the
        // only way to change children, as there is no setter.
        if (libraryInnerShelfState == null) {
            libraryInnerShelfState = new ArrayList<LibraryInnerShelfState>();
        }
        return this.libraryInnerShelfState;
    }

    @Override
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        // A null argument fails this type test and returns false before any field is read.
        if (!(object instanceof LibraryInnerShelfState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LibraryInnerShelfState that = ((LibraryInnerShelfState) object);
        {
            String lhsName;
            lhsName = this.getName();
            String rhsName;
            rhsName = that.getName();
            // Fields are compared in declaration order, and the first mismatch returns false
            // without examining the rest.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            LibrarySelectionState lhsSelected;
            lhsSelected = this.getSelected();
            LibrarySelectionState rhsSelected;
            rhsSelected = that.getSelected();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "selected", lhsSelected), LocatorUtils.property(thatLocator, "selected", rhsSelected), lhsSelected, rhsSelected)) {
                return false;
            }
        }
        {
            LibraryExpansionState lhsExpansionState;
            lhsExpansionState = this.getExpansionState();
            LibraryExpansionState rhsExpansionState;
            rhsExpansionState = that.getExpansionState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "expansionState", lhsExpansionState), LocatorUtils.property(thatLocator, "expansionState", rhsExpansionState), lhsExpansionState, rhsExpansionState)) {
                return false;
            }
        }
        {
            List<LibraryInnerShelfState> lhsLibraryInnerShelfState;
            // Both getters run here, so a node whose list is null and one whose list is empty
            // compare as equal empty lists, and each side is left holding an empty list
            // afterwards.
            lhsLibraryInnerShelfState = this.getLibraryInnerShelfState();
            List<LibraryInnerShelfState> rhsLibraryInnerShelfState;
            rhsLibraryInnerShelfState = that.getLibraryInnerShelfState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "libraryInnerShelfState", lhsLibraryInnerShelfState), LocatorUtils.property(thatLocator, "libraryInnerShelfState", rhsLibraryInnerShelfState), lhsLibraryInnerShelfState, rhsLibraryInnerShelfState)) {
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
    public int hashCode() {
        // Uses only the name and the list size, so a null list and an empty list hash alike.
        int result = ((name == null)?0:name.hashCode());
        // Worked example: name "x" hashes to 120, so with two children the result is 31*120+2 =
        // 3722. Reading the field directly leaves a null list untouched.
        result = ((31*result)+((libraryInnerShelfState == null)?0:libraryInnerShelfState.size()));
        return result;
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(final Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target yields a new node; any other target is filled in place and returned, and a
        // target of another type is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LibraryInnerShelfState) {
            final LibraryInnerShelfState copy = ((LibraryInnerShelfState) draftCopy);
            if (this.name!= null) {
                String sourceName;
                sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Writing null directly clears a name left on a reused target, so the copy matches
                // a source that has none.
                copy.name = null;
            }
            if (this.selected!= null) {
                LibrarySelectionState sourceSelected;
                sourceSelected = this.getSelected();
                LibrarySelectionState copySelected = ((LibrarySelectionState) strategy.copy(LocatorUtils.property(locator, "selected", sourceSelected), sourceSelected));
                copy.setSelected(copySelected);
            } else {
                copy.selected = null;
            }
            if (this.expansionState!= null) {
                LibraryExpansionState sourceExpansionState;
                sourceExpansionState = this.getExpansionState();
                LibraryExpansionState copyExpansionState = ((LibraryExpansionState) strategy.copy(LocatorUtils.property(locator, "expansionState", sourceExpansionState), sourceExpansionState));
                copy.setExpansionState(copyExpansionState);
            } else {
                copy.expansionState = null;
            }
            // A null source list and an empty one both take the else branch, so the copy's field
            // ends up null either way.
            if ((this.libraryInnerShelfState!= null)&&(!this.libraryInnerShelfState.isEmpty())) {
                List<LibraryInnerShelfState> sourceLibraryInnerShelfState;
                sourceLibraryInnerShelfState = this.getLibraryInnerShelfState();
                @SuppressWarnings("unchecked")
                List<LibraryInnerShelfState> copyLibraryInnerShelfState = ((List<LibraryInnerShelfState> ) strategy.copy(LocatorUtils.property(locator, "libraryInnerShelfState", sourceLibraryInnerShelfState), sourceLibraryInnerShelfState));
                // Dropping the target's old list makes the getter build a fresh ArrayList, so
                // children already in a reused target are not kept alongside the copied ones.
                copy.libraryInnerShelfState = null;
                // The strategy's result is poured into a list owned by the copy, so the copy's
                // field never refers to the list object the strategy returned.
                copy.getLibraryInnerShelfState().addAll(copyLibraryInnerShelfState);
            } else {
                copy.libraryInnerShelfState = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new LibraryInnerShelfState();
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
        // The strategy writes the opening and closing around the fields; appendFields on its own
        // emits only the four properties.
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        {
            String theName;
            theName = this.getName();
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            LibrarySelectionState theSelected;
            theSelected = this.getSelected();
            strategy.appendField(locator, this, "selected", buffer, theSelected);
        }
        {
            LibraryExpansionState theExpansionState;
            theExpansionState = this.getExpansionState();
            strategy.appendField(locator, this, "expansionState", buffer, theExpansionState);
        }
        {
            List<LibraryInnerShelfState> theLibraryInnerShelfState;
            // Reading through the getter means that printing a node whose list is null stores an
            // empty list on it.
            theLibraryInnerShelfState = this.getLibraryInnerShelfState();
            strategy.appendField(locator, this, "libraryInnerShelfState", buffer, theLibraryInnerShelfState);
        }
        return buffer;
    }

    // Like the other with-methods, this returns the same node, so a tree can be built in one
    // chained expression.
    public LibraryInnerShelfState withName(final String value) {
        setName(value);
        return this;
    }

    public LibraryInnerShelfState withSelected(final LibrarySelectionState value) {
        setSelected(value);
        return this;
    }

    public LibraryInnerShelfState withExpansionState(final LibraryExpansionState value) {
        setExpansionState(value);
        return this;
    }

    // A null array is ignored; null entries inside it are added as they are, each after any
    // existing children.
    public LibraryInnerShelfState withLibraryInnerShelfState(final LibraryInnerShelfState... values) {
        if (values!= null) {
            for (LibraryInnerShelfState value: values) {
                getLibraryInnerShelfState().add(value);
            }
        }
        return this;
    }

    // The null check is needed because ArrayList.addAll throws on a null collection; items are
    // appended in the collection's iteration order.
    public LibraryInnerShelfState withLibraryInnerShelfState(final Collection<LibraryInnerShelfState> values) {
        if (values!= null) {
            getLibraryInnerShelfState().addAll(values);
        }
        return this;
    }

}
