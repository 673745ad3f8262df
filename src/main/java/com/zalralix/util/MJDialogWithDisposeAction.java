/*
 * Builds dialogs that, after the MJDialog constructor with the same owner, modality and title
 * arguments, register an MJDisposeActionWindowListener, so closing the dialog runs and clears the
 * dispose actions stored on its components and their menus.
 */
package com.zalralix.util;

import javax.annotation.Nonnull;

/**
 * A dialog that runs the dispose actions of its components when it is disposed.
 */
public class MJDialogWithDisposeAction extends MJDialog {

	/**
	 * Each constructor adds the listener itself after super(); a constructor that skipped it would
	 * leave the stored dispose actions unrun when the dialog closes.
	 */
	public MJDialogWithDisposeAction() {
		super();
		addWindowListener(new MJDisposeActionWindowListener());
	}

	public MJDialogWithDisposeAction(@Nonnull final MINonNullFrameReference owner) {
		super(owner);
		addWindowListener(new MJDisposeActionWindowListener());
	}

	public MJDialogWithDisposeAction(@Nonnull final MINonNullDialogReference owner) {
		super(owner);
		addWindowListener(new MJDisposeActionWindowListener());
	}

	public MJDialogWithDisposeAction(@Nonnull final MINonNullFrameReference owner, final boolean modal) {
		super(owner, modal);
		addWindowListener(new MJDisposeActionWindowListener());
	}

	public MJDialogWithDisposeAction(@Nonnull final MINonNullDialogReference owner, final boolean modal) {
		super(owner, modal);
		addWindowListener(new MJDisposeActionWindowListener());
	}

	public MJDialogWithDisposeAction(@Nonnull final MINonNullFrameReference owner, final String title, final boolean modal) {
		super(owner, title, modal);
		addWindowListener(new MJDisposeActionWindowListener());
	}

	public MJDialogWithDisposeAction(@Nonnull final MINonNullDialogReference owner, final String title, final boolean modal) {
		super(owner, title, modal);
		addWindowListener(new MJDisposeActionWindowListener());
	}
}
