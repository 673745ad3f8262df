package com.zalralix.util;

import java.awt.FileDialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FilenameFilter;

import javax.annotation.Nonnull;

/**
 * Creates file dialogs to open or save a file on a frame or dialog reference.
 */
public class MJFileSaveOpenUtils {
	/**
	 * A file dialog that is shown, closed and disposed like MJDialog: a close by any other way than
	 * its own throws MJDialogForciblyClosed from setVisibleShowing.
	 */
	public static class MJFileSaveOpenUtil {
		private final FileDialog fileDialog;
		private boolean closing = false;
		private boolean disposed = false;

		MJFileSaveOpenUtil(@Nonnull final FileDialog fileDialog) {
			this.fileDialog = fileDialog;
			fileDialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(final WindowEvent e) {
					disposed = true;
				}
			});
		}

		public String getFile() {
			return fileDialog.getFile();
		}

		public void setFile(final String file) {
			fileDialog.setFile(file);
		}

		public String getDirectory() {
			return fileDialog.getDirectory();
		}

		public void setDirectory(final String directory) {
			fileDialog.setDirectory(directory);
		}

		public void setFilenameFilter(final FilenameFilter filter) {
			fileDialog.setFilenameFilter(filter);
		}

		/** Whether the dialog has been disposed. */
		public boolean isDisposed() {
			return disposed;
		}

		/**
		 * Shows the dialog until the user chooses or cancels; throws MJDialogForciblyClosed when it
		 * was disposed by someone else meanwhile.
		 */
		public void setVisibleShowing() throws MJDialog.MJDialogForciblyClosed {
			closing = false;
			fileDialog.setVisible(true);
			if ((disposed || !fileDialog.isDisplayable()) && !closing) {
				throw new MJDialog.MJDialogForciblyClosed();
			}
		}

		/** Hides the dialog as a normal close (a cancel). */
		public void setVisibleClosing() {
			closing = true;
			fileDialog.setVisible(false);
		}

		/** Disposes the dialog as a normal close. */
		public void disposeClosing() {
			closing = true;
			disposed = true;
			fileDialog.dispose();
		}
	}

	/** A file dialog on the frame of owner with title; mode is FileDialog.LOAD or FileDialog.SAVE. */
	public static MJFileSaveOpenUtil create(@Nonnull final MINonNullFrameReference owner, final String title, final int mode) {
		return new MJFileSaveOpenUtil(new FileDialog(owner.get(), title, mode));
	}

	/** A file dialog on the dialog of owner with title; mode is FileDialog.LOAD or FileDialog.SAVE. */
	public static MJFileSaveOpenUtil create(@Nonnull final MINonNullDialogReference owner, final String title, final int mode) {
		return new MJFileSaveOpenUtil(new FileDialog(owner.get(), title, mode));
	}
}
