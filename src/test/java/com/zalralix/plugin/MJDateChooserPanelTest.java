package com.zalralix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jidesoft.combobox.DateSelectionListener;

import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A day clicked in the month view becomes the selection and is handed on to the selection
 * listeners; the week chooser widens it to the Monday of its week.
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
}
