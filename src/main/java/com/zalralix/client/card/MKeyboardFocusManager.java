package com.zalralix.client.card;

import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

import java.awt.AWTError;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingUtilities;

/**
 * Replacement for DefaultKeyboardFocusManager:
 * - default focus traversal policy is a LayoutFocusTraversalPolicy
 * - tracks whether ctrl, ctrl + tab and the hyperlink modifier key are pressed
 */
public class MKeyboardFocusManager extends DefaultKeyboardFocusManager {

	/**
	 * Static, so these flags are shared across all instances and reflect the last key event
	 * processed.
	 */
	private static boolean ctrlTABPressed;
	private static boolean ctrlPressed;
	private static boolean linkKeyPressed;

	public MKeyboardFocusManager() {
		this.setDefaultFocusTraversalPolicy(new LayoutFocusTraversalPolicy());
	}

	@Override
	public void processKeyEvent(final Component previousFocusOwner, final KeyEvent keyEvent) {
		// Order matters: setCtrlTABPressed reads ctrlPressed, which must already reflect this
		// event.
		this.setLinkKeyPressed(keyEvent); // indicate if hyperlink modifier is pressed or not
		this.setCtrlPressed(keyEvent);
		this.setCtrlTABPressed(previousFocusOwner, keyEvent);
		this.sendMouseEventToComponent(keyEvent); // let components respond to the hyperlink modifier via a mouse move event
		super.processKeyEvent(previousFocusOwner, keyEvent);
	}

	private void setCtrlTABPressed(final Component previousFocusOwner, final KeyEvent keyEvent) {
		// Outside a card pane the flag is always false.
		if(MCardFocusTraversalPolicy.isInCardPane(previousFocusOwner)) {
			// Keycode = 9 OR KeyChar = 9 (tab)
			MKeyboardFocusManager.ctrlTABPressed = MKeyboardFocusManager.ctrlPressed && ((keyEvent.getKeyCode() == KeyEvent.VK_TAB) || (keyEvent.getKeyChar() == '\t'));
		} else {
			MKeyboardFocusManager.ctrlTABPressed = false;
		}
	}

	private void setCtrlPressed(final KeyEvent keyEvent) {
		// True only for a KEY_PRESSED event with ctrl held; any other event, including the key
		// release, resets it to false.
		MKeyboardFocusManager.ctrlPressed = keyEvent.getID() == KeyEvent.KEY_PRESSED && (keyEvent.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK;
	}

	private void setLinkKeyPressed(final KeyEvent keyEvent) {
		MKeyboardFocusManager.linkKeyPressed = MJEventUtil.isLinkKeyPressed(keyEvent);
	}

	public static boolean isCtrlTABPressed() {
		return MKeyboardFocusManager.ctrlTABPressed;
	}

	public static boolean isCtrlPressed() {
		return MKeyboardFocusManager.ctrlPressed;
	}

	public static boolean isLinkKeyPressed() {
		return MKeyboardFocusManager.linkKeyPressed;
	}

	@Override
	public boolean dispatchKeyEvent(final KeyEvent e) {
		// Mac: with the menu shortcut modifier, map +, = and - to the VK_PLUS / VK_MINUS key codes
		if(MThisPlatform.getThisPlatform().isMacOSX()) {
			char charZoomKey = e.getKeyChar();

			// The three cases fall through to shared handling. KEY_TYPED events pass unchanged;
			// pressed and released events get a VK_PLUS or VK_MINUS key code, with '=' counted as
			// plus and the key char kept.
			switch (charZoomKey) {
			case '+':
			case '-':
			case '=':
				if(e.getID() != KeyEvent.KEY_TYPED) {
					if((e.getModifiers() & MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet()) != 0) {
						return super
								.dispatchKeyEvent(
										new KeyEvent((Component)e.getSource(), e.getID(), e
												.getWhen(), e.getModifiers(),
												(charZoomKey == '+' || charZoomKey == '=')
														? KeyEvent.VK_PLUS
														: KeyEvent.VK_MINUS,
												e.getKeyChar(), e
														.getKeyLocation()));
					}
				}
			}
		}
		return super.dispatchKeyEvent(e);
	}

	private void sendMouseEventToComponent(final KeyEvent keyEvent) {
		if(MJEventUtil.isLinkKeyPressed(keyEvent) || MJEventUtil.isLinkKeyReleased(keyEvent)) {
			// Null when no pointing device is available, and then no event is posted.
			PointerInfo pointerInfo = MouseInfo.getPointerInfo();
			if(pointerInfo != null) {
				// retrieve mouse position
				Point pointerLocation = pointerInfo.getLocation();
				// get currently active component
				Component topLevelContainer = SwingUtilities.getRoot(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
				if(topLevelContainer != null) {
					// translate mouse position to component coordinates
					SwingUtilities.convertPointFromScreen(pointerLocation, topLevelContainer);
					// Carries the link mask on press and none on release. Components see the
					// change in the hyperlink modifier without the mouse moving.
					int modifiers = MJEventUtil.isLinkKeyPressed(keyEvent) ? MJEventUtil.getLinkModifierMask() : 0;
					// post mouse move event
					try {
						Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
								new MouseEvent(topLevelContainer, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), modifiers, pointerLocation.x, pointerLocation.y, 0, false));
					} catch(AWTError e) {
						// don't do anything on platforms that don't support it
					} catch(SecurityException e) {
						// access to the system event queue may be denied
					}
				}
			}
		}
	}

	@Override
	public boolean dispatchEvent(final AWTEvent e) {
		MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		boolean isFocusProblem;
		synchronized (KeyboardFocusManager.class) {
			// In an applet, if another focus manager has become current, this one drops every
			// event.
			isFocusProblem = thisPlatform.isApplet() && (KeyboardFocusManager.getCurrentKeyboardFocusManager() != MKeyboardFocusManager.this);
		}

		if(isFocusProblem) {
			return false;
		}

		// Linux applet: drop window lost focus events when there is no active window
		if(!thisPlatform.isLinux() || !thisPlatform.isApplet()) {
			return super.dispatchEvent(e);
		}

		if(!(e instanceof WindowEvent)) {
			return super.dispatchEvent(e);
		}

		if(e.getID() != WindowEvent.WINDOW_LOST_FOCUS) {
			return super.dispatchEvent(e);
		} else if(this.getActiveWindow() != null) {
			return super.dispatchEvent(e);
		} else {
			// A window-lost-focus event arriving when no window is active is dropped.
			return false;
		}
	}
}
