/*
 * Pairs a dialog's name with its title as a JAXB-bound type whose two required elements are
 * written in propOrder, name before title. Equality compares both strings through a pluggable
 * EqualsStrategy, copying moves them into a target through a CopyStrategy, and text rendering
 * lists them through a ToStringStrategy. The plain Object methods call these with the library's
 * default JAXB strategies and null locators, and the with-methods wrap the setters and return this
 * for chaining.
 */
package jaxb.workarea;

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
 * <p>Java class for DialogName complex type.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DialogName", propOrder = {
    "dialogName",
    "dialogTitle"
})
public class DialogName
    implements Cloneable, CopyTo, Equals, ToString
{

    // Required in the schema; on the Java side the constructor and setter still store null if
    // given it, and equals, copyTo and appendFields all handle a null value.
    @XmlElement(required = true)
    protected String dialogName;
    @XmlElement(required = true)
    protected String dialogTitle;

    /**
     * Default no-arg constructor
     * 
     */
    public DialogName() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public DialogName(final String dialogName, final String dialogTitle) {
        this.dialogName = dialogName;
        this.dialogTitle = dialogTitle;
    }

    /**
     * Gets the value of the dialogName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDialogName() {
        return dialogName;
    }

    /**
     * Sets the value of the dialogName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDialogName(final String value) {
        this.dialogName = value;
    }

    /**
     * Gets the value of the dialogTitle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDialogTitle() {
        return dialogTitle;
    }

    /**
     * Sets the value of the dialogTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDialogTitle(final String value) {
        this.dialogTitle = value;
    }

    // Returns false at once for null or a non-DialogName object and true for the same instance.
    // Otherwise it compares dialogName and then dialogTitle, stopping at the first mismatch, and
    // hands the strategy locators extended with each property name.
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        if (!(object instanceof DialogName)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DialogName that = ((DialogName) object);
        {
            String lhsDialogName;
            lhsDialogName = getDialogName();
            String rhsDialogName;
            rhsDialogName = that.getDialogName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dialogName", lhsDialogName), LocatorUtils.property(thatLocator, "dialogName", rhsDialogName), lhsDialogName, rhsDialogName)) {
                return false;
            }
        }
        {
            String lhsDialogTitle;
            lhsDialogTitle = getDialogTitle();
            String rhsDialogTitle;
            rhsDialogTitle = that.getDialogTitle();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dialogTitle", lhsDialogTitle), LocatorUtils.property(thatLocator, "dialogTitle", rhsDialogTitle), lhsDialogTitle, rhsDialogTitle)) {
                return false;
            }
        }
        return true;
    }

    // Delegates with JAXBEqualsStrategy.INSTANCE and null locators, so two distinct instances
    // holding equal name and title strings compare equal.
    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Creates the target through createNewInstance before copying, so an override of that method
    // decides the clone's runtime type.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target yields a new instance from createNewInstance. A target of another type is
        // returned unchanged, because the instanceof check skips all field copying.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DialogName) {
            final DialogName copy = ((DialogName) draftCopy);
            if (this.dialogName!= null) {
                String lhsDialogName;
                lhsDialogName = getDialogName();
                String rhsDialogName;
                rhsDialogName = ((String) strategy.copy(LocatorUtils.property(locator, "dialogName", lhsDialogName), lhsDialogName));
                copy.setDialogName(rhsDialogName);
            } else {
                // Sets null straight on the field instead of calling the strategy, so copying into
                // a reused target that already has a name clears that name.
                copy.dialogName = null;
            }
            if (this.dialogTitle!= null) {
                String lhsDialogTitle;
                lhsDialogTitle = getDialogTitle();
                String rhsDialogTitle;
                rhsDialogTitle = ((String) strategy.copy(LocatorUtils.property(locator, "dialogTitle", lhsDialogTitle), lhsDialogTitle));
                copy.setDialogTitle(rhsDialogTitle);
            } else {
                // The title follows the same rule: a null source title leaves the target with a
                // null title.
                copy.dialogTitle = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DialogName();
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Surrounds the field list with the strategy's start and end markers and returns the same
    // buffer, so callers can keep appending.
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends the name and then the title, matching propOrder. Each value is handed to the
    // strategy even when null, so the strategy decides how a missing value is shown.
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        {
            String theDialogName;
            theDialogName = getDialogName();
            strategy.appendField(locator, this, "dialogName", buffer, theDialogName);
        }
        {
            String theDialogTitle;
            theDialogTitle = getDialogTitle();
            strategy.appendField(locator, this, "dialogTitle", buffer, theDialogTitle);
        }
        return buffer;
    }

    // For example, new DialogName().withDialogName(a).withDialogTitle(b) equals new DialogName(a,
    // b) under equals(Object).
    public DialogName withDialogName(final String dialogName) {
        setDialogName(dialogName);
        return this;
    }

    public DialogName withDialogTitle(final String dialogTitle) {
        setDialogTitle(dialogTitle);
        return this;
    }

}
