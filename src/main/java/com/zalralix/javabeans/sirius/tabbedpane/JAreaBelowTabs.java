/*
 * Draws a thin strip below the tabs: one gradient panel filling a BorderLayout, topped by a dark
 * and a white one-pixel line.
 */
package com.zalralix.javabeans.sirius.tabbedpane;

import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class JAreaBelowTabs extends JPanel{
	
	private JGradientPanel gradientPanel1;
	
	public JAreaBelowTabs(){
		initComponents();
	}
	
	private void initComponents(){
		gradientPanel1 = new JGradientPanel();
		
		this.setLayout(new BorderLayout());

		//---- gradientPanel1 ----
		gradientPanel1.setBackground(new Color(244, 242, 244));
		gradientPanel1.setBackground2(new Color(237, 237, 237));
		gradientPanel1.setBorder(new CompoundBorder(
			new MatteBorder(1, 0, 0, 0, new Color(110 ,110 ,110)),
			new MatteBorder(1, 0, 0, 0, Color.white)));
		// A 6 pixel minimum and preferred height keeps the strip thin; width 0 leaves the width to
		// the parent's layout.
		gradientPanel1.setMinimumSize(new Dimension(0, 6));
		gradientPanel1.setPreferredSize(new Dimension(0, 6));

		add(gradientPanel1, BorderLayout.CENTER);
		
	}
}
