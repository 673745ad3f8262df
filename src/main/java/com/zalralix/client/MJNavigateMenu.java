/*
 * A menu that rebuilds a trailing group of related-window submenus each time it opens. Those
 * submenus, and the separator added before the first one, are tracked in relatedWindowsMenus, so
 * removeRelatedWindowsMenuItems removes exactly that group and leaves the rest of the menu alone.
 */
package com.zalralix.client;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JMenu;

public class MJNavigateMenu extends JMenu {
	private final Set<Component> relatedWindowsMenus = new HashSet<Component>();
	private final MJBasicDialog dialog;

	public MJNavigateMenu(final String text, final MJBasicDialog dialog) {
		super(text);
		this.dialog = dialog;
	}

	@Override
	protected void fireMenuSelected() {
		// Refresh the related windows items before the menu is shown
		dialog.updateRelatedWindowsMenuItemsInFindMenu(this);
		// The dialog refreshes the group before the selection is passed on, so the menu opens with
		// current entries.
		super.fireMenuSelected();
	}

	/**
	 * The separator is added only when the group is empty, and it is tracked in the set so removal
	 * takes it out as well.
	 */
	private void addRelatedWindowsSeparatorIfNeeded() {
		if (relatedWindowsMenus.isEmpty()) {
			addSeparator();
			relatedWindowsMenus.add(getMenuComponent(getMenuComponentCount() - 1));
		}
	}

	public void addRelatedWindowsMenu(final JMenu menu) {
		addRelatedWindowsSeparatorIfNeeded();
		relatedWindowsMenus.add(menu);
		add(menu);
	}

	public void removeRelatedWindowsMenuItems() {
		if (!relatedWindowsMenus.isEmpty()) {
			for (final Component menu : relatedWindowsMenus) {
				remove(menu);
			}
			relatedWindowsMenus.clear();
		}
	}
}
