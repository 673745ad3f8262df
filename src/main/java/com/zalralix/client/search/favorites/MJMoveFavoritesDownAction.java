/*
 * Moves the selected favorites down in the favorites table and keeps the same favorites selected
 * afterwards. It is enabled only while the favorites report that a move down is possible for the
 * current selected indices.
 */
package com.zalralix.client.search.favorites;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;

public class MJMoveFavoritesDownAction extends MJFavoritesTableAction {

	public MJMoveFavoritesDownAction(final MJFavoritesTable favoritesTable) {
		super(favoritesTable, false);
	}

	@Override
	protected Boolean checkEnabled()
	{
		final Set<Integer> selectedFavoriteIndices = favoritesTable.getSelectedFavoriteIndices();
		// A null index set disables the action instead of being passed on.
		return selectedFavoriteIndices != null ? favorites.isMoveFavoritesDownPossible(selectedFavoriteIndices) : false;
	}

	@Override
	protected void tableActionPerformed(final ActionEvent e)
	{
		final ListSelectionModel selectionModel = favoritesTable.getSelectionModel();
		if (selectionModel != null) {
			// The previous adjusting flag is restored in finally, even if the move throws. The
			// selected favorites are captured as objects before the move and selected again
			// afterwards, because their indices change.
			final boolean valueIsAdjusting = selectionModel.getValueIsAdjusting();
			try {
				selectionModel.setValueIsAdjusting(true);
				final List selectedFavorites = favoritesTable.getSelectedFavorites();
				favoritesTableModel.moveFavoritesDown(favoritesTable.getSelectedFavoriteIndices());
				favoritesTable.setSelectedFavorites(selectedFavorites);
			} finally {
				selectionModel.setValueIsAdjusting(valueIsAdjusting);
			}
		}
	}

}
