/*
 * Builds a transparent, non-interactive renderer face that is only a border: a one-pixel empty
 * margin around an inner panel with two-tone matte edges. The inner panel's top and left edges are
 * light and its bottom and right edges dark, the reverse of the pressed toolbar rollover face.
 * Neither panel paints a background. The class also publishes three pixel inset constants.
 */
package com.zalralix.javabeans.sirius.button;

import com.zalralix.javabeans.cellrenderer.JCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

// RolloverToolbarButton
public class JToolbarRolloverButton extends JCellRenderer {

    // Constants
    public static final int TOOLBAR_ROLLOVER_BUTTON_TOPANDBOTTOM_INSETS = 4;
    /**
     * Horizontal inset with text, double the one without text; the vertical inset is the constant
     * above.
     */
    public static final int TOOLBAR_ROLLOVER_BUTTON_WITH_TEXT_LEFTANDRIGHT_INSETS = 8;
    public static final int TOOLBAR_ROLLOVER_BUTTON_WITHOUT_TEXT_LEFTANDRIGHT_INSETS = 4;

    public JToolbarRolloverButton() {
        initComponents();
    }

    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        rolloverBorder = new JPanel();

        // ======== this ========
        setBorder(new EmptyBorder(1, 1, 1, 1));
        // Disabled, unfocusable and excluded from input verification; the calls below also make it
        // transparent with no background of its own.
        setEnabled(false);
        setFocusable(false);
        setVerifyInputWhenFocusTarget(false);
        setRequestFocusEnabled(false);
        setBackground(null);
        setOpaque(false);
        setLayout(new BorderLayout());

        // ======== rolloverBorder ========
        rolloverBorder.setBorder(new CompoundBorder(
                new MatteBorder(0, 0, 1, 1, new Color(154, 154, 154)),
                new MatteBorder(1, 1, 0, 0, new Color(238, 238, 238))));
        rolloverBorder.setEnabled(false);
        rolloverBorder.setFocusable(false);
        rolloverBorder.setVerifyInputWhenFocusTarget(false);
        rolloverBorder.setRequestFocusEnabled(false);
        rolloverBorder.setOpaque(false);
        rolloverBorder.setBackground(null);
        // With no layout manager and no children, the size block below depends on the border
        // alone.
        rolloverBorder.setLayout(null);

        { // compute preferred size
            // The loop finds no children, so the size is the right plus bottom insets. Each matte
            // pair adds 1 on opposite sides, giving a 1 by 1 preferred and minimum size.
            Dimension preferredSize = new Dimension();
            for (int i = 0; i < rolloverBorder.getComponentCount(); i++) {
                Rectangle bounds = rolloverBorder.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width,
                        preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height,
                        preferredSize.height);
            }
            Insets insets = rolloverBorder.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            rolloverBorder.setMinimumSize(preferredSize);
            rolloverBorder.setPreferredSize(preferredSize);
        }
        // BorderLayout CENTER stretches the inner panel to fill everything inside the one-pixel
        // margin.
        add(rolloverBorder, BorderLayout.CENTER);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel rolloverBorder;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

}
