/*
 * Sets up the print action's placeholder name, classpath icon, shortcut and Print text key in its
 * constructor.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJPrintAction extends JLocalizedAbstractActionPlaceHolder{

	/**
	 * The shortcut set below is menu mask plus P; the print-this action uses the same key with
	 * Shift added.
	 */
	public MJPrintAction(){
		// Name
		putValue(Action.NAME, "#Print#");
		// Icon	
		putValue(Action.SMALL_ICON,new ImageIcon(this.getClass().getResource("/images/Print.png")));
		// Short cut
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		setTextMethod(new JMTextMethod("Print"));
	}

}
