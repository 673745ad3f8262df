/*
 * Declares the "#First <upper>#" action with an icon, a digit accelerator and the JMTextMethod key
 * "FirstMenu", which MJFirstLowerAction also uses, so the two differ only in NAME, icon and
 * shortcut.
 */
package com.zalralix.client.action.navigate;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJFirstUpperAction extends JLocalizedAbstractActionPlaceHolder {

	public MJFirstUpperAction() {
		putValue(NAME, "#First <upper>#");
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/FirstUpper.png")));
		// Upper actions take menu modifier plus 1 to 4 (First 1, Previous 2, Next 3, Last 4);
		// lower ones mirror this with 5 to 8.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_1, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		setTextMethod(new JMTextMethod("FirstMenu"));
	}

}
