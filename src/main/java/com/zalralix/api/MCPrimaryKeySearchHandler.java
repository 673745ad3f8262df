/*
 * Drives a primary-key search for a database dialog. create loads the search dialog spec and
 * layout through the app call, then builds the handler on top of MCSearchHandler. After a find,
 * the handler can navigate the dialog straight to a single result or ask to close the pane. The
 * find*Key methods step through result rows relative to the dialog's current key. Their direction
 * follows either the find sort order from the ini or the restriction model's ascending or
 * descending setting. Row changes are broadcast to ResultRowChangedListeners, and -1 stands for no
 * current row.
 */
package com.zalralix.api;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.appcall.MDialogSpecAndLayout;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.settings.search.MSearchSpecSettings;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MLogger;
import com.zalralix.widgets.models.MForeignKeyField;

final class MCPrimaryKeySearchHandler extends MCSearchHandler implements MPrimaryKeySearchHandler {

	private final MSearchSpecSettings pkSettings;
	private final MDBDialog dialog;
	
	/**
	 * Loads the search dialog spec and layout before building the handler. Login and external
	 * errors become SearchDialogOpenFailure. With the spec and layout cache in use, the loaded spec is also
	 * handed to the dialog.
	 */
	static MCPrimaryKeySearchHandler create( 
			MCGlobalDataModel globalDataModel, 
			MGlobalDataModel.KeySelectedCallback keySelectedCB, 
			MDialogAPICallback.FileSelection fileSelection,
			MRelation pkRelation,
			MSQLExpr.Condition restriction, 
			MSearchSpecSettings searchSpecSettings,
			MDBDialog dialog, String pkPanelName, boolean useSpecAndLayoutCache,
			boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings, IMParserWarning warning 
			) throws MDialogAPIException.SearchDialogOpenFailure {
		MLogger.SubLogger logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), pkRelation.getName());
		MAppCall appcall = globalDataModel.getAppcall();
		MDialogSpecAndLayout dialogSpecAndLayout = null;
		try {
			dialogSpecAndLayout = appcall.getDialogSpecAndLayout("2", pkRelation.getSearchRelationNameIf(), "",
					 false,  useSpecAndLayoutCache,  globalDataModel.getEnumTypeList(), usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings,  false, warning);
			if (useSpecAndLayoutCache) {
				dialog.setSearchDialogSpecAndLayoutCallback(dialogSpecAndLayout);	
			}
		} catch (NotLoggedInException e) {
			throw new MDialogAPIException.SearchDialogOpenFailure(e);
		} catch (MExternalError e) {
			throw new MDialogAPIException.SearchDialogOpenFailure(e);
		}
		// The access entry of the owning dialog decides, through isGet, whether the handler is
		// built as a get dialog.
		MDialogAccess access = globalDataModel.getDialogList().getDialogAccess(dialog.getDialogName());
		MCPrimaryKeySearchHandler search = new MCPrimaryKeySearchHandler(logger, globalDataModel,   
	    		keySelectedCB, fileSelection, pkRelation, restriction, dialogSpecAndLayout.dialogSpec, dialogSpecAndLayout.layout, 
	    		searchSpecSettings, pkPanelName, dialog, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, access.isGet());
		return search;
	}

	private MCPrimaryKeySearchHandler(MLogger.SubLogger logger, MCGlobalDataModel globalDataModel,  
			MGlobalDataModel.KeySelectedCallback keySelectedCB, 
			MDialogAPICallback.FileSelection fileSelection,
			MRelation pkRelation,
			MSQLExpr.Condition restriction, 
			MDSDialog dialogSpec, MSLLayout layoutSpec,
			MSearchSpecSettings searchSpecSettings,
			String pkPanelName, 
			MDBDialog dialog, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings, boolean isGetDialog) {
		super(logger, globalDataModel, keySelectedCB, fileSelection, pkRelation, restriction, dialogSpec, layoutSpec, searchSpecSettings, pkPanelName, dialog, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, isGetDialog);
		this.pkSettings = searchSpecSettings;
		this.dialog = dialog;
	}
	
	@Override
	void saveUserSettings() {
		// Result and restriction settings are written back into the search spec only when
		// pre-work-area user settings are in use; otherwise nothing is saved.
		if(isUsePreWorkAreaUserSettings()){
			getCResultModel().saveUserSettings(pkSettings.getSearchSpec().getResultSpec());
			getCRestrictionsModel().saveUserSettings(pkSettings.getSearchSpec().getRestrictions());
		}
	}

	/**
	 * The Fire adapter casts each registered listener to ResultRowChangedListener and passes it
	 * the row index given to fireChanged.
	 */
	private final MListenerSupport resultRowChangedListeners = new MListenerSupport( 
			new MListenerSupport.Fire() { public void changed( Object l, int index ) { ( (ResultRowChangedListener)l ).resultRowChanged( index ); } }
	);

	void resultRowChanged(Integer row) {
		logger.debug("api:search:result", "Fire resultRowChanged(" + row + ")");
		// A null row is sent as -1, so listeners receive an int in every case.
		resultRowChangedListeners.fireChanged(row == null ? -1 : row.intValue());
	}

	@Override
	public void addResultRowChangedListener( ResultRowChangedListener listener ) {
		resultRowChangedListeners.addListener(listener);
	}

	@Override
	public void removeResultRowChangedListener( ResultRowChangedListener listener ) {
		resultRowChangedListeners.removeListener(listener);
	}
	
	
	/**
	 * Navigates the dialog to the only result row when the search returned exactly one row
	 * and the preferences ask for it.
	 */
	@Override
	protected void doAfterFindSearch() throws NotLoggedInException, MExternalError {
		if (getResultModel().getRowCount() == 1 && getGlobalDataModel().getPreferences().getNavigateAfterSearchWithOneResult()) {
			MKey key = getCResultModel().getKey(0);
			dialog.navigateTo(key);
		}
	}
	
	
	@Override
	public boolean closeSearchPaneAfterFind() {
		// Uses the same one-row test as doAfterFindSearch, but a separate preference controls it.
		if (getResultModel().getRowCount() == 1 && getGlobalDataModel().getPreferences().getClosePaneAfterSearchWithOneResult()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the key one row after or before currentKey in the result, rearranged back into the
	 * shape of currentKey. If currentKey is not found, the first row's key is returned. If there
	 * are no rows, or the step leaves the result, the method returns null.
	 */
	private MKey findNextOrPrevKey(MKey currentKey, boolean next) {
		MKey nextOrPrev = null;
		
		boolean navigateUseFindSortOrder = false;
		MZalralixIni mZalralixIni = getGlobalDataModel().getZalralixIni();
		boolean shiftDirection = false;
		// Without an ini, the direction comes from the restriction model.
		if(mZalralixIni != null) {
			navigateUseFindSortOrder = mZalralixIni.isNavigateUsingFindSortOrderEnabled();
		}
		if(navigateUseFindSortOrder) {
			shiftDirection = next;
		}
		else {
			MRestrictionHandler.RestrictionsModel mRestrictionsModel = getRestrictionsModel();
			// In a descending search the step is reversed, so "next" moves to a lower row index.
			// Any other value from the model is an internal error.
			switch(mRestrictionsModel.getSearchAscendingOrDescending()) {
			case MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING:
				shiftDirection = next;
				break;
			case MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING:
				shiftDirection = !next;
				break;
			default:
				throw new MInternalError("Unexpected result from 'getSearchAscendingOrDescending'."); 
			}
		}
		
		CResultModel mCResultModel = getCResultModel();
		int rowCount = mCResultModel.getRowCount();
		
		if(rowCount == 0) {
			return null;
		}
		final MKey firstKey = mCResultModel.getKey(0);
		// currentKey is rearranged using the first result key so that findRow can match it against
		// the keys held in the result model.
		final MKey rearrangeKey = firstKey.rearrangeKey(currentKey);

		Integer findRow = mCResultModel.findRow(rearrangeKey);

		if(findRow == null) {
			return firstKey;
		}
		else {
			int foundRow = findRow;
			// For example, with found row 4 of 5 rows: shiftDirection true gives 5, which is out
			// of range, so the method returns null. Shift false gives row 3.
			int nextRow = shiftDirection ? foundRow + 1 : foundRow - 1;
			if(nextRow >= 0 && nextRow < rowCount) {
				MKey keyAt = mCResultModel.getKey(nextRow);
				if(keyAt != null) {
					nextOrPrev = currentKey.rearrangeKey(keyAt);
				}
			} else {
				// No row beyond the ends of the result
				return null;
			}
		}

		return nextOrPrev;
	}

	/**
	 * Returns the key at row 0 or at the last row, rearranged like currentKey. It returns null
	 * when currentKey is null or the result is empty.
	 */
	private MKey findFirstOrLastKey(MKey currentKey, boolean isFirstKey) {
		MKey firstOrLast = null;
		if(currentKey != null) {
			CResultModel mResultModel = getCResultModel();
			int rowCount = mResultModel.getRowCount();
			if (isFirstKey) {
				if(rowCount > 0) {
					MKey keyAt = mResultModel.getKey(0);
					MKey firstKey = currentKey.rearrangeKey(keyAt);
					firstOrLast = firstKey;
				}
			} else {
				if(rowCount > 0) {
					MKey keyAt = mResultModel.getKey(rowCount-1);
					MKey lastKey = currentKey.rearrangeKey(keyAt);
					firstOrLast = lastKey;
				}
			}
		}

		return firstOrLast;
	}

	MKey findNextKey(MKey currentKey) {
		return findNextOrPrevKey(currentKey, true);
	}

	MKey findPrevKey(MKey currentKey) {
		return findNextOrPrevKey(currentKey, false);
	}

	MKey findFirstKey(MKey currentKey) {
		boolean navigateUseFindSortOrder = false;
		MZalralixIni mZalralixIni = getGlobalDataModel().getZalralixIni();
		if(mZalralixIni != null) {
			navigateUseFindSortOrder = mZalralixIni.isNavigateUsingFindSortOrderEnabled();
		}
		if(navigateUseFindSortOrder) {
			return findFirstOrLastKey( currentKey, true);
		}
		else {
			// In a descending search, the first key in navigation order is the last result row, so
			// the flag is swapped. findLastKey mirrors this.
			MRestrictionHandler.RestrictionsModel mRestrictionsModel = getRestrictionsModel();
			switch(mRestrictionsModel.getSearchAscendingOrDescending()) {
			case MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING:
				return findFirstOrLastKey( currentKey, true);
			case MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING:
				return findFirstOrLastKey( currentKey, false);
			default:
				throw new MInternalError("Unexpected result from 'getSearchAscendingOrDescending'."); 
			}
		}
	}

	MKey findLastKey(MKey currentKey) {
		boolean navigateUseFindSortOrder = false;
		MZalralixIni mZalralixIni = getGlobalDataModel().getZalralixIni();
		if(mZalralixIni != null) {
			navigateUseFindSortOrder = mZalralixIni.isNavigateUsingFindSortOrderEnabled();
		}
		if(navigateUseFindSortOrder) {
			return findFirstOrLastKey( currentKey, false);
		}
		else {
			MRestrictionHandler.RestrictionsModel mRestrictionsModel = getRestrictionsModel();
			switch(mRestrictionsModel.getSearchAscendingOrDescending()) {
			case MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING:
				return findFirstOrLastKey( currentKey, false);
			case MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING:
				return findFirstOrLastKey( currentKey, true);
			default:
				throw new MInternalError("Unexpected result from 'getSearchAscendingOrDescending'."); 
			}
		}
	}

	/**
	 * Tells listeners which result row holds currentKey. A null key, or a key findRow does not
	 * locate, is reported as -1. With an empty result no event fires.
	 */
	void moveResultRowToKey(MKey currentKey) {
		CResultModel mCResultModel = getCResultModel();
		int rowCount = mCResultModel.getRowCount();
		if(rowCount > 0) {
			final MKey firstKey = mCResultModel.getKey(0);
			Integer resultRow = currentKey == null ? null: mCResultModel.findRow(firstKey.rearrangeKey(currentKey));
			resultRowChanged(resultRow);
		}
	}

	boolean isEmpty() {
		CResultModel mCResultModel = getCResultModel();
		int rowCount = mCResultModel.getRowCount();
		// A row count of zero or below counts as empty.
		return rowCount <= 0;
	}
	
	@Override
	public String getCloseSearchPaneTitle() {
		return getGlobalDataModel().getMText().CloseSearchPane();
	}
	
	public void preferencesChanged() {
		// Fire a changed event without a current row
		resultRowChanged(null);
	}

	@Override
	public MForeignKeyField.ForeignKeySearch findForeignKeySearch( String relationName, boolean matchAll, boolean noPrimary, MForeignKeyField.MForeignKeyGetFieldValueCB cb ) {
		// Delegates to the owning dialog. Without a dialog, no foreign-key search is available.
		return dialog != null ? dialog.findForeignKeySearch( relationName, matchAll, noPrimary, cb ) : null;
	}

}
