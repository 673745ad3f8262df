/*
 * Declares the "#Previous <lower>#" action with an icon, a digit accelerator and the JMTextMethod
 * key "PreviousMenu", which MJPreviousUpperAction also uses, so the two differ only in NAME, icon
 * and shortcut.
 */
package com.zalralix.client.action.navigate;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJPreviousLowerAction extends JLocalizedAbstractActionPlaceHolder {

	public MJPreviousLowerAction() {
		putValue(NAME, "#Previous <lower>#");
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/PrevLower.png")));
		// Menu modifier plus 6, sitting between First lower (5) and Next lower (7) in the 5 to 8
		// row.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_6, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		setTextMethod(new JMTextMethod("PreviousMenu"));
	}

}
