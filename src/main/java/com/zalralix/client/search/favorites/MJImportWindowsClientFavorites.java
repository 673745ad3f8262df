/*
 * Favorites-table action that calls importBookmarks on the inherited favorites. It is enabled only
 * while favorites reports that this import is possible, and it checks that again before running.
 */
package com.zalralix.client.search.favorites;

import java.awt.event.ActionEvent;

public class MJImportWindowsClientFavorites extends MJFavoritesTableAction {

	public MJImportWindowsClientFavorites(final MJFavoritesTable _favoritesTable) {
		super(_favoritesTable, false, false, null, false);
	}

	@Override
	protected Boolean checkEnabled() {
		return favorites.isImportWindowsClientFavoritesPossible();
	}

	@Override
	protected void tableActionPerformed(final ActionEvent e) {
		if (favorites.isImportWindowsClientFavoritesPossible()) {
			favorites.importBookmarks();
		}
	}
}
