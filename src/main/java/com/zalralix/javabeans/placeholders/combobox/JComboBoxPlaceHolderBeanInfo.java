/*
 * Bean info for the combo-box placeholder, reusing the container descriptor with
 * JComboBoxPlaceHolder as the bean class.
 */
package com.zalralix.javabeans.placeholders.combobox;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolderBeanInfo;

public class JComboBoxPlaceHolderBeanInfo extends JComponentPlaceHolderBeanInfo {

    public JComboBoxPlaceHolderBeanInfo() {
        super(JComboBoxPlaceHolder.class);
    }

}
