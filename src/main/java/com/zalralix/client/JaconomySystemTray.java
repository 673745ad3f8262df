/*
 * Builds and keeps current the application's system tray entry. The constructor fills a popup menu
 * from a configured menu tree, or from a fallback list of dialog items. It then adds a
 * notifications submenu, an open-main-window action and an exit action, separated by separators,
 * sets the icon and reopen actions and the tooltip, and shows the tray. The nested
 * SystemTrayNotifications keeps one static instance that listens to the notification model. On
 * each change it rebuilds the submenu on the event thread, switches the tray image, and calls
 * systemTrayMenuChanged, which re-installs the shared menu under the same mutex the constructor
 * holds while building it.
 */
package com.zalralix.client;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MCMutex;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MGuiUtilsPlatform;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.MJMenu;
import com.zalralix.widgets.MJMenuItem;
import com.zalralix.widgets.systemTray.SystemTray;
import com.zalralix.widgets.systemTray.SystemTrays;
import com.zalralix.widgets.systemTray.implementations.SystemTraysFactory;
import com.zalralix.ws.mswsn.Notification;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.plaf.SeparatorUI;

public class JaconomySystemTray {

	/**
	 * Set once in the constructor. Read by the notification click handler through getMain and by
	 * the tooltip text.
	 */
	private final MJMain main;

	/**
	 * Singleton bound to one JaconomySystemTray. create swaps it out when a different tray is
	 * passed, and the listener ignores events once its instance has been swapped out.
	 */
	private static class SystemTrayNotifications {
		/**
		 * Compared against SystemTrayNotifications.this in the queued runnable, so updates still
		 * queued for a replaced instance do nothing.
		 */
		private static SystemTrayNotifications instance;
		private JaconomySystemTray jaconomySystemTray;
		private MJMenu notificationsMenu;
		private MCNotificationModel notificationModel;
		private MCNotificationModel.NotificationListener notificationListener;

		private SystemTrayNotifications(JaconomySystemTray jaconomySystemTray) {
			this.jaconomySystemTray = jaconomySystemTray;
			notificationModel = MCNotificationModel.instance();
			// When no model instance exists, neither the menu nor the listener is created, and
			// getNotificationsMenu returns null.
			if(notificationModel != null) {
				notificationsMenu = new MJMenu("Notifications");
				notificationsMenu.setEnabled(false);
				notificationListener = new MCNotificationModel.NotificationListener() {
					@Override
					public void handleEvent(MCNotificationModel.NotificationEvent event) {
						if(event.getType() == MCNotificationModel.NotificationEvent.NOTIFICATIONS_CHANGED) {
							// update asserts it runs on the event dispatch thread, so the rebuild
							// and the menu re-install are queued there instead of running in the
							// listener's own thread.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									if(instance == SystemTrayNotifications.this) {
										update();
										jaconomySystemTray.systemTrayMenuChanged();
									}
								}
							});
						}
					}
				};
				notificationModel.addListener(notificationListener);
				// Fills the menu and sets the tray image once at construction; later fills happen
				// only through the listener.
				update();
			}
		}

		/**
		 * Rebuilds the submenu from scratch. It lists the model's items, then a separator only if
		 * there are notifications, then the refresh item. It also chooses the tray image, so the
		 * icon always matches the latest model state.
		 */
		private synchronized void update() {
			assert SwingUtilities.isEventDispatchThread() : "System tray notifications update must happen on event dispatch thread";

			if(notificationsMenu != null) {
				notificationsMenu.removeAll();

				ActionListener actionListener = new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Only NotificationMenuItem sources are expected; any other source throws
						// MInternalError. Failures while opening are handed to
						// MClientGlobals.caughtException and not rethrown.
						if(e.getSource() instanceof MCNotificationModel.NotificationMenuItem) {
							Notification notification = ((MCNotificationModel.NotificationMenuItem) e.getSource()).getNotification();
							if(notification != null) {
								MJMain main = jaconomySystemTray.getMain();
								try {
									main.openNotificationInFrame(notification);
								} catch(NotLoggedInException ex) {
									MClientGlobals.caughtException(ex);
								} catch(MExternalError ex) {
									MClientGlobals.caughtException(ex);
								}
							}
						} else {
							throw new MInternalError("Unknown source type for notification menu item action listener");
						}
					}
				};

				notificationModel.addNotificationMenuItems(notificationsMenu, actionListener);

				// For example, with two notifications the menu is the two items, a separator and
				// Refresh, and the tray shows the notification image. With none, it is Refresh
				// alone and the default image.
				if(notificationModel.hasNotifications()) {
					jaconomySystemTray.setNewNotificationsIcon();
					notificationsMenu.addSeparator();
					fixSeparatorJustAdded(notificationsMenu);
				} else {
					jaconomySystemTray.setDefaultIcon();
				}

				notificationsMenu.add(new MJMenuItem(notificationModel.getRefreshNotificationsAction()));
				notificationsMenu.setEnabled(true);

				if(!MThisPlatform.getThisPlatform().isMacOSX()) {
					MJLookAndFeelUtil.setDefaultLookAndFeel(notificationsMenu);
				}
			}
		}

		/**
		 * Reuses the instance for the same tray. For a new tray it first unregisters the old
		 * listener, so the old instance stops receiving model events before the new one registers
		 * its own.
		 */
		public static SystemTrayNotifications create(JaconomySystemTray jaconomySystemTray) {
			if(instance == null || jaconomySystemTray != instance.jaconomySystemTray) {
				if(instance != null && instance.notificationModel != null) {
					instance.notificationModel.removeListener(instance.notificationListener);
				}
				instance = new SystemTrayNotifications(jaconomySystemTray);
			}
			return instance;
		}

		public static SystemTrayNotifications instance() {
			return instance;
		}

		public JMenu getNotificationsMenu() {
			// Return even notifications is null, since all callers can handle that and do not need check for system tray notifications enabled
			return notificationsMenu;
		}
	}

	/**
	 * Non-null only on Windows, when the version check passes and the system look and feel
	 * defaults provide "MenuItem.background". The separator panels paint nothing while it is null.
	 */
	private static Color systemLookAndFeelMenuItemBackground;
	static {

		// Workaround: JSeparator never uses UI-provided background color
		MPlatform mPlatform = MThisPlatform.getThisPlatform();
		if(mPlatform != null && mPlatform.isWindows() && mPlatform.isJava150_12OrNewer()) {

			LookAndFeel lookAndFeel = MJLookAndFeelUtil.getSystemLookAndFeel();
			if(lookAndFeel != null) {
				UIDefaults uiDefaults = lookAndFeel.getDefaults();
				if(uiDefaults != null) {
					systemLookAndFeelMenuItemBackground = uiDefaults.getColor("MenuItem.background");
				} else {
					systemLookAndFeelMenuItemBackground = null;
				}
			} else {
				systemLookAndFeelMenuItemBackground = null;
			}

		} else {
			systemLookAndFeelMenuItemBackground = null;
		}
	}

	/**
	 * Must run on the event thread and outside an applet. If no system tray is available, nothing
	 * is built and systemTrayMenu stays null.
	 */
	public JaconomySystemTray(final MJMain main,
			AbstractAction openMainWindowAction,
			AbstractAction exitApplicationAction,
			com.zalralix.api.MGlobalDataModel.Menu menu,
			com.zalralix.api.MGlobalDataModel.BasicDialogMenuItem[] systemTrayMenuMenuItems,
			final com.zalralix.api.MGlobalDataModel.BasicDialogMenuItem systemTrayIconMenuItem) {
		assert main != null : "'main' may not be null";
		assert menu != null : "'systemTrayMenuMenu' may not be null";
		assert systemTrayMenuMenuItems != null : "'dialogMenuItems' may not be null";
		assert !MThisPlatform.getThisPlatform().isApplet() : "Only construct 'JaconomySystemTray' instances in applications";
		assert SwingUtilities.isEventDispatchThread() : "Only construct 'JaconomySystemTray' instances on the event dispatch thread";

		this.main = main;

		// Construct menu for system tray
		SystemTray systemTray = getSystemTray();
		if(systemTray != null) {
			// The field initializers run before this body, so the mutex already exists here even
			// though it is declared further down.
			systemTrayMenuMutex.lock();
			try {
				systemTrayMenu = new JPopupMenu("SystemTrayMenu");

				// Configured menu items take precedence; the fallback array is only used when the
				// menu has zero items.
				int menuItemCount = menu.getMenuItemCount();
				if(menuItemCount > 0) {
					for(int i = 0; i < menuItemCount; i++) {
						systemTrayMenu.add(createJMenuItem(main, menu.getMenuItem(i)));
					}
				} else {
					// Fallback:
					for(int i = 0; i < systemTrayMenuMenuItems.length; i++) { // NOSONAR
						final com.zalralix.api.MGlobalDataModel.BasicDialogMenuItem systemTrayMenuItem = systemTrayMenuMenuItems[i];
						// Unlike the configured items and the icon action, this action opens its
						// dialog directly, without invokeLastWhenIdle.
						AbstractAction systemTrayMenuAction = new AbstractAction(systemTrayMenuItem.getTitle()) {
							@Override
							public void actionPerformed(ActionEvent e) {
								try {
									pullApplicationToFront();
									main.openDialogInFrame(systemTrayMenuItem.getName(), "", systemTrayMenuItem.getDialogProperties(), true, false);
								} catch(final NotLoggedInException nlei) {
									MClientGlobals.caughtException(nlei);
								} catch(MExternalError ei) {
									MClientGlobals.caughtException(ei);
								}
							}
						};
						JMenuItem systemTrayMenuItemJMI = new JMenuItem(systemTrayMenuAction);
						systemTrayMenu.add(systemTrayMenuItemJMI);
					}
				}
				// This must come before SystemTrayNotifications.create, whose update may switch to
				// the notification image. Reversing the order would overwrite that image with the
				// default one.
				setDefaultIcon();

				JMenu notificationsMenu = SystemTrayNotifications.create(JaconomySystemTray.this).getNotificationsMenu();
				if(notificationsMenu != null) {
					// Separators are added only when something is already above them, so the menu
					// never starts with one. For example, with no items, no notifications menu and
					// both actions, the result is Open, separator, Exit.
					if(systemTrayMenu.getComponentCount() > 0) {
						systemTrayMenu.addSeparator();
						fixSeparatorJustAdded(systemTrayMenu);
					}
					systemTrayMenu.add(notificationsMenu);
				}

				if(openMainWindowAction != null) {
					if(systemTrayMenu.getComponentCount() > 0) {
						systemTrayMenu.addSeparator();
						fixSeparatorJustAdded(systemTrayMenu);
					}
					systemTrayMenu.add(openMainWindowAction);
				}

				if(exitApplicationAction != null) {
					if(systemTrayMenu.getComponentCount() > 0) {
						systemTrayMenu.addSeparator();
						fixSeparatorJustAdded(systemTrayMenu);
					}
					systemTrayMenu.add(exitApplicationAction);
				}

				if(!MThisPlatform.getThisPlatform().isMacOSX()) {
					MJLookAndFeelUtil.setDefaultLookAndFeel(systemTrayMenu);
				}

				systemTray.setMenu(systemTrayMenu);

				// The icon action opens the configured dialog. If it is absent, openMainWindowAction
				// is used for both icon and reopen, if given.
				if(systemTrayIconMenuItem != null) {
					AbstractAction iconAction = new AbstractAction(systemTrayIconMenuItem.getTitle()) {
						@Override
						public void actionPerformed(ActionEvent actionEvent) {
							MJEventUtil.invokeLastWhenIdle(new Runnable() {
								@Override
								public void run() {
									try {
										pullApplicationToFront();
										main.openDialogInFrame(systemTrayIconMenuItem.getName(), "", systemTrayIconMenuItem.getDialogProperties(), true, false);
									} catch(final NotLoggedInException nlei) {
										MClientGlobals.caughtException(nlei);
									} catch(MExternalError ei) {
										MClientGlobals.caughtException(ei);
									}
								}
							});
						}
					};
					systemTray.setIconAction(iconAction);

					// Auto-started applications reopen into the icon dialog; otherwise reopening
					// opens the main window, if that action exists.
					if(MJClientGUIUtils.isApplicationAutoStarted()) {
						systemTray.setReopenAction(iconAction);
					} else {
						if(openMainWindowAction != null) {
							systemTray.setReopenAction(openMainWindowAction);
						}
					}
				} else {
					if(openMainWindowAction != null) {
						systemTray.setIconAction(openMainWindowAction);
						systemTray.setReopenAction(openMainWindowAction);
					}
				}

				// getMain depends on main having been assigned earlier in this constructor.
				systemTray.setToolTip("Zalralix - " + getMain().getVersionInfo().getCompanyName());
				systemTray.setVisible(true);

			} finally {
				systemTrayMenuMutex.unlock();
			}
		}
	}

	/**
	 * Does nothing when no platform GUI utilities are available.
	 */
	private static void pullApplicationToFront() {
		MGuiUtilsPlatform guiUtils = MJGuiUtils.getGuiUtils();
		if(guiUtils != null) {
			guiUtils.pullApplicationToFront();
		}
	}

	/**
	 * Must be called directly after addSeparator, because it only inspects the last child. If
	 * anything else was added since, the last child is not a JSeparator and nothing happens. It
	 * fills the separator with a panel that paints the captured background and then lets the
	 * separator's UI draw over it.
	 */
	private static void fixSeparatorJustAdded(JComponent component) {
		MPlatform mPlatform = MThisPlatform.getThisPlatform();
		if(mPlatform != null && mPlatform.isWindows() && mPlatform.isJava150_12OrNewer()) {
			int componentCount = component.getComponentCount();
			if(componentCount > 0) {
				Component justAdded = component.getComponent(componentCount - 1);
				if(justAdded instanceof JSeparator) {
					final JSeparator separator = (JSeparator) justAdded;
					separator.setLayout(new BorderLayout());
					separator.add(new JPanel() {
						@Override
						protected void paintComponent(Graphics graphics) {
							if(systemLookAndFeelMenuItemBackground != null) {
								graphics.setColor(systemLookAndFeelMenuItemBackground);
								graphics.fillRect(0, 0, getWidth(), getHeight());
								SeparatorUI separatorUI = separator.getUI();
								if(separatorUI != null) {
									separatorUI.paint(graphics, separator);
								}
							}
						}
					}, BorderLayout.CENTER);
				}
			}
		}
	}

	/**
	 * Dispatches on the runtime type. Menus become nested JMenus, dialog items become JMenuItems
	 * that open their dialog via invokeLastWhenIdle, and separator items become plain JSeparators,
	 * which never get fixSeparatorJustAdded. Any other type throws IllegalArgumentException.
	 */
	private static JComponent createJMenuItem(final MJMain main, final MGlobalDataModel.MenuItem menuItem) {
		assert main != null : "'main' must be != null";
		assert menuItem != null : "'menuItem' must be != null";

		if(menuItem instanceof MGlobalDataModel.Menu) {
			MGlobalDataModel.Menu menu = (MGlobalDataModel.Menu) menuItem;
			// The cast makes overload resolution pick the Menu overload, so this call does not
			// recurse into itself.
			return createJMenuItem(main, menu);
		} else if(menuItem instanceof MGlobalDataModel.BasicDialogMenuItem) {
			final MGlobalDataModel.BasicDialogMenuItem basicDialogMenuItem = (MGlobalDataModel.BasicDialogMenuItem) menuItem;
			AbstractAction menuAction = new AbstractAction(basicDialogMenuItem.getTitle()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					MJEventUtil.invokeLastWhenIdle(new Runnable() {
						@Override
						public void run() {
							try {
								pullApplicationToFront();
								main.openDialogInFrame(basicDialogMenuItem.getName(), "", basicDialogMenuItem.getDialogProperties(), true, false);
							} catch(NotLoggedInException ignore) {
								MClientGlobals.caughtException(ignore);
							} catch(MExternalError ignore) {
								MClientGlobals.caughtException(ignore);
							}
						}
					});
				}
			};
			return new JMenuItem(menuAction);
		} else if(menuItem instanceof MGlobalDataModel.SeparatorMenuItem) {
			return new JSeparator();
		} else {
			throw new IllegalArgumentException("Unexpected menu item type: " + menuItem);
		}
	}

	/**
	 * Recurses through createJMenuItem per child, so nesting depth follows the configured menu
	 * tree.
	 */
	private static JMenuItem createJMenuItem(final MJMain main, MGlobalDataModel.Menu menu) {
		assert menu != null : "'menu' must be != null";
		int menuItemCount = menu.getMenuItemCount();
		JMenu jMenu = new JMenu(menu.getTitle());
		for(int i = 0; i < menuItemCount; i++) { // NOSONAR
			jMenu.add(createJMenuItem(main, menu.getMenuItem(i)));
		}
		return jMenu;
	}

	/**
	 * Looked up on every call. Returns null when the factory gives no trays, and every caller here
	 * checks for that.
	 */
	public SystemTray getSystemTray() {
		SystemTrays systemTrays = SystemTraysFactory.getSystemTrays();
		if(systemTrays != null) {
			return systemTrays.getDefault();
		}
		return null;
	}

	private void setImage(Image image) {
		SystemTray systemTray = getSystemTray();
		if(systemTray != null) {
			systemTray.setImage(image);
		}
	}

	public void setDefaultIcon() {
		setImage(MJClientIconFactory.getSystemTrayIcon());
	}

	public void setNewNotificationsIcon() {
		setImage(MJClientIconFactory.getSystemTrayNotificationIcon());
	}

	/**
	 * Stays null unless the constructor found a tray. systemTrayMenuChanged then passes null to
	 * setMenu.
	 */
	private JPopupMenu systemTrayMenu = null;
	private MCMutex systemTrayMenuMutex = new MCMutex();

	/**
	 * Re-installs the same menu object so the tray picks up submenu contents rebuilt by
	 * SystemTrayNotifications.update.
	 */
	public void systemTrayMenuChanged() {
		SystemTray systemTray = getSystemTray();
		if(systemTray != null) {
			systemTrayMenuMutex.lock();
			try {
				systemTray.setMenu(systemTrayMenu);
			} finally {
				systemTrayMenuMutex.unlock();
			}
		}
	}

	public MJMain getMain() {
		return main;
	}
}
