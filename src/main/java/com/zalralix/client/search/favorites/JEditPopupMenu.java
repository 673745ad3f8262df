/*
 * Builds an edit popup holding six plain menu items in a fixed order: Undo/Redo, a separator, Cut,
 * Copy and Paste, another separator, then Delete and Select All. The constructor runs
 * initComponents once. It creates each item, gives it an initial '#...#' text and adds it, then
 * configures one JDictionary per item with that item, the JMenuItem setText method and a text key.
 * No item gets a listener or action here, so code that owns the popup reaches the items through
 * the getters to wire their behavior.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/*
Contains items for Undo/Redo plus cut, copy, paste, delete and select all.
 */

public class JEditPopupMenu extends JPopupMenu {

	/**
	 * Each item field is assigned once in initComponents and returned unchanged by its getter. The
	 * same instance is also the target object of the matching dictionary below.
	 */
	private JMenuItem undoRedoMenuItem;
	private JMenuItem cutMenuItem;
	private JMenuItem copyMenuItem;
	private JMenuItem pasteMenuItem;
	private JMenuItem deleteMenuItem;
	private JMenuItem selectAllMenuItem;
	/**
	 * One dictionary per item, each private with no getter; for example, cutMenuItemDictionary
	 * holds cutMenuItem, JMenuItem.setText and the key CutMenu.
	 */
	private JDictionary undoRedoMenuItemDictionary;
	private JDictionary cutMenuItemDictionary;
	private JDictionary copyMenuItemDictionary;
	private JDictionary pasteMenuItemDictionary;
	private JDictionary deleteMenuItemDictionary;
	private JDictionary selectAllMenuItemDictionary;

	//
	// Constructor
	//

	public JEditPopupMenu() {
		// initComponents is the only place any field is assigned, so every getter returns a
		// non-null item once construction has finished.
		initComponents();
	}

	//
	// Public methods
	//

	public JMenuItem getCutMenuItem() {
		return cutMenuItem;
	}

	public JMenuItem getCopyMenuItem() {
		return copyMenuItem;
	}

	public JMenuItem getPasteMenuItem() {
		return pasteMenuItem;
	}

	public JMenuItem getDeleteMenuItem() {
		return deleteMenuItem;
	}

	public JMenuItem getSelectAllMenuItem() {
		return selectAllMenuItem;
	}

	public JMenuItem getUndoRedoMenuItem() {
		return undoRedoMenuItem;
	}

	//
	// GUI initialization
	//

	private void initComponents() {
		// undoRedoMenuItem
		undoRedoMenuItem = new JMenuItem();
		// cutMenuItem
		cutMenuItem = new JMenuItem();
		// copyMenuItem
		copyMenuItem = new JMenuItem();
		// pasteMenuItem
		pasteMenuItem = new JMenuItem();
		// deleteMenuItem
		deleteMenuItem = new JMenuItem();
		// selectAllMenuItem
		selectAllMenuItem = new JMenuItem();
		// undoRedoMenuItemDictionary
		undoRedoMenuItemDictionary = new JDictionary();
		// cutMenuItemDictionary
		cutMenuItemDictionary = new JDictionary();
		// copyMenuItemDictionary
		copyMenuItemDictionary = new JDictionary();
		// pasteMenuItemDictionary
		pasteMenuItemDictionary = new JDictionary();
		// deleteMenuItemDictionary
		deleteMenuItemDictionary = new JDictionary();
		// selectAllMenuItemDictionary
		selectAllMenuItemDictionary = new JDictionary();

		// undoRedoMenuItem
		undoRedoMenuItem.setText("#Undo/Redo#");
		// Children show in the order they are added, so Undo/Redo is the first entry of the popup.
		add(undoRedoMenuItem);

		// This separator divides the undo entry from the clipboard group of Cut, Copy and Paste.
		addSeparator();

		// cutMenuItem
		cutMenuItem.setText("#Cut#");
		add(cutMenuItem);

		// copyMenuItem
		copyMenuItem.setText("#Copy#");
		add(copyMenuItem);

		// pasteMenuItem
		pasteMenuItem.setText("#Paste#");
		add(pasteMenuItem);

		// This second separator divides Delete and Select All from the clipboard group.
		addSeparator();

		// deleteMenuItem
		deleteMenuItem.setText("#Delete#");
		add(deleteMenuItem);

		// selectAllMenuItem
		selectAllMenuItem.setText("#Select All#");
		add(selectAllMenuItem);


		// Localized texts of the menu items
		undoRedoMenuItemDictionary.setObject(undoRedoMenuItem);
		// Every dictionary is filled the same way: target component, then the method named by
		// class and method name, then the text key. Undo/Redo uses the key UndoMenu, and each of
		// the others uses its action name followed by Menu.
		undoRedoMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
		undoRedoMenuItemDictionary.setTextMethod(new JMTextMethod("UndoMenu"));
		cutMenuItemDictionary.setObject(cutMenuItem);
		cutMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
		cutMenuItemDictionary.setTextMethod(new JMTextMethod("CutMenu"));
		copyMenuItemDictionary.setObject(copyMenuItem);
		copyMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
		copyMenuItemDictionary.setTextMethod(new JMTextMethod("CopyMenu"));
		pasteMenuItemDictionary.setObject(pasteMenuItem);
		pasteMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
		pasteMenuItemDictionary.setTextMethod(new JMTextMethod("PasteMenu"));
		deleteMenuItemDictionary.setObject(deleteMenuItem);
		deleteMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
		deleteMenuItemDictionary.setTextMethod(new JMTextMethod("DeleteMenu"));
		selectAllMenuItemDictionary.setObject(selectAllMenuItem);
		selectAllMenuItemDictionary.setMethod(new JMethod("javax.swing.JMenuItem", "setText"));
		selectAllMenuItemDictionary.setTextMethod(new JMTextMethod("SelectAllMenu"));
	}

}
