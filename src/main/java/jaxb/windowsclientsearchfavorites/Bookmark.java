/*
 * Binds a bookmark element: a title attribute plus one nested Searchspec child element, either of
 * which may be null. equals compares searchspec, then title, through the strategy and stops at the
 * first difference. copyTo passes each non-null field through the copy strategy into a given or
 * newly made target, and clears the target's field when the source one is null. clone, the
 * one-argument copyTo and toString all start these operations with null locators and the default
 * JAXB strategies.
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
 * Java class for bookmark complex type: a titled search.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bookmark", propOrder = {
	"searchspec"
})
public class Bookmark implements Cloneable, CopyTo, Equals, ToString {

	// Bound as a child element because field access maps it and it has no attribute annotation;
	// propOrder names it as the only element.
	protected Searchspec searchspec;
	// Unlike searchspec, the title is an XML attribute on the bookmark element itself.
	@XmlAttribute(name = "title")
	protected String title;

	/**
	 * Creates a new {@link Bookmark} with every property unset.
	 */
	public Bookmark() {
		super();
	}

	/**
	 * Creates a new {@link Bookmark} with the given property values.
	 */
	public Bookmark(final Searchspec searchspec, final String title) {
		super();
		this.searchspec = searchspec;
		this.title = title;
	}

	/**
	 * Gets the value of the searchspec property.
	 */
	public Searchspec getSearchspec() {
		return searchspec;
	}

	/**
	 * Sets the value of the searchspec property.
	 */
	public void setSearchspec(final Searchspec value) {
		this.searchspec = value;
	}

	/**
	 * Gets the value of the title property.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the value of the title property.
	 */
	public void setTitle(final String value) {
		this.title = value;
	}

	// The whole Searchspec is handed to the strategy, so the result depends on how that type
	// compares. Title is only looked at once the searchspecs match.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof Bookmark)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final Bookmark that = ((Bookmark) object);
		{
			Searchspec lhsSearchspec;
			lhsSearchspec = this.getSearchspec();
			Searchspec rhsSearchspec;
			rhsSearchspec = that.getSearchspec();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "searchspec", lhsSearchspec), LocatorUtils.property(thatLocator, "searchspec", rhsSearchspec), lhsSearchspec, rhsSearchspec)) {
				return false;
			}
		}
		{
			String lhsTitle;
			lhsTitle = this.getTitle();
			String rhsTitle;
			rhsTitle = that.getTitle();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "title", lhsTitle), LocatorUtils.property(thatLocator, "title", rhsTitle), lhsTitle, rhsTitle)) {
				return false;
			}
		}
		return true;
	}

	// Root call: no locators, and the shared JAXB equals strategy.
	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Always copies into a fresh Bookmark, so the clone never shares identity with this object.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// A given target is overwritten in place and returned; a null target is replaced by a new
		// Bookmark, and a target of another type comes back untouched.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof Bookmark) {
			final Bookmark copy = ((Bookmark) draftCopy);
			// The nested Searchspec goes through the strategy under a locator named searchspec,
			// and the copy stores the strategy's result rather than this object's field.
			if (this.searchspec != null) {
				Searchspec sourceSearchspec;
				sourceSearchspec = this.getSearchspec();
				Searchspec copySearchspec = ((Searchspec) strategy.copy(LocatorUtils.property(locator, "searchspec", sourceSearchspec), sourceSearchspec));
				copy.setSearchspec(copySearchspec);
			} else {
				// Written directly so a searchspec already on a reused target is cleared, leaving
				// the copy matching a source that has none.
				copy.searchspec = null;
			}
			if (this.title != null) {
				String sourceTitle;
				sourceTitle = this.getTitle();
				String copyTitle = ((String) strategy.copy(LocatorUtils.property(locator, "title", sourceTitle), sourceTitle));
				copy.setTitle(copyTitle);
			} else {
				// Same clearing rule for title: a null source title removes any title the target
				// had.
				copy.title = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new Bookmark();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	// The text is the start marker, then appendFields, then the end marker, all built in the
	// caller's buffer.
	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	// Fields appear as searchspec then title, the same order used by equals and copyTo.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			Searchspec theSearchspec;
			theSearchspec = this.getSearchspec();
			strategy.appendField(locator, this, "searchspec", buffer, theSearchspec);
		}
		{
			String theTitle;
			theTitle = this.getTitle();
			strategy.appendField(locator, this, "title", buffer, theTitle);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public Bookmark withSearchspec(final Searchspec value) {
		// Same effect as setSearchspec but returns this, as in new
		// Bookmark().withTitle("t").withSearchspec(spec).
		setSearchspec(value);
		return this;
	}

	public Bookmark withTitle(final String value) {
		setTitle(value);
		return this;
	}

}
