/*
 * Callback that receives the current selected columns whenever the column selection changes.
 */
package com.zalralix.widgets.columnselector;

public interface MColumnSelectorListener {
	public void columnSelectionChanged(MSelectedColumn[] selectedColumns);
}
