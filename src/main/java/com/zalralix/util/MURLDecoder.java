package com.zalralix.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes URL-encoded text ('+' for space, %XX for a byte) in a given encoding.
 */
public final class MURLDecoder {

	private MURLDecoder() {
	}

	public static String decode(String s, String encoding) throws UnsupportedEncodingException {
		return URLDecoder.decode(s, encoding);
	}

}
