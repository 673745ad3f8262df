package com.zalralix.client.result;

import com.zalralix.api.MRestrictionHandler;
import com.zalralix.api.MSearchHandler;
import com.zalralix.client.search.MJSearch;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MInternalError;

import javax.swing.table.AbstractTableModel;

/**
 * Row 0 is the query row, whose values come from the search. Later rows map to result-model rows
 * through MJSearch's index conversion.
 */
public class MJResultTableModel extends AbstractTableModel implements MSearchHandler.ResultModel.Listener, MRestrictionHandler.RestrictionsModel.Listener {
	private final MSearchHandler.ResultModel resultModel;
	private final MJSearch search;
	// true: this table holds the query row
	private boolean isQueryRow;

	// true: restriction model changes are ignored, fireTableDataChanged is not called
	// false: restriction model changes call fireTableDataChanged
	private boolean ignoreRestrictionModelChangedEvents = false;

	// true: result model changes do not select the first tab
	private boolean ignoreAutomaticTabSelection = false;


	public MJResultTableModel(final MSearchHandler.ResultModel resultModel, final MJSearch search, final boolean isQueryRow) {
		MDebugUtils.rt_assert(resultModel != null);
		MDebugUtils.rt_assert(search != null);
		this.resultModel = resultModel;
		this.search = search;
		this.isQueryRow = isQueryRow;
	}

	// Returns number of rows to be shown
	@Override
	public int getRowCount() {
		// The API row count goes through the same conversion as row indices, which accounts for
		// the query row at 0.
		return MJSearch.convertAPItoResultRowIndex(resultModel.getRowCount());
	}

	// Returns number of columns to be shown
	@Override
	public int getColumnCount() {
		return resultModel.getFieldCount();
	}

	// Returns the value to be shown in cell (row,col)
	@Override
	public Object getValueAt(final int row, final int column) {
		if (row == MJSearch.CRITERIAROWINDEX) {
			// Query key
			return search.getValue(resultModel.getField(column));
		} else {
			// Regular row
			final MSearchHandler.ResultModel.Value value = resultModel.getCellValue(MJSearch.convertResultRowtoAPIIndex(row), column);
			// EmptyValue becomes "" and NotAvailableValue becomes "###". Any other value that is
			// not a BooleanValue must be a TextValue or the cast fails.
			if (value instanceof MSearchHandler.ResultModel.EmptyValue) {
				return "";
			} else if (value instanceof MSearchHandler.ResultModel.NotAvailableValue) {
				return "###";
			} else if (value instanceof MSearchHandler.ResultModel.BooleanValue) {
				return ((MSearchHandler.ResultModel.BooleanValue)value).getValue() ? Boolean.TRUE : Boolean.FALSE;
			} else {
				return ((MSearchHandler.ResultModel.TextValue)value).getValue();
			}
		}
	}

	@Override
	public void setValueAt(final Object value, final int row, final int column) {
		// Only the query row is writable. Writing any other row throws.
		if (row == MJSearch.CRITERIAROWINDEX) {
			// Query key
			search.setValue(value, resultModel.getField(column));
		} else {
			// Should never happen!
			throw new MInternalError("Attempt to update value in closed result table cell (" + row + "," + column + ")");
		}
	}

	public boolean isValueAvailableAt(final int row, final int column) {
		if (row == MJSearch.CRITERIAROWINDEX) {
			return false;
		} else {
			final int convertedRow = MJSearch.convertResultRowtoAPIIndex(row);
			// Out-of-range rows or columns return false instead of reaching the result model.
			if (convertedRow > -1 && convertedRow < resultModel.getRowCount()) {
				if (column > -1 && column < resultModel.getFieldCount()) {
					final MSearchHandler.ResultModel.Value v = resultModel.getCellValue(convertedRow, column);
					return !(v instanceof MSearchHandler.ResultModel.NotAvailableValue);
				}
			}
			return false;
		}
	}

	@Override
	public void resultModelChanged(final boolean querymodified, final boolean structureChanged) {
		if (!this.ignoreAutomaticTabSelection) {
			search.getTabbedPane().setSelectedIndex(MJSearch.RESULTSEARCHPANE);
		}
		// fireTableDataChanged clears the JTable selection, so the matching cursor is saved before
		// it and restored after.
		if (querymodified) {
			search.saveResultTableCursor();
		} else {
			search.saveSimpleQueryCursor();
		}
		fireTableDataChanged();
		if (querymodified) {
			search.restoreResultTableCursor();
		} else {
			search.restoreSimpleQueryCursor();
		}
	}

	@Override
	public void literalsChanged() {
		search.saveResultTableCursor();
		fireTableDataChanged();
		search.restoreResultTableCursor();
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		if (row == MJSearch.CRITERIAROWINDEX) {
			// Query row
			return true;
		} else {
			// Cells that are not available and Boolean cells are never editable. Empty cells are
			// "" and therefore editable.
			return isValueAvailableAt(row, column) && getValueAt(row, column) instanceof String;
		}
	}

	/**
	 *  Refreshes the query row table when the restrictions change, unless such events are ignored.
	 */
	@Override
	public void restrictionsModelChanged() {
		// Only the query-row table reacts to restriction changes.
		if (isQueryRow) {
			if (this.ignoreRestrictionModelChangedEvents) {
				// nothing
			} else {
				search.saveSimpleQueryCursor();
				fireTableDataChanged();
				search.restoreSimpleQueryCursor();
			}
		}
	}

	public void setIgnoreRestrictionModelChangedEvents(final boolean isIgnoreRestrictionModelChangedEvents) {
		this.ignoreRestrictionModelChangedEvents = isIgnoreRestrictionModelChangedEvents;
	}

	public boolean getIgnoreRestrictionModelChangedEvents() {
		return this.ignoreRestrictionModelChangedEvents;
	}

	public void setIgnoreAutomaticTabSelection(final boolean ignoreAutomaticTabSelection) {
		this.ignoreAutomaticTabSelection = ignoreAutomaticTabSelection;
	}

	public boolean isIgnoreAutomaticTabSelection() {
		return this.ignoreAutomaticTabSelection;
	}

	// true: this table holds the query row; false: this table is a plain result table
	public boolean isQueryResultTable() {
		return this.isQueryRow;
	}

}
