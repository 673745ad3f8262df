package com.zalralix.client;

import com.zalralix.client.workarea.MJWorkAreaFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the program through Jaconomy against the stand-in server (stubs/server, built first) on a
 * free port with a temporary copy of its data: a wrong password is refused with the server's
 * message and the login dialog asks again; the right one opens the main work area window with the
 * server's menu. The client runs in a JVM of its own (main below), since its failures end the JVM.
 */
public class JaconomyTest {

	@Test(timeout = 240000)
	public void wrongPasswordIsRefusedAndTheRightOneOpensTheMainWindow() throws Exception {
		runClient(JaconomyTest.class);
	}

	/**
	 * Starts the stand-in on a free port with a temporary copy of its data, then the client JVM:
	 * mainClass's main with the server.cfg of that port, after the given JVM options; the client
	 * must end with status 0.
	 */
	public static void runClient(final Class<?> mainClass, final String... options) throws Exception {
		final File dir = Files.createTempDirectory("jaconomy").toFile();
		final int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		final Properties settings = new Properties();
		try (InputStream in = new FileInputStream("stubs/server/server.properties")) {
			settings.load(in);
		}
		settings.setProperty("port", Integer.toString(port));
		settings.setProperty("data", new File("stubs/server/data").getAbsolutePath());
		settings.setProperty("work", new File(dir, "work").getAbsolutePath());
		final File settingsFile = new File(dir, "server.properties");
		try (OutputStream out = new FileOutputStream(settingsFile)) {
			settings.store(out, null);
		}
		final File serverCfg = new File(dir, "server.cfg");
		Files.write(serverCfg.toPath(), ("url=http://127.0.0.1:" + port + "/zalralix/properties\n").getBytes("ISO-8859-1"));

		final String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		final Process server = java(dir, "server.log", classPath + File.pathSeparator + new File("stubs/server/target/classes").getAbsolutePath(),
				"com.zalralix.standin.MStandInServer", settingsFile.getPath());
		Process client = null;
		try {
			waitForPort(port);
			final List<String> optionsAndMain = new ArrayList<String>(Arrays.asList(options));
			optionsAndMain.add(mainClass.getName());
			optionsAndMain.add(serverCfg.getPath());
			client = java(dir, "client.log", classPath, optionsAndMain.toArray(new String[0]));
			final boolean ended = client.waitFor(200, TimeUnit.SECONDS);
			final String log = new String(Files.readAllBytes(new File(dir, "client.log").toPath()), Charset.defaultCharset());
			assertTrue("the client did not end:\n" + log, ended);
			assertEquals(log, 0, client.exitValue());
		} finally {
			if (client != null) {
				client.destroyForcibly();
			}
			server.destroyForcibly();
			server.waitFor();
			try (Stream<Path> files = Files.walk(dir.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	/**
	 * The client's JVM: starts Jaconomy on the given server.cfg, logs in through its dialog, first
	 * with a wrong password, and ends with status 0 once the main window shows the server's menu.
	 */
	public static void main(final String[] args) {
		final PrintStream out = System.out; // the client sends System.out to its own log
		try {
			startJaconomy(args[0]);
			logIn("demo", "wrong");
			final JDialog refusal = waitFor(() -> showingDialog(false));
			final JOptionPane pane = find(refusal, JOptionPane.class).get(0);
			assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
			assertEquals("Wrong password", find(refusal, JTextArea.class).get(0).getText());
			click(refusal, UIManager.getString("OptionPane.okButtonText"));

			logIn("demo", "demo");
			final MJWorkAreaFrame frame = mainWindow();
			final JTree menuTree = find(frame, JTree.class).get(0);
			assertEquals("Customers", menuTree.getPathForRow(0).getLastPathComponent().toString());
			final JMenu menuMenu = frame.getJMenuBar().getMenu(2);
			SwingUtilities.invokeAndWait(() -> menuMenu.setSelected(true));
			assertEquals("Customers", menuMenu.getItem(0).getText());
			out.println("main window open with the server's menu");
			System.exit(0);
		} catch (final Throwable t) {
			t.printStackTrace(out);
			System.exit(1);
		}
	}

	/** Starts Jaconomy, as its own main does, on the given server.cfg. */
	public static void startJaconomy(final String serverCfg) throws Exception {
		MClientGlobals.setApplet(false);
		final Properties properties = MStandaloneMain.makeProperties(new File(serverCfg));
		new Thread(() -> new Jaconomy().start(properties), "Jaconomy").start();
	}

	/** Waits for the main work area window to show. */
	public static MJWorkAreaFrame mainWindow() throws Exception {
		return waitFor(() -> {
			for (final Window w : Window.getWindows()) {
				if (w instanceof MJWorkAreaFrame && w.isShowing()) {
					return (MJWorkAreaFrame) w;
				}
			}
			return null;
		});
	}

	public static void logIn(final String user, final String password) throws Exception {
		final JDialog dialog = waitFor(() -> showingDialog(true));
		SwingUtilities.invokeAndWait(() -> {
			for (final JTextField field : find(dialog, JTextField.class)) {
				if (field instanceof JPasswordField) {
					field.setText(password);
				} else if (field.isEditable()) {
					field.setText(user);
				}
			}
		});
		click(dialog, UIManager.getString("OptionPane.okButtonText"));
	}

	/** The showing dialog with (the login dialog) or without a password field. */
	static JDialog showingDialog(final boolean withPassword) {
		for (final Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && find(w, JOptionPane.class).size() > 0 && find(w, JPasswordField.class).isEmpty() != withPassword) {
				return (JDialog) w;
			}
		}
		return null;
	}

	public static void click(final Container container, final String text) {
		for (final AbstractButton button : find(container, AbstractButton.class)) {
			if (button.isShowing() && text.equals(button.getText())) {
				SwingUtilities.invokeLater(button::doClick);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Asks on the event thread until the answer is not null (at most a minute). */
	public static <T> T waitFor(final Callable<T> query) throws Exception {
		for (int i = 0; i < 300; i++) {
			final FutureTask<T> task = new FutureTask<T>(query);
			SwingUtilities.invokeAndWait(task);
			if (task.get() != null) {
				return task.get();
			}
			Thread.sleep(200);
		}
		throw new AssertionError("timed out");
	}

	/** The components of the type within the container (none for a null container). */
	public static <T> List<T> find(final Container container, final Class<T> type) {
		final List<T> found = new ArrayList<T>();
		if (container == null) {
			return found;
		}
		for (final Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	private static Process java(final File dir, final String logName, final String classPath, final String... mainAndArgs) throws Exception {
		final List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("--add-exports");
		command.add("java.security.jgss/sun.security.krb5=ALL-UNNAMED");
		command.add("--add-opens");
		command.add("java.desktop/javax.swing=ALL-UNNAMED");
		command.add("--add-opens");
		command.add("java.desktop/java.awt.event=ALL-UNNAMED");
		command.add("-Duser.home=" + dir.getAbsolutePath());
		command.add("-cp");
		command.add(classPath);
		for (final String s : mainAndArgs) {
			command.add(s);
		}
		return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(dir, logName)).start();
	}

	private static void waitForPort(final int port) throws Exception {
		for (int i = 0; i < 150; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (final java.io.IOException e) {
				Thread.sleep(200);
			}
		}
		throw new AssertionError("the stand-in server did not start");
	}
}
