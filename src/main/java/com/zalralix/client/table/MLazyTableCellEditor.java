/*
 * Table cell editor whose subclasses supply the real editor through createTableCellEditor. Every
 * TableCellEditor method, listener registration included, first calls the private getter, so the
 * wrapped editor exists before any call is forwarded to it.
 */
package com.zalralix.client.table;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Creates the wrapped {@link TableCellEditor} on first use and delegates all calls to it.
 */
public abstract class MLazyTableCellEditor implements TableCellEditor {
	private TableCellEditor lazyTableCellEditor;

	/**
	 * Once the wrapped editor is created it is cached and reused. A null result is not cached, so
	 * the next call runs createTableCellEditor again.
	 */
	private TableCellEditor getLazyTableCellEditor() {
		if(this.lazyTableCellEditor == null) {
			this.lazyTableCellEditor = this.createTableCellEditor();
		}
		return this.lazyTableCellEditor;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		return this.getLazyTableCellEditor().getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public Object getCellEditorValue() {
		return this.getLazyTableCellEditor().getCellEditorValue();
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		return this.getLazyTableCellEditor().isCellEditable(anEvent);
	}

	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		return this.getLazyTableCellEditor().shouldSelectCell(anEvent);
	}

	@Override
	public boolean stopCellEditing() {
		return this.getLazyTableCellEditor().stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		this.getLazyTableCellEditor().cancelCellEditing();
	}

	@Override
	public void addCellEditorListener(CellEditorListener l) {
		// Listeners are registered on the wrapped editor, so its editing events reach them
		// directly rather than passing through this wrapper.
		this.getLazyTableCellEditor().addCellEditorListener(l);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		this.getLazyTableCellEditor().removeCellEditorListener(l);
	}

	/**
	 * Runs on the first forwarded call, or again on later calls while it keeps returning null.
	 */
	@SuppressWarnings("javadoc")
	public abstract TableCellEditor createTableCellEditor();

}
