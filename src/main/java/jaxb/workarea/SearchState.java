/*
 * Holds the saved state of a search view as six optional sub-states: Sort, QueryTableState,
 * ResultTableState, ManageSearchFavoritesState, AddSearchFavoriteState and SearchHistoriesState.
 * JAXB reads and writes them by field access, in the element order fixed by propOrder. The plain
 * setters, the fluent with* methods and the value constructor all write the same six fields.
 * Equality, copying and toString walk those fields in one fixed order, each through a
 * jaxb2-commons strategy object with a named property locator per field. The no-locator forms of
 * equals, copyTo and toString pick the library's default JAXB strategies and pass null as the root
 * locator.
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
 * <p>Java class for SearchState complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchState", propOrder = {
    "sort",
    "queryTableState",
    "resultTableState",
    "manageSearchFavoritesState",
    "addSearchFavoriteState",
    "searchHistoriesState"
})
public class SearchState
    implements Cloneable, CopyTo, Equals, ToString
{

    // With FIELD access JAXB binds these six fields directly, bypassing the getters and setters;
    // none carries a required flag, and each stays null until a constructor, setter or with*
    // method assigns it.
    protected Sort sort;
    protected QueryTableState queryTableState;
    protected ResultTableState resultTableState;
    protected ManageSearchFavoritesState manageSearchFavoritesState;
    protected AddSearchFavoriteState addSearchFavoriteState;
    protected SearchHistoriesState searchHistoriesState;

    /**
     * Default no-arg constructor
     * 
     */
    public SearchState() {
        // Leaves all six fields null; JAXB needs a no-arg constructor to create instances while
        // unmarshalling, and createNewInstance relies on it for clone and for copyTo with a null
        // target.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public SearchState(final Sort sort, final QueryTableState queryTableState, final ResultTableState resultTableState, final ManageSearchFavoritesState manageSearchFavoritesState, final AddSearchFavoriteState addSearchFavoriteState, final SearchHistoriesState searchHistoriesState) {
        // Stores each argument by reference without copying, so later changes made to a passed
        // sub-state object show through this instance; any argument may be null.
        this.sort = sort;
        this.queryTableState = queryTableState;
        this.resultTableState = resultTableState;
        this.manageSearchFavoritesState = manageSearchFavoritesState;
        this.addSearchFavoriteState = addSearchFavoriteState;
        this.searchHistoriesState = searchHistoriesState;
    }

    /**
     * Gets the value of the sort property.
     * 
     * @return
     *     possible object is
     *     {@link Sort }
     *     
     */
    public Sort getSort() {
        return sort;
    }

    /**
     * Sets the value of the sort property.
     * 
     * @param value
     *     allowed object is
     *     {@link Sort }
     *     
     */
    public void setSort(Sort value) {
        // Like every setter here, stores the reference as given, including null, and does no
        // validation or copying.
        this.sort = value;
    }

    /**
     * Gets the value of the queryTableState property.
     * 
     * @return
     *     possible object is
     *     {@link QueryTableState }
     *     
     */
    public QueryTableState getQueryTableState() {
        return queryTableState;
    }

    /**
     * Sets the value of the queryTableState property.
     * 
     * @param value
     *     allowed object is
     *     {@link QueryTableState }
     *     
     */
    public void setQueryTableState(QueryTableState value) {
        this.queryTableState = value;
    }

    /**
     * Gets the value of the resultTableState property.
     * 
     * @return
     *     possible object is
     *     {@link ResultTableState }
     *     
     */
    public ResultTableState getResultTableState() {
        return resultTableState;
    }

    /**
     * Sets the value of the resultTableState property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResultTableState }
     *     
     */
    public void setResultTableState(ResultTableState value) {
        this.resultTableState = value;
    }

    /**
     * Gets the value of the manageSearchFavoritesState property.
     * 
     * @return
     *     possible object is
     *     {@link ManageSearchFavoritesState }
     *     
     */
    public ManageSearchFavoritesState getManageSearchFavoritesState() {
        return manageSearchFavoritesState;
    }

    /**
     * Sets the value of the manageSearchFavoritesState property.
     * 
     * @param value
     *     allowed object is
     *     {@link ManageSearchFavoritesState }
     *     
     */
    public void setManageSearchFavoritesState(ManageSearchFavoritesState value) {
        this.manageSearchFavoritesState = value;
    }

    /**
     * Gets the value of the addSearchFavoriteState property.
     * 
     * @return
     *     possible object is
     *     {@link AddSearchFavoriteState }
     *     
     */
    public AddSearchFavoriteState getAddSearchFavoriteState() {
        return addSearchFavoriteState;
    }

    /**
     * Sets the value of the addSearchFavoriteState property.
     * 
     * @param value
     *     allowed object is
     *     {@link AddSearchFavoriteState }
     *     
     */
    public void setAddSearchFavoriteState(AddSearchFavoriteState value) {
        this.addSearchFavoriteState = value;
    }

    /**
     * Gets the value of the searchHistoriesState property.
     * 
     * @return
     *     possible object is
     *     {@link SearchHistoriesState }
     *     
     */
    public SearchHistoriesState getSearchHistoriesState() {
        return searchHistoriesState;
    }

    /**
     * Sets the value of the searchHistoriesState property.
     * 
     * @param value
     *     allowed object is
     *     {@link SearchHistoriesState }
     *     
     */
    public void setSearchHistoriesState(SearchHistoriesState value) {
        this.searchHistoriesState = value;
    }

    // Compares the six fields in propOrder and returns false at the first pair the strategy
    // reports unequal, so later fields are not visited. The instanceof test runs before the
    // identity test, so a null or foreign-typed argument yields false at once; since it is
    // instanceof rather than an exact class comparison, an instance of a subclass of SearchState
    // passes the type check and is compared on these six fields only.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SearchState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The cast cannot fail here because the instanceof test above already rejected every other
        // type.
        final SearchState that = ((SearchState) object);
        {
            Sort lhsSort;
            lhsSort = this.getSort();
            Sort rhsSort;
            rhsSort = that.getSort();
            // Each side is wrapped in a property locator named after the field, so the strategy
            // knows which property it is comparing. Null values on either side are passed through
            // unchanged, and the strategy decides how a null compares with a non-null.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sort", lhsSort), LocatorUtils.property(thatLocator, "sort", rhsSort), lhsSort, rhsSort)) {
                return false;
            }
        }
        {
            QueryTableState lhsQueryTableState;
            lhsQueryTableState = this.getQueryTableState();
            QueryTableState rhsQueryTableState;
            rhsQueryTableState = that.getQueryTableState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "queryTableState", lhsQueryTableState), LocatorUtils.property(thatLocator, "queryTableState", rhsQueryTableState), lhsQueryTableState, rhsQueryTableState)) {
                return false;
            }
        }
        {
            ResultTableState lhsResultTableState;
            lhsResultTableState = this.getResultTableState();
            ResultTableState rhsResultTableState;
            rhsResultTableState = that.getResultTableState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resultTableState", lhsResultTableState), LocatorUtils.property(thatLocator, "resultTableState", rhsResultTableState), lhsResultTableState, rhsResultTableState)) {
                return false;
            }
        }
        {
            ManageSearchFavoritesState lhsManageSearchFavoritesState;
            lhsManageSearchFavoritesState = this.getManageSearchFavoritesState();
            ManageSearchFavoritesState rhsManageSearchFavoritesState;
            rhsManageSearchFavoritesState = that.getManageSearchFavoritesState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "manageSearchFavoritesState", lhsManageSearchFavoritesState), LocatorUtils.property(thatLocator, "manageSearchFavoritesState", rhsManageSearchFavoritesState), lhsManageSearchFavoritesState, rhsManageSearchFavoritesState)) {
                return false;
            }
        }
        {
            AddSearchFavoriteState lhsAddSearchFavoriteState;
            lhsAddSearchFavoriteState = this.getAddSearchFavoriteState();
            AddSearchFavoriteState rhsAddSearchFavoriteState;
            rhsAddSearchFavoriteState = that.getAddSearchFavoriteState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "addSearchFavoriteState", lhsAddSearchFavoriteState), LocatorUtils.property(thatLocator, "addSearchFavoriteState", rhsAddSearchFavoriteState), lhsAddSearchFavoriteState, rhsAddSearchFavoriteState)) {
                return false;
            }
        }
        {
            SearchHistoriesState lhsSearchHistoriesState;
            lhsSearchHistoriesState = this.getSearchHistoriesState();
            SearchHistoriesState rhsSearchHistoriesState;
            rhsSearchHistoriesState = that.getSearchHistoriesState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchHistoriesState", lhsSearchHistoriesState), LocatorUtils.property(thatLocator, "searchHistoriesState", rhsSearchHistoriesState), lhsSearchHistoriesState, rhsSearchHistoriesState)) {
                return false;
            }
        }
        // Reached only when the strategy accepted all six field pairs.
        return true;
    }

    // Runs the locator-based comparison with the shared JAXBEqualsStrategy instance and null root
    // locators, so ordinary equals is a field-by-field, strategy-driven comparison rather than
    // reference identity.
    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the copy by filling a fresh instance from createNewInstance through copyTo rather
    // than by Object.clone, so the default copy strategy decides how each sub-state is duplicated.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target) {
        // Uses the shared JAXBCopyStrategy instance and a null root locator; the target may be
        // null, in which case a new instance is created below.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target gets a new SearchState; a non-null target is filled in place and returned,
        // which lets a caller or subclass pass its own instance so these fields land in it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // If the target is not a SearchState, no field is written and the target is returned
        // unchanged.
        if (draftCopy instanceof SearchState) {
            final SearchState copy = ((SearchState) draftCopy);
            // A non-null field is copied through the strategy and stored via the setter. A null
            // field is written as null directly, so copying onto an existing target also clears
            // values the source lacks. Example: with source sort null and target sort DESCENDING,
            // the target's sort is null afterwards.
            if (this.sort!= null) {
                Sort sourceSort;
                sourceSort = this.getSort();
                // The strategy receives a locator named after the property along with the source
                // value, and its result is cast back to the field's type before being stored.
                Sort copySort = ((Sort) strategy.copy(LocatorUtils.property(locator, "sort", sourceSort), sourceSort));
                copy.setSort(copySort);
            } else {
                copy.sort = null;
            }
            if (this.queryTableState!= null) {
                QueryTableState sourceQueryTableState;
                sourceQueryTableState = this.getQueryTableState();
                QueryTableState copyQueryTableState = ((QueryTableState) strategy.copy(LocatorUtils.property(locator, "queryTableState", sourceQueryTableState), sourceQueryTableState));
                copy.setQueryTableState(copyQueryTableState);
            } else {
                copy.queryTableState = null;
            }
            if (this.resultTableState!= null) {
                ResultTableState sourceResultTableState;
                sourceResultTableState = this.getResultTableState();
                ResultTableState copyResultTableState = ((ResultTableState) strategy.copy(LocatorUtils.property(locator, "resultTableState", sourceResultTableState), sourceResultTableState));
                copy.setResultTableState(copyResultTableState);
            } else {
                copy.resultTableState = null;
            }
            if (this.manageSearchFavoritesState!= null) {
                ManageSearchFavoritesState sourceManageSearchFavoritesState;
                sourceManageSearchFavoritesState = this.getManageSearchFavoritesState();
                ManageSearchFavoritesState copyManageSearchFavoritesState = ((ManageSearchFavoritesState) strategy.copy(LocatorUtils.property(locator, "manageSearchFavoritesState", sourceManageSearchFavoritesState), sourceManageSearchFavoritesState));
                copy.setManageSearchFavoritesState(copyManageSearchFavoritesState);
            } else {
                copy.manageSearchFavoritesState = null;
            }
            if (this.addSearchFavoriteState!= null) {
                AddSearchFavoriteState sourceAddSearchFavoriteState;
                sourceAddSearchFavoriteState = this.getAddSearchFavoriteState();
                AddSearchFavoriteState copyAddSearchFavoriteState = ((AddSearchFavoriteState) strategy.copy(LocatorUtils.property(locator, "addSearchFavoriteState", sourceAddSearchFavoriteState), sourceAddSearchFavoriteState));
                copy.setAddSearchFavoriteState(copyAddSearchFavoriteState);
            } else {
                copy.addSearchFavoriteState = null;
            }
            if (this.searchHistoriesState!= null) {
                SearchHistoriesState sourceSearchHistoriesState;
                sourceSearchHistoriesState = this.getSearchHistoriesState();
                SearchHistoriesState copySearchHistoriesState = ((SearchHistoriesState) strategy.copy(LocatorUtils.property(locator, "searchHistoriesState", sourceSearchHistoriesState), sourceSearchHistoriesState));
                copy.setSearchHistoriesState(copySearchHistoriesState);
            } else {
                copy.searchHistoriesState = null;
            }
        }
        // Returns the same object that was filled, whether freshly created or supplied by the
        // caller.
        return draftCopy;
    }

    // Returns a plain SearchState, used as the fresh target by clone and by copyTo when no target
    // is given.
    public Object createNewInstance() {
        return new SearchState();
    }

    public String toString() {
        // Uses the shared JAXBToStringStrategy and a null root locator; the text is produced
        // entirely by the strategy through append.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy writes the opening, then the fields, then the closing into the same buffer,
        // and that buffer is returned for chaining. Keeping appendFields separate lets an
        // enclosing type write these fields inside its own opening and closing.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Hands each field to the strategy in propOrder with its property name, null or not; the
    // strategy decides how a null value is rendered.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Sort theSort;
            theSort = this.getSort();
            strategy.appendField(locator, this, "sort", buffer, theSort);
        }
        {
            QueryTableState theQueryTableState;
            theQueryTableState = this.getQueryTableState();
            strategy.appendField(locator, this, "queryTableState", buffer, theQueryTableState);
        }
        {
            ResultTableState theResultTableState;
            theResultTableState = this.getResultTableState();
            strategy.appendField(locator, this, "resultTableState", buffer, theResultTableState);
        }
        {
            ManageSearchFavoritesState theManageSearchFavoritesState;
            theManageSearchFavoritesState = this.getManageSearchFavoritesState();
            strategy.appendField(locator, this, "manageSearchFavoritesState", buffer, theManageSearchFavoritesState);
        }
        {
            AddSearchFavoriteState theAddSearchFavoriteState;
            theAddSearchFavoriteState = this.getAddSearchFavoriteState();
            strategy.appendField(locator, this, "addSearchFavoriteState", buffer, theAddSearchFavoriteState);
        }
        {
            SearchHistoriesState theSearchHistoriesState;
            theSearchHistoriesState = this.getSearchHistoriesState();
            strategy.appendField(locator, this, "searchHistoriesState", buffer, theSearchHistoriesState);
        }
        return buffer;
    }

    // Calls the setter and returns this same object rather than a copy. For example, new
    // SearchState().withSort(Sort.ASCENDING).withQueryTableState(q) mutates one instance and
    // yields it.
    public SearchState withSort(Sort value) {
        setSort(value);
        return this;
    }

    // Same fluent pattern as withSort: the field is set in place and this instance is returned.
    public SearchState withQueryTableState(QueryTableState value) {
        setQueryTableState(value);
        return this;
    }

    public SearchState withResultTableState(ResultTableState value) {
        setResultTableState(value);
        return this;
    }

    public SearchState withManageSearchFavoritesState(ManageSearchFavoritesState value) {
        setManageSearchFavoritesState(value);
        return this;
    }

    public SearchState withAddSearchFavoriteState(AddSearchFavoriteState value) {
        setAddSearchFavoriteState(value);
        return this;
    }

    public SearchState withSearchHistoriesState(SearchHistoriesState value) {
        setSearchHistoriesState(value);
        return this;
    }

}
