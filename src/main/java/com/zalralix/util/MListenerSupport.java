package com.zalralix.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of listeners of one kind. The {@link Fire} given at construction knows how to notify one
 * listener; the fireChanged methods notify them all, in the order they were added.
 */
public class MListenerSupport {

	/**
	 * Notifies one listener. A subclass overrides the changed method that matches the
	 * fireChanged its support calls; the ones with an argument fall back to
	 * {@link #changed(Object)}.
	 */
	public static abstract class Fire {
		public void changed(Object listener) {
			throw new MNotImplemented();
		}

		public void changed(Object listener, Object arg) {
			changed(listener);
		}

		public void changed(Object listener, boolean arg) {
			changed(listener);
		}

		public void changed(Object listener, int arg) {
			changed(listener);
		}
	}

	private final Fire fire;
	private final boolean unique;
	private final List<Object> listeners = new ArrayList<Object>();

	public MListenerSupport(Fire fire) {
		this(fire, false);
	}

	/**
	 * @param unique if true, adding a listener that is already there does nothing
	 */
	public MListenerSupport(Fire fire, boolean unique) {
		this.fire = fire;
		this.unique = unique;
	}

	public synchronized void addListener(Object listener) {
		if (!unique || !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * @return false if the listener was not registered
	 */
	public synchronized boolean removeListener(Object listener) {
		return listeners.remove(listener);
	}

	/** The listeners now; ones added or removed during a fire take effect on the next. */
	private synchronized Object[] getListeners() {
		return listeners.toArray();
	}

	public void fireChanged() {
		for (final Object listener : getListeners()) {
			fire.changed(listener);
		}
	}

	public void fireChanged(Object arg) {
		for (final Object listener : getListeners()) {
			fire.changed(listener, arg);
		}
	}

	public void fireChanged(boolean arg) {
		for (final Object listener : getListeners()) {
			fire.changed(listener, arg);
		}
	}

	public void fireChanged(int arg) {
		for (final Object listener : getListeners()) {
			fire.changed(listener, arg);
		}
	}

}
