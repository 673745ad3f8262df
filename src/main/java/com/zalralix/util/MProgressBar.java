package com.zalralix.util;

/**
 * A progress bar that is shown while work runs in a sub thread.
 */
public interface MProgressBar {
}
