package com.zalralix.javabeans.placeholders.component;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

/**
 * Background to be rendered for any JComponent that are meant to act as placeholders in
 * design-time, but paint just like they paint themselves (even though they actually do not
 * paint anything) when running the program. Typical cases could be a JLabel, a JButton,
 * a JCheckBox, etc. The effective label can be accessed by the <code>getLabel</code>
 * method.
 */
@SuppressWarnings("serial")
public class JComponentPlaceHolderBackground extends JPanel {

    private JLabel label;

    public JComponentPlaceHolderBackground() {
        initComponents();
    }

    public JLabel getLabel() {
        return label;
    }

    private void initComponents() {
        label = new JLabel();

        //======== this ========
        setOpaque(false);
        setRequestFocusEnabled(false);
        setVerifyInputWhenFocusTarget(false);
        setFocusable(false);
        setLayout(new BorderLayout());

        //---- label ----
        label.setText("Placeholder");
        // Right and bottom alignment put the name in the lower-right corner.
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        label.setFocusable(false);
        label.setInheritsPopupMenu(false);
        label.setVerifyInputWhenFocusTarget(false);
        label.setBackground(new Color(238, 238, 238));
        // Gives a light gray frame two pixels wide on every side.
        label.setBorder(new MatteBorder(2, 2, 2, 2, Color.lightGray));
        label.setRequestFocusEnabled(false);
        // Half-transparent red, so the rendered sizer stays visible beneath it.
        label.setForeground(new Color(255, 0, 0, 128));
        label.setVerticalAlignment(SwingConstants.BOTTOM);
        // Four points smaller than the default font, e.g. 12 becomes 8.
        label.setFont(label.getFont().deriveFont(label.getFont().getSize() - 4f));
        add(label, BorderLayout.CENTER);
    }

}
