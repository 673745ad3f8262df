package com.zalralix.javabeans.sirius.button;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.zalralix.javabeans.cellrenderer.JCellRenderer;
import com.zalralix.javabeans.gradientpanel.JGradientPanel;

import java.awt.Color;

import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

/**
 * Paint-only button face under the mouse: the 153-grey outer line of JEnabledButton around
 * lighter gradients (white to 248 above, 228 to white below).
 */
public class JRolloverButton extends JCellRenderer {

    public JRolloverButton() {
        initComponents();
    }

    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        gradientPanel1 = new JGradientPanel();
        gradientPanel2 = new JGradientPanel();
        CellConstraints cc = new CellConstraints();

        // ======== this ========
        setBorder(new CompoundBorder(new LineBorder(new Color(153, 153, 153)), new LineBorder(Color.white)));
        setEnabled(false);
        setFocusable(false);
        setVerifyInputWhenFocusTarget(false);
        setRequestFocusEnabled(false);
        setLayout(new FormLayout("default:grow", "fill:default:grow, fill:default:grow"));

        // ======== gradientPanel1 ========
        gradientPanel1.setBackground(Color.white);
        gradientPanel1.setBackground2(new Color(248, 248, 248));
        gradientPanel1.setEnabled(false);
        gradientPanel1.setFocusable(false);
        gradientPanel1.setRequestFocusEnabled(false);
        gradientPanel1.setVerifyInputWhenFocusTarget(false);
        add(gradientPanel1, cc.xy(1, 1));

        // ======== gradientPanel2 ========
        gradientPanel2.setBackground(new Color(228, 228, 228));
        gradientPanel2.setBackground2(Color.white);
        gradientPanel2.setEnabled(false);
        gradientPanel2.setFocusable(false);
        gradientPanel2.setRequestFocusEnabled(false);
        gradientPanel2.setVerifyInputWhenFocusTarget(false);
        add(gradientPanel2, cc.xy(1, 2));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JGradientPanel gradientPanel1;
    private JGradientPanel gradientPanel2;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

}
