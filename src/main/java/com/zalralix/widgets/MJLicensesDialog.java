/*
 * Shows the bundled licenses page in a resizable information dialog with the given icon, titled by
 * mText.LicensesButton(). All the work happens in the constructor. A dialog that cannot be created
 * or is forcibly closed is ignored, so the constructor still returns normally.
 */
package com.zalralix.widgets;

import com.zalralix.client.local.MText;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJOptionPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.annotation.Nonnull;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;

public class MJLicensesDialog {

	public MJLicensesDialog(@Nonnull MINonNullComponentReference<?> parent, Image icon, MText mText)
	{
		final Component component = this.createGUI();
		final MJOptionPane jOptionPane = new MJOptionPane(component, MJOptionPane.INFORMATION_MESSAGE, MJOptionPane.DEFAULT_OPTION, new ImageIcon(icon));

		try {
			final JDialog jDialog = jOptionPane.createDialog(parent, mText.LicensesButton());
			jDialog.setResizable(true);

			try {
				// A forcibly closed dialog is treated the same as one the user closed.
				MJDialogUtil.setVisibleShowing(jDialog);
			} catch (final MJDialog.MJDialogForciblyClosed mJDialogForciblyClosed) {
			}
		} catch (final MJOptionPane.MJCannotCreateDialog e) {
		}
	}

	/**
	 * Returns the scroll pane, not the editor pane. A missing resource or a read failure shows a
	 * plain message in the viewer instead of throwing.
	 */
	private Component createGUI()
	{
		// The leading slash resolves the path from the classpath root. The result is null when the
		// resource is absent.
		URL licenseTextFile = getClass().getResource("/licenses/Licenses.html");

		// create a read-only HTML viewer
		JEditorPane licensePanel = new JEditorPane();
		licensePanel.setEditable(false);
		licensePanel.setBorder(null);
		// The pane is not opaque, so the option pane's background shows through behind the HTML.
		licensePanel.setOpaque(false);
		// A fixed preferred size keeps a long license page from sizing the dialog; the scroll pane
		// handles overflow.
		licensePanel.setPreferredSize(new Dimension(600, 400));

		// wrap the viewer in a scroll pane
		MJScrollPane scrollPane = new MJScrollPane(licensePanel);
		scrollPane.setVerticalScrollBarPolicy(MJScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		if( licenseTextFile == null ) {
			licensePanel.setText("Could not find licenses file: /licenses/Licenses.html");
		} else {

			try {
				licensePanel.setPage(licenseTextFile);
			} catch (IOException e) {
				// The message names the full URL that failed, which helps tell a packaging problem
				// from a read error.
				licensePanel.setText("Failed to open " + licenseTextFile.toExternalForm());
			}
		}

		return scrollPane;
	}
}
