/*
 * Sets up the favorites management window on top of the JManageFavorites layout. It fills its
 * action placeholders with favorites-table actions, and the constructors install the table and
 * column models before initComponents runs. initComponents then sizes the table to its header,
 * picks the initial focus, adds touch swipes, the drop handler and the edit menu actions, and
 * registers dispose hooks. The window's frame, column, add and rename states can be saved and
 * restored through ManageSearchFavoritesState.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.MShortcuts;
import com.zalralix.client.dnd.MJFavoriteDropTransferHandler;
import com.zalralix.client.local.MText;
import com.zalralix.client.workarea.settings.MJFrameState;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.touch.MTouchFactory;
import com.zalralix.util.touch.MTouchImplementation;
import com.zalralix.widgets.MJTableScrollPaneLayout;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.table.JTableHeader;

import jaxb.workarea.AddSearchFavoriteState;
import jaxb.workarea.ManageSearchFavoritesState;
import jaxb.workarea.RenameSearchFavoriteState;
import jaxb.workarea.SearchState;
import jaxb.workarea.TableState;

public class MJManageFavorites extends JManageFavorites {
	// Fields:

	private final MText mText;
	/**
	 * Built in each constructor by wrapping the passed alerts with a dialog reference to this
	 * window.
	 */
	private final MJAlerts alerts;
	private final SearchState currentSearchState;
	private final MCFavorites favorites;

	private TableState tableState;
	/**
	 * Kept only so that getManageFavoritesState can save it and setManageSearchFavoritesState can
	 * restore it, together with the rename state below.
	 */
	private AddSearchFavoriteState addSearchFavoriteState;
	private RenameSearchFavoriteState renameSearchFavoriteState;

	// Methods:

	private Action createSelectNextAction() {
		return new MJSelectNextFavoriteAction(getFavoritesTable());
	}

	private Action createSelectPreviousAction() {
		return new MJSelectPreviousFavoriteAction(getFavoritesTable());
	}

	private Action createRemoveAction() {
		return new MJRemoveFavoritesAction(getFavoritesTable());
	}

	private Action createUpdateAction() {
		return new MJUpdateFavoritesAction(getFavoritesTable(), currentSearchState);
	}

	private Action createExportFavoritesAction() {
		// The owner is a dialog reference to this window, so the export file dialog is rooted at
		// this window.
		return new MJExportFavoritesAction(mText, MJDialogUtil.createDialogReference(this), getFavoritesTable(), favorites);
	}

	private Action createImportFavoritesAction() {
		// The import action gets the same search state and favorites as the drop handler set in
		// initComponents, so imported files and dropped files go through the same handler type.
		return new MJImportFavoritesAction(mText, MJDialogUtil.createDialogReference(this), getFavoritesTable(), currentSearchState, favorites);
	}

	private Action createImportWindowsFavoritesAction() {
		return new MJImportWindowsClientFavorites(getFavoritesTable());
	}

	private Action createMoveUpAction() {
		return new MJMoveFavoritesUpAction(getFavoritesTable());
	}

	private Action createMoveDownAction() {
		return new MJMoveFavoritesDownAction(getFavoritesTable());
	}

	private Action createAddAction() {
		return new MJAddFavoriteAction(mText, alerts, this, getFavoritesTable());
	}

	private Action createRenameAction() {
		return new MJRenameFavoriteAction(mText, alerts, this, getFavoritesTable());
	}

	private Action createCloseAction() {
		// When OK is enabled, the user is asked Yes/No/Cancel. Yes runs OK, No runs Cancel if it
		// is enabled, and any other answer leaves the window as it is. A forcibly closed question
		// dialog counts as No. When OK is disabled, Cancel runs directly. Both actions are read
		// from their placeholders, which hold the actions wrapped in initComponents.
		return new AbstractAction() {
			{
				setEnabled(true);
			}

			@Override
			public void actionPerformed(final ActionEvent e) {
				final Action okAction = getOkActionPlaceHolder();
				final Action cancelAction = getCancelActionPlaceHolder();
				if (okAction.isEnabled()) {
					try {
						final int ans = alerts.askUserYesNoCancel(mText.ManageFavoritesWindowCloseAlert());

						switch (ans) {
						case MJAlerts.YES:
							okAction.actionPerformed(e);
							break;
						case MJAlerts.NO:
							if (cancelAction.isEnabled()) {
								cancelAction.actionPerformed(e);
							}
							break;
						default:
							// Nothing when cancel
							break;
						}
					} catch (final MJDialog.MJDialogForciblyClosed ex) {
						if (cancelAction.isEnabled()) {
							cancelAction.actionPerformed(e);
						}
					}
				} else if (cancelAction.isEnabled()) {
					cancelAction.actionPerformed(e);
				}
			}
		};
	}

	private Action createOkAction() {
		// The OK action is enabled from construction and its body does nothing.
		return new AbstractAction() {
			{
				setEnabled(true);
			}

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Nothing to do
			}
		};
	}

	private Action createCancelAction() {
		// The Cancel action is enabled from construction and its body does nothing.
		return new AbstractAction() {
			{
				setEnabled(true);
			}

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Nothing to do
			}
		};
	}

	/**
	 * Runs after the constructor has set the table and column models, because the header sizing
	 * and the first-row selection below read the table.
	 */
	private void initComponents() {
		// Set up actions
		getCloseActionPlaceHolder().setWrappedAction(createCloseAction());
		getOkActionPlaceHolder().setWrappedAction(createOkAction());
		getCancelActionPlaceHolder().setWrappedAction(createCancelAction());

		getRemoveActionPlaceHolder().setWrappedAction(createRemoveAction());
		getUpdateActionPlaceHolder().setWrappedAction(createUpdateAction());

		getExportFavoritesActionPlaceHolder().setWrappedAction(createExportFavoritesAction());
		getImportFavoritesActionPlaceHolder().setWrappedAction(createImportFavoritesAction());
		getImportWindowsClientFavoritesActionPlaceHolder().setWrappedAction(createImportWindowsFavoritesAction());
		getMoveUpActionPlaceHolder().setWrappedAction(createMoveUpAction());
		getMoveDownActionPlaceHolder().setWrappedAction(createMoveDownAction());
		getAddActionPlaceHolder().setWrappedAction(createAddAction());
		getRenameActionPlaceHolder().setWrappedAction(createRenameAction());

		// The panel that holds the Windows client import control goes into the extra-buttons area.
		getExtraButtonsPlaceHolder().add(getImportWindowsClientFavoritesPanel());

		/*
		 * Add a layout manager which synchronize the table
		 * with it's column header.
		 */
		final MJTableScrollPaneLayout layout = new MJTableScrollPaneLayout(getFavoritesTableScrollPane(), getFavoritesTableScrollPane(), getFavoritesTableScrollPane().getViewport(), getFavoritesTable(), false);
		// The layout is installed on the scroll pane and then synchronized with it once, so the
		// table and its column header start out aligned.
		getFavoritesTableScrollPane().setLayout(layout);
		layout.syncWithScrollPane(getFavoritesTableScrollPane());
		// Adjust the width of the table to fit the width of header
		final JTableHeader tableHeader = getFavoritesTable().getTableHeader();
		if (tableHeader != null) {
			final Dimension prefViewSize = getFavoritesTable().getPreferredScrollableViewportSize();
			if (prefViewSize != null) {
				final Dimension prefHeaderSize = tableHeader.getPreferredSize();
				if (prefHeaderSize != null) {
					// Only the width changes. For example, a header preferred at 400 wide and a
					// viewport preferred at 450x300 give a 400x300 viewport. If any of the sizes
					// is null, the default stays.
					getFavoritesTable().setPreferredScrollableViewportSize(new Dimension(prefHeaderSize.width, prefViewSize.height));
				}
			}
		}

		getFavoritesTableScrollPane().getViewport().setToolTipText(mText.ManageFavoritesToolTip());

		// Ensure first row is selected
		getFavoritesTable().selectFirstFavorite();

		// Focus
		if (getFavoritesTable().isFirstFavoriteSelected()) {
			// focus table
			MJComponentUtil.requestFocus(getFavoritesTable());
		} else {
			// focus add button
			MJComponentUtil.requestFocus(getAddButton());
		}

		final MTouchImplementation touch = MTouchFactory.getTouchImplementation();
		// With no touch implementation there are no swipe bindings. Down and right share one
		// select-next action, and up and left share one select-previous action.
		if (touch != null) {
			final Action selectNext = createSelectNextAction();
			final Action selectPrevious = createSelectPreviousAction();
			touch.setSwipedDownAction(getRootPane(), getFavoritesTable(), selectNext);
			touch.setSwipedRightAction(getRootPane(), getFavoritesTable(), selectNext);
			touch.setSwipedUpAction(getRootPane(), getFavoritesTable(), selectPrevious);
			touch.setSwipedLeftAction(getRootPane(), getFavoritesTable(), selectPrevious);
		}

		// Drops on the placeholder's component are handled with the same search state and
		// favorites that the import action uses.
		getFavoritesTransferHandlerPlaceHolder().setTransferHandler(new MJFavoriteDropTransferHandler(currentSearchState, favorites));

		// The menu items take their actions from the table's edit menu, so enablement follows the
		// table's own edit state.
		final StdEditMenu stdEditMenu = getFavoritesTable().getStdEditMenuRef();
		getUndoRedoMenuItem().setAction(stdEditMenu.getRedoAction());
		getCutMenuItem().setAction(stdEditMenu.getCutAction());
		getCopyMenuItem().setAction(stdEditMenu.getCopyAction());
		getPasteMenuItem().setAction(stdEditMenu.getPasteAction());
		getDeleteMenuItem().setAction(stdEditMenu.getDeleteAction());
		getSelectAllMenuItem().setAction(stdEditMenu.getSelectAllAction());

		// Tooltips
		getOkActionPlaceHolder().setShortDescription(mText.ManageFavoritesWindowOKButtonToolTip());
		// Only OK and Cancel get tooltips here.
		getCancelActionPlaceHolder().setShortDescription(mText.ManageFavoritesWindowCancelButtonToolTip());

		// When the table is disposed, its own cleanup runs.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(getFavoritesTable(), new MJDisposeAction() {
			@Override
			public void disposeAction() {
				getFavoritesTable().disposeAction();
			}
		});
		// Disposing the root pane clears dynamic shortcuts, but only if an MShortcuts instance
		// exists.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(getRootPane(), new MJDisposeAction() {
			@Override
			public void disposeAction() {
				final MShortcuts shortcuts = MShortcuts.getInstance();
				if (shortcuts != null) {
					shortcuts.clearDynamicShortcuts();
				}
			}
		});

	}

	/**
	 * Both constructors have the same body and differ only in whether the parent is a dialog or a
	 * frame, so a change to one must be copied to the other. The column model receives its own add
	 * action instance, separate from the one placed in the add placeholder.
	 */
	public MJManageFavorites(final MText _mText, final MJAlerts _alerts, @Nonnull final MINonNullDialogReference ref, final SearchState _currentSearchState, final MCFavorites _favorites) {
		super(ref, _mText);

		mText = _mText;
		alerts = new MJAlerts(_alerts, MJDialogUtil.createDialogReference(this));
		currentSearchState = _currentSearchState;
		favorites = _favorites;

		final MJFavoritesTableModel favoritesTableModel = new MJFavoritesTableModel(_favorites);
		getFavoritesTable().setFavoritesTableModel(favoritesTableModel);
		final MJFavoritesTableModel.MJFavoriteTableColumnModel favoritesTableColumnModel = new MJFavoritesTableModel.MJFavoriteTableColumnModel(mText, favoritesTableModel, getFavoritesTable().getStdEditMenuRef(), createAddAction());
		getFavoritesTable().setColumnModel(favoritesTableColumnModel);

		initComponents();
	}

	public MJManageFavorites(final MText _mText, final MJAlerts _alerts, @Nonnull final MINonNullFrameReference ref, final SearchState _currentSearchState, final MCFavorites _favorites) {
		super(ref, _mText);

		mText = _mText;
		alerts = new MJAlerts(_alerts, MJDialogUtil.createDialogReference(this));
		currentSearchState = _currentSearchState;
		favorites = _favorites;

		final MJFavoritesTableModel favoritesTableModel = new MJFavoritesTableModel(_favorites);
		getFavoritesTable().setFavoritesTableModel(favoritesTableModel);
		final MJFavoritesTableModel.MJFavoriteTableColumnModel favoritesTableColumnModel = new MJFavoritesTableModel.MJFavoriteTableColumnModel(mText, favoritesTableModel, getFavoritesTable().getStdEditMenuRef(), createAddAction());
		getFavoritesTable().setColumnModel(favoritesTableColumnModel);

		initComponents();
	}

	public SearchState getCurrentSearchState() {
		return currentSearchState;
	}

	public MCFavorites getFavorites() {
		return favorites;
	}

	public AddSearchFavoriteState getAddSearchFavoriteState() {
		return addSearchFavoriteState;
	}

	/**
	 * Listeners are notified only when the new value is a different reference; the check uses
	 * identity, not equals, so an equal but distinct object still fires the event.
	 */
	public void setAddSearchFavoriteState(final AddSearchFavoriteState _addSearchFavoriteState) {
		final AddSearchFavoriteState oldValue = addSearchFavoriteState;
		if (oldValue != _addSearchFavoriteState) {
			addSearchFavoriteState = _addSearchFavoriteState;
			firePropertyChange("addSearchFavoriteState", oldValue, _addSearchFavoriteState);
		}
	}

	public RenameSearchFavoriteState getRenameSearchFavoriteState() {
		return renameSearchFavoriteState;
	}

	public void setRenameSearchFavoriteState(final RenameSearchFavoriteState _renameSearchFavoriteState) {
		final RenameSearchFavoriteState oldValue = renameSearchFavoriteState;
		if (oldValue != _renameSearchFavoriteState) {
			renameSearchFavoriteState = _renameSearchFavoriteState;
			firePropertyChange("renameSearchFavoriteState", oldValue, _renameSearchFavoriteState);
		}
	}

	/**
	 * Only the column states are captured; the other two TableState fields are passed as null.
	 */
	private TableState getTableState() {
		return new TableState(null, null, getFavoritesTable().getTableColumnStates());
	}

	/**
	 * A null state leaves the current columns unchanged.
	 */
	private void setTableState(final TableState _filterTableState) {
		if (_filterTableState != null) {
			getFavoritesTable().setTableColumnStates(_filterTableState.getTableColumnStates());
		}
	}

	/**
	 * Builds a snapshot from the frame state, the column states and the stored add and rename
	 * states, which may be null.
	 */
	public ManageSearchFavoritesState getManageFavoritesState() {
		return new ManageSearchFavoritesState(MJFrameState.getFrameState(this), getTableState(), addSearchFavoriteState, renameSearchFavoriteState);
	}

	/**
	 * A null state is ignored. The add and rename states are assigned directly, so unlike the
	 * setters no property change events are fired.
	 */
	public void setManageSearchFavoritesState(final ManageSearchFavoritesState manageFavoritesState) {
		if (manageFavoritesState != null) {
			MJFrameState.setFrameState(this, manageFavoritesState.getFrameState());
			setTableState(manageFavoritesState.getTableState());
			addSearchFavoriteState = manageFavoritesState.getAddSearchFavoriteState();
			renameSearchFavoriteState = manageFavoritesState.getRenameSearchFavoriteState();
		}
	}
}
