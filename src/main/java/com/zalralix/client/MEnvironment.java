package com.zalralix.client;

import com.zalralix.client.workspaceclient.connection.MIConnection;
import com.zalralix.util.MDebugOutput;
import com.zalralix.util.MParserException;

import java.io.OutputStream;
import java.util.Set;

/**
 * The settings of one client run: server URL parts, MML file names, debug switches and streams,
 * single login and portal values. Built by MGlobalDataModel.createEnvironment from the properties
 * of server.cfg and the server, or from the applet parameters.
 */
public interface MEnvironment extends MDialogEnvironment {

	/**
	 * The kind of server callback a call is made during. A fault-injection restriction set to one
	 * kind lets the faults through only during callbacks of that kind.
	 */
	public enum DuringCallBackType {
		NO_CALLBACK,
		EVERY_CALLBACK,
		UPDATE_PROGRESS_BAR_CALLBACK,
		UPDATE_PROGRESS_BAR_50_PERCENT_PLUS_CALLBACK;

		/**
		 * True when a call made during the callback kind current passes this restriction. No
		 * callback (null or NO_CALLBACK) passes none; EVERY_CALLBACK passes every callback, and
		 * UPDATE_PROGRESS_BAR_CALLBACK also passes the 50 percent plus updates.
		 */
		public boolean filterServerCalls(DuringCallBackType current) {
			if (current == null || current == NO_CALLBACK) {
				return false;
			}
			switch (this) {
			case EVERY_CALLBACK:
				return true;
			case UPDATE_PROGRESS_BAR_CALLBACK:
				return current == UPDATE_PROGRESS_BAR_CALLBACK || current == UPDATE_PROGRESS_BAR_50_PERCENT_PLUS_CALLBACK;
			default:
				return current == this;
			}
		}

		/**
		 * The value at index i of values(); NO_CALLBACK for an index out of range, such as the -1
		 * of a combo box without selection.
		 */
		public static DuringCallBackType guardedValueOf(int i) {
			final DuringCallBackType[] values = values();
			return i >= 0 && i < values.length ? values[i] : NO_CALLBACK;
		}
	}

	/**
	 * The values a portal passes to the client: number and date formats, search size, version,
	 * session and feedback URL.
	 */
	public interface PortalEnvironment {
		String getIntFormat();

		String getRealFormat();

		String getAmountFormat();

		String getDateFormat();

		String getTimeFormat();

		String getRealAsTimeCutover();

		String getNoOfRecordsPerSearch();

		String getExitJavaVMOnLogout();

		String getVersion();

		String getSessionId();

		String getFeedbackUrl();
	}

	//
	// Debug output and logging
	//

	MDebugOutput getDebugOutput();

	OutputStream getDebugStream();

	boolean isProgramArgumentCausingLogging();

	Set<?> getIncludeCategories();

	Set<?> getExcludeCategories();

	void checkAndOpenDebugWindowAtStartUpIf();

	void stopGeneratingLoggingOutput();

	boolean clearUserSettingsAtStartUp();

	void setClearUserSettingsAtStartUp(boolean clear);

	boolean isDialogDataDebugEnabled();

	boolean isGlobalDebugEnabled();

	boolean isDialogSpecDebugEnabled();

	boolean isSearchDataDebugEnabled();

	boolean isStateMachineDebugEnabled();

	boolean isPreferencesDebugEnabled();

	boolean isPingDebugEnabled();

	boolean isReportingDebugEnabled();

	boolean isNotificationsDebugEnabled();

	boolean isFavoritesDebugEnabled();

	boolean isZalralixIniDebugEnabled();

	int getDebugMask();

	/**
	 * Sets the debug options from a DEBUG_APPCALL value.
	 */
	void setDebugOptions(String arg) throws MParserException;

	int getDebugOptionCount();

	String getDebugOptionTitle(int i);

	boolean getDebugOptionEnabled(int i);

	void setDebugOptionEnabled(int i, boolean enabled);

	void setDefaultDebugOptionsEnabled(boolean enabled);

	//
	// Server and files
	//

	String getPath();

	String getTranslationsFileName();

	boolean isServerPortDefined();

	String getCookie();

	String getAuthorization();

	String getProtocolAndHost();

	String getMMLURL();

	String getBrowserName();

	MIConnection getConnection();

	String getMMLConnect();

	String getMMLGlobalFullClient();

	String getMMLGlobalAnalyzerClient();

	String getMMLDialogSL();

	String getMMLGetData();

	String getMMLExecuteNotification();

	String getMMLSearch();

	String getMMLVersion();

	String getMMLMessages();

	String getMMLZalralixIni();

	String getMMLGetTestFile();

	String getMMLPutTestFile();

	String getMMLPreferences();

	String getMMLGetKey();

	String getMMLSetKey();

	String getMMLGetWebServerFile();

	String getMMLGetPlainFile();

	String getMMLGeneralCommand0Arg();

	String getMMLGeneralCommand1Arg();

	String getMMLGeneralCommand2Arg();

	String getMMLGeneralCommand3Arg();

	String getMMLGeneralCommand4Arg();

	String getMMLGeneralCommandDoc1Arg();

	String getMMLGeneralCommandDoc2Arg();

	String getMMLGeneralCommandDoc3Arg();

	String getMMLGetPrintDoc3Arg();

	String getMMLGeneralCommandDoc2ArgCDis();

	String getMMLGeneralCommandDoc2ArgCDes();

	String getMMLTimeOutTest();

	String getMMLDataTest();

	String getMMLAsyncTest();

	String getMMLDebug();

	String getMessagesDK();

	String getMessagesUS();

	String getTestFileDir();

	//
	// Login
	//

	boolean isSingleLogin();

	int getSingleLoginMethod();

	String getSingleLoginTicket();

	PortalEnvironment getPortalEnv();

	String getDefaultUserName();

	void setDefaultUserName(String user);

	boolean getUseSingleSignOn();

	void setUseSingleSignOn(boolean useSingleSignOn);

	boolean getUseNativeSingleSignOn();

	void setUseNativeSingleSignOn(boolean useNativeSingleSignOn);

	boolean useUrlSpecificPreferences();

	void setUseUrlSpecificPreferences(boolean use);

	boolean getDisableXSDUserSettings();

	boolean getUseDNSCache();

	void setUseDNSCache(boolean value);

	//
	// Fault injection and tests of server calls
	//

	boolean getFailServerCalls();

	void setFailServerCalls(boolean vals);

	boolean getOverloadServerCalls();

	void setOverloadServerCalls(boolean vals);

	boolean getProgramFailServerCalls();

	void setProgramFailServerCalls(boolean vals);

	boolean getProgramDelayServerCalls();

	void setProgramDelayServerCalls(boolean vals);

	boolean getCheckErrorServerCalls();

	void setCheckErrorServerCalls(boolean vals);

	boolean getNoRouteToHostServerCalls();

	void setNoRouteToHostServerCalls(boolean vals);

	boolean getConnectionRefusedServerCalls();

	void setConnectionRefusedServerCalls(boolean vals);

	boolean getSocketExceptionServerCalls();

	void setSocketExceptionServerCalls(boolean vals);

	boolean getProgramDelayLogin();

	DuringCallBackType getOnlyDuringCallbackServerCalls();

	void setOnlyDuringCallbackServerCalls(DuringCallBackType val);

	/**
	 * The callback kind the current thread makes its calls during.
	 */
	DuringCallBackType getDuringCallback();

	void setDuringCallback(DuringCallBackType type);

	boolean getValidateAnalyzerReportsDuringImport();

	void setValidateAnalyzerReportsDuringImport(boolean val);

	int getTimeoutTestPeriod();

	void setTimeoutTestPeriod(int period);

	int getDataTest();

	void setDataTest(int testOption);
}
