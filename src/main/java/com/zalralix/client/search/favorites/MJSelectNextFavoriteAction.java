/*
 * Moves the table selection down to the single row after the highest selected row. With nothing
 * selected it picks the first row, and at the end it stays on the last row. The changes are made
 * with value-is-adjusting turned on, and the previous flag is restored in finally.
 */
package com.zalralix.client.search.favorites;

import java.awt.event.ActionEvent;

import javax.swing.ListSelectionModel;

public class MJSelectNextFavoriteAction extends MJFavoritesTableAction
{
	public MJSelectNextFavoriteAction(MJFavoritesTable favoritesTable)
	{
		super(favoritesTable, false);
	}

	@Override
	protected void tableActionPerformed(ActionEvent actionEvent)
	{
		int rowCount = favoritesTable.getRowCount();
		if(rowCount > 0)
		{
			ListSelectionModel selectionModel = favoritesTable.getSelectionModel();
			if(selectionModel != null)
			{
				// Restoring the saved flag rather than false keeps an enclosing adjusting sequence
				// intact, even if a setter throws.
				boolean wasAdjusting = selectionModel.getValueIsAdjusting();
				try
				{
					selectionModel.setValueIsAdjusting(true);
					if(selectionModel.isSelectionEmpty())
					{
						selectionModel.setSelectionInterval(0, 0);
					}
					else
					{
						int lastSelectedIndex = selectionModel.getMaxSelectionIndex();
						if(lastSelectedIndex != -1)
						{
							// With 5 rows and rows 1–2 selected, the max index is 2 and row 3 is
							// selected. With row 4 selected, 5 is not below 5, so row 4 stays.
							if((lastSelectedIndex + 1) < rowCount)
							{
								selectionModel.setSelectionInterval(lastSelectedIndex + 1, lastSelectedIndex + 1);
							}
							else
							{
								selectionModel.setSelectionInterval(rowCount - 1, rowCount - 1);
							}
						}
						else
						{
							selectionModel.setSelectionInterval(0, 0);
						}
					}
				}
				finally
				{
					selectionModel.setValueIsAdjusting(wasAdjusting);
				}
			}
		}
	}
}
