/*
 * Describes JToolbarTransparentPanel to builder tools as a container whose children go through
 * getContentPanel, and adds its superclass's bean info.
 */
package com.zalralix.javabeans.panel;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class JToolbarTransparentPanelBeanInfo extends SimpleBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor descriptor = new BeanDescriptor(JToolbarTransparentPanel.class);
		descriptor.setValue("isContainer", Boolean.TRUE);
		descriptor.setValue("containerDelegate", "getContentPanel");
		return descriptor;
	}

	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			return new BeanInfo[] {Introspector.getBeanInfo(JToolbarTransparentPanel.class.getSuperclass())};
		} catch (IntrospectionException ex) {
			// A failed introspection yields null, which means no additional info.
			return null;
		}
	}

}
