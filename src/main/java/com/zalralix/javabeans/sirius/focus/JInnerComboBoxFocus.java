/*
 * Makes a transparent frame with no layout manager, a black line on its right edge only and a
 * light gray line inside that, then fixes its minimum and preferred size.
 */
package com.zalralix.javabeans.sirius.focus;

import com.zalralix.javabeans.cellrenderer.JCellRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

public class JInnerComboBoxFocus extends JCellRenderer {
	/**
	 * Creates new form JInnerComboBoxFocus
	 */
	public JInnerComboBoxFocus() {
		initComponents();
	}
	
	private void initComponents() {
		
		setBorder(new CompoundBorder(
			new MatteBorder(0, 0, 0, 1, Color.black),
			new LineBorder(Color.lightGray)));
		setOpaque(false);
		setLayout(null);
		
		// The size is the farthest right and bottom child edge plus the right and bottom insets,
		// since child bounds already include the left and top offsets. It is computed once here,
		// so with no children the loop is skipped and only the insets count, and children added
		// later leave it unchanged.
		Dimension minimumSize = new Dimension();
		for (int i = 0; i < getComponentCount(); i++) {
			Rectangle r = getComponent(i).getBounds();
			minimumSize.width = Math.max(r.x + r.width, minimumSize.width);
			minimumSize.height = Math.max(r.y + r.height, minimumSize.height);
		}
		Insets insets = getInsets();
		minimumSize.width += insets.right;
		minimumSize.height += insets.bottom;
		setMinimumSize(minimumSize);
		setPreferredSize(minimumSize);
		
	}
}
