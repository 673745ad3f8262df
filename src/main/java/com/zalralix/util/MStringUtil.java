package com.zalralix.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * String utilities: normalization of the text sent to the server, case conversion (cached for
 * the names that are converted again and again), and checks and formatting of values.
 */
public final class MStringUtil {

	private MStringUtil() {
	}

	private static final Locale DANISH = new Locale("da", "DK");

	/**
	 * The normalizer of this Java version: java.text.Normalizer where it exists (Java 6 and
	 * later), else ICU.
	 */
	private static final MIStringUtil stringUtil = createStringUtil();

	private static MIStringUtil createStringUtil() {
		String name;
		try {
			Class.forName("java.text.Normalizer");
			name = "com.zalralix.util.MStringUtil16";
		} catch (ClassNotFoundException e) {
			name = "com.zalralix.util.MStringUtil15";
		}
		try {
			return (MIStringUtil) Class.forName(name).newInstance();
		} catch (Exception e) {
			throw new MInternalError(e);
		}
	}

	/** Returns the string in canonical composed form (NFC), the form the server expects. */
	public static String normalize(String str) {
		return stringUtil.normalize(str);
	}

	/** Returns the bytes of the normalized string in the charset. */
	public static byte[] normalizeAndGetBytes(String str, String charset) throws UnsupportedEncodingException {
		return stringUtil.normalizeAndGetBytes(str, charset);
	}

	// -------------------------------------------------------------------------
	// Case conversion
	// -------------------------------------------------------------------------

	public static String toDanishLowerCase(String s) {
		return s.toLowerCase(DANISH);
	}

	private static final Map<String, String> danishUpperCache = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> danishLowerCache = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> upperCache = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> lowerCache = new ConcurrentHashMap<String, String>();

	public static String cachedToDanishUpperCase(String s) {
		String r = danishUpperCache.get(s);
		if (r == null) {
			r = s.toUpperCase(DANISH);
			danishUpperCache.put(s, r);
		}
		return r;
	}

	public static String cachedToDanishLowerCase(String s) {
		String r = danishLowerCache.get(s);
		if (r == null) {
			r = s.toLowerCase(DANISH);
			danishLowerCache.put(s, r);
		}
		return r;
	}

	public static String cachedToUpperCase(String s) {
		String r = upperCache.get(s);
		if (r == null) {
			r = s.toUpperCase();
			upperCache.put(s, r);
		}
		return r;
	}

	public static String cachedToLowerCase(String s) {
		String r = lowerCache.get(s);
		if (r == null) {
			r = s.toLowerCase();
			lowerCache.put(s, r);
		}
		return r;
	}

	// -------------------------------------------------------------------------
	// Checks
	// -------------------------------------------------------------------------

	/** True if the string is null or holds only white space. */
	public static boolean isStringEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Returns the surrogate characters of s: each valid pair as one two-character string, each
	 * lone surrogate as a one-character string. With allowPairs, valid pairs are not returned.
	 */
	public static Set<String> checkSurrogates(String s, boolean allowPairs) {
		final Set<String> result = new HashSet<String>();
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if (Character.isHighSurrogate(c) && i + 1 < s.length() && Character.isLowSurrogate(s.charAt(i + 1))) {
				if (!allowPairs) {
					result.add(s.substring(i, i + 2));
				}
				i++;
			} else if (Character.isSurrogate(c)) {
				result.add(String.valueOf(c));
			}
		}
		return result;
	}

	/**
	 * Returns the characters of s that the encoding cannot represent.
	 */
	public static Set<String> checkEncoding(String s, String encoding) {
		final CharsetEncoder encoder = Charset.forName(encoding).newEncoder();
		final Set<String> result = new HashSet<String>();
		for (int i = 0; i < s.length(); i += Character.charCount(s.codePointAt(i))) {
			final String c = new String(Character.toChars(s.codePointAt(i)));
			if (!encoder.canEncode(c)) {
				result.add(c);
			}
		}
		return result;
	}

	// -------------------------------------------------------------------------
	// Conversions
	// -------------------------------------------------------------------------

	/**
	 * Returns the text of a string token without its quotes: a doubled quote inside stands for
	 * one quote ("a""b" gives a"b), and a backslash before a line end joins the lines, leaving out
	 * the spaces and tabs that start the next line. Other backslashes are kept.
	 */
	public static String expandString(String token, char quote) {
		final int end = token.length() - 2;
		final StringBuilder buf = new StringBuilder(token.length());
		boolean skipQuote = false;
		for (int i = 1; i <= end; ++i) {
			final char ch = token.charAt(i);
			if (ch == quote) {
				if (skipQuote) {
					buf.append(ch);
					skipQuote = false;
				} else {
					skipQuote = true;
				}
			} else if (ch == '\\') {
				boolean lineJoin = false;
				if (i < end) {
					final char ch2 = token.charAt(i + 1);
					if (ch2 == '\n') {
						lineJoin = true;
						i++;
					} else if (ch2 == '\r') {
						lineJoin = true;
						// \r followed by \n is one line end
						if (++i < end && token.charAt(i + 1) == '\n') {
							++i;
						}
					}
				}
				if (lineJoin) {
					for (i++; i <= end && (token.charAt(i) == ' ' || token.charAt(i) == '\t'); i++) {
						// skip the indentation of the next line
					}
					i--;
				} else {
					buf.append(ch);
				}
			} else {
				buf.append(ch);
			}
		}
		return buf.toString();
	}

	/**
	 * If escape is set and s holds a tab, a line break or a double quote, returns s in double
	 * quotes with its quotes doubled (as spreadsheets read tab-separated values); else s.
	 */
	public static String escapeStringIf(String s, boolean escape) {
		if (escape && (s.indexOf('\t') >= 0 || s.indexOf('\n') >= 0 || s.indexOf('\r') >= 0 || s.indexOf('"') >= 0)) {
			return '"' + s.replace("\"", "\"\"") + '"';
		}
		return s;
	}

	/** Returns "name: value", for debug output. */
	public static String showValue(String name, Object value) {
		return name + ": " + value;
	}

	/** Returns s with every occurrence of from replaced by to. */
	public static String substitute(String s, String from, String to) {
		return s.replace(from, to);
	}

	/** Returns s without any occurrence of c. */
	public static String removeChar(String s, char c) {
		return s.replace(String.valueOf(c), "");
	}

	/** Returns s without its white space. */
	public static String removeWhiteSpace(String s) {
		final StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if (!Character.isWhitespace(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the number of single-character insertions, deletions and substitutions that turn
	 * a into b.
	 */
	public static int LevenshteinDistance(String a, String b) {
		int[] previous = new int[b.length() + 1];
		int[] current = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++) {
			previous[j] = j;
		}
		for (int i = 1; i <= a.length(); i++) {
			current[0] = i;
			for (int j = 1; j <= b.length(); j++) {
				final int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
				current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
			}
			final int[] t = previous;
			previous = current;
			current = t;
		}
		return previous[b.length()];
	}

	/**
	 * Formats d with at most maxFractionDigits decimals (rounded half up, trailing zeros left
	 * out) and the digits grouped by groupingSize. Zero gives "" if emptyNull is set.
	 */
	public static String formatDecimal(double d, int maxFractionDigits, char decimalSeparator, char groupingSeparator,
			int groupingSize, boolean emptyNull) {
		final BigDecimal value = BigDecimal.valueOf(d).setScale(maxFractionDigits, RoundingMode.HALF_UP);
		if (emptyNull && value.signum() == 0) {
			return "";
		}
		final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
		symbols.setDecimalSeparator(decimalSeparator);
		symbols.setGroupingSeparator(groupingSeparator);
		final DecimalFormat format = new DecimalFormat("0", symbols);
		format.setGroupingUsed(groupingSize > 0);
		format.setGroupingSize(groupingSize);
		format.setMaximumFractionDigits(maxFractionDigits);
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

}
