/*
 * Builds a Swing search menu of thirteen action-bound items and an empty Favorites submenu, split
 * by separators into groups: each find item on its own, then run/more/clear result, criterion and
 * sort commands, column selection, export and favorites. initComponents runs once from the
 * constructor; it creates one action per item, then for each item sets the literal text, binds the
 * action and adds the item in menu order. Each getter returns the action instance bound to its
 * item, so callers work on the menu through those actions, because the items themselves stay
 * private. A JDictionary binds the menu itself to the Search text key.
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.action.search.MJAddCriterionForFieldAction;
import com.zalralix.client.action.search.MJAddValueAsCriterionAction;
import com.zalralix.client.action.search.MJClearResultAction;
import com.zalralix.client.action.search.MJClearSearchCriteriaAction;
import com.zalralix.client.action.search.MJColumnSelectionAction;
import com.zalralix.client.action.search.MJDoSearchAction;
import com.zalralix.client.action.search.MJExportSearchResultAction;
import com.zalralix.client.action.search.MJFindForeignAction;
import com.zalralix.client.action.search.MJFindPrimaryAction;
import com.zalralix.client.action.search.MJMoreSearchAction;
import com.zalralix.client.action.search.MJSearchCriteriaBuilderAction;
import com.zalralix.client.action.search.MJSortAscendingAction;
import com.zalralix.client.action.search.MJSortDescendingAction;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class JSearchMenu extends JMenu {

	private JMenuItem foreignFindMenuItem;
	private JMenuItem primaryFindMenuItem;
	private JMenuItem doSearchMenuItem;
	private JMenuItem moreSearchMenuItem;
	private JMenuItem clearResultMenuItem;
	private JMenuItem addValueAsCriterionMenuItem;
	private JMenuItem addCriterionForFieldMenuItem;
	private JCheckBoxMenuItem sortAscendingMenuItem;
	private JCheckBoxMenuItem sortDescendingMenuItem;
	private JMenuItem searchCriteriaBuilderMenuItem;
	private JMenuItem clearSearchCriteriaMenuItem;
	private JMenuItem columnSelectionMenuItem;
	private JMenuItem exportSearchResultMenuItem;
	/**
	 * This is the one entry with no action and no getter, and this class puts nothing into it.
	 */
	private JMenu favoritesMenu;
	private MJAddCriterionForFieldAction addCriterionForFieldAction;
	private MJAddValueAsCriterionAction addValueAsCriterionAction;
	private MJClearResultAction clearResultAction;
	private MJColumnSelectionAction columnSelectionAction;
	private MJDoSearchAction doSearchAction;
	private MJExportSearchResultAction exportSearchResultAction;
	private MJFindForeignAction findForeignAction;
	private MJFindPrimaryAction findPrimaryAction;
	private MJMoreSearchAction moreSearchAction;
	private MJSearchCriteriaBuilderAction searchCriteriaBuilderAction;
	private MJSortAscendingAction sortAscendingAction;
	private MJSortDescendingAction sortDescendingAction;
	private MJClearSearchCriteriaAction clearSearchCriteriaAction;
	private JDictionary searchMenuName;

	/**
	 * Every field is assigned inside initComponents, so calling it here, after super(), is what
	 * makes the getters return non-null values.
	 */
	public JSearchMenu() {
		super();
		initComponents();
	}

	/**
	 * Returns the instance bound to its item, not a copy. Items listen to their action's property
	 * changes, so enabling, disabling or renaming this action shows on the menu at once.
	 */
	public MJAddCriterionForFieldAction getAddCriterionForFieldAction() {
		return this.addCriterionForFieldAction;
	}

	public MJAddValueAsCriterionAction getAddValueAsCriterionAction() {
		return this.addValueAsCriterionAction;
	}

	public MJClearResultAction getClearResultAction() {
		return this.clearResultAction;
	}

	public MJColumnSelectionAction getColumnSelectionAction() {
		return this.columnSelectionAction;
	}

	public MJDoSearchAction getDoSearchAction() {
		return this.doSearchAction;
	}

	public MJExportSearchResultAction getExportSearchResultAction() {
		return this.exportSearchResultAction;
	}

	public MJFindForeignAction getFindForeignAction() {
		return this.findForeignAction;
	}

	public MJFindPrimaryAction getFindPrimaryAction() {
		return this.findPrimaryAction;
	}

	public MJMoreSearchAction getMoreSearchAction() {
		return this.moreSearchAction;
	}

	public MJSearchCriteriaBuilderAction getSearchCriteriaBuilderAction() {
		return this.searchCriteriaBuilderAction;
	}

	public MJSortAscendingAction getSortAscendingAction() {
		return this.sortAscendingAction;
	}

	public MJSortDescendingAction getSortDescendingAction() {
		return this.sortDescendingAction;
	}

	public MJClearSearchCriteriaAction getClearSearchCriteriaAction() {
		return this.clearSearchCriteriaAction;
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		this.foreignFindMenuItem = new JMenuItem();
		this.primaryFindMenuItem = new JMenuItem();
		this.doSearchMenuItem = new JMenuItem();
		this.moreSearchMenuItem = new JMenuItem();
		this.clearResultMenuItem = new JMenuItem();
		this.addValueAsCriterionMenuItem = new JMenuItem();
		this.addCriterionForFieldMenuItem = new JMenuItem();
		this.sortAscendingMenuItem = new JCheckBoxMenuItem();
		this.sortDescendingMenuItem = new JCheckBoxMenuItem();
		this.searchCriteriaBuilderMenuItem = new JMenuItem();
		this.clearSearchCriteriaMenuItem = new JMenuItem();
		this.columnSelectionMenuItem = new JMenuItem();
		this.exportSearchResultMenuItem = new JMenuItem();
		this.favoritesMenu = new JMenu();
		// The actions are created before any item is configured, so each setAction call below
		// receives a live instance. Passing null instead would leave an item with no action and
		// clear its text.
		this.addCriterionForFieldAction = new MJAddCriterionForFieldAction();
		this.addValueAsCriterionAction = new MJAddValueAsCriterionAction();
		this.clearResultAction = new MJClearResultAction();
		this.columnSelectionAction = new MJColumnSelectionAction();
		this.doSearchAction = new MJDoSearchAction();
		this.exportSearchResultAction = new MJExportSearchResultAction();
		this.findForeignAction = new MJFindForeignAction();
		this.findPrimaryAction = new MJFindPrimaryAction();
		this.moreSearchAction = new MJMoreSearchAction();
		this.searchCriteriaBuilderAction = new MJSearchCriteriaBuilderAction();
		this.sortAscendingAction = new MJSortAscendingAction();
		this.sortDescendingAction = new MJSortDescendingAction();
		this.clearSearchCriteriaAction = new MJClearSearchCriteriaAction();
		this.searchMenuName = new JDictionary();

		this.setText("#Search#");
		// The setAction call on the next line overwrites this literal with the action's NAME
		// value. The two find items carry identical literals, so they are told apart only by their
		// actions.
		this.foreignFindMenuItem.setText("#Find <x>#");
		this.foreignFindMenuItem.setAction(this.findForeignAction);

		this.add(this.foreignFindMenuItem);

		// Having a separator on each side keeps the foreign and primary find items in groups of
		// their own.
		this.addSeparator();

		this.primaryFindMenuItem.setText("#Find <x>#");
		this.primaryFindMenuItem.setAction(this.findPrimaryAction);

		this.add(this.primaryFindMenuItem);

		this.addSeparator();

		this.doSearchMenuItem.setText("#Do Search#");
		this.doSearchMenuItem.setAction(this.doSearchAction);

		this.add(this.doSearchMenuItem);

		this.moreSearchMenuItem.setText("#More#");
		this.moreSearchMenuItem.setAction(this.moreSearchAction);

		this.add(this.moreSearchMenuItem);

		this.clearResultMenuItem.setText("#Clear Result#");
		this.clearResultMenuItem.setAction(this.clearResultAction);

		this.add(this.clearResultMenuItem);

		this.addSeparator();

		// These six items form the largest group, which runs from adding criteria through the two
		// sort commands to the criteria builder and clearing criteria.
		this.addValueAsCriterionMenuItem.setText("#Add Value as Criterion#");
		this.addValueAsCriterionMenuItem.setAction(this.addValueAsCriterionAction);

		this.add(this.addValueAsCriterionMenuItem);

		this.addCriterionForFieldMenuItem.setText("#Add Criterion for Field#");
		this.addCriterionForFieldMenuItem.setAction(this.addCriterionForFieldAction);

		this.add(this.addCriterionForFieldMenuItem);

		// Sort ascending and sort descending are independent check box items, and no ButtonGroup
		// joins them here. Whether checking one clears the other therefore depends on the
		// SELECTED_KEY values their actions set.
		this.sortAscendingMenuItem.setText("#Sort Ascending#");
		this.sortAscendingMenuItem.setAction(this.sortAscendingAction);

		this.add(this.sortAscendingMenuItem);

		this.sortDescendingMenuItem.setText("#Sort Descending#");
		this.sortDescendingMenuItem.setAction(this.sortDescendingAction);

		this.add(this.sortDescendingMenuItem);

		this.searchCriteriaBuilderMenuItem.setText("#Search Criteria Builder...#");
		this.searchCriteriaBuilderMenuItem.setAction(this.searchCriteriaBuilderAction);

		this.add(this.searchCriteriaBuilderMenuItem);

		this.clearSearchCriteriaMenuItem.setText("#Clear Search Criteria#");
		this.clearSearchCriteriaMenuItem.setAction(this.clearSearchCriteriaAction);

		this.add(this.clearSearchCriteriaMenuItem);

		// Column selection and export each sit alone between separators, and a final separator
		// sets the Favorites submenu apart.
		this.addSeparator();

		this.columnSelectionMenuItem.setText("#Column Selection...#");
		this.columnSelectionMenuItem.setAction(this.columnSelectionAction);

		this.add(this.columnSelectionMenuItem);

		this.addSeparator();

		this.exportSearchResultMenuItem.setText("#Export Result...#");
		this.exportSearchResultMenuItem.setAction(this.exportSearchResultAction);

		this.add(this.exportSearchResultMenuItem);

		this.addSeparator();

		// Unlike the items above, this submenu has no action, so its literal text is not replaced
		// here.
		this.favoritesMenu.setText("#Favorites#");

		this.add(this.favoritesMenu);

		// The binding records this menu, a JMethod naming JMenu.setText and the Search key. The
		// class keeps the binding in a field and never reads it back.
		this.searchMenuName.setObject(this);
		this.searchMenuName.setMethod(new JMethod("javax.swing.JMenu", "setText"));
		this.searchMenuName.setTextMethod(new JMTextMethod("Search"));
	}//GEN-END:initComponents
}
