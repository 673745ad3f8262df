/*
 * Builds and runs the dialog that saves the current search as a named favorite. Each constructor
 * stores the text source, builds alerts parented on this dialog, optionally restores window
 * geometry, and then wires the close, cancel, edit-menu and dispose behaviour. The static
 * addFavorite overloads all funnel into the eight-argument method. That method picks an owner
 * window from the parent reference, installs the OK and cancel actions, shows the dialog and
 * returns its frame state for the caller to keep. OK builds a favorite from the supplied
 * SearchState and adds it either to a table model, selecting the new row, or to a plain favorites
 * collection.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorite;
import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.MShortcuts;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.workarea.settings.MJFrameState;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import jaxb.workarea.AddSearchFavoriteState;
import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.SearchFavoriteState;
import jaxb.workarea.SearchState;

@SuppressWarnings("serial")
public class MJAddFavorite extends JAddFavorite {
	private final MText mText;
	/**
	 * Bound to this dialog as parent in every constructor, so questions asked on close appear over
	 * the add-favorite window.
	 */
	private final MJAlerts alerts;

	/**
	 * Default cancel behaviour installed by initComponents; it does nothing, so cancelling has no
	 * effect until a caller wraps another action into the cancel placeholder, as addFavorite does.
	 */
	final Action cancelAction = new AbstractAction() {
		{
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent event) {
			// NOP
		}
	};

	/**
	 * Called last from every constructor, because the close handler and the edit menu read mText
	 * and alerts, which must already be set.
	 */
	private void initComponents() {
		// Window close: while OK is enabled the user is asked yes/no/cancel about the typed name.
		// Yes runs OK, no runs cancel, and any other answer leaves the dialog open. With OK
		// disabled, the close simply runs cancel.
		getCloseActionPlaceHolder().setWrappedAction(new AbstractAction() {
			{
				setEnabled(true);
			}

			@Override
			public void actionPerformed(ActionEvent event) {
				Action okAction = getOkActionPlaceHolder();
				Action cancelAction = getCancelActionPlaceHolder();
				if(okAction.isEnabled()) {
					JTextField favoriteNameTextField = getFavoriteNameTextField();
					// Without a name field, closing while OK is enabled does nothing.
					if(favoriteNameTextField != null) {
						try {
							int i = alerts.askUserYesNoCancel(mText.AddFavoriteWindowCloseAlert(favoriteNameTextField.getText()));
							switch(i) {
							case MJAlerts.YES:
								okAction.actionPerformed(event);
								break;
							case MJAlerts.NO:
								if(cancelAction.isEnabled()) {
									cancelAction.actionPerformed(event);
								}
								break;
							default:
								break;
							}
						} catch(MJDialog.MJDialogForciblyClosed dialogForciblyClosed) {
							if(cancelAction.isEnabled()) {
								cancelAction.actionPerformed(event);
							}
						}
					}
				} else {
					if(cancelAction.isEnabled()) {
						cancelAction.actionPerformed(event);
					}
				}
			}
		});
		getCancelActionPlaceHolder().setWrappedAction(cancelAction);

		// Shared undo/redo, cut, copy, paste, delete and select-all actions with localized labels
		// and client icons; the name field's popup menu items reuse these actions.
		StdEditMenu stdEditMenu = new StdEditMenu(getRootPane(), mText.UndoMenu(), mText.RedoMenu() ,mText.CutMenu(), mText.CopyMenu(), mText.PasteMenu(), mText.DelMenu(), mText.SelectAllMenu(), MJClientGUIUtils.getIcon("cutIcon"), MJClientGUIUtils.getIcon("copyIcon"), MJClientGUIUtils.getIcon("pasteIcon"));
		JEditPopupMenu favoriteNameTextFieldPopupMenu = getFavoriteNameTextFieldPopupMenu();
		favoriteNameTextFieldPopupMenu.getUndoRedoMenuItem().setAction(stdEditMenu.getRedoAction());
		favoriteNameTextFieldPopupMenu.getCutMenuItem().setAction(stdEditMenu.getCutAction());
		favoriteNameTextFieldPopupMenu.getCopyMenuItem().setAction(stdEditMenu.getCopyAction());
		favoriteNameTextFieldPopupMenu.getPasteMenuItem().setAction(stdEditMenu.getPasteAction());
		favoriteNameTextFieldPopupMenu.getDeleteMenuItem().setAction(stdEditMenu.getDeleteAction());
		favoriteNameTextFieldPopupMenu.getSelectAllMenuItem().setAction(stdEditMenu.getSelectAllAction());
		// These listeners let the edit actions follow focus, text selection and window activation,
		// so the actions enable and disable themselves.
		stdEditMenu.listenOnFocus(getFavoriteNameTextField());
		stdEditMenu.listenOnTextFieldSelection(getFavoriteNameTextField());
		stdEditMenu.listenOnWindowActivation(this);

		getOkActionPlaceHolder().setShortDescription(mText.AddFavoriteWindowOkButtonToolTip());
		getCancelActionPlaceHolder().setShortDescription(mText.AddFavoriteWindowCancelButtonToolTip());

		// On root-pane disposal, dynamic shortcuts in the global MShortcuts instance are cleared,
		// if that instance exists.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(getRootPane(), new MJDisposeAction() {
			@Override
			public void disposeAction() {
				MShortcuts shortcuts = MShortcuts.getInstance();
				if(shortcuts != null) {
					shortcuts.clearDynamicShortcuts();
				}
			}
		});
	}

	public MJAddFavorite(MText mt, MJAlerts al, @Nonnull MINonNullFrameReference owner) {
		super(owner);
		this.mText = mt;
		alerts = new MJAlerts(al, MJDialogUtil.createDialogReference(this));
		initComponents();
	}

	public MJAddFavorite(MText mt, MJAlerts al, @Nonnull MINonNullDialogReference owner) {
		super(owner);
		this.mText = mt;
		alerts = new MJAlerts(al, MJDialogUtil.createDialogReference(this));
		initComponents();
	}

	/**
	 * The saved state is applied before initComponents; a null state keeps the default geometry.
	 */
	public MJAddFavorite(MText mt, MJAlerts al, @Nonnull MINonNullFrameReference owner, AddSearchFavoriteState state) {
		super(owner);
		this.mText = mt;
		alerts = new MJAlerts(al, MJDialogUtil.createDialogReference(this));
		setAddSearchFavoriteState(state);
		initComponents();
	}

	public MJAddFavorite(MText mt, MJAlerts al, @Nonnull MINonNullDialogReference owner, AddSearchFavoriteState state) {
		super(owner);
		this.mText = mt;
		alerts = new MJAlerts(al, MJDialogUtil.createDialogReference(this));
		setAddSearchFavoriteState(state);
		initComponents();
	}

	/**
	 * Returns a new object on each call that wraps only the current window frame state, not
	 * anything about the favorite.
	 */
	public AddSearchFavoriteState getAddSearchFavoriteState() {
		return new AddSearchFavoriteState(MJFrameState.getFrameState(this));
	}

	/**
	 * Null is ignored, so callers can pass a state that was never saved.
	 */
	public void setAddSearchFavoriteState(AddSearchFavoriteState state) {
		if(state != null) {
			MJFrameState.setFrameState(this, state.getFrameState());
		}
	}

	/**
	 * Frame-owned variant that adds the favorite to a table and its model, with no favorites
	 * collection.
	 */
	public static AddSearchFavoriteState addFavorite(
			final MText mText,
			final MJAlerts alerts,
			@Nonnull MINonNullFrameReference parent,
			final MJFavoritesTable favoritesTable,
			final MJFavoritesTableModel favoritesTableModel,
			SearchState currentSearchState,
			AddSearchFavoriteState addFavoriteState) throws MJDialog.MJDialogForciblyClosed {
		return addFavorite(mText, alerts, parent, favoritesTable, favoritesTableModel, null, currentSearchState, addFavoriteState);
	}

	/**
	 * Variant for any parent component that adds straight to a favorites collection and updates no
	 * table.
	 */
	public static AddSearchFavoriteState addFavorite(
			final MText mText,
			final MJAlerts alerts,
			@Nonnull MINonNullComponentReference<?> parent,
			final MCFavorites favorites,
			SearchState currentSearchState,
			AddSearchFavoriteState addFavoriteState) throws MJDialog.MJDialogForciblyClosed {
		return addFavorite(mText, alerts, parent, null, null, favorites, currentSearchState, addFavoriteState);
	}

	/**
	 * Either favoritesTable together with favoritesTableModel, or favorites, must be non-null for
	 * OK to store anything; when both are given, the table branch wins. currentSearchState and its
	 * query and result table states must be non-null, because OK dereferences them.
	 * MJDialogForciblyClosed is passed on to the caller.
	 */
	public static AddSearchFavoriteState addFavorite(
			final MText mText,
			final MJAlerts alerts,
			@Nonnull MINonNullComponentReference<?> parent,
			final MJFavoritesTable favoritesTable,
			final MJFavoritesTableModel favoritesTableModel,
			final MCFavorites favorites,
			SearchState currentSearchState,
			AddSearchFavoriteState addFavoriteState) throws MJDialog.MJDialogForciblyClosed {
		// The owner comes from the root of the parent. Applets and plain windows use their root
		// frame, frames and dialogs own the dialog directly, and anything else falls back to the
		// frame supplied with the reference.
		final MJAddFavorite addFavorite = parent.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJAddFavorite>() {
			@Override
			public MJAddFavorite doToApplet(@Nonnull MINonNullAppletReference applet) {
				return new MJAddFavorite(mText, alerts, applet.getRootFrame());
			}

			@Override
			public MJAddFavorite doToWindow(@Nonnull MINonNullWindowReference window) {
				return new MJAddFavorite(mText, alerts, window.getRootFrame());
			}

			@Override
			public MJAddFavorite doToFrame(@Nonnull MINonNullFrameReference frame) {
				return new MJAddFavorite(mText, alerts, frame);
			}

			@Override
			public MJAddFavorite doToDialog(@Nonnull MINonNullDialogReference dialog) {
				return new MJAddFavorite(mText, alerts, dialog);
			}

			@Override
			public MJAddFavorite doToEverythingElse(Component component, @Nonnull MINonNullFrameReference frame) {
				return new MJAddFavorite(mText, alerts, frame);
			}
		});
		addFavorite.setAddSearchFavoriteState(addFavoriteState);
		// OK is enabled only while the name has non-whitespace text: "  " keeps it disabled and "
		// a " enables it. The initializer subscribes to the field's document so every edit
		// re-evaluates this.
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
					// Sets the initial enabled state from any text already in the field.
					updateEnabled();
				}
			}

			private boolean isFavoriteNameTextFieldNonEmpty() {
				if(favoriteNameTextField != null) {
					String favoriteName = favoriteNameTextField.getText();
					// The trim is used only for this test; the stored name is the raw text,
					// including surrounding spaces.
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
				// Rechecked at run time. A blank name skips the add, but the dialog is still
				// disposed below.
				if(isFavoriteNameTextFieldNonEmpty()) {
					if(favoritesTable != null && favoritesTableModel != null) {
						ListSelectionModel listSelectionModel = favoritesTable.getSelectionModel();
						if(listSelectionModel != null) {
							// The previous adjusting flag is restored in finally. The add and the
							// reselect therefore reach selection listeners as one batch, and an
							// exception cannot leave the model stuck adjusting.
							boolean valueIsAdjusting = listSelectionModel.getValueIsAdjusting();
							try {
								listSelectionModel.setValueIsAdjusting(true);
								// The favorite has the typed name, auto find and auto navigate on,
								// the current sort, and clone() copies of the query and result
								// table states rather than the live objects.
								MCFavorite favorite = new MCFavorite(new SearchFavoriteState()
										.withSearchFavoriteName(favoriteNameTextField.getText()).withSearchAutoFind(true).withSearchAutoNavigate(true).withSort(currentSearchState.getSort())
										.withQueryTableState((QueryTableState)currentSearchState.getQueryTableState().clone())
										.withResultTableState((ResultTableState)currentSearchState.getResultTableState().clone()));
								favoritesTableModel.addFavorite(favorite);
								// The new favorite becomes the only selection, and the table then
								// takes focus.
								favoritesTable.setSelectedFavorites(Collections.singleton(favorite));
								MJComponentUtil.requestFocus(favoritesTable);
							} finally {
								listSelectionModel.setValueIsAdjusting(valueIsAdjusting);
							}
						}
					} else if(favorites != null) {
						// Same favorite as in the table branch, added straight to the collection.
						MCFavorite favorite = new MCFavorite(new SearchFavoriteState()
								.withSearchFavoriteName(favoriteNameTextField.getText()).withSearchAutoFind(true).withSearchAutoNavigate(true).withSort(currentSearchState.getSort())
								.withQueryTableState((QueryTableState)currentSearchState.getQueryTableState().clone())
								.withResultTableState((ResultTableState)currentSearchState.getResultTableState().clone()));
						favorites.addFavorite(favorite);
					}
				}
				// Reached on every path, so OK closes the dialog even when nothing was added.
				addFavorite.disposeClosing();
			}
		});
		// Replaces the no-op default cancel so that cancel disposes the dialog.
		addFavorite.getCancelActionPlaceHolder().setWrappedAction(new AbstractAction() {
			{
				setEnabled(true);
			}

			@Override
			public void actionPerformed(ActionEvent event) {
				addFavorite.disposeClosing();
			}
		});
		addFavorite.setVisibleShowing();
		// Read after setVisibleShowing returns. A caller can pass this state back as
		// addFavoriteState next time to reopen the window where it was.
		return addFavorite.getAddSearchFavoriteState();
	}

}
