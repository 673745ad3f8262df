/*
 * Builds the Edit menu from eight items, each bound to its own action created here: undo/redo,
 * then cut/copy/paste/delete, then select all, then preferences, with separators between the
 * groups. The constructor runs initComponents once, so every getter returns a non-null object
 * afterwards. Callers steer the items through the actions the getters return, because an item
 * bound with setAction takes its name and enabled state from its action. The menu's own label is
 * registered with a JDictionary under the key EditMenu, and the preferences action gets the key
 * PrefMenuItem.
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.action.edit.MJCopyAction;
import com.zalralix.client.action.edit.MJCutAction;
import com.zalralix.client.action.edit.MJDeleteAction;
import com.zalralix.client.action.edit.MJPasteAction;
import com.zalralix.client.action.edit.MJPreferencesAction;
import com.zalralix.client.action.edit.MJRedoAction;
import com.zalralix.client.action.edit.MJSelectAllAction;
import com.zalralix.client.action.edit.MJUndoAction;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.util.menu.MJLazyCleanupMenu;

import javax.swing.JMenuItem;

public class JEditMenu extends MJLazyCleanupMenu {
	private JMenuItem undoMenuItem;
	private JMenuItem redoMenuItem;
	private JMenuItem cutMenuItem;
	private JMenuItem copyMenuItem;
	private JMenuItem pasteMenuItem;
	private JMenuItem deleteMenuItem;
	private JMenuItem selectAllMenuItem;
	private JMenuItem preferencesMenuItem;
	/**
	 * Each action field holds the one instance bound to its item. With no setters, that pairing
	 * stays fixed after construction.
	 */
	private MJCopyAction copyAction;
	private MJCutAction cutAction;
	private MJDeleteAction deleteAction;
	private MJPasteAction pasteAction;
	private MJPreferencesAction preferencesAction;
	private MJRedoAction redoAction;
	private MJSelectAllAction selectAllAction;
	private MJUndoAction undoAction;
	private JDictionary editMenuName;

	public JEditMenu() {
		initComponents();
	}

	public MJCopyAction getCopyAction() {
		return copyAction;
	}

	public MJCutAction getCutAction() {
		return cutAction;
	}

	public MJDeleteAction getDeleteAction() {
		return deleteAction;
	}

	public MJPasteAction getPasteAction() {
		return pasteAction;
	}

	public MJPreferencesAction getPreferencesAction() {
		return preferencesAction;
	}

	public MJRedoAction getRedoAction() {
		return redoAction;
	}

	public MJSelectAllAction getSelectAllAction() {
		return selectAllAction;
	}

	public MJUndoAction getUndoAction() {
		return undoAction;
	}

	/**
	 * This is the only item exposed directly; the others are reached only through their actions.
	 */
	public JMenuItem getPreferencesMenuItem() {
		return preferencesMenuItem;
	}

	private void initComponents() {
		undoMenuItem = new JMenuItem();
		redoMenuItem = new JMenuItem();
		cutMenuItem = new JMenuItem();
		copyMenuItem = new JMenuItem();
		pasteMenuItem = new JMenuItem();
		deleteMenuItem = new JMenuItem();
		selectAllMenuItem = new JMenuItem();
		preferencesMenuItem = new JMenuItem();
		copyAction = new MJCopyAction();
		cutAction = new MJCutAction();
		deleteAction = new MJDeleteAction();
		pasteAction = new MJPasteAction();
		preferencesAction = new MJPreferencesAction();
		redoAction = new MJRedoAction();
		selectAllAction = new MJSelectAllAction();
		undoAction = new MJUndoAction();
		editMenuName = new JDictionary();

		//======== this ========
		setText("#Edit#"); //$NON-NLS-1$
		// E is this menu's keyboard mnemonic; none of the other menus in this package set one.
		setMnemonic('E');

		//---- undoMenuItem ----
		undoMenuItem.setText("#Undo#"); //$NON-NLS-1$
		// setAction replaces the hash-wrapped text set just above with the action's NAME value and
		// ties the item's enabled state to the action, so the visible label comes from the action.
		undoMenuItem.setAction(undoAction);
		add(undoMenuItem);

		//---- redoMenuItem ----
		redoMenuItem.setText("#Redo#"); //$NON-NLS-1$
		redoMenuItem.setAction(redoAction);
		add(redoMenuItem);
		// The separators split the menu into history, clipboard, selection and settings groups.
		addSeparator();

		//---- cutMenuItem ----
		cutMenuItem.setText("#Cut#"); //$NON-NLS-1$
		cutMenuItem.setAction(cutAction);
		add(cutMenuItem);

		//---- copyMenuItem ----
		copyMenuItem.setText("#Copy#"); //$NON-NLS-1$
		copyMenuItem.setAction(copyAction);
		add(copyMenuItem);

		//---- pasteMenuItem ----
		pasteMenuItem.setText("#Paste#"); //$NON-NLS-1$
		pasteMenuItem.setAction(pasteAction);
		add(pasteMenuItem);

		//---- deleteMenuItem ----
		deleteMenuItem.setText("#Delete#"); //$NON-NLS-1$
		deleteMenuItem.setAction(deleteAction);
		add(deleteMenuItem);
		addSeparator();

		//---- selectAllMenuItem ----
		selectAllMenuItem.setText("#Select All#"); //$NON-NLS-1$
		selectAllMenuItem.setAction(selectAllAction);
		add(selectAllMenuItem);
		addSeparator();

		//---- preferencesMenuItem ----
		preferencesMenuItem.setText("#Preferences...#"); //$NON-NLS-1$
		preferencesMenuItem.setAction(preferencesAction);
		add(preferencesMenuItem);

		//----  Local Dictionary  ----
		preferencesAction.setTextMethod(new JMTextMethod("PrefMenuItem")); //$NON-NLS-1$
		editMenuName.setObject(this);
		// JMethod receives the class name and method name as strings, naming the setText inherited
		// from JMenu as the call for the object registered above.
		editMenuName.setMethod(new JMethod("javax.swing.JMenu", "setText")); //$NON-NLS-1$ //$NON-NLS-2$
		editMenuName.setTextMethod(new JMTextMethod("EditMenu")); //$NON-NLS-1$
	}
}
