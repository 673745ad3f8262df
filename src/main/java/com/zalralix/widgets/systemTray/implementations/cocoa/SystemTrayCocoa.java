/*
 * Mirrors a Swing popup menu, icon, tooltip and visibility flag into a Cocoa status-bar item. On
 * the AWT thread, updateTrayIcon copies the JPopupMenu into a tree of Menu objects (a RootMenu
 * holding NodeMenu, LeafMenu and SeparatorMenu children) and hands it over through the
 * synchronized rootMenuMonitor. It then schedules a job on the Cocoa main thread that reads the
 * latest tree and creates, updates or removes the status item. Menu selections flow back the other
 * way: a MenuItemTarget receives the Cocoa action and replays the captured Swing actions and
 * listeners on the AWT thread. Cocoa-side targets and delegates register themselves in
 * objectsPreventedFromGC so they stay reachable from Java.
 */
package com.zalralix.widgets.systemTray.implementations.cocoa;

import com.apple.cocoa.application.NSApplication;
import com.apple.cocoa.application.NSImage;
import com.apple.cocoa.application.NSMenu;
import com.apple.cocoa.application.NSMenuItem;
import com.apple.cocoa.application.NSStatusBar;
import com.apple.cocoa.application.NSStatusItem;
import com.apple.cocoa.application._NSObsoleteMenuItemProtocol;
import com.apple.cocoa.foundation.NSData;
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSObject;
import com.apple.cocoa.foundation.NSSelector;
import com.zalralix.util.MJCocoaUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.widgets.systemTray.implementations.AbstractSystemTray;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import net.roydesign.mac.MRJAdapter;

public class SystemTrayCocoa extends AbstractSystemTray {

	private static boolean isAWTEventDispatchThread() {
		return javax.swing.SwingUtilities.isEventDispatchThread();
	}

	private static boolean isCocoaEventDispatchThread() {
		// Cocoa-thread detection rests only on the thread name "AWT-AppKit".
		return java.lang.Thread.currentThread().getName().equals("AWT-AppKit");
	}

	/**
	 * Single handoff point between the two threads: setRootMenu runs on AWT and getRootMenu on
	 * Cocoa, and the synchronized methods make the newest tree visible across them. If two updates
	 * are queued before the first Cocoa job runs, both jobs apply the newer tree.
	 */
	private static final RootMenuMonitor rootMenuMonitor = new RootMenuMonitor();

	private static class RootMenuMonitor {

		private RootMenu rootMenu;

		public synchronized void setRootMenu(final RootMenu rootMenu) {
			assert rootMenu != null : "'rootMenu' must be != null";
			assert isAWTEventDispatchThread() : "'setRootMenu' may only be called from the AWT event dispatch thread";
			this.rootMenu = rootMenu;
		}

		public synchronized RootMenu getRootMenu() {
			assert isCocoaEventDispatchThread() : "'getRootMenu' may only be called from the Cocoa event dispatch thread";
			return rootMenu;
		}

	}

	/**
	 * Node of the tree, built on the AWT thread so that the Cocoa-side copy methods read only
	 * captured values and never touch Swing components. The no-argument form gives an empty title,
	 * which separators use.
	 */
	private static abstract class Menu {

		final String title;

		public Menu() {
			assert isAWTEventDispatchThread() : "'Menu' may only be called from the AWT event dispatch thread";
			this.title = "";
		}

		public Menu(final String title) {
			assert title != null : "'title' must be != null";
			assert isAWTEventDispatchThread() : "'Menu' may only be called from the AWT event dispatch thread";
			this.title = title;
		}

		public void copyMenuToNSMenuItem(final NSMenuItem nsMenuItem) {
			assert nsMenuItem != null : "'nsMenuItem' must be != null";
			assert isCocoaEventDispatchThread() : "'copyMenuToNSMenuItem' may only be called from the Cocoa event dispatch thread";
			nsMenuItem.setTitle(title);
		}

		public void copyMenuToNSMenu(final NSMenu nsMenu) {
			assert nsMenu != null : "'nsMenu' must be != null";
			assert isCocoaEventDispatchThread() : "'copyMenuToNSMenu' may only be called from the Cocoa event dispatch thread";
			nsMenu.setTitle(title);
		}

	}

	private static class SeparatorMenu extends Menu {

		public SeparatorMenu() {
			super();
		}

	}

	/**
	 * Captures enabled state, action and listeners when it is constructed, so later changes to the
	 * JMenuItem show up only after the next updateTrayIcon. The item itself is kept only as the
	 * source of the events it fires.
	 */
	private static class LeafMenu extends Menu {

		private final boolean enabled;
		private final Object source;
		private final Action action;
		private final ActionListener[] actionListeners;

		public LeafMenu(final JMenuItem jMenuItem) {
			super(jMenuItem.getText());
			assert isAWTEventDispatchThread() : "'LeafMenu' may only be called from the AWT event dispatch thread";
			enabled = jMenuItem.isEnabled();
			source = jMenuItem;
			action = jMenuItem.getAction();
			actionListeners = jMenuItem.getActionListeners();
		}

		public void copyLeafMenuToNSMenuItem(final NSMenuItem nsMenuItem) {
			assert nsMenuItem != null : "'nsMenuItem' must be != null";
			assert isCocoaEventDispatchThread() : "'copyLeafMenuToNSMenuItem' may only be called from the Cocoa event dispatch thread";
			copyMenuToNSMenuItem(nsMenuItem);
			nsMenuItem.setEnabled(enabled);
			// The selector name with no argument types matches MenuItemTarget.actionPerformed().
			nsMenuItem.setAction(new NSSelector("actionPerformed", new Class[0]));
			// AbstractButton.setAction also registers the Action as an ActionListener, so the
			// HashSet collapses it to one entry and it fires once. HashSet iteration order is
			// unspecified, so listeners may run in a different order than Swing would use.
			nsMenuItem.setTarget(new MenuItemTarget(source, new HashSet<ActionListener>() {
				{
					if (action != null) {
						add(action);
					}
					addAll(Arrays.asList(actionListeners));
				}
			}));
		}

	}

	private static class NodeMenu extends Menu {

		private final ArrayList<Menu> menus = new ArrayList<>();

		/**
		 * Check order matters: JMenu extends JMenuItem, so testing JMenuItem first would turn
		 * submenus into leaves. A JMenu is built from its popup menu, because that popup holds its
		 * items. Any other component trips the assert, and with assertions off it is skipped.
		 */
		private NodeMenu(final String title, final JComponent jComponent) {
			super(title);
			assert isAWTEventDispatchThread() : "'NodeMenu' may only be called from the AWT event dispatch thread";
			assert jComponent != null;
			assert jComponent instanceof JMenu || jComponent instanceof JPopupMenu : "'jComponent' must be either a 'JMenu' or a 'JPopupMenu'";
			final int componentCount = jComponent.getComponentCount();
			for (int i = 0; i < componentCount; i++) {
				final Component component = jComponent.getComponent(i);
				if (component instanceof JMenu) {
					final JMenu jMenu = (JMenu)component;
					menus.add(new NodeMenu(jMenu.getText(), jMenu.getPopupMenu()));
				} else if (component instanceof JMenuItem) {
					menus.add(new LeafMenu((JMenuItem)component));
				} else if (component instanceof JSeparator) {
					menus.add(new SeparatorMenu());
				} else {
					assert false : "Unexpected component encountered: " + component;
				}
			}
		}

		private NodeMenu(final JMenu menu) {
			this(menu.getText(), menu);
			assert isAWTEventDispatchThread() : "'NodeMenu' may only be called from the AWT event dispatch thread";
		}

		private NodeMenu(final JPopupMenu menu) {
			this(menu.getLabel(), menu);
			assert isAWTEventDispatchThread() : "'NodeMenu' may only be called from the AWT event dispatch thread";
		}

		/**
		 * Appends to nsMenu without clearing it, so callers must empty it first, as
		 * menuNeedsUpdate does. Each submenu gets its own MenuDelegate and is filled before it is
		 * attached to its parent item.
		 */
		public void copyNodeMenuToNSMenu(final NSMenu nsMenu) {
			assert nsMenu != null;
			assert isCocoaEventDispatchThread() : "'copyNodeMenuToNSMenu' may only be called from the Cocoa event dispatch thread";
			copyMenuToNSMenu(nsMenu);
			for (int n = menus.size(), i = 0; i < n; i++) {
				final Menu menu = menus.get(i);
				if (menu instanceof NodeMenu) {
					final NSMenuItem nsMenuItem = new NSMenuItem();
					((NodeMenu)menu).copyMenuToNSMenuItem(nsMenuItem);
					final NSMenu nsSubMenu = new NSMenu();
					nsSubMenu.setDelegate(new MenuDelegate());
					nsSubMenu.setAutoenablesItems(true);
					nsMenu.addItem(nsMenuItem);
					((NodeMenu)menu).copyNodeMenuToNSMenu(nsSubMenu);

					nsMenu.setSubmenuForItem(nsSubMenu, nsMenuItem);

				} else if (menu instanceof LeafMenu) {
					final NSMenuItem nsMenuItem = new NSMenuItem();
					((LeafMenu)menu).copyLeafMenuToNSMenuItem(nsMenuItem);
					nsMenu.addItem(nsMenuItem);
				} else if (menu instanceof SeparatorMenu) {
					nsMenu.addItem(new NSMenuItem().separatorItem());
				} else {
					assert false : "Unexpected component encountered: " + menu;
				}
			}
		}

	}

	/**
	 * Top of the tree, also carrying the status item's image, tooltip and visibility.
	 * currentStatusItem and currentStatusItemVisible are static and shared by every RootMenu, so
	 * each new tree is compared against whatever the previous one left on the status bar.
	 */
	private static class RootMenu extends NodeMenu {

		private final byte[] statusItemImage;
		private final String statusItemTooltip;
		private final boolean statusItemVisible;

		private static NSStatusItem currentStatusItem;
		private static boolean currentStatusItemVisible;

		public RootMenu(final JPopupMenu menu, final byte[] statusItemImage, final String statusItemTooltip, final boolean statusItemVisible) {
			super(menu);
			assert isAWTEventDispatchThread() : "'RootMenu' may only be called from the AWT event dispatch thread";
			assert statusItemImage != null : "'statusItemImage' must be != null";
			this.statusItemImage = statusItemImage;
			this.statusItemTooltip = statusItemTooltip;
			this.statusItemVisible = statusItemVisible;
		}

		/**
		 * The delegate rebuilds the menu each time Cocoa asks for an update. It removes items from
		 * last to first so the remaining indices stay valid, then copies this tree back in. The
		 * tree is the one captured by the delegate, so the menu reflects the last updateStatusItem
		 * call.
		 */
		private NSMenu createNSMenu() {
			assert isCocoaEventDispatchThread() : "'createNSMenu' may only be called from the Cocoa event dispatch thread";
			final NSMenu nsMenu = new NSMenu();
			nsMenu.setDelegate(new MenuDelegate() {
				@SuppressWarnings("unused")
				public void menuNeedsUpdate(final NSMenu menu) {
					assert isCocoaEventDispatchThread() : "'createNSMenu' may only be called from the AWT event dispatch thread";
					for (int i = nsMenu.numberOfItems() - 1; i >= 0; i--) {
						nsMenu.removeItemAtIndex(i);
					}
					copyNodeMenuToNSMenu(nsMenu);
				}
			});
			nsMenu.setAutoenablesItems(true);
			return nsMenu;
		}

		/**
		 * Visible with no current item creates one, hidden with a current item removes it, and any
		 * other case keeps the current state. A visible item then gets a new image, tooltip, menu
		 * and highlight mode every time, even if nothing changed. If there is no system status
		 * bar, nothing happens. Example: setVisible(true) creates the item; a later icon change
		 * reuses currentStatusItem and only replaces its image and menu.
		 */
		public void updateStatusItem() {
			assert isCocoaEventDispatchThread() : "'updateStatusItem' may only be called from the Cocoa event dispatch thread";
			final NSStatusBar defaultSystemStatusBar = NSStatusBar.systemStatusBar();
			if (defaultSystemStatusBar != null) {
				if (statusItemVisible) {
					if (!currentStatusItemVisible) {
						assert currentStatusItem == null : "internal inconsistency error, 'currentStatusItem' must be == null";
						// -1 requests a variable-length status item
						currentStatusItem = defaultSystemStatusBar.statusItem(-1.0F);
						currentStatusItemVisible = true;
					}
				} else {
					if (currentStatusItemVisible) {
						defaultSystemStatusBar.removeStatusItem(currentStatusItem);
						currentStatusItem = null;
						currentStatusItemVisible = false;
					}
				}
				if (currentStatusItemVisible) {
					assert currentStatusItem != null : "internal consistency error, 'currentStatusItem' expected to be != null";
					currentStatusItem.setImage(new NSImage(new NSData((statusItemImage))));
					if (statusItemTooltip != null) {
						currentStatusItem.setToolTip(statusItemTooltip);
					} else {
						currentStatusItem.setToolTip(null);
					}
					currentStatusItem.setMenu(createNSMenu());
					currentStatusItem.setHighlightMode(true);
				}
			}
		}

	}

	/**
	 * Holds targets and delegates, each of which adds itself in its constructor, so they stay
	 * referenced from Java for as long as the array holds them.
	 */
	private static final NSMutableArray objectsPreventedFromGC = new NSMutableArray();

	private static class NullMenuItemTarget extends NSObject {

		public void actionPerformed() {
			assert isCocoaEventDispatchThread() : "'actionPerformed' may only be called from the Cocoa event dispatch thread";
			NSApplication.sharedApplication().activateIgnoringOtherApps(true);
		}

		public NullMenuItemTarget() {
			super();
			assert isCocoaEventDispatchThread() : "'NullMenuItemTarget' may only be called from the Cocoa event dispatch thread";
			objectsPreventedFromGC.addObject(this);
		}

	}

	private static class MenuItemTarget extends NSObject {

		private final Set<ActionListener> actionListeners;
		private final Object source;

		public MenuItemTarget(final Object source, final Set<ActionListener> actionListeners) {
			assert isCocoaEventDispatchThread() : "'MenuItemTarget' may only be called from the Cocoa event dispatch thread";
			this.actionListeners = actionListeners;
			this.source = source;
			objectsPreventedFromGC.addObject(this);
		}

		/**
		 * Does nothing for an item with no actions or listeners. Otherwise it brings the
		 * application to the front and passes dispatch to the AWT thread, where Swing listeners
		 * must run.
		 */
		public void actionPerformed() {
			assert isCocoaEventDispatchThread() : "'actionPerformed' may only be called from the Cocoa event dispatch thread";
			if (!actionListeners.isEmpty()) {
				NSApplication.sharedApplication().activateIgnoringOtherApps(true);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						assert isAWTEventDispatchThread() : "'run' may only be called from the Cocoa event dispatch thread";
						for (final ActionListener actionListener : actionListeners) {
							if (actionListener instanceof Action) {
								final Action action = (Action)actionListener;
								// An Action's enabled state is checked at the moment of dispatch,
								// and its NAME becomes the command; plain listeners receive a null
								// command.
								if (action.isEnabled()) {
									action.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, (String)action.getValue(Action.NAME)));
								}
							} else {
								actionListener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, null));
							}
						}
					}
				});
			}
		}

	}

	/**
	 * Keeps itself reachable through objectsPreventedFromGC; validateMenuItem approves every item
	 * it is asked about.
	 */
	private static class MenuDelegate extends NSObject implements NSMenu.MenuValidation {

		public MenuDelegate() {
			objectsPreventedFromGC.addObject(this);
		}

		@SuppressWarnings("unused")
		public boolean validateMenuItem(final _NSObsoleteMenuItemProtocol nsMenuItem) {
			assert isCocoaEventDispatchThread() : "'validateMenuItem' may only be called from the Cocoa event dispatch thread";
			return true;
		}

	}

	/**
	 * Requested status-item visibility; each new tree takes a copy of it.
	 */
	private boolean visible = false;

	private ActionListener reopenHandler;

	/**
	 * Creates the handler on the first call and reuses it after that. Removing it and then adding
	 * it again only when visible keeps it registered at most once, and only while the tray is
	 * visible.
	 */
	private void updateReopenHandler() {
		assert isAWTEventDispatchThread() : "'updateTrayIcon' may only be called from the AWT event dispatch thread";

		if (reopenHandler != null) {
			MRJAdapter.removeReopenApplicationListener(reopenHandler);
		} else {

			reopenHandler = new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent ae) {
					// A reopen request (for example a Dock-icon click) runs the reopen action only
					// when no window is visible or all frames are iconified, and only if that
					// action exists and is enabled.
					if (!MJWindowUtil.isAnyWindowVisible() || MJWindowUtil.isAllFramesIconized()) {
						final AbstractAction reopenAction = getReopenAction();
						if (reopenAction != null && reopenAction.isEnabled()) {
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									SystemTrayCocoa.this.actionPerformed(reopenAction);
								}
							});
						}
					}
				}

			};
		}

		if (visible) {
			MRJAdapter.addReopenApplicationListener(reopenHandler);
		}

	}

	@Override
	protected void updateTrayIcon() {
		assert isAWTEventDispatchThread() : "'updateTrayIcon' may only be called from the AWT event dispatch thread";
		// A null menu is replaced by an empty popup, so the tree always exists, and the image is
		// converted at 16x16. The tree is built here, before the job is scheduled, so the Cocoa
		// side reads only captured data.
		rootMenuMonitor.setRootMenu(new RootMenu(menu != null ? menu : new JPopupMenu(""), MJCocoaUtils.createNSImageBytesFromImage(image, 16, 16), toolTip, visible));
		MJCocoaUtils.performOnMainThread(new Runnable() {
			@Override
			public void run() {
				assert isCocoaEventDispatchThread() : "'updateTrayIcon' may only be called from the Cocoa event dispatch thread";
				final RootMenu rootMenu = rootMenuMonitor.getRootMenu();
				assert rootMenu != null : "internal inconsistency error, 'rootMenu' expected to be != null";
				rootMenu.updateStatusItem();
			}
		});
	}

	@Override
	public void setVisible(final boolean visible) {
		assert isAWTEventDispatchThread() : "'setVisible' may only be called from the AWT event dispatch thread";
		// Repeated calls with the same value do nothing; the reopen handler is updated before the
		// tray icon.
		if (this.visible != visible) {
			this.visible = visible;
			updateReopenHandler();
			updateTrayIcon();
		}
	}

}
