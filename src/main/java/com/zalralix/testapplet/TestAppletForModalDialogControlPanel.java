/*
 * Panel with a label and a button that opens a toolkit-modal dialog and logs its nesting depth
 * when it closes. The dialog is created with no owner, then its modality is set and it is packed
 * and shown inside a privileged action. Because setVisible blocks, the button handler returns only
 * after the dialog is hidden. Weighted empty rows and columns center both components.
 */
package com.zalralix.testapplet;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TestAppletForModalDialogControlPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private JLabel label;
	private JButton openModalDialogButton;

	public TestAppletForModalDialogControlPanel() {
		initComponents();
	}

	/**
	 * Counts the windows above the dialog in its owner chain; a dialog owned by a dialog owned by
	 * an unowned frame yields 2, and null yields 0.
	 */
	private int getModalDialogLevel(Dialog modalDialog) {
		if (modalDialog != null) {
			int result = 0;
			Window owner = modalDialog.getOwner();
			while (owner != null) {
				result++;
				owner = owner.getOwner();
			}
			return result;
		}
		return 0;
	}

	private void openModalDialogButtonActionPerformed(ActionEvent e) {
		final JDialog modalDialog = new TestAppletForModalDialogModalDialog();
		modalDialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// windowClosed fires when the dialog is disposed, from the close box or the Close
				// button.
				System.out.println("#### Base dialog closed...level = " + getModalDialogLevel(modalDialog));
				System.out.flush();
			}
		});
		// Because the dialog is modal, setVisible blocks here until it is hidden. The modality is
		// set to toolkit modality, as in the dialog's constructor.
		AccessController.doPrivileged(new PrivilegedAction<Object>(){

			@Override
			public Object run() {
				modalDialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
				modalDialog.pack();
				modalDialog.setVisible(true);
				return null;
			}});
	}

	private void initComponents() {
		// GEN-BEGIN:initComponents
		label = new JLabel();
		openModalDialogButton = new JButton();

		//======== this ========
		setLayout(new GridBagLayout());
		((GridBagLayout)getLayout()).columnWidths = new int[] { 0, 0, 0, 0 };
		((GridBagLayout)getLayout()).rowHeights = new int[] { 0, 5, 0, 5, 0, 0, 0 };
		((GridBagLayout)getLayout()).columnWeights = new double[] { 1.0, 1.0, 1.0, 1.0E-4 };
		((GridBagLayout)getLayout()).rowWeights = new double[] { 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4 };

		//---- label ----
		label.setText("Click the button below to show a modal dialog");
		// Column 1 and row 2 lie between weighted columns 0 and 2 and weighted rows 0 and 5, which
		// centers the label; the 5-pixel rows 1 and 3 space it from the button in row 4.
		add(label, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		//---- openModalDialogButton ----
		openModalDialogButton.setText("Open Modal Dialog...");
		openModalDialogButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openModalDialogButtonActionPerformed(e);
			}
		});
		// VERTICAL fill stretches the button only to its row's height; the weight-free row 4 keeps
		// that at the button's preferred height.
		add(openModalDialogButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}
}
