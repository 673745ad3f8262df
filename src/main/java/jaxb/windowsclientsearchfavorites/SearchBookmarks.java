/*
 * Root element of a search-bookmarks XML document, holding an ordered list of BookmarkList entries
 * that JAXB reads and writes by field access. The list is created on first use by its getter, and
 * equals, toString and the with methods all read through that getter. Copying goes through a
 * jaxb2-commons copy strategy, and equality and string output likewise use strategy objects. The
 * one-argument forms pass the JAXB singletons and null locators.
 */
package jaxb.windowsclientsearchfavorites;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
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
 * Java class for the searchBookmarks element: the search bookmarks of the Windows client, one
 * bookmark list for each relation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"bookmarkList"
})
@XmlRootElement(name = "searchBookmarks")
public class SearchBookmarks implements Cloneable, CopyTo, Equals, ToString {

	// Has no element annotation, so each entry maps to a child element named after the field,
	// bookmarkList, in document order.
	protected List<BookmarkList> bookmarkList;

	/**
	 * Creates a new {@link SearchBookmarks} with every property unset.
	 */
	public SearchBookmarks() {
		super();
	}

	/**
	 * Creates a new {@link SearchBookmarks} with the given property values. Lists are kept as
	 * passed, not copied.
	 */
	public SearchBookmarks(final List<BookmarkList> bookmarkList) {
		super();
		this.bookmarkList = bookmarkList;
	}

	/**
	 * Gets the value of the bookmarkList property. This returns the live list, created on first
	 * access, so items are added through it; there is no set method.
	 */
	public List<BookmarkList> getBookmarkList() {
		if (bookmarkList == null) {
			bookmarkList = new ArrayList<BookmarkList>();
		}
		return this.bookmarkList;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		// Null and foreign types return false here, before the identity test is reached.
		if (!(object instanceof SearchBookmarks)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final SearchBookmarks that = ((SearchBookmarks) object);
		{
			List<BookmarkList> lhsBookmarkList;
			// The getters replace an absent list with an empty one on both objects, so an unset
			// instance equals one whose list is empty.
			lhsBookmarkList = this.getBookmarkList();
			List<BookmarkList> rhsBookmarkList;
			rhsBookmarkList = that.getBookmarkList();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "bookmarkList", lhsBookmarkList), LocatorUtils.property(thatLocator, "bookmarkList", rhsBookmarkList), lhsBookmarkList, rhsBookmarkList)) {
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
		// Cloning is copying into a new instance, with the default JAXB copy strategy.
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// With a null target a new SearchBookmarks is made; any other type of target is returned
		// without change.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof SearchBookmarks) {
			final SearchBookmarks copy = ((SearchBookmarks) draftCopy);
			// Checking the field, not the getter, keeps the copy from creating an empty list in
			// the source.
			if ((this.bookmarkList != null) && (!this.bookmarkList.isEmpty())) {
				List<BookmarkList> sourceBookmarkList;
				sourceBookmarkList = this.getBookmarkList();
				@SuppressWarnings("unchecked")
				List<BookmarkList> copyBookmarkList = ((List<BookmarkList>) strategy.copy(LocatorUtils.property(locator, "bookmarkList", sourceBookmarkList), sourceBookmarkList));
				// Resetting to null before the getter gives the target a new list, so its earlier
				// entries are discarded and it never holds the strategy's list object itself.
				copy.bookmarkList = null;
				copy.getBookmarkList().addAll(copyBookmarkList);
			} else {
				// An empty or missing source list clears the target's list to null.
				copy.bookmarkList = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new SearchBookmarks();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		// Output is framed by the strategy's start and end markers around the fields, in that
		// order.
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			List<BookmarkList> theBookmarkList;
			// Going through the getter, printing an unset object leaves it with an empty list.
			theBookmarkList = this.getBookmarkList();
			strategy.appendField(locator, this, "bookmarkList", buffer, theBookmarkList);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public SearchBookmarks withBookmarkList(final BookmarkList... values) {
		// A null argument adds nothing, whereas null entries within it are appended.
		if (values != null) {
			for (final BookmarkList value : values) {
				getBookmarkList().add(value);
			}
		}
		return this;
	}

	public SearchBookmarks withBookmarkList(final Collection<BookmarkList> values) {
		if (values != null) {
			getBookmarkList().addAll(values);
		}
		return this;
	}

}
