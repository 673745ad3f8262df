/*
 * Models a query whose only own field is an upper-bound string, layered over the fields that
 * TextQuery handles. Equality, copying and string output each call the TextQuery version first
 * with the same arguments and then deal with maxValue, so inherited fields are processed before
 * this one. The short overloads of equals, copyTo and toString pick the library's stock JAXB
 * strategy and pass null locators to the longer forms, which do the work. clone makes a blank
 * instance and fills it through copyTo.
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
 * <p>Java class for LeftOpenIntervalTextQuery complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LeftOpenIntervalTextQuery", propOrder = {
    "maxValue"
})
public class LeftOpenIntervalTextQuery
    extends TextQuery
    implements Cloneable, CopyTo, Equals, ToString
{

    // Marked required for the schema, but no method here rejects null; the constructor and the
    // setter store whatever they are given.
    @XmlElement(required = true)
    protected String maxValue;

    public LeftOpenIntervalTextQuery() {
        super();
    }

    public LeftOpenIntervalTextQuery(final String maxValue) {
        super();
        this.maxValue = maxValue;
    }

    /**
     * Gets the value of the maxValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxValue() {
        return maxValue;
    }

    /**
     * Sets the value of the maxValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxValue(final String value) {
        this.maxValue = value;
    }

    @Override
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        // The type test comes before the identity shortcut, so a null argument or an unrelated
        // object returns false at once.
        if (!(object instanceof LeftOpenIntervalTextQuery)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The parent comparison runs first, so a difference in an inherited field ends the check
        // without looking at the bound.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final LeftOpenIntervalTextQuery that = ((LeftOpenIntervalTextQuery) object);
        {
            String lhsMaxValue;
            lhsMaxValue = this.getMaxValue();
            String rhsMaxValue;
            rhsMaxValue = that.getMaxValue();
            // The strategy decides how the two strings, either of which may be null, are compared;
            // the locators name the property path for it.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxValue", lhsMaxValue), LocatorUtils.property(thatLocator, "maxValue", rhsMaxValue), lhsMaxValue, rhsMaxValue)) {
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
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(final Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target means a fresh instance is made; otherwise the caller's object is filled in
        // place and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // The parent copy runs on the draft before the type check, so a target that is a TextQuery
        // but not this class still receives the inherited fields.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof LeftOpenIntervalTextQuery) {
            final LeftOpenIntervalTextQuery copy = ((LeftOpenIntervalTextQuery) draftCopy);
            if (this.maxValue!= null) {
                String sourceMaxValue;
                sourceMaxValue = this.getMaxValue();
                String copyMaxValue = ((String) strategy.copy(LocatorUtils.property(locator, "maxValue", sourceMaxValue), sourceMaxValue));
                copy.setMaxValue(copyMaxValue);
            } else {
                // Writing null directly clears a bound left in a reused target; a target holding
                // "z" that is copied from a source with no bound ends with null.
                copy.maxValue = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new LeftOpenIntervalTextQuery();
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        super.appendFields(locator, buffer, strategy);
        {
            String theMaxValue;
            theMaxValue = this.getMaxValue();
            // Appended after the parent's fields, so the bound is the last field in the output.
            strategy.appendField(locator, this, "maxValue", buffer, theMaxValue);
        }
        return buffer;
    }

    // Fluent form of setMaxValue that returns this, so it can be chained right after the
    // constructor.
    public LeftOpenIntervalTextQuery withMaxValue(final String value) {
        setMaxValue(value);
        return this;
    }

}
