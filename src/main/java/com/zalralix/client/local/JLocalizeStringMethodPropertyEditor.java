/*
 * Lists and resolves candidate text methods for the property editor, passing the same fixed
 * arguments (String.class, null, 0, Integer.MAX_VALUE) to the inherited name-list and method-map
 * helpers so the names offered always match the methods looked up.
 */
package com.zalralix.client.local;

import java.lang.reflect.Method;
import java.util.List;

public class JLocalizeStringMethodPropertyEditor extends JMTextMethodPropertyEditor {

  @Override
  protected List<String> getMethodNames(Class<?> cls)
  {
    return getMethodNames(String.class, null, 0, Integer.MAX_VALUE, cls);
  }

  @Override
  protected Method getMethod(Class<?> cls, String methodName) throws NoSuchMethodException
  {
    return getMethodMap(String.class, null, 0, Integer.MAX_VALUE, cls).get(methodName);
  }

}
