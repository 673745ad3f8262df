package com.zalralix.client.workarea.menubar;

import com.zalralix.client.workarea.menu.JActionMenu;
import com.zalralix.client.workarea.menu.JEditMenu;
import com.zalralix.client.workarea.menu.JFileMenu;
import com.zalralix.client.workarea.menu.JHelpMenu;
import com.zalralix.client.workarea.menu.JMenuMenu;
import com.zalralix.client.workarea.menu.JNavigateMenu;
import com.zalralix.client.workarea.menu.JReportsMenu;
import com.zalralix.client.workarea.menu.JSearchMenu;
import com.zalralix.client.workarea.menu.JTestMenu;
import com.zalralix.client.workarea.menu.JWindowMenu;

import javax.swing.JMenuBar;

/**
 * Menu bar holding the file, edit, menu, reports, navigate, search,
 * action, window, help and test menus.
 */
public class JCardCardTableAndParameterMenuBar extends JMenuBar {

	/** The fileMenu */
	private JFileMenu fileMenu;

	/** The editMenu */
	private JEditMenu editMenu;

	/** The menuMenu */
	private JMenuMenu menuMenu;

	/** The reportsMenu */
	private JReportsMenu reportsMenu;

	/** The navigateMenu */
	private JNavigateMenu navigateMenu;

	/** The searchMenu */
	private JSearchMenu searchMenu;

	/** The actionMenu */
	private JActionMenu actionMenu;

	/** The windowMenu */
	private JWindowMenu windowMenu;

	/** The helpMenu */
	private JHelpMenu helpMenu;

	/** The testMenu */
	private JTestMenu testMenu;

	/**
	 * Every menu field is non-null once construction returns, so the getters never return null.
	 */
	public JCardCardTableAndParameterMenuBar() {
		initComponents();
	}

	/**
	 * Return the fileMenu
	 * @return fileMenu
	 */
	public JFileMenu getFileMenu() {
		return fileMenu;
	}

	/**
	 * Return the editMenu
	 * @return editMenu
	 */
	public JEditMenu getEditMenu() {
		return editMenu;
	}

	/**
	 * Return the menuMenu
	 * @return menuMenu
	 */
	public JMenuMenu getMenuMenu() {
		return menuMenu;
	}

	/**
	 * Return the reportsMenu
	 * @return reportsMenu
	 */
	public JReportsMenu getReportsMenu() {
		return reportsMenu;
	}

	/**
	 * Return the navigateMenu
	 * @return navigateMenu
	 */
	public JNavigateMenu getNavigateMenu() {
		return navigateMenu;
	}

	/**
	 * Return the searchMenu
	 * @return searchMenu
	 */
	public JSearchMenu getSearchMenu() {
		return searchMenu;
	}

	/**
	 * Return the actionMenu
	 * @return actionMenu
	 */
	public JActionMenu getActionMenu() {
		return actionMenu;
	}

	/**
	 * Return the windowMenu
	 * @return windowMenu
	 */
	public JWindowMenu getWindowMenu() {
		return windowMenu;
	}

	/**
	 * Return the helpMenu
	 * @return helpMenu
	 */
	@Override
	public JHelpMenu getHelpMenu() {
		// Overrides JMenuBar.getHelpMenu with a covariant JHelpMenu return type. The help menu is
		// placed by add like any other menu, ninth of ten, not pinned to the end.
		return helpMenu;
	}

	/**
	 * Return the testMenu
	 * @return testMenu
	 */
	public JTestMenu getTestMenu() {
		return testMenu;
	}

	//----------------------------------------------------------
	//  This method is called from within the constructor to
	//  create the form.
	private void initComponents() {
		// Each menu builds its own items in its constructor, as JTestMenu and JWindowMenu do, so
		// the bar only creates and adds them.
		fileMenu = new JFileMenu();
		editMenu = new JEditMenu();
		menuMenu = new JMenuMenu();
		reportsMenu = new JReportsMenu();
		navigateMenu = new JNavigateMenu();
		searchMenu = new JSearchMenu();
		actionMenu = new JActionMenu();
		windowMenu = new JWindowMenu();
		helpMenu = new JHelpMenu();
		testMenu = new JTestMenu();

		// Add order is the order shown on the bar, from file on the left to test last, after help.
		add(fileMenu);
		add(editMenu);
		add(menuMenu);
		add(reportsMenu);
		add(navigateMenu);
		add(searchMenu);
		add(actionMenu);
		add(windowMenu);
		add(helpMenu);
		add(testMenu);
	}

}
