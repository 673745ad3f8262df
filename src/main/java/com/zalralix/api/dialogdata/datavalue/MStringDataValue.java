/*
 * Wraps one immutable string as a dialog data value and converts it between several text forms:
 * quoted SQL and XML query literals (exact match, or LIKE patterns written with '*' and '?'
 * wildcards), backslash-escaped app-call text, and GUI display text. Parsing goes through
 * parseString, which can trim the input, check it against the server encoding and unescape it. It
 * always ends in create, which hands out shared instances for common values. Derived forms and the
 * hash code are cached in mutable fields on first use, and because the wrapped string never
 * changes, each cache stays valid for the instance's lifetime.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.local.MLanguage;
import com.zalralix.client.local.MText;
import com.zalralix.plugin.MPluginDialog;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MStringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.BreakIterator;
import java.text.CharacterIterator;
import java.text.Collator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public final class MStringDataValue extends MDataValue implements MPluginDialog.MPluginStringValue {
	// maximum length of a string value in bytes in the server encoding
	private static final int MaxStringLength = 255;

	/**
	 * The wrapped text is never null for instances made by create, because null or empty input
	 * yields EMPTY.
	 */
	private final String s;

	// cached parsings and prints
	private String escapedS = null;
	private String guiS = null;

	// cached hashcodes
	private boolean hashcodeSSet = false;
	/**
	 * This is paired with hashcodeSSet because a string's hash can legitimately be 0, so 0 cannot
	 * mean "not computed".
	 */
	private int hashcodeS;

	private MStringDataValue(final String s) {
		this.s = s;
	}

	/**
	 * These are the shared instances that create returns for the commonest values, so their lazy
	 * caches are filled once for every user.
	 */
	private static final MStringDataValue EMPTY = new MStringDataValue("");
	private static final MStringDataValue ONE_SPACE = new MStringDataValue(" ");
	private static final MStringDataValue ZERO = new MStringDataValue("0");
	private static final MStringDataValue ONE = new MStringDataValue("1");

	/**
	 * Returns a shared instance for null or empty input, a single space, "0" or "1", and a new
	 * instance otherwise. For example, create(null) and create("") both give EMPTY, and create("
	 * ") gives ONE_SPACE because a single space equals SQL_NULL_STRING.
	 */
	public static MStringDataValue create(final String s) {
		if(StringUtils.isEmpty(s)) {
			return EMPTY;
		}
		if(MStringDataValue.SQL_NULL_STRING.equals(s)) {
			return ONE_SPACE;
		}
		if("0".equals(s)) {
			return ZERO;
		}
		if("1".equals(s)) {
			return ONE;
		}

		return new MStringDataValue(s);
	}

	@Override
	public MStringDataValue normalizeSearchValue() {
		// convert a sequence of whitespace chars to empty string
		if(!StringUtils.isEmpty(this.s) && StringUtils.isEmpty(this.s.trim())) {
			return EMPTY;
		}
		return this;
	}

	private static final char SQL_QUOTE = '\'';
	/**
	 * A lone space stands for an empty value in SQL literals: an empty exact string is written as
	 * this, and create maps it to ONE_SPACE.
	 */
	private static final String SQL_NULL_STRING = " ";

	private static final char SPACE = ' ';
	/**
	 * These substitute characters are shown instead of line breaks and tabs when
	 * tabAndNewline2Space is called with visibleSymbols.
	 */
	private static final char LINEBREAK = 0x21B5;
	private static final char TAB = 0x2409;

	/**
	 * These characters need a leading backslash to stay literal inside a LIKE pattern built by
	 * convertLikeString.
	 */
	private static boolean isSQLMetaChar(final char c) {
		return c == '%' || c == '_' || c == '\\';
	}

	public boolean isLikeString() {
		return containsWildcard();
	}

	/**
	 * Scans for '*', '?' or '%' and skips the character after each backslash, so escaped wildcards
	 * do not count. For example, "a\*b" is not a LIKE string but "a*b" is.
	 */
	private boolean containsWildcard() {
		if(this.s.length() > 0) {
			final CharacterIterator it = new StringCharacterIterator(this.s);
			char c = it.first();
			while(c != CharacterIterator.DONE) {
				if(c == '*' || c == '?' || c == '%') {
					return true;
				}
				else if(c == '\\') {
					it.next();
				}
				c = it.next();
			}
		}
		return false;
	}

	/**
	 * Builds the LIKE pattern body: '*' becomes '%', '?' becomes '_', '%' stays, a literal '_'
	 * becomes "\_", and quotes are doubled. For example, "ab*c_d?" gives "ab%c\_d_".
	 */
	private String convertLikeString() {
		final StringBuilder result = new StringBuilder();
		if(this.s.length() > 0) {
			final CharacterIterator it = new StringCharacterIterator(this.s);
			char c = it.first();
			while(c != CharacterIterator.DONE) {
				switch(c) {
					case '\'':
						result.append("''");
						break;
					// A backslash escapes the next character: an SQL metacharacter keeps a
					// backslash in front, any other character is emitted plain, and a trailing
					// backslash is dropped.
					case '\\':
						c = it.next();
						if(isSQLMetaChar(c)) {
							result.append('\\');
						}
						// an escaped quote must still be doubled
						if(c == '\'') {
							result.append(c);
						}
						if(c != CharacterIterator.DONE) {
							result.append(c);
						}
						break;
					case '_':
						result.append("\\_");
						break;
					case '*':
						result.append('%');
						break;
					case '?':
						result.append('_');
						break;
					case '%':
						result.append('%');
						break;
					default:
						result.append(c);
						break;
				}
				// After a trailing backslash, c is already DONE and next() keeps returning DONE,
				// so the loop ends.
				c = it.next();
			}
		}
		return result.toString();
	}

	/**
	 * Produces the exact-match literal body: each backslash only escapes the following character
	 * and is removed, quotes are doubled, and an empty result becomes one space. For example,
	 * "it\'s" gives "it''s" and "" gives " ".
	 */
	private String convertExactString() {
		final StringBuilder result = new StringBuilder();
		if(this.s.length() > 0) {
			final CharacterIterator it = new StringCharacterIterator(this.s);
			char c = it.first();
			while(c != CharacterIterator.DONE) {
				if(c == '\\') {
					c = it.next();
				}
				if(c == '\'') {
					result.append(c);
				}
				if(c != CharacterIterator.DONE) {
					result.append(c);
				}
				c = it.next();
			}
		}
		if(result.length() == 0) {
			result.append(SPACE);
		}
		return result.toString();
	}

	private String toAnsiString() {
		return convertExactString();
	}

	private String toLikeAnsiString() {
		// Exact conversion is chosen when no unescaped wildcard is present, so "a\*b" yields the
		// literal text "a*b" rather than a pattern.
		return isLikeString() ? convertLikeString() : convertExactString();
	}

	/**
	 * Wraps the converted body in single quotes and replaces an empty body with SQL_NULL_STRING,
	 * so the literal is never ''.
	 */
	@Override
	public String toLikeSQLString(final MPreferences preferences) {
		final String s = toLikeAnsiString();
		final StringBuilder re = new StringBuilder();
		re.append(SQL_QUOTE);
		re.append(s.length() == 0 ? SQL_NULL_STRING : s);
		re.append(SQL_QUOTE);
		return re.toString();
	}

	@Override
	public String toSQLString(final MPreferences preferences) {
		final String s = toAnsiString();
		final StringBuilder re = new StringBuilder();
		re.append(SQL_QUOTE);
		re.append(s.length() == 0 ? SQL_NULL_STRING : s);
		re.append(SQL_QUOTE);
		return re.toString();
	}

	/**
	 * Entity-escapes XML markup characters; this runs after SQL quote doubling, so one quote ends
	 * up as "&apos;&apos;".
	 */
	private String escapeMQLString(final String s) {
		final StringBuilder b = new StringBuilder();
		final CharacterIterator it = new StringCharacterIterator(s);
		char c = it.first();
		while(c != CharacterIterator.DONE) {
			if(c == '&') {
				b.append("&amp;");
			}
			else if(c == '<') {
				b.append("&lt;");
			}
			else if(c == '>') {
				b.append("&gt;");
			}
			else if(c == '"') {
				b.append("&quot;");
			}
			else if(c == '\'') {
				b.append("&apos;");
			}
			else {
				b.append(c);
			}
			c = it.next();
		}
		return b.toString();
	}

	@Override
	public String toLikeXMQLString(final MPreferences preferences) {
		return makeXMQLString(escapeMQLString(toLikeAnsiString()), "string");
	}

	@Override
	public String toXMQLString(final MPreferences preferences) {
		return makeXMQLString(escapeMQLString(toAnsiString()), "string");
	}

	@Override
	public boolean isMultiline() {
		return containsTabOrNewline(this.s);
	}

	/**
	 * The check against ' ' is a cheap first filter, so most characters skip the three
	 * comparisons; only tab, CR and LF count.
	 */
	private static boolean containsTabOrNewline(final String s) {
		for(int i = 0, I = s.length(); i < I; i++) {
			if((s.charAt(i) < ' ')) {
				final char c = s.charAt(i);
				if((c == '\t') || (c == '\r') || (c == '\n')) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns s itself when there is nothing to replace. Otherwise each CR, LF and tab is replaced
	 * one for one, so the length never changes: "a\r\nb" becomes "a  b", or "a" plus two
	 * line-break symbols plus "b".
	 */
	private static String tabAndNewline2Space(final String s, final boolean visibleSymbols) {
		if(containsTabOrNewline(s)) {
			final StringBuilder b = new StringBuilder();
			for(int i = 0, I = s.length(); i < I; i++) {
				char c = s.charAt(i);
				if(visibleSymbols && ((c == '\r') || (c == '\n'))) {
					c = LINEBREAK;
				}
				else if(visibleSymbols && (c == '\t')) {
					c = TAB;
				}
				else if((c == '\t') || (c == '\r') || (c == '\n')) {
					c = ' ';
				}
				b.append(c);
			}
			return b.toString();
		}
		else {
			return s;
		}
	}

	/**
	 * Walks grapheme clusters via BreakIterator so that multi-char clusters are copied whole. In
	 * single-char clusters a backslash is doubled and a newline becomes backslash-n. For example,
	 * the three chars a, \, newline become the five chars a, \, \, \, n.
	 */
	public static String escape(final String s) {
		if(s.length() > 0) {
			final StringBuilder b = new StringBuilder(s.length());
			final BreakIterator breakIterator = BreakIterator.getCharacterInstance();
			breakIterator.setText(s);
			int last = 0;
			while(breakIterator.next() != BreakIterator.DONE) {
				final int next = breakIterator.current();
				if((next - last) == 1) {
					final char c = s.charAt(last);
					if(c == '\\') {
						b.append("\\\\");
					}
					else if(c == '\n') {
						b.append("\\n");
					}
					else {
						b.append(c);
					}
				}
				else if((next - last) > 1) {
					// a composite character, no replace needed; just append it
					b.append(s.substring(last, next));
				}
				last = next;
			}
			return b.toString();
		}
		else {
			return s;
		}
	}

	/**
	 * Reverses escape: a backslash sets a flag, and the next single-char cluster is taken
	 * literally, except 'n', which becomes a newline. For example, a, \, \, b gives a, \, b. A
	 * backslash at the end, or one followed by a multi-char cluster, is dropped.
	 */
	public static String unEscape(final String s) {
		if(s.length() > 0) {
			final StringBuilder b = new StringBuilder(s.length());
			final BreakIterator breakIterator = BreakIterator.getCharacterInstance();
			breakIterator.setText(s);
			int last = 0;
			boolean escape = false;
			while(breakIterator.next() != BreakIterator.DONE) {
				final int next = breakIterator.current();
				if((next - last) == 1) {
					final char c = s.charAt(last);
					if(escape) {
						if(c == 'n') {
							b.append('\n');
						}
						else {
							b.append(c);
						}
						escape = false;
					}
					else if(c == '\\') {
						escape = true;
					}
					else {
						b.append(c);
						escape = false;
					}
				}
				else if((next - last) > 1) {
					// a composite character, no replace needed; just append it
					b.append(s.substring(last, next));
					escape = false;
				}
				last = next;
			}
			return b.toString();
		}
		else {
			return s;
		}
	}

	/**
	 * The surrogates set must be non-empty, since the single-item branch reads element 0. Items
	 * are collated; all but the last are joined as quoted items separated by " ,'", and the last
	 * is passed separately. For example, {c, a, b} passes "'a' ,'b'" and "'c'" to
	 * EncodingNotSupportedText2.
	 */
	private static String buildSurrogateOrEncodingErrorMessage(final String s, final Set<String> surrogates, final MText mtext) {
	    List<String> surrogatesList = new ArrayList<>(surrogates);
	    // Sort them because we do not have an ordered Set and need a deterministic result.
	    Collections.sort(surrogatesList, new Comparator<String>() {
	        private final Collator collator = Collator.getInstance();

	        @Override
	        public int compare(String o1, String o2) {
	            return collator.compare(o1, o2);
	        }
	    });
		StringBuilder buffer;
		String message = null;
		if(surrogatesList.size() > 1) {
		    int i = 1;
		    boolean first = true;
		    buffer = new StringBuilder();
		    final StringBuilder second = new StringBuilder();
		    for(final String surrogatePair : surrogatesList) {
		        if(i == surrogatesList.size()) {
		            second.append("'");
		            second.append(surrogatePair);
		            second.append("'");
		            break;
		        }
		        if(first) {
                    buffer.append("'");
                    first = false;
                }
		        else {
		            buffer.append(" ,'");
		        }
                buffer.append(surrogatePair);
                buffer.append("'");
                i++;
		    }
			message = mtext.EncodingNotSupportedText2(s, buffer.toString(), second.toString());
		}
		else {
			buffer = new StringBuilder();
			buffer.append("'");
			buffer.append(surrogatesList.get(0));
			buffer.append("'");
			message = mtext.EncodingNotSupportedText1(s, buffer.toString());
		}
		return message;
	}

	/**
	 * The flags select the steps: strip trims the text and removes spaces before each newline,
	 * check validates it against the server encoding, and unEscapeNewline applies unEscape. The
	 * result always goes through create, so common values stay shared.
	 */
	private static MStringDataValue parseString(final String str, final boolean strip, final boolean check, final boolean unEscapeNewline, final boolean unEscapeHTML, final MText mtext) throws MDataValueFormatException {
		// For example, "  a   \nb " becomes "a\nb"; only runs of spaces before a newline are
		// removed, not tabs.
		final String s1 = strip ? str.trim().replaceAll("( )+\n", "\n") : str;
		// Empty input skips validation entirely.
		if(check && (s1.length() > 0)) {
			try(ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
				// validate length
				byte[] byteArray = MStringUtil.normalizeAndGetBytes(s1, MClientGlobals.getServerEncodingServerName());
				byteArrayOutputStream.write(byteArray);
				byteArrayOutputStream.flush();
				byteArrayOutputStream.close();
				// The limit counts encoded bytes, so in a multi-byte encoding a text of fewer than
				// 255 characters can already fail. The message speaks of characters only when the
				// server encoding is single-byte.
				if(byteArrayOutputStream.size() > MaxStringLength) {
					throw new MDataValueFormatException(MClientGlobals.isServerEncodingSingleByte() ? mtext.TooLongStringValueCharacters("" + byteArrayOutputStream.size(), "" + MaxStringLength)
							: mtext.TooLongStringValueBytes("" + byteArrayOutputStream.size(), "" + MaxStringLength));
				}
				// validate that no surrogates are present
				Set<String> failedPairs = MStringUtil.checkSurrogates(MStringUtil.normalize(s1), false);
				if(!failedPairs.isEmpty()) {
					throw new MDataValueFormatException(buildSurrogateOrEncodingErrorMessage(s1, failedPairs, mtext));
				}
				// Decoding the bytes back and comparing the result with the normalized input finds
				// characters that did not survive the round trip through the server encoding.
				final String s2 = byteArrayOutputStream.toString(MClientGlobals.getServerEncodingServerName());
				// check for invalid characters, if any, report them
				if(!MStringUtil.normalize(s1).equals(s2)) {
				    Set<String> failedSet = MStringUtil.checkEncoding(MStringUtil.normalize(s1), MClientGlobals.getServerEncodingServerName());
				    if(failedSet.isEmpty()) {
				        // no specific failing characters found; report a general error
				        throw new MDataValueFormatException(mtext.EncodingNotSupportedText0(s1));
				    } else {
				        throw new MDataValueFormatException(buildSurrogateOrEncodingErrorMessage(s1, failedSet, mtext));
				    }
				}
			}
			catch(final IOException e) {
				// An unsupported encoding name from toString ends up here and becomes an internal
				// error rather than a format error.
				throw new MInternalError(e);
			}
		}
		// Unescaping runs after validation, so the length check applies to the escaped form.
		final String s3 = unEscapeNewline ? unEscape(s1) : s1;
		return create(s3);
	}

	/**
	 * App-call text arrives escaped; it is neither trimmed nor validated, and only unEscape is
	 * applied.
	 */
	public static MStringDataValue parseAppCallString(final String s, final MText mText) throws MDataValueFormatException {
		return parseString(s, false, false, true, false, mText);
	}

	public static MStringDataValue parseGUIString(final String s, final boolean multiLineDisplay, final MPreferences preferences) throws MDataValueFormatException {
		return parseGUIString(s, multiLineDisplay, preferences.getMText());
	}

	/**
	 * GUI text is trimmed and validated but never unescaped, so a typed backslash stays in the
	 * value.
	 */
	public static MStringDataValue parseGUIString(final String s, final boolean multiLineDisplay, final MText mText) throws MDataValueFormatException {
		// Unless the value is shown on several lines, tabs and line breaks are flattened to spaces
		// before trimming and validation.
		final String s1 = multiLineDisplay ? s : tabAndNewline2Space(s, false);
		return parseString(s1, true, true, false, false, mText);
	}

	@Override
	public String toAppCallString() {
		// The escaped form is computed once per instance and reused.
		if(this.escapedS == null) {
			this.escapedS = escape(this.s);
		}
		return this.escapedS;
	}

	public String toKernelString() {
		return toAppCallString();
	}

	@Override
	final String toPrintString() {
		return toAppCallString();
	}

	@Override
	public String toGUIString(final MPreferences preferences, final boolean suppressZero, final boolean asTime) {
		return toGUIString(preferences, suppressZero, asTime, false, false);
	}

	@Override
	public String toGUIString(final MPreferences preferences, final boolean suppressZero, final boolean asTime, final boolean multiLineDisplay, final boolean visibleSymbols) {
		if(multiLineDisplay) {
			return this.s;
		} else if(visibleSymbols) {
			return tabAndNewline2Space(this.s, true);
		} else {
			if(this.guiS == null) {
				this.guiS = tabAndNewline2Space(this.s, visibleSymbols);
			}
			return this.guiS;
		}
	}

	@Override
	public MFieldTypeTagValue getType() {
		return MSimpleFieldTypeTagValue.STRING;
	}


	@Override
	protected int makeHashCode() {
		if(!this.hashcodeSSet) {
			// The hash is taken from the raw characters via String.hashCode.
			this.hashcodeS = this.s.hashCode();
			this.hashcodeSSet = true;
		}
		return this.hashcodeS;
	}

	@Override
	public boolean equals(final Object o) {
		if(this == o) {
			return true;
		}
		else if(o instanceof MStringDataValue) {
			final MStringDataValue s = (MStringDataValue) o;
			// Equality is decided by MLanguage.compare rather than by String.equals.
			return MLanguage.compare(this.s, s.s) == 0;
		}
		else {
			return false;
		}
	}

	public int compareTo(final MDataValue dataValue) {
		if(this == dataValue) {
			return 0;
		}
		else {
			// A data value of any other type causes a ClassCastException here.
			final MStringDataValue other = (MStringDataValue) dataValue;
			return MLanguage.compare(this.s, other.s);
		}
	}

	public final boolean isEmpty() {
		return this.s.length() == 0;
	}

}
