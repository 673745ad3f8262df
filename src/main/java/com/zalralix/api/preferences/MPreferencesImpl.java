/*
 * Holds one validated set of user preferences: date and time formats, decimals and number symbols
 * for reals and amounts, search and window behaviour, and dialog cache limits. It builds them from
 * several sources. createDefault uses fixed constants plus the INTL string from MText. parse reads
 * a tab-separated key/value text, and unparse writes that text. createFromMScript reads the format
 * codes of a portal environment, and MPreferencesImplCreator builds from editable string fields.
 * Each of these builder paths ends in the full constructor, which checks ranges, builds the real
 * and amount formats, and turns lower-level errors into MPrefFormatException subclasses. setValues
 * later copies another MPreferences into an existing instance, replaces its version token and
 * notifies the listeners registered through addPreferencesListener.
 */
package com.zalralix.api.preferences;

import com.zalralix.api.dialogdata.datavalue.MAmountDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperDateDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperTimeDataValue;
import com.zalralix.api.dialogdata.datavalue.MRealDataValue;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.local.MText;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MParserReader;
import com.zalralix.widgets.startupItem.implementations.StartupItemFactory;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import org.apache.commons.lang.exception.NestableException;

/**
 * After construction, the settings change only through setValues, which overwrites all of them
 * except mtext, and through makePreferencesReflectMachineChanges, which overwrites startAtLogin.
 */
final class MPreferencesImpl implements MPreferences {

	/**
	 * Common base of every validation failure here, so callers such as parse and
	 * createMPreferencesImpl can catch one type; parse swallows it both per line and for the final
	 * create.
	 */
	static public class MPrefFormatException extends NestableException {
		MPrefFormatException(String msg) {
			super(msg);
		}
	}

	/**
	 * Thrown by create when MDateFormat.create rejects the text; it carries only the lower-level
	 * message, not the cause.
	 */
	static public final class InvalidDateFormatException extends MPrefFormatException {
		InvalidDateFormatException(String msg) {
			super(msg);
		}
	}

	/**
	 * Thrown by create when MTimeFormat.create rejects the text, carrying only that exception's
	 * message.
	 */
	static public final class InvalidTimeFormatException extends MPrefFormatException {
		InvalidTimeFormatException(String msg) {
			super(msg);
		}
	}

	/**
	 * The int form is used by the constructor when the count is outside 0..10. The String form is
	 * used by create when the text does not parse as an int.
	 */
	static public final class InvalidNoOfDecimalsException extends MPrefFormatException {
		InvalidNoOfDecimalsException(int noOfDecimals) {
			super("MPreferencesImpl.InvalidNoOfDecimalsException: " + noOfDecimals + " decimals not allowed");
		}

		InvalidNoOfDecimalsException(String noOfDecimals) {
			super("MPreferencesImpl.InvalidNoOfDecimalsException: '" + noOfDecimals + "' is not a number");
		}
	}

	/**
	 * Raised by parseMScriptFormatIntern when an amount format code contains '.', since amounts
	 * take their decimal count from the preferences rather than from the code.
	 */
	static public final class NoOfDecimalsNotAllowedForAmountException extends MPrefFormatException {
		NoOfDecimalsNotAllowedForAmountException() {
			super("MPreferencesImpl.NoOfDecimalsNotAllowedForAmountException: no of decimals not allowed for amounts");
		}
	}

	/**
	 * The int form reports a negative cutover from the constructor. The String form reports text
	 * that Integer.parseInt rejected.
	 */
	static public final class InvalidRealAsTimeCutoverException extends MPrefFormatException {
		InvalidRealAsTimeCutoverException(int realAsTimeCutover) {
			super("MPreferencesImpl.InvalidRealAsTimeCutoverException: Cut over point has to be >= zero no: " + realAsTimeCutover);
		}

		InvalidRealAsTimeCutoverException(String realAsTimeCutover) {
			super("MPreferencesImpl.InvalidRealAsTimeCutoverException: '" + realAsTimeCutover + "' is not a number");
		}
	}

	/**
	 * Raised for a decimal symbol that is an ASCII digit; the message shows both the character and
	 * its numeric code, for example '5' with code 53.
	 */
	static public final class InvalidDecimalSymbolException extends MPrefFormatException {
		InvalidDecimalSymbolException(char decimalSymbol) {
			super("MPreferencesImpl.InvalidDecimalSymbolException: '" + decimalSymbol + "' unicode character = " + (long) decimalSymbol + " not allowed");
		}
	}

	/**
	 * Raised for a grouping symbol in '1'..'9'; '0' and the (char) -1 "no grouping" marker do not
	 * trigger it.
	 */
	static public final class InvalidDigitGroupingSymbolException extends MPrefFormatException {
		InvalidDigitGroupingSymbolException(char digitGroupingSymbol) {
			super("MPreferencesImpl.InvalidDigitGroupingSymbolException: '" + digitGroupingSymbol + "' unicode character = " + (long) digitGroupingSymbol + "not allowed");
		}
	}

	/**
	 * This exception and the next two stand in for the MDataValue exceptions of the same names,
	 * which MRealFormat.create or MAmountFormat.create throw when two of the symbols collide.
	 */
	static public final class SameDecimalAndDigitGroupingException extends MPrefFormatException {
		SameDecimalAndDigitGroupingException() {
			super("MPreferencesImpl.SameDecimalAndDigitGroupingException");
		}
	}

	/**
	 * Mapped from MDataValue.SameDecimalAndMinusException during format creation in the
	 * constructor.
	 */
	static public final class SameDecimalAndMinusException extends MPrefFormatException {
		SameDecimalAndMinusException() {
			super("MPreferencesImpl.SameDecimalAndMinusException");
		}
	}

	/**
	 * Mapped from MDataValue.SameDigitGroupingAndMinusException during format creation in the
	 * constructor.
	 */
	static public final class SameDigitGroupingAndMinusException extends MPrefFormatException {
		SameDigitGroupingAndMinusException() {
			super("MPreferencesImpl.SameDigitGroupingAndMinusException");
		}
	}

	/**
	 * The int form is used for counts below 1. The String form is used for text that does not
	 * parse, from create or parseNoOfRecordsPerSearch.
	 */
	static public final class InvalidNoOfRecordsPerSearchException extends MPrefFormatException {
		InvalidNoOfRecordsPerSearchException(int noOfRecordsPerSearch) {
			super("MPreferencesImpl.InvalidNoOfRecordsPerSearchException: " + noOfRecordsPerSearch + " records not allowed");
		}

		InvalidNoOfRecordsPerSearchException(String noOfRecordsPerSearch) {
			super("MPreferencesImpl.InvalidNoOfRecordsPerSearchException: '" + noOfRecordsPerSearch + "' is not a number");
		}
	}

	/**
	 * The String form passes the unparsable text through as the entire message. The int form is
	 * used when the constructor gets a value below 1.
	 */
	static public final class InvalidNoOfMinutesToUseCacheException extends MPrefFormatException {
		InvalidNoOfMinutesToUseCacheException(String noOfMinutesToUseString) {
			super(noOfMinutesToUseString);
		}

		InvalidNoOfMinutesToUseCacheException(int noOfMinutesToUse) {
			super("Illegal number of seconds to use cache : " + noOfMinutesToUse);
		}
	}

	/**
	 * As for the cache-minutes exception: the String form carries the raw text from create, and
	 * the int form reports a value below 1 from the constructor.
	 */
	static public final class InvalidNoOfDaysToKeepCacheException extends MPrefFormatException {
		InvalidNoOfDaysToKeepCacheException(String noOfDaysToKeepString) {
			super(noOfDaysToKeepString);
		}

		InvalidNoOfDaysToKeepCacheException(int noOfDaysToKeep) {
			super("Illegal number of days to keep cache : " + noOfDaysToKeep);
		}
	}

	/**
	 * Identity token: a fresh Object is made at construction and again on every setValues, so a
	 * holder of the old token can detect a change by reference comparison.
	 */
	private Object preferenceVersion = new Object();

	private MProperDateDataValue.MDateFormat dateFormat;
	private MProperTimeDataValue.MTimeFormat timeFormat;
	/**
	 * Always within 0..10, checked in the full constructor; the MScript path can also set it from
	 * a '.' digit code.
	 */
	private int noOfDecimals;
	/**
	 * Always zero or more; createDefault uses 10.
	 */
	private int realAsTimeCutover;

	/**
	 * Must not be an ASCII digit. createDefault and parse set it equal to the amount decimal
	 * symbol.
	 */
	private char realDecimalSymbol;
	/**
	 * Either a non-digit-1..9 character or (char) -1, which the shorter constructor and create
	 * overload pass to mean no grouping for reals.
	 */
	private char realDigitGroupingSymbol;

	private char amountDecimalSymbol;
	private char amountDigitGroupingSymbol;

	/**
	 * Passed into MAmountFormat.create together with the amount symbols, so it takes part in the
	 * symbol collision checks.
	 */
	private MAmountDataValue.MNegNumFormat negNumFormat;

	/**
	 * Derived in the constructor from noOfDecimals and the real symbols. setValues copies it from
	 * the source as is rather than rebuilding it.
	 */
	private MRealDataValue.MRealFormat realFormat;
	/**
	 * Derived in the constructor from the amount symbols and negNumFormat; like realFormat,
	 * setValues copies it directly.
	 */
	private MAmountDataValue.MAmountFormat amountFormat;

	/**
	 * At least 1, enforced by the full constructor.
	 */
	private int noOfRecordsPerSearch;
	private boolean navigateAfterSearchWithOneResult;
	private boolean closePaneAfterSearchWithOneResult;
	private boolean gotoNewLineAfterLineCreation;
	private boolean createTabSeparatedFileFromReports;
	private boolean useClientLineBreaks;
	private boolean ping;
	private boolean showPictures;
	private boolean openWindowsAtStart;
	private boolean openWindowsSeparately;
	private boolean startAtLogin;
	private boolean useDialogCache;
	/**
	 * At least 1; createDefault uses 60.
	 */
	private int noOfMinutesToUseCache;
	/**
	 * At least 1; createDefault uses 7.
	 */
	private int noOfDaysToKeepCache;
	private boolean useOKAsDefaultInWarnings;

	/**
	 * Final and never replaced: copies, creators and the MScript path pass the same MText object
	 * on, and setValues leaves it alone.
	 */
	private final MText mtext;

	/**
	 * Returns the token replaced on each setValues, letting callers notice that values changed
	 * since they last looked.
	 */
	public Object getPreferenceVersion() { return this.preferenceVersion; }

	public MProperDateDataValue.MDateFormat getDateFormat() { return this.dateFormat; }
	public MProperTimeDataValue.MTimeFormat getTimeFormat() { return this.timeFormat; }
	public int getNoOfDecimals() { return this.noOfDecimals; }
	public int getRealAsTimeCutover() { return this.realAsTimeCutover; }

	/**
	 * The "common" pair is the amount pair. parse reads it as the one symbol pair written by
	 * unparse and applies it to both reals and amounts.
	 */
	public char getCommonDecimalSymbol() { return this.getAmountDecimalSymbol(); }
	public char getCommonDigitGroupingSymbol() { return this.getAmountDigitGroupingSymbol(); }

	public char getRealDecimalSymbol() { return this.realDecimalSymbol; }
	public char getRealDigitGroupingSymbol() { return this.realDigitGroupingSymbol; }

	public char getAmountDecimalSymbol() { return this.amountDecimalSymbol; }
	public char getAmountDigitGroupingSymbol() { return this.amountDigitGroupingSymbol; }

	public MAmountDataValue.MNegNumFormat getNegNumFormat() { return this.negNumFormat; }

	public MRealDataValue.MRealFormat getRealFormat() { return this.realFormat; }
	public MAmountDataValue.MAmountFormat getAmountFormat() { return this.amountFormat; }

	public int getNoOfRecordsPerSearch() { return this.noOfRecordsPerSearch; }
	public boolean getNavigateAfterSearchWithOneResult() { return this.navigateAfterSearchWithOneResult; }
	public boolean getClosePaneAfterSearchWithOneResult() { return this.closePaneAfterSearchWithOneResult; }
	public boolean getGotoNewLineAfterLineCreation() { return this.gotoNewLineAfterLineCreation; }
	public boolean getCreateTabSeparatedFileFromReports() { return this.createTabSeparatedFileFromReports; }
	public boolean getUseClientLineBreaks() { return this.useClientLineBreaks; }
	public boolean getPing() { return this.ping; }
	public boolean getShowPictures() { return this.showPictures; }
	public boolean getOpenWindowsAtStart() { return this.openWindowsAtStart; }
	public boolean getOpenWindowsSeparately() { return this.openWindowsSeparately; }
	public boolean getStartAtLogin() { return this.startAtLogin; }
	public boolean getUseDialogCache() { return this.useDialogCache; }
	public int getNoOfMinutesToUseCache() { return this.noOfMinutesToUseCache; }
	public int getNoOfDaysToKeepCache() { return this.noOfDaysToKeepCache; }
	public boolean useOKAsDefaultInWarnings() { return this.useOKAsDefaultInWarnings; }

	/**
	 * These string views feed parse and MPreferencesImplCreator, which go back through create. For
	 * example, noOfDecimals 2 gives "2" and parses back to 2.
	 */
	String getDateFormatAsString() { return this.dateFormat.getDateFormatString(); }
	String getTimeFormatAsString() { return this.timeFormat.getTimeFormatString(); }
	String getNoOfDecimalsAsString() { return "" + this.noOfDecimals; }
	String getRealAsTimeCutoverAsString() { return "" + this.realAsTimeCutover; }
	String getNoOfRecordsPerSearchAsString() { return "" + this.noOfRecordsPerSearch; }
	String getNoOfMinutesToUseCacheAsString() { return "" + this.noOfMinutesToUseCache; }
	String getNoOfDaysToKeepCacheAsString() { return "" + this.noOfDaysToKeepCache; }

	/**
	 * The Fire callback casts every registered object to PreferencesListener and calls
	 * valueChanged on it; addPreferencesListener is the only adder shown, so all entries have that
	 * type.
	 */
	private final MListenerSupport valueListeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(Object obj) {
			((MPreferences.PreferencesListener) obj).valueChanged();
		}
	});

	@Override
	public void addPreferencesListener(MPreferences.PreferencesListener listener) {
		// Registration goes straight to MListenerSupport; duplicate and null handling is whatever
		// that class does.
		valueListeners.addListener(listener);
	}

	@Override
	public void removePreferencesListener(MPreferences.PreferencesListener listener) {
		valueListeners.removeListener(listener);
	}

	/**
	 * Called at the end of setValues once every field holds its new value.
	 */
	final void fireValueChanged() {
		valueListeners.fireChanged();
	}

	/**
	 * Copies every setting from pref without running the constructor checks, so values that were
	 * never validated here can enter this way. mtext and the listener list stay as they were.
	 */
	void setValues(MPreferences pref) {
		// The token is replaced before the fields are copied, so a listener that reads
		// getPreferenceVersion inside valueChanged already sees the new token.
		this.preferenceVersion = new Object();
		this.dateFormat = pref.getDateFormat();
		this.timeFormat = pref.getTimeFormat();
		this.noOfDecimals = pref.getNoOfDecimals();
		this.realAsTimeCutover = pref.getRealAsTimeCutover();
		this.realDecimalSymbol = pref.getRealDecimalSymbol();
		this.realDigitGroupingSymbol = pref.getRealDigitGroupingSymbol();
		this.amountDecimalSymbol = pref.getAmountDecimalSymbol();
		this.amountDigitGroupingSymbol = pref.getAmountDigitGroupingSymbol();
		this.negNumFormat = pref.getNegNumFormat();
		this.realFormat = pref.getRealFormat();
		this.amountFormat = pref.getAmountFormat();
		this.noOfRecordsPerSearch = pref.getNoOfRecordsPerSearch();
		this.navigateAfterSearchWithOneResult = pref.getNavigateAfterSearchWithOneResult();
		this.closePaneAfterSearchWithOneResult = pref.getClosePaneAfterSearchWithOneResult();
		this.gotoNewLineAfterLineCreation = pref.getGotoNewLineAfterLineCreation();
		this.createTabSeparatedFileFromReports = pref.getCreateTabSeparatedFileFromReports();
		this.useClientLineBreaks = pref.getUseClientLineBreaks();
		this.ping = pref.getPing();
		this.showPictures = pref.getShowPictures();
		this.openWindowsAtStart = pref.getOpenWindowsAtStart();
		this.openWindowsSeparately = pref.getOpenWindowsSeparately();
		this.startAtLogin = pref.getStartAtLogin();
		this.useDialogCache = pref.getUseDialogCache();
		this.noOfMinutesToUseCache = pref.getNoOfMinutesToUseCache();
		this.noOfDaysToKeepCache = pref.getNoOfDaysToKeepCache();
		this.useOKAsDefaultInWarnings = pref.useOKAsDefaultInWarnings();
		// Listeners are notified only after all fields are assigned, so valueChanged never
		// observes a half-copied state.
		fireValueChanged();
	}

	/**
	 * Encodes only the regional-format part (date, time, decimals, both symbol pairs,
	 * negative-number format) through MINTLString.unparse. realAsTimeCutover and the behaviour
	 * flags are not included.
	 */
	@Override
	public String getINTLString() {
		return new MINTLString(this.dateFormat, this.timeFormat,
				this.noOfDecimals,
				this.realDecimalSymbol, this.realDigitGroupingSymbol,
				this.amountDecimalSymbol, this.amountDigitGroupingSymbol,
				this.negNumFormat).unparse();
	}

	/**
	 * Rejects only '0'..'9'. For example ',' and '.' pass, while '7' fails and leads the
	 * constructor to throw InvalidDecimalSymbolException.
	 */
	private static boolean isLegalDecimalSymbol(char ch) {
		return ch < '0' || ch > '9';
	}

	/**
	 * Rejects only '1'..'9', so '0', a space and the (char) -1 no-grouping marker all pass.
	 */
	private static boolean isLegalDigitGroupingSymbol(char ch) {
		return ch < '1' || ch > '9';
	}

	/**
	 * Checks only that the text is an int. A negative value such as "-3" parses here and is
	 * rejected later by the constructor.
	 */
	private static int parseRealAsTimeCutover(String s) throws InvalidRealAsTimeCutoverException {
		try { return Integer.parseInt(s); } catch (NumberFormatException e) {
			throw new InvalidRealAsTimeCutoverException(s);
		}
	}

	/**
	 * Parse-only helper used by createFromMScript; values below 1 are left for the constructor to
	 * reject.
	 */
	private static int parseNoOfRecordsPerSearch(String s) throws InvalidNoOfRecordsPerSearchException {
		try { return Integer.parseInt(s); } catch (NumberFormatException e) {
			throw new InvalidNoOfRecordsPerSearchException(s);
		}
	}

	/**
	 * Variant without a real grouping symbol: it delegates with (char) -1, the same value as
	 * CharacterIterator.DONE, as the real grouping symbol.
	 */
	MPreferencesImpl(
			MProperDateDataValue.MDateFormat dateFormat_,
			MProperTimeDataValue.MTimeFormat timeFormat_,
			int noOfDecimals_,
			int realAsTimeCutover_,
			char realDecimalSymbol_,
			char amountDecimalSymbol_, char amountDigitGroupingSymbol_,
			MAmountDataValue.MNegNumFormat negNumFormat_,
			int noOfRecordsPerSearch_,
			boolean navigateAfterSearchWithOneResult_,
			boolean closePaneAfterSearchWithOneResult_,
			boolean gotoNewLineAfterLineCreation_,
			boolean createTabSeparatedFileFromReports_,
			boolean useClientLineBreaks_,
			boolean ping_,
			boolean showPictures_,
			boolean openWindowsAtStart_,
			boolean openWindowsSeparately_,
			boolean startAtLogin_,
			boolean useDialogCache_,
			int noOfMinutesToUseCache_,
			int noOfDaysToKeepCache_,
			boolean useOKAsDefaultInWarnings_,
			MText mtext_) throws MPrefFormatException {
		this(
				dateFormat_, timeFormat_,
				noOfDecimals_, realAsTimeCutover_,
				realDecimalSymbol_, (char) (-1), // no digit grouping symbol for reals
				amountDecimalSymbol_, amountDigitGroupingSymbol_, negNumFormat_,
				noOfRecordsPerSearch_,
				navigateAfterSearchWithOneResult_,
				closePaneAfterSearchWithOneResult_,
				gotoNewLineAfterLineCreation_,
				createTabSeparatedFileFromReports_,
				useClientLineBreaks_,
				ping_,
				showPictures_,
				openWindowsAtStart_,
				openWindowsSeparately_,
				startAtLogin_,
				useDialogCache_,
				noOfMinutesToUseCache_,
				noOfDaysToKeepCache_,
				useOKAsDefaultInWarnings_,
				mtext_);
	}

	/**
	 * Assigns and checks fields in order and throws at the first failure: decimals, cutover, the
	 * four symbols, format construction, records, cache minutes and cache days. dateFormat,
	 * timeFormat and negNumFormat are stored without checks here.
	 */
	MPreferencesImpl(
			MProperDateDataValue.MDateFormat dateFormat_,
			MProperTimeDataValue.MTimeFormat timeFormat_,
			int noOfDecimals_,
			int realAsTimeCutover_,
			char realDecimalSymbol_, char realDigitGroupingSymbol_,
			char amountDecimalSymbol_, char amountDigitGroupingSymbol_,
			MAmountDataValue.MNegNumFormat negNumFormat_,
			int noOfRecordsPerSearch_,
			boolean navigateAfterSearchWithOneResult_,
			boolean closePaneAfterSearchWithOneResult_,
			boolean gotoNewLineAfterLineCreation_,
			boolean createTabSeparatedFileFromReports_,
			boolean useClientLineBreaks_,
			boolean ping_,
			boolean showPictures_,
			boolean openWindowsAtStart_,
			boolean openWindowsSeparately_,
			boolean startAtLogin_,
			boolean useDialogCache_,
			int noOfMinutesToUseCache_,
			int noOfDaysToKeepCache_,
			boolean useOKAsDefaultInWarnings_,
			MText mtext_) throws MPrefFormatException {

		this.dateFormat = dateFormat_;
		this.timeFormat = timeFormat_;

		// The inclusive range is 0..10, so 10 is accepted and 11 or -1 throws the int-form
		// exception.
		if (noOfDecimals_ < 0 || noOfDecimals_ > 10) { throw new InvalidNoOfDecimalsException(noOfDecimals_); }
		this.noOfDecimals = noOfDecimals_;
		// Zero is allowed; only negative values are rejected.
		if (realAsTimeCutover_ < 0) { throw new InvalidRealAsTimeCutoverException(realAsTimeCutover_); }
		this.realAsTimeCutover = realAsTimeCutover_;

		// Each symbol is checked before the formats are built, so a digit symbol is reported as
		// such rather than as a collision.
		if (!isLegalDecimalSymbol(realDecimalSymbol_)) { throw new InvalidDecimalSymbolException(realDecimalSymbol_); }
		this.realDecimalSymbol = realDecimalSymbol_;
		if (!isLegalDigitGroupingSymbol(realDigitGroupingSymbol_)) { throw new InvalidDigitGroupingSymbolException(realDigitGroupingSymbol_); }
		this.realDigitGroupingSymbol = realDigitGroupingSymbol_;
		if (!isLegalDecimalSymbol(amountDecimalSymbol_)) { throw new InvalidDecimalSymbolException(amountDecimalSymbol_); }
		this.amountDecimalSymbol = amountDecimalSymbol_;
		if (!isLegalDigitGroupingSymbol(amountDigitGroupingSymbol_)) { throw new InvalidDigitGroupingSymbolException(amountDigitGroupingSymbol_); }
		this.amountDigitGroupingSymbol = amountDigitGroupingSymbol_;

		this.negNumFormat = negNumFormat_;

		// The format objects detect symbol collisions. For example, amount decimal ',' with amount
		// grouping ',' makes MAmountFormat.create throw, which becomes
		// SameDecimalAndDigitGroupingException. If the real format fails first, the amount format
		// is never built.
		try {
			this.realFormat = MRealDataValue.MRealFormat.create(noOfDecimals_, realDecimalSymbol_, realDigitGroupingSymbol_);
			this.amountFormat = MAmountDataValue.MAmountFormat.create(amountDecimalSymbol_, amountDigitGroupingSymbol_, negNumFormat_);
		} catch (MDataValue.SameDecimalAndDigitGroupingException e) {
			throw new SameDecimalAndDigitGroupingException();
		} catch (MDataValue.SameDecimalAndMinusException e) {
			throw new SameDecimalAndMinusException();
		} catch (MDataValue.SameDigitGroupingAndMinusException e) {
			throw new SameDigitGroupingAndMinusException();
		}

		// Zero or negative record counts are rejected; 1 is the smallest accepted value.
		if (noOfRecordsPerSearch_ < 1) { throw new InvalidNoOfRecordsPerSearchException(noOfRecordsPerSearch_); }
		this.noOfRecordsPerSearch = noOfRecordsPerSearch_;
		this.navigateAfterSearchWithOneResult = navigateAfterSearchWithOneResult_;
		this.closePaneAfterSearchWithOneResult = closePaneAfterSearchWithOneResult_;
		this.gotoNewLineAfterLineCreation = gotoNewLineAfterLineCreation_;
		this.createTabSeparatedFileFromReports = createTabSeparatedFileFromReports_;
		this.useClientLineBreaks = useClientLineBreaks_;

		this.ping = ping_;
		this.showPictures = showPictures_;
		this.openWindowsAtStart = openWindowsAtStart_;
		this.openWindowsSeparately = openWindowsSeparately_;
		this.startAtLogin = startAtLogin_;

		this.useDialogCache = useDialogCache_;
		// The cache minutes must be at least 1; useDialogCache has already been stored but the
		// object is discarded if this throws.
		if (noOfMinutesToUseCache_ < 1) {
			throw new InvalidNoOfMinutesToUseCacheException(noOfMinutesToUseCache_);
		}
		this.noOfMinutesToUseCache = noOfMinutesToUseCache_;
		// The cache days must be at least 1, checked after the minutes, so with both invalid only
		// the minutes error is reported.
		if (noOfDaysToKeepCache_ < 1) {
			throw new InvalidNoOfDaysToKeepCacheException(noOfDaysToKeepCache_);
		}
		this.noOfDaysToKeepCache = noOfDaysToKeepCache_;
		this.useOKAsDefaultInWarnings = useOKAsDefaultInWarnings_;
		// mtext is stored last, after all checks have passed.
		this.mtext = mtext_;
	}

	/**
	 * Mutable form for editing preferences as text: a caller changes the public non-final fields
	 * and then calls createMPreferencesImpl, which validates through create. Navigate, close-pane
	 * and showPictures are not held here and are always taken from defaultPref.
	 */
	public static class MPreferencesImplCreator {

		/**
		 * Source of the settings this creator does not expose; it is read again at creation time
		 * rather than copied here.
		 */
		private final MPreferencesImpl defaultPref;

		public String dateFormatString;
		public String timeFormatString;
		public String noOfDecimalsString;
		public String realAsTimeCutoverString;
		public char realDecimalSymbol;
		public char realDigitGroupingSymbol;
		public char amountDecimalSymbol;
		public char amountDigitGroupingSymbol;
		public MAmountDataValue.MNegNumFormat negNumFormat;
		public String noOfRecordsPerSearchString;
		public final boolean gotoNewLineAfterLineCreation;
		public final boolean createTabSeparatedFileFromReports;
		public final boolean useClientLineBreaks;
		public final boolean ping;
		public final boolean openWindowsAtStart;
		public final boolean openWindowsSeparately;
		public final boolean startAtLogin;
		public final boolean useDialogCache;
		public String noOfMinutesToUseCacheString;
		public String noOfDaysToKeepCacheString;
		public boolean useOKAsDefaultInWarnings;

		public final MText mtext;

		/**
		 * Seeds every field from defaultPref, using the string views for numeric settings so that
		 * all of them can be edited as text.
		 */
		public MPreferencesImplCreator(MPreferencesImpl defaultPref) {
			this.dateFormatString = defaultPref.getDateFormatAsString();
			this.timeFormatString = defaultPref.getTimeFormatAsString();
			this.noOfDecimalsString = defaultPref.getNoOfDecimalsAsString();
			this.realAsTimeCutoverString = defaultPref.getRealAsTimeCutoverAsString();
			this.realDecimalSymbol = defaultPref.getRealDecimalSymbol();

			this.realDigitGroupingSymbol = defaultPref.getRealDigitGroupingSymbol();

			this.amountDecimalSymbol = defaultPref.getAmountDecimalSymbol();
			this.amountDigitGroupingSymbol = defaultPref.getAmountDigitGroupingSymbol();
			this.negNumFormat = defaultPref.getNegNumFormat();

			this.noOfRecordsPerSearchString = defaultPref.getNoOfRecordsPerSearchAsString();
			this.gotoNewLineAfterLineCreation = defaultPref.getGotoNewLineAfterLineCreation();
			this.createTabSeparatedFileFromReports = defaultPref.getCreateTabSeparatedFileFromReports();
			this.useClientLineBreaks = defaultPref.getUseClientLineBreaks();
			this.ping = defaultPref.getPing();
			this.openWindowsAtStart = defaultPref.getOpenWindowsAtStart();
			this.openWindowsSeparately = defaultPref.getOpenWindowsSeparately();
			this.startAtLogin = defaultPref.getStartAtLogin();

			this.useDialogCache = defaultPref.getUseDialogCache();
			this.noOfMinutesToUseCacheString = defaultPref.getNoOfMinutesToUseCacheAsString();
			this.noOfDaysToKeepCacheString = defaultPref.getNoOfDaysToKeepCacheAsString();
			this.useOKAsDefaultInWarnings = defaultPref.useOKAsDefaultInWarnings();
			// Shares the same MText object as the default preferences.
			this.mtext = defaultPref.mtext;
			this.defaultPref = defaultPref;
		}

		/**
		 * Builds through the full create overload, so both real symbols are kept. Any unparsable
		 * text or out-of-range value surfaces as an MPrefFormatException subclass.
		 */
		public MPreferencesImpl createMPreferencesImpl() throws MPrefFormatException {
			return MPreferencesImpl.create(
					this.dateFormatString,
					this.timeFormatString,
					this.noOfDecimalsString,
					this.realAsTimeCutoverString,
					this.realDecimalSymbol, this.realDigitGroupingSymbol,
					this.amountDecimalSymbol, this.amountDigitGroupingSymbol,
					this.negNumFormat,
					this.noOfRecordsPerSearchString,
					this.defaultPref.getNavigateAfterSearchWithOneResult(),
					this.defaultPref.getClosePaneAfterSearchWithOneResult(),
					this.gotoNewLineAfterLineCreation,
					this.createTabSeparatedFileFromReports,
					this.useClientLineBreaks,
					this.ping,
					this.defaultPref.getShowPictures(),
					this.openWindowsAtStart,
					this.openWindowsSeparately,
					this.startAtLogin,
					this.useDialogCache,
					this.noOfMinutesToUseCacheString,
					this.noOfDaysToKeepCacheString,
					this.useOKAsDefaultInWarnings,
					this.mtext);
		}

	}

	/**
	 * Overload without a real grouping symbol: it passes (char) -1 in that position and forwards
	 * everything else unchanged.
	 */
	static MPreferencesImpl create(
			String DateFormat,
			String TimeFormat,
			String Decimals,
			String RealAsTimeCutover,
			char RealDecimalSymbol,
			char AmountDecimalSymbol,
			char AmountDigitGroupingSymbol,
			MAmountDataValue.MNegNumFormat D_NegNumFormat,
			String RecordsPerSearch,
			boolean NavigateAfterSearchWithOneResult,
			boolean ClosePaneAfterSearchWithOneResult,
			boolean GotoNewLineAfterLineCreation,
			boolean CreateTabSeparatedFileFromReports,
			boolean UseClientLineBreaks,
			boolean Ping,
			boolean ShowPictures,
			boolean openWindowsAtStart,
			boolean openWindowsSeparately,
			boolean startAtLogin,
			boolean UseDialogCache,
			String NoOfMinutesToUseCache,
			String NoOfDaysToKeepCache,
			boolean UseOKAsDefaultInWarnings,
			MText mtext) throws MPrefFormatException {
		return MPreferencesImpl.create(
				DateFormat,
				TimeFormat,
				Decimals,
				RealAsTimeCutover,
				RealDecimalSymbol,
				(char) (-1), // no digit grouping symbol for reals
				AmountDecimalSymbol,
				AmountDigitGroupingSymbol,
				D_NegNumFormat,
				RecordsPerSearch,
				NavigateAfterSearchWithOneResult,
				ClosePaneAfterSearchWithOneResult,
				GotoNewLineAfterLineCreation,
				CreateTabSeparatedFileFromReports,
				UseClientLineBreaks,
				Ping,
				ShowPictures,
				openWindowsAtStart,
				openWindowsSeparately,
				startAtLogin,
				UseDialogCache,
				NoOfMinutesToUseCache,
				NoOfDaysToKeepCache,
				UseOKAsDefaultInWarnings,
				mtext);
	}

	/**
	 * Converts each text setting in turn, in the order date, time, decimals, cutover, records,
	 * cache minutes and cache days. The nested blocks map a NumberFormatException to the exception
	 * for the setting that failed. Range checks happen afterwards in the constructor. For example,
	 * Decimals "abc" yields the "'abc' is not a number" message, while "12" parses and then fails
	 * the constructor's 0..10 check.
	 */
	static MPreferencesImpl create(
			String DateFormat,
			String TimeFormat,
			String Decimals,
			String RealAsTimeCutover,
			char RealDecimalSymbol,
			char RealDigitGroupingSymbol,
			char AmountDecimalSymbol,
			char AmountDigitGroupingSymbol,
			MAmountDataValue.MNegNumFormat D_NegNumFormat,
			String RecordsPerSearch,
			boolean NavigateAfterSearchWithOneResult,
			boolean ClosePaneAfterSearchWithOneResult,
			boolean GotoNewLineAfterLineCreation,
			boolean CreateTabSeparatedFileFromReports,
			boolean UseClientLineBreaks,
			boolean Ping,
			boolean ShowPictures,
			boolean openWindowsAtStart,
			boolean openWindowsSeparately,
			boolean startAtLogin,
			boolean UseDialogCache,
			String NoOfMinutesToUseCache,
			String NoOfDaysToKeepCache,
			boolean UseOKAsDefaultInWarnings,
			MText mtext) throws MPrefFormatException {

		try {
			MProperDateDataValue.MDateFormat dateFormat = MProperDateDataValue.MDateFormat.create(DateFormat);

			try {
				MProperTimeDataValue.MTimeFormat timeFormat = MProperTimeDataValue.MTimeFormat.create(TimeFormat);

				try {
					// Integer.parseInt rejects null, empty and non-numeric text with
					// NumberFormatException, which the matching catch turns into
					// InvalidNoOfDecimalsException.
					int noOfDecimals = Integer.parseInt(Decimals);
					// A bad cutover throws InvalidRealAsTimeCutoverException from the helper. That
					// is not a NumberFormatException, so it passes through the surrounding catches
					// unchanged.
					int noOfRealAsTimeCutover = parseRealAsTimeCutover(RealAsTimeCutover);

					try {
						int noOfRecordsPerSearchInt = Integer.parseInt(RecordsPerSearch);

						try {
							int noOfMinutesToUseCacheInt = Integer.parseInt(NoOfMinutesToUseCache);

							try {
								int noOfDaysToKeepCacheInt = Integer.parseInt(NoOfDaysToKeepCache);

								// Exceptions thrown by the constructor are MPrefFormatException
								// subclasses, so none of the NumberFormatException catches below
								// intercept them.
								return new MPreferencesImpl(
										dateFormat, timeFormat,
										noOfDecimals, noOfRealAsTimeCutover,
										RealDecimalSymbol, RealDigitGroupingSymbol,
										AmountDecimalSymbol, AmountDigitGroupingSymbol,
										D_NegNumFormat,
										noOfRecordsPerSearchInt,
										NavigateAfterSearchWithOneResult,
										ClosePaneAfterSearchWithOneResult,
										GotoNewLineAfterLineCreation,
										CreateTabSeparatedFileFromReports,
										UseClientLineBreaks,
										Ping,
										ShowPictures,
										openWindowsAtStart,
										openWindowsSeparately,
										startAtLogin,
										UseDialogCache,
										noOfMinutesToUseCacheInt,
										noOfDaysToKeepCacheInt,
										UseOKAsDefaultInWarnings,
										mtext);

							} catch (NumberFormatException e) {
								throw new InvalidNoOfDaysToKeepCacheException(NoOfDaysToKeepCache);
							}

						} catch (NumberFormatException e) {
							throw new InvalidNoOfMinutesToUseCacheException(NoOfMinutesToUseCache);
						}

					} catch (NumberFormatException e) {
						throw new InvalidNoOfRecordsPerSearchException(RecordsPerSearch);
					}

				} catch (NumberFormatException e) {
					throw new InvalidNoOfDecimalsException(Decimals);
				}

			} catch (MProperTimeDataValue.InvalidTimeFormatException e) {
				throw new InvalidTimeFormatException(e.getMessage());
			}

		} catch (MProperDateDataValue.InvalidDateFormatException e) {
			throw new InvalidDateFormatException(e.getMessage());
		}
	}

	/**
	 * Builds the baseline from the INTL string of mtext, fixed constants and two zalralix.ini
	 * defaults. The real decimal symbol copies the amount one, and real grouping becomes (char) -1
	 * through the shorter constructor. MInternalError is thrown without a throws clause, so it is
	 * unchecked and a bad INTL string fails at runtime rather than as a checked error.
	 */
	public static MPreferencesImpl createDefault(MZalralixIni zalralixIni, MText mtext) {
		try {
			MINTLString intlString = MINTLString.parse(mtext.INTLString());

			try {
				return new MPreferencesImpl(
						intlString.dateFormat, intlString.timeFormat,
						intlString.noOfDecimals, 10, // RealAsTimeCutover default = 10
						intlString.amountDecimalSymbol, // RealDecimalSymbol default
						intlString.amountDecimalSymbol, // DecimalSymbol default
						intlString.amountDigitGroupingSymbol, // DigitGroupingSymbol default
						intlString.negNumFormat, // NegNumFormat default
						30, // RecordsPerSearch default = 30
						true, // NavigateAfterSearchWithOneResult default
						false, // ClosePaneAfterSearchWithOneResult default
						false, // GotoNewLineAfterLineCreation default
						true, // CreateTabSeparatedFileFromReports default
						zalralixIni.useClientLineBreaksDefault(), // UseClientLineBreaks default
						true, // Ping default
						true, // ShowPictures default
						true, // openWindowsAtStart default
						false, // openWindowsSeparately default
						false, // startAtLogin default
						true, // UseDialogCache default
						60, // NoOfMinutesToUseCache default = 60
						7, // NoOfDaysToKeepCache default = 7
						zalralixIni.useOKAsDefaultInWarnings(), // UseOKAsDefaultInWarnings default in zalralix.ini
						mtext);
			} catch (MPrefFormatException e) {
				// A default that fails validation, for example an INTL decimal count above 10, is
				// reported as an internal error wrapping the MPrefFormatException.
				throw new MInternalError(e);
			}

		} catch (MINTLString.IllegalINTLStringException e) {
			throw new MInternalError("MPreferencesImpl.createDefault: Illegal INTL string '" + mtext.INTLString() + "': " + e.getMessage());
		}
	}

	//Important:  Use this function to ensure that future extensions are also included in the copy!
	//Simply correct this function when extensions are added!
	MPreferencesImpl createCopy() {
		// Runs the full constructor, so the copy is validated again. It gets its own fresh version
		// token and its own empty listener list, and it shares the MText object.
		try {
			return new MPreferencesImpl(
					getDateFormat(), getTimeFormat(),
					getNoOfDecimals(), getRealAsTimeCutover(),
					getRealDecimalSymbol(), getRealDigitGroupingSymbol(),
					getAmountDecimalSymbol(), getAmountDigitGroupingSymbol(),
					getNegNumFormat(),
					getNoOfRecordsPerSearch(),
					getNavigateAfterSearchWithOneResult(),
					getClosePaneAfterSearchWithOneResult(),
					getGotoNewLineAfterLineCreation(),
					getCreateTabSeparatedFileFromReports(),
					getUseClientLineBreaks(),
					getPing(),
					getShowPictures(),
					getOpenWindowsAtStart(),
					getOpenWindowsSeparately(),
					getStartAtLogin(),
					getUseDialogCache(),
					getNoOfMinutesToUseCache(),
					getNoOfDaysToKeepCache(),
					useOKAsDefaultInWarnings(),
					getMText());
		} catch (MPrefFormatException e) {
			// Any validation failure while copying is turned into an unchecked MInternalError that
			// includes the exception text.
			throw new MInternalError("MPreferencesImpl.createCopy: Unexpected exception:\n" + e);
		}
	}

	/**
	 * Compares date and time formats by their format strings, negNumFormat by reference, and every
	 * other setting by value. preferenceVersion, mtext and the derived realFormat and amountFormat
	 * are not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof MPreferencesImpl) {
			MPreferencesImpl pref = (MPreferencesImpl) o;

			return this.getDateFormat().getDateFormatString().equals(pref.getDateFormat().getDateFormatString()) &&
					this.getTimeFormat().getTimeFormatString().equals(pref.getTimeFormat().getTimeFormatString()) &&
					this.noOfDecimals == pref.noOfDecimals &&
					this.realAsTimeCutover == pref.realAsTimeCutover &&
					this.realDecimalSymbol == pref.realDecimalSymbol &&
					this.realDigitGroupingSymbol == pref.realDigitGroupingSymbol &&
					this.amountDecimalSymbol == pref.amountDecimalSymbol &&
					this.amountDigitGroupingSymbol == pref.amountDigitGroupingSymbol &&
					this.negNumFormat == pref.negNumFormat &&
					this.noOfRecordsPerSearch == pref.noOfRecordsPerSearch &&
					this.navigateAfterSearchWithOneResult == pref.navigateAfterSearchWithOneResult &&
					this.closePaneAfterSearchWithOneResult == pref.closePaneAfterSearchWithOneResult &&
					this.gotoNewLineAfterLineCreation == pref.gotoNewLineAfterLineCreation &&
					this.createTabSeparatedFileFromReports == pref.createTabSeparatedFileFromReports &&
					this.useClientLineBreaks == pref.useClientLineBreaks &&
					this.ping == pref.ping &&
					this.showPictures == pref.showPictures &&
					this.openWindowsAtStart == pref.openWindowsAtStart &&
					this.openWindowsSeparately == pref.openWindowsSeparately &&
					this.startAtLogin == pref.startAtLogin &&
					this.useDialogCache == pref.useDialogCache &&
					this.noOfMinutesToUseCache == pref.noOfMinutesToUseCache &&
					this.noOfDaysToKeepCache == pref.noOfDaysToKeepCache &&
					this.useOKAsDefaultInWarnings == pref.useOKAsDefaultInWarnings;
		} else {
			return false;
		}
	}

	/**
	 * Written as the first line by unparse; parse accepts the line and does nothing with the
	 * number.
	 */
	private static final int CurrentFormatVersion = 3;

	/**
	 * Booleans are stored as "1" and "0"; trueFalseString2b accepts exactly these two strings.
	 */
	private static final String trueString = "1";
	private static final String falseString = "0";

	/**
	 * Keys of the text format; parse matches them with case-sensitive String.equals.
	 */
	private static final String IdFormatVersion = "FormatVersion";
	private static final String IdDateFormat = "DateFormat";
	private static final String IdTimeFormat = "TimeFormat";
	private static final String IdDecimals = "Decimals";
	private static final String IdRealAsTimeCutover = "RealAsTimeCutover";
	private static final String IdDecimalSymbol = "DecimalSymbol";
	private static final String IdDigitGroupingSymbol = "DigitGroupingSymbol";
	private static final String IdNegNumFormat = "NegNumFormat";
	private static final String IdRecordsPerSearch = "RecordsPerSearch";
	private static final String IdNavigateAfterSearchWithOneResult = "NavigateAfterSearchWithOneResult";
	private static final String IdClosePaneAfterSearchWithOneResult = "ClosePaneAfterSearchWithOneResult";
	private static final String IdGotoNewLineAfterLineCreation = "GotoNewLineAfterLineCreation";
	private static final String IdCreateTabSeparatedFileFromReports = "CreateTabSeparatedFileFromReports";
	private static final String IdUseClientLineBreaks = "UseClientLineBreaks";
	private static final String IdPing = "Ping";
	private static final String IdShowPictures = "ShowPictures";
	private static final String IdOpenWindowsAtStart = "OpenWindowsAtStart";
	private static final String IdOpenWindowsSeparately = "OpenWindowsSeparately";
	private static final String IdStartAtLogin = "StartAtLogin";
	private static final String IdUseDialogCache = "UseDialogCache";
	private static final String IdNoOfMinutesToUseCache = "NoOfMinutesToUseCache";
	private static final String IdNoOfDaysToKeepCache = "NoOfDaysToKeepCache";
	private static final String IdUseOKAsDefaultInWarnings = "UseOKAsDefaultInWarnings";

	/**
	 * Lines are separated by a bare newline and fields by a tab, which the parse tokenizer treats
	 * as whitespace between words.
	 */
	private static final String NL = "\n";
	private static final String TAB = "\t";

	/**
	 * Produces "Key<TAB>value" lines joined by newlines with no trailing newline, for example
	 * "Decimals\t2". Only the amount symbols are written, so the real symbols are not stored
	 * separately in this text.
	 */
	public String unparse() {
		// The UseOKAsDefaultInWarnings line is written only when the value is false. When it is
		// true the line is absent, and parse keeps the value createDefault took from zalralix.ini.
		return IdFormatVersion + TAB + CurrentFormatVersion + NL +
				IdDateFormat + TAB + getDateFormatAsString() + NL +
				IdTimeFormat + TAB + getTimeFormatAsString() + NL +
				IdDecimals + TAB + noOfDecimals + NL +
				IdRealAsTimeCutover + TAB + realAsTimeCutover + NL +
				IdDecimalSymbol + TAB + amountDecimalSymbol + NL +
				IdDigitGroupingSymbol + TAB + amountDigitGroupingSymbol + NL +
				IdNegNumFormat + TAB + this.negNumFormat.getDBString() + NL +
				IdRecordsPerSearch + TAB + noOfRecordsPerSearch + NL +
				IdGotoNewLineAfterLineCreation + TAB + b2TrueFalseString(gotoNewLineAfterLineCreation) + NL +
				IdCreateTabSeparatedFileFromReports + TAB + b2TrueFalseString(createTabSeparatedFileFromReports) + NL +
				IdUseClientLineBreaks + TAB + b2TrueFalseString(useClientLineBreaks) + NL +
				IdPing + TAB + b2TrueFalseString(ping) + NL +
				IdShowPictures + TAB + b2TrueFalseString(showPictures) + NL +
				IdOpenWindowsAtStart + TAB + b2TrueFalseString(openWindowsAtStart) + NL +
				IdOpenWindowsSeparately + TAB + b2TrueFalseString(openWindowsSeparately) + NL +
				IdStartAtLogin + TAB + b2TrueFalseString(startAtLogin) + NL +
				IdNavigateAfterSearchWithOneResult + TAB + b2TrueFalseString(navigateAfterSearchWithOneResult) + NL +
				IdClosePaneAfterSearchWithOneResult + TAB + b2TrueFalseString(closePaneAfterSearchWithOneResult) + NL +
				IdUseDialogCache + TAB + b2TrueFalseString(useDialogCache) + NL +
				IdNoOfMinutesToUseCache + TAB + noOfMinutesToUseCache + NL +
				IdNoOfDaysToKeepCache + TAB + noOfDaysToKeepCache +
				(useOKAsDefaultInWarnings ? "" : NL + IdUseOKAsDefaultInWarnings + TAB + b2TrueFalseString(useOKAsDefaultInWarnings));
	}

	/**
	 * Maps true to "1" and false to "0", the inverse of trueFalseString2b.
	 */
	private static String b2TrueFalseString(boolean b) {
		return b ? trueString : falseString;
	}

	/**
	 * Accepts only "1" or "0". Anything else, such as "true", throws, and parse then keeps that
	 * setting's previous value.
	 */
	private static boolean trueFalseString2b(String s) throws MPrefFormatException {
		if (s.equals(trueString)) { return true; }
		if (s.equals(falseString)) { return false; }
		throw new MPrefFormatException("MPreferencesImpl.trueFalseString2b: Unknown boolean string: '" + s + "'");
	}

	/**
	 * The value must be exactly one character: "," gives ',', while "" or ",," throw.
	 */
	private static char string2Char(String s) throws MPrefFormatException {
		if (s.length() == 1) { return s.charAt(0); }
		throw new MPrefFormatException("MPreferencesImpl.string2Char: Unknown char string: '" + s + "'");
	}

	/**
	 * Delegates to MNegNumFormat.parseDB, the inverse of the getDBString used by unparse, and
	 * rewraps its failure as MPrefFormatException.
	 */
	private static MAmountDataValue.MNegNumFormat string2NegNum(String s) throws MPrefFormatException {
		try { return MAmountDataValue.MNegNumFormat.parseDB(s); } catch (MAmountDataValue.InvalidNegNumFormatException e) {
			throw new MPrefFormatException("MPreferencesImpl.string2NegNum: Unknown negative number format string: '" + s + "'");
		}
	}

	/**
	 * Starts from createDefault, overrides settings line by line and builds the result through
	 * create. A structurally bad line, or a failure in the final create, returns the defaults for
	 * every setting. IOException from the reader propagates to the caller.
	 */
	public static MPreferences parse(Reader in, MZalralixIni zalralixIni, MText mtext) throws IOException {
		// The defaults are built first because they supply the starting value for every setting
		// and the fallback result.
		MPreferencesImpl defaultPref = createDefault(zalralixIni, mtext);

		String dateFormat = defaultPref.getDateFormatAsString();
		String timeFormat = defaultPref.getTimeFormatAsString();
		String noOfDecimals = defaultPref.getNoOfDecimalsAsString();
		String realAsTimeCutover = defaultPref.getRealAsTimeCutoverAsString();
		// A single symbol pair is read and later applied to both reals and amounts, matching what
		// unparse writes.
		char decimalSymbol = defaultPref.getCommonDecimalSymbol();
		char digitGroupingSymbol = defaultPref.getCommonDigitGroupingSymbol();
		MAmountDataValue.MNegNumFormat d_NegNumFormat = defaultPref.getNegNumFormat();
		String recordsPerSearch = defaultPref.getNoOfRecordsPerSearchAsString();
		boolean navigateAfterSearchWithOneResult = defaultPref.getNavigateAfterSearchWithOneResult();
		boolean closePaneAfterSearchWithOneResult = defaultPref.getClosePaneAfterSearchWithOneResult();
		boolean gotoNewLineAfterLineCreation = defaultPref.getGotoNewLineAfterLineCreation();
		boolean createTabSeparatedFileFromReports = defaultPref.getCreateTabSeparatedFileFromReports();
		boolean useClientLineBreaks = defaultPref.getUseClientLineBreaks();
		boolean ping = defaultPref.getPing();
		boolean showPictures = defaultPref.getShowPictures();
		boolean openWindowsAtStart = defaultPref.getOpenWindowsAtStart();
		boolean openWindowsSeparately = defaultPref.getOpenWindowsSeparately();
		boolean startAtLogin = defaultPref.getStartAtLogin();
		boolean useDialogCache = defaultPref.getUseDialogCache();
		String noOfMinutesToUseCache = defaultPref.getNoOfMinutesToUseCacheAsString();
		String noOfDaysToKeepCache = defaultPref.getNoOfDaysToKeepCacheAsString();
		boolean useOKAsDefaultInWarnings = defaultPref.useOKAsDefaultInWarnings();

		MParserReader in2 = new MParserReader(in);

		// Printable ASCII including the space, and characters 160..255, form words, so a value may
		// contain spaces. Control characters, including the tab, separate words, while line ends
		// still come back as TT_EOL tokens.
		StreamTokenizer t = new StreamTokenizer(in2);
		t.resetSyntax();
		t.wordChars(' ', '~');
		t.wordChars(160, 255);
		t.whitespaceChars(0, 31);
		t.whitespaceChars(127, 159);
		t.eolIsSignificant(true);

		boolean eof = false;

		do {

			int t1 = t.nextToken();

			// Empty lines produce a bare TT_EOL and are skipped.
			if (t1 == StreamTokenizer.TT_EOL) { continue; }

			if (t1 == StreamTokenizer.TT_EOF) {
				eof = true;
				break;
			}

			// A malformed line makes the whole file fall back to the defaults
			if (t1 != StreamTokenizer.TT_WORD) { return defaultPref; }

			String varName = t.sval;

			int t2 = t.nextToken();
			// A key with nothing after it on the line makes t2 a TT_EOL, which abandons the whole
			// file.
			if (t2 != StreamTokenizer.TT_WORD) { return defaultPref; }

			String varValue = t.sval;

			int t3 = t.nextToken();
			// A third word on the line, such as a second tab-separated value, also abandons the
			// file.
			if (t3 != StreamTokenizer.TT_EOL && t3 != StreamTokenizer.TT_EOF) { return defaultPref; }

			// Text-valued settings such as Decimals are stored unchecked here. A bad number
			// therefore only fails in the final create, and that discards every setting in the
			// file, not just that one. Keys that match none of the Ids are ignored, and a key that
			// repeats keeps its last valid value.
			try {
				if (varName.equals(IdFormatVersion)) {
					// the format version is read but not used
				} else
					if (varName.equals(IdDateFormat)) {
						dateFormat = varValue;
					} else
						if (varName.equals(IdTimeFormat)) {
							timeFormat = varValue;
						} else
							if (varName.equals(IdDecimals)) {
								noOfDecimals = varValue;
							} else
								if (varName.equals(IdRealAsTimeCutover)) {
									realAsTimeCutover = varValue;
								} else
									if (varName.equals(IdDecimalSymbol)) {
										decimalSymbol = string2Char(varValue);
									} else
										if (varName.equals(IdDigitGroupingSymbol)) {
											digitGroupingSymbol = string2Char(varValue);
										} else
											if (varName.equals(IdNegNumFormat)) {
												d_NegNumFormat = string2NegNum(varValue);
											} else
												if (varName.equals(IdRecordsPerSearch)) {
													recordsPerSearch = varValue;
												} else
													if (varName.equals(IdGotoNewLineAfterLineCreation)) {
														gotoNewLineAfterLineCreation = trueFalseString2b(varValue);
													} else
														if (varName.equals(IdCreateTabSeparatedFileFromReports)) {
															createTabSeparatedFileFromReports = trueFalseString2b(varValue);
														} else
															if (varName.equals(IdUseClientLineBreaks)) {
																useClientLineBreaks = trueFalseString2b(varValue);
															} else
																if (varName.equals(IdPing)) {
																	ping = trueFalseString2b(varValue);
																} else
																	if (varName.equals(IdShowPictures)) {
																		showPictures = trueFalseString2b(varValue);
																	} else
																		if (varName.equals(IdOpenWindowsAtStart)) {
																			openWindowsAtStart = trueFalseString2b(varValue);
																		} else
																			if (varName.equals(IdOpenWindowsSeparately)) {
																				openWindowsSeparately = trueFalseString2b(varValue);
																			} else
																				if (varName.equals(IdStartAtLogin)) {
																					startAtLogin = trueFalseString2b(varValue);
																				} else
																					if (varName.equals(IdNavigateAfterSearchWithOneResult)) {
																						navigateAfterSearchWithOneResult = trueFalseString2b(varValue);
																					} else
																						if (varName.equals(IdClosePaneAfterSearchWithOneResult)) {
																							closePaneAfterSearchWithOneResult = trueFalseString2b(varValue);
																						} else
																							if (varName.equals(IdUseDialogCache)) {
																								useDialogCache = trueFalseString2b(varValue);
																							} else
																								if (varName.equals(IdNoOfMinutesToUseCache)) {
																									noOfMinutesToUseCache = varValue;
																								} else
																									if (varName.equals(IdNoOfDaysToKeepCache)) {
																										noOfDaysToKeepCache = varValue;
																									} else
																										if (varName.equals(IdUseOKAsDefaultInWarnings)) {
																											useOKAsDefaultInWarnings = trueFalseString2b(varValue);
																										}
			} catch (MPrefFormatException e) {
				// an invalid value keeps the default for that setting
			}
		} while (eof == false);

		try {
			// This call has three symbol arguments, so it selects the overload that sets real
			// grouping to (char) -1. decimalSymbol is passed as both the real and the amount
			// decimal symbol.
			return MPreferencesImpl.create(
					dateFormat, timeFormat, noOfDecimals, realAsTimeCutover,
					decimalSymbol, decimalSymbol, digitGroupingSymbol,
					d_NegNumFormat,
					recordsPerSearch,
					navigateAfterSearchWithOneResult,
					closePaneAfterSearchWithOneResult,
					gotoNewLineAfterLineCreation,
					createTabSeparatedFileFromReports,
					useClientLineBreaks,
					ping,
					showPictures,
					openWindowsAtStart,
					openWindowsSeparately,
					startAtLogin,
					useDialogCache,
					noOfMinutesToUseCache,
					noOfDaysToKeepCache,
					useOKAsDefaultInWarnings,
					mtext);
		} catch (MPrefFormatException e) {}

		// Reached when create rejects the collected values, for example when Decimals "12" fails
		// the 0..10 check.
		return defaultPref;
	}

	/**
	 * Scratch holder for an MScript real or amount code. It starts from the given preferences'
	 * symbols, decimals and negative-number format, and the code then overrides individual parts.
	 */
	private static class MRealOrAmountFormat {

		int noOfDecimals;
		char decimalSymbol;
		char digitGroupingSymbol;
		public MAmountDataValue.MNegNumFormat negNumFormat;

		private MRealOrAmountFormat(char decimalSymbol_, char digitGroupingSymbol_) {
			this.decimalSymbol = decimalSymbol_;
			this.digitGroupingSymbol = digitGroupingSymbol_;
		}

		/**
		 * With parseDecimals true the "not allowed" exception cannot occur, so the catch only
		 * satisfies the checked signature and turns it into MInternalError.
		 */
		public static MRealOrAmountFormat parseMScriptRealFormat(String mscriptRealFormat, MPreferencesImpl p) {
			try {
				MRealOrAmountFormat mscriptFormat = new MRealOrAmountFormat(p.getRealDecimalSymbol(), p.getRealDigitGroupingSymbol());
				mscriptFormat.parseMScriptFormatIntern(mscriptRealFormat, p, true);
				return mscriptFormat;
			} catch (NoOfDecimalsNotAllowedForAmountException e) {
				throw new MInternalError(e);
			}
		}

		/**
		 * Amount codes may not contain '.', so this variant lets that exception reach
		 * createFromMScript.
		 */
		public static MRealOrAmountFormat parseMScriptAmountFormat(String mscriptAmountFormat, MPreferencesImpl p) throws NoOfDecimalsNotAllowedForAmountException {
			MRealOrAmountFormat mscriptFormat = new MRealOrAmountFormat(p.getAmountDecimalSymbol(), p.getAmountDigitGroupingSymbol());
			mscriptFormat.parseMScriptFormatIntern(mscriptAmountFormat, p, false);
			return mscriptFormat;
		}

		/**
		 * Walks the code one character at a time. '.' followed by a digit sets decimals, '-'
		 * selects Post, '(' selects Par, and 'E' sets the grouping and then the decimal symbol
		 * from the next two characters. For example, "E.,.2" for a real gives grouping '.',
		 * decimal ',' and 2 decimals. Other characters are ignored.
		 */
		private void parseMScriptFormatIntern(String mscriptFormat, MPreferencesImpl p, boolean parseDecimals) throws NoOfDecimalsNotAllowedForAmountException {
			this.noOfDecimals = p.getNoOfDecimals();
			this.negNumFormat = p.getNegNumFormat();
			CharacterIterator it = new StringCharacterIterator(mscriptFormat);
			for (char r = it.first(); r != CharacterIterator.DONE; r = it.next()) {
				switch (r) {
					case '.': {
						if (parseDecimals) {
							char next = it.next();
							if (next != CharacterIterator.DONE) {
								// Character.digit returns -1 for a non-digit, for example ".x".
								// The constructor later rejects that -1 with
								// InvalidNoOfDecimalsException.
								this.noOfDecimals = Character.digit(next, 10);
							}
						} else {
							throw new NoOfDecimalsNotAllowedForAmountException();
						}
						break;
					}
					case '-': {
						this.negNumFormat = MAmountDataValue.MNegNumFormat.Post;
						break;
					}
					case '(': {
						this.negNumFormat = MAmountDataValue.MNegNumFormat.Par;
						// Skips the following character unconditionally, whether or not it is ')'.
						it.next(); // ignore ')' following '('
						break;
					}
					case 'E': {
						char next = it.next();
						if (next != CharacterIterator.DONE) {
							if (next == '0') {
								this.digitGroupingSymbol = CharacterIterator.DONE;
							} else {
								this.digitGroupingSymbol = next;
							}
						}
						// The character after the grouping symbol becomes the decimal symbol. At
						// the end of the code next() yields DONE and the current symbol is kept.
						next = it.next();
						if (next != CharacterIterator.DONE) {
							this.decimalSymbol = next;
						}
						break;
					}
				}
			}
		}

	}

	/**
	 * Builds preferences from the portal environment's format codes. Date and time come from their
	 * codes, the real and amount formats are codes applied over createDefault values, and cutover
	 * and record count are parsed from text. All other settings come from createDefault, except
	 * useOKAsDefaultInWarnings, which comes from defaultPref when it is given. Failures surface as
	 * MExternalError.
	 */
	public static MPreferences createFromMScript(MEnvironment.PortalEnvironment portalEnvironment, MZalralixIni zalralixIni, MPreferences defaultPref, MText mtext) throws MExternalError {
		// Date parsing sits outside both try blocks because parseMScriptDateFormat already throws
		// MExternalError itself.
		MProperDateDataValue.MDateFormat format = parseMScriptDateFormat(portalEnvironment.getDateFormat());

		try {
			MProperTimeDataValue.MTimeFormat timeFormat = parseMScriptTimeFormat(portalEnvironment.getTimeFormat());

			try {
				MPreferencesImpl preferences = createDefault(zalralixIni, mtext);

				// Both codes are applied over the freshly built defaults, so a code without 'E' or
				// '.' keeps the INTL-derived symbols and decimals.
				MRealOrAmountFormat realFormat = MRealOrAmountFormat.parseMScriptRealFormat(portalEnvironment.getRealFormat(), preferences);
				MRealOrAmountFormat amountFormat = MRealOrAmountFormat.parseMScriptAmountFormat(portalEnvironment.getAmountFormat(), preferences);

				// These helpers only check that the text parses. A negative cutover or a record
				// count below 1 is rejected by the constructor and, like the other
				// MPrefFormatExceptions, wrapped at the catch below.
				int noOfRealAsTimeCutOver = parseRealAsTimeCutover(portalEnvironment.getRealAsTimeCutover());
				int noOfRecordsPerSearch = parseNoOfRecordsPerSearch(portalEnvironment.getNoOfRecordsPerSearch());

				return new MPreferencesImpl(
						format, timeFormat, realFormat.noOfDecimals, noOfRealAsTimeCutOver,
						realFormat.decimalSymbol, realFormat.digitGroupingSymbol,
						amountFormat.decimalSymbol, amountFormat.digitGroupingSymbol, amountFormat.negNumFormat,
						noOfRecordsPerSearch,
						preferences.getNavigateAfterSearchWithOneResult(),
						preferences.getClosePaneAfterSearchWithOneResult(),
						preferences.getGotoNewLineAfterLineCreation(),
						preferences.getCreateTabSeparatedFileFromReports(),
						preferences.getUseClientLineBreaks(),
						preferences.getPing(),
						preferences.getShowPictures(),
						preferences.getOpenWindowsAtStart(),
						preferences.getOpenWindowsSeparately(),
						preferences.getStartAtLogin(),
						preferences.getUseDialogCache(),
						preferences.getNoOfMinutesToUseCache(),
						preferences.getNoOfDaysToKeepCache(),
						(defaultPref != null ? defaultPref.useOKAsDefaultInWarnings() : preferences.useOKAsDefaultInWarnings()),
						preferences.getMText());
			} catch (MPrefFormatException e) {
				throw new MExternalError(e);
			}

		} catch (MProperTimeDataValue.InvalidTimeFormatException e) {
			throw new MExternalError(e);
		}

	}

	/**
	 * Consumes the next character only if it equals test; otherwise it steps back, so the caller's
	 * loop sees that character next. For example, on "DM" after 'D' it returns false and leaves
	 * the iterator on 'D'.
	 */
	private static boolean matchNext(CharacterIterator it, char test) {
		char next = it.next();
		if (next == test) { return true; }

		it.previous();
		return false;
	}

	/**
	 * 'D' and 'M' record their order and are two-digit when doubled. 'Y' records order and is
	 * four-digit only when written as YYYY. 'E' takes the next character as the separator, with
	 * '0' meaning none. Other characters are ignored, and all three digit flags default to true.
	 */
	private static MProperDateDataValue.MDateFormat parseMScriptDateFormat(String mscriptDateFormat) throws MExternalError {
		Character separator = null;
		boolean fourDigitYear = true;
		boolean twoDigitMonth = true;
		boolean twoDigitDay = true;

		StringBuilder dateOrder = new StringBuilder();

		CharacterIterator iterator = new StringCharacterIterator(mscriptDateFormat);
		for (char t = iterator.first(); t != CharacterIterator.DONE; t = iterator.next()) {
			switch (t) {
				case('D'):
					dateOrder.append('D');
					twoDigitDay = matchNext(iterator, 'D');
					break;
				case('M'):
					dateOrder.append('M');
					twoDigitMonth = matchNext(iterator, 'M');
					break;
				case('Y'):
					dateOrder.append('Y');
					// Always consumes the second year letter; the third is then tested. "YY" gives
					// a two-digit year, while "YYYY" passes the test and the fourth letter is
					// skipped. For example, "YYMMDD" gives order "YMD" with a two-digit year.
					iterator.next();
					if (matchNext(iterator, 'Y')) {
						fourDigitYear = true;
						iterator.next();
					} else {
						fourDigitYear = false;
					}
					break;
				case('E'):
					char next = iterator.next();
					if (next != CharacterIterator.DONE) {
						if (next == '0') {
							separator = null;
						} else {
							separator = new Character(next);
						}
					}
					break;
			}
		}

		// Fall back to YMD order unless exactly three date parts were given
		MProperDateDataValue.MDateOrder order = MProperDateDataValue.MDateOrder.YMD;
		// Only a three-letter order such as "DMY" is handed to MDateOrder.parse, which may still
		// reject it, for example for repeated parts. "DDMM" gives "DM" and falls back to YMD.
		if (dateOrder.length() == 3) {
			try {
				order = MProperDateDataValue.MDateOrder.parse(dateOrder.toString());
			} catch (MProperDateDataValue.InvalidDateOrderFormatException e) {
				throw new MExternalError(e);
			}
		}
		return new MProperDateDataValue.MDateFormat(separator, order, twoDigitDay, twoDigitMonth, fourDigitYear);
	}

	/**
	 * The defaults are ':' as separator, a two-digit hour, no seconds and 24-hour time. A single
	 * 'H' means a one-digit hour, any 'S' turns seconds on, 'A' or 'P' turn on am/pm and skip
	 * through the next ';', and 'E' sets the separator. Unlike the date code, there is no '0' case
	 * here, so "E0" makes '0' the separator. For example, "HHSSE." gives a two-digit hour, seconds
	 * and '.' as separator.
	 */
	private static MProperTimeDataValue.MTimeFormat parseMScriptTimeFormat(String mscriptTimeFormat) throws MProperTimeDataValue.InvalidTimeFormatException {
		char separator = ':';
		boolean twoDigitHour = true;
		boolean twoDigitSeconds = false;
		boolean amPm = false;

		CharacterIterator iterator = new StringCharacterIterator(mscriptTimeFormat);
		for (char t = iterator.first(); t != CharacterIterator.DONE; t = iterator.next()) {
			switch (t) {
				case('H'):
					twoDigitHour = matchNext(iterator, 'H');
					break;
				case('S'):
					twoDigitSeconds = true;
					break;
				case('A'):
				case('P'):
					amPm = true;
					char next;
					// Skips the am/pm text up to and including the next ';', so the codes after it
					// are still read; with no ';', parsing ends.
					do {
						next = iterator.next();
					} while (next != ';' && next != CharacterIterator.DONE);
					break;
				case('E'):
					next = iterator.next();
					if (next != CharacterIterator.DONE) {
						separator = next;
					}
					break;
			}
		}

		return new MProperTimeDataValue.MTimeFormat(separator, twoDigitHour, twoDigitSeconds, amPm);
	}

	@Override
	public MText getMText() { return mtext; }

	/**
	 * Overwrites startAtLogin with whether the platform startup item is enabled. It does not
	 * replace the version token or notify listeners.
	 */
	@Override
	public void makePreferencesReflectMachineChanges() {
		startAtLogin = StartupItemFactory.getStartupItem().isEnabled();
	}

}
