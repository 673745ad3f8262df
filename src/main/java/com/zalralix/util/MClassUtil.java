package com.zalralix.util;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loading of classes that may be missing on this platform or Java version.
 */
public final class MClassUtil {

	private MClassUtil() {
	}

	/** Where the Java classes of the Cocoa bridge lie on Mac OS X. */
	private static final String COCOA_JAVA_DIR = "/System/Library/Java/";

	/**
	 * Returns the named class, or null if it cannot be loaded.
	 */
	public static Class<?> loadClassByReflection(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			return null;
		} catch (LinkageError e) {
			return null;
		}
	}

	/**
	 * Returns the named class, loaded so that it can use the Cocoa Java bridge of Mac OS X (the
	 * bridge's directory is added to the class loader of caller); null if it cannot be loaded.
	 */
	public static Class<?> loadCocoaUsingClassByReflection(Class<?> caller, String className) {
		try {
			final ClassLoader loader = new URLClassLoader(new URL[] { new File(COCOA_JAVA_DIR).toURI().toURL() },
					caller.getClassLoader());
			return Class.forName(className, true, loader);
		} catch (Exception e) {
			return null;
		} catch (LinkageError e) {
			return null;
		}
	}

	/**
	 * Returns the jar file or class directory that the class was loaded from.
	 */
	public static File getFileForClass(Class<?> cls) {
		try {
			return new File(cls.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (Exception e) {
			throw new MInternalError("Cannot find the location of " + cls.getName(), e);
		}
	}

}
