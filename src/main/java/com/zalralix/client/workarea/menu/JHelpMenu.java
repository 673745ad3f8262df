/*
 * Builds the Help menu from three items with no separators: about, index and show window, each
 * bound to its own action. Two of the actions are separate instances of the same show-window
 * action class, so only which item each one is bound to tells them apart. The menu's own label is
 * registered with a JDictionary under the key HelpMenu.
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.action.help.MJShowWindowAction;
import com.zalralix.client.action.window.MJTOCAction;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class JHelpMenu extends JMenu {
	private JMenuItem aboutZalralixMenuItem;
	private JMenuItem TOCMenuItem;
	private JMenuItem showWindowMenuItem;
	private MJShowWindowAction showWindowAction;
	private JDictionary helpMenuName;
	private MJShowWindowAction aboutZalralixAction;
	private MJTOCAction TOCAction;

	public JHelpMenu() {
		initComponents();
	}

	/**
	 * Returns the action of the third item, not the about action, although both have the same
	 * type.
	 */
	public MJShowWindowAction getShowWindowAction() {
		return showWindowAction;
	}

	public MJShowWindowAction getAboutZalralixAction() {
		return aboutZalralixAction;
	}

	/**
	 * Along with getTOCMenuItem, this is one of the two items exposed directly; the show-window
	 * item is reached only through its action.
	 */
	public JMenuItem getAboutZalralixMenuItem() {
		return aboutZalralixMenuItem;
	}

	public MJTOCAction getTOCAction() {
		return TOCAction;
	}

	public JMenuItem getTOCMenuItem() {
		return TOCMenuItem;
	}

	private void initComponents() {
		aboutZalralixMenuItem = new JMenuItem();
		TOCMenuItem = new JMenuItem();
		showWindowMenuItem = new JMenuItem();
		showWindowAction = new MJShowWindowAction();
		helpMenuName = new JDictionary();
		aboutZalralixAction = new MJShowWindowAction();
		TOCAction = new MJTOCAction();

		//======== this ========
		setText("#Help#"); //$NON-NLS-1$

		//---- aboutZalralixMenuItem ----
		aboutZalralixMenuItem.setText("#About Zalralix#"); //$NON-NLS-1$
		aboutZalralixMenuItem.setAction(aboutZalralixAction);
		add(aboutZalralixMenuItem);

		//---- TOCMenuItem ----
		TOCMenuItem.setText("#Index#"); //$NON-NLS-1$
		TOCMenuItem.setAction(TOCAction);
		add(TOCMenuItem);

		//---- showWindowMenuItem ----
		showWindowMenuItem.setText("#Show Window#"); //$NON-NLS-1$
		showWindowMenuItem.setAction(showWindowAction);
		add(showWindowMenuItem);

		//----  Local Dictionary  ----
		showWindowAction.setToolTipTextMethod(new JMTextMethod("HelpMenu")); //$NON-NLS-1$
		helpMenuName.setObject(this);
		helpMenuName.setMethod(new JMethod("javax.swing.JMenu", "setText")); //$NON-NLS-1$ //$NON-NLS-2$
		helpMenuName.setTextMethod(new JMTextMethod("HelpMenu")); //$NON-NLS-1$
		// The About item's label comes from the "AboutZalralixMenu" key. The TOC action gets no
		// key here.
		aboutZalralixAction.setTextMethod(new JMTextMethod("AboutZalralixMenu")); //$NON-NLS-1$
	}
}
