/*
 * Lets a placeholder action be bound now and pointed at a real action later. actionPerformed
 * forwards each event to the wrapped action, or does nothing when none is set. setWrappedAction
 * moves one shared listener from the old wrapped action to the new one and copies the new action's
 * enabled flag. That listener then keeps the flag in step on later changes, so the placeholder is
 * disabled whenever nothing is wrapped. The AbstractAction-typed setter routes through
 * setWrappedAction, which fires change events under both property names.
 */
package com.zalralix.javabeans.placeholders.abstractaction;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * An AbstractAction that delegates to a wrapped action and mirrors its enabled state.
 */
@SuppressWarnings("serial")
public class JAbstractActionPlaceHolder extends AbstractAction {

	/*
	 * Data members
	 */
	private Action wrappedAction;
	/**
	 * Runs on every property change of the wrapped action, not only "enabled", and re-reads
	 * isEnabled each time so the placeholder follows it.
	 */
	private final PropertyChangeListener enabledListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(final PropertyChangeEvent e) {
			if(wrappedAction != null) {
				setEnabled(wrappedAction.isEnabled());
			}
			else {
				setEnabled(false);
			}
		}
	};

	/*
	 * Ctors
	 */
	public JAbstractActionPlaceHolder() {
		setEnabled(false); // Disabled until an action is wrapped
	}

	public JAbstractActionPlaceHolder(final String name) {
		super(name);
		setEnabled(false); // Disabled until an action is wrapped
	}
	
	public JAbstractActionPlaceHolder(final String name, final Icon icon) {
		super(name, icon);
		setEnabled(false);
	}

	/*
	 * Overridden methods from AbstractAction
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		if (wrappedAction != null) {
			wrappedAction.actionPerformed(e);
		}
	}

	/*
	 * Type-less Wrapped action property
	 */
	public void setWrappedAction(final Action wrappedAction) {
		final Action oldWrappedAction = this.wrappedAction;
		this.wrappedAction = wrappedAction;
		if (oldWrappedAction != null) {
			oldWrappedAction.removePropertyChangeListener(enabledListener);
		}
		if (wrappedAction != null) {
			wrappedAction.addPropertyChangeListener(enabledListener);
			// The listener only sees later changes, so the current state must be copied here or
			// the placeholder would stay disabled until the wrapped action next changes.
			setEnabled(wrappedAction.isEnabled());
		}
		else {
			setEnabled(false);
		}
		// Both property names are backed by the one field, so listeners of either name are told
		// about the swap.
		firePropertyChange("wrappedAbstractAction", oldWrappedAction, wrappedAction);
		firePropertyChange("wrappedAction", oldWrappedAction, wrappedAction);
	}

	public Action getWrappedAction() {
		return wrappedAction;
	}

	/*
	 * Beans property typed as <code>AbstractAction</code>
	 */
	public void setWrappedAbstractAction(final AbstractAction wrappedAction) {
		setWrappedAction(wrappedAction);
	}

	public AbstractAction getWrappedAbstractAction() {
		// Returns null when the wrapped action is set but is not an AbstractAction, so a non-null
		// getWrappedAction can pair with a null result here.
		if (wrappedAction instanceof AbstractAction) {
			return (AbstractAction)wrappedAction; 
		}
		return null;
	}

	public void setName(final String name) {
		// Stored under Action.NAME so components built from this action pick the name up like any
		// other action name.
		putValue(Action.NAME, name); 
	}

	public String getName() {
		return (String)getValue(Action.NAME);
	}	
	
}
