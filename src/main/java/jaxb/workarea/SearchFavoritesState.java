package jaxb.workarea;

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
 * <p>
 * Java class for SearchFavoritesState complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SearchFavoritesState">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="bookmarksImported" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="searchFavorites" type="{}SearchFavoriteState" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchFavoritesState", propOrder = {
    "bookmarksImported",
    "searchFavorites"
})
public class SearchFavoritesState implements Cloneable, CopyTo, Equals, ToString
{

    // Null means the optional element is absent. The getter can return null, so its result must
    // not be unboxed without a check.
    protected Boolean bookmarksImported;
    protected List<SearchFavoriteState> searchFavorites;

    public SearchFavoritesState()
    {

    }

    public SearchFavoritesState(final Boolean bookmarksImported, final List<SearchFavoriteState> searchFavorites)
    {
        this.bookmarksImported = bookmarksImported;
        // The caller's list is stored by reference, so it becomes the live list returned by
        // getSearchFavorites.
        this.searchFavorites = searchFavorites;
    }

    /**
     * Gets the value of the bookmarksImported property.
     * 
     * @return
     *         possible object is {@link Boolean }
     * 
     */
    public Boolean isBookmarksImported()
    {
        return bookmarksImported;
    }

    /**
     * Sets the value of the bookmarksImported property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setBookmarksImported(final Boolean value)
    {
        this.bookmarksImported = value;
    }

    /**
     * Gets the value of the searchFavorites property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the searchFavorites property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getSearchFavorites().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link SearchFavoriteState }
     * 
     * 
     * @return
     *         The value of the searchFavorites property.
     */
    public List<SearchFavoriteState> getSearchFavorites()
    {
        // Creating the list on first use means this getter never returns null. equals, toString
        // and copyTo all call it, so merely comparing or printing an instance fills in an empty
        // list.
        if (searchFavorites == null) {
            searchFavorites = new ArrayList<SearchFavoriteState>();
        }
        return this.searchFavorites;
    }

    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy)
    {
        if (!(object instanceof SearchFavoritesState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SearchFavoritesState that = ((SearchFavoritesState) object);
        {
            final Boolean lhsBookmarksImported = this.isBookmarksImported();
            final Boolean rhsBookmarksImported = that.isBookmarksImported();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "bookmarksImported", lhsBookmarksImported), LocatorUtils.property(thatLocator,
                    "bookmarksImported", rhsBookmarksImported), lhsBookmarksImported, rhsBookmarksImported))
            {
                return false;
            }
        }
        {
            // Both sides go through the getter, so a null list and an empty list compare equal.
            final List<SearchFavoriteState> lhsSearchFavorites = this.getSearchFavorites();
            final List<SearchFavoriteState> rhsSearchFavorites = that.getSearchFavorites();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchFavorites", lhsSearchFavorites), LocatorUtils.property(thatLocator,
                    "searchFavorites", rhsSearchFavorites), lhsSearchFavorites, rhsSearchFavorites))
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
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone()
    {
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy)
    {
        // A null target gives a fresh instance. A target of another type comes back with nothing
        // copied.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof SearchFavoritesState) {
            final SearchFavoritesState copy = ((SearchFavoritesState) draftCopy);
            if (this.bookmarksImported != null) {
                final Boolean sourceBookmarksImported = this.isBookmarksImported();
                final Boolean copyBookmarksImported = ((Boolean) strategy.copy(LocatorUtils.property(locator, "bookmarksImported",
                        sourceBookmarksImported), sourceBookmarksImported));
                copy.setBookmarksImported(copyBookmarksImported);
            } else {
                copy.bookmarksImported = null;
            }
            // An empty source list is treated like a missing one: the copy ends with a null list
            // rather than an empty one.
            if ((this.searchFavorites != null) && (!this.searchFavorites.isEmpty())) {
                final List<SearchFavoriteState> sourceSearchFavorites = this.getSearchFavorites();
                final List<SearchFavoriteState> copySearchFavorites = ((List<SearchFavoriteState>) strategy.copy(LocatorUtils.property(locator,
                        "searchFavorites", sourceSearchFavorites), sourceSearchFavorites));
                // Dropping the target's list first and refilling it through the getter gives the
                // copy a fresh ArrayList of its own. Any elements a reused target held are
                // discarded, and the list returned by the strategy is not kept.
                copy.searchFavorites = null;
                copy.getSearchFavorites().addAll(copySearchFavorites);
            } else {
                copy.searchFavorites = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance()
    {
        return new SearchFavoritesState();
    }

    /**
     * Generates a String representation of the contents of this type.
     * 
     */
    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends a String representation of the contents of this type to the 'buffer' parameter.
     * 
     */
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        {
            final Boolean theBookmarksImported;
            theBookmarksImported = this.isBookmarksImported();
            strategy.appendField(locator, this, "bookmarksImported", buffer, theBookmarksImported);
        }
        {
            final List<SearchFavoriteState> theSearchFavorites;
            theSearchFavorites = this.getSearchFavorites();
            strategy.appendField(locator, this, "searchFavorites", buffer, theSearchFavorites);
        }
        return buffer;
    }

    /**
     * Sets the value of the bookmarksImported property and returns the current object.
     * 
     */
    public SearchFavoritesState withBookmarksImported(final Boolean value)
    {
        this.setBookmarksImported(value);
        return this;
    }

    /**
     * Adds the given values to the searchFavorites property and returns the current object.
     * 
     */
    public SearchFavoritesState withSearchFavorites(final SearchFavoriteState... values)
    {
        // A null array is ignored, but null entries inside it are added as they are.
        if (values!= null) {
            for (final SearchFavoriteState value: values) {
                this.getSearchFavorites().add(value);
            }
        }
        return this;
    }

    /**
     * Adds the given values to the searchFavorites property and returns the current object.
     * 
     */
    public SearchFavoritesState withSearchFavorites(final Collection<SearchFavoriteState> values)
    {
        // A null collection is ignored. Otherwise every element is appended after the existing
        // ones, so repeated calls accumulate and duplicates are kept.
        if (values!= null) {
            this.getSearchFavorites().addAll(values);
        }
        return this;
    }

}
