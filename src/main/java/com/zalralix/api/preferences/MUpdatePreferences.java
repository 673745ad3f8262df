/*
 * Editable model behind a preferences form. Text-based settings are held as strings or characters,
 * each with an isValid check, and some also have suggestion lists; every editable setting has its
 * own listeners. Boolean settings have only a getter, a setter and listeners. The default, revert
 * and apply operations each have an enabled query and share a separate listener list. Reporting
 * cache, dialog cache and page setup actions take an IndicationOfWait callback with start and stop
 * methods.
 */
package com.zalralix.api.preferences;

import com.zalralix.api.dialogdata.datavalue.MAmountDataValue;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.ws.mswsr.PrintselectionType;
import com.zalralix.ws.mswsr.PrintselectiondataType;

import java.util.List;

public interface MUpdatePreferences {
    /**
     * The callback has no arguments, so a listener must call the matching getter to see the new
     * value.
     */
    public static interface FieldListener {
        public void valueChanged();
    }

    /**
     * Has a start callback and a stop callback that cover the duration of a long-running action.
     */
    public static interface IndicationOfWait {
        public void startWaiting();

        public void stopWaiting();
    }

    /**
     * Passed to applyOp as a single update callback.
     */
    public static interface IUpdateGUI {
        public void update();
    }

    // Each field:

    // ------ DATE ---------

    public boolean isValidDateFormatString();

    /**
     * The value is kept as text, and isValidDateFormatString reports separately whether that text
     * is usable.
     */
    public String getDateFormatString();

    public void setDateFormatString(String dateFormatString);

    public void addDateFormatListener(FieldListener listener);

    public void removeDateFormatListener(FieldListener listener);

    /**
     * Elements are typed only as Object, so callers should not assume they are Strings.
     */
    public List<?> getSuggestedDateFormatStrings();

    // ------ TIME ---------

    public boolean isValidTimeFormatString();

    /**
     * Uses the same text-plus-validity pattern as the date field.
     */
    public String getTimeFormatString();

    public void setTimeFormatString(String timeFormatString);

    public void addTimeFormatListener(FieldListener listener);

    public void removeTimeFormatListener(FieldListener listener);

    public List<?> getSuggestedTimeFormatStrings();

    // ------ NUMBER OF DECIMALS ---------

    public boolean isValidNoOfDecimalsString();

    /**
     * The count is held as a String, not an int, and its validity is a separate query.
     */
    public String getNoOfDecimalsString();

    public void setNoOfDecimalsString(String noOfDecimalsString);

    public void addNoOfDecimalsListener(FieldListener listener);

    public void removeNoOfDecimalsListener(FieldListener listener);

    // ------ REAL_AS_TIME_CUTOVER ---------

    public boolean isValidRealAsTimeCutoverString();

    /**
     * Held as a string here, while MPreferences.getRealAsTimeCutover returns an int.
     */
    public String getRealAsTimeCutoverString();

    public void setRealAsTimeCutoverString(String realAsTimeCutoverString);

    public void addRealAsTimeCutoverListener(FieldListener listener);

    public void removeRealAsTimeCutoverListener(FieldListener listener);

    // ------ DECIMAL_SYMBOL ---------

    public boolean isValidDecimalSymbol();

    /**
     * A single decimal symbol is edited here, while MPreferences reports separate real and amount
     * symbols as well as common ones.
     */
    public char getDecimalSymbol();

    public void setDecimalSymbol(char c);

    public void addDecimalSymbolListener(FieldListener listener);

    public void removeDecimalSymbolListener(FieldListener listener);

    /**
     * Suggestions are typed as Character, unlike the List<?> used by the text fields.
     */
    public List<Character> getSuggestedDecimalSymbols();

    // ------ DIGIT_GROUPING_SYMBOL ---------

    public boolean isValidDigitGroupingSymbol();

    /**
     * A single grouping symbol is edited here, as with the decimal symbol.
     */
    public char getDigitGroupingSymbol();

    public void setDigitGroupingSymbol(char c);

    public void addDigitGroupingSymbolListener(FieldListener listener);

    public void removeDigitGroupingSymbolListener(FieldListener listener);

    public List<Character> getSuggestedDigitGroupingSymbols();

    // ------ AFTER SEARCH WITH ONE RESULT ---------

    public boolean isValidAfterSearchWithOneResult();

    /**
     * Held as a single string; MPreferences exposes the navigate-after and close-pane-after
     * settings for a one-result search as two booleans.
     */
    public String getAfterSearchWithOneResultString();

    public void setAfterSearchWithOneResultString(String afterSearchWithOneResultString);

    public void addAfterSearchWithOneResultListener(FieldListener listener);

    public void removeAfterSearchWithOneResultListener(FieldListener listener);

    public List<?> getSuggestedAfterSearchWithOneResultStrings();

    // ------ NEG NUM FORMAT ---------

    public boolean isValidNegNumFormat();

    /**
     * Held as the enum itself, so no text parsing is involved; validity is still queried through
     * isValidNegNumFormat.
     */
    public MAmountDataValue.MNegNumFormat getNegNumFormat();

    public void setNegNumFormat(MAmountDataValue.MNegNumFormat f);

    public void addNegNumFormatListener(FieldListener listener);

    public void removeNegNumFormatListener(FieldListener listener);

    // ------ NO OF RECORDS PER SEARCH ---------

    public boolean isValidNoOfRecordsPerSearchString();

    /**
     * Another count held as text with a separate validity check.
     */
    public String getNoOfRecordsPerSearchString();

    public void setNoOfRecordsPerSearchString(String noOfRecordsPerSearchString);

    public void addNoOfRecordsPerSearchListener(FieldListener listener);

    public void removeNoOfRecordsPerSearchListener(FieldListener listener);

    // ------ Go to new line after line creation ---------

    public boolean getGotoNewLineAfterLineCreation();

    /**
     * Boolean settings such as this one have no isValid or suggestion methods.
     */
    public void setGotoNewLineAfterLineCreation(boolean _gotoNewLineAfterLineCreation);

    public void addGotoNewLineAfterLineCreationListener(FieldListener _listener);

    public void removeGotoNewLineAfterLineCreationListener(FieldListener _listener);

    // ------ Create tab-separated file from reports ---------

    public boolean getCreateTabSeparatedFileFromReports();

    public void setCreateTabSeparatedFileFromReports(boolean _createTabSeparatedFileFromReports);

    public void addCreateTabSeparatedFileFromReportsListener(FieldListener _listener);

    public void removeCreateTabSeparatedFileFromReportsListener(FieldListener _listener);

    // ------ Use client line breaks ---------

    public boolean getUseClientLineBreaks();

    public void setUseClientLineBreaks(boolean _useClientLineBreaks);

    public void addUseClientLineBreaksListener(FieldListener _listener);

    public void removeUseClientLineBreaksListener(FieldListener _listener);

    // ------ PING ---------

    public boolean getPing();

    public void setPing(boolean _ping);

    public void addPingListener(FieldListener _listener);

    public void removePingListener(FieldListener _listener);

    // ------ SHOW PICTURES ---------

    public boolean getShowPictures();

    public void setShowPictures(boolean _showPictures);

    public void addShowPicturesListener(FieldListener _listener);

    public void removeShowPicturesListener(FieldListener _listener);

    // ------ OPEN WINDOWS AT START ---------

    public boolean getOpenWindowsAtStart();

    public void setOpenWindowsAtStart(boolean openWindowsAtStart);

    public void addOpenWindowsAtStartListener(FieldListener _listener);

    public void removeOpenWindowsAtStartListener(FieldListener _listener);

    // --- OPEN WINDOWS SEPARATELY --- //

    public boolean getOpenWindowsSeparately();

    public void setOpenWindowsSeparately(boolean _openWindowsSeparatelyAtStart);

    public void addOpenWindowsSeparatelyListener(FieldListener _listener);

    public void removeOpenWindowsSeparatelyListener(FieldListener _listener);

    // ------ USE OK AS DEFAULT IN WARNINGS ---------

    public boolean getUseOKAsDefaultInWarnings();

    public void setUseOKAsDefaultInWarnings(boolean _useOKAsDefaultInWarnings);

    public void addUseOKAsDefaultInWarningsListener(FieldListener _listener);

    public void removeUseOKAsDefaultInWarningsListener(FieldListener _listener);

    // ------ START AT LOGIN ---------

    public boolean getStartAtLogin();

    public void setStartAtLogin(boolean _startAtLogin);

    public void addStartAtLoginListener(FieldListener _listener);

    public void removeStartAtLoginListener(FieldListener _listener);

    // --- Operations (default, revert, apply): --- //

    public void addOperationListener(FieldListener listener);

    /**
     * Operation listeners are kept separate from the per-field listeners.
     */
    public void removeOperationListener(FieldListener listener);

    /**
     * Each of the three operations has an enabled query like this one.
     */
    public boolean isDefaultOpEnabled();

    public void defaultOp();

    public boolean isRevertOpEnabled();

    public void revertOp();

    public boolean isApplyOpEnabled();

    /**
     * Takes an IUpdateGUI callback and can fail with NotLoggedInException or MExternalError, so
     * callers must handle both.
     */
    public void applyOp(IUpdateGUI iUpdateGUI) throws NotLoggedInException, MExternalError;

    // ------ Reporting caches ---------

    public void clearReportingCache(IndicationOfWait iWaiting);

    /**
     * Like clearReportingCache, this takes an IndicationOfWait callback.
     */
    public void clearLastUsedReportsCache(IndicationOfWait iWaiting);

    public void rebuildMyReports(IndicationOfWait iWaiting);

    /**
     * The three availability queries pair with the three reporting actions above.
     */
    public boolean isClearReportingCacheAvailable();

    public boolean isClearLastUsedReportsAvailable();

    public boolean isRebuildMyReportsAvailable();

    // ------ RGL page setup ---------

    public void setRGLPageSetup(PrintselectiondataType page, IndicationOfWait iWaiting);

    /**
     * Returns a PrintselectionType, while setRGLPageSetup takes a PrintselectiondataType.
     */
    public PrintselectionType getRGLPageSetup();

    /**
     * Availability query for the page setup methods.
     */
    public boolean isRGLPageSetupAvailable();

    // ------ Use dialog cache ---------

    public boolean getUseDialogCache();

    public void setUseDialogCache(boolean _useDialogCache);

    public void addUseDialogCacheListener(FieldListener _listener);

    public void removeUseDialogCacheListener(FieldListener _listener);

    // ------ No of minutes to use dialog cache ---------

    public boolean isValidNoOfMinutesToUseCacheString();

    /**
     * The minutes are held as text with a separate validity check; MPreferences returns the same
     * setting as an int.
     */
    public String getNoOfMinutesToUseCacheString();

    public void setNoOfMinutesToUseCacheString(String _noOfMinutesToUseCacheString);

    public void addNoOfMinutesToUseCacheListener(FieldListener _listener);

    public void removeNoOfMinutesToUseCacheListener(FieldListener _listener);

    // ------ No of days to keep dialog cache ---------

    public boolean isValidNoOfDaysToKeepCacheString();

    /**
     * The days are held as text with a separate validity check; MPreferences returns the same
     * setting as an int.
     */
    public String getNoOfDaysToKeepCacheString();

    public void setNoOfDaysToKeepCacheString(String _noOfDaysToKeepCacheString);

    public void addNoOfDaysToKeepCacheListener(FieldListener _listener);

    public void removeNoOfDaysToKeepCacheListener(FieldListener _listener);

    // ------ Clear dialog cache ---------

    public void clearDialogCache(IndicationOfWait iWaiting);
}
