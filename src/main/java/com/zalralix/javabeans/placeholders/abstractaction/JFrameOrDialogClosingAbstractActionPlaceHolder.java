/*
 * Runs the action placeholder when a window is closing. setFrameOrDialog moves one shared
 * WindowAdapter from the previous window to the new one and fires a "frameOrDialog" change. On
 * windowClosing the adapter calls actionPerformed, which forwards to the wrapped action, but only
 * while this action is enabled. Because the enabled flag mirrors the wrapped action, nothing runs
 * on close while no action is wrapped.
 */
package com.zalralix.javabeans.placeholders.abstractaction;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Icon;

@SuppressWarnings("serial")
public class JFrameOrDialogClosingAbstractActionPlaceHolder extends JAbstractActionPlaceHolder {

	/*
	 * Data members
	 */
	private Window frameOrDialog;
	private WindowListener windowListener = new WindowAdapter() {
		@Override
		public void windowClosing(final WindowEvent e) {
			if (isEnabled()) {
				// perform the associated action if the action is enabled
				actionPerformed(new ActionEvent(frameOrDialog, ActionEvent.ACTION_PERFORMED, ""));
			}
		}
	};

	/*
	 * Help methods
	 */
	private void updateWindowListener(final Window oldFrameOrDialog, final Window newFrameOrDialog) {
		if (oldFrameOrDialog != null) {
			// Removing before adding means only the current window carries the listener.
			oldFrameOrDialog.removeWindowListener(windowListener);
		}
		if (newFrameOrDialog != null) {
			newFrameOrDialog.addWindowListener(windowListener);
		}
	}

	/*
	 * Ctors
	 */
	public JFrameOrDialogClosingAbstractActionPlaceHolder() {
	}

	public JFrameOrDialogClosingAbstractActionPlaceHolder(final String name) {
		super(name);
	}

	public JFrameOrDialogClosingAbstractActionPlaceHolder(final String name, final Icon icon) {
		super(name, icon);
	}

	/*
	 * Beans properties
	 */
	public Window getFrameOrDialog() {
		return frameOrDialog;
	}

	public void setFrameOrDialog(final Window newFrameOrDialog) {
		final Window oldFrameOrDialog = this.frameOrDialog;
		// The identity check skips re-registering the same window, which would add the listener
		// twice, and skips firing an event for no change.
		if (newFrameOrDialog != oldFrameOrDialog) {
			this.frameOrDialog = newFrameOrDialog;
			updateWindowListener(oldFrameOrDialog, newFrameOrDialog);
			firePropertyChange("frameOrDialog", oldFrameOrDialog, newFrameOrDialog);
		}
	}

}
