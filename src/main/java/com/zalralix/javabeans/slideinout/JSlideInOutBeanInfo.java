/*
 * Gives JavaBeans introspection, and so GUI builders, the metadata for JSlideInOut. The bean
 * descriptor marks it as a container whose children go through getContentPanel. Four properties
 * are exposed as preferred. The JPanel bean info is chained in so that inherited properties still
 * appear.
 */
package com.zalralix.javabeans.slideinout;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JSlideInOutBeanInfo extends SimpleBeanInfo {
	
	@Override
	public BeanDescriptor getBeanDescriptor() {
      BeanDescriptor beanDescriptor = new BeanDescriptor(JSlideInOut.class);
      // "isContainer" and "containerDelegate" are attribute keys that Swing GUI builders read; the
      // delegate names a no-argument method that returns the real container.
      beanDescriptor.setValue("isContainer", Boolean.TRUE);
      beanDescriptor.setValue("containerDelegate", "getContentPanel");
	  return beanDescriptor;
	}
	
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			
			// This constructor looks for isNonAnimatedVisible and setNonAnimatedVisible by naming
			// convention and throws IntrospectionException if either is missing.
			PropertyDescriptor enabledPropertyDescriptor = new PropertyDescriptor( "nonAnimatedVisible", JSlideInOut.class );
			enabledPropertyDescriptor.setDisplayName("nonAnimatedVisible");
			enabledPropertyDescriptor.setPreferred(true);

			PropertyDescriptor alignmentPropertyDescriptor = new PropertyDescriptor( "alignment", JSlideInOut.class );
			alignmentPropertyDescriptor.setDisplayName("alignment");
			alignmentPropertyDescriptor.setPreferred(true);
			// The "enumerationValues" entries come in triples: a display name, the value itself,
			// and the Java source text a builder writes into generated code.
			alignmentPropertyDescriptor.setValue("enumerationValues", new Object[] { "NORTH", SlideInOutLayoutAligment.NORTH, "SlideInOutLayoutAligment.NORTH", "EAST", SlideInOutLayoutAligment.EAST, "SlideInOutLayoutAligment.EAST", "SOUTH", SlideInOutLayoutAligment.SOUTH, "SlideInOutLayoutAligment.SOUTH", "WEST", SlideInOutLayoutAligment.WEST, "SlideInOutLayoutAligment.WEST" });

			PropertyDescriptor alignmentDelayPropertyDescriptor = new PropertyDescriptor( "startDelay", JSlideInOut.class );
			alignmentDelayPropertyDescriptor.setDisplayName("startDelay");
			alignmentDelayPropertyDescriptor.setPreferred(true);
			
			PropertyDescriptor slideInOutToggleButtonPropertyDescriptor = new PropertyDescriptor( "slideInOutToggleButton", JSlideInOut.class );
            slideInOutToggleButtonPropertyDescriptor.setDisplayName("slideInOutToggleButton");
            slideInOutToggleButtonPropertyDescriptor.setPreferred(true);
            
			return new PropertyDescriptor[] { enabledPropertyDescriptor, alignmentPropertyDescriptor, alignmentDelayPropertyDescriptor, slideInOutToggleButtonPropertyDescriptor };
		} catch( IntrospectionException e ) {
			// Returning null after a failure tells the Introspector to fall back to plain
			// reflection for the properties.
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			// The superclass is JPanel, so all standard Swing properties are merged in next to the
			// four above.
			return new BeanInfo[] { Introspector.getBeanInfo( JSlideInOut.class.getSuperclass() ) };
		} catch( IntrospectionException ex ) {
			// A null result here means that no additional bean info is supplied.
			return null;
		}
	}
}
