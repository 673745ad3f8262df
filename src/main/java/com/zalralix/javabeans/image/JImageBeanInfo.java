package com.zalralix.javabeans.image;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/**
 * <p>
 * Defines the BeanInfo class for JImage.
 * </p>
 */
public class JImageBeanInfo extends SimpleBeanInfo {

    /**
     * <p>
     * Provides the Bean descriptor. In addition to that it specifies that the bean is <tt>isContainer = false</tt>
     * </p>
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        final BeanDescriptor bd = new BeanDescriptor(JImage.class);
        // isContainer false tells GUI builders not to offer this panel as a drop target.
        bd.setValue("isContainer", Boolean.FALSE);
        return bd;
    }

    /**
     * <p>
     * Picks up the properties of the parent class.
     * </p>
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // The JPanel properties come in here through the superclass's BeanInfo.
            return new BeanInfo[] {
                    Introspector.getBeanInfo(JImage.class.getSuperclass())
            };
        } catch (final IntrospectionException e) {
            // null means no additional BeanInfo is supplied.
            return null;
        }
    }

}
