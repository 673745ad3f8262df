package com.zalralix.util;

import java.util.List;

/**
 * Collection utilities.
 */
public final class MCollectionUtil {

	private MCollectionUtil() {
	}

	public static int[] toIntArray(List<Integer> list) {
		final int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i).intValue();
		}
		return result;
	}

	/**
	 * Compares two arrays element by element; at the first difference that element decides, and
	 * if one array is a prefix of the other, the shorter is the smaller.
	 */
	public static <T extends Comparable<? super T>> int compare(T[] a, T[] b) {
		final int n = Math.min(a.length, b.length);
		for (int i = 0; i < n; i++) {
			final int c = a[i].compareTo(b[i]);
			if (c != 0) {
				return c;
			}
		}
		return a.length - b.length;
	}

}
