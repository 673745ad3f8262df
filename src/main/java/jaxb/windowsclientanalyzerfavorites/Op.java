/*
 * Base of the XML-bound operation types, mapped field by field with JAXB and carrying no
 * properties of its own. Its equals treats any Op as equal. Its copyTo only checks the caller's
 * target and returns it, because an abstract type cannot make its own instance. Its toString wraps
 * an empty field section in the strategy's start and end markers. A subclass adds its own
 * properties by overriding appendFields, equals and copyTo.
 */
package jaxb.windowsclientanalyzerfavorites;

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

/**
 * Java class for op complex type: the base of the operations of analyzer restrictions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "op")
public abstract class Op implements Cloneable, CopyTo, Equals, ToString {

	/**
	 * Creates a new {@link Op} with every property unset.
	 */
	public Op() {
		super();
	}

	/**
	 * Op declares no properties, so any object that is an Op, including a subclass instance, gives
	 * true. The identity test below gives the same answer, and the strategy is never consulted.
	 */
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof Op)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		return true;
	}

	/**
	 * Starts the comparison at the root, with no locators and the shared JAXB equals strategy.
	 */
	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// An abstract type cannot make its own instance, so the subclass passes the target in.
		if (null == target) {
			throw new IllegalArgumentException("Target argument must not be null for abstract copyable classes.");
		}
		// There is nothing to copy at this level, so the target comes back exactly as given.
		final Object draftCopy = target;
		return draftCopy;
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	/**
	 * The output is the start marker, the fields, then the end marker, so a subclass only
	 * overrides appendFields to show its own properties.
	 */
	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	/**
	 * There are no fields at this level, so the buffer is returned unchanged.
	 */
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		return buffer;
	}

}
