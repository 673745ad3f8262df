/*
 * Declares the "#First <lower>#" action with an icon, a digit accelerator and the JMTextMethod key
 * "FirstMenu", which MJFirstUpperAction also uses, so the two differ only in NAME, icon and
 * shortcut.
 */
package com.zalralix.client.action.navigate;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJFirstLowerAction extends JLocalizedAbstractActionPlaceHolder {

	public MJFirstLowerAction() {
		putValue(NAME, "#First <lower>#");
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/FirstLower.png")));
		// getMenuShortcutKeyMask gives the platform's menu modifier, so this is Ctrl+5 on Windows
		// or Linux and Command+5 on macOS.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_5, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		setTextMethod(new JMTextMethod("FirstMenu"));
	}

}
