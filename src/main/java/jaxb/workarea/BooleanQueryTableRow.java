/*
 * Represents a query table row for a boolean field: the name handled by QueryTableRow plus a
 * Boolean to search for. Equality, copying and toString run the superclass version for the
 * inherited state first, then handle booleanQuery through the jaxb2-basics strategy passed in. The
 * parameterless overloads supply the library's default JAXB strategies and null locators. The with
 * methods return this typed as BooleanQueryTableRow for chained building.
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
 * Java class for BooleanQueryTableRow complex type: the value a boolean field is searched for.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanQueryTableRow", propOrder = {
	"booleanQuery"
})
public class BooleanQueryTableRow extends QueryTableRow implements Cloneable, CopyTo, Equals, ToString {

	// A boxed Boolean with three states: true, false, or null for unset. isBooleanQuery returns
	// that null as is.
	protected Boolean booleanQuery;

	/**
	 * Creates a new {@link BooleanQueryTableRow} with every property unset.
	 */
	public BooleanQueryTableRow() {
		super();
	}

	/**
	 * Creates a new {@link BooleanQueryTableRow} with the given property values.
	 */
	public BooleanQueryTableRow(final String name, final Boolean booleanQuery) {
		// The name is handed to the QueryTableRow constructor, so the inherited field is set there
		// and not in this class.
		super(name);
		this.booleanQuery = booleanQuery;
	}

	/**
	 * Gets the value of the booleanQuery property.
	 */
	public Boolean isBooleanQuery() {
		return booleanQuery;
	}

	/**
	 * Sets the value of the booleanQuery property.
	 */
	public void setBooleanQuery(final Boolean value) {
		this.booleanQuery = value;
	}

	// Null and other types fail the instanceof test before the cast, and the same object returns
	// true at once. The inherited part must then match before booleanQuery is compared through the
	// strategy, with locators naming the property.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof BooleanQueryTableRow)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		if (!super.equals(thisLocator, thatLocator, object, strategy)) {
			return false;
		}
		final BooleanQueryTableRow that = ((BooleanQueryTableRow) object);
		{
			Boolean lhsBooleanQuery;
			lhsBooleanQuery = this.isBooleanQuery();
			Boolean rhsBooleanQuery;
			rhsBooleanQuery = that.isBooleanQuery();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "booleanQuery", lhsBooleanQuery), LocatorUtils.property(thatLocator, "booleanQuery", rhsBooleanQuery), lhsBooleanQuery, rhsBooleanQuery)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Creates the clone with copyTo on a fresh row, never through Object.clone.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	// A null target gets a new BooleanQueryTableRow, and the superclass copies inherited state
	// into it first. A target of an unrelated type receives only that superclass part. A null
	// source booleanQuery clears the target's value, so nothing stale survives in a reused target.
	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		super.copyTo(locator, draftCopy, strategy);
		if (draftCopy instanceof BooleanQueryTableRow) {
			final BooleanQueryTableRow copy = ((BooleanQueryTableRow) draftCopy);
			if (this.booleanQuery != null) {
				Boolean sourceBooleanQuery;
				sourceBooleanQuery = this.isBooleanQuery();
				Boolean copyBooleanQuery = ((Boolean) strategy.copy(LocatorUtils.property(locator, "booleanQuery", sourceBooleanQuery), sourceBooleanQuery));
				copy.setBooleanQuery(copyBooleanQuery);
			} else {
				copy.booleanQuery = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new BooleanQueryTableRow();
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

	// Inherited fields are written before booleanQuery because the superclass call comes first.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		super.appendFields(locator, buffer, strategy);
		{
			Boolean theBooleanQuery;
			theBooleanQuery = this.isBooleanQuery();
			strategy.appendField(locator, this, "booleanQuery", buffer, theBooleanQuery);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public BooleanQueryTableRow withBooleanQuery(final Boolean value) {
		setBooleanQuery(value);
		return this;
	}

	// Overrides the inherited fluent setter to return this as a BooleanQueryTableRow, so a chain
	// such as withName("x").withBooleanQuery(Boolean.TRUE) keeps the subtype.
	@Override
	public BooleanQueryTableRow withName(final String value) {
		setName(value);
		return this;
	}

}
