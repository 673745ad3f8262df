/*
 * Static helpers for the Swing client that look up toolbar and menu icons by key, walk up to an
 * enclosing applet, apply font, colour and alignment to components, give menus unique keyboard
 * mnemonics, supply default font settings, and rebuild a JMenu from a dynamic menu model. All
 * state is static and filled in lazily: the icon table is built on the first getIcon call, each
 * image is loaded on first use, the font defaults fall back on first read, and the autostart flag
 * is computed once and then cached. rebuildMenuFromModel checks the root node and hands each child
 * to a recursive builder, and the two gradient methods set component switches from the current
 * platform.
 */
package com.zalralix.client.util;

import com.zalralix.api.MCardField;
import com.zalralix.api.MField;
import com.zalralix.api.MTableDataPane;
import com.zalralix.api.MTableField;
import com.zalralix.api.MTextLayout;
import com.zalralix.api.tagparser.layout.MSLLayoutMetrics;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MShortcuts;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.javabeans.sirius.topwindowgradient.JTopWindowGradient;
import com.zalralix.javabeans.sirius.topwindowgradient.JWorkAreaPanelTopGradient;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJImageUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MCDynamicMenuModel;
import com.zalralix.widgets.startupItem.StartupItem;
import com.zalralix.widgets.startupItem.implementations.StartupItemFactory;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public final class MJClientGUIUtils {

	/** Keys for the icons returned by getIcon. */
	public static final String FirstUpperIconKey = "firstUpperIcon";
	public static final String PrevUpperIconKey = "prevUpperIcon";
	public static final String NextUpperIconKey = "nextUpperIcon";
	public static final String LastUpperIconKey = "lastUpperIcon";
	public static final String NewUpperIconKey = "newUpperIcon";
	public static final String DeleteUpperIconKey = "deleteUpperIcon";

	public static final String FirstLowerIconKey = "firstLowerIcon";
	public static final String PrevLowerIconKey = "prevLowerIcon";
	public static final String NextLowerIconKey = "nextLowerIcon";
	public static final String LastLowerIconKey = "lastLowerIcon";
	public static final String InsertLowerIconKey = "insertLowerIcon";
	public static final String AddLowerIconKey = "addLowerIcon";
	public static final String DeleteLowerIconKey = "deleteLowerIcon";

	public static final String EnabledFindForeignMenuIconKey = "enabledFindForeignMenuIcon";
	public static final String EnabledFindForeignIconKey = "enabledFindForeignIcon";
	public static final String DisabledFindForeignIconKey = "disabledFindForeignIcon";

	public static final String PrintIconKey = "printIcon";
	public static final String PrintThisIconKey = "printThisIcon";
	public static final String LibraryIconKey = "libraryIcon";
	public static final String SaveIconKey = "saveIcon";
	public static final String CutIconKey = "cutIcon";
	public static final String CopyIconKey = "copyIcon";
	public static final String PasteIconKey = "pasteIcon";
	public static final String AutoPilotIconKey = "autoPilotIcon";

	/**
	 * These values are only lookup keys even though they look like file names; the image actually
	 * loaded comes from the path paired with each key in getIcon's table.
	 */
	public static final String ArrowRightKey = "ArrowRight.png";
	public static final String ArrowRightDisabledKey = "ArrowRightDisabled.gif";
	public static final String ArrowLeftKey = "ArrowLeft.png";
	public static final String ArrowLeftDisabledKey = "ArrowLeftDisabled.png";
	public static final String ArrowDownKey = "ArrowDown.png";
	public static final String ArrowDownDisabledKey = "ArrowDownDisabled.gif";
	public static final String ArrowUpKey = "ArrowUp.png";
	public static final String ArrowUpDisabledKey = "ArrowUpDisabled.gif";
	public static final String AnalyzeNoSumKey = "AnalyzeNoSum.gif";
	public static final String AnalyzeNoSumDisabledKey = "AnalyzeNoSumDisabled.gif";
	public static final String AnalyzeSumKey = "AnalyzeSum.gif";
	public static final String AnalyzeSumDisabledKey = "AnalyzeSumDisabled.gif";

	public static final String RefreshDataKey = "refreshData";
	public static final String SearchFindKey = "searchFind";
	public static final String SearchMoreKey = "searchMore";
	public static final String SearchClearRestrictionsKey = "searchClearQuery";
	public static final String SearchClearResultKey = "searchClearResult";
	public static final String SearchRemoveFilterKey = "searchRemoveFilter";
	public static final String SearchAscendingKey = "searchAscending";
	public static final String SearchAscendingSelectedKey = "searchAscendingSelected";
	public static final String SearchDescendingKey = "searchDescending";
	public static final String SearchDescendingSelectedKey = "searchDescendingSelected";
	public static final String SearchSelectColumnsKey = "searchSelectColumns";
	public static final String SearchCancelKey = "searchCancel";
	public static final String SelectColumnsRightKey = "selectColumnsRight";
	public static final String SelectColumnsLeftKey = "selectColumnsLeft";
	public static final String SelectColumnsVisibleKey = "selectColumnsVisible";
	public static final String SelectColumnsHiddenKey = "selectColumnsHidden";
	public static final String DefaultRelatedWindowKey = "defaultRelatedWindow";

	public static final String EmptyIcon = "emptyIcon";

	public static final String ZoomInIconKey = "ZoomInIcon";
	public static final String ZoomOutIconKey = "ZoomOutIcon";
	public static final String ActualSizeIconKey = "ActualSizeIcon";
	public static final String OpenReportIcon = "OpenReportIcon";
	public static final String RedoIconKey = "RedoIcon";
	public static final String BackIconKey = "BackIcon";
	public static final String ForwardIconKey = "ForwardIcon";

	public static final String ExportIconKey = "ExportIcon";
	public static final String HelpIconKey = "HelpIcon";

	public static final String PrevUpperSmallIconKey = "prevUpperSmall";
	public static final String NextUpperSmallIconKey = "nextUpperSmall";
	public static final String ClearAllIconKey = "clearAll";
	public static final String UndoReportingIconKey = "undoReporting";
	public static final String ClearSearchIconKey = "clearSearch";
	public static final String ExpandAllIconKey = "expandAll";
	public static final String CollapseAllIconKey = "collapseAll";

	public static final String ReportIconKey = "reportIcon";
	public static final String AddColumnsIconKey = "addColumns";
	public static final String RemoveColumnsIconKey = "removeColumns";
	public static final String MoveColumnsUpIconKey = "moveColumnsUp";
	public static final String MoveColumnsDownIconKey = "moveColumnsDown";
	public static final String EditReportIconKey = "editReport";
	public static final String EditColumnIconKey = "editColumn";
	public static final String RemoveColumnIconKey = "removeColumn";
	public static final String AddIconKey = "addCriterion";
	public static final String AddAboveIconKey = "addAbove";
	public static final String AddBelowIconKey = "addBelow";
	public static final String RemoveCriterionIconKey = "removeCriterion";

	public static final String NotificationIconKey = "notificationIcon";
	public static final String NotificationGroupIconKey = "notificationGroupIcon";

	public static final String IndentTreeTableLineIconKey = "IndentTreeTableLineIcon";
	public static final String OutdentTreeTableLineIconKey = "OutdentTreeTableLineIcon";
	public static final String MoveTableLineUpIconKey = "MoveTableLineUpIcon";
	public static final String MoveTableLineDownIconKey = "MoveTableLineDownIcon";

	public static final String IsFavoriteComboBox = "IsFavoriteComboBox";

	public static final String TextAreaResizeHandleKey = "TextAreaResizeHandle";

	public static final String OpenFindKey = "openFind";
	public static final String CloseFindKey = "closeFind";

	/**
	 * Holds a resource path and defers loading the image until it is first requested, so building
	 * the icon table costs no image I/O.
	 */
	private static class LazyImageIcon {

		private final String imageIconPath;
		/**
		 * Stays null until the first successful load; if loadImageIcon returns null, the next
		 * getImageIcon call tries again.
		 */
		private ImageIcon imageIconForImageIconPath;

		public LazyImageIcon(final String imageIconPath) {
			assert imageIconPath != null : "Parameter check, 'imageIconPath' must be != null";
			this.imageIconPath = imageIconPath;
		}

		/**
		 * Loads the image on the first call and hands back the same cached ImageIcon instance on
		 * each later call.
		 */
		public ImageIcon getImageIcon() {
			if(imageIconForImageIconPath == null) {
				imageIconForImageIconPath = MJImageUtil.loadImageIcon(imageIconPath);
			}
			return imageIconForImageIconPath;
		}

	}

	/**
	 * Maps icon key to its lazy loader; it is empty until the first getIcon call fills it from the
	 * key/path table.
	 */
	private final static HashMap<String, LazyImageIcon> lazyImageIcons = new HashMap<String, LazyImageIcon>();

	/**
	 * The name must be one of the keys registered in the table below; for any other name the map
	 * lookup yields null and the call ends in a NullPointerException.
	 */
	public static Icon getIcon(final String name) {
		assert name != null : "Parameter check, 'name' must be != null";
		// An empty map is the signal that the table has not been built yet, so the registration
		// below runs only on the first call.
		if(lazyImageIcons.isEmpty()) {
			// Flat array of alternating key and resource path; several keys share one path but
			// each key gets its own loader, so a shared image is loaded once per key.
			final String[] keysAndPaths = new String[] {
					FirstUpperIconKey, "/images/FirstUpper.png",
					PrevUpperIconKey, "/images/PrevUpper.png",
					NextUpperIconKey, "/images/NextUpper.png",
					LastUpperIconKey, "/images/LastUpper.png",
					NewUpperIconKey, "/images/NewUpper.png",
					DeleteUpperIconKey, "/images/DeleteUpper.png",

					FirstLowerIconKey, "/images/FirstLower.png",
					PrevLowerIconKey, "/images/PrevLower.png",
					NextLowerIconKey, "/images/NextLower.png",
					LastLowerIconKey, "/images/LastLower.png",

					EnabledFindForeignMenuIconKey, "/images/FindForeignEnabled.png",
					EnabledFindForeignIconKey, "/images/FindForeignEnabled.png",
					DisabledFindForeignIconKey, "/images/FindForeignDisabled.png",

					InsertLowerIconKey, "/images/InsertLower.png",
					AddLowerIconKey, "/images/AddLower.png",
					DeleteLowerIconKey, "/images/DeleteLower.png",

					PrintIconKey, "/images/Print.png",
					PrintThisIconKey, "/images/PrintThis.png",
					SearchFindKey, "/images/SearchFind.png",
					SearchMoreKey, "/images/SearchMore.png",
					SearchClearRestrictionsKey, "/images/SearchClearQuery.png",
					SearchClearResultKey, "/images/SearchRemoveFilter.png",
					SearchRemoveFilterKey, "/images/SearchRemoveFilter.png",
					SearchAscendingKey, "/images/SearchAscending.png",
					SearchAscendingSelectedKey, "/images/SearchAscendingSelected.png",
					SearchDescendingKey, "/images/SearchDescending.png",
					SearchDescendingSelectedKey, "/images/SearchDescendingSelected.png",
					SearchSelectColumnsKey, "/images/filter.png",
					SearchCancelKey, "/images/SearchCancel.gif",
					SelectColumnsRightKey, "/images/NextUpper.png",
					SelectColumnsLeftKey, "/images/PrevUpper.png",

					LibraryIconKey, "/images/LibraryIcon.png",
					SaveIconKey, "/images/Save.png",
					CutIconKey, "/images/Cut.png",
					CopyIconKey, "/images/Copy.png",
					PasteIconKey, "/images/Paste.png",
					AutoPilotIconKey, "/images/AutopilotIcon.png",

					ArrowRightKey, "/images/ArrowRight.png",
					ArrowRightDisabledKey, "/images/ArrowRightDisabled.png",
					ArrowLeftKey, "/images/ArrowLeft.png",
					ArrowLeftDisabledKey, "/images/ArrowLeftDisabled.png",
					ArrowDownKey, "/images/ArrowDown.png",
					ArrowDownDisabledKey, "/images/ArrowDownDisabled.png",
					ArrowUpKey, "/images/ArrowUp.png",
					ArrowUpDisabledKey, "/images/ArrowUpDisabled.png",
					AnalyzeNoSumKey, "/images/AnalyzeNoSum.gif",
					AnalyzeNoSumDisabledKey, "/images/AnalyzeNoSumDisabled.gif",
					AnalyzeSumKey, "/images/AnalyzeSum.gif",
					AnalyzeSumDisabledKey, "/images/AnalyzeSumDisabled.gif",
					RefreshDataKey, "/images/RefreshData.gif",

					SelectColumnsVisibleKey, "/images/SearchIncludedColumns.gif",
					SelectColumnsHiddenKey, "/images/SearchExcludedColumns.gif",

					DefaultRelatedWindowKey, "/images/DefaultRelatedWindow.gif",
					EmptyIcon, "/images/Empty.gif",

					ActualSizeIconKey, "/images/ActualSize.png",
					ZoomInIconKey, "/images/ZoomIn.png",
					ZoomOutIconKey, "/images/ZoomOut.png",
					OpenReportIcon, "/images/OpenReport.png",
					ExportIconKey, "/images/Export.png",
					BackIconKey, "/images/Back.png",
					ForwardIconKey, "/images/Forward.png",
					HelpIconKey, "/images/Help.png",
					RedoIconKey, "/images/Redo.gif",

					UndoReportingIconKey, "/images/UndoReporting.gif",

					NextUpperSmallIconKey, "/images/NextUpperSmall.gif",
					PrevUpperSmallIconKey, "/images/PrevUpperSmall.gif",
					ClearAllIconKey, "/images/ClearAll.gif",
					ClearSearchIconKey, "/images/ClearSearch.gif",
					ExpandAllIconKey, "/images/ExpandAll.gif",
					CollapseAllIconKey, "/images/CollapseAll.gif",

					ReportIconKey, "/images/ReportIcon.gif",
					AddColumnsIconKey, "/images/ArrowRight.png",
					RemoveColumnsIconKey, "/images/RemoveColumns.gif",
					MoveColumnsUpIconKey, "/images/MoveColumnsUp.gif",
					MoveColumnsDownIconKey, "/images/MoveColumnsDown.gif",
					EditReportIconKey, "/images/EditReport.gif",
					EditColumnIconKey, "/images/EditColumn.gif",
					RemoveColumnIconKey, "/images/RemoveColumn.gif",

					AddIconKey, "/images/AddIcon.gif",
					AddAboveIconKey, "/images/AddAbove.gif",
					AddBelowIconKey, "/images/AddBelow.gif",
					RemoveCriterionIconKey, "/images/RemoveCriterion.gif",

					NotificationIconKey, "/images/ExclamationMark.png",
					NotificationGroupIconKey, "/images/Nothing.gif",

					IndentTreeTableLineIconKey, "/images/IndentTreeTableLine.png",
					OutdentTreeTableLineIconKey, "/images/OutdentTreeTableLine.png",
					MoveTableLineUpIconKey, "/images/MoveTableLineUp.png",
					MoveTableLineDownIconKey, "/images/MoveTableLineDown.png",

					TextAreaResizeHandleKey, "/images/TextAreaResizeHandle.gif",

					OpenFindKey, "/images/OpenFind.png",
					CloseFindKey, "/images/CloseFind.png",
			};

			// Steps two entries at a time, pairing even indices with the following odd one; for a
			// four-element array i takes 0 and 2, and an unpaired trailing key would be skipped by
			// the length - 1 bound.
			for(int i = 0; i < keysAndPaths.length - 1; i += 2) {
				lazyImageIcons.put(keysAndPaths[i], new LazyImageIcon(keysAndPaths[i + 1]));
			}
		}
		// The image is read from disk only here, on the first request for this particular key.
		return lazyImageIcons.get(name).getImageIcon();
	}

	/**
	 * Returns null right away unless the client runs as an applet; otherwise it recurses up the
	 * parent chain until it reaches a JApplet or runs out of parents.
	 */
	public static JApplet findApplet(final Container container) {
		if(MClientGlobals.isApplet()) {
			// A null container ends the walk, and the cast of null returns null, so a component
			// with no applet ancestor yields null.
			if((container == null) || (container instanceof JApplet)) {
				return (JApplet)container;
			}
			final Container parent = container.getParent();
			// Guards against a container that reports itself as its own parent, which would
			// otherwise recurse forever.
			return parent == container ? null : findApplet(parent);
		}
		return null;
	}

	/**
	 * Card fields always qualify, and table fields qualify only when their pane has at least one
	 * row; null and every other field type return false.
	 */
	public static boolean isSafeToUseAPIField(final MField field) {
		// The pane of a table field is cast to MTableDataPane, so a table field must sit on that
		// pane type.
		return (field != null)
				&& ((field instanceof MCardField) || ((field instanceof MTableField) && (((MTableDataPane)field.getPane()).getRowCount() > 0)));
	}

	/**
	 * Sets the font unconditionally, passes the colour on only when it is not the default, and
	 * maps the alignment onto the Swing alignment constant in a form each component type accepts.
	 */
	public static void applyLayout(final JComponent component, final Font font, final Color color, final MTextLayout.Alignment alignment) {
		component.setFont(font);
		// Null, plain black and the window text field colour are all left unset, so such
		// components keep their default foreground.
		if((color != null) && !color.equals(Color.black) && !MSLLayoutMetrics.isWindowTextFieldColor(color)) {
			MJGuiClientProperties.setMdlColor(component, color);
		}

		final int horizontalAlignment;
		// Any alignment other than LEFT or CENTER, including a future enum value, falls through to
		// RIGHT.
		if(alignment.equals(MTextLayout.Alignment.LEFT)) {
			horizontalAlignment = SwingConstants.LEFT;
		} else if(alignment.equals(MTextLayout.Alignment.CENTER)) {
			horizontalAlignment = SwingConstants.CENTER;
		} else {
			horizontalAlignment = SwingConstants.RIGHT;
		}
		// A JTextField is also a JTextComponent, so it gets both this direct setting and the
		// client property below.
		if(component instanceof JTextField) {
			((JTextField)component).setHorizontalAlignment(horizontalAlignment);
		}

		if(component instanceof JTextComponent) {
			// Plain text components have no horizontal alignment setter, so the value is stored as
			// a client property under the key "textAlignment".
			component.putClientProperty("textAlignment", new Integer(horizontalAlignment));
		} else if(component instanceof JLabel) {
			((JLabel)component).setHorizontalAlignment(horizontalAlignment);
		} else if(component instanceof JComboBox) {
			// Combo boxes get the same client property key as text components; components that
			// match none of these types receive only the font and colour.
			component.putClientProperty("textAlignment", new Integer(horizontalAlignment));
		}
	}

	/**
	 * Runs two passes over the top-level menus: the first keeps valid preset mnemonics and clears
	 * the rest, and the second picks the first free character of each remaining title. Returns
	 * false if some menu could not get a mnemonic.
	 */
	public static boolean assignMenuMnemonics(final JMenuBar menuBar) {
		// Collects both raw upper-case characters and extended key codes, so one letter cannot be
		// claimed twice through either form.
		final Set<Integer> usedKeyCodes = new HashSet<Integer>();
		final int menuCount = menuBar.getMenuCount();
		boolean success = true;

		// First filter out and verify existing mnemonics
		for(int i = 0; i < menuCount; i++) {
			final JMenu currentMenu = menuBar.getMenu(i);
			final int currentMnemonic = currentMenu.getMnemonic();
			if(currentMnemonic != KeyEvent.VK_UNDEFINED) {
				final String menuText = currentMenu.getText();
				// A preset mnemonic survives only if no earlier menu holds it and its letter, in
				// upper or lower case, actually occurs in the menu text; a second menu repeating
				// the same mnemonic has it cleared here.
				if(!usedKeyCodes.contains(currentMnemonic) && ((menuText.indexOf(Character.toUpperCase(currentMnemonic)) >= 0) || (menuText.indexOf(Character.toLowerCase(currentMnemonic)) >= 0))) {
					usedKeyCodes.add(currentMnemonic);
				} else {
					currentMenu.setMnemonic(KeyEvent.VK_UNDEFINED);
				}
			}
		}

		// Next assign mnemonics automatically for the remaining menus;
		for(int i = 0; i < menuCount; i++) {
			final JMenu currentMenu = menuBar.getMenu(i);
			if(currentMenu.getMnemonic() == KeyEvent.VK_UNDEFINED) {
				final String menuText = currentMenu.getText();
				final int textLength = menuText.length();
				// The bound is inclusive on purpose: reaching charIndex == textLength means every
				// character was taken, so an empty title fails immediately.
				for(int charIndex = 0; charIndex <= textLength; charIndex++) {
					if(charIndex == textLength) {
						// The assertion only fires when assertions are enabled; without them the
						// method just records the failure and moves on to the next menu.
						assert false : "MJClientGUIUtils.assignMenuMnemonics: Could not assign mnemonic to menu '" + menuText + "'";
						success = false;
						break;
					} else {
						// Characters are upper-cased first, so "File" and "format" compete for the
						// same F; with "File" first, "format" gets O.
						final char currentChar = Character.toUpperCase(menuText.charAt(charIndex));
						final int extendedKeyCode = MJGuiUtils.getGuiUtils().getExtendedKeyCodeForChar(currentChar);
						// A character is eligible only if neither its upper-case form nor its
						// extended key code is already used; an undefined key code skips the
						// second check.
						if(!usedKeyCodes.contains((int)currentChar) && ((extendedKeyCode == KeyEvent.VK_UNDEFINED) || !usedKeyCodes.contains(extendedKeyCode))) {
							// When the extended key code differs from the character, the mnemonic
							// is the key code, so the displayed underline index has to be set
							// explicitly to this character's position.
							if((currentChar != extendedKeyCode) && (extendedKeyCode != KeyEvent.VK_UNDEFINED)) {
								currentMenu.setMnemonic(extendedKeyCode);
								currentMenu.setDisplayedMnemonicIndex(charIndex);
								usedKeyCodes.add(extendedKeyCode);
								// Both the key code and the character are recorded, so later menus
								// cannot reuse this letter through either form.
								usedKeyCodes.add((int)currentChar);
								break;
							} else {
								// Here the upper-case character is itself the key code, and Swing
								// underlines the first matching occurrence in the text on its own.
								currentMenu.setMnemonic((int)currentChar);
								usedKeyCodes.add((int)currentChar);
								break;
							}
						}
					}
				}
			}
		}
		return success;
	}

	// ---------------------------------------------------------------------
	// FONT SUPPORT
	// ---------------------------------------------------------------------

	private static String defaultSiriusFont = "Verdana";
	/**
	 * Used by getDefaultFontSize while no other size has been set.
	 */
	private static final int defaultSiriusFontSize = 8;

	/**
	 * Null means no font was chosen; getDefaultFont then falls back to defaultSiriusFont.
	 */
	private static String defaultFont = null;
	/**
	 * -1 marks the size as unset.
	 */
	private static int defaultFontSize = -1;

	/**
	 * Setting the font to null through setDefaultFont makes the next call fall back to
	 * defaultSiriusFont again.
	 */
	public static String getDefaultFont() {
		if(MJClientGUIUtils.defaultFont == null) {
			MJClientGUIUtils.defaultFont = MJClientGUIUtils.defaultSiriusFont;
		}
		return MJClientGUIUtils.defaultFont;
	}

	public static void setDefaultFont(final String aFont) {
		MJClientGUIUtils.defaultFont = aFont;
	}

	public static int getDefaultFontSize() {
		if(MJClientGUIUtils.defaultFontSize == -1) {
			MJClientGUIUtils.defaultFontSize = MJClientGUIUtils.defaultSiriusFontSize;
		}
		return MJClientGUIUtils.defaultFontSize;
	}

	// When adjusting a legacy font size the magic number is 4/3
	public static int adjustFontSize(final int defaultSize) {
		// Multiplies in float and rounds to the nearest int; the default size 8 becomes 10.67 and
		// rounds to 11.
		return Math.round(defaultSize * 4.0f / 3.0f);
	}

	/**
	 * With no other size set, this gives adjustFontSize(8) = 11.
	 */
	public static int getAdjustedDefaultFontSize() {
		return MJClientGUIUtils.adjustFontSize(MJClientGUIUtils.getDefaultFontSize());
	}

	public static void rebuildMenuFromModel(final JMenu rootMenu, final MCDynamicMenuModel model, final MText mtext) {
		// The menu is cleared before the root is checked, so a model whose root is not a group
		// node leaves the menu empty when the error is thrown.
		rootMenu.removeAll();
		final MCDynamicMenuModel.MDynamicMenuNode root = model.getRootNode();
		if(root instanceof MCDynamicMenuModel.MDynamicMenuGroupNode) {
			final MCDynamicMenuModel.MDynamicMenuGroupNode groupNode = (MCDynamicMenuModel.MDynamicMenuGroupNode)root;
			// The root group's title and enabled state apply to the menu itself, while its
			// children become the menu entries.
			rootMenu.setText(groupNode.getTitle());
			rootMenu.setEnabled(root.getEnabled());
			for(int i = 0; i < groupNode.getChildCount(); i++) {
				rebuildMenuFromModelNode(rootMenu, groupNode.getChildAt(i), mtext);
			}
		} else {
			throw new MInternalError("Only group nodes are allowed as root");
		}
	}

	/**
	 * Turns one model node into a menu entry under rootMenu, recursing for group nodes; nodes of
	 * unknown types add nothing.
	 */
	private static void rebuildMenuFromModelNode(final JMenu rootMenu, final MCDynamicMenuModel.MDynamicMenuNode node, final MText mtext) {
		// A null mtext falls back to the unlocalizing text only for the empty-submenu label, while
		// the original mtext is still passed down the recursion.
		final MText effectiveMText = (mtext != null) ? mtext : MTextFactory.getUnlocalizingMText();
		JMenuItem jmi = null;
		if(node instanceof MCDynamicMenuModel.MDynamicMenuGroupNode) {
			final MCDynamicMenuModel.MDynamicMenuGroupNode groupNode = (MCDynamicMenuModel.MDynamicMenuGroupNode)node;
			jmi = new JMenu(groupNode.getTitle());
			// Children are added before the enabled state is set at the end, so a disabled group
			// still holds its full subtree.
			if(groupNode.getChildCount() > 0) {
				for(int i = 0; i < groupNode.getChildCount(); i++) {
					rebuildMenuFromModelNode((JMenu)jmi, groupNode.getChildAt(i), mtext);
				}
			} else {
				// Empty submenu
				final JMenuItem emptyJmi = new JMenuItem(effectiveMText.EmptyMyReportsMenuItem());
				emptyJmi.setEnabled(false);
				jmi.add(emptyJmi);
			}
		} else if(node instanceof MCDynamicMenuModel.MDynamicMenuTextNode) {
			final MCDynamicMenuModel.MDynamicMenuTextNode textNode = (MCDynamicMenuModel.MDynamicMenuTextNode)node;
			jmi = new JMenuItem(textNode.getText());
		} else if(node instanceof MCDynamicMenuModel.MDynamicMenuActionNode) {
			final MCDynamicMenuModel.MDynamicMenuActionNode actionNode = (MCDynamicMenuModel.MDynamicMenuActionNode)node;
			// The item takes its label and behaviour from the node's action, and the accelerator
			// is set only when the node has a shortcut.
			jmi = new JMenuItem(actionNode.getAction());

			final MShortcuts.Shortcut ms = actionNode.getShortcut();

			if(ms != null) {
				jmi.setAccelerator(MShortcuts.getKeyStroke(ms));
			}

		} else if(node instanceof MCDynamicMenuModel.MDynamicMenuSeparatorNode) {
			// Separators go straight into the parent menu, so jmi stays null and the shared
			// enable-and-add step below is skipped.
			rootMenu.addSeparator();
		}
		if(jmi != null) {
			jmi.setEnabled(node.getEnabled());
			rootMenu.add(jmi);
		}
	}

	/**
	 * Null means the state has not been computed yet; once set, it holds the result for the rest
	 * of the run.
	 */
	private static Boolean isApplicationAutostarted = null;

	public static boolean isApplicationAutoStarted() {
		if(MJClientGUIUtils.isApplicationAutostarted == null) {
			// Queried only on the first call, so a later change to the startup item is not
			// reflected; no startup item counts as not autostarted.
			final StartupItem startupItem = StartupItemFactory.getStartupItem();
			MJClientGUIUtils.isApplicationAutostarted = (startupItem != null) && startupItem.isEnabled();
		}
		return MJClientGUIUtils.isApplicationAutostarted;
	}

	/**
	 * Sets the switch on multiple gradient components based on the active platform
	 *
	 * @param gradient the gradient component to update
	 * @return changed gradient component
	 */
	public static JComponent selectGradientColors(final JTopWindowGradient gradient) {
		// Panel 1, panel 2 and border 1 are switched on except in an applet, while panel 11, panel
		// 21 and border 2 are switched on except in the workspace analyzer. The same object is
		// returned.
		final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		final boolean isApplet = thisPlatform.isApplet();
		final boolean otherPlatform = !thisPlatform.isWorkspaceAnalyzer();

		gradient.getTopWindowGradientPanel1().setSwitcher(!isApplet);
		gradient.getTopWindowGradientPanel11().setSwitcher(otherPlatform);
		gradient.getTopWindowGradientPanel2().setSwitcher(!isApplet);
		gradient.getTopWindowGradientPanel21().setSwitcher(otherPlatform);
		gradient.getTopWindowGradientBorder1().setSwitcher(!isApplet);
		gradient.getTopWindowGradientBorder2().setSwitcher(otherPlatform);
		return gradient;
	}

	public static JComponent selectGradientColors(final JWorkAreaPanelTopGradient gradient) {
		// The switch is on for every platform except the workspace analyzer
		final MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		final boolean otherPlatform = !thisPlatform.isWorkspaceAnalyzer();

		// All three parts are set to the same value, and the gradient passed in is returned
		// unchanged in identity.
		gradient.getWorkAreaPanelTopGradientPanel1().setSwitcher(otherPlatform);
		gradient.getWorkAreaPanelTopGradientPanel2().setSwitcher(otherPlatform);
		gradient.getWorkAreaPanelTopGradientBorder().setSwitcher(otherPlatform);
		return gradient;
	}

}
