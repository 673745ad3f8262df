package com.zalralix.util;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints the row header of a table and its drop line; a look and feel puts one in the table's
 * client properties.
 */
public interface MTableRowHeaderUI {
	void paint(JComponent rowHeader, Graphics g);

	void paintCurrentDropLine(JComponent rowHeader, int dropLine);

	void unPaintCurrentDropLine(JComponent rowHeader, int dropLine);
}
