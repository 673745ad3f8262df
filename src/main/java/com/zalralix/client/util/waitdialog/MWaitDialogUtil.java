/*
 * Runs a unit of work for the caller; on the event dispatch thread it moves the work to a pooled
 * worker and shows an indeterminate progress dialog only if the work outlasts dialogWaitTime.
 * waitFor runs the work directly when off the EDT, disabled, noDialog, or while this thread is
 * already showing a progress dialog. Otherwise MWaitForDialogRunnable's run on the worker and
 * waitForRun on the EDT meet at up to four two-party barriers in a fixed order, passing the result
 * or exception under waitDialogLock. Exceptions reach the caller as E1, E2, Error, or wrapped in
 * MInternalError.
 */
package com.zalralix.client.util.waitdialog;

import com.zalralix.client.MJProgressBar;
import com.zalralix.util.MIAbstractNonNullWindowReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJEventUtil;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.math.BigInteger;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nonnull;
import javax.swing.RepaintManager;

public class MWaitDialogUtil
{
	public static final boolean enabledDefault = true;
	public static final int repaintWaitTimeDefault = 500;
	public static final boolean repaintWaitEnabledDefault = false;
	public static final int dialogWaitTimeDefault = 2000;

	/**
	 * Work unit whose two declared exception types waitFor rethrows unchanged.
	 */
	public static interface MWaitRunnable<V, E1 extends Throwable, E2 extends Throwable>
	{
		V run() throws E1, E2;
	}

	public static interface MWaitForSetup
	{
		boolean isEnabled();
		String getDialogTitle();
		String getProgressTitle();
		int getRepaintWaitTime();
		boolean isRepaintWaitEnabled();
		int getDialogWaitTime();
	}

	private static class MWaitForDialogRunnable<V, E1 extends Throwable, E2 extends Throwable> implements Runnable
	{
		@Nonnull
		private final MIAbstractNonNullWindowReference<?> waitDialogParent;
		private final MWaitRunnable<V, E1, E2> waitRunnable;
		private final Class<E1> e1Class;
		private final Class<E2> e2Class;
		private final String dialogTitle;
		private final String progressTitle;
		private final int repaintWaitTime;
		private final boolean repaintWaitEnabled;
		private final int dialogWaitTime;
		/**
		 * Each barrier has two parties, the worker in run and the EDT in waitForRun, and is used
		 * once, so an instance serves one call. Both sides must pass the barriers in the same
		 * order.
		 */
		private final CyclicBarrier EDTWaitBarrier = new CyclicBarrier(2);
		private final CyclicBarrier revalidateAndRepaintWaitBarrier = new CyclicBarrier(2);
		private final CyclicBarrier progressWaitBarrier = new CyclicBarrier(2);
		private final CyclicBarrier resultWaitBarrier = new CyclicBarrier(2);
		private MJProgressBar waitDialog;
		private final Object waitDialogLock = new Object(); 
		/**
		 * Under waitDialogLock, the EDT sets waitDialogShowing when it decides to show the dialog
		 * and the worker sets waitRunnableRun when the work ends; each reads the other's flag
		 * inside the same lock.
		 */
		private boolean waitDialogShowing = false;
		private boolean waitRunnableRun = false;
		private V waitRunnableResult = null;
		private Throwable waitRunnableException = null;

		/**
		 * Marks this thread in alreadyWaitingForRun for the duration, so a waitFor reached
		 * meanwhile runs its work directly. With no dialog yet it creates and shows one, clearing
		 * the field once showProgressBar returns or throws; with one present it only updates its
		 * text.
		 */
		private void showWaitDialog(@Nonnull MINonNullComponentReference<?> dialogParent, String dialogTitle, String progressTitle)
		{
			assert EventQueue.isDispatchThread() : "Expected current thread to be EDT";
			//Checks if already showing/updating a waitDialog, this check is needed because progress bar could be showing a modal dialog
			Boolean wasAlreadyWaiting = alreadyWaitingForRun.get();
			alreadyWaitingForRun.set(Boolean.TRUE);
			try
			{
				//If not showing a nested waitDialog
				if (!Boolean.TRUE.equals(wasAlreadyWaiting))
				{
					boolean createProgressBar = false;
					boolean updateProgressBar = false;
					if (waitDialog != null)
					{
						updateProgressBar = true; 
					}
					else
					{
						waitDialog = new MJProgressBar(dialogParent);
						createProgressBar = true;
					}
					if (createProgressBar)
					{
						waitDialog.createIndeterminateProgressBar(progressTitle);
						try
						{
							waitDialog.showProgressBar();
						}
						catch (MJDialog.MJDialogForciblyClosed ignore)
						{
							//Ok
						}
						finally
						{
							waitDialog = null;
						}
					}
					else if (updateProgressBar)
					{
						waitDialog.updateProgressBar(progressTitle, 0);
					}
				}
			}
			finally
			{
				//Cleanup
				if (wasAlreadyWaiting != null)
				{
					// Restores an outer marker, or removes it so later waitFor calls on this
					// thread take the dialog path again.
					alreadyWaitingForRun.set(wasAlreadyWaiting);
				}
				else
				{
					alreadyWaitingForRun.remove();
				}
			}
		}
		
		private void disposeWaitDialog()
		{
			assert EventQueue.isDispatchThread() : "Expected current thread to be EDT";
			if (waitDialog != null)
			{
				waitDialog.stopProgressBar();
				waitDialog = null;
			}			
		}

		public MWaitForDialogRunnable(@Nonnull MIAbstractNonNullWindowReference<?> dialogParent, @Nonnull MWaitRunnable<V, E1, E2> runnable,
				@Nonnull Class<E1> e1Class, @Nonnull Class<E2> e2Class, @Nonnull String dialogTitle, @Nonnull String progressTitle, int repaintWaitTime,
				boolean repaintWaitEnabled, int dialogWaitTime)
		{
			super();
			this.waitDialogParent = dialogParent;
			this.waitRunnable = runnable;
			this.e1Class = e1Class;
			this.e2Class = e2Class;
			this.dialogTitle = dialogTitle;
			this.progressTitle = progressTitle;
			this.repaintWaitTime = repaintWaitTime;
			this.repaintWaitEnabled = repaintWaitEnabled;
			this.dialogWaitTime = dialogWaitTime;
		}

		@Override
		public void run()
		{
			//Start run runnable
			try
			{
				// The work starts only once the EDT has entered waitForRun, so the EDT's timed
				// waits measure the work's run time.
				this.EDTWaitBarrier.await();
			}
			catch (InterruptedException ignore)
			{
				//Should never happen.
			}
			catch (BrokenBarrierException ignore)
			{
				//Should never happen.
			}
			//Run runnable
			try
			{
				V res = waitRunnable.run();
				synchronized (waitDialogLock)
				{
					waitRunnableResult = res;
				}
			}
			catch (Throwable e)
			{
				synchronized (waitDialogLock)
				{
					waitRunnableException = e;
				}
			}
			finally
			{
				synchronized (waitDialogLock)
				{
					// Setting waitRunnableRun and reading waitDialogShowing in one lock, matching
					// the EDT's block, means either the EDT sees the work done and shows nothing,
					// or the worker sees the dialog and queues its disposal.
					waitRunnableRun = true;
					if (waitDialogShowing)
					{
						// Queued to the EDT because disposeWaitDialog asserts it runs on the
						// dispatch thread.
						MJEventUtil.invokeLastWhenIdle(new Runnable(){
							public void run()
							{
								disposeWaitDialog();
							}
						});
					}
				}
				if (repaintWaitEnabled)
				{
					//Inform waitFor to validate/repaint invalid components if runnable is still running
					try
					{
						// If the EDT already timed out on this barrier it is broken, so this await
						// returns at once with the ignored BrokenBarrierException.
						this.revalidateAndRepaintWaitBarrier.await();
					}
					catch (InterruptedException ignore)
					{
						//Ignored
					}
					catch (BrokenBarrierException ignore)
					{
						//Ignored
					}
				}
				//Inform waitFor that no dialog should be shown
				try
				{
					// Arriving before dialogWaitTime trips the barrier for the EDT, which then
					// shows no dialog; after a timeout the barrier is broken and this returns at
					// once.
					this.progressWaitBarrier.await();
				}
				catch (InterruptedException ignore)
				{
					//Ignored
				}
				catch (BrokenBarrierException ignore)
				{
					//Ignored
				}
				//Wait until result is read before terminating
				try
				{
					// Holds the pool thread until the EDT also arrives, which it does only after
					// showWaitDialog has returned when a dialog was shown.
					this.resultWaitBarrier.await();
				}
				catch (InterruptedException ignore)
				{
					//Ignored
				}
				catch (BrokenBarrierException ignore)
				{
					//Ignored
				}
			}
		}

		public V waitForRun() throws E1, E2
		{
			assert EventQueue.isDispatchThread() : "Expected current thread to be EDT";
			//Wait for runnable to start
			try
			{
				this.EDTWaitBarrier.await();
			}
			catch (InterruptedException ignore)
			{
				//Ignored
			}
			catch (BrokenBarrierException ignore)
			{
				//Ignored
			}
			if (repaintWaitEnabled)
			{
				//Wait for repaintWaitTime until validate/repaint invalid components
				try
				{
					// Example with repaintWaitTime 500: work done in 200 ms trips the barrier and
					// nothing is painted. Work still running at 500 ms times out; since the
					// blocked EDT cannot handle paint events, invalid components are validated and
					// dirty regions painted here.
					this.revalidateAndRepaintWaitBarrier.await(repaintWaitTime, TimeUnit.MILLISECONDS);
				}
				catch (InterruptedException ignore)
				{
					//Ignored
				}
				catch (BrokenBarrierException ignore)
				{
					//Ignored
				}
				catch (TimeoutException ignore)
				{
					//Validate and repaint
					RepaintManager.currentManager((Component)waitDialogParent.get()).validateInvalidComponents();
					RepaintManager.currentManager((Component)waitDialogParent.get()).paintDirtyRegions();
					Toolkit.getDefaultToolkit().sync();
				}
			}
			//Wait dialogWaitTime and then inform runnable should show dialog
			try
			{
				// Example with dialogWaitTime 2000: work ending after 300 ms trips the barrier and
				// no dialog appears. Work taking 5 s times out after 2 s, after any repaint wait,
				// and the dialog is shown unless the work finished meanwhile.
				this.progressWaitBarrier.await(dialogWaitTime, TimeUnit.MILLISECONDS);
			}
			catch (InterruptedException ignore)
			{
				//Ignored
			}
			catch (BrokenBarrierException ignore)
			{
				//Ignored
			}
			catch (TimeoutException ignore)
			{
				//Show dialog
				boolean waitDialogShow = false;
				synchronized (waitDialogLock)
				{
					waitDialogShow = !waitRunnableRun;
					waitDialogShowing = waitDialogShow;
				}
				if (waitDialogShow)
				{
					showWaitDialog(waitDialogParent, this.dialogTitle, this.progressTitle);
				}
			}
			//Wait until result is read before terminating
			try
			{
				this.resultWaitBarrier.await();
			}
			catch (InterruptedException ignore)
			{
				//Ignored, the current result is passed back
			}
			catch (BrokenBarrierException ignore)
			{
				//Ignored, the current result is passed back
			}
			synchronized (waitDialogLock)
			{
				// E1 is tested before E2, so when E1 is a supertype of E2 the exception is thrown
				// as E1. A RuntimeException matching neither type is wrapped in MInternalError.
				if (waitRunnableException != null)
				{
					//Cast exceptions to the declared types before throwing
					if (e1Class.isInstance(waitRunnableException))
					{
						throw e1Class.cast(waitRunnableException);
					}
					if (e2Class.isInstance(waitRunnableException))
					{
						throw e2Class.cast(waitRunnableException);
					}
					if (waitRunnableException instanceof Error)
					{
						throw (Error)waitRunnableException;
					}
					throw new MInternalError(waitRunnableException);
				}
				return waitRunnableResult;
			}
		}
	}

	/**
	 * Per-thread marker, non-null only while showWaitDialog is running on that thread.
	 */
	private static final ThreadLocal<Boolean> alreadyWaitingForRun = new ThreadLocal<Boolean>();
	/**
	 * Cached pool: worker threads are created on demand and reused by later calls. Names get a
	 * BigInteger sequence number incremented under a lock, so the numbering cannot overflow.
	 */
	private static ExecutorService waitDialogThreads = Executors.newCachedThreadPool(new ThreadFactory()
	{

		private Object waitDialogTreadNoLock = new Object();
		private BigInteger waitDialogTreadNo = BigInteger.ZERO;

		@Override
		public Thread newThread(Runnable r)
		{
			Thread res = null;
			synchronized (waitDialogTreadNoLock)
			{
				waitDialogTreadNo = waitDialogTreadNo.add(BigInteger.ONE);
				res = new Thread(r, "Wait dialog thread - " + waitDialogTreadNo.toString());
			}
			return res;
		}
	});
	
	/**
	 * Reads each setting from setup once and delegates.
	 */
	public static <V, E1 extends Throwable, E2 extends Throwable> V waitFor(@Nonnull MIAbstractNonNullWindowReference<?> dialogParent, @Nonnull MWaitRunnable<V, E1, E2> runnable,
			@Nonnull Class<E1> e1Class, @Nonnull Class<E2> e2Class, boolean noDialog, @Nonnull MWaitForSetup setup) throws E1, E2
	{
		return waitFor(dialogParent, runnable, e1Class, e2Class, noDialog, setup.isEnabled(), setup.getDialogTitle(), setup.getProgressTitle(), setup.getRepaintWaitTime(), setup.isRepaintWaitEnabled(), setup.getDialogWaitTime());
	}

	//If no dialog wanted or not dispatch thread runnable.run is executed otherwise wait for runnable be run on executor service and wait for result
	@SuppressWarnings("unchecked")
	public static <V, E1 extends Throwable, E2 extends Throwable> V waitFor(@Nonnull MIAbstractNonNullWindowReference<?> dialogParent, @Nonnull MWaitRunnable<V, E1, E2> runnable,
			@Nonnull Class<E1> e1Class, @Nonnull Class<E2> e2Class, boolean noDialog, boolean enabled, @Nonnull String dialogTitle, @Nonnull String progressTitle,
			int repaintWaitTime, boolean repaintWaitEnabled, int dialogWaitTime) throws E1, E2
	{
		// A null runnable yields null. On the direct path exceptions get the same mapping as in
		// waitForRun; otherwise the work goes to the pool and the EDT blocks in waitForRun until
		// both sides have passed every barrier.
		V res = null;
		if (runnable != null)
		{
			// A non-null marker means this thread is inside showWaitDialog, so the work runs
			// directly instead of opening a second dialog.
			if (noDialog || !enabled || !(EventQueue.isDispatchThread()) || alreadyWaitingForRun.get() != null)
			{
				//Run the runnable directly
				try
				{
					res = runnable.run();
				}
				catch (Throwable e)
				{
					//Cast exceptions to the declared types before throwing
					if (e1Class.isInstance(e))
					{
						throw e1Class.cast(e);
					}
					if (e2Class.isInstance(e))
					{
						throw e2Class.cast(e);
					}
					if (e instanceof Error)
					{
						throw (Error)e;
					}
					throw new MInternalError(e);
				}
			} 
			else
			{
				//Run runnable while showing dialog if taking long
				MWaitForDialogRunnable<V, E1, E2> waitForDialogRunnable = new MWaitForDialogRunnable<V, E1, E2>(dialogParent, runnable, e1Class, e2Class, dialogTitle, progressTitle,
						repaintWaitTime, repaintWaitEnabled, dialogWaitTime);
				//Run the runnable in worker thread and show dialog if runnable takes long time
				waitDialogThreads.execute(waitForDialogRunnable);
				res = waitForDialogRunnable.waitForRun();
			}
		}
		return res;
	}
}
