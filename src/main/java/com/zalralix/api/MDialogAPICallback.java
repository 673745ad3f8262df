package com.zalralix.api;

import com.zalralix.client.local.MText;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialog;

import java.io.File;

import javax.annotation.Nonnull;
import javax.swing.JComponent;

public interface MDialogAPICallback {

	/**
	 * Prompts return OK/YES, NO or CANCEL. YES equals OK, so the two cannot be told apart by
	 * value.
	 */
	public interface Alert extends MDialogAPICallback {

		/** Defines the answer for Yes and for OK. */
		public final int OK = 1;
		/** Defines the answer for Yes and for OK. */
		public final int YES = OK;
		/** Defines the answer for No. */
		public final int NO = 2;
		/** Defines the answer for Cancel. */
		public final int CANCEL = 3;

		/**
		 * Every ask method throws MJDialogForciblyClosed when the prompt is forcibly closed.
		 */
		int askUserYesNoCancel(String message) throws MJDialog.MJDialogForciblyClosed;

		int askUserYesNoCancel(String message, int answer) throws MJDialog.MJDialogForciblyClosed;

		int askUserYesNo(String message) throws MJDialog.MJDialogForciblyClosed;

		int askUserYesNo(String message, int answer) throws MJDialog.MJDialogForciblyClosed;

		int askUserOKCancel(String message) throws MJDialog.MJDialogForciblyClosed;

		int askUserOKCancel(String message, int answer) throws MJDialog.MJDialogForciblyClosed;

		int askUserOKCancelAuto(String message, int timeout, MText mText) throws MJDialog.MJDialogForciblyClosed;

		int askUserOKCancelAuto(String message, int timeout, int answer, MText mText) throws MJDialog.MJDialogForciblyClosed;

		String askUserValue(String dataType, String prompt, MGlobalDataModel globalDataModel) throws MJDialog.MJDialogForciblyClosed;

		void showNotification(String message);

		void showError(String message);

		void showError(String message, JComponent messageComponent, boolean messageComponentResizable);

		void showError(Throwable e);

		void showError(String message, Throwable e);

		void showStatus(String submsg);

		void showWaitCursor();

		void clearWaitCursor();

		/**
		 * Never null, as the annotation declares.
		 */
		@Nonnull MINonNullComponentReference<?> getOwner();
	}

	public interface ProgressBar extends MDialogAPICallback {

		void createProgressBar(String title, boolean abortable);

		void createIndeterminateProgressBar(String title);

		void showProgressBar() throws MJDialog.MJDialogForciblyClosed;

		boolean updateProgressBar(String text, int count);

		void stopProgressBar();

	}

	/**
	 * These constants are passed as the fileFilter argument of getInputFile and getOutputFile.
	 */
	public interface FileSelection extends MDialogAPICallback {

		/** Defines the file filter for all files. */
		public final int ALL_FILE = 0;
		/** Defines the file filter for text files. */
		public final int TEXT_FILE = 1;
		/** Defines the file filter for mdl files. */
		public final int MDL_FILE = 2;
		/** Defines the file filter for mpl files. */
		public final int MPL_FILE = 3;
		/** Defines the file filter for msl files. */
		public final int MSL_FILE = 4;
		/** Defines the file filter for rgl files. */
		public final int RGL_FILE = 5;
		/** Defines the file filter for Excel files. */
		public final int EXCEL_FILE = 6;
		/** Defines the file filter for XRO files. */
		public final int XRO_FILE = 7;

		File getInputFile(String path, int fileFilter, int autoclose) throws MJDialog.MJDialogForciblyClosed;

		File getOutputFile(String path, int fileFilter, int autoclose) throws MJDialog.MJDialogForciblyClosed;

	}

	/**
	 * Gives the first visible, open field of the card pane or of the table pane.
	 */
	public interface VisibleField extends MDialogAPICallback {
		MField getFirstVisibleOpenCardField();

		MField getFirstVisibleOpenTableField();
	}

}
