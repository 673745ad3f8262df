/*
 * Builds a Swing navigation menu with two groups of four first/previous/next/last items on either
 * side of an autopilot check box, followed by two submenus. Each item gets its own action
 * instance, created in initComponents, and the getters hand out those same instances, so a caller
 * that changes an action's state changes the item bound to it. Three JDictionary bindings tie the
 * menu and both submenus to a text key, a target object and a JMethod naming JMenu.setText, and
 * the class never reads them back. All of this work happens once, from the constructor.
 */
package com.zalralix.client.workarea.menu;

import com.zalralix.client.action.navigate.MJAutopilotAction;
import com.zalralix.client.action.navigate.MJFirstLowerAction;
import com.zalralix.client.action.navigate.MJFirstUpperAction;
import com.zalralix.client.action.navigate.MJLastLowerAction;
import com.zalralix.client.action.navigate.MJLastUpperAction;
import com.zalralix.client.action.navigate.MJNextLowerAction;
import com.zalralix.client.action.navigate.MJNextUpperAction;
import com.zalralix.client.action.navigate.MJPreviousLowerAction;
import com.zalralix.client.action.navigate.MJPreviousUpperAction;
import com.zalralix.client.local.JDictionary;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.client.local.JMethod;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class JNavigateMenu extends JMenu {

	private JMenuItem firstUpperMenuItem;
	private JMenuItem previousUpperMenuItem;
	private JMenuItem nextUpperMenuItem;
	private JMenuItem lastUpperMenuItem;
	private JCheckBoxMenuItem autoPilotMenuItem;
	private JMenuItem firstLowerMenuItem;
	private JMenuItem previousLowerMenuItem;
	private JMenuItem nextLowerMenuItem;
	private JMenuItem lastLowerMenuItem;
	private JMenu relatedWindowsMenuItem;
	private JMenu fieldRelatedWindowsMenuItem;
	private MJFirstLowerAction firstLowerAction;
	private MJFirstUpperAction firstUpperAction;
	private MJLastLowerAction lastLowerAction;
	private MJLastUpperAction lastUpperAction;
	private MJPreviousLowerAction previousLowerAction;
	private MJPreviousUpperAction previousUpperAction;
	private MJNextUpperAction nextUpperAction;
	private MJNextLowerAction nextLowerAction;
	private MJAutopilotAction autopilotAction;
	private JDictionary navigateMenuName;
	private JDictionary relatedWindowsMenuName;
	private JDictionary fieldRelatedWindowsMenuName;

	/**
	 * initComponents must run here, after super(), because every getter below returns a field that
	 * stays null until it has run.
	 */
	public JNavigateMenu() {
		super();
		initComponents();
	}

	/**
	 * Returns the action already bound to the first-lower item, not a copy. A JMenuItem listens to
	 * its action's property changes, so disabling this action also disables that item.
	 */
	public MJFirstLowerAction getFirstLowerAction() {
		return this.firstLowerAction;
	}

	public MJFirstUpperAction getFirstUpperAction() {
		return this.firstUpperAction;
	}

	public MJLastLowerAction getLastLowerAction() {
		return this.lastLowerAction;
	}

	public MJLastUpperAction getLastUpperAction() {
		return this.lastUpperAction;
	}

	public MJPreviousLowerAction getPreviousLowerAction() {
		return this.previousLowerAction;
	}

	public MJPreviousUpperAction getPreviousUpperAction() {
		return this.previousUpperAction;
	}

	public MJNextUpperAction getNextUpperAction() {
		return this.nextUpperAction;
	}

	public MJNextLowerAction getNextLowerAction() {
		return this.nextLowerAction;
	}

	/**
	 * Returns the submenu itself so that callers can fill it; this class adds no entries to it.
	 */
	public JMenu getRelatedWindowsMenuItem() {
		return this.relatedWindowsMenuItem;
	}

	/**
	 * Like the related-windows submenu, it is returned with no entries, because this class adds
	 * none.
	 */
	public JMenu getFieldRelatedWindowsMenuItem() {
		return this.fieldRelatedWindowsMenuItem;
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		this.firstUpperMenuItem = new JMenuItem();
		this.previousUpperMenuItem = new JMenuItem();
		this.nextUpperMenuItem = new JMenuItem();
		this.lastUpperMenuItem = new JMenuItem();
		this.autoPilotMenuItem = new JCheckBoxMenuItem();
		this.firstLowerMenuItem = new JMenuItem();
		this.previousLowerMenuItem = new JMenuItem();
		this.nextLowerMenuItem = new JMenuItem();
		this.lastLowerMenuItem = new JMenuItem();
		this.relatedWindowsMenuItem = new JMenu();
		this.fieldRelatedWindowsMenuItem = new JMenu();
		// Each of the nine actions is a separate instance for one item, and the autopilot action
		// is the only one with no getter. The actions are created before any item is configured,
		// so every setAction call below receives a live instance and not null.
		this.firstLowerAction = new MJFirstLowerAction();
		this.firstUpperAction = new MJFirstUpperAction();
		this.lastLowerAction = new MJLastLowerAction();
		this.lastUpperAction = new MJLastUpperAction();
		this.previousLowerAction = new MJPreviousLowerAction();
		this.previousUpperAction = new MJPreviousUpperAction();
		this.nextUpperAction = new MJNextUpperAction();
		this.nextLowerAction = new MJNextLowerAction();
		this.autopilotAction = new MJAutopilotAction();
		this.navigateMenuName = new JDictionary();
		this.relatedWindowsMenuName = new JDictionary();
		this.fieldRelatedWindowsMenuName = new JDictionary();

		this.setText("#Navigate#");
		// The setAction call on the next line replaces this literal with the action's NAME value,
		// as JMenuItem does whenever an action is set. The visible label of every item in this
		// menu therefore comes from its action.
		this.firstUpperMenuItem.setText("#First <x>#");
		this.firstUpperMenuItem.setAction(this.firstUpperAction);

		this.add(this.firstUpperMenuItem);

		this.previousUpperMenuItem.setText("#Previous <x>#");
		this.previousUpperMenuItem.setAction(this.previousUpperAction);

		this.add(this.previousUpperMenuItem);

		this.nextUpperMenuItem.setText("#Next <x>#");
		this.nextUpperMenuItem.setAction(this.nextUpperAction);

		this.add(this.nextUpperMenuItem);

		this.lastUpperMenuItem.setText("#Last <x>#");
		this.lastUpperMenuItem.setAction(this.lastUpperAction);

		this.add(this.lastUpperMenuItem);

		// The three separators split the menu into the four upper items, the autopilot check box,
		// the four lower items and, last, the two submenus.
		this.addSeparator();

		this.autoPilotMenuItem.setText("#Autopilot#");
		// Because this is a JCheckBoxMenuItem, its checked state also follows the action's
		// SELECTED_KEY value when the action sets one.
		this.autoPilotMenuItem.setAction(this.autopilotAction);

		this.add(this.autoPilotMenuItem);

		this.addSeparator();

		this.firstLowerMenuItem.setText("#First <x>#");
		this.firstLowerMenuItem.setAction(this.firstLowerAction);

		this.add(this.firstLowerMenuItem);

		this.previousLowerMenuItem.setText("#Previous <x>#");
		this.previousLowerMenuItem.setAction(this.previousLowerAction);

		this.add(this.previousLowerMenuItem);

		this.nextLowerMenuItem.setText("#Next <x>#");
		this.nextLowerMenuItem.setAction(this.nextLowerAction);

		this.add(this.nextLowerMenuItem);

		this.lastLowerMenuItem.setText("#Last <x>#");
		this.lastLowerMenuItem.setAction(this.lastLowerAction);

		this.add(this.lastLowerMenuItem);

		this.addSeparator();

		// This submenu gets no literal text here, so the relatedWindowsMenuName binding below is
		// the only text source this class sets up for it.
		this.relatedWindowsMenuItem.setSelectedIcon(null);

		this.add(this.relatedWindowsMenuItem);

		this.fieldRelatedWindowsMenuItem.setText("#Related Windows (<x>)#");

		this.add(this.fieldRelatedWindowsMenuItem);

		this.navigateMenuName.setObject(this);
		this.navigateMenuName.setMethod(new JMethod("javax.swing.JMenu", "setText"));
		this.navigateMenuName.setTextMethod(new JMTextMethod("FindMenu0"));
		// Only this one of the three bindings turns on ampersand stripping; the two submenu
		// bindings keep JDictionary's default.
		this.navigateMenuName.setStripAmpersands(true);

		// The submenu bindings use the same JMethod descriptor as the menu binding and differ from
		// it only in the target object and the key.
		this.relatedWindowsMenuName.setObject(this.relatedWindowsMenuItem);
		this.relatedWindowsMenuName.setMethod(new JMethod("javax.swing.JMenu", "setText"));
		this.relatedWindowsMenuName.setTextMethod(new JMTextMethod("RelatedWindows"));

		this.fieldRelatedWindowsMenuName.setObject(this.fieldRelatedWindowsMenuItem);
		this.fieldRelatedWindowsMenuName.setMethod(new JMethod("javax.swing.JMenu", "setText"));
		this.fieldRelatedWindowsMenuName.setTextMethod(new JMTextMethod("FieldRelatedWindows"));
	}//GEN-END:initComponents
}
