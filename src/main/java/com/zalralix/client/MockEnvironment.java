/*
 * Wraps an existing MEnvironment and answers each interface method but showDebugWindow by
 * forwarding the call, with its arguments unchanged, to that wrapped object. Nothing here keeps
 * state of its own. Each getter returns whatever the wrapped environment returns at that moment,
 * and each setter acts on the wrapped environment, so any other code holding it sees the change
 * too. All forwarding goes through getEnv, which checks the wrapped reference on every call using
 * JUnit's Assert.
 */
package com.zalralix.client;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.client.workspaceclient.connection.MIConnection;
import com.zalralix.util.MDebugOutput;
import com.zalralix.util.MParserException;

import java.io.OutputStream;
import java.net.URL;
import java.util.Set;

import junit.framework.Assert;

/**
 * Implements MEnvironment purely by delegation. The only field is final, so the wrapped
 * environment cannot be swapped after construction, and every forwarding call for the object's
 * lifetime reaches the same instance.
 */
public class MockEnvironment implements MEnvironment {

	// =====================================================================
	// Fields.
	// =====================================================================

	private final MEnvironment env;

	/**
	 * The single access point to the wrapped environment, used by every forwarding method below.
	 * The null check runs here, not in the constructor. So a MockEnvironment built with null is
	 * created without error and fails with JUnit's AssertionFailedError only on the first
	 * forwarding call.
	 */
	private MEnvironment getEnv() {
		Assert.assertNotNull(env);
		return env;
	}

	/**
	 * Stores the reference as given; null is accepted here and the check is left to getEnv.
	 */
	public MockEnvironment(MEnvironment env) {
		this.env = env;
	}

	/**
	 * The debug output accessors return exactly what the wrapped environment hands out. Text
	 * written to the returned MDebugOutput or OutputStream therefore goes wherever that
	 * environment sends it.
	 */
	@Override
	public MDebugOutput getDebugOutput() {
		return getEnv().getDebugOutput();
	}

	@Override
	public OutputStream getDebugStream() {
		return getEnv().getDebugStream();
	}

	@Override
	public boolean isProgramArgumentCausingLogging() {
		return getEnv().isProgramArgumentCausingLogging();
	}

	@Override
	public Set<?> getIncludeCategories() {
		return getEnv().getIncludeCategories();
	}

	@Override
	public Set<?> getExcludeCategories() {
		return getEnv().getExcludeCategories();
	}

	/**
	 * The three ignored-version-violation methods all reach the wrapped environment. Text set here
	 * is held there, and later queries through this wrapper or directly on the wrapped object
	 * report the same thing.
	 */
	@Override
	public boolean hasIgnoredVersionViolation() {
		return getEnv().hasIgnoredVersionViolation();
	}

	@Override
	public String getIgnoredVersionViolationText() {
		return getEnv().getIgnoredVersionViolationText();
	}

	@Override
	public void setIgnoredVersionViolation(String text) {
		getEnv().setIgnoredVersionViolation(text);
	}

	@Override
	public boolean isWritingDebugOutput() {
		return getEnv().isWritingDebugOutput();
	}

	@Override
	public void setWritingDebugOutput(boolean b) {
		getEnv().setWritingDebugOutput(b);
	}

	/**
	 * An indicator registered through the wrapper ends up in the wrapped environment. It can be
	 * deregistered through either object, since both reach the same environment.
	 */
	@Override
	public void registerDebugOutputIndicator(MDialogEnvironment.DebugOutputIndicator indicator) {
		getEnv().registerDebugOutputIndicator(indicator);
	}

	@Override
	public void deRegisterDebugOutputIndicator(MDialogEnvironment.DebugOutputIndicator indicator) {
		getEnv().deRegisterDebugOutputIndicator(indicator);
	}

	@Override
	public String getDefinitionsDir() {
		return getEnv().getDefinitionsDir();
	}

	@Override
	public String getZalralixIniFileName() {
		return getEnv().getZalralixIniFileName();
	}

	@Override
	public String getTranslationsFileName() {
		return getEnv().getTranslationsFileName();
	}

	/**
	 * Host, port, protocol, cookie, authorization and system info come straight from the wrapped
	 * configuration. This wrapper supplies no defaults, so handling of an undefined port is left
	 * entirely to the wrapped environment.
	 */
	@Override
	public String getHost() {
		return getEnv().getHost();
	}

	@Override
	public String getMMLURL() {
		return getEnv().getMMLURL();
	}

	@Override
	public boolean isServerPortDefined() {
		return getEnv().isServerPortDefined();
	}

	@Override
	public int getServerPort() {
		return getEnv().getServerPort();
	}

	@Override
	public String getCookie() {
		return getEnv().getCookie();
	}

	@Override
	public String getAuthorization() {
		return getEnv().getAuthorization();
	}

	@Override
	public String getSysInfo() {
		return getEnv().getSysInfo();
	}

	@Override
	public String getServerProtocol() {
		return getEnv().getServerProtocol();
	}

	/**
	 * Each getMML* accessor, here and down to getMMLAsyncTest, plus getMMLExecuteNotification and
	 * getMMLDebug near the end, returns the wrapped environment's string unchanged. Nothing in
	 * this class composes or checks these strings.
	 */
	@Override
	public String getMMLConnect() {
		return getEnv().getMMLConnect();
	}

	@Override
	public String getMMLGlobalFullClient() {
		return getEnv().getMMLGlobalFullClient();
	}

	@Override
	public String getMMLGlobalAnalyzerClient() {
		return getEnv().getMMLGlobalAnalyzerClient();
	}

	@Override
	public String getMMLDialogSL() {
		return getEnv().getMMLDialogSL();
	}

	@Override
	public String getMMLGetData() {
		return getEnv().getMMLGetData();
	}

	@Override
	public String getMMLSearch() {
		return getEnv().getMMLSearch();
	}

	@Override
	public String getMMLVersion() {
		return getEnv().getMMLVersion();
	}

	@Override
	public String getMMLMessages() {
		return getEnv().getMMLMessages();
	}

	@Override
	public String getMMLZalralixIni() {
		return getEnv().getMMLZalralixIni();
	}

	@Override
	public String getMMLGetTestFile() {
		return getEnv().getMMLGetTestFile();
	}

	@Override
	public String getMMLPutTestFile() {
		return getEnv().getMMLPutTestFile();
	}

	@Override
	public String getMMLPreferences() {
		return getEnv().getMMLPreferences();
	}

	@Override
	public String getMMLGetKey() {
		return getEnv().getMMLGetKey();
	}

	@Override
	public String getMMLSetKey() {
		return getEnv().getMMLSetKey();
	}

	@Override
	public String getMMLGetWebServerFile() {
		return getEnv().getMMLGetWebServerFile();
	}

	@Override
	public String getJNLPRunTimeTestURL() {
		return getEnv().getJNLPRunTimeTestURL();
	}

	@Override
	public String getMMLGetPlainFile() {
		return getEnv().getMMLGetPlainFile();
	}

	@Override
	public String getMMLGeneralCommand0Arg() {
		return getEnv().getMMLGeneralCommand0Arg();
	}

	@Override
	public String getMMLGeneralCommand1Arg() {
		return getEnv().getMMLGeneralCommand1Arg();
	}

	@Override
	public String getMMLGeneralCommand2Arg() {
		return getEnv().getMMLGeneralCommand2Arg();
	}

	@Override
	public String getMMLGeneralCommand3Arg() {
		return getEnv().getMMLGeneralCommand3Arg();
	}

	@Override
	public String getMMLGeneralCommand4Arg() {
		return getEnv().getMMLGeneralCommand4Arg();
	}

	@Override
	public String getMMLGeneralCommandDoc1Arg() {
		return getEnv().getMMLGeneralCommandDoc1Arg();
	}

	@Override
	public String getMMLGeneralCommandDoc2Arg() {
		return getEnv().getMMLGeneralCommandDoc2Arg();
	}

	@Override
	public String getMMLGeneralCommandDoc3Arg() {
		return getEnv().getMMLGeneralCommandDoc3Arg();
	}

	@Override
	public String getMMLGetPrintDoc3Arg() {
		return getEnv().getMMLGetPrintDoc3Arg();
	}

	@Override
	public String getMMLGeneralCommandDoc2ArgCDis() {
		return getEnv().getMMLGeneralCommandDoc2ArgCDis();
	}

	@Override
	public String getMMLGeneralCommandDoc2ArgCDes() {
		return getEnv().getMMLGeneralCommandDoc2ArgCDes();
	}

	@Override
	public String getMMLTimeOutTest() {
		return getEnv().getMMLTimeOutTest();
	}

	@Override
	public String getMMLDataTest() {
		return getEnv().getMMLDataTest();
	}

	@Override
	public String getMMLAsyncTest() {
		return getEnv().getMMLAsyncTest();
	}

	@Override
	public String getMessagesDK() {
		return getEnv().getMessagesDK();
	}

	@Override
	public String getMessagesUS() {
		return getEnv().getMessagesUS();
	}

	@Override
	public String getTestFileDir() {
		return getEnv().getTestFileDir();
	}

	@Override
	public boolean isHelpDirDefined() {
		return getEnv().isHelpDirDefined();
	}

	@Override
	public void setHTMLHelpDir(String helpDirForLocale) {
		getEnv().setHTMLHelpDir(helpDirForLocale);
	}

	@Override
	public String getHelpZalralixTOC() {
		return getEnv().getHelpZalralixTOC();
	}

	/**
	 * The help name and the MAppCall are passed on untouched, so only the wrapped environment
	 * decides how a dialog's help is resolved.
	 */
	@Override
	public String getHelpForDialog(String helpName, MAppCall appCall) {
		return getEnv().getHelpForDialog(helpName, appCall);
	}

	/**
	 * The single-login flag, the int method code and the ticket are read from the wrapped
	 * environment, with no mapping of the method code.
	 */
	@Override
	public boolean isSingleLogin() {
		return getEnv().isSingleLogin();
	}

	@Override
	public int getSingleLoginMethod() {
		return getEnv().getSingleLoginMethod();
	}

	@Override
	public String getSingleLoginTicket() {
		return getEnv().getSingleLoginTicket();
	}

	@Override
	public boolean isPortal() {
		return getEnv().isPortal();
	}

	@Override
	public boolean isApplet() {
		return getEnv().isApplet();
	}

	@Override
	public PortalEnvironment getPortalEnv() {
		return getEnv().getPortalEnv();
	}

	/**
	 * The file name is passed on unchanged, so any failure to form a URL, or a null result, comes
	 * from the wrapped environment.
	 */
	@Override
	public URL mmlFile2URL(String fileName) {
		return getEnv().mmlFile2URL(fileName);
	}

	@Override
	public boolean clearUserSettingsAtStartUp() {
		return getEnv().clearUserSettingsAtStartUp();
	}

	@Override
	public void setClearUserSettingsAtStartUp(boolean newClearUserSettings) {
		getEnv().setClearUserSettingsAtStartUp(newClearUserSettings);
	}

	/**
	 * The startup check is still forwarded, so the wrapped environment may open its debug window
	 * here even though showDebugWindow below does nothing.
	 */
	@Override
	public void checkAndOpenDebugWindowAtStartUpIf() {
		getEnv().checkAndOpenDebugWindowAtStartUpIf();
	}

	/**
	 * The body is empty. Unlike every other method, this one neither calls getEnv nor reaches the
	 * wrapped environment, so it does not fail even when that environment is null.
	 */
	@Override
	public void showDebugWindow() {
	}

	/**
	 * The per-area debug switches are read one by one from the wrapped environment. This wrapper
	 * neither caches them nor derives them from getDebugMask.
	 */
	@Override
	public boolean isDialogDataDebugEnabled() {
		return getEnv().isDialogDataDebugEnabled();
	}

	@Override
	public boolean isGlobalDebugEnabled() {
		return getEnv().isGlobalDebugEnabled();
	}

	@Override
	public boolean isDialogSpecDebugEnabled() {
		return getEnv().isDialogSpecDebugEnabled();
	}

	@Override
	public boolean isSearchDataDebugEnabled() {
		return getEnv().isSearchDataDebugEnabled();
	}

	@Override
	public boolean isStateMachineDebugEnabled() {
		return getEnv().isStateMachineDebugEnabled();
	}

	@Override
	public boolean isPreferencesDebugEnabled() {
		return getEnv().isPreferencesDebugEnabled();
	}

	@Override
	public boolean isPingDebugEnabled() {
		return getEnv().isPingDebugEnabled();
	}

	@Override
	public boolean isReportingDebugEnabled() {
		return getEnv().isReportingDebugEnabled();
	}

	@Override
	public boolean isNotificationsDebugEnabled() {
		return getEnv().isNotificationsDebugEnabled();
	}

	@Override
	public boolean isFavoritesDebugEnabled() {
		return getEnv().isFavoritesDebugEnabled();
	}

	@Override
	public boolean isZalralixIniDebugEnabled() {
		return getEnv().isZalralixIniDebugEnabled();
	}

	@Override
	public int getDebugMask() {
		return getEnv().getDebugMask();
	}

	/**
	 * The index is forwarded unchanged. The valid range of i, and the reaction to an index outside
	 * it, are whatever the wrapped environment's option list defines.
	 */
	@Override
	public int getDebugOptionCount() {
		return getEnv().getDebugOptionCount();
	}

	@Override
	public String getDebugOptionTitle(int i) {
		return getEnv().getDebugOptionTitle(i);
	}

	@Override
	public boolean getDebugOptionEnabled(int i) {
		return getEnv().getDebugOptionEnabled(i);
	}

	@Override
	public void setDebugOptionEnabled(int i, boolean enabled) {
		getEnv().setDebugOptionEnabled(i, enabled);
	}

	@Override
	public void setDefaultDebugOptionsEnabled(boolean enabled) {
		getEnv().setDefaultDebugOptionsEnabled(enabled);
	}

	@Override
	public void stopGeneratingLoggingOutput() {
		getEnv().stopGeneratingLoggingOutput();
	}

	@Override
	public String getDefaultUserName() {
		return getEnv().getDefaultUserName();
	}

	@Override
	public void setDefaultUserName(String s) {
		getEnv().setDefaultUserName(s);
	}

	@Override
	public boolean getUseSingleSignOn() {
		return getEnv().getUseSingleSignOn();
	}

	@Override
	public boolean getUseNativeSingleSignOn() {
		return getEnv().getUseNativeSingleSignOn();
	}

	/**
	 * The server-call fault flags are held by the wrapped environment: fail, overload, programmed
	 * failure or delay, check error, no route to host, connection refused, socket exception and
	 * delayed login. The matching setters further down forward too, so reads and writes through
	 * this wrapper act on the same wrapped object.
	 */
	@Override
	public boolean getFailServerCalls() {
		return getEnv().getFailServerCalls();
	}

	@Override
	public boolean getOverloadServerCalls() {
		return getEnv().getOverloadServerCalls();
	}

	@Override
	public boolean getProgramFailServerCalls() {
		return getEnv().getProgramFailServerCalls();
	}

	@Override
	public boolean getProgramDelayServerCalls() {
		return getEnv().getProgramDelayServerCalls();
	}

	@Override
	public boolean getCheckErrorServerCalls() {
		return getEnv().getCheckErrorServerCalls();
	}

	@Override
	public boolean getNoRouteToHostServerCalls() {
		return getEnv().getNoRouteToHostServerCalls();
	}

	@Override
	public boolean getConnectionRefusedServerCalls() {
		return getEnv().getConnectionRefusedServerCalls();
	}

	@Override
	public boolean getSocketExceptionServerCalls() {
		return getEnv().getSocketExceptionServerCalls();
	}

	@Override
	public boolean getProgramDelayLogin() {
		return getEnv().getProgramDelayLogin();
	}

	/**
	 * Two separate callback values pass through. getOnlyDuringCallbackServerCalls pairs with
	 * setOnlyDuringCallbackServerCalls further down, and getDuringCallback pairs with
	 * setDuringCallback here; the wrapper does not link the two.
	 */
	@Override
	public DuringCallBackType getOnlyDuringCallbackServerCalls() {
		return getEnv().getOnlyDuringCallbackServerCalls();
	}

	@Override
	public void setDuringCallback(DuringCallBackType value) {
		getEnv().setDuringCallback(value);
	}

	@Override
	public DuringCallBackType getDuringCallback() {
		return getEnv().getDuringCallback();
	}

	@Override
	public boolean getValidateAnalyzerReportsDuringImport() {
		return getEnv().getValidateAnalyzerReportsDuringImport();
	}

	@Override
	public boolean getUseDNSCache() {
		return getEnv().getUseDNSCache();
	}

	@Override
	public boolean getDisableXSDUserSettings() {
		return getEnv().getDisableXSDUserSettings();
	}

	@Override
	public boolean antialiasTextAndGraphics() {
		return getEnv().antialiasTextAndGraphics();
	}

	@Override
	public void setAntialiasTextAndGraphics(boolean useAntialiasing) {
		getEnv().setAntialiasTextAndGraphics(useAntialiasing);
	}

	@Override
	public String getPath() {
		return getEnv().getPath();
	}

	@Override
	public String getBrowserName() {
		return getEnv().getBrowserName();
	}

	@Override
	public String getAppletURL() {
		return getEnv().getAppletURL();
	}

	@Override
	public String getAnalyzerURL() {
		return getEnv().getAnalyzerURL();
	}

	@Override
	public String getJNLPURL() {
		return getEnv().getJNLPURL();
	}

	/**
	 * The exit-on-logout setting is a String in both directions and is forwarded without parsing.
	 */
	@Override
	public String getExitJavaVMOnLogout() {
		return getEnv().getExitJavaVMOnLogout();
	}

	@Override
	public void setExitJavaVMOnLogout(String newExit) {
		getEnv().setExitJavaVMOnLogout(newExit);
	}

	@Override
	public int getTimeoutTestPeriod() {
		return getEnv().getTimeoutTestPeriod();
	}

	@Override
	public int getDataTest() {
		return getEnv().getDataTest();
	}

	@Override
	public String getWebServerInfo() {
		return getEnv().getWebServerInfo();
	}

	@Override
	public void setWebServerInfo(String webServerInfo) {
		getEnv().setWebServerInfo(webServerInfo);
	}

	@Override
	public URL getDebugURL() {
		return getEnv().getDebugURL();
	}

	@Override
	public MIConnection getConnection() {
		return getEnv().getConnection();
	}

	/**
	 * The MParserException thrown by the wrapped environment propagates to the caller unchanged;
	 * nothing here catches it.
	 */
	@Override
	public void setDebugOptions(String arg) throws MParserException {
		getEnv().setDebugOptions(arg);
	}

	@Override
	public String getProtocolAndHost() {
		return getEnv().getProtocolAndHost();
	}

	@Override
	public String getMMLExecuteNotification() {
		return getEnv().getMMLExecuteNotification();
	}

	@Override
	public String getMMLDebug() {
		return getEnv().getMMLDebug();
	}

	@Override
	public void setUseSingleSignOn(boolean useSingleSignOn) {
		getEnv().setUseSingleSignOn(useSingleSignOn);
	}

	@Override
	public void setUseNativeSingleSignOn(boolean useNativeSingleSignOn) {
		getEnv().setUseNativeSingleSignOn(useNativeSingleSignOn);
	}

	@Override
	public boolean useUrlSpecificPreferences() {
		return getEnv().useUrlSpecificPreferences();
	}

	@Override
	public void setUseUrlSpecificPreferences(boolean use) {
		getEnv().setUseUrlSpecificPreferences(use);
	}

	@Override
	public void setUseDNSCache(boolean value) {
		getEnv().setUseDNSCache(value);
	}

	@Override
	public void setFailServerCalls(boolean vals) {
		getEnv().setFailServerCalls(vals);
	}

	@Override
	public void setOverloadServerCalls(boolean vals) {
		getEnv().setOverloadServerCalls(vals);
	}

	@Override
	public void setProgramFailServerCalls(boolean vals) {
		getEnv().setProgramFailServerCalls(vals);
	}

	@Override
	public void setProgramDelayServerCalls(boolean vals) {
		getEnv().setProgramDelayServerCalls(vals);
	}

	@Override
	public void setCheckErrorServerCalls(boolean vals) {
		getEnv().setCheckErrorServerCalls(vals);
	}

	@Override
	public void setNoRouteToHostServerCalls(boolean vals) {
		getEnv().setNoRouteToHostServerCalls(vals);
	}

	@Override
	public void setConnectionRefusedServerCalls(boolean vals) {
		getEnv().setConnectionRefusedServerCalls(vals);
	}

	@Override
	public void setSocketExceptionServerCalls(boolean vals) {
		getEnv().setSocketExceptionServerCalls(vals);
	}

	@Override
	public void setOnlyDuringCallbackServerCalls(DuringCallBackType val) {
		getEnv().setOnlyDuringCallbackServerCalls(val);
	}

	@Override
	public void setValidateAnalyzerReportsDuringImport(boolean val) {
		getEnv().setValidateAnalyzerReportsDuringImport(val);
	}

	/**
	 * The timeout period and the data test option are plain ints forwarded as given, with no range
	 * check in this wrapper.
	 */
	@Override
	public void setTimeoutTestPeriod(int period) {
		getEnv().setTimeoutTestPeriod(period);
	}

	@Override
	public void setDataTest(int testOption) {
		getEnv().setDataTest(testOption);
	}

}
