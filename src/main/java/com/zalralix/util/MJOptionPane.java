package com.zalralix.util;

import java.awt.HeadlessException;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * An option pane whose dialogs are opened on non-null owner references. Setting its value
 * closes its dialog as a normal close (see MJDialogUtil.setVisibleShowing).
 */
public class MJOptionPane extends JOptionPane {
	private static final long serialVersionUID = 1L;

	/**
	 * Thrown when the dialog of an option pane cannot be created.
	 */
	public static class MJCannotCreateDialog extends Exception {
		private static final long serialVersionUID = 1L;

		public MJCannotCreateDialog(final Throwable cause) {
			super("cannot create dialog", cause);
		}
	}

	public MJOptionPane() {
		super();
	}

	public MJOptionPane(final Object message, final int messageType, final int optionType) {
		super(message, messageType, optionType);
	}

	public MJOptionPane(final Object message, final int messageType, final int optionType, final Icon icon) {
		super(message, messageType, optionType, icon);
	}

	public MJOptionPane(final Object message, final int messageType, final int optionType, final Icon icon, final Object[] options, final Object initialValue) {
		super(message, messageType, optionType, icon, options, initialValue);
	}

	/** Creates the dialog of this pane, owned by the root of owner (none if owner is null). */
	public JDialog createDialog(final MINonNullComponentReference<?> owner, final String title) throws MJCannotCreateDialog {
		try {
			return createDialog(owner != null ? owner.get() : null, title);
		} catch (final HeadlessException e) {
			throw new MJCannotCreateDialog(e);
		}
	}

	/** The value closes the dialog of this pane; that is marked as a normal close first. */
	@Override
	public void setValue(final Object newValue) {
		final Window window = SwingUtilities.getWindowAncestor(this);
		if (window instanceof JDialog) {
			MJDialogUtil.markClosing((JDialog)window);
		}
		super.setValue(newValue);
	}

	public static void showMessageDialog(final MINonNullComponentReference<?> owner, final Object message) {
		JOptionPane.showMessageDialog(owner != null ? owner.get() : null, message);
	}

	public static void showMessageDialog(final MINonNullComponentReference<?> owner, final Object message, final String title, final int messageType) {
		JOptionPane.showMessageDialog(owner != null ? owner.get() : null, message, title, messageType);
	}
}
