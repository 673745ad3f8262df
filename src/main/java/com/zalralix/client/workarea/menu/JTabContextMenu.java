/*
 * Builds a tab context menu on the MJLazyCleanupMenu base with nine items in four groups split by
 * separators: closing, copy/paste, export/import and split before/after. The items are private and
 * have no getters, so the public surface of the class is the nine
 * JLocalizedAbstractActionPlaceHolder getters, each of which returns the holder an item uses as
 * its action. initComponents runs once from the constructor and binds all items to their holders
 * before any holder receives its key.
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.util.menu.MJLazyCleanupMenu;

import javax.swing.JMenuItem;

/**
 * Context menu for a tab. Every item is bound to its action holder here, and each holder
 * gets a text key.
 */
public class JTabContextMenu extends MJLazyCleanupMenu {

	/**
	 * Items and holders pair one to one, but the two field lists are not in the same order. The
	 * setAction calls in initComponents set the actual mapping.
	 */
	private JMenuItem closeTabMenuItem;
	private JMenuItem closeOtherTabsMenuItem;
	private JMenuItem closeAllTabsMenuItem;
	private JMenuItem copyTabMenuItem;
	private JMenuItem pasteTabMenuItem;
	private JMenuItem exportTabMenuItem;
	private JMenuItem importTabMenuItem;
	private JMenuItem addSplitBeforeTabMenuItem;
	private JMenuItem addSplitAfterTabMenuItem;
	private JLocalizedAbstractActionPlaceHolder closeAllTabsMenuItemPlaceHolder;
	/**
	 * Despite its similar name, this singular-Tab holder backs the Close Tab item and gets the
	 * CloseTab key, while closeAllTabsMenuItemPlaceHolder backs Close All Tabs.
	 */
	private JLocalizedAbstractActionPlaceHolder closeAllTabMenuItemPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder copyTabMenuItemPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder pasteTabMenuItemPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder exportTabMenuItemPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder importTabMenuItemPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder addSplitBeforeMenuItemPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder addSplitAfterMenuItemPlaceHolder;
	private JLocalizedAbstractActionPlaceHolder closeOtherTabsMenuItemPlaceHolder;

	/**
	 * The getters return null until initComponents has run, which is why the constructor calls it
	 * straight after super().
	 */
	public JTabContextMenu() {
		super();
		initComponents();
	}

	/**
	 * Returns the holder behind Close All Tabs, the third item in the menu.
	 */
	public JLocalizedAbstractActionPlaceHolder getCloseAllTabsMenuItemPlaceHolder() {
		return this.closeAllTabsMenuItemPlaceHolder;
	}

	/**
	 * Returns the holder behind the first item, Close Tab, not the Close All Tabs holder.
	 */
	public JLocalizedAbstractActionPlaceHolder getCloseAllTabMenuItemPlaceHolder() {
		return this.closeAllTabMenuItemPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getCopyTabMenuItemPlaceHolder() {
		return this.copyTabMenuItemPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getPasteTabMenuItemPlaceHolder() {
		return this.pasteTabMenuItemPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getExportTabMenuItemPlaceHolder() {
		return this.exportTabMenuItemPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getImportTabMenuItemPlaceHolder() {
		return this.importTabMenuItemPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getAddSplitBeforeMenuItemPlaceHolder() {
		return this.addSplitBeforeMenuItemPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getAddSplitAfterMenuItemPlaceHolder() {
		return this.addSplitAfterMenuItemPlaceHolder;
	}

	public JLocalizedAbstractActionPlaceHolder getCloseOtherTabsMenuItemPlaceHolder() {
		return this.closeOtherTabsMenuItemPlaceHolder;
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		this.closeTabMenuItem = new JMenuItem();
		this.closeOtherTabsMenuItem = new JMenuItem();
		this.closeAllTabsMenuItem = new JMenuItem();
		this.copyTabMenuItem = new JMenuItem();
		this.pasteTabMenuItem = new JMenuItem();
		this.exportTabMenuItem = new JMenuItem();
		this.importTabMenuItem = new JMenuItem();
		this.addSplitBeforeTabMenuItem = new JMenuItem();
		this.addSplitAfterTabMenuItem = new JMenuItem();
		this.closeAllTabsMenuItemPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		this.closeAllTabMenuItemPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		this.copyTabMenuItemPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		this.pasteTabMenuItemPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		this.exportTabMenuItemPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		this.importTabMenuItemPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		this.addSplitBeforeMenuItemPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		this.addSplitAfterMenuItemPlaceHolder = new JLocalizedAbstractActionPlaceHolder();
		this.closeOtherTabsMenuItemPlaceHolder = new JLocalizedAbstractActionPlaceHolder();

		// The menu's own literal text is set here, and unlike the item texts, nothing in this
		// class replaces it afterwards.
		this.setText("#Tab Context Menu#");
		this.closeTabMenuItem.setText("#Close Tab#");
		// Items are bound here while no holder has a key yet; the keys are only assigned at the
		// end, after every item has been added.
		this.closeTabMenuItem.setAction(this.closeAllTabMenuItemPlaceHolder);

		this.add(this.closeTabMenuItem);

		this.closeOtherTabsMenuItem.setText("#Close Other Tabs#");
		this.closeOtherTabsMenuItem.setAction(this.closeOtherTabsMenuItemPlaceHolder);

		this.add(this.closeOtherTabsMenuItem);

		this.closeAllTabsMenuItem.setText("#Close All Tabs#");
		this.closeAllTabsMenuItem.setAction(this.closeAllTabsMenuItemPlaceHolder);

		this.add(this.closeAllTabsMenuItem);

		// This separator closes the group of three closing items. The next two separators split
		// copy/paste from export/import, and export/import from the split commands.
		this.addSeparator();

		// As above, setAction replaces the literal text of this and the following items.
		this.copyTabMenuItem.setText("#Copy#");
		this.copyTabMenuItem.setAction(this.copyTabMenuItemPlaceHolder);

		this.add(this.copyTabMenuItem);

		this.pasteTabMenuItem.setText("#Paste#");
		this.pasteTabMenuItem.setAction(this.pasteTabMenuItemPlaceHolder);

		this.add(this.pasteTabMenuItem);

		this.addSeparator();

		this.exportTabMenuItem.setText("#Export Tab...#");
		this.exportTabMenuItem.setAction(this.exportTabMenuItemPlaceHolder);

		this.add(this.exportTabMenuItem);

		this.importTabMenuItem.setText("#Import Tab...#");
		this.importTabMenuItem.setAction(this.importTabMenuItemPlaceHolder);

		this.add(this.importTabMenuItem);

		this.addSeparator();

		this.addSplitBeforeTabMenuItem.setText("#Add Split Before Tab#");
		this.addSplitBeforeTabMenuItem.setAction(this.addSplitBeforeMenuItemPlaceHolder);

		this.add(this.addSplitBeforeTabMenuItem);

		this.addSplitAfterTabMenuItem.setText("#Add Split After Tab#");
		this.addSplitAfterTabMenuItem.setAction(this.addSplitAfterMenuItemPlaceHolder);

		this.add(this.addSplitAfterTabMenuItem);

		// Each key is set only after its holder is attached to an item. A JMenuItem listens to its
		// action's property changes, so if a holder changes its NAME when it receives a key, the
		// item's label follows.
		this.closeAllTabsMenuItemPlaceHolder.setTextMethod(new JMTextMethod("CloseAllTabs"));

		this.closeAllTabMenuItemPlaceHolder.setTextMethod(new JMTextMethod("CloseTab"));

		this.copyTabMenuItemPlaceHolder.setTextMethod(new JMTextMethod("CopyMenu"));

		this.pasteTabMenuItemPlaceHolder.setTextMethod(new JMTextMethod("PasteMenu"));

		this.exportTabMenuItemPlaceHolder.setTextMethod(new JMTextMethod("ExportTab"));

		this.importTabMenuItemPlaceHolder.setTextMethod(new JMTextMethod("ImportTab"));

		this.addSplitBeforeMenuItemPlaceHolder.setTextMethod(new JMTextMethod("AddSplitBeforeTab"));

		this.addSplitAfterMenuItemPlaceHolder.setTextMethod(new JMTextMethod("AddSplitAfterTab"));

		// The Close Other Tabs holder gets its key last even though its item is second in the
		// menu, so the order of the keys does not follow the menu order.
		this.closeOtherTabsMenuItemPlaceHolder.setTextMethod(new JMTextMethod("CloseOtherTabs"));
	}//GEN-END:initComponents
}
