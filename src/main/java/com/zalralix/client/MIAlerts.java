package com.zalralix.client;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.alerts.MIAlertPreferences;

import javax.annotation.Nonnull;

/**
 * The alerts a client window shows: the dialog API's prompts and messages, plus the owner they
 * are shown over, the alert preferences, an error with an e-mail to support, and listeners told
 * when an alert opens or closes.
 */
public interface MIAlerts extends MDialogAPICallback.Alert {

	void setOwner(@Nonnull MINonNullComponentReference<?> owner);

	MIAlertPreferences getAlertPreferences();

	/**
	 * Shows the error with the choice of mailing it to support; true when the user chose to.
	 */
	boolean showEMailError(String message, String emailSupportLocalizedMessage) throws MJDialog.MJDialogForciblyClosed;

	void addListener(MJAlerts.AlertListener listener);

	void removeListener(MJAlerts.AlertListener listener);
}
