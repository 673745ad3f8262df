/*
 * Builds a small bar for choosing how many text lines each table row shows. A bordered strip of
 * eight localized status labels sits in the wide left column, and a popup button sits in the
 * narrow right column. The popup offers a one-line item, a submenu of two, three, five, eight,
 * thirteen or twenty lines, and an all-lines item. One ButtonGroup spans all eight radio items, so
 * only one choice can be selected at a time. The three top-level entries are each drawn by three
 * panels, for the normal, selected and disabled states, which differ only in label color. The
 * actions behind the items are placeholders held in fields. The getters return these placeholders,
 * along with the dictionaries, menu items, button and switcher, to calling code.
 */
package com.zalralix.client.table;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JLocalizedLabel;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.javabeans.cellrenderer.JCellRenderer;
import com.zalralix.javabeans.image.JImage;
import com.zalralix.javabeans.menu.JMenuWithJComponent;
import com.zalralix.javabeans.menuitem.JRadioButtonMenuItemWithJComponent;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.popupmenubutton.JPopupMenuButton;
import com.zalralix.javabeans.switcher.JButtonGroupSwitcher;

import java.awt.Color;
import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * A transparent panel whose whole widget tree is created and wired in the constructor. Only
 * initComponents assigns the private fields, and it runs once. After construction, callers reach
 * the parts through the getters, apart from the public button group field.
 */
public class JRowHeightBarButton extends JTransparentPanel {
	/**
	 * All construction happens in initComponents, so each getter returns a configured, non-null
	 * object once the constructor returns. If any image resource is absent from the classpath, the
	 * constructor throws instead.
	 */
	public JRowHeightBarButton() {
		initComponents();
	}

	/**
	 * Returns the dictionary that writes the "ShowNLinesInRows" text into the selected-state label
	 * of the n-lines submenu entry. Its siblings cover the normal and disabled labels.
	 */
	public JDictionary getShowNLinesInRowsSelectedDictionary() {
		return showNLinesInRowsSelectedDictionary;
	}

	/**
	 * Returns the action attached to the one-line item through setAction. Swing buttons listen to
	 * their action's property changes, so later changes made on this placeholder reach the item
	 * already in the popup.
	 */
	public JLocalizedAbstractActionPlaceHolder getOneLineInRowsActionPlaceHolder() {
		return oneLineInRowsActionPlaceHolder;
	}

	/**
	 * Like the other submenu placeholders, this one has a name equal to its item's text, here "2",
	 * and a tooltip key of its own.
	 */
	public JLocalizedAbstractActionPlaceHolder getTwoLineInRowsActionPlaceHolder() {
		return twoLineInRowsActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getThreeLineInRowsActionPlaceHolder() {
		return threeLineInRowsActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getFiveLineInRowsActionPlaceHolder() {
		return fiveLineInRowsActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getEightLineInRowsActionPlaceHolder() {
		return eightLineInRowsActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getThirteenLineInRowsActionPlaceHolder() {
		return thirteenLineInRowsActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getTwentyLineInRowsActionPlaceHolder() {
		return twentyLineInRowsActionPlaceHolder;
	}

	/**
	 * Returns the all-lines action. Like the one-line placeholder, it is given only a tooltip key
	 * here and no name.
	 */
	public JLocalizedAbstractActionPlaceHolder getAllLinesInRowsActionPlaceHolder() {
		return allLinesInRowsActionPlaceHolder;
	}

	/**
	 * Returns the dictionary for the normal-state n-lines label. That label is a plain JLabel that
	 * gets no text in this class, so this dictionary is its only text source here.
	 */
	public JDictionary getShowNLinesInRowsDictionary() {
		return showNLinesInRowsDictionary;
	}

	public JDictionary getShowNLinesInRowsDisabledDictionary() {
		return showNLinesInRowsDisabledDictionary;
	}

	/**
	 * Returns the one-line radio item. It and the all-lines item are direct popup entries, while
	 * the two-to-twenty items sit inside the submenu from getNLinesInRowsMenu.
	 */
	public JRadioButtonMenuItemWithJComponent getOneLinesInRowsMenuItem() {
		return oneLinesInRowsMenuItem;
	}

	public JRadioButtonMenuItemWithJComponent getTwoLinesInRowsMenuItem() {
		return twoLinesInRowsMenuItem;
	}

	public JRadioButtonMenuItemWithJComponent getThreeLinesInRowsMenuItem() {
		return threeLinesInRowsMenuItem;
	}

	public JRadioButtonMenuItemWithJComponent getFiveLinesInRowsMenuItem() {
		return fiveLinesInRowsMenuItem;
	}

	public JRadioButtonMenuItemWithJComponent getEightLinesInRowsMenuItem() {
		return eightLinesInRowsMenuItem;
	}

	public JRadioButtonMenuItemWithJComponent getThirteenLinesInRowsMenuItem() {
		return thirteenLinesInRowsMenuItem;
	}

	public JRadioButtonMenuItemWithJComponent getTwentyLinesInRowsMenuItem() {
		return twentyLinesInRowsMenuItem;
	}

	public JRadioButtonMenuItemWithJComponent getAllLinesInRowsMenuItem() {
		return allLinesInRowsMenuItem;
	}

	/**
	 * Returns the submenu entry. It has no action and is not in the button group; it only holds
	 * the six numeric items.
	 */
	public JMenuWithJComponent getNLinesInRowsMenu() {
		return nLinesInRowsMenu;
	}

	/**
	 * Returns the button in the right-hand column, whose popup holds every choice.
	 */
	public JPopupMenuButton getRowHeightBarButton() {
		return rowHeightBarButton;
	}

	/**
	 * Returns the bordered strip of status labels in the left column. It starts disabled, and
	 * nothing in this class enables it.
	 */
	public JButtonGroupSwitcher getRowHeightBarSwitcher() {
		return rowHeightBarSwitcher;
	}

	/**
	 * Returns the dictionary that sets the popup button's tooltip, with ampersand stripping
	 * switched on.
	 */
	public JDictionary getRowHeightBarButtonToolTipDictionary() {
		return rowHeightBarButtonToolTipDictionary;
	}

	/**
	 * The eight labels below are stacked inside the switcher in the same order as the radio items:
	 * one, two, three, five, eight, thirteen, twenty, all.
	 */
	private JButtonGroupSwitcher rowHeightBarSwitcher;
	private JLocalizedLabel showingOneLineInRowsLabel;
	private JLocalizedLabel showingTwoLinesInRowsLabel;
	private JLocalizedLabel showingThreeLinesInRowsLabel;
	private JLocalizedLabel showingFiveLinesInRowsLabel;
	private JLocalizedLabel showingEightLinesInRowsLabel;
	private JLocalizedLabel showingThirteenLinesInRowsLabel;
	private JLocalizedLabel showingTwentyLinesInRowsLabel;
	private JLocalizedLabel showingAllLinesInRowsLabel;
	private JPopupMenuButton rowHeightBarButton;
	/**
	 * Each rendering is a triple: a JCellRenderer panel, a label in its top row and an image under
	 * it. Three triples, for normal, selected and disabled states, exist for each of the three
	 * top-level entries, nine panels in all.
	 */
	private JCellRenderer nLinesInRowsIcon;
	/**
	 * Unlike the other labels in the triples, the n-lines labels get no text method here. Their
	 * text arrives through the three showNLinesInRows dictionaries.
	 */
	private JLabel nLinesInRowsLabel;
	private JImage nLinesInRowsImage;
	private JCellRenderer allLinesInRowsIcon;
	private JLocalizedLabel allLinesInRowsLabel;
	private JImage allLinesInRowsImage;
	private JCellRenderer oneLineInRowsIcon;
	private JLocalizedLabel oneLineInRowsLabel;
	private JImage oneLineInRowsImage;
	private JCellRenderer nLinesInRowsSelectedIcon;
	private JLabel nLinesInRowsSelectedLabel;
	private JImage nLinesInRowsSelectedImage;
	private JCellRenderer allLinesInRowsSelectedIcon;
	private JLocalizedLabel allLinesInRowsSelectedLabel;
	private JImage allLinesInRowsSelectedImage;
	private JCellRenderer oneLineInRowsSelectedIcon;
	private JLocalizedLabel oneLineInRowsSelectedLabel;
	private JImage oneLineInRowsSelectedImage;
	private JCellRenderer nLinesInRowsDisabledIcon;
	private JLabel nLinesInRowsDisabledLabel;
	private JImage nLinesInRowsDisabledImage;
	private JCellRenderer allLinesInRowsDisabledIcon;
	private JLocalizedLabel allLinesInRowsDisabledLabel;
	private JImage allLinesInRowsDisabledImage;
	/**
	 * Disabled-state panel of the one-line item, passed to its setDisabledJComponent.
	 */
	private JCellRenderer oneLineInRowsDisabled;
	private JLocalizedLabel oneLineInRowsDisabledLabel;
	private JImage oneLineInRowsDisabledImage;
	/**
	 * Popup opened by rowHeightBarButton. It holds the one-line item, the n-lines submenu and the
	 * all-lines item, in that order.
	 */
	private JPopupMenu numberOfLinesInRowsMenu;
	private JRadioButtonMenuItemWithJComponent oneLinesInRowsMenuItem;
	private JMenuWithJComponent nLinesInRowsMenu;
	private JRadioButtonMenuItemWithJComponent twoLinesInRowsMenuItem;
	private JRadioButtonMenuItemWithJComponent threeLinesInRowsMenuItem;
	private JRadioButtonMenuItemWithJComponent fiveLinesInRowsMenuItem;
	private JRadioButtonMenuItemWithJComponent eightLinesInRowsMenuItem;
	private JRadioButtonMenuItemWithJComponent thirteenLinesInRowsMenuItem;
	private JRadioButtonMenuItemWithJComponent twentyLinesInRowsMenuItem;
	private JRadioButtonMenuItemWithJComponent allLinesInRowsMenuItem;
	/**
	 * Three dictionaries bind the same "ShowNLinesInRows" key to the three n-lines labels, so the
	 * submenu entry shows the same text in every state.
	 */
	private JDictionary showNLinesInRowsDictionary;
	private JDictionary showNLinesInRowsSelectedDictionary;
	private JDictionary showNLinesInRowsDisabledDictionary;
	/**
	 * One placeholder per radio item, attached with setAction. Their names and tooltip keys are
	 * set near the end of initComponents.
	 */
	private JLocalizedAbstractActionPlaceHolder oneLineInRowsActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder twoLineInRowsActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder threeLineInRowsActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder fiveLineInRowsActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder eightLineInRowsActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder thirteenLineInRowsActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder twentyLineInRowsActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder allLinesInRowsActionPlaceHolder;
	private JDictionary rowHeightBarButtonToolTipDictionary;
	/**
	 * Public and reassignable, the only member reachable without a getter. It groups all eight
	 * radio items, so selecting one deselects the previous one; the submenu entry is not a member.
	 */
	public ButtonGroup numberOfLinesInRowsGroup;

	/**
	 * Creates every object first, then configures top-down: the outer layout, the switcher and its
	 * labels, the button, the nine panels, the popup, the dictionaries and placeholders, and
	 * finally the group. Because every object already exists before wiring starts, the button can
	 * take the popup before the popup is filled, and items can take panels and placeholders before
	 * those are configured.
	 */
	private void initComponents() {
		rowHeightBarSwitcher = new JButtonGroupSwitcher();
		showingOneLineInRowsLabel = new JLocalizedLabel();
		showingTwoLinesInRowsLabel = new JLocalizedLabel();
		showingThreeLinesInRowsLabel = new JLocalizedLabel();
		showingFiveLinesInRowsLabel = new JLocalizedLabel();
		showingEightLinesInRowsLabel = new JLocalizedLabel();
		showingThirteenLinesInRowsLabel = new JLocalizedLabel();
		showingTwentyLinesInRowsLabel = new JLocalizedLabel();
		showingAllLinesInRowsLabel = new JLocalizedLabel();
		rowHeightBarButton = new JPopupMenuButton();
		nLinesInRowsIcon = new JCellRenderer();
		nLinesInRowsLabel = new JLabel();
		nLinesInRowsImage = new JImage();
		allLinesInRowsIcon = new JCellRenderer();
		allLinesInRowsLabel = new JLocalizedLabel();
		allLinesInRowsImage = new JImage();
		oneLineInRowsIcon = new JCellRenderer();
		oneLineInRowsLabel = new JLocalizedLabel();
		oneLineInRowsImage = new JImage();
		nLinesInRowsSelectedIcon = new JCellRenderer();
		nLinesInRowsSelectedLabel = new JLabel();
		nLinesInRowsSelectedImage = new JImage();
		allLinesInRowsSelectedIcon = new JCellRenderer();
		allLinesInRowsSelectedLabel = new JLocalizedLabel();
		allLinesInRowsSelectedImage = new JImage();
		oneLineInRowsSelectedIcon = new JCellRenderer();
		oneLineInRowsSelectedLabel = new JLocalizedLabel();
		oneLineInRowsSelectedImage = new JImage();
		nLinesInRowsDisabledIcon = new JCellRenderer();
		nLinesInRowsDisabledLabel = new JLabel();
		nLinesInRowsDisabledImage = new JImage();
		allLinesInRowsDisabledIcon = new JCellRenderer();
		allLinesInRowsDisabledLabel = new JLocalizedLabel();
		allLinesInRowsDisabledImage = new JImage();
		oneLineInRowsDisabled = new JCellRenderer();
		oneLineInRowsDisabledLabel = new JLocalizedLabel();
		oneLineInRowsDisabledImage = new JImage();
		numberOfLinesInRowsMenu = new JPopupMenu();
		oneLinesInRowsMenuItem = new JRadioButtonMenuItemWithJComponent();
		nLinesInRowsMenu = new JMenuWithJComponent();
		twoLinesInRowsMenuItem = new JRadioButtonMenuItemWithJComponent();
		threeLinesInRowsMenuItem = new JRadioButtonMenuItemWithJComponent();
		fiveLinesInRowsMenuItem = new JRadioButtonMenuItemWithJComponent();
		eightLinesInRowsMenuItem = new JRadioButtonMenuItemWithJComponent();
		thirteenLinesInRowsMenuItem = new JRadioButtonMenuItemWithJComponent();
		twentyLinesInRowsMenuItem = new JRadioButtonMenuItemWithJComponent();
		allLinesInRowsMenuItem = new JRadioButtonMenuItemWithJComponent();
		showNLinesInRowsDictionary = new JDictionary();
		showNLinesInRowsSelectedDictionary = new JDictionary();
		showNLinesInRowsDisabledDictionary = new JDictionary();
		oneLineInRowsActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		twoLineInRowsActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		threeLineInRowsActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		fiveLineInRowsActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		eightLineInRowsActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		thirteenLineInRowsActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		twentyLineInRowsActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		allLinesInRowsActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		rowHeightBarButtonToolTipDictionary = new JDictionary();
		numberOfLinesInRowsGroup = new ButtonGroup();
		// One CellConstraints instance is reused for every add. Each xy or xywh call resets its
		// cell before the add, and FormLayout stores its own copy, so later calls do not move
		// components that were added earlier.
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setVerifyInputWhenFocusTarget(false);
		// This panel and most components below refuse focus and skip input verification. Clicking
		// them neither moves focus nor runs the focused component's InputVerifier.
		setRequestFocusEnabled(false);
		setFocusable(false);
		// Layout and children go on the content panel returned by the superclass, not on this
		// panel itself.
		Container contentPanel = getContentPanel();
		// Two columns and one row. Column 1 is at least 100 dialog units and takes all extra
		// width. Column 2 is its preferred width but never under 21 pixels, so a button preferring
		// 18 pixels gets max(18, 21) = 21. The row fills, is at least 22 pixels and grows.
		contentPanel.setLayout(new FormLayout(
				"100dlu:grow, max(default;21px)",
				"fill:max(default;22px):grow"));

		//======== rowHeightBarSwitcher ========
		{
			// Top, left and bottom edges are drawn, but the right edge is not. The button beside
			// it draws all four edges in the same color, so where they meet only the button's
			// 1-pixel left edge shows, not a 2-pixel double line.
			rowHeightBarSwitcher.setBorder(new MatteBorder(1, 1, 1, 0, new Color(76, 104, 137)));
			// Disabled from the start; no line in this class turns it back on.
			rowHeightBarSwitcher.setEnabled(false);
			rowHeightBarSwitcher.setFocusable(false);
			rowHeightBarSwitcher.setRequestFocusEnabled(false);
			rowHeightBarSwitcher.setVerifyInputWhenFocusTarget(false);
			// Background follows the look-and-feel's text pane color. If that key is absent,
			// getColor returns null and the strip inherits its parent's background.
			rowHeightBarSwitcher.setBackground(UIManager.getColor("TextPane.background"));

			//======== switcherContentPanel ========
			{
				Container switcherContentPanel = rowHeightBarSwitcher.getContentPanel();
				// A vertical BoxLayout, so the labels stack top to bottom in the order they are
				// added below.
				switcherContentPanel.setLayout(new BoxLayout(switcherContentPanel, BoxLayout.Y_AXIS));

				//---- showingOneLineInRowsLabel ----
				showingOneLineInRowsLabel.setVerifyInputWhenFocusTarget(false);
				showingOneLineInRowsLabel.setRequestFocusEnabled(false);
				showingOneLineInRowsLabel.setFocusable(false);
				showingOneLineInRowsLabel.setTextMethod(new JMTextMethod("ShowingOneLineInRows"));
				// getResource returns null for an absent image, which makes the ImageIcon
				// constructor throw and abort construction. The same holds for every image loaded
				// in this method.
				showingOneLineInRowsLabel.setIcon(new ImageIcon(getClass().getResource("/images/OneLineInRowsLabel.png")));
				// Two pixels of padding above and to the left, none below or to the right. Every
				// status label uses the same inset.
				showingOneLineInRowsLabel.setBorder(new EmptyBorder(2, 2, 0, 0));
				switcherContentPanel.add(showingOneLineInRowsLabel);

				//---- showingTwoLinesInRowsLabel ----
				showingTwoLinesInRowsLabel.setVerifyInputWhenFocusTarget(false);
				showingTwoLinesInRowsLabel.setRequestFocusEnabled(false);
				showingTwoLinesInRowsLabel.setFocusable(false);
				showingTwoLinesInRowsLabel.setTextMethod(new JMTextMethod("ShowingTwoLinesInRows"));
				// The two-through-twenty labels all reuse the NLinesInRowsLabel image and differ
				// only by text key. Only the one-line and all-lines labels have images of their
				// own.
				showingTwoLinesInRowsLabel.setIcon(new ImageIcon(getClass().getResource("/images/NLinesInRowsLabel.png")));
				showingTwoLinesInRowsLabel.setBorder(new EmptyBorder(2, 2, 0, 0));
				switcherContentPanel.add(showingTwoLinesInRowsLabel);

				//---- showingThreeLinesInRowsLabel ----
				showingThreeLinesInRowsLabel.setVerifyInputWhenFocusTarget(false);
				showingThreeLinesInRowsLabel.setRequestFocusEnabled(false);
				showingThreeLinesInRowsLabel.setFocusable(false);
				showingThreeLinesInRowsLabel.setTextMethod(new JMTextMethod("ShowingThreeLinesInRows"));
				showingThreeLinesInRowsLabel.setIcon(new ImageIcon(getClass().getResource("/images/NLinesInRowsLabel.png")));
				showingThreeLinesInRowsLabel.setBorder(new EmptyBorder(2, 2, 0, 0));
				switcherContentPanel.add(showingThreeLinesInRowsLabel);

				//---- showingFiveLinesInRowsLabel ----
				showingFiveLinesInRowsLabel.setVerifyInputWhenFocusTarget(false);
				showingFiveLinesInRowsLabel.setRequestFocusEnabled(false);
				showingFiveLinesInRowsLabel.setFocusable(false);
				showingFiveLinesInRowsLabel.setTextMethod(new JMTextMethod("ShowingFiveLinesInRows"));
				showingFiveLinesInRowsLabel.setIcon(new ImageIcon(getClass().getResource("/images/NLinesInRowsLabel.png")));
				showingFiveLinesInRowsLabel.setBorder(new EmptyBorder(2, 2, 0, 0));
				switcherContentPanel.add(showingFiveLinesInRowsLabel);

				//---- showingEightLinesInRowsLabel ----
				showingEightLinesInRowsLabel.setVerifyInputWhenFocusTarget(false);
				showingEightLinesInRowsLabel.setRequestFocusEnabled(false);
				showingEightLinesInRowsLabel.setFocusable(false);
				showingEightLinesInRowsLabel.setTextMethod(new JMTextMethod("ShowingEightLinesInRows"));
				showingEightLinesInRowsLabel.setIcon(new ImageIcon(getClass().getResource("/images/NLinesInRowsLabel.png")));
				showingEightLinesInRowsLabel.setBorder(new EmptyBorder(2, 2, 0, 0));
				switcherContentPanel.add(showingEightLinesInRowsLabel);

				//---- showingThirteenLinesInRowsLabel ----
				showingThirteenLinesInRowsLabel.setVerifyInputWhenFocusTarget(false);
				showingThirteenLinesInRowsLabel.setRequestFocusEnabled(false);
				showingThirteenLinesInRowsLabel.setFocusable(false);
				showingThirteenLinesInRowsLabel.setTextMethod(new JMTextMethod("ShowingThirteenLinesInRows"));
				showingThirteenLinesInRowsLabel.setIcon(new ImageIcon(getClass().getResource("/images/NLinesInRowsLabel.png")));
				showingThirteenLinesInRowsLabel.setBorder(new EmptyBorder(2, 2, 0, 0));
				switcherContentPanel.add(showingThirteenLinesInRowsLabel);

				//---- showingTwentyLinesInRowsLabel ----
				showingTwentyLinesInRowsLabel.setVerifyInputWhenFocusTarget(false);
				showingTwentyLinesInRowsLabel.setRequestFocusEnabled(false);
				showingTwentyLinesInRowsLabel.setFocusable(false);
				showingTwentyLinesInRowsLabel.setTextMethod(new JMTextMethod("ShowingTwentyLinesInRows"));
				showingTwentyLinesInRowsLabel.setIcon(new ImageIcon(getClass().getResource("/images/NLinesInRowsLabel.png")));
				showingTwentyLinesInRowsLabel.setBorder(new EmptyBorder(2, 2, 0, 0));
				switcherContentPanel.add(showingTwentyLinesInRowsLabel);

				//---- showingAllLinesInRowsLabel ----
				showingAllLinesInRowsLabel.setVerifyInputWhenFocusTarget(false);
				showingAllLinesInRowsLabel.setRequestFocusEnabled(false);
				showingAllLinesInRowsLabel.setFocusable(false);
				showingAllLinesInRowsLabel.setTextMethod(new JMTextMethod("ShowingAllLinesInRows"));
				// Last status label, giving eight in the switcher, one for each radio item in the
				// same order.
				showingAllLinesInRowsLabel.setIcon(new ImageIcon(getClass().getResource("/images/AllLinesInRowsLabel.png")));
				showingAllLinesInRowsLabel.setBorder(new EmptyBorder(2, 2, 0, 0));
				switcherContentPanel.add(showingAllLinesInRowsLabel);
			}
		}
		// Column 1, which absorbs any width beyond the button's column.
		contentPanel.add(rowHeightBarSwitcher, cc.xy(1, 1));

		//---- rowHeightBarButton ----
		rowHeightBarButton.setPopupMenu(numberOfLinesInRowsMenu);
		// The button starts with no icon. LEADING places any text before the icon.
		rowHeightBarButton.setIcon(null);
		rowHeightBarButton.setHorizontalTextPosition(SwingConstants.LEADING);
		rowHeightBarButton.setVerifyInputWhenFocusTarget(false);
		rowHeightBarButton.setRequestFocusEnabled(false);
		rowHeightBarButton.setFocusable(false);
		rowHeightBarButton.setFocusPainted(false);
		// Neither the background nor a focus ring is painted, leaving the matte border below as
		// the button's only drawn frame.
		rowHeightBarButton.setContentAreaFilled(false);
		rowHeightBarButton.setBorder(new MatteBorder(1, 1, 1, 1, new Color(76, 104, 137)));
		// Column 2, sized by the max(default;21px) spec.
		contentPanel.add(rowHeightBarButton, cc.xy(2, 1));

		//======== nLinesInRowsIcon ========
		{
			// Non-opaque, so whatever is painted behind the panel shows through it.
			nLinesInRowsIcon.setOpaque(false);
			// Five columns (gap, gap, grow, grow, gap) and five rows (gap, default, line gap,
			// grow, gap). The same spec is repeated for all nine panels. Changing one without the
			// others makes the states of an entry differ in size or position.
			nLinesInRowsIcon.setLayout(new FormLayout(
					new ColumnSpec[] {
							FormFactory.UNRELATED_GAP_COLSPEC,
							FormFactory.UNRELATED_GAP_COLSPEC,
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_COLSPEC
					},
					new RowSpec[] {
							FormFactory.UNRELATED_GAP_ROWSPEC,
							FormFactory.DEFAULT_ROWSPEC,
							FormFactory.LINE_GAP_ROWSPEC,
							new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_ROWSPEC
					}));
			// The label spans columns 2 to 4 of row 2, from just after the first gap to just
			// before the last gap.
			nLinesInRowsIcon.add(nLinesInRowsLabel, cc.xywh(2, 2, 3, 1));

			//---- nLinesInRowsImage ----
			nLinesInRowsImage.setIcon(new ImageIcon(getClass().getResource("/images/NLinesInRows.png")));
			nLinesInRowsImage.setOpaque(false);
			// The image spans columns 3 to 4 of row 4, so it starts one unrelated-gap width right
			// of the label's left edge, indented under the text. Row 4 is the growing row, so it
			// takes any extra height.
			nLinesInRowsIcon.add(nLinesInRowsImage, cc.xywh(3, 4, 2, 1));
		}

		//======== allLinesInRowsIcon ========
		{
			allLinesInRowsIcon.setOpaque(false);
			allLinesInRowsIcon.setLayout(new FormLayout(
					new ColumnSpec[] {
							FormFactory.UNRELATED_GAP_COLSPEC,
							FormFactory.UNRELATED_GAP_COLSPEC,
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_COLSPEC
					},
					new RowSpec[] {
							FormFactory.UNRELATED_GAP_ROWSPEC,
							FormFactory.DEFAULT_ROWSPEC,
							FormFactory.LINE_GAP_ROWSPEC,
							new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_ROWSPEC
					}));

			//---- allLinesInRowsLabel ----
			allLinesInRowsLabel.setTextMethod(new JMTextMethod("ShowAllLinesInRows"));
			// In the normal-state panels the label keeps its default foreground. Only the selected
			// and disabled panels override the color.
			allLinesInRowsIcon.add(allLinesInRowsLabel, cc.xywh(2, 2, 3, 1));

			//---- allLinesInRowsImage ----
			allLinesInRowsImage.setIcon(new ImageIcon(getClass().getResource("/images/AllLinesInRows.png")));
			allLinesInRowsImage.setOpaque(false);
			allLinesInRowsIcon.add(allLinesInRowsImage, cc.xywh(3, 4, 2, 1));
		}

		//======== oneLineInRowsIcon ========
		{
			oneLineInRowsIcon.setOpaque(false);
			oneLineInRowsIcon.setLayout(new FormLayout(
					new ColumnSpec[] {
							FormFactory.UNRELATED_GAP_COLSPEC,
							FormFactory.UNRELATED_GAP_COLSPEC,
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_COLSPEC
					},
					new RowSpec[] {
							FormFactory.UNRELATED_GAP_ROWSPEC,
							FormFactory.DEFAULT_ROWSPEC,
							FormFactory.LINE_GAP_ROWSPEC,
							new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_ROWSPEC
					}));

			//---- oneLineInRowsLabel ----
			oneLineInRowsLabel.setTextMethod(new JMTextMethod("ShowOneLineInRows"));
			// The key "ShowOneLineInRows" is shared by the normal, selected and disabled one-line
			// labels, so the three states read the same.
			oneLineInRowsIcon.add(oneLineInRowsLabel, cc.xywh(2, 2, 3, 1));

			//---- oneLineInRowsImage ----
			oneLineInRowsImage.setIcon(new ImageIcon(getClass().getResource("/images/OneLineInRows.png")));
			oneLineInRowsImage.setOpaque(false);
			oneLineInRowsIcon.add(oneLineInRowsImage, cc.xywh(3, 4, 2, 1));
		}

		//======== nLinesInRowsSelectedIcon ========
		{
			// The three selected-state panels below mirror the normal ones exactly, except for the
			// label foreground.
			nLinesInRowsSelectedIcon.setOpaque(false);
			nLinesInRowsSelectedIcon.setLayout(new FormLayout(
					new ColumnSpec[] {
							FormFactory.UNRELATED_GAP_COLSPEC,
							FormFactory.UNRELATED_GAP_COLSPEC,
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_COLSPEC
					},
					new RowSpec[] {
							FormFactory.UNRELATED_GAP_ROWSPEC,
							FormFactory.DEFAULT_ROWSPEC,
							FormFactory.LINE_GAP_ROWSPEC,
							new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_ROWSPEC
					}));

			//---- nLinesInRowsSelectedLabel ----
			nLinesInRowsSelectedLabel.setForeground(UIManager.getColor("MenuItem.selectionForeground"));
			// Takes the look-and-feel's menu selection foreground. Like its normal twin, the label
			// gets no text here; showNLinesInRowsSelectedDictionary supplies it.
			nLinesInRowsSelectedIcon.add(nLinesInRowsSelectedLabel, cc.xywh(2, 2, 3, 1));

			//---- nLinesInRowsSelectedImage ----
			nLinesInRowsSelectedImage.setIcon(new ImageIcon(getClass().getResource("/images/NLinesInRows.png")));
			nLinesInRowsSelectedImage.setOpaque(false);
			nLinesInRowsSelectedIcon.add(nLinesInRowsSelectedImage, cc.xywh(3, 4, 2, 1));
		}

		//======== allLinesInRowsSelectedIcon ========
		{
			allLinesInRowsSelectedIcon.setOpaque(false);
			allLinesInRowsSelectedIcon.setLayout(new FormLayout(
					new ColumnSpec[] {
							FormFactory.UNRELATED_GAP_COLSPEC,
							FormFactory.UNRELATED_GAP_COLSPEC,
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_COLSPEC
					},
					new RowSpec[] {
							FormFactory.UNRELATED_GAP_ROWSPEC,
							FormFactory.DEFAULT_ROWSPEC,
							FormFactory.LINE_GAP_ROWSPEC,
							new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_ROWSPEC
					}));

			//---- allLinesInRowsSelectedLabel ----
			allLinesInRowsSelectedLabel.setForeground(UIManager.getColor("MenuItem.selectionForeground"));
			allLinesInRowsSelectedLabel.setTextMethod(new JMTextMethod("ShowAllLinesInRows"));
			allLinesInRowsSelectedIcon.add(allLinesInRowsSelectedLabel, cc.xywh(2, 2, 3, 1));

			//---- allLinesInRowsSelectedImage ----
			allLinesInRowsSelectedImage.setIcon(new ImageIcon(getClass().getResource("/images/AllLinesInRows.png")));
			allLinesInRowsSelectedImage.setOpaque(false);
			allLinesInRowsSelectedIcon.add(allLinesInRowsSelectedImage, cc.xywh(3, 4, 2, 1));
		}

		//======== oneLineInRowsSelectedIcon ========
		{
			oneLineInRowsSelectedIcon.setOpaque(false);
			oneLineInRowsSelectedIcon.setLayout(new FormLayout(
					new ColumnSpec[] {
							FormFactory.UNRELATED_GAP_COLSPEC,
							FormFactory.UNRELATED_GAP_COLSPEC,
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_COLSPEC
					},
					new RowSpec[] {
							FormFactory.UNRELATED_GAP_ROWSPEC,
							FormFactory.DEFAULT_ROWSPEC,
							FormFactory.LINE_GAP_ROWSPEC,
							new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_ROWSPEC
					}));

			//---- oneLineInRowsSelectedLabel ----
			oneLineInRowsSelectedLabel.setForeground(UIManager.getColor("MenuItem.selectionForeground"));
			// Same key as the normal one-line label, with only the color changed.
			oneLineInRowsSelectedLabel.setTextMethod(new JMTextMethod("ShowOneLineInRows"));
			oneLineInRowsSelectedIcon.add(oneLineInRowsSelectedLabel, cc.xywh(2, 2, 3, 1));

			//---- oneLineInRowsSelectedImage ----
			oneLineInRowsSelectedImage.setIcon(new ImageIcon(getClass().getResource("/images/OneLineInRows.png")));
			oneLineInRowsSelectedImage.setOpaque(false);
			oneLineInRowsSelectedIcon.add(oneLineInRowsSelectedImage, cc.xywh(3, 4, 2, 1));
		}

		//======== nLinesInRowsDisabledIcon ========
		{
			// The three disabled-state panels repeat the pattern again, with the menu disabled
			// foreground.
			nLinesInRowsDisabledIcon.setOpaque(false);
			nLinesInRowsDisabledIcon.setLayout(new FormLayout(
					new ColumnSpec[] {
							FormFactory.UNRELATED_GAP_COLSPEC,
							FormFactory.UNRELATED_GAP_COLSPEC,
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_COLSPEC
					},
					new RowSpec[] {
							FormFactory.UNRELATED_GAP_ROWSPEC,
							FormFactory.DEFAULT_ROWSPEC,
							FormFactory.LINE_GAP_ROWSPEC,
							new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_ROWSPEC
					}));

			//---- nLinesInRowsDisabledLabel ----
			nLinesInRowsDisabledLabel.setForeground(UIManager.getColor("MenuItem.disabledForeground"));
			// If the MenuItem.disabledForeground key is absent, the foreground is null and the
			// label inherits its parent's foreground.
			nLinesInRowsDisabledIcon.add(nLinesInRowsDisabledLabel, cc.xywh(2, 2, 3, 1));

			//---- nLinesInRowsDisabledImage ----
			nLinesInRowsDisabledImage.setIcon(new ImageIcon(getClass().getResource("/images/NLinesInRows.png")));
			nLinesInRowsDisabledImage.setOpaque(false);
			nLinesInRowsDisabledIcon.add(nLinesInRowsDisabledImage, cc.xywh(3, 4, 2, 1));
		}

		//======== allLinesInRowsDisabledIcon ========
		{
			allLinesInRowsDisabledIcon.setOpaque(false);
			allLinesInRowsDisabledIcon.setLayout(new FormLayout(
					new ColumnSpec[] {
							FormFactory.UNRELATED_GAP_COLSPEC,
							FormFactory.UNRELATED_GAP_COLSPEC,
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_COLSPEC
					},
					new RowSpec[] {
							FormFactory.UNRELATED_GAP_ROWSPEC,
							FormFactory.DEFAULT_ROWSPEC,
							FormFactory.LINE_GAP_ROWSPEC,
							new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_ROWSPEC
					}));

			//---- allLinesInRowsDisabledLabel ----
			allLinesInRowsDisabledLabel.setForeground(UIManager.getColor("MenuItem.disabledForeground"));
			allLinesInRowsDisabledLabel.setTextMethod(new JMTextMethod("ShowAllLinesInRows"));
			allLinesInRowsDisabledIcon.add(allLinesInRowsDisabledLabel, cc.xywh(2, 2, 3, 1));

			//---- allLinesInRowsDisabledImage ----
			allLinesInRowsDisabledImage.setIcon(new ImageIcon(getClass().getResource("/images/AllLinesInRows.png")));
			allLinesInRowsDisabledImage.setOpaque(false);
			allLinesInRowsDisabledIcon.add(allLinesInRowsDisabledImage, cc.xywh(3, 4, 2, 1));
		}

		//======== oneLineInRowsDisabled ========
		{
			// Disabled one-line panel, handed to the one-line item below.
			oneLineInRowsDisabled.setOpaque(false);
			oneLineInRowsDisabled.setLayout(new FormLayout(
					new ColumnSpec[] {
							FormFactory.UNRELATED_GAP_COLSPEC,
							FormFactory.UNRELATED_GAP_COLSPEC,
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_COLSPEC
					},
					new RowSpec[] {
							FormFactory.UNRELATED_GAP_ROWSPEC,
							FormFactory.DEFAULT_ROWSPEC,
							FormFactory.LINE_GAP_ROWSPEC,
							new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0),
							FormFactory.UNRELATED_GAP_ROWSPEC
					}));

			//---- oneLineInRowsDisabledLabel ----
			oneLineInRowsDisabledLabel.setForeground(UIManager.getColor("MenuItem.disabledForeground"));
			oneLineInRowsDisabledLabel.setTextMethod(new JMTextMethod("ShowOneLineInRows"));
			oneLineInRowsDisabled.add(oneLineInRowsDisabledLabel, cc.xywh(2, 2, 3, 1));

			//---- oneLineInRowsDisabledImage ----
			oneLineInRowsDisabledImage.setIcon(new ImageIcon(getClass().getResource("/images/OneLineInRows.png")));
			oneLineInRowsDisabledImage.setOpaque(false);
			oneLineInRowsDisabled.add(oneLineInRowsDisabledImage, cc.xywh(3, 4, 2, 1));
		}

		//======== numberOfLinesInRowsMenu ========
		{

			//---- oneLinesInRowsMenuItem ----
			oneLinesInRowsMenuItem.setJComponent(oneLineInRowsIcon);
			// The item text is a single space; the panels set around it supply the visible
			// content.
			oneLinesInRowsMenuItem.setText(" ");
			// Handed the selection-colored and disabled-colored panels built above, next to the
			// normal panel.
			oneLinesInRowsMenuItem.setSelectedJComponent(oneLineInRowsSelectedIcon);
			oneLinesInRowsMenuItem.setDisabledJComponent(oneLineInRowsDisabled);
			oneLinesInRowsMenuItem.setAction(oneLineInRowsActionPlaceHolder);
			// All eight radio items run their action when armed, with different timings. This item
			// uses an initial delay of 1000 and a repeat delay of 250; the all-lines item uses 250
			// and 250, and each submenu item 20 and 20. The one-line item therefore waits four
			// times as long as the all-lines item, and fifty times as long as a submenu item,
			// before it first fires.
			oneLinesInRowsMenuItem.setRunActionWhenArmed(true);
			oneLinesInRowsMenuItem.setRunActionWhenArmedInitialDelay(1000);
			oneLinesInRowsMenuItem.setRunActionWhenArmedDelay(250);
			numberOfLinesInRowsMenu.add(oneLinesInRowsMenuItem);

			//---- nLinesInRowsMenu ----
			nLinesInRowsMenu.setJComponent(nLinesInRowsIcon);
			// The submenu entry left-aligns its content. Like the direct items, it has a
			// single-space text and three state panels, but it has no action and no run-when-armed
			// setting.
			nLinesInRowsMenu.setHorizontalAlignment(SwingConstants.LEFT);
			nLinesInRowsMenu.setText(" ");
			nLinesInRowsMenu.setSelectedJComponent(nLinesInRowsSelectedIcon);
			nLinesInRowsMenu.setDisabledJComponent(nLinesInRowsDisabledIcon);

			//---- twoLinesInRowsMenuItem ----
			twoLinesInRowsMenuItem.setText("2");
			// Submenu items carry only their count as text and have no state panels.
			twoLinesInRowsMenuItem.setAction(twoLineInRowsActionPlaceHolder);
			twoLinesInRowsMenuItem.setRunActionWhenArmed(true);
			twoLinesInRowsMenuItem.setRunActionWhenArmedDelay(20);
			twoLinesInRowsMenuItem.setRunActionWhenArmedInitialDelay(20);
			// Items are added in ascending count, which is also their display order in the
			// submenu.
			nLinesInRowsMenu.add(twoLinesInRowsMenuItem);

			//---- threeLinesInRowsMenuItem ----
			threeLinesInRowsMenuItem.setText("3");
			threeLinesInRowsMenuItem.setAction(threeLineInRowsActionPlaceHolder);
			threeLinesInRowsMenuItem.setRunActionWhenArmed(true);
			threeLinesInRowsMenuItem.setRunActionWhenArmedDelay(20);
			threeLinesInRowsMenuItem.setRunActionWhenArmedInitialDelay(20);
			nLinesInRowsMenu.add(threeLinesInRowsMenuItem);

			//---- fiveLinesInRowsMenuItem ----
			fiveLinesInRowsMenuItem.setText("5");
			fiveLinesInRowsMenuItem.setAction(fiveLineInRowsActionPlaceHolder);
			fiveLinesInRowsMenuItem.setRunActionWhenArmed(true);
			fiveLinesInRowsMenuItem.setRunActionWhenArmedDelay(20);
			fiveLinesInRowsMenuItem.setRunActionWhenArmedInitialDelay(20);
			nLinesInRowsMenu.add(fiveLinesInRowsMenuItem);

			//---- eightLinesInRowsMenuItem ----
			eightLinesInRowsMenuItem.setText("8");
			eightLinesInRowsMenuItem.setAction(eightLineInRowsActionPlaceHolder);
			eightLinesInRowsMenuItem.setRunActionWhenArmed(true);
			eightLinesInRowsMenuItem.setRunActionWhenArmedDelay(20);
			eightLinesInRowsMenuItem.setRunActionWhenArmedInitialDelay(20);
			nLinesInRowsMenu.add(eightLinesInRowsMenuItem);

			//---- thirteenLinesInRowsMenuItem ----
			thirteenLinesInRowsMenuItem.setText("13");
			thirteenLinesInRowsMenuItem.setAction(thirteenLineInRowsActionPlaceHolder);
			thirteenLinesInRowsMenuItem.setRunActionWhenArmed(true);
			thirteenLinesInRowsMenuItem.setRunActionWhenArmedDelay(20);
			thirteenLinesInRowsMenuItem.setRunActionWhenArmedInitialDelay(20);
			nLinesInRowsMenu.add(thirteenLinesInRowsMenuItem);

			//---- twentyLinesInRowsMenuItem ----
			twentyLinesInRowsMenuItem.setText("20");
			twentyLinesInRowsMenuItem.setAction(twentyLineInRowsActionPlaceHolder);
			twentyLinesInRowsMenuItem.setRunActionWhenArmed(true);
			twentyLinesInRowsMenuItem.setRunActionWhenArmedDelay(20);
			twentyLinesInRowsMenuItem.setRunActionWhenArmedInitialDelay(20);
			// Twenty is the last submenu item. The submenu is then added to the popup after the
			// one-line item, so it appears second.
			nLinesInRowsMenu.add(twentyLinesInRowsMenuItem);

			//---- nLinesInRowsMenu ----
			numberOfLinesInRowsMenu.add(nLinesInRowsMenu);

			//---- allLinesInRowsMenuItem ----
			allLinesInRowsMenuItem.setJComponent(allLinesInRowsIcon);
			// Last popup entry, after the submenu. It follows the one-line item's pattern with its
			// own three panels.
			allLinesInRowsMenuItem.setText(" ");
			allLinesInRowsMenuItem.setSelectedJComponent(allLinesInRowsSelectedIcon);
			allLinesInRowsMenuItem.setDisabledJComponent(allLinesInRowsDisabledIcon);
			allLinesInRowsMenuItem.setAction(allLinesInRowsActionPlaceHolder);
			allLinesInRowsMenuItem.setRunActionWhenArmed(true);
			allLinesInRowsMenuItem.setRunActionWhenArmedInitialDelay(250);
			allLinesInRowsMenuItem.setRunActionWhenArmedDelay(250);
			numberOfLinesInRowsMenu.add(allLinesInRowsMenuItem);
		}

		//---- showNLinesInRowsDictionary ----
		showNLinesInRowsDictionary.setTextMethod(new JMTextMethod("ShowNLinesInRows"));
		// Each dictionary is configured with a text key, a target object and a method given by
		// class and method name. Here the target is nLinesInRowsLabel and the method is
		// JLabel.setText.
		showNLinesInRowsDictionary.setObject(nLinesInRowsLabel);
		showNLinesInRowsDictionary.setMethod(new JMethod("javax.swing.JLabel", "setText"));

		//---- showNLinesInRowsSelectedDictionary ----
		showNLinesInRowsSelectedDictionary.setTextMethod(new JMTextMethod("ShowNLinesInRows"));
		// The selected and disabled dictionaries repeat the same key and method for their own
		// labels. The three n-lines labels are therefore set the same way and differ only in
		// color.
		showNLinesInRowsSelectedDictionary.setObject(nLinesInRowsSelectedLabel);
		showNLinesInRowsSelectedDictionary.setMethod(new JMethod("javax.swing.JLabel", "setText"));

		//---- showNLinesInRowsDisabledDictionary ----
		showNLinesInRowsDisabledDictionary.setTextMethod(new JMTextMethod("ShowNLinesInRows"));
		showNLinesInRowsDisabledDictionary.setObject(nLinesInRowsDisabledLabel);
		showNLinesInRowsDisabledDictionary.setMethod(new JMethod("javax.swing.JLabel", "setText"));

		//---- oneLineInRowsActionPlaceHolder ----
		oneLineInRowsActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("ToolTipShowOneLineInRows"));

		//---- twoLineInRowsActionPlaceHolder ----
		twoLineInRowsActionPlaceHolder.setName("2");
		// Submenu placeholders get names equal to their item texts, "2" through "20". Each also
		// gets a tooltip key of its own.
		twoLineInRowsActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("ToolTipShowTwoLineInRows"));

		//---- threeLineInRowsActionPlaceHolder ----
		threeLineInRowsActionPlaceHolder.setName("3");
		threeLineInRowsActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("ToolTipShowThreeLineInRows"));

		//---- fiveLineInRowsActionPlaceHolder ----
		fiveLineInRowsActionPlaceHolder.setName("5");
		fiveLineInRowsActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("ToolTipShowFiveLineInRows"));

		//---- eightLineInRowsActionPlaceHolder ----
		eightLineInRowsActionPlaceHolder.setName("8");
		eightLineInRowsActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("ToolTipShowEightLineInRows"));

		//---- thirteenLineInRowsActionPlaceHolder ----
		thirteenLineInRowsActionPlaceHolder.setName("13");
		thirteenLineInRowsActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("ToolTipShowThirteenLineInRows"));

		//---- twentyLineInRowsActionPlaceHolder ----
		twentyLineInRowsActionPlaceHolder.setName("20");
		twentyLineInRowsActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("ToolTipShowTwentyLineInRows"));

		//---- allLinesInRowsActionPlaceHolder ----
		allLinesInRowsActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("ToolTipShowAllLinesInRows"));

		//---- rowHeightBarButtonToolTipDictionary ----
		rowHeightBarButtonToolTipDictionary.setTextMethod(new JMTextMethod("ToolTipChangeLinesInRows"));
		// The tooltip dictionary targets the popup button, with the method named by the button's
		// fully qualified class and setToolTipText.
		rowHeightBarButtonToolTipDictionary.setObject(rowHeightBarButton);
		rowHeightBarButtonToolTipDictionary.setMethod(new JMethod("com.zalralix.javabeans.popupmenubutton.JPopupMenuButton", "setToolTipText"));
		// Ampersand stripping is switched on only for this dictionary; the three label
		// dictionaries above leave it unset.
		rowHeightBarButtonToolTipDictionary.setStripAmpersands(true);

		//---- numberOfLinesInRowsGroup ----
		numberOfLinesInRowsGroup = new ButtonGroup();
		// The group is filled here, after every item exists, in popup order from one line through
		// all lines. Nothing in this method selects an item, so the group's selection depends on
		// calling code or the user.
		numberOfLinesInRowsGroup.add(oneLinesInRowsMenuItem);
		numberOfLinesInRowsGroup.add(twoLinesInRowsMenuItem);
		numberOfLinesInRowsGroup.add(threeLinesInRowsMenuItem);
		numberOfLinesInRowsGroup.add(fiveLinesInRowsMenuItem);
		numberOfLinesInRowsGroup.add(eightLinesInRowsMenuItem);
		numberOfLinesInRowsGroup.add(thirteenLinesInRowsMenuItem);
		numberOfLinesInRowsGroup.add(twentyLinesInRowsMenuItem);
		// The all-lines item joins the same group, so choosing it deselects any numeric choice,
		// and the other way round.
		numberOfLinesInRowsGroup.add(allLinesInRowsMenuItem);
	}
}
