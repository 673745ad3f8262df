/*
 * Menu listing the visible favorites, followed by a separator, a manage item and an add item taken
 * from the superclass. The menu is rebuilt from scratch whenever the favorites list fires any
 * change or the find action, favorites list or favorite-state setter is replaced, so each item's
 * action captures the current values. It listens only to the favorites list currently set, moving
 * the listener when the list changes and removing it on dispose.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorite;
import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.util.MJDisposeAction;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MJFavoritesMenu extends JFavoritesMenu {

	/**
	 * These three components are kept so they can be added back after each removeAll.
	 */
	private final Component favoritesSeparatorMenuItem;
	private final JMenuItem manageFavoritesMenuItem;
	private final JMenuItem addFavoritesMenuItem;
	
	private Action findAction;
	private MCFavorites favorites;
	private MISetSearchFavoriteState setSearchFavoriteState;
	
	private final ListDataListener favoritesListDataListener = new ListDataListener() {

		@Override
		public void intervalRemoved(ListDataEvent e) {
			rebuildFavoritesPopupMenu();
		}

		@Override
		public void intervalAdded(ListDataEvent e) {
			rebuildFavoritesPopupMenu();
		}

		@Override
		public void contentsChanged(ListDataEvent e) {
			rebuildFavoritesPopupMenu();
		}};
	
	private void rebuildFavoritesPopupMenu() {
		// removeAll also drops the separator, manage and add items, which are re-added at the end
		// in that order.
		this.removeAll();
		boolean anyItemsAdded = false;
		if(favorites != null) {
			for(int i = 0; i < favorites.getFavoritesCount(); i++) {
				MCFavorite favorite = favorites.getFavorite(i);
				// Null and hidden favorites are skipped; if none remain, a no-favorites item
				// between two blank items is shown instead.
				if(favorite != null && !favorite.isHidden()) {
					this.add(new MJFavoriteMenuItem(new MJFavoriteMenuItemAction(findAction, favorite, setSearchFavoriteState)));
					anyItemsAdded = true;
				}
			}
		}
		if(!anyItemsAdded) {
			this.add(getBlankFavoritesMenuItem1());
			this.add(getNoFavoritesMenuItem());
			this.add(getBlankFavoritesMenuItem2());
		}
		this.add(favoritesSeparatorMenuItem);
		this.add(manageFavoritesMenuItem);
		this.add(addFavoritesMenuItem);
	}
	
	public MJFavoritesMenu() {
		// The separator is read as the menu's first component as the superclass builds it, before
		// any rebuild has removed it.
		favoritesSeparatorMenuItem = this.getMenuComponent(0);
		manageFavoritesMenuItem = getManageFavoritesMenuItem();
		addFavoritesMenuItem = getAddFavoriteMenuItem();
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {

			@Override
			public void disposeAction() {
				// Only the list set at dispose time is unhooked; lists replaced earlier were
				// unhooked in setFavorites.
				if(favorites != null) {
					favorites.removeListDataListener(favoritesListDataListener);
				}
			}});
	}
	
	public void setFindAction(Action action) {
		Action oldVal = this.findAction;
		if(oldVal != action) {
			this.findAction = action;
			rebuildFavoritesPopupMenu();
			firePropertyChange( "findAction", oldVal, action );
		}
	}
	
	public Action getFindAction() {
		return this.findAction;
	}
	
	public void setFavorites(MCFavorites favorites) {
		MCFavorites oldVal = this.favorites;
		if(oldVal != favorites) {
			this.favorites = favorites;
			// The listener moves from the old list to the new one before the rebuild, so the old
			// list no longer triggers rebuilds of this menu.
			if(oldVal != null) {
				oldVal.removeListDataListener(favoritesListDataListener);
			}
			if(favorites != null) {
				favorites.addListDataListener(favoritesListDataListener);
			}
			rebuildFavoritesPopupMenu();
			firePropertyChange( "favorites", oldVal, favorites );
		}
	}
	
	public MCFavorites getFavorites() {
		return this.favorites;
	}
	
	public void setSetSearchFavoriteState(MISetSearchFavoriteState setSearchFavoriteState) {
		MISetSearchFavoriteState oldVal = this.setSearchFavoriteState;
		if(setSearchFavoriteState != oldVal) {
			this.setSearchFavoriteState = setSearchFavoriteState;
			rebuildFavoritesPopupMenu();
			firePropertyChange( "setSearchFavoriteState", oldVal, setSearchFavoriteState );
		}
	}
	
	public MISetSearchFavoriteState getSetSearchFavoriteState() {
		return this.setSearchFavoriteState;
	}

	public void setManageFavoritesAction(Action managefavoritesAction) {
		Action oldVal = getManageFavoritesActionPlaceHolder().getWrappedAction();
		if(oldVal != managefavoritesAction) {
			// Manage and add actions live in superclass placeholders, so changing them needs no
			// rebuild.
			getManageFavoritesActionPlaceHolder().setWrappedAction(managefavoritesAction);
			firePropertyChange( "manageFavoritesAction", oldVal, managefavoritesAction );
		}
	}
	
	public Action getManageFavoritesAction() {
		return getManageFavoritesActionPlaceHolder().getWrappedAction();
	}
	
	public void setAddFavoriteAction(Action action) {
		Action oldVal = getAddFavoriteActionPlaceHolder().getWrappedAction();
		if(oldVal != action) {
			getAddFavoriteActionPlaceHolder().setWrappedAction(action);
			// Listeners for this property must use the name "addFavoritesAction".
			firePropertyChange( "addFavoritesAction", oldVal, action);
		}
	}
	
	public Action getAddFavoritesAction() {
		return getAddFavoriteActionPlaceHolder().getWrappedAction();
	}

}
