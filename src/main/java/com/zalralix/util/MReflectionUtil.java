package com.zalralix.util;

import org.apache.commons.lang.builder.ToStringBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Construction of objects and calls of methods by reflection, for classes that are only known at
 * run time.
 */
public final class MReflectionUtil {

	private MReflectionUtil() {
	}

	/**
	 * Creates an object with the constructor of cls taking the given parameter types. Returns
	 * null if cls is null; any failure is an {@link MInternalError}.
	 */
	public static Object constructObjectByReflection(Class<?> cls, Class<?>[] parameterTypes, Object[] arguments) {
		if (cls == null) {
			return null;
		}
		try {
			return cls.getConstructor(parameterTypes).newInstance(arguments);
		} catch (InvocationTargetException e) {
			throw new MInternalError("Constructing " + cls.getName() + " failed", e.getCause());
		} catch (Exception e) {
			throw new MInternalError("Constructing " + cls.getName() + " failed", e);
		}
	}

	/**
	 * Calls the named method of cls on target (null for a static method). Any failure is an
	 * {@link MInternalError}.
	 */
	public static Object invokeMethodByReflection(Class<?> cls, String methodName, Object target, Class<?>[] parameterTypes,
			Object[] arguments) {
		return invokeMethodByReflection(cls, methodName, target, parameterTypes, arguments, true);
	}

	/**
	 * Like {@link #invokeMethodByReflection(Class, String, Object, Class[], Object[])}; if
	 * failOnError is false, a failure returns null instead.
	 */
	public static Object invokeMethodByReflection(Class<?> cls, String methodName, Object target, Class<?>[] parameterTypes,
			Object[] arguments, boolean failOnError) {
		try {
			final Method method = cls.getMethod(methodName, parameterTypes);
			return method.invoke(target, arguments);
		} catch (InvocationTargetException e) {
			if (failOnError) {
				throw new MInternalError("Calling " + cls.getName() + "." + methodName + " failed", e.getCause());
			}
		} catch (Exception e) {
			if (failOnError) {
				throw new MInternalError("Calling " + cls.getName() + "." + methodName + " failed", e);
			}
		}
		return null;
	}

	/**
	 * Returns the class name and the values of all fields of o, for debugging.
	 */
	public static String toString(Object o) {
		return ToStringBuilder.reflectionToString(o);
	}

}
