/*
 * Bean description for the close-dialog action placeholder that declares its dialog property and
 * pulls in the superclass's bean info for everything inherited.
 */
package com.zalralix.client.search.favorites;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolderBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.swing.JDialog;

/**
 * BeanInfo for JCloseDialogLocalizedAbstractActionPlaceHolder.
 */
public class JCloseDialogLocalizedAbstractActionPlaceHolderBeanInfo extends JLocalizedAbstractActionPlaceHolderBeanInfo {

	@Override
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(JCloseDialogLocalizedAbstractActionPlaceHolder.class);
	}

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// The descriptor resolves the getDialog and setDialog accessors; returning null on
			// failure lets the Introspector fall back to reflection.
			return new PropertyDescriptor[] {
				new PropertyDescriptor("dialog", JCloseDialogLocalizedAbstractActionPlaceHolder.class)
			};
		} catch(IntrospectionException e) {
			return null;
		}
	}

	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			// The Introspector merges this superclass bean info, so inherited properties still
			// appear beside dialog.
			return new BeanInfo[] { Introspector.getBeanInfo(JCloseDialogLocalizedAbstractActionPlaceHolder.class.getSuperclass())	};
		} catch(IntrospectionException e) {
			return null;
		}
	}
}
