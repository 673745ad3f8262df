/*
 * Shows the visible favorites as menu items, followed by a fixed tail of separator, "manage" and
 * "add" items. The tail items are taken from the superclass once at construction and re-added
 * after every rebuild. Changes to the favorites list and the setters for the find action,
 * favorites and favorite-state sink each trigger a full rebuild, because every favorite item
 * captures those values when it is created. A dispose action detaches the list listener from
 * whichever favorites list is current at that moment.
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

public class MJFavoritesPopupMenu extends JFavoritesPopupMenu {
	private final Component favoritesSeparatorMenuItem;
	private final JMenuItem manageFavoritesMenuItem;
	private final JMenuItem addFavoritesMenuItem;
	
	private Action findAction;
	private MCFavorites favorites;
	private MISetSearchFavoriteState setSearchFavoriteState;
	
	/**
	 * Every kind of list change is handled the same way, by a full rebuild, so the menu never
	 * patches single items.
	 */
	private final ListDataListener favoritesListDataListener = new ListDataListener() {
		@Override
		public void contentsChanged(final ListDataEvent e) {
			rebuildFavoritesPopupMenu();
		}

		@Override
		public void intervalAdded(final ListDataEvent e) {
			rebuildFavoritesPopupMenu();
		}

		@Override
		public void intervalRemoved(final ListDataEvent e) {
			rebuildFavoritesPopupMenu();
		}
	};

	public MJFavoritesPopupMenu() {
		// The tail items are cached before any rebuild, because the removeAll() in
		// rebuildFavoritesPopupMenu would otherwise drop them with no way to get them back.
		favoritesSeparatorMenuItem = getComponent(0);
		manageFavoritesMenuItem = getManageFavoritesMenuItem();
		addFavoritesMenuItem = getAddFavoriteMenuItem();
		
		// Reads the favorites field when disposed, not when constructed, so it detaches from the
		// list set most recently through setFavorites.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				if(favorites != null) {
					favorites.removeListDataListener(favoritesListDataListener);
				}
			}
		});		
	}
	
	public void setFindAction(final Action findAction) {
		final Action oldFindAction = this.findAction;
		
		// Identity comparison: passing the same action again neither rebuilds nor fires a property
		// change.
		if(oldFindAction != findAction) {
			this.findAction = findAction;
			
			// Items already in the menu hold the old find action, so they must be recreated.
			rebuildFavoritesPopupMenu();
			
			firePropertyChange("findAction", oldFindAction, findAction);
		}
	}
	
	public Action getFindAction() {
		return findAction;
	}
	
	public void setFavorites(final MCFavorites favorites) {
		final MCFavorites oldFavorites = this.favorites;
		
		if(oldFavorites != favorites) {
			this.favorites = favorites;
			
			// The listener moves from the old list to the new one, so only the current list drives
			// rebuilds; setting null just detaches.
			if(oldFavorites != null) {
				oldFavorites.removeListDataListener(favoritesListDataListener);
			}
			
			if(favorites != null) {
				favorites.addListDataListener(favoritesListDataListener);
			}
			
			rebuildFavoritesPopupMenu();
			
			firePropertyChange("favorites", oldFavorites, favorites);
		}
	}
	
	public MCFavorites getFavorites() {
		return favorites;
	}

	public void setSetSearchFavoriteState(final MISetSearchFavoriteState setSearchFavoriteState) {
		final MISetSearchFavoriteState oldSetSearchFavoriteState = this.setSearchFavoriteState;
		
		if(setSearchFavoriteState != oldSetSearchFavoriteState) {
			this.setSearchFavoriteState = setSearchFavoriteState;
			
			rebuildFavoritesPopupMenu();
			
			firePropertyChange("setSearchFavoriteState", oldSetSearchFavoriteState, setSearchFavoriteState);
		}
	}
	
	public MISetSearchFavoriteState getSetSearchFavoriteState() {
		return setSearchFavoriteState;
	}
	
	public void setManageFavoritesAction(final Action manageFavoritesAction) {
		// The manage item keeps the same placeholder action and only its wrapped action is
		// swapped, so the menu needs no rebuild.
		final Action oldManageFavoritesAction = getManageFavoritesActionPlaceHolder().getWrappedAction();
		
		if(oldManageFavoritesAction != manageFavoritesAction) {
			getManageFavoritesActionPlaceHolder().setWrappedAction(manageFavoritesAction);
			
			firePropertyChange("manageFavoritesAction", oldManageFavoritesAction, manageFavoritesAction);
		}
	}
	
	public Action getManageFavoritesAction() {
		return getManageFavoritesActionPlaceHolder().getWrappedAction();
	}
	
	public void setAddFavoriteAction(final Action addFavoriteAction) {
		final Action oldAddFavoriteActio = getAddFavoriteActionPlaceHolder().getWrappedAction();
		
		if(oldAddFavoriteActio != addFavoriteAction) {
			getAddFavoriteActionPlaceHolder().setWrappedAction(addFavoriteAction);
			
			firePropertyChange("addFavoritesAction", oldAddFavoriteActio, addFavoriteAction);
		}
	}
	
	public Action getAddFavoriteAction() {
		return getAddFavoriteActionPlaceHolder().getWrappedAction();
	}
	
	/**
	 * Rebuilds from scratch. Example: favorites [A, hidden B, null, D] give items A and D followed
	 * by the tail; if every entry is null or hidden, or favorites is null, the three blank/"no
	 * favorites"/blank items appear before the tail instead.
	 */
	private void rebuildFavoritesPopupMenu() {
		removeAll();
		
		boolean hasFavorites = false;
		
		if(favorites != null) {
			for(int index = 0; index < favorites.getFavoritesCount(); ++index) {
				final MCFavorite favorite = favorites.getFavorite(index);
				
				if((favorite != null) && !favorite.isHidden()) {
					// Each item captures the current findAction and setSearchFavoriteState, which
					// may be null if their setters have not run yet.
					add(new MJFavoriteMenuItem(new MJFavoriteMenuItemAction(findAction, favorite, setSearchFavoriteState)));
					
					hasFavorites = true;
				}
			}
		}
		
		if(!hasFavorites) {
			add(getBlankFavoritesMenuItem1());
			add(getNoFavoritesMenuItem());
			add(getBlankFavoritesMenuItem2());
		}
		
		add(favoritesSeparatorMenuItem);
		add(manageFavoritesMenuItem);
		add(addFavoritesMenuItem);
	}

}
