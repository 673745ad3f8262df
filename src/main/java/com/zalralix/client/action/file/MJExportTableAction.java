/*
 * Sets up the table-export action's placeholder name, shortcut and ExportTable text key, with no
 * icon.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class MJExportTableAction extends JLocalizedAbstractActionPlaceHolder {
	public MJExportTableAction(){
		putValue(Action.NAME, "#Export Table...#");
		// Menu mask plus E gives Ctrl+E or Cmd+E depending on the platform.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		setTextMethod(new JMTextMethod("ExportTable"));
	}

}
