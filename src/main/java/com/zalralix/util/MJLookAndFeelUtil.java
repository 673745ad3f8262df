package com.zalralix.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.ComponentUI;

/**
 * Sets the look and feel, remembers the Zalralix look and feel once created, and gives access to
 * the system look and feel and to UI delegates.
 */
public class MJLookAndFeelUtil {
	private static final String ZALRALIX_LOOK_AND_FEEL_CLASS_NAME = "com.zalralix.plaf.ZalralixLookAndFeel";

	private static LookAndFeel zalralixLookAndFeel = null;
	private static LookAndFeel systemLookAndFeel = null;
	private static JTextField systemTextField = null;

	/** Whether the Zalralix look and feel is the current one. */
	public static boolean isZalralixLookAndFeel() {
		final LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
		return lookAndFeel != null && ZALRALIX_LOOK_AND_FEEL_CLASS_NAME.equals(lookAndFeel.getClass().getName());
	}

	/** Whether a Zalralix look and feel has been set before and is kept. */
	public static boolean isZalralixLookAndFeelCreated() {
		return zalralixLookAndFeel != null;
	}

	/** Sets the Zalralix look and feel created before again. */
	public static void setZalralixLookAndFeel() {
		MDebugUtils.rt_assert(zalralixLookAndFeel != null);
		setLookAndFeel(zalralixLookAndFeel);
	}

	/**
	 * Makes lookAndFeel the current look and feel and updates the open windows; a Zalralix look and
	 * feel is kept for setZalralixLookAndFeel.
	 */
	public static void setLookAndFeel(final LookAndFeel lookAndFeel) {
		try {
			UIManager.setLookAndFeel(lookAndFeel);
		} catch (final UnsupportedLookAndFeelException e) {
			throw new MInternalError(e);
		}
		if (ZALRALIX_LOOK_AND_FEEL_CLASS_NAME.equals(lookAndFeel.getClass().getName())) {
			zalralixLookAndFeel = lookAndFeel;
		}
		for (final Window window : Window.getWindows()) {
			SwingUtilities.updateComponentTreeUI(window);
		}
	}

	/** Sets the texts of the OK, Cancel, Yes and No buttons of option panes. */
	public static void setLookAndFeelTexts(final String okText, final String cancelText, final String yesText, final String noText) {
		UIManager.put("OptionPane.okButtonText", okText);
		UIManager.put("OptionPane.cancelButtonText", cancelText);
		UIManager.put("OptionPane.yesButtonText", yesText);
		UIManager.put("OptionPane.noButtonText", noText);
	}

	/** The platform's own look and feel, created once. */
	public static synchronized LookAndFeel getSystemLookAndFeel() {
		if (systemLookAndFeel == null) {
			try {
				systemLookAndFeel = (LookAndFeel)Class.forName(UIManager.getSystemLookAndFeelClassName()).getDeclaredConstructor().newInstance();
			} catch (final Exception e) {
				throw new MInternalError(e);
			}
		}
		return systemLookAndFeel;
	}

	/** Forgets the look and feels kept, as when the applet is destroyed. */
	public static synchronized void clearLookAndFeels() {
		zalralixLookAndFeel = null;
		systemLookAndFeel = null;
		systemTextField = null;
	}

	/** A text field with the selection colors of the system look and feel. */
	public static synchronized JTextField getSystemTextField() {
		if (systemTextField == null) {
			systemTextField = new JTextField();
			final UIDefaults defaults = getSystemLookAndFeel().getDefaults();
			if (defaults.getColor("TextField.selectionForeground") != null) {
				systemTextField.setSelectedTextColor(defaults.getColor("TextField.selectionForeground"));
			}
			if (defaults.getColor("TextField.selectionBackground") != null) {
				systemTextField.setSelectionColor(defaults.getColor("TextField.selectionBackground"));
			}
		}
		return systemTextField;
	}

	/** Gives component and its children the UI of the system look and feel. */
	public static void setDefaultLookAndFeel(final Component component) {
		final LookAndFeel current = UIManager.getLookAndFeel();
		try {
			UIManager.setLookAndFeel(getSystemLookAndFeel());
			SwingUtilities.updateComponentTreeUI(component);
			UIManager.setLookAndFeel(current);
		} catch (final UnsupportedLookAndFeelException e) {
			throw new MInternalError(e);
		}
	}

	/** The color of key in the current look and feel. */
	public static Color getUIManagerColor(final String key) {
		return UIManager.getColor(key);
	}

	/** The UI delegate of component when it is of the class uiClass, else null. */
	public static <T> T getUI(final Class<T> uiClass, final JComponent component) {
		final ComponentUI ui = component.getUI();
		return uiClass.isInstance(ui) ? uiClass.cast(ui) : null;
	}
}
