package com.zalralix.util.menu;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A popup menu that, once hidden for good, lets go of the actions of its items, as
 * MJLazyCleanupMenu does.
 */
public class MJLazyCleanupPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;

	/** Cleans up later when the popup is not shown again by then. */
	@Override
	public void setVisible(final boolean visible) {
		super.setVisible(visible);
		if (!visible) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (!isVisible()) {
						MJLazyCleanupMenu.cleanup(getComponents());
					}
				}
			});
		}
	}
}
