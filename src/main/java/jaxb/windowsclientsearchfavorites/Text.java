/*
 * A Text restriction: it adds a type attribute to the properties inherited from Restriction.
 * Equality, copying and string output each run the Restriction part first through super and then
 * handle the type. The overridden with methods narrow their return type to Text, so a chain of
 * calls keeps the subclass type.
 */
package jaxb.windowsclientsearchfavorites;

import java.util.Collection;
import java.util.List;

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
 * Java class for text complex type: a restriction of a text field of the given type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "text")
public class Text extends Restriction implements Cloneable, CopyTo, Equals, ToString {

	/**
	 * Written as an XML attribute named type on the text element, not as a child element.
	 */
	@XmlAttribute(name = "type")
	protected String type;

	/**
	 * Creates a new {@link Text} with every property unset.
	 */
	public Text() {
		super();
	}

	/**
	 * Creates a new {@link Text} with the given property values. Lists are kept as passed, not
	 * copied.
	 */
	public Text(final List<Op> binopOrExpOrRange, final String field, final String type) {
		super(binopOrExpOrRange, field);
		this.type = type;
	}

	/**
	 * Gets the value of the type property.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 */
	public void setType(final String value) {
		this.type = value;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		// Null and non-Text objects, including other Restriction kinds, fail here before identity
		// or inherited properties are compared.
		if (!(object instanceof Text)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		// Inherited properties are compared first, so a difference there returns false without
		// looking at the type.
		if (!super.equals(thisLocator, thatLocator, object, strategy)) {
			return false;
		}
		final Text that = ((Text) object);
		{
			String lhsType;
			lhsType = this.getType();
			String rhsType;
			rhsType = that.getType();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType), LocatorUtils.property(thatLocator, "type", rhsType), lhsType, rhsType)) {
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
		// The already chosen draft object is handed to Restriction's copyTo, so the inherited
		// properties and the type end up in the same object.
		super.copyTo(locator, draftCopy, strategy);
		if (draftCopy instanceof Text) {
			final Text copy = ((Text) draftCopy);
			// A null type in the source sets the copy's type to null, so an existing target value
			// is overwritten.
			if (this.type != null) {
				String sourceType;
				sourceType = this.getType();
				String copyType = ((String) strategy.copy(LocatorUtils.property(locator, "type", sourceType), sourceType));
				copy.setType(copyType);
			} else {
				copy.type = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new Text();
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
		// Inherited fields are printed before the type, inside the single start and end frame
		// written by append.
		super.appendFields(locator, buffer, strategy);
		{
			String theType;
			theType = this.getType();
			strategy.appendField(locator, this, "type", buffer, theType);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public Text withType(final String value) {
		setType(value);
		return this;
	}

	/**
	 * Appends to the inherited list one value at a time; a null array is ignored but null entries
	 * are added.
	 */
	@Override
	public Text withBinopOrExpOrRange(final Op... values) {
		if (values != null) {
			for (final Op value : values) {
				getBinopOrExpOrRange().add(value);
			}
		}
		return this;
	}

	@Override
	public Text withBinopOrExpOrRange(final Collection<Op> values) {
		if (values != null) {
			getBinopOrExpOrRange().addAll(values);
		}
		return this;
	}

	/**
	 * Passing null clears the inherited field, since the setter is always called.
	 */
	@Override
	public Text withField(final String value) {
		setField(value);
		return this;
	}

}
