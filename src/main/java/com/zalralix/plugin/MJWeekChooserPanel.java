/*
 * A date chooser panel whose selection model widens every selection to one whole Monday-to-Sunday
 * week. Each override replaces the dates it is given with the week around a single date. Interval
 * methods use only startDate, and anchor and lead dates are snapped to the week's Monday.
 */
package com.zalralix.plugin;

import com.jidesoft.combobox.DefaultDateSelectionModel;

import java.util.Calendar;
import java.util.Date;

public class MJWeekChooserPanel extends MJDateChooserPanel {

	public MJWeekChooserPanel() {
		setSelectionModel(
				new DefaultDateSelectionModel(1) {
					// Moves the date back to Monday 00:00:00.000 of its week. Because weeks start
					// on Monday, a Sunday maps to the Monday six days earlier, not the next one. A
					// null date returns null.
					private Date
							weekStart(Date date)
					{
						if (date != null)
						{
							Calendar calendar = Calendar.getInstance();
							calendar.setMinimalDaysInFirstWeek(2);
							calendar.setFirstDayOfWeek(Calendar.MONDAY);
							calendar.setTime(date);
							calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
							calendar.set(Calendar.HOUR_OF_DAY, 0);
							calendar.set(Calendar.MINUTE, 0);
							calendar.set(Calendar.SECOND, 0);
							calendar.set(Calendar.MILLISECOND, 0);
							return calendar.getTime();
						}
						return null;
					}
					// MONDAY+6 evaluates to 8, which lenient Calendar resolves to six days after
					// Monday, the Sunday of the same week; the time is then set to 23:59:59.999.
					private Date
							weekEnd(Date date)
					{
						if (date != null)
						{
							Calendar calendar = Calendar.getInstance();
							calendar.setMinimalDaysInFirstWeek(2);
							calendar.setFirstDayOfWeek(Calendar.MONDAY);
							calendar.setTime(date);
							calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek()+6);
							calendar.set(Calendar.HOUR_OF_DAY, 23);
							calendar.set(Calendar.MINUTE, 59);
							calendar.set(Calendar.SECOND, 59);
							calendar.set(Calendar.MILLISECOND, 999);
							return calendar.getTime();
						}
						return null;
					}
					// endDate is ignored. A range from a Wednesday to the following Friday still
					// selects only the first Wednesday's week.
					public void
					setSelectionInterval(Date startDate, Date endDate)
					{
						super.setSelectionInterval(weekStart(startDate), weekEnd(startDate));
					}
					public void
					addSelectionInterval(Date startDate, Date endDate)
					{
						super.addSelectionInterval(weekStart(startDate), weekEnd(startDate));
					}
					public void
					removeSelectionInterval(Date startDate, Date endDate)
					{
						super.removeSelectionInterval(weekStart(startDate), weekEnd(startDate));
					}
					public void
					setAnchorSelectionDate(Date anchorSelectionDate)
					{
						super.setAnchorSelectionDate(weekStart(anchorSelectionDate));
					}
					public void
					setLeadSelectionDate(Date leadSelectionDate)
					{
						super.setLeadSelectionDate(weekStart(leadSelectionDate));
					}
					public void
					setSelectedDate(Date date)
					{
						super.setSelectionInterval(weekStart(date), weekEnd(date));
					}
					// Only the first date's week is selected. A null or empty array is passed to
					// super unchanged.
					public void
					setSelectedDates(Date[] dates)
					{
						if (
								dates != null
								&& dates.length > 0
								)
						{
							super.setSelectionInterval(weekStart(dates[0]), weekEnd(dates[0]));
						}
						else
						{
							super.setSelectedDates(dates);
						}
					}
				}
		);
	}

}
