package com.zalralix.api;

/**
 * Use this interface to control global change notifications.
 */
public interface MGlobalChangeCount {

	/** Indicate that a new global change has happened. */
	void newGlobalChange();

	/** Get the current global change count. */
	long getGlobalChangeCount();

}
