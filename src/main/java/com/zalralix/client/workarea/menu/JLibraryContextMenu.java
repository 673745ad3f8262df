/*
 * Builds a context menu of five items in three separator-split groups: open in tab and open in
 * window, copy and copy path, and refresh notifications. Only the refresh-notifications item is
 * bound to an action; the other four keep their hash-wrapped labels and get no action or listener
 * here, so callers fetch them through the getters to wire them up. Four
 * JLocalizedAbstractActionPlaceHolder actions receive text keys. Three of them are attached to no
 * item in this class and are reached only through their getters.
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class JLibraryContextMenu extends JMenu {
	private JMenuItem openInTabMenuItem;
	private JMenuItem openInWindowMenuItem;
	private JMenuItem copyMenuItem;
	private JMenuItem copyPathMenuItem;
	private JMenuItem refreshNotificationsMenuItem;
	/**
	 * These actions are created here only to carry a text key; what they do when triggered is not
	 * set in this class.
	 */
	private JLocalizedAbstractActionPlaceHolder selectAllAbstractActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder showHideMenuAbstractActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder refreshNotificationsAbstractActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder exportTabAbstractActionPlaceHolder;

	public JLibraryContextMenu() {
		initComponents();
	}

	public JMenuItem getOpenInTabMenuItem() {
		return openInTabMenuItem;
	}

	public JMenuItem getOpenInWindowMenuItem() {
		return openInWindowMenuItem;
	}

	public JMenuItem getCopyMenuItem() {
		return copyMenuItem;
	}

	public JMenuItem getCopyPathMenuItem() {
		return copyPathMenuItem;
	}

	public JLocalizedAbstractActionPlaceHolder getSelectAllAbstractActionPlaceHolder() {
		return selectAllAbstractActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getShowHideMenuAbstractActionPlaceHolder() {
		return showHideMenuAbstractActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getRefreshNotificationsAbstractActionPlaceHolder() {
		return refreshNotificationsAbstractActionPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getExportTabAbstractActionPlaceHolder() {
		return exportTabAbstractActionPlaceHolder;
	}

	private void initComponents() {
		openInTabMenuItem = new JMenuItem();
		openInWindowMenuItem = new JMenuItem();
		copyMenuItem = new JMenuItem();
		copyPathMenuItem = new JMenuItem();
		refreshNotificationsMenuItem = new JMenuItem();
		selectAllAbstractActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		showHideMenuAbstractActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		refreshNotificationsAbstractActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		exportTabAbstractActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();

		//======== this ========
		setText("#Menu Context Menu#"); //$NON-NLS-1$

		//---- openInTabMenuItem ----
		openInTabMenuItem.setText("#Open In Tab#"); //$NON-NLS-1$
		// With no action bound, this item keeps its hash-wrapped label and does nothing when
		// chosen until a caller adds a listener or an action.
		add(openInTabMenuItem);

		//---- openInWindowMenuItem ----
		openInWindowMenuItem.setText("#Open In Window#"); //$NON-NLS-1$
		add(openInWindowMenuItem);
		addSeparator();

		//---- copyMenuItem ----
		copyMenuItem.setText("#Copy#"); //$NON-NLS-1$
		add(copyMenuItem);

		//---- copyPathMenuItem ----
		copyPathMenuItem.setText("#Copy Path#"); //$NON-NLS-1$
		add(copyPathMenuItem);
		addSeparator();

		//---- refreshNotificationsMenuItem ----
		refreshNotificationsMenuItem.setText("#Refresh Notifications#"); //$NON-NLS-1$
		// Binding replaces the hash-wrapped text with the action's NAME value, making this the one
		// item here whose label follows an action.
		refreshNotificationsMenuItem.setAction(refreshNotificationsAbstractActionPlaceHolder);
		add(refreshNotificationsMenuItem);

		//----  Local Dictionary  ----
		selectAllAbstractActionPlaceHolder.setTextMethod(new JMTextMethod("SelectAllMenu")); //$NON-NLS-1$
		showHideMenuAbstractActionPlaceHolder.setTextMethod(new JMTextMethod("ShowHideLibrary")); //$NON-NLS-1$
		refreshNotificationsAbstractActionPlaceHolder.setTextMethod(new JMTextMethod("RefreshNotifications")); //$NON-NLS-1$
		exportTabAbstractActionPlaceHolder.setTextMethod(new JMTextMethod("ExportTab")); //$NON-NLS-1$
	}
}
