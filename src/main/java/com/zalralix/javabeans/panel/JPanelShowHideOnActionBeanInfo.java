/*
 * Gives builder tools the description of JPanelShowHideOnAction: a container whose children are
 * added straight to the panel, since getContentPanel returns the panel itself.
 */
package com.zalralix.javabeans.panel;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/**
 * A showhide panel will automatically show or hide the containing panel based on its action
 * 
 */
public class JPanelShowHideOnActionBeanInfo extends SimpleBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor descriptor = new BeanDescriptor(JPanelShowHideOnAction.class);
		descriptor.setValue("isContainer", Boolean.TRUE);
		descriptor.setValue("containerDelegate", "getContentPanel");
		return descriptor;
	}
	
	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			// Introspecting the superclass adds the inherited JPanel properties alongside the ones
			// found on this class.
			return new BeanInfo[] {Introspector.getBeanInfo(JPanelShowHideOnAction.class.getSuperclass())};
		} catch (IntrospectionException ex) {
			// Returning null on failure means no additional info, so the inherited properties are
			// not listed.
			return null;
		}
	}

}
