/*
 * A button driven by an Action that never takes focus, uses the action's short description as its
 * tooltip, and is never smaller than 25 by 25 pixels. The small and showText flags choose between
 * an icon-only look and a plain-font look.
 */
package com.zalralix.widgets;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class MJActionButton extends JButton {

	public MJActionButton(Action action, boolean small, Icon icon, boolean showText) {
		setAction(action);
		setFocusable(false);
		setRequestFocusEnabled(false);
		setToolTipText((String)action.getValue(Action.SHORT_DESCRIPTION));
		setRolloverEnabled(true);
		// The hideActionText client property stops the action's name from being shown as the
		// button's text.
		if (small && !showText) {
			setText(null);
			putClientProperty("hideActionText", Boolean.TRUE);
			if (small && (icon != null))
				setIcon(icon);
		} else {
			// Outside icon-only mode, any icon from the action is cleared unless the button is
			// small and an icon is given.
			if (small && (icon != null))
				setIcon(icon);
			else
				setIcon(null);
			if (!showText)
				setText(null);
			setVerticalTextPosition(SwingConstants.CENTER);
			setFont(new Font(getFont().getName(), Font.PLAIN, getFont().getSize()));
		}
	}

	public MJActionButton(Action action, boolean small, boolean showText) {
		this(action,small,null,showText);
	}

	public MJActionButton(Action action, boolean small) {
		// Small buttons default to no text and large ones to text.
		this(action,small,!small);
	}
	
	public MJActionButton(Action action) {
    	this(action,true);
    }

	@Override
	public Dimension getMinimumSize() {
		// For example, a natural size of 18 by 30 becomes 25 by 30.
		final Dimension d = super.getMinimumSize();
		d.height = Math.max(d.height, 25);
		d.width = Math.max(d.width, 25);
		return d;
	}

	@Override
	public Dimension getPreferredSize() {
		final Dimension d = super.getPreferredSize();
		d.height = Math.max(d.height, 25);
		d.width = Math.max(d.width, 25);
		return d;
	}
}
