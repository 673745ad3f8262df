/*
 * Swing action whose constructor sets only an accelerator: Shift plus the platform menu shortcut
 * key plus A.
 */
package com.zalralix.client.search.favorites;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class JAddFavoriteToFindPaneAction extends AbstractAction {

	// Public constructors
	public JAddFavoriteToFindPaneAction() {
		// getMenuShortcutKeyMask is Ctrl on most platforms and Command on macOS.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.SHIFT_MASK));
	}

	// Public methods
	@Override
	public void actionPerformed(final ActionEvent e) {
	}

}
