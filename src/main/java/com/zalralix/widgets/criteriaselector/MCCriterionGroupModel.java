/*
 * Holds the list of criteria for one field and keeps three per-criterion states in step with it:
 * whether a criterion may be removed, whether it is mandatory, and whether it may be cloned. Each
 * criterion gets a listener that recomputes mandatory state on argument changes and carries out
 * the remove and add-above/below requests the criterion raises. It then forwards every event with
 * the criterion's index. Adds and removes recompute all states before firing CRITERION_ADDED or
 * CRITERION_REMOVED.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MListenerSupport;
import com.zalralix.widgets.columnselector.MFieldDefinition;
import com.zalralix.widgets.criteriaselector.MCriterionSelectorListener.MCCriterionSelectorEvent;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Model for a criterion group.
 */

public class MCCriterionGroupModel {
	private final ArrayList<MCCriterionModel> criterions;
	protected final MListenerSupport listeners;
	private final MEnvironment environment;
	private MFieldDefinition fieldDefinition;
	private MOperator[] operators;
	/**
	 * Adds a first criterion only while the group is empty; once any criterion exists the action
	 * does nothing.
	 */
	private final Action addFirstCriterionAction;

	public MCCriterionGroupModel(MFieldDefinition fieldDefinition, MOperator[] operators, MEnvironment environment) {
		this.fieldDefinition=fieldDefinition;
		this.operators=operators;

		this.environment=environment;
		criterions=new ArrayList<MCCriterionModel>();

		addFirstCriterionAction=new AbstractAction(environment.getLocalizedMessages().AddCriterion(), MJClientGUIUtils.getIcon("addCriterion")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (criterions.size()==0) {
					addCriterion(0);
				}
			}
		};
		listeners=new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object listener, Object event) {
				((MCriterionSelectorListener)listener).handleEvent((MCCriterionSelectorEvent)event);
			}
		});
	}

	private void notifyListeners(MCCriterionSelectorEvent event, int criterionIndex) {
		event.setCriterionIndex(criterionIndex);
		listeners.fireChanged(event);
	}

	/**
	 * New criteria use the group's current definition and operators. Both must be set, or a
	 * NullPointerException is thrown.
	 */
	private MCCriterionModel createCriterion() {
		if (operators==null || fieldDefinition==null) {
			throw new NullPointerException();
		}
		return new MCCriterionModel(fieldDefinition, operators, true, true, environment);
	}

	public void addCriterion(int criterionIndex) {
		addCriterion(criterionIndex, createCriterion());
	}

	public void addCriterion(int criterionIndex, final MCCriterionModel criterion) {
		// States are updated only after the list changes, so removability reflects the new size.
		// CRITERION_ADDED is fired last.
		criterions.add(criterionIndex, criterion);
		// Requests from the criterion are carried out here, and every event of any type is then
		// passed on to the group's listeners with the criterion's index.
		criterion.addListener(new MCriterionSelectorListener() {
			@Override
			public void handleEvent(MCCriterionSelectorEvent event) {
				int evtType=event.getType();

				// The index is looked up when the event arrives. After REMOVE_CRITERION or ADD_CRITERION_ABOVE the event
				// still carries this pre-change index.
				int idx=criterions.indexOf(criterion);
				switch (evtType) {
					// argument added/removed, mandatory emptiness or validity changed
					case MCCriterionSelectorEvent.ARGUMENT_ADDED:
					case MCCriterionSelectorEvent.ARGUMENT_REMOVED:
					case MCCriterionSelectorEvent.MANDATORY_EMPTINESS_CHANGED:
					case MCCriterionSelectorEvent.VALIDITY_CHANGED:
						// Each change that can alter emptiness or validity re-evaluates mandatory
						// flags across the whole group, because whether one criterion must be
						// filled depends on the others.
						updateMandatoryState();
						break;

					// remove this criterion
					case MCCriterionSelectorEvent.REMOVE_CRITERION:
						removeCriterion(idx);
						break;

					// add a criterion above
					case MCCriterionSelectorEvent.ADD_CRITERION_ABOVE:
						addCriterion(idx);
						break;

					// add a criterion below
					case MCCriterionSelectorEvent.ADD_CRITERION_BELOW:
						// idx+1 inserts right after this criterion; with idx 2 the new one lands
						// at index 3.
						addCriterion(idx+1);
						break;
				}

				notifyListeners(event, idx);
			}
		});
		updateStates();

		MCCriterionSelectorEvent e=new MCCriterionSelectorEvent(this, MCCriterionSelectorEvent.CRITERION_ADDED, -1, -1, criterionIndex, -1);
		listeners.fireChanged(e);
	}

	public void removeCriterion(int criterionIndex) {
		criterions.remove(criterionIndex);
		updateStates();

		MCCriterionSelectorEvent e=new MCCriterionSelectorEvent(this, MCCriterionSelectorEvent.CRITERION_REMOVED, -1, -1, criterionIndex, -1);
		listeners.fireChanged(e);
	}

	private void updateStates() {
		updateRemoveableState();
		updateMandatoryState();
		updateClonableState();
	}

	/**
	 * For a mandatory field, a lone criterion cannot be removed. With two or more criteria, or an
	 * optional field, every criterion is made removable, which also unlocks the one that was
	 * locked.
	 */
	private void updateRemoveableState() {
		if (fieldDefinition.isMandatory() && criterions.size()==1) {
			criterions.get(0).setRemoveable(false);
		} else {
			for (int i=0; i<criterions.size(); i++) {
				criterions.get(i).setRemoveable(true);
			}
		}
	}

	/**
	 * Applies only to mandatory fields. The group is satisfied when all arguments are valid and at
	 * least one criterion does not report mandatory-empty arguments. In that case criteria whose
	 * arguments are all empty become optional and the rest stay mandatory. Example: criterion A is
	 * valid and not mandatory-empty, B is all empty; then A is mandatory and B optional.
	 */
	private void updateMandatoryState() {
		if (!fieldDefinition.isMandatory()) {
			return;
		}

		boolean argumentsValidAndMandatoryNotEmpty=areArgumentsValidAndMandatoryNotEmpty();
		for (int i=0; i<getCriterionCount(); i++) {
			MCCriterionModel criterion=getCriterion(i);
			if (criterion.areArgumentsEmpty() && argumentsValidAndMandatoryNotEmpty) {
				criterion.setMandatory(false);
			} else {
				criterion.setMandatory(true);
			}
		}

	}

	private void updateClonableState() {
		for (int i=0; i<getCriterionCount(); i++) {
			MCCriterionModel criterion=getCriterion(i);
			criterion.setClonable(fieldDefinition.isClonable());
		}

	}

	public boolean areArgumentsValid() {
		for (int i=0; i<criterions.size(); i++) {
			if (!criterions.get(i).areArgumentsValid()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * For a mandatory field this is true only when every criterion reports mandatory-empty
	 * arguments, so one criterion that does not report it makes it false. With no criteria it is
	 * true, and optional fields always give false.
	 */
	public boolean areMandatoryArgumentsEmpty() {
		if (fieldDefinition.isMandatory()) {
			for (int i=0; i<criterions.size(); i++) {
				if (!criterions.get(i).areMandatoryArgumentsEmpty()) return false;
			}
			return true;
		} else {
			return false;
		}
	}

	public boolean areArgumentsValidAndMandatoryNotEmpty() {
		return areArgumentsValid() && !areMandatoryArgumentsEmpty();
	}

	public boolean areArgumentsEmpty() {
		for (int i=0; i<criterions.size(); i++) {
			if (!criterions.get(i).areArgumentsEmpty()) {
				return false;
			}
		}

		return true;
	}

	public MCCriterionModel getCriterion(int criterionIndex) {
		return criterions.get(criterionIndex);
	}

	public int getCriterionCount() {
		return criterions.size();
	}

	/**
	 * No identity check here: each call pushes the definition to every criterion and recomputes
	 * all states.
	 */
	public void setFieldDefinition(MFieldDefinition fieldDefinition) {
		this.fieldDefinition=fieldDefinition;
		for (int i=0; i<getCriterionCount(); i++) {
			MCCriterionModel criterion=getCriterion(i);
			criterion.setFieldDefinition(fieldDefinition);
		}
		updateStates();
	}

	public MFieldDefinition getFieldDefinition() {
		return fieldDefinition;
	}

	/**
	 * Only the operator lists change; removable, mandatory and clonable states are not recomputed.
	 */
	public void setOperators(MOperator[] operators) {
		this.operators=operators;
		for (int i=0; i<getCriterionCount(); i++) {
			getCriterion(i).setOperators(operators);
		}
	}

	/**
	 * Returns null when no definition is set; getTitle behaves the same way.
	 */
	public String getName() {
		if (getFieldDefinition()!=null) {
			return getFieldDefinition().getName();
		} else {
			return null;
		}
	}

	public String getTitle() {
		if (getFieldDefinition()!=null) {
			return getFieldDefinition().getTitle();
		} else {
			return null;
		}
	}

	public Action getAddFirstCriterionAction() {
		return addFirstCriterionAction;
	}

	MEnvironment getEnvironment() {
		return environment;
	}

	MOperator[] getOperators() {
		return operators;
	}

	public void addListener(MCriterionSelectorListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(MCriterionSelectorListener listener) {
		listeners.removeListener(listener);
	}
}
