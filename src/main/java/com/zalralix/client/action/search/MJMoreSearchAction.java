/*
 * Declares an action with a literal NAME, an accelerator, a classpath icon and a JMTextMethod
 * keyed "MoreSearch".
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJMoreSearchAction extends JLocalizedAbstractActionPlaceHolder {

	public MJMoreSearchAction() {
		putValue(NAME, "#More#");
		// Modifier 0 binds plain F3 with no modifier keys, keeping it apart from
		// MJDoSearchAction's menu modifier plus F3.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/SearchMore.png")));

		setTextMethod(new JMTextMethod("MoreSearch"));
	}

}
