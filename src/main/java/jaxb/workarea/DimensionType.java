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
 * <p>Följande schemafragment anger förväntat innehåll som finns i klassen.
 * 
 * <pre>
 * &lt;complexType name="DimensionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="width" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="height" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionType")
public class DimensionType implements Cloneable, CopyTo, Equals, ToString
{

    /**
     * Integer rather than int, so an absent attribute stays null and is left out when the object
     * is written back to XML.
     */
    @XmlAttribute(namespace = "http://www.zalralix.com/workarea")
    protected Integer width;
    @XmlAttribute(namespace = "http://www.zalralix.com/workarea")
    protected Integer height;

    /**
     * Anropar standard konstruktorn in klassen.
     * 
     */
    public DimensionType()
    {
        super();
    }

    /**
     * Anropar konstruktor med en parameter av varje klassvariabeltyp.
     * 
     * @param height
     * @param width
     */
    public DimensionType(Integer width, Integer height)
    {
        super();
        this.width = width;
        this.height = height;
    }

    /**
     * Gets the value of the width property, or 0 if it is not set.
     * 
     * @return
     *     the width
     *     
     */
    public int getWidth() {
        // An unset width reads as 0, so this getter cannot tell an absent attribute from an
        // explicit 0; only the field itself shows the difference.
        if (width == null) {
            return  0;
        } else {
            return width;
        }
    }

    /**
     * Sets the value of the width property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setWidth(Integer value) {
        this.width = value;
    }

    /**
     * Gets the value of the height property, or 0 if it is not set.
     * 
     * @return
     *     the height
     *     
     */
    public int getHeight() {
        if (height == null) {
            return  0;
        } else {
            return height;
        }
    }

    /**
     * Sets the value of the height property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setHeight(Integer value) {
        this.height = value;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DimensionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DimensionType that = ((DimensionType) object);
        {
            int lhsWidth;
            // Comparing the getter values makes unset and 0 equal: an instance with width null
            // equals one with width 0.
            lhsWidth = this.getWidth();
            int rhsWidth;
            rhsWidth = that.getWidth();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "width", lhsWidth), LocatorUtils.property(thatLocator, "width", rhsWidth), lhsWidth, rhsWidth)) {
                return false;
            }
        }
        {
            int lhsHeight;
            lhsHeight = this.getHeight();
            int rhsHeight;
            rhsHeight = that.getHeight();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "height", lhsHeight), LocatorUtils.property(thatLocator, "height", rhsHeight), lhsHeight, rhsHeight)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object that) {
        return equals(null, null, that, JAXBEqualsStrategy.INSTANCE);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DimensionType) {
            final DimensionType copy = ((DimensionType) draftCopy);
            // The null test reads the field, not the getter, so an unset attribute stays unset in
            // the copy instead of becoming an explicit 0.
            if (this.width!= null) {
                int sourceWidth;
                sourceWidth = this.getWidth();
                // The int is boxed to pass it to the strategy, and the cast unboxes the result
                // back to int.
                int copyWidth = ((int) strategy.copy(LocatorUtils.property(locator, "width", sourceWidth), sourceWidth));
                copy.setWidth(copyWidth);
            } else {
                copy.width = null;
            }
            if (this.height!= null) {
                int sourceHeight;
                sourceHeight = this.getHeight();
                int copyHeight = ((int) strategy.copy(LocatorUtils.property(locator, "height", sourceHeight), sourceHeight));
                copy.setHeight(copyHeight);
            } else {
                // The explicit null clears any height left on a reused target.
                copy.height = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DimensionType();
    }

    @Override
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
            int theWidth;
            // toString shows 0 for an unset attribute, the same as for an explicit 0.
            theWidth = this.getWidth();
            strategy.appendField(locator, this, "width", buffer, theWidth);
        }
        {
            int theHeight;
            theHeight = this.getHeight();
            strategy.appendField(locator, this, "height", buffer, theHeight);
        }
        return buffer;
    }

    /**
     * Sets the value of the width property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public DimensionType withWidth(Integer value) {
        // Delegates to the setter and returns this for chaining; null unsets the attribute.
        setWidth(value);
        return this;
    }

    /**
     * Sets the value of the height property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public DimensionType withHeight(Integer value) {
        setHeight(value);
        return this;
    }

}
