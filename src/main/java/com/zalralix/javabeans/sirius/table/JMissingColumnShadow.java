/*
 * Builds a cell renderer with a white background and a 5px shadow strip at each side, each shading
 * from black at alpha 64 to clear with a 1px gray line on its outer edge.
 */
package com.zalralix.javabeans.sirius.table;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.cellrenderer.JCellRenderer;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.border.MatteBorder;

public class JMissingColumnShadow extends JCellRenderer {

	public JMissingColumnShadow() {
		initComponents();
	}

	private void initComponents() {
		rightShadowGradient = new JGradientPanel();
		leftShadowGradient = new JGradientPanel();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setBorder(null);
		setBackground(Color.white);
		// The middle growing column has no component, so the white background fills everything
		// between the two strips.
		setLayout(new FormLayout(
				"5px, default:grow, 5px",
				"fill:default:grow"));

		//======== rightshadowGradient ========
		rightShadowGradient.setBackground2(new Color(0, 0, 0, 0));
		rightShadowGradient.setDirection(3);
		rightShadowGradient.setBorder(new MatteBorder(0, 1, 0, 0, Color.gray));
		rightShadowGradient.setBackground(new Color(0, 0, 0, 64));
		rightShadowGradient.setOpaque(false);
		// rightShadowGradient is placed in column 1, the left-hand 5px strip, so its gray line
		// sits on its left side.
		add(rightShadowGradient, cc.xy(1, 1));

		//======== leftshadowGradient ========
		leftShadowGradient.setBackground2(new Color(0, 0, 0, 0));
		leftShadowGradient.setDirection(7);
		leftShadowGradient.setBorder(new MatteBorder(0, 0, 0, 1, Color.gray));
		leftShadowGradient.setBackground(new Color(0, 0, 0, 64));
		leftShadowGradient.setOpaque(false);
		// leftShadowGradient fills column 3, the right-hand strip, with its gray line on the
		// right.
		add(leftShadowGradient, cc.xy(3, 1));
	}

	private JGradientPanel rightShadowGradient;

	private JGradientPanel leftShadowGradient;

}
