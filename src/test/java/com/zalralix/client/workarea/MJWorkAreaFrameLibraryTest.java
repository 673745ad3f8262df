package com.zalralix.client.workarea;

import static com.zalralix.client.JaconomyTest.find;
import static com.zalralix.client.JaconomyTest.mainWindow;
import static com.zalralix.client.JaconomyTest.runClient;
import static com.zalralix.client.JaconomyTest.waitFor;

import com.zalralix.client.JaconomyTest;

import java.io.PrintStream;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import jaxb.workarea.FilterState;

import org.junit.Test;

/**
 * The main window's library against the stand-in server, from the program's start (as JaconomyTest
 * runs it): clearing the library filter brings back the expansion the library had before it.
 */
public class MJWorkAreaFrameLibraryTest {

	/** Clearing the filter restores the saved library expansion, as a restart does. */
	@Test(timeout = 240000)
	public void clearingTheFilterRestoresTheExpansion() throws Exception {
		runClient(MJWorkAreaFrameLibraryTest.class);
	}

	/** The saved work area state holds the text of the library filter. */
	@Test(timeout = 240000)
	public void theSavedStateHoldsTheFilter() throws Exception {
		runClient(MJWorkAreaFrameLibraryTest.class, "-Dfilter.saved=true");
	}

	/**
	 * The client's JVM: logs in, expands Sales (Finance and Tools stay collapsed), selects Orders,
	 * filters the library and clears the filter; ends with status 0 once only Sales is expanded.
	 */
	public static void main(final String[] args) {
		final PrintStream out = System.out; // the client sends System.out to its own log
		try {
			JaconomyTest.startJaconomy(args[0]);
			JaconomyTest.logIn("demo", "demo");
			final MJWorkAreaFrame frame = mainWindow();
			final JTree tree = find(frame, JTree.class).get(0);
			if (Boolean.getBoolean("filter.saved")) {
				final String[] saved = new String[1];
				SwingUtilities.invokeAndWait(() -> {
					frame.getWorkAreaSearchField().setText("Acc");
					final FilterState filter = frame.getWorkAreaState().getFilterState();
					saved[0] = filter != null ? filter.getFilter().getText() : null;
				});
				out.println("saved filter: " + saved[0]);
				System.exit("Acc".equals(saved[0]) ? 0 : 1);
			}
			SwingUtilities.invokeAndWait(() -> {
				tree.expandPath(row(tree, "Sales"));
				tree.setSelectionPath(row(tree, "Orders"));
				frame.getWorkAreaSearchField().setText("Acc");
				frame.getWorkAreaSearchField().setText("");
			});
			waitFor(() -> tree.isExpanded(row(tree, "Sales")) && !tree.isExpanded(row(tree, "Finance")) && !tree.isExpanded(row(tree, "Tools")) ? true
					: null);
			out.println("the library's expansion is back");
			System.exit(0);
		} catch (final Throwable t) {
			t.printStackTrace(out);
			System.exit(1);
		}
	}

	/** The path of the tree's visible row showing the given text, or null. */
	private static TreePath row(final JTree tree, final String text) {
		for (int row = 0; row < tree.getRowCount(); row++) {
			if (text.equals(tree.getPathForRow(row).getLastPathComponent().toString())) {
				return tree.getPathForRow(row);
			}
		}
		return null;
	}
}
