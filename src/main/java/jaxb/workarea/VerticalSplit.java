/*
 * Binds the VerticalSplit XML type, which holds exactly one SplitState element, and gives it
 * value-based equality, copying and a text form. All of this runs through the locator and strategy
 * methods. The parameterless equals, copyTo and toString forward to them with null locators and
 * the JAXB default strategies. clone goes through createNewInstance and copyTo.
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
 * <p>Java class for VerticalSplit complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="VerticalSplit">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="splitState" type="SplitState"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VerticalSplit", propOrder = {
    "splitState"
})
public class VerticalSplit
    implements Cloneable, CopyTo, Equals, ToString
{

    // Marked required for XML binding, but the constructor and setter accept null, and the methods
    // below pass a null value to the strategies unchanged.
    @XmlElement(required = true)
    protected SplitState splitState;

    /**
     * Default no-arg constructor
     * 
     */
    public VerticalSplit() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public VerticalSplit(final SplitState splitState) {
        this.splitState = splitState;
    }

    /**
     * Gets the value of the splitState property.
     * 
     * @return
     *     possible object is
     *     {@link SplitState }
     *     
     */
    public SplitState getSplitState() {
        return splitState;
    }

    /**
     * Sets the value of the splitState property.
     * 
     * @param value
     *     allowed object is
     *     {@link SplitState }
     *     
     */
    public void setSplitState(SplitState value) {
        this.splitState = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null or non-VerticalSplit argument fails the type test and returns false; there is no
        // superclass comparison, since the class extends only Object.
        if (!(object instanceof VerticalSplit)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final VerticalSplit that = ((VerticalSplit) object);
        {
            SplitState lhsSplitState;
            lhsSplitState = this.getSplitState();
            SplitState rhsSplitState;
            rhsSplitState = that.getSplitState();
            // Both values, null or not, go to the strategy, which decides whether they match; the
            // locators are null when this is reached from equals(Object).
            if (!strategy.equals(LocatorUtils.property(thisLocator, "splitState", lhsSplitState), LocatorUtils.property(thatLocator, "splitState", rhsSplitState), lhsSplitState, rhsSplitState)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        return equals(null, null, object, JAXBEqualsStrategy.INSTANCE);
    }

    // Uses createNewInstance plus copyTo in place of Object.clone, so no
    // CloneNotSupportedException is thrown.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh VerticalSplit, and any other target is filled in place. A
        // target of another type is returned unchanged, because the instanceof block is skipped.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof VerticalSplit) {
            final VerticalSplit copy = ((VerticalSplit) draftCopy);
            if (this.splitState!= null) {
                SplitState sourceSplitState;
                sourceSplitState = this.getSplitState();
                SplitState copySplitState = ((SplitState) strategy.copy(LocatorUtils.property(locator, "splitState", sourceSplitState), sourceSplitState));
                copy.setSplitState(copySplitState);
            } else {
                // The direct field write clears an earlier value on a reused target when the
                // source has no split state.
                copy.splitState = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new VerticalSplit();
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Writes the start marker, the fields and the end marker, in that order, to the caller's
    // buffer. The buffer is returned so an enclosing object can append into the same text.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            SplitState theSplitState;
            theSplitState = this.getSplitState();
            strategy.appendField(locator, this, "splitState", buffer, theSplitState);
        }
        return buffer;
    }

    // Fluent form of setSplitState that returns this for chaining.
    public VerticalSplit withSplitState(SplitState value) {
        setSplitState(value);
        return this;
    }

}
