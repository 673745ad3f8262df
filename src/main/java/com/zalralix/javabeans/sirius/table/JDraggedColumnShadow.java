/*
 * Builds a transparent table cell renderer that paints only a 15px shadow strip at its right edge,
 * shading from translucent black to clear.
 */
package com.zalralix.javabeans.sirius.table;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.cellrenderer.JCellRenderer;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.border.MatteBorder;

public class JDraggedColumnShadow extends JCellRenderer {

	public JDraggedColumnShadow() {
		initComponents();
	}

	private void initComponents() {
		shadowGradient = new JGradientPanel();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setBorder(null);
		setOpaque(false);
		// The growing first column stays empty so whatever lies beneath shows through, and only
		// the fixed 15px column holds the strip.
		setLayout(new FormLayout(
				"default:grow, 15px",
				"fill:default:grow"));

		//======== shadowGradient ========
		shadowGradient.setBackground2(new Color(0, 0, 0, 0));
		shadowGradient.setDirection(3);
		shadowGradient.setBorder(new MatteBorder(0, 1, 0, 0, Color.gray));
		// Alpha 80 of 255 sets the dark end of the shade, and the gray MatteBorder draws a 1px
		// line on the strip's left side.
		shadowGradient.setBackground(new Color(0, 0, 0, 80));
		shadowGradient.setOpaque(false);
		add(shadowGradient, cc.xy(2, 1));
	}

	private JGradientPanel shadowGradient;

}
