/*
 * Client-side gateway to the application server. Each request method sends one server call, wraps
 * the reply in an MServerInputStream, skips its data header, then parses or stores the payload,
 * turning IO and parser failures into MExternalError. Most requests run inside an
 * MAppCallWaitRunnable passed to waitFor. On the event dispatch thread that shows a wait dialog;
 * elsewhere it runs inline. Either way it serialises on appCallLock and waits out any server
 * callback recorded in serverId. Static methods cover the steps before a session exists (connect,
 * version, encoding, ini, messages, login), and the constructor then loads the global data once.
 * Work area, dialog, search and favorites state is JAXB-marshalled, gzipped and mirrored into a
 * per-user cache directory with checksums, while a delayed pinger keeps the session alive.
 */
package com.zalralix.api.appcall;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.axis.MSocketFactory;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDNewPasswordFromServer;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.MDialogDataParser;
import com.zalralix.api.dialogdata.MIDialogDataReturn;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.env.MCRLoginInfo;
import com.zalralix.api.env.MDialogList;
import com.zalralix.api.env.MLoggedOffLoginData;
import com.zalralix.api.env.MLoginData;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.env.MServerFileInfoList;
import com.zalralix.api.env.MSettings;
import com.zalralix.api.env.MVersionInfo;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.env.macini.MZalralixIniParser;
import com.zalralix.api.env.menumenu.MMenuMenu;
import com.zalralix.api.env.menumenu.MMenuMenuParser;
import com.zalralix.api.favorites.MFavoritesFactory;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.preferences.MPreferencesFactory;
import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.api.settings.MSettingsFactory;
import com.zalralix.api.settings.MUserSettings;
import com.zalralix.api.settings.UserSettingNames;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.settings.dialog.MDialogSettingsFactory;
import com.zalralix.api.settings.global.MGlobalSettings;
import com.zalralix.api.settings.global.MGlobalSettingsFactory;
import com.zalralix.api.settings.layout.MCardUserLayoutSettingsFactory;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDialogSpecParser;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.api.tagparser.layout.MScreenLayoutParser;
import com.zalralix.client.MCShortcuts;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MClientProperties;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MSingleLoginCredentials;
import com.zalralix.client.MVersionReq;
import com.zalralix.client.local.MMessage;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.util.waitdialog.MWaitDialogUtil;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MAnalyzerLoginCredentials;
import com.zalralix.util.MCharacterConverter;
import com.zalralix.util.MChecksum;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MDelayedCall;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MFixCRLFInputStream;
import com.zalralix.util.MIOUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MLoginCredentials;
import com.zalralix.util.MNormalLoginCredentials;
import com.zalralix.util.MParserException;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.xml.MCEncodingXML;
import com.zalralix.util.xml.MEncodingXMLParserFactory;

import java.awt.EventQueue;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import jaxb.workarea.DialogFrameState;
import jaxb.workarea.DialogSettingsRoot;
import jaxb.workarea.DialogSettingsRootZipped;
import jaxb.workarea.SearchFavoritesRoot;
import jaxb.workarea.SearchFavoritesRootZipped;
import jaxb.workarea.SearchFavoritesState;
import jaxb.workarea.SearchFrameState;
import jaxb.workarea.SearchSettingsRoot;
import jaxb.workarea.SearchSettingsRootZipped;
import jaxb.workarea.WorkAreaRoot;
import jaxb.workarea.WorkAreaRootZipped;
import jaxb.workarea.WorkAreaState;

import org.xml.sax.InputSource;

/**
 * Acts as the callback target of its own MServerCall and as the unmarshaller handed to
 * MDialogSpecAndLayout, which is why MAppCall.this is passed to the parse calls further down.
 */
public final class MAppCall implements MCallBackAppCall, MDialogSpecAndLayout.MDialogSpecAndLayoutUnmarshaller {
	/**
	 * Created per instance in the constructor, which then registers this object as its callback.
	 * Instance request methods go through it; static methods create their own short-lived
	 * MServerCall.
	 */
	private final MServerCall serverCall;

	private final MEnvironment environment;
	public MEnvironment getEnvironment() {
		return environment;
	}

	/**
	 * Block-on state is guarded by blockOnLock. Both flags stay at their default of true until the
	 * ini is available. After that, blockOnSet pins the ini values for the rest of this object's
	 * life.
	 */
	private final Object blockOnLock = new Object();
	private boolean blockOnSet = false;
	private boolean blockOnExecuteROE = true;
	private boolean blockOnExecuteNotification = true;

	/**
	 * Copies the two flags from the ini on the first call that finds an ini, then never again.
	 * Callers reach this from inside blockOnLock already; Java monitors are reentrant, so the
	 * nested synchronized does not deadlock.
	 */
	private void updateBlockOn() {
		synchronized(blockOnLock) {
			if (blockOnSet) { return; }                      // Already set
			final MZalralixIni zalralixIni = getZalralixIni();
			// global is only assigned at the end of the constructor's getGlobal call, so early
			// callers keep getting the defaults and the copy is retried on the next call.
			if (zalralixIni == null) { return; }             // not set yet
			blockOnExecuteROE = zalralixIni.isBlockOnExecuteROEEnabled();
			blockOnExecuteNotification = zalralixIni.isBlockOnExecuteNotificationEnabled();
			blockOnSet = true;
		}
	}

	/**
	 * The result is read twice per executeROE call: once to choose whether the runnable locks
	 * appCallLock, and once as the blocking argument of the server call itself.
	 */
	private boolean isBlockOnExecuteROE() {
		synchronized(blockOnLock) {
			updateBlockOn();
			return blockOnExecuteROE;
		}
	}

	private boolean isBlockOnExecuteNotification() {
		synchronized(blockOnLock) {
			updateBlockOn();
			return blockOnExecuteNotification;
		}
	}

	/**
	 * Wait-dialog setup shared by all instances and by the static calls that run before any ini is
	 * known. It is built lazily under waitForSetupGlobalLock so that only one instance is ever
	 * created.
	 */
	private final static Object waitForSetupGlobalLock = new Object();
	private static MWaitDialogUtil.MWaitForSetup waitForSetupGlobal = null;

	private static MWaitDialogUtil.MWaitForSetup getWaitForSetupGlobal() {
		synchronized(waitForSetupGlobalLock) {
			if (waitForSetupGlobal == null) {
				// Fixed behaviour: always enabled, repaint waiting off, library default delays.
				// The titles come from the unlocalizing text because no session text exists yet.
				waitForSetupGlobal = new MWaitDialogUtil.MWaitForSetup() {
					private final String dialogTitle = MTextFactory.getUnlocalizingMText().WaitingForDataFromServerTitle();
					private final String progressTitle = MTextFactory.getUnlocalizingMText().WaitingForDataFromServer();

					@Override
					public boolean isEnabled() { return true; }

					@Override
					public String getDialogTitle() { return dialogTitle; }

					@Override
					public String getProgressTitle() { return progressTitle; }

					@Override
					public int getRepaintWaitTime() { return MWaitDialogUtil.repaintWaitTimeDefault; }

					@Override
					public boolean isRepaintWaitEnabled() { return false; }

					@Override
					public int getDialogWaitTime() { return MWaitDialogUtil.dialogWaitTimeDefault; }
				};
			}
			return waitForSetupGlobal;
		}
	}

	/**
	 * Per-instance wait setup built from the ini, guarded by waitForSetupLock. It stays null until
	 * a call supplies a non-null ini.
	 */
	private final Object waitForSetupLock = new Object();
	private MWaitDialogUtil.MWaitForSetup waitForSetup;

	/**
	 * With a null ini this returns the global setup without caching it, so a later call that has
	 * an ini can still build and keep the instance setup. Once built, its values are frozen; later
	 * ini changes are not picked up. The anonymous class reads mtext, which the constructor
	 * assigns before getGlobal first calls this.
	 */
	private MWaitDialogUtil.MWaitForSetup getWaitForSetup(final MZalralixIni zalralixIni) {
		synchronized(waitForSetupLock) {
			if (waitForSetup == null) {
				if (zalralixIni == null) {
					return getWaitForSetupGlobal();
				} else {
					waitForSetup = new MWaitDialogUtil.MWaitForSetup() {
						private final boolean enabled = zalralixIni.isWaitingForServerEnabled();
						private final String dialogTitle = mtext.WaitingForDataFromServerTitle();
						private final String progressTitle = mtext.WaitingForDataFromServer();
						private final int repaintWaitTime = zalralixIni.getWaitingForServerRepaintDelay();
						private final boolean repaintWaitEnabled = zalralixIni.isWaitingForServerRepaintEnabled();
						private final int dialogWaitTime = zalralixIni.getWaitingForServerDialogDelay();

						@Override
						public boolean isEnabled() { return enabled; }

						@Override
						public String getDialogTitle() { return dialogTitle; }

						@Override
						public String getProgressTitle() { return progressTitle; }

						@Override
						public int getRepaintWaitTime() { return repaintWaitTime; }

						@Override
						public boolean isRepaintWaitEnabled() { return repaintWaitEnabled; }

						@Override
						public int getDialogWaitTime() { return dialogWaitTime; }
					};
				}
			}
			return waitForSetup;
		}
	}

	/**
	 * Uses the ini held in global, so it must not be called before the constructor has assigned
	 * global. The constructor-time paths use getWaitForSetup(zalralixIni) or the global setup
	 * instead.
	 */
	private MWaitDialogUtil.MWaitForSetup getWaitForSetup() {
		return getWaitForSetup(getZalralixIni());
	}

	/**
	 * Not final. reloginCR replaces it with fresh login data, logout replaces it with
	 * MLoggedOffLoginData, and getDialogDataNow updates its ticket and password in place.
	 */
	private MLoginData loginData;

	@Override
	public MLoginData getLoginData() { return loginData; }
	/**
	 * Interval in seconds. The constructor overrides it with loginData.pingInterval when that is
	 * positive, and createCallPinger multiplies by 1000, so the default gives a 270000 ms delay.
	 */
	private int pingInterval = 270; // 4 minutes and a half by default

	private final MVersionInfo versionInfo;

	private final String username;

	private final MText mtext;

	/**
	 * Only flips the flag on the current login data. The pinger keeps running and no server call
	 * is made.
	 */
	@Override
	public void setLoggedOff() {
		if (loginData != null) { loginData.loggedIn = false; }
	}

	public MVersionInfo getVersionInfo() { return versionInfo; }

	public String getUserName() { return username; }

	public MText getMText() { return mtext; }

	/**
	 * Source of save ages, guarded by nextWorkAreaStateAgeLock. Each public saveWorkAreaState call
	 * takes the next value, so the first call gets 1, the next 2, and so on in call order.
	 */
	private final Object nextWorkAreaStateAgeLock = new Object();
	private BigInteger nextWorkAreaStateAge = BigInteger.ZERO;
	private BigInteger getNextWorkAreaStateAge() {
		synchronized(nextWorkAreaStateAgeLock) {
			nextWorkAreaStateAge = nextWorkAreaStateAge.add(BigInteger.ONE);
			return nextWorkAreaStateAge;
		}
	}

	private final Object currentWorkAreaStateAgeLock = new Object();
	/**
	 * Age of the most recent work area save that actually went ahead, guarded by
	 * currentWorkAreaStateAgeLock. A save whose age is not greater than this is dropped as stale.
	 */
	private BigInteger savedWorkAreaStateAge;

	private final Object latestWorkAreaStateBeingSavedLock = new Object();
	/**
	 * The state most recently handed to saveWorkAreaState whose save has not finished.
	 * getWorkAreaState returns it instead of asking the server, so readers see the newest state
	 * even while the upload is still pending.
	 */
	private WorkAreaState latestWorkAreaStateBeingSaved;
	private WorkAreaState getLatestWorkAreaStateBeingSaved() {
		synchronized(latestWorkAreaStateBeingSavedLock) {
			return latestWorkAreaStateBeingSaved;
		}
	}
	private void setLatestWorkAreaStateBeingSaved(final WorkAreaState workAreaState) {
		synchronized(latestWorkAreaStateBeingSavedLock) {
			latestWorkAreaStateBeingSaved = workAreaState;
		}
	}
	/**
	 * Clears by identity only. A slower, older save finishing after a newer call has set its own
	 * state must not wipe the newer one.
	 */
	private void clearLatestWorkAreaStateBeingSaved(final WorkAreaState workAreaState) {
		synchronized(latestWorkAreaStateBeingSavedLock) {
			if (latestWorkAreaStateBeingSaved == workAreaState) {
				latestWorkAreaStateBeingSaved = null;
			}
		}
	}

	/**
	 * appCallGlobalLock serialises the static and pre-session runnables across all instances.
	 * appCallLock serialises the requests of one instance.
	 */
	private final static Object appCallGlobalLock = new Object();
	private         final Object appCallLock = new Object();

	private final MGlobal global;

	/**
	 * Hint text that errorMsg places between the caller's text and the exception message.
	 */
	private final static String serverErrTxt =
			"*** Please check file PPU_DebugStr on the Zalralix server.\n"
			+ "*** Please check the Jaconomy cgi log file on the Web server.\n"
			+"\n";

	/**
	 * Wraps a server request so that run() applies the locking policy around runAppCall. The
	 * no-argument constructor uses the global lock with no MAppCall, so no callback waiting is
	 * done. serverId lets a request that belongs to a pending server callback pass through while
	 * other requests wait.
	 */
	private static abstract class MAppCallWaitGlobalRunnable<V,E1 extends Throwable,E2 extends Throwable> implements MWaitDialogUtil.MWaitRunnable<V,E1,E2> {
		private final Object appCallLock;
		private final MAppCall appCall;
		private final Object serverId;
		private final boolean synchronizeOnAppCallLock;

		public MAppCallWaitGlobalRunnable() {
			this(appCallGlobalLock, null);
		}

		public MAppCallWaitGlobalRunnable(final Object appCallLock, final MAppCall appCall) {
			this(appCallLock, appCall, null);
		}

		public MAppCallWaitGlobalRunnable(final Object appCallLock, final MAppCall appCall, final Object serverId) {
			this(appCallLock, appCall, serverId, true);
		}

		public MAppCallWaitGlobalRunnable(final Object appCallLock, final MAppCall appCall, final Object serverId, final boolean synchronizeOnAppCallLock) {
			this.appCallLock = appCallLock;
			this.appCall = appCall;
			this.serverId = serverId;
			this.synchronizeOnAppCallLock = synchronizeOnAppCallLock;
		}

		protected abstract V runAppCall() throws E1, E2;

		@Override
		public final V run() throws E1, E2 {
			// synchronizeOnAppCallLock is false only for the runnables built with
			// MAppCallWaitRunnable(false); those skip both the lock and the callback wait.
			if (synchronizeOnAppCallLock) {
				if (appCall != null) { // wait for callbacks/appcall locking loop
					boolean done = false;
					// First waits without holding appCallLock until no foreign callback is
					// pending. It then takes the lock and checks again without waiting. If a
					// callback arrived in between, the lock is released and the loop repeats, so
					// the thread never blocks on serverIdLock while holding appCallLock.
					while (!done) {
						appCall.waitForCallbacks(true, serverId);
						synchronized(appCallLock) {
							if (appCall.waitForCallbacks(false, serverId)) {
								try {
									return runAppCall();
								} finally {
									done = true;
								}
							}
						}
					}
					// The loop only ends through the return or an exception from runAppCall, so
					// reaching this line means that invariant is broken.
					throw new MInternalError("Unexpected 'while' exit during handling of callback / appCall locking");
				} else { // no callbacks
					// Global runnables have no MAppCall and hence no callback state; they only
					// serialise on the given lock.
					synchronized(appCallLock) {
						return runAppCall();
					}
				} 
			} else { // no synchronization
				return runAppCall();
			}
		}
	}

	/**
	 * Binds the wrapper to this instance's appCallLock and callback state. The serverId variant is
	 * used by getDialogDataNow; the boolean variant lets the block-on flags and getEnumTypeList
	 * switch locking off.
	 */
	private abstract class MAppCallWaitRunnable<V,E1 extends Throwable,E2 extends Throwable> extends MAppCallWaitGlobalRunnable<V,E1,E2> {
		public MAppCallWaitRunnable() {
			super(MAppCall.this.appCallLock, MAppCall.this);
		}

		public MAppCallWaitRunnable(final Object serverId) {
			super(MAppCall.this.appCallLock, MAppCall.this, serverId);
		}

		public MAppCallWaitRunnable(final boolean synchronizeOnAppCallLock) {
			super(MAppCall.this.appCallLock, MAppCall.this, null, synchronizeOnAppCallLock);
		}
	}

	/**
	 * On the event dispatch thread the runnable is handed to MWaitDialogUtil.waitFor with the
	 * global root window and the given setup. On any other thread it simply runs on the current
	 * thread, and a null runnable yields null.
	 */
	private static <V,E1 extends Throwable,E2 extends Throwable> V waitForGlobal(final MAppCallWaitGlobalRunnable<V,E1,E2> runnable, final Class<E1> exceptionClass, final Class<E2> exceptionClass2, final boolean forceWaitOnCallingThread, final MWaitDialogUtil.MWaitForSetup waitForSetup) throws E1, E2 {
		return EventQueue.isDispatchThread() ? MWaitDialogUtil.waitFor(MJDialogUtil.getGlobalRootWindowForWaitForDialog(), runnable, exceptionClass, exceptionClass2, forceWaitOnCallingThread, waitForSetup) : runnable == null ? null : runnable.run();
	}

	/**
	 * Pre-session variant: always uses the shared global wait setup and the NotLoggedInException /
	 * MExternalError pair.
	 */
	private static <V> V waitForGlobal(final MAppCallWaitGlobalRunnable<V,NotLoggedInException,MExternalError> runnable, final boolean forceWaitOnCallingThread) throws NotLoggedInException, MExternalError {
		return waitForGlobal(runnable, NotLoggedInException.class, MExternalError.class, forceWaitOnCallingThread, getWaitForSetupGlobal());
	}

	private <V,E1 extends Throwable,E2 extends Throwable> V waitFor(final MAppCallWaitRunnable<V,E1,E2> runnable, final Class<E1> exceptionClass, final Class<E2> exceptionClass2, final boolean forceWaitOnCallingThread, final MWaitDialogUtil.MWaitForSetup waitForSetup) throws E1, E2 {
		return waitForGlobal(runnable, exceptionClass, exceptionClass2, forceWaitOnCallingThread, waitForSetup);
	}

	/**
	 * Resolves the wait setup from the instance ini at call time. The setup is therefore built on
	 * the first request after global is set.
	 */
	private <V,E1 extends Throwable,E2 extends Throwable> V waitFor(final MAppCallWaitRunnable<V,E1,E2> runnable, final Class<E1> exceptionClass, final Class<E2> exceptionClass2, final boolean forceWaitOnCallingThread) throws E1, E2 {
		return waitFor(runnable, exceptionClass, exceptionClass2, forceWaitOnCallingThread, getWaitForSetup());
	}

	private <V,E extends Throwable> V waitFor(final MAppCallWaitRunnable<V,E,MExternalError> runnable, final Class<E> exceptionClass, final boolean forceWaitOnCallingThread, final MWaitDialogUtil.MWaitForSetup waitForSetup) throws E, MExternalError {
		return waitFor(runnable, exceptionClass, MExternalError.class, forceWaitOnCallingThread, waitForSetup);
	}

	private <V,E extends Throwable> V waitFor(final MAppCallWaitRunnable<V,E,MExternalError> runnable, final Class<E> exceptionClass, final boolean forceWaitOnCallingThread) throws E, MExternalError {
		return waitFor(runnable, exceptionClass, MExternalError.class, forceWaitOnCallingThread);
	}

	/**
	 * Default for instance requests: forceWaitOnCallingThread is false.
	 */
	private <V> V waitFor(final MAppCallWaitRunnable<V,NotLoggedInException,MExternalError> runnable) throws NotLoggedInException, MExternalError {
		return waitFor(runnable, NotLoggedInException.class, false);
	}

	/**
	 * Same as waitFor but passes true for forceWaitOnCallingThread. It is used by dialog data,
	 * search, image and temporary-file transfers.
	 */
	private <V> V waitForOnCallingThread(final MAppCallWaitRunnable<V,NotLoggedInException,MExternalError> runnable) throws NotLoggedInException, MExternalError {
		return waitFor(runnable, NotLoggedInException.class, true);
	}

	/**
	 * Empty string rather than null when there is no login data, so request builders can always
	 * append it.
	 */
	public String getClientId() { if (loginData != null) { return loginData.clientId; } else { return ""; } }

	/**
	 * Kept as a no-op; the client id is always read from loginData.
	 */
	@Deprecated
	public void setClientId(final String cls) { }

	/**
	 * The getters below read the MGlobal snapshot loaded once in the constructor. They are only
	 * valid after construction has completed.
	 */
	public MPreferences getPreferences() { return global.preferences; }

	public MEnumTypeList getEnumTypeList() { return global.enumTypeList; }

	public MZalralixIni getZalralixIni() { return global.zalralixIni; }

	public MRelation.RMap getRelationMap() { return global.relationMap; }

	public MMenuMenu getMenuMenu() { return global.menuMenu; }

	public MMenuMenu getSystemTrayMenuMenu() { return global.systemTrayMenuMenu; }

	public MDialogList getDialogList() { return global.dialogList; }

	public MSettings getSettings() { return global.settings; }

	public MGlobalSettings getGlobalSettings() { return global.globalSettings; }

	/**
	 * Contacts the server during construction (settings clearing and global data), so it can fail
	 * with the same exceptions as any request.
	 */
	public static MAppCall create(
			final MEnvironment environment,
			final MVersionInfo versionInfo,
			final MText mtext,
			final MZalralixIni zalralixIni,
			final MLoginData loginData
	) throws NotLoggedInException, MExternalError {
		return new MAppCall(loginData, versionInfo, environment, mtext, zalralixIni);
	}
	/**
	 * Chooses the login flow from the credential type. Normal credentials use the two-step
	 * challenge/response, single-login credentials go through SSO_ISS or the method-and-ticket
	 * variant, and analyzer credentials send user image and token. Any other type is an internal
	 * error.
	 */
	public static MLoginData login(
			final MEnvironment environment,
			final MLoginCredentials mLoginCredentials,
			final MText mtext
	) throws MLoginData.LoginFailedException, MExternalError {
		MLoginData loginData = null;
		if (mLoginCredentials instanceof MNormalLoginCredentials) {
			final MNormalLoginCredentials mNormalLogin = (MNormalLoginCredentials)mLoginCredentials;
			final String encPwd = mNormalLogin.getEncryptedPassword();
			loginData = loginCRNormal(environment, mNormalLogin.getUserName(), encPwd);
		} else if (mLoginCredentials instanceof MSingleLoginCredentials) {
			final MSingleLoginCredentials singleCred = (MSingleLoginCredentials)mLoginCredentials;
			if (singleCred.getMethod() == MSingleLoginCredentials.SSO_ISS) {
				loginData = singleLogin(environment);
			} else {
				loginData = singleLogin1(environment, singleCred.getMethod(), singleCred.getTicket());
			}
		} else if ((Object)mLoginCredentials instanceof MAnalyzerLoginCredentials) {
			final MAnalyzerLoginCredentials mAnalyzerLogin = (MAnalyzerLoginCredentials)(Object)mLoginCredentials;
			loginData = loginCRAnalyzer(environment, mAnalyzerLogin.getUserName(), mAnalyzerLogin.getUserImage(), mAnalyzerLogin.getUserToken());
		} else {
			throw new MInternalError("Unknown type of login credentials" + ((Object)mLoginCredentials).getClass());
		}
		return loginData;
	}

	/**
	 * Field assignment order matters. loginData, username, environment and mtext are read by
	 * getGlobal and the wait setup, so they are set before global is loaded. The pinger must
	 * follow the pingInterval override, and the JAXB context must exist before any state is
	 * marshalled.
	 */
	private MAppCall(
			final MLoginData loginData,
			final MVersionInfo versionInfo,
			final MEnvironment environment,
			final MText mtext,
			final MZalralixIni zalralixIni
	) throws NotLoggedInException, MExternalError {
		serverCall = MServerCall.create();
		serverCall.setCallBackAppCall(this);
		this.loginData = loginData;
		this.versionInfo = versionInfo;
		this.username = loginData.userName;
		this.environment = environment;
		this.mtext = mtext;
		// Clears the server-side user settings, then the local cache. The start-up flag is only
		// reset when the server confirmed the clearing, so a failed clear is retried on the next
		// start.
		if (environment.clearUserSettingsAtStartUp()) {
			final boolean clearedClientUserSettings = clearClientUserSettings();
			clearDialogCache();
			if (clearedClientUserSettings) {
				environment.setClearUserSettingsAtStartUp(false);
			}
		}
		global = getGlobal(zalralixIni, new MGlobalSettingsFactory());
		// Only a positive interval from the login reply replaces the 270-second default; zero or
		// negative leaves it.
		if (loginData.pingInterval > 0) pingInterval = loginData.pingInterval;
		callPinger = createCallPinger();
		try {
			workAreaJAXBContext = JAXBContext.newInstance("jaxb.workarea");
		} catch (JAXBException t) {
			throw new MInternalError("Unable to create shared work area JAXB context", t);
		}
		// Registers this instance with the socket factory, so that happens only once construction
		// has fully succeeded.
		MSocketFactory.setAppCall(this);
	}

	private String errorMsg(final Exception e, final String mmlFile, final String text) {
		return errorMsg(e, mmlFile, text, environment.getHost());
	}

	private static String errorMsg(final Exception e, final String mmlFile, final String text, final String host) {
		return text+"\n\n"+serverErrTxt+e.getMessage()+"\nMML-file: "+mmlFile+" at "+host;
	}

	/**
	 * Same layout without an exception message. errorMsgDialogData uses it for messages raised
	 * outside a parser failure.
	 */
	private static String errorMsg(final String mmlFile, final String text, final String host) {
		return text+"\n\n"+serverErrTxt+"MML-file: "+mmlFile+" at "+host;
	}

	/**
	 * Only closes. Null is accepted because several callers reach their finally block before the
	 * stream was created.
	 */
	private void resetCursorAndClose(final InputStream stream) throws IOException {
		if (stream != null) { stream.close(); }
	}

	/**
	 * Reads the whole reply as text. It skips the header, decodes through the CRLF-fixing
	 * converter in the server encoding, and appends chars until read() returns -1. The stream is
	 * closed even when reading fails.
	 */
	private String serverInputStream2String(final MServerInputStream stream) throws IOException, MParserException {
		try {
			stream.skipDataHeader();
			final Reader reader = makeCRLFCharConverter(stream);
			final StringBuilder result = new StringBuilder();
			boolean reading = true;
			while (reading) {
				final int c = reader.read();
				if (c == -1) {
					reading = false;
				} else {
					result.append((char)c);
				}
			}
			return result.toString();
		} finally {
			stream.close();
		}
	}

	/**
	 * An existing stream is expected to arrive without a data header, which is why the header is
	 * only skipped for a stream fetched here. A fetched reply is first buffered completely into
	 * memory with MIOUtils.toByteArray. Parser failures are reported with installation hints and
	 * the version requirement text, because a wrong reply at this stage usually means mismatched
	 * components.
	 */
	public static MVersionInfo getVersionInfo(final MEnvironment environment, final InputStream existingInputStream) throws NotLoggedInException, MExternalError {
		try {
			final boolean globalDebug = environment.isGlobalDebugEnabled();
			final InputStream inputStream;
			if (existingInputStream != null) {
				inputStream = existingInputStream;
			} else {
				final MServerCall call = MServerCall.create();
				inputStream = new ByteArrayInputStream(MIOUtils.toByteArray(call.callGetVersionInfo(environment, getWaitForSetupGlobal(), globalDebug)));
			}
			final MServerInputStream serverInputStream = new MServerInputStream(inputStream);
			try {
				if (existingInputStream == null) {
					serverInputStream.skipDataHeader();
				}
				return MVersionInfo.parse(makeCRLFCharConverter(serverInputStream));
			} catch(final MParserException pe)  {
				throw new MExternalError(errorMsg(pe, environment.getMMLVersion(), "There is probably an installation error.\n"
						+ "\n"
						+ "Please check that the Web Daemon is running!\n"
						+ "\n"
						+ "Please check that the value of DaemonPort in the Display\n"
						+ "configuration file in the Web server CGI directory\n"
						+ "is equal to the value of CGIPort in the WebDaemon\n"
						+ "configuration file in the Zalralix server IniFiles directory.\n"
						+ "\n"
						+ "One or more Zalralix components may be too old."
						+MVersionReq.getRequirementText()
						+"Error getting version information.", environment.getHost()), pe);
			} finally {
				serverInputStream.close();
			}
		} catch (final IOException e)  {
			throw new MExternalError(e);
		}
	}

	/**
	 * Single login without a ticket. The reply is parsed with a null password. A
	 * NotLoggedInException raised during the call is wrapped as MExternalError, so callers only
	 * see a failed login or an external error.
	 */
	public static MLoginData singleLogin(final MEnvironment environment)
	throws MLoginData.LoginFailedException, MExternalError {
		try {
			final boolean globalDebug = environment.isGlobalDebugEnabled();
			final MServerCall call = MServerCall.create();
			final InputStream is = call.callSingleLogin(environment, getWaitForSetupGlobal(), globalDebug);
			final MServerInputStream serverInputStream = new MServerInputStream(is);
			try {
				serverInputStream.skipDataHeader();
				return MLoginData.parseNormal(MCRLoginInfo.parseNormal(makeCRLFCharConverter(serverInputStream), null));
			} finally {
				serverInputStream.close();
			}

		} catch (final MParserException pe)  {
			throw new MExternalError(pe);
		} catch (final IOException e)  {
			throw new MExternalError(e);
		} catch (final NotLoggedInException nle) {
			throw new MExternalError(nle);
		}
	}

	/**
	 * Same flow as singleLogin, but the login method and ticket from the credentials are sent
	 * along.
	 */
	private static MLoginData singleLogin1(final MEnvironment environment, final int mtdSingleLogin1, final String ticket)
	throws MLoginData.LoginFailedException, MExternalError {
		try {
			final boolean globalDebug = environment.isGlobalDebugEnabled();
			final MServerCall call = MServerCall.create();
			final InputStream is = call.callSingleLogin1(environment, getWaitForSetupGlobal(), mtdSingleLogin1, ticket, globalDebug);
			final MServerInputStream serverInputStream = new MServerInputStream(is);
			try {
				serverInputStream.skipDataHeader();
				return MLoginData.parseNormal(MCRLoginInfo.parseNormal(makeCRLFCharConverter(serverInputStream), null));
			} finally {
				serverInputStream.close();
			}

		} catch (final MParserException pe)  {
			throw new MExternalError(pe);
		} catch (final IOException e)  {
			throw new MExternalError(e);
		} catch (final NotLoggedInException nle) {
			throw new MExternalError(nle);
		}
	}

	/**
	 * Challenge/response login
	 */
	private static MLoginData loginCRNormal(final MEnvironment environment, final String userName, final String password)
	throws MLoginData.LoginFailedException, MExternalError {
		try {
			final MServerCall call = MServerCall.create();
			// First step: the server answers the user name with challenge data. That data is
			// parsed together with the encrypted password to get the server id and to compute the
			// client ticket.
			InputStream is = call.callCRNormalLogin(environment, getWaitForSetupGlobal(), false, userName);
			MServerInputStream serverInputStream = new MServerInputStream(is);
			// reply from the server to call.callCRNormalLogin(...)
			serverInputStream.skipDataHeader();
			final MCRLoginInfo info = MCRLoginInfo.parseNormal(makeCRLFCharConverter(serverInputStream), password);
			final String id = info.getServerId();

			final byte[] callbackBytes = info.calculateClientTicket().getBytes();

			is = call.callCallbackReply(environment, getWaitForSetupGlobal(), false,         userName, callbackBytes, id);
			serverInputStream = new MServerInputStream(is);
			// reply from the server to call.callCallbackReply(...)
			serverInputStream.skipDataHeader();
			return MLoginData.parseNormal(MCRLoginInfo.parseNormal(makeCRLFCharConverter(serverInputStream), password));

		} catch (final MParserException pe)  {
			throw new MExternalError(pe);
		} catch (final IOException e)  {
			throw new MExternalError(e);
		} catch (final NotLoggedInException nle) {
			throw new MExternalError(nle);
		}
	}

	/**
	 * Analyzer login
	 */
	private static MLoginData loginCRAnalyzer(final MEnvironment environment, final String userName, final byte[] userImage, final byte[] userToken)
	throws MLoginData.LoginFailedException, MExternalError {
		try {
			final MServerCall call = MServerCall.create();

			// One request carries user name, image and token. Its reply is parsed with the
			// analyzer variants of the parsers.
			final InputStream is = call.callCRAnalyzerLogin(environment, getWaitForSetupGlobal(), false, userName, userImage, userToken);
			final MServerInputStream serverInputStream = new MServerInputStream(is);

			serverInputStream.skipDataHeader();
			return MLoginData.parseAnalyzer(MCRLoginInfo.parseAnalyzer(makeCRLFCharConverter(serverInputStream)));
		} catch (final MParserException pe)  {
			throw new MExternalError(pe);
		} catch (final IOException e)  {
			throw new MExternalError(e);
		} catch (final NotLoggedInException nle) {
			throw new MExternalError(nle);
		}
	}

	/**
	 * Logs in again with the user name and encrypted password of the current login data
	 * and invalidates all lock counts handed out so far.
	 */
	public void reloginCR() throws MLoginData.LoginFailedException, MExternalError {
		this.loginData = loginCRNormal(environment, loginData.userName, loginData.getEncryptedPassword());
		// Runs after the new login data is in place, so every lock count handed out before or
		// during the relogin fails isValidLockCount from now on.
		invalidateLockCount();
	}

	/**
	 * Every textual server reply is decoded here. MFixCRLFInputStream first normalises line
	 * breaks, then the bytes are decoded in the server encoding. An unsupported encoding becomes
	 * an unchecked MInternalError.
	 */
	public static Reader makeCRLFCharConverter(final InputStream inputStream) {
		try {
			return new InputStreamReader(new MFixCRLFInputStream(inputStream), MCharacterConverter.getServerEncoding());
		} catch(final UnsupportedEncodingException e) {
			throw new MInternalError(e);
		}
	}

	static Reader makeCRLFCharConverter(final byte[] bytes) {
		return makeCRLFCharConverter(new ByteArrayInputStream(bytes));
	}

	/**
	 * Reads the global data (settings, preferences, dialog list, menus, relations,
	 * enumeration types, shortcuts and HTML help directory) from the server.
	 */
	private final MGlobal getGlobal(
			final MZalralixIni zalralixIni,
			final MGlobalSettingsFactory settingsFactory
	) throws MExternalError {
		// Reads the global data reply section by section in a fixed order: settings, preferences,
		// global settings, dialog list, menu, system tray menu, relations, enumeration types,
		// shortcuts, keys and HTML help directory. Each readSection consumes the next section, so
		// reordering or skipping a read shifts every later one. str names the section in progress
		// for error messages. The runnable uses Error as its first exception type because only
		// MExternalError can leave it.
		return waitFor(new MAppCallWaitRunnable<MGlobal,Error,MExternalError>() {
			@Override
			public MGlobal runAppCall() throws MExternalError {
				MServerInputStream serverInputStream = null;
				String str = null;
				try {
					final boolean globalDebug = environment.isGlobalDebugEnabled();
					final InputStream is = serverCall.callGetGlobalData(environment, getWaitForSetup(zalralixIni),
							globalDebug, username, loginData.returnCode, getClientId());
					serverInputStream = new MServerInputStream(is);
					serverInputStream.skipDataHeader();
					final MSettings settings;
					final MDialogList dialogList;
					final MMenuMenu menuMenu;
					final MMenuMenu systemTrayMenuMenu;
					final MRelation.RMap relationMap;
					final MPreferences preferences;
					final MGlobalSettings globalSettings;
					final MEnumTypeList enumTypes;
					str = "settings";
					settings = MSettings.parse(makeCRLFCharConverter(serverInputStream.readSection()));
					str = "jaconomy preferences";
					final Reader prefReader = makeCRLFCharConverter(serverInputStream.readSection());
					// Each preferences section starts with a flag char, and '1' means user
					// preferences follow. In a portal the parsed user preferences, or null, are
					// merged into preferences built from the portal environment; otherwise a
					// missing section falls back to defaults.
					if (environment.isPortal()) {
						final MPreferences userPreferences = prefReader.read() == '1' ? MPreferencesFactory.parse(prefReader, zalralixIni, mtext) : null;
						preferences = MPreferencesFactory.createFromMScript(environment.getPortalEnv(), zalralixIni, userPreferences, mtext);
					} else {
						preferences = prefReader.read() == '1' ? MPreferencesFactory.parse(prefReader, zalralixIni, mtext) : MPreferencesFactory.createDefault(zalralixIni, mtext);
					}
					str = "global preferences";
					final byte[] globalSettingsBytes = serverInputStream.readSection();
					// Two independent readers over the same bytes, because parseSettings takes two
					// InputSources. Both must consume the leading flag char. The && short-circuit
					// means xmlReader is only advanced when the first reader saw '1'; otherwise
					// empty settings are made.
					final Reader reader = makeCRLFCharConverter(globalSettingsBytes);
					final Reader xmlReader = makeCRLFCharConverter(globalSettingsBytes);
					globalSettings = reader.read() == '1' && xmlReader.read() == '1' ? settingsFactory.parseSettings(new InputSource(reader), new InputSource(xmlReader)) : settingsFactory.makeEmptySettings();

					// The Workspace Analyzer uses an empty dialog list and empty menus
					if( !MThisPlatform.getThisPlatform().isWorkspaceAnalyzer() ) {
						str= "dialog list";
						dialogList = MDialogList.parse(makeCRLFCharConverter(serverInputStream.readSection()),
								zalralixIni.isExportAccessControl());
						str = "menu menu specification";
						menuMenu = MMenuMenuParser.parse(makeCRLFCharConverter(serverInputStream.readSection()), dialogList);
						str = "system tray menu menu specification";
						systemTrayMenuMenu = MMenuMenuParser.parse(makeCRLFCharConverter(serverInputStream.readSection()), dialogList);
					} else {
						dialogList = MDialogList.createEmptyDialogList(zalralixIni.isExportAccessControl());
						menuMenu = MMenuMenu.createEmptyMenuMenu();
						systemTrayMenuMenu = MMenuMenu.createEmptyMenuMenu();
					}

					str = "relation list";
					// Lets the relation parser ask whether a dialog name is a known dialog or
					// parameter dialog in the list parsed above, so the dialog list must be read
					// first.
					final MRelation.DialogAccess dialogAccess = new MRelation.DialogAccess(){
						@Override
						public boolean isDialogAccessible(final String name) {
							return dialogList.isDialog(name) || dialogList.isParameterDialog(name);
						}
					};

					relationMap = MRelation.RMap.parse(makeCRLFCharConverter(serverInputStream.readSection()), dialogAccess);

					// Side effect of loading global data: the notification settings from the ini
					// are pushed into process-wide client globals.
					MClientGlobals.setNotificationEnabled(zalralixIni.getNotificationsEnabled());
					MClientGlobals.setInitialNotificationInterval(zalralixIni.getInitialNotificationInterval());
					MClientGlobals.setNotificationInterval(zalralixIni.getNotificationInterval());

					str = "enumeration type definitions";
					enumTypes = MEnumTypeList.parse(makeCRLFCharConverter(serverInputStream.readSection()), null);
					// Shortcuts/Keys
					final byte[] shortcuts = serverInputStream.readSection();
					final byte[] Keys = serverInputStream.readSection();
					MCShortcuts.parse(shortcuts.length > 0 ? makeCRLFCharConverter(shortcuts) : null,
							Keys.length > 0 ? makeCRLFCharConverter(Keys) : null,
							dialogList);
					//  HTML Help
					environment.setHTMLHelpDir(new String(serverInputStream.readSection(), MCharacterConverter.getServerEncoding()));
					return new MGlobal(settings, preferences, globalSettings, dialogList, relationMap, menuMenu, systemTrayMenuMenu, zalralixIni, enumTypes);
				} catch (final NotLoggedInException nle) {
					throw new MExternalError(nle);
				} catch(final MParserException pe)  {
					// A null str means the failure happened before the first section, while
					// reading the header.
					final String pm = str == null ?
							"Server error when retrieving global data." :
								"Error getting " + str + ".";
							throw new MExternalError(errorMsg(pe, environment.getMMLGlobalFullClient(), pm), pe);
				} catch(final IOException e)  {
					throw new MExternalError(e);
				} finally {
					if (serverInputStream != null) {
						try {
							serverInputStream.close();
						} catch (final IOException e) {
							throw new MExternalError(e);
						}
					}
				}
			}
		}, Error.class, false, getWaitForSetup(zalralixIni));
	}

	/**
	 * Delegates with no cache file, so the settings are only sent to the server.
	 */
	public void saveClientUserSettings(final MUserSettings settings, final String settingsName) throws NotLoggedInException, MExternalError {
		saveClientUserSettings(settings, settingsName, null);
	}

	/**
	 * Serialises the current settings to bytes, writes the optional cache copy, then sends the
	 * bytes. Only the reply header is checked, and any parse failure there is reported as a failed
	 * save.
	 */
	public void saveClientUserSettings(final MUserSettings settings, final String settingsName, final String cacheFileName) throws NotLoggedInException, MExternalError {
		waitFor(new MAppCallWaitRunnable<Void,NotLoggedInException,MExternalError>() {
			@Override
			public Void runAppCall() throws NotLoggedInException, MExternalError {
				final boolean dialogSpecDebug = environment.isDialogSpecDebugEnabled();
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				settings.printCurrent(baos);
				final byte[] bytes = baos.toByteArray();
				if (cacheFileName != null) { saveCachedBytes(cacheFileName, bytes); }
				MServerInputStream serverInputStream = new MServerInputStream(serverCall.callSaveClientUserSettings(environment, getWaitForSetup(), dialogSpecDebug, getUserName(), settingsName, bytes));
				try {
					serverInputStream.skipDataHeader();
				} catch(IOException e) {
					throw new MExternalError(e);
				} catch(MParserException pe) {
					throw new MExternalError(errorMsg(pe, "gc<X>arg.mml","Error saving user settings"), pe);
				} finally {
					if (serverInputStream != null) {
						try {
						resetCursorAndClose(serverInputStream);
						} catch(IOException e) {
							throw new MExternalError(e);
						}
					}
				}
				return null;
			}
		});
	}

	/**
	 * The first byte after the header is a flag. '1' means settings follow and the rest of the
	 * stream is parsed; anything else, end of stream included, yields empty settings from the
	 * factory.
	 */
	public MUserSettings getClientUserSettings(final MSettingsFactory settingsFactory, final String settingsName) throws NotLoggedInException, MExternalError {
		return waitFor(new MAppCallWaitRunnable<MUserSettings,NotLoggedInException,MExternalError>() {
			@Override
			public MUserSettings runAppCall() throws NotLoggedInException, MExternalError {
				final boolean globalDebug = environment.isGlobalDebugEnabled();
				final InputStream is = serverCall.callGetClientUserSettings(environment, getWaitForSetup(), globalDebug, getUserName(), settingsName);
				MServerInputStream serverInputStream = new MServerInputStream(is);
				try {
					serverInputStream.skipDataHeader();
					final int b = serverInputStream.read();
					return b == '1' ? settingsFactory.parseSettings(serverInputStream) : settingsFactory.makeEmptySettings();
				} catch(IOException e) {
					throw new MExternalError(e);
				} catch(MParserException pe) {
					throw new MExternalError(pe);
				} finally {
					if (serverInputStream != null) {
						try {
						resetCursorAndClose(serverInputStream);
						} catch(IOException e) {
							throw new MExternalError(e);
						}
					}
				}
			}
		});
	}

	/**
	 * Runs from the constructor before global is assigned. It therefore uses the global runnable
	 * and the global wait setup, because getWaitForSetup() reads global. It returns true only when
	 * the server replies '1'.
	 */
	public boolean clearClientUserSettings() throws NotLoggedInException, MExternalError {
		return waitForGlobal(new MAppCallWaitGlobalRunnable<Boolean,NotLoggedInException,MExternalError>() {
			@Override
			public Boolean runAppCall() throws NotLoggedInException, MExternalError {
				final boolean globalDebug = environment.isGlobalDebugEnabled();
				final InputStream is = serverCall.callClearClientUserSettings(environment, getWaitForSetupGlobal(), globalDebug);
				MServerInputStream serverInputStream = new MServerInputStream(is);
				try {
					serverInputStream.skipDataHeader();
					return serverInputStream.read() == '1';
				} catch(IOException e) {
					throw new MExternalError(e);
				} catch(MParserException pe) {
					throw new MExternalError(pe);
				} finally {
					if (serverInputStream != null) {
						try {
							resetCursorAndClose(serverInputStream);
						} catch(IOException e) {
							throw new MExternalError(e);
						}
					}
				}
			}
		}, false);
	}

	/**
	 * Holds currentWorkAreaStateAgeLock for the whole save, so saves run one at a time and a stale
	 * one can be recognised. For example, calls A (age 1) and B (age 2) start concurrently and B
	 * wins the lock. savedWorkAreaStateAge becomes 2, and A then finds 1 <= 2 and is dropped, with
	 * its oneStateSavedAfterMe queued. The lock order is this lock first, then appCallLock inside
	 * waitFor.
	 */
	private void saveWorkAreaState(final WorkAreaState workAreaState, final BigInteger concurrentAge, final Runnable success, final Runnable oneStateSavedAfterMe, final String workAreaStateName, final String workAreaStateCacheFileName) throws NotLoggedInException, MExternalError {
		synchronized(currentWorkAreaStateAgeLock) {
			if ((savedWorkAreaStateAge != null) && (concurrentAge.compareTo(savedWorkAreaStateAge) <= 0)) {
				clearLatestWorkAreaStateBeingSaved(workAreaState);
				if (oneStateSavedAfterMe != null) {
					// Queued, not waited for: a save on the event dispatch thread waits for the
					// lock this thread holds.
					EventQueue.invokeLater(oneStateSavedAfterMe);
				}
			} else {
				try {
					// Recorded before the upload, so an older save queued behind this one is still
					// dropped even if this upload fails.
					savedWorkAreaStateAge = concurrentAge;
					final boolean dialogSpecDebug = environment.isDialogSpecDebugEnabled();
					// Compress state
					final ByteArrayOutputStream baos = new ByteArrayOutputStream();
					try {
						final GZIPOutputStream gzos = new GZIPOutputStream(baos);
						try {
							getWorkAreaJAXBMarshaller().marshal(new WorkAreaRootZipped(workAreaState), gzos);
							// finish() writes the remaining compressed data and the GZIP trailer.
							// Without it, toByteArray below would return a truncated GZIP stream.
							gzos.finish();
							gzos.flush();
							baos.flush();
						} catch (final JAXBException e) {
							throw new MInternalError("Unable to marshall work area", e);
						}
					} catch (final IOException e) {
						throw new MInternalError("Unable to flush GZIP or byte array stream", e);
					}
					final byte[] gzipBytes = baos.toByteArray();

					// Wrap the compressed state in a work area root
					final ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
					try {
						// The outer root carries only the compressed inner document and the client
						// revision. getWorkAreaState reads the two layers back in reverse order.
						getWorkAreaJAXBMarshaller().marshal(new WorkAreaRoot(null, gzipBytes, MClientProperties.getClientRevision()), baos2);
						baos2.flush();
					} catch (final JAXBException e) {
						throw new MInternalError("Unable to marshall work area root", e);
					} catch (final IOException e) {
						throw new MInternalError("Unable to flush byte array stream", e);
					}
					final byte[] data = baos2.toByteArray();

					waitFor(new MAppCallWaitRunnable<Void,NotLoggedInException,MExternalError>() {
						@Override
						public Void runAppCall() throws NotLoggedInException, MExternalError {
							// Cache work area state
							if (workAreaStateCacheFileName != null) { saveCachedBytes(workAreaStateCacheFileName, data); }
							// Save work area state
							final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callSaveClientUserSettings(
									environment,
									getWaitForSetup(),
									dialogSpecDebug,
									getUserName(),
									workAreaStateName,
									data));
							try {
								serverInputStream.skipDataHeader();
							} catch(final IOException e) {
								throw new MExternalError(e);
							} catch(final MParserException pe) {
								throw new MExternalError(errorMsg(pe, "gc<X>arg.mml","Error saving work area state"), pe);
							} finally {
								if (serverInputStream != null) {
									try {
										resetCursorAndClose(serverInputStream);
									} catch(final IOException e) {
										throw new MExternalError(e);
									}
								}
							}
							return null;
						}
					});
				} finally {
					// Cleared even on failure, so getWorkAreaState falls back to the server copy
					// instead of returning a state that was never saved.
					clearLatestWorkAreaStateBeingSaved(workAreaState);
				}
				// Only reached when the upload did not throw. The callback is queued on the event
				// dispatch thread rather than run on the saving thread.
				if (success != null) {
					EventQueue.invokeLater(success);
				}
			}
		}
	}
	/**
	 * Sets the pending state and takes the age on the calling thread, so the call order defines
	 * which state counts as newest even when save threads start out of order. Asynchronous saves
	 * run on a daemon thread, where every failure runs outdatedException on the event dispatch
	 * thread and is reported to the client globals. Synchronous saves run outdatedException on the
	 * caller, rethrow the two checked exceptions and report anything else without rethrowing.
	 */
	public void saveWorkAreaState(final WorkAreaState workAreaState, final boolean async, final Runnable success, final Runnable oneStateSavedAfterMe, final Runnable outdatedException, final String workAreaStateName, final String workAreaStateCacheFileName) throws NotLoggedInException, MExternalError {
		setLatestWorkAreaStateBeingSaved(workAreaState);
		final BigInteger concurrentAge = getNextWorkAreaStateAge();
		if (async) {
			final Thread thread = new Thread("SaveWorkAreaStateThread") {
				public void run() {
					try {
						saveWorkAreaState(workAreaState, concurrentAge, success, oneStateSavedAfterMe, workAreaStateName, workAreaStateCacheFileName);
					} catch (final NotLoggedInException notLoggedInException) {
						if (outdatedException != null) {
							MJEventUtil.invokeOnEDT(outdatedException);
						}
						MClientGlobals.caughtException(notLoggedInException);
					} catch (final MExternalError mExternalError) {
						if (outdatedException != null) {
							MJEventUtil.invokeOnEDT(outdatedException);
						}
						MClientGlobals.caughtException(mExternalError);
					} catch (final Throwable t) {
						if (outdatedException != null) {
							MJEventUtil.invokeOnEDT(outdatedException);
						}
						MClientGlobals.uncaughtException(t, null, null, false);
					}
				}
			};
			thread.setDaemon(true);
			thread.setPriority(Thread.NORM_PRIORITY);
			thread.start();
		} else {
			try {
				saveWorkAreaState(workAreaState, concurrentAge, success, oneStateSavedAfterMe, workAreaStateName, workAreaStateCacheFileName);
			} catch (final NotLoggedInException notLoggedInException) {
				if (outdatedException != null) {
					outdatedException.run();
				}
				throw notLoggedInException;
			} catch (final MExternalError mExternalError) {
				if (outdatedException != null) {
					outdatedException.run();
				}
				throw mExternalError;
			} catch (final Throwable t) {
				if (outdatedException != null) {
					outdatedException.run();
				}
				MClientGlobals.uncaughtException(t, null, null, false);
			}
		}
	}

	/**
	 * Returns the pending unsaved state when there is one. Otherwise it reads the server copy. The
	 * '1' flag must be present, and the outer root is unmarshalled: a plain state in it is
	 * returned directly, while a zipped state is inflated and unmarshalled as WorkAreaRootZipped.
	 * Any JAXB failure or unexpected shape gives null, the same as no saved state.
	 */
	public WorkAreaState getWorkAreaState(final String workAreaStateName) throws NotLoggedInException, MExternalError {
		return waitFor(new MAppCallWaitRunnable<WorkAreaState,NotLoggedInException,MExternalError>() {
			@Override
			public WorkAreaState runAppCall() throws NotLoggedInException, MExternalError {
				final WorkAreaState latestWorkAreaStateBeingSaved = getLatestWorkAreaStateBeingSaved();
				if (latestWorkAreaStateBeingSaved != null) {
					return latestWorkAreaStateBeingSaved;
				} else {
			    	final boolean globalDebug = environment.isGlobalDebugEnabled();
					final InputStream is = serverCall.callGetClientUserSettings(environment, getWaitForSetup(), globalDebug, getUserName(), workAreaStateName);
					final MServerInputStream serverInputStream = new MServerInputStream(is);
					try {
						serverInputStream.skipDataHeader();
						if (serverInputStream.read() != '1') { return null; }
						try {
							final WorkAreaRoot workAreaRoot = (WorkAreaRoot) getWorkAreaJAXBUnmarshaller().unmarshal(serverInputStream);
							if (workAreaRoot != null) {
								if (workAreaRoot.getWorkAreaState() != null) {
									return workAreaRoot.getWorkAreaState();
								} else if (workAreaRoot.getWorkAreaStateZipped() != null) {
									final ByteArrayInputStream bais = new ByteArrayInputStream(workAreaRoot.getWorkAreaStateZipped());
									final GZIPInputStream gzis = new GZIPInputStream(bais);
									final Object workAreaRootContainer = getWorkAreaJAXBUnmarshaller().unmarshal(gzis);
									if (workAreaRootContainer instanceof WorkAreaRootZipped) {
										final WorkAreaRootZipped workAreaRootZipped = (WorkAreaRootZipped)workAreaRootContainer;
										return workAreaRootZipped.getWorkAreaState();
									} else {
										return null;
									}
								} else {
									return null;
								}
							} else {
								return null;
							}
						} catch (final JAXBException jaxbException) {
							return null;
						}
					} catch(final IOException e) {
						throw new MExternalError("IO exception during reading of data header when getting work area state", e);
					} catch(final MParserException pe) {
						throw new MExternalError("External error during reading of data header when getting work area state", pe);
					} finally {
						if (serverInputStream != null) {
							try {
								resetCursorAndClose(serverInputStream);
							} catch(final IOException e) {
								throw new MExternalError("External error when closing connection to server after getting work area state", e);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Same two-layer scheme as the work area. The state is gzipped inside DialogSettingsRootZipped
	 * and wrapped in DialogSettingsRoot with the client revision. The cache copy is keyed by the
	 * dialog name, while the server key comes from UserSettingNames.
	 */
	public void saveDialogFrameState(final DialogFrameState dialogFrameState, final String dialogName, final boolean cacheEnabled) throws NotLoggedInException, MExternalError {
		waitFor(new MAppCallWaitRunnable<Void,NotLoggedInException,MExternalError>() {
			@Override
			public Void runAppCall() throws NotLoggedInException, MExternalError {
				final boolean dialogSpecDebug = environment.isDialogSpecDebugEnabled();
				final String dialogFrameStateName = UserSettingNames.getDialogFrameStateName(dialogName);

				// Compress dialog frame state
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					final GZIPOutputStream gzos = new GZIPOutputStream(baos);
					try {
						getWorkAreaJAXBMarshaller().marshal(new DialogSettingsRootZipped(dialogFrameState), gzos);
						gzos.finish();
						gzos.flush();
						baos.flush();
					} catch (final JAXBException e) {
						throw new MInternalError("Unable to marshall dialog frame state", e);
					}
				} catch (final IOException e) {
					throw new MInternalError("Unable to flush GZIP or byte array stream", e);
				}
				final byte[] gzipBytes = baos.toByteArray();

				// Wrap the compressed state in a dialog settings root
				final ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
				try {
					getWorkAreaJAXBMarshaller().marshal(new DialogSettingsRoot(null, gzipBytes, MClientProperties.getClientRevision()), baos2);
					baos2.flush();
				} catch (final JAXBException e) {
					throw new MInternalError("Unable to marshall dialog settings root", e);
				} catch (final IOException e) {
					throw new MInternalError("Unable to flush byte array stream", e);
				}
				final byte[] data = baos2.toByteArray();

				// Cache dialog frame state
				if (cacheEnabled && data != null) { saveCachedBytes(getDialogFrameStateCacheFileName(dialogName), data); }
				// Save dialog frame state
				final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callSaveClientUserSettings(
						environment,
						getWaitForSetup(),
						dialogSpecDebug,
						getUserName(),
						dialogFrameStateName,
						data));
				try {
					serverInputStream.skipDataHeader();
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					throw new MExternalError(errorMsg(pe, "gc<X>arg.mml","Error saving dialog settings state"), pe);
				} finally {
					if (serverInputStream != null) {
						try {
							resetCursorAndClose(serverInputStream);
						} catch(final IOException e) {
							throw new MExternalError(e);
						}
					}
				}
				return null;
			}
		});
	}

	/**
	 * The cache key appends "_search" to the name. That is the same key getDialogSpecBytes and
	 * getDialogSpecAndLayout use for dialog type "2", so MClientCache later finds this file under
	 * that key.
	 */
	public void saveSearchFrameState(final SearchFrameState searchFrameState, final String searchName, final boolean cacheEnabled) throws NotLoggedInException, MExternalError {
		waitFor(new MAppCallWaitRunnable<Void,NotLoggedInException,MExternalError>() {
			@Override
			public Void runAppCall() throws NotLoggedInException, MExternalError {
				final boolean dialogSpecDebug = environment.isDialogSpecDebugEnabled();
				final String searchFrameStateName = UserSettingNames.getSearchFrameStateName(searchName);

				// Compress search frame state
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					final GZIPOutputStream gzos = new GZIPOutputStream(baos);
					try {
						getWorkAreaJAXBMarshaller().marshal(new SearchSettingsRootZipped(searchFrameState), gzos);
						gzos.finish();
						gzos.flush();
						baos.flush();
					} catch (final JAXBException e) {
						throw new MInternalError("Unable to marshall search frame state", e);
					}
				} catch (final IOException e) {
					throw new MInternalError("Unable to flush GZIP or byte array stream", e);
				}
				final byte[] gzipBytes = baos.toByteArray();

				// Wrap the compressed state in a search settings root
				final ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
				try {
					getWorkAreaJAXBMarshaller().marshal(new SearchSettingsRoot(null, gzipBytes, MClientProperties.getClientRevision()), baos2);
					baos2.flush();
				} catch (final JAXBException e) {
					throw new MInternalError("Unable to marshall search settings root", e);
				} catch (final IOException e) {
					throw new MInternalError("Unable to flush byte array stream", e);
				}
				final byte[] data = baos2.toByteArray();

				// Cache search frame state
				if (cacheEnabled && data != null) { saveCachedBytes(getSearchFrameStateCacheFileName(searchName + "_search"), data); }
				// Save search frame state
				final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callSaveClientUserSettings(
						environment,
						getWaitForSetup(),
						dialogSpecDebug,
						getUserName(),
						searchFrameStateName,
						data));
				try {
					serverInputStream.skipDataHeader();
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					throw new MExternalError(errorMsg(pe, "gc<X>arg.mml","Error saving search settings root"), pe);
				} finally {
					if (serverInputStream != null) {
						try {
							resetCursorAndClose(serverInputStream);
						} catch(final IOException e) {
							throw new MExternalError(e);
						}
					}
				}
				return null;
			}
		});
	}

	/**
	 * Removes both the plain and the zipped variant of the entry.
	 */
	private void deleteCachedSearchFavorites(final String searchName) {
		deleteCachedBytes(getSearchFavoritesCacheFileName(searchName));
	}

	/**
	 * Runs the save inside waitFor so it takes appCallLock, and always sends to the server.
	 */
	public void saveSearchFavorites(final MCFavorites searchFavorites, final String searchName, final boolean cacheEnabled) throws NotLoggedInException, MExternalError {
		waitFor(new MAppCallWaitRunnable<Void,NotLoggedInException,MExternalError>() {
			@Override
			public Void runAppCall() throws NotLoggedInException, MExternalError {
				saveSearchFavorites(searchFavorites.getSearchFavoritesState(), searchName, cacheEnabled, true);
				return null;
			}
		});
	}
	/**
	 * A null state is written as an empty zipped root, so the cache records that no favorites
	 * exist instead of keeping older data. sentToServer is false when getSearchFavorites only
	 * refreshes the local cache from a server reply, which avoids sending the same data back.
	 */
	private void saveSearchFavorites(final SearchFavoritesState searchFavoritesState, final String searchName, final boolean cacheEnabled, final boolean sentToServer) throws NotLoggedInException, MExternalError {
		final boolean dialogSpecDebug = environment.isDialogSpecDebugEnabled();
		final String searchFavoritesSettingsName = UserSettingNames.getSearchFavoritesSettingsName(searchName);

		// Compress search favorites state
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			final GZIPOutputStream gzos = new GZIPOutputStream(baos);
			try {
				getWorkAreaJAXBMarshaller().marshal(searchFavoritesState != null ? new SearchFavoritesRootZipped(searchFavoritesState) : new SearchFavoritesRootZipped(), gzos);
				gzos.finish();
				gzos.flush();
				baos.flush();
			} catch (final JAXBException e) {
				throw new MInternalError("Unable to marshall search favorites state", e);
			}
		} catch (final IOException e) {
			throw new MInternalError("Unable to flush GZIP or byte array stream", e);
		}
		final byte[] gzipBytes = baos.toByteArray();

		// Wrap the compressed state in a search favorites root
		final ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
		try {
			getWorkAreaJAXBMarshaller().marshal(new SearchFavoritesRoot(null, gzipBytes, MClientProperties.getClientRevision()), baos2);
			baos2.flush();
		} catch (final JAXBException e) {
			throw new MInternalError("Unable to marshall work area root", e);
		} catch (final IOException e) {
			throw new MInternalError("Unable to flush byte array stream", e);
		}
		final byte[] data = baos2.toByteArray();

		// Cache favorites state
		if (cacheEnabled && data != null) { saveCachedBytes(getSearchFavoritesCacheFileName(searchName), data); }
		// Save favorites state
		if( sentToServer ) {
			final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callSaveClientUserSettings(
					environment,
					getWaitForSetup(),
					dialogSpecDebug,
					getUserName(),
					searchFavoritesSettingsName,
					data));
			try {
				serverInputStream.skipDataHeader();
			} catch(final IOException e) {
				throw new MExternalError(e);
			} catch(final MParserException pe) {
				throw new MExternalError(errorMsg(pe, "gc<X>arg.mml","Error saving search favorites state"), pe);
			} finally {
				if (serverInputStream != null) {
					try {
						resetCursorAndClose(serverInputStream);
					} catch(final IOException e) {
						throw new MExternalError(e);
					}
				}
			}
		}
	}

	/**
	 * Uses the cached root only when it is present and recent. Otherwise it reads the server and,
	 * if caching is enabled, rewrites the cache from that reply. Cached bytes are the complete
	 * outer root as written by saveSearchFavorites, so they carry no '1' flag byte. Any unmarshal,
	 * IO or parser failure deletes the cache entry in the finally block, so the next call goes to
	 * the server.
	 */
	public SearchFavoritesState getSearchFavorites(final String searchName, final boolean cacheEnabled) throws NotLoggedInException, MExternalError {
		return waitFor(new MAppCallWaitRunnable<SearchFavoritesState,NotLoggedInException,MExternalError>() {
			@Override
			public SearchFavoritesState runAppCall() throws NotLoggedInException, MExternalError {
				final boolean globalDebug = environment.isGlobalDebugEnabled();
				final String searchFavoritesSettingsName = UserSettingNames.getSearchFavoritesSettingsName(searchName);
				final MClientCache clientCache = cacheEnabled ? new MClientCache(searchName, null, false, false, true) : null;
				final MServerInputStream inputStream;
				final boolean refreshCache;
				final InputStream search;
				if (clientCache != null && clientCache.isSearchFavoritesUsable() && clientCache.isRecent()) {
					search = new ByteArrayInputStream(clientCache.searchFavoritesBytes);
					refreshCache    = false;
					inputStream     = null;
				} else {
					search = inputStream = new MServerInputStream(serverCall.callGetClientUserSettings(environment, getWaitForSetup(), globalDebug, getUserName(), searchFavoritesSettingsName));
					refreshCache    = cacheEnabled;
				}
				boolean deleteFromCacheFailed = false;
				try {
					if (inputStream != null) { inputStream.skipDataHeader(); }
					// From the cache there is no flag to check; from the server the flag must be
					// '1'.
					if (inputStream == null || inputStream != null && inputStream.read() == '1') {
						try {
							final Object object = getWorkAreaJAXBUnmarshaller().unmarshal(search);
							if (object != null) {
								final SearchFavoritesRoot root = (SearchFavoritesRoot)object;
								// A plain state is returned directly, without refreshing the
								// cache.
								if (root.getSearchFavoriteState() != null) {
									return root.getSearchFavoriteState();
								} else if (root.getSearchFavoriteStateZipped() != null) {
									final ByteArrayInputStream bais = new ByteArrayInputStream(root.getSearchFavoriteStateZipped());
									final GZIPInputStream gzis = new GZIPInputStream(bais);
									final Object rootObject = getWorkAreaJAXBUnmarshaller().unmarshal(gzis);
									if (rootObject instanceof SearchFavoritesRootZipped) {
										final SearchFavoritesState searchFavoritesState = ((SearchFavoritesRootZipped)rootObject).getSearchFavoritesState();
										// Caches the inflated state as a new root. The branches
										// below cache an empty root, so a server that has no
										// favorites also empties the local copy.
										if( refreshCache ) {
											saveSearchFavorites(searchFavoritesState, searchName, cacheEnabled, false);
										}
										return searchFavoritesState;
									} else {
										if( refreshCache ) {
											saveSearchFavorites(null, searchName, cacheEnabled, false);
										}
										return null;
									}
								} else {
									if( refreshCache ) {
										saveSearchFavorites(null, searchName, cacheEnabled, false);
									}
									return null;
								}
							} else {
								if( refreshCache ) {
									saveSearchFavorites(null, searchName, cacheEnabled, false);
								}
								return null;
							}
						} catch (final JAXBException jaxbException) {
							// Returning null here still runs the finally block, which then deletes
							// the cache entry.
							deleteFromCacheFailed = true;
							return null;
						}
					} else {
						if( refreshCache ) {
							saveSearchFavorites(null, searchName, cacheEnabled, false);
						}
						return null;
					}
				} catch(final IOException e) {
					deleteFromCacheFailed = true;
					throw new MExternalError("IO exception during reading of data header when getting work area state", e);
				} catch(final MParserException pe) {
					deleteFromCacheFailed = true;
					throw new MExternalError("External error during reading of data header when getting work area state", pe);
				} finally {
					if (inputStream != null) {
						try {
							resetCursorAndClose(inputStream);
						} catch(final IOException e) {
							throw new MExternalError("External error when closing connection to server after getting work area state", e);
						}
					}
					if (deleteFromCacheFailed) {
						// Delete from cache
						deleteCachedSearchFavorites(searchName);
					}
				}
			}
		});
	}

	/**
	 * Handle to a downloaded image. Equality uses the server-side name and version, not the local
	 * file, so two downloads of the same image version compare equal.
	 */
	private static class MCImageFile implements MClientFile {
		private final String name;
		private final String version;
		private final File clientFile;

		MCImageFile(final File clientFile, final String name, final String version) {
			this.name = name;
			this.version = version;
			this.clientFile = clientFile;
		}

		@Override
		public File getFile() { return clientFile; }

		@Override
		public boolean equals(final Object object) {
			if (object instanceof MCImageFile) {
				final MCImageFile image = (MCImageFile)object;
				return this.name.equals(image.name) && this.version.equals(image.version);
			} else {
				return false;
			}
		}
	}

	/**
	 * The binary flag passed on is the inverse of isText. The transfer runs with
	 * forceWaitOnCallingThread set.
	 */
	public void getTmpFileFromServer(final String serverTmpFileName, final String clientTmpFileName, final boolean isText, final boolean useClientLineBreaks, final MDialogAPICallback.Alert alert) throws NotLoggedInException, MExternalError {
		waitForOnCallingThread(new MAppCallWaitRunnable<Void,NotLoggedInException,MExternalError>() {
			@Override
			public Void runAppCall() throws NotLoggedInException, MExternalError {
				serverCall.getTmpFileFromServer(environment, getWaitForSetup(), false, serverTmpFileName, clientTmpFileName, !isText, useClientLineBreaks, alert, mtext);
				return null;
			}
		});
	}

	/**
	 * Two steps. The image request returns file information after a '1' flag; any other flag means
	 * no image, and null is returned. A temporary file prefixed "Jac" with the reported extension
	 * is then created in the image output directory, and the named server file is downloaded into
	 * it as binary.
	 */
	public MClientFile getImage(final String name, final MDialogAPICallback.Alert alert) throws NotLoggedInException, MExternalError {
		return waitForOnCallingThread(new MAppCallWaitRunnable<MClientFile,NotLoggedInException,MExternalError>() {
			@Override
			public MClientFile runAppCall() throws NotLoggedInException, MExternalError {
				final boolean dialogSpecDebug = environment.isDialogSpecDebugEnabled();
				MServerInputStream inputStream = null;
				try {
					final InputStream is = serverCall.callGetImage(environment, getWaitForSetup(), dialogSpecDebug, name);
					inputStream = new MServerInputStream(is);
					try {
						inputStream.skipDataHeader();
						final int contentStatus = inputStream.read();
						if (contentStatus == '1') {
							final MServerFileInfoList fileInfoList = MServerFileInfoList.parse(makeCRLFCharConverter(inputStream));
							final File imageFile = File.createTempFile("Jac", fileInfoList.getImageFileExtention(), MClientProperties.getImageOutputDir());
							final String fileName = imageFile.getAbsolutePath();
							serverCall.getTmpFileFromServer(environment, getWaitForSetup(), dialogSpecDebug, fileInfoList.getFileName(), fileName, true, false, alert, mtext);
							return new MCImageFile(imageFile, name, fileInfoList.getFileVersion());
						} else {
							return null;
						}
					} catch (final IOException e) {
						throw new MExternalError(e);
					}
				} catch (final ServerErrorException e) {
					throw new MExternalError(e);
				} catch (final MParserException e) {
					throw new MExternalError(e);
				} finally {
					if (inputStream != null) {
						try {
							resetCursorAndClose(inputStream);
						} catch(final IOException e) {
							throw new MExternalError(e);
						}
					}
				}
			}
		});
	}

	/**
	 * Subclass of MParserException, so parser error handling also catches it; the message gets a
	 * fixed prefix. getImage catches it before the general parser case.
	 */
	private static class ServerErrorException extends MParserException {
		ServerErrorException(final String explanation) {
			super("Error on server:\n" + explanation);
		}
	}

	/**
	 * Built on first use. The name is "User" plus the absolute hash of the user name; a hash of
	 * -123 gives "User123". Math.abs leaves Integer.MIN_VALUE negative, so that hash gives
	 * "User-2147483648".
	 */
	private File userCacheDir = null;
	/**
	 * Two variants of each cache entry. saveCachedBytes only ever writes the .zip one, while
	 * getCachedBytes prefers the suffix-less one when both exist.
	 */
	private static final String NON_ZIP_CACHE_FILE_TYPE = ""; // Non-zipped files
	private static final String ZIP_CACHE_FILE_TYPE = ".zip"; // Zipped files

	private File getUserCacheDir() {
		if( userCacheDir == null ) {
			final String userCacheDirName = "User" + Math.abs(loginData.userName.hashCode());
			userCacheDir = new File(MClientProperties.getUserCacheDir(environment.getMMLURL()), userCacheDirName);
		}
		// Checked on every call, so a directory removed while running is recreated before the next
		// read or write.
		if( !userCacheDir.exists() ) {
			// Create cache directory
			userCacheDir.mkdirs();
		}
		return userCacheDir;
	}
	private File getNonZipCacheFile(final String cacheFileName) {
		return new File(getUserCacheDir(), cacheFileName + NON_ZIP_CACHE_FILE_TYPE);
	}
	private File getZipCacheFile(final String cacheFileName) {
		return new File(getUserCacheDir(), cacheFileName + ZIP_CACHE_FILE_TYPE);
	}

	/**
	 * Depth-first: a subdirectory's contents are deleted before the directory itself, because
	 * File.delete does not remove a non-empty directory. Without recursion, subdirectories are
	 * skipped entirely.
	 */
	private void deleteFilesInDir(final File userCacheDir, final boolean recursive) {
		final File[] cacheFiles = userCacheDir.listFiles();
		if( cacheFiles != null ) {
			for (int i = 0; i < cacheFiles.length; i++) {
				if (cacheFiles[i].isDirectory()) {
					if (recursive) {
						deleteFilesInDir(cacheFiles[i], true);
					} else {
						continue;
					}
				}
				cacheFiles[i].delete();
			}
		}
	}

	/**
	 * Only the dialog cache case has an action; with isDialogCache false nothing is deleted.
	 */
	public void clearCache( final String dialogName, final boolean isDialogCache ) {
		if( isDialogCache ) {
			cleanDialogCache(dialogName);
		}
	}
	
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms.
	 */
	private static long millisecondsPerDay = 24L*60L*60L*1000L;

	/**
	 * Deletes every file and subdirectory under the user cache directory, but keeps the directory
	 * itself.
	 */
	public void clearDialogCache() {
		deleteFilesInDir(getUserCacheDir(), true);
	}

	public void cleanDialogCache() {
		cleanDialogCache(null);
	}

	/**
	 * With a dialog name, deletes every file whose lower-cased name starts with the lower-cased
	 * name. For example, "Order" removes "Order.layout", "Order_search.layout" and also
	 * "Orders.layout". Without a name, it deletes files not modified for more than the configured
	 * number of whole days. With a limit of 7, a file 7.9 days old counts as 7 and is kept, while
	 * one 8.1 days old counts as 8 and is deleted.
	 */
	public void cleanDialogCache( final String dialogName ) {
		final File[] cacheFiles = getUserCacheDir().listFiles();
		if( cacheFiles != null && cacheFiles.length > 0 ) {
			final long noOfDaysToKeep = getPreferences().getNoOfDaysToKeepCache();
			for (int i = 0; i < cacheFiles.length; i++) {
				final File cacheFile = cacheFiles[i];
				if( dialogName != null ) {
					final String dialogNameLower = MStringUtil.cachedToDanishLowerCase(dialogName); 
					final String cacheFileNameLower = MStringUtil.toDanishLowerCase(cacheFile.getName());
					if (cacheFileNameLower.startsWith(dialogNameLower)) {
						cacheFile.delete();
					}
				} else if (cacheFile.lastModified() > 0) {
					final long millisecondsSinceLastUse = System.currentTimeMillis() - cacheFile.lastModified();
					final long daysSinceLastUse = millisecondsSinceLastUse / millisecondsPerDay;
					// Clean if unused for too long
					if (daysSinceLastUse > noOfDaysToKeep) {
						cacheFile.delete();
					}
				}
			}
		}
	}

	/**
	 * A failed delete is ignored; the caller carries on as if the entry were gone.
	 */
	private void deleteCacheFile(final File file) {
		if (file.exists()) {
			if (!file.delete()) {
				// Ignore for now
			}
		}
	}

	private void deleteCachedBytes(final String cacheFilePrefix) {
		final File nonZipCacheFile = getNonZipCacheFile(cacheFilePrefix);
		final File zipCacheFile = getZipCacheFile(cacheFilePrefix);
		deleteCacheFile(nonZipCacheFile);
		deleteCacheFile(zipCacheFile);
	}

	/**
	 * Both variants are deleted first, so passing null simply removes the entry. Otherwise the
	 * bytes from MChecksum.addChecksum are gzipped into the .zip file. If createNewFile returns
	 * false, nothing is written. An IO or checksum-algorithm failure deletes the partly written
	 * file, so a corrupt entry is never left behind.
	 */
	private void saveCachedBytes(final String cacheFilePrefix, final byte[] bytes) {
		final File nonZipCacheFile = getNonZipCacheFile(cacheFilePrefix);
		final File zipCacheFile = getZipCacheFile(cacheFilePrefix);
		deleteCacheFile(nonZipCacheFile);
		deleteCacheFile(zipCacheFile);
		if (bytes != null) {
			final File cacheFile = zipCacheFile;
			try {
				if (cacheFile.createNewFile()) {
					final OutputStream fos = new GZIPOutputStream(new FileOutputStream(cacheFile));
					try {
						fos.write(MChecksum.addChecksum(bytes));
					} finally {
						fos.close();
					}
				}
			} catch (IOException | NoSuchAlgorithmException e) {
				deleteCacheFile(cacheFile);
			}
		}
	}

	private String getDialogSpecCacheFileName(final String dialogAndLayout) {
		return dialogAndLayout + ".dialogSpecification";
	}

	private String getLayoutNameCacheFileName(final String dialogName) {
		return dialogName + ".layoutName";
	}

	/**
	 * Examples: dialog "Cust" with layout "L1" gives "Cust.L1.layout", and a null layout gives
	 * "Cust.layout". The layout name is part of the key, so entries for different layouts coexist.
	 */
	private String getLayoutCacheFileName(final String dialogName, final String layoutName) {
		return dialogName + (layoutName != null ? "." + layoutName : "") + ".layout";
	}

	public String getUserLayoutSettingsCacheFileName(final String dialogAndLayout) {
		return dialogAndLayout + ".userLayoutSettings";
	}

	public String getDialogSettingsCacheFileName(final String dialogAndlayout) {
		return dialogAndlayout + ".dialogSettings";
	}

	public String getDialogFrameStateCacheFileName(final String dialogAndLayout) {
		return dialogAndLayout + ".dialogFrameState";
	}

	public String getSearchFrameStateCacheFileName(final String dialogAndLayout) {
		return dialogAndLayout + ".searchFrameState";
	}

	public String getSearchFavoritesCacheFileName(final String dialogAndLayout) {
		return dialogAndLayout + ".searchFavorites";
	}

	public String getFavoritesCacheFileName(final String dialogAndLayout) {
		return dialogAndLayout + ".favorites";
	}

	private void setDialogSpecBytes(final String dialogAndLayout, final byte[] dialogSpecBytes) {
		saveCachedBytes(getDialogSpecCacheFileName(dialogAndLayout), dialogSpecBytes);
	}

	/**
	 * The name is stored as bytes in the platform default charset, and MClientCache decodes it the
	 * same way with new String(bytes). Null removes the entry.
	 */
	private void setLayoutName(final String dialogName, final String layoutName) {
		saveCachedBytes(getLayoutNameCacheFileName(dialogName), layoutName != null ? layoutName.getBytes() : null);
	}

	private void setLayoutBytes(final String dialogName, final String layoutName, final byte[] layoutBytes) {
		saveCachedBytes(getLayoutCacheFileName(dialogName, layoutName), layoutBytes);
	}

	private void setUserLayoutSettingsBytes(final String dialogAndLayout, final byte[] userLayoutSettingsBytes) {
		saveCachedBytes(getUserLayoutSettingsCacheFileName(dialogAndLayout), userLayoutSettingsBytes);
	}

	private void setDialogSettingsBytes(final String dialogAndLayout, final byte[] dialogSettingsBytes) {
		saveCachedBytes(getDialogSettingsCacheFileName(dialogAndLayout), dialogSettingsBytes);
	}

	private void setDialogFrameStateBytes(final String dialogAndLayout, final byte[] dialogFrameStateBytes) {
		saveCachedBytes(getDialogFrameStateCacheFileName(dialogAndLayout), dialogFrameStateBytes);
	}

	private void setSearchFrameStateBytes(final String dialogAndLayout, final byte[] searchFrameStateBytes) {
		saveCachedBytes(getSearchFrameStateCacheFileName(dialogAndLayout), searchFrameStateBytes);
	}

	private void setSearchFavoritesBytes(final String dialogAndLayout, final byte[] searchFavoritesBytes) {
		saveCachedBytes(getSearchFavoritesCacheFileName(dialogAndLayout), searchFavoritesBytes);
	}

	private void setFavoritesBytes(final String dialogAndLayout, final byte[] favoritesBytes) {
		saveCachedBytes(getFavoritesCacheFileName(dialogAndLayout), favoritesBytes);
	}

	/**
	 * Snapshot of the cached entries for one key, read once in the constructor.
	 * maxLastModifiedTime ends up as the age in seconds of the oldest entry that was read
	 * successfully, and isRecent judges the whole snapshot by it.
	 */
	private class MClientCache  {
		private final byte[] dialogSpecBytes;
		private final String layoutName;
		private final byte[] layoutBytes;
		private final byte[] userLayoutSettingsBytes;
		private final byte[] dialogSettingsBytes;
		private final byte[] dialogFrameStateBytes;
		private final byte[] searchFrameStateBytes;
		private final byte[] searchFavoritesBytes;
		private final byte[] favoritesBytes;
		private long maxLastModifiedTime = 0;

		/**
		 * Keeps the largest age seen. Entries 30 s and 400 s old leave 400.
		 */
		private void updateLastModified(final long lastModified) {
			final long timeSinceLastUpdate = (System.currentTimeMillis()-lastModified)/1000;
			if (timeSinceLastUpdate > maxLastModifiedTime) {
				maxLastModifiedTime = timeSinceLastUpdate;
			}
		}

		/**
		 * Returns the stored bytes with the checksum removed, or null on any miss. The causes are:
		 * no file, an estimate above Integer.MAX_VALUE, an empty result, a bad checksum (which
		 * also deletes the file), or an IO or algorithm error. The estimate is the file length,
		 * doubled for the zipped variant, and only sizes the buffers; the read loop still collects
		 * everything, whatever the real inflated size.
		 */
		private byte[] getCachedBytes(final String cacheFilePrefix) {
			final File nonZipCacheFile = getNonZipCacheFile(cacheFilePrefix);
			final boolean hasNonZipCacheFile = nonZipCacheFile.exists();
			final File zipCacheFile = getZipCacheFile(cacheFilePrefix);
			final boolean hasZipCacheFile = zipCacheFile.exists();
			if (!hasNonZipCacheFile && !hasZipCacheFile) {
				return null;
			}
			try {
				final File cacheFile = hasNonZipCacheFile ? nonZipCacheFile : zipCacheFile;
				final BigDecimal fileSize = BigDecimal.valueOf(cacheFile.length());
				final BigDecimal uncompressedSize = hasNonZipCacheFile ? fileSize : fileSize.multiply(BigDecimal.valueOf(2));
				if (uncompressedSize.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) > 0) {
					return null;
				} else {
					final InputStream fis = hasNonZipCacheFile ? new FileInputStream(nonZipCacheFile) : new GZIPInputStream(new FileInputStream(zipCacheFile));
					final ByteArrayOutputStream baos = new ByteArrayOutputStream(uncompressedSize.intValue());
					// A zero-length file gives a zero-length buffer. read() then returns 0, the
					// loop ends at once, and the empty result below becomes a miss.
					final byte[] inputBuffer = new byte[uncompressedSize.intValue()];
					int length = fis.read(inputBuffer);
					while (length > 0) {
						baos.write(inputBuffer, 0, length);
						length = fis.read(inputBuffer);
					}
					baos.close();
					fis.close();
					final byte[] bytes = baos.toByteArray();
					if (bytes != null && bytes.length > 0) {
						try {
							final byte[] result = MChecksum.removeChecksum(bytes);
							// Counted only for entries that passed the checksum, so misses and
							// corrupt files do not make the snapshot look old.
							updateLastModified(cacheFile.lastModified());
							return result;
						} catch (final MChecksum.InvalidChecksumException ice) {
							deleteCacheFile(cacheFile);
							return null;
						}
					} else {
						return null;
					}
				}
			} catch (final IOException ioexception) {
				// Ignore
				return null;
			} catch  (final NoSuchAlgorithmException e) {
				// Ignore
				return null;
			}
		}

		/**
		 * The flags select what is read. Favorite mode reads only the favorites entry; otherwise
		 * the layout name, layout and state entries are read, plus search favorites on request.
		 * When a layout spec is given, the cached layout is only taken if the stored name matches.
		 * A spec of "L2" against a stored "L1" leaves the layout null, which makes
		 * isDialogSpecAndLayoutUsable false and sends the caller to the server.
		 */
		public MClientCache(final String dialogAndLayout, final String layoutSpec, final boolean dialogSpec, final boolean favorite, final boolean searchFavorites) {
			if (dialogSpec) {
				this.dialogSpecBytes          = getCachedBytes(getDialogSpecCacheFileName(dialogAndLayout));
			} else {
				this.dialogSpecBytes = null;
			}
			if (favorite) {
				this.layoutName               = null;
				this.layoutBytes              = null;
				this.userLayoutSettingsBytes  = null;
				this.dialogSettingsBytes      = null;
				this.dialogFrameStateBytes    = null;
				this.searchFrameStateBytes    = null;
				this.searchFavoritesBytes     = null;
				this.favoritesBytes           = getCachedBytes(getFavoritesCacheFileName(dialogAndLayout));
			} else {
				final byte[] layoutNameBytes = getCachedBytes(getLayoutNameCacheFileName(dialogAndLayout));
				if (layoutNameBytes != null) {
					if (layoutSpec != null && layoutSpec.length() > 0) {
						if (layoutSpec.equals(new String(layoutNameBytes))) {
							this.layoutName = new String(layoutNameBytes);
							this.layoutBytes = getCachedBytes(getLayoutCacheFileName(dialogAndLayout, layoutName));
						} else {
							this.layoutName = null;
							this.layoutBytes = null;
						}
					} else {
						this.layoutName = new String(layoutNameBytes);
						this.layoutBytes = getCachedBytes(getLayoutCacheFileName(dialogAndLayout, layoutName));
					}
				} else {
					this.layoutName = null;
					this.layoutBytes = null;
				}
				this.userLayoutSettingsBytes  = getCachedBytes(getUserLayoutSettingsCacheFileName(dialogAndLayout));
				this.dialogSettingsBytes      = getCachedBytes(getDialogSettingsCacheFileName(dialogAndLayout));
				this.dialogFrameStateBytes    = getCachedBytes(getDialogFrameStateCacheFileName(dialogAndLayout));
				this.searchFrameStateBytes    = getCachedBytes(getSearchFrameStateCacheFileName(dialogAndLayout));
				if (searchFavorites) {
					searchFavoritesBytes      = getCachedBytes(getSearchFavoritesCacheFileName(dialogAndLayout));
				} else {
					searchFavoritesBytes      = null;
				}
				this.favoritesBytes           = null;
			}
		}
		/**
		 * Requires a layout name and layout bytes. The dialog specification is only required when
		 * forced.
		 */
		public synchronized boolean isDialogSpecAndLayoutUsable(final boolean forceGettingDialogSpec) {
			return ((!forceGettingDialogSpec) || (dialogSpecBytes != null)) && layoutName != null && layoutBytes != null;
		}
		public synchronized boolean isSearchFavoritesUsable() {
			return searchFavoritesBytes != null;
		}
		public synchronized boolean isFavoritesUsable() {
			return favoritesBytes != null;
		}
		/**
		 * Integer division in minutes: an oldest entry of 179 s counts as 2 minutes and is recent
		 * when the preference is 3. With no entry read the age stays 0, so the snapshot counts as
		 * recent whenever the preference is above 0.
		 */
		public synchronized boolean isRecent() {
			return ( maxLastModifiedTime/60 < getPreferences().getNoOfMinutesToUseCache() );
		}
	}


	/**
	 * Loads a dialog for import without using the cache. The first reply line must be a non-zero
	 * integer; 0 is reported as a failure, and a non-numeric line raises NumberFormatException.
	 * Then the specification section is parsed and the layout section read. The stream is closed
	 * before the layout is parsed, and the result carries empty default layout and dialog settings
	 * with no byte holders.
	 */
	public MDialogSpecAndLayout getImportDialogSpecAndLayout(
			final String dialogName,
			final String layoutName,
			final MEnumTypeList enumTypeList,
			final String fileType,
			final IMParserWarning semWarning
	) throws NotLoggedInException, MExternalError {
		return waitFor(new MAppCallWaitRunnable<MDialogSpecAndLayout,NotLoggedInException,MExternalError>() {
			@Override
			public MDialogSpecAndLayout runAppCall() throws NotLoggedInException, MExternalError {
				MDSDialog dialog = null;
				byte[] dialogSpecBytes = null;
				final byte[] layoutBytes;

				final boolean dialogSpecDebug = environment.isDialogSpecDebugEnabled();

				final InputStream is = serverCall.callGetStandaloneDialogSpecAndLayout(environment, getWaitForSetup(), dialogSpecDebug, dialogName, fileType);
				MServerInputStream inputStream = null;
				try {
					try {
						inputStream = new MServerInputStream(is);
						inputStream.skipDataHeader();
					} catch(final IOException e) {
						throw new MExternalError(e);
					} catch(final MParserException pe) {
						throw new MExternalError(pe);
					}
					try {
						if (Integer.parseInt(inputStream.readLine()) == 0) {
							throw new MExternalError("Unable to read dialog specification and/or layout");
						}
					} catch (final IOException ioexception) {
						throw new MExternalError(ioexception);
					}

					if (dialog == null) {
						final String what = "dialog specification";
						if (inputStream != null) {
							try {
								dialogSpecBytes = inputStream.readSection();
							} catch (final IOException e) {
								throw new MExternalError(e);
							}
						}
						final Reader r = makeCRLFCharConverter(dialogSpecBytes);
						try {
							dialog = MDialogSpecParser.parse(r, enumTypeList, mtext, dialogName+"-dsl", semWarning);
						} catch (final MParserException pe) {
							throw new MExternalError(pe);
						}
					}

					final String what = "screen layout";
					if (inputStream != null) {
						try {
							layoutBytes = inputStream.readSection();
						} catch (final IOException e) {
							throw new MExternalError(e);
						}
					} else { 
						layoutBytes = null;
					}
				} finally {
					try {
						resetCursorAndClose(inputStream);
					} catch (final IOException e) {
						throw new MExternalError(e);
					}
				}
				try {
					final MSLLayout screenLayout = MScreenLayoutParser.parse(makeCRLFCharConverter(layoutBytes), dialog, getZalralixIni(), dialogName);
					// Add default layout settings
					final MUserLayoutSettings userLayoutSettings = (MUserLayoutSettings)(new MCardUserLayoutSettingsFactory("dummy")).makeEmptySettings();
					final MDialogSettings dialogSettings = MDialogSettingsFactory.makeEmptyDialogSettings();
					return new MDialogSpecAndLayout(dialog, screenLayout, userLayoutSettings, dialogSettings, null, null);
				} catch (final MParserException pe) {
					throw new MExternalError(pe);
				}
			}
		});
	}

	/**
	 * Builds the request and reads the reply sections in an order that mirrors it. Dialog type
	 * "2", the one kept under the "_search" key, asks for no dialog settings and at most a search
	 * frame state; other types ask for dialog settings and optionally a frame state. When XSD user
	 * settings are disabled, the state names are sent empty. The conditional readSection calls
	 * below must match exactly which names were requested, or every later section is read at the
	 * wrong position.
	 */
	private MDialogSpecAndLayout.MDialogSpecAndLayoutBytes getDialogSpecBytes(
			final String dialogType,
			final String dialogName,
			final String layoutName,
			final boolean foreignSearchWT,
			final boolean useDialogFrameState,
			final boolean cacheEnabled
	) throws NotLoggedInException, MExternalError {
		final MDialogSpecAndLayout.MDialogSpecAndLayoutBytes dialogSpecAndLayoutBytes = new MDialogSpecAndLayout.MDialogSpecAndLayoutBytes();
		final boolean dialogSpecDebug = environment.isDialogSpecDebugEnabled();
		final boolean disableXSDUserSetings = environment.getDisableXSDUserSettings();
		final InputStream is = serverCall.callGetDialogSpecAndLayout(environment, getWaitForSetup(), dialogSpecDebug,
				username, dialogType, dialogName, layoutName,
				!dialogType.equals("2") ? UserSettingNames.getDialogSettingsName(dialogName) : "",
						disableXSDUserSetings ? "" : !dialogType.equals("2") ? useDialogFrameState ? UserSettingNames.getDialogFrameStateName(dialogName) : "" : "",
								disableXSDUserSetings ? "" : dialogType.equals("2") && foreignSearchWT ? UserSettingNames.getSearchFrameStateName(dialogName) : "",
										false, true);
		MServerInputStream inputStream = null;
		try {
			inputStream = new MServerInputStream(is);
			try {
				inputStream.skipDataHeader();
			} catch(final IOException e) {
				throw new MExternalError(e);
			} catch(final MParserException pe) {
				throw new MExternalError(pe);
			}
			try {
				dialogSpecAndLayoutBytes.dialogSpecBytes = inputStream.readSection();
			} catch (final IOException e) {
				throw new MExternalError(e);
			}
			try {
				dialogSpecAndLayoutBytes.layoutName = inputStream.readLine();
				dialogSpecAndLayoutBytes.layoutBytes = inputStream.readSection();
				// Each settings section starts with a flag byte; skipSectionHeader strips a
				// leading '1' or turns the section into null.
				dialogSpecAndLayoutBytes.userLayoutSettingsBytes = skipSectionHeader(inputStream.readSection());
				if (dialogType.equals("2")) {
					dialogSpecAndLayoutBytes.dialogSettingsBytes = null;
					dialogSpecAndLayoutBytes.dialogFrameStateBytes = null;
					dialogSpecAndLayoutBytes.searchFrameStateBytes = disableXSDUserSetings ? null : foreignSearchWT ? skipSectionHeader(inputStream.readSection()) : null;
				} else {
					dialogSpecAndLayoutBytes.dialogSettingsBytes = skipSectionHeader(inputStream.readSection());
					dialogSpecAndLayoutBytes.dialogFrameStateBytes = disableXSDUserSetings ? null : useDialogFrameState ? skipSectionHeader(inputStream.readSection()) : null;
					dialogSpecAndLayoutBytes.searchFrameStateBytes = null;
				}
			} catch (final IOException ioexception) {
				throw new MExternalError(ioexception);
			}
			// The cache is written on a separate thread, so the caller does not wait for disk IO.
			// With caching disabled, every entry for this key is deleted instead, favorites
			// included, so no stale copy can be picked up later.
			final Thread thread = new Thread() {
				@Override
				public synchronized void run() {
					final String dialogAndLayout = dialogName + (dialogType.equals("2") ? "_search" : "");
					if (cacheEnabled) {
						setDialogSpecBytes(dialogAndLayout, dialogSpecAndLayoutBytes.dialogSpecBytes);
						setLayoutName(dialogAndLayout, dialogSpecAndLayoutBytes.layoutName);
						setLayoutBytes(dialogAndLayout, dialogSpecAndLayoutBytes.layoutName, dialogSpecAndLayoutBytes.layoutBytes);
						setUserLayoutSettingsBytes(dialogAndLayout, dialogSpecAndLayoutBytes.userLayoutSettingsBytes);
						setDialogSettingsBytes(dialogAndLayout, dialogSpecAndLayoutBytes.dialogSettingsBytes);
						if (disableXSDUserSetings) {
							setDialogFrameStateBytes(dialogAndLayout, null);
							setSearchFrameStateBytes(dialogAndLayout, null);
						} else {
							setDialogFrameStateBytes(dialogAndLayout, dialogSpecAndLayoutBytes.dialogFrameStateBytes);
							setSearchFrameStateBytes(dialogAndLayout, dialogSpecAndLayoutBytes.searchFrameStateBytes);
						}
					} else {
						setDialogSpecBytes(dialogAndLayout, null);
						setLayoutName(dialogAndLayout, null);
						setLayoutBytes(dialogAndLayout, dialogSpecAndLayoutBytes.layoutName, null);
						setUserLayoutSettingsBytes(dialogAndLayout, null);
						setDialogSettingsBytes(dialogAndLayout, null);
						setDialogFrameStateBytes(dialogAndLayout, null);
						setSearchFrameStateBytes(dialogAndLayout, null);
						setFavoritesBytes(dialogAndLayout, null);
					}
				}
			};
			thread.setPriority(Thread.NORM_PRIORITY);
			thread.start();
		} catch(final Throwable throwable) {
			try {
				resetCursorAndClose(inputStream);
			} catch (final IOException ioexception) {
				throw new MExternalError(ioexception);
			}
			throw throwable;
		}
		try {
			resetCursorAndClose(inputStream);
		} catch (final IOException ioexception) {
			throw new MExternalError(ioexception);
		}
		return dialogSpecAndLayoutBytes;
	}

	private com.zalralix.api.favorites.MCFavorites.MCFavoritesBytes getFavoriteBytes(final String userName, final String dialogName, final String fieldName, final MDDServer.MRecord upperRecord, final MDDServer.MRecord  record, final boolean cacheEnabled, final boolean failImmediately) {
		return getFavoriteBytes(null, userName, dialogName, fieldName, upperRecord, record, cacheEnabled, failImmediately);
	}
	/**
	 * Never throws a checked exception; the outcome is recorded in the holder through
	 * initialisationFinished or initialisationFailed. Passing an existing holder lets a background
	 * refresh fill an object that MCFavorites already references. The cache copy is written on its
	 * own thread, keyed by the dialog name.
	 */
	private com.zalralix.api.favorites.MCFavorites.MCFavoritesBytes getFavoriteBytes(final com.zalralix.api.favorites.MCFavorites.MCFavoritesBytes favoriteBytes, final String userName, final String dialogName, final String fieldName, final MDDServer.MRecord upperRecord, final MDDServer.MRecord  record, final boolean cacheEnabled, final boolean failImmediately) {
		final com.zalralix.api.favorites.MCFavorites.MCFavoritesBytes result = favoriteBytes != null ? favoriteBytes : new com.zalralix.api.favorites.MCFavorites.MCFavoritesBytes();
		try {
			MServerInputStream inputStream = null;
			try {
				inputStream = new MServerInputStream(serverCall.callFavorites(environment, getWaitForSetup(), environment.isFavoritesDebugEnabled(), userName, dialogName, fieldName, upperRecord, record, failImmediately));
				inputStream.skipDataHeader();
				final byte[] bytes = inputStream.readToEnd();
				if (cacheEnabled) {
					final Thread thread = new Thread() {
						@Override
						public synchronized void run() {
							setFavoritesBytes(dialogName, bytes);
						}
					};
					thread.setPriority(Thread.NORM_PRIORITY);
					thread.start();
				}
				result.favoritesBytes = bytes;
				result.initialisationFinished();
			} catch (final NotLoggedInException n) {
				result.initialisationFailed(n);
			} catch (final MExternalError ext)  {
				result.initialisationFailed(ext);
			} finally {
				if (inputStream != null) {
					resetCursorAndClose(inputStream);
				}
			}
		} catch (final IOException e) {
			result.initialisationFailed(new MExternalError(e));
		} catch (final MParserException e) {
			result.initialisationFailed(new MExternalError(e));
		}
		return result;
	}

	/**
	 * With a usable cache entry, the dialog is parsed from the cached bytes at once. If the entry
	 * is not recent, a background thread fetches server bytes into a holder. That holder only
	 * reports ready through initialisationFinished, which also runs after a failed fetch. Both
	 * holders are attached to the result. Without a usable entry the server is read synchronously
	 * and nothing is attached.
	 */
	public MDialogSpecAndLayout getDialogSpecAndLayout(
			final String dialogType,
			final String dialogName,
			final String layoutSpec,
			final boolean foreignSearchWT,
			final boolean cacheEnabled,
			final MEnumTypeList enumTypeList,
			final boolean useUserPreWorkAreaAreaSettings,
			final boolean useDefaultPreWorkAreaAreaSettings,
			final boolean useDialogFrameState,
			final IMParserWarning semWarning
	) throws NotLoggedInException, MExternalError {
		return waitFor(new MAppCallWaitRunnable<MDialogSpecAndLayout,NotLoggedInException,MExternalError>() {
			@Override
			public MDialogSpecAndLayout runAppCall() throws NotLoggedInException, MExternalError {
				final String dialogAndLayout = dialogName + (dialogType.equals("2") ? "_search" : "");
				boolean syntaxError = false;
				MDialogSpecAndLayout dialogSpecAndLayout;
				final MClientCache clientCache = cacheEnabled ? new MClientCache(dialogAndLayout, layoutSpec, true, false, false) : null;
				if (clientCache != null && clientCache.isDialogSpecAndLayoutUsable(true)) {
					final MDialogSpecAndLayout.MDialogSpecAndLayoutBytes dialogSpecAndLayoutBytes = new MDialogSpecAndLayout.MDialogSpecAndLayoutBytes();
					dialogSpecAndLayoutBytes.layoutBytes = clientCache.layoutBytes;
					dialogSpecAndLayoutBytes.layoutName = clientCache.layoutName;
					// Layout and dialog settings are only carried over when either pre-work-area
					// flag is set; otherwise parsing gets nulls for them.
					dialogSpecAndLayoutBytes.userLayoutSettingsBytes = (useUserPreWorkAreaAreaSettings || useDefaultPreWorkAreaAreaSettings) ? clientCache.userLayoutSettingsBytes : null;
					dialogSpecAndLayoutBytes.dialogSettingsBytes = (useUserPreWorkAreaAreaSettings || useDefaultPreWorkAreaAreaSettings) ? clientCache.dialogSettingsBytes : null;
					dialogSpecAndLayoutBytes.dialogFrameStateBytes = clientCache.dialogFrameStateBytes;
					dialogSpecAndLayoutBytes.searchFrameStateBytes = clientCache.searchFrameStateBytes;
					dialogSpecAndLayoutBytes.dialogSpecBytes = clientCache.dialogSpecBytes;

					final MDialogSpecAndLayout.MDialogSpecAndLayoutBytes serverDialogSpecAndLayoutBytes;
					if (clientCache.isRecent()) {
						serverDialogSpecAndLayoutBytes = null;
					} else {
						// Fetch fresh bytes from the server in the background
						serverDialogSpecAndLayoutBytes = new MDialogSpecAndLayout.MDialogSpecAndLayoutBytes();
						serverDialogSpecAndLayoutBytes.byteValuesReady = false;
						final Thread thread = new Thread() {
							@Override
							public void run() {
								try {
									final MDialogSpecAndLayout.MDialogSpecAndLayoutBytes dialogSpecAndLayoutBytes = getDialogSpecBytes(dialogType, dialogName, layoutSpec, foreignSearchWT, useDialogFrameState, cacheEnabled);
									serverDialogSpecAndLayoutBytes.dialogSpecBytes = dialogSpecAndLayoutBytes.dialogSpecBytes;
									serverDialogSpecAndLayoutBytes.layoutBytes = dialogSpecAndLayoutBytes.layoutBytes;
									serverDialogSpecAndLayoutBytes.layoutName = dialogSpecAndLayoutBytes.layoutName;
									serverDialogSpecAndLayoutBytes.userLayoutSettingsBytes = (useUserPreWorkAreaAreaSettings || useDefaultPreWorkAreaAreaSettings) ? dialogSpecAndLayoutBytes.userLayoutSettingsBytes : null;
									serverDialogSpecAndLayoutBytes.dialogSettingsBytes = (useUserPreWorkAreaAreaSettings || useDefaultPreWorkAreaAreaSettings) ? dialogSpecAndLayoutBytes.dialogSettingsBytes : null;
									serverDialogSpecAndLayoutBytes.dialogFrameStateBytes = dialogSpecAndLayoutBytes.dialogFrameStateBytes;
									serverDialogSpecAndLayoutBytes.searchFrameStateBytes = dialogSpecAndLayoutBytes.searchFrameStateBytes;
								} catch(final NotLoggedInException notLoggedInException) {
								} catch(final MExternalError externalError) {
								}
								serverDialogSpecAndLayoutBytes.initialisationFinished();
							}
						};
						thread.setPriority(Thread.NORM_PRIORITY);
						thread.start();
					}
					try {
						dialogSpecAndLayout = MDialogSpecAndLayout.parseDialogSpecAndLayoutBytes(dialogType, dialogName, enumTypeList, mtext, dialogSpecAndLayoutBytes, useUserPreWorkAreaAreaSettings, useDefaultPreWorkAreaAreaSettings, getZalralixIni(), semWarning, MAppCall.this);
						dialogSpecAndLayout.setServerBytes(serverDialogSpecAndLayoutBytes);
						dialogSpecAndLayout.setCachedBytes(dialogSpecAndLayoutBytes);
					} catch (final Throwable cachSyntaxError) { // Cache error probably caused by obsolete dialog spec and layout, wait for new dialog spec and layout
						if (serverDialogSpecAndLayoutBytes == null) {
							return getDialogSpecAndLayout(dialogType, dialogName, layoutSpec, foreignSearchWT, false, enumTypeList, useUserPreWorkAreaAreaSettings, useDefaultPreWorkAreaAreaSettings, useDialogFrameState, semWarning);
						} else if (!serverDialogSpecAndLayoutBytes.waitForBytesToBeReady()) {
							throw new MInternalError(cachSyntaxError);
						} else {
							try {
								dialogSpecAndLayout = MDialogSpecAndLayout.parseDialogSpecAndLayoutBytes(dialogType, dialogName, enumTypeList, mtext, serverDialogSpecAndLayoutBytes, useUserPreWorkAreaAreaSettings, useDefaultPreWorkAreaAreaSettings, getZalralixIni(), semWarning, MAppCall.this);
								dialogSpecAndLayout.setCachedBytes(null);
								dialogSpecAndLayout.setServerBytes(null);
							} catch (final IOException e) {
								throw new MExternalError(e);
							} catch (final MParserException e) {
								throw new MExternalError(e);
							}
						}
					}
				} else {
					final MDialogSpecAndLayout.MDialogSpecAndLayoutBytes dialogSpecAndLayoutBytes = getDialogSpecBytes(dialogType, dialogName, layoutSpec, foreignSearchWT, useDialogFrameState, cacheEnabled);
					try {
						dialogSpecAndLayout = MDialogSpecAndLayout.parseDialogSpecAndLayoutBytes(dialogType, dialogName, enumTypeList, mtext, dialogSpecAndLayoutBytes, useUserPreWorkAreaAreaSettings, useDefaultPreWorkAreaAreaSettings, getZalralixIni(), semWarning, MAppCall.this);
					} catch (final IOException e) {
						throw new MExternalError(e);
					} catch (final MParserException e) {
						throw new MExternalError(e);
					}
				}
				return dialogSpecAndLayout;
			}
		});
	}

	/**
	 * Strips the flag byte. ['1','a','b'] gives ['a','b'], ['1'] gives an empty array, and an
	 * empty array or any other first byte gives null, meaning no data.
	 */
	private final byte[] skipSectionHeader(final byte[] bytes) {
		final int len = bytes.length;
		if (len > 0 && bytes[0] == '1') {
			final byte[] newBytes = new byte[len-1];
			System.arraycopy(bytes, 1, newBytes, 0, len-1);
			return newBytes;
		} else {
			return null;
		}
	}

	/**
	 * Sends the document bytes under the given group, key and name. Only the reply header is
	 * checked.
	 */
	public void saveDocument(final String documentGroup, final String groupKey, final String name, final byte[] bytes) throws NotLoggedInException, MExternalError {
		waitFor(new MAppCallWaitRunnable<Void,NotLoggedInException,MExternalError>() {
			@Override
			public Void runAppCall() throws NotLoggedInException, MExternalError {
				final boolean dialogSpecDebug = environment.isDialogSpecDebugEnabled();
				final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callSaveDocument(
						environment,
						getWaitForSetup(),
						dialogSpecDebug,
						documentGroup,
						groupKey,
						name,
						bytes));
				try {
					serverInputStream.skipDataHeader();
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					throw new MExternalError(errorMsg(pe, "gc<X>arg.mml","Error saving document."), pe);
				} finally {
					try {
						resetCursorAndClose(serverInputStream);
					} catch(final IOException e) {
						throw new MExternalError(e);
					}
				}
				return null;
			}
		});
	}

	/**
	 * Unlike the other readers, a parser failure returns null instead of raising. An existing
	 * stream is taken without a header.
	 */
	public static MCEncodingXML getEncoding(final MEnvironment environment, final InputStream existingInputStream) throws NotLoggedInException, MExternalError {
		return waitForGlobal(new MAppCallWaitGlobalRunnable<MCEncodingXML,NotLoggedInException,MExternalError>() {
			@Override
			public MCEncodingXML runAppCall() throws NotLoggedInException, MExternalError {
				final boolean globalDebug = environment.isGlobalDebugEnabled();
				final InputStream inputStream;
				if (existingInputStream != null) {
					inputStream = existingInputStream;
				} else {
					inputStream = MServerCall.create().callGetEncoding(environment, getWaitForSetupGlobal(), globalDebug);
				}
				final MServerInputStream serverInputStream = new MServerInputStream(inputStream);
				try {
					try {
						if (existingInputStream == null) {
							serverInputStream.skipDataHeader();
						}
						return MEncodingXMLParserFactory.parseEncoding(serverInputStream);
					} catch(final IOException e)  {
						throw new MExternalError(e);
					} catch(final MParserException pe) {
						return null;
					}
				} finally {
					try {
						serverInputStream.close();
					} catch(final IOException e)  {
						throw new MExternalError(e);
					}
				}
			}
		}, false);
	}

	/**
	 * The four sections (encoding, version, ini, messages) are copied into memory in this order,
	 * so the connection can be closed before returning. The static getters accept such already
	 * separated streams as existingInputStream and skip no header for them.
	 */
	public static MConnect connect(final MEnvironment environment) throws NotLoggedInException, MExternalError {
		return waitForGlobal(new MAppCallWaitGlobalRunnable<MConnect,NotLoggedInException,MExternalError>() {
			@Override
			public MConnect runAppCall() throws NotLoggedInException, MExternalError {
				String str = null;
				final boolean globalDebug = environment.isGlobalDebugEnabled();
				final InputStream is = MServerCall.create().callConnect(environment, getWaitForSetupGlobal(), globalDebug);
				final MServerInputStream inputStream = new MServerInputStream(is);
				try {
					inputStream.skipDataHeader();
					str = "encoding";
					final InputStream encodingInputStream = new ByteArrayInputStream(inputStream.readSection());
					str = "version";
					final InputStream versionInputStream = new ByteArrayInputStream(inputStream.readSection());
					str = "zalralix.ini";
					final InputStream zalralixIniInputStream = new ByteArrayInputStream(inputStream.readSection());
					str = "messages";
					final InputStream messagesInputStream = new ByteArrayInputStream(inputStream.readSection());
					return new MConnect(encodingInputStream, versionInputStream, zalralixIniInputStream, messagesInputStream);
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					final String pm = str == null ?
							"Server error when connecting." :
								"Error getting " + str + ".";
							throw new MExternalError(errorMsg(pe, environment.getMMLConnect(), pm, environment.getHost()), pe);
				} finally {
					try {
						inputStream.close();
					} catch(final IOException e)  {
						throw new MExternalError(e);
					}
				}
			}
		}, false);
	}

	/**
	 * Preferences travel as the string from unparse(); only the reply header is checked.
	 */
	public void savePreferences(final MPreferences prefs) throws NotLoggedInException, MExternalError {
		waitFor(new MAppCallWaitRunnable<Void,NotLoggedInException,MExternalError>() {
			@Override
			public Void runAppCall() throws NotLoggedInException, MExternalError {
				final boolean preferencesDebug = environment.isPreferencesDebugEnabled();
				final String prefsString = prefs.unparse();
				final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callSavePreferences(environment, getWaitForSetup(), preferencesDebug, username, prefsString));
				try {
					serverInputStream.skipDataHeader();
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					throw new MExternalError(errorMsg(pe, environment.getMMLPreferences(), "Error saving preferences."), pe);
				} finally {
					try {
						resetCursorAndClose(serverInputStream);
					} catch(final IOException e) {
						throw new MExternalError(e);
					}
				}
				return null;
			}
		});
	}

	public void deletePreferences() throws NotLoggedInException, MExternalError {
		waitFor(new MAppCallWaitRunnable<Void,NotLoggedInException,MExternalError>() {
			@Override
			public Void runAppCall() throws NotLoggedInException, MExternalError {
				final boolean preferencesDebug = environment.isPreferencesDebugEnabled();
				final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callDeletePreferences(environment, getWaitForSetup(), preferencesDebug, username));
				try {
					serverInputStream.skipDataHeader();
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					throw new MExternalError(errorMsg(pe, environment.getMMLPreferences(), "Error deleting preferences."), pe);
				} finally {
					try {
						resetCursorAndClose(serverInputStream);
					} catch(final IOException e) {
						throw new MExternalError(e);
					}
				}
				return null;
			}
		});
	}

	/**
	 * Built with MAppCallWaitRunnable(false), so it runs without appCallLock and without waiting
	 * for callbacks. defaultEnum is passed to the parser.
	 */
	public MEnumTypeList getEnumTypeList(final MEnumTypeList defaultEnum) throws NotLoggedInException, MExternalError {
		return waitFor(new MAppCallWaitRunnable<MEnumTypeList,NotLoggedInException,MExternalError>(false) {
			@Override
			public MEnumTypeList runAppCall() throws NotLoggedInException, MExternalError {
				final boolean globalDebug = environment.isGlobalDebugEnabled();
				final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callGetEnumTypeList(environment, getWaitForSetup(), globalDebug, username, getClientId()));
				try {
					serverInputStream.skipDataHeader();
					return MEnumTypeList.parse(makeCRLFCharConverter(serverInputStream), defaultEnum);
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					throw new MExternalError(errorMsg(pe, environment.getMMLGetData(), "Error getting enumeration type definitions."), pe);
				} finally {
					try {
						serverInputStream.close();
					} catch(final IOException ex) {
						throw new MExternalError(ex);
					}
				}
			}
		});
	}

	/**
	 * Turns a holder into a readable stream. Ready bytes are wrapped; a recorded failure is
	 * rethrown as its original exception. A holder in neither state fails an assertion and yields
	 * null when assertions are off.
	 */
	private static MServerInputStream getFavoriteInputStream(final com.zalralix.api.favorites.MCFavorites.MCFavoritesBytes favoriteBytes)  throws NotLoggedInException, MExternalError {
		final MServerInputStream favoriteInputStream;
		if (favoriteBytes.isFavoriteBytesReady) {
			final InputStream bais = new ByteArrayInputStream(favoriteBytes.favoritesBytes);
			favoriteInputStream = new MServerInputStream(bais);
		} else if (favoriteBytes.isFavoriteBytesFailed) {
			if (favoriteBytes.favoritesBytesFailedNotLoggedInException != null) {
				throw favoriteBytes.favoritesBytesFailedNotLoggedInException;
			} else if (favoriteBytes.favoriteBytesFailedMExternalError != null) {
				throw favoriteBytes.favoriteBytesFailedMExternalError;
			} else {
				assert false : "Internal consistency error, 'favoriteBytes.favoritesBytesFailedNotLoggedInException' and 'favoriteBytes.favoriteBytesFailedMExternalError' both null";
				favoriteInputStream = null;
			}
		} else {
			assert false : "Internal consistency error, 'isFavoriteBytesReady' and 'isFavoriteBytesFailed' both false";
			favoriteInputStream = null;
		}
		return favoriteInputStream;
	}

	/**
	 * Requests tied to a record are never cached. Otherwise a recent cache entry is used alone. A
	 * stale one is used at once while a thread refreshes it from the server into serverBytes. A
	 * missing one is fetched synchronously and cached. The first byte must be '1' before parsing,
	 * and both holders are attached to the result.
	 */
	public com.zalralix.api.favorites.MCFavorites getFavorites(final String dialogName, final String fieldName, final MDDServer.MRecord upperRecord, final MDDServer.MRecord  record, final boolean cacheEnabled, final boolean failImmediately) throws NotLoggedInException, MExternalError {
		final MServerInputStream favoriteInputStream;
		final com.zalralix.api.favorites.MCFavorites.MCFavoritesBytes serverBytes;
		final com.zalralix.api.favorites.MCFavorites.MCFavoritesBytes cachedBytes;
		if ((upperRecord != null) || (record != null)) {
			favoriteInputStream = getFavoriteInputStream(getFavoriteBytes(getUserName(), dialogName, fieldName, upperRecord, record, false, failImmediately));
			serverBytes = null;
			cachedBytes = null;
		} else {
			if (cacheEnabled) {
				final MClientCache clientCache = new MClientCache(dialogName, null, false, true, false);
				if (clientCache.isFavoritesUsable()) {
					if (clientCache.isRecent()) {
						cachedBytes = new com.zalralix.api.favorites.MCFavorites.MCFavoritesBytes();
						cachedBytes.favoritesBytes = clientCache.favoritesBytes;
						cachedBytes.initialisationFinished();
						favoriteInputStream = getFavoriteInputStream(cachedBytes);
						serverBytes = null;
					} else {
						// Use the cached favorites and refresh them from the server in the background
						serverBytes = new com.zalralix.api.favorites.MCFavorites.MCFavoritesBytes();
						serverBytes.isFavoriteBytesReady = false;
						final Thread thread = new Thread() {
							@Override
							public void run() {
								assert upperRecord == null : "Internal consistency error, 'record' expected to be null";
								getFavoriteBytes(serverBytes, getUserName(), dialogName, fieldName, null, null, true, failImmediately);
							}
						};
						thread.setPriority(Thread.NORM_PRIORITY);
						thread.start();
						cachedBytes = new com.zalralix.api.favorites.MCFavorites.MCFavoritesBytes();
						cachedBytes.favoritesBytes = clientCache.favoritesBytes;
						cachedBytes.initialisationFinished();
						favoriteInputStream = getFavoriteInputStream(cachedBytes);
					}
				} else {
					serverBytes = getFavoriteBytes(getUserName(), dialogName, fieldName, upperRecord, record, true, failImmediately);
					cachedBytes = null;
					favoriteInputStream = getFavoriteInputStream(serverBytes);
				}
			} else {
				serverBytes = getFavoriteBytes(getUserName(), dialogName, fieldName, upperRecord, record, false, failImmediately);
				cachedBytes = null;
				favoriteInputStream = getFavoriteInputStream(serverBytes);
			}
		}
		try {
			if (favoriteInputStream.read() == '1') {
				final com.zalralix.api.favorites.MCFavorites favorites = MFavoritesFactory.parseFavorites(favoriteInputStream);
				if (favorites != null) {
					favorites.setServerBytes(serverBytes);
					favorites.setCachedBytes(cachedBytes);
					return favorites;
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (final IOException e) {
			throw new MExternalError(e);
		} finally {
			try {
				resetCursorAndClose(favoriteInputStream);
			} catch(final IOException e) {
				throw new MExternalError(e);
			}
		}
	}

	public MIDialogDataReturn getDialogData(final String dialogData, final InputStream toServerStream, final MDSDialog dialogSpec, final MEnumTypeList enumTypeList, final String serverId) throws NotLoggedInException, MExternalError {
		return getDialogDataNow(dialogData, toServerStream, dialogSpec, enumTypeList, serverId);
	}

	public MIDialogDataReturn getDialogData(final String dialogData, final MDSDialog dialogSpec, final MEnumTypeList enumTypeList) throws NotLoggedInException, MExternalError {
		return getDialogDataNow(dialogData, null, dialogSpec, enumTypeList, null);
	}


	public MDDFromServer.MReplyFuture getDialogDataFuture(final String dialogData, final MDSDialog dialogSpec, final MEnumTypeList enumTypeList) {
		return getDialogDataFuture(dialogData, null, dialogSpec, enumTypeList, null);
	}

	/**
	 * Runs getDialogDataNow on a new thread and stores the reply, or whatever was thrown, in the
	 * future; ThreadDeath is not stored. The calling thread returns at once.
	 */
	public MDDFromServer.MReplyFuture getDialogDataFuture(final String dialogData, final InputStream toServerStream, final MDSDialog dialogSpec, final MEnumTypeList enumTypeList, final String serverId) {
		final MDDFromServer.MReplyFuture replyFuture = new MDDFromServer.MReplyFuture();
		final Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					replyFuture.setReplyFuture(getDialogDataNow(dialogData, toServerStream, dialogSpec, enumTypeList, serverId));
				} catch(final NotLoggedInException notLoggedInException) {
					replyFuture.setReplyFuture(notLoggedInException);
				} catch(final MExternalError externalError) {
					replyFuture.setReplyFuture(externalError);
				} catch(final Throwable t) {
					if (!((t instanceof ThreadDeath))) {
						replyFuture.setReplyFuture(t);
					}
				}
			}
		};
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
		return replyFuture;
	}

	private MIDialogDataReturn getDialogDataNow(final String dialogData, final InputStream toServerStream, final MDSDialog dialogSpec, final MEnumTypeList enumTypeList, final String serverId) throws NotLoggedInException, MExternalError {
		// serverId is given to the runnable, so a request that belongs to a pending server
		// callback with that id can pass waitForCallbacks while other requests wait.
		return waitForOnCallingThread(new MAppCallWaitRunnable<MIDialogDataReturn,NotLoggedInException,MExternalError>(serverId) {
			@Override
			public MIDialogDataReturn runAppCall() throws NotLoggedInException, MExternalError {
				final boolean dialogDataDebug = environment.isDialogDataDebugEnabled();
				final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callExecute(environment, getWaitForSetup(), dialogDataDebug, username, dialogData, toServerStream, serverId));
				try {
					serverInputStream.skipDataHeader();
					MIDialogDataReturn mddReply;
					mddReply = MDialogDataParser.parse(makeCRLFCharConverter(serverInputStream), dialogSpec, enumTypeList, MAppCall.this);
					// Take over a new client ticket and password sent by the server
					if (mddReply instanceof MDDNewPasswordFromServer) {
						final MDDNewPasswordFromServer mddNewPwSrv = (MDDNewPasswordFromServer)mddReply;
						loginData.setClientTicket(mddNewPwSrv.getTicket());
						loginData.setEncryptedPassword(mddNewPwSrv.getPassword());
						mddReply = mddNewPwSrv.getMDDFRomServer();
					}
					// Records the callback id. From here on other requests wait in
					// waitForCallbacks until callbackHandled clears it.
					if (mddReply.isCallBackToClient()) {
						callbackReceived(mddReply.getServerId());
					}
					// Simulate an error reply when checking of server call errors is enabled
					if (environment.getCheckErrorServerCalls() && !(mddReply instanceof MDDFromServer.MErrorReply)) {
						final MDDFromServer.MErrorReply errorReply = new MDDFromServer.MErrorReply(new MDDFromServer.MCheckErrorException("Simulated check error"));
						if (mddReply instanceof MDDFromServer) {
							errorReply.setLock(((MDDFromServer)mddReply).getLock());
						}
						return errorReply;
					}
					return mddReply;
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe)  {
					throw new MExternalError(pe);
				} finally {
					try {
						resetCursorAndClose(serverInputStream);
					} catch(final IOException e) {
						throw new MExternalError(e);
					}
				}
			}
		});
	}

	public String errorMsgDialogData(final String text) {
		return errorMsg("gc<X>arg.mml", text, environment.getHost());
	}

	/**
	 * Receiver that MSearchResultParser fills with the rows of a search reply.
	 */
	public interface SearchResultCallback {
		public int getColumnCount();

		public MFieldTypeTagValue getColumnType(int colNb);

		public void setNoOfRowsFound(int noOfRowsFound);

		public void addRow();
		public void addValue(int colNb, MDataValue value);
		public void endOfRow();
	}

	/**
	 * maxNoOfRows and firstRowIndex are passed straight to the server, which does the paging. The
	 * rows reach searchResCB while the reply is parsed.
	 */
	public void performSearch(final String searchString, final SearchResultCallback searchResCB, final int maxNoOfRows, final int firstRowIndex, final MEnumTypeList enumTypeList) throws NotLoggedInException, MExternalError {
		waitForOnCallingThread(new MAppCallWaitRunnable<Void,NotLoggedInException,MExternalError>() {
			@Override
			public Void runAppCall() throws NotLoggedInException, MExternalError {
				final boolean searchDataDebug = environment.isSearchDataDebugEnabled();
				final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callSearch(environment, getWaitForSetup(), searchDataDebug, username, searchString, maxNoOfRows, firstRowIndex, getClientId()));
				try {
					serverInputStream.skipDataHeader();
					MSearchResultParser.parse(makeCRLFCharConverter(serverInputStream), searchResCB, enumTypeList, MAppCall.this, mtext);
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					throw new MExternalError(errorMsg(pe, environment.getMMLSearch(), "Error retrieving data value table."), pe);
				} finally {
					try {
						resetCursorAndClose(serverInputStream);
					} catch(final IOException e) {
						throw new MExternalError(e);
					}
				}
				return null;
			}
		});
	}

	/**
	 * An existing stream is parsed whole, without a header. A fetched reply has its header skipped
	 * and only its first section parsed. Parser errors name the ini data object from the
	 * environment.
	 */
	public static MZalralixIni getZalralixIni(final MEnvironment environment, final InputStream existingInputStream) throws NotLoggedInException, MExternalError {
		return waitForGlobal(new MAppCallWaitGlobalRunnable<MZalralixIni,NotLoggedInException,MExternalError>() {
			@Override
			public MZalralixIni runAppCall() throws NotLoggedInException, MExternalError {
				final boolean globalDebug = environment.isGlobalDebugEnabled();
				final InputStream inputStream;
				if (existingInputStream != null) {
					inputStream = existingInputStream;
				} else {
					final MServerCall call = MServerCall.create();
					inputStream = call.callGetZalralixIni(environment, getWaitForSetupGlobal(), globalDebug);
				}
				final MServerInputStream serverInputStream = new MServerInputStream(inputStream);
				final String zalralixIniDataObjectName = environment.getZalralixIniFileName();
				try {
					if (existingInputStream != null) {
						return MZalralixIniParser.parse(makeCRLFCharConverter(serverInputStream), zalralixIniDataObjectName);
					}
					serverInputStream.skipDataHeader();
					final byte[] section = serverInputStream.readSection();
					final Reader zalralixIniReader = makeCRLFCharConverter(section);
					return MZalralixIniParser.parse(zalralixIniReader, zalralixIniDataObjectName);
				} catch (final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					final String pm = "Error getting " + zalralixIniDataObjectName + ".";
					throw new MExternalError(errorMsg(pe, environment.getMMLZalralixIni(), pm, environment.getHost()), pe);
				} finally {
					try {
						serverInputStream.close();
					} catch(final IOException e)  {
						throw new MExternalError(e);
					}
				}
			}
		}, false);
	}

	/**
	 * Not wrapped in a wait runnable: it runs on the caller's thread with no wait dialog and no
	 * lock.
	 */
	public static MMessage getMessages(final MEnvironment environment, final InputStream existingInputStream, final String messagesFileName) throws NotLoggedInException, MExternalError {
		final boolean globalDebug = environment.isGlobalDebugEnabled();
		final InputStream inputStream;
		if (existingInputStream != null) {
			inputStream = existingInputStream;
		} else {
			final MServerCall call = MServerCall.create();
			inputStream = call.callMessages(environment, getWaitForSetupGlobal(), globalDebug, messagesFileName);
		}
		final MServerInputStream serverInputStream = new MServerInputStream(inputStream);
		try {
			if (existingInputStream == null) {
				serverInputStream.skipDataHeader();
			}
			final MMessage messagesToMSession = MMessage.parseDyn(makeCRLFCharConverter(serverInputStream), messagesFileName);
			return messagesToMSession;
		} catch(final IOException e)  {
			throw new MExternalError(e);
		} catch(final MParserException pe) {
			throw new MExternalError(errorMsg(pe, environment.getMMLMessages(), "Error getting messages.", environment.getHost()), pe);
		} finally {
			try {
				serverInputStream.close();
			} catch(final IOException e)  {
				throw new MExternalError(e);
			}
		}
	}

	/**
	 * The block-on flag decides both whether the runnable locks appCallLock and the blocking
	 * argument sent to the server. On success the stream is returned open, positioned after the
	 * header, and the caller must close it.
	 */
	public InputStream executeROE(final String roeText) throws NotLoggedInException, MExternalError {
		return waitFor(new MAppCallWaitRunnable<InputStream,NotLoggedInException,MExternalError>(isBlockOnExecuteROE()) {
			@Override
			protected InputStream runAppCall() throws NotLoggedInException, MExternalError {
				final boolean reportingDebug = environment.isReportingDebugEnabled();
				final InputStream is = serverCall.callExecuteROE(environment, getWaitForSetup(), reportingDebug, isBlockOnExecuteROE(), roeText);
				final MServerInputStream serverInputStream = new MServerInputStream(is);
				try {
					serverInputStream.skipDataHeader();
					return serverInputStream;
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					throw new MExternalError(pe);
				}
			}
		});
	}

	/**
	 * Same pattern as executeROE, using the notification block-on flag.
	 */
	public InputStream executeNotification(final String notificationText) throws NotLoggedInException, MExternalError {
		return waitFor(new MAppCallWaitRunnable<InputStream,NotLoggedInException,MExternalError>(isBlockOnExecuteNotification()) {
			@Override
			protected InputStream runAppCall() throws NotLoggedInException, MExternalError {
				final boolean notificationsDebug = environment.isNotificationsDebugEnabled();
				final InputStream is = serverCall.callExecuteNotification(environment, getWaitForSetup(), notificationsDebug, isBlockOnExecuteNotification(), notificationText);
				final MServerInputStream serverInputStream = new MServerInputStream(is);
				try {
					serverInputStream.skipDataHeader();
					return serverInputStream;
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					throw new MExternalError(pe);
				}
			}
		});
	}

	/**
	 * The call name is appended to the base URL unchanged.
	 */
	public URL getMMLURL(final String appCallName) throws MalformedURLException {
		return new URL(environment.getMMLURL() + appCallName);
	}

	/**
	 * The whole reply is returned as one string, decoded by serverInputStream2String, which also
	 * closes the stream.
	 */
	public String webServerFile2String(final String filname)  throws NotLoggedInException, MExternalError
	{
		return waitFor(new MAppCallWaitRunnable<String,NotLoggedInException,MExternalError>() {
			@Override
			public String runAppCall() throws NotLoggedInException, MExternalError {
				final boolean globalDebug = environment.isGlobalDebugEnabled();
				final InputStream is = serverCall.callGetWebServerFile(environment, getWaitForSetup(), globalDebug, filname);
				final MServerInputStream serverInputStream = new MServerInputStream(is);
				try {
					return serverInputStream2String(serverInputStream);
				} catch(final IOException e) {
					throw new MExternalError(e);
				} catch(final MParserException pe) {
					throw new MExternalError(pe);
				}
			}
		});
	}

	/**
	 * Count of currently held locks, guarded by noOfActiveLocksLock. releaseLock asserts it never
	 * drops below zero.
	 */
	private int noOfActiveLocks = 0;

	private final Object noOfActiveLocksLock = new Object();



	public void addLock() {
		synchronized(noOfActiveLocksLock) {
			noOfActiveLocks++;
		}
	}

	public void releaseLock() {
		synchronized(noOfActiveLocksLock) {
			noOfActiveLocks--;
			MDebugUtils.rt_assert(noOfActiveLocks>=0, "noOfActiveLocks >= 0");
		}
	}

	/**
	 * Next lock count to hand out, starting at 1 and guarded by nextLockCountLock. newLockCount
	 * returns the current value and then increments it.
	 */
	private long nextLockCount = 1;

	private final Object nextLockCountLock = new Object();

	public long newLockCount() {
		synchronized(nextLockCountLock) {
			return nextLockCount++;
		}
	}

	private long lastInvalidLockCount = 0;

	private final Object lastInvalidLockCountLock = new Object();

	/**
	 * A count is valid only if it was issued after the last invalidation.
	 */
	public boolean isValidLockCount(final long lockCount) {
		synchronized(lastInvalidLockCountLock) {
			return lockCount > lastInvalidLockCount;
		}
	}

	/**
	 * Marks every count issued so far as invalid. If counts 1 to 5 were handed out, nextLockCount
	 * is 6 and lastInvalidLockCount becomes 5: count 5 fails the check, and the next one issued,
	 * 6, passes. The locks are always taken in this order.
	 */
	private void invalidateLockCount() {
		synchronized(lastInvalidLockCountLock) {
			synchronized(nextLockCountLock) {
				lastInvalidLockCount = nextLockCount-1;
			}
		}
	}

	/**
	 * After each ping a new delayed call is created, so pings are spaced pingInterval after the
	 * previous one finished. A false result invalidates all lock counts. If sendPing throws, the
	 * rescheduling is skipped and no further ping is scheduled.
	 */
	private final Runnable ping = new Runnable() {
		@Override
		public void run() {
			try {
				if (!sendPing()) {
					invalidateLockCount();
				}
				synchronized(callPingerLock) {
					callPinger = createCallPinger();
				}
			} catch(final NotLoggedInException notLoggedInException) {
			} catch(final MExternalError externalError) {
			}
		}
	};

	/**
	 * The delay is in milliseconds, 1000 times the interval in seconds. When thread creation is
	 * refused with a SecurityException, there is simply no pinger, and the other pinger methods
	 * accept null.
	 */
	MDelayedCall createCallPinger() {
		try {
			return new MDelayedCall("Pinger", ping, 1000*pingInterval, true);
		} catch(final SecurityException securityException) {
			// No pinger when the thread may not be created
		}
		return null;
	}

	private final Object callPingerLock = new Object();
	private MDelayedCall callPinger = null;

	/**
	 * The context is shared. Marshallers and unmarshallers are not thread-safe under JAXB, so each
	 * thread lazily gets its own through these ThreadLocals.
	 */
	private final JAXBContext workAreaJAXBContext;
	private final ThreadLocal<Marshaller> workAreaJAXBContextMarshallers = new ThreadLocal<Marshaller>();
	private final ThreadLocal<Unmarshaller> workAreaJAXBContextUnmarshallers = new ThreadLocal<Unmarshaller>();

	private Marshaller getWorkAreaJAXBMarshaller() throws JAXBException {
		final Marshaller workAreaJAXBMarshaller = workAreaJAXBContextMarshallers.get();
		if (workAreaJAXBMarshaller != null) {
			return workAreaJAXBMarshaller;
		}
		final Marshaller newWorkAreaJAXBMarshaller = workAreaJAXBContext.createMarshaller();
		// Formatted output only affects whitespace; readers unmarshal with a null schema, so it
		// has no effect on them.
		newWorkAreaJAXBMarshaller.setProperty("jaxb.formatted.output", Boolean.TRUE);
		workAreaJAXBContextMarshallers.set(newWorkAreaJAXBMarshaller);
		return newWorkAreaJAXBMarshaller;
	}

	public Unmarshaller getWorkAreaJAXBUnmarshaller() throws JAXBException {
		final Unmarshaller workAreaJAXBUnmarshaller = workAreaJAXBContextUnmarshallers.get();
		if (workAreaJAXBUnmarshaller != null) {
			return workAreaJAXBUnmarshaller;
		}
		final Unmarshaller newWorkAreaJAXBUnmarshaller = workAreaJAXBContext.createUnmarshaller();
		// No schema means no validation, so documents are read whatever their conformance to a
		// schema.
		newWorkAreaJAXBUnmarshaller.setSchema(null);
		workAreaJAXBContextUnmarshallers.set(newWorkAreaJAXBUnmarshaller);
		return newWorkAreaJAXBUnmarshaller;
	}

	/**
	 * Restarts the countdown. A fresh pinger is only created when cancel() reports success;
	 * otherwise the existing pinger is left in place, and the ping runnable schedules its own
	 * successor after it runs.
	 */
	public void startNewPingPeriod() {
		synchronized(callPingerLock) {
			if( callPinger != null ) {
				if( callPinger.cancel() ) {
					callPinger = createCallPinger();
				}
			}
		}
	}

	/**
	 * Cancels but keeps the reference, so startNewPingPeriod can still act on it later.
	 */
	public void stopPinger() {
		synchronized(callPingerLock) {
			if( callPinger != null ) {
				callPinger.cancel();
			}
		}
	}

	/**
	 * Writes to the environment's debug stream, or to System.err when there is none. A new
	 * PrintStream wraps the stream for each message, and a null environment prints nothing.
	 */
	private static void debugPrintln(final MEnvironment environment, final String message) {
		if (environment != null) {
			final OutputStream debugStream = environment.getDebugStream();
			final PrintStream out = (debugStream == null) ? System.err : new PrintStream(debugStream);
			out.println(message);
		}
	}

	/**
	 * Diagnostic call not wrapped in waitFor: no lock, no wait dialog and no callback wait.
	 */
	public void timeoutTest(final int timeoutLen) throws NotLoggedInException, MExternalError {
		final boolean pingDebug = environment.isPingDebugEnabled();
		try {
			final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callTimeOutTest(environment, getWaitForSetup(), pingDebug, timeoutLen));
			try {
				serverInputStream.skipDataHeader();
			} catch(final MParserException pe)  {
				throw new MExternalError("Timeout test failed", pe);
			} finally {
				serverInputStream.close();
			}
		} catch(final IOException e)  {
			throw new MExternalError("Timeout test failed", e);
		}
	}

	/**
	 * Reads the whole reply with skipToEnd so the full data length is transferred.
	 */
	public void dataTest(final int dataLen) throws NotLoggedInException, MExternalError {
		final boolean pingDebug = environment.isPingDebugEnabled();
		try {
			final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callDataTest(environment, getWaitForSetup(), pingDebug, dataLen));
			try {
				serverInputStream.skipDataHeader();
				serverInputStream.skipToEnd();
			} catch(final MParserException pe)  {
				throw new MExternalError("Data test failed", pe);
			} finally {
				serverInputStream.close();
			}
		} catch(final IOException e)  {
			throw new MExternalError("Data test failed", e);
		}
	}

	public void asyncTest() throws NotLoggedInException, MExternalError {
		final boolean pingDebug = environment.isPingDebugEnabled();
		try {
			final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callAsyncTest(environment, getWaitForSetup(), pingDebug));
			try {
				serverInputStream.skipDataHeader();
			} catch(final MParserException pe)  {
				throw new MExternalError("Async test failed", pe);
			} finally {
				serverInputStream.close();
			}
		} catch(final IOException e)  {
			throw new MExternalError("Async test failed", e);
		}
	}

	/**
	 * Sends a ping only when preferences exist and allow pinging. It returns true only when the
	 * server replies '1'; parser and IO failures are logged when ping debugging is on and give
	 * false.
	 */
	boolean sendPing()  throws NotLoggedInException, MExternalError {
		return waitFor(new MAppCallWaitRunnable<Boolean,NotLoggedInException,MExternalError>() {
			@Override
			public Boolean runAppCall() throws NotLoggedInException, MExternalError {
				final boolean pingDebug = environment.isPingDebugEnabled();
				boolean logonWasOk = false;
				final MPreferences preferences =  global.preferences;
				if (preferences != null && preferences.getPing()) {
					try {
						MServerInputStream serverInputStream = new MServerInputStream(serverCall.callSendPing(environment, getWaitForSetup(), pingDebug, getClientId()));
						try {
							serverInputStream.skipDataHeader();
							logonWasOk = '1' == serverInputStream.read();
						} catch(final MParserException pe)  {
							if (pingDebug) debugPrintln(environment, "Ping failed: "+pe);
						} finally {
							serverInputStream.close();
						}
					} catch(final IOException e)  {
						if (pingDebug) debugPrintln(environment, "Ping failed: "+e);
					}
				}
				return logonWasOk;
			}
		}).booleanValue();
	}

	/**
	 * The server is only told when forced or when the login data asks for it. The pinger is
	 * stopped in both branches, and the login data is replaced by logged-off data. Every failure
	 * is swallowed and only logged in debug mode, which is why Error is used for both exception
	 * types; after a failure the previous login data stays in place.
	 */
	public void logout(final boolean forceServerSideLogout) {
		waitFor(new MAppCallWaitRunnable<Void,Error,Error>() {
			@Override
			public Void runAppCall() {
				final boolean dialogDataDebug = environment.isDialogDataDebugEnabled() || environment.isGlobalDebugEnabled();
				try {
					if ( forceServerSideLogout || loginData.isServerLogoutNeeded() ) {
						MServerInputStream serverInputStream = new MServerInputStream(serverCall.callLogout(environment, getWaitForSetup(), dialogDataDebug, getClientId()));
						try {
							serverInputStream.skipDataHeader();
						} catch(MParserException pe)  {
							if ( dialogDataDebug ) debugPrintln(environment, "Logout failed: " + pe);
						} finally {
							serverInputStream.close();
							stopPinger();
						}
					} else {
						stopPinger();
					}
					loginData = new MLoggedOffLoginData();
	
				} catch(IOException e)  {
					if ( dialogDataDebug ) debugPrintln(environment, "Logout failed: " + e);
				} catch(NotLoggedInException e)  {
					if ( dialogDataDebug ) debugPrintln(environment, "Logout failed: " + e);
				} catch(MExternalError e)  {
					if ( dialogDataDebug ) debugPrintln(environment, "Logout failed: " + e);
				} catch(java.lang.Throwable t)  {
					if ( !(t instanceof ThreadDeath) && dialogDataDebug ) debugPrintln(environment, "Logout failed because of internal error during logout operation: " + t);
				}
				return null;
			}
		}, Error.class, Error.class, false);
	}

	/**
	 * Static, so it works before a session exists. programDelayLogin is only sent as true for
	 * status code 1.
	 */
	public static void portalFeedbackLoadStatus(final MEnvironment environment, final int statusCode, final String message) throws NotLoggedInException, MExternalError {
		final boolean globalDebug = environment.isGlobalDebugEnabled();
		final MServerCall serverCall = MServerCall.create();

		final boolean programDelayLogin = (statusCode == 1) && environment.getProgramDelayLogin();
		final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callPortalLoadStatus(environment, getWaitForSetupGlobal(), globalDebug, statusCode, message, programDelayLogin));
		try {
			serverInputStream.skipDataHeader();
		} catch(IOException e) {
				throw new MExternalError(e);
		} catch(MParserException pe) {
				throw new MExternalError("Error calling "+environment.getPortalEnv().getFeedbackUrl()+pe.getMessage());
		} finally {
			try {
				serverInputStream.close();
			} catch(IOException e) {
				throw new MExternalError(e);
			}
		}
	}

	/**
	 * Like portalFeedbackOpenDialog, this runs directly on the caller's thread without waitFor.
	 */
	public void portalFeedbackCloseDialog(final String dialogId) throws NotLoggedInException, MExternalError {
		final boolean globalDebug = environment.isGlobalDebugEnabled();

		final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callPortalCloseDialog(environment, getWaitForSetup(), globalDebug, dialogId));
		try {
			serverInputStream.skipDataHeader();
		} catch(IOException e) {
				throw new MExternalError(e);
		} catch(MParserException pe) {
				throw new MExternalError("Error calling "+environment.getPortalEnv().getFeedbackUrl()+pe.getMessage());
		} finally {
			try {
				serverInputStream.close();
			} catch(IOException e) {
				throw new MExternalError(e);
			}
		}
	}

	public void portalFeedbackOpenDialog(final String dialogId) throws NotLoggedInException, MExternalError {
		final boolean globalDebug = environment.isGlobalDebugEnabled();

		final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callPortalOpenDialog(environment, getWaitForSetup(), globalDebug, dialogId));
		try {
			serverInputStream.skipDataHeader();
		} catch(IOException e) {
				throw new MExternalError(e);
		} catch(MParserException pe) {
				throw new MExternalError("Error calling "+environment.getPortalEnv().getFeedbackUrl()+pe.getMessage());
		} finally {
			try {
				serverInputStream.close();
			} catch(IOException e) {
				throw new MExternalError(e);
			}
		}
	}

	/**
	 * The environment parameter shadows the field, so the request is built from the caller's
	 * environment, while the wait setup still comes from this instance's ini.
	 */
	public String portalGenerateTestLinkURL(final MEnvironment environment) throws NotLoggedInException, MExternalError {
		return waitFor(new MAppCallWaitRunnable<String,NotLoggedInException,MExternalError>() {
			@Override
			public String runAppCall() throws NotLoggedInException, MExternalError {
				final boolean globalDebug = environment.isGlobalDebugEnabled();

				final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callGenerateTestLinkURL(environment, getWaitForSetup(), globalDebug));
				try {
					return serverInputStream2String(serverInputStream);
				} catch(IOException e) {
					throw new MExternalError(e);
				} catch(MParserException pe) {
					throw new MExternalError(pe);
				}
			}
		});
	}

	public String portalGenerateLinkURL(final String urlString, final String parameters) throws NotLoggedInException, MExternalError {
		return waitFor(new MAppCallWaitRunnable<String,NotLoggedInException,MExternalError>() {
			@Override
			public String runAppCall() throws NotLoggedInException, MExternalError {
				final boolean globalDebug = environment.isGlobalDebugEnabled();

				final MServerInputStream serverInputStream = new MServerInputStream(serverCall.callGenerateLinkURL(urlString, parameters, environment, getWaitForSetup(), globalDebug));
				try {
					return serverInputStream2String(serverInputStream);
				} catch(IOException e) {
					throw new MExternalError(e);
				} catch(MParserException pe) {
					throw new MExternalError(pe);
				}
			}
		});
	}

	public URL makePrintURL(final String printSpecName) throws MalformedURLException {
		return serverCall.makePrintURL(environment, printSpecName);
	}

	public URL makePrintURL(final String printSpecName, final String contentDispositionAndDescription) throws MalformedURLException {
		return serverCall.makePrintURL(environment, printSpecName, contentDispositionAndDescription);
	}

	/**
	 * Only builds a URL; no server call is made. The three content flags are read from the
	 * instance ini.
	 */
	public URL makeDocURL(final String fileName, final String contentType, final String contentDispositionAndDescription) throws MalformedURLException {
		return serverCall.makeDocURL(environment, fileName, contentType, contentDispositionAndDescription,
				getZalralixIni().isContentDispositionEnabled(),
				getZalralixIni().isContentDispositionInlineEnabled(),
				getZalralixIni().isContentDescriptionEnabled());
	}

	public URL makeGetBinFileUrl(final String fileName, final String contentDispositionAndDescription) throws MalformedURLException {
		return serverCall.makeGetBinFileUrl(environment, fileName, contentDispositionAndDescription,
				getZalralixIni().isContentDispositionEnabled(),
				getZalralixIni().isContentDispositionInlineEnabled(),
				getZalralixIni().isContentDescriptionEnabled());
	}

	// Callback functions

	private final Object serverIdLock = new Object();
	/**
	 * Id of the server callback currently in progress, or null when none is. It is guarded by
	 * serverIdLock, and every change notifies all waiters.
	 */
	private String serverId = null;


	/**
	 * Called when a dialog data reply asks for a callback. Requests with a different id then block
	 * in waitForCallbacks.
	 */
	public void callbackReceived(final String id)  {
		synchronized(serverIdLock) {
			serverId = id;
			serverIdLock.notifyAll();
		}
	}

	/**
	 * Clears the pending callback and wakes all requests blocked in waitForCallbacks.
	 */
	public void callbackHandled() {
		synchronized(serverIdLock) {
			serverId = null;
			serverIdLock.notifyAll();
		}
	}

	/**
	 * With must true, blocks while a callback with a different id is pending. Interrupts are
	 * ignored and the wait continues. It returns whether the caller may proceed: no callback, or
	 * one with the caller's id. For example, with "A" pending, a request carrying null waits until
	 * callbackHandled, while one carrying "A" passes at once.
	 */
	private boolean waitForCallbacks(final boolean must, final Object expectedServerId) {
		synchronized(serverIdLock) {
			while ((must) && (serverId != null) && ((serverId.equals(expectedServerId)) == false)) {
				try {
					serverIdLock.wait();
				} catch(final InterruptedException e) {}
			}
			return serverId == null || serverId.equals(expectedServerId);
		}
	}
}
