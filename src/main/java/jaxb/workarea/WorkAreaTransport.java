/*
 * Holds the state of one work area as an XML-bound type: a JNLP URL, two splits, an ordered mix of
 * dialog names and dialog states, a work area set and a list of search favorite states. JAXB reads
 * and writes the fields directly, in the order given by propOrder. Application code uses getters,
 * setters and chaining with-methods instead. The two lists are created lazily by their getters,
 * and equals, hashCode and toString all read through those getters, so a null list and an empty
 * list behave alike there. Copying, equality and text output are handed to jaxb2-basics strategies
 * one property at a time.
 */
package jaxb.workarea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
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
 * Field access means JAXB binds the fields, not the getters, so marshalling a null list writes no
 * elements and does not create the list. Every name in propOrder must match a field, and that
 * order fixes the order of the child elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "workAreaTransport", propOrder = {
    "jnlpURL",
    "verticalSplit",
    "horizontalSplit",
    "dialogNameOrDialogState",
    "workAreaSet",
    "searchFavoriteState"
})
public class WorkAreaTransport implements Cloneable, CopyTo, Equals, ToString
{

    protected String jnlpURL;
    protected VerticalSplit verticalSplit;
    protected HorizontalSplit horizontalSplit;
    // Each list item is written as a dialogName or a dialogState element, picked by its runtime
    // class. On reading, the element name picks the class. One list keeps both kinds interleaved
    // in document order.
    @XmlElements({
        @XmlElement(name = "dialogName", type = DialogName.class),
        @XmlElement(name = "dialogState", type = DialogState.class)
    })
    protected List<Object> dialogNameOrDialogState;
    protected WorkAreaSet workAreaSet;
    // There is no setter for this list; change it through the live list from the getter or through
    // the with-methods.
    protected List<SearchFavoriteState> searchFavoriteState;

    public WorkAreaTransport()
    {
    }

    // The lists are stored as given, not copied, so the new object and the caller share them. A
    // null list stays null until its getter is first called.
    public WorkAreaTransport(
        final String jnlpURL,
        final VerticalSplit verticalSplit,
        final HorizontalSplit horizontalSplit,
        final List<Object> dialogNameOrDialogState,
        final WorkAreaSet workAreaSet,
        final List<SearchFavoriteState> searchFavoriteState)
    {
        this.jnlpURL = jnlpURL;
        this.verticalSplit = verticalSplit;
        this.horizontalSplit = horizontalSplit;
        this.dialogNameOrDialogState = dialogNameOrDialogState;
        this.workAreaSet = workAreaSet;
        this.searchFavoriteState = searchFavoriteState;
    }

    public String getJnlpURL()
    {
        return jnlpURL;
    }

    public void setJnlpURL(final String value)
    {
        this.jnlpURL = value;
    }

    public VerticalSplit getVerticalSplit()
    {
        return verticalSplit;
    }

    public void setVerticalSplit(final VerticalSplit value)
    {
        this.verticalSplit = value;
    }

    public HorizontalSplit getHorizontalSplit()
    {
        return horizontalSplit;
    }

    public void setHorizontalSplit(final HorizontalSplit value)
    {
        this.horizontalSplit = value;
    }

    // Returns the live list, not a copy, and replaces a null field with a new empty list first.
    // Even a read such as equals, hashCode or toString therefore changes the field from null to
    // empty.
    public List<Object> getDialogNameOrDialogState()
    {
        if (dialogNameOrDialogState == null)
        {
            dialogNameOrDialogState = new ArrayList<Object>();
        }
        return this.dialogNameOrDialogState;
    }

    public WorkAreaSet getWorkAreaSet()
    {
        return workAreaSet;
    }

    public void setWorkAreaSet(final WorkAreaSet value)
    {
        this.workAreaSet = value;
    }

    // Lazily creates the list, like the dialog list getter, so callers never get null and can add
    // to the result directly.
    public List<SearchFavoriteState> getSearchFavoriteState()
    {
        if (searchFavoriteState == null)
        {
            searchFavoriteState = new ArrayList<SearchFavoriteState>();
        }
        return this.searchFavoriteState;
    }

    // The instanceof test comes before the identity test, so a null argument returns false. The
    // remaining properties are compared in propOrder order, and the first difference returns
    // false. The locators only label each property path for the strategy. Because the getters run
    // on both objects, a null list on either side is first turned into an empty one and then
    // compared.
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy)
    {
        if (!(object instanceof WorkAreaTransport))
        {
            return false;
        }
        if (this == object)
        {
            return true;
        }
        final WorkAreaTransport that = ((WorkAreaTransport) object);
        {
            String lhsJnlpURL;
            lhsJnlpURL = this.getJnlpURL();
            String rhsJnlpURL;
            rhsJnlpURL = that.getJnlpURL();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jnlpURL", lhsJnlpURL), LocatorUtils.property(thatLocator, "jnlpURL", rhsJnlpURL), lhsJnlpURL, rhsJnlpURL))
            {
                return false;
            }
        }
        {
            VerticalSplit lhsVerticalSplit;
            lhsVerticalSplit = this.getVerticalSplit();
            VerticalSplit rhsVerticalSplit;
            rhsVerticalSplit = that.getVerticalSplit();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "verticalSplit", lhsVerticalSplit), LocatorUtils.property(thatLocator, "verticalSplit", rhsVerticalSplit), lhsVerticalSplit, rhsVerticalSplit))
            {
                return false;
            }
        }
        {
            HorizontalSplit lhsHorizontalSplit;
            lhsHorizontalSplit = this.getHorizontalSplit();
            HorizontalSplit rhsHorizontalSplit;
            rhsHorizontalSplit = that.getHorizontalSplit();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "horizontalSplit", lhsHorizontalSplit), LocatorUtils.property(thatLocator, "horizontalSplit", rhsHorizontalSplit), lhsHorizontalSplit, rhsHorizontalSplit))
            {
                return false;
            }
        }
        {
            List<Object> lhsDialogNameOrDialogState;
            lhsDialogNameOrDialogState = this.getDialogNameOrDialogState();
            List<Object> rhsDialogNameOrDialogState;
            rhsDialogNameOrDialogState = that.getDialogNameOrDialogState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dialogNameOrDialogState", lhsDialogNameOrDialogState), LocatorUtils.property(thatLocator, "dialogNameOrDialogState", rhsDialogNameOrDialogState), lhsDialogNameOrDialogState, rhsDialogNameOrDialogState))
            {
                return false;
            }
        }
        {
            WorkAreaSet lhsWorkAreaSet;
            lhsWorkAreaSet = this.getWorkAreaSet();
            WorkAreaSet rhsWorkAreaSet;
            rhsWorkAreaSet = that.getWorkAreaSet();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "workAreaSet", lhsWorkAreaSet), LocatorUtils.property(thatLocator, "workAreaSet", rhsWorkAreaSet), lhsWorkAreaSet, rhsWorkAreaSet))
            {
                return false;
            }
        }
        {
            List<SearchFavoriteState> lhsSearchFavoriteState;
            lhsSearchFavoriteState = this.getSearchFavoriteState();
            List<SearchFavoriteState> rhsSearchFavoriteState;
            rhsSearchFavoriteState = that.getSearchFavoriteState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchFavoriteState", lhsSearchFavoriteState), LocatorUtils.property(thatLocator, "searchFavoriteState", rhsSearchFavoriteState), lhsSearchFavoriteState, rhsSearchFavoriteState))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object object)
    {
        // A top-level comparison uses the shared default strategy and null locators, which mark
        // the start of the property path.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Uses the getters as equals does, so a null list hashes like an empty one. The splits, the
    // work area set and the dialogs hash by identity, so only the number of dialogs is used.
    @Override
    public int hashCode()
    {
        // For a fresh instance with no URL and empty lists, this gives ((31*1+0)*31+0)*31+1 =
        // 29792: the null URL adds 0, the dialog count adds 0 and an empty list hashes to 1.
        return Objects.hash(getJnlpURL(), getDialogNameOrDialogState().size(), getSearchFavoriteState());
    }

    @Override
    public Object clone()
    {
        // Fills a fresh instance from createNewInstance with the default copy strategy. The result
        // is typed as Object, so callers must cast it.
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Uses a null locator, so the copy's property paths start at this object.
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy)
    {
        // A null target gets a new instance. A target of any other class is returned unchanged,
        // with nothing copied into it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WorkAreaTransport)
        {
            final WorkAreaTransport copy = ((WorkAreaTransport) draftCopy);
            // Each single-valued property is passed through the strategy when set. When it is
            // null, the target's field is cleared, so copying into an existing object never leaves
            // an old value behind.
            if (this.jnlpURL!= null)
            {
                String sourceJnlpURL;
                sourceJnlpURL = this.getJnlpURL();
                String copyJnlpURL = ((String) strategy.copy(LocatorUtils.property(locator, "jnlpURL", sourceJnlpURL), sourceJnlpURL));
                copy.setJnlpURL(copyJnlpURL);
            }
            else
            {
                copy.jnlpURL = null;
            }
            if (this.verticalSplit!= null)
            {
                VerticalSplit sourceVerticalSplit;
                sourceVerticalSplit = this.getVerticalSplit();
                VerticalSplit copyVerticalSplit = ((VerticalSplit) strategy.copy(LocatorUtils.property(locator, "verticalSplit", sourceVerticalSplit), sourceVerticalSplit));
                copy.setVerticalSplit(copyVerticalSplit);
            }
            else
            {
                copy.verticalSplit = null;
            }
            if (this.horizontalSplit!= null)
            {
                HorizontalSplit sourceHorizontalSplit;
                sourceHorizontalSplit = this.getHorizontalSplit();
                HorizontalSplit copyHorizontalSplit = ((HorizontalSplit) strategy.copy(LocatorUtils.property(locator, "horizontalSplit", sourceHorizontalSplit), sourceHorizontalSplit));
                copy.setHorizontalSplit(copyHorizontalSplit);
            }
            else
            {
                copy.horizontalSplit = null;
            }
            // A null or empty source list leaves the copy's field null. For example, a source
            // holding [] yields a copy whose field is null, and the two still compare equal
            // because the getters return empty lists.
            if ((this.dialogNameOrDialogState!= null)&&(!this.dialogNameOrDialogState.isEmpty()))
            {
                List<Object> sourceDialogNameOrDialogState;
                sourceDialogNameOrDialogState = this.getDialogNameOrDialogState();
                @SuppressWarnings("unchecked")
                List<Object> copyDialogNameOrDialogState = ((List<Object> ) strategy.copy(LocatorUtils.property(locator, "dialogNameOrDialogState", sourceDialogNameOrDialogState), sourceDialogNameOrDialogState));
                // Clearing the field first makes the getter allocate a new list. Without this,
                // copying into a target that already held dialogs would append to its old entries
                // instead of replacing them.
                copy.dialogNameOrDialogState = null;
                List<Object> uniqueDialogNameOrDialogStatel = copy.getDialogNameOrDialogState();
                uniqueDialogNameOrDialogStatel.addAll(copyDialogNameOrDialogState);
            }
            else
            {
                copy.dialogNameOrDialogState = null;
            }
            if (this.workAreaSet!= null)
            {
                WorkAreaSet sourceWorkAreaSet;
                sourceWorkAreaSet = this.getWorkAreaSet();
                WorkAreaSet copyWorkAreaSet = ((WorkAreaSet) strategy.copy(LocatorUtils.property(locator, "workAreaSet", sourceWorkAreaSet), sourceWorkAreaSet));
                copy.setWorkAreaSet(copyWorkAreaSet);
            }
            else
            {
                copy.workAreaSet = null;
            }
            // Search favorite states follow the same rule as the dialogs: they are copied only
            // when the list is non-empty, and they go into a new list.
            if ((this.searchFavoriteState!= null)&&(!this.searchFavoriteState.isEmpty()))
            {
                List<SearchFavoriteState> sourceSearchFavoriteState;
                sourceSearchFavoriteState = this.getSearchFavoriteState();
                @SuppressWarnings("unchecked")
                List<SearchFavoriteState> copySearchFavoriteState = ((List<SearchFavoriteState> ) strategy.copy(LocatorUtils.property(locator, "searchFavoriteState", sourceSearchFavoriteState), sourceSearchFavoriteState));
                copy.searchFavoriteState = null;
                List<SearchFavoriteState> uniqueSearchFavoriteStatel = copy.getSearchFavoriteState();
                uniqueSearchFavoriteStatel.addAll(copySearchFavoriteState);
            }
            else
            {
                copy.searchFavoriteState = null;
            }
        }
        return draftCopy;
    }

    // Serves as the factory for both clone and copyTo when no target is given.
    public Object createNewInstance()
    {
        return new WorkAreaTransport();
    }

    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the top of the printed path.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the fields in the strategy's start and end markers. appendFields can be called on its
    // own so that an enclosing object's strategy can nest these fields inside its own output.
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Writes the fields in propOrder order. The lists are read through their getters, so a list
    // that was never set prints as empty, not null.
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        {
            String theJnlpURL;
            theJnlpURL = this.getJnlpURL();
            strategy.appendField(locator, this, "jnlpURL", buffer, theJnlpURL);
        }
        {
            VerticalSplit theVerticalSplit;
            theVerticalSplit = this.getVerticalSplit();
            strategy.appendField(locator, this, "verticalSplit", buffer, theVerticalSplit);
        }
        {
            HorizontalSplit theHorizontalSplit;
            theHorizontalSplit = this.getHorizontalSplit();
            strategy.appendField(locator, this, "horizontalSplit", buffer, theHorizontalSplit);
        }
        {
            List<Object> theDialogNameOrDialogState;
            theDialogNameOrDialogState = this.getDialogNameOrDialogState();
            strategy.appendField(locator, this, "dialogNameOrDialogState", buffer, theDialogNameOrDialogState);
        }
        {
            WorkAreaSet theWorkAreaSet;
            theWorkAreaSet = this.getWorkAreaSet();
            strategy.appendField(locator, this, "workAreaSet", buffer, theWorkAreaSet);
        }
        {
            List<SearchFavoriteState> theSearchFavoriteState;
            theSearchFavoriteState = this.getSearchFavoriteState();
            strategy.appendField(locator, this, "searchFavoriteState", buffer, theSearchFavoriteState);
        }
        return buffer;
    }

    // Each with-method sets a value and returns this, so calls can be chained, as in new
    // WorkAreaTransport().withJnlpURL(u).withWorkAreaSet(s).
    public WorkAreaTransport withJnlpURL(final String value)
    {
        setJnlpURL(value);
        return this;
    }

    public WorkAreaTransport withVerticalSplit(final VerticalSplit value)
    {
        setVerticalSplit(value);
        return this;
    }

    public WorkAreaTransport withHorizontalSplit(final HorizontalSplit value)
    {
        setHorizontalSplit(value);
        return this;
    }

    // Appends to the existing list rather than replacing it. A null array is ignored, but null
    // elements inside the array are added as entries.
    public WorkAreaTransport withDialogNameOrDialogState(final Object... values)
    {
        if (values!= null) {
            for (Object value: values) {
                getDialogNameOrDialogState().add(value);
            }
        }
        return this;
    }

    // Appends the whole collection in its iteration order. A null collection leaves the list
    // untouched and does not create it.
    public WorkAreaTransport withDialogNameOrDialogState(final Collection<Object> values)
    {
        if (values!= null) {
            getDialogNameOrDialogState().addAll(values);
        }
        return this;
    }

    public WorkAreaTransport withWorkAreaSet(final WorkAreaSet value)
    {
        setWorkAreaSet(value);
        return this;
    }

    // Appends favorite states one by one in argument order. A null array is ignored, and existing
    // entries are kept.
    public WorkAreaTransport withSearchFavoriteState(final SearchFavoriteState... values)
    {
        if (values!= null) {
            for (SearchFavoriteState value: values) {
                getSearchFavoriteState().add(value);
            }
        }
        return this;
    }

    // Adds every element of the collection after the existing entries. A null collection is
    // ignored.
    public WorkAreaTransport withSearchFavoriteState(final Collection<SearchFavoriteState> values)
    {
        if (values!= null) {
            getSearchFavoriteState().addAll(values);
        }
        return this;
    }

}
