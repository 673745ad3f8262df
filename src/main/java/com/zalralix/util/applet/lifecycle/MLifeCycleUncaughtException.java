package com.zalralix.util.applet.lifecycle;

/**
 * Handles an exception that escapes a life cycle method of an applet.
 */
public interface MLifeCycleUncaughtException {

	void uncaughtException(Throwable e);

}
