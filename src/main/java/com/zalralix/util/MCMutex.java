package com.zalralix.util;

import java.util.concurrent.Semaphore;

/**
 * A mutual exclusion lock that any thread may release, not only the one that took it.
 */
public class MCMutex {

	private final Semaphore semaphore = new Semaphore(1);

	/** Waits until the mutex is free and takes it. */
	public void lock() {
		semaphore.acquireUninterruptibly();
	}

	public void unlock() {
		semaphore.release();
	}

}
