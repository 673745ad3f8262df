/*
 * Describes JTextAreaPlaceHolder by handing its class to the shared placeholder BeanInfo
 * superclass constructor.
 */
package com.zalralix.javabeans.placeholders.textarea;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolderBeanInfo;

public class JTextAreaPlaceHolderBeanInfo extends JComponentPlaceHolderBeanInfo {
	public JTextAreaPlaceHolderBeanInfo() {
		super(JTextAreaPlaceHolder.class);
	}
}
