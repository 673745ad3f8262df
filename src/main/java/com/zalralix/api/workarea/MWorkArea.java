/*
 * Declares the contract of a work area. It covers access to dialogs and reports; combined dirty,
 * running, closed and import-enabled flags; close and remove passes with flags telling whether one
 * is under way; saved dialog states looked up by name; saving the full state; and bound-property
 * listener registration.
 */
package com.zalralix.api.workarea;

import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MBasicReport;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MMSLDialog;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;

import java.beans.PropertyChangeListener;
import java.util.List;

import jaxb.workarea.DialogState;
import jaxb.workarea.WorkAreaState;

public interface MWorkArea {
	MGlobalDataModel getGlobalDataModel();

	boolean isDirty();
	boolean isRunning();

	int getDialogCount();
	MBasicDialog getDialog(int index);
	MBasicDialog getDialog(String nameOfDialog);
	void addDialog(MMSLDialog dialog);
	void removeDialog(MMSLDialog dialog);

	int getReportCount();
	MBasicReport getReport(int index);
	void addReport(MBasicReport report);
	void removeReport(MBasicReport report);

	boolean isClosing();
	void tryClosingAllDialogAndReports();
	boolean isClosed();

	boolean isRemoving();
	void tryRemovingAllDialogAndReports();
	void tryRemovingAllDialogAndReports(MMSLDialog dialog);

	boolean isImportEnabled();

	/**
	 * Declares NotLoggedInException and MExternalError, so every caller must handle or pass on
	 * both, whichever callbacks it supplies.
	 */
	void saveWorkAreaState(WorkAreaState workAreaState, boolean async, Runnable success, Runnable oneStateSavedAfterMe, Runnable outdatedException) throws NotLoggedInException, MExternalError;

	DialogState getOldDialogState(String nameOfDialog);
	List<DialogState> getOldDialogStates();
	void addOldDialogState(DialogState dialogState);

	void runAllDistributeKeyChangeThreads(MMSLDialog dialog);

	void addPropertyChangeListener(PropertyChangeListener listener);
	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
	void removePropertyChangeListener(PropertyChangeListener listener);
	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
