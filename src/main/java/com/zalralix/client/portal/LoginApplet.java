/*
 * Hosts the client login applet: its init checks the Java version, security privileges and the
 * portallib version, then builds the single shared MAppletMain, or just registers with one that
 * already exists. Later applets on the same page register with that instance, and destroy
 * unregisters them. When the last registered applet goes away, destroy logs out and tears down
 * global state. It also restores the process-wide print streams it captured at init, and resets
 * JDK background threads that would otherwise keep the current context class loader. Applet
 * parameters that are missing or empty fall back to properties read from the debug settings file.
 */
package com.zalralix.client.portal;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.axis.MSocketFactory;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJApplet;
import com.zalralix.client.MJDebugWindow;
import com.zalralix.client.MShortcuts;
import com.zalralix.client.WorkAround4957990;
import com.zalralix.client.portal.lifecycle.MJLifeCycleLogging;
import com.zalralix.client.portal.lifecycle.MJLifeCycleUncaughtException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJFactory;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.util.MJOptionPane;
import com.zalralix.util.MLogger;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.applet.lifecycle.MLifeCycleLogging;
import com.zalralix.util.applet.lifecycle.MLifeCycleUncaughtException;
import com.zalralix.widgets.MCursorAnimationThread;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InaccessibleObjectException;
import java.rmi.server.LogStream;
import java.security.AllPermission;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

public class LoginApplet extends MJApplet {

	/**
	 * Volatile because it may be set from another thread than the one that runs
	 * destroyImplementation, which reads it twice.
	 */
	private volatile boolean exitJavaVMOnLogout = false;

	public void setExitJavaVMOnLogout(boolean setExitJavaVMOnLogout) {
		exitJavaVMOnLogout = setExitJavaVMOnLogout;
	}

	private boolean getExitJavaVMOnLogout() {
		return exitJavaVMOnLogout;
	}

	/**
	 * Reads a possibly private field by reflection, using a null instance for static fields;
	 * returns null on every caught failure, so callers must test the result with a null or
	 * instanceof check before using it.
	 */
	private static Object getFieldValue(String className, Object instance, String fieldName) {
		try {
			Field field = Class.forName(className).getDeclaredField(fieldName);
			field.setAccessible(true);
			return field.get(instance);
		} catch (ClassNotFoundException e) {
		} catch (SecurityException e) {
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InaccessibleObjectException e) {
		}
		return null;
	}

	/**
	 * Finds long-lived JDK background threads through internal static fields and sets their
	 * context class loader to the parent of the current thread's one, so they stop referring to
	 * the current loader. Each lookup that fails or gives a non-Thread value is skipped, so
	 * missing internals on a given JVM are tolerated.
	 */
	private static void clearContextClassLoaders() {
		// streamCloser
		final Object streamCloser = getFieldValue("com.sun.imageio.stream.StreamCloser", null, "streamCloser");
		if (streamCloser instanceof Thread) {
			((Thread)streamCloser).setContextClassLoader(Thread.currentThread().getContextClassLoader().getParent());
		}

		// prefs
		final Object timer = getFieldValue("java.util.prefs.MacOSXPreferencesFile", null, "timer");
		if (timer != null) {
			Object thread = getFieldValue("java.util.Timer", timer, "thread");
			if (thread instanceof Thread) {
				((Thread)thread).setContextClassLoader(Thread.currentThread().getContextClassLoader().getParent());
			}
		}

		// keepAliveTimer
		final Object kac = getFieldValue("sun.net.www.http.HttpClient", null, "kac");
		if (kac != null) {
			Object keepAliveTimer = getFieldValue("sun.net.www.http.KeepAliveCache", kac, "keepAliveTimer");
			if (keepAliveTimer instanceof Thread) {
				((Thread)keepAliveTimer).setContextClassLoader(Thread.currentThread().getContextClassLoader().getParent());
			}
		}

		// hooks
		final Object hooks = getFieldValue("java.lang.Shutdown", null, "hooks");
		// Each registered shutdown hook is wrapped, so the Thread is read from the wrapper's hook
		// field.
		if (hooks instanceof HashSet<?>) {
			for (Object object : (HashSet<?>)hooks) {
				Object hook = getFieldValue("java.lang.Shutdown$WrappedHook", object, "hook");
				if (hook instanceof Thread) {
					((Thread)hook).setContextClassLoader(Thread.currentThread().getContextClassLoader().getParent());
				}
			}
		}

	}

	/**
	 * Empties the static subclassAudits map of Thread; destroy calls it only on the older Java
	 * versions it tests for.
	 */
	public static void clearSoftCache() {
		clearSoftCache(Thread.class, "subclassAudits");
	}

	private static void clearSoftCache(Class<Thread> clazz, String fldName) {
		try {
			final Field f = clazz.getDeclaredField(fldName);
			f.setAccessible(true);
			Map<?, ?> cache = (Map<?, ?>)f.get(null);
			// Locks the map itself while clearing it; reflection errors are printed and not
			// rethrown.
			synchronized (cache) {
				cache.clear();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	// Guards loginAppletCreated
	private final static Object loginAppletCreatedLock = new Object();

	// Must be accessed in synchronized(loginAppletCreatedLock)
	private static boolean loginAppletCreated = false;

	// Guards originalSystemOutPrintStream, originalSystemErrPrintStream,
	// originalDefaultStream and originalSystemPrintStreamsSaved
	private final static Object originalSystemPrintStreamsLock = new Object();

	// Must be accessed in synchronized (originalSystemPrintStreamsLock)
	private static PrintStream originalSystemOutPrintStream = System.out;
	/**
	 * Start as the streams current at class load; init captures them again before the first
	 * MAppletMain is built.
	 */
	private static PrintStream originalSystemErrPrintStream = System.err;
	private static PrintStream originalDefaultStream = LogStream.getDefaultStream();
	// Must be accessed in synchronized(originalSystemPrintStreamsLock)
	private static boolean originalSystemPrintStreamsSaved = false;

	/**
	 * Becomes true once any instance is constructed; nothing in this class sets it back to false.
	 */
	public static boolean isLoginAppletCreated() {
		synchronized (loginAppletCreatedLock) {
			return loginAppletCreated;
		}
	}

	@Override
	protected MLifeCycleUncaughtException createLifeCycleUncaughtException() {
		return new MJLifeCycleUncaughtException(this);
	}

	@Override
	protected MLifeCycleLogging createLifeCycleLogging() {
		return new MJLifeCycleLogging();
	}

	private final MLogger.SubLogger logger;

	// Fallback values for applet parameters that are missing or empty
	private final Properties defaultProperties = new Properties();

	public LoginApplet() {
		logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), "LoginApplet");
		synchronized (loginAppletCreatedLock) {
			loginAppletCreated = true;
		}
	}

	/**
	 * Method names are matched case-insensitively. For "changePassword" the data becomes the
	 * encrypted password of the current app call's login data, and there must be a live
	 * MAppletMain. "test" only logs, and any other name throws MExternalError. Returns true
	 * whenever no exception is thrown.
	 */
	public boolean portalCall(String method, String data) throws MExternalError {
		logger.debug("applet", "Called portalCall " + method);

		if (method.equalsIgnoreCase("changePassword")) {
			MAppletMain appletMain = MAppletMain.getAppletMain();
			if (appletMain != null) {
				appletMain.getAppCall().getLoginData().setEncryptedPassword(data);
			} else {
				throw new MInternalError("Attempt to perform app call after logging out");
			}
		} else if (method.equalsIgnoreCase("test")) {
			logger.debug("applet", "test called and succeded!");
		} else {
			throw new MExternalError("Unknown portal call : " + method);
		}
		return true;
	}

	private static final int RequiredPortallibVersion = 5;

	/**
	 * Examples: "5" passes; "4" or a missing parameter (taken as 0) throw MExternalError, whose
	 * message reports that value; "abc" throws MInternalError. During init this runs before the
	 * debug settings are loaded, so the parameter cannot come from the defaults at that point.
	 */
	private void checkPortallibVersion() throws MExternalError {
		int portallibVersion;
		final String parameterValue = getParameter("portallib_version");
		// Missing parameter - set version to zero to fail with a proper message
		if (parameterValue == null) {
			portallibVersion = 0;
		} else {
			try {
				portallibVersion = Integer.parseInt(parameterValue);
			} catch (NumberFormatException e) {
				throw new MInternalError("Malformed portallib_version: \"" + parameterValue + "\"", e);
			}
		}

		if (portallibVersion != RequiredPortallibVersion) {
			throw new MExternalError("There is probably an installation error.\n" +
					"The portallib.ms version is " + portallibVersion + "\n" +
					"Required version is " + RequiredPortallibVersion);
		}
	}

	private static final String TooOldJVMMessage = "The Java client cannot run because it needs Java version 1.6.0_07 or later";

	/**
	 * On failure it shows an error dialog and reports status -1 with the message to the portal. An
	 * error while reporting is only printed, so the result is still false.
	 */
	private boolean checkJavaVM() {
		MPlatform p = MThisPlatform.getThisPlatform();
		// The Java version is not checked on MacOSX
		if (p.isMacOSX() || p.isJava160_07OrNewer()) {
			return true;
		}

		MJOptionPane.showMessageDialog(MJDialogUtil.createAppletReference(this), TooOldJVMMessage, "Zalralix", JOptionPane.ERROR_MESSAGE);
		try {
			MAppCall.portalFeedbackLoadStatus(MGlobalDataModel.createEnvironment(this), -1, TooOldJVMMessage);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	private static final String MissingSecurityPrivilegesMessage = "The Java client cannot run because it does not have sufficient security privileges";

	/**
	 * Succeeds only if the code holds AllPermission. Otherwise it shows a dialog, reports status
	 * -1 to the portal and returns false.
	 */
	private boolean checkSecurityPermissions() {
		try {
			System.getSecurityManager().checkPermission(new AllPermission());
			return true;
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		MJOptionPane.showMessageDialog(MJDialogUtil.createAppletReference(this), MissingSecurityPrivilegesMessage, "Zalralix", JOptionPane.ERROR_MESSAGE);
		try {
			MAppCall.portalFeedbackLoadStatus(MGlobalDataModel.createEnvironment(this), -1, MissingSecurityPrivilegesMessage);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	@Override
	protected void initImplementation() {
		super.initImplementation();
		if (!checkJavaVM()) {
			return;
		}
		final LoginApplet thisApplet = this;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Skipped when the stop-time workaround has already run before this queued task
				// executes.
				if (!isDestroyWorkaroundCalled()) {
					Component root = SwingUtilities.getRoot(thisApplet);
					if ((root instanceof Frame)) {
						MJOptionPane.setRootFrame((Frame)root);
					}
					// The component tree is only disabled on MacOSX with Java 1.7 or newer
					MPlatform platform = MThisPlatform.getThisPlatform();
					if (platform.isMacOSX() && platform.isJava170OrNewer()) {
						MJComponentUtil.disableTree(root);
					}
				}
			}
		});

		final MAppletMain appletMain = MAppletMain.getAppletMain();
		if (appletMain != null) {
			// We do not execute the rest of initImplementation if there is an opened applet
			appletMain.registerOpenApplet(this);
			return;
		}

		// Captured only once while the flag is false; destroy clears the flag after restoring, so
		// a later first init captures again.
		synchronized (originalSystemPrintStreamsLock) {
			if (!originalSystemPrintStreamsSaved) {
				originalSystemOutPrintStream = System.out;
				originalSystemErrPrintStream = System.err;
				originalDefaultStream = LogStream.getDefaultStream();
				originalSystemPrintStreamsSaved = true;
			}
		}

		if (!checkSecurityPermissions()) {
			return;
		}

		// Any failure here, including the version check and reading the file, goes to the client's
		// uncaught-exception handler with the applet as the dialog parent, and no MAppletMain is
		// built.
		try {
			checkPortallibVersion();
			// load default properties from the debug settings file
			File debugSettingsFile = MJDebugWindow.getDebugSettingsFile();
			if (debugSettingsFile.exists()) {
				try (FileInputStream fileInputStream = new FileInputStream(debugSettingsFile)) {
					defaultProperties.load(fileInputStream);
				}
			}
			Locale.setDefault(Locale.ENGLISH);
			new MAppletMain(this);
		} catch (Throwable e) {
			MClientGlobals.uncaughtException(MJDialogUtil.createAppletReference(this), e, true);
		}
	}

	@Override
	protected void startImplementation() {
		logger.debug("applet", "Applet start");
		super.startImplementation();
	}

	@Override
	protected void stopImplementation() {
		logger.debug("applet", "Applet stop");
		super.stopImplementation();
		final MPlatform platform = MThisPlatform.getThisPlatform();
		// Runs the destroy workaround only when all four platform conditions hold;
		// destroyImplementation then skips its own cleanup.
		if (platform.isApplet() && platform.isSafari() && platform.isMacOSX106OrNewer() && !platform.isJava160_20OrNewer()) {
			/* When we are using Safari under 10.6 or newer and don't have java 1.6.0_20, we call
			 * the work around code.
			 */
			callDestroyWorkAround();
		}
	}

	@Override
	protected void destroyImplementation() {
		boolean loginAppletsRegistered = true;
		try {
			if (!isDestroyWorkaroundCalled()) {
				logger.debug("applet", "Applet destroy");

				final MAppletMain appletMain = MAppletMain.getAppletMain();
				if (appletMain != null) {
					appletMain.registerCloseApplet(this);

					loginAppletsRegistered = appletMain.isLoginAppletsRegistered();
				}

				// Clear all dynamic shortcuts from all the types.
				MShortcuts.getInstance().clearDynamicShortcuts();
				MJGuiUtils.clearActionPropertyChangeListeners();

				/* Discard all components that the factories have created. */
				MJFactory.discardPrefabricatedComponentsInAllFactories();

				// False only if an MAppletMain existed and this close left no registered login
				// applets, so getAppletMain below is known to have returned non-null. The web
				// service logout runs before the static state and app call are cleared.
				if (!loginAppletsRegistered) {
					/* We are logged out after this point */

					// Cleanup code that strictly requires cleanup on logout to be done here
					MAppletMain.getAppletMain().webServiceLogout();
					MClientGlobals.clearStatic(MClientGlobals.MClearStaticAndShutdownParties.APPLET_DESTROY);
					MSocketFactory.clearAppCall();
					MDebugUtils.uninstallDebugWindowShortcut();
					MDebugUtils.uninstallAWTLogListener();
					MDebugUtils.uninstallAWTBlockingLogListener();
					MJDebugWindow.clearDebugWindowCallBack();
					MJGuiUtils.clearDesktopPropertyListners();
					synchronized (originalSystemPrintStreamsLock) {
						// After restoring, the saved streams are dropped and the flag is cleared,
						// so a second destroy does not restore them again.
						if (originalSystemPrintStreamsSaved) {
							System.setOut(originalSystemOutPrintStream);
							System.setErr(originalSystemErrPrintStream);
							LogStream.setDefaultStream(originalDefaultStream);
							originalSystemOutPrintStream = null;
							originalSystemErrPrintStream = null;
							originalDefaultStream = null;
							originalSystemPrintStreamsSaved = false;
						}
					}
					MCursorAnimationThread.clearAnimationCursors();
					MJEventUtil.invokeOnEDT(new Runnable() {
						@Override
						public void run() {
							MJLookAndFeelUtil.clearLookAndFeels();
						}
					});

					MPlatform platform = MThisPlatform.getThisPlatform();
					if (platform.isJava150() || platform.isJava160()) {
						LoginApplet.clearSoftCache();
					}
					clearContextClassLoaders();
				}

				MJEventUtil.invokeOnEDT(new Runnable() {
					@Override
					public void run() {
						MJDebugWindow.clearDebugWindow();
					}
				});

				if (getExitJavaVMOnLogout()) {
					final MPlatform platform = MThisPlatform.getThisPlatform();
					// The JVM exit is queued only on Windows with a 64-bit server VM under the new
					// plugin and a Java version older than the one tested for.
					final boolean doExitPlugin264BitServerJVM = !platform.isJava160_21OrNewer() && platform.isJavaServerVM() && platform.isJava64Bit() && platform.isNewGenerationPlugin() && platform.isWindows();
					if (doExitPlugin264BitServerJVM) {
						MJEventUtil.invokeLastWhenIdle(new Runnable() {
							@Override
							public void run() {
								WorkAround4957990.exitPlugin264BitServerJVM();
							}
						});

					}
				}
			}
			super.destroyImplementation();
		} finally {
			if (!loginAppletsRegistered && getExitJavaVMOnLogout()) {
				MClientGlobals.shutdown(MClientGlobals.MClearStaticAndShutdownParties.APPLET_DESTROY);
			}
		}
	}

	/**
	 * Delegates to the shared MAppletMain and throws MInternalError when none exists, as after
	 * logout.
	 */
	public void logout() {
		MAppletMain appletMain = MAppletMain.getAppletMain();
		if (appletMain != null) {
			appletMain.logout();
		} else {
			throw new MInternalError("Attempt to 'logout' call after logging out");
		}
	}

	@Override
	public String getParameter(final String name) {
		final String value = super.getParameter(name);
		if (StringUtils.isEmpty(value)) {
			return defaultProperties.getProperty(name);
		}
		return value;
	}

}
