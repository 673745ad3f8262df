/*
 * Sets up the print-this action's placeholder name, shortcut, classpath icon and PrintThisMenu
 * text key in its constructor.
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

public class MJPrintThisAction extends JLocalizedAbstractActionPlaceHolder {
	/**
	 * Its shortcut is menu mask plus Shift plus P, for example Cmd+Shift+P on macOS, which is one
	 * Shift away from the print action's menu+P.
	 */
	public MJPrintThisAction(){
		// Name
		putValue(Action.NAME, "#Print This#");
		// Short cut
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));
		// Icon
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/PrintThis.png")));
		setTextMethod(new JMTextMethod("PrintThisMenu"));
	}
}
