/*
 * Holds the root element of a saved search-favorites document for XML binding: an optional state
 * object, a byte array carried in XML as hexBinary text, and a version attribute marked required.
 * Field-level access means the binder reads and writes the three fields directly rather than
 * through the getters and setters. Equality, copying and string output each walk the three fields
 * in the same order through a jaxb2-commons strategy. The plain equals, clone and toString entry
 * points supply the default JAXB strategy and null locators. The with methods wrap the setters so
 * an object can be built by chaining calls.
 */
package jaxb.workarea;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element ref="{}searchFavoriteState"/>
 *         &lt;element ref="{}searchFavoriteStateZipped"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="{workarea namespace}version" use="required"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "searchFavoriteState",
    "searchFavoriteStateZipped"
})
@XmlRootElement(name = "searchFavoritesRoot")
public class SearchFavoritesRoot implements Cloneable, CopyTo, Equals, ToString
{

    // Bound with an empty namespace, so the element is unqualified even though the version
    // attribute below carries a namespace.
    @XmlElement(namespace = "")
    protected SearchFavoritesState searchFavoriteState;
    // Marshalled as hex text: HexBinaryAdapter writes each byte as two hex digits, so a 3-byte
    // array becomes 6 characters of element text, and unmarshalling reverses it; type =
    // String.class tells the binder the adapted XML form is a string.
    @XmlElement(namespace = "", type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] searchFavoriteStateZipped;
    // Marked required for schema and validation purposes, but the field itself may still be null
    // and every method in this class accepts null here.
    @XmlAttribute(namespace = "http://www.zalralix.com/workarea", required = true)
    protected String version;

    // No-argument constructor used by the binder and by createNewInstance; all three fields start
    // null.
    public SearchFavoritesRoot()
    {

    }

    // Stores the arguments as given, so the byte array and state object are shared with the caller
    // rather than copied.
    public SearchFavoritesRoot(final SearchFavoritesState searchFavoriteState, final byte[] searchFavoriteStateZipped, final String version)
    {
        this.searchFavoriteState = searchFavoriteState;
        this.searchFavoriteStateZipped = searchFavoriteStateZipped;
        this.version = version;
    }

    /**
     * Gets the value of the searchFavoriteState property.
     * 
     * @return
     *         possible object is {@link SearchFavoritesState }
     * 
     */
    public SearchFavoritesState getSearchFavoriteState()
    {
        return searchFavoriteState;
    }

    /**
     * Sets the value of the searchFavoriteState property.
     * 
     * @param value
     *            allowed object is {@link SearchFavoritesState }
     * 
     */
    public void setSearchFavoriteState(final SearchFavoritesState value)
    {
        this.searchFavoriteState = value;
    }

    /**
     * Gets the value of the searchFavoriteStateZipped property.
     * 
     * @return
     *         possible object is byte[]
     * 
     */
    public byte[] getSearchFavoriteStateZipped()
    {
        // Returns the stored array itself, so changes the caller makes to it show up in this
        // object and in its hash.
        return searchFavoriteStateZipped;
    }

    /**
     * Sets the value of the searchFavoriteStateZipped property.
     * 
     * @param value
     *            allowed object is byte[]
     * 
     */
    public void setSearchFavoriteStateZipped(final byte[] value)
    {
        // Keeps a reference to the caller's array; no copy is taken.
        this.searchFavoriteStateZipped = ((byte[]) value);
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *         possible object is {@link String }
     * 
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setVersion(final String value)
    {
        this.version = value;
    }

    // Checks the fields in declaration order and stops at the first mismatch. Each comparison goes
    // to the strategy with a locator naming the property, so a strategy that tracks differences
    // can report the path. The type test comes before the identity test, so null or an object of
    // another class returns false at once.
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy)
    {
        if (!(object instanceof SearchFavoritesRoot)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SearchFavoritesRoot that = ((SearchFavoritesRoot) object);
        {
            final SearchFavoritesState lhsSearchFavoriteState = this.getSearchFavoriteState();
            final SearchFavoritesState rhsSearchFavoriteState = that.getSearchFavoriteState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchFavoriteState", lhsSearchFavoriteState), LocatorUtils.property(thatLocator,
                    "searchFavoriteState", rhsSearchFavoriteState), lhsSearchFavoriteState, rhsSearchFavoriteState))
            {
                return false;
            }
        }
        {
            final byte[] lhsSearchFavoriteStateZipped = this.getSearchFavoriteStateZipped();
            final byte[] rhsSearchFavoriteStateZipped = that.getSearchFavoriteStateZipped();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "searchFavoriteStateZipped", lhsSearchFavoriteStateZipped), LocatorUtils.property(
                    thatLocator, "searchFavoriteStateZipped", rhsSearchFavoriteStateZipped), lhsSearchFavoriteStateZipped, rhsSearchFavoriteStateZipped))
            {
                return false;
            }
        }
        {
            final String lhsVersion = this.getVersion();
            final String rhsVersion = that.getVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion),
                    lhsVersion, rhsVersion))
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
        // Null locators are passed because a top-level comparison has no enclosing object path.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode()
    {
        // Built from the fields that equals compares by content; searchFavoriteState is left out
        // because its own hash may not follow its equality.
        int result = Arrays.hashCode(searchFavoriteStateZipped);
        // Standard 31-multiplier combination: an empty array hashes to 1, and with version "a"
        // (hash 97) the result is 31 * 1 + 97 = 128; a null array or null version each contributes
        // 0.
        result = 31 * result + ((version == null) ? 0 : version.hashCode());
        return result;
    }

    @Override
    public Object clone()
    {
        // Clones by copying into a fresh instance through the default copy strategy instead of
        // Object.clone, so nested objects are copied however that strategy copies them.
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy)
    {
        // A null target gets a fresh instance; a target of another type is returned unchanged,
        // because the instanceof test below skips all field copying.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof SearchFavoritesRoot) {
            final SearchFavoritesRoot copy = ((SearchFavoritesRoot) draftCopy);
            // Each field is copied through the strategy only when it is set. A null source field
            // clears the target's field, so copying into an existing object overwrites all three
            // fields rather than merging them.
            if (this.searchFavoriteState != null) {
                final SearchFavoritesState sourceSearchFavoriteState = this.getSearchFavoriteState();
                final SearchFavoritesState copySearchFavoriteState = ((SearchFavoritesState) strategy.copy(LocatorUtils.property(locator,
                        "searchFavoriteState", sourceSearchFavoriteState), sourceSearchFavoriteState));
                copy.setSearchFavoriteState(copySearchFavoriteState);
            } else {
                copy.searchFavoriteState = null;
            }
            if (this.searchFavoriteStateZipped != null) {
                final byte[] sourceSearchFavoriteStateZipped = this.getSearchFavoriteStateZipped();
                final byte[] copySearchFavoriteStateZipped = ((byte[]) strategy.copy(LocatorUtils.property(locator, "searchFavoriteStateZipped",
                        sourceSearchFavoriteStateZipped), sourceSearchFavoriteStateZipped));
                copy.setSearchFavoriteStateZipped(copySearchFavoriteStateZipped);
            } else {
                copy.searchFavoriteStateZipped = null;
            }
            if (this.version != null) {
                final String sourceVersion = this.getVersion();
                final String copyVersion = ((String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
                copy.setVersion(copyVersion);
            } else {
                copy.version = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given; because it is public and not
    // final, a subclass override decides the runtime type of the copy.
    public Object createNewInstance()
    {
        return new SearchFavoritesRoot();
    }

    /**
     * Generates a String representation of the contents of this type.
     * 
     */
    @Override
    public String toString()
    {
        // Uses the default JAXB string strategy with a null locator for the top-level object.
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
        // The strategy writes start and end markers around the fields, so appendFields can be
        // reused on its own to give the body without the wrappers.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Emits the fields in the same order as the XML sequence and equals; the byte array is passed
    // as is, and the strategy decides how it is rendered.
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        {
            final SearchFavoritesState theSearchFavoriteState;
            theSearchFavoriteState = this.getSearchFavoriteState();
            strategy.appendField(locator, this, "searchFavoriteState", buffer, theSearchFavoriteState);
        }
        {
            final byte[] theSearchFavoriteStateZipped;
            theSearchFavoriteStateZipped = this.getSearchFavoriteStateZipped();
            strategy.appendField(locator, this, "searchFavoriteStateZipped", buffer, theSearchFavoriteStateZipped);
        }
        {
            final String theVersion;
            theVersion = this.getVersion();
            strategy.appendField(locator, this, "version", buffer, theVersion);
        }
        return buffer;
    }

    /**
     * Sets the value of the searchFavoriteState property and returns the current object.
     * 
     */
    public SearchFavoritesRoot withSearchFavoriteState(final SearchFavoritesState value)
    {
        // Delegates to the setter, so anything the setter does also applies to chained building,
        // and returns this for the next call.
        this.setSearchFavoriteState(value);
        return this;
    }

    /**
     * Sets the value of the searchFavoriteStateZipped property and returns the current object.
     * 
     */
    public SearchFavoritesRoot withSearchFavoriteStateZipped(final byte[] value)
    {
        this.setSearchFavoriteStateZipped(value);
        return this;
    }

    /**
     * Sets the value of the version property and returns the current object.
     * 
     */
    public SearchFavoritesRoot withVersion(final String value)
    {
        this.setVersion(value);
        return this;
    }

}
