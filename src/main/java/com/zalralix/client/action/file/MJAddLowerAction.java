/*
 * Sets up the add action's placeholder name, classpath icon, shortcut and AddMenu text key in its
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

public class MJAddLowerAction extends JLocalizedAbstractActionPlaceHolder {
	public MJAddLowerAction(){
		putValue(Action.NAME, "#Add <lower>#");
		// loads the icon
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/AddLower.png")));
		// Menu mask plus M; the insert action uses the same key with Shift added, so the two
		// strokes differ only by Shift.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		setTextMethod(new JMTextMethod("AddMenu"));
	}
}
