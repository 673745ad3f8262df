/*
 * Gives the export-as-tab action a placeholder name plus separate text and tooltip keys,
 * ExportAsTab and ToolTipExportAsTab, with no shortcut or icon.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.Action;

public class MJExportAsTabAction extends JLocalizedAbstractActionPlaceHolder {

	public MJExportAsTabAction() {
		putValue(Action.NAME, "#Export as Tab..#");
		this.setTextMethod(new JMTextMethod("ExportAsTab"));
		this.setToolTipTextMethod(new JMTextMethod("ToolTipExportAsTab"));
	}

}
