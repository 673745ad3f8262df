/*
 * Maps an XML element that pairs a required name string with a required value string. It adds
 * value equality, copying and text rendering through the org.jvnet.jaxb2_commons strategy objects.
 * Both fields pass through each step in propOrder order, name before value. The no-argument
 * equals, copyTo and toString pick the default JAXB strategies and forward to the overloads that
 * take locators. Those overloads also accept a caller's own strategy and locators.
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
 * Java class for KernelNamedValue complex type: one key field value together with the name of
 * its field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KernelNamedValue", propOrder = {
	"name",
	"value"
})
public class KernelNamedValue implements Cloneable, CopyTo, Equals, ToString {

	// Required in the schema, but the constructor and setters here accept null for both name and
	// value.
	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected String value;

	/**
	 * Creates a new {@link KernelNamedValue} with every property unset.
	 */
	public KernelNamedValue() {
		super();
	}

	/**
	 * Creates a new {@link KernelNamedValue} with the given property values.
	 */
	public KernelNamedValue(final String name, final String value) {
		super();
		this.name = name;
		this.value = value;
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
	 * Gets the value of the value property.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		// A null argument or an object of another type fails this type test and gives false.
		if (!(object instanceof KernelNamedValue)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final KernelNamedValue that = ((KernelNamedValue) object);
		{
			String lhsName;
			lhsName = this.getName();
			String rhsName;
			rhsName = that.getName();
			// Name is compared first, and the value comparison runs only when the names match. Two
			// objects holding the same value under different names are unequal.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
				return false;
			}
		}
		{
			String lhsValue;
			lhsValue = this.getValue();
			String rhsValue;
			rhsValue = that.getValue();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "value", lhsValue), LocatorUtils.property(thatLocator, "value", rhsValue), lhsValue, rhsValue)) {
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
		// Without a target a new instance is made; a target of another type is returned with
		// nothing copied.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof KernelNamedValue) {
			final KernelNamedValue copy = ((KernelNamedValue) draftCopy);
			// Each field is copied when set and cleared otherwise, so a reused target ends up with
			// exactly this object's name and value and keeps nothing it held before.
			if (this.name != null) {
				String sourceName;
				sourceName = this.getName();
				String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
				copy.setName(copyName);
			} else {
				copy.name = null;
			}
			if (this.value != null) {
				String sourceValue;
				sourceValue = this.getValue();
				String copyValue = ((String) strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
				copy.setValue(copyValue);
			} else {
				copy.value = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		// Supplies the blank object that clone fills and that copyTo uses when no target is given.
		return new KernelNamedValue();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		// The start and end markers bracket both fields, which appendFields writes name first.
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			String theName;
			theName = this.getName();
			strategy.appendField(locator, this, "name", buffer, theName);
		}
		{
			String theValue;
			theValue = this.getValue();
			strategy.appendField(locator, this, "value", buffer, theValue);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public KernelNamedValue withName(final String value) {
		// Returns this so calls chain, e.g. new KernelNamedValue().withName(n).withValue(v) fills
		// both fields in one expression.
		setName(value);
		return this;
	}

	public KernelNamedValue withValue(final String value) {
		setValue(value);
		return this;
	}

}
