package com.zalralix.util;

/**
 * A listener that has registered itself with some global (long-lived) object and must
 * unregister when the window it belongs to goes away.
 */
public interface MGlobalListener {

	/** Unregisters from the global object. */
	void removeGlobalListener();

}
