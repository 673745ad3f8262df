/*
 * Builds the File menu from nineteen items, each bound to its own action. Separators group them as
 * save/revert/refresh, upper new/delete, lower insert/add/delete, print this, print, export table,
 * the tab export/import trio, notification refresh, the close items, and exit. The constructor
 * runs initComponents once, and each action is created there and handed out by a getter. Callers
 * can therefore change an action and have its bound item follow, since setAction makes the item
 * take its name and enabled state from the action. At the end, the menu label and the export-tabs
 * and import-tabs actions are registered with text keys.
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.action.file.MJAddLowerAction;
import com.zalralix.client.action.file.MJCloseOtherTabsAction;
import com.zalralix.client.action.file.MJCloseTabAction;
import com.zalralix.client.action.file.MJCloseWindowAction;
import com.zalralix.client.action.file.MJDeleteLowerAction;
import com.zalralix.client.action.file.MJDeleteUpperAction;
import com.zalralix.client.action.file.MJExitAction;
import com.zalralix.client.action.file.MJExportAsTabAction;
import com.zalralix.client.action.file.MJExportTableAction;
import com.zalralix.client.action.file.MJExportTabsAction;
import com.zalralix.client.action.file.MJImportTabsAction;
import com.zalralix.client.action.file.MJInsertLowerAction;
import com.zalralix.client.action.file.MJNewUpperAction;
import com.zalralix.client.action.file.MJPrintAction;
import com.zalralix.client.action.file.MJPrintThisAction;
import com.zalralix.client.action.file.MJRefreshAction;
import com.zalralix.client.action.file.MJRefreshNotificationsAction;
import com.zalralix.client.action.file.MJRevertAction;
import com.zalralix.client.action.file.MJSaveAction;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;
import com.zalralix.util.menu.MJLazyCleanupMenu;

import javax.swing.JMenuItem;

public class JFileMenu extends MJLazyCleanupMenu {
	/**
	 * Items and actions are held in separate fields and paired only by the setAction calls in
	 * initComponents.
	 */
	private JMenuItem saveMenuItem;
	private JMenuItem revertMenuItem;
	private JMenuItem refreshMenuItem;
	private JMenuItem newUpperMenuItem;
	private JMenuItem deleteUpperMenuItem;
	private JMenuItem insertLowerMenuItem;
	private JMenuItem addLowerMenuItem;
	private JMenuItem deleteLowerMenuItem;
	private JMenuItem printThisMenuItem;
	private JMenuItem printMenuItem;
	private JMenuItem exportTableMenuItem;
	private JMenuItem exportTabsMenuItem;
	private JMenuItem exportAsTabsMenuItem;
	private JMenuItem importTabsMenuItem;
	private JMenuItem refreshNotificationsMenuItem;
	private JMenuItem closeTabMenuItem;
	private JMenuItem closeOtherTabsMenuItem;
	private JMenuItem closeWindowMenuItem;
	private JMenuItem exitMenuItem;
	/**
	 * Each action field is the single instance bound to its item; with no setters, the pairing is
	 * fixed once construction ends.
	 */
	private MJSaveAction saveAction;
	private MJRevertAction revertAction;
	private MJNewUpperAction newUpperAction;
	private MJDeleteUpperAction deleteUpperAction;
	private MJInsertLowerAction insertLowerAction;
	private MJAddLowerAction addLowerAction;
	private MJDeleteLowerAction deleteLowerAction;
	private MJPrintThisAction printThisAction;
	private MJPrintAction printAction;
	private MJExportTableAction exportTableAction;
	private MJRefreshNotificationsAction refreshNotificationsAction;
	private MJRefreshAction refreshAction;
	private MJCloseTabAction closeTabAction;
	private MJCloseWindowAction closeWindowAction;
	private MJExitAction exitAction;
	/**
	 * This field keeps the JDictionary that ties this menu's label to the key FileMenu referenced
	 * by the menu for its lifetime.
	 */
	private JDictionary fileMenuName;
	private MJExportTabsAction exportTabsAction;
	private MJImportTabsAction importTabsAction;
	private MJExportAsTabAction exportAsTabAction;
	private MJCloseOtherTabsAction closeOtherTabsAction;

	public JFileMenu() {
		initComponents();
	}

	/**
	 * Returns the same instance bound to the Save item, so state set on it shows on that item.
	 */
	public MJSaveAction getSaveAction() {
		return saveAction;
	}

	public MJRevertAction getRevertAction() {
		return revertAction;
	}

	public MJNewUpperAction getNewUpperAction() {
		return newUpperAction;
	}

	public MJDeleteUpperAction getDeleteUpperAction() {
		return deleteUpperAction;
	}

	public MJInsertLowerAction getInsertLowerAction() {
		return insertLowerAction;
	}

	public MJAddLowerAction getAddLowerAction() {
		return addLowerAction;
	}

	public MJDeleteLowerAction getDeleteLowerAction() {
		return deleteLowerAction;
	}

	public MJPrintThisAction getPrintThisAction() {
		return printThisAction;
	}

	public MJPrintAction getPrintAction() {
		return printAction;
	}

	public MJExportTableAction getExportTableAction() {
		return exportTableAction;
	}

	public MJRefreshNotificationsAction getRefreshNotificationsAction() {
		return refreshNotificationsAction;
	}

	public MJRefreshAction getRefreshAction() {
		return refreshAction;
	}

	public MJCloseTabAction getCloseTabAction() {
		return closeTabAction;
	}

	public MJCloseWindowAction getCloseWindowAction() {
		return closeWindowAction;
	}

	public MJExitAction getExitAction() {
		return exitAction;
	}

	/**
	 * The exit item is the only item this class exposes; all others are reached through their
	 * actions.
	 */
	public JMenuItem getExitMenuItem() {
		return exitMenuItem;
	}

	public MJExportTabsAction getExportTabsAction() {
		return exportTabsAction;
	}

	public MJImportTabsAction getImportTabsAction() {
		return importTabsAction;
	}

	public MJExportAsTabAction getExportAsTabAction() {
		return exportAsTabAction;
	}

	public MJCloseOtherTabsAction getCloseOtherTabsAction() {
		return closeOtherTabsAction;
	}

	/**
	 * Creates all items and actions first, then fills the menu top to bottom, then attaches text
	 * keys. The order of the add and addSeparator calls below is therefore the on-screen order.
	 */
	private void initComponents() {
		saveMenuItem = new JMenuItem();
		revertMenuItem = new JMenuItem();
		refreshMenuItem = new JMenuItem();
		newUpperMenuItem = new JMenuItem();
		deleteUpperMenuItem = new JMenuItem();
		insertLowerMenuItem = new JMenuItem();
		addLowerMenuItem = new JMenuItem();
		deleteLowerMenuItem = new JMenuItem();
		printThisMenuItem = new JMenuItem();
		printMenuItem = new JMenuItem();
		exportTableMenuItem = new JMenuItem();
		exportTabsMenuItem = new JMenuItem();
		exportAsTabsMenuItem = new JMenuItem();
		importTabsMenuItem = new JMenuItem();
		refreshNotificationsMenuItem = new JMenuItem();
		closeTabMenuItem = new JMenuItem();
		closeOtherTabsMenuItem = new JMenuItem();
		closeWindowMenuItem = new JMenuItem();
		exitMenuItem = new JMenuItem();
		saveAction = new MJSaveAction();
		revertAction = new MJRevertAction();
		newUpperAction = new MJNewUpperAction();
		deleteUpperAction = new MJDeleteUpperAction();
		insertLowerAction = new MJInsertLowerAction();
		addLowerAction = new MJAddLowerAction();
		deleteLowerAction = new MJDeleteLowerAction();
		printThisAction = new MJPrintThisAction();
		printAction = new MJPrintAction();
		exportTableAction = new MJExportTableAction();
		refreshNotificationsAction = new MJRefreshNotificationsAction();
		refreshAction = new MJRefreshAction();
		closeTabAction = new MJCloseTabAction();
		closeWindowAction = new MJCloseWindowAction();
		exitAction = new MJExitAction();
		fileMenuName = new JDictionary();
		exportTabsAction = new MJExportTabsAction();
		importTabsAction = new MJImportTabsAction();
		exportAsTabAction = new MJExportAsTabAction();
		closeOtherTabsAction = new MJCloseOtherTabsAction();

		//======== this ========
		setText("#File#"); //$NON-NLS-1$

		//---- saveMenuItem ----
		saveMenuItem.setText("#Save#"); //$NON-NLS-1$
		// setAction overwrites the hash-wrapped text set just above with the action's NAME value
		// and takes the enabled state from the action, so each setText in this method is replaced
		// by its bound action.
		saveMenuItem.setAction(saveAction);
		add(saveMenuItem);

		//---- revertMenuItem ----
		revertMenuItem.setText("#Revert#"); //$NON-NLS-1$
		revertMenuItem.setAction(revertAction);
		add(revertMenuItem);

		//---- refreshMenuItem ----
		refreshMenuItem.setText("#Refresh#"); //$NON-NLS-1$
		refreshMenuItem.setAction(refreshAction);
		add(refreshMenuItem);
		// Each addSeparator draws a line between the items added before and after it, so moving an
		// item across a group boundary means moving the separator call too.
		addSeparator();

		//---- newUpperMenuItem ----
		newUpperMenuItem.setText("#New <x>#"); //$NON-NLS-1$
		newUpperMenuItem.setAction(newUpperAction);
		add(newUpperMenuItem);

		//---- deleteUpperMenuItem ----
		deleteUpperMenuItem.setText("#Delete <x>#"); //$NON-NLS-1$
		deleteUpperMenuItem.setAction(deleteUpperAction);
		add(deleteUpperMenuItem);
		addSeparator();

		//---- insertLowerMenuItem ----
		insertLowerMenuItem.setText("#Insert <x>#"); //$NON-NLS-1$
		insertLowerMenuItem.setAction(insertLowerAction);
		add(insertLowerMenuItem);

		//---- addLowerMenuItem ----
		addLowerMenuItem.setText("#Add <x>#"); //$NON-NLS-1$
		addLowerMenuItem.setAction(addLowerAction);
		add(addLowerMenuItem);

		//---- deleteLowerMenuItem ----
		deleteLowerMenuItem.setText("#Delete <x>#"); //$NON-NLS-1$
		// Its text is identical to the upper delete item's, so once bound, only the actions tell
		// the two items apart.
		deleteLowerMenuItem.setAction(deleteLowerAction);
		add(deleteLowerMenuItem);
		addSeparator();

		//---- printThisMenuItem ----
		printThisMenuItem.setText("#Print This#"); //$NON-NLS-1$
		printThisMenuItem.setAction(printThisAction);
		add(printThisMenuItem);
		addSeparator();

		//---- printMenuItem ----
		printMenuItem.setText("#Print...#"); //$NON-NLS-1$
		printMenuItem.setAction(printAction);
		add(printMenuItem);
		// Print This, Print... and Export Table... each stand alone between separators.
		addSeparator();

		//---- exportTableMenuItem ----
		exportTableMenuItem.setText("#Export Table...#"); //$NON-NLS-1$
		exportTableMenuItem.setAction(exportTableAction);
		add(exportTableMenuItem);
		addSeparator();

		//---- exportTabsMenuItem ----
		exportTabsMenuItem.setAction(exportTabsAction);
		add(exportTabsMenuItem);

		//---- exportAsTabsMenuItem ----
		exportAsTabsMenuItem.setAction(exportAsTabAction);
		add(exportAsTabsMenuItem);

		//---- importTabsMenuItem ----
		importTabsMenuItem.setAction(importTabsAction);
		add(importTabsMenuItem);
		addSeparator();

		//---- refreshNotificationsMenuItem ----
		refreshNotificationsMenuItem.setText("#Refresh Notifications#"); //$NON-NLS-1$
		refreshNotificationsMenuItem.setAction(refreshNotificationsAction);
		add(refreshNotificationsMenuItem);
		addSeparator();

		//---- closeTabMenuItem ----
		closeTabMenuItem.setText("#Close Tab/Empty Tab#"); //$NON-NLS-1$
		closeTabMenuItem.setAction(closeTabAction);
		add(closeTabMenuItem);

		closeOtherTabsMenuItem.setText("#Close Other Tabs#"); //$NON-NLS-1$
		closeOtherTabsMenuItem.setAction(closeOtherTabsAction);
		add(closeOtherTabsMenuItem);

		//---- closeWindowMenuItem ----
		closeWindowMenuItem.setText("#Close Window#"); //$NON-NLS-1$
		closeWindowMenuItem.setAction(closeWindowAction);
		add(closeWindowMenuItem);
		addSeparator();

		//---- exitMenuItem ----
		exitMenuItem.setText("#Exit#"); //$NON-NLS-1$
		// Exit is last and alone after a separator, and getExitMenuItem hands out this same item.
		exitMenuItem.setAction(exitAction);
		add(exitMenuItem);

		//----  Local Dictionary  ----
		fileMenuName.setObject(this);
		fileMenuName.setTextMethod(new JMTextMethod("FileMenu")); //$NON-NLS-1$
		fileMenuName.setMethod(new JMethod("javax.swing.JMenu", "setText")); //$NON-NLS-1$ //$NON-NLS-2$
		// The export-tabs and import-tabs actions each get both a label key and a tooltip key;
		// they are the only actions in this menu given keys.
		exportTabsAction.setTextMethod(new JMTextMethod("ExportTabs")); //$NON-NLS-1$
		exportTabsAction.setToolTipTextMethod(new JMTextMethod("ToolTipExportTabs")); //$NON-NLS-1$
		importTabsAction.setToolTipTextMethod(new JMTextMethod("ToolTipImportTabs")); //$NON-NLS-1$
		importTabsAction.setTextMethod(new JMTextMethod("ImportTabs")); //$NON-NLS-1$
	}
}
