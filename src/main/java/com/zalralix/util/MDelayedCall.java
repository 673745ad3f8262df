package com.zalralix.util;

/**
 * Runs a task once after a delay, in a thread of its own, unless it is cancelled first.
 */
public class MDelayedCall {

	private final Thread thread;
	private boolean started = false;
	private boolean cancelled = false;

	/**
	 * Starts the delay at once.
	 *
	 * @param name the name of the thread
	 * @param task what to run
	 * @param delay the delay in milliseconds
	 * @param daemon true if the thread must not keep the JVM alive
	 */
	public MDelayedCall(String name, final Runnable task, final long delay, boolean daemon) {
		thread = new Thread(name) {
			@Override
			public void run() {
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					return;
				}
				synchronized (MDelayedCall.this) {
					if (cancelled) {
						return;
					}
					started = true;
				}
				task.run();
			}
		};
		thread.setDaemon(daemon);
		thread.start();
	}

	/**
	 * Cancels the call; returns true if the task had not started, so it now never runs.
	 */
	public synchronized boolean cancel() {
		if (started || cancelled) {
			return false;
		}
		cancelled = true;
		thread.interrupt();
		return true;
	}

}
