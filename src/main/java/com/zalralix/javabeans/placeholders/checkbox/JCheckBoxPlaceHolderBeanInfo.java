/*
 * Bean info for the check-box placeholder, reusing the container descriptor with
 * JCheckBoxPlaceHolder as the bean class.
 */
package com.zalralix.javabeans.placeholders.checkbox;

import com.zalralix.javabeans.placeholders.component.JComponentPlaceHolderBeanInfo;

public class JCheckBoxPlaceHolderBeanInfo extends JComponentPlaceHolderBeanInfo {

	public JCheckBoxPlaceHolderBeanInfo() {
		super(JCheckBoxPlaceHolder.class);
	}

}
