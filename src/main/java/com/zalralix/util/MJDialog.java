package com.zalralix.util;

import javax.annotation.Nonnull;
import javax.swing.JDialog;

/**
 * A dialog opened on a non-null owner reference. A modal one is shown with setVisibleShowing,
 * which returns when the dialog is closed with setVisibleClosing or disposeClosing, and throws
 * MJDialogForciblyClosed when it was closed any other way.
 */
public class MJDialog extends JDialog {

	/**
	 * Thrown when a dialog was closed without its own closing calls, so its result is not there.
	 */
	public static class MJDialogForciblyClosed extends Exception {
		private static final long serialVersionUID = 1L;

		public MJDialogForciblyClosed() {
			super("dialog forcibly closed");
		}

		public MJDialogForciblyClosed(final Throwable cause) {
			super("dialog forcibly closed", cause);
		}
	}

	public MJDialog() {
		super();
	}

	public MJDialog(@Nonnull final MINonNullFrameReference owner) {
		super(owner.get());
	}

	public MJDialog(@Nonnull final MINonNullDialogReference owner) {
		super(owner.get());
	}

	public MJDialog(@Nonnull final MINonNullFrameReference owner, final boolean modal) {
		super(owner.get(), modal);
	}

	public MJDialog(@Nonnull final MINonNullDialogReference owner, final boolean modal) {
		super(owner.get(), modal);
	}

	public MJDialog(@Nonnull final MINonNullFrameReference owner, final String title, final boolean modal) {
		super(owner.get(), title, modal);
	}

	public MJDialog(@Nonnull final MINonNullDialogReference owner, final String title, final boolean modal) {
		super(owner.get(), title, modal);
	}

	/** See MJDialogUtil.setVisibleShowing. */
	public void setVisibleShowing() throws MJDialogForciblyClosed {
		MJDialogUtil.setVisibleShowing(this);
	}

	/** Hides this dialog as a normal close. */
	public void setVisibleClosing() {
		MJDialogUtil.setVisibleClosing(this);
	}

	/** Disposes this dialog as a normal close. */
	public void disposeClosing() {
		MJDialogUtil.disposeClosing(this);
	}
}
