// Stand-in for JIDE's commercial com.jidesoft.alert.Alert, which no registry serves; only the
// members the client calls. It is the served JidePopup (timeout, border, popup listeners) that
// plays a CustomAnimation when it shows and when it goes away.
package com.jidesoft.alert;

import com.jidesoft.animation.CustomAnimation;
import com.jidesoft.popup.JidePopup;

import java.awt.Window;

import javax.swing.SwingUtilities;

public class Alert extends JidePopup {

	private static final long serialVersionUID = 1L;

	private CustomAnimation showAnimation;
	private CustomAnimation hideAnimation;
	private boolean hiding = false;

	public void setShowAnimation(CustomAnimation showAnimation) {
		this.showAnimation = showAnimation;
	}

	public void setHideAnimation(CustomAnimation hideAnimation) {
		this.hideAnimation = hideAnimation;
	}

	@Override
	public void showPopup(int x, int y) {
		super.showPopup(x, y);
		final Window window = SwingUtilities.getWindowAncestor(this);
		if (showAnimation != null && window != null) {
			showAnimation.play(window, null);
		}
	}

	/**
	 * Plays the hide animation, if any, before the popup goes away.
	 */
	@Override
	public void hidePopup(final boolean cancelled) {
		final Window window = SwingUtilities.getWindowAncestor(this);
		if (hideAnimation == null || window == null || !isPopupVisible()) {
			super.hidePopup(cancelled);
		} else if (!hiding) {
			hiding = true;
			hideAnimation.play(window, () -> {
				hiding = false;
				Alert.super.hidePopup(cancelled);
			});
		}
	}
}
