/*
 * Gives this action a placeholder name plus the ImportTabs text key and the ToolTipImportTabs
 * tooltip key, with no shortcut or icon.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.Action;

public class MJImportTabsAction extends JLocalizedAbstractActionPlaceHolder {

	public MJImportTabsAction() {
		putValue(Action.NAME, "#Export Table...#");
		this.setTextMethod(new JMTextMethod("ImportTabs"));
		this.setToolTipTextMethod(new JMTextMethod("ToolTipImportTabs"));
	}

}
