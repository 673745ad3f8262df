/*
 * Offers one shared instance, created at class load and returned by getDynamicUtil.
 */
package com.zalralix.client.util;

import com.zalralix.util.MDynamicUtil;

public class MClientUtil extends MDynamicUtil {

	private static final MClientUtil clientUtil = new MClientUtil();

	public static MClientUtil getDynamicUtil() {
		return clientUtil;
	}

	public void rt_assert_soft(final boolean condition, final String message) {

	}

	public void rt_assert_soft(final boolean condition) {

	}

}
