/*
 * Passes uncaught throwables to the client's global error reporting, with the global root frame as
 * owner.
 */
package com.zalralix.client;

import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialogUtil;

import javax.swing.SwingUtilities;

/**
 * Error handler for uncaught exceptions.
 */

public class MJThrowableHandler implements Thread.UncaughtExceptionHandler {
	public void handle(Throwable thrown) {
		MClientGlobals.uncaughtException((MINonNullComponentReference)MJDialogUtil.getGlobalRootFrameForUncaughtExceptions(),thrown,true);
	}

	public void uncaughtException(Thread t, Throwable e) {
		// Only throwables on the event dispatch thread are reported; other threads are ignored
		// here.
		if (SwingUtilities.isEventDispatchThread()) handle(e);
	}

}
