package com.zalralix.util;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Creates the wrapped {@link TableCellRenderer} on first use and delegates to it.
 */
public abstract class MLazyTableCellRenderer implements TableCellRenderer {
	private TableCellRenderer lazyTableCellRenderer;

	private TableCellRenderer getLazyTableCellRenderer() {
		if (this.lazyTableCellRenderer == null) {
			this.lazyTableCellRenderer = this.createTableCellRenderer();
		}
		return this.lazyTableCellRenderer;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		return this.getLazyTableCellRenderer().getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	/**
	 * Builds the real renderer. With a non-null result, it runs at most once per instance.
	 */
	public abstract TableCellRenderer createTableCellRenderer();
}
