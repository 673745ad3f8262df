/*
 * Binds the workAreaRootZipped XML root element, a wrapper that holds one required WorkAreaState
 * and nothing else. Equality, copying and text output each touch only that field, through a
 * strategy with a locator named workAreaState. The parameterless equals, copyTo and toString pass
 * null locators and the JAXB default strategies. clone builds a new instance through
 * createNewInstance and copyTo.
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
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="workAreaState" type="WorkAreaState"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "workAreaState"
})
@XmlRootElement(name = "workAreaRootZipped")
public class WorkAreaRootZipped
    implements Cloneable, CopyTo, Equals, ToString
{

    // Flagged required for XML binding, unlike the optional workAreaState in WorkAreaRoot. Java
    // code may still set it to null, and the methods below pass such a null on to the strategies.
    @XmlElement(required = true)
    protected WorkAreaState workAreaState;

    /**
     * Default no-arg constructor
     * 
     */
    public WorkAreaRootZipped() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public WorkAreaRootZipped(final WorkAreaState workAreaState) {
        this.workAreaState = workAreaState;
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

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes first, so null yields false. Identity then short-circuits to true
        // before the strategy compares the single field.
        if (!(object instanceof WorkAreaRootZipped)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WorkAreaRootZipped that = ((WorkAreaRootZipped) object);
        {
            WorkAreaState lhsWorkAreaState;
            lhsWorkAreaState = this.getWorkAreaState();
            WorkAreaState rhsWorkAreaState;
            rhsWorkAreaState = that.getWorkAreaState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "workAreaState", lhsWorkAreaState), LocatorUtils.property(thatLocator, "workAreaState", rhsWorkAreaState), lhsWorkAreaState, rhsWorkAreaState)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    public Object clone() {
        // Makes no Object.clone call, so no CloneNotSupportedException; the new object is filled
        // by copyTo.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target becomes a new WorkAreaRootZipped, and a target of another class is
        // returned as given, unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WorkAreaRootZipped) {
            final WorkAreaRootZipped copy = ((WorkAreaRootZipped) draftCopy);
            if (this.workAreaState!= null) {
                WorkAreaState sourceWorkAreaState;
                sourceWorkAreaState = this.getWorkAreaState();
                // The strategy supplies the WorkAreaState stored in the copy, and the locator
                // marks the property path.
                WorkAreaState copyWorkAreaState = ((WorkAreaState) strategy.copy(LocatorUtils.property(locator, "workAreaState", sourceWorkAreaState), sourceWorkAreaState));
                copy.setWorkAreaState(copyWorkAreaState);
            } else {
                // Clears the target's field directly when the source holds no state, so a reused
                // target keeps nothing stale.
                copy.workAreaState = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WorkAreaRootZipped();
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Writes the strategy start marker, the fields and the end marker, in that order, into the
        // shared buffer, which is returned for further appending.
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
        return buffer;
    }

    // Chainable form of setWorkAreaState that returns this.
    public WorkAreaRootZipped withWorkAreaState(WorkAreaState value) {
        setWorkAreaState(value);
        return this;
    }

}
