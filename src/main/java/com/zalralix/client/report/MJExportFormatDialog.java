/*
 * A modal dialog that lets the user pick an export format from a list of export definitions and
 * then choose Open, Save or Cancel. The caller invokes showExportDialog, which first fills the
 * result object with cancelled defaults, then builds the label, combo box and buttons and shows
 * the dialog. It returns that same object once setVisibleShowing returns. The button handlers and
 * the window listener all write into that one ExportFormatImpl instance. The buttonPressed flag
 * tells the close handler whether a button has already recorded a choice.
 */
package com.zalralix.client.report;

import com.zalralix.client.local.MText;
import com.zalralix.util.MIAbstractNonNullWindowReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogWithDisposeAction;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.widgets.MJButton;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJPanel;
import com.zalralix.ws.mswsr.ExportdefType;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.annotation.Nonnull;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

public class MJExportFormatDialog extends MJDialogWithDisposeAction {

	/**
	 * The combo box items are added in this array's order, so a selected index maps directly to an
	 * entry. showExportDialog reads entry 0 as its default before building anything, so it needs
	 * at least one element.
	 */
	private ExportdefType[] exportDefs;
	private MJComboBox formatField;
	private ExportFormatImpl exportFormat = new ExportFormatImpl();
	@Nonnull
	private MIAbstractNonNullWindowReference<?> owner;
	private MText mtext;
	/**
	 * Set only by buttonPressed after a valid selection. windowClosedImplementation checks it so
	 * that closing the window does not overwrite a button's choice with the cancel defaults.
	 */
	private boolean buttonPressed = false;

	public MJExportFormatDialog(@Nonnull MINonNullFrameReference owner, MText mtext, ExportdefType[] exportDefs) {
		super(owner, mtext.Export(), true);
		this.mtext = mtext;
		this.exportDefs = exportDefs;
		// Both constructors store their reference under this common supertype, so showExportDialog
		// can centre the dialog on owner.get() whichever constructor ran.
		this.owner = (MIAbstractNonNullWindowReference<?>) owner;
	}

	public MJExportFormatDialog(@Nonnull MINonNullDialogReference owner, MText mtext, ExportdefType[] exportDefs) {
		super(owner, mtext.Export(), true);
		this.mtext = mtext;
		this.exportDefs = exportDefs;
		this.owner = (MIAbstractNonNullWindowReference<?>) owner;
	}

	/**
	 * Shows the export dialog.
	 *
	 * @return The exportFormat
	 * @throws MJDialog.MJDialogForciblyClosed
	 */
	public MCReportComponentModel.ReportComponent.ExportFormat showExportDialog() throws MJDialog.MJDialogForciblyClosed {
		// Default to cancelled before the dialog is shown
		exportFormat.setUserPressedCancel(true);
		// These defaults are what the caller receives if the window goes away without a button:
		// cancelled, not saved, first format at index 0.
		exportFormat.setExportFormat(exportDefs[0].getFormatid(), 0);
		exportFormat.setSave(false);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(Box.createVerticalStrut(7));
		contentPane.add(createInputFieldPanel());
		contentPane.add(Box.createVerticalStrut(7));
		contentPane.add(createButtonPanel());
		contentPane.add(Box.createVerticalStrut(7));
		// The size is fixed in pixels after the components are added, so the layout does not size
		// the dialog itself.
		setSize(280, 120);
		setLocationRelativeTo(owner.get());
		// Handling of closing the window by pressing the "x".
		addWindowListener(new MJWindowUtil.MJBalancedWindowClosedAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing with the "x" always resets to the cancelled defaults, even if a
				// different format was selected in the combo box.
				exportFormat.setSave(false);
				exportFormat.setUserPressedCancel(true);
				exportFormat.setExportFormat(exportDefs[0].getFormatid(), 0);
				setVisibleClosing();
			}

			@Override
			public void windowClosedImplementation(WindowEvent e) {
				// Closed without any button: treat as cancel
				if (buttonPressed == false) {
					exportFormat.setSave(false);
					exportFormat.setUserPressedCancel(true);
					exportFormat.setExportFormat(exportDefs[0].getFormatid(), 0);
				}
			}
		});
		setVisibleShowing();
		return exportFormat;
	}

	private MJPanel createButtonPanel() {
		MJPanel buttonPanel = new MJPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		MJButton openButton = new MJButton(mtext.Open());
		buttonPanel.add(openButton);
		buttonPanel.add(Box.createHorizontalStrut(7));
		MJButton saveButton = new MJButton(mtext.SaveMenu());
		buttonPanel.add(saveButton);
		buttonPanel.add(Box.createHorizontalStrut(7));
		MJButton cancelButton = new MJButton(mtext.CancelButton());
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createHorizontalStrut(7));
		// Open records save=false and cancel=false, and Save records save=true. Cancel records
		// cancel=true but still stores the currently selected format.
		openButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionevent) {
				buttonPressed(false, false);
			}
		});
		saveButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionevent) {
				buttonPressed(true, false);
			}
		});
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionevent) {
				buttonPressed(false, true);
			}
		});
		// Pressing Enter acts as Open.
		getRootPane().setDefaultButton(openButton);
		return buttonPanel;
	}

	private MJPanel createInputFieldPanel() {
		GridBagConstraints nullGc = new GridBagConstraints();
		// The one constraints object is reused for both cells.
		nullGc.anchor = GridBagConstraints.NORTHWEST;
		nullGc.insets = new Insets(7, 7, 7, 7);
		nullGc.fill = GridBagConstraints.BOTH;
		MJPanel namePanel = new MJPanel(new GridBagLayout());
		GridBagLayout gbl = (GridBagLayout) namePanel.getLayout();
		// Add format instruction label.
		nullGc.weightx = 0;
		nullGc.weighty = 0;
		nullGc.gridy = 0;
		nullGc.gridx = 0;
		MJLabel formatLabel = new MJLabel(mtext.ExportFormat(), SwingConstants.LEFT);
		gbl.addLayoutComponent(formatLabel, nullGc);
		namePanel.add(formatLabel);
		// Add format combo box
		nullGc.weightx = 1;
		nullGc.gridy = 0;
		nullGc.gridx = 1;
		formatField = new MJComboBox(true, true);
		for (int i = 0; i < exportDefs.length; i++) {
			formatField.addItem(exportDefs[i].getTitle());
		}
		// With no entries the combo box is disabled and cannot take focus, since there is nothing
		// to choose.
		if (exportDefs.length > 0) {
			formatField.setSelectedIndex(0);
			formatField.setEnabled(true);
			formatField.setFocusable(true);
		} else {
			formatField.setEnabled(false);
			formatField.setFocusable(false);
		}
		gbl.addLayoutComponent(formatField, nullGc);
		namePanel.add(formatField);
		return namePanel;
	}

	private void buttonPressed(boolean save, boolean userPressedCancel) {
		// For example, if the third title is selected, the index is 2, and
		// exportDefs[2].getFormatid() is stored together with index 2. An index of -1 means
		// nothing is selected; the dialog then stays open and focus returns to the combo box.
		int selectedIndex = formatField.getSelectedIndex();
		if (selectedIndex != -1) {
			// The flag must be set before setVisibleClosing. Otherwise the close handler would see
			// false and replace the recorded choice with the defaults.
			buttonPressed = true;
			exportFormat.setSave(save);
			exportFormat.setUserPressedCancel(userPressedCancel);
			exportFormat.setExportFormat(exportDefs[selectedIndex].getFormatid(), selectedIndex);
			setVisibleClosing();
		} else {
			formatField.requestFocusInWindow();
		}
	}

	/**
	 * A mutable result holder that the dialog fills in; the caller only reads it after the dialog
	 * has been shown.
	 */
	private static class ExportFormatImpl implements MCReportComponentModel.ReportComponent.ExportFormat {

		private boolean save;
		private String exportFormat;
		private boolean userPressedCancel;
		private int index;

		@Override
		public boolean getSave() {
			return save;
		}

		public void setSave(boolean s) {
			save = s;
		}

		/**
		 * The format id and its list position are set in one call, so they always describe the
		 * same entry.
		 */
		public void setExportFormat(String eFormat, int index) {
			exportFormat = eFormat;
			this.index = index;
		}

		@Override
		public String getExportFormat() {
			return exportFormat;
		}

		public void setUserPressedCancel(boolean press) {
			userPressedCancel = press;
		}

		@Override
		public boolean getUserPressedCancel() {
			return userPressedCancel;
		}

		public int getExportFormatIndex() {
			return index;
		}
	}
}
