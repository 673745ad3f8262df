/*
 * Maps the WorkAreaSet XML type to a list of DialogState, which JAXB fills straight into the
 * field. Equality, deep copying and string output are passed to the jaxb2-commons strategy
 * singletons, one property at a time. The list is created lazily by getDialogState, which equals
 * and toString read through, so they always see a list and never null. copyTo deep-copies the list
 * into a fresh list on the target.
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
 * <p>
 * Java class for WorkAreaSet complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkAreaSet", propOrder = { "dialogState" })
public class WorkAreaSet implements Cloneable, CopyTo, Equals, ToString {

	// Stays null until getDialogState, the list constructor, a with method or JAXB unmarshalling
	// sets it.
	protected List<DialogState> dialogState;

	/**
	 * Creates a new instance of {@link WorkAreaSet}.
	 * 
	 */
	public WorkAreaSet() {
		super();
	}

	/**
	 * Creates a new instance of {@link WorkAreaSet}.
	 * 
	 */
	public WorkAreaSet(List<DialogState> dialogState) {
		// Stores the caller's list itself, so later changes to that list show up in this object.
		this.dialogState = dialogState;
	}

	public List<DialogState> getDialogState() {
		if (dialogState == null) {
			// An empty, modifiable list is returned instead of null, and it is kept so later calls
			// return the same list.
			dialogState = new ArrayList<DialogState>();
		}
		return this.dialogState;
	}

	public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object,
			EqualsStrategy strategy) {
		// Also rejects null, since instanceof is false for null.
		if (!(object instanceof WorkAreaSet)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final WorkAreaSet that = ((WorkAreaSet) object);
		{
			List<DialogState> lhsDialogState;
			// Reading through the getter creates the list on both objects, so a null list and an
			// empty list compare equal.
			lhsDialogState = this.getDialogState();
			List<DialogState> rhsDialogState;
			rhsDialogState = that.getDialogState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "dialogState", lhsDialogState),
					LocatorUtils.property(thatLocator, "dialogState", rhsDialogState), lhsDialogState, rhsDialogState)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	public Object clone() {
		// A deep copy made by JAXBCopyStrategy into a new WorkAreaSet, not a shallow Object.clone.
		return copyTo(createNewInstance());
	}

	public Object copyTo(Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
		// A null target gets a new WorkAreaSet, and a target of any other type is returned
		// unchanged.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof WorkAreaSet) {
			final WorkAreaSet copy = ((WorkAreaSet) draftCopy);
			if ((this.dialogState != null) && (!this.dialogState.isEmpty())) {
				List<DialogState> sourceDialogState;
				sourceDialogState = this.getDialogState();
				@SuppressWarnings("unchecked")
				List<DialogState> copyDialogState = ((List<DialogState>) strategy.copy(
						LocatorUtils.property(locator, "dialogState", sourceDialogState), sourceDialogState));
				// Clearing the field first makes the getter build a new list, so the copy never
				// shares or keeps its old list.
				copy.dialogState = null;
				List<DialogState> uniqueDialogStatel = copy.getDialogState();
				uniqueDialogStatel.addAll(copyDialogState);
			} else {
				// A null or empty source clears the target, so copying an empty set into a target
				// holding two states leaves it with none.
				copy.dialogState = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new WorkAreaSet();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
		{
			List<DialogState> theDialogState;
			theDialogState = this.getDialogState();
			strategy.appendField(locator, this, "dialogState", buffer, theDialogState);
		}
		return buffer;
	}

	public WorkAreaSet withDialogState(DialogState... values) {
		// A null array is ignored, but null elements inside it are still added.
		if (values != null) {
			for (DialogState value : values) {
				this.getDialogState().add(value);
			}
		}
		return this;
	}

	public WorkAreaSet withDialogState(Collection<DialogState> values) {
		if (values != null) {
			this.getDialogState().addAll(values);
		}
		return this;
	}

}
