/*
 * A combo box over an asynchronous model whose values arrive later. Opening the popup retries a
 * load that failed. The renderer is wrapped so it can show the localized failed, building and
 * rebuilding texts. The model's uiAvailable is called whenever the box's showing state changes, in
 * either direction, and whenever a new model is set while the box is showing. The model must
 * always be an MJAsynchronousComboBoxModel, because every listener reaches it through a cast.
 */
package com.zalralix.widgets;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.local.MText;
import com.zalralix.widgets.field.MJComboboxLink;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.accessibility.Accessible;
import javax.swing.ComboBoxModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.ComboPopup;

public class MJAsynchronousComboBox extends MJComboboxLink {
	public MJAsynchronousComboBox(MJAsynchronousComboBoxModel asynchronousComboBoxModel, boolean isUsingURLHighlight, final MPreferences preferences) {
		super(asynchronousComboBoxModel, isUsingURLHighlight, preferences);
		assert (asynchronousComboBoxModel != null) : "Parameter error: 'asynchronousComboBoxModel' must be != null";

		this.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
				MJAsynchronousComboBoxModel cbm = getAsynchronousComboBoxModel();
				// Only a failed load is retried here; a load still running is left alone.
				if (cbm.isWaitingForValuesFailed())
					cbm.getOrUpdateValues();
			}
			@Override
			public void popupMenuCanceled(PopupMenuEvent event) {
				// Nothing to do
			}
			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
				// Nothing to do
			}

		});
		final MText mtext = preferences.getMText();
		assert mtext != null: "Internal consistency error, 'mText' expected to be != null";
		// The existing renderer is passed in, so the wrapper can delegate to it for ordinary
		// values.
		this.setRenderer(new MJAsynchronousListCellRenderer(getRenderer(), this, mtext.Failed(), mtext.Building(), mtext.Rebuilding()));
		this.addHierarchyListener(new HierarchyListener() {

			@Override
			public void hierarchyChanged(HierarchyEvent e) {
				// SHOWING_CHANGED fires for both showing and hiding, so uiAvailable must accept
				// either.
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED)!= 0) {
					getAsynchronousComboBoxModel().uiAvailable();
				}
			}
		});
		this.addPropertyChangeListener("model", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				if (isShowing())
					getAsynchronousComboBoxModel().uiAvailable();
			}
		});
	}

	public MJAsynchronousComboBoxModel getAsynchronousComboBoxModel() {
		ComboBoxModel model = getModel();
		// A model of any other type fails the assertion when assertions are on and otherwise
		// throws ClassCastException.
		assert (model instanceof MJAsynchronousComboBoxModel) : "Internal consistency error, 'model' expected to be a MJAsynchronousComboBoxModel";
		return (MJAsynchronousComboBoxModel)model;
	}

	@Override
	public void setMaximumRowCount(int count) {
		super.setMaximumRowCount(count);
		// When the UI's first accessible child is the popup, its list gets the same visible row
		// count.
		Accessible a = this.getUI().getAccessibleChild(this, 0);
		if (a instanceof ComboPopup)
			((ComboPopup)a).getList().setVisibleRowCount(count);
		// Closing and reopening an open popup lets it resize to the new row count.
		if (isPopupVisible()) {
			setPopupVisible(false);
			setPopupVisible(true);
		}
	}
}
