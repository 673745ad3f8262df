package com.zalralix.util;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

/**
 * A change of the row or column selection of a table: the rows or columns from the event's first
 * to its last index. The order of the constructor's arguments tells which.
 */
public class MJTableSelection {
	private final ListSelectionEvent event;
	private final boolean columns;

	/** A change of the column selection of table. */
	public MJTableSelection(final JTable table, final ListSelectionEvent event) {
		this.event = event;
		this.columns = true;
	}

	/** A change of the row selection of table. */
	public MJTableSelection(final ListSelectionEvent event, final JTable table) {
		this.event = event;
		this.columns = false;
	}

	/** Whether the cell at row and column lies in the changed rows or columns. */
	public boolean isCellInSelection(final int row, final int column) {
		if (row < 0 || column < 0) {
			return false;
		}
		final int index = columns ? column : row;
		return index >= event.getFirstIndex() && index <= event.getLastIndex();
	}
}
