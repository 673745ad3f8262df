package com.zalralix.util;

import java.awt.Rectangle;

/**
 * Rectangle arithmetic.
 */
public class MJRectangleUtil {

	/** Returns a rectangle of the size of rectangle, centered on bounds. */
	public static Rectangle centerRectangle(final Rectangle bounds, final Rectangle rectangle) {
		return new Rectangle(bounds.x + (bounds.width - rectangle.width) / 2, bounds.y + (bounds.height - rectangle.height) / 2, rectangle.width, rectangle.height);
	}
}
