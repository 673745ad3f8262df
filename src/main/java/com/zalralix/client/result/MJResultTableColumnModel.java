package com.zalralix.client.result;

import com.zalralix.api.MSearchHandler;
import com.zalralix.client.search.MJSearch;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJComponentUtil;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Keeps one column per result-model field, in field order. Each column's identifier is its
 * SearchField.
 */
public class MJResultTableColumnModel extends DefaultTableColumnModel implements MSearchHandler.ResultModel.Listener {
	// members
	private final AbstractTableModel tableModel;
	private final MSearchHandler.ResultModel resultModel;
	private final MJSearch search;

	@SuppressWarnings("hiding")
	public MJResultTableColumnModel(final AbstractTableModel tableModel, final MSearchHandler searchHandler, final MSearchHandler.ResultModel resultModel, final MJSearch search) {
		this.tableModel = tableModel;
		this.resultModel = resultModel;
		this.search = search;
		final int n = resultModel.getFieldCount();
		for (int i = 0; i < n; i++) {
			final TableColumn col = createColumn(resultModel.getField(i), i);
			col.setModelIndex(i);
			addColumn(col);
		}
		setColumnSelectionAllowed(true);
	}

	private TableColumn createColumn(final MSearchHandler.SearchField field, final int fieldIndex) {
		final TableColumn col = new MJResultTableColumn(tableModel, this.search, fieldIndex);
		col.setHeaderValue(field.getTitle());
		final int defaultWidth = field.getDefaultWidth();
		col.setPreferredWidth(defaultWidth);
		col.setWidth(defaultWidth);
		// fieldForColumn casts this back, and resultModelChanged matches columns to fields by this
		// reference.
		col.setIdentifier(field);
		return col;
	}

	// Returns the SearchField associated with `column'; the column must have been created on the basis of this SearchField
	public MSearchHandler.SearchField fieldForColumn(final TableColumn column) {
		return (MSearchHandler.SearchField)column.getIdentifier();
	}

	@Override
	public void resultModelChanged(final boolean modified, final boolean structureChanged) {
		search.saveResultTableCursor();
		final JTable table = search.getResultTable();
		final ListSelectionModel selectionModel = table.getColumnModel().getSelectionModel();
		selectionModel.clearSelection();
		if (structureChanged) {
			final int n = resultModel.getFieldCount();
			// add or move columns in table
			for (int i = 0; i < n; i++) {
				// find column with corresponding identifier and (if necessary) move
				// it to this view index; otherwise, create and add new column
				final MSearchHandler.SearchField field = resultModel.getField(i);
				final int nc = getColumnCount();
				boolean found = false;
				// Columns before i are already in place, so the search starts at i. Fields match
				// by reference, not equals.
				for (int k = i; !found && k < nc; k++) {
					if (field == getColumn(k).getIdentifier()) {
						found = true;
						moveColumn(k, i);
					}
				}
				if (!found) {
					addColumn(createColumn(field, i));
					// The new column is appended at index nc, then moved to view index i.
					moveColumn(nc, i);
				}
			}

			// remove any surplus columns
			final int n1 = getColumnCount();
			for (int i = n; i < n1; i++) {
				// Index n is removed every time because each removal shifts later columns down.
				// For example, n=3 and n1=5 removes column 3 twice.
				removeColumn(getColumn(n));
			}

			// make sure the model indices on the table columns are correct!
			MDebugUtils.rt_assert(n == getColumnCount());
			for (int i = 0; i < n; i++) {
				// After the moves, model index is reset so it equals the view index and the field
				// index.
				getColumn(i).setModelIndex(i);
			}
			if (table != null) {
				for (int i = 0; i < n; i++) {
					final TableColumn column = getColumn(i);
					if (column.getHeaderRenderer() == null) {
						column.setHeaderRenderer(new MJComponentUtil.MJLazyTableHeaderRenderer());
					}
				}
			}
		}

		table.getSelectionModel().clearSelection();
		if (modified) {
			search.restoreResultTableCursor();
		}
	}

	@Override
	public void literalsChanged() {
		// nothing, this is handled by MJResultTableModel
	}
}
