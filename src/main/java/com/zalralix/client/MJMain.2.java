package com.zalralix.client;

import com.zalralix.api.MActionDialog;
import com.zalralix.api.MBasicDialog.BlockedListener;
import com.zalralix.api.MBasicDialog.StartListener;
import com.zalralix.api.MBasicDialog.StartingListener;
import com.zalralix.api.MCardDialog;
import com.zalralix.api.MCardTableDataDialog;
import com.zalralix.api.MCardTableDialog;
import com.zalralix.api.MCardTreeTableDialog;
import com.zalralix.api.MDialogAPIException.DialogOpenFailure;
import com.zalralix.api.MDialogAPIVersionInfo;
import com.zalralix.api.MDialogKey;
import com.zalralix.api.MGlobalDataModel;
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
import com.zalralix.api.workarea.MWorkArea;
import com.zalralix.client.local.MText;
import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.client.notification.MCNotificationModel.NotificationEvent;
import com.zalralix.client.notification.MCNotificationModel.NotificationListener;
import com.zalralix.client.preferences.MJPreferenceWindow.MJPreferenceAction;
import com.zalralix.client.report.MCReports;
import com.zalralix.client.table.MTableCellEditor;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.client.workarea.settings.MJFrameMaximizationState;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MDelayedCall;
import com.zalralix.util.MDesktop;
import com.zalralix.util.MDesktopFactory;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJFrameUtil;
import com.zalralix.util.MJFrameWithDisposeAction;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.util.MJTextAreaNoFavorites;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.MCNotificationAlerts;
import com.zalralix.widgets.MJDialogContainer;
import com.zalralix.ws.mswsn.Notification;
import com.zalralix.ws.mswsr.ReportgroupelementType;

import edu.stanford.ejalbert.BrowserLauncher;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import jaxb.workarea.KernelListedKey;

import net.roydesign.app.Application;
import net.roydesign.mac.MRJAdapter;

/**
 * Central client object: it holds the global data model, the frame handler and the reports, and
 * builds the menus, the tray and the dialog windows. Instances come only from create().
 */
public final class MJMain {

	public final MGlobalDataModel globalDataModel;
	private final MDialogAPIVersionInfo versionInfo;

	private final MText mtext;

	private final JMenu macOsXWindowMenu;

	private final MJFrameHandler frameHandler;

	private boolean exitWithoutWarning = false;
	private boolean exitWithoutWarningDefaultValue;

	private final MCReports reports;

	private MJWorkAreaFrame mainWorkAreaFrame;

	private MWorkArea workArea;

	/**
	 * Exit action used by the menu bar and the tray. On platforms other than Mac OS X it binds Q
	 * with the menu shortcut mask unless addAccelerator is false.
	 */
	private abstract class MJExitAction extends MJAbstractAction {

		public MJExitAction(MText t, boolean addAccelerator) {
			super(t.ExitMenu());
			setDescription(MJGuiUtils.getToolTipText(t.ExitMenu(), null));
			if (!MThisPlatform.getThisPlatform().isMacOSX() && addAccelerator) {
				setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()));
			}
		}

		public MJExitAction(MText t) {
			this(t, true);
		}

		@Override
		public final void actionPerformed(final ActionEvent e) {
			// This method is final, so every subclass exit runs through this workaround and must
			// put its logic in actionPerformedImplementation.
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

	private boolean preopenActive = false;

	private MJMain(MGlobalDataModel globalDataModel, MDialogAPIVersionInfo versionInfo, final boolean withMainWindow, boolean suppressPreopen) {
		final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		final Application macOSXApplication = Application.getInstance();
		// getInstance can return null. The application name is set only when an instance exists.
		if (macOSXApplication != null) {
			macOSXApplication.setName("Zalralix");
		}

		this.globalDataModel = globalDataModel;
		this.versionInfo = versionInfo;
		this.mtext = globalDataModel.getLocalizedTexts();
		this.frameHandler = new MJFrameHandler(this);
		this.frameHandler.createWindowsMenu();
		// The reports component sends reports, URLs and dialogs back to this instance's
		// frame-opening methods.
		this.reports = new MCReports(new MJAlerts(getGlobalDataModel().getAlertPreferences(), MJDialogUtil.getGlobalRootFrameForAlerts()), getGlobalDataModel(), MClientGlobals
				.getClientGlobals().getReportWebService(), getVersionInfo(), MJDialogUtil.getGlobalRootFrameForOrganizeMyReportsDialog(), MJDialogUtil.getGlobalRootFrameForProgressBars()) {

			@Override
			public void openNewReportComponent(ReportgroupelementType rgElem, MCReports reports) {
				MJMain.this.openReportInFrame(rgElem, null, false, false, null);
			}

			@Override
			public void openUrl(URL url) {
				try {
					// Without a desktop helper the URL goes to BrowserLauncher. An IOException
					// becomes an unchecked MInternalError.
					MDesktop desktop = MDesktopFactory.getDesktop();
					if (desktop != null) {
						desktop.openURL(url);
					} else {
						BrowserLauncher.openURL(url.toExternalForm());
					}
				} catch (IOException e) {
					throw new MInternalError(e);
				}
			}

			@Override
			public void openDialog(String programOrTableName, MDialogKey dialogKey) throws NotLoggedInException, MExternalError {
				MJMain.this.openDialogInFrame(programOrTableName, "", dialogKey, true, false);
			}

			@Override
			public void openStandaloneDialog(String programName) throws NotLoggedInException, MExternalError {
				final MDialogProperties dialogProperties;
				// The file extension decides between MSL and RGL standalone dialog properties.
				if (MGlobalDataModel.hasMSLProgramFileExtension(programName)) {
					dialogProperties = MGlobalDataModel.createStandaloneMSLDialogProperties(false);
				} else {
					dialogProperties = MGlobalDataModel.createStandaloneRGLDialogProperties(false);
				}
				MJMain.this.openDialogInFrame(programName, null, dialogProperties, true, false);
			}

		};

		final MCNotificationModel n = MCNotificationModel.instance();
		// Notifications are not shown in an applet or when there is no notification model. Only
		// NOTIFICATIONS_CHANGED events show alerts.
		if (!thisPlatform.isApplet() && n != null) {
			n.addListener(new NotificationListener() {
				@Override
				public void handleEvent(NotificationEvent e) {
					if (e.getType() == NotificationEvent.NOTIFICATIONS_CHANGED) {
						MCNotificationAlerts.showNotifications(n.getNewNotifications(), new MCNotificationAlerts.NotificationAction() {
							@Override
							public void notificationClicked(Notification notification) {
								// Errors from opening a clicked notification are reported here
								// instead of propagating into the alert callback.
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
		// A tray menu with no items is handled like a missing one: there is no default item.
		if (systemTrayMenuMenu != null && systemTrayMenuMenu.getMenuItemCount() > 0) {
			basicDialogMenuItemsList = new ArrayList<BasicDialogMenuItem>();
			systemTrayDefaultMenuItem = systemTrayMenuMenu.getDefaultDialogMenuItem();
		} else {
			basicDialogMenuItemsList = new ArrayList<BasicDialogMenuItem>();
			systemTrayDefaultMenuItem = null;
		}

		if (withMainWindow) {
			if (thisPlatform.isUsingMacOSXMenuBar()) {
				// Both main-window branches probe a throwaway JFrame for the window decoration
				// size.
				MSLLayoutMetrics.probeFrameForWindowDecorationsWidthAndHeightWhenOpened(new JFrame());

				final JMenuBar menuBar = new JMenuBar();
				// The exit chosen from the menu bar skips the exit warning.
				macOsXWindowMenu = setupMainMenu(menuBar, this.reports, this.getPreferenceAction(), this.createOpenMainWindowAction(), new MJExitAction(mtext) {
					@Override
					protected void actionPerformedImplementation() {
						exitWithoutWarning = true;
						exitApplication();
					}
				}, null);

				// The frameless menu bar is set up with the system look and feel
				final LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
				// The frameless menu bar must be built under the system look and feel. The current
				// look and feel is kept and restored at the end of this branch, so everything in
				// between runs with the system look and feel.
				final boolean modifyLookAndFeel = !lookAndFeel.isNativeLookAndFeel();
				if (modifyLookAndFeel) {
					MJLookAndFeelUtil.setLookAndFeel(MJLookAndFeelUtil.getSystemLookAndFeel());
				}
				MRJAdapter.setFramelessJMenuBar(menuBar);

				if (thisPlatform.isMacOSX()) {
					final Frame mrjAdapterFrame = MJWindowUtil.getMRJAdapterFrame();
					MJWindowUtil.addKeyboardFocusManagerPropertyChangeListener("activeWindow", new PropertyChangeListener() {
						@SuppressWarnings("synthetic-access")
						@Override
						public void propertyChange(final PropertyChangeEvent e) {
							// Only the loss of the active window triggers this. The work is
							// deferred until the event queue is idle, so the active window is read
							// again after focus has settled.
							if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() == null) {
								MJEventUtil.invokeLastWhenIdle(new Runnable() {
									@Override
									public void run() {
										final boolean focusableWindowStateBefore = mrjAdapterFrame.getFocusableWindowState();

										final Window activeWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
										// Rule: the adapter frame is non-focusable while another
										// window is active. It becomes focusable again only when
										// nothing is active and no window is visible.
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
			// Without a main window there is no work area, main frame or Window menu.
			// getMainWorkAreaFrame then returns null.
			workArea = null;
			mainWorkAreaFrame = null;
			macOsXWindowMenu = null;
		}

		// create tray menu (not when running as applet or workspace analyzer)
		if (!thisPlatform.isApplet() && !thisPlatform.isWorkspaceAnalyzer()) {
			if (basicDialogMenuItemsList.isEmpty()) {
				// The tray is built later on the event dispatch thread. Its exit action gets no
				// accelerator.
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
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The array has exactly the list's size, so toArray fills it and returns
						// it. The assertion checks that the same array came back.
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
			// The preferences update in MJGlobalPreferencesAction sets the same three key strokes,
			// so keep both places in sync.
			final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
			MJTextAreaNoFavorites.setInsertLineBreakKeyStroke(enter);
			MJMSLDialog.setSaveKeyStroke(enter);
			MTableCellEditor.setStopEditingKeyStroke(enter);
		}

		// Preopening happens only when the application was auto-started and preopen is not
		// suppressed. It is also skipped in runtime test mode, robot login mode and the workspace
		// analyzer.
		final boolean autoStart = !suppressPreopen && !MClientGlobals.isRunTimeTestMode() && !MClientGlobals.isRobotLoginMode() && MJClientGUIUtils.isApplicationAutoStarted()
				&& !thisPlatform.isWorkspaceAnalyzer();
		{
			if (autoStart) {
				preopenActive = true;
				// The tray menu's dialogs are preopened first, then the default item.
				if (systemTrayMenuMenu != null) {
					preopenDialogs(systemTrayMenuMenu);
				}
				if (systemTrayDefaultMenuItem != null) {
					preopenDialog(systemTrayDefaultMenuItem);
				}
			}

			// The exit actions set exitWithoutWarning to true just before exiting. It starts out
			// false here.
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

	public MIAlertPreferences getAlertPreferences() {
		// Returns null when there is no global data model.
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

	public static MJMain create(MGlobalDataModel globalDataModel, MDialogAPIVersionInfo versionInfo, final boolean withMainWindow, boolean suppressPreopen) {
		return new MJMain(globalDataModel, versionInfo, withMainWindow, suppressPreopen);
	}

	/**
	 * Menu order: File, the model's menu, Reports, Settings (not with the Mac OS X menu bar),
	 * Window, Help (only if requested) and Test (test mode only). Returns the Window menu.
	 */
	private JMenu setupMainMenu(JMenuBar menuBar, MCReports reports, Action setPreferencesAction, Action openMainWindowAction, Action exitAction, Action customMacro) {

		// The menu bar built in the constructor has no parent, so it is not inside a JFrame. In
		// that case both values stay null and setupMainHelpMenu receives nulls.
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
		setupMainFileMenu(fileMenu, setPreferencesAction, openMainWindowAction, exitAction, mtext);

		final boolean isMacOSXOrMacOSX_userSettingOverride = MThisPlatform.getThisPlatform().isUsingMacOSXMenuBar();

		// The workspace analyzer gets no menu from the model. A model menu with no items adds
		// nothing either.
		if (!MThisPlatform.getThisPlatform().isWorkspaceAnalyzer()) {
			final Menu menu = globalDataModel.getMenuMenu();
			if (menu != null && menu.getMenuItemCount() > 0) {
				final JMenu windowsMenu = makeMenu(menu, customMacro, null, null);
				if (windowsMenu != null) {
					menuBar.add(windowsMenu);
				}
			}
		}

		menuBar.add(reports.getReportsMenu());

		// With the Mac OS X menu bar there is no Settings menu.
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
	 * Preferences action: after a change it notifies the model and sets the Enter key strokes
	 * again. It always reports itself enabled.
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

		@Override
		public boolean isEnabled() {
			return true;
		}
	}

	/**
	 * Opens the dialog in the model, either as a parameter dialog or by name and key, and then
	 * wraps it in the Swing dialog class that matches its type.
	 */
	private MJMSLDialog createDialog(final String owner, final String name, final MDialogKey key, final KernelListedKey preopenKey, final MDialogProperties dialogProperties,
			Action goPrevAction, Action goNextAction, Action findAction, Action optionsAction, MJDialogContainer parameterContainer, MIAlerts alerts, MJProgressBar progressBar,
			MJFileSelection fileSelection, MCDialogParameters openDialogParameters, final boolean willOpenABlockingNewDialog, MProgress progress, final boolean bringDialogToFront,
			final boolean bringDialogToFront_WillOpenNewDialog, final boolean bringDialogToFront_isUnknownDialog, final boolean userAction, final Runnable openDialogStarting,
			final Runnable openDialogSucceeded, IMParserWarning recovery) throws DialogOpenFailure {

		final MJVisibleField visibleField = new MJVisibleField();
		final MMSLDialog dialog;

		if (dialogProperties.isParameterDialog()) {
			// The model's open reports into 0–50 of progress, and the Swing wrapping fills 50–100.
			// For example, the model being half done shows as 25.
			dialog = globalDataModel.openParameterDialog(owner, dialogProperties, alerts, progressBar, fileSelection, visibleField, willOpenABlockingNewDialog,
					bringDialogToFront_WillOpenNewDialog, bringDialogToFront_isUnknownDialog, userAction, MWrappedProgress.wrapProgressIf(progress, 0, 50), bringDialogToFront, recovery);

		} else {
			dialog = globalDataModel.openDialog(owner, name, key, preopenKey, alerts, progressBar, fileSelection, visibleField, willOpenABlockingNewDialog,
					bringDialogToFront_WillOpenNewDialog, bringDialogToFront_isUnknownDialog, userAction, MWrappedProgress.wrapProgressIf(progress, 0, 50), bringDialogToFront, recovery);
		}

		if (progress != null) {
			progress.progressedUntil(50);
		}

		{
			// One listener serves all three events. openDialogStarting runs on the first starting
			// change. openDialogSucceeded runs on the first blocked or started change, and then
			// all three registrations are removed, so it runs at most once. If the dialog blocks
			// before it starts, the starting listener is removed and openDialogStarting never
			// runs.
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
		// MCardTreeTableDialog must be tested before the plain table case. Any other
		// MCardTableDataDialog is treated as an MCardTableDialog.
		if (dialog instanceof MCardDialog) {
			jDialog = new MJCardDialog(this, goPrevAction, goNextAction, findAction, optionsAction, parameterContainer, (MCardDialog) dialog, alerts, progressBar, openDialogParameters);
		} else if (dialog instanceof MCardTableDataDialog) {
			if (dialog instanceof MCardTreeTableDialog) {
				jDialog = new MJCardTreeTableDialog(this, goPrevAction, goNextAction, findAction, optionsAction, parameterContainer, (MCardTreeTableDialog) dialog, alerts, progressBar,
						openDialogParameters);
			} else {
				jDialog = new MJCardTableDialog(this, goPrevAction, goNextAction, findAction, optionsAction, parameterContainer, (MCardTableDialog) dialog, alerts, progressBar,
						openDialogParameters);
			}
		} else if (dialog instanceof MActionDialog) {
			jDialog = new MJParameterDialog(this, goPrevAction, goNextAction, findAction, optionsAction, parameterContainer, (MActionDialog) dialog, alerts, progressBar,
					dialogProperties.isModal());
		} else {
			throw new MInternalError("Unsupported dialog type: " + dialog.getClass().getName());
		}

		if (progress != null) {
			progress.progressedUntil(100);
		}
		// The model dialog got visibleField before any Swing dialog existed. It is bound to one
		// only here, after the wrapper is built.
		visibleField.setDialog(jDialog);

		return jDialog;
	}

	private void applyWindowSettings(final MWindowSettings windowSettings, final Component ef, final boolean moveIntoView) {
		// The stored bounds are applied first and then pulled inside the available screen, so
		// settings saved for a larger or missing screen still land on screen.
		ef.setBounds(windowSettings.getLeft(), windowSettings.getTop(), windowSettings.getWidth(), windowSettings.getHeight());
		MJWindowUtil.placeFrameInsideAvailableScreenBounds(ef);
		final Integer extendedState = windowSettings.getExtendedState();
		if (extendedState != null && ef instanceof Frame) {
			final Frame theFrame = (Frame) ef;
			if (theFrame instanceof MJFrameWithDisposeAction) {
				final MJFrameWithDisposeAction theFrameWithDisposeAction = (MJFrameWithDisposeAction) theFrame;
				// The frame's bounds are read here, after they were moved onto the screen. They
				// are stored with the state before maximization is applied, so the saved bounds
				// are the un-maximized ones.
				theFrameWithDisposeAction.setOriginalFrameBoundsAndState(theFrameWithDisposeAction.getBounds(), extendedState);
			}
			MJFrameMaximizationState.setFrameMaximizationState(theFrame, extendedState.intValue());
		}
	}

}
