/*
 * Holds the editing state of one criterion: an operators model that keeps one operator selected,
 * an argument fields model for the field's values, and Swing actions to add a criterion above or
 * below this one or to remove it. Choosing an operator resizes the argument fields to that
 * operator's argument count and then fires OPERATOR_CHANGED. Events from the argument fields are
 * passed on unchanged, so one listener set on this model sees both kinds. The three actions do no
 * work themselves; they only fire ADD_CRITERION_ABOVE, ADD_CRITERION_BELOW or REMOVE_CRITERION
 * with this model as source, for listeners to act on.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MListenerSupport;
import com.zalralix.widgets.columnselector.MFieldDefinition;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MCCriterionModel {
	private final MCOperatorsModel operatorsModel;
	private final MCArgumentFieldsModel argumentFieldsModel;

	private final Action addAboveAction;
	private final Action addBelowAction;
	private final Action removeAction;
	/**
	 * Extra actions attached to this criterion; the copy constructor gives the copy whatever each
	 * action's clone() returns.
	 */
	private ArrayList<CloneableAction> actions;
	/**
	 * Each listener is cast to MCriterionSelectorListener when an event fires, so only such
	 * listeners may be added.
	 */
	private final MListenerSupport listeners;

	private final MEnvironment environment;

	/**
	 * Copies the field definition, the operator array, the clonable and removable flags (read from
	 * the actions' enabled state) and the environment, then clones the extra actions. It selects
	 * m's operator last, which runs the operator selection listener so the argument field count
	 * matches that operator. The new model has no listeners yet, so the OPERATOR_CHANGED event it
	 * fires reaches nobody.
	 */
	public MCCriterionModel(final MCCriterionModel m) {
		this(
				m.getFieldDefinition(),
				m.getOperators(),
				m.isClonable(),
				m.isRemoveable(),
				m.getEnvironment());
		for (int index = 0; index < m.getActionCount(); index++) {
			addAction((CloneableAction) m.getAction(index).clone());
		}
		setSelectedOperator(m.getSelectedOperator());
	}

	public MCCriterionModel(
			final MFieldDefinition fieldDefinition,
			final MOperator operators[],
			final boolean isClonable,
			final boolean isRemoveable,
			final MEnvironment environment) {

		// MCOperatorsModel selects operators[0] on construction, so a selected operator exists
		// here. A null array throws NullPointerException and an empty one throws MInternalError.
		this.operatorsModel = new MCOperatorsModel(operators);
		final MOperator selectedOperator = operatorsModel.getSelectedOperator();

		// The field count starts at the selected operator's argument count; for example, an
		// operator with two arguments yields two fields.
		this.argumentFieldsModel = new MCArgumentFieldsModel(
				fieldDefinition, selectedOperator.getArgumentCount(),
				environment);
		this.environment = environment;

		listeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(final Object listener, final Object value) {
				final MCriterionSelectorListener.MCCriterionSelectorEvent e = (MCriterionSelectorListener.MCCriterionSelectorEvent) value;
				((MCriterionSelectorListener) listener).handleEvent(e);
			}
		});

		addAboveAction = new AbstractAction(environment.getLocalizedMessages()
				.AddCriterionAbove(),
				MJClientGUIUtils.getIcon("addAbove")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				listeners.fireChanged(new MCriterionSelectorListener.MCCriterionSelectorEvent(MCCriterionModel.this, MCriterionSelectorListener.MCCriterionSelectorEvent.ADD_CRITERION_ABOVE));
			}
		};
		// Clonability is kept only as the enabled state of the two add actions; isClonable reads
		// it back from addBelowAction.
		addAboveAction.setEnabled(isClonable);

		addBelowAction = new AbstractAction(environment.getLocalizedMessages()
				.AddCriterionBelow(),
				MJClientGUIUtils.getIcon("addBelow")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				listeners.fireChanged(new MCriterionSelectorListener.MCCriterionSelectorEvent(MCCriterionModel.this, MCriterionSelectorListener.MCCriterionSelectorEvent.ADD_CRITERION_BELOW));
			}
		};
		addBelowAction.setEnabled(isClonable);

		removeAction = new AbstractAction(environment.getLocalizedMessages()
				.RemoveCriterion(),
				MJClientGUIUtils.getIcon("removeCriterion")) {
			@Override
			public void actionPerformed(final ActionEvent e) {
				listeners.fireChanged(new MCriterionSelectorListener.MCCriterionSelectorEvent(MCCriterionModel.this, MCriterionSelectorListener.MCCriterionSelectorEvent.REMOVE_CRITERION));
			}
		};
		removeAction.setEnabled(isRemoveable);

		actions = new ArrayList<MCCriterionModel.CloneableAction>();

		// This runs on every selection, including reselecting the current operator and the
		// reselection at the end of setOperators. setArgumentFieldCount is called only when the
		// counts differ.
		operatorsModel.addSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				// MCOperatorsModel fires with the first and last index both set to the selected
				// index, so the first index names the new operator.
				final MOperator op = operatorsModel.getOperator(e.getFirstIndex());
				if (op.getArgumentCount() != argumentFieldsModel
						.getArgumentFieldCount()) {
					argumentFieldsModel.setArgumentFieldCount(op
							.getArgumentCount());
				}
				listeners.fireChanged(new MCriterionSelectorListener.MCCriterionSelectorEvent(MCCriterionModel.this, MCriterionSelectorListener.MCCriterionSelectorEvent.OPERATOR_CHANGED));
			}
		});
		argumentFieldsModel.addListener(new MCriterionSelectorListener() {
			@Override
			public void handleEvent(final MCriterionSelectorListener.MCCriterionSelectorEvent e) {
				listeners.fireChanged(e);
			}
		});
	}

	MOperator[] getOperators() {
		return operatorsModel.getOperators();
	}

	public void setOperators(final MOperator[] operators) {
		operatorsModel.setOperators(operators);
	}

	public void setFieldDefinition(final MFieldDefinition fieldDefinition) {
		argumentFieldsModel.setFieldDefinition(fieldDefinition);
	}

	public MFieldDefinition getFieldDefinition() {
		return argumentFieldsModel.getFieldDefinition();
	}

	public MOperator getSelectedOperator() {
		return operatorsModel.getSelectedOperator();
	}

	public void setSelectedOperator(final MOperator selectedOperator) {
		operatorsModel.setSelectedOperator(selectedOperator);
	}

	/**
	 * Looks the operator up by exact name in the current list and throws MInternalError, naming
	 * the operator and the field's title, when none matches.
	 */
	public void setSelectedOperator(final String operatorName) {
		final MOperator operator = operatorsModel.getOperator(operatorName);
		if (operator == null) {
			throw new MInternalError("Unable to find operator with name "
					+ operatorName
					+ " for field "
					+ argumentFieldsModel.getFieldDefinition().getTitle());
		}
		setSelectedOperator(operator);
	}

	public MCArgumentFieldsModel getArgumentFieldsModel() {
		return argumentFieldsModel;
	}

	public String[] getArgumentFieldValues() {
		return getArgumentFieldsModel().getArgumentFieldValues();
	}

	public int getArgumentFieldsCount() {
		return getArgumentFieldsModel().getArgumentFieldCount();
	}

	public MCArgumentFieldModel getArgumentField(final int index) {
		return getArgumentFieldsModel().getArgumentField(index);
	}

	public void setArgumentField(final int index, final String value) {
		argumentFieldsModel.setArgumentField(index, value);
	}

	MCOperatorsModel getOperatorsModel() {
		return operatorsModel;
	}

	public Action getAddAboveAction() {
		return addAboveAction;
	}

	public Action getAddBelowAction() {
		return addBelowAction;
	}

	public Action getRemoveAction() {
		return removeAction;
	}

	/**
	 * Reads only addBelowAction; setClonable keeps both add actions in step, so either one gives
	 * the same answer.
	 */
	boolean isClonable() {
		return addBelowAction.isEnabled();
	}

	void setClonable(final boolean isClonable) {
		addAboveAction.setEnabled(isClonable);
		addBelowAction.setEnabled(isClonable);
	}

	void setRemoveable(final boolean isRemoveable) {
		removeAction.setEnabled(isRemoveable);
	}

	boolean isRemoveable() {
		return removeAction.isEnabled();
	}

	public boolean areArgumentsValid() {
		return argumentFieldsModel.areArgumentsValid();
	}

	public boolean areMandatoryArgumentsEmpty() {
		return argumentFieldsModel.areMandatoryArgumentsEmpty();
	}

	/**
	 * An operator that takes no arguments counts as not empty, so a criterion with such an
	 * operator selected is reported as filled in even though it has no argument fields.
	 */
	public boolean areArgumentsEmpty() {
		final MOperator op = getSelectedOperator();
		if (op.getArgumentCount() == 0) {
			return false;
		}
		return getArgumentFieldsModel().areArgumentsEmpty();
	}

	public void setMandatory(final boolean isMandatory) {
		argumentFieldsModel.setMandatory(isMandatory);
	}

	void addListener(final MCriterionSelectorListener listener) {
		listeners.addListener(listener);
	}

	void removeListener(final MCriterionSelectorListener listener) {
		listeners.removeListener(listener);
	}

	/**
	 * An Action that can be copied through a public clone(); the copy constructor relies on it to
	 * duplicate the extra actions.
	 */
	public static interface CloneableAction extends Action, Cloneable {
		public Object clone();
	}

	public CloneableAction getAction(final int index) {
		return actions.get(index);
	}

	public int getActionCount() {
		return actions.size();
	}

	public void addAction(final CloneableAction action) {
		actions.add(action);
	}

	public MEnvironment getEnvironment() {
		return environment;
	}
}
