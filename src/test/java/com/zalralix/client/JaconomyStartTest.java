package com.zalralix.client;

import com.zalralix.client.analyzer.protocol.requests.McShutdownRequest;
import com.zalralix.client.report.MJReportFrame;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.client.workspaceclient.implementation.simulatedconnection.MJSimulatedConnection;
import com.zalralix.runtimetest.MCOpenAllReports;
import com.zalralix.util.JTabbedPaneWithButtons;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

import static com.zalralix.client.JaconomyTest.click;
import static com.zalralix.client.JaconomyTest.find;
import static com.zalralix.client.JaconomyTest.logIn;
import static com.zalralix.client.JaconomyTest.runClient;
import static com.zalralix.client.JaconomyTest.showingDialog;
import static com.zalralix.client.JaconomyTest.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * What Jaconomy's start sets going, each run as JaconomyTest runs the client (its own JVM against
 * the stand-in, main below, the part named by the system property "part"): the focus manager that
 * enables Window > Close All Tabs, run-time test mode with Tests > Open All Reports, the simulated
 * workspace connection, the workspace program's start (its connection, its global data) and its Quit,
 * and the debug window at start-up.
 */
public class JaconomyStartTest {

	@Test(timeout = 240000)
	public void closeAllTabsClosesTwoTabs() throws Exception {
		runClient(JaconomyStartTest.class, "-Dpart=closeAllTabs");
	}

	@Test(timeout = 240000)
	public void openAllReportsFinishes() throws Exception {
		runClient(JaconomyStartTest.class, "-Dpart=openAllReports", "-Dcom.zalralix.runtime-test=true", "--add-opens", "java.base/java.util=ALL-UNNAMED");
	}

	@Test(timeout = 240000)
	public void simulatedConnectionAnswersAndQuitEndsTheClient() throws Exception {
		runClient(JaconomyStartTest.class, "-Dpart=simulatedConnection", "-Dcom.zalralix.simulated-connection=true");
	}

	/** The workspace program's start logs in, and its shutdown request ends the client. */
	@Test(timeout = 240000)
	public void workspaceAnalyzerLogsInAndQuitEndsTheClient() throws Exception {
		runClient(JaconomyStartTest.class, "-Dpart=workspaceAnalyzer", "-Dcom.zalralix.workspace-analyzer=true");
	}

	@Test(timeout = 240000)
	public void debugWindowOpensAtStartUp() throws Exception {
		runClient(JaconomyStartTest.class, "-Dpart=debugWindow");
	}

	public static void main(final String[] args) {
		final PrintStream out = System.out; // the client sends System.out to its own log
		try {
			final String part = System.getProperty("part");
			if (part.equals("debugWindow")) {
				final File marker = new File(System.getProperty("user.home"), "Zalralix/ZalralixDebug");
				marker.getParentFile().mkdirs();
				marker.createNewFile();
			}
			JaconomyTest.startJaconomy(args[0]);
			if (part.equals("debugWindow")) {
				waitFor(() -> showing(MJDebugWindow.class));
				System.exit(0);
			}
			logIn("demo", "demo");
			final MJWorkAreaFrame frame = waitFor(() -> showing(MJWorkAreaFrame.class));
			if (part.equals("closeAllTabs")) {
				final JMenu menuMenu = menu(frame.getJMenuBar(), "Menu");
				SwingUtilities.invokeAndWait(() -> menuMenu.setSelected(true));
				final JMenuItem customers = menuMenu.getItem(0);
				final JMenu sales = (JMenu) menuMenu.getItem(1);
				SwingUtilities.invokeAndWait(() -> sales.setSelected(true));
				final JMenuItem orders = sales.getItem(0);
				SwingUtilities.invokeAndWait(customers::doClick);
				SwingUtilities.invokeAndWait(orders::doClick);
				final JTabbedPaneWithButtons tabs = find(frame, JTabbedPaneWithButtons.class).get(0);
				waitFor(() -> tabs.getTabCount() == 2 ? tabs : null);
				final JMenu windowMenu = menu(frame.getJMenuBar(), "Window");
				final JMenuItem closeAllTabs = waitFor(() -> {
					windowMenu.setSelected(true);
					return item(windowMenu, "Close All Tabs");
				});
				assertTrue("Close All Tabs disabled", closeAllTabs.isEnabled());
				SwingUtilities.invokeAndWait(closeAllTabs::doClick);
				waitFor(() -> tabs.getTabCount() == 0 ? tabs : null);
			} else if (part.equals("openAllReports")) {
				// Counts the report windows the test opens; it has finished when its thread has
				// ended and none is left open.
				final AtomicInteger opened = new AtomicInteger();
				Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
					if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof MJReportFrame) {
						opened.incrementAndGet();
					}
				}, AWTEvent.WINDOW_EVENT_MASK);
				// The report list comes from the server after login; with none yet there is nothing to open.
				waitFor(() -> MClientGlobals.getClientGlobals().getMain().getReports().getTemplateReports().getElements(false));
				SwingUtilities.invokeAndWait(item(menu(frame.getJMenuBar(), "Tests"), "Open All Reports")::doClick);
				click(waitFor(() -> showingDialog(false)), UIManager.getString("OptionPane.okButtonText"));
				waitFor(() -> opened.get() > 0 ? opened : null);
				waitFor(() -> {
					for (final Thread t : Thread.getAllStackTraces().keySet()) {
						if (t instanceof MCOpenAllReports) {
							return null;
						}
					}
					return showing(MJReportFrame.class) == null ? opened : null;
				});
			} else if (part.equals("simulatedConnection")) {
				final MJSimulatedConnection connection = waitFor(() -> showing(MJSimulatedConnection.class));
				final JTextArea results = find(connection, JTextArea.class).get(0);
				click(connection, "Needs Save");
				waitFor(() -> results.getText().contains("McNeedsSaveResponse") ? results : null);
				click(connection, "Quit");
				Thread.sleep(60000);
				throw new AssertionError("Quit did not end the client");
			} else if (part.equals("workspaceAnalyzer")) {
				// As the workspace program does, a shutdown request on the client's standard input
				// (a pipe, which Linux opens again for writing through /proc).
				final ObjectOutputStream request = new ObjectOutputStream(new FileOutputStream("/proc/self/fd/0"));
				request.writeObject(new McShutdownRequest());
				request.flush();
				Thread.sleep(60000);
				throw new AssertionError("Quit did not end the client");
			}
			out.println(part + " done");
			System.exit(0);
		} catch (final Throwable t) {
			t.printStackTrace(out);
			System.exit(1);
		}
	}

	private static <T extends Window> T showing(final Class<T> type) {
		for (final Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	private static JMenu menu(final JMenuBar bar, final String text) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			if (text.equals(bar.getMenu(i).getText())) {
				return bar.getMenu(i);
			}
		}
		throw new AssertionError("no menu " + text);
	}

	private static JMenuItem item(final JMenu menu, final String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
				return menu.getItem(i);
			}
		}
		return null;
	}
}
