/*
 * Wraps one value field and forwards value, type, kernel-string and listener calls to it, so that
 * the wrapped field can be swapped at run time without callers having to re-register listeners.
 * Alongside the wrapped field it keeps its own lists of value, mandatory and valid listeners, and
 * setValueField moves these lists onto the new field. The mandatory, verified and string views are
 * cached casts of the wrapped field and are null when it lacks that interface. In that case the
 * queries fall back to fixed answers: not mandatory, not empty and valid.
 */
package com.zalralix.widgets.models.implementations;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MMandatoryField;
import com.zalralix.util.MVerifiedField;
import com.zalralix.widgets.models.MFieldType;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.MStringField;
import com.zalralix.widgets.models.MValueField;
import com.zalralix.widgets.models.MValueFieldValueException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class simply delegates most of the methods to the delegated value field object and e.g. value changed listeners to that object as well thus making it easy to change the class of the delegated value field object
 * while keeping the overall functionality.
 * 
 *
 */
public class MCDelegatingValueField implements MValueField, MMandatoryField, MVerifiedField
{
	// **************************************************************************************************
	// * Fields
	// **************************************************************************************************

	private MValueField valueField;
	/**
	 * Cached casts of valueField, each null when the delegate does not implement that interface;
	 * the constructor and setValueField keep them in step with valueField.
	 */
	private MMandatoryField mandatoryField;
	private MVerifiedField verifiedField;
	private MStringField stringField;
	/**
	 * Records every listener registered through this object so they can be moved to a new
	 * delegate; each add method checks contains first, so a listener appears at most once.
	 */
	private final List<MValueField.ValueChangeListener> valueChangedListeners = new ArrayList<MValueField.ValueChangeListener>();
	private final List<MMandatoryField.MandatoryChangeListener> mandatoryChangedListeners = new ArrayList<MMandatoryField.MandatoryChangeListener>();
	private final List<MVerifiedField.ValidChangeListener> validChangedListeners = new ArrayList<MVerifiedField.ValidChangeListener>();

	// **************************************************************************************************
	// * Public constructors
	// **************************************************************************************************

	/**
	 * Constructor: Creates a new delegating value field object with a delegated value field object.
	 * 
	 * @param initialValueField
	 *            - The delegated value field object.
	 */
	public MCDelegatingValueField(final MValueField initialValueField)
	{
		if(initialValueField == null) {
			throw new IllegalArgumentException("'initialValueField' is == null");
		}

		this.valueField = initialValueField;

		// Casting once here lets the mandatory, verified and string methods test for null instead
		// of repeating instanceof checks.
		if(this.valueField instanceof MMandatoryField) {
			this.mandatoryField = (MMandatoryField)this.valueField;
		}

		if(this.valueField instanceof MVerifiedField) {
			this.verifiedField = (MVerifiedField)this.valueField;
		}

		if(this.valueField instanceof MStringField) {
			this.stringField = (MStringField)this.valueField;
		}
	}

	// **************************************************************************************************
	// * Public methods
	// **************************************************************************************************

	@Override
	public void setKernelString(final String newValue) throws MDataValueFormatException, MValueFieldValueException
	{
		this.valueField.setKernelString(newValue);
	}

	@Override
	public String toKernelString()
	{
		return this.valueField.toKernelString();
	}

	/**
	 * Changes the delegated value field object. Value changed listeners (and mandatory listeners, verified listeners) are also moved to the new delegated value field object.
	 * 
	 * @param newValueField
	 *            - A new delegated value field object.
	 * @exception IllegalArgumentException
	 *                If 'newValueField' is == null.
	 */
	public void setValueField(final MValueField newValueField)
	{
		if(newValueField == null) {
			throw new IllegalArgumentException("'newValueField' is == null");
		}

		// Passing the current delegate again does nothing, so its listeners are not removed and
		// re-added.
		if(this.valueField != newValueField) {
			// Listeners are moved before valueField is reassigned, because the removal has to
			// reach the old delegate.
			for(final MValueField.ValueChangeListener valueChangedListener : this.valueChangedListeners) {
				this.valueField.removeValueChangedListener(valueChangedListener);
				newValueField.addValueChangedListener(valueChangedListener);
			}

			this.valueField = newValueField;

			if(this.valueField instanceof MMandatoryField) {
				final MMandatoryField newMandatoryValueField = (MMandatoryField)this.valueField;
				for(final MMandatoryField.MandatoryChangeListener mandatoryChangedListener : this.mandatoryChangedListeners) {
					// mandatoryField still points at the old delegate here and is null if that
					// delegate had no mandatory support, in which case the listener is only added
					// to the new one.
					if(this.mandatoryField != null) {
						this.mandatoryField.removeMandatoryListener(mandatoryChangedListener);
					}
					newMandatoryValueField.addMandatoryListener(mandatoryChangedListener);
				}
				this.mandatoryField = newMandatoryValueField;
			}
			else {
				// Listeners are detached from the old delegate but stay in
				// mandatoryChangedListeners, so a later switch to a delegate with mandatory
				// support re-attaches them.
				if(this.mandatoryField != null) {
					for(final MMandatoryField.MandatoryChangeListener mandatoryChangedListener : this.mandatoryChangedListeners) {
						this.mandatoryField.removeMandatoryListener(mandatoryChangedListener);
					}
				}
				this.mandatoryField = null;
			}

			if(this.valueField instanceof MVerifiedField) {
				final MVerifiedField newVerifiedValueField = (MVerifiedField)this.valueField;
				for(final MVerifiedField.ValidChangeListener validChangedListener : this.validChangedListeners) {
					if(this.verifiedField != null) {
						this.verifiedField.removeValidListener(validChangedListener);
					}
					newVerifiedValueField.addValidListener(validChangedListener);
				}
				this.verifiedField = newVerifiedValueField;
			}
			else {
				// As with mandatory listeners, the valid listeners stay recorded for a later
				// delegate that supports them.
				if(this.verifiedField != null) {
					for(final MVerifiedField.ValidChangeListener validChangedListener : this.validChangedListeners) {
						this.verifiedField.removeValidListener(validChangedListener);
					}
				}
				this.verifiedField = null;
			}

			// Refreshing stringField makes setGUIString follow the new delegate, or fail if it has
			// no string support.
			if(this.valueField instanceof MStringField) {
				this.stringField = (MStringField)this.valueField;
			}
			else {
				this.stringField = null;
			}
		}
	}

	/**
	 * Returns the delegated value field object.
	 * 
	 * @return The delegated value field object.
	 */
	public MValueField getValueField()
	{
		return this.valueField;
	}

	@Override
	public MFieldType getFieldType()
	{
		return this.valueField.getFieldType();
	}

	@Override
	public MFieldValue getFieldValue()
	{
		return this.valueField.getFieldValue();
	}

	public void setGUIString(final String guiString) throws MDataValueFormatException, MValueFieldValueException
	{
		if(this.stringField != null) {
			// Always fires the value-changed event; callers of this wrapper cannot suppress it.
			this.stringField.setGUIString(guiString, true);
		}
		else {
			// Set GUI string is not defined for 'MBooleanField' and 'MEnumerationField' fields
			throw new MInternalError("'setGUIString' is not defined for 'MBooleanField' and 'MEnumerationField' fields");
		}
	}

	@Override
	public void addValueChangedListener(final MValueField.ValueChangeListener valueChangedListener)
	{
		// The local list holds one entry per listener, but the delegate is called on every add, so
		// repeated adds there are left to the delegate's own handling.
		if(this.valueChangedListeners.contains(valueChangedListener) == false) {
			this.valueChangedListeners.add(valueChangedListener);
		}
		this.valueField.addValueChangedListener(valueChangedListener);
	}

	@Override
	public void removeValueChangedListener(final MValueField.ValueChangeListener valueChangedListener)
	{
		// A listener that was never added is not an error here, since ArrayList.remove simply
		// returns false.
		this.valueField.removeValueChangedListener(valueChangedListener);
		this.valueChangedListeners.remove(valueChangedListener);
	}

	@Override
	public void enableAllListenersOnStaticObjects()
	{
		this.valueField.enableAllListenersOnStaticObjects();
	}

	@Override
	public void disableAllListenersOnStaticObjects()
	{
		this.valueField.disableAllListenersOnStaticObjects();
	}

	// MMandatoryField:

	@Override
	public boolean isMandatory()
	{
		// Without a mandatory delegate the field reports not mandatory, and isEmpty reports false.
		return this.mandatoryField != null ? this.mandatoryField.isMandatory() : false;
	}

	@Override
	public boolean isEmpty()
	{
		return this.mandatoryField != null ? this.mandatoryField.isEmpty() : false;
	}

	@Override
	public void addMandatoryListener(final MMandatoryField.MandatoryChangeListener mandatoryChangedListener)
	{
		if(this.mandatoryChangedListeners.contains(mandatoryChangedListener) == false) {
			this.mandatoryChangedListeners.add(mandatoryChangedListener);
		}
		// The listener is recorded even without a mandatory delegate, so setValueField attaches it
		// once such a delegate is set.
		if(this.mandatoryField != null) {
			this.mandatoryField.addMandatoryListener(mandatoryChangedListener);
		}
	}

	@Override
	public void removeMandatoryListener(final MMandatoryField.MandatoryChangeListener mandatoryChangedListener)
	{
		this.mandatoryChangedListeners.remove(mandatoryChangedListener);
		if(this.mandatoryField != null) {
			this.mandatoryField.removeMandatoryListener(mandatoryChangedListener);
		}
	}

	// MVerifiedField:

	@Override
	public boolean isValid()
	{
		// With no verified delegate the field always counts as valid.
		return this.verifiedField != null ? this.verifiedField.isValid() : true;
	}

	@Override
	public void addValidListener(final MVerifiedField.ValidChangeListener validChangedListener)
	{
		if(this.validChangedListeners.contains(validChangedListener) == false) {
			this.validChangedListeners.add(validChangedListener);
		}
		if(this.verifiedField != null) {
			this.verifiedField.addValidListener(validChangedListener);
		}
	}

	@Override
	public void removeValidListener(final MVerifiedField.ValidChangeListener validChangedListener)
	{
		this.validChangedListeners.remove(validChangedListener);
		if(this.verifiedField != null) {
			this.verifiedField.removeValidListener(validChangedListener);
		}
	}
}
