/*
 * Dialog base that makes the OK button the root pane's default button, so Enter triggers it. It
 * also republishes the contents panel's enabled state as the bound property
 * dialogContentsPanelEnabled, so listeners can watch the dialog instead of the panel.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.annotation.Nonnull;
import javax.swing.JRootPane;

@SuppressWarnings("serial")
public class MJApplicationModalDialogWithDisposeAction extends JApplicationModalDialogWithDisposeAction {
	private void initComponents() {
		JRootPane rootPane = getRootPane();
		if(rootPane != null) {
			rootPane.setDefaultButton(getOkButton());
		}
		// Forwards each enabled change on the contents panel with the same old and new values.
		getDialogContentsPanel().addPropertyChangeListener("enabled", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				firePropertyChange("dialogContentsPanelEnabled",event.getOldValue(),event.getNewValue());
			}
		});
	}
	public MJApplicationModalDialogWithDisposeAction() {
		initComponents();
	}
	public MJApplicationModalDialogWithDisposeAction(@Nonnull MINonNullFrameReference owner) {
		super(owner);
		initComponents();
	}
	public MJApplicationModalDialogWithDisposeAction(@Nonnull MINonNullDialogReference owner) {
		super(owner);
		initComponents();
	}
	public boolean isDialogContentsPanelEnabled() {
		return getDialogContentsPanel().isEnabled();
	}
	public void setDialogContentsPanelEnabled(boolean enabled) {
		// An unchanged value is skipped; a real change fires the forwarded event through the
		// listener above.
		if(isDialogContentsPanelEnabled()!=enabled) {
			getDialogContentsPanel().setEnabled(enabled);
		}
	}
}
