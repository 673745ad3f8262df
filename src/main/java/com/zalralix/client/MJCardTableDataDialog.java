/*
 * Builds the abstract Swing view for a dialog that shows one record as a card above an editable
 * table of its detail rows, joined in a vertical split pane whose top half also carries filter,
 * message, read-only, autopilot and create-new bars. The constructor asks the subclass for the
 * table and then wires row-height recalculation, saved column and split settings, the table
 * toolbar, the lower-row actions, and listeners on the API dialog that show or hide each bar.
 * MDataTableModel turns the API lower pane into a Swing table model, adding one blank row while
 * adding rows is enabled, and MColumnSelectionModel makes the anchor of the selected column the
 * dialog's current field. Most wrapped actions end any table edit before delegating, drag and drop
 * reorders rows through moveDirect, and table and split state can be read back and restored. An
 * optional one-row sum table shares the main column model to show column totals.
 */
package com.zalralix.client;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.api.MBasicAction;
import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MCardTableDataDialog;
import com.zalralix.api.MDBDialog;
import com.zalralix.api.MDialogTableSettings;
import com.zalralix.api.MField;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MPane;
import com.zalralix.api.MPrimaryKeySearchHandler;
import com.zalralix.api.MSearchHandler;
import com.zalralix.api.MTableCellAttributes;
import com.zalralix.api.MTableDataPane;
import com.zalralix.api.MTableField;
import com.zalralix.api.MTablePane;
import com.zalralix.api.MTreeTablePane;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.link.MLinkTableField;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.layout.MSLButtons;
import com.zalralix.api.tagparser.layout.MSLDropdownButton;
import com.zalralix.api.tagparser.layout.MSLStyle;
import com.zalralix.client.dialog.toolbar.MJDialogDragPanel;
import com.zalralix.client.local.MText;
import com.zalralix.client.primarysearch.MJPrimarySearch;
import com.zalralix.client.primarysearch.MJPrimarySearchSplitPane;
import com.zalralix.client.search.MJSearch;
import com.zalralix.client.search.favorites.MJFavoritesDropDownButton;
import com.zalralix.client.table.JRowHeightBar;
import com.zalralix.client.table.JRowHeightBarButton;
import com.zalralix.client.table.JShowHideRowHeightBarButton;
import com.zalralix.client.table.JTableSlideInOut;
import com.zalralix.client.table.MDialogTableDescription;
import com.zalralix.client.table.MJTableComboBoxEditorModel;
import com.zalralix.client.table.MJTableComboBoxModel;
import com.zalralix.client.table.MLazyTableCellEditor;
import com.zalralix.client.table.MTableCellEditor;
import com.zalralix.client.table.MTableComponentFactory;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.settings.MJScrollPaneState;
import com.zalralix.client.workarea.settings.MJSplitState;
import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;
import com.zalralix.javabeans.sirius.filterbar.JFilterBar;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJField;
import com.zalralix.util.MJFieldUtils;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.util.MJTextComponentUtils;
import com.zalralix.util.MJTextFieldUtils;
import com.zalralix.util.MLazyTableCellRenderer;
import com.zalralix.util.MNotImplemented;
import com.zalralix.util.MStaticUtil;
import com.zalralix.util.touch.MTouch;
import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MITableTextFieldFavorites;
import com.zalralix.widgets.MJActionButton;
import com.zalralix.widgets.MJDialogContainer;
import com.zalralix.widgets.MJScrollPane;
import com.zalralix.widgets.MJSumTableScrollPaneLayout;
import com.zalralix.widgets.MJTable;
import com.zalralix.widgets.MJTableCheckBoxField;
import com.zalralix.widgets.MJTableComboBoxField;
import com.zalralix.widgets.MJTableField;
import com.zalralix.widgets.MJTableScrollPane;
import com.zalralix.widgets.MJTableScrollPaneLayout;
import com.zalralix.widgets.MJTableTextField;
import com.zalralix.widgets.MJTableViewport;
import com.zalralix.widgets.MTableCellRenderer;
import com.zalralix.widgets.MTreeTableCellRenderer;
import com.zalralix.widgets.StdEditMenu;
import com.zalralix.widgets.table.MJTableDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import jaxb.workarea.SplitState;
import jaxb.workarea.TableColumnState;
import jaxb.workarea.TableMultilineState;
import jaxb.workarea.TableState;

import treetable.TreeTableModel;

/**
 * createTable and the create*LowerAction hooks are called from this class's constructor, so they
 * run before any field initializer of a subclass has executed. Nothing in this class assigns
 * columnModel, tableModel or columnSelectionModel; a subclass must set them, and
 * columnSelectionModel must exist before the API table reports row changes or focus moves into the
 * table.
 */
public abstract class MJCardTableDataDialog<T extends DefaultTableColumnModel> extends MJDBDialog implements MJTableDocument.MTableDocumentTable {

	/**
	 * Unit increment given to the horizontal scroll bar of the sum-line scroll pane, so one arrow
	 * click moves the totals row by this amount.
	 */
	private static final int HORIZONTAL_UNIT_INCREMENT = 100;

	/**
	 * Column model shared by the main table and the sum table; MSumTableModel takes its column
	 * count from here, so both tables always show the same columns in the same order.
	 */
	protected T columnModel;
	protected MDataTableModel tableModel;
	/**
	 * API-side dialog that owns the data, the actions and the state flags (started, blocked,
	 * locked, empty) that drive the bars built in the constructor.
	 */
	protected final MCardTableDataDialog apiDialog;
	/**
	 * Top component is the filter bar wrapping the card pane, bottom component is the table pane
	 * with its toolbar.
	 */
	protected final JSplitPane cardTableSplitPane;

	/**
	 * Reads the look and feel table background on each call; the sum table's filler pane paints
	 * with it and falls back to default painting when it is null.
	 */
	protected static final Color getTableBackgroundColor() {
		return MJLookAndFeelUtil.getUIManagerColor("Table.background");
	}

	/**
	 * Tables use the ancestor condition so the save key still works while a cell editor, which is
	 * a child of the table, holds the focus.
	 */
	private static void setSaveKeyStroke(final JTable table) {
		setSaveKeyStroke(table, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * Plain components such as single-line text editors only get the save binding while they
	 * themselves are focused.
	 */
	private static void setSaveKeyStroke(final JComponent component) {
		setSaveKeyStroke(component, JComponent.WHEN_FOCUSED);
	}

	@SuppressWarnings("serial")
	private static void setSaveKeyStroke(final JComponent component, final int condition) {
		if (component != null) {
			final InputMap parentMap = component.getInputMap(condition);
			if (parentMap != null) {
				// Map the save key stroke to "save" before consulting the original input map
				final InputMap saveMap = new InputMap() {

					@Override
					public Object get(final KeyStroke keyStroke) {
						// The save key stroke is queried on every lookup rather than stored, and
						// when none is configured every stroke falls through to the original
						// bindings.
						if ((keyStroke != null) && (MJMSLDialog.getSaveKeyStroke(false) != null)) {
							if (keyStroke.equals(MJMSLDialog.getSaveKeyStroke(false))) {
								return "save";
							}
							else {
								return super.get(keyStroke);
							}
						}
						else {
							return super.get(keyStroke);
						}
					}
				};
				// Keeping the original map as parent keeps all existing bindings reachable behind
				// the save override.
				saveMap.setParent(parentMap);
				component.setInputMap(condition, saveMap);
			}
		}
	}

	/**
	 * Called once from the constructor before lowerPane, the split pane and the actions exist, so
	 * an implementation may only use state set up by the superclass and by the constructor
	 * arguments.
	 */
	abstract protected MJDataTable createTable();

	/**
	 * Called after saved table settings have been applied, with the model index of the column that
	 * now comes first in the view.
	 */
	public abstract void refreshAfterColumnPermutation(int oldFirstModelIndex);

	////// Begin GUI objects //////

	// Table
	protected final MJTableScrollPane tableScrollPane = new MJTableScrollPane() {

		// Supplies MJTableViewport as the viewport of the scroll pane that holds the main table.
		@Override
		protected JViewport createViewport() {
			return new MJTableViewport();
		}
	};

	// Card table area
	final JPanel lowerPane;

	// JScrollPane objects
	final JViewport tableScrollPaneViewPort;

	/**
	 * API lower pane behind the table: the source of rows, fields, row heights, line limits and
	 * table settings.
	 */
	final MTableDataPane apiTableDataModel;
	/**
	 * Wraps the API enter-lower action; it is bound to the "save" action key in the table's action
	 * map and refocuses the table after running.
	 */
	final Action enterAction;
	protected final MJDataTable table;
	/**
	 * Column selection model of the main table; it is read when rows are reloaded and whenever
	 * focus is moved to the selected cell.
	 */
	MColumnSelectionModel columnSelectionModel;

	/**
	 * Gives inner classes a way to reach the base class behaviour, bypassing the final override in
	 * this class that prefers the table.
	 */
	private void superSetInitialFocus() {
		super.setInitialFocus();
	}

	/**
	 * Order matters here: the table is built first so the row-height and settings wiring can use
	 * it, lowerPane exists before the split pane, and all lower actions exist before createActions
	 * runs and before the toolbar that shows them is built. Bars are registered as listeners and
	 * then updated once by hand so they start in the right state.
	 */
	public MJCardTableDataDialog(final MJMain main, final Action dialogAction1, final Action dialogAction2, final Action dialogAction3, final Action dialogAction4, final MJDialogContainer container, final MCardTableDataDialog apiDialog,
			final MIAlerts alerts, final MJProgressBar progressBar, final MCDialogParameters dialogParameters, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings) {
		super(main, dialogAction1, dialogAction2, dialogAction3, dialogAction4, container, apiDialog, alerts, progressBar, dialogParameters, usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		this.apiDialog = apiDialog;
		// Drag and drop starts out disabled here; subclasses may switch it on.
		dragAndDropEnabled = false;
		apiTableDataModel = apiDialog.getLowerPane();
		enterAction = new MJEnterLowerAction(apiDialog);
		// The table model and column model come from the subclass; everything below assumes the
		// model is an AbstractTableModel.
		table = createTable();

		final AbstractTableModel model = (AbstractTableModel) table.getModel();
		if (model != null) {
			// Re-register the existing listeners after the row height listener
			final TableModelListener[] tableModelListeners = model.getTableModelListeners();
			// AbstractTableModel notifies listeners from the last added to the first, so the
			// row-height listener added first is notified after all the others. Example: listeners
			// A, B, C become R, C, B, A, giving the order A, B, C, R, so heights are recomputed
			// only after the table has processed the change.
			for (final TableModelListener listener : tableModelListeners) {
				model.removeTableModelListener(listener);
			}
			model.addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(final TableModelEvent event) {
					// Every model change recomputes heights, also while editing, and may retry
					// once later if an edit is in progress.
					updateRowHeights(event, true, true, true);
				}
			});
			for (int index = tableModelListeners.length - 1; index >= 0; index--) {
				model.addTableModelListener(tableModelListeners[index]);
			}

			// Clearing user row heights or changing the allowed lines per row both invalidate
			// every row, so a whole-table event is sent. That event covers rows 0 to
			// Integer.MAX_VALUE, which updateRowHeights clamps to the real row count.
			final MTableDataPane.RowHeightListener rowHeightListener = new MTableDataPane.RowHeightListener() {

				private void rowHeightsClearedOrMinMaxNumberOfLinesPerRowChanged() {
					updateRowHeights(new TableModelEvent(table.getModel()), true, false, true);
				}

				@Override
				public void rowHeightsCleared() {
					rowHeightsClearedOrMinMaxNumberOfLinesPerRowChanged();
				}

				@Override
				public void minMaxNumberOfLinesPerRowChanged() {
					rowHeightsClearedOrMinMaxNumberOfLinesPerRowChanged();
				}
			};
			// The same listener object is registered for both notifications, and each one leads to
			// the same full recalculation.
			apiTableDataModel.addRowHeightListener(rowHeightListener);
			apiTableDataModel.addMinMaxNumberOfLinesPerRowListener(rowHeightListener);
			// Default row height is the API height for one line plus one, the same formula as
			// getOriginalRowHeightForTable(1), so rows without multiline text match the sum
			// table's row height.
			table.setRowHeight(apiTableDataModel.getRowHeight(1) + 1);
		}
		// Initial sizing pass for rows already present; it does not schedule a retry.
		updateRowHeights(new TableModelEvent(model), true, true, false);

		// Saved settings are applied when either settings flag is set, but only
		// usePreWorkAreaUserSettings also registers the callback that lets the API side read the
		// current state back.
		if (usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
			// The line identifier width and visibility are restored only when a size was saved;
			// the stored flag means shown, so it is inverted for setLineIdentifiersHidden.
			if (apiDialog.getLineIdentifierSize() != null) {
				table.setUserLineIdentifierWidth(apiDialog.getLineIdentifierSize());
				table.setLineIdentifiersHidden(!apiDialog.getShowLineIdentifier());
			}
			final MDialogTableSettings tableSettings = apiDialog.getLowerPane().getTableSettings();
			if (tableSettings != null) {
				// Column widths and order are applied to the live column model first, and only
				// then is the subclass told which model column is now first.
				MDialogTableDescription.applyTableDescription(tableSettings, apiTableDataModel, table.getColumnModel());
				refreshAfterColumnPermutation(MDialogTableDescription.getFirstColumnIndex(tableSettings, table.getColumnModel()));
			}
			if (usePreWorkAreaUserSettings) {
				// The callback is queried on demand, so it always reports the current column
				// layout and line identifier state rather than a snapshot taken at construction.
				apiDialog.getLowerPane().setTableSettingsCallback(new MTableDataPane.DialogTableSettingsCallback() {

					@Override
					public MDialogTableSettings getTableSettings() {
						return new MDialogTableDescription(apiTableDataModel, table.getColumnModel());
					}

					@Override
					public int getLineIdentifierSize() {
						return table.getUserLineIdentifierWidth();
					}

					@Override
					public boolean getShowLineIdentifier() {
						return !table.isLineIdentifiersHidden();
					}
				});
			}
		}

		// The "save" action key inserted by setSaveKeyStroke resolves here to enterAction; making
		// the table's original action map the parent keeps every other table action working.
		final ActionMap saveActionMap = new ActionMap();
		saveActionMap.put("save", enterAction);
		saveActionMap.setParent(table.getActionMap());
		table.setActionMap(saveActionMap);

		// GridBagLayout with constraints from MJSumTableScrollPaneLayout, so the sum table's
		// scroll pane can later be added below the main one in the same panel.
		lowerPane = new JPanel(new GridBagLayout());
		tableScrollPane.setBorder(null);
		tableScrollPaneViewPort = tableScrollPane.getViewport();
		lowerPane.add(tableScrollPane, MJSumTableScrollPaneLayout.getTableScrollPaneConstraint());
		tableScrollPaneViewPort.add(table);

		// Clicks on the viewport outside the table, for example below the last row, bring the
		// focus back to the current cell of the table.
		final MouseAdapter mouseListener = new MouseAdapter() {

			@Override
			public void mouseClicked(final MouseEvent e) {
				moveFocusToTableAndScrollToSelectedCell();
			}
		};
		tableScrollPaneViewPort.addMouseListener(mouseListener);
		// The mouse listener is removed again when the viewport is disposed.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(tableScrollPaneViewPort, new MJDisposeAction() {

			@Override
			public void disposeAction() {
				tableScrollPaneViewPort.removeMouseListener(mouseListener);
			}
		});
		// Called after the table sits in its viewport and before the split pane exists.
		afterInitializeLowerPane();

		// Card table pane
		cardTableSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT) {

			// JSplitPane converts a proportional divider location using its current size, so a
			// proportion set before the first layout would be lost. With settings in use, the last
			// proportion is remembered here and reapplied in every doLayout until the pane has
			// been shown and the event queue is idle.
			private double savedValidationFixLocation;
			// True from construction until shortly after the pane is first added to a showing
			// hierarchy; only read when one of the settings flags is set.
			private boolean useValidationFixLocation;

			{
				if (usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
					addAncestorListener(new AncestorListener() {

						@Override
						public void ancestorAdded(final AncestorEvent event) {
							// Stop restoring the saved location once the pane has been laid out after being shown
							MJEventUtil.invokeLastWhenIdle(new Runnable() {

								@Override
								public void run() {
									useValidationFixLocation = false;
								}
							});
							// The listener removes itself, so only the first time the pane is
							// added switches the reapplying off.
							removeAncestorListener(this);
						}

						@Override
						public void ancestorRemoved(final AncestorEvent event) {
							// Ignore
						}

						@Override
						public void ancestorMoved(final AncestorEvent event) {
							// Ignore
						}
					});
				}
				useValidationFixLocation = true;
			}

			// Remembers the proportion that doLayout reapplies until the pane has settled.
			@Override
			public void setDividerLocation(final double proportionalLocation) {
				if (usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
					savedValidationFixLocation = proportionalLocation;
					super.setDividerLocation(proportionalLocation);
				}
				else {
					super.setDividerLocation(proportionalLocation);
				}
			}

			// With settings in use, a pixel location equal to the current one is not passed on, so
			// repeated layout passes do not keep resetting the divider.
			@Override
			public void setDividerLocation(final int location) {
				if (usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
					final int currentLocation = getDividerLocation();
					if ((location != currentLocation)) {
						super.setDividerLocation(location);
					}
				}
				else {
					super.setDividerLocation(location);
				}
			}

			// Reapplies the remembered proportion before laying out, so the divider follows the
			// saved percentage as the pane gets its real size.
			@Override
			public void doLayout() {
				if (usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
					if (useValidationFixLocation) {
						setDividerLocation(savedValidationFixLocation);
					}
					super.doLayout();
				}
				else {
					super.doLayout();
				}
			}
		};

		// Lower-row actions are created before createActions and before the toolbar, menus and
		// context menus that add them; the next, previous and last variants come from subclass
		// hooks called during construction.
		firstLowerAction = new MJFirstLowerAction();
		nextLowerAction = createNextLowerAction();
		prevLowerAction = createPreviousLowerAction();
		lastLowerAction = createLastLowerAction();
		deleteLowerAction = new MJDeleteLowerAction();
		insertLowerAction = new MJInsertLowerAction();
		addLowerAction = new MJAddLowerAction();
		exportTableAction = new MJExportTableAction();
		moveUpAction = new MJMoveUpAction();
		moveDownAction = new MJMoveDownAction();
		createActions();

		// The card pane is wrapped by the filter bar, whose bars stack above it in the top half of
		// the split pane.
		final JFilterBar filterBar = new JFilterBar();
		filterBar.getFilteredPane().add(cardPane);
		cardTableSplitPane.setTopComponent(filterBar);
		// Builds the bottom half: toolbar with row actions and, for multiline tables, the
		// row-height bar above the table panel.
		final JComponent tablePane = createTablePaneWithActionToolbar(lowerPane, apiDialog.getLowerPane().getButtons(), apiDialog.getLowerPane().getDropDownButton());
		cardTableSplitPane.setBottomComponent(tablePane);
		cardTableSplitPane.setBottomComponent(tablePane);

		// The table scroll pane layout is tied to lowerPane, the viewport and the table and synced
		// with the scroll pane's current settings.
		final MJTableScrollPaneLayout tableScrollPaneLayout = new MJTableScrollPaneLayout(lowerPane, tableScrollPane, tableScrollPaneViewPort, table, true);
		tableScrollPane.setLayout(tableScrollPaneLayout);
		tableScrollPaneLayout.syncWithScrollPane(tableScrollPane);
		// Called after the table scroll pane layout is installed and before the search split pane
		// and bars are wired.
		afterInitializeSplitPane();

		setLayout(new BorderLayout());
		// May create the search split pane around the card-table pane; when it does, the
		// card-table pane loses its border.
		createSearchSplitPane(cardTableSplitPane, isNavigationDisabled());
		if (optionalFindSplitPane != null) {
			cardTableSplitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		}

		// Filter bar
		if (optionalSearchGUI != null) {
			// The filter bar is only visible while the remove-filter action is enabled. Its first
			// label shows how many results the search holds together with the upper pane title,
			// its second label the filter description when there is one.
			final JComponent filterBarPanel = filterBar.getFilterBar();
			final JLabel filterBarDescription1 = filterBar.getFilterBarDescription1();
			final JLabel filterBarDescription2 = filterBar.getFilterBarDescription2();
			final AbstractAction removeFilterAction = optionalSearchGUI.getRemoveFilterAction();
			final TableModel resultTableModel = optionalSearchGUI.getResultTableModel();
			// Any property change of the remove-filter action, including its enabled flag,
			// refreshes visibility and both labels.
			removeFilterAction.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					filterBarPanel.setVisible(removeFilterAction.isEnabled());
					final String filterDescription = optionalSearchGUI.getFilterDescription();
					if (filterDescription != null) {
						filterBarDescription1.setText(mtext.OnlyXShownWhere(Integer.toString(resultTableModel.getRowCount()), getAPIDialog().getUpperPane().getPaneSpec().getTitle()));
						filterBarDescription2.setText(filterDescription);
					}
					else {
						filterBarDescription1.setText(mtext.OnlyXShown(Integer.toString(resultTableModel.getRowCount()), getAPIDialog().getUpperPane().getPaneSpec().getTitle()));
						filterBarDescription2.setText("");
					}
				}
			});
			filterBar.getFilterBarClearButton().setAction(removeFilterAction);
			// A change in the search result table refreshes the labels; with zero result rows both
			// labels are blanked instead of showing a count of 0.
			resultTableModel.addTableModelListener(new TableModelListener() {

				@Override
				public void tableChanged(final TableModelEvent e) {
					final String filterDescription = optionalSearchGUI.getFilterDescription();
					if (resultTableModel.getRowCount() > 0) {
						if (filterDescription != null) {
							filterBarDescription1.setText(mtext.OnlyXShownWhere(Integer.toString(resultTableModel.getRowCount()), getAPIDialog().getUpperPane().getPaneSpec().getTitle()));
							filterBarDescription2.setText(filterDescription);
						}
						else {
							filterBarDescription1.setText(mtext.OnlyXShown(Integer.toString(resultTableModel.getRowCount()), getAPIDialog().getUpperPane().getPaneSpec().getTitle()));
							filterBarDescription2.setText("");
						}
					}
					else {
						filterBarDescription1.setText("");
						filterBarDescription2.setText("");
					}
				}
			});
			// The favorites drop-down button is set up by the search GUI and placed into the
			// filter bar's placeholder.
			final JComponentPlaceHolder favoritesPlaceHolder = filterBar.getFilterBarFavoritesDropDownButtonPlaceHolder();
			final MJFavoritesDropDownButton favoritesButton = new MJFavoritesDropDownButton(mtext);
			optionalSearchGUI.setupFavoritesDropDownButton(favoritesButton);
			favoritesPlaceHolder.add(favoritesButton);
			filterBarPanel.setVisible(removeFilterAction.isEnabled());
		}
		else {
			// Without a search GUI there is nothing to filter, so the filter bar stays hidden.
			filterBar.getFilterBar().setVisible(false);
		}

		// Message bar
		class MessageBarListener implements MBasicDialog.StartListener, MBasicDialog.BlockedListener {

			/**
			 * The waiting message is shown only while the dialog is neither started nor blocked;
			 * either flag hides it.
			 */
			public void updateMessageBar() {
				if (apiDialog.isStarted()) {
					filterBar.getMessageBar().setVisible(false);
				}
				else if (apiDialog.isBlocked()) {
					filterBar.getMessageBar().setVisible(false);
				}
				else {
					filterBar.getMessageBar().setVisible(true);
					filterBar.getMessageBarDescription().setText(mtext.WaitingForDataFromServer());
				}
			}

			@Override
			public void blockedChanged() {
				updateMessageBar();
			}

			@Override
			public void startChanged() {
				updateMessageBar();
			}
		}
		// One listener object serves both the blocked and started notifications, and a direct call
		// sets the initial state.
		final MessageBarListener messageBarListener = new MessageBarListener();
		apiDialog.addBlockedListener(messageBarListener);
		apiDialog.addStartedListener(messageBarListener);
		messageBarListener.updateMessageBar();

		// Read only bar
		final MBasicDialog.LockedByAnotherUserListener lockedListener = new MBasicDialog.LockedByAnotherUserListener() {

			@Override
			public void lockedByAnotherUserChanged() {
				// The unlock action's label is rebuilt on every change from the upper pane's
				// gender and title and the lock holder; the read-only bar is visible exactly while
				// another user holds the lock.
				filterBar.getAttemptUnlockAction().setName(main.getMtext().LockedByAnotherUser(apiDialog.getUpperPane().getGender(), apiDialog.getUpperPane().getTitle(), apiDialog.getLockedByThisUser()));
				filterBar.getReadOnlyBar().setVisible(apiDialog.isLockedByAnotherUser());
			}
		};
		// Trying to unlock runs the refresh-data action.
		filterBar.getAttemptUnlockAction().setWrappedAction(createRefreshDataAction());
		apiDialog.addLockedByAnotherUserListener(lockedListener);
		lockedListener.lockedByAnotherUserChanged();

		// Auto pilot bar
		final MDBDialog.AutomaticNavigationListener automaticNavigationListener = new MDBDialog.AutomaticNavigationListener() {

			@Override
			public void automaticNavigationChanged() {
				// With automatic navigation on the bar is hidden. With it off the bar is shown
				// only when the toggle action exists and is enabled; otherwise its visibility is
				// left as it was.
				if (apiDialog.isAutomaticNavigationOn()) {
					filterBar.getAutoPilotBar().setVisible(false);
				}
				else {
					final MBasicDialog.MDialogAction toggleAction = apiDialog.getAutomaticNavigationToggleAction();
					if (toggleAction != null && toggleAction.isEnabled()) {
						filterBar.getEnableAutoPilotAction().putValue(Action.NAME, main.getMtext().EnabledAutopilot(apiDialog.getUpperPane().getTitle()));
						filterBar.getAutoPilotBar().setVisible(true);
					}
				}
			}
		};
		apiDialog.addAutomaticNavigationListener(automaticNavigationListener);
		automaticNavigationListener.automaticNavigationChanged();
		filterBar.getEnableAutoPilotAction().setWrappedAbstractAction(new MJEnableAutomaticNavigationToggleAction());

		// Create new bar
		final MDBDialog.StateListener stateListener = new MDBDialog.StateListener() {

			@Override
			public void stateChanged() {
				// The create-new bar is visible only when the dialog holds no record and the
				// new-upper action exists and is enabled.
				if (apiDialog.isEmpty()) {
					final MBasicDialog.MDialogAction newUpperDialogAction = apiDialog.getNewUpperAction();
					if (newUpperDialogAction != null && newUpperDialogAction.isEnabled()) {
						filterBar.getCreateNewAction().putValue(Action.NAME, main.getMtext().CreateNew(apiDialog.getUpperPane().getGender(), apiDialog.getUpperPane().getTitle()));
						filterBar.getCreateNewBar().setVisible(true);
					}
					else {
						filterBar.getCreateNewBar().setVisible(false);
					}
				}
				else {
					filterBar.getCreateNewBar().setVisible(false);
				}
			}
		};
		apiDialog.addStateChangedListener(stateListener);
		stateListener.stateChanged();
		// Enabling or disabling the new-upper action does not fire a state change, so its enabled
		// notifications rerun the same state check.
		final MBasicDialog.MDialogAction newUpperDialogAction = apiDialog.getNewUpperAction();
		if (newUpperDialogAction != null) {
			final MBasicAction.Listener newUpperListener = new MBasicAction.Listener() {

				@Override
				public void enabledChanged() {
					stateListener.stateChanged();
				}
			};
			newUpperDialogAction.addListener(newUpperListener);
			newUpperListener.enabledChanged();
		}
		filterBar.getCreateNewAction().setWrappedAbstractAction(new MJNewUpperAction());

		// Toggle focus between card and table
		final ActionMap splitPaneActionMap = cardTableSplitPane.getActionMap();
		// Focus toggle: from the card it remembers the card's focus owner and moves to the table,
		// scrolling to the selected cell only when a row and a column are selected; from the table
		// it leaves the table; from anywhere else it applies the base initial focus.
		splitPaneActionMap.put("toggleFocus", new AbstractAction() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				if (SwingUtilities.findFocusOwner(cardPane) != null) {
					setCardPaneFocusOwner(SwingUtilities.findFocusOwner(cardPane));
					if (table.getSelectedColumnCount() > 0 && table.getSelectedRowCount() > 0) {
						moveFocusToTableAndScrollToSelectedCell();
					}
					else {
						table.requestFocusInWindow();
					}
				}
				else if (SwingUtilities.findFocusOwner(tableScrollPane) != null) {
					moveFocusFromTable();
				}
				else {
					superSetInitialFocus();
				}
			}
		});
		cardTableSplitPane.setActionMap(splitPaneActionMap);

		if (usePreWorkAreaUserSettings || useDefaultPreWorkAreaUserSettings) {
			// The API keeps the split position as a percentage, so for example 35 becomes a
			// proportion of 0.35.
			final double proportionalLocation = apiDialog.getSplitPos() / 100.0;
			cardTableSplitPane.setDividerLocation(proportionalLocation);
			if (usePreWorkAreaUserSettings) {
				// Divider moves are written back as a percentage, and only when the value differs
				// from the stored one.
				cardTableSplitPane.addPropertyChangeListener("dividerLocation", new PropertyChangeListener() {

					@Override
					public void propertyChange(final PropertyChangeEvent evt) {
						final double splitPos = MJComponentUtil.dividerLocationInPixelsToPercent(cardTableSplitPane);
						if (splitPos != apiDialog.getSplitPos()) {
							apiDialog.setSplitPos(splitPos);
						}
					}
				});
			}
		}

		// The property fires when an editor is installed or removed; a non-null old value means an
		// edit ended or was replaced, and then the foreign key actions refresh their state.
		table.addPropertyChangeListener("tableCellEditor", new PropertyChangeListener() {

			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				if (evt.getOldValue() != null) {
					foreignKeyActionForMenu.update();
					foreignKeyActionForToolBar.update();
				}
			}
		});
		// Gaining focus also refreshes the foreign key actions for the now current table cell.
		table.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(final FocusEvent e) {
				foreignKeyActionForMenu.update();
				foreignKeyActionForToolBar.update();
			}
		});
		// On dispose the global listeners are removed only if this dialog owns the listener set.
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {

			@Override
			public void disposeAction() {
				if (globalListenerSet.isOwnedBy(MJCardTableDataDialog.this)) {
					globalListenerSet.removeGlobalListeners();
				}
			}
		});
	}

	@Override
	protected MJScrollPane createCardScrollPane() {
		return new MJScrollPane(false);
	}

	/**
	 * Hook called from the constructor after all lower actions exist and before the table toolbar
	 * is built.
	 */
	protected void createActions() {}

	/**
	 * Hook called after the table has been placed in lowerPane and before the split pane exists.
	 */
	protected void afterInitializeLowerPane() {}

	/**
	 * Hook called after the table scroll pane layout is installed and before the search pane and
	 * bars are wired.
	 */
	protected void afterInitializeSplitPane() {}

	/**
	 * View row of the current API row; a negative value means there is no current row, and row
	 * reloads then clear the column anchor.
	 */
	protected abstract int getCurrentGUIRow();

	/**
	 * Both constructors enable row header resizing, listen for header selection, and install the
	 * save key binding with the ancestor condition so it also works inside cell editors.
	 */
	protected abstract class MJDataTable extends MJTable {

		protected MJDataTable(final MText mtext, final TableModel model, final TableColumnModel tableColumnModel, final ListSelectionModel selectionModel, final StdEditMenu stdEditMenu, final boolean isComponentsUnderCellNeeded) {
			super(mtext, model, tableColumnModel, selectionModel, stdEditMenu, isComponentsUnderCellNeeded);
			setRowHeaderResizingEnabled(true);
			installTableHeaderSelectionListener();
			MJCardTableDataDialog.setSaveKeyStroke(this);
		}

		public MJDataTable(final MText mtext, final TreeTableModel treeTableModel, final ListSelectionModel selectionModel, final StdEditMenu stdEditMenu, final MTreeTableCellRenderer treeTableCellRenderer, final TableCellEditor treeTableCellEditor,
				final boolean isComponentsUnderCellNeeded) {
			super(mtext, treeTableModel, selectionModel, stdEditMenu, treeTableCellRenderer, treeTableCellEditor, isComponentsUnderCellNeeded);
			setRowHeaderResizingEnabled(true);
			installTableHeaderSelectionListener();
			MJCardTableDataDialog.setSaveKeyStroke(this);
		}

		/**
		 * True only while editing a cell whose row and column are still inside the table, which
		 * can change while an edit is open.
		 */
		protected boolean isEditingCellAvailable() {
			return isEditing() && isCellAvailable(getRealEditingRow(), getEditingColumn());
		}

		/**
		 * Negative indices and indices at or beyond the counts give false; for 5 rows, row 5 is
		 * not available.
		 */
		protected boolean isCellAvailable(final int row, final int column) {
			if (row >= 0 && column >= 0) {
				return row < getRowCount() && column < getColumnCount();
			}
			return false;
		}

		/**
		 * True only while a key binding is being processed, so editCellAt can tell keyboard edits
		 * from mouse edits.
		 */
		private boolean inProcessKeyBinding = false;

		@Override
		protected boolean processKeyBinding(final KeyStroke keyStroke, final KeyEvent event, final int condition, final boolean pressed) {
			inProcessKeyBinding = true;
			try {
				// The finally block clears the flag even when the binding throws.
				return super.processKeyBinding(keyStroke, event, condition, pressed);
			}
			finally {
				inProcessKeyBinding = false;
			}
		}

		@Override
		public boolean editCellAt(int row, int column) {
			// Key bindings edit the anchor cell rather than the lead cell
			if (inProcessKeyBinding) {
				// Only a request for the lead cell on both axes is redirected. Example: anchor at
				// row 2 column 1, lead at row 4 column 3 after shift-extending; a key binding
				// asking to edit (4,3) edits (2,1) instead. Mouse-started edits are left as they
				// are.
				final int leadRow = getSelectionModel().getLeadSelectionIndex();
				final int leadColumn = getColumnModel().getSelectionModel().getLeadSelectionIndex();
				if (leadRow == row && leadColumn == column) {
					row = getSelectionModel().getAnchorSelectionIndex();
					column = getColumnModel().getSelectionModel().getAnchorSelectionIndex();
				}
			}
			return super.editCellAt(row, column);
		}

		private Rectangle getRowRectangle(final int row) {
			// Joining the first and last cells including spacing gives the whole width of the row.
			return getCellRect(row, 0, true).union(getCellRect(row, getColumnCount() - 1, true));
		}

		/**
		 * Row drag and drop for the table: drags start only on one row, the transferable carries
		 * the source table and row range, and drops are applied through the dialog's moveDirect.
		 */
		class MJDataTableDragAndDrop implements MJTable.TableDragAndDrop {

			public boolean dragAllowed(final int[] rows) {
				// Multi-row selections cannot start a drag; a single row also needs the dialog's
				// permission.
				if (rows.length == 1) {
					return MJCardTableDataDialog.this.dragAllowed(rows[0]);
				}
				return false;
			}

			public Transferable getTransferData(final int[] rows) {
				// Only the first requested row is used; the end of the dragged block comes from
				// getDragIntervalEnd, which by default returns the same row.
				final int startRow = rows[0];
				final int endRow = MJCardTableDataDialog.this.getDragIntervalEnd(startRow);
				return new MCTransferableTableRow(MJDataTable.this, startRow, endRow);
			}

			public void startDrag(final Transferable transferable) {
				// An open edit is committed before the drag, then the dragged rows and all columns
				// are selected, which dragOver later uses to refuse drops onto the dragged rows.
				// Transfer failures are ignored.
				if (MJDataTable.this.isEditing()) {
					MJDataTable.this.editingStopped(null);
				}
				try {
					final MCTableRowTransferData transferData = (MCTableRowTransferData) transferable.getTransferData(TABLE_ROW_FLAVOR);
					final int startRow = transferData.startRow;
					final int endRow = transferData.endRow;
					MJDataTable.this.getSelectionModel().setSelectionInterval(startRow, endRow);
					MJDataTable.this.getColumnModel().getSelectionModel().setSelectionInterval(0, MJCardTableDataDialog.this.table.getColumnCount() - 1);
				}
				catch (final UnsupportedFlavorException | IOException e) {
					// Ignore
				}
			}

			/**
			 * Probes a 1x1 translucent image from the default screen configuration and maps its
			 * type: the three int RGB variants become TYPE_INT_ARGB, the four BGR byte variants
			 * become TYPE_4BYTE_ABGR, the custom, 16-bit, gray, binary and indexed types are
			 * returned unchanged, and any other type throws.
			 */
			private int getDragImageType() {
				final GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
				assert graphicsEnvironment != null : "Internal consistency error, 'graphicsEnvironment' expected to be != null";
				final GraphicsDevice graphicsDevice = graphicsEnvironment.getDefaultScreenDevice();
				assert graphicsDevice != null : "Internal consistency error, 'graphicsDevice' expected to be != null";
				final GraphicsConfiguration graphicsConfiguration = graphicsDevice.getDefaultConfiguration();
				assert graphicsConfiguration != null : "Internal consistency error, 'graphicsConfiguration' expected to be != null";
				final BufferedImage testImage = graphicsConfiguration.createCompatibleImage(1, 1, Transparency.TRANSLUCENT);
				assert testImage != null : "Internal consistency error, 'testImage' expected to be != null";
				final int type = testImage.getType();
				switch (type) {
					case BufferedImage.TYPE_CUSTOM:
					case BufferedImage.TYPE_USHORT_565_RGB:
					case BufferedImage.TYPE_USHORT_555_RGB:
					case BufferedImage.TYPE_BYTE_GRAY:
					case BufferedImage.TYPE_USHORT_GRAY:
					case BufferedImage.TYPE_BYTE_BINARY:
					case BufferedImage.TYPE_BYTE_INDEXED:
						return type;
					case BufferedImage.TYPE_INT_RGB:
					case BufferedImage.TYPE_INT_ARGB:
					case BufferedImage.TYPE_INT_ARGB_PRE:
						return BufferedImage.TYPE_INT_ARGB;
					case BufferedImage.TYPE_INT_BGR:
					case BufferedImage.TYPE_3BYTE_BGR:
					case BufferedImage.TYPE_4BYTE_ABGR:
					case BufferedImage.TYPE_4BYTE_ABGR_PRE:
						return BufferedImage.TYPE_4BYTE_ABGR;
					default:
						throw new MInternalError("Unexpected test image type:" + type);
				}
			}

			public Image getDragImage(final Transferable transferable) {
				try {
					final MCTableRowTransferData transferData = (MCTableRowTransferData) transferable.getTransferData(TABLE_ROW_FLAVOR);
					final int startRow = transferData.startRow;
					final int endRow = transferData.endRow;
					// The rectangle spans the start row to the end row. Its width is set to the
					// visible width and its height capped by the visible height; for example three
					// 40-pixel rows give 120, cut to 100 when only 100 pixels are visible.
					Rectangle rectangle = MJDataTable.this.getRowRectangle(startRow);
					if (endRow != startRow) {
						rectangle = rectangle.union(MJDataTable.this.getRowRectangle(endRow));
					}
					final Rectangle visibleRect = MJDataTable.this.getVisibleRect();
					rectangle.width = visibleRect.width;
					if (rectangle.height > visibleRect.height) {
						rectangle.height = visibleRect.height;
					}
					final BufferedImage image = new BufferedImage(rectangle.width, rectangle.height, getDragImageType());
					final int x = rectangle.x;
					final int y = rectangle.y;
					// One less than the image size, because drawRect covers width plus one pixels;
					// this keeps the black border inside the image.
					final int height = rectangle.height - 1;
					final int width = rectangle.width - 1;
					final Graphics graphics = image.getGraphics();
					// Translating by the rectangle origin makes the table paint the dragged rows
					// at the image origin, and the clip limits painting to that area.
					graphics.translate(-rectangle.x, -rectangle.y);
					graphics.clipRect(x - 1, y - 1, width + 2, height + 2);
					MJCardTableDataDialog.this.table.paint(graphics);
					graphics.setColor(Color.BLACK);
					graphics.drawRect(x, y, width, height);
					// Make the drag image semi transparent
					final WritableRaster alphaRaster = image.getAlphaRaster();
					// Image types without alpha have no alpha raster and stay opaque; otherwise
					// every pixel gets the same alpha sample of 153 on the 0 to 255 scale.
					if (alphaRaster != null) {
						for (int px = alphaRaster.getMinX(); px < alphaRaster.getWidth(); px++) {
							for (int py = alphaRaster.getMinY(); py < alphaRaster.getHeight(); py++) {
								alphaRaster.setSample(px, py, 0, 153.0);
							}
						}
					}
					return image;
				}
				catch (final UnsupportedFlavorException | IOException e) {
					return null;
				}
			}

			/**
			 * A drop is accepted only for row data from this same table landing on a row other
			 * than the start row, and only when moveDirect reports the move done; everything else,
			 * including any exception, rejects the drop.
			 */
			public boolean handleDrop(final DropTargetDropEvent event) {
				try {
					final Transferable transferable = event.getTransferable();
					boolean moved = false;
					if (event.isDataFlavorSupported(TABLE_ROW_FLAVOR)) {
						final MCTableRowTransferData transferData = (MCTableRowTransferData) transferable.getTransferData(TABLE_ROW_FLAVOR);
						if (transferData.table == MJCardTableDataDialog.this.table) {
							final Point location = event.getLocation();
							final int dropRow = MJCardTableDataDialog.this.table.rowAtPoint(location);
							final int startRow = transferData.startRow;
							if (dropRow >= 0 && dropRow != startRow) {
								moved = MJCardTableDataDialog.this.moveDirect(startRow, dropRow);
							}
						}
					}
					if (moved) {
						event.acceptDrop(DnDConstants.ACTION_MOVE);
						return true;
					}
					event.rejectDrop();
				}
				catch (final Exception e) {
					event.rejectDrop();
					e.printStackTrace();
				}
				return false;
			}

			/**
			 * Rejecting also clears the drop line indicator, which is set to -1.
			 */
			private void rejectDrag(final DropTargetDragEvent event) {
				event.rejectDrag();
				MJDataTable.this.setCurrentDropLine(-1);
			}

			/**
			 * Refuses drags over a selected row, which covers the dragged rows themselves, and
			 * over row data from another table. The drop line comes from getCurrentDropLine, where
			 * a negative value refuses the drop; without a transferable the current GUI row is
			 * used as the start. An unsupported flavor throws and ends as a rejection.
			 */
			public void dragOver(final DropTargetDragEvent event) {
				try {
					final Point location = event.getLocation();
					final int rowAtPoint = MJCardTableDataDialog.this.table.rowAtPoint(location);
					if (MJCardTableDataDialog.this.table.isRowSelected(rowAtPoint)) {
						rejectDrag(event);
						return;
					}
					final Transferable transferable = event.getTransferable();
					if (transferable != null) {
						final Object transferData = transferable.getTransferData(TABLE_ROW_FLAVOR);
						if (transferData instanceof MCTableRowTransferData) {
							final MCTableRowTransferData rowTransferData = (MCTableRowTransferData) transferData;
							if (rowTransferData.table != MJCardTableDataDialog.this.table) {
								rejectDrag(event);
								return;
							}
							final int currentDropLine = MJCardTableDataDialog.this.getCurrentDropLine(rowTransferData.startRow, rowAtPoint);
							if (currentDropLine < 0) {
								rejectDrag(event);
								return;
							}
							MJCardTableDataDialog.this.table.setCurrentDropLine(currentDropLine);
						}
					}
					else {
						final int currentGUIRow = MJCardTableDataDialog.this.getCurrentGUIRow();
						final int currentDropLine = MJCardTableDataDialog.this.getCurrentDropLine(currentGUIRow, rowAtPoint);
						if (currentDropLine < 0) {
							rejectDrag(event);
							return;
						}
						MJCardTableDataDialog.this.table.setCurrentDropLine(currentDropLine);
					}
					event.acceptDrag(DnDConstants.ACTION_MOVE);
				}
				catch (final Exception e) {
					rejectDrag(event);
				}
			}
		}

		/**
		 * Created on first request and then reused for this table.
		 */
		private MJTable.TableDragAndDrop tableDragAndDrop = null;

		@Override
		protected MJTable.TableDragAndDrop getTableDragAndDrop() {
			if (tableDragAndDrop == null) {
				tableDragAndDrop = new MJDataTableDragAndDrop();
			}
			return tableDragAndDrop;
		}

		@Override
		protected void setupDragAndDrop() {
			super.setupDragAndDrop();
		}

		@Override
		public boolean hasBlankRow() {
			// The table draws a blank trailing row when the API allows adding a lower row.
			return MJCardTableDataDialog.this.apiDialog.addLowerActionIsAllowed();
		}

		@Override
		protected boolean isReadOnlyTableCellEditor() {
			if (isEditing()) {
				final int editingRow = getRealEditingRow();
				final int editingColumn = getEditingColumn();
				if (editingRow != -1 && editingColumn != -1) {
					final Object value = getValueAt(editingRow, editingColumn);
					if (value instanceof MTableCellAttributes) {
						return ((MTableCellAttributes) value).isClosed();
					}
					return super.isReadOnlyTableCellEditor();
				}
				return super.isReadOnlyTableCellEditor();
			}
			return super.isReadOnlyTableCellEditor();
		}

		@Override
		public boolean getAutoCreateColumnsFromModel() {
			return false;
		}
	}

	/**
	 * Maps a view row to an API row; the identity here, subclasses may map differently.
	 */
	protected int getAPIRow(final int guiRow) {
		return guiRow;
	}

	/**
	 * Rows at or beyond the API row count are the blank add row; with 5 API rows, GUI row 5 is the
	 * add row.
	 */
	protected boolean isAddNewRow(final int guiRow) {
		return guiRow >= apiTableDataModel.getRowCount();
	}

	protected abstract void setSelectedRow(int row);

	/**
	 * Turns API table notifications into Swing table events. lastRowCountReported is the row count
	 * last announced to listeners, so that removals can be fired with the range the listeners
	 * still believe in.
	 */
	protected abstract class MTableModel extends AbstractTableModel implements MTablePane.TableListener {

		/**
		 * Starts at 0 and is updated after every notification that changes the number of rows.
		 */
		protected int lastRowCountReported = 0;

		@Override
		public void allRowValuesChanged() {
			// The current row and anchor column are captured before the events, because the
			// deletes and inserts below clear the table's selection; with no current row the
			// anchor becomes -1.
			final int currentGUIRow = getCurrentGUIRow();
			final int anchorColumn = currentGUIRow < 0 ? -1 : columnSelectionModel.getAnchorSelectionIndex();
			final int rowCount = getRowCount();
			// Example: 4 rows were reported and 6 exist now, so rows 0 to 3 are announced as
			// deleted, rows 0 to 5 as inserted, then all data as changed, and the selection is put
			// back.
			if (lastRowCountReported > 0) {
				fireTableRowsDeleted(0, lastRowCountReported - 1);
			}
			if (rowCount > 0) {
				fireTableRowsInserted(0, rowCount - 1);
			}
			fireTableDataChanged();
			setSelectedRow(currentGUIRow);
			columnSelectionModel.setSelectionInterval(anchorColumn, anchorColumn);
			lastRowCountReported = rowCount;
		}

		@Override
		public void fieldValueChanged(final int rowIndex, final int columnIndex) {
			fireTableCellUpdated(rowIndex, columnIndex);
		}

		@Override
		public void rowInserted(final int rowIndex) {
			// The count is refreshed after each insert so a later full reload deletes the right
			// range.
			fireTableRowsInserted(rowIndex, rowIndex);
			lastRowCountReported = getRowCount();
		}

		@Override
		public void rowValuesChanged(final int rowIndex) {
			fireTableRowsUpdated(rowIndex, rowIndex);
		}

		@Override
		public void aboutToChangeCurrentRowIndex() {}

		@Override
		public void currentRowIndexChanged() {}
	}

	/**
	 * Concrete table model for the main table: API rows plus one blank trailing row while the
	 * add-lower action is enabled. Values of the blank row are null, and writes are only accepted
	 * for the API's current row.
	 */
	final class MDataTableModel extends MTableModel {

		public MDataTableModel() {
			super();

			// Registers for API row notifications and for enabled changes of the add-lower action,
			// then syncs the blank row once.
			apiTableDataModel.addTableListener(this);
			apiDialog.getAddLowerAction().addListener(new MBasicAction.Listener() {

				@Override
				public void enabledChanged() {
					addLowerEnabledChanged();
				}
			});

			addLowerEnabledChanged();
			currentRowIndexChanged();
		}

		public void addLowerEnabledChanged() {
			// Example: 3 API rows with adding enabled give 4; if 3 were reported, row 3 is
			// announced as inserted. When adding is disabled again, row 3 is announced as deleted.
			final int rowCount = apiTableDataModel.getRowCount() + (apiDialog.getAddLowerAction().isEnabled() ? 1 : 0);
			if (rowCount < lastRowCountReported) {
				// The guards keep the fired ranges valid, so no event is sent when the previous
				// count was 0.
				if (rowCount >= 0 && lastRowCountReported >= 1) {
					fireTableRowsDeleted(rowCount, lastRowCountReported - 1);
				}
				lastRowCountReported = rowCount;
			}
			else if (rowCount > lastRowCountReported) {
				if (rowCount >= 1 && lastRowCountReported >= 0) {
					fireTableRowsInserted(lastRowCountReported, rowCount - 1);
				}
				lastRowCountReported = rowCount;
			}
		}

		@Override
		public int getColumnCount() {
			return apiTableDataModel.getFieldCount();
		}

		@Override
		public int getRowCount() {
			// Must agree with addLowerEnabledChanged, which uses the same formula to decide which
			// rows to announce.
			return apiTableDataModel.getRowCount() + (apiDialog.getAddLowerAction().isEnabled() ? 1 : 0);
		}

		@Override
		public Object getValueAt(final int rowIndex, final int columnIndex) {
			// Column indices are model indices and map directly to API field indices.
			return getValue(apiTableDataModel.getTableField(columnIndex), rowIndex);
		}

		@Override
		public void setValueAt(final Object o, final int rowIndex, final int columnIndex) {
			// Writes outside the API's current row throw an AssertionError when assertions are
			// enabled and are otherwise silently ignored.
			if (rowIndex != apiTableDataModel.getCurrentRow()) {
				assert false : "Attempt to update the value " + o + " in (" + rowIndex + "," + columnIndex + ") which is not in current row " + apiTableDataModel.getCurrentRow();
				return;
			}

			final MTableField field = apiTableDataModel.getTableField(columnIndex);
			// A closed field must never reach here; the editor's read-only check is expected to
			// stop such edits, so this throws.
			if (field.isClosed()) {
				throw new MInternalError("Attempt to update value in closed table cell (" + rowIndex + "," + columnIndex + ")");
			}
			try {
				// The value's type must match the field kind: String for text, Boolean for check
				// boxes, Integer for enums; other field kinds throw MNotImplemented. Login and
				// external errors from the API are reported through MClientGlobals and not passed
				// on.
				if (field instanceof MTableField.MText) {
					((MTableField.MText) field).setValue((String) o);
				}
				else if (field instanceof MTableField.MBoolean) {
					((MTableField.MBoolean) field).setValue((Boolean) o);
				}
				else if (field instanceof MTableField.MEnum) {
					((MTableField.MEnum) field).setValue((Integer) o);
				}
				else {
					throw new MNotImplemented();
				}
			}
			catch (final NotLoggedInException e) {
				MClientGlobals.caughtException(e);
			}
			catch (final MExternalError e) {
				MClientGlobals.caughtException(e);
			}
		}

		@Override
		public String getColumnName(final int column) {
			return apiTableDataModel.getTableField(column).getTitle();
		}

		@Override
		public boolean isCellEditable(final int rowIndex, final int columnIndex) {
			// Text and enum cells always report editable and rely on
			// MJDataTable.isReadOnlyTableCellEditor, which reads the closed flag from the cell
			// attributes; boolean cells are editable only when not closed. Unknown field kinds
			// throw MNotImplemented.
			final MField field = apiTableDataModel.getTableField(columnIndex);
			assert field != null : "Internal consistency error, 'field' expected to be != null";
			if (field instanceof MTableField.MText) {
				return true;
			}
			else if (field instanceof MTableField.MBoolean) {
				return !field.isClosed();
			}
			else if (field instanceof MTableField.MEnum) {
				return true;
			}
			else {
				throw new MNotImplemented();
			}
		}

		private Object getValue(final MTableField field, final int rowIndex) {
			// The blank add row has no API row, so every cell in it is null.
			if (rowIndex >= apiTableDataModel.getRowCount()) {
				return null;
			}
			else {
				// Text and enum cells return attribute objects built with the link command
				// factory, while boolean cells return a plain Boolean from MStaticUtil.getBoolean.
				if (field instanceof MTableField.MText) {
					return field.createCellAttributes(rowIndex, getLinkCommandFactory());
				}
				else if (field instanceof MTableField.MBoolean) {
					return MStaticUtil.getBoolean(((MTableField.MBoolean) field).getValue(rowIndex));
				}
				else if (field instanceof MTableField.MEnum) {
					return field.createCellAttributes(rowIndex, getLinkCommandFactory());
				}
				else {
					throw new MNotImplemented();
				}
			}
		}
	}

	/**
	 * Compares two intervals regardless of the order of their ends, so (3,1) equals (1,3) but not
	 * (1,2).
	 */
	protected static boolean equalSelectionInterval(final int index0, final int index1, final int otherIndex0, final int otherIndex1) {
		final int a0 = Math.min(index0, index1);
		final int a1 = Math.max(index0, index1);
		final int b0 = Math.min(otherIndex0, otherIndex1);
		final int b1 = Math.max(otherIndex0, otherIndex1);

		return a0 == b0 && a1 == b1;
	}

	/**
	 * Column selection model that keeps the dialog's current field in step with the anchor column
	 * and fires change events only for the old and new indices.
	 */
	protected class MColumnSelectionModel extends DefaultListSelectionModel {

		@Override
		public boolean getValueIsAdjusting() {
			// Listeners never see an adjusting state, so every change is handled as final at once.
			return false;
		}

		@Override
		public void setAnchorSelectionIndex(final int anchorIndex) {
			setAnchorSelectionIndex(anchorIndex, true);
		}

		/**
		 * Last anchor set through this model, compared against to detect a real change; -1 means
		 * none.
		 */
		int prevAnchorSelectionIndex = -1;

		private void setAnchorSelectionIndex(final int anchorIndexView, final boolean fire) {
			final int oldAnchorIndex = prevAnchorSelectionIndex;
			super.setAnchorSelectionIndex(anchorIndexView);
			prevAnchorSelectionIndex = anchorIndexView;

			if (oldAnchorIndex != anchorIndexView) {
				if (anchorIndexView == -1) {
					setCurrentField(null);
				}
				else {
					// The anchor is a view index, but fields are addressed by model index, so it
					// is converted first; if view column 0 shows model column 2, field 2 becomes
					// current. An anchor of -1 clears the current field.
					final int anchorIndexModel = table.convertColumnIndexToModel(anchorIndexView);
					final MTableField tableField = apiTableDataModel.getTableField(anchorIndexModel);
					setCurrentField(tableField);
				}

				if (fire) {
					// Only the two affected indices are announced, the old anchor and the new one,
					// so the table repaints just those columns.
					if (oldAnchorIndex != -1) {
						fireValueChanged(oldAnchorIndex, oldAnchorIndex);
					}

					if (anchorIndexView != -1) {
						fireValueChanged(anchorIndexView, anchorIndexView);
					}
				}
			}
		}

		@Override
		public void setLeadSelectionIndex(final int leadIndex) {
			setLeadSelectionIndex(leadIndex, true);
		}

		/**
		 * Last lead set through this model, used the same way as the previous anchor.
		 */
		int prevLeadSelectionIndex = -1;

		private void setLeadSelectionIndex(final int leadIndex, final boolean fire) {
			final int oldLeadIndex = prevLeadSelectionIndex;
			super.setLeadSelectionIndex(leadIndex);
			prevLeadSelectionIndex = leadIndex;

			if (oldLeadIndex != leadIndex) {
				if (fire) {
					if (oldLeadIndex != -1) {
						fireValueChanged(oldLeadIndex, oldLeadIndex);
					}

					if (leadIndex != -1) {
						fireValueChanged(leadIndex, leadIndex);
					}
				}
			}
		}

		@Override
		public void setSelectionInterval(final int index0, final int index1) {
			// The old bounds are read before the change; an empty selection gives -1 for both.
			final int oldMinSelectionIndex = getMinSelectionIndex();
			final int oldMaxSelectionIndex = getMaxSelectionIndex();

			// The base class updates anchor and lead internally without going through the
			// overridable setters, so they are set again below to make the current field follow
			// the new selection. Reselecting the same interval changes nothing and fires nothing.
			super.setSelectionInterval(index0, index1);

			if (!equalSelectionInterval(index0, index1, oldMinSelectionIndex, oldMaxSelectionIndex)) {
				setAnchorSelectionIndex(index0, true);
				setLeadSelectionIndex(index1, true);

				fireValueChanged(oldMinSelectionIndex, oldMaxSelectionIndex);
				fireValueChanged(getMinSelectionIndex(), getMaxSelectionIndex());
			}
		}

		/**
		 * The API reports a new current field: its column is selected by view index and the table
		 * takes focus with that cell scrolled into view.
		 */
		public void currentFieldPropertyChanged(final MField field) {
			final int columnIndex = table.convertColumnIndexToView(field.getFieldIndex());

			setSelectionInterval(columnIndex, columnIndex);

			moveFocusToTableAndScrollToSelectedCell();
		}
	}

	////// Begin overloading JComponents focus mechanism //////

	private final static class MJCardPaneToggleFocusAction extends AbstractAction {

		/**
		 * Split pane whose focus state decides the direction of the toggle.
		 */
		private final JSplitPane findSplitPane;
		private final JScrollPane tableScrollPane;
		private final MJCardTableDataDialog cardTableDialog;

		private MJCardPaneToggleFocusAction(final MJCardTableDataDialog cardTableDialog, final JSplitPane findSplitPane, final JTable table, final JScrollPane tableScrollPane) {
			this.cardTableDialog = cardTableDialog;
			this.findSplitPane = findSplitPane;
			this.tableScrollPane = tableScrollPane;
		}

		/**
		 * Focus in the table leaves the table; focus elsewhere in the split pane ends editing in
		 * the search restrictions and goes to the card; with neither, the base initial focus is
		 * applied.
		 */
		@Override
		public void actionPerformed(final ActionEvent e) {
			if (SwingUtilities.findFocusOwner(tableScrollPane) != null) {
				cardTableDialog.moveFocusFromTable();
			}
			else if (SwingUtilities.findFocusOwner(findSplitPane) != null) {
				cardTableDialog.stopRestrictionsTableEditing();
				cardTableDialog.moveFocusToCard();
			}
			else {
				cardTableDialog.superSetInitialFocus();
			}
		}
	}

	@Override
	protected Action getSplitPaneToggleAction(final JSplitPane splitPane) {
		// A new toggle action is created for every split pane that asks for one.
		return new MJCardPaneToggleFocusAction(this, splitPane, table, tableScrollPane);
	}

	/**
	 * Follows the API's choice of card or table; when the table cannot take the focus, the base
	 * class sets focus in the card instead.
	 */
	@Override
	public final void setInitialFocus() {
		if (apiDialog.isInitialFocusInCard()) {
			super.setInitialFocus();
		}
		else {
			if (!setInitialFocusInTable()) {
				super.setInitialFocus();
			}
		}
	}

	@Override
	public void setFocusAfterFind() {
		setInitialFocus();
	}

	/**
	 * Returns false when the table cannot take the initial focus, so the card is used.
	 */
	protected abstract boolean setInitialFocusInTable();

	private void moveFocusFromTable() {
		// editingStopped commits the open edit through the editor before the focus leaves the
		// table.
		if (table.isEditing()) {
			table.editingStopped(null);
		}
		// With the search pane open the focus goes to its restrictions or result table, otherwise
		// to the card.
		if (isSearchPaneOpen()) {
			optionalSearchGUI.setFocusToRestrictionsOrResultTable();
		}
		else {
			moveFocusToCard();
		}
	}

	protected void moveFocusToTableAndScrollToSelectedCell() {
		moveFocusToTableAndScrollToSelectedCell(false);
	}

	protected void moveFocusToTableAndScrollToSelectedCell(final boolean startEditingCellIfPossible) {
		// The row is read now, but the anchor column is read again when the deferred move runs.
		final int row = getCurrentGUIRow();
		// A table that is not showing cannot take focus, so the move waits until the table is
		// first added to a hierarchy and the event queue is idle, and is then done only if the
		// container still wants its initial focus set.
		if (table.isShowing()) {
			moveFocusToTableAndScroll(row, columnSelectionModel.getAnchorSelectionIndex(), startEditingCellIfPossible, false);
		}
		else {
			// Wait until the table is shown
			table.addAncestorListener(new AncestorListener() {

				@Override
				public void ancestorMoved(final AncestorEvent event) {
					// Ignore
				}

				@Override
				public void ancestorRemoved(final AncestorEvent event) {
					// Ignore
				}

				@Override
				public void ancestorAdded(final AncestorEvent event) {
					// One-shot: the listener removes itself on the first add.
					table.removeAncestorListener(this);
					MJEventUtil.invokeLastWhenIdle(new Runnable() {

						@Override
						public void run() {
							if (dialogContainer.isInitialFocusToBeSet()) {
								moveFocusToTableAndScroll(row, columnSelectionModel.getAnchorSelectionIndex(), startEditingCellIfPossible, false);
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Focus is requested at once, while scrolling waits until the queue is idle so the table has
	 * its final size. Editing starts only when exactly one cell is selected and it is editable, in
	 * a further invokeLater so the focus request has been processed first.
	 */
	protected void moveFocusToTableAndScroll(final int row, final int column, final boolean startEditingCellIfPossible, final boolean selectAllTextIfPossible) {
		table.requestFocusInWindow();
		MJEventUtil.invokeLastWhenIdle(new Runnable() {

			@Override
			public void run() {
				if (table.getAutoscrolls()) {
					MJComponentUtil.scrollToCellInTable(table, row, column);
				}

				if (startEditingCellIfPossible) {
					if (table.getSelectedRowCount() == 1 && table.getSelectedColumnCount() == 1) {
						final int rowSelected = table.getSelectedRow();
						final int columnSelected = table.getSelectedColumn();

						if (rowSelected >= 0 && columnSelected >= 0 && table.isCellEditable(rowSelected, columnSelected)) {
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									if (table.editCellAt(rowSelected, columnSelected)) {
										final Component component = table.getEditorComponent();
										if (component != null) {
											// For an editable combo box the inner text field gets
											// the focus and, when asked and editable, all of its
											// text is selected.
											if (component instanceof JComboBox) {
												final JComboBox comboBox = (JComboBox) component;
												if (comboBox.isEditable()) {
													final ComboBoxEditor comboBoxEditor = comboBox.getEditor();
													if (comboBoxEditor != null) {
														final JTextField textField = (JTextField) comboBoxEditor.getEditorComponent();
														if (textField != null) {
															textField.requestFocusInWindow();
															if (selectAllTextIfPossible && textField.isEditable()) {
																MJTextFieldUtils.allSelection(textField);
															}
														}
													}
												}
											}
											else {
												// Otherwise the innermost field component gets the
												// focus, or the editor component itself when there
												// is none; text is selected only for text
												// components.
												final Component editorComponent = MJFieldUtils.getComponentInComponent(component);
												if (editorComponent != null) {
													editorComponent.requestFocusInWindow();
													if (selectAllTextIfPossible && editorComponent instanceof JTextComponent) {
														MJTextComponentUtils.allSelection((JTextComponent) editorComponent);
													}
												}
												else {
													component.requestFocusInWindow();
													if (selectAllTextIfPossible && component instanceof JTextComponent) {
														MJTextComponentUtils.allSelection((JTextComponent) component);
													}
												}
											}
										}
									}
								}
							});
						}
					}
				}
			}
		});
	}

	////// End overloading JComponents focus mechanism //////

	// Overloads for the table search pane
	@Override
	protected MJPrimarySearch createPrimarySearch(final MPrimaryKeySearchHandler searchHandler, final MJPrimarySearchSplitPane findSplitPane, final boolean usePreWindowSettings, final boolean useDefaultPreWindowSettings) {
		// The search gets its own alerts bound to this dialog and the main table, so the find
		// action can stop table editing before showing or hiding the search pane.
		return new MJCardTablePrimarySearch(globalListenerSet, main.getGlobalDataModel(), apiDialog, this, searchHandler, findSplitPane, new MJAlerts(main.getAlertPreferences(), MJDialogUtil.createComponentReference(this)),
				main
						.getGlobalDataModel()
						.getPreferences(), mtext, stdEditMenu, table, usePreWindowSettings, useDefaultPreWindowSettings);
	}

	/**
	 * Primary search for card-table dialogs; its only change is the find action, which knows about
	 * the table.
	 */
	private static final class MJCardTablePrimarySearch extends MJPrimarySearch {

		private static final class MJCardTableShowHideFindAction extends MJSearch.MJShowHideFindPaneAction<MJPrimarySearch> {

			/**
			 * Table whose edit is stopped before the search pane opens or closes.
			 */
			private final JTable table;
			private final MCardTableDataDialog apiDialog;
			private final MJPrimarySearchSplitPane findSplitPane;

			private MJCardTableShowHideFindAction(final MCardTableDataDialog apiDialog, final MJCardTableDataDialog cardTableDialog, final MSearchHandler searchHandler, final MJPrimarySearch primarySearch, final JTable table,
					final MJPrimarySearchSplitPane findSplitPane) {
				super(searchHandler, findSplitPane, primarySearch);
				this.apiDialog = apiDialog;
				this.table = table;
				this.findSplitPane = findSplitPane;
			}

			/**
			 * An open table edit is committed first. An open pane ends its restriction editing and
			 * closes; a closed one is revealed at find size before the base action runs.
			 */
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (table.isEditing()) {
					table.editingStopped(null);
				}
				if (findSplitPane.isOpen()) {
					search.stopRestrictionsTableEditing();
					search.closeSplitPane();
				}
				else {
					findSplitPane.revealSearchPaneAtFindSizeIf();
					super.actionPerformed(e);
				}
			}

			/**
			 * Asks the API on every query rather than storing the flag, so the action follows the
			 * dialog's find state.
			 */
			@Override
			public boolean isEnabled() {
				return apiDialog.isFindEnabled();
			}
		}

		private final JTable table;
		private final MCardTableDataDialog apiDialog;
		private final MJCardTableDataDialog cardTableDialog;
		private final MJPrimarySearchSplitPane findSplitPane;

		private MJCardTablePrimarySearch(final MGlobalListenerSet globalListenerSet, final MGlobalDataModel globalModel, final MCardTableDataDialog apiDialog, final MJCardTableDataDialog cardTableDialog, final MPrimaryKeySearchHandler searchHandler, final MJPrimarySearchSplitPane findSplitPane,
				final MJAlerts alerts, final MPreferences preferences, final MText mtext, final StdEditMenu stdEditMenu, final JTable table, final boolean usePreWindowSettings, final boolean useDefaultPreWindowSettings) {
			super(globalListenerSet, globalModel, cardTableDialog, searchHandler, findSplitPane, alerts, preferences, mtext, stdEditMenu, usePreWindowSettings, useDefaultPreWindowSettings);
			this.table = table;
			this.apiDialog = apiDialog;
			this.cardTableDialog = cardTableDialog;
			this.findSplitPane = findSplitPane;
		}

		@Override
		public AbstractAction createDialogFindAction() {
			return new MJCardTableShowHideFindAction(apiDialog, cardTableDialog, searchHandler, this, table, findSplitPane);
		}
	}

	/**
	 * Runs the API enter-lower action and then returns the focus to the selected cell of the
	 * table.
	 */
	protected final class MJEnterLowerAction extends MJBasicDialog.MJDialogAction {

		protected MJEnterLowerAction(final MCardTableDataDialog dialog) {
			super(dialog.getEnterLowerAction());
		}

		@Override
		public void actionPerformed(final ActionEvent evt) {
			super.actionPerformed(evt);
			moveFocusToTableAndScrollToSelectedCell();
		}
	}

	/**
	 * An open edit is committed first. Table fields become current and move the column selection;
	 * all other fields go to the base class.
	 */
	@Override
	public void currentFieldPropertyChanged(final MField field) {
		if (table.isEditing()) {
			table.editingStopped(null);
		}

		if (field instanceof MTableField) {
			setCurrentField(field);
			currentFieldPropertyChanged((MTableField) field);
		}
		else {
			super.currentFieldPropertyChanged(field);
		}
	}

	protected void currentFieldPropertyChanged(final MTableField field) {
		columnSelectionModel.currentFieldPropertyChanged(field);
	}

	/**
	 * Runs the API navigation inside performLowerNavigation so isInLowerNavigation is true
	 * meanwhile; a disabled action does nothing, and the API's exceptions reach the caller.
	 */
	protected void navigateLower(final int newRowIndex) throws NotLoggedInException, MExternalError {
		performLowerNavigation(new MJLowerNavigationRunnable<NotLoggedInException, MExternalError>() {

			@Override
			public void run() throws NotLoggedInException, MExternalError {
				final MCardTableDataDialog.MDialogRowAction navigateLowerAction = apiDialog.getNavigateLowerAction();
				if (navigateLowerAction.isEnabled()) {
					navigateLowerAction.execute(newRowIndex);
				}
			}
		});
	}

	protected void addLower() {
		// Runs the wrapped action with a synthetic event whose command is "ADDLOWER", only when
		// the action is enabled.
		if (addLowerAction.isEnabled()) {
			addLowerAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ADDLOWER"));
		}
	}

	/**
	 * Lets nested and subclass code fire property changes on this dialog.
	 */
	protected void thisFirePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Sum-line renderer: a text renderer without favorites, laid out like the field but with its
	 * font made bold.
	 */
	protected final TableCellRenderer createSumLineTableCellRenderer(final AtomicReference<JTable> tableReference, final MTableField.MText textField) {
		final MJTableTextField<?, ?> rendererField = createTableRendererComponent(tableReference, textField, false, false);
		MJClientGUIUtils.applyLayout(rendererField.getJComponent(), MSLStyle.deriveBoldFont(textField.getFont()), textField.getColor(), textField.getAlignment());
		return MTableCellRenderer.createSumLineTableRenderer(rendererField);
	}

	/**
	 * Builds two renderer components for the field, one selectable when read-only and one
	 * not.
	 */
	protected final TableCellRenderer createTableCellRenderer(final AtomicReference<JTable> tableReference, final MTableField field) {
		// The first renderer is built selectable when read-only, the second is not; the field's
		// font, color and alignment are applied to both, and the always-closed flag is passed
		// along.
		final MJTableField<?, ?> firstRendererField = createTableRendererComponent(tableReference, field, true);
		MJClientGUIUtils.applyLayout(firstRendererField.getJComponent(), field.getFont(), field.getColor(), field.getAlignment());
		final MJTableField<?, ?> secondRendererField = createTableRendererComponent(tableReference, field, false);
		MJClientGUIUtils.applyLayout(secondRendererField.getJComponent(), field.getFont(), field.getColor(), field.getAlignment());
		return MTableCellRenderer.create(firstRendererField, secondRendererField, field.isAlwaysClosed());
	}

	/**
	 * The editor component gets the field's layout and is wrapped in MTableCellEditor together
	 * with the field.
	 */
	protected final TableCellEditor createTableCellEditor(final AtomicReference<JTable> tableReference, final MTableField field) {
		final MJTableField<?, ?> editorField = createTableEditorComponent(tableReference, field);
		MJClientGUIUtils.applyLayout(editorField.getJComponent(), field.getFont(), field.getColor(), field.getAlignment());
		return MTableCellEditor.create(editorField, field);
	}

	/**
	 * Holds what is needed to build a cell renderer for one field and builds it only when
	 * createTableCellRenderer is called.
	 */
	public static final class MJLazyTableCellRenderer extends MLazyTableCellRenderer {

		private final AtomicReference<JTable> tableReference;
		private final MJCardTableDataDialog cardTableDialog;
		private final MTableField field;
		private final MTreeTableCellRenderer treeTableCellRenderer;

		public MJLazyTableCellRenderer(final AtomicReference<JTable> tableReference, final MJCardTableDataDialog cardTableDialog, final MTableField field) {
			this.tableReference = tableReference;
			this.cardTableDialog = cardTableDialog;
			this.field = field;
			treeTableCellRenderer = null;
		}

		public TableCellRenderer createTableCellRenderer() {
			if (treeTableCellRenderer != null) {
				return treeTableCellRenderer;
			}
			return cardTableDialog.createTableCellRenderer(tableReference, field);
		}
	}

	/**
	 * Holds what is needed to build a cell editor for one field, builds it only when asked, and
	 * exposes the field it serves.
	 */
	protected static final class MJLazyTableCellEditor extends MLazyTableCellEditor {

		private final AtomicReference<JTable> tableReference;
		private final MCardTableDataDialog apiDialog;
		private final MJCardTableDataDialog cardTableDialog;
		private final MTableField field;

		public MJLazyTableCellEditor(final AtomicReference<JTable> tableReference, final MCardTableDataDialog apiDialog, final MJCardTableDataDialog cardTableDialog, final MTableField field) {
			this.tableReference = tableReference;
			this.apiDialog = apiDialog;
			this.cardTableDialog = cardTableDialog;
			this.field = field;
		}

		@Override
		public TableCellEditor createTableCellEditor() {
			return cardTableDialog.createTableCellEditor(tableReference, field);
		}

		public MTableField getTableField() {
			return field;
		}
	}

	/**
	 * Enum fields get a combo box, boolean fields a check box, and every other field must be a
	 * text field, which is checked by rt_assert.
	 */
	protected final MJTableField<?, ?> createTableEditorComponent(final AtomicReference<JTable> tableReference, final MTableField field) {
		if (field instanceof MTableField.MEnum) {
			return createTableEditorComponent((MTableField.MEnum) field);
		}
		if (field instanceof MTableField.MBoolean) {
			return createTableEditorComponent((MTableField.MBoolean) field);
		}
		MDebugUtils.rt_assert(field instanceof MTableField.MText);
		return createTableEditorComponent(tableReference, (MTableField.MText) field);
	}

	/**
	 * The combo box is hooked to the standard edit menu for focus and text selection tracking.
	 */
	private final MJTableComboBoxField createTableEditorComponent(final MTableField.MEnum enumField) {
		final MJTableComboBoxField comboBoxField = createTableComponent(enumField, main.globalDataModel.getPreferences(), true);
		final JComboBox comboBox = (JComboBox) comboBoxField.getJComponent();
		stdEditMenu.listenOnFocus(comboBox);
		stdEditMenu.listenOnTextFieldSelection(comboBox);
		return comboBoxField;
	}

	private final MJTableCheckBoxField createTableEditorComponent(final MTableField.MBoolean booleanField) {
		final MJTableCheckBoxField checkBoxField = createTableComponent(booleanField);
		final JCheckBox checkBox = checkBoxField.getJComponent();
		stdEditMenu.listenOnFocus(checkBox);
		return checkBoxField;
	}

	/**
	 * Favorites-capable text editors can fire a "fireSaveAction" property change, which runs the
	 * save action when one exists.
	 */
	private final MJTableTextField<?, ?> createTableEditorComponent(final AtomicReference<JTable> tableReference, final MTableField.MText textField) {
		final MJTableTextField<?, ?> editorField = MTableComponentFactory.createTableTextFieldEditor(tableReference, apiTableDataModel, textField, this, textField.isUsingURLHighlight(), false, main.globalDataModel.getPreferences());
		stdEditMenu.listenOnFocus(editorField.getTextComponent());
		stdEditMenu.listenOnMJTextFieldSelection(editorField);
		if (editorField instanceof MITableTextFieldFavorites) {
			editorField.getJComponent().addPropertyChangeListener("fireSaveAction", new PropertyChangeListener() {

				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					if (saveAction != null) {
						saveAction.actionPerformed(null);
					}
				}
			});
		}
		return createTableComponent(textField, editorField, true);
	}

	/**
	 * Same dispatch as for editors; text renderers are built with favorites support.
	 */
	protected final MJTableField<?, ?> createTableRendererComponent(final AtomicReference<JTable> tableReference, final MTableField field, final boolean selectableWhenReadOnly) {
		if (field instanceof MTableField.MEnum) {
			return createTableRendererComponent((MTableField.MEnum) field);
		}
		if (field instanceof MTableField.MBoolean) {
			return createTableRendererComponent((MTableField.MBoolean) field);
		}
		MDebugUtils.rt_assert(field instanceof MTableField.MText);
		return createTableRendererComponent(tableReference, (MTableField.MText) field, selectableWhenReadOnly, true);
	}

	private final MJTableComboBoxField createTableRendererComponent(final MTableField.MEnum enumField) {
		return createTableComponent(enumField, main.globalDataModel.getPreferences(), false);
	}

	private final MJTableCheckBoxField createTableRendererComponent(final MTableField.MBoolean booleanField) {
		return createTableComponent(booleanField);
	}

	private final MJTableTextField<?, ?> createTableRendererComponent(final AtomicReference<JTable> tableReference, final MTableField.MText textField, final boolean selectableWhenReadOnly, final boolean favoritesSupported) {
		return createTableComponent(textField,
				MTableComponentFactory.createTextFieldRenderer(tableReference, apiTableDataModel, textField, this, textField.isUsingURLHighlight(), selectableWhenReadOnly, favoritesSupported, main.globalDataModel.getPreferences()), false);
	}

	/**
	 * Editors get an MJTableComboBoxEditorModel and the "fireSaveAction" hook; renderers get an
	 * MJTableComboBoxModel built from the enum type and the combo box. Each model is registered as
	 * a close-dialog listener of the API dialog, and the input verifier learns whether the box is
	 * an editor.
	 */
	private final MJTableComboBoxField createTableComponent(final MTableField.MEnum enumField, final MPreferences preferences, final boolean editor) {
		final MJTableComboBoxField comboBoxField;
		final JComboBox comboBox;
		if (editor) {
			comboBoxField = MTableComponentFactory.createComboBoxRenderer(enumField, preferences);
			comboBox = (JComboBox) comboBoxField.getJComponent();
			final MJTableComboBoxEditorModel editorModel = new MJTableComboBoxEditorModel(enumField, globalListenerSet);
			comboBox.setModel(editorModel);
			apiDialog.addCloseDialogListener(editorModel);
			comboBox.addPropertyChangeListener("fireSaveAction", new PropertyChangeListener() {

				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					if (saveAction != null) {
						saveAction.actionPerformed(null);
					}
				}
			});
		}
		else {
			comboBoxField = MTableComponentFactory.createComboBoxRenderer(enumField, preferences);
			comboBox = (JComboBox) comboBoxField.getJComponent();
			final MJTableComboBoxModel comboBoxModel = new MJTableComboBoxModel(enumField.getEnumType(), enumField, globalListenerSet, comboBox);
			comboBox.setModel(comboBoxModel);
			apiDialog.addCloseDialogListener(comboBoxModel);
		}
		MJAPIInputVerifier.install(comboBox, enumField, editor);
		return comboBoxField;
	}

	private final MJTableCheckBoxField createTableComponent(final MTableField.MBoolean booleanField) {
		return MTableComponentFactory.createCheckBoxRenderer();
	}

	/**
	 * Single-line text components get the save key while focused; multiline ones are left without
	 * it. Every text component gets the input verifier.
	 */
	private final MJTableTextField<?, ?> createTableComponent(final MTableField.MText textField, final MJTableTextField<?, ?> tableTextField, final boolean editor) {
		if (!textField.isMultiline()) {
			setSaveKeyStroke((JComponent) tableTextField.getJComponent());
		}
		MJAPIInputVerifier.install(tableTextField.getTextComponent(), textField, editor);
		return tableTextField;
	}

	/**
	 * Before any dialog action runs, the open edit is stopped through the editor, which commits
	 * its value, and then through the table, which removes the editor.
	 */
	@Override
	public void doBeforeExecuteDialogAction(final MJBasicDialog.MJDialogAction dialogAction) {
		super.doBeforeExecuteDialogAction(dialogAction);
		if (table.isEditing()) {
			final TableCellEditor cellEditor = table.getCellEditor();
			if (cellEditor != null) {
				cellEditor.stopCellEditing();
			}
		}
		table.editingStopped(null);
	}

	/**
	 * The upper navigation, delete, new and print actions are replaced by variants that first
	 * commit an open table edit.
	 */
	@Override
	protected Action createFirstUpperAction() {
		return new MJCardTableFirstUpperAction();
	}

	@Override
	protected Action createPreviousUpperAction() {
		return new MJCardTablePreviousUpperAction();
	}

	@Override
	protected Action createNextUpperAction() {
		return new MJCardTableNextUpperAction();
	}

	@Override
	protected Action createLastUpperAction() {
		return new MJCardTableLastUpperAction();
	}

	@Override
	protected Action createDeleteUpperAction() {
		return new MJCardTableDeleteUpperAction();
	}

	@Override
	protected Action createNewUpperAction() {
		return new MJCardTableNewUpperAction();
	}

	@Override
	protected Action createPrintThisAction() {
		return new MJCardTablePrintThisAction();
	}

	/**
	 * Commits an open table edit before the base action moves to another record, so the edit is
	 * not applied to the wrong record.
	 */
	private final class MJCardTableFirstUpperAction extends MJFirstUpperAction {

		private MJCardTableFirstUpperAction() {
			super();
		}

		@Override
		public void actionPerformed(final ActionEvent evt) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}

			super.actionPerformed(evt);
		}
	}

	protected final class MJCardTablePreviousUpperAction extends MJPreviousUpperAction {

		protected MJCardTablePreviousUpperAction() {
			super();
		}

		@Override
		public void actionPerformed(final ActionEvent evt) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}

			super.actionPerformed(evt);
		}
	}

	protected final class MJCardTableNextUpperAction extends MJNextUpperAction {

		protected MJCardTableNextUpperAction() {
			super();
		}

		@Override
		public void actionPerformed(final ActionEvent evt) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}

			super.actionPerformed(evt);
		}
	}

	protected final class MJCardTableLastUpperAction extends MJLastUpperAction {

		protected MJCardTableLastUpperAction() {
			super();
		}

		@Override
		public void actionPerformed(final ActionEvent evt) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}

			super.actionPerformed(evt);
		}
	}

	protected final class MJCardTableDeleteUpperAction extends MJDeleteUpperAction {

		protected MJCardTableDeleteUpperAction() {
			super();
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}

			super.actionPerformed(e);
		}
	}

	protected final class MJCardTableNewUpperAction extends MJNewUpperAction {

		protected MJCardTableNewUpperAction() {
			super();
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}

			super.actionPerformed(e);
		}
	}

	protected final class MJCardTablePrintThisAction extends MJPrintThisAction {

		protected MJCardTablePrintThisAction() {
			super();
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}

			super.actionPerformed(e);
		}
	}

	/**
	 * True while performLowerNavigation is running; callers read it through isInLowerNavigation.
	 */
	private boolean inLowerNavigation = false;
	private final Action firstLowerAction;
	private final Action nextLowerAction;
	private final Action prevLowerAction;
	private final Action lastLowerAction;
	protected final Action deleteLowerAction;
	private final Action insertLowerAction;
	protected final Action addLowerAction;
	private final Action exportTableAction;

	// Actions for editing line order
	private final Action moveUpAction;
	private final Action moveDownAction;

	/**
	 * Width of the separator placed between the row actions and the move actions.
	 */
	private static final int tableToolBarSeparatorWidth = 2;
	protected boolean dragAndDropEnabled;

	protected boolean isInLowerNavigation() {
		return inLowerNavigation;
	}

	/**
	 * The previous flag is restored in finally, so nested calls leave it true until the outermost
	 * call ends, including when the runnable throws. The two type parameters let callers declare
	 * their checked exceptions; Error is used when there are none.
	 */
	protected <E1 extends Throwable, E2 extends Throwable> void performLowerNavigation(final MJLowerNavigationRunnable<E1, E2> lowerNavigationRunnable) throws E1, E2 {
		final boolean prevInLowerNavigation = inLowerNavigation;
		try {
			inLowerNavigation = true;

			if (lowerNavigationRunnable != null) {
				lowerNavigationRunnable.run();
			}
		}
		finally {
			inLowerNavigation = prevInLowerNavigation;
		}
	}

	protected abstract MJLowerNavigationDialogActionWrapper createNextLowerAction();

	protected abstract MJLowerNavigationDialogActionWrapper createPreviousLowerAction();

	protected abstract MJLowerNavigationDialogActionWrapper createLastLowerAction();

	/**
	 * actionPerformed is final so every lower navigation runs under the navigation flag;
	 * subclasses implement lowerNavigationActionPerformed and call superActionPerformed to run the
	 * API action.
	 */
	protected abstract class MJLowerNavigationDialogActionWrapper extends MJBasicDialog.MJDialogAction {

		protected MJLowerNavigationDialogActionWrapper(final MBasicDialog.MDialogAction dialogAction, final KeyStroke accelerator, final Icon icon) {
			super(dialogAction, accelerator, icon);
		}

		@Override
		public final void actionPerformed(final ActionEvent event) {
			performLowerNavigation(new MJLowerNavigationRunnable<Error, Error>() {

				@Override
				public void run() {
					lowerNavigationActionPerformed(event);
				}
			});
		}

		protected void superActionPerformed(final ActionEvent event) {
			super.actionPerformed(event);
		}

		protected abstract void lowerNavigationActionPerformed(final ActionEvent event);
	}

	/**
	 * Moves to the first lower row with the menu shortcut key plus 5, committing an open edit
	 * first and then focusing the selected cell.
	 */
	private final class MJFirstLowerAction extends MJLowerNavigationDialogActionWrapper {

		MJFirstLowerAction() {
			super(apiDialog.getFirstLowerAction(), KeyStroke.getKeyStroke(KeyEvent.VK_5, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()), MJClientGUIUtils.getIcon("firstLowerIcon"));
		}

		protected final int getRowIndex() {
			return 0;
		}

		@Override
		protected void lowerNavigationActionPerformed(final ActionEvent event) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}
			superActionPerformed(event);
			moveFocusToTableAndScrollToSelectedCell();
		}
	}

	private final class MJDeleteLowerAction extends MJBasicDialog.MJDialogAction {

		MJDeleteLowerAction() {
			// Shortcut is the menu shortcut key plus L.
			super(apiDialog.getDeleteLowerAction(), KeyStroke.getKeyStroke(KeyEvent.VK_L, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()), MJClientGUIUtils.getIcon("deleteLowerIcon"));
		}

		@Override
		public void actionPerformed(final ActionEvent evt) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}
			super.actionPerformed(evt);
		}
	}

	private final class MJInsertLowerAction extends MJBasicDialog.MJDialogAction {

		MJInsertLowerAction() {
			// Shortcut is shift plus the menu shortcut key plus M; after inserting, the focus
			// moves to the new cell and editing starts when possible.
			super(apiDialog.getInsertLowerAction(), KeyStroke.getKeyStroke(KeyEvent.VK_M, (InputEvent.SHIFT_MASK | MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet())), MJClientGUIUtils.getIcon("insertLowerIcon"));
		}

		@Override
		public void actionPerformed(final ActionEvent evt) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}

			super.actionPerformed(evt);

			moveFocusToTableAndScrollToSelectedCell(true);
		}
	}

	private final class MJAddLowerAction extends MJBasicDialog.MJDialogAction {

		MJAddLowerAction() {
			// Shortcut is the menu shortcut key plus M.
			super(apiDialog.getAddLowerAction(), KeyStroke.getKeyStroke(KeyEvent.VK_M, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()), MJClientGUIUtils.getIcon("addLowerIcon"));
		}

		@Override
		public void actionPerformed(final ActionEvent evt) {
			// An edit of an existing row is committed, but an edit of the blank add row is
			// cancelled, because that row has no API row to take a value.
			if (table != null) {
				if (table.isEditing()) {
					// Stop editing an existing row, cancel editing the blank row
					if (table.getRealEditingRow() < apiTableDataModel.getRowCount()) {
						table.editingStopped(null);
					}
					else {
						table.editingCanceled(null);
					}
				}
			}
			super.actionPerformed(evt);

			// The focus moves into the table and editing starts only when the API now has rows.
			if (apiTableDataModel.getRowCount() > 0) {
				moveFocusToTableAndScrollToSelectedCell(true);
			}
		}
	}

	private final class MJExportTableAction extends MJBasicDialog.MJDialogAction {

		MJExportTableAction() {
			super(apiDialog.getExportTableAction());
		}

		@Override
		public void actionPerformed(final ActionEvent evt) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}
			super.actionPerformed(evt);
		}
	}

	/**
	 * Shortcut is shift plus alt plus up arrow; the focus follows the moved row.
	 */
	private final class MJMoveUpAction extends MJBasicDialog.MJDialogAction {

		protected MJMoveUpAction() {
			super(apiDialog.getMoveUpAction(), KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK | InputEvent.ALT_MASK), MJClientGUIUtils.getIcon("MoveTableLineUpIcon"));
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}
			super.actionPerformed(e);

			moveFocusToTableAndScrollToSelectedCell();
		}
	}

	private final class MJMoveDownAction extends MJBasicDialog.MJDialogAction {

		protected MJMoveDownAction() {
			// Shortcut is shift plus alt plus down arrow; the focus follows the moved row.
			super(apiDialog.getMoveDownAction(), KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK | InputEvent.ALT_MASK), MJClientGUIUtils.getIcon("MoveTableLineDownIcon"));
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			if (table.isEditing()) {
				table.editingStopped(null);
			}
			super.actionPerformed(e);

			moveFocusToTableAndScrollToSelectedCell();
		}
	}

	////// End GUI objects //////

	@Override
	void setupFileMenuCardTableDialogLowerPaneOps(final JMenu fileMenu) {
		// Adds insert, add and delete for table rows to the file menu after a separator.
		fileMenu.addSeparator();
		fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(insertLowerAction));
		fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(addLowerAction));
		fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(deleteLowerAction));
	}

	@Override
	void setupFileMenuCardTableDialogExportOp(final JMenu fileMenu) {
		fileMenu.addSeparator();
		fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(exportTableAction));
	}

	void setupEditMenuMoveUpDown(final JMenu menu) {
		// The move items appear only when the API dialog allows moving rows.
		if (apiDialog.isMoveEnabled()) {
			menu.addSeparator();
			menu.add(new MJGuiUtils.DisableToolTipMenuItem(moveUpAction));
			menu.add(new MJGuiUtils.DisableToolTipMenuItem(moveDownAction));
		}
	}

	@Override
	void setupNavigateMenu(final MJNavigateMenu navigateMenu) {
		super.setupNavigateMenu(navigateMenu);

		// The separator only divides the lower items from upper navigation when upper navigation
		// is shown.
		if (!isNavigationDisabled()) {
			navigateMenu.addSeparator();
		}

		// Operations on lower records
		navigateMenu.add(new MJGuiUtils.DisableToolTipMenuItem(firstLowerAction));
		navigateMenu.add(new MJGuiUtils.DisableToolTipMenuItem(prevLowerAction));
		navigateMenu.add(new MJGuiUtils.DisableToolTipMenuItem(nextLowerAction));
		navigateMenu.add(new MJGuiUtils.DisableToolTipMenuItem(lastLowerAction));

		// Set up swipe actions
		final MTouch touch = new MTouch();
		// Swipes on the table area: right and left go to the previous and next upper record, up
		// and down to the previous and next lower row.
		touch.setTouchComponent(lowerPane);
		touch.setSwipedRightAction(prevUpperAction);
		touch.setSwipedLeftAction(nextUpperAction);
		touch.setSwipedUpAction(prevLowerAction);
		touch.setSwipedDownAction(nextLowerAction);
	}

	@Override
	void setupEditMenu(final JMenu editMenu, final boolean isApplet) {
		super.setupEditMenu(editMenu, isApplet);

		setupEditMenuMoveUpDown(editMenu);
	}

	@Override
	void setupContextMenus(final boolean isApplet) {
		super.setupContextMenus(isApplet);

		// Context menu for the table scroll pane
		final ContextMenus.Definition tableContextMenuDefinition = new ContextMenus.Definition() {

			// Menu for the area around the table: dialog actions, related windows of the lower
			// pane, and the general items.
			@Override
			public JMenu getMenu(final JComponent component, final Point point) {
				final JMenu menu = new JMenu();

				setupActionMenu(menu);
				createAndSetupRelatedWindowsMenuPane(menu, apiDialog.getLowerPane());
				addGeneralContextMenuItems(component, menu);
				return menu;
			}
		};
		ContextMenus.instance().registerContextMenu(tableScrollPane, tableContextMenuDefinition);

		// Context menu for the table itself
		final ContextMenus.Definition linksTableContextMenuDefinition = getTableContextMenuDefinition(isApplet);
		// The table's own menu must not include menus inherited from its ancestors, so this client
		// property is set before it is registered.
		table.putClientProperty("ContextMenus.doNotInheritMenuFromAncestors", new Boolean(true));
		ContextMenus.instance().registerContextMenu(table, linksTableContextMenuDefinition);
	}

	/**
	 * Insert, delete and the move items are offered only when the click lands on the selected row;
	 * the edit menu and the foreign key action are always present, and a link menu is added for
	 * the clicked cell when it has links.
	 */
	private ContextMenus.Definition getTableContextMenuDefinition(final boolean isApplet) {
		return new ContextMenus.Definition() {

			@Override
			public JMenu getMenu(final JComponent component, final Point point) {
				if (component instanceof JTable) {
					final JTable table = (JTable) component;
					final JMenu menu = new JMenu();

					// Insert and delete only when the selected row is clicked
					final int index = table.rowAtPoint(point);
					// The selection of the dialog's main table is compared with the row under the
					// pointer in the clicked table.
					final int selectedRow = MJCardTableDataDialog.this.table.getSelectedRow();
					if (index == selectedRow) {
						menu.add(new MJGuiUtils.DisableToolTipMenuItem(insertLowerAction));
						menu.add(new MJGuiUtils.DisableToolTipMenuItem(deleteLowerAction));
						menu.addSeparator();
					}

					// Add the edit menu
					MJCardTableDataDialog.super.setupEditMenu(menu, isApplet);

					if (index == selectedRow) {
						setupEditMenuMoveUpDown(menu);
					}

					MJGuiUtils.addMenuSeparator(menu);
					menu.add(new MJGuiUtils.DisableToolTipMenuItem(foreignKeyActionForMenu));

					final int row = MJCardTableDataDialog.this.table.rowAtPoint(point);
					final int col = MJCardTableDataDialog.this.table.columnAtPoint(point);
					// The blank add row and clicks outside any cell get no link menu; the view
					// column is converted to a model field index and the view row to an API row.
					if (row >= 0 && col >= 0 && !isAddNewRow(row)) {
						final int fieldId = MJCardTableDataDialog.this.table.convertColumnIndexToModel(col);
						final int r = getAPIRow(row);
						final MLinkTableField tableField = apiTableDataModel.getTableField(fieldId);
						if (tableField != null) {
							final MLinkList linkList = tableField.getLinkList(getLinkCommandFactory(), r);
							if (linkList.hasLinks()) {
								final JMenu linkMenu = new JMenu();
								if (setupRelatedWindowsMenuField(linkMenu, linkList)) {
									menu.addSeparator();
									menu.add(linkMenu);
								}
							}
						}
					}

					addGeneralContextMenuItems(component, menu);

					return menu;
				}
				else {
					return null;
				}
			}
		};
	}

	@Override
	protected void addPermanentRelatedWindowsFindMenuItems(final MJNavigateMenu navigateMenu) {
		super.addPermanentRelatedWindowsFindMenuItems(navigateMenu);
		// Adds the related-windows find item for the lower pane after the base items.
		createAndSetupRelatedWindowsFindMenuItem(navigateMenu, apiDialog.getLowerPane());
	}

	@Override
	protected void updateRelatedWindowsMenuItemsInFindMenu(final MJNavigateMenu findMenu) {
		// Rebuilds the find menu's related windows: the permanent items, plus the current field's
		// links when it has any.
		findMenu.removeRelatedWindowsMenuItems();
		addPermanentRelatedWindowsFindMenuItems(findMenu);
		final JMenu relatedMenu = new JMenu();
		final boolean fieldMenuAdded = setupRelatedWindowsMenuField(relatedMenu, getCurrentFieldLinkList());
		if (fieldMenuAdded) {
			findMenu.addRelatedWindowsMenu(relatedMenu);
		}
	}

	/**
	 * Multiline tables get a show/hide button for the row-height bar and a three-row layout
	 * (toolbar, row-height bar, table); other tables get toolbar and table only. The bar's reset,
	 * presets and cancel handling all work on the API pane's row-height settings.
	 */
	protected JComponent createTablePaneWithActionToolbar(final JComponent innerTablePane, final MSLButtons mslButtons, final MSLDropdownButton mslDropdownButton) {
		final CellConstraints cc = new CellConstraints();
		final JToolBar tablePaneActionToolbar = new JToolBar();
		tablePaneActionToolbar.setFloatable(false);
		addTablePaneCrudActions(tablePaneActionToolbar);

		if (isMultiline()) {
			// The action toolbar
			final JShowHideRowHeightBarButton showHideRowHeightsButton = new JShowHideRowHeightBarButton();
			tablePaneActionToolbar.add(showHideRowHeightsButton);
			// One column that takes all the width; rows for the toolbar and the bar at their
			// natural height, and the table filling the rest.
			final FormLayout formLayout = new FormLayout("0:grow", // colSpec
					"top:default, top:default, fill:default:grow"); // rowSpec
			final JPanel panel = new JPanel(formLayout);
			panel.setBorder(null);
			panel.add(createActionToolBar(mslButtons, mslDropdownButton, tablePaneActionToolbar), cc.xy(1, 1));

			// The row height bar
			final JTableSlideInOut rowHeightSlideInOut = new JTableSlideInOut();
			final JRowHeightBar rowHeightBar = rowHeightSlideInOut.getRowHeightBar();

			// Connect with slide in/out button
			rowHeightSlideInOut.getRowHeigtBarSlideInOut().setSlideInOutToggleButton(showHideRowHeightsButton);

			// Reset the row heights
			rowHeightBar.getResetRowHeightsAbstractActionPlaceHolder().setWrappedAbstractAction(new AbstractAction() {

				// Clearing the user row heights makes the API notify its row-height listeners,
				// which recompute every row.
				@Override
				public void actionPerformed(final ActionEvent ae) {
					if (apiTableDataModel != null) {
						apiTableDataModel.clearRowHeights();
					}
				}
			});

			// Listen for changes in minMaxNumberOfLinesPerRow and update the menu item selection accordingly.
			class MinMaxNumberOfLinesPerRowListener implements MTableDataPane.RowHeightListener {

				/**
				 * Key is the [minimum, maximum] lines pair; List equality is by value, so a fresh
				 * Arrays.asList finds the entry. "All lines" is stored as [1, Integer.MAX_VALUE].
				 */
				private final HashMap<List<Integer>, JRadioButtonMenuItem> minMaxNumberOfLinesPerRowToMenuItemMap = new HashMap<>();

				MinMaxNumberOfLinesPerRowListener() {
					final JRowHeightBarButton comboBox = rowHeightBar.getRowHeightBarComboBox();
					minMaxNumberOfLinesPerRowToMenuItemMap.put(Arrays.asList(1, 1), comboBox.getOneLinesInRowsMenuItem());
					minMaxNumberOfLinesPerRowToMenuItemMap.put(Arrays.asList(2, 2), comboBox.getTwoLinesInRowsMenuItem());
					minMaxNumberOfLinesPerRowToMenuItemMap.put(Arrays.asList(3, 3), comboBox.getThreeLinesInRowsMenuItem());
					minMaxNumberOfLinesPerRowToMenuItemMap.put(Arrays.asList(5, 5), comboBox.getFiveLinesInRowsMenuItem());
					minMaxNumberOfLinesPerRowToMenuItemMap.put(Arrays.asList(8, 8), comboBox.getEightLinesInRowsMenuItem());
					minMaxNumberOfLinesPerRowToMenuItemMap.put(Arrays.asList(13, 13), comboBox.getThirteenLinesInRowsMenuItem());
					minMaxNumberOfLinesPerRowToMenuItemMap.put(Arrays.asList(20, 20), comboBox.getTwentyLinesInRowsMenuItem());
					minMaxNumberOfLinesPerRowToMenuItemMap.put(Arrays.asList(1, Integer.MAX_VALUE), comboBox.getAllLinesInRowsMenuItem());
				}

				public void rowHeightsClearedOrMinMaxNumberOfLinesPerRowChanged() {
					final JRowHeightBarButton comboBox = rowHeightBar.getRowHeightBarComboBox();
					// Pairs with no preset, such as [2, 5], select the one-line item instead.
					final JRadioButtonMenuItem menuItem = minMaxNumberOfLinesPerRowToMenuItemMap.get(Arrays.asList(apiTableDataModel.getMinNumberOfLinesPerRow(), apiTableDataModel.getMaxNumberOfLinesPerRow()));
					if (menuItem != null) {
						menuItem.setSelected(true);
					}
					else {
						comboBox.getOneLinesInRowsMenuItem().setSelected(true);
					}
				}

				@Override
				public void rowHeightsCleared() {
					rowHeightsClearedOrMinMaxNumberOfLinesPerRowChanged();
				}

				@Override
				public void minMaxNumberOfLinesPerRowChanged() {
					rowHeightsClearedOrMinMaxNumberOfLinesPerRowChanged();
				}

			}
			final MinMaxNumberOfLinesPerRowListener tableDataPaneMinMaxNumberOfLinesPerRowListener = new MinMaxNumberOfLinesPerRowListener();
			apiTableDataModel.addRowHeightListener(tableDataPaneMinMaxNumberOfLinesPerRowListener);
			apiTableDataModel.addMinMaxNumberOfLinesPerRowListener(tableDataPaneMinMaxNumberOfLinesPerRowListener);
			// Syncs the radio selection with the current setting once at startup.
			tableDataPaneMinMaxNumberOfLinesPerRowListener.rowHeightsClearedOrMinMaxNumberOfLinesPerRowChanged();

			// Restores the min-max number of lines per row in the data pane when the menu is cancelled.
			class CancelChangeMinMaxNumberOfLinesPerRow implements PopupMenuListener, MenuListener {

				/**
				 * Minimum and maximum lines captured when a popup opens; both stay null until the
				 * first opening, and nothing is restored before that.
				 */
				private Integer minimumNumberOfLinesPerRow;
				private Integer maximumNumberOfLinesPerRow;

				private void menuCancelled() {
					if ((minimumNumberOfLinesPerRow != null) && (maximumNumberOfLinesPerRow != null)) {
						// Puts the captured limits back, undoing any change made while the menu
						// was open.
						apiTableDataModel.setMinMaxNumberOfLinesPerRow(minimumNumberOfLinesPerRow.intValue(), maximumNumberOfLinesPerRow.intValue());
					}
				}

				@Override
				public void popupMenuCanceled(final PopupMenuEvent e) {
					menuCancelled();
				}

				@Override
				public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
					// Don't care about this
				}

				@Override
				public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
					// Save the min-max number of lines per row state before an item can be selected.
					minimumNumberOfLinesPerRow = apiTableDataModel.getMinNumberOfLinesPerRow();
					maximumNumberOfLinesPerRow = apiTableDataModel.getMaxNumberOfLinesPerRow();
				}

				@Override
				public void menuCanceled(final MenuEvent e) {
					menuCancelled();
				}

				@Override
				public void menuDeselected(final MenuEvent e) {
					// Don't care about this
				}

				@Override
				public void menuSelected(final MenuEvent e) {
					// Don't care about this
				}
			}
			final CancelChangeMinMaxNumberOfLinesPerRow cancelChangeMinMaxNumberOfLinesPerRow = new CancelChangeMinMaxNumberOfLinesPerRow();
			// The same listener watches the popup of the row-height button and the popup of the
			// lines submenu.
			rowHeightBar.getRowHeightBarComboBox().getRowHeightBarButton().getPopupMenu().addPopupMenuListener(cancelChangeMinMaxNumberOfLinesPerRow);
			rowHeightBar.getRowHeightBarComboBox().getNLinesInRowsMenu().getPopupMenu().addPopupMenuListener(cancelChangeMinMaxNumberOfLinesPerRow);

			// Map to the button group
			rowHeightBar.getRowHeightBarComboBox().getRowHeightBarSwitcher().setButtonGroup(rowHeightBar.getRowHeightBarComboBox().numberOfLinesInRowsGroup);

			// Actions for the change of number of lines per row
			class ChangeMinMaxNumberOfLinesPerRow extends AbstractAction {
				/**
				 * Pane that receives the new limits; a null pane makes the action do nothing.
				 */
				private final MTableDataPane tableDataPane;
				private final int newMinNumberOfLinesPerRow;
				private final int newMaxNumberOfLinesPerRow;

				public ChangeMinMaxNumberOfLinesPerRow(final MTableDataPane tableDataPane, final int newMinNumberOfLinesPerRow, final int newMaxNumberOfLinesPerRow) {
					this.tableDataPane = tableDataPane;
					this.newMinNumberOfLinesPerRow = newMinNumberOfLinesPerRow;
					this.newMaxNumberOfLinesPerRow = newMaxNumberOfLinesPerRow;
				}

				@Override
				public void actionPerformed(final ActionEvent e) {
					if (tableDataPane != null) {
						tableDataPane.setMinMaxNumberOfLinesPerRow(newMinNumberOfLinesPerRow, newMaxNumberOfLinesPerRow);
					}
				}
			}

			// Map menu items and buttons to the actions
			{
				final JRowHeightBarButton comboBox = rowHeightBar.getRowHeightBarComboBox();
				// Each preset sets equal minimum and maximum lines, while "all lines" sets 1 to
				// Integer.MAX_VALUE; the pairs match the keys of the listener's map, so the radio
				// selection follows.
				comboBox.getOneLineInRowsActionPlaceHolder().setWrappedAbstractAction(new ChangeMinMaxNumberOfLinesPerRow(apiTableDataModel, 1, 1));
				comboBox.getTwoLineInRowsActionPlaceHolder().setWrappedAbstractAction(new ChangeMinMaxNumberOfLinesPerRow(apiTableDataModel, 2, 2));
				comboBox.getThreeLineInRowsActionPlaceHolder().setWrappedAbstractAction(new ChangeMinMaxNumberOfLinesPerRow(apiTableDataModel, 3, 3));
				comboBox.getFiveLineInRowsActionPlaceHolder().setWrappedAbstractAction(new ChangeMinMaxNumberOfLinesPerRow(apiTableDataModel, 5, 5));
				comboBox.getEightLineInRowsActionPlaceHolder().setWrappedAbstractAction(new ChangeMinMaxNumberOfLinesPerRow(apiTableDataModel, 8, 8));
				comboBox.getThirteenLineInRowsActionPlaceHolder().setWrappedAbstractAction(new ChangeMinMaxNumberOfLinesPerRow(apiTableDataModel, 13, 13));
				comboBox.getTwentyLineInRowsActionPlaceHolder().setWrappedAbstractAction(new ChangeMinMaxNumberOfLinesPerRow(apiTableDataModel, 20, 20));
				comboBox.getAllLinesInRowsActionPlaceHolder().setWrappedAbstractAction(new ChangeMinMaxNumberOfLinesPerRow(apiTableDataModel, 1, Integer.MAX_VALUE));
			}

			// Layout & return
			panel.add(rowHeightSlideInOut, cc.xy(1, 2));
			panel.add(innerTablePane, cc.xy(1, 3));
			return panel;
		}
		else {
			final FormLayout formLayout = new FormLayout("0:grow", // colSpec
					"top:default, fill:default:grow"); // rowSpec
			final JPanel panel = new JPanel(formLayout);
			panel.setBorder(null);
			panel.add(createActionToolBar(mslButtons, mslDropdownButton, tablePaneActionToolbar), cc.xy(1, 1));
			panel.add(innerTablePane, cc.xy(1, 2));
			return panel;
		}
	}

	/**
	 * Table row height for a given number of lines: the API height plus one, so if the pane
	 * reports 48 for three lines the table uses 49.
	 */
	protected int getOriginalRowHeightForTable(final int rowsPerLine) {
		final int assumedRowHeight = apiTableDataModel.getRowHeight(rowsPerLine) + 1;
		return assumedRowHeight;
	}

	/**
	 * A table counts as multiline when any column in the column model shows a multiline text
	 * field; fields without a column are not checked.
	 */
	protected boolean isMultiline() {
		if (table != null) {
			table.getModel();
			final TableColumnModel tableColumnModel = table.getColumnModel();
			@SuppressWarnings("unchecked")
			final Enumeration<TableColumn> tableColumns = tableColumnModel.getColumns();
			while (tableColumns.hasMoreElements()) {
				final TableColumn tableColumn = tableColumns.nextElement();
				final int fieldIndex = tableColumn.getModelIndex();
				final MLinkTableField linkTableField = apiTableDataModel.getTableField(fieldIndex);
				if (linkTableField instanceof MTableField.MText) {
					final MTableField.MText textField = (MTableField.MText) linkTableField;
					if (textField.isMultiline()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Recomputes row heights only where multiline text columns exist. With
	 * updateRowHeightsWhileEditing false nothing happens during an edit; retryIfEditing schedules
	 * one more pass after a row whose height is unchanged while an edit is open.
	 */
	protected void updateRowHeights(final TableModelEvent tableModelEvent, final boolean updateRowHeightsWhileEditing, final boolean updateRowHeightFromEditorComponent, final boolean retryIfEditing) {
		if (table == null) {
			return;
		}

		final TableModel model = table.getModel();
		final TableColumnModel tableColumnModel = table.getColumnModel();

		if (updateRowHeightsWhileEditing || !table.isEditing()) {
			// An empty table has no heights to set.
			if (model.getRowCount() == 0) {
				return;
			}

			final int eventType = tableModelEvent.getType();
			if (eventType == TableModelEvent.UPDATE || eventType == TableModelEvent.INSERT || eventType == TableModelEvent.DELETE) {
				final int minNumberOfLinesPerRow = apiTableDataModel.getMinNumberOfLinesPerRow();
				final int maxNumberOfLinesPerRow = apiTableDataModel.getMaxNumberOfLinesPerRow();

				// Check for specific column only
				final Integer onlyCheckColumnIndex = tableModelEvent.getColumn() != TableModelEvent.ALL_COLUMNS ? null : null;
				// Model indices of the multiline text columns present in the view; only these
				// cells affect the row height.
				final Set<Integer> textColumnModelIndices = new HashSet<>();
				@SuppressWarnings("unchecked")
				final Enumeration<TableColumn> tableColumns = tableColumnModel.getColumns();
				while (tableColumns.hasMoreElements()) {
					final TableColumn tableColumn = tableColumns.nextElement();
					final int fieldIndex = tableColumn.getModelIndex();
					// Skip columns that does not need to be checked
					if ((onlyCheckColumnIndex != null) && (onlyCheckColumnIndex != fieldIndex)) {
						continue;
					}
					final MLinkTableField linkTableField = apiTableDataModel.getTableField(fieldIndex);
					if (linkTableField instanceof MTableField.MText) {
						final MTableField.MText textField = (MTableField.MText) linkTableField;
						if (textField.isMultiline()) {
							textColumnModelIndices.add(fieldIndex);
						}
					}
				}

				// Header-row events mean all rows; other events are clamped to the table, so a
				// whole-table event covering 0 to Integer.MAX_VALUE on 10 rows gives rows 0 to 9.
				final int minRowIndex;
				final int maxRowIndex;
				// Check for specific rows only
				if (tableModelEvent.getFirstRow() == TableModelEvent.HEADER_ROW && tableModelEvent.getLastRow() == TableModelEvent.HEADER_ROW) {
					minRowIndex = 0;
					maxRowIndex = model.getRowCount() - 1;
				}
				else {
					minRowIndex = Math.max(0, tableModelEvent.getFirstRow());
					maxRowIndex = Math.min(model.getRowCount() - 1, tableModelEvent.getLastRow());
				}

				// Without multiline text columns the row heights stay as they are.
				if (textColumnModelIndices.size() > 0) {
					for (int rowIndex = minRowIndex; rowIndex <= maxRowIndex; rowIndex++) {
						final long assumedMinRowHeight = 1;// To avoid zero in edge cases
						final long rowHeightToTest;
						// A height set by the user for this row wins over the computed one, but is
						// never below 1.
						final Integer expliciteRowHeightLong = apiTableDataModel.getRowHeightUsingGUIRow(rowIndex);
						if (expliciteRowHeightLong != null) {
							// The user has set the row height explicitly, so use that.
							rowHeightToTest = Math.max(expliciteRowHeightLong.intValue(), assumedMinRowHeight);
						}
						else {
							// Initialize from min and max
							final long assumedMaxRowHeight = Math.max(getOriginalRowHeightForTable(minNumberOfLinesPerRow), assumedMinRowHeight);
							// The row starts at the height for the minimum lines and grows to the
							// tallest preferred height of its multiline cells, capped by the
							// height for the maximum lines. Example with 21 for one line and 61
							// for three lines, limits 1 to 3: a cell preferring 40 gives 40, one
							// preferring 90 gives 61. The cap is never below the starting height.
							final long realMaxRowHeight = Math.max(getOriginalRowHeightForTable(maxNumberOfLinesPerRow), assumedMaxRowHeight);

							long visibleTextFieldsHeightsSum = assumedMaxRowHeight;

							for (final Integer columnModelIndex : textColumnModelIndices) {
								final int columnViewIndex = table.convertColumnIndexToView(columnModelIndex.intValue());

								if (table.isEditing() && (table.getRealEditingRow() == rowIndex) && (table.getEditingColumn() == columnViewIndex)) {
									// Use the editor component
									final Component component = table.getEditorComponent();
									// The cell being edited is measured with its live editor
									// component, so the row grows while typing; MJField editors
									// are measured by their container.
									if (component instanceof MJField) {
										final MJField<?, ?> mjField = (MJField<?, ?>) component;
										mjField.getJComponent();
										visibleTextFieldsHeightsSum = Math.max(visibleTextFieldsHeightsSum, mjField.getContainer().getPreferredSize().height);
									}
									else {
										visibleTextFieldsHeightsSum = Math.max(visibleTextFieldsHeightsSum, component.getPreferredSize().height);
									}
								}
								else {
									// Other cells are measured by preparing their renderer for
									// this row.
									final TableCellRenderer triggeredForMultiLineTableCellRenderer = table.getCellRenderer(rowIndex, columnViewIndex);
									final Component component = table.prepareRenderer(triggeredForMultiLineTableCellRenderer, rowIndex, columnViewIndex);
									if (component instanceof MJField) {
										final MJField<?, ?> mjField = (MJField<?, ?>) component;
										visibleTextFieldsHeightsSum = Math.max(visibleTextFieldsHeightsSum, mjField.getContainer().getPreferredSize().height);
									}
									else {
										visibleTextFieldsHeightsSum = Math.max(visibleTextFieldsHeightsSum, component.getPreferredSize().height);
									}
								}
							}

							// Limit to the maximum number of lines per row
							rowHeightToTest = Math.min(visibleTextFieldsHeightsSum, realMaxRowHeight);
						}

						// Update row height
						if (rowHeightToTest != table.getRowHeight(rowIndex)) {
							final int rowHeight = (int) Math.min(Integer.MAX_VALUE, rowHeightToTest);
							table.setRowHeight(rowIndex, rowHeight);
						}
						else {
							// The retry passes false for retryIfEditing, so a retried pass never
							// schedules another one.
							if (table.isEditing() && retryIfEditing) {
								// Try again later.
								SwingUtilities.invokeLater(new Runnable() {

									@Override
									public void run() {
										updateRowHeights(tableModelEvent, updateRowHeightsWhileEditing, updateRowHeightFromEditorComponent, false);
									}
								});
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Full pass over all rows with every option on, used when callers have no specific event.
	 */
	protected void updateRowHeights() {
		if (table == null) {
			return;
		}

		final TableModel model = table.getModel();
		if (model == null) {
			return;
		}

		updateRowHeights(new TableModelEvent(model), true, true, true);
	}

	protected void addTableToolbarSeparator(final JToolBar toolBar) {
		toolBar.addSeparator(new Dimension(tableToolBarSeparatorWidth, toolBar.getHeight()));
	}

	protected void addTablePaneCrudActions(final JToolBar toolBar) {
		// Insert, add and delete always appear; the move buttons follow a separator only when
		// moving is enabled.
		toolBar.add(new MJActionButton(insertLowerAction, true, false));
		toolBar.add(new MJActionButton(addLowerAction, true, false));
		toolBar.add(new MJActionButton(deleteLowerAction, true, false));
		if (apiDialog.isMoveEnabled()) {
			addTableToolbarSeparator(toolBar);
			toolBar.add(new MJActionButton(moveUpAction, true));
			toolBar.add(new MJActionButton(moveDownAction, true));
		}
	}

	/**
	 * Returns whether the row was moved; handleDrop accepts the drop only when this returns true.
	 */
	protected abstract boolean moveDirect(int fromRow, int toRow) throws NotLoggedInException, MExternalError;

	/**
	 * Row at which the drop indicator is drawn for a drag from startRow to rowAtPoint; a negative
	 * value refuses the drop.
	 */
	protected abstract int getCurrentDropLine(int startRow, int rowAtPoint);

	private boolean dragAndDropCursorActive = false;
	static final Cursor dragEnabledCursor = new Cursor(Cursor.HAND_CURSOR);

	/**
	 * Last row dragged with startRow; the default drags that single row, subclasses can widen it
	 * to a block.
	 */
	protected int getDragIntervalEnd(final int startRow) {
		return startRow;
	}

	protected abstract boolean dragAllowed(int row);

	/**
	 * Flavor recognized by its representation class, so only row data created by this class is
	 * accepted as a row drag.
	 */
	private static DataFlavor TABLE_ROW_FLAVOR = new DataFlavor(MCTableRowTransferData.class, "TableRow");

	/**
	 * Source table and the inclusive row range of a drag.
	 */
	private static final class MCTableRowTransferData {

		MCTableRowTransferData(final JTable table, final int startRow, final int endRow) {
			this.table = table;
			this.startRow = startRow;
			this.endRow = endRow;
		}

		final JTable table;
		final int startRow;
		final int endRow;
	}

	/**
	 * Transferable with the single row flavor; getTransferData returns the same payload object on
	 * every call.
	 */
	private static final class MCTransferableTableRow implements Transferable {

		DataFlavor[] flavors = { TABLE_ROW_FLAVOR };

		MCTransferableTableRow(final JTable table, final int startRow, final int endRow) {
			transferData = new MCTableRowTransferData(table, startRow, endRow);
		}

		@Override
		public synchronized DataFlavor[] getTransferDataFlavors() {
			return flavors;
		}

		@Override
		public boolean isDataFlavorSupported(final DataFlavor flavor) {
			// Any flavor whose representation class is the row payload class matches, whatever its
			// name.
			return (flavor.getRepresentationClass() == MCTableRowTransferData.class);
		}

		@Override
		public synchronized Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException {
			if (isDataFlavorSupported(flavor)) {
				return transferData;
			}
			throw new UnsupportedFlavorException(flavor);
		}

		private final MCTableRowTransferData transferData;
	}

	@Override
	public Set<? extends JComponent> getFieldPanes() {
		final Set<JComponent> fieldPanes = new HashSet<>();
		fieldPanes.addAll(super.getFieldPanes());
		// The table is counted as a field pane in addition to the base panes.
		fieldPanes.add(table);
		return fieldPanes;
	}

	@Override
	public Icon getIcon() {
		return MJClientIconFactory.getCardTableIcon();
	}

	@Override
	public Icon getDirtyIcon() {
		return MJClientIconFactory.getCardTableDirtyIcon();
	}

	@Override
	public Icon getReadOnlyIcon() {
		return MJClientIconFactory.getCardTableReadOnlyIcon();
	}

	@Override
	protected void setSplitState(final SplitState splitState) {
		// A null state leaves the divider where it is.
		if (splitState != null) {
			MJSplitState.setSplitState(cardTableSplitPane, splitState);
		}
	}

	@Override
	protected SplitState getSplitState() {
		return new MJSplitState(cardTableSplitPane);
	}

	/**
	 * Restores widths and order by field name. A saved width wins, otherwise the field's default
	 * width is used; names that are unknown or have no column are skipped.
	 */
	private void setTableColumnStates(final List<TableColumnState> tableColumnStates) {
		if (tableColumnStates != null && !tableColumnStates.isEmpty()) {
			final TableColumnModel tableColumnModel = table.getColumnModel();
			final int columnCount = tableColumnModel.getColumnCount();
			// Names are taken in the current view order, so the map holds one column per field
			// name.
			final Map<String, TableColumn> columnsByName = new HashMap<>();
			for (int index = 0; index < columnCount; index++) {
				final MTableField tableField = apiTableDataModel.getTableField(table.convertColumnIndexToModel(index));
				final TableColumn tableColumn = tableColumnModel.getColumn(index);
				columnsByName.put(tableField.getName(), tableColumn);
			}

			// Restore the column widths
			for (final TableColumnState columnState : tableColumnStates) {
				final Integer width = columnState.getWidth();
				try {
					final MTableField tableField = apiTableDataModel.getTableField(columnState.getName(), 0);
					final TableColumn tableColumn = columnsByName.get(columnState.getName());
					if (tableColumn != null) {
						if (width != null) {
							tableColumn.setPreferredWidth(width);
							tableColumn.setWidth(width);
							continue;
						}
						final int defaultWidth = tableField.getDefaultWidth();
						tableColumn.setPreferredWidth(defaultWidth);
						tableColumn.setWidth(defaultWidth);
					}
				}
				catch (final MPane.FieldNotFoundException e) {
					// Ignore unknown fields
				}
			}

			// Restore the column order
			int targetIndex = 0;
			// Moves each saved column to the next target slot, searching only from that slot
			// onward. Example: view [A,B,C] with saved order [C,A] gives [C,A,B]; columns not in
			// the saved list keep their order after the saved ones, and a name repeated in the
			// list is found only once.
			for (final TableColumnState columnState : tableColumnStates) {
				final TableColumn tableColumn = columnsByName.get(columnState.getName());
				if (tableColumn != null) {
					for (int index = targetIndex; index < columnCount; index++) {
						if (tableColumn == tableColumnModel.getColumn(index)) {
							tableColumnModel.moveColumn(index, targetIndex);
							targetIndex++;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Stores the columns in view order with a width only when it differs from the field's default,
	 * so an unchanged column saves null. Returns null when there are no columns or when any column
	 * or field cannot be resolved.
	 */
	private List<TableColumnState> getTableColumnStates() {
		final TableColumnModel tableColumnModel = table.getColumnModel();
		if (tableColumnModel != null && tableColumnModel.getColumnCount() > 0) {
			final List<TableColumnState> tableColumnStates = new ArrayList<>();
			final int columnCount = tableColumnModel.getColumnCount();
			for (int index = 0; index < columnCount; index++) {
				final MTableField tableField = apiTableDataModel.getTableField(table.convertColumnIndexToModel(index));
				final TableColumn tableColumn = tableColumnModel.getColumn(index);
				if (tableField == null || tableColumn == null) {
					return null;
				}
				final int defaultWidth = tableField.getDefaultWidth();
				final int preferredWidth = tableColumn.getPreferredWidth();
				// Only store widths that differ from the default
				tableColumnStates.add(new TableColumnState(tableField.getName(), preferredWidth != defaultWidth ? Integer.valueOf(preferredWidth) : null));
			}
			if (!tableColumnStates.isEmpty()) {
				return tableColumnStates;
			}
			return null;
		}
		return null;
	}

	/**
	 * Snapshot of the allowed lines per row, or null without an API pane.
	 */
	protected TableMultilineState getTableMultilineState() {
		if (apiTableDataModel != null) {
			return new TableMultilineState(apiTableDataModel.getMinNumberOfLinesPerRow(), apiTableDataModel.getMaxNumberOfLinesPerRow());
		}
		return null;
	}

	/**
	 * A null state leaves the current limits unchanged.
	 */
	protected void setTableMultilineState(final TableMultilineState tableMultilineState) {
		if (tableMultilineState != null && apiTableDataModel != null) {
			apiTableDataModel.setMinMaxNumberOfLinesPerRow(tableMultilineState.getMinNumberOfLinesPerRow(), tableMultilineState.getMaxNumberOfLinesPerRow());
		}
	}

	@Override
	protected void setTableState(final TableState tableState) {
		// Restores the scroll position, then the line limits, then the column widths and order.
		if (tableState != null) {
			MJScrollPaneState.setScrollPaneState(tableScrollPane, tableState.getScrollPaneState());
			setTableMultilineState(tableState.getTableMultilineState());
			setTableColumnStates(tableState.getTableColumnStates());
		}
	}

	@Override
	protected TableState getTableState() {
		// Captures scroll position, line limits and column layout; the column part may be null.
		return new TableState(new MJScrollPaneState(tableScrollPane), getTableMultilineState(), getTableColumnStates());
	}

	@Override
	protected MJDialogDragPanel createDialogDragPanel() {
		// Card-table dialogs have no drag panel.
		return null;
	}

	abstract MJTable getTable();

	/**
	 * One-row model for the sum line: text columns show the field's total, all other columns an
	 * empty string. Its column count follows the shared column model, and every API change is
	 * reported as an update of row 0.
	 */
	final protected class MSumTableModel extends AbstractTableModel {

		/**
		 * Maps API table and tree notifications onto the single sum row: cell changes update their
		 * column, structural changes update the whole row, and an inserted row reloads all data.
		 */
		private final class MAPITableDataModelListener implements MTablePane.TableListener, MTreeTablePane.TreeTableListener {

			@Override
			public void allRowValuesChanged() {
				fireTableRowsUpdated(0, 0);
			}

			@Override
			public void aboutToChangeCurrentRowIndex() {}

			@Override
			public void currentRowIndexChanged() {}

			@Override
			public void fieldValueChanged(final int rowIndex, final int columnIndex) {
				fireTableCellUpdated(0, columnIndex);
			}

			@Override
			public void rowInserted(final int rowIndex) {
				fireTableDataChanged();
			}

			@Override
			public void rowValuesChanged(final int rowIndex) {
				fireTableRowsUpdated(0, 0);
			}

			@Override
			public void treeStructureChanged(final MTreeTablePane.TreeTableNode node) {
				fireTableRowsUpdated(0, 0);
			}

			@Override
			public void treeNodesChanged() {
				fireTableRowsUpdated(0, 0);
			}

			@Override
			public void rowDataChanged(final MTreeTablePane.TreeTableNode node) {
				fireTableRowsUpdated(0, 0);
			}

			@Override
			public void nodeInserted(final MTreeTablePane.TreeTableNode node, final MTreeTablePane.TreeTableNode parent, final int index) {
				fireTableRowsUpdated(0, 0);
			}

			@Override
			public void nodeExpanded(final MTreeTablePane.TreeTableNode node, final boolean expanded) {}

			@Override
			public void nodeDeleted(final MTreeTablePane.TreeTableNode node, final MTreeTablePane.TreeTableNode parent, final int index) {
				fireTableRowsUpdated(0, 0);
			}

			@Override
			public void fieldDataChanged(final MTreeTablePane.TreeTableNode node, final int fieldIndex) {
				fireTableCellUpdated(0, fieldIndex);
			}

			@Override
			public void currentNodeChanged() {}

			@Override
			public void aboutToChangeCurrentNode() {}
		}

		public MSumTableModel() {
			// Registers for API notifications when the model is created and never unregisters.
			apiTableDataModel.addTableListener(new MAPITableDataModelListener());
		}

		@Override
		public Object getValueAt(final int row, final int column) {
			final MLinkTableField tableField = apiTableDataModel.getTableField(column);
			if (tableField instanceof MTableField.MText) {
				return ((MTableField.MText) tableField).getTotalValue();
			}
			return "";
		}

		@Override
		public boolean isCellEditable(final int rowIndex, final int columnIndex) {
			return false;
		}

		@Override
		public int getColumnCount() {
			return columnModel.getColumnCount();
		}

		@Override
		public int getRowCount() {
			return 1;
		}
	}

	/**
	 * GUI parts of the optional sum line. All fields stay null until create runs, and createLayout
	 * must follow create; without it setSumLineVisible does nothing.
	 */
	protected class MJSumTableGuiObjects {

		MJSumTableScrollPaneLayout sumTableScrollPaneLayout = null;
		JScrollPane sumTableScrollPane = null;
		JViewport sumTableScrollPaneViewPort = null;
		JPanel sumTablePane = null;
		MJTable sumTable = null;
		JComponent sumTableFillerPane = null;

		/**
		 * Adds a scroll pane below the main table in lowerPane holding a read-only, disabled,
		 * non-selectable one-row table. It shares the main column model and row header width, so
		 * widths and order follow the main table, and a filler pane sits next to it.
		 */
		void create(final AtomicReference<JTable> tableReference) {
			sumTableScrollPane = new JScrollPane();
			lowerPane.add(sumTableScrollPane, MJSumTableScrollPaneLayout.getSumTableScrollPaneConstraint());
			sumTableScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
			sumTableScrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
			sumTableScrollPane.getHorizontalScrollBar().setUnitIncrement(HORIZONTAL_UNIT_INCREMENT);
			sumTableScrollPaneViewPort = sumTableScrollPane.getViewport();

			sumTablePane = new JPanel();
			sumTablePane.setLayout(new GridBagLayout());
			sumTableScrollPaneViewPort.add(sumTablePane);
			sumTablePane.setBorder(new EmptyBorder(0, 0, 0, 0));

			sumTable = new MJTable(mtext) {

				// Renderer cache per model column, sized by the API field count and filled lazily:
				// single-line text fields get a bold sum renderer, all other columns share one
				// renderer that shows an empty label.
				private final TableCellRenderer[] columnRenderers = new TableCellRenderer[apiTableDataModel.getFieldCount()];

				@Override
				public TableCellRenderer getCellRenderer(final int row, final int viewColumn) {
					final int modelColumn = convertColumnIndexToModel(viewColumn);

					TableCellRenderer tableCellRenderer = columnRenderers[modelColumn];
					if (tableCellRenderer == null) {
						final MLinkTableField linkTableField = apiTableDataModel.getTableField(modelColumn);
						tableCellRenderer = (linkTableField instanceof MTableField.MText) && !((MTableField.MText) linkTableField).isMultiline() ? createSumLineTableCellRenderer(tableReference, (MTableField.MText) linkTableField)
								: getNonTextRenderer();
						columnRenderers[modelColumn] = tableCellRenderer;
					}
					return tableCellRenderer;
				}

				private TableCellRenderer nonTextRenderer = null;

				protected TableCellRenderer getNonTextRenderer() {
					if (nonTextRenderer == null) {
						nonTextRenderer = new TableCellRenderer() {

							@Override
							public Component getTableCellRendererComponent(
									@SuppressWarnings("hiding") final JTable table,
									final Object value,
									final boolean isSelected,
									final boolean hasFocus,
									final int row,
									final int column) {
								return component;
							}

							private final Component component = new JLabel();
						};
					}
					return nonTextRenderer;
				}
			};
			sumTablePane.add(sumTable, MJSumTableScrollPaneLayout.getSumTableConstraint());
			sumTable.setEnabled(false);
			sumTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			sumTable.setBorder(new EmptyBorder(0, 0, 0, 0));
			// One line high, matching rows of the main table that hold no multiline text.
			sumTable.setRowHeight(getOriginalRowHeightForTable(1));
			sumTable.setShowHorizontalLines(true);
			sumTable.setShowVerticalLines(true);
			sumTable.setRowSelectionAllowed(false);
			sumTable.setRowMargin(0);

			sumTable.setModel(new MSumTableModel());
			sumTable.setColumnModel(columnModel);

			sumTable.shareRowHeaderWidthWithTable(table);

			sumTableFillerPane = new JComponent() {

				final private Color uiTableOuterBorderColor = UIManager.getColor("Table.outerGridColor");

				@Override
				public void paint(final Graphics g) {
					// Fills the filler with the table background and draws top and bottom lines in
					// the outer grid color or, without it, the sum table's grid color; without a
					// background color the default painting is used.
					final Color backgroundColor = getTableBackgroundColor();
					if (backgroundColor != null) {
						// Fill with the table background color
						g.setColor(backgroundColor);
						g.fillRect(0, 0, getWidth(), getHeight());
						// Draw border
						final Color gridColor;
						if (uiTableOuterBorderColor != null) {
							// Use built-in color
							gridColor = uiTableOuterBorderColor;
						}
						else {
							// Fall back
							final Color fallbackColor = sumTable.getGridColor();
							if (fallbackColor != null) {
								// Use fallback color
								gridColor = fallbackColor;
							}
							else {
								// No grid color to be painted
								gridColor = null;
							}
						}
						if (gridColor != null) {
							g.setColor(gridColor);
							// The lines run along the first and the last pixel row of the filler.
							g.drawLine(0, 0, getWidth(), 0);
							g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
						}
					}
					else {
						super.paint(g);
					}
				}
			};
			sumTablePane.add(sumTableFillerPane, MJSumTableScrollPaneLayout.getSumTableFillerPaneConstraint());

			sumTableFillerPane.setOpaque(true);
			sumTableFillerPane.setEnabled(false);
			sumTableFillerPane.setBorder(new EmptyBorder(0, 0, 0, 0));

			sumTableFillerPane.setLayout(null);
			// Zero minimum and preferred sizes leave the filler's size entirely to the sum table
			// layout.
			sumTableFillerPane.setMinimumSize(new Dimension());
			sumTableFillerPane.setPreferredSize(new Dimension());
			sumTableFillerPane.setBackground(Color.red);
		}

		/**
		 * The layout links the split pane, card pane, main table parts and sum table parts; its
		 * initial visibility comes from the API's sum-line flag.
		 */
		void createLayout() {
			if (sumTableScrollPane != null) {
				sumTableScrollPaneLayout = new MJSumTableScrollPaneLayout(cardTableSplitPane,
						cardTableSplitPane,
						cardPane,
						lowerPane,
						tableScrollPane,
						tableScrollPaneViewPort,
						getTable(),
						sumTableScrollPane,
						sumTableScrollPaneViewPort,
						sumTablePane,
						sumTable,
						sumTableFillerPane);
				sumTableScrollPane.setLayout(sumTableScrollPaneLayout);
				sumTableScrollPaneLayout.setSumLineVisible(apiDialog.isSumlineShown());
				sumTableScrollPaneLayout.syncWithScrollPane(sumTableScrollPane);
			}
			else {
				sumTableScrollPaneLayout = null;
			}
		}

		void setSumLineVisible(final boolean visible) {
			// Before createLayout, or when no sum pane was created, this is a no-op.
			if (sumTableScrollPaneLayout != null) {
				sumTableScrollPaneLayout.setSumLineVisible(visible);
			}
		}

	}

	/**
	 * Lets lower navigation code declare up to two checked exception types; Error is used when
	 * none are thrown.
	 */
	protected interface MJLowerNavigationRunnable<E1 extends Throwable, E2 extends Throwable> {
		void run() throws E1, E2;
	}

}
