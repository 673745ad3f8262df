package com.zalralix.util;

import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Logging by category. Categories are colon-separated paths such as "api:search:settings"; a
 * category is logged when logging is enabled, the category or one of its parents (e.g. "api" or
 * "api:search") is included, and neither it nor one of its parents is excluded.
 */
public final class MLogger {

	private MLogger() {
	}

	private static final Object lock = new Object();
	private static boolean enabled = false;
	private static final Set<String> includeSet = new LinkedHashSet<String>();
	private static final Set<String> excludeSet = new LinkedHashSet<String>();
	private static MDebugLoggerCategories debugLoggerCategories;

	/**
	 * A logger with a name, writing the messages of the logged categories to its stream.
	 */
	public static final class SubLogger {
		private final PrintStream stream;
		private final String name;

		private SubLogger(PrintStream stream, String name) {
			this.stream = stream;
			this.name = name;
		}

		/**
		 * Writes the message if the category is logged.
		 */
		public void debug(String category, String message) {
			if (isLogging(category)) {
				stream.println("[" + name + "] " + category + ": " + message);
			}
		}

		public PrintStream getStream() {
			return stream;
		}
	}

	public static SubLogger makeSubLogger(PrintStream stream, String name) {
		return new SubLogger(stream, name);
	}

	public static boolean isEnabled() {
		synchronized (lock) {
			return enabled;
		}
	}

	public static void setEnabled(boolean enabled) {
		synchronized (lock) {
			MLogger.enabled = enabled;
		}
	}

	/**
	 * The categories asked about are passed to debugLoggerCategories (null for none).
	 */
	public static void setDebugLoggerCategories(MDebugLoggerCategories debugLoggerCategories) {
		synchronized (lock) {
			MLogger.debugLoggerCategories = debugLoggerCategories;
		}
	}

	private static boolean matches(Set<String> set, String category) {
		String c = category;
		while (true) {
			if (set.contains(c)) {
				return true;
			}
			final int i = c.lastIndexOf(':');
			if (i <= 0) {
				return false;
			}
			c = c.substring(0, i);
		}
	}

	/**
	 * True if the category is logged.
	 */
	public static boolean isLogging(String category) {
		final MDebugLoggerCategories categories;
		final boolean logging;
		synchronized (lock) {
			categories = debugLoggerCategories;
			logging = enabled && matches(includeSet, category) && !matches(excludeSet, category);
		}
		if (categories != null) {
			categories.addCategory(category);
		}
		return logging;
	}

	/**
	 * True if the category or any category below it (e.g. "jvm:samples:edt" for "jvm:samples")
	 * is logged.
	 */
	public static boolean isLoggingPrefix(String prefix) {
		if (isLogging(prefix)) {
			return true;
		}
		synchronized (lock) {
			if (!enabled) {
				return false;
			}
			for (final String c : includeSet) {
				if (c.startsWith(prefix + ":") && !matches(excludeSet, c)) {
					return true;
				}
			}
			return false;
		}
	}

	public static void addInclude(Collection<String> categories) {
		synchronized (lock) {
			includeSet.addAll(categories);
		}
	}

	public static void addExclude(Collection<String> categories) {
		synchronized (lock) {
			excludeSet.addAll(categories);
		}
	}

	public static void replaceInclude(Collection<String> categories) {
		synchronized (lock) {
			includeSet.clear();
			includeSet.addAll(categories);
		}
	}

	public static void replaceExclude(Collection<String> categories) {
		synchronized (lock) {
			excludeSet.clear();
			excludeSet.addAll(categories);
		}
	}

	public static String[] getIncludeSet() {
		synchronized (lock) {
			return includeSet.toArray(new String[includeSet.size()]);
		}
	}

	public static String[] getExcludeSet() {
		synchronized (lock) {
			return excludeSet.toArray(new String[excludeSet.size()]);
		}
	}

}
