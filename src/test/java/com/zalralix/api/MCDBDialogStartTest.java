package com.zalralix.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MStandaloneMain;
import com.zalralix.util.MNormalLoginCredentials;
import com.zalralix.util.MThisPlatform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * Opens the Customers card dialog against the stand-in server (stubs/server, built first) the way
 * the main window's menu does: pre-started when it is opened, then started.
 */
public class MCDBDialogStartTest {

	private Process server;

	@After
	public void tearDown() {
		if (server != null) {
			server.destroy();
		}
	}

	@Test
	public void aPreStartedCardDialogStarts() throws Exception {
		final File[] jars = new File("stubs/server/target").listFiles((FileFilter)f -> f.getName().matches("zalralix-server-standin-.*\\.jar"));
		assertTrue("build stubs/server first", jars != null && jars.length > 0);
		final File dir = Files.createTempDirectory("dbdialog").toFile();
		final int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		final File config = new File(dir, "server.properties");
		Files.write(config.toPath(), ("port=" + port + "\ndata=" + new File("stubs/server/data").getAbsolutePath().replace('\\', '/')
				+ "\nwork=work\nuser.demo=demo\n").getBytes("ISO-8859-1"));
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-jar", jars[0].getPath(), config.getPath())
				.redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("Stand-in server listening")) {
			System.out.println(line);
		}
		final File cfg = new File(dir, "server.cfg");
		Files.write(cfg.toPath(), ("url=http://127.0.0.1:" + port + "/zalralix/properties\n").getBytes("ISO-8859-1"));
		MClientGlobals.setApplet(false);
		MThisPlatform.getThisPlatform().setSystemPropertiesForApplication();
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
	private static <T> T quiet(final Class<T> callback) {
		return callback.cast(Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[] {callback},
				(proxy, method, args) -> method.getReturnType() == int.class ? Integer.valueOf(0) : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
	}
}
