package com.zalralix.client;

import java.io.File;

import org.apache.commons.lang.SystemUtils;

/**
 * Properties of the client program itself: its version, the format of the user settings it
 * writes, and the folders and file names it keeps in the user's data folder.
 */
public final class MClientProperties {

	private static final String UNKNOWN = "N/A";

	/**
	 * The format number of the user settings this client writes. Settings of a higher format are
	 * refused as written by a newer client.
	 */
	private static final int UserSettingsFormat = 1;

	private MClientProperties() {
	}

	/**
	 * The version of the client as its jar's manifest states it, or "N/A" when the client does
	 * not run from a jar that states one.
	 */
	public static String getClientVersion() {
		final String version = MClientProperties.class.getPackage().getImplementationVersion();
		return version == null ? UNKNOWN : version;
	}

	/**
	 * The revision the client reports to the server and writes into the settings it saves.
	 */
	public static String getClientRevision() {
		return getClientVersion();
	}

	public static int getUserSettingsFormat() {
		return UserSettingsFormat;
	}

	/**
	 * The folder "Zalralix" in the user's home folder, created when missing.
	 */
	public static File getUserDataDir() {
		return makeDir(new File(SystemUtils.USER_HOME, "Zalralix"));
	}

	/**
	 * The folder for the icons of the desktop shortcuts; not created here.
	 */
	public static File getUserIconDir() {
		return new File(getUserDataDir(), "Icons");
	}

	/**
	 * The cache folder of one server, named from the server's MML URL, created when missing.
	 */
	public static File getUserCacheDir(String mmlURL) {
		return makeDir(new File(new File(getUserDataDir(), "Cache"), "Server" + Math.abs(String.valueOf(mmlURL).hashCode())));
	}

	/**
	 * The folder the analyzer writes its output files to, created when missing.
	 */
	public static File getAnalyzerOutputDir() {
		return makeDir(new File(getUserDataDir(), "AnalyzerOutput"));
	}

	/**
	 * The folder images fetched from the server are stored in, created when missing.
	 */
	public static File getImageOutputDir() {
		return makeDir(new File(getUserDataDir(), "Images"));
	}

	public static String getDebugLogFileName() {
		return "ZalralixDebug.log";
	}

	/**
	 * The marker file whose presence opens the debug window at start-up.
	 */
	public static String getDebugFileName() {
		return "ZalralixDebug";
	}

	public static String getDebugSettingsFileName() {
		return "ZalralixDebugSettings.xml";
	}

	/**
	 * The marker file whose presence clears the user settings at start-up.
	 */
	public static String getClearUserSettingsFileName() {
		return "ZalralixClearUserSettings";
	}

	/**
	 * The marker file whose presence delays the next login.
	 */
	public static String getProgramSlowLoginFileName() {
		return "ZalralixSlowLogin";
	}

	/**
	 * Looks for the file in start (or in the folder of start, when start is a file) and then in
	 * each parent folder; null when none has it.
	 */
	public static File findFile(File start, String fileName) {
		return findFile(start, fileName, true);
	}

	/**
	 * Looks for the file in start (or in the folder of start, when start is a file) and, with
	 * searchParents, in each parent folder; null when not found.
	 */
	public static File findFile(File start, String fileName, boolean searchParents) {
		File dir = start.isDirectory() ? start : start.getParentFile();
		while (dir != null) {
			final File file = new File(dir, fileName);
			if (file.exists()) {
				return file;
			}
			dir = searchParents ? dir.getParentFile() : null;
		}
		return null;
	}

	private static File makeDir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
