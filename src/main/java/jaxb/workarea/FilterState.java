/*
 * Pairs the state of a search text field with a library state, both nested JAXB objects, in one
 * XML type. The class extends Object directly, so equals, copyTo and appendFields work only on
 * these two fields. They take them in schema order, filter then libraryState, and hand each nested
 * value to a jaxb2-basics strategy. The parameterless overloads pick the library's default JAXB
 * strategies with null locators, and the with methods wrap the setters for chaining.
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
 * Java class for FilterState complex type: the work area search field and the library state
 * that goes with its filter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterState", propOrder = {
	"filter",
	"libraryState"
})
public class FilterState implements Cloneable, CopyTo, Equals, ToString {

	// Either field may be null; every method below treats null as an ordinary value rather than an
	// error.
	protected TextFieldState filter;
	protected LibraryState libraryState;

	/**
	 * Creates a new {@link FilterState} with every property unset.
	 */
	public FilterState() {
		super();
	}

	/**
	 * Creates a new {@link FilterState} with the given property values.
	 */
	public FilterState(final TextFieldState filter, final LibraryState libraryState) {
		super();
		this.filter = filter;
		this.libraryState = libraryState;
	}

	/**
	 * Gets the value of the filter property.
	 */
	public TextFieldState getFilter() {
		return filter;
	}

	/**
	 * Sets the value of the filter property.
	 */
	public void setFilter(final TextFieldState value) {
		this.filter = value;
	}

	/**
	 * Gets the value of the libraryState property.
	 */
	public LibraryState getLibraryState() {
		return libraryState;
	}

	/**
	 * Sets the value of the libraryState property.
	 */
	public void setLibraryState(final LibraryState value) {
		this.libraryState = value;
	}

	// There is no superclass call here because there are no inherited fields. Each nested object
	// is compared through the strategy, with locators extended by the property name, so the
	// strategy can report the path of the property being compared. A difference in filter returns
	// false before libraryState is looked at.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof FilterState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final FilterState that = ((FilterState) object);
		{
			TextFieldState lhsFilter;
			lhsFilter = this.getFilter();
			TextFieldState rhsFilter;
			rhsFilter = that.getFilter();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "filter", lhsFilter), LocatorUtils.property(thatLocator, "filter", rhsFilter), lhsFilter, rhsFilter)) {
				return false;
			}
		}
		{
			LibraryState lhsLibraryState;
			lhsLibraryState = this.getLibraryState();
			LibraryState rhsLibraryState;
			rhsLibraryState = that.getLibraryState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "libraryState", lhsLibraryState), LocatorUtils.property(thatLocator, "libraryState", rhsLibraryState), lhsLibraryState, rhsLibraryState)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Built on copyTo with a fresh FilterState; how deeply filter and libraryState are duplicated
	// is up to the copy strategy.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	// A null target yields a fresh FilterState, and a target of another type is returned
	// unchanged. Each null source field clears the matching target field. So copying a FilterState
	// that has only a filter into one that held a library state leaves that library state null.
	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof FilterState) {
			final FilterState copy = ((FilterState) draftCopy);
			if (this.filter != null) {
				TextFieldState sourceFilter;
				sourceFilter = this.getFilter();
				TextFieldState copyFilter = ((TextFieldState) strategy.copy(LocatorUtils.property(locator, "filter", sourceFilter), sourceFilter));
				copy.setFilter(copyFilter);
			} else {
				copy.filter = null;
			}
			if (this.libraryState != null) {
				LibraryState sourceLibraryState;
				sourceLibraryState = this.getLibraryState();
				LibraryState copyLibraryState = ((LibraryState) strategy.copy(LocatorUtils.property(locator, "libraryState", sourceLibraryState), sourceLibraryState));
				copy.setLibraryState(copyLibraryState);
			} else {
				copy.libraryState = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new FilterState();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	// Brackets the field list with the strategy's start and end for this object; a strategy
	// printing an enclosing object can call it with its own locator to embed this one.
	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	// Writes filter first, then libraryState, and leaves it to the strategy to decide how each
	// nested object is shown.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			TextFieldState theFilter;
			theFilter = this.getFilter();
			strategy.appendField(locator, this, "filter", buffer, theFilter);
		}
		{
			LibraryState theLibraryState;
			theLibraryState = this.getLibraryState();
			strategy.appendField(locator, this, "libraryState", buffer, theLibraryState);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public FilterState withFilter(final TextFieldState value) {
		setFilter(value);
		return this;
	}

	public FilterState withLibraryState(final LibraryState value) {
		setLibraryState(value);
		return this;
	}

}
