package com.zalralix.util;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Runs work on the event dispatch thread, also once the event queue is idle, and knows the
 * modifier key that turns a click into following a link.
 */
public class MJEventUtil {
	/** Idle work by level: 0 when idle, 1 last when idle, 2 tests; lower levels run first. */
	private static final List<List<Runnable>> idleRunnables = new ArrayList<List<Runnable>>();
	private static boolean idleDispatcherQueued = false;

	static {
		for (int i = 0; i < 3; ++i) {
			idleRunnables.add(new ArrayList<Runnable>());
		}
	}

	/**
	 * Runs one waiting idle runnable when no other event is queued, and queues itself again while
	 * work is left.
	 */
	private static final Runnable idleDispatcher = new Runnable() {
		@Override
		public void run() {
			Runnable next = null;
			synchronized (idleRunnables) {
				idleDispatcherQueued = false;
				if (Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() == null) {
					for (final List<Runnable> level : idleRunnables) {
						if (!level.isEmpty()) {
							next = level.remove(0);
							break;
						}
					}
				}
			}
			if (next != null) {
				next.run();
			}
			queueIdleDispatcher();
		}
	};

	private static void queueIdleDispatcher() {
		synchronized (idleRunnables) {
			if (idleDispatcherQueued) {
				return;
			}
			boolean any = false;
			for (final List<Runnable> level : idleRunnables) {
				any |= !level.isEmpty();
			}
			if (any) {
				idleDispatcherQueued = true;
				// Through a timer, not invokeLater: a dispatcher always queued again at once would
				// starve the low priority events (paint) and never find the queue idle.
				final Timer timer = new Timer(1, new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						idleDispatcher.run();
					}
				});
				timer.setRepeats(false);
				timer.start();
			}
		}
	}

	private static void invokeAtLevel(final int level, final Runnable runnable) {
		synchronized (idleRunnables) {
			idleRunnables.get(level).add(runnable);
		}
		queueIdleDispatcher();
	}

	/** Runs runnable on the event dispatch thread once no other event is queued. */
	public static void invokeWhenIdle(final Runnable runnable) {
		invokeAtLevel(0, runnable);
	}

	/** Like invokeWhenIdle, but after all work queued with invokeWhenIdle. */
	public static void invokeLastWhenIdle(final Runnable runnable) {
		invokeAtLevel(1, runnable);
	}

	/** Like invokeLastWhenIdle, but after that work too; for runtime tests. */
	public static void invokeTestWhenIdle(final Runnable runnable) {
		invokeAtLevel(2, runnable);
	}

	/**
	 * Like invokeLastWhenIdle, and waits until runnable has run. Must not be called on the event
	 * dispatch thread.
	 */
	public static void invokeLastWhenIdleAndWait(final Runnable runnable) {
		final Object lock = new Object();
		final boolean[] done = { false };
		invokeLastWhenIdle(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} finally {
					synchronized (lock) {
						done[0] = true;
						lock.notifyAll();
					}
				}
			}
		});
		synchronized (lock) {
			while (!done[0]) {
				try {
					lock.wait();
				} catch (final InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	/**
	 * Runs runnable on the event dispatch thread: at once there, otherwise through invokeAndWait, so
	 * it has run when this returns. What it throws there goes, as when uncaught in an event, to the
	 * event dispatch thread's uncaught exception handler, and the caller goes on.
	 */
	public static void invokeOnEDT(final Runnable runnable) {
		if (EventQueue.isDispatchThread()) {
			runnable.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(runnable);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (final InvocationTargetException e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e.getCause());
					}
				});
			}
		}
	}


	/** The modifier that makes a click follow a link: the menu shortcut key. */
	public static int getLinkModifierMask() {
		return MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet();
	}

	/** The name of the link modifier key, for tool tips. */
	public static String getLinkModifierText() {
		return InputEvent.getModifiersExText(getLinkModifierMask());
	}

	/** True if the link modifier key itself is pressed by keyEvent. */
	public static boolean isLinkKeyPressed(final KeyEvent keyEvent) {
		return keyEvent.getID() == KeyEvent.KEY_PRESSED && isLinkKey(keyEvent);
	}

	/** True if the link modifier key itself is released by keyEvent. */
	public static boolean isLinkKeyReleased(final KeyEvent keyEvent) {
		return keyEvent.getID() == KeyEvent.KEY_RELEASED && isLinkKey(keyEvent);
	}

	private static boolean isLinkKey(final KeyEvent keyEvent) {
		final int keyCode = keyEvent.getKeyCode();
		return getLinkModifierMask() == InputEvent.META_DOWN_MASK ? keyCode == KeyEvent.VK_META : keyCode == KeyEvent.VK_CONTROL;
	}

	/** True if the mouse event is made with the link modifier down. */
	public static boolean isLinkTrigger(final MouseEvent event) {
		return (event.getModifiersEx() & getLinkModifierMask()) != 0;
	}
}
