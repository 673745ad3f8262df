/*
 * Builds the main work-area window: a toolbar with a menu toggle, a gradient strip, a debug panel,
 * and a split pane whose left side holds a search field above a scrollable dialogs menu tree and
 * whose right side holds a switcher over an empty and a non-empty work panel. The constructor runs
 * one build method that creates every component, nests them with FormLayout, GridBagLayout,
 * TableLayout and BorderLayout, and then configures helper beans: tooltip text keys, a focus
 * painter, focus jumpers and key-stroke adders and a remover on the search field. Enter on the
 * search field is bound to one placeholder action, and Escape and Clear are bound to a second
 * placeholder that the clear button also uses. Getters hand the built components and both
 * placeholder actions to other code; the class does nothing else after construction.
 */
package com.zalralix.client.workarea;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.client.workarea.action.JShowHideMenuTreeAction;
import com.zalralix.client.workarea.panel.JWorkAreaPanel;
import com.zalralix.client.workarea.panel.empty.JWorkAreaEmptyWorkPanel;
import com.zalralix.client.workarea.panel.nonempty.JWorkAreaNonEmptyWorkPanel;
import com.zalralix.javabeans.debug.JDebugPanel;
import com.zalralix.javabeans.focus.JFocusJumper;
import com.zalralix.javabeans.focus.JFocusPainter;
import com.zalralix.javabeans.focus.JTreeFocusJumper;
import com.zalralix.javabeans.inputmap.JInputMapKeyStrokeAdder;
import com.zalralix.javabeans.inputmap.JInputMapKeyStrokeRemover;
import com.zalralix.javabeans.placeholders.abstractaction.JAbstractActionPlaceHolder;
import com.zalralix.javabeans.sirius.filterbar.JFilterBarBackground;
import com.zalralix.javabeans.sirius.topwindowgradient.JTopWindowGradient;
import com.zalralix.javabeans.slideinout.JSlideInOut;
import com.zalralix.javabeans.slideinout.SlideInOutLayoutAligment;
import com.zalralix.javabeans.splitpane.JSplitPaneWithMinMaxDividerLocation;
import com.zalralix.javabeans.switcher.JSwitcher;
import com.zalralix.util.MJFrameWithDisposeAction;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Window that owns the whole work-area component tree; every field is assigned once in
 * initComponents and never reassigned afterwards.
 */
public class JWorkAreaFrame extends MJFrameWithDisposeAction {



	/**
	 * All fields are filled here, so every getter returns a built component as soon as the
	 * constructor finishes.
	 */
	public JWorkAreaFrame() {
		initComponents();
	}
	/**
	 * Component fields, in the order they are created; nesting is decided only by the add calls in
	 * initComponents, not by this order.
	 */
	private JWorkAreaPanel workAreaPanel;
	private JToolBar workAreaToolbar;
	private JToggleButton showHideMenuTreeButton;
	private JTopWindowGradient topWindowGradient1;
	private JDebugPanel workAreaDebugPanel;
	private JSplitPaneWithMinMaxDividerLocation workAreaMainSplitter;
	private JPanel workAreaSearchAndMenuTreeArea;
	private JPanel workAreaSearchArea;
	private JPanel workAreaSearchFieldBorderPanel;
	private JPanel workAreaSearchFieldPanel;
	private JLabel workAreaSearchIcon;
	private JTextField workAreaSearchField;
	private JButton workAreaSearchClearSearchButton;
	private JFilterBarBackground workAreaSearchBackground;
	private JScrollPane workAreaMenuTreeAreaScrollPane;
	private JPanel workAreaMenuTreeArea;
	private JPanel workAreaDialogMenuTreeArea;
	private JPanel workAreaDialogsTogglePanel;
	private JToggleButton workAreaDialogsToggleButton;
	private JFilterBarBackground workAreaDialogsBackground;
	/**
	 * Holds the dialogs menu tree panel inside its content panel and is linked to the dialogs
	 * toggle button during construction.
	 */
	private JSlideInOut workAreaDialogMenuTreeAreaSlideInOut;
	private JPanel workAreaDialogMenuTreeAreaPanel;
	/**
	 * Given the empty and non-empty work panels as its two components and the search field as its
	 * fallback focus target.
	 */
	private JSwitcher workAreaTabAreaSwitcher;
	private JWorkAreaEmptyWorkPanel workAreaTabAreaEmptyWorkPanel;
	private JWorkAreaNonEmptyWorkPanel workAreaTabAreaNonEmptyWorkPanel;
	private JShowHideMenuTreeAction showHideMenuTreeFromToolbarAction;
	/**
	 * Action placeholder shared by the clear-search button and the Escape and Clear key bindings
	 * of the search field.
	 */
	private JAbstractActionPlaceHolder workAreaSearchClearSearchActionPlaceHolder;
	private JDictionary showHideMenuTreeButtonTooltip;
	private JDictionary workAreaSearchFieldTooltip;
	private JDictionary workAreaSearchClearSearchButtonTooltip;
	private JFocusPainter focusPainter;
	private JFocusJumper focusJumper;
	private JTreeFocusJumper workAreaMenuTreeFocusJumper;
	private JInputMapKeyStrokeRemover inputMapKeyStrokeRemover;
	/**
	 * Action placeholder bound to Enter in the search field; exposed through a getter so other
	 * code can reach it.
	 */
	private JAbstractActionPlaceHolder workAreaSearchOpenActionPlaceHolder;
	private JInputMapKeyStrokeAdder inputMapEnterKeyStrokeAdder;
	private JFocusJumper workAreaSearchFieldFocusJumper;
	private JInputMapKeyStrokeAdder inputMapEscapeKeyStrokeAdder;
	private JInputMapKeyStrokeAdder inputMapClearKeyStrokeAdder;
	/**
	 * Plain getters returning the components built in initComponents, letting outside code read or
	 * attach behaviour to the splitter, switcher, search field, menu tree areas and the two
	 * placeholder actions.
	 */
	public JSlideInOut getWorkAreaDialogMenuTreeAreaSlideInOut() {
		return workAreaDialogMenuTreeAreaSlideInOut;
	}
	public JSplitPaneWithMinMaxDividerLocation getWorkAreaMainSplitter() {
		return workAreaMainSplitter;
	}
	public JDebugPanel getWorkAreaDebugPanel() {
		return workAreaDebugPanel;
	}
	public JShowHideMenuTreeAction getShowHideMenuTreeFromToolbarAction() {
		return showHideMenuTreeFromToolbarAction;
	}
	public JSwitcher getWorkAreaTabAreaSwitcher() {
		return workAreaTabAreaSwitcher;
	}
	public JWorkAreaNonEmptyWorkPanel getWorkAreaTabAreaNonEmptyWorkPanel() {
		return workAreaTabAreaNonEmptyWorkPanel;
	}
	public JWorkAreaEmptyWorkPanel getWorkAreaTabAreaEmptyWorkPanel() {
		return workAreaTabAreaEmptyWorkPanel;
	}
	public JAbstractActionPlaceHolder getWorkAreaSearchClearSearchActionPlaceHolder() {
		return workAreaSearchClearSearchActionPlaceHolder;
	}
	public JTextField getWorkAreaSearchField() {
		return workAreaSearchField;
	}
	public JScrollPane getWorkAreaMenuTreeAreaScrollPane() {
		return workAreaMenuTreeAreaScrollPane;
	}
	public JWorkAreaPanel getWorkAreaPanel() {
		return workAreaPanel;
	}
	public JTreeFocusJumper getWorkAreaMenuTreeFocusJumper() {
		return workAreaMenuTreeFocusJumper;
	}
	public JAbstractActionPlaceHolder getWorkAreaSearchOpenActionPlaceHolder() {
		return workAreaSearchOpenActionPlaceHolder;
	}
	public JPanel getWorkAreaDialogMenuTreeAreaPanel() {
		return workAreaDialogMenuTreeAreaPanel;
	}
	public JTopWindowGradient getTopWindowGradient1() {
		return topWindowGradient1;
	}
	/**
	 * Creates every component first and only then configures and nests them, so any component can
	 * be referenced by any other during wiring regardless of where it sits in the tree.
	 */
	private void initComponents() {
		workAreaPanel = new JWorkAreaPanel();
		workAreaToolbar = new JToolBar();
		showHideMenuTreeButton = new JToggleButton();
		topWindowGradient1 = new JTopWindowGradient();
		workAreaDebugPanel = new JDebugPanel();
		workAreaMainSplitter = new JSplitPaneWithMinMaxDividerLocation();
		workAreaSearchAndMenuTreeArea = new JPanel();
		workAreaSearchArea = new JPanel();
		workAreaSearchFieldBorderPanel = new JPanel();
		workAreaSearchFieldPanel = new JPanel();
		workAreaSearchIcon = new JLabel();
		workAreaSearchField = new JTextField();
		workAreaSearchClearSearchButton = new JButton();
		workAreaSearchBackground = new JFilterBarBackground();
		workAreaMenuTreeAreaScrollPane = new JScrollPane();
		workAreaMenuTreeArea = new JPanel();
		workAreaDialogMenuTreeArea = new JPanel();
		workAreaDialogsTogglePanel = new JPanel();
		workAreaDialogsToggleButton = new JToggleButton();
		workAreaDialogsBackground = new JFilterBarBackground();
		workAreaDialogMenuTreeAreaSlideInOut = new JSlideInOut();
		workAreaDialogMenuTreeAreaPanel = new JPanel();
		workAreaTabAreaSwitcher = new JSwitcher();
		workAreaTabAreaEmptyWorkPanel = new JWorkAreaEmptyWorkPanel();
		workAreaTabAreaNonEmptyWorkPanel = new JWorkAreaNonEmptyWorkPanel();
		showHideMenuTreeFromToolbarAction = new JShowHideMenuTreeAction();
		workAreaSearchClearSearchActionPlaceHolder = new JAbstractActionPlaceHolder();
		showHideMenuTreeButtonTooltip = new JDictionary();
		workAreaSearchFieldTooltip = new JDictionary();
		workAreaSearchClearSearchButtonTooltip = new JDictionary();
		focusPainter = new JFocusPainter();
		focusJumper = new JFocusJumper();
		workAreaMenuTreeFocusJumper = new JTreeFocusJumper();
		inputMapKeyStrokeRemover = new JInputMapKeyStrokeRemover();
		workAreaSearchOpenActionPlaceHolder = new JAbstractActionPlaceHolder();
		inputMapEnterKeyStrokeAdder = new JInputMapKeyStrokeAdder();
		workAreaSearchFieldFocusJumper = new JFocusJumper();
		inputMapEscapeKeyStrokeAdder = new JInputMapKeyStrokeAdder();
		inputMapClearKeyStrokeAdder = new JInputMapKeyStrokeAdder();
		// A single CellConstraints instance is reused for every FormLayout add below; each xy or
		// xywh call sets it afresh before it is passed in.
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// With DO_NOTHING_ON_CLOSE set just above, the window's close control has no built-in
		// effect, so closing must come from code elsewhere that reacts to the window event.
		setTitle("#Work area#"); // NOI18N
		// getResource returns null when the image is absent from the classpath, and ImageIcon then
		// throws, so a missing image makes construction fail; the same holds for every image
		// loaded in this method.
		setIconImage(new ImageIcon(getClass().getResource("/images/ZalralixIcon32.png")).getImage());
		setName("workAreaFrame"); // NOI18N
		Container contentPane = getContentPane();
		// The work-area panel is added in CENTER, so it takes the whole content pane.
		contentPane.setLayout(new BorderLayout());

		//======== workAreaPanel ========
		{
			// Two columns, where the first keeps its preferred width and the second grows, and
			// three rows, where the last grows; the toolbar and gradient span both columns while
			// the debug panel and splitter share the growing row.
			workAreaPanel.setLayout(new FormLayout(
				"pref, default:grow",
				"fill:pref, fill:pref, fill:default:grow"));

			//======== workAreaToolbar ========
			{
				// The toolbar cannot be dragged out and does not take focus on click; the empty
				// border gives 2 pixels of padding above and below and 5 at the sides.
				workAreaToolbar.setFloatable(false);
				workAreaToolbar.setRequestFocusEnabled(false);
				workAreaToolbar.setBorderPainted(false);
				workAreaToolbar.setBorder(new EmptyBorder(2, 5, 2, 5));

				//---- showHideMenuTreeButton ----
				showHideMenuTreeButton.setText("Menu");
				// The toggle never takes keyboard focus, so clicking it leaves focus in the search
				// field or tree.
				showHideMenuTreeButton.setFocusable(false);
				showHideMenuTreeButton.setFocusPainted(false);
				showHideMenuTreeButton.setVerifyInputWhenFocusTarget(false);
				showHideMenuTreeButton.setRequestFocusEnabled(false);
				// setAction copies the action's properties, text and icon included, onto the
				// button, so the icons must be set after this call or they would be overwritten.
				showHideMenuTreeButton.setAction(showHideMenuTreeFromToolbarAction);
				showHideMenuTreeButton.setDisabledIcon(null);
				showHideMenuTreeButton.setDisabledSelectedIcon(null);
				// Selected state shows the open image and unselected state the closed image, so
				// the icon follows the toggle's selection.
				showHideMenuTreeButton.setSelectedIcon(new ImageIcon(getClass().getResource("/images/OpenLibraryIcon.png")));
				showHideMenuTreeButton.setIcon(new ImageIcon(getClass().getResource("/images/CloseLibraryIcon.png")));
				workAreaToolbar.add(showHideMenuTreeButton);
			}
			// xywh(1, 1, 2, 1) places the toolbar in row 1 spanning both columns; the gradient
			// below does the same in row 2.
			workAreaPanel.add(workAreaToolbar, cc.xywh(1, 1, 2, 1));
			workAreaPanel.add(topWindowGradient1, cc.xywh(1, 2, 2, 1));

			//======== workAreaDebugPanel ========
			{
				workAreaDebugPanel.setVisible(true);
			}
			// Column 1 of the growing row keeps its preferred width, so the debug panel sits as a
			// strip to the left of the splitter.
			workAreaPanel.add(workAreaDebugPanel, cc.xy(1, 3));

			//======== workAreaMainSplitter ========
			{
				// Continuous layout re-lays out both sides while the divider is dragged; the
				// custom splitter is also given a minimum divider location of 200 with its
				// restrict flag on.
				workAreaMainSplitter.setVerifyInputWhenFocusTarget(false);
				workAreaMainSplitter.setRequestFocusEnabled(false);
				workAreaMainSplitter.setBorder(null);
				workAreaMainSplitter.setContinuousLayout(true);
				workAreaMainSplitter.setMinimumDividerLocation(200);
				workAreaMainSplitter.setRestrictToMinimumDividerLocation(true);

				//======== workAreaSearchAndMenuTreeArea ========
				{
					// Left side of the splitter: the search area in a preferred-height row above
					// the menu tree scroll pane in the growing row.
					workAreaSearchAndMenuTreeArea.setEnabled(false);
					workAreaSearchAndMenuTreeArea.setFocusable(false);
					workAreaSearchAndMenuTreeArea.setOpaque(false);
					workAreaSearchAndMenuTreeArea.setRequestFocusEnabled(false);
					workAreaSearchAndMenuTreeArea.setVerifyInputWhenFocusTarget(false);
					workAreaSearchAndMenuTreeArea.setBorder(null);
					// JSplitPane honours its children's minimum sizes when the divider moves, so a
					// zero minimum lets this side shrink all the way.
					workAreaSearchAndMenuTreeArea.setMinimumSize(new Dimension(0, 0));
					workAreaSearchAndMenuTreeArea.setLayout(new FormLayout(
						"default:grow",
						"fill:default, fill:default:grow"));

					//======== workAreaSearchArea ========
					{
						workAreaSearchArea.setRequestFocusEnabled(false);
						workAreaSearchArea.setBorder(null);
						// A single column with weight 1.0 takes all the width, and a second row of
						// zero height with a tiny weight soaks up spare height, keeping row 0 at
						// its preferred size at the top.
						workAreaSearchArea.setLayout(new GridBagLayout());
						((GridBagLayout)workAreaSearchArea.getLayout()).rowHeights = new int[] {0, 0};
						((GridBagLayout)workAreaSearchArea.getLayout()).columnWeights = new double[] {1.0};
						((GridBagLayout)workAreaSearchArea.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

						//======== workAreaSearchFieldBorderPanel ========
						{
							// The 4-pixel empty border keeps the field inset from the background
							// drawn behind it.
							workAreaSearchFieldBorderPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
							workAreaSearchFieldBorderPanel.setEnabled(false);
							workAreaSearchFieldBorderPanel.setFocusable(false);
							workAreaSearchFieldBorderPanel.setOpaque(false);
							workAreaSearchFieldBorderPanel.setRequestFocusEnabled(false);
							workAreaSearchFieldBorderPanel.setVerifyInputWhenFocusTarget(false);
							// Same one-column GridBag arrangement as the search area, holding only
							// the field panel.
							workAreaSearchFieldBorderPanel.setLayout(new GridBagLayout());
							((GridBagLayout)workAreaSearchFieldBorderPanel.getLayout()).rowHeights = new int[] {0, 0};
							((GridBagLayout)workAreaSearchFieldBorderPanel.getLayout()).columnWeights = new double[] {1.0};
							((GridBagLayout)workAreaSearchFieldBorderPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

							//======== workAreaSearchFieldPanel ========
							{
								workAreaSearchFieldPanel.setEnabled(false);
								workAreaSearchFieldPanel.setFocusable(false);
								workAreaSearchFieldPanel.setRequestFocusEnabled(false);
								workAreaSearchFieldPanel.setVerifyInputWhenFocusTarget(false);
								// The panel borrows the look-and-feel text-field border and
								// background so that icon, field and clear button look like one
								// text field.
								workAreaSearchFieldPanel.setBorder(UIManager.getBorder("TextField.border"));
								workAreaSearchFieldPanel.setBackground(UIManager.getColor("TextField.background"));
								// Three columns, icon at default width, field growing, clear
								// button at minimum width, in a single row filled at minimum
								// height.
								workAreaSearchFieldPanel.setLayout(new FormLayout(
									"default, pref:grow, min",
									"fill:min"));

								//---- workAreaSearchIcon ----
								workAreaSearchIcon.setRequestFocusEnabled(false);
								// The icon label never takes focus and is painted opaque with the
								// text-field background so it blends into the panel.
								workAreaSearchIcon.setVerifyInputWhenFocusTarget(false);
								workAreaSearchIcon.setInheritsPopupMenu(false);
								workAreaSearchIcon.setFocusable(false);
								workAreaSearchIcon.setIcon(new ImageIcon(getClass().getResource("/images/Search.png")));
								workAreaSearchIcon.setOpaque(true);
								workAreaSearchIcon.setBorder(null);
								workAreaSearchIcon.setBackground(UIManager.getColor("TextField.background"));
								// Equal minimum, preferred and maximum sizes pin the icon at 18 by
								// 16 pixels whatever the layout offers.
								workAreaSearchIcon.setMaximumSize(new Dimension(18, 16));
								workAreaSearchIcon.setMinimumSize(new Dimension(18, 16));
								workAreaSearchIcon.setPreferredSize(new Dimension(18, 16));
								workAreaSearchFieldPanel.add(workAreaSearchIcon, cc.xy(1, 1));

								//---- workAreaSearchField ----
								workAreaSearchField.setColumns(10);
								// Ten columns set the preferred width; the zero minimum lets the
								// field shrink when the splitter narrows the left side.
								workAreaSearchField.setMinimumSize(new Dimension(0, 0));
								// The field drops its own border because the enclosing panel
								// already paints the text-field border.
								workAreaSearchField.setBorder(BorderFactory.createEmptyBorder());
								// RIGHT alignment keeps the field at its preferred width against
								// the clear button when the middle column is wider than needed.
								workAreaSearchFieldPanel.add(workAreaSearchField, cc.xy(2, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));

								//---- workAreaSearchClearSearchButton ----
								workAreaSearchClearSearchButton.setRequestFocusEnabled(false);
								// The clear button is made flat: no focus, no painted border or
								// content area, no margin or icon gap, and it is never the default
								// button.
								workAreaSearchClearSearchButton.setVerifyInputWhenFocusTarget(false);
								workAreaSearchClearSearchButton.setInheritsPopupMenu(false);
								workAreaSearchClearSearchButton.setFocusable(false);
								workAreaSearchClearSearchButton.setIcon(new ImageIcon(getClass().getResource("/images/ClearSearch.gif")));
								workAreaSearchClearSearchButton.setBorder(null);
								workAreaSearchClearSearchButton.setBackground(UIManager.getColor("TextField.background"));
								workAreaSearchClearSearchButton.setBorderPainted(false);
								workAreaSearchClearSearchButton.setContentAreaFilled(false);
								workAreaSearchClearSearchButton.setFocusPainted(false);
								workAreaSearchClearSearchButton.setDisabledIcon(null);
								workAreaSearchClearSearchButton.setDisabledSelectedIcon(null);
								workAreaSearchClearSearchButton.setIconTextGap(0);
								workAreaSearchClearSearchButton.setMargin(new Insets(0, 0, 0, 0));
								workAreaSearchClearSearchButton.setDefaultCapable(false);
								// setAction copies the placeholder's icon onto the button in place
								// of the one set above; the same image is put into this
								// placeholder's SMALL_ICON later in this method.
								workAreaSearchClearSearchButton.setAction(workAreaSearchClearSearchActionPlaceHolder);
								workAreaSearchFieldPanel.add(workAreaSearchClearSearchButton, cc.xy(3, 1));
							}
							// Fill BOTH stretches the field panel to the whole cell of its border
							// panel.
							workAreaSearchFieldBorderPanel.add(workAreaSearchFieldPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER, GridBagConstraints.BOTH,
								new Insets(0, 0, 0, 0), 0, 0));
						}
						// Weight 0 with anchor EAST and vertical fill keeps the field block at its
						// preferred width, pushed to the right edge and full height.
						workAreaSearchArea.add(workAreaSearchFieldBorderPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
							new Insets(0, 0, 0, 0), 0, 0));

						//---- workAreaSearchBackground ----
						workAreaSearchBackground.setEnabled(false);
						// The background shares grid cell (0, 0) with the field block; Swing
						// paints components added earlier on top, so adding the field block first
						// keeps it above the background.
						workAreaSearchBackground.setFocusable(false);
						workAreaSearchBackground.setRequestFocusEnabled(false);
						workAreaSearchBackground.setVerifyInputWhenFocusTarget(false);
						// Fill BOTH makes the background cover the whole cell behind the field
						// block.
						workAreaSearchArea.add(workAreaSearchBackground, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					workAreaSearchAndMenuTreeArea.add(workAreaSearchArea, cc.xy(1, 1));

					//======== workAreaMenuTreeAreaScrollPane ========
					{
						// The scroll pane itself takes no focus and has no border, leaving focus
						// handling to the tree content inside it.
						workAreaMenuTreeAreaScrollPane.setFocusable(false);
						workAreaMenuTreeAreaScrollPane.setEnabled(false);
						workAreaMenuTreeAreaScrollPane.setOpaque(false);
						workAreaMenuTreeAreaScrollPane.setRequestFocusEnabled(false);
						workAreaMenuTreeAreaScrollPane.setVerifyInputWhenFocusTarget(false);
						workAreaMenuTreeAreaScrollPane.setBorder(null);
						workAreaMenuTreeAreaScrollPane.setAutoscrolls(true);

						//======== workAreaMenuTreeArea ========
						{
							workAreaMenuTreeArea.setBorder(null);
							workAreaMenuTreeArea.setFocusable(false);
							workAreaMenuTreeArea.setEnabled(false);
							workAreaMenuTreeArea.setVerifyInputWhenFocusTarget(false);
							workAreaMenuTreeArea.setRequestFocusEnabled(false);
							// One column that grows and one row filled at minimum height.
							workAreaMenuTreeArea.setLayout(new FormLayout(
								"default:grow",
								"fill:min"));

							//======== workAreaDialogMenuTreeArea ========
							{
								workAreaDialogMenuTreeArea.setFocusable(false);
								workAreaDialogMenuTreeArea.setEnabled(false);
								workAreaDialogMenuTreeArea.setRequestFocusEnabled(false);
								workAreaDialogMenuTreeArea.setVerifyInputWhenFocusTarget(false);
								workAreaDialogMenuTreeArea.setBorder(null);
								// A toggle row at default height above a row that fills and grows
								// for the sliding tree panel.
								workAreaDialogMenuTreeArea.setLayout(new FormLayout(
									"default:grow",
									"default, fill:pref:grow"));

								//======== workAreaDialogsTogglePanel ========
								{
									workAreaDialogsTogglePanel.setBorder(null);
									workAreaDialogsTogglePanel.setEnabled(false);
									workAreaDialogsTogglePanel.setFocusable(false);
									workAreaDialogsTogglePanel.setVerifyInputWhenFocusTarget(false);
									workAreaDialogsTogglePanel.setRequestFocusEnabled(false);
									workAreaDialogsTogglePanel.setOpaque(false);
									workAreaDialogsTogglePanel.setMinimumSize(new Dimension(0, 0));
									// TableLayout sizes: columns are a 2-pixel gap then FILL (-1);
									// rows are 1 pixel, PREFERRED (-2), 1 pixel, so the toggle
									// gets its preferred height plus a 1-pixel band above and
									// below.
									workAreaDialogsTogglePanel.setLayout(new TableLayout(new double[][] {
										{2, -1},
										{1, -2, 1}}));

									//---- workAreaDialogsToggleButton ----
									workAreaDialogsToggleButton.setBorderPainted(false);
									// The toggle draws only its icon and text, with a 3-pixel
									// empty border, so the background behind it shows through.
									workAreaDialogsToggleButton.setContentAreaFilled(false);
									workAreaDialogsToggleButton.setVerifyInputWhenFocusTarget(false);
									workAreaDialogsToggleButton.setSelectedIcon(new ImageIcon(getClass().getResource("/images/expandedIcon.gif")));
									workAreaDialogsToggleButton.setIcon(new ImageIcon(getClass().getResource("/images/collapsedIcon.gif")));
									workAreaDialogsToggleButton.setBorder(new EmptyBorder(3, 3, 3, 3));
									// Starts selected, so the expanded icon shows first.
									workAreaDialogsToggleButton.setSelected(true);
									workAreaDialogsToggleButton.setPressedIcon(new ImageIcon(getClass().getResource("/images/pressedIcon.png")));
									workAreaDialogsToggleButton.setText("#Dialogs#");
									// OR-ing BOLD into the current style keeps any italic and adds
									// bold, and deriveFont with a style only keeps the size.
									workAreaDialogsToggleButton.setFont(workAreaDialogsToggleButton.getFont().deriveFont(workAreaDialogsToggleButton.getFont().getStyle()
										| Font.BOLD));
									workAreaDialogsToggleButton.setRequestFocusEnabled(false);
									workAreaDialogsToggleButton.setRolloverEnabled(true);
									// Disabled from the start, so the user cannot click it.
									workAreaDialogsToggleButton.setEnabled(false);
									// Cell (1, 1) is the fill column and preferred row; LEFT keeps
									// the toggle at its own width while FULL stretches it
									// vertically.
									workAreaDialogsTogglePanel.add(workAreaDialogsToggleButton, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.LEFT, TableLayout.FULL));

									//---- workAreaDialogsBackground ----
									workAreaDialogsBackground.setEnabled(false);
									workAreaDialogsBackground.setFocusable(false);
									workAreaDialogsBackground.setRequestFocusEnabled(false);
									workAreaDialogsBackground.setVerifyInputWhenFocusTarget(false);
									// Spans columns 0 to 1 and rows 0 to 2, the whole panel; added
									// after the toggle, it is painted beneath it.
									workAreaDialogsTogglePanel.add(workAreaDialogsBackground, new TableLayoutConstraints(0, 0, 1, 2, TableLayout.FULL, TableLayout.FULL));
								}
								workAreaDialogMenuTreeArea.add(workAreaDialogsTogglePanel, cc.xy(1, 1));

								//======== workAreaDialogMenuTreeAreaSlideInOut ========
								{
									// The slide-in-out is given the dialogs toggle button, which
									// starts selected.
									workAreaDialogMenuTreeAreaSlideInOut.setSlideInOutToggleButton(workAreaDialogsToggleButton);
									// SOUTH alignment is passed to the slide-in-out; it sits in
									// the growing row under the toggle.
									workAreaDialogMenuTreeAreaSlideInOut.setAlignment(SlideInOutLayoutAligment.SOUTH);
									workAreaDialogMenuTreeAreaSlideInOut.setVerifyInputWhenFocusTarget(false);
									workAreaDialogMenuTreeAreaSlideInOut.setEnabled(false);
									workAreaDialogMenuTreeAreaSlideInOut.setFocusable(false);
									workAreaDialogMenuTreeAreaSlideInOut.setOpaque(false);
									workAreaDialogMenuTreeAreaSlideInOut.setRequestFocusEnabled(false);

									//======== contentPanel ========
									{
										// Children go into the slide-in-out's content panel, not
										// the component itself, here with a BorderLayout.
										Container contentPanel = workAreaDialogMenuTreeAreaSlideInOut.getContentPanel();
										contentPanel.setLayout(new BorderLayout());

										//======== workAreaDialogMenuTreeAreaPanel ========
										{
											workAreaDialogMenuTreeAreaPanel.setEnabled(false);
											workAreaDialogMenuTreeAreaPanel.setFocusable(false);
											workAreaDialogMenuTreeAreaPanel.setRequestFocusEnabled(false);
											workAreaDialogMenuTreeAreaPanel.setVerifyInputWhenFocusTarget(false);
											workAreaDialogMenuTreeAreaPanel.setBorder(new EmptyBorder(1, 1, 1, 0));
											// X_AXIS lays children of this panel side by side; its
											// 1-pixel border leaves the right edge open.
											workAreaDialogMenuTreeAreaPanel.setLayout(new BoxLayout(workAreaDialogMenuTreeAreaPanel, BoxLayout.X_AXIS));
										}
										contentPanel.add(workAreaDialogMenuTreeAreaPanel, BorderLayout.CENTER);
									}
								}
								// Row 2 of the dialog tree area is the growing row, so the
								// slide-in-out takes the height left under the toggle.
								workAreaDialogMenuTreeArea.add(workAreaDialogMenuTreeAreaSlideInOut, cc.xy(1, 2));
							}
							workAreaMenuTreeArea.add(workAreaDialogMenuTreeArea, cc.xy(1, 1));
						}
						// The whole tree area becomes the scrolled view, so a tree taller than the
						// window scrolls instead of being clipped.
						workAreaMenuTreeAreaScrollPane.setViewportView(workAreaMenuTreeArea);
					}
					// Row 2 of the left side grows, so the scroll pane takes all height below the
					// search area.
					workAreaSearchAndMenuTreeArea.add(workAreaMenuTreeAreaScrollPane, cc.xy(1, 2));
				}
				// The search and menu tree column becomes the left side of the splitter, the side
				// the divider restriction and the show-hide action act on.
				workAreaMainSplitter.setLeftComponent(workAreaSearchAndMenuTreeArea);

				//======== workAreaTabAreaSwitcher ========
				{
					workAreaTabAreaSwitcher.setFocusable(false);
					workAreaTabAreaSwitcher.setOpaque(false);
					workAreaTabAreaSwitcher.setRequestFocusEnabled(false);
					workAreaTabAreaSwitcher.setVerifyInputWhenFocusTarget(false);
					// The switcher receives the non-empty panel as component 2 and the empty panel
					// as component 1.
					workAreaTabAreaSwitcher.setComponent2(workAreaTabAreaNonEmptyWorkPanel);
					workAreaTabAreaSwitcher.setComponent1(workAreaTabAreaEmptyWorkPanel);
					// The search field is passed as the component to focus when no focus owner is
					// set.
					workAreaTabAreaSwitcher.setComponentToFocusIfFocusNull(workAreaSearchField);

					//======== contentPanel ========
					{
						Container contentPanel = workAreaTabAreaSwitcher.getContentPanel();

						//---- workAreaTabAreaEmptyWorkPanel ----
						workAreaTabAreaEmptyWorkPanel.setMinimumSize(new Dimension(0, 0));
						// BorderLayout constraints place the empty panel at the top of the
						// switcher's content and the non-empty panel in the centre below it.
						contentPanel.add(workAreaTabAreaEmptyWorkPanel, BorderLayout.NORTH);

						//======== workAreaTabAreaNonEmptyWorkPanel ========
						{
							workAreaTabAreaNonEmptyWorkPanel.setLayout(new BorderLayout());
						}
						contentPanel.add(workAreaTabAreaNonEmptyWorkPanel, BorderLayout.CENTER);
					}
				}
				// The switcher forms the right side of the splitter.
				workAreaMainSplitter.setRightComponent(workAreaTabAreaSwitcher);
			}
			// Column 2 of the growing row gives the splitter all remaining width and height.
			workAreaPanel.add(workAreaMainSplitter, cc.xy(2, 3));
		}
		// Only the work-area panel goes into the content pane, so it forms the entire window
		// content.
		contentPane.add(workAreaPanel, BorderLayout.CENTER);

		//---- showHideMenuTreeFromToolbarAction ----
		showHideMenuTreeFromToolbarAction.putValue(Action.NAME, "#Library#");
		// The show-hide action is given the splitter, the tree scroll pane for a default divider
		// location and the toolbar toggle it drives; the text key above becomes its name.
		showHideMenuTreeFromToolbarAction.setSplitPane(workAreaMainSplitter);
		showHideMenuTreeFromToolbarAction.setDefaultDividerLocationComponent(workAreaMenuTreeAreaScrollPane);
		showHideMenuTreeFromToolbarAction.setToggleButton(showHideMenuTreeButton);

		//---- workAreaSearchClearSearchActionPlaceHolder ----
		workAreaSearchClearSearchActionPlaceHolder.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/images/ClearSearch.gif")));

		//---- showHideMenuTreeButtonTooltip ----
		showHideMenuTreeButtonTooltip.setObject(showHideMenuTreeButton);
		// Each dictionary bean pairs a component with a setToolTipText method and a text key; the
		// three tooltips are set up the same way.
		showHideMenuTreeButtonTooltip.setMethod(new JMethod("javax.swing.JToggleButton", "setToolTipText"));
		showHideMenuTreeButtonTooltip.setTextMethod(new JMTextMethod("ToolTipClickToShowHideMenu"));

		//---- workAreaSearchFieldTooltip ----
		workAreaSearchFieldTooltip.setObject(workAreaSearchField);
		workAreaSearchFieldTooltip.setMethod(new JMethod("javax.swing.JToggleButton", "setToolTipText"));
		workAreaSearchFieldTooltip.setTextMethod(new JMTextMethod("ToolTipFilter"));

		//---- workAreaSearchClearSearchButtonTooltip ----
		workAreaSearchClearSearchButtonTooltip.setObject(workAreaSearchClearSearchButton);
		workAreaSearchClearSearchButtonTooltip.setMethod(new JMethod("javax.swing.JToggleButton", "setToolTipText"));
		workAreaSearchClearSearchButtonTooltip.setTextMethod(new JMTextMethod("ToolTipRemoveFilter"));

		//---- focusPainter ----
		focusPainter.setComponentFocused(workAreaSearchField);
		focusPainter.setComponentPainted(workAreaSearchFieldPanel);

		//---- focusJumper ----
		focusJumper.setComponentToMoveFocusFrom(workAreaSearchField);
		// The down arrow in the search field moves focus to the dialogs menu tree.
		focusJumper.setFocusJumpKey(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
		// The jump goes from the search field to the slide-in-out that holds the dialogs tree; the
		// tree jumper below names the search field as the way back.
		focusJumper.setComponentToMoveFocusTo(workAreaDialogMenuTreeAreaSlideInOut);

		//---- workAreaMenuTreeFocusJumper ----
		workAreaMenuTreeFocusJumper.setComponentToMoveBackFocusTo(workAreaSearchField);

		//---- inputMapKeyStrokeRemover ----
		inputMapKeyStrokeRemover.setComponentToRemoveKeyStrokeFrom(workAreaSearchField);
		// The up-arrow binding is removed from the search field.
		inputMapKeyStrokeRemover.setKeyStrokeToRemove(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));

		//---- inputMapEnterKeyStrokeAdder ----
		inputMapEnterKeyStrokeAdder.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		// Enter in the search field runs the open placeholder, whose behaviour is supplied
		// elsewhere through its getter.
		inputMapEnterKeyStrokeAdder.setComponentToAddKeyStrokeTo(workAreaSearchField);
		inputMapEnterKeyStrokeAdder.setActionToAdd(workAreaSearchOpenActionPlaceHolder);

		//---- workAreaSearchFieldFocusJumper ----
		workAreaSearchFieldFocusJumper.setComponentToMoveFocusTo(workAreaSearchField);
		// The platform menu-shortcut modifier (Ctrl or Cmd) plus Shift plus S jumps to the search
		// field.
		workAreaSearchFieldFocusJumper.setFocusJumpKey(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));

		//---- inputMapEscapeKeyStrokeAdder ----
		inputMapEscapeKeyStrokeAdder.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		// Escape in the search field runs the same placeholder as the clear button.
		inputMapEscapeKeyStrokeAdder.setComponentToAddKeyStrokeTo(workAreaSearchField);
		inputMapEscapeKeyStrokeAdder.setActionToAdd(workAreaSearchClearSearchActionPlaceHolder);

		//---- inputMapClearKeyStrokeAdder ----
		inputMapClearKeyStrokeAdder.setKeyStrokeToAdd(KeyStroke.getKeyStroke(KeyEvent.VK_CLEAR, 0));
		// The Clear key is bound to that placeholder too, so Escape, Clear and the button share
		// one action.
		inputMapClearKeyStrokeAdder.setComponentToAddKeyStrokeTo(workAreaSearchField);
		inputMapClearKeyStrokeAdder.setActionToAdd(workAreaSearchClearSearchActionPlaceHolder);
	}
}
