/*
 * Shows a spinning wait cursor on the glass pane of the focused window on platforms other than
 * macOS, starting after a delay. A static block prebuilds 50 rotated cursor frames that all
 * instances share under animationCursorsLock. The constructor captures the focused window's glass
 * pane, makes it visible and starts an Animator that loops forever, driven by a java.util.Timer
 * source. Each timing event maps the animator's progress to one frame. stopAnimationThread must be
 * called to stop the timer and hide the glass pane again.
 */
package com.zalralix.widgets;

import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJOptionUtil;
import com.zalralix.util.MThisPlatform;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingSource;
import org.jdesktop.animation.timing.TimingTarget;

public class MCursorAnimationThread {

	private static final int ANIMATION_CURSOR_DELAY = 1000; // Time in ms where the mouse cursor starts rotating due to waiting for server
	private static final int ANIMATION_CURSOR_DURATION = 4000; // Time og cursor roation in ms
	private static final float ANIMATION_CURSOR_ROTATION_FRACTION = 0.15f; // How much of the total rotation duration do we use actually rotating

	private static final int NUMBER_OF_FRAMES = 50;
	private static final int FRAMES_PER_SECOND = 15;
	/**
	 * Integer division gives 66 ms between timing events, about 15 per second.
	 */
	private static final int WAIT_TIME_PER_FRAME = 1000 / FRAMES_PER_SECOND;
	/**
	 * Each of the 50 frames turns a further 2π/50 radians (7.2 degrees), so frame 49 sits one step
	 * short of a full turn.
	 */
	private static final double ANGLE = 2 * Math.PI / NUMBER_OF_FRAMES;

	/**
	 * Shared by all instances and guarded by animationCursorsLock; it is null whenever
	 * animationCursorsCreated is false.
	 */
	private static Cursor[] animationCursors;
	private static boolean animationCursorsCreated = false;
	private static final Object animationCursorsLock = new Object();

	/**
	 * Guards animation, which the timer thread reads in the timing callbacks while the constructor
	 * and stopAnimationThread run on the caller's thread.
	 */
	private final Object animationLock = new Object();
	private CursorAnimation animation;

	private final Animator spinAnimator = new Animator(ANIMATION_CURSOR_DURATION);
	private final TimingTarget spinTimingTarget = new TimingTarget() {

		@Override
		public void timingEvent(float progress) {
			synchronized (animationLock) {
				if (animation != null) {
					// Progress runs from 0 to 1 over each 4000 ms loop, and only the first 15%
					// turns the cursor, rescaled to a full 0 to 1 turn. For example, progress
					// 0.075 gives 0.5, which is frame 25; above 0.15 the cursor rests on frame 0
					// until the loop restarts.
					animation.changeCursor(progress <= ANIMATION_CURSOR_ROTATION_FRACTION ? progress * (1 / ANIMATION_CURSOR_ROTATION_FRACTION) : 0);
				}
			}
		}

		@Override
		public void begin() {
			synchronized (animationLock) {
				if (animation != null) {
					animation.changeCursor(0);
				}
			}
		}

		@Override
		public void repeat() {
		}

		@Override
		public void end() {
		}

	};

	/**
	 * Fires timingEvent from a background java.util.Timer thread every resolution ms after
	 * startDelay; start reads both values when called, so they must be set before it.
	 */
	private static class MTimingSource extends TimingSource {

		private int startDelay = 0;
		private int resolution = 1;
		private final Timer timer;

		public MTimingSource() {
			timer = new Timer();
		}

		@Override
		public void start() {
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					timingEvent();
				}

			}, startDelay, resolution);
		}

		@Override
		public void stop() {
			// A cancelled java.util.Timer cannot schedule again, so this source cannot be
			// restarted after stop.
			timer.cancel();
		}

		@Override
		public void setResolution(int resolution) {
			this.resolution = resolution;
		}

		@Override
		public void setStartDelay(int startDelay) {
			this.startDelay = startDelay;
		}
	}

	static {
		// Queues the shared cursor frames to be built through MJEventUtil.invokeLastWhenIdle;
		// changeCursor still builds them if they are missing.
		if (!MThisPlatform.getThisPlatform().isMacOSX()) {
			MJEventUtil.invokeLastWhenIdle(new Runnable() {

				@Override
				public void run() {
					MCursorAnimationThread.createAnimationCursorsIf();
				}

			});
		}
	}

	/**
	 * Captures the glass pane of whichever window has focus at construction time and starts
	 * looping at once; on macOS nothing is set up and animation stays null.
	 */
	public MCursorAnimationThread() {
		if (!MThisPlatform.getThisPlatform().isMacOSX()) {
			synchronized (animationLock) {
				animation = new CursorAnimation(getGlassPane());
			}
			spinAnimator.setTimer(new MTimingSource());
			spinAnimator.setResolution(WAIT_TIME_PER_FRAME);
			spinAnimator.setStartDelay(ANIMATION_CURSOR_DELAY);
			spinAnimator.setRepeatBehavior(Animator.RepeatBehavior.LOOP);
			// An INFINITE repeat count makes it loop until stopAnimationThread().
			spinAnimator.setRepeatCount(Animator.INFINITE);
			spinAnimator.setEndBehavior(Animator.EndBehavior.RESET);
			spinAnimator.addTarget(spinTimingTarget);

			spinAnimator.start();
		}
	}

	public void stopAnimationThread() {
		if (!MThisPlatform.getThisPlatform().isMacOSX()) {
			spinAnimator.stop();
			synchronized (animationLock) {
				if (animation != null) {
					animation.stopAnimation();
				}
			}
		}
	}

	/**
	 * Returns null when nothing has focus, when the focus owner is an alert box per
	 * MJOptionUtil.isAlertbox, or when it has no root pane; a null glass pane makes
	 * CursorAnimation do nothing.
	 */
	private static Component getGlassPane() {
		final Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (focusOwner != null && !MJOptionUtil.isAlertbox(focusOwner)) {
			final JRootPane rootPane = SwingUtilities.getRootPane(focusOwner);
			if (rootPane != null) {
				return rootPane.getGlassPane();
			}
		}
		return null;
	}

	/**
	 * Does nothing once the frames exist. In a headless environment rotateCursorImage returns
	 * null, the partial array is dropped and the flag stays false, so a later call tries again.
	 * Each cursor's hotspot is at (16, 16).
	 */
	private static void createAnimationCursorsIf() {
		synchronized (animationCursorsLock) {
			if (!animationCursorsCreated) {
				final Image cursorImage = new ImageIcon(MCursorAnimationThread.class.getResource("/images/cursor.gif")).getImage();
				animationCursors = new Cursor[NUMBER_OF_FRAMES];
				for (int i = 0; i < animationCursors.length; i++) {
					final BufferedImage buf = rotateCursorImage(cursorImage, ANGLE * i);

					if (buf == null) {
						animationCursors = null;
						animationCursorsCreated = false;
						return;
					}
					animationCursors[i] = Toolkit.getDefaultToolkit().createCustomCursor(buf, new Point(16, 16), "ZalralixWaitCursor" + i);
				}
				animationCursorsCreated = true;
			}
		}
	}

	/**
	 * Drops the shared frames; a running animation rebuilds them on its next changeCursor call.
	 */
	public static void clearAnimationCursors() {
		synchronized (animationCursorsLock) {
			if (animationCursorsCreated) {
				for (int i = 0; i < animationCursors.length; i++) {
					animationCursors[i] = null;
				}
				animationCursors = null;
				animationCursorsCreated = false;
			}
		}
	}

	/**
	 * Draws the image rotated by ang radians about its centre into a translucent,
	 * screen-compatible image, falling back to TYPE_INT_ARGB when none is returned. Returns null
	 * in a headless environment.
	 */
	private static BufferedImage rotateCursorImage(final Image img, final double ang) {
		if (img instanceof BufferedImage) {
			return (BufferedImage)img;
		} else {
			Graphics2D g2d = null;
			final GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
			try {
				BufferedImage b = g.getDefaultScreenDevice().getDefaultConfiguration().createCompatibleImage(img.getWidth(null), img.getHeight(null),
						Transparency.TRANSLUCENT);
				if (b == null) {
					b = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
				}
				g2d = b.createGraphics();
				g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
				g2d.rotate(ang, img.getWidth(null) / 2, img.getHeight(null) / 2);
				g2d.drawImage(img, 0, 0, null);
				g2d.dispose();
				return b;
			} catch (final HeadlessException e) {
				return null;
			}
		}

	}

	/**
	 * Ties one wait period to the window that had focus when it began: it shows the glass pane on
	 * creation, and it hides the pane and resets its cursor when stopped.
	 */
	private static class CursorAnimation {
		private final Component glassPane;
		private final Component startFrame;

		private CursorAnimation(final Component glassPane) {
			this.glassPane = glassPane;
			if (glassPane != null) {
				startFrame = SwingUtilities.getRoot(glassPane);
				if (startFrame != null) {
					startAnimation();
				}
			} else {
				startFrame = null;
			}
		}

		/**
		 * Sets the frame for position (0 to 1) only while focus stays in the starting window; once
		 * focus is in another window, the animation is stopped instead. Position 1.0 rounds to 50,
		 * which the modulo maps back to frame 0.
		 */
		private void changeCursor(final float position) {
			if (glassPane != null && startFrame != null) {
				final Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
				if (startFrame == SwingUtilities.getRoot(focusOwner)) {
					synchronized (animationCursorsLock) { // If this synchronized however seems redundant, please consider that the worker thread and the animator thread can both end up here,
						// and in that case all may try to access animationCursors.

						// Recreates the animation cursors if clearAnimationCursors() has discarded them.
						createAnimationCursorsIf();

						synchronized (animationCursorsLock) { // Be extra careful about the order in which you lock something, if you have to lock this object
							if (animationCursorsCreated) {
								final Cursor animationCursor = animationCursors[Math.round(position * animationCursors.length) % animationCursors.length];
								// Skips setCursor when this frame is already set, since the
								// resting phase repeats frame 0 on every tick.
								if (animationCursor != glassPane.getCursor()) {
									glassPane.setCursor(animationCursor);
								}
							}
						}
					}
				} else {
					stopAnimation();
				}
			}
		}

		private void startAnimation() {
			if (glassPane != null && startFrame != null) {
				// The glass pane must be visible for its cursor to be shown.
				MJComponentUtil.setVisible(glassPane, true);
			}
		}

		/**
		 * A null cursor makes the glass pane inherit its parent's cursor again.
		 */
		private void stopAnimation() {
			if (glassPane != null && startFrame != null) {
				MJComponentUtil.setVisible(glassPane, false);
				glassPane.setCursor(null);
			}
		}

	}

}
