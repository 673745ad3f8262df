/*
 * Sets up the exit action's shortcut, placeholder name and ExitMenu text key, with no icon.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class MJExitAction extends JLocalizedAbstractActionPlaceHolder {
	public MJExitAction(){
		// Calls the no-argument parent constructor explicitly, which Java would insert anyway.
		super();	  
		// Menu mask plus Q gives Ctrl+Q or Cmd+Q depending on the platform.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(Action.NAME,"#Exit#");
		setTextMethod(new JMTextMethod("ExitMenu"));
	}

}
