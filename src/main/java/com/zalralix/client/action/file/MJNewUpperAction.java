/*
 * Sets up an action named "#New <upper>#" with a shortcut, a classpath icon and the NewMenu text
 * key.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJNewUpperAction extends JLocalizedAbstractActionPlaceHolder {
	public MJNewUpperAction(){
		putValue(Action.NAME,"#New <upper>#");
		// Menu mask plus N gives Ctrl+N on Windows and Linux and Cmd+N on macOS.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));  
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/NewUpper.png")));
		setTextMethod(new JMTextMethod("NewMenu"));
	}
}
