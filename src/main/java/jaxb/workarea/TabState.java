/*
 * Holds the dialog state shown in one work area tab as a JAXB-bound value with that single
 * property. Comparison, copying and printing each pass the dialog state, tagged with its property
 * name, to a jaxb2 commons strategy. The plain equals, copyTo and toString forms supply the
 * library's JAXB default strategies.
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
 * Java class for TabState complex type: the state of the dialog shown in one work area tab.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TabState", propOrder = {
	"dialogState"
})
public class TabState implements Cloneable, CopyTo, Equals, ToString {

	// required = true marks the element as required in the XML schema mapping; this class still
	// accepts null, in the constructor, the setter and copyTo.
	@XmlElement(required = true)
	protected DialogState dialogState;

	/**
	 * Creates a new {@link TabState} with every property unset.
	 */
	public TabState() {
		super();
	}

	/**
	 * Creates a new {@link TabState} with the given property values.
	 */
	public TabState(final DialogState dialogState) {
		super();
		this.dialogState = dialogState;
	}

	/**
	 * Gets the value of the dialogState property.
	 */
	public DialogState getDialogState() {
		return dialogState;
	}

	/**
	 * Sets the value of the dialogState property.
	 */
	public void setDialogState(final DialogState value) {
		this.dialogState = value;
	}

	// Type is tested before identity, so null or another class gives false; otherwise the result
	// rests entirely on the strategy's verdict for the two dialog states.
	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof TabState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final TabState that = ((TabState) object);
		{
			DialogState lhsDialogState;
			lhsDialogState = this.getDialogState();
			DialogState rhsDialogState;
			rhsDialogState = that.getDialogState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "dialogState", lhsDialogState), LocatorUtils.property(thatLocator, "dialogState", rhsDialogState), lhsDialogState, rhsDialogState)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		// Passes no locators, so the strategy is given no property path.
		return equals(null, null, object, strategy);
	}

	// Goes through copyTo on a fresh createNewInstance() result instead of Object.clone, so a
	// subclass keeps its type only by overriding createNewInstance.
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		// Uses target, or a new TabState when target is null, and returns it; a target of another
		// type is returned without change.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof TabState) {
			final TabState copy = ((TabState) draftCopy);
			// A null source clears the target's dialog state instead of leaving an older one in
			// place.
			if (this.dialogState != null) {
				DialogState sourceDialogState;
				sourceDialogState = this.getDialogState();
				DialogState copyDialogState = ((DialogState) strategy.copy(LocatorUtils.property(locator, "dialogState", sourceDialogState), sourceDialogState));
				copy.setDialogState(copyDialogState);
			} else {
				copy.dialogState = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new TabState();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		// Start and end markers enclose the fields; appendFields stays public so it can be called
		// without them.
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			DialogState theDialogState;
			theDialogState = this.getDialogState();
			strategy.appendField(locator, this, "dialogState", buffer, theDialogState);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public TabState withDialogState(final DialogState value) {
		setDialogState(value);
		return this;
	}

}
