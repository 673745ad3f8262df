/*
 * Bean info that marks the switcher as a container for design tools, with children added to the
 * panel from getContentPanel and a BoxLayout as its layout, which matches the one the constructor
 * installs at design time. It also merges the superclass's bean info so inherited panel properties
 * stay visible.
 */
package com.zalralix.javabeans.switcher;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import javax.swing.BoxLayout;

public class JSwitcherBeanInfo extends SimpleBeanInfo {

    @Override
    public BeanDescriptor getBeanDescriptor() {
        final BeanDescriptor d = new BeanDescriptor(JSwitcher.class);
        d.setValue("isContainer", Boolean.TRUE);
        d.setValue("containerDelegate", "getContentPanel");
        d.setValue("layoutManager", BoxLayout.class);
        return d;
    }

    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // On introspection failure null means no additional info.
            return new BeanInfo[]{Introspector.getBeanInfo(JSwitcher.class.getSuperclass())};
        } catch (final IntrospectionException e) {
            return null;
        }
    }

}
