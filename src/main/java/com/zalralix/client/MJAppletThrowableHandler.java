package com.zalralix.client;

import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialogUtil;

/**
 * Error handler for uncaught exceptions in an applet. The error is reported as in an
 * application, but the applet is not closed down, since it lives in the browser's page.
 */
public class MJAppletThrowableHandler extends MJThrowableHandler {
	@Override
	public void handle(Throwable thrown) {
		MClientGlobals.uncaughtException((MINonNullComponentReference)MJDialogUtil.getGlobalRootFrameForUncaughtExceptions(),thrown,false);
	}
}
