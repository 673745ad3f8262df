/*
 * Shows a modal dialog where the user picks a paper format and an orientation from two arrays of
 * definitions, and returns the choice as an MPageSetup. showDialog resets one shared result
 * object, builds two combo boxes and a button row, and blocks until a button closes the dialog. OK
 * and Print copy the combo indices into that result, and Print also sets its print flag. Cancel
 * sets only the cancel flag, so the stored indices stay at 0. The result maps stored indices back
 * into the same arrays the combos were filled from, so combo order must match array order.
 */
package com.zalralix.client.report;

import com.zalralix.client.local.MText;
import com.zalralix.util.MIAbstractNonNullWindowReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogWithDisposeAction;
import com.zalralix.widgets.MJButton;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJPanel;
import com.zalralix.ws.mswsr.PaperformatdefType;
import com.zalralix.ws.mswsr.PaperorientationdefType;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.annotation.Nonnull;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

public class MJPageSetupDialog extends MJDialogWithDisposeAction {

	private final MText mtext;
	private final PaperformatdefType[] paperFormatDefs;
	private final PaperorientationdefType[] paperOrientationDefs;
	/**
	 * Kept as the common window-reference type so showDialog can centre the dialog on either a
	 * frame owner or a dialog owner.
	 */
	@Nonnull
	private final MIAbstractNonNullWindowReference<?> owner;

	/**
	 * The one result object: button listeners write to it, and showDialog returns it after the
	 * dialog closes.
	 */
	private final PageSetupImpl pageSetup = new PageSetupImpl();

	protected MJComboBox paperFormatField;
	protected MJComboBox orientationField;

	/**
	 * Compared with each format's getPaperformatid to preselect a combo entry; if nothing matches,
	 * the combo's own default selection stays.
	 */
	private final String defaultPaperFormatId;

	private final String defaultPaperOrientationId;
	/**
	 * When false, the Print button is created but never added to the panel, so it can't be
	 * pressed.
	 */
	private final boolean enablePrint;

	/**
	 * Builds a modal dialog owned by a frame; components are not created until showDialog.
	 */
	public MJPageSetupDialog(
			final MText mtext,
			final PaperformatdefType[] paperFormatDefs,
			final PaperorientationdefType[] paperOrientationDefs,
			@Nonnull final MINonNullFrameReference owner,
			final String defaultPaperFormatId,
			final String defaultPaperOrientationId,
			final boolean enablePrint) {
		super(owner, mtext.PageSetup(), true);
		this.mtext = mtext;
		this.paperFormatDefs = paperFormatDefs;
		// The cast only succeeds if the frame reference is also an
		// MIAbstractNonNullWindowReference; otherwise it throws ClassCastException.
		this.owner = (MIAbstractNonNullWindowReference<?>) owner;
		this.paperOrientationDefs = paperOrientationDefs;
		this.defaultPaperFormatId = defaultPaperFormatId;
		this.defaultPaperOrientationId = defaultPaperOrientationId;
		this.enablePrint = enablePrint;
	}

	/**
	 * Same as the frame-owner constructor, but the dialog's owner is another dialog.
	 */
	public MJPageSetupDialog(
			final MText mtext,
			final PaperformatdefType[] paperFormatDefs,
			final PaperorientationdefType[] paperOrientationDefs,
			@Nonnull final MINonNullDialogReference owner,
			final String defaultPaperFormatId,
			final String defaultPaperOrientationId,
			final boolean enablePrint) {
		super(owner, mtext.PageSetup(), true);
		this.mtext = mtext;
		this.paperFormatDefs = paperFormatDefs;
		this.owner = (MIAbstractNonNullWindowReference<?>) owner;
		this.paperOrientationDefs = paperOrientationDefs;
		this.defaultPaperFormatId = defaultPaperFormatId;
		this.defaultPaperOrientationId = defaultPaperOrientationId;
		this.enablePrint = enablePrint;
	}


	public MPageSetup showDialog() throws MJDialog.MJDialogForciblyClosed {
		int printFormat = 0, orientation = 0;
		boolean userPressedCancel = false;
		// Sets cancel to false and both indices to 0 before the user acts, so a Cancel leaves
		// indices 0 and 0.
		pageSetup.setUserPressedCancel(userPressedCancel);
		pageSetup.setPrintFormat(printFormat, orientation);

		final Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(Box.createVerticalStrut(7));
		contentPane.add(createInputFieldPanel());
		contentPane.add(Box.createVerticalStrut(7));
		contentPane.add(createButtonPanel());
		contentPane.add(Box.createVerticalStrut(7));
		// Fixed 280 by 150 pixel size instead of pack.
		setSize(280, 150);
		setLocationRelativeTo(owner.get());
		setVisibleShowing();                  // blocks
		// at this point, user-choices are in "pageSetup", inspect it as if disposed by user

		return pageSetup;
	}

	private MJPanel createButtonPanel() {
		final MJPanel panel = new MJPanel(new GridBagLayout());
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(Box.createHorizontalGlue());

		final MJButton okButton = new MJButton(mtext.OKButton());
		panel.add(okButton);
		panel.add(Box.createHorizontalStrut(7));
		// Created even when printing is off, so its listener is always registered.
		final MJButton printButton = new MJButton(mtext.Print());
		if (enablePrint) {
			panel.add(printButton);
			panel.add(Box.createHorizontalStrut(7));
		}
		final MJButton cancelButton = new MJButton(mtext.CancelButton());
		panel.add(cancelButton);
		panel.add(Box.createHorizontalStrut(7));

		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent ignore) {
				// The selection is stored before closing, because showDialog resumes and returns
				// the result as soon as the dialog closes.
				setPageSetup();
				setVisibleClosing();
			}
		});

		printButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent ignore) {
				setPageSetup();
				pageSetup.setUserPressedPrint(true);
				setVisibleClosing();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent ignore) {
				// No setPageSetup here, so the combo selection is discarded and the indices keep
				// the values showDialog set.
				pageSetup.setUserPressedCancel(true);
				setVisibleClosing();
			}
		});

		// Enter activates OK.
		getRootPane().setDefaultButton(okButton);

		return panel;
	}

	private MJPanel createInputFieldPanel() {
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(7, 7, 7, 7);
		constraints.fill = GridBagConstraints.BOTH;
		final MJPanel panel = new MJPanel(new GridBagLayout());
		// Constraints are registered per component before it is added; GridBagLayout clones them,
		// so reusing and mutating one constraints object for each cell is allowed.
		final GridBagLayout layout = (GridBagLayout)panel.getLayout();

		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.gridy = 0;
		constraints.gridx = 0;

		final MJLabel formatLabel = new MJLabel(mtext.PaperFormat(), SwingConstants.LEFT);
		layout.addLayoutComponent(formatLabel, constraints);
		panel.add(formatLabel);

		// Weight 1 gives the combo column all spare width, while the label column keeps weight 0.
		constraints.weightx = 1;
		constraints.gridy = 0;
		constraints.gridx = 1;

		paperFormatField = new MJComboBox(true, true);
		for (int i = 0; i < this.paperFormatDefs.length; i++) {
			final String pf = this.paperFormatDefs[i].getTitle();
			// The combo shows each item's toString, so it displays the title; the item holds
			// nothing else, so the choice is read back only by index.
			paperFormatField.addItem(new Object() {
				@Override
				public String toString() {
					return pf;
				}
			});
			// If several ids match, the last matching index stays selected.
			if (paperFormatDefs[i].getPaperformatid().equals(defaultPaperFormatId)) {
				paperFormatField.setSelectedIndex(i);
			}
		}
		// With an empty array the combo is disabled and skipped by focus traversal.
		final boolean hasPaperFormats = paperFormatDefs.length > 0;
		paperFormatField.setEnabled(hasPaperFormats);
		paperFormatField.setFocusable(hasPaperFormats);
		layout.addLayoutComponent(paperFormatField, constraints);
		panel.add(paperFormatField);


		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.gridy = 1;
		constraints.gridx = 0;
		final MJLabel orientationLabel = new MJLabel(mtext.PaperOrientation(), SwingConstants.LEFT);
		layout.addLayoutComponent(orientationLabel, constraints);
		panel.add(orientationLabel);

		constraints.weightx = 1;
		constraints.gridy = 1;
		constraints.gridx = 1;
		orientationField = new MJComboBox(true, true);
		for (int i = 0; i < this.paperOrientationDefs.length; i++) {
			final String title = this.paperOrientationDefs[i].getTitle();
			orientationField.addItem(new Object() {
				@Override
				public String toString() {
					return title;
				}
			});
			// Same preselection rule as formats: the last matching orientation id wins.
			if (paperOrientationDefs[i].getPaperorientationtid().equals(defaultPaperOrientationId)) {
				orientationField.setSelectedIndex(i);
			}
		}
		final boolean hasOrientations = paperOrientationDefs.length > 0;
		orientationField.setEnabled(hasOrientations);
		orientationField.setFocusable(hasOrientations);
		layout.addLayoutComponent(orientationField, constraints);
		panel.add(orientationField);

		return panel;
	}

	/**
	 * Copies the two combo indices into the result; for example, choosing the third format and
	 * first orientation stores 2 and 0.
	 */
	private void setPageSetup() {
		final int selectedIndex = paperFormatField.getSelectedIndex();
		final int selectedIndex1 = orientationField.getSelectedIndex();
		pageSetup.setPrintFormat(selectedIndex, selectedIndex1);
	}

	/**
	 * Inner class, so its getters read the outer dialog's arrays and resolve stored indices there.
	 */
	private class PageSetupImpl implements MPageSetup {
		private int userPrintFormatChoice;
		private int userOrientationChoice;
		private boolean userPressedCancel;
		private boolean userPressedPrint;

		public void setPrintFormat(final int userPrintFormatChoice, final int userOrientationChoice) {
			this.userPrintFormatChoice = userPrintFormatChoice;
			this.userOrientationChoice = userOrientationChoice;
		}

		public void setUserPressedPrint(final boolean userPressedPrint) {
			this.userPressedPrint = userPressedPrint;
		}

		public void setUserPressedCancel(final boolean userPressedCancel) {
			this.userPressedCancel = userPressedCancel;
		}

		@Override
		public PaperformatdefType getPaperFormat() {
			// Example: a stored choice of 2 returns paperFormatDefs[2].
			return paperFormatDefs[this.userPrintFormatChoice];
		}

		@Override
		public PaperorientationdefType getOrientation() {
			return paperOrientationDefs[this.userOrientationChoice];
		}

		@Override
		public boolean getUserPressedCancel() {
			return this.userPressedCancel;
		}

		@Override
		public boolean getUserPressedPrint() {
			return this.userPressedPrint;
		}
	}

}
