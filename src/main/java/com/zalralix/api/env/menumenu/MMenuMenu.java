/*
 * Holds a parsed menu tree: a list of top-level menu items and a separate list of menus. Each menu
 * owns its own items, which may be dialog, graph, program or line entries, or nested menus. Every
 * append goes through MenuItems.add, which has the item register its name in a static set, and
 * only DialogEntry adds anything to it. isDialog consults that set, while getDialogEntry walks the
 * item tree depth-first with a case-insensitive match.
 */
package com.zalralix.api.env.menumenu;

import com.zalralix.util.MStringUtil;

import java.util.ArrayList;
import java.util.HashSet;

public final class MMenuMenu {

	private final MenuItems menuItems;
	private final Menus menus;

	public MenuItems getMenuItems() {
		return this.menuItems;
	}

	public Menus getMenus() {
		return this.menus;
	}

	/**
	 * Shared by every MMenuMenu: names added while building any instance stay here, so isDialog
	 * answers from all trees built so far, not just this one.
	 */
	private static HashSet<String> dialogNames = new HashSet<>();

	public static MMenuMenu createEmptyMenuMenu() {
		return new MMenuMenu(new MenuItems(), new Menus());
	}

	MMenuMenu(final MenuItems menuItems, final Menus menus) {
		this.menuItems = menuItems;
		this.menus = menus;
	}

	public boolean isDialog(final String name) {
		// Lowercased with the same helper that DialogEntry.addName uses, so a stored "Settings"
		// and a query "SETTINGS" map to the same key.
		return dialogNames.contains(MStringUtil.cachedToDanishLowerCase(name));
	}

	public static final class DialogEntryNotFoundException extends Exception {
		DialogEntryNotFoundException() {
		}
	}

	/**
	 * Searches only the top-level item tree, not the menus list, and throws if no entry matches.
	 */
	public DialogEntry getDialogEntry(final String name) throws DialogEntryNotFoundException {
		final DialogEntry de = getDialogEntry(name, this.menuItems);
		if (de != null) return de;
		throw new DialogEntryNotFoundException();
	}

	/**
	 * Never returns null: a match is copied through getAllowAll, and a miss yields a fresh entry
	 * for the given name with systemTrayDefault false.
	 */
	public DialogEntry getAllowAllDialogEntry(final String name) {
		final DialogEntry de = getDialogEntry(name, this.menuItems);
		if (de != null) return de.getAllowAll();
		return DialogEntry.getAllowAll(name, false);
	}

	/**
	 * Depth-first in item order: the loop condition stops at the first hit, and a submenu that
	 * finds nothing returns null so the scan resumes. With items [Menu A containing dialog "x",
	 * dialog "X"], a lookup of "x" returns the entry inside A.
	 */
	private DialogEntry getDialogEntry(final String name, final MenuItems mi) {
		DialogEntry result = null;
		final int n = mi.getMenuItemCount();
		for (int i = 0; i < n && result == null; i++) {
			final MenuItem item = mi.getMenuItem(i);
			if (item instanceof DialogEntry) {
				final DialogEntry e = (DialogEntry)item;
				if (name.equalsIgnoreCase(e.getName())) result = e;
			} else if (item instanceof Menu) {
				result = getDialogEntry(name, ((Menu)item).getMenuItems());
			}
		}
		return result;
	}

	public static final class MenuItems {

		private final ArrayList<MenuItem> menuItemList = new ArrayList<>();

		void add(final MenuItem menuItem) {
			this.menuItemList.add(menuItem);
			// Called for every item, but only DialogEntry records anything; Menu's hook is empty,
			// so a submenu's dialogs are recorded when they are appended to that submenu's own
			// list.
			menuItem.addName(dialogNames);
		}

		public int getMenuItemCount() {
			return this.menuItemList.size();
		}

		public MenuItem getMenuItem(final int index) {
			return this.menuItemList.get(index);
		}

		/**
		 * Constructs a new empty MenuItems
		 */
		MenuItems() {
		}
	}

	public static final class Menus {

		private final ArrayList<Menu> menuList = new ArrayList<>();

		/**
		 * Unlike MenuItems.add, this registers no names.
		 */
		void add(final Menu menu) {
			this.menuList.add(menu);
		}

		public int getMenuCount() {
			return this.menuList.size();
		}

		public Menu getMenu(final int index) {
			return this.menuList.get(index);
		}

		/**
		 * Constructs a new empty Menus
		 */
		Menus() {
		}
	}

	public static abstract class MenuItem {
		/**
		 * Hook invoked by MenuItems.add; each subclass decides whether to contribute to the shared
		 * set.
		 */
		public abstract void addName(HashSet<String> dialogNames);
	}

	public static abstract class MenuEntry extends MenuItem {}

	public static final class Menu extends MenuItem {

		private final String title;
		private final MenuItems menuItems;

		public String getTitle() {
			return this.title;
		}
		public MenuItems getMenuItems() {
			return this.menuItems;
		}

		@Override
		public void addName(final HashSet<String> dialogNames) {
		}

		/**
		 * Constructs a new Menu
		 */
		Menu(final String title, final MenuItems menuItems) {
			this.title = title;
			this.menuItems = menuItems;
		}
	}

	public static final class DialogEntry extends MenuEntry {

		private final String name;
		private final boolean systemTrayDefault;

		public String getName() {
			return this.name;
		}

		public boolean isSystemTrayDefault() {
			return this.systemTrayDefault;
		}

		public DialogEntry getAllowAll()
		{
			// Returns a new entry with the same name and flag, so the caller gets an object
			// distinct from the one in the tree.
			return new DialogEntry(this.name, this.systemTrayDefault);
		}

		public static DialogEntry getAllowAll(final String name, final boolean systemTrayDefault)
		{
			return new DialogEntry(name, systemTrayDefault);
		}

		@Override
		public void addName(final HashSet<String> dialogNames) {
			// Stores the lowercased form, matching the key that isDialog builds.
			dialogNames.add(MStringUtil.cachedToDanishLowerCase(this.name));
		}

		/**
		 * Constructs a new DialogEntry
		 */
		public DialogEntry(final String name, final boolean systemTrayDefault) {
			this.name = name;
			this.systemTrayDefault = systemTrayDefault;
		}
	}

	public static abstract class GraphEntry extends MenuEntry {
		private final String title;

		public String getTitle() {
			return this.title;
		}

		/**
		 * Constructs a new GraphEntry
		 */
		GraphEntry( final String title) {
			this.title = title;
		}
	}

	public static final class StdGraphEntry extends GraphEntry {

		private final String filename;

		public String getFilename() {
			return this.filename;
		}

		/**
		 * Constructs a new StdGraphEntry
		 */
		StdGraphEntry(final String filename, final String title) {
			super(title);
			this.filename = filename;
		}

		@Override
		public void addName(final HashSet<String> dialogNames) {
		}
	}

	public static final class SpecialGraphEntry extends GraphEntry {

		/**
		 * Constructs a new SpecialGraphEntry
		 */
		SpecialGraphEntry(final String title) {
			super(title);
		}

		@Override
		public void addName(final HashSet<String> dialogNames) {
		}
	}

	public static class ProgramEntry extends MenuEntry {

		private final String title;
		private final String name;

		public String getTitle() {
			return this.title;
		}
		public String getName() {
			return this.name;
		}

		@Override
		public void addName(final HashSet<String> dialogNames) {
		}

		/**
		 * Constructs a new ProgramEntry
		 */
		ProgramEntry(final String name, final String title) {
			this.name = name;
			this.title = title;
		}
	}

	public static final class LineEntry extends MenuEntry {

		@Override
		public void addName(final HashSet<String> dialogNames) {
		}

		/**
		 * Constructs a new LineEntry
		 */
		public LineEntry() {}
	}
}
