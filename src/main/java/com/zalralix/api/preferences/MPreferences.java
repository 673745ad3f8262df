/*
 * Read-only view of the user's settings: date, time and number formats, decimal and grouping
 * symbols, search and window behaviour, dialog cache limits and warning defaults. Implementations
 * also produce text forms of the settings and notify registered listeners.
 */
package com.zalralix.api.preferences;

import com.zalralix.api.dialogdata.datavalue.MAmountDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperDateDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperTimeDataValue;
import com.zalralix.api.dialogdata.datavalue.MRealDataValue;
import com.zalralix.client.local.MText;

public interface MPreferences {

    /**
     * The version is returned as a plain Object, so callers can rely only on Object methods such
     * as equals to compare versions.
     */
    public Object getPreferenceVersion();

    public MProperDateDataValue.MDateFormat getDateFormat();

    public MProperTimeDataValue.MTimeFormat getTimeFormat();

    public int getNoOfDecimals();

    public int getRealAsTimeCutover();

    public char getCommonDecimalSymbol();

    public char getCommonDigitGroupingSymbol();

    public char getRealDecimalSymbol();

    public char getRealDigitGroupingSymbol();

    public char getAmountDecimalSymbol();

    public char getAmountDigitGroupingSymbol();

    public MAmountDataValue.MNegNumFormat getNegNumFormat();

    public MRealDataValue.MRealFormat getRealFormat();

    public MAmountDataValue.MAmountFormat getAmountFormat();

    public int getNoOfRecordsPerSearch();

    public boolean getNavigateAfterSearchWithOneResult();

    public boolean getClosePaneAfterSearchWithOneResult();

    public boolean getGotoNewLineAfterLineCreation();

    public boolean getCreateTabSeparatedFileFromReports();

    public boolean getUseClientLineBreaks();

    public boolean getPing();

    public boolean getShowPictures();

    public boolean getOpenWindowsAtStart();

    /**
     * If this method is true, open windows in separate frame,
     * else open them as a single split frame
     */
    public boolean getOpenWindowsSeparately();

    public boolean getStartAtLogin();

    public boolean getUseDialogCache();

    public int getNoOfMinutesToUseCache();

    public int getNoOfDaysToKeepCache();

    public boolean useOKAsDefaultInWarnings();

    public String getINTLString();

    public String unparse();

    /** returns the <code>MText</code> of these preferences */
    public MText getMText();

    /**
     * Paired with removePreferencesListener; registered listeners receive valueChanged.
     */
    public void addPreferencesListener(PreferencesListener pl);

    public void removePreferencesListener(PreferencesListener pl);

    public void makePreferencesReflectMachineChanges();

    /**
     * The callback carries no arguments, so a listener must read the values it needs from the
     * preferences again.
     */
    public interface PreferencesListener {
        public void valueChanged();
    }
}
