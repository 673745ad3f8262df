/*
 * Base for the layout dialogs: it holds OK and Cancel actions labelled from MText, a cancel flag,
 * and GridBag helpers that subclasses use to build their rows. Both actions close the dialog, but
 * only Cancel sets userPressedCancel first, which callers read afterwards to tell the two apart.
 * createButtonPanel must run before getOkButton or getCancelButton return anything but null.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.client.local.MText;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialogWithDisposeAction;
import com.zalralix.widgets.MJButton;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;

public class MJLayoutDialog extends MJDialogWithDisposeAction {

	private boolean userPressedCancel = false;
	private final Action okAction;
	private final Action cancelAction;
	/**
	 * Both buttons are null until createButtonPanel creates them from the shared actions.
	 */
	MJButton okButton;
	MJButton cancelButton;

	private Action createOkAction(MText mText) {
		return new AbstractAction(mText.OKButton()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		};
	}

	private Action createCancelAction(MText mText) {
		return new AbstractAction(mText.CancelButton()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Set before close so the flag is already true when code that runs after closing
				// checks it.
				userPressedCancel = true;
				close();
			}
		};
	}

	MJLayoutDialog(@Nonnull MINonNullFrameReference owner, String title, MText mText) {
		super(owner, title, true);
		okAction = createOkAction(mText);
		cancelAction = createCancelAction(mText);
	}

	MJLayoutDialog(@Nonnull MINonNullDialogReference owner, String title, MText mText) {
		super(owner, title, true);
		okAction = createOkAction(mText);
		cancelAction = createCancelAction(mText);
	}

	boolean getUserPressedCancel() {
		return userPressedCancel;
	}

	/**
	 * GridBagLayout copies the constraints at registration, so callers can change and reuse one
	 * GridBagConstraints object for the next component.
	 */
	void addComponent(Component c, Container target, GridBagLayout lm, GridBagConstraints con) {
		lm.addLayoutComponent(c, con);
		target.add(c);
	}

	/**
	 * The checkbox stays at its natural size on the west side, while the label takes all remaining
	 * horizontal space.
	 */
	MJPanel createPanel(Component checkbox, String mText) {
		MJPanel panel = new MJPanel(new GridBagLayout());
		GridBagLayout layout = (GridBagLayout)panel.getLayout();
		GridBagConstraints con = new GridBagConstraints();
		con.anchor = GridBagConstraints.WEST;
		con.gridy = 0;
		addComponent(checkbox, panel, layout, con);
		con.fill = GridBagConstraints.HORIZONTAL;
		con.weightx = 1D;
		addComponent(new MJLabel(mText), panel, layout, con);
		return panel;
	}

	MJPanel createButtonPanel() {
		MJPanel buttonPanel = new MJPanel();
		okButton = new MJButton(okAction);
		cancelButton = new MJButton(cancelAction);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		return buttonPanel;
	}

	void close() {
		setVisibleClosing();
		disposeClosing();
	}

	MJButton getOkButton() {
		return okButton;
	}

	MJButton getCancelButton() {
		return cancelButton;
	}

}
