/*
 * Maps the bookmark XML type: three nested child elements, restrictions, groupByFields and
 * valueFields, written in that propOrder, plus the title, graph and output attributes. equals,
 * copyTo and appendFields each walk the six fields in one fixed order. Each value goes to a
 * jaxb2-basics strategy with a locator that names the property, so a change to the field set must
 * be made in all three methods. The overloads without a strategy supply the stock JAXB strategies
 * and null locators, clone builds on createNewInstance plus copyTo, and each with* method sets one
 * field and returns this.
 */
package jaxb.windowsclientanalyzerfavorites;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 * <p>Classe Java pour bookmark complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bookmark", propOrder = {
    "restrictions",
    "groupByFields",
    "valueFields"
})
public class Bookmark implements Cloneable, CopyTo, Equals, ToString
{

    // Child element, first in propOrder; null when the bookmark has no such element.
    protected Restrictions restrictions;
    // Second child element in the required XML order.
    protected GroupByFields groupByFields;
    // Last child element; propOrder fixes its position after groupByFields when marshalling.
    protected ValueFields valueFields;
    // The three attributes are plain strings with no check on their content, and each stays null
    // when absent from the XML.
    @XmlAttribute(name = "title")
    protected String title;
    @XmlAttribute(name = "graph")
    protected String graph;
    @XmlAttribute(name = "output")
    protected String output;

    // Leaves all six fields null; JAXB and createNewInstance rely on this.
    public Bookmark()
    {
        super();
    }

    // Stores the six references as given; the nested objects are shared, not copied, so later
    // changes to them show through this bookmark.
    public Bookmark(final Restrictions restrictions, final GroupByFields groupByFields,
            final ValueFields valueFields, final String title, final String graph, final String output)
    {
        super();
        this.restrictions = restrictions;
        this.groupByFields = groupByFields;
        this.valueFields = valueFields;
        this.title = title;
        this.graph = graph;
        this.output = output;
    }

    /**
     * Obtient la valeur de la propriété restrictions.
     * 
     * @return possible object is {@link Restrictions }
     * 
     */
    public Restrictions getRestrictions()
    {
        return this.restrictions;
    }

    /**
     * Définit la valeur de la propriété restrictions.
     * 
     * @param value
     *            allowed object is {@link Restrictions }
     * 
     */
    public void setRestrictions(final Restrictions value)
    {
        this.restrictions = value;
    }

    /**
     * Obtient la valeur de la propriété groupByFields.
     * 
     * @return possible object is {@link GroupByFields }
     * 
     */
    public GroupByFields getGroupByFields()
    {
        return this.groupByFields;
    }

    /**
     * Définit la valeur de la propriété groupByFields.
     * 
     * @param value
     *            allowed object is {@link GroupByFields }
     * 
     */
    public void setGroupByFields(final GroupByFields value)
    {
        this.groupByFields = value;
    }

    /**
     * Obtient la valeur de la propriété valueFields.
     * 
     * @return possible object is {@link ValueFields }
     * 
     */
    public ValueFields getValueFields()
    {
        return this.valueFields;
    }

    /**
     * Définit la valeur de la propriété valueFields.
     * 
     * @param value
     *            allowed object is {@link ValueFields }
     * 
     */
    public void setValueFields(final ValueFields value)
    {
        this.valueFields = value;
    }

    /**
     * Obtient la valeur de la propriété title.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTitle()
    {
        return this.title;
    }

    /**
     * Définit la valeur de la propriété title.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTitle(final String value)
    {
        this.title = value;
    }

    /**
     * Obtient la valeur de la propriété graph.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGraph()
    {
        return this.graph;
    }

    /**
     * Définit la valeur de la propriété graph.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setGraph(final String value)
    {
        this.graph = value;
    }

    /**
     * Obtient la valeur de la propriété output.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOutput()
    {
        return this.output;
    }

    /**
     * Définit la valeur de la propriété output.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setOutput(final String value)
    {
        this.output = value;
    }

    @Override
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object,
            final EqualsStrategy strategy)
    {
        // Null and other types return false at once; the identity shortcut follows.
        if (!(object instanceof Bookmark))
        {
            return false;
        }
        if (this == object)
        {
            return true;
        }
        // Six field blocks run in declaration order, and each returns false at the first
        // disagreement; nested objects are handed to the strategy, which decides how to compare
        // them.
        final Bookmark that = ((Bookmark) object);
        {
            Restrictions lhsRestrictions;
            lhsRestrictions = this.getRestrictions();
            Restrictions rhsRestrictions;
            rhsRestrictions = that.getRestrictions();
            // Nested restrictions are compared under a locator step named "restrictions", so the
            // strategy can tell where in the tree it is.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "restrictions", lhsRestrictions),
                    LocatorUtils.property(thatLocator, "restrictions", rhsRestrictions), lhsRestrictions,
                    rhsRestrictions))
            {
                return false;
            }
        }
        {
            GroupByFields lhsGroupByFields;
            lhsGroupByFields = this.getGroupByFields();
            GroupByFields rhsGroupByFields;
            rhsGroupByFields = that.getGroupByFields();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "groupByFields", lhsGroupByFields),
                    LocatorUtils.property(thatLocator, "groupByFields", rhsGroupByFields), lhsGroupByFields,
                    rhsGroupByFields))
            {
                return false;
            }
        }
        {
            ValueFields lhsValueFields;
            lhsValueFields = this.getValueFields();
            ValueFields rhsValueFields;
            rhsValueFields = that.getValueFields();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "valueFields", lhsValueFields),
                    LocatorUtils.property(thatLocator, "valueFields", rhsValueFields), lhsValueFields,
                    rhsValueFields))
            {
                return false;
            }
        }
        {
            // The attributes follow the children: two bookmarks with equal children and equal
            // titles, but graph "g1" against "g2", fail at the next block.
            String lhsTitle;
            lhsTitle = this.getTitle();
            String rhsTitle;
            rhsTitle = that.getTitle();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "title", lhsTitle),
                    LocatorUtils.property(thatLocator, "title", rhsTitle), lhsTitle, rhsTitle))
            {
                return false;
            }
        }
        {
            String lhsGraph;
            lhsGraph = this.getGraph();
            String rhsGraph;
            rhsGraph = that.getGraph();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "graph", lhsGraph),
                    LocatorUtils.property(thatLocator, "graph", rhsGraph), lhsGraph, rhsGraph))
            {
                return false;
            }
        }
        {
            String lhsOutput;
            lhsOutput = this.getOutput();
            String rhsOutput;
            rhsOutput = that.getOutput();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "output", lhsOutput),
                    LocatorUtils.property(thatLocator, "output", rhsOutput), lhsOutput, rhsOutput))
            {
                return false;
            }
        }
        // Reached only when all six fields agreed.
        return true;
    }

    @Override
    public boolean equals(final Object object)
    {
        // Uses the stock strategy with null locators, so equals(Object) is the root of the
        // comparison path.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return this.equals(null, null, object, strategy);
    }

    @Override
    public Object clone()
    {
        // The copy target comes from createNewInstance, so the clone has whatever type that
        // factory returns.
        return this.copyTo(this.createNewInstance());
    }

    public Object copyTo(final Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return this.copyTo(null, target, strategy);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy)
    {
        // A null target gets a new Bookmark; a target of another type skips every field and is
        // returned unchanged.
        final Object draftCopy = ((target == null) ? this.createNewInstance() : target);
        if (draftCopy instanceof Bookmark)
        {
            final Bookmark copy = ((Bookmark) draftCopy);
            // A non-null nested part is copied by the strategy and cast back to its type; a null
            // one clears the target field directly, so a reused target does not keep stale
            // children.
            if (this.restrictions != null)
            {
                Restrictions sourceRestrictions;
                sourceRestrictions = this.getRestrictions();
                Restrictions copyRestrictions;
                copyRestrictions = ((Restrictions) strategy.copy(
                        LocatorUtils.property(locator, "restrictions", sourceRestrictions), sourceRestrictions));
                copy.setRestrictions(copyRestrictions);
            }
            else
            {
                copy.restrictions = null;
            }
            if (this.groupByFields != null)
            {
                GroupByFields sourceGroupByFields;
                sourceGroupByFields = this.getGroupByFields();
                GroupByFields copyGroupByFields;
                copyGroupByFields = ((GroupByFields) strategy.copy(
                        LocatorUtils.property(locator, "groupByFields", sourceGroupByFields), sourceGroupByFields));
                copy.setGroupByFields(copyGroupByFields);
            }
            else
            {
                copy.groupByFields = null;
            }
            if (this.valueFields != null)
            {
                ValueFields sourceValueFields;
                sourceValueFields = this.getValueFields();
                ValueFields copyValueFields;
                copyValueFields = ((ValueFields) strategy.copy(
                        LocatorUtils.property(locator, "valueFields", sourceValueFields), sourceValueFields));
                copy.setValueFields(copyValueFields);
            }
            else
            {
                copy.valueFields = null;
            }
            // String attributes follow the same pattern: copied through the strategy when set, and
            // the target field cleared when the source is null.
            if (this.title != null)
            {
                String sourceTitle;
                sourceTitle = this.getTitle();
                String copyTitle;
                copyTitle = ((String) strategy.copy(LocatorUtils.property(locator, "title", sourceTitle),
                        sourceTitle));
                copy.setTitle(copyTitle);
            }
            else
            {
                copy.title = null;
            }
            if (this.graph != null)
            {
                String sourceGraph;
                sourceGraph = this.getGraph();
                String copyGraph;
                copyGraph = ((String) strategy.copy(LocatorUtils.property(locator, "graph", sourceGraph),
                        sourceGraph));
                copy.setGraph(copyGraph);
            }
            else
            {
                copy.graph = null;
            }
            if (this.output != null)
            {
                String sourceOutput;
                sourceOutput = this.getOutput();
                String copyOutput;
                copyOutput = ((String) strategy.copy(LocatorUtils.property(locator, "output", sourceOutput),
                        sourceOutput));
                copy.setOutput(copyOutput);
            }
            else
            {
                copy.output = null;
            }
        }
        // Returns the filled target, or the new instance when the caller passed null.
        return draftCopy;
    }

    // Factory behind clone and behind copyTo with a null target.
    public Object createNewInstance()
    {
        return new Bookmark();
    }

    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator makes this bookmark the root of the rendering.
        this.append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy)
    {
        // The strategy writes the opening marker, appendFields the six fields and the strategy the
        // closing marker, all into the same buffer, which is returned for chaining.
        strategy.appendStart(locator, this, buffer);
        this.appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Emits the fields in the same order as equals, null ones included, without start or end
    // markers, so a caller can embed them inside its own.
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer,
            final ToStringStrategy strategy)
    {
        {
            Restrictions theRestrictions;
            theRestrictions = this.getRestrictions();
            strategy.appendField(locator, this, "restrictions", buffer, theRestrictions);
        }
        {
            GroupByFields theGroupByFields;
            theGroupByFields = this.getGroupByFields();
            strategy.appendField(locator, this, "groupByFields", buffer, theGroupByFields);
        }
        {
            ValueFields theValueFields;
            theValueFields = this.getValueFields();
            strategy.appendField(locator, this, "valueFields", buffer, theValueFields);
        }
        {
            String theTitle;
            theTitle = this.getTitle();
            strategy.appendField(locator, this, "title", buffer, theTitle);
        }
        {
            String theGraph;
            theGraph = this.getGraph();
            strategy.appendField(locator, this, "graph", buffer, theGraph);
        }
        {
            String theOutput;
            theOutput = this.getOutput();
            strategy.appendField(locator, this, "output", buffer, theOutput);
        }
        return buffer;
    }

    // Each with* method calls the matching setter and returns this; for example, new
    // Bookmark().withTitle(t).withGraph(g).withOutput(o) sets only the three attributes and leaves
    // the children null.
    public Bookmark withRestrictions(final Restrictions value)
    {
        this.setRestrictions(value);
        return this;
    }

    public Bookmark withGroupByFields(final GroupByFields value)
    {
        this.setGroupByFields(value);
        return this;
    }

    public Bookmark withValueFields(final ValueFields value)
    {
        this.setValueFields(value);
        return this;
    }

    public Bookmark withTitle(final String value)
    {
        this.setTitle(value);
        return this;
    }

    public Bookmark withGraph(final String value)
    {
        this.setGraph(value);
        return this;
    }

    public Bookmark withOutput(final String value)
    {
        this.setOutput(value);
        return this;
    }

}
