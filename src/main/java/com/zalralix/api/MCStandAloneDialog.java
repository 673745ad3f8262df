/*
 * Opens and runs a stand-alone dialog whose spec comes from a server-side spec file rather than a
 * named dialog. create first uses an undefined-dialog connection to fetch the spec file, and the
 * server may prompt for files through the caller's file selection callback. It then imports the
 * spec and layout, optionally replaces their settings with stored user settings for the instance
 * ID, and finally builds the dialog on a StandAloneDialog connection. preStart starts the
 * initialize request and doInitialize completes it with that future, so preStart must run first.
 * Report submits run on a worker thread so that a progress bar can appear for slow reports.
 */
package com.zalralix.api;

import com.zalralix.api.appcall.MDialogSpecAndLayout;
import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDInternalToServer;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.MDDToServer;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.api.favorites.MCFavorites;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.favorites.MFavoritesFactory;
import com.zalralix.api.settings.UserSettingNames;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.settings.dialog.MDialogSettingsFactory;
import com.zalralix.api.settings.layout.MCardUserLayoutSettingsFactory;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDSDummyDialog;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MProgressBar;
import com.zalralix.util.MTimeoutError;

import java.io.File;

import javax.swing.SwingUtilities;

import jaxb.workarea.DialogFrameState;

class MCStandAloneDialog extends MCActionDialog {
	/**
	 * This connection handles initialize, submit and close once the spec is known.
	 */
	private final MDDToServer.StandAloneDialog toServer;
	/**
	 * Null when no non-empty instance ID was given; in that case doSaveUserSettings returns false.
	 */
	private final String dialogNameForUserSettings;

	public static MCStandAloneDialog create(
			MCGlobalDataModel globalDataModel,
			MDialogAccess access,
			String instanceID,
			String fileType,
			MEnumTypeList enumList,
			MDialogAPICallback.Alert alertCB,
			MDialogAPICallback.ProgressBar progBarCB,
			MDialogAPICallback.FileSelection fileSelectionCB,
			MDialogAPICallback.VisibleField visibleCB,
			boolean usePreWorkAreaUserSettings,
			boolean useDefaultPreWorkAreaUserSettings, IMParserWarning warning) throws MDialogAPIException.DialogOpenFailure {
		// A dummy spec is enough here because this connection is only used to fetch the spec file.
		MDDToServer.UndefinedDialog toServer = MDDToServer.UndefinedDialog.create(
				globalDataModel.getAppcall(),
				globalDataModel.getEnumTypeList(),
				new MDSDummyDialog(),
				globalDataModel.getPreferences());
		MDSDialog dialogSpec = null;
		MSLLayout layout = null;
		MUserLayoutSettings.CardDialog uls = null;
		MDialogSettings dialogSettings = null;
		String dialogNameForUserSettings = instanceID;
		try {
			MCStandAloneGetSpecFileServerCB serverCB = new MCStandAloneGetSpecFileServerCB(fileSelectionCB) ;
			MDDFromServer.MUndefinedReply.MGetSpecFileReply specFileReply = toServer.doGetSpecFile(serverCB, fileType, instanceID, null);
			final String serverFileName = specFileReply.getServerFileName();
			MDialogSpecAndLayout dialogSpecAndLayout = globalDataModel.getAppcall().getImportDialogSpecAndLayout(serverFileName, "", enumList, fileType, warning);
			dialogSpec = dialogSpecAndLayout.dialogSpec;
			layout = dialogSpecAndLayout.layout;
			// The cast assumes the imported layout settings belong to a card dialog.
			uls = (MUserLayoutSettings.CardDialog)dialogSpecAndLayout.uls; 
			dialogSettings = dialogSpecAndLayout.dialogSettings;
			
			// A non-empty instance ID replaces the dialog and layout settings imported with the
			// spec by the user's stored settings under names derived from that ID.
			if(dialogNameForUserSettings != null && dialogNameForUserSettings.length() > 0) {
				MDialogSettingsFactory mDialogSettingsFactory = new MDialogSettingsFactory();
				final String dialogSettingName = UserSettingNames.getDialogSettingsName(dialogNameForUserSettings);
				dialogSettings = (MDialogSettings)globalDataModel.getAppcall().getClientUserSettings(mDialogSettingsFactory, dialogSettingName);
				// The same empty variant string is passed to the factory and used for the setting
				// name, so both refer to one settings entry.
				String uilds = "";
				MCardUserLayoutSettingsFactory mCardDialogSettingsFactory = new MCardUserLayoutSettingsFactory(uilds);
				final String uilSettingName = UserSettingNames.getLayoutSettingsName(dialogNameForUserSettings, uilds);
				uls = (MUserLayoutSettings.CardDialog)globalDataModel.getAppcall().getClientUserSettings(mCardDialogSettingsFactory, uilSettingName);
			}
		} catch (MDDFromServer.MScriptCanceledException e) {
			throw new MDialogAPIException.DialogOpenCanceled(e);
		} catch (MDDFromServer.MScriptException e) {
			// Script errors carry a message, which is passed on into the failure.
			if (e instanceof MDDFromServer.MScriptErrorException) {
				final MDDFromServer.MScriptErrorException scriptError = (MDDFromServer.MScriptErrorException)e;
				throw new MDialogAPIException.DialogOpenFailure(scriptError.getMsg(), e);
			}
			throw new MDialogAPIException.DialogOpenFailure(e);
		} catch (MDDFromServer.MReplyException e) {
			throw new MDialogAPIException.DialogOpenFailure(e);
		} catch (NotLoggedInException e) {
			throw new MDialogAPIException.DialogOpenFailure(e);
		} catch (MExternalError e) {
			throw new MDialogAPIException.DialogOpenFailure(e);
		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception",e);
		}
		// Everything went fine
		MDDToServer.StandAloneDialog toServer2 = MDDToServer.StandAloneDialog.create(
				globalDataModel.getAppcall(),
				globalDataModel.getEnumTypeList(),
				dialogSpec,
				globalDataModel.getPreferences());
		// The dialog starts with empty favorites.
		MCFavorites favorites = MFavoritesFactory.makeEmptyFavorites();
		MCStandAloneDialog dialog = new MCStandAloneDialog(globalDataModel, access, alertCB, progBarCB, fileSelectionCB,
				visibleCB, dialogSpec, favorites, layout, uls, dialogSettings, null, toServer2,
				dialogNameForUserSettings != null && dialogNameForUserSettings.length() > 0 ? dialogNameForUserSettings : null,
				usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		return dialog;
	}

	/**
	 * Server callback used only while fetching the spec file. File prompts are forwarded to the
	 * caller's file selection. Progress, warnings, value prompts and errors get fixed answers or
	 * are ignored: checkWarning returns false and getPromptValue returns null.
	 */
	private static class MCStandAloneGetSpecFileServerCB implements MDDInternalToServer.MServerCallback {
		private final MDialogAPICallback.FileSelection fileSelectionCB;

		MCStandAloneGetSpecFileServerCB(MDialogAPICallback.FileSelection fileSelectionCB) {
			super();
			this.fileSelectionCB = fileSelectionCB;
		}

		// Trivial callbacks
		@Override
		public MProgressBar createProgressBar(MEnvironment env, boolean hasCancelButton, String message) { return null; }
		@Override
		public void showProgressBar() {}
		@Override
		public boolean updateProgressBar(float value, String message) { return false; }
		@Override
		public void closeProgressBar() {}
		@Override
		public boolean checkWarning(String message) { return false; }
		@Override
		public String getPromptValue(String type, String msg) { return null; }
		@Override
		public boolean checkWarning(String message,MDDFromServer.MFieldIdent fieldId) { return false; }
		@Override
		public void error(String errorMsg) {}

		// Callbacks interesting for us
		@Override
		public File getInputFile(String preferredFileName, String filterExtentions) throws MJDialog.MJDialogForciblyClosed {
			// The server's extension filter string is mapped to a file type constant before the
			// file selection callback is asked.
			int ft = MGlobalDataModel.getFileTypeFromServerString(filterExtentions);
			return this.fileSelectionCB.getInputFile(preferredFileName, ft, 0);
		}
		@Override
		public File getOutputFile(String preferredFileName, String filterExtentions) throws MJDialog.MJDialogForciblyClosed {
			int ft = MGlobalDataModel.getFileTypeFromServerString(filterExtentions);
			return this.fileSelectionCB.getOutputFile(preferredFileName, ft, 0);
		}
	}

	private MCStandAloneDialog(
			MCGlobalDataModel globalDataModel,
			MDialogAccess access,
			MDialogAPICallback.Alert alertCB,
			MDialogAPICallback.ProgressBar progBarCB,
			MDialogAPICallback.FileSelection fileSelectionCB,
			MDialogAPICallback.VisibleField visibleCB,
			MDSDialog dialogSpec,
			MCFavorites favorites,
			MSLLayout layoutSpec,
			MUserLayoutSettings uls,
			MDialogSettings dialogSettings,
			DialogFrameState dialogFrameState,
			MDDToServer.StandAloneDialog toServer,
			String dialogNameForUserSettings,
			boolean usePreWorkAreaUserSettings,
			boolean useDefaultPreWorkAreaUserSettings
			) {
		super(globalDataModel, access, alertCB, progBarCB, fileSelectionCB, visibleCB, dialogSpec, favorites, layoutSpec, uls,dialogSettings,  dialogFrameState, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		this.toServer = toServer;
		this.dialogNameForUserSettings = dialogNameForUserSettings;
	}

	@Override
	protected MDDFromServer.MParameterReply.MSubmitReply doSubmit(MDDServer.MRecord upper) throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MCBasicDialog.CancelOperationException {
		try {
			String fileName = "";
			// For report dialogs with the tab-separated-file preference set, the output file is
			// chosen first. If no file is chosen, the file name stays empty.
			if(this.dialogSpec.isStandAloneReportDialog() && globalDataModel.getPreferences().getCreateTabSeparatedFileFromReports()) {
				File file = this.fileSelectionCB.getOutputFile("", MDialogAPICallback.FileSelection.ALL_FILE, 0);
				if(file != null) {
					fileName = file.getAbsolutePath();
				}
			}
			if(this.dialogSpec.isStandAloneReportDialog()) {
				progBarCB.createIndeterminateProgressBar(getMText().WaitingForDataFromServer());
				CallSubmitReportThread callSubmitReportThread = new CallSubmitReportThread(fileName, upper, progBarCB);
				callSubmitReportThread.start();
				// The submit runs on CallSubmitReportThread while this thread polls every 10 ms
				// for up to 3000 ms. The progress bar is shown only if the report is still running
				// after that wait, so quick reports show no bar.
				final int duration = 3000;
				int timeEllapsed = 0;
				// Show the progress bar only if the report takes longer than the wait above
				while(!callSubmitReportThread.hasFinished() && timeEllapsed < duration) {
					try {
						Thread.sleep(10);
						timeEllapsed += 10;
					} catch (InterruptedException e) {
					}
				}
				if(!callSubmitReportThread.hasFinished()) {
					progBarCB.showProgressBar();
				}
				// Exceptions caught on the worker thread are rethrown here with their original
				// checked type. Any other type is wrapped as an internal error.
				if(callSubmitReportThread.thrown != null) {
					if(callSubmitReportThread.thrown instanceof MDDFromServer.MScriptException) {
						throw (MDDFromServer.MScriptException)callSubmitReportThread.thrown;
					}
					else if(callSubmitReportThread.thrown instanceof MDDFromServer.MReplyException) {
						throw (MDDFromServer.MReplyException)callSubmitReportThread.thrown;
					}
					else if(callSubmitReportThread.thrown instanceof NotLoggedInException) {
						throw (NotLoggedInException)callSubmitReportThread.thrown;
					}
					else if(callSubmitReportThread.thrown instanceof MExternalError) {
						throw (MExternalError)callSubmitReportThread.thrown;
					}
					else {
						throw new MInternalError("Illegal exception type thrown from RunSaveActionThread:"+callSubmitReportThread.thrown.getClass(), callSubmitReportThread.thrown);
					}
				}

				return callSubmitReportThread.reply;
			}
			else {
				MDDFromServer.MParameterReply.MSubmitReply doSubmit;
				try {
					// Non-report dialogs submit synchronously on the calling thread.
					doSubmit = this.toServer.doSubmit(this.serverCB, fileName, upper, null);
				} catch (MTimeoutError e) {
					throw new MInternalError("Did not expect time out error exception",e);
				}
				return doSubmit;
			}
		} catch (MJDialog.MJDialogForciblyClosed e) {
			// A file dialog that is forcibly closed cancels the whole submit.
			throw new MCBasicDialog.CancelOperationException(e);
		}
	}

	/**
	 * Worker for report submits. The volatile fields publish the reply, the caught exception and
	 * the completion flag to the polling thread.
	 */
	final class CallSubmitReportThread extends Thread {
		final String fileName;
		final MDDServer.MRecord upper;
		volatile MDDFromServer.MParameterReply.MSubmitReply reply = null;
		volatile Throwable thrown = null;
		volatile boolean finished = false;
		MDialogAPICallback.ProgressBar progBar;

		@Override
		public void run() {
			try {
				reply = MCStandAloneDialog.this.toServer.doSubmit(MCStandAloneDialog.this.serverCB, fileName, upper, null);
			} catch (MDDFromServer.MScriptException e) {
				thrown = e;
			} catch (MDDFromServer.MReplyException e) {
				thrown = e;
			} catch (NotLoggedInException e) {
				thrown = e;
			} catch (MExternalError e) {
				thrown = e;
			} catch (MTimeoutError e) {
				thrown = new MInternalError("Did not expect time out error exception",e);
			}
			// The progress bar is stopped after the submit returns or throws one of the caught
			// exceptions, and this happens before finished is set.
			progBar.stopProgressBar();
			finished = true;
		}

		public boolean hasFinished() {
			return finished;
		}

		CallSubmitReportThread(String fileName, MDDServer.MRecord upper, MDialogAPICallback.ProgressBar progBar) {
			this.fileName = fileName;
			this.upper = upper;
			this.progBar = progBar;
		}
	}

	@Override
	public void preStart() {
		// The future stored here is what doInitialize passes to the server, so preStart has to be
		// called before initialization.
		preStartReply = toServer.doInitializeFuture();
	}

	@Override
	protected MDDFromServer.MParameterReply.MInitializeReply doInitialize() throws MDDFromServer.MReplyException, MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
		return toServer.doInitialize(serverCB, preStartReply);
	}

	@Override void doClose() {
		// Errors from the server while closing are ignored
		super.doClose();
		try {
			toServer.doClose(serverCB, null);
		} catch (MDDFromServer.MScriptException e) {
		} catch (MDDFromServer.MReplyException e) {
		} catch (NotLoggedInException e) {		
		} catch (MExternalError e) {
		} catch (MTimeoutError e) {
			throw new MInternalError("Did not expect time out error exception",e);
		}
	}

	@Override public String getDialogTitle() { return this.dialogSpec.getTitle(); }

	void updateFromServer(MDDFromServer.MUndefinedReply.MGetSpecFileReply reply) {
		reply.getServerFileName();
		// Updates dependency information from a spec file reply.
		updateDependencyInformation(reply);
	}

	@Override
	boolean doSaveUserSettings() {
		// User settings are saved only when a settings name was set at creation.
		return dialogNameForUserSettings != null;
	}

	@Override
	protected String getDialogNameForUserSettings() {
		return dialogNameForUserSettings;
	}

	@Override
	protected void refreshFavoritesBecauseDependencyInformationChanged(final MFavorites initialFavorites, MField source) {
		// On success, the upper card pane takes the current upper-pane favorites and the initial
		// favorites are marked up to date. On failure, they are marked as failed.
		refreshFavorites(new Runnable() {
			@Override
			public void run() {
				// Expected to run on the event dispatch thread
				assert SwingUtilities.isEventDispatchThread() : "Internal consistency error, current thread expected to be event dispatch thread";
				MFavorites favorites = MCStandAloneDialog.this.getFavorites();
				if(favorites != null) {
					MCStandAloneDialog.this.cardPane.updateFavoritesFromServer(favorites.getUpperPaneFavorites());
				}
				initialFavorites.favoritesUpToDateSucceeded();
			}
		}, new Runnable() {
			@Override
			public void run() {
				initialFavorites.favoritesUpToDateFailed();
			}
		}, source);
	}

	@Override
	protected MDDToServer getToServer() {
		return toServer;
	}

}
