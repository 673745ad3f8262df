/*
 * Builds a strip matching JAreaBelowTabs setting for setting: a gradient panel filling a
 * BorderLayout, dark-over-white top lines and a 6 pixel height. The two classes share no code, so
 * a change to this look must be made in both to keep them alike.
 */
package com.zalralix.javabeans.sirius.tabbedpane;

import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class JAreaBelowTabsToToolbar extends JPanel{
	
	private JGradientPanel gradientPanel1;

	
	public JAreaBelowTabsToToolbar(){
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
		gradientPanel1.setMinimumSize(new Dimension(0, 6));
		gradientPanel1.setPreferredSize(new Dimension(0, 6));

		add(gradientPanel1, BorderLayout.CENTER);
		
	}
	
}
