/*
 * Builds the Swing side of a record-based dialog on top of an MDBDialog: toolbar, menus, context
 * menus and an optional search pane beside the main content. The constructor wraps each API action
 * (navigation, new, delete, print, revert, refresh and every action script) in a Swing Action
 * once, and the menu, context-menu and toolbar builders all reuse those same instances, so enabled
 * state is shared across every place an action appears. createSearchSplitPane fills the optional
 * search fields, which the search-state and split-state methods then read. Subclasses supply the
 * search GUI, the split-pane toggle, the drag panel and the card/table specific menu entries.
 */
package com.zalralix.client;

import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MDBDialog;
import com.zalralix.api.MDialogAPIException;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MPrimaryKeySearchHandler;
import com.zalralix.api.tagparser.dialogspec.MDSFKDefFieldOrVariable;
import com.zalralix.api.tagparser.layout.MSLAction;
import com.zalralix.api.tagparser.layout.MSLAvailableActions;
import com.zalralix.api.tagparser.layout.MSLButtons;
import com.zalralix.api.tagparser.layout.MSLDropdownButton;
import com.zalralix.client.dialog.toolbar.MJDialogDragPanel;
import com.zalralix.client.dnd.MJDialogDragTransferHandler;
import com.zalralix.client.link.MLinkField;
import com.zalralix.client.local.MMessage;
import com.zalralix.client.local.MText;
import com.zalralix.client.primarysearch.MJPrimarySearch;
import com.zalralix.client.primarysearch.MJPrimarySearchSplitPane;
import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.settings.MJSplitState;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.touch.MTouch;
import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MJActionButton;
import com.zalralix.widgets.MJDialogContainer;
import com.zalralix.widgets.MJDropDownButton;
import com.zalralix.widgets.ToolBarMoreButton;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import jaxb.workarea.SearchState;
import jaxb.workarea.SplitState;

public abstract class MJDBDialog extends MJMSLDialog {
	/**
	 * Kept for building the About menu item in applet context menus.
	 */
	private final MDialogEnvironment environment;
	private final MDBDialog apiDialog;
	protected final MText mtext;

	/**
	 * The three optional search fields stay null until createSearchSplitPane builds a search pane,
	 * and stay null when the dialog has no search handler or search is suppressed; every reader
	 * checks for null.
	 */
	protected MJPrimarySearch optionalSearchGUI = null;
	protected Action optionalFindPrimaryAction = null;
	protected MJPrimarySearchSplitPane optionalFindSplitPane = null;
	/**
	 * Built once in the constructor and shared by the menu bar, the context menus and the toolbar,
	 * so enabling one action updates every button and menu item bound to it.
	 */
	protected final Action firstUpperAction, nextUpperAction, prevUpperAction, lastUpperAction, deleteUpperAction, newUpperAction;
	protected final Action printThisAction;
	/**
	 * Indexed the same way as the API dialog's action scripts: entry i wraps
	 * apiDialog.getActionScript(i), and every entry is an MJActionScriptAction, which the lookup
	 * helpers rely on when they cast.
	 */
	protected final Action[] actionScriptActions;
	protected final Action printAction;
	protected final Action revertAction;
	protected final Action refreshDataAction;

	MJDBDialog(final MJMain main, final Action firstAction, final Action secondAction, final Action thirdAction, final Action fourthAction,
			final MJDialogContainer container, final MDBDialog apiDialog, final MIAlerts alerts, final MJProgressBar progressBar,
			final MCDialogParameters dialogParameters, final boolean usePreWorkAreaUserSettings, final boolean useDefaultPreWorkAreaUserSettings) {
		super(main, firstAction, secondAction, thirdAction, fourthAction, container, apiDialog, alerts, progressBar, dialogParameters,
				usePreWorkAreaUserSettings, useDefaultPreWorkAreaUserSettings);
		// environment and mtext are assigned before the factory calls below because
		// createPrintAction reads this.mtext; moving these lines after it would pass null.
		this.environment = main.getGlobalDataModel().getEnvironment();
		this.apiDialog = apiDialog;
		this.mtext = main.getGlobalDataModel().getLocalizedTexts();
		// These factory methods are overridable and run inside the constructor, so an overriding
		// subclass method executes before that subclass's own fields are initialised.
		this.firstUpperAction = createFirstUpperAction();
		this.nextUpperAction = createNextUpperAction();
		this.prevUpperAction = createPreviousUpperAction();
		this.lastUpperAction = createLastUpperAction();
		this.deleteUpperAction = createDeleteUpperAction();
		this.newUpperAction = createNewUpperAction();
		this.printThisAction = createPrintThisAction();
		this.printAction = createPrintAction();
		this.revertAction = createRevertAction();
		this.refreshDataAction = createRefreshDataAction();
		// A dialog with zero scripts gets an empty array, which setupActionMenu uses to disable
		// the action menu.
		final int actionScriptCount = apiDialog.getActionScriptCount();
		this.actionScriptActions = new Action[actionScriptCount];
		for (int i = 0; i < actionScriptCount; i++) {
			this.actionScriptActions[i] = new MJActionScriptAction(i);
		}
	}

	abstract MJPrimarySearch createPrimarySearch(final MPrimaryKeySearchHandler ph, final MJPrimarySearchSplitPane splitPane,
			final boolean usePreWindowSettings, final boolean useDefaultPreWindowSettings);

	abstract Action getSplitPaneToggleAction(final JSplitPane splitPane);

	/**
	 * Puts rightComponent in the CENTER of this dialog either alone or as the right side of a
	 * search split pane; the split pane is used only when the API supplies a search handler and
	 * noSearch is false.
	 */
	protected void createSearchSplitPane(final JComponent rightComponent, final boolean noSearch) {
		optionalSearchGUI = null;
		try {
			final MPrimaryKeySearchHandler ph = this.apiDialog.getSearchHandler();
			if (ph != null && !noSearch) {
				final MJPrimarySearchSplitPane findSplitPane = new MJPrimarySearchSplitPane(this.apiDialog);
				optionalFindSplitPane = findSplitPane;
				// The subclass builds the search GUI; its find action becomes the toggle used in
				// the toolbar, search menu and card pane context menu.
				optionalSearchGUI = createPrimarySearch(ph, findSplitPane,
						this.usePreWorkAreaUserSettings, this.useDefaultPreWorkAreaUserSettings);

				optionalFindPrimaryAction = optionalSearchGUI.createDialogFindAction();

				// Binds the "toggleFocus" key in the split pane's action map to the
				// subclass-provided action.
				findSplitPane.addToActionMap("toggleFocus", getSplitPaneToggleAction(findSplitPane));
				findSplitPane.setLeftComponent(optionalSearchGUI);
				findSplitPane.setRightComponent(rightComponent);

				add(findSplitPane, BorderLayout.CENTER);

				// Restore the search pane size after the pending layout work has been processed
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						findSplitPane.setSearchPaneSizeFromUserSettings();
					}
				});
			}
			else {
				// No search handler or search suppressed: the content fills the centre directly
				// and the optional search fields remain null.
				add(rightComponent, BorderLayout.CENTER);
			}
		}
		catch (final MDialogAPIException.SearchDialogOpenFailure e) {
			// Fall back to the plain component without a search pane
			add(rightComponent, BorderLayout.CENTER);
		}
	}

	/**
	 * False both when no search pane exists and when the existing pane is closed.
	 */
	protected boolean isSearchPaneOpen() {
		return optionalFindSplitPane != null && optionalFindSplitPane.isOpen();
	}

	protected Action createFirstUpperAction() {
		return new MJFirstUpperAction();
	}

	protected Action createPreviousUpperAction() {
		return new MJPreviousUpperAction();
	}

	protected Action createNextUpperAction() {
		return new MJNextUpperAction();
	}

	protected Action createLastUpperAction() {
		return new MJLastUpperAction();
	}

	protected Action createDeleteUpperAction() {
		return new MJDeleteUpperAction();
	}

	protected Action createNewUpperAction() {
		return new MJNewUpperAction();
	}

	protected Action createPrintThisAction() {
		return new MJPrintThisAction();
	}

	protected Action createPrintAction() {
		return new MJPrintAction(this.mtext);
	}

	protected Action createRefreshDataAction() {
		return new MJRefreshDataAction();
	}

	protected Action createRevertAction() {
		return new MJRevertAction();
	}

	private Action getFindPrimaryAction() {
		return optionalFindPrimaryAction;
	}

	protected class MJFirstUpperAction extends MJDialogAction {
		MJFirstUpperAction() {
			// Navigation shortcuts use the platform menu-shortcut modifier with digit keys: 1
			// first, 2 previous, 3 next, 4 last.
			super(MJDBDialog.this.apiDialog.getFirstUpperAction(), KeyStroke.getKeyStroke(KeyEvent.VK_1, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()),
					MJClientGUIUtils.getIcon("firstUpperIcon"));

		}
	}

	protected class MJPrintThisAction extends MJDialogAction {
		MJPrintThisAction() {
			// Shift is added on top of the menu modifier so this does not collide with the plain
			// menu-shortcut+P used by MJPrintAction.
			super(MJDBDialog.this.apiDialog.getPrintThisAction(), KeyStroke.getKeyStroke(KeyEvent.VK_P, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()
					| ActionEvent.SHIFT_MASK), MJClientGUIUtils.getIcon("printThisIcon"));
		}
	}

	protected class MJPreviousUpperAction extends MJDialogAction {
		MJPreviousUpperAction() {
			super(MJDBDialog.this.apiDialog.getPreviousUpperAction(), KeyStroke.getKeyStroke(KeyEvent.VK_2, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()),
					MJClientGUIUtils.getIcon("prevUpperIcon"));
		}
	}

	protected class MJNextUpperAction extends MJDialogAction {
		MJNextUpperAction() {
			super(MJDBDialog.this.apiDialog.getNextUpperAction(), KeyStroke.getKeyStroke(KeyEvent.VK_3, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()),
					MJClientGUIUtils.getIcon("nextUpperIcon"));
		}
	}

	protected class MJLastUpperAction extends MJDialogAction {
		MJLastUpperAction() {
			super(MJDBDialog.this.apiDialog.getLastUpperAction(), KeyStroke.getKeyStroke(KeyEvent.VK_4, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()),
					MJClientGUIUtils.getIcon("lastUpperIcon"));
		}
	}

	protected class MJDeleteUpperAction extends MJDialogAction {
		MJDeleteUpperAction() {
			super(MJDBDialog.this.apiDialog.getDeleteUpperAction(), KeyStroke.getKeyStroke(KeyEvent.VK_D, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()),
					MJClientGUIUtils.getIcon("deleteUpperIcon"));
		}
	}

	protected class MJNewUpperAction extends MJDialogAction {
		MJNewUpperAction() {
			super(MJDBDialog.this.apiDialog.getNewUpperAction(), KeyStroke.getKeyStroke(KeyEvent.VK_N, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()),
					MJClientGUIUtils.getIcon("newUpperIcon"));
		}
	}

	protected class MJActionScriptAction extends MJDialogAction {
		/**
		 * Wraps an API action directly; wrapMDLAction uses this to make a fresh wrapper whose name
		 * and tooltip can be changed without touching the shared entries in actionScriptActions.
		 */
		private MJActionScriptAction(final MBasicDialog.MDialogAction action) {
			super(action);
		}

		MJActionScriptAction(final int i) {
			this(MJDBDialog.this.apiDialog.getActionScript(i));
		}

		/**
		 * Looks the script up by name instead of by index.
		 */
		MJActionScriptAction(final String actionName) {
			this(MJDBDialog.this.apiDialog.getActionScript(actionName));
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// The inherited behaviour is deferred into a Runnable passed to WorkAroundJava17u25,
			// together with the event source; the qualified super call reaches MJDialogAction's
			// actionPerformed from inside the anonymous class.
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(e.getSource(), new Runnable() {
				@Override
				public void run() {
					MJActionScriptAction.super.actionPerformed(e);
				}
			});
		}
	}

	/**
	 * Unlike the other actions, this one does not wrap an API action: it opens the separate dialog
	 * named by apiDialog.getPrintName().
	 */
	protected final class MJPrintAction extends MJAbstractAction {
		MJPrintAction(final MText mtext) {
			super(mtext.PrintMenu(), MJClientGUIUtils.getIcon("printIcon"));
			// Plain menu-shortcut+P; the tooltip text combines the localized menu label with this
			// key.
			final KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_P, MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet());
			setAccelerator(key);
			setDescription(MJGuiUtils.getToolTipText(mtext.PrintMenu(), key));
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(event.getSource(), new Runnable() {
				@Override
				public void run() {
					try {
						// Applets open the print dialog modally against the container's applet;
						// elsewhere it opens in its own frame. The boolean passed to
						// createParameterDialogPropertiesNoAccessControl differs between the two
						// branches.
						if (MClientGlobals.isApplet()) {
							MJDBDialog.this.main.openDialogModal(MJDBDialog.this.apiDialog.getPrintName(), MGlobalDataModel.createParameterDialogPropertiesNoAccessControl(true),
									null, MJDBDialog.this.dialogContainer.getApplet(), false);
						}
						else {
							MJDBDialog.this.main.openDialogInFrame(MJDBDialog.this.apiDialog.getPrintName(), "", MGlobalDataModel.createParameterDialogPropertiesNoAccessControl(false),
									true, false);
						}
					}
					catch (final MDialogAPIException.DialogOpenFailure e) {
						// An open failure is reported to the user through the dialog's alerts;
						// login and external errors go to the global handler, and a forcibly
						// closed dialog is ignored.
						MJDBDialog.this.alerts.showError("Error opening print window : " + e.getMessage());
						e.printStackTrace();
					}
					catch (final NotLoggedInException e) {
						MClientGlobals.caughtException(e);
					}
					catch (final MExternalError e) {
						MClientGlobals.caughtException(e);
					}
					catch (final MJDialog.MJDialogForciblyClosed e) {
						// Do nothing
					}
				}
			});
		}

		@Override
		public boolean isEnabled() {
			// Recomputed on every call rather than stored, so the action is enabled exactly when
			// the API dialog names a print dialog; addPrintAction reads this to choose the print
			// button's main action.
			return MJDBDialog.this.apiDialog.getPrintName() != null;
		}
	}

	/**
	 * Check-box action for automatic navigation; setDisableToolTipCheckBoxMenuItem must be called
	 * before the first actionPerformed, because actionPerformed writes to that menu item.
	 */
	protected class MJAutomaticNavigationToggleAction extends MJDialogAction {
		private MJGuiUtils.DisableToolTipCheckBoxMenuItem disableToolTipCheckBoxMenuItem;

		protected MJAutomaticNavigationToggleAction() {
			super(MJDBDialog.this.apiDialog.getAutomaticNavigationToggleAction(), MJClientGUIUtils.getIcon("autoPilotIcon"));
			// no key strokes on these actions
		}

		@Override
		public void actionPerformed(final ActionEvent event) {
			// The wrapped API action toggles the mode first, so the check box is then set from the
			// state that results rather than flipped blindly.
			super.actionPerformed(event);

			// Keep the menu item in sync with the dialog's automatic navigation state
			this.disableToolTipCheckBoxMenuItem.setSelected(MJDBDialog.this.apiDialog.isAutomaticNavigationOn());
		}

		public void setDisableToolTipCheckBoxMenuItem(final MJGuiUtils.DisableToolTipCheckBoxMenuItem disableToolTipCheckBoxMenuItem) {
			this.disableToolTipCheckBoxMenuItem = disableToolTipCheckBoxMenuItem;
		}
	}

	protected class MJEnableAutomaticNavigationToggleAction extends MJDialogAction {
		protected MJEnableAutomaticNavigationToggleAction() {
			super(MJDBDialog.this.apiDialog.getAutomaticNavigationToggleAction());
			// no key strokes on ToggleActions.
		}
	}

	protected class MJRefreshDataAction extends MJDialogAction {
		private MJRefreshDataAction() {
			super(MJDBDialog.this.apiDialog.getRefreshDataAction(), MJGuiUtils.getRefreshKeyStroke(), MJClientGUIUtils.getIcon("refreshData"));
		}
	}

	protected class MJRevertAction extends MJDialogAction {
		private MJRevertAction() {
			super(MJDBDialog.this.apiDialog.getRevertAction(), MJGuiUtils.getRevertKeyStroke());
		}
	}

	@Override
	void setupFileMenuDBDialog(final JMenu fileMenu) {
		// File menu order: save, revert, refresh, then new and delete, subclass lower-pane
		// entries, print-this, the general print action unless the dialog parameters disable it,
		// and finally the export and import entries.
		fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(this.saveAction));
		fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(this.revertAction));
		fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(this.refreshDataAction));
		fileMenu.addSeparator();
		fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(this.newUpperAction));
		fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(this.deleteUpperAction));
		setupFileMenuCardTableDialogLowerPaneOps(fileMenu);
		fileMenu.addSeparator();
		fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(this.printThisAction));
		if (!getDialogParameters().isPrintActionDisabled()) {
			fileMenu.addSeparator();
			fileMenu.add(new MJGuiUtils.DisableToolTipMenuItem(this.printAction));
		}
		setupFileMenuCardTableDialogExportOp(fileMenu);
		setupFileMenuTabsExportImportOp(fileMenu);
		setupFileMenuWindowExportOp(fileMenu);
	}

	abstract void setupFileMenuCardTableDialogLowerPaneOps(final JMenu fileMenu);

	abstract void setupFileMenuCardTableDialogExportOp(final JMenu fileMenu);

	/**
	 * Shared by the menu-bar navigate menu and the context-menu find submenu; adds first,
	 * previous, next and last only when navigation is enabled.
	 */
	void setupNavigateMenuUpperPart(final JMenu navigateMenu) {
		if (!isNavigationDisabled()) {
			navigateMenu.add(new MJGuiUtils.DisableToolTipMenuItem(this.firstUpperAction));
			navigateMenu.add(new MJGuiUtils.DisableToolTipMenuItem(this.prevUpperAction));
			navigateMenu.add(new MJGuiUtils.DisableToolTipMenuItem(this.nextUpperAction));
			navigateMenu.add(new MJGuiUtils.DisableToolTipMenuItem(this.lastUpperAction));
		}
	}

	@Override
	void setupNavigateMenu(final MJNavigateMenu navigateMenu) {
		setupNavigateMenuUpperPart(navigateMenu);

		// Automatic navigation is not offered in applets
		if (!isNavigationDisabled() && !MClientGlobals.isApplet()) {
			// A new toggle action and check-box item are created per call; the item starts from
			// the API's current state.
			final MJAutomaticNavigationToggleAction automaticNavigationAction = new MJAutomaticNavigationToggleAction();
			if (automaticNavigationAction != null) {
				navigateMenu.addSeparator();
				@SuppressWarnings("synthetic-access")
				final MJGuiUtils.DisableToolTipCheckBoxMenuItem automaticNavigationToggleMenuItem = new MJGuiUtils.DisableToolTipCheckBoxMenuItem(automaticNavigationAction);
				automaticNavigationAction.setDisableToolTipCheckBoxMenuItem(automaticNavigationToggleMenuItem);
				navigateMenu.add(automaticNavigationToggleMenuItem);
				automaticNavigationToggleMenuItem.setSelected(this.apiDialog.isAutomaticNavigationOn());

				// Keeps the check box in step when automatic navigation changes from somewhere
				// other than this menu item, complementing the sync done in the action's own
				// actionPerformed.
				this.apiDialog.addAutomaticNavigationListener(new MDBDialog.AutomaticNavigationListener() {
					@SuppressWarnings("synthetic-access")
					@Override
					public void automaticNavigationChanged() {
						final boolean automaticNavigationOn = MJDBDialog.this.apiDialog.isAutomaticNavigationOn();
						automaticNavigationToggleMenuItem.setSelected(automaticNavigationOn);
					}
				});
			}
		}
	}

	/**
	 * Applets get an About item built for the clicked component; Windows and Linux get the
	 * preferences item; any other platform adds nothing here.
	 */
	void addGeneralContextMenuItems(final JComponent component, final JMenu menu) {
		if (MClientGlobals.isApplet()) {
			MJGuiUtils.addMenuSeparator(menu);
			menu.add(this.main.createAboutMenuItem(MJDialogUtil.createComponentReferenceIf(component), this.environment, this.mtext));
		}
		else if (MThisPlatform.getThisPlatform().isWindows() || MThisPlatform.getThisPlatform().isLinux()) {
			MJGuiUtils.addMenuSeparator(menu);
			menu.add(new MJGuiUtils.DisableToolTipMenuItem(this.preferenceAction));
		}
	}

	void addNavigationContextMenuItems(final JMenu menu) {
		// Add find actions to the menu
		if (!isNavigationDisabled()) {
			// Ampersands are stripped from the localized title, so the submenu shows the plain
			// text.
			final JMenu navigateMenu = new JMenu(MMessage.removeAmpersands(this.mtext.FindMenu0()));
			setupNavigateMenuUpperPart(navigateMenu);
			menu.add(navigateMenu);
		}
	}

	/**
	 * The print submenu always holds print-this, plus the general print action unless the dialog
	 * parameters disable it.
	 */
	void addPrintContexMenuItems(final JMenu menu) {
		final JMenu printMenu = new JMenu(this.mtext.Print());
		printMenu.add(this.printThisAction);
		if (!getDialogParameters().isPrintActionDisabled()) {
			printMenu.add(this.printAction);
		}
		menu.add(printMenu);
	}

	@Override
	void setupContextMenus(final boolean isApplet) {
		// getMenu runs each time a menu is requested, so the action menu, related windows and find
		// toggle reflect the dialog's state at that moment rather than at registration.
		final ContextMenus.Definition cardPaneContextMenuDefinition = new ContextMenus.Definition() {
			@SuppressWarnings("synthetic-access")
			@Override
			public JMenu getMenu(final JComponent component, final Point p) {
				final JMenu menu = new JMenu();
				setupActionMenu(menu);
				createAndSetupRelatedWindowsMenuPane(menu, MJDBDialog.this.apiDialog.getUpperPane());
				final Action a = getFindPrimaryAction();
				if (a != null) {
					MJGuiUtils.addMenuSeparator(menu);
					menu.add(new MJGuiUtils.DisableToolTipMenuItem(a));
				}
				addGeneralContextMenuItems(component, menu);
				return menu;
			}
		};
		// Registered on the card pane's viewport, so it applies to the area around the fields.
		ContextMenus.instance().registerContextMenu(this.cardPane.getViewport(), cardPaneContextMenuDefinition);

		// Fields:
		final ContextMenus.Definition cardFieldMenuDefinition = getCardFieldContextMenuDefinition(isApplet);

		// Null slots in cardFields are skipped; each non-null field gets the shared field
		// definition and is flagged so the card pane menu above is not inherited by it.
		for (int i = 0; i < this.cardFields.length; i++) {
			if (this.cardFields[i] != null) {
				final JComponent c = this.cardFields[i].getJComponent();
				c.putClientProperty("ContextMenus.doNotInheritMenuFromAncestors", Boolean.TRUE); // Fields do not inherit the menus of their ancestors
				ContextMenus.instance().registerContextMenu(c, cardFieldMenuDefinition);
			}
		}
	}

	/**
	 * isApplet is captured at registration and reused for every menu this definition builds.
	 */
	private ContextMenus.Definition getCardFieldContextMenuDefinition(final boolean isApplet) {
		return new ContextMenus.Definition() {
			@SuppressWarnings("synthetic-access")
			@Override
			public JMenu getMenu(final JComponent component, final Point p) {
				final JMenu menu = new JMenu();
				final JMenu editMenu = new JMenu(MJDBDialog.this.mtext.EditMenu());
				setupUpperEditMenu(editMenu, isApplet);
				menu.add(editMenu);
				MJGuiUtils.addMenuSeparator(menu);
				menu.add(new MJGuiUtils.DisableToolTipMenuItem(MJDBDialog.this.foreignKeyActionGroupForMenu));

				// Link fields additionally get related-window entries for that specific field.
				if (component instanceof MLinkField) {
					createAndSetupRelatedWindowsMenuField(menu, (MLinkField) component);
				}
				addGeneralContextMenuItems(component, menu);
				return menu;
			}
		};
	}

	@Override
	void setupSearchMenu(final JMenu menu) {
		menu.add(new MJGuiUtils.DisableToolTipMenuItem(this.foreignKeyActionGroupForMenu));
		final MJPrimarySearch searchGUI = getSearchGUI();
		if (searchGUI != null) {
			final Action primaryAction = getFindPrimaryAction();
			if (primaryAction != null) {
				menu.addSeparator();
				menu.add(new MJGuiUtils.DisableToolTipCheckBoxMenuItem(primaryAction));
				searchGUI.setupSearchMenu(menu, this.foreignKeyActionGroupForMenu, this.foreignKeyActionGroupForToolBar, false, false);
			}
		}
	}

	protected MJPrimarySearch getSearchGUI() {
		return null;
	}

	/**
	 * With no action scripts the menu is disabled, and since no menu items are added in that case,
	 * it is also empty; when available actions are specified they filter and order the entries,
	 * otherwise every script appears in index order.
	 */
	final void setupActionMenu(final JMenu menu) {
		if (this.actionScriptActions.length == 0) {
			menu.setEnabled(false);
		}

		if (this.apiDialog.getAvailableActions().isSpecified()) {
			insertAvailableActionsInMenu(menu);
		}
		else {
			for (int i = 0; i < this.actionScriptActions.length; i++) {
				menu.add(new MJGuiUtils.DisableToolTipMenuItem(this.actionScriptActions[i]));
			}
		}
	}

	/**
	 * New and delete buttons follow a separator and appear only when navigation is enabled; the
	 * result is always true.
	 */
	protected boolean addIndexBarButtons(final JToolBar toolBar, final boolean isApplet) {
		// Add buttons for the new and delete actions

		if (!isNavigationDisabled()) {
			toolBar.addSeparator();
			toolBar.add(new MJActionButton(this.newUpperAction));
			toolBar.add(new MJActionButton(this.deleteUpperAction));
		}

		return true;
	}

	protected boolean addOpenCloseFindToolBarButtons(final JToolBar toolBar, final boolean isApplet) {
		if (!isNavigationDisabled()) {
			final Action findPrimaryAction = getFindPrimaryAction();
			if (findPrimaryAction != null) {
				// The find action is shown as a toggle button with its text disabled, reflecting
				// whether the search pane is open.
				toolBar.add(new MJGuiUtils.DisableTextToggleButton(findPrimaryAction));
			}
		}

		return true;
	}

	protected boolean addFindToolBarButtons(final JToolBar toolBar, final boolean isApplet) {
		if (!isNavigationDisabled()){
			toolBar.addSeparator();
			// Add actions for "<-", "<" "->" ">" buttons
			
			toolBar.add(new MJActionButton(this.firstUpperAction));
			toolBar.add(new MJActionButton(this.prevUpperAction));
			toolBar.add(new MJActionButton(this.nextUpperAction));
			toolBar.add(new MJActionButton(this.lastUpperAction));
			
			// Swipes on the card pane mirror the toolbar: swiping right goes to the previous
			// record and swiping left to the next, using the same shared actions.
			MTouch touch = new MTouch();
			touch.setTouchComponent(this.cardPane);
			touch.setSwipedRightAction(prevUpperAction);
			touch.setSwipedLeftAction(nextUpperAction);
			}
		
		return true;
	}

	private void addForeignKeyButtton(final JToolBar toolBar) {
		toolBar.addSeparator();
		// The foreign-key group action is shown icon-only, with separate icons for enabled and
		// disabled states.
		final JButton fkButton = new MJActionButton(this.foreignKeyActionGroupForToolBar, true);
		fkButton.putClientProperty("hideActionText", Boolean.TRUE);
		fkButton.setIcon(MJClientGUIUtils.getIcon("enabledFindForeignIcon"));
		fkButton.setDisabledIcon(MJClientGUIUtils.getIcon("disabledFindForeignIcon"));
		toolBar.add(fkButton);
	}

	/**
	 * With the general print disabled by parameters, print-this is a plain button. Otherwise a
	 * drop-down button is used: if print-this is disabled but print is enabled, print becomes the
	 * main action and print-this goes into the menu; in every other combination print-this is main
	 * and print is in the menu.
	 */
	private void addPrintAction(final JToolBar toolBar) {
		toolBar.addSeparator();
		if (getDialogParameters().isPrintActionDisabled()) {
			toolBar.add(new MJActionButton(this.printThisAction));
		}
		else {
			final Action mainDefaultPrintAction;
			final Action defaultPrintAction;
			if (!this.printThisAction.isEnabled() && this.printAction.isEnabled()) {
				// Only the print action is enabled, so it becomes the main action of the button
				mainDefaultPrintAction = this.printAction;
				defaultPrintAction = this.printThisAction;
			}
			else {
				mainDefaultPrintAction = this.printThisAction;
				defaultPrintAction = this.printAction;
			}

			final MJDropDownButton printToolButton = new MJDropDownButton(mainDefaultPrintAction, false);
			printToolButton.addActionToMenu(defaultPrintAction);
			toolBar.add(printToolButton);
		}
	}

	protected abstract MJDialogDragPanel createDialogDragPanel();

	/**
	 * Toolbar order: drag panel and main window button (not in applets), find toggle, save, print, new/delete,
	 * navigation, foreign key, and finally the upper pane's action-script buttons.
	 */
	@Override
	protected JToolBar createToolBar(final Action openMainWindowAction, final boolean isApplet) {
		final JToolBar toolBar = super.createToolBar(openMainWindowAction, isApplet);

		if (!isApplet) {

			final MJDialogDragPanel dragPanel = createDialogDragPanel();
			if (dragPanel != null) {
				// The drag handler receives the environment's JNLP URL, and this dialog is
				// registered as the transfer source.
				dragPanel.getDragTransferHandlerPlaceHolder().setTransferHandler(
						new MJDialogDragTransferHandler(this.main.getGlobalDataModel().getEnvironment().getJNLPURL()));
				dragPanel.getDragTransferHandlerSourcePlaceHolder().setTransferHandlerSource(this);

				toolBar.add(dragPanel);
			}

			// The open-main-window button is added only outside applets, like the drag panel.
			toolBar.add(new MJActionButton(openMainWindowAction, true, false));
		}

		// Add find and view
		addOpenCloseFindToolBarButtons(toolBar, isApplet);

		// Add save and print
		toolBar.addSeparator();
		toolBar.add(new MJActionButton(this.saveAction, true, true));

		addPrintAction(toolBar);

		// Add actions for "+" button
		addIndexBarButtons(toolBar, isApplet);

		// Add navigation buttons
		addFindToolBarButtons(toolBar, isApplet);

		// Add Find Foreign Key button
		addForeignKeyButtton(toolBar);

		// The last part of the toolbar contains the actions from the action scripts
		createActionToolBar(this.apiDialog.getUpperPane().getButtons(), this.apiDialog.getUpperPane().getDropDownButton(), toolBar);

		return toolBar;
	}

	@Override
	public int getAddedExtraHeight() {
		return 0;
	}

	public void stopRestrictionsTableEditing() {
		this.optionalSearchGUI.stopRestrictionsTableEditing();
	}

	public MDBDialog getApiDialog() {
		return this.apiDialog;
	}

	/**
	 * Adds one separator and button per layout action that resolves to a script; names with no
	 * matching script are skipped. hasToolbarButtons follows buttons.hasActions(), not how many
	 * buttons were actually added, and it only affects the default drop-down title.
	 */
	protected JPanel createActionToolBar(final MSLButtons buttons, final MSLDropdownButton dropdownButton, final JToolBar actionToolBar) {
		final boolean hasToolbarButtons;
		if (buttons != null && buttons.hasActions()) {
			hasToolbarButtons = true;
			for (int i = 0; i < buttons.size(); i++) {
				final Action a = wrapMDLAction(buttons.getAction(i));
				if (a != null) {
					final MJActionButton actionButton = new MJActionButton(a, false);
					actionToolBar.addSeparator();
					actionToolBar.add(actionButton);
				}
			}
		}
		else {
			hasToolbarButtons = false;
		}

		insertDropDownButton(dropdownButton, actionToolBar, hasToolbarButtons);

		// The glue pushes anything added later to the far end, and the toolbar is returned wrapped
		// by ToolBarMoreButton.
		actionToolBar.add(Box.createHorizontalGlue());
		return ToolBarMoreButton.wrapToolBar(actionToolBar);
	}

	private void insertDropDownButton(final MSLDropdownButton dropDown, final JToolBar actionToolBar, final boolean hasToolbarButtons) {
		if (dropDown.hasActions()) {
			final String title;
			// An explicit layout title wins; otherwise the localized title depends on whether
			// plain buttons came before, so a drop-down on its own gets the DropDownButtonAlone
			// text.
			if (dropDown.isTitleDefined()) {
				title = dropDown.getTitle();
			}
			else {
				if (hasToolbarButtons) {
					title = this.mtext.DropDownButton();
				}
				else {
					title = this.mtext.DropDownButtonAlone();
				}
			}
			final MJDropDownButton dropDownButton = new MJDropDownButton(title, true);

			for (int i = 0; i < dropDown.size(); i++) {
				final Action a = wrapMDLAction(dropDown.getAction(i));
				if (a != null) {
					dropDownButton.addActionToMenu(a);
				}
			}
			actionToolBar.addSeparator();
			actionToolBar.add(dropDownButton);
		}
	}

	/**
	 * Returns null when the API dialog has no script with this name. The title and tooltip each
	 * fall back separately: the layout's own text when non-empty, else the available-actions entry
	 * of the same name when non-empty, else the wrapped script's value stays. For example, an
	 * empty layout title with an available-actions title "Close order" shows "Close order".
	 */
	private Action wrapMDLAction(final MSLAction action) {
		final MBasicDialog.MDialogAction mda = this.apiDialog.getActionScript(action.getActionName());
		if (mda != null) {
			// A new wrapper per call, so putValue below changes only this button or menu entry,
			// not the shared actionScriptActions entry.
			final AbstractAction adial = new MJActionScriptAction(mda);
			if (!action.getTitle().equals("")) {
				adial.putValue(Action.NAME, action.getTitle());
			}
			else {
				final MSLAction availableAct = this.apiDialog.getAvailableActions().findAction(action.getActionName());
				if (availableAct != null && !availableAct.getTitle().equals("")) {
					adial.putValue(Action.NAME, availableAct.getTitle());
				}
			}
			if (!action.getTooltip().equals("")) {
				adial.putValue(Action.SHORT_DESCRIPTION, action.getTooltip());
			}
			else {
				final MSLAction availableAct = this.apiDialog.getAvailableActions().findAction(action.getActionName());
				if (availableAct != null && !availableAct.getTooltip().equals("")) {
					adial.putValue(Action.SHORT_DESCRIPTION, availableAct.getTooltip());
				}
			}
			return adial;
		}
		return null;
	}

	private void addCardPaneCrudActions(final JToolBar toolBar) {
		toolBar.add(new MJActionButton(this.saveAction, true, true));
		if (!isNavigationDisabled()) {
			toolBar.add(new MJActionButton(this.firstUpperAction, true));
			toolBar.add(new MJActionButton(this.prevUpperAction, true));
			toolBar.add(new MJActionButton(this.nextUpperAction, true));
			toolBar.add(new MJActionButton(this.lastUpperAction, true));

			toolBar.add(new MJActionButton(this.newUpperAction, true));
			toolBar.add(new MJActionButton(this.deleteUpperAction, true));
		}
	}

	private void insertAvailableActionsInMenu(final JMenu menu) {
		// In exclude mode the menu follows script index order and leaves out listed names.
		if (this.apiDialog.getAvailableActions().isExlude()) {
			for (int i = 0; i < this.actionScriptActions.length; i++) {
				final MJActionScriptAction action = (MJActionScriptAction) this.actionScriptActions[i];
				// isActionInAvailableActions and findActionInActionScriptList both ignore case,
				// so exclude mode and include mode match names the same way.
				if (!isActionInAvailableActions(action.getName())) {
					insertActionInMenu(menu, action);
				}
			}
		}
		else {
			// In include mode the menu follows the order of the available-actions list; listed
			// names that match no script are skipped, and a name listed twice produces two items
			// for the same action.
			final MSLAvailableActions actions = this.apiDialog.getAvailableActions();
			for (int i = 0; i < actions.size(); i++) {
				final MSLAction availAction = actions.getAction(i);
				final MJActionScriptAction action = findActionInActionScriptList(availAction.getActionName());
				if (action != null) {
					insertActionInMenu(menu, action);
				}
			}
		}
	}

	/**
	 * The menu item takes the action's own shortcut as its accelerator if it has one, and its text
	 * is replaced by a non-empty title from the available-actions entry of the same name.
	 */
	private void insertActionInMenu(final JMenu menu, final MJDialogAction action) {
		final JMenuItem menuItem = new MJGuiUtils.DisableToolTipMenuItem(action);
		final KeyStroke ks = action.getShortcut();
		if (ks != null) {
			menuItem.setAccelerator(ks);
		}

		final MSLAction availAction = this.apiDialog.getAvailableActions().findAction(action.getName());
		if (availAction != null && !availAction.getTitle().equals("")) {
			menuItem.setText(availAction.getTitle());
		}
		menu.add(menuItem);
	}

	/**
	 * Linear, case-insensitive search that returns the first script whose name matches, or null
	 * when none does.
	 */
	private MJActionScriptAction findActionInActionScriptList(final String actionName) {
		for (int i = 0; i < this.actionScriptActions.length; i++) {
			final MJActionScriptAction action = (MJActionScriptAction) this.actionScriptActions[i];
			final String name = action.getName();
			if (name.equalsIgnoreCase(actionName)) {
				return action;
			}
		}
		return null;
	}

	/**
	 * Case-insensitive membership test against the available-actions list; an empty list gives
	 * false, so exclude mode then shows every script.
	 */
	private boolean isActionInAvailableActions(final String actionName) {
		final MSLAvailableActions actions = this.apiDialog.getAvailableActions();
		for (int i = 0; i < actions.size(); i++) {
			final MSLAction action = actions.getAction(i);
			if (action.getActionName().equalsIgnoreCase(actionName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This base version supplies no field-value callback.
	 */
	public MDSFKDefFieldOrVariable.GetFieldValueCB getFieldValueCB() {
		return null;
	}

	@Override
	public SplitState getSearchSplitState() {
		// No search split pane means there is no split state to save, so null is returned.
		if (this.optionalFindSplitPane != null)
			return new MJSplitState(this.optionalFindSplitPane);
		return null;
	}

	@Override
	public void setSearchSplitState(final SplitState splitState) {
		// Restoring is skipped when there is no split pane or no saved state.
		if (this.optionalFindSplitPane != null && splitState != null) {
			MJSplitState.setSplitState(this.optionalFindSplitPane, splitState);
		}
	}

	@Override
	public void setSearchState(final SearchState searchState) {
		// Search state is applied only when both a saved state and a search GUI exist; without a
		// search pane, the search-state methods do nothing or return null.
		if (searchState != null && this.optionalSearchGUI != null) {
			this.optionalSearchGUI.setSearchState(searchState);
		}
	}

	@Override
	public SearchState getSearchState() {
		if (this.optionalSearchGUI != null) {
			return this.optionalSearchGUI.getSearchState();
		}
		return null;
	}

	@Override
	public void createDefaultSearchState() {
		if (this.optionalSearchGUI != null) {
			this.optionalSearchGUI.createDefaultSearchState();
		}
		return;
	}
}
