package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.tagparser.dialogspec.MDSFKDefFieldOrVariable;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.widgets.models.MForeignKeyField;

public interface MDBDialog extends MMSLDialog {
	/**
	 * Notified when automatic navigation is switched on or off.
	 */
	public interface AutomaticNavigationListener {
		void automaticNavigationChanged();
	}

	/**
	 * Notified whenever the dialog state changes.
	 */
	public interface StateListener {
		void stateChanged();
	}

	/**
	 * Read as a Double but written as a long. Callers convert between the two types.
	 */
	Double getSearchPaneSplitPos();

	void setSearchPaneSplitPos(long pos);

	boolean isSearchPaneMaximized();

	void setSearchPaneMaximized(boolean maximized);

	public boolean isFindEnabled();

	MDialogAction getNewUpperAction();

	MDialogAction getDeleteUpperAction();

	/**
	 * Navigate to the first row in the upper pane.
	 */
	MDialogAction getFirstUpperAction();

	/**
	 * Navigate to the previous row in the upper pane.
	 */
	MDialogAction getPreviousUpperAction();

	/**
	 * Navigate to the next row in the upper pane.
	 */
	MDialogAction getNextUpperAction();

	/**
	 * Navigate to the last row in the upper pane.
	 */
	MDialogAction getLastUpperAction();

	MDialogAction getFindPrimaryAction();

	MDialogAction getPrintThisAction();

	int getActionScriptCount();

	MDialogAction getActionScript(int index);

	MDialogAction getActionScript(String name);

	MDialogAction getRefreshDataAction();

	MDialogAction getRevertAction();

	String getPrintName();

	public abstract boolean isFindSupressed();

	boolean isEmpty();

	void addStateChangedListener(StateListener listener);

	void removeStateChangedListener(StateListener listener);

	boolean isAutomaticNavigationOn();

	void setAutomaticNavigationOn(boolean on) throws NotLoggedInException, MExternalError;

	MDialogAction getAutomaticNavigationToggleAction();

	void addAutomaticNavigationListener(AutomaticNavigationListener listener);

	void removeAutomaticNavigationListener(AutomaticNavigationListener listener);

	public boolean isSumlineShown();

	/**
	 * Resolves an instance key string to a dialog key.
	 */
	public MKey findKeyForInstanceKey(String instanceKey) throws NotLoggedInException, MExternalError;

	public boolean isPrimaryKeySearch();

	/**
	 * Fails with SearchDialogOpenFailure when the search dialog cannot be opened.
	 */
	public MPrimaryKeySearchHandler getSearchHandler() throws MDialogAPIException.SearchDialogOpenFailure;

	/**
	 * Navigates to the record for dialogKey; a missing record is rethrown if throwIfNotFound is
	 * set. Server reply, script and record-not-found failures each surface as a distinct exception.
	 */
	public void navigateTo(MDialogKey dialogKey, boolean throwIfNotFound) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException, MExternalError, NotLoggedInException;

	public void navigateTo(MKey key) throws NotLoggedInException, MExternalError;

	boolean isComplete(MDialogKey key);

	/**
	 * Finds the foreign-key search named fkName. The flags are passed on to the field's search as
	 * matchAll and noPrimary, and getter supplies the field values.
	 */
	MForeignKeyField.ForeignKeySearch findForeignKeySearch(String fkName, boolean matchAll, boolean noPrimary, MForeignKeyField.MForeignKeyGetFieldValueCB getter);

	MDSFKDefFieldOrVariable.GetFieldValueCB getFieldValueCB();

}
