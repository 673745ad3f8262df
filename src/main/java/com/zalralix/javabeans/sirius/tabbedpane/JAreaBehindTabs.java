/*
 * Fills the strip behind a tab row with one gradient panel on a white base, the panel carrying two
 * grey gradient colors and a one-pixel light line on its top edge.
 */
package com.zalralix.javabeans.sirius.tabbedpane;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.cellrenderer.JCellRenderer;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.border.MatteBorder;

public class JAreaBehindTabs extends JCellRenderer{
	private JGradientPanel gradientPanel1;
	
	public JAreaBehindTabs(){
		initComponents();
	}
	
	private void initComponents(){
		gradientPanel1 = new JGradientPanel();
		CellConstraints cc = new CellConstraints();
		
		this.setBackground(Color.white);
		// One growing column and one growing fill row, so the gradient covers the whole renderer.
		this.setLayout(new FormLayout("default:grow",
			"fill:default:grow"));

		//---- gradientPanel1 ----
		gradientPanel1.setBackground(new Color(226, 226, 226));
		gradientPanel1.setBackground2(new Color(217, 217, 217));
		gradientPanel1.setBorder(new MatteBorder(1, 0, 0, 0, new Color(243, 243, 243)));

		add(gradientPanel1, cc.xy(1, 1));
	
	}	
	
}
