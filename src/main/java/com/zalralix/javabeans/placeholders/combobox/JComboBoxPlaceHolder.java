/*
 * Combo-box-shaped design-time placeholder. It hands two static, non-opaque JComboBoxes to
 * JComponentPlaceHolder: one holding a single text item, so it sizes to fit that text, and one
 * with no items.
 */
package com.zalralix.javabeans.placeholders.combobox;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolder;

import javax.swing.JComboBox;

@SuppressWarnings("serial")
public class JComboBoxPlaceHolder extends JComponentPlaceHolder {

    private final static JComboBox comboBoxWithLoremIpsum = new JComboBox(new Object[] { "Lorem ipsum" });
    private final static JComboBox comboBoxWithoutLoremIpsum = new JComboBox();

    static {
        comboBoxWithLoremIpsum.setOpaque(false);
        comboBoxWithoutLoremIpsum.setOpaque(false);
    }

    public JComboBoxPlaceHolder() {
        super("ComboBox placeholder", comboBoxWithLoremIpsum, comboBoxWithoutLoremIpsum);
    }

}
