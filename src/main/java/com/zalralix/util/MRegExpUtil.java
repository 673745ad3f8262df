package com.zalralix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular expression utilities.
 */
public final class MRegExpUtil {

	private MRegExpUtil() {
	}

	/**
	 * Matches the whole of s against the pattern and returns its groups ("" for a group that
	 * matched nothing); an empty array if s does not match.
	 */
	public static String[] match(String pattern, String s) {
		final Matcher m = Pattern.compile(pattern).matcher(s);
		if (!m.matches()) {
			return new String[0];
		}
		final String[] groups = new String[m.groupCount()];
		for (int i = 0; i < groups.length; i++) {
			final String g = m.group(i + 1);
			groups[i] = g == null ? "" : g;
		}
		return groups;
	}

}
