/*
 * Bean metadata exposing textMethod on JLocalizedTextArea with the localized-string method editor,
 * merging in JTextArea's properties.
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

public class JLocalizedTextAreaBeanInfo extends SimpleBeanInfo{

	// --- METHODS -----------------------------------------------------------
	
	@Override
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(JLocalizedTextArea.class);
	}
	
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			List<PropertyDescriptor> descs = new ArrayList<PropertyDescriptor>();

			// Needs public getTextMethod/setTextMethod; otherwise IntrospectionException is thrown
			// and caught.
			PropertyDescriptor mdesc = new PropertyDescriptor("textMethod",
					JLocalizedTextArea.class);
			mdesc.setPreferred(true);
			mdesc.setPropertyEditorClass(JLocalizeStringMethodPropertyEditor.class);
			descs.add(mdesc);
			
			return descs.toArray(new PropertyDescriptor[descs.size()]);
		} catch (IntrospectionException ioex){
			// Null here tells the Introspector to use automatic analysis.
			return null;
		}
	}
	
    @Override
	public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo abi = Introspector.getBeanInfo(JLocalizedTextArea.class.getSuperclass());
            return new BeanInfo[] {abi};
        } catch (IntrospectionException e) {
            return null;
        }
    }

}
