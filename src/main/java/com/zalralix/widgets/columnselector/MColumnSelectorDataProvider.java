/*
 * Supplies the column selector's initial columns, tree root, width and alignment choices, report
 * title, and title, header and footer layout settings.
 */
package com.zalralix.widgets.columnselector;

/**
 * Description of data needed to setup the column selector.
 */
public interface MColumnSelectorDataProvider {
	MSelectedColumn[] getSelectedColumns();

	MTreeNode getRootNode();

	Object[] getWidthTypes();

	Object[] getAlignmentTypes();

	public interface MReportLayout {
		boolean getUseTitle();

		boolean getUseHeader();

		boolean getUseFooter();

		String getTitle();

		String getHeader();

		String getFooter();
	}

	MReportLayout getReportLayout();

	String getReportTitle();
}
