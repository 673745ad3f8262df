/*
 * Declares the contract of a dialog that combines MBasicDialog and MPluginDialog. Callers register
 * field and document listeners, prepare the dialog through one of three preStart overloads or mark
 * that step as failed, and start it with a dialog key. They can also read the save action, dirty
 * state, available actions and frame state. The interface holds no state; implementations own it.
 */
package com.zalralix.api;

import com.zalralix.api.appcall.MDialogSpecAndLayout;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.tagparser.layout.MSLAvailableActions;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.plugin.MPluginDialog;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MTimeoutError;

import java.net.URL;

import jaxb.workarea.DialogFrameState;
import jaxb.workarea.KernelListedKey;

public interface MMSLDialog extends MBasicDialog, MPluginDialog {

	/**
	 * Receives the URL of a generated document; instances are registered and removed through
	 * addDocumentGeneratedListener and removeDocumentGeneratedListener.
	 */
	public interface DocumentGeneratedListener {
		void documentGenerated(URL url);
	}

	public interface CurrentFieldChangedListener {
		void currentFieldPropertyChanged(MField field);
	}

	MCardPane getUpperPane();

	void addCurrentFieldListener(CurrentFieldChangedListener cfl);

	void removeCurrentFieldListener(CurrentFieldChangedListener cfl);

	void preStart(KernelListedKey kernelListedKey) throws MExternalError;

	void preStart(MDialogKey key) throws MExternalError;

	void preStart() throws MExternalError;

	void preStartFailed();

	boolean isPreStartFailed();

	/**
	 * Callers must handle four checked exceptions here, including script cancellation from
	 * MDDFromServer.
	 */
	void start(MDialogKey dialogKey,
			boolean suppressReplyException)
			throws NotLoggedInException, MDDFromServer.MScriptCanceledException, MExternalError, MTimeoutError;

	MDialogAction getSaveAction();

	boolean isDirty();

	void addDocumentGeneratedListener(DocumentGeneratedListener l);

	void removeDocumentGeneratedListener(DocumentGeneratedListener l);

	MCMSLDialog getImpl();

	MSLAvailableActions getAvailableActions();

	/**
	 * The dialog and the search dialog take separate callbacks of the same MDialogSpecAndLayout
	 * type, so each can be set on its own.
	 */
	void setDialogSpecAndLayoutCallback(final MDialogSpecAndLayout callBackDialogSpecAndLayout);

	void setSearchDialogSpecAndLayoutCallback(final MDialogSpecAndLayout callBackSearchDialogSpecAndLayout);

	boolean specFetchedFromServer();

	void dialogOpened();

	DialogFrameState getDialogFrameState();

	void setDialogFrameState(DialogFrameState dialogFrameState);

	void runDependencyUpdateRunner();

}
