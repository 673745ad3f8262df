package com.zalralix.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several lists of listeners, each under a key object (often the {@link Fire} that notifies the
 * listeners of that list).
 */
public class MMultiListenerSupport {

	/**
	 * Notifies one listener.
	 */
	public interface Fire<T> {
		void changed(T listener);
	}

	private final Map<Object, List<Object>> listeners = new HashMap<Object, List<Object>>();

	public synchronized void addListener(Object key, Object listener) {
		List<Object> list = listeners.get(key);
		if (list == null) {
			list = new ArrayList<Object>();
			listeners.put(key, list);
		}
		list.add(listener);
	}

	public synchronized void removeListener(Object key, Object listener) {
		final List<Object> list = listeners.get(key);
		if (list != null) {
			list.remove(listener);
			if (list.isEmpty()) {
				listeners.remove(key);
			}
		}
	}

	/**
	 * Notifies each listener under key with fire, in the order they were added.
	 */
	@SuppressWarnings("unchecked")
	public void fireChanged(Object key, Fire<?> fire) {
		final Object[] copy;
		synchronized (this) {
			final List<Object> list = listeners.get(key);
			if (list == null) {
				return;
			}
			copy = list.toArray();
		}
		for (final Object listener : copy) {
			((Fire<Object>) fire).changed(listener);
		}
	}

	/**
	 * Notifies the listeners kept under fire itself.
	 */
	public void fireChanged(Fire<?> fire) {
		fireChanged(fire, fire);
	}

}
