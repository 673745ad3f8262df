/*
 * Dispose action that removes a permanentFocusOwner listener from the focus manager stored in the
 * given keyboard listener, so that listener does not stay attached after the table it was
 * registered for is disposed.
 */
package com.zalralix.client;

import com.zalralix.util.MJDisposeAction;

import java.beans.PropertyChangeListener;

class MJCardTableDataDisposeListener implements MJDisposeAction {
	final MJCardTableDataKeyboardFocusListener keyboardListener;
	final PropertyChangeListener propertyChangeListener;
	
	MJCardTableDataDisposeListener(MJCardTableDataKeyboardFocusListener keyboardListener , PropertyChangeListener propertyChangeListener) {
		this.keyboardListener = keyboardListener;
		this.propertyChangeListener = propertyChangeListener;
	}
	
	@Override
	public void disposeAction() {
		keyboardListener.keyboardFocusManager.removePropertyChangeListener("permanentFocusOwner", propertyChangeListener);
	}
}
