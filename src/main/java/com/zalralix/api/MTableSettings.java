/*
 * Gives column widths by index, with getNoOfColumnSettings as the count.
 */
package com.zalralix.api;

public interface MTableSettings {

	public interface ColumnSettings {

		int getWidth();
	}

	ColumnSettings getColumnDescription(int pColumnIndx);

	int getNoOfColumnSettings();

}
