/*
 * Declares the "#Next <lower>#" action with a digit accelerator, an icon and the JMTextMethod key
 * "NextMenu", which MJNextUpperAction also uses, so the two differ only in NAME, icon and
 * shortcut.
 */
package com.zalralix.client.action.navigate;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJNextLowerAction extends JLocalizedAbstractActionPlaceHolder {

	public MJNextLowerAction() {

		putValue(NAME, "#Next <lower>#");
		// Menu modifier plus 7; the upper Next action uses 3, keeping lower digits exactly four
		// above upper ones.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_7, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/NextLower.png")));

		setTextMethod(new JMTextMethod("NextMenu"));
	}

}
