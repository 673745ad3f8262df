/*
 * Describes JSameSizePanel to builder tools as a BorderLayout container whose children go through
 * getSameSizePanel. It lists the four linking properties as preferred ones, and the inherited
 * JPanel properties come through getAdditionalBeanInfo.
 */
package com.zalralix.javabeans.panel;

import java.awt.BorderLayout;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * A same size panel that simply forces itself to have the same size as another panel
 * 
 */
public class JSameSizePanelBeanInfo extends SimpleBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor descriptor = new BeanDescriptor(JSameSizePanel.class);
		descriptor.setValue("isContainer", Boolean.TRUE);
		descriptor.setValue("containerDelegate", "getSameSizePanel");
		descriptor.setValue("layoutManager", BorderLayout.class);
		return descriptor;
	}

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Each descriptor finds its getter and setter by the property name; a name with no
			// matching methods throws IntrospectionException.
			PropertyDescriptor sameWidthDesc = new PropertyDescriptor("sameWidth", JSameSizePanel.class);
			sameWidthDesc.setDisplayName("same width");
			sameWidthDesc.setPreferred(true);
			PropertyDescriptor sameHeightDesc = new PropertyDescriptor("sameHeight", JSameSizePanel.class);
			sameHeightDesc.setDisplayName("same height");
			sameHeightDesc.setPreferred(true);
			PropertyDescriptor otherSameSizePanelDesc = new PropertyDescriptor("otherSameSizePanel", JSameSizePanel.class);
			otherSameSizePanelDesc.setDisplayName("other same size panel");
			otherSameSizePanelDesc.setPreferred(true);
			PropertyDescriptor sizeDeterminerDesc = new PropertyDescriptor("sizeDeterminer", JSameSizePanel.class);
			sizeDeterminerDesc.setDisplayName("size determiner");
			sizeDeterminerDesc.setPreferred(true);
			// Entries come in threes: the display name, the enum value, and the Java source text
			// used when code is generated, one group per JSizeDeterminerType constant.
			sizeDeterminerDesc.setValue("enumerationValues", new Object[]{
				"MINIMUMSIZE", JSizeDeterminerType.MINIMUMSIZE, "JSizeDeterminerType.MINIMUMSIZE",
				"PREFERREDSIZE", JSizeDeterminerType.PREFERREDSIZE, "JSizeDeterminerType.PREFERREDSIZE",
				"MAXIMUMSIZE", JSizeDeterminerType.MAXIMUMSIZE, "JSizeDeterminerType.MAXIMUMSIZE",
				"ALL", JSizeDeterminerType.ALL, "JSizeDeterminerType.ALL"
			});
			return new PropertyDescriptor[] {sameWidthDesc, sameHeightDesc, otherSameSizePanelDesc, sizeDeterminerDesc};
		} catch (IntrospectionException ex) {
			// On failure the trace is printed and null is returned, which leaves the properties to
			// default introspection.
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			// Adds the properties of the superclass, JPanel, which an explicit descriptor list
			// would otherwise hide.
			return new BeanInfo[] {Introspector.getBeanInfo(JSameSizePanel.class.getSuperclass())};
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
