/*
 * Builds a decorative row background from four gradient panels stacked in one column: a 3px top
 * strip, a middle strip that takes all spare height, and two 3px bottom strips. The panel is
 * disabled, not focusable and not opaque, so it adds no input behaviour. The colours run from
 * white with a light top line into a flat grey middle, then step through a lighter grey to a
 * darker one at the bottom.
 */
package com.zalralix.client.table;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class JMultilineRowBackground extends JPanel
{
	private JGradientPanel multilineRowBackgroundTop;
	private JGradientPanel multilineRowBackgroundMiddle;
	private JGradientPanel multilineRowBackgroundBottom1;
	private JGradientPanel multilineRowBackgroundBottom2;

	public JMultilineRowBackground()
	{
		initComponents();
	}

	private void initComponents()
	{
		multilineRowBackgroundTop = new JGradientPanel();
		multilineRowBackgroundMiddle = new JGradientPanel();
		multilineRowBackgroundBottom1 = new JGradientPanel();
		multilineRowBackgroundBottom2 = new JGradientPanel();

		CellConstraints cc = new CellConstraints();

		// ======== this ========
		setEnabled(false);
		setFocusable(false);
		setRequestFocusEnabled(false);
		setVerifyInputWhenFocusTarget(false);
		// The 1px empty bottom border leaves a one-pixel gap below the last strip.
		setBorder(new EmptyBorder(0, 0, 1, 0));
		setOpaque(false);
		// Only the second row grows. For example, a 40px-high panel gives 3+3+3 to the fixed rows
		// and 1 to the border, leaving 40-1-9 = 30px for the middle strip.
		setLayout(new FormLayout(
			"pref:grow",
			"fill:3px, fill:default:grow, fill:3px, fill:3px"));

		// ---- multilineRowBackgroundTop ----
		multilineRowBackgroundTop.setBackground2(new Color(237, 237, 237));
		multilineRowBackgroundTop.setBackground(Color.white);
		// Adds a 1px top line in a slightly lighter grey above the top strip's two colours.
		multilineRowBackgroundTop.setBorder(new MatteBorder(1, 0, 0, 0, new Color(240, 240, 240)));
		add(multilineRowBackgroundTop, cc.xy(1, 1));

		// ---- multilineRowBackgroundMiddle ----
		multilineRowBackgroundMiddle.setBackground(new Color(237, 237, 237));
		add(multilineRowBackgroundMiddle, cc.xy(1, 2));

		// ---- multilineRowBackgroundBottom1 ----
		multilineRowBackgroundBottom1.setBackground(new Color(237, 237, 237));
		multilineRowBackgroundBottom1.setBackground2(new Color(242, 242, 242));
		add(multilineRowBackgroundBottom1, cc.xy(1, 3));

		// ---- multilineRowBackgroundBottom2 ----
		multilineRowBackgroundBottom2.setBackground(new Color(242, 242, 242));
		multilineRowBackgroundBottom2.setBackground2(new Color(227, 227, 227));
		add(multilineRowBackgroundBottom2, cc.xy(1, 4));
	}


}
