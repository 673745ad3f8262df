package com.zalralix.api;

import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;

public interface MCardTableDialog extends MCardTableDataDialog {

	/**
	 * Moves the row at index from to row index to. It may fail on a lost login or an external
	 * error.
	 */
	boolean moveRow(int from, int to) throws NotLoggedInException, MExternalError;

}
