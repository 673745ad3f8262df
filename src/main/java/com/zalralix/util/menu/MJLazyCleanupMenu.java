package com.zalralix.util.menu;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * A menu that, once it has left the screen for good, lets go of the actions of its items, so that
 * long living actions don't hold it.
 */
public class MJLazyCleanupMenu extends JMenu {
	private static final long serialVersionUID = 1L;

	public MJLazyCleanupMenu() {
		super();
	}

	/** Sets the action of every item in components, at any depth, to null. */
	static void cleanup(final Component[] components) {
		for (final Component component : components) {
			if (component instanceof JMenu) {
				cleanup(((JMenu)component).getMenuComponents());
			}
			if (component instanceof JMenuItem) {
				((JMenuItem)component).setAction(null);
			}
		}
	}

	/**
	 * Cleans up later when the menu's window has left the screen by then. A menu bar taken out of
	 * its window (another bar shown in its place) keeps its actions, as it may be put back.
	 */
	@Override
	public void removeNotify() {
		super.removeNotify();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (!isDisplayable() && getTopLevelAncestor() != null) {
					cleanup(getMenuComponents());
				}
			}
		});
	}
}
