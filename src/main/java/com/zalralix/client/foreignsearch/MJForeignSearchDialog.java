/*
 * Wraps a foreign search in a dialog and ties its saved layout to the handler's user-settings
 * events. A read listener applies the handler's SearchFrameState once, restoring the search state,
 * then the window frame state, then the search's saved scroll settings. A save listener rebuilds
 * the current state and persists it through the app call only when it differs from the handler's
 * copy. That listener is removed when the dialog is disposed. The search is reached through a
 * shared AtomicReference, and both state methods tolerate it being unset.
 */
package com.zalralix.client.foreignsearch;

import com.zalralix.api.MForeignKeySearchHandler;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.settings.MJFrameState;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDialogWithDisposeAction;
import com.zalralix.util.MJDisposeAction;

import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

import jaxb.workarea.SearchFrameState;
import jaxb.workarea.SearchState;

@SuppressWarnings("serial")
public class MJForeignSearchDialog extends MJDialogWithDisposeAction {

	private final AtomicReference<MJForeignSearch> foreignSearchReference;

	private void initComponents(final MGlobalDataModel globalDataModel, final MForeignKeySearchHandler foreignKeySearchHandler) {
		if (foreignKeySearchHandler != null) {
			foreignKeySearchHandler.addReadUserSettingsListener(new MForeignKeySearchHandler.ReadUserSettingsListener() {

				@Override
				public void readUserSettings() {
					// Nothing is restored without a global data model or when XSD user settings
					// are disabled, but the listener still unregisters, so it never runs twice.
					if ((globalDataModel != null) && !globalDataModel.getEnvironment().getDisableXSDUserSettings()) {
						setSearchFrameState(foreignKeySearchHandler.getSearchFrameState());
					}
					foreignKeySearchHandler.removeReadUserSettingsListener(this);
				}
			});

			final MForeignKeySearchHandler.SaveUserSettingsListener saveUserSettingsListener = new MForeignKeySearchHandler.SaveUserSettingsListener() {
				@Override
				public void saveUserSettings() {
					if ((globalDataModel != null) && !globalDataModel.getEnvironment().getDisableXSDUserSettings()) {
						try {
							SearchFrameState oldSearchFrameState = foreignKeySearchHandler.getSearchFrameState();
							SearchFrameState newSearchFrameState = getSearchFrameState();
							// True when exactly one state is null, or when both exist and differ.
							// Two nulls, such as no search yet and nothing stored, skip the save.
							boolean changed = ((oldSearchFrameState != null) ^ (newSearchFrameState != null))
								||
								((oldSearchFrameState != null) && (newSearchFrameState != null) && !oldSearchFrameState.equals(newSearchFrameState));
							if (changed) {
								globalDataModel.getAppcall()
									.saveSearchFrameState(newSearchFrameState, foreignKeySearchHandler.getUserSettingsName(),
										globalDataModel.getPreferences().getUseDialogCache());
								// The handler's copy is updated only after the save returns. A
								// NotLoggedInException or MExternalError therefore leaves the old
								// state, and the next save compares against it again.
								foreignKeySearchHandler.setSearchFrameState(newSearchFrameState);
							}
						} catch (final NotLoggedInException e) {
							MClientGlobals.caughtException(MJDialogUtil.createDialogReference(MJForeignSearchDialog.this), e);
						} catch (MExternalError e) {
							MClientGlobals.caughtException(MJDialogUtil.createDialogReference(MJForeignSearchDialog.this), e);
						}
					}
				}
			};
			foreignKeySearchHandler.addSaveUserSettingsListener(saveUserSettingsListener);

			// Unregistering on dispose keeps the handler from calling into a dialog that no longer
			// exists.
			MJDisposeAction.MJDisposeActionUtils.addDisposeAction(getRootPane(), new MJDisposeAction() {
				@Override
				public void disposeAction() {
					foreignKeySearchHandler.removeSaveUserSettingsListener(saveUserSettingsListener);
				}
			});
		}
	}

	public MJForeignSearchDialog(@Nonnull MINonNullFrameReference ref, MGlobalDataModel globalDataModel, MForeignKeySearchHandler foreignKeySearchHandler, AtomicReference<MJForeignSearch> foreignSearchReference) {
		super(ref);
		this.foreignSearchReference = foreignSearchReference;
		initComponents(globalDataModel, foreignKeySearchHandler);
	}

	public MJForeignSearchDialog(@Nonnull MINonNullDialogReference ref, MGlobalDataModel globalDataModel, MForeignKeySearchHandler foreignKeySearchHandler, AtomicReference<MJForeignSearch> foreignSearchReference) {
		super(ref);
		this.foreignSearchReference = foreignSearchReference;
		initComponents(globalDataModel, foreignKeySearchHandler);
	}

	private SearchFrameState getSearchFrameState() {
		if (foreignSearchReference != null) {
			MJForeignSearch foreignSearch = foreignSearchReference.get();
			if (foreignSearch != null) {
				SearchState searchState = foreignSearch.getSearchState();
				if (searchState != null) {
					// Combines the search's own state parts with this dialog's window frame state.
					return new SearchFrameState(searchState.getSort(), searchState.getQueryTableState(), searchState.getResultTableState(), searchState.getManageSearchFavoritesState(), searchState.getAddSearchFavoriteState(), searchState
							.getSearchHistoriesState(), MJFrameState.getFrameState(this));
				}
			}
		}
		// Null when the reference, the search or its state is missing, which the save listener
		// treats as having no state.
		return null;
	}

	private void setSearchFrameState(SearchFrameState searchFrameState) {
		if (searchFrameState != null) {
			MJForeignSearch searchDialog = null;
			if (foreignSearchReference != null) {
				searchDialog = foreignSearchReference.get();
				if (searchDialog != null) {
					searchDialog.setSearchState(searchFrameState);
				}
			}
			// Scroll settings are applied last, so the view position and selection land on the
			// table as it stands after the search state and frame state are set.
			MJFrameState.setFrameState(this, searchFrameState.getFrameState());
			if (searchDialog != null) {
				searchDialog.setScrollPaneSettings(searchDialog.getSavedScrollPaneSettings());
			}
		}
	}
}
