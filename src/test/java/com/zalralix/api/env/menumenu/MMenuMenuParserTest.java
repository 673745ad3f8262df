/*
 * Checks that MMenuMenuParser.parse turns a menu script into top-level items and menus, and that
 * an unclosed SubMenu is a syntax error. Dialog names are matched against a dialog list regardless
 * of case. Lines inside a Menu are tab-indented, SubMenu nests until EndSubMenu, and Dialog, Line,
 * Graph and Program lines each become their own entry type.
 */
package com.zalralix.api.env.menumenu;

import com.zalralix.api.env.MDialogList;
import com.zalralix.util.MParserException;

import java.io.StringReader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MMenuMenuParserTest {

	/**
	 * A dialog list holding Customers and Orders, against which the parser resolves the dialog
	 * names in the script.
	 */
	private static MDialogList dialogList() throws Exception {
		return MDialogList.parse(new StringReader("0\tCustomers\tCustomers\t1\t1\t1\n0\tOrders\tOrders\t1\t1\t1\n"), false);
	}

	@Test
	public void readsItemsMenusSubmenusAndEntries() throws Exception {
		final MMenuMenu mm = MMenuMenuParser.parse(new StringReader(
				"Dialog \"CUSTOMERS\" SystemTray\n"
				+ "Menu \"Sales\"\n"
				+ "\tDialog \"orders\"\n"
				+ "\tLine\n"
				+ "\tSubMenu \"Graphs\"\n"
				+ "\t\tGraph \"sales.grf\" \"Sales per month\"\n"
				+ "\t\tGraph Special \"Overview\"\n"
				+ "\tEndSubMenu\n"
				+ "\tProgram \"calc.exe\" \"Calculator\"\n"
				+ "Menu \"Empty\"\n"), dialogList());

		// Only the Dialog line before the first Menu counts as a top-level item.
		assertEquals(1, mm.getMenuItems().getMenuItemCount());
		final MMenuMenu.DialogEntry top = (MMenuMenu.DialogEntry) mm.getMenuItems().getMenuItem(0);
		// CUSTOMERS in the script comes back with the list's spelling, Customers.
		assertEquals("Customers", top.getName());
		assertTrue(top.isSystemTrayDefault());

		assertEquals(2, mm.getMenus().getMenuCount());
		final MMenuMenu.Menu sales = mm.getMenus().getMenu(0);
		assertEquals("Sales", sales.getTitle());
		final MMenuMenu.MenuItems items = sales.getMenuItems();
		// Dialog, Line, SubMenu and Program make four items; the two graphs inside the submenu are
		// not counted at this level.
		assertEquals(4, items.getMenuItemCount());
		final MMenuMenu.DialogEntry orders = (MMenuMenu.DialogEntry) items.getMenuItem(0);
		assertEquals("Orders", orders.getName());
		// The orders entry has no SystemTray word, so unlike the top-level entry it is not a tray
		// default.
		assertFalse(orders.isSystemTrayDefault());
		assertTrue(items.getMenuItem(1) instanceof MMenuMenu.LineEntry);
		final MMenuMenu.Menu graphs = (MMenuMenu.Menu) items.getMenuItem(2);
		assertEquals("Graphs", graphs.getTitle());
		final MMenuMenu.StdGraphEntry graph = (MMenuMenu.StdGraphEntry) graphs.getMenuItems().getMenuItem(0);
		assertEquals("sales.grf", graph.getFilename());
		assertEquals("Sales per month", graph.getTitle());
		assertEquals("Overview", ((MMenuMenu.SpecialGraphEntry) graphs.getMenuItems().getMenuItem(1)).getTitle());
		final MMenuMenu.ProgramEntry program = (MMenuMenu.ProgramEntry) items.getMenuItem(3);
		assertEquals("calc.exe", program.getName());
		assertEquals("Calculator", program.getTitle());
		// A Menu with no indented lines after it still exists, with zero items.
		assertEquals(0, mm.getMenus().getMenu(1).getMenuItems().getMenuItemCount());
		// isDialog also matches the lower-case name.
		assertTrue(mm.isDialog("orders"));
	}

	@Test
	public void refusesSubMenuWithoutEnd() throws Exception {
		try {
			// SubMenu is opened and never closed by EndSubMenu, so parsing must fail.
			MMenuMenuParser.parse(new StringReader("SubMenu \"Graphs\"\nLine\n"), dialogList());
			fail();
		} catch (final MParserException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Syntax error"));
		}
	}
}
