package de.zenvirix;

import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import treetable.JTreeTable;
import treetable.TreeTableCellRenderer;
import treetable.TreeTableModel;

/**
 * The table the editing tables of this package and the client's tables build on: a plain table,
 * or a tree table when made with a TreeTableModel.
 */
public class JFocusTable extends JTreeTable {

	public JFocusTable() {
		super();
	}

	public JFocusTable(TableModel model) {
		super(model);
	}

	public JFocusTable(TableModel model, TableColumnModel cm) {
		super(model, cm);
	}

	public JFocusTable(TableModel model, TableColumnModel cm, ListSelectionModel sm) {
		super(model, cm, sm);
	}

	public JFocusTable(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	public JFocusTable(Vector<?> rowData, Vector<?> columnNames) {
		super(rowData, columnNames);
	}

	public JFocusTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}

	public JFocusTable(TreeTableModel treeTableModel, ListSelectionModel selectionModel, TreeTableCellRenderer treeTableCellRenderer,
			TableCellEditor treeTableCellEditor) {
		super(treeTableModel, selectionModel, treeTableCellRenderer, treeTableCellEditor);
	}
}
