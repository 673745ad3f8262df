/*
 * Defines the contract for a dialog tied to a global data model that is started, can be blocked,
 * read-only, locked by another user, dirty or closing, and is finally closed. Most observable
 * states pair a getter with add and remove methods for a one-method listener interface, so callers
 * can both read the flag and subscribe to its changes. Starting and timeout-aware actions take a
 * suppressReplyException flag and may fail with login, script cancellation, external or timeout
 * errors. Window settings, toolbar suppression, consistency checks and a kernel listed key
 * complete the dialog's configuration.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MTimeoutError;

import jaxb.workarea.KernelListedKey;

public interface MBasicDialog {

	public MGlobalDataModel getGlobalDataModel();

	public String getDialogName();

	public String getDialogTitle();

	/**
	 * Changes made this way are reported through BlockedListener and read back with isBlocked.
	 */
	public void block();

	public boolean isBlocked();

	public interface BlockedListener {
		public void blockedChanged();
	}

	public void addBlockedListener(BlockedListener listener);

	public void removeBlockedListener(BlockedListener listener);

	public boolean isStarting();

	public interface StartingListener {
		public void startingChanged();
	}

	public void addStartingListener(StartingListener listener);

	public void removeStartingListener(StartingListener listener);

	/**
	 * Callers must handle four checked failures here: not being logged in, a canceled script, an
	 * external error and a timeout.
	 */
	public void start(boolean suppressReplyException) throws NotLoggedInException, MDDFromServer.MScriptCanceledException, MExternalError, MTimeoutError;

	public boolean isStarted();

	public interface StartListener {
		public void startChanged();
	}

	public void addStartedListener(StartListener listener);

	public void removeStartedListener(StartListener listener);

	/**
	 * Registers listeners of CloseDialogListener, which is declared further down in this
	 * interface.
	 */
	public void addCloseDialogListener(CloseDialogListener l);

	public void removeCloseDialogListener(CloseDialogListener l);

	public boolean isClosed();

	public boolean isDirty();

	public boolean isReadOnly();

	public interface ReadOnlyListener {
		public void readOnlyChanged();
	}

	public void addReadOnlyListener(ReadOnlyListener listener);

	public void removeReadOnlyListener(ReadOnlyListener listener);

	/**
	 * The lock is a flag here while getLockedByThisUser returns a String, and only the flag has a
	 * change listener.
	 */
	public boolean isLockedByAnotherUser();

	public String getLockedByThisUser();

	public interface LockedByAnotherUserListener {
		public void lockedByAnotherUserChanged();
	}

	public void addLockedByAnotherUserListener(LockedByAnotherUserListener l);

	public void removeLockedByAnotherUserListener(LockedByAnotherUserListener l);

	public void forceClose();

	public boolean isClosing();

	/**
	 * Unlike the read-only, dirty and lock flags, the closing flag can be set from outside the
	 * dialog.
	 */
	public void setIsClosing(boolean isClosing);

	public interface ClosingDialogListener {
		public void closingDialog();
	}

	public void addClosingDialogListener(ClosingDialogListener l);

	public void removeClosingDialogListener(ClosingDialogListener l);

	/**
	 * User and default window settings are returned separately, and a WindowSettingsCallback can
	 * be installed to supply settings.
	 */
	public MWindowSettings getUserWindowSettings();

	public MWindowSettings getDefaultWindowSettingsRef();

	public interface WindowSettingsCallback {
		public MWindowSettings getWindowSettings();
	}

	public void setWindowSettingsCallback(WindowSettingsCallback callback);

	public MDialogAction getCloseAction();

	public interface SaveUserSettingsListener {
		public void saveUserSettings();
	}

	public void addSaveUserSettingsListener(SaveUserSettingsListener listener);

	public void removeSaveUserSettingsListener(SaveUserSettingsListener listener);

	public interface CloseDialogListener {
		public void closeDialog();
	}

	/**
	 * Adds no methods to MBasicAction; both dialog action variants below extend it.
	 */
	public interface MBasicDialogAction extends MBasicAction {
	}

	public interface MDialogAction extends MBasicDialogAction {

		/**
		 * Executes the action
		 * 
		 * @throws NotLoggedInException
		 * @throws MExternalError
		 */
		public void execute() throws NotLoggedInException, MExternalError;
	}

	/**
	 * Differs from MDialogAction by taking suppressReplyException and by also allowing script
	 * cancellation and timeout errors, as start does.
	 */
	public interface MDialogActionWithTimeoutException extends MBasicDialogAction {

		/**
		 * Executes the action
		 * 
		 * @param suppressReplyException
		 * @throws NotLoggedInException
		 * @throws MExternalError
		 * @throws MTimeoutError
		 */
		public void execute(boolean suppressReplyException) throws NotLoggedInException, MDDFromServer.MScriptCanceledException, MExternalError, MTimeoutError;
	}

	public boolean isToolbarSuppressed();

	/*
	 * It is possible to check, whether this dialog (and eventually its sub-
	 * dialogs) are consistent with the dialog specifications.
	 */
	public boolean checkDialogSpecsOk();

	public boolean checkFavoritesOk();

	public boolean isUsePreWorkAreaUserSettings();

	public boolean isUseDefaultPreWorkAreaUserSettings();

	/**
	 * Getter and setter pair for the KernelListedKey tied to this dialog.
	 */
	public KernelListedKey getKernelListedKey();

	public void setKernelListedKey(KernelListedKey key);
}
