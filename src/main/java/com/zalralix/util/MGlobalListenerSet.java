package com.zalralix.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The global listeners of a window, removed together by the window that owns the set when it is
 * disposed.
 */
public class MGlobalListenerSet {

	private final Object owner;
	private final List<MGlobalListener> listeners = new ArrayList<MGlobalListener>();

	public MGlobalListenerSet(Object owner) {
		this.owner = owner;
	}

	public boolean isOwnedBy(Object o) {
		return owner == o;
	}

	public synchronized void addGlobalListener(MGlobalListener listener) {
		listeners.add(listener);
	}

	/**
	 * Calls {@link MGlobalListener#removeGlobalListener()} on each listener and empties the set.
	 */
	public void removeGlobalListeners() {
		final MGlobalListener[] copy;
		synchronized (this) {
			copy = listeners.toArray(new MGlobalListener[listeners.size()]);
			listeners.clear();
		}
		for (final MGlobalListener listener : copy) {
			listener.removeGlobalListener();
		}
	}

}
