package com.zalralix.javabeans.line;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Transparent panel that paints a one pixel line in the foreground color through its middle,
 * across its width (HORIZONTAL) or down its height (VERTICAL).
 */
public class JLine extends JPanel {

	private int orientation = SwingConstants.HORIZONTAL;

	public JLine() {
		setBorder(null);
		setEnabled(false);
		setFocusable(false);
		setRequestFocusEnabled(false);
		setVerifyInputWhenFocusTarget(false);
		setOpaque(false);
	}

	public void setOrientation(int orientation) {
		int oldOrientation = this.orientation;
		this.orientation = orientation;
		firePropertyChange("orientation", oldOrientation, orientation);
		repaint();
	}

	public int getOrientation() {
		return this.orientation;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(getForeground());
		if (orientation == SwingConstants.VERTICAL) {
			int x = getWidth() / 2;
			g.drawLine(x, 0, x, getHeight() - 1);
		} else {
			int y = getHeight() / 2;
			g.drawLine(0, y, getWidth() - 1, y);
		}
	}

}
