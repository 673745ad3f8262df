/*
 * Runs the desktop side of the client: it builds the main work area frame and its menus, and opens
 * program dialogs in their own frames, as tabs of the work area, as modal windows or inside an
 * applet. It also opens reports and notifications and shuts the application down. Most opening
 * paths go through createDialog, which asks the global data model for an API dialog and wraps it
 * in the matching Swing dialog class. A start that times out is retried from a background thread
 * that hands each attempt back to the event thread. After an automatic start, dialogs can be
 * preopened hidden: delayed threads in preopenThreads start one at a time, each finished preopen
 * starts the next, and the results wait in preopenedDialogs for the next real open. Window closes
 * are queued through closeRunnables, and exitApplication saves user settings, closes every frame
 * and logs out only when all frames agree to close.
 */
package com.zalralix.client;
import com.zalralix.api.MDialogAPIVersionInfo;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.settings.global.MGlobalSettings;
import com.zalralix.api.workarea.MCWorkArea;
import com.zalralix.api.workarea.MWorkArea;
import com.zalralix.client.local.MText;
import com.zalralix.client.report.MCReports;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.client.workarea.menu.JEditMenu;
import com.zalralix.client.workarea.menu.JFileMenu;
import com.zalralix.client.workarea.menu.JHelpMenu;
import com.zalralix.client.workarea.menu.JMenuMenu;
import com.zalralix.client.workarea.menu.JTestMenu;
import com.zalralix.client.workarea.menu.JWindowMenu;
import com.zalralix.client.workarea.menubar.JCardCardTableAndParameterMenuBar;
import com.zalralix.client.workspaceclient.autoshutdown.MJAutoshutdown;
import com.zalralix.runtimetest.MCRunTimeTester;
import com.zalralix.util.MClassUtil;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MGuiUtilsPlatform;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJFrameUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MLogger;
import com.zalralix.util.MReflectionUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.MURLUtil;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import jaxb.workarea.WorkAreaState;
import com.zalralix.api.MActionDialog;
import com.zalralix.api.MBasicDialog.BlockedListener;
import com.zalralix.api.MBasicDialog.StartListener;
import com.zalralix.api.MBasicDialog.StartingListener;
import com.zalralix.api.MCardDialog;
import com.zalralix.api.MCardTableDataDialog;
import com.zalralix.api.MCardTableDialog;
import com.zalralix.api.MCardTreeTableDialog;
import com.zalralix.api.MDialogAPIException.DialogOpenFailure;
import com.zalralix.api.MDialogKey;
import com.zalralix.api.MGlobalDataModel.BasicDialogMenuItem;
import com.zalralix.api.MGlobalDataModel.MDialogProperties;
import com.zalralix.api.MGlobalDataModel.Menu;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.MProgress;
import com.zalralix.api.MWindowSettings;
import com.zalralix.api.MWrappedProgress;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.preferences.MUpdatePreferences;
import com.zalralix.api.preferences.MUpdatePreferences.IUpdateGUI;
import com.zalralix.api.tagparser.layout.MSLLayoutMetrics;
import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.client.notification.MCNotificationModel.NotificationEvent;
import com.zalralix.client.notification.MCNotificationModel.NotificationListener;
import com.zalralix.client.preferences.MJPreferenceWindow.MJPreferenceAction;
import com.zalralix.client.table.MTableCellEditor;
import com.zalralix.client.workarea.settings.MJFrameMaximizationState;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MDelayedCall;
import com.zalralix.util.MDesktop;
import com.zalralix.util.MDesktopFactory;
import com.zalralix.util.MJFrameWithDisposeAction;
import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.util.MJTextAreaNoFavorites;
import com.zalralix.util.MPlatform;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.MCNotificationAlerts;
import com.zalralix.widgets.MJDialogContainer;
import com.zalralix.ws.mswsn.Notification;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import jaxb.workarea.KernelListedKey;
import net.roydesign.app.Application;
import net.roydesign.mac.MRJAdapter;
import com.zalralix.api.MBasicAction;
import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.client.dnd.MIDialogTransferHandlerSource;
import com.zalralix.client.dnd.MJDialogPanelDragTransferHandler;
import com.zalralix.client.workarea.settings.MJFrameState;
import com.zalralix.javabeans.tabbedpane.JTabPaneFocusRestorer;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogWithDisposeAction;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MTimeoutError;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicReference;
import javax.annotation.Nonnull;
import javax.swing.Icon;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.TransferHandler;
import jaxb.workarea.DialogFrameState;
import jaxb.workarea.DialogState;
import jaxb.workarea.FrameState;
import com.zalralix.api.MCDialogKey;
import com.zalralix.api.MCParameterList;
import com.zalralix.api.MDBDialog;
import com.zalralix.api.MParameterList;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.report.MJReportFrame;
import com.zalralix.client.report.MJReportPanel;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MStringUtil;
import com.zalralix.ws.mswsr.ReportType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;
import java.awt.Cursor;
import java.util.HashMap;
import javax.swing.JToolBar;
import com.zalralix.api.MCDialogAppletKey;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.client.workarea.alert.MJWorkAreaAlerts;
import com.zalralix.javabeans.debug.JDebugPanel;
import com.zalralix.javabeans.sirius.topwindowgradient.JTopWindowGradient;
import com.zalralix.javabeans.sirius.topwindowgradient.JWorkAreaPanelTopGradient;
import com.zalralix.widgets.ToolBarMoreButton;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.io.File;
import javax.swing.BoxLayout;
import javax.swing.JTextArea;
import com.zalralix.client.local.MMessage;
import com.zalralix.client.util.MJRobotLogin;
import java.util.prefs.Preferences;
import com.zalralix.api.MGlobalDataModel.DialogMenuItem;
import com.zalralix.api.MGlobalDataModel.MenuItem;
import com.zalralix.api.MGlobalDataModel.ParameterDialogMenuItem;
import com.zalralix.api.MGlobalDataModel.SeparatorMenuItem;
import com.zalralix.api.MGlobalDataModel.StandAloneDialogMenuItem;
import com.zalralix.api.settings.UserSettingNames;
import com.zalralix.util.menu.MJLazyBuildMenu;
import javax.swing.JSeparator;
import java.net.NoRouteToHostException;
import javax.swing.JButton;
import javax.swing.WindowConstants;

/**
 * The main class of the client.
 */
public final class MJMain {
	/**
	 * Sub-logger on the client's debug log stream; only the dialog close listeners write to it.
	 */
	private final MLogger.SubLogger logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), "MJMain");

	/**
	 * Source of menus, dialogs, preferences, alert settings, the ini object and the server call
	 * object; every opening path reads from it.
	 */
	public final MGlobalDataModel globalDataModel;
	private final MDialogAPIVersionInfo versionInfo;
	/**
	 * Localized texts taken from the data model in the constructor; every menu label, window title
	 * and alert message in this class comes from here.
	 */
	private final MText mtext;
	/**
	 * Window menu of the frameless Mac OS X menu bar, returned by setupMainMenu; null when no main
	 * window is wanted or that menu bar is not in use.
	 */
	private final JMenu macOsXWindowMenu;
	/**
	 * Tracks open frames, the Window menus and the ordered list of open window names that
	 * saveUserSettings stores for the next session.
	 */
	private final MJFrameHandler frameHandler;

	/**
	 * Set to true just before an exit that must skip the yes/no question; exitApplication puts it
	 * back to exitWithoutWarningDefaultValue after each non-forced attempt, so the next exit asks
	 * again.
	 */
	private boolean exitWithoutWarning = false;
	private boolean exitWithoutWarningDefaultValue;
	/**
	 * Loaded in openStartFrame from the server call object; saveUserSettings does nothing while it
	 * is still null.
	 */
	private MGlobalSettings globalUserSettings = null; // Contains the user previous windows settings
	private static final String mainWindowName = "##the_main_window##";
	/**
	 * Report model built in the constructor; its overridden callbacks route report, URL, dialog
	 * and stand-alone program opens back into this class.
	 */
	private final MCReports reports;
	/**
	 * Null whenever the work area is closed: its close listener clears this field, and
	 * createMainWorkAreaFrame builds a new frame only when it is null.
	 */
	private MJWorkAreaFrame mainWorkAreaFrame; // The main frame
	/**
	 * Work area model of mainWorkAreaFrame; it is set and cleared together with the frame.
	 */
	private MWorkArea workArea;

	/**
	 * Builds and shows the main work area frame unless one already exists. The frame is registered
	 * with the frame handler. Its close listener unregisters it, posts an auto shutdown check and
	 * clears both fields, so the next call builds a fresh frame. NotLoggedInException and
	 * MExternalError are reported through MClientGlobals and not thrown, so callers never see an
	 * exception from this method.
	 */
	private void createMainWorkAreaFrame(){
		if (mainWorkAreaFrame == null) {
			try {
				JCardCardTableAndParameterMenuBar menuBar = new JCardCardTableAndParameterMenuBar();

				// The stored work area layout is looked up under the fixed key "Menu"; the model
				// and the frame are given the same state object.
				WorkAreaState workAreaState = globalDataModel.getWorkAreaState("Menu");
				workArea = new MCWorkArea(globalDataModel, workAreaState);
				mainWorkAreaFrame = new MJWorkAreaFrame(this, menuBar, workArea, workAreaState);
				// Shortcuts are applied before mnemonics are assigned; the shortcut listener keeps
				// reapplying them on every change of the shortcut set until the menu bar's dispose
				// action removes it.
				applyAllShortcutsToComponent(menuBar);
				MJClientGUIUtils.assignMenuMnemonics(menuBar);
				frameHandler.addFrame(mainWorkAreaFrame);
				mainWorkAreaFrame.addWindowListener(new WindowAdapter(){
					@Override
					public void windowClosed(WindowEvent e){
						frameHandler.removeFrame(mainWorkAreaFrame);
						MJAutoshutdown.postAutoShutdown(MJMain.this);
						workArea = null;
						mainWorkAreaFrame = null;
					}
				});
				JFileMenu fileMenu = menuBar.getFileMenu();
				// Where the system menu offers Quit, the File menu's own exit item is removed;
				// elsewhere it is wrapped in an exit that sets exitWithoutWarning first, so that
				// exit does not ask the yes/no question.
				if (MThisPlatform.getThisPlatform().isUsingMacOSXQuitMenuItem()) {
					fileMenu.remove(fileMenu.getExitMenuItem());
				} else {
					fileMenu.getExitAction().setWrappedAction(new MJExitAction(mtext, true) {
						@Override
						protected void actionPerformedImplementation() {
							exitWithoutWarning = true;
							exitApplication((MINonNullComponentReference) MJDialogUtil.createFrameReference(mainWorkAreaFrame));
						}
					});
				}

				JEditMenu editMenu = menuBar.getEditMenu();
				// Preferences are split the same way: the system menu item is used where it
				// exists, otherwise the Edit menu item wraps a new global preferences action.
				if (MThisPlatform.getThisPlatform().isUsingMacOSXPreferenceMenuItem()) {
					editMenu.remove(editMenu.getPreferencesMenuItem());
				} else {
					editMenu.getPreferencesAction().setWrappedAction(getPreferenceAction());
				}

				JMenuMenu menuMenu = menuBar.getMenuMenu();
				MGlobalDataModel.Menu dmenuMenu = globalDataModel.getMenuMenu();
				// The Menu menu is filled only when the model menu has at least one item; this
				// frame's close, export and import tab actions are passed so that its entries can
				// open as tabs here.
				if (dmenuMenu != null && dmenuMenu.getMenuItemCount() > 0) {
					MJMain.this.makeMenu(menuMenu, dmenuMenu, mainWorkAreaFrame.getCloseWorkAreaFrameAction(), mainWorkAreaFrame.getExportTabsAction(), mainWorkAreaFrame.getImportTabsAction());
				}

				// The Reports menu is driven by the dynamic menu model of the shared reports
				// object, not by a fixed list of items.
				menuBar.getReportsMenu().setDynamicMenuModel(reports.getReportsMenuModel().getDynamicMenuModel(), mtext);

				final JWindowMenu windowMenu = menuBar.getWindowMenu();
				// The frame handler keeps this Window menu, taken from the new menu bar, in step
				// with the open frames.
				frameHandler.setWindowsMenu(windowMenu);

				JHelpMenu helpMenu = menuBar.getHelpMenu();
				// The About item follows the same rule: it is removed where the system menu
				// supplies About, and otherwise wrapped to show the about dialog owned by this
				// frame.
				if (MThisPlatform.getThisPlatform().isUsingMacOSXAboutMenuItem()) {
					helpMenu.remove(helpMenu.getAboutZalralixMenuItem());
				} else {
					helpMenu.getAboutZalralixAction().setWrappedAction(new AbstractAction() {
						@Override
						public void actionPerformed(final ActionEvent arg0) {
							MJAboutDialog.showAboutDialog((MINonNullComponentReference) MJDialogUtil.createFrameReference(mainWorkAreaFrame), mtext.AboutZalralix(), globalDataModel, versionInfo);
						}
					});
				}
				// The help contents item is kept only when a help directory is configured; it
				// opens the table-of-contents URL from the environment with the system browser,
				// and a malformed URL becomes an MInternalError.
				if(globalDataModel.getEnvironment().isHelpDirDefined()) {
					helpMenu.getTOCAction().setWrappedAbstractAction(new AbstractAction() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							//Execute when button is pressed
							final MAppCall appcall = getGlobalDataModel().getAppcall();
							try {
								MURLUtil.standAloneShowURL(new URL(appcall.getEnvironment().getHelpZalralixTOC()));
							} catch (final MalformedURLException ex) {
								throw new MInternalError(ex);
							}
						}
					});
				} else {
					helpMenu.remove(helpMenu.getTOCMenuItem());
				}

				// The Test menu exists only in run-time test mode. Both of its actions close every
				// frame first, then drive the GUI from the run-time tester thread with a robot
				// object created by reflection; they do nothing when that class cannot be loaded
				// or constructed.
				if (MClientGlobals.isRunTimeTestMode()) {
					JTestMenu testMenu = menuBar.getTestMenu();
					// Opening all windows is left out in the workspace analyzer; opening all
					// reports is always offered in test mode.
					if (!MThisPlatform.getThisPlatform().isWorkspaceAnalyzer()) {
						testMenu.getOpenAllWindowsAction().setWrappedAction(new AbstractAction() {
							@Override
							public void actionPerformed(ActionEvent e) {
								MJMain.this.getFrameHandler().closeAll(true);
								MCRunTimeTester.runOnRunTimeTesterThread(new Runnable() {
									@Override
									public void run() {
										Class<?> robotClass = MClassUtil.loadClassByReflection("abbot.tester.Robot");
										if (robotClass != null) {
											Object robotInstance = MReflectionUtil.constructObjectByReflection(robotClass, new Class<?>[0], new  Object[0]);
											if (robotInstance != null) {
												MCRunTimeTester.openAllWindows(MJMain.this, robotInstance);
											}
										}
									}
								});
							}
						});
					} else {
						testMenu.remove(testMenu.getOpenAllWindowsMenuItem());
					}
					testMenu.getOpenAllReportsAction().setWrappedAction(new AbstractAction() {
						@Override
						public void actionPerformed(ActionEvent e) {
							MJMain.this.getFrameHandler().closeAll(true);
							MCRunTimeTester.runOnRunTimeTesterThread(new Runnable() {
								@Override
								public void run() {
									Class<?> robotClass = MClassUtil.loadClassByReflection("abbot.tester.Robot");
									if (robotClass != null) {
										Object robotInstance = MReflectionUtil.constructObjectByReflection(robotClass, new Class<?>[0], new  Object[0]);
										if (robotInstance != null) {
											MCRunTimeTester.openAllReports(MJMain.this, robotInstance);
										}
									}
								}
							});
						}
					});
				} else {
					menuBar.remove(menuBar.getTestMenu());
				}

				// The frame is shown only after all menus have been wired, then raised above other
				// windows.
				MJFrameUtil.setVisible(mainWorkAreaFrame, true);
				MJWindowUtil.moveFrameToFront(mainWorkAreaFrame);

			} catch (NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			} catch (MExternalError e) {
				MClientGlobals.caughtException(e);
			}
		}
	}

	/**
	 * Action that raises the main work area, or creates it again when it is closed. The optional
	 * accelerator is the menu shortcut key plus Shift plus 0 on Mac OS X, and Alt+0 elsewhere. The
	 * tooltip is built from the same name.
	 */
	private class MJOpenMainWorkAreaAction extends MJAbstractAction {
		private boolean pullApplicationToFront;
		MJOpenMainWorkAreaAction(String name, boolean addAccelerator, boolean pullApplicationToFront) {
			super(name, MJClientGUIUtils.getIcon("libraryIcon"));
			if (addAccelerator) {
				this.setAccelerator(MThisPlatform.getThisPlatform().isMacOSX() ? KeyStroke.getKeyStroke(KeyEvent.VK_0, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet() | InputEvent.SHIFT_DOWN_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.ALT_MASK));
			}
			setDescription(MJGuiUtils.getToolTipText(name, null));
			this.pullApplicationToFront = pullApplicationToFront;
		}
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// The body runs through the event-queue helper with the event source. When
			// pullApplicationToFront is set, the whole application is raised first, through the
			// platform GUI utilities, and only if they are available.
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(arg0.getSource(), new Runnable() { @Override public void run() {
				if (pullApplicationToFront) {
					MGuiUtilsPlatform guiUtils = MJGuiUtils.getGuiUtils();
					if (guiUtils != null) {
						guiUtils.pullApplicationToFront();
					}
				}
				if (mainWorkAreaFrame != null) {
					MJWindowUtil.moveFrameToFront(mainWorkAreaFrame);
				} else {
					MJMain.this.createMainWorkAreaFrame();
				}
			} });
		}
	}

	/**
	 * Default variant with an accelerator and without raising the application; used by menus, the
	 * tray when it has dialog items, and report frames.
	 */
	public MJOpenMainWorkAreaAction createOpenMainWindowAction() {
		return createOpenMainWindowAction(true, false);
	}

	/**
	 * The label joins the localized Open text and the work area title built from the company name
	 * in the version info.
	 */
	public MJOpenMainWorkAreaAction createOpenMainWindowAction(boolean addAccelerator, boolean pullApplicationToFront) {
		return new MJOpenMainWorkAreaAction(
			mtext.Open() + " " + mtext.WorkAreaTitleWithoutTabName(versionInfo.getVersionInfo().getCompanyName()), addAccelerator, pullApplicationToFront);
	}

	/**
	 * Base of every exit action. Subclasses supply what exiting means for their window, while
	 * actionPerformed is final, so each of them runs through the event-queue helper. The Q
	 * accelerator with the menu shortcut mask is set only off Mac OS X, and only when
	 * addAccelerator is true.
	 */
	private abstract class MJExitAction extends MJAbstractAction {

		public MJExitAction(MText t, boolean addAccelerator) {
			super(t.ExitMenu());
			setDescription(MJGuiUtils.getToolTipText(t.ExitMenu(), null));
			if (!MThisPlatform.getThisPlatform().isMacOSX() && addAccelerator) {
				setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()));
			}
		}

		/**
		 * Same as passing true, so the accelerator is added off Mac OS X.
		 */
		public MJExitAction(MText t) {
			this(t, true);
		}

		@Override
		public final void actionPerformed(final ActionEvent e) {
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
				@Override
				public void run() {
					actionPerformedImplementation();
				}
			});
		}

		/**
		 * Performs the actual action. Called from {@link #actionPerformed(ActionEvent)} through the Java 1.7u25 event queue
		 * workaround.
		 */
		protected abstract void actionPerformedImplementation();

	}

	/**
	 * Preopen state. preopenActive is turned on only in the constructor on an automatic start, and
	 * every preopen method does nothing while it is false.
	 */
	private boolean preopenActive = false;
	/**
	 * Preopen threads that have been created but not yet started; they are taken out and started
	 * one at a time.
	 */
	private final Set<Thread> preopenThreads = new HashSet<Thread>();
	private int preopenThreadsInitialSize = 0;
	/**
	 * The preopen thread of the running chain, or null when the chain is idle;
	 * startPreopenThreadIfNoneStarted checks it so that two chains never run at once.
	 */
	private Thread preopenThreadStarted = null;
	/**
	 * Paints every frame, then starts the preopen chain if threads are waiting; openStartFrame and
	 * openWindows call it once the start-up windows are open.
	 */
	public void startFirstPreopenThread() {
		// paint all frames before the first preopen thread is started
		for (Frame frame : Frame.getFrames()) { MJGuiUtils.paintAllComponents(frame); }
		startPreopenThreadIfNoneStarted();
	}

	/**
	 * Starts one waiting thread only when the set is not empty and no chain is running. Because
	 * the set is a HashSet, the thread started first is not necessarily the one created first.
	 */
	private void startPreopenThreadIfNoneStarted() {
		if (!preopenThreads.isEmpty() && preopenThreadStarted == null) {
			Iterator<Thread> preopenThreadIterator = preopenThreads.iterator();
			assert preopenThreadIterator != null : "internal inconsistency error, 'preopenThreadIterator' expected to be != null";
			if (preopenThreadIterator.hasNext()) {
				Thread preopenThread = preopenThreadIterator.next();
				assert preopenThread != null : "internal inconsistency error, 'preopenThread' expected to be != null";
				preopenThreads.remove(preopenThread);
				preopenThreadStarted = preopenThread;
				preopenThread.start();
			}
		}
	}

	/**
	 * Called at the end of each preopen runnable. It clears preopenThreadStarted when nothing is
	 * left, so a later preopenDialogIfNotAlreadyPreopened can start a new chain; otherwise it
	 * takes the next waiting thread and starts it.
	 */
	private void startNextPreopenThread() {
		assert preopenThreadStarted != null : "internal inconsistency error, 'preopenThreadStarted' expected to be != null";
		if (preopenThreads.isEmpty()) {
			preopenThreadStarted = null;
		} else {
			Iterator<Thread> preopenThreadIterator = preopenThreads.iterator();
			assert preopenThreadIterator != null : "internal inconsistency error, 'preopenThreadIterator' expected to be != null";
			if (preopenThreadIterator.hasNext()) {
				Thread preopenThread = preopenThreadIterator.next();
				assert preopenThread != null : "internal inconsistency error, 'preopenThread' expected to be != null";
				preopenThreads.remove(preopenThread);
				preopenThreadStarted = preopenThread;
				preopenThread.start();
			}
		}
	}

	/**
	 * Names whose preopen has been scheduled but has not finished yet; this keeps one dialog from
	 * being scheduled twice.
	 */
	private final Set<String> dialogsWaitingToBePreopened = new HashSet<String>();
	private boolean isDialogWaitingToBePreopened(String dialogName) {
		assert dialogName != null : "'dialogName' must be != null";
		return dialogsWaitingToBePreopened.contains(dialogName);
	}
	private void dialogWaitsToBePreopened(String dialogName) {
		assert dialogName != null : "'dialogName' must be != null";
		assert !isDialogWaitingToBePreopened(dialogName) : "'dialogName' must not already be a postponed preopen dialog";
		dialogsWaitingToBePreopened.add(dialogName);
	}
	private void dialogHasBeenPreopened(String dialogName) {
		assert dialogName != null : "'dialogName' must be != null";
		assert isDialogWaitingToBePreopened(dialogName) : "'dialogName' must be a postponed preopen dialog";
		dialogsWaitingToBePreopened.remove(dialogName);
	}

	/**
	 * Schedules a new hidden copy of a dialog after its frame closes, unless a preopened copy
	 * exists or one is already scheduled. Its only caller is the close listener added in
	 * openDialogInFrame, and it does nothing unless preopening is active.
	 */
	private void preopenDialogIfNotAlreadyPreopened(String dialogName) {
		assert dialogName != null : "'dialogName' must be != null";
		if (preopenActive) {
			if (!isPreopenedDialog(dialogName) && !isDialogWaitingToBePreopened(dialogName)) {
				dialogWaitsToBePreopened(dialogName);
				preopenDialog(dialogName);
				startPreopenThreadIfNoneStarted();
			}
		}
	}

	/**
	 * The name is looked up only in the system tray menu; dialogs that are not listed there are
	 * never preopened again after their frame closes.
	 */
	private void preopenDialog(String dialogName) {
		assert dialogName != null : "'dialogName' must be != null";
		assert globalDataModel != null : "'globalDataModel' must be != null";
		if (preopenActive) {
			MGlobalDataModel.Menu menuMenu = globalDataModel.getSystemTrayMenuMenu();
			if (menuMenu != null) {
				MGlobalDataModel.BasicDialogMenuItem menuItem = menuMenu.getBasicDialogMenuItem(dialogName);
				if (menuItem != null) {
					preopenDialog(menuItem);
				}
			}
		}
	}

	/**
	 * Creates, but does not start, a daemon thread that waits and then posts the preopen to the
	 * event thread once it is idle. The runnable opens the dialog hidden in a frame (preopen true,
	 * not in the work area) unless a copy already exists, and reports failures. It always calls
	 * startNextPreopenThread afterwards, so one failed dialog does not stop the chain.
	 */
	private void preopenDialog(MGlobalDataModel.BasicDialogMenuItem basicDialogMenuItem) {
		assert basicDialogMenuItem != null : "'basicDialogMenuItem' must be != null";
		if (preopenActive) {
			Runnable preopenRunnable = new Runnable() { @Override public void run() {
				String dialogName = basicDialogMenuItem.getName();
				if (!isPreopenedDialog(dialogName)) {
					try {
						openDialogInFrame(dialogName, "", basicDialogMenuItem.getDialogProperties(), false, false, true, null);
					} catch (NotLoggedInException ex) {
						MClientGlobals.caughtException(ex);
					} catch (MExternalError e) {
						MClientGlobals.caughtException(e);
					}
				}
				startNextPreopenThread();
			}};
			// The thread created while the set is empty waits 10 seconds; threads created while
			// others are waiting wait 1 second. With three tray dialogs queued at start-up, one
			// thread waits 10 s and two wait 1 s, each counted from when it is started.
			final int secondsToWaitBeforePreopeningDialog = preopenThreads.isEmpty() ? 10 : 1;
			Thread preopenThread = new Thread() {
				@Override
				public synchronized void run() {
					try {
						// A timed wait on the thread's own monitor, which the synchronized run
						// method holds, is used as an interruptible delay; an interrupt ends the
						// thread without posting the preopen.
						wait(1000 * secondsToWaitBeforePreopeningDialog);
						MJEventUtil.invokeLastWhenIdle(preopenRunnable);
					} catch (InterruptedException e) {}
				}
			};
			// Daemon, so a pending preopen thread does not keep the JVM running at exit.
			preopenThread.setDaemon(true);
			preopenThreads.add(preopenThread);
		}
	}

	/**
	 * Walks the model menu depth first and queues one preopen thread for each dialog item found at
	 * any depth.
	 */
	private void preopenDialogs(MGlobalDataModel.Menu menu) {
		assert menu != null : "'menu' must be != null";
		int menuItemCount = menu.getMenuItemCount();
		for (int menuItemIndex = 0; menuItemIndex < menuItemCount; menuItemIndex++) {
			preopenDialogs(menu.getMenuItem(menuItemIndex));
		}
	}

	/**
	 * Items that are neither dialog entries nor submenus, such as separators, are skipped.
	 */
	private void preopenDialogs(MGlobalDataModel.MenuItem menuItem) {
		assert menuItem != null : "'menuItem' must be != null";
		if (menuItem instanceof MGlobalDataModel.BasicDialogMenuItem) {
			preopenDialog((MGlobalDataModel.BasicDialogMenuItem)menuItem);
		} else if (menuItem instanceof MGlobalDataModel.Menu) {
			preopenDialogs((MGlobalDataModel.Menu)menuItem);
		}
	}

	/**
	 * Applies each shortcut from the iterator to the component and passes data through to
	 * MShortcuts; the first MExternalError ends the loop, so the shortcuts after it are not
	 * applied.
	 */
	private static void applyShortcutsToComponent(final JComponent component, final Iterator<MShortcuts.Shortcut> shortcutIterator, final Object data) throws MExternalError {
		while (shortcutIterator.hasNext()) {
			MShortcuts.applyShortcutToComponent(component, shortcutIterator.next(), data);
		}
	}

	/**
	 * Applies only the dynamic shortcuts, with no data object.
	 */
	private void applyDynamicShortcutsToComponent(final JComponent component) throws MExternalError {
		applyShortcutsToComponent(component, MShortcuts.getInstance().iteratorToDynamicShortcuts(), null);
	}

	/**
	 * Applies all shortcuts now, and again on every change of the shared MShortcuts set, with this
	 * MJMain as data. Dynamic shortcuts are cleared after each pass. The listener is removed when
	 * the component's dispose action runs, so a disposed component stops receiving updates.
	 */
	private void applyAllShortcutsToComponent(final JComponent component) {
		final MJMain main = this;
		final MShortcuts shortcuts = MShortcuts.getInstance();
		ChangeListener changeListener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				try {
					applyShortcutsToComponent(component, shortcuts.iterator(), main);
					shortcuts.clearDynamicShortcuts();
				} catch (MExternalError error) {
					MClientGlobals.caughtException(error);
				}
				shortcuts.clearDynamicShortcuts();
			}
		};
		// The listener is run once by hand so the component has its shortcuts before the first
		// change event arrives.
		changeListener.stateChanged(new ChangeEvent(this));
		shortcuts.addListener(changeListener);
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(component, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				shortcuts.removeListener(changeListener);
				shortcuts.clearDynamicShortcuts();
			}
		});
	}

	/**
	 * Private; instances come from create. It builds the frame handler, the reports model with its
	 * open callbacks, the notification popups, the Mac OS X menu bar when a main window is wanted,
	 * the system tray and the Enter key bindings, then queues preopens on an automatic start. The
	 * main work area itself is not opened here; openStartFrame or the open action does that.
	 */
	private MJMain(MGlobalDataModel globalDataModel, MDialogAPIVersionInfo versionInfo, final boolean withMainWindow, boolean suppressPreopen) {
		final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		final Application macOSXApplication = Application.getInstance();
		// The application name is set only when an application instance is returned.
		if (macOSXApplication != null) {
			macOSXApplication.setName("Zalralix");
		}

		this.globalDataModel = globalDataModel;
		this.versionInfo = versionInfo;
		this.mtext = globalDataModel.getLocalizedTexts();
		this.frameHandler = new MJFrameHandler(this);
		this.frameHandler.createWindowsMenu();
		// The reports get their alert, organize and progress parents from the global root frames.
		// The overrides send report, URL, dialog and stand-alone program opens back to this class,
		// each opening in a frame.
		this.reports = new MCReports(new MJAlerts(getGlobalDataModel().getAlertPreferences(), MJDialogUtil.getGlobalRootFrameForAlerts()), getGlobalDataModel(), MClientGlobals
				.getClientGlobals().getReportWebService(), getVersionInfo(), MJDialogUtil.getGlobalRootFrameForOrganizeMyReportsDialog(), MJDialogUtil.getGlobalRootFrameForProgressBars()) {

			@Override
			public void openNewReportComponent(ReportgroupelementType rgElem, MCReports reports) {
				MJMain.this.openReportInFrame(rgElem, null, false, false, null);
			}

			@Override
			public void openUrl(URL url) {
				MURLUtil.standAloneShowURL(url);
			}

			@Override
			public void openDialog(String programOrTableName, MDialogKey dialogKey) throws NotLoggedInException, MExternalError {
				MJMain.this.openDialogInFrame(programOrTableName, "", dialogKey, true, false);
			}

			@Override
			public void openStandaloneDialog(String programName) throws NotLoggedInException, MExternalError {
				final MDialogProperties dialogProperties;
				if (MGlobalDataModel.hasMSLProgramFileExtension(programName)) {
					dialogProperties = MGlobalDataModel.createStandaloneMSLDialogProperties(false);
				} else {
					dialogProperties = MGlobalDataModel.createStandaloneRGLDialogProperties(false);
				}
				MJMain.this.openDialogInFrame(programName, null, dialogProperties, true, false);
			}

		};

		final MCNotificationModel n = MCNotificationModel.instance();
		// Notification popups are wired up only outside applets and only when the notification
		// model exists. On each NOTIFICATIONS_CHANGED event the new notifications are shown, and
		// clicking one opens it through openNotificationInFrame, with errors reported.
		if (!thisPlatform.isApplet() && n != null) {
			n.addListener(new NotificationListener() {
				@Override
				public void handleEvent(NotificationEvent e) {
					if (e.getType() == NotificationEvent.NOTIFICATIONS_CHANGED) {
						MCNotificationAlerts.showNotifications(n.getNewNotifications(), new MCNotificationAlerts.NotificationAction() {
							@Override
							public void notificationClicked(Notification notification) {
								try {
									MJMain.this.openNotificationInFrame(notification);
								} catch (NotLoggedInException ee) {
									MClientGlobals.caughtException(ee);
								} catch (MExternalError ee) {
									MClientGlobals.caughtException(ee);
								}
							}
						});
					}
				}
			});
		}

		// set up notification tool tray menu
		final Menu systemTrayMenuMenu = globalDataModel.getSystemTrayMenuMenu();
		final List<BasicDialogMenuItem> basicDialogMenuItemsList;
		final BasicDialogMenuItem systemTrayDefaultMenuItem;
		// Both branches start the list empty; only the default item differs, and it is taken from
		// the tray menu only when that menu has items.
		if (systemTrayMenuMenu != null && systemTrayMenuMenu.getMenuItemCount() > 0) {
			basicDialogMenuItemsList = new ArrayList<BasicDialogMenuItem>();
			systemTrayDefaultMenuItem = systemTrayMenuMenu.getDefaultDialogMenuItem();
		} else {
			basicDialogMenuItemsList = new ArrayList<BasicDialogMenuItem>();
			systemTrayDefaultMenuItem = null;
		}

		// Without a main window no Mac menu bar is built, and the work area fields and
		// macOsXWindowMenu stay null.
		if (withMainWindow) {
			if (thisPlatform.isUsingMacOSXMenuBar()) {
				// A throwaway frame is handed to the layout metrics so they can learn the window
				// decoration size once a frame opens; the other platform branch does the same.
				MSLLayoutMetrics.probeFrameForWindowDecorationsWidthAndHeightWhenOpened(new JFrame());

				final JMenuBar menuBar = new JMenuBar();
				// The exit action of the frameless bar sets exitWithoutWarning, so quitting from
				// it does not ask first.
				macOsXWindowMenu = setupMainMenu(menuBar, this.reports, this.getPreferenceAction(), this.createOpenMainWindowAction(), new MJExitAction(mtext) {
					@Override
					protected void actionPerformedImplementation() {
						exitWithoutWarning = true;
						exitApplication();
					}
				}, null);

				// The frameless menu bar is set up with the system look and feel
				final LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
				// When the current look and feel is not native, the system one is installed only
				// while the frameless bar and the focus listener are set up; the previous one is
				// put back afterwards, so windows created later keep the current look.
				final boolean modifyLookAndFeel = !lookAndFeel.isNativeLookAndFeel();
				if (modifyLookAndFeel) {
					MJLookAndFeelUtil.setLookAndFeel(MJLookAndFeelUtil.getSystemLookAndFeel());
				}
				MRJAdapter.setFramelessJMenuBar(menuBar);

				if (thisPlatform.isMacOSX()) {
					final Frame mrjAdapterFrame = MJWindowUtil.getMRJAdapterFrame();
					// Manages the hidden adapter frame that carries the frameless bar. When the
					// active window becomes null, a later idle task makes that frame unfocusable
					// if another window has become active by then. It makes the frame focusable
					// again if no window is active and none is visible.
					MJWindowUtil.addKeyboardFocusManagerPropertyChangeListener("activeWindow", new PropertyChangeListener() {
						@SuppressWarnings("synthetic-access")
						@Override
						public void propertyChange(final PropertyChangeEvent e) {
							// Only the change to no active window starts the check; the idle task
							// reads the active window again, because activation may have moved by
							// the time it runs.
							if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() == null) {
								MJEventUtil.invokeLastWhenIdle(new Runnable() {
									@Override
									public void run() {
										final boolean focusableWindowStateBefore = mrjAdapterFrame.getFocusableWindowState();

										final Window activeWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
										if (activeWindow != null && focusableWindowStateBefore && activeWindow != mrjAdapterFrame) {
											mrjAdapterFrame.setFocusableWindowState(false);
										} else if (activeWindow == null && !focusableWindowStateBefore && !MJWindowUtil.isAnyWindowVisible()) {
											mrjAdapterFrame.setFocusableWindowState(true);
										}

										final boolean focusableWindowStateAfter = mrjAdapterFrame.getFocusableWindowState();
										if (focusableWindowStateBefore != focusableWindowStateAfter) {
											// If the focusable window state was changed and the window is visible it needs to be reloaded
											// to take effect.
											if (mrjAdapterFrame.isVisible()) {
												// Reload by hiding and showing the frame again.
												MJFrameUtil.setVisible(mrjAdapterFrame, false);
												MJFrameUtil.setVisible(mrjAdapterFrame, true);
											}
										}
									}
								});
							}
						}
					});
				}

				if (modifyLookAndFeel) {
					MJLookAndFeelUtil.setLookAndFeel(lookAndFeel);
				}
			} else {
				macOsXWindowMenu = null;
				MSLLayoutMetrics.probeFrameForWindowDecorationsWidthAndHeightWhenOpened(new JFrame());
			}
		} else {
			workArea = null;
			mainWorkAreaFrame = null;
			macOsXWindowMenu = null;
		}

		// create tray menu (not when running as applet or workspace analyzer)
		if (!thisPlatform.isApplet() && !thisPlatform.isWorkspaceAnalyzer()) {
			// The tray is built later on the event thread. With no dialog items, its open action
			// has no accelerator and raises the whole application, and its exit action has no
			// accelerator either; both exits skip the yes/no question.
			if (basicDialogMenuItemsList.isEmpty()) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						new JaconomySystemTray(MJMain.this, createOpenMainWindowAction(false, true), new MJExitAction(mtext, false) {
							@Override
							protected void actionPerformedImplementation() {
								exitWithoutWarning = true;
								exitApplication();
							}
						}, systemTrayMenuMenu, new BasicDialogMenuItem[0], systemTrayDefaultMenuItem);
					}
				});
			} else {
				// Copies the items into an array of the list's size; toArray fills and returns
				// that same array, which the assert checks.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						final BasicDialogMenuItem[] dialogMenuItems = new BasicDialogMenuItem[basicDialogMenuItemsList.size()];
						final BasicDialogMenuItem[] f2 = basicDialogMenuItemsList.toArray(dialogMenuItems);
						assert f2 == dialogMenuItems: "internal inconsistency error, the 'toArray' function created a new array";
						new JaconomySystemTray(MJMain.this, createOpenMainWindowAction(), new MJExitAction(mtext) {
							@Override
							protected void actionPerformedImplementation() {
								exitWithoutWarning = true;
								exitApplication();
							}
						}, systemTrayMenuMenu, dialogMenuItems, systemTrayDefaultMenuItem);
					}
				});
			}
		}

		// Use the "Enter" key stroke for line breaks, saving and stopping table cell editing.
		{
			// The global preferences action sets the same three Enter bindings again after every
			// preferences change.
			final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
			MJTextAreaNoFavorites.setInsertLineBreakKeyStroke(enter);
			MJMSLDialog.setSaveKeyStroke(enter);
			MTableCellEditor.setStopEditingKeyStroke(enter);
		}

		// Preopening needs an automatic application start. It stays off when the caller suppresses
		// it, in run-time test mode, in robot login mode and in the workspace analyzer.
		final boolean autoStart = !suppressPreopen && !MClientGlobals.isRunTimeTestMode() && !MClientGlobals.isRobotLoginMode() && MJClientGUIUtils.isApplicationAutoStarted()
				&& !thisPlatform.isWorkspaceAnalyzer();
		{
			if (autoStart) {
				preopenActive = true;
				// Queues one preopen thread for every dialog in the tray menu and one for the
				// default item; they start later through startFirstPreopenThread. If the default
				// item is also in the menu, its second thread finds it already preopened and only
				// passes the chain on.
				if (systemTrayMenuMenu != null) {
					preopenDialogs(systemTrayMenuMenu);
				}
				if (systemTrayDefaultMenuItem != null) {
					preopenDialog(systemTrayDefaultMenuItem);
				}
			}

			// Exits ask by default; exitApplication restores this value after each non-forced
			// attempt.
			exitWithoutWarningDefaultValue = false;
			exitWithoutWarning = exitWithoutWarningDefaultValue;
		}

		// Recreate the desktop shortcut on Windows when the Zalralix ini asks for it
		if (!thisPlatform.isApplet() && thisPlatform.isWindows() && thisPlatform.isJavaWebStart15OrNewer()) {
			final MZalralixIni zalralixIni = globalDataModel.getZalralixIni();
			if (zalralixIni != null && zalralixIni.isRecreateDesktopIcon()) {
				WorkAround6921609.recreateShortCut();
			}
		}
	}

	/**
	 * Hands a dialog cache cleanup task to MDelayedCall under the name "CleanCache" with a delay
	 * value of 10000; openStartFrame calls it only when the dialog cache preference is on.
	 */
	private void startCleanCacheThread() {
		final Runnable cdc = new Runnable() {
			@Override
			public void run() {
				globalDataModel.getAppcall().cleanDialogCache();

			}
		};
		new MDelayedCall("CleanCache", cdc, 10000, true);
	}

	public MGlobalDataModel getGlobalDataModel() {
		return globalDataModel;
	}

	public MJWorkAreaFrame getMainWorkAreaFrame() {
		return mainWorkAreaFrame;
	}

	/**
	 * Null when no data model is set.
	 */
	public MIAlertPreferences getAlertPreferences() {
		return globalDataModel != null ? globalDataModel.getAlertPreferences() : null;
	}

	public MText getMtext() {
		return mtext;
	}

	public MJFrameHandler getFrameHandler() {
		return frameHandler;
	}

	public MDialogAPIVersionInfo getVersionInfo() {
		return versionInfo;
	}

	public MCReports getReports() {
		return reports;
	}

	/**
	 * The only way to build an instance; the private constructor shows what withMainWindow and
	 * suppressPreopen control.
	 */
	public static MJMain create(MGlobalDataModel globalDataModel, MDialogAPIVersionInfo versionInfo, final boolean withMainWindow, boolean suppressPreopen) {
		return new MJMain(globalDataModel, versionInfo, withMainWindow, suppressPreopen);
	}

	/**
	 * Builds the frameless Mac OS X main menu bar. Its menus are File, the model's Menu menu (not
	 * in the workspace analyzer), Reports, Settings (only without the Mac menu bar), Window, Help
	 * (only when it got items) and Test (in run-time test mode). It returns the Window menu, which
	 * the constructor keeps as macOsXWindowMenu.
	 */
	private JMenu setupMainMenu(JMenuBar menuBar, MCReports reports, Action setPreferencesAction, Action openMainWindowAction, Action exitAction, Action closeAction) {

		// When the bar's root is not a JFrame, both values are null and the help menu is set up
		// without a frame.
		final Component jMenuBarRoot = SwingUtilities.getRoot(menuBar);
		final JFrame rootPane;
		final Container rootPaneContainer;
		if (jMenuBarRoot instanceof JFrame) {
			rootPane = ((JFrame) jMenuBarRoot);
			rootPaneContainer = ((JFrame) jMenuBarRoot).getContentPane();
		} else {
			rootPane = null;
			rootPaneContainer = null;
		}

		final JMenu fileMenu = new JMenu(mtext.FileMenu());
		menuBar.add(fileMenu);
		// The preferences action is the second argument, which setupMainFileMenu attaches to the
		// system Preferences item; the exit action goes to the system Quit item.
		setupMainFileMenu(fileMenu, setPreferencesAction, openMainWindowAction, exitAction, mtext);

		final boolean isMacOSXOrMacOSX_userSettingOverride = MThisPlatform.getThisPlatform().isUsingMacOSXMenuBar();

		if (!MThisPlatform.getThisPlatform().isWorkspaceAnalyzer()) {
			final Menu menu = globalDataModel.getMenuMenu();
			if (menu != null && menu.getMenuItemCount() > 0) {
				// With the null closeAction the constructor passes, entries from this menu open in
				// frames rather than tabs (see BasicDialogMenuEntry.openDialog).
				final JMenu windowsMenu = makeMenu(menu, closeAction, null, null);
				if (windowsMenu != null) {
					menuBar.add(windowsMenu);
				}
			}
		}

		menuBar.add(reports.getReportsMenu());

		final JMenu settingsMenu = isMacOSXOrMacOSX_userSettingOverride ? null : new JMenu(mtext.SettingsMenu());
		if (settingsMenu != null) {
			menuBar.add(settingsMenu);
			setupMainSettingsMenu(settingsMenu, setPreferencesAction);
		}

		final JMenu windowMenu = frameHandler.createWindowsMenu();
		menuBar.add(windowMenu);

		// The help menu is only added to the menu bar when setupMainHelpMenu asks for it.
		final JMenu helpMenu = new JMenu(mtext.HelpMenu());
		final boolean addHelpMenu = setupMainHelpMenu(rootPane, rootPaneContainer, globalDataModel.getAppcall(), helpMenu);

		if (addHelpMenu) {
			menuBar.add(helpMenu);
		}

		if (MClientGlobals.isRunTimeTestMode()) {
			final JMenu testMenu = new JMenu("Test");
			menuBar.add(testMenu);
			setupMainGUITestMenu(testMenu);
		}
		return windowMenu;
	}

	/**
	 * Global preferences action. After the preferences window changes settings, the update
	 * callback tells the data model and reinstalls the Enter bindings. The update preferences
	 * object comes from the data model, with the reports passed in.
	 */
	public static class MJGlobalPreferencesAction extends MJPreferenceAction {
		private final MGlobalDataModel globalDataModel;
		private MCReports reports;

		public MJGlobalPreferencesAction(final MGlobalDataModel globalDataModel, MCReports reports) {
			super(new IUpdateGUI() {
				@Override
				public void update() {
					// Act on the possible changed global settings
					globalDataModel.preferencesChanged();

					final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
					MJTextAreaNoFavorites.setInsertLineBreakKeyStroke(enter);
					MJMSLDialog.setSaveKeyStroke(enter);
					MTableCellEditor.setStopEditingKeyStroke(enter);
				}
			}, globalDataModel.getZalralixIni(), globalDataModel.getLocalizedTexts());
			this.globalDataModel = globalDataModel;
			this.reports = reports;
		}

		@Override
		protected MUpdatePreferences createUpdatePreferences() {
			return globalDataModel.createUpdatePreferences(reports);
		}

		/**
		 * Always enabled, whatever the base class would report.
		 */
		@Override
		public boolean isEnabled() {
			return true;
		}
	}

	/**
	 * Opens the API dialog, through openParameterDialog for parameter dialogs and openDialog for
	 * all others, hooks one-time start listeners and wraps it in the Swing class that matches its
	 * type. The API open gets a progress wrapper over 0 to 50; progress then reaches 50 after the
	 * API open and 100 after the wrapper is built. Throws DialogOpenFailure from the model and
	 * MInternalError for an unknown dialog type; the dialog is not started here.
	 */
	private MJMSLDialog createDialog(final String dialogName, final String name, final MDialogKey key, final KernelListedKey preopenKey, final MDialogProperties dialogProperties,
			Action closeFrameAction, Action closeOtherTabsAction, Action exportTabsAction, Action importTabsAction, MJDialogContainer dialogContainer, MIAlerts alerts, MJProgressBar progressBar,
			MJFileSelection fileSelection, MCDialogParameters openDialogParameters, final boolean useDialogCache, MProgress progress, final boolean preStart,
			final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings, final boolean useFrameState, final Runnable openDialogStarting,
			final Runnable openDialogSucceeded, IMParserWarning parserWarning) throws DialogOpenFailure {

		// Shared field-visibility helper: it is handed to the API dialog now and given the Swing
		// dialog at the end, once that exists.
		final MJVisibleField visibleField = new MJVisibleField();
		final MMSLDialog dialog;

		if (dialogProperties.isParameterDialog()) {
			dialog = globalDataModel.openParameterDialog(dialogName, dialogProperties, alerts, progressBar, fileSelection, visibleField, useDialogCache,
					usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, useFrameState, MWrappedProgress.wrapProgressIf(progress, 0, 50), preStart, parserWarning);

		} else {
			dialog = globalDataModel.openDialog(dialogName, name, key, preopenKey, alerts, progressBar, fileSelection, visibleField, useDialogCache,
					usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings, useFrameState, MWrappedProgress.wrapProgressIf(progress, 0, 50), preStart, parserWarning);
		}

		if (progress != null) {
			progress.progressedUntil(50);
		}

		{
			// Runs openDialogStarting once, when the dialog first reports starting, and
			// openDialogSucceeded once, when it first becomes blocked or started. After that it
			// detaches itself from all three events, so later state changes call neither runnable
			// again.
			class OpenDialogListener implements BlockedListener, StartingListener, StartListener {
				private void OpenDialogBlockedOrStarted() {
					if (openDialogSucceeded != null) {
						openDialogSucceeded.run();
					}
					dialog.removeBlockedListener(this);
					dialog.removeStartingListener(this);
					dialog.removeStartedListener(this);
				}

				@SuppressWarnings("synthetic-access")
				private void OpenDialogStarting() {
					if (openDialogStarting != null) {
						openDialogStarting.run();
					}
					dialog.removeStartingListener(this);
				}

				public void blockedChanged() {
					if (dialog.isBlocked()) {
						OpenDialogBlockedOrStarted();
					}
				}

				public void startingChanged() {
					if (dialog.isStarting()) {
						OpenDialogStarting();
					}
				}

				public void startChanged() {
					if (dialog.isStarted()) {
						OpenDialogBlockedOrStarted();
					}
				}
			}
			OpenDialogListener openDialogListener = new OpenDialogListener();
			dialog.addBlockedListener(openDialogListener);
			dialog.addStartingListener(openDialogListener);
			dialog.addStartedListener(openDialogListener);
		}

		final MJMSLDialog jDialog;
		// The order of the type tests matters. The tree table dialog is tested inside the card
		// table branch, so it gets its own wrapper before the plain card table one. Action dialogs
		// become parameter dialogs and take their modal flag from the properties.
		if (dialog instanceof MCardDialog) {
			jDialog = new MJCardDialog(this, closeFrameAction, closeOtherTabsAction, exportTabsAction, importTabsAction, dialogContainer, (MCardDialog) dialog, alerts, progressBar, openDialogParameters);
		} else if (dialog instanceof MCardTableDataDialog) {
			if (dialog instanceof MCardTreeTableDialog) {
				jDialog = new MJCardTreeTableDialog(this, closeFrameAction, closeOtherTabsAction, exportTabsAction, importTabsAction, dialogContainer, (MCardTreeTableDialog) dialog, alerts, progressBar,
						openDialogParameters);
			} else {
				jDialog = new MJCardTableDialog(this, closeFrameAction, closeOtherTabsAction, exportTabsAction, importTabsAction, dialogContainer, (MCardTableDialog) dialog, alerts, progressBar,
						openDialogParameters);
			}
		} else if (dialog instanceof MActionDialog) {
			jDialog = new MJParameterDialog(this, closeFrameAction, closeOtherTabsAction, exportTabsAction, importTabsAction, dialogContainer, (MActionDialog) dialog, alerts, progressBar,
					dialogProperties.isModal());
		} else {
			throw new MInternalError("Unsupported dialog type: " + dialog.getClass().getName());
		}

		if (progress != null) {
			progress.progressedUntil(100);
		}
		visibleField.setDialog(jDialog);

		return jDialog;
	}

	/**
	 * Sets the bounds from the settings and pulls the component inside the available screen area.
	 * For frames it then applies a stored extended state; frames with a dispose action also record
	 * those bounds and that state as their original ones.
	 */
	private void applyWindowSettings(final MWindowSettings windowSettings, final Component ef, final boolean moveIntoView) {
		ef.setBounds(windowSettings.getLeft(), windowSettings.getTop(), windowSettings.getWidth(), windowSettings.getHeight());
		MJWindowUtil.placeFrameInsideAvailableScreenBounds(ef);
		final Integer extendedState = windowSettings.getExtendedState();
		if (extendedState != null && ef instanceof Frame) {
			final Frame theFrame = (Frame) ef;
			if (theFrame instanceof MJFrameWithDisposeAction) {
				final MJFrameWithDisposeAction theFrameWithDisposeAction = (MJFrameWithDisposeAction) theFrame;
				theFrameWithDisposeAction.setOriginalFrameBoundsAndState(theFrameWithDisposeAction.getBounds(), extendedState);
			}
			MJFrameMaximizationState.setFrameMaximizationState(theFrame, extendedState.intValue());
		}
	}
	
	/**
	 * Close listener for modal dialog windows; it only supplies the window to the base class.
	 */
	private final class WindowDialogCloseListener extends DialogCloseListener {
		private JDialog frame;
		
		public WindowDialogCloseListener( final JDialog frame, final MJMSLDialog jMSLDialog ) {
			super( jMSLDialog );
			this.frame = frame;
		}
		
		@Override
		java.awt.Window getWindow() {
			return frame;
		}
	}
	
	/**
	 * Opens a dialog in a modal window above the applet, else the given frame, else the main work
	 * area frame. The window is built under the root of that parent. It restores the saved frame
	 * state once the dialog starts and saves it back whenever it differs. The window is made
	 * visible only if start leaves the dialog started.
	 */
	public void openDialogModal( final String dialogName,
		final MGlobalDataModel.MDialogProperties dialogProperties,
		final JFrame parentFrame,
		final JApplet parentApplet,
		final boolean showEditWarningMessageIfParameterDialog ) throws MDialogAPIException.DialogOpenFailure, MJDialog.MJDialogForciblyClosed {
		final MINonNullComponentReference rootPerent; // if available
		if( parentApplet != null ) {
			rootPerent = MJDialogUtil.createComponentReference( parentApplet );
		} else if( parentFrame != null ) {
			rootPerent = MJDialogUtil.createComponentReference( parentFrame );
		} else {
			rootPerent = (MINonNullComponentReference)MJDialogUtil.createComponentReferenceIf( mainWorkAreaFrame );
		}
		
		// The modal window always hangs off a frame or a dialog: applets, windows and other
		// components are mapped to their root frame.
		final MJDialogDialog dialogDialog = rootPerent.doToRoot( new MINonNullComponentReference.MJDoToRoot<MJDialogDialog>() {
			@Override
			public @Nonnull MJDialogDialog doToEverythingElse( final Component everythingElse, final @Nonnull MINonNullFrameReference rootFrame ) {
				return new MJDialogDialog( rootFrame );
			}

			@Override
			public @Nonnull MJDialogDialog doToApplet( final @Nonnull MINonNullAppletReference rootApplet ) {
				return new MJDialogDialog( rootApplet.getRootFrame() );
			}

			@Override
			public @Nonnull MJDialogDialog doToWindow( final @Nonnull MINonNullWindowReference window ) {
				return new MJDialogDialog( window.getRootFrame() );
			}

			@Override
			public @Nonnull MJDialogDialog doToFrame( final @Nonnull MINonNullFrameReference frame ) {
				return new MJDialogDialog( frame );
			}

			@Override
			public @Nonnull MJDialogDialog doToDialog( final @Nonnull MINonNullDialogReference dialog ) {
				return new MJDialogDialog( dialog );
			}
		
		} );
		// The window and, below, the Swing dialog are both named after the dialog, so lookups by
		// name find either one.
		dialogDialog.setName( dialogName );
		dialogDialog.setModal( true );

		final MCDialogParameters initialParameters = new MCDialogParameters( parentApplet );
		
		final MJAlerts alerts = new MJAlerts( globalDataModel.getAlertPreferences(), 
				MJDialogUtil.createDialogReference( dialogDialog ) ); 
		final MJProgressBar progressBar = new MJProgressBar( mtext, MJDialogUtil.createDialogReference( dialogDialog ) );
		final MJFileSelection fileSelection = new MJFileSelection( MJDialogUtil.createDialogReference( dialogDialog ), mtext );
		final AtomicReference<MJMSLDialog> mslDialogReference = new AtomicReference<MJMSLDialog>();
		// preStart receives showEditWarningMessageIfParameterDialog, and the three flags after it
		// enable pre-work-area user settings, their defaults and frame state. The dialog cache is
		// not used and no progress object is passed.
		final MJMSLDialog jmslDialog = createDialog( dialogName, "", null, null, dialogProperties, null, null, null, null, new MJDialogContainer.Window( dialogDialog, parentApplet ),
				alerts, progressBar, fileSelection, initialParameters, false, null, showEditWarningMessageIfParameterDialog, true, true, true, new Runnable() {	
			// Runs when the dialog first reports starting. Unless XSD user settings are disabled,
			// it loads the stored frame state into the window and registers a saver.
			// mslDialogReference is read here because this runnable is created before createDialog
			// has returned.
			@Override
			public void run() {
				if( !getGlobalDataModel().getEnvironment().getDisableXSDUserSettings() ) {
					final MJMSLDialog mslDialog = mslDialogReference.get();
					if( mslDialog != null ) {
						final MMSLDialog dialog = mslDialog.getAPIDialog();
						if( dialog != null ) {
							dialogDialog.setDialogFrameState( dialog.getDialogFrameState() );
							dialog.addSaveUserSettingsListener( new MBasicDialog.SaveUserSettingsListener() {			
								@Override
								public void saveUserSettings() {
									try {
										final DialogFrameState mslFrameState = dialog.getDialogFrameState();
										final DialogFrameState currentFrameState = dialogDialog.getDialogFrameState();
										// Saves when exactly one of the two states is null, or
										// when both exist and differ; && binds tighter than ||.
										// The model copy is updated before the server call, so the
										// next comparison sees the saved state.
										if( mslFrameState !=  null && currentFrameState != null && !mslFrameState.equals( currentFrameState ) || ( mslFrameState ==  null ) != ( currentFrameState == null ) ) {
											dialog.setDialogFrameState(currentFrameState );
											getGlobalDataModel().getAppcall().saveDialogFrameState( currentFrameState, dialog.getDialogName(), getGlobalDataModel().getPreferences().getUseDialogCache() );
										}
									} catch( NotLoggedInException e ) {
										MClientGlobals.caughtException( e );
									} catch( MExternalError e ) {
										MClientGlobals.caughtException( e );
									}
								}
							} );
						}
					}
				}
			}
		}, null, new IMParserWarning() {
			
			// Parser warnings are shown later on the event thread, as notifications in this
			// window.
			@Override
			public void semWarning(final String warning) {
				MJEventUtil.invokeLastWhenIdle(new Runnable() {
					
					@Override
					public void run() {
						alerts.showNotification(warning);
					}
				});
			}
		});
		// Filled right after createDialog returns; the starting runnable does nothing while it is
		// still empty.
		mslDialogReference.set( jmslDialog );
		jmslDialog.setName( dialogName );
		JMenuBar menuBar = null;
		// When the parameters disable the menu bar, menuBar stays null and the default height
		// below adds nothing for it.
		if( !initialParameters.isMenuBarDisabled() ) {
			menuBar = new JMenuBar();
			dialogDialog.setJMenuBar( menuBar );
			if( parentApplet == null ) {
				// isParameterDialog is passed as isEmbedded, so parameter dialogs get no Navigate
				// or Action menu.
				setupDialogMenuStandAloneAsModal( dialogDialog, jmslDialog, menuBar, dialogProperties.isParameterDialog(), false, null );
			} else {
				setupAppletMenu( parentApplet, jmslDialog, menuBar, dialogProperties.isParameterDialog() );
			}
		}
		// Context menus are set up after the menu bar, with true here, while the menu setup itself
		// calls the same method with false.
		jmslDialog.setupContextMenus( true );
		dialogDialog.setTitle( mtext.DialogWindowTitle( jmslDialog.getDialogTitle(), getVersionInfo().getCompanyName() ) );
		MJGuiClientProperties.setWindowMenuTitle( dialogDialog, jmslDialog.getDialogTitle() );
		
		// The same listener closes the window when the dialog asks to, and sends window-closing
		// events through the shared close queue.
		final WindowDialogCloseListener listener = new WindowDialogCloseListener( dialogDialog, jmslDialog );
		dialogDialog.addWindowListener( listener );
		jmslDialog.addCloseDialogListener( listener );
		dialogDialog.addWindowListener( jmslDialog );
		// The toolbar gets no open-main-window action, and the second argument tells whether the
		// dialog sits in an applet.
		setUpContentPane( dialogDialog.getContentPane(), jmslDialog, jmslDialog.createToolBar( null, parentApplet != null ), true, false );
		// Use the user's own window settings if there are any, otherwise the calculated defaults.
		final MWindowSettings userWindowSettings = jmslDialog.getAPIDialog().getUserWindowSettings();
		if( userWindowSettings != null ) {
			applyWindowSettings( userWindowSettings, dialogDialog, false );
		} else {
			applyWindowSettings( calculateDefaultWindowSettings( jmslDialog, menuBar, null ), dialogDialog, false );
		}
		// The callback reports the window's current bounds each time it is asked, with extended
		// state 0, so a modal window never stores a maximized state.
		jmslDialog.getAPIDialog().setWindowSettingsCallback( new MBasicDialog.WindowSettingsCallback() {
			@Override
			public MWindowSettings getWindowSettings() {
				final Rectangle bounds = dialogDialog.getBounds();
				final Integer extendedState = new Integer( 0 );
				return new MWindowSettings() {
					@Override
					public int getTop() {
						return bounds.y;
					}

					@Override
					public int getLeft() {
						return bounds.x;
					}

					@Override
					public int getWidth() {
						return bounds.width;
					}

					@Override
					public int getHeight() {
						return bounds.height;
					}

					@Override
					public Integer getExtendedState() {
						return extendedState;
					}
				};
			}
		} );
		
		try {
			// start(false) can leave the dialog blocked or not started, and then the window is
			// never shown. A canceled script is ignored, and the other failures, including a
			// timeout, are only reported; unlike the frame path, no retry starts here.
			jmslDialog.getAPIDialog().start( false );
			// Only show the window if the dialog is started after start()
			if( jmslDialog.getAPIDialog().isStarted() ) {
				dialogDialog.setVisibleShowing();
			}
		} catch( NotLoggedInException e ) {
			MClientGlobals.caughtException( e );
		} catch( MDDFromServer.MScriptCanceledException e ) {
			// Script canceled; ignored
		} catch( MExternalError e ) {
			MClientGlobals.caughtException( e );
		} catch (MTimeoutError e) {
			MClientGlobals.caughtException( e );
		}
	}
	
	/**
	 * Modal dialog window whose content pane holds the Swing dialog; its getters search only the
	 * direct children of the content pane and return the first match.
	 */
	public static class MJDialogDialog extends MJDialogWithDisposeAction {
		public MJDialogDialog( final @Nonnull MINonNullFrameReference parentFrame ) {
			super( parentFrame, true );
		}

		public MJDialogDialog( final @Nonnull MINonNullDialogReference parentDialog ) {
			super( parentDialog, true );
		}
		
		/**
		 * Searches the direct children of the content pane for an MJDBDialog.
		 * If none is found null is returned.
		 */
		public MJDBDialog getMJDBDialog() {
			final Component[] c = getContentPane().getComponents();
			for( int i = 0 ; i < c.length; i++ ) {
				if( c[i] instanceof MJDBDialog  ) {
					return (MJDBDialog)c[i];
				}
			}
			return null;
		}
		
		/**
		 * Searches the direct children of the content pane for an MJBasicDialog.
		 * If none is found null is returned.
		 */
		public MJBasicDialog getMJBasicDialog() {
			final Component[] c = getContentPane().getComponents();
			for( int i = 0 ; i < c.length; i++ ) {
				if( c[i] instanceof MJBasicDialog  ) {
					return (MJBasicDialog)c[i];
				}
			}
			return null;
		}
		
		private FrameState getFrameState() {
			return MJFrameState.getFrameState( this );
		}
		
		private void setFrameState( final FrameState frameState ) {
			MJFrameState.setFrameState( this, frameState );
		}
		
		/**
		 * Applies the search, search split and layout states to the contained dialog and the frame
		 * part to this window; does nothing when the state or the dialog is missing.
		 */
		public void setDialogFrameState( final DialogFrameState dialogFrameState ) {
			final MJBasicDialog mjBasicDialog = getMJBasicDialog();
			if( dialogFrameState != null && mjBasicDialog != null ) {
				mjBasicDialog.setSearchState( dialogFrameState.getSearchState() );
				mjBasicDialog.setSearchSplitState( dialogFrameState.getSearchSplitState() );				
				mjBasicDialog.setLayoutStates( dialogFrameState.getLayoutState() );
				setFrameState( dialogFrameState.getFrameState() );
			}
		}
		
		/**
		 * Builds a new state from the API dialog's name, title and kernel key, the Swing dialog's
		 * current search and layout states and this window's frame state. Returns null when the
		 * content pane holds no dialog or the dialog has no API dialog.
		 */
		public DialogFrameState getDialogFrameState() {
			final MJBasicDialog mjBasicDialog = getMJBasicDialog();
			if( mjBasicDialog != null ) {
				final MBasicDialog mBasicDialog = mjBasicDialog.getAPIBasicDialog();
				if( mBasicDialog != null ) {
					return new DialogFrameState( mBasicDialog.getDialogName(), mBasicDialog.getDialogTitle(), mBasicDialog.getKernelListedKey(), mjBasicDialog.getSearchState(), mjBasicDialog.getSearchSplitState(), mjBasicDialog.getLayoutStates(), getFrameState() );
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
	}
	
	/**
	 * Top-level frame for one dialog. It keeps a Window menu entry until it closes. Each time a
	 * fully started dialog is activated, it runs the dependency and key distribution updates that
	 * the ini enables.
	 */
	public static class MJDialogFrame extends MJFrameWithDisposeAction implements MJFrameHandler.MIFrameSaveState {
		private final MGlobalDataModel globalDataModel;
		/** The window menu item for this window. */
		private MJGuiUtils.WindowMenuItem windowMenuItem;
		/** Reference to the window menu. */
		private JMenu windowMenu;
		
		/**
		 * Creates a new dialog frame.
		 * @throws UnsupportedOperationException
		 */
		public MJDialogFrame( final MGlobalDataModel globalDataModel ) throws UnsupportedOperationException {
			super();
			assert globalDataModel != null : "'globalDataModel' must be != null";
			this.globalDataModel = globalDataModel; 
			initialize();
		}
		
		/**
		 * Both listeners are added here, in the constructor, so they are in place before the frame
		 * can be shown.
		 */
		private void initialize() {
			windowMenuItem = new MJGuiUtils.WindowMenuItem( this );
			windowMenu = null;
			
			addWindowListener( new WindowAdapter() {
				@Override
				public void windowClosed( final WindowEvent e ) {
					// After close the menu item is dropped, so getWindowMenuItem returns null from
					// then on.
					removeWindowListener( this );
					windowMenuItem = null;
					windowMenu = null;
				}
			} );
			
			addWindowListener(
					new WindowAdapter() {
						@Override
						public void windowActivated( final WindowEvent e ) {
							final MJBasicDialog mjBasicDialog = getMJBasicDialog();
							if( mjBasicDialog != null ) {
								final MBasicDialog mBasicDialog = mjBasicDialog.getAPIBasicDialog();
								// Runs only for a dialog that is started and neither starting,
								// blocked, closing nor closed.
								if( mBasicDialog != null && !mBasicDialog.isBlocked() && !mBasicDialog.isClosed() &&
										!mBasicDialog.isStarting() && mBasicDialog.isStarted() &&
										!mBasicDialog.isBlocked() && !mBasicDialog.isClosed() && !mBasicDialog.isClosing()) {
									final MZalralixIni zalralixIni = globalDataModel.getZalralixIni();
									if( zalralixIni != null && zalralixIni.isGlobalDependencyUpdateOnDialogActivateEnabled() ) {
										globalDataModel.getDistributeDependencyChangeCenter().runAllDistributeChangeThreads();
									}
									// Run the dependency manager
									final MJDBDialog jdbdialog = getMJDBDialog();
									final MMSLDialog mslDialog = jdbdialog != null ? jdbdialog.getAPIDialog() : null;
									if( mslDialog != null ) {
										if( zalralixIni != null && zalralixIni.isLocalDependencyUpdateOnDialogActivateEnabled() ) {
											mslDialog.runDependencyUpdateRunner();
										}
									}
									// Key change distribution runs when there is no ini or the ini
									// enables it, whereas each dependency update needs an ini that
									// enables it.
									if( zalralixIni == null || zalralixIni.isGlobalAutopilotNavigationOnDialogActivateEnabled() ) {
										globalDataModel.getDistributeKeyChangeCenter().runAllDistributeChangeThreads();
									}
								}
							}
						}
					} );
		}
		
		/**
		 * The text is refreshed from the window menu title client property on every call.
		 */
		public JMenuItem getWindowMenuItem() {
			if( windowMenuItem != null ) {
				windowMenuItem.setText( MJGuiClientProperties.getWindowMenuTitle( this ) );
			}
			return windowMenuItem;
		}
		
		/**
		 * Searches the direct children of the content pane for an MJDBDialog.
		 * If none is found null is returned.
		 */
		public MJDBDialog getMJDBDialog() {
			final Component[] c = getContentPane().getComponents();
			for( int i = 0 ; i < c.length; i++ ) {
				if( c[i] instanceof MJDBDialog  ) {
					return (MJDBDialog)c[i];
				}
			}
			return null;
		}
		
		/**
		 * Searches the direct children of the content pane for an MJBasicDialog.
		 * If none is found null is returned.
		 */
		public MJBasicDialog getMJBasicDialog() {
			final Component[] c = getContentPane().getComponents();
			for( int i = 0 ; i < c.length; i++ ) {
				if( c[i] instanceof MJBasicDialog  ) {
					return (MJBasicDialog)c[i];
				}
			}
			return null;
		}
		
		/**
		 * Only a database dialog can be dirty; any other content counts as clean.
		 */
		public boolean isDirty() {
			final MJDBDialog mjDBDialog = getMJDBDialog();
			return mjDBDialog != null && mjDBDialog.isDirty();
		}
		
		private FrameState getFrameState() {
			return MJFrameState.getFrameState( this );
		}
		
		private void setFrameState( final FrameState frameState ) {
			MJFrameState.setFrameState( this, frameState );
		}
		
		public void setDialogFrameState( final DialogFrameState dialogFrameState ) {
			final MJBasicDialog mjBasicDialog = getMJBasicDialog();
			if( dialogFrameState != null && mjBasicDialog != null ) {
				mjBasicDialog.setSearchState( dialogFrameState.getSearchState() );
				mjBasicDialog.setSearchSplitState( dialogFrameState.getSearchSplitState() );				
				mjBasicDialog.setLayoutStates( dialogFrameState.getLayoutState() );
				setFrameState( dialogFrameState.getFrameState() );
			}
		}
		
		public DialogFrameState getDialogFrameState() {
			final MJBasicDialog mjBasicDialog = getMJBasicDialog();
			if( mjBasicDialog != null ) {
				final MBasicDialog mBasicDialog = mjBasicDialog.getAPIBasicDialog();
				if( mBasicDialog != null ) {
					return new DialogFrameState( mBasicDialog.getDialogName(), mBasicDialog.getDialogTitle(), mBasicDialog.getKernelListedKey(), mjBasicDialog.getSearchState(), mjBasicDialog.getSearchSplitState(), mjBasicDialog.getLayoutStates(), getFrameState() );
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
	}
	
	/**
	 * Represents the content of a dialog in a tab.
	 */
	public static class MJDialogPanel extends JPanel implements MIDialogTransferHandlerSource {
		private final MText mText;
		private final JTabPaneFocusRestorer tabPaneFocusRestorer = new JTabPaneFocusRestorer();
		private MJMSLDialog jMSLDialog;
		private MMSLDialog mslDialog;
		/**
		 * Each property is fired with old value !new, because JComponent's boolean
		 * firePropertyChange sends nothing when old and new are equal; listeners thus hear every
		 * change of the save action's enabled state.
		 */
		private MBasicAction.Listener saveActionListener = new MBasicAction.Listener() {			
			@Override
			public void enabledChanged() {
				final boolean isDirty = isDirty();
				firePropertyChange( "dirty", !isDirty, isDirty );
				firePropertyChange( "title", !isDirty, isDirty );
				firePropertyChange( "icon", !isDirty, isDirty );
			}
		};
		
		/**
		 * Read-only and locked-by-another-user changes fire the same three properties, carrying
		 * the combined read-only value.
		 */
		private MBasicDialog.ReadOnlyListener readOnlyListener = new MBasicDialog.ReadOnlyListener() {			
			@Override
			public void readOnlyChanged() {
				final boolean isReadOnly = isReadOnly();
				firePropertyChange( "dirty", !isReadOnly, isReadOnly );
				firePropertyChange( "title", !isReadOnly, isReadOnly );
				firePropertyChange( "icon", !isReadOnly, isReadOnly );
			}
		};

		private MBasicDialog.LockedByAnotherUserListener lockedByAnotherUserListener = new MBasicDialog.LockedByAnotherUserListener() {
			@Override
			public void lockedByAnotherUserChanged() {
				final boolean isReadOnly = isReadOnly();
				firePropertyChange( "dirty", !isReadOnly, isReadOnly );
				firePropertyChange( "title", !isReadOnly, isReadOnly );
				firePropertyChange( "icon", !isReadOnly, isReadOnly );
			}
		};
		
		public MJDialogPanel( final MText mText ) {
			this.mText = mText;
			tabPaneFocusRestorer.setTabPane( this );
			setEnabled( true );
			// Focus traversal accepts only JLayeredPane components, and the panel is its own focus
			// cycle root, so traversal stays inside the dialog.
			setFocusTraversalPolicy( new DefaultFocusTraversalPolicy() {
				
				@Override
				protected boolean accept( final Component aComponent ) {
					if( aComponent instanceof JLayeredPane ) {
						return true;
					}
					return false;
				}
			} );
			setFocusCycleRoot( true );
			setFocusable( true );
		}
		
		public JTabbedPane getTabbedPane() {
			return tabPaneFocusRestorer.getTabbedPane();
		}
		
		public void setTabbedPane( final JTabbedPane newTabbedPane ) {
			final JTabbedPane oldTabbedPane = getTabbedPane();
			tabPaneFocusRestorer.setTabbedPane( newTabbedPane );
			firePropertyChange( "tabbedPane", oldTabbedPane, newTabbedPane );
		}
		
		public MJMSLDialog getJMSLDialog() {
			return jMSLDialog;
		}
		
		public void setJMSLDialog( final MJMSLDialog jMSLDialog ) {
			final MJMSLDialog oldJMSLDialog = this.jMSLDialog;
			this.jMSLDialog = jMSLDialog;
			firePropertyChange( "JMSLDialog", oldJMSLDialog, jMSLDialog );
		}
		
		public MMSLDialog getMSLDialog() {
			return mslDialog;
		}
		
		/**
		 * Moves the three listeners from the old API dialog to the new one. The dirty value from
		 * before the swap is fired against the new value: clean before and dirty after fires false
		 * to true, while equal values fire nothing.
		 */
		public void setMSLDialog( final MMSLDialog mslDialog ) {
			final boolean isDirty = isDirty();
			final MMSLDialog oldMSLDialog = this.mslDialog;
			this.mslDialog = mslDialog;
			firePropertyChange( "MSLDialog", oldMSLDialog, mslDialog );
			if( oldMSLDialog != null ) {
				final MBasicAction saveAction = oldMSLDialog.getSaveAction();
				if( saveAction != null ) {
					saveAction.removeListener( saveActionListener );
				}
				oldMSLDialog.removeLockedByAnotherUserListener( lockedByAnotherUserListener );
				oldMSLDialog.removeReadOnlyListener( readOnlyListener );
			}
			if( mslDialog != null ) {
				final MBasicAction saveAction = mslDialog.getSaveAction();
				if( saveAction != null ) {
					saveAction.addListener( saveActionListener );
				}
				mslDialog.addReadOnlyListener( readOnlyListener );
				mslDialog.addLockedByAnotherUserListener( lockedByAnotherUserListener );
			}
			firePropertyChange( "dirty", isDirty, isDirty() );
			firePropertyChange( "title", isDirty, isDirty() );
			firePropertyChange( "icon", isDirty, isDirty() );
		}
		
		public boolean isDirty() {
			if( mslDialog != null ) {
				return mslDialog.isDirty();
			}
			return false;
		}
		
		public boolean isReadOnly() {
			if( mslDialog != null ) {
				return mslDialog.isReadOnly() || mslDialog.isLockedByAnotherUser();
			}
			return false;
		}
		
		/**
		 * A dirty dialog's title gets a leading star, e.g. "*Orders"; without an API dialog the
		 * generic Tab text is used.
		 */
		public String getTitle() {
			if( mslDialog != null ) {
				return ( isDirty() ? "*" : "" ) + mslDialog.getDialogTitle();
			}
			return mText.Tab();
		}
		
		/**
		 * Read-only takes precedence over dirty: a read-only dialog shows the read-only icon in
		 * both cases. Returns null without a Swing dialog.
		 */
		public Icon getIcon() {
			if( jMSLDialog != null ) {
				if( isDirty() ) {
					return isReadOnly() ? jMSLDialog.getReadOnlyIcon() : jMSLDialog.getDirtyIcon();
				} else {
					return isReadOnly() ? jMSLDialog.getReadOnlyIcon() : jMSLDialog.getIcon();
				}
			}
			return null;
		}
		
		/**
		 * Search, split and layout are restored only when both dialogs are set and the state is
		 * not null.
		 */
		public void setDialogState( final DialogState dialogState ) {
			if( dialogState != null && jMSLDialog != null && mslDialog != null ) {
				jMSLDialog.setSearchState( dialogState.getSearchState() );
				jMSLDialog.setSearchSplitState( dialogState.getSearchSplitState() );				
				jMSLDialog.setLayoutStates( dialogState.getLayoutState() );
			}
		}
		
		public DialogState getDialogState() {
			if( jMSLDialog != null && mslDialog != null ) {
				return new DialogState( mslDialog.getDialogName(), mslDialog.getDialogTitle(), mslDialog.getKernelListedKey(), jMSLDialog.getSearchState(), jMSLDialog.getSearchSplitState(), jMSLDialog.getLayoutStates() );
			} else {
				return null;
			}
		}
		
		public void createDefaultDialogState() {
			if( jMSLDialog != null && mslDialog != null ) {
				jMSLDialog.createDefaultSearchState();
			}
		}
		
		/**
		 * A new drag handler is made on each call, carrying the JNLP URL of the dialog's
		 * environment; it reads mslDialog, so the API dialog must be set by then.
		 */
		@Override
		public TransferHandler getTransferHandler() {
			return new MJDialogPanelDragTransferHandler(mslDialog.getGlobalDataModel().getEnvironment().getJNLPURL());
		}
		
		/**
		 * A null key is ignored.
		 */
		public void setKernelListedKey( final KernelListedKey kernelListedKey ) {
			if( kernelListedKey != null ) {
				mslDialog.setKernelListedKey( kernelListedKey );
			}
		}
		
		public JComponent getComponent() {
			return this;
		}
	}

	/*
	 * Callback for the case where the open dialog operation did not succeed.
	 * The return value tells the caller whether the open was tried again (true) or given up (false).
	 */
	public static interface MIOpenDialogFailed {
		boolean run();
	}

	/**
	 * Opens what a notification points to. A dialog reference opens that dialog in a frame and
	 * navigates to the notification's instance key, showing a notification when no key matches.
	 * Otherwise a report reference opens that report with the notification type and name as string
	 * parameters. A notification with neither reference does nothing.
	 */
	public void openNotificationInFrame(Notification notification) throws NotLoggedInException, MExternalError {
		String dialogName = notification.getDialogReference();
		if(dialogName != null && dialogName.length() > 0) {
			String detailKey = notification.getObjectInstanceKey();
			// Returns early when no frame comes back, for example when the open was canceled or
			// failed.
			JFrame frame = openDialogInFrame(dialogName, "", (MCDialogKey)null, true, false);
			if(frame == null) {
				return;
			}
			Component dialogComponent = MJComponentUtil.getChildOfClass(MJMSLDialog.class, frame);
			if(dialogComponent == null) {
				// Only database dialogs can look up a record by instance key; any other dialog
				// type ends in MInternalError.
				throw new MInternalError("Dialog component missing in frame");
			}
			MMSLDialog _dialog = ((MJMSLDialog)dialogComponent).getAPIDialog();
			if(!(_dialog instanceof MDBDialog)) {
				throw new MInternalError("Cannot open dialog notification referring to '" + _dialog.getDialogName() + "'");
			}
			MDBDialog dialog = (MDBDialog)_dialog;
			try {
				MKey key = dialog.findKeyForInstanceKey(detailKey);
				if(key != null) {
					dialog.navigateTo(key);
				} else {
					new MJAlerts(dialog.getGlobalDataModel().getAlertPreferences(), MJDialogUtil.createComponentReference(frame)).showNotification(
							mtext.ErrorOpeningLink(
									MStringUtil.cachedToLowerCase(_dialog.getUpperPane().getPaneSpec().getTitle()),
									detailKey.toString(),
									_dialog.getDialogTitle()));
				}
			} catch(NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			} catch(MExternalError e) {
				MClientGlobals.caughtException(e);
			}
		} else {
			String reportName = notification.getReportReference();
			if(reportName != null && reportName.length() > 0) {
				if(reports != null) {
					ReportgroupelementType r = new ReportgroupelementType();
					r.setReport(new ReportType(null, reportName, null));
					r.setElementtype(ReportgroupelementtypeType.report);
					r.setTitle(reportName);
					MCParameterList parameterList = new MCParameterList();
					parameterList.add(new MCParameterList.MCParameter("notificationtype", notification.getNotificationType(), MSimpleFieldTypeTagValue.STRING.toString()));
					parameterList.add(new MCParameterList.MCParameter("notificationname", notification.getName(), MSimpleFieldTypeTagValue.STRING.toString()));
					// reuseFrame is true, so a frame already showing this report runs it again
					// with the new parameters.
					openReportInFrame(r, parameterList, true, false, null);
				} else {
					throw new MInternalError("Cannot show report notifications");
				}
			}
		}
	}

	public void openReportInFrame(String reportId, String templateId, boolean synchronous, Rectangle bounds) {

		// An empty or null template id does nothing. reuseFrame is false, so an existing frame is
		// only raised, not rerun.
		if(templateId != null && templateId.length() > 0) {
			if(reports != null) {
				ReportgroupelementType r = new ReportgroupelementType();
				r.setReport(new ReportType(reportId, templateId, null));
				r.setElementtype(ReportgroupelementtypeType.report);
				r.setTitle(templateId);
				openReportInFrame(r, null, false, synchronous, bounds);
			} else {
				throw new MInternalError("Cannot show report");
			}
		}
	}

	/**
	 * Raises the report's existing frame, and runs the report again when reuseFrame is set.
	 * Otherwise it builds a new report frame with the Menu menu (left out in the workspace
	 * analyzer or when the model has none), the open-main-window, preferences and exit actions.
	 * Shortcuts are applied to the report component in both cases.
	 */
	public MJReportFrame openReportInFrame(ReportgroupelementType reportElement, MParameterList parameters, boolean reuseFrame, boolean synchronous, Rectangle bounds) {
		MJReportFrame reportFrame = frameHandler.getReportFrame(reportElement.getReport());
		if(reportFrame != null) {
			MJWindowUtil.moveFrameToFront(reportFrame);
			if(reuseFrame) {
				reportFrame.getReportComponentModel().runReport(reportElement, parameters);
			}
		} else {
			MPlatform thisPlatform = MThisPlatform.getThisPlatform();
			reportFrame = new MJReportFrame(
					reportElement, reports, this, frameHandler, parameters, reuseFrame, synchronous, bounds,
					thisPlatform.isWorkspaceAnalyzer() || globalDataModel.getMenuMenu() == null ? null : makeMenu(globalDataModel.getMenuMenu(), null, null, null),
					thisPlatform.isWorkspaceAnalyzer() ? null : createOpenMainWindowAction(),
					getPreferenceAction(),
					new MJExitAction(mtext) {
						@Override
						protected void actionPerformedImplementation() {
							MJMain.this.exitWithoutWarning = true;
							MJMain.this.exitApplication();
						}
					});
		}
		// Applied again to an existing frame's component as well; each call registers one more
		// listener on the shortcut set.
		applyAllShortcutsToComponent(reportFrame.getReportComponent());
		return reportFrame;
	}

	/**
	 * Builds a report panel for a tab; its exit action names the tabbed pane as the owner of the
	 * exit question.
	 */
	public MJReportPanel openReportInPanel(final JTabbedPane tabbedPane, ReportgroupelementType reportElement, MParameterList parameters, boolean synchronous, Action removeAction, Action exportTabsAction,
			Action importTabsAction) {
		return new MJReportPanel(
				tabbedPane, reportElement, reports, frameHandler, parameters, synchronous,
				globalDataModel.getMenuMenu() == null ? null : makeMenu(globalDataModel.getMenuMenu(), removeAction, exportTabsAction, importTabsAction),
				createOpenMainWindowAction(),
				getPreferenceAction(),
				new MJExitAction(mtext) {
					@Override
					protected void actionPerformedImplementation() {
						MJMain.this.exitWithoutWarning = true;
						MJMain.this.exitApplication(MJDialogUtil.createComponentReferenceIf(tabbedPane));
					}
				});
	}

	/**
	 * All public frame overloads end in the private eight-argument openDialogInFrame; this one
	 * uses default dialog properties and never preopens.
	 */
	public JFrame openDialogInFrame(String dialogName, String link, MDialogKey dialogKey, boolean inWorkArea, boolean synchronous) throws NotLoggedInException, MExternalError {
		return openDialogInFrame(dialogName, link, dialogKey, MGlobalDataModel.createDialogProperties(), inWorkArea, synchronous, false, null);
	}

	/**
	 * Opens by properties without a key and without preopening.
	 */
	public JFrame openDialogInFrame(String dialogName, String link, MGlobalDataModel.MDialogProperties dialogProperties, boolean inWorkArea, boolean synchronous) throws NotLoggedInException, MExternalError {
		return openDialogInFrame(dialogName, link, (MDialogKey)null, dialogProperties, inWorkArea, synchronous, false, null);
	}

	public JFrame openDialogInFrame(
			String dialogName, String link,
			MGlobalDataModel.MDialogProperties dialogProperties, boolean inWorkArea, boolean synchronous,
			boolean preopen, MProgress progress) throws NotLoggedInException, MExternalError {
		return openDialogInFrame(dialogName, link, (MDialogKey)null, dialogProperties, inWorkArea, synchronous, preopen, progress);
	}

	/**
	 * Holder that the ten-argument openDialogInFrame fills with the new frame and dialog; both
	 * stay null when the open fails or is canceled.
	 */
	private static class MJRunnableResult {
		private JFrame frame;
		private MJMSLDialog dialog;

		public void setFrame(final JFrame frame) {
			this.frame = frame;
		}

		public JFrame getFrame() {
			return this.frame;
		}

		public void setDialog(final MJMSLDialog dialog) {
			this.dialog = dialog;
		}

		public MJMSLDialog getDialog() {
			return this.dialog;
		}

	}

	/**
	 * A hidden frame and its dialog, kept for the next real open of that dialog name.
	 */
	private static class MJPreopenedDialog {
		private final JFrame frame;
		private final MJMSLDialog dialog;

		public MJPreopenedDialog(JFrame frame, MJMSLDialog dialog) {
			assert frame != null : "'frame' must be != null";
			assert dialog != null : "'dialog' must be != null";
			this.frame = frame;
			this.dialog = dialog;
		}

		public JFrame getFrame() {
			return frame;
		}

		public MJMSLDialog getDialog() {
			return dialog;
		}
	}

	/**
	 * Preopened dialogs by name; an entry is removed when its dialog is taken into use.
	 */
	private final HashMap<String, MJPreopenedDialog> preopenedDialogs = new HashMap<>();

	private void addPreopenedDialog(String dialogName, JFrame frame, MJMSLDialog dialog) {
		assert dialogName != null : "'dialogName' must be != null";
		assert frame != null : "'frame' must be != null";
		assert dialog != null : "'dialog' must be != null";
		assert !preopenedDialogs.containsKey(dialogName) : "the dialog may not be preopened twice";
		preopenedDialogs.put(dialogName, new MJPreopenedDialog(frame, dialog));
	}

	private MJPreopenedDialog getPreopenedDialog(String dialogName) {
		assert dialogName != null : "'dialogName' must be != null";
		assert preopenedDialogs.containsKey(dialogName) : "the dialog must be preopened before it can be accessed";
		return preopenedDialogs.get(dialogName);
	}

	private boolean isPreopenedDialog(String dialogName) {
		assert dialogName != null : "'dialogName' must be != null";
		return preopenedDialogs.containsKey(dialogName);
	}

	private void removePreopenedDialog(String dialogName) {
		assert dialogName != null : "'dialogName' must be != null";
		assert preopenedDialogs.containsKey(dialogName) : "the dialog must be preopened before it can be removed";
		preopenedDialogs.remove(dialogName);
	}

	/**
	 * Opens a dialog in a frame and returns the frame, or null. An existing frame for the name is
	 * reused: it is raised and, when a key is given and the dialog is started, navigated. A
	 * preopened copy is started and shown. Otherwise a new frame is built. While a visible open
	 * into the work area runs, the main frame shows a wait cursor, which is restored in finally.
	 */
	private JFrame openDialogInFrame(final String dialogName, final String link, final MDialogKey dialogKey,
			final MGlobalDataModel.MDialogProperties dialogProperties,
			final boolean inWorkArea, final boolean synchronous, final boolean preopen, final MProgress progress) throws NotLoggedInException, MExternalError {
		// Class preloading is stopped before any dialog is opened.
		MClientGlobals.getClientGlobals().stopPreloadClasses();

		Cursor oldCursor = mainWorkAreaFrame != null ? mainWorkAreaFrame.getCursor() : null;

		try {
			// Preopens run hidden, so they never change the cursor.
			if(inWorkArea && !preopen && mainWorkAreaFrame != null) {
				mainWorkAreaFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			}

			// An empty or null name skips the check for an existing frame.
			if(dialogName != null && dialogName.length() > 0) {
				MJDialogFrame dialogFrame = (MJDialogFrame)frameHandler.getDialogFrame(dialogName);
				if(dialogFrame != null) {
					// A preopen for a name that already has a frame does nothing else and returns
					// that frame.
					if(preopen) {
						return dialogFrame;
					}
					MJDBDialog dljd = dialogFrame.getMJDBDialog();
					// A frame without a database dialog is only raised, since there is nothing to
					// navigate.
					if(dljd == null) {
						MJWindowUtil.moveFrameToFront(dialogFrame);
						return dialogFrame;
					}

					MDBDialog dbd = dljd.getApiDialog();
					// Navigation happens only when the dialog has started; an unstarted dialog's
					// frame is returned without being raised.
					if(dbd.isStarted()) {
						MJWindowUtil.moveFrameToFront(dialogFrame);

						if(dialogKey != null) {
							try {
								dbd.navigateTo(dialogKey, synchronous);
							} catch(MDDFromServer.MRecordNotFoundErrorException e) {
								// A missing record is reported only for a synchronous, visible
								// open and only when the key is complete; any other navigation
								// error shows its message.
								if(synchronous && !preopen && dbd.isComplete(dialogKey)) {
									new MJAlerts(dbd.getGlobalDataModel().getAlertPreferences(), (MINonNullComponentReference)MJDialogUtil.createFrameReference(dialogFrame))
											.showNotification(mtext.ErrorOpeningLink(MStringUtil.cachedToLowerCase(dbd.getUpperPane().getPaneSpec().getTitle()), dialogKey.toString(), dbd.getDialogTitle()));
								}
							} catch(Exception e) {
								new MJAlerts(dbd.getGlobalDataModel().getAlertPreferences(), (MINonNullComponentReference)MJDialogUtil.createFrameReference(dialogFrame))
										.showError(e.getMessage());
							}
						}
					}
					return dialogFrame;
				}
			}

			// A preopened copy is handed over once: its map entry is removed before the start, so
			// a failed start cannot offer it again.
			if(!preopen && isPreopenedDialog(dialogName)) {
				MJPreopenedDialog preopendDialog = getPreopenedDialog(dialogName);
				if(preopendDialog != null) {
					removePreopenedDialog(dialogName);
					final MJMSLDialog mslDialog = preopendDialog.getDialog();
					assert mslDialog != null : "internal consistency error, 'mslDialog' expected to be != null";
					final MBasicDialog basicDialog = mslDialog.getAPIBasicDialog();
					assert basicDialog != null : "internal consistency error, 'basicDialog' expected to be != null";
					// Navigation to the requested key, run after a successful start, or by
					// handleStartTimeout once a retried start succeeds.
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							if(dialogKey != null && basicDialog instanceof MDBDialog) {
								MDBDialog dbd = (MDBDialog)basicDialog;
								try {
									dbd.navigateTo(dialogKey, synchronous);
								} catch(MDDFromServer.MRecordNotFoundErrorException e) {
									if(dbd.isComplete(dialogKey)) {
										new MJAlerts(basicDialog.getGlobalDataModel().getAlertPreferences(), MJDialogUtil.createComponentReferenceIf(mslDialog))
												.showNotification(mtext.ErrorOpeningLink(MStringUtil.cachedToLowerCase(mslDialog.getAPIDialog().getUpperPane().getPaneSpec().getTitle()), dialogKey.toString(), basicDialog.getDialogTitle()));
									}
								} catch(Exception e) {
									new MJAlerts(basicDialog.getGlobalDataModel().getAlertPreferences(), MJDialogUtil.createComponentReferenceIf(mslDialog))
											.showError(e.getMessage());
								}
							}
						}
					};

					try {
						// If start leaves the dialog unstarted, null is returned and the preopened
						// frame is disposed. Its map entry is already gone.
						basicDialog.start(false);
						if(!basicDialog.isStarted()) {
							mslDialog.getAPIDialog().preStartFailed();
							globalDataModel.closePrestartedDialog(mslDialog.getAPIDialog());
							preopendDialog.getFrame().dispose();
							return null;
						}
						runnable.run();
					} catch(MDDFromServer.MScriptCanceledException e) {
						// A canceled script leaves the dialog blocked, but the frame is still
						// shown below.
						basicDialog.block();
					} catch(MTimeoutError e) {
						handleStartTimeout(mslDialog, null, runnable, false);
					}

					JFrame frame = preopendDialog.getFrame();
					MJFrameUtil.setVisible(frame, true);
					// Only frames opened into the work area are registered with the frame handler.
					if(inWorkArea) {
						frameHandler.addFrame(frame);
					}
					MJWindowUtil.moveFrameToFront(frame);
					return frame;
				}
			}

			MJRunnableResult runnableResult = new MJRunnableResult();

			// Stand-alone dialogs never use the dialog cache; all others follow the user
			// preference.
			final boolean useDialogCache = !dialogProperties.isStandAloneDialog() && globalDataModel.getPreferences().getUseDialogCache();
			try {
				// Exceptions from the open are reported here, so a failed open returns null
				// instead of throwing.
				openDialogInFrame(dialogName, link, dialogKey, dialogProperties, progress, null, useDialogCache, inWorkArea, preopen, runnableResult);
			} catch(NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			} catch(MExternalError e) {
				MClientGlobals.caughtException(e);
			}

			JFrame frame = runnableResult.getFrame();
			if(frame != null) {
				if(preopen) {
					// A successful preopen is stored and its pending mark cleared. The frame stays
					// hidden because preopens pass inWorkArea false, which the call above passes
					// on as showWindow.
					addPreopenedDialog(dialogName, runnableResult.getFrame(), runnableResult.getDialog());
					if(isDialogWaitingToBePreopened(dialogName)) {
						dialogHasBeenPreopened(dialogName);
					}
				}

				// Each frame that closes triggers a new preopen for its name, which does nothing
				// unless preopening is active.
				frame.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosed(WindowEvent e) {
						preopenDialogIfNotAlreadyPreopened(dialogName);
					}
				});

				// Visible opens join the work area's frame list now; preopened frames join it when
				// they are taken into use.
				if(inWorkArea && !preopen) {
					frameHandler.addFrame(frame);
				}
				MJWindowUtil.moveFrameToFront(frame);
			}
			return frame;
		} finally {
			if(inWorkArea && !preopen && mainWorkAreaFrame != null && oldCursor != null) {
				mainWorkAreaFrame.setCursor(oldCursor);
			}
		}
	}

	/**
	 * Default settings from the API dialog, with the height grown by the bars and the dialog's
	 * extra height. For example, a default height of 400 with a 30 pixel toolbar, a 22 pixel menu
	 * bar and no extra height gives 452. The bar heights are read once, when this method is
	 * called.
	 */
	private MWindowSettings calculateDefaultWindowSettings(MJBasicDialog dialog, JMenuBar menuBar, JToolBar toolBar) {
		final MWindowSettings dws = dialog.getAPIBasicDialog().getDefaultWindowSettingsRef();
		final int toolBarHeight = toolBar != null ? (int)toolBar.getPreferredSize().getHeight() : 0;
		final int menuBarHeight = menuBar != null ? (int)menuBar.getPreferredSize().getHeight() : 0;
		final int extraHeight = dialog.getAddedExtraHeight();
		return new MWindowSettings() {
			@Override
			public int getTop() {
				return dws.getTop();
			}

			@Override
			public int getLeft() {
				return dws.getLeft();
			}

			@Override
			public int getWidth() {
				return dws.getWidth();
			}

			@Override
			public int getHeight() {
				return dws.getHeight() + toolBarHeight + menuBarHeight + extraHeight;
			}

			@Override
			public Integer getExtendedState() {
				return dws.getExtendedState();
			}
		};
	}

	/**
	 * Opens a dialog as a tab of the main work area. Does nothing without a main work area, and
	 * only selects the tab when the dialog is already there. On failure the tab that was added is
	 * removed and, when the cache was used, the open is tried once more without it.
	 */
	public void openDialogInPanel(final String dialogName, final String caption, final String layoutSpec, final Action closeAction, final Action exportTabsAction, final Action importTabsAction,
			final MGlobalDataModel.MDialogProperties dialogProperties, final boolean useDialogCache, final boolean synchronous, final boolean preopen) throws NotLoggedInException, MExternalError {
		if(mainWorkAreaFrame != null) {

			// try to select in case the dialog is already shown - and then leave
			if(workArea.getDialog(dialogName) != null) {
				mainWorkAreaFrame.selectDialogPanel(dialogName);
				return;
			}

			// activate the dialog
			final MJDialogPanel dialogPanel = new MJDialogPanel(mtext);

			final DialogState oldDialogState = workArea.getOldDialogState(dialogName);
			Runnable onOpen = new Runnable() {
				@Override
				public void run() {
					if(oldDialogState != null) {
						dialogPanel.setDialogState(oldDialogState);
					}
					mainWorkAreaFrame.addDialogPanel(dialogPanel, caption, -1);
					mainWorkAreaFrame.selectDialogPanel(dialogName);
				}
			};

			MIOpenDialogFailed openFailed = new MIOpenDialogFailed() {
				@Override
				public boolean run() {
					// In the case of a cached dialog spec or layout we try the
					// open outside of a cache.

					// if the tab has already been added in the main work area, we remove it now
					mainWorkAreaFrame.removeDialogPanel(dialogPanel, true);
					// The retry passes useDialogCache false, so a second failure reaches this
					// callback with the cache off, returns false and lets the caller show its
					// alert.
					if(useDialogCache) {
						// we only try again if we used the cache
						try {
							openDialogInPanel(dialogName, caption, layoutSpec, closeAction, exportTabsAction, importTabsAction, dialogProperties, false, synchronous, false);
						} catch(NotLoggedInException e) {
							MClientGlobals.caughtException(e);
						} catch(MExternalError e) {
							MClientGlobals.caughtException(e);
						}
						return true;
					}
					return false;
				}
			};

			// With a stored tab state, the state's kernel key is reused and false goes in the
			// synchronous position.
			if(oldDialogState != null) {
				openDialogInPanel(mainWorkAreaFrame, dialogPanel, dialogName, layoutSpec, oldDialogState.getKernelKey(), closeAction, exportTabsAction, importTabsAction,
						dialogProperties, useDialogCache, false, onOpen, null, openFailed, preopen);
			} else {
				openDialogInPanel(mainWorkAreaFrame, dialogPanel, dialogName, layoutSpec, null, closeAction, exportTabsAction, importTabsAction,
						dialogProperties, useDialogCache, synchronous, onOpen, null, openFailed, preopen);
			}
		}
	}

	/**
	 * Chooses parameter or normal dialog properties when none are given; parameter dialogs are
	 * opened without a kernel key. The values in the synchronous and preopen positions land in the
	 * private overload's useDefaultPreWorkAreaUserSettings and omitAlertOnReplyException
	 * parameters.
	 */
	public void openDialogInPanel(
			final MJWorkAreaFrame mfFrame, final @Nonnull MJDialogPanel mjDialogPanel,
			final String dialogName, final String layoutSpec, final KernelListedKey kernelKey, final Action closeAction, final Action exportTabsAction, final Action importTabsAction,
			final MGlobalDataModel.MDialogProperties dialogProperties, final boolean useDialogCache, final boolean synchronous, Runnable onOpen, Runnable afterOpen, MIOpenDialogFailed openFailed,
			final boolean preopen) throws NotLoggedInException, MExternalError {
		if(getGlobalDataModel().isParameterDialog(dialogName)) {
			openDialogInPanel(mfFrame, mjDialogPanel, dialogName, layoutSpec, null, dialogProperties != null ? dialogProperties : MGlobalDataModel.createParameterDialogProperties(),
					closeAction, exportTabsAction, importTabsAction, useDialogCache, synchronous, onOpen, afterOpen, openFailed, preopen);
		} else {
			openDialogInPanel(mfFrame, mjDialogPanel, dialogName, layoutSpec, kernelKey, dialogProperties != null ? dialogProperties : MGlobalDataModel.createDialogProperties(),
					closeAction, exportTabsAction, importTabsAction, useDialogCache, synchronous, onOpen, afterOpen, openFailed, preopen);
		}
	}

	private void openDialogInPanelFailedAlertWrongDialogSpecsOrFavorites(MGlobalDataModel.BasicDialogMenuItem item) {
		openDialogInPanelFailedAlert(mtext.CouldNotOpenTabBecauseOfDialogSpecOrFavoriteErrors(item.getTitle()));
	}

	private void openDialogInPanelFailedAlertNotStarted(MGlobalDataModel.BasicDialogMenuItem item) {
		openDialogInPanelFailedAlert(mtext.CouldNotOpenTabBecauseOfDialogCouldNotStart(item.getTitle()));
	}

	private void openDialogInPanelFailedAlert(MGlobalDataModel.BasicDialogMenuItem item, Exception e) {
		openDialogInPanelFailedAlert(mtext.CouldNotOpenTabBecauseOfError(item.getTitle(), e.getLocalizedMessage()));
	}

	/**
	 * Error alerts for tabs that failed to open are shown unless an ini exists and turns them off;
	 * they are owned by the global test root frame.
	 */
	private void openDialogInPanelFailedAlert(String message) {
		final MZalralixIni zalralixIni = globalDataModel.getZalralixIni();
		if(zalralixIni == null || zalralixIni.isTabOpenErrorAlertsEnabled()) {
			new MJAlerts(globalDataModel.getAlertPreferences(),
					(MINonNullComponentReference)MJDialogUtil.getGlobalRootFrameForTest()).showError(message);
		}
	}

	/**
	 * Creates the tab's dialog, menus, shortcuts and content, then starts it if the user may read
	 * it. Access needs an enabled menu item for the name and a dialog access with get rights;
	 * properties without access control use the allow-all access. Without access the dialog is
	 * created with preStart false and blocked instead of started.
	 */
	private void openDialogInPanel(MJWorkAreaFrame frame, @Nonnull final MJDialogPanel dialogPanel, final String dialogName, String layoutSpec, KernelListedKey kernelKey, MGlobalDataModel.MDialogProperties properties,
			Action closeDlgAction, Action exportTabsAction, Action importTabsAction, boolean useDialogCache, final boolean useDefaultPreWorkAreaUserSettings, final Runnable preStartDialogSuccedeedRunnable,
			Runnable postStartDialogRunnable, MIOpenDialogFailed openDialogFailed, boolean omitAlertOnReplyException) throws NotLoggedInException, MExternalError {
		MJAlerts alerts = new MJAlerts(globalDataModel.getAlertPreferences(), MJDialogUtil.createComponentReference(dialogPanel));
		MJProgressBar progressBar = new MJProgressBar(mtext, MJDialogUtil.createComponentReference(dialogPanel));
		MJFileSelection fileSelection = new MJFileSelection(MJDialogUtil.createComponentReference(dialogPanel), mtext);
		MGlobalDataModel.BasicDialogMenuItem item = globalDataModel.getMenuMenu().getBasicDialogMenuItem(dialogName);
		MDialogAccess access;
		if(properties.accessControl()){
			access = globalDataModel.getDialogList().getDialogAccess(dialogName);
		}
		else{
			access = globalDataModel.getDialogList().getAllowAllDialogAccess();
		}
		final boolean dialogAccessOK = (item != null) && item.isEnabled() && (access != null) && (access.isGet());
		try {
			// Lets the close-other-tabs action find its dialog, which exists only after
			// createDialog returns.
			final AtomicReference<MJMSLDialog> mslJDlgRef = new AtomicReference<MJMSLDialog>();
			final MJMSLDialog mslJDlg = createDialog(dialogName, layoutSpec, null, kernelKey, properties, closeDlgAction, frame.createCloseOtherTabsAction(mslJDlgRef), exportTabsAction, importTabsAction,
					new MJDialogContainer.Panel(dialogPanel) {
						// Initial focus is set unless the tabbed pane already owns it.
						@Override
						public boolean isInitialFocusToBeSet() {
							if (dialogPanel != null) {
								JTabbedPane _jTabbedPane = dialogPanel.getTabbedPane();
								if (_jTabbedPane != null) {
									return !_jTabbedPane.isFocusOwner();
								}
								else {
									return true;
								}
							}
							else {
								return true;
							}
						}
					},
					new MJWorkAreaAlerts(frame, dialogPanel, null, alerts), progressBar, fileSelection, new MCDialogParameters(), useDialogCache, null, dialogAccessOK, false, useDefaultPreWorkAreaUserSettings,
					false, null, null, new IMParserWarning() {
						@Override
						public void semWarning(final String semWarning) {
							MJEventUtil.invokeLastWhenIdle(new Runnable() {
								@Override
								public void run() {
									alerts.showNotification(semWarning);
								}
							});
						}
					});

			final MMSLDialog mslDlg = mslJDlg.getAPIDialog();

			mslJDlgRef.set(mslJDlg);

			MBasicDialog.StartingListener startingListener;

			// Same one-time start listener as in createDialog, here for this tab's runnables.
			class OpenDialogListener implements MBasicDialog.BlockedListener, MBasicDialog.StartingListener, MBasicDialog.StartListener {

				private void OpenDialogBlockedOrStarted() {
					if (postStartDialogRunnable != null) {
						postStartDialogRunnable.run();
					}
					mslDlg.removeBlockedListener(this);
					mslDlg.removeStartingListener(this);
					mslDlg.removeStartedListener(this);
				}

				private void OpenDialogStarting() {
					if (preStartDialogSuccedeedRunnable != null) {
						preStartDialogSuccedeedRunnable.run();
					}
					mslDlg.removeStartingListener(this);
				}

				@Override
				public void blockedChanged() {
					if (mslDlg.isBlocked()) {
						OpenDialogBlockedOrStarted();
					}
				}

				@Override
				public void startingChanged() {
					if (mslDlg.isStarting()) {
						OpenDialogStarting();
					}
				}

				@Override
				public void startChanged() {
					if (mslDlg.isStarted()) {
						OpenDialogBlockedOrStarted();
					}
				}
			}
			startingListener = new OpenDialogListener();
			mslDlg.addBlockedListener((OpenDialogListener)startingListener);
			mslDlg.addStartingListener((OpenDialogListener)startingListener);
			mslDlg.addStartedListener((OpenDialogListener)startingListener);

			// The Swing dialog is set before the API dialog, so the panel's icon and title getters
			// have both by the time the API dialog's property changes fire.
			dialogPanel.setJMSLDialog(mslJDlg);
			dialogPanel.setMSLDialog(mslJDlg.getAPIDialog());

			mslJDlg.addAncestorListener(mslJDlg);

			JMenuBar dialogMenu;
			dialogMenu = new JMenuBar();
			// The menu bar is stored as a client property of the panel instead of being set on a
			// window.
			MJGuiClientProperties.setMenuBar(dialogPanel, dialogMenu);
			final boolean findSuppressed = mslJDlg.getAPIDialog() instanceof MDBDialog ? ((MDBDialog)mslJDlg.getAPIDialog()).isFindSupressed() : false;
			setupDialogMenuStandAloneAsPanel(dialogPanel, mslJDlg, dialogMenu, properties.isParameterDialog(), findSuppressed, closeDlgAction, exportTabsAction, importTabsAction);
			applyAllShortcutsToComponent(mslJDlg);

			MJClientGUIUtils.assignMenuMnemonics(dialogMenu);

			mslJDlg.setupContextMenus(true);

			setUpContentPane(dialogPanel, mslJDlg, mslJDlg.createToolBar(null, true), false, true);

			// The tab is already fully assembled at this point, so a dialog that is then blocked
			// for lack of access still shows its menus and toolbar.
			if (dialogAccessOK) {
				try {
					mslDlg.start(omitAlertOnReplyException);
					boolean fail = false;
					// After a start, failed spec or favorite checks are tested before the
					// not-started check, and at most one failure callback runs; its alert is shown
					// only when the callback returns false.
					if (!fail && (!mslDlg.checkDialogSpecsOk() || !mslDlg.checkFavoritesOk()) && openDialogFailed != null) {
						fail = true;
						if (!openDialogFailed.run()) {
							openDialogInPanelFailedAlertWrongDialogSpecsOrFavorites(item);
						}
					}
					if (!fail && !mslDlg.isStarted() && openDialogFailed != null) {
						fail = true;
						if (!openDialogFailed.run()) {
							openDialogInPanelFailedAlertNotStarted(item);
						}
					}
				}
				catch (MDDFromServer.MScriptCanceledException _se) {
					mslDlg.block();
				}
				catch (final MTimeoutError _te) {
					// keep retrying the start with growing delays until it succeeds or fails for good
					MJEventUtil.invokeLastWhenIdle(new Runnable() {
						@Override
						public void run() {
							// Retry thread: it sleeps, posts a start attempt to the event thread,
							// then waits on startedLock until the attempt reports success, failure
							// or timeout. Success or failure ends the loop; a timeout clears its
							// flag and tries again. The sleep grows by 500 ms up to 2000 ms: 150,
							// 650, 1150, 1650, then 2000 each time.
							Thread t = new Thread() {
								private boolean startSucceeded = false;
								private boolean startFailed = false;
								private boolean startTimedout = false;
								private Object startedLock = new Object();

								private int timeToSleep = 150;
								private final static int maxTimeToSleepIncrement = 500;
								private final static int maxTimeToSleep = 2000;

								@Override
								public void run() {
									while (true) {
										try {
											Thread.sleep(timeToSleep);
											timeToSleep = Math.min(maxTimeToSleep, timeToSleep + maxTimeToSleepIncrement);
										}
										catch (InterruptedException ex) {
										}

										MJEventUtil.invokeLastWhenIdle(new Runnable() {
											@Override
											public void run() {
												// An attempt is made only while the dialog is
												// neither started nor marked as pre-start failed.
												if (!mslDlg.isStarted() && !mslDlg.isPreStartFailed()) {
													try {
														boolean fail = false;

														mslDlg.start(omitAlertOnReplyException);

														if (!fail && (!mslDlg.checkDialogSpecsOk() || !mslDlg.checkFavoritesOk())) {
															synchronized (startedLock) {
																startFailed = true;
																startedLock.notifyAll();
															}
															if (openDialogFailed != null) {
																fail = true;
																if (!openDialogFailed.run()) {
																	openDialogInPanelFailedAlertWrongDialogSpecsOrFavorites(item);
																}
															}
														}
														if (!fail && !mslDlg.isStarted()) {
															synchronized (startedLock) {
																startFailed = true;
																startedLock.notifyAll();
															}
															if (openDialogFailed != null) {
																fail = true;
																if (!openDialogFailed.run()) {
																	openDialogInPanelFailedAlertNotStarted(item);
																}
															}
														}

														// Success is signalled only when the dialog has
														// started and both checks pass.
														if (mslDlg.isStarted() && mslDlg.checkDialogSpecsOk() && mslDlg.checkFavoritesOk()) {
															synchronized (startedLock) {
																startSucceeded = true;
																startedLock.notifyAll();
															}
														}

													}
													catch (NotLoggedInException nle) {
														// Not logged in, a canceled script and other
														// external errors all block the dialog and end the
														// retries.
														mslDlg.block();
														synchronized (startedLock) {
															startFailed = true;
															startedLock.notifyAll();
														}
														if (openDialogFailed != null) {
															if (!openDialogFailed.run()) {
																openDialogInPanelFailedAlert(item, nle);
															}
														}
														else {
															MClientGlobals.caughtException(nle);
														}
													}
													catch (MDDFromServer.MScriptCanceledException _se2) {
														mslDlg.block();
														synchronized (startedLock) {
															startFailed = true;
															startedLock.notifyAll();
														}
														if (openDialogFailed != null) {
															if (!openDialogFailed.run()) {
																openDialogInPanelFailedAlert(item, _se2);
															}
														}
													}
													catch (MExternalError ee) {
														mslDlg.block();
														synchronized (startedLock) {
															startFailed = true;
															startedLock.notifyAll();
														}
														if (openDialogFailed != null) {
															if (!openDialogFailed.run()) {
																openDialogInPanelFailedAlert(item, ee);
															}
														}
														else {
															MClientGlobals.caughtException(ee);
														}
													}
													catch (MTimeoutError _te2) {
														// A further timeout wakes the waiting thread without
														// ending it, so the loop sleeps longer and tries
														// again.
														synchronized (startedLock) {
															startTimedout = true;
															startedLock.notifyAll();
														}
													}
												}
											}
										});
										synchronized (startedLock) {
											while (!startSucceeded && !startFailed && !startTimedout) {
												try {
													startedLock.wait();
												}
												catch (InterruptedException e) {
												}
											}
											if (startSucceeded || startFailed) {
												break;
											}
											startTimedout = false;
										}
									}
								}
							};
							t.setPriority(Thread.NORM_PRIORITY);
							t.start();
						}
					});
				}
			}
			else {
				// Without access the tab keeps a blocked dialog.
				mslDlg.block();
			}
		}
		catch (MDialogAPIException.DialogOpenCanceled _doc) {
			// A canceled open only runs the failure callback; its result is ignored and nothing is
			// reported.
			if (openDialogFailed != null) {
				openDialogFailed.run();
			}
		}
		catch (MDialogAPIException.DialogOpenFailure _dof) {
			// Other open failures are reported unless the failure callback retried the open.
			if (openDialogFailed != null) {
				if (!openDialogFailed.run()) {
					MClientGlobals.caughtException(_dof);
				}
			}
			else {
				MClientGlobals.caughtException(_dof);
			}
		}
		catch (NotLoggedInException nle) {
			if (openDialogFailed != null) {
				if (!openDialogFailed.run()) {
					MClientGlobals.caughtException(nle);
				}
			}
			else {
				MClientGlobals.caughtException(nle);
			}
		}
		catch (MExternalError ee) {
			if (openDialogFailed != null) {
				if (!openDialogFailed.run()) {
					MClientGlobals.caughtException(ee);
				}
			}
			else {
				MClientGlobals.caughtException(ee);
			}
		}
	}

	/**
	 * Applet overloads choose parameter or normal properties and pass the optional applet key on.
	 */
	public void openDialogInApplet(@Nonnull final MJApplet applet, String dialogName, String dialogTitle, boolean parameter, MCDialogParameters parameters, Runnable startedDialogRunnable) throws MDialogAPIException.DialogOpenFailure, NotLoggedInException, MExternalError {
		openDialogInApplet(applet, dialogName, dialogTitle, null, parameter, parameters, startedDialogRunnable);
	}

	public void openDialogInApplet(@Nonnull final MJApplet applet, String dialogName, String dialogTitle, MCDialogAppletKey appletKey, boolean parameter, MCDialogParameters parameters,
			Runnable startedDialogRunnable) throws MDialogAPIException.DialogOpenFailure, NotLoggedInException, MExternalError {
		if (parameter) {
			openDialogInApplet(applet, dialogName, dialogTitle, MGlobalDataModel.createParameterDialogProperties(), appletKey, parameters, startedDialogRunnable);
		}
		else {
			openDialogInApplet(applet, dialogName, dialogTitle, MGlobalDataModel.createDialogProperties(), appletKey, parameters, startedDialogRunnable);
		}
	}

	/**
	 * Fills the applet with the dialog: a menu bar on the applet's root pane unless disabled, the
	 * content pane with or without a toolbar, then a start with or without the applet key.
	 * startedDialogRunnable runs only if the start leaves the dialog started, or later through
	 * handleStartTimeout after a timeout.
	 */
	public void openDialogInApplet(@Nonnull final MJApplet applet, final String dialogName, String dialogTitle, final MGlobalDataModel.MDialogProperties properties, MCDialogAppletKey appletKey,
			MCDialogParameters parameters, Runnable startedDialogRunnable) throws MDialogAPIException.DialogOpenFailure, NotLoggedInException, MExternalError {

		MJAlerts alerts = new MJAlerts(globalDataModel.getAlertPreferences(), (MINonNullComponentReference) MJDialogUtil.createAppletReference(applet));
		MJProgressBar progressBar = new MJProgressBar(mtext, MJDialogUtil.createComponentReference(applet));
		MJFileSelection fileSelection = new MJFileSelection((MINonNullComponentReference) MJDialogUtil.createAppletReference(applet), mtext);
		final AtomicReference<MJMSLDialog> mslJDlgRef = new AtomicReference<MJMSLDialog>();
		// Uses the dialog cache and passes preStart and the three user setting flags as true.
		final MJMSLDialog mslJDlg = createDialog(dialogName, dialogTitle, appletKey, null, properties, null, null, null, null, applet, alerts, progressBar, fileSelection, parameters, true, null, true,
				true, true, true, new Runnable() {
					@Override
					public void run() {
						if (!getGlobalDataModel().getEnvironment().getDisableXSDUserSettings()) {
							MJMSLDialog _mslJDlg = mslJDlgRef.get();
							if (_mslJDlg != null) {
								final MMSLDialog _mslDialog = _mslJDlg.getAPIDialog();
								if (_mslDialog != null) {
									FrameState savedDialogState = null;
									// Search and layout states are restored from the stored frame
									// state; its frame part is kept and written back unchanged
									// with every save.
									DialogFrameState savedDialogFrameState = _mslDialog.getDialogFrameState();
									if (savedDialogFrameState != null) {
										_mslJDlg.setSearchState(savedDialogFrameState.getSearchState());
										_mslJDlg.setSearchSplitState(savedDialogFrameState.getSearchSplitState());
										_mslJDlg.setLayoutStates(savedDialogFrameState.getLayoutState());
										savedDialogState = savedDialogFrameState.getFrameState();
									}
									final FrameState frameState = savedDialogState;
									_mslDialog.addSaveUserSettingsListener(new MBasicDialog.SaveUserSettingsListener() {
										@Override public void saveUserSettings() {
											try {
												DialogFrameState frameState0 = _mslDialog.getDialogFrameState();

												DialogState _dialogState = _mslJDlg.getDialogState();
												DialogFrameState frameState1 = new DialogFrameState(
														_dialogState.getDialogName(), _dialogState.getDialogTitle(), _dialogState.getKernelKey(), _dialogState.getSearchState(), _dialogState.getSearchSplitState(), _dialogState.getLayoutState(),
														frameState);

												// Saves when exactly one state is null, or when both
												// exist and differ.
												boolean save = (frameState0 != null) != (frameState1 != null)
														|| (frameState0 != null && frameState1 != null && !frameState0.equals(frameState1));
												if (save) {
													// Make sure memory settings are uptodate
													_mslDialog.setDialogFrameState(frameState1);
													getGlobalDataModel().getAppcall().saveDialogFrameState(frameState1, _mslDialog.getDialogName(), getGlobalDataModel().getPreferences().getUseDialogCache());
												}
											}
											catch (NotLoggedInException nle) {
												MClientGlobals.caughtException(nle);
											}
											catch (MExternalError ee) {
												MClientGlobals.caughtException(ee);
											}
										}
									});
								}
							}
						}
					}
				}, null, new IMParserWarning() {
					@Override
					public void semWarning(final String semWarning) {
						MJEventUtil.invokeLastWhenIdle(new Runnable() {
							@Override
							public void run() {
								alerts.showNotification(semWarning);
							}
						});
					}
				});
		mslJDlgRef.set(mslJDlg);

		mslJDlg.addAncestorListener(mslJDlg);
		applyAllShortcutsToComponent(mslJDlg);

		JMenuBar dialogMenu = null;
		// The menu bar and the toolbar can each be turned off through the dialog parameters.
		if (!parameters.isMenuBarDisabled()) {
			dialogMenu = new JMenuBar();
			applet.getRootPane().setJMenuBar(dialogMenu);

			setupAppletMenu(applet, mslJDlg, dialogMenu, properties.isParameterDialog());

			MJClientGUIUtils.assignMenuMnemonics(dialogMenu);
		}

		mslJDlg.setupContextMenus(true);

		Container contentPane = applet.getContentPane();

		if (!parameters.isToolBarDisabled()) {
			setUpContentPane(contentPane, mslJDlg, mslJDlg.createToolBar(null, true), true, false);
		}
		else {
			setUpContentPane(contentPane, mslJDlg, true);
		}

		// A canceled script blocks the dialog; a timeout starts the retry thread, which runs
		// startedDialogRunnable once the start succeeds.
		try {
			if (appletKey == null) {
				mslJDlg.getAPIDialog().start(false);
			}
			else {
				mslJDlg.getAPIDialog().start(appletKey, false);
			}
			if (mslJDlg.getAPIDialog().isStarted() && (startedDialogRunnable != null)) {
				startedDialogRunnable.run();
			}
		}
		catch (MDDFromServer.MScriptCanceledException _se) {
			mslJDlg.getAPIDialog().block();
		}
		catch (MTimeoutError te) {
			handleStartTimeout(mslJDlg, appletKey, startedDialogRunnable, false);
		}
	}

	/**
	 * Lays out the dialog with BorderLayout. With a toolbar, the toolbar and a gradient go north
	 * in a vertical box; without one only the top-window gradient is added, and none at all when
	 * the Mac menu bar is in use.
	 */
	private void setUpContentPane(Container contentPane, MJMSLDialog mslJDlg, JToolBar toolBar, boolean includeDebugPanelOnRight, boolean inWorkArea) {
		setUpContentPane(contentPane, mslJDlg, includeDebugPanelOnRight);
		if (toolBar != null) {
			JPanel auxPanel = new JPanel();
			auxPanel.setLayout(new BoxLayout(auxPanel, BoxLayout.Y_AXIS));
			auxPanel.add(ToolBarMoreButton.wrapToolBar(toolBar));
			// The toolbar sits above the gradient in a vertical box; inWorkArea picks the work-area
			// gradient over the top-window one.
			auxPanel.add(inWorkArea ? MJClientGUIUtils.selectGradientColors(new JWorkAreaPanelTopGradient())
					: MJClientGUIUtils.selectGradientColors(new JTopWindowGradient()));
			contentPane.add(auxPanel, BorderLayout.NORTH);
		}
		else{
			if (!MThisPlatform.getThisPlatform().isUsingMacOSXMenuBar()) {
				// That one not mac
				contentPane.add(MJClientGUIUtils.selectGradientColors(new JTopWindowGradient()), BorderLayout.NORTH);
			}
		}
	}

	private void setUpContentPane(Container contentPane, MJMSLDialog mslJDlg, boolean includeDebugPanelOnRight) {
		setUpContentPane(contentPane, mslJDlg.getDialogName(), includeDebugPanelOnRight);
		contentPane.add(mslJDlg, BorderLayout.CENTER);
	}

	/**
	 * With includeDebugPanelOnRight set, adds a debug panel at BorderLayout.WEST that is visible
	 * only while the environment writes debug output. Its Stop button stops logging output, and
	 * its Show log button opens the debug log file through the desktop. The indicator hook is
	 * removed when the root pane's dispose action runs.
	 */
	private void setUpContentPane(Container contentPane, String dialogName, boolean includeDebugPanelOnRight) {
		contentPane.setLayout(new BorderLayout());

		if (includeDebugPanelOnRight) {
			final MEnvironment env = globalDataModel.getEnvironment();

			// add "stop debug" functionality
			final JDebugPanel debugPanel = new JDebugPanel();
			debugPanel.getStopButton().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					env.stopGeneratingLoggingOutput();
				}
			});

			// add "show log" functionality
			debugPanel.getShowLogButton().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					MDesktop desktop = MDesktopFactory.getDesktop();
					if (desktop != null) {
						try{
							// Failures to open the log file are ignored.
							desktop.open(MJDialogUtil.createComponentReferenceIf((Component)contentPane),
									new File(MClientGlobals.getDebugLogFileFullPathFileName()));
						}
						catch (IOException e) {
						}
					}
				}
			});

			// assemble
			contentPane.add(debugPanel, BorderLayout.WEST);

			// add environment hook
			MDialogEnvironment.DebugOutputIndicator debugOutputIndicator = new MDialogEnvironment.DebugOutputIndicator() {
				@Override
				public void setWritingDebugOutputOn() {
					debugPanel.setVisible(true);
				}

				@Override
				public void setWritingDebugOutputOff() {
					debugPanel.setVisible(false);
				}
			};
			env.registerDebugOutputIndicator(debugOutputIndicator);

			// have one go at displaying whether debug output is being generated.
			debugPanel.setVisible(env.isWritingDebugOutput());

			// ensure the environment hook is removed when the debug panel goes away.
			final MDialogEnvironment.DebugOutputIndicator di0 = debugOutputIndicator;
			// The dispose action is attached to the content pane's root pane as found at this
			// moment.
			MJDisposeAction.MJDisposeActionUtils.addDisposeAction(SwingUtilities.getRootPane(contentPane), new MJDisposeAction() {
				@Override
				public void disposeAction() {
					env.deRegisterDebugOutputIndicator(di0);
				}
			});
			// When the environment ignored a version violation, its text is shown at the bottom in
			// a read-only, disabled text area.
			if (env.hasIgnoredVersionViolation()) {
				JTextArea warning = new JTextArea(env.getIgnoredVersionViolationText());
				warning.setForeground(Color.black);
				warning.setBackground(new Color(243, 152, 168));

				warning.setEditable(false);
				warning.setRequestFocusEnabled(false);
				warning.setEnabled(false);
				contentPane.add(warning, BorderLayout.SOUTH);
			}
		}    // debug panel
	}

	/**
	 * Read from the login data on each call, not kept.
	 */
	private boolean isPasswordExpired() {
		return globalDataModel.getAppcall().getLoginData().isPasswordExpired();
	}

	/** Opens the main work area frame and the windows of the previous session as set up in the user settings. **/
	public void openStartFrame() {
		// Called once after login. In robot login mode it opens the work area and hands it to the
		// robot. Otherwise, when settings exist and the reopen-at-start preference is on, it
		// restores the work area and the last session's windows on a background thread, and
		// preopening starts after them. Without settings, or with the preference off, preopening
		// is not started here.
		MClientGlobals clientGlobals = MClientGlobals.getClientGlobals();

		// Retrieves the settings stored by the user in the previous session
		globalUserSettings = globalDataModel.getAppcall().getGlobalSettings();

		// Start preloading classes
		clientGlobals.startPreloadClasses();

		if(MClientGlobals.isRobotLoginMode()) {
			// Open the main work area frame and let the robot login open the first window.
			System.out.println("Tree loaded");
			createMainWorkAreaFrame();
			MJRobotLogin.openFirstWindow(getMainWorkAreaFrame());
		} else {
			List<String> openWindows = null;
			// An expired password reopens only the first dialog of the menu and skips the work
			// area.
			if(globalUserSettings != null && globalDataModel.getPreferences().getOpenWindowsAtStart()) {
				if(globalUserSettings.isMainWorkAreaOpen() && !isPasswordExpired() && !MJClientGUIUtils.isApplicationAutoStarted()) {
					createMainWorkAreaFrame();
				}
				if(isPasswordExpired()) {
					openWindows = new ArrayList<String>();
					final MGlobalDataModel.BasicDialogMenuItem dialogAtStartup = globalDataModel.getMenuMenu().getFirstDialogMenuItem();
					if(dialogAtStartup != null) {
						openWindows.add(dialogAtStartup.getName());
					}
				} else if(!MJClientGUIUtils.isApplicationAutoStarted()) {
					openWindows = globalUserSettings.getOpenWindows();
				}
				if(openWindows != null && openWindows.size() > 0) {
					final List<String> openWindows_ = openWindows;
					MJEventUtil.invokeLastWhenIdle(new Runnable() {
						@Override
						public void run() {
							final MJProgressBar progBar = new MJProgressBar(mtext, MJDialogUtil.getGlobalRootFrameForProgressBars());
							progBar.setCancelText(mtext.StopButton());
							// Uncaught errors of the reopen thread, including the MInternalError
							// that openWindows throws, are reported against the main work area
							// frame.
							ThreadGroup threadGroup = new ThreadGroup("openWindowsThreadGroup") {
								@Override
								public void uncaughtException(final Thread t, final Throwable e) {
									MClientGlobals.uncaughtException(MJDialogUtil.createComponentReferenceIf(mainWorkAreaFrame), e, true);
								}
							};
							Thread thread = new Thread(threadGroup, "openWindowsThread") {
								@Override
								public void run() {
									openWindows(openWindows_, progBar);
								}
							};
							thread.setDaemon(true);
							thread.start();
						}
					});
				} else {
					startFirstPreopenThread();
				}
			}
		}
		if(globalDataModel.getPreferences().getUseDialogCache()) {
			startCleanCacheThread();
		}
	}

	// Reopens the given windows while showing progress. A failure to open a window is rethrown unless
	// the "ignore_open_window_failure" preference is set; then it is only shown as an error alert.
	private void openWindows(final List<String> openWindows, final MJProgressBar progBar) {
		// Runs on the reopen thread. Windows are opened from the last list entry to the first,
		// each on the event thread while this thread waits. The counter counts up while percent is
		// the share already done: with 4 windows, index 3 is 1 of 4 at 0%, index 2 is 2 of 4 at
		// 25%, then 50% and 75%, and 100% after the loop.
		Preferences resourceNode = MLocalPreferences.getUserNode();
		final Preferences prefs = resourceNode;
		// The flag is set to true just before a failure is rethrown, and reset to false only when
		// the loop completes; so after a run that failed, the next run shows alerts instead of
		// stopping.
		boolean ignoreOpenWindowFailure = resourceNode.getBoolean("ignore_open_window_failure", false);
		final int nWindows = openWindows.size();

		if(progBar != null && nWindows > 0) {
			MJEventUtil.invokeWhenIdle(new Runnable() {
				@Override
				public void run() {
					progBar.createProgressBar(mtext.OpeningWindows(), "Reopening windows from last session...", nWindows > 1);
					try {
						progBar.showProgressBar();
					} catch(MJDialog.MJDialogForciblyClosed ex) {
					}
				}
			});
			// Blocks until an empty task has run on the event thread after the progress bar was
			// posted.
			MJEventUtil.invokeLastWhenIdleAndWait(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
		for(int i = nWindows - 1; i >= 0; i--) {
			final int percent = ((nWindows - i - 1) * 100) / nWindows;
			final String name = openWindows.get(i);
			final MGlobalDataModel.BasicDialogMenuItem item = this.globalDataModel.getMenuMenu().getBasicDialogMenuItem(name);
			// Missing or disabled items are not opened but still move the progress bar; Stop or a
			// closed bar ends the loop.
			if(item == null || !item.isEnabled()) {
				if(progBar != null && progBar.isForciblyClosed()) {
					break;
				}
				String itemName = item != null ? item.getTitle() : name;
				if(progBar != null
						&& !progBar.updateProgressBar(mtext.OpeningWindowListItem(itemName, new Integer(nWindows - i).toString(), new Integer(nWindows).toString()),
								percent)) {
					break;
				}
			} else {
				if(progBar != null && progBar.isForciblyClosed()
						|| progBar != null
								&& !progBar.updateProgressBar(mtext.OpeningWindowListItem(item.getTitle(), new Integer(nWindows - i).toString(), new Integer(nWindows).toString()),
										percent)) {
					break;
				}
				MJEventUtil.invokeLastWhenIdleAndWait(new Runnable() {
					@Override
					public void run() {
						try {
							JFrame frame = openDialogInFrame(item.getName(), "", item.getDialogProperties(), false, false);
							if(frame != null) {
								// Reopened windows are added to the ordered list, so the next save
								// keeps them.
								getFrameHandler().addFrameToOrderedList(name);
								MJFrameUtil.setVisible(frame, true);
							}
						} catch(Throwable t) {
							if(!ignoreOpenWindowFailure) {
								if(progBar != null) {
									progBar.stopProgressBar();
								}
								prefs.putBoolean("ignore_open_window_failure", true);
								throw new MInternalError(t);
							} else {
								new MJAlerts(globalDataModel.getAlertPreferences(), MJDialogUtil
										.createComponentReferenceIf(mainWorkAreaFrame)).showError(mtext
										.CouldNotOpenWindow(item.getTitle(), t.getMessage()));
							}
						}
					}
				});
			}
		}
		if(progBar != null && !progBar.isForciblyClosed() && nWindows > 0) {
			progBar.updateProgressBar("", 100);
			MJEventUtil.invokeLastWhenIdleAndWait(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		MJEventUtil.invokeLastWhenIdleAndWait(new Runnable() {
			@Override
			public void run() {
				if(progBar != null && (!progBar.isForciblyClosed() && nWindows > 0)) {
					progBar.stopProgressBar();
				}
				// If every frame ended up iconified, the main work area is restored.
				if(mainWorkAreaFrame != null && !MJClientGUIUtils.isApplicationAutoStarted() && MJWindowUtil.isAllFramesIconized()) {
					MJWindowUtil.deIconifyFrame(mainWorkAreaFrame);
				}
				prefs.putBoolean("ignore_open_window_failure", false);
				startFirstPreopenThread();
			}
		});
	}

	/**
	 * @param	menuPanel		The panel the menu is set up for.
	 * @param	mainDialog		The main dialog.
	 * @param	jMenubar		The menu bar the menus are added to.
	 * @param	isEmbedded		Determines whether menus are embedded in dialog regions
	 **/
	private void setupDialogMenuStandAloneAsPanel(final JPanel menuPanel, final MJBasicDialog mainDialog,
			final JMenuBar jMenubar, final boolean isEmbedded, boolean noNavigate, final Action closeAction, final Action exportTabsAction, final Action importTabsAction) {
		setupDialogMenuStandAlone(null, null, menuPanel, mainDialog, jMenubar, isEmbedded, noNavigate, closeAction, exportTabsAction, importTabsAction);
	}

	/**
	 * @param	mainFrame		The frame the menu is set up for.
	 * @param	mainDialog		The main dialog.
	 * @param	jMenubar		The menu bar the menus are added to.
	 * @param	isEmbedded		Determines whether menus are embedded in dialog regions
	 **/
	private void setupDialogMenuStandAloneAsFrame(final JFrame mainFrame, final MJBasicDialog mainDialog,
			final JMenuBar jMenubar, final boolean isEmbedded, boolean noNavigate, final Action closeAction) {
		setupDialogMenuStandAlone(mainFrame, null, null, mainDialog, jMenubar, isEmbedded, noNavigate, closeAction, null, null);
	}

	/**
	 * @param	mainDialog				The modal dialog the menu is set up for.
	 * @param	mainMJDialog			The main dialog.
	 * @param	MenubarIfDialogNotNull	The menu bar the menus are added to.
	 * @param	isEmbedded				Determines whether menus are embedded in dialog regions
	 **/
	private void setupDialogMenuStandAloneAsModal(final JDialog mainDialog, final MJBasicDialog mainMJDialog,
			final JMenuBar MenubarIfDialogNotNull, final boolean isEmbedded, boolean noNavigate, final Action closeAction) {
		setupDialogMenuStandAlone(null, mainDialog, null, mainMJDialog, MenubarIfDialogNotNull, isEmbedded, noNavigate, closeAction, null, null);
	}

	/**
	 * @param	frameIfNotDialogNorPanel
	 * @param	dialogIfFrameNorDialog
	 * @param	menuPanelIfFrameNorDialog
	 * @param	mainDialogIfAppletPanel		The main dialog.
	 * @param	mainMenubar					The menu bar the menus are added to.
	 * @param	isEmbedded					Determines whether menus are embedded in dialog regions
	 **/
	private void setupDialogMenuStandAlone(final JFrame frameIfNotDialogNorPanel, final JDialog dialogIfFrameNorDialog, final JPanel menuPanelIfFrameNorDialog, final MJBasicDialog mainDialogIfAppletPanel,
			final JMenuBar mainMenubar, final boolean isEmbedded, boolean noNavigate, final Action closeAction, final Action exportTabsAction, final Action importTabsAction) {

		// Create menu and sub menus
		final JMenu menuFile = new JMenu(this.mtext.FileMenu());
		// Menu order is File, Edit, the model's Menu menu, Reports, Navigate, Search, Action,
		// Windows and Help. Navigate needs both isEmbedded and noNavigate off. Action is left out
		// for embedded menus and filled only for database dialogs. Help is added only when it got
		// at least one item. The callers pass isParameterDialog as isEmbedded.
		final JMenu menuEdit = new JMenu(this.mtext.EditMenu());
		final MJNavigateMenu menuNavigate = noNavigate ? null : new MJNavigateMenu(MMessage.removeAmpersands(mtext.FindMenu0()), mainDialogIfAppletPanel);
		final JMenu menuSearch = new JMenu(this.mtext.Search());
		final JMenu menuAction = new JMenu(this.mtext.ActionMenu());
		final JMenu menuWindows = frameHandler.createWindowsMenu(); // Class handles windows menu content
		final JMenu menuHelp = new JMenu(this.mtext.HelpMenu());

		// Add sub menus
		mainMenubar.add(menuFile);
		mainMenubar.add(menuEdit);
		if(!MThisPlatform.getThisPlatform().isWorkspaceAnalyzer()) {
			final MGlobalDataModel.Menu m = this.globalDataModel.getMenuMenu();
			if(m != null && m.getMenuItemCount() > 0) {
				// Entries of the Menu menu get the close, export and import actions, so they can
				// open as tabs wherever a close action is given.
				final JMenu menuModel = makeMenu(m, closeAction, exportTabsAction, importTabsAction);
				if(menuModel != null) {
					mainMenubar.add(menuModel);
				}
			}
		}
		mainMenubar.add(this.reports.getReportsMenu());
		if(!isEmbedded && !noNavigate) {
			mainMenubar.add(menuNavigate);
		}
		mainMenubar.add(menuSearch);
		if(!isEmbedded) {
			mainMenubar.add(menuAction);
		}
		mainMenubar.add(menuWindows);

		// Setup
		setupFileMenu(mainDialogIfAppletPanel, menuFile);
		setupEditMenu(mainDialogIfAppletPanel, menuEdit, false);
		if(!isEmbedded && !noNavigate) {
			mainDialogIfAppletPanel.setupNavigateMenu(menuNavigate);
		}
		mainDialogIfAppletPanel.setupSearchMenu(menuSearch);
		if(!isEmbedded && mainDialogIfAppletPanel instanceof MJDBDialog) {
			((MJDBDialog) mainDialogIfAppletPanel).setupActionMenu(menuAction);
		}
		if(setupDialogHelpMenu(frameIfNotDialogNorPanel, menuPanelIfFrameNorDialog, mainDialogIfAppletPanel, menuHelp, true)) {
			mainMenubar.add(menuHelp);
		}
		(mainDialogIfAppletPanel).setupContextMenus(false);
	}

	private boolean setupDialogHelpMenu(final JFrame frameIfNotDialogNorPanel, final JPanel menuPanelIfFrameNorDialog,
			final MJBasicDialog mainMJDialog, final JMenu menuHelp, final boolean includeAboutItem) {
		return this.setupDialogHelpMenu(frameIfNotDialogNorPanel, null, menuPanelIfFrameNorDialog, mainMJDialog, menuHelp, includeAboutItem);
	}

	private boolean setupDialogHelpMenu(final JApplet frameIfNotDialogNorPanel, final MJBasicDialog mainMJDialog,
			final JMenu menuHelp, final boolean includeAboutItem) {
		return this.setupDialogHelpMenu(null, frameIfNotDialogNorPanel, null, mainMJDialog, menuHelp, includeAboutItem);
	}

	/**
	 * Adds an About item unless the Mac menu bar is used, and the help contents and dialog help
	 * items when a help directory is defined. Returns whether anything was added, so callers can
	 * leave an empty Help menu out.
	 */
	private boolean setupDialogHelpMenu(final JFrame frameIfNotDialogNorPanel, final JApplet frameIfNotDialogNorPanel2,
			final JPanel menuPanelIfFrameNorDialog, final MJBasicDialog mainMJDialog, final JMenu menuHelp,
			final boolean includeAboutItem) {
		final MDialogEnvironment environment = this.globalDataModel.getEnvironment();
		boolean hasAddedAtLeastOneMenuItem = false;
		if(includeAboutItem && !MThisPlatform.getThisPlatform().isUsingMacOSXMenuBar()) {
			menuHelp.add(createAboutMenuItem(MJDialogUtil.createComponentReferenceIf(mainMJDialog), environment, this.mtext));
			hasAddedAtLeastOneMenuItem = true;
		}
		if(environment.isHelpDirDefined()) {
			menuHelp.add(createShowHelpTOCWindow(mainMJDialog));
			menuHelp.add(createShowDialogHelpWindow(mainMJDialog));
			hasAddedAtLeastOneMenuItem = true;
		}
		return hasAddedAtLeastOneMenuItem;
	}

	/**
	 * Opens the environment's help contents URL; a malformed URL becomes an MInternalError.
	 */
	private JMenuItem createShowHelpTOCWindow(final MDialogEnvironment environment, MAppCall appCall) {
		final JMenuItem showHelpTOCWindowItem = new MJGuiUtils.DisableToolTipMenuItem(this.mtext.IndexMenu());
		showHelpTOCWindowItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				try {
					MURLUtil.standAloneShowURL(new URL(environment.getHelpZalralixTOC()));
				} catch(MalformedURLException ex) {
					throw new MInternalError(ex);
				}
			}
		});
		return showHelpTOCWindowItem;
	}

	/**
	 * The main menu's window help item is always disabled and has no listener.
	 */
	private JMenuItem createShowDialogHelpWindow() {
		final JMenuItem showHelpWindowItem = new MJGuiUtils.DisableToolTipMenuItem(this.mtext.ShowWindowMenu());
		showHelpWindowItem.setEnabled(false);
		return showHelpWindowItem;
	}

	private JMenuItem createShowHelpTOCWindow(final MJBasicDialog mainMJDialog) {
		final JMenuItem showHelpIndexItem = new MJGuiUtils.DisableToolTipMenuItem(this.mtext.IndexMenu());
		showHelpIndexItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				mainMJDialog.showHelpTOC();
			}
		});
		return showHelpIndexItem;
	}

	private JMenuItem createShowDialogHelpWindow(final MJBasicDialog mainMJDialog) {
		final JMenuItem showHelpWindowItem = new MJGuiUtils.DisableToolTipMenuItem(this.mtext.ShowWindowMenu());
		showHelpWindowItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				mainMJDialog.showHelp();
			}
		});
		return showHelpWindowItem;
	}

	/**
	 * On the Mac menu bar, About is the system item: it gets the listener here and does not count
	 * as an added item. Elsewhere an About item is added. Help items follow when a help directory
	 * is defined.
	 */
	private boolean setupMainHelpMenu(final JFrame mainFrame, final Component mainMJDialog, MAppCall appCall,
			final JMenu helpMenu) {
		final MDialogEnvironment environment = this.globalDataModel.getEnvironment();
		boolean hasAddedAtLeastOneMenuItem = false;
		if(MThisPlatform.getThisPlatform().isUsingMacOSXMenuBar()) {
			// Register action listener with the "About" menu item in MacOSX
			final Application MacOSXApp = Application.getInstance();
			final JMenuItem aboutMenuItem = MacOSXApp.getAboutJMenuItem();
			aboutMenuItem.addActionListener(createAboutActionListener(MJDialogUtil.createComponentReferenceIf(mainFrame),
					this.mtext));
		} else {
			helpMenu.add(createAboutMenuItem(MJDialogUtil.createComponentReferenceIf(mainMJDialog), environment, this.mtext));
			hasAddedAtLeastOneMenuItem = true;
		}
		if(environment.isHelpDirDefined()) {
			helpMenu.add(createShowHelpTOCWindow(environment, appCall));
			helpMenu.add(createShowDialogHelpWindow());
			hasAddedAtLeastOneMenuItem = true;
		}
		return hasAddedAtLeastOneMenuItem;
	}

	/**
	 * The about dialog is shown through the event-queue helper and owned by the given component.
	 */
	public ActionListener createAboutActionListener(
			@Nonnull final MINonNullComponentReference<?> componentRef, final MText mtext) {
		return new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
					@Override
					public void run() {
						MJAboutDialog.showAboutDialog(componentRef, mtext.AboutZalralix(), globalDataModel, versionInfo);
					}
				});
			}
		};
	}

	public JMenuItem createAboutMenuItem(
			final @Nonnull MINonNullComponentReference<?> componentRef,
			MDialogEnvironment environment,
			final MText mtext) {
		final JMenuItem aboutDialog = new MJGuiUtils.DisableToolTipMenuItem(mtext.AboutZalralixMenu());
		aboutDialog.addActionListener(createAboutActionListener(componentRef, mtext));
		return aboutDialog;
	}

	private void setupMainGUITestMenu(final JMenu mainMenuGUITest) {
		if(!MThisPlatform.getThisPlatform().isWorkspaceAnalyzer()) {
			mainMenuGUITest.add(createOpenAllWindowsMenuItem());
		}
		mainMenuGUITest.add(createOpenAllReportsMenuItem());
	}

	/**
	 * Closes every frame, then opens every window from the run-time tester thread with a robot
	 * object created by reflection.
	 */
	private JMenuItem createOpenAllWindowsMenuItem() {
		final MJMain main = this;
		final JMenuItem openAllWindowsItem = new MJGuiUtils.DisableToolTipMenuItem("Open All Windows");
		openAllWindowsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				getFrameHandler().closeAll(true);
				MCRunTimeTester.runOnRunTimeTesterThread(new Runnable() {
					@Override
					public void run() {
						Class<?> robotClass = MClassUtil.loadClassByReflection("abbot.tester.Robot");
						Object robot = MReflectionUtil.constructObjectByReflection(robotClass, new Class<?>[0], new Object[0]);
						MCRunTimeTester.openAllWindows(main, robot);
					}
				});
			}
		});
		return openAllWindowsItem;
	}

	/**
	 * Closes every frame, then opens every report from the run-time tester thread with a robot
	 * object created by reflection.
	 */
	private JMenuItem createOpenAllReportsMenuItem() {
		final JMenuItem openAllReportsItem = new MJGuiUtils.DisableToolTipMenuItem("Open All Reports");
		openAllReportsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				getFrameHandler().closeAll(true);
				MCRunTimeTester.runOnRunTimeTesterThread(new Runnable() {
					@Override
					public void run() {
						Class<?> robotClass = MClassUtil.loadClassByReflection("abbot.tester.Robot");
						Object robot = MReflectionUtil.constructObjectByReflection(robotClass, new Class<?>[0], new Object[0]);
						MCRunTimeTester.openAllReports(MJMain.this, robot);
					}
				});
			}
		});
		return openAllReportsItem;
	}

	/**
	 * Lets the dialog add its items, then adds an exit item unless the Mac menu bar supplies Quit;
	 * that exit skips the yes/no question and names the dialog as the owner.
	 */
	private void setupFileMenu(final MJBasicDialog mainMJDialog, final JMenu menuFile) {
		if(mainMJDialog != null) {
			mainMJDialog.setupFileMenu(menuFile);
		}
		if(!MThisPlatform.getThisPlatform().isUsingMacOSXMenuBar()) { // Exit is controlled and added from the Application framework
			menuFile.add(new MJGuiUtils.DisableToolTipMenuItem(new MJExitAction(this.mtext) {
				@Override
				protected void actionPerformedImplementation() {
					exitWithoutWarning = true;
					exitApplication(MJDialogUtil.createComponentReferenceIf(mainMJDialog));
				}
			}));
		}
	}

	/**
	 * Attaches the exit action to the system Quit item and the second argument to the system
	 * Preferences item when the Application provides them. It adds the notification refresh action
	 * when a notification model exists, and its own Exit item after a separator when the Mac menu
	 * bar is not used.
	 */
	private void setupMainFileMenu(final JMenu menuFile, final Action openOrShowMainWorkAreaAction,
			final Action exportSettingsAction, final Action exitAction, final MText mtext) {

		// Register listeners with menu items
		final Application MacOSXApp = Application.getInstance();

		final JMenuItem exitMenuItem = MacOSXApp.getQuitJMenuItem();
		if(exitMenuItem != null)
		{
			exitMenuItem.setAction(exitAction);
		}

		final JMenuItem preferencesMenuItem = MacOSXApp.getPreferencesJMenuItem();
		if(preferencesMenuItem != null)
		{
			preferencesMenuItem.addActionListener(openOrShowMainWorkAreaAction);
		}

		if(MCNotificationModel.instance() != null) {
			menuFile.add(MCNotificationModel.instance().getRefreshNotificationsAction());
		}

		if(!MThisPlatform.getThisPlatform().isUsingMacOSXMenuBar()) {
			menuFile.addSeparator();
			final JMenuItem exit = new MJGuiUtils.DisableToolTipMenuItem(mtext.ExitMenu());
			exit.setAction(exitAction);
			menuFile.add(exit);
		}
	}

	private void setupMainSettingsMenu(final JMenu menuSettings, final Action mainMJDialogAction) {
		final JMenuItem showMainFrameItem = new MJGuiUtils.DisableToolTipMenuItem(mainMJDialogAction);
		menuSettings.add(showMainFrameItem);
	}

	private void setupEditMenu(final MJBasicDialog mainMJDialog, final JMenu menuEdit, final boolean menuBarIsStatic) {
		if(mainMJDialog != null) {
			mainMJDialog.setupEditMenu(menuEdit, menuBarIsStatic);
		}
	}

	/**
	 * Applet menus: File, Navigate and Action only for non-embedded dialogs, Action only for
	 * database dialogs; Edit and Search always; Help without an About item, and only when it has
	 * entries.
	 */
	private void setupAppletMenu(final JApplet applet, final MJMSLDialog mainDialogIfAppletPanel,
			final JMenuBar mainMenubar, final boolean isEmbedded) {
		// Add sub menus and setup
		if(!isEmbedded) {
			// FILE
			final JMenu menuFile = new JMenu(this.mtext.FileMenu());
			mainMenubar.add(menuFile);
			mainDialogIfAppletPanel.setupFileMenu(menuFile);
		}

		// EDIT
		final JMenu menuEdit = new JMenu(this.mtext.EditMenu());
		mainMenubar.add(menuEdit);
		mainDialogIfAppletPanel.setupEditMenu(menuEdit, true);

		if(!isEmbedded && mainDialogIfAppletPanel instanceof MJDBDialog) {
			final MJDBDialog dialog = (MJDBDialog) mainDialogIfAppletPanel;
		}

		// NAVIGATE
		if(!isEmbedded) {
			final MJNavigateMenu menuNavigate = new MJNavigateMenu(
					MMessage.removeAmpersands(this.mtext.FindMenu0()), mainDialogIfAppletPanel);
			mainMenubar.add(menuNavigate);
			mainDialogIfAppletPanel.setupNavigateMenu(menuNavigate);
		}

		// SEARCH
		final JMenu menuSearch = new JMenu(this.mtext.Search());
		mainMenubar.add(menuSearch);
		mainDialogIfAppletPanel.setupSearchMenu(menuSearch);

		// ACTION
		if(!isEmbedded && mainDialogIfAppletPanel instanceof MJDBDialog) {
			final MJDBDialog mainMJDBDialog = (MJDBDialog) mainDialogIfAppletPanel;
			final JMenu menuAction = new JMenu(this.mtext.ActionMenu());
			mainMenubar.add(menuAction);
			mainMJDBDialog.setupActionMenu(menuAction);
		}

		// HELP
		final JMenu menuHelp = new JMenu(this.mtext.HelpMenu());
		if(setupDialogHelpMenu(applet, mainDialogIfAppletPanel, menuHelp, false)) {
			mainMenubar.add(menuHelp);
		}
	}

	/**
	 * Exit callback: aboutToShutdown runs right before logout and shutdown, shutdownCancelled when
	 * the user or a frame stops the exit.
	 */
	public static interface MJExitApplication {

		public void aboutToShutdown();

		public void shutdownCancelled();

	}

	/**
	 * Menu action for one model dialog item. Its enabled state is copied from the item when
	 * created. A click opens the item's dialog through the event-queue helper and reports errors.
	 */
	private abstract class BasicDialogMenuEntry extends AbstractAction {
		protected final BasicDialogMenuItem item;
		private final Action exportTabsAction;
		private final Action importTabsAction;
		private final Action closeAction;

		BasicDialogMenuEntry(BasicDialogMenuItem item,Action exportTabsAction,Action importTabsAction,Action closeAction){
			super(item.getTitle());
			this.item = item;
			this.exportTabsAction = exportTabsAction;
			this.importTabsAction = importTabsAction;
			this.closeAction = closeAction;
			setEnabled(item.isEnabled());
		}

		/**
		 * Opens as a work area tab only when a close action exists, the user does not open windows
		 * separately, and the dialog is not a stand-alone file dialog; otherwise it opens in a
		 * frame that joins the work area. Tabs use the cache preference and pass true in the
		 * synchronous and preopen positions.
		 */
		void openDialog(String keyObject) throws NotLoggedInException,MExternalError{
			if((closeAction != null) && (closeAction == null ||
					!globalDataModel.getPreferences().getOpenWindowsSeparately()) &&
					(!item.getDialogProperties().isStandAloneDialog() || !item.getDialogProperties().isFileDialog())){ // Standalone file dialogs are opened in a frame, not in a panel
				openDialogInPanel(keyObject,item.getTitle(),"",closeAction,exportTabsAction,importTabsAction,item.getDialogProperties(),globalDataModel.getPreferences().getUseDialogCache(),true,true);
			} else {
				openDialogInFrame(keyObject,"",item.getDialogProperties(),true,false);
			}
		}

		@Override
		public void actionPerformed(ActionEvent e){
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(),new Runnable(){
				@Override
				public void run() {
					try {
						openDialog(item.getName());
					} catch(NotLoggedInException nle) {
						MClientGlobals.caughtException(nle);
					} catch(MExternalError ee) {
						MClientGlobals.caughtException(ee);
					}
				}});
		}
	}

	private final class DialogMenuEntry extends BasicDialogMenuEntry {
		DialogMenuEntry(DialogMenuItem item,Action exportTabsAction,Action importTabsAction,Action closeAction){
			super(item,exportTabsAction,importTabsAction,closeAction);
		}
	}

	private final class ParameterDialogMenuEntry extends BasicDialogMenuEntry {
		ParameterDialogMenuEntry(ParameterDialogMenuItem item,Action exportTabsAction,Action importTabsAction,Action closeAction){
			super(item,exportTabsAction,importTabsAction,closeAction);
		}
	}

	private final class StandAloneDialogMenuEntry extends BasicDialogMenuEntry {
		StandAloneDialogMenuEntry(StandAloneDialogMenuItem item,Action exportTabsAction,Action importTabsAction,Action closeAction){
			super(item,exportTabsAction,importTabsAction,closeAction);
		}
	}

	/**
	 * True when the item is a dialog entry or a menu that holds one at any depth; separators and
	 * menus without dialogs give false.
	 */
	private boolean hasMenuDialogs(MenuItem item){
		if(item instanceof BasicDialogMenuItem) {
			return true;
		} else if (item instanceof Menu) {
			Menu menu=(Menu)item;
			for(int i=0; i<menu.getMenuItemCount(); i++){
				if(hasMenuDialogs(menu.getMenuItem(i)))
					return true;
			}
		}
		return false;
	}

	/**
	 * Sets the lazy menu's title now and builds its items only when it asks for a rebuild, reading
	 * the model menu each time. Submenus are added only if they contain dialogs. Separators are
	 * never first or doubled, and a trailing one is removed: [separator, A, separator, separator,
	 * B, separator] becomes A, separator, B.
	 */
	private JMenu makeMenu(MJLazyBuildMenu menu,final Menu mmenu,final Action closeAction,final Action exportTabsAction,final Action importTabsAction){
		menu.setText(mmenu.getTitle());
		menu.setRebuild(new MJLazyBuildMenu.MJRebuild(){
			@Override
			public void rebuild(MJLazyBuildMenu menu) {
				int items=mmenu.getMenuItemCount();
				for(int i=0; i<items; i++){
					MenuItem item=mmenu.getMenuItem(i);
					if(item instanceof Menu && hasMenuDialogs(item)){
						menu.add(makeMenu((Menu)item,closeAction,exportTabsAction,importTabsAction));
					} else if(item instanceof DialogMenuItem) {
						DialogMenuItem dialogItem=(DialogMenuItem)item;
						// Only plain dialog entries get the item's shortcut as accelerator;
						// parameter and stand-alone entries are added as bare actions.
						final JMenuItem menuItem = new JMenuItem(new DialogMenuEntry(dialogItem,exportTabsAction,importTabsAction,closeAction));
						MShortcuts.Shortcut shortcut = dialogItem.getShortcut();
						if (shortcut != null) {
							menuItem.setAccelerator(MShortcuts.getKeyStroke(shortcut));
						}
						menu.add(menuItem);
					} else if(item instanceof ParameterDialogMenuItem) {
						menu.add(new ParameterDialogMenuEntry((ParameterDialogMenuItem)item,exportTabsAction,importTabsAction,closeAction));
					} else if(item instanceof StandAloneDialogMenuItem) {
						menu.add(new StandAloneDialogMenuEntry((StandAloneDialogMenuItem)item,exportTabsAction,importTabsAction,closeAction));
					} else if(item instanceof SeparatorMenuItem){
						// Don't add multiple and leading separators
						if(menu.getMenuComponentCount()>0 && !(menu.getMenuComponent(menu.getMenuComponentCount()-1) instanceof JSeparator))
							menu.addSeparator();
					}
				}
				Component lastComponent=menu.getMenuComponentCount()>0 ? menu.getMenuComponent(menu.getMenuComponentCount()-1) : null; // Remove a trailing separator
				if(lastComponent instanceof JSeparator)
					menu.remove(lastComponent);

			}
		});
		return menu;
	}

	private JMenu makeMenu(final Menu mmenu,final Action closeAction,final Action exportTabsAction,final Action importTabsAction){
		return makeMenu(new MJLazyBuildMenu(),mmenu,closeAction,exportTabsAction,importTabsAction);
	}

	/**
	 * Queue of window close tasks, so only one close task runs at a time, plus two flags: closing
	 * all windows, and closing the main window during exit.
	 */
	private static class CloseRunnables {
		private final Set<Runnable> closeRunnables = new HashSet<Runnable>();
		private Runnable closeRunnableStarted = null;
		private boolean closingAllWindows = false;
		private boolean closingMainWindow = false;

		public boolean isClosing() {
			return closeRunnableStarted != null;
		}

		public boolean isClosingAllWindows() {
			return closingAllWindows;
		}

		public boolean isClosingMainWindow() {
			return closingMainWindow;
		}

		/**
		 * Queued tasks are later taken in HashSet order, not in the order they were added.
		 */
		public void startThisCloseRunnableLater(final Runnable closeRunnable) {
			closeRunnables.add(closeRunnable);
		}

		/**
		 * Marks the task as running before posting it, so windowClosing calls in between queue
		 * their tasks.
		 */
		public void startThisCloseRunnableNow(final Runnable closeRunnable) {
			closeRunnableStarted = closeRunnable;
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {
					closeRunnable.run();
				}});
		}

		/**
		 * Takes any queued task and posts it, or marks the queue idle when it is empty.
		 */
		public void startNextCloseRunnableNow() {
			Iterator<Runnable> iterator = closeRunnables.iterator();
			if(iterator.hasNext()) {
				final Runnable closeRunnable = iterator.next();
				closeRunnables.remove(closeRunnable);
				closeRunnableStarted = closeRunnable;
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run() {
						closeRunnable.run();
					}});
			} else {
				closeRunnableStarted = null;
			}
		}

		/**
		 * Drops every queued close and marks the queue idle.
		 */
		public void forgetAllCloseRunnablesNow() {
			closeRunnables.clear();
			closeRunnableStarted = null;
		}

		public void startClosingAllWindows() {
			closingAllWindows = true;
		}

		public void stoppedClosingAllWindows() {
			closingAllWindows = false;
		}

		public void startClosingMainWindow() {
			closingMainWindow = true;
		}

		public void cancelClosingMainWindow() {
			closingMainWindow = false;
		}
	}
	private final CloseRunnables closeRunnables = new CloseRunnables();

	/**
	 * Window listener and dialog close listener in one. closeDialog, called when the dialog itself
	 * closes, detaches everything and disposes the window. windowClosing asks the dialog to close,
	 * through the queue unless all windows are being closed.
	 */
	private abstract class DialogCloseListener extends WindowAdapter implements MBasicDialog.CloseDialogListener {
		private MJBasicDialog dialog;

		public DialogCloseListener(MJBasicDialog dialog){
			this.dialog = dialog;
		}

		abstract Window getWindow();

		@Override
		public void closeDialog(){
			logger.debug("gui:dialog", "DialogCloseListener.closeDialog() called");
			Window window = getWindow();
			window.removeWindowListener(dialog);
			window.removeWindowListener(this);
			dialog.removeCloseDialogListener(this);
			MJWindowUtil.setVisibleClosing(window);
			MJWindowUtil.dispose(window);
		}

		@Override
		public void windowClosing(WindowEvent e){
			logger.debug("gui:dialog", "DialogCloseListener.windowClosing(WindowEvent) called");
			// While all windows are closing, the dialog is closed at once; while the main window
			// closes for exit, the window-closing event is ignored.
			if(closeRunnables.isClosingAllWindows()) {
				dialog.close();
			} else if(!closeRunnables.isClosingMainWindow()) {
				// Closing is started asynchronously
				Runnable closeTask = new Runnable() {
					@Override
					public void run() {
						dialog.close();
						// A dialog still started after close() did not close, so the remaining
						// queued closes are dropped; otherwise the next one starts.
						if(!dialog.getAPIBasicDialog().isStarted()) {
							closeRunnables.startNextCloseRunnableNow();
						} else {
							closeRunnables.forgetAllCloseRunnablesNow();
						}
					}
				};
				if(closeRunnables.isClosing()) {
					// another close is in progress, so this one is queued and started when that one is done
					closeRunnables.startThisCloseRunnableLater(closeTask);
				} else {
					// noone else is currently closing, so the closing task can be started now
					closeRunnables.startThisCloseRunnableNow(closeTask);
				}
			}
		}
	}

	/**
	 * Together with stopClosingAllFrames, switches the flag that makes window-closing events close
	 * dialogs directly.
	 */
	public void startClosingAllFrames() {
		closeRunnables.startClosingAllWindows();
	}

	public void stopClosingAllFrames() {
		closeRunnables.stoppedClosingAllWindows();
	}

	/**
	 * Frame variant: keeps the frame handler in step on open and close and posts an auto shutdown
	 * check after each close.
	 */
	private final class FrameDialogCloseListener extends DialogCloseListener {
		private final JFrame frame;
		private final MJBasicDialog dialog;

		public FrameDialogCloseListener(final JFrame frame,MJBasicDialog dialog){
			super(dialog);
			this.frame = frame;
			this.dialog = dialog;
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					if(!frameHandler.contains(frame))
						frameHandler.addFrame(frame);
				}
				@Override
				public void windowClosed(WindowEvent e) {
					frameHandler.removeFrame(frame);
					MJAutoshutdown.postAutoShutdown(MJMain.this);
				}
			});
		}

		@Override
		public void closeDialog(){
			// The frame leaves the handler and the auto shutdown check is posted before the base
			// class disposes the window.
			frameHandler.removeFrame(frame);
			MJAutoshutdown.postAutoShutdown(MJMain.this);
			super.closeDialog();
		}

		@Override
		Window getWindow() {
			return frame;
		}
	}

	/**
	 * Stores the order of open frames and whether the work area is open, and saves them through
	 * the server call only when they changed. It also saves the work area's own state. Does
	 * nothing before openStartFrame has loaded the settings, or while the password is expired.
	 */
	private void saveUserSettings() {
		if ((globalUserSettings != null) && !isPasswordExpired()) {
			final List orderedFrames = getFrameHandler().getOrderedFrames();
			if (orderedFrames != null) {
				globalUserSettings.setOpenWindows(orderedFrames);
			}
			globalUserSettings.setMainWorkAreaOpen(mainWorkAreaFrame != null);
			if (globalUserSettings.isChanged()) {
				try {
					globalDataModel.getAppcall().saveClientUserSettings(globalUserSettings,UserSettingNames.getGlobalSettingsName());
				} catch(MExternalError ee) {
					MClientGlobals.caughtException(ee);
				} catch (NotLoggedInException nlie) {
					MClientGlobals.caughtException(nlie);
				}
			}
			if (mainWorkAreaFrame != null) {
				mainWorkAreaFrame.saveWorkAreaState(false);
			}
		}
	}

	/**
	 * Returns a new action on each call.
	 */
	public Action getPreferenceAction() {
		return new MJGlobalPreferencesAction(globalDataModel, reports);
	}

	public JMenu getMacOsXWindowMenu(){
		return macOsXWindowMenu;
	}

	/**
	 * Forced exit: runs aboutToShutdown, logs out and shuts down without asking, saving settings
	 * or closing frames.
	 */
	public void exitApplicationForced(final MJExitApplication callback) {
		exitWithoutWarning = true;
		exitApplication((MINonNullComponentReference<?>)MJDialogUtil.getGlobalRootFrameForExitApplication(), callback, true,true);
	}

	/**
	 * The caller chooses whether to ask; the exit is never forced and ends with a logout.
	 */
	public void exitApplicationWithoutWarning(final MJExitApplication callback,final boolean exitWithoutWarning) {
		this.exitWithoutWarning = exitWithoutWarning;
		exitApplication((MINonNullComponentReference<?>)MJDialogUtil.getGlobalRootFrameForExitApplication(), callback, false, true);
	}

	/**
	 * Exit without asking; it logs out except in the workspace analyzer.
	 */
	public void autoExitApplicationWithoutWarning() {
		exitWithoutWarning = true;
		exitApplication((MINonNullComponentReference<?>)MJDialogUtil.getGlobalRootFrameForExitApplication(), null, false, !MThisPlatform.getThisPlatform().isWorkspaceAnalyzer());
	}

	public void exitApplication() {
		exitApplication((MINonNullComponentReference<?>)MJDialogUtil.getGlobalRootFrameForExitApplication(), null, false, !MThisPlatform.getThisPlatform().isWorkspaceAnalyzer());
	}

	public void exitApplication(final @Nonnull MINonNullComponentReference<?> owner) {
		exitApplication(owner,null,false, !MThisPlatform.getThisPlatform().isWorkspaceAnalyzer());
	}

	/**
	 * Non-forced exits are ignored while a close task is running. Otherwise the main window is
	 * marked as closing, so window-closing events are ignored. The user is asked unless
	 * exitWithoutWarning is set, settings are saved and every frame is closed. Only if all frames
	 * close does the application log out and shut down; otherwise the mark is cleared and the
	 * callback told. exitWithoutWarning is reset afterwards.
	 */
	private void exitApplication(final @Nonnull MINonNullComponentReference<?> owner,final MJExitApplication callback,boolean forcedExit,boolean logout) {
		if(forcedExit) {
			// On a forced exit the callback receives aboutToShutdown before logging out.
			if(callback != null)
				callback.aboutToShutdown();
			globalDataModel.logout(logout);
			MClientGlobals.shutdown(0);
		} else if(!closeRunnables.isClosing()) {
			// If we already are in progress of closing, we should not ask the
			// user. We know he has agreed already and we should not ask him
			// while we are closing.
			closeRunnables.startClosingMainWindow();
			if (!exitWithoutWarning) {
				try {
					// 2 is the "no" answer
					if (new MJAlerts(globalDataModel.getAlertPreferences(),owner).askUserYesNo(mtext.ExitZalralix())==MIAlerts.NO) {
						closeRunnables.cancelClosingMainWindow();
						if(callback != null)
							callback.shutdownCancelled();
						return;
					}
				} catch (MJDialog.MJDialogForciblyClosed e) {
					// The alert was closed without an answer; exiting goes on
				}
			}
			// Settings are saved before the frames close, so the saved window list still holds
			// every open frame.
			saveUserSettings();
			if (getFrameHandler().closeAll(true)) {
				if(callback != null)
					callback.aboutToShutdown();
				globalDataModel.logout(logout);
				MClientGlobals.shutdown(0);
			} else {
				closeRunnables.cancelClosingMainWindow();
				if(callback != null)
					callback.shutdownCancelled();
			}
			exitWithoutWarning = exitWithoutWarningDefaultValue;
		}
	}

	/**
	 * Retries a start that timed out. A background thread sleeps 100 ms, posts a start attempt to
	 * the event thread and waits on startedLock for the outcome. A further timeout repeats the
	 * cycle, success runs postStartAction, and failure ends it. A dialog that has started
	 * meanwhile counts as success, one whose pre-start failed as failure. In an applet the root
	 * pane is validated and painted first.
	 */
	private void handleStartTimeout(final MJMSLDialog dialog,final MDialogKey dialogKey,final Runnable postStartAction,final boolean suppressReplyExceptions){
		assert(dialog != null) : "Parameter check, 'dialog' must be != null";
		if (MThisPlatform.getThisPlatform().isApplet())
			MJGuiUtils.validateAndPaintComponent(SwingUtilities.getRootPane(dialog));
		MJEventUtil.invokeLastWhenIdle(new Runnable() {
			@Override
			public void run(){
				if (MThisPlatform.getThisPlatform().isApplet())
					MJGuiUtils.validateAndPaintComponent(SwingUtilities.getRootPane(dialog));
				Thread repaintThread = new Thread(){
					private boolean startSucceeded=false;
					private boolean startFailed=false;
					private boolean startTimedout=false;
					private Object startedLock=new Object();

					@Override
					public void run(){
						while (true) {
							try {
								sleep(100);
							} catch (InterruptedException ie) {}
							MJEventUtil.invokeLastWhenIdle(new Runnable(){
								@Override
								public void run() {
									MMSLDialog apiDialog=dialog.getAPIDialog();
									if (!apiDialog.isStarted() && !apiDialog.isPreStartFailed()) {
										try {
											// A key is used only for database dialogs.
											if(dialogKey != null && dialog.getAPIDialog() instanceof MDBDialog) {
												dialog.getAPIDialog().start(dialogKey,suppressReplyExceptions);
											} else {
												dialog.getAPIDialog().start(suppressReplyExceptions);
											}
											if(dialog.getAPIBasicDialog().isStarted()) {
												synchronized(startedLock) {
													startSucceeded=true;
													startedLock.notifyAll();
												}
												if (postStartAction != null) {
													postStartAction.run();
												}
											} else {
												synchronized(startedLock) {
													startFailed=true;
													startedLock.notifyAll();
												}
											}
										} catch (NotLoggedInException nlie) {
											synchronized(startedLock) {
												startFailed=true;
												startedLock.notifyAll();
											}
											MClientGlobals.caughtException(nlie);
										} catch (MDDFromServer.MScriptCanceledException e) {
											synchronized(startedLock) {
												startFailed=true;
												startedLock.notifyAll();
											}
										} catch (MExternalError ex) {
											synchronized(startedLock) {
												startFailed=true;
												startedLock.notifyAll();
											}
											MClientGlobals.caughtException(ex);
										} catch (MTimeoutError to) {
											synchronized(startedLock) {
												startTimedout=true;
												startedLock.notifyAll();
											}
										}
									} else {
										if(apiDialog.isStarted()) {
											synchronized(startedLock) {
												startSucceeded=true;
												startedLock.notifyAll();
											}
											if (postStartAction != null) {
												postStartAction.run();
											}
										} else {
											synchronized(startedLock) {
												startFailed=true;
												startedLock.notifyAll();
											}
										}
									}
								}});
							synchronized(startedLock) {
								while(!startSucceeded && !startFailed && !startTimedout) {
									try {
										startedLock.wait();
									} catch (InterruptedException e) {}
								}
								// Only a timeout falls through to the flag reset and another
								// round.
								if(startSucceeded || startFailed)
									break;
								startTimedout=false; // timed out, try again
							}
						}
					}
				};
				repaintThread.setPriority(Thread.NORM_PRIORITY);
				repaintThread.start();
			}
		});
	}

	/**
	 * Creates the frame and dialog, starts the dialog and stores the result in jRunnableResult.
	 * When useDialogCache is set, failures trigger a retry without the cache instead of an error.
	 */
	private void openDialogInFrame(final String dialogNameOrFilePath,
			final String dialogPath,
			final MDialogKey dialogKey,
			final MGlobalDataModel.MDialogProperties dialogProperties,
			final MProgress progress,
			final MJProgressBar progressBar,
			final boolean useDialogCache,
			final boolean showWindow,
			final boolean preopen,
			final MJRunnableResult jRunnableResult
			) throws NotLoggedInException, MExternalError {
		// The frame, its menu bar and the API dialog are created here; the frame-specific setup
		// and the start happen in the eleven-argument helper. Results go into jRunnableResult,
		// which is cleared when the open is canceled or fails.
		final MJDialogFrame frame = new MJDialogFrame(this.globalDataModel);
		frame.setName(dialogNameOrFilePath);
		final JMenuBar menubar = new JMenuBar();
		frame.setJMenuBar(menubar);

		// Without a progress object, progress goes to the progress bar; on this path it reaches at
		// most 40, which the assert checks.
		final MProgress progLoggedIn = (progress != null ? progress : new MProgress() {

			@Override
			public void progressedUntil(final int percent) {
				assert (percent >= 0) && (percent <= 40) : "internal inconsistency error, 'percent' outside range [0..40]";
				if (progressBar != null) {
					progressBar.updateProgressBar(MJMain.this.mtext.OpeningWindow(), percent);
				}
			}
		});

		final AtomicReference<MJMSLDialog> mslDialogReference = new AtomicReference<MJMSLDialog>();
		final MJMSLDialog dialog;
		try {
			final MJAlerts alerts = new MJAlerts(this.globalDataModel.getAlertPreferences(),
					(MINonNullComponentReference)MJDialogUtil.createFrameReference(frame));
			// preStart is passed as !preopen; user settings, their defaults and frame state are
			// enabled, and the progress is wrapped over 0 to 40.
			dialog = createDialog(
					dialogNameOrFilePath,
					dialogPath,
					dialogKey,
					null,
					dialogProperties,
					null,
					null,
					null,
					null,
					new MJDialogContainer.Framed(frame),
					alerts,
					new MJProgressBar(this.mtext, (MINonNullComponentReference)MJDialogUtil.createFrameReference(frame)),
					new MJFileSelection((MINonNullComponentReference)MJDialogUtil.createFrameReference(frame), this.mtext),
					new MCDialogParameters(),
					useDialogCache,
					MWrappedProgress.wrapProgressIf(progLoggedIn, 0, 40),
					!preopen,
					true,
					true,
					true,
					new Runnable() {
						// Runs when the dialog first reports starting. Unless XSD user settings
						// are disabled, it puts the stored frame state on the frame and registers
						// a saver that writes the frame's state back whenever it differs from the
						// stored one.
						@Override
						public void run() {
							if(!MJMain.this.getGlobalDataModel().getEnvironment().getDisableXSDUserSettings()) {
								final MJMSLDialog dialog = mslDialogReference.get();
								if(dialog != null){
									final MMSLDialog apiDialog = dialog.getAPIDialog();
									if(apiDialog != null) {
										final DialogFrameState jdialogState = apiDialog.getDialogFrameState();
										frame.setDialogFrameState(jdialogState);
										apiDialog.addSaveUserSettingsListener(new MBasicDialog.SaveUserSettingsListener() {
											@Override
											public void saveUserSettings(){
												try {
													final DialogFrameState jDialogState1 = apiDialog.getDialogFrameState();
													final DialogFrameState jDialogState2 = frame.getDialogFrameState();
													// Nothing is saved when both states are null or both
													// exist and are equal.
													if(((jDialogState1 != null) == (jDialogState2 != null)) &&
															((jDialogState1 == null) || (jDialogState2 == null) || jDialogState1.equals(jDialogState2))) {
														// nothing to save
													} else {
														// something has changed --- save to appcall
														apiDialog.setDialogFrameState(jDialogState2);
														MJMain.this.getGlobalDataModel().getAppcall().saveDialogFrameState(jDialogState2, apiDialog.getDialogName(),
																MJMain.this.getGlobalDataModel().getPreferences().getUseDialogCache());
													}
												} catch (final NotLoggedInException nli) {
													MClientGlobals.caughtException(nli);
												} catch ( final MExternalError e) {
													MClientGlobals.caughtException(e);
												}
											}
										});
									}
								}
							}
						}
					},
					null,
					new IMParserWarning() {
						@Override
						public void semWarning(final String msg) {
							MJEventUtil.invokeLastWhenIdle(new Runnable() {
								@Override
								public void run() {
									alerts.showNotification(msg);
								}
							});
						}
					}
					);

			mslDialogReference.set(dialog);
		} catch (final MDialogAPIException.DialogOpenCanceled ce) {
			jRunnableResult.setFrame(null);
			jRunnableResult.setDialog(null);
			if ((progressBar != null) && progressBar.isShowing()) {
				progressBar.stopProgressBar();
			}
			return;
		} catch (final MDialogAPIException.DialogOpenFailure failure) {
			// A failed open from the cache is retried once without it: the retry passes false, so
			// clearCache clears the cache and this branch is not taken again.
			if (useDialogCache) {
				stopOpeningDialogAndCallAgain(dialogNameOrFilePath, dialogPath, dialogKey, dialogProperties, progress, progressBar, false,
						showWindow, preopen, jRunnableResult, frame, null);
				return;
			}

			final MJAlerts mJAlerts = new MJAlerts(this.globalDataModel.getAlertPreferences(),
					(MINonNullComponentReference)MJDialogUtil.createFrameReference(frame));
			// Preopens show no error; a missing route to the host gets the network message.
			if (failure.getCause() instanceof NoRouteToHostException) {
				if (!preopen) {
					mJAlerts.showError(this.mtext.NetworkError());
				}
			} else {
				if (!preopen) {
					if (dialogProperties instanceof MGlobalDataModel.MStandAloneDialogProperties) {
						final MGlobalDataModel.MStandAloneDialogProperties standAloneDialogProperties = (MGlobalDataModel.MStandAloneDialogProperties)dialogProperties;
						// The stand-alone file type picks a specific message for RGL and MSL
						// files; any other type shows the failure itself.
						if (standAloneDialogProperties.getFileType().equals("RGL")) {
							mJAlerts.showError(this.mtext.RGLFileNotValid());
						} else if (standAloneDialogProperties.getFileType().equals("MSL")) {
							mJAlerts.showError(this.mtext.MSLFileNotValid());
						} else {
							mJAlerts.showError(failure);
						}
					} else {
						mJAlerts.showError(failure);
					}
				}
			}
			jRunnableResult.setFrame(null);
			jRunnableResult.setDialog(null);
			if ((progressBar != null) && progressBar.isShowing()) {
				progressBar.stopProgressBar();
			}
			return;
		} catch (final Throwable e) {
			// Any other error in a cached open also falls back to a retry without the cache; outside
			// that path preopens only alert, and other callers get an MInternalError once the progress bar is
			// stopped.
			if (useDialogCache) {
				stopOpeningDialogAndCallAgain(dialogNameOrFilePath, dialogPath, dialogKey, dialogProperties, progress, progressBar, false,
						showWindow, preopen, jRunnableResult, frame, null);
				return;
			}

			if (preopen) {
				(new MJAlerts(this.globalDataModel.getAlertPreferences(),
						(MINonNullComponentReference)MJDialogUtil.createFrameReference(frame))).showError(e.getMessage());
				jRunnableResult.setFrame(null);
				jRunnableResult.setDialog(null);
				if ((progressBar != null) && progressBar.isShowing()) {
					progressBar.stopProgressBar();
				}
				return;
			}
			if ((progressBar != null) && progressBar.isShowing()) {
				progressBar.stopProgressBar();
			}
			throw new MInternalError(e); // something horrible happened!
		}

		// In the cached path, a dialog that is neither starting nor started, or whose specs or
		// favorites fail the check, is torn down and reopened; the reopen's cache flag comes from
		// whether the spec was fetched from the server.
		if (useDialogCache) {
			// With the cache, the dialog starts with true as forceServer. A dialog that is neither
			// starting nor started, or whose checks fail, is torn down and reopened, with the
			// cache kept only if the spec came from the server.
			try {
				openDialogInFrame(dialogNameOrFilePath, dialogKey, dialogProperties, progress, progressBar, showWindow, preopen,
						frame, menubar, dialog, true);
				final MMSLDialog mslDialog = dialog.getAPIDialog();
				if ((!mslDialog.isStarting() && !mslDialog.isStarted()) || !mslDialog.checkDialogSpecsOk()
						|| !mslDialog.checkFavoritesOk()) {
					stopOpeningDialogAndCallAgain(dialogNameOrFilePath, dialogPath, dialogKey, dialogProperties, progress, progressBar,
							mslDialog.specFetchedFromServer(), showWindow, preopen, jRunnableResult, frame, dialog);
					return;
				}
				if ((progressBar != null) && progressBar.isShowing()) {
					progressBar.stopProgressBar();
				}
			} catch (final MDDFromServer.MScriptCanceledException e) {
				if (progressBar != null) {
					progressBar.updateProgressBar(this.mtext.FinishedStartingWindow(), 100);
				}
				if ((progressBar != null) && progressBar.isShowing()) {
					progressBar.stopProgressBar();
				}
				if (showWindow) {
					MJFrameUtil.setVisible(frame, true);
				}
				applyAllShortcutsToComponent(dialog);
				MJClientGUIUtils.assignMenuMnemonics(menubar);
				jRunnableResult.setFrame(frame);
				jRunnableResult.setDialog(dialog);
				final MMSLDialog mslDialog = dialog.getAPIDialog();
				if (mslDialog != null) {
					mslDialog.block();
				}
				return;
			} catch (final Throwable e) {
				stopOpeningDialogAndCallAgain(dialogNameOrFilePath, dialogPath, dialogKey, dialogProperties, progress, progressBar, false,
						showWindow, preopen, jRunnableResult, frame, dialog);
				return;
			}
		} else {
			try {
				openDialogInFrame(dialogNameOrFilePath, dialogKey, dialogProperties, progress, progressBar, showWindow, preopen,
						frame, menubar, dialog, false);
				// Without the cache, a dialog that is still starting is delivered as it is, while
				// one neither started nor starting ends the open with no result.
				if(!dialog.getAPIDialog().isStarted()){
					if(dialog.getAPIDialog().isStarting()){
						if (progressBar != null) {
							progressBar.updateProgressBar(this.mtext.FinishedStartingWindow(), 100);
						}
						if ((progressBar != null) && progressBar.isShowing()) {
							progressBar.stopProgressBar();
						}
						if (showWindow) {
							MJFrameUtil.setVisible(frame, true);
						}
						applyAllShortcutsToComponent(dialog);
						MJClientGUIUtils.assignMenuMnemonics(menubar);
						jRunnableResult.setFrame(frame);
						jRunnableResult.setDialog(dialog);
					} else if((progressBar != null) && progressBar.isShowing()) {
						progressBar.stopProgressBar();
					}
					return;
				}
			} catch (final MDDFromServer.MScriptCanceledException e) {
				if (progressBar != null) {
					progressBar.updateProgressBar(this.mtext.FinishedStartingWindow(), 100);
				}
				if ((progressBar != null) && progressBar.isShowing()) {
					progressBar.stopProgressBar();
				}
				if (showWindow) {
					MJFrameUtil.setVisible(frame, true);
				}
				applyAllShortcutsToComponent(dialog);
				MJClientGUIUtils.assignMenuMnemonics(menubar);
				jRunnableResult.setFrame(frame);
				jRunnableResult.setDialog(dialog);
				dialog.getAPIDialog().block();
				return;
			}
		}

		// dialogOpened is called only in the cached path, after the specs and favorites have
		// passed the check.
		if (useDialogCache) {
			final MMSLDialog mslDialog = dialog.getAPIDialog();
			if (!mslDialog.checkDialogSpecsOk()
					|| !mslDialog.checkFavoritesOk()) {
				stopOpeningDialogAndCallAgain(dialogNameOrFilePath, dialogPath, dialogKey, dialogProperties, progress, progressBar,
						mslDialog.specFetchedFromServer(), showWindow, preopen, jRunnableResult, frame, dialog);
				return;
			}
			dialog.getAPIDialog().dialogOpened();
		}
		// Final steps for a started dialog: progress to 100, shortcuts, mnemonics, showing the
		// frame if asked, and the result.
		if (progressBar != null) {
			progressBar.updateProgressBar(this.mtext.FinishedStartingWindow(), 100);
		}
		if ((progressBar != null) && progressBar.isShowing()) {
			progressBar.stopProgressBar();
		}
		applyAllShortcutsToComponent(dialog);
		MJClientGUIUtils.assignMenuMnemonics(menubar);
		if (showWindow) {
			MJFrameUtil.setVisible(frame, true);
		}
		jRunnableResult.setFrame(frame);
		jRunnableResult.setDialog(dialog);
	}

	/**
	 * Per-frame setup before the start: title and icon, close handling, a toolbar unless
	 * suppressed, window settings, ordered-list upkeep, content, menus, the window settings
	 * callback and, in robot login mode, a timed close. Progress is reported at 40, 60, 80 and
	 * finally 100. The dialog is then started unless this is a preopen; a timeout goes to
	 * handleStartTimeout without a post-start action.
	 */
	private void openDialogInFrame(final String dialogNameOrFilePath,
			final MDialogKey dialogKey,
			final MGlobalDataModel.MDialogProperties dialogProperties,
			final MProgress progress,
			final MJProgressBar progressBar,
			final boolean showWindow,
			final boolean preopen,
			final MJDialogFrame frame,
			final JMenuBar menubar,
			final MJMSLDialog dialog,
			final boolean forceServer) throws MExternalError, MDDFromServer.MScriptCanceledException {
		if (progressBar != null) {
			progressBar.updateProgressBar(this.mtext.ReadingWindowSettings(), 40);
		}
		if (progress != null) {
			progress.progressedUntil(40);
		}
		// The Swing dialog takes the frame's name too, so both can be found under the dialog name.
		dialog.setName(dialogNameOrFilePath);
		frame.setTitle(this.mtext.DialogWindowTitle(dialog.getDialogTitle(), getVersionInfo().getCompanyName()));
		frame.setIconImage(MJClientIconFactory.getZalralixImage32());
		MJGuiClientProperties.setWindowMenuTitle(frame, dialog.getDialogTitle());
		// DO_NOTHING_ON_CLOSE leaves closing to FrameDialogCloseListener, which asks the dialog
		// first.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		final FrameDialogCloseListener closeListener = new FrameDialogCloseListener(frame, dialog);
		frame.addWindowListener(closeListener);
		dialog.addCloseDialogListener(closeListener);
		// The dialog itself also listens to the frame's window events.
		frame.addWindowListener(dialog);

		// The frame's toolbar carries an open-main-window action.
		final JToolBar toolbar = dialog.getAPIDialog().isToolbarSuppressed() ? null
				: dialog.createToolBar(createOpenMainWindowAction(), false);

		// User defined window settings
		final MWindowSettings userSettings = dialog.getAPIDialog().getUserWindowSettings();
		if (userSettings != null) {
			applyWindowSettings(userSettings, frame, !showWindow);
		} else {
			// Otherwise apply calculated window settings for dialog
			applyWindowSettings(calculateDefaultWindowSettings(dialog, menubar, toolbar), frame, false);
		}
		if (progressBar != null) {
			progressBar.updateProgressBar(this.mtext.ReadingWindowMenus(), 60);
		}
		if (progress != null) {
			progress.progressedUntil(60);
		}
		// Remove this frame from ordered frames list on close
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(final WindowEvent e) {
				// On close the frame leaves the ordered list, and its toolbar buttons drop their
				// icons and actions; each activation adds its name to the ordered list again.
				frame.removeWindowListener(this);
				MJMain.this.getFrameHandler().removeFrameFromOrderedList(frame.getName());
				if(toolbar != null) {
					final int tbComps = toolbar.getComponentCount();
					for (int i = 0; i < tbComps; i++) {
						final Component tbComp = toolbar.getComponent(i);
						if (tbComp instanceof JButton) {
							final JButton b = (JButton)tbComp;
							b.setIcon(null);
							b.setPressedIcon(null);
							b.setSelectedIcon(null);
							b.setSelectedIcon(null);
							b.setDisabledIcon(null);
							b.setDisabledSelectedIcon(null);
							b.setRolloverIcon(null);
							b.setRolloverSelectedIcon(null);
							b.setAction(null);
						}
					}
				}
			}

			@Override
			public void windowActivated(final WindowEvent e) {
				MJMain.this.getFrameHandler().addFrameToOrderedList(frame.getName());
			}
		});
		setUpContentPane(frame.getContentPane(), dialog, toolbar, true, false);
		// Database dialogs can suppress Find, which drops the Navigate menu.
		final boolean findSuppressed = (dialog.getAPIDialog() instanceof MDBDialog) ? ((MDBDialog)dialog.getAPIDialog()).isFindSupressed() : false;

		// The frame menu gets no close action, so its Menu entries open in frames.
		setupDialogMenuStandAloneAsFrame(frame, dialog, menubar, dialogProperties.isParameterDialog(), findSuppressed, null);
		dialog.getAPIDialog().setWindowSettingsCallback(new MBasicDialog.WindowSettingsCallback() {
			@Override
			public MWindowSettings getWindowSettings() {
				final Rectangle bounds = frame.getBounds();
				// Bounds and extended state are read when the callback is called, so the frame's
				// latest position is what gets saved.
				final int state = frame.getExtendedFrameStateToSave();
				return new MWindowSettings() {

					@Override public int getTop(){
						return bounds.y;
					}
					@Override public int getLeft(){
						return bounds.x;
					}
					@Override public int getWidth(){
						return bounds.width;
					}
					@Override public int getHeight(){
						return bounds.height;
					}
					@Override public Integer getExtendedState(){
						return new Integer(state);
					}
				};
			}
		});
		// Robot login needs this to close the window and exit
		if (MClientGlobals.isRobotLoginMode()) {
			// After the window opens, a thread waits 10 seconds, closes the root window through
			// the robot's close method and then exits the JVM with status 0.
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(final WindowEvent e) {
					final Class<?> robotClass = MClassUtil.loadClassByReflection("abbot.tester.Robot");
					final Object robot = MReflectionUtil.constructObjectByReflection(robotClass, new Class[] {}, new Object[] {});
					final Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								sleep(10000);
							} catch (final InterruptedException e) {
							}
							final Component component = SwingUtilities.getRoot(frame);
							if (component instanceof java.awt.Window) {
								MReflectionUtil.invokeMethodByReflection(robotClass, "close", robot, new Class[] {java.awt.Window.class},
										new Object[] {component});
							}
							System.exit(0);
						}
					};
					thread.setPriority(Thread.NORM_PRIORITY);
					thread.start();
				}
			});
		}
		if (progressBar != null) {
			progressBar.updateProgressBar(this.mtext.StartingWindow(), 80);
		}
		if (progress != null) {
			progress.progressedUntil(80);
		}
		try {
			// A preopen never starts the dialog here and must arrive without a key.
			if (preopen) {
				assert dialogKey == null : "internal consistency error, 'dialogKey' expected to be == null";
			} else {
				try {
					// A key is used only for database dialogs; forceServer is passed as the
					// start's second argument.
					if ((dialogKey != null) && (dialog.getAPIDialog() instanceof MDBDialog)) {
						dialog.getAPIDialog().start(dialogKey, forceServer);
					} else {
						dialog.getAPIDialog().start(forceServer);
					}
				} catch (final NotLoggedInException nli) {
					MClientGlobals.caughtException(nli);
				} catch (final MTimeoutError ex) {
					handleStartTimeout(dialog, dialogKey, null, forceServer);
				}
			}
		} finally {
			if (progress != null) {
				progress.progressedUntil(100);
			}
		}
	}

	/**
	 * Discards one open attempt and starts another. A started dialog runs its close action, while
	 * an unstarted one is marked pre-start failed and released by the data model. The frame is
	 * disposed and the dialog's cache entry is handled. Then the ten-argument open runs again with
	 * the same result holder.
	 */
	private void stopOpeningDialogAndCallAgain(final String dialogNameOrFilePath,
			final String dialogPath,
			final MDialogKey dialogKey,
			final MGlobalDataModel.MDialogProperties dialogProperties,
			final MProgress progress,
			final MJProgressBar progressBar,
			final boolean useDialogCache,
			final boolean showWindow,
			final boolean preopen,
			final MJRunnableResult runnableResult,
			final MJDialogFrame frame,
			final MJMSLDialog dialog
			)
					throws MInternalError, NotLoggedInException, MExternalError {

		if ((dialog != null) && (dialog.getAPIDialog() != null)) {
			final MMSLDialog mslDialog = dialog.getAPIDialog();
			if (mslDialog.isStarted()) {
				mslDialog.getCloseAction().execute();
			} else {
				mslDialog.preStartFailed();
				this.globalDataModel.closePrestartedDialog(mslDialog);
			}
		}

		if(frame!=null) {
			frame.dispose();
		}

		// The cache is kept only when the retry will use it; a retry without the cache clears it
		// first.
		this.globalDataModel.getAppcall().clearCache(dialogNameOrFilePath, !useDialogCache);

		openDialogInFrame(dialogNameOrFilePath,
				dialogPath,
				dialogKey,
				dialogProperties,
				progress,
				progressBar,
				useDialogCache,
				showWindow,
				preopen,
				runnableResult);
	}
}
