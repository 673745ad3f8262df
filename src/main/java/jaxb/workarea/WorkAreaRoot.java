/*
 * Binds the workAreaRoot XML root element. It carries an optional WorkAreaState, an optional byte
 * array written as hexBinary text, and a required namespaced version attribute. equals, copyTo and
 * appendFields handle the three fields in the same fixed order (workAreaState,
 * workAreaStateZipped, version), each through a strategy with a locator naming the property. The
 * convenience overloads of equals, copyTo and toString call the strategy versions with null
 * locators and the JAXB default strategies. Nothing in the class ties the byte array to the
 * WorkAreaState field, so both, either or neither may be set.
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
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="workAreaState" type="WorkAreaState" minOccurs="0"/>
 *         &lt;element name="workAreaStateZipped" type="{http://www.w3.org/2001/XMLSchema}hexBinary" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="version" use="required"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "workAreaState",
    "workAreaStateZipped"
})
@XmlRootElement(name = "workAreaRoot")
public class WorkAreaRoot
    implements Cloneable, CopyTo, Equals, ToString
{

    // Optional in the schema, so it may be null, and it may be set alongside the byte array or
    // instead of it.
    protected WorkAreaState workAreaState;
    // HexBinaryAdapter turns the byte array into a String for XML, which is why the element type
    // is declared as String. Each byte becomes two hex digits, so the bytes 0x0A, 0xFF are written
    // as 0AFF, and unmarshalling parses such text back into bytes.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] workAreaStateZipped;
    // Serialized as an XML attribute in its own namespace rather than as an element, and flagged
    // required for binding; the Java constructor and setter still accept null.
    @XmlAttribute(namespace = "http://www.zalralix.com/workarea", required = true)
    protected String version;

    /**
     * Default no-arg constructor
     * 
     */
    public WorkAreaRoot() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public WorkAreaRoot(final WorkAreaState workAreaState, final byte[] workAreaStateZipped, final String version) {
        // The array and the state object are stored by reference; the byte array is not duplicated
        // here.
        this.workAreaState = workAreaState;
        this.workAreaStateZipped = workAreaStateZipped;
        this.version = version;
    }

    /**
     * Gets the value of the workAreaState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkAreaState }
     *     
     */
    public WorkAreaState getWorkAreaState() {
        return workAreaState;
    }

    /**
     * Sets the value of the workAreaState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkAreaState }
     *     
     */
    public void setWorkAreaState(WorkAreaState value) {
        this.workAreaState = value;
    }

    /**
     * Gets the value of the workAreaStateZipped property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getWorkAreaStateZipped() {
        // Returns the stored array itself, so changes a caller makes to its elements also change
        // this object and its equals result.
        return workAreaStateZipped;
    }

    /**
     * Sets the value of the workAreaStateZipped property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setWorkAreaStateZipped(byte[] value) {
        // The cast has no effect: the caller's array is kept as given, not copied.
        this.workAreaStateZipped = ((byte[]) value);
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
    public void setVersion(String value) {
        this.version = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null or foreign argument returns false before any getter is called. The fields are
        // then compared in order, and the first mismatch ends the comparison.
        if (!(object instanceof WorkAreaRoot)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WorkAreaRoot that = ((WorkAreaRoot) object);
        {
            WorkAreaState lhsWorkAreaState;
            lhsWorkAreaState = this.getWorkAreaState();
            WorkAreaState rhsWorkAreaState;
            rhsWorkAreaState = that.getWorkAreaState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "workAreaState", lhsWorkAreaState), LocatorUtils.property(thatLocator, "workAreaState", rhsWorkAreaState), lhsWorkAreaState, rhsWorkAreaState)) {
                return false;
            }
        }
        {
            byte[] lhsWorkAreaStateZipped;
            lhsWorkAreaStateZipped = this.getWorkAreaStateZipped();
            byte[] rhsWorkAreaStateZipped;
            rhsWorkAreaStateZipped = that.getWorkAreaStateZipped();
            // The strategy receives the two arrays themselves, so how their contents are compared
            // is up to the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "workAreaStateZipped", lhsWorkAreaStateZipped), LocatorUtils.property(thatLocator, "workAreaStateZipped", rhsWorkAreaStateZipped), lhsWorkAreaStateZipped, rhsWorkAreaStateZipped)) {
                return false;
            }
        }
        {
            String lhsVersion;
            lhsVersion = this.getVersion();
            String rhsVersion;
            rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Goes through createNewInstance and copyTo rather than Object.clone, so no
    // CloneNotSupportedException occurs.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new WorkAreaRoot. A target of another type is returned
        // untouched, because the instanceof block is skipped.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WorkAreaRoot) {
            final WorkAreaRoot copy = ((WorkAreaRoot) draftCopy);
            if (this.workAreaState!= null) {
                WorkAreaState sourceWorkAreaState;
                sourceWorkAreaState = this.getWorkAreaState();
                WorkAreaState copyWorkAreaState = ((WorkAreaState) strategy.copy(LocatorUtils.property(locator, "workAreaState", sourceWorkAreaState), sourceWorkAreaState));
                copy.setWorkAreaState(copyWorkAreaState);
            } else {
                copy.workAreaState = null;
            }
            if (this.workAreaStateZipped!= null) {
                byte[] sourceWorkAreaStateZipped;
                sourceWorkAreaStateZipped = this.getWorkAreaStateZipped();
                // The array passes through the strategy, which returns the value stored in the
                // copy; the locator path names workAreaStateZipped.
                byte[] copyWorkAreaStateZipped = ((byte[]) strategy.copy(LocatorUtils.property(locator, "workAreaStateZipped", sourceWorkAreaStateZipped), sourceWorkAreaStateZipped));
                copy.setWorkAreaStateZipped(copyWorkAreaStateZipped);
            } else {
                // A null source field is written directly as null, so a reused target drops its
                // earlier value; all three fields follow this pattern.
                copy.workAreaStateZipped = null;
            }
            if (this.version!= null) {
                String sourceVersion;
                sourceVersion = this.getVersion();
                String copyVersion = ((String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                copy.version = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WorkAreaRoot();
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Writes the strategy's start marker, then the fields, then the end marker into the caller's
    // buffer, and returns it so an enclosing object can keep appending.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            WorkAreaState theWorkAreaState;
            theWorkAreaState = this.getWorkAreaState();
            strategy.appendField(locator, this, "workAreaState", buffer, theWorkAreaState);
        }
        {
            byte[] theWorkAreaStateZipped;
            theWorkAreaStateZipped = this.getWorkAreaStateZipped();
            // The raw array goes to the strategy, which chooses how the bytes are rendered in the
            // text.
            strategy.appendField(locator, this, "workAreaStateZipped", buffer, theWorkAreaStateZipped);
        }
        {
            String theVersion;
            theVersion = this.getVersion();
            strategy.appendField(locator, this, "version", buffer, theVersion);
        }
        return buffer;
    }

    public WorkAreaRoot withWorkAreaState(WorkAreaState value) {
        setWorkAreaState(value);
        return this;
    }

    // Fluent setter; like setWorkAreaStateZipped, it keeps the caller's array reference.
    public WorkAreaRoot withWorkAreaStateZipped(byte[] value) {
        setWorkAreaStateZipped(value);
        return this;
    }

    public WorkAreaRoot withVersion(String value) {
        setVersion(value);
        return this;
    }

}
