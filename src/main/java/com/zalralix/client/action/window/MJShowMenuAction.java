/*
 * Window action that sets a placeholder NAME, a keyboard accelerator and a text method keyed
 * "MenuMenu"; it adds no action logic.
 */
package com.zalralix.client.action.window;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class MJShowMenuAction extends JLocalizedAbstractActionPlaceHolder{

	public MJShowMenuAction(){
		super();
		putValue(Action.NAME, "#Show Menu#");
		// The accelerator is 0 with the platform menu-shortcut modifier plus Shift, e.g.
		// Ctrl+Shift+0 on Windows, Cmd+Shift+0 on macOS.
		putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_0, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));
		setTextMethod(new JMTextMethod("MenuMenu"));

	}
}
