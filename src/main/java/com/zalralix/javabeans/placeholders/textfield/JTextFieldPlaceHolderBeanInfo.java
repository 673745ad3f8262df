/*
 * Describes JTextFieldPlaceHolder by handing its class to the shared placeholder BeanInfo
 * superclass constructor.
 */
package com.zalralix.javabeans.placeholders.textfield;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolderBeanInfo;

public class JTextFieldPlaceHolderBeanInfo extends JComponentPlaceHolderBeanInfo {
	public JTextFieldPlaceHolderBeanInfo() {
		super(JTextFieldPlaceHolder.class);
	}
}
