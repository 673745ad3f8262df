/*
 * Builds a history button for going back to the previous search. Its icon, keyboard shortcut and
 * localized tooltip key all sit on one action placeholder, and the getter hands that placeholder
 * to callers. Values put on the placeholder after setAction still reach the button, because a
 * Swing button listens for property changes on its action.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.KeyStroke;

public class JPreviousSearchButton
	extends JButton
{

	private JLocalizedAbstractActionPlaceHolder previousSearchActionPlaceHolder;

	public JPreviousSearchButton()
	{
		initComponents();
	}

	public JLocalizedAbstractActionPlaceHolder getPreviousSearchActionPlaceHolder()
	{
		return previousSearchActionPlaceHolder;
	}

	private void initComponents()
	{
		previousSearchActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		//======== this ========
		setToolTipText("#Previous Search#");
		// Mouse clicks do not pull focus onto this button, and it can never become the root pane's
		// default button.
		setRequestFocusEnabled(false);
		setDefaultCapable(false);
		setVerifyInputWhenFocusTarget(false);
		setAction(previousSearchActionPlaceHolder);
		//---- previousSearchActionPlaceHolder ----
		previousSearchActionPlaceHolder.putValue(Action.SMALL_ICON,  new ImageIcon(getClass().getResource("/images/PrevUpper.png")));
		// No text key is given here, unlike the menu item, which passes one for its label.
		previousSearchActionPlaceHolder.setTextMethod((JMTextMethod) null);
		// The shortcut is Alt plus 2 combined with the platform's menu shortcut modifier, e.g.
		// Ctrl+Alt+2 where that modifier is Ctrl.
		previousSearchActionPlaceHolder.putValue(Action.ACCELERATOR_KEY,  KeyStroke.getKeyStroke(KeyEvent.VK_2, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.ALT_MASK));
		previousSearchActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("PreviousSearchHistoryButtonToolTip"));
	}

}
