/*
 * Opens a dialog for editing a copy of the search favorites and writes the edited list back only
 * when the user confirms. When triggered, it ends cell editing in the search tables, copies the
 * current favorites and builds the dialog with an owner that depends on what kind of root holds
 * the search component. It then wires OK and Cancel into the dialog's placeholders. Both buttons
 * save the dialog's state into the search before closing, and only OK replaces the favorites in
 * the global data model.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MSearchHandler;
import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.client.local.MText;
import com.zalralix.client.search.MJSearch;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MJManageFavoritesAction extends AbstractAction {

	private final MText mText;
	private final MJAlerts alerts;
	private final MGlobalDataModel globalDataModel;
	private final MSearchHandler searchHandler;
	private final MJSearch search;

	public MJManageFavoritesAction(final MText mText, final MJAlerts alerts, final MGlobalDataModel globalDataModel,
		final MSearchHandler searchHandler, final MJSearch search)
	{
		this.mText = mText;
		this.alerts = alerts;
		this.globalDataModel = globalDataModel;
		this.searchHandler = searchHandler;
		this.search = search;
		setEnabled(true);
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
			@Override
			public void run()
			{
				// Cell editing in both search tables is ended before the favorites are read and
				// copied, so the copy is taken after those editors have finished.
				search.stopEditingInRestrictionsTable();
				search.stopEditingInSimpleQueryTable();
				final MCFavorites currentFavorites = search.getFavorites();
				final MCFavorites managedFavorites = new MCFavorites(currentFavorites); // copy favorites to separate model for modifications
				// Applets and windows hand over their root frame, while frames and dialogs are
				// used as the owner directly. Any other root falls back to the frame that doToRoot
				// supplies. Every branch passes the same copy and the current search state.
				final MJManageFavorites manageFavorites = MJDialogUtil
					.createComponentReferenceIf(search).doToRoot(new MINonNullComponentReference.MJDoToRoot<MJManageFavorites>() {
						@Override
						public MJManageFavorites doToApplet(@Nonnull final MINonNullAppletReference reference)
						{
							return new MJManageFavorites(mText, alerts, reference.getRootFrame(), search.getSearchState(), managedFavorites);
						}

						@Override
						public MJManageFavorites doToWindow(@Nonnull final MINonNullWindowReference reference)
						{
							return new MJManageFavorites(mText, alerts, reference.getRootFrame(), search.getSearchState(), managedFavorites);
						}

						@Override
						public MJManageFavorites doToFrame(@Nonnull final MINonNullFrameReference reference)
						{
							return new MJManageFavorites(mText, alerts, reference, search.getSearchState(), managedFavorites);
						}

						@Override
						public MJManageFavorites doToDialog(@Nonnull final MINonNullDialogReference reference)
						{
							return new MJManageFavorites(mText, alerts, reference, search.getSearchState(), managedFavorites);
						}

						@Override
						public MJManageFavorites doToEverythingElse(final Component origin, @Nonnull final MINonNullFrameReference frame)
						{
							return new MJManageFavorites(mText, alerts, frame, search.getSearchState(), managedFavorites);
						}
					});
				// The dialog is packed first, and the saved manage state from the search is
				// applied after that layout.
				manageFavorites.pack();
				manageFavorites.setManageSearchFavoritesState(search.getManageSearchFavoritesState());
				// OK button
				manageFavorites.getOkActionPlaceHolder().setWrappedAction(new AbstractAction("") {
					{
						updateEnabled();
						managedFavorites.addListDataListener(new ListDataListener() {
							@Override
							public void intervalRemoved(final ListDataEvent e)
							{
								updateEnabled();
							}

							@Override
							public void intervalAdded(final ListDataEvent e)
							{
								updateEnabled();
							}

							@Override
							public void contentsChanged(final ListDataEvent e)
							{
								updateEnabled();
							}
						});
					}

					private void updateEnabled()
					{
						// Compares the untouched original with the edited copy. If getFavorites
						// returned null, OK stays disabled whatever the user changes, and any edit
						// that leaves the copy equal to the original under equals disables OK
						// again.
						setEnabled(currentFavorites != null && !currentFavorites.equals(managedFavorites));
					}

					@Override
					public void actionPerformed(final ActionEvent e)
					{
						// The dialog state is read before the dialog is closed and disposed. The
						// favorites taken from the dialog then replace the ones stored under the
						// user settings name.
						search.setManageSearchFavoritesState(manageFavorites.getManageFavoritesState());
						globalDataModel.replaceSearchFavorites(searchHandler.getUserSettingsName(), manageFavorites.getFavorites());
						manageFavorites.setVisibleClosing();
						manageFavorites.disposeClosing();
					}

				});
				// Cancel button
				manageFavorites.getCancelActionPlaceHolder().setWrappedAction(new AbstractAction("") {
					{
						setEnabled(true);
					}

					@Override
					public void actionPerformed(final ActionEvent e)
					{
						// Cancel keeps the dialog state but leaves the global favorites untouched,
						// so the edits made on the copy are dropped.
						search.setManageSearchFavoritesState(manageFavorites.getManageFavoritesState());
						manageFavorites.setVisibleClosing();
						manageFavorites.disposeClosing();
					}
				});
				// The dialog is shown only after both buttons are wired. A forced close thrown
				// while it shows is caught and ignored.
				try {
					manageFavorites.setVisibleShowing();
				} catch (final MJDialog.MJDialogForciblyClosed ex) {
					// nothing
				}
			}
		});
	}

}
