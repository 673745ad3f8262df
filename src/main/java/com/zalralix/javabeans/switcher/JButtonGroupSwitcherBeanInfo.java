/*
 * Bean info that tells design tools the button group switcher is a container whose children go
 * into the panel returned by getContentPanel. It exposes buttonGroup as the only explicitly
 * described, preferred property and adds the superclass bean info so inherited panel properties
 * remain available.
 */
package com.zalralix.javabeans.switcher;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.ButtonGroup;

public class JButtonGroupSwitcherBeanInfo extends SimpleBeanInfo {

    @Override
    public BeanDescriptor getBeanDescriptor() {
        final BeanDescriptor d = new BeanDescriptor(JButtonGroupSwitcher.class);
        d.setValue("isContainer", Boolean.TRUE);
        d.setValue("containerDelegate", "getContentPanel");
        return d;
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Requires a getButtonGroup/setButtonGroup pair on the bean; otherwise the constructor
            // throws.
            final PropertyDescriptor buttonGroupPd = new PropertyDescriptor("buttonGroup", JButtonGroupSwitcher.class);
            buttonGroupPd.setDisplayName("buttonGroup");
            buttonGroupPd.setPreferred(true);
            return new PropertyDescriptor[]{buttonGroupPd};
        } catch (final IntrospectionException e) {
            e.printStackTrace();
            // Returning null lets the Introspector fall back to automatic analysis of the bean's
            // properties.
            return null;
        }
    }

    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // Merges in the panel superclass's introspected info; on failure null means no
            // additional info.
            return new BeanInfo[]{Introspector.getBeanInfo(JButtonGroupSwitcher.class.getSuperclass())};
        } catch (final IntrospectionException e) {
            return null;
        }
    }

}
