/*
 * Places a single component flush against one edge of its container and stretches it across the
 * other axis. It also picks which axis the slide animation scales. Each constant wraps an
 * implementation of the nested interface. The public align reads the edge coordinate and the
 * cross-axis size from the container's bounds, then builds the component's bounds from its
 * preferred size. Both rectangles start at the origin, so the container's own location never
 * enters the result.
 */
package com.zalralix.javabeans.slideinout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

public enum SlideInOutLayoutAligment {
	WEST(new SlideInOutLayoutAligmentImplementation() {
		@Override
		public int locationToAlignEdgeAgainst(final Rectangle rectangle) {
			return rectangle.x;
		}
		@Override
		public int sizeToAlignWidthOrHeightAgainst(final Rectangle rectangle) {
			return rectangle.height;
		}
		@Override
		public Rectangle align(final int location, final int size, final Rectangle rectangle) {
			// The left edge sits at the container's x, which is 0 here. The preferred width is
			// kept and the height is stretched to the container's height.
			return new Rectangle(location, rectangle.y, rectangle.width, size);
		}
		@Override
		public Dimension scale(final float fraction, final Dimension dimension) {
			return SlideInOutLayoutScaling.HORIZONTAL.scale(fraction, dimension);
		}
	}),
	EAST(new SlideInOutLayoutAligmentImplementation() {
		@Override
		public int locationToAlignEdgeAgainst(final Rectangle rectangle) {
			return rectangle.x + rectangle.width;
		}
		@Override
		public int sizeToAlignWidthOrHeightAgainst(final Rectangle rectangle) {
			return rectangle.height;
		}
		@Override
		public Rectangle align(final int location, final int size, final Rectangle rectangle) {
			// Right edges meet: a container 200 wide and a preferred width of 50 give x = 150. If
			// the container is narrower than the preferred width, x goes negative and the
			// component's left part lies outside the container.
			return new Rectangle(location - rectangle.width, rectangle.y, rectangle.width, size);
		}
		@Override
		public Dimension scale(final float fraction, final Dimension dimension) {
			return SlideInOutLayoutScaling.HORIZONTAL.scale(fraction, dimension);
		}
	}),
	NORTH(new SlideInOutLayoutAligmentImplementation() {
		@Override
		public int locationToAlignEdgeAgainst(final Rectangle rectangle) {
			return rectangle.y;
		}
		@Override
		public int sizeToAlignWidthOrHeightAgainst(final Rectangle rectangle) {
			return rectangle.width;
		}
		@Override
		public Rectangle align(final int location, final int size, final Rectangle rectangle) {
			// The top edge sits at the container's y. The preferred height is kept and the width
			// is stretched to the container's width.
			return new Rectangle(rectangle.x, location, size, rectangle.height);
		}
		@Override
		public Dimension scale(final float fraction, final Dimension dimension) {
			return SlideInOutLayoutScaling.VERTICAL.scale(fraction, dimension);
		}
	}),
	SOUTH(new SlideInOutLayoutAligmentImplementation(){
		@Override
		public int locationToAlignEdgeAgainst(final Rectangle rectangle) {
			return rectangle.y + rectangle.height;
		}
		@Override
		public int sizeToAlignWidthOrHeightAgainst(final Rectangle rectangle) {
			return rectangle.width;
		}
		@Override
		public Rectangle align(final int location, final int size, final Rectangle rectangle) {
			// Bottom edges meet: a container height of 100 and a preferred height of 30 give y =
			// 70. The width is stretched to the container's width.
			return new Rectangle(rectangle.x, location - rectangle.height, size, rectangle.height);
		}
		@Override
		public Dimension scale(final float fraction, final Dimension dimension) {
			return SlideInOutLayoutScaling.VERTICAL.scale(fraction, dimension);
		}
	});

	public interface SlideInOutLayoutAligmentImplementation {
		Rectangle align(int location, int size, Rectangle rectangle);
		Dimension scale(float fraction, Dimension dimension);
		int locationToAlignEdgeAgainst(Rectangle rectangle);
		int sizeToAlignWidthOrHeightAgainst(Rectangle rectangle);
	}

	/**
	 * Whatever the parameter names, the first argument is the edge location and the second is the
	 * cross-axis size.
	 */
	protected Rectangle align(final int x, final int y, final Rectangle r) {
		return this.slideInOutLayoutAligmentImplementation.align(x, y, r);
	}
	/**
	 * WEST and EAST shrink the width and NORTH and SOUTH shrink the height, both through
	 * SlideInOutLayoutScaling.
	 */
	protected Dimension scale(final float fraction, final Dimension d) {
		return this.slideInOutLayoutAligmentImplementation.scale(fraction, d);
	}
	protected int locationToAlignEdgeAgainst(final Rectangle rectangle) {
		return this.slideInOutLayoutAligmentImplementation.locationToAlignEdgeAgainst(rectangle);
	}
	protected int sizeToAlignWidthOrHeightAgainst(final Rectangle rectangle) {
		return this.slideInOutLayoutAligmentImplementation.sizeToAlignWidthOrHeightAgainst(rectangle);
	}

	/**
	 * R1 supplies the edge and the size to stretch to, and R2 is the rectangle being placed.
	 */
	private Rectangle align(final Rectangle R1, final Rectangle R2) {
		return align(locationToAlignEdgeAgainst(R1), sizeToAlignWidthOrHeightAgainst(R1), R2);
	}

	private final SlideInOutLayoutAligmentImplementation slideInOutLayoutAligmentImplementation;

	private SlideInOutLayoutAligment(final SlideInOutLayoutAligmentImplementation slideInOutLayoutAligmentImplementation) {
		this.slideInOutLayoutAligmentImplementation = slideInOutLayoutAligmentImplementation;
	}

	public Rectangle align(final Component container, final Component component) {
		// new Rectangle(Dimension) puts both rectangles at (0, 0), so the result is in the
		// container's own coordinates, as setBounds on a child expects.
		return align(new Rectangle(container.getSize()), new Rectangle(component.getPreferredSize()));
	}
}
