/*
 * Routes throwables reported during an applet's lifecycle to the client's global
 * uncaught-exception handling, using the held applet as the owner for any resulting dialog.
 */
package com.zalralix.client.portal.lifecycle;

import com.zalralix.client.MClientGlobals;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.applet.lifecycle.MLifeCycleUncaughtException;

import javax.swing.JApplet;

public class MJLifeCycleUncaughtException implements MLifeCycleUncaughtException {
	private final JApplet applet;
	
	public MJLifeCycleUncaughtException(JApplet applet) {
		this.applet = applet;
	}
	
	@Override
	public void uncaughtException(Throwable e) {
		// The applet is wrapped in a new component reference on each report.
		MClientGlobals.uncaughtException((MINonNullComponentReference)MJDialogUtil.createAppletReference(applet), e, true, true);
	}
}
