/*
 * Declares one callback that takes an MCFavorite to apply.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorite;

public interface MISetSearchFavoriteState
{

	public void setFavorite(MCFavorite favorite);

}
