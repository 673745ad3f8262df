/*
 * Table action that opens the add-favorite dialog owned by a manage-favorites window and adds the
 * named favorite to the table's model. That window supplies both the saved dialog geometry and the
 * current search state. After OK or cancel, the dialog's frame state is written back to the
 * window, so the next dialog opens in the same place. A forced close while the dialog is showing
 * ends the action quietly.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorite;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.local.MText;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;

import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.SearchFavoriteState;
import jaxb.workarea.SearchState;

@SuppressWarnings("serial")
public class MJAddFavoriteAction
		extends MJFavoritesTableAction
{
	private final MText mText;
	private final MJAlerts alerts;

	/**
	 * Owner of each dialog; it also supplies and receives the dialog's geometry state and supplies
	 * the search to save.
	 */
	@Nonnull
	private final MJManageFavorites manageFavorites;

	public MJAddFavoriteAction(MText mText, MJAlerts alerts, @Nonnull MJManageFavorites manageFavorites, MJFavoritesTable favoritesTable) {
		super(favoritesTable, false, false, null, false);
		this.mText = mText;
		this.alerts = alerts;
		this.manageFavorites = manageFavorites;
	}

	@Override
	protected void tableActionPerformed(ActionEvent event) {
		final MJAddFavorite addFavorite = new MJAddFavorite(mText, alerts, MJDialogUtil.createDialogReference(manageFavorites));
		addFavorite.setAddSearchFavoriteState(manageFavorites.getAddSearchFavoriteState());
		// Same enabling rule as in MJAddFavorite.addFavorite: OK is enabled only while the name
		// field has non-whitespace text, re-evaluated on every document edit.
		addFavorite.getOkActionPlaceHolder().setWrappedAction(new AbstractAction() {
			private final JTextField favoriteNameTextField = addFavorite.getFavoriteNameTextField();
			{
				if(favoriteNameTextField != null) {
					Document document = favoriteNameTextField.getDocument();
					if(document != null) {
						document.addDocumentListener(new DocumentListener() {
							@Override
							public void insertUpdate(DocumentEvent e) {
								updateEnabled();
							}

							@Override
							public void removeUpdate(DocumentEvent e) {
								updateEnabled();
							}

							@Override
							public void changedUpdate(DocumentEvent e) {
								updateEnabled();
							}
						});
					}
					updateEnabled();
				}
			}

			private boolean isFavoriteNameTextFieldNonEmpty() {
				if(favoriteNameTextField != null) {
					String favoriteName = favoriteNameTextField.getText();
					return favoriteName != null && favoriteName.trim().length() > 0;
				} else {
					return false;
				}
			}

			private void updateEnabled() {
				setEnabled(isFavoriteNameTextFieldNonEmpty());
			}

			@Override
			public void actionPerformed(ActionEvent event) {
				if(isFavoriteNameTextFieldNonEmpty()) {
					ListSelectionModel listSelectionModel = favoritesTable.getSelectionModel();
					if(listSelectionModel != null) {
						// The adjusting flag is saved and restored, so listeners see the add and
						// the reselect as one selection change.
						boolean valueIsAdjusting = listSelectionModel.getValueIsAdjusting();
						try {
							listSelectionModel.setValueIsAdjusting(true);
							// The search state is read when OK runs, not when the dialog opened;
							// it and its query and result table states must be non-null.
							SearchState currentSearchState = manageFavorites.getCurrentSearchState();
							MCFavorite favorite = new MCFavorite(new SearchFavoriteState()
									.withSearchFavoriteName(favoriteNameTextField.getText()).withSearchAutoFind(true).withSearchAutoNavigate(true).withSort(currentSearchState.getSort())
									.withQueryTableState((QueryTableState)currentSearchState.getQueryTableState().clone())
									.withResultTableState((ResultTableState)currentSearchState.getResultTableState().clone()));
							// favoritesTableModel is not declared here and comes from the
							// superclass.
							favoritesTableModel.addFavorite(favorite);
							favoritesTable.setSelectedFavorites(Collections.singleton(favorite));
							MJComponentUtil.requestFocus(favoritesTable);
						} finally {
							listSelectionModel.setValueIsAdjusting(valueIsAdjusting);
						}
					}
				}
				// Geometry is saved back even when the name was blank and nothing was added.
				manageFavorites.setAddSearchFavoriteState(addFavorite.getAddSearchFavoriteState());
			}
		});
		addFavorite.getCancelActionPlaceHolder().setWrappedAction(new AbstractAction() {
			{
				setEnabled(true);
			}

			@Override
			public void actionPerformed(ActionEvent event) {
				// Cancel only saves the geometry back to the owner.
				manageFavorites.setAddSearchFavoriteState(addFavorite.getAddSearchFavoriteState());
			}
		});
		try {
			addFavorite.setVisibleShowing();
		} catch(MJDialog.MJDialogForciblyClosed scd) {
			// NOP
		}
	}
}
