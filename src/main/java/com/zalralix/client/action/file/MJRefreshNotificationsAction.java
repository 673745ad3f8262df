package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJRefreshNotificationsAction extends JLocalizedAbstractActionPlaceHolder {
	/**
	 * Same icon as MJRefreshAction; the shortcut is Shift plus F5, the dialogs' refresh key, since
	 * Revert has Refresh's stroke plus Shift.
	 */
	public MJRefreshNotificationsAction(){
		// name
		putValue(Action.NAME, "#Refresh Notifications#");
		// loads the icon
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/RefreshData.gif")));
		// shortcut key
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.SHIFT_MASK));
		setTextMethod(new JMTextMethod("RefreshNotifications"));
	}

}
