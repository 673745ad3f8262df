/*
 * Drags only the source component's selected search favorite states; a null component yields null
 * instead of a list.
 */
package com.zalralix.client.dnd;

import java.util.List;

import jaxb.workarea.SearchFavoriteState;

public class MJSelectedFavoriteDragTransferHandler extends MJFavoriteDragTransferHandler {
	@Override
	public List<SearchFavoriteState> getSearchFavoriteStates(final MIFavoriteTransferHandlerSource comp) {
		return comp != null ? comp.getSelectedSearchFavoriteStates() : null;
	}
}
