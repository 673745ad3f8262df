/*
 * Runs the shortcut-recreation code only when its class can be loaded by name. It calls that
 * class's static no-argument method through reflection, so this class has no compile-time link to
 * the JNLP code.
 */
package com.zalralix.client;

import com.zalralix.util.MClassUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class WorkAround6921609 {

	private static final String WORKAROUND_6921609_CLASS_NAME = "com.zalralix.client.WorkAround6921609Java16u18"; // NOSONAR
	private static final String WORKAROUND_6921609_METHOD_NAME = "recreateShortCutJava16u18";

	// =====================================================================
	// Static methods.
	// =====================================================================

	public static void recreateShortCut() {
		// Invoke the shortcut workaround by reflection, if its class can be loaded.

		Class<?> workAroundClass = MClassUtil.loadClassByReflection(WORKAROUND_6921609_CLASS_NAME); // NOSONAR
		if (workAroundClass != null) {
			try {
				// A null parameter-type array selects the public no-argument method, and the
				// static check matters because invoke gets a null target. The listed reflection
				// failures, including an exception thrown by the invoked method itself, are all
				// swallowed.
				Method method = workAroundClass.getMethod(WORKAROUND_6921609_METHOD_NAME, (Class<?>[])null); // NOSONAR
				if (method != null && Modifier.isStatic(method.getModifiers())) {
					method.invoke(null, (Object[])null);
				}

			} catch (SecurityException e) {
				;
			} catch (NoSuchMethodException e) {
				;
			} catch (IllegalArgumentException e) {
				;
			} catch (IllegalAccessException e) {
				;
			} catch (InvocationTargetException e) {
				;
			}
		}
	}

}
