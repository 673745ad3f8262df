package com.zalralix.client;

import static com.zalralix.client.JaconomyTest.click;
import static com.zalralix.client.JaconomyTest.find;
import static com.zalralix.client.JaconomyTest.mainWindow;
import static com.zalralix.client.JaconomyTest.runClient;
import static com.zalralix.client.JaconomyTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalralix.client.search.MJSearch;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.client.workarea.menubar.JCardCardTableAndParameterMenuBar;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The main window's File and Search menus on Customers against the stand-in server, from the
 * program's start (as JaconomyTest runs it): Refresh Notifications brings a record saved just before
 * into the notification list; after the last tab is closed, Revert and Refresh Notifications have
 * different shortcuts and File > Exit still ends the client; New,
 * then a typed key and name, then Save stores that key and nothing before the Save; Search > Add
 * Criterion for Field on the Credit limit column takes the value typed next, so the search restricts
 * by it.
 */
public class MJWorkAreaFrameFileMenuTest {

	@Test(timeout = 240000)
	public void refreshNotificationsShowsARecordSavedJustBefore() throws Exception {
		runClient(MJWorkAreaFrameFileMenuTest.class, "-Dpart=refresh");
	}

	@Test(timeout = 240000)
	public void exitWorksAfterTheLastTabIsClosed() throws Exception {
		runClient(MJWorkAreaFrameFileMenuTest.class, "-Dpart=exit");
	}

	/** New in Customers stores nothing by itself (its calendar must not run Save); Save stores the typed key. */
	@Test(timeout = 240000)
	public void newStoresTheTypedKeyOnlyOnSave() throws Exception {
		runClient(MJWorkAreaFrameFileMenuTest.class, "-Dpart=new");
	}

	@Test(timeout = 240000)
	public void addCriterionForFieldThenAValueRestrictsTheSearch() throws Exception {
		runClient(MJWorkAreaFrameFileMenuTest.class, "-Dpart=addCriterion");
	}

	/** The client's JVM: logs in, opens Customers in a tab and does what the property "part" names. */
	public static void main(final String[] args) {
		final PrintStream out = System.out; // the client sends System.out to its own log
		try {
			JaconomyTest.startJaconomy(args[0]);
			JaconomyTest.logIn("demo", "demo");
			final MJWorkAreaFrame frame = mainWindow();
			final JMenu menuMenu = frame.getJMenuBar().getMenu(2);
			SwingUtilities.invokeAndWait(() -> menuMenu.setSelected(true));
			SwingUtilities.invokeAndWait(() -> {
				menuMenu.setSelected(false);
				menuMenu.getItem(0).doClick();
			});
			final JTextField name = waitFor(() -> {
				for (final JTextField field : find(frame, JTextField.class)) {
					if (field.isShowing() && "Nordic Timber".equals(field.getText())) {
						return field;
					}
				}
				return null;
			});
			if ("refresh".equals(System.getProperty("part"))) {
				SwingUtilities.invokeAndWait(() -> name.setText("Nordic Timber A/S"));
				choose(frame, "Save");
				waitFor(() -> fileMenuItem(frame, "Save").isEnabled() ? null : true);
				choose(frame, "Refresh Notifications");
				final JTree menuTree = find(frame, JTree.class).get(0);
				waitFor(() -> {
					for (int row = 0; row < menuTree.getRowCount(); row++) {
						if ("Customer records changed".equals(menuTree.getPathForRow(row).getLastPathComponent().toString())) {
							return true;
						}
					}
					return null;
				});
				out.println("the saved record's notification is in the list");
				System.exit(0);
			} else if ("new".equals(System.getProperty("part"))) {
				final JTextField key = waitFor(() -> {
					for (final JTextField field : find(frame, JTextField.class)) {
						if (field.isShowing() && "1001".equals(field.getText())) {
							return field;
						}
					}
					return null;
				});
				final File records = new File(System.getProperty("user.home"), "work/records/Customer.tsv"); // runClient's stand-in work folder
				final String before = new String(Files.readAllBytes(records.toPath()), "ISO-8859-1");
				choose(frame, "New Customer");
				waitFor(() -> name.getText().isEmpty() ? true : null);
				Thread.sleep(2000); // time enough for anything New might set off by itself
				assertEquals(before, new String(Files.readAllBytes(records.toPath()), "ISO-8859-1"));
				SwingUtilities.invokeAndWait(() -> {
					key.setText("2077");
					name.setText("Sealand Freight");
				});
				choose(frame, "Save");
				waitFor(() -> fileMenuItem(frame, "Save").isEnabled() ? null : true);
				final String after = new String(Files.readAllBytes(records.toPath()), "ISO-8859-1");
				assertTrue(after, after.contains("\n2077\tSealand Freight\t") && !after.contains("\n0\t"));
				out.println("New stored the typed key on Save only");
				System.exit(0);
			} else if ("addCriterion".equals(System.getProperty("part"))) {
				choose(frame, 5, "Find Customer");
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
				choose(frame, 5, "Add Criterion for Field");
				final JTextField editor = waitFor(() -> (JTextField) search.getRestrictionsTable().getEditorComponent());
				SwingUtilities.invokeAndWait(() -> editor.setText("<5000"));
				click(search, "Do Search");
				waitFor(() -> result.getRowCount() == 1 && "1002".equals(result.getValueAt(0, 0).toString()) ? true : null);
				out.println("Credit limit <5000 finds 1002 alone");
				System.exit(0);
			} else {
				choose(frame, "Close Tab");
				waitFor(() -> frame.getJMenuBar() instanceof JCardCardTableAndParameterMenuBar ? true : null);
				assertNotEquals(fileMenuItem(frame, "Revert").getAccelerator(), fileMenuItem(frame, "Refresh Notifications").getAccelerator());
				choose(frame, "Exit");
				Thread.sleep(30000);
				out.println("File > Exit did not end the client");
				System.exit(1);
			}
		} catch (final Throwable t) {
			t.printStackTrace(out);
			System.exit(1);
		}
	}

	/** Chooses the item of the File menu of the frame's menu bar showing the given text. */
	private static void choose(final MJWorkAreaFrame frame, final String text) throws Exception {
		final JMenuItem item = waitFor(() -> fileMenuItem(frame, text));
		SwingUtilities.invokeLater(item::doClick);
	}

	/** Chooses the enabled item showing the given text of the frame's menu at index, once the menu has been opened. */
	private static void choose(final MJWorkAreaFrame frame, final int index, final String text) throws Exception {
		final JMenuItem item = waitFor(() -> {
			final JMenu menu = frame.getJMenuBar().getMenu(index);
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

	/** The view index of the table's column with the given header. */
	private static int column(final JTable table, final String header) {
		for (int i = 0; i < table.getColumnCount(); i++) {
			if (header.equals(table.getColumnModel().getColumn(i).getHeaderValue())) {
				return i;
			}
		}
		throw new AssertionError("no column " + header);
	}

	/** The File menu item of the frame's menu bar showing the given text, or null. */
	private static JMenuItem fileMenuItem(final MJWorkAreaFrame frame, final String text) {
		final JMenu file = frame.getJMenuBar().getMenu(0);
		for (int i = 0; i < file.getItemCount(); i++) {
			if (file.getItem(i) != null && text.equals(file.getItem(i).getText())) {
				return file.getItem(i);
			}
		}
		return null;
	}
}
