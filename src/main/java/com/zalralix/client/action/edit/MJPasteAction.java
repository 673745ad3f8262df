/*
 * Sets up the paste action's placeholder name, classpath icon, shortcut and PasteMenu text key in
 * its constructor.
 */
package com.zalralix.client.action.edit;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJPasteAction extends JLocalizedAbstractActionPlaceHolder {
	public MJPasteAction(){
		putValue(Action.NAME, "#Paste#");
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/Paste.png")));
		// Menu mask plus V gives Ctrl+V on Windows and Linux and Cmd+V on macOS.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())); 
		setTextMethod(new JMTextMethod("PasteMenu"));
	}
}
