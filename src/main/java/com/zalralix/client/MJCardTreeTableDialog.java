/*
 * Shows a card dialog's lower table as a Swing tree table and keeps it in step with the API tree
 * model (MTreeTablePane). MTreeTableModel listens to the API model and turns each structure, row,
 * field and expansion callback into tree events and table events. MRowSelectionModel works the
 * other way: moving the GUI anchor row runs the API navigate-lower action, and the anchor then
 * follows the API current node. MTableColumnModel keeps the tree in view column 0 and swaps the
 * tree renderer and editor onto whichever column is dragged there. The expand, collapse, indent,
 * outdent, expand-to-level and lower-navigation actions delegate to API dialog actions, stopping
 * cell editing first where they need to.
 */
package com.zalralix.client;

import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MCTableDataPane;
import com.zalralix.api.MCardTableDataDialog;
import com.zalralix.api.MCardTreeTableDialog;
import com.zalralix.api.MEnumType;
import com.zalralix.api.MField;
import com.zalralix.api.MTableCellAttributes;
import com.zalralix.api.MTableField;
import com.zalralix.api.MTreeTablePane;
import com.zalralix.api.link.MLinkList;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.layout.MSLLayoutMetrics;
import com.zalralix.client.card.MKeyboardFocusManager;
import com.zalralix.client.link.MLinkField;
import com.zalralix.client.primarysearch.MJPrimarySearch;
import com.zalralix.client.table.MJTableComboBoxModel;
import com.zalralix.client.table.MTableComponentFactory;
import com.zalralix.client.table.MTreeTableCellEditor;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MBasicListSelectionModel;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MGlobalListener;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJField;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MLogger;
import com.zalralix.util.MNotImplemented;
import com.zalralix.util.MStaticUtil;
import com.zalralix.widgets.MJActionButton;
import com.zalralix.widgets.MJDialogContainer;
import com.zalralix.widgets.MJDropDownButton;
import com.zalralix.widgets.MJTableComboBoxField;
import com.zalralix.widgets.MJTableField;
import com.zalralix.widgets.MTreeTableCellRenderer;
import com.zalralix.widgets.StdEditMenu;
import com.zalralix.widgets.models.MEnumerationField;

import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;
import javax.swing.CellEditor;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import treetable.AbstractTreeTableModel;
import treetable.JTreeTable;
import treetable.TreeTableModel;
import treetable.TreeTableModelAdapter;

/**
 * Card table dialog whose lower pane is a JTreeTable. Its generic argument is the column model
 * type, so the inherited columnModel field is an MTableColumnModel and its permutation method can
 * be called directly.
 */
@SuppressWarnings("serial")
public class MJCardTreeTableDialog
		extends MJCardTableDataDialog<MJCardTreeTableDialog.MTableColumnModel> {

	/**
	 * Tree node that carries a row index fixed at construction and nothing else.
	 */
	private static final class MTreeNode extends DefaultMutableTreeNode {
		private final int rowIndex;

		public MTreeNode(int rowIndex) {
			this.rowIndex = rowIndex;
		}

		public int getRowIndex() {
			return this.rowIndex;
		}
	}

	/**
	 * Tree model adapter over the API tree. It is created in createTable and registers itself as a
	 * listener of the API table model.
	 */
	private MTreeTableModel treeTableModel;
	private final MCardTreeTableDialog apiTreeTableDialog;
	/**
	 * Shared zero-length children array, passed as the children argument when only a node itself
	 * has changed.
	 */
	private static Object[] emptyObjectList = new Object[0];
	/**
	 * Read once in the constructor from the "gui:dialog" logger category. When it is set, the
	 * constructor attaches a logging listener and tableChanged logs each event type.
	 */
	private final boolean DEBUG;
	/**
	 * Kept in fields so that treeRootChanged can detach and re-attach the same listener instances
	 * while it replays expansion state.
	 */
	private TreeExpansionListener treeExpansionListener;
	private MJTreeWillExpandListener treeWillExpandListener;
	/**
	 * Model index of the API field shown in the tree column (view column 0). It starts at field 0,
	 * is changed only by MTableColumnModel.refreshAfterColumnPermutation, and is read by
	 * getColumnClass.
	 */
	private int currentTreeColumnModelIndex = 0;
	/**
	 * One renderer instance is shared by the table and the tree column. Permutation and
	 * recreateRenderers refresh its component in place rather than replacing the instance.
	 */
	private MTreeTableCellRenderer treeCellRenderer;
	/**
	 * Unlike the renderer, the tree editor is replaced whenever the tree column changes, and the
	 * new editor must then be attached to the table.
	 */
	private MTreeTableCellEditor treeCellEditor;
	/**
	 * Created in createTable. It is also the target of setSelectedRow and setInitialFocusInTable,
	 * so GUI selection changes go through its navigation logic.
	 */
	private MRowSelectionModel rowSelectionModel;

	public MJCardTreeTableDialog(
			MJMain main,
			Action closeFrameAction,
			Action closeOtherTabsAction,
			Action exportTabsAction,
			Action importTabsAction,
			MJDialogContainer container,
			MCardTreeTableDialog apiTreeTableDialog,
			MIAlerts alerts,
			MJProgressBar progressBar,
			MCDialogParameters dialogParams) {
		// The pre-work-area user-settings flags are read from the API tree dialog and passed on to
		// the base dialog.
		super(main, closeFrameAction, closeOtherTabsAction, exportTabsAction, importTabsAction, container,
				apiTreeTableDialog, alerts, progressBar, dialogParams,
				apiTreeTableDialog.isUsePreWorkAreaUserSettings(),
				apiTreeTableDialog.isUseDefaultPreWorkAreaUserSettings());
		DEBUG = MLogger.isLogging("gui:dialog");
		this.apiTreeTableDialog = apiTreeTableDialog;
		// The listener is added only in debug mode, so normal runs carry no extra listener on the
		// API model.
		if (DEBUG)
			debugEvents(getTreeTableDataModel());
	}

	/**
	 * Registers a listener that logs the name of each TreeTableListener callback under
	 * "gui:dialog", prefixed with the interface name. It has no other effect.
	 */
	private final void debugEvents(MTreeTablePane model) {
		model.addTableListener(new MTreeTablePane.TreeTableListener() {
			protected void out(String string) {
				logger.debug("gui:dialog", "MTreeTablePane.TreeTableListener."+string);
			}

			@Override
			public void treeStructureChanged(MTreeTablePane.TreeTableNode node) {
				out("treeStructureChanged");
			}

			@Override
			public void treeNodesChanged() {
				out("treeNodesChanged");
			}

			@Override
			public void nodeInserted(MTreeTablePane.TreeTableNode node, MTreeTablePane.TreeTableNode parent, int index) {
				out("nodeInserted");
			}

			@Override
			public void nodeDeleted(MTreeTablePane.TreeTableNode node, MTreeTablePane.TreeTableNode parent, int index) {
				out("nodeDeleted");
			}

			@Override
			public void nodeExpanded(MTreeTablePane.TreeTableNode node, boolean expanded) {
				out("nodeExpanded");
			}

			@Override
			public void rowDataChanged(MTreeTablePane.TreeTableNode node) {
				out("rowDataChanged");
			}

			@Override
			public void fieldDataChanged(MTreeTablePane.TreeTableNode node, int column) {
				out("fieldDataChanged");
			}

			@Override
			public void aboutToChangeCurrentNode() {
				out("aboutToChangeCurrentNode");
			}

			@Override
			public void currentNodeChanged() {
				out("currentNodeChanged");
			}
		});
	}

	/**
	 * Builds the tree-specific actions. The expand-all action uses the no-argument constructor
	 * (level -1). Menu entry i is built with level i, which the action stores as i + 1, so the
	 * seven entries expand to depths 1 through 7.
	 */
	@Override
	protected void createActions() {
		indentAction = new MJIndentAction();
		outdentAction = new MJOutdentAction();
		expandToAllAction = new MJExpandToLevelAction();
		expandAction = new MJExpandAction();
		collapseAction = new MJCollapseAction();
		enableDisableActionsAction = new MJEnableDisableActionsAction();
		expandToLevelActions = new Action[maxExpandLevel];
		for (int i = 0; i < maxExpandLevel; i++)
			expandToLevelActions[i] = new MJExpandToLevelAction(i);
	}

	/**
	 * Indent and outdent buttons are added only when the API dialog allows moving rows outside
	 * their context. The expand drop-down button runs expand-all on its main click and lists the
	 * expand-to-level actions in its menu.
	 */
	@Override
	protected void addTablePaneCrudActions(JToolBar toolBar) {
		super.addTablePaneCrudActions(toolBar);
		if (apiDialog.isMoveOutsideContextEnabled()) {
			toolBar.add(new MJActionButton(outdentAction, true));
			toolBar.add(new MJActionButton(indentAction, true));
		}
		addTableToolbarSeparator(toolBar);
		MJDropDownButton expandButton = new MJDropDownButton(expandToAllAction, false, false, true);
		for (int i = 0; i < maxExpandLevel; i++)
			expandButton.addActionToMenu(expandToLevelActions[i]);
		toolBar.add(expandButton);
	}

	/**
	 * Returns true when focus was requested on the table. For an empty API table it clears the
	 * column anchor and lead to -1 and returns false without touching the row selection.
	 */
	@Override
	protected final boolean setInitialFocusInTable() {
		ListSelectionModel columnSelection = getTable().getColumnModel().getSelectionModel();
		if (apiTableDataModel.getRowCount() == 0) {
			columnSelection.setAnchorSelectionIndex(-1);
			columnSelection.setLeadSelectionIndex(-1);
			return false;
		}
		// Setting the row anchor goes through MRowSelectionModel, so it asks the API to make GUI
		// row 0 the current lower row unless row 0 is already the anchor.
		rowSelectionModel.setAnchorSelectionIndex(0);
		rowSelectionModel.setLeadSelectionIndex(0);
		// With no current field yet, the first column whose field is not closed gets the column
		// anchor and lead. If every field is closed, column 0 is selected and focus is not
		// requested.
		if (getCurrentField() == null) {
			Integer col = findFirstOpenVisibleColumn();
			if (col != null) {
				int columnIndex = col;
				MJComponentUtil.requestFocus(getTable());
				columnSelection.setAnchorSelectionIndex(columnIndex);
				columnSelection.setLeadSelectionIndex(columnIndex);
				return true;
			}
			columnSelection.setAnchorSelectionIndex(0);
			columnSelection.setLeadSelectionIndex(0);
			return false;
		}
		MJComponentUtil.requestFocus(getTable());
		return true;
	}

	/**
	 * Builds a combo-box renderer for an enum field and gives it a model bound to the field's enum
	 * type and the global listener set. The model is registered as a close-dialog listener, and an
	 * input verifier is installed in strict or lenient mode.
	 */
	private final MJTableComboBoxField createTableComponent(MTableField.MEnum field, MPreferences preferences,
			boolean strict) {
		MJTableComboBoxField comboBoxField = MTableComponentFactory.createComboBoxRenderer(field, preferences);
		JComboBox comboBox = (JComboBox) comboBoxField.getJComponent();
		MJTableComboBoxModel comboBoxModel = new MJTableComboBoxModel(field.getEnumType(), field, globalListenerSet,
				comboBox);
		apiDialog.addCloseDialogListener(comboBoxModel);
		comboBox.setModel(comboBoxModel);
		MJAPIInputVerifier.install(comboBox, field, strict);
		return comboBoxField;
	}

	/**
	 * Deferred to the event queue so the column model swaps the tree column after the current
	 * event finishes, then the table is invalidated and repainted.
	 */
	@Override
	public void refreshAfterColumnPermutation(final int newTreeColumnIndex) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				columnModel.refreshAfterColumnPermutation(newTreeColumnIndex);
				table.invalidate();
				table.repaint();
			}
		});
	}

	/**
	 * The order matters here. The selection models and the flat table model are created before the
	 * tree model that wraps it. The renderer and editor get a table reference that is still empty
	 * and is filled only once the MJTreeTable exists. The column model needs the table's header,
	 * so it is built last and then installed.
	 */
	@Override
	protected MJDataTable createTable() {
		rowSelectionModel = new MRowSelectionModel();
		columnSelectionModel = new MColumnSelectionModel();
		tableModel = new MDataTableModel();
		treeTableModel = new MTreeTableModel(tableModel);
		AtomicReference<JTable> tableReference = new AtomicReference<JTable>();
		treeCellRenderer = createTreeTableCellRenderer(tableReference,
				apiTableDataModel.getTableField(currentTreeColumnModelIndex), treeTableModel);
		treeCellEditor = createTreeTableCellEditor(tableReference,
				apiTableDataModel.getTableField(currentTreeColumnModelIndex), treeTableModel);
		MJTreeTable treeTable = new MJTreeTable(treeTableModel, rowSelectionModel, stdEditMenu, treeCellRenderer,
				treeCellEditor);
		// From here on, the renderer, editor and columns holding this reference can reach the
		// table.
		tableReference.set(treeTable);
		columnModel = new MTableColumnModel(tableReference, tableModel, treeTableModel, treeCellRenderer,
				treeCellEditor, treeTable.getTableHeader());
		treeTable.setColumnModel(columnModel);
		// Installs the row model again after the column model, so the custom row selection model
		// is the one the table uses.
		treeTable.setSelectionModel(rowSelectionModel);
		treeExpansionListener = new MJTreeExpansionListener();
		treeTable.getTree().addTreeExpansionListener(treeExpansionListener);
		treeWillExpandListener = new MJTreeWillExpandListener();
		treeTable.getTree().addTreeWillExpandListener(treeWillExpandListener);
		// Drag and drop is set up only when the API dialog allows moving rows outside their
		// context.
		if (apiDialog.isMoveOutsideContextEnabled()) {
			treeTable.setupDragAndDrop();
		}
		return treeTable;
	}

	/**
	 * Shared helper that returns the last path component of the event's path when it is a
	 * TreeTableNode, and null otherwise, for example for a different node type.
	 */
	private abstract class MJTreeExpansionEventListener {
		protected MTreeTablePane.TreeTableNode getTreeTableNode(TreeExpansionEvent e) {
			Object node = e.getPath().getLastPathComponent();
			if (node instanceof MTreeTablePane.TreeTableNode)
				return (MTreeTablePane.TreeTableNode) node;
			else
				return null;
		}
	}

	/**
	 * Copies JTree expand and collapse results into the API node's expanded flag. A null node is
	 * skipped.
	 */
	private final class MJTreeExpansionListener extends MJTreeExpansionEventListener
			implements TreeExpansionListener {
		@Override
		public void treeExpanded(TreeExpansionEvent e) {
			MTreeTablePane.TreeTableNode node = getTreeTableNode(e);
			if (node != null) {
				node.setExpanded(true);
			}
		}

		@Override
		public void treeCollapsed(TreeExpansionEvent e) {
			MTreeTablePane.TreeTableNode node = getTreeTableNode(e);
			if (node != null) {
				node.setExpanded(false);
			}
		}
	}

	/**
	 * Lets the API dialog veto expansion and collapse by throwing ExpandVetoException. If the API
	 * query fails with NotLoggedInException or MExternalError, the error is reported and the
	 * change is vetoed as well.
	 */
	private final class MJTreeWillExpandListener extends MJTreeExpansionEventListener
			implements TreeWillExpandListener {

		@Override
		public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
			MTreeTablePane.TreeTableNode node = getTreeTableNode(e);
			try {
				// The node may be null here and is passed to the API as it is; the null check
				// applies only to setting the flag afterwards.
				if (!apiTreeTableDialog.isExpandAllowed(node)) {
					throw new ExpandVetoException(e);
				}
			} catch (NotLoggedInException e1) {
				MClientGlobals.caughtException(e1);
				throw new ExpandVetoException(e);
			} catch (MExternalError e1) {
				MClientGlobals.caughtException(e1);
				throw new ExpandVetoException(e);
			}

			// The flag is set before JTree performs the expansion, once the API has allowed it.
			if (node != null) {
				node.setExpanded(true);
			}
		}

		@Override
		public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {
			MTreeTablePane.TreeTableNode node = getTreeTableNode(e);
			try {
				// Collapse follows the same rules as expansion: a refusal or a failed API query
				// vetoes the change.
				if (!apiTreeTableDialog.isCollapseAllowed(node)) {
					throw new ExpandVetoException(e);
				}
			} catch (NotLoggedInException e1) {
				MClientGlobals.caughtException(e1);
				throw new ExpandVetoException(e);
			} catch (MExternalError e1) {
				MClientGlobals.caughtException(e1);
				throw new ExpandVetoException(e);
			}

			if (node != null) {
				node.setExpanded(false);
			}
		}

	}

	/**
	 * JTreeTable subclass for this dialog. Its font, trace and line-identifier hooks read the API
	 * tree nodes behind each GUI row.
	 */
	public final class MJTreeTable extends MJDataTable {

		public MJTreeTable(TreeTableModel treeTableModel, ListSelectionModel selectionModel, StdEditMenu editMenu,
				MTreeTableCellRenderer treeCellRenderer, TableCellEditor treeCellEditor) {
			super(mtext, treeTableModel, selectionModel, editMenu, treeCellRenderer, treeCellEditor, true);
			// Registering with the shared ToolTipManager lets the table show tooltips.
			ToolTipManager.sharedInstance().registerComponent(this);
			// Client property that tells the table UI to skip cells of closed fields.
			MJGuiClientProperties.setZalralixTableUISkipClosedCells(this, true);
		}

		public MCardTreeTableDialog getTreeTableModel() {
			return apiTreeTableDialog;
		}

		/**
		 * Returns false without editing when row or column is out of range. After the base edit,
		 * the column's renderers are rebuilt. A mouse event on the tree column is also replayed on
		 * the JTree so the click can hit the expand handle.
		 */
		@Override
		public boolean editCellAt(int row, int column, EventObject e) {
			if (row >= 0 && row < getRowCount() && column >= 0 && column < getColumnCount()) {
				boolean editCellAt = super.editCellAt(row, column, e);
				MTableColumn tableColumn = (MTableColumn) getColumnModel().getColumn(column);
				if (tableColumn != null) {
					tableColumn.recreateRenderers();
				}
				if (tableColumn.isTreeColumn() && e instanceof MouseEvent) {
					MouseEvent mouseEvent = (MouseEvent) e;
					final MTreeTablePane.TreeTableNode currentNode = MJCardTreeTableDialog.this.getTreeTableDataModel()
							.getCurrentNode();
					if (currentNode != null) {
						// The expanded state is captured before the click reaches the tree, so the
						// deferred check can tell whether the click toggled the node.
						final boolean expanded = currentNode.isExpanded();
						Rectangle cellRect = getCellRect(row, column, false);
						// Forward the click to the tree, translated into tree coordinates
						MouseEvent treeEvent = new MouseEvent(getTree(), mouseEvent.getID(), mouseEvent.getWhen(),
								mouseEvent.getModifiers(), mouseEvent.getX() - cellRect.x,
								mouseEvent.getY() - cellRect.y + row * getRowHeight(), mouseEvent.getClickCount(),
								mouseEvent.isPopupTrigger());
						// Example: with a row height of 20, a click at (50, 67) in row 3, whose
						// cell starts at (0, 60), reaches the tree at (50, 7 + 60) = (50, 67).
						getTree().dispatchEvent(treeEvent);
						// A release event at the same tree point follows the forwarded event, so
						// the tree receives a matching release as well.
						MouseEvent releaseEvent = new MouseEvent(getTree(), MouseEvent.MOUSE_RELEASED,
								treeEvent.getWhen(), treeEvent.getModifiers(), treeEvent.getX(), treeEvent.getY(),
								treeEvent.getClickCount(), treeEvent.isPopupTrigger());
						getTree().dispatchEvent(releaseEvent);
						// Deferred so the comparison runs after the tree and the expansion
						// listeners have processed the synthetic events.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// Update the enabled actions if the click toggled the current node
								if (MJCardTreeTableDialog.this.getTreeTableDataModel().getCurrentNode() == currentNode
										&& currentNode.isExpanded() != expanded) {
									enableDisableActionsAction.actionPerformed(new ActionEvent(this, 0, ""));
								}
							}
						});
					}
				}
				return editCellAt;
			}
			return false;
		}

		/**
		 * Default left indent of 40 pixels for this tree table.
		 */
		protected int getDefaultTableLeftIndent() {
			return 40;
		}

		/**
		 * The base table handling can reset the selection, so the current row and column are saved
		 * first and put back afterwards. The column is -1 when there is no current row.
		 */
		@Override
		public void tableChanged(TableModelEvent event) {
			if (MJCardTreeTableDialog.this.DEBUG) {
				String type;
				switch (event.getType()) {
					case TableModelEvent.DELETE:
						type = "DELETE";
						break;
					case TableModelEvent.UPDATE:
						type = "UPDATE";
						break;
					case TableModelEvent.INSERT:
						type = "INSERT";
						break;
					default:
						type = "unknown : " + event.getType();
						break;
				}
				MJCardTreeTableDialog.this.logger.debug("gui:dialog:table", "TableChanged : " + type);
			}
			// The row comes from the API current node, not from the selection model, so it
			// survives the model event.
			int currentGUIRow = MJCardTreeTableDialog.this.getCurrentGUIRow();
			int currentColumn = currentGUIRow < 0 ? -1
					: MJCardTreeTableDialog.this.columnSelectionModel.getAnchorSelectionIndex();
			super.tableChanged(event);
			// Goes through setSelectedRow and therefore MRowSelectionModel. When the row is
			// unchanged, this only refires the selection.
			MJCardTreeTableDialog.this.setSelectedRow(currentGUIRow);
			MJCardTreeTableDialog.this.columnSelectionModel.setSelectionInterval(currentColumn, currentColumn);
		}

		/**
		 * Supplies the adapter that leaves table-change events to MTreeTableModel.
		 */
		@Override
		protected TreeTableModelAdapter createTreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
			return new MTreeTableModelAdapter(treeTableModel, tree);
		}

		/** Shows parent rows in bold and all other rows in plain font. */
		private Component postPrepareEditorOrRenderer(Component component, int row) {
			// A "parent" here is any row whose node reports isHighLight. For MJField wrappers the
			// font is applied to the inner component. A new font is derived only when the style
			// differs, so repeated painting does not allocate fonts.
			assert component != null : "'component' must be != null";
			Component componentToSetFontOn;
			if (component instanceof MJField) {
				componentToSetFontOn = ((MJField) component).getJComponent();
			} else {
				componentToSetFontOn = component;
			}
			Font font = componentToSetFontOn.getFont();
			assert componentToSetFontOn != null : "Internal consistency error, 'componentToSetFontOn' expected to be != null";
			if (isParent(row)) {
				if (!font.isBold()) {
					componentToSetFontOn.setFont(font.deriveFont(Font.BOLD));
				}
			} else if (!font.isPlain()) {
				componentToSetFontOn.setFont(font.deriveFont(Font.PLAIN));
			}
			return component;
		}

		/**
		 * Editors get the same bold or plain font rule as renderers, so an edited parent row keeps
		 * its bold font.
		 */
		@Override
		public Component prepareEditor(TableCellEditor editor, int row, int column) {
			return postPrepareEditorOrRenderer(super.prepareEditor(editor, row, column), row);
		}

		@Override
		public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
			return postPrepareEditorOrRenderer(super.prepareRenderer(renderer, row, column), row);
		}

		/**
		 * The row argument is ignored. The column is a view index, resolved through the current
		 * column model to the MTableColumn that rebuilds its renderer.
		 */
		@Override
		protected void recreateRenderers(int row, int column) {
			TableColumnModel guiColumnModel = getColumnModel();
			if (guiColumnModel != null) {
				MTableColumn tableColumn = (MTableColumn) guiColumnModel.getColumn(column);
				if (tableColumn != null) {
					tableColumn.recreateRenderers();
				}
			}
		}

		/**
		 * A cell is traced only when its value is multiline or has links, and, in addition, either
		 * it is off the current row, or its field always shows links, or the link key is held.
		 * Example: with current row 2, cells in row 2 are traced only with the link key or
		 * always-shown links. With no current row (-1), the same applies to every row.
		 */
		@Override
		protected boolean isTableCellTraced(int row, int column) {
			TableColumnModel guiColumnModel = getColumnModel();
			if (guiColumnModel != null) {
				MTableColumn tableColumn = (MTableColumn) guiColumnModel.getColumn(column);
				if (tableColumn != null) {
					int currentGUIRow = MJCardTreeTableDialog.this.getCurrentGUIRow();
					return (currentGUIRow != -1 && currentGUIRow != row || tableColumn.isLinkAlwaysShown()
							|| MKeyboardFocusManager.isLinkKeyPressed())
							&& tableColumn.isTableCellTraced(row, getValueAt(row, column));
				}
				return false;
			}
			return false;
		}

		/**
		 * Looks the node up through the dialog's table and returns its highlight flag. A row with
		 * no node counts as not a parent.
		 */
		public boolean isParent(int row) {
			MTreeTablePane.TreeTableNode node = (MTreeTablePane.TreeTableNode) MJCardTreeTableDialog.this.getTable()
					.nodeForRow(row);
			if (node != null) {
				return node.isHighLight();
			}
			return false;
		}

		/**
		 * An empty string is returned when the row has no node.
		 */
		@Override
		public String getLineIdentifier(int row) {
			MTreeTablePane.TreeTableNode node = (MTreeTablePane.TreeTableNode) nodeForRow(row);
			if (node != null) {
				return node.getLineIdentifier();
			}
			return "";
		}

		/**
		 * Same lookup as getLineIdentifier, but for the node's line number.
		 */
		@Override
		public String getLineNumber(int row) {
			MTreeTablePane.TreeTableNode node = (MTreeTablePane.TreeTableNode) nodeForRow(row);
			if (node != null) {
				return node.getLineNumber();
			}
			return "";
		}

		@Override
		public boolean showLineIdentifiersIfAvailable() {
			// Whether line identifiers are shown is decided by the API table model.
			return MJCardTreeTableDialog.this.apiTableDataModel.showLineIdentifiers();
		}

		@Override
		public int getLineIdentifierAlignment() {
			return LEFT_ALIGN;
		}
	}

	/**
	 * Adapter that overrides delayedFireTableDataChanged with an empty body. The MTreeTableModel
	 * handlers fire row- and cell-specific table events themselves.
	 */
	private static class MTreeTableModelAdapter extends TreeTableModelAdapter {
		public MTreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
			super(treeTableModel, tree);
		}

		@Override
		protected void delayedFireTableDataChanged() {
			// Table changes are fired explicitly by the tree table model
		}
	}

	/**
	 * Column model that keeps the tree in view column 0. Its columns are added only by its own
	 * constructor: the public addColumn and removeColumn throw, so the column set is fixed after
	 * construction.
	 */
	final class MTableColumnModel extends DefaultTableColumnModel {

		/**
		 * Same reference that the renderers hold; it is filled once the table exists.
		 */
		private final AtomicReference<JTable> tableReference;

		/*
		 * The tree must stay in view column 0. When another column is moved there, the contents of
		 * that column are permuted so that it becomes the tree column.
		 */
		@Override
		public void moveColumn(int columnIndex, int newIndex) {
			// The base move runs first, so getColumn(0) afterwards returns whichever column now
			// sits in view column 0.
			super.moveColumn(columnIndex, newIndex);

			// Only a move to or from view column 0 changes the tree column.
			if (columnIndex != newIndex && (columnIndex == 0 || newIndex == 0)) {
				// Example: dragging view column 2, with model index 3, to position 0 calls refresh
				// with 3. A move from view 1 to view 2 changes nothing.
				refreshAfterColumnPermutation(getColumn(0).getModelIndex());
			}
		}

		/**
		 * Returns early when the tree column is unchanged. Otherwise it records the new index,
		 * which getColumnClass reads, refreshes the shared renderer, replaces the editor,
		 * re-applies the column selection and reassigns renderers to all columns.
		 */
		public void refreshAfterColumnPermutation(int newColumnIndex) {
			if (newColumnIndex == currentTreeColumnModelIndex) {
				return;
			}
			currentTreeColumnModelIndex = newColumnIndex;

			// Recreate renderer for the new tree column
			recreateTreeTableCellRenderer(tableReference, apiTableDataModel
					.getTableField(currentTreeColumnModelIndex), treeCellRenderer);

			// Recreate editor for the new tree column
			treeCellEditor = createTreeTableCellEditor(new AtomicReference<JTable>(table), apiTableDataModel
					.getTableField(currentTreeColumnModelIndex), treeTableModel);

			// Remember to link newly created editor to the table
			treeCellEditor.attachTreeTable(table);

			// Re-apply the column selection
			if (MJCardTreeTableDialog.this.columnModel.selectionModel != null) {
				// The lead, anchor, min and max are saved before all column indices are cleared,
				// so the same selection can be applied again afterwards.
				int savedLeadIndex = selectionModel.getLeadSelectionIndex();
				int savedAnchorIndex = selectionModel.getAnchorSelectionIndex();

				int savedMinIndex = selectionModel.getMinSelectionIndex();
				int savedMaxIndex = selectionModel.getMaxSelectionIndex();

				// Clears every column index, then re-applies the saved interval, anchor and lead.
				// Example: a saved selection of 1..2 with anchor 1 and lead 2 is restored exactly.
				selectionModel.removeIndexInterval(0, getColumnCount() - 1);

				selectionModel.setSelectionInterval(savedMinIndex, savedMaxIndex);
				selectionModel.setAnchorSelectionIndex(savedAnchorIndex);
				selectionModel.setLeadSelectionIndex(savedLeadIndex);
			}

			// tableColumns already holds the columns in their permuted order.
			MTableColumn column = (MTableColumn) tableColumns.get(0);
			column.update(apiTableDataModel.getTableField(currentTreeColumnModelIndex), treeTableModel,
					treeCellRenderer, treeCellEditor);
			// Every other column, including the previous tree column, gets lazy renderers and
			// editors. update(field) clears treeCellRenderer, so isTreeColumn turns false for
			// them.
			final int size = tableColumns.size();
			for (int i = 1; i < size; i++) {
				column = (MTableColumn) tableColumns.get(i);
				column.update(apiTableDataModel.getTableField(column.getModelIndex()));
			}

		}

		/**
		 * The tree column is created first, for currentTreeColumnModelIndex, and then one column
		 * for each remaining field in field order. Example: with four fields and tree index 2, the
		 * model indices in view order are 2, 0, 1, 3.
		 */
		public MTableColumnModel(final AtomicReference<JTable> tableReference, AbstractTableModel tableModel,
				MTreeTableModel treeTableModel, MTreeTableCellRenderer treeTableCellRenderer,
				TableCellEditor treeCellEditor, JTableHeader tableHeader) {
			MDebugUtils.rt_assert(tableModel != null);
			this.tableReference = tableReference;

			// Shares the dialog's column selection model, which createTable builds before this
			// constructor runs.
			setSelectionModel(columnSelectionModel);
			MTableField field = apiTableDataModel.getTableField(currentTreeColumnModelIndex);
			field.getFieldIndex();

			// super.addColumn is used because this class's own addColumn throws.
			super.addColumn(new MTableColumn(tableReference, apiDialog, MJCardTreeTableDialog.this, tableModel, field,
					globalListenerSet, treeTableModel,
					treeTableCellRenderer, treeCellEditor, new MJComponentUtil.MJLazyTableHeaderRenderer(), tableHeader));
			int n = apiTableDataModel.getFieldCount();
			for (int fieldIndex = 0; fieldIndex < n; fieldIndex++) {
				field = apiTableDataModel.getTableField(fieldIndex);
				// Skip the field already shown in the tree column.
				if (field.getFieldIndex() != currentTreeColumnModelIndex) {
					super.addColumn(new MTableColumn(tableReference, apiDialog, MJCardTreeTableDialog.this, tableModel, field,
							globalListenerSet, new MJComponentUtil.MJLazyTableHeaderRenderer(), tableHeader));
				}
			}
		}

		/**
		 * Throws MNotImplemented, so no column can be added after construction.
		 */
		@Override
		public void addColumn(TableColumn column) {
			throw new MNotImplemented();
		}

		/**
		 * Throws MNotImplemented, so no column can be removed either.
		 */
		@Override
		public void removeColumn(TableColumn column) {
			throw new MNotImplemented();
		}

		/**
		 * Column selection is always allowed, whatever the base setting.
		 */
		@Override
		public boolean getColumnSelectionAllowed() {
			return true;
		}

	}

	/**
	 * Casts the API table model. The dialog's API model is expected to be an MTreeTablePane; any
	 * other type would fail the cast.
	 */
	protected MTreeTablePane getTreeTableDataModel() {
		return (MTreeTablePane) apiTableDataModel;
	}

	/**
	 * Table column bound to one API field. It follows title changes and, for enum fields, changes
	 * to the enum's display values. It counts as the tree column exactly while its
	 * treeCellRenderer is non-null.
	 */
	private static class MTableColumn extends TableColumn implements MTableField.TitleChangeListener,
			MEnumerationField.GuiIntAndStringChangeListener,
			MGlobalListener {

		private final AbstractTableModel tableModel;
		private final MGlobalListenerSet globalListenerSet;
		protected final MJCardTreeTableDialog cardTableDialog;
		private final MCardTableDataDialog apiDialog;
		private MTableField field;
		private MTreeTableCellRenderer treeCellRenderer;
		private final AtomicReference<JTable> tableReference;

		/**
		 * Field, table model and listener set must be non-null. The header shows the field's
		 * title, font and colour. Enum columns also listen to their enum type and join the global
		 * listener set, so removeGlobalListener can detach them later.
		 */
		private void initMTableColumn(
				AbstractTableModel tableModel,
				MTableField field,
				MGlobalListenerSet globalListenerSet) {
			MDebugUtils.rt_assert(field != null);
			MDebugUtils.rt_assert(tableModel != null);
			MDebugUtils.rt_assert(globalListenerSet != null);
			setHeaderValue(new MJComponentUtil.MJTableHeaderValue(field.getTitleFont(), field.getTitleColor(), field.getTitle()));
			field.addTitleListener(this);
			if (field instanceof MTableField.MEnum) {
				MEnumType enumType = ((MTableField.MEnum) field).getEnumType();
				MDebugUtils.rt_assert(enumType != null);
				enumType.addGuiIntAndStringChangeListener(this);
				globalListenerSet.addGlobalListener(this);
			}
			setMaxWidth(MSLLayoutMetrics.getTableColumnMaxSize());

		}

		/**
		 * Turns this column into the tree column: it takes the new field and the shared tree
		 * renderer and editor, and the non-null renderer makes isTreeColumn true.
		 */
		public void update(MTableField field, TreeModel treeTableModel,
				MTreeTableCellRenderer treeTableCellRenderer,
				MTreeTableCellEditor treeCellEditor) {
			this.field = field;
			this.treeCellRenderer = treeTableCellRenderer;
			setCellRenderer(treeTableCellRenderer);
			setCellEditor(treeCellEditor);
		}

		/**
		 * Turns this column into a plain column: the tree renderer is cleared and fresh lazy
		 * renderer and editor objects are created for the field.
		 */
		public void update(MTableField field) {
			this.field = field;
			this.treeCellRenderer = null;
			setCellRenderer(new MJLazyTableCellRenderer(tableReference, cardTableDialog, field));
			setCellEditor(new MJLazyTableCellEditor(tableReference, apiDialog, cardTableDialog, field));
		}

		/**
		 * The model index is the field's field index, which is how columns map back to API fields.
		 */
		private MTableColumn(final AtomicReference<JTable> tableReference,
				MCardTableDataDialog apiDialog,
				MJCardTreeTableDialog cardTableDialog,
				AbstractTableModel tableModel,
				MTableField field,
				MGlobalListenerSet globalListenerSet,
				MTreeTableCellRenderer treeTableCellRenderer) {
			super(field.getFieldIndex());
			this.tableModel = tableModel;
			this.globalListenerSet = globalListenerSet;
			this.cardTableDialog = cardTableDialog;
			this.apiDialog = apiDialog;
			this.field = field;
			this.treeCellRenderer = treeTableCellRenderer;
			this.tableReference = tableReference;
			initMTableColumn(tableModel, field, globalListenerSet);
		}

		/**
		 * Tree-column constructor. A width change revalidates the header so the header layout
		 * follows the new column width.
		 */
		public MTableColumn(AtomicReference<JTable> tableReference,
				MCardTableDataDialog apiDialog,
				MJCardTreeTableDialog cardTableDialog,
				AbstractTableModel tableModel,
				MTableField field,
				MGlobalListenerSet globalListenerSet,
				TreeModel treeTableModel,
				MTreeTableCellRenderer treeTableCellRenderer, final TableCellEditor treeCellEditor,
				TableCellRenderer headerRenderer,
				final JTableHeader tableHeader) {
			this(tableReference, apiDialog, cardTableDialog, tableModel, field, globalListenerSet, treeTableCellRenderer);
			setHeaderRenderer(headerRenderer);
			setCellRenderer(treeTableCellRenderer);
			setCellEditor(treeCellEditor);
			addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if ("width".equals(evt.getPropertyName())) {
						tableHeader.revalidate();
					}
				}
			});
		}

		/**
		 * Plain-column constructor. Passing a null tree renderer to the base constructor makes
		 * isTreeColumn false.
		 */
		public MTableColumn(AtomicReference<JTable> tableReference,
				MCardTableDataDialog apiDialog,
				MJCardTreeTableDialog cardTableDialog,
				AbstractTableModel tableModel,
				MTableField field,
				MGlobalListenerSet globalListenerSet,
				TableCellRenderer headerRenderer,
				final JTableHeader tableHeader) {
			this(tableReference, apiDialog, cardTableDialog, tableModel, field, globalListenerSet, (MTreeTableCellRenderer) null);
			setHeaderRenderer(headerRenderer);
			setCellRenderer(new MJLazyTableCellRenderer(tableReference, cardTableDialog, field));
			setCellEditor(new MJLazyTableCellEditor(tableReference, apiDialog, cardTableDialog, field));
			addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if ("width".equals(evt.getPropertyName())) {
						tableHeader.revalidate();
					}
				}
			});
		}

		/**
		 * Rebuilds the header value from the field's current title, font and colour, then resizes
		 * and repaints the header and revalidates the table.
		 */
		@Override
		public void titlePropertyChanged() {
			setHeaderValue(new MJComponentUtil.MJTableHeaderValue(field.getTitleFont(), field.getTitleColor(), field.getTitle()));
			cardTableDialog.getTable().getTableHeader().resizeAndRepaint();
			cardTableDialog.getTable().revalidate();
		}

		/**
		 * Marks every row of this column as updated when the enum's display values change.
		 * Example: with 5 rows, rows 0..4 are updated for this model index. An empty table fires
		 * nothing, since a range of 0..-1 is not a valid row range.
		 */
		@Override
		public void guiIntAndStringChanged() {
			int rowCount = tableModel.getRowCount();
			if (rowCount > 0)
				tableModel.fireTableChanged(new TableModelEvent(tableModel, 0, rowCount - 1, getModelIndex()));
		}

		/**
		 * Removes only the enum-type listener that initMTableColumn added for enum fields.
		 */
		@Override
		public void removeGlobalListener() {
			if (field instanceof MTableField.MEnum) {
				MEnumType enumType = ((MTableField.MEnum) field).getEnumType();
				MDebugUtils.rt_assert(enumType != null);
				enumType.removeGuiIntAndStringChangeListener(this);
			}
		}

		/**
		 * The tree column refreshes the shared tree renderer in place and reinstalls it. Other
		 * columns get a new lazy renderer.
		 */
		public void recreateRenderers() {
			if (this.isTreeColumn()) {
				cardTableDialog.recreateTreeTableCellRenderer(this.tableReference, this.field, this.treeCellRenderer);
				this.setCellRenderer(this.treeCellRenderer);
			} else {
				setCellRenderer(new MJLazyTableCellRenderer(this.tableReference, cardTableDialog, field));
			}
		}

		/**
		 * Only MTableCellAttributes values can be traced, and only when they are multiline or
		 * carry links. Boolean cell values, for example, are never traced.
		 */
		public boolean isTableCellTraced(int row, Object value) {
			return value instanceof MTableCellAttributes &&
					(((MTableCellAttributes) value).isMultiline() ||
					((MTableCellAttributes) value).getLinkList().hasLinks());
		}

		/**
		 * The tree-column marker is simply whether a tree renderer is held.
		 */
		public boolean isTreeColumn() {
			return treeCellRenderer != null;
		}

		public boolean isLinkAlwaysShown() {
			return field.isLinkAlwaysShown();
		}

	}

	/**
	 * Row selection model driven by the API current node. The anchor is derived from the current
	 * node unless a pending override is stored. Setting the anchor runs API navigation. The lead
	 * is a plain stored row.
	 */
	protected class MRowSelectionModel extends MBasicListSelectionModel {

		public MRowSelectionModel() {
		}

		/**
		 * Sets anchor and lead without firing events for them, then fires the old and the new interval.
		 */
		@Override
		public void setSelectionInterval(int index0, int index1) {
			// Acts only when the interval differs from the current min and max. The anchor and
			// lead are set without their own events, then the old and the new range are fired.
			// Example: moving from 2..2 to 5..5 navigates to row 5, moves the lead and fires (2,2)
			// then (5,5). A vetoed anchor fires nothing.
			int min0 = getMinSelectionIndex();
			int max0 = getMaxSelectionIndex();
			if (!equalSelectionInterval(index0, index1, min0, max0)) {
				final int ai = getAnchorSelectionIndex();
				if (setAnchorSelectionIndex(index0, false)) {
					final int li = getLeadSelectionIndex();
					if (setLeadSelectionIndex(index1, false)) {
						fireValueChanged(min0, max0);
						fireValueChanged(getMinSelectionIndex(), getMaxSelectionIndex());
					} else {
						setLeadSelectionIndex(li, false);
						// If the anchor changed anyway, we have to fire events
						if (getAnchorSelectionIndex() != ai) {
							fireValueChanged(min0, max0);
							fireValueChanged(getMinSelectionIndex(), getMaxSelectionIndex());
						}
					}
				}
			}
		}

		/**
		 * Null means the anchor follows the API current node. A value is stored while an add row
		 * is pending, or when the GUI row and the node's row index differ.
		 */
		private Integer anchorSelectionIndex = null;

		@Override
		public int getAnchorSelectionIndex() {
			// This check comes before the override, so an empty API table reports no anchor even
			// if an override is stored.
			if (apiTableDataModel.getRowCount() == 0)
				return -1; // No rows, no anchor

			if (anchorSelectionIndex != null)
				return anchorSelectionIndex;
			else
				return getCurrentGUIRow();
		}

		@Override
		public void setAnchorSelectionIndex(int anchorIndex) {
			setAnchorSelectionIndex(anchorIndex, true);
		}

		/**
		 * @return true unless the change of anchor was vetoed
		 */
		private boolean setAnchorSelectionIndex(final int guiRow, boolean forwardEvents) {
			boolean eventIsVetoed = false;
			if (guiRow >= 0 && tableModel.getRowCount() > 0) {
				MTreeTablePane.TreeTableNode node = (MTreeTablePane.TreeTableNode) getTable().nodeForRow(guiRow);
				final int previousAnchor = getAnchorSelectionIndex();
				if (guiRow != previousAnchor) {
					// For the add row, the anchor is set to the requested row at once, so
					// getAnchorSelectionIndex reports it before the add has run.
					if (node.isAddRowNode()) {
						anchorSelectionIndex = new Integer(guiRow);
						// The row is added later via the event queue
						final MTreeTablePane.TreeTableNode fNode = node;
						// Runs after the current event. addLower is called only if the override is
						// still pending and the row has not dropped below the anchor. Afterwards
						// the override is cleared when the requested row equals the node's row
						// index, and kept otherwise.
						SwingUtilities.invokeLater(new JTreeTable.JTreeTableRunnable() {
							@Override
							public void runImplementation() {
								try {
									if (guiRow >= getAnchorSelectionIndex()) {
										if (anchorSelectionIndex != null) {
											// A null anchor selection index means the add is already completed
											addLower();
										}
									}
								} finally {
									if (guiRow == fNode.getRowIndex()) {
										// Done with adding
										anchorSelectionIndex = null;
									} else {
										anchorSelectionIndex = new Integer(guiRow);
									}
								}
							}
						});
					} else {
						try {
							navigateLower(guiRow);
							// If the API refused or moved elsewhere, the anchor is vetoed. When
							// the new current node is hidden under a collapsed parent (GUI row
							// -1), its nearest collapsed ancestor is expanded.
							if (guiRow != getCurrentGUIRow()) {
								if (getCurrentGUIRow() < 0) {
									MTreeTablePane.TreeTableNode n = getTreeTableDataModel().getCurrentNode();
									treeTableModel.makeNodeVisible(n);
								}
								eventIsVetoed = true;
							} else {
								// Example: GUI row 3 whose node has row index 7 stores 3 as the
								// override. GUI row 3 with row index 3 clears it, and the anchor
								// follows the current node again.
								if (guiRow != node.getRowIndex()) {
									anchorSelectionIndex = new Integer(guiRow);
								} else {
									anchorSelectionIndex = null;
								}
							}
						} catch (NotLoggedInException nle) {
							MClientGlobals.caughtException(MJDialogUtil.createComponentReference(MJCardTreeTableDialog.this), nle);
							eventIsVetoed = true;
						} catch (MExternalError me) {
							MClientGlobals.caughtException(MJDialogUtil.createComponentReference(MJCardTreeTableDialog.this), me);
							eventIsVetoed = true;
						}
					}
					// Single-row events are fired for the old and the new anchor, skipping -1, and
					// only when events are forwarded and nothing was vetoed.
					if (forwardEvents && !eventIsVetoed) {
						// Events are only forwarded if the change was not vetoed
						if (previousAnchor != -1)
							fireValueChanged(previousAnchor, previousAnchor);
						int currentAnchor = getAnchorSelectionIndex();
						if (currentAnchor != -1)
							fireValueChanged(currentAnchor, currentAnchor);
					}
				}
			}
			return !eventIsVetoed;
		}

		/** Lead index. */
		private int leadIndex;

		@Override
		public int getLeadSelectionIndex() {
			return leadIndex;
		}

		@Override
		public void setLeadSelectionIndex(int leadIndex) {
			setLeadSelectionIndex(leadIndex, true);
		}

		/**
		 * Return true if the lead is set.
		 * @see setAnchorSelectionIndex
		 */
		private boolean setLeadSelectionIndex(int leadIndex, boolean forwardEvents) {
			if (leadIndex >= 0 && leadIndex != this.leadIndex && tableModel.getRowCount() > 0) {
				int prevIndex = this.leadIndex;
				this.leadIndex = leadIndex;
				if (forwardEvents) {
					if (prevIndex != -1) {
						fireValueChanged(prevIndex, prevIndex);
					}
					fireValueChanged(leadIndex, leadIndex);
				}
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Converts the GUI row to an API row through its node, falling back to the GUI row when
		 * there is no node. The API navigate-lower action runs only when enabled. If it is
		 * disabled, the current row stays and the caller treats that as a veto.
		 */
		protected void navigateLower(int guiRow) throws NotLoggedInException, MExternalError {
			MTreeTablePane.TreeTableNode node = (MTreeTablePane.TreeTableNode) getTable().nodeForRow(guiRow);
			int apiRow = (node != null ? node.getRowIndex() : guiRow);
			MCardTableDataDialog.MDialogRowAction action = apiDialog.getNavigateLowerAction();
			if (action.isEnabled()) {
				action.execute(apiRow);
			}
		}

		private void cancelTabelCellEditing() {
			if (getTable().isEditing())
				getTable().getCellEditor().cancelCellEditing();
		}

		/**
		 * Of the row-change hooks below, only the all-rows change cancels an ongoing edit. The
		 * others do nothing.
		 */
		public void allRowValuesChanged() {
			cancelTabelCellEditing();
		}

		public void rowValuesChanged(int guiRow) {/* do nothing */
		}

		public void rowInserted(int guiRow) {/* do nothing */
		}

		public void fieldValueChanged(int guiRow, int column) {/* do nothing */
		}

		public void currentRowIndexChanged() {/* do nothing */
		}
	}

	/**
	 * Row of the node's root path in the JTree. JTree returns -1 when the path is not visible, for
	 * example under a collapsed parent.
	 */
	private int getRowForNode(MTreeTablePane.TreeTableNode node) {
		return getTable().getTree().getRowForPath(new TreePath(node.getRootPath()));
	}

	private MTreeTablePane.TreeTableNode getNodeForRow(int row) {
		return (MTreeTablePane.TreeTableNode) table.nodeForRow(row);
	}

	/**
	 * Returns -1 when there is no current node or when it is hidden under a collapsed ancestor.
	 */
	@Override
	protected int getCurrentGUIRow() {
		MTreeTablePane.TreeTableNode node = getTreeTableDataModel().getCurrentNode();
		if (node != null) {
			return getTable().getTree().getRowForPath(new TreePath(node.getRootPath()));
		} else {
			return -1;
		}
	}

	/**
	 * Uses the node's API row index and falls back to the base mapping when the GUI row has no
	 * node.
	 */
	@Override
	protected int getAPIRow(int guiRow) {
		MTreeTablePane.TreeTableNode node = getNodeForRow(guiRow);
		if (node != null) {
			return node.getRowIndex();
		}
		return super.getAPIRow(guiRow);
	}

	/**
	 * A row is the add-new row when its node says so, falling back to the base rule when there is
	 * no node.
	 */
	@Override
	protected boolean isAddNewRow(int guiRow) {
		MTreeTablePane.TreeTableNode node = getNodeForRow(guiRow);
		if (node != null) {
			return node.isAddRowNode();
		}
		return super.isAddNewRow(guiRow);
	}

	/**
	 * Goes through MRowSelectionModel, so selecting a different row navigates the API.
	 */
	@Override
	protected void setSelectedRow(int row) {
		rowSelectionModel.setSelectionInterval(row, row);
	}

	@Override
	MJTreeTable getTable() {
		return (MJTreeTable) table;
	}

	/**
	 * Tree model over the API nodes. Values, editability and children come from the API model, and
	 * each API callback is turned into tree events plus table events on the JTreeTable.
	 */
	private final class MTreeTableModel extends AbstractTreeTableModel implements MTreeTablePane.TreeTableListener {

		private final TableModel tableModel;

		public MTreeTableModel(TableModel tableModel) {
			// The root is taken from the API model before the listener is added. treeRootChanged
			// later compares against it to detect a new root.
			super(getTreeTableDataModel().getRoot());
			apiTableDataModel.addTableListener(this);
			this.tableModel = tableModel;
		}

		/**
		 * Reports TreeTableModel.class for the current tree column, which JTreeTable takes as the
		 * column that shows the tree.
		 */
		@Override
		public Class<?> getColumnClass(int column) {
			if (column == currentTreeColumnModelIndex) {
				return TreeTableModel.class;
			} else {
				return super.getColumnClass(column);
			}
		}

		/**
		 * Rows at or beyond the API row count return null, since such a row no longer exists in
		 * the API model. Text and enum fields yield cell attributes with link commands, boolean
		 * fields a Boolean via MStaticUtil, and any other field type throws MNotImplemented.
		 */
		private Object getValue(MTableField field, int rowIndex) {
			if (rowIndex >= apiTableDataModel.getRowCount()) {
				// The row no longer exists in the API model
				return null;
			}
			if (field instanceof MTableField.MText) {
				return field.createCellAttributes(rowIndex, getLinkCommandFactory());
			} else if (field instanceof MTableField.MBoolean) {
				Boolean value = ((MTableField.MBoolean) field).getValue(rowIndex);
				return MStaticUtil.getBoolean(value);
			} else if (field instanceof MTableField.MEnum) {
				return field.createCellAttributes(rowIndex, getLinkCommandFactory());
			} else {
				throw new MNotImplemented();
			}
		}

		/**
		 * Here the column index is used directly as the API field index.
		 */
		public Object getValueAt(int rowIndex, int columnIndex) {
			MTableField field = apiTableDataModel.getTableField(columnIndex);
			return getValue(field, rowIndex);
		}

		/**
		 * The root and non-node objects have no values. A node with a negative row index also
		 * yields null.
		 */
		@Override
		public Object getValueAt(Object node, int column) {
			if (!(node instanceof MTreeTablePane.TreeTableNode)
					|| node == getTreeTableDataModel().getRoot()) {
				return null;
			}
			int rowIndex = ((MTreeTablePane.TreeTableNode) node).getRowIndex();
			if (rowIndex >= 0) {
				if (rowIndex >= apiTableDataModel.getRowCount()) {
					// The row no longer exists in the API model
					return null;
				}
				MTableField field = apiTableDataModel.getTableField(column);
				return getValue(field, rowIndex);
			} else {
				return null;
			}
		}

		/**
		 * The root and non-node objects are ignored. A closed field throws MInternalError, whose
		 * message includes the node's tree row. The value is cast by field type (String, Boolean,
		 * Integer), and API failures are reported, not rethrown.
		 */
		@Override
		public void setValueAt(Object value, Object node, int column) {
			if (!(node instanceof MTreeTablePane.TreeTableNode)
					|| node == getTreeTableDataModel().getRoot()) {
				return;
			}
			MTableField field = apiTableDataModel.getTableField(column);
			int rowIndex = getRowForNode((MTreeTablePane.TreeTableNode) node);

			if (field.isClosed()) {
				throw new MInternalError("Attempt to update value in closed table cell in row (" + rowIndex + ")");
			}
			try {
				if (field instanceof MTableField.MText) {
					((MTableField.MText) field).setValue((String) value);
				} else if (field instanceof MTableField.MBoolean) {
					((MTableField.MBoolean) field).setValue((Boolean) value);
				} else if (field instanceof MTableField.MEnum) {
					((MTableField.MEnum) field).setValue((Integer) value);
				} else {
					throw new MNotImplemented();
				}
			} catch (NotLoggedInException nle) {
				MClientGlobals.caughtException(nle);
			} catch (MExternalError me) {
				MClientGlobals.caughtException(me);
			}
		}

		/**
		 * Text and enum cells report editable; boolean cells are editable only when their field is
		 * not closed. The root and non-node objects are not editable, and unknown field types
		 * throw.
		 */
		@Override
		public boolean isCellEditable(Object node, int column) {
			if (!(node instanceof MTreeTablePane.TreeTableNode)
					|| node == getTreeTableDataModel().getRoot()) {
				return false;
			}
			MTableField field = apiTableDataModel.getTableField(column);
			assert field != null : "Internal consistency error, 'tableField' expected to be != null";

			boolean isCellEditable = false;
			if (field instanceof MTableField.MText) {
				isCellEditable = true;
			} else if (field instanceof MTableField.MBoolean) {
				isCellEditable = (field.isClosed() ? false : true);
			} else if (field instanceof MTableField.MEnum) {
				isCellEditable = true;
			} else {
				throw new MNotImplemented();
			}

			return isCellEditable;
		}

		/**
		 * A non-node parent has no children, so getChild returns null and getChildCount returns 0.
		 */
		@Override
		public Object getChild(Object parent, int index) {
			if (!(parent instanceof MTreeTablePane.TreeTableNode))
				return null;
			return ((MTreeTablePane.TreeTableNode) parent).getChildAt(index);
		}

		@Override
		public int getChildCount(Object parent) {
			if (!(parent instanceof MTreeTablePane.TreeTableNode))
				return 0;
			return ((MTreeTablePane.TreeTableNode) parent).getChildCount();
		}

		/**
		 * Column count and names come from the flat table model, so both views agree on the
		 * columns.
		 */
		@Override
		public int getColumnCount() {
			return tableModel.getColumnCount();
		}

		@Override
		public String getColumnName(int column) {
			return tableModel.getColumnName(column);
		}

		/**
		 * Recurses depth-first and applies each parent's own flag after its children. JTree opens
		 * ancestors when it expands a path, so the parent's collapse, coming last, keeps a
		 * collapsed parent closed even when a descendant is expanded. Leaves are skipped.
		 */
		public void fireExpandedState(MTreeTablePane.TreeTableNode node) {
			if (node.getChildCount() > 0) {
				for (int i = 0; i < node.getChildCount(); i++) {
					fireExpandedState(node.getChildAt(i));
				}
				nodeExpanded(node, node.isExpanded());
			}
		}

		/**
		 * Fires both a data change and a structure change on the table.
		 */
		private void fireWholeTableChanged() {
			getTable().fireTableDataChanged();
			getTable().fireTableStructureChanged();
		}

		/** @return true if root is changed */
		private boolean treeRootChanged() {
			MTreeTablePane.TreeTableNode root = getTreeTableDataModel().getRoot();
			if (root != this.root) {
				cancelTabelCellEditing();
				Object[] emptyObjects = new Object[0];
				logger.debug("gui:dialog", "MTreeTablePane.TreeTableListener: root changed");
				this.root = getTreeTableDataModel().getRoot();
				// The structure event must come before the expansion replay, so the tree knows the
				// new nodes before their paths are expanded.
				fireTreeStructureChanged(root, root.getRootPath(), null, getTreeTableDataModel().getAllNodes());
				// Detach the expansion listeners while the expanded state is replayed
				getTable().getTree().removeTreeExpansionListener(treeExpansionListener);
				getTable().getTree().removeTreeWillExpandListener(treeWillExpandListener);
				fireExpandedState(getTreeTableDataModel().getRoot());
				getTable().getTree().addTreeExpansionListener(treeExpansionListener);
				getTable().getTree().addTreeWillExpandListener(treeWillExpandListener);
				fireWholeTableChanged();
				return true;
			}
			return false;
		}

		/**
		 * A root change already refreshed everything. Otherwise only the changed node's subtree is
		 * announced.
		 */
		@Override
		public void treeStructureChanged(MTreeTablePane.TreeTableNode node) {
			cancelTabelCellEditing();
			if (!treeRootChanged()) {
				fireTreeStructureChanged(node, node.getRootPath(), null, node.getChildren());
			}
		}

		/**
		 * Announces every node as changed, then refreshes the whole table.
		 */
		@Override
		public void treeNodesChanged() {
			cancelTabelCellEditing();
			MTreeTablePane.TreeTableNode rootNode = getTreeTableDataModel().getRoot();
			fireTreeNodesChanged(rootNode, rootNode.getRootPath(), null, getTreeTableDataModel().getAllNodes());
			fireWholeTableChanged();
		}

		/**
		 * The GUI row is looked up before the removal event, while the node still has a path in
		 * the tree.
		 */
		@Override
		public void nodeDeleted(MTreeTablePane.TreeTableNode node, MTreeTablePane.TreeTableNode parent, int index) {
			if (!treeRootChanged()) {
				int row = getRowForNode(node);
				fireTreeNodesRemoved(this, parent.getRootPath(), new int[] { index }, new Object[] { node });
				getTable().fireTableRowsDeleted(row, row);
			}
		}

		/**
		 * The GUI row is looked up after the insertion event, because only then does the node's
		 * path have a row.
		 */
		@Override
		public void nodeInserted(MTreeTablePane.TreeTableNode node, MTreeTablePane.TreeTableNode parent, int index) {
			if (!treeRootChanged()) {
				fireTreeNodesInserted(this, parent.getRootPath(), new int[] { index }, new Object[] { node });
				int row = getRowForNode(node);
				getTable().fireTableRowsInserted(row, row);
			}
		}

		/**
		 * Drives the JTree directly. With the listeners attached, the change passes through the
		 * API expand or collapse check and then back into the node's flag.
		 */
		@Override
		public void nodeExpanded(MTreeTablePane.TreeTableNode node, boolean expanded) {
			TreePath path = new TreePath(node.getRootPath());
			if (expanded) {
				getTable().getTree().expandPath(path);
			} else {
				getTable().getTree().collapsePath(path);
			}
		}

		/**
		 * Only the node itself is announced to the tree, via the empty children array, and only
		 * the single table cell is updated.
		 */
		@Override
		public void fieldDataChanged(final MTreeTablePane.TreeTableNode node, int column) {
			// Notify tree, to make the node render correctly
			fireTreeNodesChanged(node, node.getRootPath(), null, emptyObjectList);
			// Notify table of cell change, to make the cell render correctly
			final int row = getRowForNode(node);
			getTable().fireTableCellUpdated(row, column);
		}

		/**
		 * Cancels any edit, since the row's values changed under it, then refreshes the node in
		 * the tree and its row in the table.
		 */
		@Override
		public void rowDataChanged(MTreeTablePane.TreeTableNode node) {
			cancelTabelCellEditing();
			// Notify tree, to make the node render correctly
			fireTreeNodesChanged(node, node.getRootPath(), null, emptyObjectList);
			// Notify table of row change, to make the row render correctly
			int row = getRowForNode(node);
			getTable().fireTableRowsUpdated(row, row);
		}

		/**
		 * Unless the root changed, announces the node for the API row and its children as changed.
		 */
		private void fireRowChanged(int row) {
			if (!treeRootChanged()) {
				MTreeTablePane.TreeTableNode node = getTreeTableDataModel().getNodeForRow(row);
				fireTreeNodesChanged(node, node.getRootPath(), null, node.getChildren());
			}
		}

		/**
		 * Stops the cell editing if the edited cell is available, otherwise cancels an ongoing edit.
		 */
		private void stopOrCancelTableCellEditing() {
			if (getTable().isEditingCellAvailable()) {
				getTable().getCellEditor().stopCellEditing();
			} else if (getTable().isEditing()) {
				getTable().getCellEditor().cancelCellEditing();
			}
		}

		/**
		 * Cancels without committing, unlike stopOrCancelTableCellEditing.
		 */
		private void cancelTabelCellEditing() {
			if (getTable().isEditing())
				getTable().getCellEditor().cancelCellEditing();
		}

		@Override
		public void aboutToChangeCurrentNode() {
			// When the current node is changed, all ongoing editing has to be stopped.
			stopOrCancelTableCellEditing();
		}

		/** Expands the nearest collapsed ancestor of the node */
		private void makeNodeVisible(MTreeTablePane.TreeTableNode node) {
			// JTree also opens the ancestors of a path it expands, so expanding the first
			// collapsed ancestor found upward makes the node reachable.
			MTreeTablePane.TreeTableNode parent = node.getParent();
			if (!parent.isExpanded()) {
				nodeExpanded(parent, true);
			} else {
				makeNodeVisible(parent);
			}
		}

		/**
		 * If the current node is hidden, its ancestors are expanded and the row is recomputed.
		 * Since the MRowSelectionModel anchor follows the current node, setting it to that row
		 * usually finds it unchanged and triggers no navigation. The lead is then moved to the
		 * same row. A row of -1 is ignored by both setters.
		 */
		@Override
		public void currentNodeChanged() {
			int guiRow = getCurrentGUIRow();
			if (guiRow < 0 && getTreeTableDataModel().getCurrentNode() != null) {
				makeNodeVisible(getTreeTableDataModel().getCurrentNode());
				guiRow = getCurrentGUIRow();
			}
			new ListSelectionEvent(getTable(), guiRow, guiRow, false);
			getTable().getSelectionModel().setAnchorSelectionIndex(guiRow);
			getTable().getSelectionModel().setLeadSelectionIndex(guiRow);
		}

	}

	/**
	 * Null unless the API dialog shows a sum line.
	 */
	private MJSumTableGuiObjects sumTableGui = null;

	/**
	 * The sum-line objects are created here, only when the API dialog shows a sum line.
	 */
	@Override
	protected void afterInitializeLowerPane() {
		if (apiDialog.isSumlineShown()) {
			sumTableGui = new MJSumTableGuiObjects();
			sumTableGui.create(new AtomicReference<JTable>(table));
		}
	}

	/**
	 * Lays out the sum line after the split pane exists; skipped when no sum line was created.
	 */
	@Override
	protected void afterInitializeSplitPane() {
		if (sumTableGui != null)
			sumTableGui.createLayout();
	}

	@Override
	protected MJPrimarySearch getSearchGUI() {
		return optionalSearchGUI;
	}

	@Override
	public JComponent getContextComponent() {
		return cardTableSplitPane;
	}

	/**
	 * When focus is inside the table, the editing and selected cells are captured and any edit is
	 * stopped before the restore callback is returned. Outside the table, the base focus handling
	 * is used.
	 */
	@Override
	public MSavedFocusInBasicDialog getCurrentFocus() {
		if (MJComponentUtil.isFocusInComponent(tableScrollPane)) {
			final int currentEditingRow = getTable().getRealEditingRow();
			final int currentEditingColumn = getTable().getEditingColumn();
			final int currentlySelectedRow = getTable().getSelectedRow();
			final int currentlySelectedColumn = getTable().getSelectedColumn();
			final CellEditor currentCellEditor = getTable().getCellEditor();
			if (currentCellEditor != null) {
				if (currentCellEditor.stopCellEditing()) {
					// The saved row and column are used when the focus is restored
				}
			}
			// Restore prefers the cell that was being edited; with an editor present it also
			// scrolls to the cell and moves focus there. Otherwise it falls back to the selected
			// cell. If neither was set, nothing happens.
			return new MJBasicDialog.MSavedFocusInBasicDialog() {
				@Override
				public void doRestoreFocus() {
					if (currentEditingRow != -1 && currentEditingColumn != -1) {
						getTable().changeSelection(currentEditingRow, currentEditingColumn, false, false);
						if (currentCellEditor != null) {
							moveFocusToTableAndScroll(currentEditingRow, currentEditingColumn, true, true);
						} else {
							getTable().requestFocus();
						}
					} else if (currentlySelectedRow != -1 && currentlySelectedColumn != -1) {
						getTable().changeSelection(currentlySelectedRow, currentlySelectedColumn, false, false);
						getTable().requestFocus();
					}
				}
			};
		} else {
			return super.getCurrentFocus();
		}
	}

	/**
	 * True only when the focus owner of the table's window is the table or one of its descendants.
	 * False when the table is missing, not in a window, or nothing has focus.
	 */
	boolean hasTablePaneFocus() {
		if (getTable() != null) {
			Component root = SwingUtilities.getRoot(getTable());
			if (root instanceof Window) {
				Component focusOwner = ((Window) root).getFocusOwner();
				if (focusOwner != null)
					return SwingUtilities.isDescendingFrom(focusOwner, getTable());
			}
		}
		return false;
	}

	/**
	 * Focus owner of the window holding the table, or null when the table is not inside a window.
	 */
	@Override
	Component getFocusComponent() {
		Component root = SwingUtilities.getRoot(getTable());
		if (root instanceof Window) {
			return ((Window) root).getFocusOwner();
		}
		return null;
	}

	/**
	 * A focused table with a selected row returns the current table field's links for that row.
	 * Otherwise a focused card-pane link field returns its own links. Null when neither applies.
	 */
	@Override
	public MLinkList getCurrentFieldLinkList() {
		if (this.getCurrentField() instanceof MCTableDataPane.MCTableField &&
				this.hasTablePaneFocus() &&
				this.getTable().getSelectedRow() >= 0) {
			return ((MCTableDataPane.MCTableField) this.getCurrentField()).getLinkList(getLinkCommandFactory(), this
					.getTable().getSelectedRow());
		} else if (this.getCardPaneFocusOwner() instanceof MLinkField &&
				hasCardPaneFocus()) {
			return ((MLinkField) this.getCardPaneFocusOwner()).getLinkList();
		}
		return null;
	}

	/**
	 * False while the table has not been created.
	 */
	public boolean isEditing() {
		if (this.getTable() != null) {
			return this.getTable().isEditing();
		} else {
			return false;
		}
	}

	@Override
	protected MJLowerNavigationDialogActionWrapper createNextLowerAction() {
		return new MJNextLowerAction();
	}

	@Override
	protected MJLowerNavigationDialogActionWrapper createPreviousLowerAction() {
		return new MJPreviousLowerAction();
	}

	@Override
	protected MJLowerNavigationDialogActionWrapper createLastLowerAction() {
		return new MJLastLowerAction();
	}

	/**
	 * Maps the first open view column back to its API field through the column's model index. When
	 * every field is closed, the base rule applies.
	 */
	@Override
	public MField getFirstVisibleOpenTableField() {
		Integer col = findFirstOpenVisibleColumn();
		if (col != null) {
			int modelIndex = this.getTable().getColumnModel().getColumn(col).getModelIndex();
			return this.apiTableDataModel.getTableField(modelIndex);
		} else {
			return super.getFirstVisibleOpenTableField();
		}
	}

	/**
	 * Returns the view index of the first column whose field is not closed, or null. The loop
	 * bound is the field count, which matches the column count. Example: view model indices 2, 0,
	 * 1 with field 2 closed returns view column 1.
	 */
	private Integer findFirstOpenVisibleColumn() {
		TableColumnModel guiColumnModel = this.getTable().getColumnModel();
		int n = this.apiTableDataModel.getFieldCount();
		for (int i = 0; i < n; i++) {
			int modelIndex = guiColumnModel.getColumn(i).getModelIndex();
			// If its closed its not visible
			MField closedCandidate = apiTableDataModel.getTableField(modelIndex);
			if (!closedCandidate.isClosed()) {
				return new Integer(i);
			}
		}
		return null;
	}

	/**
	 * Lower-row navigation that is enabled exactly when its API action is. It stops editing, asks
	 * the subclass for a target row and, when the row is in range, sets it as anchor (which
	 * navigates the API) and scrolls to it.
	 */
	private abstract class MJNavigateLowerAction extends MJLowerNavigationDialogActionWrapper {

		protected MJNavigateLowerAction(MBasicDialog.MDialogAction basicDialogAction, KeyStroke acceleratorKey, Icon icon) {
			super(basicDialogAction, acceleratorKey, icon);
		}

		@Override
		public boolean isEnabled() {
			return basicDialogAction.isEnabled();
		}

		@Override
		public void lowerNavigationActionPerformed(ActionEvent actionEvent) {
			if (isEnabled()) {
				// Stop any ongoing editing before navigating
				if (getTable().isEditing()) {
					getTable().editingStopped(null);
				}
				int newRow = getNewIndex();
				// Out-of-range targets, such as -1 above the first row, are ignored silently.
				if (newRow >= 0 && newRow < getTable().getRowCount()) {
					getTable().getSelectionModel().setAnchorSelectionIndex(newRow);
					moveFocusToTableAndScrollToSelectedCell();
				}
			}
		}

		abstract int getNewIndex();
	}

	/**
	 * Moves down one GUI row, mapped to the Ctrl/Cmd+7 shortcut. If there is no node below, or the
	 * node's row index is at or beyond the API row count, the anchor stays. Example: with 4 API
	 * rows and a node of row index 4 at the next row, the current row is kept.
	 */
	private final class MJNextLowerAction extends MJNavigateLowerAction {
		MJNextLowerAction() {
			super(apiDialog.getNextLowerAction(), KeyStroke.getKeyStroke(KeyEvent.VK_7, MJGuiUtils
					.getMenuShortcutKeyMaskForApplicationOrApplet()), MJClientGUIUtils.getIcon("nextLowerIcon"));
		}

		@Override
		int getNewIndex() {
			int currentAnchor = getTable().getSelectionModel().getAnchorSelectionIndex();
			int newIndex = currentAnchor + 1;
			MTreeTablePane.TreeTableNode newNode = (MTreeTablePane.TreeTableNode) getTable().nodeForRow(newIndex);
			if (newNode == null || newNode.getRowIndex() >= apiTableDataModel.getRowCount()) {
				// No valid row below, stay on the current one
				return currentAnchor;
			}
			return newIndex;
		}
	}

	/**
	 * Moves up one GUI row, mapped to Ctrl/Cmd+6. At row 0 the target is -1, which the range check
	 * rejects.
	 */
	private final class MJPreviousLowerAction extends MJNavigateLowerAction {
		MJPreviousLowerAction() {
			super(apiDialog.getPreviousLowerAction(), KeyStroke.getKeyStroke(KeyEvent.VK_6, MJGuiUtils
					.getMenuShortcutKeyMaskForApplicationOrApplet()), MJClientGUIUtils.getIcon("prevLowerIcon"));
		}

		@Override
		int getNewIndex() {
			int currentAnchor = getTable().getSelectionModel().getAnchorSelectionIndex();
			return currentAnchor - 1;
		}
	}

	/**
	 * Jumps to the last row backed by an API row, mapped to Ctrl/Cmd+8. It scans upward from the
	 * last GUI row and skips nodes whose row index is at or beyond the API row count. A missing
	 * node gives -1, which ends the loop. Example: 6 GUI rows whose last node is such a row
	 * returns row 4.
	 */
	private final class MJLastLowerAction extends MJNavigateLowerAction {
		MJLastLowerAction() {
			super(apiDialog.getLastLowerAction(), KeyStroke.getKeyStroke(KeyEvent.VK_8, MJGuiUtils
					.getMenuShortcutKeyMaskForApplicationOrApplet()), MJClientGUIUtils.getIcon("lastLowerIcon"));
		}

		@Override
		int getNewIndex() {
			MTreeTablePane.TreeTableNode rowNode = null;
			int row = getTable().getRowCount();
			int rowIndex = -1;
			do {
				row--;
				rowNode = (MTreeTablePane.TreeTableNode) getTable().nodeForRow(row);
				rowIndex = (rowNode != null ? rowNode.getRowIndex() : -1);
			} while (rowIndex >= apiTableDataModel.getRowCount());
			return row;
		}
	}

	private Action enableDisableActionsAction;
	private Action expandAction;
	private Action collapseAction;
	private Action indentAction;
	private Action outdentAction;
	private Action expandToAllAction;
	private Action[] expandToLevelActions;
	/**
	 * Size of the expand-to-level menu; entries cover depths 1 to 7.
	 */
	private final static int maxExpandLevel = 7; // Number of expand-to-level actions

	/**
	 * Runs the API action that updates the enabled state of actions, reporting failures.
	 * editCellAt calls it after a click toggles the current node.
	 */
	private final class MJEnableDisableActionsAction extends MJBasicDialog.MJDialogAction {
		protected MJEnableDisableActionsAction() {
			super(((MCardTreeTableDialog) apiDialog).getEnableDisableActionsAction());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				dialogAction.execute();
			} catch (NotLoggedInException nle) {
				MClientGlobals.caughtException(nle);
			} catch (MExternalError me) {
				MClientGlobals.caughtException(me);
			}
		}

	}

	/**
	 * Mapped to Shift+Alt+keypad plus. It expands the current node's path in the JTree and then
	 * runs the API expand action, reporting failures rather than throwing.
	 */
	private final class MJExpandAction extends MJBasicDialog.MJDialogAction {
		protected MJExpandAction() {
			super(((MCardTreeTableDialog) apiDialog).getExpandAction(), KeyStroke.getKeyStroke(KeyEvent.VK_ADD,
					KeyEvent.SHIFT_DOWN_MASK | KeyEvent.ALT_DOWN_MASK));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			MTreeTablePane.TreeTableNode node = getTreeTableDataModel().getCurrentNode();
			if (node != null) {
				treeTableModel.nodeExpanded(node, true);
				node.setExpanded(false);
			}
			// Let the backend execute the expand
			try {
				dialogAction.execute();
			} catch (NotLoggedInException nle) {
				MClientGlobals.caughtException(nle);
			} catch (MExternalError me) {
				MClientGlobals.caughtException(me);
			}
		}

	}

	/**
	 * Mapped to Shift+Alt+keypad minus. It collapses the current node's path in the JTree and then
	 * runs the API collapse action, reporting failures.
	 */
	private final class MJCollapseAction extends MJBasicDialog.MJDialogAction {
		protected MJCollapseAction() {
			super(((MCardTreeTableDialog) apiDialog).getCollapseAction(), KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT,
					KeyEvent.SHIFT_DOWN_MASK | KeyEvent.ALT_DOWN_MASK));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			MTreeTablePane.TreeTableNode node = getTreeTableDataModel().getCurrentNode();
			if (node != null) {
				treeTableModel.nodeExpanded(node, false);
				node.setExpanded(true);
			}
			// Let the backend execute the collapse
			try {
				dialogAction.execute();
			} catch (NotLoggedInException nle) {
				MClientGlobals.caughtException(nle);
			} catch (MExternalError me) {
				MClientGlobals.caughtException(me);
			}
		}

	}

	/**
	 * Mapped to Shift+Alt+Right. An edit is committed before the API action runs, and focus then
	 * returns to the selected cell.
	 */
	private final class MJIndentAction extends MJDialogAction {
		protected MJIndentAction() {
			super(((MCardTreeTableDialog) apiDialog).getIndentAction(), KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,
					KeyEvent.SHIFT_DOWN_MASK | KeyEvent.ALT_DOWN_MASK), MJClientGUIUtils
					.getIcon("IndentTreeTableLineIcon"));
		}

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			if (getTable().isEditing()) {
				// Stops the editing ongoing at the moment.
				getTable().editingStopped(null);
			}
			super.actionPerformed(actionEvent);
			moveFocusToTableAndScrollToSelectedCell();
		}

	}

	/**
	 * Mapped to Shift+Alt+Left; it follows the same order as indent: commit the edit, run the API
	 * action, refocus the cell.
	 */
	private final class MJOutdentAction extends MJDialogAction {
		protected MJOutdentAction() {
			super(((MCardTreeTableDialog) apiDialog).getOutdentAction(), KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,
					KeyEvent.SHIFT_DOWN_MASK | KeyEvent.ALT_DOWN_MASK), MJClientGUIUtils
					.getIcon("OutdentTreeTableLineIcon"));
		}

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			if (getTable().isEditing()) {
				// Stops the editing ongoing at the moment.
				getTable().editingStopped(null);
			}
			super.actionPerformed(actionEvent);
			moveFocusToTableAndScrollToSelectedCell();
		}

	}

	/**
	 * Indent and outdent menu items appear only when moving outside context is allowed. Expand and
	 * collapse always follow a separator.
	 */
	@Override
	void setupEditMenuMoveUpDown(JMenu editMenu) {
		super.setupEditMenuMoveUpDown(editMenu);
		if (apiDialog.isMoveOutsideContextEnabled()) {
			editMenu.add(new MJGuiUtils.DisableToolTipMenuItem(indentAction));
			editMenu.add(new MJGuiUtils.DisableToolTipMenuItem(outdentAction));
		}
		editMenu.addSeparator();
		editMenu.add(new MJGuiUtils.DisableToolTipMenuItem(expandAction));
		editMenu.add(new MJGuiUtils.DisableToolTipMenuItem(collapseAction));
	}

	/**
	 * Level -1 means expand all. Otherwise the level is the menu index plus one.
	 */
	private final class MJExpandToLevelAction extends MJBasicDialog.MJBasicDialogAction {

		private final int level;

		protected MJExpandToLevelAction() {
			super(((MCardTreeTableDialog) apiDialog).getExpandAllAction());
			level = -1;
		}

		protected MJExpandToLevelAction(int level) {
			super(((MCardTreeTableDialog) apiDialog).getExpandToLevelAction(level));
			this.level = level + 1;
		}

		/**
		 * Walks all API rows. Expand-all expands every node. For a level, shallower nodes are
		 * expanded, nodes at that depth collapsed and deeper ones left as they are. Example: level
		 * 2 expands depths 0 and 1 and collapses depth 2. If the current node ends up hidden, the
		 * first visible ancestor found upward becomes the target of navigateLower.
		 */
		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			MTreeTablePane model = getTreeTableDataModel();
			// If view all
			if (level < 0) {
				// All nodes that can be expanded are expanded
				for (int i = 0; i < model.getRowCount(); i++) {
					MTreeTablePane.TreeTableNode node = model.getNodeForRow(i);
					treeTableModel.nodeExpanded(node, true);
				}
			} else {
				// All nodes up to this level are expanded
				for (int i = 0; i < model.getRowCount(); i++) {
					MTreeTablePane.TreeTableNode node = model.getNodeForRow(i);
					if (node.getDepth() < level) {
						treeTableModel.nodeExpanded(node, true);
					} else if (node.getDepth() == level) {
						// Nodes at the target level are collapsed
						treeTableModel.nodeExpanded(node, false);
					}
				}
				MTreeTablePane.TreeTableNode node = model.getCurrentNode();
				if (node != null && !node.isVisible()) {
					// Move to the nearest visible ancestor
					while (!node.isVisible()) {
						node = node.getParent();
					}
					try {
						navigateLower(node.getRowIndex());
					} catch (NotLoggedInException e) {
						MClientGlobals.caughtException(MJDialogUtil.createComponentReference(MJCardTreeTableDialog.this), e);
					} catch (MExternalError e) {
						MClientGlobals.caughtException(MJDialogUtil.createComponentReference(MJCardTreeTableDialog.this), e);
					}

				}
			}
		}
	};

	/**
	 * Returns the GUI row where the drop line is drawn, or -1 for none. Moving down draws below
	 * the target and moving up draws at it. Example: from 2 to 5 gives 6, from 5 to 2 gives 2. An
	 * add-row target moves the line up one, or gives -1 when the row above it is selected.
	 */
	@Override
	protected int getCurrentDropLine(int fromRow, int toRow) {
		int row = -1;
		if (toRow >= 0) {
			row = (fromRow < toRow ? toRow + 1 : toRow);
			if (getNodeForRow(toRow).isAddRowNode()) {
				if (table.isRowSelected(toRow - 1)) {
					row = -1;
				} else {
					row--;
				}
			}
		}
		return row;
	}

	/**
	 * Dropping on the add row means dropping on the row above it. The API dialog decides whether
	 * the move happens and reports the result.
	 */
	@Override
	protected boolean moveDirect(int fromRow, int toRow) throws NotLoggedInException, MExternalError {
		MTreeTablePane.TreeTableNode fromNode = getNodeForRow(fromRow);
		MTreeTablePane.TreeTableNode toNode = getNodeForRow(toRow);
		if (toNode.isAddRowNode()) {
			toNode = getNodeForRow(toRow - 1);
		}
		return apiTreeTableDialog.moveNode(fromNode, toNode);
	}

	/**
	 * The add row, and rows without a node, cannot be dragged. Other rows can be dragged when the
	 * API move-direct action is enabled.
	 */
	@Override
	protected boolean dragAllowed(int row) {
		MTreeTablePane.TreeTableNode node = getNodeForRow(row);
		if (node == null || node.isAddRowNode()) {
			return false;
		}
		return apiDialog.getMoveDirectAction().isEnabled();
	}

	/**
	 * A dragged node brings its subtree along, so the interval ends just before the next node
	 * outside it, or at the last row. Example: a node at row 2 with children at rows 3 and 4 and
	 * its next sibling at row 5 gives 4.
	 */
	@Override
	protected int getDragIntervalEnd(int row) {
		MTreeTablePane.TreeTableNode node = getNodeForRow(row);
		if (node == null || node.isAddRowNode()) {
			return super.getDragIntervalEnd(row);
		}
		node = node.getNextNonChild();
		if (node == null) {
			return table.getRowCount() - 1;
		} else {
			return this.getRowForNode(node) - 1;
		}
	}

	/**
	 * Builds the field's editor component through the shared table factory, applies the field's
	 * font, colour and alignment, and wraps it as a tree-table cell editor.
	 */
	protected MTreeTableCellEditor createTreeTableCellEditor(final AtomicReference<JTable> tableReference, MTableField field,
			TreeModel treeModel) {
		final MJTableField tableField = createTableEditorComponent(tableReference, field);
		JComponent jcomponent = tableField.getJComponent();

		MJClientGUIUtils.applyLayout(jcomponent, field.getFont(), field.getColor(), field.getAlignment());

		return MTreeTableCellEditor.create(tableField, field);
	}

	/**
	 * Same layout as the editor, but the renderer also gets the user preferences and the tree
	 * model so it can draw the tree part.
	 */
	protected final MTreeTableCellRenderer createTreeTableCellRenderer(final AtomicReference<JTable> tableReference, final MTableField field,
			TreeModel treeModel) {
		final MJTableField tableField = createTableRendererComponent(tableReference, field, false);
		JComponent jcomponent = tableField.getJComponent();

		MJClientGUIUtils.applyLayout(jcomponent, field.getFont(), field.getColor(), field.getAlignment());

		return MTreeTableCellRenderer.create(tableField, main.getGlobalDataModel().getPreferences(), treeModel);
	}

	/**
	 * Builds a fresh styled component and hands it to the existing renderer. The renderer instance
	 * shared by the column and the table stays the same.
	 */
	public void recreateTreeTableCellRenderer(final AtomicReference<JTable> tableReference, final MTableField field,
			MTreeTableCellRenderer previousRenderer) {
		final MJTableField tableField = createTableRendererComponent(tableReference, field, false);
		JComponent jcomponent = tableField.getJComponent();

		MJClientGUIUtils.applyLayout(jcomponent, field.getFont(), field.getColor(), field.getAlignment());

		previousRenderer.recreateRenderer(tableField);
	}
}
