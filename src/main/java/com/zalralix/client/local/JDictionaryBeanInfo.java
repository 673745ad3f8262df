/*
 * Describes JDictionary to bean tools: its own properties, two of them with custom editors for
 * picking methods, plus the superclass's bean info added through getAdditionalBeanInfo.
 * getDictionary builds a map from each method name of the unlocalizing MText to its text, with
 * numbered markers in place of arguments.
 */
package com.zalralix.client.local;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JDictionaryBeanInfo extends SimpleBeanInfo {

	private static final MText mText = MTextFactory.getUnlocalizingMText();

	/**
	 * Covers methods whose return type accepts a String and whose parameters all accept a String.
	 * Each is called with "<1>", "<2>" and so on, so a two-parameter method gets "<1>" and "<2>";
	 * methods with no parameters are called with none.
	 */
	private static Map<String, String> getDictionary()
	{
		final Map<String, String> texts = new HashMap<String, String>();
		final Method[] methods = mText.getClass().getDeclaredMethods();
		for(Method method:methods)
		{
			if(method.getReturnType().isAssignableFrom(String.class))
			{
				final Class[] paramTypes = method.getParameterTypes();
				final List<String> params = new ArrayList<String>();
				boolean isSupported = true;
				if(paramTypes != null && paramTypes.length > 0)
				{
					isSupported = true;
					int index = 1;
					for(Class paramType:paramTypes)
					{
						if(paramType.isAssignableFrom(String.class))
						{
							params.add("<" + Integer.toString(index ++) + ">");
						}
						else
						{
							// One unsupported parameter excludes the method; the loop still
							// finishes, but nothing is added.
							isSupported = false;
						}
					}
				}

				if(isSupported)
				{
					try
					{
						// Carriage returns, newlines and tabs become literal backslash sequences,
						// so a text with a line break maps to one line containing backslash-n.
						// Invocation failures just leave the method out of the map.
						texts.put(method.getName(), ((String)method.invoke(mText, params.toArray())).replaceAll("\r", "\\\\r").replaceAll("\n", "\\\\n").replaceAll("\t", "\\\\t"));
					}
					catch(IllegalArgumentException e)
					{
					}
					catch(IllegalAccessException e)
					{
					}
					catch(InvocationTargetException e)
					{
					}
				}
			}
		}
		return texts;
	}

	@Override
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(JDictionary.class);
	}

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Each descriptor needs a matching getter and setter on JDictionary; any introspection
		// failure returns null instead of a partial list.
		try {
			final List<PropertyDescriptor> propsDesc = new ArrayList<PropertyDescriptor>();

			PropertyDescriptor propDesc = new PropertyDescriptor("object", JDictionary.class);
			propDesc.setPreferred(true);
			propsDesc.add(propDesc);

			propDesc = new PropertyDescriptor("method", JDictionary.class);
			propDesc.setPreferred(true);
			propDesc.setPropertyEditorClass(JSetStringMethodPropertyEditor.class);
			propsDesc.add(propDesc);

			propDesc = new PropertyDescriptor("textMethod", JDictionary.class);
			propDesc.setPreferred(true);
			propDesc.setPropertyEditorClass(JLocalizeStringMethodPropertyEditor.class);
			propsDesc.add(propDesc);

			propDesc = new PropertyDescriptor("gender", JDictionary.class);
			propDesc.setPreferred(true);
			propDesc.setBound(true);
			propsDesc.add(propDesc);

			propDesc = new PropertyDescriptor("stripAmpersands", JDictionary.class);
			propDesc.setPreferred(true);
			propDesc.setBound(true);
			propsDesc.add(propDesc);

			// The arg count follows MAX_NO_OF_ARGS, which must match the arg0 to arg4 accessors
			// for introspection to succeed.
			for(int i = 0; i < JDictionary.MAX_NO_OF_ARGS; ++i) {
				propDesc = new PropertyDescriptor("arg" + i, JDictionary.class);
				propDesc.setPreferred(true);
				propDesc.setBound(true);
				propsDesc.add(propDesc);
			}

			return propsDesc.toArray(new PropertyDescriptor[propsDesc.size()]);

		} catch(IntrospectionException e) {

		}
		return null;
	}

	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			// Adds the superclass's properties and events; returns null if its introspection
			// fails.
			return new BeanInfo[] { Introspector.getBeanInfo(JDictionary.class.getSuperclass()) };
		} catch(IntrospectionException e) {

		}
		return null;
	}
}
