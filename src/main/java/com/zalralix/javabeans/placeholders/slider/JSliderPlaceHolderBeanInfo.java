/*
 * Describes JSliderPlaceHolder by handing its class to the shared placeholder BeanInfo superclass.
 */
package com.zalralix.javabeans.placeholders.slider;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolderBeanInfo;

public class JSliderPlaceHolderBeanInfo extends JComponentPlaceHolderBeanInfo {
	public JSliderPlaceHolderBeanInfo() {
		super(JSliderPlaceHolder.class);
	}
}
