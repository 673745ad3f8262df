/*
 * Represents a calendar date as separate year, month and day numbers, and converts it to and from
 * text for the GUI, application calls, SQL, XMQL and link specifications. The nested MDateFormat
 * holds one format description, built from a pattern string or from separator, order and padding
 * settings. Its parse method pulls up to three digit runs from the input and turns them into year,
 * month and day through an MDateOrder. It then fills missing parts from today's date, expands
 * two-digit years and checks the range. Its format method does the reverse, and the outer class's
 * text methods use these two.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MRegExpUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Instances are created only through the static factories and parsers, so every value carries a
 * 1-based month and a day of month. Only MDateFormat.parse checks the range; createDate stores
 * whatever it is given.
 */
public final class MProperDateDataValue extends MDateDataValue {

	/**
	 * Fixed zone for "today", so the current date does not depend on the JVM's default time zone.
	 */
	private static final TimeZone arbitraryTimeZone = TimeZone.getTimeZone("GMT");
	private static MDateFormat appCallFormat = null;

	/**
	 * Built lazily on first use and reused after that. The pattern is fixed and valid, so the
	 * checked exception can only mean an internal error.
	 */
	private static MDateFormat getAppCallFormat() {
		if(appCallFormat == null) {
			try {
				appCallFormat = new MDateFormat("yyyy/MM/dd");
			}
			catch(final InvalidDateFormatException ex) {
				throw new MInternalError("Invalid appcall dateformat", ex);
			}
		}
		return appCallFormat;
	}

	/**
	 * Full year, such as 2005. Two-digit years are expanded by fixCentury before a value is built.
	 */
	public final int year;
	/**
	 * Month as 1 to 12, unlike Calendar's 0-based month.
	 */
	public final int month;
	public final int day;

	private MProperDateDataValue(final int year, final int month, final int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * Calendar.MONTH is 0-based, hence the +1. July read in GMT becomes 7.
	 */
	public static MProperDateDataValue createToday() {
		final GregorianCalendar gcalendar = new GregorianCalendar(arbitraryTimeZone);
		return new MProperDateDataValue(gcalendar.get(Calendar.YEAR), gcalendar.get(Calendar.MONTH) + 1, gcalendar.get(Calendar.DATE));
	}

	public static MProperDateDataValue createDate(final int year, final int month, final int day) {
		return new MProperDateDataValue(year, month, day);
	}

	/**
	 * Unlike createToday, this uses a Calendar in the default time zone, so the date is the one
	 * seen in the local zone.
	 */
	public static MDateDataValue createFromJavaDate(final Date date) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return createDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public String toAppCallString() {
		// The app-call format is "yyyy/MM/dd", so 4 July 2005 becomes "2005/07/04".
		return getAppCallFormat().format(this);
	}

	public String toKernelString() {
		return toAppCallString();
	}

	/**
	 * Month and day are zero-padded to two digits and the year is not padded. With sep '-' 4 July
	 * 2005 gives "2005-07-04".
	 */
	private String toQueryString(final char sep, final boolean quote) {
		final String yearStr = Integer.toString(this.year);
		final String monthStr = (this.month < 10 ? "0" : "") + Integer.toString(this.month);
		final String dayStr = (this.day < 10 ? "0" : "") + Integer.toString(this.day);
		final String res = yearStr + sep + monthStr + sep + dayStr;
		if(quote)
			return quoteSQLString(res);
		else
			return res;
	}

	@Override
	public String toSQLString(final MPreferences prefs) {
		// Produces "2005.07.04" for 4 July 2005, passed through quoteSQLString.
		return toQueryString('.', true);
	}

	@Override
	public String toXMQLString(final MPreferences prefs) {
		// Produces "2005-07-04", unquoted, wrapped by makeXMQLString with the type name "date".
		return makeXMQLString(toQueryString('-', false), "date");
	}

	/**
	 * Cache key for guiString. It is compared by reference, so any new version object from the
	 * preferences forces a rebuild.
	 */
	private Object preferenceVersion;
	private String guiString;

	@Override
	public String toGUIString(final MPreferences prefs, final boolean suppressZero, final boolean asTime) {
		// The text is rebuilt only when the preference version object changes. Only the date
		// format from the preferences shapes the result; suppressZero and asTime do not affect it.
		if(this.guiString == null || this.preferenceVersion != prefs.getPreferenceVersion()) {
			this.preferenceVersion = prefs.getPreferenceVersion();
			this.guiString = prefs.getDateFormat().format(this);
		}
		return this.guiString;
	}

	/**
	 * All text parsing goes through MDateFormat.parse. Only the chosen format's field order
	 * matters there, not its separator or padding.
	 */
	private static MDateDataValue parseString(final String dateStr, final MDateFormat dateFormat, final MText mtext) throws MDataValueFormatException {
		return dateFormat.parse(dateStr, mtext);
	}

	public static MDateDataValue parseAppCallString(final String dateStr, final MText mtext) throws MDataValueFormatException {
		return parseString(dateStr, getAppCallFormat(), mtext);
	}

	/**
	 * Uses the user's date format from the preferences, so the same input text can give different
	 * dates under DMY and MDY settings.
	 */
	public static MDateDataValue parseGUIString(final String dateStr, final MPreferences prefs) throws MDataValueFormatException {
		return parseString(dateStr, prefs.getDateFormat(), prefs.getMText());
	}

	@Override
	protected int makeHashCode() {
		// Uses the same three fields as equals, so equal dates have equal hash codes.
		int result = 17;
		result = 37 * result + this.year;
		result = 37 * result + this.month;
		result = 37 * result + this.day;
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality looks only at year, month and day, not at any cached GUI text.
		if(this == obj)
			return true;
		else if(obj instanceof MProperDateDataValue) {
			final MProperDateDataValue that = (MProperDateDataValue)obj;
			return this.year == that.year && this.month == that.month && this.day == that.day;
		}
		else
			return false;
	}

	public int compareTo(final MDataValue obj) {
		int res;
		if(this == obj)
			res = 0;
		else {
			// The cast assumes the argument is a date value; any other MDataValue raises
			// ClassCastException.
			final MDateDataValue dateDataValue = (MDateDataValue)obj;
			// Proper dates compare field by field, year first. Any other kind of date value ranks
			// below a proper date, since the result is 1.
			if(dateDataValue instanceof MProperDateDataValue) {
				final MProperDateDataValue thatValue = (MProperDateDataValue)dateDataValue;
				res = compare(this.year, thatValue.year);
				if(res == 0) {
					res = compare(this.month, thatValue.month);
					if(res == 0) {
						res = compare(this.day, thatValue.day);
						if(res == 0)
							res = 0;
					}
				}
			}
			else
				res = 1;
		}
		return res;
	}

	/**
	 * Thrown by the pattern-string constructor of MDateFormat when the pattern cannot be split
	 * into one day, one month and one year part.
	 */
	public static final class InvalidDateFormatException extends Exception {
		InvalidDateFormatException(final String msg) {
			super(msg);
		}
	}

	public static final class InvalidDateOrderFormatException extends Exception {
		InvalidDateOrderFormatException(final String msg) {
			super(msg);
		}
	}

	/**
	 * Thrown by getDateSeparator when the format has no separator character.
	 */
	public static final class NoDateSeparatorException extends Exception {
		NoDateSeparatorException() {

		}
	}

	/**
	 * Holds the six possible orders of day, month and year. Each constant maps fields, given in
	 * the order they were written, into a fixed layout.
	 */
	public static abstract class MDateOrder {
		/**
		 * Declared before the constants because static fields initialize in source order, and each
		 * constant's constructor adds itself to this list.
		 */
		private static final ArrayList<MDateOrder> values = new ArrayList<>();

		public static final MDateOrder MDY = new MDateOrder("MDY") {
			@Override
			public String[] sort(final String s1, final String s2, final String s3) {
				// The written order is M, D, Y, so it returns {s3, s1, s2}. For "7", "4", "2005"
				// that is year "2005", month "7", day "4".
				return new String[] {s3, s1, s2};
			}

			@Override
			public String[] sort(final String s1, final String s2) {
				return new String[] {s1, s2};
			}
		};

		public static final MDateOrder MYD = new MDateOrder("MYD") {
			@Override
			public String[] sort(final String s1, final String s2, final String s3) {
				return new String[] {s2, s1, s3};
			}

			@Override
			public String[] sort(final String s1, final String s2) {
				return new String[] {s1, s2};
			}
		};

		public static final MDateOrder DMY = new MDateOrder("DMY") {
			@Override
			public String[] sort(final String s1, final String s2, final String s3) {
				return new String[] {s3, s2, s1};
			}

			@Override
			public String[] sort(final String s1, final String s2) {
				return new String[] {s2, s1};
			}
		};

		public static final MDateOrder DYM = new MDateOrder("DYM") {
			@Override
			public String[] sort(final String s1, final String s2, final String s3) {
				return new String[] {s2, s3, s1};
			}

			@Override
			public String[] sort(final String s1, final String s2) {
				return new String[] {s2, s1};
			}
		};

		public static final MDateOrder YMD = new MDateOrder("YMD") {
			@Override
			public String[] sort(final String s1, final String s2, final String s3) {
				return new String[] {s1, s2, s3};
			}

			@Override
			public String[] sort(final String s1, final String s2) {
				return new String[] {s1, s2};
			}
		};

		public static final MDateOrder YDM = new MDateOrder("YDM") {
			@Override
			public String[] sort(final String s1, final String s2, final String s3) {
				return new String[] {s1, s3, s2};
			}

			@Override
			public String[] sort(final String s1, final String s2) {
				return new String[] {s2, s1};
			}
		};

		private final String dateOrderString;

		private MDateOrder(final String ds) {
			this.dateOrderString = ds;
			MDateOrder.values.add(this);
		}

		public String getString() {
			return this.dateOrderString;
		}

		@Override
		public String toString() {
			return getString();
		}

		/**
		 * Takes the three fields in written order and returns them as {year, month, day}. For DMY,
		 * "04", "11", "2003" becomes {"2003", "11", "04"}.
		 */
		public abstract String[] sort(final String s1, final String s2, final String s3);

		/**
		 * Takes two fields written without a year and returns {month, day}, keeping the relative
		 * order of day and month from this date order.
		 */
		public abstract String[] sort(final String s1, final String s2);

		/**
		 * Looks up a constant by its exact name, such as "DMY". Case and surrounding spaces must
		 * match.
		 */
		public static MDateOrder parse(final String dateOrder) throws InvalidDateOrderFormatException {
			for(int i = 0; i < MDateOrder.values.size(); i++) {
				final MDateOrder dateFmtSt = MDateOrder.values.get(i);
				if(dateFmtSt.dateOrderString.equals(dateOrder))
					return dateFmtSt;
			}
			throw new InvalidDateOrderFormatException("Invalid date order string: '" + dateOrder + "'");
		}
	}

	/**
	 * Describes one date layout: separator, field order, zero padding of day and month, and two-
	 * or four-digit year. It can format and parse MProperDateDataValue, and it builds an
	 * equivalent SimpleDateFormat.
	 */
	public static final class MDateFormat {
		private final String dateFormatString;

		public String getDateFormatString() {
			return this.dateFormatString;
		}

		private final String dateSeparatorString;

		/**
		 * Returns only the first character. A null separator given to the constructor leaves this
		 * string empty.
		 */
		public char getDateSeparator() throws NoDateSeparatorException {
			if(this.dateSeparatorString.length() == 0)
				throw new NoDateSeparatorException();
			return this.dateSeparatorString.charAt(0);
		}

		private MDateOrder dateOrder;

		public MDateOrder getDateOrder() {
			return this.dateOrder;
		}

		private boolean leadingZeroDay = false;

		public boolean getLeadingZeroDay() {
			return this.leadingZeroDay;
		}

		private boolean leadingZeroMonth = false;

		public boolean getLeadingZeroMonth() {
			return this.leadingZeroMonth;
		}

		private boolean yearShowCentury = false;

		public boolean getIncludeCentury() {
			return this.yearShowCentury;
		}

		/**
		 * Joins three already-formatted parts in this format's order. format and the settings
		 * constructor both rely on it.
		 */
		private String createDateString(final String day, final String month, final String year) {
			final String dateSep = this.dateSeparatorString;
			if(this.dateOrder == MDateOrder.DMY)
				return day + dateSep + month + dateSep + year;
			else if(this.dateOrder == MDateOrder.DYM)
				return day + dateSep + year + dateSep + month;
			else if(this.dateOrder == MDateOrder.MDY)
				return month + dateSep + day + dateSep + year;
			else if(this.dateOrder == MDateOrder.MYD)
				return month + dateSep + year + dateSep + day;
			else if(this.dateOrder == MDateOrder.YDM)
				return year + dateSep + day + dateSep + month;
			else if(this.dateOrder == MDateOrder.YMD)
				return year + dateSep + month + dateSep + day;
			else
				throw new MInternalError("unknown date order");
		}

		public MDateFormat(final Character sep, final MDateOrder order, final boolean leadingZeroDay, final boolean leadingZeroMonth, final boolean yearShowCentury) {
			// A null separator gives the empty string, so the fields are then joined with nothing
			// between them.
			this.dateSeparatorString = sep == null ? "" : sep.toString();
			this.dateOrder = order;
			this.leadingZeroDay = leadingZeroDay;
			this.leadingZeroMonth = leadingZeroMonth;
			this.yearShowCentury = yearShowCentury;

			// These letters make up the dateFormatString text. DMY with '.', no day or month
			// padding and century on gives "d.M.yyyy".
			final String day = leadingZeroDay ? "dd" : "d";
			final String month = leadingZeroMonth ? "MM" : "M";
			final String year = yearShowCentury ? "yyyy" : "yy";
			this.dateFormatString = createDateString(day, month, year);
		}

		public MDateFormat(final char sep, final MDateOrder order, final boolean leadingZeroDay, final boolean leadingZeroMonth, final boolean yearShowCentury) {
			this(new Character(sep), order, leadingZeroDay, leadingZeroMonth, yearShowCentury);
		}

		/**
		 * Field positions 1 to 3, set only by the pattern-string constructor. 0 means the field
		 * has not been seen yet, which is how duplicates are detected.
		 */
		private int theDayPos;
		private int theMonthPos;
		private int theYearPos;

		/**
		 * Reads a pattern such as "dd.MM.yyyy" left to right: a field, an optional one-character
		 * separator, a field, the same separator again, and a last field. Nothing may follow the
		 * last field.
		 */
		private MDateFormat(final String s) throws InvalidDateFormatException {
			this.dateFormatString = s.trim();

			final String testStr = this.dateFormatString;
			// formats without a separator are rejected
			if(!testStr.equals("dMyy") && !testStr.equals("Mdyy") && !testStr.equals("dMyyyy") && !testStr.equals("Mdyyyy") && !testStr.equals("dyyM") && !testStr.equals("Myyd") && !testStr.equals("dyyyyM") && !testStr.equals("Myyyyd")
				&& !testStr.equals("yydM") && !testStr.equals("yyMd") && !testStr.equals("yyyydM") && !testStr.equals("yyyyMd")) {
				// Each call to determineDateFormatPart records the field's position and padding
				// and returns the rest of the pattern. For "dd.MM.yyyy" it sets theDayPos to 1 and
				// returns ".MM.yyyy".
				String remainDateFormat = determineDateFormatPart(testStr, 1);

				int index = 0;
				// Counts the non-field characters after the first part. Those characters form the
				// separator.
				for(; index < remainDateFormat.length() && remainDateFormat.charAt(index) != 'd' && remainDateFormat.charAt(index) != 'M' && remainDateFormat.charAt(index) != 'y'; ++index);
				if(index > 0) {
					this.dateSeparatorString = remainDateFormat.substring(0, index);
					if(this.dateSeparatorString.length() > 1) // only one char is allowed
						throw new InvalidDateFormatException(s);
				}
				else
					this.dateSeparatorString = "";
				remainDateFormat = remainDateFormat.substring(index);
				remainDateFormat = determineDateFormatPart(remainDateFormat, 2);

				int index2 = 0;
				for(; index2 < remainDateFormat.length() && remainDateFormat.charAt(index2) != 'd' && remainDateFormat.charAt(index2) != 'M' && remainDateFormat.charAt(index2) != 'y'; ++index2);
				// The second separator must be the same text as the first. If the first was empty,
				// any second separator is refused.
				if(index2 > 0) {
					final String separator2 = remainDateFormat.substring(0, index2);
					if(!this.dateSeparatorString.equals(separator2))
						throw new InvalidDateFormatException(s);
				}
				index = index2;
				remainDateFormat = remainDateFormat.substring(index);
				remainDateFormat = determineDateFormatPart(remainDateFormat, 3);
				// For "dd.MM.yyyy", theDayPos is 1 and theMonthPos is 2, so the switch below picks
				// DMY. The year position follows from the other two.
				if(remainDateFormat.length() > 0)
					throw new InvalidDateFormatException(s);

				// Determine the order of the date fields
				switch(this.theDayPos) {
				case 1:
					switch(this.theMonthPos) {
					case 2:
						this.dateOrder = MDateOrder.DMY;
						break;
					case 3:
						this.dateOrder = MDateOrder.DYM;
						break;
					default:
						// an exception was thrown earlier
						break;
					}
					break;
				// Day second and month third leaves the year first, which is YDM.
				case 2:
					switch(this.theMonthPos) {
					case 1:
						this.dateOrder = MDateOrder.MDY;
						break;
					case 3:
						this.dateOrder = MDateOrder.YDM;
						break;
					default:
						// an exception was thrown earlier
						break;
					}
					break;
				case 3:
					switch(this.theMonthPos) {
					case 1:
						this.dateOrder = MDateOrder.MYD;
						break;
					case 2:
						this.dateOrder = MDateOrder.YMD;
						break;
					default:
						// an exception was thrown earlier
						break;
					}
					break;
				default:
					// an exception was thrown earlier
					break;
				}
			}
			else
				throw new InvalidDateFormatException(testStr);
		}

		private boolean foundCharAt(final String str, final int index, final char c) {
			// Bounds-checked character test, so reading past the end of the string counts as not
			// found.
			return str.length() > index && str.charAt(index) == c;
		}

		/**
		 * Reads one field at the start of the string and stores it at parsePosition. "d" or "dd"
		 * is the day, "M" or "MM" the month, and "yy" or "yyyy" the year. Anything else, an empty
		 * string or a field seen twice raises InvalidDateFormatException.
		 */
		private String determineDateFormatPart(final String remainDateFormat, final int parsePosition) throws InvalidDateFormatException {
			if(remainDateFormat.length() == 0)
				throw new InvalidDateFormatException(this.dateFormatString);
			if(foundCharAt(remainDateFormat, 0, 'd')) {
				if(this.theDayPos != 0)
					throw new InvalidDateFormatException(this.dateFormatString);
				this.theDayPos = parsePosition;
				// A second 'd' means zero-padded days; a third 'd' would be left in the rest and
				// rejected later as a separator or trailing text.
				this.leadingZeroDay = foundCharAt(remainDateFormat, 1, 'd');
				final int n = (this.leadingZeroDay ? 2 : 1);
				return remainDateFormat.length() > n ? remainDateFormat.substring(n) : "";
			}
			else if(foundCharAt(remainDateFormat, 0, 'M')) {
				if(this.theMonthPos != 0)
					throw new InvalidDateFormatException(this.dateFormatString);
				this.theMonthPos = parsePosition;
				this.leadingZeroMonth = foundCharAt(remainDateFormat, 1, 'M');
				final int n = (this.leadingZeroMonth ? 2 : 1);
				return remainDateFormat.length() > n ? remainDateFormat.substring(n) : "";
			}
			else if(foundCharAt(remainDateFormat, 0, 'y')) {
				if(this.theYearPos != 0)
					throw new InvalidDateFormatException(this.dateFormatString);
				this.theYearPos = parsePosition;
				// A single 'y' and "yyy" are rejected; only two or four y's are accepted.
				if(!foundCharAt(remainDateFormat, 1, 'y'))
					throw new InvalidDateFormatException(this.dateFormatString);
				else if(foundCharAt(remainDateFormat, 2, 'y'))
					if(!foundCharAt(remainDateFormat, 3, 'y'))
						throw new InvalidDateFormatException(this.dateFormatString);
					else {
						this.yearShowCentury = true;
						return remainDateFormat.length() > 4 ? remainDateFormat.substring(4) : "";
					}
				else {
					this.yearShowCentury = false;
					return remainDateFormat.length() > 2 ? remainDateFormat.substring(2) : "";
				}
			}
			else
				throw new InvalidDateFormatException(this.dateFormatString);
		}

		/**
		 * Maps 0 to 40 to 2000 to 2040 and 41 to 99 to 1941 to 1999. For example 05 becomes 2005
		 * and 72 becomes 1972. Other values pass through unchanged, so a year of 150 then fails
		 * the range check.
		 */
		private static int fixCentury(final int inputYear) {
			if(inputYear >= 0 && inputYear <= 40)
				return inputYear + 2000;
			else if(inputYear > 40 && inputYear <= 99)
				return inputYear + 1900;
			else
				return inputYear;
		}

		/**
		 * Accepts years 1800 to 2500 only, months 1 to 12, and days from 1 up to the length of
		 * that month.
		 */
		private static boolean isValidDateRange(final int year, final int month, final int day) {
			if(year < 1800 || year > 2500 || month < 1 || month > 12 || day < 1)
				return false;

			int maxDay = 0;
			switch(month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				maxDay = 31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				maxDay = 30;
				break;
			case 2:
				// Rounding down to a multiple of 4, 100 and 400 tests divisibility. 2024 is a leap
				// year, 1900 is not (divisible by 100 but not 400), and 2000 is.
				final int x = (year / 4) * 4;
				final int y = (year / 100) * 100;
				final int z = (year / 400) * 400;
				final boolean leap = x - year == 0 && (y - year != 0 || (y - year == 0 && z - year == 0));
				maxDay = leap ? 29 : 28;
			}

			if(day > maxDay)
				return false;
			else
				return true;
		}

		/**
		 * Breaks a string into its runs of digits, with each run's start offset in the trimmed
		 * string, its length and its value, up to three runs.
		 */
		private static final class MScanDate {
			private int noOfFields = 0;

			int getNoOfFields() {
				return this.noOfFields;
			}

			private final ArrayList<Integer> theIndices = new ArrayList<>();

			List<Integer> getIndices() {
				return this.theIndices;
			}

			private final ArrayList<Integer> theLengths = new ArrayList<>();

			List<Integer> getLengths() {
				return this.theLengths;
			}

			private final ArrayList<Integer> theNumbers = new ArrayList<>();

			List<Integer> getNumbers() {
				return this.theNumbers;
			}

			private boolean surroundedByChars = false;

			boolean getSurroundedByChars() {
				return this.surroundedByChars;
			}

			/**
			 * Blank input is an internal error, not a format error. A fourth digit run raises
			 * MDataValueFormatException with the original untrimmed text.
			 */
			private void scan(final String s, final MText mtext) throws NumberFormatException, MDataValueFormatException {
				final String origString = s;
				final String trimmedString = s.trim();
				if(trimmedString.length() == 0)
					throw new MInternalError("String is empty");
				int startPos = 0;
				int index = 0;
				// Leading non-digits are skipped, and only in that case can surroundedByChars stay
				// true.
				if(!Character.isDigit(trimmedString.charAt(0))) {
					// the first char is not a digit, surrounded by chars
					this.surroundedByChars = true;
					while(startPos < trimmedString.length() && !Character.isDigit(trimmedString.charAt(startPos)))
						++startPos;
				}

				while(startPos < trimmedString.length()) {
					index = startPos;
					while(index < trimmedString.length() && Character.isDigit(trimmedString.charAt(index)))
						++index;
					// Digit runs can be long enough to overflow int, in which case parseInt throws
					// NumberFormatException, which this method declares.
					this.theNumbers.add(new Integer(Integer.parseInt(trimmedString.substring(startPos, index))));
					this.theIndices.add(new Integer(startPos));
					this.theLengths.add(new Integer(trimmedString.substring(startPos, index).length()));

					++this.noOfFields;
					if(this.noOfFields > 3)
						throw new MDataValueFormatException(mtext.IllegalDateFormat(), origString);

					boolean foundChar = false;
					startPos = index;
					while(startPos < trimmedString.length() && !Character.isDigit(trimmedString.charAt(startPos))) {
						foundChar = true;
						++startPos;
					}
					// Stays true only while non-digits run to the end, so the result is true only
					// for a single number with non-digit text both before and after it, such as
					// "x12y".
					this.surroundedByChars = startPos == trimmedString.length() && foundChar && this.surroundedByChars;
				}
			}

			private static final MScanDate create() {
				return new MScanDate();
			}

			@Override
			public String toString() {
				return "theNumbers = " + this.theNumbers.toString() + "\n" + "theLengths = " + this.theLengths.toString() + "\n" + "theIndices = " + this.theIndices.toString() + "\n" + "noOfFields = " + this.noOfFields + "\n"
					+ "surroundedByChars = " + this.surroundedByChars;
			}
		}

		/**
		 * Separators and padding are not checked: every run of non-digits counts as a break. Under
		 * DMY "4/7-2005" and "04.07.2005" both give 4 July 2005. Missing year or month is taken
		 * from today in GMT.
		 */
		private MProperDateDataValue parse(final String theDateString, final MText text) throws MDataValueFormatException {
			// try a first match for a date string:
			final String[] match = MRegExpUtil.match("\\D*(\\d*)\\D*(\\d*)\\D*(\\d*)\\D*", theDateString);
			// Indexes 0 to 2 hold the up to three digit runs; fewer than three entries means the
			// text did not match.
			if(match.length < 3)
				throw new MDataValueFormatException(text.IllegalDateValue(theDateString));
			String day = null;
			String month = null;
			String year = null;
			// A non-empty third run means all three fields are present.
			if(match[2].length() > 0) {
				// the date string contained three groups, i.e. 3-2001-11
				final String[] sortedDate = this.dateOrder.sort(match[0], match[1], match[2]);
				year = sortedDate[0];
				month = sortedDate[1];
				day = sortedDate[2];
			}
			else if(match[1].length() > 0) {
				// the date string contained two groups, i.e. 07-05
				final String[] sortedDate = this.dateOrder.sort(match[0], match[1]);
				month = sortedDate[0];
				day = sortedDate[1];
			}
			else {
				// the date string contained only one group, i.e. 72002
				final String group = match[0];
				// A single run of digits is split by its length. A run of length 0, when the text
				// has no digits, or of more than 8 digits falls to the error default.
				switch(match[0].length()) {
				case 1:
				case 2:
					// 2 or 02
					day = group;
					break;
				// Splits into a 1- or 2-digit part and a 2-digit part. Under DMY "0405" gives "04"
				// and "05", so day 4 and month 5 in today's year.
				case 3:
				case 4:
					// 405 or 0405
					{
						// split the string into two groups
						final String[] matchTmp = MRegExpUtil.match("(\\d{1,2})(\\d{2})", group);
						// sort the groups
						final String[] sortedDate = this.dateOrder.sort(matchTmp[0], matchTmp[1]);
						month = sortedDate[0];
						day = sortedDate[1];
					}
					break;
				// Splits as 1 + 2 + 2 or 1 + 2 + 4 digits. Under DMY "71205" is day 7, month 12
				// and year 05, which becomes 2005. A leading year cannot be one digit, so YMD and
				// YDM are refused.
				case 5:
				case 7:
					// not usable for YMD and YDM
					{
						boolean anyYmdOrYdm = false;
						anyYmdOrYdm = anyYmdOrYdm | (this.dateOrder == MDateOrder.YDM);
						anyYmdOrYdm = anyYmdOrYdm | (this.dateOrder == MDateOrder.YMD);
						if(anyYmdOrYdm)
							throw new MDataValueFormatException(text.IllegalDateValue(theDateString));
						// split the string into three groups
						final String[] matchTmp = MRegExpUtil.match("(\\d)(\\d{2})(\\d{2}|\\d{4})", group);
						// sort the groups
						final String[] sortedDate = this.dateOrder.sort(matchTmp[0], matchTmp[1], matchTmp[2]);
						year = sortedDate[0];
						month = sortedDate[1];
						day = sortedDate[2];
						break;
					}
				// Three pairs of two digits. Under DMY "111205" is day 11, month 12 and year 2005
				// after fixCentury.
				case 6:
					// 111205
					{
						// split the string into three groups
						final String[] matchTmp = MRegExpUtil.match("(\\d{2})(\\d{2})(\\d{2})", group);
						// sort the groups
						final String[] sortedDate = this.dateOrder.sort(matchTmp[0], matchTmp[1], matchTmp[2]);
						year = sortedDate[0];
						month = sortedDate[1];
						day = sortedDate[2];
						break;
					}
				// The four-digit year goes first for YMD and YDM and last otherwise. Under DMY
				// "04112003" is day 4, month 11 and year 2003. Year-in-the-middle orders use the
				// 2+2+4 split too.
				case 8:
					// 04112003
					{
						// split the string into three groups
						String pattern;
						boolean ymdOrYdm = false;
						ymdOrYdm = ymdOrYdm | (this.dateOrder == MDateOrder.YDM);
						ymdOrYdm = ymdOrYdm | (this.dateOrder == MDateOrder.YMD);
						if(ymdOrYdm)
							pattern = "(\\d{4})(\\d{2})(\\d{2})";
						else
							pattern = "(\\d{2})(\\d{2})(\\d{4})";
						final String[] matchTmp = MRegExpUtil.match(pattern, group);
						// sort the groups
						final String[] sortedDate = this.dateOrder.sort(matchTmp[0], matchTmp[1], matchTmp[2]);
						year = sortedDate[0];
						month = sortedDate[1];
						day = sortedDate[2];
						break;
					}
				default:
					throw new MDataValueFormatException(text.IllegalDateValue(theDateString));
				}
			}
			// we have the three values in year, month and day
			int fixedYear;
			final int fixedMonth;
			final int fixedDay;
			try {
				// Only a year taken from the input is expanded; today's year is already full.
				fixedYear = year == null ? MProperDateDataValue.createToday().year : fixCentury(Integer.parseInt(year));
				fixedMonth = month == null ? MProperDateDataValue.createToday().month : Integer.parseInt(month);
				fixedDay = day == null ? MProperDateDataValue.createToday().day : Integer.parseInt(day);
			}
			catch(final NumberFormatException ex) {
				throw new MDataValueFormatException(text.IllegalDateValue(theDateString));
			}
			// Catches impossible dates such as 31 April or 29 February 2023, and years outside
			// 1800 to 2500.
			if(!MDateFormat.isValidDateRange(fixedYear, fixedMonth, fixedDay))
				throw new MDataValueFormatException(text.IllegalDateValue(theDateString));
			return new MProperDateDataValue(fixedYear, fixedMonth, fixedDay);
		}

		/**
		 * Builds the text through createDateString using this format's order, separator and
		 * padding. It is the inverse of parse for years 1941 to 2040 when the year is shown with
		 * two digits.
		 */
		public String format(final MProperDateDataValue dateValue) {
			String dayString = "" + dateValue.day;
			String monthString = "" + dateValue.month;
			String yearString = null;
			// Two digits are used only for 1941 to 2040, the range fixCentury maps back. 2005
			// becomes "5" and then "05"; 1905 stays "1905" even in a two-digit format.
			if(!this.yearShowCentury && dateValue.year > 1940 && dateValue.year <= 2040)
				yearString = "" + (dateValue.year - (dateValue.year / 100) * 100);
			else
				yearString = "" + dateValue.year;
			if(this.leadingZeroDay && dayString.length() < 2)
				dayString = "0" + dayString;
			if(this.leadingZeroMonth && monthString.length() < 2)
				monthString = "0" + monthString;
			// Pads a one-digit short year, so 2005 shows as "05" and not "5".
			if(!this.yearShowCentury && yearString.length() < 2)
				yearString = "0" + yearString;
			return createDateString(dayString, monthString, yearString);
		}

		@Override
		public String toString() {
			return "Date order: " + this.dateOrder.toString() + "\n" + "Date separator: " + this.dateSeparatorString + "\n" + "Date format: " + this.dateFormatString + "\n" + "Leading zero day: " + this.leadingZeroDay + "\n"
				+ "Leading zero month: " + this.leadingZeroMonth + "\n" + "Year show century: " + this.yearShowCentury + "\n" + "The day pos: " + this.theDayPos + "\n" + "The month pos: " + this.theMonthPos + "\n" + "The year pos: "
				+ this.theYearPos;
		}

		public static final MDateFormat create(final String dateSS) throws InvalidDateFormatException {
			return new MDateFormat(dateSS);
		}

		/**
		 * Builds a java.text pattern with the same letters and order as this format. For DMY, '.',
		 * padded day and month and a full year it gives "dd.MM.yyyy".
		 */
		public DateFormat toDateFormat() {
			final String dateSep = this.dateSeparatorString;
			final String day = this.leadingZeroDay ? "dd" : "d";
			final String month = this.leadingZeroMonth ? "MM" : "M";
			final String year = this.yearShowCentury ? "yyyy" : "yy";
			String pattern;
			if(this.dateOrder == MDateOrder.DMY)
				pattern = day + dateSep + month + dateSep + year;
			else if(this.dateOrder == MDateOrder.DYM)
				pattern = day + dateSep + year + dateSep + month;
			else if(this.dateOrder == MDateOrder.MDY)
				pattern = month + dateSep + day + dateSep + year;
			else if(this.dateOrder == MDateOrder.MYD)
				pattern = month + dateSep + year + dateSep + day;
			else if(this.dateOrder == MDateOrder.YDM)
				pattern = year + dateSep + day + dateSep + month;
			else if(this.dateOrder == MDateOrder.YMD)
				pattern = year + dateSep + month + dateSep + day;
			else
				throw new MInternalError("unknown date order");
			return new SimpleDateFormat(pattern);
		}
	}

	@Override
	public Date toDate() {
		final Calendar cal = Calendar.getInstance();
		// Calendar months are 0-based, hence the -1. The time of day is left at the current time
		// from getInstance, not at midnight.
		cal.set(this.year, this.month - 1, this.day);
		return cal.getTime();
	}

	public static MDateDataValue parseDateFromLinkSpec(final String theLinkDateValue) throws MDataValueFormatException {
		// Link values are read as day, month, year. Since parse ignores the separator and padding,
		// "4.7.2005" and "04-07-2005" both give 4 July 2005. Error texts come from the
		// unlocalizing MText.
		return parseString(theLinkDateValue, new MDateFormat('.', MDateOrder.DMY, false, false, true), MTextFactory.getUnlocalizingMText());
	}

	/**
	 * A proper date always holds a value, so this is never empty.
	 */
	public final boolean isEmpty() {
		return false;
	}
}
