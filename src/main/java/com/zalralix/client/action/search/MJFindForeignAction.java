/*
 * Declares the "#Find <foreign>#" action with a classpath icon, an accelerator and a JMTextMethod
 * keyed "FindMenu", a key that differs from MJFindPrimaryAction's "Find".
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJFindForeignAction extends JLocalizedAbstractActionPlaceHolder {

	public MJFindForeignAction() {
		putValue(NAME, "#Find <foreign>#");
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/FindForeignEnabled.png")));
		// Menu modifier plus G, such as Ctrl+G or Command+G, next to MJFindPrimaryAction's menu
		// modifier plus F.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		setTextMethod(new JMTextMethod("FindMenu"));
	}

}
