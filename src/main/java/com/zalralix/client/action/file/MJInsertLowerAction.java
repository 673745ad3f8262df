/*
 * Sets up an action named "#Insert <lower>#" with a shortcut, a classpath icon and the InsertMenu
 * text key, all in its constructor.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJInsertLowerAction extends JLocalizedAbstractActionPlaceHolder {
	/**
	 * The shortcut set below is menu mask plus Shift plus M, for example Ctrl+Shift+M on Windows,
	 * so it stays apart from the add action's menu+M.
	 */
	public MJInsertLowerAction(){
		// name
		putValue(Action.NAME,"#Insert <lower>#");
		// shortcut key
		putValue(Action.ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_M,
						Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()
								| InputEvent.SHIFT_MASK));
		// loads the icon
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/InsertLower.png")));
		setTextMethod(new JMTextMethod("InsertMenu"));
	}
}
