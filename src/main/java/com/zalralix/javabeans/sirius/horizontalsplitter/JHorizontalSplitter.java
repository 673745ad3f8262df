/*
 * Draws a six-pixel-tall horizontal band of four stacked gray strips across whatever width it is
 * given. Each strip gets its own row of a one-column FormLayout, from top to bottom, and every
 * strip has focus turned off.
 */
package com.zalralix.javabeans.sirius.horizontalsplitter;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.JPanel;

public class JHorizontalSplitter extends JPanel {
	/**
	 * The field names do not follow the layout order: from top to bottom the rows hold panel1,
	 * panel3, gradientPanel1, panel2.
	 */
	private JPanel panel1;
	private JPanel panel3;
	private JGradientPanel gradientPanel1;
	private JPanel panel2;
	
	/**
	 * Creates new form JHorizontalSplitter
	 */
	public JHorizontalSplitter() {
		initComponents();
	}
	
	private void initComponents() {
		
		panel1 = new JPanel();
		panel3 = new JPanel();
		gradientPanel1 = new JGradientPanel();
		panel2 = new JPanel();
		CellConstraints cc = new CellConstraints();
		
		// One growing column spans the full width, and the rows are fixed at 1, 2, 2 and 1 pixels,
		// so the band is 6 pixels high. The fill setting stretches each strip over its whole row.
		setLayout(new FormLayout("default:grow", "fill:1px, fill:2px, fill:2px, fill:1px"));
		
		//======== panel1 ========
		panel1.setBackground(new Color(150, 150, 150));
		panel1.setBorder(null);
		// Disabled and not focusable, so this strip, like the other three, is left out of focus
		// traversal.
		panel1.setEnabled(false);
		panel1.setFocusable(false);
		panel1.setRequestFocusEnabled(false);
		panel1.setLayout(null);
		add(panel1, cc.xy(1, 1));
		
		//======== panel3 ========
		panel3.setBackground(new Color(238, 238, 238));
		panel3.setEnabled(false);
		panel3.setFocusable(false);
		panel3.setRequestFocusEnabled(false);
		panel3.setVerifyInputWhenFocusTarget(false);
		panel3.setBorder(null);
		panel3.setLayout(null);
		add(panel3, cc.xy(1, 2));
		
		//---- gradientPanel1 ----
		gradientPanel1.setBackground2(new Color(195, 195, 195));
		gradientPanel1.setBackground(new Color(224, 224, 224));
		gradientPanel1.setEnabled(false);
		gradientPanel1.setFocusable(false);
		gradientPanel1.setBorder(null);
		gradientPanel1.setRequestFocusEnabled(false);
		gradientPanel1.setVerifyInputWhenFocusTarget(false);
		add(gradientPanel1, cc.xy(1, 3));
		
		//======== panel2 ========
		panel2.setBackground(new Color(170, 170, 170));
		panel2.setEnabled(false);
		panel2.setFocusable(false);
		panel2.setRequestFocusEnabled(false);
		panel2.setVerifyInputWhenFocusTarget(false);
		panel2.setBorder(null);
		panel2.setLayout(null);
		add(panel2, cc.xy(1, 4));
		
		
	}
}
