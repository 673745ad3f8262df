package com.zalralix.javabeans.line;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Transparent panel that paints a one pixel line in the foreground color across its middle.
 */
public class JLine extends JPanel {

	public JLine() {
		setBorder(null);
		setEnabled(false);
		setFocusable(false);
		setRequestFocusEnabled(false);
		setVerifyInputWhenFocusTarget(false);
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(getForeground());
		int y = getHeight() / 2;
		g.drawLine(0, y, getWidth() - 1, y);
	}

}
