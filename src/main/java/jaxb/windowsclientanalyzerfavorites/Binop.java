/*
 * Maps the binop XML type: two string attributes, arg and op, added to the class it extends.
 * equals, copyTo and appendFields each call the superclass version first and then handle arg and
 * op, so both layers take part in one comparison, copy or rendering. clone and the overloads
 * without a strategy funnel into those methods with the stock JAXB strategies. The with* methods
 * set one field and return this for chaining.
 */
package jaxb.windowsclientanalyzerfavorites;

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
 * <p>Classe Java pour binop complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "binop")
public class Binop extends Op implements Cloneable, CopyTo, Equals, ToString
{

    /**
     * Read from and written to the binop element's arg attribute; null when the attribute is
     * absent.
     */
    @XmlAttribute(name = "arg")
    protected String arg;
    /**
     * Held as a plain attribute string; nothing here checks its value.
     */
    @XmlAttribute(name = "op")
    protected String op;

    /**
     * Empty instance for JAXB and createNewInstance; both local fields start null.
     */
    public Binop()
    {
        super();
    }

    /**
     * Sets only the two local fields; the superclass is built through its no-argument constructor.
     */
    public Binop(final String arg, final String op)
    {
        super();
        this.arg = arg;
        this.op = op;
    }

    /**
     * Obtient la valeur de la propriété arg.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getArg()
    {
        return this.arg;
    }

    /**
     * Définit la valeur de la propriété arg.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setArg(final String value)
    {
        this.arg = value;
    }

    /**
     * Obtient la valeur de la propriété op.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOp()
    {
        return this.op;
    }

    /**
     * Définit la valeur de la propriété op.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setOp(final String value)
    {
        this.op = value;
    }

    @Override
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object,
            final EqualsStrategy strategy)
    {
        // The type test comes first, so null or a non-Binop argument returns false before any
        // other work, the superclass call included.
        if (!(object instanceof Binop))
        {
            return false;
        }
        if (this == object)
        {
            return true;
        }
        // The superclass comparison runs before the local fields, and a false result from it ends
        // the check; arg and op are reached only when it agrees.
        if (!super.equals(thisLocator, thatLocator, object, strategy))
        {
            return false;
        }
        final Binop that = ((Binop) object);
        {
            String lhsArg;
            lhsArg = this.getArg();
            String rhsArg;
            rhsArg = that.getArg();
            // arg is compared before op and the first mismatch returns false: with arg "x" on both
            // sides and op differing, the result is still false, at the op block.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "arg", lhsArg),
                    LocatorUtils.property(thatLocator, "arg", rhsArg), lhsArg, rhsArg))
            {
                return false;
            }
        }
        {
            String lhsOp;
            lhsOp = this.getOp();
            String rhsOp;
            rhsOp = that.getOp();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "op", lhsOp),
                    LocatorUtils.property(thatLocator, "op", rhsOp), lhsOp, rhsOp))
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
        return this.equals(null, null, object, strategy);
    }

    @Override
    public Object clone()
    {
        // createNewInstance here returns a Binop, so the copy has this runtime type unless a
        // subclass overrides the factory.
        return this.copyTo(this.createNewInstance());
    }

    @Override
    public Object copyTo(final Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return this.copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy)
    {
        // The fresh instance is made here, before the superclass call, so the superclass copy
        // always receives a non-null target.
        final Object draftCopy = ((target == null) ? this.createNewInstance() : target);
        // Superclass copying runs first on the same target; the Binop fields are filled only if
        // the target is a Binop, and otherwise it is returned after the superclass call alone.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof Binop)
        {
            final Binop copy = ((Binop) draftCopy);
            // When a source field is null, the target field is cleared directly rather than left
            // holding an old value from a reused target.
            if (this.arg != null)
            {
                String sourceArg;
                sourceArg = this.getArg();
                String copyArg;
                copyArg = ((String) strategy.copy(LocatorUtils.property(locator, "arg", sourceArg), sourceArg));
                copy.setArg(copyArg);
            }
            else
            {
                copy.arg = null;
            }
            if (this.op != null)
            {
                String sourceOp;
                sourceOp = this.getOp();
                String copyOp;
                copyOp = ((String) strategy.copy(LocatorUtils.property(locator, "op", sourceOp), sourceOp));
                copy.setOp(copyOp);
            }
            else
            {
                copy.op = null;
            }
        }
        return draftCopy;
    }

    /**
     * This override keeps clone and copyTo with a null target producing a Binop.
     */
    @Override
    public Object createNewInstance()
    {
        return new Binop();
    }

    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        this.append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        // Same start, fields, end pattern as elsewhere; appendFields below puts the superclass
        // fields ahead of arg and op, all between one pair of markers.
        strategy.appendStart(locator, this, buffer);
        this.appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer,
            final ToStringStrategy strategy)
    {
        // Superclass fields come first, so the output lists them before arg and op.
        super.appendFields(locator, buffer, strategy);
        {
            String theArg;
            theArg = this.getArg();
            strategy.appendField(locator, this, "arg", buffer, theArg);
        }
        {
            String theOp;
            theOp = this.getOp();
            strategy.appendField(locator, this, "op", buffer, theOp);
        }
        return buffer;
    }

    /**
     * Chained setter: new Binop().withArg(a).withOp(o) gives the same local state as the
     * two-argument constructor.
     */
    public Binop withArg(final String value)
    {
        this.setArg(value);
        return this;
    }

    public Binop withOp(final String value)
    {
        this.setOp(value);
        return this;
    }

}
