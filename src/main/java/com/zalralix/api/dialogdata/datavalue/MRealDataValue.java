/*
 * Wraps one immutable double as a data value and converts it between several text forms.
 * Application calls and search results carry the raw IEEE 754 bits as hex digits with trailing
 * zeros trimmed, SQL gets a plain decimal with a '.' separator, and GUI text is formatted or
 * parsed with the user's preferences, either as a decimal number or as hours and minutes. GUI
 * parsing runs a character precheck before the number format or the time splitter reads the text.
 * GUI and print strings are cached per instance, and the GUI cache is dropped whenever the
 * preferences report a different version object. Equality and ordering treat values within a
 * relative difference of 1e-10 as equal.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MStringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;

public final class MRealDataValue extends MDataValue {

	public static MRealDataValue create(double d) {
		// Zero maps to the shared ZERO instance, and so does -0.0, because it compares equal to 0.
		return d == 0 ? ZERO : new MRealDataValue(d);
	}

	/**
	 * Creates a value from a string visualized as time, i.e. hours and minutes split by the separator.
	 */
	public static MRealDataValue create(String visualizedString, String separator, char minusSign) {
		// escape "." so that it does not match any character, but just the '.' character
		String[] strs = visualizedString.split(separator.equals(".") ? "\\." : separator);
		double hours = Double.parseDouble(strs[0]);
		double min = Double.parseDouble(strs[1]);
		if (hours == 0 && min == 0) {
			return ZERO;
		}
		// The sign comes from the minus character rather than from hours, because "-0:30" parses
		// hours as -0.0; with '-' as minus, that input gives -0.5, while "1:50" gives 1 + 50/60,
		// rounded to 1.8333.
		if (visualizedString.indexOf(minusSign + "") != -1) {
			return new MRealDataValue(removePrecision(hours - min / 60));
		} else {
			return new MRealDataValue(removePrecision(hours + min / 60));
		}

	}

	public static MRealDataValue createRealWhenVisualizedAsTime(double dv) {
		// Multiplying by 60 and dividing by 60 changes nothing beyond floating rounding, so the
		// net effect is rounding to four decimals, e.g. 1.23456 becomes 1.2346.
		return new MRealDataValue(removePrecision(removePrecision(dv) * 60 / 60));
	}

	private static final MRealDataValue ZERO = new MRealDataValue(0);

	private static final TimeZone arbitraryTimeZone = TimeZone.getTimeZone("GMT");
	/**
	 * Sixteen hex digits hold the 64 bits of a double; string2Double also uses this constant as
	 * the radix.
	 */
	private static final int hexChars = 16;

	/**
	 * Holds a DecimalFormat with a fixed number of fraction digits and custom separators;
	 * construction rejects separators that collide with each other or with the minus sign.
	 */
	public static class MRealFormat {

		private final DecimalFormat realFormat;

		DecimalFormat get() {
			return realFormat;
		}

		private MRealFormat(int noOfDecimals, char decimalSep, char digitGroupingSep)
				throws SameDecimalAndDigitGroupingException, SameDecimalAndMinusException, SameDigitGroupingAndMinusException {
			if (decimalSep == digitGroupingSep) {
				throw new SameDecimalAndDigitGroupingException();
			}
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			// The minus sign is the default locale's and is never replaced, so neither separator
			// may equal it.
			char minusSign = symbols.getMinusSign();
			if (decimalSep == minusSign) {
				throw new SameDecimalAndMinusException();
			}
			if (digitGroupingSep == minusSign) {
				throw new SameDigitGroupingAndMinusException();
			}
			symbols.setDecimalSeparator(decimalSep);
			symbols.setGroupingSeparator(digitGroupingSep);
			realFormat = new DecimalFormat();
			realFormat.setMinimumFractionDigits(noOfDecimals);
			realFormat.setMaximumFractionDigits(noOfDecimals);
			realFormat.setMinimumIntegerDigits(1);
			// Integer and fraction digits together stay within 15, e.g. 2 decimals allow 13
			// integer digits.
			realFormat.setMaximumIntegerDigits(significantDigitCount - noOfDecimals);
			realFormat.setDecimalFormatSymbols(symbols);
			// The separator is printed even with 0 decimals, so 3 then prints as "3.".
			realFormat.setDecimalSeparatorAlwaysShown(true);
			// A grouping character that is not a defined Unicode character turns grouping off;
			// precheck applies the same test.
			realFormat.setGroupingUsed(Character.isDefined(digitGroupingSep));
			// Parsing then yields BigDecimal, which lets checkRealDataValueGUIStringAsDouble
			// detect text a double cannot hold exactly.
			realFormat.setParseBigDecimal(true);
		}

		public static MRealFormat create(int noOfDecimals, char decimalSep, char digitGroupingSep)
				throws SameDecimalAndDigitGroupingException, SameDecimalAndMinusException, SameDigitGroupingAndMinusException {
			return new MRealFormat(noOfDecimals, decimalSep, digitGroupingSep);
		}

		public static MRealFormat create(MProperTimeDataValue.MTimeFormat timeFormat) {
			return null;
		}
	}

	private static final int significantDigitCount = 15;
	/**
	 * 0.0 == -0.0 holds, so comparisons against this constant treat both signs as zero.
	 */
	private static final double zero = Double.valueOf(0);

	private MRealDataValue(double d) {
		this.d = d;
	}

	// Rounds to four decimals
	private static double removePrecision(double dv) {
		// Example: 1.83333 * 10000 = 18333.3 rounds to 18333, giving 1.8333; halves round up, as
		// Math.round does.
		return Math.round(10000.0 * dv) / 10000.0;
	}

	public static MRealDataValue parseRealFromLinkSpec(double d) {
		// Unlike create(double), this never maps zero to the shared ZERO instance.
		return new MRealDataValue(d);
	}

	private final double d;

	public double doubleValue() {
		return d;
	}

	@Override
	public String toAppCallString() {
		// Long.toHexString drops leading zeros, so the text is left padded to 16 digits before
		// trailing zeros are trimmed: 1.0 has bits 3ff0000000000000 and becomes "3ff", -1.0
		// becomes "bff", and 0.0 becomes "0".
		return removePostfixZeros(addPrefixZeros(Long.toHexString(Double.doubleToLongBits(d))));
	}

	public String toKernelString() {
		return toAppCallString();
	}

	private static String generateStringOfNChars(int n, char ch) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(ch);
		}
		return sb.toString();
	}

	private static String removeHexPrefix(String s) { // remove 0x
		if (s.startsWith("0x")) {
			return s.substring("0x".length());
		}
		return s;
	}

	private static String addPrefixZeros(String s) {
		int length = s.length();
		// Left padding keeps each digit at its bit position, which the trailing-zero trimming and
		// the right padding during parsing depend on.
		if (length < hexChars) {
			return generateStringOfNChars(hexChars - length, '0') + s;
		} else {
			return s;
		}
	}

	/**
	 * Restores the digits trimmed by removePostfixZeros; strings of 16 or more characters come
	 * back unchanged.
	 */
	private static String addPostfixZeros(String s) {
		int length = s.length();
		if (length < hexChars) {
			return s + generateStringOfNChars(hexChars - length, '0');
		} else {
			return s;
		}
	}

	private static String removePostfixZeros(String s) {
		// Callers must pass exactly 16 characters, which addPrefixZeros produces for any long.
		MDebugUtils.rt_assert(hexChars == s.length());
		/* Find Index of last non-0 character, then find substring from index 0 to index found
		 * ie. result = s.substring(0, firstNot0Index + 1)
		 * To avoid redundant computations getting substring is only done if firstNot0Index != maxIndex in s
		 */
		int maxIndex = hexChars - 1;
		int firstNot0Index = maxIndex;
		// The scan stops at index 0, so an all-zero string keeps one '0'.
		while (firstNot0Index > 0 && s.charAt(firstNot0Index) == '0') {
			firstNot0Index--;
		}
		if (firstNot0Index == maxIndex) {
			return s;
		} else {
			return s.substring(0, firstNot0Index + 1);
		}
	}

	@Override
	public String toSQLString(MPreferences preferences) {

		// The symbols come from the default locale and only the decimal separator is forced to
		// '.', so the minus sign still follows the locale.
		DecimalFormatSymbols dfs = new java.text.DecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		DecimalFormat df = new java.text.DecimalFormat();
		int noOfDecimals = preferences.getNoOfDecimals();
		df.setMinimumFractionDigits(noOfDecimals);
		df.setMaximumFractionDigits(noOfDecimals);
		df.setMinimumIntegerDigits(1);
		df.setMaximumIntegerDigits(significantDigitCount - noOfDecimals);
		df.setDecimalFormatSymbols(dfs);
		df.setDecimalSeparatorAlwaysShown(true);
		df.setGroupingUsed(false);
		// Example with 2 decimals: 1234.5 gives "1234.50" with no grouping; DecimalFormat rounds
		// extra fraction digits half-even and drops integer digits beyond the limit.
		return df.format(d);
	}

	//% Client extensions

	@Override
	public String toXMQLString(MPreferences preferences) {
		return makeXMQLString(toSQLString(preferences), "real");
	}

	/**
	 * One cached text for each flag combination, indexed [emptyNull ? 0 : 1][timeFormat ? 0 : 1],
	 * valid only for the version held in preferenceVersion.
	 */
	private String[][] guiStrings = new String[2][2];
	private String printString;

	private String getGUIString(boolean emptyNull, boolean timeFormat) {
		int e = (emptyNull ? 0 : 1);
		int f = (timeFormat ? 0 : 1);
		return guiStrings[e][f];
	}

	private void setGUIString(boolean emptyNull, boolean timeFormat, String s) {
		int e = (emptyNull ? 0 : 1);
		int f = (timeFormat ? 0 : 1);
		guiStrings[e][f] = s;
	}

	private void clearGUIStrings() {
		for (int i = 0; i < guiStrings.length; i++) {
			for (int j = 0; j < guiStrings[i].length; j++) {
				guiStrings[i][j] = null;
			}
		}
	}

	private Object preferenceVersion;

	private String formatRealAsTime(int hours, int minutes, String minus, char timeSeparator) {
		// Minutes are padded to two digits, e.g. hours 1, minutes 5 and ':' give "1:05"; callers
		// pass absolute values and carry the sign in minus.
		String s = minutes < 10 ? ("0" + minutes) : ("" + minutes);
		return minus + hours + timeSeparator + s;
	}

	@Override
	public String toGUIString(MPreferences preferences, boolean emptyNull, boolean timeFormat) {
		String s = getGUIString(emptyNull, timeFormat);
		// This is a reference comparison, so only the identical version object keeps the cached
		// strings.
		boolean diffPreferenceVersion = preferenceVersion != preferences.getPreferenceVersion();
		if (s == null || diffPreferenceVersion) {
			if (diffPreferenceVersion) {
				preferenceVersion = preferences.getPreferenceVersion();
				clearGUIStrings();
			}
			if (timeFormat) {
				// The cast truncates toward zero and the minute part keeps the sign of d, e.g.
				// -1.5 gives hours -1 and minutes -30, printed from absolute values as "-1:30".
				int hours = (int)d;
				int minutes = (int)Math.round((d - hours) * 60d);
				if (Math.abs(minutes) > 59) { // rounding may yield 60 minutes, e.g. 1.995 should be 2:00
					// Math.signum moves hours away from zero for negative values too, so -1.995
					// gives hours -2.
					hours = (int)(hours + Math.signum(minutes)); // +1 or -1
					minutes = 0;
				}

				// parseGUIString looks for this same minus sign when it reads time text.
				String minus = d < 0 ? ("" + getDecimalFormatSymbols(preferences.getRealFormat().get()).getMinusSign()) : "";

				// With emptyNull, a value that would show as 0:00 prints as empty text.
				if ((hours == 0 && minutes == 0) && emptyNull) {
					s = "";
				} else {
					s = formatRealAsTime(Math.abs(hours), Math.abs(minutes), minus, preferences.getTimeFormat().getTimeSeparator());
				}

			} else {
				DecimalFormat df = preferences.getRealFormat().get();
				// Takes the fraction digits, separators and grouping size from the preferences'
				// real format.
				s = MStringUtil.formatDecimal(d, df.getMaximumFractionDigits(), df.getDecimalFormatSymbols().getDecimalSeparator(),
						df.getDecimalFormatSymbols().getGroupingSeparator(), df.getGroupingSize(),
						emptyNull);
			}
			setGUIString(emptyNull, timeFormat, s);
		}
		return s;
	}

	@Override
	final String toPrintString() {
		// Built once, because d never changes; Java's Double.toString form ignores the
		// preferences.
		if (printString == null) {
			printString = "" + doubleValue();
		}
		return printString;
	}

	private static boolean firstBitIs1(char firstChar) {
		// Hex digits 8 to f have their top bit set, which in the first digit of the bit string is
		// the sign bit of the double.
		return ('8' <= firstChar && firstChar <= '9') || ('a' <= firstChar && firstChar <= 'f');
	}

	/**
	 * Maps each such digit to its value minus 8, clearing the sign bit; any other character is an
	 * internal error.
	 */
	private static char stripOffFirstBit(char firstChar) {
		if (firstChar == '8') {
			return '0';
		}
		if (firstChar == '9') {
			return '1';
		}
		if (firstChar == 'a') {
			return '2';
		}
		if (firstChar == 'b') {
			return '3';
		}
		if (firstChar == 'c') {
			return '4';
		}
		if (firstChar == 'd') {
			return '5';
		}
		if (firstChar == 'e') {
			return '6';
		}
		if (firstChar == 'f') {
			return '7';
		}
		throw new MInternalError("Illegal character: '" + firstChar + "'");
	}

	private static double string2Double(String hexString, MText text) throws MDataValueFormatException {
		try {
			// Empty text decodes to 0.
			if (StringUtils.isEmpty(hexString)) {
				return zero;
			}
			hexString = hexString.toLowerCase();
			char firstChar = hexString.charAt(0);

			boolean negate = false;
			// Long.parseLong cannot read 16 hex digits with the top bit set, since the value
			// exceeds Long.MAX_VALUE, so the sign bit is cleared and restored by negation:
			// "bff0000000000000" reads as 3ff0000000000000, which is 1.0, and becomes -1.0.
			if (firstBitIs1(firstChar)) {
				negate = true;
				firstChar = stripOffFirstBit(firstChar);
				hexString = firstChar + hexString.substring(1);
			}

			double d = Double.longBitsToDouble(Long.parseLong(hexString, hexChars));
			if (negate) {
				d = -d;
			}
			return d;
		} catch (NumberFormatException e) {
			// Non-hex characters or more than 16 digits make parseLong throw, and this is reported
			// as an illegal real value.
			throw new MDataValueFormatException(text.IllegalRealValue(), e);
		}
	}

	public static MRealDataValue parseAppCallString(String s, MText text) throws MDataValueFormatException {
		// Reverses toAppCallString: "3ff" is padded to 3ff0000000000000 and yields 1.0.
		return create(string2Double(addPostfixZeros(s), text));
	}

	public static MRealDataValue parseSearchResultString(String s, MText text) throws MDataValueFormatException {
		// Works like parseAppCallString after removing a leading "0x".
		return create(string2Double(addPostfixZeros(removeHexPrefix(s)), text));
	}

	private static DecimalFormatSymbols getDecimalFormatSymbols(NumberFormat numberFormat) {
		// Returns null for formats other than DecimalFormat, and both prechecks then reject the
		// input.
		if (!(numberFormat instanceof DecimalFormat)) {
			return null;
		}
		return ((DecimalFormat)numberFormat).getDecimalFormatSymbols();
	}

	/**
	 * Accepts only a leading minus, decimal separators, defined grouping separators and digits,
	 * e.g. "-1.234,5" with ',' as decimal and '.' as grouping passes, while "1-2" fails; the
	 * integer-digit limit applies only when enforceMaxIntegerDigits is set.
	 */
	private static boolean precheck(String s, NumberFormat numberFormat, boolean enforceMaxIntegerDigits) {

		DecimalFormatSymbols dfs = getDecimalFormatSymbols(numberFormat);
		if (dfs == null) {
			return false;
		}

		char decimalSeparator = dfs.getDecimalSeparator();
		char digitGroupingSeparator = dfs.getGroupingSeparator();
		char minus = dfs.getMinusSign();

		int max = numberFormat.getMaximumIntegerDigits();
		boolean slashEncountered = false;
		int size = s.length();
		int count = 0;
		for (int i = 0; i < size; i++) {
			char c = s.charAt(i);
			if (c == minus) {
				if (i != 0) {
					return false;
				}
			} else {
				if (c != decimalSeparator && (!Character.isDefined(digitGroupingSeparator) || c != digitGroupingSeparator) && !Character.isDigit(c)) {
					return false;
				}
				if (c == decimalSeparator) {
					slashEncountered = true;
				}
				if (!slashEncountered && Character.isDigit(c)) {
					count++;
				}
				if (enforceMaxIntegerDigits && count > max) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Accepts a leading minus, digits and the time separator, and requires at least one hour digit
	 * and exactly two minute digits no greater than 59: "-2:05" passes, while "2:5", "2:75" and
	 * "230" fail.
	 */
	private static boolean precheck(String s, char timeSeparator, NumberFormat numberFormat, boolean enforceMaxIntegerDigits) {

		DecimalFormatSymbols dfs = getDecimalFormatSymbols(numberFormat);
		if (dfs == null) {
			return false;
		}

		int max = numberFormat.getMaximumIntegerDigits();
		char minus = dfs.getMinusSign();
		boolean slashEncountered = false;
		int size = s.length();
		int count = 0;
		int minuteCount = 0;
		String minutes = "";
		for (int i = 0; i < size; i++) {
			char c = s.charAt(i);
			if (c == minus) {
				if (i != 0) {
					return false;
				}
			} else {
				if (c != timeSeparator && !Character.isDigit(c)) {
					return false;
				}
				if (c == timeSeparator) {
					slashEncountered = true;
				}
				if (!slashEncountered && Character.isDigit(c)) {
					count++;
				}
				if (slashEncountered && Character.isDigit(c)) {
					minutes = minutes + c;
					minuteCount++;
				}
				if (!slashEncountered && enforceMaxIntegerDigits && count > max) {
					return false;
				}
			}
		}
		if (!slashEncountered) {
			return false;
		} else if (slashEncountered && (minuteCount != 2 || count == 0)) {
			return false;
		}
		try {
			if (Integer.valueOf(minutes) > 59) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Uses the configured separator if the text contains it, otherwise a space if the text
	 * contains one, otherwise the configured one, e.g. "1 30" with ':' configured yields " ".
	 */
	private static String getSeparator(String s, char preferredTimeSeparator) {
		String timeSeparator = "" + preferredTimeSeparator;
		if (s.indexOf(preferredTimeSeparator) != -1) {
			timeSeparator = "" + preferredTimeSeparator;
		} else if (s.indexOf(' ') != -1) {
			timeSeparator = " ";
		}
		return timeSeparator;
	}

	/**
	 * Attempts to make a double out of a string. If this is possible, a double is returned, else an exception is thrown.
	 * 
	 * @param s
	 *            string to retrieve double from
	 * @param preferences
	 *            preferences used in parsing
	 * @return a double parsed from the string
	 * @throws MDataValueFormatException
	 *             if any error occurs in the parsing
	 */
	private static double checkRealDataValueGUIStringAsDouble(String s, MPreferences preferences, boolean isTime) throws MDataValueFormatException {
		MText text = preferences.getMText();
		NumberFormat numberFormat = preferences.getRealFormat().get();
		try {
			// parse reads from the start of the text and may stop early, so parseGUIString filters
			// the characters beforehand with precheck.
			Number n = numberFormat.parse(s);
			// the result from the parsing of a DecimalFormat is always a Long or a Double unless
			// setParseBigDecimal is set to true, in which case it is a BigDecimal
			if (n instanceof BigDecimal) {
				// handles precision exceeding doubles
				BigDecimal bigD = (BigDecimal)n;
				double d = n.doubleValue();
				// compareTo ignores scale, so "1.50" matches 1.5; "0.1" equals
				// BigDecimal.valueOf(0.1) and is accepted, while 12345678901234567890 loses digits
				// as a double and is rejected.
				if (bigD.compareTo(BigDecimal.valueOf(d)) == 0) {
					return d;
				} else {
					throw new MDataValueFormatException(text.IllegalRealValue());
				}
			} else {
				return n.doubleValue();
			}
		} catch (ParseException e) {
			throw new MDataValueFormatException(text.IllegalRealValue(), e);
		} catch (NumberFormatException e) {
			throw new MDataValueFormatException(text.IllegalRealValue(), e);
		}
	}

	/**
	 * Attempts to make a MRealDataValue out of a string. If this is possible, a MRealDataValue is returned, else an exception is thrown.
	 * 
	 * @param s
	 *            string to retrieve MRealDataValue from
	 * @param preferences
	 *            preferences used in parsing
	 * @return a MRealDataValue parsed from the string
	 * @throws MDataValueFormatException
	 *             if any error occurs in the parsing
	 */
	private static MRealDataValue checkRealDataValueGUIStringAsRealDataValue(String s, MPreferences preferences, boolean isTime) throws MDataValueFormatException {
		// Goes through create, so zero becomes the shared ZERO.
		return create(checkRealDataValueGUIStringAsDouble(s, preferences, isTime));
	}

	public static MRealDataValue parseGUIString(String s, MPreferences preferences, boolean isTime) throws MDataValueFormatException {
		// Blank input means zero.
		s = s.trim();
		if (StringUtils.isEmpty(s)) {
			return create(0);
		} else {
			MText text = preferences.getMText();
			DecimalFormat numberFormat = preferences.getRealFormat().get();

			if (isTime) {
				// Both prechecks run first; text that passes the time check is read as hours and
				// minutes, and other text as a number.
				boolean realPrecheckSucceeded = precheck(s, numberFormat, false);
				String separator = getSeparator(s, preferences.getTimeFormat().getTimeSeparator());
				boolean timePrecheckSucceeded = precheck(s, separator.charAt(0), numberFormat, false);

				if (timePrecheckSucceeded) {
					return create(s, separator, getDecimalFormatSymbols(numberFormat).getMinusSign());
				} else {
					if (realPrecheckSucceeded) {
						double dv = checkRealDataValueGUIStringAsDouble(s, preferences, isTime);
						// Example with a cutover of 24: input 90 becomes 1.5 hours, while 12 stays
						// 12 hours, and both are rounded to four decimals.
						if (Math.abs(dv) > preferences.getRealAsTimeCutover()) {
							// above the cutover the value is read as minutes, so divide by 60 to get hours
							return createRealWhenVisualizedAsTime(dv / 60);
						} else { // <= preferences.getRealAsTimeCutover()
							return createRealWhenVisualizedAsTime(dv);
						}
					} else {
						throw new MDataValueFormatException(text.IllegalRealAsTimeorRealValue());
					}
				}
			} else {
				// Number input must pass the character precheck before the format parses it.
				boolean realPrecheckSucceeded = precheck(s, numberFormat, false);

				if (realPrecheckSucceeded) {
					return checkRealDataValueGUIStringAsRealDataValue(s, preferences, isTime);
				} else {
					throw new MDataValueFormatException(text.IllegalRealValue());
				}
			}
		}
	}

	@Override
	public MFieldTypeTagValue getType() {
		return MSimpleFieldTypeTagValue.REAL;
	}

	@Override
	protected int makeHashCode() {
		// Values that are equal within the relative tolerance always share a sign, so the hash
		// depends on the sign only.
		return (int)Math.signum(d);
	}

	/**
	 * Example: 1.0 and 1.00000000005 differ by 5e-11 relative to each other, so they are equal.
	 */
	private static final double epsilon = Math.pow(10, -10);

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other instanceof MRealDataValue) {
			MRealDataValue otherMacRealDataValue = (MRealDataValue)other;
			if (otherMacRealDataValue.d == d) {
				return true;
			}
			// Dividing by d needs d nonzero, so a zero value equals only another exact zero, -0.0
			// included.
			if (d == zero) {
				return otherMacRealDataValue.d == zero;
			}
			// values are equal if their relative difference is within epsilon
			return Math.abs(otherMacRealDataValue.d / d - 1) <= epsilon;
		} else {
			return false;
		}
	}

	/**
	 * A real value always counts as present, even zero.
	 */
	public final boolean isEmpty() {
		return false;
	}

	/**
	 * other must be an MRealDataValue, or the cast throws ClassCastException; values equal within
	 * the tolerance compare as 0 before the plain ordering is tried.
	 */
	public int compareTo(MDataValue other) {
		if (this == other) {
			return 0;
		} else {
			MRealDataValue o = (MRealDataValue)other;
			return equals(o) ? 0 : (doubleValue() < o.doubleValue() ? -1 : (doubleValue() > o.doubleValue() ? +1 : 0));
		}
	}
}
