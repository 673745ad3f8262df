/*
 * Parses a Favorites XML stream into MCFavorites, or gives an empty instance without parsing.
 */
package com.zalralix.api.favorites;

import com.zalralix.util.MInternalError;
import com.zalralix.util.xml.SAXBuilder;
import com.zalralix.util.xml.XmlException;

import java.io.IOException;
import java.io.InputStream;

public class MFavoritesFactory {
	private static SAXBuilder getBuilder() throws XmlException {
		return new SAXBuilder(MCFavorites.class, "Favorites");
	}

	public static MCFavorites parseFavorites(InputStream is) throws IOException {
		try {
			return (MCFavorites) getBuilder().build(is);
		} catch (final XmlException e) {
			// XML errors are rethrown as the unchecked MInternalError, so callers handle only
			// IOException.
			throw new MInternalError(e);
		}
	}

	public static MCFavorites makeEmptyFavorites() {
		return MCFavorites.makeEmpty();
	}
}
