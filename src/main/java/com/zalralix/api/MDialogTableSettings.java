/*
 * Extends table settings with a model index for each column and optional bounds on the number of
 * lines in each row.
 */
package com.zalralix.api;

public interface MDialogTableSettings extends MTableSettings {

	DialogColumnSettings getDialogColumnDescription(int columnIndex);

	boolean hasMinMaxNumberOfLinesPerRow();

	int getMinNumberOfLinesPerRow();

	int getMaxNumberOfLinesPerRow();

	public interface DialogColumnSettings extends MTableSettings.ColumnSettings {
		int getModelIndex();
	}
}
