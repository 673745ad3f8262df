/*
 * Describes JTransparentPanel to builder tools as a container whose children go through
 * getContentPanel, and adds the inherited JPanel properties.
 */
package com.zalralix.javabeans.panel;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/**
 * Bean info for {@link JTransparentPanel}
 * 
 */
public class JTransparentPanelBeanInfo extends SimpleBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor descriptor = new BeanDescriptor(JTransparentPanel.class);
		descriptor.setValue("isContainer", Boolean.TRUE);
		descriptor.setValue("containerDelegate", "getContentPanel");
		return descriptor;
	}

	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			// Introspecting the superclass supplies JPanel's properties; if that fails, null means
			// no additional info is offered.
			return new BeanInfo[] {Introspector.getBeanInfo(JTransparentPanel.class.getSuperclass())};
		} catch (IntrospectionException ex) {
			return null;
		}
	}

}
