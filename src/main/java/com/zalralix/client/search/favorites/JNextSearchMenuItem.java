/*
 * Builds the menu item counterpart of the next-search button. It shares the button's icon resource
 * and its Alt plus menu-shortcut 3 accelerator, but carries its own text and tooltip keys.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class JNextSearchMenuItem extends JMenuItem {

	private JLocalizedAbstractActionPlaceHolder nextSearchActionPlaceHolder;

	//
	// Constructor
	//

	public JNextSearchMenuItem() {
		initComponents();
	}

	//
	// Public methods
	//

	public JLocalizedAbstractActionPlaceHolder getNextSearchActionPlaceHolder() {
		return nextSearchActionPlaceHolder;
	}

	//
	// GUI initialization
	//

	private void initComponents() {
		// nextSearchActionPlaceHolder
		nextSearchActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();

		//======== this ========
		setAction(nextSearchActionPlaceHolder);
		// Set after setAction, so these literal texts replace what the action supplied at that
		// moment, though later changes the action reports can still update them.
		setText("#Next Search#");
		setToolTipText("#Next Search#");

		//---- nextSearchActionPlaceHolder ----
		nextSearchActionPlaceHolder.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/images/NextUpper.png")));

		// The same combination as the button, for example Ctrl 2 | Alt 8 = 10 where Ctrl is the
		// shortcut key. JMenuItem displays it beside the item text.
		nextSearchActionPlaceHolder.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_3,
			Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | ActionEvent.ALT_MASK));

		// These keys differ from the button's NextSearchHistoryButtonToolTip, so the two
		// components are labelled from separate entries.
		nextSearchActionPlaceHolder.setTextMethod(new JMTextMethod("NextSearchHistoryMenuItem"));
		nextSearchActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("NextSearchHistoryMenuItemToolTip"));
	}

}
