/*
 * Builds the menu counterpart of the previous-search button: the same icon and shortcut on its own
 * action placeholder, plus text keys for both label and tooltip. Unlike a button, a JMenuItem
 * displays the action's accelerator key, so the shortcut shows in the menu.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class JPreviousSearchMenuItem
	extends JMenuItem
{

	private JLocalizedAbstractActionPlaceHolder previousSearchActionPlaceHolder;

	public JPreviousSearchMenuItem()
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
		setAction(previousSearchActionPlaceHolder);
		// This comes after setAction, so this literal label is what the item shows until the
		// action's name value changes.
		setText("#Previous Search#");
		setToolTipText("#Previous Search#");
		//---- previousSearchActionPlaceHolder ----
		previousSearchActionPlaceHolder.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/images/PrevUpper.png")));
		previousSearchActionPlaceHolder.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_2, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.ALT_MASK));
		previousSearchActionPlaceHolder.setTextMethod(new JMTextMethod("PreviousSearchHistoryMenuItem"));
		previousSearchActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("PreviousSearchHistoryMenuItemToolTip"));
	}

}
