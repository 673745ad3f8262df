/*
 * Turns the JIDE DateChooserPanel into a compact month grid. The title row holds the previous,
 * today and next buttons, and the month, year, weekday and week-number labels can be clicked, with
 * month and day names read from replaceable tables. The base constructor builds the grid through
 * the overridden create methods; this constructor then indexes each date label by column and row,
 * removes the base selection mouse listener and routes events to it through wrappers. Dragging
 * above or below the grid starts a MyAutoScroller, whose daemon thread pages months on the EDT and
 * selects the day nearest the pointer. A second daemon thread checks today's date once per second
 * while the panel is showing and its window is not iconified, and setDisplayedMonth reads the
 * press and scroll state to decide whether to change the displayed month.
 */
package com.zalralix.plugin;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.combobox.DateChooserPanel;
import com.jidesoft.combobox.DateSelectionModel;
import com.jidesoft.swing.NullPanel;
import com.jidesoft.utils.PortingUtils;
import com.zalralix.javabeans.cellrenderer.JCellRendererPane;
import com.zalralix.javabeans.sirius.focus.JFocus;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MThisPlatform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

/**
 * Several create and update overrides run inside the base constructor, before this class's field
 * initializers. Fields with initializers are set again after that call, while datePanel and
 * datePanelAsJComponent have no initializer and keep what createDatePanel stored there. The
 * constructor body depends on that when it walks the grid's children.
 */
public class MJDateChooserPanel extends DateChooserPanel {
    /**
     * Grid width in cells; a child's grid position is column = index % 7 and row = index / 7, and
     * the row count is the label count divided by 7.
     */
    private static final int NO_OF_DAYS_IN_WEEK = 7;
    private static final int NO_OF_MONTHS_IN_YEAR = 12;
    /**
     * Default day names, indexed by Calendar.DAY_OF_WEEK minus one, so entry 0 is Sunday. They are
     * used until setDaysOfTheWeek supplies others, and a null argument brings them back.
     */
    private static final String[] DEFAULT_DAYS_OF_THE_WEEK = new String[] {
            "#SUNDAY#",
            "#MONDAY#",
            "#TUESDAY#",
            "#WEDNESDAY#",
            "#THURSDAY#",
            "#FRIDAY#",
            "#SATURDAY#"
    };
    /**
     * Default month names, indexed directly by the zero-based Calendar.MONTH value, so entry 0 is
     * January and entry 11 is December.
     */
    private static final String[] DEFAULT_MONTHS_OF_THE_YEAR = new String[] {
            "#JANUARY#",
            "#FEBRUARY#",
            "#MARCH#",
            "#APRIL#",
            "#MAY#",
            "#JUNE#",
            "#JULY#",
            "#AUGUST#",
            "#SEPTEMBER#",
            "#OCTOBER#",
            "#NOVEMBER#",
            "#DECEMBER#"
    };
    /**
     * Until this initializer runs during construction the field is null, and getDayOfTheWeek and
     * getMonthOfTheYear fall back to the default arrays in that case. Afterwards the setters never
     * store null.
     */
    private String[] daysOfTheWeek = DEFAULT_DAYS_OF_THE_WEEK;
    private String[] monthsOfTheYear = DEFAULT_MONTHS_OF_THE_YEAR;
    /**
     * Within this class a tooltip text reaches its button only through the matching setter.
     */
    private String previousMonthToolTip = "#PREVIOUS#";
    private String nextMonthToolTip = "#NEXT#";
    private String todayToolTip = "#TODAY#";
    /**
     * True only while createDatePanel runs, so that createPanel builds the focus-painting panel
     * for the date grid and the base panel for everything else.
     */
    private boolean inCreateDatePanel = false;
    /**
     * The grid as returned by the base createDatePanel. Drag points are converted into its
     * coordinates, and the auto-scroller compares the pointer's y against its height.
     */
    private Component datePanel;
    /**
     * createPanel uses this to paint focusBackground over the grid while focus is inside the
     * chooser; it is added to the grid only for the length of that paint.
     */
    private final CellRendererPane cellRendererPane = new JCellRendererPane();
    private final JComponent focusBackground = new JFocus();
    /**
     * Keys are [column, row] lists built with Arrays.asList, which compare by content, so a
     * freshly built list finds the stored label. The inverse map gives a label's position. Both
     * are filled once in the constructor from the grid's children.
     */
    private final Map<List<Integer>, Component> dateLabelsMap = new HashMap<List<Integer>, Component>();
    private final Map<Component, List<Integer>> dateLabelsInverseMap = new HashMap<Component, List<Integer>>();
    private JComponent datePanelAsJComponent;
    /**
     * The scroller of the current drag, or null. stopAutoScrolling stops it and clears it, and
     * startAutoScrolling replaces it.
     */
    private MyAutoScroller autoScroller;
    /**
     * True while the wrapped mousePressed runs. setDisplayedMonth reads it so that a press does
     * not flip the displayed month.
     */
    private boolean inMousePressed = false;
    /**
     * These start as no-op adapters and the constructor replaces them with the base class's own
     * listeners. If the reflective read or the listener lookup fails, they stay no-op.
     */
    protected MouseMotionListener _retargetMouseMotionlistener = new MouseMotionAdapter() {};
    protected MouseListener _retargetMouselistener = new MouseAdapter() {};
    protected MouseInputListener _selectionMouseInputListener = new MouseInputAdapter() {};

    /**
     * Auto-scrolling for one drag. A daemon thread waits 750 ms and then, on the EDT, repeatedly
     * fires synthetic MOUSE_DRAGGED events at the up or down listener, spacing the steps by how
     * far the pointer is above or below the component. A Java thread can be started only once, so
     * each instance scrolls at most once and a new drag needs a new instance.
     */
    private class MyAutoScroller {
        /**
         * Delays in milliseconds. The first step comes after 750 ms, later steps after 500 down to
         * 50 ms depending on distance, and 150 px or more outside the component gives the fastest
         * rate.
         */
        private static final int INITIAL_AUTO_SCROLL_DELAY = 750;
        private static final int MIN_AUTO_SCROLL_DELAY = 50;
        private static final int MAX_AUTO_SCROLL_DELAY = 500;
        private static final int AUTO_SCROLL_DISTANCE = 150;
        private final Component component;
        /**
         * Last pointer position in the component's coordinates. update replaces it and stop clears
         * it to null, after which getAutoScrollDelay and autoScroll do nothing.
         */
        private Point currentMouse;
        private int currentModifiers;
        private int currentButtons;
        private final MouseMotionListener autoScrollUpMouseMotionListener;
        private final MouseMotionListener autoScrollDownActionMouseMotionListener;
        private final Thread autoScrollThread;
        /**
         * Guards the started and stopped flags together with the start and interrupt of the
         * thread, so that isAutoScrolling reads a consistent state from either thread.
         */
        private final Object autoScrollThreadLock = new Object();
        private boolean autoScrollThreadStarted = false;
        private boolean autoScrollThreadInterrupted = false;

        /**
         * The thread is created here but started only if the pointer is already above or below the
         * component. Otherwise a later update starts it once the pointer has left.
         */
        public MyAutoScroller(Component component, Point currentMouse, int currentModifiers, int currentButtons, MouseMotionListener autoScrollUpMouseMotionListener, MouseMotionListener autoScrollDownActionMouseMotionListener) {
            super();
            this.component = component;
            this.currentMouse = currentMouse;
            this.currentModifiers = currentModifiers;
            this.currentButtons = currentButtons;
            this.autoScrollUpMouseMotionListener = autoScrollUpMouseMotionListener;
            this.autoScrollDownActionMouseMotionListener = autoScrollDownActionMouseMotionListener;
            this.autoScrollThread = new Thread("AutoScrollThread") {
                @Override public void run() {
                    try {
                        // An interrupt during the first pause sets the thread's interrupted flag
                        // again, so the loop below finds isAutoScrolling false and does not run.
                        sleep(INITIAL_AUTO_SCROLL_DELAY);
                    } catch (InterruptedException e) {
                        interrupt();
                    }
                    // Each round computes the delay and performs one step in a single EDT
                    // runnable, checking isAutoScrolling again there because stop may have run
                    // since the loop test.
                    while(isAutoScrolling()) {
                        final AtomicReference<Integer> autoScrollDelay = new AtomicReference<Integer>();
                        MJEventUtil.invokeOnEDT(new Runnable() {
                            @Override public void run() {
                                if(isAutoScrolling()) {
                                    autoScrollDelay.set(getAutoScrollDelay());
                                    autoScroll();
                                }
                            }
                        });
                        // No stored delay means the step did not run or the pointer is back within
                        // the component's height. The scroller then ends itself through the
                        // panel's stopAutoScrolling, which also clears autoScroller and fires the
                        // property change.
                        if(autoScrollDelay.get() == null) {
                            MJEventUtil.invokeOnEDT(new Runnable() {
                                @Override public void run() {
                                    if(isAutoScrolling()) {
                                        stopAutoScrolling();
                                    }
                                }
                            });
                        } else {
                            try {
                                // Sleeps for the distance-based delay. An interrupt from stop sets
                                // the flag again and leaves the loop, ending the thread.
                                sleep(autoScrollDelay.get());
                            } catch (InterruptedException e) {
                                interrupt();
                                break;
                            }
                        }
                    }
                }
            };
            if(getAutoScrollDelay() != null) {
                synchronized(autoScrollThreadLock) {
                    autoScrollThread.setDaemon(true);
                    autoScrollThread.start();
                    autoScrollThreadStarted = true;
                }
            }
        }

        /**
         * Running means started, alive, not interrupted and not stopped. Once stop has been called
         * this stays false for the rest of the instance's life.
         */
        public boolean isAutoScrolling() {
            synchronized(autoScrollThreadLock) {
                return autoScrollThreadStarted && autoScrollThread.isAlive() && !autoScrollThread.isInterrupted() && !autoScrollThreadInterrupted;
            }
        }

        /**
         * Also starts the thread on the first update that finds the pointer outside, unless stop
         * was called first. The started flag keeps Thread.start from being called twice, which
         * would throw IllegalThreadStateException.
         */
        public void update(Point currentMouse, int currentModifiers, int currentButtons) {
            this.currentMouse = currentMouse;
            this.currentModifiers = currentModifiers;
            this.currentButtons = currentButtons;
            synchronized(autoScrollThreadLock) {
                if(!autoScrollThreadStarted && !autoScrollThreadInterrupted && getAutoScrollDelay() != null) {
                    autoScrollThread.setDaemon(true);
                    autoScrollThread.start();
                    autoScrollThreadStarted = true;
                }
            }
        }

        /**
         * The stopped flag is set under the lock together with the interrupt, so isAutoScrolling
         * turns false at once, even before the thread notices the interrupt.
         */
        public void stop() {
            synchronized(autoScrollThreadLock) {
                autoScrollThread.interrupt();
                autoScrollThreadInterrupted = true;
            }
            currentMouse = null;
            currentModifiers = 0;
        }

        // The further the mouse is outside the component, the shorter the delay between scroll steps
        private int calculateAutoScrollDelayFromDistance(int distance) {
            // Linear from 500 ms near the edge to 50 ms at 150 px, capped beyond that. A distance
            // of 75 gives 500 - 450 * 0.5 = 275 ms, 30 gives 500 - 450 * 0.2 = 410 ms, and 300
            // gives 50 ms.
            if(distance > 0) {
                return Math.round(MAX_AUTO_SCROLL_DELAY - (MAX_AUTO_SCROLL_DELAY - MIN_AUTO_SCROLL_DELAY) * (Math.min(distance, AUTO_SCROLL_DISTANCE) / (float)AUTO_SCROLL_DISTANCE));
            } else {
                return MAX_AUTO_SCROLL_DELAY;
            }
        }

        /**
         * Null means there is nothing to scroll: no component, no pointer, or a pointer from 0 to
         * height - 1. Below the bottom the distance is y - height and above the top it is -y; with
         * a height of 120, y = 195 gives 75 and y = -30 gives 30. A y equal to the height also
         * returns null.
         */
        private Integer getAutoScrollDelay() {
            if(component != null && currentMouse != null) {
                if(currentMouse.y >= 0 && currentMouse.y < component.getHeight()) {
                    return null;
                } else if(currentMouse.y > component.getHeight()) {
                    return calculateAutoScrollDelayFromDistance(currentMouse.y - component.getHeight());
                } else if(currentMouse.y <= 0) {
                    return calculateAutoScrollDelayFromDistance(-currentMouse.y);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        /**
         * The direction comes from the pointer. Below the bottom edge the down listener is called,
         * above the top edge the up listener, each with a drag event that carries the stored
         * modifiers, position and buttons. A y equal to the height calls neither.
         */
        private void autoScroll() {
            if(component != null && currentMouse != null) {
                if(currentMouse.y < 0 || currentMouse.y >= component.getHeight()) {
                    if(currentMouse.y > component.getHeight()) {
                        if(autoScrollDownActionMouseMotionListener != null) {
                            autoScrollDownActionMouseMotionListener.mouseDragged(new MouseEvent(component, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), currentModifiers, currentMouse.x, currentMouse.y, 0, false, currentButtons));
                        }
                    } else if(currentMouse.y < 0) {
                        if(autoScrollUpMouseMotionListener != null) {
                            autoScrollUpMouseMotionListener.mouseDragged(new MouseEvent(component, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), currentModifiers, currentMouse.x, currentMouse.y, 0, false, currentButtons));
                        }
                    }
                }
            }
        }
    };

    public MJDateChooserPanel() {
        super();
        setShowYearSpinner(false);
        setShowNextButton(true);
        setShowNextMonthDays(true);
        setShowNoneButton(false);
        setShowOKButton(false);
        setShowPreviousButton(true);
        setShowPreviousMonthDays(true);
        setShowTodayButton(true);
        // Year spinner, OK and None buttons are hidden; the previous, next and today buttons, days
        // of the adjacent months and week numbers are shown.
        setShowWeekNumbers(true);
        // The retargeting listeners are private in the library's base class, so they are read reflectively
        try {
            Field retargetField = DateChooserPanel.class.getDeclaredField("_retargetMouseListener");
            retargetField.setAccessible(true);
            _retargetMouselistener = (MouseListener)retargetField.get(this);
            Field retargetMotionField = DateChooserPanel.class.getDeclaredField("_retargetMouseMotionListener");
            retargetMotionField.setAccessible(true);
            _retargetMouseMotionlistener = (MouseMotionListener)retargetMotionField.get(this);
        } catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            // On failure the no-op adapters from the field initializers stay in place, so the date
            // labels receive listeners that do nothing.
            MDebugUtils.printStackTrace();
        }
        // The panel's first registered mouse listener is taken as the base selection handler. The
        // wrappers below call it once it has been removed from the panel.
        if(super.getMouseListeners()[0] != null) {
            _selectionMouseInputListener = ((MouseInputListener)super.getMouseListeners()[0]);
        }
        JPanel titlePanel = getTitlePanel();
        if(titlePanel != null) {
            // Four columns: previous button, today button, next button, and a month/year column
            // that takes the remaining width.
            titlePanel.setLayout(new FormLayout("left:min, center:min, right:min, center:min:grow", "center:min"));
            {
                CellConstraints constraints = new CellConstraints();
                int columnIndex = 1;
                {
                    // The previous and next buttons sit in their own containers inside the title
                    // panel. Each button is detached, and its container is removed from the title
                    // panel before the button is re-added directly.
                    Container prevParent = getPrevButton().getParent();
                    prevParent.remove(getPrevButton());
                    titlePanel.remove(prevParent);
                }
                {
                    Container nextParent = getNextButton().getParent();
                    nextParent.remove(getNextButton());
                    titlePanel.remove(nextParent);
                }
                titlePanel.remove(getMonthYearPanel());
                {
                    // A subclass can supply its own button through createPrevButton. The panel's
                    // action listener moves from the old button to the new one, so actionPerformed
                    // still recognises its clicks by source.
                    AbstractButton newPrevButton = createPrevButton();
                    if(newPrevButton != null) {
                        getPrevButton().removeActionListener(this);
                        (newPrevButton).addActionListener(this);
                        setPrevButton(newPrevButton);
                    }
                }
                titlePanel.add(getPrevButton(), constraints.xy(columnIndex++, 1));
                {
                    // columnIndex advances only when something is added. Without a button panel
                    // the today button is skipped, the next button lands in column 2 and the
                    // month/year panel in column 3.
                    JPanel buttonPanel = getButtonPanel();
                    if(buttonPanel != null) {
                        // The today button moves from the bottom button panel into the title row
                        // and is made non-focusable. actionPerformed requests focus for the panel
                        // after handling it.
                        JComponent todayButton = getTodayButton();
                        buttonPanel.remove(todayButton);
                        titlePanel.add(todayButton, constraints.xy(columnIndex++, 1));
                        todayButton.setFocusable(false);
                        todayButton.setRequestFocusEnabled(false);
                    }
                }
                {
                    AbstractButton newNextButton = createNextButton();
                    if(newNextButton != null) {
                        getNextButton().removeActionListener(this);
                        (newNextButton).addActionListener(this);
                        setNextButton(newNextButton);
                    }
                }
                titlePanel.add(getNextButton(), constraints.xy(columnIndex++, 1));
                titlePanel.add(getMonthYearPanel(), constraints.xy(columnIndex++, 1));
            }
        }
        // Repaints on focus gain and loss, so the focus overlay painted by the grid panel from
        // createPanel appears and disappears.
        MJComponentUtil.addFocusListenerToComponents(this, new FocusListener() {
            @Override public void focusLost(FocusEvent event) {
                repaint();
            }

            @Override public void focusGained(FocusEvent event) {
                repaint();
            }
        });
        if(datePanelAsJComponent != null) {
            Component[] components = datePanelAsJComponent.getComponents();
            if(components != null) {
                int index = 0;
                for(Component component : components) {
                    // Positions come from child order. Index 9 becomes [9 % 7, 9 / 7] = [2, 1],
                    // the third column of the second row, and a 42-cell grid gives rows 0 to 5.
                    List<Integer> position = Arrays.asList(new Integer[]{index % NO_OF_DAYS_IN_WEEK, index / NO_OF_DAYS_IN_WEEK});
                    dateLabelsMap.put(position, component);
                    dateLabelsInverseMap.put(component, position);
                    // The labels were created before this class's listener fields were set.
                    component.addMouseMotionListener(_retargetMouseMotionlistener);
                    component.addMouseListener(_retargetMouselistener);
                    ++index;
                }
            }
        }
        // The selection handler no longer receives motion events directly; the wrapper passes each
        // one on and also feeds drags to the auto-scroller.
        removeMouseMotionListener(_selectionMouseInputListener);
        addMouseMotionListener(new MouseMotionListener() {
            @Override public void mouseMoved(MouseEvent event) {
                _selectionMouseInputListener.mouseMoved(event);
            }

            @Override public void mouseDragged(MouseEvent event) {
                _selectionMouseInputListener.mouseDragged(event);
                if(datePanel != null) {
                    // Converted into grid coordinates because the scroller compares y with the
                    // grid's height, not the chooser's.
                    Point point = SwingUtilities.convertPoint(MJDateChooserPanel.this, event.getPoint(), datePanel);
                    // A running scroller only gets the new pointer. With no scroller, or one whose
                    // thread has not started because the pointer stayed inside, startAutoScrolling
                    // builds a fresh one for this event.
                    if(isAutoScrolling()) {
                        updateAutoScrolling(point, event.getModifiers(), event.getButton());
                    } else {
                        // Up listener: pages back one month, then selects the date that now sits
                        // in the label nearest the pointer. Repeated steps keep paging backwards
                        // while the selection follows the pointer's column.
                        startAutoScrolling(datePanel, point, event.getModifiers(), event.getButton(), new MouseMotionListener() {
                            @Override public void mouseMoved(MouseEvent e) {
                            }

                            @Override public void mouseDragged(MouseEvent e) {
                                Point point = e.getPoint();
                                // The synthetic event's point is in grid coordinates, while
                                // getNearestDateLabel compares screen coordinates.
                                SwingUtilities.convertPointToScreen(point, datePanel);
                                Component component = getNearestDateLabel(point);
                                if(component != null) {
                                    // The nearest label is found before paging, and its date is
                                    // read from the day map after paging, so the new month's date
                                    // for that cell is selected.
                                    prevDisplayMonth();
                                    Map<JComponent, Date> map = getDayMap();
                                    if(map != null) {
                                        Date date = map.get(component);
                                        if(date != null) {
                                            setSelectedDate(date);
                                            updateCalendar();
                                            repaint();
                                        }
                                    }
                                }
                            }
                        }, new MouseMotionListener() {
                            @Override public void mouseMoved(MouseEvent e) {
                            }

                            // Same as the up listener, but pages forward for a pointer below the
                            // grid.
                            @Override public void mouseDragged(MouseEvent e) {
                                Point point = e.getPoint();
                                SwingUtilities.convertPointToScreen(point, datePanel);
                                Component component = getNearestDateLabel(point);
                                if(component != null) {
                                    nextDisplayMonth();
                                    Map<JComponent, Date> map = getDayMap();
                                    if(map != null) {
                                        Date date = map.get(component);
                                        if(date != null) {
                                            setSelectedDate(date);
                                            updateCalendar();
                                            repaint();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
        removeMouseListener(_selectionMouseInputListener);
        addMouseListener(new MouseListener() {
            // A click only ends scrolling and is not passed to the selection handler, which
            // already received the press through its mouseClicked.
            @Override public void mouseClicked(MouseEvent event) {
                stopAutoScrolling();
            }

            @Override public void mousePressed(MouseEvent event) {
                // The previous flag value is restored in finally, so a nested or failing call
                // leaves it as it was.
                boolean wasMousePressed = inMousePressed;
                try {
                    inMousePressed = true;
                    requestFocus();
                    Map<JComponent, Date> map = getDayMap();
                    if(map != null) {
                        // Only a hit on a day label selects a date here; a hit on any other
                        // component only passes the event on.
                        Component component = findComponentAt(event.getX(), event.getY());
                        if(map.containsKey(component)) {
                            setSelectedDate(map.get(component));
                            updateCalendar();
                            repaint();
                        }
                    }
                    // The press goes to the selection handler's mouseClicked, not its
                    // mousePressed, followed by the end of any scrolling.
                    _selectionMouseInputListener.mouseClicked(event);
                    stopAutoScrolling();
                } finally {
                    inMousePressed = wasMousePressed;
                }
            }

            @Override public void mouseReleased(MouseEvent event) {
                _selectionMouseInputListener.mouseReleased(event);
                // Releasing the button ends any drag scrolling after the handler has seen the
                // release.
                stopAutoScrolling(true);
            }

            @Override public void mouseEntered(MouseEvent event) {
                _selectionMouseInputListener.mouseEntered(event);
            }

            @Override public void mouseExited(MouseEvent event) {
                _selectionMouseInputListener.mouseExited(event);
            }
        });
        if(datePanelAsJComponent != null) {
            // Entering or leaving the grid discards any scroller; a later drag event then builds a
            // new one.
            datePanelAsJComponent.addMouseListener(new MouseAdapter() {
                @Override public void mouseEntered(MouseEvent event) {
                    stopAutoScrolling();
                }

                @Override public void mouseExited(MouseEvent event) {
                    stopAutoScrolling();
                }
            });
        }
        // Any focus change also ends drag scrolling.
        MJComponentUtil.addFocusListenerToComponents(this, new FocusListener() {
            @Override public void focusLost(FocusEvent event) {
                stopAutoScrolling();
            }

            @Override public void focusGained(FocusEvent event) {
                stopAutoScrolling();
            }
        });
        // The existing space binding is replaced. Space now replays an action event to every
        // listener of the today button, with the button as source, so a handler that checks the
        // source, such as actionPerformed, treats it as a today click.
        unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0));
        registerKeyboardAction(new ActionListener() {
            @Override public void actionPerformed(ActionEvent event) {
                AbstractButton button = getTodayButton();
                if(button != null) {
                    ActionListener[] actionListeners = button.getActionListeners();
                    if(actionListeners != null) {
                        for(ActionListener listener : actionListeners) {
                            if(listener != null) {
                                listener.actionPerformed(new ActionEvent(button, event.getID(), event.getActionCommand()));
                            }
                        }
                    }
                }
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Keeps "today" up to date while the panel is showing and its window is not iconified
        addHierarchyListener(new HierarchyListener() {
            // Both fields belong to this listener: the running clock thread, null when stopped,
            // and the listener attached to the top-level window, null when detached.
            private Thread systemClockThread;
            private WindowStateListener windowStateListener;

            private Thread createSystemClockThread() {
                // Once a second the thread asks updateToday on the EDT to compare the date. An
                // interrupt sets the flag again and leaves the loop, so the thread ends, and a
                // later start creates a new one.
                return new Thread("SystemClockTimer") {
                    @Override public void run() {
                        while(!isInterrupted()) {
                            try {
                                sleep(1000);
                                MJEventUtil.invokeOnEDT(new Runnable() {
                                    @Override public void run() {
                                        updateToday();
                                    }
                                });
                            } catch (InterruptedException e) {
                                interrupt();
                                break;
                            }
                        }
                    }
                };
            }

            private void startSystemClockThread() {
                // Starts at most one clock thread; further show events while it runs do nothing.
                if(systemClockThread == null) {
                    systemClockThread = createSystemClockThread();
                    systemClockThread.setDaemon(true);
                    systemClockThread.start();
                }
            }

            private void interruptSystemClockThread() {
                if(systemClockThread != null) {
                    // Dropping the reference lets startSystemClockThread create a fresh thread,
                    // since a finished thread cannot be started again.
                    systemClockThread.interrupt();
                    systemClockThread = null;
                }
            }

            @Override public void hierarchyChanged(HierarchyEvent event) {
                // Reacts only to changes in displayability or showing state; other hierarchy
                // events are ignored.
                if(event.getID() == HierarchyEvent.HIERARCHY_CHANGED && (event.getChangeFlags() & (HierarchyEvent.DISPLAYABILITY_CHANGED | HierarchyEvent.SHOWING_CHANGED)) != 0) {
                    if(isDisplayable() && isShowing()) {
                        // The window listener is attached once while the panel is showing. It
                        // stops the clock when the window becomes iconified and restarts it when
                        // the window is restored, and it acts only when the iconified bit actually
                        // changes.
                        if(windowStateListener == null) {
                            Container topLevelAncestor = getTopLevelAncestor();
                            if(topLevelAncestor instanceof Window) {
                                Window window = (Window)topLevelAncestor;
                                windowStateListener = new WindowStateListener() {
                                    @Override public void windowStateChanged(WindowEvent event) {
                                        switch(event.getID()) {
                                        case WindowEvent.WINDOW_STATE_CHANGED:
                                            boolean oldIsIconified = (event.getOldState() & Frame.ICONIFIED) != 0;
                                            boolean newIsIconified = (event.getNewState() & Frame.ICONIFIED) != 0;
                                            if(oldIsIconified != newIsIconified) {
                                                if(newIsIconified) {
                                                    interruptSystemClockThread();
                                                } else {
                                                    startSystemClockThread();
                                                }
                                            }
                                            break;
                                        }
                                    }
                                };
                                window.addWindowStateListener(windowStateListener);
                            }
                        }
                        // Started whenever the panel is showing, even without a window listener
                        // when the top-level ancestor is not a Window.
                        startSystemClockThread();
                    } else {
                        // When hidden or no longer displayable, the listener is removed only if
                        // the ancestor is still a Window, and the clock is stopped in every case.
                        if(windowStateListener != null) {
                            Container topLevelAncestor = getTopLevelAncestor();
                            if(topLevelAncestor instanceof Window) {
                                Window window = (Window)topLevelAncestor;
                                window.removeWindowStateListener(windowStateListener);
                                windowStateListener = null;
                            }
                        }
                        interruptSystemClockThread();
                    }
                }
            }
        });
    }

    /**
     * One-shot flag: set through ignoreUnfocusedMouseClickedEvents and cleared at the end of every
     * mouseClicked.
     */
    private boolean ignoreUnfocusedMouseClickedEvents = false;

    protected void ignoreUnfocusedMouseClickedEvents() {
        ignoreUnfocusedMouseClickedEvents = true;
    }

    /**
     * True only while a scroller exists and its thread is running.
     */
    protected boolean isAutoScrolling() {
        return autoScroller != null && autoScroller.isAutoScrolling();
    }

    /**
     * The old scroller is stopped before the new one is built. The new one may not be running yet
     * if the point is inside the component.
     */
    protected void startAutoScrolling(Component component, Point point, int modifiers, int buttons, MouseMotionListener autoScrollUpMouseMotionListener, MouseMotionListener autoScrollDownActionMouseMotionListener) {
        boolean autoScrolling = isAutoScrolling();
        if(autoScroller != null) {
            autoScroller.stop();
        }
        autoScroller = new MyAutoScroller(component, point, modifiers, buttons, autoScrollUpMouseMotionListener, autoScrollDownActionMouseMotionListener);
        // Fired with the earlier state as old value and the new scroller's actual state as new
        // value, so listeners see a change only when the state really changed.
        firePropertyChange("autoScrolling", autoScrolling, isAutoScrolling());
    }

    /**
     * Does nothing without a scroller; otherwise passes the pointer on.
     */
    protected void updateAutoScrolling(Point point, int modifiers, int buttons) {
        if(autoScroller != null) {
            boolean wasAutoScrolling = isAutoScrolling();
            autoScroller.update(point, modifiers, buttons);
            // The scroller's thread may start here, once the pointer has left the grid.
            firePropertyChange("autoScrolling", wasAutoScrolling, isAutoScrolling());
        }
    }

    protected void stopAutoScrolling() {
        stopAutoScrolling(false);
    }

    /**
     * Stops and discards the scroller and fires the property change only if a running scroller was
     * stopped.
     */
    protected void stopAutoScrolling(boolean force) {
        boolean wasAutoScrolling = isAutoScrolling();
        if(autoScroller != null) {
            autoScroller.stop();
            autoScroller = null;
        }
        boolean nowAutoScrolling = isAutoScrolling();
        if(wasAutoScrolling != nowAutoScrolling) {
            firePropertyChange("autoScrolling", wasAutoScrolling, nowAutoScrolling);
        }
    }

    /**
     * Lets subclasses tell whether a wrapped press is being processed.
     */
    protected boolean isMousePressed() {
        return inMousePressed;
    }

    /**
     * Linear search over every date label for the one whose centre, in screen coordinates, is
     * closest to the given screen point. A point 3 px right of and 4 px below a centre is 5 px
     * away. With a tie, the first label reached in map order wins; a null point or an empty map
     * gives null.
     */
    private Component getNearestDateLabel(Point point) {
        if(point != null) {
            double nearestDistance = Double.MAX_VALUE;
            Component nearest = null;
            for(Component label : dateLabelsMap.values()) {
                // The rectangle starts at the label's own origin, so its centre is in label
                // coordinates until convertPointToScreen moves it.
                Rectangle rectangle = new Rectangle(new Point(), label.getSize());
                Point labelCenter = new Point(rectangle.x + rectangle.width / 2, rectangle.y + rectangle.height / 2);
                Point screenCenter = new Point(labelCenter);
                SwingUtilities.convertPointToScreen(screenCenter, label);
                double distance = Math.sqrt(Math.pow(Math.abs(point.x - screenCenter.x), 2) + Math.pow(Math.abs(point.y - screenCenter.y), 2));
                if(distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = label;
                }
            }
            return nearest;
        } else {
            return null;
        }
    }

    /**
     * Maps the selected date to a grid label. A date before the first cell clamps to the top-left
     * label, a date after the last cell to the bottom-right label, and otherwise the result is the
     * cell whose day-map date equals the selected day at midnight. Null when nothing is selected,
     * the day map or a corner date is missing, or no cell matches.
     */
    private Component getSelectedDateLabel() {
        Calendar selectedCalendar = getSelectedCalendar();
        if(selectedCalendar != null) {
            Map<JComponent, Date> dayMap = getDayMap();
            if(dayMap != null) {
                Date firstDate = dayMap.get(dateLabelsMap.get(Arrays.asList(new Integer[]{0, 0})));
                // The last cell is column 6 of the last row; with 42 labels that is [6, 5].
                Date lastDate = dayMap.get(dateLabelsMap.get(Arrays.asList(new Integer[]{NO_OF_DAYS_IN_WEEK - 1, dateLabelsMap.size() / NO_OF_DAYS_IN_WEEK - 1})));
                if(firstDate != null && lastDate != null) {
                    if(selectedCalendar.getTime().compareTo(firstDate) < 0) {
                        return dateLabelsMap.get(Arrays.asList(new Integer[]{0, 0}));
                    } else if(selectedCalendar.getTime().compareTo(lastDate) > 0) {
                        return dateLabelsMap.get(Arrays.asList(new Integer[]{NO_OF_DAYS_IN_WEEK - 1, dateLabelsMap.size() / NO_OF_DAYS_IN_WEEK - 1}));
                    } else {
                        Component label = null;
                        {
                            // Date.equals matches only the exact instant, so a clone is cut to
                            // midnight and only a stored date at that midnight matches.
                            Calendar calendar = (Calendar)selectedCalendar.clone();
                            calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
                            calendar.set(java.util.Calendar.MINUTE, 0);
                            calendar.set(java.util.Calendar.SECOND, 0);
                            calendar.set(java.util.Calendar.MILLISECOND, 0);
                            for(Map.Entry<JComponent, Date> entry : dayMap.entrySet()) {
                                if(entry.getValue().equals(calendar.getTime())) {
                                    label = entry.getKey();
                                    break;
                                }
                            }
                        }
                        if(label != null) {
                            // The label's stored position is used to fetch the label again from
                            // the position map.
                            List<Integer> position = dateLabelsInverseMap.get(label);
                            if(position != null && position.size() == 2) {
                                Integer column = position.get(0);
                                Integer row = position.get(1);
                                if(column != null && row != null) {
                                    return dateLabelsMap.get(Arrays.asList(new Integer[]{column, row}));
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

    /**
     * Builds today with the calendar's minimum time of day. The stored today is replaced only when
     * year, month, day or weekday fields differ, or when it is missing or of another class. The
     * call made once a second therefore refreshes and repaints the grid only when the date
     * changes.
     */
    private void updateToday() {
        if(isShowing()) {
            Calendar calendar = createCalendarInstance();
            if(calendar != null) {
                calendar.set(java.util.Calendar.HOUR, calendar.getActualMinimum(java.util.Calendar.HOUR));
                calendar.set(java.util.Calendar.HOUR_OF_DAY, calendar.getActualMinimum(java.util.Calendar.HOUR_OF_DAY));
                calendar.set(java.util.Calendar.MINUTE, calendar.getActualMinimum(java.util.Calendar.MINUTE));
                calendar.set(java.util.Calendar.SECOND, calendar.getActualMinimum(java.util.Calendar.SECOND));
                calendar.set(java.util.Calendar.MILLISECOND, calendar.getActualMinimum(java.util.Calendar.MILLISECOND));
                boolean changed = false;
                Calendar todayCalendar = getTodayCalendar();
                if(todayCalendar != null) {
                    // isAssignableFrom holds when the new calendar's class is the stored one's
                    // class or a subclass of it; any other class counts as a change.
                    if(todayCalendar.getClass().isAssignableFrom(calendar.getClass())) {
                        for(Integer field : new Integer[]{
                                java.util.Calendar.YEAR,
                                java.util.Calendar.MONTH,
                                java.util.Calendar.DAY_OF_MONTH,
                                java.util.Calendar.DAY_OF_WEEK,
                                java.util.Calendar.DAY_OF_WEEK_IN_MONTH
                        }) {
                            if(todayCalendar.get(field) != calendar.get(field)) {
                                changed = true;
                                break;
                            }
                        }
                    } else {
                        changed = true;
                    }
                } else {
                    changed = true;
                }
                if(changed) {
                    setTodayCalendar(calendar);
                    updateCalendar();
                    repaint();
                }
            }
        }
    }

    /**
     * Hook for subclasses; null keeps the base class's previous button.
     */
    protected AbstractButton createPrevButton() {
        return null;
    }

    /**
     * Hook for subclasses; null keeps the base class's next button.
     */
    protected AbstractButton createNextButton() {
        return null;
    }

    /**
     * On macOS, after ignoreUnfocusedMouseClickedEvents() was called, a single click in single
     * selection mode on a focused panel is passed to the base class again with click count 2.
     */
    @Override public void mouseClicked(MouseEvent event) {
        super.mouseClicked(event);
        // Double clicks, view-only panels, other selection modes and clicks on the month or year
        // label reach the base class only once.
        if(!isViewOnly() && event.getClickCount() != 2) {
            DateSelectionModel selectionModel = getSelectionModel();
            if(selectionModel != null && selectionModel.getSelectionMode() == DateSelectionModel.SINGLE_SELECTION) {
                Object source = event.getSource();
                if(source != null && source != getMonthLabel() && source != getYearLabel()) {
                    if(ignoreUnfocusedMouseClickedEvents) {
                        if(MThisPlatform.getThisPlatform().isMacOSX()) {
                            if(MJComponentUtil.isFocused(this)) {
                                super.mouseClicked(new MouseEvent(event.getComponent(), event.getID(), event.getWhen(), event.getModifiers(), event.getX(), event.getY(), 2, event.isPopupTrigger(), event.getButton()));
                            }
                        }
                    }
                }
            }
        }
        // Cleared after every click, whichever branch ran, so a call to
        // ignoreUnfocusedMouseClickedEvents affects one click only.
        ignoreUnfocusedMouseClickedEvents = false;
    }

    /**
     * Previous and next are handled here through prevMonth and nextMonth, and the today button
     * through the base class; all three then give focus back to the panel. Any other source, and a
     * null event, goes to the base handler.
     */
    @Override public void actionPerformed(ActionEvent event) {
        if(event != null) {
            Object source = event.getSource();
            if(source == getPrevButton()) {
                prevMonth();
                requestFocus();
            } else if(source == getTodayButton()) {
                super.actionPerformed(event);
                requestFocus();
            } else if(source == getNextButton()) {
                nextMonth();
                requestFocus();
            } else {
                super.actionPerformed(event);
            }
        } else {
            super.actionPerformed(event);
        }
    }

    /**
     * Outside createDatePanel the base panel is returned unchanged. Inside it, the grid panel
     * paints its children first and then, while focus is anywhere in this chooser, draws
     * focusBackground over the whole panel through the shared renderer pane, which is attached
     * only for that call.
     */
    @Override protected JPanel createPanel(LayoutManager manager) {
        if(inCreateDatePanel) {
            JPanel panel = new NullPanel(manager) {
                @Override public void paint(Graphics graphics) {
                    super.paint(graphics);
                    if(MJComponentUtil.isFocusInComponent(MJDateChooserPanel.this)) {
                        add(cellRendererPane);
                        cellRendererPane.paintComponent(graphics, focusBackground, this, 0, 0, getWidth(), getHeight(), true);
                        remove(cellRendererPane);
                    }
                }
            };
            // The chooser listens for mouse events on the grid panel itself.
            panel.addMouseListener(this);
            return panel;
        } else {
            return super.createPanel(manager);
        }
    }

    /**
     * Week numbers are switched off only for the base paint call and switched back on afterwards,
     * so the property reads true outside painting.
     */
    @Override public void paint(Graphics graphics) {
        setShowWeekNumbers(false);
        super.paint(graphics);
        setShowWeekNumbers(true);
    }

    /**
     * The month and year labels lose the chooser's own mouse listener. A click on either instead
     * selects the first day of the displayed month or of the displayed year, at midnight. A
     * one-pixel black bottom border separates the month/year panel from the grid.
     */
    @Override protected Component createMonthYearPanel() {
        Component monthYearPanel = super.createMonthYearPanel();
        if(monthYearPanel != null) {
            {
                JComponent monthLabel = getMonthLabel();
                if(monthLabel != null) {
                    monthLabel.removeMouseListener(this);
                    monthLabel.addMouseListener(new MouseAdapter() {
                        @Override public void mouseClicked(MouseEvent event) {
                            requestFocus();
                            Calendar displayedCalendar = getDisplayedCalendar();
                            if(displayedCalendar != null) {
                                Calendar calendar = ((java.util.Calendar)displayedCalendar.clone());
                                // While March is displayed, a month click selects March 1 at
                                // 00:00, and a year click selects January 1 of the displayed year.
                                calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
                                calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
                                calendar.set(java.util.Calendar.MINUTE, 0);
                                calendar.set(java.util.Calendar.SECOND, 0);
                                calendar.set(java.util.Calendar.MILLISECOND, 0);
                                setSelectedCalendar(calendar);
                                updateCalendar();
                                repaint();
                            }
                        }
                    });
                }
            }
            {
                JComponent yearLabel = getYearLabel();
                if(yearLabel != null) {
                    yearLabel.removeMouseListener(this);
                    yearLabel.addMouseListener(new MouseAdapter() {
                        @Override public void mouseClicked(MouseEvent event) {
                            requestFocus();
                            Calendar displayedCalendar = getDisplayedCalendar();
                            if(displayedCalendar != null) {
                                Calendar calendar = ((java.util.Calendar)displayedCalendar.clone());
                                calendar.set(java.util.Calendar.DAY_OF_YEAR, 1);
                                calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
                                calendar.set(java.util.Calendar.MINUTE, 0);
                                calendar.set(java.util.Calendar.SECOND, 0);
                                calendar.set(java.util.Calendar.MILLISECOND, 0);
                                setSelectedCalendar(calendar);
                                updateCalendar();
                                repaint();
                            }
                        }
                    });
                }
            }
            if(monthYearPanel instanceof JComponent) {
                {
                    ((JComponent)monthYearPanel).setBorder(new MatteBorder(0, 0, 1, 0, Color.black));
                }
            }
        }
        return monthYearPanel;
    }

    /**
     * The bold font comes from the panel font now and again on every later font change, through a
     * listener registered on the panel.
     */
    protected JComponent createYearLabel() {
        final JLabel yearLabel = new JLabel();
        addPropertyChangeListener("font", new PropertyChangeListener() {
            @Override public void propertyChange(PropertyChangeEvent event) {
                yearLabel.setFont(getFont().deriveFont(Font.BOLD));
            }
        });
        yearLabel.setBorder(null);
        yearLabel.setOpaque(false);
        yearLabel.setIconTextGap(0);
        yearLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        yearLabel.setFont(getFont().deriveFont(Font.BOLD));
        return yearLabel;
    }

    /**
     * Same set-up as the year label: bold, and kept in step with the panel font.
     */
    protected JComponent createMonthLabel() {
        final JLabel monthLabel = new JLabel();
        addPropertyChangeListener("font", new PropertyChangeListener() {
            @Override public void propertyChange(PropertyChangeEvent event) {
                monthLabel.setFont(getFont().deriveFont(Font.BOLD));
            }
        });
        monthLabel.setBorder(null);
        monthLabel.setOpaque(false);
        monthLabel.setIconTextGap(0);
        monthLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        monthLabel.setFont(getFont().deriveFont(Font.BOLD));
        return monthLabel;
    }

    /**
     * Header for one grid column; updateDayOfWeekLabel later replaces its text. A click selects
     * the date in this column on the same row as the current selection, clamped to the top or
     * bottom row when the selection lies outside the displayed range.
     */
    protected JComponent createDayOfWeekLabel(final int column) {
        final JLabel dayOfWeekLabel = new JLabel(getDayOfTheWeek(column));
        addPropertyChangeListener("font", new PropertyChangeListener() {
            @Override public void propertyChange(PropertyChangeEvent event) {
                dayOfWeekLabel.setFont(getFont());
            }
        });
        dayOfWeekLabel.setBorder(null);
        dayOfWeekLabel.setOpaque(false);
        dayOfWeekLabel.setIconTextGap(0);
        dayOfWeekLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        dayOfWeekLabel.setFont(getFont());
        dayOfWeekLabel.addMouseListener(new MouseAdapter() {
            @Override public void mouseClicked(MouseEvent event) {
                requestFocus();
                Calendar selectedCalendar = getSelectedCalendar();
                if(selectedCalendar != null) {
                    Map<JComponent, Date> map = getDayMap();
                    if(map != null) {
                        Date firstDate;
                        // The range starts at the top-left cell's date when previous-month days
                        // are shown, and otherwise at the first of the selected month at midnight.
                        // It ends at the bottom-right cell when next-month days are shown, and
                        // otherwise at the last millisecond of the selected month.
                        if(isShowPreviousMonthDays()) {
                            firstDate = map.get(dateLabelsMap.get(Arrays.asList(new Integer[]{0, 0})));
                        } else {
                            Calendar calendar = (Calendar)selectedCalendar.clone();
                            calendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.getActualMinimum(java.util.Calendar.DAY_OF_MONTH));
                            calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
                            calendar.set(java.util.Calendar.MINUTE, 0);
                            calendar.set(java.util.Calendar.SECOND, 0);
                            calendar.set(java.util.Calendar.MILLISECOND, 0);
                            firstDate = calendar.getTime();
                        }
                        Date lastDate;
                        if(isShowNextMonthDays()) {
                            lastDate = map.get(dateLabelsMap.get(Arrays.asList(new Integer[]{NO_OF_DAYS_IN_WEEK - 1, dateLabelsMap.size() / NO_OF_DAYS_IN_WEEK - 1})));
                        } else {
                            Calendar calendar = (Calendar)selectedCalendar.clone();
                            calendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
                            calendar.set(java.util.Calendar.HOUR_OF_DAY, calendar.getActualMaximum(java.util.Calendar.HOUR_OF_DAY));
                            calendar.set(java.util.Calendar.MINUTE, calendar.getActualMaximum(java.util.Calendar.MINUTE));
                            calendar.set(java.util.Calendar.SECOND, calendar.getActualMaximum(java.util.Calendar.SECOND));
                            calendar.set(java.util.Calendar.MILLISECOND, calendar.getActualMaximum(java.util.Calendar.MILLISECOND));
                            lastDate = calendar.getTime();
                        }
                        if(firstDate != null && lastDate != null) {
                            Component component;
                            if(selectedCalendar.getTime().compareTo(firstDate) < 0) {
                                component = dateLabelsMap.get(Arrays.asList(new Integer[]{column, 0}));
                            } else if(selectedCalendar.getTime().compareTo(lastDate) > 0) {
                                component = dateLabelsMap.get(Arrays.asList(new Integer[]{column, dateLabelsMap.size() / NO_OF_DAYS_IN_WEEK - 1}));
                            } else {
                                {
                                    Component label = null;
                                    {
                                        Calendar calendar = (java.util.Calendar)selectedCalendar.clone();
                                        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
                                        calendar.set(java.util.Calendar.MINUTE, 0);
                                        calendar.set(java.util.Calendar.SECOND, 0);
                                        calendar.set(java.util.Calendar.MILLISECOND, 0);
                                        for(Map.Entry<JComponent, Date> entry : map.entrySet()) {
                                            if(entry.getValue().equals(calendar.getTime())) {
                                                label = entry.getKey();
                                                break;
                                            }
                                        }
                                    }
                                    if(label != null) {
                                        List<Integer> position = dateLabelsInverseMap.get(label);
                                        if(position != null && position.size() == 2) {
                                            Integer labelColumn = position.get(0);
                                            Integer labelRow = position.get(1);
                                            if(labelColumn != null && labelRow != null) {
                                                // Only the row comes from the selected label; the
                                                // column is this header's. With the selection in row
                                                // 2, header column 5 selects cell [5, 2].
                                                component = dateLabelsMap.get(Arrays.asList(new Integer[]{column, labelRow}));
                                            } else {
                                                component = null;
                                            }
                                        } else {
                                            component = null;
                                        }
                                    } else {
                                        component = null;
                                    }
                                }
                            }
                            if(component != null) {
                                Date date = map.get(component);
                                if(date != null) {
                                    setSelectedDate(date);
                                    updateCalendar();
                                    repaint();
                                }
                            }
                        }
                    }
                }
            }
        });
        return dayOfWeekLabel;
    }

    /**
     * A click on a week number selects the cell in that row that has the selected date's weekday.
     */
    @Override protected JComponent createWeekOfYearLabel(final int row) {
        JComponent component = super.createWeekOfYearLabel(row);
        if(component != null) {
            component.addMouseListener(new MouseAdapter() {
                @Override public void mouseClicked(MouseEvent event) {
                    requestFocus();
                    Calendar selectedCalendar = getSelectedCalendar();
                    if(selectedCalendar != null) {
                        int calendarDayOfWeek = selectedCalendar.get(java.util.Calendar.DAY_OF_WEEK);
                        int firstDayOfWeek = getFirstDayOfWeek();
                        int column;
                        if(calendarDayOfWeek < firstDayOfWeek) {
                            // The column is the weekday's offset from the first day of the week,
                            // wrapped. With Monday (2) first, Sunday (1) gives 7 - 2 + 1 = 6 and
                            // Wednesday (4) gives 4 - 2 = 2.
                            column = NO_OF_DAYS_IN_WEEK - firstDayOfWeek + calendarDayOfWeek;
                        } else {
                            column = calendarDayOfWeek - firstDayOfWeek;
                        }
                        Component label = dateLabelsMap.get(Arrays.asList(new Integer[]{column, row}));
                        if(label != null) {
                            Map<JComponent, Date> map = getDayMap();
                            if(map != null) {
                                Date date = map.get(label);
                                if(date != null) {
                                    setSelectedDate(date);
                                    updateCalendar();
                                    repaint();
                                }
                            }
                        }
                    }
                }
            });
        }
        return component;
    }

    protected JComponent createDateLabel(int index) {
        // Preferred size is the minimum size, so a GridLayout grid sizes its cells from the
        // labels' minimum sizes.
        JLabel dateLabel = new JLabel("0") {
            @Override public Dimension getPreferredSize() {
                return getMinimumSize();
            }
        };
        // When this runs inside the base constructor, the listener fields are still null. AWT
        // ignores a null listener, and the constructor adds the real listeners to every grid child
        // afterwards.
        dateLabel.addMouseListener(this);
        dateLabel.addMouseMotionListener(_retargetMouseMotionlistener);
        dateLabel.addMouseListener(_retargetMouselistener);
        dateLabel.setBorder(null);
        dateLabel.setIconTextGap(0);
        dateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dateLabel.setFont(getFont());
        PortingUtils.removeFocus(dateLabel);
        return dateLabel;
    }

    /**
     * inCreateDatePanel is set around the base call so that createPanel installs the
     * focus-painting panel, and the earlier value is restored even if creation throws. The grid
     * then gets no cell gaps, a gray line border and a light gray background.
     */
    @Override protected Component createDatePanel() {
        boolean wasInCreateDatePanel = inCreateDatePanel;
        inCreateDatePanel = true;
        try {
            datePanel = super.createDatePanel();
            if(datePanel instanceof JComponent) {
                datePanelAsJComponent = ((JComponent)datePanel);
                LayoutManager layout = datePanelAsJComponent.getLayout();
                if(layout instanceof GridLayout) {
                    ((GridLayout)layout).setHgap(0);
                    ((GridLayout)layout).setVgap(0);
                }
                datePanelAsJComponent.setBorder(new LineBorder(Color.gray));
                datePanelAsJComponent.setBackground(Color.lightGray);
            }
        } finally {
            inCreateDatePanel = wasInCreateDatePanel;
        }
        return datePanel;
    }

    /**
     * The weekday header row is made transparent and borderless.
     */
    @Override protected Component createDayHeaderPanel() {
        Component component = super.createDayHeaderPanel();
        if(component instanceof JComponent) {
            JComponent header = (JComponent)component;
            header.setOpaque(false);
            header.setBorder(null);
        }
        return component;
    }

    /**
     * The week-number column is made transparent and borderless; the base result is used without a
     * null check.
     */
    @Override protected JComponent createWeekOfYearPanel() {
        JComponent component = super.createWeekOfYearPanel();
        {
            component.setOpaque(false);
            component.setBorder(null);
        }
        return component;
    }

    @Override protected void updateDayOfWeekLabel(JComponent component, Calendar calendar) {
        // The base text is replaced from this class's table, indexed by Calendar.DAY_OF_WEEK, so
        // Sunday (1) reads entry 0.
        super.updateDayOfWeekLabel(component, calendar);
        if(component instanceof JLabel) {
            ((JLabel)component).setText(getDayOfTheWeek(calendar.get(java.util.Calendar.DAY_OF_WEEK)));
        }
    }

    @Override protected void updateMonthLabel(JComponent component, Calendar calendar) {
        // Calendar.MONTH is zero-based, so January (0) reads entry 0 of the month table.
        super.updateMonthLabel(component, calendar);
        if(component instanceof JLabel) {
            ((JLabel)component).setText(getMonthOfTheYear(calendar.get(java.util.Calendar.MONTH)));
        }
    }

    @Override protected void updateDateLabel(
            JComponent component,
            Calendar calendar,
            boolean selected,
            boolean emphasized,
            boolean validMonth) {
        // After the base update, the border is replaced by an empty border with the same insets,
        // keeping the spacing without painting a border. Emphasized days are bold, the selected
        // day gets an opaque gray background, days outside the displayed month are drawn in gray,
        // and the tooltip comes from getDateToolTip.
        super.updateDateLabel(component, calendar, selected, emphasized, validMonth);
        {
            Insets insets = component.getInsets();
            if(insets != null) {
                component.setBorder(new EmptyBorder(insets));
            } else {
                component.setBorder(null);
            }
        }
        if(emphasized) {
            component.setFont(getFont().deriveFont(Font.BOLD));
        } else {
            component.setFont(getFont().deriveFont(Font.PLAIN));
        }
        if(selected) {
            component.setBackground(Color.gray);
            component.setOpaque(true);
        } else {
            component.setBackground(null);
            component.setOpaque(false);
        }
        if(validMonth) {
            component.setForeground(Color.black);
        } else {
            component.setForeground(Color.gray);
        }
        component.setToolTipText(getDateToolTip(calendar));
    }

    public int getDaysInWeek() {
        return NO_OF_DAYS_IN_WEEK;
    }

    public int getMonthsInYear() {
        return NO_OF_MONTHS_IN_YEAR;
    }

    /**
     * Null restores the defaults. The array is stored as given, so it needs at least seven
     * entries, Sunday first, because getDayOfTheWeek reads up to index 6.
     */
    public void setDaysOfTheWeek(String[] daysOfTheWeek) {
        String[] previousDaysOfTheWeek = this.daysOfTheWeek;
        this.daysOfTheWeek = daysOfTheWeek != null ? daysOfTheWeek : DEFAULT_DAYS_OF_THE_WEEK;
        firePropertyChange("daysOfTheWeek", previousDaysOfTheWeek, this.daysOfTheWeek);
    }

    public String[] getDaysOfTheWeek() {
        return daysOfTheWeek;
    }

    /**
     * Takes a Calendar.DAY_OF_WEEK value from 1 to 7, so 3 (Tuesday) reads entry 2; any other
     * value gives "#".
     */
    public String getDayOfTheWeek(int dayOfTheWeek) {
        if(dayOfTheWeek >= 1 && dayOfTheWeek <= NO_OF_DAYS_IN_WEEK) {
            return daysOfTheWeek != null ? daysOfTheWeek[dayOfTheWeek - 1] : DEFAULT_DAYS_OF_THE_WEEK[dayOfTheWeek - 1];
        } else {
            return "#";
        }
    }

    /**
     * Null restores the defaults; the array is expected to hold twelve entries, January first.
     */
    public void setMonthsOfTheYear(String[] monthsOfTheYear) {
        String[] previousMonthsOfTheYear = this.monthsOfTheYear;
        this.monthsOfTheYear = monthsOfTheYear != null ? monthsOfTheYear : DEFAULT_MONTHS_OF_THE_YEAR;
        firePropertyChange("monthsOfTheYear", previousMonthsOfTheYear, this.monthsOfTheYear);
    }

    public String[] getMonthsOfTheYear() {
        return monthsOfTheYear;
    }

    /**
     * Takes a zero-based Calendar.MONTH value; any value outside 0 to 11 gives "#".
     */
    public String getMonthOfTheYear(int monthOfTheYear) {
        if(monthOfTheYear >= 0 && monthOfTheYear < NO_OF_MONTHS_IN_YEAR) {
            return monthsOfTheYear != null ? monthsOfTheYear[monthOfTheYear] : DEFAULT_MONTHS_OF_THE_YEAR[monthOfTheYear];
        } else {
            return "#";
        }
    }

    /**
     * Fires the change and applies the text straight to the button, so the button must already
     * exist.
     */
    public void setPreviousMonthToolTip(String previousMonthToolTip) {
        String oldPreviousMonthToolTip = this.previousMonthToolTip;
        this.previousMonthToolTip = previousMonthToolTip;
        firePropertyChange("previousMonthToolTip", oldPreviousMonthToolTip, this.previousMonthToolTip);
        getPrevButton().setToolTipText(this.previousMonthToolTip);
    }

    /**
     * Fires the change and applies the text straight to the next button.
     */
    public void setNextMonthToolTip(String nextMonthToolTip) {
        String oldNextMonthToolTip = this.nextMonthToolTip;
        this.nextMonthToolTip = nextMonthToolTip;
        firePropertyChange("nextMonthToolTip", oldNextMonthToolTip, this.nextMonthToolTip);
        getNextButton().setToolTipText(this.nextMonthToolTip);
    }

    /**
     * Fires the change and applies the text straight to the today button.
     */
    public void setTodayToolTip(String todayToolTip) {
        String oldTodayToolTip = this.todayToolTip;
        this.todayToolTip = todayToolTip;
        firePropertyChange("todayToolTip", oldTodayToolTip, this.todayToolTip);
        getTodayButton().setToolTipText(this.todayToolTip);
    }

    /**
     * Hook for subclasses; returning null leaves date cells without a tooltip.
     */
    public String getDateToolTip(Calendar calendar) {
        return null;
    }

    /**
     * Hook: returning false makes setDisplayedMonth refuse any unforced change while the selected
     * date is visible in the grid.
     */
    protected boolean changeDisplayedMonthIfOutsideCurrentMonth() { return true; }

    /**
     * A forced change always goes to the base class. An unforced change is refused while the
     * selected day is visible in the grid and a scroller object exists (running or not), a wrapped
     * press is in progress, or the hook returns false. Without a selection, a day map, or a
     * visible selected day, the base class decides.
     */
    public boolean setDisplayedMonth(int year, int month, boolean force) {
        if(force) {
            return super.setDisplayedMonth(year, month, true);
        } else {
            Map<JComponent, Date> dayMap = getDayMap();
            if(dayMap != null) {
                Collection<Date> dayDates = dayMap.values();
                if(dayDates != null) {
                    Date selectedDate = getSelectedDate();
                    // The selected date is cut to local midnight with the deprecated Date
                    // constructor before the lookup, because contains compares the displayed dates
                    // with equals.
                    if(selectedDate != null && dayDates.contains(new Date(selectedDate.getYear(), selectedDate.getMonth(), selectedDate.getDate()))) {
                        if(autoScroller != null) {
                            if(autoScroller.isAutoScrolling()) {
                                return false;
                            } else {
                                return false;
                            }
                        } else {
                            if(changeDisplayedMonthIfOutsideCurrentMonth()) {
                                if(inMousePressed) {
                                    return false;
                                } else {
                                    return super.setDisplayedMonth(year, month, false);
                                }
                            } else {
                                return false;
                            }
                        }
                    } else {
                        return super.setDisplayedMonth(year, month, false);
                    }
                } else {
                    return super.setDisplayedMonth(year, month, false);
                }
            } else {
                return super.setDisplayedMonth(year, month, false);
            }
        }
    }
};
