/*
 * Saves one result table column as the name of the field it shows and an optional width, bound by
 * JAXB through the fields in name-then-width order. Both properties are objects and either can be
 * null. copyTo turns a null into a cleared target property, while equals leaves null handling to
 * its strategy. Equality, copying and printing all pass each value, tagged with its property name,
 * to a jaxb2 commons strategy, and the plain forms supply the library's JAXB defaults.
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
 * Java class for TableColumnState complex type: the field shown in a table column and its
 * width.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TableColumnState", propOrder = {
	"name",
	"width"
})
public class TableColumnState implements Cloneable, CopyTo, Equals, ToString {

	// required = true marks the element as required in the XML schema mapping; nothing here stops
	// name from being null.
	@XmlElement(required = true)
	protected String name;
	// Null means the column has its default width.
	protected Integer width;

	/**
	 * Creates a new {@link TableColumnState} with every property unset.
	 */
	public TableColumnState() {
		super();
	}

	/**
	 * Creates a new {@link TableColumnState} with the given property values.
	 */
	public TableColumnState(final String name, final Integer width) {
		// Neither value is checked, so a null name or a zero or negative width is stored as given.
		super();
		this.name = name;
		this.width = width;
	}

	/**
	 * Gets the value of the name property.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the width property.
	 */
	public Integer getWidth() {
		return width;
	}

	/**
	 * Sets the value of the width property.
	 */
	public void setWidth(final Integer value) {
		this.width = value;
	}

	// Type is tested before identity, so null or another class gives false. Name is compared
	// before width, and the first mismatch ends the check: a column named "Title" with width 120
	// does not equal one named "Title" with width null.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof TableColumnState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final TableColumnState that = ((TableColumnState) object);
		{
			String lhsName;
			lhsName = this.getName();
			String rhsName;
			rhsName = that.getName();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
				return false;
			}
		}
		{
			Integer lhsWidth;
			lhsWidth = this.getWidth();
			Integer rhsWidth;
			rhsWidth = that.getWidth();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "width", lhsWidth), LocatorUtils.property(thatLocator, "width", rhsWidth), lhsWidth, rhsWidth)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Builds the copy with copyTo on a fresh createNewInstance() result rather than Object.clone.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// Uses target, or a new instance when target is null; a target of another type is returned
		// unchanged.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof TableColumnState) {
			final TableColumnState copy = ((TableColumnState) draftCopy);
			// Each null source property clears the target's, so no older name or width carries
			// over into the copy.
			if (this.name != null) {
				String sourceName;
				sourceName = this.getName();
				String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
				copy.setName(copyName);
			} else {
				copy.name = null;
			}
			if (this.width != null) {
				Integer sourceWidth;
				sourceWidth = this.getWidth();
				Integer copyWidth = ((Integer) strategy.copy(LocatorUtils.property(locator, "width", sourceWidth), sourceWidth));
				copy.setWidth(copyWidth);
			} else {
				copy.width = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new TableColumnState();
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

	// Writes name then width; null values are passed to the strategy as they are.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			String theName;
			theName = this.getName();
			strategy.appendField(locator, this, "name", buffer, theName);
		}
		{
			Integer theWidth;
			theWidth = this.getWidth();
			strategy.appendField(locator, this, "width", buffer, theWidth);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public TableColumnState withName(final String value) {
		setName(value);
		return this;
	}

	// Passing null clears any width set earlier.
	public TableColumnState withWidth(final Integer value) {
		setWidth(value);
		return this;
	}

}
