package com.zalralix.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.Caret;
import javax.swing.text.DefaultCaret;

/**
 * Swing helpers: the platform GUI utilities, menu items without tool tips, key strokes and key
 * events, and painting.
 */
public class MJGuiUtils {
	private static MGuiUtilsPlatform guiUtils = null;

	/**
	 * A menu item that shows no tool tip, although its action has a description.
	 */
	public static class DisableToolTipMenuItem extends JMenuItem {
		private static final long serialVersionUID = 1L;

		public DisableToolTipMenuItem() {
			super();
		}

		public DisableToolTipMenuItem(final String text) {
			super(text);
		}

		public DisableToolTipMenuItem(final Action action) {
			super(action);
		}

		@Override
		public String getToolTipText() {
			return null;
		}
	}

	/**
	 * A menu item for an editing action (cut, copy, paste ...), without tool tip.
	 */
	public static class EditingMenuItem extends DisableToolTipMenuItem {
		private static final long serialVersionUID = 1L;

		public EditingMenuItem(final Action action) {
			super(action);
		}
	}

	/**
	 * A check box menu item that shows no tool tip.
	 */
	public static class DisableToolTipCheckBoxMenuItem extends JCheckBoxMenuItem {
		private static final long serialVersionUID = 1L;

		public DisableToolTipCheckBoxMenuItem(final Action action) {
			super(action);
		}

		@Override
		public String getToolTipText() {
			return null;
		}
	}

	/**
	 * A radio button menu item that shows no tool tip.
	 */
	public static class DisableToolTipRadioButtonMenuItem extends JRadioButtonMenuItem {
		private static final long serialVersionUID = 1L;

		public DisableToolTipRadioButtonMenuItem(final Action action) {
			super(action);
		}

		@Override
		public String getToolTipText() {
			return null;
		}
	}

	/**
	 * A toggle button that shows its action's icon but not its text.
	 */
	public static class DisableTextToggleButton extends JToggleButton {
		private static final long serialVersionUID = 1L;

		public DisableTextToggleButton() {
			super();
			setHideActionText(true);
		}

		public DisableTextToggleButton(final Action action) {
			super();
			setHideActionText(true);
			setAction(action);
		}
	}

	/**
	 * A menu item of the window menu that brings its window to the front.
	 */
	public static class WindowMenuItem extends DisableToolTipMenuItem {
		private static final long serialVersionUID = 1L;

		public WindowMenuItem(final Window window) {
			super(new AbstractAction(MJGuiClientProperties.getWindowMenuTitle(window)) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					if (window instanceof java.awt.Frame) {
						MJWindowUtil.moveFrameToFront((java.awt.Frame)window);
					} else {
						MJWindowUtil.moveWindowToFront(window);
					}
				}
			});
		}
	}

	/** Returns the GUI utilities of this platform. */
	public static synchronized MGuiUtilsPlatform getGuiUtils() {
		if (guiUtils == null) {
			final MPlatform platform = MThisPlatform.getThisPlatform();
			if (platform.isCocoa()) {
				guiUtils = new MJGuiUtilsCocoa();
			} else if (platform.isMacOSX()) {
				if (platform.isJava170OrNewer()) {
					guiUtils = new MJGuiUtilsMacOSX17();
				} else if (platform.isJava160_20OrNewer()) {
					guiUtils = new MJGuiUtilsMacOSX16_10OrLater();
				} else if (platform.isJava160OrNewer()) {
					guiUtils = new MJGuiUtilsMacOSX16();
				} else {
					guiUtils = new MJGuiUtilsMacOSX15();
				}
			} else if (platform.isJava170OrNewer()) {
				guiUtils = new MJGuiUtilsWindowsLinux17();
			} else if (platform.isJava160_20OrNewer()) {
				guiUtils = new MJGuiUtilsJava16_10OrLater();
			} else {
				guiUtils = new MJGuiUtilsJava16OrLater();
			}
		}
		return guiUtils;
	}

	/** The menu shortcut mask; in an applet Ctrl, as the browser takes the menu shortcut key. */
	public static int getMenuShortcutKeyMaskForApplicationOrApplet() {
		return getMenuShortcutKeyMaskForApplicationOrApplet(!MThisPlatform.getThisPlatform().isApplet());
	}

	/** The menu shortcut mask of the toolkit for an application, else Ctrl. */
	public static int getMenuShortcutKeyMaskForApplicationOrApplet(final boolean application) {
		return application ? Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx() : InputEvent.CTRL_DOWN_MASK;
	}

	public static boolean isMenuShortcutKeyMask(final KeyEvent e) {
		return (e.getModifiersEx() & getMenuShortcutKeyMaskForApplicationOrApplet()) != 0;
	}

	public static boolean isMetaKeyMask(final KeyEvent e) {
		return (e.getModifiersEx() & InputEvent.META_DOWN_MASK) != 0;
	}

	public static boolean isFunctionKey(final KeyEvent e) {
		final int keyCode = e.getKeyCode();
		return (keyCode >= KeyEvent.VK_F1 && keyCode <= KeyEvent.VK_F12) || (keyCode >= KeyEvent.VK_F13 && keyCode <= KeyEvent.VK_F24);
	}

	public static boolean isEscapeKey(final KeyEvent e) {
		return e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyChar() == KeyEvent.VK_ESCAPE;
	}

	/** True for a key that enters a character: no Ctrl, Alt or Meta, and a defined character. */
	public static boolean isInputKey(final KeyEvent e) {
		final char c = e.getKeyChar();
		return (e.getModifiersEx() & (InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.META_DOWN_MASK)) == 0
			&& c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c);
	}

	public static boolean isDeleteClearOrBackspaceKey(final KeyEvent e) {
		final int keyCode = e.getKeyCode();
		final char c = e.getKeyChar();
		return keyCode == KeyEvent.VK_DELETE || keyCode == KeyEvent.VK_CLEAR || keyCode == KeyEvent.VK_BACK_SPACE || c == '\b' || c == KeyEvent.VK_DELETE;
	}

	public static boolean isReturnOrEnterKeyEvent(final KeyEvent e) {
		return e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyChar() == '\n' || e.getKeyChar() == '\r';
	}

	public static boolean isReturnOrEnterKeyEventPressed(final KeyEvent e) {
		return e.getID() == KeyEvent.KEY_PRESSED && isReturnOrEnterKeyEvent(e);
	}

	/** text, followed by the key stroke in parentheses if there is one. */
	public static String getToolTipText(final String text, final KeyStroke keyStroke) {
		if (keyStroke == null) {
			return text;
		}
		final String modifiers = InputEvent.getModifiersExText(keyStroke.getModifiers());
		final String key = KeyEvent.getKeyText(keyStroke.getKeyCode());
		return text + " (" + (modifiers.length() > 0 ? modifiers + "+" : "") + key + ")";
	}

	/** The key stroke bound to the text action actionID in text fields, or null. */
	public static KeyStroke getKeyStrokeForActionID(final String actionID) {
		final Object inputMap = UIManager.get("TextField.focusInputMap");
		if (inputMap instanceof InputMap && ((InputMap)inputMap).allKeys() != null) {
			for (final KeyStroke keyStroke : ((InputMap)inputMap).allKeys()) {
				if (actionID.equals(((InputMap)inputMap).get(keyStroke))) {
					return keyStroke;
				}
			}
		}
		return null;
	}

	/** F5 refreshes the data. */
	public static KeyStroke getRefreshKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
	}

	/** Menu shortcut + Z reverts the changes. */
	public static KeyStroke getRevertKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_Z, getMenuShortcutKeyMaskForApplicationOrApplet() | InputEvent.SHIFT_DOWN_MASK);
	}

	/**
	 * Removes keyStroke from the window-wide input map of component when component is disposed,
	 * so the window does not keep the binding.
	 */
	public static void addKeyStrokeDisposeAction(final JComponent component, final KeyStroke keyStroke) {
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(component, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(keyStroke);
			}
		});
	}

	/** Adds a separator unless the menu is empty or already ends with one. */
	public static void addMenuSeparator(final JMenu menu) {
		addMenuSeparator(menu.getPopupMenu());
	}

	/** Adds a separator unless the menu is empty or already ends with one. */
	public static void addMenuSeparator(final JPopupMenu menu) {
		final int count = menu.getComponentCount();
		if (count > 0 && !(menu.getComponent(count - 1) instanceof JSeparator)) {
			menu.addSeparator();
		}
	}

	/** The modal dialog showing, or null. */
	public static Dialog getModalDialog() {
		return MJWindowUtil.getModalDialog();
	}

	public static void copyToClipBoard(final String text) {
		final StringSelection selection = new StringSelection(text);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

	/** A caret that is never painted and never moves the view. */
	public static Caret getEmptyCaret() {
		return new DefaultCaret() {
			private static final long serialVersionUID = 1L;

			@Override
			public void paint(final Graphics g) {
			}

			@Override
			protected void adjustVisibility(final java.awt.Rectangle nloc) {
			}
		};
	}

	/** A caret that is not painted. */
	public static Caret getInvisibleCaret() {
		return new DefaultCaret() {
			private static final long serialVersionUID = 1L;

			@Override
			public void paint(final Graphics g) {
			}
		};
	}

	/** Removes the listeners that Swing's action property support keeps; nothing to do here. */
	public static void clearActionPropertyChangeListeners() {
	}

	/** Removes the desktop property listeners the look and feel added to the toolkit. */
	public static void clearDesktopPropertyListners() {
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		for (final java.beans.PropertyChangeListener listener : toolkit.getPropertyChangeListeners()) {
			if (listener instanceof java.beans.PropertyChangeListenerProxy) {
				final java.beans.PropertyChangeListenerProxy proxy = (java.beans.PropertyChangeListenerProxy)listener;
				toolkit.removePropertyChangeListener(proxy.getPropertyName(), proxy.getListener());
			}
		}
	}

	public static void setAntiAliased(final Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	/** True if component can be painted now: it is showing and has a size. */
	public static boolean isPaintPossible(final Component component) {
		return component.isShowing() && component.getWidth() > 0 && component.getHeight() > 0;
	}

	/** Paints container and all its components at once. */
	public static void paintAllComponents(final Container container) {
		if (container instanceof JComponent) {
			final JComponent jComponent = (JComponent)container;
			jComponent.paintImmediately(0, 0, jComponent.getWidth(), jComponent.getHeight());
		} else if (container instanceof javax.swing.RootPaneContainer) {
			final JComponent rootPane = ((javax.swing.RootPaneContainer)container).getRootPane();
			rootPane.paintImmediately(0, 0, rootPane.getWidth(), rootPane.getHeight());
		} else {
			container.repaint();
		}
	}

	/** Validates component and repaints it. */
	public static void validateAndPaintComponent(final JComponent component) {
		component.revalidate();
		component.repaint();
	}

	/** Validates component with all it holds, and repaints it. */
	public static void validateAndPaintAllComponents(final Component component) {
		component.invalidate();
		component.validate();
		component.repaint();
	}

	/** Validates container with all it holds, and repaints it; at once if immediately. */
	public static void validateAndPaintAllComponents(final Container container, final boolean immediately) {
		container.invalidate();
		container.validate();
		if (immediately) {
			paintAllComponents(container);
		} else {
			container.repaint();
		}
	}
}
