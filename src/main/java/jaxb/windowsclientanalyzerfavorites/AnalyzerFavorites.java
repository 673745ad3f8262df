/*
 * Holds the top-level analyzerFavorites XML element: three string attributes plus one nested
 * bookmark list, which JAXB maps from the fields rather than the accessors. equals, copyTo and
 * toString each pass every field to a jaxb2-basics strategy, together with a locator that names
 * the property. The overloads without a strategy pick the stock JAXB strategy instance and start
 * with null locators. clone goes through createNewInstance and copyTo, so a subclass that
 * overrides createNewInstance gets clones of its own type, and the with* methods call the setters
 * and return this for chained building.
 */
package jaxb.windowsclientanalyzerfavorites;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * <p>Classe Java pour anonymous complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "bookmarkList"
})
@XmlRootElement(name = "analyzerFavorites")
public class AnalyzerFavorites implements Cloneable, CopyTo, Equals, ToString
{

    // With field access and no attribute annotation, this is the only child element, the one
    // listed in propOrder; it stays null when the element is absent.
    protected BookmarkList bookmarkList;
    // analyzer, format and ver are read and written as attributes of the root element and stay
    // null when the attribute is missing.
    @XmlAttribute(name = "analyzer")
    protected String analyzer;
    @XmlAttribute(name = "format")
    protected String format;
    @XmlAttribute(name = "ver")
    protected String ver;

    // Leaves every field null; JAXB unmarshalling and createNewInstance rely on this no-argument
    // form.
    public AnalyzerFavorites()
    {
        super();
    }

    // Stores the given references as they are, nulls included; the bookmark list is shared with
    // the caller, not copied.
    public AnalyzerFavorites(final BookmarkList bookmarkList, final String analyzer, final String format,
            final String ver)
    {
        super();
        this.bookmarkList = bookmarkList;
        this.analyzer = analyzer;
        this.format = format;
        this.ver = ver;
    }

    /**
     * Obtient la valeur de la propriété bookmarkList.
     * 
     * @return possible object is {@link BookmarkList }
     * 
     */
    public BookmarkList getBookmarkList()
    {
        return this.bookmarkList;
    }

    /**
     * Définit la valeur de la propriété bookmarkList.
     * 
     * @param value
     *            allowed object is {@link BookmarkList }
     * 
     */
    public void setBookmarkList(final BookmarkList value)
    {
        this.bookmarkList = value;
    }

    /**
     * Obtient la valeur de la propriété analyzer.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAnalyzer()
    {
        return this.analyzer;
    }

    /**
     * Définit la valeur de la propriété analyzer.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAnalyzer(final String value)
    {
        this.analyzer = value;
    }

    /**
     * Obtient la valeur de la propriété format.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFormat()
    {
        return this.format;
    }

    /**
     * Définit la valeur de la propriété format.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFormat(final String value)
    {
        this.format = value;
    }

    /**
     * Obtient la valeur de la propriété ver.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getVer()
    {
        return this.ver;
    }

    /**
     * Définit la valeur de la propriété ver.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setVer(final String value)
    {
        this.ver = value;
    }

    @Override
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object,
            final EqualsStrategy strategy)
    {
        // The type test runs first, so a null argument or an object of another type returns false
        // before any field is read.
        if (!(object instanceof AnalyzerFavorites))
        {
            return false;
        }
        // A same-reference shortcut skips the field walk.
        if (this == object)
        {
            return true;
        }
        // Fields are compared in declaration order and the first mismatch returns false; for
        // example, equal bookmark lists but analyzer "a" against "b" stop at the analyzer block
        // without looking at format or ver.
        final AnalyzerFavorites that = ((AnalyzerFavorites) object);
        {
            BookmarkList lhsBookmarkList;
            lhsBookmarkList = this.getBookmarkList();
            BookmarkList rhsBookmarkList;
            rhsBookmarkList = that.getBookmarkList();
            // The bookmark list goes to the strategy as an object, and the property locator
            // records the "bookmarkList" step of the path for the strategy.
            if (!strategy.equals(
                    LocatorUtils.property(thisLocator, "bookmarkList", lhsBookmarkList),
                    LocatorUtils.property(thatLocator, "bookmarkList", rhsBookmarkList), lhsBookmarkList,
                    rhsBookmarkList))
            {
                return false;
            }
        }
        {
            String lhsAnalyzer;
            lhsAnalyzer = this.getAnalyzer();
            String rhsAnalyzer;
            rhsAnalyzer = that.getAnalyzer();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "analyzer", lhsAnalyzer),
                    LocatorUtils.property(thatLocator, "analyzer", rhsAnalyzer), lhsAnalyzer, rhsAnalyzer))
            {
                return false;
            }
        }
        {
            String lhsFormat;
            lhsFormat = this.getFormat();
            String rhsFormat;
            rhsFormat = that.getFormat();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "format", lhsFormat),
                    LocatorUtils.property(thatLocator, "format", rhsFormat), lhsFormat, rhsFormat))
            {
                return false;
            }
        }
        {
            String lhsVer;
            lhsVer = this.getVer();
            String rhsVer;
            rhsVer = that.getVer();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ver", lhsVer),
                    LocatorUtils.property(thatLocator, "ver", rhsVer), lhsVer, rhsVer))
            {
                return false;
            }
        }
        // Reached only when all four field comparisons agreed.
        return true;
    }

    @Override
    public boolean equals(final Object object)
    {
        // Uses the shared stock strategy and null locators, so plain equals gives the same answer
        // as the locator form called with that strategy.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return this.equals(null, null, object, strategy);
    }

    // Combines the fields that equals compares, but the bookmark list, which hashes by identity,
    // so equal instances give the same hash code.
    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Starts from seed 1, and each call folds the running value with the next field's hash, so
        // the three calls must keep this order to reproduce earlier hash codes.
        int currentHashCode = 1;
        currentHashCode = strategy.hashCode(LocatorUtils.property(null, "analyzer", this.getAnalyzer()),
                currentHashCode, this.getAnalyzer());
        currentHashCode = strategy.hashCode(LocatorUtils.property(null, "format", this.getFormat()),
                currentHashCode, this.getFormat());
        currentHashCode = strategy.hashCode(LocatorUtils.property(null, "ver", this.getVer()), currentHashCode,
                this.getVer());
        return currentHashCode;
    }

    @Override
    public Object clone()
    {
        // Creates the empty instance first, so copyTo fills a non-null target of whatever type the
        // factory returns.
        return this.copyTo(this.createNewInstance());
    }

    public Object copyTo(final Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Top-level copy: a null locator and the stock copy strategy.
        return this.copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy)
    {
        // A null target means a fresh instance is made; a target of an unrelated type fails the
        // check below and is returned untouched.
        final Object draftCopy = ((target == null) ? this.createNewInstance() : target);
        if (draftCopy instanceof AnalyzerFavorites)
        {
            final AnalyzerFavorites copy = ((AnalyzerFavorites) draftCopy);
            // When a source field is null, the copy's field is set to null directly, so a reused
            // target loses any value it held instead of keeping it.
            if (this.bookmarkList != null)
            {
                BookmarkList sourceBookmarkList;
                sourceBookmarkList = this.getBookmarkList();
                BookmarkList copyBookmarkList;
                // The strategy decides how deep the copy goes; its result is cast back to
                // BookmarkList before going through the setter.
                copyBookmarkList = ((BookmarkList) strategy.copy(
                        LocatorUtils.property(locator, "bookmarkList", sourceBookmarkList), sourceBookmarkList));
                copy.setBookmarkList(copyBookmarkList);
            }
            else
            {
                copy.bookmarkList = null;
            }
            if (this.analyzer != null)
            {
                String sourceAnalyzer;
                sourceAnalyzer = this.getAnalyzer();
                String copyAnalyzer;
                copyAnalyzer = ((String) strategy.copy(LocatorUtils.property(locator, "analyzer", sourceAnalyzer),
                        sourceAnalyzer));
                copy.setAnalyzer(copyAnalyzer);
            }
            else
            {
                copy.analyzer = null;
            }
            if (this.format != null)
            {
                String sourceFormat;
                sourceFormat = this.getFormat();
                String copyFormat;
                copyFormat = ((String) strategy.copy(LocatorUtils.property(locator, "format", sourceFormat),
                        sourceFormat));
                copy.setFormat(copyFormat);
            }
            else
            {
                copy.format = null;
            }
            if (this.ver != null)
            {
                String sourceVer;
                sourceVer = this.getVer();
                String copyVer;
                copyVer = ((String) strategy.copy(LocatorUtils.property(locator, "ver", sourceVer), sourceVer));
                copy.setVer(copyVer);
            }
            else
            {
                copy.ver = null;
            }
        }
        // Returns the target that was filled, or the new instance when none was given.
        return draftCopy;
    }

    // Factory used by clone and by copyTo with a null target; overriding it changes the type both
    // produce.
    public Object createNewInstance()
    {
        return new AnalyzerFavorites();
    }

    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the outermost one in the rendering.
        this.append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        // The strategy writes start and end markers around the field list, which appendFields
        // supplies.
        strategy.appendStart(locator, this, buffer);
        this.appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Kept apart from append so the field list can be emitted without its own start and end
    // markers; fields are written in the same order that equals compares them, null values
    // included.
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer,
            final ToStringStrategy strategy)
    {
        {
            BookmarkList theBookmarkList;
            theBookmarkList = this.getBookmarkList();
            strategy.appendField(locator, this, "bookmarkList", buffer, theBookmarkList);
        }
        {
            String theAnalyzer;
            theAnalyzer = this.getAnalyzer();
            strategy.appendField(locator, this, "analyzer", buffer, theAnalyzer);
        }
        {
            String theFormat;
            theFormat = this.getFormat();
            strategy.appendField(locator, this, "format", buffer, theFormat);
        }
        {
            String theVer;
            theVer = this.getVer();
            strategy.appendField(locator, this, "ver", buffer, theVer);
        }
        return buffer;
    }

    // Sets the field and returns this so calls can be chained, e.g. new
    // AnalyzerFavorites().withBookmarkList(l).withAnalyzer(a).withVer(v).
    public AnalyzerFavorites withBookmarkList(final BookmarkList value)
    {
        this.setBookmarkList(value);
        return this;
    }

    public AnalyzerFavorites withAnalyzer(final String value)
    {
        this.setAnalyzer(value);
        return this;
    }

    public AnalyzerFavorites withFormat(final String value)
    {
        this.setFormat(value);
        return this;
    }

    public AnalyzerFavorites withVer(final String value)
    {
        this.setVer(value);
        return this;
    }

}
