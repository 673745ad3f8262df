/*
 * Holds the operator list and one selected operator, with separate listener sets for selection
 * changes and for list content changes. setOperators replaces the list and fires a content change
 * while selection events are muted. It then reselects the previous operator by name if the new
 * list still has it, otherwise the first one, and that reselection is announced.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.util.MInternalError;
import com.zalralix.util.MListenerSupport;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Model for list of operators, where requirement for only one operator being selected is
 * ensured. */
public class MCOperatorsModel {
	private final MListenerSupport selectionListener;
	/**
	 * Checked inside the selection Fire callback, so selection events fired while it is false are
	 * dropped, not queued.
	 */
	private boolean notifySelectionListeners = true;
	private final MListenerSupport dataListener;

	private MOperator operators[];
	private MOperator selectedOperator;

	public MCOperatorsModel(final MOperator operators[]) {
		if (operators == null) {
			throw new NullPointerException("null operators");
		}
		selectionListener = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(final Object listener, final Object value) {
				if (notifySelectionListeners) {
					final ListSelectionEvent e = (ListSelectionEvent) value;
					((ListSelectionListener) listener).valueChanged(e);
				}
			}
		});
		dataListener = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(final Object listener, final Object value) {
				final ListDataEvent e = (ListDataEvent) value;
				((ListDataListener) listener).contentsChanged(e);
			}
		});
		// Runs last because it fires through both listener sets, which must already exist. With no
		// previous selection it selects operators[0].
		setOperators(operators);
	}

	public void addSelectionListener(final ListSelectionListener listener) {
		selectionListener.addListener(listener);
	}

	public void removeSelectionListener(final ListSelectionListener listener) {
		selectionListener.removeListener(listener);
	}

	public void addDataListener(final ListDataListener listener) {
		dataListener.addListener(listener);
	}

	public void removedDataListener(final ListDataListener listener) {
		dataListener.removeListener(listener);
	}

	public int getOperatorCount() {
		return operators.length;
	}

	public MOperator getOperator(final int index) {
		return operators[index];
	}

	/**
	 * Exact, case-sensitive name match; returns null when nothing matches.
	 */
	public MOperator getOperator(final String operatorName) {
		for (int i = 0; i < getOperatorCount(); i++) {
			final MOperator operator = getOperator(i);
			if (operatorName.equals(operator.getName())) {
				return operator;
			}
		}
		return null;
	}

	public MOperator getSelectedOperator() {
		return selectedOperator;
	}

	/**
	 * Fires even when op is already selected. An operator not in the list throws MInternalError
	 * and leaves the selection unchanged.
	 */
	public void setSelectedOperator(final MOperator op) {
		final int index = indexOf(op);
		if (index != -1) {
			selectedOperator = op;
			// The first and last index are both the selected index, and isAdjusting is false.
			final ListSelectionEvent e = new ListSelectionEvent(this, index, index, false);
			selectionListener.fireChanged(e);
		} else {
			throw new MInternalError("Illegal operator " + op.getName());
		}
	}

	public int indexOf(final MOperator operator) {
		if (operator != null) {
			for (int i = 0; i < operators.length; i++) {
				if (operator.equals(operators[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	MOperator[] getOperators() {
		return operators;
	}

	public void setOperators(final MOperator[] operators) {
		if (operators == null || operators.length < 1) {
			throw new MInternalError("At least one operator must be defined");
		}
		final MOperator previous = getSelectedOperator();
		notifySelectionListeners = false;
		this.operators = operators;
		// The event covers the whole new list, for example 0 to 3 for four operators.
		final ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, operators.length - 1);
		dataListener.fireChanged(e);
		notifySelectionListeners = true;
		// The old selection is matched with equals against the new list, then the new list's own
		// instance is picked by name. For example, if the new list holds an operator equal to the
		// old selected "eq", then "eq" stays selected.
		if (indexOf(previous) != -1) {
			setSelectedOperator(getOperator(previous.getName()));
		} else {
			setSelectedOperator(operators[0]);
		}
	}
}
