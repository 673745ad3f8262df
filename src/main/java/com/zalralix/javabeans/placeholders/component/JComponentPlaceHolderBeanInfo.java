/*
 * Describes a placeholder bean to GUI builders as a container. It sets the isContainer flag, names
 * getPlaceHolder as the method returning the container that receives children, and gives
 * BorderLayout as the layout class. Subclasses pass their own bean class through the protected
 * constructor.
 */
package com.zalralix.javabeans.placeholders.component;

import java.awt.BorderLayout;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class JComponentPlaceHolderBeanInfo extends SimpleBeanInfo {

	/**
	 * The bean class placed in the descriptor, which defaults to JComponentPlaceHolder.
	 */
	private final Class componentPlaceHolderClass;

	public JComponentPlaceHolderBeanInfo() {
		this.componentPlaceHolderClass = JComponentPlaceHolder.class;
	}

	protected JComponentPlaceHolderBeanInfo(final Class componentPlaceHolderClass) {
		this.componentPlaceHolderClass = componentPlaceHolderClass;
	}

	@Override
	public BeanDescriptor getBeanDescriptor() {
		final BeanDescriptor bd = new BeanDescriptor(componentPlaceHolderClass);
		bd.setValue("isContainer", Boolean.TRUE);
		bd.setValue("containerDelegate", "getPlaceHolder");
		bd.setValue("layoutManager", BorderLayout.class);
		return bd;
	}

}
