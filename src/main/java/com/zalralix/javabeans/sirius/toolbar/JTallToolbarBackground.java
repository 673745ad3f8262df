/*
 * Paints a horizontal toolbar backdrop as five stacked strips: a 1px white top line, a flat light
 * band, two gradient bands that darken downward, and a 1px darker bottom line. Each band starts at
 * the color the band above ends with (237, then 237 to 227, then 227 to 225), so the shading shows
 * no seams. Every strip is disabled and non-focusable, so the strips only paint and never take
 * keyboard focus.
 */
package com.zalralix.javabeans.sirius.toolbar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.JPanel;

public class JTallToolbarBackground extends JPanel {
	public JTallToolbarBackground() {
		initComponents();
	}

	private void initComponents()
	{
		panel1 = new JPanel();
		panel3 = new JGradientPanel();
		gradientPanel2 = new JGradientPanel();
		gradientPanel1 = new JGradientPanel();
		panel2 = new JPanel();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setBackground(new Color(233, 233, 233));
		// Only the three middle rows grow, each with the same default weight, so extra height is
		// shared equally among them while the two 1px edge lines keep their size.
		setLayout(new FormLayout(
				"default:grow",
				"fill:1px, fill:2px:grow, fill:default:grow, fill:2px:grow, fill:1px"));

		//======== panel1 ========
		{
			panel1.setBackground(Color.white);
			panel1.setBorder(null);
			panel1.setEnabled(false);
			panel1.setFocusable(false);
			panel1.setRequestFocusEnabled(false);
			// panel1 holds no children, so it needs no layout manager, and the same holds for
			// panel2 below.
			panel1.setLayout(null);
		}
		add(panel1, cc.xy(1, 1));

		//======== panel3 ========
		{
			panel3.setBackground(new Color(237, 237, 237));
			panel3.setEnabled(false);
			panel3.setFocusable(false);
			panel3.setRequestFocusEnabled(false);
			panel3.setVerifyInputWhenFocusTarget(false);
			panel3.setBorder(null);
		}
		add(panel3, cc.xy(1, 2));

		//======== gradientPanel2 ========
		{
			gradientPanel2.setBackground2(new Color(227, 227, 227));
			gradientPanel2.setBackground(new Color(237, 237, 237));
			gradientPanel2.setEnabled(false);
			gradientPanel2.setFocusable(false);
			gradientPanel2.setBorder(null);
			gradientPanel2.setRequestFocusEnabled(false);
			gradientPanel2.setVerifyInputWhenFocusTarget(false);
		}
		add(gradientPanel2, cc.xy(1, 3));

		//======== gradientPanel1 ========
		{
			gradientPanel1.setBackground2(new Color(225, 225, 225));
			gradientPanel1.setBackground(new Color(227, 227, 227));
			gradientPanel1.setEnabled(false);
			gradientPanel1.setFocusable(false);
			gradientPanel1.setBorder(null);
			gradientPanel1.setRequestFocusEnabled(false);
			gradientPanel1.setVerifyInputWhenFocusTarget(false);
		}
		add(gradientPanel1, cc.xy(1, 4));

		//======== panel2 ========
		{
			// Gray 202 is the darkest value in the stack and forms the bottom edge line.
			panel2.setBackground(new Color(202, 202, 202));
			panel2.setEnabled(false);
			panel2.setFocusable(false);
			panel2.setRequestFocusEnabled(false);
			panel2.setVerifyInputWhenFocusTarget(false);
			panel2.setBorder(null);
			panel2.setLayout(null);
		}
		add(panel2, cc.xy(1, 5));
	}

	private JPanel panel1;

	private JGradientPanel panel3;

	private JGradientPanel gradientPanel2;

	private JGradientPanel gradientPanel1;

	private JPanel panel2;

}
