/*
 * Moves the selected favorites up in the favorites table and keeps the same favorites selected
 * afterwards. It is enabled only while the favorites report that a move up is possible for the
 * selected indices.
 */
package com.zalralix.client.search.favorites;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;

public class MJMoveFavoritesUpAction extends MJFavoritesTableAction {

	public MJMoveFavoritesUpAction(final MJFavoritesTable favoritesTable) {
		super(favoritesTable, false);
	}

	@Override
	protected Boolean checkEnabled()
	{
		final Set<Integer> selectedFavoriteIndices = favoritesTable.getSelectedFavoriteIndices();
		// If no index set is available, the action is disabled.
		return selectedFavoriteIndices != null ? favorites.isMoveFavoritesUpPossible(selectedFavoriteIndices) : false;
	}

	@Override
	protected void tableActionPerformed(final ActionEvent e)
	{
		final ListSelectionModel selectionModel = favoritesTable.getSelectionModel();
		if (selectionModel != null) {
			// The selection stays adjusting for the whole move, and the earlier flag comes back in
			// finally. Favorites are reselected by object, not by index, since the move shifts
			// their rows.
			final boolean valueIsAdjusting = selectionModel.getValueIsAdjusting();
			try {
				selectionModel.setValueIsAdjusting(true);
				final List selectedFavorites = favoritesTable.getSelectedFavorites();
				favoritesTableModel.moveFavoritesUp(favoritesTable.getSelectedFavoriteIndices());
				favoritesTable.setSelectedFavorites(selectedFavorites);
			} finally {
				selectionModel.setValueIsAdjusting(valueIsAdjusting);
			}
		}
	}

}
