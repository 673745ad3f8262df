/*
 * Configures the close-tab action with a placeholder name, a default shortcut and the CloseTab
 * text key. It then hands itself and a stroke to each of three per-platform accelerator objects.
 * The macOS stroke matches the default one, while Windows and Linux get Ctrl+F4 instead.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.javabeans.accelerators.JLinuxAccelerator;
import com.zalralix.javabeans.accelerators.JMacOSXAccelerator;
import com.zalralix.javabeans.accelerators.JWindowsAccelerator;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class MJCloseTabAction extends JLocalizedAbstractActionPlaceHolder {
	private JMacOSXAccelerator macOSXAccelerator = new JMacOSXAccelerator();
	private JWindowsAccelerator windowsAccelerator = new JWindowsAccelerator();
	private JLinuxAccelerator linuxAccelerator = new JLinuxAccelerator();

	public MJCloseTabAction(){
		putValue(Action.NAME, "#Close Tab#");
		// Menu mask plus Shift plus W, which keeps the close-window action's plain menu+W a
		// separate stroke.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));
		setTextMethod(new JMTextMethod("CloseTab"));
		macOSXAccelerator.setAbstractAction(this);
		macOSXAccelerator.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_MASK));
		windowsAccelerator.setAbstractAction(this);
		// CTRL_MASK is used directly rather than the menu mask, so this is Ctrl+F4 whatever the
		// platform reports.
		windowsAccelerator.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK));
		linuxAccelerator.setAbstractAction(this);
		linuxAccelerator.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK));
	}
}
