/*
 * Builds a Swing panel that shows one instance of each sirius sample component next to a text
 * label, all in one JGoodies FormLayout grid. The constructor calls initComponents once, which
 * creates every child, defines a grid of 17 columns and 59 rows, and places each child by 1-based
 * column and row indices through one shared CellConstraints. Labels sit in column 3 and samples in
 * column 5 (and in column 7 for the wide filter bar). A vertical separator in column 9 divides
 * them from the splash image in column 13.
 */
package com.zalralix.javabeans.sirius.overview;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.zalralix.javabeans.sirius.button.JArmedButton;
import com.zalralix.javabeans.sirius.button.JDefaultButton;
import com.zalralix.javabeans.sirius.button.JDisabledButton;
import com.zalralix.javabeans.sirius.button.JEnabledButton;
import com.zalralix.javabeans.sirius.button.JPressedButton;
import com.zalralix.javabeans.sirius.button.JRolloverButton;
import com.zalralix.javabeans.sirius.combobox.JComboBocArrowButton;
import com.zalralix.javabeans.sirius.combobox.JPressedComboBocArrowButton;
import com.zalralix.javabeans.sirius.filterbar.JFilterBar;
import com.zalralix.javabeans.sirius.filterbar.JFilterBarBackground;
import com.zalralix.javabeans.sirius.horizontalsplitter.JHorizontalSplitter;
import com.zalralix.javabeans.sirius.menubar.JMenuBarBackground;
import com.zalralix.javabeans.sirius.splash.JSplashImage;
import com.zalralix.javabeans.sirius.tabbedpane.JAreaBehindTabs;
import com.zalralix.javabeans.sirius.tabbedpane.JAreaBelowActiveTab;
import com.zalralix.javabeans.sirius.tabbedpane.JAreaBelowTabs;
import com.zalralix.javabeans.sirius.tabbedpane.JRolloverTab;
import com.zalralix.javabeans.sirius.tabbedpane.JSelectedTab;
import com.zalralix.javabeans.sirius.tabbedpane.JUnselectedTab;
import com.zalralix.javabeans.sirius.toolbar.JToolbarBackground;
import com.zalralix.javabeans.sirius.topwindowgradient.JTopWindowGradient;
import com.zalralix.javabeans.sirius.verticalsplitter.JVerticalSplitter;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * JOverview.java
 *
 * This panel should give a nice look-alike &amp; feel-alike for
 * all sirius objects, both graphics and compoments.
 *
 */

public class JOverview extends JPanel {

	private JLabel label22;
	private JSeparator separator1;

	private JLabel label23;

	private JSeparator separator7;
	private JLabel label1;
	private JEnabledButton enabledButton1;
	private JLabel label21;
	private JSplashImage splashImage1;
	private JLabel label2;
	private JDisabledButton disabledButton1;
	private JLabel label3;
	private JPressedButton pressedButton1;
	private JLabel label5;
	/**
	 * Field names do not follow the types here: pressedButton3 holds the armed button,
	 * pressedButton4 the rollover button and pressedButton2 the default button, so match by type
	 * when editing.
	 */
	private JArmedButton pressedButton3;
	private JLabel label6;
	private JRolloverButton pressedButton4;
	private JLabel label4;
	private JDefaultButton pressedButton2;
	private JSeparator separator2;
	private JLabel label7;
	private JComboBocArrowButton comboBocArrowButton1;
	private JLabel label8;
	private JPressedComboBocArrowButton pressedComboBocArrowButton1;
	private JSeparator separator3;
	private JLabel label9;
	private JSelectedTab selectedTab1;
	private JLabel label10;
	private JUnselectedTab unselectedTab1;
	private JLabel label24;
	/**
	 * unselectedTab2 holds the rollover tab, not a second unselected tab.
	 */
	private JRolloverTab unselectedTab2;
	private JLabel label11;
	private JAreaBehindTabs areaBehindTabs1;
	private JLabel label12;
	private JAreaBelowTabs areaBelowTabs1;
	private JLabel label13;
	private JAreaBelowActiveTab areaBelowActiveTab1;
	private JSeparator separator4;
	private JLabel label14;
	private JToolbarBackground toolbarBackground1;
	private JLabel label15;
	private JMenuBarBackground menuBarBackground1;
	private JSeparator separator5;
	private JLabel label16;
	private JFilterBarBackground filterBarBackground1;
	private JLabel label17;
	private JFilterBar filterBar1;
	private JSeparator separator6;
	private JLabel label18;
	private JHorizontalSplitter horizontalSplitter1;
	private JLabel label19;
	private JVerticalSplitter verticalSplitter1;
	private JLabel label20;
	private JTopWindowGradient topWindowGradient1;

	/**
	 * Everything is built eagerly here, so the panel is fully populated as soon as it is
	 * constructed.
	 */
	public JOverview () {
		initComponents();
	}

	/**
	 * Creates all children first and only then adds them, because each add call needs a
	 * constructed component; positions come from the constraints, not from the order of the add
	 * calls.
	 */
	private void initComponents() {
		label22 = new JLabel();
		separator1 = new JSeparator();
		label23 = new JLabel();
		separator7 = new JSeparator();
		label1 = new JLabel();
		enabledButton1 = new JEnabledButton();
		label21 = new JLabel();
		splashImage1 = new JSplashImage();
		label2 = new JLabel();
		disabledButton1 = new JDisabledButton();
		label3 = new JLabel();
		pressedButton1 = new JPressedButton();
		label5 = new JLabel();
		pressedButton3 = new JArmedButton();
		label6 = new JLabel();
		pressedButton4 = new JRolloverButton();
		label4 = new JLabel();
		pressedButton2 = new JDefaultButton();
		separator2 = new JSeparator();
		label7 = new JLabel();
		comboBocArrowButton1 = new JComboBocArrowButton();
		label8 = new JLabel();
		pressedComboBocArrowButton1 = new JPressedComboBocArrowButton();
		separator3 = new JSeparator();
		label9 = new JLabel();
		selectedTab1 = new JSelectedTab();
		label10 = new JLabel();
		unselectedTab1 = new JUnselectedTab();
		label24 = new JLabel();
		unselectedTab2 = new JRolloverTab();
		label11 = new JLabel();
		areaBehindTabs1 = new JAreaBehindTabs();
		label12 = new JLabel();
		areaBelowTabs1 = new JAreaBelowTabs();
		label13 = new JLabel();
		areaBelowActiveTab1 = new JAreaBelowActiveTab();
		separator4 = new JSeparator();
		label14 = new JLabel();
		toolbarBackground1 = new JToolbarBackground();
		label15 = new JLabel();
		menuBarBackground1 = new JMenuBarBackground();
		separator5 = new JSeparator();
		label16 = new JLabel();
		filterBarBackground1 = new JFilterBarBackground();
		label17 = new JLabel();
		filterBar1 = new JFilterBar();
		separator6 = new JSeparator();
		label18 = new JLabel();
		horizontalSplitter1 = new JHorizontalSplitter();
		label19 = new JLabel();
		verticalSplitter1 = new JVerticalSplitter();
		label20 = new JLabel();
		topWindowGradient1 = new JTopWindowGradient();
		// One CellConstraints is reused for every add: xy(c, r) places a child in a single cell,
		// while xywh(c, r, w, h) spans w columns and h rows. Every span must stay within the 17
		// columns and 59 rows defined below. In the columns, odd indices hold content and even
		// indices are gaps. Column 13 is the only one with grow weight 1, so it takes all extra
		// width. Every row has weight 0, so extra height is left unused below the grid.
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setLayout(new FormLayout(
			new ColumnSpec[] {
				FormFactory.UNRELATED_GAP_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(Sizes.dluX(60)),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(Sizes.dluX(50)),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.CENTER, Sizes.DEFAULT, 0),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.UNRELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.DEFAULT_COLSPEC
			},
			new RowSpec[] {
				FormFactory.UNRELATED_GAP_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 0),
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC,
				new RowSpec(Sizes.dluY(20)),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(Sizes.dluY(20)),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(Sizes.dluY(20)),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(30), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.UNRELATED_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.dluY(20), 0),
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.UNRELATED_GAP_ROWSPEC
			}));

		//---- label22 ----
		label22.setText("Backgrounds and gradients:");
		// Derives a bold font ten points larger than the label's current font while keeping its
		// existing style bits; for example, a plain 12-point font becomes 22-point bold.
		label22.setFont(label22.getFont().deriveFont(label22.getFont().getStyle() | Font.BOLD, label22.getFont().getSize() + 10f));
		// Spans columns 3 to 7, the whole left-hand area of labels, gaps and samples.
		add(label22, cc.xywh(3, 3, 5, 1));

		//---- separator1 ----
		separator1.setOrientation(SwingConstants.VERTICAL);
		// Starts at row 3 and spans 56 rows, ending at row 58, the line gap just above the final
		// margin row 59. Column 9 is centered with weight 0, so the separator stays narrow between
		// the two halves.
		add(separator1, cc.xywh(9, 3, 1, 56));

		//---- label23 ----
		label23.setText("Screens:");
		// Uses the same enlarged bold font as the left heading, so both headings match.
		label23.setFont(label23.getFont().deriveFont(label23.getFont().getStyle() | Font.BOLD, label23.getFont().getSize() + 10f));
		// Spans columns 13 to 17, covering the splash column and the trailing columns on the
		// right.
		add(label23, cc.xywh(13, 3, 5, 1));
		// The separator keeps its default horizontal orientation and spans columns 3 to 16 under
		// both headings; row 5 has default height.
		add(separator7, cc.xywh(3, 5, 14, 1));

		//---- label1 ----
		label1.setText("Enabled button:");
		add(label1, cc.xy(3, 7));
		// Row 7 is a FILL row of 20 dlu and column 5 is a fixed 60 dlu, so each sample in this
		// column gets a cell of that size.
		add(enabledButton1, cc.xy(5, 7));

		//---- label21 ----
		label21.setText("Splash:");
		// Column 11 holds only this label, at the same row as the first button.
		add(label21, cc.xy(11, 7));
		// Spans rows 7 to 29, from the enabled button down to the unselected tab. Because column
		// 13 grows, the image area widens when the panel does.
		add(splashImage1, cc.xywh(13, 7, 1, 23));

		//---- label2 ----
		label2.setText("Disabled button:");
		add(label2, cc.xy(3, 9));
		add(disabledButton1, cc.xy(5, 9));

		//---- label3 ----
		label3.setText("Pressed button:");
		add(label3, cc.xy(3, 11));
		add(pressedButton1, cc.xy(5, 11));

		//---- label5 ----
		label5.setText("Armed button:");
		add(label5, cc.xy(3, 13));
		// Shows the armed button despite the field name.
		add(pressedButton3, cc.xy(5, 13));

		//---- label6 ----
		label6.setText("Rollover button:");
		add(label6, cc.xy(3, 15));
		add(pressedButton4, cc.xy(5, 15));

		//---- label4 ----
		label4.setText("Default button:");
		add(label4, cc.xy(3, 17));
		add(pressedButton2, cc.xy(5, 17));
		// Row 19 is a default-height row between the button group and the combo box group,
		// followed by the unrelated gap in row 20.
		add(separator2, cc.xywh(3, 19, 5, 1));

		//---- label7 ----
		label7.setText("ComboBox arrow button:");
		add(label7, cc.xy(3, 21));
		add(comboBocArrowButton1, cc.xy(5, 21));

		//---- label8 ----
		label8.setText("Pressed comboBox arrow button:");
		add(label8, cc.xy(3, 23));
		add(pressedComboBocArrowButton1, cc.xy(5, 23));
		add(separator3, cc.xywh(3, 25, 5, 1));

		//---- label9 ----
		label9.setText("Selected tab:");
		add(label9, cc.xy(3, 27));
		// Rows 27, 29 and 31 are 20 dlu without FILL, so the three tab samples are not stretched
		// to the full row height, unlike the neighbouring rows.
		add(selectedTab1, cc.xy(5, 27));

		//---- label10 ----
		label10.setText("Unselected tab:");
		add(label10, cc.xy(3, 29));
		add(unselectedTab1, cc.xy(5, 29));

		//---- label24 ----
		label24.setText("Rollover tab:");
		add(label24, cc.xy(3, 31));
		// Shows the rollover tab despite the field name.
		add(unselectedTab2, cc.xy(5, 31));

		//---- label11 ----
		label11.setText("Area behind tabs:");
		add(label11, cc.xy(3, 33));
		add(areaBehindTabs1, cc.xy(5, 33));

		//---- label12 ----
		label12.setText("Area below tabs:");
		add(label12, cc.xy(3, 35));
		add(areaBelowTabs1, cc.xy(5, 35));

		//---- label13 ----
		label13.setText("Area below selected tab:");
		add(label13, cc.xy(3, 37));
		add(areaBelowActiveTab1, cc.xy(5, 37));
		// Row 39 separates the tab group from the toolbar and menubar backgrounds.
		add(separator4, cc.xywh(3, 39, 5, 1));

		//---- label14 ----
		label14.setText("Toolbar background:");
		add(label14, cc.xy(3, 41));
		add(toolbarBackground1, cc.xy(5, 41));

		//---- label15 ----
		label15.setText("Menubar background:");
		add(label15, cc.xy(3, 43));
		add(menuBarBackground1, cc.xy(5, 43));
		// Row 45 separates the bar backgrounds from the filter bar pair.
		add(separator5, cc.xywh(3, 45, 5, 1));

		//---- label16 ----
		label16.setText("Filterbar background:");
		add(label16, cc.xy(3, 47));
		add(filterBarBackground1, cc.xy(5, 47));

		//---- label17 ----
		label17.setText("Filterbar:");
		add(label17, cc.xy(3, 49));
		// Spans columns 5 to 7, so the filter bar is 60 dlu plus the gap plus 50 dlu wide. Row 49
		// is the only 30 dlu row, making it taller than the other samples.
		add(filterBar1, cc.xywh(5, 49, 3, 1));
		// Row 51 separates the filter bar group from the splitters and the gradient.
		add(separator6, cc.xywh(3, 51, 5, 1));

		//---- label18 ----
		label18.setText("Horizontal splitter:");
		add(label18, cc.xy(3, 53));
		add(horizontalSplitter1, cc.xy(5, 53));

		//---- label19 ----
		label19.setText("Vertical splitter:");
		add(label19, cc.xy(3, 55));
		// Row 56 after this sample is an unrelated gap rather than a line gap, so the top window
		// gradient below sits further apart.
		add(verticalSplitter1, cc.xy(5, 55));

		//---- label20 ----
		label20.setText("Top window gradient:");
		add(label20, cc.xy(3, 57));
		// Row 57 is the last content row; rows 58 and 59 stay empty as bottom margin, though the
		// vertical separator still reaches row 58.
		add(topWindowGradient1, cc.xy(5, 57));
	}

}
