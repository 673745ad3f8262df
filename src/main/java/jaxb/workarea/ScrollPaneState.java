/*
 * Wraps one required LocationType value as a JAXB-mapped type whose only superclass is Object.
 * Value equality, deep copying and a string form come from jaxb2-basics strategies. The public
 * equals, clone, copyTo and toString each pick the library's default JAXB strategy and pass a null
 * root locator to a locator-aware overload that handles the location field. Copies are built on
 * instances from createNewInstance, and the nested LocationType is handed to the copy strategy.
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
 * <p>Java class for ScrollPaneState complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ScrollPaneState">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="location" type="{}LocationType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScrollPaneState", propOrder = {
    "location"
})
@SuppressWarnings({ "serial", "deprecation" })
public class ScrollPaneState
        implements Cloneable, CopyTo, Equals, ToString
{

    // The schema requires this field, but it is null after the no-arg constructor; the equals,
    // copy and string methods below all cope with null.
    @XmlElement(required = true)
    protected LocationType location;

    /**
     * Default no-arg constructor
     * 
     */
    public ScrollPaneState() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public ScrollPaneState(final LocationType location) {
        // Stores the given reference as is, so the caller and this object share that LocationType
        // until one of them replaces it.
        this.location = location;
    }

    /**
     * Gets the value of the location property.
     * 
     * @return
     *     possible object is
     *     {@link LocationType }
     *     
     */
    public LocationType getLocation() {
        return location;
    }

    /**
     * Sets the value of the location property.
     * 
     * @param value
     *     allowed object is
     *     {@link LocationType }
     *     
     */
    public void setLocation(LocationType value) {
        this.location = value;
    }

    // Null, or anything that is not a ScrollPaneState, is unequal at once. Otherwise the two
    // locations go to the strategy, which decides how LocationType values compare, with locators
    // tagged "location" for path reporting.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ScrollPaneState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ScrollPaneState that = ((ScrollPaneState) object);
        {
            LocationType lhsLocation;
            lhsLocation = this.getLocation();
            LocationType rhsLocation;
            rhsLocation = that.getLocation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "location", lhsLocation), LocatorUtils.property(thatLocator, "location", rhsLocation), lhsLocation, rhsLocation)) {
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
        // Copies into a fresh object from createNewInstance, so the result is a separate instance
        // even when location is null.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target yields a new ScrollPaneState, and a given target is filled and returned; a
        // target of another type comes back untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ScrollPaneState) {
            final ScrollPaneState copy = ((ScrollPaneState) draftCopy);
            if (this.location!= null) {
                LocationType sourceLocation;
                sourceLocation = this.getLocation();
                // The strategy receives a locator tagged "location" under the caller's locator,
                // and its result is what the copy stores.
                LocationType copyLocation = ((LocationType) strategy.copy(LocatorUtils.property(locator, "location", sourceLocation), sourceLocation));
                copy.setLocation(copyLocation);
            } else {
                // Clears any location that a supplied target already held, so copying an empty
                // source never leaves stale data behind.
                copy.location = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ScrollPaneState();
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The strategy writes the opening and closing parts around the field list; appendFields stays
    // separate so the field list can be written without that wrapping.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            LocationType theLocation;
            theLocation = this.getLocation();
            strategy.appendField(locator, this, "location", buffer, theLocation);
        }
        return buffer;
    }

    // Changes this object and returns it, so calls can be chained while building an instance.
    public ScrollPaneState withLocation(LocationType value) {
        setLocation(value);
        return this;
    }

}
