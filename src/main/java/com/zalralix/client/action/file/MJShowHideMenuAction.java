/*
 * Sets up the show/hide-menu action's placeholder name and shortcut only; like the duplicate
 * action, it sets no text key or icon.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class MJShowHideMenuAction extends JLocalizedAbstractActionPlaceHolder{
	public MJShowHideMenuAction(){
		super();
		putValue(Action.NAME,"#Show/Hide Menu#");
		// Menu mask plus Shift plus L, one Shift away from MJDeleteLowerAction's menu+L.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));
	}

}
