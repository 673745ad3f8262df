/*
 * Describes JDragPanel to bean builders: it marks the panel as a container whose children are
 * added through getContentPanel and exposes the two placeholder properties. It also attaches the
 * superclass bean info so inherited JPanel properties still show. On an introspection failure a
 * method returns null, leaving the introspector to fall back to its default analysis.
 */
package com.zalralix.javabeans.dnd;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JDragPanelBeanInfo extends SimpleBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor beaneDescriptor = new BeanDescriptor(JDragPanel.class);
		// "isContainer" and "containerDelegate" are design-time attributes read by GUI builders;
		// the delegate names the method that returns the container children go into.
		beaneDescriptor.setValue("isContainer", Boolean.TRUE);
		beaneDescriptor.setValue("containerDelegate", "getContentPanel");
		return beaneDescriptor;
	}

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor propertyDescriptor1 = new PropertyDescriptor("transferHandlerPlaceHolder", JDragPanel.class);
			// Both properties need a public getter and setter on JDragPanel, or the constructor
			// throws and null is returned.
			PropertyDescriptor propertyDescriptor2 = new PropertyDescriptor("transferHandlerSourcePlaceHolder", JDragPanel.class);
			return new PropertyDescriptor[] {
								propertyDescriptor1, propertyDescriptor2
			};
		} catch (IntrospectionException ex) {
			return null;
		}
	}

	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			// The superclass is JPanel, so its properties are merged with the two declared above.
			Class<?> superclass = JDragPanel.class.getSuperclass();
			return new BeanInfo[] { Introspector.getBeanInfo(superclass) };
		} catch (IntrospectionException ex) {
			return null;
		}
	}

}
