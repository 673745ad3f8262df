/*
 * Keeps the card table dialog's current field and foreign-key actions in step with table focus.
 * Gaining focus selects the field of the anchor column, while a permanent loss hands the refresh
 * to a one-shot listener on the focus manager.
 */
package com.zalralix.client;

import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * Focus listener for the table of a card table dialog: keeps the current field
 * and the foreign key actions in step with the focus of the table.
 */
class MJCardTableDataFocusListener extends FocusAdapter {
	final MJCardTableDataDialog dialog;
	
	MJCardTableDataFocusListener(MJCardTableDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void focusGained(FocusEvent e) {				
		TableColumnModel columnModel = dialog.table.getColumnModel();
		if (columnModel != null) {
			ListSelectionModel listSelectionModel = columnModel.getSelectionModel();
			if (listSelectionModel != null && listSelectionModel.getAnchorSelectionIndex() != -1) {
				// The anchor is a view column index and is converted to a model index first; for
				// example, model column 3 dragged to view position 0 gives anchor 0 and maps back
				// to field 3.
				dialog.setCurrentField(dialog.apiTableDataModel.getTableField(dialog.table.convertColumnIndexToModel(listSelectionModel.getAnchorSelectionIndex())));
			}
		}
		dialog.foreignKeyActionForMenu.update();
		dialog.foreignKeyActionForToolBar.update();
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Temporary losses are ignored. For a permanent loss, the refresh waits for the
		// permanentFocusOwner property to change.
		if (!e.isTemporary()) {
			KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			if (keyboardFocusManager != null) {
				keyboardFocusManager.addPropertyChangeListener("permanentFocusOwner", new MJCardTableDataKeyboardFocusListener(this, keyboardFocusManager));
			}
		}
	}
}
