/*
 * Combo box model that mirrors a shared favorites list while keeping its own selection. Every
 * change event from the list is fired again with this model as the source, and the selection is
 * then checked and cleared if that favorite is gone. The model registers on the list in its
 * constructor and stays registered until disposeAction is called.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorite;
import com.zalralix.api.search.favorites.MCFavorites;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MJFavoritesComboBoxModel extends AbstractListModel implements ComboBoxModel {
	
	private final MCFavorites favorites;
	private MCFavorite selectedItem;
	
	/*
	 * Passes changes of the favorites on to the combobox and clears the selection
	 * if the selected favorite is no longer in the list.
	 */
	private final ListDataListener favoritesListDataListener = new ListDataListener() {

		@Override
		public void intervalRemoved(ListDataEvent e) {
			fireIntervalRemoved(MJFavoritesComboBoxModel.this, e.getIndex0(), e.getIndex1());
			updateSelectedItem();
		}

		@Override
		public void intervalAdded(ListDataEvent e) {
			fireIntervalAdded(MJFavoritesComboBoxModel.this, e.getIndex0(), e.getIndex1());
			updateSelectedItem();
		}

		@Override
		public void contentsChanged(ListDataEvent e) {
			fireContentsChanged(MJFavoritesComboBoxModel.this, e.getIndex0(), e.getIndex1());
			updateSelectedItem();
		}};
	
	/**
	 * if the selected item is no more in the list clear the selection.
	 */
	private void updateSelectedItem() {
		// An index of -1 means the selected favorite was not found in the list.
		if(favorites.getIndexOfFavorite(selectedItem) == -1) {
			selectedItem = null;
			// The range -1 to -1 tells Swing combo boxes that the selection changed rather than
			// any rows.
			fireContentsChanged(MJFavoritesComboBoxModel.this, -1, -1);
		}
	}
	
	public MJFavoritesComboBoxModel(MCFavorites favorites) {
		this.favorites = favorites;
		this.favorites.addListDataListener(favoritesListDataListener);
	}

	/**
	 * Must be called when the model is discarded; otherwise the favorites list keeps a reference
	 * to it and keeps forwarding events.
	 */
	public void disposeAction() {
		this.favorites.removeListDataListener(favoritesListDataListener);
	}

	@Override
	public int getSize() {
		return favorites.getSize();
	}

	@Override
	public MCFavorite getElementAt(int index) {
		return favorites.getElementAt(index);
	}

	@Override
	public void setSelectedItem(Object anItem) {
		// Items of any other type are ignored without firing, so the previous selection stays;
		// null clears it. The item is not checked against the list here.
		if(anItem instanceof MCFavorite) {
			selectedItem =(MCFavorite)anItem;
			fireContentsChanged(MJFavoritesComboBoxModel.this, -1, -1);
		} else if(anItem == null) {
			selectedItem = null;
			fireContentsChanged(MJFavoritesComboBoxModel.this, -1, -1);
		}
	}

	@Override
	public Object getSelectedItem() {
		return selectedItem;
	}


}
