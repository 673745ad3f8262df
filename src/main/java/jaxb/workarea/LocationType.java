/*
 * Models a point as two optional integer attributes, x and y, bound by JAXB to XML attributes in
 * the workarea namespace, with strategy-driven equality, copying and text rendering. The fields
 * stay nullable so an absent attribute can be told apart from zero, but the getters map null to 0,
 * and equals and toString read through the getters. As a result, an unset coordinate and an
 * explicit 0 look the same to equals and toString, while copyTo keeps the difference. The
 * with-methods set a coordinate and return this for chaining.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 * <p>Java class for LocationType complex type declaration.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationType")
public class LocationType
    implements Cloneable, CopyTo, Equals, ToString
{

    /**
     * Nullable, so a missing attribute stays null after unmarshalling; apart from the getters,
     * only copyTo reads the raw field.
     */
    @XmlAttribute(namespace = "http://www.zalralix.com/workarea")
    protected Integer x;
    @XmlAttribute(namespace = "http://www.zalralix.com/workarea")
    protected Integer y;

    /**
     * Creates a new <code>LocationType</code> instance.
     *
     */
    public LocationType() {
    }
    /**
     * Creates a new <code>LocationType</code> instance.
     *
     */
    public LocationType(final Integer x, final Integer y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Gets the value of the x property.
     *
     * @return
     *     the x value, or 0 if unset
     *
     */
    public int getX() {
        // Unboxes with a default: null yields 0, so a caller cannot tell unset from zero through
        // this getter.
        if (x == null) {
            return  0;
        } else {
            return x;
        }
    }

    /**
     * Sets the value of the x property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setX(Integer value) {
        this.x = value;
    }

    /**
     * Gets the value of the y property.
     *
     * @return
     *     the y value, or 0 if unset
     *
     */
    public int getY() {
        if (y == null) {
            return  0;
        } else {
            return y;
        }
    }

    /**
     * Sets the value of the y property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setY(Integer value) {
        this.y = value;
    }

    /**
     * Compares the defaulted int values, not the fields. For example, {x=null, y=5} and {x=0, y=5}
     * both give 0 and 5, so they are equal. Arguments that are not a LocationType, null included,
     * return false first.
     */
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LocationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LocationType that = ((LocationType) object);
        {
            int thisX;
            thisX = this.getX();
            int thatX;
            thatX = that.getX();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "x", thisX), LocatorUtils.property(thatLocator, "x", thatX), thisX, thatX)) {
                return false;
            }
        }
        {
            int thisY;
            thisY = this.getY();
            int thatY;
            thatY = that.getY();
            // y is only checked once x has matched; the first mismatch ends the comparison.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "y", thisY), LocatorUtils.property(thatLocator, "y", thatY), thisY, thatY)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means allocate a new LocationType; a target of another type comes back
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LocationType) {
            final LocationType copy = ((LocationType) draftCopy);
            // Tests the raw field so that an unset x stays null in the copy instead of becoming 0
            // through getX.
            if (this.x!= null) {
                int sourceX;
                sourceX = this.getX();
                // The int is boxed for the strategy and the result is unboxed by the cast, so the
                // strategy must return a non-null Integer here.
                int copyX = ((int) strategy.copy(LocatorUtils.property(locator, "x", sourceX), sourceX));
                copy.setX(copyX);
            } else {
                copy.x = null;
            }
            if (this.y!= null) {
                int sourceY;
                sourceY = this.getY();
                int copyY = ((int) strategy.copy(LocatorUtils.property(locator, "y", sourceY), sourceY));
                copy.setY(copyY);
            } else {
                // Clears y on a reused target when the source has none.
                copy.y = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new LocationType();
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            // Rendered through the getter, so an unset x prints as 0.
            int theX;
            theX = this.getX();
            strategy.appendField(locator, this, "x", buffer, theX);
        }
        {
            int theY;
            theY = this.getY();
            strategy.appendField(locator, this, "y", buffer, theY);
        }
        return buffer;
    }

    /**
     * Accepts null to clear x. For example, new LocationType().withX(3).withY(4) gives the point
     * 3, 4.
     */
    public LocationType withX(Integer value) {
        setX(value);
        return this;
    }

    public LocationType withY(Integer value) {
        setY(value);
        return this;
    }

}
