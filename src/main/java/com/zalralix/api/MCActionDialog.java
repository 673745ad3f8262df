/*
 * Runs a dialog with a single card pane, started by an initialize request and saved by submitting
 * the pane's validated record; subclasses supply doInitialize, doSubmit and getToServer. start
 * runs the start action, which applies the initialize reply to the card pane and marks the dialog
 * started, and then runs any close action that was deferred because it came before start. Closing
 * first settles an outstanding pre-start reply and then, once started, saves user settings and
 * closes. Pane lookups, field lookups, dirty checks and state all go through the one card pane.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.MDDToServer;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.api.favorites.MCFavorites;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.tagparser.dialogspec.MDSCardPaneSpec;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MParserException;
import com.zalralix.util.MTimeoutError;

import java.io.IOException;

import jaxb.workarea.DialogFrameState;
import jaxb.workarea.KernelListedKey;

abstract class MCActionDialog extends MCMSLDialog implements MActionDialog {

	// Reply from a pre-start that has not been post processed yet
	protected MDDFromServer.MReplyFuture preStartReply;

	private MDDServer.M1EnableList enableList;

	protected MCActionDialog(MCGlobalDataModel globalDataModel, MDialogAccess dialogAccess,
			MDialogAPICallback.Alert theParameterDialogFacadeAlert,
			MDialogAPICallback.ProgressBar theParameterDialogFacadeProgressBar,
			MDialogAPICallback.FileSelection theParameterDialogFacadeFileSelection,
			MDialogAPICallback.VisibleField theParameterDialogFacadeVisibleField, MDSDialog dialogSpec,
			MCFavorites favoritesSettingsForInfoPaneOnly, MSLLayout dialogLayout,
			MUserLayoutSettings dialogLayoutSettingsForInfoPaneOnly, MDialogSettings dialogSettings,
			DialogFrameState dialogFrameState, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings) {
		super(globalDataModel, dialogAccess, theParameterDialogFacadeAlert, theParameterDialogFacadeProgressBar,
				theParameterDialogFacadeFileSelection, theParameterDialogFacadeVisibleField, dialogSpec,
				favoritesSettingsForInfoPaneOnly, dialogLayout, dialogLayoutSettingsForInfoPaneOnly, dialogSettings,
				dialogFrameState, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		// Built in the constructor rather than at the declaration because its title comes from the
		// localized text of the global data model.
		closeAction = new MCCloseAction(globalDataModel.getMText().CloseMenu());

	}

	@Override
	protected void refreshDialogDataBecauseDependencyInformationChanged() {
		// ignore
	}

	@Override
	MCPane getPaneByRelationName(String relationName) throws PaneNotFoundException {
		// The card pane is the only pane that can be found, and names match without regard to
		// case, so "Orders" finds a pane related as "ORDERS"; any other name throws.
		if (cardPane.getRelationName().equalsIgnoreCase(relationName)) {
			return cardPane;
		}
		throw new PaneNotFoundException(relationName);
	}

	@Override
	MField findOpenField(MDDFromServer.MFieldIdent fieldIdent) throws MPane.FieldNotFoundException {
		// Only the field index of the ident is used for the lookup.
		return cardPane.findOpenField(fieldIdent.getFieldIndex());
	}

	@Override
	boolean checkDirty() {
		return isUpperDirty();
	}

	@Override
	MState getCurrentState() {
		return MState.make(cardPane.getCurrentPaneState());
	}

	@Override
	void saveAskUser() {
	}

	public void preStart(KernelListedKey kernelListedKey) {
	}

	public void preStart(MDialogKey key) {
	}

	public void preStart() {
	}

	@Override
	public void preStartFailedPostAction() {
	}

	public void start(boolean suppressReplyException) throws NotLoggedInException, MDDFromServer.MScriptCanceledException,
			MExternalError, MTimeoutError {
		// Marked as starting before the start action runs; the start action stays enabled until
		// setStarted is reached.
		setStarting();
		getStartAction().execute(suppressReplyException);

		if (startPostAction != null) {
			// The field is cleared before the action runs, so if the action defers itself again,
			// that new deferral is kept instead of being wiped out afterwards.
			final MDialogAction action = startPostAction;
			// Cleared before it is executed
			startPostAction = null;
			action.execute();
		}
	}

	public void start(MDialogKey dialogKey, boolean suppressReplyException) throws NotLoggedInException,
			MDDFromServer.MScriptCanceledException, MExternalError, MTimeoutError {
		// The dialog key is ignored; this starts the same way as the one-argument form.
		start(suppressReplyException);
	}

	public void forceClose() {
	}

	@Override
	public String getDialogTitle() {
		// The window title is looked up in the dialog list by the name in the dialog spec.
		return getGlobalDataModel().getDialogList().getParameterDialogWindowTitle(dialogSpec.getName());
	}

	@Override
	protected MDDServer.MEnableList getEnableList() {
		return enableList;
	}

	MDDServer.M1EnableList get1EnableList() {
		return enableList;
	}

	void updateFromServer(MDDFromServer.MParameterReply.MInitializeReply theInitializeReply) {
		// store the current state
		final MState myState = getCurrentState();
		// store the current enable list
		final MDDServer.M1EnableList lastEnableList = get1EnableList();
		// The state and enable list are captured before the pane applies the reply, so the
		// two-argument update receives the values from before the change.
		cardPane.updateFromServer(theInitializeReply);
		updateFromServer(myState, lastEnableList);
	}

	void updateFromServer(MDDFromServer.MParameterReply.MSubmitReply theSubmitReply) {
		// store the current state
		final MState myState = getCurrentState();
		// store the current enable list
		final MDDServer.M1EnableList lastEnableList = get1EnableList();
		cardPane.updateFromServer(theSubmitReply);
		updateFromServer(myState, lastEnableList);
	}

	@Override
	void updateCancel() throws NotLoggedInException, MExternalError {
		cardPane.updateCancel();
	}

	// Performs the submit when the save action is run
	protected abstract MDDFromServer.MParameterReply.MSubmitReply doSubmit(MDDServer.MRecord record)
			throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError,
			CancelOperationException;

	protected abstract MDDFromServer.MParameterReply.MInitializeReply doInitialize() throws MDDFromServer.MReplyException,
			MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError;

	/**
	 * Enabled only until the dialog is started, so a second start has no effect once the first one
	 * has succeeded.
	 */
	final class MCStartAction extends MCMSLDialogStateIndependentDialogActionWithTimeoutException {
		@Override
		public String getName() {
			return "Start";
		}

		protected MCStartAction() {
			super("Start", false);
		}

		@Override
		public boolean isEnabled() {
			return !isStarted();
		}

		@Override
		protected void run() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException,
				MExternalError, MTimeoutError {
			// setStarted is reached only if initializing, applying the reply and handling it all
			// succeed; when any step throws, the dialog stays unstarted and the start action stays
			// enabled.
			final MDDFromServer.MParameterReply.MInitializeReply theInitializeReply = doInitialize();
			MCActionDialog.this.updateFromServer(theInitializeReply);
			handleReply(theInitializeReply);
			setStarted();
		}

		@Override
		public void updateFromServer() {
			// A server update only triggers a refresh of this action's enabled state.
			fireEnabledChanged();
		}
	}

	private final MCStartAction startAction = new MCStartAction();
	// Set by the close action when run before start, consumed by start
	private MDialogAction startPostAction = null;

	final class MCSaveAction extends MCMSLDialogAction implements MDialogAction {
		@Override
		public String getName() {
			return "Save";
		}

		MCSaveAction() {
			super("Save", false);
		}

		@Override
		boolean isEnabled(MState theState, MDDServer.MEnableList theEnableList) {
			// Saving is allowed only while the upper pane is not closed in the given state and
			// enable list.
			return !isUpperPaneClosed(theState, theEnableList);
		}

		@Override
		void run() throws MDataValidationException, MDDFromServer.MReplyException, MDDFromServer.MScriptException,
				NotLoggedInException, MExternalError {
			try {
				// Validation runs before anything is sent, so a validation exception stops the
				// save without a submit; a CancelOperationException from doSubmit ends it quietly,
				// leaving the pane as it was.
				final MDDServer.MRecord record = cardPane.getAndValidateCurrentRecord();
				final MDDFromServer.MParameterReply.MSubmitReply theSubmitReply = doSubmit(record);
				MCActionDialog.this.updateFromServer(theSubmitReply);
				handleReply(theSubmitReply);
			} catch (final CancelOperationException e) {
				// Nothing serious happened, just bail out of the current action...
			}
		}
	}

	public MDialogAction getSaveAction() {
		return saveAction;
	}

	final private MCSaveAction saveAction = new MCSaveAction();

	public MCMSLDialogStateIndependentDialogActionWithTimeoutException getStartAction() {
		return startAction;
	}

	final class MCCloseAction extends MCMSLDialogStateIndependentDialogActionWithException implements MDialogAction {
		@Override
		public String getName() {
			return "Close";
		}

		MCCloseAction(String actionName) {
			super(actionName, true);
		}

		@Override
		public boolean isEnabled() {
			return true;
		}

		boolean isEnabled(MState theState, MDDServer.MEnableList theEnableList) {
			return true;
		}

		@Override
		public void updateFromServer() {
		}

		@Override
		void run() throws SaveUserSettingsFailedException {
			// There are three cases: with no pending pre-start reply, or one already
			// post-processed, closing is cleared; with a pending reply before start, the close is
			// handed to start and ends here; after start, the reply is post-processed first and
			// then dropped.
			if (preStartReply == null || preStartReply.isReplyFuturePostProcessed()) {
				closing = false;
			} else if (!isStarted()) {
				startPostAction = this;
				return;
			} else {
				postProcessPreStartReply(preStartReply);
				assert preStartReply.isReplyFuturePostProcessed() : "Internal consistency error, 'preStartReply' assumed to be post processed";
				preStartReply = null;
				closing = false;
			}

			// Only a started dialog saves settings and is closed, but the close event fires in
			// every case that is not deferred, including a dialog that never started.
			if (isStarted()) {
				fireSaveUserSettings();
				// Without a dialog frame state, fall back to saving the user settings
				if (!isDialogFrameStateAvailable() && usePreWorkAreaUserSettings) {
					saveUserSettings();
				}
				doClose();
				setClosed();
			}
			fireCloseDialog();

		}

	}

	final public MDialogAction getCloseAction() {
		return closeAction;
	}

	private final MCCloseAction closeAction;

	@Override
	void doBeforeSaveUserSettings() {
		cardPane.doBeforeSaveUserSettings();
	}

	@Override
	void saveCurrentKey() {
		// do nothing
	}

	@Override
	void saveSearchSettings() {
		// do nothing
	}

	@Override
	boolean readOnlyMode() {
		return false;
	}

	@Override
	public void gotoKey(MKey theKey) {
	}

	@Override
	public void gotoKeyIgnoringChangeCount(MKey theKey) {
	}

	void doClose() {
// does nothing in action dialog
	}

	@Override
public void preferencesChanged() {
		super.preferencesChanged();
		// Runs after the inherited preferences handling and requires the card pane to exist.
		MDebugUtils.rt_assert(cardPane != null);
		cardPane.preferencesChanged();
	}

	@Override
	void dirtyValueChanged() {
		// nothing to do in this class
	}

	public String getButtonTitle() {
		// Returns null when the card pane spec is missing or defines no button title.
		final MDSCardPaneSpec spec = dialogSpec.getCardPaneSpec();
		if (spec != null && spec.hasButtonTitle()) {
			return spec.getButtonTitle();
		}
		return null;
	}

	protected abstract MDDToServer getToServer();

	protected void postProcessPreStartReply(MDDFromServer.MReplyFuture replyFuture) {
		assert replyFuture != null : "Parameter error, 'preStartReply' expected to be null";
		final MDDToServer toServer = getToServer();
		// Without a server connection object the method returns and the reply is left as it was.
		if (toServer != null) {
			try {
				// The loop has no bound: each timeout simply retries, and only a completed
				// post-process or another exception ends the wait.
				while (!replyFuture.isReplyFuturePostProcessed()) {
					try {
						toServer.getDialogDataNowPostProcess(replyFuture);
					} catch (final MTimeoutError ex) {
						// Ignore and keep waiting
					}
				}
			} catch (final MInternalError e) {
				// Only I/O and parser causes are swallowed; external and not-logged-in errors are
				// also dropped, so the wait can end with the reply still unprocessed.
				final Throwable cause = e.getCause();
				if (cause instanceof IOException) {
					// Unable to communicate with the server, ignored
				} else if (cause instanceof MParserException) {
					// Format error in dialog data, ignored
				} else {
					// Rethrow other internal errors
					throw e;
				}
			} catch (final MExternalError ex) {
			} catch (final NotLoggedInException e) {
			}

		}
	}

	private void updateActions() {
		// Fields stay null until the superclass constructor returns, and closeAction until the
		// constructor body runs, so these checks keep an earlier call from failing.
		if (startAction != null) {
			startAction.fireEnabledChanged();
		}
		if (closeAction != null) {
			closeAction.fireEnabledChanged();
		}
		if (saveAction != null) {
			saveAction.fireEnabledChanged();
		}
		// The dialog-level action update runs after each action's own listeners have been told.
		updateDialogActions();
	}

	@Override
	protected void updateStarted() {
		updateActions();
	}

	@Override
	protected void updateClosed() {
		updateActions();
	}

}
