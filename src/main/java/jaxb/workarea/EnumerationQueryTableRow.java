package jaxb.workarea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
 * &lt;complexType name="EnumerationQueryTableRow">
 *   &lt;complexContent>
 *     &lt;extension base="QueryTableRow">
 *       &lt;sequence>
 *         &lt;element name="enumerationQuery" type="EnumerationQuery" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnumerationQueryTableRow", propOrder = {
    "enumerationQuery"
})
public class EnumerationQueryTableRow
    extends QueryTableRow
    implements Cloneable, CopyTo, Equals, ToString
{

    protected List<EnumerationQuery> enumerationQuery;

    /**
     * Anropar standard konstruktorn in klassen.
     * 
     */
    public EnumerationQueryTableRow()
    {
        super();
    }

    /**
     * Anropar konstruktor med en parameter av varje klassvariabeltyp.
     * 
     * @param name
     * @param enumerationQuery
     */
    public EnumerationQueryTableRow(String name, List<EnumerationQuery> enumerationQuery)
    {
        super(name);
        // The name goes to the base constructor. The list is stored as given, so later changes the
        // caller makes to it show through the getter.
        this.enumerationQuery = enumerationQuery;
    }

    /**
     * Gets the value of the enumerationQuery property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the enumerationQuery property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnumerationQuery().add(newItem);
     * </pre>
     * 
     * Objects of the following type(s) are allowed in the list
     * {@link EnumerationQuery }
     */
    public List<EnumerationQuery> getEnumerationQuery()
    {
        // The getter never returns null, and calling it from equals, toString or copyTo leaves an
        // empty list where the field was null.
        if (enumerationQuery == null)
        {
            enumerationQuery = new ArrayList<EnumerationQuery>();
        }
        return this.enumerationQuery;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EnumerationQueryTableRow)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Base fields are compared only after the type and identity tests. A mismatch there ends
        // the comparison before the list is read.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final EnumerationQueryTableRow that = ((EnumerationQueryTableRow) object);
        {
            List<EnumerationQuery> lhsEnumerationQuery;
            // Both sides are read through the getter, so a null list and an empty list compare as
            // equal.
            lhsEnumerationQuery = this.getEnumerationQuery();
            List<EnumerationQuery> rhsEnumerationQuery;
            rhsEnumerationQuery = that.getEnumerationQuery();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enumerationQuery", lhsEnumerationQuery), LocatorUtils.property(thatLocator, "enumerationQuery", rhsEnumerationQuery), lhsEnumerationQuery, rhsEnumerationQuery)) {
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

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // The base fields are copied first, into whatever target is in use. A null target was
        // already replaced through the overridden createNewInstance, so the base class fills an
        // instance of this subclass.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof EnumerationQueryTableRow) {
            final EnumerationQueryTableRow copy = ((EnumerationQueryTableRow) draftCopy);
            // An empty source list is treated like a null one, and the copy gets null. Its getter
            // later turns that null into an empty list.
            if ((this.enumerationQuery!= null)&&(!this.enumerationQuery.isEmpty())) {
                List<EnumerationQuery> sourceEnumerationQuery;
                sourceEnumerationQuery = this.getEnumerationQuery();
                @SuppressWarnings("unchecked")
                List<EnumerationQuery> copyEnumerationQuery = ((List<EnumerationQuery> ) strategy.copy(LocatorUtils.property(locator, "enumerationQuery", sourceEnumerationQuery), sourceEnumerationQuery));
                // Clearing first makes the getter build a fresh ArrayList. The copy then owns its
                // own list, and a reused target drops its old entries.
                copy.enumerationQuery = null;
                copy.getEnumerationQuery().addAll(copyEnumerationQuery);
            } else {
                copy.enumerationQuery = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new EnumerationQueryTableRow();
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
        // Base fields are written before enumerationQuery, inside this object's start and end
        // markers.
        super.appendFields(locator, buffer, strategy);
        {
            List<EnumerationQuery> theEnumerationQuery;
            theEnumerationQuery = this.getEnumerationQuery();
            strategy.appendField(locator, this, "enumerationQuery", buffer, theEnumerationQuery);
        }
        return buffer;
    }

    /**
     * Lägger till värden i enumerationQuery-egenskapen.
     * Uses getEnumerationQuery(), and adds all values from the arglist.
     * 
     * @param values
     *     values to add to enumerationQuery
     * 
     * @return
     *     this {@link EnumerationQueryTableRow }
     */
    public EnumerationQueryTableRow withEnumerationQuery(EnumerationQuery... values) {
        // This appends rather than replaces. A null array is ignored, but null elements inside it
        // are added.
        if (values!= null) {
            for (EnumerationQuery value: values) {
                getEnumerationQuery().add(value);
            }
        }
        return this;
    }

    /**
     * Lägger till värden i enumerationQuery-egenskapen.
     * Uses getEnumerationQuery(), and adds all values from the list.
     * 
     * @param values
     *     values to add to enumerationQuery
     * 
     * @return
     *     this {@link EnumerationQueryTableRow }
     */
    public EnumerationQueryTableRow withEnumerationQuery(Collection<EnumerationQuery> values) {
        if (values!= null) {
            getEnumerationQuery().addAll(values);
        }
        return this;
    }

    /**
     * Sätter värdet för name-egenskapen.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public EnumerationQueryTableRow withName(String value) {
        // Overridden so the call returns this subtype, which keeps withEnumerationQuery available
        // in a chain.
        setName(value);
        return this;
    }

}
