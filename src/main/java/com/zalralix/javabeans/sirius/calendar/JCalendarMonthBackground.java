/*
 * Cell renderer set up with a light grey background, a one-pixel grey line border on all sides, no
 * layout manager and a 400 by 300 preferred size.
 */
package com.zalralix.javabeans.sirius.calendar;

import com.zalralix.javabeans.cellrenderer.JCellRenderer;

import java.awt.Color;

import javax.swing.border.LineBorder;

public class JCalendarMonthBackground extends JCellRenderer {
	
	public JCalendarMonthBackground() {
		super();
		initComponents();
	}
	
	private void initComponents() {
		setBackground(new Color(246,246,246));
		setBorder(new LineBorder(new Color(204,204,204),1,false));
		setLayout(null);
		setPreferredSize(new java.awt.Dimension(400,300));
	}
}
