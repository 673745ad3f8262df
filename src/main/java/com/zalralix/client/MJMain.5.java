package com.zalralix.client;
import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MCDialogAppletKey;
import com.zalralix.api.MDBDialog;
import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.client.workarea.alert.MJWorkAreaAlerts;
import com.zalralix.javabeans.debug.JDebugPanel;
import com.zalralix.javabeans.sirius.topwindowgradient.JTopWindowGradient;
import com.zalralix.javabeans.sirius.topwindowgradient.JWorkAreaPanelTopGradient;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MDesktop;
import com.zalralix.util.MDesktopFactory;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.MTimeoutError;
import com.zalralix.widgets.MJDialogContainer;
import com.zalralix.widgets.ToolBarMoreButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import jaxb.workarea.DialogFrameState;
import jaxb.workarea.DialogState;
import jaxb.workarea.FrameState;
import jaxb.workarea.KernelListedKey;

/**
 * Opens MSL dialogs either inside a work-area panel or in an applet, building their menus,
 * toolbars and content panes and driving the dialog start.
 */
public final class MJMain {

	public final MGlobalDataModel globalDataModel;

	private final MText mtext;

	public interface MIOpenDialogFailed{
		/**
		 * @return true if something was done to present the information
		 */
		boolean run();
	}

	private void openDialogInPanel(MJWorkAreaFrame frame, @Nonnull final MJDialogPanel dialogPanel, final String dialogName, String dialogTitle, KernelListedKey kernelKey, MGlobalDataModel.MDialogProperties properties,
			Action closeDlgAction, Action prevTabAction, Action nextTabAction, boolean alwaysShowToolBar, final boolean debugPanelVisible, final Runnable preStartDialogSuccedeedRunnable,
			Runnable postStartDialogRunnable, MIOpenDialogFailed openDialogFailed, boolean omitAlertOnReplyException) throws NotLoggedInException, MExternalError {
		MJAlerts alerts = new MJAlerts(globalDataModel.getAlertPreferences(), MJDialogUtil.createComponentReference(dialogPanel));
		MJProgressBar progressBar = new MJProgressBar(mtext, MJDialogUtil.createComponentReference(dialogPanel));
		MJFileSelection fileSelection = new MJFileSelection(MJDialogUtil.createComponentReference(dialogPanel), mtext);
		MGlobalDataModel.BasicDialogMenuItem item = globalDataModel.getMenuMenu().getBasicDialogMenuItem(dialogName);
		MDialogAccess access;
		// Without access control the allow-all access is used, so the menu item alone decides.
		if(properties.accessControl()){
			access = globalDataModel.getDialogList().getDialogAccess(dialogName);
		}
		else{
			access = globalDataModel.getDialogList().getAllowAllDialogAccess();
		}
		// The dialog is created either way. It is started only with a menu item that is enabled,
		// an access entry and get permission; otherwise it is blocked.
		final boolean dialogAccessOK = (item != null) && item.isEnabled() && (access != null) && (access.isGet());
		try {
			// The close-other-tabs action is built before the dialog exists, so it gets this
			// reference, which is filled right after creation.
			final AtomicReference<MJMSLDialog> mslJDlgRef = new AtomicReference<MJMSLDialog>();
			final MJMSLDialog mslJDlg = createDialog(dialogName, dialogTitle, null, kernelKey, properties, closeDlgAction, frame.createCloseOtherTabsAction(mslJDlgRef), prevTabAction, nextTabAction,
					new MJDialogContainer.Panel(dialogPanel) {
						@Override
						public boolean isInitialFocusToBeSet() {
							// Initial focus is not moved when the tab strip already owns focus, so
							// focus stays on the tabs.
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
					new MJWorkAreaAlerts(frame, dialogPanel, null, alerts), progressBar, fileSelection, new MCDialogParameters(), alwaysShowToolBar, null, dialogAccessOK, false, debugPanelVisible,
					false, null, null, new IMParserWarning() {
						@Override
						public void semWarning(final String semWarning) {
							// Parser warnings are shown on the event thread once it is idle, not
							// from inside dialog creation.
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
			// The listeners are added before start() so they see the starting, started and blocked
			// transitions it causes. After blocked or started the listener removes itself, so
			// postStartDialogRunnable runs at most once. The starting branch removes only the
			// starting listener.
			mslDlg.addBlockedListener((OpenDialogListener)startingListener);
			mslDlg.addStartingListener((OpenDialogListener)startingListener);
			mslDlg.addStartedListener((OpenDialogListener)startingListener);

			dialogPanel.setJMSLDialog(mslJDlg);
			dialogPanel.setMSLDialog(mslJDlg.getAPIDialog());

			mslJDlg.addAncestorListener(mslJDlg);

			JMenuBar dialogMenu;
			dialogMenu = new JMenuBar();
			// In a panel the menu bar is stored as a client property of the panel rather than set
			// on a root pane.
			MJGuiClientProperties.setMenuBar(dialogPanel, dialogMenu);
			final boolean findSuppressed = mslJDlg.getAPIDialog() instanceof MDBDialog ? ((MDBDialog)mslJDlg.getAPIDialog()).isFindSupressed() : false;
			setupDialogMenuStandAloneAsPanel(dialogPanel, mslJDlg, dialogMenu, properties.isParameterDialog(), findSuppressed, closeDlgAction, prevTabAction, nextTabAction);
			applyAllShortcutsToComponent(mslJDlg);

			// Mnemonics are assigned after the menu is filled so they cover every item.
			MJClientGUIUtils.assignMenuMnemonics(dialogMenu);

			mslJDlg.setupContextMenus(true);

			setUpContentPane(dialogPanel, mslJDlg, mslJDlg.createToolBar(null, true), false, true);

			if (dialogAccessOK) {
				try {
					mslDlg.start(omitAlertOnReplyException);
					boolean fail = false;
					if (!fail && (!mslDlg.checkDialogSpecsOk() || !mslDlg.checkFavoritesOk()) && openDialogFailed != null) {
						fail = true;
						// The callback returns true when it presented the failure itself;
						// otherwise the default alert is shown. Specs or favorites are checked
						// before the not-started case, and only one failure is reported.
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
					// A canceled script leaves the dialog blocked rather than reported as failed.
					mslDlg.block();
				}
				catch (final MTimeoutError _te) {
					// keep retrying the start with growing delays until it succeeds or fails for good
					MJEventUtil.invokeLastWhenIdle(new Runnable() {
						@Override
						public void run() {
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
									// Retries the start on a background thread. It sleeps 150,
									// 650, 1150 and 1650 ms, then 2000 ms for every later attempt.
									// Each round posts one start attempt to the event thread and
									// waits for its outcome.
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
												// An attempt does nothing once the dialog has
												// started or its pre-start has failed.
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

														// Success is signalled only when the dialog started
														// and both checks pass. A started dialog with bad
														// specs or favorites has already been marked failed
														// above.
														if (mslDlg.isStarted() && mslDlg.checkDialogSpecsOk() && mslDlg.checkFavoritesOk()) {
															synchronized (startedLock) {
																startSucceeded = true;
																startedLock.notifyAll();
															}
														}

													}
													catch (NotLoggedInException nle) {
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
														// Another timeout just wakes the waiting thread so
														// it schedules the next, longer delay.
														synchronized (startedLock) {
															startTimedout = true;
															startedLock.notifyAll();
														}
													}
												}
											}
										});
										synchronized (startedLock) {
											// The flags are re-checked in a loop, so an outcome
											// set before this thread reaches wait() is not missed.
											// Spurious wakeups are absorbed, and interrupts are
											// ignored.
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
											// A timeout only clears its flag and loops, so the
											// next wait blocks until the next attempt reports.
											// Success or failure ends the thread.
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
				mslDlg.block();
			}
		}
		catch (MDialogAPIException.DialogOpenCanceled _doc) {
			// A canceled open is not an error: the callback's result is ignored and nothing is
			// reported.
			if (openDialogFailed != null) {
				openDialogFailed.run();
			}
		}
		catch (MDialogAPIException.DialogOpenFailure _dof) {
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

	public void openDialogInApplet(@Nonnull final MJApplet applet, final String dialogName, String dialogTitle, final MGlobalDataModel.MDialogProperties properties, MCDialogAppletKey appletKey,
			MCDialogParameters parameters, Runnable startedDialogRunnable) throws MDialogAPIException.DialogOpenFailure, NotLoggedInException, MExternalError {

		MJAlerts alerts = new MJAlerts(globalDataModel.getAlertPreferences(), (MINonNullComponentReference) MJDialogUtil.createAppletReference(applet));
		MJProgressBar progressBar = new MJProgressBar(mtext, MJDialogUtil.createComponentReference(applet));
		MJFileSelection fileSelection = new MJFileSelection((MINonNullComponentReference) MJDialogUtil.createAppletReference(applet), mtext);
		// The restore runnable is handed to createDialog before the dialog exists, so it reads the
		// dialog from this reference, set after creation.
		final AtomicReference<MJMSLDialog> mslJDlgRef = new AtomicReference<MJMSLDialog>();
		final MJMSLDialog mslJDlg = createDialog(dialogName, dialogTitle, appletKey, null, properties, null, null, null, null, applet, alerts, progressBar, fileSelection, parameters, true, null, true,
				true, true, true, new Runnable() {
					@Override
					public void run() {
						// Saved search, split and layout states are restored, and saving is hooked
						// up, only when XSD user settings are enabled and the dialog exists.
						if (!getGlobalDataModel().getEnvironment().getDisableXSDUserSettings()) {
							MJMSLDialog _mslJDlg = mslJDlgRef.get();
							if (_mslJDlg != null) {
								final MMSLDialog _mslDialog = _mslJDlg.getAPIDialog();
								if (_mslDialog != null) {
									FrameState savedDialogState = null;
									DialogFrameState savedDialogFrameState = _mslDialog.getDialogFrameState();
									if (savedDialogFrameState != null) {
										_mslJDlg.setSearchState(savedDialogFrameState.getSearchState());
										_mslJDlg.setSearchSplitState(savedDialogFrameState.getSearchSplitState());
										_mslJDlg.setLayoutStates(savedDialogFrameState.getLayoutState());
										savedDialogState = savedDialogFrameState.getFrameState();
									}
									// The frame state read at restore time is kept and written
									// back unchanged with every save.
									final FrameState frameState = savedDialogState;
									_mslDialog.addSaveUserSettingsListener(new MBasicDialog.SaveUserSettingsListener() {
										@Override public void saveUserSettings() {
											try {
												DialogFrameState frameState0 = _mslDialog.getDialogFrameState();

												DialogState _dialogState = _mslJDlg.getDialogState();
												DialogFrameState frameState1 = new DialogFrameState(
														_dialogState.getDialogName(), _dialogState.getDialogTitle(), _dialogState.getKernelKey(), _dialogState.getSearchState(), _dialogState.getSearchSplitState(), _dialogState.getLayoutState(),
														frameState);

												// frameState1 is always built above, so this saves
												// whenever no state was stored or the stored state
												// differs. An equal state skips the server call.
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
		// With the menu bar disabled, no menu is set on the root pane and dialogMenu stays null.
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

		try {
			if (appletKey == null) {
				mslJDlg.getAPIDialog().start(false);
			}
			else {
				mslJDlg.getAPIDialog().start(appletKey, false);
			}
			// startedDialogRunnable runs here only when the start completed synchronously; after a
			// timeout it is passed on to handleStartTimeout.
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

	private void setUpContentPane(Container contentPane, MJMSLDialog mslJDlg, JToolBar toolBar, boolean includeDebugPanelOnRight, boolean wanderMe) {
		setUpContentPane(contentPane, mslJDlg, includeDebugPanelOnRight);
		if (toolBar != null) {
			JPanel auxPanel = new JPanel();
			auxPanel.setLayout(new BoxLayout(auxPanel, BoxLayout.Y_AXIS));
			auxPanel.add(ToolBarMoreButton.wrapToolBar(toolBar));
			// The toolbar sits above the gradient in a vertical box; wanderMe picks the work-area
			// gradient over the top-window one.
			auxPanel.add(wanderMe ? MJClientGUIUtils.selectGradientColors(new JWorkAreaPanelTopGradient())
					: MJClientGUIUtils.selectGradientColors(new JTopWindowGradient()));
			contentPane.add(auxPanel, BorderLayout.NORTH);
		}
		else{
			// Without a toolbar, the top gradient is added only when the Mac OS X menu bar is not
			// in use.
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

	private void setUpContentPane(Container contentPane, String dialogName, boolean includeDebugPanelOnRight) {
		// The layout is set before anything is added, since the BorderLayout positions used below
		// depend on it.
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
					// With no desktop available, or a log file that cannot be opened, the button
					// does nothing.
					if (desktop != null) {
						try{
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
			// The indicator reports only changes, so the current debug state is applied once right
			// after registering.
			env.registerDebugOutputIndicator(debugOutputIndicator);

			// have one go at displaying whether debug output is being generated.
			debugPanel.setVisible(env.isWritingDebugOutput());

			// ensure the environment hook is removed when the debug panel goes away.
			final MDialogEnvironment.DebugOutputIndicator di0 = debugOutputIndicator;
			// The indicator is deregistered when the root pane is disposed, so the environment
			// stops calling into a discarded panel.
			MJDisposeAction.MJDisposeActionUtils.addDisposeAction(SwingUtilities.getRootPane(contentPane), new MJDisposeAction() {
				@Override
				public void disposeAction() {
					env.deRegisterDebugOutputIndicator(di0);
				}
			});
			// An ignored version violation is shown as a read-only, disabled text area along the
			// bottom.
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

	private boolean isPasswordExpired() {
		return globalDataModel.getAppcall().getLoginData().isPasswordExpired();
	}
}
