/*
 * Models a restriction on a boolean field and adds no state of its own to Restriction, so the
 * field name and the list of binop, exp and range operations live in the superclass. Equality,
 * copying and string output each check or create the Boolean type here and then hand the work to
 * the matching Restriction method, which compares, copies or prints the operation list and the
 * field. The fluent with-methods override the superclass ones only to return Boolean, so chained
 * calls keep the subclass type.
 */
package jaxb.windowsclientsearchfavorites;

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

/**
 * Java class for boolean complex type: a restriction of a boolean field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "boolean")
public class Boolean extends Restriction implements Cloneable, CopyTo, Equals, ToString {

	/**
	 * Creates a new {@link Boolean} with every property unset.
	 */
	public Boolean() {
		super();
	}

	/**
	 * Creates a new {@link Boolean} with the given property values. Lists are kept as passed, not
	 * copied.
	 */
	public Boolean(final List<Op> binopOrExpOrRange, final String field) {
		super(binopOrExpOrRange, field);
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		// The type check comes first, so a Boolean never equals an Enum or other Restriction even
		// when both hold the same field and operations; the superclass call then compares the list
		// and the field.
		if (!(object instanceof Boolean)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		if (!super.equals(thisLocator, thatLocator, object, strategy)) {
			return false;
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	public Object clone() {
		// Fills a fresh Boolean through the copyTo chain below, so the result is a new object and
		// never this one.
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// A null target gets a new Boolean, while a given target is filled in place and returned;
		// Restriction.copyTo replaces the target's operation list rather than adding to it.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		super.copyTo(locator, draftCopy, strategy);
		return draftCopy;
	}

	public Object createNewInstance() {
		return new Boolean();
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
		super.appendFields(locator, buffer, strategy);
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	@Override
	public Boolean withBinopOrExpOrRange(final Op... values) {
		if (values != null) {
			for (final Op value : values) {
				getBinopOrExpOrRange().add(value);
			}
		}
		return this;
	}

	@Override
	public Boolean withBinopOrExpOrRange(final Collection<Op> values) {
		if (values != null) {
			getBinopOrExpOrRange().addAll(values);
		}
		return this;
	}

	@Override
	public Boolean withField(final String value) {
		setField(value);
		return this;
	}

}
