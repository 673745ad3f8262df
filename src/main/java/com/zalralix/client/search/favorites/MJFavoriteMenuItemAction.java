/*
 * Menu action for one favorite that, when chosen, passes that favorite to a favorite-state setter.
 * Its label is the favorite's name.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorite;
import com.zalralix.client.WorkAroundJava17u25;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class MJFavoriteMenuItemAction extends AbstractAction {

	private final MCFavorite favorite;
	private final MISetSearchFavoriteState setSearchFavoriteState;
	private final Action findAction;
	
	public MJFavoriteMenuItemAction(Action findAction, MCFavorite favorite, MISetSearchFavoriteState setSearchFavoriteState) {
		this.findAction = findAction;
		this.favorite = favorite;
		this.setSearchFavoriteState = setSearchFavoriteState;
		// A null favorite gives a disabled action with a placeholder label, so the item shows but
		// cannot be chosen.
		if(favorite != null) {
			setEnabled(true);
			putValue(Action.NAME, favorite.getName());
		} else {
			setEnabled(false);
			putValue(Action.NAME, "#Favorite#");
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The favorite is applied inside a runnable handed to the event-queue helper together with
		// the event source; without both a favorite and a setter the click does nothing.
		WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {

			@Override
			public void run() {
				if(favorite != null && setSearchFavoriteState != null) {
					setSearchFavoriteState.setFavorite(favorite);
				}
			}});
	}



}
