/*
 * A JDialog that can open copies of itself, each owned by the previous one, to exercise nested
 * toolkit-modal dialogs. The Open button creates a child owned by this dialog, logs the child's
 * owner-chain depth when it closes, and shows it, blocking until the child is hidden. The Close
 * button disposes this dialog. The constructors differ only in owner (none, a Frame or a Dialog),
 * and each builds the same layout.
 */
package com.zalralix.testapplet;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

public class TestAppletForModalDialogModalDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public TestAppletForModalDialogModalDialog() {
		initComponents();
	}

	public TestAppletForModalDialogModalDialog(Frame owner) {
		// The owner is set before initComponents, so the final centering call places the dialog
		// over this frame.
		super(owner);
		initComponents();
	}

	public TestAppletForModalDialogModalDialog(Dialog owner) {
		// With a Dialog owner the new dialog is nested one level deeper in the owner chain.
		super(owner);
		initComponents();
	}

	private void closeButtonActionPerformed(ActionEvent e) {
		// Hides and disposes the dialog, so windowClosed listeners are notified by this path.
		TestAppletForModalDialogModalDialog.this.dispose();
	}

	/**
	 * Counts owners up the chain; each Open adds one level, so the child of a dialog at depth 1
	 * reports 2.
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

	private void openButtonActionPerformed(ActionEvent e) {
		// Owned by this dialog, so the child stays above it and its depth is one more.
		final TestAppletForModalDialogModalDialog modalDialog = new TestAppletForModalDialogModalDialog(this);
		modalDialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				System.out.println("#### Recursive dialog closed...level = " + getModalDialogLevel(modalDialog));
				System.out.flush();
			}
		});
		// Keeps the toolkit modality set in initComponents.
		modalDialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
		modalDialog.pack();
		// Blocks this handler until the child is hidden; each open level keeps one blocked handler
		// on the stack until its dialog closes.
		modalDialog.setVisible(true);
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		label2 = new JTextArea();
		openButton = new JButton();
		label = new JTextArea();
		closeButton = new JButton();

		//======== this ========
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModal(true);
		// Replaces the default modality from setModal(true) with toolkit modality, which blocks
		// every window from the same toolkit, not only this application's.
		setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());
		((GridBagLayout)contentPane.getLayout()).columnWidths = new int[] { 0, 6, 0, 6, 0, 0 };
		((GridBagLayout)contentPane.getLayout()).rowHeights = new int[] { 0, 0, 0, 10, 0, 10, 0, 5, 0, 0 };
		((GridBagLayout)contentPane.getLayout()).columnWeights = new double[] { 1.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4 };
		((GridBagLayout)contentPane.getLayout()).rowWeights = new double[] { 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4 };

		//---- label2 ----
		label2.setText("To open another modal dialog. Click the \"Open\" button below to open another copy of this dialog");
		// Read-only, borderless, transparent text areas that wrap at word boundaries serve as
		// multi-line labels; 20 columns sets their preferred width.
		label2.setColumns(20);
		label2.setWrapStyleWord(true);
		label2.setLineWrap(true);
		label2.setOpaque(false);
		label2.setBorder(null);
		label2.setEditable(false);
		// Column 2 sits between weighted columns 0 and 4, with 6-pixel gap columns, which centers
		// the content; rows 3 and 5 are 10-pixel spacers and row 7 is 5 pixels.
		contentPane.add(label2, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		//---- openButton ----
		openButton.setText("Open Modal Dialog...");
		openButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openButtonActionPerformed(e);
			}
		});
		contentPane.add(openButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		//---- label ----
		label.setText("This is a modal dialog which should prevent interaction with the browser. Click the \"Close\" button below to close the dialog");
		label.setColumns(20);
		label.setWrapStyleWord(true);
		label.setLineWrap(true);
		label.setOpaque(false);
		label.setBorder(null);
		label.setEditable(false);
		contentPane.add(label, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		//---- closeButton ----
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeButtonActionPerformed(e);
			}
		});
		contentPane.add(closeButton, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		pack();
		// Runs after pack, so the final size is used when centering over the owner.
		setLocationRelativeTo(getOwner());
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JTextArea label2;
	private JButton openButton;
	private JTextArea label;
	private JButton closeButton;
	// JFormDesigner - End of variables declaration //GEN-END:variables
}
