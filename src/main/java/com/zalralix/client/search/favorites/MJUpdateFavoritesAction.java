/*
 * Overwrites the sort, query table state and result table state of each selected favorite with
 * those of the search state passed in. checkEnabled returns null when there is no search state and
 * false when the table reports no selected indices. Otherwise it returns whatever
 * favorites.isUpdateFavoritesPossible decides for the selection and the three state values.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorite;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Set;

import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.SearchState;

public class MJUpdateFavoritesAction extends MJFavoritesTableAction
{
	/**
	 * The search state the favorites are updated from. It is fixed when the action is built.
	 */
	final SearchState currentSearchState;

	public MJUpdateFavoritesAction(MJFavoritesTable favoritesTable, SearchState currentSearchState)
	{
		super(favoritesTable);
		this.currentSearchState = currentSearchState;
	}

	@Override
	protected Boolean checkEnabled()
	{
		if(currentSearchState != null)
		{
			Set<Integer> selectedFavoriteIndexes = favoritesTable.getSelectedFavoriteIndices();
			if(selectedFavoriteIndexes != null)
			{
				return favorites.isUpdateFavoritesPossible(selectedFavoriteIndexes, currentSearchState.getSort(), currentSearchState.getQueryTableState(), currentSearchState.getResultTableState());
			}
			else
			{
				return false;
			}
		}
		else
		{
			return null;
		}
	}

	@Override
	protected void tableActionPerformed(ActionEvent actionEvent)
	{
		List<MCFavorite> selectedFavorites = favoritesTable.getSelectedFavorites();
		if(selectedFavorites != null && !selectedFavorites.isEmpty())
		{
			// Clones are made inside the loop, once per favorite, so no two favorites receive the
			// same state object. Null entries in the selection are skipped.
			for(MCFavorite selectedFavorite : selectedFavorites)
			{
				if(selectedFavorite != null)
				{
					// Must clone the QueryTableState and ResultTableState.
					selectedFavorite.updateFavorite(currentSearchState.getSort(), (QueryTableState)(currentSearchState.getQueryTableState().clone()), (ResultTableState)(currentSearchState.getResultTableState().clone()));
				}
			}
		}
	}
}
