/*
 * Holds the client's shared state: one registered instance that owns the global data model, main
 * window object, report and notification web services, environment and user name, plus static
 * settings such as encodings, notification intervals and debug-log streams. init builds these in
 * order, publishing each under the instance lock, and registers itself before building so that
 * failures during start-up are reported with its data. The caughtException and uncaughtException
 * entry points read that instance, or make a throwaway one when none is registered, and both paths
 * finish by showing a dialog on the event dispatch thread. clearStatic and shutdown act only after
 * every party of MClearStaticAndShutdownParties has asked.
 */
package com.zalralix.client;

import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MDialogAPIVersionInfo;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.appcall.MServerException;
import com.zalralix.api.appcall.MServerOverloadedException;
import com.zalralix.api.axis.MWebServiceCall;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.notification.MCNotificationWebService;
import com.zalralix.api.notification.MNotificationWebService;
import com.zalralix.api.report.MReportWebService;
import com.zalralix.client.internalerror.MJInternalError;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.MPreClassLoader;
import com.zalralix.client.util.MPreClassLoaderThread;
import com.zalralix.client.workspaceclient.client.MJMessageHandler;
import com.zalralix.client.workspaceclient.connection.MIConnection;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJCutCopyPasteUtils;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.util.MLogger;
import com.zalralix.util.MParserException;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MScreenLayoutParserException;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.MUncheckedExternalError;
import com.zalralix.util.alerts.MIAlertPreferences;

import java.applet.Applet;
import java.awt.EventQueue;
import java.beans.Introspector;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.swing.LookAndFeel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A singleton for holding and sharing "global" objects/information
 * between the different client GUI classes, such as the global data model,
 * the main GUI object and the report and notification web services.
 * It also handles reporting of caught and uncaught exceptions.
 */
public abstract class MClientGlobals {
	
	/**
	 * Subclasses start with no environment or before-login info; init supplies both later. The
	 * delegated constructor still creates the preloader thread and may redirect the standard
	 * streams.
	 */
	protected MClientGlobals() {
		this(null,null);
	}

	/**
	 * If any of these environment variables is set, the constructor leaves System.out and
	 * System.err on the console instead of sending them to the debug log.
	 */
	private static Set<String> JPI_debugEnvironmentVariables = new HashSet<>(Arrays.asList(new String[]{"JPI_PLUGIN2_NO_HEARTBEAT","JPI_PLUGIN2_DEBUG","JPI_PLUGIN2_VERBOSE","JPI_PLUGIN2_NO_XEMBED","JPI_PLUGIN2_INJECT_PLUGIN2MANAGER","JPI_PLUGIN2_INJECT_JNLP2MANAGER","DEPLOY_PERF_ENABLED"}));
	/**
	 * Null on applet platforms, so startPreloadClasses and stopPreloadClasses do nothing there.
	 */
	private final MPreClassLoaderThread loaderThread;
	
	/**
	 * Every instance, including the throwaway ones made for error reporting, runs this. Outside
	 * applets it creates a preloader thread but does not start it. It also routes both standard
	 * streams into the shared debug-log print stream unless a listed variable is set. If that
	 * fails, System.out is put back and the failure is printed there.
	 */
	private MClientGlobals(final MEnvironment environment,final MGlobalDataModel.MBeforeLoginInfo beforeLoginInfo) {
		this.beforeLoginInfo = beforeLoginInfo;
		this.environment = environment;
		if (MThisPlatform.getThisPlatform().isApplet()) {
			loaderThread = null;
		} else {
			loaderThread =  new MPreClassLoader().create();
		}

		final PrintStream out = System.out;
		try{
			boolean debugPrintOutput=false;
			for (String variableName:JPI_debugEnvironmentVariables){
				if (System.getenv(variableName)!=null){
					debugPrintOutput=true;
					break;
				}
			}

			if (!debugPrintOutput){
				// Both streams get the same PrintStream, so stack traces printed later to
				// System.err end up in the debug log.
				System.setOut(getDebugLogPrintStream());
				System.setErr(getDebugLogPrintStream());
			}
		}catch (Throwable e){
			System.setOut(out);
			System.out.println("Error setting debug output");
		}
	}
	
	/**
	 * Starts the preloader at most once, using the thread's started flag, and never in robot login
	 * mode.
	 */
	protected void startPreloadClasses(){
		if (!isRobotLoginMode()) {
			if (loaderThread != null && ! loaderThread.isStarted()) {
				loaderThread.setStarted();
				loaderThread.start();
			}
		}
	}
	
	/**
	 * Only flags the thread as stopped. Whether and when the thread ends is up to the thread
	 * itself.
	 */
	public void stopPreloadClasses(){
		if (loaderThread != null) {
			loaderThread.setStopped();
		}
	}
	
	/**
	 * Lock order is the class monitor, then this instance, then the short global or instance
	 * locks. The instance is registered first, so an exception thrown while building is reported
	 * through it. Each object is built outside clientGlobalsLock and assigned inside it, so
	 * readers never wait on a slow construction. loginHandle and beforeLoginInfo must not be null.
	 * If they are, the exception lands in the catch below.
	 */
	protected synchronized void init(final MEnvironment environment, final MGlobalDataModel.MBeforeLoginInfo beforeLoginInfo, final MGlobalDataModel.MLoginHandle loginHandle, final boolean withMainWindow, final boolean suppressPreopen) {
		synchronized (MClientGlobals.class) {
			try {
				synchronized (clientGlobalsGlobalLock) {
					clientGlobals = this;
				}
				synchronized (clientGlobalsLock) {
					this.beforeLoginInfo = beforeLoginInfo;
					this.environment = environment;
					userName = loginHandle.getUserName();
				}

				// Creating the data model is the first step that needs the login handle. Its
				// appcall feeds both web services below, so it must exist before they do.
				final MGlobalDataModel createdGlobalDataModel = MGlobalDataModel.create(environment, beforeLoginInfo, loginHandle);
				synchronized (clientGlobalsLock) {
					globalDataModel = createdGlobalDataModel;
				}

				// A stub failure is rethrown from a task on the event dispatch thread. It
				// therefore reaches the handler that registerThrowableHandler installs, not the
				// thread that asked for the stub.
				final MWebServiceCall.ExceptionHandler exceptionHandler = new MWebServiceCall.ExceptionHandler() {

					@Override
					public void createStubFailed(final Exception e) {
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								throw new MUncheckedExternalError(e.getMessage(), e);

							}
						});
					}

				};
				final MReportWebService createdReportWebService = new MReportWebService(globalDataModel.getAppcall(), exceptionHandler);
				synchronized (clientGlobalsLock) {
					reportWebService = createdReportWebService;
				}
				final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
				// Notifications are set up only outside applets and the workspace analyzer, and
				// only when enabled. They poll at the static initial and regular intervals read at
				// this point.
				if (!thisPlatform.isApplet() && !thisPlatform.isWorkspaceAnalyzer()) {
					if (isNotificationEnabled()) {
						final MCNotificationWebService createdNotificationWebService = new MCNotificationWebService(globalDataModel.getAppcall(), exceptionHandler);
						synchronized (clientGlobalsLock) {
							notificationWebService = createdNotificationWebService;
						}
						MCNotificationModel.create(notificationWebService, new MJAlerts(globalDataModel.getAlertPreferences(),
								(MINonNullComponentReference<?>) MJDialogUtil.getGlobalRootFrameForAlerts()), globalDataModel.getMText(),
								globalDataModel.getDialogList(), getInitialNotificationInterval(), getNotificationInterval());
					}
				}
				
				// Create main GUI object
				final MJMain createdMain = MJMain.create(globalDataModel, beforeLoginInfo.getVersionInfo(), withMainWindow, suppressPreopen);
				synchronized (clientGlobalsLock) {
					mjMain = createdMain;
				}

				// The replacement repaint manager is installed only on runtimes older than Java
				// 1.6.
				if (!MThisPlatform.getThisPlatform().isJava160OrNewer()) {
					RepaintManager.setCurrentManager(new WorkAround6209673());
				}

				// Set a message handler on the connection if one is used, and start it
				final MIConnection connection = this.environment.getConnection();
				// Without a connection there is no message handling. When one exists, the handler
				// is attached before start, so the started connection already has mjMain to
				// deliver to.
				if (connection != null) {
					connection.setMessageHandler(new MJMessageHandler(mjMain));
					connection.start();
				}

			}
			catch (final Throwable e) {
				// Unregistering first makes uncaughtException take its fallback path. With redo
				// and exit both true, that path shows the error, logs out and exits with status -1
				// unless the static applet flag is set.
				synchronized (clientGlobalsGlobalLock) {
					clientGlobals = null;
				}
				uncaughtException((MINonNullComponentReference<?>) MJDialogUtil.getGlobalRootFrameForUncaughtExceptions(), e, true, true);
			}
			// Runs whether init succeeded or failed, so later throwables on any thread reach the
			// client's handler.
			registerThrowableHandler();
		}
	}

	/**
	 * Parties that must all have requested clearing of static state (or shutdown)
	 * before it actually takes place.
	 */
	public static enum MClearStaticAndShutdownParties {APPLET_DESTROY, PORTAL_LOGOUT};

	/**
	 * Parties that have asked for static state to be cleared. Adding the same party again changes
	 * nothing.
	 */
	private static final Set<MClearStaticAndShutdownParties> clearStaticParties = new HashSet<MClearStaticAndShutdownParties>();

	private static final Set<MClearStaticAndShutdownParties> shutdownParties = new HashSet<MClearStaticAndShutdownParties>();

	/**
	 * The complete set of parties. Clearing or shutdown happens only when the requested set equals
	 * this one.
	 */
	private static final Set<MClearStaticAndShutdownParties> allClearStaticAndShutdownParties = new HashSet<MClearStaticAndShutdownParties>(Arrays.asList(MClearStaticAndShutdownParties.values()));

	public static void clearStatic(final MClearStaticAndShutdownParties party) {
		synchronized (clientGlobalsGlobalLock) {
			clearStaticParties.add(party);
			// With two parties, a call from APPLET_DESTROY alone keeps the instance. The later
			// PORTAL_LOGOUT call makes the sets equal and unregisters it, and any call after that
			// unregisters again.
			if (clearStaticParties.equals(allClearStaticAndShutdownParties)) {
				clientGlobals = null;
			}
		}
	}

	public static void shutdown(final MClearStaticAndShutdownParties party) {
		synchronized (clientGlobalsGlobalLock) {
			shutdownParties.add(party);
			// Exit with status 0 happens only when both parties have asked and the platform is the
			// new-generation plugin. Otherwise the request is just recorded.
			if (shutdownParties.equals(allClearStaticAndShutdownParties)
					&& MThisPlatform.getThisPlatform().isNewGenerationPlugin()) {
				shutdown(0);
			}
		}
	}

	/**
	 * Returns the application {@link MClientGlobals} instance, or null if the application has been logged out.
	 */
	public static MClientGlobals getClientGlobals() {
		synchronized (clientGlobalsGlobalLock) {
		    return clientGlobals;
		}
	}

	/**
	 * Takes a snapshot of the instance fields under its lock, then builds a task that maps the
	 * exception to a localized message, offers to send an error report and may refresh dialogs.
	 * lastWait decides whether the caller waits for that task.
	 */
	private static void handleCaughtException(final @Nonnull MINonNullComponentReference<?> owner,
	                                          final String message, final Exception exception,
	                                          final boolean lastWait, final boolean redo,
	                                          final MClientGlobals clientGlobals)
	{

		final MGlobalDataModel localGlobalDataModel;
		final MGlobalDataModel.MBeforeLoginInfo localBeforeLoginInfo;
		final MEnvironment localEnvironment;
		final String localUserName;
		synchronized (clientGlobals.clientGlobalsLock) {
			localGlobalDataModel = clientGlobals.globalDataModel;
			localBeforeLoginInfo = clientGlobals.beforeLoginInfo;
			localEnvironment = clientGlobals.environment;
			localUserName = clientGlobals.userName;
		}

		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				final MText localizingMTextForErrorHandling = MTextFactory.getLocalizingMTextForErrorHandling();
				String errorMessage;
				Throwable throwable = exception;
				// Each pass either breaks out with a message or moves one step down the cause
				// chain of a wrapper type. For example, an MExternalError wrapping a
				// SocketException takes the second pass and yields NetworkError.
				errorCheck: while (true) {
					// A wrapper whose cause is null or itself is shown with its own message.
					if (throwable instanceof MExternalError || throwable instanceof MDialogAPIException) {
						Throwable c = throwable.getCause();
						if (c != null && c != throwable) {
							throwable = throwable.getCause(); // Don't show the unnecessary wrapper message
						} else {
							errorMessage = throwable.getMessage();
							break errorCheck;
						}
					} else if (throwable instanceof MScreenLayoutParserException) {
						// Checked before MParserException so that screen-layout failures get their
						// own text.
						errorMessage = localizingMTextForErrorHandling.ScreenLayoutErrors();
						break errorCheck;
					} else if (throwable instanceof MParserException) {
						errorMessage = localizingMTextForErrorHandling.ServerErrors();
						break errorCheck;
					} else if (throwable instanceof NoRouteToHostException) {
						// NoRouteToHostException is a SocketException, and both are IOExceptions,
						// so these specific checks must come before the general IOException
						// branch.
						errorMessage = localizingMTextForErrorHandling.NetworkError();
						break errorCheck;
					} else if (throwable instanceof SocketException) {
						errorMessage = localizingMTextForErrorHandling.NetworkError();
						break errorCheck;
					} else if (throwable instanceof FileNotFoundException) {
						errorMessage = localizingMTextForErrorHandling.FileNotFound();
						break errorCheck;
					} else if (throwable instanceof MServerOverloadedException) {
						// Checked before MServerException so that an overload gets its own text
						// rather than the generic server error.
						errorMessage = localizingMTextForErrorHandling.ServerOverload();
						break errorCheck;
					} else if (throwable instanceof MServerException) {
						errorMessage = localizingMTextForErrorHandling.ServerErrors();
						break errorCheck;
					} else if (throwable instanceof IOException) {
						// Any other IOException, FileNotFoundException aside, counts as a network
						// error. Anything unrecognized falls through to the generic server-error
						// text.
						errorMessage = localizingMTextForErrorHandling.NetworkError();
						break errorCheck;
					} else {
						errorMessage = localizingMTextForErrorHandling.ServerErrors();
						break errorCheck;
					}
				}

				final MIAlertPreferences alertPreferences = new MIAlertPreferences() {

					@Override
					public boolean useOKAsDefaultInWarnings() {
						// Without before-login info, which is the case for throwaway instances
						// made with nulls, OK is the default button.
						return localBeforeLoginInfo != null ? localBeforeLoginInfo.getZalralixIni().useOKAsDefaultInWarnings() : true;
					}

				};

				try {
					// Returns whether the user ticked the send-report checkbox. Only then is the
					// stack trace printed and the report sent.
					final boolean sendLog = new MJAlerts(alertPreferences, owner).showEMailError(errorMessage,
							localizingMTextForErrorHandling.SendErrorReportCheckbox());

					if (sendLog) {
	   					System.err.println("*** Caught exception:");
	   					try {
	   						exception.printStackTrace(System.err);
	   					} catch (final IllegalArgumentException ex) {
	   						System.err.println("*** Unable to dump stacktrace: " + ex.getMessage());
	   						ex.printStackTrace(System.err);
	   					}
						MJInternalError.sendInternalErrorReport(owner,
						                                        errorMessage,
						                                        exception,
						                                        localEnvironment,
						                                        localUserName,
						                                        localBeforeLoginInfo != null ? localBeforeLoginInfo.getVersionInfo() : null);
					}
					
					// The refresh needs a data model. In the early path the model is null, so redo
					// has no effect there.
					if (redo && localGlobalDataModel != null) {
						localGlobalDataModel.attemptToRefreshAllDialogsAfterError(new MJProgressBar(
								localizingMTextForErrorHandling, owner));
					}
				} catch (final MJDialog.MJDialogForciblyClosed ex) {
					// Ignore
				}
			}
		};

		if (lastWait) {
			// When already on the dispatch thread, the task runs inline, because the caller cannot
			// wait for a task queued behind itself.
			if (EventQueue.isDispatchThread()) {
				runnable.run();
			} else {
				MJEventUtil.invokeLastWhenIdleAndWait(runnable);
			}
		} else {
			// Without lastWait the task is queued and the caller continues at once.
			MJEventUtil.invokeLastWhenIdle(runnable);
		}
	}

	/**
	 * A call that arrives while another uncaught exception is being handled returns at once and is
	 * dropped, not queued. The flag stays set from here until the queued dialog task ends.
	 */
	private static void handleUncaughtException(final @Nonnull MINonNullComponentReference<?> owner,
	                                            final String message, final Throwable thrown,
	                                            final boolean redo, final boolean exit,
	                                            final MClientGlobals clientGlobals) {
		// Only one uncaught exception is reported at a time
		// The previous flag value is restored in the finally block, so a failure in the dialog or
		// during exit does not leave reporting blocked.
		final boolean oldHasHandledUncaughtException;
		synchronized (handlingUncaughtExceptionLock) {
			if (isHandlingUncaughtException) {
				return;
			}
			oldHasHandledUncaughtException = isHandlingUncaughtException;
			isHandlingUncaughtException = true;
		}

		// Sampling is stopped before the dialog, whether or not exit follows.
		MDebugUtils.stopSampling();

		synchronized (handlingUncaughtExceptionLock) {
			// For OutOfMemoryError, dropping the reserved heapSpace array and asking for
			// collection frees about a million bytes for building the error dialog.
			if (thrown instanceof OutOfMemoryError) {
				// Try to release some memory
				MClientGlobals.heapSpace = null;
				System.gc();
			}
		}

		final MGlobalDataModel localGlobalDataModel;
		final MGlobalDataModel.MBeforeLoginInfo localBeforeLoginInfo;
		final MEnvironment localEnvironment;
		final String localUserName;
		// A snapshot of the fields is taken under the instance lock so that the later task on the
		// event dispatch thread uses consistent values.
		synchronized (clientGlobals.clientGlobalsLock) {
			localGlobalDataModel = clientGlobals.globalDataModel;
			localBeforeLoginInfo = clientGlobals.beforeLoginInfo;
			localEnvironment = clientGlobals.environment;
			localUserName = clientGlobals.userName;
		}

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					System.err.println("*** MJLoginHandler: Uncaught exception:");
					thrown.printStackTrace(System.err);

					final MDialogAPIVersionInfo info = localBeforeLoginInfo != null ? localBeforeLoginInfo.getVersionInfo() : null;
					MJInternalError.showInternalErrorDialog(owner, message, thrown, localEnvironment, localUserName,info);

					// Exit order is the beforeLogoutOnError hook, then logout, then the subclass's
					// exitOnError. The workspace analyzer logs out locally without contacting the
					// server.
					if (exit) {
						try {
                            // Any throwable during close-down is printed, and the flag reset below
                            // still runs.
                            clientGlobals.beforeLogoutOnError();
                            clientGlobals.logout(!MThisPlatform.getThisPlatform().isWorkspaceAnalyzer());
							clientGlobals.exitOnError();
						} catch (final Throwable ex) {
							System.err.println("*** Error during close down:" + ex.getMessage());
							ex.printStackTrace(System.err);
						}
					}
				}
				finally {
					synchronized (handlingUncaughtExceptionLock) {
						isHandlingUncaughtException = oldHasHandledUncaughtException;
					}
				}
			}

		});
	}

	/**
	 * Called last when an uncaught exception ends the session. The fallback instances exit with
	 * status -1 unless the static applet flag is set.
	 */
	protected abstract void exitOnError();
	
    /**
     * Hook that runs before logout in the error exit path. It does nothing unless a subclass
     * overrides it.
     */
    protected void beforeLogoutOnError() {
    }
    
	public static void setApplet( final boolean isApplet ) {
		synchronized (clientGlobalsGlobalLock) {
			MClientGlobals.isApplet = isApplet;
		}
	}
	
	public static boolean isApplet() {
		synchronized (clientGlobalsGlobalLock) {
			return MClientGlobals.isApplet;
		}
	}

	/**
	 * Defaults to true, so fallback instances do not exit until setApplet(false) is called.
	 */
	private static boolean isApplet = true;
	/**
	 * Server encoding name used by isServerEncodingSingleByte. It must be a charset name the
	 * runtime knows.
	 */
	private static String serverEncodingServerName = "ISO-8859-1";
	private static String userSettingsEncodingName = "UTF-8";
	private static boolean runTimeTestMode = false;
	public static void setRunTimeTestMode(final boolean testMode) {
		synchronized (clientGlobalsGlobalLock) {
			MClientGlobals.runTimeTestMode = testMode;
		}
	}

	public static boolean isRunTimeTestMode() {
		synchronized (clientGlobalsGlobalLock) {
			return MClientGlobals.runTimeTestMode;
		}
	}

	/**
	 * When true, startPreloadClasses does not start the preloader.
	 */
	private static boolean robotLoginMode = false;
	public static void setRobotLoginMode(final boolean robotMode) {
		synchronized (clientGlobalsGlobalLock) {
			MClientGlobals.robotLoginMode = robotMode;
		}
	}

	public static boolean isRobotLoginMode() {
		synchronized (clientGlobalsGlobalLock) {
			return MClientGlobals.robotLoginMode;
		}
	}
	public static String robotUserName = "";
	public static String robotPassword = "";

	// Lock for the static state of the client globals
	private static final Object clientGlobalsGlobalLock = new Object();
	// Lock for the fields of a MClientGlobals instance
	private final Object clientGlobalsLock = new Object();

	/**
	 * Starts at the ini defaults and is read once per init when the notification model is created.
	 */
	private static int initialNotificationInterval = MZalralixIni.DefaultInitialNotificationInterval;
	private static int notificationInterval = MZalralixIni.DefaultNotificationInterval;
	private static boolean notificationEnabled = true;
	public static int getInitialNotificationInterval() {
		synchronized (clientGlobalsGlobalLock) {
			return initialNotificationInterval;
		}
	}

	public static void setInitialNotificationInterval(final int initialInterval) {
		synchronized (clientGlobalsGlobalLock) {
			MClientGlobals.initialNotificationInterval = initialInterval;
		}
	}

	public static int getNotificationInterval() {
		synchronized (clientGlobalsGlobalLock) {
			return notificationInterval;
		}
	}

	public static void setNotificationInterval(final int notificationInterval) {
		synchronized (clientGlobalsGlobalLock) {
			MClientGlobals.notificationInterval = notificationInterval;
		}
	}

	public static boolean isNotificationEnabled() {
		synchronized (clientGlobalsGlobalLock) {
			return notificationEnabled;
		}
	}

	public static void setNotificationEnabled(final boolean enabled) {
		synchronized (clientGlobalsGlobalLock) {
			MClientGlobals.notificationEnabled = enabled;
		}
	}

	/**
	 * Stops sampling only when the "jvm:samples" logging prefix is active. System.exit does not
	 * return.
	 */
	public static void shutdown(final int status) {
		if (MLogger.isLoggingPrefix("jvm:samples")) {
			MDebugUtils.stopSampling();
		}
		System.exit(status);
	}

	/**
	 * Created during class initialization. It is declared before debugPrintStream, whose
	 * initializer wraps it, so it is already set when wrapped.
	 */
	static MDebugLogOutputStream debugOutput = MDebugLogOutputStream.get();

	/**
	 * Passes the setting straight to the shared debug stream.
	 */
	static void setWriteToSystemOut(final boolean writeToSystemOut) {
		debugOutput.setWriteToSystemOut(writeToSystemOut);
	}
	
	public static OutputStream getDebugLogOutputStream() {
		synchronized (clientGlobalsGlobalLock) {
			return debugOutput;
		}
	}

	/**
	 * Returns the text the debug stream has collected so far, including redirected System.out and
	 * System.err output.
	 */
	public static String getDebugLog() {
		synchronized (clientGlobalsGlobalLock) {
			return debugOutput.getLog();
		}
	}

	/**
	 * The single stream the constructor installs as both System.out and System.err.
	 */
	static PrintStream debugPrintStream = new PrintStream(debugOutput);
	
	public static PrintStream getDebugLogPrintStream() {
		synchronized (clientGlobalsGlobalLock) {
			return debugPrintStream;
		}
	}

	public static String getDebugLogFileFullPathFileName() {
		synchronized (clientGlobalsGlobalLock) {
			return debugOutput.getFileName();
		}
	}

	public static String getServerEncodingServerName() {
		synchronized (clientGlobalsGlobalLock) {
			return serverEncodingServerName;
		}
	}

	/**
	 * Charset.forName throws for unknown names. newEncoder throws UnsupportedOperationException
	 * for charsets that cannot encode.
	 */
	public static boolean isServerEncodingSingleByte() throws UnsupportedCharsetException, UnsupportedOperationException {
		synchronized (clientGlobalsGlobalLock) {
			final Charset cs = Charset.forName(serverEncodingServerName);

			final CharsetEncoder encoder = cs.newEncoder();
			final float n = encoder.averageBytesPerChar();

			// A single-byte encoding averages exactly one byte per char. ISO-8859-1 gives 1.0 and
			// returns true, while the UTF-8 encoder reports 1.1 and returns false.
			return n == 1f;
		}
	}

	public static void setServerEncodingServerName(final String encoding) {
		synchronized (clientGlobalsGlobalLock) {
			MClientGlobals.serverEncodingServerName = encoding;
		}
	}

	public static String getUserSettingsEncodingName() {
		synchronized (clientGlobalsGlobalLock) {
			return userSettingsEncodingName;
		}
	}

	public static void setUserSettingsEncodingName(final String encoding) {
		synchronized (clientGlobalsGlobalLock) {
			MClientGlobals.userSettingsEncodingName = encoding;
		}
	}

	/**
	 * The registered instance. init sets it, and clearStatic and a failed init set it back to
	 * null.
	 */
	private static MClientGlobals clientGlobals = null;

	// Guards isHandlingUncaughtException, so only one uncaught exception dialog is shown at a time
	private static final Object handlingUncaughtExceptionLock = new Object();
	private static boolean isHandlingUncaughtException = false;
	// Used to release memory before attempting to create an internal error report.
	private static byte[] heapSpace = new byte[1000000];

	private MGlobalDataModel globalDataModel;
	private MGlobalDataModel.MBeforeLoginInfo beforeLoginInfo;
	/**
	 * The main GUI object, built in init after the web services. The connection's message handler
	 * is given this object.
	 */
	private MJMain mjMain;
	private MReportWebService reportWebService;
	private MCNotificationWebService notificationWebService;
	private MEnvironment environment;
	private String userName;

	/**
	 * Reports with no message and no dialog refresh.
	 */
	public static void uncaughtException(final @Nonnull MINonNullComponentReference<?> owner, final Throwable thrown, final boolean exit) {
		uncaughtException(owner, (String) null, thrown, false, exit);
	}
	
	public static void uncaughtException(final @Nonnull MINonNullComponentReference<?> owner, final Throwable thrown, final boolean redoLast,
			final boolean exit) {
		uncaughtException(owner, (String) null, thrown, redoLast, exit);
	}
	
	/**
	 * ThreadDeath is ignored. With a registered instance, its data goes into the report. Without
	 * one, the fallback builds a throwaway instance and the owner argument is replaced by the
	 * global root frame.
	 */
	public static void uncaughtException(final @Nonnull MINonNullComponentReference<?> owner, final String message, final Throwable thrown,
			final boolean redoLast, final boolean exit) {
		// it is not an error, so do not handle it
		if (thrown instanceof ThreadDeath) {
			return;
		}

		if (clientGlobals != null) {
			handleUncaughtException(owner, message, thrown, redoLast, exit, clientGlobals);
		} else {
			uncaughtException(message, thrown, null, null, redoLast, exit);
		}
	}

	/**
	 * For failures before any instance is registered, such as during login. The given environment
	 * and before-login info reach the report through a throwaway instance.
	 */
	public static void uncaughtException(final Throwable thrown, final MEnvironment environment, final MGlobalDataModel.MBeforeLoginInfo beforeLoginInfo, final boolean exit) {
		uncaughtException(null, thrown, environment, beforeLoginInfo, false, exit);
	}

	private static void uncaughtException(final String message, final Throwable thrown, final MEnvironment environment, final MGlobalDataModel.MBeforeLoginInfo beforeLoginInfo, final boolean redoLast,
			final boolean exit) {
		// it is not an error, so do not handle it
		if (thrown instanceof ThreadDeath) {
			return;
		}

		// The throwaway instance has no data model, user name or web services, so logout on exit
		// only logs out the web services, of which it has none.
		handleUncaughtException((MINonNullComponentReference<?>) MJDialogUtil.getGlobalRootFrameForUncaughtExceptions(), message, thrown, redoLast, exit, new MClientGlobals(environment, beforeLoginInfo) {

			@Override
            protected void exitOnError() {
                if (!isApplet) {
                    shutdown(-1);
                }
            }
		});
	}
	
	/**
	 *
	 * @param owner the owner dialog reference used to determine location and parent of the error dialog
	 */
	public static void caughtException(final @Nonnull MINonNullComponentReference<?> owner, final Exception exception, final boolean lastWait, final boolean refresh) {
		// Maps refresh to redoLast, so dialogs are refreshed after the alert when a data model
		// exists.
		caughtException(owner, (String) null, exception, lastWait, refresh);
	}

	public static void caughtException(final @Nonnull MINonNullComponentReference<?> owner, final Exception exception) {
		caughtException(owner, (String) null, exception, false);
	}
	
	public static void caughtException(final @Nonnull MINonNullComponentReference<?> owner, final Exception exception, final boolean lastWait) {
		caughtException(owner, (String) null, exception, lastWait);
	}

	/**
	 * No owner is given, so the global root frame for caught exceptions is used.
	 */
	public static void caughtException(final Exception exception) {
		caughtException((MINonNullComponentReference<?>) MJDialogUtil.getGlobalRootFrameForCaughtExceptions(), (String) null, exception, false);
	}
	
	/**
	 *
	 * @param owner the owner dialog reference used to determine location and parent of the error dialog
	 */
	public static void caughtException(final @Nonnull MINonNullComponentReference<?> owner, final String message, final Exception exception) {
		// Both branches end in handleCaughtException. Without a registered instance, the call goes
		// through the four-argument overload to caughtExceptionEarly.
		if (clientGlobals != null) {
			handleCaughtException(owner, message, exception, false, false, clientGlobals);
		} else {
			caughtException(owner, message, exception, false);
		}
	}
	
	/**
	 *
	 * @param owner the owner dialog reference used to determine location and parent of the error dialog
	 */
	public static void caughtException(final @Nonnull MINonNullComponentReference<?> owner, final String message, final Exception exception,
			final boolean lastWait, final boolean redoLast) {
		if (clientGlobals != null) {
			handleCaughtException(owner, message, exception, lastWait, redoLast, clientGlobals);
		} else {
			caughtExceptionEarly(message, exception, lastWait, redoLast);
		}
	}

	public static void caughtException(final @Nonnull MINonNullComponentReference<?> owner, final String message, final Exception exception,
			final boolean lastWait) {
		caughtException(owner, message, exception, lastWait, false);
	}
	
	/**
	 * For caught exceptions when no instance is registered. The throwaway instance has null
	 * environment and info, so OK is the default button, the version info is null and redoLast has
	 * no effect.
	 */
	private static void caughtExceptionEarly(final String message, final Exception exception,
			final boolean lastWait, final boolean redoLast) {
		final MClientGlobals clientGlobals = new MClientGlobals(null, null) {
			@Override
            protected void exitOnError() {
                if (!isApplet) {
                    shutdown(-1);
                }
            }
		};
		handleCaughtException((MINonNullComponentReference<?>) MJDialogUtil.getGlobalRootFrameForCaughtExceptions(), message, exception, lastWait, redoLast, clientGlobals);
	}

	/**
	 * The data model is read under the lock, but logout runs outside it, so the lock is not held
	 * during the logout calls. The web services are logged out even when there is no data model.
	 */
	public void logout(final boolean logoutServer) {
		final MGlobalDataModel localGlobalDataModel;
		synchronized (clientGlobalsLock) {
			localGlobalDataModel = globalDataModel;
		}
		if (localGlobalDataModel != null) {
			localGlobalDataModel.logout(logoutServer);
		}
		webServiceLogout();
	}

	/**
	 * Each service present is logged out. Introspector.flushCaches then clears the JavaBeans
	 * introspection caches.
	 */
	public void webServiceLogout() {
		final MReportWebService localReportWebService;
		final MCNotificationWebService localNotificationWebService;
		synchronized (clientGlobalsLock) {
			localReportWebService = reportWebService;
			localNotificationWebService = notificationWebService;
		}
		if (localReportWebService != null) {
			localReportWebService.logout();
		}
		if (localNotificationWebService != null) {
			localNotificationWebService.logout();
		}
		Introspector.flushCaches();
	}

	/**
	 * Null until init has built the data model.
	 */
	public MAppCall getAppCall() {
		synchronized (clientGlobalsLock) {
			if (globalDataModel != null) {
				return globalDataModel.getAppcall();
			} else {
				return null;
			}
		}
	}
	
	protected MEnvironment getEnvironment() {
		synchronized (clientGlobalsLock) {
			return environment;
		}
	}

	public MGlobalDataModel getGlobalDataModel() {
		synchronized (clientGlobalsLock) {
			return globalDataModel;
		}
	}

	public MJMain getMain() {
		synchronized (clientGlobalsLock) {
			return mjMain;
		}
	}

	public MReportWebService getReportWebService() {
		synchronized (clientGlobalsLock) {
			return reportWebService;
		}
	}

	public MNotificationWebService getNotificationWebService() {
		synchronized (clientGlobalsLock) {
			return notificationWebService;
		}
	}

	// Throwable handling
	private static void registerThrowableHandler() {
		// Java 7 and newer get a default uncaught-exception handler instance. Older runtimes get
		// the handler class name through the sun.awt.exception.handler system property. Applets
		// use the applet variant either way.
		if (MThisPlatform.getThisPlatform().isJava170OrNewer()) {
			Thread.setDefaultUncaughtExceptionHandler(MThisPlatform.getThisPlatform().isApplet()
					? new MJAppletThrowableHandler() : new MJThrowableHandler());
		} else {
			System.setProperty("sun.awt.exception.handler",
					MThisPlatform.getThisPlatform().isApplet() ? MJAppletThrowableHandler.class.getName() : MJThrowableHandler.class.getName());
		}
	}

	public static void setZalralixLookAndFeelInAppletOrApplication(final Applet applet) {
		// Nothing is loaded when the client look and feel is already active. An already created
		// one is reactivated without reflection.
		if (!MJLookAndFeelUtil.isZalralixLookAndFeel()) {
			if (MJLookAndFeelUtil.isZalralixLookAndFeelCreated()) {
				MJLookAndFeelUtil.setZalralixLookAndFeel();
			} else {

				// Loads through the applet's class loader when an applet is given, otherwise
				// through the login handler's loader.
				final ClassLoader cl = applet != null ? applet.getClass().getClassLoader() : MJLoginHandler.class.getClassLoader();
				try {
					Class<?> clazz = cl.loadClass("com.zalralix.plaf.ZalralixLookAndFeel");
					try {
						Constructor<?> cons = clazz.getConstructor(new Class<?>[] {String.class, Boolean.TYPE});
						try {
							// The boolean argument is true only on macOS outside an applet. A
							// result that is not a LookAndFeel is ignored, and each failure below
							// leaves the current look and feel in place.
							Object o = cons.newInstance(new Object[] {MJClientGUIUtils.getDefaultFont(), MThisPlatform.getThisPlatform().isMacOSX() && applet == null});
							if (o instanceof LookAndFeel) {
								MJLookAndFeelUtil.setLookAndFeel((LookAndFeel) o);
							}
						} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
								| InvocationTargetException e) {
							// no LAF could be instantiated
						}
					} catch (NoSuchMethodException | SecurityException e) {
						// no LAF no matching constructor
					}
				} catch (ClassNotFoundException e) {
					// no LAF to load
				}
			}
		}
		// The calendar plugin's month buttons take their images from these keys, which no look and
		// feel served with the program sets.
		UIManager.put("JXMonthView.monthDownFileName", "/images/MonthDown.png");
		UIManager.put("JXMonthView.monthCurrentFileName", "/images/MonthCurrent.png");
		UIManager.put("JXMonthView.monthUpFileName", "/images/MonthUp.png");
		// Runs after the look and feel may have changed, whether or not loading succeeded.
		MJCutCopyPasteUtils.updateLookAndFeel();
	}

}
