/*
 * Holds one named row of text restrictions as an XML-bound object: QueryTableRow handles the name,
 * and this class adds an ordered list of TextQuery items. Each of equals, copyTo and appendFields
 * first runs the superclass step and then handles the list, so the name is compared, copied and
 * printed before the items. The list is created lazily by getTextQuery, which the fluent
 * with-methods and the copy use to add items.
 */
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
 * Java class for TextQueryTableRow complex type: the text restrictions of one field, in table
 * column order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextQueryTableRow", propOrder = {
	"textQuery"
})
public class TextQueryTableRow extends QueryTableRow implements Cloneable, CopyTo, Equals, ToString {

	// Null until it is first read through getTextQuery or set by the constructor. A null list and
	// an empty one look the same from outside, because the getter turns null into a new empty
	// list.
	protected List<TextQuery> textQuery;

	/**
	 * Creates a new {@link TextQueryTableRow} with every property unset.
	 */
	public TextQueryTableRow() {
		super();
	}

	/**
	 * Creates a new {@link TextQueryTableRow} with the given property values. Lists are kept as
	 * passed, not copied.
	 */
	public TextQueryTableRow(final String name, final List<TextQuery> textQuery) {
		super(name);
		this.textQuery = textQuery;
	}

	/**
	 * Gets the value of the textQuery property. This returns the live list, created on first
	 * access, so items are added through it; there is no set method.
	 */
	public List<TextQuery> getTextQuery() {
		if (textQuery == null) {
			textQuery = new ArrayList<TextQuery>();
		}
		return this.textQuery;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof TextQueryTableRow)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		// The name is checked before the list, so a row with another name fails without any item
		// being compared.
		if (!super.equals(thisLocator, thatLocator, object, strategy)) {
			return false;
		}
		final TextQueryTableRow that = ((TextQueryTableRow) object);
		{
			List<TextQuery> lhsTextQuery;
			// Calling getTextQuery on both sides creates any missing list, so comparing turns null
			// lists into empty ones; a row built with null and one built with an empty list are
			// therefore equal.
			lhsTextQuery = this.getTextQuery();
			List<TextQuery> rhsTextQuery;
			rhsTextQuery = that.getTextQuery();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "textQuery", lhsTextQuery), LocatorUtils.property(thatLocator, "textQuery", rhsTextQuery), lhsTextQuery, rhsTextQuery)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		// The superclass copies the name into the draft first. This happens even when the draft is
		// not a TextQueryTableRow; in that case the list step below is skipped.
		super.copyTo(locator, draftCopy, strategy);
		if (draftCopy instanceof TextQueryTableRow) {
			final TextQueryTableRow copy = ((TextQueryTableRow) draftCopy);
			// An empty source list is treated like a missing one, so the copy ends with a null
			// list that reads back as empty.
			if ((this.textQuery != null) && (!this.textQuery.isEmpty())) {
				List<TextQuery> sourceTextQuery;
				sourceTextQuery = this.getTextQuery();
				@SuppressWarnings("unchecked")
				List<TextQuery> copyTextQuery = ((List<TextQuery>) strategy.copy(LocatorUtils.property(locator, "textQuery", sourceTextQuery), sourceTextQuery));
				// Clearing the field first makes getTextQuery hand out a new ArrayList, so the
				// target drops any old items and holds its own list rather than the one the
				// strategy returned.
				copy.textQuery = null;
				copy.getTextQuery().addAll(copyTextQuery);
			} else {
				copy.textQuery = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new TextQueryTableRow();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		// The name comes first, then the list; reading the list through getTextQuery here can
		// create an empty list on the row.
		super.appendFields(locator, buffer, strategy);
		{
			List<TextQuery> theTextQuery;
			theTextQuery = this.getTextQuery();
			strategy.appendField(locator, this, "textQuery", buffer, theTextQuery);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public TextQueryTableRow withTextQuery(final TextQuery... values) {
		// A null array adds nothing; null items inside the array are added as null entries.
		if (values != null) {
			for (final TextQuery value : values) {
				getTextQuery().add(value);
			}
		}
		return this;
	}

	public TextQueryTableRow withTextQuery(final Collection<TextQuery> values) {
		if (values != null) {
			getTextQuery().addAll(values);
		}
		return this;
	}

	// Returns this row typed as TextQueryTableRow, so a chain that starts with withName can go on
	// to withTextQuery.
	@Override
	public TextQueryTableRow withName(final String value) {
		setName(value);
		return this;
	}

}
