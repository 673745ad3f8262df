/*
 * Builds a Swing panel that stacks five one-line bars (filter state, progress message, read-only
 * notice, autopilot prompt, create-new prompt) above a pane for the filtered content. The
 * constructor runs initComponents once. That method creates every child and lays out each bar on a
 * GridBagLayout inside a JSlideInOut content panel, with a JFilterBarBackground behind it, then
 * places all six parts in one FormLayout column. Callers reach the parts through the getters to
 * set text, fill the filtered pane and work with the three action placeholders, each of which is
 * bound to a bar's button.
 */
package com.zalralix.javabeans.sirius.filterbar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.placeholders.abstractaction.JAbstractActionPlaceHolder;
import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;
import com.zalralix.javabeans.slideinout.JSlideInOut;
import com.zalralix.javabeans.slideinout.SlideInOutLayoutAligment;
import com.zalralix.javabeans.spinner.MJDynamicProgressIndicator;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Holds no state beyond the child components; each getter returns the same instance every time, so
 * changes made through it show in the live layout.
 */
public class JFilterBar extends JPanel {
    /**
     * Every field is null until initComponents runs, so it must stay the first step before any
     * getter is used.
     */
    public JFilterBar() {
	initComponents();
    }

    /**
     * The returned pane sits in the last, growing row and uses a horizontal BoxLayout, so
     * components added to it are laid out left to right.
     */
    public JPanel getFilteredPane() {
	return filteredPane;
    }

    public JSlideInOut getFilterBar() {
	return filterBar;
    }

    public JLabel getMessageBarDescription() {
	return messageBarDescription;
    }

    public JSlideInOut getMessageBar() {
	return messageBar;
    }

    /**
     * This is the left description label in column 2; its right border is 0, so only the one-space
     * filler label separates it from filterBarDescription2.
     */
    public JLabel getFilterBarDescription1() {
	return filterBarDescription1;
    }

    public JLabel getFilterBarDescription2() {
	return filterBarDescription2;
    }

    public JSlideInOut getReadOnlyBar() {
	return readOnlyBar;
    }

    /**
     * No action or listener is attached to the clear button here, so a click does nothing until a
     * caller adds one.
     */
    public JButton getFilterBarClearButton() {
	return filterBarClearButton;
    }

    public JSlideInOut getAutoPilotBar() {
	return autoPilotBar;
    }

    /**
     * The read-only bar's unlock button has no getter, so its text, icon and click behaviour can
     * only be changed through this placeholder, which the button is bound to.
     */
    public JAbstractActionPlaceHolder getAttemptUnlockAction() {
	return attemptUnlockAction;
    }

    public JSlideInOut getCreateNewBar() {
	return createNewBar;
    }

    /**
     * Bound to the create-new bar's button, which, like the other action-bound buttons, has no
     * getter of its own.
     */
    public JAbstractActionPlaceHolder getCreateNewAction() {
	return createNewAction;
    }

    public JAbstractActionPlaceHolder getEnableAutoPilotAction() {
	return enableAutoPilotAction;
    }

    /**
     * Occupies column 5 of the filter bar. Column 4 to its left takes all extra width, so this
     * placeholder stays at the right edge.
     */
    public JComponentPlaceHolder getFilterBarFavoritesDropDownButtonPlaceHolder() {
	return filterBarFavoritesDropDownButtonPlaceHolder;
    }

    /**
     * The three action placeholders are created with the other children so they already exist when
     * their buttons call setAction further down.
     */
    private void initComponents() {
	filterBar = new JSlideInOut();
	filterBarClearButton = new JButton();
	filterBarDescription2 = new JLabel();
	filterBarDescriptionFiller = new JLabel();
	filterBarDescription1 = new JLabel();
	filterBarFavoritesDropDownButtonPlaceHolder = new JComponentPlaceHolder();
	filterBarBackground = new JFilterBarBackground();
	messageBar = new JSlideInOut();
	messageBarSpinner = new MJDynamicProgressIndicator();
	messageBarDescription = new JLabel();
	messageBarBackground = new JFilterBarBackground();
	readOnlyBar = new JSlideInOut();
	readOnlyBarUnlockButton = new JButton();
	readOnlyBarBackground = new JFilterBarBackground();
	autoPilotBar = new JSlideInOut();
	autoPilotBarEnableAutoPilotButton = new JButton();
	autoPilotBarBackground = new JFilterBarBackground();
	autoPilotFiller = new JPanel();
	createNewBar = new JSlideInOut();
	createNewBarButton = new JButton();
	autoPilotBarBackground2 = new JFilterBarBackground();
	autoPilotFiller2 = new JPanel();
	filteredPane = new JPanel();
	enableAutoPilotAction = new JAbstractActionPlaceHolder();
	createNewAction = new JAbstractActionPlaceHolder();
	attemptUnlockAction = new JAbstractActionPlaceHolder();
	// One CellConstraints is reused for every add: each cc.xy call sets column and row on this
	// same object, and FormLayout keeps its own copy when a child is added.
	CellConstraints cc = new CellConstraints();

	// ======== this ========
	setMinimumSize(new Dimension(0, 25));
	setBorder(null);
	// One growing column and six rows. Rows 1 to 4 hold the filter, message, read-only and
	// autopilot bars at preferred height, and row 5 holds the create-new bar. Row 6 is the only
	// growing row, so the filtered pane gets all height the bars leave.
	setLayout(new FormLayout("default:grow", "fill:pref, fill:pref, fill:pref, fill:pref, default, fill:default:grow"));

	// ======== filterBar ========
	{
	    filterBar.setBorder(null);
	    filterBar.setAlignment(SlideInOutLayoutAligment.SOUTH);

	    // ======== content panel in filterBar ========
	    {
		// Each bar's children go into this content panel. Its JFilterBarBackground is added last
		// and spans every column; Swing paints later-added children first, so the background lies
		// beneath the buttons and labels.
		final Container contentPanel = filterBar.getContentPanel();
		// Seven columns: 5-pixel margins at 0 and 6, clear button in 1, description1 in 2, filler
		// in 3, description2 in 4, favorites in 5. Only column 4 has weight, so extra width goes
		// to description2. Row 0 carries weight 1.0, so every child fills the bar's height.
		contentPanel.setLayout(new GridBagLayout());
		((GridBagLayout) contentPanel.getLayout()).columnWidths = new int[] { 5, 0, 0, 0, 0, 0, 5 };
		((GridBagLayout) contentPanel.getLayout()).rowHeights = new int[] { 0, 0 };
		((GridBagLayout) contentPanel.getLayout()).columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0 };
		((GridBagLayout) contentPanel.getLayout()).rowWeights = new double[] { 1.0, 0.0001 };

		// ---- filterBarClearButton ----
		filterBarClearButton.setText("#Filter currently active, navigating limited by filter, click to clear filter#");
		// getResource yields null when the image is missing from the classpath, and ImageIcon then
		// throws, so construction fails unless the image is packaged.
		filterBarClearButton.setIcon(new ImageIcon(getClass().getResource("/images/SearchRemoveFilter.png")));
		// With setFocusable and setRequestFocusEnabled off and setDefaultCapable false, the flat
		// button never takes keyboard focus and cannot become a root pane's default button.
		filterBarClearButton.setFocusPainted(false);
		filterBarClearButton.setFocusable(false);
		filterBarClearButton.setDefaultCapable(false);
		// With content area and border unpainted, only the text and icon are drawn, so the
		// background beneath shows through.
		filterBarClearButton.setContentAreaFilled(false);
		filterBarClearButton.setBorderPainted(false);
		filterBarClearButton.setRequestFocusEnabled(false);
		filterBarClearButton.setHorizontalAlignment(SwingConstants.LEFT);
		// Top 6 and bottom 4 padding matches both description labels and messageBarDescription, so
		// their text sits at the same height across the bars.
		filterBarClearButton.setBorder(new EmptyBorder(6, 5, 4, 5));
		filterBarClearButton.setRolloverEnabled(true);
		filterBarClearButton.setFont(UIManager.getFont("IconButton.font"));
		contentPanel.add(filterBarClearButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// ---- filterBarDescription2 ----
		filterBarDescription2.setFont(UIManager.getFont("IconButton.font"));
		filterBarDescription2.setVerifyInputWhenFocusTarget(false);
		filterBarDescription2.setForeground(Color.gray);
		filterBarDescription2.setBorder(new EmptyBorder(6, 0, 4, 5));
		filterBarDescription2.setText("#description#");
		// Sits in column 4 only, left of the favorites cell. Its left border is 0, so the
		// filler in column 3 supplies the gap after filterBarDescription1.
		contentPanel.add(filterBarDescription2, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// ---- filterBarDescriptionFiller ----
		filterBarDescriptionFiller.setText(" ");
		filterBarDescriptionFiller.setEnabled(false);
		filterBarDescriptionFiller.setFocusable(false);
		filterBarDescriptionFiller.setRequestFocusEnabled(false);
		filterBarDescriptionFiller.setVerifyInputWhenFocusTarget(false);
		filterBarDescriptionFiller.setFont(UIManager.getFont("IconButton.font"));
		filterBarDescriptionFiller.setIcon(null);
		filterBarDescriptionFiller.setIconTextGap(0);
		// VERTICAL fill only, so the filler keeps its one-space width.
		contentPanel.add(filterBarDescriptionFiller, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

		// ---- filterBarDescription1 ----
		filterBarDescription1.setFont(UIManager.getFont("IconButton.font"));
		filterBarDescription1.setVerifyInputWhenFocusTarget(false);
		filterBarDescription1.setForeground(Color.gray);
		filterBarDescription1.setText("#Only ^0's shown where#");
		filterBarDescription1.setBorder(new EmptyBorder(6, 5, 4, 0));
		contentPanel.add(filterBarDescription1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// ---- filterBarFavoritesDropDownButtonPlaceHolder ----
		filterBarFavoritesDropDownButtonPlaceHolder.setRequestFocusEnabled(false);
		filterBarFavoritesDropDownButtonPlaceHolder.getPlaceHolder();
		contentPanel.add(filterBarFavoritesDropDownButtonPlaceHolder, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// ---- filterBarBackground ----
		contentPanel.add(filterBarBackground, new GridBagConstraints(0, 0, 7, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	    }
	}
	// Row 1: the filter bar sits at the top of the stack.
	add(filterBar, cc.xy(1, 1));

	// ======== messageBar ========
	{
	    messageBar.setBorder(null);
	    messageBar.setAlignment(SlideInOutLayoutAligment.SOUTH);
	    // Of the five bars, only the message bar sets a start delay.
	    messageBar.setStartDelay(1000);

	    // ======== content panel in messageBar ========
	    {
		final Container contentPanel = messageBar.getContentPanel();
		// Six columns: 5-pixel margins at 0 and 5, the spinner spanning columns 1 and 2 (at least
		// 20 + 5 = 25 pixels), the description in 3, and an empty column 4. Column 4's weight of
		// 1.0 takes all extra width, so the message stays at the left next to the spinner.
		contentPanel.setLayout(new GridBagLayout());
		((GridBagLayout) contentPanel.getLayout()).columnWidths = new int[] { 5, 20, 5, 0, 0, 5 };
		((GridBagLayout) contentPanel.getLayout()).rowHeights = new int[] { 0, 0 };
		((GridBagLayout) contentPanel.getLayout()).columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0, 0.0 };
		((GridBagLayout) contentPanel.getLayout()).rowWeights = new double[] { 1.0, 0.0001 };

		// ---- messageBarSpinner ----
		messageBarSpinner.setEnabled(false);
		messageBarSpinner.setFocusable(false);
		// Non-opaque, so the gray background shows around the indicator inside its 5-pixel border.
		messageBarSpinner.setOpaque(false);
		messageBarSpinner.setRequestFocusEnabled(false);
		messageBarSpinner.setVerifyInputWhenFocusTarget(false);
		messageBarSpinner.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.add(messageBarSpinner, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// ---- messageBarDescription ----
		messageBarDescription.setFont(UIManager.getFont("IconButton.font"));
		messageBarDescription.setVerifyInputWhenFocusTarget(false);
		messageBarDescription.setText("#Starting...#");
		messageBarDescription.setBorder(new EmptyBorder(6, 5, 4, 5));
		messageBarDescription.setRequestFocusEnabled(false);
		messageBarDescription.setFocusable(false);
		// WEST anchor with VERTICAL fill keeps the label at its preferred width, directly right of
		// the spinner.
		contentPanel.add(messageBarDescription, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

		// ---- messageBarBackground ----
		contentPanel.add(messageBarBackground, new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	    }
	}
	add(messageBar, cc.xy(1, 2));

	// ======== readOnlyBar ========
	{
	    readOnlyBar.setBorder(null);
	    readOnlyBar.setAlignment(SlideInOutLayoutAligment.SOUTH);

	    // ======== content panel in readOnlyBar ========
	    {
		final Container contentPanel = readOnlyBar.getContentPanel();
		// Three columns: a 5-pixel margin, the unlock button in column 1 (at least 5 wide), and a
		// weighted, empty column 2 that takes the remaining width, keeping the button at the left.
		contentPanel.setLayout(new GridBagLayout());
		((GridBagLayout) contentPanel.getLayout()).columnWidths = new int[] { 5, 5, 0 };
		((GridBagLayout) contentPanel.getLayout()).rowHeights = new int[] { 0, 0 };
		((GridBagLayout) contentPanel.getLayout()).columnWeights = new double[] { 0.0, 0.0, 1.0 };
		((GridBagLayout) contentPanel.getLayout()).rowWeights = new double[] { 1.0, 0.0001 };

		// ---- readOnlyBarUnlockButton ----
		readOnlyBarUnlockButton.setFocusPainted(false);
		readOnlyBarUnlockButton.setFocusable(false);
		readOnlyBarUnlockButton.setDefaultCapable(false);
		readOnlyBarUnlockButton.setContentAreaFilled(false);
		readOnlyBarUnlockButton.setBorderPainted(false);
		readOnlyBarUnlockButton.setRequestFocusEnabled(false);
		readOnlyBarUnlockButton.setHorizontalAlignment(SwingConstants.LEFT);
		readOnlyBarUnlockButton.setBorder(new EmptyBorder(6, 5, 4, 5));
		readOnlyBarUnlockButton.setRolloverEnabled(true);
		readOnlyBarUnlockButton.setActionCommand("#Unlock#");
		readOnlyBarUnlockButton.setFont(UIManager.getFont("IconButton.font"));
		// After setAction, the button's text, icon and click handling come from
		// attemptUnlockAction, whose name and icon are put in at the end of initComponents.
		readOnlyBarUnlockButton.setAction(attemptUnlockAction);
		// The 1-pixel top inset sets this button one pixel lower than the other bars' buttons,
		// which all use zero insets.
		contentPanel.add(readOnlyBarUnlockButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0));

		// ---- readOnlyBarBackground ----
		contentPanel.add(readOnlyBarBackground, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	    }
	}
	add(readOnlyBar, cc.xy(1, 3));

	// ======== autoPilotBar ========
	{
	    autoPilotBar.setBorder(null);
	    autoPilotBar.setAlignment(SlideInOutLayoutAligment.SOUTH);

	    // ======== content panel in autoPilotBar ========
	    {
		final Container contentPanel = autoPilotBar.getContentPanel();
		// Same three-column scheme as the read-only bar, but column 1 has no minimum width and the
		// weighted column 2 is taken by autoPilotFiller.
		contentPanel.setLayout(new GridBagLayout());
		((GridBagLayout) contentPanel.getLayout()).columnWidths = new int[] { 5, 0, 0 };
		((GridBagLayout) contentPanel.getLayout()).rowHeights = new int[] { 0, 0 };
		((GridBagLayout) contentPanel.getLayout()).columnWeights = new double[] { 0.0, 0.0, 1.0 };
		((GridBagLayout) contentPanel.getLayout()).rowWeights = new double[] { 1.0, 0.0001 };

		// ---- autoPilotBarEnableAutoPilotButton ----
		autoPilotBarEnableAutoPilotButton.setIcon(new ImageIcon(getClass().getResource("/images/AutopilotIcon.png")));
		autoPilotBarEnableAutoPilotButton.setFocusPainted(false);
		autoPilotBarEnableAutoPilotButton.setFocusable(false);
		autoPilotBarEnableAutoPilotButton.setDefaultCapable(false);
		autoPilotBarEnableAutoPilotButton.setContentAreaFilled(false);
		autoPilotBarEnableAutoPilotButton.setBorderPainted(false);
		autoPilotBarEnableAutoPilotButton.setRequestFocusEnabled(false);
		autoPilotBarEnableAutoPilotButton.setHorizontalAlignment(SwingConstants.LEFT);
		autoPilotBarEnableAutoPilotButton.setBorder(new EmptyBorder(6, 5, 4, 5));
		autoPilotBarEnableAutoPilotButton.setRolloverEnabled(true);
		autoPilotBarEnableAutoPilotButton.setActionCommand("#Unlock#");
		autoPilotBarEnableAutoPilotButton.setFont(UIManager.getFont("IconButton.font"));
		autoPilotBarEnableAutoPilotButton.setAction(enableAutoPilotAction);
		contentPanel.add(autoPilotBarEnableAutoPilotButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// ---- autoPilotBarBackground ----
		contentPanel.add(autoPilotBarBackground, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// ---- autoPilotFiller ----
		autoPilotFiller.setEnabled(false);
		autoPilotFiller.setFocusable(false);
		autoPilotFiller.setOpaque(false);
		autoPilotFiller.setRequestFocusEnabled(false);
		autoPilotFiller.setVerifyInputWhenFocusTarget(false);
		autoPilotFiller.setLayout(null);
		contentPanel.add(autoPilotFiller, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	    }
	}
	add(autoPilotBar, cc.xy(1, 4));

	// ======== createNewBar ========
	{
	    createNewBar.setBorder(null);
	    createNewBar.setAlignment(SlideInOutLayoutAligment.SOUTH);

	    // ======== content panel in createNewBar ========
	    {
		// Laid out like the autopilot bar, but with its own background and filler instances,
		// because a Swing component can have only one parent.
		final Container contentPanel = createNewBar.getContentPanel();
		contentPanel.setLayout(new GridBagLayout());
		((GridBagLayout) contentPanel.getLayout()).columnWidths = new int[] { 5, 0, 0 };
		((GridBagLayout) contentPanel.getLayout()).rowHeights = new int[] { 0, 0 };
		((GridBagLayout) contentPanel.getLayout()).columnWeights = new double[] { 0.0, 0.0, 1.0 };
		((GridBagLayout) contentPanel.getLayout()).rowWeights = new double[] { 1.0, 0.0001 };

		// ---- createNewBarButton ----
		createNewBarButton.setFocusPainted(false);
		createNewBarButton.setFocusable(false);
		createNewBarButton.setDefaultCapable(false);
		createNewBarButton.setContentAreaFilled(false);
		createNewBarButton.setBorderPainted(false);
		createNewBarButton.setRequestFocusEnabled(false);
		createNewBarButton.setHorizontalAlignment(SwingConstants.LEFT);
		createNewBarButton.setBorder(new EmptyBorder(6, 5, 4, 5));
		createNewBarButton.setRolloverEnabled(true);
		createNewBarButton.setActionCommand("#Unlock#");
		createNewBarButton.setFont(UIManager.getFont("IconButton.font"));
		createNewBarButton.setAction(createNewAction);
		contentPanel.add(createNewBarButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// ---- autoPilotBarBackground2 ----
		contentPanel.add(autoPilotBarBackground2, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// ---- autoPilotFiller2 ----
		autoPilotFiller2.setEnabled(false);
		autoPilotFiller2.setFocusable(false);
		autoPilotFiller2.setOpaque(false);
		autoPilotFiller2.setRequestFocusEnabled(false);
		autoPilotFiller2.setVerifyInputWhenFocusTarget(false);
		autoPilotFiller2.setLayout(null);
		contentPanel.add(autoPilotFiller2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	    }
	}
	add(createNewBar, cc.xy(1, 5));

	// ======== filteredPane ========
	{
	    // BoxLayout must be given the same container it is installed on; a different target makes
	    // it throw when laying out.
	    filteredPane.setLayout(new BoxLayout(filteredPane, BoxLayout.X_AXIS));
	}
	// Row 6 is the only growing row, so this pane takes all leftover height.
	add(filteredPane, cc.xy(1, 6));

	// ---- actions ----
	enableAutoPilotAction.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/images/AutopilotIcon.png")));
	enableAutoPilotAction.putValue(Action.NAME, "#^0 autopilot currently disabled, only manual navigation is possible, click to enable#");

	createNewAction.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/images/NewUpper.png")));
	createNewAction.putValue(Action.NAME, "#No ^0, click to create new ^0#");

	attemptUnlockAction.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/images/LockIcon.png")));
	attemptUnlockAction.putValue(Action.NAME, "#^0 autopilot currently disabled, only manual navigation is possible, click to enable#");
	attemptUnlockAction.setName("#^0 currently locked by another user, click to attempt unlock#");
    }

    /**
     * Each field is assigned once in initComponents and never reassigned, so references taken from
     * the getters stay valid for the life of the panel.
     */
    private JSlideInOut filterBar;
    private JButton filterBarClearButton;
    private JLabel filterBarDescription2;
    private JLabel filterBarDescriptionFiller;
    private JLabel filterBarDescription1;
    private JComponentPlaceHolder filterBarFavoritesDropDownButtonPlaceHolder;
    private JFilterBarBackground filterBarBackground;
    private JSlideInOut messageBar;
    private MJDynamicProgressIndicator messageBarSpinner;
    private JLabel messageBarDescription;
    private JFilterBarBackground messageBarBackground;
    private JSlideInOut readOnlyBar;
    private JButton readOnlyBarUnlockButton;
    private JFilterBarBackground readOnlyBarBackground;
    private JSlideInOut autoPilotBar;
    private JButton autoPilotBarEnableAutoPilotButton;
    private JFilterBarBackground autoPilotBarBackground;
    private JPanel autoPilotFiller;
    private JSlideInOut createNewBar;
    private JButton createNewBarButton;
    private JFilterBarBackground autoPilotBarBackground2;
    private JPanel autoPilotFiller2;
    private JPanel filteredPane;
    private JAbstractActionPlaceHolder enableAutoPilotAction;
    private JAbstractActionPlaceHolder createNewAction;
    private JAbstractActionPlaceHolder attemptUnlockAction;
}
