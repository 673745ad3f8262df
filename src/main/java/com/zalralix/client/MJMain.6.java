package com.zalralix.client;
import com.zalralix.api.MDialogAPIVersionInfo;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.settings.global.MGlobalSettings;
import com.zalralix.client.local.MMessage;
import com.zalralix.client.local.MText;
import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.client.report.MCReports;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.MJRobotLogin;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.runtimetest.MCRunTimeTester;
import com.zalralix.util.MClassUtil;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJFrameUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MReflectionUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.MURLUtil;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.annotation.Nonnull;
import javax.swing.Action;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import net.roydesign.app.Application;

/**
 * The main class of the client.
 */
public final class MJMain {
	private boolean exitWithoutWarning = false;
	private MJWorkAreaFrame mainWorkAreaFrame; // The main frame
	private MGlobalSettings globalUserSettings = null; // Contains the user previous windows settings
	public final MGlobalDataModel globalDataModel;
	private final MText mtext;
	private final MJFrameHandler frameHandler;
	private final MCReports reports;
	private final MDialogAPIVersionInfo versionInfo;

	/**
	 * Subclasses supply actionPerformedImplementation. actionPerformed is final, so every exit
	 * goes through the event queue workaround.
	 */
	private abstract class MJExitAction extends MJAbstractAction {
		public MJExitAction(final MText mtext, final boolean useAccelerator) {
			super(mtext.ExitMenu());
			setDescription(MJGuiUtils.getToolTipText(mtext.ExitMenu(), null));
			// On Mac OS X no Q accelerator is set, and the accelerator can also be turned off by
			// the constructor flag.
			if(!MThisPlatform.getThisPlatform().isMacOSX() && useAccelerator) {
				setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()));
			}
		}

		public MJExitAction(final MText mtext) {
			this(mtext, true);
		}

		@Override
		public final void actionPerformed(final ActionEvent e) {
			// The actual handling is run through the event queue workaround
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
				@Override
				public void run() {
					actionPerformedImplementation();
				}
			});
		}

		protected abstract void actionPerformedImplementation();
	}

	/** Opens the main work area frame and the windows of the previous session as set up in the user settings. **/
	public void openStartFrame() {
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
			// If there are no previous settings, or reopening at start is off, no windows are
			// reopened and no preopen thread is started from here.
			if(globalUserSettings != null && globalDataModel.getPreferences().getOpenWindowsAtStart()) {
				// The main work area frame is created here only if it was open last session, the
				// password is not expired, and the application was not auto-started.
				if(globalUserSettings.isMainWorkAreaOpen() && !isPasswordExpired() && !MJClientGUIUtils.isApplicationAutoStarted()) {
					createMainWorkAreaFrame();
				}
				// With an expired password, the saved window list is replaced by at most the first
				// dialog menu item.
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
					// Final copy, so the anonymous Runnable can capture it.
					final List<String> openWindows_ = openWindows;
					MJEventUtil.invokeLastWhenIdle(new Runnable() {
						@Override
						public void run() {
							final MJProgressBar progBar = new MJProgressBar(mtext, MJDialogUtil.getGlobalRootFrameForProgressBars());
							progBar.setCancelText(mtext.StopButton());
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
							// As a daemon, this thread does not keep the JVM alive. Its uncaught
							// exceptions go to the thread group handler above.
							thread.setDaemon(true);
							thread.start();
						}
					});
				} else {
					startFirstPreopenThread();
				}
			}
		}
		// Independent of the branches above; it also runs in robot login mode.
		if(globalDataModel.getPreferences().getUseDialogCache()) {
			startCleanCacheThread();
		}
	}

	// Reopens the given windows while showing progress. A failure to open a window is rethrown unless
	// the "ignore_open_window_failure" preference is set; then it is only shown as an error alert.
	private void openWindows(final List<String> openWindows, final MJProgressBar progBar) {
		Preferences resourceNode = MLocalPreferences.getUserNode();
		final Preferences prefs = resourceNode;
		// Read once before the loop, so setting the preference during this pass does not change
		// how this pass reacts to failures.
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
			// Waits for an empty task queued last, so the progress bar task queued just above has
			// been processed before any window is opened.
			MJEventUtil.invokeLastWhenIdleAndWait(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
		// Windows are opened from the last saved entry back to the first. With 4 windows, the
		// first pass (i = 3) shows "1 of 4" at 0 percent and the last (i = 0) shows "4 of 4" at 75
		// percent.
		for(int i = nWindows - 1; i >= 0; i--) {
			// The percentage counts windows already handled, so it never reaches 100 inside the
			// loop; 100 is set after the loop. The loop only runs when nWindows > 0, so the
			// division cannot be by zero.
			final int percent = ((nWindows - i - 1) * 100) / nWindows;
			final String name = openWindows.get(i);
			final MGlobalDataModel.BasicDialogMenuItem item = this.globalDataModel.getMenuMenu().getBasicDialogMenuItem(name);
			// Unknown or disabled entries are not opened, but they still advance the progress bar
			// and can end the pass.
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
				// A forcibly closed bar, or updateProgressBar returning false, ends the pass. The
				// remaining windows are not opened, but the closing steps after the loop still
				// run.
				if(progBar != null && progBar.isForciblyClosed()
						|| progBar != null
								&& !progBar.updateProgressBar(mtext.OpeningWindowListItem(item.getTitle(), new Integer(nWindows - i).toString(), new Integer(nWindows).toString()),
										percent)) {
					break;
				}
				// This method runs on the background "openWindowsThread". Each window is opened on
				// the event queue and waited for, so windows open one at a time and in list order.
				MJEventUtil.invokeLastWhenIdleAndWait(new Runnable() {
					@Override
					public void run() {
						try {
							JFrame frame = openDialogInFrame(item.getName(), "", item.getDialogProperties(), false, false);
							if(frame != null) {
								// The frame is registered under the saved name used for the
								// lookup, and only if a frame was actually opened.
								getFrameHandler().addFrameToOrderedList(name);
								MJFrameUtil.setVisible(frame, true);
							}
						} catch(Throwable t) {
							if(!ignoreOpenWindowFailure) {
								if(progBar != null) {
									progBar.stopProgressBar();
								}
								// This flag is cleared only by the final task below. While it
								// stays set, a later pass reports failures as error alerts instead
								// of throwing.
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
		// Skipped when the bar was forcibly closed, so a closed bar is not updated again.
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
				// If every frame ended up iconified, the main work area frame is restored so the
				// user has a visible window.
				if(mainWorkAreaFrame != null && !MJClientGUIUtils.isApplicationAutoStarted() && MJWindowUtil.isAllFramesIconized()) {
					MJWindowUtil.deIconifyFrame(mainWorkAreaFrame);
				}
				prefs.putBoolean("ignore_open_window_failure", false);
				// The first preopen thread starts only after reopening has finished.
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
			final JMenuBar jMenubar, final boolean isEmbedded, boolean noNavigate, final Action openAction, final Action saveAction, final Action exitAction) {
		setupDialogMenuStandAlone(null, null, menuPanel, mainDialog, jMenubar, isEmbedded, noNavigate, openAction, saveAction, exitAction);
	}

	/**
	 * @param	mainFrame		The frame the menu is set up for.
	 * @param	mainDialog		The main dialog.
	 * @param	jMenubar		The menu bar the menus are added to.
	 * @param	isEmbedded		Determines whether menus are embedded in dialog regions
	 **/
	private void setupDialogMenuStandAloneAsFrame(final JFrame mainFrame, final MJBasicDialog mainDialog,
			final JMenuBar jMenubar, final boolean isEmbedded, boolean noNavigate, final Action openAction) {
		setupDialogMenuStandAlone(mainFrame, null, null, mainDialog, jMenubar, isEmbedded, noNavigate, openAction, null, null);
	}

	/**
	 * @param	mainDialog				The modal dialog the menu is set up for.
	 * @param	mainMJDialog			The main dialog.
	 * @param	MenubarIfDialogNotNull	The menu bar the menus are added to.
	 * @param	isEmbedded				Determines whether menus are embedded in dialog regions
	 **/
	private void setupDialogMenuStandAloneAsModal(final JDialog mainDialog, final MJBasicDialog mainMJDialog,
			final JMenuBar MenubarIfDialogNotNull, final boolean isEmbedded, boolean noNavigate, final Action openAction) {
		setupDialogMenuStandAlone(null, mainDialog, null, mainMJDialog, MenubarIfDialogNotNull, isEmbedded, noNavigate, openAction, null, null);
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
			final JMenuBar mainMenubar, final boolean isEmbedded, boolean noNavigate, final Action openAction, final Action saveAction, final Action exitAction) {

		// Create menu and sub menus
		final JMenu menuFile = new JMenu(this.mtext.FileMenu());
		final JMenu menuEdit = new JMenu(this.mtext.EditMenu());
		// Null when noNavigate is set. It is only added and set up when both noNavigate and
		// isEmbedded are false.
		final MJNavigateMenu menuNavigate = noNavigate ? null : new MJNavigateMenu(MMessage.removeAmpersands(mtext.FindMenu0()), mainDialogIfAppletPanel);
		final JMenu menuSearch = new JMenu(this.mtext.Search());
		final JMenu menuAction = new JMenu(this.mtext.ActionMenu());
		final JMenu menuWindows = frameHandler.createWindowsMenu(); // Class handles windows menu content
		final JMenu menuHelp = new JMenu(this.mtext.HelpMenu());

		// Add sub menus
		mainMenubar.add(menuFile);
		mainMenubar.add(menuEdit);
		// The model menu is left out on Workspace Analyzer, and when the model menu is missing or
		// empty.
		if(!MThisPlatform.getThisPlatform().isWorkspaceAnalyzer()) {
			final MGlobalDataModel.Menu m = this.globalDataModel.getMenuMenu();
			if(m != null && m.getMenuItemCount() > 0) {
				final JMenu menuModel = makeMenu(m, openAction, saveAction, exitAction);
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
		// mainDialogIfAppletPanel must be non-null here. The file and edit setup tolerate null,
		// but this call and the context menu setup do not.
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

	private boolean setupDialogHelpMenu(final JFrame frameIfNotDialogNorPanel, final JApplet frameIfNotDialogNorPanel2,
			final JPanel menuPanelIfFrameNorDialog, final MJBasicDialog mainMJDialog, final JMenu menuHelp,
			final boolean includeAboutItem) {
		final MDialogEnvironment environment = this.globalDataModel.getEnvironment();
		boolean hasAddedAtLeastOneMenuItem = false;
		// When the Mac OS X menu bar is used, About lives in the application menu, so it is not
		// added here.
		if(includeAboutItem && !MThisPlatform.getThisPlatform().isUsingMacOSXMenuBar()) {
			menuHelp.add(createAboutMenuItem(MJDialogUtil.createComponentReferenceIf(mainMJDialog), environment, this.mtext));
			hasAddedAtLeastOneMenuItem = true;
		}
		if(environment.isHelpDirDefined()) {
			menuHelp.add(createShowHelpTOCWindow(mainMJDialog));
			menuHelp.add(createShowDialogHelpWindow(mainMJDialog));
			hasAddedAtLeastOneMenuItem = true;
		}
		// Callers add the Help menu only when this returns true, so an empty Help menu is never
		// shown.
		return hasAddedAtLeastOneMenuItem;
	}

	private JMenuItem createShowHelpTOCWindow(final MDialogEnvironment environment, MAppCall appCall) {
		final JMenuItem showHelpTOCWindowItem = new MJGuiUtils.DisableToolTipMenuItem(this.mtext.IndexMenu());
		showHelpTOCWindowItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				try {
					// A malformed help URL is rethrown as MInternalError from within the menu
					// action.
					MURLUtil.standAloneShowURL(new URL(environment.getHelpZalralixTOC()));
				} catch(MalformedURLException ex) {
					throw new MInternalError(ex);
				}
			}
		});
		return showHelpTOCWindowItem;
	}

	/**
	 * Used by the main help menu. This item is always disabled and has no listener.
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

	private boolean setupMainHelpMenu(final JFrame mainFrame, final Component mainMJDialog, MAppCall appCall,
			final JMenu helpMenu) {
		final MDialogEnvironment environment = this.globalDataModel.getEnvironment();
		boolean hasAddedAtLeastOneMenuItem = false;
		// On the Mac OS X menu bar, the About action is attached to the application's own About
		// item and the help menu gets none.
		if(MThisPlatform.getThisPlatform().isUsingMacOSXMenuBar()) {
			// Register action listener with the "About" menu item in MacOSX
			final Application MacOSXApp = Application.getInstance();
			final JMenuItem aboutMenuItem = (JMenuItem) MacOSXApp.getAboutJMenuItem();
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

	public ActionListener createAboutActionListener(
			@Nonnull final MINonNullComponentReference<?> componentRef, final MText mtext) {
		return new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The About dialog is shown through the same event queue workaround as the exit
				// action.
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

	private JMenuItem createOpenAllWindowsMenuItem() {
		final MJMain main = this;
		final JMenuItem openAllWindowsItem = new MJGuiUtils.DisableToolTipMenuItem("Open All Windows");
		openAllWindowsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// All frames are closed before the run-time tester starts opening windows.
				getFrameHandler().closeAll(true);
				MCRunTimeTester.runOnRunTimeTesterThread(new Runnable() {
					@Override
					public void run() {
						// The Robot class is looked up by name at run time and built with its
						// no-argument constructor.
						Class<?> robotClass = MClassUtil.loadClassByReflection("abbot.tester.Robot");
						Object robot = MReflectionUtil.constructObjectByReflection(robotClass, new Class<?>[0], new Object[0]);
						MCRunTimeTester.openAllWindows(main, robot);
					}
				});
			}
		});
		return openAllWindowsItem;
	}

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

	private void setupFileMenu(final MJBasicDialog mainMJDialog, final JMenu menuFile) {
		if(mainMJDialog != null) {
			mainMJDialog.setupFileMenu(menuFile);
		}
		// With the Mac OS X menu bar, Exit comes from the application framework, so it is not
		// added to the File menu.
		if(!MThisPlatform.getThisPlatform().isUsingMacOSXMenuBar()) { // Exit is controlled and added from the Application framework
			menuFile.add(new MJGuiUtils.DisableToolTipMenuItem(new MJExitAction(this.mtext) {
				@Override
				protected void actionPerformedImplementation() {
					// Set before exitApplication, so the exit proceeds without the usual warning.
					exitWithoutWarning = true;
					exitApplication(MJDialogUtil.createComponentReferenceIf(mainMJDialog));
				}
			}));
		}
	}

	private void setupMainFileMenu(final JMenu menuFile, final Action openOrShowMainWorkAreaAction,
			final Action exportSettingsAction, final Action exitAction, final MText mtext) {

		// Register listeners with menu items
		final Application MacOSXApp = Application.getInstance();

		// The application's Quit and Preferences items may be null, so each is checked before use.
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

		// The refresh notifications item is only present when a notification model exists.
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
		// Applets set up the edit menu as static (true), while stand-alone windows pass false.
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
		// Applets get no About item; Help is added only if the help directory gave it items.
		if(setupDialogHelpMenu(applet, mainDialogIfAppletPanel, menuHelp, false)) {
			mainMenubar.add(menuHelp);
		}
	}
}
