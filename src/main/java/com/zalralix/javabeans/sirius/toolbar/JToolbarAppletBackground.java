/*
 * Paints a shorter toolbar backdrop with no white top line: a flat light band, a 1px separator, a
 * gradient band and a 1px darker bottom line. The flat band is 237 and the gradient runs from 227
 * to 225, the same values JTallToolbarBackground uses for these layers, so the two backgrounds
 * match where they meet. All three strips are disabled and non-focusable, so they only paint.
 */
package com.zalralix.javabeans.sirius.toolbar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.JPanel;

public class JToolbarAppletBackground extends JPanel {
	public JToolbarAppletBackground() {
		initComponents();
	}

	private void initComponents() {
        panel3 = new JGradientPanel();
        gradientPanel1 = new JGradientPanel();
        panel2 = new JPanel();
        CellConstraints cc = new CellConstraints();

        //======== this ========
        setBackground(new Color(233, 233, 233));
        // Row 2 gets no component, so the panel's own 233 background shows there as a 1px
        // separator between the two growing bands.
        setLayout(new FormLayout(
            "default:grow",
            "fill:2px:grow, 1px, fill:2px:grow, fill:1px"));

        //======== panel3 ========
        {
            panel3.setBackground(new Color(237, 237, 237));
            panel3.setEnabled(false);
            panel3.setFocusable(false);
            panel3.setRequestFocusEnabled(false);
            panel3.setVerifyInputWhenFocusTarget(false);
            panel3.setBorder(null);
        }
        add(panel3, cc.xy(1, 1));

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
        // gradientPanel1 goes in row 3 because row 2 is left empty for the separator line.
        add(gradientPanel1, cc.xy(1, 3));

        //======== panel2 ========
        {
            panel2.setBackground(new Color(202, 202, 202));
            panel2.setEnabled(false);
            panel2.setFocusable(false);
            panel2.setRequestFocusEnabled(false);
            panel2.setVerifyInputWhenFocusTarget(false);
            panel2.setBorder(null);
            // panel2 holds no children, so it needs no layout manager.
            panel2.setLayout(null);
        }
        add(panel2, cc.xy(1, 4));
	}

    private JGradientPanel panel3;

    private JGradientPanel gradientPanel1;

    private JPanel panel2;

}
