/*
 * Models search restrictions. A handler exposes restriction fields by name or index, a
 * RestrictionsModel of indexed components that each pair a field with a Restriction, and find and
 * clear actions. Restrictions write criteria into a caller's StringBuffer either as query text,
 * which can fail with InvalidCriterionException, or as parameters, which cannot. Criteria are
 * boolean (a single value), enum (int indexes into an MEnumType) or text (strings with validate);
 * enum and text criteria can be inserted and deleted by index.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MBasicFieldList;
import com.zalralix.util.MExternalError;
import com.zalralix.widgets.models.MFieldType;

import java.util.List;

import jaxb.workarea.QueryTableRow;

public interface MRestrictionHandler {
	/**
	 * <p>
	 * Title: RestrictionField
	 * </p>
	 * <p>
	 * Description: Hold the title for a Restriction Field
	 * </p>
	 */

	public interface RestrictionField extends MBasicFieldList.Field {

		/*
		 * 0 - n. The index is typically shown in restriction tables to indicate which field is at which position.
		 */
		int getIndex();

		String getName();

		String getTitle();

		MTextLayout getTextLayout();

		boolean separationLineAfter();

	}// RestrictionField

	public interface MultiRestriction extends Restriction {

		void insertCriterion(int pIndex);

		void deleteCriterion(int pIndex);

	}

	public interface SearchAction extends MBasicSearchAction {

		/**
		 * Running the search can fail with an invalid criterion, a missing login or an external
		 * error, and callers must catch all three.
		 */
		void execute() throws RestrictionsModel.InvalidCriterionException, NotLoggedInException, MExternalError;
	}

	/**
	 * <p>
	 * Title: Restriction
	 * </p>
	 * <p>
	 * Description: Logical interface for a type of Restriction
	 * </p>
	 */

	public interface Restriction {

		/**
		 * Appends the query text of criterion pCriterion to the caller's buffer; an invalid
		 * criterion surfaces as InvalidCriterionException, whose getters give the component and
		 * criterion index.
		 */
		void appendToMQLBuf(StringBuffer pMQLBuf,
				int pCriterion) throws RestrictionsModel.InvalidCriterionException;

		/**
		 * Unlike appendToMQLBuf, this variant declares no checked exception.
		 */
		void appendToMQLBufAsParameters(StringBuffer pMQLBuf,
				int pCriterion);

		boolean isRestrictionEmpty();

		MFieldTypeTagValue getType();

		int getCriterionCount();

		boolean isEmptyCriterion(int pCriterion);

		String getCriterionAsString(int pCriterion);

		void closeDialog();

		void preStartFailedPostAction();

		MDataValue getValue();

		/**
		 * Restrictions and components both accept a QueryTableRow together with preferences and
		 * texts, and hand it back through getQueryTableRow.
		 */
		void setQueryTableRow(QueryTableRow pQueryTableRow,
				MPreferences pPreferences,
				MText pText);

		QueryTableRow getQueryTableRow();
	}

	public interface RestrictionComponent {

		RestrictionField getSearchField();

		/**
		 * Returns the Restriction part of this model element.
		 */
		Restriction getRestriction();

		void changeSearchField(RestrictionField pNewField,
				MDialogAPICallback.Alert pAlertCallback);

		MDataValue getValue();

		void setQueryTableRow(QueryTableRow pQueryTableRow,
				MPreferences pPreferences,
				MText pText);

		QueryTableRow getQueryTableRow();
	}

	/**
	 * Lookup by name; getRestrictionField(int) further down gives fields by index, bounded by
	 * getRestrictionFieldCount.
	 */
	RestrictionField getRestrictionField(String pName);

	interface BooleanRestriction extends Restriction {

		/**
		 * A boolean restriction has a single criterion, so its getter and setter take no criterion
		 * index.
		 */
		boolean getCriterion();

		void setCriterion(boolean pCriterion);
	}

	interface ClearAction extends MBasicSearchAction {

		/**
		 * Unlike SearchAction.execute, clearing declares no checked exception.
		 */
		void execute();
	}

	interface EnumRestriction extends MultiRestriction {

		MEnumType getEnumType();

		int getCriterion(int pCriterionNo);

		/**
		 * Sets the enum index of one criterion; pValCanBeEmpty tells whether an empty value
		 * counts as no criterion.
		 */
		void setCriterion(int pCriterionNo,
				int pEnumIndex,
				boolean pValCanBeEmpty);
	}

	public interface RestrictionsModel {

		/**
		 * The two int values read and written through getSearchAscendingOrDescending and
		 * setSearchAscendingOrDescending.
		 */
		public static final int SEARCH_ASCENDING = 0;
		public static final int SEARCH_DESCENDING = 1;

		ClearAction getClearAction();

		String getTitle();

		String getFieldColumnTitle();

		String getFirstCriterionColumnTitle();

		String getOtherCriterionColumnTitle();

		int getSearchAscendingOrDescending();

		void setSearchAscendingOrDescending(int pAscOrDesc);

		MFieldType getType(RestrictionField pField);

		MDataValue getValue(String pFieldName);

		int getRestrictionComponentCount();

		RestrictionComponent getRestrictionComponent(int pIndx);

		void deleteRestrictionComponent(int pIndex);

		/**
		 * Inserts a component for pField at pIndex and returns it; deleteRestrictionComponent
		 * removes by the same index.
		 */
		RestrictionComponent insertRestrictionComponent(int pIndex,
				RestrictionField pField);

		public interface Listener {

			void restrictionsModelChanged();
		}

		/**
		 * The constructor is package-private, so subclasses can only live in com.zalralix.api.
		 * Each subclass reports which component, which criterion and which user message apply.
		 */
		abstract class InvalidCriterionException extends Exception {

			InvalidCriterionException(String pMessage) {
				super(pMessage);
			}

			public abstract int getRestrictionComponentIndex();

			public abstract int getCriterionIndex();

			public abstract String getUserMessage();
		}

		void addListener(Listener pListener);

		void removeListener(Listener pListener);

		MRestrictionsTableSettings getTableSettings();

		/**
		 * The callback yields MRestrictionsTableSettings, the same type getTableSettings returns.
		 */
		void setTableSettingsCallback(RestrictionsTableSettingsCallback pRestrictionsTableSettingsCallback);

		/**
		 * Takes the whole list with preferences and texts, matching the per-component
		 * setQueryTableRow.
		 */
		void setQueryTableRows(List<QueryTableRow> pQueryTableRows,
				MPreferences pPreferences,
				MText pText);

		List<QueryTableRow> getQueryTableRows();
	}

	int getRestrictionFieldCount();

	RestrictionField getRestrictionField(int i);

	interface RestrictionsTableSettingsCallback {

		MRestrictionsTableSettings getTableSettings();
	}

	public interface TextRestriction extends MultiRestriction {

		String getCriterion(int pCriterionNo);

		void setCriterion(int pCriterionNo,
				String pText);

		/**
		 * Checks a candidate text and returns a boolean, separately from setCriterion.
		 */
		boolean validate(String pText);
	}

	MRestrictionHandler.RestrictionsModel getRestrictionsModel();

	MRestrictionHandler.SearchAction getFindAction();

	boolean isUsePreWorkAreaUserSettings();

	boolean isUseDefaultPreWorkAreaUserSettings();
}
