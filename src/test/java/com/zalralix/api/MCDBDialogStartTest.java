package com.zalralix.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalralix.api.appcall.MStandInServerProcess;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MStandaloneMain;
import com.zalralix.util.MNormalLoginCredentials;
import com.zalralix.util.MThisPlatform;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

/**
 * Opens the Customers card dialog against the stand-in server (stubs/server, built first) the way
 * the main window's menu does: pre-started when it is opened, then started.
 */
public class MCDBDialogStartTest {

	private MStandInServerProcess server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void aPreStartedCardDialogStarts() throws Exception {
		server = new MStandInServerProcess("dbdialog");
		final File cfg = server.getServerCfg();
		MClientGlobals.setApplet(false);
		MThisPlatform.getThisPlatform().setSystemPropertiesForApplication();
		MClientGlobals.setZalralixLookAndFeelInAppletOrApplication(null); // as the program's start does; the layout's calendar plugin reads it
		final MEnvironment environment = MGlobalDataModel.createEnvironment(MStandaloneMain.makeProperties(cfg), null, null, null);
		final MGlobalDataModel.MBeforeLoginInfo bli = MGlobalDataModel.connectToServer(environment);
		final MGlobalDataModel model = MGlobalDataModel.create(environment, bli,
				MGlobalDataModel.login(environment, new MNormalLoginCredentials("demo", "demo"), bli.getLocalizedTexts()));

		final MDBDialog dialog = model.openDialog("Customers", "", null, null, quiet(MDialogAPICallback.Alert.class), null, null,
				quiet(MDialogAPICallback.VisibleField.class), false, true, true, false, null, true, null);
		assertFalse(dialog.isStarting());
		dialog.start(false);
		assertTrue(dialog.isStarted());
		assertFalse(dialog.isBlocked());
	}

	/** A callback without a window: it shows nothing and answers 0, false or null. */
	static <T> T quiet(final Class<T> callback) {
		return callback.cast(Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[] {callback},
				(proxy, method, args) -> method.getReturnType() == int.class ? Integer.valueOf(0) : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
	}
}
