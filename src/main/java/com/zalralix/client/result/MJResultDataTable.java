/*
 * Shows search results as plain data rows. Mouse clicks go to the search's result-table mouse
 * listener, and Enter submits the selected result row. Only String cells can be edited, through a
 * fresh text field that is hooked to the edit menu. Selection clearing and both ghost hooks do
 * nothing here.
 */
package com.zalralix.client.result;

import com.zalralix.api.MSearchHandler;
import com.zalralix.client.local.MText;
import com.zalralix.client.search.MJSearch;
import com.zalralix.client.search.MJTableRowCountHeader;
import com.zalralix.client.table.MJTableTextFieldNoFavorites;
import com.zalralix.client.table.MTableCellEditor;
import com.zalralix.client.table.MTableComponentFactory;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.widgets.StdEditMenu;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class MJResultDataTable extends MJResultTable {

	public MJResultDataTable(MText mtext, TableModel dataModel, TableColumnModel columnModel, final MJSearch search,
		MSearchHandler searchHandler, StdEditMenu dialogEditMenu, boolean persistLayout, boolean restoreLayout) {
		super(mtext, dataModel, columnModel, search, searchHandler, dialogEditMenu, persistLayout, restoreLayout);

		addMouseListener(search.getResultTableMouseListener());
		// The event is consumed after the submit, so JTable's own Enter key binding (moving to the
		// next row) does not also run.
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if(MJGuiUtils.isReturnOrEnterKeyEventPressed(e)) {
					search.getSubmitResultRowAction().actionPerformed(null);
					e.consume();
				}
			}
		});

	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		// A value of any other type throws MInternalError, so non-text cells must never reach
		// editing.
		if(getValueAt(row, column) instanceof String) {
			StdEditMenu stdEditMenuRef = getStdEditMenuRef();
			// Each call builds a new field and registers it with the edit menu, so the menu
			// follows that field's focus and text selection.
			MJTableTextFieldNoFavorites field = MTableComponentFactory.createTextFieldEditor(false);
			stdEditMenuRef.listenOnFocus(field);
			stdEditMenuRef.listenOnMJTextFieldSelection(field);
			return MTableCellEditor.create(field, true, false);
		}
		throw new MInternalError("Unable to edit non-text result table cell at (" + row + "," + column + ")");
	}

	@Override
	protected boolean isReadOnlyTableCellEditor() {
		// While a valid cell is being edited, the editor counts as read-only exactly when that
		// cell holds a String.
		if(isEditing()) {
			final int row = getRealEditingRow();
			final int column = getEditingColumn();
			// A -1 from either index means there is no usable editing cell, so the base rule
			// applies.
			if(row == -1 || column == -1) {
				return super.isReadOnlyTableCellEditor();
			}
			return getValueAt(row, column) instanceof String;
		}
		return super.isReadOnlyTableCellEditor();
	}

	@Override
	public JComponent getRowHeaderComponent() {
		return new MJTableRowCountHeader(this, mtext, false);
	}

	// Clear selection is not applicable in data table
	@Override
	public void clearSelection() {}

	// no ghosts needs to be removed
	@Override
	public void cleanUpGhosts() {}

	// no ghosts in use
	@Override
	public void clearGhosts() {}

}
