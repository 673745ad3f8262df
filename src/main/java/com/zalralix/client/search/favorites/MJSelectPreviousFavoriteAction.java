/*
 * Moves the table selection up to the single row before the lowest selected row. With nothing
 * selected it picks the last row, and at the top it stays on row 0. The changes are made with
 * value-is-adjusting turned on, and the previous flag is restored in finally.
 */
package com.zalralix.client.search.favorites;

import java.awt.event.ActionEvent;

import javax.swing.ListSelectionModel;

public class MJSelectPreviousFavoriteAction extends MJFavoritesTableAction
{
	public MJSelectPreviousFavoriteAction(MJFavoritesTable favoritesTable)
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
						selectionModel.setSelectionInterval(rowCount - 1, rowCount - 1);
					}
					else
					{
						int firstSelectedIndex = selectionModel.getMinSelectionIndex();
						if(firstSelectedIndex != -1)
						{
							// With 5 rows and rows 2–3 selected, the min index is 2 and row 1 is
							// selected. With row 0 selected, -1 fails the test, so row 0 stays.
							// With an empty selection, row 4 is selected.
							if((firstSelectedIndex - 1) >= 0)
							{
								selectionModel.setSelectionInterval(firstSelectedIndex - 1, firstSelectedIndex - 1);
							}
							else
							{
								selectionModel.setSelectionInterval(0, 0);
							}
						}
						else
						{
							selectionModel.setSelectionInterval(rowCount - 1, rowCount - 1);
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
