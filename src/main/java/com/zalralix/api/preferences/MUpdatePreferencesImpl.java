/*
 * Backs a preferences dialog by holding the values under edit as raw strings, chars, an enum,
 * booleans and an index, seeded in the constructor from the running preferences. Each setter
 * stores its value and notifies that field's listeners and the shared operation listeners, so the
 * dialog can refresh the widget and recompute which operations are enabled. Each validity check
 * builds a trial preferences object from the defaults with only the edited fields replaced, while
 * createCurrentPref builds one from all fields and yields null when any value is malformed.
 * defaultOp and revertOp reload every field from the default or the starting copy, and applyOp
 * persists the built result through the app call and writes it into the live preferences object.
 * Report and cache actions delegate to the report client or the app call and wrap the work in a
 * wait indication.
 */
package com.zalralix.api.preferences;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.dialogdata.datavalue.MAmountDataValue;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.axis.MWebServiceCallAdapter;
import com.zalralix.client.local.MText;
import com.zalralix.client.report.MCReports;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MListenerSupport;
import com.zalralix.ws.mswsr.PrintselectionType;
import com.zalralix.ws.mswsr.PrintselectiondataType;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MUpdatePreferencesImpl implements MUpdatePreferences {

	/**
	 * Used by applyOp to save or delete stored preferences and by clearDialogCache.
	 */
	private final MAppCall appcall;
	private final MText mtext;

	/**
	 * Taken as a copy before any editing; because applyOp changes actualPref in place, revert
	 * needs its own object or its target would follow the applied values.
	 */
	private final MPreferencesImpl oldPref; // Current preferences, used in some operations as revert-target
	/**
	 * The same object the caller passed in, so setValues in applyOp changes the preferences that
	 * every holder of that reference sees.
	 */
	private final MPreferencesImpl actualPref; // Actual preferences, to be updated in applyOp
	/**
	 * Built from the ini and text resources; besides being the reset target it is the base of
	 * every isValid check, so each field is tested against default values for all the others.
	 */
	private final MPreferencesImpl defaultPref; // Default preferences, used in some operations as default-target

	// Current state (as strings and other representations directly from the dialog)

	private String dateFormatString          ;
	/**
	 * The string fields hold raw dialog text that may not parse; parsing happens only when a
	 * preferences object is built from them.
	 */
	private String timeFormatString          ;
	private String noOfDecimalsString        ;
	private String realAsTimeCutoverString   ;
	/**
	 * A single symbol is kept for decimals; createCurrentPref passes it as both the real and the
	 * amount decimal symbol.
	 */
	private char   commonDecimalSymbol       ;
	private char   commonDigitGroupingSymbol ;
	private MAmountDataValue.MNegNumFormat negNumFormat                 ;
	/**
	 * Index 0 to 2 into afterSearchWithOneResultPrefs; it encodes the two booleans navigate and
	 * close pane, see getAfterSearchWithOneResultIndex.
	 */
	private int afterSearchWithOneResultIndex ;
	private String noOfRecordsPerSearchString;
	private boolean gotoNewLineAfterLineCreation     ;
	private boolean createTabSeparatedFileFromReports;
	private boolean useClientLineBreaks          ;
	private boolean ping                         ;
	private boolean showPictures                 ;
	private boolean openWindowsAtStart           ;
	private boolean openWindowsSeparately        ;
	private boolean startAtLogin                 ;
	private boolean useDialogCache               ;
	private String noOfMinutesToUseCacheString;
	private String noOfDaysToKeepCacheString;
	private boolean useOKAsDefaultInWarnings ;

	// RGL reporting

	private MCReports reports;

	/**
	 * Order matters: the current preferences are first brought in line with machine changes, then
	 * copied to oldPref and read into the edit fields, so revert and the dialog start from the
	 * same values. The listener supports are field initializers, so they already exist when this
	 * body runs.
	 */
	public MUpdatePreferencesImpl(MAppCall appcall, MZalralixIni ini, MText mtext, MPreferences curprefs, MCReports reports) {
		this.appcall = appcall;
		this.mtext = mtext;

		// Copy current prefs into local copies allowing to restore to original state

		curprefs.makePreferencesReflectMachineChanges();

		// The cast and the later createCopy and setValues calls need the concrete class, so the
		// assertion runs first.
		MDebugUtils.rt_assert(curprefs instanceof MPreferencesImpl);
		actualPref = (MPreferencesImpl)curprefs;
		oldPref = actualPref.createCopy();
		defaultPref = MPreferencesImpl.createDefault(ini, mtext);

		// Set up copies to use in dialog

		dateFormatString = curprefs.getDateFormat().getDateFormatString();
		timeFormatString = curprefs.getTimeFormat().getTimeFormatString();
		// Numbers become text so they are edited like typed input; for example 2 decimals becomes
		// "2".
		noOfDecimalsString = "" + curprefs.getNoOfDecimals();
		realAsTimeCutoverString = "" + curprefs.getRealAsTimeCutover();
		commonDecimalSymbol = curprefs.getCommonDecimalSymbol();
		commonDigitGroupingSymbol = curprefs.getCommonDigitGroupingSymbol();
		negNumFormat = curprefs.getNegNumFormat();
		noOfRecordsPerSearchString = ""+curprefs.getNoOfRecordsPerSearch();
		gotoNewLineAfterLineCreation = curprefs.getGotoNewLineAfterLineCreation();
		createTabSeparatedFileFromReports = curprefs.getCreateTabSeparatedFileFromReports();
		useClientLineBreaks = curprefs.getUseClientLineBreaks();
		ping = curprefs.getPing();
		showPictures = curprefs.getShowPictures();
		openWindowsAtStart = curprefs.getOpenWindowsAtStart();
		openWindowsSeparately = curprefs.getOpenWindowsSeparately();
		startAtLogin = curprefs.getStartAtLogin();

		this.reports = reports;

		// Folds the two booleans into one index; navigate true with close false gives 1, both true
		// gives 2.
		afterSearchWithOneResultIndex  = getAfterSearchWithOneResultIndex(curprefs);
		useDialogCache = curprefs.getUseDialogCache();
		noOfMinutesToUseCacheString = ""+curprefs.getNoOfMinutesToUseCache();
		noOfDaysToKeepCacheString = ""+curprefs.getNoOfDaysToKeepCache();
		useOKAsDefaultInWarnings = curprefs.useOKAsDefaultInWarnings();

		// Indexed by the ONERESULT constants and sized by ONERESULT_NO_OF_CHOICES, so its length
		// of 3 bounds both the string lookup and isValidAfterSearchWithOneResult.
		afterSearchWithOneResultPrefs = new String[ONERESULT_NO_OF_CHOICES];
		afterSearchWithOneResultPrefs[ONERESULT_NO_NAVIGATION] = mtext.AfterSearchWithOneResultNoNavigation();
		afterSearchWithOneResultPrefs[ONERESULT_NAVIGATE_NO_CLOSE] = mtext.AfterSearchWithOneResultNavigation();
		afterSearchWithOneResultPrefs[ONERESULT_NAVIGATE_CLOSE] = mtext.AfterSearchWithOneResultNavigationAndClose();

	}

	// Listeners utilities

	private final static MListenerSupport createListenerSupport() {
		// When firing, each registered object is cast to FieldListener, so only FieldListeners may
		// be added; the typed add methods below hold to this.
		return new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object listener) {
				((FieldListener)listener).valueChanged();
			}
		});
	}

	/**
	 * Used by defaultOp and revertOp, which replace every field at once; operation listeners are
	 * left out so those callers fire them once afterwards.
	 */
	private void fireChangedAllFieldListeners() {
		dateFormatListeners.fireChanged();
		timeFormatListeners.fireChanged();
		noOfDecimalsListeners.fireChanged();
		realAsTimeCutoverListeners.fireChanged();
		decimalSymbolListeners.fireChanged();
		digitGroupingSymbolListeners.fireChanged();
		negNumFormatListeners.fireChanged();
		noOfRecordsPerSearchListeners.fireChanged();
		afterSearchWithOneResultListeners.fireChanged();
		gotoNewLineAfterLineCreationListeners.fireChanged();
		createTabSeparatedFileFromReportsListeners.fireChanged();
		useClientLineBreaksListeners.fireChanged();
		showPicturesListeners.fireChanged();
		openWindowsAtStartListeners.fireChanged();
		openWindowsSeparatelyListeners.fireChanged();
		startAtLoginListeners.fireChanged();
		pingListeners.fireChanged();
		noOfMinutesToUseCacheTextFieldListeners.fireChanged();
		useDialogCacheListeners.fireChanged();
		noOfDaysToKeepCacheTextFieldListeners.fireChanged();
		useOKAsDefaultInWarningsListeners.fireChanged();
	}

	/**
	 * Builds trial preferences from the defaults with only the date format replaced, so the build
	 * can fail only because of this value or a constraint; only InvalidDateFormatException marks
	 * the field invalid, and any other MPrefFormatException still counts as valid here.
	 */
	@Override
	public boolean isValidDateFormatString() {
		try {
			MPreferencesImpl.MPreferencesImplCreator creator = new MPreferencesImpl.MPreferencesImplCreator(defaultPref);
			creator.dateFormatString = dateFormatString;
			creator.createMPreferencesImpl(); // returns MPreferencesImpl
			return true;
		} catch(MPreferencesImpl.InvalidDateFormatException e) {
			return false;
		} catch(MPreferencesImpl.MPrefFormatException e) { /* Ok if constraint is violated */ }
		return true;
	}

	@Override
	public String getDateFormatString() {
		return dateFormatString;
	}

	@Override
	public void setDateFormatString(final String dateformat) {
		// The text is stored without validation; field listeners refresh the widget, which can
		// call isValidDateFormatString, and operation listeners re-evaluate default, revert and
		// apply.
		this.dateFormatString = dateformat;
		dateFormatListeners.fireChanged();
		operationListeners.fireChanged();
	}

	/**
	 * Instance field initializers run before the constructor body, so this exists before any
	 * listener can be added.
	 */
	private final MListenerSupport dateFormatListeners = createListenerSupport();
	@Override
	public final void addDateFormatListener(final FieldListener l) {
		dateFormatListeners.addListener(l);
	}

	@Override
	public final void removeDateFormatListener(final FieldListener l) {
		dateFormatListeners.removeListener(l);
	}

	@Override
	public List<String> getSuggestedDateFormatStrings() {
		// A new list is built on each call, so callers may change it freely.
		ArrayList<String> dateFormats = new ArrayList<String>();

		dateFormats.add("yyyy-MM-dd");
		dateFormats.add("yyyy/MM/dd");
		dateFormats.add("yyyyMMdd");
		dateFormats.add("dd.MM.yyyy");
		dateFormats.add("dd.MM.yy");
		dateFormats.add("dd/MM/yy");
		dateFormats.add("d/MM/yy");
		dateFormats.add("dd-MM-yyyy");
		dateFormats.add("d-MM-yy");
		dateFormats.add("dMMyy");
		dateFormats.add("MM/dd/yyyy");
		dateFormats.add("MMddyyyy");

		String defaultDateFormatString = defaultPref.getDateFormatAsString();
		// The default is put first only when absent, so there are never duplicates; a default
		// outside these twelve yields 13 entries with the default at index 0.
		if(!dateFormats.contains(defaultDateFormatString)) {
			dateFormats.add(0, defaultDateFormatString);
		}
		return dateFormats;
	}

	/**
	 * Same pattern as the date check: only InvalidTimeFormatException makes the time format
	 * invalid; other format exceptions from the trial build are accepted.
	 */
	@Override
	public boolean isValidTimeFormatString() {
		try {
			MPreferencesImpl.MPreferencesImplCreator creator = new MPreferencesImpl.MPreferencesImplCreator(defaultPref);
			creator.timeFormatString = timeFormatString;
			creator.createMPreferencesImpl(); // returns MPreferencesImpl
			return true;
		} catch(MPreferencesImpl.InvalidTimeFormatException e) {
			return false;
		} catch(MPreferencesImpl.MPrefFormatException e) { /* Ok if constraint is violated */ }
		return true;
	}

	@Override
	public String getTimeFormatString() {
		return timeFormatString;
	}

	@Override
	public void setTimeFormatString(final String timeformat) {
		// Stored raw; validity is judged later by isValidTimeFormatString when listeners ask.
		this.timeFormatString = timeformat;
		timeFormatListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport timeFormatListeners = createListenerSupport();
	@Override
	public final void addTimeFormatListener(final FieldListener l) {
		timeFormatListeners.addListener(l);
	}

	@Override
	public final void removeTimeFormatListener(final FieldListener l) {
		timeFormatListeners.removeListener(l);
	}

	@Override
	public List<String> getSuggestedTimeFormatStrings() {
		ArrayList<String> timeFormats = new ArrayList<String>();

		timeFormats.add("H:mm:ss");
		timeFormats.add("HH:mm:ss");
		timeFormats.add("h:mm:ss");
		timeFormats.add("hh:mm:ss");
		timeFormats.add("H.mm");
		timeFormats.add("hh-mm");

		String defaultTimeFormatString = defaultPref.getTimeFormatAsString();
		// The default is prepended only if it is not one of the six suggestions, which keeps the
		// list free of duplicates.
		if(!timeFormats.contains(defaultTimeFormatString)) {
			timeFormats.add(0, defaultTimeFormatString);
		}

		return timeFormats;
	}

	/**
	 * Only InvalidNoOfDecimalsException from the trial build makes this text invalid; a
	 * non-numeric or out-of-range value is for the builder to reject.
	 */
	@Override
	public boolean isValidNoOfDecimalsString() {
		try {
			MPreferencesImpl.MPreferencesImplCreator creator = new MPreferencesImpl.MPreferencesImplCreator(defaultPref);
			creator.noOfDecimalsString = noOfDecimalsString;
			creator.createMPreferencesImpl(); // returns MPreferencesImpl
			return true;
		} catch(MPreferencesImpl.InvalidNoOfDecimalsException e) {
			return false;
		} catch(MPreferencesImpl.MPrefFormatException e) { /* Ok if constraint is violated */ }
		return true;
	}

	@Override
	public String getNoOfDecimalsString() {
		return noOfDecimalsString;
	}

	@Override
	public void setNoOfDecimalsString(final String noofdecimals) {
		this.noOfDecimalsString = noofdecimals;
		noOfDecimalsListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport noOfDecimalsListeners = createListenerSupport();
	@Override
	public final void addNoOfDecimalsListener(final FieldListener l) {
		noOfDecimalsListeners.addListener(l);
	}

	@Override
	public final void removeNoOfDecimalsListener(final FieldListener l) {
		noOfDecimalsListeners.removeListener(l);
	}

	/**
	 * Only InvalidRealAsTimeCutoverException makes the cutover text invalid; other failures of the
	 * trial build are accepted.
	 */
	@Override
	public boolean isValidRealAsTimeCutoverString() {
		try {
			MPreferencesImpl.MPreferencesImplCreator creator = new MPreferencesImpl.MPreferencesImplCreator(defaultPref);
			creator.realAsTimeCutoverString = realAsTimeCutoverString;
			creator.createMPreferencesImpl(); // returns MPreferencesImpl
			return true;
		} catch(MPreferencesImpl.InvalidRealAsTimeCutoverException e) {
			return false;
		} catch(MPreferencesImpl.MPrefFormatException e) { /* Ok if constraint is violated */ }
		return true;
	}

	@Override
	public String getRealAsTimeCutoverString() {
		return realAsTimeCutoverString;
	}

	@Override
	public void setRealAsTimeCutoverString(final String realastimecutover) {
		this.realAsTimeCutoverString = realastimecutover;
		realAsTimeCutoverListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport realAsTimeCutoverListeners = createListenerSupport();
	@Override
	public final void addRealAsTimeCutoverListener(final FieldListener l) {
		realAsTimeCutoverListeners.addListener(l);
	}

	@Override
	public final void removeRealAsTimeCutoverListener(final FieldListener l) {
		realAsTimeCutoverListeners.removeListener(l);
	}

	/**
	 * Decimal symbol, digit grouping symbol and negative number format are set together because
	 * the conflicts are between pairs; a clash with the grouping symbol or with the minus of the
	 * negative format marks the decimal symbol invalid just like a bad symbol does.
	 */
	@Override
	public boolean isValidDecimalSymbol() {
		try {
			MPreferencesImpl.MPreferencesImplCreator creator = new MPreferencesImpl.MPreferencesImplCreator(defaultPref);
			creator.realDecimalSymbol = commonDecimalSymbol;
			creator.amountDecimalSymbol = commonDecimalSymbol;
			creator.amountDigitGroupingSymbol = commonDigitGroupingSymbol;
			creator.negNumFormat = negNumFormat;
			creator.createMPreferencesImpl(); // returns MPreferencesImpl
			return true;
		} catch(MPreferencesImpl.InvalidDecimalSymbolException e) {
			return false;
		} catch(MPreferencesImpl.SameDecimalAndDigitGroupingException e) {
			return false;
		} catch(MPreferencesImpl.SameDecimalAndMinusException e) {
			return false;
		} catch(MPreferencesImpl.MPrefFormatException e) { /* Ok if constraint is violated */ }
		return true;
	}

	@Override
	public char getDecimalSymbol() {
		return commonDecimalSymbol;
	}

	@Override
	public void setDecimalSymbol(final char decimalsymbol) {
		// All three symbol-related listener sets fire because each of those fields' validity
		// depends on this value; for example, setting the decimal symbol to '.' while grouping is
		// '.' makes both fields invalid, and both widgets must refresh.
		this.commonDecimalSymbol = decimalsymbol;
		decimalSymbolListeners.fireChanged();
		digitGroupingSymbolListeners.fireChanged();
		negNumFormatListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport decimalSymbolListeners = createListenerSupport();
	@Override
	public final void addDecimalSymbolListener(final FieldListener l) {
		decimalSymbolListeners.addListener(l);
	}

	@Override
	public final void removeDecimalSymbolListener(final FieldListener l) {
		decimalSymbolListeners.removeListener(l);
	}

	@Override
	public List<Character> getSuggestedDecimalSymbols() {
		ArrayList<Character> decimalSymbols = new ArrayList<Character>();
		// contains compares Character objects with equals, so matching is by value.
		decimalSymbols.add( new Character( '.' ) );
		decimalSymbols.add( new Character( ',' ) );
		Character defaultDecimalSymbolCharacter = new Character(defaultPref.getCommonDecimalSymbol());
		// The default decimal symbol goes first only when it is neither '.' nor ','.
		if(!decimalSymbols.contains( defaultDecimalSymbolCharacter )) {
			decimalSymbols.add( 0, defaultDecimalSymbolCharacter );
		}

		return decimalSymbols;
	}

	/**
	 * Invalid on a bad grouping symbol, a clash with the decimal symbol, or a clash with the minus
	 * of the negative format; other format exceptions are accepted.
	 */
	@Override
	public boolean isValidDigitGroupingSymbol() {
		try {
			MPreferencesImpl.MPreferencesImplCreator creator = new MPreferencesImpl.MPreferencesImplCreator(defaultPref);
			creator.realDecimalSymbol = commonDecimalSymbol;
			creator.amountDecimalSymbol = commonDecimalSymbol;
			creator.amountDigitGroupingSymbol = commonDigitGroupingSymbol;
			creator.negNumFormat = negNumFormat;
			creator.createMPreferencesImpl(); // returns MPreferencesImpl
			return true;
		} catch(MPreferencesImpl.InvalidDigitGroupingSymbolException e) {
			return false;
		} catch(MPreferencesImpl.SameDecimalAndDigitGroupingException e) {
			return false;
		} catch(MPreferencesImpl.SameDigitGroupingAndMinusException e) {
			return false;
		} catch(MPreferencesImpl.MPrefFormatException e) { /* Ok if constraint is violated */ }
		return true;
	}

	@Override
	public char getDigitGroupingSymbol() {
		return commonDigitGroupingSymbol;
	}

	@Override
	public void setDigitGroupingSymbol(final char digitgroupingsymbol) {
		// Fires the same three listener sets as setDecimalSymbol, since a new grouping symbol can
		// create or resolve a clash shown on either of the other fields.
		this.commonDigitGroupingSymbol = digitgroupingsymbol;
		decimalSymbolListeners.fireChanged();
		digitGroupingSymbolListeners.fireChanged();
		negNumFormatListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport digitGroupingSymbolListeners = createListenerSupport();
	@Override
	public final void addDigitGroupingSymbolListener(final FieldListener l) {
		digitGroupingSymbolListeners.addListener(l);
	}

	@Override
	public final void removeDigitGroupingSymbolListener(final FieldListener l) {
		digitGroupingSymbolListeners.removeListener(l);
	}

	@Override
	public List<Character> getSuggestedDigitGroupingSymbols() {
		ArrayList<Character> digitGroupingSymbols = new ArrayList<Character>();
		// Same two symbols as the decimal list but in reverse order, so the first suggestion
		// differs from the likely decimal choice.
		digitGroupingSymbols.add( new Character( ',' ) );
		digitGroupingSymbols.add( new Character( '.' ) );
		Character defaultDigitGroupingSymbolCharacter = new Character(defaultPref.getCommonDigitGroupingSymbol());
		if(!digitGroupingSymbols.contains( defaultDigitGroupingSymbolCharacter )) {
			digitGroupingSymbols.add( 0, defaultDigitGroupingSymbolCharacter );
		}
		return digitGroupingSymbols;
	}

	/**
	 * Only the two minus clashes make the negative number format invalid; the symbols themselves
	 * are judged by their own checks.
	 */
	@Override
	public boolean isValidNegNumFormat() {
		try {
			MPreferencesImpl.MPreferencesImplCreator creator = new MPreferencesImpl.MPreferencesImplCreator(defaultPref);
			creator.realDecimalSymbol = commonDecimalSymbol;
			creator.amountDecimalSymbol = commonDecimalSymbol;
			creator.amountDigitGroupingSymbol = commonDigitGroupingSymbol;
			creator.negNumFormat = negNumFormat;
			creator.createMPreferencesImpl(); // returns MPreferencesImpl
			return true;
		} catch(MPreferencesImpl.SameDecimalAndMinusException e) {
			return false;
		} catch(MPreferencesImpl.SameDigitGroupingAndMinusException e) {
			return false;
		} catch(MPreferencesImpl.MPrefFormatException e) { /* Ok if constraint is violated */ }
		return true;
	}

	@Override
	public MAmountDataValue.MNegNumFormat getNegNumFormat() {
		return negNumFormat;
	}

	@Override
	public void setNegNumFormat(final MAmountDataValue.MNegNumFormat negnumformat) {
		// Fires all three symbol-related listener sets because the minus of the new format can
		// clash with either symbol.
		this.negNumFormat = negnumformat;
		decimalSymbolListeners.fireChanged();
		digitGroupingSymbolListeners.fireChanged();
		negNumFormatListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport negNumFormatListeners = createListenerSupport();
	@Override
	public final void addNegNumFormatListener(final FieldListener l) {
		negNumFormatListeners.addListener(l);
	}

	@Override
	public final void removeNegNumFormatListener(final FieldListener l) {
		negNumFormatListeners.removeListener(l);
	}

	/**
	 * Index values for afterSearchWithOneResultIndex; NO_OF_CHOICES sizes the text array.
	 */
	private static int     ONERESULT_NO_NAVIGATION = 0;
	private static int     ONERESULT_NAVIGATE_NO_CLOSE = 1;
	private static int     ONERESULT_NAVIGATE_CLOSE = 2;
	private static int     ONERESULT_NO_OF_CHOICES = 3;

	/**
	 * True for indices 1 and 2, that is, whenever navigation is chosen.
	 */
	private boolean getNavigateAfterSearchWithOneResult() {
		return afterSearchWithOneResultIndex==ONERESULT_NAVIGATE_CLOSE || afterSearchWithOneResultIndex==ONERESULT_NAVIGATE_NO_CLOSE;
	}

	/**
	 * True only for index 2.
	 */
	private boolean getClosePaneAfterSearchWithOneResult() {
		return afterSearchWithOneResultIndex==ONERESULT_NAVIGATE_CLOSE;
	}

	/**
	 * Close pane is consulted only when navigation is on, so navigate false with close true
	 * collapses to 0 and that combination is not kept.
	 */
	private int getAfterSearchWithOneResultIndex(MPreferences prefs) {
		if(prefs.getNavigateAfterSearchWithOneResult()) {
			if(prefs.getClosePaneAfterSearchWithOneResult()) {
				return ONERESULT_NAVIGATE_CLOSE;
			} else {
				return ONERESULT_NAVIGATE_NO_CLOSE;
			}
		} else {
			return ONERESULT_NO_NAVIGATION;
		}
	}

	private final String[] afterSearchWithOneResultPrefs;

	/**
	 * A linear match against the three localized texts; any other text, including null because
	 * equals(null) is false, maps to 0 rather than failing.
	 */
	private int getAfterSearchWithOneResultStringIndex(String afterSearchWithOneResult) {
		for(int n = 0;n<afterSearchWithOneResultPrefs.length;n++) {
			if(afterSearchWithOneResultPrefs[n].equals(afterSearchWithOneResult)) {
				return n;
			}
		}
		return ONERESULT_NO_NAVIGATION; // Safe choice
	}

	@Override
	public boolean isValidAfterSearchWithOneResult() {
		// The index is only ever set from the two helpers above, so it stays in 0 to 2; the check
		// still guards the array access in getAfterSearchWithOneResultString.
		return afterSearchWithOneResultIndex>=0 && afterSearchWithOneResultIndex<afterSearchWithOneResultPrefs.length;
	}

	@Override
	public String getAfterSearchWithOneResultString() {
		// Would throw ArrayIndexOutOfBoundsException for an index outside the array; callers rely
		// on isValidAfterSearchWithOneResult.
		return afterSearchWithOneResultPrefs[afterSearchWithOneResultIndex];
	}

	@Override
	public void setAfterSearchWithOneResultString(final String afterSearchWithOneResult) {
		// The index is stored, not the text, so an unknown text silently becomes no navigation.
		afterSearchWithOneResultIndex = getAfterSearchWithOneResultStringIndex(afterSearchWithOneResult);
		afterSearchWithOneResultListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport afterSearchWithOneResultListeners = createListenerSupport();
	@Override
	public final void addAfterSearchWithOneResultListener(final FieldListener l) {
		afterSearchWithOneResultListeners.addListener(l);
	}

	@Override
	public final void removeAfterSearchWithOneResultListener(final FieldListener l) {
		afterSearchWithOneResultListeners.removeListener(l);
	}

	@Override
	public List<String> getSuggestedAfterSearchWithOneResultStrings() {
		// A copy in index order, so callers cannot alter the shared array and list position equals
		// the stored index.
		ArrayList<String> afterSearchWithOneResultStrings = new ArrayList<String> ();

		for(int n = 0;n<afterSearchWithOneResultPrefs.length;n++) {
			afterSearchWithOneResultStrings.add( afterSearchWithOneResultPrefs[n] );
		}

		return afterSearchWithOneResultStrings;
	}

	/**
	 * Only InvalidNoOfRecordsPerSearchException makes this text invalid; other format exceptions
	 * from the trial build are accepted.
	 */
	@Override
	public boolean isValidNoOfRecordsPerSearchString() {
		try {
			MPreferencesImpl.MPreferencesImplCreator creator = new MPreferencesImpl.MPreferencesImplCreator(defaultPref);
			creator.noOfRecordsPerSearchString = noOfRecordsPerSearchString;
			creator.createMPreferencesImpl(); // returns MPreferencesImpl
			return true;
		} catch(MPreferencesImpl.InvalidNoOfRecordsPerSearchException e) {
			return false;
		} catch(MPreferencesImpl.MPrefFormatException e) { /* Ok if constraint is violated */ }
		return true;
	}

	@Override
	public String getNoOfRecordsPerSearchString() {
		return noOfRecordsPerSearchString;
	}

	@Override
	public void setNoOfRecordsPerSearchString(final String noofrecordspersearch) {
		this.noOfRecordsPerSearchString = noofrecordspersearch;
		noOfRecordsPerSearchListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport noOfRecordsPerSearchListeners = createListenerSupport();
	@Override
	public final void addNoOfRecordsPerSearchListener(final FieldListener l) {
		noOfRecordsPerSearchListeners.addListener(l);
	}

	@Override
	public final void removeNoOfRecordsPerSearchListener(final FieldListener l) {
		noOfRecordsPerSearchListeners.removeListener(l);
	}

	@Override
	public boolean getGotoNewLineAfterLineCreation() {
		return gotoNewLineAfterLineCreation;
	}

	/**
	 * Boolean settings need no validity check, but they still fire operation listeners because
	 * they take part in the default and revert comparisons.
	 */
	@Override
	public void setGotoNewLineAfterLineCreation(final boolean gotonewlineafterlinecreation) {
		this.gotoNewLineAfterLineCreation = gotonewlineafterlinecreation;
		gotoNewLineAfterLineCreationListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport gotoNewLineAfterLineCreationListeners = createListenerSupport();
	@Override
	public final void addGotoNewLineAfterLineCreationListener(final FieldListener l) {
		gotoNewLineAfterLineCreationListeners.addListener(l);
	}

	@Override
	public final void removeGotoNewLineAfterLineCreationListener(final FieldListener l) {
		gotoNewLineAfterLineCreationListeners.removeListener(l);
	}

	@Override
	public boolean getCreateTabSeparatedFileFromReports() {
		return createTabSeparatedFileFromReports;
	}

	@Override
	public void setCreateTabSeparatedFileFromReports(final boolean createtabseparatedfilefromreports) {
		this.createTabSeparatedFileFromReports = createtabseparatedfilefromreports;
		createTabSeparatedFileFromReportsListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport createTabSeparatedFileFromReportsListeners = createListenerSupport();
	@Override
	public final void addCreateTabSeparatedFileFromReportsListener(final FieldListener l) {
		createTabSeparatedFileFromReportsListeners.addListener(l);
	}

	@Override
	public final void removeCreateTabSeparatedFileFromReportsListener(final FieldListener l) {
		createTabSeparatedFileFromReportsListeners.removeListener(l);
	}

	@Override
	public boolean getUseClientLineBreaks() {
		return useClientLineBreaks;
	}

	@Override
	public void setUseClientLineBreaks(final boolean useclientlinebreaks) {
		this.useClientLineBreaks = useclientlinebreaks;
		useClientLineBreaksListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport useClientLineBreaksListeners = createListenerSupport();
	@Override
	public final void addUseClientLineBreaksListener(final FieldListener l) {
		useClientLineBreaksListeners.addListener(l);
	}

	@Override
	public final void removeUseClientLineBreaksListener(final FieldListener l) {
		useClientLineBreaksListeners.removeListener(l);
	}

	@Override
	public boolean getPing() {
		return ping;
	}

	@Override
	public void setPing(final boolean ping) {
		// Any value is acceptable; the notification lets the dialog re-evaluate apply, default and
		// revert.
		this.ping = ping;
		pingListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport pingListeners = createListenerSupport();
	@Override
	public final void addPingListener(final FieldListener l) {
		pingListeners.addListener(l);
	}

	@Override
	public final void removePingListener(final FieldListener l) {
		pingListeners.removeListener(l);
	}

	@Override
	public boolean getShowPictures() {
		return showPictures;
	}

	@Override
	public void setShowPictures(final boolean showPictures) {
		this.showPictures = showPictures;
		showPicturesListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport showPicturesListeners = createListenerSupport();
	@Override
	public final void addShowPicturesListener(final FieldListener l) {
		showPicturesListeners.addListener(l);
	}

	@Override
	public final void removeShowPicturesListener(final FieldListener l) {
		showPicturesListeners.removeListener(l);
	}

	@Override
	public boolean getOpenWindowsAtStart() {
		return openWindowsAtStart;
	}

	@Override
	public void setOpenWindowsAtStart(final boolean openWindowsAtStart) {
		this.openWindowsAtStart = openWindowsAtStart;
		openWindowsAtStartListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport openWindowsAtStartListeners = createListenerSupport();
	@Override
	public final void addOpenWindowsAtStartListener(final FieldListener l) {
		openWindowsAtStartListeners.addListener(l);
	}

	@Override
	public final void removeOpenWindowsAtStartListener(final FieldListener l) {
		openWindowsAtStartListeners.removeListener(l);
	}

	@Override
	public boolean getOpenWindowsSeparately() {
		return openWindowsSeparately;
	}

	@Override
	public void setOpenWindowsSeparately(final boolean openWindowsSeparately) {
		this.openWindowsSeparately = openWindowsSeparately;
		openWindowsSeparatelyListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport openWindowsSeparatelyListeners = createListenerSupport();
	@Override
	public final void addOpenWindowsSeparatelyListener(final FieldListener l) {
		openWindowsSeparatelyListeners.addListener(l);
	}

	@Override
	public final void removeOpenWindowsSeparatelyListener(final FieldListener l) {
		openWindowsSeparatelyListeners.removeListener(l);
	}

	@Override
	public boolean getStartAtLogin() {
		return startAtLogin;
	}

	@Override
	public void setStartAtLogin(final boolean startAtLogin) {
		// Like the other boolean setters, stored directly and compared only when preferences
		// objects are built.
		this.startAtLogin = startAtLogin;
		startAtLoginListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport startAtLoginListeners = createListenerSupport();
	@Override
	public void addStartAtLoginListener(final FieldListener l) {
		startAtLoginListeners.addListener(l);
	}

	@Override
	public void removeStartAtLoginListener(final FieldListener l) {
		startAtLoginListeners.removeListener(l);
	}

	// Helpers/Logic
	// -------------

	private MPreferencesImpl createCurrentPref() {
		// Builds a full preferences object from every edit field in the positional order create
		// expects, turning the index back into its two booleans; any MPrefFormatException gives
		// null, which callers read as cannot apply.
		MPreferencesImpl currentPref = null;
		try {
			currentPref = MPreferencesImpl.create(
				dateFormatString ,
				timeFormatString ,
				noOfDecimalsString ,
				realAsTimeCutoverString ,
				commonDecimalSymbol ,
				commonDecimalSymbol ,
				commonDigitGroupingSymbol ,
				negNumFormat ,
				noOfRecordsPerSearchString ,
				getNavigateAfterSearchWithOneResult() ,
				getClosePaneAfterSearchWithOneResult() ,
				gotoNewLineAfterLineCreation ,
				createTabSeparatedFileFromReports ,
				useClientLineBreaks ,
				ping ,
				showPictures ,
				openWindowsAtStart,
				openWindowsSeparately,
				startAtLogin,
				useDialogCache,
				noOfMinutesToUseCacheString,
				noOfDaysToKeepCacheString,
				useOKAsDefaultInWarnings,
				mtext);
		} catch(MPreferencesImpl.MPrefFormatException e) {
			// Null stands for invalid input; isApplyOpEnabled, isDefaultOpEnabled,
			// isRevertOpEnabled and applyOp all depend on it.
			return null;
		}
		return currentPref;
	}

	// Listeners
	// -----------------------------------

	private final MListenerSupport operationListeners = createListenerSupport();
	/**
	 * Fired by every setter and by each operation, so the dialog can recompute the enabled state
	 * of default, revert and apply.
	 */
	@Override
	public final void addOperationListener(final FieldListener l) {
		operationListeners.addListener(l);
	}

	@Override
	public final void removeOperationListener(final FieldListener l) {
		operationListeners.removeListener(l);
	}

	// Operator API
	// ------------

	@Override
	public boolean isDefaultOpEnabled() {
		// Invalid input keeps default enabled so the user can reset a malformed value; otherwise
		// it is enabled only when the built object differs from the defaults by equals.
		MPreferencesImpl currentPref = createCurrentPref();
		if(currentPref==null) {
			return true;
		}
		return !currentPref.equals(defaultPref);
	}

	@Override
	public void defaultOp() {
		// The AsString getters give text in the same form the edit fields hold, so the dialog
		// shows it like typed input.
		dateFormatString = defaultPref.getDateFormatAsString();
		timeFormatString = defaultPref.getTimeFormatAsString();
		noOfDecimalsString = defaultPref.getNoOfDecimalsAsString();
		realAsTimeCutoverString = defaultPref.getRealAsTimeCutoverAsString();
		commonDecimalSymbol = defaultPref.getCommonDecimalSymbol();
		commonDigitGroupingSymbol = defaultPref.getCommonDigitGroupingSymbol();
		negNumFormat = defaultPref.getNegNumFormat();
		noOfRecordsPerSearchString = defaultPref.getNoOfRecordsPerSearchAsString();
		// The default booleans are folded back into the index, collapsing navigate false with
		// close true to 0.
		afterSearchWithOneResultIndex = getAfterSearchWithOneResultIndex(defaultPref);
		gotoNewLineAfterLineCreation = defaultPref.getGotoNewLineAfterLineCreation();
		createTabSeparatedFileFromReports = defaultPref.getCreateTabSeparatedFileFromReports();
		useClientLineBreaks = defaultPref.getUseClientLineBreaks();
		ping = defaultPref.getPing();
		showPictures = defaultPref.getShowPictures();
		openWindowsAtStart = defaultPref.getOpenWindowsAtStart();
		openWindowsSeparately = defaultPref.getOpenWindowsSeparately();
		startAtLogin = defaultPref.getStartAtLogin();
		useDialogCache = defaultPref.getUseDialogCache();
		noOfMinutesToUseCacheString = defaultPref.getNoOfMinutesToUseCacheAsString();
		noOfDaysToKeepCacheString = defaultPref.getNoOfDaysToKeepCacheAsString();
		useOKAsDefaultInWarnings = defaultPref.useOKAsDefaultInWarnings();
		// Every field listener fires so each widget refreshes, then operation listeners fire once.
		fireChangedAllFieldListeners();
		operationListeners.fireChanged();
	}

	@Override
	public boolean isRevertOpEnabled() {
		// Same rule as isDefaultOpEnabled but compared against the starting copy: invalid input or
		// any difference enables revert.
		MPreferencesImpl currentPref = createCurrentPref();
		if(currentPref==null) {
			return true;
		}
		return !currentPref.equals(oldPref);
	}

	@Override
	public void revertOp() {
		// Reads from the copy taken in the constructor, so revert returns to the values at dialog
		// opening even after an apply.
		dateFormatString = oldPref.getDateFormatAsString();
		timeFormatString = oldPref.getTimeFormatAsString();
		noOfDecimalsString = oldPref.getNoOfDecimalsAsString();
		realAsTimeCutoverString = oldPref.getRealAsTimeCutoverAsString();
		commonDecimalSymbol = oldPref.getCommonDecimalSymbol();
		commonDigitGroupingSymbol = oldPref.getCommonDigitGroupingSymbol();
		negNumFormat = oldPref.getNegNumFormat();
		noOfRecordsPerSearchString = oldPref.getNoOfRecordsPerSearchAsString();
		afterSearchWithOneResultIndex = getAfterSearchWithOneResultIndex(oldPref);
		gotoNewLineAfterLineCreation = oldPref.getGotoNewLineAfterLineCreation();
		createTabSeparatedFileFromReports = oldPref.getCreateTabSeparatedFileFromReports();
		useClientLineBreaks = oldPref.getUseClientLineBreaks();
		ping = oldPref.getPing();
		showPictures = oldPref.getShowPictures();
		openWindowsAtStart = oldPref.getOpenWindowsAtStart();
		openWindowsSeparately = oldPref.getOpenWindowsSeparately();
		startAtLogin = oldPref.getStartAtLogin();
		useDialogCache = oldPref.getUseDialogCache();
		noOfMinutesToUseCacheString = oldPref.getNoOfMinutesToUseCacheAsString();
		noOfDaysToKeepCacheString = oldPref.getNoOfDaysToKeepCacheAsString();
		useOKAsDefaultInWarnings = oldPref.useOKAsDefaultInWarnings();
		fireChangedAllFieldListeners();
		operationListeners.fireChanged();
	}

	@Override
	public boolean isApplyOpEnabled() {
		// Apply is enabled only when every field parses into a preferences object.
		return createCurrentPref()!=null;
	}

	@Override
	public void applyOp(final IUpdateGUI updateGUI) throws NotLoggedInException, MExternalError {
		// Callers must check isApplyOpEnabled first; invalid input here is an internal error, not
		// a user error.
		MPreferencesImpl newPref = createCurrentPref();
		if(newPref==null) {
			throw new MInternalError("MUpdatePreferencesImpl.applyOp: Illegal call, applyOp not allowed");
		}

		// Nothing is stored when there is no change; when the result equals the defaults the
		// stored preferences are deleted rather than a copy of the defaults saved.
		if(!actualPref.equals(newPref)) {
			if(newPref.equals(defaultPref)) {
				appcall.deletePreferences();
			} else {
				appcall.savePreferences(newPref);
			}
		}

		// Computed after persisting, so if the save or delete throws, the live preferences and the
		// GUI stay as they were.
		boolean changed = !actualPref.equals(newPref);

		// Update prefs in running client

		if(changed) {
			// Copies the new values into the shared live object instead of replacing it, so
			// existing references see the change.
			actualPref.setValues(newPref);
		}

		if(changed) {
			// The GUI is refreshed only when a value changed; operation listeners are notified
			// below in either case.
			updateGUI.update();
		}

		// Indicate end

		operationListeners.fireChanged();

	}

	@Override
	public String toString() {
		// Debug text with one setting per line.
		return
				"dateformat = '"+dateFormatString+"'"+
				"\ntimeformat = '"+timeFormatString+"'"+
				"\nno of decimals = "+noOfDecimalsString+
				"\ncommon decimal symbol = '"+commonDecimalSymbol+"'"+
				"\ncommon digit grouping symbol = '"+commonDigitGroupingSymbol+"'"+
				"\nnegative number format = '"+negNumFormat+"'"+
				"\nno of records per search = "+noOfRecordsPerSearchString+
				"\ngoto new line = "+gotoNewLineAfterLineCreation+
				"\ncreate tab file = "+createTabSeparatedFileFromReports+
				"\nuse client line breaks = "+useClientLineBreaks+
				"\nping = "+ping+
				"\nshow pictures= "+showPictures+
				"\nopen windows at start "+openWindowsAtStart+
				"\nopen windows separately "+openWindowsSeparately+
				"\nstart at login "+startAtLogin+
				"\nuse OK as default in warnings "+useOKAsDefaultInWarnings;
	}

	// Actions
	// -------

	@Override
	public void clearReportingCache(final IndicationOfWait indicationOfWait) {
		// With no report client nothing happens and no wait indication is shown; the isClear and
		// isRebuild availability checks test the same condition.
		if(reports != null) {
			indicationOfWait.startWaiting();
			// The wait indication ends in the result callback, so the call returns before the
			// cache is cleared.
			reports.clearReportCache(new MWebServiceCallAdapter() {
				@Override
				public void handleResultImpl(Object result) {
					indicationOfWait.stopWaiting();
				}
			});
		}
	}

	@Override
	public boolean isClearReportingCacheAvailable() {
		// Matches the guard in clearReportingCache, so the dialog can disable the action when
		// there is no report client.
		return reports != null;
	}

	@Override
	public void clearLastUsedReportsCache(final IndicationOfWait indicationOfWait) {
		// Same pattern as clearReportingCache: skipped when there is no report client, and the
		// wait ends in the callback.
		if(reports != null) {
			indicationOfWait.startWaiting();
			reports.clearLastUsedReports(new MWebServiceCallAdapter() {
				@Override
				public void handleResultImpl(Object result) {
					indicationOfWait.stopWaiting();
				}
			});
		}
	}

	@Override
	public boolean isClearLastUsedReportsAvailable() {
		return reports != null;
	}

	@Override
	public void rebuildMyReports(final IndicationOfWait indicationOfWait) {
		// Same pattern: only with a report client, ending the wait when the result arrives.
		if(reports != null) {
			indicationOfWait.startWaiting();
			reports.rebuildMyReports(new MWebServiceCallAdapter() {
				@Override
				public void handleResultImpl(Object result) {
					indicationOfWait.stopWaiting();
				}
			});
		}
	}

	@Override
	public boolean isRebuildMyReportsAvailable() {
		return reports != null;
	}

	@Override
	public void setRGLPageSetup(PrintselectiondataType rglPageSetup, IndicationOfWait indicationOfWait) {
		// No null check here, so reports must be non-null; callers check isRGLPageSetupAvailable
		// first. The call is synchronous, so the wait is started and stopped around it.
		indicationOfWait.startWaiting();
		reports.setRGLPageSetup(rglPageSetup);
		indicationOfWait.stopWaiting();
	}

	@Override
	public PrintselectionType getRGLPageSetup() {
		// Also needs a non-null reports.
		return reports.getRGLPageSetup();
	}

	@Override
	public boolean isRGLPageSetupAvailable() {
		// Short-circuit evaluation keeps getRGLPageSetup from running when reports is null.
		return reports != null && getRGLPageSetup()!=null;
	}

	@Override
	public boolean getUseDialogCache() {
		return useDialogCache;
	}

	@Override
	public void setUseDialogCache(final boolean useDialogCache) {
		// Stored directly; operation listeners fire because the cache flag takes part in the
		// default and revert comparisons.
		this.useDialogCache = useDialogCache;
		useDialogCacheListeners.fireChanged();
		operationListeners.fireChanged();
	}
	
	private final MListenerSupport useDialogCacheListeners = createListenerSupport();
	
	@Override
	public void addUseDialogCacheListener(final FieldListener l) {
		useDialogCacheListeners.addListener(l);
	}

	@Override
	public void removeUseDialogCacheListener(final FieldListener l) {
		useDialogCacheListeners.removeListener(l);
	}

	/**
	 * Only InvalidNoOfMinutesToUseCacheException makes the minutes text invalid; other failures of
	 * the trial build are accepted.
	 */
	@Override
	public boolean isValidNoOfMinutesToUseCacheString() {
		try {
			MPreferencesImpl.MPreferencesImplCreator creator = new MPreferencesImpl.MPreferencesImplCreator(defaultPref);
			creator.noOfMinutesToUseCacheString = noOfMinutesToUseCacheString;
			creator.createMPreferencesImpl(); // returns MPreferencesImpl
			return true;
		} catch(MPreferencesImpl.InvalidNoOfMinutesToUseCacheException e) {
			return false;
		} catch(MPreferencesImpl.MPrefFormatException e) { /* Ok if constraint is violated */ }
		return true;
	}

	@Override
	public String getNoOfMinutesToUseCacheString() {
		return noOfMinutesToUseCacheString;
	}

	@Override
	public void setNoOfMinutesToUseCacheString(final String noofminutestousecache) {
		// Stored raw; isValidNoOfMinutesToUseCacheString judges it when listeners ask.
		this.noOfMinutesToUseCacheString = noofminutestousecache;
		noOfMinutesToUseCacheTextFieldListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport noOfMinutesToUseCacheTextFieldListeners = createListenerSupport();
	@Override
	public final void addNoOfMinutesToUseCacheListener(final FieldListener l) {
		noOfMinutesToUseCacheTextFieldListeners.addListener(l);
	}

	@Override
	public final void removeNoOfMinutesToUseCacheListener(final FieldListener l) {
		noOfMinutesToUseCacheTextFieldListeners.removeListener(l);
	}

	/**
	 * Only InvalidNoOfDaysToKeepCacheException makes the days text invalid; other failures of the
	 * trial build are accepted.
	 */
	@Override
	public boolean isValidNoOfDaysToKeepCacheString() {
		try {
			MPreferencesImpl.MPreferencesImplCreator creator = new MPreferencesImpl.MPreferencesImplCreator(defaultPref);
			creator.noOfDaysToKeepCacheString = noOfDaysToKeepCacheString;
			creator.createMPreferencesImpl(); // returns MPreferencesImpl
			return true;
		} catch(MPreferencesImpl.InvalidNoOfDaysToKeepCacheException e) {
			return false;
		} catch(MPreferencesImpl.MPrefFormatException e) { /* Ok if constraint is violated */ }
		return true;
	}

	@Override
	public String getNoOfDaysToKeepCacheString() {
		return noOfDaysToKeepCacheString;
	}

	@Override
	public void setNoOfDaysToKeepCacheString(final String noofdaystokeepcache) {
		// Stored raw; the days text is parsed only when a preferences object is built.
		this.noOfDaysToKeepCacheString = noofdaystokeepcache;
		noOfDaysToKeepCacheTextFieldListeners.fireChanged();
		operationListeners.fireChanged();
	}

	private final MListenerSupport noOfDaysToKeepCacheTextFieldListeners = createListenerSupport();
	@Override
	public final void addNoOfDaysToKeepCacheListener(final FieldListener l) {
		noOfDaysToKeepCacheTextFieldListeners.addListener(l);
	}

	@Override
	public final void removeNoOfDaysToKeepCacheListener(final FieldListener l) {
		noOfDaysToKeepCacheTextFieldListeners.removeListener(l);
	}

	private final MListenerSupport useOKAsDefaultInWarningsListeners = createListenerSupport();
	@Override
	public void addUseOKAsDefaultInWarningsListener(final FieldListener l){
		useOKAsDefaultInWarningsListeners.addListener(l);
	}

	@Override
	public void removeUseOKAsDefaultInWarningsListener(final FieldListener l){
		useOKAsDefaultInWarningsListeners.removeListener(l);
	}

	@Override
	public boolean getUseOKAsDefaultInWarnings(){
		return useOKAsDefaultInWarnings;
	}

	@Override
	public void setUseOKAsDefaultInWarnings(final boolean useOKAsDefaultInWarnings){
		// Stored directly; no validity check is needed for a boolean.
		this.useOKAsDefaultInWarnings = useOKAsDefaultInWarnings;
		useOKAsDefaultInWarningsListeners.fireChanged();
		operationListeners.fireChanged();
	}

	@Override
	public void clearDialogCache(IndicationOfWait indicationOfWait) {
		// The finally block ends the wait indication even when clearing the cache throws.
		indicationOfWait.startWaiting();
		try{
			appcall.clearDialogCache();
		}finally{
			indicationOfWait.stopWaiting();
		}
	}
}
