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

public final class MJMain {
	private final MLogger.SubLogger logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), "MJMain");

	public final MGlobalDataModel globalDataModel;
	private final MDialogAPIVersionInfo versionInfo;
	private final MText mtext;
	private final JMenu macOsXWindowMenu;
	private final MJFrameHandler frameHandler;

	private boolean exitWithoutWarning = false;
	private boolean exitWithoutWarningDefaultValue;
	private MGlobalSettings globalUserSettings = null;
	private static final String mainWindowName = "##the_main_window##";
	private final MCReports reports;
	private MJWorkAreaFrame mainWorkAreaFrame;
	private MWorkArea workArea;

	private void createMainWorkAreaFrame(){
		// Only one main frame exists. While it is open, this method does nothing.
		if (mainWorkAreaFrame == null) {
			try {
				JCardCardTableAndParameterMenuBar menuBar = new JCardCardTableAndParameterMenuBar();

				WorkAreaState workAreaState = globalDataModel.getWorkAreaState("Menu");
				workArea = new MCWorkArea(globalDataModel, workAreaState);
				mainWorkAreaFrame = new MJWorkAreaFrame(this, menuBar, workArea, workAreaState);
				applyAllShortcutsToComponent(menuBar);
				MJClientGUIUtils.assignMenuMnemonics(menuBar);
				frameHandler.addFrame(mainWorkAreaFrame);
				mainWorkAreaFrame.addWindowListener(new WindowAdapter(){
					@Override
					public void windowClosed(WindowEvent e){
						// All references are dropped on close, so the next open action builds a
						// fresh frame.
						frameHandler.removeFrame(mainWorkAreaFrame);
						MJAutoshutdown.postAutoShutdown(MJMain.this);
						workArea = null;
						mainWorkAreaFrame = null;
					}
				});
				JFileMenu fileMenu = menuBar.getFileMenu();
				// On platforms whose application menu supplies Quit, the File menu's Exit item is
				// removed instead of wired.
				if (MThisPlatform.getThisPlatform().isUsingMacOSXQuitMenuItem()) {
					fileMenu.remove(fileMenu.getExitMenuItem());
				} else {
					fileMenu.getExitAction().setWrappedAction(new MJExitAction(mtext, true) {
						@Override
						protected void actionPerformedImplementation() {
							// This is set before exitApplication runs, so it is already in effect
							// during that call.
							exitWithoutWarning = true;
							exitApplication((MINonNullComponentReference) MJDialogUtil.createFrameReference(mainWorkAreaFrame));
						}
					});
				}

				JEditMenu editMenu = menuBar.getEditMenu();
				if (MThisPlatform.getThisPlatform().isUsingMacOSXPreferenceMenuItem()) {
					editMenu.remove(editMenu.getPreferencesMenuItem());
				} else {
					editMenu.getPreferencesAction().setWrappedAction(getPreferenceAction());
				}

				JMenuMenu menuMenu = menuBar.getMenuMenu();
				MGlobalDataModel.Menu dmenuMenu = globalDataModel.getMenuMenu();
				// The Menu menu is filled only when the data model has at least one item.
				if (dmenuMenu != null && dmenuMenu.getMenuItemCount() > 0) {
					MJMain.this.makeMenu(menuMenu, dmenuMenu, mainWorkAreaFrame.getCloseWorkAreaFrameAction(), mainWorkAreaFrame.getExportTabsAction(), mainWorkAreaFrame.getImportTabsAction());
				}

				menuBar.getReportsMenu().setDynamicMenuModel(reports.getReportsMenuModel().getDynamicMenuModel(), mtext);

				final JWindowMenu windowMenu = menuBar.getWindowMenu();
				frameHandler.setWindowsMenu(windowMenu);

				JHelpMenu helpMenu = menuBar.getHelpMenu();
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
				// Without a help directory, the table-of-contents item is removed.
				if(globalDataModel.getEnvironment().isHelpDirDefined()) {
					helpMenu.getTOCAction().setWrappedAbstractAction(new AbstractAction() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							//Execute when button is pressed
							final MAppCall appcall = getGlobalDataModel().getAppcall();
							try {
								MURLUtil.standAloneShowURL(new URL(appcall.getEnvironment().getHelpZalralixTOC()));
							} catch (final MalformedURLException ex) {
								// A malformed help URL from the environment is reported as an
								// internal error.
								throw new MInternalError(ex);
							}
						}
					});
				} else {
					helpMenu.remove(helpMenu.getTOCMenuItem());
				}

				// The test menu exists only in run-time test mode and is removed otherwise.
				if (MClientGlobals.isRunTimeTestMode()) {
					JTestMenu testMenu = menuBar.getTestMenu();
					if (!MThisPlatform.getThisPlatform().isWorkspaceAnalyzer()) {
						testMenu.getOpenAllWindowsAction().setWrappedAction(new AbstractAction() {
							@Override
							public void actionPerformed(ActionEvent e) {
								// All frames are closed first, and the walk then runs on the
								// run-time tester thread.
								MJMain.this.getFrameHandler().closeAll(true);
								MCRunTimeTester.runOnRunTimeTesterThread(new Runnable() {
									@Override
									public void run() {
										// The robot class is loaded by name. If the class or its
										// no-argument instance cannot be obtained, nothing is
										// opened.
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
						// The open-all-windows item is dropped when running as the workspace
						// analyzer. The open-all-reports item stays.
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

				// The frame is shown and raised only after every menu has been wired or trimmed.
				MJFrameUtil.setVisible(mainWorkAreaFrame, true);
				MJWindowUtil.moveFrameToFront(mainWorkAreaFrame);

			} catch (NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			} catch (MExternalError e) {
				MClientGlobals.caughtException(e);
			}
		}
	}

	private class MJOpenMainWorkAreaAction extends MJAbstractAction {
		private boolean pullApplicationToFront;
		MJOpenMainWorkAreaAction(String name, boolean addAccelerator, boolean pullApplicationToFront) {
			super(name, MJClientGUIUtils.getIcon("libraryIcon"));
			if (addAccelerator) {
				// On macOS the accelerator is menu-shortcut+Shift+0, and elsewhere it is Alt+0.
				this.setAccelerator(MThisPlatform.getThisPlatform().isMacOSX() ? KeyStroke.getKeyStroke(KeyEvent.VK_0, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet() | InputEvent.SHIFT_DOWN_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.ALT_MASK));
			}
			setDescription(MJGuiUtils.getToolTipText(name, null));
			this.pullApplicationToFront = pullApplicationToFront;
		}
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// The body goes through the same event-queue workaround wrapper that MJExitAction
			// uses.
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(arg0.getSource(), new Runnable() { @Override public void run() {
				if (pullApplicationToFront) {
					MGuiUtilsPlatform guiUtils = MJGuiUtils.getGuiUtils();
					// guiUtils may be null. Then only the frame is raised or created.
					if (guiUtils != null) {
						guiUtils.pullApplicationToFront();
					}
				}
				// An existing main frame is raised rather than created again.
				if (mainWorkAreaFrame != null) {
					MJWindowUtil.moveFrameToFront(mainWorkAreaFrame);
				} else {
					MJMain.this.createMainWorkAreaFrame();
				}
			} });
		}
	}

	public MJOpenMainWorkAreaAction createOpenMainWindowAction() {
		return createOpenMainWindowAction(true, false);
	}

	public MJOpenMainWorkAreaAction createOpenMainWindowAction(boolean addAccelerator, boolean pullApplicationToFront) {
		return new MJOpenMainWorkAreaAction(
			mtext.Open() + " " + mtext.WorkAreaTitleWithoutTabName(versionInfo.getVersionInfo().getCompanyName()), addAccelerator, pullApplicationToFront);
	}

	private abstract class MJExitAction extends MJAbstractAction {
	 public MJExitAction(MText mtext, boolean addAccelerator) {
	  super(mtext.ExitMenu());
	  setDescription(MJGuiUtils.getToolTipText(mtext.ExitMenu(), null));
	  // The Q accelerator is added only off macOS, and only when asked for.
	  if (!MThisPlatform.getThisPlatform().isMacOSX() && addAccelerator) {
	   setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()));
	   }
	 }
	 public MJExitAction(MText mtext) { this(mtext, true); }

   // by making this final we ensure that our actionPerformedImplementation() gets called within workAroundJAva17u25EventQueueBug(evt.getSource() pattern
   @Override
   public final void actionPerformed(final ActionEvent evt)
   {
   	WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(evt.getSource(), new Runnable() { @Override public void run() { actionPerformedImplementation(); } });
   }

   protected abstract void actionPerformedImplementation();
	}

	private boolean preopenActive = false;
	private final Set<Thread> preopenThreads = new HashSet<Thread>();
	private int preopenThreadsInitialSize = 0;
	private Thread preopenThreadStarted = null;
	public void startFirstPreopenThread() {
		// paint all frames before the first preopen thread is started
		for (Frame frame : Frame.getFrames()) { MJGuiUtils.paintAllComponents(frame); }
		startPreopenThreadIfNoneStarted();
	}

	private void startPreopenThreadIfNoneStarted() {
		// preopenThreadStarted is non-null while a chain is running. The check keeps a second
		// chain from starting in parallel.
		if (!preopenThreads.isEmpty() && preopenThreadStarted == null) {
			Iterator<Thread> preopenThreadIterator = preopenThreads.iterator();
			assert preopenThreadIterator != null : "internal inconsistency error, 'preopenThreadIterator' expected to be != null";
			if (preopenThreadIterator.hasNext()) {
				Thread preopenThread = preopenThreadIterator.next();
				assert preopenThread != null : "internal inconsistency error, 'preopenThread' expected to be != null";
				// The thread leaves the set before it starts. That way no thread is picked and
				// started twice, which Thread.start would reject with IllegalThreadStateException.
				preopenThreads.remove(preopenThread);
				preopenThreadStarted = preopenThread;
				preopenThread.start();
			}
		}
	}

	private void startNextPreopenThread() {
		// This is reached only from a running preopen runnable, so a chain must be active.
		assert preopenThreadStarted != null : "internal inconsistency error, 'preopenThreadStarted' expected to be != null";
		if (preopenThreads.isEmpty()) {
			// Clearing this marks the chain as finished, so a later
			// startPreopenThreadIfNoneStarted can begin a new one.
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

	private void preopenDialogIfNotAlreadyPreopened(String dialogName) {
		assert dialogName != null : "'dialogName' must be != null";
		// While preopenActive is false, nothing is queued or started.
		if (preopenActive) {
			// Both checks are needed because dialogWaitsToBePreopened asserts the name is not
			// already waiting.
			if (!isPreopenedDialog(dialogName) && !isDialogWaitingToBePreopened(dialogName)) {
				dialogWaitsToBePreopened(dialogName);
				preopenDialog(dialogName);
				startPreopenThreadIfNoneStarted();
			}
		}
	}

	private void preopenDialog(String dialogName) {
		assert dialogName != null : "'dialogName' must be != null";
		assert globalDataModel != null : "'globalDataModel' must be != null";
		if (preopenActive) {
			// Names are looked up only in the system tray menu. A missing menu or item queues no
			// thread.
			MGlobalDataModel.Menu menuMenu = globalDataModel.getSystemTrayMenuMenu();
			if (menuMenu != null) {
				MGlobalDataModel.BasicDialogMenuItem menuItem = menuMenu.getBasicDialogMenuItem(dialogName);
				if (menuItem != null) {
					preopenDialog(menuItem);
				}
			}
		}
	}

	private void preopenDialog(MGlobalDataModel.BasicDialogMenuItem basicDialogMenuItem) {
		assert basicDialogMenuItem != null : "'basicDialogMenuItem' must be != null";
		if (preopenActive) {
			Runnable preopenRunnable = new Runnable() { @Override public void run() {
				String dialogName = basicDialogMenuItem.getName();
				// This checks again at run time because the dialog may have been opened between
				// queuing and running.
				if (!isPreopenedDialog(dialogName)) {
					try {
						openDialogInFrame(dialogName, "", basicDialogMenuItem.getDialogProperties(), false, false, true, null);
					} catch (NotLoggedInException ex) {
						MClientGlobals.caughtException(ex);
					} catch (MExternalError e) {
						MClientGlobals.caughtException(e);
					}
				}
				// This runs whether the dialog was opened, already preopened or failed. Each
				// runnable starts the next queued thread, so only one preopen thread runs at a
				// time.
				startNextPreopenThread();
			}};
			// The first thread queued into an empty set waits 10 seconds and each later one waits
			// 1 second. The set is empty again once the chain has drained, so a later batch starts
			// with the long delay too.
			final int secondsToWaitBeforePreopeningDialog = preopenThreads.isEmpty() ? 10 : 1;
			Thread preopenThread = new Thread() {
				@Override
				public synchronized void run() {
					try {
						wait(1000 * secondsToWaitBeforePreopeningDialog);
						// The dialog is opened on the event queue once it is idle, not on this
						// background thread.
						MJEventUtil.invokeLastWhenIdle(preopenRunnable);
					} catch (InterruptedException e) {}
				}
			};
			// As daemon threads, queued preopen threads do not keep the JVM alive at exit.
			preopenThread.setDaemon(true);
			preopenThreads.add(preopenThread);
		}
	}

	private void preopenDialogs(MGlobalDataModel.Menu menu) {
		assert menu != null : "'menu' must be != null";
		int menuItemCount = menu.getMenuItemCount();
		for (int menuItemIndex = 0; menuItemIndex < menuItemCount; menuItemIndex++) {
			preopenDialogs(menu.getMenuItem(menuItemIndex));
		}
	}

	/**
	 * This walks the menu tree recursively. Only BasicDialogMenuItem leaves are queued, and other
	 * item kinds are ignored.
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
	 * This consumes the iterator. The first MExternalError ends the loop and leaves the remaining
	 * shortcuts unapplied.
	 */
	private static void applyShortcutsToComponent(final JComponent component, final Iterator<MShortcuts.Shortcut> shortcutIterator, final Object data) throws MExternalError {
		while (shortcutIterator.hasNext()) {
			MShortcuts.applyShortcutToComponent(component, shortcutIterator.next(), data);
		}
	}

	private void applyDynamicShortcutsToComponent(final JComponent component) throws MExternalError {
		applyShortcutsToComponent(component, MShortcuts.getInstance().iteratorToDynamicShortcuts(), null);
	}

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
				// Dynamic shortcuts are cleared even when applying failed, so they never carry
				// over to the next change.
				shortcuts.clearDynamicShortcuts();
			}
		};
		// This applies all shortcuts once at once. Later changes arrive through the listener added
		// next.
		changeListener.stateChanged(new ChangeEvent(this));
		shortcuts.addListener(changeListener);
		// On dispose, the listener is removed so MShortcuts stops updating, and keeping a
		// reference to, a disposed component.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(component, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				shortcuts.removeListener(changeListener);
				shortcuts.clearDynamicShortcuts();
			}
		});
	}
}
