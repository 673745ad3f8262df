/*
 * Sets up the copy action's placeholder name, classpath icon, copy shortcut and CopyMenu text key,
 * all in its constructor.
 */
package com.zalralix.client.action.edit;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJCopyAction extends JLocalizedAbstractActionPlaceHolder {
	public MJCopyAction(){
		putValue(Action.NAME, "#Copy#");
		// loads the icon
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/Copy.png")));
		// The menu shortcut mask is Control on Windows and Linux and Command on macOS, so this
		// stroke reads Ctrl+C or Cmd+C.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())); 
		setTextMethod(new JMTextMethod("CopyMenu"));
	}
}
