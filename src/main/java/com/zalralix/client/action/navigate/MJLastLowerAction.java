/*
 * Declares the "#Last <lower>#" action with an icon, a digit accelerator and the JMTextMethod key
 * "LastMenu", which MJLastUpperAction also uses, so the two differ only in NAME, icon and
 * shortcut.
 */
package com.zalralix.client.action.navigate;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJLastLowerAction extends JLocalizedAbstractActionPlaceHolder {

	public MJLastLowerAction() {

		putValue(NAME, "#Last <lower>#");
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/LastLower.png")));
		// Menu modifier plus 8, the last of the lower digits 5 to 8, mirroring Last upper's 4.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_8, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		setTextMethod(new JMTextMethod("LastMenu"));
	}

}
