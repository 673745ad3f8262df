/*
 * Builds a transparent renderer face that is only a border: a one-pixel empty margin around an
 * inner panel drawn with two-tone matte edges. The inner panel's top and left edges are dark and
 * its bottom and right edges light, the reverse of the toolbar rollover face. Neither panel paints
 * a background, so whatever is behind it shows through.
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

// PressedRolloverToolbarButton
public class JPressedToolbarRolloverButton extends JCellRenderer {

    public JPressedToolbarRolloverButton() {
        initComponents();
    }

    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        pressedRolloverBorder = new JPanel();

        // ======== this ========
        setOpaque(false);
        setBackground(null);
        // Leaves a one-pixel empty margin on every side; BorderLayout then stretches the inner
        // panel over the rest.
        setBorder(new EmptyBorder(1, 1, 1, 1));
        setLayout(new BorderLayout());

        // ======== pressedRolloverBorder ========
        pressedRolloverBorder.setBorder(new CompoundBorder(
                new MatteBorder(0, 0, 1, 1, new Color(238, 238, 238)),
                new MatteBorder(1, 1, 0, 0, new Color(154, 154, 154))));
        // Kept disabled, unfocusable and transparent, so the inner panel contributes only its
        // border.
        pressedRolloverBorder.setEnabled(false);
        pressedRolloverBorder.setFocusable(false);
        pressedRolloverBorder.setVerifyInputWhenFocusTarget(false);
        pressedRolloverBorder.setRequestFocusEnabled(false);
        pressedRolloverBorder.setOpaque(false);
        pressedRolloverBorder.setBackground(null);
        // With no layout and no children, its size comes only from its border.
        pressedRolloverBorder.setLayout(null);

        { // compute preferred size
            // With no children, the loop runs zero times, so the size is just the right and bottom
            // insets. The compound border adds 1 on each side, giving a preferred and minimum size
            // of 1 by 1.
            Dimension preferredSize = new Dimension();
            for (int i = 0; i < pressedRolloverBorder.getComponentCount(); i++) {
                Rectangle bounds = pressedRolloverBorder.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width,
                        preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height,
                        preferredSize.height);
            }
            Insets insets = pressedRolloverBorder.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            pressedRolloverBorder.setMinimumSize(preferredSize);
            pressedRolloverBorder.setPreferredSize(preferredSize);
        }
        add(pressedRolloverBorder, BorderLayout.CENTER);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel pressedRolloverBorder;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

}
