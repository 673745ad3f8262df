/*
 * Implements the wait-and-run handshake. runNow is null while undecided, true once the thread
 * should run, and false after an interrupt. waitForRun blocks on the lock until runNow(...), the
 * timeout or an interrupt decides it. hasRun marks completion and releases the semaphore received
 * from the center.
 */
package com.zalralix.api.distributechange;

import java.util.concurrent.Semaphore;

abstract class MCDistributeChangeThread extends MDistributeChangeThread{
	private final Object distributeChangeThreadLock = new Object();
	private final long timeToWait;
	private Boolean runNow = null;
	private boolean hasRun = false;
	private Semaphore runSemaphore = null;

	MCDistributeChangeThread(long timeToWait){
		super("Distribute change thread");
		setDaemon(true);
		setPriority(Thread.NORM_PRIORITY);
		this.timeToWait = timeToWait;
	}

	@Override
	final void runNow(Semaphore runSemaphore) {
		synchronized(distributeChangeThreadLock) {
			if (runSemaphore!=null) {
				if (!hasRun) {
					if (!isRunNow()) {
						runNow = true;
						distributeChangeThreadLock.notifyAll();
					}
					// Only the first semaphore is kept. A later center pass gets its permit back
					// at once, so it does not wait a second time for this thread.
					if (this.runSemaphore==null) {
						this.runSemaphore = runSemaphore;
					} else {
						runSemaphore.release();
					}
				} else {
					// The thread has already finished, so the caller's semaphore gets its release
					// immediately.
					runSemaphore.release();
				}
			}
		}
	}

	@Override
	final boolean isRunNow() {
		synchronized(distributeChangeThreadLock) {
			return runNow!=null?runNow.booleanValue():false;
		}
	}

	@Override
	final void waitForRun() {
		synchronized(distributeChangeThreadLock) {
			final long startTime = System.currentTimeMillis();
			while(runNow==null) {
				try {
					if (timeToWait>0) {
						distributeChangeThreadLock.wait(timeToWait);
						// A wake-up before the time is up leaves runNow null and waits a full
						// timeToWait again. For example, with 500 ms, a wake at 200 ms loops; the
						// next timeout at about 700 ms is past 500, so runNow becomes true.
						if (System.currentTimeMillis()-startTime>=timeToWait) {
							runNow = true;
						}
					} else {
						runNow = true;
					}
				} catch (InterruptedException ignore) {
					// An interrupt decides the wait as "don't run", and the runner then only calls
					// hasRun.
					runNow = false;
				}
			}
		}
	}

	@Override
	final void hasRun() {
		synchronized(distributeChangeThreadLock) {
			hasRun = true;
			if (runSemaphore!=null) {
				runSemaphore.release();
			}
		}
	}
}
