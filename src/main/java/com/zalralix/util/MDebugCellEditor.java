package com.zalralix.util;

import javax.swing.CellEditor;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Writes the stops and cancels of a cell editor to the debug log while "gui:dialog" is logged.
 */
public class MDebugCellEditor {
	/** Adds a listener that logs when editing with editor stops or is canceled. */
	public static void addDebugListeners(final CellEditor editor) {
		editor.addCellEditorListener(new CellEditorListener() {
			@Override
			public void editingStopped(final ChangeEvent e) {
				MDebugJComponent.log(editor, "editing stopped, value " + editor.getCellEditorValue());
			}

			@Override
			public void editingCanceled(final ChangeEvent e) {
				MDebugJComponent.log(editor, "editing canceled");
			}
		});
	}
}
