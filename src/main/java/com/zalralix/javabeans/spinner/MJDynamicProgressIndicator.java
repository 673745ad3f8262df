/*
 * Animates the indicator with a daemon java.util.Timer that starts when the component becomes
 * showing and stops when it stops showing. Every 50 ms the timer thread hands a tick to the Swing
 * event thread and waits for it. Each tick advances the shared clock, wrapping at the frame count,
 * and repaints at once when any part is visible. A dispose action cancels the timer for good.
 */
package com.zalralix.javabeans.spinner;

import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJGuiUtils;

import java.awt.Toolkit;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.Beans;
import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

public class MJDynamicProgressIndicator extends MJAsynchronousProgressIndicator {
	private boolean shouldRepaintProgressIndicator() {
		// Skips painting when the component is invalid, not on screen, or scrolled fully out of
		// view.
		return isValid() && isShowing() && !getVisibleRect().isEmpty();
	}

	/**
	 * Null after disposal, which turns starting and stopping into no-ops. It is replaced after
	 * each stop, because a cancelled Timer accepts no new tasks.
	 */
	private Timer progressIndicatorTimer;

	public MJDynamicProgressIndicator() {
		super(0);
		// A daemon thread does not keep the JVM alive.
		this.progressIndicatorTimer = new Timer(true);
		addHierarchyListener(new HierarchyListener() {
			@Override
			public void hierarchyChanged(final HierarchyEvent evt) {
				// Only changes to the showing state matter; other hierarchy events are ignored.
				if ((evt.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0L) {
					if (isShowing()) {
						startTicking();
					} else {
						stopTicking();
					}
				}
			}
		});
		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(this, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				// Nothing is cancelled while running inside a design tool.
				if (!Beans.isDesignTime() && progressIndicatorTimer != null) {
					progressIndicatorTimer.cancel();
					progressIndicatorTimer.purge();
					progressIndicatorTimer = null;
				}
			}
		});
	}

	private void tick() {
		// Prefix increment, then wrap: with 12 frames, 11 becomes 0.
		progressIndicatorClock = ++progressIndicatorClock % progressIndicatorMaxClock;
		if (shouldRepaintProgressIndicator()) {
			// Paints synchronously and flushes the toolkit so the frame shows before the next
			// tick.
			paintImmediately(0, 0, getWidth(), getHeight());
			Toolkit.getDefaultToolkit().sync();
		}
	}

	private void startTicking() {
		if (!Beans.isDesignTime() && progressIndicatorTimer != null) {
			if (shouldRepaintProgressIndicator()) {
				MJGuiUtils.validateAndPaintAllComponents(this);
			}
			tick(); // to get it to start at once
			// The first run comes after 10 ms and then every 50 ms, about 20 frames a second, so
			// Aero's 20 frames make roughly one turn a second.
			progressIndicatorTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						// Waiting on the event thread means the timer thread never has more than
						// one tick pending.
						SwingUtilities.invokeAndWait(new Runnable() {
							@Override
							public void run() {
								tick();
							}
						});
					} catch (final InterruptedException e) {
						throw new MInternalError(e);
					} catch (final InvocationTargetException e) {
						throw new MInternalError(e);
					}
				}
			}, 10, 50);
		}
	}

	private void stopTicking() {
		if (!Beans.isDesignTime() && progressIndicatorTimer != null) {
			progressIndicatorTimer.cancel();
			progressIndicatorTimer.purge();
			// A fresh daemon timer, ready for the next start.
			progressIndicatorTimer = new Timer(true);
		}
	}
}
