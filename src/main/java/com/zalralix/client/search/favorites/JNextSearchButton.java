/*
 * Builds an icon button whose icon, accelerator and tooltip key come from one
 * JLocalizedAbstractActionPlaceHolder installed with setAction.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.KeyStroke;

public class JNextSearchButton extends JButton {

	private JLocalizedAbstractActionPlaceHolder nextSearchActionPlaceHolder;

	//
	// Constructor
	//

	public JNextSearchButton() {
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
		setDefaultCapable(false);
		// The button is not default-capable, so it never becomes the root pane's default button,
		// and clicking it requests no focus.
		setRequestFocusEnabled(false);
		setVerifyInputWhenFocusTarget(false);
		setToolTipText("#Next Search#");
		setAction(nextSearchActionPlaceHolder);

		//---- nextSearchActionPlaceHolder ----
		nextSearchActionPlaceHolder.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/images/NextUpper.png")));
		// No text key is set, unlike the menu item version, which uses NextSearchHistoryMenuItem.
		nextSearchActionPlaceHolder.setTextMethod(null);
		// Menu shortcut modifier plus Alt plus 3. With Ctrl as the shortcut key, CTRL_MASK 2 |
		// ALT_MASK 8 = 10 gives Ctrl+Alt+3.
		nextSearchActionPlaceHolder.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_3,
			Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | ActionEvent.ALT_MASK));

		nextSearchActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("NextSearchHistoryButtonToolTip"));
	}

}
