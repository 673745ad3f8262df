package com.zalralix.util;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Small static helpers.
 */
public final class MStaticUtil {

	private MStaticUtil() {
	}

	/** Returns the shared Boolean for b. */
	public static Boolean getBoolean(boolean b) {
		return b ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * Returns the field of cls or of one of its superclasses, made accessible.
	 */
	public static Field findDeclaredField(Class<?> cls, String name) throws NoSuchFieldException {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				final Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// try the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * True if the format reads back what it writes: a sample time formatted and parsed again
	 * gives the same text.
	 */
	public static boolean isLegalDateFormat(DateFormat format) {
		try {
			final String s = format.format(new Date(45296000L));
			return s.equals(format.format(format.parse(s)));
		} catch (ParseException e) {
			return false;
		} catch (RuntimeException e) {
			return false;
		}
	}

}
