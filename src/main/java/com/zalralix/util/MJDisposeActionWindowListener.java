package com.zalralix.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenu;

/**
 * Runs the dispose actions of all components of a window when the window is closed (disposed).
 */
public class MJDisposeActionWindowListener extends WindowAdapter {

	@Override
	public void windowClosed(final WindowEvent e) {
		fireDisposeActions(e.getWindow());
	}

	/**
	 * Runs the dispose actions of component and of all components inside it, including the items
	 * of its menus.
	 */
	public static void fireDisposeActions(final Component component) {
		if (component == null) {
			return;
		}
		MJDisposeAction.MJDisposeActionUtils.fireDisposeActions(component);
		if (component instanceof JMenu) {
			fireDisposeActions(((JMenu)component).getPopupMenu());
		}
		if (component instanceof Container) {
			for (final Component child : ((Container)component).getComponents()) {
				fireDisposeActions(child);
			}
		}
	}
}
