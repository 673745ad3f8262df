package com.zalralix.client;

import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.util.MClassUtil;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MLoginCredentials;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MJSplashScreen;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.Properties;

/**
 * The desktop client's start. Reads server.cfg found for this class, the further properties from
 * the server it names, and logs in: by single sign-on where Zalralix.ini and the user's settings ask
 * for it, else through the login dialog.
 */
public class Jaconomy extends MStandaloneMain {

	public static void main(final String[] args) {
		MClientGlobals.setApplet(false);
		MThisPlatform.getThisPlatform().setSystemPropertiesForApplication();
		final File file = MClientProperties.findFile(MClassUtil.getFileForClass(Jaconomy.class), "server.cfg");
		final Properties properties;
		try {
			properties = makeProperties(file);
		} catch (final Exception e) {
			// No server.cfg, or no server behind its url: nothing to start.
			e.printStackTrace();
			System.exit(1);
			return;
		}
		new Jaconomy().start(properties);
	}

	/**
	 * Picks up the event queue and focus manager on the event thread, takes run-time test mode from
	 * the system property com.zalralix.runtime-test, runs the client's init with the workspace
	 * connection, if any, and opens the start frame; a login that is given up ends the program.
	 */
	protected void start(final Properties properties) {
		try {
			MJEventUtil.invokeOnEDT(new Runnable() {
				@Override
				public void run() {
					WorkAroundJava17u25.pickUpMainEventQueueAndKeyboarFocusManager();
				}
			});
			MClientGlobals.setRunTimeTestMode(Boolean.getBoolean("com.zalralix.runtime-test"));
			init(null, null, properties, true, null, null, getStartConnection(), null, null, null, null);
			getMain().openStartFrame();
		} catch (final MJLoginHandler.CouldNotLoginException e) {
			shutdown(0);
		} catch (final Throwable e) {
			uncaughtException(e, null, null, true);
		}
	}

	@Override
	protected void exitOnError() {
		System.exit(1);
	}

	@Override
	protected MGlobalDataModel.MLoginHandle getLoginHandle(final MJSplashScreen splashScreen, final Component parent, final MEnvironment environment, final MGlobalDataModel.MBeforeLoginInfo bli, final String loginSessionUID, final String principalUdi, final byte[] loginTicket, final byte[] changeTenantTicket) throws MDialogAPIException, MJLoginHandler.CouldNotLoginException {
		final MZalralixIni ini = bli.getZalralixIni();
		if (ini != null && ini.ssoEnabled(false) && environment.getUseSingleSignOn()) {
			try {
				final MLoginCredentials credentials = trySingleSignOn(ini.getServerConfig(MZalralixIni.SSO_KerberosRealm), ini.getServerConfig(MZalralixIni.SSO_KerberosKDC),
						ini.getServerConfig(MZalralixIni.SSO_ServiceName), new HashMap<String, String>(), false,
						environment.getUseNativeSingleSignOn() && ini.nativeSSOEnabled(), ini.getServerConfigBoolean(MZalralixIni.SSO_AllowWeakCrypto, false));
				return MJLoginHandler.login(splashScreen, parent, environment, bli, credentials);
			} catch (final MInternalError e) {
				// No ticket could be had: the user signs in through the login dialog.
			} catch (final MDialogAPIException e) {
				// The server refused the ticket: the user signs in through the login dialog.
			}
		}
		return MJLoginHandler.login(splashScreen, parent, environment, bli, null);
	}
}
