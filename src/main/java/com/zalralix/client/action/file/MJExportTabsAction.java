/*
 * Gives this action a placeholder name plus the ExportTabs text key and the ToolTipExportTabs
 * tooltip key, with no shortcut or icon.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.Action;

public class MJExportTabsAction extends JLocalizedAbstractActionPlaceHolder {

	public MJExportTabsAction() {
		putValue(Action.NAME, "#Export Table...#");
		this.setTextMethod(new JMTextMethod("ExportTabs"));
		this.setToolTipTextMethod(new JMTextMethod("ToolTipExportTabs"));
	}

}
