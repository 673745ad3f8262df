/*
 * Sends applet lifecycle messages to the client's debug log stream under the lifecycle category,
 * and only when that category is enabled.
 */
package com.zalralix.client.portal.lifecycle;

import com.zalralix.client.MClientGlobals;
import com.zalralix.util.MLogger;
import com.zalralix.util.applet.lifecycle.MLifeCycleLogging;

public class MJLifeCycleLogging implements MLifeCycleLogging {
	public final static String lifeCycleLoggingCategory = "applet:lifecycle";
	
	/**
	 * Checked once at construction, so enabling the category later does not affect an existing
	 * instance.
	 */
	private final boolean logging = MLogger.isLogging(lifeCycleLoggingCategory);
	private final MLogger.SubLogger subLogger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), MJLifeCycleLogging.class.getSimpleName());
	
	@Override
	public void println(String message) {
		if(logging) {
			subLogger.debug(lifeCycleLoggingCategory, message);
		}
	}
}
