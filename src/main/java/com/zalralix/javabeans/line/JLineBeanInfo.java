package com.zalralix.javabeans.line;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/**
 * Bean info for JLine.
 */
public class JLineBeanInfo extends SimpleBeanInfo {

	/**
	 * Returns JLine bean description.
	 * 
	 * @return JLine bean description
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() {
		final BeanDescriptor result = new BeanDescriptor(JLine.class);
		// Tell GUI builders that this bean is not a container
		result.setValue("isContainer", Boolean.FALSE);
		return result;
	}

	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			// Adds the superclass's bean info so inherited properties are still offered next to
			// this descriptor.
			return new BeanInfo[] { Introspector.getBeanInfo(JLine.class.getSuperclass()), };
		} catch (final IntrospectionException e) {
			// If introspection fails, null means no additional bean info.
			return null;
		}
	}

}
