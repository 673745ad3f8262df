/*
 * Serves as the base for a titled, named list model whose subclasses supply the elements.
 * Subclasses fire ListDataEvents through the shared listDataListeners support, which routes each
 * event to the matching ListDataListener method by event type.
 */
package com.zalralix.widgets;

import com.zalralix.util.MListenerSupport;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public abstract class MCAbstractIslandModel {
	private final String title;
	private final String name;

	/**
	 * Protected so that subclasses can fire changes; listeners are added and removed through the
	 * public methods below.
	 */
	protected final MListenerSupport listDataListeners;

	public MCAbstractIslandModel(final String title, final String name) {
		this.title = title;
		this.name = name;

		listDataListeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object listener, Object eventObject) {
				ListDataEvent event = (ListDataEvent)eventObject;
				// Event types other than these three are dropped without notifying the listener.
				if (event.getType() == ListDataEvent.INTERVAL_ADDED) {
					((ListDataListener)listener).intervalAdded(event);
				} else if (event.getType() == ListDataEvent.INTERVAL_REMOVED) {
					((ListDataListener)listener).intervalRemoved(event);
				} else if (event.getType() == ListDataEvent.CONTENTS_CHANGED) {
					((ListDataListener)listener).contentsChanged(event);
				}
			}
		});
	}

	public abstract int getElementCount();
	public abstract Object getElementAt(int index);

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public void addListDataListener(ListDataListener listener) {
		listDataListeners.addListener(listener);
	}

	public void removeListDataListener(ListDataListener listener) {
		listDataListeners.removeListener(listener);
	}
}
