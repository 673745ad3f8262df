/*
 * Starts the portal client from a login applet and tracks which applets and portal dialogs are
 * open afterwards. The constructor builds the environment, connects to the server, applies the
 * exit-on-logout setting, validates versions, logs in with credentials taken from applet
 * parameters, and finally sets a static logged-in flag under a fair lock, waking threads blocked
 * in `waitForLogin`. Other applets reach the shared instance through `getAppletMain` and report
 * dialog and applet lifecycles through the synchronized register methods. These fill `dialogMap`
 * and `appletList`, which `exitOnError` empties again. Logout and error hooks send status feedback
 * to the portal until logout has been called.
 */
package com.zalralix.client.portal;

import com.zalralix.api.MDialogAPIEnvironment;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.env.MVersionException;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MJLoginHandler;
import com.zalralix.client.MSingleLoginCredentials;
import com.zalralix.client.internalerror.MJInternalErrorAskUser;
import com.zalralix.client.internalerror.MJInternalErrorReport;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MCharacterConverter;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.util.MLogger;
import com.zalralix.util.MLoginCredentials;
import com.zalralix.util.MNormalLoginCredentials;
import com.zalralix.util.MURLDecoder;

import java.applet.Applet;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JApplet;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

public class MAppletMain extends MClientGlobals {

	// Keeps track of opening and closing dialogs
	private Map<String, Integer> dialogMap = new HashMap<String, Integer>();
	// For the login dialog to search in the list of applets
	private List<JApplet> appletList = new Vector<JApplet>();

	/**
	 * Counts opens per portalIdCode, starting at 1 for a new code, so two opens of "A" leave 2.
	 * Each call notifies the server, and an applet already in the list is not added again.
	 */
	public synchronized void registerOpenDialog(String portalIdCode, JApplet applet) throws NotLoggedInException, MExternalError {
		Integer integer;
		if (dialogMap.containsKey(portalIdCode)) {
			Integer i = dialogMap.get(portalIdCode);
			integer = new Integer(i.intValue() + 1);
		} else {
			integer = new Integer(1);
		}
		// integer is equal to the number of dialogs with this portalIdCode
		dialogMap.put(portalIdCode, integer);

		getAppCall().portalFeedbackOpenDialog(portalIdCode);

		if (!appletList.contains(applet)) {
			appletList.add(applet);
		}
	}
	/**
	 * Decrements only for a code seen before, so one open and one close of "A" leave 0 and
	 * `isDialogOpen` turns false. The server is notified even for an unknown code, and the applet
	 * is removed from the list.
	 */
	public synchronized void registerCloseDialog(String portalIdCode, JApplet applet) throws NotLoggedInException, MExternalError {
		if (dialogMap.containsKey(portalIdCode)) {
			Integer i = dialogMap.get(portalIdCode);
			Integer integer = new Integer(i.intValue() - 1);
			dialogMap.put(portalIdCode, integer);
			// integer is equal to the number of dialogs with this portalIdCode, if > 0
		}

		getAppCall().portalFeedbackCloseDialog(portalIdCode);

		appletList.remove(applet);
	}
	public synchronized void registerOpenApplet(JApplet applet) {
		if (!appletList.contains(applet)) {
			appletList.add(applet);
		}
	}
	public synchronized void registerCloseApplet(JApplet applet) {
		appletList.remove(applet);
	}
	/**
	 * Scans the registered applets for a `LoginApplet`.
	 */
	public synchronized boolean isLoginAppletsRegistered() {
		for (int i = 0; i < appletList.size(); i++) {
			if (appletList.get(i) instanceof LoginApplet) {
				return true;
			}
		}
		return false;
	}
	/**
	 * A code that was never registered counts as closed, and a count of 0 also means closed.
	 */
	public synchronized boolean isDialogOpen(String portalIdCode) {
		if (dialogMap.containsKey(portalIdCode)) {
			return dialogMap.get(portalIdCode) > 0;
		}
		return false;
	}

	public synchronized void listOpenDialogs() {
		// !only used for debugging!
		for (Map.Entry<String, Integer> curEntry : dialogMap.entrySet()) {
			System.out.println(curEntry.getKey() + " : " + curEntry.getValue());
		}
	}

	private final MLogger.SubLogger logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), "MAppletMain");

	private static final int RequiredPortallibVersion = 5;
	private static final String MissingSecurityPrivilegesMessage = "The Java client cannot run because it does not have sufficient security privileges";

	// Set once logout has been called
	private boolean hasCalledLogout = false;
	public synchronized boolean hasCalledLogout() {
		return hasCalledLogout;
	}

	/**
	 * Runs the whole login sequence inside one catch-all, so any failure ends in
	 * `uncaughtException` with whichever of env and bliPortal were reached, possibly still null.
	 */
	public MAppletMain(final LoginApplet apple) {
		MEnvironment env = null; // to enable throwable logging
		MGlobalDataModel.MBeforeLoginInfo bliPortal = null;

		// Catch all throwables here
		try {
			Timer timer = null;
			try {
				env = MGlobalDataModel.createEnvironment(apple);

				// Take the exit-on-logout setting from the applet tag as early as possible
				if (env != null) {
					// The applet-tag setting is applied before connecting, so it is in effect even
					// if `connectToServer` fails.
					final MEnvironment.PortalEnvironment portalEnv = env.getPortalEnv();
					if (portalEnv != null && apple != null) {
						apple.setExitJavaVMOnLogout(MDialogAPIEnvironment.isExitJavaVMOnLogoutTrue(portalEnv.getExitJavaVMOnLogout()));
					}
				}

				env.checkAndOpenDebugWindowAtStartUpIf();

				bliPortal = MGlobalDataModel.connectToServer(env);

				// Take the exit-on-logout setting from the Zalralix ini, if available
				if (env != null && bliPortal != null) {
					// Once connected, the ini value replaces the tag value on both the environment
					// and the applet.
					final MZalralixIni macini = bliPortal.getZalralixIni();
					if (macini != null) {
						env.setExitJavaVMOnLogout(macini.getExitJavaVMOnLogout());
						if (apple != null) {
							apple.setExitJavaVMOnLogout(MDialogAPIEnvironment.isExitJavaVMOnLogoutTrue(env.getExitJavaVMOnLogout()));
						}
					}
				}
				if (env != null && bliPortal != null) {
					final MZalralixIni macini = bliPortal.getZalralixIni();
					if (macini != null && macini.isDebugLog_LogLoginTimeoutLoggingEnabled() && env instanceof MDialogAPIEnvironment) {
						final MDialogAPIEnvironment dialogAPIEnvironment = (MDialogAPIEnvironment)env;
						// One-shot timer that fires after logLoginTimeoutInSeconds * 1000 ms (60
						// gives 60000 ms). The finally block cancels it, so it only fires while
						// login is still running. The task hops to the Swing thread because it
						// shows a dialog before uploading the timeout debug log.
						timer = new Timer("Login timeout timer");
						final int logLoginTimeoutInSeconds = macini.getDebugLog_LogLoginTimeout();
						final MGlobalDataModel.MBeforeLoginInfo beforeLoginInfoForTimer = bliPortal;
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										if(MJInternalErrorAskUser.askUserBeforeSendingInternalErrorReport(MJDialogUtil.createAppletReference(apple), MJDialogUtil.getGlobalRootWindowForWaitForDialog(), macini, beforeLoginInfoForTimer)) {
											new MJInternalErrorReport("Login wait timed out, login is taking longer than " + logLoginTimeoutInSeconds + " seconds", dialogAPIEnvironment).writeLoginTimeoutDebugLogToWebServer();											
										}
									}
								});
							}
						}, logLoginTimeoutInSeconds * 1000);
					}
				}

				// Start sampling before the rest is initialized
				if (MLogger.isLoggingPrefix("jvm:samples")) {
					MDebugUtils.startSampling(new PrintStream(env.getDebugStream()));
				}
				try {
					// A version mismatch is reported to the portal with its message, then rethrown
					// as `MExternalError` so the outer catch handles it.
					bliPortal.getVersionInfo().getVersionInfo().validate(env, bliPortal.getZalralixIni());
				} catch (final MVersionException e) {
					portalFeedback(env, 0, e.getMessage());
					throw new MExternalError(e.getMessage());
				}

				final String usernameString = apple.getParameter("username");
				final String passwordString = apple.getParameter("password");
				final String passwordEncryptedString = apple.getParameter("passwordEncrypted");
				// Parameters are URL-decoded with the server encoding, and a null parameter stays
				// null.
				final String username = unescapeParameter(usernameString);
				final String password = (passwordString == null ? null : unescapeParameter(passwordString));
				final String passwordEncrypted = (passwordEncryptedString == null ? null : unescapeParameter(passwordEncryptedString));
				portalFeedback(env, 1, null);
				final MLoginCredentials loginCredentials;
				// An empty username selects single-login credentials from the environment.
				// Otherwise a plain password is preferred, and the encrypted one is used only when
				// no plain password is given.
				if (StringUtils.isEmpty(username)) {
					loginCredentials = new MSingleLoginCredentials(env);
				} else {
					if (password != null) {
						loginCredentials = new MNormalLoginCredentials(username, password);
					} else {
						loginCredentials = new MNormalLoginCredentials(username, passwordEncrypted, true);
					}
				}
				// The login result is passed straight into `init`, so a failed login throws before
				// class preloading and UI setup.
				super.init(env, bliPortal, MJLoginHandler.login(null, apple, env, bliPortal, loginCredentials), false, true);
				startPreloadClasses();
				final MGlobalDataModel.MBeforeLoginInfo beforeLoginInfoForUi = bliPortal;
				// `invokeAndWait` ensures the look and feel is set and the applet registered
				// before the logged-in flag becomes visible to waiters.
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						// Set Zalralix Look And Feel - only for this applet.
						setZalralixLookAndFeelInApplet(apple, beforeLoginInfoForUi);
						MAppletMain.this.registerOpenApplet(apple);
					}
				});
				try {
					// The flag is set and waiters are signalled under the same lock that
					// `isLoggedIn` and `waitForLogin` use.
					loggedInLock.lock();
					MAppletMain.loggedIn = true;
					loggedInChanged.signalAll();
				} finally {
					loggedInLock.unlock();
				}
			} finally {
				// Cancels the timeout timer whether login succeeded or threw.
				if (timer != null) {
					timer.cancel();
				}
			}
		} catch (final Throwable t) {
			uncaughtException(t, env, bliPortal, true);
		}
	}

	/**
	 * Returns null for null input. An unsupported server encoding becomes an unchecked
	 * `MInternalError`.
	 */
	static String unescapeParameter(String param) {
		if (param == null) {
			return null;
		}
		try {
			return MURLDecoder.decode(param, MCharacterConverter.getServerEncoding());
		} catch (final UnsupportedEncodingException epd) {
			throw new MInternalError(epd);
		}
	}

	/**
	 * Passes status and message through unchanged. This class uses the status values 1, 0 and -1.
	 */
	private void portalFeedback(MEnvironment env, int status, String message) throws NotLoggedInException, MExternalError {
		// No portal feedback after logout has been called
		if (!hasCalledLogout) {
			MAppCall.portalFeedbackLoadStatus(env, status, message);
		}
	}
	/**
	 * The finally block clears static state and, if exit-on-logout is set, shuts down even when
	 * `super.logout` throws. `hasCalledLogout` is set last, and from then on all portal feedback
	 * is suppressed.
	 */
	public synchronized void logout() {
		try {
			super.logout(true);
		} finally {
			clearStatic(MClientGlobals.MClearStaticAndShutdownParties.PORTAL_LOGOUT);

			final MEnvironment env = getEnvironment();
			if (env != null && MDialogAPIEnvironment.isExitJavaVMOnLogoutTrue(env.getExitJavaVMOnLogout())) {
				shutdown(MClientGlobals.MClearStaticAndShutdownParties.PORTAL_LOGOUT);
			}
			hasCalledLogout = true;
		}
	}

	/**
	 * Sets the Zalralix look'n'feel in the given applet, with localized button texts if available.
	 */
	public static void setZalralixLookAndFeelInApplet(Applet applet, MGlobalDataModel.MBeforeLoginInfo beforeLoginInfo) {
		// A `NullPointerException` is printed and swallowed, so missing texts do not stop the
		// applet. Localized button texts are applied only when beforeLoginInfo is given.
		try {
			setZalralixLookAndFeelInAppletOrApplication(applet);
			if (beforeLoginInfo != null) {
				MText globalTexts = beforeLoginInfo.getLocalizedTexts();
				MJLookAndFeelUtil.setLookAndFeelTexts(globalTexts.OKButton(), globalTexts.CancelButton(), globalTexts.YesAndTrueText(), globalTexts.NoAndFalseText());
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
	}

	/**
	 * Empties the menu bar and content pane, then validates and repaints so the applet shows
	 * blank.
	 */
	private void clearApplet(JApplet applet) {
		JMenuBar menuBar = applet.getJMenuBar();
		if (menuBar != null) {
			menuBar.removeAll();
		}
		applet.getContentPane().removeAll();
		applet.validate();
		applet.repaint();
	}

	@Override
	protected void beforeLogoutOnError() {
		MEnvironment env = getEnvironment();
		try {
			if (env != null) {
				MGlobalDataModel dataModel = super.getGlobalDataModel();
				portalFeedback(env, -1, dataModel != null ?
						dataModel.getLocalizedTexts().JavaWindowsNotAvailable() : "Due to an earlier error, Java windows are not available. Please restart the Zalralix portal.");
			}
		} catch (NotLoggedInException e) {
			// ignore
		} catch (MExternalError e) {
			// ignore
		}
	}

	@Override
	protected void exitOnError() {
		// Stop sampling and clear all registered applets
		if (MLogger.isLoggingPrefix("jvm:samples")) {
			MDebugUtils.stopSampling();
		}
		for (int i = 0; i < appletList.size(); i++) {
			Object apple = appletList.get(i);
			if (apple instanceof JApplet) {
				clearApplet((JApplet) apple);
			}
		}
		appletList.clear();
		synchronized (this) {
			dialogMap.clear();
		}
	}

	// static part

	static synchronized MAppletMain getAppletMain() {
		// Assumes the registered client globals instance is an `MAppletMain`.
		return (MAppletMain) getClientGlobals();
	}

	static boolean isLoggedIn() {
		try {
			loggedInLock.lock();
			// Requires both the flag and a registered instance. The lock is reentrant, so
			// `waitForLogin` can call this while holding it.
			return loggedIn && (getAppletMain() != null);
		} finally {
			loggedInLock.unlock();
		}
	}

	/**
	 * Re-checks the state after each signal, and at least every 250 ms. Both outcomes of `await`
	 * simply loop back to the check.
	 */
	static void waitForLogin() throws InterruptedException {
		try {
			loggedInLock.lock();
			while (!isLoggedIn()) {
				if (loggedInChanged.await(250, TimeUnit.MILLISECONDS)) {

				} else {

				}
			}
		} finally {
			loggedInLock.unlock();
		}

	}

	/**
	 * Fair lock shared by the constructor, `isLoggedIn` and `waitForLogin`, and the condition
	 * signalled once login completes.
	 */
	private static ReentrantLock loggedInLock = new ReentrantLock(true);
	private static Condition loggedInChanged = loggedInLock.newCondition();
	private static boolean loggedIn = false;

}
