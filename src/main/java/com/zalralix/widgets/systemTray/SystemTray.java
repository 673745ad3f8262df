/*
 * Declares the operations a tray icon backend accepts: visibility, image, popup menu, tooltip, and
 * two actions for icon activation and reopening.
 */
package com.zalralix.widgets.systemTray;

import java.awt.Image;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

public interface SystemTray {
	public void setVisible(boolean visible);
	public void setImage(Image image);
	public void setMenu(JPopupMenu menu);
	public void setIconAction(AbstractAction action);
	public void setReopenAction(AbstractAction action);
	public void setToolTip(String tooltip);
}
