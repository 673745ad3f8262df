/*
 * Gathers the repeated bookmark child elements into one list that is created on first access, so
 * no caller gets a null list from getBookmark. There is no setter: bookmarks are added through the
 * live list or the withBookmark overloads. equals and appendFields read through getBookmark, so an
 * absent list behaves like an empty one. copyTo looks at the field itself and leaves the target's
 * list null when the source list is null or empty.
 */
package jaxb.windowsclientanalyzerfavorites;

import java.util.ArrayList;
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
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * <p>Classe Java pour bookmarkList complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bookmarkList", propOrder = {
    "bookmark"
})
public class BookmarkList implements Cloneable, CopyTo, Equals, ToString
{

    // May stay null until getBookmark is first called; apart from the constructor, only
    // getBookmark and copyTo touch the field directly.
    protected List<Bookmark> bookmark;

    public BookmarkList()
    {
        super();
    }

    // Keeps the caller's list as the live list, so later changes to that list appear here, and the
    // reverse.
    public BookmarkList(final List<Bookmark> bookmark)
    {
        super();
        this.bookmark = bookmark;
    }

    /**
     * Gets the value of the bookmark property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is
     * not a <CODE>set</CODE> method for the bookmark property.
     * </p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * 
     * <pre>
     * getBookmark().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objets autorisés: {@link Bookmark }
     * </p>
     * 
     * 
     */
    public List<Bookmark> getBookmark()
    {
        // A list that was never set becomes a new empty ArrayList, which is kept and returned on
        // every later call.
        if (this.bookmark == null)
        {
            this.bookmark = new ArrayList<Bookmark>();
        }
        return this.bookmark;
    }

    @Override
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object,
            final EqualsStrategy strategy)
    {
        if (!(object instanceof BookmarkList))
        {
            return false;
        }
        if (this == object)
        {
            return true;
        }
        final BookmarkList that = ((BookmarkList) object);
        {
            List<Bookmark> lhsBookmark;
            // Reading through getBookmark creates empty lists on both objects if they had none, so
            // an instance with a null list equals one with an empty list.
            lhsBookmark = this.getBookmark();
            List<Bookmark> rhsBookmark;
            rhsBookmark = that.getBookmark();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "bookmark", lhsBookmark),
                    LocatorUtils.property(thatLocator, "bookmark", rhsBookmark), lhsBookmark, rhsBookmark))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return this.equals(null, null, object, strategy);
    }

    @Override
    public Object clone()
    {
        return this.copyTo(this.createNewInstance());
    }

    public Object copyTo(final Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return this.copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy)
    {
        final Object draftCopy = ((target == null) ? this.createNewInstance() : target);
        if (draftCopy instanceof BookmarkList)
        {
            final BookmarkList copy = ((BookmarkList) draftCopy);
            // A null or empty source list takes the else branch, so the copy ends with a null
            // field; its getBookmark still returns an empty list.
            if ((this.bookmark != null) && (!this.bookmark.isEmpty()))
            {
                List<Bookmark> sourceBookmark;
                sourceBookmark = this.getBookmark();
                List<Bookmark> copyBookmark;
                copyBookmark = ((List<Bookmark>) strategy.copy(
                        LocatorUtils.property(locator, "bookmark", sourceBookmark), sourceBookmark));
                // Clearing the field first makes getBookmark allocate a new list, so the copied
                // elements replace a reused target's old entries instead of being appended to
                // them.
                copy.bookmark = null;
                copy.getBookmark().addAll(copyBookmark);
            }
            else
            {
                copy.bookmark = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance()
    {
        return new BookmarkList();
    }

    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        this.append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        this.appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer,
            final ToStringStrategy strategy)
    {
        {
            List<Bookmark> theBookmark;
            // Like equals, this reads through the getter and may allocate an empty list as a side
            // effect.
            theBookmark = this.getBookmark();
            strategy.appendField(locator, this, "bookmark", buffer, theBookmark);
        }
        return buffer;
    }

    public BookmarkList withBookmark(final Bookmark... values)
    {
        // A null array adds nothing, but withBookmark((Bookmark) null) passes a one-element array
        // and adds a null entry; values a and b on an empty list give size 2, in that order.
        if (values != null)
        {
            for (final Bookmark value: values)
            {
                this.getBookmark().add(value);
            }
        }
        return this;
    }

    public BookmarkList withBookmark(final Collection<Bookmark> values)
    {
        // A null collection is ignored; otherwise its elements are appended after the existing
        // ones.
        if (values != null)
        {
            this.getBookmark().addAll(values);
        }
        return this;
    }

}
