/*
 * Shows an indeterminate busy indicator as a panel with one painter component filling its centre.
 * That painter is Aqua on Mac OS X, as reported by MThisPlatform, and Aero otherwise. Each painter
 * draws the frame selected by the shared protected clock, which subclasses advance and wrap at
 * progressIndicatorMaxClock, the painter's frame count. The painters take their colours from the
 * background, which is mirrored from this panel into the painter. They also expose a lightness
 * used to match label colours. Without explicit sizes, the panel reports 16 by 16 pixels plus
 * insets for minimum, preferred and maximum size.
 */
package com.zalralix.javabeans.spinner;

import com.zalralix.util.MThisPlatform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * MJAsynchronousProgressIndicator is meant to be used to indicate that something is going on which we cannot know
 * the progress of. The look of the indicator depends on the platform.
 */

public abstract class MJAsynchronousProgressIndicator extends JPanel {
	/**
	 * Number of frames in one animation cycle, fixed once the painter is chosen; the clock runs
	 * from 0 to this value minus 1.
	 */
	protected final int progressIndicatorMaxClock;
	protected int progressIndicatorClock; // increased by timer

	/**
	 * Contract for a painter: its frame count, the lightness used for label colours, and the
	 * component to add.
	 */
	private static interface MAsynchronousProgressIndicator {
		float getProgressIndicatorLabelLightness();
		int getMaxProgressIndicatorClock();
		JComponent getJComponent();
	}

	/**
	 * Arithmetic mean; for the Luna values 0.7, 0.5, 0.25 and 0.1 it is 1.55 / 4 = 0.3875.
	 */
	private static float mean(final float[] floats) {
		assert floats != null : "Parameter error, 'floats' expected to be != null";
		assert floats.length > 0 : "Parameter error, 'floats' may not be empty";
		float sum = 0.0f;
		for (final float f : floats) {
			sum += f;
		}
		return sum / floats.length;
	}

	/**
	 * Draws a wheel of rounded bars around a centre, one bar per lightness entry. The tints shift
	 * by one bar on each clock step, so the bright-to-dark pattern travels round the wheel.
	 */
	private class MJAquaAsynchronousProgressIndicator extends JPanel implements MAsynchronousProgressIndicator {
		/**
		 * Twelve entries, one per bar; the count also sets the number of frames.
		 */
		private final float[] aquaProgressIndicatorLightness = { 0.2f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f,
				0.7f, 0.7f, 0.6f, 0.5f, 0.35f };
		/**
		 * Mean of the 12 bar values, 7.25 / 12, which is about 0.604.
		 */
		private final float aquaProgressIndicatorLabelLightness = MJAsynchronousProgressIndicator.mean(this.aquaProgressIndicatorLightness);

		public MJAquaAsynchronousProgressIndicator() {
			// Not opaque, so the parent's background shows between the bars.
			setOpaque(false);
		}

		@Override
		protected void paintComponent(final Graphics graphics) {
			super.paintComponent(graphics);
			final Graphics2D g2 = (Graphics2D) graphics;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			final float width = getWidth();
			final float height = getHeight();
			// Half the shorter side. Bars are 0.5625 of it long and 0.21875 of it thick, and they
			// start 0.4375 of it from the centre. For 16 by 16 they run from radius 3.5 to 8 and
			// are 1.75 thick.
			final float radius = Math.min(width / 2.0f, height / 2.0f);
			final float spinnerLength = radius * 0.5625f;
			final float spinnerThickness = radius * 0.21875f;
			final float inner = radius - spinnerLength;
			// The centre sits one radius from the left and at mid-height, so in a wide component
			// the wheel hugs the left edge.
			g2.translate(inner + spinnerLength, height / 2.0f);
			// Saved so that each bar starts again from the unrotated centre.
			final AffineTransform at = g2.getTransform();
			for (int i = 0; i < this.aquaProgressIndicatorLightness.length; ++i) {
				// Bar i takes entry (12 - clock + i) mod 12: at clock 0 bar 0 gets 0.2, and at
				// clock 1 bar 1 gets it. The index stays non-negative only while the clock is at
				// most 12.
				g2.setColor(new MJProgressIndicatorColor(getBackground(), this.aquaProgressIndicatorLightness[(this.aquaProgressIndicatorLightness.length - progressIndicatorClock + i) % this.aquaProgressIndicatorLightness.length]));
				// Bar i points i times 30 degrees round the circle.
				g2.rotate(2.0 * Math.PI * i / this.aquaProgressIndicatorLightness.length);
				// Steps out to the inner radius and up by half the thickness, which centres the
				// bar on its ray.
				g2.translate(inner, - spinnerThickness / 2.0f);
				// An arc size equal to the thickness rounds each end fully.
				final Shape dot = new RoundRectangle2D.Float(0.0f, 0.0f, spinnerLength, spinnerThickness, spinnerThickness, spinnerThickness);
				g2.fill(dot);
				g2.setTransform(at);
			}
		}
		@Override
		public int getMaxProgressIndicatorClock() {
			return this.aquaProgressIndicatorLightness.length;
		}
		@Override
		public float getProgressIndicatorLabelLightness() {
			return this.aquaProgressIndicatorLabelLightness;
		}
		@Override
		public JComponent getJComponent() {
			return this;
		}
	}

	/**
	 * Draws a rounded frame with four bars sliding through its interior, clipped to that interior.
	 * It paints at its preferred size, centred in its actual bounds.
	 */
	private class MJLunaAsynchronousProgressIndicator extends JPanel implements MAsynchronousProgressIndicator {
		private final float[] lunaProgressIndicatorLightness = { 0.7f, 0.5f, 0.25f, 0.1f };
		private final float lunaProgressIndicatorLabelLightness = MJAsynchronousProgressIndicator.mean(this.lunaProgressIndicatorLightness);

		public MJLunaAsynchronousProgressIndicator() {
			setOpaque(false);
		}

		@Override
		protected void paintComponent(final Graphics graphics) {
			// Offsets clamp at 0, so when the component is smaller than its preferred size the
			// drawing starts at its top-left corner and runs past it.
			final Dimension jComponentSize = getPreferredSize();
			final float width = jComponentSize.width;
			final float height = jComponentSize.height;
			final int xOffset = Math.max(0, Math.round((getWidth() - width) / 2.0f));
			final int yOffset = Math.max(0, Math.round((getHeight() - height ) / 2.0f));
			graphics.translate(xOffset, yOffset);
			final float outerRadius = 6.0f;
			@SuppressWarnings("hiding")
			final float innerWhiteSpace = 2.0f;
			// The preferred size must be at least 12 pixels each way to fit the 6-pixel corners.
			assert width >= Math.max(2.0f * outerRadius, 2.0f * innerWhiteSpace) : "Internal consistency error, width not >= Math.max(2.0f * radius, 2.0f * innerWhiteSpace)";
			assert height >= Math.max(2.0f * outerRadius, 2.0f * innerWhiteSpace) : "Internal consistency error, width not >= Math.max(2.0f * radius, 2.0f * innerWhiteSpace)";
			final Graphics2D g2 = (Graphics2D) graphics;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2.setColor(new MJProgressIndicatorColor(getBackground(), this.lunaProgressIndicatorLabelLightness));
			// One pixel less than the size keeps the stroked outline inside the area.
			final Shape frame = new RoundRectangle2D.Float(0.0f, 0.0f, width - 1.0f, height - 1.0f, outerRadius, outerRadius);
			g2.draw(frame);
			g2.getClip();
			// The interior is inset by 2 on each side with tighter corners. Everything drawn after
			// this is clipped to it, so bars outside it stay invisible.
			final Shape clipShape = new RoundRectangle2D.Float(innerWhiteSpace, innerWhiteSpace, width - innerWhiteSpace - innerWhiteSpace, height - innerWhiteSpace - innerWhiteSpace, outerRadius - innerWhiteSpace, outerRadius - innerWhiteSpace);
			g2.setClip(clipShape);

			final float minX = (float) clipShape.getBounds2D().getMinX();
			final float maxX = (float) clipShape.getBounds2D().getMaxX();
			assert maxX >= minX : "Internal consistency error, 'maxX' expected to be >= 'minX'";
			final float minY = (float) clipShape.getBounds2D().getMinY();
			final float maxY = (float) clipShape.getBounds2D().getMaxY();
			assert maxY >= minY : "Internal consistency error, 'maxY' expected to be >= 'minY'";

			final float centerX = (minX + maxX) / 2.0f;
			final float centerY = (minY + maxY) / 2.0f;
			final float insideWidth = maxX - minX;
			assert insideWidth >= 0.0f : "Internal consistency error, 'insideWidth' expected to be >= 0.0f";
			final float insideHeight = maxY - minY;
			assert insideHeight >= 0.0f : "Internal consistency error, 'insideHeight' expected to be >= 0.0f";
			// The origin moves to the interior's centre, and the bar positions below are relative
			// to it.
			g2.translate(centerX, centerY);
			final AffineTransform at = g2.getTransform();
			// This simplifies to minus insideWidth; a stretch of 3 times insideWidth from there
			// ends at 2 times insideWidth.
			final float minAnimationX = (insideWidth - 3.0f * insideWidth) / 2.0f;
			final float maxAnimationX = minAnimationX + 3.0f * insideWidth;
			assert maxAnimationX >= minAnimationX : "Internal consistency error, 'maxAnimationX' expected to be >= 'minAnimationX'";
			final float minAnimationY = - insideWidth / 2.0f;
			final float maxAnimationY = minAnimationY + insideWidth;
			assert maxAnimationY >= minAnimationY : "Internal consistency error, 'maxAnimationY' expected to be >= 'minAnimationY'";
			// Four bars with 2-pixel gaps: a preferred width of 40 gives insideWidth 36, bars 7
			// wide, and a step of 9.
			final float barWidth = insideWidth / this.lunaProgressIndicatorLightness.length - 2.0f;
			assert barWidth > 0.0f : "Internal consistency error, 'barWidth' expected to be > 0.0f";
			final float barHeight = insideHeight;
			assert barHeight > 0.0f : "Internal consistency error, 'barHeight' expected to be > 0.0f";
			for (int i = 0; i < this.lunaProgressIndicatorLightness.length; ++i) {
				g2.setColor(new MJProgressIndicatorColor(getBackground(), this.lunaProgressIndicatorLightness[i]));
				// Clock values 13 to 23 flip the x axis, so that sweep runs right to left. Clock
				// 12 still draws unflipped at step 0.
				if (progressIndicatorClock > this.lunaProgressIndicatorLightness.length * 3) {
					g2.scale(-1.0, 1.0);
				}
				// Bar 0 starts half a bar left of minAnimationX, bar i sits i steps further right,
				// and the group moves one step per tick. With the numbers above, clock 0 puts bar
				// 0 at -39.5, left of the interior, which spans -18 to 18.
				g2.translate(minAnimationX - barWidth / 2.0f + (progressIndicatorClock % (this.lunaProgressIndicatorLightness.length * 3) + i) * (barWidth + 2.0f), 0);
				final Shape bar = new Rectangle2D.Float(0.0f, - barHeight / 2.0f, barWidth, barHeight);
				g2.fill(bar);
				g2.setTransform(at);
			}
		}
		@Override
		public int getMaxProgressIndicatorClock() {
			// two passes of 3 * length steps each, the second one mirrored
			return this.lunaProgressIndicatorLightness.length * 6;
		}
		@Override
		public float getProgressIndicatorLabelLightness() {
			return this.lunaProgressIndicatorLabelLightness;
		}
		@Override
		public JComponent getJComponent() {
			return this;
		}
	}

	/**
	 * Draws a grey ring with a light upper highlight band and a dark lower one. A
	 * white-to-transparent piece of the lower band is then rotated by the clock, so a full turn
	 * takes 20 frames of 18 degrees each.
	 */
	private class MJAeroAsynchronousProgressIndicator extends JPanel implements MAsynchronousProgressIndicator {
		private static final float aeroProgressIndicatorLabelLightness = 0.9f;

		public MJAeroAsynchronousProgressIndicator() {
			setOpaque(false);
		}

		@Override
		protected void paintComponent(final Graphics graphics) {
			super.paintComponent(graphics);
			final Graphics2D g2 = (Graphics2D) graphics;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			final float width = getWidth();
			final float height = getHeight();
			// The shorter side is used as the diameter: for 16 by 16 the rim runs from radius 4 to
			// 8 and the highlight band from 4.6 to 7.4.
			final float radius = Math.min(width, height);
			final float outer = radius / 2.0f;
			final float rimThickness = outer * 0.5f;
			final float inner = radius / 2.0f - rimThickness;
			final float superHighlightThickness = rimThickness * 0.7f;
			final float superRadius = outer + inner + superHighlightThickness;
			final float highlightHidingRadius = superRadius / 2.0f;
			final float highlightRadius = highlightHidingRadius - superHighlightThickness;
			// The centre sits half the diameter from the right edge and at mid-height, so in a
			// wide component the ring hugs the right edge.
			g2.translate(width - radius / 2.0f, height / 2.0f);
			g2.getTransform();
			final Area outerRim = new Area(new Ellipse2D.Float(- outer, - outer, 2.0f * outer, 2.0f * outer));
			outerRim.subtract(new Area(new Ellipse2D.Float(- inner, - inner, 2.0f * inner, 2.0f * inner)));
			final Area superHighlight = new Area(new Ellipse2D.Float(- highlightHidingRadius, - highlightHidingRadius, 2.0f * highlightHidingRadius, 2.0f * highlightHidingRadius));
			superHighlight.subtract(new Area(new Ellipse2D.Float(- highlightRadius, - highlightRadius, 2.0f * highlightRadius, 2.0f * highlightRadius)));
			final Area highlightLight = new Area(superHighlight);
			// Keeps the part of the band above the centre line.
			highlightLight.intersect(new Area(new Rectangle2D.Float(- radius, - radius, 2.0f * radius, radius)));
			final Area highlightDark = new Area(superHighlight);
			// Keeps the part of the band below the centre line, down to half the diameter.
			highlightDark.intersect(new Area(new Rectangle2D.Float(- radius, 0.0f, superRadius * 2.0f, radius / 2.0f)));
			final Area arrow = new Area(highlightDark);
			// Of the lower band, keeps only what lies left of x = highlightRadius; this is the
			// piece that rotates.
			arrow.intersect(new Area(new Rectangle2D.Float(- radius, 0.0f, radius + highlightRadius, radius / 2.0f)));
			g2.setColor(new MJProgressIndicatorColor(getBackground(), 0.75f));
			g2.fill(outerRim);
			g2.setPaint(new GradientPaint(0.0f, - highlightHidingRadius, Color.white, 0.0f, 0.0f, new MJProgressIndicatorColor(getBackground(), 0.4f)));
			g2.fill(highlightLight);
			g2.setPaint(new GradientPaint(0.0f, 0.0f, new MJProgressIndicatorColor(getBackground(), 0.3f), 0.0f, highlightHidingRadius, new MJProgressIndicatorColor(getBackground(), 0.95f)));
			g2.fill(highlightDark);
			// Turns by clock / 20 of a full circle, so clock 5 gives a quarter turn. Only the
			// arrow is drawn after this.
			g2.rotate(2 * Math.PI * ((float) progressIndicatorClock / getMaxProgressIndicatorClock()));
			g2.setPaint(new GradientPaint(- (highlightHidingRadius + highlightRadius) / 2.0f, 0.0f, Color.white, 0.0f, (highlightHidingRadius + highlightRadius) / 2.0f, new Color(1.0f, 1.0f, 1.0f, 0.0f)));
			g2.fill(arrow);
		}
		@Override
		public int getMaxProgressIndicatorClock() {
			return 20;
		}
		@Override
		public float getProgressIndicatorLabelLightness() {
			return MJAeroAsynchronousProgressIndicator.aeroProgressIndicatorLabelLightness;
		}
		@Override
		public JComponent getJComponent() {
			return this;
		}
	}

	public MJAsynchronousProgressIndicator() {
		setLayout(new BorderLayout());
		// The painter is picked once here and never replaced.
		this.asynchronousProgressIndicator = MThisPlatform.getThisPlatform().isMacOSX() ? new MJAquaAsynchronousProgressIndicator() : new MJAeroAsynchronousProgressIndicator();
		final JComponent jComponent = this.asynchronousProgressIndicator.getJComponent();
		assert jComponent != null : "Internal consistency error, 'jComponent' expected to be != null";
		// The BorderLayout centre stretches the painter over the panel's area inside its insets.
		add(jComponent, BorderLayout.CENTER);

		// synchronize background color with that of the parent:
		addPropertyChangeListener("background", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				jComponent.setBackground(getBackground());
			}
		});
		// Copies the starting background into the painter; the listener above handles later
		// changes.
		jComponent.setBackground(getBackground());
		// Set here so that the clock-taking constructor can wrap its argument.
		this.progressIndicatorMaxClock = this.asynchronousProgressIndicator.getMaxProgressIndicatorClock();
		this.progressIndicatorClock = 0;
	}

	public MJAsynchronousProgressIndicator(final int initialClockValue) {
		this();
		// Wraps a non-negative start value into range: with 12 frames, 25 becomes 1.
		progressIndicatorClock = initialClockValue % progressIndicatorMaxClock;
	}

	@Override
	public Dimension getMaximumSize() {
		// Unless a maximum was set explicitly, it falls back to the minimum, so the indicator does
		// not grow.
		if (isMaximumSizeSet()) {
			return super.getMaximumSize();
		} else {
			return getMinimumSize();
		}
	}

	@Override
	public Dimension getPreferredSize() {
		// Unless a preferred size was set explicitly, it equals the minimum.
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		} else {
			return getMinimumSize();
		}
	}

	@Override
	public Dimension getMinimumSize() {
		if (isMinimumSizeSet()) {
			return super.getMinimumSize();
		} else {
			final Insets insets = getInsets();
			final int iW = insets != null ? insets.left + insets.right : 0;
			final int iH = insets != null ? insets.top + insets.bottom : 0;
			// 16 by 16 plus insets; with 2-pixel insets on every side that is 20 by 20.
			return new Dimension(16 + iW, 16 + iH);
		}
	}

	/**
	 * Stored as given. The Aqua painter needs the value to be no higher than its bar count to
	 * index its tints.
	 */
	public void setProgressIndicatorClock(final int progressIndicatorClock) {
		this.progressIndicatorClock = progressIndicatorClock;
	}

	/**
	 * Same value as progressIndicatorMaxClock: 12 for Aqua and 20 for Aero.
	 */
	public int getMaxProgressIndicatorClock() {
		return this.asynchronousProgressIndicator.getMaxProgressIndicatorClock();
	}

	public Color getProgressIndicatorColor(final Color foreground) {
		assert foreground != null : "Parameter error: 'foreground' must be != null";
		// Pairs the given colour with the painter's label lightness, about 0.604 for Aqua and 0.9
		// for Aero.
		return new MJProgressIndicatorColor(foreground, this.asynchronousProgressIndicator.getProgressIndicatorLabelLightness());
	}

	/**
	 * The painter chosen by the constructor; its component is the child added there.
	 */
	private final MAsynchronousProgressIndicator asynchronousProgressIndicator;
}
