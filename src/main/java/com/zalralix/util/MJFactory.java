package com.zalralix.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Makes components of one kind ahead of need, while the event queue is idle, and hands them out.
 */
public abstract class MJFactory<T> {
	private static final List<MJFactory<?>> factories = new ArrayList<MJFactory<?>>();

	private final int prefabricateCount;
	private final String name;
	private final LinkedList<T> prefabricated = new LinkedList<T>();
	private boolean prefabricating = false;

	/**
	 * A factory that keeps up to prefabricateCount components ready; name tells it apart in debug
	 * output and may be null.
	 */
	protected MJFactory(final int prefabricateCount, final String name) {
		this.prefabricateCount = prefabricateCount;
		this.name = name;
		synchronized (factories) {
			factories.add(this);
		}
	}

	/** Makes a new component. */
	protected abstract T createNewComponent();

	/** A component made ahead, or a new one; more are made ahead when idle. */
	public T createComponent() {
		final T component;
		synchronized (prefabricated) {
			component = prefabricated.isEmpty() ? null : prefabricated.removeFirst();
		}
		prefabricateWhenIdle();
		return component != null ? component : createNewComponent();
	}

	private void prefabricateWhenIdle() {
		synchronized (prefabricated) {
			if (prefabricating || prefabricated.size() >= prefabricateCount) {
				return;
			}
			prefabricating = true;
		}
		MJEventUtil.invokeWhenIdle(new Runnable() {
			@Override
			public void run() {
				final T component = createNewComponent();
				synchronized (prefabricated) {
					prefabricating = false;
					prefabricated.add(component);
				}
				prefabricateWhenIdle();
			}
		});
	}

	/** Drops the components made ahead. */
	public void discardPrefabricatedComponents() {
		synchronized (prefabricated) {
			prefabricated.clear();
		}
	}

	/** Drops the components made ahead by every factory, as when the applet is destroyed. */
	public static void discardPrefabricatedComponentsInAllFactories() {
		synchronized (factories) {
			for (final MJFactory<?> factory : factories) {
				factory.discardPrefabricatedComponents();
			}
		}
	}

	@Override
	public String toString() {
		return "MJFactory " + name + ", " + prefabricated.size() + " ready";
	}
}
