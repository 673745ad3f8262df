package com.zalralix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jidesoft.combobox.DateSelectionListener;
import com.zalralix.api.appcall.MStandInServerProcess;
import com.zalralix.client.Jaconomy;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MStandaloneMain;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.plugin.MPluginDialog.MPluginDateValue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * A day clicked in the month view becomes the selection and is handed on to the selection
 * listeners; the week chooser widens it to the Monday of its week. The calendar plugin of the
 * stand-in's Customers layout puts the day picked into its field.
 */
public class MJDateChooserPanelTest {

	private static Date clickDay(final MJDateChooserPanel panel, final int dayOfMonth) {
		final AtomicReference<Date> told = new AtomicReference<Date>();
		panel.getSelectionModel().addDateSelectionListener((DateSelectionListener) e -> told.set(panel.getSelectedDate()));
		panel.setDisplayedMonth(2024, Calendar.MAY, true);
		@SuppressWarnings("unchecked")
		final Map<JComponent, Date> dayMap = new HashMap<JComponent, Date>(panel.getDayMap());
		for (final Map.Entry<JComponent, Date> entry : dayMap.entrySet()) {
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(entry.getValue());
			if (calendar.get(Calendar.MONTH) == Calendar.MAY && calendar.get(Calendar.DAY_OF_MONTH) == dayOfMonth) {
				final JComponent label = entry.getKey();
				label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			}
		}
		assertNotNull("listener not told", told.get());
		assertEquals(told.get(), panel.getSelectedDate());
		return told.get();
	}

	private static Date day(final int dayOfMonth) {
		final Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(2024, Calendar.MAY, dayOfMonth);
		return calendar.getTime();
	}

	@Test
	public void clickedDayIsHandedOn() throws Exception {
		SwingUtilities.invokeAndWait(() -> assertEquals(day(15), clickDay(new MJDateChooserPanel(), 15)));
	}

	@Test
	public void weekChooserSelectsTheWholeWeek() throws Exception {
		// Wednesday 15 May 2024 lies in the week starting Monday 13 May
		SwingUtilities.invokeAndWait(() -> assertEquals(day(13), clickDay(new MJWeekChooserPanel(), 15)));
	}

	/** The client runs against the stand-in server in a JVM of its own (main below). */
	@Test(timeout = 240000)
	public void calendarPluginPutsThePickedDayIntoItsField() throws Exception {
		final MStandInServerProcess server = new MStandInServerProcess("calendar");
		final File log = new File(server.getServerCfg().getParentFile(), "client.log");
		Process client = null;
		try {
			client = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "--add-exports",
					"java.security.jgss/sun.security.krb5=ALL-UNNAMED", "-Duser.home=" + server.getServerCfg().getParent(), "-cp",
					System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), MJDateChooserPanelTest.class.getName(),
					server.getServerCfg().getPath()).redirectErrorStream(true).redirectOutput(log).start();
			assertTrue("the client did not end", client.waitFor(200, TimeUnit.SECONDS));
			assertEquals(new String(Files.readAllBytes(log.toPath())), 0, client.exitValue());
		} finally {
			if (client != null) {
				client.destroyForcibly();
			}
			server.stop();
		}
	}

	/**
	 * The client's JVM: starts Jaconomy on the given server.cfg, logs in as demo, opens Customers
	 * from the Menu menu and picks 15 May 2024 in its calendar; ends with status 0 once Created
	 * holds that day.
	 */
	public static void main(final String[] args) {
		final PrintStream out = System.out; // the client sends System.out to its own log
		try {
			MClientGlobals.setApplet(false);
			final Properties properties = MStandaloneMain.makeProperties(new File(args[0]));
			new Thread(() -> new Jaconomy() {
				{
					start(properties); // protected: reached from a subclass
				}
			}, "Jaconomy").start();
			final Window login = waitFor(() -> showing(Window.class, w -> !find(w, JPasswordField.class).isEmpty()));
			SwingUtilities.invokeAndWait(() -> {
				find(login, JTextField.class).forEach(field -> field.setText("demo"));
				find(login, AbstractButton.class).stream().filter(b -> UIManager.getString("OptionPane.okButtonText").equals(b.getText())).findFirst().get().doClick();
			});
			final MJWorkAreaFrame frame = waitFor(() -> showing(MJWorkAreaFrame.class, w -> true));
			SwingUtilities.invokeAndWait(() -> {
				final JMenu menu = frame.getJMenuBar().getMenu(2);
				menu.setSelected(true); // fills the menu
				menu.getItem(0).doClick();
			});
			final MJCalendarPlugin plugin = waitFor(() -> find(frame, MJCalendarPlugin.class).stream().filter(Component::isShowing).findFirst().orElse(null));
			SwingUtilities.invokeAndWait(() -> clickDay(plugin, 15));
			waitFor(() -> "2024-05-15".equals(String.format("%tF", ((MPluginDateValue) plugin.periodStartfield.getPluginValue()).toDate())) ? Boolean.TRUE : null);
			out.println("Created holds the day picked");
			System.exit(0);
		} catch (final Throwable t) {
			t.printStackTrace(out);
			System.exit(1);
		}
	}

	private static <T extends Window> T showing(final Class<T> type, final Predicate<Window> test) {
		for (final Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing() && test.test(w)) {
				return type.cast(w);
			}
		}
		return null;
	}

	/** Asks on the event thread until the answer is not null (at most a minute). */
	private static <T> T waitFor(final Callable<T> query) throws Exception {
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

	private static <T> List<T> find(final Container container, final Class<T> type) {
		final List<T> found = new ArrayList<T>();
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
}
