/*
 * Builds an empty menu with a hash-wrapped label and registers it with a JDictionary under the key
 * MenuMenu, naming setText on MJLazyBuildMenu rather than on javax.swing.JMenu.
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.util.menu.MJLazyBuildMenu;

public class JMenuMenu extends MJLazyBuildMenu {
	private JDictionary menMenuName;

	public JMenuMenu() {
		initComponents();
	}

	private void initComponents() {
		menMenuName = new JDictionary();

		//======== this ========
		setText("#Menu#"); //$NON-NLS-1$
		menMenuName.setObject(this);
		menMenuName.setMethod(new JMethod("com.zalralix.util.menu.MJLazyBuildMenu", "setText")); //$NON-NLS-1$ //$NON-NLS-2$
		menMenuName.setTextMethod(new JMTextMethod("MenuMenu")); //$NON-NLS-1$
	}
}
