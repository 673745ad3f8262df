package com.zalralix.util;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints the corner of a table; a look and feel puts one in the table's client properties.
 */
public interface MTableCornerUI {
	void paint(JComponent tableCorner, Graphics g);
}
