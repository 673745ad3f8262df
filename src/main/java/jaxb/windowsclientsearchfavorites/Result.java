package jaxb.windowsclientsearchfavorites;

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
 * Java class for result complex type: the result fields of a search, in column order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "result", propOrder = {
	"field"
})
public class Result implements Cloneable, CopyTo, Equals, ToString {

	protected List<Field> field;

	/**
	 * Creates a new {@link Result} with every property unset.
	 */
	public Result() {
		super();
	}

	/**
	 * Creates a new {@link Result} with the given property values. Lists are kept as passed, not
	 * copied.
	 */
	public Result(final List<Field> field) {
		super();
		this.field = field;
	}

	/**
	 * Gets the value of the field property. This returns the live list, created on first access,
	 * so items are added through it; there is no set method.
	 */
	public List<Field> getField() {
		if (field == null) {
			field = new ArrayList<Field>();
		}
		return this.field;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof Result)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final Result that = ((Result) object);
		{
			List<Field> lhsField;
			lhsField = this.getField();
			List<Field> rhsField;
			rhsField = that.getField();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "field", lhsField), LocatorUtils.property(thatLocator, "field", rhsField), lhsField, rhsField)) {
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
		if (draftCopy instanceof Result) {
			final Result copy = ((Result) draftCopy);
			if ((this.field != null) && (!this.field.isEmpty())) {
				List<Field> sourceField;
				sourceField = this.getField();
				@SuppressWarnings("unchecked")
				List<Field> copyField = ((List<Field>) strategy.copy(LocatorUtils.property(locator, "field", sourceField), sourceField));
				copy.field = null;
				copy.getField().addAll(copyField);
			} else {
				copy.field = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new Result();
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
			List<Field> theField;
			theField = this.getField();
			strategy.appendField(locator, this, "field", buffer, theField);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public Result withField(final Field... values) {
		if (values != null) {
			for (final Field value : values) {
				getField().add(value);
			}
		}
		return this;
	}

	public Result withField(final Collection<Field> values) {
		if (values != null) {
			getField().addAll(values);
		}
		return this;
	}

}
