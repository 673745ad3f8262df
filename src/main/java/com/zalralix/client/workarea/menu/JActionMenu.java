/*
 * Builds an empty top-level menu whose label starts as hash-wrapped text, then registers it with a
 * JDictionary that names this menu, JMenu.setText as the method, and the key ActionMenu.
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;

import javax.swing.JMenu;

public class JActionMenu extends JMenu {
	private JDictionary actionMenuName;

	public JActionMenu() {
		initComponents();
	}

	private void initComponents() {
		actionMenuName = new JDictionary();

		//======== this ========
		setText("#Action#"); //$NON-NLS-1$
		actionMenuName.setObject(this);
		actionMenuName.setMethod(new JMethod("javax.swing.JMenu", "setText")); //$NON-NLS-1$ //$NON-NLS-2$
		actionMenuName.setTextMethod(new JMTextMethod("ActionMenu")); //$NON-NLS-1$
	}
}
