/*
 * Serves as the dialogSettingsRootZipped XML document element, wrapping exactly one required
 * DialogFrameState element, with no version attribute and no byte field. Equality, copying and
 * toString each handle only that one field, through jaxb2-commons strategies that the plain Object
 * methods fill with the default JAXB instances. The constructor, setter and with-method store the
 * reference they are given.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 * <p>Java class for anonymous complex type.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dialogFrameState"
})
@XmlRootElement(name = "dialogSettingsRootZipped")
public class DialogSettingsRootZipped
    implements Cloneable, CopyTo, Equals, ToString
{

    // Required in the schema, yet null is accepted here: equals passes it to the strategy, copyTo
    // clears the target's field, and appendFields still lists it.
    @XmlElement(required = true)
    protected DialogFrameState dialogFrameState;

    /**
     * Default no-arg constructor
     * 
     */
    public DialogSettingsRootZipped() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public DialogSettingsRootZipped(final DialogFrameState dialogFrameState) {
        this.dialogFrameState = dialogFrameState;
    }

    /**
     * Gets the value of the dialogFrameState property.
     * 
     * @return
     *     possible object is
     *     {@link DialogFrameState }
     *     
     */
    public DialogFrameState getDialogFrameState() {
        return dialogFrameState;
    }

    /**
     * Sets the value of the dialogFrameState property.
     * 
     * @param value
     *     allowed object is
     *     {@link DialogFrameState }
     *     
     */
    public void setDialogFrameState(final DialogFrameState value) {
        this.dialogFrameState = value;
    }

    // Null and foreign types give false and the same instance gives true; otherwise the result is
    // the strategy's verdict on the two dialogFrameState values.
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        if (!(object instanceof DialogSettingsRootZipped)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DialogSettingsRootZipped that = ((DialogSettingsRootZipped) object);
        {
            DialogFrameState lhsDialogFrameState;
            lhsDialogFrameState = getDialogFrameState();
            DialogFrameState rhsDialogFrameState;
            rhsDialogFrameState = that.getDialogFrameState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dialogFrameState", lhsDialogFrameState), LocatorUtils.property(thatLocator, "dialogFrameState", rhsDialogFrameState), lhsDialogFrameState, rhsDialogFrameState)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Passes null locators, so the one comparison runs with JAXBEqualsStrategy.INSTANCE and no
        // property path above it.
        return equals(null, null, object, strategy);
    }

    // Goes through createNewInstance and copyTo, so the copied frame state is whatever the default
    // JAXB copy strategy produces for it.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target gives a new instance; a target of another type skips the field step and is
        // returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DialogSettingsRootZipped) {
            final DialogSettingsRootZipped copy = ((DialogSettingsRootZipped) draftCopy);
            if (this.dialogFrameState!= null) {
                DialogFrameState lhsDialogFrameState;
                lhsDialogFrameState = getDialogFrameState();
                DialogFrameState rhsDialogFrameState;
                rhsDialogFrameState = ((DialogFrameState) strategy.copy(LocatorUtils.property(locator, "dialogFrameState", lhsDialogFrameState), lhsDialogFrameState));
                copy.setDialogFrameState(rhsDialogFrameState);
            } else {
                // Clears the field directly so a reused target that holds a frame state ends up
                // with null, matching this object.
                copy.dialogFrameState = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DialogSettingsRootZipped();
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Surrounds the single field with the strategy's start and end markers and returns the buffer
    // it was given.
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        {
            DialogFrameState theDialogFrameState;
            theDialogFrameState = getDialogFrameState();
            strategy.appendField(locator, this, "dialogFrameState", buffer, theDialogFrameState);
        }
        return buffer;
    }

    // Returns this, so new DialogSettingsRootZipped().withDialogFrameState(s) equals new
    // DialogSettingsRootZipped(s).
    public DialogSettingsRootZipped withDialogFrameState(final DialogFrameState dialogFrameState) {
        setDialogFrameState(dialogFrameState);
        return this;
    }

}
