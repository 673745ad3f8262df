/*
 * Wraps the FrameState of the add-search-favorite dialog as a single child element for JAXB, read
 * and written by field access. Equality, copying and string output go through jaxb2-commons
 * strategies, and the no-argument forms use the JAXB singletons with null locators.
 */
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
 * Java class for AddSearchFavoriteState complex type: the frame state of the add favorite
 * dialog.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddSearchFavoriteState", propOrder = {
	"frameState"
})
public class AddSearchFavoriteState implements Cloneable, CopyTo, Equals, ToString {

	// Left null when the element is absent; the getter never creates a value.
	protected FrameState frameState;

	/**
	 * Creates a new {@link AddSearchFavoriteState} with every property unset.
	 */
	public AddSearchFavoriteState() {
		super();
	}

	/**
	 * Creates a new {@link AddSearchFavoriteState} with the given property values.
	 */
	public AddSearchFavoriteState(final FrameState frameState) {
		super();
		this.frameState = frameState;
	}

	/**
	 * Gets the value of the frameState property.
	 */
	public FrameState getFrameState() {
		return frameState;
	}

	/**
	 * Sets the value of the frameState property.
	 */
	public void setFrameState(final FrameState value) {
		this.frameState = value;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		// Null and other types give false before the identity test.
		if (!(object instanceof AddSearchFavoriteState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final AddSearchFavoriteState that = ((AddSearchFavoriteState) object);
		{
			FrameState lhsFrameState;
			lhsFrameState = this.getFrameState();
			FrameState rhsFrameState;
			rhsFrameState = that.getFrameState();
			// Both sides may be null here, and how such a pair compares is decided by the
			// strategy.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "frameState", lhsFrameState), LocatorUtils.property(thatLocator, "frameState", rhsFrameState), lhsFrameState, rhsFrameState)) {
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
		// A null target is replaced by a new instance, and a target of any other type comes back
		// unchanged.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof AddSearchFavoriteState) {
			final AddSearchFavoriteState copy = ((AddSearchFavoriteState) draftCopy);
			// The frame state is copied through the strategy and stored via the setter.
			if (this.frameState != null) {
				FrameState sourceFrameState;
				sourceFrameState = this.getFrameState();
				FrameState copyFrameState = ((FrameState) strategy.copy(LocatorUtils.property(locator, "frameState", sourceFrameState), sourceFrameState));
				copy.setFrameState(copyFrameState);
			} else {
				// A missing frame state in the source clears the target's value, so no old state
				// is left behind.
				copy.frameState = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new AddSearchFavoriteState();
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
			FrameState theFrameState;
			theFrameState = this.getFrameState();
			// An unset frame state is passed to the strategy as null.
			strategy.appendField(locator, this, "frameState", buffer, theFrameState);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public AddSearchFavoriteState withFrameState(final FrameState value) {
		// Passing null clears the frame state and still returns this.
		setFrameState(value);
		return this;
	}

}
