/*
 * Builds a thin top-of-window decoration from a 1px row and a 2px row of switchers holding colored
 * gradient panels, plus two chained border switchers tied to this panel. In each row an outer
 * switcher's first component is an inner switcher with two gradient panels, and its second
 * component is one more gradient panel. Each component is also added to its switcher's content
 * panel. The getters return the switchers and border switchers created here, so outside code can
 * reach them after construction.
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

public class JTopWindowGradient extends JPanel {
	public JTopWindowGradient() {
		initComponents();
	}

	/**
	 * Returns the second border switcher, which is chained from the first and is given no
	 * component of its own here.
	 */
	public JBorderSwitcher getTopWindowGradientBorder2() {
		return topWindowGradientBorder2;
	}

	public JSwitcher getTopWindowGradientPanel11() {
		return topWindowGradientPanel11;
	}

	public JSwitcher getTopWindowGradientPanel21() {
		return topWindowGradientPanel21;
	}

	public JBorderSwitcher getTopWindowGradientBorder1() {
		return topWindowGradientBorder1;
	}

	/**
	 * Returns the outer switcher of the 1px top row, which is the same instance for the panel's
	 * whole life because no code here replaces it.
	 */
	public JSwitcher getTopWindowGradientPanel1() {
		return topWindowGradientPanel1;
	}

	public JSwitcher getTopWindowGradientPanel2() {
		return topWindowGradientPanel2;
	}

	private void initComponents()
	{
		topWindowGradientPanel1 = new JSwitcher();
		topWindowGradientPanel11 = new JSwitcher();
		gradientPanel111 = new JGradientPanel();
		gradientPanel112 = new JGradientPanel();
		gradientPanel12 = new JGradientPanel();
		topWindowGradientPanel2 = new JSwitcher();
		topWindowGradientPanel21 = new JSwitcher();
		gradientPanel211 = new JGradientPanel();
		gradientPanel222 = new JGradientPanel();
		gradientPanel22 = new JGradientPanel();
		topWindowGradientBorder1 = new JBorderSwitcher();
		topWindowGradientBorder2 = new JBorderSwitcher();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setMaximumSize(new Dimension(Integer.MAX_VALUE, 6));
		setBorder(new MatteBorder(0, 0, 1, 0, new Color(255, 0, 102)));
		setLayout(new FormLayout(
				"default:grow",
				"fill:1px, fill:2px"));

		//======== topWindowGradientPanel1 ========
		{
			// Both components are set on the switcher first, and the add calls below then put the
			// same panels into its content panel.
			topWindowGradientPanel1.setComponent1(topWindowGradientPanel11);
			topWindowGradientPanel1.setComponent2(gradientPanel12);

			//======== topWindowGradientPanel11 ========
			{
				topWindowGradientPanel11.setComponent1(gradientPanel111);
				topWindowGradientPanel11.setComponent2(gradientPanel112);

				//======== gradientPanel111 ========
				{
					// gradientPanel111 and gradientPanel112 use the same colors as the first-row
					// panels in JWorkAreaPanelTopGradient, so the two strips match.
					gradientPanel111.setBackground(new Color(143, 75, 200));
				}
				topWindowGradientPanel11.getContentPanel().add(gradientPanel111);

				//======== gradientPanel112 ========
				{
					gradientPanel112.setBackground(new Color(206, 139, 36));
				}
				topWindowGradientPanel11.getContentPanel().add(gradientPanel112);
			}
			topWindowGradientPanel1.getContentPanel().add(topWindowGradientPanel11);

			//======== gradientPanel12 ========
			{
				gradientPanel12.setBackground(new Color(52, 115, 202));
			}
			topWindowGradientPanel1.getContentPanel().add(gradientPanel12);
		}
		add(topWindowGradientPanel1, cc.xy(1, 1));

		//======== topWindowGradientPanel2 ========
		{
			topWindowGradientPanel2.setComponent1(topWindowGradientPanel21);
			topWindowGradientPanel2.setComponent2(gradientPanel22);

			//======== topWindowGradientPanel21 ========
			{
				topWindowGradientPanel21.setComponent1(gradientPanel211);
				topWindowGradientPanel21.setComponent2(gradientPanel222);

				//======== gradientPanel211 ========
				{
					// Second-row panels set both background and background2, while the first-row
					// panels set only background.
					gradientPanel211.setBackground(new Color(110, 49, 160));
					gradientPanel211.setBackground2(new Color(117, 52, 170));
				}
				topWindowGradientPanel21.getContentPanel().add(gradientPanel211);

				//======== gradientPanel222 ========
				{
					gradientPanel222.setBackground(new Color(167, 113, 30));
					gradientPanel222.setBackground2(new Color(144, 97, 25));
				}
				topWindowGradientPanel21.getContentPanel().add(gradientPanel222);
			}
			topWindowGradientPanel2.getContentPanel().add(topWindowGradientPanel21);

			//======== gradientPanel22 ========
			{
				gradientPanel22.setBackground(new Color(22, 69, 155));
				gradientPanel22.setBackground2(new Color(31, 86, 172));
			}
			topWindowGradientPanel2.getContentPanel().add(gradientPanel22);
		}
		add(topWindowGradientPanel2, cc.xy(1, 2));

		//======== topWindowGradientBorder1 ========
		{
			// topWindowGradientBorder1 is linked to topWindowGradientBorder2 and given only a
			// border2 and this panel as its component. No border1 is set on it here.
			topWindowGradientBorder1.setBorderSwitcher1(topWindowGradientBorder2);
			topWindowGradientBorder1.setBorder2(new MatteBorder(0, 0, 1, 0, new Color(0, 5, 148)));
			topWindowGradientBorder1.setComponent(JTopWindowGradient.this);
			topWindowGradientBorder1.setSwitcher(true);
		}

		//======== topWindowGradientBorder2 ========
		{
			// topWindowGradientBorder2 gets both borders but no component. Its border1 color
			// equals JWorkAreaPanelTopGradient's starting bottom border, and its border2 color
			// equals gradientPanel222's background2.
			topWindowGradientBorder2.setBorder1(new MatteBorder(0, 0, 1, 0, new Color(93, 42, 135)));
			topWindowGradientBorder2.setBorder2(new MatteBorder(0, 0, 1, 0, new Color(144, 97, 25)));
			topWindowGradientBorder2.setSwitcher(true);
		}
	}

	private JSwitcher topWindowGradientPanel1;

	private JSwitcher topWindowGradientPanel11;

	private JGradientPanel gradientPanel111;

	private JGradientPanel gradientPanel112;

	private JGradientPanel gradientPanel12;

	private JSwitcher topWindowGradientPanel2;

	private JSwitcher topWindowGradientPanel21;

	private JGradientPanel gradientPanel211;

	private JGradientPanel gradientPanel222;

	private JGradientPanel gradientPanel22;

	private JBorderSwitcher topWindowGradientBorder1;

	private JBorderSwitcher topWindowGradientBorder2;

}
