/*
 * Extends the restriction handler with search fields, a ResultModel of rows and fields, and the
 * more and export actions. The result model hands out cells as typed Value objects and reports
 * structure and content changes to listeners through two flags. It lets a row be selected, which
 * can fail with a key selection, login or external error. ResultKey reads a result's field values
 * by name.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;

public interface MSearchHandler extends MRestrictionHandler {

	interface SearchField extends MRestrictionHandler.RestrictionField {

		int getDefaultWidth();

		int getDefaultHeight();

		/**
		 * Redeclares getIndex from RestrictionField, next to the default size and the pane spec
		 * index.
		 */
		int getIndex();

		int getPaneSpecIndex();
	}

	interface ResultModel {

		interface Value {
			// Dummy interface, only used for type-safe return values
			// of getCellValue()
		}

		interface EmptyValue extends Value {
			// Dummy interface, only used for type-safe return values
			// of getCellValue()
		}

		interface NotAvailableValue extends Value {
			// Dummy interface, only used for type-safe return values
			// of getCellValue()
		}

		interface TextValue extends Value {

			String getValue();
		}

		interface BooleanValue extends Value {

			boolean getValue();
		}

		MRestrictionHandler.ClearAction getClearAction();

		long getChangeCount();

		String getTitle();

		int getFieldCount();

		SearchField getField(int index);

		/**
		 * Fields can be replaced as a whole array, appended, inserted at an index or removed by
		 * index.
		 */
		void setFields(SearchField[] fields);

		void addField(SearchField searchField);

		void insertField(int index,
				SearchField searchField);

		void removeField(int index);

		int getRowCount();

		/**
		 * Callers tell cells apart by testing the Value subtypes with instanceof; only TextValue
		 * and BooleanValue carry data.
		 */
		Value getCellValue(int pRow,
				int pField);

		public interface Listener {

			/**
			 * Both flags arrive in one call, so a single event can report a structure change, a
			 * content change or both.
			 */
			void resultModelChanged(boolean structureChanged,
					boolean contentChanged);

			void literalsChanged();
		}

		void selectRow(int pRowNo) throws MGlobalDataModel.KeySelectedCallback.KeySelectedException, NotLoggedInException, MExternalError;

		void addListener(Listener pListener);

		void removeListener(Listener pListener);

		MResultTableSettings getTableSettings();

		void setTableSettingsCallback(ResultTableSettingsCallback resultTableSettingsCallback);

	}

	public interface ResultKey {

		MDataValue getFieldValue(String fieldName) throws FieldNotFoundException;

		/**
		 * Distinct from MPane.FieldNotFoundException: this one extends plain Exception and takes
		 * only a message.
		 */
		public final static class FieldNotFoundException extends Exception {

			public FieldNotFoundException(String pMessage) {
				super(pMessage);
			}
		}
	}

	interface ExportAction extends MBasicSearchAction {

		/**
		 * Declares the same checked exceptions as SearchAction.execute.
		 */
		void execute() throws MRestrictionHandler.RestrictionsModel.InvalidCriterionException, NotLoggedInException, MExternalError;
	}

	interface ResultTableSettingsCallback {

		MResultTableSettings getTableSettings();
	}

	int getSearchFieldCount();

	SearchField getSearchField(int i);

	SearchField getSearchField(String pName);

	ResultModel getResultModel();

	String getTitle();

	String getSearchTitle();

	String getUserSettingsName();

	/**
	 * The more action has the same SearchAction type as the find action.
	 */
	MRestrictionHandler.SearchAction getMoreAction();

	ExportAction getExportAction();
}
