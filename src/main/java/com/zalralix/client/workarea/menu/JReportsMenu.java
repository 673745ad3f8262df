/*
 * Sets up a reports menu on the MJLazyDynamicModelMenu base without adding any items itself, and
 * binds it through one JDictionary to the Reports text key.
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.widgets.MJLazyDynamicModelMenu;

public class JReportsMenu extends MJLazyDynamicModelMenu {

	private JDictionary reportsMenuName;

	public JReportsMenu() {
		super();
		initComponents();
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		this.reportsMenuName = new JDictionary();

		this.setText("#Reports#");

		this.reportsMenuName.setObject(this);
		this.reportsMenuName.setTextMethod(new JMTextMethod("Reports"));
		// The JMethod names the MJLazyDynamicModelMenu class rather than javax.swing.JMenu, which
		// matches this menu's own type.
		this.reportsMenuName.setMethod(new JMethod("com.zalralix.widgets.MJLazyDynamicModelMenu", "setText"));
	}//GEN-END:initComponents

}
