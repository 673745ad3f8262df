/*
 * Shows a JDIC TrayIcon in JDIC's default system tray and keeps it in step with the inherited
 * image, Swing popup menu, tool tip and icon action. The Swing JPopupMenu is passed to the icon as
 * is, not converted. Clicks are blocked during modal dialogs by disabling the icon action and the
 * menu items' actions whenever the menu's "visible" property changes. setVisible adds or removes
 * the icon and sets trayIconVisible, which updateTrayIcon checks before touching the icon.
 * anyWindowsOwnedModal looks for a showing modal dialog among the frames' owned windows.
 */
package com.zalralix.widgets.systemTray.implementations.jdic;

import com.zalralix.widgets.systemTray.implementations.AbstractSystemTray;
import com.sun.tools.xjc.util.NullStream;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintStream;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.jdesktop.jdic.tray.SystemTray;
import org.jdesktop.jdic.tray.TrayIcon;

public class SystemTrayJDIC extends AbstractSystemTray {

	private TrayIcon trayIcon;
	private boolean trayIconVisible;

	private ActionListener visibleActionListner = new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if (!anyWindowsOwnedModal())
			{
				getIconAction().actionPerformed(e);
			}
		}
	};

	private ActionListener invisibleActionListener = new ActionListener()
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
		}
	};

	/**
	 * Returns true at the first owned window that is a Dialog and is both showing and modal; only
	 * windows owned directly by a frame are examined.
	 */
	private static boolean anyWindowsOwnedModal() {
		Frame[] frames = Frame.getFrames();
		if (frames != null && frames.length > 0) {
			for (int frameIndex = 0; frameIndex < frames.length; ++frameIndex) {
				Frame frame = frames[frameIndex];
				assert frame != null : "Internal consistency error, 'frame' expected to be != null";
				Window[] ownedWindows = frame.getOwnedWindows();
				if (ownedWindows != null && ownedWindows.length > 0) {
					for (int windowIndex = 0; windowIndex < ownedWindows.length; ++windowIndex) {
						Window ownedWindow = ownedWindows[windowIndex];
						assert ownedWindow != null : "Internal consistency error, 'ownedWindow' expected to be != null";
						if (ownedWindow instanceof Dialog && ((Dialog)ownedWindow).isShowing()) {
							if (((Dialog)ownedWindow).isModal()) {
								return true;
							}
						}
					}
				}
			}
			return false;
		}
		else {
			// With no frames there can be no frame-owned modal dialog.
			return false;
		}
	}

	/**
	 * A null action is ignored, so items without an action keep their state.
	 */
	private static void setEnabled(Action action, boolean enabled)
	{
		if (action != null)
		{
			action.setEnabled(enabled);
		}
	}

	/**
	 * The checks are not else-if: a JMenu is also a JMenuItem, so it gets both the walk over its
	 * children and its own action toggled.
	 */
	private static void setEnabled(Component component, boolean enabled)
	{
		if (component != null) {
			if (component instanceof JMenu) {
				setEnabled((JMenu)component, enabled);
			}
			if (component instanceof JMenuItem) {
				setEnabled((JMenuItem)component, enabled);
			}
			if (component instanceof JPopupMenu) {
				setEnabled((JPopupMenu)component, enabled);
			}
		}
	}

	/**
	 * Only the item's Action is toggled, not the item itself, so items driven by plain listeners
	 * stay as they are.
	 */
	private static void setEnabled(JMenuItem menuItem, boolean enabled) {
		assert menuItem != null : "'menuItem' must be != null";
		setEnabled(menuItem.getAction(), enabled);
	}

	/**
	 * Each child goes back through the Component dispatcher, so nested submenus are walked too.
	 */
	private static void setEnabled(JMenu menu, boolean enabled) {
		assert menu != null : "'menu' must be != null";
		int menuComponentCount = menu.getMenuComponentCount();
		for ( int menuComponentIndex = 0 ; menuComponentIndex < menuComponentCount; ++menuComponentIndex ) {
			setEnabled(  menu.getMenuComponent(menuComponentIndex), enabled);
		}
	}

	private static void setEnabled(JPopupMenu popupMenu, boolean enabled) {
		assert popupMenu != null : "'popupMenu' must be != null";

		int menuComponentCount = popupMenu.getComponentCount();
		for ( int menuComponentIndex = 0 ; menuComponentIndex < menuComponentCount; ++menuComponentIndex ) {
			setEnabled(  popupMenu.getComponent(menuComponentIndex), enabled);
		}
	}

	@Override
	protected void updateTrayIcon()
	{
		if ( trayIconVisible )
		{
			trayIcon.setIcon(new ImageIcon(image));
			// The Swing menu is handed over directly, so no copy has to be rebuilt.
			trayIcon.setPopupMenu(menu);
			trayIcon.setToolTip(toolTip);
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
		};
	}

	@Override
	public void setMenu(JPopupMenu menu)
	{
		assert menu != null : "'menu' must be != null";
		super.setMenu(menu);

		// handle menu
		menu.addPropertyChangeListener("visible", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
				boolean anyWindowsOwnedModal = anyWindowsOwnedModal();
				// Disable properly
				setEnabled(getIconAction(), !anyWindowsOwnedModal);
				// Uses the field, that is the menu most recently set, rather than the parameter.
				setEnabled(SystemTrayJDIC.this.menu, !anyWindowsOwnedModal);
			}
		});
	}

	@Override
	@SuppressWarnings("synthetic-access")
	public void setVisible(boolean visible)
	{
		// Saved first so the finally block can restore it even if getDefaultSystemTray throws.
		PrintStream originalPrintStream = System.err;
		org.jdesktop.jdic.tray.SystemTray systemTray;
		try
		{
			// Suppress output to stderr while obtaining the system tray.
			System.setErr(new PrintStream(new NullStream()));
			systemTray = org.jdesktop.jdic.tray.SystemTray.getDefaultSystemTray();
		}
		finally {
			System.setErr(originalPrintStream);
		}

		if (visible)
		{
			if (trayIcon == null)
			{
				trayIcon = new TrayIcon(new ImageIcon(image));
			}

			if (!trayIconVisible)
			{
				// Added before the flag is set, and updateTrayIcon runs only after it, since it
				// needs the flag.
				systemTray.addTrayIcon(trayIcon);
				trayIconVisible = true;
				updateTrayIcon();
			}
		}
		else
		{
			if (trayIconVisible)
			{
				// The TrayIcon object is kept so a later show reuses it.
				systemTray.removeTrayIcon(trayIcon);
				trayIconVisible = false;
			}
		}
	}
}
