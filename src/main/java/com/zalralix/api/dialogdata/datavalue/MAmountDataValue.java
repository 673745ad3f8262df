/*
 * Holds a monetary amount as a single long scaled by longFactor, which is built from
 * MMathUtil.pow(10, decimals), and converts it to and from several text forms. Every parser ends
 * in parseString, which strips a sign according to an MNegNumFormat, splits on a decimal separator
 * and hands the integer digits to a ParseIntPart strategy. parseSearchResultString adds a fallback
 * through MRealDataValue. App-call, kernel, SQL, XMQL and print output use a '.' separator, while
 * toGUIString reads separator and sign style from MPreferences and caches its text per instance
 * until the preference version object changes.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MMathUtil;
import com.zalralix.util.MStringUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;

public final class MAmountDataValue extends MDataValue {
	/**
	 * Different formats of negative numbers.
	 * - Pre: -1.1
	 * - Post: 1.1-
	 * - Par: (1.1)
	 */
	public static final class MNegNumFormat {
		/**
		 * Static fields initialise in textual order, so this list must stay above the three
		 * constants; otherwise addValue would run against a null list. The order of the addValue
		 * calls is also the search order of parseDB and parseGUI.
		 */
		private final static ArrayList<MNegNumFormat> values = new ArrayList<MNegNumFormat>();
		public final static MNegNumFormat Pre = addValue("pre", "-1.1");
		public final static MNegNumFormat Post = addValue("post", "1.1-");
		public final static MNegNumFormat Par = addValue("par", "(1.1)");

		private static MNegNumFormat addValue(String _dbString, String _guiString) {
			MNegNumFormat format = new MNegNumFormat(_dbString, _guiString);
			values.add(format);
			return format;
		}

		private final String db;
		private final String gui;

		private MNegNumFormat(String _dbString, String _guiString) {
			db = _dbString;
			gui = _guiString;
		}

		public String getDBString() {
			return db;
		}

		public String getGUIString() {
			return gui;
		}

		/**
		 * Linear, case-sensitive exact match on the stored db text. Unknown input, null included,
		 * ends in the checked exception rather than a fallback format, because equals(null) is
		 * false for every entry.
		 */
		public static MNegNumFormat parseDB(String _dbString) throws InvalidNegNumFormatException {
			for(int i = 0 ; i < values.size() ; i++) {
				MNegNumFormat format = values.get(i);
				if(format.db.equals(_dbString)) {
					return format;
				}
			}
			throw new InvalidNegNumFormatException("Invalid negative number format string: '" + _dbString + "'");
		}

		public static MNegNumFormat parseGUI(String _guiString) throws InvalidNegNumFormatException {
			for(int i = 0 ; i < values.size() ; i++) {
				MNegNumFormat format = values.get(i);
				if(format.gui.equals(_guiString)) {
					return format;
				}
			}
			throw new InvalidNegNumFormatException("Invalid negative number format string: '" + _guiString + "'");
		}

		/**
		 * The sample text such as "(1.1)" doubles as the display form.
		 */
		@Override
		public String toString() {
			return getGUIString();
		}
	}

	/**
	 * The package-private constructor limits creation to this package.
	 */
	public final static class InvalidNegNumFormatException extends Exception {
		InvalidNegNumFormatException(String _description) {
			super(_description);
		}
	}

	/* QUERY ********************************************************/
	public static class MAmountFormat {
		/**
		 * Formats only the integer part, and always shows the separator. With decimal ',' and
		 * grouping '.', 1234 becomes "1.234,", and toGUIString appends the fraction digits from
		 * fracFormat to give "1.234,05".
		 */
		private final DecimalFormat intFormat;
		private final char decimalSymbol;
		private final MNegNumFormat negNumFormat;

		DecimalFormat getIntFormat() {
			return intFormat;
		}

		char getDecimalSymbol() {
			return decimalSymbol;
		}

		public MNegNumFormat getNegNumFormat() {
			return negNumFormat;
		}

		/**
		 * Checks run in a fixed order: decimal against grouping, then decimal against minus, then
		 * grouping against minus. The minus sign comes from a DecimalFormatSymbols built for the
		 * default locale.
		 */
		private MAmountFormat(char _decimalSymbol, char _digitGrouping, MNegNumFormat _negNumFormat)
				throws SameDecimalAndDigitGroupingException, SameDecimalAndMinusException, SameDigitGroupingAndMinusException {
			if(_decimalSymbol == _digitGrouping) {
				throw new SameDecimalAndDigitGroupingException();
			}
			decimalSymbol = _decimalSymbol;
			DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
			char minusSign = formatSymbols.getMinusSign();
			if(_decimalSymbol == minusSign) {
				throw new SameDecimalAndMinusException();
			}
			if(_digitGrouping == minusSign) {
				throw new SameDigitGroupingAndMinusException();
			}
			formatSymbols.setDecimalSeparator(_decimalSymbol);
			formatSymbols.setGroupingSeparator(_digitGrouping);
			intFormat = new DecimalFormat();
			intFormat.setDecimalFormatSymbols(formatSymbols);
			// Never omit the decimal separator char
			intFormat.setDecimalSeparatorAlwaysShown(true);
			// Show digit grouping if defined. Not defined means digit grouping is chosen as a control char, e.g. Char 3.
			intFormat.setGroupingUsed(Character.isDefined(_digitGrouping));
			negNumFormat = _negNumFormat;
		}

		public static MAmountFormat create(char _decimalSymbol, char _digitGrouping, MNegNumFormat _negNumFormat)
				throws SameDecimalAndDigitGroupingException, SameDecimalAndMinusException, SameDigitGroupingAndMinusException {
			return new MAmountFormat(_decimalSymbol, _digitGrouping, _negNumFormat);
		}
	}

	private final static String negativePrefix = "-";
	private final static String negativePostfix = "-";
	private final static String parenthesisLeft = "(";
	private final static String parenthesisRight = ")";

	// Parse AppCall-string
	private static ParseIntPart parseAppCallIntPart = new ParseIntPart() {
		@Override
		public long parse(String _intPart) {
			return Long.parseLong(_intPart);
		}
	};
	private final static char appcallDecimalSeparator = '.';

	private final static int precision = 15;
	private final static int decimals = 2;
	/**
	 * Upper bound on the absolute scaled value, checked only when parseString is asked to; it is
	 * compared after scaling, so it limits the long and not the number the user typed.
	 */
	private final static long maxValue = MMathUtil.pow(10, precision);
	private final static long longFactor = MMathUtil.pow(10, decimals);
	private final static BigInteger bigIntegerFactor = BigInteger.valueOf(longFactor);
	private final static BigDecimal bigDecimalFactor = new BigDecimal(longFactor);

	/**
	 * Prints the fraction with at least `decimals` digits and no grouping, so a fraction of 5
	 * prints as "05" and not "5".
	 */
	private final static NumberFormat fracFormat = new DecimalFormat();

	static {
		fracFormat.setMinimumIntegerDigits(decimals);
		fracFormat.setGroupingUsed(false);
	}

	/**
	 * Shared by create(0) and by blank parse input, so all those zeros also share one set of
	 * cached GUI strings.
	 */
	public final static MAmountDataValue ZERO = new MAmountDataValue();

	private static BigDecimal ONE_HUNDRED = BigDecimal.ONE.scaleByPowerOfTen(2);

	/* CLASS DATA ***************************************************/
	private final long amount;

	/**
	 * Compared by identity in toGUIString, so only the very same version object counts as
	 * unchanged.
	 */
	private Object preferenceVersion;
	/**
	 * The two GUI caches are separate because zero-suppressed output differs only when the amount
	 * is zero.
	 */
	private String guiStringZeroSuppressed;
	private String guiStringNotZeroSuppressed;
	private String printString;

	/* CONSTRUCT ****************************************************/
	private MAmountDataValue(long amount) {
		this.amount = amount;
	}

	private MAmountDataValue() {
		amount = 0;
	}

	/**
	 * Flow: trim, return ZERO for blank text, strip the sign, split into integer and fraction,
	 * scale, optionally range-check. Every NumberFormatException or NoSuchElementException becomes
	 * an MDataValueFormatException carrying text.IllegalAmountValue().
	 */
	private static MAmountDataValue parseString(String s, char _decimalSeparator, ParseIntPart _parser, MNegNumFormat negNumFormat, MText text,
			boolean _precisionCheck) throws MDataValueFormatException {

		s = s.trim();
		if (StringUtils.isEmpty(s)) {
			return ZERO;
		}

		long sign = 1;
		try {
			// A leading "-" is checked first and rejected unless the format is Pre. A trailing "-"
			// counts only for Post, and parentheses count only for Par; in any other format those
			// characters stay in the text and fail the number parse.
			if(s.startsWith(negativePrefix)) {
				if(negNumFormat != MNegNumFormat.Pre) {
					throw new MDataValueFormatException(text.IllegalAmountValue());
				}
				s = s.substring(negativePrefix.length()).trim();
				sign = -1;
			}
			else if((negNumFormat == MNegNumFormat.Post) && s.endsWith(negativePostfix)) {
				s = s.substring(0, s.length() - negativePostfix.length()).trim();
				sign = -1;
			}
			else if((negNumFormat == MNegNumFormat.Par) && s.startsWith(parenthesisLeft) && s.endsWith(parenthesisRight)) {
				s = s.substring(parenthesisLeft.length(), s.length() - parenthesisRight.length()).trim();
				sign = -1;
			}
			// StringTokenizer skips empty tokens, so without the "0" the text ".5" would read 5 as
			// the integer part.
			if(s.startsWith("" + _decimalSeparator)) {
				s = "0" + s;
			}

			// Rejects more than one separator, e.g. "1.2.3".
			if(s.indexOf(_decimalSeparator) != s.lastIndexOf(_decimalSeparator)) {
				throw new MDataValueFormatException(text.IllegalAmountValue());
			}
			// "12." gives one token, so the fraction defaults to "0". A bare "-" leaves s empty,
			// nextToken throws, and the NoSuchElementException handler turns that into a format
			// error.
			StringTokenizer st = new StringTokenizer(s, "" + _decimalSeparator);

			String intPartString = st.nextToken().trim();
			String fracPartString = ((st.hasMoreTokens() ? st.nextToken() : "0")).trim();

			long intPart = _parser.parse(intPartString);
			// Extra fraction digits are rejected, not rounded: "1.234" fails with two decimals.
			if(fracPartString.length() > decimals) {
				throw new MDataValueFormatException(text.IllegalAmountValue());
			}
			long fracPart = Integer.parseInt(fracPartString);
			// Right-pads the fraction to `decimals` digits, so "5" becomes 50 while "05" stays 5.
			for(int i = fracPartString.length() ; i < decimals ; i++) {
				fracPart *= 10;
			}

			// Computed in BigInteger so the range check sees the exact value; "12.5" gives 12 *
			// longFactor + 50, which is 1250 if longFactor is 100. Without the check, longValue
			// keeps only the low 64 bits.
			BigInteger bigInt = (BigInteger.valueOf(intPart).multiply(bigIntegerFactor)).add(BigInteger.valueOf(fracPart)).multiply(BigInteger
					.valueOf(sign));
			if(_precisionCheck && (bigInt.abs().compareTo(BigInteger.valueOf(maxValue)) > 0)) {
				throw new MDataValueFormatException(text.IllegalAmountValue());
			}

			return new MAmountDataValue(bigInt.longValue());
		}
		catch (java.util.NoSuchElementException nsee) {
			throw new MDataValueFormatException(text.IllegalAmountValue(), nsee);
		}
		catch (java.lang.NumberFormatException nfe) {
			throw new MDataValueFormatException(text.IllegalAmountValue(), nfe);
		}
	}

	public static MAmountDataValue create(long _amount) {
		if(_amount == 0) {
			return ZERO;
		}
		else {
			return new MAmountDataValue(_amount);
		}
	}

	/* STATIC METHODS ***********************************************/
	public static MAmountDataValue parseAppCallString(String s, MText text) throws MDataValueFormatException {
		return parseString(s, appcallDecimalSeparator, parseAppCallIntPart, MNegNumFormat.Pre, text, false);
	}

	/**
	 * Counts the integer digits plus one by dividing by ten until the absolute value drops below
	 * 1. For 1234.5 the chain 123.45, 12.345, 1.2345, 0.12345 gives 4 + 1 = 5, and any value below
	 * 1 gives 1.
	 */
	private static int getMagnitude(BigDecimal d) {
		if(d.abs().compareTo(BigDecimal.ONE) < 0) {
			return 1;
		}
		else {
			return getMagnitude(d.scaleByPowerOfTen(-1)) + 1;
		}
	}

	public static MAmountDataValue parseSearchResultString(String s, MText text) throws MDataValueFormatException {
		try {
			// Value is in bestfit format with same representation as appcallString
			return parseString(s, appcallDecimalSeparator, parseAppCallIntPart, MNegNumFormat.Pre, text, false);
		}
		catch (MDataValueFormatException mdvfe1) {
			// Value is in LOCALE format
			try {
				BigDecimal bigDecimal = new BigDecimal(MRealDataValue.parseSearchResultString(s, text).doubleValue());
				BigDecimal bigDecimalFactored = bigDecimal.multiply(bigDecimalFactor);
				// Rounding HALF_UP to getMagnitude significant digits keeps one fractional digit,
				// and longValue then drops it. If the double is 12.375 and longFactor is 100, the
				// factored 1237.5 stays 1237.5 at 5 digits and becomes 1237.
				BigDecimal bigDecimalRounded = bigDecimalFactored.round(new MathContext(getMagnitude(bigDecimalFactored), RoundingMode.HALF_UP));
				return new MAmountDataValue(bigDecimalRounded.longValue());
			}
			catch (MDataValueFormatException mdvfe2) {
				// Here the value is not in the bestfit format
				throw mdvfe1;
			}
		}
	}

	public static MAmountDataValue parseGUIString(String s, final MPreferences pref, boolean _precisionCheck) throws MDataValueFormatException {
		ParseIntPart parser = new ParseIntPart() {
			@Override
			public long parse(String _intPart) throws MDataValueFormatException {
				try {
					// Removes the preference's grouping symbol before parsing. With decimal ','
					// and grouping '.', "1.234,5" splits into "1.234" and "5", the integer part
					// becomes 1234, and the fraction becomes 50.
					_intPart = MStringUtil.removeChar(_intPart, pref.getAmountDigitGroupingSymbol());
					return new Long(_intPart).longValue();
				}
				catch (java.lang.NumberFormatException nfe) {
					throw new MDataValueFormatException(pref.getMText().IllegalAmountValue(), nfe);
				}
			}
		};

		return parseString(s, pref.getAmountFormat().getDecimalSymbol(), parser, pref.getNegNumFormat(), pref.getMText(), _precisionCheck);
	}

	/* NON-STATIC METHODS *******************************************/
	@Override
	public String toAppCallString() {
		// Uses absolute parts plus one sign, so a stored -1205 with longFactor 100 prints
		// "-12.05".
		return getSignString() + getIntPart() + appcallDecimalSeparator + fracFormat.format(getFracPart());
	}

	@Override
	public String toKernelString() {
		return toAppCallString();
	}

	@Override
	public String toGUIString(MPreferences pref, boolean suppressZero, boolean asTime) {
		String guiString = (suppressZero ? guiStringZeroSuppressed : guiStringNotZeroSuppressed);
		boolean formatChanged = preferenceVersion != pref.getPreferenceVersion();

		// A version change clears both caches, not just the one being built. The cache ignores
		// asTime, so the first text built for a suppressZero setting is reused for either asTime
		// value.
		if ((guiString == null) || formatChanged) {
			if(formatChanged) {
				preferenceVersion = pref.getPreferenceVersion();
				guiStringZeroSuppressed = null;
				guiStringNotZeroSuppressed = null;
			}
			if (suppressZero && (amount == 0)) {
				guiString = "";
			}
			else if(pref.getNegNumFormat() == MNegNumFormat.Pre) {
				// With decimal ',', grouping '.' and -123405, Pre gives "-1.234,05", Post gives
				// "1.234,05-" and Par gives "(1.234,05)".
				guiString = getSignString() + pref.getAmountFormat().getIntFormat().format(getIntPart()) + fracFormat.format(getFracPart());
			}
			else if(pref.getNegNumFormat() == MNegNumFormat.Post) {
				guiString = pref.getAmountFormat().getIntFormat().format(getIntPart()) + fracFormat.format(getFracPart()) + getSignString();
			}
			else if(pref.getNegNumFormat() == MNegNumFormat.Par) {
				guiString = getLeftParSignString() + pref.getAmountFormat().getIntFormat().format(getIntPart()) + fracFormat.format(getFracPart())
						+ getRightParSignString();
			}
			else {
				throw new MInternalError("Unknown negative number format " + pref.getNegNumFormat().getGUIString());
			}
			if (suppressZero) {
				guiStringZeroSuppressed = guiString;
			}
			else {
				guiStringNotZeroSuppressed = guiString;
			}
		}
		return guiString;
	}

	@Override
	public String toSQLString(MPreferences pref) {
		return toAppCallString();
	}

	@Override
	public String toXMQLString(MPreferences pref) {
		return makeXMQLString(toAppCallString(), "amount");
	}

	@Override
	final String toPrintString() {
		if (printString == null) {
			printString = toAppCallString();
		}

		return printString;
	}

	@Override
	public MFieldTypeTagValue getType() {
		return MSimpleFieldTypeTagValue.AMOUNT;
	}

	/**
	 * Java division truncates toward zero and the remainder takes the dividend's sign: -1205 gives
	 * -12 and -5, which become 12 and 5 after Math.abs.
	 */
	public long getIntPart() {
		return Math.abs(amount / longFactor);
	}

	public int getFracPart() {
		return Math.abs((int) (amount % longFactor));
	}

	/**
	 * Zero counts as positive, so it never gets a minus sign or parentheses.
	 */
	public int getSign() {
		return (amount < 0) ? -1 : 1;
	}

	private String getSignString() {
		return (getSign() > 0) ? "" : "-";
	}

	private String getLeftParSignString() {
		return (getSign() > 0) ? "" : "(";
	}

	private String getRightParSignString() {
		return (getSign() > 0) ? "" : ")";
	}

	public long toLong() {
		return amount;
	}

	@Override
	protected int makeHashCode() {
		return (int) (amount ^ (amount >>> 32));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		else if (o instanceof MAmountDataValue) {
			MAmountDataValue v = (MAmountDataValue) o;
			return amount == v.amount;
		}
		else {
			return false;
		}
	}

	/**
	 * Casts without checking, so a value of another MDataValue subtype raises ClassCastException.
	 */
	@Override
	public int compareTo(MDataValue toValue) {
		if (this == toValue) {
			return 0;
		}
		else {
			return compare(toLong(), ((MAmountDataValue) toValue).toLong());
		}
	}

	/**
	 * Even zero is not empty; blank input becomes ZERO instead.
	 */
	@Override
	public final boolean isEmpty() {
		return false;
	}

	/**
	 * Lets each parser decide how integer digits are read, such as whether grouping symbols are
	 * stripped, while parseString keeps sign and fraction handling shared.
	 */
	private interface ParseIntPart {
		long parse(String _intpart) throws MDataValueFormatException;
	}

}
