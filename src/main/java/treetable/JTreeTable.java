package treetable;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table that shows a TreeTableModel: the column whose class is TreeTableModel.class shows the
 * tree, painted by a TreeTableCellRenderer, the others the nodes' values, one row per visible
 * node. Made with a table model instead, it is a plain table without a tree.
 * <p>
 * While the tree column is edited, getEditingRow gives -1, so the table keeps painting the tree
 * to the left of the editor; getRealEditingRow gives the row edited.
 */
public class JTreeTable extends JTable {

	/**
	 * Runs a task queued by a tree table; the task is runImplementation.
	 */
	public static abstract class JTreeTableRunnable implements Runnable {

		@Override
		public final void run() {
			runImplementation();
		}

		public abstract void runImplementation();
	}

	private final TreeTableCellRenderer treeTableCellRenderer;
	private final TreeTableModelAdapter treeTableModelAdapter;

	public JTreeTable() {
		super();
		treeTableCellRenderer = null;
		treeTableModelAdapter = null;
	}

	public JTreeTable(TableModel dm) {
		super(dm);
		treeTableCellRenderer = null;
		treeTableModelAdapter = null;
	}

	public JTreeTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		treeTableCellRenderer = null;
		treeTableModelAdapter = null;
	}

	public JTreeTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		treeTableCellRenderer = null;
		treeTableModelAdapter = null;
	}

	public JTreeTable(int numRows, int numColumns) {
		super(numRows, numColumns);
		treeTableCellRenderer = null;
		treeTableModelAdapter = null;
	}

	@SuppressWarnings("unchecked")
	public JTreeTable(Vector<?> rowData, Vector<?> columnNames) {
		super((Vector<? extends Vector>)rowData, columnNames);
		treeTableCellRenderer = null;
		treeTableModelAdapter = null;
	}

	public JTreeTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
		treeTableCellRenderer = null;
		treeTableModelAdapter = null;
	}

	/**
	 * A tree table over treeTableModel. The renderer's tree shows the tree; the editor edits the
	 * tree column.
	 */
	public JTreeTable(TreeTableModel treeTableModel, ListSelectionModel selectionModel, TreeTableCellRenderer treeTableCellRenderer,
			TableCellEditor treeTableCellEditor) {
		super();
		this.treeTableCellRenderer = treeTableCellRenderer;
		final JTree tree = treeTableCellRenderer.getTree();
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setRowHeight(getRowHeight());
		this.treeTableModelAdapter = createTreeTableModelAdapter(treeTableModel, tree);
		setModel(treeTableModelAdapter);
		if (selectionModel != null) {
			setSelectionModel(selectionModel);
		}
		setDefaultRenderer(TreeTableModel.class, treeTableCellRenderer);
		if (treeTableCellEditor != null) {
			setDefaultEditor(TreeTableModel.class, treeTableCellEditor);
			if (treeTableCellEditor instanceof TreeTableCellEditor) {
				((TreeTableCellEditor)treeTableCellEditor).attachTreeTable(this);
			}
		}
	}

	protected TreeTableModelAdapter createTreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
		return new TreeTableModelAdapter(treeTableModel, tree);
	}

	/**
	 * The tree shown in the tree column; null for a table without a tree.
	 */
	public JTree getTree() {
		return treeTableCellRenderer == null ? null : treeTableCellRenderer.getTree();
	}

	public TreeTableCellRenderer getTreeTableCellRenderer() {
		return treeTableCellRenderer;
	}

	/**
	 * The node shown in the row; null without a tree or for a row the tree does not have.
	 */
	public Object nodeForRow(int row) {
		return treeTableModelAdapter == null ? null : treeTableModelAdapter.nodeForRow(row);
	}

	/**
	 * Keeps the rows of the tree as high as the rows of the table.
	 */
	@Override
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		if (getTree() != null) {
			getTree().setRowHeight(rowHeight);
		}
	}

	/**
	 * -1 while the tree column is edited, so the tree is painted under the editor; otherwise the
	 * row edited.
	 */
	@Override
	public int getEditingRow() {
		if (getTree() != null && editingColumn >= 0 && getColumnClass(editingColumn) == TreeTableModel.class) {
			return -1;
		}
		return editingRow;
	}

	/**
	 * The row edited, the tree column included; -1 when not editing.
	 */
	public int getRealEditingRow() {
		return editingRow;
	}

	/**
	 * How far from the left of the tree column the editor of the row starts: the width the tree
	 * takes in the column.
	 */
	public int getEditorOffset(int row) {
		final JTree tree = getTree();
		return tree == null ? 0 : tree.getPreferredSize().width;
	}

	public void fireTableDataChanged() {
		treeTableModelAdapter.fireTableDataChanged();
	}

	public void fireTableStructureChanged() {
		treeTableModelAdapter.fireTableStructureChanged();
	}

	public void fireTableRowsInserted(int firstRow, int lastRow) {
		treeTableModelAdapter.fireTableRowsInserted(firstRow, lastRow);
	}

	public void fireTableRowsUpdated(int firstRow, int lastRow) {
		treeTableModelAdapter.fireTableRowsUpdated(firstRow, lastRow);
	}

	public void fireTableRowsDeleted(int firstRow, int lastRow) {
		treeTableModelAdapter.fireTableRowsDeleted(firstRow, lastRow);
	}

	public void fireTableCellUpdated(int row, int column) {
		treeTableModelAdapter.fireTableCellUpdated(row, column);
	}
}
