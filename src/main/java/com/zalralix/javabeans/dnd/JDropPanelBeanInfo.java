/*
 * Bean info that presents JDropPanel to builder tools as a container with two declared properties,
 * and merges in the superclass's introspected info.
 */
package com.zalralix.javabeans.dnd;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JDropPanelBeanInfo extends SimpleBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor bd = new BeanDescriptor(JDropPanel.class);
		bd.setValue("isContainer", Boolean.TRUE);
		// Tools place child components into the panel this getter returns instead of into the bean
		// itself.
		bd.setValue("containerDelegate", "getContentPanel");
		return bd;
	}

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {

		try {
			PropertyDescriptor drag1 =
					new PropertyDescriptor("dropFeedFeedbackComponent", JDropPanel.class);

			PropertyDescriptor drag2 =
					new PropertyDescriptor("transferHandlerPlaceHolder", JDropPanel.class);


			return new PropertyDescriptor[] {drag1, drag2};

		} catch (IntrospectionException e) {}

		// Null makes the Introspector analyse the properties automatically.
		return null;
	}
	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
		BeanInfo superBeanInfo;
			// The superclass info is added so its inherited properties stay visible to tools.
			superBeanInfo = Introspector.getBeanInfo(JDropPanel.class.getSuperclass());

			return new BeanInfo[] { superBeanInfo };
		} catch (IntrospectionException e) {
		}
		return null;
	}

}
