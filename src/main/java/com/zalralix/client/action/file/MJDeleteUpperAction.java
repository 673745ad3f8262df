/*
 * Sets up an action named "#Delete <upper>#" with a shortcut, the DeleteUpper icon and the
 * DeleteMenu text key it shares with the other delete actions.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJDeleteUpperAction extends JLocalizedAbstractActionPlaceHolder {
	public MJDeleteUpperAction(){
		putValue(Action.NAME, "#Delete <upper>#");
		// Menu mask plus D gives Ctrl+D on Windows and Linux and Cmd+D on macOS.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())); 
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/DeleteUpper.png")));
		setTextMethod(new JMTextMethod("DeleteMenu"));
		}
		
}
