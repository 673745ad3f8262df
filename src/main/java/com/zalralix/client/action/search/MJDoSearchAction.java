/*
 * Declares an action with a literal NAME, an accelerator, a classpath icon and a JMTextMethod
 * keyed "Search".
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJDoSearchAction extends JLocalizedAbstractActionPlaceHolder {

	public MJDoSearchAction() {
		putValue(NAME, "#Do Search#");
		// Menu modifier plus F3, such as Ctrl+F3 on Windows; MJMoreSearchAction takes bare F3, so
		// the two shortcuts differ only by the modifier.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F3, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/SearchFind.png")));

		setTextMethod(new JMTextMethod("Search"));
	}

}
