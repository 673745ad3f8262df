/*
 * Exports every favorite the source holds, not only the selection; a null source yields null, so
 * no drag data is made.
 */
package com.zalralix.client.dnd;

import java.util.List;

import jaxb.workarea.SearchFavoriteState;

public class MJAllFavoriteDragTransferHandler extends MJFavoriteDragTransferHandler {

	@Override
	public List<SearchFavoriteState> getSearchFavoriteStates(MIFavoriteTransferHandlerSource source) {
		if(source != null) {
			return source.getSearchFavoriteStates();
		} else {
			return null;
		}
	}

}
