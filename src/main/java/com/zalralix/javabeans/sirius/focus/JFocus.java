/*
 * Builds a transparent cell-renderer frame with two nested one-pixel line borders and a
 * BorderLayout for its content.
 */
package com.zalralix.javabeans.sirius.focus;

import com.zalralix.javabeans.cellrenderer.JCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public class JFocus extends JCellRenderer {
	/**
	 * Creates new form JFocus
	 */
	public JFocus() {
		initComponents();
	}
	
	private void initComponents() {
		
		// The outer darker line is drawn at the edge, and a light gray line sits one pixel inside
		// it.
		setBorder(new CompoundBorder(
			new LineBorder(new Color(0x48, 0x48, 0x48)),
			new LineBorder(Color.lightGray)));
		setOpaque(false);
		setLayout(new BorderLayout());
		
	}
}
