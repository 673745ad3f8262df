/*
 * Keeps an ordered list of argument models that share one field definition, and turns changes
 * inside each argument into indexed events for criterion-selector listeners. The count is grown or
 * shrunk at the end of the list, firing ARGUMENT_ADDED or ARGUMENT_REMOVED once per step. A new
 * definition is pushed into every argument. Values move in and out as kernel strings, and the
 * aggregate checks answer for the whole list.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MMandatoryField;
import com.zalralix.util.MVerifiedField;
import com.zalralix.widgets.columnselector.MFieldDefinition;
import com.zalralix.widgets.criteriaselector.MCriterionSelectorListener.MCCriterionSelectorEvent;
import com.zalralix.widgets.models.MValueField;
import com.zalralix.widgets.models.MValueFieldValueException;

import java.util.ArrayList;

/**
 * An observable set of MCArgumentFieldModel-models.
 */
public class MCArgumentFieldsModel {
	private ArrayList<MCArgumentFieldModel> argumentFields;
	/**
	 * Dispatches each fired event to the registered MCriterionSelectorListener instances through
	 * handleEvent.
	 */
	private final MListenerSupport listeners;

	private final MEnvironment environment;
	private MFieldDefinition fieldDefinition;

	public MCArgumentFieldsModel(MFieldDefinition definition, int numberOfArguments, MEnvironment environment) {
		this.environment=environment;
		listeners=new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object listener, Object event) {
				((MCriterionSelectorListener)listener).handleEvent((MCCriterionSelectorEvent)event);
			}
		});

		argumentFields=new ArrayList<MCArgumentFieldModel>();

		// The definition is stored before the count is set so the new arguments are built from it.
		// With a null definition the identity check returns at once, and any argument built
		// afterwards fails its null check.
		setFieldDefinition(definition);
		setArgumentFieldCount(numberOfArguments);
	}

	/**
	 * Negative counts are rejected. Example: going from 1 to 3 appends at index 1 then 2, and
	 * going from 3 to 1 removes index 2 then 1, with each step firing its own event.
	 */
	public void setArgumentFieldCount(int argumentCount) {
		if (argumentCount<0) {
			throw new MInternalError("Illegal number of arguments "+argumentCount);
		}

		while (argumentFields.size()<argumentCount) {
			addArgumentField(argumentFields.size(), new MCArgumentFieldModel(fieldDefinition, environment));
		}

		while (argumentFields.size()>argumentCount) {
			removeArgumentField(argumentFields.size()-1);
		}
	}

	public int getArgumentFieldCount() {
		return argumentFields.size();
	}

	public MCArgumentFieldModel getArgumentField(int index) {
		return argumentFields.get(index);
	}

	/**
	 * The listeners look up the argument's position with indexOf when a change arrives, rather
	 * than keeping the index it was added at.
	 */
	private void addArgumentField(int index, final MCArgumentFieldModel argumentFieldModel) {
		argumentFields.add(index, argumentFieldModel);
		argumentFieldModel.addValueChangedListener(new MValueField.ValueChangeListener() {
			@Override
			public void valueChanged() {
				fireValueChanged(argumentFields.indexOf(argumentFieldModel));
			}
		});
		argumentFieldModel.addMandatoryListener(new MMandatoryField.MandatoryChangeListener() {
			@Override
			public void emptyChanged() {
				// An emptiness change always fires EMPTY_CHANGED. When the shared definition is
				// mandatory, MANDATORY_EMPTINESS_CHANGED is fired before it. Changes of the
				// mandatory flag itself are not forwarded.
				int fieldIndex=argumentFields.indexOf(argumentFieldModel);
				if (fieldDefinition.isMandatory()) {
					fireMandatoryEmptinessChanged(fieldIndex);
				}
				fireEmptinessChanged(fieldIndex);
			}

			@Override
			public void mandatoryChanged() {
			}
		});
		argumentFieldModel.addValidListener(new MVerifiedField.ValidChangeListener() {
			@Override
			public void validChanged() {
				fireValidityChanged(argumentFields.indexOf(argumentFieldModel));
			}
		});
		fireArgumentAdded(index);
	}

	private void removeArgumentField(int index) {
		argumentFields.remove(index);
		fireArgumentRemoved(index);
	}

	/**
	 * Returns one kernel string per argument in list order; zero arguments give an empty array.
	 */
	public String[] getArgumentFieldValues() {
		String[] rVal=new String[getArgumentFieldCount()];
		for (int i=0; i<rVal.length; i++) {
			rVal[i]=getArgumentField(i).toKernelString();
		}
		return rVal;
	}

	/**
	 * A null value leaves the argument as it is, and a string the field cannot parse or accept is
	 * rethrown as MInternalError.
	 */
	public void setArgumentField(int index, String value) {
		if (value!=null) {
			try {
				getArgumentField(index).setKernelString(value);
			} catch (MDataValueFormatException e) {
				throw new MInternalError(e);
			} catch (MValueFieldValueException e) {
				throw new MInternalError(e);
			}
		}
	}

	public void fireArgumentAdded(int index) {
		MCCriterionSelectorEvent e;
		// Only the argument index is filled in; the other three positions are passed as -1.
		e=new MCCriterionSelectorEvent(this, MCCriterionSelectorEvent.ARGUMENT_ADDED, -1, -1, -1, index);
		listeners.fireChanged(e);
	}

	public void fireArgumentRemoved(int index) {
		MCCriterionSelectorEvent e;
		e=new MCCriterionSelectorEvent(this, MCCriterionSelectorEvent.ARGUMENT_REMOVED, -1, -1, -1, index);
		listeners.fireChanged(e);
	}

	public void fireValueChanged(int index) {
		MCCriterionSelectorEvent e;
		e=new MCCriterionSelectorEvent(this, MCCriterionSelectorEvent.VALUE_CHANGED, -1, -1, -1, index);
		listeners.fireChanged(e);
	}

	public void fireFieldDefinitionChanged() {
		MCCriterionSelectorEvent e;
		e=new MCCriterionSelectorEvent(this, MCCriterionSelectorEvent.FIELD_DEFINITION_CHANGED);
		listeners.fireChanged(e);
	}

	public void fireMandatoryEmptinessChanged(int index) {
		MCCriterionSelectorEvent e;
		e=new MCCriterionSelectorEvent(this, MCCriterionSelectorEvent.MANDATORY_EMPTINESS_CHANGED, -1, -1, -1, index);
		listeners.fireChanged(e);
	}

	public void fireEmptinessChanged(int index) {
		MCCriterionSelectorEvent e;
		e=new MCCriterionSelectorEvent(this, MCCriterionSelectorEvent.EMPTY_CHANGED, -1, -1, -1, index);
		listeners.fireChanged(e);
	}

	public void fireValidityChanged(int index) {
		MCCriterionSelectorEvent e;
		e=new MCCriterionSelectorEvent(this, MCCriterionSelectorEvent.VALIDITY_CHANGED, -1, -1, -1, index);
		listeners.fireChanged(e);
	}

	public final void addListener(MCriterionSelectorListener listener) {
		listeners.addListener(listener);
	}

	public final void removeListener(MCriterionSelectorListener listener) {
		listeners.removeListener(listener);
	}

	public void setFieldDefinition(MFieldDefinition fieldDefinition) {
		// Same instance is a no-op. Otherwise every argument rebuilds its value field, so current
		// values are dropped, and a single FIELD_DEFINITION_CHANGED event is fired.
		if (this.fieldDefinition==fieldDefinition) return;
		this.fieldDefinition=fieldDefinition;

		for (int i=0; i<getArgumentFieldCount(); i++) {
			getArgumentField(i).setFieldDefinition(fieldDefinition);
		}
		fireFieldDefinitionChanged();
	}

	public MFieldDefinition getFieldDefinition() {
		return fieldDefinition;
	}

	/**
	 * An empty list counts as valid.
	 */
	public boolean areArgumentsValid() {
		for (int i=0; i<getArgumentFieldCount(); i++) {
			if (!getArgumentField(i).isValid()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * True as soon as one argument is mandatory and empty; false for an empty list.
	 */
	public boolean areMandatoryArgumentsEmpty() {
		for (int i=0; i<getArgumentFieldCount(); i++) {
			if (getArgumentField(i).isMandatoryEmpty()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True only when every argument is empty, including when there are none.
	 */
	public boolean areArgumentsEmpty() {
		for (int i=0; i<getArgumentFieldCount(); i++) {
			if (!getArgumentField(i).isArgumentEmpty()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Only the fields in place now are changed. Arguments added later, or rebuilt by
	 * setFieldDefinition, take the flag from the definition instead.
	 */
	public void setMandatory(boolean mandatory) {
		for (int i=0; i<getArgumentFieldCount(); i++) {
			getArgumentField(i).setMandatory(mandatory);
		}
	}

	public MEnvironment getEnvironment() {
		return environment;
	}
}
