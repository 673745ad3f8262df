/*
 * Holds the settings of one client session, read once from either applet parameters or a
 * Properties object through a small Parameters lookup that falls back to built-in defaults. The
 * private constructor reads logging, server, login, portal and path values into final fields; each
 * server script location is the mml path joined with a fixed file name, and URLs add protocol,
 * host and an optional port in front. Mutable test switches, the help directory, the indicators
 * and similar state are guarded by one instance lock. User preferences go straight to the local
 * preference store on each call. Debug categories are a bit mask over an ordered array of flag
 * objects, and the debug window callback is created lazily under a read/write lock.
 */
package com.zalralix.api;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.appcall.MDebugAppcall;
import com.zalralix.client.MBasicEnvironment;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MDialogEnvironment;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MJDebugWindow;
import com.zalralix.client.MLocalPreferences;
import com.zalralix.client.portal.LoginApplet;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workspaceclient.connection.MIConnection;
import com.zalralix.util.MDebugOutput;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MDebugWindowCallBack;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MLogger;
import com.zalralix.util.MParserException;
import com.zalralix.util.MThisPlatform;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.prefs.Preferences;

import javax.swing.JApplet;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;

public final class MDialogAPIEnvironment extends MBasicEnvironment implements MEnvironment {

	/**
	 * Initial web server info, returned until setWebServerInfo replaces it.
	 */
	private static final String UNKNOWN = "N/A";

	// ---------------------------------------------------------------------------
	// Dialog API environment
	// ---------------------------------------------------------------------------

	private final LoginApplet loginApplet;
	/**
	 * Null when the environment is built from a plain JApplet or through the public Properties
	 * constructor; only the LoginApplet constructor and the private Properties constructor pass
	 * one in.
	 */
	public LoginApplet getLoginApplet(){
		return loginApplet;
	}

	/**
	 * Guards the mutable instance state: the server-call switches, callback restriction, test
	 * values, version violation text, logout setting, help directory, categories and indicator
	 * set.
	 */
	private final Object dialogAPIEnvironmentLock = new Object();

	/**
	 * Server-call test switches, stored exactly as set; each getter passes its switch through
	 * filterServerCalls, so a stored true can still read as false outside the selected callback.
	 */
	private boolean failServerCalls = false;
	private boolean overloadServerCalls = false;
	private boolean programFailServerCalls = false;
	private boolean programDelayServerCalls = false;
	private boolean checkErrorServerCalls = false;
	private boolean noRouteToHostServerCalls = false;
	private boolean connectionRefusedServerCalls = false;
	private boolean socketExceptionServerCalls = false;

	/**
	 * Static lock for separateJVM, which is shared by every instance in the process.
	 */
	private static final Object dialogAPIGlobalEnvironmentLock = new Object();

	private static boolean separateJVM = false;

	/**
	 * NO_CALLBACK lets the test switches apply everywhere; any other value limits them to threads
	 * whose current callback type passes that value's filter.
	 */
	private DuringCallBackType onlyDuringCallbackServerCalls = DuringCallBackType.NO_CALLBACK;
	/**
	 * Per-thread, so one thread running a callback does not switch the test behaviour on for
	 * others; it is null on a thread until setDuringCallback is called there.
	 */
	private final ThreadLocal<DuringCallBackType> duringCallback = new ThreadLocal<DuringCallBackType>();

	private boolean validateAnalyzerReportsDuringImport = true;

	private int timeoutTestPeriod = 0;

	private int dataTest = 0;

	private MIConnection connection;

	// -------------------------------------------------------------------------
	// Read Parameters
	// -------------------------------------------------------------------------

	private static String prefixPath(String pathPrifix, String path){
		// Adds exactly one slash only when path lacks a leading one: ("/cgi", "connect.mml") gives
		// "/cgi/connect.mml", ("x", "/a") gives "x/a". A null or empty path yields "" rather than
		// the bare prefix, which callers rely on for empty-path results.
		return StringUtils.isEmpty(path) ? "" : pathPrifix + (path.startsWith("/") ? "" : '/') + path;
	}

	private static String decodeParameter(String value){
		// Null stays null; otherwise URL decoding turns '+' into a space and %xx escapes into
		// characters, using the platform default charset of the one-argument decode.
		return value == null ? null : URLDecoder.decode(value);
	}

	/**
	 * Key lookup that lets the single private constructor read from applet parameters and
	 * Properties objects alike.
	 */
	private static abstract class Parameters {
		abstract String getParameter(String key);

		final boolean getBooleanParameter(String key){
			String val = getParameter(key);
			// Null or empty is false; after trimming, "0", and "no" or "false" in any case, are
			// false too. Any other text is true, so "1", "yes", "2" and even "off" all enable the
			// flag.
			return !StringUtils.isEmpty(val) && !val.trim().equals("0") && !val.trim().equalsIgnoreCase("no") && !val.trim().equalsIgnoreCase("false");
		}
	}

	private boolean filterServerCalls(boolean vals){
		// A false switch always stays false. A true one holds when no callback restriction is set,
		// or when the restricting type's filter accepts this thread's current callback type, which
		// may be null.
		return vals && (DuringCallBackType.NO_CALLBACK.equals(onlyDuringCallbackServerCalls) || onlyDuringCallbackServerCalls.filterServerCalls(duringCallback.get()));
	}

	/**
	 * Marks the result as an applet environment even though values come from Properties.
	 */
	private MDialogAPIEnvironment(Properties properties, LoginApplet loginApplet){
		this(new Parameters() {
			// Built once per lookup object; a key missing from both the given properties and the
			// defaults reads as "", never null.
			final Properties propertiesWithDefaultProperties = addDefaultProperties(properties);

			@Override
			public String getParameter(String key){
				return propertiesWithDefaultProperties.getProperty(key, "");
			}
		}, loginApplet, true, null, null, null);
	}

	/**
	 * Applet lookup: an empty or missing applet value falls back to the built-in defaults, and a
	 * key with no default returns null here, unlike the Properties lookups which return "".
	 */
	private static class MJAppletParameters extends Parameters {
		private final JApplet applet;
		private final Properties defaultProperties = MDialogAPIEnvironment.addDefaultProperties(new Properties());

		MJAppletParameters(JApplet applet){
			this.applet = applet;
		}

		@Override
		String getParameter(String key){
			String res = applet.getParameter(key);
			if(StringUtils.isEmpty(res)){
				res = defaultProperties.getProperty(key);
			}
			return res;
		}
	}

	public MDialogAPIEnvironment(JApplet e){
		this(new MJAppletParameters(e), null, true, null, null, null);
	}

	public MDialogAPIEnvironment(LoginApplet e){
		// Keeps the login applet reference as well as reading its parameters.
		this(new MJAppletParameters(e), e, true, null, null, null);
	}

	// -------------------------------------------------------------------------
	// Deep Parameters
	// -------------------------------------------------------------------------

	public MDialogAPIEnvironment(final Properties existingProperties, String analyzerURL, String jnlpURL, MIConnection con){
		// Non-applet environment: browserName stays null, no browser name is given to the
		// platform, and the URLs and connection are stored as given.
		this(new Parameters() {
			final Properties existingAndDefaultProperties = MDialogAPIEnvironment.addDefaultProperties(existingProperties);

			@Override
			String getParameter(String key){
				return existingAndDefaultProperties.getProperty(key, "");
			}
		}, null, false, analyzerURL, jnlpURL, con);
	}

	/**
	 * Defaults live in the backing table of the returned Properties, so a caller's value for the
	 * same key wins and getProperty falls back only when the key is absent. putAll copies just the
	 * entries held directly in the given object, not any defaults table of its own.
	 */
	private static Properties addDefaultProperties(Properties properties){
		Properties defaults = new Properties();
		defaults.setProperty("server_protocol", "http");
		defaults.setProperty("server_port", "80");
		defaults.setProperty("enforced_reload", "0");
		defaults.setProperty("DefinitionsDir", "Definitions/");
		defaults.setProperty("ZalralixIniFileName", "Zalralix.ini");
		defaults.setProperty("TranslationsFileName", "Translations");
		defaults.setProperty("BrowserColor", "DEE7CE");
		defaults.setProperty("DEBUG_APPCALL", "0");

		final Properties ret = new Properties(defaults);
		ret.putAll(properties);
		return ret;
	}

	// -------------------------------------------------------------------------
	// fx debug stream
	// -------------------------------------------------------------------------

	private final MDebugOutput debugOutput;
	/**
	 * The raw stream behind debugOutput: the global debug log stream, or the file named by the
	 * logfile parameter.
	 */
	private final OutputStream debugStream;

	public MDebugOutput getDebugOutput(){
		return debugOutput;
	}

	public OutputStream getDebugStream(){
		return debugStream;
	}

	/**
	 * Read from logging.enabled; it reaches the global logger only when
	 * checkAndOpenDebugWindowAtStartUpIf runs.
	 */
	private final boolean programArgumentCausingLogging;

	public boolean isProgramArgumentCausingLogging(){
		return programArgumentCausingLogging;
	}

	// ------------------------------------------------------------------------------
	// fx include/exclude categories
	// ------------------------------------------------------------------------------

	private final Set<String> includeCategories = new HashSet<String>();

	public Set<String> getIncludeCategories(){
		synchronized(dialogAPIEnvironmentLock){
			// Collections.unmodifiableSet returns a live read-only view; the lock covers only
			// creating it, not later reads through it.
			return Collections.unmodifiableSet(includeCategories);
		}
	}

	private final Set<String> excludeCategories = new HashSet<String>();

	public Set<String> getExcludeCategories(){
		synchronized(dialogAPIEnvironmentLock){
			return Collections.unmodifiableSet(excludeCategories);
		}
	}

	/**
	 * Splits on whitespace, commas and semicolons, so "a, b;c" adds a, b and c; empty tokens are
	 * skipped, repeats collapse in the set, and null or empty input adds nothing.
	 */
	private static void addCategories(Set<String> categories, String str){
		if(StringUtils.isNotEmpty(str)){
			final StringTokenizer st = new StringTokenizer(str, " \t\n\r\f,;");
			while(st.hasMoreTokens()){
				categories.add(st.nextToken());
			}
		}
	}

	// ----------------------------------------------------------------------
	// Ignored version violation
	// ----------------------------------------------------------------------

	private String ignoredVersionViolationText = null;

	public boolean hasIgnoredVersionViolation(){
		synchronized(dialogAPIEnvironmentLock){
			return ignoredVersionViolationText != null;
		}
	}

	public String getIgnoredVersionViolationText(){
		synchronized(dialogAPIEnvironmentLock){
			// Callers must check hasIgnoredVersionViolation first, as the assertion fails when no
			// text is set; the nested call re-enters the same monitor, which Java allows.
			MDebugUtils.rt_assert(hasIgnoredVersionViolation());
			return ignoredVersionViolationText;
		}
	}

	/**
	 * Passing null clears the violation again.
	 */
	public void setIgnoredVersionViolation(String s){
		synchronized(dialogAPIEnvironmentLock){
			ignoredVersionViolationText = s;
		}
	}

	// -----------------------------------------------------------
	// Set if JVM will be exit on logout
	//
	// Tags: 'portal_exitjavavmonlogout','exitJavaVMOnLogout'
	// -----------------------------------------------------------

	private String exitJavaVMOnLogout = null;

	@Override
	public String getExitJavaVMOnLogout(){
		synchronized(dialogAPIEnvironmentLock){
			// Null means unset; the portal environment then falls back to its own
			// portal_exitjavavmonlogout value.
			return exitJavaVMOnLogout;
		}
	}

	public void setExitJavaVMOnLogout(String s){
		synchronized(dialogAPIEnvironmentLock){
			exitJavaVMOnLogout = s;
		}
	}

	public static boolean isExitJavaVMOnLogoutTrue(String val){
		// Only the exact lowercase "true", or null, counts as true, so "TRUE" or "yes" give false.
		return val == null || "true".equals(val); // if not set in properties then default is true
	}

	// ----------------------------------------------------------------------
	// Debug Output
	// ----------------------------------------------------------------------

	private boolean writingDebugOutput = false;

	@Override
	public boolean isWritingDebugOutput(){
		return writingDebugOutput;
	}

	@Override
	public void setWritingDebugOutput(boolean b){
		synchronized(dialogAPIEnvironmentLock){
			writingDebugOutput = b;
			for(final MDialogEnvironment.DebugOutputIndicator di : debugOutputIndicators){
				if(b){
					di.setWritingDebugOutputOn();
				} else{
					di.setWritingDebugOutputOff();
				}
			}
		}
	}

	/**
	 * Indicators told by setWritingDebugOutput; a newly registered one is not told the current
	 * state until the next call to it.
	 */
	private Set<MDialogEnvironment.DebugOutputIndicator> debugOutputIndicators = new HashSet<MDialogEnvironment.DebugOutputIndicator>();

	// -------------------------------------------------------------------------
	// Environmental variables in Properties style
	// -------------------------------------------------------------------------

	public static final String LOGGING_ENABLED = "logging.enabled";
	/**
	 * Keys read by the constructor: a boolean switch and two category lists in the addCategories
	 * format.
	 */
	public static final String LOGGING_INCLUDE = "logging.include";
	public static final String LOGGING_EXCLUDE = "logging.exclude";

	// -------------------------------------------------------------------------
	// Read fields
	// -------------------------------------------------------------------------

	private final String path;
	private final String mmlpath;

	private final String analyzerURL;
	private final String jnlpURL;

	private final String DefinitionsDir;
	private final String ZalralixIniFileName;
	private final String TranslationsFileName;

	private final String host;
	/**
	 * Stored when server_port is empty or not a number; isServerPortDefined tests against it and
	 * URLs then leave the port out.
	 */
	private final static int serverPortUndef = -100;
	private final int serverPort;
	private final String cookie;
	private final String authorization;

	public void registerDebugOutputIndicator(MDialogEnvironment.DebugOutputIndicator di){
		synchronized(dialogAPIEnvironmentLock){
			debugOutputIndicators.add(di);
		}
	}

	public void deRegisterDebugOutputIndicator(MDialogEnvironment.DebugOutputIndicator di){
		synchronized(dialogAPIEnvironmentLock){
			debugOutputIndicators.remove(di);
		}
	}

	/**
	 * Reads each parameter once into final fields. Order matters where values feed each other:
	 * path is read before mmlpath falls back to it, and the mml path is settled before every
	 * script location is built from it.
	 */
	private MDialogAPIEnvironment(Parameters parameters, LoginApplet loginApplet, boolean applet, String analyzerURL, String jnlpURL, MIConnection connection){
		this.applet = applet;
		this.loginApplet = loginApplet;
		this.jnlpURL = jnlpURL;
		this.analyzerURL = analyzerURL;
		this.connection = connection;

		// ---------------------------------------------------------------------------
		// Read logging flags
		// ---------------------------------------------------------------------------

		programArgumentCausingLogging = parameters.getBooleanParameter(LOGGING_ENABLED);

		addCategories(includeCategories, parameters.getParameter(LOGGING_INCLUDE));
		addCategories(excludeCategories, parameters.getParameter(LOGGING_EXCLUDE));

		// ---------------------------------------------------------------------------
		// Open logfile
		// ---------------------------------------------------------------------------

		final String logfileName = parameters.getParameter("logfile");
		// Defaults to the global debug log stream; a non-empty logfile parameter replaces it with
		// that file, truncated on open, and failure to create it aborts construction with an
		// MInternalError.
		OutputStream ostr = MClientGlobals.getDebugLogOutputStream();
		if(StringUtils.isNotEmpty(logfileName)){
			try{
				ostr = new FileOutputStream(logfileName, false);
			} catch(FileNotFoundException e){
				throw new MInternalError(e);
			}
		}
		debugOutput = new MDebugOutput(new PrintStream(ostr));
		debugStream = ostr;

		// ---------------------------------------------------------------------------
		// Read other parameters
		// ---------------------------------------------------------------------------

		host = parameters.getParameter("host");
		int newServerPort;
		try{
			// Both lookups default server_port to "80"; an empty or non-numeric value leaves the
			// port undefined instead of failing.
			newServerPort = Integer.parseInt(parameters.getParameter("server_port"));
		} catch(final NumberFormatException e){
			newServerPort = serverPortUndef;
		}

		serverPort = newServerPort;

		cookie = parameters.getParameter("cookie");
		authorization = parameters.getParameter("authorization");
		sysinfo = parameters.getParameter("sysinfo");
		serverProtocol = parameters.getParameter("server_protocol");
		try{
			// A bad DEBUG_APPCALL is reported on stderr and does not stop construction; the mask
			// is not applied, so every debug flag keeps its initial off state.
			setDebugOptions(parameters.getParameter("DEBUG_APPCALL"));
		} catch(final MParserException e){
			System.err.println("Error setting debug options from parameters");
			e.printStackTrace();
		}
		singleLogin = parameters.getBooleanParameter("SingleLogin");
		final String singleLoginMethodStr = parameters.getParameter("SingleLoginMethod");
		// Null or empty gives -1; any other non-numeric text throws NumberFormatException out of
		// the constructor.
		singleLoginMethod = singleLoginMethodStr == null || singleLoginMethodStr.length() <= 0 ? -1 : Integer.parseInt(singleLoginMethodStr);
		singleLoginTicket = parameters.getParameter("SingleLoginTicket");
		// Portal values are read only when portal is true; the formatting values and the logout
		// flag are URL-decoded, while version, feedback URL and session id are kept as given.
		portal = parameters.getBooleanParameter("portal");
		if(portal){
			final String portal_intformat = decodeParameter(parameters.getParameter("portal_intformat"));
			final String portal_realformat = decodeParameter(parameters.getParameter("portal_realformat"));
			final String portal_amountformat = decodeParameter(parameters.getParameter("portal_amountformat"));
			final String portal_dateformat = decodeParameter(parameters.getParameter("portal_dateformat"));
			final String portal_timeformat = decodeParameter(parameters.getParameter("portal_timeformat"));
			final String portal_realastimecutover = decodeParameter(parameters.getParameter("portal_realastimecutover"));
			final String portal_noofrecordspersearch = decodeParameter(parameters.getParameter("portal_noofrecordspersearch"));
			final String portal_exitjavavmonlogout = decodeParameter(parameters.getParameter("portal_exitjavavmonlogout"));
			final String portal_version = parameters.getParameter("portal_version");
			final String portal_feedbackUrl = parameters.getParameter("portal_feedbackUrl");
			final String portal_sessionId = parameters.getParameter("portal_sessionid");
			// Anonymous environment that returns the values captured above; only the logout
			// setting is looked up again on every call.
			portalEnv = new PortalEnvironment() {
				@Override
				public String getIntFormat(){
					return portal_intformat;
				}

				@Override
				public String getRealFormat(){
					return portal_realformat;
				}

				@Override
				public String getAmountFormat(){
					return portal_amountformat;
				}

				@Override
				public String getDateFormat(){
					return portal_dateformat;
				}

				@Override
				public String getTimeFormat(){
					return portal_timeformat;
				}

				@Override
				public String getRealAsTimeCutover(){
					return portal_realastimecutover;
				}

				@Override
				public String getNoOfRecordsPerSearch(){
					return portal_noofrecordspersearch;
				}

				@Override
				public String getExitJavaVMOnLogout(){
					// Priority: 'getExitJavaVMOnLogout()' has highest priority and 'portalEnv.getExitJavaVMOnLogout()' has lowest priority
					final String x = MDialogAPIEnvironment.this.getExitJavaVMOnLogout();
					if(x != null){
						return x;
					} // has highest priority
					return portal_exitjavavmonlogout;
				}

				@Override
				public String getVersion(){
					return portal_version;
				}

				@Override
				public String getSessionId(){
					return portal_sessionId;
				}

				@Override
				public String getFeedbackUrl(){
					return portal_feedbackUrl;
				}

				@Override
				public String toString(){
					// Built from the getters, so the logout entry shows the effective value,
					// including an override set on the outer environment.
					return new ToStringBuilder(this).append("portal_intformat", getIntFormat()) //
							.append("portal_realformat", getRealFormat()) //
							.append("portal_amountformat", getAmountFormat()) //
							.append("portal_dateformat", getDateFormat()) //
							.append("portal_timeformat", getTimeFormat()) //
							.append("portal_realastimecutover", getRealAsTimeCutover()) //
							.append("portal_noofrecordspersearch", getNoOfRecordsPerSearch()) //
							.append("portal_exitjavavmonlogout", getExitJavaVMOnLogout()) //
							.append("portal_version", getVersion()) //
							.append("portal_sessionId", getSessionId()) //
							.append("portal_feedbackUrl", getFeedbackUrl()) //
							.toString();
				}
			};
		} else{
			// Callers of getPortalEnv get null outside portal mode.
			portalEnv = null;
		}

		// -------------------------------------------------------------------------
		// Init paths
		// -------------------------------------------------------------------------

		path = parameters.getParameter("path");
		final String mmlPath0 = parameters.getParameter("mmlpath");
		// Without mmlpath, the script and path parameters are joined with a slash, e.g. script
		// "/cgi" and path "client" give "/cgi/client".
		final String mmlPath = StringUtils.isEmpty(mmlPath0) ? parameters.getParameter("script") + '/' + path : mmlPath0;
		mmlpath = mmlPath;

		// Each location becomes the mml path plus one slash and a fixed name, e.g.
		// "/cgi/client/connect.mml"; the mml path is then fixed for the life of the object.
		MMLConnect = prefixPath(mmlPath, "connect.mml");
		MMLGlobalFullClient = prefixPath(mmlPath, "global_full_client.mml");
		MMLGlobalAnalyzerClient = prefixPath(mmlPath, "global_analyzer_client.mml");
		MMLDialogSL = prefixPath(mmlPath, "dialogsl.mml");
		MMLGetData = prefixPath(mmlPath, "getdata.mml");
		MMLExecuteNotification = prefixPath(mmlPath, "executenotification.mml");
		MMLSearch = prefixPath(mmlPath, "search.mml");
		MMLVersion = prefixPath(mmlPath, "version.mml");
		MMLMessages = prefixPath(mmlPath, "messages.mml");
		MMLZalralixIni = prefixPath(mmlPath, "maconomyini.mml");
		MMLGetTestFile = prefixPath(mmlPath, "gettestfile.mml");
		MMLPutTestFile = prefixPath(mmlPath, "puttestfile.mml");
		MMLPreferences = prefixPath(mmlPath, "preferences.mml");
		MMLGetKey = prefixPath(mmlPath, "getkey.mml");
		MMLSetKey = prefixPath(mmlPath, "setkey.mml");
		MMLGetWebServerFile = prefixPath(mmlPath, "getwebserverfile.mml");
		MMLWebStartRunTimeTest = prefixPath(mmlPath, "webstartruntimetest.jnlp");
		MMLGetPlainFile = prefixPath(mmlPath, "getplainfile.mml");
		MMLGeneralCommand0Arg = prefixPath(mmlPath, "gc0arg.mml");
		MMLGeneralCommand1Arg = prefixPath(mmlPath, "gc1arg.mml");
		MMLGeneralCommand2Arg = prefixPath(mmlPath, "gc2arg.mml");
		MMLGeneralCommand3Arg = prefixPath(mmlPath, "gc3arg.mml");
		MMLGeneralCommand4Arg = prefixPath(mmlPath, "gc4arg.mml");
		MMLGeneralCommandDoc1Arg = prefixPath(mmlPath, "gcdoc1arg.mml");
		MMLGeneralCommandDoc2Arg = prefixPath(mmlPath, "gcdoc2arg.mml");
		MMLGeneralCommandDoc3Arg = prefixPath(mmlPath, "gcdoc3arg.mml");
		MMLGeneralCommandDoc2ArgCDis = prefixPath(mmlPath, "gcdoc2argcdis.mml");
		MMLGeneralCommandDoc2ArgCDes = prefixPath(mmlPath, "gcdoc2argcdes.mml");
		MMLGetPrintDoc3Arg = prefixPath(mmlPath, "gpdoc3arg.mml");
		MMLTimeoutTest = prefixPath(mmlPath, "timeouttest.mml");
		MMLDataTest = prefixPath(mmlPath, "datatest.mml");
		MMLAsyncTest = prefixPath(mmlPath, "asynctest.mml");
		MMLDebug = prefixPath(mmlPath, "debug.mml");

		// The bare mml path; getUserPreferences uses it in the per-server preference node name.
		CodeBaseDir = mmlPath;

		// These use path rather than the mml path, and an empty path makes each of them an empty
		// string.
		MessagesDK = prefixPath(path, "Messages.DK.txt");
		MessagesUS = prefixPath(path, "Messages.US.txt");
		TestFileDir = prefixPath(path, "test");

		DefinitionsDir = parameters.getParameter("DefinitionsDir");
		ZalralixIniFileName = parameters.getParameter("ZalralixIniFileName");
		TranslationsFileName = parameters.getParameter("TranslationsFileName");
		// Only applet environments read browserName and hand it to the platform; other
		// environments keep null.
		browserName = (applet) ? parameters.getParameter("browserName") : null;
		if(applet){
			MThisPlatform.getThisPlatform().setBrowserNameForApplet(browserName);
		}
	}

	// -------------------------------------------------------------------------
	// Get fields
	// -------------------------------------------------------------------------

	@Override
	public String getPath(){
		return path;
	}

	public String getDefinitionsDir(){
		return DefinitionsDir;
	}

	public String getZalralixIniFileName(){
		return ZalralixIniFileName;
	}

	public String getTranslationsFileName(){
		return TranslationsFileName;
	}

	@Override
	public String getHost(){
		return host;
	}

	@Override
	public boolean isServerPortDefined(){
		return serverPort != serverPortUndef;
	}

	@Override
	public int getServerPort(){
		return serverPort;
	}

	@Override
	public String getCookie(){
		return cookie;
	}

	@Override
	public String getAuthorization(){
		return authorization;
	}

	// ----------------------------------------------------------------------

	private String webServerInfo = UNKNOWN;

	@Override
	public String getWebServerInfo(){
		synchronized(dialogAPIEnvironmentLock){
			return webServerInfo;
		}
	}

	@Override
	public void setWebServerInfo(String newInfo){
		synchronized(dialogAPIEnvironmentLock){
			webServerInfo = newInfo;
		}
	}

	private final String sysinfo;
	private final String serverProtocol;

	@Override
	public String getSysInfo(){
		return sysinfo;
	}

	public String getServerProtocol(){
		return serverProtocol;
	}

	@Override
	public String getProtocolAndHost(){
		return getServerProtocol() + "://" + getHost() + (isServerPortDefined() ? ":" + getServerPort() : "");
	}

	@Override
	public String getMMLURL(){
		return prefixPath(getProtocolAndHost(), mmlpath);
	}

	@Override
	public String getAppletURL(){
		// Same value as getMMLURL.
		return getMMLURL();
	}

	@Override
	public String getAnalyzerURL(){
		return null;
	}

	@Override
	public String getJNLPURL(){
		return jnlpURL;
	}

	// -------------------------------------------------------------------------
	// Get preferences
	// -------------------------------------------------------------------------

	private Preferences getUserPreferences(){
		// Uses the root user node unless the per-server flag stored on that root is set; then it
		// uses the child named host:port plus code base, e.g. "srv:80/cgi/client", whose slashes
		// make a nested path. Any failure to get that child keeps the root node.
		Preferences userRoot = MLocalPreferences.getUserNode();
		if(userRoot.getBoolean(urlSpecificUserNamePrefKey, false)){
			String nodeName = getHost() + ":" + getServerPort() + CodeBaseDir;
			try{
				userRoot = userRoot.node(nodeName);
			} catch(final Throwable t){
				// keep the root node if the URL specific node cannot be obtained
			}
		}
		return userRoot;
	}

	/**
	 * Keys in the user preference store; the per-server flag is always read from the root node.
	 */
	private static final String urlSpecificUserNamePrefKey = "use_urlspecific_user_name";
	private static final String useSingleSignOnNamePrefKey = "use_sso";
	private static final String useNativeSingleSignOnNamePrefKey = "use_nativesso";

	private static final String userNamePrefKey = "last_user";
	private static final String useDNSCachePrefKey = "use_dns_cache";
	private static final String disableXSDUserSettingsPrefKey = "disable_XSD_user_settings";

	private static final String antialiasTextAndGraphics = "antialias_text_and_graphics";

	@Override
	public String getDefaultUserName(){
		// Empty string when no user has been stored for this node.
		return getUserPreferences().get(userNamePrefKey, "");
	}

	@Override
	public void setDefaultUserName(String user){
		getUserPreferences().put(userNamePrefKey, user);
	}

	@Override
	public boolean getUseSingleSignOn(){
		// Defaults to true when never stored; native single sign-on below has the same default.
		return getUserPreferences().getBoolean(useSingleSignOnNamePrefKey, true);
	}

	@Override
	public void setUseSingleSignOn(boolean useSingleSignOn){
		getUserPreferences().putBoolean(useSingleSignOnNamePrefKey, useSingleSignOn);
	}

	@Override
	public boolean getUseNativeSingleSignOn(){
		return getUserPreferences().getBoolean(useNativeSingleSignOnNamePrefKey, true);
	}

	@Override
	public void setUseNativeSingleSignOn(boolean useNativeSingleSignOn){
		getUserPreferences().putBoolean(useNativeSingleSignOnNamePrefKey, useNativeSingleSignOn);
	}

	@Override
	public boolean useUrlSpecificPreferences(){
		// Read from the root node directly, never from a per-server child, because this flag
		// decides which node the other user settings use.
		Preferences mainRoot = MLocalPreferences.getUserNode();
		return mainRoot.getBoolean(urlSpecificUserNamePrefKey, false);
	}

	@Override
	public void setUseUrlSpecificPreferences(boolean use){
		Preferences mainRoot = MLocalPreferences.getUserNode();
		mainRoot.putBoolean(urlSpecificUserNamePrefKey, use);
	}

	public boolean getDisableXSDUserSettings(){
		// Stored on the root node only, so it is shared across servers even when per-server
		// preferences are on; the DNS cache and antialias settings work the same way.
		return MLocalPreferences.getUserNode().getBoolean(disableXSDUserSettingsPrefKey, false);
	}

	public void setDisableXSDUserSettings(boolean disable){
		MLocalPreferences.getUserNode().putBoolean(disableXSDUserSettingsPrefKey, disable);
	}

	@Override
	public boolean getUseDNSCache(){
		return MLocalPreferences.getUserNode().getBoolean(useDNSCachePrefKey, true);
	}

	@Override
	public void setUseDNSCache(boolean value){
		MLocalPreferences.getUserNode().putBoolean(useDNSCachePrefKey, value);
	}

	@Override
	public boolean getFailServerCalls(){
		synchronized(dialogAPIEnvironmentLock){
			// Filtered by the callback restriction, like every server-call switch getter below;
			// the setters store the raw value.
			return filterServerCalls(failServerCalls);
		}
	}

	@Override
	public void setFailServerCalls(boolean vals){
		synchronized(dialogAPIEnvironmentLock){
			failServerCalls = vals;
		}
	}

	@Override
	public boolean getOverloadServerCalls(){
		synchronized(dialogAPIEnvironmentLock){
			return filterServerCalls(overloadServerCalls);
		}
	}

	@Override
	public void setOverloadServerCalls(boolean vals){
		synchronized(dialogAPIEnvironmentLock){
			overloadServerCalls = vals;
		}
	}

	@Override
	public void setProgramFailServerCalls(boolean vals){
		synchronized(dialogAPIEnvironmentLock){
			programFailServerCalls = vals;
		}
	}

	@Override
	public boolean getProgramFailServerCalls(){
		synchronized(dialogAPIEnvironmentLock){
			return filterServerCalls(programFailServerCalls);
		}
	}

	@Override
	public void setProgramDelayServerCalls(boolean vals){
		synchronized(dialogAPIEnvironmentLock){
			programDelayServerCalls = vals;
		}
	}

	@Override
	public boolean getProgramDelayServerCalls(){
		synchronized(dialogAPIEnvironmentLock){
			return filterServerCalls(programDelayServerCalls);
		}
	}

	@Override
	public void setCheckErrorServerCalls(boolean vals){
		synchronized(dialogAPIEnvironmentLock){
			checkErrorServerCalls = vals;
		}
	}

	@Override
	public boolean getCheckErrorServerCalls(){
		synchronized(dialogAPIEnvironmentLock){
			return filterServerCalls(checkErrorServerCalls);
		}
	}

	@Override
	public void setNoRouteToHostServerCalls(boolean vals){
		synchronized(dialogAPIEnvironmentLock){
			noRouteToHostServerCalls = vals;
		}
	}

	@Override
	public boolean getNoRouteToHostServerCalls(){
		synchronized(dialogAPIEnvironmentLock){
			return filterServerCalls(noRouteToHostServerCalls);
		}
	}

	@Override
	public void setConnectionRefusedServerCalls(boolean vals){
		synchronized(dialogAPIEnvironmentLock){
			connectionRefusedServerCalls = vals;
		}
	}

	@Override
	public boolean getConnectionRefusedServerCalls(){
		synchronized(dialogAPIEnvironmentLock){
			return filterServerCalls(connectionRefusedServerCalls);
		}
	}

	@Override
	public void setSocketExceptionServerCalls(boolean vals){
		synchronized(dialogAPIEnvironmentLock){
			socketExceptionServerCalls = vals;
		}
	}

	@Override
	public boolean getSocketExceptionServerCalls(){
		synchronized(dialogAPIEnvironmentLock){
			return filterServerCalls(socketExceptionServerCalls);
		}
	}

	/**
	 * Process-wide setting held in a static field, hence the static lock rather than the instance
	 * lock.
	 */
	public static void setSeparateJVM(boolean vals){
		synchronized(dialogAPIGlobalEnvironmentLock){
			separateJVM = vals;
		}
	}

	public static boolean getSeparateJVM(){
		synchronized(dialogAPIGlobalEnvironmentLock){
			return separateJVM;
		}
	}

	@Override
	public boolean getProgramDelayLogin(){
		synchronized(dialogAPIEnvironmentLock){
			// The value comes from the debug window class, not from a field of this object.
			return MJDebugWindow.programDelayLogin(true);
		}
	}

	@Override
	public void setOnlyDuringCallbackServerCalls(DuringCallBackType val){
		synchronized(dialogAPIEnvironmentLock){
			onlyDuringCallbackServerCalls = val;
		}
	}

	@Override
	public DuringCallBackType getOnlyDuringCallbackServerCalls(){
		synchronized(dialogAPIEnvironmentLock){
			return onlyDuringCallbackServerCalls;
		}
	}

	@Override
	public void setDuringCallback(DuringCallBackType type){
		// Affects only the calling thread, and the value stays there until set again, so later
		// calls on that thread keep being filtered as if inside that callback.
		duringCallback.set(type);
	}

	@Override
	public DuringCallBackType getDuringCallback(){
		return duringCallback.get();
	}

	@Override
	public void setValidateAnalyzerReportsDuringImport(boolean val){
		synchronized(dialogAPIEnvironmentLock){
			validateAnalyzerReportsDuringImport = val;
		}
	}

	@Override
	public boolean getValidateAnalyzerReportsDuringImport(){
		synchronized(dialogAPIEnvironmentLock){
			return validateAnalyzerReportsDuringImport;
		}
	}

	@Override
	public void setTimeoutTestPeriod(int period){
		synchronized(dialogAPIEnvironmentLock){
			timeoutTestPeriod = period;
		}
	}

	@Override
	public int getTimeoutTestPeriod(){
		synchronized(dialogAPIEnvironmentLock){
			return timeoutTestPeriod;
		}
	}

	@Override
	public void setDataTest(int testOption){
		synchronized(dialogAPIEnvironmentLock){
			dataTest = testOption;
		}
	}

	@Override
	public int getDataTest(){
		synchronized(dialogAPIEnvironmentLock){
			return dataTest;
		}
	}

	@Override
	public void stopGeneratingLoggingOutput(){
		// Creates the debug window callback first if it does not exist yet.
		getDebugWindowCallBack().stopGeneratingLoggingOutput();
	}

	@Override
	public boolean antialiasTextAndGraphics(){
		synchronized(dialogAPIEnvironmentLock){
			return MLocalPreferences.getUserNode().getBoolean(antialiasTextAndGraphics, false);
		}
	}

	@Override
	public void setAntialiasTextAndGraphics(boolean antialias){
		synchronized(dialogAPIEnvironmentLock){
			MLocalPreferences.getUserNode().putBoolean(antialiasTextAndGraphics, antialias);
		}
	}

	// -------------------------------------------------------------------------
	// Get paths
	// -------------------------------------------------------------------------

	private final String MMLConnect;
	private final String MMLGlobalFullClient;
	private final String MMLGlobalAnalyzerClient;
	private final String MMLDialogSL;
	private final String MMLGetData;
	private final String MMLExecuteNotification;
	private final String MMLSearch;
	private final String MMLVersion;
	private final String MMLZalralixIni;
	private final String MMLMessages;
	private final String MMLGetTestFile;
	private final String MMLPutTestFile;
	private final String MMLPreferences;
	private final String MMLGetKey;
	private final String MMLSetKey;
	private final String MMLGetWebServerFile;
	private final String MMLWebStartRunTimeTest;
	private final String MMLGetPlainFile;
	private final String MMLGeneralCommand0Arg;
	private final String MMLGeneralCommand1Arg;
	private final String MMLGeneralCommand2Arg;
	private final String MMLGeneralCommand3Arg;
	private final String MMLGeneralCommand4Arg;
	private final String MMLGeneralCommandDoc1Arg;
	private final String MMLGeneralCommandDoc2Arg;
	private final String MMLGeneralCommandDoc3Arg;
	private final String MMLGetPrintDoc3Arg;
	private final String MMLGeneralCommandDoc2ArgCDis;
	private final String MMLGeneralCommandDoc2ArgCDes;
	private final String MMLTimeoutTest;
	private final String MMLDataTest;
	private final String MMLAsyncTest;
	private final String MMLDebug;
	private final String MessagesDK;
	private final String MessagesUS;
	private final String CodeBaseDir;
	private final String TestFileDir;

	@Override
	public String getMMLConnect(){
		return MMLConnect;
	}

	@Override
	public String getMMLGlobalFullClient(){
		return MMLGlobalFullClient;
	}

	@Override
	public String getMMLGlobalAnalyzerClient(){

		return MMLGlobalAnalyzerClient;
	}

	@Override
	public String getMMLDialogSL(){
		return MMLDialogSL;
	}

	public String getMMLGetData(){
		return MMLGetData;
	}

	@Override
	public String getMMLExecuteNotification(){
		return MMLExecuteNotification;
	}

	@Override
	public String getMMLSearch(){
		return MMLSearch;
	}

	@Override
	public String getMMLVersion(){
		return MMLVersion;
	}

	@Override
	public String getMMLZalralixIni(){
		return MMLZalralixIni;
	}

	@Override
	public String getMMLMessages(){
		return MMLMessages;
	}

	@Override
	public String getMMLGetTestFile(){
		return MMLGetTestFile;
	}

	@Override
	public String getMMLPutTestFile(){
		return MMLPutTestFile;
	}

	@Override
	public String getMMLPreferences(){
		return MMLPreferences;
	}

	@Override
	public String getMMLGetKey(){
		return MMLGetKey;
	}

	@Override
	public String getMMLSetKey(){
		return MMLSetKey;
	}

	@Override
	public String getMMLGetWebServerFile(){
		return MMLGetWebServerFile;
	}

	@Override
	public String getJNLPRunTimeTestURL(){
		return MMLWebStartRunTimeTest;
	}

	@Override
	public String getMMLGetPlainFile(){
		return MMLGetPlainFile;
	}

	@Override
	public String getMMLGeneralCommand0Arg(){
		return MMLGeneralCommand0Arg;
	}

	@Override
	public String getMMLGeneralCommand1Arg(){
		return MMLGeneralCommand1Arg;
	}

	@Override
	public String getMMLGeneralCommand2Arg(){
		return MMLGeneralCommand2Arg;
	}

	@Override
	public String getMMLGeneralCommand3Arg(){
		return MMLGeneralCommand3Arg;
	}

	@Override
	public String getMMLGeneralCommand4Arg(){
		return MMLGeneralCommand4Arg;
	}

	@Override
	public String getMMLGeneralCommandDoc1Arg(){
		return MMLGeneralCommandDoc1Arg;
	}

	@Override
	public String getMMLGeneralCommandDoc2Arg(){
		return MMLGeneralCommandDoc2Arg;
	}

	@Override
	public String getMMLGeneralCommandDoc3Arg(){
		return MMLGeneralCommandDoc3Arg;
	}

	@Override
	public String getMMLGetPrintDoc3Arg(){
		return MMLGetPrintDoc3Arg;
	}

	@Override
	public String getMMLGeneralCommandDoc2ArgCDis(){
		return MMLGeneralCommandDoc2ArgCDis;
	}

	@Override
	public String getMMLGeneralCommandDoc2ArgCDes(){
		return MMLGeneralCommandDoc2ArgCDes;
	}

	@Override
	public String getMMLTimeOutTest(){
		return MMLTimeoutTest;
	}

	@Override
	public String getMMLDataTest(){
		return MMLDataTest;
	}

	@Override
	public String getMMLAsyncTest(){
		return MMLAsyncTest;
	}

	@Override
	public String getMMLDebug(){
		return MMLDebug;
	}

	@Override
	public String getMessagesDK(){
		return MessagesDK;
	}

	@Override
	public String getMessagesUS(){
		return MessagesUS;
	}

	@Override
	public String getTestFileDir(){
		return TestFileDir;
	}

	// -------------------------------------------------------------------------
	// Help functions
	// -------------------------------------------------------------------------

	private String cachedHTMLHelpDir = null;

	/**
	 * Names appended to the full help directory; the default topic prefix is used when the prefix
	 * file cannot be fetched from the server.
	 */
	private static final String HelpZalralixTOC = "wwhelp.htm";
	private static final String DefaultHelpURLPrefix = "wwhelp.htm?single=true&context=Zalralix&topic=";
	private static final String HelpURLPrefixDefFile = "URLPrefixDef.txt";

	private String getHTMLHelpDir(){
		synchronized(dialogAPIEnvironmentLock){
			// Null until setHTMLHelpDir runs; reported as "" so isHelpDirDefined can test it.
			if(cachedHTMLHelpDir == null){
				return "";
			}
			return cachedHTMLHelpDir;
		}
	}

	public void setHTMLHelpDir(String dir){
		synchronized(dialogAPIEnvironmentLock){
			// The directory may be set only once; any call after a non-null value throws, while
			// setting null leaves it open for a later call.
			if(cachedHTMLHelpDir != null){
				throw new MInternalError("HTML help dir already set");
			}
			cachedHTMLHelpDir = dir;
		}
	}

	public boolean isHelpDirDefined(){
		return StringUtils.isNotEmpty(getHTMLHelpDir());
	}

	private String getFullHTMLHelpDir(){
		return prefixPath(getProtocolAndHost(), getHTMLHelpDir());
	}

	public String getHelpZalralixTOC(){
		return getFullHTMLHelpDir() + HelpZalralixTOC;
	}

	/**
	 * Separate from the instance lock, so the server fetch below blocks only other prefix lookups.
	 */
	private Object cachedHelpURLPrefixLock = new Object();
	private String cachedHelpURLPrefix = null;

	private String getHelpURLPrefix(MAppCall appCall){
		synchronized(cachedHelpURLPrefixLock){
			// Fetched from the server at most once when it succeeds; a NotLoggedInException or
			// MExternalError caches the default prefix, so later calls do not retry.
			if(cachedHelpURLPrefix == null){
				try{
					cachedHelpURLPrefix = appCall.webServerFile2String(getHTMLHelpDir() + HelpURLPrefixDefFile);
				} catch(final NotLoggedInException e){
					cachedHelpURLPrefix = DefaultHelpURLPrefix;
				} catch(final MExternalError e){
					cachedHelpURLPrefix = DefaultHelpURLPrefix;
				}
			}
			return cachedHelpURLPrefix;
		}
	}

	public String getHelpForDialog(String dialogPath, MAppCall appCall){
		return getFullHTMLHelpDir() + getHelpURLPrefix(appCall) + dialogPath;
	}

	// -------------------------------------------------------------------------
	// Single login
	// -------------------------------------------------------------------------

	private final boolean singleLogin;
	/**
	 * -1 when SingleLoginMethod was not given.
	 */
	private final int singleLoginMethod;
	private final String singleLoginTicket;

	@Override
	public boolean isSingleLogin(){
		return singleLogin;
	}

	@Override
	public int getSingleLoginMethod(){
		return singleLoginMethod;
	}

	@Override
	public String getSingleLoginTicket(){
		return singleLoginTicket;
	}

	// -------------------------------------------------------------------------
	// Portal settings
	// -------------------------------------------------------------------------

	private final boolean portal;
	private final boolean applet;
	private final PortalEnvironment portalEnv;

	@Override
	public boolean isPortal(){
		return portal;
	}

	@Override
	public boolean isApplet(){
		return applet;
	}

	@Override
	public PortalEnvironment getPortalEnv(){
		return portalEnv;
	}

	/**
	 * Guards lazy creation of debugWindowCallback; once it exists, callers take only the read
	 * lock.
	 */
	private final ReadWriteLock debugWindowCallbackLock = new ReentrantReadWriteLock();
	private MDebugWindowCallBack debugWindowCallback;

	public URL mmlFile2URL(String str){
		try{
			// A port of -1 makes URL use the protocol's default port; MalformedURLException,
			// thrown for a protocol URL does not know, gives null instead.
			return new URL(getServerProtocol(), getHost(), isServerPortDefined() ? getServerPort() : -1, str);
		} catch(final MalformedURLException e){
			return null;
		}
	}

	private MDebugWindowCallBack getDebugWindowCallBack(){
		// ReentrantReadWriteLock cannot upgrade a read lock, so the read lock is released before
		// the write lock is taken and the field is tested again. The finally always reacquires the
		// read lock, so the outer finally's unlock stays balanced even when creation throws.
		try{
			debugWindowCallbackLock.readLock().lock();
			if(debugWindowCallback == null){
				try{
					debugWindowCallbackLock.readLock().unlock();
					debugWindowCallbackLock.writeLock().lock();
					if(debugWindowCallback == null){ // another thread could have beaten us in acquiring the writeLock
						debugWindowCallback = MJDebugWindow.getDebugWindowCallBack(this);
						// Seeds the writing flag and every indicator from the new callback; this
						// takes the instance lock while the write lock is held.
						setWritingDebugOutput(debugWindowCallback.isGeneratingLoggingOutput());
					}
				} finally{
					debugWindowCallbackLock.readLock().lock(); // downgrade to read lock
					debugWindowCallbackLock.writeLock().unlock();
				}
			}
			return debugWindowCallback;
		} finally{
			debugWindowCallbackLock.readLock().unlock();
		}
	}

	public boolean clearUserSettingsAtStartUp(){
		return getDebugWindowCallBack().clearUserSettingsAtStartUp();
	}

	public void setClearUserSettingsAtStartUp(boolean clear){
		getDebugWindowCallBack().setClearUserSettings(clear);
	}

	@Override
	public void checkAndOpenDebugWindowAtStartUpIf(){
		// Logging settings read at construction reach the global logger here, before the window
		// may be shown.
		MLogger.addInclude(getIncludeCategories());
		MLogger.addExclude(getExcludeCategories());
		MLogger.setEnabled(isProgramArgumentCausingLogging());

		MDebugWindowCallBack dwC = getDebugWindowCallBack();
		if(dwC.openDebugWindowAtStartUp()){
			dwC.showDebugWindow();
		}
	}

	/**
	 * Applied when no debug value is given at all, leaving every flag off.
	 */
	private static final int DefaultDebugMask = 0;

	@Override
	public void showDebugWindow(){
		getDebugWindowCallBack().showDebugWindow();
	}

	// -------------------------------------------------------------------------
	// Debug options
	// -------------------------------------------------------------------------

	private final MCDebugAppCall DialogDataDebug = new MCDebugAppCall("Dialog Data", 0);
	private final MCDebugAppCall GlobalDataDebug = new MCDebugAppCall("Global", 1);
	private final MCDebugAppCall DialogSpecDebug = new MCDebugAppCall("Dialog Specification", 2);
	private final MCDebugAppCall SearchDataDebug = new MCDebugAppCall("Search Data", 3);
	private final MCDebugAppCall StateMachineDebug = new MCDebugAppCall("State Machine", 4);
	private final MCDebugAppCall PreferencesDebug = new MCDebugAppCall("Preferences", 5);
	private final MCDebugAppCall PingDebug = new MCDebugAppCall("Ping", 6);
	private final MCDebugAppCall ReportingDebug = new MCDebugAppCall("Reporting", 7);
	private final MCDebugAppCall NotificationsDebug = new MCDebugAppCall("Notifications", 8);
	private final MCDebugAppCall FavoritesDebug = new MCDebugAppCall("Favorites", 9);
	private final MCDebugAppCall ZalralixIniDebug = new MCDebugAppCall("Zalralix.ini", 10);

	@Override
	public boolean isDialogDataDebugEnabled(){
		return DialogDataDebug.getEnabled();
	}

	@Override
	public boolean isGlobalDebugEnabled(){
		return GlobalDataDebug.getEnabled();
	}

	@Override
	public boolean isDialogSpecDebugEnabled(){
		return DialogSpecDebug.getEnabled();
	}

	@Override
	public boolean isSearchDataDebugEnabled(){
		return SearchDataDebug.getEnabled();
	}

	@Override
	public boolean isStateMachineDebugEnabled(){
		return StateMachineDebug.getEnabled();
	}

	@Override
	public boolean isPreferencesDebugEnabled(){
		return PreferencesDebug.getEnabled();
	}

	@Override
	public boolean isPingDebugEnabled(){
		return PingDebug.getEnabled();
	}

	@Override
	public boolean isReportingDebugEnabled(){
		return ReportingDebug.getEnabled();
	}

	@Override
	public boolean isNotificationsDebugEnabled(){
		return NotificationsDebug.getEnabled();
	}

	@Override
	public boolean isFavoritesDebugEnabled(){
		return FavoritesDebug.getEnabled();
	}

	@Override
	public boolean isZalralixIniDebugEnabled(){
		return ZalralixIniDebug.getEnabled();
	}

	/**
	 * Array order defines the mask: index i is bit i, so Ping at index 6 is worth 64.
	 */
	private MDebugAppcall[] debugOptions = {
			DialogDataDebug,
			GlobalDataDebug,
			DialogSpecDebug,
			SearchDataDebug,
			StateMachineDebug,
			PreferencesDebug,
			PingDebug,
			ReportingDebug,
			NotificationsDebug,
			FavoritesDebug,
			ZalralixIniDebug
	};

	/**
	 * Flags switched together by setDefaultDebugOptionsEnabled; Preferences, Ping, Reporting,
	 * Notifications and Zalralix.ini are left unchanged.
	 */
	private MDebugAppcall[] defaultDebugOptions = {
			DialogDataDebug,
			GlobalDataDebug,
			DialogSpecDebug,
			SearchDataDebug,
			StateMachineDebug,
			FavoritesDebug
	};

	private final String browserName;

	/**
	 * One named flag with its bit number; its value has its own lock, so flags can be toggled
	 * without the environment lock.
	 */
	private static class MCDebugAppCall implements MDebugAppcall { // Implement the interface

		private final String title;
		private final int bit;

		private final Object valueLock = new Object();
		private boolean value;

		public MCDebugAppCall(String t, int b){
			title = t;
			bit = b;
			value = false;
		}

		@Override
		public void setEnabled(boolean b){
			synchronized(valueLock){
				value = b;
			}
		}

		@Override
		public boolean getEnabled(){
			synchronized(valueLock){
				return value;
			}
		}

		@Override
		public String getTitle(){
			return title;
		}

		@Override
		public int getBit(){
			return bit;
		}
	}

	private String debugErrMsg(String arg){
		return "Invalid debug value: \"" + arg + "\"";
	}

	/**
	 * Null gives the default mask 0; negatives, empty text and non-numbers throw MParserException
	 * quoting the text, e.g. "-1" or "abc". Bits above the eleven flags are accepted and then
	 * ignored by setDebugMask.
	 */
	private int computeDebugMask(String arg) throws MParserException{
		if(arg != null){
			try{
				int n = Integer.parseInt(arg);
				if(n < 0){
					throw new MParserException(debugErrMsg(arg));
				} else{
					return n;
				}
			} catch(final NumberFormatException e){
				throw new MParserException(debugErrMsg(arg));
			}
		} else{
			return DefaultDebugMask;
		}
	}

	private boolean mask(int n, int m){
		// True when any bit of n is set in m; callers pass a single-bit n.
		return (m & n) != 0;
	}

	public int getDebugMask(){
		// Adds 2 to the power i for each enabled flag i, e.g. Dialog Data and Global on give 1 + 2
		// = 3; with eleven flags the result stays below 2048.
		int n = 1;
		int m = 0;
		for(int i = 0; i < debugOptions.length; i++){
			if(debugOptions[i].getEnabled()){
				m += n;
			}
			n = n * 2;
		}
		return m;
	}

	private void setDebugMask(int mask){
		// Inverse of getDebugMask: flag i is on exactly when bit i is set, so mask 5 enables
		// Dialog Data and Dialog Specification and turns all others off.
		int n = 1;
		for(int i = 0; i < debugOptions.length; i++){
			debugOptions[i].setEnabled(mask(n, mask));
			n = n * 2;
		}
	}

	@Override
	public void setDebugOptions(String arg) throws MParserException{
		setDebugMask(computeDebugMask(arg));
	}

	public int getDebugOptionCount(){
		return debugOptions.length;
	}

	public String getDebugOptionTitle(int i){
		// The index must lie in 0 to count minus 1, otherwise the array access throws
		// ArrayIndexOutOfBoundsException.
		return debugOptions[i].getTitle();
	}

	public boolean getDebugOptionEnabled(int i){
		return debugOptions[i].getEnabled();
	}

	@Override
	public void setDebugOptionEnabled(int i, boolean b){
		debugOptions[i].setEnabled(b);
	}

	@Override
	public void setDefaultDebugOptionsEnabled(boolean b){
		// E.g. Favorites sits at position 5 in the default array but has bit 9, so index 9 of
		// debugOptions is the one toggled.
		for(int i = 0; i < defaultDebugOptions.length; i++){
			// setDebugOptionEnabled is called with the index computed from the one
			// bit that interest us for default settings. This bit is retrieved by a call to 
			// getBit instead of calling it with the index used in the debugOptions array
			// for the same object:
			setDebugOptionEnabled(defaultDebugOptions[i].getBit(), b);  
		}
	}

	@Override
	public String getBrowserName(){
		return browserName;
	}

	@Override
	public URL getDebugURL(){
		// Null when the URL cannot be formed, as in mmlFile2URL.
		return mmlFile2URL(getMMLDebug());
	}

	@Override
	public MIConnection getConnection(){
		// Null for environments built from applets; only the public Properties constructor passes
		// a connection in.
		return connection;
	}

}
