package treetable;

import com.zalralix.widgets.MJTreeTableTreeRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the tree column of a JTreeTable with a tree: for each row the tree is shown scrolled
 * to that row, so the cell shows the row's part of the tree (indent, handle and icon).
 */
public class TreeTableCellRenderer implements TableCellRenderer {

	protected final MJTreeTableTreeRenderer tree;

	public TreeTableCellRenderer(MJTreeTableTreeRenderer tree) {
		this.tree = tree;
	}

	public MJTreeTableTreeRenderer getTree() {
		return tree;
	}

	/**
	 * The row of the tree the next painting shows.
	 */
	public void setVisibleRow(int row) {
		tree.setVisibleRow(row);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		tree.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setVisibleRow(row);
		return tree;
	}
}
