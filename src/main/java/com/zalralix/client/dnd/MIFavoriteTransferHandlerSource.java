/*
 * Supplies search favorites for dragging: the whole list and the currently selected subset.
 */
package com.zalralix.client.dnd;

import java.util.List;

import jaxb.workarea.SearchFavoriteState;

public interface MIFavoriteTransferHandlerSource {

	public List<SearchFavoriteState> getSearchFavoriteStates();

	public List<SearchFavoriteState> getSelectedSearchFavoriteStates();

}
