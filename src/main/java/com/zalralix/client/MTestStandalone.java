/*
 * Runs the standalone client against the server described by a server.cfg file or a URL and logs
 * in with a fixed user name and password. Every constructor ends in the Properties constructor,
 * which starts init and turns a failed login into shutdown(0).
 */
package com.zalralix.client;

import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.util.MClassUtil;
import com.zalralix.util.MNormalLoginCredentials;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MJSplashScreen;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

public class MTestStandalone extends MStandaloneMain {

	/*
	 * Test usage
	 */

	public static void main(final String args[]) {
		// server.cfg is looked up by MClientProperties.findFile, starting from the location of
		// this class's file.
		final File file = MClientProperties.findFile(MClassUtil.getFileForClass(MTestStandalone.class), "server.cfg");
		try {
			new MTestStandalone(file, "Administrator", "<password>");
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Constructors
	 */

	public MTestStandalone(final URL url, final String userName, final String password) {
		this(makeProperties(url, null, null, null), userName, password);
	}

	public MTestStandalone(final File file, final String userName, final String password) throws IOException {
		this(makeProperties(file), userName, password);
	}

	public MTestStandalone(final Properties properties, final String userName, final String password) {
		MClientGlobals.setApplet(false);
		this.userName = userName;
		// The credentials must be stored before init, because init calls getLoginHandle, which
		// reads them.
		this.password = password;
		try {
			MThisPlatform.getThisPlatform().setSystemPropertiesForApplication();
			// No splash screen, parent component, analyzer or JNLP URL, session or tickets are
			// passed, and restartApplet is true.
			init(null, null, properties, true, null, null, getStartConnection(), null, null, null, null);
		} catch (final MJLoginHandler.CouldNotLoginException e) {
			shutdown(0);
		} catch (final Throwable e) {
			// Any other failure is reported without an environment or server info.
			uncaughtException(e, null, null, true);
		}
	}

	@Override
	protected void exitOnError() {
		System.exit(-1);
	}

	@Override
	protected MGlobalDataModel.MLoginHandle getLoginHandle(final MJSplashScreen splashScreen, final Component parent, final MEnvironment environment, final MGlobalDataModel.MBeforeLoginInfo bli, String loginSessionUID, String principalUdi, byte[] loginTicket, byte[] changeTenantTicket) throws MDialogAPIException, MJLoginHandler.CouldNotLoginException {
		return MJLoginHandler.login(splashScreen, parent, environment, bli, new MNormalLoginCredentials(userName, password));
	}

	/**
	 * variable
	 */

	private final String userName;
	private final String password;
}
