/*
 * Fills the area under the active tab with one gradient panel in the BorderLayout center, so it
 * covers the whole panel; unlike JAreaBelowTabs it sets no top line or height.
 */
package com.zalralix.javabeans.sirius.tabbedpane;

import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

public class JAreaBelowActiveTab extends JPanel{
	private JGradientPanel gradientPanel1;
	
	public JAreaBelowActiveTab(){
		initComponents();
	}
	
	private void initComponents(){
		gradientPanel1 = new JGradientPanel();
		
		this.setLayout(new BorderLayout());

		//---- gradientPanel1 ----
		gradientPanel1.setBackground(new Color(244, 242, 244));
		gradientPanel1.setBackground2(new Color(237, 237, 237));

		add(gradientPanel1, BorderLayout.CENTER);
		
	}
	
}
