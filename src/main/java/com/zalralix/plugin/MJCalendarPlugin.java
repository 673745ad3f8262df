/*
 * A Swing month calendar built on MJDateChooserPanel that binds to plugin fields: a current-date
 * field, an optional '0'/'1' selection string and a status string of per-day flag characters. The
 * constructors first read plugin parameters (navigation timeouts, separators, per-flag colors,
 * tooltips, names), then, when a dialog is given, link the view and the date field in both
 * directions. Field changes reload the selected date, selection and flags into the view. View
 * selection changes schedule a delayed "enter" on a daemon Timer, which hops to the event thread
 * and fires the dialog's enter action. Flag strings are decoded by splitFlaggedDatesString and
 * setStatus into maps keyed by day-start millis, which MJDateLabel reads while painting
 * backgrounds, the selection outline and brackets. The inUpdateOfPluginField and
 * inUpdateOfCalendar flags stop the field and view from feeding each other in a loop.
 */
package com.zalralix.plugin;

import com.jidesoft.combobox.DateSelectionEvent;
import com.jidesoft.combobox.DateSelectionListener;
import com.jidesoft.combobox.DateSelectionModel;
import com.jidesoft.utils.PortingUtils;
import com.zalralix.api.tagparser.layout.MAbstractPluginParameterRoot;
import com.zalralix.api.tagparser.layout.MSLLayoutMetrics;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.javabeans.sirius.calendar.JCalendarMonthBackground;
import com.zalralix.javabeans.sirius.calendar.JCalendarMonthStringBackground;
import com.zalralix.plugin.MPluginDialog.MDateType;
import com.zalralix.plugin.MPluginDialog.MPluginDateValue;
import com.zalralix.plugin.MPluginDialog.MPluginField;
import com.zalralix.plugin.MPluginDialog.MPluginStringValue;
import com.zalralix.plugin.MPluginDialog.MPluginType;
import com.zalralix.plugin.MPluginDialog.MPluginValue;
import com.zalralix.plugin.MPluginParameters.MPluginParameterChild;
import com.zalralix.plugin.MPluginParameters.MPluginParameterRoot;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.touch.MTouch;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class MJCalendarPlugin extends MJDateChooserPanel {

	/**
	 * Delay before the enter action runs when the selection changed inside a registered keyboard
	 * action. Each new change restarts the wait, so only the last of several quick key presses
	 * triggers enter.
	 */
	private static final int DefaultKeyboardNavigationTimerTimeout = 300;
	/**
	 * Delay used instead when the selection changed while the mouse button is held down.
	 */
	private static final int DefaultMousePressedNavigationTimerTimeout = 150;
	/**
	 * Delay used for every other selection change, such as a plain mouse click.
	 */
	private static final int DefaultMouseNavigationTimerTimeout = 50;
	/**
	 * Separates the day strings of consecutive months in the Selected and Status values.
	 */
	private static final char DefaultFlaggedMonthSeparator = ',';
	/**
	 * Marks where the current month's day string starts within those values.
	 */
	private static final char DefaultFlaggedCurrentMonthSeparator = ';';
	private static final boolean DefaultChangeDisplayedMonthIfOutsideCurrentMonth = true;
	private static final Color DefaultTextStyle = MSLLayoutMetrics.CPTextStyle.color;
	/**
	 * Default fill, text and bracket colors for the first three HighlightColors entries; entries
	 * after those default to white fill, white text and black brackets.
	 */
	private static final Color[] DefaultStatusColors = new Color[] { new Color(185, 137, 150), new Color(188, 235, 192), new Color(144, 170,
			184) };
	private static final Color[] DefaultStatusTextColors = new Color[] { Color.white, Color.white, Color.white };
	private static final Color[] DefaultBracketColors = new Color[] { Color.black, Color.black, Color.black };
	private static final Color DefaultStatusTextColor = Color.white;

	/**
	 * Swipe recognizer; it is attached to a component the first time the calendar is shown.
	 */
	private MTouch touch = new MTouch();

	/**
	 * Non-null from scheduling until the event-thread work finishes or a newer call replaces it.
	 * The accessors are synchronized because the TimerTask runs on the timer's own thread.
	 */
	private Timer navigationTimer;
	private boolean inKeyboardNavigation = false;
	private boolean inUpdateOfPluginField = false;
	private boolean inUpdateOfCalendar = false;
	/**
	 * True while a timer task has handed its work to the event queue and that work has not yet
	 * finished; while set, no new task is scheduled.
	 */
	private boolean enterTaskOnEventQueue = false;

	private synchronized void setEnterTaskOnEventQueue(boolean value) {
		enterTaskOnEventQueue = value;
	}

	private synchronized boolean isEnterTaskOnEventQueue() {
		return enterTaskOnEventQueue;
	}

	/**
	 * Only stops the Timer. The reference stays, so isNavigationTimerPending keeps returning true
	 * until removeNavigationTimer runs.
	 */
	private synchronized void cancelNavigationTimer() {
		if (navigationTimer != null) {
			navigationTimer.cancel();
		}
	}

	private synchronized void removeNavigationTimer() {
		navigationTimer = null;
	}

	/**
	 * Each schedule needs a new daemon Timer because a cancelled Timer cannot schedule again. The
	 * caller must have removed the previous timer first, as the assertion requires.
	 */
	private synchronized void createNewNavigationTimer(TimerTask timerTask, int timeOutInMilliseconds) {
		assert navigationTimer == null : "The 'navigationTimer' is != null";
		assert timerTask != null : "The 'timerTask' must be != null";
		navigationTimer = new Timer(true);
		navigationTimer.schedule(timerTask, timeOutInMilliseconds);
	}

	private synchronized boolean isNavigationTimerPending() {
		return navigationTimer != null;
	}

	/**
	 * Null in the two constructors that take no dialog; stopAutoScrolling checks for that before
	 * scheduling an enter.
	 */
	final MPluginDialog dialog;
	/**
	 * Field whose date drives the selected day; it is also the anchor month for decoding the
	 * selection and status strings.
	 */
	final MPluginField periodStartfield;
	/**
	 * Optional field holding '0'/'1' day strings that mark selected days.
	 */
	final MPluginField selected;
	/**
	 * Field holding per-day flag characters that choose colors, text colors, brackets and
	 * tooltips.
	 */
	final MPluginField status;

	private int keyboardNavigationTimerTimeout = DefaultKeyboardNavigationTimerTimeout;
	private int mousePressedNavigationTimerTimeout = DefaultMousePressedNavigationTimerTimeout;
	private int mouseNavigationTimerTimeout = DefaultMouseNavigationTimerTimeout;
	private char flaggedMonthSeparator = DefaultFlaggedMonthSeparator;
	private char flaggedCurrentMonthSeparator = DefaultFlaggedCurrentMonthSeparator;
	private boolean changeDisplayedMonthIfOutsideCurrentMonth = DefaultChangeDisplayedMonthIfOutsideCurrentMonth;
	private Color bracketColor = Color.black;
	private Color selectedColor = Color.black;

	/**
	 * Day-start millis of every day flagged '1' in the Selected field.
	 */
	private final Set<java.lang.Long> selectedDatesStatus = new HashSet();
	/**
	 * Day-start millis mapped to that day's flag character from the Status field.
	 */
	private final Map<java.lang.Long, java.lang.Character> flaggedDatesStatus = new HashMap();
	/**
	 * Characters accepted as flags in the Status string: '1'..'9' for the first nine
	 * HighlightColors entries, plus any single-character Key an entry declares.
	 */
	private final Set<java.lang.Character> knownFlagCharacters = new HashSet();
	/**
	 * Four gradient colors per flag character: the top half runs from the first to the second, the
	 * bottom half from the third to the fourth.
	 */
	private final Map<java.lang.Character, List<java.awt.Color>> statusColors = new HashMap();
	private final Map<java.lang.Character, java.awt.Color> bracketColors = new HashMap();
	private final Map<java.lang.Character, java.awt.Color> statusTextColors = new HashMap();
	/**
	 * Cached outline of all selected day labels in the date panel's coordinates. It is reset when
	 * the selection is reloaded and rebuilt lazily by the first selected label that paints.
	 */
	private final java.awt.geom.Area selectedDateLabelsArea = new Area();
	private final Map<java.lang.Character, java.lang.String> statusTooltips = new HashMap();

	/**
	 * Adopts the locale only if its calendar is Gregorian and its week starts on Monday, and
	 * returns whether it did. GregorianCalendar.getInstance is the inherited Calendar.getInstance,
	 * so some locales yield another calendar type; those are rejected.
	 */
	private boolean initializeLocaleIf(java.util.Locale candidateLocale) {
		if (candidateLocale != null) {
			Calendar calendar = GregorianCalendar.getInstance(candidateLocale);

			if (calendar instanceof GregorianCalendar) {
				if (calendar.getFirstDayOfWeek() == Calendar.MONDAY) {
					setLocale(candidateLocale);

					return true;
				}
			}
		}

		return false;
	}

	private void initializeProperties(MPluginAttributes pluginAttributes) {
		assert pluginAttributes != null : "'pluginAttributes' must be != null";

		// Transparent with no background, so whatever lies behind the panel shows through.
		setOpaque(false);
		setBackground(null);

		// Fallback order: the component locale, then the first available locale whose country is
		// "DK" (only that one is tried), then France, Germany and English, then any available
		// locale. If none qualifies the locale stays as it was; the first day of week is forced to
		// Monday regardless.
		if (!initializeLocaleIf(getLocale())) {
			boolean found = false;

			for (Locale locale : Locale.getAvailableLocales()) {
				if ("DK".equals(locale.getCountry())) {
					found = initializeLocaleIf(locale);
					break;
				}
			}

			if (!found) {
				for (Locale locale : new Locale[] {
						Locale.FRANCE,
						Locale.GERMANY,
						Locale.ENGLISH
				}) {
					if (initializeLocaleIf(locale)) {
						found = true;
						break;
					}
				}

				if (!found) {
					for (Locale locale : Locale.getAvailableLocales()) {
						if (initializeLocaleIf(locale)) {
							break;
						}
					}
				}
			}
		}

		setFirstDayOfWeek(Calendar.MONDAY);

		Font pluginFont = pluginAttributes.getPluginFont();

		if (pluginFont != null) {
			setFont(pluginFont);
		}

		setFocusable(true);

		// A non-null tooltip text registers the component with Swing's tooltip manager, which is
		// what lets per-day tooltips from getDateToolTip appear.
		setToolTipText("");
	}

	/**
	 * Each setting is read with its current value as the default, so a missing parameter keeps
	 * what the field already holds. The flag tables are cleared and rebuilt, so a repeated call
	 * replaces earlier entries instead of merging with them.
	 */
	private void initializePluginParameters(MPluginParameterRoot pluginParameterRoot) {
		int keyboardNavigationTimerTimeout = pluginParameterRoot.getPluginParameterChildInt("KeyboardNavigationTimerTimeout", this.keyboardNavigationTimerTimeout);

		// A negative timeout is ignored; zero is accepted and schedules the enter immediately.
		if (keyboardNavigationTimerTimeout >= 0) {
			this.keyboardNavigationTimerTimeout = keyboardNavigationTimerTimeout;
		}

		int mousePressedNavigationTimerTimeout = pluginParameterRoot.getPluginParameterChildInt("MousePressedNavigationTimerTimeout", this.mousePressedNavigationTimerTimeout);

		if (mousePressedNavigationTimerTimeout >= 0) {
			this.mousePressedNavigationTimerTimeout = mousePressedNavigationTimerTimeout;
		}

		int mouseNavigationTimerTimeout = pluginParameterRoot.getPluginParameterChildInt("MouseNavigationTimerTimeout", this.mouseNavigationTimerTimeout);

		if (mouseNavigationTimerTimeout >= 0) {
			this.mouseNavigationTimerTimeout = mouseNavigationTimerTimeout;
		}

		String flaggedMonthSeparatorAsString = pluginParameterRoot.getPluginParameterChildString("FlaggedMonthSeparator", String.valueOf(this.flaggedMonthSeparator));

		// Only a value of exactly one character replaces the separator; empty or longer strings
		// keep the previous one.
		if (flaggedMonthSeparatorAsString.length() == 1) {
			this.flaggedMonthSeparator = flaggedMonthSeparatorAsString.charAt(0);
		}

		String flaggedCurrentMonthSeparatorAsString = pluginParameterRoot.getPluginParameterChildString("FlaggedCurrentMonthSeparator", String.valueOf(this.flaggedCurrentMonthSeparator));

		if (flaggedCurrentMonthSeparatorAsString.length() == 1) {
			char flaggedCurrentMonthSeparator = flaggedCurrentMonthSeparatorAsString.charAt(0);

			// A current-month separator equal to the month separator is ignored, because the two
			// must differ for splitFlaggedDatesString to tell them apart.
			if (flaggedCurrentMonthSeparator != this.flaggedMonthSeparator) {
				this.flaggedCurrentMonthSeparator = flaggedCurrentMonthSeparator;
			}
		}

		changeDisplayedMonthIfOutsideCurrentMonth = pluginParameterRoot.getPluginParameterChildBoolean("ChangeDisplayedMonthIfOutsideCurrentMonth", changeDisplayedMonthIfOutsideCurrentMonth);

		bracketColor = pluginParameterRoot.getPluginParameterChildColor("BracketColor", bracketColor);
		selectedColor = pluginParameterRoot.getPluginParameterChildColor("SelectedColor", selectedColor);

		MPluginParameterChild highlightColors = pluginParameterRoot.getPluginParameterChild("HighlightColors");

		// Cleared here so flags from an earlier configuration cannot survive when the
		// HighlightColors child is absent or shorter.
		knownFlagCharacters.clear();
		statusColors.clear();
		statusTextColors.clear();
		bracketColors.clear();
		statusTooltips.clear();

		if (highlightColors != null) {
			for (int i = 0; i < highlightColors.getPluginParameterChildCount(); i += 1) {
				Color deafultStatusColor = (i >= DefaultStatusColors.length) ? new Color(255, 255, 255) : DefaultStatusColors[i];
				Color defaultStatusTextColor = (i >= DefaultStatusTextColors.length) ? new Color(255, 255, 255) : DefaultStatusTextColors[i];
				Color defaultBracketColor = (i >= DefaultBracketColors.length) ? new Color(0, 0, 0) : DefaultBracketColors[i];
				List<Color> statusColors = new ArrayList();

				// Color2, Color3 and Color4 each default to the color before them. For example, an
				// entry that sets only Color gets four equal colors and paints as a flat fill.
				statusColors.add(highlightColors.getPluginParameterChild(i).getPluginParameterChildColor("Color", deafultStatusColor));
				statusColors.add(highlightColors.getPluginParameterChild(i).getPluginParameterChildColor("Color2", statusColors.get(0)));
				statusColors.add(highlightColors.getPluginParameterChild(i).getPluginParameterChildColor("Color3", statusColors.get(1)));
				statusColors.add(highlightColors.getPluginParameterChild(i).getPluginParameterChildColor("Color4", statusColors.get(2)));

				Color statusTextColor = highlightColors.getPluginParameterChild(i)
						.getPluginParameterChildColor("TextColor", defaultStatusTextColor);
				Color bracketColor = highlightColors.getPluginParameterChild(i)
						.getPluginParameterChildColor("BracketColor", defaultBracketColor);
				MPluginParameterChild tooltipChild = highlightColors.getPluginParameterChild(i).getPluginParameterChild("Tooltip");
				// The Tooltip child's value is cast to String and stored per flag; null when the
				// entry has no tooltip.
				String statusTooltip = (tooltipChild != null ? (String) tooltipChild.getPluginParameterChildValue() : null);

				// The first nine entries are also reachable through the digits '1'..'9'
				if (i < 9) {
					String flagCharacterAsString = Integer.toString(i + 1);

					if (flagCharacterAsString != null && flagCharacterAsString.length() == 1) {
						Character flagCharacter = flagCharacterAsString.charAt(0);

						// A digit that an earlier entry already claimed as its Key is not
						// overwritten by this entry's position. A Key set by a later entry,
						// however, replaces the digit's mapping, because that put is
						// unconditional.
						if (!this.statusColors.containsKey(flagCharacter)) {
							knownFlagCharacters.add(flagCharacter);
							this.statusColors.put(flagCharacter, statusColors);
							this.statusTextColors.put(flagCharacter, statusTextColor);
							this.bracketColors.put(flagCharacter, bracketColor);
							this.statusTooltips.put(flagCharacter, statusTooltip);
						}
					}
				}

				MPluginParameterChild keyChild = highlightColors.getPluginParameterChild(i).getPluginParameterChild("Key");

				if (keyChild != null) {
					String keyTextAsString = keyChild.getPluginParameterChildString();

					if (keyTextAsString != null && keyTextAsString.length() == 1) {
						// A Key equal to either separator is rejected, since it would be split
						// away before it could be read as a day flag.
						if (keyTextAsString.indexOf(flaggedMonthSeparator) == -1 && keyTextAsString.indexOf(flaggedCurrentMonthSeparator) == -1) {
							Character flagCharacter = keyTextAsString.charAt(0);

							knownFlagCharacters.add(flagCharacter);
							this.statusColors.put(flagCharacter, statusColors);
							this.statusTextColors.put(flagCharacter, statusTextColor);
							this.bracketColors.put(flagCharacter, bracketColor);
							this.statusTooltips.put(flagCharacter, statusTooltip);
						}
					}
				}
			}
		}

		String previousMonthToolTip = pluginParameterRoot.getPluginParameterChildString("PreviousMonthString");

		setPreviousMonthToolTip(previousMonthToolTip);

		String nextMonthToolTip = pluginParameterRoot.getPluginParameterChildString("NextMonthString");

		setNextMonthToolTip(nextMonthToolTip);

		String todayToolTip = pluginParameterRoot.getPluginParameterChildString("GoToTodayString");

		setTodayToolTip(todayToolTip);

		// Week numbers and the days of the neighbouring months are shown unless the parameters
		// turn them off.
		boolean showWeekNumbers = pluginParameterRoot.getPluginParameterChildBoolean("ShowWeekNumbers", true);

		setShowWeekNumbers(showWeekNumbers);

		boolean showPreviousMonthDays = pluginParameterRoot.getPluginParameterChildBoolean("ShowPreviousMonthDays", true);

		setShowPreviousMonthDays(showPreviousMonthDays);

		boolean showNextMonthDays = pluginParameterRoot.getPluginParameterChildBoolean("ShowNextMonthDays", true);

		setShowNextMonthDays(showNextMonthDays);

		MPluginParameterChild dayNames = pluginParameterRoot.getPluginParameterChild("DayNames");

		if (dayNames != null) {
			String[] dayNamesArray = (String[]) dayNames.getPluginParameterValues();

			// The names are applied only when there is exactly one per day of the week; any other
			// count passes null to the setter, as does a missing DayNames child.
			if (dayNamesArray.length == getDaysInWeek()) {
				setDaysOfTheWeek(dayNamesArray);
			} else {
				setDaysOfTheWeek(null);
			}
		} else {
			setDaysOfTheWeek(null);
		}

		MPluginParameterChild monthNames = pluginParameterRoot.getPluginParameterChild("MonthNames");

		if (monthNames != null) {
			String[] monthNamesArray = (String[]) monthNames.getPluginParameterValues();

			// The same rule applies to month names: the array must have exactly getMonthsInYear()
			// entries.
			if (monthNamesArray.length == getMonthsInYear()) {
				setMonthsOfTheYear(monthNamesArray);
			} else {
				setMonthsOfTheYear(null);
			}
		} else {
			setMonthsOfTheYear(null);
		}
	}

	/**
	 * The icon resource paths come from UIManager keys and are loaded relative to this class. The
	 * buttons take no focus, so keyboard input stays on the calendar, and their pressed icon
	 * matches the normal icon, so a press shows no visual change.
	 */
	private void initializePrevTodayNextButtons() {
		getPrevButton().setIcon(new ImageIcon(getClass().getResource(UIManager.getString("JXMonthView.monthDownFileName"))));
		getPrevButton().setFocusable(false);
		getPrevButton().setRequestFocusEnabled(false);
		getPrevButton().setBorder(null);
		getPrevButton().setBorderPainted(false);
		getPrevButton().setOpaque(false);
		getPrevButton().setPressedIcon(getPrevButton().getIcon());

		getTodayButton().setIcon(new ImageIcon(getClass().getResource(UIManager.getString("JXMonthView.monthCurrentFileName"))));
		getTodayButton().setText("");
		getTodayButton().setFocusable(false);
		getTodayButton().setRequestFocusEnabled(false);
		getTodayButton().setBorder(null);
		getTodayButton().setBorderPainted(false);
		getTodayButton().setOpaque(false);
		getTodayButton().setPressedIcon(getTodayButton().getIcon());

		getNextButton().setIcon(new ImageIcon(getClass().getResource(UIManager.getString("JXMonthView.monthUpFileName"))));
		getNextButton().setFocusable(false);
		getNextButton().setRequestFocusEnabled(false);
		getNextButton().setBorder(null);
		getNextButton().setBorderPainted(false);
		getNextButton().setOpaque(false);
		getNextButton().setPressedIcon(getNextButton().getIcon());

		getPrevButton().setRolloverEnabled(false);
		getNextButton().setRolloverEnabled(false);

		// Once shown, install swipe navigation on the enclosing scroll view (or on this panel)
		addHierarchyListener(new HierarchyListener() {
			@Override
			public void hierarchyChanged(HierarchyEvent hierEvent) {
				if (hierEvent.getID() == HierarchyEvent.HIERARCHY_CHANGED) {
					if ((hierEvent.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
						if (isShowing()) {
							// When the calendar sits inside a scroll pane, swipes are taken from
							// the whole scrolled view rather than from this panel alone.
							JViewport scrollPaneViewport = (JViewport) MJComponentUtil.getAncestorOfClass(JViewport.class, MJCalendarPlugin.this);
							Container touchComponent;

							if (scrollPaneViewport != null && scrollPaneViewport.getView() instanceof JComponent) {
								touchComponent = (JComponent) scrollPaneViewport.getView();
							} else {
								touchComponent = MJCalendarPlugin.this;
							}

							((JComponent) touchComponent).setEnabled(true);

							touch.setTouchComponent((JComponent) touchComponent);
							touch.setSwipedRightAction(new AbstractAction("swipedRight") {
								@Override
								public void actionPerformed(ActionEvent evt) {
									// A swipe to the right moves to the previous day, and a swipe
									// to the left to the next day.
									prevDay();
								}
							});
							touch.setSwipedLeftAction(new AbstractAction("swipedLeft") {
								@Override
								public void actionPerformed(ActionEvent evt) {
									nextDay();
								}
							});

							// Removing the listener makes the touch setup run once, on the first
							// time the calendar is shown.
							removeHierarchyListener(this);
						}
					}
				}
			}
		});
	}

	// Splits the flag string into the months before, the current month and the months after,
	// using the month separator and the current-month separator.
	private static void splitFlaggedDatesString(char monthSeparator, char currentMonthSeparator, java.lang.String flaggedDatesAsString, List<java.lang.String> monthDates, AtomicReference<java.lang.String> monthStartingDateAsReference, List<java.lang.String> monthEndingDates) {
		// Without either separator the whole string is the current month (see the final else),
		// with no months before or after it.
		if (flaggedDatesAsString.indexOf(monthSeparator) != -1 || flaggedDatesAsString.indexOf(currentMonthSeparator) != -1) {
			// The template is written with ',' and ';' and then rewritten to the configured
			// separators. Group 1 greedily takes the leading month segments, group 3 the segment
			// that starts with the current separator, and group 5 the rest. Example: "AB,CD;EF,GH"
			// gives group 1 "AB,CD", group 3 ";EF," and group 5 "GH". A string with month
			// separators but no current separator puts everything in group 1 and leaves the
			// current month empty.
			Pattern pattern = Pattern.compile("(([^,;]*,?)*)((;?[^,;]*,?))(([^,;]*,?)*)".replace(',', monthSeparator).replace(';', currentMonthSeparator));

			if (pattern != null) {
				Matcher matcher = pattern.matcher(flaggedDatesAsString);

				if (matcher.matches()) {
					String monthStartDates = matcher.group(1);
					String monthStartingDate = matcher.group(3);
					String monthEndDates = matcher.group(5);

					monthDates.clear();
					// A limit greater than the length keeps trailing empty segments, so "AB,"
					// yields ["AB", ""]. A single blank segment means there were no months, so the
					// list is emptied below.
					monthDates.addAll(Arrays.asList(monthStartDates.split(String.valueOf(monthSeparator), monthStartDates.length() + 1)));

					if (monthDates.size() == 1) {
						String date = monthDates.get(0);

						if (date != null && date.trim().length() == 0) {
							monthDates.clear();
						}
					}

					// Removes the current-month separator at the start of group 3 and any month
					// separator at its end, leaving only the day characters, for example ";EF,"
					// becomes "EF".
					monthStartingDateAsReference.set(monthStartingDate.replaceAll(String.valueOf(monthSeparator), "").replaceAll(String.valueOf(currentMonthSeparator), ""));

					monthEndingDates.clear();
					monthEndingDates.addAll(Arrays.asList(monthEndDates.split(String.valueOf(monthSeparator), monthEndDates.length() + 1)));

					if (monthEndingDates.size() == 1) {
						String date = monthEndingDates.get(0);

						if (date != null && date.trim().length() == 0) {
							monthEndingDates.clear();
						}
					}
				} else {
					// An unmatched string yields no months at all and a null current month, which
					// setStatus then treats as "no data".
					monthDates.clear();
					monthStartingDateAsReference.set(null);
					monthEndingDates.clear();
				}
			} else {
				monthDates.clear();
				monthStartingDateAsReference.set(null);
				monthEndingDates.clear();
			}
		} else {
			monthDates.clear();
			monthStartingDateAsReference.set(flaggedDatesAsString);
			monthEndingDates.clear();
		}
	}

	// Each character of a month string is the flag of one day, starting with the first day of that month.
	private void setStatus(MPluginField periodStartfield, MPluginField status, Set<java.lang.Character> validFlagCharacters, Set<java.lang.Long> selectedDates, Map<java.lang.Long, java.lang.Character> flaggedDates) {
		if (status != null) {
			// Decoding starts at the first day of the month that lies as many months before the
			// period-start month as there are leading segments. Each character maps to one
			// consecutive day. A call with no status field, no string, no start date or a blank
			// current month clears both outputs.
			java.lang.String flaggedDatesAsString = ((MPluginStringValue) status.getPluginValue()).toKernelString();

			if (flaggedDatesAsString != null) {
				List<java.lang.String> monthDates = new ArrayList();
				AtomicReference<java.lang.String> monthStartingDateAsReference = new AtomicReference("");
				List<java.lang.String> monthEndingDates = new ArrayList();

				splitFlaggedDatesString(flaggedMonthSeparator, flaggedCurrentMonthSeparator, flaggedDatesAsString, monthDates, monthStartingDateAsReference, monthEndingDates);

				Calendar calendar = createCalendarInstance();
				boolean autoset = false;
				MPluginValue currentDateValue = periodStartfield.getPluginValue();

				if (currentDateValue instanceof MPluginDateValue) {
					java.util.Date currentDate = ((MPluginDateValue) currentDateValue).toDate();

					if (currentDate != null) {
						autoset = true;
						calendar.setTime(currentDate);
					}
				}

				if (autoset) {
					if (monthStartingDateAsReference.get() != null && monthStartingDateAsReference.get().trim().length() > 0) {
						// Moves to day 1 at 00:00:00.000, so every key stored below is a day-start
						// millisecond value. A label's lookup matches only if its own calendar
						// also holds a day start in the same time zone.
						calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMinimum(Calendar.DAY_OF_MONTH), calendar.getActualMinimum(Calendar.HOUR_OF_DAY), calendar.getActualMinimum(Calendar.MINUTE), calendar.getActualMinimum(Calendar.SECOND));
						calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
						// Steps back one month per leading segment. Example: start 15 Mar with
						// "10;01" (one leading segment) begins on 1 Feb, so 1 Feb gets '1', 2 Feb
						// gets '0', 1 Mar gets '0' and 2 Mar gets '1'.
						calendar.add(Calendar.MONTH, -monthDates.size());

						if (selectedDates != null) {
							selectedDates.clear();
						}

						if (flaggedDates != null) {
							flaggedDates.clear();
						}

						List<java.lang.String> utilisedMonths = new ArrayList();

						utilisedMonths.addAll(monthDates);
						utilisedMonths.add(monthStartingDateAsReference.get());
						utilisedMonths.addAll(monthEndingDates);

						for (java.lang.String utilisedMonth : utilisedMonths) {
							int dayOfMonth = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);

							for (int i = 0; i < utilisedMonth.length(); i += 1) {
								char c = utilisedMonth.charAt(i);

								// Characters past the month's last day are dropped; for example, a
								// 31-character segment for February sets only 28 or 29 days.
								if (dayOfMonth <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
									try {
										calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), dayOfMonth, calendar.getActualMinimum(Calendar.HOUR_OF_DAY), calendar.getActualMinimum(Calendar.MINUTE), calendar.getActualMinimum(Calendar.SECOND));
										calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

										dayOfMonth += 1;

										Character flagCharacter = c;

										// Characters outside the valid set still use up a day but
										// record nothing. Only '1' adds to selectedDates, and only
										// when that set is given, which is the call for the
										// Selected field.
										if (validFlagCharacters.contains(flagCharacter)) {
											if (selectedDates != null && flagCharacter.equals('1')) {
												selectedDates.add(calendar.getTimeInMillis());
											}
											if (flaggedDates != null) {
												flaggedDates.put(calendar.getTimeInMillis(), flagCharacter);
											}
										}
									} catch (NumberFormatException e) {
										dayOfMonth += 1;
									}
								} else {
									break;
								}
							}

							// Returns to day 1 before adding a month, so the next segment starts
							// on the first day of the following month.
							calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMinimum(Calendar.DAY_OF_MONTH), calendar.getActualMinimum(Calendar.HOUR_OF_DAY), calendar.getActualMinimum(Calendar.MINUTE), calendar.getActualMinimum(Calendar.SECOND));
							calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
							calendar.add(Calendar.MONTH, 1);
						}
					} else {
						if (selectedDates != null) {
							selectedDates.clear();
						}

						if (flaggedDates != null) {
							flaggedDates.clear();
						}
					}
				} else {
					if (selectedDates != null) {
						selectedDates.clear();
					}

					if (flaggedDates != null) {
						flaggedDates.clear();
					}
				}
			} else {
				if (selectedDates != null) {
					selectedDates.clear();
				}

				if (flaggedDates != null) {
					flaggedDates.clear();
				}
			}
		} else {
			if (selectedDates != null) {
				selectedDates.clear();
			}

			if (flaggedDates != null) {
				flaggedDates.clear();
			}
		}
	}

	private void setMonthViewSelectedDates(MPluginField periodStartfield, MPluginField selected) {
		// The Selected field accepts only '0' and '1'. Resetting the cached outline makes the next
		// paint rebuild it from the new set.
		setStatus(periodStartfield, selected, new HashSet<Character>(Arrays.asList(new Character[] { '0', '1' })), selectedDatesStatus, null);

		selectedDateLabelsArea.reset();
	}

	private void setMonthViewFlaggedDates(MPluginField periodStartfield, MPluginField status) {
		// Status characters are checked against knownFlagCharacters; no selection set is passed,
		// so a '1' here only flags the day and does not select it.
		setStatus(periodStartfield, status, knownFlagCharacters, null, flaggedDatesStatus);
	}

	/**
	 * Only date-valued fields are applied. setSelectedDate is skipped when the date is unchanged,
	 * so no extra selection event is raised.
	 */
	private void updateMonthViewFromField(MPluginField periodStartfield) {
		assert periodStartfield != null : "'periodStartfield' must be != null";

		MPluginValue periodStartfieldValue = periodStartfield.getPluginValue();

		if (periodStartfieldValue != null) {
			if (periodStartfieldValue instanceof MPluginDateValue) {
				java.util.Date periodStartValueAsDate = ((MPluginDateValue) periodStartfield.getPluginValue()).toDate();

				if (periodStartValueAsDate != null) {
					assert periodStartValueAsDate != null : "Internal consistency error, 'periodStartValueAsDate' is == null";

					Date oldDate = getSelectedDate();
					Date newDate = periodStartValueAsDate;

					if (oldDate == null || oldDate.equals(newDate) == false) {
						setSelectedDate(newDate);
					}
				} else {
					// A date value that holds no date clears the calendar's selection.
					setSelectedDate(periodStartValueAsDate);
				}
			}
		}
	}

	/**
	 * Null dates and fields of non-date type are ignored. Failures are passed to
	 * MClientGlobals.caughtException instead of reaching the caller.
	 */
	private void updateFieldFromDate(MPluginField periodStartfield, Date date) {
		assert periodStartfield != null : "'periodStartfield' must be != null";

		if (date != null) {
			MPluginType periodStartfieldType = periodStartfield.getType();

			if (periodStartfieldType instanceof MDateType) {
				try {
					boolean oldInUpdateOfPluginField = inUpdateOfPluginField;

					try {
						// Raised so the field's value listener, installed in the dialog
						// constructor, does not push this same value back into the calendar. The
						// old value is restored afterwards, so nested calls keep the outer state.
						inUpdateOfPluginField = true;
						periodStartfield.setPluginValue(((MDateType) periodStartfieldType).createValueFromDate(date));

					} finally {
						inUpdateOfPluginField = oldInUpdateOfPluginField;
					}
				} catch (NotLoggedInException e) {
					MClientGlobals.caughtException(e);
				} catch (MExternalError e) {
					MClientGlobals.caughtException(e);
				}
			}
		}
	}

	/**
	 * Debounces the enter action. It does nothing while the view itself is being filled from the
	 * field, which breaks the field-to-view-to-field loop. Each call cancels a pending timer and,
	 * unless work is already queued on the event thread, schedules a fresh one. With the 50 ms
	 * mouse delay, three clicks 20 ms apart therefore fire enter once, about 50 ms after the last
	 * click.
	 */
	private void updateFieldFromMonthViewOnEnter(final MPluginDialog dialog, final MPluginField periodStartfield, int navigationTimerInMilliseconds) {
		if (!inUpdateOfCalendar) {
			TimerTask navigationTimerTask;

			if (isNavigationTimerPending()) {
				cancelNavigationTimer();
				removeNavigationTimer();
			}

			if (isEnterTaskOnEventQueue() == false) {
				navigationTimerTask = new TimerTask() {
					@Override
					public void run() {
						setEnterTaskOnEventQueue(true);

						// Cancelling from inside the task ends the one-shot timer's thread. The
						// reference is left until the event-thread finally removes it, so a call
						// in the meantime sees the timer as pending.
						cancelNavigationTimer();

						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								try {
									// Enter is held back while auto-scrolling; stopAutoScrolling
									// schedules it again once scrolling ends.
									if (!isAutoScrolling()) {
										Action enterAction = dialog.getEnterAction();

										if (enterAction != null) {
											// The selected date is captured before the enter
											// action runs, because that action may change the
											// selection.
											Date selectedDate = getSelectedDate();

											if (enterAction.isEnabled()) {
												enterAction.actionPerformed(new ActionEvent(MJCalendarPlugin.this, ActionEvent.ACTION_FIRST, ""));
											}

											// If enter is still enabled after firing, the field is
											// taken as accepted and the view is reloaded from it.
											// Raising inUpdateOfCalendar keeps the resulting
											// selection events from scheduling another enter.
											if (enterAction.isEnabled()) {
												ignoreUnfocusedMouseClickedEvents();

												boolean oldInUpdateOfCalendar = inUpdateOfCalendar;

												try {
													inUpdateOfCalendar = true;

													updateMonthViewFromField(periodStartfield);
													setMonthViewSelectedDates(periodStartfield, selected);
													setMonthViewFlaggedDates(periodStartfield, status);
													updateCalendar();
													repaint();
												} finally {
													inUpdateOfCalendar = oldInUpdateOfCalendar;
												}
											} else {
												Action forcedEnterAction = dialog.getForcedEnterAction();

												if (forcedEnterAction != null) {
													// When the normal enter is disabled and the forced
													// enter is also disabled, the captured date is
													// written into the field, and the forced action
													// fires only if that write enabled it.
													if (!forcedEnterAction.isEnabled()) {
														updateFieldFromDate(periodStartfield, selectedDate);

														if (forcedEnterAction.isEnabled()) {
															forcedEnterAction.actionPerformed(new ActionEvent(MJCalendarPlugin.this, ActionEvent.ACTION_FIRST, ""));
														}
													}
												}
											}
										}
									}
								} finally {
									// Always cleared, even if an action throws, so later selection
									// changes can schedule again.
									setEnterTaskOnEventQueue(false);
									removeNavigationTimer();
								}
							}
						});
					}
				};
				createNewNavigationTimer(navigationTimerTask, navigationTimerInMilliseconds);
			}

			// The calendar repaints immediately, without waiting for the timer.
			updateCalendar();
			repaint();
		}
	}

	/**
	 * Every attribute and parameter lookup returns null or nothing, so all settings keep their
	 * defaults. No field or listener is wired, so flags and selections are never loaded.
	 */
	public MJCalendarPlugin() {
		initializeProperties(new MPluginAttributes() {
			@Override
			public Integer getPluginWidth() {
				return null;
			}

			@Override
			public Integer getPluginHeight() {
				return null;
			}

			@Override
			public java.awt.Font getPluginFont() {
				return null;
			}
		});
		initializePluginParameters(new MAbstractPluginParameterRoot() {
			@Override
			public MPluginParameterChild[] getPluginParameterChildren() {
				return new MPluginParameterChild[] {};
			}

			@Override
			public int getPluginParameterChildCount() {
				return 0;
			}

			@Override
			public MPluginParameterChild getPluginParameterChild(String name) {
				return null;
			}

			@Override
			public MPluginParameterChild getPluginParameterChild(int index) {
				return null;
			}
		});

		dialog = null;
		periodStartfield = null;
		selected = null;
		status = null;

		initializePrevTodayNextButtons();

		updateCalendar();
	}

	/**
	 * Reads the bound fields but installs no listeners and keeps dialog null, so the field and
	 * view do not sync. The CurrentDate and Status children are dereferenced directly and must
	 * exist; Selected may be absent.
	 */
	public MJCalendarPlugin(MPluginAttributes pluginAttributes, MPluginParameterRoot pluginParameterRoot) {
		initializeProperties(pluginAttributes);
		initializePluginParameters(pluginParameterRoot);

		dialog = null;

		periodStartfield = (MPluginField) pluginParameterRoot.getPluginParameterChild("CurrentDate").getPluginParameterChildValue();

		MPluginParameterChild selectedChild = pluginParameterRoot.getPluginParameterChild("Selected");

		selected = (selectedChild != null ? (MPluginField) selectedChild.getPluginParameterChildValue() : null);
		status = (MPluginField) pluginParameterRoot.getPluginParameterChild("Status").getPluginParameterChildValue();

		initializePrevTodayNextButtons();

		updateCalendar();
	}

	/**
	 * The only constructor that links the field and the view in both directions and enables the
	 * delayed enter action.
	 */
	public MJCalendarPlugin(final MPluginAttributes pluginAttributes, final MPluginDialog dialog, final MPluginParameterRoot pluginParameterRoot) {
		assert dialog != null : "'dialog' must be != null";

		initializeProperties(pluginAttributes);
		initializePluginParameters(pluginParameterRoot);

		this.dialog = dialog;

		periodStartfield = (MPluginField) pluginParameterRoot.getPluginParameterChild("CurrentDate").getPluginParameterChildValue();

		MPluginParameterChild selectedChild = pluginParameterRoot.getPluginParameterChild("Selected");

		selected = (selectedChild != null ? (MPluginField) selectedChild.getPluginParameterChildValue() : null);
		status = (MPluginField) pluginParameterRoot.getPluginParameterChild("Status").getPluginParameterChildValue();

		periodStartfield.addValueListener(new MPluginField.MPluginFieldValueListener() {
			@Override
			public void valuePropertyChanged() {
				// Changes written by updateFieldFromDate are ignored here. inUpdateOfCalendar is
				// raised during the reload so the selection events it causes do not schedule an
				// enter.
				if (!inUpdateOfPluginField) {
					boolean oldInUpdateOfCalendar = inUpdateOfCalendar;

					try {
						inUpdateOfCalendar = true;

						updateMonthViewFromField(periodStartfield);
						setMonthViewSelectedDates(periodStartfield, selected);
						setMonthViewFlaggedDates(periodStartfield, status);
						updateCalendar();
						repaint();
					} finally {
						inUpdateOfCalendar = oldInUpdateOfCalendar;
					}
				}
			}
		});

		DateSelectionModel selectionModel = getSelectionModel();

		if (selectionModel != null) {
			selectionModel.addDateSelectionListener(new DateSelectionListener() {
				@Override
				public void valueChanged(DateSelectionEvent e) {
					if (!isAutoScrolling()) {
						// The delay is chosen in priority order: keyboard navigation, then a held
						// mouse button, then the plain mouse delay; with the defaults that is 300,
						// 150 or 50 ms. Changes made during auto-scrolling are left to
						// stopAutoScrolling.
						updateFieldFromMonthViewOnEnter(dialog, periodStartfield, (inKeyboardNavigation ? keyboardNavigationTimerTimeout : (isMousePressed() ? mousePressedNavigationTimerTimeout : mouseNavigationTimerTimeout)));
					}
				}
			});
		}

		initializePrevTodayNextButtons();

		updateCalendar();
	}

	@Override
	protected void stopAutoScrolling(boolean clearTimer) {

		// Read before super.stopAutoScrolling, which may change the auto-scrolling state.
		final boolean oldAutoScrolling = isAutoScrolling();

		super.stopAutoScrolling(clearTimer);

		// When the timer is cleared, the displayed month snaps back to the month of the selected
		// date.
		if (clearTimer) {
			Calendar calendar = getSelectedCalendar();

			if (calendar != null) {
				setDisplayedMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), false);
			}
		}

		// Schedules the enter that the selection listener skipped while scrolling was active; this
		// needs both a dialog and a date field.
		if (oldAutoScrolling) {
			if (dialog != null) {
				if (periodStartfield != null) {
					updateFieldFromMonthViewOnEnter(dialog, periodStartfield, (inKeyboardNavigation ? keyboardNavigationTimerTimeout : (isMousePressed() ? mousePressedNavigationTimerTimeout : mouseNavigationTimerTimeout)));
				}
			}
		}
	}

	@Override
	protected Component createButtonPanel() {
		Component buttonPanel = super.createButtonPanel();

		getTodayButton().setRolloverEnabled(false);
		getTodayButton().setBorderPainted(false);

		return buttonPanel;
	}

	/**
	 * Plain JButtons that initializePrevTodayNextButtons then gives icons and strips of borders,
	 * focus and rollover.
	 */
	@Override
	protected AbstractButton createPrevButton() {
		return new JButton();
	}

	@Override
	protected AbstractButton createNextButton() {
		return new JButton();
	}

	/**
	 * One day cell. It stores the day's millis and its week-edge flags, which paintComponent uses
	 * to look up flags and draw the selection and brackets.
	 */
	private class MJDateLabel extends javax.swing.JLabel {

		/**
		 * -1 when the cell shows no date; that value matches no flag or selection key.
		 */
		private long timeInMillis = -1;
		private boolean selected = false;
		private boolean firstDayOfWeek = false;
		private boolean lastDayOfWeek = false;
		private boolean firstWeek = false;
		private boolean lastWeek = false;

		@Override
		public java.awt.Dimension getPreferredSize() {
			// The preferred size equals the minimum size, so the cells do not grow to fit their
			// text.
			return getMinimumSize();
		}

		@Override
		protected void paintComponent(java.awt.Graphics g) {
			// Painting order is flag background, then the label text via super, then the selection
			// outline, then brackets, so the text sits above the fill and below the outline.
			if (flaggedDatesStatus != null && flaggedDatesStatus.containsKey(timeInMillis)) {
				List<Color> colors = statusColors.get(flaggedDatesStatus.get(timeInMillis));

				if (colors != null) {
					// initializePluginParameters always stores four colors. Example for a height
					// of 20: the top gradient runs from y 0 to 10 and fills rows 1 to 10, and the
					// bottom gradient runs from y 11 to 19 and fills the remaining rows.
					if (colors.size() > 1) {
						java.awt.Graphics2D g2d = (java.awt.Graphics2D) g;

						if (MThisPlatform.getThisPlatform().isMacOSX()) {
							g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
						}

						g2d.setPaint(new GradientPaint(new Point(), colors.get(0), new java.awt.Point(0, getHeight() / 2), colors.get(1)));
						g2d.fillRect(1, 1, getWidth() - 1, (getHeight() / 2));
						g2d.setPaint(new GradientPaint(new Point(0, (getHeight() / 2) + 1), colors.get(2), new java.awt.Point(0, getHeight() - 1), colors.get(3)));
						g2d.fillRect(1, (getHeight() / 2 + 1), getWidth() - 1, getHeight() - (getHeight() / 2) - 1);
					} else if (colors.get(0) != null) {
						g.setColor(colors.get(0));
						g.fillRect(1, 1, getWidth() - 1, getHeight() - 1);
					}
				}
			}

			super.paintComponent(g);

			if (selectedDatesStatus != null && selectedDatesStatus.contains(timeInMillis)) {
				// Build the outline of all selected day labels once, shrunk to stay inside the calendar
				if (selectedDateLabelsArea.isEmpty()) {
					java.awt.geom.Area calendarArea = new Area();
					Map<Component, Date> dayMap = getDayMap();

					for (Component component : dayMap.keySet()) {
						java.awt.geom.Area componentBounds = new Area(component.getBounds());

						calendarArea.add(componentBounds);

						if (selectedDatesStatus.contains(dayMap.get(component).getTime())) {
							selectedDateLabelsArea.add(componentBounds);
						}
					}

					java.awt.geom.Area gaps = new Area(selectedDateLabelsArea);

					// Intersecting with the eight one-pixel shifts erodes the selection area,
					// pulling its outline one pixel inward on every side.
					for (int x = -1; x <= 1; x += 1) {
						for (int y = -1; y <= 1; y += 1) {
							if (x != 0 || y != 0) {
								gaps.intersect(selectedDateLabelsArea.createTransformedArea(AffineTransform.getTranslateInstance(x, y)));
							}
						}
					}

					selectedDateLabelsArea.intersect(gaps);

					java.awt.geom.Area edges = new Area(calendarArea);

					// Shifts from -2 to 1 keep only points whose neighbours up to two pixels right
					// and down and one pixel left and up lie inside the calendar. This trims the
					// outline so its stroke stays within the day grid.
					for (int x = -2; x <= 1; x += 1) {
						for (int y = -2; y <= 1; y += 1) {
							if (x != 0 || y != 0) {
								edges.intersect(calendarArea.createTransformedArea(AffineTransform.getTranslateInstance(x, y)));
							}
						}
					}

					selectedDateLabelsArea.intersect(edges);
				}

				java.awt.Graphics2D g2d = (java.awt.Graphics2D) g;

				if (MThisPlatform.getThisPlatform().isMacOSX()) {
					g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
				}

				if (!selectedDateLabelsArea.isEmpty()) {
					// The cached area is in date-panel coordinates; shifting by the label's
					// location lets each selected label paint its own part of the shared outline.
					Point location = getLocation();
					java.awt.geom.Area translatedArea = selectedDateLabelsArea.createTransformedArea(AffineTransform.getTranslateInstance(-location.x, -location.y));
					java.awt.Graphics2D lowerAreaG2d = (java.awt.Graphics2D) g2d.create();

					// A translucent white fill and a wide translucent white stroke are drawn
					// first. A 1-pixel line in selectedColor is then drawn with SRC, which
					// replaces the pixels beneath it instead of blending.
					lowerAreaG2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
					lowerAreaG2d.setColor(new java.awt.Color(1.0f, 1.0f, 1.0f, 0.4f));
					lowerAreaG2d.fill(translatedArea);
					lowerAreaG2d.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
					lowerAreaG2d.setColor(new java.awt.Color(1.0f, 1.0f, 1.0f, 0.6f));
					lowerAreaG2d.draw(translatedArea);

					lowerAreaG2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
					lowerAreaG2d.setColor(selectedColor);
					lowerAreaG2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
					lowerAreaG2d.draw(translatedArea);

					lowerAreaG2d.dispose();
				}
			}

			// Per-flag bracket colors are used only when more than one is registered. Unflagged
			// days look up a null key, get no color and fall back to the global BracketColor.
			if (bracketColors != null && bracketColors.size() > 1) {
				Color color = bracketColors.get(flaggedDatesStatus.get(timeInMillis));

				if (color != null) {
					g.setColor(color);
				} else {
					g.setColor(bracketColor);
				}
			} else {
				g.setColor(bracketColor);
			}

			// In single-selection mode the label draws its part of the eroded selection outline,
			// or a rectangle inset by 2 pixels when that part is empty.
			if (isSingleSelectionMode()) {
				if (selected) {
					java.awt.Graphics2D g2d = (java.awt.Graphics2D) g;
					Point location = getLocation();
					java.awt.geom.Area translatedArea = selectedDateLabelsArea.createTransformedArea(AffineTransform.getTranslateInstance(-location.x, -location.y));
					java.awt.Rectangle bounds = new java.awt.Rectangle(2, 2, getWidth() - 4, getHeight() - 4);
					java.awt.geom.Area edges = new Area(translatedArea);

					for (int x = -1; x <= 1; x += 1) {
						for (int y = -1; y <= 1; y += 1) {
							if (x != 0 || y != 0) {
								edges.intersect(translatedArea.createTransformedArea(AffineTransform.getTranslateInstance(x, y)));
							}
						}
					}

					java.awt.geom.Area interior = new Area(bounds);

					interior.intersect(edges);

					if (!interior.isEmpty()) {
						g2d.draw(interior);
					} else {
						g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
					}
				}
			} else {
				// With focus inside the calendar, the lines are inset by one pixel at the top, the
				// bottom and the outer ends of a week. Top and bottom lines are drawn on every
				// flagged day, left only on the first day of the week and right only on the last,
				// so a row of days forms one bracket.
				boolean isFocusInCalendar = MJComponentUtil.isFocusInComponent(MJCalendarPlugin.this);
				int x1 = (isFocusInCalendar ? (isFirstDayOfWeek() ? 1 : 0) : 0);
				int y1 = (isFocusInCalendar ? 1 : 0);
				int x2 = (isFocusInCalendar ? (isLastDayOfWeek() ? (getWidth() - 1) : getWidth()) : getWidth());
				int y2 = (isFocusInCalendar ? (getHeight() - 1) : getHeight());

				if (selected) {
					g.drawLine(x1, y1, x2, y1); // Top
					g.drawLine(x1, (y2 - 1), x2, (y2 - 1)); // Bottom
					if (isFirstDayOfWeek()) {
						g.drawLine(x1, y1, x1, (y2 - 1)); // Left
					}
					if (isLastDayOfWeek()) {
						g.drawLine((x2 - 1), y1, (x2 - 1), (y2 - 1)); // Right
					}
				}
			}
		}

		/**
		 * Each setter fires a property change and repaints, so updateDateLabel's calls redraw the
		 * cell.
		 */
		public void setTimeInMillis(long value) {
			long oldValue = timeInMillis;

			timeInMillis = value;

			firePropertyChange("timeInMillis", oldValue, timeInMillis);

			repaint();
		}

		public long getTimeInMillis() {
			return timeInMillis;
		}

		public void setSelected(boolean value) {
			boolean oldValue = selected;

			selected = value;

			firePropertyChange("selected", oldValue, selected);

			repaint();
		}

		public boolean isSelected() {
			return selected;
		}

		public void setFirstDayOfWeek(boolean value) {
			boolean oldValue = firstDayOfWeek;

			firstDayOfWeek = value;

			firePropertyChange("firstDayOfWeek", oldValue, firstDayOfWeek);

			repaint();
		}

		public boolean isFirstDayOfWeek() {
			return firstDayOfWeek;
		}

		public void setLastDayOfWeek(boolean value) {
			boolean oldValue = lastDayOfWeek;

			lastDayOfWeek = value;

			firePropertyChange("lastDayOfWeek", oldValue, value);

			repaint();
		}

		public boolean isLastDayOfWeek() {
			return lastDayOfWeek;
		}

		public void setFirstWeek(boolean value) {
			boolean oldValue = firstWeek;

			firstWeek = value;

			firePropertyChange("firstWeek", oldValue, firstWeek);

			repaint();
		}

		public boolean isFirstWeek() {
			return firstWeek;
		}

		public void setLastWeek(boolean value) {
			boolean oldValue = lastWeek;

			lastWeek = value;

			firePropertyChange("lastWeek", oldValue, value);

			repaint();
		}

		public boolean isLastWeek() {
			return lastWeek;
		}
	}

	@Override
	protected Component createMonthYearPanel() {
		Component monthYearPanel = super.createMonthYearPanel();

		if (monthYearPanel != null) {
			if (monthYearPanel instanceof JComponent) {
				// A new JCalendarMonthStringBackground is created only so its border can be copied
				// onto the month/year header.
				JComponent component = new JCalendarMonthStringBackground();

				((JComponent) monthYearPanel).setBorder(component.getBorder());
			}
		}

		return monthYearPanel;
	}

	@Override
	protected Component createDatePanel() {
		Component datePanel = super.createDatePanel();

		if (datePanel != null) {
			// The date grid takes its background color and border from a new
			// JCalendarMonthBackground.
			JComponent component = new JCalendarMonthBackground();

			datePanel.setBackground(component.getBackground());

			if (datePanel instanceof JComponent) {
				((JComponent) datePanel).setBorder(component.getBorder());
			}
		}

		return datePanel;
	}

	@Override
	protected JComponent createDateLabel(final int newFirstDayOfWeek) {
		JLabel dateLabel = new MJDateLabel();
		// Forwards mouse events, but swallows the press/release pair that forms a popup trigger
		MouseListener localMouseListener = new MouseListener() {
			// When a press is the popup trigger, the press is still forwarded but the matching
			// release is dropped. When only the release is the trigger, that release and the
			// following press are dropped.
			private boolean wasPopupTrigger = false;
			@Override
			public void mouseClicked(MouseEvent e) {
				_retargetMouselistener.mouseClicked(e);
			}

			@Override
			public void mousePressed(MouseEvent e) {
				if (!wasPopupTrigger) {
					_retargetMouselistener.mousePressed(e);

					wasPopupTrigger = e.isPopupTrigger();
				} else {
					wasPopupTrigger = false;
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (!wasPopupTrigger) {
					if (e.isPopupTrigger()) {
						wasPopupTrigger = true;
					} else {
						_retargetMouselistener.mouseReleased(e);

						wasPopupTrigger = false;
					}
				} else {
					wasPopupTrigger = false;
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				_retargetMouselistener.mouseEntered(e);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				_retargetMouselistener.mouseExited(e);
			}
		};

		// Each label sends mouse events to this panel itself as well as to the local listener,
		// which forwards them through the retargeting listeners.
		dateLabel.addMouseListener(this);
		dateLabel.addMouseMotionListener(_retargetMouseMotionlistener);
		dateLabel.addMouseListener(localMouseListener);

		dateLabel.setBorder(null);
		dateLabel.setIconTextGap(0);
		dateLabel.setHorizontalAlignment(SwingConstants.CENTER);
		dateLabel.setFont(getFont());

		PortingUtils.removeFocus(dateLabel);

		return dateLabel;
	}

	@Override
	protected JComponent createWeekOfYearPanel() {
		JComponent weekOfYearPanel = super.createWeekOfYearPanel();

		weekOfYearPanel.setBorder(new EmptyBorder(2, 0, 0, 0));

		return weekOfYearPanel;
	}

	@Override
	protected void updateDateLabel(JComponent dateLabel, Calendar calendar, boolean isNowDate, boolean focus, boolean isSelectedDate) {
		// The superclass styles the label first; the date, flags and flag text color are then
		// layered on top.
		super.updateDateLabel(dateLabel, calendar, isNowDate, focus, isSelectedDate);

		if (dateLabel instanceof MJDateLabel) {
			if (calendar != null) {
				long timeInMillis = calendar.getTimeInMillis();

				((MJDateLabel) dateLabel).setTimeInMillis(timeInMillis);
				((MJDateLabel) dateLabel).setSelected(isNowDate);

				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

				((MJDateLabel) dateLabel).setFirstDayOfWeek(calendar.getFirstDayOfWeek() == dayOfWeek);
				((MJDateLabel) dateLabel).setLastDayOfWeek(((calendar.getFirstDayOfWeek() + 6) % 7) == dayOfWeek);
				((MJDateLabel) dateLabel).setFirstWeek(false);
				((MJDateLabel) dateLabel).setLastWeek(false);

				if (flaggedDatesStatus != null && flaggedDatesStatus.containsKey(timeInMillis)) {
					Color textColor = statusTextColors.get(flaggedDatesStatus.get(timeInMillis));

					if (textColor != null) {
						// A flagged day uses its flag's text color when it is the selected date
						// and a brighter variant otherwise; flags without a text color use white.
						dateLabel.setForeground(isSelectedDate ? textColor : textColor.brighter());
					} else {
						dateLabel.setForeground(isSelectedDate ? DefaultStatusTextColor : DefaultStatusTextColor.brighter());
					}
				}
			} else {
				((MJDateLabel) dateLabel).setTimeInMillis(-1);
				((MJDateLabel) dateLabel).setSelected(false);
				((MJDateLabel) dateLabel).setFirstDayOfWeek(false);
				((MJDateLabel) dateLabel).setLastDayOfWeek(false);
				((MJDateLabel) dateLabel).setFirstWeek(false);
				((MJDateLabel) dateLabel).setLastWeek(false);

				// A cell with no date still gets the default status text color, chosen the same
				// way by isSelectedDate.
				dateLabel.setForeground(isSelectedDate ? DefaultStatusTextColor : DefaultStatusTextColor.brighter());
			}

			dateLabel.setOpaque(false);
		}
	}

	/**
	 * Returns the tooltip of the day's flag, looked up by the calendar's millis; it is null for
	 * unflagged days and for flags without a Tooltip.
	 */
	@Override
	public java.lang.String getDateToolTip(Calendar calendar) {
		if (calendar != null) {
			if (flaggedDatesStatus != null) {
				Character character = flaggedDatesStatus.get(calendar.getTimeInMillis());

				if (character != null) {
					if (statusTooltips != null) {
						return statusTooltips.get(character);
					} else {
						return null;
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public void registerKeyboardAction(final ActionListener action, KeyStroke keyStroke, int condition) {
		// Each keyboard action is wrapped so inKeyboardNavigation is true while it runs. Selection
		// events it causes then use the keyboard delay, and the displayed month is not switched
		// for days outside it. The previous value is restored so nested actions keep the outer
		// state.
		super.registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean oldInKeyboardNavigation = inKeyboardNavigation;

				inKeyboardNavigation = true;

				try {
					if (action != null) {
						action.actionPerformed(e);
					}
				} finally {
					inKeyboardNavigation = oldInKeyboardNavigation;
				}
			}
		}, keyStroke, condition);
	}

	@Override
	protected boolean changeDisplayedMonthIfOutsideCurrentMonth() {
		// Returns false during keyboard navigation, and otherwise the
		// ChangeDisplayedMonthIfOutsideCurrentMonth parameter, which defaults to true.
		return !inKeyboardNavigation && changeDisplayedMonthIfOutsideCurrentMonth;
	}
}
