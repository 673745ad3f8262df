/*
 * Sets up the select-all action's placeholder name, shortcut and SelectAllMenu text key, with no
 * icon.
 */
package com.zalralix.client.action.edit;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class MJSelectAllAction extends JLocalizedAbstractActionPlaceHolder{
	public MJSelectAllAction(){
		putValue(Action.NAME, "#Select All#");
		// Resolves to Ctrl+A on Windows and Linux and Cmd+A on macOS through the menu mask.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		setTextMethod(new JMTextMethod("SelectAllMenu"));
	}

}
