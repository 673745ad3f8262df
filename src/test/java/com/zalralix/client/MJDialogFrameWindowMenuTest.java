package com.zalralix.client;

import static com.zalralix.client.JaconomyTest.find;
import static com.zalralix.client.JaconomyTest.waitFor;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A dialog opened in its own window against the stand-in server, from the program's start (as
 * JaconomyTest runs it): the Window menu names it by its title.
 */
public class MJDialogFrameWindowMenuTest {

	@Test(timeout = 240000)
	public void theWindowMenuEntryOfADialogWindowHasItsTitle() throws Exception {
		JaconomyTest.runClient(MJDialogFrameWindowMenuTest.class);
	}

	/** The client's JVM: opens Customers outside the menu through the tree's context menu and reads its Window menu. */
	public static void main(final String[] args) {
		final PrintStream out = System.out; // the client sends System.out to its own log
		try {
			JaconomyTest.startJaconomy(args[0]);
			JaconomyTest.logIn("demo", "demo");
			final JTree tree = find(JaconomyTest.mainWindow(), JTree.class).get(0);
			SwingUtilities.invokeAndWait(() -> {
				final Rectangle row = tree.getRowBounds(0);
				tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
						row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
			});
			final JMenuItem open = waitFor(() -> {
				for (final Window w : Window.getWindows()) {
					for (final JMenuItem item : find(w, JMenuItem.class)) {
						if (item.isShowing() && "Open window outside the menu".equals(item.getText())) {
							return item;
						}
					}
				}
				return null;
			});
			SwingUtilities.invokeLater(open::doClick);
			final MJMain.MJDialogFrame frame = waitFor(() -> {
				for (final Window w : Window.getWindows()) {
					if (w instanceof MJMain.MJDialogFrame && w.isShowing()) {
						return (MJMain.MJDialogFrame) w;
					}
				}
				return null;
			});
			final List<String> entries = waitFor(() -> {
				final JMenu windowMenu = frame.getJMenuBar().getMenu(7);
				windowMenu.setSelected(true);
				final List<String> texts = new ArrayList<String>();
				for (int i = 0; i < windowMenu.getItemCount(); i++) {
					texts.add(windowMenu.getItem(i) == null ? null : windowMenu.getItem(i).getText());
				}
				windowMenu.setSelected(false);
				return texts;
			});
			out.println("Window menu: " + entries);
			System.exit(entries.contains("Customers") ? 0 : 1);
		} catch (final Throwable t) {
			t.printStackTrace(out);
			System.exit(1);
		}
	}
}
