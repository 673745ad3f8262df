/*
 * Wraps another alerts object so that each prompt, error, notification or status message first
 * brings a particular dialog or report panel to the front of the work-area frame before
 * delegating. Each such method calls selectPanel and then forwards its arguments unchanged,
 * returning the wrapped object's answer. Wait-cursor, owner, listener and preference calls forward
 * without selecting any panel. The wrapper holds no state of its own beyond the four references
 * set in the constructor.
 */
package com.zalralix.client.workarea.alert;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.client.MIAlerts;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.MJMain;
import com.zalralix.client.local.MText;
import com.zalralix.client.report.MJReportPanel;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.alerts.MIAlertPreferences;

import javax.annotation.Nonnull;
import javax.swing.JComponent;

public class MJWorkAreaAlerts implements MIAlerts
{
	/**
	 * Frame asked to select whichever of the two panels is non-null.
	 */
	final MJWorkAreaFrame workAreaFrame;
	final MJMain.MJDialogPanel dialogPanel;
	final MJReportPanel reportPanel;
	/**
	 * Receives every call after panel selection; its results and exceptions, including
	 * MJDialogForciblyClosed, pass through unchanged since nothing here catches them.
	 */
	final MIAlerts wrappedAlerts;

	/**
	 * Exactly one of dialogPanel and reportPanel must be non-null, enforced by the second and
	 * third asserts; these checks run only when assertions are enabled, and otherwise the
	 * arguments are stored as given.
	 */
	public MJWorkAreaAlerts(final MJWorkAreaFrame workAreaFrame, final MJMain.MJDialogPanel dialogPanel, final MJReportPanel reportPanel, final MJAlerts wrappedAlerts) {
		assert workAreaFrame != null : "Parameter check, 'workAreaFrame' must be != null";
		assert dialogPanel != null || reportPanel != null : "Parameter check, at least one of 'dialogPanel' & 'reportPanel' must be != null";
		assert (dialogPanel != null) != (reportPanel != null) : "Parameter check, only one of 'dialogPanel' & 'reportPanel' may be != null";
		assert wrappedAlerts != null : "Parameter check, 'wrappedAlerts' must be != null";
		this.workAreaFrame = workAreaFrame;
		this.wrappedAlerts = wrappedAlerts;
		this.dialogPanel = dialogPanel;
		this.reportPanel = reportPanel;
	}

	/**
	 * The two checks are independent ifs, so only the constructor's one-of rule keeps a single
	 * panel being selected.
	 */
	private void selectPanel() {
		if (dialogPanel != null) {
			workAreaFrame.selectDialogPanel(dialogPanel);
		}
		if (reportPanel != null) {
			workAreaFrame.selectReportPanel(reportPanel);
		}
	}
	/**
	 * Selecting first brings the owning panel to the front before the wrapped object asks the
	 * user.
	 */
	@Override
	public int askUserOKCancel(final String str, final int defaultOption) throws MJDialog.MJDialogForciblyClosed {
		this.selectPanel();
		return wrappedAlerts.askUserOKCancel(str, defaultOption);
	}

	@Override
	public int askUserOKCancel(final String str) throws MJDialog.MJDialogForciblyClosed {
		this.selectPanel();
		return wrappedAlerts.askUserOKCancel(str);
	}

	@Override
	public int askUserOKCancelAuto(final String str, final int timeout, final int defaultOption, final MText mt) throws MJDialog.MJDialogForciblyClosed {
		this.selectPanel();
		return wrappedAlerts.askUserOKCancelAuto(str, timeout, defaultOption, mt);
	}

	@Override
	public int askUserOKCancelAuto(final String str, final int timeout, final MText mt) throws MJDialog.MJDialogForciblyClosed {
		this.selectPanel();
		return wrappedAlerts.askUserOKCancelAuto(str, timeout, mt);
	}

	@Override
	public int askUserYesNo(final String str, final int defaultOption)  throws MJDialog.MJDialogForciblyClosed {
		this.selectPanel();
		return wrappedAlerts.askUserYesNo(str, defaultOption);
	}

	@Override
	public int askUserYesNo(final String str) throws MJDialog.MJDialogForciblyClosed {
		this.selectPanel();
		return wrappedAlerts.askUserYesNo(str);
	}

	@Override
	public int askUserYesNoCancel(final String str, final int defaultOption) throws MJDialog.MJDialogForciblyClosed {
		this.selectPanel();
		return wrappedAlerts.askUserYesNoCancel(str, defaultOption);
	}

	@Override
	public int askUserYesNoCancel(final String str) throws MJDialog.MJDialogForciblyClosed {
		this.selectPanel();
		return wrappedAlerts.askUserYesNoCancel(str);
	}

	@Override
	public void showError(final String str, final Throwable t) {
		this.selectPanel();
		wrappedAlerts.showError(str, t);
	}

	@Override
	public void showError(final String str) {
		this.selectPanel();
		wrappedAlerts.showError(str);
	}

	@Override
	public void showError(final String str, final JComponent component, final boolean messageComponentResizable) {
		this.selectPanel();
		wrappedAlerts.showError(str, component, messageComponentResizable);
	}

	@Override
	public void showError(final Throwable t) {
		this.selectPanel();
		wrappedAlerts.showError(t);
	}

	@Override
	public void showNotification(final String str) {
		this.selectPanel();
		wrappedAlerts.showNotification(str);
	}

	@Override
	public void showStatus(final String str) {
		this.selectPanel();
		wrappedAlerts.showStatus(str);
	}

	/**
	 * Cursor calls skip selectPanel and forward directly, as do the owner, listener and preference
	 * methods below.
	 */
	@Override
	public void showWaitCursor() {
		wrappedAlerts.showWaitCursor();
	}

	@Override
	public void clearWaitCursor() {
		wrappedAlerts.clearWaitCursor();
	}
	@Override
	@Nonnull
	public MINonNullComponentReference<?> getOwner() {
		return wrappedAlerts.getOwner();
	}

	@Override
	public void setOwner(@Nonnull final MINonNullComponentReference<?> owner) {
			// Replaces the owner on the wrapped object only; this wrapper keeps no owner of its
			// own and reads it back from there in getOwner.
			wrappedAlerts.setOwner(owner);
	}

	@Override
	public void addListener(final MJAlerts.AlertListener listener) {
		wrappedAlerts.addListener(listener);
	}

	@Override
	public void removeListener(final MJAlerts.AlertListener listener) {
		wrappedAlerts.removeListener(listener);
	}

	@Override
	public String askUserValue(final String dataType, final String prompt, final MGlobalDataModel global) throws MJDialog.MJDialogForciblyClosed {
		this.selectPanel();
		return wrappedAlerts.askUserValue(dataType, prompt, global);
	}

	@Override
	public MIAlertPreferences getAlertPreferences() {
		return wrappedAlerts.getAlertPreferences();
	}

	/**
	 * Selects the panel like the other prompts and returns the wrapped object's boolean answer
	 * unchanged.
	 */
	@Override
	public boolean showEMailError(final String message, final String emailSupportLocalizedMessage) throws MJDialog.MJDialogForciblyClosed {
		this.selectPanel();
		return wrappedAlerts.showEMailError(message, emailSupportLocalizedMessage);
	}
}
