package com.zalralix.client.search.favorites;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for JApplicationModalDialogWithDisposeAction. Marks the bean as a container
 * whose children go into the dialog contents panel.
 */
public class JApplicationModalDialogWithDisposeActionBeanInfo extends SimpleBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
		final BeanDescriptor descriptor = new BeanDescriptor(JApplicationModalDialogWithDisposeAction.class);
		descriptor.setValue("isContainer", Boolean.TRUE);
		// This must match the getter name exactly; renaming getDialogContentsPanel would break the
		// delegation.
		descriptor.setValue("containerDelegate", "getDialogContentsPanel");
		return descriptor;
	}
}
