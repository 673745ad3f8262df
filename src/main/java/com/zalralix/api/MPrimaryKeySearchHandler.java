/*
 * Extends the search handler with three things: result-row listeners that receive the changed row
 * index, settings for closing the search pane after a find, and a lookup of a foreign key search
 * by field name.
 */
package com.zalralix.api;

import com.zalralix.widgets.models.MForeignKeyField;

public interface MPrimaryKeySearchHandler extends MSearchHandler {

	public interface ResultRowChangedListener {
		void resultRowChanged(int pRow);
	}

	void addResultRowChangedListener(ResultRowChangedListener listener);

	void removeResultRowChangedListener(ResultRowChangedListener listener);

	String getCloseSearchPaneTitle();

	boolean closeSearchPaneAfterFind();

	/**
	 * The two flags are separate parameters, so both must be passed explicitly.
	 */
	MForeignKeyField.ForeignKeySearch findForeignKeySearch(String fieldName,
			boolean matchAll,
			boolean noPrimary,
			MForeignKeyField.MForeignKeyGetFieldValueCB callback);

}
