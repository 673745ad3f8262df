package com.zalralix.client;
import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MDBDialog;
import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MDialogKey;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.MProgress;
import com.zalralix.api.MWindowSettings;
import com.zalralix.api.MWrappedProgress;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MClassUtil;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJFrameUtil;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MReflectionUtil;
import com.zalralix.util.MTimeoutError;
import com.zalralix.widgets.MJDialogContainer;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.NoRouteToHostException;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import jaxb.workarea.DialogFrameState;

public final class MJMain {

	public final MGlobalDataModel globalDataModel;
	private final MText mtext;

	/**
	 * Holds the open's outcome: frame and dialog are both null after a cancel or failure and both
	 * set when the window is returned.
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
	 * Creates the frame and dialog, starts the dialog and stores the result in jRunnableResult.
	 * When forceDialogFromServer is set, failures trigger a local retry instead of an error.
	 */
	private void openDialogInFrame(final String dialogNameOrFilePath,
			final String dialogPath,
			final MDialogKey dialogKey,
			final MGlobalDataModel.MDialogProperties dialogProperties,
			final MProgress progress,
			final MJProgressBar progressBar,
			final boolean forceDialogFromServer,
			final boolean showWindow,
			final boolean isLink,
			final MJRunnableResult jRunnableResult
			) throws NotLoggedInException, MExternalError {
		final MJDialogFrame frame = new MJDialogFrame(this.globalDataModel);
		frame.setName(dialogNameOrFilePath);
		final JMenuBar menubar = new JMenuBar();
		frame.setJMenuBar(menubar);

		// Without a caller progress, a fallback drives the progress bar; createDialog gets it
		// wrapped to the 0..40 span, so reports above 40 trip the assertion.
		final MProgress progLoggedIn = (progress != null ? progress : new MProgress() {

			@Override
			public void progressedUntil(final int percent) {
				assert (percent >= 0) && (percent <= 40) : "internal inconsistency error, 'percent' outside range [0..40]";
				if (progressBar != null) {
					progressBar.updateProgressBar(MJMain.this.mtext.OpeningWindow(), percent);
				}
			}
		});

		// The Runnable below is built before createDialog returns, so it reads the dialog through
		// this reference, which is set only after creation succeeds; until then it yields null and
		// the callback does nothing.
		final AtomicReference<MJMSLDialog> mslDialogReference = new AtomicReference<MJMSLDialog>();
		final MJMSLDialog dialog;
		try {
			final MJAlerts alerts = new MJAlerts(this.globalDataModel.getAlertPreferences(),
					(MINonNullComponentReference)MJDialogUtil.createFrameReference(frame));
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
					forceDialogFromServer,
					MWrappedProgress.wrapProgressIf(progLoggedIn, 0, 40),
					!isLink,
					true,
					true,
					true,
					new Runnable() {
						@Override
						public void run() {
							// With XSD user settings disabled, no frame state is restored and no
							// save listener is added.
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
													// Nothing is saved when both states are null, or
													// both are non-null and equal; any other combination
													// writes the frame's current state back to the
													// dialog and to appcall.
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
							// Parser warnings are shown later, when the event queue is idle,
							// instead of inside the parse.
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
			// A failed open from the server is retried once from the local side: the retry passes
			// false, so clearCache keeps the cache and this branch is not taken again.
			if (forceDialogFromServer) {
				stopOpeningDialogAndCallAgain(dialogNameOrFilePath, dialogPath, dialogKey, dialogProperties, progress, progressBar, false,
						showWindow, isLink, jRunnableResult, frame, null);
				return;
			}

			final MJAlerts mJAlerts = new MJAlerts(this.globalDataModel.getAlertPreferences(),
					(MINonNullComponentReference)MJDialogUtil.createFrameReference(frame));
			// Link opens show no error; a missing route to the host gets the network message.
			if (failure.getCause() instanceof NoRouteToHostException) {
				if (!isLink) {
					mJAlerts.showError(this.mtext.NetworkError());
				}
			} else {
				if (!isLink) {
					if (dialogProperties instanceof MGlobalDataModel.MStandAloneDialogProperties) {
						final MGlobalDataModel.MStandAloneDialogProperties standAloneDialogProperties = (MGlobalDataModel.MStandAloneDialogProperties)dialogProperties;
						// Stand-alone files of type RGL or MSL get a file-specific message; other
						// types show the failure itself.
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
			// Any other error in a forced open also falls back to a local retry; outside that path
			// links only alert, and other callers get an MInternalError once the progress bar is
			// stopped.
			if (forceDialogFromServer) {
				stopOpeningDialogAndCallAgain(dialogNameOrFilePath, dialogPath, dialogKey, dialogProperties, progress, progressBar, false,
						showWindow, isLink, jRunnableResult, frame, null);
				return;
			}

			if (isLink) {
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

		// In the forced path, a dialog that is neither starting nor started, or whose specs or
		// favorites fail the check, is torn down and reopened; the reopen's server flag comes from
		// whether the spec was fetched from the server.
		if (forceDialogFromServer) {
			try {
				openDialogInFrame(dialogNameOrFilePath, dialogKey, dialogProperties, progress, progressBar, showWindow, isLink,
						frame, menubar, dialog, true);
				final MMSLDialog mslDialog = dialog.getAPIDialog();
				if ((!mslDialog.isStarting() && !mslDialog.isStarted()) || !mslDialog.checkDialogSpecsOk()
						|| !mslDialog.checkFavoritesOk()) {
					stopOpeningDialogAndCallAgain(dialogNameOrFilePath, dialogPath, dialogKey, dialogProperties, progress, progressBar,
							mslDialog.specFetchedFromServer(), showWindow, isLink, jRunnableResult, frame, dialog);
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
						showWindow, isLink, jRunnableResult, frame, dialog);
				return;
			}
		} else {
			try {
				openDialogInFrame(dialogNameOrFilePath, dialogKey, dialogProperties, progress, progressBar, showWindow, isLink,
						frame, menubar, dialog, false);
				// A dialog still starting is shown and returned without dialogOpened; one neither
				// started nor starting leaves the result untouched.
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

		// dialogOpened is called only in the forced path, after the specs and favorites have
		// passed the check.
		if (forceDialogFromServer) {
			final MMSLDialog mslDialog = dialog.getAPIDialog();
			if (!mslDialog.checkDialogSpecsOk()
					|| !mslDialog.checkFavoritesOk()) {
				stopOpeningDialogAndCallAgain(dialogNameOrFilePath, dialogPath, dialogKey, dialogProperties, progress, progressBar,
						mslDialog.specFetchedFromServer(), showWindow, isLink, jRunnableResult, frame, dialog);
				return;
			}
			dialog.getAPIDialog().dialogOpened();
		}
		// The bar is set to 100 before it is stopped; shortcuts and mnemonics are assigned before
		// the frame becomes visible.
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
	 * Applies title, listeners, window settings, menus and toolbar, then starts the dialog.
	 * Progress advances through 40, 60 and 80 before start.
	 */
	private void openDialogInFrame(final String dialogNameOrFilePath,
			final MDialogKey dialogKey,
			final MGlobalDataModel.MDialogProperties dialogProperties,
			final MProgress progress,
			final MJProgressBar progressBar,
			final boolean showWindow,
			final boolean isLink,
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
		dialog.setName(dialogNameOrFilePath);
		frame.setTitle(this.mtext.DialogWindowTitle(dialog.getDialogTitle(), getVersionInfo().getCompanyName()));
		frame.setIconImage(MJClientIconFactory.getZalralixImage32());
		MJGuiClientProperties.setWindowMenuTitle(frame, dialog.getDialogTitle());
		// The close button does nothing by itself, so every close goes through
		// FrameDialogCloseListener, which is registered on both the frame and the dialog.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		final FrameDialogCloseListener closeListener = new FrameDialogCloseListener(frame, dialog);
		frame.addWindowListener(closeListener);
		dialog.addCloseDialogListener(closeListener);
		frame.addWindowListener(dialog);

		final JToolBar toolbar = dialog.getAPIDialog().isToolbarSuppressed() ? null
				: dialog.createToolBar(createOpenMainWindowAction(), false);

		// User defined window settings
		final MWindowSettings userSettings = dialog.getAPIDialog().getUserWindowSettings();
		// Stored user settings are applied hidden when the window is not to be shown; calculated
		// defaults are always applied with false.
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
			progress.progressedUntil(40);
		}
		// Remove this frame from ordered frames list on close
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(final WindowEvent e) {
				// The listener removes itself and clears the toolbar buttons' icons and actions so
				// the closed frame no longer holds on to them.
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
				// The ordered frame list is keyed by frame name, which is the dialog name or file
				// path set when the frame was created.
				MJMain.this.getFrameHandler().addFrameToOrderedList(frame.getName());
			}
		});
		setUpContentPane(frame.getContentPane(), dialog, toolbar, true, false);
		final boolean findSuppressed = (dialog.getAPIDialog() instanceof MDBDialog) ? ((MDBDialog)dialog.getAPIDialog()).isFindSupressed() : false;

		setupDialogMenuStandAloneAsFrame(frame, dialog, menubar, dialogProperties.isParameterDialog(), findSuppressed, null);
		dialog.getAPIDialog().setWindowSettingsCallback(new MBasicDialog.WindowSettingsCallback() {
			@Override
			public MWindowSettings getWindowSettings() {
				// Bounds and state are read when the callback runs, so the returned settings are a
				// snapshot and do not follow later moves.
				final Rectangle bounds = frame.getBounds();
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
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(final WindowEvent e) {
					final Class<?> robotClass = MClassUtil.loadClassByReflection("abbot.tester.Robot");
					final Object robot = MReflectionUtil.constructObjectByReflection(robotClass, new Class[] {}, new Object[] {});
					final Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								// An interrupt only cuts the wait short; the close and exit still
								// happen.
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
			// A link never starts the dialog here and must arrive without a key.
			if (isLink) {
				assert dialogKey == null : "internal consistency error, 'dialogKey' expected to be == null";
			} else {
				try {
					// A key is passed only to database dialogs; other dialogs start without it
					// even when a key is given.
					if ((dialogKey != null) && (dialog.getAPIDialog() instanceof MDBDialog)) {
						dialog.getAPIDialog().start(dialogKey, forceServer);
					} else {
						dialog.getAPIDialog().start(forceServer);
					}
				} catch (final NotLoggedInException nli) {
					// Not being logged in is reported and not rethrown, so the open goes on with
					// an unstarted dialog.
					MClientGlobals.caughtException(nli);
				} catch (final MTimeoutError ex) {
					handleStartTimeout(dialog, dialogKey, null, forceServer);
				}
			}
		} finally {
			// Progress reaches 100 even when start throws.
			if (progress != null) {
				progress.progressedUntil(100);
			}
		}
	}

	/**
	 * Teardown order matters: a started dialog is closed through its close action, an unstarted
	 * one is marked as failed and released from the prestarted set; only then is the frame
	 * disposed, the cache cleared and the open repeated.
	 */
	private void stopOpeningDialogAndCallAgain(final String dialogNameOrFilePath,
			final String dialogPath,
			final MDialogKey dialogKey,
			final MGlobalDataModel.MDialogProperties dialogProperties,
			final MProgress progress,
			final MJProgressBar progressBar,
			final boolean forceDialogFromServer,
			final boolean showWindow,
			final boolean isLink,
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

		// The cache is kept only when the retry will be served from the server; a local retry
		// clears it first.
		this.globalDataModel.getAppcall().clearCache(dialogNameOrFilePath, !forceDialogFromServer);

		openDialogInFrame(dialogNameOrFilePath,
				dialogPath,
				dialogKey,
				dialogProperties,
				progress,
				progressBar,
				forceDialogFromServer,
				showWindow,
				isLink,
				runnableResult);
	}

	public static interface MJExitApplication {

		public void aboutToShutdown();

		public void shutdownCancelled();

	}

	public static interface MIOpenDialogFailed {

		public boolean run();

	}

}
