/*
 * Base for tray backends that keeps the image, menu, tooltip and the two actions in fields and
 * pushes each change to the platform through updateTrayIcon. Each setter stores its value first
 * and then calls the hook, so a subclass reads the new state there. The hook may run while the
 * other fields are still null, because all of them start out null.
 */
package com.zalralix.widgets.systemTray.implementations;

import com.zalralix.widgets.systemTray.SystemTray;

import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

abstract public class AbstractSystemTray implements SystemTray {
	protected Image image;
	protected JPopupMenu menu;
	private AbstractAction iconAction;
	private AbstractAction reopenAction;
	protected String toolTip;

	abstract protected void updateTrayIcon();

	public void setImage(Image image) {
		this.image = image;
		updateTrayIcon();
	}

	public void setMenu(JPopupMenu menu) {
		this.menu = menu;
		updateTrayIcon();
	}

	public void setIconAction(AbstractAction action) {
		this.iconAction = action;
		updateTrayIcon();
	}
	
	protected AbstractAction getIconAction() {
		return iconAction;
	}
	
	public void setReopenAction(AbstractAction action) {
		this.reopenAction = action;
		updateTrayIcon();
	}

	protected AbstractAction getReopenAction() {
		return reopenAction;
	}

	/**
	 * Runs the action synchronously on the caller's thread; a NAME value that is not a String
	 * throws ClassCastException at the cast.
	 */
	protected void actionPerformed(final Action action) {
		assert action != null : "'action' must be != null";
		
		// The action is the event source and its NAME is the command string.
		ActionEvent actionEvent = new ActionEvent(action,ActionEvent.ACTION_PERFORMED,(String) action.getValue(Action.NAME));
		action.actionPerformed(actionEvent);
	}
	
	public void setToolTip(String tooltip) {
		this.toolTip = tooltip;
		updateTrayIcon();
	}

}
