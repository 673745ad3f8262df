package com.zalralix.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.zalralix.client.MCShortcuts;

import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The table's autoscroll insets and its row header and cell tracer listeners, which must leave a
 * replaced model.
 */
public class MJTableTest {

	@BeforeClass
	public static void makeShortcuts() {
		// the table's edit menu takes its accelerators from the shortcuts, which the program makes at its start
		MCShortcuts.makeInstance();
	}

	@Test
	public void autoscrollRightInsetIsTheHiddenWidthPlusMargin() throws Exception {
		EventQueue.invokeAndWait(() -> {
			final MJTable table = new MJTable() {};
			final JViewport viewport = new JViewport();
			viewport.setView(table);
			viewport.setSize(200, 100);
			table.setSize(1000, 1000);
			final Insets insets = table.getAutoscrollInsets();
			// the view starts at x 0, so the left inset is the margin alone
			assertEquals(1000 - 200 + insets.left, insets.right);
		});
	}

	@Test
	public void rowHeaderLeavesReplacedSelectionModel() throws Exception {
		EventQueue.invokeAndWait(() -> {
			final MJTable table = new MJTable() {};
			table.getRowHeaderComponent();
			final DefaultListSelectionModel old = (DefaultListSelectionModel)table.getSelectionModel();
			table.setSelectionModel(new DefaultListSelectionModel());
			for (final ListSelectionListener listener : old.getListSelectionListeners()) {
				assertNotSame(MJTable.MJTableRowHeader.class, listener.getClass().getEnclosingClass());
			}
		});
	}

	@Test
	public void cellTracerLeavesReplacedTableModel() throws Exception {
		EventQueue.invokeAndWait(() -> {
			final MJTableCellTracer table = new MJTableCellTracer(true) {};
			final DefaultTableModel old = new DefaultTableModel(2, 2);
			table.setModel(old);
			table.setModel(new DefaultTableModel(2, 2));
			assertEquals(0, old.getTableModelListeners().length);
		});
	}

	@Test
	public void tracedPlainComponentGoesWhenThePointerLeavesTheCells() throws Exception {
		EventQueue.invokeAndWait(() -> {
			final MJTableCellTracer table = new MJTableCellTracer(new DefaultTableModel(1, 1), true) {
				@Override
				protected boolean isTableCellTraced(final int row, final int col) {
					return true;
				}
			};
			table.setSize(100, 100);
			final int children = table.getComponentCount();
			// over the only cell: its renderer's label is traced
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, 10, 5, 0, false));
			assertEquals(children + 1, table.getComponentCount());
			// below the only row
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, 10, 80, 0, false));
			assertEquals(children, table.getComponentCount());
		});
	}
}
