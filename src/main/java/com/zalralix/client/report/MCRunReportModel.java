/*
 * Holds the "show by" and layout choices for running a report as two Swing combo box models,
 * together with the run action and text resources. setSetup (directly or through setSelection)
 * rebuilds both models from the webservice setup definitions and fires SETUP_CHANGED. setData then
 * selects items by id, and getShowBySelection and getLayoutSelection turn the current selection
 * back into data objects. Each model's contentsChanged events reach registered
 * RunReportEventListeners as selection events unless notifySelectionChangedListeners is false,
 * which setSelection uses to keep the initial selection silent. setSetup must run before setData,
 * since setData only acts on models that already exist.
 */
package com.zalralix.client.report;

import com.zalralix.client.local.MText;
import com.zalralix.util.MListenerSupport;
import com.zalralix.widgets.MEventObject;
import com.zalralix.ws.mswsr.LayoutdefType;
import com.zalralix.ws.mswsr.LayoutselectionType;
import com.zalralix.ws.mswsr.LayoutselectiondataType;
import com.zalralix.ws.mswsr.LayoutselectionsetupType;
import com.zalralix.ws.mswsr.ShowbydefType;
import com.zalralix.ws.mswsr.ShowbyselectionType;
import com.zalralix.ws.mswsr.ShowbyselectiondataType;
import com.zalralix.ws.mswsr.ShowbyselectionsetupType;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MCRunReportModel {

	public static interface RunReportEventListener {
		public void handleEvent(RunReportEvent event);
	}

	public static class RunReportEvent extends MEventObject {

		/**
		 * Event type codes handed to MEventObject: SETUP_CHANGED follows a rebuild of the models,
		 * and the other two follow a selection change in the matching combo model.
		 */
		public static final int SETUP_CHANGED = 0;
		public static final int LAYOUT_SELECTION_CHANGED = 1;
		public static final int SHOW_BY_SELECTION_CHANGED = 2;

		public RunReportEvent(Object source, int type) {
			super(source, type);
		}

	}

	private final Action runAction;
	private final MText mtext;
	private ShowbyselectionsetupType showBySelectionSetup;
	private LayoutselectionsetupType layoutSelectionSetup;
	private DefaultComboBoxModel layoutModel;
	private DefaultComboBoxModel showByModel;
	private final MListenerSupport listeners;
	/**
	 * Gate checked by both selection fire methods; SETUP_CHANGED is never suppressed by it.
	 */
	private boolean notifySelectionChangedListeners;

	MCRunReportModel(Action runAction, MText mtext) {
		super();
		this.notifySelectionChangedListeners = true;
		this.mtext = mtext;
		this.runAction = runAction;
		// The Fire callback casts every listener and event, which holds because addListener only
		// accepts RunReportEventListener and the fire methods only create RunReportEvent.
		listeners = new MListenerSupport(new MListenerSupport.Fire() {

			@Override
			public void changed(Object listener, Object event) {
				((RunReportEventListener)listener).handleEvent((RunReportEvent)event);
			}
		});
	}

	public Action getRunAction() {
		return runAction;
	}

	MText getMtext() {
		return mtext;
	}

	/**
	 * Null until setSetup has run with a non-null layout setup, and replaced by a new object on
	 * every setSetup, so views must fetch it again after SETUP_CHANGED.
	 */
	public DefaultComboBoxModel getLayoutModel() {
		return layoutModel;
	}

	public DefaultComboBoxModel getShowByModel() {
		return showByModel;
	}

	/**
	 * True exactly when a setup is stored, and setSetup then always builds the matching model, so
	 * the model is non-null whenever this returns true.
	 */
	boolean hasLayoutSelection() {
		return layoutSelectionSetup != null;
	}

	boolean hasShowBySelection() {
		return showBySelectionSetup != null;
	}

	/**
	 * Either argument may be null; that half then gets a null setup and its combo model is set to
	 * null.
	 */
	public void setSelection(ShowbyselectionType showBySelection, LayoutselectionType layoutSelection) {
		ShowbyselectionsetupType showBySetup = null;
		ShowbyselectiondataType showByData = null;
		LayoutselectionsetupType layoutSetup = null;
		LayoutselectiondataType layoutData = null;
		if (showBySelection != null) {
			showBySetup = showBySelection.getSetup();
			showByData = showBySelection.getData();
		}
		if (layoutSelection != null) {
			layoutSetup = layoutSelection.getSetup();
			layoutData = layoutSelection.getData();
		}
		// Fires SETUP_CHANGED to listeners before any stored selection is applied.
		setSetup(showBySetup, layoutSetup);
		// Applying the initial data must not notify selection listeners
		notifySelectionChangedListeners = false;
		setData(showByData, layoutData);
		notifySelectionChangedListeners = true;
	}

	public void setSetup(ShowbyselectionsetupType showBySelectionSetup, LayoutselectionsetupType layoutSelectionSetup) {
		this.showBySelectionSetup = showBySelectionSetup;
		this.layoutSelectionSetup = layoutSelectionSetup;
		if (hasShowBySelection()) {
			ShowbydefType[] showbydef = showBySelectionSetup.getShowbydef();
			// One item per definition, in setup order; an empty definition array gives an empty
			// model with no selected item.
			ShowByItem[] items = new ShowByItem[showbydef.length];
			for (int i = 0; i < showbydef.length; i++) {
				items[i] = new ShowByItem(showbydef[i]);
			}
			// DefaultComboBoxModel selects the first element of a non-empty array in its
			// constructor, before the listener is attached, so that default choice fires no event.
			showByModel = new DefaultComboBoxModel(items);
			// DefaultComboBoxModel reports a changed selection through contentsChanged, which is
			// the only callback forwarded; adding or removing items is ignored.
			showByModel.addListDataListener(new ListDataListener() {

				@Override
				public void intervalAdded(ListDataEvent e) {}

				@Override
				public void intervalRemoved(ListDataEvent e) {}

				@Override
				public void contentsChanged(ListDataEvent e) {
					fireShowBySelectionChanged();
				}
			});
		} else {
			showByModel = null;
		}
		if (hasLayoutSelection()) {
			LayoutdefType[] layoutdef = layoutSelectionSetup.getLayoutdef();
			LayoutItem[] items = new LayoutItem[layoutdef.length];
			for (int i = 0; i < layoutdef.length; i++) {
				items[i] = new LayoutItem(layoutdef[i]);
			}
			layoutModel = new DefaultComboBoxModel(items);
			layoutModel.addListDataListener(new ListDataListener() {

				@Override
				public void intervalAdded(ListDataEvent e) {}

				@Override
				public void intervalRemoved(ListDataEvent e) {}

				@Override
				public void contentsChanged(ListDataEvent e) {
					fireLayoutSelectionChanged();
				}
			});
		} else {
			layoutModel = null;
		}
		// Fired only after both models are replaced, so listeners reading the getters see the new
		// models.
		fireSetupChanged();
	}

	private void fireSetupChanged() {
		listeners.fireChanged(new RunReportEvent(this, RunReportEvent.SETUP_CHANGED));
	}

	protected void fireLayoutSelectionChanged() {
		if (notifySelectionChangedListeners) {
			listeners.fireChanged(new RunReportEvent(this, RunReportEvent.LAYOUT_SELECTION_CHANGED));
		}
	}

	protected void fireShowBySelectionChanged() {
		if (notifySelectionChangedListeners) {
			listeners.fireChanged(new RunReportEvent(this, RunReportEvent.SHOW_BY_SELECTION_CHANGED));
		}
	}

	/**
	 * Selects the item whose id equals the given id; an unknown or null id leaves the current
	 * selection unchanged. The loop does not stop at a match, so with ids "a","b","a" and id "a"
	 * the item at index 2 ends up selected.
	 */
	public void setData(ShowbyselectiondataType showByData, LayoutselectiondataType layoutData) {
		if (hasShowBySelection() && showByModel != null && showByData != null) {
			String showbyid = showByData.getShowbyid();
			if (showbyid != null) {
				for (int i = 0; i < showByModel.getSize(); i++) {
					ShowByItem elementAt = (ShowByItem)showByModel.getElementAt(i);
					if (showbyid.equals(elementAt.getShowByDef().getShowbyid())) {
						showByModel.setSelectedItem(elementAt);
					}
				}
			}
		}
		if (hasLayoutSelection() && layoutModel != null && layoutData != null) {
			String layoutid = layoutData.getLayoutid();
			if (layoutid != null) {
				for (int i = 0; i < layoutModel.getSize(); i++) {
					LayoutItem elementAt = (LayoutItem)layoutModel.getElementAt(i);
					if (layoutid.equals(elementAt.getLayoutDef().getLayoutid())) {
						layoutModel.setSelectedItem(elementAt);
					}
				}
			}
		}
	}

	/**
	 * Returns a new data object carrying only the selected definition's id, or null when there is
	 * no setup or nothing is selected.
	 */
	public ShowbyselectiondataType getShowBySelection() {
		if (hasShowBySelection() && showByModel.getSelectedItem() != null) {
			ShowByItem selectedItem = (ShowByItem)showByModel.getSelectedItem();
			return new ShowbyselectiondataType(selectedItem.getShowByDef().getShowbyid());
		}
		return null;
	}

	public LayoutselectiondataType getLayoutSelection() {
		if (hasLayoutSelection() && layoutModel.getSelectedItem() != null) {
			LayoutItem selectedItem = (LayoutItem)layoutModel.getSelectedItem();
			return new LayoutselectiondataType(selectedItem.getLayoutDef().getLayoutid());
		}
		return null;
	}

	public void addListener(RunReportEventListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(RunReportEventListener listener) {
		listeners.removeListener(listener);
	}

	/**
	 * Wraps a definition so the combo box shows its title through toString while setData and the
	 * getters can still reach its id.
	 */
	static class ShowByItem {
		private final ShowbydefType showByDef;

		ShowByItem(ShowbydefType showByDef) {
			super();
			this.showByDef = showByDef;
		}

		ShowbydefType getShowByDef() {
			return showByDef;
		}

		@Override
		public String toString() {
			return showByDef.getTitle();
		}
	}

	static class LayoutItem {
		private final LayoutdefType layoutDef;

		LayoutItem(LayoutdefType layoutDef) {
			super();
			this.layoutDef = layoutDef;
		}

		LayoutdefType getLayoutDef() {
			return layoutDef;
		}

		@Override
		public String toString() {
			return layoutDef.getTitle();
		}
	}

}
