/*
 * Paints the standard toolbar backdrop as stacked horizontal strips: a flat light band, a 1px
 * separator, a gradient band from 227 to 225, and a 1px gray 202 bottom line. All strips are
 * disabled and non-focusable, so they only paint. panel1 and panel2 hold no children and use null
 * layouts.
 */
package com.zalralix.javabeans.sirius.toolbar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.JPanel;

public class JToolbarBackground extends JPanel {
	public JToolbarBackground() {
		initComponents();
	}

	private void initComponents() {
        panel1 = new JPanel();
        panel3 = new JGradientPanel();
        gradientPanel1 = new JGradientPanel();
        panel2 = new JPanel();
        CellConstraints cc = new CellConstraints();

        //======== this ========
        setBackground(new Color(233, 233, 233));
        // Row 1 is fixed at 0px, so panel1 and its white fill get no height. Row 3 has no
        // component, so the panel's own 233 background shows there as a 1px separator line.
        setLayout(new FormLayout(
            "default:grow",
            "fill:0px, fill:2px:grow, 1px, fill:2px:grow, fill:1px"));

        //======== panel1 ========
        {
            panel1.setBackground(Color.white);
            panel1.setBorder(null);
            panel1.setEnabled(false);
            panel1.setFocusable(false);
            panel1.setRequestFocusEnabled(false);
            panel1.setLayout(null);
        }
        // panel1 still occupies cell (1,1), so the rows below keep their indexes: gradientPanel1
        // must stay in row 4 and panel2 in row 5.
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

        //======== gradientPanel1 ========
        {
            // As in the other toolbar backgrounds, this band starts at 227 and ends at 225, just
            // below the flat 237 band.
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

    private JGradientPanel gradientPanel1;

    private JPanel panel2;

}
