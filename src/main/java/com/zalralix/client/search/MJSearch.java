/*
 * Builds the Swing search pane for a restriction-based search. A tabbed pane's first tab stacks a
 * one-row simple query table over the result table, and its second tab holds the full restrictions
 * table; toolbars, menus, favorites and a search history sit around them. Both tables in the first
 * tab share one column model and read one result model, where row 0 is the criteria row, so the
 * result table model shifts every row index by one. Find and more actions run the handler's
 * actions on later event-queue turns, then select and scroll the results. Listeners on the
 * restrictions and result models keep action enabling and the searchHistoryState property in step,
 * and most parts are built lazily by their getters.
 */
package com.zalralix.client.search;

import com.zalralix.api.MBasicSearchAction;
import com.zalralix.api.MCRestrictionHandler;
import com.zalralix.api.MEnumType;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MRestrictionHandler;
import com.zalralix.api.MSearchHandler;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.search.favorites.MCFavorite;
import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJAlerts;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.client.local.MMessage;
import com.zalralix.client.local.MText;
import com.zalralix.client.restriction.MJRestriction;
import com.zalralix.client.restriction.MJRestrictionCellBuilder;
import com.zalralix.client.restriction.MJRestrictionsTable;
import com.zalralix.client.result.MJResultDataTable;
import com.zalralix.client.result.MJResultQueryTable;
import com.zalralix.client.result.MJResultScrollPane;
import com.zalralix.client.result.MJResultTable;
import com.zalralix.client.result.MJResultTableColumnModel;
import com.zalralix.client.result.MJResultTableModel;
import com.zalralix.client.search.favorites.JAddFavoriteToFindPaneAction;
import com.zalralix.client.search.favorites.JFavoritesToolBar;
import com.zalralix.client.search.favorites.JNextSearchMenuItem;
import com.zalralix.client.search.favorites.JPreviousSearchMenuItem;
import com.zalralix.client.search.favorites.MCSearchHistory;
import com.zalralix.client.search.favorites.MISetSearchFavoriteState;
import com.zalralix.client.search.favorites.MISetSearchHistoryState;
import com.zalralix.client.search.favorites.MJAddFavorite;
import com.zalralix.client.search.favorites.MJFavoritesDropDownButton;
import com.zalralix.client.search.favorites.MJFavoritesMenu;
import com.zalralix.client.search.favorites.MJManageFavoritesAction;
import com.zalralix.client.search.favorites.MJNextSearchAction;
import com.zalralix.client.search.favorites.MJPreviousSearchAction;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.settings.MJScrollPaneState;
import com.zalralix.util.MBasicFieldList;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJAbstractActionGroup;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJDisposeActionWindowListener;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJImageUtil;
import com.zalralix.util.MJOptionPane;
import com.zalralix.util.MJTabbedPane;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.touch.MTouch;
import com.zalralix.widgets.MCThreeStateBoolean;
import com.zalralix.widgets.MJActionButton;
import com.zalralix.widgets.MJScrollPane;
import com.zalralix.widgets.MJTable;
import com.zalralix.widgets.MJTableScrollPane;
import com.zalralix.widgets.MJTableScrollPaneLayout;
import com.zalralix.widgets.StdEditMenu;
import com.zalralix.widgets.fieldchooser.MCFieldChooser;
import com.zalralix.widgets.fieldchooser.MJFieldChooser;
import com.zalralix.widgets.models.MFieldType;
import com.zalralix.widgets.models.MForeignKeyField;
import com.zalralix.widgets.models.types.MBooleanFieldType;
import com.zalralix.widgets.models.types.MEnumerationFieldType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.annotation.Nonnull;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.ScrollPaneLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jaxb.workarea.AddSearchFavoriteState;
import jaxb.workarea.ManageSearchFavoritesState;
import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.SearchFavoriteState;
import jaxb.workarea.SearchFavoritesState;
import jaxb.workarea.SearchHistoriesState;
import jaxb.workarea.SearchHistoryState;
import jaxb.workarea.SearchState;
import jaxb.workarea.Sort;

/**
 * Subclasses supply the cancel button, the dialog find action, the foreign-key search lookups and
 * whether a find selects a result cell. The instance itself is what favorites menus and history
 * actions hand states to, through setFavorite and setSearchHistoryState.
 */
public abstract class MJSearch extends MJRestriction implements MISetSearchFavoriteState,MISetSearchHistoryState {

	/**
	 * Holds the favorites for this handler's user settings name; the add-favorite action writes
	 * the edited favorites back into it.
	 */
	protected final MGlobalDataModel globalDataModel;
	protected final MSearchHandler searchHandler;

	/**
	 * Fetched once from the handler in the constructor. Every table model, column model and
	 * history listener here reads this same instance, whose row 0 is the criteria row.
	 */
	private final MSearchHandler.ResultModel resultModel;

	/**
	 * The same object is given to both favorites menus and the drop-down button, so a change made
	 * through any of them shows in all.
	 */
	private final MCFavorites favorites;
	/**
	 * Created with the instance. Finds and applied favorites push onto it, and the previous/next
	 * actions in the menu and toolbar walk it with this pane as the target.
	 */
	private final MCSearchHistory searchHistory = new MCSearchHistory();
	/**
	 * Last state of the manage-favorites dialog; it is kept between openings and stored within the
	 * search state.
	 */
	private ManageSearchFavoritesState manageSearchFavoritesState;
	/**
	 * Last state of the add-favorite dialog. Each addFavorite call receives it and returns the
	 * replacement, which is stored here and saved with the search state.
	 */
	private AddSearchFavoriteState addSearchFavoriteState;

	protected final MJAbstractRestrictionAction moreAction;
	protected final MJClearAction clearResultAction;
	protected final MJClearAction removeFilterAction;
	protected final MJClearAction clearRestrictionsAction;
	protected final Action selectColumnsAction;
	/**
	 * The Enter action and the auto-navigate action are two separate instances of
	 * MJSubmitResultRowAction, so enabling one never changes the other.
	 */
	private final Action submitResultRowAction;
	private final Action autoNavigateFirstResultRowAction;
	protected final MJDrillDownAction drilldownAction;
	protected final MJAddCriterionAction addCriterionAction;
	protected final MJSortAscendingAction sortAscendingAction;
	protected final MJSortDescendingAction sortDescendingAction;
	protected final MJAbstractRestrictionAction exportAction;
	protected final Action addFavoritesAction;
	protected final Action manageFavoritesAction;
	protected final MJRestrictionCellBuilderAction restrictionCellBuilderAction;
	/**
	 * Not final: it is set after construction through setForeignKeyAction and may stay null, and
	 * every use in this class checks for null first.
	 */
	protected MJAbstractAction foreignKeyAction;

	/**
	 * The actions switched on or off together by setActionEnabling; null entries are skipped
	 * there.
	 */
	protected final Action[] searchActions;

	/**
	 * Two favorites menus: setupSearchMenu adds the context one when a single cell is selected and
	 * the menu-bar one otherwise. Both are wired to favorites and actions in
	 * getSearchFavoritesButtonPane.
	 */
	private final MJFavoritesMenu menuBarFavoritesMenu = new MJFavoritesMenu();
	private final MJFavoritesMenu contextMenuFavoritesMenu = new MJFavoritesMenu();
	private final MJFavoritesDropDownButton favoritesDropDownButton = new MJFavoritesDropDownButton(mtext);

	/**
	 * Row of the criteria in the simple query table and in the result model; findField asks for
	 * the editor at this row to reach a column's criterion.
	 */
	public static final int CRITERIAROWINDEX = 0;

	/**
	 * Result rows follow the criteria row, so an API index maps one row further on: API index 0 is
	 * result row 1, and API index 4 is result row 5.
	 */
	public static int convertAPItoResultRowIndex(final int apiIndex) {
		return apiIndex + 1;
	}

	/**
	 * Inverse of convertAPItoResultRowIndex: result row 1 gives API index 0, and the criteria row
	 * 0 gives -1.
	 */
	public static int convertResultRowtoAPIIndex(final int resultRowIndex) {
		return resultRowIndex - 1;
	}

	/**
	 * Enabling does not simply switch the cell builder on. enableRestrictionCellBuilder(true)
	 * recomputes it from the current table selection, while false forces it off like the other
	 * actions.
	 */
	public void setActionEnabling(final boolean enabling) {
		for (int i = 0; i < searchActions.length; i++) {
			if (searchActions[i] != null) {
				searchActions[i].setEnabled(enabling);
			}
		}
		enableRestrictionCellBuilder(enabling);
	}

	// Search GUI common layout
	public MJSearch(final MText mtext, final MGlobalDataModel globalDataModel, final MSearchHandler searchHandler, final MJAlerts alerts, final MPreferences preferences,
			final StdEditMenu dialogEditMenu, final String cancelName, final boolean cornerScrollPane, final boolean usePreWorkAreaUserSettings,
			final boolean useDefaultPreWorkAreaUserSettings) {
		// Delegates with a null global listener set; everything else is built by the protected
		// constructor.
		this(null, mtext, globalDataModel, searchHandler, alerts, preferences, dialogEditMenu, cancelName, cornerScrollPane, usePreWorkAreaUserSettings,
				useDefaultPreWorkAreaUserSettings);
		// AncestorEvent.getComponent is the component the listener sits on, so each time this pane
		// is placed under a new ancestor it binds plain F3 to the more action on itself again.
		addAncestorListener(new AncestorListener() {
			@Override
			public void ancestorAdded(final AncestorEvent event) {
				// Move "find" key to all search tables
				addMoreActions(event.getComponent());
			}

			@Override
			public void ancestorMoved(final AncestorEvent event) {
				// Nothing
			}

			@Override
			public void ancestorRemoved(final AncestorEvent event) {
				// Nothing
			}
		});
	}

	// Search GUI common layout
	protected MJSearch(final MGlobalListenerSet globalListenerSet, final MText mtext, final MGlobalDataModel globalDataModel, final MSearchHandler searchHandler,
			final MJAlerts alerts, final MPreferences preferences, final StdEditMenu dialogEditMenu, final String cancelName, final boolean cornerScrollPane,
			final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings) {
		// Fields initialised at their declarations, such as searchHistory, the favorites menus and
		// the sort models, already hold their values when this constructor body runs, because Java
		// runs those initialisers right after the super call.
		super(globalListenerSet, mtext, searchHandler, alerts, preferences, dialogEditMenu, cancelName, cornerScrollPane, usePreWorkAreaUserSettings,
				useDefaultPreWorkAreaUserSettings);
		this.globalDataModel = globalDataModel;
		this.searchHandler = searchHandler;
		// resultModel and searchHandler must be assigned before moreAction is created. The
		// MJMoreAction constructor calls getTabbedPane, which builds every table from
		// getResultModel and the handler.
		this.resultModel = searchHandler.getResultModel();
		// Keyed by the handler's user settings name, so each handler has its own favorites list.
		this.favorites = globalDataModel.getSearchFavorites(searchHandler.getUserSettingsName());

		submitResultRowAction = createEnterAction();
		autoNavigateFirstResultRowAction = createAutoNavigateFirstResultRowAction();

		// Creating this action also builds the tabbed pane and all three tables, because
		// MJMoreAction registers itself as a tab change listener and immediately runs
		// stateChanged.
		moreAction = createSearchGUIFindMoreAction();
		// Clear result and remove filter both wrap the result model's own clear action; they
		// differ only in label and icon.
		clearResultAction = new MJClearAction(getResultModel().getClearAction(), MJClientGUIUtils.getIcon("searchClearResult"));
		removeFilterAction = new MJClearAction(getResultModel().getClearAction(), mtext.RemoveFilter(),
				MJClientGUIUtils.getIcon("searchRemoveFilter"));
		// Before the restrictions model is cleared, any open simple query edit is stopped and that
		// table's selection dropped, so no editor is left open on a row whose model is changing.
		// Ghost cells are cleared only after the model itself is cleared.
		clearRestrictionsAction = new MJClearAction(restrictionsModel.getClearAction(), MJClientGUIUtils.getIcon("searchClearQuery")) {
			@Override
			public void actionPerformedImpl(final ActionEvent e) {
				stopEditingInSimpleQueryTable();
				getSimpleQueryTable().clearSelection();
				super.actionPerformedImpl(e);
				getSimpleQueryTable().clearGhosts();
			}
		};
		selectColumnsAction = new MJSelectColumnsAction(searchHandler, mtext, this);

		drilldownAction = new MJDrillDownAction(mtext, this);
		addCriterionAction = new MJAddCriterionAction(mtext, this);

		exportAction = new MJExportAction(searchHandler.getExportAction(), this);

		sortAscendingAction = new MJSortAscendingAction(mtext);
		sortDescendingAction = new MJSortDescendingAction(mtext);

		// Always enabled. It opens the add-favorite dialog with the full current search state and
		// the state the previous dialog left behind, stores the returned dialog state, then hands
		// the updated favorites back to the global data model under this handler's name. A
		// forcibly closed dialog skips both steps.
		addFavoritesAction = new JAddFavoriteToFindPaneAction() {
			{
				setEnabled(true);
			}

			@Override
			public void actionPerformed(final ActionEvent e) {
				WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
					@Override
					public void run() {
						try {
							addSearchFavoriteState = MJAddFavorite.addFavorite(mtext, alerts, MJDialogUtil.createComponentReference(MJSearch.this), favorites, getSearchState(),
									addSearchFavoriteState);
							globalDataModel.replaceSearchFavorites(searchHandler.getUserSettingsName(), favorites);
						} catch (final MJDialog.MJDialogForciblyClosed ex) {
							// Dialog closed
						}
					}
				});
			}

		};
		manageFavoritesAction = new MJManageFavoritesAction(mtext, alerts, globalDataModel, searchHandler, this);

		// Stays disabled until a selection or focus change lets enableRestrictionCellBuilder find
		// a single editable criterion cell.
		restrictionCellBuilderAction = new MJRestrictionCellBuilderAction();
		restrictionCellBuilderAction.setEnabled(false);

		// Row and column selection on both criteria tables drives the cell builder and foreign-key
		// enabling. The restrictions table's column listener also clears the simple query
		// selection, while the simple query table gets a subclass that does not.
		getRestrictionsTable().getSelectionModel().addListSelectionListener(new RestrictionCellBuilderListSelectionListener());
		getRestrictionsTable().getColumnModel().addColumnModelListener(new RestrictionCellBuilderTableColumnModelListener());

		getSimpleQueryTable().getSelectionModel().addListSelectionListener(new RestrictionCellBuilderListSelectionListener());
		getSimpleQueryTable().getColumnModel().addColumnModelListener(new SimpleQueryTableCellBuilderTableColumnModelListener());

		// Gaining focus rechecks both actions at once; losing it is settled one event turn later
		// by FocusFinder, once the new focus owner is known.
		getRestrictionsTable().addFocusListener(new TableFocusListener());
		getSimpleQueryTable().addFocusListener(new TableFocusListener());

		// The order here has no effect beyond setActionEnabling, which walks all entries alike.
		searchActions = new Action[] { moreAction, clearRestrictionsAction, selectColumnsAction, cancelAction, getNullAction(), drilldownAction, addCriterionAction,
						sortAscendingAction, sortDescendingAction, exportAction, restrictionCellBuilderAction, foreignKeyAction };

		// Each favorites menu gets its own dispose hook, which fires the dispose actions
		// registered on that menu when this pane is disposed.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				MJDisposeActionWindowListener.fireDisposeActions(menuBarFavoritesMenu);
			}
		});

		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				MJDisposeActionWindowListener.fireDisposeActions(contextMenuFavoritesMenu);
			}
		});

		// Superclass post-initialisation runs only once every action and listener above exists.
		restrictionPostInitialization();

		// The result model counts the criteria row too, so 1 means no results and keeps the
		// current tab, while 3 (two results) selects the result tab.
		if (searchHandler.getResultModel().getRowCount() > 1) {
			getTabbedPane().setSelectedIndex(RESULTSEARCHPANE);
		}

		// Sees every key event in the application before normal dispatch and always returns false,
		// so each event still reaches its target. It starts a search on a plain Enter only when
		// this pane's window is active, the focus owner lies inside the restrictions or result
		// table, and it lies inside that table's open cell editor.
		final KeyEventDispatcher preKeyListener = new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(final KeyEvent e) {
				// While the in-progress flag is set, further Enter presses are ignored here, so
				// repeated presses before the queued search runs do not queue a second one.
				if (!performSearchAction.isInProgress()) {
					if ((e.getID() == KeyEvent.KEY_PRESSED) &&
							(e.getKeyCode() == KeyEvent.VK_ENTER) &&
							(e.getModifiers() == 0)) {
						// only workaround for enter in editing mode
						final Window windowAncestor = SwingUtilities.getWindowAncestor(getRestrictionsTable());
						if ((windowAncestor != null) && windowAncestor.isActive()) {
							final Component restrictionTabbleFocusOwner = SwingUtilities.findFocusOwner(getRestrictionsTable());
							final Component resultTableFocusOwner = SwingUtilities.findFocusOwner(getResultTable());
							// If the focus owner were inside both tables, the restrictions table
							// would be picked, and focusOwner always comes from the same table as
							// tableFocused.
							final JTable tableFocused = (restrictionTabbleFocusOwner != null) ? getRestrictionsTable() : (resultTableFocusOwner != null) ? getResultTable() : null;
							final Component focusOwner = (restrictionTabbleFocusOwner != null) ? restrictionTabbleFocusOwner : (resultTableFocusOwner != null) ? resultTableFocusOwner
									: null;
							if (tableFocused != null) {
								final Component editorComp = tableFocused.getEditorComponent();
								if (editorComp != null) {
									final Component editorFocusOwner = SwingUtilities.findFocusOwner(editorComp);
									// findFocusOwner returns the global focus owner only if it
									// lies inside the given component, so equality here means the
									// focus is inside the open editor.
									if (editorFocusOwner == focusOwner) {
										if (editorComp instanceof JComboBox) {
											// Let the combo box handle enter while its popup is open
											if (!((JComboBox)editorComp).isPopupVisible()) {
												performSearchAction.setInProgress(true);
												// The search runs on a later event-queue turn, after
												// this Enter has been delivered to the editor.
												SwingUtilities.invokeLater(new Runnable() {
													@Override
													public void run() {
														performSearchAction.actionPerformed(new ActionEvent(tableFocused, ActionEvent.ACTION_PERFORMED, ""));
													}
												});
											}
										} else {
											// Editors that are not combo boxes have no popup to
											// respect, so Enter in them always queues the search.
											performSearchAction.setInProgress(true);
											SwingUtilities.invokeLater(new Runnable() {
												@Override
												public void run() {
													performSearchAction.actionPerformed(new ActionEvent(tableFocused, ActionEvent.ACTION_PERFORMED, ""));
												}
											});
										}
									}
								}
							}
						}
					}
				}
				return false;
			}
		};
		// The dispatcher is added to the manager current at construction and removed from that
		// same manager on dispose, where ghost cells are also cleaned up.
		final KeyboardFocusManager currentKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		currentKeyboardFocusManager.addKeyEventDispatcher(preKeyListener);
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				currentKeyboardFocusManager.removeKeyEventDispatcher(preKeyListener);
				getSimpleQueryTable().cleanUpGhosts();
			}
		});

		// Both criteria table models listen to the restrictions model, and the result column model
		// and result table model listen to the result model. The dispose action further down
		// removes exactly these four listeners.
		restrictionsModel.addListener(getRestrictionsTableModel());
		restrictionsModel.addListener(getSimpleQueryTableModel());

		final MJResultTableModel resultTableModel = getResultTableModel();
		getResultModel().addListener(getResultTableColumnModel(resultTableModel));
		getResultModel().addListener(resultTableModel);

		// Coalesces bursts of model changes into one searchHistoryState property change. Only the
		// first change posts the runnable, later ones find the flag set, and run clears it after
		// firing. Three restriction edits in one event turn therefore give one event, carrying the
		// state as it is when the runnable runs.
		class MJFireSearchHistoryStatePropertyChange implements Runnable {
			private boolean isPostedOnEventQueue = false;

			@Override
			public void run() {
				// With an old value of null, firePropertyChange never treats the new state as
				// unchanged, so a listening component gets the event even when the state equals
				// the previous one.
				firePropertyChange("searchHistoryState", null, getSearchHistoryState());
				isPostedOnEventQueue = false;
			}

			public void postOnEventQueue() {
				if (!isPostedOnEventQueue) {
					isPostedOnEventQueue = true;
					SwingUtilities.invokeLater(this);
				}
			}
		}
		final MJFireSearchHistoryStatePropertyChange fireSearchHistoryStatePropertyChange = new MJFireSearchHistoryStatePropertyChange();

		// Restriction edits and result changes (rows or columns) both queue the coalesced history
		// property change; literal changes do not.
		restrictionsModel.addListener(new MRestrictionHandler.RestrictionsModel.Listener() {
			@Override
			public void restrictionsModelChanged() {
				fireSearchHistoryStatePropertyChange.postOnEventQueue();
			}
		});

		getResultModel().addListener(new MSearchHandler.ResultModel.Listener() {
			@Override
			public void literalsChanged() {
				// Nothing
			}

			@Override
			public void resultModelChanged(final boolean rowsChanged, final boolean columnsChanged) {
				fireSearchHistoryStatePropertyChange.postOnEventQueue();
			}
		});

		// Undoes what the constructor installed: the actions' dialog API listeners and the four
		// table-model listeners registered above.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				performSearchAction.removeDialogAPIListener();
				moreAction.removeDialogAPIListener();
				clearRestrictionsAction.removeDialogAPIListener();
				clearResultAction.removeDialogAPIListener();
				exportAction.removeDialogAPIListener();
				restrictionsModel.removeListener(getRestrictionsTableModel());
				restrictionsModel.removeListener(getSimpleQueryTableModel());
				final MJResultTableModel resultTableModel = getResultTableModel();
				getResultModel().removeListener(getResultTableColumnModel(resultTableModel));
				getResultModel().removeListener(resultTableModel);
			}
		});
	}

	public MCFavorites getFavorites() {
		return favorites;
	}

	/**
	 * Call this before getButtonPane and setupSearchMenu: the toolbar is built once, and both add
	 * the action only if it is set at that moment.
	 */
	public void setForeignKeyAction(final MJAbstractAction action) {
		this.foreignKeyAction = action;
		if (foreignKeyAction != null) {
			foreignKeyAction.setEnabled(false); // Enabled later by enableForeignKeyFind()
		}
	}

	// Selection actions
	private final JToggleButton.ToggleButtonModel sortAscendingRadioButtonModel = new JToggleButton.ToggleButtonModel();
	/**
	 * Both models are shared by the radio menu items from addSortActions and the toolbar toggle
	 * buttons from getButtonPane, so selecting either one shows in both, and one change listener
	 * covers every control.
	 */
	private final JToggleButton.ToggleButtonModel sortDescendingRadioButtonModel = new JToggleButton.ToggleButtonModel();

	/**
	 * Installs the shared sort models into two new radio menu items. singleSelection enables or
	 * disables the models themselves, so toolbar buttons using the same models follow suit, and a
	 * new ButtonGroup is made on each call.
	 */
	public void addSortActions(final JMenu selectionActionSubMenu, final boolean singleSelection) {
		// Own radio button menu item extension that disables the tool tip text
		final JRadioButtonMenuItem sortAscendingMenu = new MJGuiUtils.DisableToolTipRadioButtonMenuItem(sortAscendingAction);
		sortAscendingRadioButtonModel.setEnabled(singleSelection);
		sortAscendingMenu.setModel(sortAscendingRadioButtonModel);

		final JRadioButtonMenuItem sortDescendingMenu = new MJGuiUtils.DisableToolTipRadioButtonMenuItem(sortDescendingAction);
		sortDescendingRadioButtonModel.setEnabled(singleSelection);
		sortDescendingMenu.setModel(sortDescendingRadioButtonModel);

		final ButtonGroup group = new ButtonGroup();
		group.add(sortAscendingMenu);
		group.add(sortDescendingMenu);

		selectionActionSubMenu.add(sortAscendingMenu);
		selectionActionSubMenu.add(sortDescendingMenu);
	}

	@Override
	public void setupSearchMenu(final JMenu searchMenu, final MJAbstractActionGroup viewActionGroup, final MJAbstractActionGroup formActionGroup,
			final boolean singleResultSelected, final boolean singleCellSelected) {
		// Appends find, more and clear result after a separator, then the result-based actions,
		// sort items, cell builder and clear criteria, column selection, export, history
		// navigation and one favorites menu. Each call makes fresh previous/next items whose
		// actions all walk the single searchHistory.
		MJGuiUtils.addMenuSeparator(searchMenu);

		searchMenu.add(new MJGuiUtils.DisableToolTipMenuItem(performSearchAction));
		searchMenu.add(new MJGuiUtils.DisableToolTipMenuItem(moreAction));
		searchMenu.add(new MJGuiUtils.DisableToolTipMenuItem(clearResultAction));

		searchMenu.addSeparator();

		searchMenu.add(new MJGuiUtils.DisableToolTipMenuItem(drilldownAction));
		searchMenu.add(new MJGuiUtils.DisableToolTipMenuItem(addCriterionAction));

		addSortActions(searchMenu, singleResultSelected);
		searchMenu.add(restrictionCellBuilderAction);
		searchMenu.add(new MJGuiUtils.DisableToolTipMenuItem(clearRestrictionsAction));

		searchMenu.addSeparator();

		searchMenu.add(new MJGuiUtils.DisableToolTipMenuItem(selectColumnsAction));

		searchMenu.addSeparator();
		searchMenu.add(new MJGuiUtils.DisableToolTipMenuItem(exportAction));

		searchMenu.addSeparator();

		final JPreviousSearchMenuItem jPreviousSearchMenuItem = new JPreviousSearchMenuItem();
		jPreviousSearchMenuItem.getPreviousSearchActionPlaceHolder().setWrappedAction(new MJPreviousSearchAction(searchHistory, this));
		searchMenu.add(jPreviousSearchMenuItem);
		final JNextSearchMenuItem jNextSearchMenuItem = new JNextSearchMenuItem();
		jNextSearchMenuItem.getNextSearchActionPlaceHolder().setWrappedAction(new MJNextSearchAction(searchHistory, this));
		searchMenu.add(jNextSearchMenuItem);

		searchMenu.addSeparator();
		// A single selected cell means the menu is the context menu, so the context favorites menu
		// is used; otherwise the menu-bar one is.
		if (singleCellSelected) {
			searchMenu.add(contextMenuFavoritesMenu);
		} else {
			searchMenu.add(menuBarFavoritesMenu);
		}

		// The foreign-key action joins the view and form action groups only when both it and the
		// group exist.
		if ((foreignKeyAction != null) && (viewActionGroup != null)) {
			viewActionGroup.addAbstractAction(foreignKeyAction);
		}
		if ((foreignKeyAction != null) && (formActionGroup != null)) {
			formActionGroup.addAbstractAction(foreignKeyAction);
		}

	}

	/**
	 * Wires a favorites menu to the find action, the shared favorites, this pane as the target
	 * that applies a chosen favorite, and the add and manage actions; null is ignored.
	 */
	public void setupFavoritesMenu(final MJFavoritesMenu searchFavoritesMenu) {
		if (searchFavoritesMenu != null) {
			searchFavoritesMenu.setFindAction(getPerformSearchAction());
			searchFavoritesMenu.setFavorites(favorites);
			searchFavoritesMenu.setSetSearchFavoriteState(this);
			searchFavoritesMenu.setAddFavoriteAction(addFavoritesAction);
			searchFavoritesMenu.setManageFavoritesAction(manageFavoritesAction);
		}
	}

	/**
	 * The same wiring as setupFavoritesMenu, applied to the drop-down button.
	 */
	public void setupFavoritesDropDownButton(final MJFavoritesDropDownButton favoritesDropDownButton) {
		if (favoritesDropDownButton != null) {
			favoritesDropDownButton.setFindAction(getPerformSearchAction());
			favoritesDropDownButton.setFavorites(favorites);
			favoritesDropDownButton.setSetSearchFavoriteState(this);
			favoritesDropDownButton.setAddFavoriteAction(addFavoritesAction);
			favoritesDropDownButton.setManageFavoritesAction(manageFavoritesAction);
		}
	}

	/**
	 * Key under which createFindButton stores a fixed tooltip on the action itself, where
	 * MJFindButton reads it back.
	 */
	private static String FIXEDTOOLTIPTEXT_KEY = "com.zalralix.client.search.MJFindButton.fixedTooltipText";

	/**
	 * Listens on the simple query table's column model. Unlike its parent, it leaves the simple
	 * query selection alone, because the change came from that table's own columns.
	 */
	private final class SimpleQueryTableCellBuilderTableColumnModelListener extends RestrictionCellBuilderTableColumnModelListener {
		@Override
		public void columnSelectionChanged(final ListSelectionEvent e) {
			// The same filter as in the parent listener: only a settled event with a real first
			// index and a range of more than one index gets through.
			if (e.getFirstIndex() != -1 && !e.getValueIsAdjusting() && e.getFirstIndex() != e.getLastIndex()) {
				enableRestrictionCellBuilder();
				enableForeignKeyFind();
			}
		}
	}

	/**
	 * Only column selection changes matter; added, removed, moved and margin events are ignored.
	 */
	private class RestrictionCellBuilderTableColumnModelListener implements TableColumnModelListener {
		@Override
		public void columnAdded(final TableColumnModelEvent e) {
		}

		@Override
		public void columnRemoved(final TableColumnModelEvent e) {
		}

		@Override
		public void columnMoved(final TableColumnModelEvent e) {
		}

		@Override
		public void columnMarginChanged(final ChangeEvent e) {
		}

		@Override
		public void columnSelectionChanged(final ListSelectionEvent e) {
			// Passes only settled events whose range spans two or more indexes. Moving the column
			// selection from 2 to 3 reports 2..3 and is handled; an event reporting 4..4 is
			// skipped.
			if (e.getFirstIndex() != -1 && !e.getValueIsAdjusting() && e.getFirstIndex() != e.getLastIndex()) {
				// A column selection in the restrictions table drops the simple query selection
				// first, so the recomputed enabling reflects the restrictions table.
				getSimpleQueryTable().clearSelection();
				enableRestrictionCellBuilder();
				enableForeignKeyFind();
			}
		}
	}

	/**
	 * Shared by both criteria tables' row selection models, with the same settled, multi-index
	 * filter as the column listeners.
	 */
	private final class RestrictionCellBuilderListSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(final ListSelectionEvent e) {
			if (e.getFirstIndex() != -1 && !e.getValueIsAdjusting() && e.getFirstIndex() != e.getLastIndex()) {
				enableRestrictionCellBuilder();
				enableForeignKeyFind();
			}
		}
	}

	/**
	 * Takes its tooltip from the fixed text stored on the action plus the action's accelerator,
	 * rather than from the action's description.
	 */
	private static class MJFindButton extends MJActionButton {

		public MJFindButton(final AbstractAction action, final boolean keepText) {
			super(action, true, keepText);
		}

		public MJFindButton(final AbstractAction action) {
			this(action, false);
		}

		/**
		 * Runs whenever the button configures itself from its action. Both the action and the
		 * stored text are asserted to be present, and the tooltip is recomputed from them.
		 */
		@Override
		protected void configurePropertiesFromAction(final Action a) {
			super.configurePropertiesFromAction(a);
			MDebugUtils.rt_assert(a != null);
			final String fixedTooltipText = (String)a.getValue(FIXEDTOOLTIPTEXT_KEY);
			MDebugUtils.rt_assert(fixedTooltipText != null);
			setToolTipText(MJGuiUtils.getToolTipText(fixedTooltipText, (KeyStroke)a.getValue(Action.ACCELERATOR_KEY)));
		}
	}

	/**
	 * The text is put on the action before the button is built so that
	 * configurePropertiesFromAction finds it; the value stays on the action for later
	 * reconfigurations.
	 */
	private static JButton createFindButton(final AbstractAction action, final String fixedTooltipText, final boolean keepText) {
		MDebugUtils.rt_assert(action != null);
		MDebugUtils.rt_assert(fixedTooltipText != null);
		action.putValue(FIXEDTOOLTIPTEXT_KEY, fixedTooltipText);
		return new MJFindButton(action, keepText);
	}

	private static JButton createFindButton(final AbstractAction action, final String fixedTooltipText) {
		return createFindButton(action, fixedTooltipText, false);
	}

	/**
	 * Removes the label unless keepText is set, and turns off focus on mouse click, so pressing a
	 * toolbar button leaves keyboard focus in the table.
	 */
	protected static JButton createButtonPaneButtonRef(final JButton jButton, final boolean keepText) {
		MDebugUtils.rt_assert(jButton != null);
		if (!keepText) {
			jButton.setText(null);
		}
		jButton.setRequestFocusEnabled(false);
		return jButton;
	}

	protected static JButton createButtonPaneButtonRef(final JButton jButton) {
		return createButtonPaneButtonRef(jButton, false);
	}

	/**
	 * Find-style button: it keeps its text and uses the fixed tooltip text through MJFindButton.
	 */
	protected static JButton createButtonPaneButtonRef(final AbstractAction action, final String fixedTooltipText) {
		MDebugUtils.rt_assert(action != null);
		MDebugUtils.rt_assert(fixedTooltipText != null);
		return createButtonPaneButtonRef(createFindButton(action, fixedTooltipText, true), true);
	}

	/**
	 * Plain action button for the other actions. With keepText false the text is left out by the
	 * button's own flag and cleared again by the outer overload.
	 */
	protected static JButton createButtonPaneButtonRef(final Action clearAction, final boolean keepText) {
		MDebugUtils.rt_assert(clearAction != null);
		return createButtonPaneButtonRef(new MJActionButton(clearAction, true, keepText), keepText);
	}

	protected static JButton createButtonPaneButtonRef(final Action clearAction) {
		return createButtonPaneButtonRef(clearAction, false);
	}

	/**
	 * Text-less toggle button with a normal and a selected icon; the caller replaces its model
	 * with a shared sort model.
	 */
	private static JToggleButton createSortOrderPaneButtonRef(final String iconName, final String selectedIconName) {
		final JToggleButton jToggleButton = new MJGuiUtils.DisableTextToggleButton();
		jToggleButton.setRequestFocusEnabled(false);
		jToggleButton.setIcon(MJClientGUIUtils.getIcon(iconName));
		jToggleButton.setSelectedIcon(MJClientGUIUtils.getIcon(selectedIconName));
		return jToggleButton;
	}

	private JToolBar buttonPane;

	/**
	 * Built on the first call and reused afterwards. It ties the two sort buttons to the
	 * restrictions model in both directions and lays out the action buttons.
	 */
	@Override
	protected JComponent getButtonPane() {
		if (buttonPane == null) {

			// May be null; the sort buttons then act on no model and start with neither selected.
			final MRestrictionHandler.RestrictionsModel restrictionModel = searchHandler.getRestrictionsModel();

			// Ascending maps to SEARCH_ASCENDING, anything else to SEARCH_DESCENDING. The listener
			// runs on every model state change, not only on selection, and always derives the value
			// from isSelected.
			final ChangeListener sortAscendingChangeListener = new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e != null ? e.getSource() : new Object(), new Runnable() {
						@Override
						public void run() {
							if (restrictionModel != null) {
								if (sortAscendingRadioButtonModel.isSelected()) {
									restrictionModel.setSearchAscendingOrDescending(MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING);
								} else {
									restrictionModel.setSearchAscendingOrDescending(MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING);
								}
							}
						}
					});
				}
			};

			// Only the ascending model gets a listener. The button group deselects it whenever
			// descending is chosen, and that change alone is enough to derive either order.
			sortAscendingRadioButtonModel.addChangeListener(sortAscendingChangeListener);

			final JToggleButton sortAscending = createSortOrderPaneButtonRef("searchAscending", "searchAscendingSelected");
			sortAscending.setToolTipText(MMessage.removeAmpersands(mtext.AscendingSort()));
			sortAscending.setModel(sortAscendingRadioButtonModel);

			final JToggleButton sortDescending = createSortOrderPaneButtonRef("searchDescending", "searchDescendingSelected");
			sortDescending.setToolTipText(MMessage.removeAmpersands(mtext.DescendingSort()));
			sortDescending.setModel(sortDescendingRadioButtonModel);

			final ButtonGroup group = new ButtonGroup();
			group.add(sortAscending);
			group.add(sortDescending);

			// Mirrors the model's order into both radio models. Any other value is
			// treated as an internal error.
			final MRestrictionHandler.RestrictionsModel.Listener listener = new MRestrictionHandler.RestrictionsModel.Listener() {

				@Override
				public void restrictionsModelChanged() {
					switch (restrictionModel.getSearchAscendingOrDescending()) {

					case MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING:
						sortAscendingRadioButtonModel.setSelected(true);
						sortDescendingRadioButtonModel.setSelected(false);
						break;

					case MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING:
						sortAscendingRadioButtonModel.setSelected(false);
						sortDescendingRadioButtonModel.setSelected(true);
						break;

					default:
						throw new MInternalError("Unexpected result from 'getSearchAscendingOrDescending'");
					}
				}

			};

			// The listener is registered first, then the buttons are set once to the model's
			// current order, using the same mapping as the listener.
			if (restrictionModel != null) {
				restrictionModel.addListener(listener);

				switch (restrictionModel.getSearchAscendingOrDescending()) {

				case MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING:
					sortAscendingRadioButtonModel.setSelected(true);
					sortDescendingRadioButtonModel.setSelected(false);
					break;

				case MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING:
					sortAscendingRadioButtonModel.setSelected(false);
					sortDescendingRadioButtonModel.setSelected(true);
					break;

				default:
					throw new MInternalError("Unexpected result from 'getSearchAscendingOrDescending'");
				}
			}

			// Not floatable. The order is find, more, clear result, the two sort buttons, cell
			// builder, clear criteria, an optional foreign-key find and column selection, followed
			// by the subclass's cancel button and addCancelActions on the toolbar.
			buttonPane = new JToolBar();
			buttonPane.setFloatable(false);

			buttonPane.addSeparator();

			// The find button keeps its text, and its tooltip is fixed to mtext.PerformSearch plus
			// the accelerator.
			buttonPane.add(createButtonPaneButtonRef(performSearchAction, mtext.PerformSearch()));

			buttonPane.addSeparator();

			buttonPane.add(createButtonPaneButtonRef(moreAction, true));

			buttonPane.addSeparator();

			buttonPane.add(createButtonPaneButtonRef(clearResultAction));

			buttonPane.addSeparator();

			buttonPane.add(sortAscending);
			buttonPane.add(sortDescending);

			buttonPane.addSeparator();

			buttonPane.add(createButtonPaneButtonRef(restrictionCellBuilderAction));

			buttonPane.addSeparator();

			buttonPane.add(createButtonPaneButtonRef(clearRestrictionsAction));

			if (foreignKeyAction != null) {
				buttonPane.add(createButtonPaneButtonRef(foreignKeyAction));
			}

			buttonPane.addSeparator();

			buttonPane.add(createButtonPaneButtonRef(selectColumnsAction));

			addCancelButton(buttonPane);

			addCancelActions(buttonPane);
		}
		return buttonPane;
	}

	private JFavoritesToolBar searchFavoritesToolBar;

	/**
	 * Built on the first call. Previous and next buttons wrap new history actions, and the
	 * drop-down button is wired and added. Both favorites menus are also wired only here, so they
	 * are not set up until this method has run once.
	 */
	@Override
	public JComponent getSearchFavoritesButtonPane() {

		if (searchFavoritesToolBar == null) {
			searchFavoritesToolBar = new JFavoritesToolBar();

			searchFavoritesToolBar.getPreviousSearchButton().getPreviousSearchActionPlaceHolder().setWrappedAction(new MJPreviousSearchAction(searchHistory, this));

			searchFavoritesToolBar.getNextSearchButton().getNextSearchActionPlaceHolder().setWrappedAction(new MJNextSearchAction(searchHistory, this));

			setupFavoritesDropDownButton(favoritesDropDownButton);

			searchFavoritesToolBar.add(favoritesDropDownButton);

			setupFavoritesMenu(menuBarFavoritesMenu);
			setupFavoritesMenu(contextMenuFavoritesMenu);
		}
		return searchFavoritesToolBar;
	}

	protected abstract void addCancelButton(JToolBar buttonPane);

	// Search GUI layout
	final JPanel resultPanel = new JPanel(new BorderLayout());
	private MJTabbedPane tabbedPane;

	/**
	 * Tab indexes follow the order getTabbedPane adds the tabs: the result panel first, the
	 * restrictions pane second.
	 */
	public static final int RESULTSEARCHPANE = 0;
	public static final int ADVANCEDSEARCHPANE = 1;

	/**
	 * Built once. Lays out both tabs, connects the simple query and result viewports, and installs
	 * focus, key, tab-change and touch handling. activeInResultTab records which of the two
	 * result-tab tables is active for getActiveTable and the enabling checks.
	 */
	@Override
	public JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MJSearchTabbedPane(this);
			final MJTableScrollPane restrictionsPane = getRestrictionsPane();
			final MJTableScrollPane simpleQueryTablePane = getSimpleQueryTablePane();
			final MJTableScrollPane resultTablePane = getResultTablePane();
			final JViewport simpleQueryTableViewport = simpleQueryTablePane.getViewport(); //Needs to be saved for below connection
			final JViewport resultTableViewport = resultTablePane.getViewport(); //Needs to be saved for below connection
			// Connected in both directions, so moving either viewport is passed to the other.
			MJScrollPane.connectViewports(simpleQueryTableViewport, resultTableViewport);
			MJScrollPane.connectViewports(resultTableViewport, simpleQueryTableViewport);

			// The simple query row sits above the result rows in one panel. getResultTable gives
			// the result header zero height, so the simple query table's header heads both.
			resultPanel.add(resultTablePane, BorderLayout.CENTER);
			resultPanel.add(simpleQueryTablePane, BorderLayout.NORTH);

			simpleQueryTable.installTableHeaderSelectionListener(resultTable);

			// Both tables share one column selection, so the other table is repainted when a
			// multiple selection would show in it too.
			resultTable.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(final FocusEvent e) {
					super.focusGained(e);
					activeInResultTab = ActiveInResultTab.RESULTTABLE;
					setFocusInActiveTableToCorrectCell();
					if (simpleQueryTable.getSelectedColumnCount() > 1) {
						simpleQueryTable.repaint();
					}
				}
			});

			simpleQueryTable.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(final FocusEvent e) {
					super.focusGained(e);
					activeInResultTab = ActiveInResultTab.SIMPLERESTRICTIONTABLE;
					setFocusInActiveTableToCorrectCell();
					enableRestrictionCellBuilder();
					enableForeignKeyFind();
					if (resultTable.getSelectedColumnCount() > 1 || resultTable.getSelectedRowCount() > 1) {
						resultTable.repaint();
					}
				}
			});

			// Up from the result table's anchor row 0 makes the simple query row above it active;
			// the key event is not consumed and still reaches the table.
			resultTable.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(final KeyEvent e) {
					if ((e.getKeyCode() == KeyEvent.VK_UP) && (getResultTable().getSelectionModel().getAnchorSelectionIndex() == 0)) {
						activeInResultTab = ActiveInResultTab.SIMPLERESTRICTIONTABLE;
						setFocusInActiveTableToCorrectCell();
						enableRestrictionCellBuilder();
						enableForeignKeyFind();
					}
				}
			});

			// Down from the simple query row makes the result table active and selects its topmost
			// visible row; an empty result table leaves everything as it is.
			simpleQueryTable.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(final KeyEvent e) {
					if ((e.getKeyCode() == KeyEvent.VK_DOWN)) {
						final MJResultTable resultTable = getResultTable();
						if (resultTable.getRowCount() > 0) {
							activeInResultTab = ActiveInResultTab.RESULTTABLE;
							final ListSelectionModel resultTableSelectionModel = resultTable.getSelectionModel();
							final Rectangle rectangle = resultTable.getVisibleRect();
							final int rowHeight = resultTable.getRowHeight();
							// Takes the row under the last pixel of the first row height in view.
							// With the view top at 200 and rows 20 high, point y 219 gives row 10,
							// the topmost visible row.
							final int currentRow = resultTable.rowAtPoint(new Point(0, rectangle.y + rowHeight - 1));
							if (currentRow >= 0) {
								resultTableSelectionModel.setSelectionInterval(currentRow, currentRow);
							}
							setFocusInActiveTableToCorrectCell();
							enableRestrictionCellBuilder();
							enableForeignKeyFind();
						}
					}
				}

			});

			// The result panel is added first, so its index is RESULTSEARCHPANE.
			tabbedPane.add(getResultModel().getTitle(), resultPanel);
			tabbedPane.add(restrictionsModel.getTitle(), restrictionsPane);

			MDebugUtils.rt_assert(restrictionsTable != null);
			MDebugUtils.rt_assert(resultPane != null);
			MDebugUtils.rt_assert(resultTable != null);

			// Each scroll pane gets an MJTableScrollPaneLayout bound to the tabbed pane and its
			// table. syncWithScrollPane then copies the pane's existing viewport, scrollbars,
			// headers and corners into the new layout.
			final ScrollPaneLayout restrictionsScrollPaneLayout = new MJTableScrollPaneLayout(tabbedPane, restrictionsPane, restrictionsPane.getViewport(), restrictionsTable,
					isCornerScrollPane());
			restrictionsPane.setLayout(restrictionsScrollPaneLayout);
			restrictionsScrollPaneLayout.syncWithScrollPane(restrictionsPane);

			final ScrollPaneLayout resultScrollPaneLayout = new MJTableScrollPaneLayout(tabbedPane, resultTablePane, resultTablePane.getViewport(), resultTable, isCornerScrollPane());
			resultTablePane.setLayout(resultScrollPaneLayout);
			resultScrollPaneLayout.syncWithScrollPane(resultTablePane);

			final ScrollPaneLayout simpleQueryScrollPaneLayout = new MJTableScrollPaneLayout(tabbedPane, simpleQueryTablePane, simpleQueryTablePane.getViewport(), simpleQueryTable,
					isCornerScrollPane());
			simpleQueryTablePane.setLayout(simpleQueryScrollPaneLayout);
			simpleQueryScrollPaneLayout.syncWithScrollPane(simpleQueryTablePane);

			addCancelActions(tabbedPane);

			// Showing or hiding the result panel, as a tab switch does, moves focus to the table
			// that getActiveTable now picks.
			resultPanel.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(final ComponentEvent e) {
					setFocusInActiveTable();
				}

				@Override
				public void componentHidden(final ComponentEvent e) {
					setFocusInActiveTable();
				}
			});

			// The simple query row starts with its first cell selected, provided it has at least
			// one column.
			selectFirstCell(simpleQueryTable);

			// A tab switch commits any open simple query edit at once; ghost cleanup is queued so
			// it runs after the switch has been handled.
			tabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					stopEditingInSimpleQueryTable();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getSimpleQueryTable().cleanUpGhosts();
						}
					});
				}
			});

			/*
			 * Swipe & Touch handling
			 */

			// Setup result table sliding
			final MTouch resultTableTouch = new MTouch();
			// Horizontal and vertical swipes on the result pane both map to the table's own
			// previous and next row actions: right and up go back, left and down go forward.
			resultTableTouch.setTouchComponent(resultTablePane);
			resultTableTouch.setSourceComponent(getResultTable());
			resultTableTouch.setSwipedRightAction(getResultTable().getActionMap().get("selectPreviousRow"));
			resultTableTouch.setSwipedLeftAction(getResultTable().getActionMap().get("selectNextRow"));
			resultTableTouch.setSwipedUpAction(getResultTable().getActionMap().get("selectPreviousRow"));
			resultTableTouch.setSwipedDownAction(getResultTable().getActionMap().get("selectNextRow"));

			// Setup restrictions table sliding
			final MTouch autoCompleteTouch = new MTouch();
			// The restrictions pane maps only vertical swipes, to previous and next row.
			autoCompleteTouch.setTouchComponent(restrictionsPane);
			autoCompleteTouch.setSourceComponent(getRestrictionsTable());
			autoCompleteTouch.setSwipedUpAction(getRestrictionsTable().getActionMap().get("selectPreviousRow"));
			autoCompleteTouch.setSwipedDownAction(getRestrictionsTable().getActionMap().get("selectNextRow"));
		}
		return tabbedPane;
	}

	private MJResultTableModel simpleQueryTableModel;

	/**
	 * A result table model over the same result model, pinned to a single row: the criteria row 0,
	 * read without the offset the result table model applies.
	 */
	public MJResultTableModel getSimpleQueryTableModel() {
		if (simpleQueryTableModel == null) {
			simpleQueryTableModel = new MJResultTableModel(getResultModel(), this, true) {
				@Override
				public int getRowCount() {
					return 1;
				}
			};
		}
		return simpleQueryTableModel;
	}

	private MJResultTable simpleQueryTable;

	/**
	 * Built on the shared result column model, the same instance the result table uses, so column
	 * order, widths and column selection are common to both tables.
	 */
	public MJResultTable getSimpleQueryTable() {
		if (simpleQueryTable == null) {
			final MJResultTableModel tableModel = getResultTableModel();
			simpleQueryTable = new MJResultQueryTable(mtext, getSimpleQueryTableModel(), getResultTableColumnModel(tableModel), this, searchHandler, dialogEditMenu,
					usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings) {
				@Override
				public Dimension getPreferredScrollableViewportSize() {
					// The preferred viewport height is one row, so the pane shows only the
					// criteria row.
					final Dimension retval = super.getPreferredScrollableViewportSize();
					retval.height = getRowHeight();
					return retval;
				}
			};

			final TableColumnModel tableColumnModel = simpleQueryTable.getColumnModel();
			if (tableColumnModel != null) {
				// Only columns that have no header renderer get the lazy one; any already set
				// stays.
				for (final Enumeration<?> e = tableColumnModel.getColumns(); e.hasMoreElements();) {
					final TableColumn column = (TableColumn)e.nextElement();
					if (column.getHeaderRenderer() == null) {
						column.setHeaderRenderer(new MJComponentUtil.MJLazyTableHeaderRenderer());
					}
				}
			}

			MJGuiClientProperties.setZalralixTableUISkipClosedCells(simpleQueryTable, true);

			// Puts the table back at y 0 whenever it moves, so a vertical scroll snaps back and
			// the single row stays in view.
			simpleQueryTable.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentMoved(final ComponentEvent e) {
					simpleQueryTable.setLocation(simpleQueryTable.getX(), 0);
				}
			});
			// The same cancel, addCtrlF3FindActions and F3 more bindings are added to the result
			// table in getResultTable.
			addCancelActions(simpleQueryTable);
			addCtrlF3FindActions(simpleQueryTable);
			addMoreActions(simpleQueryTable);
		}
		return simpleQueryTable;
	}

	/**
	 * Enables foreign-key find only for a single selected criterion cell whose field type is
	 * neither boolean nor enumeration and whose search from getForeignKeySearch is enabled. On the
	 * result tab the cell must be the criteria row of a simple column; on the advanced tab it must
	 * be an editable cell past column 0 in an existing restriction row.
	 */
	private void enableForeignKeyFind() {
		if (foreignKeyAction != null) {
			MFieldType type = null;
			MForeignKeyField.ForeignKeySearch search = null;
			if (((getTabbedPane().getSelectedIndex() == RESULTSEARCHPANE) && (activeInResultTab == ActiveInResultTab.SIMPLERESTRICTIONTABLE))) {
				final int selectedColumn = getSimpleQueryTable().getSelectedColumn();
				// Columns outside the result field range count as not simple, so an out-of-range
				// index never reaches getField.
				final boolean isSimpleCriteria = (selectedColumn >= 0 && selectedColumn < resultModel.getFieldCount()) ? isSimpleCriteria(selectedColumn) : false;
				if (isSimpleCriteria) {
					final int selectedRow = simpleQueryTable.getSelectedRow();
					final boolean isSingleSelection = isSingleSelection(simpleQueryTable);
					// Only the criteria row 0 with exactly one cell selected qualifies; a
					// multi-restriction column fails the isSimpleCriteria test above.
					if ((selectedRow == 0) && isSingleSelection) {
						search = getForeignKeySearch();
						final MFieldType searchFieldType = restrictionsModel.getType(resultModel.getField(selectedColumn));
						type = searchFieldType;
					}
				}
			} else if (getTabbedPane().getSelectedIndex() == ADVANCEDSEARCHPANE) {
				final MJRestrictionsTable table = getRestrictionsTable();
				final int selectedRow = table.getSelectedRow();
				final int selectedColumn = table.getSelectedColumn();
				// selectedRow must be below the restriction row count, and isSingleSelection
				// guarantees it is not -1, so getRestrictionComponent gets a valid index.
				if ((selectedColumn > 0) && (selectedRow < restrictionsModel.getRestrictionComponentCount()) && isSingleSelection(table) && table.isCellEditable(selectedRow, selectedColumn)) {
					search = getForeignKeySearch();
					final MRestrictionHandler.RestrictionComponent restrictionComponent = restrictionsModel.getRestrictionComponent(selectedRow);
					final MRestrictionHandler.Restriction restriction = restrictionComponent.getRestriction();
					final MFieldType searchFieldType = restriction.getType();
					type = searchFieldType;
				}
			}
			String name = "";
			String toolTip = "";
			boolean enablingAction = false;

			// Name and tooltip stay empty whenever the action ends up disabled, and the icon is
			// set again on every call regardless of the outcome.
			if (search != null && type != null) {
				enablingAction = (!(type instanceof MBooleanFieldType) && (!(type instanceof MEnumerationFieldType))) && search != null && search.isEnabled();
				if (enablingAction) {
					name = search.getSearchTitle();
					toolTip = MJGuiUtils.getToolTipText(name, (KeyStroke)foreignKeyAction.getValue(Action.ACCELERATOR_KEY));
				}
			}
			foreignKeyAction.setEnabled(enablingAction);
			foreignKeyAction.putValue(Action.NAME, name);
			foreignKeyAction.setDescription(toolTip);
			foreignKeyAction.putValue(Action.SMALL_ICON, MJClientGUIUtils.getIcon("enabledFindForeignMenuIcon"));
		}
	}

	private void enableRestrictionCellBuilder() {
		enableRestrictionCellBuilder(true);
	}

	/**
	 * With reactToFocus false, or on an unknown tab, the action is simply disabled. Otherwise it
	 * is enabled only for one selected, editable criterion cell of a type other than boolean and
	 * enumeration.
	 */
	private void enableRestrictionCellBuilder(final boolean reactToFocus) {
		if (reactToFocus) {
			getActiveTable();

			if ((getTabbedPane().getSelectedIndex() == RESULTSEARCHPANE) && (activeInResultTab == ActiveInResultTab.SIMPLERESTRICTIONTABLE)) {
				// Simple query columns index result-model fields.
				final int selectedColumn = getSimpleQueryTable().getSelectedColumn();
				final boolean isSimpleCriteria = (selectedColumn >= 0 && selectedColumn < resultModel.getFieldCount()) ? isSimpleCriteria(selectedColumn) : false;
				if (isSimpleCriteria) {
					final int selectedRow = simpleQueryTable.getSelectedRow();
					final boolean isSingleSelection = isSingleSelection(simpleQueryTable);
					final MFieldType searchFieldType = restrictionsModel.getType(resultModel.getField(selectedColumn));
					if (restrictionCellBuilderAction != null) {
						// Boolean and enumeration columns are excluded, the same as in
						// enableForeignKeyFind.
						if (selectedColumn >= 0 && selectedRow == 0 && isSingleSelection && !(searchFieldType instanceof MBooleanFieldType)
								&& !(searchFieldType instanceof MEnumerationFieldType)) {
							restrictionCellBuilderAction.setEnabled(true);
						} else {
							restrictionCellBuilderAction.setEnabled(false);
						}
					}
				} else {
					restrictionCellBuilderAction.setEnabled(false);
				}

			} else if (getTabbedPane().getSelectedIndex() == ADVANCEDSEARCHPANE) {
				if (restrictionCellBuilderAction != null) {
					final MJRestrictionsTable tablePanel2 = getRestrictionsTable();
					final int selectedRow = tablePanel2.getSelectedRow();
					final int selectedColumn = tablePanel2.getSelectedColumn();
					// isValidFieldType comes after the selection checks because it calls
					// findField, which reads the lead row; short-circuiting means it only runs
					// once exactly one row is selected.
					if ((selectedColumn > 0) && (selectedRow < restrictionsModel.getRestrictionComponentCount()) && isSingleSelection(tablePanel2) && restrictionCellBuilderAction.isValidFieldType()
							&& tablePanel2.isCellEditable(selectedRow, selectedColumn)) {
						restrictionCellBuilderAction.setEnabled(true);
					} else {
						restrictionCellBuilderAction.setEnabled(false);
					}
				}
			} else {
				restrictionCellBuilderAction.setEnabled(false);
			}
		} else {
			restrictionCellBuilderAction.setEnabled(false);
		}
	}

	/**
	 * True only when the table is enabled, allows both row and column selection, and has exactly
	 * one selected row and one selected column; two selected columns in one row give false.
	 */
	public boolean isSingleSelection(final JTable tablePanel) {
		return tablePanel.isEnabled() && tablePanel.getRowSelectionAllowed() && tablePanel.getSelectedRowCount() == 1 && tablePanel.getColumnSelectionAllowed()
				&& tablePanel.getSelectedColumnCount() == 1;
	}

	private MJResultScrollPane simpleQueryTablePane;

	/**
	 * No border and no scrollbars: the one row is always fully shown, and horizontal movement
	 * comes from the connected result viewport.
	 */
	private MJResultScrollPane getSimpleQueryTablePane() {
		if (simpleQueryTablePane == null) {
			simpleQueryTablePane = new MJResultScrollPane(this);
			simpleQueryTablePane.setViewportView(getSimpleQueryTable());
			final EmptyBorder border = new EmptyBorder(0, 0, 0, 0);
			simpleQueryTablePane.setBorder(border);
			simpleQueryTablePane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			simpleQueryTablePane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}
		return simpleQueryTablePane;
	}

	private MJResultScrollPane resultPane;

	/**
	 * Built on first use around the result table, with no border and with the null and cancel
	 * bindings on the pane.
	 */
	protected MJResultScrollPane getResultTablePane() {
		if (resultPane == null) {
			resultPane = new MJResultScrollPane(this);
			resultPane.setViewportView(getResultTable());
			final EmptyBorder border = new EmptyBorder(0, 0, 0, 0);
			resultPane.setBorder(border);
			addNullAndCancelActions(resultPane);
		}
		return resultPane;
	}

	private MJResultTable resultTable;

	/**
	 * getCellEditor asks the parent for row + 1, matching the one-row offset of the result table
	 * model. The header is sized to zero height so that only the simple query header shows.
	 */
	public MJResultTable getResultTable() {
		if (resultTable == null) {
			final MJResultTableModel tableModel = getResultTableModel();
			resultTable = new MJResultDataTable(mtext, tableModel, getResultTableColumnModel(tableModel), this, searchHandler, dialogEditMenu, usePreWorkAreaUserSettings,
					useDefaultPreWorkAreaUserSettings) {
				@Override
				public TableCellEditor getCellEditor(final int row, final int column) {
					return super.getCellEditor(row + 1, column);
				}
			};
			final JTableHeader resultTableKeader = resultTable.getTableHeader();
			resultTableKeader.setMaximumSize(new Dimension(resultTableKeader.getMaximumSize().width, 0));
			resultTableKeader.setPreferredSize(new Dimension(resultTableKeader.getPreferredSize().width, 0));
			resultTableKeader.setMinimumSize(new Dimension(resultTableKeader.getMinimumSize().width, 0));
			addCancelActions(resultTable);
			addCtrlF3FindActions(resultTable);
			addMoreActions(resultTable);
		}
		return resultTable;
	}

	/**
	 * Any change to the criteria table disables more; only a completed find enables it again.
	 */
	@Override
	protected void restrictionTableChanged(final TableModelEvent e) {
		moreAction.setEnabled(false);
	}

	/**
	 * Same rule as restrictionTableChanged, for callers that change restriction data outside the
	 * table.
	 */
	public void restrictionDataChanged() {
		moreAction.setEnabled(false);
	}

	/**
	 * Also ends editing in the simple query table, where JTable.editingStopped writes the editor's
	 * value into the model and removes the editor.
	 */
	@Override
	public void stopRestrictionsTableEditing() {
		super.stopRestrictionsTableEditing();
		getSimpleQueryTable().editingStopped(null);
	}

	private MJResultTableColumnModel resultTableColumnModel;

	/**
	 * Asserts the model already exists, so the overload taking a table model must have run first,
	 * as getResultTable and getSimpleQueryTable do.
	 */
	public MJResultTableColumnModel getResultTableColumnModel() {
		MDebugUtils.rt_assert(resultTableColumnModel != null);
		return resultTableColumnModel;
	}

	/**
	 * Creates the model on the first call; later calls return it and ignore the argument.
	 */
	public MJResultTableColumnModel getResultTableColumnModel(final AbstractTableModel tableModel) {
		if (resultTableColumnModel == null) {
			MDebugUtils.rt_assert(tableModel != null);
			resultTableColumnModel = new MJResultTableColumnModel(tableModel, searchHandler, getResultModel(), this);
		}
		return resultTableColumnModel;
	}

	/**
	 * One saved slot shared by both tables, so each save must be restored before the other table
	 * is saved.
	 */
	int selectedRow;
	int selectedColumn;

	/**
	 * Saves the anchor indexes of the row and column selections, not the full selection ranges.
	 */
	public void saveCursor(final JTable table) {
		selectedRow = table.getSelectionModel().getAnchorSelectionIndex();
		selectedColumn = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
	}

	/**
	 * Clamps the saved cell to the table's current size before selecting it. With a saved row of 7
	 * and only 5 rows left, row 4 is selected; the column bound comes from the result table
	 * model's column count.
	 */
	public void restoreCursor(final JTable table) {
		final ListSelectionModel rows = table.getSelectionModel();
		final ListSelectionModel columns = table.getColumnModel().getSelectionModel();
		final int lastRow = table.getRowCount() - 1;
		if (selectedRow > lastRow) {selectedRow = lastRow;}
		final int lastColumn = getResultTableModel().getColumnCount() - 1;
		if (selectedColumn > lastColumn) {selectedColumn = lastColumn;}
		rows.setSelectionInterval(selectedRow, selectedRow);
		columns.setSelectionInterval(selectedColumn, selectedColumn);
	}

	public void saveResultTableCursor() {
		saveCursor(getResultTable());
	}

	public void restoreResultTableCursor() {
		restoreCursor(getResultTable());
	}

	public void saveSimpleQueryCursor() {
		saveCursor(getSimpleQueryTable());
	}

	public void restoreSimpleQueryCursor() {
		restoreCursor(getSimpleQueryTable());
	}

	private MJResultTableModel resultTableModel;

	/**
	 * Every row access goes one row further into the result model, so callers of this model never
	 * see the criteria row.
	 */
	public MJResultTableModel getResultTableModel() {
		if (resultTableModel == null) {
			// Row 0 of the result model holds the simple query row
			resultTableModel = new MJResultTableModel(getResultModel(), this, false) {

				@Override
				public Object getValueAt(final int row, final int column) {
					// Table row 0 reads result-model row 1, the first result.
					return super.getValueAt(row + 1, column);
				}

				@Override
				public int getRowCount() {
					// With the criteria row and 5 results in the result model, the table shows 5
					// rows.
					return super.getRowCount() - 1;
				}

				@Override
				public void setValueAt(final Object value, final int row, final int column) {
					super.setValueAt(value, row + 1, column);
				}

				@Override
				public boolean isValueAvailableAt(final int row, final int column) {
					return super.isValueAvailableAt(row + 1, column);
				}

				@Override
				public boolean isCellEditable(final int row, final int column) {
					return super.isCellEditable(row + 1, column);
				}
			};
		}
		return resultTableModel;
	}

	private MouseListener resultTableMouseListener;

	/**
	 * Created on first request and wired to the Enter submit action; it is handed out but not
	 * attached by this class.
	 */
	public MouseListener getResultTableMouseListener() {
		if (resultTableMouseListener == null) {
			resultTableMouseListener = new MJResultTableMouseListener(getSubmitResultRowAction());
		}
		return resultTableMouseListener;
	}


	/**
	 * A double click submits the current row through the submit action, passing a null event.
	 */
	protected static class MJResultTableMouseListener extends MouseAdapter {
		private final Action submitResultRowAction;

		public MJResultTableMouseListener(final Action submitResultRowAction) {
			MDebugUtils.rt_assert(submitResultRowAction != null);
			this.submitResultRowAction = submitResultRowAction;
		}

		@Override
		public void mouseClicked(final MouseEvent e) {
			if (e.getClickCount() > 1) {
				submitResultRowAction.actionPerformed(null);
			}
		}
	}

	// Action implementations
	public static abstract class MJFindAction extends MJAbstractRestrictionAction {
		private final MRestrictionHandler restrictionHandler;
		private final MJSearch search;

		/**
		 * Both the restriction handler and the owning search are asserted to be non-null; the find
		 * action itself comes from the handler passed to the superclass.
		 */
		public MJFindAction(final MBasicSearchAction findAction, final KeyStroke f3, final Icon icon, final MRestrictionHandler restrictionHandler, final MJSearch search) {
			super(findAction, f3, icon);
			MDebugUtils.rt_assert(restrictionHandler != null);
			MDebugUtils.rt_assert(search != null);
			this.restrictionHandler = restrictionHandler;
			this.search = search;
		}

		/**
		 * Hooks for subclasses. beforeFind runs just before execution, afterFind after it in every
		 * case including an invalid criterion, and afterSelect only when results exist after the
		 * selection step.
		 */
		public void beforeFind() {
		}

		public void afterFind() {
		}

		public void afterSelect() {
		}

		/**
		 * Commits open edits and clears the result selection at once, then runs the search on a
		 * later event turn with a wait cursor, and selects and scrolls the results one turn after
		 * that.
		 */
		@Override
		public void actionPerformedImpl(final ActionEvent ev) {
			search.stopRestrictionsTableEditing();
			search.getResultTable().clearSelection();

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					final JRootPane rootPane = search.getRootPane();
					final Cursor cursor = search.getCursor();
					try {
						rootPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						beforeFind();
						try {
							restrictionHandler.getFindAction().execute();
						} catch (final MRestrictionHandler.RestrictionsModel.InvalidCriterionException ex) {
							search.InvalidCriterionExceptionAlert(ex);
							return;
						} catch (final NotLoggedInException ex) {
							// Login and external errors are reported, after which the flow
							// continues, enabling more and attempting the selection step.
							MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(search), ex);
						} catch (final MExternalError ex) {
							MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(search), ex);
						}
					} finally {
						rootPane.setCursor(cursor);
						afterFind();
					}
					// More becomes enabled only after a find; criteria edits disable it again
					// through restrictionTableChanged and restrictionDataChanged.
					search.moreAction.setEnabled(true);

					// Queued again, so selection and scrolling run after any events posted while
					// the find was executing.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							final int rows = search.getResultTableModel().getRowCount();
							final JTable resultTable = search.getResultTable();
							if (rows > 0) {
								search.getFocusComponentAfterFind().requestFocusInWindow();
								if (search.setSelectionInResultTableAfterFind()) {
									search.selectFirstCell(resultTable);
								}
								// Scrolls to the first result cell, whether or not the subclass
								// asked for a selection.
								final Rectangle rect = resultTable.getCellRect(0, 0, false);
								if (rect != null) {
									resultTable.scrollRectToVisible(rect);
								}
								afterSelect();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Subclasses may return another component to receive focus after find and more; by default it
	 * is the result table.
	 */
	protected JComponent getFocusComponentAfterFind() {
		return resultTable;
	}

	/**
	 * Shows the find pane's state in its icon and moves focus into the active table; the pane is
	 * not opened or closed by this class.
	 */
	public static abstract class MJShowHideFindPaneAction<T extends MJSearch> extends MJAbstractAction {
		protected final T search;
		private final JSplitPane searchSplitPane;

		/**
		 * The icon follows the divider location: a location above 0 gives the close icon, while 0
		 * or a negative value gives the open icon.
		 */
		private void updateIcon() {
			if (searchSplitPane != null) {
				Icon icon;
				if (searchSplitPane.getDividerLocation() > 0) {
					icon = MJClientGUIUtils.getIcon("closeFind");
				} else {
					icon = MJClientGUIUtils.getIcon("openFind");
				}
				putValue(SMALL_ICON, icon);
			}
		}

		/**
		 * Uses the handler's search title as name and tooltip, with the menu shortcut plus F as
		 * accelerator; a null split pane just leaves the open icon.
		 */
		public MJShowHideFindPaneAction(final MSearchHandler searchHandler, final JSplitPane searchFieldSplitPane, final T search) {
			super(searchHandler.getSearchTitle());
			final KeyStroke accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_F, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet());
			final Icon icon = MJClientGUIUtils.getIcon("openFind");

			setAccelerator(accelerator);
			setDescription(MJGuiUtils.getToolTipText(searchHandler.getSearchTitle(), accelerator));
			putValue(SMALL_ICON, icon);
			putValue(NAME, searchHandler.getSearchTitle());

			this.search = search;
			this.searchSplitPane = searchFieldSplitPane;

			// Update the icon when the divider moves
			if (searchFieldSplitPane != null) {
				searchFieldSplitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {
					@Override
					public void propertyChange(final PropertyChangeEvent evt) {
						updateIcon();
					}
				});
			}

			updateIcon();
		}

		/**
		 * Only queues focus into the active table; subclasses that also move the divider must do
		 * that themselves.
		 */
		@Override
		public void actionPerformed(final ActionEvent ev) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					search.setFocusInActiveTable();
				}
			});
		}
	}

	/**
	 * Built once from F3 and the platform's menu shortcut mask, then reused by every find action
	 * and binding.
	 */
	private static KeyStroke ctrlF3;

	private static KeyStroke getCtrlF3() {
		if (ctrlF3 == null) {
			ctrlF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet());
		}
		return ctrlF3;
	}

	private static final String FIND_ACTION = "FIND_ACTION";

	/**
	 * An inner class, so afterFind can reach this pane's searchHistory.
	 */
	public class MJDoSearchAction extends MJFindAction {

		public MJDoSearchAction(final MRestrictionHandler restrictionHandler, final MJSearch search) {
			super(restrictionHandler.getFindAction(), getCtrlF3(), MJClientGUIUtils.getIcon("searchFind"), restrictionHandler, search);

			// Bound both when focus is anywhere in the window and when it is inside this pane,
			// both mapped to the FIND_ACTION entry in this pane's action map.
			search.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(getCtrlF3(), FIND_ACTION);
			MJGuiUtils.addKeyStrokeDisposeAction(search, getCtrlF3());

			// Also bind the key while a descendant has focus
			search.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(getCtrlF3(), FIND_ACTION);
			search.getActionMap().put(FIND_ACTION, this);
		}

		/**
		 * Pushes the state found by the just-finished search onto the history; this also happens
		 * after an invalid criterion, since afterFind runs from a finally block.
		 */
		@Override
		public void afterFind() {
			super.afterFind();
			if (searchHistory != null) {
				searchHistory.pushPast(getSearchHistoryState());
			}
		}
	}

	/**
	 * Fetches more results with plain F3. It is enabled only while the result tab is showing, and
	 * it moves focus whenever the tab changes.
	 */
	public static class MJMoreAction extends MJAbstractRestrictionAction implements ChangeListener {
		private final MSearchHandler searchHandler;
		private final MJSearch search;

		/**
		 * Registering with the tabbed pane builds it if needed, and the stateChanged call brings
		 * enabling and focus in step with the selected tab from the start.
		 */
		public MJMoreAction(final MSearchHandler searchHandler, final MJSearch search) {
			super(searchHandler.getMoreAction(), KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), MJClientGUIUtils.getIcon("searchMore"));
			this.searchHandler = searchHandler;
			this.search = search;
			search.getTabbedPane().addChangeListener(this);
			stateChanged(null);
		}

		public void beforeFindMore() {
		}

		public void afterFindMore() {
		}

		@Override
		public void actionPerformedImpl(final ActionEvent ev) {
			// Commits an open simple query edit first, passing a null event.
			search.getSimpleQueryTable().editingStopped(null);

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					final JTable resultTable = search.getResultTable();
					try {
						final TableModel tableModel = search.getResultTableModel();
						// The row count before fetching marks where new rows start.
						final int rows = tableModel.getRowCount();

						final JRootPane rootPane = search.getRootPane();
						final Cursor cursor = search.getCursor();
						try {
							rootPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							beforeFindMore();
							try {
								searchHandler.getMoreAction().execute();
							} catch (final NotLoggedInException ex) {
								MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(search), ex);
							} catch (final MExternalError ex) {
								MClientGlobals.caughtException(MJDialogUtil.createComponentReferenceIf(search), ex);
							}
						} finally {
							rootPane.setCursor(cursor);
							afterFindMore();
						}
						// If the subclass selects after find, the first new row is selected. Going
						// from 50 to 80 rows selects row 50; if no rows were added, row 50 does
						// not exist and nothing changes.
						if (search.setSelectionInResultTableAfterFind()) {
							search.selectResultRow(rows);
							resultTable.requestFocusInWindow();
						} else {
							search.setFocusInActiveTable();
						}
						// Scrolls to the last row and then back to row rows. The later call wins,
						// so going from 50 to 80 leaves row 50, the first new row, in view.
						final int tableModelAfterFind = tableModel.getRowCount();
						if (tableModelAfterFind > 0) {
							search.getFocusComponentAfterFind().requestFocusInWindow();
							final Rectangle rect = resultTable.getCellRect(tableModelAfterFind - 1, 0, false);
							if (rect != null) {
								resultTable.scrollRectToVisible(rect);
							}
						}
						if (rows > 0) {
							final Rectangle rect = resultTable.getCellRect(rows, 0, false);
							if (rect != null) {
								resultTable.scrollRectToVisible(rect);
							}
						}
					} catch (final MRestrictionHandler.RestrictionsModel.InvalidCriterionException ex) {
						search.InvalidCriterionExceptionAlert(ex);
						return;
					}
				}
			});
		}

		/**
		 * search is null only while the superclass constructor runs, before the field is set, so
		 * any setEnabled call then yields disabled; afterwards the action stays off outside the
		 * result tab.
		 */
		@Override
		public void setEnabled(final boolean newValue) {
			final boolean selectedTabIsResult = (search == null) ? false : (search.getTabbedPane().getSelectedComponent() == search.resultPanel);
			super.setEnabled(selectedTabIsResult && newValue);
		}

		/**
		 * Passes true so that only the tab check decides enabling, then queues focus into the
		 * table of the new tab.
		 */
		@Override
		public void stateChanged(final ChangeEvent e) {
			setEnabled(true);
			final boolean selectedTabIsResult = (search.getTabbedPane().getSelectedComponent() == search.resultPanel);
			if (!selectedTabIsResult) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						search.getRestrictionsTable().requestFocusInWindow();
					}
				});
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						search.getResultTable().requestFocusInWindow();
					}
				});
			}
		}
	}

	public static class MJExportAction extends MJAbstractRestrictionAction {
		private final MSearchHandler.ExportAction exportAction;
		private final MJSearch search;

		MJExportAction(final MSearchHandler.ExportAction exportAction, final MJSearch search) {
			super(exportAction);
			MDebugUtils.rt_assert(exportAction != null);
			MDebugUtils.rt_assert(search != null);
			this.exportAction = exportAction;
			this.search = search;
		}

		/**
		 * Runs on the calling thread with a wait cursor; every outcome, including each error path,
		 * restores the cursor.
		 */
		@Override
		public void actionPerformedImpl(final ActionEvent ev) {
			final JRootPane rootPane = search.getRootPane();
			final Cursor cursor = search.getCursor();
			try {
				rootPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				exportAction.execute();
			} catch (final NotLoggedInException ex) {
				MClientGlobals.caughtException(MJDialogUtil.createComponentReference(search), ex);
				return;
			} catch (final MExternalError ex) {
				MClientGlobals.caughtException(MJDialogUtil.createComponentReference(search), ex);
				return;
			} catch (final MRestrictionHandler.RestrictionsModel.InvalidCriterionException ex) {
				search.InvalidCriterionExceptionAlert(ex);
				return;
			} finally {
				rootPane.setCursor(cursor);
			}
		}
	}

	public static class MJSubmitResultRowAction extends MJRestrictionAction {
		private final MSearchHandler.ResultModel resultModel;
		private final MJSearch search;

		public MJSubmitResultRowAction(final MSearchHandler.ResultModel resultModel, final MJSearch search) {
			MDebugUtils.rt_assert(search != null);
			this.search = search;
			this.resultModel = resultModel;
			// The name is a fixed literal rather than text from mtext, and the accelerator is
			// Enter without modifiers.
			putValue(Action.NAME, "Submit result row");
			setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		}

		@Override
		protected void actionPerformedSafe(final ActionEvent ev) {
			// A KeySelectedException ends the submit silently; login and external errors are
			// reported globally.
			try {
				submitResultRow();
			} catch (final MGlobalDataModel.KeySelectedCallback.KeySelectedException ex) {
				// Ignored
			} catch (final NotLoggedInException ex) {
				MClientGlobals.caughtException(ex);
			} catch (final MExternalError ex) {
				MClientGlobals.caughtException(ex);
			}
		}

		/**
		 * Returns true only when a row was handed to the result model; an anchor of -1 or an empty
		 * table gives false. The anchor alone decides, so with the anchor at 5, row 5 is submitted
		 * whatever else is selected, and listeners of this pane are then told.
		 */
		protected boolean submitResultRow() throws MGlobalDataModel.KeySelectedCallback.KeySelectedException, NotLoggedInException, MExternalError {
			final int anchorSelectionIndex = search.getResultTable().getSelectionModel().getAnchorSelectionIndex();
			if (anchorSelectionIndex < 0) {
				return false;
			}
			final int rowCount = search.getResultTableModel().getRowCount();
			if (rowCount > 0) {
				resultModel.selectRow(anchorSelectionIndex);
				search.fireActionPerformed();
				return true;
			}
			return false;
		}

		public MJSearch getSearch() {
			return search;
		}
	}

	public static class MJSelectColumnsAction extends MJRestrictionAction {
		private final MSearchHandler searchHandler;
		private final MText mtext;
		private final MJSearch search;

		public MJSelectColumnsAction(final MSearchHandler searchHandler, final MText mtext, final MJSearch search) {
			MDebugUtils.rt_assert(searchHandler != null);
			MDebugUtils.rt_assert(mtext != null);
			MDebugUtils.rt_assert(search != null);
			this.searchHandler = searchHandler;
			this.mtext = mtext;
			this.search = search;
			putValue(NAME, mtext.ColumnSelectionDots());
			putValue(SHORT_DESCRIPTION, mtext.ColumnSelectionDots());
			putValue(SMALL_ICON, MJClientGUIUtils.getIcon("searchSelectColumns"));
		}

		@Override
		protected void actionPerformedSafe(final ActionEvent ev) {
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(ev.getSource(), new Runnable() {
				@Override
				public void run() {
					final MSearchHandler.ResultModel resultModel = searchHandler.getResultModel();

					// Offers every search field of the handler, not only those currently shown as
					// columns.
					final MBasicFieldList fieldList = new MBasicFieldList() {
						@Override
						public int getCount() {
							return searchHandler.getSearchFieldCount();
						}

						@Override
						public MBasicFieldList.Field get(final int fieldIndex) {
							return searchHandler.getSearchField(fieldIndex);
						}
					};

					final MCFieldChooser fieldChooserModel = new MCFieldChooser(fieldList);
					final MJFieldChooser fieldChooser = MJFieldChooser.create(mtext, fieldChooserModel);

					// Preselects the current result columns by their search-field index, in
					// result-model order.
					final int fieldCount = resultModel.getFieldCount();
					final int[] fieldIndexes = new int[fieldCount];
					for (int i = 0; i < fieldCount; ++i) {
						fieldIndexes[i] = resultModel.getField(i).getIndex();
					}

					fieldChooserModel.setChosen(fieldIndexes);

					// The dialog is 700 by 500, centred and resizable; a dialog that cannot be
					// created or is forcibly closed leaves the columns unchanged.
					final MJOptionPane dialog = new MJOptionPane(fieldChooser, JOptionPane.DEFAULT_OPTION, JOptionPane.OK_CANCEL_OPTION);
					try {
						final JDialog modalDialog = dialog.createDialog(MJDialogUtil.createComponentReferenceIf(search), mtext.ColumnSelection());
						modalDialog.setSize(700, 500);
						MJWindowUtil.centerWindow(modalDialog);
						modalDialog.setResizable(true);

						try {
							MJDialogUtil.setVisibleShowing(modalDialog);

							final Object selectedValue = dialog.getValue();
							// Only an Integer equal to YES_OPTION counts as OK; OK_OPTION has the
							// same value, while cancel, closing the window or a null value leave
							// the columns unchanged.
							final boolean okPressed = selectedValue == null ? false : (selectedValue instanceof Integer) ? ((Integer)selectedValue).intValue() == JOptionPane.YES_OPTION ? true
									: false : false;

							if (okPressed) {
								final MCFieldChooser.FieldListModel chosenFields = fieldChooserModel.getChosen();
								final int chosenFieldCount = chosenFields.getFieldCount();
								final MSearchHandler.SearchField[] selectedFields = new MSearchHandler.SearchField[chosenFieldCount];
								for (int i = 0; i < chosenFieldCount; ++i) {
									selectedFields[i] = (MSearchHandler.SearchField)chosenFields.getFCField(i).getBasicField();
								}
								// The result columns are replaced in the order the chooser lists
								// them.
								resultModel.setFields(selectedFields);
							}
						} catch (final MJDialog.MJDialogForciblyClosed ex) {
							// Dialog closed
						}
					} catch (final MJOptionPane.MJCannotCreateDialog cde) {
						// Nothing
					}
				}
			});
		}
	}

	/**
	 * Base for actions on a single result row. Enabling is recomputed on tab changes, on row or
	 * column selection changes and on table model changes, and it is always false unless the
	 * result table is the active table.
	 */
	public static abstract class MJSearchResultTableAction extends MJRestrictionAction implements ChangeListener {

		protected final MJSearch search;

		public MJSearchResultTableAction(final MJSearch search) {
			MDebugUtils.rt_assert(search != null);
			this.search = search;
			initialize();
		}

		public MJSearchResultTableAction(final String title, final MJSearch search) {
			super(title);
			MDebugUtils.rt_assert(search != null);
			this.search = search;
			initialize();
		}

		public MJSearchResultTableAction(final String title, final Icon icon, final MJSearch search) {
			super(title, icon);
			MDebugUtils.rt_assert(search != null);
			this.search = search;
			initialize();
		}

		/**
		 * Every enable request, including those from subclasses, is ANDed with the result table
		 * being the active one.
		 */
		@Override
		public void setEnabled(final boolean newValue) {
			final boolean selectedTabIsResult = (search.getActiveTable() == search.getResultTable());
			super.setEnabled(selectedTabIsResult && newValue);
		}

		private void initialize() {
			setEnabled(false);
			search.getTabbedPane().addChangeListener(this);
			addSelectionListener();
			addTableModelListener();
		}

		/**
		 * Enabled only when row selection is allowed and exactly one row is selected.
		 */
		protected void enableDisableFromSelection() {
			final JTable resultTable = search.getResultTable();
			if (!resultTable.getRowSelectionAllowed() || !(resultTable.getSelectedRowCount() == 1)) {
				setEnabled(false);
			} else {
				final int selectedRow = resultTable.getSelectedRow();
				final boolean validRowSelected = selectedRow > -1;
				setEnabled(validRowSelected);
			}
		}

		private void addSelectionListener() {
			final JTable resultTable = search.getResultTable();
			final ListSelectionListener listSelectionListener = new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					enableDisableFromSelection();
				}
			};
			resultTable.getSelectionModel().addListSelectionListener(listSelectionListener);
			resultTable.getColumnModel().getSelectionModel().addListSelectionListener(listSelectionListener);
		}

		/**
		 * An empty table in either dimension disables the action; otherwise the selection rule
		 * decides.
		 */
		private void addTableModelListener() {
			final JTable resultTable = search.getResultTable();
			resultTable.getModel().addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(final TableModelEvent e) {
					final JTable resultTable = search.getResultTable();
					final int rowCount = resultTable.getRowCount();
					final int columnCount = resultTable.getColumnCount();
					if (rowCount == 0 || columnCount == 0) {
						setEnabled(false);
					} else {
						if (rowCount > 0 && columnCount > 0) {
							enableDisableFromSelection();
						}
					}
				}
			});
		}

		@Override
		public void stateChanged(final ChangeEvent e) {
			enableDisableFromSelection();
		}

	}

	/**
	 * Turns the value in the selected result cell into a new criterion at the end of the
	 * restrictions and then shows the advanced tab.
	 */
	public static class MJDrillDownAction extends MJSearchResultTableAction {

		public MJDrillDownAction(final MText mtext, final MJSearch search) {
			super(search);
			MDebugUtils.rt_assert(mtext != null);
			putValue(NAME, mtext.AddValueAsCriterion());
		}

		/**
		 * Narrows the base rule: it also needs column selection allowed, a selected column, one
		 * selected row and a value available at that cell (in model column terms).
		 */
		@Override
		protected void enableDisableFromSelection() {
			super.enableDisableFromSelection();
			if (isEnabled()) {
				final JTable resultTable = search.getResultTable();
				final boolean hasSelectionPrivilege = resultTable.getRowSelectionAllowed() && resultTable.getColumnSelectionAllowed();
				final int selectedRow = resultTable.getSelectedRow();
				final int selectedColumn = resultTable.getSelectedColumn();
				final int selectedRowCount = resultTable.getSelectedRowCount();
				final int selectedColumnCount = resultTable.getSelectedColumnCount();
				setEnabled(hasSelectionPrivilege && (selectedRow != -1) && (selectedColumn != -1) && (selectedRowCount == 1) && (selectedColumnCount > 0)
						&& (search.getResultTableModel().isValueAvailableAt(selectedRow, resultTable.convertColumnIndexToModel(selectedColumn))));
			}
		}

		@Override
		protected void actionPerformedSafe(final ActionEvent ev) {
			final JTable resultTable = search.getResultTable();
			final int selectedRow = resultTable.getSelectedRow();
			// selectedColumn is a model index used for value lookups, while the TableColumn below
			// is fetched by view index; the two differ once columns are reordered.
			final int selectedColumn = resultTable.convertColumnIndexToModel(resultTable.getSelectedColumn());

			if (!search.getResultTableModel().isValueAvailableAt(selectedRow, selectedColumn)) {
				return;
			}

			// Create restriction
			final TableColumn tableColumn = resultTable.getColumnModel().getColumn(resultTable.getSelectedColumn());
			final MSearchHandler.SearchField searchField = search.getResultTableColumnModel().fieldForColumn(tableColumn);
			final Object value = search.getResultTableModel().getValueAt(selectedRow, selectedColumn);
			final MRestrictionHandler.Restriction restriction =
					search.restrictionsModel.insertRestrictionComponent(search.restrictionsModel.getRestrictionComponentCount(), searchField).getRestriction();
			// The value is applied according to the restriction type: boolean values directly,
			// enum values as a literal index, everything else as a text criterion.
			if (restriction instanceof MRestrictionHandler.BooleanRestriction) {
				((MRestrictionHandler.BooleanRestriction)restriction).setCriterion((Boolean)value);
			} else if (restriction instanceof MRestrictionHandler.EnumRestriction) {
				((MRestrictionHandler.MultiRestriction)restriction).insertCriterion(0);
				final MEnumType enumType = ((MRestrictionHandler.EnumRestriction)restriction).getEnumType();
				final String literal = (String)value;
				// Looks up the literal index by string equality. If no literal matches, the
				// inserted criterion stays as it was created.
				for (int j = 0, l = enumType.getLiteralCount(); j < l; ++j) {
					if (literal.equals(enumType.getLiteral(j))) {
						((MRestrictionHandler.EnumRestriction)restriction).setCriterion(0, j, true);
						break;
					}
				}
			} else {
				((MRestrictionHandler.MultiRestriction)restriction).insertCriterion(0);
				((MRestrictionHandler.TextRestriction)restriction).setCriterion(0, (String)value);
			}

			// Switch to advanced search
			search.getTabbedPane().setSelectedIndex(ADVANCEDSEARCHPANE);

		}
	}

	/**
	 * Adds an empty criterion for the selected column's field, starts editing it and shows the
	 * advanced tab.
	 */
	public static class MJAddCriterionAction extends MJSearchResultTableAction {

		public MJAddCriterionAction(final MText mtext, final MJSearch search) {
			super(search);
			MDebugUtils.rt_assert(mtext != null);
			putValue(NAME, mtext.AddCriterionForField());
		}

		@Override
		protected void actionPerformedSafe(final ActionEvent ev) {
			final JTable resultTable = search.getResultTable();
			// convertColumnIndexToModel returns -1 unchanged when no column is selected, so the
			// action does nothing then.
			final int selectedColumn = resultTable.convertColumnIndexToModel(resultTable.getSelectedColumn());

			if (selectedColumn > -1) {
				// Create restriction
				final TableColumn tableColumn = resultTable.getColumnModel().getColumn(resultTable.getSelectedColumn());
				final MSearchHandler.SearchField searchField = search.getResultTableColumnModel().fieldForColumn(tableColumn);
				// The ghosts that the tab switch below would clean up go first, so insertAt stays the new row
				search.stopEditingInSimpleQueryTable();
				search.getSimpleQueryTable().cleanUpGhosts();
				final int insertAt = search.restrictionsModel.getRestrictionComponentCount();
				search.restrictionsModel.insertRestrictionComponent(insertAt, searchField);

				// Selects column 1 of the new row and opens its editor there.
				search.getRestrictionsTable().changeSelection(insertAt, 1, false, false); //set cell selection
				search.getRestrictionsTable().editCellAt(insertAt, 1); //start editor

				// Switch to advanced search
				search.getTabbedPane().setSelectedIndex(ADVANCEDSEARCHPANE);

			}
		}
	}

	/**
	 * The sort actions do nothing themselves. Selection travels through the shared toggle models,
	 * and the change listener added in getButtonPane turns it into the search order.
	 */
	public static class MJSortAscendingAction extends MJRestrictionAction {
		public MJSortAscendingAction(final MText mtext) {
			putValue(NAME, MMessage.removeAmpersands(mtext.AscendingSort()));
		}

		@Override
		protected void actionPerformedSafe(final ActionEvent ev) {
		}
	}

	public static class MJSortDescendingAction extends MJRestrictionAction {
		public MJSortDescendingAction(final MText mtext) {
			putValue(NAME, MMessage.removeAmpersands(mtext.DescendingSort()));
		}

		@Override
		protected void actionPerformedSafe(final ActionEvent ev) {
		}

	}

	/**
	 * Listeners told by fireActionPerformed when a result row has been submitted.
	 */
	private final ArrayList<ActionListener> actionListeners = new ArrayList<ActionListener>();

	public void addActionListener(final ActionListener listener) {
		actionListeners.add(listener);
	}

	public void removeActionListener(final ActionListener listener) {
		actionListeners.remove(listener);
	}

	/**
	 * Delivers one event with this pane as the source. A listener must not add or remove listeners
	 * during delivery, because the list's iterator would throw ConcurrentModificationException.
	 */
	protected void fireActionPerformed() {
		final ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
		for (final ActionListener listener : actionListeners) {
			listener.actionPerformed(event);
		}
	}

	/**
	 * Replaces any row selection with the single given row; the row must not be negative.
	 */
	public void selectRow(final JTable table, final int row) {
		MDebugUtils.rt_assert(table != null);
		MDebugUtils.rt_assert(row >= 0);
		final ListSelectionModel selectionModel = table.getSelectionModel();
		MDebugUtils.rt_assert(selectionModel != null);
		selectionModel.setSelectionInterval(row, row);
	}

	/**
	 * Rows past the model's count are ignored. A row outside the current selection range becomes
	 * the only selected row, with the column selection collapsed to its lowest column; with rows
	 * 3..6 selected, row 8 is selected alone, while row 5 only becomes the editing row.
	 */
	public void selectRowIfOutsideSelection(final JTable table, final int row) {
		MDebugUtils.rt_assert(table != null);
		MDebugUtils.rt_assert(row >= 0);
		final ListSelectionModel selectionModel = table.getSelectionModel();
		MDebugUtils.rt_assert(selectionModel != null);
		if (row < table.getModel().getRowCount()) {
			if (row < selectionModel.getMinSelectionIndex() || row > selectionModel.getMaxSelectionIndex()) {
				final TableColumnModel columnModel = table.getColumnModel();
				MDebugUtils.rt_assert(columnModel != null);
				final ListSelectionModel columnSelectionModel = columnModel.getSelectionModel();
				MDebugUtils.rt_assert(columnSelectionModel != null);
				selectionModel.setSelectionInterval(row, row);
				columnSelectionModel.setSelectionInterval(columnSelectionModel.getMinSelectionIndex(), columnSelectionModel.getMinSelectionIndex());
			} else {
				table.setEditingRow(row);
			}
		}
	}

	/**
	 * Columns past the column model's count are ignored; otherwise the given column becomes the
	 * only selected column.
	 */
	public void selectColumn(final JTable table, final int column) {
		MDebugUtils.rt_assert(table != null);
		MDebugUtils.rt_assert(column >= 0);
		final TableColumnModel columnModel = table.getColumnModel();
		MDebugUtils.rt_assert(columnModel != null);
		if (column < columnModel.getColumnCount()) {
			final ListSelectionModel columnSelectionModel = columnModel.getSelectionModel();
			MDebugUtils.rt_assert(columnSelectionModel != null);
			columnSelectionModel.setSelectionInterval(column, column);
		}
	}

	/**
	 * Used by more to select the first new row, with the same rules as
	 * selectRowIfOutsideSelection.
	 */
	public void selectResultRow(final int row) {
		final MJResultTable resultTable = getResultTable();
		MDebugUtils.rt_assert(resultTable != null);
		selectRowIfOutsideSelection(resultTable, row);
	}

	public void deSelectResultRow() {
		final JTable resultTable = getResultTable();
		MDebugUtils.rt_assert(resultTable != null);
		final ListSelectionModel selectionModel = resultTable.getSelectionModel();
		MDebugUtils.rt_assert(selectionModel != null);
		selectionModel.setSelectionInterval(-1, -1);
	}

	protected static enum ActiveInResultTab {
		SIMPLERESTRICTIONTABLE,
		RESULTTABLE;
	};

	/**
	 * Starts on the simple query row; focus, arrow keys and setActiveTableInResultTab change it.
	 */
	private ActiveInResultTab activeInResultTab = ActiveInResultTab.SIMPLERESTRICTIONTABLE;

	/**
	 * The table within the result tab that getActiveTable returns while that tab is selected.
	 */
	private MJTable getActiveTableInResultPane() {
		switch (activeInResultTab) {
		case SIMPLERESTRICTIONTABLE:
			return getSimpleQueryTable();
		case RESULTTABLE:
			return getResultTable();
		default:
			return null;
		}
	}

	/**
	 * Records the choice; focus is forced into that table only when the result tab is the one
	 * currently showing.
	 */
	public void setActiveTableInResultTab(final ActiveInResultTab activeInResultTab) {
		this.activeInResultTab = activeInResultTab;
		switch (getTabbedPane().getSelectedIndex()) {
		case RESULTSEARCHPANE:
			setFocusInActiveTable(true);
			break;
		default:
			break;
		}
	}

	/**
	 * The restrictions table on the advanced tab, the recorded table on the result tab, and null
	 * for any other index, such as -1 when no tab is selected.
	 */
	public MJTable getActiveTable() {
		switch (getTabbedPane().getSelectedIndex()) {
		case RESULTSEARCHPANE:
			return getActiveTableInResultPane();
		case ADVANCEDSEARCHPANE:
			return getRestrictionsTable();
		default:
			return null;
		}
	}

	/**
	 * Does nothing when the table already has focus. With force it uses requestFocus, otherwise
	 * requestFocusInWindow, which does not bring the window forward.
	 */
	protected void setFocusInActiveTable(final boolean force) {
		final JTable activeTable = getActiveTable();
		if (activeTable != null && !activeTable.hasFocus()) {
			if (force) {
				activeTable.requestFocus();
			} else {
				activeTable.requestFocusInWindow();
			}
		}
	}

	protected void setFocusInActiveTable() {
		setFocusInActiveTable(false);
	}

	protected void selectFirstCell(final JTable table) {
		selectFirstCell(table, 0);
	}

	protected void selectFirstCell(final JTable table, final int row) {
		selectCell(table, row, 0);
	}

	/**
	 * Bounds-checked: on an empty table nothing changes, and with rows but no columns only the row
	 * is selected.
	 */
	private void selectCell(final JTable table, final int row, final int column) {
		if (table != null) {
			final ListSelectionModel selectionModel = table.getSelectionModel();
			final ListSelectionModel columnSelectionModel = table.getColumnModel().getSelectionModel();
			if (table.getRowCount() > row) { //Table could be empty
				selectionModel.setSelectionInterval(row, row);
				if (table.getColumnCount() > column) { //Table could be empty
					columnSelectionModel.setSelectionInterval(column, column);
				}
			}
		}
	}

	/**
	 * Focuses the active table, ensures a cell there is selected, and recomputes both
	 * selection-dependent actions.
	 */
	private void setFocusInActiveTableToCorrectCell() {
		setFocusInActiveTable();
		selectFirstCellInActiveTableIfNoneIsSelected();
		enableRestrictionCellBuilder();
		enableForeignKeyFind();
	}

	/**
	 * True makes find and more select a result cell; false leaves the selection to the focus
	 * handling.
	 */
	protected abstract boolean setSelectionInResultTableAfterFind();

	private void selectFirstCellInActiveTableIfNoneIsSelected() {
		final MJTable activeTable = getActiveTable();
		if (!isCellSelected(activeTable)) {
			selectFirstCell(activeTable);
		}
	}

	/**
	 * A cell counts as selected only when both row and column selections are non-empty.
	 */
	protected boolean isCellSelected(final JTable table) {
		if (table != null) {
			final ListSelectionModel selectionModel = table.getSelectionModel();
			final ListSelectionModel columnSelectionModel = table.getColumnModel().getSelectionModel();
			if (selectionModel.getMinSelectionIndex() != -1 && columnSelectionModel.getMinSelectionIndex() != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves one row above the top of the current selection. With rows 4..7 selected, row 3 becomes
	 * the only selection and 3 is returned; at row 0 nothing changes and null is returned, and
	 * with no selection row 0 is chosen if the table has rows.
	 */
	public Integer selectPreviousResultRow() {
		final JTable resultTable = getResultTable();
		MDebugUtils.rt_assert(resultTable != null);
		final ListSelectionModel selectionModel = resultTable.getSelectionModel();
		MDebugUtils.rt_assert(selectionModel != null);
		final int minRow = selectionModel.getMinSelectionIndex();
		final int rowCount = resultTable.getModel().getRowCount();
		if (minRow != -1) {
			if (rowCount > 0) {
				if (minRow > 0) {
					final int newRow = minRow - 1;
					selectionModel.setSelectionInterval(newRow, newRow);
					return new Integer(newRow);
				} else {
					MDebugUtils.rt_assert(minRow == 0);
					return null;
				}
			} else { // rows <= 0
				MDebugUtils.rt_assert(false);
				return null;
			}
		} else {
			if (rowCount > 0) {
				selectionModel.setSelectionInterval(0, 0);
				return new Integer(0);
			} else {
				return null;
			}
		}
	}

	/**
	 * Moves one row below the bottom of the selection. With rows 4..7 of 10 selected, row 8 is
	 * selected and returned; at row 9 nothing changes and null is returned, and with no selection
	 * row 0 is chosen if the table has rows.
	 */
	public Integer selectNextResultRow() {
		final JTable resultTable = getResultTable();
		MDebugUtils.rt_assert(resultTable != null);
		final ListSelectionModel selectionModel = resultTable.getSelectionModel();
		MDebugUtils.rt_assert(selectionModel != null);
		final int maxRow = selectionModel.getMaxSelectionIndex();
		final int rowCount = resultTable.getModel().getRowCount();
		if (maxRow != -1) {
			if (rowCount > 0) {
				if (maxRow < rowCount - 1) {
					final int newRow = maxRow + 1;
					selectionModel.setSelectionInterval(newRow, newRow);
					return new Integer(newRow);
				} else {
					MDebugUtils.rt_assert(maxRow == rowCount - 1);
					return null;
				}
			} else { // rows <= 0
				MDebugUtils.rt_assert(false);
				return null;
			}
		} else {
			if (rowCount > 0) {
				selectionModel.setSelectionInterval(0, 0);
				return new Integer(0);
			} else {
				return null;
			}
		}
	}

	/**
	 * Every search find action is an MJDoSearchAction, so each completed find records history.
	 */
	@Override
	public MJAbstractRestrictionAction createSearchGUIFindAction(final MRestrictionHandler restrictionHandler) {
		return new MJDoSearchAction(restrictionHandler, MJSearch.this);
	}

	/**
	 * Builds a one-off find action for a favorite. When the favorite auto-navigates, the first
	 * result row is selected after the find and, if that selection took and the auto-navigate
	 * action is enabled, it is submitted at once.
	 */
	public MJDoSearchAction createAutoFindAction(final MCFavorite favorite) {
		return new MJDoSearchAction(restrictionHandler, MJSearch.this) {
			@Override
			public void afterSelect() {
				super.afterSelect();
				if (favorite.isAutoNavigate()) {
					getResultTable().selectFirstRow();
					if (getResultTable().isFirstRowSelected()) {
						final Action autonavigateFirstResultRowAction = getAutonavigateFirstResultRowAction();
						if (autonavigateFirstResultRowAction != null) {
							if (autonavigateFirstResultRowAction.isEnabled()) {
								autonavigateFirstResultRowAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
							}
						}
					}
				}
			}
		};
	}

	public MJAbstractRestrictionAction createSearchGUIFindMoreAction() {
		return new MJMoreAction(searchHandler, MJSearch.this);
	}

	/**
	 * Plain F3 fires the more action, bound under the "FindKey" entry.
	 */
	private void addMoreActions(final JComponent component) {
		addKeyActions(component, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "FindKey", moreAction);
	}

	public abstract AbstractAction createDialogFindAction();

	/**
	 * Each call creates a new submit action; the constructor keeps the first one as the Enter
	 * action.
	 */
	public AbstractAction createEnterAction() {
		return new MJSubmitResultRowAction(getResultModel(), this);
	}

	public AbstractAction createAutoNavigateFirstResultRowAction() {
		return new MJSubmitResultRowAction(getResultModel(), this);
	}

	/**
	 * This class always reports itself open; subclasses may override it.
	 */
	public boolean isOpen() {
		return true;
	}

	/**
	 * Asserts that both tables exist and moves focus into the active table without forcing it.
	 */
	public void setFocusToRestrictionsOrResultTable() {
		final MJRestrictionsTable restrictions = getRestrictionsTable();
		MDebugUtils.rt_assert(restrictions != null);
		final JTable result = getResultTable();
		MDebugUtils.rt_assert(result != null);
		final JTable finalTableToSetFocusTo = null;
		setFocusInActiveTable();

		if (finalTableToSetFocusTo != null) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (finalTableToSetFocusTo.getAutoscrolls()) {
						if (finalTableToSetFocusTo.getSelectedColumnCount() > 0 && finalTableToSetFocusTo.getSelectedRowCount() > 0) {
							final Rectangle rect = finalTableToSetFocusTo.getCellRect(-1,
									finalTableToSetFocusTo.getColumnModel().getSelectionModel().getAnchorSelectionIndex(), false);
							if (rect != null) {
								finalTableToSetFocusTo.scrollRectToVisible(rect);
							}
						} else if (finalTableToSetFocusTo.equals(restrictions)) {
							finalTableToSetFocusTo.changeSelection(0, 0, false, false);
						}
					}
				}
			});
		}

	}

	public MSearchHandler.ResultModel getResultModel() {
		return resultModel;
	}

	public Action getSubmitResultRowAction() {
		return submitResultRowAction;
	}

	public Action getAutonavigateFirstResultRowAction() {
		return autoNavigateFirstResultRowAction;
	}

	public MJClearAction getClearResultAction() {
		return clearResultAction;
	}

	public MJClearAction getRemoveFilterAction() {
		return removeFilterAction;
	}

	/**
	 * Matches by identity, not equality, and returns the indexes of matching restriction rows in
	 * ascending order; with no match the list is empty.
	 */
	public ArrayList<Integer> findRowsForField(final MSearchHandler.SearchField searchField) {
		final ArrayList<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < restrictionsModel.getRestrictionComponentCount(); i++) {
			if (searchField == restrictionsModel.getRestrictionComponent(i).getSearchField()) {
				rows.add(new Integer(i));
			}
		}
		return rows;
	}

	/**
	 * Takes a result column index and uses the result field at that index.
	 */
	public ArrayList<Integer> findRowsForField(final int i) {
		return findRowsForField(getResultModel().getField(i));
	}

	/**
	 * Returns the simple query column showing the criterion of the given restriction row, or -1
	 * when that restriction does not have exactly one criterion or no column shows its field.
	 */
	public int findSimpleQueryColumnForCriteria(final int row) {
		final MRestrictionHandler.RestrictionComponent restrictionComponent = restrictionsModel.getRestrictionComponent(row);
		final MRestrictionHandler.Restriction restriction = restrictionComponent.getRestriction();
		if (restriction.getCriterionCount() != 1) {
			return -1;
		}
		final MRestrictionHandler.RestrictionField restrictionField = restrictionComponent.getSearchField();
		for (int i = 0; i < getSimpleQueryTable().getColumnCount(); i++) {
			if (getResultModel().getField(i) == restrictionField) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A field can be edited in the simple query row when it has no restriction row, or exactly one
	 * whose restriction is not a multi restriction or holds at most one criterion. Two rows for
	 * the field, or one row with two criteria, give false.
	 */
	public boolean isSimpleCriteria(final MSearchHandler.SearchField searchField) {
		final ArrayList<Integer> rows = findRowsForField(searchField);
		if (rows.size() < 1) {
			return true;
		}
		if (rows.size() > 1) {
			return false;
		}
		final int row = rows.get(0);
		final MRestrictionHandler.Restriction restriction = restrictionsModel.getRestrictionComponent(row).getRestriction();

		if (!(restriction instanceof MRestrictionHandler.MultiRestriction)) {
			// Not a multi restriction, so at most one criterion
			return true;
		}
		if (((MRestrictionHandler.MultiRestriction)restriction).getCriterionCount() > 1) {
			return false;
		}
		return true;
	}

	public boolean isSimpleCriteria(final int i) {
		return isSimpleCriteria(getResultModel().getField(i));
	}

	/**
	 * Returns what the simple query cell shows for a field: a three-state value for a boolean, an
	 * index for an enum, or otherwise a description text built from its rows.
	 */
	public Object getValue(final MSearchHandler.SearchField searchField) {
		final ArrayList<Integer> rows = findRowsForField(searchField);
		if (rows.size() == 1) {
			final int row = rows.get(0);
			final MRestrictionHandler.Restriction restriction = restrictionsModel.getRestrictionComponent(row).getRestriction();
			if (restriction instanceof MRestrictionHandler.BooleanRestriction) {
				return MCThreeStateBoolean.fromBoolean(((MRestrictionHandler.BooleanRestriction)restriction).getCriterion());
			}
			if (restriction instanceof MRestrictionHandler.EnumRestriction) {
				final MRestrictionHandler.EnumRestriction enumRestriction = (MRestrictionHandler.EnumRestriction)restriction;
				final int count = enumRestriction.getCriterionCount();
				// Index 0 stands for no choice, so an enum criterion selecting literal index 2
				// shows as 3. Literal 0 shows as 1, unless the criterion is empty, which shows as
				// 0.
				if (count == 0) {
					return 0;
				}
				if (count == 1) {
					final int value = enumRestriction.getCriterion(0);
					if (value == 0) {
						return (enumRestriction.isEmptyCriterion(0) ? 0 : 1);
					}
					return value + 1;
				}
			}
		}
		// A field with no restriction rows shows 0 for an enum type, NEITHER for a boolean, and an
		// empty string otherwise.
		if (rows.size() == 0) {
			Object retval = "";
			restrictionsModel.getRestrictionComponentCount();
			final MFieldType type = restrictionsModel.getType(searchField);
			if (type instanceof MEnumType) {
				retval = new Integer(0);
			} else if (type instanceof MBooleanFieldType) {
				retval = MCThreeStateBoolean.NEITHER;
			}
			return retval;
		}
		// Reached for more than one row, for a single row of another kind, and for an enum with
		// two or more criteria.
		return getSearchDescription(rows, searchField, false, false);
	}

	/**
	 * Joins each row's non-empty criteria with " | ", wraps a row with two or more criteria in the
	 * mtext parentheses when there are several rows, and puts mtext.OnlyXShownAnd between rows
	 * once an earlier row had a value. Rows A,B and C give "(A | B) <and> C". A row without
	 * criteria adds the wildcard only when favoriteName is set; isNullable turns an all-empty
	 * result into null.
	 */
	private String getSearchDescription(final ArrayList<Integer> rows, final MSearchHandler.SearchField searchField, final boolean favoriteName, final boolean isNullable) {
		final int rowsSize = rows.size();
		if (rowsSize > 0) {
			boolean isNillable = true;
			String retval = new String();
			String value = new String();
			boolean rowsValueNillable = false;
			for (int j = 0; j < rowsSize; j++) {
				final int k = (rows.get(j)).intValue();
				final MRestrictionHandler.Restriction restriction = restrictionsModel.getRestrictionComponent(k).getRestriction();
				final int criterionCount = restriction.getCriterionCount();
				int a = 0;
				if (j > 0 && j < rowsSize && criterionCount > 0 && rowsValueNillable) {
					retval += " " + mtext.OnlyXShownAnd() + " ";
				}
				if (criterionCount > 0) {
					for (; a < criterionCount; a++) {
						if (!restriction.isEmptyCriterion(a)) {
							value += restriction.getCriterionAsString(a);
							if (a < criterionCount - 1) {
								value += " | ";
							}
							rowsValueNillable = true;
						}
					}
					isNillable = false;
				} else {
					value = (favoriteName) ? mtext.OnlyXShownWildCard() : "";
				}
				if (a > 1 && rowsSize > 1) {
					retval += mtext.OnlyXShownLeftParenthesis() + value + mtext.OnlyXShownRightParenthesis();
				} else {
					retval += value;
				}
				value = "";
			}
			return (isNullable && isNillable) ? null : retval;
		} else {
			return (isNullable) ? null : mtext.OnlyXShownWildCard();
		}
	}

	/**
	 * Builds "title is description" for each search field whose rows give a non-blank description,
	 * joined by mtext.OnlyXShownAnd; it returns null when no field contributes.
	 */
	public String getFilterDescription() {
		final StringBuilder value = new StringBuilder();
		int k = 0;
		boolean isNillable = true;
		for (int i = 0; i < searchHandler.getRestrictionFieldCount(); i++) {
			final MSearchHandler.SearchField searchField = searchHandler.getSearchField(i);
			final ArrayList<Integer> rows = findRowsForField(searchField);
			if (rows.size() > 0) {
				final String retvalt = getSearchDescription(rows, searchField, true, true);
				if (retvalt != null && retvalt.trim().length() > 0) {
					value.append((k == 0 ? "" : (" " + mtext.OnlyXShownAnd() + " ")) + searchField.getTitle() + " " + mtext.OnlyXShownIs() + " " + retvalt);
					isNillable = false;
					k++;
				}
			}
		}
		return isNillable ? null : value.toString();
	}

	/**
	 * At most one restriction row may exist for the field. For a three-state value, NEITHER
	 * deletes that row, and true or false writes column 1, inserting a row at the end first if
	 * none exists. Any other value is written only into an existing row; without one nothing
	 * happens.
	 */
	public void setValue(final Object value, final MSearchHandler.SearchField searchField) {
		final ArrayList<Integer> rows = findRowsForField(searchField);
		MDebugUtils.rt_assert(rows.size() <= 1);
		if (value instanceof MCThreeStateBoolean) {
			final MCThreeStateBoolean threeStateValue = (MCThreeStateBoolean)value;
			if (threeStateValue.isNeither()) {
				if (rows.size() == 1) {
					final int row = rows.get(0);
					// The simple query model ignores restriction-model events only around the
					// delete or insert itself, and the flag is switched back before column 1 is
					// written.
					getSimpleQueryTableModel().setIgnoreRestrictionModelChangedEvents(true);
					restrictionsModel.deleteRestrictionComponent(row);
					getSimpleQueryTableModel().setIgnoreRestrictionModelChangedEvents(false);
				}
			} else {
				final Boolean booleanValue = new Boolean(threeStateValue.toBoolean());
				if (rows.size() == 0) {
					final int insertAt = restrictionsModel.getRestrictionComponentCount();
					getSimpleQueryTableModel().setIgnoreRestrictionModelChangedEvents(true);
					restrictionsModel.insertRestrictionComponent(insertAt, searchField);
					getSimpleQueryTableModel().setIgnoreRestrictionModelChangedEvents(false);
					restrictionsTableModel.setValueAt(booleanValue, insertAt, 1);
				} else { //rows.size()>0
					final int row = rows.get(0);
					restrictionsTableModel.setValueAt(booleanValue, row, 1);
				}
			}
		} else {
			if (rows.size() == 1) {
				final int row = rows.get(0);
				restrictionsTableModel.setValueAt(value, row, 1);
			}
		}
	}

	/**
	 * Commits rather than cancels an open simple query edit; without an editor nothing happens.
	 */
	public void stopEditingInSimpleQueryTable() {
		if (getSimpleQueryTable().isEditing()) {
			final TableCellEditor cellEditor = getSimpleQueryTable().getCellEditor();
			if (cellEditor != null) {
				cellEditor.stopCellEditing();
			}
		}
	}

	/**
	 * Returns the active table's editor component only when the focus owner is inside it, and null
	 * otherwise.
	 */
	@Override
	public Component getFocusedEditorComponent() {
		final MJTable activeTable = getActiveTable();
		Component retval = null;
		final Component tableFocused = SwingUtilities.findFocusOwner(activeTable);
		if (tableFocused != null) {
			final Component editorComp = activeTable.getEditorComponent();
			if (editorComp != null) {
				final Component editorFocusOwner = SwingUtilities.findFocusOwner(editorComp);
				if (editorFocusOwner == tableFocused) {
					retval = editorComp;
				}
			}
		}
		return retval;
	}

	protected abstract MForeignKeyField.ForeignKeySearch findForeignKeySearch(final String fieldName, final boolean matchAll, final boolean noPrimary,
			final MForeignKeyField.MForeignKeyGetFieldValueCB getFieldValueCB);

	protected abstract MForeignKeyField.ForeignKeySearch getForeignKeySearch();

	/**
	 * Opens the restriction cell builder dialog for the selected criterion cell and writes its
	 * result back into that cell.
	 */
	public class MJRestrictionCellBuilderAction extends MJAbstractAction {

		/**
		 * Taken from the restriction handler's global data model, which requires that handler to
		 * be an MCRestrictionHandler.
		 */
		private MPreferences preferences = null;
		/**
		 * Set by findField to tell whether the result-tab column had no restriction row before the
		 * editor was fetched.
		 */
		boolean ghostRowCreated = false;
		int restrictionModelIndex = 0;

		/**
		 * The accelerator is the menu shortcut plus Shift+H, and the name gets "..." because the
		 * action opens a dialog.
		 */
		MJRestrictionCellBuilderAction() {
			this.preferences = ((MCRestrictionHandler)restrictionHandler).getGlobalDataModel().getPreferences();
			final MText mtext = preferences.getMText();
			setDescription(mtext.RCBTooltip());
			setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,
					MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet() | InputEvent.SHIFT_DOWN_MASK));
			putValue(Action.SMALL_ICON, MJImageUtil.loadImageIcon("/images/SearchSpecifyQuery.png"));
			putValue(Action.NAME, mtext.RCBTitle() + "...");

		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
				@Override
				public void run() {
					// Needs a selected cell in the active table. An open edit is stopped first so
					// the cell's value, or an empty string for null, is what the dialog starts
					// from.
					final JTable tablePanel = getActiveTable();
					if (tablePanel != null) {
						final int row = tablePanel.getSelectedRow();
						final int column = tablePanel.getSelectedColumn();
						if (row != -1 && column != -1) {
							if (tablePanel.isEditing()) {
								tablePanel.getCellEditor().stopCellEditing();
							}
							String startString = (String)tablePanel.getValueAt(row, column);
							if (startString == null) {
								startString = "";
							}
							final MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent crc = findField();
							final String fText = startString;

							// The dialog's owner depends on the kind of root above the table:
							// applets and windows give their root frame, frames and dialogs are
							// used directly, and anything else uses a frame reference.
							final MJRestrictionCellBuilder rcb = MJDialogUtil.createComponentReference(tablePanel).doToRoot(new MINonNullComponentReference.MJDoToRoot<MJRestrictionCellBuilder>() {

								@Override
								public MJRestrictionCellBuilder doToApplet(@Nonnull final MINonNullAppletReference appletRef) {
									return new MJRestrictionCellBuilder(appletRef.getRootFrame(), fText, crc.getType(), preferences, alerts.getAlertPreferences(), crc.getSearchField()
											.getTextLayout().isVisualizeAsTime());
								}

								@Override
								public MJRestrictionCellBuilder doToWindow(@Nonnull final MINonNullWindowReference windowRef) {
									return new MJRestrictionCellBuilder(windowRef.getRootFrame(), fText, crc.getType(), preferences, alerts.getAlertPreferences(), crc.getSearchField()
											.getTextLayout().isVisualizeAsTime());
								}

								@Override
								public MJRestrictionCellBuilder doToFrame(@Nonnull final MINonNullFrameReference frameRef) {
									return new MJRestrictionCellBuilder(frameRef, fText, crc.getType(), preferences, alerts.getAlertPreferences(),
											crc.getSearchField().getTextLayout().isVisualizeAsTime());
								}

								@Override
								public MJRestrictionCellBuilder doToDialog(@Nonnull final MINonNullDialogReference dialogRef) {
									return new MJRestrictionCellBuilder(dialogRef, fText, crc.getType(), preferences, alerts.getAlertPreferences(),
											crc.getSearchField().getTextLayout().isVisualizeAsTime());
								}

								@Override
								public MJRestrictionCellBuilder doToEverythingElse(final Component component, @Nonnull final MINonNullFrameReference frameRef) {
									return new MJRestrictionCellBuilder(frameRef, fText, crc.getType(), preferences, alerts.getAlertPreferences(),
											crc.getSearchField().getTextLayout().isVisualizeAsTime());
								}

							});

							if (rcb != null) {
								try {
									final String newText = rcb.openDialog();
									// Only OK with a non-empty text writes back; cancelling or
									// clearing the text leaves the cell unchanged.
									if (rcb.isOkPressed && !newText.equals("")) {
										tablePanel.setValueAt(newText, row, column);
									}
								} catch (final MJDialog.MJDialogForciblyClosed cannotCreateDialog) {
									// If someone closes...
								}
							}
						}
					}
				}
			});
		}

		/**
		 * On the result tab the column lead index picks the field. The cell editor is fetched for
		 * the criteria row so that a restriction row exists, and the first row for the field is
		 * used. On the advanced tab the lead row is used directly.
		 */
		private MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent findField() {
			restrictionModelIndex = 0;
			if (getTabbedPane().getSelectedIndex() == RESULTSEARCHPANE) {
				final int colIndex = getActiveTable().getColumnModel().getSelectionModel().getLeadSelectionIndex();
				final ArrayList<Integer> list = findRowsForField(colIndex);
				ghostRowCreated = false;
				if (list.size() == 0) { // A ghost row will be created
					ghostRowCreated = true;
				}

				getSimpleQueryTable().getCellEditor(CRITERIAROWINDEX, colIndex); // Fetch the editor for the ghost cell
				restrictionModelIndex = findRowsForField(colIndex).get(0);
			} else {
				restrictionModelIndex = getActiveTable().getSelectionModel().getLeadSelectionIndex();
			}
			return (MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent)restrictionsModel.getRestrictionComponent(restrictionModelIndex);
		}

		private MSimpleFieldTypeTagValue findFieldType() {
			MSimpleFieldTypeTagValue retval = null;
			final MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent restriction = findField();
			retval = restriction.getType();
			return retval;
		}

		/**
		 * Valid when the restriction has a type and that type is not BOOLEAN; the lookup goes
		 * through findField, so on the result tab it may fetch the criteria cell editor.
		 */
		private boolean isValidFieldType() {
			final MSimpleFieldTypeTagValue fieldType = findFieldType();
			return fieldType != null && fieldType != MSimpleFieldTypeTagValue.BOOLEAN;
		}
	}

	/**
	 * Gaining focus recomputes both actions right away; losing it is decided one turn later by
	 * FocusFinder, once the new focus owner is known.
	 */
	public class TableFocusListener implements FocusListener {

		@Override
		public void focusGained(final FocusEvent e) {
			enableRestrictionCellBuilder();
			enableForeignKeyFind();
		}

		@Override
		public void focusLost(final FocusEvent e) {
			// getActiveTable is read now, at focus loss, so FocusFinder compares the new owner
			// with the table that was active at that moment.
			SwingUtilities.invokeLater(new FocusFinder(e, restrictionCellBuilderAction, getActiveTable(), MJSearch.this));
			if (foreignKeyAction != null) {
				SwingUtilities.invokeLater(new FocusFinder(e, foreignKeyAction, getActiveTable(), MJSearch.this));
			}
		}
	}

	/**
	 * Keeps the action in step after a focus loss: a temporary loss, or focus moving to a
	 * component inside the table, recomputes both actions, while focus elsewhere or no focus owner
	 * disables the given action.
	 */
	private static class FocusFinder implements Runnable {
		private final FocusEvent e;
		private final Action action;
		private final JTable table;
		private final MJSearch search;

		FocusFinder(final FocusEvent e, final Action action, final JTable table, final MJSearch search) {
			this.e = e;
			this.action = action;
			this.table = table;
			this.search = search;
		}

		@Override
		public void run() {
			final KeyboardFocusManager mgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			if (mgr != null) {
				final Component c = mgr.getFocusOwner();
				if (c != null) {
					if (e.isTemporary() || SwingUtilities.isDescendingFrom(c, table)) {
						search.enableRestrictionCellBuilder();
						search.enableForeignKeyFind();
					} else {
						action.setEnabled(false);
					}
				} else {
					action.setEnabled(false);
				}
			}
		}
	}

	/**
	 * When the failing criterion has a simple query column, the error is shown there and that cell
	 * is selected and opened for editing, returning true. Otherwise it returns false without
	 * showing the message.
	 */
	@Override
	protected boolean setFocusInSimpleQueryTable(final int criterionIndex, final String message) {
		final int column = findSimpleQueryColumnForCriteria(criterionIndex);
		if (column >= 0) {
			alerts.showError(message);
			selectCell(getSimpleQueryTable(), 0, column);
			getSimpleQueryTable().editCellAt(CRITERIAROWINDEX, column);
			return true;
		}
		return false;
	}

	/**
	 * A null sort, handler or restrictions model changes nothing; any sort other than DESCENDING
	 * sets ascending.
	 */
	private void setSort(final Sort sort) {
		if (sort != null) {
			if (searchHandler != null) {
				final MRestrictionHandler.RestrictionsModel restrictions = searchHandler.getRestrictionsModel();
				if (restrictions != null) {
					if (Sort.ASCENDING.equals(sort)) {
						restrictions.setSearchAscendingOrDescending(MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING);
					} else if (Sort.DESCENDING.equals(sort)) {
						restrictions.setSearchAscendingOrDescending(MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING);
					} else { //Default is "Ascending"
						restrictions.setSearchAscendingOrDescending(MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING);
					}
				}
			}
		}
	}

	/**
	 * Maps SEARCH_ASCENDING to ASCENDING and SEARCH_DESCENDING to DESCENDING. Any other value, or a
	 * missing model, gives null.
	 */
	private Sort getSort() {
		if (searchHandler != null) {
			final MRestrictionHandler.RestrictionsModel restrictions = searchHandler.getRestrictionsModel();
			if (restrictions != null) {
				switch (restrictions.getSearchAscendingOrDescending()) {
				case MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING:
					return Sort.ASCENDING;
				case MRestrictionHandler.RestrictionsModel.SEARCH_DESCENDING:
					return Sort.DESCENDING;
				default:
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Applies the scroll position, the query rows and then the column widths to the restrictions
	 * table; null is ignored.
	 */
	private void setQueryTableState(final QueryTableState queryTableState) {
		if (queryTableState != null) {
			MJScrollPaneState.setScrollPaneState(getRestrictionsPane(), queryTableState.getScrollPaneState());
			restrictionsTable.setQueryTableRows(queryTableState.getQueryTableRows());
			restrictionsTable.setTableColumnWidths(queryTableState.getColumnWidths());
		}
	}

	/**
	 * Null until the restrictions table exists.
	 */
	private QueryTableState getQueryTableState() {
		if (restrictionsTable != null) {
			return new QueryTableState(new MJScrollPaneState(getRestrictionsPane()), restrictionsTable.getTableColumnWidths(), restrictionsTable.getQueryTableRows());
		}
		return null;
	}

	/**
	 * Restores the scroll position and, if the result table exists, its column states; null is
	 * ignored.
	 */
	private void setResultTableState(final ResultTableState resultTableState) {
		if (resultTableState != null) {
			MJScrollPaneState.setScrollPaneState(getResultTablePane(), resultTableState.getScrollPaneState());
			if (resultTable != null) {
				resultTable.setTableColumnStates(resultTableState.getColumnStates());
			}
		}
	}

	/**
	 * Null until the result table exists.
	 */
	private ResultTableState getResultTableState() {
		if (resultTable != null) {
			return new ResultTableState(new MJScrollPaneState(getResultTablePane()), resultTable.getTableColumnStates());
		}
		return null;
	}

	public SearchFavoritesState getSearchFavoritesState() {
		if (favorites != null) {
			return favorites.getSearchFavoritesState();
		}
		return null;
	}

	/**
	 * Replaces the favorites content and pushes the same object to both menus and the drop-down
	 * button so they redraw.
	 */
	public void setSearchFavoritesState(final SearchFavoritesState searchFavoritesState) {
		favorites.setSearchFavoritesState(searchFavoritesState);
		menuBarFavoritesMenu.setFavorites(favorites);
		contextMenuFavoritesMenu.setFavorites(favorites);
		favoritesDropDownButton.setFavorites(favorites);
	}

	public void setManageSearchFavoritesState(final ManageSearchFavoritesState manageSearchFavoritesState) {
		this.manageSearchFavoritesState = manageSearchFavoritesState;
	}

	public ManageSearchFavoritesState getManageSearchFavoritesState() {
		return manageSearchFavoritesState;
	}

	public void setAddSearchFavoriteState(final AddSearchFavoriteState addSearchFavoriteState) {
		this.addSearchFavoriteState = addSearchFavoriteState;
	}

	public AddSearchFavoriteState getAddSearchFavoriteState() {
		return addSearchFavoriteState;
	}

	public void setSearchHistoriesState(final SearchHistoriesState searchHistoriesState) {
		searchHistory.setSearchHistoriesState(searchHistoriesState);
	}

	public SearchHistoriesState getSearchHistoriesState() {
		return searchHistory.getSearchHistoriesState();
	}

	/**
	 * Restores sort, query table, result table, both dialog states and the history; a null state
	 * changes nothing.
	 */
	public void setSearchState(final SearchState searchState) {
		if (searchState != null) {
			setSort(searchState.getSort());
			setQueryTableState(searchState.getQueryTableState());
			setResultTableState(searchState.getResultTableState());
			setManageSearchFavoritesState(searchState.getManageSearchFavoritesState());
			setAddSearchFavoriteState(searchState.getAddSearchFavoriteState());
			setSearchHistoriesState(searchState.getSearchHistoriesState());
		}
	}

	/**
	 * Parts whose table has not been built, or whose sort is unknown, go in as null.
	 */
	public SearchState getSearchState() { // Never returns null
		return new SearchState(getSort(), getQueryTableState(), getResultTableState(), getManageSearchFavoritesState(), getAddSearchFavoriteState(), getSearchHistoriesState());
	}

	public void createDefaultSearchState() { // Default implementation does nothing.
	}

	/**
	 * Applies a favorite's stored sort and table states, then runs its search when it is set to
	 * auto-find and the find action is enabled. A favorite without stored state is ignored.
	 */
	public void setFavorite(final MCFavorite favorite) {
		if (favorite != null) {
			final SearchFavoriteState searchFavoriteState = favorite.getSearchFavoriteState();
			if (searchFavoriteState != null) {
				final boolean simpleQueryTableModelIgnoreAutomaticTabSelection = getSimpleQueryTableModel().isIgnoreAutomaticTabSelection();
				final boolean resultTableModelIgnoreAutomaticTabSelection = getResultTableModel().isIgnoreAutomaticTabSelection();
				try {
					// Both table models ignore automatic tab selection while the state is applied;
					// their previous flags are restored in finally even if applying throws.
					getSimpleQueryTableModel().setIgnoreAutomaticTabSelection(true);
					getResultTableModel().setIgnoreAutomaticTabSelection(true);

					stopEditingInRestrictionsTable();
					stopEditingInSimpleQueryTable();

					// Open edits are stopped first, so the state pushed to history holds the
					// committed criteria, and it is pushed before being overwritten so the
					// previous search stays reachable.
					searchHistory.pushPast(getSearchHistoryState());
					setSort(searchFavoriteState.getSort());
					setQueryTableState(searchFavoriteState.getQueryTableState());
					setResultTableState(searchFavoriteState.getResultTableState());
				} finally {
					getSimpleQueryTableModel().setIgnoreAutomaticTabSelection(simpleQueryTableModelIgnoreAutomaticTabSelection);
					getResultTableModel().setIgnoreAutomaticTabSelection(resultTableModelIgnoreAutomaticTabSelection);
				}

				if (favorite.isAutoFind()) {
					final MJDoSearchAction autoFindAction = createAutoFindAction(favorite);
					if (autoFindAction != null) {
						if (autoFindAction.isEnabled()) {
							autoFindAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
						}
					}
				}
			}
		}
	}

	public void stopEditingSearchHistoryState() {
		stopEditingInRestrictionsTable();
		stopEditingInSimpleQueryTable();
	}

	/**
	 * Snapshot of sort, query table and result table only; dialog and history states are not part
	 * of it.
	 */
	@Override
	public SearchHistoryState getSearchHistoryState() {
		return new SearchHistoryState(getSort(), getQueryTableState(), getResultTableState());
	}

	/**
	 * Applies a history entry with automatic tab selection suppressed. It first runs remove filter
	 * when that is enabled, then restores sort and both tables from clones, so the stored entry
	 * itself is never handed to the tables. A null entry is ignored.
	 */
	@Override
	public void setSearchHistoryState(final SearchHistoryState searchHistoryState) {
		if (searchHistoryState != null) {
			final boolean simpleQueryTableModelIgnoreAutomaticTabSelection = getSimpleQueryTableModel().isIgnoreAutomaticTabSelection();
			final boolean resultTableModelIgnoreAutomaticTabSelection = getResultTableModel().isIgnoreAutomaticTabSelection();
			try {
				getSimpleQueryTableModel().setIgnoreAutomaticTabSelection(true);
				getResultTableModel().setIgnoreAutomaticTabSelection(true);

				// Clears the result through the result model's clear action before the older
				// criteria are put back.
				if ((removeFilterAction != null) && (removeFilterAction.isEnabled())) {
					removeFilterAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
				}

				setSort(searchHistoryState.getSort());
				final QueryTableState queryTableState = searchHistoryState.getQueryTableState();
				if (queryTableState != null) {
					setQueryTableState((QueryTableState)queryTableState.clone());
				} else {
					setQueryTableState(null);
				}
				final ResultTableState resultTableState = searchHistoryState.getResultTableState();
				if (resultTableState != null) {
					setResultTableState((ResultTableState)resultTableState.clone());
				} else {
					setResultTableState(null);
				}
			} finally {
				getSimpleQueryTableModel().setIgnoreAutomaticTabSelection(simpleQueryTableModelIgnoreAutomaticTabSelection);
				getResultTableModel().setIgnoreAutomaticTabSelection(resultTableModelIgnoreAutomaticTabSelection);
			}
		}
	}
}
