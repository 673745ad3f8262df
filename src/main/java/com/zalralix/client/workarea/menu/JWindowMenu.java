/*
 * Builds a window-management menu of seven items, each bound to its own action object. Separators
 * split the items into four groups: show menu; minimize, maximize and iconize; cascade; bring all
 * to front and close all. The constructor calls initComponents once, which creates every item and
 * action before wiring them, and the getters return those same action instances. A JDictionary is
 * also configured with this menu, JMenu's setText method and a JMTextMethod built from
 * "WindowMenu".
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.action.window.MJBringAllToFrontAction;
import com.zalralix.client.action.window.MJCascadeAction;
import com.zalralix.client.action.window.MJCloseAllAction;
import com.zalralix.client.action.window.MJIconizeAction;
import com.zalralix.client.action.window.MJMaximizeAction;
import com.zalralix.client.action.window.MJMinimizeAction;
import com.zalralix.client.action.window.MJShowMenuAction;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.util.menu.MJLazyBuildMenu;

import javax.swing.JMenuItem;

public class JWindowMenu extends MJLazyBuildMenu {

	/** The menuMenuItem */
	private JMenuItem menuMenuItem;

	/** The minimizeMenuItem */
	private JMenuItem minimizeMenuItem;

	/** The maximizeMenuItem */
	private JMenuItem maximizeMenuItem;

	/** The iconizeMenuItem */
	private JMenuItem iconizeMenuItem;

	/** The cascadeMenuItem */
	private JMenuItem cascadeMenuItem;

	/** The bringAllToFrontMenuItem */
	private JMenuItem bringAllToFrontMenuItem;

	/** The closeAllMenuItem */
	private JMenuItem closeAllMenuItem;

	/** The bringAllToFrontAction */
	private MJBringAllToFrontAction bringAllToFrontAction;

	/** The cascadeAction */
	private MJCascadeAction cascadeAction;

	/** The closeAllAction */
	private MJCloseAllAction closeAllAction;

	/** The iconizeAction */
	private MJIconizeAction iconizeAction;

	/** The maximizeAction */
	private MJMaximizeAction maximizeAction;

	/** The minimizeAction */
	private MJMinimizeAction minimizeAction;

	/** The showMenuAction */
	private MJShowMenuAction showMenuAction;

	/**
	 * Assigned in initComponents, which runs from the constructor, rather than in a field
	 * initializer or in the constructor body itself.
	 */
	@SuppressWarnings("UWF_FIELD_NOT_INITIALIZED_IN_CONSTRUCTOR")
	private JDictionary windowMenuName;

	public JWindowMenu() {
		initComponents();
	}

	/**
	 * Return the bringAllToFrontAction
	 * @return bringAllToFrontAction
	 */
	public MJBringAllToFrontAction getBringAllToFrontAction() {
		// Each action getter returns the very instance its menu item is bound to. The item listens
		// to that action, so changing the action's enabled state or properties through the
		// returned object also changes the item.
		return bringAllToFrontAction;
	}

	/**
	 * Return the cascadeAction
	 * @return cascadeAction
	 */
	public MJCascadeAction getCascadeAction() {
		return cascadeAction;
	}

	/**
	 * Return the closeAllAction
	 * @return closeAllAction
	 */
	public MJCloseAllAction getCloseAllAction() {
		return closeAllAction;
	}

	/**
	 * Return the iconizeAction
	 * @return iconizeAction
	 */
	public MJIconizeAction getIconizeAction() {
		return iconizeAction;
	}

	/**
	 * Return the maximizeAction
	 * @return maximizeAction
	 */
	public MJMaximizeAction getMaximizeAction() {
		return maximizeAction;
	}

	/**
	 * Return the minimizeAction
	 * @return minimizeAction
	 */
	public MJMinimizeAction getMinimizeAction() {
		return minimizeAction;
	}

	/**
	 * Return the showMenuAction
	 * @return showMenuAction
	 */
	public MJShowMenuAction getShowMenuAction() {
		return showMenuAction;
	}

	//----------------------------------------------------------
	//  This method is called from within the constructor to
	//  create the form.
	private void initComponents() {
		// All items and actions are created before any wiring below, so every setAction call
		// receives an action that is already built.
		menuMenuItem = new JMenuItem();
		minimizeMenuItem = new JMenuItem();
		maximizeMenuItem = new JMenuItem();
		iconizeMenuItem = new JMenuItem();
		cascadeMenuItem = new JMenuItem();
		bringAllToFrontMenuItem = new JMenuItem();
		closeAllMenuItem = new JMenuItem();
		bringAllToFrontAction = new MJBringAllToFrontAction();
		cascadeAction = new MJCascadeAction();
		closeAllAction = new MJCloseAllAction();
		iconizeAction = new MJIconizeAction();
		maximizeAction = new MJMaximizeAction();
		minimizeAction = new MJMinimizeAction();
		showMenuAction = new MJShowMenuAction();
		windowMenuName = new JDictionary();

		setText("#Window#");
		// setAction runs after setText, and Swing sets a button's text from the action's NAME
		// value when the action is attached. The literal given here is therefore replaced by
		// whatever NAME the action holds, and the same happens for each item below.
		menuMenuItem.setText("#Menu#");
		menuMenuItem.setAction(showMenuAction);
		add(menuMenuItem);

		// Items between two separators form one group, so moving an add call across a separator
		// moves that item into another group.
		addSeparator();

		minimizeMenuItem.setText("#Minimize#");
		minimizeMenuItem.setAction(minimizeAction);
		add(minimizeMenuItem);

		maximizeMenuItem.setText("#Maximize#");
		maximizeMenuItem.setAction(maximizeAction);
		add(maximizeMenuItem);

		iconizeMenuItem.setText("#Iconize#");
		iconizeMenuItem.setAction(iconizeAction);
		add(iconizeMenuItem);

		addSeparator();

		cascadeMenuItem.setText("#Cascade#");
		cascadeMenuItem.setAction(cascadeAction);
		add(cascadeMenuItem);

		addSeparator();

		bringAllToFrontMenuItem.setText("#Bring All To Front#");
		bringAllToFrontMenuItem.setAction(bringAllToFrontAction);
		add(bringAllToFrontMenuItem);

		closeAllMenuItem.setText("#Close All#");
		closeAllMenuItem.setAction(closeAllAction);
		add(closeAllMenuItem);

		// The menu's own label set by setText above is the only one set directly in this class;
		// this JDictionary is handed the menu as object, JMenu's setText as method and
		// "WindowMenu" as text method.
		windowMenuName.setObject(this);
		windowMenuName.setMethod(new JMethod("javax.swing.JMenu", "setText"));
		windowMenuName.setTextMethod(new JMTextMethod("WindowMenu"));
	}

}
