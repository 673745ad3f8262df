/*
 * Bean metadata that marks JLocalizedTabPanel as a container and exposes its textMethod with the
 * localized-string method editor, merging in JPanel's properties.
 */
package com.zalralix.client.local;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

public class JLocalizedTabPanelBeanInfo extends SimpleBeanInfo{
	
	// --- METHODS -----------------------------------------------------------
	
	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor desc = new BeanDescriptor(JLocalizedTabPanel.class);
		// isContainer and containerDelegate are design-time attributes: the first lets the bean
		// hold children, and the second names getContentPanel as the method returning where those
		// children go.
		desc.setValue("isContainer", Boolean.TRUE); //$NON-NLS-1$
		desc.setValue("containerDelegate", "getContentPanel"); //$NON-NLS-1$ //$NON-NLS-2$
		return desc;
	}
	
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			List<PropertyDescriptor> descs = new ArrayList<PropertyDescriptor>();

			// Fails with IntrospectionException, and so returns null, if the textMethod accessors
			// are missing.
			PropertyDescriptor mdesc = new PropertyDescriptor("textMethod",
					JLocalizedTabPanel.class);
			mdesc.setPreferred(true);
			mdesc.setPropertyEditorClass(JLocalizeStringMethodPropertyEditor.class);
			descs.add(mdesc);
			
			return descs.toArray(new PropertyDescriptor[descs.size()]);
		} catch (IntrospectionException ioex){
			return null;
		}
	}
	
    @Override
	public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // The superclass is JPanel, so its introspected properties are offered as additional
            // bean info.
            BeanInfo abi = Introspector.getBeanInfo(JLocalizedTabPanel.class.getSuperclass());
            return new BeanInfo[] {abi};
        } catch (IntrospectionException e) {
            return null;
        }
    }

}
