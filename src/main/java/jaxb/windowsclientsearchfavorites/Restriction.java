/*
 * Holds the operations that restrict one named field: an ordered, mixed list of binop, exp and
 * range elements plus the name in the field attribute. Boolean and Enum extend it without adding
 * state, so the list and field handling here is what they compare, copy and print. The list is
 * created lazily by its getter, and equals and appendFields read it through that getter, so after
 * either call the list field of this object is no longer null.
 */
package jaxb.windowsclientsearchfavorites;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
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
 * Java class for restriction complex type: the operations that restrict one field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "restriction", propOrder = {
	"binopOrExpOrRange"
})
public abstract class Restriction implements Cloneable, CopyTo, Equals, ToString {

	// One list keeps binop, exp and range elements in document order; the element name used when
	// writing XML comes from each item's class.
	@XmlElements({
		@XmlElement(name = "binop", type = Binop.class),
		@XmlElement(name = "exp", type = Exp.class),
		@XmlElement(name = "range", type = Range.class)
	})
	protected List<Op> binopOrExpOrRange;
	// Name of the field being restricted, from the field attribute; null when absent.
	@XmlAttribute(name = "field")
	protected String field;

	/**
	 * Creates a new {@link Restriction} with every property unset.
	 */
	public Restriction() {
		super();
	}

	/**
	 * Creates a new {@link Restriction} with the given property values. Lists are kept as passed,
	 * not copied.
	 */
	public Restriction(final List<Op> binopOrExpOrRange, final String field) {
		super();
		this.binopOrExpOrRange = binopOrExpOrRange;
		this.field = field;
	}

	/**
	 * Gets the value of the binopOrExpOrRange property. This returns the live list, created on
	 * first access, so items are added through it; there is no set method.
	 */
	public List<Op> getBinopOrExpOrRange() {
		if (binopOrExpOrRange == null) {
			binopOrExpOrRange = new ArrayList<Op>();
		}
		return this.binopOrExpOrRange;
	}

	/**
	 * Gets the value of the field property.
	 */
	public String getField() {
		return field;
	}

	/**
	 * Sets the value of the field property.
	 */
	public void setField(final String value) {
		this.field = value;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof Restriction)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final Restriction that = ((Restriction) object);
		{
			List<Op> lhsBinopOrExpOrRange;
			// Both sides go through the getter, which creates missing lists, so a null list and an
			// empty one are compared as two empty lists and count as equal.
			lhsBinopOrExpOrRange = this.getBinopOrExpOrRange();
			List<Op> rhsBinopOrExpOrRange;
			rhsBinopOrExpOrRange = that.getBinopOrExpOrRange();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "binopOrExpOrRange", lhsBinopOrExpOrRange), LocatorUtils.property(thatLocator, "binopOrExpOrRange", rhsBinopOrExpOrRange), lhsBinopOrExpOrRange, rhsBinopOrExpOrRange)) {
				return false;
			}
		}
		{
			String lhsField;
			lhsField = this.getField();
			String rhsField;
			rhsField = that.getField();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "field", lhsField), LocatorUtils.property(thatLocator, "field", rhsField), lhsField, rhsField)) {
				return false;
			}
		}
		return true;
	}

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
		final Object draftCopy = target;
		// A target that is not a Restriction is returned unchanged.
		if (draftCopy instanceof Restriction) {
			final Restriction copy = ((Restriction) draftCopy);
			// A null or empty source list leaves the copy's list null, which its getter later
			// turns into an empty list; otherwise the strategy copies the list and the copy gets a
			// fresh list of those items. For example, copying a source with two operations into a
			// target holding three leaves the target with just the copies of the two.
			if ((this.binopOrExpOrRange != null) && (!this.binopOrExpOrRange.isEmpty())) {
				List<Op> sourceBinopOrExpOrRange;
				sourceBinopOrExpOrRange = this.getBinopOrExpOrRange();
				@SuppressWarnings("unchecked")
				List<Op> copyBinopOrExpOrRange = ((List<Op>) strategy.copy(LocatorUtils.property(locator, "binopOrExpOrRange", sourceBinopOrExpOrRange), sourceBinopOrExpOrRange));
				// Resetting to null makes the getter create a new ArrayList, so copied items are
				// not appended to the target's old list, and a list handed to the target's
				// constructor is left unchanged.
				copy.binopOrExpOrRange = null;
				copy.getBinopOrExpOrRange().addAll(copyBinopOrExpOrRange);
			} else {
				copy.binopOrExpOrRange = null;
			}
			// The field is overwritten as well, null included.
			if (this.field != null) {
				String sourceField;
				sourceField = this.getField();
				String copyField = ((String) strategy.copy(LocatorUtils.property(locator, "field", sourceField), sourceField));
				copy.setField(copyField);
			} else {
				copy.field = null;
			}
		}
		return draftCopy;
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
		{
			List<Op> theBinopOrExpOrRange;
			// Calling the getter creates an empty list when none exists, so printing an object can
			// change its list field from null to empty.
			theBinopOrExpOrRange = this.getBinopOrExpOrRange();
			strategy.appendField(locator, this, "binopOrExpOrRange", buffer, theBinopOrExpOrRange);
		}
		{
			String theField;
			theField = this.getField();
			strategy.appendField(locator, this, "field", buffer, theField);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public Restriction withBinopOrExpOrRange(final Op... values) {
		// A null array adds nothing; null elements inside a non-null array are added as they are.
		if (values != null) {
			for (final Op value : values) {
				getBinopOrExpOrRange().add(value);
			}
		}
		return this;
	}

	public Restriction withBinopOrExpOrRange(final Collection<Op> values) {
		if (values != null) {
			// When the list came from the constructor, addAll changes that caller's list too,
			// since it was kept rather than copied.
			getBinopOrExpOrRange().addAll(values);
		}
		return this;
	}

	public Restriction withField(final String value) {
		setField(value);
		return this;
	}

}
