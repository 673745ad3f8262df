package jaxb.workarea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
 * <p>
 * Java class for WorkAreaState complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkAreaState", propOrder = { "filterState", "frameState", "libraryState", "librarySplitState",
		"paneState", "oldDialogStates" })
public class WorkAreaState implements Cloneable, CopyTo, Equals, ToString {

	// Every field is optional and may be null. Fields are compared, copied and printed in the
	// propOrder sequence.
	protected FilterState filterState;
	protected FrameState frameState;
	protected LibraryState libraryState;
	protected SplitState librarySplitState;
	// Only the XML binding marks this as required. The constructor, setter and copyTo all still
	// accept null.
	@XmlElement(required = true)
	protected PaneState paneState;
	// Left null until getOldDialogStates is first called. Because equals and toString read through
	// that getter, a null list and an empty one compare and print alike.
	protected List<DialogState> oldDialogStates;

	/**
	 * Creates a new instance of {@link WorkAreaState}.
	 * 
	 */
	public WorkAreaState() {
		super();
	}

	/**
	 * Creates a new instance of {@link WorkAreaState}.
	 * 
	 */
	public WorkAreaState(final FilterState filterState, final FrameState frameState, final LibraryState libraryState,
			final SplitState librarySplitState, final PaneState paneState, final List<DialogState> oldDialogStates) {
		this.filterState = filterState;
		this.frameState = frameState;
		this.libraryState = libraryState;
		this.librarySplitState = librarySplitState;
		this.paneState = paneState;
		// Stores the caller's list by reference, so later changes to that list show up in this
		// object.
		this.oldDialogStates = oldDialogStates;
	}

	/**
	 * Gets the value of the filterState property.
	 * 
	 * @return possible object is {@link FilterState }
	 * 
	 */
	public FilterState getFilterState() {
		return filterState;
	}

	/**
	 * Sets the value of the filterState property.
	 * 
	 * @param value
	 *            allowed object is {@link FilterState }
	 * 
	 */
	public void setFilterState(FilterState value) {
		this.filterState = value;
	}

	/**
	 * Gets the value of the frameState property.
	 * 
	 * @return possible object is {@link FrameState }
	 * 
	 */
	public FrameState getFrameState() {
		return frameState;
	}

	/**
	 * Sets the value of the frameState property.
	 * 
	 * @param value
	 *            allowed object is {@link FrameState }
	 * 
	 */
	public void setFrameState(FrameState value) {
		this.frameState = value;
	}

	/**
	 * Gets the value of the libraryState property.
	 * 
	 * @return possible object is {@link LibraryState }
	 * 
	 */
	public LibraryState getLibraryState() {
		return libraryState;
	}

	/**
	 * Sets the value of the libraryState property.
	 * 
	 * @param value
	 *            allowed object is {@link LibraryState }
	 * 
	 */
	public void setLibraryState(LibraryState value) {
		this.libraryState = value;
	}

	/**
	 * Gets the value of the librarySplitState property.
	 * 
	 * @return possible object is {@link SplitState }
	 * 
	 */
	public SplitState getLibrarySplitState() {
		return librarySplitState;
	}

	/**
	 * Sets the value of the librarySplitState property.
	 * 
	 * @param value
	 *            allowed object is {@link SplitState }
	 * 
	 */
	public void setLibrarySplitState(SplitState value) {
		this.librarySplitState = value;
	}

	/**
	 * Gets the value of the paneState property.
	 * 
	 * @return possible object is {@link PaneState }
	 * 
	 */
	public PaneState getPaneState() {
		return paneState;
	}

	/**
	 * Sets the value of the paneState property.
	 * 
	 * @param value
	 *            allowed object is {@link PaneState }
	 * 
	 */
	public void setPaneState(PaneState value) {
		this.paneState = value;
	}

	/**
	 * Gets the value of the oldDialogStates property.
	 * 
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the oldDialogStates property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getOldDialogStates().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link DialogState }
	 * 
	 * 
	 */
	public List<DialogState> getOldDialogStates() {
		if (oldDialogStates == null) {
			oldDialogStates = new ArrayList<DialogState>();
		}
		return this.oldDialogStates;
	}

	public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object,
			EqualsStrategy strategy) {
		// A null argument fails this test, so comparing with null returns false before the
		// identity check.
		if (!(object instanceof WorkAreaState)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		// Fields are checked in declaration order. The first mismatch returns false without
		// looking at the rest.
		final WorkAreaState that = ((WorkAreaState) object);
		{
			FilterState lhsFilterState;
			lhsFilterState = this.getFilterState();
			FilterState rhsFilterState;
			rhsFilterState = that.getFilterState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "filterState", lhsFilterState),
					LocatorUtils.property(thatLocator, "filterState", rhsFilterState), lhsFilterState, rhsFilterState)) {
				return false;
			}
		}
		{
			FrameState lhsFrameState;
			lhsFrameState = this.getFrameState();
			FrameState rhsFrameState;
			rhsFrameState = that.getFrameState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "frameState", lhsFrameState),
					LocatorUtils.property(thatLocator, "frameState", rhsFrameState), lhsFrameState, rhsFrameState)) {
				return false;
			}
		}
		{
			LibraryState lhsLibraryState;
			lhsLibraryState = this.getLibraryState();
			LibraryState rhsLibraryState;
			rhsLibraryState = that.getLibraryState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "libraryState", lhsLibraryState),
					LocatorUtils.property(thatLocator, "libraryState", rhsLibraryState), lhsLibraryState,
					rhsLibraryState)) {
				return false;
			}
		}
		{
			SplitState lhsLibrarySplitState;
			lhsLibrarySplitState = this.getLibrarySplitState();
			SplitState rhsLibrarySplitState;
			rhsLibrarySplitState = that.getLibrarySplitState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "librarySplitState", lhsLibrarySplitState),
					LocatorUtils.property(thatLocator, "librarySplitState", rhsLibrarySplitState),
					lhsLibrarySplitState, rhsLibrarySplitState)) {
				return false;
			}
		}
		{
			PaneState lhsPaneState;
			lhsPaneState = this.getPaneState();
			PaneState rhsPaneState;
			rhsPaneState = that.getPaneState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "paneState", lhsPaneState),
					LocatorUtils.property(thatLocator, "paneState", rhsPaneState), lhsPaneState, rhsPaneState)) {
				return false;
			}
		}
		{
			List<DialogState> lhsDialogState;
			// The getter creates an empty list on both objects if their field was null, so
			// comparing them changes their state.
			lhsDialogState = this.getOldDialogStates();
			List<DialogState> rhsDialogState;
			rhsDialogState = that.getOldDialogStates();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "oldDialogStates", lhsDialogState),
					LocatorUtils.property(thatLocator, "oldDialogStates", rhsDialogState), lhsDialogState,
					rhsDialogState)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Built only from which fields are set and the list size, so objects that equals treats as
	// equal always get the same hash, whatever the nested types do.
	public int hashCode() {
		int hash = ((oldDialogStates == null) ? 0 : oldDialogStates.size());
		hash = 31 * hash + ((filterState == null) ? 0 : 1);
		hash = 31 * hash + ((frameState == null) ? 0 : 1);
		hash = 31 * hash + ((libraryState == null) ? 0 : 1);
		hash = 31 * hash + ((librarySplitState == null) ? 0 : 1);
		hash = 31 * hash + ((paneState == null) ? 0 : 1);
		return hash;
	}

	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
		// A null target gets a fresh object from createNewInstance. A target that is not a
		// WorkAreaState is returned unchanged, with nothing copied.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof WorkAreaState) {
			final WorkAreaState copy = ((WorkAreaState) draftCopy);
			// The field is tested directly, not through a getter, so a null source value reaches
			// the branch that clears the target.
			if (this.filterState != null) {
				FilterState sourceFilterState;
				sourceFilterState = this.getFilterState();
				FilterState copyFilterState = ((FilterState) strategy.copy(
						LocatorUtils.property(locator, "filterState", sourceFilterState), sourceFilterState));
				copy.setFilterState(copyFilterState);
			} else {
				// A null source value also overwrites the target's value. Copying into an existing
				// object therefore replaces every field, even with null.
				copy.filterState = null;
			}
			if (this.frameState != null) {
				FrameState sourceFrameState;
				sourceFrameState = this.getFrameState();
				FrameState copyFrameState = ((FrameState) strategy.copy(
						LocatorUtils.property(locator, "frameState", sourceFrameState), sourceFrameState));
				copy.setFrameState(copyFrameState);
			} else {
				copy.frameState = null;
			}
			if (this.libraryState != null) {
				LibraryState sourceLibraryState;
				sourceLibraryState = this.getLibraryState();
				LibraryState copyLibraryState = ((LibraryState) strategy.copy(
						LocatorUtils.property(locator, "libraryState", sourceLibraryState), sourceLibraryState));
				copy.setLibraryState(copyLibraryState);
			} else {
				copy.libraryState = null;
			}
			if (this.librarySplitState != null) {
				SplitState sourceLibrarySplitState;
				sourceLibrarySplitState = this.getLibrarySplitState();
				SplitState copyLibrarySplitState = ((SplitState) strategy.copy(
						LocatorUtils.property(locator, "librarySplitState", sourceLibrarySplitState),
						sourceLibrarySplitState));
				copy.setLibrarySplitState(copyLibrarySplitState);
			} else {
				copy.librarySplitState = null;
			}
			if (this.paneState != null) {
				PaneState sourcePaneState;
				sourcePaneState = this.getPaneState();
				PaneState copyPaneState = ((PaneState) strategy.copy(
						LocatorUtils.property(locator, "paneState", sourcePaneState), sourcePaneState));
				copy.setPaneState(copyPaneState);
			} else {
				copy.paneState = null;
			}
			// An empty source list counts as absent: the copy's field is left null, not an empty
			// list.
			if ((this.oldDialogStates != null) && (!this.oldDialogStates.isEmpty())) {
				List<DialogState> sourceDialogState;
				sourceDialogState = this.getOldDialogStates();
				@SuppressWarnings("unchecked")
				List<DialogState> copyDialogState = ((List<DialogState>) strategy.copy(
						LocatorUtils.property(locator, "oldDialogStates", sourceDialogState), sourceDialogState));
				// Clearing the field first makes the getter create a new list. Entries the target
				// already held are dropped instead of being kept ahead of the copied ones.
				copy.oldDialogStates = null;
				List<DialogState> uniqueDialogStatel = copy.getOldDialogStates();
				uniqueDialogStatel.addAll(copyDialogState);
			} else {
				copy.oldDialogStates = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new WorkAreaState();
	}

	// Fields are read through their getters, so printing also creates the oldDialogStates list if
	// it was null.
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
			FilterState theFilterState;
			theFilterState = this.getFilterState();
			strategy.appendField(locator, this, "filterState", buffer, theFilterState);
		}
		{
			FrameState theFrameState;
			theFrameState = this.getFrameState();
			strategy.appendField(locator, this, "frameState", buffer, theFrameState);
		}
		{
			LibraryState theLibraryState;
			theLibraryState = this.getLibraryState();
			strategy.appendField(locator, this, "libraryState", buffer, theLibraryState);
		}
		{
			SplitState theLibrarySplitState;
			theLibrarySplitState = this.getLibrarySplitState();
			strategy.appendField(locator, this, "librarySplitState", buffer, theLibrarySplitState);
		}
		{
			PaneState thePaneState;
			thePaneState = this.getPaneState();
			strategy.appendField(locator, this, "paneState", buffer, thePaneState);
		}
		{
			List<DialogState> theDialogState;
			theDialogState = this.getOldDialogStates();
			strategy.appendField(locator, this, "oldDialogStates", buffer, theDialogState);
		}
		return buffer;
	}

	// Same effect as setFilterState, but returns this so calls can be chained.
	public WorkAreaState withFilterState(FilterState value) {
		setFilterState(value);
		return this;
	}

	public WorkAreaState withFrameState(FrameState value) {
		setFrameState(value);
		return this;
	}

	public WorkAreaState withLibraryState(LibraryState value) {
		setLibraryState(value);
		return this;
	}

	public WorkAreaState withLibrarySplitState(SplitState value) {
		setLibrarySplitState(value);
		return this;
	}

	public WorkAreaState withPaneState(PaneState value) {
		setPaneState(value);
		return this;
	}

	// Adds to the entries already present rather than replacing them. A null array adds nothing,
	// but null elements inside it are added as they are.
	public WorkAreaState withOldDialogStates(DialogState... values) {
		if (values != null) {
			for (DialogState value : values) {
				this.getOldDialogStates().add(value);
			}
		}
		return this;
	}

	// Adds the collection's elements after the current ones. A null collection leaves the list as
	// it was.
	public WorkAreaState withOldDialogStates(Collection<DialogState> values) {
		if (values != null) {
			this.getOldDialogStates().addAll(values);
		}
		return this;
	}

}
