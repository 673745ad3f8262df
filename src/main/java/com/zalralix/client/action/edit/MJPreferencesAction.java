/*
 * Sets up the preferences action's placeholder name, a comma shortcut and the PrefMenuItem text
 * key; no icon is set.
 */
package com.zalralix.client.action.edit;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class MJPreferencesAction extends JLocalizedAbstractActionPlaceHolder {
	public MJPreferencesAction(){
		putValue(Action.NAME, "#Preferences...#");
		// Menu mask plus comma gives Cmd+comma on macOS and Ctrl+comma on Windows and Linux.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		setTextMethod(new JMTextMethod("PrefMenuItem"));
	}
}
