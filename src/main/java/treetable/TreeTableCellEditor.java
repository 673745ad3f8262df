package treetable;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Editor of the tree column of a JTreeTable. The tree table it edits is attached when the
 * table takes it as its tree column editor, or later by attachTreeTable.
 */
public class TreeTableCellEditor extends DefaultCellEditor {

	protected JTreeTable treeTable;

	/**
	 * An editor on any text component, not only on a JTextField.
	 */
	public TreeTableCellEditor(final JTextComponent textComponent) {
		super(new JTextField());
		editorComponent = textComponent;
		delegate = new EditorDelegate() {
			@Override
			public void setValue(Object value) {
				textComponent.setText(value != null ? value.toString() : "");
			}

			@Override
			public Object getCellEditorValue() {
				return textComponent.getText();
			}
		};
	}

	public TreeTableCellEditor(JCheckBox checkBox) {
		super(checkBox);
	}

	public TreeTableCellEditor(JComboBox comboBox) {
		super(comboBox);
	}

	/**
	 * Links this editor to the tree table it edits.
	 */
	public void attachTreeTable(JTable table) {
		this.treeTable = (JTreeTable)table;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		treeTable.getTreeTableCellRenderer().setVisibleRow(row);
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}
}
