/*
 * Keeps configuration settings as name-to-text pairs in one map and turns them into typed values,
 * each with a fixed default. Code in the same package fills the map through
 * addConfigurationSetting on an instance from create. Every public getter then reads through
 * findConfigurationSetting or isSet, which hold configurationSettingsLock, and converts the raw
 * text with the shared boolean, integer, long or string helpers. Booleans accept only the exact
 * texts "true" and "false", and numbers are parsed and clamped to a range, with non-numeric text
 * raising MInternalError. zalralixIniDebug prints the resolved value of each listed setting to a
 * stream.
 */
package com.zalralix.api.env.macini;

import com.zalralix.client.MClientGlobals;
import com.zalralix.util.MCharacterConverter;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MStringUtil;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Flat, in-memory view of Zalralix.ini settings keyed by setting name only; the section headers
 * printed by zalralixIniDebug play no part in lookups. Every getter reads the map on each call, so
 * settings added later show up in later reads.
 */
public final class MZalralixIni {

	// Get api configuration setting:
	private boolean getBooleanValue(final String key, final boolean defaultValue) {
		// These are two exact, case-sensitive comparisons. A stored "true" sets only the first
		// flag and "false" only the second, while anything else, such as "TRUE", "yes" or a
		// missing key, sets neither.
		final boolean setAsTrue = isSet(key, "true");
		final boolean setAsFalse = isSet(key, "false");

		// Neither flag being set covers both an absent key and unrecognised text, so "True" falls
		// back to defaultValue just as a missing entry does.
		if ((setAsTrue == false) && (setAsFalse == false)) {
			//not found, use default
			return defaultValue;
		}
		else {
			// Reached only when exactly one flag is set, because a value cannot equal both texts;
			// this yields true for "true" and false for "false".
			return setAsTrue && (setAsFalse == false);
		}
	}

	/**
	 * Returns defaultValue for a missing or empty entry. Otherwise it parses the text as a decimal
	 * int and clamps it into minimumValue..maximumValue inclusive, so the bounds apply only to
	 * values written in the file, never to defaultValue.
	 */
	private int getIntegerValue(final String key, final int defaultValue, final int minimumValue, final int maximumValue) {
		final String value = findConfigurationSetting(key);
		if ((value == null) || (value.length() <= 0)) {
			return defaultValue;
		}
		else {
			try {
				// With bounds 0..Integer.MAX_VALUE, "-5" parses to -5 and Math.max lifts it to 0,
				// while "750" passes through unchanged. Text that Integer.parseInt rejects throws
				// before any clamping, including surrounding spaces or a number beyond int range
				// such as "3000000000".
				return Math.min(maximumValue, Math.max(minimumValue, Integer.parseInt(value)));
			}
			catch (final NumberFormatException nfe) {
				// A bad number is not replaced by the default; the caller gets an MInternalError
				// naming the key and the offending text.
				throw new MInternalError(key + " in Zalralix.ini must be a number: '" + value + "");
			}
		}
	}

	/**
	 * Follows the same steps as getIntegerValue but with long parsing and long bounds, so "-1"
	 * with a minimum of 0 becomes 0 and values up to Long.MAX_VALUE are accepted.
	 */
	private long getLongValue(final String key, final long defaultValue, final long minimumValue, final long maximumValue) {
		final String value = findConfigurationSetting(key);
		if ((value == null) || (value.length() <= 0)) {
			return defaultValue;
		}
		else {
			try {
				return Math.min(maximumValue, Math.max(minimumValue, Long.parseLong(value)));
			}
			catch (final NumberFormatException nfe) {
				throw new MInternalError(key + " in Zalralix.ini must be a number: '" + value + "");
			}
		}
	}

	/**
	 * Treats empty text like a missing entry, so a setting written with no value yields
	 * defaultValue rather than an empty string.
	 */
	private String getStringValue(final String key, final String defaultValue) {
		final String value = findConfigurationSetting(key);
		if ((value == null) || (value.length() <= 0)) {
			return defaultValue;
		}
		else {
			return value;
		}
	}

	// ---------------
	// general settings:

	private static final String NotificationsEnabledName = "NotificationsEnabled";
	private static final String InitialNotificationIntervalName = "InitialNotificationInterval";
	private static final String NotificationIntervalName = "NotificationInterval";

	public static final boolean DefaultNotificationsEnabled = true;
	public static final int DefaultInitialNotificationInterval = 0;
	public static final int DefaultNotificationInterval = 300;

	/**
	 * Reads through getBooleanValue, so only an exact "false" turns this off while its default is
	 * true.
	 */
	public boolean getNotificationsEnabled() {
		return getBooleanValue(NotificationsEnabledName, DefaultNotificationsEnabled);
	}

	/**
	 * Unlike getIntegerValue, this applies no range. Any int the text parses to, negative
	 * included, is returned as is, and empty or missing text gives
	 * DefaultInitialNotificationInterval.
	 */
	public int getInitialNotificationInterval() {
		final String value = findConfigurationSetting(InitialNotificationIntervalName);
		if ((value == null) || (value.length() <= 0)) {
			return DefaultInitialNotificationInterval;
		}
		else {
			try {
				return Integer.parseInt(value);
			}
			catch (final NumberFormatException nfe) {
				throw new MInternalError(InitialNotificationIntervalName + " in Zalralix.ini must be a number: " + value);
			}
		}
	}

	/**
	 * Uses the same unclamped parsing as getInitialNotificationInterval and falls back to
	 * DefaultNotificationInterval. Non-numeric text throws MInternalError naming
	 * NotificationIntervalName.
	 */
	public int getNotificationInterval() {
		final String value = findConfigurationSetting(NotificationIntervalName);
		if ((value == null) || (value.length() <= 0)) {
			return DefaultNotificationInterval;
		}
		else {
			try {
				return Integer.parseInt(value);
			}
			catch (final NumberFormatException nfe) {
				throw new MInternalError(NotificationIntervalName + " in Zalralix.ini must be a number: " + value);
			}
		}
	}

	// ---------------
	// Client settings:

	private static final Pattern jumpToLastPattern = Pattern.compile("[\\s\\w\u00E6\u00F8\u00E5\u00C6\u00D8\u00C5]*");

	private static final String JumpToLastValue = "JumpToLast";
	private static final String ExitJavaVMOnLogoutValue = "ExitJavaVMOnLogout";
	private static final String ExportAccessControlValue = "ExportAccessControl";
	private static final String RecreateDesktopIcon = "RecreateDesktopIcon";
	private static final String SSOEnabledValue = "SingleLogin";
	private static final String NativeSingleLogin = "NativeSingleLogin";
	/**
	 * NativeSingleLogin is read through getBooleanValue, so only an exact "true" or "false"
	 * overrides this default.
	 */
	private static final boolean NativeSSOEnabledDefault = true;

	/**
	 * Serves only as the section label printed by zalralixIniDebug; lookups ignore it.
	 */
	private static final String ServerConfigBlockName = "ServerConfig";
	/**
	 * Inside this class the SSO_ names are read only by zalralixIniDebug, through getServerConfig.
	 * Callers can pass them to the same method to get the raw text.
	 */
	public static final String SSO_KerberosRealm = "SSO_KerberosRealm";
	public static final String SSO_KerberosRealms = "SSO_KerberosRealms";
	public static final String SSO_KerberosKDC = "SSO_KerberosKDC";
	public static final String SSO_ServiceName = "SSO_ServiceName";
	public static final String SSO_AllowWeakCrypto = "SSO_AllowWeakCrypto";
	public static final String IgnoreVersionChecks = "IgnoreVersionChecks";
	public static final String RichText = "RichText";
	public static final String UseOKAsDefaultInWarnings = "UseOKAsDefaultInWarnings";

	private static final String WaitingForServerEnabled = "WaitingForServerEnabled";
	private static final boolean WaitingForServerEnabledDefault = true;

	private static final String WaitingForServerRepaintEnabled = "WaitingForServerRepaintEnabled";
	private static final boolean WaitingForServerRepaintEnabledDefault = false;

	/**
	 * Paired with a lower bound of -1 in getWaitingForServerRepaintDelay, unlike the other clamped
	 * int settings, whose floor is 0.
	 */
	private static final String WaitingForServerRepaintDelay = "WaitingForServerRepaintDelay";
	private static final int WaitingForServerRepaintDelayDefault = 500;

	public static final String WaitingForServerDialogDelay = "WaitingForServerDialogDelay";
	public static final int WaitingForServerDialogDelayDefault = 2000;

	private static final String SynchronousAnalyzerRequestsEnabled = "SynchronousAnalyzerRequestsEnabled";
	private static final boolean SynchronousAnalyzerRequestsEnabledDefault = true;

	private static final String SynchronousNotificationRequestsEnabled = "SynchronousNotificationRequestsEnabled";
	private static final boolean SynchronousNotificationRequestsEnabledDefault = true;

	private static final String RefreshDialogsAfterErrorsEnabled = "RefreshDialogsAfterErrorsEnabled";
	private static final boolean RefreshDialogsAfterErrorsEnabledDefault = true;

	private static final String BlockOnExecuteROEEnabled = "BlockOnExecuteROEEnabled";
	private static final boolean BlockOnExecuteROEEnabledDefault = true;

	private static final String BlockOnExecuteNotificationEnabled = "BlockOnExecuteNotificationEnabled";
	private static final boolean BlockOnExecuteNotificationEnabledDefault = true;

	private static final String OptimizeGetFavoritesEnabled = "OptimizeGetFavoritesEnabled";
	private static final boolean OptimizeGetFavoritesEnabledDefault = true;

	private static final String DebugLog_LogLoginTimeoutLoggingEnabled = "DebugLog_LogLoginTimeoutLoggingEnabled";
	private static final boolean DebugLog_LogLoginTimeoutLoggingEnabledDefault = false;

	private static final String DebugLog_LogLoginTimeout = "DebugLog_LogLoginTimeout";
	private static final int DebugLog_LogLoginTimeoutDefault = 5;

	private static final String DebugLog_SeparateJVMLoggingEnabled = "DebugLog_SeparateJVMLoggingEnabled";
	private static final boolean DebugLog_SeparateJVMLoggingEnabledDefault = false;

	private static final String DebugLog_AskUserEnabled = "DebugLog_AskUserEnabled";
	private static final boolean DebugLog_AskUserEnabledDefault = false;

	private static final String DebugLog_AskUserMessage = "DebugLog_AskUserMessage";
	private static final String DebugLog_AskUserMessageDefault = "";

	private static final String NavigateUsingFindSortOrderEnabled = "NavigateUsingFindSortOrderEnabled";
	private static final boolean NavigateUsingFindSortOrderEnabledDefault = false;

	private static final String WindowsScreenMenuBarWorkAroundEnabled = "WindowsScreenMenuBarWorkAroundEnabled";
	private static final boolean WindowsScreenMenuBarWorkAroundEnabledDefault = false;

	private static final String MacOSXScreenMenuBarWorkAroundEnabled = "MacOSXScreenMenuBarWorkAroundEnabled";
	private static final boolean MacOSXScreenMenuBarWorkAroundEnabledDefault = true;

	/**
	 * The long-typed delays are read through getLongValue with a floor of 0 and no upper limit
	 * below Long.MAX_VALUE.
	 */
	private static final String FindNavigationDelay = "FindNavigationDelay";
	private static final long FindNavigationDelayDefault = 500;

	private static final String AutopilotNavigationDelay = "AutopilotNavigationDelay";
	private static final long AutopilotNavigationDelayDefault = 2000;

	private static final String GlobalAutopilotNavigationOnDialogActivateEnabled = "GlobalAutopilotNavigationOnDialogActivateEnabled";
	private static final boolean GlobalAutopilotNavigationOnDialogActivateEnabledDefault = true;

	private static final String DependencyUpdateDelay = "DependencyUpdateDelay";
	private static final long DependencyUpdateDelayDefault = 0;

	private static final String GlobalDependencyUpdateOnDialogActivateEnabled = "GlobalDependencyUpdateOnDialogActivateEnabled";
	private static final boolean GlobalDependencyUpdateOnDialogActivateEnabledDefault = false;

	private static final String LocalDependencyUpdateOnDialogActivateEnabled = "LocalDependencyUpdateOnDialogActivateEnabled";
	private static final boolean LocalDependencyUpdateOnDialogActivateEnabledDefault = false;

	private static final String DependencyUpdateOnFavoritePopupActivateEnabled = "DependencyUpdateOnFavoritePopupActivateEnabled";
	private static final boolean DependencyUpdateOnFavoritePopupActivateEnabledDefault = false;

	private static final String RefreshOnLowerAutopilotNavigationEnabled = "RefreshOnLowerAutopilotNavigationEnabled";
	private static final boolean RefreshOnLowerAutopilotNavigationEnabledDefault = true;

	private static final String WorkAreaBackupIntervalEnabled = "WorkAreaBackupIntervalEnabled";
	private static final boolean WorkAreaBackupIntervalEnabledDefault = true;

	private static final String WorkAreaBackupInterval = "WorkAreaBackupInterval";
	private static final int WorkAreaBackupIntervalDefault = 300;

	private static final String ClientLineBreaksEnabled = "ClientLineBreaksEnabled";
	private static final boolean ClientLineBreaksEnabledDefault = false;

	private static final String UseClientLineBreaksDefault = "UseClientLineBreaksDefault";
	private static final boolean UseClientLineBreaksDefaultDefault = false;

	private static final String ContentDispositionEnabled = "ContentDispositionEnabled";
	private static final boolean ContentDispositionEnabledDefault = true;

	private static final String ContentDispositionInlineEnabled = "ContentDispositionInlineEnabled";
	private static final boolean ContentDispositionInlineEnabledDefault = false;

	private static final String ContentDescriptionEnabled = "ContentDescriptionEnabled";
	private static final boolean ContentDescriptionEnabledDefault = true;

	private static final String TabOpenErrorAlertsEnabled = "TabOpenErrorAlertsEnabled";
	private static final boolean TabOpenErrorAlertsEnabledDefault = false;

	/**
	 * Returns true when the configured list, after conversion, contains the given name. A missing,
	 * empty or malformed list gives false for every name.
	 */
	public boolean isJumpToLast(final String invariantName) {
		final String value = getJumpToLast();
		if ((value == null) || (value.length() <= 0)) {
			return false;
		}
		// The value is converted by MStringUtil.cachedToDanishUpperCase before the pattern check,
		// so the pattern is tested against the converted text, not the raw entry.
		final String danishValue = MStringUtil.cachedToDanishUpperCase(value);
		// The whole text must consist of whitespace, ASCII letters, digits and underscores (Java's
		// default \w) plus six extra letters given by Unicode escapes. A single comma or hyphen
		// anywhere makes the full setting unusable, and every name then answers false.
		if (jumpToLastPattern.matcher(danishValue).matches()) {
			// Spaces in the requested name become underscores and both sides pass through the same
			// conversion, so "Sales Order" is looked for as "SALES_ORDER". A null invariantName
			// throws NullPointerException here.
			final String testName = MStringUtil.cachedToDanishUpperCase(invariantName.replace(' ', '_'));
			// This is a plain substring test. With the setting "SALES_ORDER CUSTOMER", the name
			// "Customer" matches, and so does "Order", because "ORDER" occurs inside
			// "SALES_ORDER".
			return danishValue.contains(testName);
		}
		else {
			return false;
		}
	}

	/**
	 * Returns the raw stored text, possibly null; isJumpToLast and the debug output both read it.
	 */
	private String getJumpToLast() {
		return findConfigurationSetting(JumpToLastValue);
	}

	/**
	 * Returns raw text with no parsing or default, so callers see null when the key is absent.
	 */
	public String getExitJavaVMOnLogout() {
		return findConfigurationSetting(ExitJavaVMOnLogoutValue);
	}

	/**
	 * True only for the exact text "true"; an absent entry or any other spelling gives false.
	 * isRecreateDesktopIcon, isIgnoringVersionChecks and isRichText follow the same rule.
	 */
	public boolean isExportAccessControl() {
		return isSet(ExportAccessControlValue, "true");
	}

	public boolean isRecreateDesktopIcon() {
		return isSet(RecreateDesktopIcon, "true");
	}

	/**
	 * An absent entry returns forClient unchanged. A present entry is upper-cased with US rules
	 * and tested for the substrings "WEBCLIENT" or "ALL", ignoring forClient. For example, "all"
	 * or "WebClient,Desktop" give true, while "Client" or "none" give false.
	 */
	public boolean ssoEnabled(final boolean forClient) {
		final String enabled = findConfigurationSetting(SSOEnabledValue);
		if (enabled != null) {
			final String upper = enabled.toUpperCase(Locale.US);
			if (upper.indexOf("WEBCLIENT") >= 0) {
				return true;
			}
			// indexOf matches anywhere in the text, so any value containing those three letters in
			// sequence, such as "SMALL", also counts.
			if (upper.indexOf("ALL") >= 0) {
				return true;
			}
			return false;
		}
		else {
			return forClient;
		}
	}

	public boolean nativeSSOEnabled() {
		return getBooleanValue(NativeSingleLogin, NativeSSOEnabledDefault);
	}

	/**
	 * Returns the raw text for any key, not only the ServerConfig ones, with no default or parsing
	 * applied.
	 */
	public String getServerConfig(final String key) {
		return findConfigurationSetting(key);
	}

	/**
	 * Delegates to getBooleanValue, so the same exact "true"/"false" rule and fallback apply to
	 * whatever key is passed.
	 */
	public boolean getServerConfigBoolean(final String key, final boolean defaultValue) {
		return getBooleanValue(key, defaultValue);
	}

	public boolean isIgnoringVersionChecks() {
		return isSet(IgnoreVersionChecks, "true");
	}

	public boolean isRichText() {
		return isSet(RichText, "true");
	}

	/**
	 * Uses the same two-flag logic as getBooleanValue, written out with a fixed default of true:
	 * only an exact "false" turns it off.
	 */
	public boolean useOKAsDefaultInWarnings() {
		final boolean setAsTrue = isSet(UseOKAsDefaultInWarnings, "true");
		final boolean setAsFalse = isSet(UseOKAsDefaultInWarnings, "false");

		if ((setAsTrue == false) && (setAsFalse == false)) {
			//not found, use default
			return true;
		}
		else {
			return setAsTrue && (setAsFalse == false);
		}
	}

	public boolean isWaitingForServerEnabled() {
		return getBooleanValue(WaitingForServerEnabled, WaitingForServerEnabledDefault);
	}

	public boolean isWaitingForServerRepaintEnabled() {
		return getBooleanValue(WaitingForServerRepaintEnabled, WaitingForServerRepaintEnabledDefault);
	}

	/**
	 * The floor of -1 lets the file store -1, while lower values such as "-10" are raised to -1.
	 */
	public int getWaitingForServerRepaintDelay() {
		return getIntegerValue(WaitingForServerRepaintDelay, WaitingForServerRepaintDelayDefault, -1, Integer.MAX_VALUE);
	}

	/**
	 * Values below zero in the file are raised to 0, and an absent entry gives 2000.
	 */
	public int getWaitingForServerDialogDelay() {
		return getIntegerValue(WaitingForServerDialogDelay, WaitingForServerDialogDelayDefault, 0, Integer.MAX_VALUE);
	}

	public boolean isSynchronousAnalyzerRequestsEnabled() {
		return getBooleanValue(SynchronousAnalyzerRequestsEnabled, SynchronousAnalyzerRequestsEnabledDefault);
	}

	public boolean isSynchronousNotificationRequestsEnabled() {
		return getBooleanValue(SynchronousNotificationRequestsEnabled, SynchronousNotificationRequestsEnabledDefault);
	}

	public boolean isRefreshDialogsAfterErrorsEnabled() {
		return getBooleanValue(RefreshDialogsAfterErrorsEnabled, RefreshDialogsAfterErrorsEnabledDefault);
	}

	public boolean isBlockOnExecuteROEEnabled() {
		return getBooleanValue(BlockOnExecuteROEEnabled, BlockOnExecuteROEEnabledDefault);
	}

	public boolean isBlockOnExecuteNotificationEnabled() {
		return getBooleanValue(BlockOnExecuteNotificationEnabled, BlockOnExecuteNotificationEnabledDefault);
	}

	public boolean isOptimizeGetFavoritesEnabled() {
		return getBooleanValue(OptimizeGetFavoritesEnabled, OptimizeGetFavoritesEnabledDefault);
	}

	public boolean isDebugLog_LogLoginTimeoutLoggingEnabled() {
		return getBooleanValue(DebugLog_LogLoginTimeoutLoggingEnabled, DebugLog_LogLoginTimeoutLoggingEnabledDefault);
	}

	/**
	 * An absent entry gives 5, and negative values in the file are raised to 0.
	 */
	public int getDebugLog_LogLoginTimeout() {
		return getIntegerValue(DebugLog_LogLoginTimeout, DebugLog_LogLoginTimeoutDefault, 0, Integer.MAX_VALUE);
	}

	public boolean isDebugLog_SeparateJVMLoggingEnabled() {
		return getBooleanValue(DebugLog_SeparateJVMLoggingEnabled, DebugLog_SeparateJVMLoggingEnabledDefault);
	}

	public boolean isDebugLog_AskUserEnabled() {
		return getBooleanValue(DebugLog_AskUserEnabled, DebugLog_AskUserEnabledDefault);
	}

	/**
	 * Empty or missing text yields the empty default, so this getter never returns null.
	 */
	public String getDebugLog_AskUserMessage() {
		return getStringValue(DebugLog_AskUserMessage, DebugLog_AskUserMessageDefault);
	}

	public boolean isNavigateUsingFindSortOrderEnabled() {
		return getBooleanValue(NavigateUsingFindSortOrderEnabled, NavigateUsingFindSortOrderEnabledDefault);
	}

	public boolean isWindowsScreenMenuBarWorkAroundEnabled() {
		return getBooleanValue(WindowsScreenMenuBarWorkAroundEnabled, WindowsScreenMenuBarWorkAroundEnabledDefault);
	}

	public boolean isMacOSXScreenMenuBarWorkAroundEnabled() {
		return getBooleanValue(MacOSXScreenMenuBarWorkAroundEnabled, MacOSXScreenMenuBarWorkAroundEnabledDefault);
	}

	public long getFindNavigationDelay() {
		return getLongValue(FindNavigationDelay, FindNavigationDelayDefault, 0, Long.MAX_VALUE);
	}

	/**
	 * Reads the AutopilotNavigationDelay key; parsing and clamping follow getLongValue, and an
	 * absent entry gives 2000.
	 */
	public long getAutopilotNaviationDelay() {
		return getLongValue(AutopilotNavigationDelay, AutopilotNavigationDelayDefault, 0, Long.MAX_VALUE);
	}

	public boolean isGlobalAutopilotNavigationOnDialogActivateEnabled() {
		return getBooleanValue(GlobalAutopilotNavigationOnDialogActivateEnabled, GlobalAutopilotNavigationOnDialogActivateEnabledDefault);
	}

	public long getDependencyUpdateDelay() {
		return getLongValue(DependencyUpdateDelay, DependencyUpdateDelayDefault, 0, Long.MAX_VALUE);
	}

	public boolean isGlobalDependencyUpdateOnDialogActivateEnabled() {
		return getBooleanValue(GlobalDependencyUpdateOnDialogActivateEnabled, GlobalDependencyUpdateOnDialogActivateEnabledDefault);
	}

	public boolean isLocalDependencyUpdateOnDialogActivateEnabled() {
		return getBooleanValue(LocalDependencyUpdateOnDialogActivateEnabled, LocalDependencyUpdateOnDialogActivateEnabledDefault);
	}

	public boolean isDependencyUpdateOnFavoritePopupActivateEnabled() {
		return getBooleanValue(DependencyUpdateOnFavoritePopupActivateEnabled, DependencyUpdateOnFavoritePopupActivateEnabledDefault);
	}

	public boolean isRefreshOnLowerAutopilotNavigationEnabled() {
		return getBooleanValue(RefreshOnLowerAutopilotNavigationEnabled, RefreshOnLowerAutopilotNavigationEnabledDefault);
	}

	public boolean isWorkAreaBackupIntervalEnabled() {
		return getBooleanValue(WorkAreaBackupIntervalEnabled, WorkAreaBackupIntervalEnabledDefault);
	}

	/**
	 * An absent entry gives 300, and negative values are raised to 0. Whether the interval is used
	 * at all is a separate boolean setting.
	 */
	public int getWorkAreaBackupInterval() {
		return getIntegerValue(WorkAreaBackupInterval, WorkAreaBackupIntervalDefault, 0, Integer.MAX_VALUE);
	}

	public boolean isClientLineBreaksEnabled() {
		return getBooleanValue(ClientLineBreaksEnabled, ClientLineBreaksEnabledDefault);
	}

	public boolean useClientLineBreaksDefault() {
		return getBooleanValue(UseClientLineBreaksDefault, UseClientLineBreaksDefaultDefault);
	}

	public boolean isContentDispositionEnabled() {
		return getBooleanValue(ContentDispositionEnabled, ContentDispositionEnabledDefault);
	}

	public boolean isContentDispositionInlineEnabled() {
		return getBooleanValue(ContentDispositionInlineEnabled, ContentDispositionInlineEnabledDefault);
	}

	public boolean isContentDescriptionEnabled() {
		return getBooleanValue(ContentDescriptionEnabled, ContentDescriptionEnabledDefault);
	}

	public boolean isTabOpenErrorAlertsEnabled() {
		return getBooleanValue(TabOpenErrorAlertsEnabled, TabOpenErrorAlertsEnabledDefault);
	}

	// ---------------
	// factory:

	public static MZalralixIni create() {
		// Each call returns a new, empty instance. Settings must be added through
		// addConfigurationSetting before the getters report anything but defaults.
		return new MZalralixIni();
	}

	// ----------------------------------------
	// configuration settings:

	private final Object configurationSettingsLock = new Object();
	/**
	 * Holds the raw text as stored, guarded by configurationSettingsLock. Keys are compared
	 * exactly, so names that differ only in case are separate settings.
	 */
	private final HashMap<String, String> configurationSettings = new HashMap<String, String>();

	/**
	 * Does not take configurationSettingsLock itself; isSet and findConfigurationSetting call it
	 * while holding the lock.
	 */
	String lookupConfigurationSetting(final String key) {
		return configurationSettings.get(key);
	}

	/**
	 * A second put for the same key replaces the earlier value, so the last setting added wins.
	 */
	void addConfigurationSetting(final String key, final String value) {
		synchronized (configurationSettingsLock) {
			configurationSettings.put(key, value);
		}
	}

	/**
	 * Uses equals, so the match is exact and case-sensitive, and a null value never matches.
	 */
	private boolean isSet(final String key, final String expected) {
		synchronized (configurationSettingsLock) {
			final String value = lookupConfigurationSetting(key);
			return value != null && value.equals(expected);
		}
	}

	/**
	 * This is the single read path that the getters use to fetch a setting's raw text under the
	 * lock.
	 */
	private String findConfigurationSetting(final String key) {
		synchronized (configurationSettingsLock) {
			return lookupConfigurationSetting(key);
		}
	}

	@Override
	public String toString() {
		// Lists each stored pair in HashMap iteration order, not insertion order. Holding the lock
		// keeps addConfigurationSetting from changing the map during iteration.
		synchronized (configurationSettingsLock) {
			final StringBuilder sb = new StringBuilder();
			for (final Map.Entry<String, String> entry : configurationSettings.entrySet()) {
				sb.append(entry.getKey());
				sb.append('=');
				sb.append(entry.getValue());
			}
			return sb.toString();
		}
	}

	// ---------------
	// debug:

	public void zalralixIniDebug(final OutputStream out) {
		// A null stream produces no output and no error.
		if (out != null) {
			try {
				// The stream encodes text with MCharacterConverter.getServerEncoding(). If that
				// encoding is not supported, the constructor throws and nothing is printed.
				final PrintStream ps = new PrintStream(out, false, MCharacterConverter.getServerEncoding());
				ps.println("Zalralix.ini settings:");
				ps.println("----------------------");
				ps.println();
				ps.println("  [" + ServerConfigBlockName + "]");
				// Passing false means an absent SingleLogin entry prints false here, even though a
				// caller passing true would get true.
				ps.println("  " + SSOEnabledValue + " = " + ssoEnabled(false));
				ps.println("  " + NativeSingleLogin + " = " + nativeSSOEnabled());
				// The SSO_ entries are raw text and print as "null" when absent.
				ps.println("  " + SSO_KerberosRealm + " = " + getServerConfig(SSO_KerberosRealm));
				ps.println("  " + SSO_KerberosRealms + " = " + getServerConfig(SSO_KerberosRealms));
				ps.println("  " + SSO_KerberosKDC + " = " + getServerConfig(SSO_KerberosKDC));
				ps.println("  " + SSO_ServiceName + " = " + getServerConfig(SSO_ServiceName));
				ps.println("  " + SSO_AllowWeakCrypto + " = " + getServerConfig(SSO_AllowWeakCrypto));
				ps.println();
				ps.println("  [WindowConfig]");
				ps.println("  " + NotificationsEnabledName + " = " + getNotificationsEnabled());
				// Printed values are what the getters resolve, defaults included. A non-numeric
				// value in a numeric setting makes its getter throw MInternalError, which this
				// method does not catch, so output stops at that line.
				ps.println("  " + InitialNotificationIntervalName + " = " + getInitialNotificationInterval());
				ps.println("  " + NotificationIntervalName + " = " + getNotificationInterval());
				ps.println("  " + JumpToLastValue + " = " + getJumpToLast());
				ps.println("  " + IgnoreVersionChecks + " = " + isIgnoringVersionChecks());
				ps.println("  " + RichText + " = " + isRichText());
				ps.println();
				ps.println("  [ApplicationConfig]");
				ps.println("  " + ExportAccessControlValue + " = " + isExportAccessControl());
				ps.println();
				ps.println("  [JavaClientConfig]");
				ps.println("  " + ExitJavaVMOnLogoutValue + " = " + getExitJavaVMOnLogout());
				ps.println("  " + RecreateDesktopIcon + " = " + isRecreateDesktopIcon());
				ps.println("  " + UseOKAsDefaultInWarnings + " = " + useOKAsDefaultInWarnings());
				ps.println("  " + WaitingForServerEnabled + " = " + isWaitingForServerEnabled());
				ps.println("  " + WaitingForServerRepaintEnabled + " = " + isWaitingForServerRepaintEnabled());
				ps.println("  " + WaitingForServerRepaintDelay + " = " + getWaitingForServerRepaintDelay());
				ps.println("  " + WaitingForServerDialogDelay + " = " + getWaitingForServerDialogDelay());
				ps.println("  " + SynchronousAnalyzerRequestsEnabled + " = " + isSynchronousAnalyzerRequestsEnabled());
				ps.println("  " + SynchronousNotificationRequestsEnabled + " = " + isSynchronousNotificationRequestsEnabled());
				ps.println("  " + RefreshDialogsAfterErrorsEnabled + " = " + isRefreshDialogsAfterErrorsEnabled());
				ps.println("  " + BlockOnExecuteROEEnabled + " = " + isBlockOnExecuteROEEnabled());
				ps.println("  " + BlockOnExecuteNotificationEnabled + " = " + isBlockOnExecuteNotificationEnabled());
				ps.println("  " + OptimizeGetFavoritesEnabled + " = " + isOptimizeGetFavoritesEnabled());
				ps.println("  " + DebugLog_LogLoginTimeoutLoggingEnabled + " = " + isDebugLog_LogLoginTimeoutLoggingEnabled());
				ps.println("  " + DebugLog_LogLoginTimeout + " = " + getDebugLog_LogLoginTimeout());
				ps.println("  " + DebugLog_SeparateJVMLoggingEnabled + " = " + isDebugLog_SeparateJVMLoggingEnabled());
				ps.println("  " + DebugLog_AskUserEnabled + " = " + isDebugLog_AskUserEnabled());
				ps.println("  " + DebugLog_AskUserMessage + " = " + getDebugLog_AskUserMessage());
				ps.println("  " + NavigateUsingFindSortOrderEnabled + " = " + isNavigateUsingFindSortOrderEnabled());
				ps.println("  " + WindowsScreenMenuBarWorkAroundEnabled + " = " + isWindowsScreenMenuBarWorkAroundEnabled());
				ps.println("  " + MacOSXScreenMenuBarWorkAroundEnabled + " = " + isMacOSXScreenMenuBarWorkAroundEnabled());
				ps.println("  " + FindNavigationDelay + " = " + getFindNavigationDelay());
				ps.println("  " + AutopilotNavigationDelay + " = " + getAutopilotNaviationDelay());
				ps.println("  " + GlobalAutopilotNavigationOnDialogActivateEnabled + " = " + isGlobalAutopilotNavigationOnDialogActivateEnabled());
				ps.println("  " + DependencyUpdateDelay + " = " + getDependencyUpdateDelay());
				ps.println("  " + GlobalDependencyUpdateOnDialogActivateEnabled + " = " + isGlobalDependencyUpdateOnDialogActivateEnabled());
				ps.println("  " + LocalDependencyUpdateOnDialogActivateEnabled + " = " + isLocalDependencyUpdateOnDialogActivateEnabled());
				ps.println("  " + DependencyUpdateOnFavoritePopupActivateEnabled + " = " + isDependencyUpdateOnFavoritePopupActivateEnabled());
				ps.println("  " + RefreshOnLowerAutopilotNavigationEnabled + " = " + isRefreshOnLowerAutopilotNavigationEnabled());
				ps.println("  " + WorkAreaBackupIntervalEnabled + " = " + isWorkAreaBackupIntervalEnabled());
				ps.println("  " + WorkAreaBackupInterval + " = " + getWorkAreaBackupInterval());
				ps.println("  " + ClientLineBreaksEnabled + " = " + isClientLineBreaksEnabled());
				ps.println("  " + UseClientLineBreaksDefault + " = " + useClientLineBreaksDefault());
				ps.println("  " + ContentDispositionEnabled + " = " + isContentDispositionEnabled());
				ps.println("  " + ContentDispositionInlineEnabled + " = " + isContentDispositionInlineEnabled());
				ps.println("  " + ContentDescriptionEnabled + " = " + isContentDescriptionEnabled());
				ps.println("  " + TabOpenErrorAlertsEnabled + " = " + isTabOpenErrorAlertsEnabled());
			}
			catch (final UnsupportedEncodingException e) {
				// Only the encoding failure from the PrintStream constructor is caught here and
				// passed to MClientGlobals.caughtException.
				MClientGlobals.caughtException(e);
			}
		}
	}

}
