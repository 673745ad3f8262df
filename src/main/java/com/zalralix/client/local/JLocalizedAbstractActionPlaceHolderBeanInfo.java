/*
 * Bean metadata that exposes textMethod and toolTipTextMethod as preferred properties edited with
 * JLocalizeStringMethodPropertyEditor, and merges in the introspected properties of the
 * superclass.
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

public class JLocalizedAbstractActionPlaceHolderBeanInfo extends SimpleBeanInfo{

	// --- METHODS -----------------------------------------------------------
	
	@Override
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(JLocalizedAbstractActionPlaceHolder.class);
	}
	
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			List<PropertyDescriptor> descs = new ArrayList<PropertyDescriptor>();

			// The descriptor locates getTextMethod/setTextMethod by naming convention and throws
			// IntrospectionException if either is missing.
			PropertyDescriptor mdesc = new PropertyDescriptor("textMethod",
					JLocalizedAbstractActionPlaceHolder.class);
			mdesc.setPreferred(true);
			mdesc.setPropertyEditorClass(JLocalizeStringMethodPropertyEditor.class);
			descs.add(mdesc);
			
			PropertyDescriptor tdesc = new PropertyDescriptor("toolTipTextMethod",
					JLocalizedAbstractActionPlaceHolder.class);
			tdesc.setPreferred(true);
			tdesc.setPropertyEditorClass(JLocalizeStringMethodPropertyEditor.class);
			descs.add(tdesc);
			
			return descs.toArray(new PropertyDescriptor[descs.size()]);
		} catch (IntrospectionException ioex){
			// Returning null tells the Introspector to fall back to automatic analysis for this
			// class.
			return null;
		}
	}
	
    @Override
	public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // Adds the superclass's bean info, so inherited action properties stay visible
            // alongside the two declared here.
            BeanInfo abi = Introspector.getBeanInfo(JLocalizedAbstractActionPlaceHolder.class.getSuperclass());
            return new BeanInfo[] {abi};
        } catch (IntrospectionException e) {
            return null;
        }
    }

}
