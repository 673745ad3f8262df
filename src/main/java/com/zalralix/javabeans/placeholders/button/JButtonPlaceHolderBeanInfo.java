/*
 * Bean info for the button placeholder, reusing the container descriptor with JButtonPlaceHolder
 * as the bean class.
 */
package com.zalralix.javabeans.placeholders.button;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolderBeanInfo;

public class JButtonPlaceHolderBeanInfo extends JComponentPlaceHolderBeanInfo {

    public JButtonPlaceHolderBeanInfo() {
        super(JButtonPlaceHolder.class);
    }

}
