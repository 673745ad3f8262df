/*
 * Sets up the cut action's placeholder name, classpath icon, shortcut and CutMenu text key, all in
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

public class MJCutAction extends JLocalizedAbstractActionPlaceHolder {
	public MJCutAction(){
		putValue(Action.NAME, "#Cut#");
		// loads the icon
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/Cut.png")));
		// With the platform's menu mask this is Ctrl+X on Windows and Linux and Cmd+X on macOS.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())); 
		setTextMethod(new JMTextMethod("CutMenu"));
	}
}
