/*
 * Maps an XML element holding an ordered, possibly empty list of named value entries. It adds
 * equality, copying and text rendering through the org.jvnet.jaxb2_commons strategy objects. The
 * list is created lazily by its getter, and equals, appendFields and the fluent adders all go
 * through that getter, so any of them can turn a null field into an empty list. Copying rebuilds
 * the target's list rather than keeping the target's old one. The fluent adders append to whatever
 * entries are already present.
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
 * Java class for KernelNamedKey complex type: a record key given as named field values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KernelNamedKey", propOrder = {
	"value"
})
public class KernelNamedKey implements Cloneable, CopyTo, Equals, ToString {

	// Stays null until getValue first runs, unless the constructor stored a list; that constructor
	// list is shared with the caller.
	protected List<KernelNamedValue> value;

	/**
	 * Creates a new {@link KernelNamedKey} with every property unset.
	 */
	public KernelNamedKey() {
		super();
	}

	/**
	 * Creates a new {@link KernelNamedKey} with the given property values. Lists are kept as
	 * passed, not copied.
	 */
	public KernelNamedKey(final List<KernelNamedValue> value) {
		super();
		this.value = value;
	}

	/**
	 * Gets the value of the value property. This returns the live list, created on first access,
	 * so items are added through it; there is no set method.
	 */
	public List<KernelNamedValue> getValue() {
		// Lazy creation means the getter never returns null, while the field itself stays null
		// until the first call.
		if (value == null) {
			value = new ArrayList<KernelNamedValue>();
		}
		return this.value;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof KernelNamedKey)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final KernelNamedKey that = ((KernelNamedKey) object);
		{
			// Both getters run, creating empty lists where the fields were null. A key built with
			// no list therefore compares equal to one holding an empty list, and both keys come
			// out of equals with non-null fields.
			List<KernelNamedValue> lhsValue;
			lhsValue = this.getValue();
			List<KernelNamedValue> rhsValue;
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
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof KernelNamedKey) {
			final KernelNamedKey copy = ((KernelNamedKey) draftCopy);
			// A null or empty source list leaves the target's field null, so copying an empty key
			// yields a key whose field is unset; its getter still returns an empty list.
			if ((this.value != null) && (!this.value.isEmpty())) {
				List<KernelNamedValue> sourceValue;
				sourceValue = this.getValue();
				@SuppressWarnings("unchecked")
				List<KernelNamedValue> copyValue = ((List<KernelNamedValue>) strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
				// Dropping the target's old list before addAll makes the copy replace entries
				// rather than add to them, and gives the target a fresh ArrayList. For example, a
				// target holding [a] copied from a source holding [b, c] ends with [b, c].
				copy.value = null;
				copy.getValue().addAll(copyValue);
			} else {
				copy.value = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new KernelNamedKey();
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
			List<KernelNamedValue> theValue;
			// Goes through the getter, so printing a key that has no list also creates its empty
			// list.
			theValue = this.getValue();
			strategy.appendField(locator, this, "value", buffer, theValue);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public KernelNamedKey withValue(final KernelNamedValue... values) {
		// A null array is ignored; null entries inside the array are added as they are. For
		// example, withValue(x, y) on a key already holding [w] gives [w, x, y].
		if (values != null) {
			for (final KernelNamedValue value : values) {
				getValue().add(value);
			}
		}
		return this;
	}

	public KernelNamedKey withValue(final Collection<KernelNamedValue> values) {
		// A null collection is ignored; otherwise its entries are appended in the collection's
		// iteration order.
		if (values != null) {
			getValue().addAll(values);
		}
		return this;
	}

}
