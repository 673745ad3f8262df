/*
 * Sets up the revert action's placeholder name, shortcut and RevertMenu text key, with no icon.
 * Its stroke is menu mask plus Shift plus R, for example Ctrl+Shift+R on Windows.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class MJRevertAction extends JLocalizedAbstractActionPlaceHolder {
	public MJRevertAction(){
		// The explicit super() call is what Java would insert anyway.
		super();	  
		putValue(Action.NAME, "#Revert#");
		// shortcut key
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));
		setTextMethod(new JMTextMethod("RevertMenu"));
	}

}
