/*
 * Wraps one work area transport as the root element of an XML document, together with a version
 * attribute. JAXB binds both fields directly. Equality, copying and text output follow the same
 * property-by-property strategy pattern as the transport and pass the nested transport to the same
 * strategy. Comparing, copying or printing a root therefore covers the whole nested transport.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 * The empty type name makes this an anonymous type that belongs only to the root element. The root
 * element annotation gives the element name that a document starts with.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "workAreaTransport"
})
@XmlRootElement(name = "workAreaTransportRoot")
public class WorkAreaTransportRoot implements Cloneable, CopyTo, Equals, ToString
{

    // The required flag only affects the schema. In memory the field can still be null, and
    // equals, copyTo and toString accept that.
    @XmlElement(required = true)
    protected WorkAreaTransport workAreaTransport;
    // Attributes stay unqualified by default, even when elements are qualified. The explicit
    // namespace here puts the version attribute in the same namespace as the elements.
    @XmlAttribute(namespace = "http://www.vendor.example/workarea", required = true)
    protected String version;

    public WorkAreaTransportRoot()
    {
    }

    // Stores the given transport by reference, so changes made through either holder are seen by
    // both.
    public WorkAreaTransportRoot(final WorkAreaTransport workAreaTransport, final String version)
    {
        this.workAreaTransport = workAreaTransport;
        this.version = version;
    }

    public WorkAreaTransport getWorkAreaTransport()
    {
        return workAreaTransport;
    }

    public void setWorkAreaTransport(final WorkAreaTransport value)
    {
        this.workAreaTransport = value;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(final String value)
    {
        this.version = value;
    }

    // Rejects null and other classes first, then compares the nested transport through the
    // strategy, then the version. The first difference returns false.
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy)
    {
        if (!(object instanceof WorkAreaTransportRoot))
        {
            return false;
        }
        if (this == object)
        {
            return true;
        }
        final WorkAreaTransportRoot that = ((WorkAreaTransportRoot) object);
        {
            WorkAreaTransport lhsWorkAreaTransport;
            lhsWorkAreaTransport = this.getWorkAreaTransport();
            WorkAreaTransport rhsWorkAreaTransport;
            rhsWorkAreaTransport = that.getWorkAreaTransport();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "workAreaTransport", lhsWorkAreaTransport), LocatorUtils.property(thatLocator, "workAreaTransport", rhsWorkAreaTransport), lhsWorkAreaTransport, rhsWorkAreaTransport))
            {
                return false;
            }
        }
        {
            String lhsVersion;
            lhsVersion = this.getVersion();
            String rhsVersion;
            rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Only the version is hashed, since the hash code of the transport is not known to follow
    // the equality used above.
    @Override
    public int hashCode()
    {
        // Equal roots always have equal versions, so they hash alike. A null version hashes to 0,
        // and roots that differ only in their transport share a hash code.
        return ((version == null)? 0 : version.hashCode());
    }

    @Override
    public Object clone()
    {
        // Fills a fresh root with the default copy strategy, and the nested transport is copied
        // through that strategy as well.
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy)
    {
        // A null target gets a new root. A target of another class is returned without any fields
        // copied into it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WorkAreaTransportRoot)
        {
            final WorkAreaTransportRoot copy = ((WorkAreaTransportRoot) draftCopy);
            // A null source transport or version clears the target's field, so reusing a target
            // does not keep its old values.
            if (this.workAreaTransport!= null)
            {
                WorkAreaTransport sourceWorkAreaTransport;
                sourceWorkAreaTransport = this.getWorkAreaTransport();
                WorkAreaTransport copyWorkAreaTransport = ((WorkAreaTransport) strategy.copy(LocatorUtils.property(locator, "workAreaTransport", sourceWorkAreaTransport), sourceWorkAreaTransport));
                copy.setWorkAreaTransport(copyWorkAreaTransport);
            }
            else
            {
                copy.workAreaTransport = null;
            }
            if (this.version!= null)
            {
                String sourceVersion;
                sourceVersion = this.getVersion();
                String copyVersion = ((String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            }
            else
            {
                copy.version = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance()
    {
        return new WorkAreaTransportRoot();
    }

    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this root as the start of the printed path.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Adds the strategy's start and end markers around the fields. Callers that nest this object
    // can use appendFields alone.
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Prints the transport before the version, matching the order used by equals and copyTo.
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        {
            WorkAreaTransport theWorkAreaTransport;
            theWorkAreaTransport = this.getWorkAreaTransport();
            strategy.appendField(locator, this, "workAreaTransport", buffer, theWorkAreaTransport);
        }
        {
            String theVersion;
            theVersion = this.getVersion();
            strategy.appendField(locator, this, "version", buffer, theVersion);
        }
        return buffer;
    }

    // Sets the transport and returns this so calls can be chained, for example new
    // WorkAreaTransportRoot().withWorkAreaTransport(t).withVersion(v).
    public WorkAreaTransportRoot withWorkAreaTransport(final WorkAreaTransport value)
    {
        setWorkAreaTransport(value);
        return this;
    }

    public WorkAreaTransportRoot withVersion(final String value)
    {
        setVersion(value);
        return this;
    }

}
