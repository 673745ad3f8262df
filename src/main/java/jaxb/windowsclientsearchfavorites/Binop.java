/*
 * Binds one comparison element with two XML attributes, arg and op, held as strings that may each
 * be null. Equality first requires another Binop and a passing superclass check, then compares arg
 * and op in that order through the strategy, stopping at the first difference. Copying fills a
 * given or fresh target field by field and clears any target field that is null on the source.
 * clone and the one-argument copyTo feed this same path with the default JAXB strategies. toString
 * renders the superclass fields, then arg, then op.
 */
package jaxb.windowsclientsearchfavorites;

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
 * Java class for binop complex type: a comparison with one argument; op is the operator name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "binop")
public class Binop extends Op implements Cloneable, CopyTo, Equals, ToString {

	/**
	 * Written as an attribute of the element rather than as a child element; JAXB leaves the
	 * attribute out when the value is null.
	 */
	@XmlAttribute(name = "arg")
	protected String arg;
	@XmlAttribute(name = "op")
	protected String op;

	/**
	 * Creates a new {@link Binop} with every property unset.
	 */
	public Binop() {
		super();
	}

	/**
	 * Creates a new {@link Binop} with the given property values.
	 */
	public Binop(final String arg, final String op) {
		super();
		this.arg = arg;
		this.op = op;
	}

	/**
	 * Gets the value of the arg property.
	 */
	public String getArg() {
		return arg;
	}

	/**
	 * Sets the value of the arg property.
	 */
	public void setArg(final String value) {
		this.arg = value;
	}

	/**
	 * Gets the value of the op property.
	 */
	public String getOp() {
		return op;
	}

	/**
	 * Sets the value of the op property.
	 */
	public void setOp(final String value) {
		this.op = value;
	}

	/**
	 * Example: Binop("x", "eq") against Binop("x", "ne") passes the type check, the superclass
	 * check and the arg comparison, then fails on op and returns false.
	 */
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof Binop)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		// Superclass properties are compared before this class's own, so a mismatch there ends the
		// check before arg or op is read.
		if (!super.equals(thisLocator, thatLocator, object, strategy)) {
			return false;
		}
		final Binop that = ((Binop) object);
		{
			String lhsArg;
			lhsArg = this.getArg();
			String rhsArg;
			rhsArg = that.getArg();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "arg", lhsArg), LocatorUtils.property(thatLocator, "arg", rhsArg), lhsArg, rhsArg)) {
				return false;
			}
		}
		{
			String lhsOp;
			lhsOp = this.getOp();
			String rhsOp;
			rhsOp = that.getOp();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "op", lhsOp), LocatorUtils.property(thatLocator, "op", rhsOp), lhsOp, rhsOp)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Root call with null locators and the shared JAXB equals strategy.
	 */
	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	/**
	 * Always hands copyTo a fresh Binop, so the result is a new object and never this one.
	 */
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// A caller-supplied target is filled in place and returned; only a null target makes a new
		// Binop.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		// Passing draftCopy rather than target means the superclass step never receives null here.
		super.copyTo(locator, draftCopy, strategy);
		// A target of another type gets the superclass step only, and none of this class's fields
		// are written to it.
		if (draftCopy instanceof Binop) {
			final Binop copy = ((Binop) draftCopy);
			if (this.arg != null) {
				String sourceArg;
				sourceArg = this.getArg();
				// The strategy decides how the string is copied; the locator records the property
				// name arg for it.
				String copyArg = ((String) strategy.copy(LocatorUtils.property(locator, "arg", sourceArg), sourceArg));
				copy.setArg(copyArg);
			} else {
				// Assigned directly so that a value already on a reused target is cleared rather
				// than left behind.
				copy.arg = null;
			}
			if (this.op != null) {
				String sourceOp;
				sourceOp = this.getOp();
				String copyOp = ((String) strategy.copy(LocatorUtils.property(locator, "op", sourceOp), sourceOp));
				copy.setOp(copyOp);
			} else {
				copy.op = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new Binop();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		// Superclass fields come first in the text, then arg, then op, the same order as in
		// equals.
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

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public Binop withArg(final String value) {
		// Same effect as setArg but returns this, as in new Binop().withArg("x").withOp("eq").
		setArg(value);
		return this;
	}

	public Binop withOp(final String value) {
		setOp(value);
		return this;
	}

}
