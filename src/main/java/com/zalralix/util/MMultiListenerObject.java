package com.zalralix.util;

/**
 * Base class for objects with several kinds of listeners, kept in one {@link MMultiListenerSupport}.
 */
public abstract class MMultiListenerObject {

	private final MMultiListenerSupport listenerSupport = new MMultiListenerSupport();

	protected void addListener(Object key, Object listener) {
		listenerSupport.addListener(key, listener);
	}

	protected void removeListener(Object key, Object listener) {
		listenerSupport.removeListener(key, listener);
	}

	protected void fireChanged(Object key, MMultiListenerSupport.Fire<?> fire) {
		listenerSupport.fireChanged(key, fire);
	}

	protected void fireChanged(MMultiListenerSupport.Fire<?> fire) {
		listenerSupport.fireChanged(fire);
	}

}
