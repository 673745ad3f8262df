/*
 * A dialog for renaming a favorite, with the old name shown in a label and the new name in an
 * editable text field that starts with the old one. Construction wires the window's close action
 * so that it prompts while OK is enabled. It also binds the new-name popup and focus tracking to a
 * standard edit menu, sets the OK and Cancel tooltips, and registers a dispose hook that clears
 * dynamic shortcuts. The window's frame state can be saved to and restored from a
 * RenameSearchFavoriteState.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.client.MJAlerts;
import com.zalralix.client.MShortcuts;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.workarea.settings.MJFrameState;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.widgets.StdEditMenu;

import java.awt.event.ActionEvent;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JTextField;

import jaxb.workarea.RenameSearchFavoriteState;

public class MJRenameFavorite extends JRenameFavorite {

	// services
	private final MText mText;
	private final MJAlerts alerts;

	// methods

	private void initComponents()
	{
		// ask before closing while a rename is pending
		getCloseActionPlaceHolder().setWrappedAction(new AbstractAction() {
			{
				setEnabled(true);
			}

			@Override
			public void actionPerformed(final ActionEvent e)
			{
				final Action okAction = MJRenameFavorite.this.getOkActionPlaceHolder();
				final Action cancelAction = MJRenameFavorite.this.getCancelActionPlaceHolder();
				// Despite the variable name, the old name comes from a JLabel. If either component
				// is missing, the close request does nothing.
				final JLabel oldFavoriteNameTextField = MJRenameFavorite.this.getOldFavoriteNameTextField();
				final JTextField newFavoriteNameTextField = MJRenameFavorite.this.getNewFavoriteNameTextField();
				if (oldFavoriteNameTextField != null && newFavoriteNameTextField != null) {
					// An enabled OK is taken as a pending rename, and only then is the user asked.
					// YES runs OK, NO runs Cancel if it is enabled, and any other answer runs
					// neither action.
					if (okAction.isEnabled()) {
						// ask user if new favorite name should be kept or not 
						try {
							switch (alerts.askUserYesNoCancel(mText.RenameFavoriteWindowCloseAlert(oldFavoriteNameTextField.getText(),
								newFavoriteNameTextField.getText())))
							{
							case MJAlerts.YES:
								okAction.actionPerformed(e); // yes -> close and keep
								break;
							case MJAlerts.NO:
								if (cancelAction.isEnabled()) {
									cancelAction.actionPerformed(e); // discard new name
								}
								break;
							}
						} catch (final MJDialog.MJDialogForciblyClosed ex) {
							// A forced close of the prompt is handled like NO.
							if (cancelAction.isEnabled()) {
								cancelAction.actionPerformed(e); // force discarding changes
							}
						}
					} else if (cancelAction.isEnabled()) {
						// if canceling is enabled, then yes - cancel!
						cancelAction.actionPerformed(e);
					}
				}
			}
		});
		// The StdEditMenu is attached to this dialog's root pane and supplies the actions placed
		// on the new-name popup below.
		final StdEditMenu editMenu = new StdEditMenu(getRootPane(),
			mText.UndoMenu(), mText.RedoMenu(), mText.CutMenu(), mText.CopyMenu(),
			mText.PasteMenu(), mText.DelMenu(), mText.SelectAllMenu(),
			MJClientGUIUtils.getIcon("cutIcon"), MJClientGUIUtils.getIcon("copyIcon"),
			MJClientGUIUtils.getIcon("pasteIcon"));
		final JEditPopupMenu newFavoriteNameTextFieldPopupMenu = getNewFavoriteNameTextFieldPopupMenu();
		newFavoriteNameTextFieldPopupMenu.getUndoRedoMenuItem().setAction(editMenu.getRedoAction()); // Undo is not implemented
		newFavoriteNameTextFieldPopupMenu.getCutMenuItem().setAction(editMenu.getCutAction());
		newFavoriteNameTextFieldPopupMenu.getCopyMenuItem().setAction(editMenu.getCopyAction());
		newFavoriteNameTextFieldPopupMenu.getPasteMenuItem().setAction(editMenu.getPasteAction());
		newFavoriteNameTextFieldPopupMenu.getDeleteMenuItem().setAction(editMenu.getDeleteAction());
		newFavoriteNameTextFieldPopupMenu.getSelectAllMenuItem().setAction(editMenu.getSelectAllAction());
		// let std. edit menu listen on selection in text fields
		editMenu.listenOnFocus(getOldFavoriteNameTextField());
		editMenu.listenOnFocus(getNewFavoriteNameTextField());
		// add correct behavior for Select All action of edit menue
		editMenu.listenOnTextFieldSelection(getNewFavoriteNameTextField());
		// add tracker for detecting when user switches between main WorkArea window and this window
		editMenu.listenOnWindowActivation(this);
		// add tooltips to OK and Cancel buttons
		getOkActionPlaceHolder().setShortDescription(mText.RenameFavoriteWindowOkButtonToolTip());
		getCancelActionPlaceHolder().setShortDescription(mText.RenameFavoriteWindowCancelButtonToolTip());
		// When the root pane is disposed, dynamic shortcuts are cleared, but only if an MShortcuts
		// instance exists.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(getRootPane(), new MJDisposeAction() {
			@Override
			public void disposeAction()
			{
				final MShortcuts registry = MShortcuts.getInstance();
				if (registry != null) {
					registry.clearDynamicShortcuts();
				}
			}
		});
	}

	// constructors

	public MJRenameFavorite(final MText mText, final MJAlerts alerts, @Nonnull final MINonNullDialogReference owner) {
		super(owner);
		this.mText = mText;
		// The given alerts are wrapped with a reference to this dialog, and the close prompt uses
		// this wrapped instance.
		this.alerts = new MJAlerts(alerts, (MINonNullComponentReference) MJDialogUtil.createDialogReference(this));
		// Runs last because it reads mText for the menu labels and tooltips. Called earlier, that
		// final field would still be null.
		initComponents();
	}

	public MJRenameFavorite(final MText mText, final MJAlerts alerts, @Nonnull final MINonNullFrameReference owner) {
		super(owner);
		this.mText = mText;
		this.alerts = new MJAlerts(alerts, (MINonNullComponentReference) MJDialogUtil.createDialogReference(this));
		// Same setup as the dialog-owned constructor, with a frame as owner.
		initComponents();
	}

	// public methods

	public void setOldFavoriteName(final String oldFavoriteName)
	{
		getOldFavoriteNameTextField().setText(oldFavoriteName);
		// The new name is prefilled with the old one, so editing starts from the current name.
		getNewFavoriteNameTextField().setText(oldFavoriteName);
	}

	public String getNewFavoriteName()
	{
		return getNewFavoriteNameTextField().getText();
	}

	public RenameSearchFavoriteState getRenameSearchFavoriteState()
	{
		// Builds a new state object from the frame state that MJFrameState reads from this window
		// on each call.
		return new RenameSearchFavoriteState(MJFrameState.getFrameState(this));
	}

	public void setRenameSearchFavoriteState(final RenameSearchFavoriteState state)
	{
		// A null state is ignored, and the window keeps its current frame state.
		if (state != null) {
			MJFrameState.setFrameState(this, state.getFrameState());
		}
	}

}
