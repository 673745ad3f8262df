/*
 * Starts a standalone client. It builds an environment from the given properties and connects to
 * the server on a worker thread while this thread sets up the look and feel; the two threads then
 * meet at a barrier. With the server's before-login info, it applies localized dialog texts,
 * validates versions and logs in through the subclass's getLoginHandle. It then empties the temp
 * output directories and hands everything to the parent init. Static helpers build the start
 * properties from a local file or a server URL, and trySingleSignOn obtains Kerberos credentials
 * for subclasses.
 */
package com.zalralix.client;

import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.env.MVersionException;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.client.workspaceclient.connection.MIConnection;
import com.zalralix.client.workspaceclient.implementation.MJConnection;
import com.zalralix.gss.client.MKerberosSingleLoginCredentials;
import com.zalralix.util.MByteSerializer;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.util.MLogger;
import com.zalralix.util.MLoginCredentials;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MJSplashScreen;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

public abstract class MStandaloneMain extends MClientGlobals {

	/**
	 * Client init.
	 */
	protected void init(final MJSplashScreen splashScreen, final @Nonnull Component component, final Properties properties, final boolean restartApplet, final String analyzerURL, final String jnlpURL, final MIConnection connection, final String loginSessionUID, final String principalUdi, final byte[] loginTicket, final byte[] changeTenantTicket) throws MJLoginHandler.CouldNotLoginException, MJLoginHandler.AlreadyLoggedInException {
		// The worker thread's result and its failure come back through these references. The
		// catch-all at the end also reads bliReference, so a failure after connecting can still be
		// reported with the server info.
		final AtomicReference<MGlobalDataModel.MBeforeLoginInfo> bliReference = new AtomicReference<MGlobalDataModel.MBeforeLoginInfo>();
		final AtomicReference<Throwable> bliThrowableReference = new AtomicReference<Throwable>();

		// Created before the try so that the catch-all below can pass the environment to
		// uncaughtException.
		final MEnvironment environment = MGlobalDataModel.createEnvironment(properties, analyzerURL, jnlpURL, connection);
		try {
			// open the debug window at start-up if enabled
			environment.checkAndOpenDebugWindowAtStartUpIf();

			final CyclicBarrier cyclicBarrier = new CyclicBarrier(2); // two parties: this thread and the worker thread
			final AtomicReference<Throwable> cyclicBarrierThrowableReference = new AtomicReference<Throwable>();
			// Connecting runs on its own thread so that the debug sampling and look-and-feel setup
			// below overlap with the network round trip.
			final Thread thread = new Thread("'connectToServer' worker thread") {
				@Override
				public void run() {
					try {
						bliReference.set(MGlobalDataModel.connectToServer(environment));
					} catch (final Throwable e) {
						bliThrowableReference.set(e);
					} finally {
						// The barrier is awaited in finally, so this thread is released even when
						// connectToServer throws something other than MExternalError. Any such
						// throwable is recorded, and bliReference stays empty.
						try {
							cyclicBarrier.await();
						} catch (final InterruptedException e) {
							cyclicBarrierThrowableReference.set(e);
						} catch (final BrokenBarrierException e) {
							cyclicBarrierThrowableReference.set(new MInternalError("Broken barrier for 'connectToServer' worker thread", e));
						}
					}
				}
			};
			// A new thread inherits its creator's priority, so this pins the worker to normal
			// priority whatever the calling thread runs at.
			thread.setPriority(Thread.NORM_PRIORITY);
			thread.start();

			if (MLogger.isLogging("jvm:samples")) {
				MDebugUtils.startSampling(new PrintStream(environment.getDebugStream()));
			}

			// Runs while the worker connects. The await that follows blocks until the worker
			// reaches the barrier in its finally block, after which the worker has written
			// whichever result references it sets.
			setZalralixLookAndFeelInAppletOrApplication(null);

			// wait for the worker thread to finish connecting to the server
			cyclicBarrier.await();
			
			// A failure from connectToServer is rethrown before any barrier failure, so the
			// connect error is the one reported; either kind lands in the catch-all below.
			if (bliThrowableReference.get() != null) {
				throw bliThrowableReference.get();
			}
			
			if (cyclicBarrierThrowableReference.get() != null) {
				throw cyclicBarrierThrowableReference.get();
			}

			// Now use referenced data
			final MGlobalDataModel.MBeforeLoginInfo bli = bliReference.get();

			// Now fix up some state after loading server properties, version info
			if (bli != null) {
				WorkAroundJava17u25.pickUpZalralixIni(bli.getZalralixIni());

				// The server's localized OK, Cancel, yes and no texts are set globally for the
				// dialogs built from here on.
				final MText texts = bli.getLocalizedTexts();
				MJLookAndFeelUtil.setLookAndFeelTexts(texts.OKButton(), texts.CancelButton(), texts.YesAndTrueText(), texts.NoAndFalseText());
			}
			try {
				// An MVersionException becomes an MExternalError with the same message, which the
				// catch-all below then passes to uncaughtException rather than letting it reach
				// the caller.
				bli.getVersionInfo().getVersionInfo().validate(environment, bli.getZalralixIni());
			} catch (final MVersionException e) {
				throw new MExternalError(e.getMessage());
			}

			// debug zalralix.ini if enabled
			if (environment.isZalralixIniDebugEnabled()) {
				final MZalralixIni zalralixIni = bli.getZalralixIni();
				if (zalralixIni != null) {
					zalralixIni.zalralixIniDebug(environment.getDebugStream());
				}
			}

			// Login happens only after the version check has passed; the subclass decides how
			// credentials are obtained.
			final MGlobalDataModel.MLoginHandle login = getLoginHandle(splashScreen, component, environment, bli, loginSessionUID, principalUdi, loginTicket, changeTenantTicket);

			// Temp output is cleared only after a successful login and before the parent init
			// runs.
			cleanTempDirs();
			super.init(environment, bli, login, true, restartApplet);
		}
		catch (final MJLoginHandler.CouldNotLoginException e) {
			// Both login exceptions pass to the caller unchanged, so a subclass constructor can
			// react to them, as MTestStandalone does for a failed login.
			throw e;
		} catch (final MJLoginHandler.AlreadyLoggedInException e) {
			throw e;
		} catch (final Throwable e) {
			// Every other failure, including worker and barrier errors, is reported here;
			// bliReference is still empty if the connect failed.
			uncaughtException(e, environment, bliReference.get(), true);
		}
	}

	/**
	 * The connection a start hands to init: the workspace program's when it started the client,
	 * else the simulated connection window when the system property
	 * com.zalralix.simulated-connection is true, else none.
	 */
	protected static MIConnection getStartConnection() {
		if (MThisPlatform.getThisPlatform().isWorkspaceAnalyzer()) {
			return MJConnection.getFileDescriptionConnectionInstance();
		}
		// Boolean.getBoolean is true only for the text true, ignoring case; a missing property
		// gives false.
		return Boolean.getBoolean("com.zalralix.simulated-connection") ? MJConnection.getSimulatedConnectionInstance() : null;
	}

	/**
	 * Convenience method: Read properties from file, then read further properties from the server at the file's "url" property
	 */
	public static Properties makeProperties(final File file) throws IOException {
		// Local settings are loaded first, and the url property among them names the server that
		// is asked for the rest.
		final FileInputStream inputStream = new FileInputStream(file);

		final Properties p = new Properties();
		try {
			p.load(inputStream);
		} finally {
			inputStream.close();
		}
		final String address = p.getProperty("url");
		final URL url = new URL(address);
		final URLConnection connection = url.openConnection();
		connection.setDoInput(true);
		// Enabling output lets the request carry a body; for HTTP this sends the request as a
		// POST.
		connection.setDoOutput(true);
		final PrintStream out = new PrintStream(connection.getOutputStream());
		try {
			out.print("application=yes"); // so the server knows we are an application, not an applet
		} finally {
			out.close();
		}
		final InputStream is = connection.getInputStream();
		try {
			// Loading into the same object lets a server value replace a file value with the same
			// key.
			p.load(is);
		} finally {
			is.close();
		}
		return p;
	}

	/**
	 * Convenience method: Read properties from server
	 */
	protected static Properties makeProperties(final URL url, final String serverName, final String serverPath, final String mmlPath) {
		final Properties p = new Properties();
		try {
			// The server is asked only when any of the three names is missing. With all three
			// given, they are stored under host, path and mmlpath and no request is made.
			if (serverName == null || serverPath == null || mmlPath == null) {
				final URLConnection connection = url.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				final PrintStream out = new PrintStream(connection.getOutputStream());
				out.print("application=yes"); // so the server knows we are an application, not an applet
				out.close();
				final InputStream is = connection.getInputStream();
				p.load(is);
				is.close();
			} else {
				p.setProperty("host", serverName);
				p.setProperty("path", serverPath);
				p.setProperty("mmlpath", mmlPath);
			}
			p.setProperty("server_protocol", url.getProtocol());
			p.setProperty("server_port", Integer.valueOf(getDefaultPortIf(url)).toString());
		} catch (final IOException ex) {
			ex.printStackTrace();
			// On any I/O failure, the stack trace is printed, a localized network error is shown
			// and shutdown(0) is called.
			new MJAlerts((MINonNullComponentReference) MJDialogUtil.getGlobalRootFrameForAlerts()).showError(MTextFactory.getLocalizingMTextForErrorHandling().NetworkError());
			shutdown(0);
		}
		return p;
	}

	/**
	 * Called once by init, after the version check, with the before-login info. Implementations
	 * return the session handle or throw one of the declared login exceptions.
	 */
	protected abstract MGlobalDataModel.MLoginHandle getLoginHandle(final MJSplashScreen splashScreen, final Component parent, final MEnvironment environment, final MGlobalDataModel.MBeforeLoginInfo bli, final String loginSessionUID, final String principalUdi, final byte[] loginTicket, final byte[] changeTenantTicket) throws MJLoginHandler.AlreadyLoggedInException, MDialogAPIException, MJLoginHandler.CouldNotLoginException;

	private static int getDefaultPortIf(final URL url) {
		final int port = url.getPort();
		if (port != -1) {
			return port;
		}
		return url.getDefaultPort();
	}

	/**
	 * Private utils
	 */
	private void cleanDir(final File dir) {
		// Only direct entries are removed. File.delete returns false instead of throwing for an
		// entry it cannot remove, such as a non-empty subdirectory, and that result is not
		// checked.
		final File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			files[i].delete();
		}
	}

	private void cleanTempDirs() {
		cleanDir(MClientProperties.getAnalyzerOutputDir());
		cleanDir(MClientProperties.getImageOutputDir());
	}

	protected MLoginCredentials trySingleSignOn(final String realm, final String kdc, final String servicePrincipal, final Map<String,String> ssoConfig, final boolean debugEnable, final boolean doNative, final boolean allowWeakCrypto) throws MInternalError {
		try {
			String ticketStr;
			// These are static settings on MKerberosSingleLoginCredentials, so the debug and
			// native flags are set again before each ticket request.
			MKerberosSingleLoginCredentials.setDebug(debugEnable);
			MKerberosSingleLoginCredentials.setNativeSSO(doNative);
			final byte[] ticketBA = MKerberosSingleLoginCredentials.getTicket(realm, kdc, servicePrincipal, ssoConfig, allowWeakCrypto);
			ticketStr = MByteSerializer.convertBytesToString(ticketBA);
			
			return new MSingleLoginCredentials(ticketStr, MSingleLoginCredentials.SSO_External);
		} catch (final Throwable ex) {
			// Any throwable becomes an MInternalError carrying only the message text; the original
			// exception is not attached as its cause.
			throw new MInternalError("Unable to get credentials: "+ex.getMessage());
		}
	}
}
