/*
 * Sets up the refresh action's placeholder name, shortcut, GIF icon and RefreshMenu text key in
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

public class MJRefreshAction extends JLocalizedAbstractActionPlaceHolder {
	/**
	 * Its shortcut is menu mask plus R; the revert action uses the same key with Shift, so the two
	 * differ only by that modifier.
	 */
	public MJRefreshAction(){
		// name
		putValue(Action.NAME, "#Refresh#");		 
		// shortcut key		  
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		// loads the icon
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/RefreshData.gif")));
		setTextMethod(new JMTextMethod("RefreshMenu"));
	}
}
