/*
 * Holds one child element, dialogLibraryState, as a JAXB-bound value with field access. It adds
 * strategy-driven equality, copying and text rendering. The plain equals, clone, copyTo and
 * toString methods each pick a fixed JAXB strategy and pass null locators to the locator-taking
 * variants, which do the real work. clone and copyTo share createNewInstance, so both build a
 * fresh LibraryState unless a target is supplied. The with-method sets the field and returns this,
 * so calls can be chained.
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
 * <p>Java class for LibraryState complex type declaration.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibraryState", propOrder = {
    "dialogLibraryState"
})
public class LibraryState
    implements Cloneable, CopyTo, Equals, ToString
{

    // The only child element; no method here rejects null, and copyTo handles a null value by
    // clearing the target's field.
    protected LibraryOutermostShelfState dialogLibraryState;

    /**
     * Creates a new <code>LibraryState</code> instance.
     *
     */
    public LibraryState() {
    }
    /**
     * Creates a new <code>LibraryState</code> instance.
     *
     */
    public LibraryState(final LibraryOutermostShelfState dialogLibraryState) {
        this.dialogLibraryState = dialogLibraryState;
    }

    /**
     * Gets the value of the dialogLibraryState property.
     *
     * @return
     *     possible object is
     *     {@link LibraryOutermostShelfState }
     *
     */
    public LibraryOutermostShelfState getDialogLibraryState() {
        return dialogLibraryState;
    }

    /**
     * Sets the value of the dialogLibraryState property.
     *
     * @param value
     *     allowed object is
     *     {@link LibraryOutermostShelfState }
     *
     */
    public void setDialogLibraryState(LibraryOutermostShelfState value) {
        this.dialogLibraryState = value;
    }

    // Rejects anything that is not a LibraryState, null included, before the identity shortcut.
    // The one property is then compared by the strategy, with each locator extended by the
    // property name.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LibraryState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LibraryState that = ((LibraryState) object);
        {
            LibraryOutermostShelfState thisDialogLibraryState;
            thisDialogLibraryState = this.getDialogLibraryState();
            LibraryOutermostShelfState thatDialogLibraryState;
            thatDialogLibraryState = that.getDialogLibraryState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dialogLibraryState", thisDialogLibraryState), LocatorUtils.property(thatLocator, "dialogLibraryState", thatDialogLibraryState), thisDialogLibraryState, thatDialogLibraryState)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Null locators make this object the root of the comparison; the JAXB strategy decides how
        // the child values are compared.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public Object clone() {
        // Copies into a fresh instance instead of calling Object.clone, so the result is built by
        // copyTo's field-by-field path.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means allocate a new instance; a target of another type is returned
        // untouched because the instanceof test below fails.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LibraryState) {
            final LibraryState copy = ((LibraryState) draftCopy);
            // Reads the field directly for the null test. When it is null, the target's field is
            // cleared so a reused target does not keep its old child.
            if (this.dialogLibraryState!= null) {
                LibraryOutermostShelfState sourceDialogLibraryState;
                sourceDialogLibraryState = this.getDialogLibraryState();
                // The strategy produces the value stored in the copy; the cast assumes it returns
                // the same type it was given.
                LibraryOutermostShelfState copyDialogLibraryState = ((LibraryOutermostShelfState) strategy.copy(LocatorUtils.property(locator, "dialogLibraryState", sourceDialogLibraryState), sourceDialogLibraryState));
                copy.setDialogLibraryState(copyDialogLibraryState);
            } else {
                copy.dialogLibraryState = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new LibraryState();
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy's start and end markers wrap the field text, so these three calls must stay
        // in this order.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            LibraryOutermostShelfState theDialogLibraryState;
            theDialogLibraryState = this.getDialogLibraryState();
            strategy.appendField(locator, this, "dialogLibraryState", buffer, theDialogLibraryState);
        }
        return buffer;
    }

    // Same effect as setDialogLibraryState but returns this for chaining, e.g. new
    // LibraryState().withDialogLibraryState(s).
    public LibraryState withDialogLibraryState(LibraryOutermostShelfState value) {
        setDialogLibraryState(value);
        return this;
    }

}
