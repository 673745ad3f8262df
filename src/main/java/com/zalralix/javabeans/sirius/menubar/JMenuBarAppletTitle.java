/*
 * Draws a two-band title bar from two gradient panels in equally growing rows. Each band is at
 * least 9px or its preferred height, whichever is larger, and the lower band ends in a 1px black
 * line.
 */
package com.zalralix.javabeans.sirius.menubar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class JMenuBarAppletTitle extends JPanel {
	private JGradientPanel gradientTop;
	private JGradientPanel gradientBottom;

	public JMenuBarAppletTitle() {
		initComponents();
	}

	private void initComponents() {
		this.gradientTop = new JGradientPanel();
		this.gradientBottom = new JGradientPanel();

		final CellConstraints cc = new CellConstraints();

		//======== this ========
		setLayout(new FormLayout(
			"default:grow",
			"fill:max(pref;9px):grow, fill:max(pref;9px):grow"));

		//======== gradientTop ========
		{
			this.gradientTop.setBackground(new Color(77, 105, 139));
		}
		add(this.gradientTop, cc.xy(1, 1));

		//======== gradientBottom ========
		{
			this.gradientBottom.setBackground(new Color(54, 74, 98));
			this.gradientBottom.setBackground2(new Color(73, 100, 133));
			// Only the bottom side of the border is nonzero, so the black line marks the title's
			// lower edge.
			this.gradientBottom.setBorder(new MatteBorder(0, 0, 1, 0, Color.black));
		}
		add(this.gradientBottom, cc.xy(1, 2));
	}
}
