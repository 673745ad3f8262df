/*
 * Builds a thin work-area top decoration from two stacked 1px switcher rows, each switcher holding
 * two colored gradient panels, plus one border switcher tied to this panel. The three getters
 * return the instances created here. Its colors follow JTopWindowGradient: the first-row panels
 * repeat that class's first-row colors, and both borders repeat its second border switcher's
 * colors.
 */
package com.zalralix.javabeans.sirius.topwindowgradient;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.borderswitcher.JBorderSwitcher;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;
import com.zalralix.javabeans.switcher.JSwitcher;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class JWorkAreaPanelTopGradient extends JPanel {
	public JWorkAreaPanelTopGradient() {
		initComponents();
	}

	/**
	 * Returns the border switcher whose component is this panel. It is created once in the
	 * constructor and never replaced here.
	 */
	public JBorderSwitcher getWorkAreaPanelTopGradientBorder() { return workAreaPanelTopGradientBorder; }

	public JSwitcher getWorkAreaPanelTopGradientPanel1() { return workAreaPanelTopGradientPanel1; }

	public JSwitcher getWorkAreaPanelTopGradientPanel2() { return workAreaPanelTopGradientPanel2; }

	private void initComponents()
	{
		workAreaPanelTopGradientPanel1 = new JSwitcher();
		gradientPanel1 = new JGradientPanel();
		gradientPanel11 = new JGradientPanel();
		workAreaPanelTopGradientPanel2 = new JSwitcher();
		gradientPanel2 = new JGradientPanel();
		gradientPanel22 = new JGradientPanel();
		workAreaPanelTopGradientBorder = new JBorderSwitcher();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setMaximumSize(new Dimension(Integer.MAX_VALUE, 6));
		// The starting bottom border uses the same color as the border switcher's border1.
		setBorder(new MatteBorder(0, 0, 1, 0, new Color(93, 42, 135)));
		// Both rows are fixed at 1px with no grow, so neither switcher receives any extra height.
		setLayout(new FormLayout(
				"default:grow",
				"fill:1px, fill:1px"));

		//======== workAreaPanelTopGradientPanel1 ========
		{
			// Components are set on the switcher first and then added to its content panel, so
			// each gradient panel goes through both steps.
			workAreaPanelTopGradientPanel1.setComponent1(gradientPanel1);
			workAreaPanelTopGradientPanel1.setComponent2(gradientPanel11);

			//======== gradientPanel1 ========
			{
				gradientPanel1.setBackground(new Color(143, 75, 200));
			}
			workAreaPanelTopGradientPanel1.getContentPanel().add(gradientPanel1);

			//======== gradientPanel11 ========
			{
				gradientPanel11.setBackground(new Color(206, 139, 36));
			}
			workAreaPanelTopGradientPanel1.getContentPanel().add(gradientPanel11);
		}
		add(workAreaPanelTopGradientPanel1, cc.xy(1, 1));

		//======== workAreaPanelTopGradientPanel2 ========
		{
			workAreaPanelTopGradientPanel2.setComponent1(gradientPanel2);
			workAreaPanelTopGradientPanel2.setComponent2(gradientPanel22);

			//======== gradientPanel2 ========
			{
				// Second-row panels also set background2, unlike the first-row panels, which set
				// only background.
				gradientPanel2.setBackground(new Color(113, 50, 164));
				gradientPanel2.setBackground2(new Color(93, 42, 135));
			}
			workAreaPanelTopGradientPanel2.getContentPanel().add(gradientPanel2);

			//======== gradientPanel22 ========
			{
				gradientPanel22.setBackground(new Color(164, 111, 29));
				gradientPanel22.setBackground2(new Color(173, 116, 30));
			}
			workAreaPanelTopGradientPanel2.getContentPanel().add(gradientPanel22);
		}
		add(workAreaPanelTopGradientPanel2, cc.xy(1, 2));

		//======== workAreaPanelTopGradientBorder ========
		{
			// This panel is set as the component before both borders are set and before
			// setSwitcher(true), which is the last call made on the border switcher.
			workAreaPanelTopGradientBorder.setComponent(JWorkAreaPanelTopGradient.this);
			workAreaPanelTopGradientBorder.setBorder1(new MatteBorder(0, 0, 1, 0, new Color(93, 42, 135)));
			workAreaPanelTopGradientBorder.setBorder2(new MatteBorder(0, 0, 1, 0, new Color(144, 97, 25)));
			workAreaPanelTopGradientBorder.setSwitcher(true);
		}
	}

	private JSwitcher workAreaPanelTopGradientPanel1;

	private JGradientPanel gradientPanel1;

	private JGradientPanel gradientPanel11;

	private JSwitcher workAreaPanelTopGradientPanel2;

	private JGradientPanel gradientPanel2;

	private JGradientPanel gradientPanel22;

	private JBorderSwitcher workAreaPanelTopGradientBorder;

}
