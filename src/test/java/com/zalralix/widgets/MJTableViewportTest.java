package com.zalralix.widgets;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * The table viewport listens to the model its table shows now.
 */
public class MJTableViewportTest {

	@Test
	public void viewportFollowsReplacedTableModel() throws Exception {
		EventQueue.invokeAndWait(() -> {
			final DefaultTableModel old = new DefaultTableModel(2, 2);
			final JTable table = new JTable(old);
			final MJTableViewport viewport = new MJTableViewport();
			viewport.setView(table);
			// the viewport takes up its table when it is laid out
			viewport.setSize(200, 100);
			viewport.doLayout();
			// the table and the viewport
			assertEquals(2, old.getTableModelListeners().length);
			final DefaultTableModel model = new DefaultTableModel(3, 2);
			table.setModel(model);
			assertEquals(0, old.getTableModelListeners().length);
			assertEquals(2, model.getTableModelListeners().length);
		});
	}
}
