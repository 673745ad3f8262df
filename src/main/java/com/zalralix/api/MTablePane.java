/*
 * Table pane whose TableListener callbacks report changes to all rows, one row or one cell, an
 * inserted row, and the current row index.
 */
package com.zalralix.api;

import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;

public interface MTablePane extends MTableDataPane {

	/**
	 * Every callback may throw NotLoggedInException or MExternalError, so code that fires them
	 * must handle both.
	 */
	public interface TableListener extends MTableDataPane.TableDataListener {

		void allRowValuesChanged() throws NotLoggedInException, MExternalError;

		void rowValuesChanged(int pRow) throws NotLoggedInException, MExternalError;

		void fieldValueChanged(int pRow,
				int pCol) throws NotLoggedInException, MExternalError;

		void rowInserted(int pRow) throws NotLoggedInException, MExternalError;

		void aboutToChangeCurrentRowIndex() throws NotLoggedInException, MExternalError;

		void currentRowIndexChanged() throws NotLoggedInException, MExternalError;
	}

	public int getCurrentRow();

	public String getLineNumberFieldValue(int pRow);

}
