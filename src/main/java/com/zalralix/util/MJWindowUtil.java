package com.zalralix.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import net.roydesign.mac.MRJAdapter;

/**
 * Finds, places, fronts and closes windows.
 */
public class MJWindowUtil {
	private static WeakReference<Window> lastActiveWindow = new WeakReference<Window>(null);

	static {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("activeWindow", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				if (evt.getNewValue() instanceof Window) {
					lastActiveWindow = new WeakReference<Window>((Window)evt.getNewValue());
				}
			}
		});
	}

	/**
	 * A window adapter whose windowClosedImplementation runs once for each time the window was
	 * opened, however often windowClosed is fired.
	 */
	public static abstract class MJBalancedWindowClosedAdapter extends WindowAdapter {
		private boolean opened = false;

		@Override
		public void windowOpened(final WindowEvent e) {
			opened = true;
		}

		@Override
		public final void windowClosed(final WindowEvent e) {
			if (opened) {
				opened = false;
				windowClosedImplementation(e);
			}
		}

		public abstract void windowClosedImplementation(WindowEvent e);
	}

	public static void addKeyboardFocusManagerPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(propertyName, listener);
	}

	public static void removeKeyboardFocusManagerPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(propertyName, listener);
	}

	/** All windows of this application. */
	public static Set<Window> getWindows() {
		return new LinkedHashSet<Window>(Arrays.asList(Window.getWindows()));
	}

	/** The showing modal dialog opened last, or null. */
	public static Dialog getModalDialog() {
		Dialog modalDialog = null;
		for (final Window window : Window.getWindows()) {
			if (window instanceof Dialog && ((Dialog)window).isModal() && window.isShowing()) {
				modalDialog = (Dialog)window;
			}
		}
		return modalDialog;
	}

	/** True while a modal dialog is showing, which blocks the other windows. */
	public static boolean anyWindowsOwnedModal() {
		return getModalDialog() != null;
	}

	/** The window that was active last, or null. */
	public static Window getLastActiveWindow() {
		return lastActiveWindow.get();
	}

	public static boolean isAnyWindowVisible() {
		return isAnyWindowVisible(Window.getWindows());
	}

	public static boolean isAnyWindowVisible(final Window[] windows) {
		if (windows != null) {
			for (final Window window : windows) {
				if (window.isVisible()) {
					return true;
				}
			}
		}
		return false;
	}

	/** True if no visible frame is shown other than iconified. */
	public static boolean isAllFramesIconized() {
		for (final Frame frame : Frame.getFrames()) {
			if (frame.isVisible() && (frame.getExtendedState() & Frame.ICONIFIED) == 0) {
				return false;
			}
		}
		return true;
	}

	public static void deIconifyFrame(final Frame frame) {
		final int state = frame.getExtendedState();
		if ((state & Frame.ICONIFIED) != 0) {
			frame.setExtendedState(state & ~Frame.ICONIFIED);
		}
	}

	/** Shows frame, de-iconified, in front of the other windows. */
	public static void moveFrameToFront(final Frame frame) {
		deIconifyFrame(frame);
		moveWindowToFront(frame);
	}

	public static void moveWindowToFront(final Window window) {
		window.toFront();
		window.requestFocus();
	}

	/** Hides window; a dialog as a normal close. */
	public static void setVisibleClosing(final Window window) {
		if (window instanceof JDialog) {
			MJDialogUtil.setVisibleClosing((JDialog)window);
		} else {
			window.setVisible(false);
		}
	}

	/** Disposes window; a dialog as a normal close. */
	public static void dispose(final Window window) {
		if (window instanceof JDialog) {
			MJDialogUtil.disposeClosing((JDialog)window);
		} else {
			window.dispose();
		}
	}

	/** Centers window over its owner, or on the screen if it has none. */
	public static void centerWindow(final Window window) {
		final Window owner = window.getOwner();
		window.setLocationRelativeTo(owner != null && owner.isShowing() ? owner : null);
	}

	public static Point getLocationRelativeTo(final Window owner, final Window window) {
		final Point location = window.getLocation();
		final Point ownerLocation = owner.getLocation();
		return new Point(location.x - ownerLocation.x, location.y - ownerLocation.y);
	}

	public static void setLocationRelativeTo(final Window owner, final Window window, final Point relativeLocation) {
		final Point ownerLocation = owner.getLocation();
		window.setLocation(ownerLocation.x + relativeLocation.x, ownerLocation.y + relativeLocation.y);
	}

	public static Dimension getScreenSize() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	private static Rectangle getAvailableBounds(final GraphicsConfiguration gc) {
		final Rectangle bounds = gc.getBounds();
		final Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
		return new Rectangle(bounds.x + insets.left, bounds.y + insets.top, bounds.width - insets.left - insets.right, bounds.height - insets.top - insets.bottom);
	}

	/** The bounds of the default screen without task bars and menu bars. */
	public static Rectangle getAvailableScreenBounds() {
		return getAvailableBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
	}

	/** The available bounds of the screen that holds the largest part of component. */
	public static Rectangle getClosestAvailableScreenBounds(final Component component) {
		final Rectangle componentBounds = component.getBounds();
		if (component.getParent() != null && component.isShowing()) {
			componentBounds.setLocation(component.getLocationOnScreen());
		}
		GraphicsConfiguration closest = null;
		long closestArea = -1;
		for (final GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
			final GraphicsConfiguration gc = device.getDefaultConfiguration();
			final Rectangle intersection = gc.getBounds().intersection(componentBounds);
			final long area = intersection.isEmpty() ? 0 : (long)intersection.width * intersection.height;
			if (area > closestArea) {
				closestArea = area;
				closest = gc;
			}
		}
		return closest != null ? getAvailableBounds(closest) : getAvailableScreenBounds();
	}

	/** The size a frame may take at most: the available screen size. */
	public static Dimension getPreferredFrameSize() {
		return getAvailableScreenBounds().getSize();
	}

	/** Centers rectangle on the available bounds of the screen component is on. */
	public static void placeAndCenterRectangleInsideAvailableScreenBoundsForComponent(final Rectangle rectangle, final Component component) {
		final Rectangle screen = component != null ? getClosestAvailableScreenBounds(component) : getAvailableScreenBounds();
		rectangle.setBounds(MJRectangleUtil.centerRectangle(screen, rectangle));
		placeRectangleInside(rectangle, screen, true);
	}

	private static void placeRectangleInside(final Rectangle rectangle, final Rectangle screen, final boolean resize) {
		if (resize) {
			rectangle.width = Math.min(rectangle.width, screen.width);
			rectangle.height = Math.min(rectangle.height, screen.height);
		}
		rectangle.x = Math.max(screen.x, Math.min(rectangle.x, screen.x + screen.width - rectangle.width));
		rectangle.y = Math.max(screen.y, Math.min(rectangle.y, screen.y + screen.height - rectangle.height));
	}

	/** Moves, and shrinks if needed, component inside the available bounds of its screen. */
	public static void placeFrameInsideAvailableScreenBounds(final Component component) {
		placeFrameInsideAvailableScreenBounds(component, true);
	}

	/** Moves component inside the available bounds of its screen; shrinks it if resize is true. */
	public static void placeFrameInsideAvailableScreenBounds(final Component component, final boolean resize) {
		final Rectangle bounds = component.getBounds();
		placeRectangleInside(bounds, getClosestAvailableScreenBounds(component), resize);
		component.setBounds(bounds);
	}

	/** The frame holding MRJAdapter's frameless menu bar, or null. */
	public static Frame getMRJAdapterFrame() {
		final JMenuBar framelessJMenuBar = MRJAdapter.getFramelessJMenuBar();
		if (framelessJMenuBar != null) {
			final Component root = SwingUtilities.getRoot(framelessJMenuBar);
			if (root instanceof Frame) {
				return (Frame)root;
			}
		}
		return null;
	}
}
