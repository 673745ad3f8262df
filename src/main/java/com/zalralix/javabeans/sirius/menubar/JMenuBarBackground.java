/*
 * Paints the same striped background as the applet variant, plus a 1px white line above the upper
 * gradient. From top to bottom the strips are: white line, upper gradient, 1px gap in this panel's
 * gray, lower gradient, and a darker gray line. Every strip is disabled and unfocusable, so the
 * panel only draws.
 */
package com.zalralix.javabeans.sirius.menubar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.JPanel;

public class JMenuBarBackground extends JPanel {
	private JPanel topPanel;
	private JGradientPanel upperGradientPanel;
	private JGradientPanel lowerGradientPanel;
	private JPanel bottomPanel;

	public JMenuBarBackground() {
		initComponents();
	}

	private void initComponents() {
		this.topPanel = new JPanel();
		this.upperGradientPanel = new JGradientPanel();
		this.lowerGradientPanel = new JGradientPanel();
		this.bottomPanel = new JPanel();

		final CellConstraints cc = new CellConstraints();

		//======== this ========
		setBackground(new Color(233, 233, 233));
		// Only rows 2 and 4 grow, with equal weight from a 2px start. At 23px, the three 1px rows
		// and the two 2px starts take 7px, and the remaining 16px splits 8 each, giving
		// 1+10+1+10+1.
		setLayout(new FormLayout(
			"default:grow",
			"fill:1px, fill:2px:grow, 1px, fill:2px:grow, fill:1px"));

		//======== topPanel ========
		{
			// A plain panel rather than a gradient, so the top edge is a flat white line.
			this.topPanel.setBackground(Color.white);
			this.topPanel.setBorder(null);
			this.topPanel.setEnabled(false);
			this.topPanel.setFocusable(false);
			this.topPanel.setRequestFocusEnabled(false);
			this.topPanel.setLayout(null);
		}
		add(this.topPanel, cc.xy(1, 1));

		//======== upperGradientPanel ========
		{
			this.upperGradientPanel.setBackground(new Color(237, 237, 237));
			this.upperGradientPanel.setEnabled(false);
			this.upperGradientPanel.setFocusable(false);
			this.upperGradientPanel.setRequestFocusEnabled(false);
			this.upperGradientPanel.setVerifyInputWhenFocusTarget(false);
			this.upperGradientPanel.setBorder(null);
		}
		add(this.upperGradientPanel, cc.xy(1, 2));

		//======== lowerGradientPanel ========
		{
			this.lowerGradientPanel.setBackground2(new Color(225, 225, 225));
			this.lowerGradientPanel.setBackground(new Color(227, 227, 227));
			this.lowerGradientPanel.setEnabled(false);
			this.lowerGradientPanel.setFocusable(false);
			this.lowerGradientPanel.setBorder(null);
			this.lowerGradientPanel.setRequestFocusEnabled(false);
			this.lowerGradientPanel.setVerifyInputWhenFocusTarget(false);
		}
		// Row 3 holds no child, so its 1px shows this panel's own background between the
		// gradients.
		add(this.lowerGradientPanel, cc.xy(1, 4));

		//======== bottomPanel ========
		{
			this.bottomPanel.setBackground(new Color(202, 202, 202));
			this.bottomPanel.setEnabled(false);
			this.bottomPanel.setFocusable(false);
			this.bottomPanel.setRequestFocusEnabled(false);
			this.bottomPanel.setVerifyInputWhenFocusTarget(false);
			this.bottomPanel.setBorder(null);
			this.bottomPanel.setLayout(null);
		}
		add(this.bottomPanel, cc.xy(1, 5));
	}
}
