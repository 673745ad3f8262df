/*
 * Typed getters and setters over JComponent client properties, each bound to one fixed string key
 * declared below. Boolean flags are read through getBoolean, which maps anything but a stored true
 * Boolean to false, while setters box their arguments with valueOf. Object getters cast whatever
 * is stored, so they return null when the property is unset. The window menu title alone lives on
 * a window's root pane and falls back to the window's title or name.
 */
package com.zalralix.util;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.RootPaneContainer;

/**
 * Typed access to the client properties that the Zalralix look and feel and the client share.
 */
public class MJGuiClientProperties {
	/**
	 * These strings are the actual client property keys; renaming one leaves values stored earlier
	 * under the old key unreadable by these methods.
	 */
	private static final String AUTOCOMPLETE = "autocomplete";
	private static final String COM_ZALRALIX_IS_READ_ONLY = "com.zalralix.isReadOnly";
	private static final String COM_ZALRALIX_IS_TREE_TABLE = "com.zalralix.isTreeTable";
	private static final String MDL_COLOR = "mdlColor";
	private static final String MENU_BAR = "menuBar";
	private static final String MAX_MAX_NUMBER_OF_ROWS = "maxMaxNumberOfRows";
	private static final String WINDOW_MENU_TITLE = "windowMenuTitle";
	private static final String TABLE_CORNER_UI = "tableCornerUI";
	private static final String TABLE_ROW_HEADER_UI = "tableRowHeaderUI";
	private static final String ZALRALIX_UI_IS_IN_TABLE = "ZalralixUI.isInTable";
	private static final String ZALRALIX_TABLE_UI_SKIP_CLOSED_CELLS = "ZalralixTableUI.skipClosedCells";
	private static final String ZALRALIX_TEXT_COMPONENT_UI_SHOW_REQUIRED = "ZalralixTextComponentUI.showRequired";
	private static final String ZALRALIX_TEXT_FIELD_UI_IS_LABEL = "ZalralixTextFieldUI.isLabel";
	private static final String ZALRALIX_TEXT_FIELD_UI_SHOW_AS_CLOSED_CARD_FIELD = "ZalralixTextFieldUI.showAsClosedCardField";
	private static final String ZALRALIX_TEXT_FIELD_UI_SHOW_AS_LABEL_IF_CLOSED = "ZalralixTextFieldUI.showAsLabelIfClosed";

	/**
	 * Only a Boolean with value true counts: an absent key (null), Boolean.FALSE or an object of
	 * another type all give false, so callers need no null check.
	 */
	private static boolean getBoolean(final JComponent component, final String key) {
		return Boolean.TRUE.equals(component.getClientProperty(key));
	}

	public static boolean getAutocomplete(final JComponent component) {
		return getBoolean(component, AUTOCOMPLETE);
	}

	public static boolean getComZalralixIsReadOnly(final JComponent component) {
		return getBoolean(component, COM_ZALRALIX_IS_READ_ONLY);
	}

	public static void setComZalralixIsReadOnly(final JComponent component, final boolean readOnly) {
		// Storing false keeps a Boolean.FALSE entry instead of clearing the key;
		// getComZalralixIsReadOnly reads it as false, the same as absence.
		component.putClientProperty(COM_ZALRALIX_IS_READ_ONLY, Boolean.valueOf(readOnly));
	}

	public static void setComZalralixIsTreeTable(final JComponent component, final boolean treeTable) {
		component.putClientProperty(COM_ZALRALIX_IS_TREE_TABLE, Boolean.valueOf(treeTable));
	}

	public static Color getMdlColor(final JComponent component) {
		// Null when unset; a ClassCastException if some other type was stored under the key.
		return (Color)component.getClientProperty(MDL_COLOR);
	}

	public static void setMdlColor(final JComponent component, final Color color) {
		component.putClientProperty(MDL_COLOR, color);
	}

	/** The menu bar kept for a panel or root pane that shows no menu bar of its own. */
	public static JMenuBar getMenuBar(final JComponent component) {
		return (JMenuBar)component.getClientProperty(MENU_BAR);
	}

	public static void setMenuBar(final JComponent component, final JMenuBar menuBar) {
		component.putClientProperty(MENU_BAR, menuBar);
	}

	public static void setMaxMaxNumberOfRows(final JComponent component, final int maxMaxNumberOfRows) {
		// Boxed with Integer.valueOf, so a reader of this key gets an Integer object.
		component.putClientProperty(MAX_MAX_NUMBER_OF_ROWS, Integer.valueOf(maxMaxNumberOfRows));
	}

	/** The title of window in the window menu; the window title if none was set. */
	public static String getWindowMenuTitle(final Window window) {
		// Only a RootPaneContainer such as JFrame or JDialog can carry the stored title, on its
		// root pane; any other window goes straight to the fallbacks.
		final Object title = window instanceof RootPaneContainer ? ((RootPaneContainer)window).getRootPane().getClientProperty(WINDOW_MENU_TITLE) : null;
		if (title != null) {
			return (String)title;
		}
		// The fallback order is stored title, then Frame or Dialog title, then component name: a
		// JWindow with no stored title returns getName().
		if (window instanceof java.awt.Frame) {
			return ((java.awt.Frame)window).getTitle();
		}
		if (window instanceof java.awt.Dialog) {
			return ((java.awt.Dialog)window).getTitle();
		}
		return window.getName();
	}

	public static void setWindowMenuTitle(final Window window, final String title) {
		// A window that is not a RootPaneContainer is left unchanged, so getWindowMenuTitle keeps
		// returning its fallback; a null title removes the stored one.
		if (window instanceof RootPaneContainer) {
			((RootPaneContainer)window).getRootPane().putClientProperty(WINDOW_MENU_TITLE, title);
		}
	}

	/**
	 * Returns null when no UI object was stored; the cast throws if the key holds another type.
	 */
	public static MTableCornerUI getTableCornerUI(final JComponent table) {
		return (MTableCornerUI)table.getClientProperty(TABLE_CORNER_UI);
	}

	public static MTableRowHeaderUI getTableRowHeaderUI(final JComponent table) {
		return (MTableRowHeaderUI)table.getClientProperty(TABLE_ROW_HEADER_UI);
	}

	public static boolean getZalralixUIIsInTable(final JComponent component) {
		return getBoolean(component, ZALRALIX_UI_IS_IN_TABLE);
	}

	public static void setZalralixUIIsInTable(final JComponent component, final boolean inTable) {
		component.putClientProperty(ZALRALIX_UI_IS_IN_TABLE, Boolean.valueOf(inTable));
	}

	/**
	 * As with the other flag setters, passing false stores Boolean.FALSE rather than removing the
	 * property.
	 */
	public static void setZalralixTableUISkipClosedCells(final JComponent table, final boolean skip) {
		table.putClientProperty(ZALRALIX_TABLE_UI_SKIP_CLOSED_CELLS, Boolean.valueOf(skip));
	}

	public static void setZalralixTextComponentUIShowRequired(final JComponent component, final boolean showRequired) {
		component.putClientProperty(ZALRALIX_TEXT_COMPONENT_UI_SHOW_REQUIRED, Boolean.valueOf(showRequired));
	}

	public static void setZalralixTextFieldUIIsLabel(final JComponent component, final boolean isLabel) {
		component.putClientProperty(ZALRALIX_TEXT_FIELD_UI_IS_LABEL, Boolean.valueOf(isLabel));
	}

	public static void setZalralixTextFieldUIShowAsClosedCardField(final JComponent component, final boolean show) {
		component.putClientProperty(ZALRALIX_TEXT_FIELD_UI_SHOW_AS_CLOSED_CARD_FIELD, Boolean.valueOf(show));
	}

	public static void setZalralixTextFieldUIShowAsLabelIfClosed(final JComponent component, final boolean show) {
		component.putClientProperty(ZALRALIX_TEXT_FIELD_UI_SHOW_AS_LABEL_IF_CLOSED, Boolean.valueOf(show));
	}
}
