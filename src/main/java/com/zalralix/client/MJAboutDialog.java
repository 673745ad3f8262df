/*
 * Builds and shows a modal, non-resizable dialog with the product name in bold, the client
 * version, the server's version info as read-only text, and an OK button that closes it.
 * showAboutDialog turns the owner reference into a frame or a dialog through doToRoot. It builds
 * the dialog with one of the two private constructors, places it relative to the owner's component
 * and then shows it. Both constructors pass true for modal and lay out the same content, so the
 * kind of owner only picks the parent window.
 */
package com.zalralix.client;

import com.zalralix.api.MDialogAPIVersionInfo;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.client.local.MText;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogWithDisposeAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.annotation.Nonnull;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * The modal "About" dialog: the product name, the version of the client and the versions the
 * server reports.
 */
public class MJAboutDialog extends MJDialogWithDisposeAction {

	private MJAboutDialog(@Nonnull final MINonNullFrameReference owner, final String title, final MText mtext, final MDialogAPIVersionInfo versionInfo) {
		super(owner, title, true);
		initComponents(mtext, versionInfo);
	}

	private MJAboutDialog(@Nonnull final MINonNullDialogReference owner, final String title, final MText mtext, final MDialogAPIVersionInfo versionInfo) {
		super(owner, title, true);
		initComponents(mtext, versionInfo);
	}

	private void initComponents(final MText mtext, final MDialogAPIVersionInfo versionInfo) {
		final JLabel productLabel = new JLabel(mtext.ZalralixProductName());
		productLabel.setFont(productLabel.getFont().deriveFont(Font.BOLD));
		// Version() is joined to the version string with no separator, so any space has to come
		// from the text itself. When not running from a jar with a manifest version, the label
		// ends in N/A.
		final JLabel versionLabel = new JLabel(mtext.Version() + MClientProperties.getClientVersion());

		final JPanel titlePanel = new JPanel(new GridLayout(2, 1));
		titlePanel.add(productLabel);
		titlePanel.add(versionLabel);

		// The server side versions, one "name = value" a line.
		final JTextArea serverVersions = new JTextArea(versionInfo.toString());
		// Not editable and not opaque, the text area looks like a label on the panel's background,
		// yet its lines can still be selected and copied.
		serverVersions.setEditable(false);
		serverVersions.setOpaque(false);

		final JButton okButton = new JButton(mtext.OKButton());
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// OK closes the dialog through the dispose action inherited from
				// MJDialogWithDisposeAction.
				disposeClosing();
			}
		});
		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);

		final JPanel contentPanel = new JPanel(new BorderLayout(0, 10));
		contentPanel.setBorder(new EmptyBorder(12, 12, 12, 12));
		contentPanel.add(titlePanel, BorderLayout.NORTH);
		contentPanel.add(serverVersions, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(contentPanel);
		// As the default button, OK is pressed by Enter, so the keyboard alone can close the
		// dialog.
		getRootPane().setDefaultButton(okButton);
		setResizable(false);
		// pack sizes the dialog to its content. It runs here, before setLocationRelativeTo in
		// showAboutDialog, so the placement uses the final size.
		pack();
	}

	/**
	 * Shows the dialog over the root of owner and returns when it is closed.
	 */
	public static void showAboutDialog(@Nonnull final MINonNullComponentReference<?> owner, final String title, final MGlobalDataModel globalDataModel,
			final MDialogAPIVersionInfo versionInfo) {
		final MText mtext = globalDataModel.getMText();
		// An applet or window is replaced by its root frame, and any other component by the frame
		// doToRoot supplies. Checked case by case, the dialog's owner is always a frame or a
		// dialog.
		final MJAboutDialog dialog = owner.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJAboutDialog>() {
			@Override
			public MJAboutDialog doToApplet(@Nonnull final MINonNullAppletReference applet) {
				return new MJAboutDialog(applet.getRootFrame(), title, mtext, versionInfo);
			}

			@Override
			public MJAboutDialog doToWindow(@Nonnull final MINonNullWindowReference window) {
				return new MJAboutDialog(window.getRootFrame(), title, mtext, versionInfo);
			}

			@Override
			public MJAboutDialog doToFrame(@Nonnull final MINonNullFrameReference frame) {
				return new MJAboutDialog(frame, title, mtext, versionInfo);
			}

			@Override
			public MJAboutDialog doToDialog(@Nonnull final MINonNullDialogReference dialogRef) {
				return new MJAboutDialog(dialogRef, title, mtext, versionInfo);
			}

			@Override
			public MJAboutDialog doToEverythingElse(final Component component, @Nonnull final MINonNullFrameReference frame) {
				return new MJAboutDialog(frame, title, mtext, versionInfo);
			}
		});
		// Placement follows owner.get(), the referenced component, while ownership went to its
		// root above.
		dialog.setLocationRelativeTo(owner.get());
		try {
			dialog.setVisibleShowing();
		} catch (final MJDialog.MJDialogForciblyClosed e) {
			// Closed from outside: there is nothing left to show.
		}
	}
}
