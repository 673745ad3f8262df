/*
 * Builds a transparent table cell renderer with a borderless shadow strip on its left edge,
 * shading from black at alpha 128 to fully clear.
 */
package com.zalralix.javabeans.sirius.table;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.cellrenderer.JCellRenderer;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

public class JLeftDraggedColumnShadow extends JCellRenderer {

	public JLeftDraggedColumnShadow() {
		initComponents();
	}

	private void initComponents() {
		shadowGradient = new JGradientPanel();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setOpaque(false);
		setBorder(null);
		// The gradient sits in the first column, which is fixed at 1px, so the strip is one pixel
		// wide and the growing second column stays empty.
		setLayout(new FormLayout(
				"1px, default:grow",
				"fill:default:grow"));

		//======== shadowGradient ========
		shadowGradient.setBackground2(new Color(0, 0, 0, 0));
		shadowGradient.setDirection(7);
		shadowGradient.setBorder(null);
		shadowGradient.setBackground(new Color(0, 0, 0, 128));
		shadowGradient.setOpaque(false);
		add(shadowGradient, cc.xy(1, 1));
	}

	private JGradientPanel shadowGradient;

}
