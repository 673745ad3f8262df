/*
 * Paints a horizontal background out of stacked strips: a top gradient panel, a 1px gap showing
 * this panel's own light gray, a second gradient panel, and a 1px darker gray bottom line. Every
 * strip is disabled and unfocusable, so the component only draws and never takes focus.
 */
package com.zalralix.javabeans.sirius.menubar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.JPanel;

public class JMenuBarAppletBackground extends JPanel {
	private JGradientPanel topPanel;
	private JGradientPanel middleGradientPanel;
	private JPanel bottomPanel;

	public JMenuBarAppletBackground() {
		initComponents();
	}

	private void initComponents() {
		this.topPanel = new JGradientPanel();
		this.middleGradientPanel = new JGradientPanel();
		this.bottomPanel = new JPanel();

		final CellConstraints cc = new CellConstraints();

		//======== this ========
		setBackground(new Color(233, 233, 233));
		// Rows 1 and 3 start at 2px and grow with equal weight, while rows 2 and 4 stay at 1px. At
		// a height of 20px, the 14px left over splits 7 each, giving 9+1+9+1.
		setLayout(new FormLayout(
			"default:grow",
			"fill:2px:grow, 1px, fill:2px:grow, fill:1px"));

		//======== topPanel ========
		{
			this.topPanel.setBackground(new Color(237, 237, 237));
			this.topPanel.setEnabled(false);
			this.topPanel.setFocusable(false);
			this.topPanel.setRequestFocusEnabled(false);
			this.topPanel.setVerifyInputWhenFocusTarget(false);
			this.topPanel.setBorder(null);
		}
		add(this.topPanel, cc.xy(1, 1));

		//======== middleGradientPanel ========
		{
			this.middleGradientPanel.setBackground2(new Color(225, 225, 225));
			this.middleGradientPanel.setBackground(new Color(227, 227, 227));
			this.middleGradientPanel.setEnabled(false);
			this.middleGradientPanel.setFocusable(false);
			this.middleGradientPanel.setBorder(null);
			this.middleGradientPanel.setRequestFocusEnabled(false);
			this.middleGradientPanel.setVerifyInputWhenFocusTarget(false);
		}
		// Row 2 is left empty on purpose, so the line between the gradients is this panel's
		// background color.
		add(this.middleGradientPanel, cc.xy(1, 3));

		//======== bottomPanel ========
		{
			this.bottomPanel.setBackground(new Color(202, 202, 202));
			this.bottomPanel.setEnabled(false);
			this.bottomPanel.setFocusable(false);
			this.bottomPanel.setRequestFocusEnabled(false);
			this.bottomPanel.setVerifyInputWhenFocusTarget(false);
			this.bottomPanel.setBorder(null);
			// Null layout because the line holds no children.
			this.bottomPanel.setLayout(null);
		}
		add(this.bottomPanel, cc.xy(1, 4));
	}
}
