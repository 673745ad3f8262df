/*
 * Describes the four editable properties of JInputMapKeyStrokeAdder to bean introspection and
 * design tools, and adds the superclass's bean info so inherited properties appear alongside them.
 */
package com.zalralix.javabeans.inputmap;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.JComponent;

public class JInputMapKeyStrokeAdderBeanInfo extends SimpleBeanInfo{
  public JInputMapKeyStrokeAdderBeanInfo() {
    super();
  }
  
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    try{
      final PropertyDescriptor componentToRemoveKeyStrokeFrom = new PropertyDescriptor("componentToAddKeyStrokeTo", JInputMapKeyStrokeAdder.class );
      
      final PropertyDescriptor conditionToRemove = new PropertyDescriptor("conditionToAdd", JInputMapKeyStrokeAdder.class);
      // Each triple gives a display name, the stored int value and the Java expression a builder
      // writes into generated code, so conditionToAdd is edited as a choice of the three focus
      // conditions.
      conditionToRemove.setValue("enumerationValues", new Object[] {
          "WHEN_ANCESTOR_OF_FOCUSED_COMPONENT", Integer.valueOf(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT), "javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT",
          "WHEN_FOCUSED", Integer.valueOf(JComponent.WHEN_FOCUSED), "javax.swing.JComponent.WHEN_FOCUSED",
          "WHEN_IN_FOCUSED_WINDOW", Integer.valueOf(JComponent.WHEN_IN_FOCUSED_WINDOW), "javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW"
      });

      final PropertyDescriptor keyStrokeToRemove = new PropertyDescriptor("keyStrokeToAdd", JInputMapKeyStrokeAdder.class);
      
      final PropertyDescriptor actionToRemove = new PropertyDescriptor("actionToAdd", JInputMapKeyStrokeAdder.class);
      
      return new PropertyDescriptor[] {
          componentToRemoveKeyStrokeFrom,
          conditionToRemove,
          keyStrokeToRemove,
          actionToRemove
      };
    }catch (final IntrospectionException e) {
      e.printStackTrace();
      // Returning null lets the Introspector fall back to its own reflection-based analysis of the
      // properties.
      return null;
    }
  }
  

  @Override
  public BeanInfo[] getAdditionalBeanInfo() {
    try{
      // Supplies the introspected bean info of the superclass so its properties are merged with
      // these.
      return new BeanInfo[] {
          Introspector.getBeanInfo(JInputMapKeyStrokeAdder.class.getSuperclass())
      };
    }catch (final IntrospectionException e) {
      return null;
    }
  }

}
