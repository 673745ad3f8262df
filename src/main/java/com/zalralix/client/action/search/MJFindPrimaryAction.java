/*
 * Declares the "#Find <primary>#" action with an accelerator, a GIF icon and a JMTextMethod keyed
 * "Find".
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJFindPrimaryAction extends JLocalizedAbstractActionPlaceHolder {

	public MJFindPrimaryAction() {
		putValue(NAME, "#Find <primary>#");
		// Menu modifier plus F, such as Ctrl+F on Windows or Command+F on macOS.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		// Unlike the other actions here, the icon is a .gif; the name must match the resource
		// exactly or the ImageIcon constructor throws.
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/PrimaryFind.gif")));

		setTextMethod(new JMTextMethod("Find"));
	}

}
