/*
 * Edits a cell of a JEditingStateTable sorted by its key column. It checks that the committed
 * value lands in the model row shown at the edited view row, not in the model row with the same
 * index.
 */
package de.zenvirix;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/** Committing an edit of a sorted table writes the value to the model row of the edited view row. */
public class JEditingStateTableTest {

	@Test
	public void commitOnSortedTableWritesTheShownRow() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			final DefaultTableModel model = new DefaultTableModel(new Object[][] {{"1001", "Nordic"}, {"1002", "Baltic"}}, new Object[] {"Key", "Name"});
			final JEditingStateTable table = new JEditingStateTable(model);
			table.setAutoCreateRowSorter(true);
			// Sorting descending on Key puts 1002 Baltic at view row 0, so view and model rows
			// differ.
			table.getRowSorter().setSortKeys(Collections.singletonList(new RowSorter.SortKey(0, SortOrder.DESCENDING)));
			// Edits view row 0, column 1, where Baltic is shown.
			table.editCellAt(0, 1);
			((JTextField) table.getEditorComponent()).setText("Sealand");
			table.getCellEditor().stopCellEditing();
			// View row 0 is model row 1, so Baltic becomes Sealand while model row 0 keeps Nordic.
			assertEquals("Sealand", model.getValueAt(1, 1));
			assertEquals("Nordic", model.getValueAt(0, 1));
		});
	}
}
