/*
 * Declares the "#Next <upper>#" action with an icon, a digit accelerator and the JMTextMethod key
 * "NextMenu", which MJNextLowerAction also uses, so the two differ only in NAME, icon and
 * shortcut.
 */
package com.zalralix.client.action.navigate;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJNextUpperAction extends JLocalizedAbstractActionPlaceHolder {

	public MJNextUpperAction() {
		putValue(NAME, "#Next <upper>#");
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/NextUpper.png")));
		// Menu modifier plus 3; adding four gives 7, the lower Next action's digit.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_3, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		setTextMethod(new JMTextMethod("NextMenu"));
	}

}
