package com.zalralix.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses parameter texts given on the command line or in properties.
 */
public final class MParameterParser {

	private MParameterParser() {
	}

	/**
	 * Parses "key=value" pairs separated by ';' or ',', e.g. "A.COM=KDC.A.COM;B.COM=KDC.B.COM".
	 */
	public static Map<String, String> parseKeyValuePairs(String s) throws MParserException {
		final Map<String, String> result = new LinkedHashMap<String, String>();
		for (final String pair : s.split("[;,]")) {
			if (pair.trim().length() == 0) {
				continue;
			}
			final int i = pair.indexOf('=');
			if (i <= 0) {
				throw new MParserException("'key=value' expected, found '" + pair + "'");
			}
			result.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
		}
		return result;
	}

}
