/*
 * Adds one required string, minValue, to the fields inherited from TextQuery and maps it to XML
 * through JAXB field access. Value equality, deep copying and a readable string form come from the
 * jaxb2-basics strategy objects. Each public entry point (equals, clone, copyTo, toString) picks
 * the library's default JAXB strategy and calls a locator-aware overload with a null root locator.
 * Every locator-aware overload first hands the inherited part to TextQuery's matching method and
 * only then handles minValue, so this field always comes after the base fields in comparisons,
 * copies and output.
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
 * <p>Java class for RightOpenIntervalTextQuery complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RightOpenIntervalTextQuery">
 *   &lt;complexContent>
 *     &lt;extension base="{}TextQuery">
 *       &lt;sequence>
 *         &lt;element name="minValue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RightOpenIntervalTextQuery", propOrder = {
    "minValue"
})
@SuppressWarnings({ "serial", "deprecation" })
public class RightOpenIntervalTextQuery
        extends TextQuery
        implements Cloneable, CopyTo, Equals, ToString
{

    // The schema marks this as required, yet it is null after the no-arg constructor or after
    // setMinValue(null); equals, copyTo and appendFields all accept a null value here.
    @XmlElement(required = true)
    protected String minValue;

    /**
     * Default no-arg constructor
     * 
     */
    public RightOpenIntervalTextQuery() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public RightOpenIntervalTextQuery(final String minValue) {
        super();
        this.minValue = minValue;
    }

    /**
     * Gets the value of the minValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMinValue() {
        return minValue;
    }

    /**
     * Sets the value of the minValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMinValue(String value) {
        this.minValue = value;
    }

    // TextQuery's own equals runs before minValue is looked at, so a difference in the inherited
    // part ends the check without touching this field. Null, or any object that is not a
    // RightOpenIntervalTextQuery, is unequal at once.
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RightOpenIntervalTextQuery)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final RightOpenIntervalTextQuery that = ((RightOpenIntervalTextQuery) object);
        {
            String lhsMinValue;
            lhsMinValue = this.getMinValue();
            String rhsMinValue;
            rhsMinValue = that.getMinValue();
            // Both sides get child locators tagged "minValue" under the caller's locators, so a
            // strategy that tracks paths can report where a mismatch lies.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minValue", lhsMinValue), LocatorUtils.property(thatLocator, "minValue", rhsMinValue), lhsMinValue, rhsMinValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object object) {
        // Uses the library's shared default strategy with null locators, so a plain equals call
        // carries no path information.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The target comes from createNewInstance, so a subclass that overrides it gets a clone of
        // its own type.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target gives a fresh instance, and a non-null target is filled in place and
        // returned, which lets a subclass reuse this method on its own object.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // If the target is some other TextQuery type, only the inherited part has been copied and
        // minValue is skipped.
        if (draftCopy instanceof RightOpenIntervalTextQuery) {
            final RightOpenIntervalTextQuery copy = ((RightOpenIntervalTextQuery) draftCopy);
            if (this.minValue!= null) {
                String sourceMinValue;
                sourceMinValue = this.getMinValue();
                String copyMinValue = ((String) strategy.copy(LocatorUtils.property(locator, "minValue", sourceMinValue), sourceMinValue));
                copy.setMinValue(copyMinValue);
            } else {
                // Writing null clears any value that a supplied target already holds, so old and
                // new state are never mixed.
                copy.minValue = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new RightOpenIntervalTextQuery();
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Base fields are appended first, so the output lists TextQuery's fields before minValue.
        super.appendFields(locator, buffer, strategy);
        {
            String theMinValue;
            theMinValue = this.getMinValue();
            strategy.appendField(locator, this, "minValue", buffer, theMinValue);
        }
        return buffer;
    }

    // Sets the field on this same object and returns it for chaining; no copy is made.
    public RightOpenIntervalTextQuery withMinValue(String value) {
        setMinValue(value);
        return this;
    }

}
