/*
 * Holds a required name, three boolean flags and three optional nested objects (Sort,
 * QueryTableState, ResultTableState), which JAXB maps to elements in the propOrder sequence. The
 * public equals, clone, copyTo and toString each take the library's default JAXB strategy and a
 * null root locator and pass them to a locator-aware overload. Those overloads walk all seven
 * fields in declaration order, each tagged with its property name. hashCode is written by hand and
 * covers only the name and the flags, so equal objects always hash alike, while objects that
 * differ only in the nested parts share a hash.
 */
package jaxb.workarea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * <p>Java class for SearchFavoriteState complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SearchFavoriteState">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="searchFavoriteName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="searchAutoFind" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="searchAutoNavigate" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="searchHidden" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="sort" type="{}Sort" minOccurs="0"/>
 *         &lt;element name="queryTableState" type="{}QueryTableState" minOccurs="0"/>
 *         &lt;element name="resultTableState" type="{}ResultTableState" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchFavoriteState", propOrder = {
    "searchFavoriteName",
    "searchAutoFind",
    "searchAutoNavigate",
    "searchHidden",
    "sort",
    "queryTableState",
    "resultTableState"
})
@SuppressWarnings({ "serial", "deprecation" })
public class SearchFavoriteState
        implements Cloneable, CopyTo, Equals, ToString
{

    // The schema requires the name, but it is null after the no-arg constructor or
    // setSearchFavoriteName(null); every method below accepts null here.
    @XmlElement(required = true)
    protected String searchFavoriteName;
    // The flags carry no annotation but are still mapped as elements under field access; being
    // primitive, they stay false when the element is absent or no setter has run.
    protected boolean searchAutoFind;
    protected boolean searchAutoNavigate;
    protected boolean searchHidden;
    // These three nested objects are optional in the schema and may be null; equals, copyTo and
    // appendFields treat null as an ordinary value.
    protected Sort sort;
    protected QueryTableState queryTableState;
    protected ResultTableState resultTableState;

    /**
     * Default no-arg constructor
     * 
     */
    public SearchFavoriteState() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public SearchFavoriteState(final String searchFavoriteName, final boolean searchAutoFind,
            final boolean searchAutoNavigate, final boolean searchHidden, final Sort sort,
            final QueryTableState queryTableState, final ResultTableState resultTableState)
    {
        // The references are stored as given, so the caller and this object share the nested Sort,
        // QueryTableState and ResultTableState until one side replaces them.
        this.searchFavoriteName = searchFavoriteName;
        this.searchAutoFind = searchAutoFind;
        this.searchAutoNavigate = searchAutoNavigate;
        this.searchHidden = searchHidden;
        this.sort = sort;
        this.queryTableState = queryTableState;
        this.resultTableState = resultTableState;
    }

    /**
     * Gets the value of the searchFavoriteName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSearchFavoriteName() {
        // Returns the stored reference, which may be null.
        return searchFavoriteName;
    }

    /**
     * Sets the value of the searchFavoriteName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSearchFavoriteName(String value) {
        this.searchFavoriteName = value;
    }

    /**
     * Gets the value of the searchAutoFind property.
     * 
     */
    public boolean isSearchAutoFind() {
        // False unless a setter, a with method, the value constructor or unmarshalling has set it
        // to true.
        return searchAutoFind;
    }

    /**
     * Sets the value of the searchAutoFind property.
     * 
     */
    public void setSearchAutoFind(boolean value) {
        this.searchAutoFind = value;
    }

    /**
     * Gets the value of the searchAutoNavigate property.
     * 
     */
    public boolean isSearchAutoNavigate() {
        return searchAutoNavigate;
    }

    /**
     * Sets the value of the searchAutoNavigate property.
     * 
     */
    public void setSearchAutoNavigate(boolean value) {
        this.searchAutoNavigate = value;
    }

    /**
     * Gets the value of the searchHidden property.
     * 
     */
    public boolean isSearchHidden() {
        return searchHidden;
    }

    /**
     * Sets the value of the searchHidden property.
     * 
     */
    public void setSearchHidden(boolean value) {
        this.searchHidden = value;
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
        // Stores the reference without copying, so later changes made through the caller's Sort
        // also show in this object.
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

    // Fields are compared in declaration order and the first mismatch returns false, so later
    // nested objects are not visited once an earlier field differs. Null, or anything that is not
    // a SearchFavoriteState, is unequal at once.
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SearchFavoriteState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SearchFavoriteState that = ((SearchFavoriteState) object);
        {
            String lhsSearchFavoriteName;
            lhsSearchFavoriteName = this.getSearchFavoriteName();
            String rhsSearchFavoriteName;
            rhsSearchFavoriteName = that.getSearchFavoriteName();
            // Child locators tagged with the property name go to the strategy, so a strategy that
            // tracks paths can say which field differed.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchFavoriteName", lhsSearchFavoriteName), LocatorUtils.property(thatLocator, "searchFavoriteName", rhsSearchFavoriteName), lhsSearchFavoriteName, rhsSearchFavoriteName)) {
                return false;
            }
        }
        {
            boolean lhsSearchAutoFind;
            lhsSearchAutoFind = this.isSearchAutoFind();
            boolean rhsSearchAutoFind;
            rhsSearchAutoFind = that.isSearchAutoFind();
            // The flag is autoboxed only to build the locator; the comparison itself receives the
            // two primitive values.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchAutoFind", lhsSearchAutoFind), LocatorUtils.property(thatLocator, "searchAutoFind", rhsSearchAutoFind), lhsSearchAutoFind, rhsSearchAutoFind)) {
                return false;
            }
        }
        {
            boolean lhsSearchAutoNavigate;
            lhsSearchAutoNavigate = this.isSearchAutoNavigate();
            boolean rhsSearchAutoNavigate;
            rhsSearchAutoNavigate = that.isSearchAutoNavigate();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchAutoNavigate", lhsSearchAutoNavigate), LocatorUtils.property(thatLocator, "searchAutoNavigate", rhsSearchAutoNavigate), lhsSearchAutoNavigate, rhsSearchAutoNavigate)) {
                return false;
            }
        }
        {
            boolean lhsSearchHidden;
            lhsSearchHidden = this.isSearchHidden();
            boolean rhsSearchHidden;
            rhsSearchHidden = that.isSearchHidden();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchHidden", lhsSearchHidden), LocatorUtils.property(thatLocator, "searchHidden", rhsSearchHidden), lhsSearchHidden, rhsSearchHidden)) {
                return false;
            }
        }
        {
            Sort lhsSort;
            lhsSort = this.getSort();
            Sort rhsSort;
            rhsSort = that.getSort();
            // The nested objects are compared by the strategy, so how deep the comparison goes
            // depends on the strategy and on the nested types, not on this class.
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
        return true;
    }

    @Override
    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Uses the default strategy with null root locators, so equals(Object) records no path.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode() {
        // Only the name and flags are hashed, so the result stays consistent with equals whatever
        // the nested types do.
        int result = ((searchFavoriteName == null) ? 0 : searchFavoriteName.hashCode());
        // Worked example: with a null name and flags true, false, true the result goes 0, 1, 31,
        // 962; sort and the two table states never change it, so objects that differ only there
        // get the same hash.
        result = ((31 * result) + (searchAutoFind ? 1 : 0));
        result = ((31 * result) + (searchAutoNavigate ? 1 : 0));
        result = ((31 * result) + (searchHidden ? 1 : 0));
        return result;
    }

    @Override
    public Object clone() {
        // Copies into a fresh object from createNewInstance; each nested object in the clone is
        // whatever the copy strategy returns for it.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target gives a new instance, and a supplied target is filled in place and
        // returned; a target of another type comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SearchFavoriteState) {
            final SearchFavoriteState copy = ((SearchFavoriteState) draftCopy);
            // Each reference field follows one pattern: a non-null value goes through the
            // strategy, and a null value is written as null directly, so an earlier value in a
            // reused target is cleared.
            if (this.searchFavoriteName!= null) {
                String sourceSearchFavoriteName;
                sourceSearchFavoriteName = this.getSearchFavoriteName();
                String copySearchFavoriteName = ((String) strategy.copy(LocatorUtils.property(locator, "searchFavoriteName", sourceSearchFavoriteName), sourceSearchFavoriteName));
                copy.setSearchFavoriteName(copySearchFavoriteName);
            } else {
                copy.searchFavoriteName = null;
            }
            {
                // The flags are always copied with no null branch, since a primitive cannot be
                // null; the strategy's result is stored through the setter.
                boolean sourceSearchAutoFind;
                sourceSearchAutoFind = this.isSearchAutoFind();
                boolean copySearchAutoFind = strategy.copy(LocatorUtils.property(locator, "searchAutoFind", sourceSearchAutoFind), sourceSearchAutoFind);
                copy.setSearchAutoFind(copySearchAutoFind);
            }
            {
                boolean sourceSearchAutoNavigate;
                sourceSearchAutoNavigate = this.isSearchAutoNavigate();
                boolean copySearchAutoNavigate = strategy.copy(LocatorUtils.property(locator, "searchAutoNavigate", sourceSearchAutoNavigate), sourceSearchAutoNavigate);
                copy.setSearchAutoNavigate(copySearchAutoNavigate);
            }
            {
                boolean sourceSearchHidden;
                sourceSearchHidden = this.isSearchHidden();
                boolean copySearchHidden = strategy.copy(LocatorUtils.property(locator, "searchHidden", sourceSearchHidden), sourceSearchHidden);
                copy.setSearchHidden(copySearchHidden);
            }
            if (this.sort!= null) {
                Sort sourceSort;
                sourceSort = this.getSort();
                // The nested Sort goes to the strategy under a locator tagged "sort", and whatever
                // it returns is stored in the copy.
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
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SearchFavoriteState();
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // Builds into a new StringBuilder through append, using the default strategy and a null
        // locator.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy supplies the opening and closing text, and appendFields writes the fields
        // between them in declaration order.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theSearchFavoriteName;
            theSearchFavoriteName = this.getSearchFavoriteName();
            // The name is written even when null; the strategy chooses how a null value is shown.
            strategy.appendField(locator, this, "searchFavoriteName", buffer, theSearchFavoriteName);
        }
        {
            boolean theSearchAutoFind;
            theSearchAutoFind = this.isSearchAutoFind();
            strategy.appendField(locator, this, "searchAutoFind", buffer, theSearchAutoFind);
        }
        {
            boolean theSearchAutoNavigate;
            theSearchAutoNavigate = this.isSearchAutoNavigate();
            strategy.appendField(locator, this, "searchAutoNavigate", buffer, theSearchAutoNavigate);
        }
        {
            boolean theSearchHidden;
            theSearchHidden = this.isSearchHidden();
            strategy.appendField(locator, this, "searchHidden", buffer, theSearchHidden);
        }
        {
            // Nested objects are passed whole, and the strategy decides how to render them.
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
        return buffer;
    }

    // Sets the field on this object and returns it for chaining; nothing is copied, so every
    // holder of this instance sees the change.
    public SearchFavoriteState withSearchFavoriteName(String value) {
        setSearchFavoriteName(value);
        return this;
    }

    public SearchFavoriteState withSearchAutoFind(boolean value) {
        setSearchAutoFind(value);
        return this;
    }

    public SearchFavoriteState withSearchAutoNavigate(boolean value) {
        setSearchAutoNavigate(value);
        return this;
    }

    public SearchFavoriteState withSearchHidden(boolean value) {
        setSearchHidden(value);
        return this;
    }

    // Stores the Sort reference unchanged, so the caller and this object share it.
    public SearchFavoriteState withSort(Sort value) {
        setSort(value);
        return this;
    }

    public SearchFavoriteState withQueryTableState(QueryTableState value) {
        setQueryTableState(value);
        return this;
    }

    public SearchFavoriteState withResultTableState(ResultTableState value) {
        setResultTableState(value);
        return this;
    }

}
