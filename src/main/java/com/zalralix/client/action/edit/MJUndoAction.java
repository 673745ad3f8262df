/*
 * Sets up the undo action's placeholder name, shortcut and UndoMenu text key, with no icon.
 */
package com.zalralix.client.action.edit;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class MJUndoAction extends JLocalizedAbstractActionPlaceHolder {
	public MJUndoAction(){
		putValue(Action.NAME, "#Undo#");
		// This is the plain menu mask plus Z; the redo action adds Shift to this same key.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		setTextMethod(new JMTextMethod("UndoMenu"));
	}
}
