package com.zalralix.util;

/**
 * Integer arithmetic.
 */
public final class MMathUtil {

	private MMathUtil() {
	}

	public static int min(int a, int b) {
		return a < b ? a : b;
	}

	public static int max(int a, int b) {
		return a > b ? a : b;
	}

	/** base raised to exponent (exponent >= 0), in long arithmetic. */
	public static long pow(long base, int exponent) {
		long result = 1;
		for (int i = 0; i < exponent; i++) {
			result *= base;
		}
		return result;
	}

}
