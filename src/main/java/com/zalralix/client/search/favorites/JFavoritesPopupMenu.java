/*
 * Builds the favorites popup with the same layout as the Favorites menu: a leading separator, then
 * the Manage Favorites and Add Favorite items, each driven by a
 * JLocalizedAbstractActionPlaceHolder carrying a text key, a tooltip key and an accelerator.
 * Unlike the menu, the popup itself gets no literal text or tooltip, and the Manage item gets no
 * literal tooltip. The disabled italic no-favorites item and the two disabled blank items are
 * configured but not added here, so callers reach them through the getters. Six JDictionary
 * objects then each pair the popup or one item with a setter and a text key.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JFavoritesPopupMenu extends JPopupMenu {

	private JMenuItem manageFavoritesMenuItem;
	private JMenuItem addFavoriteMenuItem;
	private JMenuItem noFavoritesMenuItem;
	private JMenuItem blankFavoritesMenuItem1, blankFavoritesMenuItem2;
	/**
	 * These are the actions set on the two live items. The getters return the same instances, so
	 * later putValue calls on them reach those items through Swing's action property listening.
	 */
	private JLocalizedAbstractActionPlaceHolder manageFavoritesActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder addFavoriteActionPlaceHolder;
	/**
	 * Dictionaries for the popup title and tooltip, the no-favorites title and tooltip, and one
	 * tooltip per blank item. The last three share the key EmptyFavoritesMenuItemToolTip.
	 */
	private JDictionary favoritesMenuTitle;
	private JDictionary favoritesMenuToolTip;
	private JDictionary noFavoritesMenuTitle;
	private JDictionary noFavoritesMenuToolTip;
	private JDictionary blankFavoritesMenuItem1ToolTip;
	private JDictionary blankFavoritesMenuItem2ToolTip;

	//
	// Constructor
	//

	public JFavoritesPopupMenu() {
		// initComponents alone assigns every field, so each getter returns a non-null object after
		// construction.
		initComponents();
	}

	//
	// Public methods
	//

	public JLocalizedAbstractActionPlaceHolder getManageFavoritesActionPlaceHolder() {
		return manageFavoritesActionPlaceHolder;
	}

	public JMenuItem getManageFavoritesMenuItem() {
		return manageFavoritesMenuItem;
	}

	public JMenuItem getNoFavoritesMenuItem() {
		return noFavoritesMenuItem;
	}

	public JLocalizedAbstractActionPlaceHolder getAddFavoriteActionPlaceHolder() {
		return addFavoriteActionPlaceHolder;
	}

	public JMenuItem getAddFavoriteMenuItem() {
		return addFavoriteMenuItem;
	}

	public JMenuItem getBlankFavoritesMenuItem1() {
		return blankFavoritesMenuItem1;
	}

	public JMenuItem getBlankFavoritesMenuItem2() {
		return blankFavoritesMenuItem2;
	}

	//
	// GUI initialization
	//

	private void initComponents() {
		// favoritesPopupMenu
		manageFavoritesMenuItem = new JMenuItem();
		addFavoriteMenuItem = new JMenuItem();
		noFavoritesMenuItem = new JMenuItem();
		blankFavoritesMenuItem1 = new JMenuItem();
		blankFavoritesMenuItem2 = new JMenuItem();
		manageFavoritesActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		addFavoriteActionPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		favoritesMenuTitle = new JDictionary();
		favoritesMenuToolTip = new JDictionary();
		noFavoritesMenuTitle = new JDictionary();
		noFavoritesMenuToolTip = new JDictionary();
		blankFavoritesMenuItem1ToolTip = new JDictionary();
		blankFavoritesMenuItem2ToolTip = new JDictionary();

		//======== this ========

		addSeparator();

		// Create ManageFavoriteMenuItem
		manageFavoritesMenuItem.setAction(manageFavoritesActionPlaceHolder);
		// Applied after setAction, so this literal text overrides the name the action held at that
		// moment. No literal tooltip is set for this item, unlike in the menu version.
		manageFavoritesMenuItem.setText("#Manage Favorites...#");
		add(manageFavoritesMenuItem);

		// Create AddFavoriteMenuItem
		addFavoriteMenuItem.setText("#Add Favorite...#");
		// setAction follows setText, so the item is reconfigured from the action and its text can
		// be replaced by the action's name, which setName assigns further down.
		addFavoriteMenuItem.setAction(addFavoriteActionPlaceHolder);
		addFavoriteMenuItem.setToolTipText("#Add Favorite...#");

		add(addFavoriteMenuItem);

		//---- noFavoritesMenuItem ----
		noFavoritesMenuItem.setText("#No favorites#");
		// Disabled, so the hint cannot be chosen and renders greyed.
		noFavoritesMenuItem.setEnabled(false);
		// Font.ITALIC is ORed into the existing style rather than replacing it: plain 0 becomes 2,
		// and bold 1 becomes 3, bold italic.
		noFavoritesMenuItem.setFont(
			noFavoritesMenuItem.getFont().deriveFont(noFavoritesMenuItem.getFont().getStyle() | Font.ITALIC));
		noFavoritesMenuItem.setToolTipText("#Select \"Manage Favorites...\" or \"Add Favorite...\" to add favorites#");

		// Make the following two blank items inactive
		blankFavoritesMenuItem1.setEnabled(false);
		// Each blank item is disabled, takes no focus on click, and skips the focus owner's
		// InputVerifier when targeted.
		blankFavoritesMenuItem1.setRequestFocusEnabled(false);
		blankFavoritesMenuItem1.setVerifyInputWhenFocusTarget(false);

		blankFavoritesMenuItem2.setEnabled(false);
		blankFavoritesMenuItem2.setRequestFocusEnabled(false);
		blankFavoritesMenuItem2.setVerifyInputWhenFocusTarget(false);

		//---- actionPlaceHolder ----
		manageFavoritesActionPlaceHolder.setTextMethod(new JMTextMethod("ManageFavoritesMenuItem"));

		manageFavoritesActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("ManageFavoritesMenuItemToolTip"));

		// Shift plus the menu shortcut modifier plus F. With Ctrl as the shortcut key, SHIFT_MASK
		// 1 | CTRL_MASK 2 = 3, that is Ctrl+Shift+F.
		manageFavoritesActionPlaceHolder.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F,
			ActionEvent.SHIFT_MASK | Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		// Shift plus the shortcut modifier plus A, built the same way as the Manage accelerator.
		addFavoriteActionPlaceHolder.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A,
			ActionEvent.SHIFT_MASK | Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		addFavoriteActionPlaceHolder.setName("#Add Favorite...#");

		addFavoriteActionPlaceHolder.setTextMethod(new JMTextMethod("AddFavoriteMenuItem"));

		addFavoriteActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("AddFavoriteMenuItemToolTip"));

		// Localized texts of the menu and its items
		favoritesMenuTitle.setObject(this);
		// setLabel is named on javax.swing.JMenu while the target object is this popup, and the
		// key is FavoritesMenu, the same as in the menu bar version.
		favoritesMenuTitle.setMethod(new JMethod("javax.swing.JMenu", "setLabel"));
		favoritesMenuTitle.setTextMethod(new JMTextMethod("FavoritesMenu"));
		favoritesMenuToolTip.setObject(this);
		favoritesMenuToolTip.setMethod(new JMethod("javax.swing.JMenu", "setToolTipText"));
		favoritesMenuToolTip.setTextMethod(new JMTextMethod("FavoritesMenuToolTip"));
		// The no-favorites item is the target of both a title key and a tooltip key. The blank
		// items below reuse only the tooltip key.
		noFavoritesMenuTitle.setObject(noFavoritesMenuItem);
		noFavoritesMenuTitle.setMethod(new JMethod("javax.swing.JMenu", "setLabel"));
		noFavoritesMenuTitle.setTextMethod(new JMTextMethod("EmptyFavoritesMenuItem"));
		noFavoritesMenuToolTip.setObject(noFavoritesMenuItem);
		noFavoritesMenuToolTip.setMethod(new JMethod("javax.swing.JMenu", "setToolTipText"));
		noFavoritesMenuToolTip.setTextMethod(new JMTextMethod("EmptyFavoritesMenuItemToolTip"));
		blankFavoritesMenuItem1ToolTip.setObject(blankFavoritesMenuItem1);
		blankFavoritesMenuItem1ToolTip.setMethod(new JMethod("javax.swing.JMenu", "setToolTipText"));
		blankFavoritesMenuItem1ToolTip.setTextMethod(new JMTextMethod("EmptyFavoritesMenuItemToolTip"));
		blankFavoritesMenuItem2ToolTip.setObject(blankFavoritesMenuItem2);
		blankFavoritesMenuItem2ToolTip.setMethod(new JMethod("javax.swing.JMenu", "setToolTipText"));
		blankFavoritesMenuItem2ToolTip.setTextMethod(new JMTextMethod("EmptyFavoritesMenuItemToolTip"));
	}

}
