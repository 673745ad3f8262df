/*
 * Parameter dialog built on the action-dialog base that routes all server traffic through a
 * ParameterDialog request object. That object is built in create from the app call, enum types,
 * dialog spec and preferences. preStart starts initialization asynchronously and stores the
 * pending reply, which doInitialize later hands back to the request object, so preStart has to run
 * before initialization. Submit sends the current record, and a favorites refresh pushes the
 * upper-pane favorites into the card pane when it succeeds.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.MDDToServer;
import com.zalralix.api.env.MDialogAccess;
import com.zalralix.api.favorites.MCFavorites;
import com.zalralix.api.favorites.MFavorites;
import com.zalralix.api.settings.dialog.MDialogSettings;
import com.zalralix.api.settings.layout.MUserLayoutSettings;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.layout.MSLLayout;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MTimeoutError;

import javax.swing.SwingUtilities;

import jaxb.workarea.DialogFrameState;

public class MCParameterDialog extends MCActionDialog {
	private final MDDToServer.ParameterDialog toServer;

	public static MCParameterDialog create(final MCGlobalDataModel globalDataModel,
			final MDialogAccess dialogAccess, final String reportName,
			final MDSDialog dsDialog, final MCFavorites favorites, final MSLLayout slLayout,
			final MUserLayoutSettings.CardDialog cardDialog,
			final MDialogSettings dialogSettings,
			final DialogFrameState dialogFrameState,
			final MDialogAPICallback.Alert alert,
			final MDialogAPICallback.ProgressBar progressBar,
			final MDialogAPICallback.FileSelection fileSelection,
			final MDialogAPICallback.VisibleField visibleField,
			final boolean usePreWorkAreaUserSettings,
			final boolean useDefaultPreWorkAreaUserSettings) {
		// The request object is built first because the private constructor requires it.
		// cardDialog is passed on as the user layout settings.
		final MDDToServer.ParameterDialog toServer = MDDToServer.ParameterDialog.create(globalDataModel.getAppcall(),
				globalDataModel.getEnumTypeList(), dsDialog, globalDataModel.getPreferences());
		return new MCParameterDialog(globalDataModel, dialogAccess, alert, progressBar,
				fileSelection, visibleField, dsDialog, favorites, slLayout, cardDialog, dialogSettings,
				dialogFrameState, toServer, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
	}

	private MCParameterDialog(final MCGlobalDataModel globalDataModel, final MDialogAccess dialogAccess,
			final MDialogAPICallback.Alert alert,
			final MDialogAPICallback.ProgressBar progressBar,
			final MDialogAPICallback.FileSelection fileSelection,
			final MDialogAPICallback.VisibleField visibleField,
			final MDSDialog dsDialog, final MCFavorites favorites, final MSLLayout slLayout,
			final MUserLayoutSettings userLayoutSettings, final MDialogSettings dialogSettings,
			final DialogFrameState dialogFrameState,
			final MDDToServer.ParameterDialog toServer, final boolean usePreWorkAreaUserSettings,
			final boolean useDefaultPreWorkAreaUserSettings) {
		super(globalDataModel, dialogAccess, alert, progressBar, fileSelection, visibleField, dsDialog, favorites, slLayout,
				userLayoutSettings, dialogSettings, dialogFrameState, usePreWorkAreaUserSettings,
				useDefaultPreWorkAreaUserSettings);
		this.toServer = toServer;
	}

	@Override
	public void preStart() {
		// Only starts the initialization request. Its reply is collected later in doInitialize
		// through the same field.
		preStartReply = toServer.doInitializeFuture();
	}

	@Override
	protected MDDFromServer.MParameterReply.MSubmitReply doSubmit(final MDDServer.MRecord currentRecord) throws MDDFromServer.MReplyException,
			MDDFromServer.MScriptException, NotLoggedInException, MExternalError {
		try {
			return toServer.doSubmit(serverCB, currentRecord, null);
		}
		catch (final MTimeoutError e) {
			// A timeout on submit is turned into an unchecked internal error, because this method
			// does not declare MTimeoutError. doInitialize, by contrast, passes timeouts on to its
			// caller.
			throw new MInternalError("Did not expect time out error exception", e);
		}
	}

	@Override
	protected MDDFromServer.MParameterReply.MInitializeReply doInitialize() throws MDDFromServer.MReplyException,
	MDDFromServer.MScriptException, NotLoggedInException, MExternalError, MTimeoutError {
		// Consumes the reply started in preStart, so the result depends on preStart having run.
		return toServer.doInitialize(serverCB, preStartReply);
	}

	@Override
	protected void refreshFavoritesBecauseDependencyInformationChanged(
			final MFavorites initialFavorites, final MField initiatingField) {
		// The first runnable handles success and the second handles failure. Each reports the
		// outcome to the initial favorites, and the initiating field is passed on unchanged.
		refreshFavorites(
				new Runnable() {
					@Override
					public void run() {
						assert SwingUtilities.isEventDispatchThread() : "Internal consistency error, current thread expected to be event dispatch thread";
						final MFavorites favorites = getFavorites();
						// When there are no favorites the card pane is left as it is, but success
						// is still reported.
						if (favorites != null) {
							cardPane.updateFavoritesFromServer(favorites.getUpperPaneFavorites());
						}
						initialFavorites.favoritesUpToDateSucceeded();
					}
				},
				new Runnable() {
					@Override
					public void run() {
						initialFavorites.favoritesUpToDateFailed();
					}
				},
				initiatingField
				);
	}

	@Override
	protected MDDToServer getToServer() {
		return toServer;
	}
}
