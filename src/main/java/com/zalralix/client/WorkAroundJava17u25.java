/*
 * Captures the main AWT event queue, the keyboard focus manager and a single-thread executor once.
 * It then uses them to route runnables back to that main queue and to read the active window on a
 * worker thread, whenever isWorkAroundJava17u25Enabled is true for this platform.
 * pickUpMainEventQueueAndKeyboarFocusManager must run first when that check is true, because the
 * other methods use its fields without a null check. pickUpZalralixIni may run at any time; it
 * moves the enable decision from built-in defaults to the ini settings.
 */
package com.zalralix.client;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InvocationEvent;
import java.math.BigInteger;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class WorkAroundJava17u25 {

	// =====================================================================
	// Static fields.
	// =====================================================================

	private static volatile EventQueue mainEventQueue;
	private static volatile KeyboardFocusManager keyboardFocusManager;
	private static volatile ExecutorService getActiveWindowExecutor;

	private static final Object zalralixIniLock = new Object();
	private static volatile MZalralixIni zalralixIni;

	// =====================================================================
	// Static methods.
	// =====================================================================

	public static void pickUpMainEventQueueAndKeyboarFocusManager() {
		mainEventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Worker threads are created in the calling thread's group, so getActiveWindow's task runs
		// in the same group as the thread that captured the queue.
		final ThreadGroup workAroundJava17u25ThreadGroup = Thread.currentThread().getThreadGroup();
		getActiveWindowExecutor = Executors.newFixedThreadPool(1, new ThreadFactory() {

			// =================================================================
			// Fields.
			// =================================================================

			private Object workAroundJava17u25ThreadNoLock = new Object();
			private BigInteger workAroundJava17u25ThreadNo = BigInteger.ZERO;

			// =================================================================
			// Methods required by/overriding implementation in super class(es)/interface(s).
			// =================================================================

			@Override
			public Thread newThread(Runnable runnable) {
				synchronized (workAroundJava17u25ThreadNoLock) {
					// The counter is incremented before naming, so the first thread is number 1. A
					// BigInteger cannot overflow, and with a one-thread pool a higher number
					// appears only when the worker thread is replaced.
					workAroundJava17u25ThreadNo = workAroundJava17u25ThreadNo.add(BigInteger.ONE);
					return new Thread(workAroundJava17u25ThreadGroup, runnable, "WorkAroundJava17u25 thread - "
							+ workAroundJava17u25ThreadNo.toString());
				}
			}

		});
	}

	public static void pickUpZalralixIni(final MZalralixIni saveZalralixIni) {
		synchronized (zalralixIniLock) {
			zalralixIni = saveZalralixIni;
		}
	}

	private static boolean isWorkAroundJava17u25Enabled() {
		synchronized (zalralixIniLock) {
			boolean windowsScreenMenuBarWorkAroundEnabled;
			boolean macOSXScreenMenuBarWorkAroundEnabled;

			// Without an ini, the Windows variant is off and the Mac OS X variant is on. For
			// example, before pickUpZalralixIni, a Web Start 1.6+ client on Mac OS X with Java
			// 1.7.0_25 or newer gets true, and the same client on Windows gets false.
			if (zalralixIni != null) {
				windowsScreenMenuBarWorkAroundEnabled = zalralixIni.isWindowsScreenMenuBarWorkAroundEnabled();
				macOSXScreenMenuBarWorkAroundEnabled = zalralixIni.isMacOSXScreenMenuBarWorkAroundEnabled();
			} else {
				windowsScreenMenuBarWorkAroundEnabled = false;
				macOSXScreenMenuBarWorkAroundEnabled = true;
			}

			MPlatform thisPlatform = MThisPlatform.getThisPlatform(); // NOSONAR
			boolean isWindowsPlatformShowScreenMenuBarWorkAround = windowsScreenMenuBarWorkAroundEnabled
					&& !thisPlatform.isApplet()
					&& thisPlatform.isWindows()
					&& thisPlatform.isJavaWebStart16OrNewer()
					&& thisPlatform.isJava170_25OrNewer();
			boolean isMacOSXPlatformShowScreenMenuBarWorkAround = macOSXScreenMenuBarWorkAroundEnabled
					&& !thisPlatform.isApplet()
					&& thisPlatform.isMacOSX()
					&& thisPlatform.isJavaWebStart16OrNewer()
					&& thisPlatform.isJava170_25OrNewer();

			return isWindowsPlatformShowScreenMenuBarWorkAround || isMacOSXPlatformShowScreenMenuBarWorkAround;
		}
	}

	public static void workAroundJAva17u25EventQueueBug(Object source, Runnable runnable) {
		if (runnable != null) {
			if (isWorkAroundJava17u25Enabled()) {
				// On a thread whose system event queue is not the captured main one, the runnable
				// is posted there and runs later, asynchronously. Otherwise it runs at once on the
				// caller's thread, so callers cannot rely on it having finished when this returns.
				if (Toolkit.getDefaultToolkit().getSystemEventQueue() != mainEventQueue) {
					mainEventQueue.postEvent(new InvocationEvent(source, runnable));
				} else {
					runnable.run();
				}
			} else {
				runnable.run();
			}
		}
	}

	public static KeyboardFocusManager getKeyboardFocusManager() {
		return keyboardFocusManager;
	}

	public static Window getActiveWindow(final KeyboardFocusManager keyboardFocusManager)
	{
		if (keyboardFocusManager != null) {
			if (isWorkAroundJava17u25Enabled()) {
				// The active window is read on the executor's thread while the caller blocks until
				// it is known. An interrupt restores the interrupt flag and, like a failing read,
				// yields null.
				Future<Window> future = getActiveWindowExecutor.submit(new Callable<Window>() {
					@Override
					public Window call() throws Exception {
						return keyboardFocusManager.getActiveWindow();
					}
				});
				if (future != null) {
					try {
						return future.get();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						return null;
					} catch (ExecutionException e) {
						return null;
					}
				} else {
					return null;
				}
			} else {
				return keyboardFocusManager.getActiveWindow();
			}
		} else {
			return null;
		}
	}

}
