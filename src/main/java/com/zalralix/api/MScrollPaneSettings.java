/*
 * Exposes scroll offsets, whether focus is in the result table, and the focused row and column.
 */
package com.zalralix.api;

public interface MScrollPaneSettings {

	int getXOffset();

	int getYOffset();

	boolean isFocusInResultTable();

	int getResultTableRowNumber();

	int getResultTableColumnNumber();

}
