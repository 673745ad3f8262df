package com.zalralix.api;

import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;

public interface MCardTableDataDialog extends MDBDialog {

	/**
	 * Action that acts on a specific row index rather than on the current row.
	 */
	public interface MDialogRowAction extends MBasicDialog.MBasicDialogAction {

		public void execute(int rowIndex) throws NotLoggedInException, MExternalError;

	}

	double getSplitPos();

	/**
	 * The split position is passed as a percentage.
	 */
	void setSplitPos(double pct);

	MTableDataPane getLowerPane();

	MDialogAction getAddLowerAction();

	MDialogAction getInsertLowerAction();

	MDialogAction getDeleteLowerAction();

	/**
	 * The row to navigate to is the index passed to execute.
	 */
	MDialogRowAction getNavigateLowerAction();

	/**
	 * Navigate to the first row in the lower pane
	 */
	MDialogAction getFirstLowerAction();

	/**
	 * Navigate to the previous row in the lower pane
	 */
	MDialogAction getPreviousLowerAction();

	/**
	 * Navigate to the next row in the lower pane
	 */
	MDialogAction getNextLowerAction();

	/**
	 * Navigate to the last row in the lower pane
	 */
	MDialogAction getLastLowerAction();

	MDialogAction getExportTableAction();

	MDialogAction getEnterLowerAction();

	boolean isMoveEnabled();

	boolean isMoveOutsideContextEnabled();

	MDialogAction getMoveUpAction();

	MDialogAction getMoveDownAction();

	MDialogAction getMoveDirectAction();

	boolean isInitialFocusInCard();

	Integer getLineIdentifierSize();

	boolean getShowLineIdentifier();

	/**
	 * Tells callers whether adding a row to the lower pane is currently permitted.
	 */
	boolean addLowerActionIsAllowed();

}
