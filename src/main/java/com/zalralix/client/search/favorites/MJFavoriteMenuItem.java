/*
 * Menu item whose text, enabled state and click behaviour all come from the favorite action it is
 * built with.
 */
package com.zalralix.client.search.favorites;

import javax.swing.JMenuItem;

public class MJFavoriteMenuItem extends JMenuItem {

	public MJFavoriteMenuItem(MJFavoriteMenuItemAction action) {
		super(action);
	}

}
