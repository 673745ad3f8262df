/*
 * Holds one optional Integer value for XML binding and gives it value semantics through
 * strategy-based equality, copying and text output. Each convenience entry point (equals(Object),
 * clone, copyTo(Object), toString) fixes null locators and the default JAXB strategy, then
 * delegates to the overload that takes a locator, so the field logic for each operation lives in
 * one place. A copy starts from createNewInstance or a caller-supplied target, and its value is
 * written through the setter.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 * &lt;complexType name="EnumerationQuery">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnumerationQuery", propOrder = {
    "value"
})
public class EnumerationQuery implements Cloneable, CopyTo, Equals, ToString
{

    // Null stands for an absent value; getValue hands it back unchanged rather than substituting a
    // default.
    protected Integer value;

    /**
     * Anropar standard konstruktorn in klassen.
     * 
     */
    public EnumerationQuery()
    {
        super();
    }

    /**
     * Anropar konstruktor med en parameter av varje klassvariabeltyp.
     * 
     */
    public EnumerationQuery(Integer value)
    {
        super();
        this.value = value;
    }

    /**
     * Hämtar värdet för value-egenskapen.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getValue()
    {
        return value;
    }

    /**
     * Sätter värdet för value-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setValue(Integer value)
    {
        this.value = value;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test runs first, so a null or foreign argument yields false before the cast
        // below, while a subclass instance passes it.
        if (!(object instanceof EnumerationQuery)) {
            return false;
        }
        // Identity short-circuits the field comparison.
        if (this == object) {
            return true;
        }
        final EnumerationQuery that = ((EnumerationQuery) object);
        {
            Integer lhsValue;
            lhsValue = this.getValue();
            Integer rhsValue;
            rhsValue = that.getValue();
            // The locators name the compared property for the strategy, and the two values, either
            // of which may be null, are passed straight through.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "value", lhsValue), LocatorUtils.property(thatLocator, "value", rhsValue), lhsValue, rhsValue)) {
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
        // A fresh instance is always the target, so clone never returns this object itself, and
        // the value still goes through the copy strategy.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target a new EnumerationQuery is made; otherwise the caller's object is
        // filled in place and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned untouched, with nothing copied.
        if (draftCopy instanceof EnumerationQuery) {
            final EnumerationQuery copy = ((EnumerationQuery) draftCopy);
            if (this.value!= null) {
                Integer sourceValue;
                sourceValue = this.getValue();
                Integer copyValue = ((Integer) strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
                copy.setValue(copyValue);
            } else {
                // Assigning the field directly clears any value that a reused target already held,
                // so the copy mirrors an absent source value.
                copy.value = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new EnumerationQuery();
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
        // The strategy writes the opening, then appendFields adds the single value field, then the
        // closing; a subclass can extend appendFields.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Integer theValue;
            theValue = this.getValue();
            strategy.appendField(locator, this, "value", buffer, theValue);
        }
        return buffer;
    }

    /**
     * Sätter värdet för value-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public EnumerationQuery withValue(Integer value) {
        setValue(value);
        // Returning this lets calls chain, for example new EnumerationQuery().withValue(3).
        return this;
    }

}
