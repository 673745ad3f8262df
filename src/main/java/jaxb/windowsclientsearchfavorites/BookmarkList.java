/*
 * Binds a bookmarkList element: an ordered list of Bookmark children plus a relation attribute.
 * The list is created lazily by getBookmark and filled through it or through withBookmark, since
 * there is no setter. equals, copyTo and toString handle the list first and relation second, each
 * through the JAXB strategies. equals and toString read the list through getBookmark, so they
 * leave an empty list on an object that had none.
 */
package jaxb.windowsclientsearchfavorites;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
 * Java class for bookmarkList complex type: the bookmarks of one relation, in the order they
 * are listed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bookmarkList", propOrder = {
	"bookmark"
})
public class BookmarkList implements Cloneable, CopyTo, Equals, ToString {

	// May stay null until getBookmark runs or the constructor is given a list, so code in this
	// class that reads the field directly has to allow for null.
	protected List<Bookmark> bookmark;
	@XmlAttribute(name = "relation")
	protected String relation;

	/**
	 * Creates a new {@link BookmarkList} with every property unset.
	 */
	public BookmarkList() {
		super();
	}

	/**
	 * Creates a new {@link BookmarkList} with the given property values. Lists are kept as passed,
	 * not copied.
	 */
	public BookmarkList(final List<Bookmark> bookmark, final String relation) {
		// The given list becomes this object's list, so later changes made through either
		// reference show in both.
		super();
		this.bookmark = bookmark;
		this.relation = relation;
	}

	/**
	 * Gets the value of the bookmark property. This returns the live list, created on first
	 * access, so items are added through it; there is no set method.
	 */
	public List<Bookmark> getBookmark() {
		// Example: on a new BookmarkList the first call makes an empty ArrayList, and a second
		// call returns that same list.
		if (bookmark == null) {
			bookmark = new ArrayList<Bookmark>();
		}
		return this.bookmark;
	}

	/**
	 * Gets the value of the relation property.
	 */
	public String getRelation() {
		return relation;
	}

	/**
	 * Sets the value of the relation property.
	 */
	public void setRelation(final String value) {
		this.relation = value;
	}

	// Both sides are read through getBookmark, so an unset list and an empty list compare equal;
	// the strategy then compares the two lists as wholes.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof BookmarkList)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final BookmarkList that = ((BookmarkList) object);
		{
			List<Bookmark> lhsBookmark;
			lhsBookmark = this.getBookmark();
			List<Bookmark> rhsBookmark;
			rhsBookmark = that.getBookmark();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "bookmark", lhsBookmark), LocatorUtils.property(thatLocator, "bookmark", rhsBookmark), lhsBookmark, rhsBookmark)) {
				return false;
			}
		}
		{
			String lhsRelation;
			lhsRelation = this.getRelation();
			String rhsRelation;
			rhsRelation = that.getRelation();
			// Relation is only compared once the bookmark lists match.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "relation", lhsRelation), LocatorUtils.property(thatLocator, "relation", rhsRelation), lhsRelation, rhsRelation)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Always copies into a fresh BookmarkList, so the clone has its own list object.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// A given target is filled in place and returned; only a null target makes a new
		// BookmarkList.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof BookmarkList) {
			final BookmarkList copy = ((BookmarkList) draftCopy);
			// Reads the field directly so the source does not get a list created just by being
			// copied; a null list and an empty one take the same branch.
			if ((this.bookmark != null) && (!this.bookmark.isEmpty())) {
				List<Bookmark> sourceBookmark;
				sourceBookmark = this.getBookmark();
				@SuppressWarnings("unchecked")
				List<Bookmark> copyBookmark = ((List<Bookmark>) strategy.copy(LocatorUtils.property(locator, "bookmark", sourceBookmark), sourceBookmark));
				// Reset before getBookmark so the target gets a new list, and its earlier
				// bookmarks are replaced instead of having the copies appended after them.
				copy.bookmark = null;
				copy.getBookmark().addAll(copyBookmark);
			} else {
				// An unset or empty source leaves the target with no list at all, until something
				// calls getBookmark on it.
				copy.bookmark = null;
			}
			if (this.relation != null) {
				String sourceRelation;
				sourceRelation = this.getRelation();
				String copyRelation = ((String) strategy.copy(LocatorUtils.property(locator, "relation", sourceRelation), sourceRelation));
				copy.setRelation(copyRelation);
			} else {
				// Written directly so a relation already on a reused target is cleared.
				copy.relation = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new BookmarkList();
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
			List<Bookmark> theBookmark;
			// Going through the getter creates an empty list if none existed, so printing an
			// object changes its field from null to an empty list.
			theBookmark = this.getBookmark();
			strategy.appendField(locator, this, "bookmark", buffer, theBookmark);
		}
		{
			String theRelation;
			theRelation = this.getRelation();
			strategy.appendField(locator, this, "relation", buffer, theRelation);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public BookmarkList withBookmark(final Bookmark... values) {
		// A null array adds nothing, while null elements inside the array are added as they are.
		if (values != null) {
			for (final Bookmark value : values) {
				getBookmark().add(value);
			}
		}
		return this;
	}

	// Appends to the existing items: withBookmark(a).withBookmark(Arrays.asList(b, c)) leaves a,
	// b, c in that order.
	public BookmarkList withBookmark(final Collection<Bookmark> values) {
		if (values != null) {
			getBookmark().addAll(values);
		}
		return this;
	}

	// Unlike the list forms, this replaces any earlier relation value.
	public BookmarkList withRelation(final String value) {
		setRelation(value);
		return this;
	}

}
