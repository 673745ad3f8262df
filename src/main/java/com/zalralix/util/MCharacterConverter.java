package com.zalralix.util;

import java.util.Map;

/**
 * The character encodings of the client's exchange with the server. The server tells its
 * encoding (and a table of the characters it converts) when the client connects; until then
 * ISO-8859-1 is assumed.
 */
public final class MCharacterConverter {

	private MCharacterConverter() {
	}

	private static final String CLIENT_ENCODING = "UTF-8";

	private static volatile String serverEncoding = "ISO-8859-1";
	private static volatile Map<Character, Character> table = null;

	/** The Java name of the encoding of the text exchanged with the server. */
	public static String getServerEncoding() {
		return serverEncoding;
	}

	public static void setServerEncoding(String encoding) {
		serverEncoding = encoding;
	}

	/** The encoding of the client's own text resources. */
	public static String getClientEncoding() {
		return CLIENT_ENCODING;
	}

	/** Sets the server's table of converted characters (from the server's encoding description). */
	public static void setTable(Map<Character, Character> conversionTable) {
		table = conversionTable;
	}

}
