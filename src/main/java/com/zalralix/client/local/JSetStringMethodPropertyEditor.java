/*
 * Narrows the candidates to void methods named with the "set" prefix that take exactly one
 * String-compatible or int argument and declare no exceptions.
 */
package com.zalralix.client.local;

import java.lang.reflect.Method;
import java.util.List;

public class JSetStringMethodPropertyEditor extends JMethodPropertyEditor {
	@Override
	protected List<String> getMethodNames(Class<?> methodClass) {
		return getMethodNames(void.class, "set", 1, 1, methodClass);
	}

	@Override
	protected Method getMethod(Class<?> methodClass, String methodName) throws NoSuchMethodException {
		return getMethodMap(void.class, "set", 1, 1, methodClass).get(methodName);
	}
}
