// Stand-in for JIDE's commercial com.jidesoft.combobox date chooser classes, which no registry
// serves; only the members the client calls.
package com.jidesoft.combobox;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * DateSelectionModel keeping the selected intervals in a list; listeners are told on every change.
 */
public class DefaultDateSelectionModel implements DateSelectionModel {

	private final int selectionMode;
	private final List<Date[]> intervals = new ArrayList<Date[]>();
	private final List<DateSelectionListener> listeners = new ArrayList<DateSelectionListener>();
	private Date anchorSelectionDate;
	private Date leadSelectionDate;

	public DefaultDateSelectionModel() {
		this(SINGLE_SELECTION);
	}

	public DefaultDateSelectionModel(int selectionMode) {
		this.selectionMode = selectionMode;
	}

	public int getSelectionMode() {
		return selectionMode;
	}

	public void addDateSelectionListener(DateSelectionListener listener) {
		listeners.add(listener);
	}

	public void removeDateSelectionListener(DateSelectionListener listener) {
		listeners.remove(listener);
	}

	private void fireValueChanged() {
		final DateSelectionEvent event = new DateSelectionEvent(this);
		for (final DateSelectionListener listener : new ArrayList<DateSelectionListener>(listeners)) {
			listener.valueChanged(event);
		}
	}

	private static boolean same(List<Date[]> a, List<Date[]> b) {
		if (a.size() != b.size()) {
			return false;
		}
		for (int i = 0; i < a.size(); i++) {
			if (!a.get(i)[0].equals(b.get(i)[0]) || !a.get(i)[1].equals(b.get(i)[1])) {
				return false;
			}
		}
		return true;
	}

	private void changeIntervals(boolean clear, Date startDate, Date endDate) {
		final List<Date[]> old = new ArrayList<Date[]>(intervals);
		if (clear || selectionMode != MULTIPLE_INTERVAL_SELECTION) {
			intervals.clear();
		}
		if (startDate != null) {
			Date end = endDate != null ? endDate : startDate;
			// a single selection holds one date only
			if (selectionMode == SINGLE_SELECTION) {
				end = startDate;
			}
			intervals.add(startDate.after(end) ? new Date[] { end, startDate } : new Date[] { startDate, end });
			anchorSelectionDate = startDate;
			leadSelectionDate = end;
		}
		if (!same(old, intervals)) {
			fireValueChanged();
		}
	}

	public void setSelectionInterval(Date startDate, Date endDate) {
		changeIntervals(true, startDate, endDate);
	}

	public void addSelectionInterval(Date startDate, Date endDate) {
		changeIntervals(false, startDate, endDate);
	}

	/**
	 * Takes the interval out of the selection, splitting intervals it lies inside.
	 */
	public void removeSelectionInterval(Date startDate, Date endDate) {
		if (startDate == null) {
			return;
		}
		final Date end = endDate != null ? endDate : startDate;
		final List<Date[]> old = new ArrayList<Date[]>(intervals);
		final List<Date[]> kept = new ArrayList<Date[]>();
		for (final Date[] interval : intervals) {
			if (interval[1].before(startDate) || interval[0].after(end)) {
				kept.add(interval);
			} else {
				if (interval[0].before(startDate)) {
					kept.add(new Date[] { interval[0], new Date(startDate.getTime() - 1) });
				}
				if (interval[1].after(end)) {
					kept.add(new Date[] { new Date(end.getTime() + 1), interval[1] });
				}
			}
		}
		intervals.clear();
		intervals.addAll(kept);
		if (!same(old, intervals)) {
			fireValueChanged();
		}
	}

	public void setAnchorSelectionDate(Date anchorSelectionDate) {
		this.anchorSelectionDate = anchorSelectionDate;
	}

	public Date getAnchorSelectionDate() {
		return anchorSelectionDate;
	}

	public void setLeadSelectionDate(Date leadSelectionDate) {
		this.leadSelectionDate = leadSelectionDate;
	}

	public Date getLeadSelectionDate() {
		return leadSelectionDate;
	}

	public void setSelectedDate(Date date) {
		setSelectionInterval(date, date);
	}

	/**
	 * Selects the dates; a single selection keeps the last one.
	 */
	public void setSelectedDates(Date[] dates) {
		final List<Date[]> old = new ArrayList<Date[]>(intervals);
		intervals.clear();
		if (dates != null) {
			for (final Date date : dates) {
				if (date != null) {
					if (selectionMode != MULTIPLE_INTERVAL_SELECTION) {
						intervals.clear();
					}
					intervals.add(new Date[] { date, date });
				}
			}
		}
		if (!same(old, intervals)) {
			fireValueChanged();
		}
	}

	public Date getSelectedDate() {
		return intervals.isEmpty() ? null : intervals.get(0)[0];
	}

	public boolean isSelectedDate(Date date) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		final Date dayStart = calendar.getTime();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		final Date nextDayStart = calendar.getTime();
		for (final Date[] interval : intervals) {
			if (interval[0].before(nextDayStart) && !interval[1].before(dayStart)) {
				return true;
			}
		}
		return false;
	}
}
