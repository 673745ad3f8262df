/*
 * Cell renderer with a one-pixel grey line along its bottom edge only, set non-opaque so what lies
 * beneath shows through, with no layout manager and a 400 by 300 preferred size.
 */
package com.zalralix.javabeans.sirius.calendar;

import com.zalralix.javabeans.cellrenderer.JCellRenderer;

import java.awt.Color;

import javax.swing.border.MatteBorder;

public class JCalendarMonthStringBackground extends JCellRenderer {
	
	public JCalendarMonthStringBackground() {
		super();
		initComponents();
	}
	
	private void initComponents() {
		setBackground(new Color(246,246,246));
		setBorder(new MatteBorder(0,0,1,0,new Color(204,204,204)));
		setOpaque(false);
		setLayout(null);
		setPreferredSize(new java.awt.Dimension(400,300));
	}
}
