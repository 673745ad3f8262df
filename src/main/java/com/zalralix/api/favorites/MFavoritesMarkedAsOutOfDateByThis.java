package com.zalralix.api.favorites;

/**
 * isFieldFavoriteOutOfDate and markFavoritesAsOutOfDate both take this type.
 */
public interface MFavoritesMarkedAsOutOfDateByThis {
    // Marker for whoever marked favorites as out of date.
}
