/*
 * Clamps split positions into 0 to 100, with a boxed variant that passes null through.
 */
package com.zalralix.api.settings.layout;

public class MUserLayoutUtils {

	public static double clampJavaSplitPos(final double split) {
		return Math.max(0, Math.min(100, split));
	}

	public static Double clampJavaSplitPos(final Double d) {
		if (d != null) {
			return new Double(clampJavaSplitPos(d.doubleValue()));
		} else {
			return null;
		}
	}
}
