// Stand-in for JIDE's commercial com.jidesoft.combobox.DateChooserPanel, which no registry serves;
// only the members the client calls. A month view: a title row (previous button, month and year,
// next button), a row of day names, six weeks of days with their week numbers, and a Today button.
// Clicking a day selects it in the DateSelectionModel, which tells its listeners.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * A month grid that, unlike JIDE's panel, draws each shown day only as its number, with an opaque
 * background as the sole mark of the selection.
 */
public class DateChooserPanel extends JPanel implements ActionListener, MouseListener {

	private static final long serialVersionUID = 1L;
	private static final int WEEKS = 6;
	private static final int DAYS = 7;

	/** Hands mouse events of a day label on to this panel, in its coordinates. */
	private final MouseListener _retargetMouseListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			retarget(e);
		}

		@Override
		public void mousePressed(MouseEvent e) {
			retarget(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			retarget(e);
		}
	};
	private final MouseMotionListener _retargetMouseMotionListener = new MouseMotionAdapter() {
		@Override
		public void mouseDragged(MouseEvent e) {
			retarget(e);
		}
	};

	private DateSelectionModel selectionModel;
	private final DateSelectionListener selectionListener = e -> updateCalendar();
	private final Map<JComponent, Date> dayMap = new HashMap<JComponent, Date>();
	private Calendar displayedCalendar;
	private Calendar todayCalendar;
	private int firstDayOfWeek;
	private boolean showWeekNumbers = true;
	private boolean showPreviousMonthDays = true;
	private boolean showNextMonthDays = true;
	private boolean viewOnly = false;

	// set by the create methods, which the constructor calls (no initializers, so they are kept)
	private JPanel titlePanel;
	private JPanel buttonPanel;
	private Component monthYearPanel;
	private JComponent monthLabel;
	private JComponent yearLabel;
	private AbstractButton prevButton;
	private AbstractButton nextButton;
	private AbstractButton todayButton;
	private JComponent[] dayOfWeekLabels;
	private JComponent[] weekOfYearLabels;
	private JComponent[] dateLabels;
	private JComponent weekOfYearPanel;

	public DateChooserPanel() {
		super(new BorderLayout());
		setFocusable(true);
		firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
		todayCalendar = createCalendarInstance();
		displayedCalendar = createCalendarInstance();
		displayedCalendar.set(Calendar.DAY_OF_MONTH, 1);
		setSelectionModel(new DefaultDateSelectionModel());
		// first mouse listener of the panel: selects the day under the mouse
		final MouseInputAdapter selectionHandler = new MouseInputAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				selectDayAt(e);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				selectDayAt(e);
			}
		};
		addMouseListener(selectionHandler);
		addMouseMotionListener(selectionHandler);

		titlePanel = new JPanel(new BorderLayout());
		prevButton = new JButton("<");
		prevButton.addActionListener(this);
		nextButton = new JButton(">");
		nextButton.addActionListener(this);
		final JPanel prevPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		prevPanel.add(prevButton);
		final JPanel nextPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		nextPanel.add(nextButton);
		titlePanel.add(prevPanel, BorderLayout.WEST);
		titlePanel.add(createMonthYearPanel(), BorderLayout.CENTER);
		titlePanel.add(nextPanel, BorderLayout.EAST);
		add(titlePanel, BorderLayout.NORTH);

		final JPanel monthPanel = new JPanel(new BorderLayout());
		final JPanel daysPanel = new JPanel(new BorderLayout());
		daysPanel.add(createDayHeaderPanel(), BorderLayout.NORTH);
		daysPanel.add(createDatePanel(), BorderLayout.CENTER);
		weekOfYearPanel = createWeekOfYearPanel();
		monthPanel.add(weekOfYearPanel, BorderLayout.WEST);
		monthPanel.add(daysPanel, BorderLayout.CENTER);
		add(monthPanel, BorderLayout.CENTER);
		add(createButtonPanel(), BorderLayout.SOUTH);
	}

	private void retarget(MouseEvent e) {
		dispatchEvent(SwingUtilities.convertMouseEvent((Component) e.getSource(), e, this));
	}

	private void selectDayAt(MouseEvent e) {
		final Component component = SwingUtilities.getDeepestComponentAt(this, e.getX(), e.getY());
		final Date date = dayMap.get(component);
		if (date != null && !viewOnly) {
			setSelectedDate(date);
		}
	}

	protected Calendar createCalendarInstance() {
		final Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(firstDayOfWeek);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	protected JPanel createPanel(LayoutManager manager) {
		return new JPanel(manager);
	}

	protected Component createMonthYearPanel() {
		final JPanel panel = createPanel(new FlowLayout(FlowLayout.CENTER, 4, 0));
		final JLabel month = new JLabel();
		month.addMouseListener(this);
		final JLabel year = new JLabel();
		year.addMouseListener(this);
		monthLabel = month;
		yearLabel = year;
		panel.add(month);
		panel.add(year);
		monthYearPanel = panel;
		return panel;
	}

	protected Component createDayHeaderPanel() {
		final JPanel panel = createPanel(new GridLayout(1, DAYS));
		dayOfWeekLabels = new JComponent[DAYS];
		for (int i = 0; i < DAYS; i++) {
			final JLabel label = new JLabel("", SwingConstants.CENTER);
			dayOfWeekLabels[i] = label;
			panel.add(label);
		}
		return panel;
	}

	/**
	 * The six weeks of day labels, row by row.
	 */
	protected Component createDatePanel() {
		final JPanel panel = createPanel(new GridLayout(WEEKS, DAYS));
		dateLabels = new JComponent[WEEKS * DAYS];
		for (int i = 0; i < dateLabels.length; i++) {
			dateLabels[i] = createDateLabel(i);
			panel.add(dateLabels[i]);
		}
		return panel;
	}

	protected JComponent createDateLabel(int index) {
		final JLabel label = new JLabel("", SwingConstants.CENTER);
		label.addMouseListener(_retargetMouseListener);
		label.addMouseMotionListener(_retargetMouseMotionListener);
		return label;
	}

	/**
	 * The week numbers, below an empty cell beside the day names.
	 */
	protected JComponent createWeekOfYearPanel() {
		final JPanel panel = createPanel(new GridLayout(WEEKS + 1, 1));
		panel.add(new JLabel(" "));
		weekOfYearLabels = new JComponent[WEEKS];
		for (int row = 0; row < WEEKS; row++) {
			weekOfYearLabels[row] = createWeekOfYearLabel(row);
			panel.add(weekOfYearLabels[row]);
		}
		return panel;
	}

	protected JComponent createWeekOfYearLabel(int row) {
		return new JLabel("", SwingConstants.CENTER);
	}

	protected Component createButtonPanel() {
		buttonPanel = createPanel(new FlowLayout(FlowLayout.CENTER));
		todayButton = new JButton("Today");
		todayButton.addActionListener(this);
		buttonPanel.add(todayButton);
		return buttonPanel;
	}

	protected void updateDayOfWeekLabel(JComponent component, Calendar calendar) {
		if (component instanceof JLabel) {
			((JLabel) component).setText(new DateFormatSymbols().getShortWeekdays()[calendar.get(Calendar.DAY_OF_WEEK)]);
		}
	}

	protected void updateMonthLabel(JComponent component, Calendar calendar) {
		if (component instanceof JLabel) {
			((JLabel) component).setText(new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)]);
		}
	}

	/**
	 * Shows the day of the calendar; selected: it is selected, emphasized: it is today,
	 * validMonth: it belongs to the displayed month.
	 */
	protected void updateDateLabel(JComponent component, Calendar calendar, boolean selected, boolean emphasized, boolean validMonth) {
		if (component instanceof JLabel) {
			((JLabel) component).setText(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
		}
		// Today and days outside the displayed month look like any other day here, because
		// emphasized and validMonth are ignored; JIDE's panel gives both a look of their own.
		component.setOpaque(selected);
	}

	/**
	 * Shows the displayed month with the selection and today marked.
	 */
	public void updateCalendar() {
		if (dateLabels == null) {
			return;
		}
		final Calendar calendar = createCalendarInstance();
		calendar.setTimeInMillis(displayedCalendar.getTimeInMillis());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		if (monthLabel != null) {
			updateMonthLabel(monthLabel, calendar);
		}
		if (yearLabel instanceof JLabel) {
			((JLabel) yearLabel).setText(Integer.toString(calendar.get(Calendar.YEAR)));
		}
		final int month = calendar.get(Calendar.MONTH);
		final int offset = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + DAYS) % DAYS;
		calendar.add(Calendar.DAY_OF_MONTH, -offset);
		dayMap.clear();
		for (int i = 0; i < dateLabels.length; i++) {
			if (i < DAYS && dayOfWeekLabels != null) {
				updateDayOfWeekLabel(dayOfWeekLabels[i], calendar);
			}
			if (i % DAYS == 0 && weekOfYearLabels != null && weekOfYearLabels[i / DAYS] instanceof JLabel) {
				((JLabel) weekOfYearLabels[i / DAYS]).setText(Integer.toString(calendar.get(Calendar.WEEK_OF_YEAR)));
			}
			final boolean validMonth = calendar.get(Calendar.MONTH) == month;
			final boolean shown = validMonth || (calendar.before(displayedCalendar) ? showPreviousMonthDays : showNextMonthDays);
			final Date date = calendar.getTime();
			final JComponent label = dateLabels[i];
			label.setVisible(shown);
			if (shown) {
				dayMap.put(label, date);
				final boolean today = calendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR);
				updateDateLabel(label, (Calendar) calendar.clone(), selectionModel != null && selectionModel.isSelectedDate(date), today, validMonth);
			}
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		if (weekOfYearPanel != null) {
			weekOfYearPanel.setVisible(showWeekNumbers);
		}
		revalidate();
		repaint();
	}

	/**
	 * Shows the month; force is for subclasses that keep the month in some cases. Returns whether
	 * the displayed month changed.
	 */
	public boolean setDisplayedMonth(int year, int month, boolean force) {
		if (displayedCalendar.get(Calendar.YEAR) == year && displayedCalendar.get(Calendar.MONTH) == month) {
			return false;
		}
		displayedCalendar.set(year, month, 1);
		updateCalendar();
		return true;
	}

	public Calendar getDisplayedCalendar() {
		return displayedCalendar;
	}

	private void moveDisplayedMonth(int months) {
		final Calendar calendar = (Calendar) displayedCalendar.clone();
		calendar.add(Calendar.MONTH, months);
		setDisplayedMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), true);
	}

	public void prevMonth() {
		moveDisplayedMonth(-1);
	}

	public void nextMonth() {
		moveDisplayedMonth(1);
	}

	public void prevDisplayMonth() {
		moveDisplayedMonth(-1);
	}

	public void nextDisplayMonth() {
		moveDisplayedMonth(1);
	}

	private void moveSelectedDay(int days) {
		final Calendar calendar = getSelectedCalendar();
		if (calendar != null) {
			calendar.add(Calendar.DAY_OF_MONTH, days);
			setSelectedCalendar(calendar);
		}
	}

	public void prevDay() {
		moveSelectedDay(-1);
	}

	public void nextDay() {
		moveSelectedDay(1);
	}

	public DateSelectionModel getSelectionModel() {
		return selectionModel;
	}

	public void setSelectionModel(DateSelectionModel selectionModel) {
		if (this.selectionModel != null) {
			this.selectionModel.removeDateSelectionListener(selectionListener);
		}
		this.selectionModel = selectionModel;
		if (selectionModel != null) {
			selectionModel.addDateSelectionListener(selectionListener);
		}
	}

	public boolean isSingleSelectionMode() {
		return selectionModel != null && selectionModel.getSelectionMode() == DateSelectionModel.SINGLE_SELECTION;
	}

	public Date getSelectedDate() {
		return selectionModel != null ? selectionModel.getSelectedDate() : null;
	}

	/**
	 * Selects the date and shows its month.
	 */
	public void setSelectedDate(Date date) {
		if (selectionModel != null) {
			selectionModel.setSelectedDate(date);
		}
		if (date != null) {
			final Calendar calendar = createCalendarInstance();
			calendar.setTime(date);
			setDisplayedMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), false);
		}
		updateCalendar();
	}

	public Calendar getSelectedCalendar() {
		final Date date = getSelectedDate();
		if (date == null) {
			return null;
		}
		final Calendar calendar = createCalendarInstance();
		calendar.setTime(date);
		return calendar;
	}

	public void setSelectedCalendar(Calendar calendar) {
		setSelectedDate(calendar != null ? calendar.getTime() : null);
	}

	public Calendar getTodayCalendar() {
		return todayCalendar;
	}

	public void setTodayCalendar(Calendar todayCalendar) {
		this.todayCalendar = todayCalendar;
	}

	/**
	 * The day labels shown, with their dates (JComponent to Date).
	 */
	@SuppressWarnings("rawtypes")
	public Map getDayMap() {
		return dayMap;
	}

	public int getFirstDayOfWeek() {
		return firstDayOfWeek;
	}

	public void setFirstDayOfWeek(int firstDayOfWeek) {
		this.firstDayOfWeek = firstDayOfWeek;
		displayedCalendar.setFirstDayOfWeek(firstDayOfWeek);
		updateCalendar();
	}

	public boolean isViewOnly() {
		return viewOnly;
	}

	public JPanel getTitlePanel() {
		return titlePanel;
	}

	public JPanel getButtonPanel() {
		return buttonPanel;
	}

	public Component getMonthYearPanel() {
		return monthYearPanel;
	}

	public JComponent getMonthLabel() {
		return monthLabel;
	}

	public JComponent getYearLabel() {
		return yearLabel;
	}

	public AbstractButton getPrevButton() {
		return prevButton;
	}

	public void setPrevButton(AbstractButton prevButton) {
		this.prevButton = prevButton;
	}

	public AbstractButton getNextButton() {
		return nextButton;
	}

	public void setNextButton(AbstractButton nextButton) {
		this.nextButton = nextButton;
	}

	public AbstractButton getTodayButton() {
		return todayButton;
	}

	public void setShowPreviousButton(boolean show) {
		prevButton.setVisible(show);
	}

	public void setShowNextButton(boolean show) {
		nextButton.setVisible(show);
	}

	public void setShowTodayButton(boolean show) {
		todayButton.setVisible(show);
	}

	/** There is no year spinner here; the year is shown as a label. */
	public void setShowYearSpinner(boolean show) {
	}

	/** There is no None button here. */
	public void setShowNoneButton(boolean show) {
	}

	/** There is no OK button here. */
	public void setShowOKButton(boolean show) {
	}

	/**
	 * Takes effect on the next updateCalendar.
	 */
	public void setShowWeekNumbers(boolean show) {
		showWeekNumbers = show;
	}

	public void setShowPreviousMonthDays(boolean show) {
		showPreviousMonthDays = show;
	}

	public boolean isShowPreviousMonthDays() {
		return showPreviousMonthDays;
	}

	public void setShowNextMonthDays(boolean show) {
		showNextMonthDays = show;
	}

	public boolean isShowNextMonthDays() {
		return showNextMonthDays;
	}

	@Override
	public void addNotify() {
		super.addNotify();
		updateCalendar();
	}

	/**
	 * Previous and next show the neighbouring month; Today selects today.
	 */
	public void actionPerformed(ActionEvent e) {
		final Object source = e != null ? e.getSource() : null;
		if (source == prevButton) {
			prevMonth();
		} else if (source == nextButton) {
			nextMonth();
		} else if (source == todayButton && !viewOnly) {
			setSelectedDate(createCalendarInstance().getTime());
		}
	}

	/**
	 * A click on a day label selects its day.
	 */
	public void mouseClicked(MouseEvent e) {
		final Date date = dayMap.get(e.getSource());
		if (date != null && !viewOnly) {
			setSelectedDate(date);
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
