/*
 * Shows an AWT TrayIcon in the platform's java.awt.SystemTray and keeps it in step with the
 * inherited image, Swing popup menu, tool tip and icon action. setVisible adds or removes the icon
 * and, once the icon is added, calls updateTrayIcon. updateTrayIcon rebuilds an AWT PopupMenu from
 * the Swing JPopupMenu, copying labels and enabled state and sending clicks back to the Swing
 * items' actions and listeners. trayIconVisible is the shared flag: updateTrayIcon does nothing
 * until setVisible has set it. A mouse listener tracks the order of press, release and click to
 * fire the icon's action listeners on a plain single click.
 */
package com.zalralix.widgets.systemTray.implementations.java16;

import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.widgets.systemTray.implementations.AbstractSystemTray;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class SystemTrayJava16 extends AbstractSystemTray {

	/**
	 * Created by the first setVisible(true) and reused when the icon is hidden and shown again;
	 * null until then.
	 */
	private TrayIcon trayIcon;
	/**
	 * True while the icon is in the tray; guards updateTrayIcon and stops setVisible from adding
	 * or removing the icon twice.
	 */
	private boolean trayIconVisible;

	/**
	 * Computed once in the constructor; it selects the add-after-configure order in setVisible and
	 * the remove-and-re-add step in updateTrayIcon.
	 */
	final boolean isJava7AndMacOSX;

	/**
	 * Installed only when an icon action exists; the action runs only while
	 * MJWindowUtil.anyWindowsOwnedModal() reports false.
	 */
	private ActionListener visibleActionListner = new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if (!MJWindowUtil.anyWindowsOwnedModal())
			{
				getIconAction().actionPerformed(e);
			}
		}
	};

	/**
	 * Installed in place of the listener above when there is no icon action.
	 */
	private ActionListener invisibleActionListener = new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
		}
	};

	/**
	 * PopupMenu is tested before Menu because PopupMenu extends Menu, and Menu is tested before
	 * MenuItem because Menu extends MenuItem, so containers recurse into their items.
	 */
	private static void setEnabled(MenuItem menuItem, boolean enabled)
	{
		assert menuItem != null : "'menuItem' must be != null";
		if (menuItem instanceof PopupMenu)
		{
			setEnabled((PopupMenu)menuItem, enabled);
		}
		else if (menuItem instanceof Menu)
		{
			setEnabled((Menu)menuItem, enabled);
		}
		else if (menuItem instanceof MenuItem)
		{
			menuItem.setEnabled(enabled);
		}
	}

	/**
	 * Sets the menu first, then each child, recursing through nested submenus.
	 */
	private static void setEnabled(Menu menu, boolean enabled)
	{
		assert menu != null : "'menu' must be != null";
		menu.setEnabled(enabled);
		int itemCount = menu.getItemCount();
		for (int itemIndex = 0; itemIndex < itemCount; ++itemIndex)
		{
			setEnabled(menu.getItem(itemIndex), enabled);
		}
	}

	private static void setEnabled(PopupMenu popupMenu, boolean enabled)
	{
		assert popupMenu != null : "'popupMenu' must be != null";
		popupMenu.setEnabled(enabled);
		int itemCount = popupMenu.getItemCount();
		for (int itemIndex = 0; itemIndex < itemCount; ++itemIndex)
		{
			setEnabled(popupMenu.getItem(itemIndex), enabled);
		}
	}

	/**
	 * A null array does nothing. Action listeners are skipped when they are the action already run
	 * or when disabled, and they get the action's "Name" as command; other listeners get a null
	 * command. Example: if action A is both the item's action and one of its listeners,
	 * createMenuItem runs A once and A is skipped here.
	 */
	private static void performActionListeners(Object source, Action action, ActionListener[] actionListeners)
	{
		if (actionListeners != null)
		{
			for (ActionListener actionListener : actionListeners)
			{
				if (actionListener instanceof Action)
				{
					Action aAction = (Action)actionListener;
					if (!(aAction == action) && aAction.isEnabled())
					{
						// Its an action listener, but its a different action than we are currently running from.
						aAction.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, (String)aAction.getValue("Name")));
					}
				}
				else
				{
					actionListener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, null));
				}
			}
		}
	}

	/**
	 * Label and enabled flag are copied when the item is built, so later changes to the JMenuItem
	 * show only after updateTrayIcon rebuilds the popup.
	 */
	private static MenuItem createMenuItem(final JMenuItem jMenuItem)
	{
		MenuItem menuItem = new MenuItem();
		menuItem.setLabel(jMenuItem.getText());
		menuItem.setEnabled(jMenuItem.isEnabled());
		menuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (!MJWindowUtil.anyWindowsOwnedModal())
				{
					Action action = jMenuItem.getAction();
					if (action != null && action.isEnabled())
					{
						action.actionPerformed(new ActionEvent(jMenuItem, ActionEvent.ACTION_PERFORMED, (String)action.getValue("Name")));
					}
					// Runs even when the action is null or disabled, so plain listeners still
					// fire.
					performActionListeners(jMenuItem, action, jMenuItem.getActionListeners());
				}
			}
		});
		return menuItem;
	}

	/**
	 * JMenu is tested before JMenuItem because JMenu extends JMenuItem; components that are
	 * neither menus, items nor separators are dropped.
	 */
	private static Menu createMenu(final JMenu jMenu)
	{
		Menu menu = new Menu();
		menu.setLabel(jMenu.getText());
		menu.setEnabled(jMenu.isEnabled());
		Component[] components = jMenu.getMenuComponents();
		for (Component component : components)
		{
			if (component instanceof JMenu)
			{
				menu.add(createMenu((JMenu)component));
			}
			else if (component instanceof JMenuItem)
			{
				menu.add(createMenuItem((JMenuItem)component));
			}
			else if (component instanceof JSeparator)
			{
				menu.addSeparator();
			}
		}
		return menu;
	}

	/**
	 * Same mapping as createMenu, but reads the popup's direct components.
	 */
	private PopupMenu createPopupMenu(JPopupMenu jMenu)
	{
		PopupMenu popupMenu = new PopupMenu();
		Component[] components = jMenu.getComponents();
		for (Component component : components)
		{
			if (component instanceof JMenu)
			{
				popupMenu.add(createMenu((JMenu)component));
			}
			else if (component instanceof JMenuItem)
			{
				popupMenu.add(createMenuItem((JMenuItem)component));
			}
			else if (component instanceof JSeparator)
			{
				popupMenu.addSeparator();
			}
		}
		return popupMenu;
	}

	/**
	 * A click counts only after a press and then a release, with no popup trigger seen in either;
	 * mouseClicked resets all three flags. Example: press, release, click count 1 fires the
	 * listeners, while a press where isPopupTrigger() is true sets wasPopupTrigger and that click
	 * is ignored.
	 */
	private MouseListener mouseListenerWhenVisible = new MouseAdapter()
	{
		private boolean wasPopupTrigger = false;
		private boolean wasMousePressed = false;
		private boolean wasMouseReleased = false;

		@Override
		public void mouseClicked(MouseEvent e)
		{
			if (e.getClickCount() == 1 && !wasPopupTrigger && wasMousePressed && wasMouseReleased)
			{
				performActionListeners(trayIcon, null, trayIcon.getActionListeners());
			}
			wasPopupTrigger = false;
			wasMousePressed = false;
			wasMouseReleased = false;
		}

		@Override
		public void mousePressed(MouseEvent e)
		{
			// A press that follows a release without a click clears the pending press, so the next
			// click does not fire.
			if (wasMouseReleased)
			{
				wasMousePressed = false;
				wasPopupTrigger = false;
			}
			else
			{
				wasMousePressed = true;
				wasPopupTrigger = wasPopupTrigger || e.isPopupTrigger();
			}

			// Yes do this "as soon as possible".
			setEnabled(trayIcon.getPopupMenu(), !MJWindowUtil.anyWindowsOwnedModal());
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			// A release without a recorded press resets the sequence.
			if (wasMousePressed)
			{
				wasMouseReleased = true;
				wasPopupTrigger = wasPopupTrigger || e.isPopupTrigger();
			}
			else
			{
				wasMouseReleased = false;
				wasPopupTrigger = false;
			}
		}
	};

	@SuppressWarnings("restriction")
	public SystemTrayJava16()
	{
		MPlatform platform = MThisPlatform.getThisPlatform();
		isJava7AndMacOSX = platform.isMacOSX() && platform.isJava170OrNewer();
	}

	@Override
	@SuppressWarnings("restriction")
	protected void updateTrayIcon()
	{
		// Returns at once before setVisible(true) has added the icon; setVisible calls this again
		// right after setting the flag.
		if (trayIconVisible)
		{
			trayIcon.setImage(image);
			if (MThisPlatform.getThisPlatform().isLinux())
			{
				// Only on Linux is the image scaled to fit the tray slot.
				trayIcon.setImageAutoSize(true);
			}
			// A new PopupMenu is built on every update, so the current Swing menu is mirrored.
			trayIcon.setPopupMenu(createPopupMenu(menu));
			trayIcon.setToolTip(toolTip);

			// Removing before adding keeps one registration over repeated updates.
			trayIcon.removeMouseListener(mouseListenerWhenVisible);
			trayIcon.addMouseListener(mouseListenerWhenVisible);
			if (getIconAction() != null)
			{
				// Both candidates are removed first, so the icon ends up holding just one of them.
				trayIcon.removeActionListener(visibleActionListner);
				trayIcon.removeActionListener(invisibleActionListener);
				trayIcon.addActionListener(visibleActionListner);
			}
			else
			{
				trayIcon.removeActionListener(visibleActionListner);
				trayIcon.removeActionListener(invisibleActionListener);
				trayIcon.addActionListener(invisibleActionListener);
			}
			
			if ( isJava7AndMacOSX ) {
				SystemTray systemTray = SystemTray.getSystemTray();
				try {
					TrayIcon[] trayIcons = systemTray.getTrayIcons();
					// During the first setVisible on this platform the icon is not yet in the
					// tray, so this is skipped and setVisible adds it after configuration.
					if (trayIcons != null && Arrays.asList( trayIcons ).contains( trayIcon )) {
						// Re-add the tray icon so the changes show up on Mac with Java 7.
						systemTray.remove( trayIcon );
						systemTray.add( trayIcon );
					}
				} catch (AWTException e) {
					// Ignore if the tray icon can't be re-added.
				}
			}
		}
	}

	public void showBalloonMessage(String header, String text)
	{
		// A message is shown when at least one of header or text is non-null.
		if (header != null || text != null)
		{
			trayIcon.displayMessage(header, text, TrayIcon.MessageType.INFO);
		}
	}

	@Override
	@SuppressWarnings({ "all" })
	public void setVisible(boolean visible)
	{
		SystemTray systemTray = SystemTray.getSystemTray();

		if (visible)
		{
			if (trayIcon == null)
			{
				trayIcon = new TrayIcon(image);
			}

			if (!trayIconVisible)
			{
				try {
					if (!isJava7AndMacOSX) { // on Mac with Java 7 the icon is added only after it has been configured
						systemTray.add(trayIcon);
					}
					// Set before updateTrayIcon, which returns early while the flag is false.
					trayIconVisible = true;
					updateTrayIcon();

					if (isJava7AndMacOSX) {
						systemTray.add( trayIcon );
					}
				} catch (java.awt.AWTException exception) {
					// the icon is not in the tray, so a later call tries again
					trayIconVisible = false;
				}
			}
		}
		else
		{
			if (trayIconVisible)
			{
				// The TrayIcon object is kept so a later show reuses it.
				systemTray.remove(trayIcon);
				trayIconVisible = false;
			}
		}
	}
}
