/*
 * Shows a modal dialog where the user edits the client's debug options, logging filters and test
 * switches, and stores those choices in the shared environment, in a settings file and in marker
 * files. Fields and the constructor create the components. initComponents lays them out,
 * updateComponentValues loads their values from the environment, MLogger and the marker files, and
 * the OK action writes them back. One shared window is kept in a static field guarded by
 * debugWindowLock. The callback from getDebugWindowCallBack creates that window on first use on
 * the event dispatch thread, and clearDebugWindow or clearDebugWindowCallBack can drop it. The
 * include and exclude fields are filled from a nested dialog that reads a category list resource
 * into logOptionSet, a tree of optionTreeItem nodes split on ':'. Timeout, data and async tests
 * run on background threads that hand UI updates back through invokeAndWait.
 */
package com.zalralix.client;

import com.zalralix.api.MDialogAPIEnvironment;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.client.internalerror.MJInternalErrorReport;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.javabeans.spinner.MJDynamicProgressIndicator;
import com.zalralix.util.MCharacterConverter;
import com.zalralix.util.MDebugLoggerCategories;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MDebugWindowCallBack;
import com.zalralix.util.MDesktop;
import com.zalralix.util.MDesktopFactory;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDialogWithDisposeAction;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MLineReader;
import com.zalralix.util.MLogger;
import com.zalralix.util.MThisPlatform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.BorderUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.lang.StringUtils;

/**
 * Dialog with a dispose action on its root pane; that action also closes the nested log option
 * dialog when it is hidden. Its preferred width is fixed at 800 by the override at the end of the
 * class.
 */
public class MJDebugWindow extends MJDialogWithDisposeAction {

	/**
	 * One checkbox per debug option of the environment; index i matches option i. The constructor
	 * sizes and fills the array once, and the OK action, isGeneratingLoggingOutput and
	 * updateComponentEnabled read it by the same index.
	 */
	private JCheckBox debugCheckBoxes[];
	/**
	 * Created on first need by initializeTreeWindow and reused for both "..." buttons. The dispose
	 * action closes and clears it only while it is hidden. In run-time test mode
	 * toggleLoggingFields also hands it to MLogger as the category receiver.
	 */
	private MJLogOptionDialog theLogOptionDialog;
	/**
	 * Maps each known log category name to its tree node; registerCategory fills it and links each
	 * node under the node for its prefix before the last ':'.
	 */
	private final Map<String, MJDebugWindow.optionTreeItem> logOptionSet = new HashMap<String, MJDebugWindow.optionTreeItem>();
	/**
	 * Same object as the environment passed to the constructor; updateComponentValues,
	 * updateComponentEnabled, saveDebugSettings and the OK action read it.
	 */
	private MDialogAPIEnvironment environment;
	/**
	 * Return codes of showOptionDialog: cancel leaves the target field unchanged, add appends the
	 * chosen categories and replace overwrites the field with them.
	 */
	private static int LOGOPTON_CANCEL = 0;
	private static int LOGOPTON_ADD = 1;
	private static int LOGOPTON_REPLACE = 2;
	private static String TIMEOUT_TEST_POSTACTION = "com.zalralix.client.MJDebugWindow.timeouttestpostaction";

	/**
	 * The viewport always asks for 800 pixels of width and allows shrinking to 200, while heights
	 * come from the layout. A window narrower than 800 therefore gets a horizontal scrollbar
	 * instead of squeezing the rows.
	 */
	JPanel viewportPanel = new JPanel() {

		@Override
		public Dimension getPreferredSize() {
			Dimension a = super.getPreferredSize();
			a.width = 800;
			return a;
		}

		@Override
		public Dimension getMinimumSize() {
			Dimension a = super.getMinimumSize();
			a.width = 200;
			return a;
		}

	};
	JPanel debugLogPanel = new JPanel();
	JTextArea debugLogTextArea = new JTextArea();
	JButton debugLogButton = new JButton();
	JPanel debugMaskPanel = new JPanel();
	JPanel loggingPanel = new JPanel();
	JPanel loggingEnabledPanel = new JPanel();
	JCheckBox loggingEnabledCheckbox = new JCheckBox();
	JPanel loggingSettings = new JPanel();
	JLabel includeLabel = new JLabel();
	JLabel excludeLabel = new JLabel();
	JTextField includeTextField = new JTextField();
	JTextField excludeTextField = new JTextField();
	JButton includeButton = new JButton();
	JButton excludeButton = new JButton();
	JTextArea loggingTextArea = new JTextArea();
	JPanel optionsPanel = new JPanel();
	JCheckBox urlSpecificUserNameCheckbox = new JCheckBox();
	JPanel openAtStartupPanel = new JPanel();
	JCheckBox openThisWindowAtStartupCheckbox = new JCheckBox();
	JTextArea openThisWindowAtStartupTextArea = new JTextArea();
	JCheckBox clearUserSettingsCheckbox = new JCheckBox();
	JCheckBox useSSOCheckbox = new JCheckBox();
	JCheckBox useNativeSSOCheckbox = new JCheckBox();
	/**
	 * These fields are only declared here and are assigned in the constructor. initComponents
	 * dereferences every one of them, so the constructor must assign them before it calls
	 * initComponents.
	 */
	JCheckBox useDNSCacheCheckbox;
	JCheckBox disableXSDUserSettingsCheckbox;
	JCheckBox failServerCallCheckbox;
	JCheckBox overloadServerCallCheckbox;
	JCheckBox programFailServerCallCheckbox;
	JCheckBox programDelayServerCallCheckbox;
	JCheckBox checkErrorServerCallCheckbox;
	JCheckBox noRouteToHostServerCallCheckbox;
	JCheckBox connectionRefusedServerCallCheckbox;
	JCheckBox socketExceptionServerCallCheckbox;
	JComboBox onlyDuringCallBackServerCallComboBox;
	JCheckBox separateJVMCheckbox;
	JCheckBox programDelayLoginCheckbox;
	JCheckBox validateAnalyzerReportsDuringImportCheckbox;
	JTextField timeoutTestPeriodTextField;
	JTextField dataTestTextField;
	JButton timeoutTestPeriodButton;
	JButton dataTestButton;
	JPanel timeoutTestProgressIndicatorContainer;
	JPanel dataTestProgressIndicatorContainer;
	MJDynamicProgressIndicator timeoutTestProgressIndicator;
	MJDynamicProgressIndicator dataTestProgressIndicator;
	JButton asyncTestButton;
	JButton loginTimeoutDebugLogTestButton;
	JButton separateJVMTestButton;
	JButton clearDialogCacheButton;
	JPanel buttonsPanel;
	JButton okButton;
	JButton clearButton;
	JButton cancelButton;
	/**
	 * Final and assigned in the constructor before initComponents, which puts it on several
	 * section panels: the look-and-feel scroll pane border with 5 pixels of empty padding inside.
	 */
	private final Border border;

	/**
	 * Numeric input for the test rows. The format allows up to ten digits with no grouping. The
	 * verifier accepts only text that Integer.valueOf parses to a value of zero or more: "30"
	 * passes, while "-1", "abc", "" and "3000000000" (beyond int range) fail.
	 */
	class MJTestTextField extends JFormattedTextField {

		public MJTestTextField() {
			super(new DecimalFormat("##########"));
			// Eight columns wide, with the minimum pinned to the preferred size so the grid bag
			// layout never collapses the field when space is short.
			setColumns(8);
			setMinimumSize(getPreferredSize());
			this.setInputVerifier(new InputVerifier() {

				@Override
				public boolean verify(JComponent component) {
					try {
						// Integer.valueOf throws NumberFormatException for empty, non-numeric or
						// out-of-range text, which the catch turns into a rejection.
						int newTimeoutTestPeriod = Integer.valueOf(((JTextField) component).getText());
						return newTimeoutTestPeriod >= 0;
					} catch (NumberFormatException nfe) {
						return false;
					}
				}

			});
		}

	}

	/**
	 * Holds a progress indicator only while a test runs. BorderLayout lets the indicator added at
	 * CENTER fill the cell, and removing it leaves the cell empty.
	 */
	class MJTestProgressIndicatorContainer extends JPanel {

		public MJTestProgressIndicatorContainer() {
			super();
			setLayout(new BorderLayout());
		}

	}

	/**
	 * Pins the minimum and preferred sizes to the initial preferred size so the grid row keeps a
	 * stable height when the indicator is added or removed.
	 */
	class MJTestProgressIndicator extends MJDynamicProgressIndicator {

		public MJTestProgressIndicator() {
			super();
			setMinimumSize(getPreferredSize());
			setPreferredSize(getPreferredSize());
		}

	}

	/**
	 * Base for button actions that run testPerformed on a new thread while the action stays
	 * disabled. With a null dialog environment a click does nothing.
	 */
	private static abstract class MJAsyncTestAction extends AbstractAction {

		protected final JDialog dialog;
		protected final MDialogEnvironment dialogEnvironment;

		public MJAsyncTestAction(JDialog dialog, MDialogEnvironment dialogEnvironment) {
			super("Test");
			this.dialog = dialog;
			this.dialogEnvironment = dialogEnvironment;
		}

		@Override
		public final void actionPerformed(ActionEvent event) {
			if (dialogEnvironment != null) {
				Thread asyncTestThread = new Thread("Async test thread") {

					// Switches this action's enabled state on the event dispatch thread and blocks
					// the worker until the switch is done.
					private void enableAction(final boolean enableDisable) throws InterruptedException, InvocationTargetException {
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								MJAsyncTestAction.this.setEnabled(enableDisable);
							}
						});
					}

					@Override
					public void run() {
						try {
							// The inner finally re-enables the action even when testPerformed
							// throws. The outer catch then passes any Throwable, including
							// failures of invokeAndWait, to uncaughtException with a reference to
							// the owning dialog.
							try {
								enableAction(false);
								testPerformed();
							} finally {
								enableAction(true);
							}
						} catch (Throwable caughtException) {
							MClientGlobals.uncaughtException(MJDialogUtil.createDialogReference(dialog), caughtException, false);
						}
					}

				};
				// Disabling here on the calling thread, before the worker starts, stops a second
				// click from starting a second thread; the worker then disables it again and
				// re-enables it when done.
				setEnabled(false);
				asyncTestThread.start();
			}

		}

		abstract public void testPerformed();

	}

	/**
	 * Test action that builds an internal error report titled for the login timeout case and sends
	 * its login timeout debug log with writeLoginTimeoutDebugLogToWebServer.
	 */
	private static class MJLoginTimeoutDebugLogTestAction extends MJAsyncTestAction {

		public MJLoginTimeoutDebugLogTestAction(JDialog dialog, MDialogEnvironment dialogEnvironment) {
			super(dialog, dialogEnvironment);
		}

		@Override
		public void testPerformed() {
			if (dialogEnvironment != null) {
				MJInternalErrorReport debugLogReport = new MJInternalErrorReport("Test of login timeout debug log", dialogEnvironment);
				debugLogReport.writeLoginTimeoutDebugLogToWebServer();
			}
		}

	}

	/**
	 * Same as the login timeout test, but sends the separate JVM debug log with
	 * writeSeparateJVMDebugLogToWebServer.
	 */
	private static class MJSeparateJVMDebugLogTestAction extends MJAsyncTestAction {

		public MJSeparateJVMDebugLogTestAction(JDialog dialog, MDialogEnvironment dialogEnvironment) {
			super(dialog, dialogEnvironment);
		}

		@Override
		public void testPerformed() {
			if (dialogEnvironment != null) {
				MJInternalErrorReport debugLogReport = new MJInternalErrorReport("Test of separate JVM debug log", dialogEnvironment);
				debugLogReport.writeSeparateJVMDebugLogToWebServer();
			}
		}

	}

	/**
	 * Clears the dialog cache of the current app call; with no client globals or no app call the
	 * click does nothing.
	 */
	private static class MJClearDialogCacheAction extends AbstractAction {

		public MJClearDialogCacheAction() {
			super("Clear");
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			MClientGlobals globals = MClientGlobals.getClientGlobals();
			if (globals != null) {
				MAppCall appCall = globals.getAppCall();
				if (appCall != null) {
					appCall.clearDialogCache();
				}
			}
		}

	}

	//* Sets up and lays out the components of the dialog
	public void initComponents(MDialogEnvironment environment) throws Exception {

		// initComponents only sets up and places components that already exist; it uses its
		// environment argument just for the test URL text and the two debug-log test actions at
		// the end. This image becomes the icon of both the include and the exclude button.
		Image dottedBorderImage = getToolkit().getImage(
				com.zalralix.client.MJDebugWindow.class.getResource("/images/DotDotDot.gif"));

		// Top section: a read-only, wrapping, transparent text area, with the button row added
		// below it later in this method.
		debugLogPanel.setBorder(border);
		debugLogPanel.setVisible(true);
		debugLogPanel.setLayout(new BorderLayout(0, 0));
		debugLogTextArea.setBorder(new BorderUIResource.EmptyBorderUIResource(new Insets(0, 0, 0, 0)));
		debugLogTextArea.setVisible(true);
		debugLogTextArea.setEditable(false);
		debugLogTextArea.setBackground(null);
		debugLogTextArea.setWrapStyleWord(true);
		debugLogTextArea.setLineWrap(true);
		debugLogTextArea.setBackground(null);
		debugLogTextArea.setOpaque(false);
		debugLogButton.setText("Open debug output file");
		// Opens the debug output file with the platform desktop. When no desktop is available, or
		// opening throws IOException, the click does nothing and shows no message.
		debugLogButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				MDesktop desktop = MDesktopFactory.getDesktop();
				if (desktop != null) {
					try {
						desktop.open(MJDialogUtil.createComponentReference(MJDebugWindow.this.debugLogPanel),
								new File(MClientGlobals.getDebugLogFileFullPathFileName()));
					} catch (IOException fileCanNotBeOpened) {
						// ignore (on purpose)
					}
				}
			}
		});

		debugMaskPanel.setBorder(border);
		debugMaskPanel.setVisible(true);
		debugMaskPanel.setLayout(new GridBagLayout());
		// The logging section uses the plain look-and-feel border without the extra padding that
		// the shared border adds to the other sections.
		loggingPanel.setBorder(UIManager.getBorder("ScrollPane.border"));
		loggingPanel.setVisible(true);
		loggingPanel.setLayout(new GridBagLayout());
		loggingEnabledPanel.setBorder(new BorderUIResource.EmptyBorderUIResource(new Insets(0, 0, 0, 0)));
		loggingEnabledPanel.setVisible(true);
		loggingEnabledPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		loggingEnabledCheckbox.setVisible(true);
		loggingEnabledCheckbox.setText("Logging Enabled");
		loggingSettings.setBorder(new BorderUIResource.EmptyBorderUIResource(new Insets(5, 5, 5, 5)));
		loggingSettings.setVisible(true);
		loggingSettings.setLayout(new GridBagLayout());
		includeLabel.setVisible(true);
		includeLabel.setText("Include");
		excludeLabel.setVisible(true);
		excludeLabel.setText("Exclude");
		includeTextField.setVisible(true);
		excludeTextField.setVisible(true);
		includeButton.setIcon(new ImageIcon(dottedBorderImage));
		includeButton.setVisible(true);
		excludeButton.setIcon(new ImageIcon(dottedBorderImage));
		excludeButton.setVisible(true);
		loggingTextArea.setWrapStyleWord(true);
		loggingTextArea.setLineWrap(true);
		loggingTextArea.setBorder(new BorderUIResource.EmptyBorderUIResource(new Insets(5, 0, 0, 0)));
		loggingTextArea.setVisible(true);
		loggingTextArea.setEditable(false);
		loggingTextArea.setText("Leave include field blank in order to get ALL options. Note that some options requires restart to take effect.");
		loggingTextArea.setBackground(null);
		loggingTextArea.setOpaque(false);
		optionsPanel.setBorder(border);
		optionsPanel.setVisible(true);
		optionsPanel.setLayout(new GridBagLayout());
		urlSpecificUserNameCheckbox.setVisible(true);
		// Each label made here stays local; later in this method it is placed in column 0 of
		// optionsPanel, next to its control in column 1.
		JLabel urlSpecificUserNameLabel = createLabel("Use Url specific user name");
		clearUserSettingsCheckbox.setVisible(true);
		JLabel clearUserSettingsLabel = createLabel("Clear user settings after next login");
		useSSOCheckbox.setVisible(true);
		JLabel useSSOLabel = createLabel("Use Single Sign On (if available)");
		useNativeSSOCheckbox.setVisible(true);
		JLabel useNativeSSOLabel = createLabel("Use native Single Sign On on Windows (if available)");
		useDNSCacheCheckbox.setVisible(true);
		JLabel useDNSCacheLabel = createLabel("Use DNS look-up cache (requires restart)");
		disableXSDUserSettingsCheckbox.setVisible(true);
		JLabel disableXSDUserSettingsLabel = createLabel("Disable XSD user settings");
		failServerCallCheckbox.setVisible(true);
		JLabel failServerCallLabel = createLabel("Make server calls fail with parse failures");
		overloadServerCallCheckbox.setVisible(true);
		JLabel overloadServerCallLabel = createLabel("Make server calls fail with HTTP response code 503 (overload)");
		programFailServerCallCheckbox.setVisible(true);
		JLabel programFailServerCallLabel = createLabel("Make server calls fail with null-pointer exception");
		programDelayServerCallCheckbox.setVisible(true);
		JLabel programDelayServerCallLabel = createLabel("Make server calls slow");
		checkErrorServerCallCheckbox.setVisible(true);
		JLabel checkErrorServerCallLabel = createLabel("Make server calls fail with check error");
		noRouteToHostServerCallCheckbox.setVisible(true);
		JLabel noRouteToHostServerCallLabel = createLabel("Make server calls fail with 'No route to host' error");
		connectionRefusedServerCallCheckbox.setVisible(true);
		JLabel connectionRefusedServerCallLabel = createLabel("Make server calls fail with 'Connection refused' error");
		socketExceptionServerCallCheckbox.setVisible(true);
		JLabel socketExceptionServerCallLabel = createLabel("Make server calls fail with 'Socket Exception' error");
		onlyDuringCallBackServerCallComboBox.setVisible(true);
		JLabel onlyDuringCallBackServerCallLabel = createLabel("Make server calls only fail during callback's");
		separateJVMCheckbox.setVisible(true);
		JLabel separateJVMLabel = createLabel("Make applet load fail with 'Separate JVM' error");
		programDelayLoginCheckbox.setVisible(true);
		JLabel programDelayLoginLabel = createLabel("Make applet login slow");
		validateAnalyzerReportsDuringImportCheckbox.setVisible(true);
		JLabel validateAnalyzerReportsDuringImportLabel = createLabel("Validate analyzer reports during import");
		timeoutTestPeriodTextField.setVisible(true);
		JLabel timeoutTestPeriodLabel = createLabel("Timeout test period (seconds)");
		dataTestTextField.setVisible(true);
		JLabel dataTestLabel = createLabel("Data test (bytes)");
		JLabel asyncTestLabel = createLabel("Async test");
		JLabel loginTimeoutDebugLogTestLabel = createLabel("Test login timeout debug log");
		JLabel separateJVMDebugLogTestLabel = createLabel("Test separate JVM debug log");
		JLabel clearDialogCacheLabel = createLabel("Clear dialog cache");
		openAtStartupPanel.setBorder(border);
		openAtStartupPanel.setVisible(true);
		openAtStartupPanel.setLayout(new GridBagLayout());
		openThisWindowAtStartupCheckbox.setVisible(true);
		openThisWindowAtStartupCheckbox.setHorizontalTextPosition(SwingConstants.LEADING);
		openThisWindowAtStartupCheckbox.setText("Open this window at startup");
		openThisWindowAtStartupTextArea.setWrapStyleWord(true);
		openThisWindowAtStartupTextArea.setLineWrap(true);
		openThisWindowAtStartupTextArea.setBorder(new BorderUIResource.EmptyBorderUIResource(new Insets(5, 0, 0, 0)));
		openThisWindowAtStartupTextArea.setVisible(true);
		openThisWindowAtStartupTextArea.setEditable(false);
		// This text is replaced near the end of the method once the debug file name and user data
		// folder are known.
		openThisWindowAtStartupTextArea.setText("Text for user settings clear...");
		openThisWindowAtStartupTextArea.setBackground(null);
		openThisWindowAtStartupTextArea.setOpaque(false);
		buttonsPanel.setBorder(new BorderUIResource.EmptyBorderUIResource(new Insets(5, 5, 5, 5)));
		buttonsPanel.setVisible(true);
		buttonsPanel.setLayout(new GridBagLayout());
		okButton.setVisible(true);
		okButton.setText("OK");
		clearButton.setVisible(true);
		clearButton.setText("Clear All");
		cancelButton.setVisible(true);
		cancelButton.setText("Cancel");
		//-------------------------
		//-- Adding the components to the window
		//------------------------
		setLocation(new Point(281, 80));
		setResizable(true);

		// All sections go into one scroll pane so the content can scroll when the window is
		// smaller than the viewport's preferred size.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBorder(null);
		this.getContentPane().add(scrollPane);
		viewportPanel.setLayout(new GridBagLayout());
		scrollPane.getViewport().add(viewportPanel);

		this.setTitle("Debug Options");
		debugLogPanel.add(debugLogTextArea, BorderLayout.CENTER);
		JPanel debugLogButtonRowPanel = new JPanel();
		debugLogButtonRowPanel.setLayout(new GridBagLayout());
		// Blank spacer panels in columns 0 and 2 of row 1 have the same weight as the button in
		// column 1, so extra width is split equally and the button stays centred. The spacer in
		// row 0, with a top inset of 10, puts a gap between the text and the button.
		debugLogButtonRowPanel.add(new JPanel(),
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(10, 0, 0, 0), 0, 0));
		debugLogButtonRowPanel.add(new JPanel(),
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		debugLogButtonRowPanel.add(debugLogButton,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		debugLogButtonRowPanel.add(new JPanel(),
				new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		debugLogPanel.add(debugLogButtonRowPanel, BorderLayout.SOUTH);
		// The checkbox row has no vertical weight, so all extra height goes to the settings grid
		// below it.
		loggingPanel.add(loggingEnabledPanel,
				makeGridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(
						0, 0, 0, 0), 0, 0));
		loggingPanel.add(loggingSettings,
				makeGridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0,
						0, 0), 0, 0));
		loggingEnabledPanel.add(loggingEnabledCheckbox);
		// Settings grid: labels in column 0, stretching text fields in column 1 and "..." buttons
		// in column 2. The hint text sits in row 3 and spans columns 1 and 2, and row 2 stays
		// empty.
		loggingSettings.add(includeLabel,
				makeGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
						0, 0), 5, 0));
		loggingSettings.add(excludeLabel,
				makeGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
						0, 0), 5, 0));
		loggingSettings.add(includeTextField,
				makeGridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
						0, 0, 0, 0), 0, 0));
		loggingSettings.add(excludeTextField,
				makeGridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
						0, 0, 0, 0), 0, 0));
		loggingSettings.add(includeButton,
				makeGridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		loggingSettings.add(excludeButton,
				makeGridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		loggingSettings.add(loggingTextArea,
				makeGridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(
						0, 0, 0, 0), 0, 0));

		// Each label moves yGridNo down one row and its control reuses that row, so the order of
		// these add calls is the order of the rows. A new option needs one label added with
		// ++yGridNo and one control added with yGridNo.
		int yGridNo = 0;
		optionsPanel.add(urlSpecificUserNameLabel,
				makeGridBagConstraints(0, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(urlSpecificUserNameCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(clearUserSettingsLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(clearUserSettingsCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(useSSOLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(useSSOCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(useNativeSSOLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(useNativeSSOCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(useDNSCacheLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(useDNSCacheCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(disableXSDUserSettingsLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(disableXSDUserSettingsCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(failServerCallLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(failServerCallCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 5), 0, 0));
		optionsPanel.add(overloadServerCallLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 6), 0, 0));
		optionsPanel.add(overloadServerCallCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 6), 0, 0));
		optionsPanel.add(programFailServerCallLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 6), 0, 0));
		optionsPanel.add(programFailServerCallCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 6), 0, 0));
		optionsPanel.add(programDelayServerCallLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 7), 0, 0));
		optionsPanel.add(programDelayServerCallCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 7), 0, 0));
		optionsPanel.add(checkErrorServerCallLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(checkErrorServerCallCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(noRouteToHostServerCallLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(noRouteToHostServerCallCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(connectionRefusedServerCallLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(connectionRefusedServerCallCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(socketExceptionServerCallLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(socketExceptionServerCallCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(onlyDuringCallBackServerCallLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(onlyDuringCallBackServerCallComboBox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(separateJVMLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(separateJVMCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(programDelayLoginLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(programDelayLoginCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(validateAnalyzerReportsDuringImportLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(validateAnalyzerReportsDuringImportCheckbox,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(timeoutTestPeriodLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		// Test rows use four columns: the number field in column 1, the Test button in column 2,
		// and the progress container in column 3, which stays empty until a test starts.
		optionsPanel.add(timeoutTestPeriodTextField,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 8), 0, 0));
		optionsPanel.add(timeoutTestPeriodButton,
				makeGridBagConstraints(2, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 8), 0, 0));
		optionsPanel.add(timeoutTestProgressIndicatorContainer,
				makeGridBagConstraints(3, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 8), 0, 0));
		optionsPanel.add(dataTestLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(dataTestTextField,
				makeGridBagConstraints(1, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 8), 0, 0));
		optionsPanel.add(dataTestButton,
				makeGridBagConstraints(2, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 8), 0, 0));
		optionsPanel.add(dataTestProgressIndicatorContainer,
				makeGridBagConstraints(3, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 8), 0, 0));
		// The button-only rows put their buttons in column 2 and leave column 1 empty, so every
		// Test button lines up in one column.
		optionsPanel.add(asyncTestLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(asyncTestButton,
				makeGridBagConstraints(2, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 8), 0, 0));
		optionsPanel.add(loginTimeoutDebugLogTestLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						2, 0, 2, 8), 0, 0));
		optionsPanel.add(loginTimeoutDebugLogTestButton,
				makeGridBagConstraints(2, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, 0, 2, 8), 0, 0));
		optionsPanel.add(separateJVMDebugLogTestLabel,
				makeGridBagConstraints(0, ++yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 8), 0, 0));
		optionsPanel.add(separateJVMTestButton,
				makeGridBagConstraints(2, yGridNo, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 8), 0, 0));

		// The counter is reused for the startup section with post-increment: checkbox in row 0,
		// explanation in row 1, and the optional cache panel in row 2.
		yGridNo = 0;
		openAtStartupPanel.add(openThisWindowAtStartupCheckbox,
				makeGridBagConstraints(0, yGridNo++, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		openAtStartupPanel
				.add(openThisWindowAtStartupTextArea,
						makeGridBagConstraints(0, yGridNo++, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
								new Insets(6, 0, 0, 0), 0, 0));
		// The clear-dialog-cache control is placed only when running as an applet and an app call
		// exists at layout time. Otherwise its button is never added, although its action is still
		// set at the end of this method.
		if (MThisPlatform.getThisPlatform().isApplet()) {
			MClientGlobals globals = MClientGlobals.getClientGlobals();
			if ((globals != null) && (globals.getAppCall() != null)) {
				JPanel clearDialogCachePanel = new JTransparentPanel(new GridBagLayout());
				clearDialogCachePanel.add(clearDialogCacheLabel,
						makeGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.CENTER, new Insets(
								2, 0, 2, 8), 0, 0));
				clearDialogCachePanel.add(clearDialogCacheButton, makeGridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.CENTER, new Insets(0, 0, 0, 8), 0, 0));
				openAtStartupPanel.add(clearDialogCachePanel,
						makeGridBagConstraints(1, yGridNo++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.CENTER,
								new Insets(8, 0, 2, 8), 0, 0));
			}
		}

		// All three buttons share extra width equally, which spreads OK, Clear All and Cancel
		// across the row.
		buttonsPanel.add(okButton,
				makeGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		buttonsPanel.add(clearButton,
				makeGridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		buttonsPanel.add(cancelButton,
				makeGridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));

		// The six sections are stacked in one column. Only the button panel has weights, so it
		// takes any extra height and the other sections stay packed at the top.
		yGridNo = 0;
		viewportPanel.add(
				debugLogPanel,
				makeGridBagConstraints(0, yGridNo++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0));
		viewportPanel.add(
				debugMaskPanel,
				makeGridBagConstraints(0, yGridNo++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0));
		viewportPanel.add(
				loggingPanel,
				makeGridBagConstraints(0, yGridNo++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 5, 5, 5), 0, 0));
		viewportPanel.add(
				optionsPanel,
				makeGridBagConstraints(0, yGridNo++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 5, 5, 5), 0, 0));
		viewportPanel.add(
				openAtStartupPanel,
				makeGridBagConstraints(0, yGridNo++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 5, 5, 5), 0, 0));
		viewportPanel.add(buttonsPanel,
				makeGridBagConstraints(0, yGridNo++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 5, 5, 5), 0, 0));

		// If no font family named "Application" exists, Java's Font falls back to the default
		// logical font, still plain at 11 points.
		Font smallFont = new Font("Application", Font.PLAIN, 11);
		debugLogTextArea.setFont(smallFont);
		loggingTextArea.setFont(smallFont);
		openThisWindowAtStartupTextArea.setFont(smallFont);

		// Names the same file in the same folder that setOpenDebugWindowAtStartUp creates or
		// deletes, so creating it by hand matches ticking the checkbox.
		openThisWindowAtStartupTextArea
				.setText("Alternative way to make the debug window appear at startup: manually create a file named '"
						+ MClientProperties.getDebugFileName() + "' in the folder '" + MClientProperties.getUserDataDir() + "'.");

		// The launch hint is appended only when the environment can turn its runtime test JNLP
		// reference into a URL; a null URL leaves the text with just the file path and button
		// hint.
		String debugLogText = "The debug output is written to the Java (or webstart) console and to the file:\n'"
				+ MClientGlobals.getDebugLogFileFullPathFileName() + "'\n" + "To open the file, click the button below.";
		URL jnlpRunTimeTestURL = environment.mmlFile2URL(environment.getJNLPRunTimeTestURL());
		if (jnlpRunTimeTestURL != null) {
			debugLogText += "\n\nTo launch a client with the menu \"Test\", use this URL:\n"
					+ jnlpRunTimeTestURL.toExternalForm();
		}
		debugLogTextArea.setText(debugLogText);

		// Setting an action also takes the button text from the action name, so these buttons now
		// show the action's "Test" or "Clear".
		loginTimeoutDebugLogTestButton.setAction(new MJLoginTimeoutDebugLogTestAction(this, environment));
		separateJVMTestButton.setAction(new MJSeparateJVMDebugLogTestAction(this, environment));
		clearDialogCacheButton.setAction(new MJClearDialogCacheAction());
	}

	/**
	 * Used for the per-option checkboxes built in the constructor; they are centred in their cell
	 * and their maximum size is capped at 10 by 10.
	 */
	private JCheckBox createCenteredCheckBox() {
		JCheckBox checkbox = new JCheckBox();
		checkbox.setHorizontalAlignment(SwingConstants.CENTER);
		checkbox.setMaximumSize(new Dimension(10, 10));
		return checkbox;
	}

	private JLabel createLabel(String text) {
		JLabel label = new JLabel(text);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		return label;
	}

	/**
	 * Tells the environment whether any logging is currently selected in this window; the OK
	 * action calls it after MLogger has been updated.
	 */
	private void setLoggingText(MDialogEnvironment dialogEnvironment) {
		dialogEnvironment.setWritingDebugOutput(isGeneratingLoggingOutput());
	}

	/**
	 * Reads the checkboxes on screen, not the environment, so it reflects edits not yet confirmed
	 * with OK. For example, with every debug box clear but Logging Enabled ticked it returns true.
	 */
	public boolean isGeneratingLoggingOutput() {
		for (int i = 0; i < debugCheckBoxes.length; i++) {
			if (debugCheckBoxes[i].isSelected()) {
				return true;
			}
		}
		if (loggingEnabledCheckbox.isSelected()) {
			return true;
		}
		return false;
	}

	/**
	 * Shared flow of the timeout and data tests. On the event dispatch thread it checks the field,
	 * requires client globals and an app call, shows the indicator, stores the value through
	 * setupTest and locks the field and button. It then runs runTest on a daemon thread and
	 * restores the UI afterwards.
	 */
	private static abstract class MTestButtonAction extends AbstractAction {

		private final MJDebugWindow debugWindow;
		private final MDialogAPIEnvironment dialogEnvironment;
		final private JTextField testTextField;
		final private JButton testButton;
		final private JPanel testProgressIndicatorContainer;
		final private JPanel testProgressIndicator;

		public MTestButtonAction(MJDebugWindow debugWindow, MDialogAPIEnvironment dialogEnvironment, JTextField testTextField,
									JButton testButton, JPanel testProgressIndicatorContainer, JPanel testProgressIndicator) {
			this.debugWindow = debugWindow;
			this.dialogEnvironment = dialogEnvironment;
			this.testTextField = testTextField;
			this.testButton = testButton;
			this.testProgressIndicatorContainer = testProgressIndicatorContainer;
			this.testProgressIndicator = testProgressIndicator;
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			// A field without a verifier, or with rejected text, makes the click do nothing and
			// show no message; MJTestTextField always installs a verifier.
			InputVerifier inputVerifier = testTextField.getInputVerifier();
			if ((inputVerifier != null) && inputVerifier.verify(testTextField)) {
				MClientGlobals globals = MClientGlobals.getClientGlobals();
				if (globals != null) {
					final MAppCall appCall = globals.getAppCall();
					if (appCall != null) {
						try {
							// The indicator is added and the window validated before the test
							// starts, so the layout makes room for it while the test runs.
							testProgressIndicatorContainer.add(testProgressIndicator, BorderLayout.CENTER);
							debugWindow.validate();
							// setupTest parses the field text. If that throws
							// NumberFormatException, the catch at the end of this block swallows
							// it and no thread is started.
							setupTest(dialogEnvironment, testTextField);
							testProgressIndicatorContainer.repaint();
							testTextField.setEnabled(false);
							testButton.setEnabled(false);
							Thread testThread = new Thread("Test") {

								@Override
								public void run() {
									// Only these two checked exceptions are reported through
									// caughtException. The finally block runs in every case, so
									// the indicator is removed and the controls are re-enabled
									// even when runTest fails some other way.
									try {
										try {
											runTest(appCall, dialogEnvironment);
										} catch (final NotLoggedInException caughtException) {
											MClientGlobals.caughtException(MJDialogUtil.createDialogReference(debugWindow),
													caughtException);
										} catch (final MExternalError caughtException) {
											MClientGlobals.caughtException(MJDialogUtil.createDialogReference(debugWindow),
													caughtException);
										}
									} finally {
										try {
											// Blocks the test thread until the event dispatch
											// thread has removed the indicator and re-enabled the
											// controls.
											SwingUtilities.invokeAndWait(new Runnable() {

												@Override
												public void run() {
													testProgressIndicatorContainer.remove(testProgressIndicator);
													debugWindow.validate();
													testProgressIndicatorContainer.repaint();
													testTextField.setEnabled(true);
													testButton.setEnabled(true);
												}

											});
										} catch (InterruptedException caughtException) {
											MClientGlobals.caughtException(MJDialogUtil.createDialogReference(debugWindow),
													caughtException);
										} catch (InvocationTargetException caughtException) {
											MClientGlobals.caughtException(MJDialogUtil.createDialogReference(debugWindow),
													caughtException);
										}
									}
								}

							};
							// A daemon thread does not keep the JVM alive if the client exits
							// while a test is still waiting on the server.
							testThread.setDaemon(true);
							testThread.start();
						} catch (NumberFormatException nfe) {
						}
					}
				}
			}
		}

		/**
		 * Runs on the event dispatch thread before the worker starts and stores the field's value
		 * in the environment.
		 */
		abstract protected void setupTest(MDialogAPIEnvironment dialogEnvironment, JTextField testTextField);

		/**
		 * Runs on the worker thread, so it must not touch Swing components.
		 */
		abstract protected void runTest(MAppCall appCall, MDialogAPIEnvironment dialogEnvironment) throws NotLoggedInException,
				MExternalError;

	}

	/**
	 * Window for debug settings
	 */
	private MJDebugWindow(@Nonnull MINonNullFrameReference parentFrame, final MDialogAPIEnvironment dialogAPIEnvironment) {
		// The constructor must finish component creation before initComponents and must attach
		// listeners before updateComponentValues, which is why the steps below keep this order.
		super(parentFrame);
		// Native single sign-on depends on single sign-on: ticking single sign-on enables and
		// ticks the native box, and clearing it clears and disables the native box.
		// updateComponentValues sets the single sign-on box first and the native box second, so
		// the stored native value wins over what this listener forces.
		useSSOCheckbox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				if (useSSOCheckbox.isSelected()) {
					useNativeSSOCheckbox.setEnabled(true);
					useNativeSSOCheckbox.setSelected(true);
				} else {
					useNativeSSOCheckbox.setSelected(false);
					useNativeSSOCheckbox.setEnabled(false);
				}
			}
		});
		// These must be created before initComponents runs; until this point the fields are null.
		useDNSCacheCheckbox = new JCheckBox();
		disableXSDUserSettingsCheckbox = new JCheckBox();
		failServerCallCheckbox = new JCheckBox();
		overloadServerCallCheckbox = new JCheckBox();
		programFailServerCallCheckbox = new JCheckBox();
		programDelayServerCallCheckbox = new JCheckBox();
		checkErrorServerCallCheckbox = new JCheckBox();
		noRouteToHostServerCallCheckbox = new JCheckBox();
		connectionRefusedServerCallCheckbox = new JCheckBox();
		socketExceptionServerCallCheckbox = new JCheckBox();
		// The combo box model holds the enum constants in declaration order, so a selected index
		// equals the constant's ordinal. The OK action and updateComponentValues both rely on
		// this.
		onlyDuringCallBackServerCallComboBox = new JComboBox(new DefaultComboBoxModel(MEnvironment.DuringCallBackType.values()));
		separateJVMCheckbox = new JCheckBox();
		programDelayLoginCheckbox = new JCheckBox();
		validateAnalyzerReportsDuringImportCheckbox = new JCheckBox();
		timeoutTestPeriodTextField = new MJTestTextField();
		dataTestTextField = new MJTestTextField();
		timeoutTestPeriodButton = new JButton("Test");
		dataTestButton = new JButton("Test");
		timeoutTestProgressIndicatorContainer = new MJTestProgressIndicatorContainer();
		dataTestProgressIndicatorContainer = new MJTestProgressIndicatorContainer();
		timeoutTestProgressIndicator = new MJTestProgressIndicator();
		dataTestProgressIndicator = new MJTestProgressIndicator();
		asyncTestButton = new JButton("Test");
		loginTimeoutDebugLogTestButton = new JButton("Test");
		separateJVMTestButton = new JButton("Test");
		clearDialogCacheButton = new JButton("Clear");
		buttonsPanel = new JPanel();
		okButton = new JButton();
		clearButton = new JButton();
		cancelButton = new JButton();
		// Built from the look and feel current at construction. createDebugWindow sets the look
		// and feel before calling the constructor.
		border = new BorderUIResource.CompoundBorderUIResource(UIManager.getBorder("ScrollPane.border"),
				new BorderUIResource.EmptyBorderUIResource(new Insets(5, 5, 5, 5)));
		// Assigned before initComponents and before updateComponentValues, which reads this field.
		environment = dialogAPIEnvironment;

		//initializing the components
		try {
			// If component setup throws, the error is printed and construction continues with
			// whatever was set up.
			initComponents(dialogAPIEnvironment);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Failed initializing components in debug window." + e.getMessage());
		}

		// When the window is disposed, the log option dialog is disposed too if it is hidden, and
		// the field is cleared so initializeTreeWindow builds a new one later.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(getRootPane(), new MJDisposeAction() {
			@Override
			public void disposeAction() {
				if (theLogOptionDialog != null) {
					if (!theLogOptionDialog.isVisible()) {
						theLogOptionDialog.disposeClosing();
						theLogOptionDialog = null;
					}
				}
			}
		});

		// Dynamically layout each debug option
		int debugOptionLength = dialogAPIEnvironment.getDebugOptionCount();
		// The array size is fixed here from the option count at construction. For example, five
		// options give rows 0 to 4 in debugMaskPanel, each with its title in column 0 and its
		// checkbox in column 1.
		debugCheckBoxes = new JCheckBox[debugOptionLength];
		for (int i = 0; i < debugOptionLength; i++) {
			JLabel temp = createLabel(dialogAPIEnvironment.getDebugOptionTitle(i));
			JCheckBox tempBox = createCenteredCheckBox();
			debugCheckBoxes[i] = tempBox;
			debugMaskPanel.add(temp,
					makeGridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
							0, 0, 0, 5), 0, 0));
			debugMaskPanel.add(tempBox,
					makeGridBagConstraints(1, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
							0, 0, 0), 0, 0));
		}

		// Text "30" leads setupTest to store a period of 30 in the environment; runTest reads it
		// back and calls timeoutTest(30) on the app call.
		final MTestButtonAction timeoutTestAction = new MTestButtonAction(this, dialogAPIEnvironment, timeoutTestPeriodTextField,
				timeoutTestPeriodButton, timeoutTestProgressIndicatorContainer, timeoutTestProgressIndicator) {
			@Override
			protected void setupTest(MDialogAPIEnvironment dialogEnvironment, JTextField testTextField) {
				dialogEnvironment.setTimeoutTestPeriod(Integer.valueOf(testTextField.getText()));
			}

			@Override
			protected void runTest(MAppCall appCall, MDialogAPIEnvironment dialogEnvironment) throws NotLoggedInException,
					MExternalError {
				appCall.timeoutTest(dialogEnvironment.getTimeoutTestPeriod());
			}
		};

		// Same flow for the data test: the byte count is stored in the environment first and then
		// passed to dataTest.
		final MTestButtonAction dataTestAction = new MTestButtonAction(this, dialogAPIEnvironment, dataTestTextField,
				dataTestButton, dataTestProgressIndicatorContainer, dataTestProgressIndicator) {
			@Override
			protected void setupTest(MDialogAPIEnvironment dialogEnvironment, JTextField testTextField) {
				dialogEnvironment.setDataTest(Integer.valueOf(testTextField.getText()));
			}

			@Override
			protected void runTest(MAppCall appCall, MDialogAPIEnvironment dialogEnvironment) throws NotLoggedInException,
					MExternalError {
				appCall.dataTest(dialogEnvironment.getDataTest());
			}
		};

		// Cancel hides the window and reloads only the two startup checkboxes from their marker
		// files. Other unsaved edits stay in the components until updateComponentValues runs on
		// the next show.
		AbstractAction cancelAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setVisibleClosing();
				openThisWindowAtStartupCheckbox.setSelected(openDebugWindowAtStartUp());
				clearUserSettingsCheckbox.setSelected(clearUserSettingsAtStartUp());
			}

		};

		// Takes no input: it disables its button, calls asyncTest on a daemon thread and
		// re-enables the button on the event dispatch thread when the call ends.
		final AbstractAction asyncTestAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				MClientGlobals globals = MClientGlobals.getClientGlobals();
				if (globals != null) {
					final MAppCall appCall = globals.getAppCall();
					if (appCall != null) {
						asyncTestButton.setEnabled(false);
						Thread asyncTestThread = new Thread("Async test") {

							@Override
							public void run() {
								try {
									try {
										appCall.asyncTest();
									} catch (final NotLoggedInException caughtException) {
										MClientGlobals.caughtException(MJDialogUtil.createDialogReference(MJDebugWindow.this),
												caughtException);
									} catch (final MExternalError caughtException) {
										MClientGlobals.caughtException(MJDialogUtil.createDialogReference(MJDebugWindow.this),
												caughtException);
									}
								} finally {
									try {
										SwingUtilities.invokeAndWait(new Runnable() {

											@Override
											public void run() {
												asyncTestButton.setEnabled(true);
											}

										});
									} catch (InterruptedException caughtException) {
										MClientGlobals.caughtException(MJDialogUtil.createDialogReference(MJDebugWindow.this),
												caughtException);
									} catch (InvocationTargetException caughtException) {
										MClientGlobals.caughtException(MJDialogUtil.createDialogReference(MJDebugWindow.this),
												caughtException);
									}
								}
							}

						};
						asyncTestThread.setDaemon(true);
						asyncTestThread.start();
					}
				}
			}

		};

		// OK applies the form in order: options to the environment, numbers, hiding, the settings
		// file, marker files, logger filters and the enabled flag, the writing flag, and sampling.
		AbstractAction okAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Loops over the environment's current option count while indexing the array sized
				// at construction.
				int debugOptionLength = MJDebugWindow.this.environment.getDebugOptionCount();
				for (int i = 0; i < debugOptionLength; i++) {
					MJDebugWindow.this.environment.setDebugOptionEnabled(i, debugCheckBoxes[i].isSelected());
				}
				dialogAPIEnvironment.setUseUrlSpecificPreferences(urlSpecificUserNameCheckbox.isSelected());
				dialogAPIEnvironment.setUseSingleSignOn(useSSOCheckbox.isSelected());
				dialogAPIEnvironment.setUseNativeSingleSignOn(useNativeSSOCheckbox.isSelected());
				dialogAPIEnvironment.setUseDNSCache(useDNSCacheCheckbox.isSelected());
				dialogAPIEnvironment.setDisableXSDUserSettings(disableXSDUserSettingsCheckbox.isSelected());
				dialogAPIEnvironment.setFailServerCalls(failServerCallCheckbox.isSelected());
				dialogAPIEnvironment.setOverloadServerCalls(overloadServerCallCheckbox.isSelected());
				dialogAPIEnvironment.setProgramFailServerCalls(programFailServerCallCheckbox.isSelected());
				dialogAPIEnvironment.setProgramDelayServerCalls(programDelayServerCallCheckbox.isSelected());
				dialogAPIEnvironment.setCheckErrorServerCalls(checkErrorServerCallCheckbox.isSelected());
				dialogAPIEnvironment.setNoRouteToHostServerCalls(noRouteToHostServerCallCheckbox.isSelected());
				dialogAPIEnvironment.setConnectionRefusedServerCalls(connectionRefusedServerCallCheckbox.isSelected());
				dialogAPIEnvironment.setSocketExceptionServerCalls(socketExceptionServerCallCheckbox.isSelected());
				// Separate JVM is a static setting of the environment class. Delay login is kept
				// as a marker file, and setProgramDelayLogin throws MInternalError if that file
				// cannot be changed.
				MDialogAPIEnvironment.setSeparateJVM(separateJVMCheckbox.isSelected());
				MJDebugWindow.setProgramDelayLogin(programDelayLoginCheckbox.isSelected());
				// Maps the selected combo index back to the enum constant, relying on index order
				// matching the constants.
				dialogAPIEnvironment.setOnlyDuringCallbackServerCalls(MEnvironment.DuringCallBackType
						.guardedValueOf(onlyDuringCallBackServerCallComboBox.getSelectedIndex()));
				dialogAPIEnvironment.setValidateAnalyzerReportsDuringImport(validateAnalyzerReportsDuringImportCheckbox.isSelected());
				// Text that does not parse leaves the environment's earlier period and data size
				// unchanged, with no message.
				try {
					dialogAPIEnvironment.setTimeoutTestPeriod(Integer.valueOf(timeoutTestPeriodTextField.getText()));
				} catch (NumberFormatException nfe) {
				}
				try {
					dialogAPIEnvironment.setDataTest(Integer.valueOf(dataTestTextField.getText()));
				} catch (NumberFormatException nfe) {
				}
				// The window is hidden before saving, so any error alert from saving appears after
				// the window has closed.
				setVisibleClosing();
				// The debug mask written to the file comes from the environment, so the option
				// loop above must run before this save.
				updateSavedDebugSettings();
				// If either marker file cannot be changed, the error is shown and both checkboxes
				// are reloaded from disk so they match the files. A failure on the first file
				// skips the second.
				try {
					setOpenDebugWindowAtStartUp(openThisWindowAtStartupCheckbox.isSelected());
					setClearUserSettingsAtStartUp(clearUserSettingsCheckbox.isSelected());
				} catch (IOException ioe) {
					String errorMessage = "Error setting startup option : " + ioe.getMessage();
					System.err.println(errorMessage);
					new MJAlerts(MJDialogUtil.createDialogReference(MJDebugWindow.this)).showError(errorMessage);
					openThisWindowAtStartupCheckbox.setSelected(openDebugWindowAtStartUp());
					clearUserSettingsCheckbox.setSelected(clearUserSettingsAtStartUp());
				}
				// The filters are handed to MLogger only when logging is ticked. With logging off,
				// MLogger keeps its previous filters, although the field text has already been
				// saved to the settings file.
				if (loggingEnabledCheckbox.isSelected()) {
					MLogger.replaceInclude(addCategories(includeTextField.getText()));
					MLogger.replaceExclude(addCategories(excludeTextField.getText()));
				}
				MLogger.setEnabled(loggingEnabledCheckbox.isSelected());
				setLoggingText(dialogAPIEnvironment);
				// Starts sampling into the environment's debug stream when MLogger reports the
				// "jvm:samples" prefix as logged; otherwise it stops any sampling.
				if (MLogger.isLoggingPrefix("jvm:samples")) {
					MDebugUtils.startSampling(new PrintStream(MJDebugWindow.this.environment.getDebugStream()));
				} else {
					MDebugUtils.stopSampling();
				}
			}
		};

		// A typed newline anywhere in the focused window runs the OK action through the OK
		// button's key bindings.
		KeyStroke enter = KeyStroke.getKeyStroke('\n');
		okButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enter, "ENTER");
		okButton.getActionMap().put("ENTER", okAction);
		MJGuiUtils.addKeyStrokeDisposeAction(okButton, enter);

		// The escape character runs the cancel action in the same way.
		KeyStroke escape = KeyStroke.getKeyStroke('\u001b');
		cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "ESCAPE");
		cancelButton.getActionMap().put("ESCAPE", cancelAction);
		MJGuiUtils.addKeyStrokeDisposeAction(cancelButton, escape);

		timeoutTestPeriodButton.addActionListener(timeoutTestAction);
		dataTestButton.addActionListener(dataTestAction);
		asyncTestButton.addActionListener(asyncTestAction);

		// Clear All resets the debug option boxes, the startup checkbox, logging and
		// clear-user-settings in the form only. The filter fields and other options keep their
		// text, and nothing is stored until OK.
		clearButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				for (int i = 0; i < debugCheckBoxes.length; i++) {
					debugCheckBoxes[i].setSelected(false);
				}
				openThisWindowAtStartupCheckbox.setSelected(false);
				loggingEnabledCheckbox.setSelected(false);
				toggleLoggingFields(loggingEnabledCheckbox.isSelected());
				clearUserSettingsCheckbox.setSelected(false);
			}

		});
		okButton.addActionListener(okAction);
		// OK becomes the root pane's default button, and the focus policy's default component asks
		// for focus.
		JRootPane rootPane = getRootPane();
		if (rootPane != null) {
			rootPane.setDefaultButton(okButton);
			FocusTraversalPolicy focusTraversalPolicy = rootPane.getFocusTraversalPolicy();
			if (focusTraversalPolicy != null) {
				Component defaultComponent = focusTraversalPolicy.getDefaultComponent(this);
				defaultComponent.requestFocus();
			}
		}
		cancelButton.addActionListener(cancelAction);
		// Greys out or enables the filter fields as soon as the logging checkbox is clicked,
		// before OK.
		loggingEnabledCheckbox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				toggleLoggingFields(loggingEnabledCheckbox.isSelected());
			}

		});
		includeButton.addActionListener(new MLogOptionButtonListener(includeTextField));
		excludeButton.addActionListener(new MLogOptionButtonListener(excludeTextField));

		// Runs last so the single sign-on listener is already attached when values are loaded, and
		// both static and dynamic checkboxes exist.
		updateComponentValues();
	}

	/**
	 * Copies each debug option flag from the environment into its checkbox and MLogger's enabled
	 * state into the logging checkbox, then enables or greys the filter controls to match.
	 */
	private void updateComponentEnabled() {
		for (int i = 0; i < debugCheckBoxes.length; i++) {
			boolean enabled = environment.getDebugOptionEnabled(i);
			debugCheckBoxes[i].setSelected(enabled);
		}
		loggingEnabledCheckbox.setSelected(MLogger.isEnabled());
		toggleLoggingFields(loggingEnabledCheckbox.isSelected());
	}

	//-------------------------
	//-- Update all the saved properties
	//-------------------------
	private void updateSavedDebugSettings() {
		// A failed save is shown to the user and printed to standard error; it is not rethrown, so
		// callers go on.
		try {
			saveDebugSettings();
		} catch (IOException ioe) {
			String errorMessage = "Error saving debug settings - the settings you chose will be reverted when client is closed down. Error message : "
					+ ioe.getMessage();
			System.err.println(errorMessage);
			new MJAlerts(MJDialogUtil.createDialogReference(MJDebugWindow.this)).showError(errorMessage);
		}
	}

	/**
	 * Loads every control from current state: environment flags, MLogger filters and the startup
	 * marker files. It ends by building the log option dialog and syncing the checkboxes.
	 */
	private void updateComponentValues() {
		urlSpecificUserNameCheckbox.setSelected(environment.useUrlSpecificPreferences());
		useSSOCheckbox.setSelected(environment.getUseSingleSignOn());
		useNativeSSOCheckbox.setSelected(environment.getUseNativeSingleSignOn());
		useDNSCacheCheckbox.setSelected(environment.getUseDNSCache());
		disableXSDUserSettingsCheckbox.setSelected(environment.getDisableXSDUserSettings());

		// The fail flags are read while the callback mode is set to NO_CALLBACK, so the checkboxes
		// show the flags as read in that mode. The finally block restores the saved mode even if a
		// getter throws.
		MEnvironment.DuringCallBackType onlyDuringCallbackServerCalls = environment.getOnlyDuringCallbackServerCalls();
		try {
			environment.setOnlyDuringCallbackServerCalls(MEnvironment.DuringCallBackType.NO_CALLBACK);
			failServerCallCheckbox.setSelected(environment.getFailServerCalls());
			overloadServerCallCheckbox.setSelected(environment.getOverloadServerCalls());
			programFailServerCallCheckbox.setSelected(environment.getProgramFailServerCalls());
			programDelayServerCallCheckbox.setSelected(environment.getProgramDelayServerCalls());
			checkErrorServerCallCheckbox.setSelected(environment.getCheckErrorServerCalls());
			noRouteToHostServerCallCheckbox.setSelected(environment.getNoRouteToHostServerCalls());
			connectionRefusedServerCallCheckbox.setSelected(environment.getConnectionRefusedServerCalls());
			socketExceptionServerCallCheckbox.setSelected(environment.getSocketExceptionServerCalls());
			separateJVMCheckbox.setSelected(MDialogAPIEnvironment.getSeparateJVM());
			// Passing false only reads whether the delay marker exists, leaving the file in place.
			programDelayLoginCheckbox.setSelected(programDelayLogin(false));
		} finally {
			environment.setOnlyDuringCallbackServerCalls(onlyDuringCallbackServerCalls);
		}
		// Uses the enum ordinal as the combo index, matching the model built in the constructor.
		onlyDuringCallBackServerCallComboBox.setSelectedIndex(environment.getOnlyDuringCallbackServerCalls().ordinal());
		validateAnalyzerReportsDuringImportCheckbox.setSelected(environment.getValidateAnalyzerReportsDuringImport());
		timeoutTestPeriodTextField.setText(Integer.toString(environment.getTimeoutTestPeriod()));
		dataTestTextField.setText(Integer.toString(environment.getDataTest()));

		// Replace mode overwrites each field with MLogger's current set joined by ';'. A null set
		// leaves the field text as it was.
		addLoggerOptions(includeTextField, MLogger.getIncludeSet(), true);
		addLoggerOptions(excludeTextField, MLogger.getExcludeSet(), true);

		clearUserSettingsCheckbox.setSelected(clearUserSettingsAtStartUp());
		openThisWindowAtStartupCheckbox.setSelected(openDebugWindowAtStartUp());

		// The log option dialog must exist before updateComponentEnabled, because the
		// toggleLoggingFields call there can register it with MLogger in run-time test mode.
		initializeTreeWindow();
		updateComponentEnabled();
	}

	/**
	 * Joins options with ';' into the field. With the field holding "jvm" and options
	 * ["net","ui"], add mode gives "jvm;net;ui" and replace mode gives "net;ui". Null options
	 * leave the field unchanged, and an empty array in replace mode empties it.
	 */
	private static void addLoggerOptions(JTextField textField, String[] options, boolean replace) {
		if (options == null) {
			return;
		}
		String optionString = "";
		if (!replace) {
			optionString += textField.getText();
			optionString += ";";
		}
		for (int i = 0; i < options.length; i++) {
			optionString += options[i];
			if (i < options.length - 1) {
				optionString += ";";
			}
		}
		textField.setText(optionString);
	}

	/**
	 * Handles both "..." buttons: opens the modal log option dialog and merges the chosen
	 * categories into the field it was built with.
	 */
	private class MLogOptionButtonListener implements ActionListener {

		private final JTextField field;

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// Cancel, or a forced close caught below, leaves the field untouched.
				int ret = theLogOptionDialog.showOptionDialog();
				if (ret != LOGOPTON_CANCEL) {
					// If nothing was selected, getChosenOptions is null and addLoggerOptions
					// returns without changing the field.
					boolean replace = (ret == LOGOPTON_REPLACE);
					addLoggerOptions(field, theLogOptionDialog.getChosenOptions(), replace);
				}
			} catch (MJDialog.MJDialogForciblyClosed fc) {
			}
		}

		public MLogOptionButtonListener(JTextField field) {
			this.field = field;
		}

	}

	//---------------------------
	//-- Enables or disables a logging text field
	//---------------------------
	private void toggleLoggingField(JTextField field, boolean b) {
		// When enabled, the field gets a 1-pixel black line border on white. When disabled, the
		// background is cleared so the parent's shows through, and the border turns light grey.
		field.setEnabled(b);
		if (b) {
			field.setBorder(new LineBorder(Color.black, 1, false));
			field.setBackground(Color.white);
		} else {
			field.setBackground(null);
			field.setBorder(new LineBorder(Color.lightGray));
		}
	}

	/**
	 * Greys out or enables the whole filter area. In run-time test mode it also registers the log
	 * option dialog with MLogger as the category receiver while logging is on, and unregisters it
	 * when logging is off.
	 */
	private void toggleLoggingFields(boolean b) {
		toggleLoggingField(includeTextField, b);
		toggleLoggingField(excludeTextField, b);
		includeButton.setEnabled(b);
		excludeButton.setEnabled(b);
		includeLabel.setEnabled(b);
		excludeLabel.setEnabled(b);
		loggingTextArea.setEnabled(b);
		// In run-time test mode, register the log option dialog for categories while logging is enabled
		if (MClientGlobals.isRunTimeTestMode()) {
			if (b) {
				MLogger.setDebugLoggerCategories(theLogOptionDialog);
			} else {
				MLogger.setDebugLoggerCategories(null);
			}
		}
	}

	//-------------------------
	//-- Call back handling
	//-------------------------
	private static final Object debugWindowLock = new Object();
	/**
	 * The single debug window shared by all callbacks. It is built on the event dispatch thread
	 * and may be null until first needed.
	 */
	private static MJDebugWindow debugWindow;
	private final Object debugFileLock = new Object();

	/**
	 * Each call returns a new callback and, through its initializer, installs the debug window
	 * shortcut and the AWT log listeners again. The window itself is created only when a method
	 * needs it.
	 */
	public static MDebugWindowCallBack getDebugWindowCallBack(final MDialogAPIEnvironment dialogAPIEnvironment) {
		return new MDebugWindowCallBack() {
			{
				MDebugUtils.installDebugWindowShortcut(this);
				MDebugUtils.installAWTLogListener();
				MDebugUtils.installAWTBlockingLogListener();
			}

			// The look and feel is set right before construction so the new components and the
			// shared border use it.
			private void createDebugWindow() {
				synchronized (MJDebugWindow.debugWindowLock) {
					if (MJDebugWindow.debugWindow == null) {
						MJEventUtil.invokeOnEDT(new Runnable() {
							@Override
							public void run() {
								MClientGlobals.setZalralixLookAndFeelInAppletOrApplication(dialogAPIEnvironment.getLoginApplet());
								debugWindow = new MJDebugWindow(MJDialogUtil.getGlobalRootFrameForDebugDialog(), dialogAPIEnvironment);
							}
						});
					}
				}
			}
			
			// Checks for an existing window without creating one.
			private boolean isDebugWindowCreated() {
				synchronized (MJDebugWindow.debugWindowLock) {
					return debugWindow != null;
				}
			}

			// Creates the window on first use. Java monitors are reentrant, so the nested lock in
			// createDebugWindow does not block this thread.
			private MJDebugWindow getDebugWindow() {
				synchronized (MJDebugWindow.debugWindowLock) {
					if (debugWindow == null) {
						createDebugWindow();
					}
					return debugWindow;
				}
			}

			@Override
			public void showDebugWindow() {
				// The assertion is checked only when the JVM runs with assertions enabled.
				assert EventQueue.isDispatchThread() : "Precondition check, the calling thread must be the EDT thread";
				getDebugWindow().showDebugWindow();
			}

			@Override
			public void setClearUserSettings(boolean clearUserSettings) {
				MJDebugWindow.setClearUserSettings(clearUserSettings);
			}

			@Override
			public boolean openDebugWindowAtStartUp() {
				return MJDebugWindow.openDebugWindowAtStartUp();
			}

			// On the event dispatch thread with a window already built, it reports the window's
			// checkboxes, including unconfirmed edits. Otherwise it reads the environment flags
			// and MLogger, without touching Swing or creating a window.
			@Override
			public boolean isGeneratingLoggingOutput() {
				if (EventQueue.isDispatchThread() && isDebugWindowCreated()) {
					return getDebugWindow().isGeneratingLoggingOutput();
				} else {
					int debugOptionLength = dialogAPIEnvironment.getDebugOptionCount();
					for (int i = 0; i < debugOptionLength; i++) {
						if (dialogAPIEnvironment.getDebugOptionEnabled(i)) {
							return true;
						}
					}
					if (MLogger.isEnabled()) {
						return true;
					}
					return false;
				}
			}

			// The check and the switch both run on the event dispatch thread, so they see the same
			// state.
			@Override
			public void toggleGeneratingDefaultLoggingOutput() {
				MJEventUtil.invokeOnEDT(new Runnable() {
					@Override
					public void run() {
						if (isGeneratingLoggingOutput()) {
							stopGeneratingLoggingOutput();
						} else {
							startGeneratingDefaultLoggingOutput();
						}
					}
				});
				
			}

			// Turns on the environment's default options and writing, then saves and reloads the
			// window. The save runs first, so the file gets the new mask but the logging filter
			// and checkbox values still on screen.
			@Override
			public void startGeneratingDefaultLoggingOutput() {
				MJEventUtil.invokeOnEDT(new Runnable() {
					@Override
					public void run() {
						dialogAPIEnvironment.setDefaultDebugOptionsEnabled(true);
						dialogAPIEnvironment.setWritingDebugOutput(true);
						synchronized (debugWindowLock) {
							MJDebugWindow debugWindow = getDebugWindow();
							debugWindow.updateSavedDebugSettings();
							debugWindow.updateComponentValues();
						}
					}
				});
				
			}

			// Turns off every option, MLogger, writing and sampling. The window is reloaded before
			// saving, so the logging checkbox already shows false from MLogger and the file
			// records logging as disabled.
			@Override
			public void stopGeneratingLoggingOutput() {
				MJEventUtil.invokeOnEDT(new Runnable() {
					@Override
					public void run() {
						int debugOptionLength = dialogAPIEnvironment.getDebugOptionCount();
						for (int i = 0; i < debugOptionLength; i++) {
							dialogAPIEnvironment.setDebugOptionEnabled(i, false);
						}
						MLogger.setEnabled(false);
						dialogAPIEnvironment.setWritingDebugOutput(false);
						MDebugUtils.stopSampling();
						synchronized (debugWindowLock) {
							MJDebugWindow debugWindow = getDebugWindow();
							debugWindow.updateComponentValues();
							debugWindow.updateSavedDebugSettings();
						}
					}
				});
			}

			@Override
			public boolean clearUserSettingsAtStartUp() {
				return MJDebugWindow.clearUserSettingsAtStartUp();
			}
		};
	}

	/**
	 * Drops the reference without disposing the window; the next callback use builds a new one.
	 */
	public static void clearDebugWindowCallBack() {
		synchronized (debugWindowLock) {
			debugWindow = null;
		}
	}

	//--------------------------- 
	//-- Tree window
	//---------------------------
	private void initializeTreeWindow() {
		// Built only once. pack resizes the dialog to its preferred size after setBounds, keeping
		// only the position at 500,0.
		if (theLogOptionDialog == null) {
			theLogOptionDialog = new MJLogOptionDialog(MJDialogUtil.createDialogReference(MJDebugWindow.this));
			theLogOptionDialog.setBounds(500, 0, 300, 400);
			theLogOptionDialog.pack();
		}
	}

	/**
	 * A visible window is only brought to the front. Otherwise it is sized, placed on screen,
	 * refreshed from current state and shown, on the event dispatch thread if called from
	 * elsewhere.
	 */
	public void showDebugWindow() {
		if (isVisible()) {
			toFront();
		} else {
			pack();
			// The second pack lays out again with the widths from the first; the wrapping text
			// areas' heights depend on those widths.
			pack();
			setResizable(true);
			setModal(true);

			Rectangle bounds = getBounds();
			// Adjusts the bounds so the window lies inside the available screen area of this
			// component.
			MJWindowUtil.placeAndCenterRectangleInsideAvailableScreenBoundsForComponent(bounds, this);
			setBounds(bounds);

			if (SwingUtilities.isEventDispatchThread()) {
				updateSavedDebugSettings();
				updateComponentValues();
				try {
					setVisibleShowing();
				} catch (MJDialog.MJDialogForciblyClosed e) {
					// ignore
				}
			} else {
				Runnable showWindow = new Runnable() {
					@Override
					public void run() {
						updateSavedDebugSettings();
						updateComponentValues();
						try {
							setVisibleShowing();
						} catch (MJDialog.MJDialogForciblyClosed e) {
							// ignore
						}
					}
				};
				try {
					SwingUtilities.invokeAndWait(showWindow);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		// Resyncs the debug and logging checkboxes from the environment and MLogger after showing
		// returns, and also when the window was only brought to the front.
		updateComponentEnabled();
	}

	/**
	 * Target of saveDebugSettings: the settings file in the user data folder.
	 */
	public static File getDebugSettingsFile() {
		return new File(MClientProperties.getUserDataDir(), MClientProperties.getDebugSettingsFileName());
	}

	/**
	 * A null result is treated as "no marker", which is how openDebugWindowAtStartUp reads it.
	 */
	private static File findDebugFile() {
		return MClientProperties.findFile(MClientProperties.getUserDataDir(), MClientProperties.getDebugFileName(), false);
	}

	private File getDebugFile() {
		return new File(MClientProperties.getUserDataDir(), MClientProperties.getDebugFileName());
	}

	/**
	 * True exactly when the startup marker file is found. It uses the same lock as the
	 * clear-user-settings marker, so the two marker checks and updates never interleave.
	 */
	public static boolean openDebugWindowAtStartUp() {
		synchronized (MJDebugWindow.clearUserSettingsFileLock) {
			File debugFile = findDebugFile();
			return debugFile != null;
		}
	}

	/**
	 * Does nothing when the marker already matches the request. Otherwise it creates or deletes
	 * the file and then checks the result, throwing FileNotFoundException when the file still does
	 * not exist after creation or still exists after deletion.
	 */
	private void setOpenDebugWindowAtStartUp(boolean openDebugWindow) throws IOException {
		synchronized (MJDebugWindow.clearUserSettingsFileLock) {
			if (openDebugWindow == openDebugWindowAtStartUp()) {
				return;
			}
			File debugFile = getDebugFile();
			if (openDebugWindow) {
				debugFile.createNewFile();
				if (!debugFile.exists()) {
					throw new FileNotFoundException("Could not create the file '" + debugFile.toString() + "'");
				}
			} else {
				debugFile.delete();
				if (debugFile.exists()) {
					throw new FileNotFoundException("Could not delete the file '" + debugFile.toString() + "'");
				}
			}
		}
	}

	private static final Object clearUserSettingsFileLock = new Object();

	/**
	 * Turns IOException into an MInternalError that the caller does not have to declare.
	 */
	public static void setClearUserSettings(boolean clearUserSettings) {
		try {
			setClearUserSettingsAtStartUp(clearUserSettings);
		} catch (IOException ioe) {
			throw new MInternalError("Could not update the 'Clear user settings at startup' file", ioe);
		}
	}

	private static File findClearUserSettingsFile() {
		return MClientProperties.findFile(MClientProperties.getUserDataDir(), MClientProperties.getClearUserSettingsFileName(),
				false);
	}

	private static File getClearUserSettingsFile() {
		return new File(MClientProperties.getUserDataDir(), MClientProperties.getClearUserSettingsFileName());
	}

	/**
	 * True exactly when the clear-user-settings marker file is found in the user data folder.
	 */
	public static boolean clearUserSettingsAtStartUp() {
		synchronized (MJDebugWindow.clearUserSettingsFileLock) {
			File clearUserSettingsFile = findClearUserSettingsFile();
			return clearUserSettingsFile != null;
		}
	}

	/**
	 * Same create-or-delete-and-check steps as the startup marker, under the shared marker lock.
	 */
	private static void setClearUserSettingsAtStartUp(boolean clearUserSettings) throws IOException {
		synchronized (MJDebugWindow.clearUserSettingsFileLock) {
			if (clearUserSettings == clearUserSettingsAtStartUp()) {
				return;
			}
			File clearUserSettingsFile = getClearUserSettingsFile();
			if (clearUserSettings) {
				clearUserSettingsFile.createNewFile();
				if (!clearUserSettingsFile.exists()) {
					throw new FileNotFoundException("Could not create the file '" + clearUserSettingsFile.toString() + "'");
				}
			} else {
				clearUserSettingsFile.delete();
				if (clearUserSettingsFile.exists()) {
					throw new FileNotFoundException("Could not delete the file '" + clearUserSettingsFile.toString() + "'");
				}
			}
		}
	}


	/**
	 * Guards the delay-login marker; programDelayLogin and setProgramDelayLoginFile call each
	 * other while holding it, which Java's reentrant monitors allow.
	 */
	private static final Object programDelayLoginFileLock = new Object();

	/**
	 * Turns IOException from the marker update into an MInternalError that the caller does not
	 * have to declare.
	 */
	public static void setProgramDelayLogin(boolean slowLogin) {
		try {
			setProgramDelayLoginFile(slowLogin);
		} catch (IOException ioe) {
			throw new MInternalError("Could not update the 'Program delay login' file", ioe);
		}
	}

	private static File findProgramDelayLoginFile() {
		return MClientProperties.findFile(MClientProperties.getUserDataDir(), MClientProperties.getProgramSlowLoginFileName(),
				false);
	}

	private static File getProgramDelayLoginFile() {
		return new File(MClientProperties.getUserDataDir(), MClientProperties.getProgramSlowLoginFileName());
	}

	/**
	 * Reports whether the delay-login marker exists. With clearAfterRead true it also deletes the
	 * marker, so a reader that clears sees the delay only once. If the marker is absent, the
	 * delete step returns at once.
	 */
	public static boolean programDelayLogin(boolean clearAfterRead) {
		synchronized (MJDebugWindow.programDelayLoginFileLock) {
			File programDelayLoginFile = findProgramDelayLoginFile();
			boolean programDelayLogin = programDelayLoginFile != null;
			if (clearAfterRead) {
				try {
					setProgramDelayLoginFile(false);
				} catch (IOException ioe) {
					throw new MInternalError("Could not delete the 'Program delay login' file", ioe);
				}
			}
			return programDelayLogin;
		}
	}

	/**
	 * Compares the request with the marker's current presence and then creates or deletes the
	 * file, throwing FileNotFoundException if the change did not happen.
	 */
	private static void setProgramDelayLoginFile(boolean slowLogin) throws IOException {
		synchronized (MJDebugWindow.programDelayLoginFileLock) {
			if (slowLogin == programDelayLogin(false)) {
				return;
			}
			File programSlowLoginFile = getProgramDelayLoginFile();
			if (slowLogin) {
				programSlowLoginFile.createNewFile();
				if (!programSlowLoginFile.exists()) {
					throw new FileNotFoundException("Could not create the file '" + programSlowLoginFile.toString() + "'");
				}
			} else {
				programSlowLoginFile.delete();
				if (programSlowLoginFile.exists()) {
					throw new FileNotFoundException("Could not delete the file '" + programSlowLoginFile.toString() + "'");
				}
			}
		}
	}

	// ----------------------------
	// -- Saving debug settings to file
	// ----------------------------

	private void saveDebugSettings() throws IOException {
		// Overwrites the settings file with four key=value lines. For example, mask 5, include
		// "net;ui", empty exclude and logging on give DEBUG_APPCALL=5, logging.exclude=,
		// logging.include=net;ui and logging.enabled=true.
		File debugSettingsFile = getDebugSettingsFile();
		int options = environment.getDebugMask();

		if (!debugSettingsFile.exists()) {
			debugSettingsFile.createNewFile();
		}
		FileWriter fw = new FileWriter(debugSettingsFile);
		fw.write("DEBUG_APPCALL=" + options + "\n");
		fw.write("logging.exclude=" + excludeTextField.getText() + "\n");
		fw.write("logging.include=" + includeTextField.getText() + "\n");
		fw.write("logging.enabled=" + loggingEnabledCheckbox.isSelected() + "\n");

		fw.close();
	}

	/**
	 * Splits on whitespace, commas and semicolons, so runs of separators produce no empty entries.
	 * "jvm:startup; net,,ui" gives [jvm:startup, net, ui], and null or empty text gives an empty
	 * list.
	 */
	private List<String> addCategories(String text) {
		List<String> result = new ArrayList<String>();
		if (StringUtils.isNotEmpty(text)) {
			StringTokenizer st = new StringTokenizer(text, " \t\n\r\f,;");
			while (st.hasMoreTokens()) {
				result.add(st.nextToken());
			}
		}
		return result;
	}

	/**
	 * Modal picker for log categories. It shows the category tree from logOptionSet and records
	 * which button closed it, for MLogOptionButtonListener to read. It is also MLogger's category
	 * receiver in run-time test mode.
	 */
	private class MJLogOptionDialog extends MJDialogWithDisposeAction implements MDebugLoggerCategories {

		private String[] chosenOptions;
		/**
		 * Reset to cancel on each showOptionDialog call and set by the Add, Replace and Cancel
		 * buttons before the dialog hides.
		 */
		private int returnCode = LOGOPTON_CANCEL;
		private String errorMsg;
		/**
		 * False when the category resource could not be read; addCategory then does nothing.
		 */
		private final boolean categoriesRead;

		public MJLogOptionDialog(@Nonnull MINonNullDialogReference owner) {
			super(owner);
			setModal(true);
			setTitle("Log options");
			// If reading fails, the dialog only shows the error text and has no buttons, so
			// showOptionDialog returns cancel.
			categoriesRead = readCategoriesFromFile();
			if (!categoriesRead) {
				JPanel cp = new JPanel();
				cp.add(new JLabel(errorMsg));
				getContentPane().add(cp);
				return;
			}
			// The tree is built only after the categories are read, because createTree takes its
			// nodes from logOptionSet.
			final MJLogOptionTreeGUI theTree = new MJLogOptionTreeGUI();
			JPanel root = new JPanel();
			root.setLayout(new BorderLayout());
			JPanel south = new JPanel();
			south.setLayout(new FlowLayout());
			JButton add = new JButton("Add");
			JButton replace = new JButton("Replace");
			JButton cancel = new JButton("Cancel");
			south.add(add);
			south.add(replace);
			south.add(cancel);
			// Add dump functionality if we are executing in runtime test mode
			if (MClientGlobals.isRunTimeTestMode()) {
				// In run-time test mode an extra Dump button prints every registered category to
				// standard output.
				JButton writeOut = new JButton("Dump");
				south.add(writeOut);
				// Dump the current category registrations
				writeOut.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						writeCategories();
					}
				});
			}
			final MJLogOptionDialog thisDialog = this;
			cancel.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					returnCode = LOGOPTON_CANCEL;
					thisDialog.setVisibleClosing();
				}

			});
			add.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// getSelectedItems returns null when nothing is selected, and the caller then
					// leaves its field unchanged.
					chosenOptions = theTree.getSelectedItems();
					returnCode = LOGOPTON_ADD;
					thisDialog.setVisibleClosing();
				}

			});
			replace.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					chosenOptions = theTree.getSelectedItems();
					returnCode = LOGOPTON_REPLACE;
					thisDialog.setVisibleClosing();
				}

			});
			root.add(theTree, BorderLayout.CENTER);
			root.add(south, BorderLayout.SOUTH);
			getContentPane().add(root);
		}

		public String[] getChosenOptions() {
			return chosenOptions;
		}

		/**
		 * Returns the code set by the button pressed; it is reset to cancel each time the dialog
		 * is shown.
		 */
		public int showOptionDialog() throws MJDialog.MJDialogForciblyClosed {
			returnCode = LOGOPTON_CANCEL;
			setVisibleShowing();
			return returnCode;
		}

		/**
		 * Registers a category and, recursively, each prefix before a ':'. For example,
		 * "jvm:startup:gc" creates or reuses "jvm:startup", which creates or reuses "jvm", and
		 * each child is added under its parent. A category already in the map is returned as is
		 * and is not re-parented, and a name with no ':' after its first character stays
		 * top-level.
		 */
		private optionTreeItem registerCategory(String category) {
			if (logOptionSet.containsKey(category)) {
				if (logOptionSet.get(category) instanceof optionTreeItem) {
					return logOptionSet.get(category);
				} else {
					return null;
				}
			} else {
				optionTreeItem item = new optionTreeItem(category);
				logOptionSet.put(category, item);
				// Add node as child of most accurate super category, e.g. jvm:startup gets a child of jvm
				int lastSuperPos = category.lastIndexOf(':');
				if (lastSuperPos > 0) {
					// Add parent as well if no such node exists
					optionTreeItem superNode = registerCategory(category.substring(0, lastSuperPos));
					if (superNode != null) {
						superNode.add(item);
					}
				}
				return item;
			}
		}

		/**
		 * Reads the "/logcategories.txt" classpath resource in the client encoding and registers
		 * each line as a category. On failure it stores a message in errorMsg for the constructor
		 * to show and returns false.
		 */
		private boolean readCategoriesFromFile() {
			final InputStream stream = MJDebugWindow.class.getResourceAsStream("/logcategories.txt");
			if (stream == null) {
				errorMsg = "Failed to open logcategories file";
				return false;
			} else {
				MLineReader in;
				try {
					in = new MLineReader(new InputStreamReader(stream, MCharacterConverter.getClientEncoding()));
				} catch (IOException ex) {
					errorMsg = "Error reading categories: " + ex.getMessage();
					return false;
				}
				while (!in.eof()) {
					registerCategory(in.readln());
				}
				try {
					in.close();
				} catch (IOException ex) {
					errorMsg = "Error closing after reading categories: " + ex.getMessage();
					return false;
				}
				return true;
			}
		}

		private void writeCategoriesToFile(final File file) throws FileNotFoundException {
			final PrintWriter out = new PrintWriter(new FileOutputStream(file));
			for (Object item : logOptionSet.values()) {
				out.println(item.toString());
			}
			out.close();
		}

		/**
		 * Dump the registered categories to standard out
		 */
		private void writeCategories() {
			// Values come out in HashMap order, neither sorted nor in the order of the resource
			// file.
			for (Object item : logOptionSet.values()) {
				System.out.println(item.toString());
			}
		}

		/**
		 * Add missing category programmatically (only when we are running in test mode)
		 * and only print error message once
		 */
		@Override
		public void addCategory(final String category) {
			// Registration puts the category in logOptionSet, so the error and alert appear only
			// once for each missing category. Showing the dialog is posted to the event queue so
			// it happens after the current event.
			if (this.categoriesRead && MClientGlobals.isRunTimeTestMode() && !logOptionSet.containsKey(category)) {
				registerCategory(category);
				final String errMsg = "Missing category in log options file : " + category;
				System.err.println(errMsg);
				new MJAlerts(MJDialogUtil.createDialogReference(this)).showError(errMsg);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							setVisibleShowing();
						} catch (MJDialog.MJDialogForciblyClosed fc) {
						}
					}
				});
			}
		}

	}

	/**
	 * Scroll pane holding the category tree for the log option dialog. Its root node is hidden, so
	 * the top-level categories appear as the first visible rows.
	 */
	private class MJLogOptionTreeGUI extends JScrollPane {

		private final JTree tree;

		private class MJLogOptionTree extends JTree {

			public MJLogOptionTree(TreeNode root) {
				super(root);
				// Discontiguous selection lets the user pick several categories across branches.
				// The renderer drops all icons, so only the titles show.
				getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
				setShowsRootHandles(true);
				setRootVisible(false);
				DefaultTreeCellRenderer treerender = new DefaultTreeCellRenderer();
				treerender.setClosedIcon(null);
				treerender.setOpenIcon(null);
				treerender.setLeafIcon(null);

				setCellRenderer(treerender);
			}
		}

		/**
		 * Returns the titles of the selected nodes, taken from each node's toString, in selection
		 * model order; returns null when nothing is selected.
		 */
		public String[] getSelectedItems() {
			TreePath[] selNodes = tree.getSelectionModel().getSelectionPaths();
			int i = 0;
			String[] selString;
			if (selNodes == null) {
				return null;
			} else {
				selString = new String[selNodes.length];
				for (TreePath selNode : selNodes) {
					selString[i] = selNode.getLastPathComponent().toString();
					i++;
				}
			}
			return selString;
		}

		public MJLogOptionTreeGUI() {
			final DefaultMutableTreeNode top = new DefaultMutableTreeNode("LogOptions");
			createTree(top);
			tree = new MJLogOptionTree(top);
			// Enter on a selected branch node toggles it between expanded and collapsed; Enter on
			// a leaf or with no selection does nothing.
			KeyListener listener = new KeyListener() {

				@Override
				public void keyTyped(KeyEvent e) {
				}

				@Override
				public void keyReleased(KeyEvent e) {
				}

				@Override
				public void keyPressed(KeyEvent e) {
					if (MJGuiUtils.isReturnOrEnterKeyEventPressed(e)) {
						DefaultMutableTreeNode last = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
						if (last != null) {
							if (!last.isLeaf()) {
								TreePath path = tree.getSelectionPath();
								if (tree.isCollapsed(path)) {
									tree.expandPath(path);
								} else {
									tree.collapsePath(path);
								}
							}
						}
					}
				}
			};
			tree.addKeyListener(listener);
			getViewport().add(tree);
			setBorder(null);
		}

		/**
		 * Only nodes with no parent are attached to the root, and their children come along as
		 * subtrees. Attached nodes then have a parent, so another call adds nothing more. The
		 * returned flag, true when the root has at least one child, is not used by the
		 * constructor.
		 */
		private boolean createTree(DefaultMutableTreeNode root) {
			for (Object item : logOptionSet.values()) {
				if (item instanceof DefaultMutableTreeNode) {
					DefaultMutableTreeNode trueNode = (DefaultMutableTreeNode) item;
					if (trueNode.getParent() == null) {
						root.add(trueNode);
					}
				}
			}
			return root.getChildCount() > 0;
		}

	}

	/**
	 * Disposes and forgets the shared window only while it is hidden; a visible window is left as
	 * it is.
	 */
	public static void clearDebugWindow() {
		synchronized (debugWindowLock) {
			if (debugWindow != null) {
				if (!debugWindow.isVisible()) {
					debugWindow.disposeClosing();
					debugWindow = null;
				}
			}
		}
	}

	/**
	 * Tree node for one category; its title is also its display text.
	 */
	private static class optionTreeItem extends DefaultMutableTreeNode {

		private final String title;

		public optionTreeItem(String item) {
			title = item;
		}

		@Override
		public String toString() {
			return title;
		}

		/**
		 * Equality and hash code use only the title, so two nodes for the same category name
		 * compare equal.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof optionTreeItem) {
				optionTreeItem other = (optionTreeItem) obj;
				return title.equals(other.title);
			} else {
				return false;
			}
		}

		@Override
		public int hashCode() {
			return title.hashCode();
		}

	}

	/**
	 * Builds GridBagConstraints from the given values
	 */
	private static GridBagConstraints makeGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx,
			double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady) {
		// Each call returns a new GridBagConstraints holding the given values, with the Insets
		// object passed in stored as is.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = gridx;
		gridBagConstraints.gridy = gridy;
		gridBagConstraints.gridwidth = gridwidth;
		gridBagConstraints.gridheight = gridheight;
		gridBagConstraints.weightx = weightx;
		gridBagConstraints.weighty = weighty;
		gridBagConstraints.anchor = anchor;
		gridBagConstraints.fill = fill;
		gridBagConstraints.insets = insets;
		gridBagConstraints.ipadx = ipadx;
		gridBagConstraints.ipady = ipady;
		return gridBagConstraints;
	}

	@Override
	public Dimension getPreferredSize() {
		// The dialog's preferred width is always 800, so pack opens it 800 pixels wide, with the
		// height taken from the layout.
		Dimension a = super.getPreferredSize();
		a.width = 800;
		return a;
	}

	@Override
	public Dimension getMinimumSize() {
		// Lets the user shrink the dialog to 200 pixels wide; the scroll pane then shows the rest
		// of the 800-pixel-wide content.
		Dimension a = super.getMinimumSize();
		a.width = 200;
		return a;
	}

}
