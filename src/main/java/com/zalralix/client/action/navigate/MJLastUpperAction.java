/*
 * Declares the "#Last <upper>#" action with an icon, a digit accelerator and the JMTextMethod key
 * "LastMenu", which MJLastLowerAction also uses, so the two differ only in NAME, icon and
 * shortcut.
 */
package com.zalralix.client.action.navigate;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJLastUpperAction extends JLocalizedAbstractActionPlaceHolder {

	public MJLastUpperAction() {
		putValue(NAME, "#Last <upper>#");
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/LastUpper.png")));
		// Menu modifier plus 4, the last of the upper digits 1 to 4; the lower counterpart uses 8.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_4, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		setTextMethod(new JMTextMethod("LastMenu"));
	}

}
