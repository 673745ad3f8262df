/*
 * Bean metadata exposing textMethod on JLocalizedLabel with the localized-string method editor,
 * with JLabel's properties merged in through getAdditionalBeanInfo.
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

public class JLocalizedLabelBeanInfo extends SimpleBeanInfo{

	// --- METHODS -----------------------------------------------------------
	
	@Override
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(JLocalizedLabel.class);
	}
	
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			List<PropertyDescriptor> descs = new ArrayList<PropertyDescriptor>();

			// Requires public getTextMethod/setTextMethod on JLocalizedLabel, or
			// IntrospectionException results.
			PropertyDescriptor mdesc = new PropertyDescriptor("textMethod",
					JLocalizedLabel.class);
			mdesc.setPreferred(true);
			mdesc.setPropertyEditorClass(JLocalizeStringMethodPropertyEditor.class);
			descs.add(mdesc);
			
			return descs.toArray(new PropertyDescriptor[descs.size()]);
		} catch (IntrospectionException ioex){
			// A null return lets the Introspector derive the properties automatically.
			return null;
		}
	}
	
    @Override
	public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo abi = Introspector.getBeanInfo(JLocalizedLabel.class.getSuperclass());
            return new BeanInfo[] {abi};
        } catch (IntrospectionException e) {
            return null;
        }
    }

}
