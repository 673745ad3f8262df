/*
 * Sets up the save action's placeholder name, shortcut, classpath icon and SaveMenu text key in
 * its constructor.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJSaveAction extends JLocalizedAbstractActionPlaceHolder {
	public MJSaveAction(){
		putValue(Action.NAME, "#Save#");
		// Menu mask plus S resolves to Ctrl+S on Windows and Linux and Cmd+S on macOS.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())); 
		// loads icon
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/Save.png")));
		setTextMethod(new JMTextMethod("SaveMenu"));
		}
}
