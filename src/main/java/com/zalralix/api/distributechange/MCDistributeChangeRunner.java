/*
 * Delays a runnable so that a burst of start calls results in one run. Each start cancels any
 * pending thread and starts a new one. That thread waits timeToWait ms, or until the center forces
 * it, then posts the runnable as a last-when-idle event. The distributeChangeRunnable token lets
 * only the most recently posted event actually run. runDistributeChangeRunner cancels what is
 * pending and runs the stored runnable at once on the caller. With timeToWait <= 0, start runs the
 * runnable directly and the other two methods do nothing.
 */
package com.zalralix.api.distributechange;

import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;

public final class MCDistributeChangeRunner {
    private final Object distributeChangeRunnerLock = new Object();
    private final MDistributeChangeCenter distributeChangeCenter;
    private final long timeToWait;
    private MDistributeChangeThread distributeChangeThread = null;
    private Runnable distributeChangeRunnable = null;
    private Runnable runnable = null;

    public MCDistributeChangeRunner(MDistributeChangeCenter distributeChangeCenter, long timeToWait) {
	this.distributeChangeCenter = distributeChangeCenter;
	this.timeToWait = timeToWait;
    }

    /**
     * Interrupting makes waitForRun set runNow to false, so the thread reports completion without
     * posting an event. Clearing the token makes any event already posted skip its run.
     */
    public void interruptDistributeChangeRunner() {
	if (timeToWait>0) {
	    synchronized(distributeChangeRunnerLock) {
		if (distributeChangeThread!=null) {
		    distributeChangeThread.interrupt();
		    distributeChangeThread = null;
		}
		distributeChangeRunnable = null;
		runnable = null;
	    }
	}
    }

    public void startDistributeChangeRunner(Runnable runnable) {
	if (timeToWait > 0) {
	    synchronized(distributeChangeRunnerLock) {
		if (distributeChangeThread!=null) {
		    distributeChangeThread.interrupt();
		    distributeChangeThread = null;
		}
		distributeChangeRunnable = null;
		this.runnable = runnable;
		// The thread registers with the center first, so runAllDistributeChangeThreads can end its
		// wait early.
		distributeChangeThread = new MCDistributeChangeThread(timeToWait) {
		    @Override
		    public void run() {
			try {
			    distributeChangeCenter.addDistributeChangeThread(this);
			    waitForRun();
			    if (isRunNow()) {
				/**
				 * If run now the runnable is set as last when idle or run.
				 * Do this because of prioritization of events. This way other and GUI events has higher prioritization than distribute
				 * change.
				 */
				MJEventUtil.invokeLastWhenIdle(new Runnable() {
				    {
					// This instance initializer marks this event as the current one. A later
					// start, interrupt or run clears or replaces the token, and this event then
					// does nothing.
					synchronized(distributeChangeRunnerLock) {
					    distributeChangeRunnable = this;
					}
				    }
				    @Override
				    public void run() {
					// Re-posting itself keeps the event alive, and hasRun is not called yet, so a
					// center pass still waiting on this thread keeps waiting until the dialog
					// closes.
					if (MJGuiUtils.getModalDialog()!=null){
					    // When a modal dialog is present, the distribute refresh must wait until the modal dialog
					    // is closed
					    MJEventUtil.invokeLastWhenIdle(this);
					} else {
					    try {
						boolean run;
						synchronized(distributeChangeRunnerLock) {
						    if (distributeChangeRunnable==this) {
							distributeChangeRunnable = null;
							run = true;
						    } else {
							run = false;
						    }
						}
						// Here runnable is the argument of this start call, captured by the inner
						// class; a null argument is skipped.
						if (run && runnable!=null) {
						    runnable.run();
						}
					    } finally {
						// Completion is reported even if the runnable throws, so the center's
						// semaphore still gets its release.
						hasRun();
					    }
					}
				    }
				});
			    } else {
				hasRun();
			    }
			} finally {
			    // The field is cleared only if it still refers to this thread, because a newer
			    // start may already have stored its replacement.
			    synchronized(distributeChangeRunnerLock) {
				distributeChangeCenter.removeDistributeChangeThread(this);
				if (distributeChangeThread==this) {
				    distributeChangeThread = null;
				}
			    }
			}
		    }};
		distributeChangeThread.start();
	    }
	} else {
	    // With no waiting time the runnable runs synchronously on the calling thread.
	    if (runnable != null) {
		runnable.run();
	    }
	}
    }

    /**
     * Cancels the pending thread and posted event, then takes and clears the stored runnable so
     * that this path runs it at most once. It runs outside the lock.
     */
    public void runDistributeChangeRunner() {
	if (timeToWait>0) {
	    final Runnable runnable;
	    synchronized(distributeChangeRunnerLock) {
		if (distributeChangeThread!=null) {
		    distributeChangeThread.interrupt();
		    distributeChangeThread = null;
		}
		distributeChangeRunnable = null;
		runnable = this.runnable;
		this.runnable = null;
	    }
	    if (runnable!=null) {
		runnable.run();
	    }
	}
    }
}
