/*
 * Decides whether an internal error report may be sent. The answer is true unless the ini file
 * enables asking, before-login info exists and a non-empty message is configured. In that case the
 * look and feel is set on the applet and the user is asked, and only a yes gives true.
 */
package com.zalralix.client.internalerror;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.portal.MAppletMain;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MStringUtil;

import javax.annotation.Nonnull;

public class MJInternalErrorAskUser {

	public static boolean askUserBeforeSendingInternalErrorReport(@Nonnull final MINonNullAppletReference appletRef, @Nonnull final MINonNullComponentReference<?> componentRef, MZalralixIni macIni, MGlobalDataModel.MBeforeLoginInfo beforeLoginInfo) {
		if ((macIni != null) && macIni.isDebugLog_AskUserEnabled() && (beforeLoginInfo != null)) {
			String message = macIni.getDebugLog_AskUserMessage();
			if (!MStringUtil.isStringEmpty(message)) {
				MAppletMain.setZalralixLookAndFeelInApplet(appletRef.get(), beforeLoginInfo);
				MJAlerts alerts = new MJAlerts(componentRef, true);
				try {
					return (alerts.askUserYesNo(message, 0) == MJAlerts.YES);
				} catch (MJDialog.MJDialogForciblyClosed e) {
					// A forcibly closed question counts as a no.
					return false;
				}
			}
		}
		return true;
	}
}
