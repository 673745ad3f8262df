/*
 * Parses a KeySet XML stream into an MKeySet, building a new SAXBuilder rooted at MCKeySet for
 * each call.
 */
package com.zalralix.api.favorites;

import com.zalralix.util.MInternalError;
import com.zalralix.util.xml.SAXBuilder;
import com.zalralix.util.xml.XmlException;

import java.io.IOException;
import java.io.InputStream;

public class MKeySetFactory {
	private static SAXBuilder getBuilder() throws XmlException {
		return new SAXBuilder(MCKeySet.class, "KeySet");
	}
	
	public static MKeySet parseKeySet(InputStream is) throws IOException {
		try {
			return (MKeySet) getBuilder().build(is);
		} catch (XmlException e) {
			// Becomes the unchecked MInternalError; only IOException reaches callers as a checked
			// exception.
			throw new MInternalError(e);
		}

	}
}
