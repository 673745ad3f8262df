/*
 * Serves as the dialogSettingsRoot XML document element. It carries a dialog's state as a
 * DialogFrameState element, as a byte array written in hexBinary form under
 * dialogFrameStateZipped, or as both, plus a required version attribute in its own namespace.
 * Neither element is required, so either may be absent after unmarshalling. Equality, copying and
 * toString walk the three fields in the same order (frame state, bytes, version), each through a
 * jaxb2-commons strategy, and the plain Object methods supply the default JAXB strategies.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
    "dialogFrameState",
    "dialogFrameStateZipped"
})
@XmlRootElement(name = "dialogSettingsRoot")
public class DialogSettingsRoot
    implements Cloneable, CopyTo, Equals, ToString
{

    // Optional: with no XmlElement required flag, the element may be omitted and this field left
    // null.
    protected DialogFrameState dialogFrameState;
    // The adapter turns the bytes into hex text when marshalling and back when unmarshalling, two
    // hex digits per byte. For example, the bytes 10 and 255 become the text 0AFF, and a six-digit
    // hex string read back yields three bytes.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] dialogFrameStateZipped;
    // A required attribute, qualified by a namespace, while the elements carry no namespace of
    // their own here; on the Java side it may still be null until it is set.
    @XmlAttribute(namespace = "http://www.workarea.example/workarea", required = true)
    protected String version;

    /**
     * Default no-arg constructor
     * 
     */
    public DialogSettingsRoot() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public DialogSettingsRoot(final DialogFrameState dialogFrameState, final byte[] dialogFrameStateZipped, final String version) {
        this.dialogFrameState = dialogFrameState;
        // The array reference is kept as it is, so later changes to the caller's array show up in
        // this object and in its marshalled output.
        this.dialogFrameStateZipped = dialogFrameStateZipped;
        this.version = version;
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

    /**
     * Gets the value of the dialogFrameStateZipped property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getDialogFrameStateZipped() {
        // Returns the stored array itself, so writing into the returned array changes this
        // object's state.
        return dialogFrameStateZipped;
    }

    /**
     * Sets the value of the dialogFrameStateZipped property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setDialogFrameStateZipped(final byte[] value) {
        // The cast to byte[] does not change the value; the reference is stored as it is.
        this.dialogFrameStateZipped = ((byte[]) value);
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(final String value) {
        this.version = value;
    }

    // Checks type and identity first, then compares the three fields in field order and returns
    // false at the first mismatch. The byte arrays go through the strategy like the other fields
    // rather than being compared with == in this method.
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        if (!(object instanceof DialogSettingsRoot)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DialogSettingsRoot that = ((DialogSettingsRoot) object);
        {
            DialogFrameState lhsDialogFrameState;
            lhsDialogFrameState = getDialogFrameState();
            DialogFrameState rhsDialogFrameState;
            rhsDialogFrameState = that.getDialogFrameState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dialogFrameState", lhsDialogFrameState), LocatorUtils.property(thatLocator, "dialogFrameState", rhsDialogFrameState), lhsDialogFrameState, rhsDialogFrameState)) {
                return false;
            }
        }
        {
            byte[] lhsDialogFrameStateZipped;
            lhsDialogFrameStateZipped = getDialogFrameStateZipped();
            byte[] rhsDialogFrameStateZipped;
            rhsDialogFrameStateZipped = that.getDialogFrameStateZipped();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dialogFrameStateZipped", lhsDialogFrameStateZipped), LocatorUtils.property(thatLocator, "dialogFrameStateZipped", rhsDialogFrameStateZipped), lhsDialogFrameStateZipped, rhsDialogFrameStateZipped)) {
                return false;
            }
        }
        {
            String lhsVersion;
            lhsVersion = getVersion();
            String rhsVersion;
            rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
                return false;
            }
        }
        return true;
    }

    // Uses JAXBEqualsStrategy.INSTANCE with null locators for the three field comparisons.
    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a fresh object from createNewInstance, so the clone's type follows any override
    // of that method.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target means a fresh DialogSettingsRoot; a target of any other type comes back
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DialogSettingsRoot) {
            final DialogSettingsRoot copy = ((DialogSettingsRoot) draftCopy);
            if (this.dialogFrameState!= null) {
                DialogFrameState lhsDialogFrameState;
                lhsDialogFrameState = getDialogFrameState();
                DialogFrameState rhsDialogFrameState;
                // Each non-null field is passed through the strategy with a locator naming the
                // property, and the result is cast back to the field's type before it is set on
                // the target.
                rhsDialogFrameState = ((DialogFrameState) strategy.copy(LocatorUtils.property(locator, "dialogFrameState", lhsDialogFrameState), lhsDialogFrameState));
                copy.setDialogFrameState(rhsDialogFrameState);
            } else {
                copy.dialogFrameState = null;
            }
            if (this.dialogFrameStateZipped!= null) {
                byte[] lhsDialogFrameStateZipped;
                lhsDialogFrameStateZipped = getDialogFrameStateZipped();
                byte[] rhsDialogFrameStateZipped;
                rhsDialogFrameStateZipped = ((byte[]) strategy.copy(LocatorUtils.property(locator, "dialogFrameStateZipped", lhsDialogFrameStateZipped), lhsDialogFrameStateZipped));
                copy.setDialogFrameStateZipped(rhsDialogFrameStateZipped);
            } else {
                // Null fields are assigned directly rather than copied, so a reused target does
                // not keep stale bytes or a stale frame state.
                copy.dialogFrameStateZipped = null;
            }
            if (this.version!= null) {
                String lhsVersion;
                lhsVersion = getVersion();
                String rhsVersion;
                rhsVersion = ((String) strategy.copy(LocatorUtils.property(locator, "version", lhsVersion), lhsVersion));
                copy.setVersion(rhsVersion);
            } else {
                // A missing version is cleared on the target as well, so a copy never holds a
                // version that the source lacks.
                copy.version = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DialogSettingsRoot();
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

    // Renders the fields in the same order as equals and copyTo. The byte array is passed to the
    // strategy as an array rather than as hex text, so the toString output need not match the
    // marshalled form.
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        {
            DialogFrameState theDialogFrameState;
            theDialogFrameState = getDialogFrameState();
            strategy.appendField(locator, this, "dialogFrameState", buffer, theDialogFrameState);
        }
        {
            byte[] theDialogFrameStateZipped;
            theDialogFrameStateZipped = getDialogFrameStateZipped();
            strategy.appendField(locator, this, "dialogFrameStateZipped", buffer, theDialogFrameStateZipped);
        }
        {
            String theVersion;
            theVersion = getVersion();
            strategy.appendField(locator, this, "version", buffer, theVersion);
        }
        return buffer;
    }

    public DialogSettingsRoot withDialogFrameState(final DialogFrameState dialogFrameState) {
        setDialogFrameState(dialogFrameState);
        return this;
    }

    // Stores the array reference without copying it, like the setter.
    public DialogSettingsRoot withDialogFrameStateZipped(final byte[] dialogFrameStateZipped) {
        setDialogFrameStateZipped(dialogFrameStateZipped);
        return this;
    }

    // Sets the namespaced version attribute and returns this for chaining.
    public DialogSettingsRoot withVersion(final String version) {
        setVersion(version);
        return this;
    }

}
