package com.zalralix.util;

import static org.junit.Assert.assertSame;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class MJEventUtilTest {

	/**
	 * What a runnable handed to invokeOnEDT off the event thread throws (as a report window's failed
	 * open of its exported file) reaches the program's handler on the event thread, and the calling
	 * thread (the report web service's) goes on instead of dying.
	 */
	@Test(timeout = 60000)
	public void aThrowableFromTheRunnableGoesToTheEventThreadsHandlerNotToTheCaller() throws Exception {
		final Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		final CompletableFuture<Throwable> handled = new CompletableFuture<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (SwingUtilities.isEventDispatchThread()) {
				handled.complete(e);
			}
		});
		try {
			final Error error = new MInternalError("Export failed");
			MJEventUtil.invokeOnEDT(() -> {
				throw error;
			});
			assertSame(error, handled.get(30, TimeUnit.SECONDS));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}
}
