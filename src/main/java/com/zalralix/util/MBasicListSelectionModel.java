package com.zalralix.util;

import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A selection model whose selection is the one interval from the anchor to the lead; subclasses
 * tie anchor and lead to the current row of their model.
 */
public class MBasicListSelectionModel implements ListSelectionModel {
	private final EventListenerList listenerList = new EventListenerList();
	private int anchorIndex = -1;
	private int leadIndex = -1;
	private int selectionMode = SINGLE_SELECTION;
	private boolean valueIsAdjusting = false;

	/** Tells the listeners that the rows from first to last may have changed. */
	protected void fireValueChanged(final int first, final int last) {
		if (first < 0 && last < 0) {
			return;
		}
		final ListSelectionEvent event = new ListSelectionEvent(this, Math.max(0, Math.min(first, last)), Math.max(first, last), valueIsAdjusting);
		final ListSelectionListener[] listeners = listenerList.getListeners(ListSelectionListener.class);
		for (int i = listeners.length - 1; i >= 0; --i) {
			listeners[i].valueChanged(event);
		}
	}

	/** Whether the interval index0 to index1 is the interval min to max. */
	protected boolean equalSelectionInterval(final int index0, final int index1, final int min, final int max) {
		return Math.min(index0, index1) == min && Math.max(index0, index1) == max;
	}

	@Override
	public void setSelectionInterval(final int index0, final int index1) {
		setAnchorSelectionIndex(index0);
		setLeadSelectionIndex(index1);
	}

	/** As setSelectionInterval: there is only one interval. */
	@Override
	public void addSelectionInterval(final int index0, final int index1) {
		setSelectionInterval(index0, index1);
	}

	/** The interval of anchor and lead stays: it is the model's current row. */
	@Override
	public void removeSelectionInterval(final int index0, final int index1) {
	}

	@Override
	public int getMinSelectionIndex() {
		final int anchor = getAnchorSelectionIndex();
		final int lead = getLeadSelectionIndex();
		if (anchor < 0 || lead < 0) {
			return Math.max(anchor, lead);
		}
		return Math.min(anchor, lead);
	}

	@Override
	public int getMaxSelectionIndex() {
		return Math.max(getAnchorSelectionIndex(), getLeadSelectionIndex());
	}

	@Override
	public boolean isSelectedIndex(final int index) {
		final int min = getMinSelectionIndex();
		return min >= 0 && index >= min && index <= getMaxSelectionIndex();
	}

	@Override
	public int getAnchorSelectionIndex() {
		return anchorIndex;
	}

	@Override
	public void setAnchorSelectionIndex(final int index) {
		final int old = anchorIndex;
		anchorIndex = index;
		fireValueChanged(old, index);
	}

	@Override
	public int getLeadSelectionIndex() {
		return leadIndex;
	}

	@Override
	public void setLeadSelectionIndex(final int index) {
		final int old = leadIndex;
		leadIndex = index;
		fireValueChanged(old, index);
	}

	/** The interval of anchor and lead stays: it is the model's current row. */
	@Override
	public void clearSelection() {
	}

	@Override
	public boolean isSelectionEmpty() {
		return getMinSelectionIndex() < 0;
	}

	/** Rows follow the model's current row, which the model moves itself. */
	@Override
	public void insertIndexInterval(final int index, final int length, final boolean before) {
	}

	/** Rows follow the model's current row, which the model moves itself. */
	@Override
	public void removeIndexInterval(final int index0, final int index1) {
	}

	@Override
	public void setValueIsAdjusting(final boolean valueIsAdjusting) {
		this.valueIsAdjusting = valueIsAdjusting;
	}

	@Override
	public boolean getValueIsAdjusting() {
		return valueIsAdjusting;
	}

	@Override
	public void setSelectionMode(final int selectionMode) {
		this.selectionMode = selectionMode;
	}

	@Override
	public int getSelectionMode() {
		return selectionMode;
	}

	@Override
	public void addListSelectionListener(final ListSelectionListener listener) {
		listenerList.add(ListSelectionListener.class, listener);
	}

	@Override
	public void removeListSelectionListener(final ListSelectionListener listener) {
		listenerList.remove(ListSelectionListener.class, listener);
	}
}
