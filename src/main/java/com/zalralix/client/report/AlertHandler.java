/*
 * Reports a report's alerts through the client's logging and exception handling. Notifications,
 * status and plain error messages are printed to the client debug log. Throwables go to the
 * client's exception handlers, with Exception subclasses treated as caught and all other
 * throwables as uncaught. Every error path ends by calling ReportTestUtil.notifyObject on the
 * report model.
 */
package com.zalralix.client.report;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.local.MText;
import com.zalralix.util.MINonNullComponentReference;

import javax.annotation.Nonnull;
import javax.swing.JComponent;

class AlertHandler implements MDialogAPICallback.Alert {
	private final MCReportComponentModel reportComponentModel;
	/**
	 * Passed to every exception report and returned by getOwner.
	 */
	@Nonnull
	final MINonNullComponentReference owner;
	
	public AlertHandler(MCReportComponentModel reportComponentModel, @Nonnull MINonNullComponentReference owner) {
		this.reportComponentModel = reportComponentModel;
		this.owner = owner;
	}
	
	@Override
	public int askUserYesNoCancel(String question) {
		return 0;
	}
	
	@Override
	public int askUserYesNoCancel(String question, int defaultOption) {
		return 0;
	}
	
	@Override
	public int askUserYesNo(String question) {
		return 0;
	}
	
	@Override
	public int askUserYesNo(String question, int defaultOption) {
		return 0;
	}
	
	@Override
	public int askUserOKCancel(String question) {
		return 0;
	}
	
	@Override
	public int askUserOKCancel(String question, int defaultOption) {
		return 0;
	}
	
	@Override
	public int askUserOKCancelAuto(String question, int timeout, MText autoOptionText) {
		return 0;
	}
	
	@Override
	public int askUserOKCancelAuto(String question, int timeout, int defaultOption, MText autoOptionText) {
		return 0;
	}
	
	@Override
	public void showNotification(String notification) {
		// Notifications take the error path, so they are logged and also notify the model.
		showError(notification);
	}
	
	@Override
	public void showError(String error) {
		MClientGlobals.getDebugLogPrintStream().println(error);
		ReportTestUtil.notifyObject(reportComponentModel);
	}
	
	@Override
	public void showError(String message, JComponent messageComponent, boolean messageComponentResizable) {
		// The message component and the resizable flag are ignored, and only the text is logged.
		MClientGlobals.getDebugLogPrintStream().println(message);
		ReportTestUtil.notifyObject(reportComponentModel);
	}
	
	@Override
	public void showError(Throwable e) {
		// An Exception goes to the caught-exception handler, while an Error or other Throwable
		// goes to the uncaught handler with false as its first flag.
		if(e instanceof Exception) {
			MClientGlobals.caughtException(owner, (Exception)e, true);
		} else {
			MClientGlobals.uncaughtException(owner, e, false, true);
		}
		// This runs after either branch, so the model is notified once for each reported
		// throwable.
		ReportTestUtil.notifyObject(reportComponentModel);
	}
	
	@Override
	public void showError(String message, Throwable e) {
		if(e instanceof Exception) {
			MClientGlobals.caughtException(owner, message, (Exception)e, true);
		} else {
			MClientGlobals.uncaughtException(owner, message, e, false, true);
		}
		ReportTestUtil.notifyObject(reportComponentModel);
	}
	
	@Override
	public void showStatus(String status) {
		// Status text is treated like an error: it is logged and notifies the model.
		showError(status);
	}
	
	@Override
	public void showWaitCursor() {
	}
	
	@Override
	public void clearWaitCursor() {
	}
	
	@Override
	public String askUserValue(String dataType, String prompt, MGlobalDataModel globalDataModel) {
		return "Hello, World!";
	}
	
	@Override
	@Nonnull
	public MINonNullComponentReference<?> getOwner() {
		return owner;
	}
}
