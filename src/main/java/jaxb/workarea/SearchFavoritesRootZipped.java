/*
 * Binds a root element that wraps a single search-favorites state object and has no version or
 * byte payload. The binder fills that one field directly. Called without arguments, equals, clone
 * and toString forward to the default jaxb2-commons strategy. That strategy compares, copies or
 * prints the field, so each whole-object operation comes down to how the strategy treats the state
 * object.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}searchFavoritesState"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "searchFavoritesState"
})
@XmlRootElement(name = "searchFavoritesRootZipped")
public class SearchFavoritesRootZipped implements Cloneable, CopyTo, Equals, ToString
{

    // Uses the default element namespace and is marked required for schema and validation; the
    // field can still be null, and copyTo handles null explicitly.
    @XmlElement(required = true)
    protected SearchFavoritesState searchFavoritesState;

    // Used by the binder and by createNewInstance; the state starts null.
    public SearchFavoritesRootZipped()
    {

    }

    // Keeps the caller's object by reference, so later changes to it show through this root.
    public SearchFavoritesRootZipped(final SearchFavoritesState searchFavoritesState)
    {
        this.searchFavoritesState = searchFavoritesState;
    }

    /**
     * Gets the value of the searchFavoritesState property.
     * 
     * @return
     *         possible object is {@link SearchFavoritesState }
     * 
     */
    public SearchFavoritesState getSearchFavoritesState()
    {
        // Returns the live object, not a copy.
        return searchFavoritesState;
    }

    /**
     * Sets the value of the searchFavoritesState property.
     * 
     * @param value
     *            allowed object is {@link SearchFavoritesState }
     * 
     */
    public void setSearchFavoritesState(final SearchFavoritesState value)
    {
        this.searchFavoritesState = value;
    }

    // Type check first, so null or another class gives false; then identity; then one strategy
    // comparison of the state, with a locator naming the property so a strategy that tracks
    // differences can report the path.
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy)
    {
        if (!(object instanceof SearchFavoritesRootZipped)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SearchFavoritesRootZipped that = ((SearchFavoritesRootZipped) object);
        {
            final SearchFavoritesState lhsSearchFavoritesState = this.getSearchFavoritesState();
            final SearchFavoritesState rhsSearchFavoritesState = that.getSearchFavoritesState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchFavoritesState", lhsSearchFavoritesState), LocatorUtils.property(
                    thatLocator, "searchFavoritesState", rhsSearchFavoritesState), lhsSearchFavoritesState, rhsSearchFavoritesState))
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
        // Null locators because a top-level comparison has no enclosing object path.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone()
    {
        // Copies into a new instance with the default strategy instead of using Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy)
    {
        // A null target gets a fresh instance; a target of another type is returned untouched,
        // since the instanceof test skips copying.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof SearchFavoritesRootZipped) {
            final SearchFavoritesRootZipped copy = ((SearchFavoritesRootZipped) draftCopy);
            // A null source state clears the target's field, so copying over an existing root
            // replaces its state instead of keeping the old one.
            if (this.searchFavoritesState != null) {
                final SearchFavoritesState sourceSearchFavoritesState = this.getSearchFavoritesState();
                final SearchFavoritesState copySearchFavoritesState = ((SearchFavoritesState) strategy.copy(LocatorUtils.property(locator,
                        "searchFavoritesState", sourceSearchFavoritesState), sourceSearchFavoritesState));
                copy.setSearchFavoritesState(copySearchFavoritesState);
            } else {
                copy.searchFavoritesState = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given.
    public Object createNewInstance()
    {
        return new SearchFavoritesRootZipped();
    }

    /**
     * Generates a String representation of the contents of this type.
     * 
     */
    @Override
    public String toString()
    {
        // Default JAXB string strategy with a null locator for the top-level object.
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
        // Fields go between the strategy's start and end markers; appendFields alone gives the
        // body without them.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        {
            final SearchFavoritesState theSearchFavoritesState;
            theSearchFavoritesState = this.getSearchFavoritesState();
            strategy.appendField(locator, this, "searchFavoritesState", buffer, theSearchFavoritesState);
        }
        return buffer;
    }

    /**
     * Sets the value of the searchFavoritesState property and returns the current object.
     * 
     */
    public SearchFavoritesRootZipped withSearchFavoritesState(final SearchFavoritesState value)
    {
        // Routes through the setter and returns this so calls can be chained.
        this.setSearchFavoritesState(value);
        return this;
    }

}
