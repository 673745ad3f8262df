/*
 * Declares an action with a literal NAME, a two-modifier accelerator, a classpath icon and a
 * JMTextMethod keyed "RCBTitle".
 */
package com.zalralix.client.action.search;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJSearchCriteriaBuilderAction extends JLocalizedAbstractActionPlaceHolder {

	public MJSearchCriteriaBuilderAction() {
		putValue(NAME, "#Search Criteria Builder#");
		// The bitwise OR combines the platform menu modifier with Shift, giving for example
		// Ctrl+Shift+H on Windows or Command+Shift+H on macOS.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_H,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | ActionEvent.SHIFT_MASK));
		putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/images/SearchSpecifyQuery.png")));

		setTextMethod(new JMTextMethod("RCBTitle"));
	}

}
