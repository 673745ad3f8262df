package com.zalralix.client;

import com.zalralix.util.MJDisposeAction;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Waits, after the table has lost focus permanently, until a new permanent focus
 * owner is set, then updates the foreign key actions and removes itself again.
 * If the table is disposed first, the attached listener is removed as well.
 */
class MJCardTableDataKeyboardFocusListener implements PropertyChangeListener {
	final MJDisposeAction disposeAction;

	final KeyboardFocusManager keyboardFocusManager;
	final MJCardTableDataFocusListener focusListener;
	
	MJCardTableDataKeyboardFocusListener(MJCardTableDataFocusListener focusListener, KeyboardFocusManager keyboardFocusManager) {
		this.focusListener = focusListener;
		this.keyboardFocusManager = keyboardFocusManager;
		// The same object serves as the keyboard listener and the property listener, so disposal
		// removes exactly the listener registered on the focus manager.
		this.disposeAction = new MJCardTableDataDisposeListener(this, this);
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(focusListener.dialog.table, disposeAction);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent aEvent) {
		Component permanentFocusOwner = keyboardFocusManager.getPermanentFocusOwner();
		// A null permanent focus owner is ignored, and the listener keeps waiting.
		if (permanentFocusOwner != null) {
			focusListener.dialog.foreignKeyActionForMenu.update();
			focusListener.dialog.foreignKeyActionForToolBar.update();
			
			// cleanup
			MJDisposeAction.MJDisposeActionUtils.removeDisposeAction(focusListener.dialog.table, disposeAction);
			keyboardFocusManager.removePropertyChangeListener("permanentFocusOwner", this);
		}
	}

}
