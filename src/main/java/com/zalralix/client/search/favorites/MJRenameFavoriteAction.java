/*
 * Opens a rename dialog for the one selected favorite in the favorites table and writes the new
 * name into the table model when the user confirms. tableActionPerformed builds a fresh
 * MJRenameFavorite for each run, plugs OK and Cancel actions into its placeholders, fills in the
 * favorite's current name and shows it. The MJManageFavorites owner holds the rename state: it is
 * copied into the dialog before showing, and both OK and Cancel copy it back before closing, so
 * the next dialog starts from it. OK is enabled only while the new name is non-blank and differs
 * from the old one.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorite;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.local.MText;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class MJRenameFavoriteAction extends MJFavoritesTableAction
{
	private final MText mText;
	private final MJAlerts alerts;
	@Nonnull
	private final MJManageFavorites manageFavorites;

	public MJRenameFavoriteAction(MText mText, MJAlerts alerts, @Nonnull MJManageFavorites manageFavorites, MJFavoritesTable favoritesTable)
	{
		super(favoritesTable, false, true, 1, true);
		this.mText = mText;
		this.alerts = alerts;
		this.manageFavorites = manageFavorites;
	}

	@Override
	protected void tableActionPerformed(ActionEvent actionEvent)
	{
		Set<Integer> selectedIndices = favoritesTable.getSelectedFavoriteIndices();
		// Acts only when exactly one index is selected; with none or several it does nothing. The
		// loop just reaches that single element, and the return below ends the method after
		// handling it.
		if(selectedIndices != null && selectedIndices.size() == 1)
		{
			for(final Integer selectedIndex : selectedIndices)
			{
				if(selectedIndex != null)
				{
					final MJRenameFavorite renameFavorite = new MJRenameFavorite(mText, alerts, MJDialogUtil.createDialogReference(manageFavorites));
					// Seeds the dialog with whatever state the last OK or Cancel stored in the
					// owner.
					renameFavorite.setRenameSearchFavoriteState(manageFavorites.getRenameSearchFavoriteState());
					AbstractAction okAction = new AbstractAction()
					{
						// Field initializers run before the instance initializer below, so both
						// fields are set before the listener is attached.
						private final JLabel oldFavoriteNameTextField = renameFavorite.getOldFavoriteNameTextField();
						private final JTextField newFavoriteNameTextField = renameFavorite.getNewFavoriteNameTextField();
						{
							// Each edit of the new-name field re-evaluates enablement, and the
							// call after the listener sets the starting state. If the field is
							// null, the action keeps the enabled default of AbstractAction.
							if(newFavoriteNameTextField != null)
							{
								Document doc = newFavoriteNameTextField.getDocument();
								if( doc != null )
								{
									doc.addDocumentListener(new DocumentListener()
									{
										@Override
										public void insertUpdate(DocumentEvent e)
										{
											updateEnabled();
										}

										@Override
										public void removeUpdate(DocumentEvent e)
										{
											updateEnabled();
										}

										@Override
										public void changedUpdate(DocumentEvent e)
										{
											updateEnabled();
										}

									});
								}
								updateEnabled();
							}
						}

						private boolean isNewFavoriteNameDifferent()
						{
							if(oldFavoriteNameTextField != null && newFavoriteNameTextField != null)
							{
								String oldText = oldFavoriteNameTextField.getText();
								String newText = newFavoriteNameTextField.getText();
								// True when exactly one text is null, or both are non-null and
								// unequal. The comparison is exact: with old "Reports", new
								// "Reports" gives false, while "reports" or "Reports " gives true.
								return (oldText != null) != (newText != null) || (oldText != null && newText != null && !oldText.equals(newText));
							}
							else
							{
								return false;
							}
						}

						private boolean isNewFavoriteNameTextFieldNonEmpty()
						{
							if(newFavoriteNameTextField != null)
							{
								String newText = newFavoriteNameTextField.getText();
								// Text that is only whitespace, such as "   ", trims to length 0
								// and counts as empty.
								return newText != null && newText.trim().length() > 0;
							}
							else
							{
								return false;
							}
						}

						private void updateEnabled()
						{
							setEnabled(isNewFavoriteNameTextFieldNonEmpty() && isNewFavoriteNameDifferent());
						}

						@Override
						public void actionPerformed(ActionEvent actionEvent1)
						{
							if(isNewFavoriteNameTextFieldNonEmpty())
							{
								// The index was captured when the dialog opened. The name comes
								// from the dialog's getNewFavoriteName rather than straight from
								// the text field.
								favoritesTableModel.renameFavorite(selectedIndex, renameFavorite.getNewFavoriteName());
							}
							// The state is saved back whether or not a rename happened, and before
							// the dialog is disposed.
							manageFavorites.setRenameSearchFavoriteState(renameFavorite.getRenameSearchFavoriteState());
							renameFavorite.disposeClosing();
						}
					};
					renameFavorite.getOkActionPlaceHolder().setWrappedAction(okAction);

					// Cancel is always enabled. It only saves the state and closes the dialog.
					AbstractAction cancelAction = new AbstractAction()
					{
						{
							setEnabled(true);
						}

						@Override
						public void actionPerformed(ActionEvent actionEvent)
						{
							manageFavorites.setRenameSearchFavoriteState(renameFavorite.getRenameSearchFavoriteState());
							renameFavorite.disposeClosing();
						}
					};
					renameFavorite.getCancelActionPlaceHolder().setWrappedAction(cancelAction);

					MCFavorite selectedFavorite = favoritesTableModel.getFavorite(selectedIndex);
					// If the model has no favorite at this index, the dialog is wired but never
					// shown.
					if(selectedFavorite != null)
					{
						renameFavorite.setOldFavoriteName(selectedFavorite.getName());
						try
						{
							// The forced-close exception stops here, so the method returns just as
							// it does after a normal close.
							renameFavorite.setVisibleShowing();
						}
						catch(MJDialog.MJDialogForciblyClosed mdfc)
						{
							// ignore
						}
					}
					return;
				}
			}
		}
	}
}
