package com.zalralix.client.search;

import static com.zalralix.client.JaconomyTest.click;
import static com.zalralix.client.JaconomyTest.find;
import static com.zalralix.client.JaconomyTest.waitFor;

import com.zalralix.client.JaconomyTest;
import com.zalralix.client.workarea.MJWorkAreaFrame;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.PrintStream;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Find Customer against the stand-in server, from the program's start (as JaconomyTest runs it):
 * Search > Add Criterion for Field on the Credit limit column takes the value typed next, so the
 * search restricts by it.
 */
public class MJSearchAddCriterionTest {

	@Test(timeout = 240000)
	public void addCriterionForFieldThenAValueRestrictsTheSearch() throws Exception {
		JaconomyTest.runClient(MJSearchAddCriterionTest.class);
	}

	/** The client's JVM: opens Customers in a tab, searches, adds a Credit limit criterion "<5000" and searches again. */
	public static void main(final String[] args) {
		final PrintStream out = System.out; // the client sends System.out to its own log
		try {
			JaconomyTest.startJaconomy(args[0]);
			JaconomyTest.logIn("demo", "demo");
			final MJWorkAreaFrame frame = JaconomyTest.mainWindow();
			SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(2).setSelected(true));
			SwingUtilities.invokeAndWait(() -> {
				frame.getJMenuBar().getMenu(2).setSelected(false);
				frame.getJMenuBar().getMenu(2).getItem(0).doClick();
			});
			choose(frame, "Find Customer");
			final MJSearch search = waitFor(() -> find(frame, MJSearch.class).stream().filter(MJSearch::isShowing).findFirst().orElse(null));
			click(search, "Do Search");
			final JTable result = search.getResultTable();
			waitFor(() -> result.getRowCount() == 3 ? true : null);
			SwingUtilities.invokeAndWait(() -> {
				final Rectangle cell = result.getCellRect(0, column(result, "Credit limit"), false);
				for (final int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
					result.dispatchEvent(new MouseEvent(result, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
							cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
				}
			});
			choose(frame, "Add Criterion for Field");
			final JTextField editor = waitFor(() -> (JTextField) search.getRestrictionsTable().getEditorComponent());
			SwingUtilities.invokeAndWait(() -> editor.setText("<5000"));
			click(search, "Do Search");
			waitFor(() -> result.getRowCount() == 1 && "1002".equals(result.getValueAt(0, 0).toString()) ? true : null);
			out.println("Credit limit <5000 finds 1002 alone");
			System.exit(0);
		} catch (final Throwable t) {
			t.printStackTrace(out);
			System.exit(1);
		}
	}

	/** The view index of the table's column with the given header. */
	private static int column(final JTable table, final String header) {
		for (int i = 0; i < table.getColumnCount(); i++) {
			if (header.equals(table.getColumnModel().getColumn(i).getHeaderValue())) {
				return i;
			}
		}
		throw new AssertionError("no column " + header);
	}

	/** Chooses the item of the frame's Search menu showing the given text, once it is enabled. */
	private static void choose(final MJWorkAreaFrame frame, final String text) throws Exception {
		final JMenuItem item = waitFor(() -> {
			final JMenu menu = frame.getJMenuBar().getMenu(5);
			menu.setSelected(true);
			menu.setSelected(false);
			for (int i = 0; i < menu.getItemCount(); i++) {
				if (menu.getItem(i) != null && menu.getItem(i).isEnabled() && text.equals(menu.getItem(i).getText())) {
					return menu.getItem(i);
				}
			}
			return null;
		});
		SwingUtilities.invokeLater(item::doClick);
	}
}
