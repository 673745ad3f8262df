/*
 * Drives a dialog that shows one record at a time in a single card pane and talks to the server
 * through an MDDToServer.CardDialog made by the static factory. Each server operation (open,
 * navigate, first/last, save, put, initialize, delete, action, print, close) reads a record from
 * the card pane, sends it through toServer with serverCB and passes the reply to an
 * updateFromServer overload. Those overloads capture the current state and enable list, replace
 * the enable list, let the card pane apply the reply, then hand the captured values to the
 * inherited two-argument updateFromServer. The enable list field is the state shared with the base
 * class through getEnableList.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.MDDToServer;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.api.favorites.MCFavorites;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MTimeoutError;

import javax.swing.SwingUtilities;

import jaxb.workarea.DialogFrameState;

final class MCCardDialog extends MCDBDialog implements MCardDialog {
	/**
	 * Builds the server channel before the dialog because the private constructor takes it. The
	 * channel uses the global data model's appcall, enum type list and preferences together with
	 * the dialog spec.
	 */
	public static MCCardDialog create(MCGlobalDataModel globalDataModel, MDialogAccess dialogAccess,
			MDSDialog dialogSpec, MCFavorites favorites,
			MSLLayout layout, MUserLayoutSettings.CardDialog userLayoutSettings, MDialogSettings dialogSettings,
			DialogFrameState persistedState,
			MDialogAPICallback.Alert alertCB, MDialogAPICallback.ProgressBar progressBarCB,
			MDialogAPICallback.FileSelection fileSelectionCB,
			MDialogAPICallback.VisibleField visibleFieldCB,
			boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings) {




		final MDDToServer.CardDialog cardDialogToServer = MDDToServer.CardDialog.create(globalDataModel.getAppcall(), globalDataModel.getEnumTypeList(), dialogSpec, globalDataModel.getPreferences());
		final MCCardDialog dialog = new MCCardDialog(globalDataModel,
				dialogAccess, alertCB, progressBarCB, fileSelectionCB, visibleFieldCB,
				dialogSpec,
				favorites,
				layout, userLayoutSettings, dialogSettings, persistedState, cardDialogToServer,
				usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);

		return dialog;

	}


	/**
	 * Server channel for every card request in this class; getToServer also returns it to the base
	 * class.
	 */
	private final MDDToServer.CardDialog toServer;


	private MCCardDialog(MCGlobalDataModel globalDataModel,
			MDialogAccess dialogAccess, MDialogAPICallback.Alert alertCB, MDialogAPICallback.ProgressBar progressBarCB,
			MDialogAPICallback.FileSelection fileSelectionCB,
			MDialogAPICallback.VisibleField visibleFieldCB,
			MDSDialog dialogSpec,
			MCFavorites favorites,
			MSLLayout layout, MUserLayoutSettings.CardDialog userLayoutSettings, MDialogSettings dialogSettings, DialogFrameState persistedState,
			MDDToServer.CardDialog cardDialogToServer,
			boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings) {

		super(globalDataModel, dialogAccess, alertCB, progressBarCB, fileSelectionCB, visibleFieldCB,
				dialogSpec,
				favorites,
				layout, userLayoutSettings, dialogSettings, persistedState, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		// Counts constructed card dialogs in the static counter shared by all instances.
		count++;

		toServer = cardDialogToServer;

		// Starts from the dialog spec's initial enable list; updateCard replaces it after each
		// server reply.
		this.enableList = MDDServer.M1EnableList.createInitEnableList(dialogSpec);
	}

	/**
	 * The relation name is matched case-insensitively against the card pane's name; any other name
	 * throws PaneNotFoundException.
	 */
	@Override
	MCPane getPaneByRelationName(String relationName) throws PaneNotFoundException {
		// A card dialog has only the card pane.
		if (cardPane.getRelationName().equalsIgnoreCase(relationName)) {
			return cardPane;
		}
		throw new PaneNotFoundException(relationName);
	}

	@Override
	MField findOpenField(MDDFromServer.MFieldIdent fid) throws MPane.FieldNotFoundException {
		// Only the field index is used, because every field is looked up in the card pane.
		return cardPane.findOpenField(fid.getFieldIndex());
	}

	@Override
	boolean checkDirty() {
		// Dirtiness is taken from the upper part alone.
		return isUpperDirty();
	}


	/**
	 * Passed to the update, delete and action requests; it compares a record from the server with
	 * the card pane's old record.
	 */
	private final MDDToServer.CardDialog.MLockLostCallback lockLostCB = new MDDToServer.CardDialog.MLockLostCallback() {


		// Takes a server record, so this overloads Object.equals rather than overriding it.
		public boolean equals(MDDServer.MRecord serverRecord) {
			return cardPane.equalsOldRecord(serverRecord);
		}


	};

	MDDToServer.CardDialog.MLockLostCallback getLockLostCallback() {
		return lockLostCB;
	}





	/**
	 * Current enable list; in read-only mode updateCard stores a read-only list derived from the
	 * received one instead.
	 */
	private MDDServer.M1EnableList  enableList;


	@Override
	protected MDDServer.MEnableList getEnableList() {
		return enableList;
	}

	MDDServer.M1EnableList get1EnableList() {
		return enableList;
	}


	/**
	 * In read-only mode the given list is replaced by one built with createReadOnlyEnableList
	 * before it is stored. The previous list is kept only so that enableListChanged receives both
	 * the old and the new list.
	 */
	private void updateCard(MDDServer.M1EnableList enableList) {
		if(readOnlyMode())
			enableList = MDDServer.M1EnableList.createReadOnlyEnableList(enableList);

		MDDServer.M1EnableList oldEnableList = this.enableList;
		this.enableList = enableList;
		enableListChanged(oldEnableList, this.enableList);
	}


	private void updateCard(MDDFromServer.MCardReply reply) {
		final MDDServer.M1EnableList enableList = reply.get1EnableList();
		updateCard(enableList);
		// Dependency information from the reply is applied after the enable list has been
		// replaced.
		updateDependencyInformation(reply);
	}

	private void updateCard() {
		// With no reply to read from, the spec's initial enable list is used.
		MDDServer.M1EnableList enableList = MDDServer.M1EnableList.createInitEnableList(dialogSpec);
		updateCard(enableList);
	}




	/**
	 * The old state and enable list must be captured before updateCard and
	 * cardPane.updateFromServer change them; the captured values then go to the inherited
	 * two-argument updateFromServer. The change, initialize and no-reply overloads below follow
	 * the same order.
	 */
	void updateFromServer(MDDFromServer.MCardReply.MNavigationReply reply) {
		MState oldState = getCurrentState();
		final MDDServer.M1EnableList oldEnableList = get1EnableList();
		updateCard(reply);
		cardPane.updateFromServer(reply);
		updateFromServer(oldState, oldEnableList);
	}

	void updateFromServer(MDDFromServer.MCardReply.MChangeReply reply) {
		MState oldState = getCurrentState();
		final MDDServer.M1EnableList oldEnableList = get1EnableList();
		updateCard(reply);
		cardPane.updateFromServer(reply);
		updateFromServer(oldState, oldEnableList);
	}

	void updateFromServer(MDDFromServer.MCardReply.MInitializeReply reply) {
		MState oldState = getCurrentState();
		final MDDServer.M1EnableList oldEnableList = get1EnableList();
		updateCard(reply);
		cardPane.updateFromServer(reply);
		updateFromServer(oldState, oldEnableList);
	}

	@Override
	void updateFromServer() {
		MState oldState = getCurrentState();
		final MDDServer.M1EnableList oldEnableList = get1EnableList();
		updateCard();
		cardPane.updateFromServer();
		updateFromServer(oldState, oldEnableList);
	}

	/**
	 * A close reply changes neither the enable list nor the card pane.
	 */
	void updateFromServer(MDDFromServer.MCardReply.MCloseReply reply) {
		return;
	}



	@Override
	void updateCancel() throws NotLoggedInException, MExternalError {
		cardPane.updateCancel();
	}







	/**
	 * This call takes a future and lets MTimeoutError propagate, unlike the blocking calls further
	 * down.
	 */
	@Override
	MDDFromServer.MReply doGetUpperOpen(MDDServer.MRecord record, MDDFromServer.MReplyFuture future) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException,
			NotLoggedInException, MExternalError, MTimeoutError {
		MDDFromServer.MCardReply.MGetOpenReply reply = toServer.doGetOpen(serverCB, record, future);
		updateFromServer(reply);
		return reply;
	}

	/**
	 * Returns the kind of future that doGetUpperOpen accepts.
	 */
	@Override
	MDDFromServer.MReplyFuture doGetUpperOpenFuture(MDDServer.MRecord record) {
		return toServer.doGetOpenFuture(record);
	}




	@Override
	MDDFromServer.MReply doGetUpperNavigate(final MDDServer.MRecord record) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException,
			NotLoggedInException, MExternalError {
		try {
			// No future is passed here. A timeout is not expected, so an MTimeoutError is rethrown
			// as MInternalError instead of being declared. The other blocking calls below handle
			// it the same way.
			MDDFromServer.MCardReply.MGetNavigateReply reply = toServer.doGetNavigate(serverCB, record, /* future */null);
			updateFromServer(reply);
			return reply;
		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	MDDFromServer.MReply doGetFirstOrLastUpper(boolean first, MDDFromServer.MReplyFuture future) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MNavigationFailedErrorException,
			NotLoggedInException, MExternalError, MTimeoutError {
		final MDDFromServer.MCardReply.MNavigationReply reply;
		// True selects doGetFirst and false selects doGetLast; the same flag picks the future in
		// doGetFirstOrLastUpperFuture.
		if (first) {
			reply = toServer.doGetFirst(serverCB, future);
		} else {
			reply = toServer.doGetLast(serverCB, future);
		}
		updateFromServer(reply);
		return reply;
	}
	@Override
	MDDFromServer.MReplyFuture doGetFirstOrLastUpperFuture(boolean first) {
		if (first) {
			return toServer.doGetFirstFuture();
		}
		return toServer.doGetLastFuture();
	}



	@Override
	MDDFromServer.MReply doNavigateUpper(int direction, MDDServer.MRecord record) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MNavigationFailedErrorException,
			NotLoggedInException, MExternalError {
		try {
			MDDFromServer.MCardReply.MNavigationReply reply = null;
			// FIRST, PREV, LAST and NEXT map to the matching server request made relative to the
			// given record. Any other value fails the runtime assertion.
			switch (direction) {
			case FIRST:
				reply = toServer.doGetFirst(serverCB, record, /* future */null);
				break;
			case PREV:
				reply = toServer.doGetPrevious(serverCB, record, /* future */null);
				break;
			case LAST:
				reply = toServer.doGetLast(serverCB, record, /* future */null);
				break;
			case NEXT:
				reply = toServer.doGetNext(serverCB, record, /* future */null);
				break;
			default:
				MDebugUtils.rt_assert(false, "Illegal direction ("+direction+")");
				break;
			}
			updateFromServer(reply);
			return reply;
		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}


	@Override
	MDDFromServer.MReply doClose() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException,
			NotLoggedInException, MExternalError {
		try {
			// Closes with the card pane's old record and applies the reply through the close
			// overload.
			MDDFromServer.MCardReply.MCloseReply reply = toServer.doClose(serverCB, getCUpperPane().getOldRecord(), /* future */null);
			updateFromServer(reply);
			return reply;
		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	void doCloseOnError() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException,
			NotLoggedInException, MExternalError {
		try {
			// Unsubscribes first, then closes with dummyServerCB. The reply is discarded, so
			// nothing is applied to the dialog.
			unsubscribe();
			toServer.doClose(dummyServerCB, getCUpperPane().getOldRecord(), /* future */null);
		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}



	@Override
	MDDFromServer.MReply doSave() throws MDataValidationException, MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MKeyExistsErrorException,
	MDDFromServer.MLockLostErrorException, NotLoggedInException, MExternalError{
		try {
			MState state = getCurrentState();
			// A save updates an existing record, so the current state must report isExist.
			MDebugUtils.rt_assert( state.isExist(), "Expected isExist() to be true; state = "+state);

			final MDDServer.MRecord record1 = cardPane.getOldRecord();
			// getAndValidateCurrentRecord may throw MDataValidationException, in which case no
			// update request is sent.
			final MDDServer.MRecord record2 = cardPane.getAndValidateCurrentRecord();

			// doUpdate takes the current record before the old record, plus the lock-lost
			// callback.
			MDDFromServer.MCardReply.MUpdateReply reply =
					toServer.doUpdate(serverCB, getLockLostCallback(), record2, record1, /* future */null);
			updateFromServer(reply);
			return reply;
		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}


	@Override
	MDDFromServer.MReply doPut() throws MDataValidationException, MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MKeyExistsErrorException,
	NotLoggedInException, MExternalError {
		try {
			// Put sends the validated current record with the old one and, unlike doSave, does not
			// assert an existing state.
			MDDServer.MRecord record = cardPane.getAndValidateCurrentRecord();
			MDDServer.MRecord oldRecord = cardPane.getOldRecord();
			MDDFromServer.MCardReply.MPutReply reply = toServer.doPut(serverCB, record, oldRecord, /* future */ null);
			updateFromServer(reply);
			return reply;

		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}






	@Override
	MDDFromServer.MReply doInitializeUpper() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException,
	NotLoggedInException, MExternalError {
		try {

			// Initialization sends no record, only the callback.
			MDDFromServer.MCardReply.MInitializeReply reply = toServer.doInitialize(serverCB, /* future */null);
			updateFromServer(reply);
			return reply;

		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	MDDFromServer.MReply doInitializeUpperNew(MDDServer.MRecord record) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException,
	NotLoggedInException, MExternalError {
		try {

			// Initializes a new record based on the given record.
			MDDFromServer.MCardReply.MInitializeNewReply reply = toServer.doInitializeNew(serverCB, record, /* future */null);

			updateFromServer(reply);
			return reply;

		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}


	@Override
	MDDFromServer.MReply doDeleteUpper(MDDServer.MRecord record) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MNavigationFailedErrorException, MDDFromServer.MRecordNotFoundErrorException,
	MDDFromServer.MLockLostErrorException, NotLoggedInException, MExternalError {
		try {
			// Deletes the given record rather than one read from the pane; the lock-lost callback
			// checks server records against the pane's old record.
			final MDDFromServer.MCardReply.MDeleteReply reply = toServer.doDelete(serverCB, getLockLostCallback(), record, /* future */null);
			updateFromServer(reply);
			return reply;

		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	MDDFromServer.MReply doAction(String actionName) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException,
	MDDFromServer.MLockLostErrorException, MDataValidationException, NotLoggedInException, MExternalError {
		try {
			// Actions use the validated current record, so an invalid entry throws
			// MDataValidationException before the action is sent.
			MDDServer.MRecord record = getCUpperPane().getAndValidateCurrentRecord();
			MDDFromServer.MCardReply.MActionReply reply =
					toServer.doAction(serverCB, getLockLostCallback(), actionName, record, /* future */null);
			updateFromServer(reply);
			return reply;

		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}




	@Override
	MDDFromServer.MReply doPrintThis() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MLockLostErrorException,
	NotLoggedInException, MExternalError {
		try {
			// Printing sends the old record, so unlike save or action it needs no validation.
			MDDServer.MRecord record = getCUpperPane().getOldRecord();
			MDDFromServer.MCardReply.MPrintThisReply reply =
					toServer.doPrintThis(serverCB, record, /* future */null);
			updateFromServer(reply);
			return reply;
		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}





	void undoNew(MDDServer.MRecord oldRecord) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError {
		// Delegates to the inherited undo for the upper pane.
		undoNewUpper(oldRecord);
	}


	@Override
	MState getCurrentState() {
		// The dialog state is derived from the card pane's state alone.
		return MState.make(cardPane.getCurrentPaneState());
	}

	private static int count = 0;

	@Override
	void doBeforeSaveUserSettings() {
		cardPane.doBeforeSaveUserSettings();
	}




	@Override
	void saveGlobalKeysImpl(boolean distributeKey) throws NotLoggedInException, MExternalError {
		// Nothing is saved unless initiateGlobalKeysSave returns true. The primary key is saved
		// before the foreign keys, both taken from the card pane.
		if (initiateGlobalKeysSave()) {
			saveGlobalPrimaryKey(cardPane, distributeKey);
			saveGlobalForeignKeys(cardPane, distributeKey);
		}
	}


	@Override
	public void preferencesChanged() {
		// The base class handles the change before the card pane, which must already exist.
		super.preferencesChanged();
		MDebugUtils.rt_assert( this.cardPane != null );
		cardPane.preferencesChanged();
	}
	@Override
	void setLowerActionsEnabling() {
		// do nothing
	}


	public boolean isFindEnabled() {
		// Find is off while a new upper record is being entered. It also requires get access for
		// this dialog in the global dialog list.
		return (getCurrentState() != MState.NewUpper) && globalDataModel.getDialogList().getDialogAccess(getDialogName()).isGet();
	}

	@Override
	protected void refreshFavoritesBecauseDependencyInformationChanged(final MFavorites initialFavorites, MField changedField) {
		// Runs on the event dispatch thread. It reads the current favorites again and, when they
		// are not null, pushes their upper-pane part into the card pane. Success is then reported
		// to the initial favorites either way.
		final Runnable succeeded = new Runnable() {
			@Override
			public void run() {
				assert SwingUtilities.isEventDispatchThread() : "Internal consistency error, current thread expected to be event dispatch thread";
				MFavorites currentFavorites = getFavorites();
				if (currentFavorites != null) {
					cardPane.updateFavoritesFromServer(currentFavorites.getUpperPaneFavorites());
				}
				initialFavorites.favoritesUpToDateSucceeded();
			}
		};
		// Only reports failure; the card pane's favorites are left as they were.
		final Runnable failed = new Runnable() {
			@Override
			public void run() {
				initialFavorites.favoritesUpToDateFailed();
			}
		};
		refreshFavorites(succeeded, failed, changedField);
	}

	@Override
	protected MDDToServer getToServer() {
		return toServer;
	}

	/**
	 * This dialog always reports that no sum line is shown.
	 */
	public boolean isSumlineShown() {
		return false;
	}
}
