package com.zalralix.plugin;

import static com.zalralix.client.JaconomyTest.find;
import static com.zalralix.client.JaconomyTest.logIn;
import static com.zalralix.client.JaconomyTest.mainWindow;
import static com.zalralix.client.JaconomyTest.runClient;
import static com.zalralix.client.JaconomyTest.startJaconomy;
import static com.zalralix.client.JaconomyTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jidesoft.combobox.DateSelectionListener;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.plugin.MPluginDialog.MPluginDateValue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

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

	@Test
	public void draggingOverADaySelectsIt() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			final MJDateChooserPanel panel = new MJDateChooserPanel();
			final JFrame frame = new JFrame();
			try {
				frame.add(panel);
				frame.pack();
				panel.setDisplayedMonth(2024, Calendar.MAY, true);
				@SuppressWarnings("unchecked")
				final Map<JComponent, Date> dayMap = new HashMap<JComponent, Date>(panel.getDayMap());
				for (final Map.Entry<JComponent, Date> entry : dayMap.entrySet()) {
					if (day(20).equals(entry.getValue())) {
						final JComponent label = entry.getKey();
						label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 1, 1, 0, false, MouseEvent.BUTTON1));
					}
				}
				assertEquals(day(20), panel.getSelectedDate());
			} finally {
				frame.dispose();
			}
		});
	}

	/** The client runs against the stand-in server in a JVM of its own (main below). */
	@Test(timeout = 240000)
	public void calendarPluginPutsThePickedDayIntoItsField() throws Exception {
		runClient(MJDateChooserPanelTest.class);
	}

	/**
	 * The client's JVM: starts Jaconomy on the given server.cfg, logs in as demo, opens Customers
	 * from the Menu menu and picks 15 May 2024 in its calendar; ends with status 0 once Created
	 * holds that day.
	 */
	public static void main(final String[] args) {
		final PrintStream out = System.out; // the client sends System.out to its own log
		try {
			startJaconomy(args[0]);
			logIn("demo", "demo");
			final MJWorkAreaFrame frame = mainWindow();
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
}
