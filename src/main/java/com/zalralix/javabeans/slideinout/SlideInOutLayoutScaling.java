/*
 * Shrinks one axis of a Dimension by a fraction while keeping the other axis, returning a new
 * Dimension in every case. A fraction at or below 0 gives zero and one at or above 1 gives a copy.
 */
package com.zalralix.javabeans.slideinout;

import java.awt.Dimension;

public enum SlideInOutLayoutScaling {
	HORIZONTAL {
		@Override
		public Dimension scale(final float part, final Dimension dimension) {
			if (part <= 0.0f) {
				return new Dimension(0, dimension.height);
			} else if (part >= 1.0f) {
				return new Dimension(dimension);
			} else {
				// The result is one more than the floored product: part 0.5 of width 100 gives 51,
				// and part 0.01 of width 10 gives 1. A positive part therefore never collapses a
				// positive width to 0.
				return new Dimension(Math.round(part * dimension.width + 0.5f), dimension.height);
			}
		}
	},
	VERTICAL {
		@Override
		public Dimension scale(final float part, final Dimension dimension) {
			if (part <= 0.0f) {
				return new Dimension(dimension.width, 0);
			} else if (part >= 1.0f) {
				return new Dimension(dimension);
			} else {
				return new Dimension(dimension.width, Math.round(part * dimension.height + 0.5f));
			}
		}
	};
	public abstract Dimension scale(float part, Dimension dimension);
}
