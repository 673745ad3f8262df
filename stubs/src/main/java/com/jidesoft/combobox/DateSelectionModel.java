// Stand-in for JIDE's commercial com.jidesoft.combobox date chooser classes, which no registry
// serves; only the members the client calls.
package com.jidesoft.combobox;

import java.util.Date;

/**
 * The dates selected in a DateChooserPanel, as intervals of time.
 */
public interface DateSelectionModel {

	/** One date. */
	int SINGLE_SELECTION = 0;
	/** One interval of dates. */
	int SINGLE_INTERVAL_SELECTION = 1;
	/** Any number of intervals. */
	int MULTIPLE_INTERVAL_SELECTION = 2;

	int getSelectionMode();

	void addDateSelectionListener(DateSelectionListener listener);

	void removeDateSelectionListener(DateSelectionListener listener);

	void setSelectionInterval(Date startDate, Date endDate);

	void addSelectionInterval(Date startDate, Date endDate);

	void removeSelectionInterval(Date startDate, Date endDate);

	void setAnchorSelectionDate(Date anchorSelectionDate);

	void setLeadSelectionDate(Date leadSelectionDate);

	void setSelectedDate(Date date);

	void setSelectedDates(Date[] dates);

	/**
	 * The start of the first selected interval, null when nothing is selected.
	 */
	Date getSelectedDate();

	/**
	 * True when the day of the date overlaps a selected interval.
	 */
	boolean isSelectedDate(Date date);
}
