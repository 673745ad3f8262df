/*
 * Builds a preferences dialog as a fixed tree of Swing components laid out with JGoodies
 * FormLayout. A scroll pane holds a panel whose content grid stacks a three-tab pane (General,
 * Reporting, Cache) above a row of five button holders and a hidden checkbox. Both constructors
 * pass the parent reference to the superclass and then run initComponents, so every field is
 * filled once the constructor returns. No listeners, values or button texts are set here; the
 * getters hand out the labels, placeholder widgets and visibility switches so they can be bound
 * from outside. On the General tab, labels and inputs sit in separate sub-panels, linked row by
 * row, and parts of the tab carry group names that two visibility switches use.
 */
package com.zalralix.client.preferences;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.zalralix.javabeans.focus.JFocusJumper;
import com.zalralix.javabeans.panel.JSameSizePanel;
import com.zalralix.javabeans.panel.JSizeDeterminerType;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.placeholders.button.JButtonPlaceHolder;
import com.zalralix.javabeans.placeholders.checkbox.JCheckBoxPlaceHolder;
import com.zalralix.javabeans.placeholders.combobox.JComboBoxPlaceHolder;
import com.zalralix.javabeans.placeholders.textfield.JTextFieldPlaceHolder;
import com.zalralix.javabeans.visibillityswitch.JVisibillitySwitch;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialogWithDisposeAction;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.annotation.Nonnull;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * One private field per widget keeps every component reachable after construction. All layout work
 * happens in initComponents, which the constructors call.
 */
public class JPreferences extends MJDialogWithDisposeAction {

	/**
	 * Takes a non-null frame reference as parent. Whatever owner the superclass derives from it is
	 * what getOwner() returns when initComponents centres the dialog.
	 */
	public JPreferences(@Nonnull MINonNullFrameReference parent) {
		super(parent);
		initComponents();
	}

	/**
	 * Dialog-parent variant of the frame constructor. If either constructor stopped calling
	 * initComponents, every getter reached through that path would return null.
	 */
	public JPreferences(@Nonnull MINonNullDialogReference parent) {
		super(parent);
		initComponents();
	}

	/**
	 * Plain accessors, one per label or input, each returning the field created in initComponents.
	 * They create nothing, return the same instance on every call, and nothing in this class reads
	 * through them.
	 */
	public JLabel getClearReportingServerCacheLabel() {
		return clearReportingServerCacheLabel;
	}

	public JButtonPlaceHolder getClearReportingServerCachePlaceHolder() {
		return clearReportingServerCachePlaceHolder;
	}

	public JLabel getClearRecentlyUsedReportsLabel() {
		return clearRecentlyUsedReportsLabel;
	}

	public JButtonPlaceHolder getClearRecentlyUsedReportsPlaceHolder() {
		return clearRecentlyUsedReportsPlaceHolder;
	}

	public JLabel getRebuildMyReportsLabel() {
		return rebuildMyReportsLabel;
	}

	public JButtonPlaceHolder getRebuildMyReportsPlaceHolder() {
		return rebuildMyReportsPlaceHolder;
	}

	public JLabel getEditRGLPageSetupLabel() {
		return editRGLPageSetupLabel;
	}

	public JButtonPlaceHolder getEditRGLPageSetupPlaceHolder() {
		return editRGLPageSetupPlaceHolder;
	}

	public JLabel getCacheDialogsLabel() {
		return cacheDialogsLabel;
	}

	public JCheckBoxPlaceHolder getCacheDialogsPlaceHolder() {
		return cacheDialogsPlaceHolder;
	}

	public JLabel getRefreshDialogCacheAfterMinutesLabel() {
		return refreshDialogCacheAfterMinutesLabel;
	}

	public JTextFieldPlaceHolder getRefreshDialogCacheAfterMinutesPlaceHolder() {
		return refreshDialogCacheAfterMinutesPlaceHolder;
	}

	public JLabel getClearDialogCacheAfterDaysLabel() {
		return clearDialogCacheAfterDaysLabel;
	}

	public JTextFieldPlaceHolder getClearDialogCacheAfterDaysPlaceHolder() {
		return clearDialogCacheAfterDaysPlaceHolder;
	}

	public JLabel getClearDialogCacheNowLabel() {
		return clearDialogCacheNowLabel;
	}

	public JButtonPlaceHolder getClearDialogCacheNowPlaceHolder() {
		return clearDialogCacheNowPlaceHolder;
	}

	/**
	 * The five button holders share one column group in buttonRow, so Apply, Reset, Default,
	 * Cancel and OK get equal widths. Their texts and actions are not set in this class.
	 */
	public JButtonPlaceHolder getApplyPlaceHolder() {
		return applyPlaceHolder;
	}

	public JButtonPlaceHolder getResetPlaceHolder() {
		return resetPlaceHolder;
	}

	public JButtonPlaceHolder getDefaultPlaceHolder() {
		return defaultPlaceHolder;
	}

	public JButtonPlaceHolder getCancelPlaceHolder() {
		return cancelPlaceHolder;
	}

	public JButtonPlaceHolder getOkPlaceHolder() {
		return okPlaceHolder;
	}

	/**
	 * Added to the button row but hidden during construction. It stays hidden unless a caller sets
	 * it visible through this reference.
	 */
	public JCheckBox getApplyContinuouslyCheckBox() {
		return applyContinuouslyCheckBox;
	}

	public JLabel getRunZalralixWhenLoggingInToOSLabel() {
		return runZalralixWhenLoggingInToOSLabel;
	}

	public JCheckBoxPlaceHolder getRunZalralixWhenLoggingInToOSPlaceHolder() {
		return runZalralixWhenLoggingInToOSPlaceHolder;
	}

	public JLabel getDateFormatLabel() {
		return dateFormatLabel;
	}

	public JComboBoxPlaceHolder getDateFormatPlaceHolder() {
		return dateFormatPlaceHolder;
	}

	public JLabel getTimeFormatLabel() {
		return timeFormatLabel;
	}

	public JComboBoxPlaceHolder getTimeFormatPlaceHolder() {
		return timeFormatPlaceHolder;
	}

	public JLabel getDecimalSymbolLabel() {
		return decimalSymbolLabel;
	}

	public JComboBoxPlaceHolder getDecimalSymbolPlaceHolder() {
		return decimalSymbolPlaceHolder;
	}

	public JLabel getThousandSeparatorLabel() {
		return thousandSeparatorLabel;
	}

	public JComboBoxPlaceHolder getThousandSeparatorPlaceHolder() {
		return thousandSeparatorPlaceHolder;
	}

	public JLabel getNoOfDecimalsLabel() {
		return noOfDecimalsLabel;
	}

	public JComboBoxPlaceHolder getNoOfDecimalsPlaceHolder() {
		return noOfDecimalsPlaceHolder;
	}

	public JLabel getNoOfEntriesPerSearchLabel() {
		return noOfEntriesPerSearchLabel;
	}

	public JTextFieldPlaceHolder getNoOfEntriesPerSearchPlaceHolder() {
		return noOfEntriesPerSearchPlaceHolder;
	}

	public JLabel getInterpretHourEntryAsMinutesLabel() {
		return interpretHourEntryAsMinutesLabel;
	}

	public JTextFieldPlaceHolder getInterpretHourEntryAsMinutesPlaceHolder() {
		return interpretHourEntryAsMinutesPlaceHolder;
	}

	public JLabel getAfterSeachWithExactlyOneResultLabel() {
		return afterSeachWithExactlyOneResultLabel;
	}

	public JComboBoxPlaceHolder getAfterSeachWithExactlyOneResultPlaceHolder() {
		return afterSeachWithExactlyOneResultPlaceHolder;
	}

	public JLabel getGoToANewLineAfterPressingReturnLabel() {
		return goToANewLineAfterPressingReturnLabel;
	}

	public JCheckBoxPlaceHolder getGoToANewLineAfterPressingReturnPlaceHolder() {
		return goToANewLineAfterPressingReturnPlaceHolder;
	}

	public JLabel getCreateTabSeparatedFilesFromReportsLabel() {
		return createTabSeparatedFilesFromReportsLabel;
	}

	public JCheckBoxPlaceHolder getCreateTabSeparatedFilesFromReportsPlaceHolder() {
		return createTabSeparatedFilesFromReportsPlaceHolder;
	}

	public JLabel getKeepConnectionToServerLabel() {
		return keepConnectionToServerLabel;
	}

	public JCheckBoxPlaceHolder getKeepConnectionToServerPlaceHolder() {
		return keepConnectionToServerPlaceHolder;
	}

	public JLabel getShowPicturesLabel() {
		return showPicturesLabel;
	}

	public JCheckBoxPlaceHolder getShowPicturesPlaceHolder() {
		return showPicturesPlaceHolder;
	}

	public JLabel getReopenWindowsAutomaticallyLabel() {
		return reopenWindowsAutomaticallyLabel;
	}

	public JCheckBoxPlaceHolder getReopenWindowsAutomaticallyPlaceHolder() {
		return reopenWindowsAutomaticallyPlaceHolder;
	}

	public JLabel getOpenWindowsSeparatelyLabel() {
		return openWindowsSeparatelyLabel;
	}

	public JCheckBoxPlaceHolder getOpenWindowsSeparatelyPlaceHolder() {
		return openWindowsSeparatelyPlaceHolder;
	}

	public JCheckBoxPlaceHolder getUseOKAsDefaultInWarningsPlaceHolder() {
		return useOKAsDefaultInWarningsPlaceHolder;
	}

	public JLabel getUseOKAsDefaultInWarningsLabel() {
		return useOKAsDefaultInWarningsLabel;
	}

	/**
	 * The switch's group is javaClientFullPreferences and its root is generalPane. The same group
	 * string is stored as a client property on the sub-panels holding the format, search and
	 * window rows.
	 */
	public JVisibillitySwitch getJavaClientFullPreferencesVisibillitySwitch() {
		return javaClientFullPreferencesVisibillitySwitch;
	}

	public JLabel getUseClientLineBreaksLabel() {
		return useClientLineBreaksLabel;
	}

	public JCheckBoxPlaceHolder getUseClientLineBreaksPlaceHolder() {
		return useClientLineBreaksPlaceHolder;
	}

	/**
	 * The switch's group is javaClientClientLineBreaks, rooted at generalPane. Only the
	 * client-line-breaks label and its placeholder carry that group name.
	 */
	public JVisibillitySwitch getJavaClientClientLineBreaksVisibillitySwitch() {
		return javaClientClientLineBreaksVisibillitySwitch;
	}

	/**
	 * Builds the tree top-down: create every widget, then configure each container and nest it
	 * into its parent, then pack and centre, then set up the focus jumper and the two switches. A
	 * second call would make a fresh set of components and overwrite every field, leaving the
	 * first set unreferenced.
	 */
	@SuppressWarnings("unused")
	private void initComponents() {
		// Every component is created before any nesting starts. This lets later blocks link a
		// placeholder panel to a label panel by reference, whichever block builds each one.
		preferencesScrollPane = new JScrollPane();
		preferencesPanel = new JTransparentPanel();
		buttonRow = new JPanel();
		applyContinuouslyCheckBox = new JCheckBox();
		applyPlaceHolder = new JButtonPlaceHolder();
		resetPlaceHolder = new JButtonPlaceHolder();
		defaultPlaceHolder = new JButtonPlaceHolder();
		cancelPlaceHolder = new JButtonPlaceHolder();
		okPlaceHolder = new JButtonPlaceHolder();
		preferencesTabbedPane = new JTabbedPane();
		generalPane = new JPanel();
		panel1 = new JPanel();
		runZalralixWhenLoggingInToOSLabelPanel = new JSameSizePanel();
		runZalralixWhenLoggingInToOSLabel = new JLabel();
		dateFormatLabelPanel = new JSameSizePanel();
		dateFormatLabel = new JLabel();
		timeFormatLabelPanel = new JSameSizePanel();
		timeFormatLabel = new JLabel();
		decimalSymbolLabelPanel = new JSameSizePanel();
		decimalSymbolLabel = new JLabel();
		thousandSeparatorLabelPanel = new JSameSizePanel();
		thousandSeparatorLabel = new JLabel();
		noOfDecimalsLabelPanel = new JSameSizePanel();
		noOfDecimalsLabel = new JLabel();
		panel6 = new JPanel();
		runZalralixWhenLoggingInToOSPlaceHolderPanel = new JSameSizePanel();
		runZalralixWhenLoggingInToOSPlaceHolder = new JCheckBoxPlaceHolder();
		dateFormatPlaceHolderPanel = new JSameSizePanel();
		dateFormatPlaceHolder = new JComboBoxPlaceHolder();
		timeFormatPlaceHolderPanel = new JSameSizePanel();
		timeFormatPlaceHolder = new JComboBoxPlaceHolder();
		decimalSymbolPlaceHolderPanel = new JSameSizePanel();
		decimalSymbolPlaceHolder = new JComboBoxPlaceHolder();
		thousandSeparatorPlaceHolderPanel = new JSameSizePanel();
		thousandSeparatorPlaceHolder = new JComboBoxPlaceHolder();
		noOfDecimalsPlaceHolderPanel = new JSameSizePanel();
		noOfDecimalsPlaceHolder = new JComboBoxPlaceHolder();
		noOfEntriesPerSearchLabel = new JLabel();
		noOfEntriesPerSearchPlaceHolder = new JTextFieldPlaceHolder();
		panel2 = new JPanel();
		interpretHourEntryAsMinutesLabelSameSizePanel = new JSameSizePanel();
		interpretHourEntryAsMinutesLabel = new JLabel();
		afterSeachWithExactlyOneResultLabelSameSizePanel = new JSameSizePanel();
		afterSeachWithExactlyOneResultLabel = new JLabel();
		goToANewLineAfterPressingReturnLabelSameSizePanel = new JSameSizePanel();
		goToANewLineAfterPressingReturnLabel = new JLabel();
		panel3 = new JPanel();
		interpretHourEntryAsMinutesPlaceHolderSameSizePanel = new JSameSizePanel();
		interpretHourEntryAsMinutesPlaceHolder = new JTextFieldPlaceHolder();
		afterSeachWithExactlyOneResultPlaceHolderSameSizePanel = new JSameSizePanel();
		afterSeachWithExactlyOneResultPlaceHolder = new JComboBoxPlaceHolder();
		goToANewLineAfterPressingReturnPlaceHolderSameSizePanel = new JSameSizePanel();
		goToANewLineAfterPressingReturnPlaceHolder = new JCheckBoxPlaceHolder();
		createTabSeparatedFilesFromReportsLabel = new JLabel();
		createTabSeparatedFilesFromReportsPlaceHolder = new JCheckBoxPlaceHolder();
		useClientLineBreaksLabel = new JLabel();
		useClientLineBreaksPlaceHolder = new JCheckBoxPlaceHolder();
		keepConnectionToServerLabel = new JLabel();
		keepConnectionToServerPlaceHolder = new JCheckBoxPlaceHolder();
		panel4 = new JPanel();
		showPicturesLabelSameSizePanel = new JSameSizePanel();
		showPicturesLabel = new JLabel();
		reopenWindowsAutomaticallyLabelSameSizePanel = new JSameSizePanel();
		reopenWindowsAutomaticallyLabel = new JLabel();
		openWindowsSeparatelyLabelSameSizePanel = new JSameSizePanel();
		openWindowsSeparatelyLabel = new JLabel();
		panel5 = new JPanel();
		showPicturesPlaceHolderSameSizePanel = new JSameSizePanel();
		showPicturesPlaceHolder = new JCheckBoxPlaceHolder();
		reopenWindowsAutomaticallyPlaceHolderSameSizePanel = new JSameSizePanel();
		reopenWindowsAutomaticallyPlaceHolder = new JCheckBoxPlaceHolder();
		openWindowsSeparatelyPlaceHolderSameSizePanel = new JSameSizePanel();
		openWindowsSeparatelyPlaceHolder = new JCheckBoxPlaceHolder();
		useOKAsDefaultInWarningsLabel = new JLabel();
		useOKAsDefaultInWarningsPlaceHolder = new JCheckBoxPlaceHolder();
		reportingPane = new JPanel();
		clearReportingServerCacheLabel = new JLabel();
		clearReportingServerCachePlaceHolder = new JButtonPlaceHolder();
		clearRecentlyUsedReportsLabel = new JLabel();
		clearRecentlyUsedReportsPlaceHolder = new JButtonPlaceHolder();
		rebuildMyReportsLabel = new JLabel();
		rebuildMyReportsPlaceHolder = new JButtonPlaceHolder();
		editRGLPageSetupLabel = new JLabel();
		editRGLPageSetupPlaceHolder = new JButtonPlaceHolder();
		cachePane = new JPanel();
		cacheDialogsLabel = new JLabel();
		cacheDialogsPlaceHolder = new JCheckBoxPlaceHolder();
		refreshDialogCacheAfterMinutesLabel = new JLabel();
		refreshDialogCacheAfterMinutesPlaceHolder = new JTextFieldPlaceHolder();
		clearDialogCacheAfterDaysLabel = new JLabel();
		clearDialogCacheAfterDaysPlaceHolder = new JTextFieldPlaceHolder();
		clearDialogCacheNowLabel = new JLabel();
		clearDialogCacheNowPlaceHolder = new JButtonPlaceHolder();
		focusJumper = new JFocusJumper();
		javaClientFullPreferencesVisibillitySwitch = new JVisibillitySwitch();
		javaClientClientLineBreaksVisibillitySwitch = new JVisibillitySwitch();
		// One CellConstraints instance serves every add call. cc.xy and cc.xywh set its fields and
		// return the same object, and FormLayout keeps its own copy on add, so later reuse does
		// not move components already placed.
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setTitle("$");
		// The content pane gets a BorderLayout, so the scroll pane added at CENTER takes all the
		// space the dialog gives it.
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== preferencesScrollPane ========
		{
			// With no border and no opaque background, the scroll pane adds no frame or fill of
			// its own around the form. It only shows scroll bars when the dialog is smaller than
			// the packed content.
			preferencesScrollPane.setBorder(null);
			preferencesScrollPane.setOpaque(false);
			preferencesScrollPane.setRequestFocusEnabled(false);
			preferencesScrollPane.setVerifyInputWhenFocusTarget(false);

			//======== preferencesPanel ========
			{
				// Children go into getContentPanel(), not into preferencesPanel itself.
				// setFocusTraversalPolicyProvider(true) makes this container supply the focus
				// traversal policy for everything beneath it.
				preferencesPanel.setEnabled(true);
				preferencesPanel.setFocusTraversalPolicyProvider(true);
				Container contentPanel = preferencesPanel.getContentPanel();

				//======== contentPanel ========
				{
					// The grid is three columns (gap, growing fill, gap) by three rows (growing
					// fill, paragraph gap, default). Only row 1 has a resize weight, so it takes
					// all extra height. For example, making the dialog 100 pixels taller adds all
					// 100 to the tab row, and the button row in row 3 keeps its preferred height.
					contentPanel.setLayout(new FormLayout(new ColumnSpec[]{FormFactory.UNRELATED_GAP_COLSPEC,
							new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_COLSPEC},
							new RowSpec[]{new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0), FormFactory.PARAGRAPH_GAP_ROWSPEC,
							FormFactory.DEFAULT_ROWSPEC}));

					//======== buttonRow ========
					{
						// The row itself takes no focus and skips input verification, so only its
						// children become focus targets. It is also the container the focus jumper
						// moves focus away from.
						buttonRow.setOpaque(false);
						buttonRow.setVerifyInputWhenFocusTarget(false);
						buttonRow.setRequestFocusEnabled(false);
						buttonRow.setFocusable(false);
						// There are thirteen columns: unrelated gaps at 1 and 13, a growing fill
						// column 2 for the checkbox, and buttons in even columns 4 to 12 with
						// label-component gaps between them. Column 2 takes all spare width, so
						// widening the row by 80 pixels widens only column 2 and the buttons stay
						// at the right. The column group then sets columns 4, 6, 8, 10 and 12 to
						// the width of the widest of them.
						buttonRow.setLayout(new FormLayout(new ColumnSpec[]{FormFactory.UNRELATED_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1.0), FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								FormFactory.DEFAULT_COLSPEC, FormFactory.LABEL_COMPONENT_GAP_COLSPEC, FormFactory.DEFAULT_COLSPEC,
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC, FormFactory.DEFAULT_COLSPEC,
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC, FormFactory.DEFAULT_COLSPEC,
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC, FormFactory.DEFAULT_COLSPEC, FormFactory.UNRELATED_GAP_COLSPEC},
								new RowSpec[]{FormFactory.DEFAULT_ROWSPEC, FormFactory.UNRELATED_GAP_ROWSPEC}));
						((FormLayout) buttonRow.getLayout()).setColumnGroups(new int[][]{{4, 6, 8, 10, 12}});

						//---- applyContinuouslyCheckBox ----
						applyContinuouslyCheckBox.setText("#Apply continously#");
						applyContinuouslyCheckBox.setVisible(false);
						// LEFT alignment keeps the checkbox at its preferred width at the left
						// edge, even though column 2 is FILL and grows.
						buttonRow.add(applyContinuouslyCheckBox, cc.xy(2, 1, CellConstraints.LEFT, CellConstraints.DEFAULT));

						//---- applyPlaceHolder ----
						applyPlaceHolder.getPlaceHolder();
						// Button holders go only in the even columns. The odd columns between them
						// are fixed gaps, so a holder placed in an odd column would be squeezed to
						// the gap width.
						buttonRow.add(applyPlaceHolder, cc.xy(4, 1));

						//---- resetPlaceHolder ----
						resetPlaceHolder.getPlaceHolder();
						buttonRow.add(resetPlaceHolder, cc.xy(6, 1));

						//---- defaultPlaceHolder ----
						defaultPlaceHolder.getPlaceHolder();
						buttonRow.add(defaultPlaceHolder, cc.xy(8, 1));

						//---- cancelPlaceHolder ----
						cancelPlaceHolder.getPlaceHolder();
						buttonRow.add(cancelPlaceHolder, cc.xy(10, 1));

						//---- okPlaceHolder ----
						okPlaceHolder.getPlaceHolder();
						buttonRow.add(okPlaceHolder, cc.xy(12, 1));
					}
					// Spans columns 1 to 3 of row 3, so the button row's own outer gap columns set
					// its horizontal margins, not contentPanel's gap columns.
					contentPanel.add(buttonRow, cc.xywh(1, 3, 3, 1));
				}

				//======== preferencesTabbedPane ========
				{
					// The tab pane skips input verification when it gains focus, and it is the
					// target of the Ctrl+Up focus jump set at the end of initComponents.
					preferencesTabbedPane.setVerifyInputWhenFocusTarget(false);
					preferencesTabbedPane.setRequestFocusEnabled(false);

					//======== generalPane ========
					{
						// No border and non-opaque, so the tab's own background shows through
						// behind the form rows.
						generalPane.setBorder(null);
						generalPane.setOpaque(false);
						generalPane.setRequestFocusEnabled(false);
						generalPane.setVerifyInputWhenFocusTarget(false);
						// Columns are a gap, the left-aligned growing label column 2, a
						// label-component gap, the button-width input column 4, and a gap. Rows:
						// row 1 is at minimum height with no growth, rows 5, 7 and 11 use minimum
						// height, the rest use default height, and unrelated gaps sit at 2, 4, 8
						// and 10. Each label goes in column 2 and its input in column 4 of the
						// same row. Rows 5, 6 and 7 follow each other with no gap row, as do rows
						// 11 and 12.
						generalPane.setLayout(new FormLayout(new ColumnSpec[]{FormFactory.UNRELATED_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.LEFT, Sizes.DEFAULT, 1.0), FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								FormFactory.BUTTON_COLSPEC, FormFactory.UNRELATED_GAP_COLSPEC},
								new RowSpec[]{new RowSpec(RowSpec.FILL, Sizes.MINIMUM, 0.0), FormFactory.UNRELATED_GAP_ROWSPEC,
								FormFactory.DEFAULT_ROWSPEC, FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.MIN_ROWSPEC,
								FormFactory.DEFAULT_ROWSPEC, FormFactory.MIN_ROWSPEC, FormFactory.UNRELATED_GAP_ROWSPEC,
								FormFactory.DEFAULT_ROWSPEC, FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.MIN_ROWSPEC,
								FormFactory.DEFAULT_ROWSPEC}));

						//======== panel1 ========
						{
							// Tags the label half of the top block with the
							// javaClientFullPreferences group. panel6, the input half, carries the
							// same tag, so both halves share one group name.
							panel1.putClientProperty("JVisibillitySwitch.group", "javaClientFullPreferences");
							panel1.setOpaque(false);
							// Eleven rows: six centred, growing content rows at odd indices, with
							// an unrelated gap after rows 1 and 5 and line gaps elsewhere. The row
							// groups make rows 3 and 5 equal height, and rows 7, 9 and 11 equal
							// height. panel6 repeats this spec, which keeps the two halves level
							// row for row.
							panel1.setLayout(new FormLayout(ColumnSpec.decodeSpecs("default:grow"),
									new RowSpec[]{new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.LINE_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.LINE_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.LINE_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0)}));
							((FormLayout) panel1.getLayout()).setRowGroups(new int[][]{{3, 5}, {7, 9, 11}});

							//======== runZalralixWhenLoggingInToOSLabelPanel ========
							{
								// Each label in panel1 sits inside a JSameSizePanel with
								// setSameHeight(true). The matching panel in panel6 names this
								// label panel as its partner.
								runZalralixWhenLoggingInToOSLabelPanel.setSameHeight(true);

								//---- runZalralixWhenLoggingInToOSLabel ----
								runZalralixWhenLoggingInToOSLabel.setText("Run Zalralix when logging in to OS X");
								// Labels are added to the inner panel returned by
								// getSameSizePanel(), at BorderLayout CENTER, not to the
								// JSameSizePanel directly.
								runZalralixWhenLoggingInToOSLabelPanel.getSameSizePanel().add(runZalralixWhenLoggingInToOSLabel, BorderLayout.CENTER);
							}
							// Labels use only odd rows 1 to 11; the even rows are gap specs.
							// panel6 puts each partner input at the same row index.
							panel1.add(runZalralixWhenLoggingInToOSLabelPanel, cc.xy(1, 1));

							//======== dateFormatLabelPanel ========
							{
								dateFormatLabelPanel.setSameHeight(true);

								//---- dateFormatLabel ----
								dateFormatLabel.setText("Date format");
								dateFormatLabelPanel.getSameSizePanel().add(dateFormatLabel, BorderLayout.CENTER);
							}
							panel1.add(dateFormatLabelPanel, cc.xy(1, 3));

							//======== timeFormatLabelPanel ========
							{
								timeFormatLabelPanel.setSameHeight(true);

								//---- timeFormatLabel ----
								timeFormatLabel.setText("Time format");
								timeFormatLabelPanel.getSameSizePanel().add(timeFormatLabel, BorderLayout.CENTER);
							}
							panel1.add(timeFormatLabelPanel, cc.xy(1, 5));

							//======== decimalSymbolLabelPanel ========
							{
								decimalSymbolLabelPanel.setSameHeight(true);

								//---- decimalSymbolLabel ----
								decimalSymbolLabel.setText("Decimal symbol");
								decimalSymbolLabelPanel.getSameSizePanel().add(decimalSymbolLabel, BorderLayout.CENTER);
							}
							panel1.add(decimalSymbolLabelPanel, cc.xy(1, 7));

							//======== thousandSeparatorLabelPanel ========
							{
								thousandSeparatorLabelPanel.setSameHeight(true);

								//---- thousandSeparatorLabel ----
								thousandSeparatorLabel.setText("1000 separator for amounts");
								thousandSeparatorLabelPanel.getSameSizePanel().add(thousandSeparatorLabel, BorderLayout.CENTER);
							}
							panel1.add(thousandSeparatorLabelPanel, cc.xy(1, 9));

							//======== noOfDecimalsLabelPanel ========
							{
								noOfDecimalsLabelPanel.setSameHeight(true);

								//---- noOfDecimalsLabel ----
								noOfDecimalsLabel.setText("No. of decimals");
								noOfDecimalsLabelPanel.getSameSizePanel().add(noOfDecimalsLabel, BorderLayout.CENTER);
							}
							panel1.add(noOfDecimalsLabelPanel, cc.xy(1, 11));
						}
						// Labels and inputs sit in two separate panels, so generalPane's rows do
						// not align them. Alignment rests on panel1 and panel6 having identical
						// row specs and groups, and on each input panel being linked to its label
						// panel.
						generalPane.add(panel1, cc.xy(2, 1));

						//======== panel6 ========
						{
							// Carries the same group tag as panel1, so the input half of the top
							// block is under the same group name as the label half.
							panel6.putClientProperty("JVisibillitySwitch.group", "javaClientFullPreferences");
							panel6.setOpaque(false);
							// max(pref;54dlu):grow makes the column the larger of the widest
							// input's preferred width and 54 dialog units, and lets it grow. For
							// example, inputs preferring 40 dialog units get a 54-unit column,
							// while an input preferring 70 widens it to 70.
							panel6.setLayout(new FormLayout(ColumnSpec.decodeSpecs("max(pref;54dlu):grow"),
									new RowSpec[]{new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.LINE_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.LINE_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.LINE_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0)}));
							((FormLayout) panel6.getLayout()).setRowGroups(new int[][]{{3, 5}, {7, 9, 11}});

							//======== runZalralixWhenLoggingInToOSPlaceHolderPanel ========
							{
								// Each input panel turns on same height, sets the size determiner
								// to ALL, and names its row's label panel as partner. The link is
								// by object reference, so swapping rows means changing both the
								// cc.xy row and the partner passed here.
								runZalralixWhenLoggingInToOSPlaceHolderPanel.setSameHeight(true);
								runZalralixWhenLoggingInToOSPlaceHolderPanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								runZalralixWhenLoggingInToOSPlaceHolderPanel.setOtherSameSizePanel(runZalralixWhenLoggingInToOSLabelPanel);

								//---- runZalralixWhenLoggingInToOSPlaceHolder ----
								runZalralixWhenLoggingInToOSPlaceHolder.getPlaceHolder();
								runZalralixWhenLoggingInToOSPlaceHolderPanel.getSameSizePanel().add(runZalralixWhenLoggingInToOSPlaceHolder, BorderLayout.CENTER);
							}
							// Row 1 matches the row of the partner label panel in panel1.
							panel6.add(runZalralixWhenLoggingInToOSPlaceHolderPanel, cc.xy(1, 1));

							//======== dateFormatPlaceHolderPanel ========
							{
								dateFormatPlaceHolderPanel.setSameHeight(true);
								dateFormatPlaceHolderPanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								dateFormatPlaceHolderPanel.setOtherSameSizePanel(dateFormatLabelPanel);

								//---- dateFormatPlaceHolder ----
								dateFormatPlaceHolder.getPlaceHolder();
								dateFormatPlaceHolderPanel.getSameSizePanel().add(dateFormatPlaceHolder, BorderLayout.CENTER);
							}
							panel6.add(dateFormatPlaceHolderPanel, cc.xy(1, 3));

							//======== timeFormatPlaceHolderPanel ========
							{
								timeFormatPlaceHolderPanel.setSameHeight(true);
								timeFormatPlaceHolderPanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								timeFormatPlaceHolderPanel.setOtherSameSizePanel(timeFormatLabelPanel);

								//---- timeFormatPlaceHolder ----
								timeFormatPlaceHolder.getPlaceHolder();
								timeFormatPlaceHolderPanel.getSameSizePanel().add(timeFormatPlaceHolder, BorderLayout.CENTER);
							}
							panel6.add(timeFormatPlaceHolderPanel, cc.xy(1, 5));

							//======== decimalSymbolPlaceHolderPanel ========
							{
								decimalSymbolPlaceHolderPanel.setSameHeight(true);
								decimalSymbolPlaceHolderPanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								decimalSymbolPlaceHolderPanel.setOtherSameSizePanel(decimalSymbolLabelPanel);

								//---- decimalSymbolPlaceHolder ----
								decimalSymbolPlaceHolder.getPlaceHolder();
								decimalSymbolPlaceHolderPanel.getSameSizePanel().add(decimalSymbolPlaceHolder, BorderLayout.CENTER);
							}
							panel6.add(decimalSymbolPlaceHolderPanel, cc.xy(1, 7));

							//======== thousandSeparatorPlaceHolderPanel ========
							{
								thousandSeparatorPlaceHolderPanel.setSameHeight(true);
								thousandSeparatorPlaceHolderPanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								thousandSeparatorPlaceHolderPanel.setOtherSameSizePanel(thousandSeparatorLabelPanel);

								//---- thousandSeparatorPlaceHolder ----
								thousandSeparatorPlaceHolder.getPlaceHolder();
								thousandSeparatorPlaceHolderPanel.getSameSizePanel().add(thousandSeparatorPlaceHolder, BorderLayout.CENTER);
							}
							panel6.add(thousandSeparatorPlaceHolderPanel, cc.xy(1, 9));

							//======== noOfDecimalsPlaceHolderPanel ========
							{
								noOfDecimalsPlaceHolderPanel.setSameHeight(true);
								noOfDecimalsPlaceHolderPanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								noOfDecimalsPlaceHolderPanel.setOtherSameSizePanel(noOfDecimalsLabelPanel);

								//---- noOfDecimalsPlaceHolder ----
								noOfDecimalsPlaceHolder.getPlaceHolder();
								noOfDecimalsPlaceHolderPanel.getSameSizePanel().add(noOfDecimalsPlaceHolder, BorderLayout.CENTER);
							}
							panel6.add(noOfDecimalsPlaceHolderPanel, cc.xy(1, 11));
						}
						// The input half sits in column 4, the button-width column, beside panel1
						// in column 2 of the same row 1.
						generalPane.add(panel6, cc.xy(4, 1));

						//---- noOfEntriesPerSearchLabel ----
						noOfEntriesPerSearchLabel.setText("No. of entries per search");
						// This row is not tagged with a group, unlike the sub-panels above and
						// below it, and it sits in row 3 between two unrelated gaps.
						generalPane.add(noOfEntriesPerSearchLabel, cc.xy(2, 3));

						//---- noOfEntriesPerSearchPlaceHolder ----
						noOfEntriesPerSearchPlaceHolder.getPlaceHolder();
						generalPane.add(noOfEntriesPerSearchPlaceHolder, cc.xy(4, 3));

						//======== panel2 ========
						{
							// panel2 is the label half of the search and entry block and carries
							// the javaClientFullPreferences tag like panel1.
							panel2.putClientProperty("JVisibillitySwitch.group", "javaClientFullPreferences");
							panel2.setOpaque(false);
							// Three centred, growing rows at 1, 3 and 5, with an unrelated gap
							// after row 1, a line gap after row 3, and a trailing unrelated gap at
							// row 6. There are no row groups here, unlike panel3, its input
							// partner.
							panel2.setLayout(new FormLayout(ColumnSpec.decodeSpecs("default:grow"),
									new RowSpec[]{new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.LINE_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC}));

							//======== interpretHourEntryAsMinutesLabelSameSizePanel ========
							{
								// This inner label panel also carries the group tag, on top of its
								// parent panel2. The other two label panels in panel2 carry none.
								interpretHourEntryAsMinutesLabelSameSizePanel.putClientProperty("JVisibillitySwitch.group", "javaClientFullPreferences");

								//---- interpretHourEntryAsMinutesLabel ----
								interpretHourEntryAsMinutesLabel.setText("Interpret hour entry as minutes when above");
								interpretHourEntryAsMinutesLabelSameSizePanel.getSameSizePanel().add(interpretHourEntryAsMinutesLabel, BorderLayout.CENTER);
							}
							panel2.add(interpretHourEntryAsMinutesLabelSameSizePanel, cc.xy(1, 1));

							//======== afterSeachWithExactlyOneResultLabelSameSizePanel ========
							{

								//---- afterSeachWithExactlyOneResultLabel ----
								afterSeachWithExactlyOneResultLabel.setText("After search with exactly one result");
								// Unlike the label panels in panel1, this one does not call
								// setSameHeight. Its link to the input side is set only from the
								// input panel in panel3.
								afterSeachWithExactlyOneResultLabelSameSizePanel.getSameSizePanel().add(afterSeachWithExactlyOneResultLabel, BorderLayout.CENTER);
							}
							panel2.add(afterSeachWithExactlyOneResultLabelSameSizePanel, cc.xy(1, 3));

							//======== goToANewLineAfterPressingReturnLabelSameSizePanel ========
							{

								//---- goToANewLineAfterPressingReturnLabel ----
								goToANewLineAfterPressingReturnLabel.setText("Go to a new line after pressing Return");
								goToANewLineAfterPressingReturnLabelSameSizePanel.getSameSizePanel().add(goToANewLineAfterPressingReturnLabel, BorderLayout.CENTER);
							}
							panel2.add(goToANewLineAfterPressingReturnLabelSameSizePanel, cc.xy(1, 5));
						}
						generalPane.add(panel2, cc.xy(2, 5));

						//======== panel3 ========
						{
							// Input half of the search and entry block, tagged with the same group
							// as panel2.
							panel3.putClientProperty("JVisibillitySwitch.group", "javaClientFullPreferences");
							panel3.setOpaque(false);
							// A single BUTTON_COLSPEC column, which is at least the layout style's
							// button width. Its row layout repeats panel2's, and the group {1, 3,
							// 5} makes the three input rows equal height.
							panel3.setLayout(new FormLayout(new ColumnSpec[]{FormFactory.BUTTON_COLSPEC},
									new RowSpec[]{new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.LINE_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC}));
							((FormLayout) panel3.getLayout()).setRowGroups(new int[][]{{1, 3, 5}});

							//======== interpretHourEntryAsMinutesPlaceHolderSameSizePanel ========
							{
								// Links this input panel to the label panel at the same row of
								// panel2, then sets the size determiner and same height, the same
								// three settings as in panel6.
								interpretHourEntryAsMinutesPlaceHolderSameSizePanel.setOtherSameSizePanel(interpretHourEntryAsMinutesLabelSameSizePanel);
								interpretHourEntryAsMinutesPlaceHolderSameSizePanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								interpretHourEntryAsMinutesPlaceHolderSameSizePanel.setSameHeight(true);

								//---- interpretHourEntryAsMinutesPlaceHolder ----
								interpretHourEntryAsMinutesPlaceHolder.getPlaceHolder();
								interpretHourEntryAsMinutesPlaceHolderSameSizePanel.getSameSizePanel().add(interpretHourEntryAsMinutesPlaceHolder, BorderLayout.CENTER);
							}
							panel3.add(interpretHourEntryAsMinutesPlaceHolderSameSizePanel, cc.xy(1, 1));

							//======== afterSeachWithExactlyOneResultPlaceHolderSameSizePanel ========
							{
								afterSeachWithExactlyOneResultPlaceHolderSameSizePanel.setOtherSameSizePanel(afterSeachWithExactlyOneResultLabelSameSizePanel);
								afterSeachWithExactlyOneResultPlaceHolderSameSizePanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								afterSeachWithExactlyOneResultPlaceHolderSameSizePanel.setSameHeight(true);

								//---- afterSeachWithExactlyOneResultPlaceHolder ----
								afterSeachWithExactlyOneResultPlaceHolder.getPlaceHolder();
								afterSeachWithExactlyOneResultPlaceHolderSameSizePanel.getSameSizePanel().add(afterSeachWithExactlyOneResultPlaceHolder, BorderLayout.CENTER);
							}
							panel3.add(afterSeachWithExactlyOneResultPlaceHolderSameSizePanel, cc.xy(1, 3));

							//======== goToANewLineAfterPressingReturnPlaceHolderSameSizePanel ========
							{
								goToANewLineAfterPressingReturnPlaceHolderSameSizePanel.setOtherSameSizePanel(goToANewLineAfterPressingReturnLabelSameSizePanel);
								goToANewLineAfterPressingReturnPlaceHolderSameSizePanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								goToANewLineAfterPressingReturnPlaceHolderSameSizePanel.setSameHeight(true);

								//---- goToANewLineAfterPressingReturnPlaceHolder ----
								goToANewLineAfterPressingReturnPlaceHolder.getPlaceHolder();
								goToANewLineAfterPressingReturnPlaceHolderSameSizePanel.getSameSizePanel()
										.add(goToANewLineAfterPressingReturnPlaceHolder, BorderLayout.CENTER);
							}
							panel3.add(goToANewLineAfterPressingReturnPlaceHolderSameSizePanel, cc.xy(1, 5));
						}
						// Placed at column 4, row 5, beside panel2 at column 2. Row 5 is a MIN
						// row, so the pair is sized to its minimum height.
						generalPane.add(panel3, cc.xy(4, 5));

						//---- createTabSeparatedFilesFromReportsLabel ----
						createTabSeparatedFilesFromReportsLabel.setText("Create tab separated files from reports");
						// Placed in row 6, which follows row 5 with no gap row. The row is
						// untagged, so it is not part of either group.
						generalPane.add(createTabSeparatedFilesFromReportsLabel, cc.xy(2, 6));

						//---- createTabSeparatedFilesFromReportsPlaceHolder ----
						createTabSeparatedFilesFromReportsPlaceHolder.getPlaceHolder();
						generalPane.add(createTabSeparatedFilesFromReportsPlaceHolder, cc.xy(4, 6));

						//---- useClientLineBreaksLabel ----
						useClientLineBreaksLabel.setText("#Use client line breaks#");
						// The label and its placeholder both carry the javaClientClientLineBreaks
						// tag, the group name given to the second switch.
						useClientLineBreaksLabel.putClientProperty("JVisibillitySwitch.group", "javaClientClientLineBreaks");
						// Row 7 is a MIN row directly after row 6, so this pair is sized to its
						// minimum height.
						generalPane.add(useClientLineBreaksLabel, cc.xy(2, 7));

						//---- useClientLineBreaksPlaceHolder ----
						useClientLineBreaksPlaceHolder.putClientProperty("JVisibillitySwitch.group", "javaClientClientLineBreaks");
						useClientLineBreaksPlaceHolder.getPlaceHolder();
						generalPane.add(useClientLineBreaksPlaceHolder, cc.xy(4, 7));

						//---- keepConnectionToServerLabel ----
						keepConnectionToServerLabel.setText("Keep connection to server");
						// Row 9, between unrelated gaps at rows 8 and 10, and untagged.
						generalPane.add(keepConnectionToServerLabel, cc.xy(2, 9));

						//---- keepConnectionToServerPlaceHolder ----
						keepConnectionToServerPlaceHolder.getPlaceHolder();
						generalPane.add(keepConnectionToServerPlaceHolder, cc.xy(4, 9));

						//======== panel4 ========
						{
							// Label half of the window block, tagged with the
							// javaClientFullPreferences group.
							panel4.putClientProperty("JVisibillitySwitch.group", "javaClientFullPreferences");
							panel4.setOpaque(false);
							// Row 1 centres its label while rows 3 and 5 fill their cells
							// vertically. Each row is followed by an unrelated gap, the same
							// spacing panel5 uses, and there are no row groups.
							panel4.setLayout(new FormLayout(ColumnSpec.decodeSpecs("default:grow"),
									new RowSpec[]{new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC,
									new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC,
									new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC}));

							//======== showPicturesLabelSameSizePanel ========
							{

								//---- showPicturesLabel ----
								showPicturesLabel.setText("Show pictures");
								// As with panel2's later rows, this label panel gets no
								// setSameHeight call. Only the input panel in panel5 names it as
								// partner.
								showPicturesLabelSameSizePanel.getSameSizePanel().add(showPicturesLabel, BorderLayout.CENTER);
							}
							panel4.add(showPicturesLabelSameSizePanel, cc.xy(1, 1));

							//======== reopenWindowsAutomaticallyLabelSameSizePanel ========
							{

								//---- reopenWindowsAutomaticallyLabel ----
								reopenWindowsAutomaticallyLabel.setText("Reopen windows automatically");
								reopenWindowsAutomaticallyLabelSameSizePanel.getSameSizePanel().add(reopenWindowsAutomaticallyLabel, BorderLayout.CENTER);
							}
							panel4.add(reopenWindowsAutomaticallyLabelSameSizePanel, cc.xy(1, 3));

							//======== openWindowsSeparatelyLabelSameSizePanel ========
							{

								//---- openWindowsSeparatelyLabel ----
								openWindowsSeparatelyLabel.setText("Open windows separately");
								openWindowsSeparatelyLabelSameSizePanel.getSameSizePanel().add(openWindowsSeparatelyLabel, BorderLayout.CENTER);
							}
							panel4.add(openWindowsSeparatelyLabelSameSizePanel, cc.xy(1, 5));
						}
						// Row 11 is a MIN row, so the window block gets its minimum height. panel5
						// sits beside it in column 4.
						generalPane.add(panel4, cc.xy(2, 11));

						//======== panel5 ========
						{
							// Input half of the window block, carrying the same group tag as
							// panel4.
							panel5.putClientProperty("JVisibillitySwitch.group", "javaClientFullPreferences");
							panel5.setOpaque(false);
							// Three centred rows, each followed by an unrelated gap to match
							// panel4. The group {1, 3, 5} makes the three input rows equal height.
							panel5.setLayout(new FormLayout(new ColumnSpec[]{FormFactory.BUTTON_COLSPEC},
									new RowSpec[]{new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC,
									new RowSpec(RowSpec.CENTER, Sizes.DEFAULT, 1.0), FormFactory.UNRELATED_GAP_ROWSPEC}));
							((FormLayout) panel5.getLayout()).setRowGroups(new int[][]{{1, 3, 5}});

							//======== showPicturesPlaceHolderSameSizePanel ========
							{
								// Names the label panel at row 1 of panel4 as partner, so the link
								// holds even though the two panels sit in different containers.
								showPicturesPlaceHolderSameSizePanel.setOtherSameSizePanel(showPicturesLabelSameSizePanel);
								showPicturesPlaceHolderSameSizePanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								showPicturesPlaceHolderSameSizePanel.setSameHeight(true);

								//---- showPicturesPlaceHolder ----
								showPicturesPlaceHolder.getPlaceHolder();
								showPicturesPlaceHolderSameSizePanel.getSameSizePanel().add(showPicturesPlaceHolder, BorderLayout.CENTER);
							}
							panel5.add(showPicturesPlaceHolderSameSizePanel, cc.xy(1, 1));

							//======== reopenWindowsAutomaticallyPlaceHolderSameSizePanel ========
							{
								reopenWindowsAutomaticallyPlaceHolderSameSizePanel.setOtherSameSizePanel(reopenWindowsAutomaticallyLabelSameSizePanel);
								reopenWindowsAutomaticallyPlaceHolderSameSizePanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								reopenWindowsAutomaticallyPlaceHolderSameSizePanel.setSameHeight(true);

								//---- reopenWindowsAutomaticallyPlaceHolder ----
								reopenWindowsAutomaticallyPlaceHolder.getPlaceHolder();
								reopenWindowsAutomaticallyPlaceHolderSameSizePanel.getSameSizePanel().add(reopenWindowsAutomaticallyPlaceHolder, BorderLayout.CENTER);
							}
							panel5.add(reopenWindowsAutomaticallyPlaceHolderSameSizePanel, cc.xy(1, 3));

							//======== openWindowsSeparatelyPlaceHolderSameSizePanel ========
							{
								openWindowsSeparatelyPlaceHolderSameSizePanel.setOtherSameSizePanel(openWindowsSeparatelyLabelSameSizePanel);
								openWindowsSeparatelyPlaceHolderSameSizePanel.setSizeDeterminer(JSizeDeterminerType.ALL);
								openWindowsSeparatelyPlaceHolderSameSizePanel.setSameHeight(true);

								//---- openWindowsSeparatelyPlaceHolder ----
								openWindowsSeparatelyPlaceHolder.getPlaceHolder();
								openWindowsSeparatelyPlaceHolderSameSizePanel.getSameSizePanel().add(openWindowsSeparatelyPlaceHolder, BorderLayout.CENTER);
							}
							panel5.add(openWindowsSeparatelyPlaceHolderSameSizePanel, cc.xy(1, 5));
						}
						// Placed at column 4, row 11, beside panel4.
						generalPane.add(panel5, cc.xy(4, 11));

						//---- useOKAsDefaultInWarningsLabel ----
						useOKAsDefaultInWarningsLabel.setText("Use 'OK' as default in warnings");
						// Row 12 follows row 11 with no gap row and is untagged. It is the last
						// row of generalPane.
						generalPane.add(useOKAsDefaultInWarningsLabel, cc.xy(2, 12));

						//---- useOKAsDefaultInWarningsPlaceHolder ----
						useOKAsDefaultInWarningsPlaceHolder.getPlaceHolder();
						generalPane.add(useOKAsDefaultInWarningsPlaceHolder, cc.xy(4, 12));
					}
					// Tab order is General, Reporting, Cache, so General is index 0 in the tab
					// pane.
					preferencesTabbedPane.addTab("General", generalPane);

					//======== reportingPane ========
					{
						// Same border, opacity and focus settings as generalPane.
						reportingPane.setBorder(null);
						reportingPane.setOpaque(false);
						reportingPane.setRequestFocusEnabled(false);
						reportingPane.setVerifyInputWhenFocusTarget(false);
						// Same columns as generalPane. The rows are four default content rows at
						// 1, 3, 5 and 7, with a line gap after row 1 and unrelated gaps after rows
						// 3 and 5. The group {1, 3} makes only the first two rows equal height.
						reportingPane.setLayout(new FormLayout(new ColumnSpec[]{FormFactory.UNRELATED_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.LEFT, Sizes.DEFAULT, 1.0), FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								FormFactory.BUTTON_COLSPEC, FormFactory.UNRELATED_GAP_COLSPEC},
								new RowSpec[]{FormFactory.DEFAULT_ROWSPEC, FormFactory.LINE_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
								FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, FormFactory.UNRELATED_GAP_ROWSPEC,
								FormFactory.DEFAULT_ROWSPEC}));
						((FormLayout) reportingPane.getLayout()).setRowGroups(new int[][]{{1, 3}});

						//---- clearReportingServerCacheLabel ----
						clearReportingServerCacheLabel.setText("Clear Reporting Server Cache");
						// Each label goes in column 2 and its button holder in column 4 of the
						// same row.
						reportingPane.add(clearReportingServerCacheLabel, cc.xy(2, 1));

						//---- clearReportingServerCachePlaceHolder ----
						clearReportingServerCachePlaceHolder.getPlaceHolder();
						// The holder goes in the button-width column 4, so every holder on this
						// tab starts at the same x position.
						reportingPane.add(clearReportingServerCachePlaceHolder, cc.xy(4, 1));

						//---- clearRecentlyUsedReportsLabel ----
						clearRecentlyUsedReportsLabel.setText("Clear 'Recently Used Reports'");
						reportingPane.add(clearRecentlyUsedReportsLabel, cc.xy(2, 3));

						//---- clearRecentlyUsedReportsPlaceHolder ----
						clearRecentlyUsedReportsPlaceHolder.getPlaceHolder();
						reportingPane.add(clearRecentlyUsedReportsPlaceHolder, cc.xy(4, 3));

						//---- rebuildMyReportsLabel ----
						rebuildMyReportsLabel.setText("Rebuild 'My Reports'");
						reportingPane.add(rebuildMyReportsLabel, cc.xy(2, 5));

						//---- rebuildMyReportsPlaceHolder ----
						rebuildMyReportsPlaceHolder.getPlaceHolder();
						reportingPane.add(rebuildMyReportsPlaceHolder, cc.xy(4, 5));

						//---- editRGLPageSetupLabel ----
						editRGLPageSetupLabel.setText("Edit RGL Page Setip");
						reportingPane.add(editRGLPageSetupLabel, cc.xy(2, 7));

						//---- editRGLPageSetupPlaceHolder ----
						editRGLPageSetupPlaceHolder.getPlaceHolder();
						reportingPane.add(editRGLPageSetupPlaceHolder, cc.xy(4, 7));
					}
					// Added second, at tab index 1.
					preferencesTabbedPane.addTab("Reporting", reportingPane);

					//======== cachePane ========
					{
						// Same border, opacity and focus settings as the other two tabs.
						cachePane.setBorder(null);
						cachePane.setOpaque(false);
						cachePane.setRequestFocusEnabled(false);
						cachePane.setVerifyInputWhenFocusTarget(false);
						// Unlike the other tabs, there is no label-component gap column, so the
						// inputs in column 3 sit directly against the growing label column. The
						// row groups {1, 3} and {5, 7} give each pair of rows a shared height.
						cachePane.setLayout(new FormLayout(new ColumnSpec[]{FormFactory.UNRELATED_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.LEFT, Sizes.DEFAULT, 1.0), FormFactory.BUTTON_COLSPEC,
								FormFactory.UNRELATED_GAP_COLSPEC},
								new RowSpec[]{FormFactory.DEFAULT_ROWSPEC, FormFactory.LINE_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
								FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, FormFactory.LINE_GAP_ROWSPEC,
								FormFactory.DEFAULT_ROWSPEC}));
						((FormLayout) cachePane.getLayout()).setRowGroups(new int[][]{{1, 3}, {5, 7}});

						//---- cacheDialogsLabel ----
						cacheDialogsLabel.setText("Cache dialogs");
						cachePane.add(cacheDialogsLabel, cc.xy(2, 1));

						//---- cacheDialogsPlaceHolder ----
						cacheDialogsPlaceHolder.getPlaceHolder();
						// Inputs on this tab go in column 3, because there is no gap column before
						// the input column.
						cachePane.add(cacheDialogsPlaceHolder, cc.xy(3, 1));

						//---- refreshDialogCacheAfterMinutesLabel ----
						refreshDialogCacheAfterMinutesLabel.setText("Refresh dialog cache after minutes");
						cachePane.add(refreshDialogCacheAfterMinutesLabel, cc.xy(2, 3));

						//---- refreshDialogCacheAfterMinutesPlaceHolder ----
						refreshDialogCacheAfterMinutesPlaceHolder.getPlaceHolder();
						cachePane.add(refreshDialogCacheAfterMinutesPlaceHolder, cc.xy(3, 3));

						//---- clearDialogCacheAfterDaysLabel ----
						clearDialogCacheAfterDaysLabel.setText("Clear dialog cache after days");
						cachePane.add(clearDialogCacheAfterDaysLabel, cc.xy(2, 5));

						//---- clearDialogCacheAfterDaysPlaceHolder ----
						clearDialogCacheAfterDaysPlaceHolder.getPlaceHolder();
						cachePane.add(clearDialogCacheAfterDaysPlaceHolder, cc.xy(3, 5));

						//---- clearDialogCacheNowLabel ----
						clearDialogCacheNowLabel.setText("Clear dialog cache now");
						cachePane.add(clearDialogCacheNowLabel, cc.xy(2, 7));

						//---- clearDialogCacheNowPlaceHolder ----
						clearDialogCacheNowPlaceHolder.getPlaceHolder();
						// CENTER alignment keeps this button holder at its preferred width,
						// centred in column 3, instead of filling the column like the text fields
						// above it.
						cachePane.add(clearDialogCacheNowPlaceHolder, cc.xy(3, 7, CellConstraints.CENTER, CellConstraints.DEFAULT));
					}
					// Added last, at tab index 2.
					preferencesTabbedPane.addTab("Cache", cachePane);
				}
				// The tab pane spans all three columns of row 1, the only growing row, so it takes
				// all extra height.
				contentPanel.add(preferencesTabbedPane, cc.xywh(1, 1, 3, 1));
			}
			// The whole form, tabs and button row together, becomes the scroll pane's view, so the
			// buttons scroll with the tabs.
			preferencesScrollPane.setViewportView(preferencesPanel);
		}
		contentPane.add(preferencesScrollPane, BorderLayout.CENTER);
		// pack() sizes the dialog from the preferred sizes of the finished tree, so it has to
		// follow all the add calls above.
		pack();
		// Centring uses the dialog's current size, so it comes after pack(). With a null owner,
		// Swing centres on the screen instead.
		setLocationRelativeTo(getOwner());

		//---- focusJumper ----
		focusJumper.setFocusJumpKey(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK));
		// Ctrl+Up is set as the jump key just above. The target is the tab pane and the source
		// container is buttonRow, the two parts of contentPanel.
		focusJumper.setComponentToMoveFocusTo(preferencesTabbedPane);
		focusJumper.setContainerToMoveFocusFrom(buttonRow);

		//---- javaClientFullPreferencesVisibillitySwitch ----
		javaClientFullPreferencesVisibillitySwitch.setGroup("javaClientFullPreferences");
		// Rooted at generalPane, so the components tagged javaClientFullPreferences in this class
		// all lie under this root.
		javaClientFullPreferencesVisibillitySwitch.setRootComponent(generalPane);
		// Visibility is set after pack(), so whatever the switch does to its group happens after
		// the dialog has been sized.
		javaClientFullPreferencesVisibillitySwitch.setVisible(true);

		//---- javaClientClientLineBreaksVisibillitySwitch ----
		javaClientClientLineBreaksVisibillitySwitch.setGroup("javaClientClientLineBreaks");
		// Shares the same root as the first switch but uses a different group name, so each
		// switch's group string matches a different set of tagged components.
		javaClientClientLineBreaksVisibillitySwitch.setRootComponent(generalPane);
		javaClientClientLineBreaksVisibillitySwitch.setVisible(true);
	}

	private JScrollPane preferencesScrollPane;
	private JTransparentPanel preferencesPanel;
	private JPanel buttonRow;
	private JCheckBox applyContinuouslyCheckBox;
	private JButtonPlaceHolder applyPlaceHolder;
	private JButtonPlaceHolder resetPlaceHolder;
	private JButtonPlaceHolder defaultPlaceHolder;
	private JButtonPlaceHolder cancelPlaceHolder;
	private JButtonPlaceHolder okPlaceHolder;
	private JTabbedPane preferencesTabbedPane;
	private JPanel generalPane;
	/**
	 * Label half of the General tab's top block. panel6 is its input partner with identical row
	 * specs.
	 */
	private JPanel panel1;
	private JSameSizePanel runZalralixWhenLoggingInToOSLabelPanel;
	private JLabel runZalralixWhenLoggingInToOSLabel;
	private JSameSizePanel dateFormatLabelPanel;
	private JLabel dateFormatLabel;
	private JSameSizePanel timeFormatLabelPanel;
	private JLabel timeFormatLabel;
	private JSameSizePanel decimalSymbolLabelPanel;
	private JLabel decimalSymbolLabel;
	private JSameSizePanel thousandSeparatorLabelPanel;
	private JLabel thousandSeparatorLabel;
	private JSameSizePanel noOfDecimalsLabelPanel;
	private JLabel noOfDecimalsLabel;
	/**
	 * Input half of the top block, placed in column 4 of generalPane.
	 */
	private JPanel panel6;
	private JSameSizePanel runZalralixWhenLoggingInToOSPlaceHolderPanel;
	private JCheckBoxPlaceHolder runZalralixWhenLoggingInToOSPlaceHolder;
	private JSameSizePanel dateFormatPlaceHolderPanel;
	private JComboBoxPlaceHolder dateFormatPlaceHolder;
	private JSameSizePanel timeFormatPlaceHolderPanel;
	private JComboBoxPlaceHolder timeFormatPlaceHolder;
	private JSameSizePanel decimalSymbolPlaceHolderPanel;
	private JComboBoxPlaceHolder decimalSymbolPlaceHolder;
	private JSameSizePanel thousandSeparatorPlaceHolderPanel;
	private JComboBoxPlaceHolder thousandSeparatorPlaceHolder;
	private JSameSizePanel noOfDecimalsPlaceHolderPanel;
	private JComboBoxPlaceHolder noOfDecimalsPlaceHolder;
	private JLabel noOfEntriesPerSearchLabel;
	private JTextFieldPlaceHolder noOfEntriesPerSearchPlaceHolder;
	/**
	 * Label half of the search and entry block. Its input partner is panel3.
	 */
	private JPanel panel2;
	private JSameSizePanel interpretHourEntryAsMinutesLabelSameSizePanel;
	private JLabel interpretHourEntryAsMinutesLabel;
	private JSameSizePanel afterSeachWithExactlyOneResultLabelSameSizePanel;
	private JLabel afterSeachWithExactlyOneResultLabel;
	private JSameSizePanel goToANewLineAfterPressingReturnLabelSameSizePanel;
	private JLabel goToANewLineAfterPressingReturnLabel;
	private JPanel panel3;
	private JSameSizePanel interpretHourEntryAsMinutesPlaceHolderSameSizePanel;
	private JTextFieldPlaceHolder interpretHourEntryAsMinutesPlaceHolder;
	private JSameSizePanel afterSeachWithExactlyOneResultPlaceHolderSameSizePanel;
	private JComboBoxPlaceHolder afterSeachWithExactlyOneResultPlaceHolder;
	private JSameSizePanel goToANewLineAfterPressingReturnPlaceHolderSameSizePanel;
	private JCheckBoxPlaceHolder goToANewLineAfterPressingReturnPlaceHolder;
	private JLabel createTabSeparatedFilesFromReportsLabel;
	private JCheckBoxPlaceHolder createTabSeparatedFilesFromReportsPlaceHolder;
	private JLabel useClientLineBreaksLabel;
	private JCheckBoxPlaceHolder useClientLineBreaksPlaceHolder;
	private JLabel keepConnectionToServerLabel;
	private JCheckBoxPlaceHolder keepConnectionToServerPlaceHolder;
	/**
	 * Label half of the window block. Its input partner is panel5.
	 */
	private JPanel panel4;
	private JSameSizePanel showPicturesLabelSameSizePanel;
	private JLabel showPicturesLabel;
	private JSameSizePanel reopenWindowsAutomaticallyLabelSameSizePanel;
	private JLabel reopenWindowsAutomaticallyLabel;
	private JSameSizePanel openWindowsSeparatelyLabelSameSizePanel;
	private JLabel openWindowsSeparatelyLabel;
	private JPanel panel5;
	private JSameSizePanel showPicturesPlaceHolderSameSizePanel;
	private JCheckBoxPlaceHolder showPicturesPlaceHolder;
	private JSameSizePanel reopenWindowsAutomaticallyPlaceHolderSameSizePanel;
	private JCheckBoxPlaceHolder reopenWindowsAutomaticallyPlaceHolder;
	private JSameSizePanel openWindowsSeparatelyPlaceHolderSameSizePanel;
	private JCheckBoxPlaceHolder openWindowsSeparatelyPlaceHolder;
	private JLabel useOKAsDefaultInWarningsLabel;
	private JCheckBoxPlaceHolder useOKAsDefaultInWarningsPlaceHolder;
	private JPanel reportingPane;
	private JLabel clearReportingServerCacheLabel;
	private JButtonPlaceHolder clearReportingServerCachePlaceHolder;
	private JLabel clearRecentlyUsedReportsLabel;
	private JButtonPlaceHolder clearRecentlyUsedReportsPlaceHolder;
	private JLabel rebuildMyReportsLabel;
	private JButtonPlaceHolder rebuildMyReportsPlaceHolder;
	private JLabel editRGLPageSetupLabel;
	private JButtonPlaceHolder editRGLPageSetupPlaceHolder;
	private JPanel cachePane;
	private JLabel cacheDialogsLabel;
	private JCheckBoxPlaceHolder cacheDialogsPlaceHolder;
	private JLabel refreshDialogCacheAfterMinutesLabel;
	private JTextFieldPlaceHolder refreshDialogCacheAfterMinutesPlaceHolder;
	private JLabel clearDialogCacheAfterDaysLabel;
	private JTextFieldPlaceHolder clearDialogCacheAfterDaysPlaceHolder;
	private JLabel clearDialogCacheNowLabel;
	private JButtonPlaceHolder clearDialogCacheNowPlaceHolder;
	/**
	 * Not added to any container here. It is held only in this field and configured at the end of
	 * initComponents.
	 */
	private JFocusJumper focusJumper;
	/**
	 * Both switches are stored in fields and exposed through getters.
	 */
	private JVisibillitySwitch javaClientFullPreferencesVisibillitySwitch;
	private JVisibillitySwitch javaClientClientLineBreaksVisibillitySwitch;

}
