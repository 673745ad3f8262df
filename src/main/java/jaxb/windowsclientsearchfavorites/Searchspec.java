/*
 * Describes one bookmarked search: an optional Restrictions and an optional Result child element,
 * plus a sortDesc attribute. Unlike the list holders, its properties are plain nullable references
 * with no lazy creation, so getters return null when a property is unset. Equality compares
 * restrictions, result and sortDesc in that order through an EqualsStrategy. Copying gives each
 * non-null property to a CopyStrategy and stores the result through the setters.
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
 * Java class for searchspec complex type: the restrictions, result fields and sort order of a
 * bookmarked search.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchspec", propOrder = {
	"restrictions",
	"result"
})
public class Searchspec implements Cloneable, CopyTo, Equals, ToString {

	// Marshalled as child elements, with restrictions written before result as the type's property
	// order requires.
	protected Restrictions restrictions;
	protected Result result;
	// "+" for a descending and "-" for an ascending sort.
	@XmlAttribute(name = "sortDesc")
	protected String sortDesc;

	/**
	 * Creates a new {@link Searchspec} with every property unset.
	 */
	public Searchspec() {
		super();
	}

	/**
	 * Creates a new {@link Searchspec} with the given property values.
	 */
	public Searchspec(final Restrictions restrictions, final Result result, final String sortDesc) {
		super();
		this.restrictions = restrictions;
		this.result = result;
		this.sortDesc = sortDesc;
	}

	/**
	 * Gets the value of the restrictions property.
	 */
	public Restrictions getRestrictions() {
		return restrictions;
	}

	/**
	 * Sets the value of the restrictions property.
	 */
	public void setRestrictions(final Restrictions value) {
		this.restrictions = value;
	}

	/**
	 * Gets the value of the result property.
	 */
	public Result getResult() {
		return result;
	}

	/**
	 * Sets the value of the result property.
	 */
	public void setResult(final Result value) {
		this.result = value;
	}

	/**
	 * Gets the value of the sortDesc property.
	 */
	public String getSortDesc() {
		return sortDesc;
	}

	/**
	 * Sets the value of the sortDesc property.
	 */
	public void setSortDesc(final String value) {
		this.sortDesc = value;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		// Any object that is not a Searchspec, including null, is unequal before identity is
		// checked.
		if (!(object instanceof Searchspec)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final Searchspec that = ((Searchspec) object);
		{
			// These getters do not create objects, so an unset property is compared as null, and
			// equality of a null against a set value is left to the strategy.
			Restrictions lhsRestrictions;
			lhsRestrictions = this.getRestrictions();
			Restrictions rhsRestrictions;
			rhsRestrictions = that.getRestrictions();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "restrictions", lhsRestrictions), LocatorUtils.property(thatLocator, "restrictions", rhsRestrictions), lhsRestrictions, rhsRestrictions)) {
				return false;
			}
		}
		{
			Result lhsResult;
			lhsResult = this.getResult();
			Result rhsResult;
			rhsResult = that.getResult();
			// Reached only when the restrictions already matched; the first property that differs
			// ends the comparison with false.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "result", lhsResult), LocatorUtils.property(thatLocator, "result", rhsResult), lhsResult, rhsResult)) {
				return false;
			}
		}
		{
			String lhsSortDesc;
			lhsSortDesc = this.getSortDesc();
			String rhsSortDesc;
			rhsSortDesc = that.getSortDesc();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "sortDesc", lhsSortDesc), LocatorUtils.property(thatLocator, "sortDesc", rhsSortDesc), lhsSortDesc, rhsSortDesc)) {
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
		// A clone is a new Searchspec filled by copyTo with the default JAXB copy strategy.
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// With a null target a new Searchspec is created; a target of any other type is returned
		// as is.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof Searchspec) {
			final Searchspec copy = ((Searchspec) draftCopy);
			if (this.restrictions != null) {
				Restrictions sourceRestrictions;
				sourceRestrictions = this.getRestrictions();
				// The strategy produces the copied Restrictions, and the locator path is extended
				// with the property name for use by the strategy.
				Restrictions copyRestrictions = ((Restrictions) strategy.copy(LocatorUtils.property(locator, "restrictions", sourceRestrictions), sourceRestrictions));
				copy.setRestrictions(copyRestrictions);
			} else {
				// A null source property sets the target's property to null, so values already in
				// the target never survive a copy.
				copy.restrictions = null;
			}
			if (this.result != null) {
				Result sourceResult;
				sourceResult = this.getResult();
				Result copyResult = ((Result) strategy.copy(LocatorUtils.property(locator, "result", sourceResult), sourceResult));
				copy.setResult(copyResult);
			} else {
				copy.result = null;
			}
			if (this.sortDesc != null) {
				String sourceSortDesc;
				sourceSortDesc = this.getSortDesc();
				// The sort marker string is copied through the strategy like the other properties
				// and then stored via the setter.
				String copySortDesc = ((String) strategy.copy(LocatorUtils.property(locator, "sortDesc", sourceSortDesc), sourceSortDesc));
				copy.setSortDesc(copySortDesc);
			} else {
				copy.sortDesc = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new Searchspec();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		// The strategy writes the start marker, then the fields in declaration order, then the end
		// marker.
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			Restrictions theRestrictions;
			theRestrictions = this.getRestrictions();
			// Unset properties are handed to the strategy as null rather than skipped.
			strategy.appendField(locator, this, "restrictions", buffer, theRestrictions);
		}
		{
			Result theResult;
			theResult = this.getResult();
			strategy.appendField(locator, this, "result", buffer, theResult);
		}
		{
			String theSortDesc;
			theSortDesc = this.getSortDesc();
			strategy.appendField(locator, this, "sortDesc", buffer, theSortDesc);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public Searchspec withRestrictions(final Restrictions value) {
		// Passing null clears the property, since the setter is called unconditionally.
		setRestrictions(value);
		return this;
	}

	public Searchspec withResult(final Result value) {
		setResult(value);
		return this;
	}

	public Searchspec withSortDesc(final String value) {
		setSortDesc(value);
		return this;
	}

}
