package com.zalralix.javabeans.gradientpanel;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.SwingConstants;

/**
 * <p>
 * Defines the BeanInfo class for JGradientPanel.
 * </p>
 */
public class JGradientPanelBeanInfo extends SimpleBeanInfo {

    /**
     * <p>
     * Provides the Bean descriptor. In addition to that it specifies that the bean is <tt>isContainer = false</tt>.
     * </p>
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        final BeanDescriptor bd = new BeanDescriptor(JGradientPanel.class);
        // isContainer false tells GUI builders not to offer this panel as a drop target for child
        // components.
        bd.setValue("isContainer", Boolean.FALSE);
        return bd;
    }

    /**
     * <p>
     * This method defines/overrides the JGradientPanel specific properties. They are as follows:
     * <ul>
     * <li>
     * <b>background2</b> marked as preferred
     * </li><li>
     * <b>direction</b> marked as preferred, with displayname 'direction (to)',
     * and enumeration values
     * "NORTH", "JGradientPanel.NORTH",
     * "NORTH_EAST", "JGradientPanel.NORTH_EAST",
     * "EAST", "JGradientPanel.EAST",
     * "SOUTH_EAST", "JGradientPanel.SOUTH_EAST",
     * "SOUTH", "JGradientPanel.SOUTH",
     * "SOUTH_WEST", "JGradientPanel.SOUTH_WEST",
     * "WEST", "JGradientPanel.WEST",
     * "NORTH_WEST", "JGradientPanel.NORTH_WEST"
     * </li><li>
     * <b>magnitude</b> marked as preferred, with displayname 'magnitude (in %)'
     * </li>
     * </ul>
     * </p>
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Introspection needs public getBackground2 and setBackground2; renaming either makes
            // this constructor throw IntrospectionException.
            final PropertyDescriptor background2PD = new PropertyDescriptor("background2", JGradientPanel.class);
            background2PD.setPreferred(true);

            final PropertyDescriptor directionPD = new PropertyDescriptor("direction", JGradientPanel.class);
            // Only the label shown in builders changes; the property name stays "direction".
            directionPD.setDisplayName("direction (to)");
            directionPD.setPreferred(true);
            // The array is read in triples: display name, value, and the Java source string a
            // builder writes into generated code. Keep each entry at exactly three items, with the
            // value matching its SwingConstants name.
            directionPD.setValue(
                    "enumerationValues", new Object[] {
                            "NORTH", new Integer(SwingConstants.NORTH), "JGradientPanel.NORTH",
                            "NORTH_EAST", new Integer(SwingConstants.NORTH_EAST), "JGradientPanel.NORTH_EAST",
                            "EAST", new Integer(SwingConstants.EAST), "JGradientPanel.EAST",
                            "SOUTH_EAST", new Integer(SwingConstants.SOUTH_EAST), "JGradientPanel.SOUTH_EAST",
                            "SOUTH", new Integer(SwingConstants.SOUTH), "JGradientPanel.SOUTH",
                            "SOUTH_WEST", new Integer(SwingConstants.SOUTH_WEST), "JGradientPanel.SOUTH_WEST",
                            "WEST", new Integer(SwingConstants.WEST), "JGradientPanel.WEST",
                            "NORTH_WEST", new Integer(SwingConstants.NORTH_WEST), "JGradientPanel.NORTH_WEST",
                    });

            final PropertyDescriptor magnitudePD = new PropertyDescriptor("magnitude", JGradientPanel.class);
            magnitudePD.setDisplayName("magnitude (in %)");
            magnitudePD.setPreferred(true);

            return new PropertyDescriptor[] {
                    background2PD, directionPD, magnitudePD
            };
        } catch (final IntrospectionException e) {
            // Returning null makes the Introspector fall back to reflection for this class's
            // properties.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * <p>
     * Picks up the properties of the parent class.
     * </p>
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // getPropertyDescriptors lists only three properties, so the JPanel properties come in
            // here through the superclass's BeanInfo.
            return new BeanInfo[] {
                    Introspector.getBeanInfo(JGradientPanel.class.getSuperclass())
            };
        } catch (final IntrospectionException e) {
            // null means no additional BeanInfo is supplied.
            return null;
        }
    }

}
