/*
 * Declares read access to a dialog's data: an upper card pane read by field name, a lower table
 * pane read by row index and field name, and upper-record navigation.
 */
package com.zalralix.api.external;

public interface MXDataStore {
	interface Pane {
		int getRecordCount();
	}

	interface CardPane extends Pane {
		Object getFieldValue(String fieldName) throws MXFieldNotFoundException;
	}

	interface TablePane extends Pane {
		Object getFieldValue(int index, String fieldName) throws MXFieldNotFoundException;
	}

	interface Dialog {
		boolean prevUpper();
		boolean nextUpper();
		boolean firstUpper();
		boolean lastUpper();
		CardPane getUpperPane();
	}

	interface CardDialog extends Dialog {
	}

	interface CardTableDialog extends Dialog {
		TablePane getLowerPane();
	}
}
