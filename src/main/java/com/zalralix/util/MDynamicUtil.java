package com.zalralix.util;

/**
 * Checks whose handling the application decides: a soft assertion reports a broken condition
 * without stopping the caller.
 */
public abstract class MDynamicUtil {

	public abstract void rt_assert_soft(boolean condition, String message);

	public abstract void rt_assert_soft(boolean condition);

}
