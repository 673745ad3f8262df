/*
 * Holds the restrictions of a search as a single ordered list of Restriction objects, which JAXB
 * fills straight into the field from text, enum and boolean child elements. The list is created on
 * demand by its getter, and equals, toString and the with methods all read it through that getter.
 * As a result, comparing or printing an unset instance leaves it holding an empty list. Equality,
 * copying and string output are handed to jaxb2-commons strategy objects, and the no-argument
 * forms pass the JAXB strategy singletons with null locators.
 */
package jaxb.windowsclientsearchfavorites;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
 * Java class for restrictions complex type: the text, enum and boolean restrictions of a
 * search, in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "restrictions", propOrder = {
	"textOrEnumOrBoolean"
})
public class Restrictions implements Cloneable, CopyTo, Equals, ToString {

	// Each element name is tied to one class, so reading a child element picks the class from its
	// name, and writing an item picks the name from its class; all three kinds share one list, so
	// their mixed document order is kept.
	@XmlElements({
		@XmlElement(name = "text", type = Text.class),
		@XmlElement(name = "enum", type = Enum.class),
		@XmlElement(name = "boolean", type = Boolean.class)
	})
	protected List<Restriction> textOrEnumOrBoolean;

	/**
	 * Creates a new {@link Restrictions} with every property unset.
	 */
	public Restrictions() {
		super();
	}

	/**
	 * Creates a new {@link Restrictions} with the given property values. Lists are kept as passed,
	 * not copied.
	 */
	public Restrictions(final List<Restriction> textOrEnumOrBoolean) {
		super();
		this.textOrEnumOrBoolean = textOrEnumOrBoolean;
	}

	/**
	 * Gets the value of the textOrEnumOrBoolean property. This returns the live list, created on
	 * first access, so items are added through it; there is no set method.
	 */
	public List<Restriction> getTextOrEnumOrBoolean() {
		if (textOrEnumOrBoolean == null) {
			textOrEnumOrBoolean = new ArrayList<Restriction>();
		}
		return this.textOrEnumOrBoolean;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		// Null and objects of other types fail this test before the identity check, so
		// equals(null) returns false.
		if (!(object instanceof Restrictions)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final Restrictions that = ((Restrictions) object);
		{
			List<Restriction> lhsTextOrEnumOrBoolean;
			// Both sides go through the getters, so an absent list on either side is replaced by
			// an empty one first: a null list and an empty list compare as equal, and the compared
			// objects are changed as a side effect.
			lhsTextOrEnumOrBoolean = this.getTextOrEnumOrBoolean();
			List<Restriction> rhsTextOrEnumOrBoolean;
			rhsTextOrEnumOrBoolean = that.getTextOrEnumOrBoolean();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "textOrEnumOrBoolean", lhsTextOrEnumOrBoolean), LocatorUtils.property(thatLocator, "textOrEnumOrBoolean", rhsTextOrEnumOrBoolean), lhsTextOrEnumOrBoolean, rhsTextOrEnumOrBoolean)) {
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
		// A clone is a fresh Restrictions filled by the same copyTo path a caller would use with
		// its own target.
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// A null target gets a new instance; a target that is not a Restrictions is returned
		// without any change.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof Restrictions) {
			final Restrictions copy = ((Restrictions) draftCopy);
			// The field is tested directly rather than through the getter, so copying does not
			// create an empty list in the source.
			if ((this.textOrEnumOrBoolean != null) && (!this.textOrEnumOrBoolean.isEmpty())) {
				List<Restriction> sourceTextOrEnumOrBoolean;
				sourceTextOrEnumOrBoolean = this.getTextOrEnumOrBoolean();
				@SuppressWarnings("unchecked")
				List<Restriction> copyTextOrEnumOrBoolean = ((List<Restriction>) strategy.copy(LocatorUtils.property(locator, "textOrEnumOrBoolean", sourceTextOrEnumOrBoolean), sourceTextOrEnumOrBoolean));
				// Nulling first makes the getter build a new ArrayList, so any items the target
				// already had are dropped and the copy does not share the list the strategy
				// returned.
				copy.textOrEnumOrBoolean = null;
				copy.getTextOrEnumOrBoolean().addAll(copyTextOrEnumOrBoolean);
			} else {
				// An absent or empty source list leaves the target with no list, overwriting
				// whatever it held.
				copy.textOrEnumOrBoolean = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new Restrictions();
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
		{
			List<Restriction> theTextOrEnumOrBoolean;
			// Reading through the getter means printing an unset instance creates its empty list.
			theTextOrEnumOrBoolean = this.getTextOrEnumOrBoolean();
			strategy.appendField(locator, this, "textOrEnumOrBoolean", buffer, theTextOrEnumOrBoolean);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public Restrictions withTextOrEnumOrBoolean(final Restriction... values) {
		// A null array is ignored, but null entries inside the array are added as they are.
		if (values != null) {
			for (final Restriction value : values) {
				getTextOrEnumOrBoolean().add(value);
			}
		}
		return this;
	}

	public Restrictions withTextOrEnumOrBoolean(final Collection<Restriction> values) {
		if (values != null) {
			getTextOrEnumOrBoolean().addAll(values);
		}
		return this;
	}

}
