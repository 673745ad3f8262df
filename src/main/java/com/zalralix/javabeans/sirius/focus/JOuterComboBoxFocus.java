/*
 * Makes a transparent frame with no layout manager and a black one-pixel line on every side, then
 * pins its minimum and preferred size.
 */
package com.zalralix.javabeans.sirius.focus;

import com.zalralix.javabeans.cellrenderer.JCellRenderer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.LineBorder;

public class JOuterComboBoxFocus extends JCellRenderer {
	/**
	 * Creates new form JOuterComboBoxFocus
	 */
	public JOuterComboBoxFocus() {
		initComponents();
	}
	
	private void initComponents() {
		
		setBorder(LineBorder.createBlackLineBorder());
		setOpaque(false);
		setLayout(null);
		
		// The size is computed once here as the farthest child edge plus the right and bottom
		// insets. With no children it is just the insets, 1 by 1 for a one-pixel line, and
		// children added later do not change it.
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
