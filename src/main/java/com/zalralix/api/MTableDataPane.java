/*
 * Extends a pane with table access: columns by index or name, row count and current row, summing
 * and line identifiers, and table settings through a callback. It also holds per-row heights and a
 * min/max lines-per-row range. Row height events go to RowHeightListener, which is registered
 * through either of two add methods.
 */
package com.zalralix.api;

import com.zalralix.api.link.MLinkTableField;

public interface MTableDataPane extends MPane {

	public interface TableDataListener {
		// Currently has no methods. Extended by sub-interfaces.
	}

	/**
	 * Lookup by column index returns the link-table type, while the by-name lookup below returns
	 * MTableField and can throw.
	 */
	MLinkTableField getTableField(int col);

	interface DialogTableSettingsCallback {

		MDialogTableSettings getTableSettings();

		int getLineIdentifierSize();

		boolean getShowLineIdentifier();
	}

	interface RowHeightListener {
		void rowHeightsCleared();

		void minMaxNumberOfLinesPerRowChanged();
	}

	MTableField getTableField(String pName,
			int pTablePaneSpecID) throws MPane.FieldNotFoundException;

	int getRowCount();

	int getCurrentRow();

	boolean isSummed();

	boolean showLineIdentifiers();

	MDialogTableSettings getTableSettings();

	void setTableSettingsCallback(DialogTableSettingsCallback dialogTableSettingsCallback);

	void addTableListener(TableDataListener l);

	void removeTableListener(TableDataListener l);

	void addRowHeightListener(RowHeightListener l);

	void removeRowHeightListener(RowHeightListener l);

	void addMinMaxNumberOfLinesPerRowListener(RowHeightListener l);

	void removeMinMaxRowHeightListener(RowHeightListener l);

	/**
	 * Returns a plain int; the two variants below choose GUI or API row numbering and return a
	 * boxed Integer.
	 */
	int getRowHeight(int pRow);

	public Integer getRowHeightUsingGUIRow(int pRow);

	public Integer getRowHeightUsingAPIRow(int pRow);

	void setRowHeight(int pRow,
			int pRowHeight);

	void clearRowHeights();

	void clearRowHeight(int pRow);

	int getMinNumberOfLinesPerRow();

	int getMaxNumberOfLinesPerRow();

	/**
	 * Both bounds are set in one call.
	 */
	void setMinMaxNumberOfLinesPerRow(int pMinLines,
			int pMaxLines);

}
