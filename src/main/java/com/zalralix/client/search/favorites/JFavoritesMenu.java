/*
 * Builds the Favorites menu. Its first child is a separator, followed by the Manage Favorites and
 * Add Favorite items, each driven by its own JLocalizedAbstractActionPlaceHolder that carries a
 * text key, a tooltip key and a platform accelerator. A disabled italic no-favorites item and two
 * disabled blank items are configured but not added here, so they show only where code holding the
 * getters inserts them. After the items and actions are set up, six JDictionary objects each pair
 * the menu or one item with a setter and a text key. initComponents runs once from the
 * constructor, and nothing reassigns the fields afterwards.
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
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class JFavoritesMenu extends JMenu {

	private JMenuItem manageFavoritesMenuItem;
	private JMenuItem addFavoriteMenuItem;
	private JMenuItem noFavoritesMenuItem;
	private JMenuItem blankFavoritesMenuItem1, blankFavoritesMenuItem2;
	/**
	 * These are the actions installed on the two live items with setAction. The getters return
	 * those same instances, so values put on them later are seen by the items that listen to them.
	 */
	private JLocalizedAbstractActionPlaceHolder manageFavoritesActionPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder addFavoriteActionPlaceHolder;
	/**
	 * Six dictionaries: two for the menu itself, two for the no-favorites item, and one tooltip
	 * entry per blank item. All three items share the tooltip key EmptyFavoritesMenuItemToolTip.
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

	public JFavoritesMenu() {
		initComponents();
	}

	//
	// Public methods
	//

	public JMenuItem getManageFavoritesMenuItem() {
		return manageFavoritesMenuItem;
	}

	public JMenuItem getNoFavoritesMenuItem() {
		return noFavoritesMenuItem;
	}

	public JLocalizedAbstractActionPlaceHolder getManageFavoritesActionPlaceHolder() {
		return manageFavoritesActionPlaceHolder;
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
		// favoritesMenu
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
		setText("#Favorites#");
		setToolTipText("#Favorites#");

		// The separator is added before any item, so the child order is separator, Manage
		// Favorites, Add Favorite.
		addSeparator();

		// Create ManageFavoritesMenuItem
		manageFavoritesMenuItem.setAction(manageFavoritesActionPlaceHolder);
		// setText runs after setAction, so this literal text replaces whatever name setAction
		// copied from the action onto the item.
		manageFavoritesMenuItem.setText("#Manage Favorites...#");
		manageFavoritesMenuItem.setToolTipText("#Manage Favorites...#");

		//---- manageFavoritesMenuItem ----
		add(manageFavoritesMenuItem);

		// Create AddFavoriteMenuItem
		addFavoriteMenuItem.setText("#Add Favorite...#");
		// Here setText comes first, so setAction then reconfigures the item from the action's
		// properties and can replace that text with the action's name. The name is set on the
		// action only further down, through setName.
		addFavoriteMenuItem.setAction(addFavoriteActionPlaceHolder);
		addFavoriteMenuItem.setToolTipText("#Add Favorite...#");

		add(addFavoriteMenuItem);

		//---- noFavoritesMenuItem ----
		noFavoritesMenuItem.setText("#No favorites#");
		// Disabled, so the item cannot be chosen and Swing draws it greyed.
		noFavoritesMenuItem.setEnabled(false);
		// ORing Font.ITALIC into the current style keeps any existing bold: PLAIN 0 becomes ITALIC
		// 2, and BOLD 1 becomes 1|2 = 3, bold italic.
		noFavoritesMenuItem.setFont(
			noFavoritesMenuItem.getFont().deriveFont(noFavoritesMenuItem.getFont().getStyle() | Font.ITALIC));
		noFavoritesMenuItem.setToolTipText("#Select \"Manage Favorites...\" or \"Add Favorite...\" to add favorites#");

		// Make the following two blank items inactive
		blankFavoritesMenuItem1.setEnabled(false);
		// Besides being disabled, each blank item neither requests focus when clicked nor runs the
		// focus owner's InputVerifier when it becomes a focus target.
		blankFavoritesMenuItem1.setRequestFocusEnabled(false);
		blankFavoritesMenuItem1.setVerifyInputWhenFocusTarget(false);

		blankFavoritesMenuItem2.setEnabled(false);
		blankFavoritesMenuItem2.setRequestFocusEnabled(false);
		blankFavoritesMenuItem2.setVerifyInputWhenFocusTarget(false);

		//---- actionPlaceHolder ----
		manageFavoritesActionPlaceHolder.setTextMethod(new JMTextMethod("ManageFavoritesMenuItem"));

		manageFavoritesActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("ManageFavoritesMenuItemToolTip"));

		// The accelerator is Shift plus the platform menu shortcut modifier. Where that modifier
		// is Ctrl, SHIFT_MASK 1 | CTRL_MASK 2 = 3 gives Ctrl+Shift+F; where it is Command, the
		// result is Command+Shift+F. It is put on the action after setAction, so the item picks it
		// up through the property change it listens for.
		manageFavoritesActionPlaceHolder.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F,
			ActionEvent.SHIFT_MASK | Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

		// The same scheme applies with A, so Add Favorite is Shift plus the shortcut modifier plus
		// A.
		addFavoriteActionPlaceHolder.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A,
			ActionEvent.SHIFT_MASK | Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		addFavoriteActionPlaceHolder.setName("#Add Favorite...#");

		addFavoriteActionPlaceHolder.setTextMethod(new JMTextMethod("AddFavoriteMenuItem"));

		addFavoriteActionPlaceHolder.setToolTipTextMethod(new JMTextMethod("AddFavoriteMenuItemToolTip"));

		// Localized texts of the menu and its items
		favoritesMenuTitle.setObject(this);
		// JMenu inherits setLabel from AbstractButton, where it sets the same text as setText.
		// This entry therefore targets the title given above as '#Favorites#'.
		favoritesMenuTitle.setMethod(new JMethod("javax.swing.JMenu", "setLabel"));
		favoritesMenuTitle.setTextMethod(new JMTextMethod("FavoritesMenu"));
		favoritesMenuToolTip.setObject(this);
		favoritesMenuToolTip.setMethod(new JMethod("javax.swing.JMenu", "setToolTipText"));
		favoritesMenuToolTip.setTextMethod(new JMTextMethod("FavoritesMenuToolTip"));
		// The no-favorites item gets both a title key, EmptyFavoritesMenuItem, and a tooltip key.
		// Its tooltip key is reused for both blank items below.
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
