// Stand-in for JIDE's commercial com.jidesoft.animation.CustomAnimation, which no registry serves;
// only the members the client calls, and what com.jidesoft.alert.Alert needs to play it: an
// entrance or exit that fades the popup window or flies it in from the bottom of the visible
// bounds.
package com.jidesoft.animation;

import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.Timer;

public class CustomAnimation {

	/** Type: the popup appears. */
	public static final int TYPE_ENTRANCE = 0;
	/** Type: the popup goes away. */
	public static final int TYPE_EXIT = 1;
	/** Effect: the popup flies in from, or out to, the bottom of the visible bounds. */
	public static final int EFFECT_FLY = 100;
	/** Effect: the popup fades in or out. */
	public static final int EFFECT_FADE = 201;

	private static final int STEPS = 20;

	private final int type;
	private final int effect;
	private final int speed;
	private Rectangle visibleBounds;

	/**
	 * speed is the delay in ms between the animation's steps; smoothness is not used.
	 */
	public CustomAnimation(int type, int effect, int speed, int smoothness) {
		this.type = type;
		this.effect = effect;
		this.speed = speed;
	}

	public void setVisibleBounds(Rectangle visibleBounds) {
		this.visibleBounds = visibleBounds;
	}

	/**
	 * Plays the animation on the window, then runs done (may be null). Must run on the event
	 * dispatch thread.
	 */
	public void play(final Window window, final Runnable done) {
		final boolean fade = effect == EFFECT_FADE && window.getGraphicsConfiguration().getDevice().isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
		final boolean fly = effect == EFFECT_FLY && visibleBounds != null;
		if (!fade && !fly) {
			if (done != null) {
				done.run();
			}
			return;
		}
		final Point target = window.getLocation();
		final int bottom = visibleBounds != null ? visibleBounds.y + visibleBounds.height : target.y + window.getHeight();
		final int[] steps = { 0 };
		final Timer timer = new Timer(Math.max(1, speed), null);
		timer.addActionListener(e -> {
			final int step = ++steps[0];
			final float shown = type == TYPE_ENTRANCE ? step / (float) STEPS : 1f - step / (float) STEPS;
			if (fade) {
				window.setOpacity(Math.max(0f, Math.min(1f, shown)));
			} else {
				window.setLocation(target.x, Math.round(bottom - shown * (bottom - target.y)));
			}
			if (step >= STEPS) {
				timer.stop();
				if (done != null) {
					done.run();
				}
			}
		});
		timer.start();
	}
}
