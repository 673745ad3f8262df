package com.zalralix.util.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * Shows the items of a menu as the popup menu of a component.
 */
public class MJBindMenuToComponentPopupMenu {
	private JComponent component = null;
	private JMenu menu = null;

	private final MouseAdapter mouseListener = new MouseAdapter() {
		@Override
		public void mousePressed(final MouseEvent e) {
			showPopup(e);
		}

		@Override
		public void mouseReleased(final MouseEvent e) {
			showPopup(e);
		}
	};

	private void showPopup(final MouseEvent e) {
		if (e.isPopupTrigger() && menu != null && menu.isEnabled()) {
			menu.getPopupMenu().show(component, e.getX(), e.getY());
			e.consume();
		}
	}

	/** Sets the component whose popup trigger shows the menu. */
	public void setComponent(final JComponent component) {
		if (this.component != null) {
			this.component.removeMouseListener(mouseListener);
		}
		this.component = component;
		if (component != null) {
			component.addMouseListener(mouseListener);
		}
	}

	/** Sets the menu whose items are shown. */
	public void setMenu(final JMenu menu) {
		this.menu = menu;
	}
}
