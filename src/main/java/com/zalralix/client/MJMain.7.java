package com.zalralix.client;
import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MDBDialog;
import com.zalralix.api.MDialogKey;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MGlobalDataModel.BasicDialogMenuItem;
import com.zalralix.api.MGlobalDataModel.DialogMenuItem;
import com.zalralix.api.MGlobalDataModel.Menu;
import com.zalralix.api.MGlobalDataModel.MenuItem;
import com.zalralix.api.MGlobalDataModel.ParameterDialogMenuItem;
import com.zalralix.api.MGlobalDataModel.SeparatorMenuItem;
import com.zalralix.api.MGlobalDataModel.StandAloneDialogMenuItem;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.settings.UserSettingNames;
import com.zalralix.api.settings.global.MGlobalSettings;
import com.zalralix.client.local.MText;
import com.zalralix.client.report.MCReports;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.client.workspaceclient.autoshutdown.MJAutoshutdown;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MLogger;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.MTimeoutError;
import com.zalralix.util.menu.MJLazyBuildMenu;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

public final class MJMain {
	private final MLogger.SubLogger logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(),"MJMain");
	public final MGlobalDataModel globalDataModel;
	private final MText mtext;
	private final JMenu macOsXWindowMenu;
	private final MJFrameHandler frameHandler;
	private MGlobalSettings globalUserSettings = null;
	private final MCReports reports;
	private MJWorkAreaFrame mainWorkAreaFrame;

	public interface MJExitApplication {
		public void aboutToShutdown();
		public void shutdownCancelled();
	}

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

		void openDialog(String keyObject) throws NotLoggedInException,MExternalError{
			// This opens in a panel only when a closeAction is given, windows are not set to open
			// separately, and the dialog is not a standalone file dialog. Every other case opens
			// in a frame.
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
			// Errors from opening are reported through MClientGlobals rather than thrown out of
			// the event handler.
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
	 * Searches the menu tree depth first and stops at the first dialog item found.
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

	private JMenu makeMenu(MJLazyBuildMenu menu,final Menu mmenu,final Action closeAction,final Action exportTabsAction,final Action importTabsAction){
		menu.setText(mmenu.getTitle());
		menu.setRebuild(new MJLazyBuildMenu.MJRebuild(){
			@Override
			public void rebuild(MJLazyBuildMenu menu) {
				int items=mmenu.getMenuItemCount();
				for(int i=0; i<items; i++){
					MenuItem item=mmenu.getMenuItem(i);
					// Submenus without any dialog, at any depth, are left out entirely.
					if(item instanceof Menu && hasMenuDialogs(item)){
						menu.add(makeMenu((Menu)item,closeAction,exportTabsAction,importTabsAction));
					} else if(item instanceof DialogMenuItem) {
						DialogMenuItem dialogItem=(DialogMenuItem)item;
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
				// Checks for a separator left at the end of the menu by the last loop iteration.
				Component lastComponent=menu.getMenuComponent(menu.getMenuComponentCount()-1); // Remove a trailing separator
				if(lastComponent instanceof JSeparator)
					menu.remove(lastComponent);

			}
		});
		return menu;
	}

	private JMenu makeMenu(final Menu mmenu,final Action closeAction,final Action exportTabsAction,final Action importTabsAction){
		return makeMenu(new MJLazyBuildMenu(),mmenu,closeAction,exportTabsAction,importTabsAction);
	}

	private static class CloseRunnables {
		/**
		 * Serializes asynchronous dialog closes so that only one runs at a time. The pending set
		 * is a HashSet, so queued closes start in no fixed order.
		 */
		private final Set<Runnable> closeRunnables = new HashSet<Runnable>();
		private Runnable closeRunnableStarted = null;
		private boolean closingAllWindows = false;
		private boolean closingMainWindow = false;

		public boolean isClosing() {
			// A close counts as in progress from the moment it is started until
			// startNextCloseRunnableNow finds the queue empty or the queue is forgotten.
			return closeRunnableStarted != null;
		}

		public boolean isClosingAllWindows() {
			return closingAllWindows;
		}

		public boolean isClosingMainWindow() {
			return closingMainWindow;
		}

		public void startThisCloseRunnableLater(final Runnable closeRunnable) {
			closeRunnables.add(closeRunnable);
		}

		public void startThisCloseRunnableNow(final Runnable closeRunnable) {
			closeRunnableStarted = closeRunnable;
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {
					closeRunnable.run();
				}});
		}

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
			// The listeners are removed before disposing, so the dispose cannot feed events back
			// into this listener or the dialog.
			window.removeWindowListener(dialog);
			window.removeWindowListener(this);
			dialog.removeCloseDialogListener(this);
			MJWindowUtil.setVisibleClosing(window);
			MJWindowUtil.dispose(window);
		}

		@Override
		public void windowClosing(WindowEvent e){
			logger.debug("gui:dialog", "DialogCloseListener.windowClosing(WindowEvent) called");
			// During closeAll the dialog is closed synchronously. While the main window is
			// closing, the event is ignored because exitApplication drives the closing itself.
			if(closeRunnables.isClosingAllWindows()) {
				dialog.close();
			} else if(!closeRunnables.isClosingMainWindow()) {
				// Closing is started asynchronously
				Runnable closeTask = new Runnable() {
					@Override
					public void run() {
						dialog.close();
						// If the dialog is still started after close(), the close did not go
						// through. The remaining queued closes are then dropped instead of being
						// run.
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

	public void startClosingAllFrames() {
		closeRunnables.startClosingAllWindows();
	}

	public void stopClosingAllFrames() {
		closeRunnables.stoppedClosingAllWindows();
	}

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
					// The frame is registered when it opens. The contains check keeps it from
					// being added twice.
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
			// Removing the frame before super.closeDialog() disposes it keeps the frame handler
			// from listing a frame that is being closed.
			frameHandler.removeFrame(frame);
			MJAutoshutdown.postAutoShutdown(MJMain.this);
			super.closeDialog();
		}

		@Override
		Window getWindow() {
			return frame;
		}
	}

	private final class WindowDialogCloseListener extends DialogCloseListener {
		private JDialog frame;

		public WindowDialogCloseListener(final JDialog frame,MJMSLDialog dialog){
			super(dialog);
			this.frame = frame;
		}

		@Override
		Window getWindow() {
			return frame;
		}
	}

	private void saveUserSettings() {
		// Nothing is saved without settings or with an expired password. Open windows and work
		// area state are collected each time, but the server save happens only if something
		// changed.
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

	public Action getPreferenceAction() {
		return new MJGlobalPreferencesAction(globalDataModel, reports);
	}

	public JMenu getMacOsXWindowMenu(){
		return macOsXWindowMenu;
	}

	private boolean exitWithoutWarning = false;
	private boolean exitWithoutWarningDefaultValue;

	public void exitApplicationForced(final MJExitApplication callback) {
		// A forced exit skips the question and closeAll, so unsaved dialogs are not asked about.
		exitWithoutWarning = true;
		exitApplication((MINonNullComponentReference<?>)MJDialogUtil.getGlobalRootFrameForExitApplication(), callback, true,true);
	}

	public void exitApplicationWithoutWarning(final MJExitApplication callback,final boolean exitWithoutWarning) {
		this.exitWithoutWarning = exitWithoutWarning;
		exitApplication((MINonNullComponentReference<?>)MJDialogUtil.getGlobalRootFrameForExitApplication(), callback, false, true);
	}

	public void autoExitApplicationWithoutWarning() {
		exitWithoutWarning = true;
		// The workspace analyzer exits without logging out; every other platform logs out.
		exitApplication((MINonNullComponentReference<?>)MJDialogUtil.getGlobalRootFrameForExitApplication(), null, false, !MThisPlatform.getThisPlatform().isWorkspaceAnalyzer());
	}

	public void exitApplication() {
		exitApplication((MINonNullComponentReference<?>)MJDialogUtil.getGlobalRootFrameForExitApplication(), null, false, !MThisPlatform.getThisPlatform().isWorkspaceAnalyzer());
	}

	public void exitApplication(final @Nonnull MINonNullComponentReference<?> owner) {
		exitApplication(owner,null,false, !MThisPlatform.getThisPlatform().isWorkspaceAnalyzer());
	}

	private void exitApplication(final @Nonnull MINonNullComponentReference<?> owner,final MJExitApplication callback,boolean forcedExit,boolean logout) {
		if(forcedExit) {
			// Even on a forced exit the callback receives shutdownCancelled, never
			// aboutToShutdown.
			if(callback != null)
				callback.shutdownCancelled();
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
					if (new MJAlerts(globalDataModel.getAlertPreferences(),owner).askUserYesNo(mtext.ExitZalralix())==2) {
						closeRunnables.cancelClosingMainWindow();
						if(callback != null)
							callback.shutdownCancelled();
						return;
					}
				} catch (MJDialog.MJDialogForciblyClosed e) {
					// The alert was closed without an answer; exiting goes on
				}
			}
			saveUserSettings();
			// If any frame refuses to close, the exit is abandoned and the main-window flag is
			// cleared so that normal window closing works again.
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
			// exitWithoutWarning applies to a single attempt and is reset whether the exit was
			// cancelled here or not. An early "no" answer returns before this line and keeps the
			// flag.
			exitWithoutWarning = exitWithoutWarningDefaultValue;
		}
	}

	private void handleStartTimeout(final MJMSLDialog dialog,final MDialogKey dialogKey,final Runnable postStartAction,final boolean suppressReplyExceptions){
		// Starting a dialog is retried until it either succeeds or fails. A background thread
		// posts one start attempt at a time to the event thread once it is idle, then blocks on
		// startedLock until that attempt sets one of the three flags. A timeout clears
		// startTimedout and loops again after another 100 ms sleep. Interrupts are swallowed, so
		// only success or failure ends the thread.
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
									// A dialog that is neither started nor failed before start is
									// started here; otherwise the current state is only reported.
									if (!apiDialog.isStarted() && !apiDialog.isPreStartFailed()) {
										try {
											// A key is passed only to database dialogs; every
											// other dialog, or a null key, uses the keyless start.
											if(dialogKey != null && dialog.getAPIDialog() instanceof MDBDialog) {
												dialog.getAPIDialog().start(dialogKey,suppressReplyExceptions);
											} else {
												dialog.getAPIDialog().start(suppressReplyExceptions);
											}
											// A start call can return without throwing and still
											// leave the dialog unstarted, which counts as a
											// failure rather than a retry.
											if(dialog.getAPIBasicDialog().isStarted()) {
												synchronized(startedLock) {
													startSucceeded=true;
													startedLock.notifyAll();
												}
												// postStartAction runs on the event thread, and only
												// after the waiting thread has been released.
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
								// The loop guards against spurious wakeups and against
								// notifications that arrive before the wait begins.
								while(!startSucceeded && !startFailed && !startTimedout) {
									try {
										startedLock.wait();
									} catch (InterruptedException e) {}
								}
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
}
