/*
 * Base for client dialogs. It holds the title, the global data model and the UI callbacks, and it
 * tracks starting, started, blocked, closing and closed flags, notifying registered listeners
 * through MListenerSupport when they change. Actions are inner classes that register themselves in
 * dialogActions on construction. They run their work through execute, which checks enablement and
 * access, runs the event, refreshes dependency data in the global model, and maps validation,
 * cancel and server reply exceptions to handlers or prompts. Subclasses supply window settings,
 * error display and the updateStarted and updateClosed hooks, and call setStarting before
 * setStarted.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.favorites.MFavoritesMarkedAsOutOfDateByThis;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MLogger;
import com.zalralix.util.MTimeoutError;

import java.util.ArrayList;
import java.util.Collection;

import jaxb.workarea.KernelListedKey;

public abstract class MCBasicDialog implements MBasicDialog {

	private final String title;

	protected final MCGlobalDataModel globalDataModel;

	final MDialogAPICallback.Alert alertCB;
	final MDialogAPICallback.ProgressBar progBarCB;
	final MDialogAPICallback.FileSelection fileSelectionCB;
	final MLogger.SubLogger logger;
	protected final boolean usePreWorkAreaUserSettings;
	protected final boolean useDefaultPreWorkAreaUserSettings;

	protected MCBasicDialog(String title, MCGlobalDataModel globalDataModel,
			MDialogAPICallback.Alert alertCB, MDialogAPICallback.ProgressBar progBarCB, MDialogAPICallback.FileSelection fileSelectionCB, MDialogAPICallback.VisibleField visibleFieldCB, boolean usePreWorkAreaUserSettings, boolean useDefaultPreWorkAreaUserSettings)
	{
		this.title = title;
		this.globalDataModel = globalDataModel;
		// Debug output from actions, such as the api:dialog:action entries written by execute,
		// goes through this sub-logger, which is made with the dialog title.
		logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), title);

		this.alertCB = alertCB;
		this.progBarCB = progBarCB;
		this.fileSelectionCB = fileSelectionCB;
		// visibleFieldCB is declared further down as a final field; this is its only assignment.
		this.visibleFieldCB = visibleFieldCB;
		this.usePreWorkAreaUserSettings = usePreWorkAreaUserSettings;
		this.useDefaultPreWorkAreaUserSettings = useDefaultPreWorkAreaUserSettings;
	}

	final MText getMText() {
		return globalDataModel.getLocalizedTexts();
	}

	@ApiIgnore
	@Override
	public abstract String getDialogName();
	@ApiIgnore
	@Override
	public abstract MWindowSettings getUserWindowSettings();
	@ApiIgnore
	@Override
	public abstract MWindowSettings getDefaultWindowSettingsRef();

	@ApiIgnore
	protected WindowSettingsCallback windowSettingsCallback = null;
	@Override
	@ApiIgnore
	public void setWindowSettingsCallback(WindowSettingsCallback cb)
	{
		this.windowSettingsCallback = cb;
	}

	@Override
	@ApiIgnore
	public MGlobalDataModel getGlobalDataModel() {
		return globalDataModel;
	}

	@ApiIgnore
	public MCGlobalDataModel getCGlobalDataModel() {
		return globalDataModel;
	}

	@Override
	public String getDialogTitle() {
		return title;
	}

	/**
	 * Starts as an empty dependency object rather than null, so getDependencyInformation returns a
	 * usable value before the first server reply arrives through updateDependencyInformation.
	 */
	private MDDFromServer.MDependencyInformation dependencyInformation = new MDDFromServer.MCEmptyDependencyInformation();

	@ApiIgnore
	protected MDDFromServer.MDependencyInformation getDependencyInformation() {
		return dependencyInformation;
	}

	@ApiIgnore
	public abstract void refreshBecauseDependencyInformationChanged(MDDFromServer.MDependencyInformation dependencyInformation, MFavoritesMarkedAsOutOfDateByThis markFavoritesAsOutOfDate)
			throws NotLoggedInException, MExternalError;

	/**
	 * Replaces the stored dependency data with the data carried by the reply, then passes that
	 * same object to the global model, so the model refresh sees exactly the value just stored.
	 * The assert only runs when Java assertions are enabled.
	 */
	@ApiIgnore
	protected void updateDependencyInformation(MDDFromServer.MReply rep)
	{
		this.dependencyInformation = rep.getDependencyInformation();
		assert dependencyInformation != null : "Internal consistency error, 'dependencyInformation' must be != null";

		globalDataModel.refreshBecauseDependencyInformationChanged(dependencyInformation);
	}

	/**
	 * The Fire callback casts each registered object to SaveUserSettingsListener, which matches
	 * the parameter type of addSaveUserSettingsListener, the only way in to this private field.
	 */
	private final MListenerSupport saveUserSettingsListeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(final Object listener) {
			((SaveUserSettingsListener) listener).saveUserSettings();
		}
	});
	@ApiIgnore
	public final void fireSaveUserSettings() {
		saveUserSettingsListeners.fireChanged();
	}
	@Override
	@ApiIgnore
	public final void addSaveUserSettingsListener(final SaveUserSettingsListener listener) {
		saveUserSettingsListeners.addListener(listener);
	}
	@Override
	@ApiIgnore
	public final void removeSaveUserSettingsListener(final SaveUserSettingsListener listener) {
		saveUserSettingsListeners.removeListener(listener);
	}
	
	/**
	 * fireCloseDialog only notifies these listeners; it changes neither the closing flag nor the
	 * closed flag, which are set through setIsClosing and setClosed.
	 */
	private final MListenerSupport closeDialogListeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(final Object listener) {
			((CloseDialogListener) listener).closeDialog();
		}
	});
	@ApiIgnore
	public final void fireCloseDialog() {
		closeDialogListeners.fireChanged();
	}
	@Override
	@ApiIgnore
	public final void addCloseDialogListener(final CloseDialogListener listener) {
		closeDialogListeners.addListener(listener);
	}
	@Override
	@ApiIgnore
	public final void removeCloseDialogListener(final CloseDialogListener listener) {
		closeDialogListeners.removeListener(listener);
	}

	@ApiIgnore
	abstract void showReplyException(MDDFromServer.MReplyException ex);

	@ApiIgnore
	abstract void showReplyException(MDDFromServer.MReplyException ex, final String paneTitle, final MKey currentPaneKey);

	//
	// dialog actions
	//

	@ApiIgnore
	protected final Collection<MBasicDialogAction> dialogActions = new ArrayList<>();

	/**
	 * Base for dialog actions, made an inner class so each action reaches its dialog's logger,
	 * state and handlers. The constructor adds the new action to dialogActions before subclass
	 * constructors finish, and nothing in this class removes it, so the collection keeps every
	 * action created for this dialog.
	 */
	@ApiIgnore
	abstract class MCBasicDialogAction extends MCBasicAction implements MBasicDialogAction
	{
		@ApiIgnore
		public MCBasicDialogAction(final String title) {
			super(title);
			dialogActions.add(this);
		}

		// check accessibility, defensive programming
		@ApiIgnore
		boolean checkBeforeExecute() throws NotLoggedInException, MExternalError {
			// The default lets an action run; a subclass that returns false makes execute skip the
			// event and return without any message.
			return true;
		}

		public abstract String getName();

		@Override
		public final String toString() {
			// Wraps the name in double quotes, so an action named Save prints as "Save".
			return '"' + getName() + '"';
		}

		// default implementation for most actions that are disabled unless the dialog started.
		@Override
		public boolean isEnabled() {
			// Before setStarted an action is enabled only if it overrides isEnabledBeforeStarted
			// to return true. Once setStarted has run, actions keeping this default are enabled,
			// and after setClosed clears started they are disabled again.
			return isEnabledBeforeStarted() || isStarted();
		}
		@ApiIgnore
		public boolean isEnabledBeforeStarted()
		{
			return false;
		}

		public abstract void updateFromServer();

		@ApiIgnore
		abstract class EventWithTimeoutException {
			protected abstract void runEvent() throws MEventException, MDDFromServer.MReplyException, MExternalError, NotLoggedInException, MTimeoutError;
		}
		/**
		 * Shared run path for actions that may time out. The order is: log, assert enabled, ask
		 * checkBeforeExecute, clear any lock held by another user, then test isEnabled again. An
		 * action that has become disabled by then ends through the silent CancelOperationException
		 * branch instead of running.
		 */
		final void execute(final EventWithTimeoutException event, boolean suppressReplyException) throws NotLoggedInException, MDDFromServer.MScriptCanceledException, MExternalError, MTimeoutError {
			logger.debug("api:dialog:action", getName());
			MDebugUtils.rt_assert(isEnabled(), "Action  \"" + getName() + "\" is disabled!");
			final boolean actionAccessible = checkBeforeExecute();
			if (actionAccessible) {
				// isLockedByAnotherUser returns false in this class, so this reset only acts where
				// a subclass overrides it together with setLockedByAnohterUser.
				if (isLockedByAnotherUser()) {
					setLockedByAnohterUser(false, "");
				}
				try {
					if (!isEnabled()) {
						throw new CancelOperationException();
					}
					event.runEvent();
				} catch (final MDataValidationException.InvalidFieldValue e) {
					handleInvalidFieldValueException(e);
				} catch (final MDataValidationException.MissingMandatory e) {
					handleMissingMandatoryException(e);
				} catch (final CancelOperationException e) {
					// no problem
				} catch (final SaveUserSettingsFailedException e) {
					// no problem
				} catch (final MEventException e) {
					// CancelOperationException and SaveUserSettingsFailedException extend
					// MEventException, so they must be caught above this clause; any other
					// MEventException is rethrown wrapped in an MInternalError.
					throw new MInternalError(e);
				} catch (final MDDFromServer.MScriptCanceledException e) {
					// Script cancellation reaches the caller unchanged, as the throws clause
					// declares.
					throw e;
				} catch (final MDDFromServer.MReplyException e) {
					// A reply error is shown only when both checks pass and the caller did not ask
					// for suppression. Otherwise it is dropped here and execute returns normally.
					if (checkDialogSpecsOk() && checkFavoritesOk()) {
						if (!suppressReplyException) {
							showReplyException(e);
						}
					}
				}
			}
		}

		@ApiIgnore
		abstract class Event {
			protected abstract void runEvent() throws MEventException, MDDFromServer.MReplyException, MExternalError, NotLoggedInException;
		}
		/**
		 * Same flow as the timeout variant above, for events that declare no MTimeoutError and
		 * whose reply errors cannot be suppressed.
		 */
		final void execute(final Event event) throws NotLoggedInException, MExternalError {
			logger.debug("api:dialog:action", getName());
			MDebugUtils.rt_assert(isEnabled(), "Action  \"" + getName() + "\" is disabled!");
			final boolean actionAccessible = checkBeforeExecute();
			if (actionAccessible) {
				if (isLockedByAnotherUser()) {
					setLockedByAnohterUser(false, "");
				}
				try {
					if (!isEnabled()) {
						throw new CancelOperationException();
					}
					event.runEvent();
				} catch (final MDataValidationException.InvalidFieldValue e) {
					handleInvalidFieldValueException(e);
				} catch (final MDataValidationException.MissingMandatory e) {
					handleMissingMandatoryException(e);
				} catch (final CancelOperationException e) {
					// no problem
				} catch (final SaveUserSettingsFailedException e) {
					// no problem
				} catch (final MEventException e) {
					throw new MInternalError(e);
				} catch (final MDDFromServer.MReplyException e) {
					// There is no MScriptCanceledException clause here, so the only reply error
					// handling is this display, gated by the same two checks.
					if (checkDialogSpecsOk() && checkFavoritesOk()) {
						showReplyException(e);
					}
				}
			}
		}

	}

	/**
	 * Subclasses put their work in run. execute wraps it in an event so the shared checks and
	 * exception mapping apply, and the global model is refreshed only after run returns without
	 * throwing.
	 */
	@ApiIgnore
	abstract class MCDialogActionWithTimeoutException extends MCBasicDialogAction implements MDialogActionWithTimeoutException {
		@ApiIgnore
		MCDialogActionWithTimeoutException(final String title) {
			super(title);
		}

		@ApiIgnore
		abstract void run() throws MEventException, MDDFromServer.MReplyException, NotLoggedInException, MExternalError, MTimeoutError;

		@Override
		public void execute(final boolean suppressReplyException) throws NotLoggedInException, MDDFromServer.MScriptCanceledException, MExternalError, MTimeoutError {
			execute(new EventWithTimeoutException() {
				@Override
				protected void runEvent() throws MEventException, MDDFromServer.MReplyException, NotLoggedInException, MExternalError, MTimeoutError {
					run();
					globalDataModel.refreshIfAnyDependencyInformationChanged();
				}
			}, suppressReplyException);
		}
	}

	/**
	 * Same pattern as the timeout variant, built on the Event overload of execute; a throwing run
	 * skips the dependency refresh.
	 */
	@ApiIgnore
	abstract class MCDialogActionWithException extends MCBasicDialogAction implements MDialogAction {
		@ApiIgnore
		MCDialogActionWithException(final String title) {
			super(title);
		}

		@ApiIgnore
		abstract void run() throws MEventException, MDDFromServer.MReplyException, NotLoggedInException, MExternalError;

		@Override
		public void execute() throws NotLoggedInException, MExternalError {
			execute(new Event() {
				@Override
				protected void runEvent() throws MEventException, MDDFromServer.MReplyException, NotLoggedInException, MExternalError {
					run();
					globalDataModel.refreshIfAnyDependencyInformationChanged();
				}
			});
		}
	}

	/**
	 * Behaves exactly like MCDialogActionWithException and adds no members.
	 */
	@ApiIgnore
	abstract class MCDialogAction extends MCDialogActionWithException implements MDialogAction {
		@ApiIgnore
		MCDialogAction(final String title) {
			super(title);
		}
	}

	//
	// API callback
	//

	@ApiIgnore
	void handleInvalidFieldValueException(final MDataValidationException.InvalidFieldValue e) {
	}

	/**
	 * Both validation handlers are empty here, so execute swallows validation errors unless a
	 * subclass overrides these methods.
	 */
	@ApiIgnore
	void handleMissingMandatoryException(final MDataValidationException.MissingMandatory e) {
	}

	@ApiIgnore
	abstract void showUserMessage(MDDFromServer.MMessage msg);

	/**
	 * Thrown to abort an action quietly. execute catches it without reporting, so a cancel answer
	 * to a prompt inside run simply ends the action.
	 */
	@ApiIgnore
	static final class CancelOperationException extends MEventException {

		public CancelOperationException() {
			super();
		}

		public CancelOperationException(final String message) {
			super(message);
		}

		public CancelOperationException(final Throwable cause) {
			super(cause);
		}

		public CancelOperationException(final String message, final Throwable cause) {
			super(message, cause);
		}
	}

	/**
	 * Shows the messages in list order, one showUserMessage call each; a list with zero messages
	 * shows nothing.
	 */
	@ApiIgnore
	final void showMessages(final MDDFromServer.MMessageList messageList) {
		final int count = messageList.getMessageCount();
		for (int i = 0; i < count; ++i) {
			showUserMessage(messageList.getMMessage(i));
		}
	}

	@ApiIgnore
	void showError(final String message) {
		alertCB.showError(message);
	}

	@ApiIgnore
	void showError(final Throwable cause) {
		alertCB.showError(cause);
	}

	/**
	 * Like CancelOperationException, execute catches this and ends the action without showing
	 * anything.
	 */
	@ApiIgnore
	static final class SaveUserSettingsFailedException extends MEventException {
		public SaveUserSettingsFailedException() {
			super();
		}

		public SaveUserSettingsFailedException(final String message) {
			super(message);
		}

		public SaveUserSettingsFailedException(final Throwable cause) {
			super(cause);
		}

		public SaveUserSettingsFailedException(final String message, final Throwable cause) {
			super(message, cause);
		}
	}

	// answers from the alert callback: 1 is yes, 3 is cancel
	final boolean askUserYesNoCancel(final String message) throws MJDialog.MJDialogForciblyClosed, CancelOperationException {
		// Cancel throws, so callers only branch on yes versus no, and the exception unwinds to
		// execute, which ends the action quietly. Any answer other than YES or CANCEL returns
		// false.
		final int answer = alertCB.askUserYesNoCancel(message);
		if (answer == MDialogAPICallback.Alert.CANCEL) {
			throw new CancelOperationException();
		}
		return answer == MDialogAPICallback.Alert.YES;
	}

	final boolean askUserYesNo(final String message) throws MJDialog.MJDialogForciblyClosed {
		final int answer = alertCB.askUserYesNo(message);
		// This prompt has no cancel path: any answer other than YES counts as no.
		return answer == MDialogAPICallback.Alert.YES;
	}

	final boolean askUserYesCancel(final String message) throws MJDialog.MJDialogForciblyClosed, CancelOperationException {
		// Two-way prompt: returns true only for an answer of 1. Cancel throws.
		final int answer = alertCB.askUserOKCancel(message);
		if (answer == MDialogAPICallback.Alert.CANCEL) {
			throw new CancelOperationException();
		}
		// For this prompt the OK constant, not YES, marks agreement; any other non-cancel answer
		// returns false.
		return answer == MDialogAPICallback.Alert.OK;
	}

	//
	// blocked
	//
	
	private boolean blocked;
	@ApiIgnore
	private MListenerSupport blockedListeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(final Object listener) {
			((BlockedListener) listener).blockedChanged();
		}
	});
	
	/**
	 * Blocking is one-way in this class: nothing unblocks, listeners fire only on the first call,
	 * and setStarted asserts that the dialog is not blocked.
	 */
	@ApiIgnore
	public void block() {
		if (!blocked) {
			blocked = true;
			blockedListeners.fireChanged();
		}
	}

	@ApiIgnore
	@Override
	public boolean isBlocked() {
		return blocked;
	}

	@Override
	public void addBlockedListener(final BlockedListener listener) {
		blockedListeners.addListener(listener);
	}

	@Override
	public void removeBlockedListener(final BlockedListener listener) {
		blockedListeners.removeListener(listener);
	}
	
	//
	// starting
	//

	private boolean starting = false;
	@ApiIgnore
	private MListenerSupport startingListeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(final Object listener) {
			((StartingListener) listener).startingChanged();
		}
	});
	
	@ApiIgnore
	@Override
	public void addStartingListener(StartingListener listener) {
		startingListeners.addListener(listener);
	}

	@ApiIgnore
	@Override
	public void removeStartingListener(StartingListener listener) {
		startingListeners.removeListener(listener);
	}

	@ApiIgnore
	@Override
	public boolean isStarting() {
		return starting;
	}

	/**
	 * First lifecycle step, for a dialog that is neither starting nor started. It fires only the
	 * starting listeners; setStarted must follow, because it asserts starting is true.
	 */
	@ApiIgnore
	protected void setStarting() {
		MDebugUtils.rt_assert(!starting, "Dialog is already starting");
		MDebugUtils.rt_assert(!started, "Dialog is already started");

		starting = true;
		startingListeners.fireChanged();
	}

	//
	// started
	//

	private boolean started = false;
	@ApiIgnore
	private MListenerSupport startedListeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(final Object listener) {
			((StartListener) listener).startChanged();
		}
	});
	
	@ApiIgnore
	@Override
	public void addStartedListener(StartListener listener) {
		startedListeners.addListener(listener);
	}

	@ApiIgnore
	@Override
	public void removeStartedListener(StartListener listener) {
		startedListeners.removeListener(listener);
	}

	/**
	 * Requires the dialog to be starting, and neither blocked nor started yet.
	 */
	@ApiIgnore
	protected final void setStarted() {
		MDebugUtils.rt_assert(!blocked, "Dialog is blocked");
		MDebugUtils.rt_assert(starting, "Dialog is not starting");
		MDebugUtils.rt_assert(!started, "Dialog is already started");

		starting = false;
		started = true;
		// updateStarted runs before any listener fires, so subclass state has already switched
		// when listeners query it. Starting listeners fire as well because starting has just gone
		// from true to false.
		updateStarted();
		startingListeners.fireChanged();
		startedListeners.fireChanged();
	}

	@ApiIgnore
	@Override
	public final boolean isStarted() {
		return started;
	}

	@ApiIgnore
	protected abstract void updateStarted();

	

	//
	// closed
	//

	private boolean closed = false;
	
	/**
	 * Allowed from starting or started. It clears both flags, so actions relying on isStarted
	 * become disabled, then sets closed and runs updateClosed. No listeners fire here, and nothing
	 * resets closed.
	 */
	@ApiIgnore
	final public void setClosed() {
		MDebugUtils.rt_assert(started || starting, "Dialog is not starting or started");

		starting = false;
		started = false;
		closed = true;
		updateClosed();
	}

	@ApiIgnore
	@Override
	final public boolean isClosed() {
		return closed;
	}

	@ApiIgnore
	protected abstract void updateClosed();


	//
	// visible fields (searchable fields) 
	//
	
	private final MDialogAPICallback.VisibleField visibleFieldCB;

	@ApiIgnore
	public final MDialogAPICallback.VisibleField getVisibleFieldCB() {
		return visibleFieldCB;
	}

	//
	// closing
	//

	private final MListenerSupport closingDialogListeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(final Object listener) {
			((ClosingDialogListener) listener).closingDialog();
		}
	});
	@ApiIgnore
	protected boolean closing = false;

	@Override
	public boolean isClosing() {
		return closing;
	}

	/**
	 * Stores the value but fires the closing listeners only on a real change, so calling it with
	 * true twice notifies once.
	 */
	public void setIsClosing(final boolean newValue) {
		final boolean oldValue = closing;
		closing = newValue;
		if (oldValue != newValue) {
			closingDialogListeners.fireChanged();
		}
	}

	@Override
	public void addClosingDialogListener(final ClosingDialogListener listener) {
		closingDialogListeners.addListener(listener);
	}

	@Override
	public void removeClosingDialogListener(final ClosingDialogListener listener) {
		closingDialogListeners.removeListener(listener);
	}

	//
	// Read only support
	//

	@ApiIgnore
	public boolean isReadOnly() {
		// In this class isReadOnly is always false, and the listener methods below discard their
		// registrations, so no read-only change is ever reported.
		return false;
	}

	@ApiIgnore
	public void addReadOnlyListener(final ReadOnlyListener listener) {
	}
	@ApiIgnore
	public void removeReadOnlyListener(final ReadOnlyListener listener) {
	}

	/**
	 * Lock support does nothing in this class: no dialog reports a lock, the holder name is empty
	 * and lock listeners are ignored. This is why the lock reset in execute has no effect here.
	 */
	@Override
	public boolean isLockedByAnotherUser() { return false; }

	@Override
	public String getLockedByThisUser() { return ""; }

	protected void setLockedByAnohterUser(final boolean isLocked, final String userName)
	{
		// dummy
	}

	@Override
	public void addLockedByAnotherUserListener(LockedByAnotherUserListener listener) {
		// dummy
	}

	@Override
	public void removeLockedByAnotherUserListener(LockedByAnotherUserListener listener) {
		// dummy
	}

	@ApiIgnore
	@Override
	public boolean isUsePreWorkAreaUserSettings()
	{
		return usePreWorkAreaUserSettings;
	}

	@Override
	@ApiIgnore
	public boolean isUseDefaultPreWorkAreaUserSettings() {
		return useDefaultPreWorkAreaUserSettings;
	}

	@Override
	@ApiIgnore
	public KernelListedKey getKernelListedKey() {
		// No key is kept in this class: the getter returns null and the setter discards its
		// argument.
		return null;
	}

	@Override
	@ApiIgnore
	public void setKernelListedKey(KernelListedKey kk) {
		// noop
	}
	
}
