/*
 * Builds the work area's menu tree: a Swing tree of the dialogs in the global data model's menu,
 * with notification category nodes above them, or a grey label when the menu has no items. The
 * constructor wraps the root in a filter model driven by the work area's search field and wires
 * drag support, a context menu, and open actions that are enabled from the selection.
 * Double-clicks, Enter and the menu actions all go through openExpandCollapseSelectedPaths, which
 * opens leaves with openDialogOrReport and toggles branches. Notification nodes are rebuilt on the
 * Swing event thread whenever the notification model reports a change. dialogMenuItems is filled
 * during tree building and answers the name lookups in findWindow and getFirstAndOnlyWindow.
 */
package com.zalralix.client.workarea.menutree;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MGlobalDataModel.BasicDialogMenuItem;
import com.zalralix.api.MGlobalDataModel.MDialogProperties;
import com.zalralix.api.MGlobalDataModel.Menu;
import com.zalralix.api.MGlobalDataModel.MenuItem;
import com.zalralix.api.MGlobalDataModel.ParameterDialogMenuItem;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJClientIconFactory;
import com.zalralix.client.MJMain;
import com.zalralix.client.dnd.MJMenuTreeGUIDragTransferHandler;
import com.zalralix.client.local.MText;
import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.client.notification.MCNotificationModel.HelpTreeNode;
import com.zalralix.client.notification.MCNotificationModel.NotificationCategoryTreeNode;
import com.zalralix.client.notification.MCNotificationModel.NotificationEvent;
import com.zalralix.client.notification.MCNotificationModel.NotificationListener;
import com.zalralix.client.notification.MCNotificationModel.NotificationTreeNode;
import com.zalralix.client.notification.MCNotificationModel.NotificationTreeNodeMarker;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.client.workarea.menu.JLibraryContextMenu;
import com.zalralix.client.workarea.menutree.MJMenuTreeGUITreeNodes.MCardOrCardTableDialogNode;
import com.zalralix.client.workarea.menutree.MJMenuTreeGUITreeNodes.MDialogTreeNode;
import com.zalralix.client.workarea.menutree.MJMenuTreeGUITreeNodes.MMenuTreeNode;
import com.zalralix.client.workarea.menutree.MJMenuTreeGUITreeNodes.MOtherDialogNode;
import com.zalralix.client.workarea.menutree.MJMenuTreeGUITreeNodes.MParameterDialogNode;
import com.zalralix.client.workarea.search.MJMenuTreeGUITreeFilterModel;
import com.zalralix.client.workarea.search.MJMenuTreeGUITreeFilterModel.Filter;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJDisposeAction.MJDisposeActionUtils;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.ContextMenus;
import com.zalralix.widgets.MCStdEditMenu;
import com.zalralix.widgets.MJLabel;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MJTree;
import com.zalralix.widgets.StdEditMenu;
import com.zalralix.ws.mswsn.Notification;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel holding a single child, either the menu tree or the empty-menu label, chosen once in the
 * constructor.
 */
public class MJMenuTreeGUI extends MJPanel {

	private final MGlobalDataModel globalDataModel;
	private final MJMain main;
	private final MJWorkAreaFrame workAreaFrame;
	private final Action exportTabsAction;
	private final Action importTabsAction;
	private final Action closeWorkAreaFrameAction;
	private final MText mtext;
	/**
	 * Maps each dialog's name to the tree node built for it in addDialogNodes; a later dialog with
	 * the same name replaces the earlier entry.
	 */
	private final Map<String, Object> dialogMenuItems;

	/**
	 * These three actions are only built when the menu has items and stay null otherwise, so the
	 * context menu and selection listener exist only in that case.
	 */
	private final Action copyPathAction;
	private final Action openDialogInsideWorkarea;
	private final Action openDialogOutsideWorkarea;

	/**
	 * Set exactly once; getTree tells the two cases apart with instanceof.
	 */
	private final Component component; // one of JTree and label

	public MJMenuTreeGUI(MGlobalDataModel globalDataModel, final MJMain main, final MJWorkAreaFrame workAreaFrame, final StdEditMenu menu, Action exportTabsAction,
		Action importTabsAction, Action closeWorkAreaFrameAction) {
		this.globalDataModel = globalDataModel;
		this.main = main;
		this.workAreaFrame = workAreaFrame;
		this.exportTabsAction = exportTabsAction;
		this.importTabsAction = importTabsAction;
		this.closeWorkAreaFrameAction = closeWorkAreaFrameAction;
		mtext = globalDataModel.getMText();
		dialogMenuItems = new HashMap<>();

		setBorder(null);
		setLayout(new BorderLayout());
		setFocusable(false);
		setFocusCycleRoot(false);
		setRequestFocusEnabled(false);
		setVerifyInputWhenFocusTarget(false);

		setEnabled(false);

		final MGlobalDataModel.Menu menuMenu = globalDataModel.getMenuMenu();
		final MCNotificationModel model = MCNotificationModel.instance();

		// The test is on the raw item count, so a menu whose items are only empty submenus still
		// gets a tree, with no dialog nodes after pruning.
		if (menuMenu.getMenuItemCount() > 0) {
			final DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode("root");
			// The tree is built on this filter model, which wraps the real root, so filtering
			// changes what the tree shows without rebuilding the nodes.
			final MJMenuTreeGUITreeFilterModel defaultTreeFilterModel = new MJMenuTreeGUITreeFilterModel(dmtn);
			final MJTree tree = createTree(menuMenu, model, dmtn, defaultTreeFilterModel);
			// Called by the text filter after it expands the tree: scans visible rows from the top
			// and selects the first leaf, notification leaves included. The selection is posted
			// with invokeLater and skipped if the filter has been disabled by then.
			final MJMenuTreeGUITreeFilterModel.FilterExpanded filterExpanded = new MJMenuTreeGUITreeFilterModel.FilterExpanded() {
				@Override
				public void filterExpanded(Filter filter) {
					final int rowCount = tree.getRowCount();
					for(int i = 0; i < rowCount; i++) {
						// Select the first visible leaf
						final TreePath treePath = tree.getPathForRow(i);
						if (treePath != null) {
							final Object lastPathComponent = treePath.getLastPathComponent();
							if (lastPathComponent instanceof TreeNode && (((TreeNode)lastPathComponent).isLeaf())) {
								final int rowForPath = tree.getRowForPath(treePath);
								if (rowForPath != -1) {
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											if (filter.isFilterEnabled()) {
												tree.setSelectionRow(rowForPath);
											}
										}
									});
									break;
								}
							}
						}
					}
				}
			};
			final MJMenuTreeGUITreeFilterModel.MJTextFieldFilter textFieldFilter =
				new MJMenuTreeGUITreeFilterModel.MJTextFieldFilter(workAreaFrame, defaultTreeFilterModel, tree, filterExpanded, workAreaFrame.getWorkAreaSearchField());
			menu.listenOnFocus(workAreaFrame.getWorkAreaSearchField());
			menu.listenOnTextFieldSelection(workAreaFrame.getWorkAreaSearchField());
			defaultTreeFilterModel.setFilter(textFieldFilter);

			// After a structure change, such as a new filter result, selects the first visible
			// leaf that is not a NotificationTreeNodeMarker. Example: rows [expanded category, its
			// notification leaf, menu "Sales", dialog "Orders"] select row 3.
			defaultTreeFilterModel.addTreeModelListener(new TreeModelListener() {
				@Override
				public void treeStructureChanged(TreeModelEvent e) {
					final int rowCount = tree.getRowCount();
					for(int i = 0; i < rowCount; i++) {
						// Select the first visible leaf that is not a notification
						final TreePath treePath = tree.getPathForRow(i);
						if (treePath != null) {
							final Object lastPathComponent = treePath.getLastPathComponent();
							if (!(lastPathComponent instanceof NotificationTreeNodeMarker)) {
								if (lastPathComponent instanceof TreeNode && (((TreeNode) lastPathComponent).isLeaf())) {
									final int rowForPath = tree.getRowForPath(treePath);
									if (rowForPath != -1) {
										SwingUtilities.invokeLater(new Runnable() {
											@Override
											public void run() {
												if (textFieldFilter.isFilterEnabled()) {
													tree.setSelectionRow(rowForPath);
												}
											}
										});
										break;
									}
								}
							}
						}
					}
				}

				@Override
				public void treeNodesRemoved(TreeModelEvent e) {}

				@Override
				public void treeNodesInserted(TreeModelEvent e) {}

				@Override
				public void treeNodesChanged(TreeModelEvent e) {}
			});

			// Runs the filter's first update before its clear action is handed to the search
			// field's placeholder on the next line.
			textFieldFilter.firstUpdateFilterAndClearTextAbstractAction();
			workAreaFrame.getWorkAreaSearchClearSearchActionPlaceHolder().setWrappedAbstractAction(textFieldFilter.getClearTextFieldAbstractAction());
			// Opening from the search field does nothing while the filter is disabled; otherwise
			// it uses the open-windows-separately preference, like a double-click.
			workAreaFrame.getWorkAreaSearchOpenActionPlaceHolder().setWrappedAbstractAction(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (textFieldFilter.isFilterEnabled()) {
						openExpandCollapseSelectedPaths(tree, globalDataModel.getPreferences().getOpenWindowsSeparately());
					}
				}
			});

			workAreaFrame.getWorkAreaMenuTreeFocusJumper().setTreeToMoveFocusFrom(tree);
			component = tree;
			tree.setDragEnabled(true);
			tree.setTransferHandler(new MJMenuTreeGUIDragTransferHandler(workAreaFrame, globalDataModel.getEnvironment().getJNLPURL()));
			// Copies only the first selected path, starting at index 1 so the hidden "root" node
			// is left out. Example: root, Sales, Orders gives "Sales > Orders", using each node's
			// toString.
			copyPathAction = new AbstractAction(mtext.CopyPath()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					final TreePath treePath = ((MJTree)component).getSelectionPath();
					if (treePath != null) {
						StringBuilder sb = new StringBuilder();
						for(int i = 1; i < treePath.getPathCount(); i++) {
							sb.append(treePath.getPathComponent(i));
							if (i < treePath.getPathCount() - 1) {
								sb.append(" > ");
							}
						}
						StringSelection stringSelection = new StringSelection(sb.toString());
						Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
						clipboard.setContents(stringSelection, null);
					}
				}
			};
			// Unlike double-click and Enter, these two actions ignore the preference and force
			// inside or outside opening.
			openDialogInsideWorkarea = new AbstractAction(mtext.OpenDialogInsideWorkarea()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					openExpandCollapseSelectedPaths(tree, false);
				}
			};
			openDialogOutsideWorkarea = new AbstractAction(mtext.OpenDialogOutsideWorkarea()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					openExpandCollapseSelectedPaths(tree, true);
				}
			};
			// Keeps both open actions enabled only while at least one selected node can be opened.
			// updateActions runs once right away so the row 0 selection made in createTree is
			// reflected.
			final class MJTreeSelectionListener implements TreeSelectionListener {
				public void updateActions() {
					final boolean canOpenSelectedNodes = canOpenSelectedPaths(tree);
					openDialogInsideWorkarea.setEnabled(canOpenSelectedNodes);
					openDialogOutsideWorkarea.setEnabled(canOpenSelectedNodes);
				}

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					updateActions();
				}
			}
			final MJTreeSelectionListener treeSelectionListener =  new MJTreeSelectionListener();
			tree.addTreeSelectionListener(treeSelectionListener);
			treeSelectionListener.updateActions();
			// Registered last because the menu definition binds copyPathAction and both open
			// actions, which must already exist.
			registerContextMenu((MJTree)component, model);
		} else {
			// No tree means no notification listener, no context menu and no search-field wiring
			// in this case.
			copyPathAction = null;
			openDialogInsideWorkarea = null;
			openDialogOutsideWorkarea = null;
			component = createLabel();
		}

		add(component);
	}

	// returns true if the action performed on at least one selected node
	private boolean openExpandCollapseSelectedPaths(JTree tree, boolean openOutside) {
		final TreePath[] selectionPaths = tree.getSelectionPaths();
		boolean actionPerformed = false;
		if (selectionPaths != null) {
			for (TreePath path : selectionPaths) {
				final DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
				if (node != null) {
					actionPerformed = true;
					if (node.isLeaf()) {
						openDialogOrReport(node, openOutside);
					} else {
						// A mixed selection is handled item by item, so one call can both open
						// leaves and expand or collapse branches.
						if (tree.isCollapsed(path)) {
							tree.expandPath(path);
						} else {
							tree.collapsePath(path);
						}
					}
				}
			}
		}
		return actionPerformed;
	}

	// returns true if the action can be performed on at least one selected node
	private boolean canOpenSelectedPaths(JTree tree) {
		final TreePath[] selectionPaths = tree.getSelectionPaths();
		if (selectionPaths != null) {
			for (TreePath path : selectionPaths) {
				final DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
				if (canOpenDialogOrReport(node)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True only for unconsumed events with no Shift, Ctrl, Meta, Alt or AltGraph held, so modified
	 * clicks pass untouched to the tree's default listeners.
	 */
	private boolean isModifierFreeMouseEvent(MouseEvent event) {
		return !event.isConsumed()
			&& (event.getModifiersEx() & (InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.META_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.ALT_GRAPH_DOWN_MASK)) == 0;
	}

	/**
	 * Notification categories are inserted while the root is still empty, then dialog nodes are
	 * appended, so categories come first. Row 0 is selected last, and mouse listeners are
	 * reordered so this class sees presses first.
	 */
	private MJTree createTree(Menu menu, final MCNotificationModel notificationModel, DefaultMutableTreeNode dmtn, final DefaultTreeModel defaultTreeModel) {
		final MJTree tree = new MJTree(defaultTreeModel);
		tree.setCellRenderer(new TreeCellRenderer(mtext, globalDataModel.getPreferences()));

		// Allows multi-selection, which the open, copy and enable logic all iterate over.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		tree.setShowsRootHandles(true);
		tree.setRootVisible(false);

		// Save due to fact it is removed again
		if (notificationModel != null) {
			// A changed-notifications event is posted with invokeLater so the tree model is only
			// changed on the Swing event thread. Refresh start and end set and clear the wait
			// cursor on the tree.
			final NotificationListener notificationListener = new NotificationListener() {
				@Override
				public void handleEvent(NotificationEvent event) {
					int eventType = event.getType();
					if (NotificationEvent.NOTIFICATIONS_CHANGED == eventType) {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
									rebuildNotificationNodes(tree,
										notificationModel);
							}
						});
					} else if (NotificationEvent.REFRESH_NOTIFICATION_ACTION_CALLED == eventType) {
						MJComponentUtil.setWaitCursor(tree);
					} else if (NotificationEvent.NOTIFICATIONS_REFRESHED == eventType) {
						MJComponentUtil.clearWaitCursor();
					}
				}
			};
			notificationModel.addListener(notificationListener);
			// Removes the listener when this panel is disposed, so the shared notification model
			// stops calling into this tree.
			MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
				@Override
				public void disposeAction() {
					notificationModel.removeListener(notificationListener);
				}
			});
			rebuildNotificationNodes(tree, notificationModel);
		}

		addDialogNodes(menu, dmtn);

		// addDialogNodes calls dmtn.add directly, which fires no model events; without this notice
		// the tree would not show the new nodes.
		defaultTreeModel.nodeStructureChanged(dmtn);
		// Row 0 is the first visible row: a notification category if any exist, otherwise the
		// first menu or dialog.
		tree.setSelectionRow(0);

		// Listeners already on the tree, such as the look-and-feel's selection handler, are
		// removed here and re-added below. This lets the listener added next consume events before
		// they reach them.
		final MouseListener[] mouseListeners = tree.getMouseListeners();
		if (mouseListeners != null) {
			for (MouseListener mouseListener : mouseListeners) {
				tree.removeMouseListener(mouseListener);
			}
		}
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// A single press on Java 1.6 or newer only selects an unselected row for a popup
				// trigger, so a right-click targets the row under the mouse. On older versions, a
				// press on an already selected row is consumed so the listeners re-added later see
				// it as consumed.
				if (isModifierFreeMouseEvent(e) || e.isPopupTrigger()) {
					// Find the node under the mouse, if any
					final TreePath path = tree.getPathForLocation(e.getX(), e.getY());
					if (path != null) {
						if (e.getClickCount() == 1) {
							if (MThisPlatform.getThisPlatform().isJava160OrNewer()) {
								if (!tree.isPathSelected(path) && e.isPopupTrigger()) {
									tree.getSelectionModel().setSelectionPath(path);
								}
							} else {
								if (!tree.isPathSelected(path) && e.isPopupTrigger()) {
									tree.getSelectionModel().setSelectionPath(path);
								} else if (tree.isPathSelected(path)) {
									e.consume();
								}
							}
						} else if (e.getClickCount() == 2) {
							if (!e.isPopupTrigger()) {
								if (openExpandCollapseSelectedPaths(tree, globalDataModel.getPreferences().getOpenWindowsSeparately())) {
									// Consume the event if something happened to prevent default double-click actions
									e.consume();
								}
							}
						}
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (isModifierFreeMouseEvent(e)) {
					// Find the node under the mouse, if any
					final TreePath path = tree.getPathForLocation(e.getX(), e.getY());
					if (path != null) {
						if (e.getClickCount() == 1) {
							// Indeed, nothing to do here
							return;
						} else if (e.getClickCount() == 2) {
							if (!e.isPopupTrigger()) {
								if (tree.isPathSelected(path)) {
									e.consume();
								}
							}
						}
					}
				}
			}
		});
		if (mouseListeners != null) {
			// Re-add the original listeners after ours so ours is notified first
			for (int i = mouseListeners.length - 1; i > -1; i--) {
				tree.addMouseListener(mouseListeners[i]);
			}
		}

		// Enter or Return behaves like a double-click on the current selection.
		tree.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent e) {
				if (MJGuiUtils.isReturnOrEnterKeyEventPressed(e)) {
					if (openExpandCollapseSelectedPaths(tree, globalDataModel.getPreferences().getOpenWindowsSeparately())) {
						e.consume();
					}
				}
			}
		});
		// Obtain tooltip
		ToolTipManager.sharedInstance().registerComponent(tree);
		return tree;
	}

	/**
	 * Recursive; returns the number of dialog leaves added under dmtn, including those in
	 * submenus. A submenu node is attached only if that count is above zero. Example: menu A holds
	 * empty submenu B and dialog X, so B returns 0 and is dropped, and A returns 1. Items that are
	 * neither Menu nor BasicDialogMenuItem are skipped.
	 */
	private int addDialogNodes(Menu menu, DefaultMutableTreeNode dmtn) {
		int dialogsAdded = 0;
		for(int i = 0; i < menu.getMenuItemCount(); i++) {
			MenuItem menuItem = menu.getMenuItem(i);
			if (menuItem instanceof Menu) {
				final Menu child = (Menu)menuItem;
				final MMenuTreeNode node = new MMenuTreeNode(child);
				int dialogsAddedInMenu = addDialogNodes(child, node);
				if (dialogsAddedInMenu > 0) {
					dmtn.add(node);
					dialogsAdded += dialogsAddedInMenu;
				}
			} else {
				if (menuItem instanceof BasicDialogMenuItem) {
					final BasicDialogMenuItem basicDialogMenuItem = (BasicDialogMenuItem)menuItem;
					final MDialogTreeNode node;
					// Checks run in order, card or card-table first and then stand-alone, so a
					// dialog flagged both stand-alone and parameter gets an MOtherDialogNode.
					if (basicDialogMenuItem.getDialogProperties().isCardOrCardTableDialog()) {
						node = new MCardOrCardTableDialogNode(workAreaFrame, basicDialogMenuItem);
					} else
						if (basicDialogMenuItem.getDialogProperties().isStandAloneDialog()) {
							node = new MOtherDialogNode(workAreaFrame, basicDialogMenuItem);
						} else
							if (basicDialogMenuItem.getDialogProperties().isParameterDialog()) {
								node = new MParameterDialogNode(workAreaFrame, basicDialogMenuItem);
							} else {
								node = new MOtherDialogNode(workAreaFrame, basicDialogMenuItem);
							}
					dmtn.add(node);
					dialogMenuItems.put(basicDialogMenuItem.getName(), node);
					dialogsAdded++;
				}
			}
		}
		return dialogsAdded;
	}

	/**
	 * Fixed grey, centred HTML text shown instead of the tree when the menu has no items.
	 */
	private MJLabel createLabel() {
		final MJLabel label = new MJLabel();
		label.setText("<html><center><i>The menu tree is empty.<br>The reason is that you do not have<br>access to any windows.</i></center></html>");
		label.setForeground(new Color(128, 128, 128));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		return label;
	}

	private void registerContextMenu(final MJTree tree, final MCNotificationModel notificationModel) {
		new MCStdEditMenu(tree, mtext);
		// Builds a fresh menu each time it is requested, so it reflects the current selection and
		// preference. The refresh action is attached only when the last selected node is a
		// notification or a notification category.
		ContextMenus.Definition menuDef = new ContextMenus.Definition() {
			@Override
			public JMenu getMenu(JComponent component, Point pos) {
				MCStdEditMenu menuModel = new MCStdEditMenu(tree, mtext);

				JLibraryContextMenu libContextMenu = new JLibraryContextMenu();

				Object curSelObj = tree.getLastSelectedPathComponent();

				if (notificationModel != null && (curSelObj instanceof MCNotificationModel.NotificationTreeNode || curSelObj instanceof MCNotificationModel.NotificationCategoryTreeNode)) {
					libContextMenu.getRefreshNotificationsAbstractActionPlaceHolder().setWrappedAction(notificationModel.getRefreshNotificationsAction());
				}
				// Which action each open item runs depends on the open-windows-separately
				// preference: the two bindings swap between the branches.
				if (globalDataModel.getPreferences().getOpenWindowsSeparately()) {
					libContextMenu.getOpenInTabMenuItem().setAction(openDialogOutsideWorkarea);
					libContextMenu.getOpenInWindowMenuItem().setAction(openDialogInsideWorkarea);
				} else {
					libContextMenu.getOpenInTabMenuItem().setAction(openDialogInsideWorkarea);
					libContextMenu.getOpenInWindowMenuItem().setAction(openDialogOutsideWorkarea);
				}
				libContextMenu.getCopyMenuItem().setAction(menuModel.getCopyAction());
				libContextMenu.getCopyPathMenuItem().setAction(copyPathAction);

				return libContextMenu;
			}
		};
		ContextMenus.instance().registerContextMenu(tree, menuDef, true);
	}

	/**
	 * Only leaves act. A dialog opens in a frame when openOutside is set or it is a stand-alone
	 * file dialog. Otherwise it opens in the work-area panel only if it is a card, card-table or
	 * parameter dialog, and any other kind does nothing. Login and external errors go to
	 * MClientGlobals.caughtException; other exceptions propagate.
	 */
	private void openDialogOrReport(final DefaultMutableTreeNode node, boolean openOutside) {
		if (node != null && node.isLeaf()) {
			if (node.getUserObject() instanceof BasicDialogMenuItem) {
				BasicDialogMenuItem basicDialogMenuItem = (BasicDialogMenuItem)node.getUserObject();
				MDialogProperties dialogProps = basicDialogMenuItem.getDialogProperties();
				try {
					if (openOutside ||
						(dialogProps.isStandAloneDialog() && dialogProps.isFileDialog())) {
						main.openDialogInFrame(basicDialogMenuItem.getName(), "", dialogProps, true, false);
					} else {
						final MPreferences pref = globalDataModel.getPreferences();
						if (dialogProps.isCardOrCardTableDialog()) {
							// card/card table dialog can always open in panel

							main.openDialogInPanel(basicDialogMenuItem.getName(), basicDialogMenuItem.getTitle(), "", closeWorkAreaFrameAction, exportTabsAction, importTabsAction, dialogProps, pref.getUseDialogCache(), true, true);
						} else if (dialogProps.isParameterDialog()) {
							// parameter dialog can always open in panel

							main.openDialogInPanel(basicDialogMenuItem.getName(), basicDialogMenuItem.getTitle(), "", closeWorkAreaFrameAction, exportTabsAction, importTabsAction, dialogProps, pref.getUseDialogCache(), true, true);
						}
					}
				} catch(NotLoggedInException nlie) {
					MClientGlobals.caughtException(nlie);
				} catch(MExternalError ee) {
					MClientGlobals.caughtException(ee);
				}
			} else if (node instanceof NotificationTreeNode) {
				Notification notification = ((NotificationTreeNode)node).getNotification();
				try {
					main.openNotificationInFrame(notification);
				} catch(NotLoggedInException nlie) {
					MClientGlobals.caughtException(nlie);
				} catch(MExternalError ee) {
					MClientGlobals.caughtException(ee);
				}
			}
		}
	}

	/**
	 * Accepts leaves that are non-file card, card-table or parameter dialogs, plus every
	 * notification leaf. openOutside plays no part here, so a stand-alone non-file dialog disables
	 * both open actions even though a double-click with the outside preference would still open
	 * it.
	 */
	private boolean canOpenDialogOrReport(DefaultMutableTreeNode node) {
		if (node != null && node.isLeaf()) {
			if (node.getUserObject() instanceof BasicDialogMenuItem) {
				return !((BasicDialogMenuItem)node.getUserObject()).getDialogProperties().isFileDialog() && (((BasicDialogMenuItem)node.getUserObject()).getDialogProperties().isCardOrCardTableDialog() || ((BasicDialogMenuItem)node
					.getUserObject()).getDialogProperties().isParameterDialog());
			} else if (node instanceof NotificationTreeNode) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check object for passed name, upcast if possible and exit if not possible.
	 */
	public BasicDialogMenuItem findWindow(String windowName) {
		Object node = dialogMenuItems.get(windowName);
		if (node == null || !(node instanceof DefaultMutableTreeNode)) {
			return null;
		}
		return (BasicDialogMenuItem)((DefaultMutableTreeNode)node).getUserObject();
	}

	/**
	 * Useful in situations where you know that you have only one dialog and you want to get hold of it.
	 * 
	 * @return A pointer to the only window in the list. Null if not exactly one exists in the list
	 */
	public BasicDialogMenuItem getFirstAndOnlyWindow() {
		// Requires exactly one recorded name: with zero or two or more dialogs the result is null.
		if (dialogMenuItems.size() == 1) {
			Object node = dialogMenuItems.values().iterator().next();
			if (node != null && node instanceof DefaultMutableTreeNode) {
				return (BasicDialogMenuItem)((DefaultMutableTreeNode)node).getUserObject();
			}
		}
		return null;
	}

	/**
	 * Root children are removed from the end so the remaining indices stay valid. Fresh categories
	 * come from the model under a temporary parent whose label is discarded. They are read last to
	 * first and inserted at 0, 1, 2, which reverses their order: temporary [C1, C2, C3] becomes
	 * root [C3, C2, C1, dialogs...]. Non-category children of the temporary node are ignored.
	 */
	private void rebuildNotificationNodes(final MJTree tree, final MCNotificationModel notificationModel) {
		DefaultTreeModel defaultTreeModel = (DefaultTreeModel)tree.getModel();
		final DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)tree.getModel().getRoot();
		for(int i = dmtn.getChildCount() - 1; i > -1; i--) {
			final DefaultMutableTreeNode node = (DefaultMutableTreeNode)dmtn.getChildAt(i);
			if (node instanceof NotificationCategoryTreeNode) {
				defaultTreeModel.removeNodeFromParent(node);
			}
		}

		final DefaultMutableTreeNode dmtn2 = new DefaultMutableTreeNode(mtext.Notifications());
		notificationModel.addNotificationNodes(dmtn2);

		int position = 0;
		for(int i = dmtn2.getChildCount() - 1; i > -1; i--) {
			final DefaultMutableTreeNode node = (DefaultMutableTreeNode)dmtn2.getChildAt(i);
			if (node instanceof NotificationCategoryTreeNode) {
				defaultTreeModel.insertNodeInto(node, dmtn, position++);
			}
		}

		expandNotificationNodes(tree);
	}

	/**
	 * Expands every category child of the root, since freshly inserted nodes appear collapsed.
	 * Only direct root children are checked.
	 */
	private void expandNotificationNodes(final MJTree tree) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getModel().getRoot();
		for(int i = 0; i < node.getChildCount(); i++) {
			final DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)node.getChildAt(i);
			if (dmtn instanceof NotificationCategoryTreeNode) {
				tree.expandPath(new TreePath(dmtn.getPath()));
			}
		}
	}

	/**
	 * Picks the icon, font and tooltip for each row by node kind. The tooltip text follows the
	 * open-windows-separately preference at render time.
	 */
	private static class TreeCellRenderer extends DefaultTreeCellRenderer {

		private final Icon dialogIcon;
		private final Icon parameterIcon;
		private final Icon dialogGroupIcon;
		private final Icon notificationIcon;
		private final Icon notificationGroupIcon;
		private final MText mText;
		private final MPreferences preferences;

		TreeCellRenderer(final MText t, final MPreferences prefs) {
			super();
			this.dialogIcon = MJClientIconFactory.getTreeLeafIcon();
			this.parameterIcon = MJClientIconFactory.getTreeLeafIcon();
			this.dialogGroupIcon = MJClientIconFactory.getTreeBranchIcon();
			this.notificationIcon = MJClientGUIUtils.getIcon("notificationIcon");
			this.notificationGroupIcon = MJClientGUIUtils.getIcon("notificationGroupIcon");
			this.mText = t;
			this.preferences = prefs;
			// Widens the default gap between icon and text by 2 pixels.
			setIconTextGap(getIconTextGap() + 2);
		}

		@Override
		public Component getTreeCellRendererComponent(
			final JTree tree,
			final Object value,
			final boolean sel,
			final boolean expanded,
			final boolean leaf,
			final int row,
			final boolean hasFocus) {
			final Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// The renderer component is reused for every row, so the font is reset to plain each
			// time; otherwise italic from a help row would carry over to the next.
			setFont(getFont().deriveFont(Font.PLAIN));
			// Notification checks come before the DefaultMutableTreeNode branch because these
			// nodes are DefaultMutableTreeNode subclasses, as the casts in
			// rebuildNotificationNodes require, and would otherwise get dialog icons.
			if (value instanceof NotificationTreeNode || value instanceof NotificationCategoryTreeNode) {
				setIcon(leaf ? notificationIcon : notificationGroupIcon);
				setToolTipText(null);
			} else if (value instanceof HelpTreeNode) {
				setIcon(null);
				setToolTipText(null);
				setFont(getFont().deriveFont(Font.ITALIC));
			} else if (value instanceof DefaultMutableTreeNode) {
				// Parameter dialog items get the open tooltip whether or not they are leaves;
				// other dialog rows get it only as leaves, and branches get none.
				if (((DefaultMutableTreeNode)value).getUserObject() instanceof ParameterDialogMenuItem) {
					setIcon(parameterIcon);
					setToolTipText(preferences.getOpenWindowsSeparately() ? mText.ToolTipDoubleClickToOpenOutsideMenuOrDragOntoWorkArea() : mText
						.ToolTipDoubleClickToOpenInsideMenuOrDragOntoWorkArea());
				} else {
					setIcon(leaf ? dialogIcon : dialogGroupIcon);
					setToolTipText(leaf ? (preferences.getOpenWindowsSeparately() ? mText.ToolTipDoubleClickToOpenOutsideMenuOrDragOntoWorkArea() : mText
						.ToolTipDoubleClickToOpenInsideMenuOrDragOntoWorkArea()) : null);
				}
			} else {
				setIcon(leaf ? dialogIcon : dialogGroupIcon);
				setToolTipText(leaf ? (preferences.getOpenWindowsSeparately() ? mText.ToolTipDoubleClickToOpenOutsideMenuOrDragOntoWorkArea() : mText
					.ToolTipDoubleClickToOpenInsideMenuOrDragOntoWorkArea()) : null);
			}

			return component;
		}

		/**
		 * Offset in pixels where the text begins: icon width plus the icon-text gap minus one,
		 * never less than the icon width. Example: a 16-pixel icon with a gap of 6 gives 21; with
		 * no icon or no text the result is 0.
		 */
		private int getLabelStart() {
			Icon currentI = getIcon();
			if (currentI != null && getText() != null) {
				return currentI.getIconWidth() + Math.max(0, getIconTextGap() - 1);
			}
			return 0;
		}
	}

	/**
	 * Null when the panel shows the empty-menu label instead of a tree.
	 */
	public JTree getTree() {
		if (component instanceof JTree) {
			return (JTree)component;
		} else {
			return null;
		}
	}
}
