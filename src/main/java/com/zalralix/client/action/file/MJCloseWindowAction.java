/*
 * Configures the close-window action with a placeholder name, a default menu+W shortcut and the
 * CloseMenu text key. It then hands itself and a stroke to three per-platform accelerator objects:
 * Alt+F4 for Windows and Linux, and menu+W for macOS.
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

public class MJCloseWindowAction extends JLocalizedAbstractActionPlaceHolder {
	private JWindowsAccelerator windowsAccelerator = new JWindowsAccelerator();
	private JMacOSXAccelerator macOSXAccelerator = new JMacOSXAccelerator();
	private JLinuxAccelerator linuxAccelerator = new JLinuxAccelerator();

	public MJCloseWindowAction(){
		putValue(Action.NAME, "#Close Window#");
		// Without Shift, this stroke does not clash with the close-tab action, which uses
		// menu+Shift+W.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		setTextMethod(new JMTextMethod("CloseMenu"));
		windowsAccelerator.setAbstractAction(this);
		// ALT_MASK is fixed here, so the stroke is Alt+F4 rather than one built from the menu
		// mask.
		windowsAccelerator.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
		macOSXAccelerator.setAbstractAction(this);
		macOSXAccelerator.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		linuxAccelerator.setAbstractAction(this);
		linuxAccelerator.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
	}
}
