/*
 * Tracks the open dialogs and reports of one work area and reports changes in their combined state
 * to property listeners as the "dirty", "dialogCount", "closing" and "removing" properties. Each
 * dialog added here gets one shared listener on its save action, so any change in a save action's
 * enabled flag re-announces the combined dirty flag. The close and remove passes run the dialogs'
 * close actions in turn. Each pass is guarded by a flag that blocks re-entry while it runs and is
 * reset in a finally block. Saved per-dialog states are kept by dialog name, and saving the whole
 * state or running dependency updates goes through the global data model.
 */
package com.zalralix.api.workarea;

import com.zalralix.api.MBasicAction;
import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MBasicReport;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MMSLDialog;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MTimeoutError;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import jaxb.workarea.DialogState;
import jaxb.workarea.WorkAreaState;

public class MCWorkArea implements MWorkArea {
	private final MGlobalDataModel globalDataModel;
	private final WorkAreaState workAreaState;
	/**
	 * Kept in insertion order and free of duplicates by addDialog. An index from getDialogCount is
	 * only valid until the next add or remove.
	 */
	private final List<MBasicDialog> dialogs = new ArrayList<>();
	private final List<MBasicReport> reports = new ArrayList<>();
	/**
	 * Holds at most one state per non-null dialog name, because addOldDialogState replaces a
	 * matching entry instead of appending.
	 */
	private final List<DialogState> oldDialogStates = new ArrayList<>();
	/**
	 * True only while tryClosingAllDialogAndReports runs, so a nested call during closing returns
	 * at once instead of starting a second pass.
	 */
	private boolean closing = false;
	private boolean removing = false;

	public MCWorkArea(MGlobalDataModel globalDataModel, WorkAreaState workAreaState) {
		this.globalDataModel = globalDataModel;
		this.workAreaState = workAreaState;
	}

	private MBasicAction.Listener saveActionListener = new MBasicAction.Listener() {

		@Override
		public void enabledChanged() {
			boolean oldDirty = isDirty();
			// The old value is the negation of the new one. PropertyChangeSupport drops events
			// whose old and new values are equal, so this event is always delivered, even when the
			// combined flag did not change.
			propertyChangeSupport.firePropertyChange("dirty", !oldDirty, oldDirty);
		}
	};

	@Override
	public MGlobalDataModel getGlobalDataModel() {
		return globalDataModel;
	}

	@Override
	public boolean isDirty() {
		for (MBasicDialog basicDialog : dialogs) {
			if (basicDialog != null && basicDialog.isDirty()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isRunning() {
		for (MBasicDialog basicDialog : dialogs) {
			// A dialog that is neither blocked nor started, or is closing or closed, makes the
			// whole area not running. For example, a blocked dialog that is not closing passes,
			// while a started one that is closing fails. An empty list yields true.
			if (basicDialog != null && (!basicDialog.isBlocked() && !basicDialog.isStarted() || basicDialog.isClosing() || basicDialog.isClosed())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int getDialogCount() {
		return dialogs.size();
	}

	@Override
	public MBasicDialog getDialog(int index) {
		return dialogs.get(index);
	}

	@Override
	public MBasicDialog getDialog(String nameOfDialog) {
		if (nameOfDialog != null) {
			for (MBasicDialog basicDialog : dialogs) {
				if (nameOfDialog.equals(basicDialog.getDialogName())) {
					return basicDialog;
				}
			}
		}
		return null;
	}

	@Override
	public void addDialog(MMSLDialog dialog) {
		// Null or already present dialogs are ignored, so the shared listener is never attached
		// twice and no event fires for them.
		if (dialog != null && !dialogs.contains(dialog)) {
			dialogs.add(dialog);
			// clientDialog save action listener
			MBasicAction saveAction = dialog.getSaveAction();
			if (saveAction != null) {
				saveAction.addListener(saveActionListener);
				boolean oldDirty = isDirty();
				propertyChangeSupport.firePropertyChange("dirty", !oldDirty, oldDirty);
			}
			// With three dialogs after the add, this fires old 2 and new 3.
			propertyChangeSupport.firePropertyChange("dialogCount", getDialogCount() - 1, getDialogCount());
		}
	}

	@Override
	public void removeDialog(MMSLDialog dialog) {
		if (dialog != null) {
			dialogs.remove(dialog);
			// clientDialog save action listener
			MBasicAction saveAction = dialog.getSaveAction();
			if (saveAction != null) {
				saveAction.removeListener(saveActionListener);
				boolean oldDirty = isDirty();
				propertyChangeSupport.firePropertyChange("dirty", !oldDirty, oldDirty);
			}
			propertyChangeSupport.firePropertyChange("dialogCount", getDialogCount() + 1, getDialogCount());
		}
	}

	/**
	 * A null state, or one without a dialog name, is dropped. A state whose name matches an entry
	 * replaces it at the same position; otherwise it is appended.
	 */
	public void addOldDialogState(DialogState dialogState) {
		if (dialogState != null) {
			String nOfDialog = dialogState.getDialogName();
			if (nOfDialog != null) {
				int oldSize = oldDialogStates.size();
				for (int i = 0; i < oldSize; i++) {
					DialogState o = oldDialogStates.get(i);
					if (o != null && nOfDialog.equals(o.getDialogName())) {
						oldDialogStates.set(i, dialogState);
						return;
					}
				}
				oldDialogStates.add(dialogState);
			}
		}
	}

	@Override
	public DialogState getOldDialogState(String nameOfDialog) {
		if (oldDialogStates != null && !oldDialogStates.isEmpty()) {
			if (nameOfDialog != null) {
				int oldSize = oldDialogStates.size();
				for (int i = 0; i < oldSize; i++) {
					DialogState o = oldDialogStates.get(i);
					if (o != null && nameOfDialog.equals(o.getDialogName())) {
						return o;
					}
				}
				return null;
			}
			return null;
		}
		return null;
	}

	@Override
	public List<DialogState> getOldDialogStates() {
		// Returns the internal list itself, so callers see and can change the stored states. An
		// empty list is reported as null, so callers must check for null.
		if (oldDialogStates != null && !oldDialogStates.isEmpty()) {
			return oldDialogStates;
		}
		return null;
	}

	@Override
	public int getReportCount() {
		return reports.size();
	}

	@Override
	public MBasicReport getReport(int index) {
		return reports.get(index);
	}

	@Override
	public void addReport(MBasicReport report) {
		reports.add(report);
	}

	@Override
	public void removeReport(MBasicReport report) {
	}

	@Override
	public boolean isClosing() {
		return closing;
	}

	@Override
	public void tryClosingAllDialogAndReports() {
		// Re-entry guard: a call made while closing is already true does nothing.
		if (!closing) {
			boolean oldClosing = closing;
			closing = true;
			propertyChangeSupport.firePropertyChange("closing", oldClosing, closing);
			try {
				for (MBasicDialog basicDialog : dialogs) {
					if (basicDialog == null) {
						continue;
					}
					MBasicDialog.MDialogAction closeAction = basicDialog.getCloseAction();
					if (!closeAction.isEnabled()) {
						continue;
					}
					try {
						closeAction.execute();
					} catch (NotLoggedInException ex) {
						MClientGlobals.caughtException(ex);
						break;
					} catch (MExternalError ex) {
						MClientGlobals.caughtException(ex);
						break;
					}
				}
				// If every dialog is now blocked or closed, the work is done. Otherwise each
				// dialog that did close is started again, so the area is not left partly closed.
				if (!isClosed()) {
					// Iterates a snapshot, so changes to the dialog list during start do not
					// disturb the loop.
					List<MBasicDialog> tmpBasicDialogs = new ArrayList<>(dialogs);
					for (final MBasicDialog basicDialog : tmpBasicDialogs) {
						if (basicDialog != null && basicDialog.isClosed()) {
							try {
								basicDialog.start(true);
							} catch (NotLoggedInException ex) {
								MClientGlobals.caughtException(ex);
							} catch (MDDFromServer.MScriptCanceledException ex) {
								basicDialog.block();
							} catch (MExternalError ex) {
								MClientGlobals.caughtException(ex);
							} catch (MTimeoutError ex) {
								// On timeout, start(false) is retried later through
								// invokeLastWhenIdle. The retry is skipped once the dialog has
								// started, and it requeues itself on each further timeout.
								MJEventUtil.invokeLastWhenIdle(new Runnable() {

									@Override
									public void run() {
										if (!basicDialog.isStarted()) {
											try {
												basicDialog.start(false);
											} catch (NotLoggedInException ex) {
												MClientGlobals.caughtException(ex);
											} catch (MDDFromServer.MScriptCanceledException ex) {
												basicDialog.block();
											} catch (MExternalError ex) {
												MClientGlobals.caughtException(ex);
											} catch (MTimeoutError ex) {
												MJEventUtil.invokeLastWhenIdle(this);
											}
										}
									}
								});
							}
						}
					}
				}
			} finally {
				// Always restores false, since the guard only admits calls made while closing was
				// false; the event reports the drop from true.
				closing = oldClosing;
				propertyChangeSupport.firePropertyChange("closing", true, closing);
			}
		}
	}

	@Override
	public boolean isClosed() {
		// An empty work area counts as closed; otherwise each dialog must be blocked or closed.
		if (dialogs.isEmpty()) {
			return true;
		}
		for (MBasicDialog basicDialog : dialogs) {
			if (!basicDialog.isBlocked() && !basicDialog.isClosed()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isRemoving() {
		return removing;
	}

	@Override
	public void tryRemovingAllDialogAndReports() {
		tryRemovingAllDialogAndReports(null);
	}

	@Override
	public void tryRemovingAllDialogAndReports(MMSLDialog dialog) {
		if (!removing) {
			boolean oldRemoving = removing;
			removing = true;
			propertyChangeSupport.firePropertyChange("removing", oldRemoving, removing);
			try {
				List<MBasicDialog> dirtyBasicDialogs = new ArrayList<>();
				List<MBasicDialog> cleanBasicDialogs = new ArrayList<>();
				for (MBasicDialog basicDialog : dialogs) {
					// The given dialog, which is null from the no-argument overload, is left out
					// of both groups and never closed here.
					if (basicDialog == null || basicDialog == dialog) {
						continue;
					}
					if (basicDialog.isDirty()) {
						dirtyBasicDialogs.add(basicDialog);
					} else {
						cleanBasicDialogs.add(basicDialog);
					}
				}
				for (MBasicDialog basicDialog : dirtyBasicDialogs) {
					if (basicDialog == null) {
						continue;
					}
					MBasicDialog.MDialogAction closeAction = basicDialog.getCloseAction();
					if (!closeAction.isEnabled()) {
						continue;
					}
					try {
						closeAction.execute();
						if (basicDialog.isClosed()) {
							continue;
						} else {
							// A dirty dialog still open after its close action stops the whole
							// removal, and no clean dialog is closed. The finally block still
							// resets removing.
							return;
						}
					} catch (NotLoggedInException ex) {
						MClientGlobals.caughtException(ex);
						// A failure ends only the dirty pass; the clean pass below still runs.
						break;
					} catch (MExternalError ex) {
						MClientGlobals.caughtException(ex);
						break;
					}
				}
				for (MBasicDialog basicDialog : cleanBasicDialogs) {
					if (basicDialog == null) {
						continue;
					}
					MBasicDialog.MDialogAction closeAction = basicDialog.getCloseAction();
					if (!closeAction.isEnabled()) {
						continue;
					}
					try {
						closeAction.execute();
					} catch (NotLoggedInException ex) {
						MClientGlobals.caughtException(ex);
						break;
					} catch (MExternalError ex) {
						MClientGlobals.caughtException(ex);
						break;
					}
				}
			} finally {
				removing = oldRemoving;
				propertyChangeSupport.firePropertyChange("removing", true, removing);
			}
		}
	}

	@Override
	public boolean isImportEnabled() {
		// Import is allowed only while every dialog counts as running and no close or remove pass
		// is under way.
		return isRunning() && !isRemoving() && !isClosing();
	}

	public void saveWorkAreaState(WorkAreaState workAreaState, boolean async, Runnable success, Runnable oneStateSavedAfterMe,
			Runnable outdatedException) throws NotLoggedInException, MExternalError {
		// A null state, or a model without an app call, makes this a no-op, and none of the
		// callbacks is run.
		if (workAreaState != null) {
			MAppCall appcall = globalDataModel.getAppcall();
			if (appcall != null) {
				appcall.saveWorkAreaState(workAreaState, async, success, oneStateSavedAfterMe, outdatedException, "Menu", "Menu");
			}
		}
	}

	public void runAllDistributeKeyChangeThreads(MMSLDialog dialog) {
		MZalralixIni zalralixIni = globalDataModel.getZalralixIni();
		if (zalralixIni != null && zalralixIni.isGlobalDependencyUpdateOnDialogActivateEnabled()) {
			globalDataModel.getDistributeDependencyChangeCenter().runAllDistributeChangeThreads();
		}
		if (dialog != null && zalralixIni != null && zalralixIni.isLocalDependencyUpdateOnDialogActivateEnabled()) {
			dialog.runDependencyUpdateRunner();
		}
		// With no ini object, only this key-change distribution runs, since the two steps above
		// need the ini to enable them.
		if (zalralixIni == null || zalralixIni.isGlobalAutopilotNavigationOnDialogActivateEnabled()) {
			globalDataModel.getDistributeKeyChangeCenter().runAllDistributeChangeThreads();
		}
	}

	// properties
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}
}
