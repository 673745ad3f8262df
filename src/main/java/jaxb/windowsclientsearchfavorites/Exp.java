/*
 * Holds one operation value as a string attribute named val, as one of the concrete Op kinds a
 * Restriction lists. Each of equals, copyTo and appendFields first runs the Op version, which
 * carries no state, and then handles val. Plain equals passes the JAXB equals strategy and null
 * locators to the full version, and clone goes through copyTo into a new Exp.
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
 * Java class for exp complex type: one value, as the code of an enumeration value or a
 * boolean.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "exp")
public class Exp extends Op implements Cloneable, CopyTo, Equals, ToString {

	/**
	 * Maps the val XML attribute; null means the attribute is absent, and the value is kept as
	 * text with no parsing here.
	 */
	@XmlAttribute(name = "val")
	protected String val;

	/**
	 * Creates a new {@link Exp} with every property unset.
	 */
	public Exp() {
		super();
	}

	/**
	 * Creates a new {@link Exp} with the given property values.
	 */
	public Exp(final String val) {
		super();
		this.val = val;
	}

	/**
	 * Gets the value of the val property.
	 */
	public String getVal() {
		return val;
	}

	/**
	 * Sets the value of the val property.
	 */
	public void setVal(final String value) {
		this.val = value;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof Exp)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		// Op.equals returns true for any Op, so past the type check only val decides the result;
		// two Exps whose val is null are equal.
		if (!super.equals(thisLocator, thatLocator, object, strategy)) {
			return false;
		}
		final Exp that = ((Exp) object);
		{
			String lhsVal;
			lhsVal = this.getVal();
			String rhsVal;
			rhsVal = that.getVal();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "val", lhsVal), LocatorUtils.property(thatLocator, "val", rhsVal), lhsVal, rhsVal)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		// With a non-null target Op.copyTo only returns it, so this call just keeps the superclass
		// step in the chain.
		super.copyTo(locator, draftCopy, strategy);
		// A target that is not an Exp is returned unchanged; otherwise its val is overwritten, and
		// set to null when this one is null, so no old value survives.
		if (draftCopy instanceof Exp) {
			final Exp copy = ((Exp) draftCopy);
			if (this.val != null) {
				String sourceVal;
				sourceVal = this.getVal();
				String copyVal = ((String) strategy.copy(LocatorUtils.property(locator, "val", sourceVal), sourceVal));
				copy.setVal(copyVal);
			} else {
				copy.val = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new Exp();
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
		// Op adds no text, so the output holds just the val entry between the strategy's start and
		// end parts written by append.
		super.appendFields(locator, buffer, strategy);
		{
			String theVal;
			theVal = this.getVal();
			strategy.appendField(locator, this, "val", buffer, theVal);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public Exp withVal(final String value) {
		setVal(value);
		return this;
	}

}
