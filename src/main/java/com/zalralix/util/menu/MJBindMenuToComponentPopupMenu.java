package com.zalralix.util.menu;

import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * Shows the items of a menu as the popup menu of a component, and of its children that inherit
 * their popup menu.
 */
public class MJBindMenuToComponentPopupMenu {
	private JComponent component = null;
	private JMenu menu = null;

	private void bind() {
		if (component != null) {
			component.setComponentPopupMenu(menu != null ? menu.getPopupMenu() : null);
		}
	}

	/** Sets the component whose popup trigger shows the menu. */
	public void setComponent(final JComponent component) {
		if (this.component != null) {
			this.component.setComponentPopupMenu(null);
		}
		this.component = component;
		bind();
	}

	/** Sets the menu whose items are shown. */
	public void setMenu(final JMenu menu) {
		this.menu = menu;
		bind();
	}
}
