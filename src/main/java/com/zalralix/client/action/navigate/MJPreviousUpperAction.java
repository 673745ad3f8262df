/*
 * Declares the "#Previous <upper>#" action with an icon, a digit accelerator and the JMTextMethod
 * key "PreviousMenu", which MJPreviousLowerAction also uses, so the two differ only in NAME, icon
 * and shortcut.
 */
package com.zalralix.client.action.navigate;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJPreviousUpperAction extends JLocalizedAbstractActionPlaceHolder {

	public MJPreviousUpperAction() {
		putValue(NAME, "#Previous <upper>#");
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/PrevUpper.png")));
		// Menu modifier plus 2, between First upper (1) and Next upper (3); a new shortcut must
		// avoid digits 1 to 8.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_2, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		setTextMethod(new JMTextMethod("PreviousMenu"));
	}

}
