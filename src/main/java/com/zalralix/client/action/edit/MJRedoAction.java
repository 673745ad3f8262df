/*
 * Sets up the redo action's placeholder name, shortcut and RedoMenu text key, with no icon.
 */
package com.zalralix.client.action.edit;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class MJRedoAction extends JLocalizedAbstractActionPlaceHolder {
	public MJRedoAction(){
		putValue(Action.NAME, "#Redo#");
		// OR-ing SHIFT_MASK into the menu mask makes this Ctrl+Shift+Z or Cmd+Shift+Z, which keeps
		// it distinct from the undo action's plain menu+Z.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));
		setTextMethod(new JMTextMethod("RedoMenu"));
	}
}
