/*
 * Bean info that marks JFocusPainter as a non-container for builder tools and merges in its
 * superclass's introspected info.
 */
package com.zalralix.javabeans.focus;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class JFocusPainterBeanInfo extends SimpleBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor bd = new BeanDescriptor(JFocusPainter.class);
		bd.setValue("isContainer", Boolean.FALSE);
		return bd;
	}

	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
		BeanInfo superBeanInfo;
			superBeanInfo = Introspector.getBeanInfo(JFocusPainter.class.getSuperclass());

			return new BeanInfo[] { superBeanInfo };
		} catch (IntrospectionException e) {
		}
		// If introspection fails, null is returned and no additional info is supplied.
		return null;
	}

}
