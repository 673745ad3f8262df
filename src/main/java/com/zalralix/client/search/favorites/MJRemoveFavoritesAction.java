/*
 * Removes the selected favorites from the table and then selects one row at the place where the
 * removal started, if any rows are left.
 */
package com.zalralix.client.search.favorites;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Set;

import javax.swing.ListSelectionModel;

public class MJRemoveFavoritesAction extends MJFavoritesTableAction {

	public MJRemoveFavoritesAction(final MJFavoritesTable favoritesTable) {
		super(favoritesTable, false, true, null, true);
	}

	@Override
	protected void tableActionPerformed(final ActionEvent e)
	{
		final ListSelectionModel selectionModel = favoritesTable.getSelectionModel();
		if (selectionModel != null) {
			final boolean valueIsAdjusting = selectionModel.getValueIsAdjusting();
			try {
				selectionModel.setValueIsAdjusting(true);
				// The indices are kept from before the removal, since the selection afterwards is
				// derived from them.
				final Set<Integer> selectedFavoriteIndices = favoritesTable.getSelectedFavoriteIndices();
				favoritesTableModel.removeFavorites(favoritesTable.getSelectedFavoriteIndices());
				// maintain selection
				if (selectedFavoriteIndices != null && !selectedFavoriteIndices.isEmpty()) {
					// Selects the lowest removed index, clamped to the last remaining row. For
					// example, removing rows 2 and 3 out of 5 leaves 3 rows, so min(2, 2) selects
					// row 2. Removing every row gives a count of 0, and no selection is made.
					final Integer min = Collections.min(selectedFavoriteIndices);
					final int count = favoritesTableModel.getRowCount();
					if (min != null && count > 0) {
						favoritesTable.setSelectedFavoriteIndices(Collections.singleton(Math.min(count - 1, min)));
					}
				}
			} finally {
				selectionModel.setValueIsAdjusting(valueIsAdjusting);
			}
		}
	}

}
