package com.zalralix.client;
import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MCDialogKey;
import com.zalralix.api.MCParameterList;
import com.zalralix.api.MDBDialog;
import com.zalralix.api.MDialogKey;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.MParameterList;
import com.zalralix.api.MProgress;
import com.zalralix.api.MWindowSettings;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.api.workarea.MWorkArea;
import com.zalralix.client.local.MText;
import com.zalralix.client.report.MCReports;
import com.zalralix.client.report.MJReportFrame;
import com.zalralix.client.report.MJReportPanel;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJFrameUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.MTimeoutError;
import com.zalralix.ws.mswsn.Notification;
import com.zalralix.ws.mswsr.ReportType;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import jaxb.workarea.DialogState;
import jaxb.workarea.KernelListedKey;

public final class MJMain {

	public final MGlobalDataModel globalDataModel;
	private final MText mtext;

	private final MJFrameHandler frameHandler;
	private boolean exitWithoutWarning = false;

	private final MCReports reports;
	private MJWorkAreaFrame mainWorkAreaFrame;
	private MWorkArea workArea;

	private abstract class MJExitAction extends MJAbstractAction {
		public MJExitAction(MText mt, boolean setAccelerator) {
			super(mt.ExitMenu());
			setDescription(MJGuiUtils.getToolTipText(mt.ExitMenu(), null));
			// On Mac OS X no Q accelerator is set. Elsewhere it uses the platform menu shortcut
			// mask.
			if(!MThisPlatform.getThisPlatform().isMacOSX() && setAccelerator) {
				this.setAccelerator(KeyStroke.getKeyStroke(
						KeyEvent.VK_Q, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()));
			}
		}

		public MJExitAction(MText mt) {
			this(mt, true);
		}

		@Override
		public final void actionPerformed(final ActionEvent e) {
			// This method is final, so subclasses supply actionPerformedImplementation. It always
			// runs through WorkAroundJava17u25 with the event source.
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
				@Override
				public void run() {
					actionPerformedImplementation();
				}
			});
		}

		protected abstract void actionPerformedImplementation();
	}

	/*
	 * Callback for the case where the open dialog operation did not succeed.
	 * The return value tells the caller whether the open was tried again (true) or given up (false).
	 */
	public static interface MIOpenDialogFailed {
		boolean run();
	}

	/**
	 * A dialog reference takes precedence. The report reference is used only when there is no
	 * dialog reference, and nothing happens when both are empty.
	 */
	public void openNotificationInFrame(Notification notification) throws NotLoggedInException, MExternalError {
		String dialogName = notification.getDialogReference();
		if(dialogName != null && dialogName.length() > 0) {
			String detailKey = notification.getObjectInstanceKey();
			// The dialog is opened asynchronously in the work area without a key. The instance key
			// is looked up and navigated to afterwards.
			JFrame frame = openDialogInFrame(dialogName, "", (MCDialogKey)null, true, false);
			// A null frame means the open failed and was already reported, so there is nothing
			// more to do.
			if(frame == null) {
				return;
			}
			Component dialogComponent = MJComponentUtil.getChildOfClass(MJMSLDialog.class, frame);
			if(dialogComponent == null) {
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
					parameterList.add(new MCParameterList.MCParameter("notificationname", notification.getNotificationType(), MSimpleFieldTypeTagValue.STRING.toString()));
					// reuseFrame is true, so an already open report frame reruns with these
					// notification parameters.
					openReportInFrame(r, parameterList, true, false, null);
				} else {
					throw new MInternalError("Cannot show report notifications");
				}
			}
		}
	}

	public void openReportInFrame(String interactionName, String reportName, boolean synchronous, Rectangle bounds) {

		// An empty or null report name does nothing. reuseFrame is false, so an existing frame is
		// only raised, not rerun.
		if(reportName != null && reportName.length() > 0) {
			if(reports != null) {
				ReportgroupelementType r = new ReportgroupelementType();
				r.setReport(new ReportType(interactionName, reportName, null));
				r.setElementtype(ReportgroupelementtypeType.report);
				r.setTitle(reportName);
				openReportInFrame(r, null, false, synchronous, bounds);
			} else {
				throw new MInternalError("Cannot show report");
			}
		}
	}

	public MJReportFrame openReportInFrame(ReportgroupelementType reportElement, MParameterList parameters, boolean reuseFrame, boolean synchronous, Rectangle bounds) {
		// An existing frame for the same report is raised. It reruns only when reuseFrame is set.
		MJReportFrame reportFrame = frameHandler.getReportFrame(reportElement.getReport());
		if(reportFrame != null) {
			MJWindowUtil.moveFrameToFront(reportFrame);
			if(reuseFrame) {
				reportFrame.getReportComponentModel().runReport(reportElement, parameters);
			}
		} else {
			MPlatform thisPlatform = MThisPlatform.getThisPlatform();
			// The workspace analyzer gets neither a menu nor the open main window action.
			reportFrame = new MJReportFrame(
					reportElement, reports, this, frameHandler, parameters, reuseFrame, synchronous, bounds,
					thisPlatform.isWorkspaceAnalyzer() ? null : makeMenu(globalDataModel.getMenuMenu(), null, null, null),
					thisPlatform.isWorkspaceAnalyzer() ? null : createOpenMainWindowAction(),
					getPreferenceAction(),
					new MJExitAction(mtext) {
						@Override
						protected void actionPerformedImplementation() {
							// The flag is set before exitApplication runs, so that call sees it.
							MJMain.this.exitWithoutWarning = true;
							MJMain.this.exitApplication();
						}
					});
		}
		// Shortcuts are applied on both paths, including to a reused frame.
		applyAllShortcutsToComponent(reportFrame.getReportComponent());
		return reportFrame;
	}

	public MJReportPanel openReportInPanel(final JTabbedPane tabbedPane, ReportgroupelementType reportElement, MParameterList parameters, boolean synchronous, Action removeAction, Action exportTabsAction,
			Action importTabsAction) {
		return new MJReportPanel(
				tabbedPane, reportElement, reports, frameHandler, parameters, synchronous,
				makeMenu(globalDataModel.getMenuMenu(), removeAction, exportTabsAction, importTabsAction),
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

	public JFrame openDialogInFrame(String dialogName, String link, MDialogKey dialogKey, boolean inWorkArea, boolean synchronous) throws NotLoggedInException, MExternalError {
		return openDialogInFrame(dialogName, link, dialogKey, MGlobalDataModel.createDialogProperties(), inWorkArea, synchronous, false, null);
	}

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
	 * This carries the frame and dialog out of the inner open. The frame stays null when the open
	 * fails.
	 */
	private static class MJRunnableResult {
		private JFrame frame;
		private MJMSLDialog dialog;

		public void setFrame(JFrame frame) {
			this.frame = frame;
		}

		public JFrame getFrame() {
			return frame;
		}

		public void setDialog(MJMSLDialog dialog) {
			this.dialog = dialog;
		}

		public MJMSLDialog getDialog() {
			return dialog;
		}
	}

	/**
	 * Both fields are non-null, which the constructor checks.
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

	private final HashMap<String, MJPreopenedDialog> preopenedDialogs = new HashMap<>();

	/**
	 * Only one entry is kept per dialog name. A second add trips the assertion, and with
	 * assertions off the HashMap put replaces the earlier entry.
	 */
	private void addPreopenedDialog(String dialogName, JFrame frame, MJMSLDialog dialog) {
		assert dialogName != null : "'dialogName' must be != null";
		assert frame != null : "'frame' must be != null";
		assert dialog != null : "'dialog' must be != null";
		assert !preopenedDialogs.containsKey(dialogName) : "the dialog may not be preopened twice";
		preopenedDialogs.put(dialogName, new MJPreopenedDialog(frame, dialog));
	}

	private MJPreopenedDialog getPreopenedDialog(String dialogName) {
		assert dialogName != null : "'dialogName' must be != null";
		// Callers must check isPreopenedDialog first.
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
	 * The order matters here. A frame already open for the dialog is reused first, then a
	 * preopened dialog is taken over, and only then is a new frame built. A preopen request never
	 * takes over a preopened dialog.
	 */
	private JFrame openDialogInFrame(final String dialogName, final String link, final MDialogKey dialogKey,
			final MGlobalDataModel.MDialogProperties dialogProperties,
			final boolean inWorkArea, final boolean synchronous, final boolean preopen, final MProgress progress) throws NotLoggedInException, MExternalError {
		MClientGlobals.getClientGlobals().stopPreloadClasses();

		// The cursor is read before the try so the finally block can restore it even when opening
		// throws.
		Cursor oldCursor = mainWorkAreaFrame != null ? mainWorkAreaFrame.getCursor() : null;

		try {
			if(inWorkArea && !preopen && mainWorkAreaFrame != null) {
				mainWorkAreaFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			}

			if(dialogName != null && dialogName.length() > 0) {
				MJDialogFrame dialogFrame = (MJDialogFrame)frameHandler.getDialogFrame(dialogName);
				if(dialogFrame != null) {
					// A preopen request that finds the dialog already showing returns it as is.
					// The frame is not raised and no navigation happens.
					if(preopen) {
						return dialogFrame;
					}
					MJDBDialog dljd = dialogFrame.getMJDBDialog();
					if(dljd == null) {
						MJWindowUtil.moveFrameToFront(dialogFrame);
						return dialogFrame;
					}

					MDBDialog dbd = dljd.getApiDialog();
					// If the dialog has not started, the frame is returned without being raised
					// and without navigating to the key.
					if(dbd.isStarted()) {
						MJWindowUtil.moveFrameToFront(dialogFrame);

						if(dialogKey != null) {
							try {
								dbd.navigateTo(dialogKey, synchronous);
							} catch(MDDFromServer.MRecordNotFoundErrorException e) {
								// A missing record gets an alert only for synchronous opens whose
								// key is complete. Otherwise the failed navigation is silent.
								// preopen is always false here because of the early return above.
								if(synchronous && !preopen && dbd.isComplete(dialogKey)) {
									new MJAlerts(dbd.getGlobalDataModel().getAlertPreferences(), (MINonNullComponentReference)MJDialogUtil.createFrameReference(dialogFrame))
											.showNotification(mtext.ErrorOpeningLink(MStringUtil.cachedToLowerCase(dbd.getUpperPane().getPaneSpec().getTitle()), dialogKey.toString(), dbd.getDialogTitle()));
								}
							} catch(Exception e) {
							}
						}
					}
					return dialogFrame;
				}
			}

			if(!preopen && isPreopenedDialog(dialogName)) {
				MJPreopenedDialog preopendDialog = getPreopenedDialog(dialogName);
				if(preopendDialog != null) {
					// The entry is removed before the dialog starts, so a failed start does not
					// leave it available for reuse. The close listener added when it was preopened
					// queues a new preopen later.
					removePreopenedDialog(dialogName);
					final MJMSLDialog mslDialog = preopendDialog.getDialog();
					assert mslDialog != null : "internal consistency error, 'mslDialog' expected to be != null";
					final MBasicDialog basicDialog = mslDialog.getAPIBasicDialog();
					assert basicDialog != null : "internal consistency error, 'basicDialog' expected to be != null";
					// The navigation runs only after start. It runs directly when start succeeds,
					// or is handed to handleStartTimeout when start times out.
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
								}
							}
						}
					};

					try {
						// If start leaves the dialog unstarted, null is returned and the preopened
						// frame stays hidden. Its map entry is already gone.
						basicDialog.start(false);
						if(!basicDialog.isStarted()) {
							return null;
						}
						runnable.run();
					} catch(MDDFromServer.MScriptCanceledException e) {
						// A cancelled start script blocks the dialog, but the frame is still shown
						// below.
						basicDialog.block();
					} catch(MTimeoutError e) {
						handleStartTimeout(mslDialog, null, runnable, false);
					}

					// The frame becomes visible only after start. It joins the frame handler only
					// for work area opens.
					JFrame frame = preopendDialog.getFrame();
					MJFrameUtil.setVisible(frame, true);
					if(inWorkArea) {
						frameHandler.addFrame(frame);
					}
					MJWindowUtil.moveFrameToFront(frame);
					return frame;
				}
			}

			MJRunnableResult runnableResult = new MJRunnableResult();

			// Stand-alone dialogs always bypass the dialog cache, whatever the preference says.
			final boolean useDialogCache = !dialogProperties.isStandAloneDialog() && globalDataModel.getPreferences().getUseDialogCache();
			try {
				// Errors are reported rather than rethrown. runnableResult then has no frame, and
				// this method returns null.
				openDialogInFrame(dialogName, link, dialogKey, dialogProperties, progress, null, useDialogCache, inWorkArea, preopen, runnableResult);
			} catch(NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			} catch(MExternalError e) {
				MClientGlobals.caughtException(e);
			}

			JFrame frame = runnableResult.getFrame();
			if(frame != null) {
				if(preopen) {
					// A preopened frame is registered under its dialog name, and anyone waiting
					// for that preopen is notified.
					addPreopenedDialog(dialogName, runnableResult.getFrame(), runnableResult.getDialog());
					if(isDialogWaitingToBePreopened(dialogName)) {
						dialogHasBeenPreopened(dialogName);
					}
				}

				// Every frame opened here, preopened or not, preopens its dialog again once it
				// closes, so the next open can reuse it.
				frame.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosed(WindowEvent e) {
						preopenDialogIfNotAlreadyPreopened(dialogName);
					}
				});

				// Preopened frames stay out of the frame handler until they are taken over.
				if(inWorkArea && !preopen) {
					frameHandler.addFrame(frame);
				}
				MJWindowUtil.moveFrameToFront(frame);
			}
			return frame;
		} finally {
			// This matches the condition under which the wait cursor was set.
			if(inWorkArea && !preopen && mainWorkAreaFrame != null && oldCursor != null) {
				mainWorkAreaFrame.setCursor(oldCursor);
			}
		}
	}

	/**
	 * The stored default height covers only the dialog body, so the bar heights and extra height
	 * are added. For example, 400 + 30 toolbar + 20 menu bar + 0 = 450. Bar heights are measured
	 * once per call, while the stored settings are read on each get.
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

	public void openDialogInPanel(final String dialogName, final String caption, final String layoutSpec, final Action closeAction, final Action exportTabsAction, final Action importTabsAction,
			final MGlobalDataModel.MDialogProperties dialogProperties, final boolean useDialogCache, final boolean synchronous, final boolean preopen) throws NotLoggedInException, MExternalError {
		// Without a main work area frame this does nothing.
		if(mainWorkAreaFrame != null) {

			// try to select in case the dialog is already shown - and then leave
			if(workArea.getDialog(dialogName) != null) {
				mainWorkAreaFrame.selectDialogPanel(dialogName);
				return;
			}

			// activate the dialog
			final MJDialogPanel dialogPanel = new MJDialogPanel(mtext);

			// With a saved state, the open reuses its kernel key and is always asynchronous.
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

			// The failed open's tab is removed and the open is retried once without the cache. The
			// retry passes useDialogCache false, so a second failure returns false. true means a
			// retry was made, even if that retry threw.
			MIOpenDialogFailed openFailed = new MIOpenDialogFailed() {
				@Override
				public boolean run() {
					// In the case of a cached dialog spec or layout we try the
					// open outside of a cache.

					// if the tab has already been added in the main work area, we remove it now
					mainWorkAreaFrame.removeDialogPanel(dialogPanel, true);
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

			if(oldDialogState != null) {
				openDialogInPanel(mainWorkAreaFrame, dialogPanel, dialogName, layoutSpec, oldDialogState.getKernelKey(), closeAction, exportTabsAction, importTabsAction,
						dialogProperties, useDialogCache, false, onOpen, null, openFailed, preopen);
			} else {
				openDialogInPanel(mainWorkAreaFrame, dialogPanel, dialogName, layoutSpec, null, closeAction, exportTabsAction, importTabsAction,
						dialogProperties, useDialogCache, synchronous, onOpen, null, openFailed, preopen);
			}
		}
	}

	public void openDialogInPanel(
			final MJWorkAreaFrame mfFrame, final @Nonnull MJDialogPanel mjDialogPanel,
			final String dialogName, final String layoutSpec, final KernelListedKey kernelKey, final Action closeAction, final Action exportTabsAction, final Action importTabsAction,
			final MGlobalDataModel.MDialogProperties dialogProperties, final boolean useDialogCache, final boolean synchronous, Runnable onOpen, Runnable afterOpen, MIOpenDialogFailed openFailed,
			final boolean preopen) throws NotLoggedInException, MExternalError {
		// Parameter dialogs never get a kernel key, and they default to parameter dialog
		// properties.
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

	private void openDialogInPanelFailedAlert(String message) {
		// When tab open alerts are disabled in the ini settings, the failure is not shown.
		if(globalDataModel.getZalralixIni().isTabOpenErrorAlertsEnabled()) {
			new MJAlerts(globalDataModel.getAlertPreferences(),
					(MINonNullComponentReference)MJDialogUtil.getGlobalRootFrameForTest()).showError(message);
		}
	}
}
