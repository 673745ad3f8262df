/*
 * Holds a text field's text and its selection as an XML-bound value object, with structural
 * equality, copying and string output built on the jaxb2-commons strategy interfaces. The
 * no-argument equals, copyTo and toString pick the JAXB default strategies and hand off to the
 * locator-taking forms, which walk the two properties in declared order. clone goes through
 * createNewInstance and then copyTo, so all copying runs through one method.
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
 * Java class for TextFieldState complex type: the text of a text field and its selection.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextFieldState", propOrder = {
	"text",
	"textFieldSelectionState"
})
public class TextFieldState implements Cloneable, CopyTo, Equals, ToString {

	// Both fields may be null: the constructors and setters store null as given, and copyTo
	// carries null across as null.
	protected String text;
	protected TextFieldSelectionState textFieldSelectionState;

	/**
	 * Creates a new {@link TextFieldState} with every property unset.
	 */
	public TextFieldState() {
		super();
	}

	/**
	 * Creates a new {@link TextFieldState} with the given property values.
	 */
	public TextFieldState(final String text, final TextFieldSelectionState textFieldSelectionState) {
		super();
		this.text = text;
		this.textFieldSelectionState = textFieldSelectionState;
	}

	/**
	 * Gets the value of the text property.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the value of the text property.
	 */
	public void setText(final String value) {
		this.text = value;
	}

	/**
	 * Gets the value of the textFieldSelectionState property.
	 */
	public TextFieldSelectionState getTextFieldSelectionState() {
		return textFieldSelectionState;
	}

	/**
	 * Sets the value of the textFieldSelectionState property.
	 */
	public void setTextFieldSelectionState(final TextFieldSelectionState value) {
		this.textFieldSelectionState = value;
	}

	// The type test comes first, so a null or unrelated object gives false before the identity
	// check. Each property then goes to the strategy with a locator named after it, and the first
	// mismatch returns false without looking at the rest.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof TextFieldState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final TextFieldState that = ((TextFieldState) object);
		{
			String lhsText;
			lhsText = this.getText();
			String rhsText;
			rhsText = that.getText();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "text", lhsText), LocatorUtils.property(thatLocator, "text", rhsText), lhsText, rhsText)) {
				return false;
			}
		}
		{
			TextFieldSelectionState lhsTextFieldSelectionState;
			lhsTextFieldSelectionState = this.getTextFieldSelectionState();
			TextFieldSelectionState rhsTextFieldSelectionState;
			rhsTextFieldSelectionState = that.getTextFieldSelectionState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "textFieldSelectionState", lhsTextFieldSelectionState), LocatorUtils.property(thatLocator, "textFieldSelectionState", rhsTextFieldSelectionState), lhsTextFieldSelectionState, rhsTextFieldSelectionState)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		// Null locators start the property paths at this object, with no parent path above it.
		return equals(null, null, object, strategy);
	}

	public Object clone() {
		// createNewInstance supplies a fresh TextFieldState, so copyTo never takes its null-target
		// branch here; the result is typed Object and callers must cast it.
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// A null target gets a new instance; a target of another type is returned untouched, since
		// the instanceof test below skips every property.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof TextFieldState) {
			final TextFieldState copy = ((TextFieldState) draftCopy);
			// A set text goes through the strategy copy; an unset one writes null straight into
			// the field, so a reused target loses any old text instead of keeping it.
			if (this.text != null) {
				String sourceText;
				sourceText = this.getText();
				String copyText = ((String) strategy.copy(LocatorUtils.property(locator, "text", sourceText), sourceText));
				copy.setText(copyText);
			} else {
				copy.text = null;
			}
			// The selection follows the same rule: it is copied by the strategy when present, and
			// the target's selection is cleared when absent.
			if (this.textFieldSelectionState != null) {
				TextFieldSelectionState sourceTextFieldSelectionState;
				sourceTextFieldSelectionState = this.getTextFieldSelectionState();
				TextFieldSelectionState copyTextFieldSelectionState = ((TextFieldSelectionState) strategy.copy(LocatorUtils.property(locator, "textFieldSelectionState", sourceTextFieldSelectionState), sourceTextFieldSelectionState));
				copy.setTextFieldSelectionState(copyTextFieldSelectionState);
			} else {
				copy.textFieldSelectionState = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new TextFieldState();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		// The strategy writes the opening and the closing around the fields, so a type with more
		// properties only needs to change appendFields.
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	// Appends the text first and then the selection, the same order as propOrder; null values are
	// handed to the strategy as they are.
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			String theText;
			theText = this.getText();
			strategy.appendField(locator, this, "text", buffer, theText);
		}
		{
			TextFieldSelectionState theTextFieldSelectionState;
			theTextFieldSelectionState = this.getTextFieldSelectionState();
			strategy.appendField(locator, this, "textFieldSelectionState", buffer, theTextFieldSelectionState);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public TextFieldState withText(final String value) {
		setText(value);
		return this;
	}

	public TextFieldState withTextFieldSelectionState(final TextFieldSelectionState value) {
		setTextFieldSelectionState(value);
		return this;
	}

}
