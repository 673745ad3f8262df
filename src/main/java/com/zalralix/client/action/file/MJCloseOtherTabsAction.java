/*
 * Builds an action whose text and tooltip both use the CloseOtherTabs key, and which registers
 * itself with three per-platform accelerator objects that each receive the same stroke. Unlike
 * most actions here, it puts no NAME or ACCELERATOR_KEY value of its own.
 */
package com.zalralix.client.action.file;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;
import com.zalralix.javabeans.accelerators.JLinuxAccelerator;
import com.zalralix.javabeans.accelerators.JMacOSXAccelerator;
import com.zalralix.javabeans.accelerators.JWindowsAccelerator;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class MJCloseOtherTabsAction extends JLocalizedAbstractActionPlaceHolder {
	/**
	 * The three accelerator objects are held in fields, so they stay referenced for as long as
	 * this action is.
	 */
	private JMacOSXAccelerator macOSXAccelerator = new JMacOSXAccelerator();
	private JWindowsAccelerator windowsAccelerator = new JWindowsAccelerator();
	private JLinuxAccelerator linuxAccelerator = new JLinuxAccelerator();

	public MJCloseOtherTabsAction() {
		setTextMethod(new JMTextMethod("CloseOtherTabs"));
		setToolTipTextMethod(new JMTextMethod("CloseOtherTabs"));
		macOSXAccelerator.setAbstractAction(this);
		// All three platforms get menu mask plus T, which is Cmd+T on macOS and Ctrl+T on Windows
		// and Linux.
		macOSXAccelerator.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		windowsAccelerator.setAbstractAction(this);
		windowsAccelerator.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		linuxAccelerator.setAbstractAction(this);
		linuxAccelerator.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
