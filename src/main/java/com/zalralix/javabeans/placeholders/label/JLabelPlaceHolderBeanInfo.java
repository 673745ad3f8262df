/*
 * Describes JLabelPlaceHolder by handing its class to the shared placeholder BeanInfo superclass.
 */
package com.zalralix.javabeans.placeholders.label;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolderBeanInfo;

public class JLabelPlaceHolderBeanInfo extends JComponentPlaceHolderBeanInfo {
	public JLabelPlaceHolderBeanInfo() {
		super(JLabelPlaceHolder.class);
	}
}
