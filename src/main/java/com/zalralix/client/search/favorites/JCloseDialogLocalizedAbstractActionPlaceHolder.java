/*
 * Localized action placeholder that, when performed, first closes its assigned dialog and then
 * runs the inherited action handling.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.util.MJDialog;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class JCloseDialogLocalizedAbstractActionPlaceHolder extends JLocalizedAbstractActionPlaceHolder {

	// private variables:
	private MJDialog dialog;

	// Public constructors
	public JCloseDialogLocalizedAbstractActionPlaceHolder() {
	}

	public JCloseDialogLocalizedAbstractActionPlaceHolder(final String name) {
		super(name);
	}

	public JCloseDialogLocalizedAbstractActionPlaceHolder(final String name, final Icon icon) {
		super(name, icon);
	}

	// Public methods
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Closing needs the action to be enabled and the dialog to be set, showing, displayable
		// and visible; if any check fails, only the inherited handling below runs.
		if(isEnabled() && dialog != null && dialog.isShowing() && dialog.isDisplayable() && dialog.isVisible()) {
			dialog.setVisibleClosing();
		}
		super.actionPerformed(e);
	}

	public void setDialog(final MJDialog newDialog) {
		// Identity comparison, so reassigning the same dialog fires no property change.
		if(dialog != newDialog) {
			final MJDialog oldDialog = dialog;
			dialog = newDialog;
			firePropertyChange("dialog", oldDialog, newDialog);
		}
	}

	public MJDialog getDialog() {
		return dialog;
	}

}
