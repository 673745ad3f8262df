/*
 * Keeps a set of waiting change threads and can force all of them to run at once. Threads add and
 * remove themselves under one lock. runAllDistributeChangeThreads hands every registered thread
 * the same semaphore, then starts a daemon thread. That daemon thread blocks until each of those
 * threads has reported completion, then repeats the pass for any threads registered in the
 * meantime.
 */
package com.zalralix.api.distributechange;

import java.util.HashSet;
import java.util.concurrent.Semaphore;

public final class MCDistributeChangeCenter implements MDistributeChangeCenter {
private final Object distributeChangeThreadsLock = new Object();
private final HashSet<MDistributeChangeThread> distributeChangeThreads = new HashSet<MDistributeChangeThread>();

@Override
public void addDistributeChangeThread(MDistributeChangeThread distributeChangeThread) {
	synchronized(distributeChangeThreadsLock) {
		distributeChangeThreads.add(distributeChangeThread);
	}
}

@Override
public void removeDistributeChangeThread(MDistributeChangeThread distributeChangeThread) {
	synchronized(distributeChangeThreadsLock) {
		distributeChangeThreads.remove(distributeChangeThread);
	}
}

@Override
public void runAllDistributeChangeThreads() {
	synchronized(distributeChangeThreadsLock) {
		if (!distributeChangeThreads.isEmpty()) {
			// The permits start at -(n-1), so n releases are needed before the single acquire
			// succeeds. For example, with 3 threads it starts at -2, and three releases bring it
			// to 1. Each thread releases once, either from hasRun or straight away in runNow if it
			// has already run or already holds a semaphore.
			final Semaphore runSemaphore = new Semaphore(-((distributeChangeThreads.size()-1)));
			for(MDistributeChangeThread distributeChangeThread:distributeChangeThreads) {
				distributeChangeThread.runNow(runSemaphore);
			}
			final Thread thread = new Thread("Distribute change center thread"){
				@Override
				public void run() {
					try {
						// The wait happens on the new thread, outside the lock, so the caller and
						// the threads that must release are not blocked.
						runSemaphore.acquire();
						// The repeat pass only starts another waiter while the set is non-empty,
						// so the chain ends once every thread has unregistered.
						runAllDistributeChangeThreads();
					} catch (InterruptedException ignore) {}
				}};
			thread.setPriority(Thread.NORM_PRIORITY);
			thread.setDaemon(true);
			thread.start();
		}
	}
}
}
