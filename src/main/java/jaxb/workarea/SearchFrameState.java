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
 * State for the querying of a table search inside a frame. This include the state of the dialog
 * 
 * <p>
 * Java class for SearchFrameState complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SearchFrameState">
 *   &lt;complexContent>
 *     &lt;extension base="{}SearchState">
 *       &lt;sequence>
 *         &lt;element name="frameState" type="{}FrameState" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchFrameState", propOrder = {
    "frameState"
})
public class SearchFrameState
    extends SearchState
    implements Cloneable, CopyTo, Equals, ToString
{

    // Optional in the schema (minOccurs 0); null means the element is left out.
    protected FrameState frameState;

    public SearchFrameState()
    {

    }

    public SearchFrameState(final Sort sort, final QueryTableState queryTableState, final ResultTableState resultTableState, final ManageSearchFavoritesState manageSearchFavoritesState, final AddSearchFavoriteState addSearchFavoriteState, final SearchHistoriesState searchHistoriesState, final FrameState frameState)
    {
        // The first six arguments fill the inherited SearchState fields.
        super(sort, queryTableState, resultTableState, manageSearchFavoritesState, addSearchFavoriteState, searchHistoriesState);
        this.frameState = frameState;
    }

    /**
     * Gets the value of the frameState property.
     * 
     * @return
     *         possible object is {@link FrameState }
     * 
     */
    public FrameState getFrameState()
    {
        return frameState;
    }

    /**
     * Sets the value of the frameState property.
     * 
     * @param value
     *            allowed object is {@link FrameState }
     * 
     */
    public void setFrameState(final FrameState value)
    {
        this.frameState = value;
    }

    @Override
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy)
    {
        // Because the type is tested against this class, a SearchFrameState is never equal to an
        // object that is only a SearchState.
        if (!(object instanceof SearchFrameState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The inherited fields must match before frameState is compared; any mismatch there ends
        // the check.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final SearchFrameState that = ((SearchFrameState) object);
        {
            final FrameState lhsFrameState = this.getFrameState();
            final FrameState rhsFrameState = that.getFrameState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "frameState", lhsFrameState), LocatorUtils.property(thatLocator, "frameState", rhsFrameState), lhsFrameState, rhsFrameState)) {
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

    @Override
    public Object copyTo(final Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy)
    {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // The inherited SearchState fields are copied first and into any target. A target that is
        // only a SearchState still receives them, even though frameState is skipped below.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof SearchFrameState) {
            final SearchFrameState copy = ((SearchFrameState) draftCopy);
            if (this.frameState != null) {
                final FrameState sourceFrameState = this.getFrameState();
                final FrameState copyFrameState = ((FrameState) strategy.copy(LocatorUtils.property(locator, "frameState", sourceFrameState), sourceFrameState));
                copy.setFrameState(copyFrameState);
            } else {
                // Clears a reused target's frameState when the source has none.
                copy.frameState = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance()
    {
        // Overriding this makes clone and a null-target copyTo produce a SearchFrameState, so the
        // frameState branch in copyTo runs.
        return new SearchFrameState();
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
    @Override
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        // Inherited fields are written first so the output lists them before frameState, all
        // within the start and end markers added by append.
        super.appendFields(locator, buffer, strategy);
        {
            final FrameState theFrameState;
            theFrameState = this.getFrameState();
            strategy.appendField(locator, this, "frameState", buffer, theFrameState);
        }
        return buffer;
    }

    /**
     * Sets the value of the frameState property and returns the current object.
     * 
     */
    public SearchFrameState withFrameState(final FrameState value)
    {
        this.setFrameState(value);
        return this;
    }

    /**
     * Sets the value of the sort property and returns the current object.
     * 
     */
    @Override
    public SearchFrameState withSort(final Sort value)
    {
        // Overridden only to narrow the return type, so a chain started on a SearchFrameState
        // keeps that type.
        this.setSort(value);
        return this;
    }

    /**
     * Sets the value of the queryTableState property and returns the current object.
     * 
     */
    @Override
    public SearchFrameState withQueryTableState(final QueryTableState value)
    {
        this.setQueryTableState(value);
        return this;
    }

    /**
     * Sets the value of the resultTableState property and returns the current object.
     * 
     */
    @Override
    public SearchFrameState withResultTableState(final ResultTableState value)
    {
        this.setResultTableState(value);
        return this;
    }

    /**
     * Sets the value of the manageSearchFavoritesState property and returns the current object.
     * 
     */
    @Override
    public SearchFrameState withManageSearchFavoritesState(final ManageSearchFavoritesState value)
    {
        this.setManageSearchFavoritesState(value);
        return this;
    }

    /**
     * Sets the value of the addSearchFavoriteState property and returns the current object.
     * 
     */
    @Override
    public SearchFrameState withAddSearchFavoriteState(final AddSearchFavoriteState value)
    {
        this.setAddSearchFavoriteState(value);
        return this;
    }

    /**
     * Sets the value of the searchHistoriesState property and returns the current object.
     * 
     */
    @Override
    public SearchFrameState withSearchHistoriesState(final SearchHistoriesState value)
    {
        this.setSearchHistoriesState(value);
        return this;
    }

}
