/*
 * Builds a Swing menu with two items, each bound to its own action object created here, and
 * configures a JDictionary with this menu, a JMTextMethod built from "Test", ampersand stripping
 * and JMenu's setText method. The constructor runs initComponents once, and the getters then
 * return those same action and item instances.
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.action.tests.MJOpenAllReportsMenuAction;
import com.zalralix.client.action.tests.MJOpenAllWindowsMenuAction;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class JTestMenu extends JMenu {

	private JMenuItem openAllWindowsMenuItem;
	private JMenuItem openAllReportsMenuItem;

	private MJOpenAllReportsMenuAction openAllReportsAction;
	private MJOpenAllWindowsMenuAction openAllWindowsAction;

	/**
	 * Assigned only in initComponents, which the constructor calls, so the field is set by the
	 * time any other code can reach the menu.
	 */
	@SuppressWarnings({"UWF_UNWRITTEN_FIELD", "UWF_NULL_FIELD"})
	private JDictionary testMenuName;

	public JTestMenu() {
		initComponents();
	}

	/**
	 * @return openAllReportsAction
	 */
	public MJOpenAllReportsMenuAction getOpenAllReportsAction() {
		return openAllReportsAction;
	}

	/**
	 * @return openAllWindowsAction
	 */
	public MJOpenAllWindowsMenuAction getOpenAllWindowsAction() {
		return openAllWindowsAction;
	}

	/**
	 * @return openAllWindowsMenuItem
	 */
	public JMenuItem getOpenAllWindowsMenuItem() {
		return openAllWindowsMenuItem;
	}

	//----------------------------------------------------------
	//  This method is called from within the constructor to
	//  create the form.
	@SuppressWarnings("NP_UNWRITTEN_FIELD")
	private void initComponents() {
		openAllWindowsMenuItem = new JMenuItem();
		openAllReportsMenuItem = new JMenuItem();
		openAllReportsAction = new MJOpenAllReportsMenuAction();
		openAllWindowsAction = new MJOpenAllWindowsMenuAction();
		testMenuName = new JDictionary();

		// setAction makes the item take its properties from the action and keep listening for the
		// action's property changes, so later changes, including any made after the setTextMethod
		// calls below, show on the item.
		openAllWindowsMenuItem.setAction(openAllWindowsAction);
		add(openAllWindowsMenuItem);
		openAllReportsMenuItem.setAction(openAllReportsAction);
		add(openAllReportsMenuItem);

		openAllReportsAction.setTextMethod(new JMTextMethod("OpenAllReports"));

		openAllWindowsAction.setTextMethod(new JMTextMethod("OpenAllWindows"));

		// No setText is called on the menu itself here; its label is wired only through this
		// JDictionary, which receives the menu as object and JMenu's setText as method.
		testMenuName.setObject(this);
		testMenuName.setTextMethod(new JMTextMethod("Test"));
		testMenuName.setStripAmpersands(true);
		testMenuName.setMethod(new JMethod("javax.swing.JMenu", "setText"));
	}

}
