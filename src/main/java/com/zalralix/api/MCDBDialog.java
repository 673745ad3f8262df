/*
 * Base behaviour for dialogs bound to server data with one upper card record. The constructor
 * builds the actions: start, close, save, new, delete, navigate, print, action scripts, refresh
 * and revert. Each action's run calls an abstract do* server request, passes the reply to
 * handleReply and then publishes the current key through saveGlobalKeys. Opening has a required
 * order: a preStart overload issues an asynchronous open request into preStartReply. start then
 * runs MCStartAction, which consumes that future. Closing post-processes any future still pending.
 * A global key subscriber and changeCount let the dialog follow keys chosen in other dialogs when
 * it is clean, not new and automatic navigation is on.
 */
package com.zalralix.api;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.MDDToServer;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MDataValueList;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.dialogdata.datavalue.MStringDataValue;
import com.zalralix.api.distributechange.MCDistributeChangeRunner;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.favorites.MCFavorites;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.tagparser.dialogspec.MDSActionScript;
import com.zalralix.api.tagparser.dialogspec.MDSCardPaneSpec;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDSFKDefFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSField;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.api.tagparser.layout.MSLShortcut;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MShortcuts;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MParserException;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.MTimeoutError;
import com.zalralix.widgets.models.MForeignKeyField;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import jaxb.workarea.DialogFrameState;
import jaxb.workarea.KernelListedKey;

/**
 * Intended to be a superclass of all databound dialogs within the API.
 * <p>
 * Implements global key handling, and does this through isDirty and saveGlobalKeysImpl. Also dirtyValueChanged is extended to notify changes to
 * relevant actions.
 */

abstract class MCDBDialog extends MCMSLDialog implements MDBDialog {
	/**
	 * Listed key given to preStart(KernelListedKey), stored only when the card pane can build a
	 * key from it; the assertions in that method require it to be unset beforehand.
	 */
	private KernelListedKey preStartKernelListedKey = null;
	/**
	 * Key record built in preStart(KernelListedKey) and opened again by tryNavigate when no global
	 * key matched and neither pre-work-area settings flag is set.
	 */
	private MDDServer.MRecord preStartKeyRecord = null;
	/**
	 * Future of the open request sent by a preStart overload; navigation during start passes it to
	 * doGetUpperOpen, and close or a failed keyed start must post-process it before it is set back
	 * to null.
	 */
	private MDDFromServer.MReplyFuture preStartReply;

	/**
	 * Parameters are forwarded unchanged to the superclass, which supplies the cardPane,
	 * dialogSpec, layout and dialogSettings used below.
	 */
	protected MCDBDialog(
		MCGlobalDataModel globalDataModel,
		MDialogAccess dialogAccess,
		MDialogAPICallback.Alert alertCB,
		MDialogAPICallback.ProgressBar progressBarCB,
		MDialogAPICallback.FileSelection fileSelectionCB,
		MDialogAPICallback.VisibleField visibleFieldCB,
		MDSDialog dialogSpec,
		MCFavorites favorites,
		MSLLayout layout,
		MUserLayoutSettings userLayoutSettings,
		MDialogSettings dialogSettings,
		DialogFrameState dialogFrameState,
		boolean usePreWorkAreaUserSettings,
		boolean useDefaultPreWorkAreaUserSettings) {
		super(globalDataModel, dialogAccess, alertCB, progressBarCB, fileSelectionCB, visibleFieldCB, dialogSpec, favorites, layout, userLayoutSettings, dialogSettings,
				dialogFrameState, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		// One action per script in the spec; the array index is also the position read from the
		// server enable list by isEnabled and compared in enableListChanged, so the two orders
		// must match.
		actionScripts = new MCActionScript[dialogSpec.getActionScriptCount()];
		for (int i = 0; i < actionScripts.length; i++) {
			actionScripts[i] = new MCActionScript(dialogSpec.getActionScript(i), i);
		}
		final MText mText = getMText();
		printThisAction = new MCPrintThisAction(mText.PrintThisMenu());
		// Gender and title of the card pane feed the localized menu texts of the upper record
		// actions.
		final int gender = cardPane.getGender();
		final String title = cardPane.getTitle();
		newUpperAction = new MCNewUpperAction(mText.NewMenu(gender, title));
		deleteUpperAction = new MCDeleteUpperAction(mText.DeleteMenu(gender, title));
		// The last argument is enabledInEmpty: first and last can fetch a record when none is
		// shown, while previous and next need a current record to step from.
		firstUpperAction = new MCNavigateUpperAction(mText.FirstMenu(gender, title), FIRST, true);
		previousUpperAction = new MCNavigateUpperAction(mText.PreviousMenu(gender, title), PREV, false);
		nextUpperAction = new MCNavigateUpperAction(mText.NextMenu(gender, title), NEXT, false);
		lastUpperAction = new MCNavigateUpperAction(mText.LastMenu(gender, title), LAST, true);
		findPrimaryAction = new MCNavigateUpperAction(mText.FindMenu(title), -1, true);
		closeAction = new MCCloseAction(mText.CloseMenu());
		saveAction = new MCSaveAction(mText.SaveMenu());
		refreshDataAction = new MCRefreshDataAction(mText.RefreshMenu());
		revertAction = new MCRevertAction(mText.RevertMenu());
		// Called by the global key handler when another dialog publishes a key for this relation.
		// The action's flag is cleared before execute; if it is still false afterwards,
		// changeCount is aligned with the global count so the same change does not trigger another
		// goto.
		cardSubscriber = new MGlobalKeySubscriber() {
			@Override
			public void doGotoKey(MKey key) throws NotLoggedInException, MExternalError {
				if (checkGotoGlobalKey()) {
					final MCGotoUpperGlobalKeyAction action = new MCGotoUpperGlobalKeyAction(key);
					action.hasBeenExecuted = false;
					action.execute();
					if (!action.hasBeenExecuted) {
						alignChangeCountWithGlobal();
					}
				}
			}
		};
		final MRelation relation = cardPane.getRelation();
		// Dialogs without a relation on their card pane never subscribe, so global key changes do
		// not reach them.
		if (relation != null) {
			// Subscribe to global key changes once the dialog has been started.
			addStartedListener(new MBasicDialog.StartListener() {
				@Override
				public void startChanged() {
					// The flag keeps repeated start notifications from subscribing twice;
					// unsubscribe clears it so a later start can subscribe again.
					if (isStarted() && !cardSubscriberInUse) {
						globalDataModel.getGlobalKeyHandler().subscribe(relation, cardSubscriber);
						cardSubscriberInUse = true;
					}
				}
			});
		}
		// Card pane state changes are re-fired to this dialog's MDBDialog.StateListener listeners.
		cardPane.addStateListener(new MPane.StateListener() {
			@Override
			public void stateChanged() {
				fireStateChanged();
			}
		});
	}

	@Override
	protected void refreshDialogDataBecauseDependencyInformationChanged() throws NotLoggedInException, MExternalError {
		// Uses the refresh variant that does not distribute keys, so a dependency-driven reload
		// does not republish the current key to other dialogs; it only runs while that action is
		// enabled, which needs an existing record.
		final MDialogAction refreshAction = getRefreshDataWithoutSavingGlobalKeysAction();
		if (refreshAction != null && refreshAction.isEnabled()) {
			refreshAction.execute();
		}
	}

	MGlobalKeyHandler getGlobalKeyHandler() {
		return getCGlobalDataModel().getGlobalKeyHandler();
	}

	@Override
	public final String getDialogTitle() {
		// The window title comes from the global dialog list, looked up by the spec name rather
		// than taken from the spec's own title.
		return getGlobalDataModel().getDialogList().getDialogWindowTitle(dialogSpec.getName());
	}

	public String getPrintName() {
		return dialogSpec.getPrintName();
	}

	// *******************************************************************************
	// * MDBDialog
	// *******************************************************************************

	@Override
	void dirtyValueChanged() {
		// Revert, save and new all test isDirty in their isEnabled, so each must re-evaluate
		// whenever the dirty flag flips.
		revertAction.fireEnabledChanged();
		saveAction.fireEnabledChanged();
		newUpperAction.fireEnabledChanged();
		setLowerActionsEnabling();
	}

	/**
	 * Lets subclasses re-evaluate enabling of actions on their lower panes when the dirty state
	 * changes.
	 */
	abstract void setLowerActionsEnabling();

	/**
	 * If {@code key} might potentially differ from the current key, generate a
	 * request to goto it eventually storing goto-information in {@code gotoMe}.
	 *
	 * @param key
	 *            Key that potentially needs to be set as current.
	 * @return {@code true = key} is compatible with this dialog.
	 * @throws MDDFromServer.MReplyException
	 *             Reply from server indicated some failure.
	 * @throws NotLoggedInException
	 *             The client is currently not logged in a Zalralix server.
	 * @throws MExternalError
	 *             Communication is not possible or failed.
	 * @throws MTimeoutError
	 *             Communication timed out
	 */
	protected boolean doGotoKey(
		MKey key,
		MDDFromServer.MReplyFuture future,
		boolean noReply) throws MDDFromServer.MReplyException,
				MDDFromServer.MScriptException,
				NotLoggedInException,
				MExternalError,
				MTimeoutError {
		// Same as the four-argument form with open set to false, so a request is sent only when
		// the key names a different record.
		return doGotoKey(key, future, noReply, false);
	}

	/**
	 * If {@code key} might potentially differ from the current key, generate a
	 * request to goto it eventually storing goto-information in {@code gotoMe}.
	 *
	 * @param key
	 *            Key that potentially needs to be set as current.
	 * @return {@code true = key} is compatible with this dialog.
	 * @throws MDDFromServer.MReplyException
	 *             Reply from server indicated some failure.
	 * @throws NotLoggedInException
	 *             The client is currently not logged in a Zalralix server.
	 * @throws MExternalError
	 *             Communication is not possible or failed.
	 * @throws MTimeoutError
	 *             Communication timed out
	 */
	protected boolean doGotoKey(
		MKey key,
		MDDFromServer.MReplyFuture future,
		boolean noReply,
		boolean open) throws MDDFromServer.MReplyException,
				MDDFromServer.MScriptException,
				NotLoggedInException,
				MExternalError,
				MTimeoutError {
		// Returns false for a null key, a key whose relation is incompatible with the card pane, a
		// key the pane cannot turn into a record, or when the server reports not found or failed
		// navigation. With open true a doGetUpperOpen request using future is always sent.
		// Otherwise doGetUpperNavigate runs only when the old record differs from the target.
		// Equal records, or no old record, return true without any request.
		if (key != null) {
			final MRelation keyRelation = key.getRelation();
			if (keyRelation != null && keyRelation.isCompatibleWith(cardPane.getRelation())) {
				try {
					final MDDServer.MRecord gotoMe = cardPane.makeGlobalKeyRecord(key);
					if (gotoMe == null) {
						return false;
					}
					final MDDServer.MRecord oldRecord = cardPane.getOldRecord();
					// Example: the old record holds key 5 and the global key is 7, so the records
					// differ and a navigate request is sent; with key 5 again, true is returned
					// and the server is not contacted.
					if (open || (oldRecord != null && !oldRecord.equals(gotoMe))) {
						// Initiate request to get data;
						final MDDFromServer.MReply r = (open) ? doGetUpperOpen(gotoMe, future) : doGetUpperNavigate(gotoMe);
						// Callers passing noReply true discard the reply, so its messages and data
						// are not applied to the panes here.
						if (!noReply) {
							handleReply(r);
						}
						return true;
					} else {
						return true;
					}
				} catch (MDDFromServer.MRecordNotFoundErrorException ex) {
					return false;
				} catch (MDDFromServer.MNavigationFailedErrorException ex) {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Opens the dialog once: isEnabled is true only until setStarted has run, and both run
	 * variants end by distributing the shown key synchronously.
	 */
	final class MCStartAction extends MCMSLDialogStateIndependentDialogActionWithTimeoutException {
		protected MCStartAction() {
			super("Start", false);
		}

		@Override
		public boolean isEnabled() {
			return !isStarted();
		}

		final void execute(
			final MDialogKey dialogKey,
			final boolean suppressReplyException) throws NotLoggedInException, MDDFromServer.MScriptCanceledException, MExternalError, MTimeoutError {
			// The keyed start is wrapped in an event so it goes through the same execution path as
			// other actions, with suppressReplyException forwarded to it.
			execute(new EventWithTimeoutException() {
				@Override
				protected void runEvent() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MExternalError, MTimeoutError, NotLoggedInException {
					MCStartAction.this.run(dialogKey);
				}
			}, suppressReplyException);
		}

		/**
		 * Tries record sources in a fixed priority: global key for the card relation, then the
		 * stored pre-start key record or the settings key, then the first or last record. It
		 * returns true as soon as one reply is handled. The future from preStart is reused only
		 * while it has not been post-processed; otherwise null is passed.
		 */
		private boolean tryNavigate() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			// *** Global Keys ***
			final MKey k = getGlobalKeyHandler().getGlobalKey(cardPane.getRelation());
			// open is true, so the open request is sent even when the pane already holds the same
			// record, which lets the pending preStartReply be consumed.
			if (doGotoKey(k, preStartReply, false, true /* open */)) {
				return true;
			}
			// *** Pre-start key ***
			if (!usePreWorkAreaUserSettings && !useDefaultPreWorkAreaUserSettings) {
				if (preStartKeyRecord != null) {
					try {
						// Not found and navigation failures fall through to the next source rather
						// than aborting the start.
						handleReply(doGetUpperOpen(preStartKeyRecord, preStartReply != null && !preStartReply.isReplyFuturePostProcessed() ? preStartReply : null));
						return true;
					} catch (final MDDFromServer.MRecordNotFoundErrorException mex) {
						// no op
					} catch (final MDDFromServer.MNavigationFailedErrorException mnf) {
						// no op
					}
				}
				// *** Pre WorkArea User Settings ***
			} else if (dialogSettings != null) {
				// The settings key is stored as strings; makeKey can reject it with a format
				// exception, which also falls through to the first or last record.
				final MDialogSettings.DialogKey gotoKey = dialogSettings.getUpperKey();
				if (gotoKey != null) {
					try {
						final MKey createKey = cardPane.makeKey(gotoKey);
						if (createKey != null) {
							handleReply(doGetUpperOpen(cardPane.makeKeyRecord_FieldsByPosition(createKey), preStartReply != null && !preStartReply.isReplyFuturePostProcessed() ? preStartReply : null));
							return true;
						}
					} catch (final MDDFromServer.MRecordNotFoundErrorException mex) {
						// no op
					} catch (final MDDFromServer.MNavigationFailedErrorException mnf) {
						// no op
					} catch (final MDataValueFormatException mfx) {
						// no op
					}
				}
			}
			// *** JumpToLast ***
			try {
				// Go to the first card record unless the dialog is configured to jump to the last one.
				final boolean doFirst = !getCGlobalDataModel().getZalralixIni().isJumpToLast(dialogSpec.getName());
				// The ini setting decides per dialog name whether the initial record is the last
				// one instead of the first.
				handleReply(doGetFirstOrLastUpper(doFirst, preStartReply != null && !preStartReply.isReplyFuturePostProcessed() ? preStartReply : null));
				return true;
			} catch (final MDDFromServer.MNavigationFailedErrorException mnf) {
				// Navigation fails only when no record can be reached, in which case run may
				// create a new record instead.
				return false;
			}
		}

		@Override
		protected void run() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
			// After a successful goto the focus moves to the first visible open field; otherwise a
			// new record is initialized only if the card pane spec allows new records, and the
			// dialog stays empty when it does not.
			final boolean gotoOK = tryNavigate();
			if (gotoOK) {
				setCurrentField(getFirstVisibleOpenField());
			} else {
				final MDSCardPaneSpec cp = dialogSpec.getCardPaneSpec();
				if (cp.getNew()) {
					// Create an empty record by initializing its defaults.
					handleReply(doInitializeUpper());
					setFirstVisibleOpenCardFieldAsCurrent();
				}
			}
			// setStarted must come first so the started listener has subscribed before keys are
			// published; the synchronous save shows the wait cursor and does not distribute the
			// key.
			setStarted();
			saveGlobalKeys(false, true);
		}

		/**
		 * Opens the record named by dialogKey. When that record is not found, this falls back to
		 * the plain start path so the dialog still opens on some record.
		 */
		protected void run(MDialogKey dialogKey) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MExternalError, MTimeoutError, NotLoggedInException {
			try {
				// *** GlobalKey ***
				// Merge 'dialogKey' and 'globalKey' before trying goto.
				final MKey globalKey = getGlobalKeyHandler().getGlobalKey(cardPane.getRelation());
				if (globalKey != null) {
					// The global key of the relation is merged with dialogKey before the record is
					// built, so fields the link leaves open are taken from the global key.
					handleReply(doGetUpperOpen(cardPane.makeKeyRecord(dialogKey.createNewMergedDialogKey(globalKey.getValues())), preStartReply));
				} else {
					handleReply(doGetUpperOpen(cardPane.makeKeyRecord(dialogKey), preStartReply));
				}
			} catch (final MDDFromServer.MRecordNotFoundErrorException e) {
				// Incomplete link keys fail silently, since the user did not name a single record;
				// a complete key that was not found shows a notification naming the pane, the key
				// and the dialog.
				if (isComplete(dialogKey)) {
					alertCB.showNotification(getMText().ErrorOpeningLink(MStringUtil.cachedToLowerCase(cardPane.getTitle()), dialogKey.toString(), dialogSpec.getTitle()));
				}
				// The failed open request is expected to have consumed the future; clearing it
				// keeps run() from passing a spent future to its own requests.
				if (preStartReply != null) {
					assert preStartReply.isReplyFuturePostProcessed() : "Internal consistency error, 'preStartReply' were expected to be post processed";
					preStartReply = null;
				}
				// run() calls setStarted and saveGlobalKeys itself, so return here to avoid doing
				// them twice.
				run();
				return;
			}
			setStarted();
			// Unlike the fallback path, the keyed start distributes the opened key to other
			// dialogs, still synchronously.
			saveGlobalKeys(true, true);
		}

		@Override
		public void updateFromServer() {
			// Only refreshes enabling, because isEnabled depends on isStarted alone.
			fireEnabledChanged();
		}

		@Override
		public String getName() {
			return "Start";
		}
	}

	/**
	 * Moves focus to the field chosen by getFirstVisibleOpenCardField.
	 */
	private final void setFirstVisibleOpenCardFieldAsCurrent() {
		setCurrentField(getFirstVisibleOpenCardField());
	}

	/**
	 * Overridable entry point used after a successful start; here it is the same as the card field
	 * lookup.
	 */
	MField getFirstVisibleOpenField() {
		return getFirstVisibleOpenCardField();
	}

	/**
	 * Asks the visible-field callback first and falls back to the card pane's first open field
	 * when the callback returns null.
	 */
	MField getFirstVisibleOpenCardField() {
		final MField result = getVisibleFieldCB().getFirstVisibleOpenCardField();
		return result == null ? cardPane.getFirstOpenField() : result;
	}

	private final MCStartAction startAction = new MCStartAction();

	/**
	 * Always enabled; its run releases the pre-start future, unsubscribes from global keys, saves
	 * user settings and asks the server to close before firing the close event.
	 */
	final class MCCloseAction extends MCMSLDialogStateIndependentDialogActionWithException implements MDialogAction {
		MCCloseAction(String title) {
			// The second constructor argument is the negation of MClientGlobals.isApplet(), so it
			// differs between applet and non-applet clients.
			super(title, !MClientGlobals.isApplet());
		}

		@Override
		public boolean isEnabled() {
			return true;
		}

		boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			return true;
		}

		@Override
		public void updateFromServer() {
		}

		/**
		 * When the start request is still pending, the future must be post-processed before
		 * closing. The exception is an unstarted, unblocked dialog: there the close is deferred
		 * and start() runs it once startAction finishes.
		 */
		@Override
		void run() throws MDDFromServer.MScriptException {
			if (preStartReply != null && !preStartReply.isReplyFuturePostProcessed()) {
				if (isStarted()) {
					postProcessPreStartReply(preStartReply);
					assert preStartReply.isReplyFuturePostProcessed() : "Internal consistency error, 'preStartReply' assumed to be post processed";
					preStartReply = null;
					closing = false;
					unsubscribe();
				} else {
					if (!isBlocked()) {
						// Close again once the start has completed.
						startPostAction = this;
						return;
					} else {
						postProcessPreStartReply(preStartReply);
						assert preStartReply.isReplyFuturePostProcessed() : "Internal consistency error, 'preStartReply' assumed to be post processed";
						preStartReply = null;
					}
				}
			} else {
				// No pending future: clear closing and drop the global key subscription so no goto
				// reaches a closing dialog.
				closing = false;
				unsubscribe();
			}
			// Only a started dialog has server state to close; an unstarted one just fires the
			// close event.
			if (isStarted()) {
				try {
					// Save current user settings
					fireSaveUserSettings();
					// User settings are stored through the pre-work-area path only when no frame
					// state exists and that path is in use.
					if (!isDialogFrameStateAvailable() && usePreWorkAreaUserSettings) {
						saveUserSettings();
					}

					handleReply(doClose());
				} catch (final MDDFromServer.MRecordNotFoundErrorException e) {
					// ignore this error
				} catch (final MDDFromServer.MReplyException e) {
					// Reply or settings failures go through the network failure prompt, which may
					// leave the dialog open, so setClosed is skipped here.
					closeDialogAfterNetworkFailure();
					return;
				} catch (final MCBasicDialog.SaveUserSettingsFailedException e) {
					closeDialogAfterNetworkFailure();
					return;
				} catch (final NotLoggedInException e) {
					if (!MClientGlobals.isApplet()) {
						closeDialogAfterNetworkFailure();
					}
				} catch (final MExternalError e) {
					// External errors are reported, and the dialog is still marked closed.
					MClientGlobals.caughtException(e);
				}
				setClosed();
			}
			fireCloseDialog();
		}

		@Override
		public String getName() {
			return "Close";
		}
	}

	/**
	 * Static, so once any dialog's network error message has been accepted or forcibly closed,
	 * later failures in every dialog close without asking again.
	 */
	private static boolean isErrorMessageShownAndAccepted = false;

	/**
	 * Asks OK/Cancel once. OK or a forcibly closed message box closes the dialog; Cancel leaves it
	 * open and the message will be asked again on the next failure.
	 */
	private void closeDialogAfterNetworkFailure() {
		try {
			if (!isErrorMessageShownAndAccepted &&
					alertCB.askUserOKCancel(getMText().NetworkErrorUserSettings()) == MDialogAPICallback.Alert.OK) {
				isErrorMessageShownAndAccepted = true;
			}
		} catch (final MJDialog.MJDialogForciblyClosed e) {
			// We behave as if the user has accepted the message.
			isErrorMessageShownAndAccepted = true;
		}
		if (isErrorMessageShownAndAccepted) {
			setClosed();
			fireCloseDialog();
		}
	}

	/**
	 * True between subscribing in the started listener and unsubscribe.
	 */
	private boolean cardSubscriberInUse = false;
	private final MGlobalKeySubscriber cardSubscriber;

	/**
	 * Safe to call repeatedly: the flag is cleared even when the relation is null, so a second
	 * call does nothing.
	 */
	protected void unsubscribe() {
		if (cardSubscriberInUse) {
			final MRelation relation = cardPane.getRelation();
			if (relation != null) {
				getGlobalKeyHandler().unsubscribe(relation, cardSubscriber);
			}
			cardSubscriberInUse = false;
		}
	}

	private final MCCloseAction closeAction;

	public final MDialogAction getCloseAction() {
		return closeAction;
	}

	/**
	 * Reformats fields on the card pane; used by save when nothing is dirty.
	 */
	protected void formatAll() {
		cardPane.format();
	}

	/**
	 * Enabled for a new record or unsaved changes, and also usable as the target of the Enter key
	 * actions.
	 */
	class MCSaveAction extends MCMSLDialogAction implements MDialogAction {
		MCSaveAction(String title) {
			super(title, false);
		}

		@Override
		boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			return state.isNew() || isDirty();
		}

		@Override
		void run() throws MEventException, MDDFromServer.MReplyException, NotLoggedInException, MExternalError {
			// A new record is inserted with doPut, a dirty existing record is updated with doSave,
			// and a clean record is only reformatted. Each path then saves user settings and
			// distributes the key in the background.
			if (getCurrentState().isNew()) {
				handleReply(doPut());
			} else {
				if (isDirty()) {
					handleReply(doSave());
				} else {
					// Rearrange fields and pane presentation.
					formatAll();
				}
			}
			// Save current user settings.
			fireSaveUserSettings();
			if (!isDialogFrameStateAvailable() && usePreWorkAreaUserSettings) {
				saveUserSettings();
			}
			saveGlobalKeys(true);
		}

		@Override
		public String getName() {
			return "Save";
		}
	}

	private final MCSaveAction saveAction;

	public final MDialogAction getSaveAction() {
		return saveAction;
	}

	/**
	 * Wraps a script from the dialog spec. Its shortcut is looked up first in the layout by script
	 * name, then in the global shortcut registry. A layout shortcut that fails to parse is
	 * reported through alertCB, and the action is still created without one.
	 */
	public final class MCActionScript extends MCMSLDialogAction {
		MCActionScript(MDSActionScript actionScript, int index) {
			super(actionScript.getTitle(), true);
			this.index = index;
			name = actionScript.getName();
			final MSLShortcut s = layout.getAvailableShortcuts().get(name);
			if (s != null) {
				try {
					setShortcut(s.getKeyStroke());
				} catch (final MParserException ex) {
					alertCB.showError(new MExternalError(ex));
				}
			} else {
				final MShortcuts.Shortcut actionShortcut = MShortcuts.getInstance().findActionShortcut(name);
				if (actionShortcut != null) {
					setShortcut(MShortcuts.getKeyStroke(actionShortcut));
				}
			}
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			// Enabled only on an existing record with modify access; the per-script flag then
			// comes from the server enable list at this script's index.
			return state.isExist() && dialogAccess.isModify() ? enableList.isActionEnabled(index) : false;
		}

		@Override
		void run() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MLockLostErrorException, MDataValidationException, NotLoggedInException, MExternalError {
			// Runs the script by name on the server, then distributes the key in the background
			// because the script may have changed the record.
			handleReply(doAction(name));
			saveGlobalKeys(true);
		}

		private final int index;
		private final String name;
	}

	private final MCActionScript[] actionScripts;

	/**
	 * Equals the number of scripts in the dialog spec, since the array is filled from it in the
	 * constructor.
	 */
	public final int getActionScriptCount() {
		return actionScripts.length;
	}

	public MDialogAction getActionScript(int i) {
		return actionScripts[i];
	}

	/**
	 * Linear search returning the first script whose name matches, or null; the argument must not
	 * be null only if names can be null, since names.equals is called on the stored name.
	 */
	public MDialogAction getActionScript(String name) {
		for (int i = 0; i < actionScripts.length; ++i) {
			if (actionScripts[i].getName().equals(name)) {
				return actionScripts[i];
			}
		}
		return null;
	}

	private void fireActionScriptEnabledChanged(int i) {
	}

	/**
	 * Shared base of the new and delete upper actions.
	 */
	abstract class MCIndexAction extends MCMSLDialog.MCMSLDialogAction {
		MCIndexAction(String title, boolean e) {
			super(title, e);
		}
	}

	/**
	 * Enabled when create access exists and the record is neither new nor dirty, subject to the
	 * server's upper new flag.
	 */
	final class MCNewUpperAction extends MCIndexAction implements MDialogAction {
		MCNewUpperAction(String title) {
			super(title, true);
		}

		@Override
		boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			return dialogAccess.isCreate() && !state.isNew() && !isDirty() ? enableList.getUpper().isNewEnabled() : false;
		}

		@Override
		final void run() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError {
			// With a record shown, the old record is remembered so delete-on-new can return to it,
			// and the new record is initialized from it. With an empty dialog, no record is sent.
			if (!getCurrentState().isEmpty()) {
				deleteUpperAction.setUpperRecordForUndo(cardPane.getOldRecord());
				// Initialize a new record based on the old one.
				handleReply(doInitializeUpperNew(cardPane.getOldRecord()));
			} else {
				// Initialize a new record without sending any record to the server.
				handleReply(doInitializeUpper());
			}
			// Set current field to the first card pane field on the dialog.
			setFirstVisibleOpenCardFieldAsCurrent();
		}

		@Override
		public String getName() {
			return "NewUpper";
		}
	}

	private final MCNewUpperAction newUpperAction;

	public final MDialogAction getNewUpperAction() {
		return newUpperAction;
	}

	/**
	 * On an existing record asks before deleting on the server; on an unsaved new upper record it
	 * acts as undo and returns to the record shown before new.
	 */
	final class MCDeleteUpperAction extends MCIndexAction implements MDialogAction {
		MCDeleteUpperAction(String title) {
			super(title, false);
		}

		/**
		 * Set by the new action; cleared after an undo so a later undo does not reuse a stale
		 * record.
		 */
		private MDDServer.MRecord upperRecordForUndo = null;

		void setUpperRecordForUndo(MDDServer.MRecord record) {
			upperRecordForUndo = record;
		}

		/**
		 * A new upper record can always be discarded when delete access exists; existing records
		 * also need the server's upper delete flag.
		 */
		@Override
		boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			// If delete access to the dialog is denied return 'false'
			if (!dialogAccess.isDelete()) {
				return false;
			}

			if (state.isExist()) {
				return enableList.getUpper().isDeleteEnabled();
			} else {
				return state.isNewUpper();
			}
		}

		@Override
		void run() throws MDDFromServer.MReplyException, MDDFromServer.MReplyException, NotLoggedInException, MExternalError {
			// The undo path distributes the restored key; the delete path distributes only after
			// the user confirmed the deletion.
			if (getCurrentState().isNewUpper()) {
				undoNewUpper(upperRecordForUndo);
				upperRecordForUndo = null;
				saveGlobalKeys(true);
			} else {
				try {
					if (askUserYesNo(getMText().AcceptDelete(cardPane.getTitle()))) {
						try {
							handleReply(doDeleteUpper(cardPane.getOldRecord()));
						} catch (final MDDFromServer.MNavigationFailedErrorException e) {
							// Navigation failure after deletion means no neighbour record exists,
							// so the dialog state is refreshed from the server instead.
							MCDBDialog.this.updateFromServer();
						}
						saveGlobalKeys(true);
					}
				} catch (final MJDialog.MJDialogForciblyClosed e) {
					// Quit
				}
			}
		}

		@Override
		public String getName() {
			return "DeleteUpper";
		}
	}

	private final MCDeleteUpperAction deleteUpperAction;

	public final MDialogAction getDeleteUpperAction() {
		return deleteUpperAction;
	}

	/**
	 * Restores a view after a new record is abandoned. It tries, in order, the remembered record,
	 * then the previous and next records relative to it, then the first record. Each failure shows
	 * its messages before the next attempt, and updateFromServer runs when nothing is left.
	 */
	final void undoNewUpper(MDDServer.MRecord upperRecordForUndo) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError {
		if (upperRecordForUndo == null) {
			updateFromServer();
			return;
		}
		try {
			handleReply(doGetUpperNavigate(upperRecordForUndo));
			return;
		} catch (final MDDFromServer.MRecordNotFoundErrorException notFound) {
			showMessages(notFound); // Error dialog
		}
		try {
			handleReply(doNavigateUpper(PREV, upperRecordForUndo));
			return;
		} catch (final MDDFromServer.MNavigationFailedErrorException prevFailed) {
			showMessages(prevFailed); // Error dialog
		}
		try {
			handleReply(doNavigateUpper(NEXT, upperRecordForUndo));
			return;
		} catch (final MDDFromServer.MNavigationFailedErrorException nextFailed) {
			showMessages(nextFailed); // Error dialog
		}
		try {
			handleReply(doGetFirstOrLastUpper(true, null));
			return;
		} catch (final MDDFromServer.MNavigationFailedErrorException firstFailed) {
			showMessages(firstFailed); // Error dialog
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
		updateFromServer();
	}

	/**
	 * One action class covers first, previous, next, last and find, selected by the direction
	 * constant; in find mode navigation follows the search result rows instead of the table order.
	 */
	final class MCNavigateUpperAction extends MCMSLDialog.MCMSLDialogAction implements MDialogAction {
		MCNavigateUpperAction(String title, int direction, boolean enabledInEmpty) {
			super(title, true);
			this.direction = direction;
			this.enabledInEmpty = enabledInEmpty;
		}

		/**
		 * New records block navigation, the server's navigate flag must be on, and an empty dialog
		 * allows only the actions built with enabledInEmpty.
		 */
		@Override
		boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			if (state.isNew()) {
				return false;
			} else if (!enableList.getUpper().isNavigateEnabled()) {
				return false;
			} else if (state.isExist()) {
				return true;
			} else {
				return enabledInEmpty;
			}
		}

		/**
		 * A null reply means the search results have no row in that direction, and a status
		 * message tells the user they are at the edge. The wording follows the search order. When
		 * the ini enables navigating in find sort order, the direction is used as is. Otherwise a
		 * descending search reverses it. Example: NEXT on a descending search becomes PREV, giving
		 * the first-in-search-window text.
		 */
		private MDDFromServer.MReply navigateInSearchHandler() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MCBasicDialog.CancelOperationException, NotLoggedInException, MExternalError {
			final MText mText = getMText();
			try {
				final MDDFromServer.MReply ret = doNavigateInSearchHandler(direction);
				if (ret == null) {
					// No more results in the search window; show a status message.
					final int gender = getCUpperPane().getGender();
					final String title = getCUpperPane().getTitle();
					int effectiveDirection;
					final MZalralixIni macIni = getCGlobalDataModel().getZalralixIni();
					if (macIni != null && macIni.isNavigateUsingFindSortOrderEnabled()) {
						effectiveDirection = direction;
					} else {
						switch (searchHandler.getRestrictionsModel().getSearchAscendingOrDescending()) {
						case MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING:
							effectiveDirection = direction;
							break;
						case MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING:
							effectiveDirection = reverseDirection(direction);
							break;
						default:
							throw new MInternalError("Unexpected result from 'getSearchAscendingOrDescending'");
						}
					}
					if (effectiveDirection == PREV) {
						alertCB.showStatus(mText.ThisIsFirstInSearchWindow(gender, title));
					} else {
						alertCB.showStatus(mText.ThisIsLastInSearchWindow(gender, title));
					}
				}
				return ret;
			} catch (final MDDFromServer.MRecordNotFoundErrorException x) {
				final int gender = getCUpperPane().getGender();
				final String title = getCUpperPane().getTitle();
				alertCB.showError(mText.CannotBrowseToRecordInSearchWindow(gender, title));
				throw new MCBasicDialog.CancelOperationException(x);
			}
		}

		/**
		 * Steps relative to the old record when one exists. An empty dialog can only fetch the
		 * first or last record, which the runtime assertion checks. A navigation failure shows a
		 * status or error text and returns null so run does nothing more.
		 */
		MDDFromServer.MReply navigateNormal() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError {
			final MText mText = getMText();
			try {
				if (getCurrentState().isExist()) {
					return doNavigateUpper(direction, cardPane.getOldRecord());
				} else {
					MDebugUtils.rt_assert(direction == FIRST || direction == LAST);
					return doGetFirstOrLastUpper(direction == FIRST, null);
				}
			} catch (final MDDFromServer.MNavigationFailedErrorException x) {
				final int gender = getCUpperPane().getGender();
				final String title = getCUpperPane().getTitle();
				// Previous and next at the edge give a "this is first/last" status; first, last or
				// find failing means no entries exist at all.
				if (direction == PREV) {
					alertCB.showStatus(mText.ThisIsFirst(gender, title));
				} else if (direction == NEXT) {
					alertCB.showStatus(mText.ThisIsLast(gender, title));
				} else {
					alertCB.showError(mText.NoEntriesExist());
				}
				return null;
			} catch (final MTimeoutError e) {
				throw new MInternalError("Did not expect time out error exception", e);
			}
		}

		@Override
		void run() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MCBasicDialog.CancelOperationException, NotLoggedInException, MExternalError {
			final MDDFromServer.MReply reply;
			// A search handler with result rows puts the dialog in find mode.
			if (isFilterOn()) { // Find mode?
				reply = navigateInSearchHandler();
			} else {
				reply = navigateNormal();
			}
			if (reply != null) {
				handleReply(reply);
				updateSearchHandler();
				saveGlobalKeys(true);
			}
		}

		@Override
		public String getName() {
			return "NavigateUpper";
		}

		private final int direction;
		private final boolean enabledInEmpty;
	}

	/**
	 * Opens the record chosen in the primary key search window; used only by the key-selected
	 * callback built in makeSearchHandler.
	 */
	final class MCGetUpperAction extends MCMSLDialogEventAction {
		MCGetUpperAction() {
			super("Find", true);
		}

		void execute(
			final MSearchHandler.ResultKey resultKey) throws NotLoggedInException, MExternalError {
			execute(new Event() {
				@Override
				protected void runEvent() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError {
					MCGetUpperAction.this.run(resultKey);
				}
			});
		}

		/**
		 * Builds a request record from the old record's data value list with each key position
		 * overwritten by the value of the same-named field in the result key. A key field missing
		 * from the result keeps its old value.
		 */
		private MDDServer.MRecord makeKeyRecord(MSearchHandler.ResultKey resultKey) {
			final MDataValueList dataValueList = cardPane.getOldRecord().getDataValueList();
			final MDSCardPaneSpec cardPaneSpec = dialogSpec.getCardPaneSpec();
			final int keyFieldCount = cardPaneSpec.getKeyFieldCount();
			for (int i = 0; i < keyFieldCount; ++i) {
				try {
					dataValueList.set(cardPaneSpec.getKeyIndex(i), resultKey.getFieldValue(cardPaneSpec.getKeyFieldName(i)));
				} catch (final MSearchHandler.ResultKey.FieldNotFoundException ex) {
					// ignore
				}
			}
			return new MDDServer.MRecord(dataValueList);
		}

		/**
		 * A result row whose record was deleted meanwhile is ignored, leaving the dialog on its
		 * current record.
		 */
		void run(MSearchHandler.ResultKey resultKey) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError {
			try {
				handleReply(doGetUpperNavigate(makeKeyRecord(resultKey)));
				updateSearchHandler();
				saveGlobalKeys(true);
			} catch (final MDDFromServer.MRecordNotFoundErrorException e) {
				// Ignore
			}
		}

		@Override
		boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			// Disabled for new records; otherwise follows the server's upper navigate flag.
			return state.isNew() ? false : enableList.getUpper().isNavigateEnabled();
		}

		@Override
		public String getName() {
			return "FindPrimaryUpper";
		}
	}

	/**
	 * Direction codes shared by navigation and search handler lookups; reverseDirection maps FIRST
	 * and LAST to each other and PREV and NEXT to each other.
	 */
	public static final int FIRST = 0;
	public static final int PREV = 1;
	public static final int LAST = 2;
	public static final int NEXT = 3;

	private final MCNavigateUpperAction firstUpperAction;

	public final MDialogAction getFirstUpperAction() {
		return firstUpperAction;
	}

	private final MCNavigateUpperAction previousUpperAction;

	public final MDialogAction getPreviousUpperAction() {
		return previousUpperAction;
	}

	private final MCNavigateUpperAction nextUpperAction;

	public final MDialogAction getNextUpperAction() {
		return nextUpperAction;
	}

	private final MCNavigateUpperAction lastUpperAction;

	public final MDialogAction getLastUpperAction() {
		return lastUpperAction;
	}

	private final MCNavigateUpperAction findPrimaryAction;

	public final MDialogAction getFindPrimaryAction() {
		return findPrimaryAction;
	}

	/**
	 * Enabled when the spec allows printing this record and a record exists.
	 */
	final class MCPrintThisAction extends MCMSLDialogAction {
		MCPrintThisAction(String title) {
			super(title, true);
		}

		@Override
		boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			return dialogSpec.getPrintThis() && state.isExist();
		}

		@Override
		void run() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException, MDDFromServer.MLockLostErrorException, NotLoggedInException, MExternalError {
			handleReply(doPrintThis());
		}

		@Override
		public String getName() {
			return "PrintThis";
		}
	}

	private final MCPrintThisAction printThisAction;

	public final MDialogAction getPrintThisAction() {
		return printThisAction;
	}

	/**
	 * True when any message in the reply is a high-level lock message; the first match ends the
	 * scan.
	 */
	protected static boolean isLockedByOtherUser(MDDFromServer.MReply reply) {
		final int messageCount = reply.getMessageCount();
		for (int i = 0; i < messageCount; ++i) {
			if (reply.getMMessage(i) instanceof MDDFromServer.MHighlevelLockMessage) {
				return true;
			}
		}
		return false;
	}

	// *******************************************************************************
	// * Handling of actions and action scripts
	// *******************************************************************************

	protected final void enableListChanged(MDDServer.MEnableList oldEnableList, MDDServer.MEnableList newEnableList) {
		final int n = getActionScriptCount();
		for (int i = 0; i < n; i++) {
			if (oldEnableList.isActionEnabled(i) != newEnableList.isActionEnabled(i)) {
				fireActionScriptEnabledChanged(i);
			}
		}
	}

	// *******************************************************************************
	// * Updating of actions from Server
	// *******************************************************************************

	@Override
	protected void updateFromServer(MState state, MDDServer.MEnableList enableList) {
		super.updateFromServer(state, enableList);

		stateListenerSupport.fireChanged();
	}

	abstract void updateFromServer();

	/**
	 * Throws MInternalError for any value other than the four direction constants.
	 */
	public static int reverseDirection(int direction) {
		switch (direction) {
		case MCDBDialog.FIRST:
			return MCDBDialog.LAST;
		case MCDBDialog.PREV:
			return MCDBDialog.NEXT;
		case MCDBDialog.LAST:
			return MCDBDialog.FIRST;
		case MCDBDialog.NEXT:
			return MCDBDialog.PREV;
		default:
			throw new MInternalError("Unexpected value of parameter 'direction':" + direction);
		}
	}

	/**
	 * Synchronous requests return the server reply for handleReply; the open and first-or-last
	 * requests can instead complete a future issued earlier by preStart.
	 */
	abstract MDDFromServer.MReply doGetUpperOpen(
		MDDServer.MRecord key,
		MDDFromServer.MReplyFuture future) throws MDDFromServer.MReplyException,
				MDDFromServer.MScriptException,
				MDDFromServer.MRecordNotFoundErrorException,
				NotLoggedInException,
				MExternalError,
				MTimeoutError;

	/**
	 * Issues an open request without waiting; the returned future is stored in preStartReply and
	 * later consumed by start.
	 */
	abstract MDDFromServer.MReplyFuture doGetUpperOpenFuture(MDDServer.MRecord key);

	abstract MDDFromServer.MReply doGetUpperNavigate(MDDServer.MRecord key) throws MDDFromServer.MReplyException,
			MDDFromServer.MScriptException,
			MDDFromServer.MRecordNotFoundErrorException,
			NotLoggedInException,
			MExternalError;

	abstract MDDFromServer.MReply doGetFirstOrLastUpper(
		boolean first,
		MDDFromServer.MReplyFuture future) throws MDDFromServer.MReplyException,
				MDDFromServer.MScriptException,
				MDDFromServer.MNavigationFailedErrorException,
				NotLoggedInException,
				MExternalError,
				MTimeoutError;

	/**
	 * Future form of doGetFirstOrLastUpper, used by preStart() as the last fallback.
	 */
	abstract MDDFromServer.MReplyFuture doGetFirstOrLastUpperFuture(boolean first);

	abstract MDDFromServer.MReply doNavigateUpper(
		int direction,
		MDDServer.MRecord oldUpperRecord) throws MDDFromServer.MReplyException,
				MDDFromServer.MScriptException,
				MDDFromServer.MNavigationFailedErrorException,
				NotLoggedInException,
				MExternalError;

	abstract MDDFromServer.MReply doClose() throws MDDFromServer.MReplyException,
			MDDFromServer.MScriptException,
			MDDFromServer.MRecordNotFoundErrorException,
			NotLoggedInException,
			MExternalError;

	abstract void doCloseOnError() throws MDDFromServer.MReplyException,
			MDDFromServer.MScriptException,
			MDDFromServer.MRecordNotFoundErrorException,
			NotLoggedInException,
			MExternalError;

	abstract MDDFromServer.MReply doSave() throws MDataValidationException,
			MDDFromServer.MReplyException,
			MDDFromServer.MScriptException,
			MDDFromServer.MRecordNotFoundErrorException,
			MDDFromServer.MKeyExistsErrorException,
			MDDFromServer.MLockLostErrorException,
			NotLoggedInException,
			MExternalError;

	abstract MDDFromServer.MReply doPut() throws MDataValidationException,
			MDDFromServer.MReplyException,
			MDDFromServer.MScriptException,
			MDDFromServer.MRecordNotFoundErrorException,
			MDDFromServer.MKeyExistsErrorException,
			MDDFromServer.MLockLostErrorException,
			NotLoggedInException,
			MExternalError;

	abstract MDDFromServer.MReply doInitializeUpper() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError;

	abstract MDDFromServer.MReply doInitializeUpperNew(MDDServer.MRecord record) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError;

	abstract MDDFromServer.MReply doDeleteUpper(MDDServer.MRecord oldUpperRecord) throws MDDFromServer.MReplyException,
			MDDFromServer.MScriptException,
			MDDFromServer.MNavigationFailedErrorException,
			MDDFromServer.MRecordNotFoundErrorException,
			MDDFromServer.MLockLostErrorException,
			NotLoggedInException,
			MExternalError;

	abstract MDDFromServer.MReply doAction(String name) throws MDDFromServer.MReplyException,
			MDDFromServer.MScriptException,
			MDDFromServer.MRecordNotFoundErrorException,
			MDDFromServer.MLockLostErrorException,
			MDataValidationException,
			NotLoggedInException,
			MExternalError;

	abstract MDDFromServer.MReply doPrintThis() throws MDDFromServer.MReplyException,
			MDDFromServer.MScriptException,
			MDDFromServer.MRecordNotFoundErrorException,
			MDDFromServer.MLockLostErrorException,
			NotLoggedInException,
			MExternalError;

	/**
	 * Releases the communication state of a pending future by retrying the post-process call until
	 * the future reports done; timeouts just retry. An internal error caused by an IOException or
	 * MParserException counts as connection loss and is ignored, and any other internal error is
	 * rethrown. Without a toServer nothing is done.
	 */
	protected void postProcessPreStartReply(MDDFromServer.MReplyFuture preStartReply) {
		// Release communication objects associated with preStartReply.
		assert preStartReply != null : "Parameter error, 'preStartReply' expected to be null";
		final MDDToServer toServer = getToServer();
		if (toServer != null) {
			try {
				while (!preStartReply.isReplyFuturePostProcessed()) {
					try {
						toServer.getDialogDataNowPostProcess(preStartReply);
					} catch (final MTimeoutError e) {
						// Just try again.
					}
				}
			} catch (final MInternalError usuallyConnectionLost) {
				// Connection failures are ignored here.
				final Throwable cause = usuallyConnectionLost.getCause();
				if (cause instanceof IOException || cause instanceof MParserException) {
				} else {
					throw usuallyConnectionLost;
				}
			} catch (final MExternalError ee) {
			} catch (final NotLoggedInException e) {
			}
		}
	}

	/**
	 * Supplies the channel used to post-process pending futures.
	 */
	protected abstract MDDToServer getToServer();

	/**
	 * Must run before start and only once, as the assertions require all pre-start state to be
	 * unset. When the listed key cannot become a key for the card pane, it falls back to
	 * preStart() without arguments.
	 */
	public void preStart(
		final KernelListedKey preStartKernelListedKey) throws MExternalError {
		assert preStartKernelListedKey != null : "Parameter error, 'kernelListedKey' expected to be != null";
		assert preStartReply == null : "Internal consistency error, 'preStartReply' expected to be == null";
		assert this.preStartKernelListedKey == null : "Internal consistency error, 'preStartKernelListedKey' expected to be == null";
		assert preStartKeyRecord == null : "Internal consistency error, 'preStartKeyRecord' expected to be == null";
		MKey upperKey = cardPane.makeKey(preStartKernelListedKey);
		if (upperKey != null) {
			this.preStartKernelListedKey = preStartKernelListedKey;
			final MRelation keyRelation = cardPane.getRelation();
			if (keyRelation != null) {
				final MKey globalKey = getGlobalKeyHandler().getGlobalKey(keyRelation);
				// A global key for exactly this relation is merged with the listed key's values
				// before the request; otherwise the listed key is used alone.
				if (globalKey != null && keyRelation.equals(globalKey.getRelation())) {
					final MDialogKey initialDialogKey = MCDialogKey.create(globalKey);
					preStartKeyRecord = cardPane.makeKeyRecord(initialDialogKey.createNewMergedDialogKey(upperKey.getValues()));
					preStartReply = doGetUpperOpenFuture(preStartKeyRecord);
				} else {
					preStartKeyRecord = cardPane.makeKeyRecord(MCDialogKey.create(upperKey));
					preStartReply = doGetUpperOpenFuture(preStartKeyRecord);
				}
			} else {
				preStartKeyRecord = cardPane.makeKeyRecord(MCDialogKey.create(upperKey));
				preStartReply = doGetUpperOpenFuture(preStartKeyRecord);
			}
		} else {
			preStart();
		}
	}

	/**
	 * Issues the open request for a link key ahead of start(dialogKey), merging in the global key
	 * of the same relation when there is one.
	 */
	public final void preStart(MDialogKey dialogKey) throws MExternalError {
		assert dialogKey != null : "Parameter error, 'dialogKey' expected to be != null";
		assert preStartReply == null : "Internal consistency error, 'preStartReply' expected to be == null";
		final MRelation keyRelation = cardPane.getRelation();
		if (keyRelation != null) {
			final MKey globalKey = getGlobalKeyHandler().getGlobalKey(keyRelation);
			if (globalKey != null && keyRelation.equals(globalKey.getRelation())) {
				preStartReply = doGetUpperOpenFuture(cardPane.makeKeyRecord(dialogKey.createNewMergedDialogKey(globalKey.getValues())));
			} else {
				preStartReply = doGetUpperOpenFuture(cardPane.makeKeyRecord(dialogKey));
			}
		} else {
			preStartReply = doGetUpperOpenFuture(cardPane.makeKeyRecord(dialogKey));
		}
	}

	/**
	 * Chooses the record to request before start in the same priority as tryNavigate: global key
	 * of this relation, then the upper key saved in dialog settings, then the first or last record
	 * per the ini.
	 */
	public final void preStart() {
		assert preStartReply == null : "Internal consistency error, 'preStartReply' expected to be == null";
		MDialogSettings.DialogKey dialogKey = null;
		// *** Global Keys ***
		final MRelation keyRelation = cardPane.getRelation();
		if (keyRelation != null) {
			final MKey globalKey = getGlobalKeyHandler().getGlobalKey(keyRelation);
			if (globalKey != null && keyRelation.equals(globalKey.getRelation())) {
				final MDDServer.MRecord globalKeyRecord = cardPane.makeGlobalKeyRecord(globalKey);
				// The global key matched the card relation, so the pane is expected to build a
				// record from it.
				assert globalKeyRecord != null : "Internal consistency error, 'globalKeyRecord' expected to be != null";
				preStartReply = doGetUpperOpenFuture(globalKeyRecord);
			}
		}
		// *** Pre WorkArea User Settings ***
		if (preStartReply == null) {
			// The settings key is used when either pre-work-area flag is set; a key that fails to
			// parse leaves preStartReply null for the final fallback.
			if (usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
				dialogKey = (dialogSettings != null) ? dialogSettings.getUpperKey() : null;
			}
			if (dialogKey != null) {
				try {
					final MKey createKey = cardPane.makeKey(dialogKey);
					if (createKey != null) {
						preStartReply = doGetUpperOpenFuture(cardPane.makeKeyRecord_FieldsByPosition(createKey));
					}
				} catch (final MDataValueFormatException x) {
					// ignore
				}
			}
		}
		// Guarantees preStartReply is set on return, since the first-or-last request always yields
		// a future.
		if (preStartReply == null) {
			preStartReply = doGetFirstOrLastUpperFuture(!getCGlobalDataModel().getZalralixIni().isJumpToLast(dialogSpec.getName()));
		}
	}

	@Override
	public void preStartFailedPostAction() {
		// Drops any subscription and lets the search handler undo its own pre-start work when the
		// start did not succeed.
		unsubscribe();
		if (searchHandler != null) {
			searchHandler.preStartFailedPostAction();
		}
	}

	/**
	 * Marks the dialog as starting, runs the start action, then runs a close deferred during the
	 * start.
	 */
	public final void start(boolean suppressReplyException) throws NotLoggedInException, MDDFromServer.MScriptCanceledException, MExternalError, MTimeoutError {
		setStarting();
		startAction.execute(suppressReplyException);
		if (startPostAction != null) {
			final MDialogAction action = startPostAction;
			// Cleared before running so the deferred action is executed only once.
			startPostAction = null;
			action.execute();
		}
	}

	public final void start(
		final MDialogKey dialogKey,
		final boolean suppressReplyException) throws NotLoggedInException, MDDFromServer.MScriptCanceledException, MExternalError, MTimeoutError {
		setStarting();
		startAction.execute(dialogKey, suppressReplyException);
		if (startPostAction != null) {
			final MDialogAction action = startPostAction;
			startPostAction = null;
			action.execute();
		}
	}

	private MDialogAction startPostAction = null;

	/**
	 * Does nothing for an unstarted dialog; otherwise marks it closed first so the state is right
	 * even when the server call fails, and ignores any error from that call.
	 */
	public final void forceClose() {
		if (!isStarted()) {
			return;
		}
		setClosed();
		try {
			doCloseOnError();
		} catch (final Throwable e) {
			// There is probably a connection error
		}
	}

	// *******************************************************************************
	// * Auxiliaries
	// *******************************************************************************
	@Override
	final void saveAskUser() throws MCBasicDialog.CancelOperationException, MDataValidationException, MDDFromServer.MReplyException, MDDFromServer.MReplyException, NotLoggedInException, MExternalError {
		if (isDirty()) {
			try {
				if (askUserYesNoCancel(getMText().SaveChanges(getCUpperPane().getTitle()))) {
					if (getCurrentState().isNew()) {
						handleReply(doPut());
					} else {
						handleReply(doSave());
					}
				} else {
					updateCancel();
				}
			} catch (final MJDialog.MJDialogForciblyClosed e) {
				updateCancel();
			}
		}
	}

	// *******************************************************************************
	// * MPrimaryKeySearchal
	// *******************************************************************************

	public boolean isPrimaryKeySearch() {
		final MDSCardPaneSpec c = dialogSpec.getCardPaneSpec();
		return c.isFindEnabled() && c.getNavigate();
	}

	private MCPrimaryKeySearchHandler searchHandler = null;

	/**
	 * Returns null when primary key search is off; otherwise creates the handler on first use and
	 * reuses it.
	 */
	public MPrimaryKeySearchHandler getSearchHandler() throws MDialogAPIException.SearchDialogOpenFailure {
		if (!isPrimaryKeySearch()) {
			return null;
		}
		if (searchHandler == null) {
			searchHandler = makeSearchHandler();
		}
		return searchHandler;
	}

	/**
	 * Builds the search handler for the card relation and spec clause. Choosing a row is refused
	 * with an exception while a new record is open, and runs the get-upper action only when it is
	 * enabled. Parser warnings are shown as notifications later, when the event queue is idle.
	 */
	private MCPrimaryKeySearchHandler makeSearchHandler() throws MDialogAPIException.SearchDialogOpenFailure {
		final MDSCardPaneSpec c = dialogSpec.getCardPaneSpec();
		final MCGlobalDataModel globalDataModel = getCGlobalDataModel();
		final MRelation relation = globalDataModel.getRelation(c.getRelationName());
		final MSQLExpr.Condition clause = dialogSpec.getClause();
		final MCGetUpperAction action = new MCGetUpperAction();
		final MGlobalDataModel.KeySelectedCallback keySelectedCB = new MGlobalDataModel.KeySelectedCallback() {
			@Override
			public void keySelected(MSearchHandler.ResultKey resultKey) throws MGlobalDataModel.KeySelectedCallback.KeySelectedException, NotLoggedInException, MExternalError {
				if (getCurrentState().isNew()) {
					final int gender = getCUpperPane().getGender();
					final String title = getCUpperPane().getTitle();
					throw new MGlobalDataModel.KeySelectedCallback.KeySelectedException(globalDataModel.getMText().CannotBrowseToRecordDueToNewState(gender, title));
				}
				if (action.isEnabled()) {
					action.execute(resultKey);
				}
			}
		};

		return MCPrimaryKeySearchHandler.create(getCGlobalDataModel(), keySelectedCB, fileSelectionCB, relation, clause, dialogSettings, this, getCUpperPane().getTitle(), useSpecAndLayoutCache,
				usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, new IMParserWarning() {
					@Override
					public void semWarning(final String message) {
						MJEventUtil.invokeLastWhenIdle(new Runnable() {
							@Override
							public void run() {
								if (alertCB != null) {
									alertCB.showNotification(message);
								}
							}
						});
					}
				});
	}

	/**
	 * False until the handler exists, and while it holds no result rows.
	 */
	final boolean isFilterOn() {
		return searchHandler != null && !searchHandler.isEmpty();
	}

	/**
	 * Keeps the search window's selected row on the record now shown.
	 */
	final void updateSearchHandler() {
		if (searchHandler != null) {
			searchHandler.moveResultRowToKey(cardPane.getCurrentKey());
		}
	}

	/**
	 * Asks the search handler for the key in the given direction, relative to the current key;
	 * callers check isFilterOn first, since the handler is used directly.
	 */
	private MKey getKeyFromSearchHandler(int direction) {
		switch (direction) {
		case FIRST:
			return searchHandler.findFirstKey(cardPane.getCurrentKey());
		case PREV:
			return searchHandler.findPrevKey(cardPane.getCurrentKey());
		case NEXT:
			return searchHandler.findNextKey(cardPane.getCurrentKey());
		case LAST:
			return searchHandler.findLastKey(cardPane.getCurrentKey());
		default:
			throw new MInternalError("Illegal direction value: " + direction);
		}
	}

	/**
	 * Returns null when the search handler has no key in that direction, which
	 * navigateInSearchHandler reports as the edge of the search window.
	 */
	final MDDFromServer.MReply doNavigateInSearchHandler(int direction)
			throws MDDFromServer.MReplyException,
			MDDFromServer.MScriptException,
			MDDFromServer.MRecordNotFoundErrorException,
			NotLoggedInException,
			MExternalError {
		final MKey key = getKeyFromSearchHandler(direction);
		return (key == null) ? null : doGetUpperNavigate(cardPane.makeKeyRecord_FieldsByPosition(key));
	}

	// Saves cardPane.getCurrentKey() (not cardPane.getKey()) in the dialog settings.
	final void saveCurrentUpperKey() {
		// A null current key removes any stored upper key so the next start does not reopen a
		// stale record.
		if (usePreWorkAreaUserSettings) {
			if (dialogSettings != null) {
				final MKey key = cardPane.getCurrentKey();
				if (key == null) {
					dialogSettings.deleteUpperKey();
				} else {
					// Each value is converted to its app call string when the settings read it,
					// matching the string form makeKey parses on the next start.
					final MDialogSettings.DialogKey settingsKey = new MDialogSettings.DialogKey() {
						@Override
						public int getValueCount() {
							return key.getValueCount();
						}

						@Override
						public String getValue(int i) {
							return key.getValue(i).toAppCallString();
						}
					};
					dialogSettings.setUpperKey(settingsKey);
				}
			}
		}
	}

	// *********************************************************
	// * Current Key, Filters and Direction (Global Keys Handling)
	// *********************************************************

	// Saves the current key in dialog settings.

	@Override
	void saveCurrentKey() {
		// Stores the upper key only with pre-work-area settings.
		if (usePreWorkAreaUserSettings) {
			saveCurrentUpperKey();
		}
	}

	// Saves the search settings used on this dialog.

	@Override
	final void saveSearchSettings() {
		// Search settings are stored only with pre-work-area settings and an existing search
		// handler.
		if (usePreWorkAreaUserSettings) {
			if (searchHandler != null) {
				searchHandler.saveUserSettings();
			}
		}
	}

	public void setSearchPaneSplitPos(long splitPos) {
		if (usePreWorkAreaUserSettings) {
			if (dialogSettings != null) {
				dialogSettings.setSearchPaneSplitPos(splitPos);
			}
		}
	}

	/**
	 * Returns null when the settings are not in use or absent, so callers must handle a missing
	 * position.
	 */
	public Double getSearchPaneSplitPos() {
		if (usePreWorkAreaUserSettings) {
			return dialogSettings != null ? dialogSettings.getSearchPaneSplitPos() : null;
		} else {
			return null;
		}
	}

	public boolean isSearchPaneMaximized() {
		if (usePreWorkAreaUserSettings) {
			return dialogSettings != null ? dialogSettings.isSearchPaneMaximized() : false;
		} else {
			return false;
		}
	}

	/**
	 * The setter accepts either settings flag, while isSearchPaneMaximized reads the value only
	 * with usePreWorkAreaUserSettings.
	 */
	public void setSearchPaneMaximized(boolean searchPaneMaximized) {
		if (usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
			if (dialogSettings != null) {
				dialogSettings.setSearchPaneMaximized(searchPaneMaximized);
			}
		}
	}

	/**
	 * Publishes each key the pane offers for distribution; the raw cast narrows the pane's list to
	 * MKey.
	 */
	final void saveGlobalForeignKeys(MCPane pane, boolean distributeKey) throws NotLoggedInException, MExternalError {
		final MGlobalKeyHandler keyHandler = getGlobalKeyHandler();
		final List<MKey> keys = (List<MKey>) (List) pane.getKeysForDistribution();
		for (final MKey key : keys) {
			keyHandler.saveGlobalKey(key, distributeKey);
		}
	}

	/**
	 * Publishes the pane's current key; an empty pane publishes nothing.
	 */
	final void saveGlobalPrimaryKey(MCPane pane, boolean distributeKey) throws NotLoggedInException, MExternalError {
		final MGlobalKeyHandler keyHandler = getGlobalKeyHandler();
		final MKey key = pane.getCurrentKey();
		if (key != null) {
			keyHandler.saveGlobalKey(key, distributeKey);
		}
	}

	/**
	 * Subclasses choose which panes' primary and foreign keys are published.
	 */
	abstract void saveGlobalKeysImpl(boolean distributeKey) throws NotLoggedInException, MExternalError;

	/**
	 * Background runner for asynchronous key saves, using the distribute change center and the
	 * autopilot navigation delay from the ini.
	 */
	private final MCDistributeChangeRunner distributeSaveGlobalKeysChangeRunner = new MCDistributeChangeRunner(
		globalDataModel.getDistributeKeyChangeCenter(),
		globalDataModel.getZalralixIni().getAutopilotNaviationDelay());

	void saveGlobalKeys(final boolean distributeKey) throws NotLoggedInException, MExternalError {
		saveGlobalKeys(distributeKey, false);
	}

	/**
	 * Synchronous saves run on the caller's thread with a wait cursor, and their errors reach the
	 * caller. Asynchronous saves are handed to the runner, which reports errors through
	 * MClientGlobals and clears the cursor in every case.
	 */
	void saveGlobalKeys(
		final boolean distributeKey,
		final boolean synchronous) throws NotLoggedInException, MExternalError {
		if (synchronous) {
			alertCB.showWaitCursor();
			try {
				saveGlobalKeysImpl(distributeKey);
			} finally {
				alertCB.clearWaitCursor();
			}
		} else {
			distributeSaveGlobalKeysChangeRunner.startDistributeChangeRunner(new Runnable() {
				@Override
				public void run() {
					try {
						alertCB.showWaitCursor();
						try {
							saveGlobalKeysImpl(distributeKey);
						} catch (final NotLoggedInException e) {
							MClientGlobals.caughtException(e);
						} catch (final MExternalError e) {
							MClientGlobals.caughtException(e);
						}
					} finally {
						alertCB.clearWaitCursor();
					}
				}
			});
		}
	}

	private final MCRefreshDataAction refreshDataAction;

	// *********************************************************
	// * Goto Key
	// *********************************************************

	// *** Navigation ***

	protected boolean initiateGlobalKeysSave() {
		// Counts a new global change and records it as seen by this dialog, so the change it
		// starts does not make it navigate to its own key.
		final MGlobalDataModel model = getGlobalDataModel();
		model.newGlobalChange();
		changeCount = model.getGlobalChangeCount();
		return true;
	}

	/**
	 * Marks every global change so far as seen without navigating.
	 */
	protected void alignChangeCountWithGlobal() {
		changeCount = getGlobalDataModel().getGlobalChangeCount();
	}

	// *** Global Keys ***

	protected boolean checkGotoGlobalKey() {
		// A goto is allowed only for a clean dialog that has unseen global changes, automatic
		// navigation on and a record that is not new.
		if (!isDirty()) {
			if (changeCount != getGlobalDataModel().getGlobalChangeCount() && isAutomaticNavigationOn()) {
				final MState currentState = getCurrentState();
				if (!currentState.isNew()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void gotoKey(MKey key) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError {
		try {
			if (getCurrentState().isNew()) {
				alignChangeCountWithGlobal();
				return;
			}

			final long changeCountNow = getGlobalDataModel().getGlobalChangeCount();
			if (changeCount != changeCountNow && doGotoKey(key, null, true)) {
				changeCount = changeCountNow;
			}
		} catch (final MTimeoutError e) {
			// The future passed is null, so a timeout is treated as an internal error.
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	/**
	 * Global change count last handled by this dialog; compared with the model's count to detect
	 * changes made elsewhere.
	 */
	protected long changeCount = 0;

	/**
	 * Used only when no pre-work-area settings are in use; null means on.
	 */
	private Boolean automaticNavigationOn;

	/**
	 * Base for goto actions driven by global keys; always enabled so the goto does not depend on
	 * the current enable list.
	 */
	abstract class MCGotoGlobalKeyAction extends MCMSLDialogAction {
		MCGotoGlobalKeyAction(MKey key) {
			super("", true);
			this.key = key;
		}

		@Override
		boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			return true;
		}

		/**
		 * Cleared by the subscriber before execute and read afterwards to decide whether
		 * changeCount must be aligned.
		 */
		public boolean hasBeenExecuted = false;

		protected final MKey getKey() {
			return key;
		}

		private final MKey key;
	}

	final class MCGotoUpperGlobalKeyAction extends MCGotoGlobalKeyAction {
		MCGotoUpperGlobalKeyAction(MKey key) {
			super(key);
		}

		@Override
		protected void run() throws MDDFromServer.MReplyException, NotLoggedInException, MExternalError {
			gotoKey(getKey());
		}

		@Override
		public String getName() {
			return "GotoUpperGlobalKey";
		}
	}

	@Override
	public void gotoKeyIgnoringChangeCount(MKey key) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError {
		try {
			if (getCurrentState().isNew()) {
				alignChangeCountWithGlobal();
				return;
			}

			doGotoKey(key, null, true);
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	/**
	 * Reloads the current record, or moves to the first record when there is no current key. Not
	 * found and navigation failures leave the fields as they are and skip key distribution.
	 * Otherwise the key is distributed in the background only when distributeKey is true.
	 */
	protected void refreshData(boolean distributeKey) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError {
		try {
			final MKey oldKey = cardPane.getCurrentKey();
			final MDDFromServer.MReply reply = (oldKey == null) ? doNavigateUpper(MCDBDialog.FIRST, cardPane.getOldRecord())
					: doGetUpperNavigate(cardPane.makeKeyRecord_FieldsByPosition(oldKey));
			if (reply != null) {
				handleReply(reply);
			}
			if (distributeKey) {
				saveGlobalKeys(true);
			}
		} catch (final MDDFromServer.MRecordNotFoundErrorException e) {
			// ignore
		} catch (final MDDFromServer.MNavigationFailedErrorException e) {
			// We ignore this and leave all the fields if at Last.
		}
	}

	protected void revert() throws NotLoggedInException, MExternalError {
		// Restores the card pane's field values; enabled only on an existing dirty record.
		cardPane.revert();
	}

	final class MCRefreshDataAction extends MCMSLDialogAction {
		MCRefreshDataAction(String title) {
			this(title, true);
		}

		/**
		 * distributeKey decides whether run passes true to refreshData; the one-argument form
		 * distributes.
		 */
		MCRefreshDataAction(String title, boolean distributeKey) {
			super(title, true);
			saveGlobalKeys = distributeKey;
		}

		@Override
		void run() throws MDDFromServer.MReplyException, NotLoggedInException, MExternalError {
			refreshData(saveGlobalKeys);
		}

		@Override
		boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			// Only an existing record can be reloaded.
			return state.isExist();
		}

		final boolean saveGlobalKeys;

		@Override
		public String getName() {
			return "Refresh";
		}
	}

	final class MCRevertAction extends MCMSLDialogAction {
		MCRevertAction(String title) {
			super(title, false);
		}

		@Override
		void run() throws NotLoggedInException, MExternalError {
			revert();
		}

		@Override
		boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			return state.isExist() && isDirty();
		}

		@Override
		public String getName() {
			return "Revert";
		}
	}

	public final MDialogAction getRefreshDataAction() {
		return refreshDataAction;
	}

	private MCRefreshDataAction refreshDataWithoutSavingGlobalKeysAction = null;
	private final MCRevertAction revertAction;

	/**
	 * Created on first use with the localized refresh text and no key distribution; used for
	 * refreshes caused by dependency changes.
	 */
	public final MDialogAction getRefreshDataWithoutSavingGlobalKeysAction() {
		if (refreshDataWithoutSavingGlobalKeysAction == null) {
			final MGlobalDataModel model = getGlobalDataModel();
			refreshDataWithoutSavingGlobalKeysAction = new MCRefreshDataAction(model.getLocalizedTexts().RefreshMenu(), false);
		}
		return refreshDataWithoutSavingGlobalKeysAction;
	}

	public final MDialogAction getRevertAction() {
		return revertAction;
	}

	/**
	 * One Swing action per checkBeforeExecute value, created on first request and then reused.
	 */
	private Map<Boolean, Action> enterActions = new HashMap<Boolean, Action>();

	/**
	 * Builds a chain of enabling: the save action's changes refire on an inner dialog action, and
	 * that action's changes set the Swing action's enabled flag. The inner action executes save
	 * only when checkBeforeExecute returns true.
	 */
	private Action getEnterAction(final boolean checkBeforeExecute) {
		if (enterActions.get(checkBeforeExecute) == null) {
			final MDialogAction action = getSaveAction();
			assert action != null : "Internal consistency error: 'saveAction' is == null";
			final MCMSLDialogAction enterAction = new MCMSLDialogAction("", checkBeforeExecute) {
				{
					action.addListener(new MBasicAction.Listener() {
						@Override
						public void enabledChanged() {
							fireEnabledChanged();
						}

					});
				}

				@Override
				boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
					return action.isEnabled();
				}

				@Override
				public String getName() {
					return "";
				}

				@Override
				void run() throws MEventException, MDDFromServer.MReplyException, NotLoggedInException, MExternalError {
					if (checkBeforeExecute()) {
						action.execute();
					}
				}
			};

			final Action a = new AbstractAction() {
				{
					enterAction.addListener(new MBasicAction.Listener() {
						@Override
						public void enabledChanged() {
							setEnabled(enterAction.isEnabled());
						}
					});
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						enterAction.execute();
					} catch (final NotLoggedInException ex) {
						MClientGlobals.caughtException(ex);
					} catch (final MExternalError ex) {
						MClientGlobals.caughtException(ex);
					}
				}
			};
			// Sets the initial state, since the listeners only report later changes.
			a.setEnabled(action.isEnabled());
			enterActions.put(checkBeforeExecute, a);
		}
		return enterActions.get(checkBeforeExecute);
	}

	@Override
	public Action getEnterAction() {
		// Enter key action whose inner dialog action is built with checkBeforeExecute true.
		return getEnterAction(true);
	}

	@Override
	public Action getForcedEnterAction() {
		// Same save action, with the inner dialog action built with checkBeforeExecute false.
		return getEnterAction(false);
	}

	@Override
	boolean readOnlyMode() {
		// This dialog is never read-only; isReadOnly returns this value.
		return false;
	}

	/**
	 * Reloads a shown record without distributing its key, or refreshes state when empty, then
	 * tells read-only listeners. Script and reply failures are printed and not passed on.
	 */
	void readOnlyModeChanged() throws NotLoggedInException, MExternalError {
		try {
			if (getCurrentState() != MState.Empty) {
				refreshData(false);
			} else {
				updateFromServer();
			}
			readOnlyListenerSupport.fireChanged(isReadOnly());
		} catch (final MDDFromServer.MScriptException e) {
			e.printStackTrace();
		} catch (final MDDFromServer.MReplyException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggle actions are always enabled unless a subclass narrows it.
	 */
	private abstract class MCToggleAction extends MCMSLDialogAction {
		public MCToggleAction(String title) {
			super(title, false);
		}

		public MCToggleAction(String title, boolean enabledWhenEmpty) {
			super(title, enabledWhenEmpty);
		}

		@Override
		public boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			return true;
		}
	}

	private class MCAutomaticNavigationToggleAction extends MCToggleAction {
		public MCAutomaticNavigationToggleAction(String title) {
			super(title, true);
		}

		@Override
		public String getName() {
			return getTitle();
		}

		@Override
		void run() throws NotLoggedInException, MExternalError {
			// Flips automatic navigation, which fires listeners and reloads the record through
			// fireAutomaticNavigationOnChanged.
			setAutomaticNavigationOn(!isAutomaticNavigationOn());
		}

		@Override
		public boolean isEnabled(MState state, MDDServer.MEnableList enableList) {
			return super.isEnabled(state, enableList) && isAutomaticNavigationToggleActionEnabled();
		}
	}

	/**
	 * Built during construction, so getMText must already work once the superclass constructor has
	 * finished.
	 */
	private final MDialogAction automaticNavigationToggleAction = new MCAutomaticNavigationToggleAction(getMText().Autopilot());

	/**
	 * Without pre-work-area settings the in-memory flag is used; with them the stored value is
	 * used. In both cases an unset value counts as on, and missing settings also give true.
	 */
	public boolean isAutomaticNavigationOn() {
		if (!usePreWorkAreaUserSettings && !useDefaultPreWorkAreaUserSettings) {
			return (automaticNavigationOn == null ? true : automaticNavigationOn);
		} else {
			if (dialogSettings != null) {
				final Boolean old = dialogSettings.isAutomaticNavigationOn();
				return old == null ? true : old;
			}
			return true;
		}
	}

	/**
	 * Listeners fire only when the value really changes, or on the first set when nothing was
	 * stored; without settings objects in settings mode the call does nothing.
	 */
	public void setAutomaticNavigationOn(boolean bool) throws NotLoggedInException, MExternalError {
		if (!usePreWorkAreaUserSettings && !useDefaultPreWorkAreaUserSettings) {
			final Boolean oldVal = automaticNavigationOn;
			automaticNavigationOn = bool;
			if (oldVal == null || oldVal.booleanValue() != bool) {
				fireAutomaticNavigationOnChanged();
			}
		} else {
			if (dialogSettings != null) {
				final Boolean oldVal = dialogSettings.isAutomaticNavigationOn();
				if (oldVal == null || oldVal.booleanValue() != bool) {
					dialogSettings.setAutomaticNavigationOn(bool);
					fireAutomaticNavigationOnChanged();
				}
			}
		}
	}

	public MDialogAction getAutomaticNavigationToggleAction() {
		return automaticNavigationToggleAction;
	}

	public boolean isAutomaticNavigationToggleActionEnabled() {
		return true;
	}

	private final MListenerSupport automaticNavigationOnListeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(Object listener) {
			((MDBDialog.AutomaticNavigationListener) listener).automaticNavigationChanged();
		}
	});

	/**
	 * Listeners are told first, then readOnlyModeChanged reloads or refreshes the dialog.
	 */
	final void fireAutomaticNavigationOnChanged() throws NotLoggedInException, MExternalError {
		automaticNavigationOnListeners.fireChanged();
		readOnlyModeChanged();
	}

	public void addAutomaticNavigationListener(MDBDialog.AutomaticNavigationListener listener) {
		automaticNavigationOnListeners.addListener(listener);
	}

	public void removeAutomaticNavigationListener(MDBDialog.AutomaticNavigationListener listener) {
		automaticNavigationOnListeners.removeListener(listener);
	}

	/**
	 * Finds the record whose instance key field equals instanceKey and returns its complete key.
	 * It selects the card pane's key fields with a condition on that field, in XMQL or SQL as the
	 * spec requires. Values arrive in the callback by column index. Null is returned when the spec
	 * has no instance key field or no first key value came back.
	 */
	public MKey findKeyForInstanceKey(String instanceKey) throws NotLoggedInException, MExternalError {
		final MDSCardPaneSpec c = dialogSpec.getCardPaneSpec();
		final String instanceKeyName = c.getInstanceKeyName();
		if (instanceKeyName != null) {
			int keyCount = c.getKeyFieldCount();
			final MDSField[] keyFields = new MDSField[keyCount];
			// Column order here matches keyFields, so the callback can type each column by index.
			List fieldList = new ArrayList<>(keyCount);
			for (int i = 0; i < keyCount; ++i) {
				final MDSField keyField = c.getKeyField(i);
				keyFields[i] = keyField;
				fieldList.add(new MSQLExpr.FieldName(keyField.getName()));
			}
			final MCGlobalDataModel cGlobalDataModel = getCGlobalDataModel();
			final MSQLExpr.Condition c2 = MSQLExpr.eq(instanceKeyName, MSQLExpr.Constant.create(MStringDataValue.create(instanceKey), getGlobalDataModel().getPreferences()));
			final MSQLExpr.Select select = MSQLExpr.Select.create(false, fieldList, cGlobalDataModel.getRelation(c.getRelationName()), c2, Collections.EMPTY_LIST);
			final MDataValue[] keyValues = new MDataValue[keyCount];
			MAppCall.SearchResultCallback src = new MAppCall.SearchResultCallback() {
				@Override
				public int getColumnCount() {
					return keyCount;
				}

				@Override
				public MFieldTypeTagValue getColumnType(int index) {
					return keyFields[index].getType();
				}

				@Override
				public void addRow() {}

				@Override
				public void addValue(int index, MDataValue value) {
					keyValues[index] = value;
				}

				@Override
				public void endOfRow() {}

				@Override
				public void setNoOfRowsFound(int rowCount) {}
			};
			String selectStatement = c.getXMQLBased() ? select.toXMQL() : select.toSQL();
			final MCGlobalDataModel cGlobalDataModel2 = getCGlobalDataModel();
			cGlobalDataModel2.getAppcall().performSearch(selectStatement, src, 1, 0, cGlobalDataModel2.getEnumTypeList());
			// Only the first key value is checked to decide whether a row was found.
			if (keyValues[0] != null) {
				return MKey.createCompleteKey(cardPane, keyValues);
			}
		}
		return null;
	}

	// *****************************************************************************
	// * Filters,
	// *****************************************************************************

	@Override
	public void preferencesChanged() {
		super.preferencesChanged();
		// The search handler is told as well, since its lists depend on the preferences too.
		if (searchHandler != null) {
			searchHandler.preferencesChanged();
		}
	}

	// *****************************************************************************
	// * Listener support
	// *****************************************************************************

	private final MListenerSupport readOnlyListenerSupport = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(Object listener, boolean readOnly) {
			((MBasicDialog.ReadOnlyListener) listener).readOnlyChanged();
		}
	});

	private final MListenerSupport lockedByAnotherUserListenerSupport = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(Object listener) {
			((MBasicDialog.LockedByAnotherUserListener) listener).lockedByAnotherUserChanged();
		}
	});

	/**
	 * Set only through setLockedByAnohterUser; lock listeners are told only when this flag
	 * changes.
	 */
	private boolean lockedByAnotherUser = false;
	private String lockedByThisUser = "";

	private final MListenerSupport stateListenerSupport = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(Object listener) {
			((MDBDialog.StateListener) listener).stateChanged();
		}
	});

	// *****************************************************************************

	public void navigateTo(MKey key) throws NotLoggedInException, MExternalError {
		try {
			doGotoKey(key, null, false);
		} catch (MDDFromServer.MScriptException e) {
			// If a script has canceled just ignore
			return;
		} catch (MDDFromServer.MReplyException e) {
			// Ignore errors here, since these should
			// have been presented by the dialogs we've opened.
			return;
		} catch (final NotLoggedInException e) {
			return;
		} catch (final MExternalError e) {
			return;
		} catch (final MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception", e);
		}
		saveGlobalKeys(true);
	}

	/**
	 * Reloads the current record first when possible, then opens the linked record. Not found is
	 * rethrown only when asked and the key is a complete MCDialogKey. Otherwise the dialog stays
	 * where it is and its key is distributed anyway.
	 */
	public void navigateTo(
		final MDialogKey dialogKey,
		final boolean throwIfNotFound) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, MDDFromServer.MRecordNotFoundErrorException, MExternalError, NotLoggedInException {
		if (refreshDataAction.isEnabled()) {
			refreshDataAction.execute();
		}
		try {
			handleReply(doGetUpperNavigate(cardPane.makeKeyRecord(dialogKey)));
		} catch (final MDDFromServer.MRecordNotFoundErrorException e) {
			// Only rethrow when requested and a complete dialog key was given.
			if (throwIfNotFound && dialogKey instanceof MCDialogKey && cardPane.isCompleteKey((MCDialogKey) dialogKey)) {
				throw e;
			}
		}
		saveGlobalKeys(true);
	}

	public boolean isFindSupressed() {
		return layout.isFindSupressed();
	}

	/**
	 * Only MCDialogKey is checked against the card pane; any other subclass apart from
	 * MCDialogAppletKey is an internal error.
	 */
	public boolean isComplete(MDialogKey dialogKey) {
		if (dialogKey instanceof MCDialogKey) {
			return cardPane.isCompleteKey((MCDialogKey) dialogKey);
		} else if (dialogKey instanceof MCDialogAppletKey) {
			// Applet keys are treated as complete.
			return true;
		} else {
			throw new MInternalError("Unexpected 'MDialogKey' subclass");
		}
	}

	/**
	 * Delegates to the upper card pane and returns null when there is none.
	 */
	public MForeignKeyField.ForeignKeySearch findForeignKeySearch(String fieldName, boolean matchAll, boolean noPrimary, MForeignKeyField.MForeignKeyGetFieldValueCB getFieldvalueCB) {
		MCCardPane cardPane = getCUpperPane();
		if (cardPane != null) {
			return cardPane.findForeignKeySearch(fieldName, matchAll, noPrimary, getFieldvalueCB);
		} else {
			return null;
		}
	}

	public MDSFKDefFieldOrVariable.GetFieldValueCB getFieldValueCB() {
		return getUpperPane().getFieldValueCB();
	}

	/** Should be called when something that can influence the enabling of actions could have changed */
	private void updateActions() {
		if (startAction != null) {
			startAction.fireEnabledChanged();
		}
		if (closeAction != null) {
			closeAction.fireEnabledChanged();
		}
		if (saveAction != null) {
			saveAction.fireEnabledChanged();
		}
		updateDialogActions();
	}

	/**
	 * Started and closed state both affect enabling of start, close and save, so both refresh
	 * them.
	 */
	@Override
	protected void updateStarted() {
		updateActions();
	}

	@Override
	protected void updateClosed() {
		updateActions();
	}

	@Override
	public boolean isReadOnly() {
		return readOnlyMode();
	}

	@Override
	public void addReadOnlyListener(MBasicDialog.ReadOnlyListener listener) {
		readOnlyListenerSupport.addListener(listener);
	}

	@Override
	public void removeReadOnlyListener(MBasicDialog.ReadOnlyListener listener) {
		readOnlyListenerSupport.removeListener(listener);
	}

	@Override
	public boolean isLockedByAnotherUser() {
		return lockedByAnotherUser;
	}

	@Override
	public String getLockedByThisUser() {
		return lockedByThisUser;
	}

	/**
	 * The user name is stored on every call, but lock listeners fire only when the locked flag
	 * changes.
	 */
	@Override
	public void setLockedByAnohterUser(boolean lockedByAnotherUser, String lockedByThisUser) {
		final boolean oldLockedByAnotherUser = this.lockedByAnotherUser;
		this.lockedByAnotherUser = lockedByAnotherUser;
		this.lockedByThisUser = lockedByThisUser;
		if (oldLockedByAnotherUser != lockedByAnotherUser) {
			lockedByAnotherUserListenerSupport.fireChanged();
		}
	}

	@Override
	public void addLockedByAnotherUserListener(MBasicDialog.LockedByAnotherUserListener listener) {
		lockedByAnotherUserListenerSupport.addListener(listener);
	}

	@Override
	public void removeLockedByAnotherUserListener(MBasicDialog.LockedByAnotherUserListener listener) {
		lockedByAnotherUserListenerSupport.removeListener(listener);
	}

	/**
	 * False when no state has been set yet.
	 */
	public boolean isEmpty() {
		return getCurrentState() != null && getCurrentState().isEmpty();
	}

	public void addStateChangedListener(MDBDialog.StateListener listener) {
		stateListenerSupport.addListener(listener);
	}

	public void removeStateChangedListener(MDBDialog.StateListener listener) {
		stateListenerSupport.removeListener(listener);
	}

	/**
	 * Also called for card pane state changes, through the listener added in the constructor.
	 */
	protected void fireStateChanged() {
		stateListenerSupport.fireChanged();
	}

}
