/*
 * Keeps island elements in an ArrayList and reports each insertion, removal or in-place change as
 * a one-element ListDataEvent. An open/closed model for the island is held alongside.
 */
package com.zalralix.widgets;

import java.util.ArrayList;

import javax.swing.event.ListDataEvent;

public class MCDefaultIslandModel extends MCAbstractIslandModel {
	private final MCIslandOpenCloseModel islandOpenCloseModel;
	private final ArrayList<Object> elements;

	/**
	 * Uses the title as the name too and starts open.
	 */
	public MCDefaultIslandModel(String title) {
		this(title, title, true);
	}

	public MCDefaultIslandModel(String title, String name, boolean open) {
		super(title, name);
		islandOpenCloseModel = new MCIslandOpenCloseModel(open);
		elements = new ArrayList<Object>();
	}

	/**
	 * For elements changed in place, which the list cannot detect on its own.
	 */
	public void fireContentsChanged(int index) {
		ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, index, index);
		listDataListeners.fireChanged(event);
	}

	public void addElement(int index, Object element) {
		// An index beyond the current size throws from ArrayList before any event is fired.
		elements.add(index, element);
		// fire event
		ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index, index);
		listDataListeners.fireChanged(event);
	}

	public void addElement(Object element) {
		addElement(elements.size(), element);
	}

	@Override
	public int getElementCount() {
		return elements.size();
	}

	@Override
	public Object getElementAt(int index) {
		return elements.get(index);
	}

	public void remove(int index) {
		elements.remove(index);
		// fire event
		ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index);
		listDataListeners.fireChanged(event);
	}

	public int indexOfElement(Object element) {
		// Matches by equals and gives -1 when the element is absent.
		return elements.indexOf(element);
	}

	public MCIslandOpenCloseModel getIslandOpenCloseModel() {
		return islandOpenCloseModel;
	}
}
