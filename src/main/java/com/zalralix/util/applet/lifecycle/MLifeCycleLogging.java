package com.zalralix.util.applet.lifecycle;

/**
 * Logs the life cycle events of an applet.
 */
public interface MLifeCycleLogging {

	void println(String message);

}
