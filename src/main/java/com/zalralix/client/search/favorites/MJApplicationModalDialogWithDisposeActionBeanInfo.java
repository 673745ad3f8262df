/*
 * Bean descriptor that marks the dialog as a container for GUI builders, delegating child
 * components to the panel returned by getDialogContentsPanel.
 */
package com.zalralix.client.search.favorites;

import java.beans.BeanDescriptor;

public class MJApplicationModalDialogWithDisposeActionBeanInfo extends JApplicationModalDialogWithDisposeActionBeanInfo {
	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor beanDescriptor = new BeanDescriptor(MJApplicationModalDialogWithDisposeActionBeanInfo.class);
		beanDescriptor.setValue("isContainer",Boolean.TRUE);
		beanDescriptor.setValue("containerDelegate","getDialogContentsPanel");
		return beanDescriptor;
	}
}
