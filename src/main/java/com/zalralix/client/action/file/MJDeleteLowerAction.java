/*
 * Sets up an action named "#Delete <lower>#" with its own icon, a shortcut and the DeleteMenu text
 * key, which the other two delete actions also pass.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJDeleteLowerAction extends JLocalizedAbstractActionPlaceHolder {
	public MJDeleteLowerAction(){
		putValue(Action.NAME, "#Delete <lower>#");
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/DeleteLower.png")));
		// Menu mask plus L, that is Ctrl+L or Cmd+L; the show/hide-menu action adds Shift to this
		// key.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())); 
		setTextMethod(new JMTextMethod("DeleteMenu"));
	}
}
