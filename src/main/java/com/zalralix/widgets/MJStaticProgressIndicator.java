/*
 * A progress indicator that starts its clock at a phase taken from the current time in 50 ms
 * steps.
 */
package com.zalralix.widgets;

import com.zalralix.javabeans.spinner.MJAsynchronousProgressIndicator;

public class MJStaticProgressIndicator extends MJAsynchronousProgressIndicator {

	public MJStaticProgressIndicator() {
		this.setProgressIndicatorClock((int)((System.currentTimeMillis() / 50) % this.getMaxProgressIndicatorClock()));
	}
}
