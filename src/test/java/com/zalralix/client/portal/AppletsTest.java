package com.zalralix.client.portal;

import com.zalralix.api.appcall.MStandInServerProcess;
import com.zalralix.client.portal.separateJVMApplet.JSeparateJVMApplet;
import com.zalralix.client.report.MJReportComponent;
import com.zalralix.client.report.MNavigationModel;
import com.zalralix.standin.applet.MAppletHost;
import com.zalralix.testapplet.TestAppletForModalDialogModalDialog;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static com.zalralix.client.JaconomyTest.click;
import static com.zalralix.client.JaconomyTest.find;
import static com.zalralix.client.JaconomyTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Starts the applets through the applet host of stubs/ (com.zalralix.standin.applet.MAppletHost)
 * with the parameters files of stubs/applets, pointed at the stand-in server on a free port, each
 * page in a JVM of its own (main below): the portal page's login applet logs in, its dialog applet
 * shows Customers on the key it is given and its report applet lists and runs its report; the
 * version check reports the Java version to its feedback URL, and the test applets open their
 * modal dialogs and post their data to the stand-in. Closing the frame of a page's first applet
 * then ends all the page's applets and the host.
 */
public class AppletsTest {

	@Test(timeout = 240000)
	public void loginDialogAndReportAppletsRunAgainstTheStandIn() throws Exception {
		page("portal", "LoginApplet", "DialogApplet", "ReportApplet");
	}

	@Test(timeout = 240000)
	public void versionCheckAndTestAppletsRunAgainstTheStandIn() throws Exception {
		final String log = page("test", "versioncheck.VersionCheckApplet", "testapplet.TestAppletForHTTPPost", "testapplet.TestAppletForModalDialog");
		final String version = URLEncoder.encode(URLEncoder.encode(System.getProperty("java.vm.version"), "US-ASCII"), "US-ASCII");
		assertTrue(log, log.contains("/zalralix/portalfeedback?javaVersion=" + version + " "));
	}

	/** The dialog and report applets on a page without a login applet show their notice, with no internal error. */
	@Test(timeout = 240000)
	public void dialogAndReportAppletsAloneShowTheirNotice() throws Exception {
		final String log = page("alone", "DialogApplet", "ReportApplet");
		assertFalse(log, log.contains("Uncaught exception"));
	}

	/** Runs the page's applets (class names under com.zalralix.client.portal, or com.zalralix.) in the host; its log. */
	private static String page(final String page, final String... applets) throws Exception {
		final MStandInServerProcess server = new MStandInServerProcess("applets");
		final File dir = server.getServerCfg().getParentFile();
		final Properties cfg = new Properties();
		cfg.load(Files.newInputStream(server.getServerCfg().toPath()));
		final String port = cfg.getProperty("url").replaceAll(".*:(\\d+)/.*", "$1");
		final List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.security.manager=allow", "--add-exports", "java.security.jgss/sun.security.krb5=ALL-UNNAMED", "--add-opens",
				"java.desktop/javax.swing=ALL-UNNAMED", "--add-opens", "java.desktop/java.awt.event=ALL-UNNAMED", "-Duser.home=" + dir.getAbsolutePath(),
				"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), AppletsTest.class.getName(), page));
		for (final String applet : applets) {
			final String name = applet.substring(applet.lastIndexOf('.') + 1);
			final File parameters = new File(dir, name + ".properties");
			Files.write(parameters.toPath(), new String(Files.readAllBytes(new File("stubs/applets/" + name + ".properties").toPath()), "ISO-8859-1")
					.replace("8777", port).getBytes("ISO-8859-1"));
			command.add((applet.startsWith("testapplet.") ? "com.zalralix." : "com.zalralix.client.portal.") + applet);
			command.add(parameters.getPath());
		}
		final File log = new File(dir, page + ".log");
		final Process host = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
		try {
			final boolean ended = host.waitFor(200, TimeUnit.SECONDS);
			final String text = new String(Files.readAllBytes(log.toPath()), Charset.defaultCharset());
			assertTrue("the host did not end:\n" + text, ended);
			assertEquals(text, 0, host.exitValue());
			return text;
		} finally {
			host.destroyForcibly();
			server.stop();
		}
	}

	/**
	 * The host's JVM: starts the host with the page's applets and their parameters files, checks
	 * what the page's applets show, then closes the first applet's frame, which ends the host.
	 */
	public static void main(final String[] args) {
		final PrintStream out = System.out; // the login applet sends System.out to its own log
		try {
			MAppletHost.main(Arrays.copyOfRange(args, 1, args.length));
			if (args[0].equals("portal")) {
				portal();
			} else if (args[0].equals("alone")) {
				alone();
			} else {
				testPage();
			}
			out.println("page checked");
			final Window frame = SwingUtilities.getWindowAncestor(applet(Class.forName(args[1]).asSubclass(Component.class)));
			SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		} catch (final Throwable t) {
			t.printStackTrace(out);
			System.exit(1);
		}
	}

	private static void portal() throws Exception {
		waitFor(() -> MAppletMain.isLoggedIn() ? Boolean.TRUE : null);
		// Customers on customer 1002, and the portal told of the dialog
		waitFor(() -> find(applet(DialogApplet.class), JTextField.class).stream().filter(f -> "Blue Harbour Cafe".equals(f.getText())).findFirst().orElse(null));
		assertTrue(MAppletMain.getAppletMain().isDialogOpen("Customers"));

		// The report list holds only the applet's report, and running it brings data
		final MJReportComponent report = waitFor(() -> find(applet(ReportApplet.class), MJReportComponent.class).stream().findFirst().orElse(null));
		final List<ReportgroupelementType> listed = waitFor(() -> {
			final List<ReportgroupelementType> r = new ArrayList<ReportgroupelementType>();
			reports(report.getReports().getTemplateReports().getElements(true), r);
			return r.isEmpty() ? null : r;
		});
		for (final ReportgroupelementType e : listed) {
			assertEquals("list/Customer", e.getReport().getTemplateid());
		}
		final MNavigationModel navigation = report.getModel().getNavigationModel();
		final String before = navigation.getDataCreated();
		final Action run = waitFor(() -> report.getModel().getRunReportModel().getRunAction().isEnabled() ? report.getModel().getRunReportModel().getRunAction() : null);
		SwingUtilities.invokeAndWait(() -> run.actionPerformed(new ActionEvent(report, ActionEvent.ACTION_PERFORMED, null)));
		waitFor(() -> navigation.getDataCreated().equals(before) ? null : Boolean.TRUE);
	}

	private static void alone() throws Exception {
		for (final Class<? extends BasicApplet> type : Arrays.asList(DialogApplet.class, ReportApplet.class)) {
			waitFor(() -> find(applet(type), JSeparateJVMApplet.class).stream().findFirst().orElse(null));
		}
		// Their starts have connected to the server, and the EDT has shown any error of it
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("applet-com.")) ? null : Boolean.TRUE);
	}

	private static void reports(final ReportgroupelementType[] elements, final List<ReportgroupelementType> found) {
		for (final ReportgroupelementType e : elements == null ? new ReportgroupelementType[0] : elements) {
			if (e.getElementtype() == ReportgroupelementtypeType.report) {
				found.add(e);
			} else {
				reports(e.getReportgroupelement(), found);
			}
		}
	}

	private static void testPage() throws Exception {
		// The post: the HTTP client's own log shows the request and the stand-in's answer
		final List<String> http = Collections.synchronizedList(new ArrayList<String>());
		final Logger logger = Logger.getLogger("sun.net.www.protocol.http.HttpURLConnection");
		logger.setLevel(Level.ALL);
		logger.addHandler(new Handler() {
			@Override
			public void publish(final LogRecord record) {
				http.add(String.valueOf(record.getMessage()));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		click(waitFor(() -> applet(com.zalralix.testapplet.TestAppletForHTTPPost.class)), "Test HTTP POST");
		waitFor(() -> {
			synchronized (http) {
				final String all = String.join("\n", http);
				return all.contains("POST /zalralix/portalfeedback HTTP/1.1") && all.contains("Content-Length: 1024") && all.contains("HTTP/1.1 200 OK") ? Boolean.TRUE : null;
			}
		});

		// The modal dialog, and one more opened from it, owned by it
		click(waitFor(() -> applet(com.zalralix.testapplet.TestAppletForModalDialog.class)), "Open Modal Dialog...");
		final TestAppletForModalDialogModalDialog first = waitFor(() -> modalDialog(null));
		assertTrue(first.isModal());
		click(first, "Open Modal Dialog...");
		final TestAppletForModalDialogModalDialog second = waitFor(() -> modalDialog(first));
		click(second, "Close");
		waitFor(() -> second.isShowing() ? null : Boolean.TRUE);
		click(first, "Close");
		waitFor(() -> first.isShowing() ? null : Boolean.TRUE);
	}

	/** The showing modal dialog of the test applet owned by the given one (null: the first). */
	private static TestAppletForModalDialogModalDialog modalDialog(final Window owner) {
		for (final Window w : Window.getWindows()) {
			if (w instanceof TestAppletForModalDialogModalDialog && w.isShowing() && (owner == null ? !(w.getOwner() instanceof TestAppletForModalDialogModalDialog) : w.getOwner() == owner)) {
				return (TestAppletForModalDialogModalDialog) w;
			}
		}
		return null;
	}

	/** The showing applet of the class in one of the host's frames. */
	private static <T extends Component> T applet(final Class<T> type) {
		for (final Window w : Window.getWindows()) {
			if (w.isShowing()) {
				for (final T t : find(w, type)) {
					return t;
				}
			}
		}
		return null;
	}
}
