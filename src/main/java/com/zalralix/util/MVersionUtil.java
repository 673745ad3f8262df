package com.zalralix.util;

/**
 * Compares version strings such as "16.2" or "17.0.3" number by number; missing numbers count as 0.
 */
public final class MVersionUtil {

	private MVersionUtil() {
	}

	private static int[] parse(String version) throws MVersionStringException {
		final String[] parts = version.trim().split("\\.");
		final int[] numbers = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			try {
				numbers[i] = Integer.parseInt(parts[i]);
			} catch (NumberFormatException e) {
				throw new MVersionStringException("Invalid version string: '" + version + "'");
			}
		}
		return numbers;
	}

	private static int compare(String a, String b) throws MVersionStringException {
		final int[] x = parse(a);
		final int[] y = parse(b);
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			final int xi = i < x.length ? x[i] : 0;
			final int yi = i < y.length ? y[i] : 0;
			if (xi != yi) {
				return xi < yi ? -1 : 1;
			}
		}
		return 0;
	}

	/** True if version a is lower than version b. */
	public static boolean versionLT(String a, String b) throws MVersionStringException {
		return compare(a, b) < 0;
	}

	/** True if the versions are equal, e.g. "16" and "16.0". */
	public static boolean versionEquals(String a, String b) throws MVersionStringException {
		return compare(a, b) == 0;
	}

}
